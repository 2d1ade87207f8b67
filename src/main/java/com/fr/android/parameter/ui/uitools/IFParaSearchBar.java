/*
 * Provides a search strip for a parameter chooser that switches between a collapsed button (search
 * icon plus hint label) and an expanded row (icon, editor, clear icon, cancel label). Subclasses
 * build the views and create countTimer. This base wires the clicks: initSearch expands the strip
 * and calls coreChooseEditor.enterSearch, and exit collapses it, clears the filter and calls
 * exitSearch. Typing is debounced, so each change cancels the timer and afterTextChanged stores
 * the text and restarts it. applySearch therefore runs only after SEARCH_DELAY ms without further
 * edits. setInputWatcher, setTitle and setCoverView must be called before the first tap, because
 * the handlers dereference coreChooseEditor, title and coverView.
 */
package com.fr.android.parameter.ui.uitools;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.ifbase.IFInternationalUtil;
import com.fr.android.parameter.ui.widget.core.CoreChooseEditor;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;

public abstract class IFParaSearchBar extends LinearLayout {

    protected static final int PADDING_HORIZONTAL = 10;
    protected static final int PADDING_VERTICAL = 5;
    protected static final int EDITOR_HEIGHT = 30;
    protected static final int TEXT_AREA_MARGIN = 60;
    protected static final int SEARCH_MARGIN = 20;
    /**
     * Debounce delay in milliseconds; subclasses pass it as both the countdown length and the tick
     * interval, so onTick fires at most about once before onFinish.
     */
    public static final int SEARCH_DELAY = 500;


    protected WindowManager wm;
    protected FrameLayout root;
    protected LinearLayout search;
    protected LinearLayout searchText;
    protected LinearLayout searchButton;
    protected CoreChooseEditor coreChooseEditor;
    protected IFParaTitle title;
    protected ImageView cleanIcon;
    protected EditText editor;
    protected ImageView searchIcon;
    protected TextView text;
    protected View coverView;
    protected int iconSearch;
    protected int iconClean;
    protected int bgSearch;
    protected int widgetWidth;

    protected CountTimer countTimer;
    /**
     * Latest editor text, written in afterTextChanged and read by CountTimer.onFinish when the
     * delay runs out.
     */
    protected String input;

    /**
     * Selects the collapsed label: the add-user-defined-values text when true, the plain search
     * text when false; exit() reads it again when it restores the label.
     */
    protected boolean allowCustom = true;

    public IFParaSearchBar(Context context) {
        super(context);
    }

    /**
     * Resolves drawable ids by resource name; it must run before subclasses build the views that
     * use iconSearch, iconClean and bgSearch.
     */
    protected void initResource(Context context){
        iconSearch = IFResourceUtil.getDrawableId(getContext(), "icon_search_normal");
        iconClean = IFResourceUtil.getDrawableId(getContext(), "icon_cancel_normal");
        bgSearch = IFResourceUtil.getDrawableId(getContext(), "search_bg");
    }

