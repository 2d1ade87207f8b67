/*
 * Builds a pig stock overview for the current month: one table of counts per farm or per dorm, and
 * a table of breeding-pig counts. setData sends three requests through the presenter, and
 * getDataFormServer handles each reply by its request code. fillList turns the server rows into
 * one row per organization with four pig-type counts, drops empty rows and puts a subtotal row
 * first. zzList does the same for the two breeding-pig replies and runs only once both have
 * arrived. Tapping a farm row loads its dorm breakdown, caches it by row position and shows it in
 * a popup.
 */
package com.cyridor.AlreRel.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.alrerel.activity.BaseActivity;
import com.alrerel.adapter.RzclExpandAdapter;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.RZCLItemEntity;
import com.alrerel.bean.RzclEntity;
import com.alrerel.bean.ZZXXEntity;
import com.alrerel.bean.ZZXXEntity.ZZXXItem;
import com.alrerel.implement.InterfaceGetElement;
import com.alrerel.method.ExitApplication;
import com.alrerel.method.convert;
import com.alrerel.method.func;
import com.alrerel.presenter.PresenterInterface;
import com.alrerel.xcc.utils.Tools;
import com.zhuok.alrerel.R;
import com.zhy.view.ListViewForScrollView;
import com.zhy.view.RzclItemPopup;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class rzclActivity extends BaseActivity implements
		RzclExpandAdapter.AdapterClickItem, InterfaceGetElement {
	private ListViewForScrollView lv_rzcl_info, lv_rzcl_zz;
	private TextView tv_fz_total, tv_mz_total, tv_name;
	private PresenterInterface presenter;
	/**
	 * True when the user is assigned a single unit, so rows are dorms and cannot be expanded
	 * further.
	 */
	boolean isDorm = false;
	private String clickFarm, dt_start, dt_end;
	/**
	 * orgLength is the row count of the last filled list, taken before the subtotal row is
	 * inserted.
	 */
	private int clickPosition, orgLength;
	private RzclExpandAdapter adapter, zzAdapter;
	// 存栏数据
	private List<RZCLItemEntity> rzclList = new ArrayList<>();
	/**
	 * Holds one cached dorm list for each row of rzclList, matched by index, including the
	 * subtotal row at index 0.
	 */
	private List<List<RZCLItemEntity>> rzclItemLists = new ArrayList<>();
	// 种猪信息
	private List<ZZXXItem> gzList = new ArrayList<>(), mzList = new ArrayList<>();
	/**
	 * Counts the breeding-pig replies; the breeding table is built when it reaches 2, whichever
	 * reply comes first.
	 */
	private int zzxxFinish = 0;
	private final static int SEARCH = 1, ITEM_CLICK = 2, SEARCH_ZZ = 3,
			SEARCH_MZ = 4;

	public rzclActivity() {
		presenter = new PresenterInterface(this, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.rzcl);
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);

	}

	@Override
	public void initViews() {
		Tools.setNewBarColor(findViewById(R.id.layout_top),rzclActivity.this);
		lv_rzcl_info = (ListViewForScrollView) findViewById(R.id.lv_rzcl_info);
		lv_rzcl_zz = (ListViewForScrollView) findViewById(R.id.lv_mz_info);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_fz_total = (TextView) findViewById(R.id.tv_fz_total);
		tv_mz_total = (TextView) findViewById(R.id.tv_mz_total);
	}

	@Override
	public void addEvent() {

	}

	@Override
	public void setData() {
		setTitleName("存栏预览表");
		Date date = new Date(System.currentTimeMillis());
		dt_end = convert.ConverToString(date);
		// Starts the range on the first day of the current month, so the range runs from the 1st
		// to today.
		dt_start = convert.dateToStr("yyyy-MM", date) + "-01";
		params.clear();
		params.put("dt_start", dt_start);
		params.put("dt_end", dt_end);
		params.put("z_org_id", func.getVindicator());
		// One comma-separated name means dorm mode, and several names mean farm mode.
		if(null!=func.getVindicator_nm().split(",")&&1==func.getVindicator_nm().split(",").length){
			tv_name.setText("舍栏");
			isDorm = true;
		}else if(null!=func.getVindicator_nm().split(",")&&1<func.getVindicator_nm().split(",").length){
			tv_name.setText("猪场");
			isDorm = false;
		}
		// 请存栏数据
		presenter.getObject("meatPigCount", new RzclEntity(), params, SEARCH);
		// 请种猪信息 type 0
		presenter.getObject("getSowPigCount_Breed", new ZZXXEntity(),initParams("0",func.getVindicator()),
				SEARCH_ZZ);
		// 请种猪信息 type 1
		presenter.getObject("getSowPigCount_Breed", new ZZXXEntity(), initParams("1",func.getVindicator()),
				SEARCH_MZ);
	}
	private Map<String,String> initParams(String type,String id){
		Map<String,String> params = new HashMap<>();
		params.put("z_org_id", id);
		params.put("type", type);
		return params;
	}

	@Override
	public void getData() {

	}

	@Override
	public void clickItem(int position, String dorm_id, String z_org_nm) {
		clickFarm = z_org_nm;
		clickPosition = position;
		// In single-unit mode the rows are already dorms, so there is nothing to expand.
		if(null!=func.getVindicator_nm().split(",")&&1==func.getVindicator_nm().split(",").length){
			return;
		}
		// A filled cache always holds at least the subtotal row, so each row is fetched only on
		// the first tap, even when that fetch returns no data.
		if (rzclItemLists.get(position).size() != 0) {
			new RzclItemPopup(this, lv_rzcl_info, rzclItemLists.get(position));
		} else {
			Map<String, String> paramsMap = new HashMap<>();
			paramsMap.put("dt_start", dt_start);
			paramsMap.put("dt_end", dt_end);
			// Asks for the tapped farm's own stock, using its id as z_org_id.
			paramsMap.put("z_org_id", dorm_id);
			presenter.getObject("meatPigCount", new RzclEntity(), paramsMap,
					ITEM_CLICK);
		}

	}

	@Override
	public void getDataFormServer(BaseEntity entity, int requestCode) {
		switch (requestCode) {
		case SEARCH:
			fillList(((RzclEntity) entity).info, rzclList, isDorm);
			// Adds one empty slot for each row, the subtotal row included, so that clickItem
			// positions index this list directly.
			for (int i = 0; i < rzclList.size(); i++) {
				rzclItemLists.add(new ArrayList<RZCLItemEntity>());
			}
			if (rzclList.size() > 0) {
				adapter = new RzclExpandAdapter(rzclActivity.this, rzclList,
						this, isDorm);
				lv_rzcl_info.setAdapter(adapter);
			}
			break;
		case ITEM_CLICK:
			// Always uses dorm mode here, so each returned row becomes its own line.
			fillList(((RzclEntity) entity).info,
					rzclItemLists.get(clickPosition), true);
			List<RZCLItemEntity> l = rzclItemLists.get(clickPosition);
			for (RZCLItemEntity itemEntity : l) {
				itemEntity.setZ_org_nm(clickFarm);
			}
			new RzclItemPopup(this, lv_rzcl_info, rzclItemLists.get(clickPosition));
			break;
		case SEARCH_ZZ:
			zzxxFinish++;
			gzList = ((ZZXXEntity) entity).info;
			break;
		case SEARCH_MZ:
			zzxxFinish++;
			mzList = ((ZZXXEntity) entity).info;
			break;
		}
		// This check runs after every reply, and zzxxFinish stays at 2, so any later reply such as
		// ITEM_CLICK rebuilds the breeding table.
		if (zzxxFinish == 2) {
			zzAdapter = new RzclExpandAdapter(this, zzList(),1);
			lv_rzcl_zz.setAdapter(zzAdapter);
		}
	}

	/**
	 * Merges type 0 counts into z_rz and type 1 counts into z_byz, keyed by org id. Example: type
	 * 0 rows A=3 and A=2 and a type 1 row A=4 give A with z_rz 5, z_byz 4 and z_zj 9.
	 */
	private List<RZCLItemEntity> zzList() {
		List<RZCLItemEntity> itemlist = new ArrayList<>();
		for (ZZXXItem item : gzList) {
			boolean flag = false;
			for (RZCLItemEntity entity : itemlist) {
				if (entity.getZ_org_id().equals(item.getZ_org_id())) {
					entity.z_rz += item.getZ_count();
					flag = true;
					break;
				}
			}
			if (!flag) {
				RZCLItemEntity entity = new RZCLItemEntity(item.getZ_org_id(),
						item.getZ_org_nm(), item.getZ_dorm_nm());
				entity.z_rz = item.getZ_count();
				itemlist.add(entity);
			}
		}
		for (ZZXXItem item : mzList) {
			boolean flag = false;
			for (RZCLItemEntity entity : itemlist) {
				if (entity.getZ_org_id().equals(item.getZ_org_id())) {
					entity.z_byz += item.getZ_count();
					flag = true;
					break;
				}
			}
			if (!flag) {
				RZCLItemEntity entity = new RZCLItemEntity(item.getZ_org_id(),
						item.getZ_org_nm(), item.getZ_dorm_nm());
				entity.z_byz = item.getZ_count();
				itemlist.add(entity);
			}
		}
		// 总体计算
		int allRz = 0, allByz = 0;
		for (RZCLItemEntity entity : itemlist) {
			entity.z_zj = entity.z_rz + entity.z_byz;
			allRz += entity.z_rz;
			allByz += entity.z_byz;
		}
		RZCLItemEntity totalItem = new RZCLItemEntity("", "小计", "小计");
		totalItem.z_rz = allRz;
		totalItem.z_byz = allByz;
		totalItem.z_zj = allRz + allByz;
		tv_mz_total.setText(String.valueOf(totalItem.z_zj) + "头");
		// The subtotal goes first, to match the layout that fillList produces.
		itemlist.add(0, totalItem);
		return itemlist;
	}

	/**
	 * Sums z_qm_zz into one of four counters by pig type, and any other type adds nothing. Example
	 * in farm mode: rows (A, 乳猪, 5), (A, 育肥猪, 7) and (B, 后备猪, 0) give [小计 12, A 12], and B is
	 * dropped because it is all zero.
	 */
	private void fillList(List<RZCLItemEntity> infolist,
			List<RZCLItemEntity> newList, boolean isDorm) {
		int position = 0;
		for (RZCLItemEntity item : infolist) {
			// Finds the existing row for this org; if none is found, position equals the size and
			// the new row is appended at that index.
			if (!isDorm) {
				position = 0;
				for (RZCLItemEntity e : newList) {
					if (e.getZ_org_id().equals(item.getZ_org_id())) {
						break;
					}
					position++;
				}
				// 如果循环结束两者相等说明newList中没有对应的数据
				if (position == newList.size()) {
					newList.add(new RZCLItemEntity(item.getZ_org_id(), item
							.getZ_org_nm(), item.getZ_dorm_nm()));
				}
			} else {
				// In dorm mode position follows the last appended row, which holds only when
				// newList starts empty, as both callers ensure.
				newList.add(new RZCLItemEntity(item.getZ_org_id(), item
						.getZ_org_nm(), item.getZ_dorm_nm()));
			}
			if ("乳猪".equals(item.z_pig_type_nm)) {
				newList.get(position).z_rz += item.z_qm_zz;
			} else if ("保育猪".equals(item.z_pig_type_nm)) {
				newList.get(position).z_byz += item.z_qm_zz;
			} else if ("育肥猪".equals(item.z_pig_type_nm)) {
				newList.get(position).z_yfz += item.z_qm_zz;
			} else if ("后备猪".equals(item.z_pig_type_nm)) {
				newList.get(position).z_hbz += item.z_qm_zz;
			}
			if (isDorm) {
				position++;
			}
		}
		// Removes rows whose four counts are all zero before the totals are taken.
		Iterator<RZCLItemEntity> iterator = newList.iterator();
		while (iterator.hasNext()) {
			RZCLItemEntity entity = iterator.next();
			if (entity.z_rz == 0 && entity.z_byz == 0 && entity.z_yfz == 0
					&& entity.z_hbz == 0) {
				iterator.remove();
			}
		}
		RZCLItemEntity totalItem = new RZCLItemEntity("", "小计", "小计");
		orgLength = newList.size();
		for (int i = 0; i < orgLength; i++) {
			RZCLItemEntity item = newList.get(i);
			item.z_zj = item.z_byz + item.z_rz + item.z_yfz + item.z_hbz;
			totalItem.z_rz += item.z_rz;
			totalItem.z_yfz += item.z_yfz;
			totalItem.z_byz += item.z_byz;
			totalItem.z_hbz += item.z_hbz;
			totalItem.z_zj += item.z_zj;

		}
		// The reference check limits the header total to the main list and leaves it unchanged for
		// dorm popups.
		if (newList == rzclList) tv_fz_total.setText(String.valueOf(totalItem.z_zj) + "头");
		newList.add(0, totalItem);
	}
}
