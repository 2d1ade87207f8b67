/*
 * Shows a list of rows with a ring chart drawn from the same data above it. Callers set the data
 * with setPieList and the row style with setListFlag, before the view exists, when onCreateView
 * applies them, or afterwards, when setPieList applies the data at once. flag 1 hides the ring
 * chart; a non-zero listFlag switches rows to the three pig columns, drops the dividers and shows
 * the ll_zrst view.
 */
package com.alrerel.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alrerel.bean.PieListViewEntity;
import com.alrerel.listview.abslistview.CommonAdapter;
import com.alrerel.listview.abslistview.ViewHolder;
import com.zhuok.alrerel.R;
import com.zhy.view.MineCircleView;

import java.util.ArrayList;
import java.util.List;

public class PieFragment extends BaseFragment {

	private List<PieListViewEntity.PieListViewItem> list = new ArrayList<PieListViewEntity.PieListViewItem>();
	/**
	 * 为1时隐藏圆环图
	 */
	private int flag = 0;
	
	/**
	 * listview的类型
	 */
	private int listFlag = 0;
	
	/**
	 * Row layout for adapters built from now on; setListFlag keeps it matched to listFlag.
	 */
	private int layoutId = R.layout.item_pie;
	
	protected List<Integer> color;
	
	private MineCircleView mine_circle_view;
	
	private ListView listView;

	private MyListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fg_pie_lv, null);

		
		listView = (ListView) view.findViewById(R.id.lv_pie);
		mine_circle_view = (MineCircleView) view.findViewById(R.id.mine_circle_view);
		
		
		if(flag == 1){
			mine_circle_view.setVisibility(View.GONE);
		}else{
			mine_circle_view.initData(list);
		}
		
		if(listFlag != 0){
			listView.setDividerHeight(0);
			
            view.findViewById(R.id.ll_zrst).setVisibility(View.VISIBLE);
            
		}
		
		
		adapter = new MyListAdapter(getContext(), layoutId, list);
		listView.setAdapter(adapter);

		return view;
	}


	/**
	 * Null data becomes an empty list. Views are touched only once they exist; before that the
	 * stored data and flag wait for onCreateView.
	 */
	public void setPieList(List<PieListViewEntity.PieListViewItem> data, int flag) {
		
		if(data == null){
			data = new ArrayList<PieListViewEntity.PieListViewItem>();
		}
		this.flag = flag;
		this.list = data;
		if(mine_circle_view != null){
			if(flag == 1){
				mine_circle_view.setVisibility(View.GONE);
			}else{
				mine_circle_view.initData(data);
			}
		}
		
		if(getContext() != null && listView != null){
			adapter = new MyListAdapter(getContext(), layoutId, list);
			listView.setAdapter(adapter);
		}
	}
	
	
	
	
	
	
	public int getListFlag() {
		return listFlag;
	}

	/**
	 * Affects only adapters built after this call; the dividers and ll_zrst view are set just in
	 * onCreateView, so call this before the view is created.
	 */
	public void setListFlag(int listFlag) {
		this.listFlag = listFlag;
		this.layoutId = listFlag == 0 ? R.layout.item_pie : R.layout.inc_zrst_item;
	}

	
	private class MyListAdapter extends CommonAdapter<PieListViewEntity.PieListViewItem>{

		public MyListAdapter(Context context, int layoutId,
				List<PieListViewEntity.PieListViewItem> datas) {
			super(context, layoutId, datas);
		}

		@Override
		public void convert(ViewHolder holder, PieListViewEntity.PieListViewItem item) {
			if (item == null) {
				return;
			}

			if(listFlag == 0){
				holder.setText(R.id.tv_type, item.getType());
				holder.setText(R.id.tv_number, item.getNumber());
				holder.setText(R.id.tv_percent, item.getPercent());
			}else{
				holder.setText(R.id.tv_pig_type, item.getType());
				holder.setText(R.id.tv_pig_die, item.getDie_number());
				holder.setText(R.id.tv_pig_elimination, item.getElimination_number());
				// Row 0 is drawn red and the rest black; the else branch is needed because
				// ListView can reuse a row view for another position.
				if (holder.getPosition() == 0) {
					((TextView) holder.getView(R.id.tv_pig_type)).setTextColor(Color.RED);
					((TextView) holder.getView(R.id.tv_pig_die)).setTextColor(Color.RED);
					((TextView) holder.getView(R.id.tv_pig_elimination)).setTextColor(Color.RED);
				} else {
					((TextView) holder.getView(R.id.tv_pig_type)).setTextColor(Color.BLACK);
					((TextView) holder.getView(R.id.tv_pig_die)).setTextColor(Color.BLACK);
					((TextView) holder.getView(R.id.tv_pig_elimination)).setTextColor(Color.BLACK);
				}
			}
		}
	}

}
