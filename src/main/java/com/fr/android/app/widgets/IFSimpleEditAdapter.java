/*
 * Shows a list of maps as 50 dp rows of IFListItem4Phone, with the "name" and "url" keys shown in
 * two text views. Row clicks go to the empty onClickView hook for subclasses to override.
 * deleteItem removes entries from the same list the caller passed in.
 */
package com.fr.android.app.widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fr.android.app.activity.IFListItem4Phone;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;

import java.util.List;
import java.util.Map;

public class IFSimpleEditAdapter extends BaseAdapter {
    private Context context;
    protected List<Map<String, Object>> data;
    private TextView delete;
    private Animation rotationAnimation;

    public IFSimpleEditAdapter(Context context, List<Map<String, Object>> data) {
        this.context = context;
        // The caller's list is kept by reference, so deletions here change it too.
        this.data = data;
        // The animation is a 90 degree turn around the view's center over 180 ms. It does not fill
        // after, so the view returns to its original angle when it ends.
        rotationAnimation = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotationAnimation.setDuration(180);
        rotationAnimation.setFillAfter(false);
    }

    /**
     * No-op by default. getView calls it with the row's position on each click.
     */
    protected void onClickView(final int position) {

    }

    /**
     * 删除某一项
     */
    public void deleteItem(int position) {
        // A null list counts as empty, and an out-of-range position is ignored. The adapter is not
        // notified, so the caller must call notifyDataSetChanged.
        int count = this.data == null ? 0 : this.data.size();
        if (position >= 0 && position < count) {
            this.data.remove(position);
        }

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    protected boolean isTouchEventForbidden(int position) {
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            IFListItem4Phone child = new IFListItem4Phone(context);//布局

            convertView = child;
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
                    IFHelper.dip2px(context, 50));
            child.setLayoutParams(params);
            child.setBackgroundDrawable(IFResourceUtil.getDrawableById(context, "edit_text_background"));
            holder.textView = child.getServerName();
            holder.url = child.getUrl();

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //设置名字
        holder.textView.setText((String) (data.get(position).get("name")));
        holder.url.setText((String) (data.get(position).get("url")));
        // The listener is replaced on every bind so a recycled row reports its current position,
        // not the one it was created for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickView(position);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView textView;
        TextView url;
    }

}
