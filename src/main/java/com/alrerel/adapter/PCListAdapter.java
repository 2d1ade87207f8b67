/*
 * Shows batches as rows with number, dorm, stage, entry date and current age, recycling row views
 * through a holder. A tap hands that batch to the hosting activity as its RESULT_OK result and
 * finishes it, so the context passed in must be that Activity.
 */
package com.alrerel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alrerel.bean.PCList;
import com.zhuok.alrerel.R;

import java.util.List;

/**
 * 批次选择列表：点一行把该批次以"pc_item"返回给打开批次列表的界面
 */
public class PCListAdapter extends ArrayAdapter<PCList.PCItem> {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<PCList.PCItem> items;

    public PCListAdapter(Context context, int textViewResourceId, List<PCList.PCItem> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        // Rows are read from this reference to the list, not through getItem.
        this.items = objects;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated against the parent without attaching, so the row keeps the layout params
            // from its file.
            convertView = layoutInflater.inflate(R.layout.item_pc_list, parent, false);
            holder = new ViewHolder();
            holder.tv_pc_no = (TextView) convertView.findViewById(R.id.tv_pc_list_no);
            holder.tv_dorm = (TextView) convertView.findViewById(R.id.tv_pc_list_dorm);
            holder.tv_stage = (TextView) convertView.findViewById(R.id.tv_pc_list_stage);
            holder.tv_in_date = (TextView) convertView.findViewById(R.id.tv_pc_list_in_date);
            holder.tv_age = (TextView) convertView.findViewById(R.id.tv_pc_list_age);
            convertView.setTag(holder);
        } else {
            // A recycled view carries its holder in the tag, which saves the view lookups.
            holder = (ViewHolder) convertView.getTag();
        }
        // item is final so each click listener captures the batch bound at that moment; rebinding
        // a recycled view replaces the listener.
        final PCList.PCItem item = items.get(position);
        holder.tv_pc_no.setText("批次号：" + text(item.getZ_pc_no()));
        holder.tv_dorm.setText("栋舍：" + text(item.getZ_dorm_nm()));
        holder.tv_stage.setText("阶段：" + text(item.getZ_zc_nm()));
        holder.tv_in_date.setText("入群日期：" + text(item.getZ_in_date()));
        holder.tv_age.setText("现日龄：" + item.getCurr_age());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("pc_item", item);
                intent.putExtras(bundle);
                ((Activity) context).setResult(Activity.RESULT_OK, intent);
                ((Activity) context).finish();
            }
        });
        return convertView;
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    private static class ViewHolder {
        TextView tv_pc_no;
        TextView tv_dorm;
        TextView tv_stage;
        TextView tv_in_date;
        TextView tv_age;
    }
}
