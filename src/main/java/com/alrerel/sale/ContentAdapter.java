/*
 * Adapter over a caller-supplied list of Content that shows name and price in item_order_content
 * rows. Each row keeps its TextViews in a ViewHolder stored as the view tag. The list is held by
 * reference, so changes made to it show after notifyDataSetChanged.
 */
package com.alrerel.sale;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zhuok.alrerel.R;

import java.util.List;

/**
 * 订单商品列表：名称与价格
 */
public class ContentAdapter extends BaseAdapter {

	private List<Content> list;
	private LayoutInflater inflater;

	public ContentAdapter(List<Content> list, Context context) {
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
			convertView = inflater.inflate(R.layout.item_order_content, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_order_content_name);
			holder.price = (TextView) convertView.findViewById(R.id.tv_order_content_price);
			convertView.setTag(holder);
		} else {
			// A recycled row always carries the holder set when it was first inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		Content content = list.get(position);
		holder.name.setText(content.getName());
		holder.price.setText(content.getPrice());
		return convertView;
	}

	private static class ViewHolder {
		TextView name;
		TextView price;
	}
}
