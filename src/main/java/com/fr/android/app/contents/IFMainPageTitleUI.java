/*
 * Builds the pad-width title bar of the main page as a RelativeLayout: a home button on the left,
 * a centered pane holding either the main-menu and collections switch buttons or a title text, a
 * right-aligned pane of options, delete, edit, cancel, search button and search toolbar, and a 1dp
 * white line along the bottom. The constructor creates the widgets, sizes them, wires the search
 * click and only then adds the panes, so every layout step can rely on the widget fields being
 * set. Callers move between browsing, favorites and edit modes with clickIndex, clickLike,
 * clickEdit, clickCancel and showEdit, which toggle right-pane visibility and swap the center
 * content. Opening search hides one right-pane button and records it in showingItem; the inner
 * toolbar's onExitSearch reads that field to bring the same button back.
 */
package com.fr.android.app.contents;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fr.android.app.IFLoginInfo;
import com.fr.android.app.activity.IFWelcome;
import com.fr.android.base.IFOEMConstants;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.utils.IFContextManager;

/**
 * 主界面的标题
 */
public class IFMainPageTitleUI extends RelativeLayout {

    private ImageView options;
    private ImageView mainMenu;
    private ImageView collections;
    private ImageView delete;
    private TextView cancel;
    private ImageView edit;
    private ImageView home;
    private TextView titleText;
    private ImageView searchButton;
    /**
     * Holds the inner SearchToolBar subclass, whose onExitSearch override restores the right pane,
     * so exiting search through either the toolbar or exitSearch undoes what the search click did.
     */
    private IFSearchToolBar4Pad searchToolBar;

    private LinearLayout centerButtonPane;
    private LinearLayout rightButtonPane;

    /**
     * When false the search button's click does nothing; enableSearch sets it false in edit mode
     * (clickEdit) and true again in showEdit.
     */
    private boolean searchEnable = true;
    /**
     * Which right-pane button the search click hid, as one of the SHOWING_* values; its default 0
     * means options. It is only overwritten when one of the four buttons is visible at click time.
     */
    private int showingItem;
    private static final int SHOWING_OPTIONS = 0;
    private static final int SHOWING_DELETE = 1;
    private static final int SHOWING_EDIT = 2;
    private static final int SHOWING_CANCEL = 3;
    private ImageView line;

    /**
     * True from the search click until onExitSearch runs; exposed through isSearching().
     */
    private boolean isSearching = false;

    @SuppressWarnings("deprecation")
    public IFMainPageTitleUI(Context context) {
        // initWidget must run first because the other init methods set layout params and listeners
        // on the fields it creates; initSwitchLayout in turn fills the center pane through
        // changeCenterLayout.
        super(context);
        initWidget(context);
        initSwitchLayout(context);
        initButtonsLayout(context);
        initListener();
        // INVISIBLE rather than GONE keeps the button's 60dp slot in the right pane; clickIndex
        // and clickLike only test for GONE or VISIBLE, and the search click only for VISIBLE, so
        // they leave it invisible.
        if(IFWelcome.isOutAppUsing && IFContextManager.isHideOptions()){
            options.setVisibility(INVISIBLE);
        }

        // Children are drawn in add order; home starts GONE, and the bottom line is added last in
        // initLine so it sits above the rest.
        this.addView(centerButtonPane);
        this.addView(rightButtonPane);
        this.addView(home);

        initLine();
    }

