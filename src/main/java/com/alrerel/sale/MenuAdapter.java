/*
 * Adapter over a caller-supplied list of Menu that shows icon and name in item_order_menu rows.
 * Each row keeps its views in a ViewHolder stored as the view tag. The list is held by reference,
 * so changes made to it show after notifyDataSetChanged.
 */
package com.alrerel.sale;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhuok.alrerel.R;

import java.util.List;

/**
 * 订单商品分类列表：图标与名称
 */
public class MenuAdapter extends BaseAdapter {

	private List<Menu> list;
	private LayoutInflater inflater;

	public MenuAdapter(List<Menu> list, Context context) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list view asks for no items.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with the parent for layout params but not attached, as the list attaches
			// rows itself.
			convertView = inflater.inflate(R.layout.item_order_menu, parent, false);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img_order_menu);
			holder.name = (TextView) convertView.findViewById(R.id.tv_order_menu);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Menu menu = list.get(position);
		// img has to be a valid drawable resource id for setImageResource.
		holder.img.setImageResource(menu.getImg());
		holder.name.setText(menu.getName());
		return convertView;
	}

	private static class ViewHolder {
		ImageView img;
		TextView name;
	}
}
