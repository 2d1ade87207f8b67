/*
 * Builds a 50dp-high white toolbar for tablets as a FrameLayout with three full-size layers
 * stacked in add order. The layers are a centred title over a grey bottom rule, a left cluster for
 * back and drill-close, and a right-aligned row of action icons. The constructor builds the whole
 * tree in one pass through initUI, which needs initLayout to create the title and back container,
 * and initButton to create the icons, before it adds them. Save, submit, the page indicator and
 * filter start GONE, while collect and share keep their default visibility. Callers then attach
 * click listeners and toggle icons through the public setters and show/hide methods.
 */
package com.fr.android.parameter.ui.uitools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.activity.IFOEMUtils;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFFeature;
import com.fr.android.utils.IFMonitor;

/**
 * 控件、报表、模板Toolbar
 */
public class IFToolBar4Pad extends FrameLayout implements IFToolBar {
    /**
     * 标题
     */
    private TextView titleTextView;
    /**
     * 左侧布局
     */
    private LinearLayout backLayout;
    /**
     * 返回文字
     */
    private TextView back;

    /**
     * 下钻关闭
     */
    private TextView close;


    /**
     * 保存
     */
    private ImageView save;

    /**
     * 提交
     */
    private ImageView submit;


    /**
     * 分页
     */
    private TextView curPage;

    /**
     * Total page count, drawn to the right of curPage on the same page background.
     */
    private TextView totalPage;

    /**
     * Fixed-width container for the page indicator; clicks on it go to the listener set by
     * setOnPageChooserListener.
     */
    private LinearLayout pageLayout;
    /**
     * 过滤
     */
    private ImageView filter;
    /**
     * 收藏
     */
    private ImageView collect;

    /**
     * 分享
     */
    private ImageView share;

    /**
     * The whole view tree is built here, so the close button exists only if the drill depth is
     * already above one when the toolbar is constructed.
     */
    public IFToolBar4Pad(Context context, String title) {
        super(context);
        initUI(context, title);
    }

    private void initUI(Context context, String title) {
        // Full width, 50dp high; these params are set on the toolbar itself, so a parent that adds
        // it with its own params replaces them.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 50));
        this.setLayoutParams(lp);
        this.setBackgroundColor(Color.WHITE);
        //标题布局
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.BOTTOM);

