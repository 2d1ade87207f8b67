/*
 * Base list adapter over a mutable list of objects that subclasses fill. Positions double as item
 * ids, and the default row is a plain TextView showing the item's text, reused when the recycled
 * view is a TextView.
 */
package com.alrerel.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有数据列表；子类不重写getView时每行显示数据的文字
 */
public class MyBaseAdapter extends BaseAdapter {

    protected List<Object> list = new ArrayList<>();

    @Override
    public int getCount() {
        // A null list reports no rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView
                : new TextView(parent.getContext());
        // String.valueOf prints "null" for a null item.
        textView.setText(String.valueOf(getItem(position)));
        return textView;
    }
}
