/*
 * Lists breeding records grouped by week, so that the signed-in staff member can submit, unsubmit,
 * edit or delete records they entered, or look one up by scanning a code. Each server request
 * carries an integer tag that starts with a digit naming the action: 1 loads the weeks, 6 loads
 * one week's records, 2, 3 and 4 submit, unsubmit or delete, and 5 returns a scanned lookup.
 * getDataFormServer decodes that tag to route the reply. The parallel pending lists keep each
 * action's row position and item until its reply arrives. groupList and childList must stay
 * index-aligned, one child list per week group.
 */
package com.alrerel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.MyBaseEntity;
import com.alrerel.bean.PeiZhongGroupEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.bean.WeekChildBaseEntity;
import com.alrerel.bean.WeekGroupBaseEntity;
import com.alrerel.bean.breed_item;
import com.alrerel.method.func;
import com.cyridor.AlreRel.activity.NewBreedActivity;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PeiZhongSearchActivity  extends BreedSearchActivity<PeiZhongGroupEntity, breed_item.breed_item1>{
	/**
	 * Each pending list pairs with the items list below it by index. A request's position and item
	 * are added together and removed together when its reply arrives.
	 */
	private List<Position> submitList = new ArrayList<Position>();
	private List<breed_item.breed_item1> submitItems = new ArrayList<breed_item.breed_item1>();
	private List<Position> antiSubmitList = new ArrayList<Position>();
	private List<breed_item.breed_item1> antiSubmitItems = new ArrayList<breed_item.breed_item1>();
	private List<Position> deleteList = new ArrayList<Position>();
	private List<breed_item.breed_item1> deleteItems = new ArrayList<breed_item.breed_item1>();
	
	@Override
	protected void initData() {
		scanUrl = "breedInfoById";
		flagSearch = 1;
		titleName = "配种管理";
		addClassName += "NewBreedActivity";
		
		classList[0] = PeiZhongGroupEntity.class;
		classList[1] = breed_item.breed_item1.class;
		scanSearchEntity = new breed_item();
	}
	
	@Override
	public void addEvent() {
		super.addEvent();
		mineSearchView.setErweiEvent(this, "com.zxing.activity.CaptureActivity");
	}
	
	@Override
	protected Map<String,  String> getSearchParams() {
		Map<String, String> params = super.getSearchParams();
		params.put("type", "1");
		return params;
	}

	@Override
	protected Map<String, String> getSearchInfoParams(String date) {
		Map<String, String> params = super.getSearchInfoParams(date);
		params.put("type", "1");
		return params;
	}
	
	@Override
	public void onClickGroup(int i) {
		super.onClickGroup(i);
		if(childList.get(i).size() != 0) {
			return;
		}
		String tag = i + "";
		int loadTag = Integer.valueOf("6"+tag);
		presenter.getTypeObject(searchInfoUrl, searchInfoEntity, getSearchInfoParams(groupList.get(i).getZ_weeks()), loadTag, classList[1]);
	}
	
	@Override
	public void submit(final int groupPosition, final int childPosition) {
		
		breed_item.breed_item1 child = childList.get(groupPosition).get(childPosition);
		UserInfo info = func.getUserInfo();
		if(!child.getZ_entering_staff().equals(info==null?"":info.getId_key())) {
			message(getString(R.string.record_isnot_corrent_people));
			return;
		}
		if("已提交".equals(child.getAudit_mark_nm())) {
			message(getString(R.string.not_submit));
			return;
		}
		
		String idKey = child.getVou_id();
		Map<String,String> params = new HashMap<String,String>();
		params.put("idkey", idKey);
		params.put("type", "1");
		params.put("source", "1");
		// Tag is "2" + group + child. For example, group 1 and child 12 give "2112", which the
		// reply handler rebuilds from the stored Position to match the reply.
		String requestCode = "2"+groupPosition+childPosition;
		presenter.getObject("ReferOrUnReferRecord", new MyBaseEntity(), params, Integer.valueOf(requestCode));
		
		submitList.add(new Position(groupPosition, childPosition));
		submitItems.add(child);
	}
	
	@Override
	public void antiSubmit(final int groupPosition, final int childPosition) {
		breed_item.breed_item1 child = childList.get(groupPosition).get(childPosition);
		UserInfo info = func.getUserInfo();
		if(!child.getZ_entering_staff().equals(info==null?"":info.getId_key())) {
			message(getString(R.string.record_isnot_corrent_people));
			return;
		}
		if("未提交".equals(child.getAudit_mark_nm())) {
			message("当前记录为未提交，不能反提交！");
			return;
		}
		String idKey = child.getVou_id();
		Map<String,String> params = new HashMap<String,String>();
		params.put("idkey", idKey);
		// Type "-1" asks the same endpoint to undo a submission, while submit sends "1".
		params.put("type", "-1");
		params.put("source", "1");
		String requestCode = "3"+groupPosition+childPosition;
		presenter.getObject("ReferOrUnReferRecord", new MyBaseEntity(), params, Integer.valueOf(requestCode));
		
		antiSubmitList.add(new Position(groupPosition, childPosition));
		antiSubmitItems.add(child);
	}
	
    @Override
    public void update(final int groupPosition, final int childPosition) {
    	breed_item.breed_item1 child = childList.get(groupPosition).get(childPosition);
    	if("已提交".equals(child.getAudit_mark_nm())) {
    		message("当前记录为已提交，不允许修改！！");
    		return;
    	}
    	UserInfo info = func.getUserInfo();
    	if(!child.getZ_entering_staff().equals(info==null?"":info.getId_key())) {
    		message(getString(R.string.record_isnot_corrent_people));
    		return;
    	}
    	Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("breedVO", child);
        bundle.putInt("openType" , 2);
        intent.putExtras(bundle);
        intent.setClass(this, NewBreedActivity.class);
		startActivityForResult(intent, 2);
	}

    @Override
    public void delete(final int groupPosition, final int childPosition) {
    	UserInfo info = func.getUserInfo();
		breed_item.breed_item1 child = childList.get(groupPosition).get(childPosition);
        if(!child.getZ_entering_staff().equals(info==null?"":info.getId_key())) {
			message(getString(R.string.record_isnot_corrent_people));
			return;
		}
    	if("已提交".equals(child.getAudit_mark_nm())) {
    		message("当前记录为已提交，不允许修改！");
    		return;
    	}
		
		// The record is looked up again by position here. It is the same object as child, which is
		// still the one queued for the reply.
		String idKey = childList.get(groupPosition).get(childPosition).getVou_id();
		Map<String,String> params = new HashMap<String,String>();
		params.put("idkey", idKey);
		params.put("type", "1");
		String requestCode = "4"+groupPosition+childPosition;
		presenter.getObject("DeleteRecord", new MyBaseEntity(), params, Integer.valueOf(requestCode));
		deleteList.add(new Position(groupPosition, childPosition));
		deleteItems.add(child);
		
	}

	@Override
	public void getDataFormServer(BaseEntity be, int loadTag) {
		if(loadTag == 1) {
			searchFromService(be);
			return;
		}
		String stag = String.valueOf(loadTag);
		int tag = Integer.valueOf(stag.substring(0, 1));
		switch(tag) {
		case 6:
			searchInfoFromService(be, Integer.valueOf(stag.substring(1, stag.length())));
			return;
		}
		for(int i = 0; i < submitList.size(); i++) {
			Position p = submitList.get(i);
			if(loadTag == Integer.valueOf("2"+p.groupPosition+p.childPosition)) {
				//提交的返回
				submitList.remove(i);
				breed_item.breed_item1 item = submitItems.remove(i);
				MyBaseEntity entity = (MyBaseEntity)be;
				if("true".equals(entity.flag)) {
					item.isSubmit = true;
					item.setAudit_mark_nm("已提交");
					adapter.notifyDataSetChanged();
				}else if("false".equals(entity.flag)) {
					message(entity.info);
				}else {
					message(entity.info);
				}
				return;
			}
		}
		
		for(int i = 0; i < antiSubmitList.size(); i++) {
			Position p = antiSubmitList.get(i);
			if(loadTag == Integer.valueOf("3"+p.groupPosition+p.childPosition)) {
				//反提交的
				antiSubmitList.remove(i);
				breed_item.breed_item1 item = antiSubmitItems.remove(i);
				MyBaseEntity entity = (MyBaseEntity)be;
				if("true".equals(entity.flag)) {
					item.isSubmit = false;
					item.setAudit_mark_nm("未提交");
					adapter.notifyDataSetChanged();
				}else if("false".equals(entity.flag)) {
					message(entity.info);
				}else {
					message(entity.info);
				}
				return;
			}
		}
		
		for(int i = 0; i < deleteList.size(); i++) {
			Position p = deleteList.get(i);
			if(loadTag == Integer.valueOf("4"+p.groupPosition+p.childPosition)) {
				//删除的返回
				deleteList.remove(i);
				breed_item.breed_item1 item = deleteItems.remove(i);
				MyBaseEntity entity = (MyBaseEntity)be;
				if("true".equals(entity.flag)) {
					// The row is located again by item, because earlier deletes may have shifted
					// its indexes since the request was sent. A week left empty is removed from
					// both lists so they stay aligned.
					p = findRow(item);
					if(p != null) {
						childList.get(p.groupPosition).remove(p.childPosition);
						if(childList.get(p.groupPosition).size() == 0) {
							groupList.remove(p.groupPosition);
							childList.remove(p.groupPosition);
						}
					}
					adapter.notifyDataSetChanged();
					// Collapsing and then re-expanding each open group makes the expandable list
					// re-measure its children after the removal.
					for(int a=0; a<adapter.getGroupCount(); a++){
						if(xListView.isGroupExpanded(a)){
							xListView.collapseGroup(a);
							xListView.expandGroup(a);
						}
					}
					if(groupList.size() == 0) {
						xListView.setOnHeaderUpdateListener(null);
					}
				}else if("false".equals(entity.flag)) {
					Toast.makeText(this, entity.info, Toast.LENGTH_SHORT).show();
				}
				return;
			}
		}
		
		if(loadTag == 5) {
			// Scan result: the list is replaced by a single unnamed group holding the matched
			// records. Paging and the pinned header are turned off because a scan result has no
			// weeks to page through.
			breed_item tempSearchInfoEntity = (breed_item)be;
			if("true".equals(tempSearchInfoEntity.flag)) {
				List<breed_item.breed_item1> list = tempSearchInfoEntity.info;
				if(list == null) list = new ArrayList<breed_item.breed_item1>();
				for(int i=0; i<list.size(); i++) {
					list.get(i).oneNo = list.get(i).getZ_one_no();
					list.get(i).isSubmit = list.get(i).getAudit_mark_nm().equals("已提交");
					String date = list.get(i).getZ_breed_date();
					// Drops the first two characters of the breed date for display.
					list.get(i).date = date.substring(2, date.length());
				}
				childList.clear();
				groupList.clear();
				groupList.add(new PeiZhongGroupEntity());
				childList.add(list);
				isScan.remove(0);
				isScan.add(true);
				adapter.notifyDataSetChanged();
				xListView.collapseGroup(0);
				xListView.expandGroup(0);
				xListView.setPullLoadEnable(false);
				xListView.setOnHeaderUpdateListener(null);
			}
		}
	}

	private void searchFromService(BaseEntity be) {
		// Week list reply. A page with fewer than 18 weeks is taken as the end of the data, so
		// pull-to-load is disabled.
		searchEntity = (WeekGroupBaseEntity)be;
		if(searchEntity.info.size() < 18) xListView.setPullLoadEnable(false);  //数据未正常返回必须18周，不能加载更多
		for(int i=0; i<searchEntity.info.size(); i++) {
			String sdate = searchEntity.info.get(i).getZ_weeks();
			// Parses the last two characters of z_weeks as the week number. For example, a value
			// ending in "07" gives 7 and the label "第7周".
			int cn = Integer.valueOf(sdate.substring(sdate.length()-2, sdate.length()));  //数字周  变成第几周
			String charW = "第"+cn+"周";
			searchEntity.info.get(i).weekNum = String.valueOf(charW);
			
			childList.add(new ArrayList());
		}
		groupList.addAll(searchEntity.info);
		// On the first load (not a load-more), the first week's records are fetched at once with
		// tag 60, which is 6 plus group 0.
		if(!isLodeMore && groupList.size() > 0) {
			int loadTag = Integer.valueOf("60");
			presenter.getTypeObject(searchInfoUrl, searchInfoEntity, getSearchInfoParams(groupList.get(0).getZ_weeks()), loadTag, classList[1]);
		}else if(groupList.size() == 0 && adapter != null) {
			listViewChange();
		}
	}
	
	private void searchInfoFromService(BaseEntity be, int i) {
		searchInfoEntity = (WeekChildBaseEntity)be;
		List<breed_item.breed_item1> list = new ArrayList<breed_item.breed_item1>();
    	list.addAll(searchInfoEntity.info);
    	String preDate = null;
    	// The date is set only on the first record of each run with the same breed date.
    	// Consecutive records from one day therefore show the date once, and later rows keep
    	// whatever date field they already had.
    	for(breed_item.breed_item1 entity : list){
    		entity.isSubmit = entity.getAudit_mark_nm().equals("已提交");
    		String date = entity.getZ_breed_date();
    		if(!date.equals(preDate)){
    			entity.date = date;
    			preDate = entity.date;
    		}
    		entity.oneNo = entity.getZ_one_no();
    	}
    	// Replaces the placeholder list at the week's index, which keeps it aligned with
    	// groupList.
    	childList.remove(i);
		childList.add(i, list);
		
    	listViewChange();
    	xListView.expandGroup(i);
	}
}
