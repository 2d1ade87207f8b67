/*
 * Adapts a list owned by the caller to a list view that uses one row layout. getView gets a
 * recycled or new ViewHolder for the row, passes it with the item to the subclass's convert, and
 * returns the holder's root view.
 */
package com.alrerel.listview.abslistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用单布局Adapter：子类只需在convert中把一条数据绑定到ViewHolder。
 * 持有传入的list本身（不复制），调用方往list里追加后notifyDataSetChanged即可。
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected final int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.mDatas = datas;
    }

    /** 换成另一组数据（调用方再 notifyDataSetChanged） */
    public void setList(List<T> datas) {
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when items before it are inserted
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ViewHolder.get reuses convertView only when its tag is a holder built for mLayoutId;
        // otherwise it inflates a new row.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T t);
}
