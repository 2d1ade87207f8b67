package com.fr.android.parameter.data;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;

public class IFParaListItem extends RelativeLayout {
    /**
     * Height in dp of the title line.
     */
    private static final int TITLE_HEIGHT = 30;
    private LinearLayout sub;
    private LinearLayout textLinerLayout;
    private LinearLayout layout;
    protected ImageView imageView;

    protected TextView textView;
    protected TextView valueView;
    protected ImageView line;
    private ImageView arrow;

    public IFParaListItem(Context context ) {
        super(context);
        initRes(context);
        initView(context);
        initLayout(context);
    }

    protected void initRes(Context context) {
        StateListDrawable bg = new StateListDrawable();
        // Only the pressed state has a drawable, a light gray, so the row shows no background
        // color otherwise.
        bg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xffcccccc));
        this.setBackgroundDrawable(bg);
    }

    protected void initLayout(Context context) {
        // AbsListView.LayoutParams are used because the row is handed to a list as an item view.
        this.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 55)));
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        layout.setGravity(Gravity.CENTER_VERTICAL);

        textLinerLayout = new LinearLayout(context);
        textLinerLayout.setOrientation(LinearLayout.VERTICAL);
        textLinerLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 54)));
        textLinerLayout.setGravity(Gravity.CENTER_VERTICAL);

        sub = new LinearLayout(context);
        sub.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        sub.setOrientation(LinearLayout.VERTICAL);
        textLinerLayout.setPadding(0, 0, 0, 0);

        // These views must already have been built by initView; ViewGroup.addView rejects a null
        // child.
        layout.addView(imageView);
        textLinerLayout.addView((textView));
        textLinerLayout.addView(valueView);

        sub.addView(textLinerLayout);
        sub.addView(line);

        layout.addView(sub);
        addView(layout);
        // The arrow is added straight to this RelativeLayout so its ALIGN_PARENT_RIGHT rule
        // applies, placing it over the right end of the row.
        addView(arrow);
    }

    protected void initView(Context context) {
        int padding = IFHelper.dip2px(context, 15);
        imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(IFHelper.dip2px(context, 55), LayoutParams.MATCH_PARENT));
        imageView.setPadding(padding, 0, padding, 0);
        imageView.setClickable(false);

        textView = new TextView(context);
        LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, TITLE_HEIGHT));
        textView.setLayoutParams(textParams);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(17);
        textView.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        // The second gravity call wins: the title sits at the bottom of its 30dp box, right above
        // the value line, which is aligned to its top further down.
        textView.setGravity(Gravity.BOTTOM);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // The 30dp right padding keeps text clear of the arrow.
        textView.setPadding(0, 0, padding * 2, 0);

        valueView  = new TextView(context);
        // One pixel is taken off the value line's height.
        LayoutParams valueParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 25) - 1);
        valueView.setLayoutParams(valueParams);
        valueView.setGravity(Gravity.CENTER_VERTICAL);
        valueView.setTextSize(11);
        valueView.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        valueView.setGravity(Gravity.TOP);
        valueView.setSingleLine(true);
        valueView.setEllipsize(TextUtils.TruncateAt.END);
        valueView.setPadding(0, 0, padding * 2, 0);

        line = new ImageView(context);
        line.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, 1));
        line.setBackgroundColor(Color.LTGRAY);

        arrow =  new ImageView(getContext());
        arrow.setImageResource(IFResourceUtil.getDrawableId(this.getContext(), "icon_right_normal"));
        arrow.setPadding(0, padding, padding, padding);
        RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(IFHelper.dip2px(this.getContext(), 25), LayoutParams.MATCH_PARENT);
        arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrow.setLayoutParams(arrowParams);
    }

    /**
     * The null check matters for subclasses whose initView never creates the arrow. INVISIBLE
     * keeps the arrow's space, so text width does not change between rows.
     */
    public void setHasArrow(boolean flag) {
        if(arrow != null) {
            arrow.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Hides the value line when its current text is blank so the title has the row to itself; it
     * must run after the value text is set.
     */
    public void checkValueStatus() {
        CharSequence value = valueView.getText();
        boolean flag = IFStringUtils.isBlank(String.valueOf(value));
        if(flag) {
            valueView.setVisibility(View.GONE);
        } else {
            valueView.setVisibility(View.VISIBLE);
        }
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }

    public TextView getValueView() {
        return valueView;
    }

    /**
     * An empty hook; base rows get their text through getTextView and getValueView, and
     * IFParaSwitcherItem overrides it.
     */
    public void setText(String text) {

    }

    /**
     * Also empty here; IFParaSwitcherItem overrides it to switch its on/off image.
     */
    public void setValue(String value) {

    }
}