    private void initWidget(Context context) {
        centerButtonPane = new LinearLayout(context);
        rightButtonPane = new LinearLayout(context);

        options = new ImageView(context);
        searchButton = new ImageView(context);
        // The search button starts hidden; within this class only onExitSearch sets it visible.
        searchButton.setVisibility(View.GONE);
        searchToolBar = new SearchToolBar(context);
        delete = new ImageView(context);
        cancel = new TextView(context);
        mainMenu = new ImageView(context);
        collections = new ImageView(context);
        edit = new ImageView(context);
        home = new ImageView(context);

        titleText = new TextView(context);
        titleText.setGravity(Gravity.CENTER);
        titleText.setSingleLine();
        titleText.setTextSize(18);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setText(IFLoginInfo.getInstance(context).getServerUITitle(getContext()));

        centerButtonPane.setOrientation(LinearLayout.HORIZONTAL);
        rightButtonPane.setOrientation(LinearLayout.HORIZONTAL);

        options.setImageResource(IFResourceUtil.getDrawableId(context,
                "fr_config_option"));

        searchButton.setImageResource(IFResourceUtil.getDrawableId(context, "fr_icon_search_blue"));
        delete.setImageResource(IFResourceUtil.getDrawableId(context, "icon_delete"));
        edit.setImageResource(IFResourceUtil.getDrawableId(context, "iocn_edit_blue"));

        // When the app is opened from outside, the left button shows a back arrow instead of the
        // home icon.
        if (IFWelcome.isOutAppUsing) {
            home.setImageResource(IFResourceUtil.getDrawableId(context, "icon_leftblue_normal"));
        } else {
            home.setImageResource(IFResourceUtil.getDrawableId(context, "icon_home_normal"));
        }

        final String s = getContext().getString(
                IFResourceUtil.getStringId(getContext(), "fr_cancel"));
        cancel.setText(s);
        cancel.setTextSize(18);

        // Only options (and the mode switch buttons) are visible at first; edit, delete, cancel
        // and home start GONE and are revealed by the click* and showEdit methods.
        edit.setVisibility(GONE);
        delete.setVisibility(GONE);
        cancel.setVisibility(GONE);
        home.setVisibility(GONE);
    }

    private void initLine() {
        this.line = new ImageView(getContext());
        // Full width, 1dp tall, pinned to the bottom edge of the bar.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, IFHelper.dip2px(getContext(), 1f));
        params.addRule(ALIGN_PARENT_BOTTOM);

        line.setLayoutParams(params);
        line.setBackgroundColor(Color.WHITE);
        this.addView(line);
    }

