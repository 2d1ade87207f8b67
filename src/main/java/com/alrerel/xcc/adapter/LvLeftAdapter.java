/*
 * Feeds a ListView with a column of farm names, one plain text row per list entry. The adapter
 * holds the caller's list by reference, notifyData swaps in a new list and asks for a redraw, and
 * getView reuses recycled rows through a ViewHolder kept as the row's tag.
 */
package com.alrerel.xcc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 目标达成左侧的猪场名称列
 */
public class LvLeftAdapter extends BaseAdapter {

    List<String> zcNameList = new ArrayList<>();
    Context context;

    public LvLeftAdapter(List<String> zcNameList, Context context) {
        this.zcNameList = zcNameList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView never asks getView or getItem for a
        // position.
        return zcNameList != null ? zcNameList.size() : 0;
    }

    @Override
    public String getItem(int position) {
        return zcNameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across a notifyData call.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_left_zc_name, null);
            viewHolder.tvName = (TextView) view.findViewById(R.id.tv_left_zc_name);
            // Storing the holder as the tag lets a recycled row skip findViewById in the else
            // branch below.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        viewHolder.tvName.setText(zcNameList.get(position));
        return view;
    }

    public void notifyData(List<String> zcNameList) {
        this.zcNameList = zcNameList;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tvName;
    }

}
