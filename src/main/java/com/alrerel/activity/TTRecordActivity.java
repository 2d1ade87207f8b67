/*
 * Fills a production menu with three entries, each using a different server method but all opening
 * the same search screen. It relies on formList, productionStr and the initViews order inherited
 * from ProductionManagerActivity.
 */
package com.alrerel.activity;

import com.alrerel.bean.ProductionManager;
import com.alrerel.method.func;
import com.zhuok.alrerel.R;
import com.zhy.view.MineTitleView;

public class TTRecordActivity extends ProductionManagerActivity {

	private MineTitleView mineTitleView;

	@Override
	public void initViews() {
		// Runs the parent's view setup first, then finds the title view this class writes to.
		super.initViews();
		mineTitleView = (MineTitleView) findViewById(R.id.mine_title_name);
	}

	@Override
	public void getData() {
		productionStr = getIntent().getStringExtra("productionStr");
		// Needs initViews to have run first, because mineTitleView is found there.
		mineTitleView.setTitleName(productionStr);
		// Every entry opens the class named by the CLASS_NAME prefix plus
		// "TTRecordSearchActivity".
		String className = func.CLASS_NAME + "TTRecordSearchActivity";
		formList.add(new ProductionManager("getElimiBoarInfo", "种猪",
				R.drawable.but_zz,className));
		formList.add(new ProductionManager("getElimiFatInfo", "肥猪",
				R.drawable.but_fz,className));
		formList.add(new ProductionManager("getElimiBatchInfo", "批次",
				R.drawable.but_pc, className));
	}
	
}