    /**
     * editor must already exist when this is called, and countTimer must exist before the first
     * text change, since the watcher uses both.
     */
    public void setInputWatcher(Context context, final CoreChooseEditor coreChooseEditor) {
        this.coreChooseEditor = coreChooseEditor;
        editor.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cancelling on every change means a half-typed query never reaches the chooser
                // while the user keeps typing.
                countTimer.cancel();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text shows the cover view and hides the clear icon; non-empty text only
                // shows the icon and leaves the cover view unchanged.
                if (s.length() == 0) {
                    coverView.setVisibility(View.VISIBLE);
                    cleanIcon.setVisibility(View.INVISIBLE);
                } else {
                    cleanIcon.setVisibility(View.VISIBLE);
                }
                input = String.valueOf(s);
                // Example: typing "a" then "b" within 500 ms cancels the first countdown, and
                // onFinish fires 500 ms after "b" with input "ab".
                countTimer.start();
            }
        });
    }

    public void setTitle(IFParaTitle title){
        this.title = title;
    }

    protected void hideTitle(boolean hide){
        title.hide(hide);
    }

    public void setText(String text) {
        editor.setText(text);
    }

    public String getText() {
        return String.valueOf(editor.getText());
    }

    /**
     * Follows v's current focus, so callers change focus first (requestFocus or clearFocus) and
     * only then call this.
     */
    public void onFocusChange(EditText v) {
        boolean hasFocus = v.isFocused();
        final Context context = v.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (hasFocus) {
            // toggleSoftInput flips the keyboard state, so it opens the keyboard only when it is
            // currently hidden.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public void setCoverView(final View v) {
        this.coverView = v;
    }

    public final void setAllowCustom(boolean allowCustom) {
        this.allowCustom = allowCustom;
        if (allowCustom){
            text.setText(IFInternationalUtil.getString(getContext(), "fr_search_add_user_defined_values"));
        }else {
            text.setText(IFInternationalUtil.getString(getContext(), "fr_search"));
        }
    }

    /**
     * A view can have only one parent, so text and searchIcon are removed from searchButton before
     * they are added to searchText and search; addView would otherwise throw
     * IllegalStateException.
     */
    protected void initSearch(final Context context){
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideTitle(true);
                coverView.setVisibility(View.VISIBLE);
                coreChooseEditor.enterSearch();
                searchButton.removeView(text);
                searchButton.removeView(searchIcon);
                root.removeView(searchButton);
                // Turns text into a fixed-width, clickable cancel label of TEXT_AREA_MARGIN dp, so
                // the listener set in exitSearch can fire.
                text.setLayoutParams(new LayoutParams(IFHelper.dip2px(context, TEXT_AREA_MARGIN), LayoutParams.FILL_PARENT));
                text.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
                text.setText(IFInternationalUtil.getString(context, "fr_cancel"));
                text.setClickable(true);
                text.setPadding(IFHelper.dip2px(getContext(), 7), 0, 0, 0);
                searchText.addView(searchIcon);
                searchText.addView(editor);
                editor.setFocusable(true);
                editor.requestFocus();
                // Called after requestFocus so that isFocused is true and the keyboard opens.
                onFocusChange(editor);
                searchText.addView(cleanIcon);
                search.addView(searchText);
                search.addView(text);
                root.addView(search);
            }
        });
    }

    /**
     * Clears the chooser's filter before leaving search, then undoes initSearch's view moves in
     * reverse order.
     */
    public void exit() {
        coreChooseEditor.applySearch("");
        coreChooseEditor.exitSearch();
        // setText fires the watcher, which restarts the debounce timer and later calls applySearch
        // with the emptied input, so the text is cleared only when there is some.
        if (editor.getText().length() > 0) {
            editor.setText("");
        }
        coverView.setVisibility(View.GONE);
        hideTitle(false);
        // Focus is cleared before onFocusChange so that the call hides the keyboard instead of
        // toggling it.
        editor.clearFocus();
        onFocusChange(editor);
        searchText.removeView(cleanIcon);
        searchText.removeView(editor);
        searchText.removeView(searchIcon);
        search.removeView(text);
        search.removeView(searchText);
        root.removeView(search);
        text.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
        text.setTextColor(IFUIConstants.TEXT_COLOR_LIGHT);
        String search = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_search"));
        String add_user_defined = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_search_add_user_defined_values"));
        if (allowCustom){
            text.setText(add_user_defined);
        }else {
            text.setText(search);
        }
        text.setPadding(0, 0, 0, 0);
        // Once text is non-clickable, taps on the collapsed label reach searchButton's expand
        // handler rather than exit.
        text.setClickable(false);
        searchButton.addView(searchIcon);
        searchButton.addView(text);
        root.addView(searchButton);
    }

    /**
     * setOnClickListener makes text clickable, which is why subclasses call setClickable(false)
     * after this.
     */
    protected void exitSearch(Context context){
        text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
    }

    /**
     * Countdown whose onFinish pushes the last captured input to the chooser; onTick only logs.
     */
    class CountTimer extends CountDownTimer {
        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            coreChooseEditor.applySearch(input);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            IFLogger.info("tick-tok");
        }
    }

}
