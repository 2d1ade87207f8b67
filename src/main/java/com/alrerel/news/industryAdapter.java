/*
 * Binds newsInfo_t items from the ArrayAdapter's list into item_industry_news rows, showing title
 * and date. Each row keeps its TextViews in a ViewHolder stored as the view tag, so recycled rows
 * skip findViewById. getView inflates its own layout instead of the resource passed to the super
 * constructor.
 */
package com.alrerel.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zhuok.alrerel.R;

import java.util.List;

/**
 * 资讯列表适配器：每行显示标题与发布时间
 */
public class industryAdapter extends ArrayAdapter<newsInfo.newsInfo_t> {

	private LayoutInflater layoutInflater;

	public industryAdapter(Context context, int textViewResourceId,
			List<newsInfo.newsInfo_t> objects) {
		super(context, textViewResourceId, objects);
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with the parent for layout params but not attached to it, as the list
			// attaches rows itself.
			convertView = layoutInflater.inflate(R.layout.item_industry_news, parent, false);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_news_item_title);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_news_item_date);
			convertView.setTag(holder);
		} else {
			// A recycled row always carries the holder set when it was first inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		newsInfo.newsInfo_t item = getItem(position);
		holder.tv_title.setText(item.getTitle());
		holder.tv_date.setText(item.getUp_date());
		return convertView;
	}

	private static class ViewHolder {
		TextView tv_title;
		TextView tv_date;
	}
}
