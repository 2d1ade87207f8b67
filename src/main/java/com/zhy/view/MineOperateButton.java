/*
 * Builds a compound button from a label string and an image resource. The three-argument
 * constructor reads both from the MineOperateButtonLL attributes, inflates mine_operate_button
 * into this layout, and puts the values into its ImageView and TextView. The label view stays
 * reachable through a getter so callers can change its text later. Only the constructors that take
 * an AttributeSet inflate anything.
 */
package com.zhy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhuok.alrerel.R;

public class MineOperateButton extends LinearLayout {
    private Context context;
    private String btnStr;
    private int img_mine_operate;
    private ImageView img_mine;
    private LinearLayout ll_mine_operate;
    private TextView tv_mine;

    public TextView getTv_mine() {
        return tv_mine;
    }

    /**
     * Replaces only the stored reference; the inflated TextView stays in the layout and on screen.
     */
    public void setTv_mine(TextView tv_mine) {
        this.tv_mine = tv_mine;
    }

    public MineOperateButton(Context context) {
        super(context);
    }

    public MineOperateButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineOperateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Attribute index 0 is the label and index 1 the image. A missing image falls back to -1,
        // which is passed to setImageResource as is.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MineOperateButtonLL, defStyleAttr, 0);
        btnStr = ta.getString(0);
        img_mine_operate = ta.getResourceId(1, -1);
        initView();

    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching with true makes this LinearLayout the parent, so the findViewById lookups
        // below search the inflated children.
        View view = inflater.inflate(R.layout.mine_operate_button, this, true);
        ll_mine_operate = (LinearLayout) view.findViewById(R.id.ll_mine_operate);
        img_mine = (ImageView) view.findViewById(R.id.img_mine);
        tv_mine = (TextView) view.findViewById(R.id.tv_mine);
        img_mine.setImageResource(img_mine_operate);
        tv_mine.setText(btnStr);
    }
}
