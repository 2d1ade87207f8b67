/*
 * Lists gather records in a paged search list built on SearchManagerActivity. setData sets up the
 * entity, the row layout and the search key, and when the activity is opened from a scan it puts
 * the scanned record first. getDataFormServer then fills or extends the list from each server
 * page. Both paths set flag 1 on the first record seen for each gather date and record that date
 * in flagDate.
 */
package com.alrerel.activity;

import com.alrerel.adapter.GatherRecordAdapter;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.GatherRecordEntity;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.List;

public class GatherRecordSearchActivity extends SearchManagerActivity{
	private GatherRecordAdapter adapter;
	private List<GatherRecordEntity.GatherRecordItem> list = new ArrayList<GatherRecordEntity.GatherRecordItem>();
	@Override
	public void setData(){
		super.setData();
		entity= new GatherRecordEntity();
		flateId = R.layout.inflate_cj_record;
		searchParams = "z_one_no";
		addClassName += "NewCaiJingActivity";
		if (getIntent().getIntExtra("main_scan",-1) == 1){
			GatherRecordEntity.GatherRecordItem temp = (GatherRecordEntity.GatherRecordItem)
					getIntent().getSerializableExtra("result_to_search");
			temp.setFlag(1);
			if (!flagDate.contains(temp.getZ_gather_date()))
				flagDate.add(temp.getZ_gather_date());
			list.add(0,temp);
			// If the record below now has the same date as the inserted one, its flag is cleared,
			// so only the top record of that date keeps flag 1.
			if (list.size() > 1){
				if (temp.getZ_gather_date().equals(list.get(1).getZ_gather_date()))
					list.get(1).setFlag(0);
			}
			if (adapter == null){
				adapter = new GatherRecordAdapter(this,android.R.layout.simple_list_item_1,flateId,list);
				xListView.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	public void getDataFormServer(BaseEntity entity,int flag){
		GatherRecordEntity gre = (GatherRecordEntity)entity;
		for (int i =0;i < gre.info.size();i++){
			if (!flagDate.contains(gre.info.get(i).getZ_gather_date())){
				gre.info.get(i).setFlag(1);
				flagDate.add(gre.info.get(i).getZ_gather_date());
			}
		}
		// Page one replaces both the list and the adapter, and later pages append to the current
		// list. Any page with fewer than 19 records, for example 12, turns off pull-to-load.
		if (start == 1){
			list = gre.info;
			adapter = new GatherRecordAdapter(this,android.R.layout.simple_list_item_1,flateId,list);
			xListView.setAdapter(adapter);
			if (gre.info.size() < 19){
				xListView.setPullLoadEnable(false);
			}
		}
		else{
			list.addAll(gre.info);
			if(adapter != null){
				adapter.notifyDataSetChanged();
			}
			if (gre.info.size() < Integer.parseInt("19")){
				xListView.setPullLoadEnable(false);
			}
		}
	}
}
