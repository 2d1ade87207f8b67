/*
 * Adapts a list of material_item_t price entries to rows of the item_material_price layout,
 * showing name, origin field, price with a unit suffix, and date. Row views are recycled through a
 * ViewHolder kept in each view's tag. The intentFlag fixed at construction picks the unit for
 * every row.
 */
package com.alrerel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alrerel.bean.material_item;
import com.zhuok.alrerel.R;

import java.util.List;

/**
 * 原料/猪价行情列表：名称、产地（猪价为类型）、价格、日期。
 * intentFlag 0 为原料（元/吨），1 为猪价（元/公斤）。
 */
public class materialAdapter extends ArrayAdapter<material_item.material_item_t> {

	private LayoutInflater layoutInflater;
	/**
	 * Only the value 1 switches the unit to yuan per kilogram; any other value, not just 0, gives
	 * yuan per ton.
	 */
	private int intentFlag;

	public materialAdapter(Context context, int textViewResourceId,
			List<material_item.material_item_t> objects, int intentFlag) {
		super(context, textViewResourceId, objects);
		layoutInflater = LayoutInflater.from(context);
		this.intentFlag = intentFlag;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row inflates the layout and looks up its four TextViews; a recycled row
		// reuses the holder from its tag, so each view does the lookups once.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_material_price, parent, false);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_material_price_name);
			holder.tv_port = (TextView) convertView.findViewById(R.id.tv_material_price_port);
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_material_price_money);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_material_price_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		material_item.material_item_t item = getItem(position);
		holder.tv_name.setText(text(item.getS_stuff_nm()));
		holder.tv_port.setText(text(item.getS_port_nm()));
		// Example: money "3200" with intentFlag 0 shows "3200 元/吨"; a null money with flag 1 shows
		// " 元/公斤".
		holder.tv_money.setText(text(item.getS_money()) + (intentFlag == 1 ? " 元/公斤" : " 元/吨"));
		holder.tv_date.setText(text(item.getS_date()));
		return convertView;
	}

	private static String text(String s) {
		return s == null ? "" : s;
	}

	private static class ViewHolder {
		TextView tv_name;
		TextView tv_port;
		TextView tv_money;
		TextView tv_date;
	}
}
