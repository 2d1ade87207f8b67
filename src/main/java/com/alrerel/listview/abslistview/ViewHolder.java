/*
 * Caches one inflated row and the child views found in it. The first get for a layout inflates the
 * row and stores the holder as the row view's tag. Later calls with that recycled view read the
 * tag back and only update the position, so each row view keeps a single holder. The setters look
 * up a view through the getView cache, apply one change and return the holder so calls can be
 * chained.
 */
package com.alrerel.listview.abslistview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.view.MineArhivesTv;
import com.zhy.view.MineTvStatus;

/**
 * 通用ViewHolder：一个列表行（或分组行/子行）的视图缓存。
 * 行视图第一次创建时把自己作为tag挂在convertView上，之后复用时只更新位置。
 */
public class ViewHolder {
    /**
     * Child views found so far, keyed by view id and filled lazily by getView.
     */
    private final SparseArray<View> mViews;
    private final View mConvertView;
    private final Context mContext;
    /**
     * Kept so that get can tell a recycled row of another layout from a row of this layout.
     */
    private final int mLayoutId;
    private int mPosition;
    /**
     * Both stay -1 until an expandable adapter sets them; a group row keeps -1 as its child
     * position.
     */
    private int mGroupPosition = -1;
    private int mChildPosition = -1;

    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mContext = context;
        this.mViews = new SparseArray<View>();
        this.mLayoutId = layoutId;
        this.mPosition = position;
        // Inflating with the parent but with attachToRoot false applies the parent's layout params
        // without adding the row; the list adds the row itself.
        this.mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        this.mConvertView.setTag(this);
    }

    /**
     * 取得复用的ViewHolder；convertView为空或不是本类创建的（布局不同）时新建
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A recycled view gets a fresh inflation when its tag is not a holder or its holder was
        // built for a different layout id. An example is a group row offered for a child slot in
        // an expandable list.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)
                || ((ViewHolder) convertView.getTag()).mLayoutId != layoutId) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    void setGroupChildPosition(int groupPosition, int childPosition) {
        this.mGroupPosition = groupPosition;
        this.mChildPosition = childPosition;
    }

    /**
     * 通过id取控件，取过的控件缓存起来
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // An id missing from the layout is cached as null, so it is looked up again on every call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    public int getGroupPosition() {
        return mGroupPosition;
    }

    public int getChildPosition() {
        return mChildPosition;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * 档案时间轴的一行：MineArhivesTv 按记录画节点和连线，第一行（position 0）上方不画连线；
     * lastIndex 为本组最后一行的位置。普通TextView只显示文字。
     */
    public ViewHolder setText(int viewId, String text, int position, int lastIndex) {
        View view = getView(viewId);
        if (view instanceof MineArhivesTv) {
            MineArhivesTv tv = (MineArhivesTv) view;
            // Position 0 passes 0 as the first argument and every later row passes 1; the second
            // argument is true only when position equals lastIndex. For example, position 3 with
            // lastIndex 3 gives (1, true).
            tv.setIsDraw(position == 0 ? 0 : 1, position == lastIndex);
            tv.setText(text);
        } else {
            ((TextView) view).setText(text);
        }
        return this;
    }

    /**
     * 猪只状态：MineTvStatus按状态着色，普通TextView只显示文字
     */
    public ViewHolder setStatusText(int viewId, String text) {
        View view = getView(viewId);
        if (view instanceof MineTvStatus) {
            ((MineTvStatus) view).setText(text);
        } else {
            ((TextView) view).setText(text);
        }
        return this;
    }

    public ViewHolder setTextColorRes(int viewId, int colorRes) {
        TextView tv = getView(viewId);
        // colorRes is a color resource id resolved through the context, unlike setBackgroundColor,
        // which takes the color value itself.
        tv.setTextColor(mContext.getResources().getColor(colorRes));
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        // false means GONE, so the view also stops taking up space; the int overload allows
        // INVISIBLE.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * @param visibility View.VISIBLE / View.INVISIBLE / View.GONE
     */
    public ViewHolder setVisible(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public ViewHolder setChecked(int viewId, boolean checked) {
        Checkable view = getView(viewId);
        view.setChecked(checked);
        return this;
    }

    public boolean isChecked(int viewId) {
        Checkable view = getView(viewId);
        return view.isChecked();
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * 整行的点击事件
     */
    public ViewHolder setOnItemClickListener(View.OnClickListener listener) {
        mConvertView.setOnClickListener(listener);
        return this;
    }
}
