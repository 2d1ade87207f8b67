/*
 * Lists pigs for choosing one. Each row shows the individual number, current status and dorm, and
 * when type is 2 also a days column. Tapping a row puts the tapped one_no_item as a Parcelable
 * under "one_noVO" in the result Intent, sets RESULT_OK and finishes the hosting Activity. The
 * constructor's context must therefore be an Activity.
 */
package com.alrerel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alrerel.bean.one_no_item;
import com.zhuok.alrerel.R;

import java.util.List;

/**
 * 个体号选择列表（one_noActivity）：一行一头猪，点击后把该猪（one_noVO）返回给录入界面。
 * type 1 只显示个体号、状态和栏舍；type 2 另显示天数（失配、怀孕或哺乳天数，列名由one_noActivity设置）。
 */
public class one_noAdapter extends ArrayAdapter<one_no_item> {

	private int type;
	private LayoutInflater inflater;

	public one_noAdapter(Context context, int resource, List<one_no_item> objects, int type) {
		super(context, resource, objects);
		this.type = type;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewCache viewCache;
		// Rows are inflated once and their four TextViews cached in a ViewCache on the view tag;
		// recycled rows reuse that cache.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.brd_item_one_no, parent, false);
			viewCache = new ViewCache(convertView);
			convertView.setTag(viewCache);
		} else {
			viewCache = (ViewCache) convertView.getTag();
		}
		final one_no_item item = getItem(position);
		viewCache.tvOneNo.setText(item.getZ_one_no());
		viewCache.tvStatus.setText(item.getZ_dq_status_nm());
		viewCache.tvDorm.setText(item.getZ_dq_dorm_nm());
		// Visibility is set in both branches: only type 2 shows the days, and any other type hides
		// the view, so a reused row never carries over a stale state.
		if (type == 2) {
			viewCache.tvDays.setVisibility(View.VISIBLE);
			viewCache.tvDays.setText(item.getZ_days());
		} else {
			viewCache.tvDays.setVisibility(View.GONE);
		}
		// A new listener is attached on each bind so it captures this position's item; keeping the
		// first one would return the pig the recycled view first showed.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast throws ClassCastException if the adapter was built with a context that
				// is not an Activity.
				Activity activity = (Activity) getContext();
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putParcelable("one_noVO", item);
				intent.putExtras(bundle);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
		});
		return convertView;
	}

	private final class ViewCache {
		TextView tvOneNo, tvStatus, tvDorm, tvDays;

		ViewCache(View baseView) {
			tvOneNo = (TextView) baseView.findViewById(R.id.brd_tv_one_no);
			tvStatus = (TextView) baseView.findViewById(R.id.brd_tv_status);
			tvDorm = (TextView) baseView.findViewById(R.id.brd_tv_dorm);
			tvDays = (TextView) baseView.findViewById(R.id.brd_tv_days);
		}
	}
}
