/*
 * Renders the value grid of the indicator table: one row per farm name in zcNameList, and in each
 * row one cell per entry of infoBeansMaxList, the column list. For each cell the farm's records
 * from map are searched for the column's z_small_nm; a match writes z_val on the left and
 * z_show_val on the right, coloured red when off target. The lists and map are held by reference,
 * so changes made by their owner show on the next refresh, and notifyData swaps in new ones.
 */
package com.alrerel.xcc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrerel.xcc.pigfarminfo.bean.TableBeanTarget;
import com.alrerel.xcc.utils.LogU;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LvDataAdapter extends BaseAdapter {

    List<String> zcNameList = new ArrayList<>();
    Map<String, List<TableBeanTarget.InfosBean>> map = new HashMap<>();
    Context context;
    List<TableBeanTarget.InfosBean>infoBeansMaxList;


    public LvDataAdapter(List<String> zcNameList, Map<String, List<TableBeanTarget.InfosBean>> map, Context context, List<TableBeanTarget.InfosBean> infoBeansMaxList) {
        this.zcNameList = zcNameList;
        this.map = map;
        this.context = context;
        this.infoBeansMaxList = infoBeansMaxList;
    }

    @Override
    public int getCount() {
        // A null name list yields no rows.
        return zcNameList != null ? zcNameList.size() : 0;
    }

    @Override
    public String getItem(int position) {
        return zcNameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_data, null);
            viewHolder.linContent = (LinearLayout) view.findViewById(R.id.layout);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // A recycled row still holds the previous farm's cells, so they are removed before
        // refilling.
        if (viewHolder.linContent.getChildCount() > 0) {
            viewHolder.linContent.removeAllViews();
        }

        // 取出该猪场对应的指标数据，逐项填充到viewHolder.linContent中
        String zc = getItem(position);
        List<TableBeanTarget.InfosBean> infoBeansList = map.get(zc);
        // A farm with no entry in map gets an empty row.
        if (infoBeansList == null) {
            return view;
        }
        for (int j = 0; j < infoBeansMaxList.size(); j++) {
            // Cells are inflated fresh on every bind, so a red colour never carries over to
            // another row.
            View view2 = LayoutInflater.from(context).inflate(R.layout.item_content, null);
            TextView tvleft = (TextView) view2.findViewById(R.id.tv_left);
            TextView tvRight = (TextView) view2.findViewById(R.id.tv_right);
            viewHolder.linContent.addView(view2);


            // Cleared first so a column the farm has no record for shows blank.
            tvleft.setText("");
            tvRight.setText("");

            for (int i = 0; i < infoBeansList.size(); i++) {
                TableBeanTarget.InfosBean infoBeans = infoBeansList.get(i);
                String z_small_nm = infoBeans.getZ_small_nm();
                // If several records share the column's name, the last one in the farm's list sets
                // the text.
                if (z_small_nm.equals(infoBeansMaxList.get(j).getZ_small_nm())) {
                    LogU.debug("sizesize", "=============");
                    int correction=infoBeans.getZ_correlation();
                    double tx=infoBeans.getZ_show_val();
                    double bz=infoBeans.getZ_val();
                    tvleft.setText(bz + "");
                    tvRight.setText(tx + "");
                    // With correlation 1 a shown value below z_val turns red, otherwise one above
                    // it does; e.g. correlation 1, z_val 90.0, z_show_val 85.0 gives red "85.0",
                    // while correlation 0 with the same numbers keeps the default colour.
                    if(correction==1){
                        if(tx<bz){
                            tvRight.setTextColor(context.getResources().getColor(R.color.red));
                        }
                    }else{
                        if(tx>bz){
                            tvRight.setTextColor(context.getResources().getColor(R.color.red));
                        }
                    }
                }
            }

        }
        return view;
    }

    /**
     * Replaces all three references and redraws every visible row.
     */
    public void notifyData(List<String> zcNameList, Map<String, List<TableBeanTarget.InfosBean>> map, List<TableBeanTarget.InfosBean>infoBeansMaxList) {
        this.zcNameList = zcNameList;
        this.map = map;
        this.infoBeansMaxList=infoBeansMaxList;
        LogU.debug("yyyyyyy","notifyData="+"infoBeansMaxList="+infoBeansMaxList.size());
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tvData;
        LinearLayout linContent;
    }

}
