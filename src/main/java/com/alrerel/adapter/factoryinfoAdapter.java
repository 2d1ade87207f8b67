/*
 * Shows one row per factory record, with organisation, sow count, date and a published/unpublished
 * mark, and opens an edit screen from each row's edit control. The edit control checks the current
 * user's id_key first: one fixed value gets a dialog from CustomDialogUtils, and any other user
 * gets the edit screen.
 */
package com.alrerel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrerel.bean.UserInfo;
import com.alrerel.bean.factoryinfo_item;
import com.alrerel.factory.EditFactoryInfoActivity;
import com.alrerel.method.func;
import com.utils.dialog.CustomDialogUtils;
import com.zhuok.alrerel.R;

import java.io.Serializable;
import java.util.List;

/** 厂家信息适配器
 */
public class factoryinfoAdapter extends ArrayAdapter {

    private Context ctx;
    private LayoutInflater layoutInflater = null;
    private List<factoryinfo_item.factoryinfo_item_t> items;
    /**
     * Request code for the edit screen, so the host Activity's onActivityResult can tell its reply
     * apart.
     */
    public static final int REQUEST_BREED_CODE = 0xc9;

    /**
     * Same value as Activity.RESULT_OK (-1).
     */
    private static int RESULT_OK = -1;

    /**
     * objects is kept as the caller's list, so getCount and getView always reflect its current
     * contents.
     */
    public factoryinfoAdapter(Context context, int textViewResourceId,
                              List objects){
        super(context, textViewResourceId, objects);
        layoutInflater = LayoutInflater.from(context);
        this.items=objects;
        this.ctx=context;

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {

            convertView = layoutInflater.inflate(
                    R.layout.factoryinfo_record_item, null);
            holder = new ViewHolder();

            holder.item1 = (TextView) convertView
                    .findViewById(R.id.item1);
            holder.item2 = (TextView) convertView
                    .findViewById(R.id.item2);
            holder.item3 = (TextView) convertView
                    .findViewById(R.id.item3);

            holder.item4 = (TextView) convertView.findViewById(R.id.tv_use_tag);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.item1.setText(items.get(position).getZ_org_nm());
        holder.item2.setText(items.get(position).getZ_sow_num());
        holder.item3.setText(items.get(position).getZ_make_dt());

        // Only the exact string "0" counts as unpublished; null or any other value shows the green
        // published text.
        if ("0".equals(items.get(position).getZ_use_tag())) {
            holder.item4.setText("未公布");
            holder.item4.setTextColor(Color.RED);
        } else {
            holder.item4.setText("已公布");
            holder.item4.setTextColor(Color.GREEN);
        }

        // Looked up on every bind rather than cached in the holder, and its listener is replaced
        // each time so it captures the current position.
        LinearLayout ll_edit=(LinearLayout)convertView.findViewById(R.id.ll_edit);
        ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfo usrInfo = func.getUserInfo();
                // With no user loaded, the id becomes "" and the user is treated as a normal one.
                String usrId = usrInfo == null ? "" : usrInfo.getId_key();
                if("907904".equals(usrId)){//为访客账号时提示
                    CustomDialogUtils.getInstance().CostomDialogTestCount(ctx);
                }else{
                    // The Bundle carries the row index and the item, so the edit screen can report
                    // which row changed; the item must be Serializable or the cast fails.
                    Intent it = new Intent();
                    Bundle param = new Bundle();
                    param.putInt("position", position);
                    param.putSerializable("factoryVO", (Serializable)(items.get(position)));
                    it.putExtras(param);
                    ((Activity)ctx).setResult(RESULT_OK, it);

                    // The Intent is first passed to setResult on the host, then given its target
                    // class and started for a result.
                    it.setClass(ctx, EditFactoryInfoActivity.class);
                    ((Activity)ctx).startActivityForResult(it, REQUEST_BREED_CODE);
                }
            }
        });

        return convertView;
    }

    private static class ViewHolder {
        private TextView item1, item2, item3,item4;
    }
}
