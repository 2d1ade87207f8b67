/*
 * Builds the treatment-record menu. It titles the screen with the passed productionStr and adds
 * three entries, for breeding pigs, fattening pigs and batches, that all query
 * AppTreatBoarControl/queryTreatList and open ZLRecordSearchActivity.
 */
package com.alrerel.activity;

import com.alrerel.bean.ProductionManager;
import com.alrerel.method.func;
import com.zhuok.alrerel.R;
import com.zhy.view.MineTitleView;

/**
 * 治疗记录
 */

public class ZLRecordActivity extends ProductionManagerActivity{
    private MineTitleView mineTitleView;

    @Override
    public void initViews() {
        super.initViews();
        mineTitleView= (MineTitleView) findViewById(R.id.mine_title_name);
    }

    @Override
    public void getData() {
        productionStr = getIntent().getStringExtra("productionStr");
        mineTitleView.setTitleName(productionStr);
        // The entries share one endpoint and one target class and differ only in label and icon.
        String className = func.CLASS_NAME + "ZLRecordSearchActivity";
        formList.add(new ProductionManager("AppTreatBoarControl/queryTreatList", "种猪", R.drawable.but_zz, className));
        formList.add(new ProductionManager("AppTreatBoarControl/queryTreatList", "肥猪", R.drawable.but_fz, className));
        formList.add(new ProductionManager("AppTreatBoarControl/queryTreatList", "批次", R.drawable.but_pc, className));
    }

}
