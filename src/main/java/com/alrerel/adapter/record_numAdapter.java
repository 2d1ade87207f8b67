/*
 * Lists breeding record numbers for choosing one. Each row shows the record number plus labelled
 * breed date, expected delivery date and boar name. Tapping a row returns the record_num_item as a
 * Parcelable under "record_numVO" with RESULT_OK and finishes the hosting Activity. The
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

import com.alrerel.bean.record_num_item;
import com.zhuok.alrerel.R;

import java.util.List;

/**
 * 配种（分娩）记录号选择列表（record_numActivity）：显示记录号、配种日期、预产日期和首配公猪，
 * 点击后把该记录（record_numVO）返回给录入界面。type目前只有1（record_numActivity两种记录都用1）。
 */
public class record_numAdapter extends ArrayAdapter<record_num_item> {

	private LayoutInflater inflater;

	public record_numAdapter(Context context, int resource, List<record_num_item> objects, int type) {
		super(context, resource, objects);
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewCache viewCache;
		// A fresh row inflates brd_item_record_num and caches its four TextViews in a ViewCache on
		// the tag; recycled rows skip the lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.brd_item_record_num, parent, false);
			viewCache = new ViewCache(convertView);
			convertView.setTag(viewCache);
		} else {
			viewCache = (ViewCache) convertView.getTag();
		}
		final record_num_item item = getItem(position);
		viewCache.tvRecordNum.setText(item.getRecord_num());
		// Each value follows a fixed Chinese label joined by plain concatenation, e.g. "配种 " +
		// breed date.
		viewCache.tvBreedDate.setText("配种 " + item.getBreed_date());
		viewCache.tvYcDate.setText("预产 " + item.getZ_yc_date());
		viewCache.tvGz.setText("公猪 " + item.getBreed_gz_nm());
		// The listener is replaced on every bind so a tap returns the item now shown in this row,
		// not the one the recycled view first held.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast requires the adapter's context to be an Activity, otherwise the tap
				// throws ClassCastException.
				Activity activity = (Activity) getContext();
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putParcelable("record_numVO", item);
				intent.putExtras(bundle);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
		});
		return convertView;
	}

	private final class ViewCache {
		TextView tvRecordNum, tvBreedDate, tvYcDate, tvGz;

		ViewCache(View baseView) {
			tvRecordNum = (TextView) baseView.findViewById(R.id.brd_tv_record_num);
			tvBreedDate = (TextView) baseView.findViewById(R.id.brd_tv_breed_date);
			tvYcDate = (TextView) baseView.findViewById(R.id.brd_tv_yc_date);
			tvGz = (TextView) baseView.findViewById(R.id.brd_tv_gz);
		}
	}
}
