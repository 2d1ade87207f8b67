/*
 * Second-level immunization menu: getData shows the title passed in the intent and adds three
 * entries that all use getEpidemicInfo and open MYSearchActivity, differing only in label and
 * icon.
 */
package com.alrerel.activity;

import com.alrerel.bean.ProductionManager;
import com.alrerel.method.func;
import com.zhuok.alrerel.R;
import com.zhy.view.MineTitleView;

/**
 * 免疫记录 二级页面
 *
 */
public class MYRecordActivity extends ProductionManagerActivity{

	private MineTitleView mineTitleView;// 标题栏

	/**
	 * View初始化
	 */
	@Override
	public void initViews() {
		super.initViews();
		mineTitleView=(MineTitleView) findViewById(R.id.mine_title_name);
	}

	/**
	 * 获取传入参数
	 */
	@SuppressWarnings("static-access")
	@Override
	public void getData() {
		productionStr=getIntent().getStringExtra("productionStr");
		mineTitleView.setTitleName(productionStr);
		// The target activity name is the simple class name prefixed with func.CLASS_NAME.
		String activityName=func.CLASS_NAME+"MYSearchActivity";
		formList.add(new ProductionManager("getEpidemicInfo", "普免", R.drawable.pm,activityName));
		formList.add(new ProductionManager("getEpidemicInfo", "种猪免疫",R.drawable.but_zz,activityName));
		formList.add(new ProductionManager("getEpidemicInfo", "肥猪免疫", R.drawable.but_fz,activityName));


	}
}
