/*
 * Shows follow search results as rows of title, info and a follow-state label, recycling row views
 * through a holder kept in each view's tag. The state text and its colour are set in both
 * branches, so a recycled row never keeps the previous item's state.
 */
package com.alrerel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alrerel.bean.follow_item;
import com.zhuok.alrerel.R;

import java.util.List;

/**
 * 添加关注的搜索结果：标题、内容与关注状态（follow_tag 为"0"时未关注）
 */
public class newFollowAdapter extends ArrayAdapter<follow_item.follow_item_t> {

	private LayoutInflater layoutInflater;

	public newFollowAdapter(Context context, int textViewResourceId,
			List<follow_item.follow_item_t> objects, String type) {
		super(context, textViewResourceId, objects);
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row inflates item_new_follow and caches its three TextViews; a reused row takes
		// the cached holder from its tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_new_follow, parent, false);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_new_follow_title);
			holder.tv_info = (TextView) convertView.findViewById(R.id.tv_new_follow_info);
			holder.tv_state = (TextView) convertView.findViewById(R.id.tv_new_follow_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		follow_item.follow_item_t item = getItem(position);
		holder.tv_title.setText(item.getTitle() == null ? "" : item.getTitle());
		holder.tv_info.setText(item.getInfo() == null ? "" : item.getInfo());
		// Only the exact string "0" counts as not followed (grey); null, empty or any other value
		// falls to the followed branch, shown in blue.
		if ("0".equals(item.getFollow_tag())) {
			holder.tv_state.setText("未关注");
			holder.tv_state.setTextColor(Color.GRAY);
		} else {
			holder.tv_state.setText("已关注");
			holder.tv_state.setTextColor(Color.parseColor("#2EA7E0"));
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView tv_title;
		TextView tv_info;
		TextView tv_state;
	}
}
