/*
 * Builds each row's cells when the row is bound. For the farm name at that position it looks up
 * the farm's InfoBean list in the map and adds max cells. Column c is filled from the first bean
 * whose b2 equals c, and is blank otherwise. zcNameList and max decide the rows and columns, so
 * map keys have to match the names exactly. notifyData swaps all three inputs and redraws.
 */
package com.alrerel.xcc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrerel.xcc.pigfarminfo.bean.TableBeanRanking;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 综合指数排名的数据区：每个猪场一行，第1..max列为该场b2等于列号的指标值，与表头列对齐
 */
public class LvDataRankingAdapter extends BaseAdapter {

    List<String> zcNameList = new ArrayList<>();
    Map<String, List<TableBeanRanking.InfoBean>> map = new HashMap<>();
    Context context;
    /**
     * The number of value columns. A value of 0 or less gives rows with no cells.
     */
    int max;

    public LvDataRankingAdapter(List<String> zcNameList, Map<String, List<TableBeanRanking.InfoBean>> map, Context context, int max) {
        this.zcNameList = zcNameList;
        this.map = map;
        this.context = context;
        this.max = max;
    }

    @Override
    public int getCount() {
        return zcNameList != null ? zcNameList.size() : 0;
    }

    @Override
    public String getItem(int position) {
        return zcNameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_data, null);
            viewHolder.linContent = (LinearLayout) view.findViewById(R.id.layout);
            // Forced horizontal so the cells line up left to right like the header.
            viewHolder.linContent.setOrientation(LinearLayout.HORIZONTAL);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // A recycled row still holds its previous cells, which are removed here so they don't pile
        // up.
        if (viewHolder.linContent.getChildCount() > 0) {
            viewHolder.linContent.removeAllViews();
        }
        // A name that is missing from the map gives null, and its row then shows only blank cells.
        List<TableBeanRanking.InfoBean> infoBeansList = map.get(getItem(position));
        // Columns are 1-based to match b2. With max 3 and beans b2=1 "85" and b2=3 "90", the cells
        // read "85", "", "90".
        for (int column = 1; column <= max; column++) {
            View cell = LayoutInflater.from(context).inflate(R.layout.item_ranking_value, null);
            TextView tvValue = (TextView) cell.findViewById(R.id.tv_ranking_value);
            tvValue.setText("");
            if (infoBeansList != null) {
                for (TableBeanRanking.InfoBean infoBean : infoBeansList) {
                    // The first match wins, so duplicates of a column are ignored, and a b2
                    // outside 1..max is never shown.
                    if (infoBean.getB2() == column) {
                        // A null value shows as a blank cell.
                        tvValue.setText(infoBean.getZ_val() == null ? "" : infoBean.getZ_val());
                        break;
                    }
                }
            }
            viewHolder.linContent.addView(cell);
        }
        return view;
    }

    /**
     * The new list and map replace the old references rather than being copied into them.
     */
    public void notifyData(List<String> zcNameList, Map<String, List<TableBeanRanking.InfoBean>> map, int max) {
        this.zcNameList = zcNameList;
        this.map = map;
        this.max = max;
        notifyDataSetChanged();
    }

    class ViewHolder {
        LinearLayout linContent;
    }

}
