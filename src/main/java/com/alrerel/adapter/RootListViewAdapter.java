/*
 * Shows items by their toString text and paints the selected position light grey and all others
 * white. setItems and setSelectedPosition only store values, so the caller must call
 * notifyDataSetChanged for the list to redraw.
 */
package com.alrerel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrerel.bean.DormCdItem;

import java.util.List;

import com.zhuok.alrerel.R;

/**
 * Lists the first-level dorms by name; the selected row is highlighted so the second list beside
 * it shows whose entries it holds.
 */
public class RootListViewAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<DormCdItem> items;
	/**
	 * -1 means nothing is selected, since no position can match it.
	 */
	private int selectedPosition = -1;

	public RootListViewAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setItems(List<DormCdItem> items) {
		this.items = items;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.root_listview_item, parent, false);
			holder.item_text = (TextView) convertView.findViewById(R.id.item_name_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The name shown is whatever the item's toString returns.
		holder.item_text.setText(items.get(position).toString());
		// 选中项浅灰底
		convertView.setBackgroundColor(position == selectedPosition ? Color.parseColor("#E0E0E0") : Color.WHITE);
		return convertView;
	}

	class ViewHolder {
		TextView item_text;
	}
}
