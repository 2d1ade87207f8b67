/*
 * Shows statistics entries in a grid, each ProductionManager giving an image resource id and a
 * title for one cell, with holder reuse of recycled views.
 */
package com.alrerel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrerel.bean.ProductionManager;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.List;

public class MyGridViewAdapter extends BaseAdapter {
    /**
     * The empty list is replaced by the one passed to the constructor.
     */
    private List<ProductionManager> formList = new ArrayList<>();

    private Context context;

    public MyGridViewAdapter(Context context, List<ProductionManager> formList) {
        this.context = context;
        this.formList = formList;
    }

    class ViewHolder {
        ImageView img_statistics;
        TextView tv_statistics;
    }

    @Override
    public int getCount() {
        return formList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the entry; callers needing the entry must
        // index formList themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = null;
        ViewHolder holder = null;
        if(null == convertView) {
            // The inflater is fetched only when a new view must be inflated.
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_statistics, null);
            holder = new ViewHolder();
            holder.img_statistics = (ImageView) convertView.findViewById(R.id.img_statistics);
            holder.tv_statistics = (TextView) convertView.findViewById(R.id.tv_statistics);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getImgId must return a drawable resource id, since it is passed to setImageResource.
        holder.img_statistics.setImageResource(formList.get(position).getImgId());
        holder.tv_statistics.setText(formList.get(position).getTitleName());
        return convertView;
    }
}
