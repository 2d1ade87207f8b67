/*
 * Lays out a square view group holding the centre button as a fixed child and menu items placed on
 * a circle whose angular offset is mStartAngle. setMenuItemIconsAndTexts rebuilds the children and
 * the item count, onMeasure sizes everything from the side of the square, and onLayout turns
 * mStartAngle into positions. Short taps reach the children as clicks. Once a drag passes the
 * touch slop, the gesture is intercepted, the swept angle is added to mStartAngle and a new layout
 * is requested, so the circle turns under the finger.
 */
package com.zhy.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 圆盘菜单：菜单项（图标+文字）均匀排在一个圆上，中间一个圆形按钮；
 * 手指拖动可转动圆盘。点菜单项回调 itemClick(view, 序号)，点中间回调 itemCenterClick。
 */
public class CircleMenuLayout extends ViewGroup {

    /**
     * Implemented by the host; pos is the item's index in the arrays passed to
     * setMenuItemIconsAndTexts.
     */
    public interface OnMenuItemClickListener {
        void itemClick(View view, int pos);

        void itemCenterClick(View view);
    }

    /** 菜单项边长占圆盘直径的比例 */
    private static final float ITEM_RATIO = 1 / 4f;
    /** 中间按钮直径占圆盘直径的比例 */
    private static final float CENTER_RATIO = 1 / 3f;

    private final TextView mCenterView;
    private int mItemCount = 0;
    /** 第一个菜单项的角度（度，0为正右方，顺时针） */
    private double mStartAngle = -90;
    private OnMenuItemClickListener mListener;

    /**
     * Distance in pixels that a finger may move before a touch counts as a drag instead of a tap.
     */
    private final int mTouchSlop;
    private float mLastX, mLastY;
    private float mDownX, mDownY;
    private boolean mRotating;

    public CircleMenuLayout(Context context) {
        this(context, null);
    }

    public CircleMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mCenterView = new TextView(context);
        // 两个页面都从中间打开“空怀存栏”报表
        mCenterView.setText("空怀存栏");
        mCenterView.setGravity(Gravity.CENTER);
        mCenterView.setTextColor(Color.WHITE);
        mCenterView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#2EA7E0"));
        mCenterView.setBackground(circle);
        mCenterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.itemCenterClick(v);
                }
            }
        });
        addView(mCenterView);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 设置菜单项的图标和文字（按序号对应，任一可为null）
     */
    public void setMenuItemIconsAndTexts(int[] resIds, String[] texts) {
        // The item count is the length of the longer array, so an item may get only an icon or
        // only a text.
        int count = Math.max(resIds == null ? 0 : resIds.length, texts == null ? 0 : texts.length);
        // Clears the old items and adds the centre view back, so it stays the first child.
        removeAllViews();
        addView(mCenterView);
        mItemCount = count;
        for (int i = 0; i < count; i++) {
            final int index = i;
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);
            if (resIds != null && i < resIds.length) {
                ImageView iv = new ImageView(getContext());
                iv.setImageResource(resIds[i]);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Height 0 with weight 1 lets the icon take whatever height the text leaves.
                item.addView(iv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            }
            if (texts != null && i < texts.length) {
                TextView tv = new TextView(getContext());
                tv.setText(texts[i]);
                tv.setGravity(Gravity.CENTER);
                tv.setSingleLine(true);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv.setTextColor(Color.DKGRAY);
                item.addView(tv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.itemClick(v, index);
                    }
                }
            });
            addView(item);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int size;
        // Picks the side of the square from whichever dimension is usable: an unspecified or zero
        // height falls back to the width, and vice versa. If both are zero, the screen width is
        // used.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || height == 0) {
            size = width;
        } else if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || width == 0) {
            size = height;
        } else {
            size = Math.min(width, height);
        }
        if (size == 0) {
            size = getResources().getDisplayMetrics().widthPixels;
        }
        setMeasuredDimension(size, size);

        // Example: a 900px side gives 225px items and a 300px centre, and every child is measured
        // exactly at its square size.
        int itemSize = (int) (size * ITEM_RATIO);
        int centerSize = (int) (size * CENTER_RATIO);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int s = child == mCenterView ? centerSize : itemSize;
            int spec = MeasureSpec.makeMeasureSpec(s, MeasureSpec.EXACTLY);
            child.measure(spec, spec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = getMeasuredWidth();
        int centerSize = mCenterView.getMeasuredWidth();
        int c = size / 2;
        mCenterView.layout(c - centerSize / 2, c - centerSize / 2, c + centerSize / 2, c + centerSize / 2);
        if (mItemCount == 0) {
            return;
        }
        int itemSize = (int) (size * ITEM_RATIO);
        // 菜单项中心所在圆的半径
        float radius = size / 2f - itemSize / 2f;
        // Spreads the items evenly; with 4 items the step is 90 degrees.
        double step = 360.0 / mItemCount;
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mCenterView) {
                continue;
            }
            double angle = Math.toRadians(mStartAngle + step * index);
            int cx = (int) Math.round(c + radius * Math.cos(angle));
            // Example: in a 900px view, item 0 at -90 degrees lands at (450, 113), since round(450
            // - 337.5) = 113. Its bounds use itemSize/2 = 112.
            int cy = (int) Math.round(c + radius * Math.sin(angle));
            child.layout(cx - itemSize / 2, cy - itemSize / 2, cx + itemSize / 2, cy + itemSize / 2);
            index++;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Records the down point for the slop check and as the first reference for
                // rotation. Returning false lets the children receive the tap.
                mDownX = mLastX = ev.getX();
                mDownY = mLastY = ev.getY();
                mRotating = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger moves past the slop on either axis, returning true sends the
                // rest of the gesture to onTouchEvent, and the child under the finger receives a
                // cancel.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop || Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    // 拖动超过一点距离就交给自己转圆盘，不再算点击
                    mRotating = true;
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down reaches here only when no child took it, for example on an empty part of
                // the disc. Returning true keeps the following events coming.
                mLastX = x;
                mLastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                float c = getWidth() / 2f;
                // Angles of the previous and the current touch point around the centre, in
                // degrees.
                double start = Math.toDegrees(Math.atan2(mLastY - c, mLastX - c));
                double end = Math.toDegrees(Math.atan2(y - c, x - c));
                double delta = end - start;
                // Wraps across the ±180 line: going from 170 to -170 gives a raw delta of -340,
                // which becomes +20, a small clockwise turn.
                if (delta > 180) {
                    delta -= 360;
                } else if (delta < -180) {
                    delta += 360;
                }
                // The remainder keeps the angle between -360 and 360, and requestLayout makes
                // onLayout place the items at the new angle.
                mStartAngle = (mStartAngle + delta) % 360;
                requestLayout();
                // The reference point advances on each move, so each step adds only the newly
                // swept angle.
                mLastX = x;
                mLastY = y;
                return true;
            default:
                mRotating = false;
                return true;
        }
    }
}