        // Must run before the addView calls below, because it creates titleTextView and
        // backLayout, which are still null until then.
        initLayout(context, title);
        //标题
        layout.addView(titleTextView);
        //toolbar下面的线
        ImageView line = new ImageView(context);
        line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 1)));
        line.setBackgroundColor(Color.GRAY);
        layout.addView(line);

        // In a FrameLayout later children draw on top, so backLayout and then the right-hand row
        // lie above the title layer.
        this.addView(layout);
        //返回布局
        this.addView(backLayout);
        //返回按钮
        ImageView backImage = new ImageView(context);
        // A 30x40dp slot with 9dp top and bottom padding leaves 22dp of height for the back arrow.
        LinearLayout.LayoutParams ip = new LinearLayout.LayoutParams(IFHelper.dip2px(context,30),IFHelper.dip2px(context,40));
        backImage.setPadding(0,IFHelper.dip2px(context,9),0,IFHelper.dip2px(context,9));
        backImage.setImageResource(IFResourceUtil.getDrawableId(context,"icon_leftblue_normal"));
        backLayout.addView(backImage,ip);
        //返回按钮后面的返回文字
        initBackTextView(context);
        //返回后面的关闭按钮
        initCloseButton();
        // Spans the whole toolbar but packs its children to the right and centres them vertically;
        // a plain LinearLayout is not clickable, so touches outside its children fall through to
        // lower layers.
        LinearLayout rightBottom = new LinearLayout(context);
        rightBottom.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        rightBottom.setOrientation(LinearLayout.HORIZONTAL);
        rightBottom.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        this.addView(rightBottom);

        // initButton must run before these adds; icons appear left to right in add order: save,
        // submit, page, filter, collect, share.
        initButton(context);
        //保存按钮
        rightBottom.addView(save);
        //提交按钮
        rightBottom.addView(submit);
        //分页
        rightBottom.addView(pageLayout);
        //过滤
        rightBottom.addView(filter);
        //收藏
        rightBottom.addView(collect);
        //分享
        rightBottom.addView(share);
    }

    /**
     * Creates the back label, 17sp blue and centred, with its text from the string resource looked
     * up by the name fr_return.
     */
    private void initBackTextView(Context context) {
        back = new TextView(context);
        back.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        back.setTextSize(17);
        back.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
        back.setGravity(Gravity.CENTER);
        String temp = context.getString(IFResourceUtil.getStringId(context, "fr_return"));
        back.setText(temp);
    }

    /**
     * 关闭按钮，只有下钻第二层出现
     */
    private void initCloseButton() {
        // Only when the drilled count is above one, i.e. at drill depth two or deeper; at depth
        // one nothing is added and close stays null.
        if (IFContextManager.getDrilledNum() > 1) {
            // Empty 10dp spacer between the back arrow and the close label.
            LinearLayout separateLine = new LinearLayout(this.getContext());
            separateLine.setLayoutParams(new LinearLayout.LayoutParams(
                    IFHelper.dip2px(getContext(), 10),
                    LinearLayout.LayoutParams.MATCH_PARENT));
            backLayout.addView(separateLine);
            close = new TextView(this.getContext());
            close.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

            close.setTextSize(17);
            close.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
            close.setGravity(Gravity.CENTER_VERTICAL);
            String temp = getContext().getString(IFResourceUtil.getStringId(this.getContext(), "fr_close"));
            close.setText(temp);

            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the drilled activities and records a Drillclose monitor event;
                    // because close has its own listener, a tap on it does not also trigger
                    // backLayout's back action.
                    IFContextManager.cleanDrilledActivity();
                    IFMonitor.getInstance().addMonitorNode(IFFeature.createFeature("Drillclose", "drillclose"));
                }
            });

            backLayout.addView(close);
            close.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the title text and the left back container; the back container's default action is
     * replaced if setOnBackListener is called later.
     */
    private void initLayout(final Context context, String title) {
        titleTextView = new TextView(context);
        titleTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        titleTextView.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        titleTextView.setTextSize(17);
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setText(title);
        // When an OEM title font is configured, its colour, size and typeface override the
        // defaults set just above.
        if (IFOEMUtils.oemTitleFont != null) {
            titleTextView.setTextColor(IFOEMUtils.oemTitleFont.getColor());
            titleTextView.setTextSize(IFOEMUtils.oemTitleFont.getSize());
            titleTextView.setTypeface(IFOEMUtils.oemTitleFont.getFont());
        }

        backLayout = new LinearLayout(context);
        backLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        backLayout.setOrientation(LinearLayout.HORIZONTAL);
        backLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Default back action calls onBackPressed on the context, so the context must be an
        // Activity or the cast throws.
        backLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (context != null) {
                    ((Activity) context).onBackPressed();
                }
            }
        });

    }

    /**
     * Every icon is 60dp wide (30dp * 2) with 5dp vertical padding; save and submit use 18dp left
     * and 15dp right, filter and collect 15dp each side, and share 18dp on the right edge.
     */
    private void initButton(Context context) {
        save = new ImageView(context);
        //传入的热区
        save.setLayoutParams(new LinearLayout.LayoutParams(IFHelper.dip2px(context, 30) * 2,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        save.setPadding(IFHelper.dip2px(context, 18), IFHelper.dip2px(context, 5), IFHelper
                .dip2px(context, 15), IFHelper.dip2px(context, 5));
        save.setImageResource(IFResourceUtil.getDrawableId(context, "fr_save"));
        // Save and submit stay hidden until showSubmit, which reveals both together.
        save.setVisibility(View.GONE);

        submit = new ImageView(context);
        submit.setLayoutParams(new LinearLayout.LayoutParams(IFHelper.dip2px(context, 30) * 2,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        submit.setPadding(IFHelper.dip2px(context, 18), IFHelper.dip2px(context, 5), IFHelper
                .dip2px(context, 15), IFHelper.dip2px(context, 5));
        submit.setImageResource(IFResourceUtil.getDrawableId(context, "icon_only_press"));
        submit.setVisibility(View.GONE);

        // Creation order here does not affect placement; only the addView order in initUI does.
        initPage(context);

        filter = new ImageView(context);
        filter.setLayoutParams(new LinearLayout.LayoutParams(IFHelper.dip2px(context, 30) * 2,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        filter.setImageResource(IFResourceUtil.getDrawableId(context, "icon_screen_normal"));
        filter.setPadding(IFHelper.dip2px(context, 15), IFHelper.dip2px(context, 5), IFHelper
                .dip2px(context, 15), IFHelper.dip2px(context, 5));
        filter.setVisibility(View.GONE);

        collect = new ImageView(context);
        collect.setLayoutParams(new LinearLayout.LayoutParams(IFHelper.dip2px(context, 30) * 2,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        collect.setImageResource(IFResourceUtil.getDrawableId(context, "icon_collect_normal"));
        collect.setPadding(IFHelper.dip2px(context, 15), IFHelper.dip2px(context, 5), IFHelper
                .dip2px(context, 15), IFHelper.dip2px(context, 5));


        share = new ImageView(context);
        share.setLayoutParams(new LinearLayout.LayoutParams(IFHelper.dip2px(context, 30) * 2,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        share.setImageResource(IFResourceUtil.getDrawableId(context, "icon_at_normal"));
        share.setPadding(IFHelper.dip2px(context, 15), IFHelper.dip2px(context, 5), IFHelper
                .dip2px(context, 18), IFHelper.dip2px(context, 5));
    }

    /**
     * 页码添加背景
     */
    private void initPage(Context context) {
        // A 60dp slot with 5dp side padding leaves 50dp, holding a 40dp by 30dp background
        // (wrapText * 2) that fits two 20dp text views side by side.
        pageLayout = new LinearLayout(context);
        pageLayout.setLayoutParams(new LinearLayout.LayoutParams(IFHelper.dip2px(context, 30) * 2,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        pageLayout.setPadding(IFHelper.dip2px(context,5),0,IFHelper.dip2px(context,5),0);
        pageLayout.setGravity(Gravity.FILL_HORIZONTAL);
        // This lasts only until setOnPageChooserListener, because View.setOnClickListener makes
        // the view clickable again.
        pageLayout.setClickable(false);

        final int wrapText = IFHelper.dip2px(context, 20);
        final int matchText = ViewGroup.LayoutParams.MATCH_PARENT;
        LinearLayout l = new LinearLayout(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(wrapText*2, IFHelper.dip2px(context, 30));
        l.setLayoutParams(layoutParams);
        l.setBackgroundResource(IFResourceUtil.getDrawableId(context, "fr_icon_page"));
        l.setGravity(Gravity.CENTER);
        l.setOrientation(LinearLayout.HORIZONTAL);
        l.setGravity(Gravity.FILL_HORIZONTAL);

        curPage = new TextView(context);
        curPage.setLayoutParams(new ViewGroup.LayoutParams(wrapText, matchText));
        curPage.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
        curPage.setTextSize(11);
        curPage.setBackgroundColor(Color.TRANSPARENT);
        curPage.setGravity(Gravity.CENTER);

        totalPage = new TextView(context);
        totalPage.setLayoutParams(new ViewGroup.LayoutParams(wrapText,matchText));
        totalPage.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
        totalPage.setTextSize(11);
        totalPage.setBackgroundColor(Color.TRANSPARENT);
        // Anchored bottom-left, unlike the centred current page, to sit apart from it on the
        // background image.
        totalPage.setGravity(Gravity.LEFT | Gravity.BOTTOM);

        l.addView(curPage);
        l.addView(totalPage);

        pageLayout.addView(l);
        // Starts hidden; setPageStatus shows it once there is more than one page.
        hidePage();
    }

    /**
     * Replaces the default onBackPressed action on the whole back cluster; the close label keeps
     * its own listener.
     */
    public void setOnBackListener(OnClickListener listener) {
        backLayout.setOnClickListener(listener);
    }

    public void setOnSaveListener(OnClickListener listener) {
        if (save != null) {
            save.setOnClickListener(listener);
        }
    }

    public void setOnSubmitListener(OnClickListener listener) {
        submit.setOnClickListener(listener);
    }

    /**
     * Texts are updated even when the indicator is hidden; for example (3, 5) shows "3" and "5",
     * while (1, 1) or any total of 0 or less hides it.
     */
    public void setPageStatus(int curPageNum, int totalPageNum) {
        if (curPage != null) {
            curPage.setText("" + curPageNum);
            totalPage.setText("" + totalPageNum);
        }
        if (totalPageNum <= 1) {
            hidePage();
        } else {
            showPage();
        }
    }

    /**
     * Attaching the listener also makes pageLayout clickable despite setClickable(false) in
     * initPage.
     */
    public void setOnPageChooserListener(OnClickListener listener) {
        pageLayout.setOnClickListener(listener);
    }

    public void setOnFilterListener(OnClickListener listener) {
        filter.setOnClickListener(listener);
    }

    public void setOnCollectListener(OnClickListener listener) {
        collect.setOnClickListener(listener);
    }

    public void setOnShareListener(OnClickListener listener) {
        share.setOnClickListener(listener);
    }

    /**
     * Gives callers direct access to the collect view, for example to change its state beyond
     * setCollectIcon.
     */
    public ImageView getCollect() {
        return collect;
    }

    @Override
    public void setCollectIcon(int resId) {
        collect.setImageResource(resId);
    }

    @Override
    public void hideFilter(boolean hide) {
        if (hide) {
            filter.setVisibility(View.GONE);
        } else {
            filter.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideCollect() {
        collect.setVisibility(View.GONE);
    }

    public void hideBack() {
        backLayout.setVisibility(View.GONE);
    }

    public void hidePage() {
        pageLayout.setVisibility(View.GONE);
    }

    /**
     * Save and submit are toggled as a pair; hideSave is the only way to hide save alone.
     */
    public void showSubmit() {
        if (save != null && submit != null) {
            save.setVisibility(View.VISIBLE);
            submit.setVisibility(View.VISIBLE);
        }
    }

    public void showPage() {
        pageLayout.setVisibility(View.VISIBLE);
    }

    public void showShare() {
        share.setVisibility(View.VISIBLE);
    }

    public void showFilter() {
        filter.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSubmit() {
        if (save != null && submit != null) {
            save.setVisibility(View.GONE);
            submit.setVisibility(View.GONE);
        }
    }

    public void hideSave() {
        if (save != null) {
            save.setVisibility(View.GONE);
        }
    }

    /**
     * Hides every right-side icon, including the page indicator; the title and back cluster stay
     * as they are.
     */
    public void hideToolIcons(){
        if (save != null) {
            save.setVisibility(View.GONE);
        }
        if (submit != null) {
            submit.setVisibility(View.GONE);
        }
        if(pageLayout != null) {
            pageLayout.setVisibility(View.GONE);
        }
        if(collect != null) {
            collect.setVisibility(View.GONE);
        }
        if(share != null) {
            share.setVisibility(View.GONE);
        }
        if(filter != null) {
            filter.setVisibility(View.GONE);
        }
    }

    public void showCollect() {
        if (collect != null) {
            collect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A disabled view no longer delivers clicks to the page chooser listener, but it stays visible
     * and its texts still update.
     */
    public void setPageViewDisabled() {
        pageLayout.setEnabled(false);
    }
}
