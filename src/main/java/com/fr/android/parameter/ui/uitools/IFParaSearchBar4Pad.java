/*
 * Builds the tablet layout of the search strip. The constructor runs a fixed sequence: resource
 * ids, widget width, containers, then the child views in their collapsed arrangement, the base
 * click handlers and finally the debounce timer. Sizes depend on IFContextManager.isInParaUI():
 * inside it they derive from half the window width with a cap, and outside it they are fixed dp
 * values.
 */
package com.fr.android.parameter.ui.uitools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.ifbase.IFInternationalUtil;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.utils.IFContextManager;

public class IFParaSearchBar4Pad extends IFParaSearchBar {

    public IFParaSearchBar4Pad(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Must come before initLayout and initWidget, which read bgSearch, iconSearch and
        // iconClean.
        initResource(context);
        // Runs before initLayout and initWidget because both compute sizes from widgetWidth.
        initWidth();
        initLayout(context);
        initWidget(context);
        initSearch(context);
        exitSearch(context);
        // exitSearch's setOnClickListener made text clickable, so this returns the collapsed label
        // to non-clickable.
        text.setClickable(false);
        addView(root);
        // Created last; the watcher added later by setInputWatcher cancels and restarts this
        // instance.
        countTimer = new CountTimer(SEARCH_DELAY, SEARCH_DELAY);
    }


    // Half of the screen width, capped at half of 640dp
    private void initWidth() {
        // Requires an Activity context, otherwise the cast throws. Example: a 1200px display gives
        // 600, and if 640dp converts to 1600px the cap is 800, so 600 is kept.
        widgetWidth = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getWidth() >> 1;
        if (widgetWidth > (IFHelper.dip2px(getContext(), 640) >> 1)) {
            widgetWidth = IFHelper.dip2px(getContext(), 640) >> 1;
        }
    }

    private void initLayout(Context context) {
        root = new FrameLayout(context);
        root.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, IFHelper.dip2px(context, 40)));
        root.setBackgroundColor(Color.LTGRAY);
        root.setPadding(IFHelper.dip2px(context, PADDING_HORIZONTAL), IFHelper.dip2px(context, PADDING_VERTICAL),
                IFHelper.dip2px(context, PADDING_HORIZONTAL), IFHelper.dip2px(context, PADDING_VERTICAL));
        search = new LinearLayout(context);
        search.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        search.setOrientation(HORIZONTAL);
        search.setGravity(Gravity.CENTER_VERTICAL);
        int margin;
        int searchLength;
        if (IFContextManager.isInParaUI()){
            // The collapsed button is SEARCH_MARGIN narrower than widgetWidth, and the expanded
            // row a further TEXT_AREA_MARGIN narrower to leave room for the cancel label. If those
            // convert to 40px and 120px, widgetWidth 800 gives a 640px row and a 760px button.
            margin = widgetWidth - IFHelper.dip2px(context, TEXT_AREA_MARGIN) - IFHelper.dip2px(context, SEARCH_MARGIN);
            searchLength = widgetWidth - IFHelper.dip2px(context, SEARCH_MARGIN);
        }else {
            // Outside the parameter UI the sizes ignore the screen: a 480dp row and a 500dp
            // button.
            margin = IFHelper.dip2px(context, TEXT_AREA_MARGIN + 420);
            searchLength = IFHelper.dip2px(context, (TEXT_AREA_MARGIN + 420 + SEARCH_MARGIN));
        }
        searchText = new LinearLayout(context);
        searchText.setLayoutParams(new LayoutParams(margin, IFHelper.dip2px(context, EDITOR_HEIGHT)));
        searchText.setOrientation(HORIZONTAL);
        searchText.setGravity(Gravity.CENTER_VERTICAL);
        searchText.setBackgroundResource(bgSearch);
        searchButton = new LinearLayout(context);
        searchButton.setLayoutParams(new LayoutParams(searchLength, IFHelper.dip2px(context, EDITOR_HEIGHT)));
        searchButton.setGravity(Gravity.CENTER);
        searchButton.setBackgroundResource(bgSearch);
    }

    private void initWidget(Context context) {
        searchIcon = new ImageView(context);
        searchIcon.setLayoutParams(new LayoutParams(IFHelper.dip2px(context, EDITOR_HEIGHT), IFHelper.dip2px(context, EDITOR_HEIGHT)));
        searchIcon.setImageResource(iconSearch);
        searchIcon.setPadding(IFHelper.dip2px(context, 7), IFHelper.dip2px(context, 7),
                IFHelper.dip2px(context, 7), IFHelper.dip2px(context, 7));
        int editorLength;
        if (IFContextManager.isInParaUI()){
            // Subtracts TEXT_AREA_MARGIN plus 60dp, which covers the cancel label and the two 30dp
            // icons. The fixed 420dp editor plus the two icons fills the 480dp row exactly.
            editorLength = widgetWidth - IFHelper.dip2px(context, TEXT_AREA_MARGIN + 60);
        }else {
            editorLength = IFHelper.dip2px(context, 420);
        }

        editor = new EditText(context);
        editor.setLayoutParams(new LayoutParams(editorLength, IFHelper.dip2px(context, EDITOR_HEIGHT)));
        editor.setBackgroundColor(Color.WHITE);
        editor.setHintTextColor(Color.LTGRAY);
        editor.setPadding(0, 0, 0, 0);
        editor.setTextSize(17);
        editor.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        editor.setHint(IFInternationalUtil.getString(context, "fr_search"));
        editor.setSingleLine(true);
        cleanIcon = new ImageView(context);
        cleanIcon.setLayoutParams(new LayoutParams(IFHelper.dip2px(context, EDITOR_HEIGHT), IFHelper.dip2px(context, EDITOR_HEIGHT)));
        cleanIcon.setImageResource(iconClean);
        cleanIcon.setPadding(IFHelper.dip2px(context, 7), IFHelper.dip2px(context, 7),
                IFHelper.dip2px(context, 7), IFHelper.dip2px(context, 7));
        cleanIcon.setVisibility(View.INVISIBLE);
        // Emptying the editor fires the watcher, which hides this icon and restarts the timer so
        // applySearch later gets an empty query; coverView must already be set.
        cleanIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.setText("");
                coverView.setVisibility(View.VISIBLE);
            }
        });
        text = new TextView(context);
        text.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
        if (allowCustom){
            text.setText(IFInternationalUtil.getString(context, "fr_search_add_user_defined_values"));
        }else {
            text.setText(IFInternationalUtil.getString(context, "fr_search"));
        }
        text.setTextSize(17);
        text.setTextColor(IFUIConstants.TEXT_COLOR_LIGHT);
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setClickable(false);
        // Starts collapsed, with only searchButton inside root; initSearch moves these children
        // later.
        searchButton.addView(searchIcon);
        searchButton.addView(text);
        root.addView(searchButton);
    }
}
