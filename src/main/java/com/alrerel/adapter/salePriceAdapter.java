/*
 * Lists sale prices as rows of farm, product name, price with unit, date and enabled state,
 * recycling row views through a holder kept in each view's tag. Each row's edit label starts
 * EditSalePriceActivity for a result with REQUEST_EDIT_CODE, passing the row position and the
 * item, so the result can be matched back to its row. For the visitor account a dialog is shown
 * instead and nothing is started. The context must be an Activity, since the edit click casts it
 * to start that screen.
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
import android.widget.TextView;

import com.alrerel.bean.UserInfo;
import com.alrerel.bean.saleprice_item;
import com.alrerel.factory.EditSalePriceActivity;
import com.alrerel.method.func;
import com.utils.dialog.CustomDialogUtils;
import com.zhuok.alrerel.R;

import java.util.List;

/**
 * 销售价格列表：猪场、品名、价格/单位、日期、启用状态；点"修改"打开编辑界面（请求码201，带"salePriceVO"与"position"）
 */
public class salePriceAdapter extends ArrayAdapter<saleprice_item.saleprice_item_t> {

    /**
     * SalePriceActivity 在 onActivityResult 中按此请求码取回修改后的记录
     */
    public static final int REQUEST_EDIT_CODE = 201;

    /**
     * Kept for the edit click handler, which shows the visitor dialog with it and casts it to
     * Activity to start the edit screen.
     */
    private Context ctx;
    private LayoutInflater layoutInflater;

    public salePriceAdapter(Context context, int textViewResourceId,
                            List<saleprice_item.saleprice_item_t> objects) {
        super(context, textViewResourceId, objects);
        this.ctx = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row inflates item_sale_price and looks up its six TextViews; a reused row
        // takes the holder from its tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_sale_price, parent, false);
            holder = new ViewHolder();
            holder.tv_org = (TextView) convertView.findViewById(R.id.tv_sale_price_org);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_sale_price_name);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_sale_price_price);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_sale_price_date);
            holder.tv_use_tag = (TextView) convertView.findViewById(R.id.tv_sale_price_use_tag);
            holder.tv_edit = (TextView) convertView.findViewById(R.id.tv_sale_price_edit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final saleprice_item.saleprice_item_t item = getItem(position);
        holder.tv_org.setText(text(item.getZ_org_nm()));
        holder.tv_name.setText(text(item.getZ_sale_name()));
        // Example: price "15.5" with measure "kg" shows "15.5 元/kg"; a null part becomes an empty
        // string instead of the text null.
        holder.tv_price.setText(text(item.getZ_price()) + " 元/" + text(item.getZ_measure()));
        holder.tv_date.setText(text(item.getZ_make_dt()));
        // Only "0" means not enabled (red); null or any other value is shown as enabled (green).
        // Both branches set text and colour, so a recycled row is fully reset.
        if ("0".equals(item.getZ_use_tag())) {
            holder.tv_use_tag.setText("未启用");
            holder.tv_use_tag.setTextColor(Color.RED);
        } else {
            holder.tv_use_tag.setText("已启用");
            holder.tv_use_tag.setTextColor(Color.GREEN);
        }
        // A fresh listener on each bind captures this row's position and item; reusing the first
        // one would edit whichever record the view first showed.
        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfo usrInfo = func.getUserInfo();
                // With no user info, the id becomes an empty string instead of throwing, and the
                // visitor check runs on that value.
                String usrId = usrInfo == null ? "" : usrInfo.getId_key();
                // The visitor account is matched by id against func.TEST_USER_ID; the early return
                // keeps the edit screen from opening.
                if (func.TEST_USER_ID.equals(usrId)) {//为访客账号时提示
                    CustomDialogUtils.getInstance().CostomDialogTestCount(ctx);
                    return;
                }
                Intent it = new Intent(ctx, EditSalePriceActivity.class);
                Bundle param = new Bundle();
                // The position is the adapter index at bind time; it travels with the item so the
                // returned record can replace the right row.
                param.putInt("position", position);
                param.putSerializable("salePriceVO", item);
                it.putExtras(param);
                ((Activity) ctx).startActivityForResult(it, REQUEST_EDIT_CODE);
            }
        });
        return convertView;
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    private static class ViewHolder {
        TextView tv_org, tv_name, tv_price, tv_date, tv_use_tag, tv_edit;
    }
}
