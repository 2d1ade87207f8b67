/*
 * Builds a search header bar with two states: a collapsed view showing a search icon and hint, and
 * an editing view holding an EditText beside a fixed-width cancel button. Tapping the collapsed
 * view swaps in the editing view and focuses the EditText; cancel clears the text, hides the
 * editing view and calls onExitSearch. Every text change calls filterData at once, and CountTimer
 * calls it again with the cached text 500 ms after the last edit. Subclasses implement the three
 * abstract hooks and may override the init steps, which the constructor runs in the order
 * initWidget, initLayout, initListener.
 */
package com.fr.android.app.contents;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;

/**
 * header栏,添加输入搜索模块
 */
public abstract class IFSearchToolBar extends LinearLayout {

    /**
     * These sizes are passed through IFHelper.dip2px before they are used in layout params.
     */
    private static final int MARGIN_CONTAINER = 8;
    private static final int MARGIN_SEARCH_ICON_LEFT = 10;
    private static final int MARGIN_SEARCH_ICON_RIGHT = 0;
    private static final int MARGIN_SEARCH_ICON_TOP = 0;
    private static final int MARGIN_SEARCH_ICON_BOTTOM = 0;
    private static final int WIDTH_BUTTON = 50;

    /**
     * Text cached by afterTextChanged for CountTimer.onFinish to filter.
     */
    private String inputString;

    //模块默认状态时可见
    private LinearLayout unEditSearchView;
    //编辑状态下可见
    private LinearLayout editingSearchView;
    protected EditText editText;
    protected TextView cancelButton;

    /**
     * Each edit cancels it in onTextChanged and starts it again in afterTextChanged, so onFinish
     * fires only after 500 ms without further edits.
     */
    private CountTimer countTimer;

    public IFSearchToolBar(Context context) {
        // Subclass overrides of the init methods run inside this constructor, before the
        // subclass's own field initializers, so they must not rely on subclass fields.
        super(context);
        initWidget(context);
        initLayout(context);
        initListener();
        // countTimer is assigned after initListener, so the text watcher must not fire before the
        // constructor finishes.
        countTimer = new CountTimer(500, 500);
    }

