/*
 * Lists the detail lines of one warning. A line with a non-empty z_zzda_id shows the item name,
 * column number, individual number, value and remark, and tapping it opens an archive screen
 * chosen by the record's sex code. A line with an empty z_zzda_id is a summary row: it shows only
 * its remark in tv_total and cannot be clicked.
 */
package com.alrerel.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrerel.activity.ArchivesBoarActivity;
import com.alrerel.activity.ArchivesDetailActivity;
import com.alrerel.activity.BrowserActivity;
import com.alrerel.bean.yjxx_xx_item;
import com.zhuok.alrerel.R;

import java.util.List;

public class yjxx_xxAdapter extends BaseAdapter {
    public static final String INTENT_KEY_Z_ZZDA_ID = "z_zzda_id";
    /**
     * Extra key, always sent with the value 1 when an archive screen is opened.
     */
    public static final String INTENT_KEY_FLAG = "flag";

    /**
     * Held by reference, not copied, so the caller must call notifyDataSetChanged after changing
     * it.
     */
    private List<yjxx_xx_item> childList;
    private Context context;

    public yjxx_xxAdapter(Context context, List<yjxx_xx_item> childList) {
        this.context = context;
        this.childList = childList;
    }

    /**
     * Item ids are plain positions, so they do not follow an item when the list changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getCount() {
        return childList.size();
    }

    @Override
    public Object getItem(int position) {
        return childList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Holds the detail-row views and the summary view of the same layout. Each bind shows one
     * group and hides the other.
     */
    private class ChildViewHolder {
        private TextView item1;
        private TextView item2;
        private TextView item3;
        private TextView tv_dorm_nm;
        private TextView tv_total;
        private TextView z_column_no;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        if (convertView == null) {
            // Inflated with no parent, so the layout's root layout parameters are not applied
            // against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.yjxx_xx_lv, null);
            holder = new ChildViewHolder();
            holder.tv_dorm_nm = (TextView) convertView.findViewById(R.id.tv_dorm_nm);
            holder.z_column_no = (TextView) convertView.findViewById(R.id.z_column_no);
            holder.item1 = (TextView) convertView.findViewById(R.id.textView1);
            holder.item2 = (TextView) convertView.findViewById(R.id.textView2);
            holder.item3 = (TextView) convertView.findViewById(R.id.textView3);
            holder.tv_total = (TextView) convertView.findViewById(R.id.tv_total);
            convertView.setTag(holder);

        } else {

            holder = (ChildViewHolder) convertView.getTag();

        }

        // A null z_zzda_id does not equal "", so such a line is also shown as a detail row.
        if(!"".equals(childList.get(position).getZ_zzda_id())){
            holder.tv_dorm_nm.setText(childList.get(position).getZ_item_nm());
            holder.item1.setText(childList.get(position).getOne_no());
            holder.item2.setText(childList.get(position).getValue());
            holder.item3.setText(childList.get(position).getRem());
            holder.z_column_no.setText(childList.get(position).getZ_column_no());
            // Visibility is set in both branches, because a recycled view may have last shown the
            // other kind of row.
            holder.tv_dorm_nm.setVisibility(View.VISIBLE);
            holder.z_column_no.setVisibility(View.VISIBLE);
            holder.item1.setVisibility(View.VISIBLE);
            holder.item2.setVisibility(View.VISIBLE);
            holder.item3.setVisibility(View.VISIBLE);
            holder.tv_total.setVisibility(View.GONE);
            convertView.setOnClickListener(new View.OnClickListener() {
                                               public void onClick(View v) {
                    String z_zzda_id = childList.get(position).getZ_zzda_id();
                    // Sex code 2 opens ArchivesDetailActivity, 1 opens ArchivesBoarActivity, and
                    // any other value opens BrowserActivity.
                    int z_sex = childList.get(position).getZ_sex();
                    Intent intent;
                    if(z_sex==2){
                        intent = new Intent(context, ArchivesDetailActivity.class);
                    }else if(z_sex==1){
                        intent = new Intent(context, ArchivesBoarActivity.class);
                    }else {
                        intent = new Intent(context, BrowserActivity.class);
                    }
                    Bundle bundle=new Bundle();
                    // Every target screen receives the individual number as z_one_num and the
                    // archive id as id_key.
                    bundle.putString("z_one_num",childList.get(position).getOne_no());
                    bundle.putString("id_key",z_zzda_id);
                    bundle.putInt(INTENT_KEY_FLAG,1);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
            );
        }else {
            holder.tv_total.setText(childList.get(position).getRem());
            // Removes a listener left over from recycling, so a summary row cannot be clicked.
            convertView.setOnClickListener(null);
            holder.tv_dorm_nm.setVisibility(View.GONE);
            holder.z_column_no.setVisibility(View.GONE);
            holder.item1.setVisibility(View.GONE);
            holder.item2.setVisibility(View.GONE);
            holder.item3.setVisibility(View.GONE);
            holder.tv_total.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
