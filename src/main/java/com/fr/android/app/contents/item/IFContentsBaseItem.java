/*
 * Builds one row of the contents list as a horizontal layout: an icon on the left, then a
 * RelativeLayout. That RelativeLayout holds a column with a divider line above the entry name,
 * plus a small update dot and a time hint, both pinned to its right edge. The constructor runs
 * three overridable steps in order: initBaseLayout sizes and styles the row, initViewContent
 * creates the child views and their layout params, and initViewLayout attaches them. Subclasses
 * replace or extend these steps, and the setters fill in the views for each bound row.
 */
package com.fr.android.app.contents.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;

public class IFContentsBaseItem extends LinearLayout {
    /**
     * The update dot is 10dp square and, like the time hint, sits 15dp from the right edge.
     */
    private static final int PUSH_SIZE = 10;
    private static final int PUSH_PADDING = 15;
    protected ImageView coverView;
    protected ImageView lineView;
    protected TextView textView;
    protected TextView timeHint;
    protected LinearLayout coverLayout;
    protected LinearLayout textLayout;
    private ImageView pushNote;
    private RelativeLayout rightLayout;
    protected int itemPosition = -1;

    public IFContentsBaseItem(Context context) {
        super(context);
        // These hooks run inside the superclass constructor, before a subclass's own field
        // initializers. A subclass field assigned in a hook must therefore have no initializer, or
        // the initializer would reset it afterwards.
        initBaseLayout();
        initViewContent();
        initViewLayout();
    }

    protected void initBaseLayout() {
        setOrientation(HORIZONTAL);
        // Alpha 85 of 255 gives a translucent white background.
        setBackgroundColor(Color.argb(85, 255, 255, 255));
        setPadding(IFHelper.dip2px(getContext(), 15), 0, 0, 0);
        // Rows are 50dp tall.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, IFHelper.dip2px(getContext(), 50)));
    }

    protected void initViewContent() {
        // 微标
        coverView = new ImageView(getContext());
        coverView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The icon is 60dp wide and fills the row height less the 4dp top and bottom padding of
        // its container.
        coverView.setLayoutParams(new LinearLayout.LayoutParams(IFHelper.dip2px(getContext(), 60), LinearLayout.LayoutParams.MATCH_PARENT));

        // 名字
        textView = new TextView(getContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine();
        // The name stays on one line, is cut with an ellipsis at the end, and keeps 15dp free on
        // the right.
        textView.setPadding(0, 0, IFHelper.dip2px(getContext(), 15), 0);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(17);
        textView.setTextColor(IFUIConstants.TEXT_COLOR_DARK);

        // 分割线
        lineView = new ImageView(getContext());
        // A 1dp light grey divider drawn above the name; setNoLine hides it.
        lineView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, IFHelper.dip2px(getContext(), 1)));
        lineView.setImageDrawable(new ColorDrawable(Color.LTGRAY));

        // 微标layout
        coverLayout = new LinearLayout(getContext());
        coverLayout.setPadding(0, IFHelper.dip2px(getContext(), 4), IFHelper.dip2px(getContext(), 15), IFHelper.dip2px(getContext(), 4));
        // The 15dp right padding keeps the icon apart from the text.
        coverLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // 文字layout
        textLayout = new LinearLayout(getContext());
        textLayout.setOrientation(LinearLayout.VERTICAL);
        textLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // right layout
        rightLayout = new RelativeLayout(getContext());
        rightLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        //push note
        pushNote = new ImageView(getContext());
        RelativeLayout.LayoutParams noteLayoutParams = new RelativeLayout.LayoutParams(
                IFHelper.dip2px(getContext(), PUSH_SIZE), IFHelper.dip2px(getContext(), PUSH_SIZE));
        noteLayoutParams.setMargins(0, 0, IFHelper.dip2px(getContext(), PUSH_PADDING), 0);
        noteLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        noteLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        pushNote.setLayoutParams(noteLayoutParams);
        pushNote.setImageDrawable(IFResourceUtil.getDrawableById(getContext(), "update_decoration"));
        // The dot starts hidden; setUpdated toggles it.
        pushNote.setVisibility(INVISIBLE);

        initTimeHint();
    }

    protected void initTimeHint() {
        timeHint = new TextView(getContext());
        timeHint.setTextSize(15);
        timeHint.setTextColor(IFUIConstants.TEXT_COLOR_LIGHT);
        timeHint.setText("");
        // The layout params are built in a separate overridable step because their type must match
        // the hint's parent. They are RelativeLayout params here, since initViewLayout puts the
        // hint in rightLayout.
        initTimeHintLayoutParams();
    }

    protected void initTimeHintLayoutParams() {
        RelativeLayout.LayoutParams timeHintLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        timeHintLayoutParams.setMargins(0, 0, IFHelper.dip2px(getContext(), PUSH_PADDING), 0);
        timeHintLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        timeHintLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        if (timeHint != null) {
            timeHint.setLayoutParams(timeHintLayoutParams);
        }
    }

    protected void initViewLayout() {
        // Children are added in display order, left to right. A subclass that adds views before
        // calling this method places them left of the icon.
        coverLayout.addView(coverView);
        addView(coverLayout);

        textLayout.addView(lineView);
        textLayout.addView(textView);

        rightLayout.addView(textLayout);
        // Later children of a RelativeLayout draw over earlier ones, so the dot and time hint
        // overlay the right end of the full-width text column. Both use the same right margin, so
        // they occupy the same spot.
        rightLayout.addView(pushNote);
        rightLayout.addView(timeHint);


        addView(rightLayout);
    }

    public void setText(String str) {
        textView.setText(str);
    }

    public void setIcon(Drawable drawable) {
        if (coverView != null) {
            coverView.setImageDrawable(drawable);
        }
    }

    public void setIcon(int resId) {
        if (coverView != null) {
            coverView.setImageResource(resId);
        }
    }

    public void setIcon(Bitmap bm) {
        if (coverView != null) {
            Drawable drawable = new BitmapDrawable(bm);
            coverView.setImageDrawable(drawable);
        }
    }

    public ImageView getCoverView() {
        return coverView;
    }

    /**
     * pushNote is not null-checked here. A subclass that never creates it must override this
     * method.
     */
    public void setUpdated(boolean isUpdated) {
        if (isUpdated) {
            pushNote.setVisibility(VISIBLE);
        } else {
            pushNote.setVisibility(INVISIBLE);
        }
    }

    /**
     * GONE also frees the divider's 1dp of height in the text column. The adapters pass true only
     * for the first row, so the list starts without a line above it.
     */
    public void setNoLine(boolean noLine) {
        if (lineView != null) {
            if (noLine) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * An empty string leaves the hint blank; the folder adapters pass one while online.
     */
    public void setTimeHint(String timeHintStr) {
        if (timeHint != null) {
            timeHint.setText(timeHintStr);
        }
    }
}