    private void initSwitchLayout(Context context) {
        // Both switch buttons share one 120x34dp params object and the pane is 240x34dp, so the
        // two buttons exactly fill it; they differ only in vertical padding (8dp vs 6dp).
        LinearLayout.LayoutParams mainMenuItemLayoutParams = new LinearLayout.LayoutParams(IFHelper.dip2px(
                context, 120), IFHelper.dip2px(context, 34));
        mainMenu.setPadding(0, IFHelper.dip2px(context, 8f), 0,
                IFHelper.dip2px(context, 8f));
        mainMenu.setLayoutParams(mainMenuItemLayoutParams);

        collections.setPadding(0, IFHelper.dip2px(context, 6f), 0,
                IFHelper.dip2px(context, 6f));
        collections.setLayoutParams(mainMenuItemLayoutParams);

        RelativeLayout.LayoutParams mainMenuLayoutParams = new LayoutParams(IFHelper.dip2px(
                context, 240), IFHelper.dip2px(context, 34));
        // -1 is RelativeLayout.TRUE, so the pane is centered both ways in the bar.
        mainMenuLayoutParams.addRule(CENTER_IN_PARENT, -1);

        centerButtonPane.setBackgroundDrawable(
                IFResourceUtil.getDrawableById(context, "title_menu_background"));

        centerButtonPane.setLayoutParams(mainMenuLayoutParams);

        titleText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));

        // Starts in contents mode, so the center shows the two switch buttons unless the pad case
        // below forces the title.
        changeCenterLayout(true);

    }

    /**
     * 判断该平板是否有中间按钮
     */
    public void changeCenterLayout(boolean isContents){
        // Clearing first lets this be called repeatedly: re-adding titleText or the buttons while
        // they still had a parent would throw IllegalStateException.
        if(centerButtonPane != null){
            centerButtonPane.removeAllViews();
            // On a pad build without favorite support the title is shown no matter what isContents
            // is; e.g. changeCenterLayout(true) there still yields the title text with no
            // background.
            if (IFContextManager.isPad() && IFOEMConstants.isNotSupportFavorite()) {
                centerButtonPane.addView(titleText);
                centerButtonPane.setBackgroundDrawable(null);
            } else {
                if(isContents){
                    centerButtonPane.addView(mainMenu);
                    centerButtonPane.addView(collections);
                    centerButtonPane.setBackgroundDrawable(IFResourceUtil.getDrawableById(getContext(), "title_menu_background"));
                }else{
                    centerButtonPane.addView(titleText);
                    centerButtonPane.setBackgroundDrawable(null);
                }
            }
        }
    }

    /**
     * 左边home,右边设置
     */
    private void initButtonsLayout(Context context) {
        // home
        LayoutParams homeLayoutParams = new LayoutParams(
                IFHelper.dip2px(context, 50), IFHelper.dip2px(context, 40));
        // 9dp top and bottom padding inside the 40dp-high slot leaves a 22dp-high icon area.
        home.setPadding(0, IFHelper.dip2px(context, 9f), 0, IFHelper.dip2px(context, 9f));
        homeLayoutParams.addRule(CENTER_VERTICAL, -1);
        homeLayoutParams.addRule(ALIGN_PARENT_LEFT, -1);
        home.setLayoutParams(homeLayoutParams);

        initRightButtonPaneLayout(context);

    }

    private void initRightButtonPaneLayout(Context context){
        // The right pane wraps its visible children and is pinned to the right edge, vertically
        // centered.
        LayoutParams rightButtonPaneLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rightButtonPaneLayoutParams.addRule(CENTER_VERTICAL, -1);
        rightButtonPaneLayoutParams.addRule(ALIGN_PARENT_RIGHT, -1);
        rightButtonPane.setLayoutParams(rightButtonPaneLayoutParams);

        // options
        LinearLayout.LayoutParams optionsLayoutParams = new LinearLayout.LayoutParams(
                IFHelper.dip2px(context, 60), IFHelper.dip2px(context, 40));
        // 16dp side and 9dp vertical padding inside a 60x40dp slot shrink the icon to a 28x22dp
        // area.
        options.setPadding(IFHelper.dip2px(context, 16f), IFHelper.dip2px(context, 9f), IFHelper.dip2px(context, 16f),
                IFHelper.dip2px(context, 9f));
        options.setLayoutParams(optionsLayoutParams);

        // searchButton
        LinearLayout.LayoutParams searchButtonLayoutParams = new LinearLayout.LayoutParams(
                IFHelper.dip2px(context, 60), IFHelper.dip2px(context, 40));
        searchButton.setPadding(IFHelper.dip2px(context, 16f), IFHelper.dip2px(context, 9f), IFHelper.dip2px(context, 16f),
                IFHelper.dip2px(context, 9f));
        searchButton.setLayoutParams(searchButtonLayoutParams);

        // searchToolBar
        LinearLayout.LayoutParams toolBarLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        searchToolBar.setLayoutParams(toolBarLayoutParams);
        searchToolBar.setVisibility(View.GONE);

        // delete
        delete.setLayoutParams(optionsLayoutParams);
        delete.setPadding(0, IFHelper.dip2px(context, 9f), 0, IFHelper.dip2px(context, 9f));

        edit.setLayoutParams(optionsLayoutParams);
        edit.setPadding(0, IFHelper.dip2px(context, 9f), 0, IFHelper.dip2px(context, 9f));

        LayoutParams cancelLayoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT);
        cancelLayoutParams.setMargins(IFHelper.dip2px(context, 16f), 0, 0, 0);
        cancelLayoutParams.addRule(ALIGN_PARENT_LEFT, -1);
        cancel.setGravity(Gravity.CENTER);
        cancel.setLayoutParams(optionsLayoutParams);
        cancel.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);

        // Add order sets left-to-right order: toolbar, options, delete, edit, cancel, then the
        // search button rightmost.
        rightButtonPane.addView(searchToolBar);
        rightButtonPane.addView(options);
        rightButtonPane.addView(delete);
        rightButtonPane.addView(edit);
        rightButtonPane.addView(cancel);
        rightButtonPane.addView(searchButton);
    }

    private void initListener() {
        searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored in edit mode, where the icon is also grayed by enableSearch(false).
                if(!searchEnable){
                    return;
                }
                // Only the first visible button in the order options, delete, edit, cancel is
                // hidden and remembered; e.g. in favorites mode options is GONE and edit VISIBLE,
                // so edit is hidden and showingItem becomes SHOWING_EDIT.
                if (options.getVisibility() == View.VISIBLE) {
                    showingItem = SHOWING_OPTIONS;
                    options.setVisibility(View.GONE);
                } else if (delete.getVisibility() == View.VISIBLE) {
                    showingItem = SHOWING_DELETE;
                    delete.setVisibility(View.GONE);
                } else if (edit.getVisibility() == View.VISIBLE) {
                    showingItem = SHOWING_EDIT;
                    edit.setVisibility(View.GONE);
                } else if (cancel.getVisibility() == View.VISIBLE) {
                    showingItem = SHOWING_CANCEL;
                    cancel.setVisibility(View.GONE);
                }

                // The search button itself is hidden while the toolbar is shown; onExitSearch
                // reverses both.
                searchButton.setVisibility(View.GONE);
                searchToolBar.setVisibility(View.VISIBLE);
                isSearching = true;
            }
        });
    }

    /**
     * Listener setters only attach to the existing widgets; mode changes on click are left to the
     * caller, which is expected to call clickIndex, clickLike and the like.
     */
    public void setOnClickIndex(View.OnClickListener onClickIndex) {
        mainMenu.setOnClickListener(onClickIndex);
    }

    public void setOnClickLike(View.OnClickListener onClickLike) {
        collections.setOnClickListener(onClickLike);
    }

    public void setOnClickOptions(View.OnClickListener onClickOptions) {
        options.setOnClickListener(onClickOptions);
    }

    public void setOnClickCancel(View.OnClickListener onClickCancel) {
        cancel.setOnClickListener(onClickCancel);
    }

    public void setOnClickDelete(View.OnClickListener onClickDelete) {
        delete.setOnClickListener(onClickDelete);
    }

    public void setOnSearchListener(IFSearchToolBar4Pad.OnSearchListener onSearchListener){
        searchToolBar.setOnSearchListener(onSearchListener);
    }

    public void hideEdit() {
        if (edit != null) {
            edit.setVisibility(View.GONE);
        }
    }

    /**
     * Returns from edit mode to the favorites view: edit shown, cancel and delete hidden, switch
     * buttons back in the center and search re-enabled.
     */
    public void showEdit() {
        if (edit != null && edit.getVisibility() == View.GONE) {
            edit.setVisibility(View.VISIBLE);
        }
        if (cancel != null && cancel.getVisibility() == View.VISIBLE) {
            cancel.setVisibility(View.GONE);
        }
        if (delete != null && delete.getVisibility() == View.VISIBLE) {
            delete.setVisibility(View.GONE);
        }
        changeCenterLayout(true);
        enableSearch(true);
    }

    public void setOnEditClick(View.OnClickListener listener) {
        if (edit != null) {
            edit.setOnClickListener(listener);
        }
    }

    /**
     * Enters edit mode: edit replaced by cancel, search disabled, and the center cleared;
     * changeCenterLayout(false) puts in the title, which is then removed, leaving the pane empty
     * with no background.
     */
    public void clickEdit() {
        if (edit != null) {
            edit.setVisibility(View.GONE);
        }
        if (cancel != null && cancel.getVisibility() == View.GONE) {
            cancel.setVisibility(View.VISIBLE);
        }
        changeCenterLayout(false);
        enableSearch(false);
        if(centerButtonPane != null){
            centerButtonPane.removeView(titleText);
        }
    }

    /**
     * Only toggles the right-pane buttons; the empty center pane and disabled search left by
     * clickEdit remain until showEdit is called.
     */
    public void clickCancel() {
        if (edit != null) {
            edit.setVisibility(View.VISIBLE);
        }
        if (cancel != null) {
            cancel.setVisibility(View.GONE);
        }
        if (delete != null) {
            delete.setVisibility(View.GONE);
        }
    }

    /**
     * Selects the contents tab: main menu gets a white icon on the left-rounded background,
     * collections a blue icon with none; options is shown and the edit-mode buttons hidden.
     */
    public void clickIndex(Context context) {
        if (mainMenu != null && collections != null) {
            mainMenu.setImageResource(IFResourceUtil.getDrawableId(context, "iocn_contents_white"));
            mainMenu.setBackgroundDrawable(IFResourceUtil.getDrawableById(context, "title_menu_button_left_background"));
            collections.setImageResource(IFResourceUtil.getDrawableId(context, "iocn_like_blue"));
            collections.setBackgroundDrawable(null);

            if (options != null && options.getVisibility() == View.GONE) {
                options.setVisibility(View.VISIBLE);
            }
            if (edit != null && edit.getVisibility() == View.VISIBLE) {
                edit.setVisibility(View.GONE);
            }
            if (cancel != null && cancel.getVisibility() == View.VISIBLE) {
                cancel.setVisibility(View.GONE);
            }
            if (delete != null && delete.getVisibility() == View.VISIBLE) {
                delete.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Mirror of clickIndex for the favorites tab: collections highlighted on the right-rounded
     * background, options hidden and edit shown instead.
     */
    public void clickLike(Context context) {
        if (mainMenu != null && collections != null) {
            mainMenu.setImageResource(IFResourceUtil.getDrawableId(context, "iocn_contents_blue"));
            mainMenu.setBackgroundDrawable(null);
            collections.setImageResource(IFResourceUtil.getDrawableId(context, "iocn_like_white"));
            collections.setBackgroundDrawable(IFResourceUtil.getDrawableById(context, "title_menu_button_right_background"));

            if (options != null && options.getVisibility() == View.VISIBLE) {
                options.setVisibility(View.GONE);
            }
            if (edit != null && edit.getVisibility() == View.GONE) {
                edit.setVisibility(View.VISIBLE);
            }
            if (cancel != null && cancel.getVisibility() == View.VISIBLE) {
                cancel.setVisibility(View.GONE);
            }
            if (delete != null && delete.getVisibility() == View.VISIBLE) {
                delete.setVisibility(View.GONE);
            }
        }
    }

    public void setUITitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public ImageView getOptions() {
        return options;
    }

    /**
     * These setters only replace the field; the view added earlier stays in the layout, and later
     * visibility and listener calls act on the new object instead.
     */
    public void setOptions(ImageView options) {
        this.options = options;
    }

    public ImageView getCollections() {
        return collections;
    }

    public void setCollections(ImageView collections) {
        this.collections = collections;
    }

    public ImageView getDelete() {
        return delete;
    }

    public void setDelete(ImageView delete) {
        this.delete = delete;
    }

    public TextView getCancel() {
        return cancel;
    }

    public void setCancel(TextView cancel) {
        this.cancel = cancel;
    }

    public ImageView getEdit() {
        return edit;
    }

    public void setEdit(ImageView edit) {
        this.edit = edit;
    }

    public ImageView getHome() {
        return home;
    }

    public void setHome(ImageView home) {
        this.home = home;
    }

    /**
     * Delegates to the toolbar; the SearchToolBar override of onExitSearch then restores the right
     * pane.
     */
    public void exitSearch(){
        searchToolBar.exitSearch();
    }

    public boolean isSearching(){
        return isSearching;
    }

    /**
     * Swaps the search icon between blue and gray and sets the flag that the search click checks.
     */
    private void enableSearch(boolean enable){
        if(enable){
            searchButton.setImageResource(IFResourceUtil.getDrawableId(getContext(), "fr_icon_search_blue"));
            searchEnable = true;
        }else{
            searchButton.setImageResource(IFResourceUtil.getDrawableId(getContext(), "fr_icon_search_gray"));
            searchEnable = false;
        }
    }

    /**
     * Subclass used so exiting search can reach this bar's fields and restore the button hidden by
     * the search click.
     */
    private class SearchToolBar extends IFSearchToolBar4Pad{

        public SearchToolBar(Context context) {
            super(context);
        }

        @Override
        protected void onExitSearch() {
            // The toolbar's own exit handling runs first, then the bar's buttons are restored.
            super.onExitSearch();

            // Restores exactly the one button recorded in showingItem; any other buttons keep
            // whatever visibility they have now.
            switch (showingItem){
                case SHOWING_OPTIONS:
                    options.setVisibility(View.VISIBLE);
                    break;
                case SHOWING_DELETE:
                    delete.setVisibility(View.VISIBLE);
                    break;
                case SHOWING_EDIT:
                    edit.setVisibility(View.VISIBLE);
                    break;
                case SHOWING_CANCEL:
                    cancel.setVisibility(View.VISIBLE);
                    break;
            }

            searchButton.setVisibility(View.VISIBLE);
            searchToolBar.setVisibility(View.GONE);
            isSearching = false;
        }
    }

}