    protected void initWidget(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The bar fills the parent width and takes 44 through dip2px as its height.
        LayoutParams viewLayPar = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 44.0F));
        setLayoutParams(viewLayPar);
        //初始化默认搜索框背景,见UI上实际半透明效果
        setBackgroundColor(IFUIConstants.TEXT_COLOR_DARK);
        // Alpha 49 on the 0 to 255 scale keeps the dark background mostly transparent.
        getBackground().setAlpha(49);

        //初始化编辑框,包含未编辑状态和编辑状态
        //未编辑时默认样式
        unEditSearchView = new LinearLayout(context);
        unEditSearchView.setOrientation(HORIZONTAL);
        // The collapsed view fills the bar inside a margin of MARGIN_CONTAINER on every side.
        LinearLayout.LayoutParams searchElemLayPar = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int margin = IFHelper.dip2px(context, MARGIN_CONTAINER);
        searchElemLayPar.setMargins(margin, margin, margin, margin);
        unEditSearchView.setLayoutParams(searchElemLayPar);
        unEditSearchView.setBackgroundResource(IFResourceUtil.getDrawableId(getContext(), "search_bg"));
        unEditSearchView.setGravity(Gravity.CENTER);
        //搜索状态下容器
        editingSearchView = new LinearLayout(context);
        editingSearchView.setOrientation(HORIZONTAL);
        editingSearchView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //搜索框
        editText = new EditText(context);
        editText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        String searchDesc = context.getString(IFResourceUtil.getStringId(context, "fr_search"));
        editText.setHint(searchDesc);
        editText.setTextSize(12.0F);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        // Transparent so the search_bg of the surrounding container shows through.
        editText.setBackgroundColor(Color.TRANSPARENT);
        //cancel按钮
        cancelButton = new TextView(context);
        String cancelDesc = context.getString(IFResourceUtil.getStringId(context, "fr_cancel"));
        cancelButton.setText(cancelDesc);
        cancelButton.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
        cancelButton.setTextSize(17.0F);
        // Fixed width of WIDTH_BUTTON with weight 0, so the weighted search container takes the
        // remaining width.
        LinearLayout.LayoutParams cancelLayPar = new LinearLayout.LayoutParams(IFHelper.dip2px(context, WIDTH_BUTTON), ViewGroup.LayoutParams.MATCH_PARENT);
        cancelLayPar.weight = 0.0f;
        cancelButton.setLayoutParams(cancelLayPar);
        cancelButton.setGravity(Gravity.CENTER);
    }

    /**
     * Needs the views from initWidget; adds the collapsed view and then the editing view, which
     * starts GONE so only the collapsed state shows at first.
     */
    protected void initLayout(Context context) {
        ImageView searchIcon = new ImageView(context);
        searchIcon.setImageResource(IFResourceUtil.getDrawableId(context, "icon_search_normal"));
        searchIcon.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        unEditSearchView.addView(searchIcon);
        TextView searchContent = new TextView(context);
        searchContent.setText(context.getString(IFResourceUtil.getStringId(context, "fr_search")));
        searchContent.setTextColor(IFUIConstants.SEARCH_BAR_TEXT_COLOR);
        searchContent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        searchContent.setTextSize(12.0F);
        unEditSearchView.addView(searchContent);
        addView(unEditSearchView);

        //编辑状态View
        //搜索图标以及内容
        LinearLayout searchContainer = new LinearLayout(context);
        searchContainer.setOrientation(HORIZONTAL);
        searchContainer.setGravity(Gravity.CENTER_VERTICAL);
        int margin = IFHelper.dip2px(context, MARGIN_CONTAINER);
        LinearLayout.LayoutParams containerLayPar = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // No right margin, so the container meets the cancel button directly; weight 1 lets it
        // fill the width the cancel button leaves.
        containerLayPar.setMargins(margin, margin, 0, margin);
        containerLayPar.weight = 1.0f;
        searchContainer.setLayoutParams(containerLayPar);
        searchContainer.setBackgroundResource(IFResourceUtil.getDrawableId(getContext(), "search_bg"));
        //edit状态下,搜索图标
        ImageView editModeIcon = new ImageView(context);
        editModeIcon.setImageResource(IFResourceUtil.getDrawableId(context, "icon_search_normal"));
        LinearLayout.LayoutParams editIconLayPar = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Only the left margin is non-zero, spacing the icon from the container edge.
        editIconLayPar.setMargins(IFHelper.dip2px(context, MARGIN_SEARCH_ICON_LEFT), IFHelper.dip2px(context, MARGIN_SEARCH_ICON_TOP),
                IFHelper.dip2px(context, MARGIN_SEARCH_ICON_RIGHT), IFHelper.dip2px(context, MARGIN_SEARCH_ICON_BOTTOM));
        editModeIcon.setLayoutParams(editIconLayPar);
        searchContainer.addView(editModeIcon);

        searchContainer.addView(editText);
        editingSearchView.addView(searchContainer);
        editingSearchView.addView(cancelButton);
        editingSearchView.setVisibility(View.GONE);
        addView(editingSearchView);
    }

    /**
     * Wires text, click and focus listeners; focus changes of the EditText are forwarded to the
     * abstract onFocusChange.
     */
    protected void initListener() {
        initInputListener();
        initTextViewClickListener();

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                IFSearchToolBar.this.onFocusChange(view, hasFocus);
            }
        });
    }

    private void initInputListener() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            // The immediate filter uses the text as typed; the timer pass later repeats it with
            // the text that has settled.
            @Override
            public void onTextChanged(CharSequence inputString, int start, int before, int count) {
                //字符串有变化时取消计时器,并立即filter data
                countTimer.cancel();
                if (inputString != null) {
                    filterData(inputString.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //将输入缓存,在输入完成后如果静置一定时间,则启动搜索
                IFSearchToolBar.this.inputString = String.valueOf(editable);
                // Starting here, right after the cancel in onTextChanged, means the 500 ms count
                // always begins from the latest edit.
                countTimer.start();
            }
        });
    }


    /**
     * Uses unEditSearchView and cancelButton from initWidget; a subclass that does not create
     * unEditSearchView must override this method.
     */
    protected void initTextViewClickListener() {
        //点击搜索图标,进入编辑搜索的状态
        unEditSearchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                unEditSearchView.setVisibility(View.GONE);
                editingSearchView.setVisibility(View.VISIBLE);
                editText.requestFocus();
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the text watcher, so filterData runs with an empty
                // string before onExitSearch.
                editText.setText("");
                editText.clearFocus();
                editingSearchView.setVisibility(View.GONE);
                unEditSearchView.setVisibility(View.VISIBLE);
                onExitSearch();
            }
        });
    }

    /**
     * Called for every focus change of the EditText.
     */
    protected abstract void onFocusChange(View view, boolean hasFocus);

    /**
     * Called after cancel has cleared the text and restored the collapsed view.
     */
    protected abstract void onExitSearch();

    /**
     * Receives the current text on each change and again when CountTimer finishes; the value may
     * be empty.
     */
    protected abstract void filterData(String inputString);

    /**
     * Runs 500 ms in total with a 500 ms tick interval and calls the enclosing bar's filterData
     * with the cached inputString when it finishes.
     */
    private class CountTimer extends CountDownTimer {

        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            filterData(inputString);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks only log.
            IFLogger.info("tick-tok");
        }
    }

}
