/*
 * Menu screen whose title comes from the "productionStr" extra and whose three entries each carry
 * their own search endpoint, label and icon, all opening SWRecordSearchActivity.
 */
package com.alrerel.activity;

import com.alrerel.bean.ProductionManager;
import com.alrerel.method.func;
import com.zhuok.alrerel.R;
import com.zhy.view.MineTitleView;

public class SWRecordActivity extends ProductionManagerActivity {
    private MineTitleView mineTitleView;
    @Override
    public void initViews() {
        super.initViews();
        mineTitleView = (MineTitleView) findViewById(R.id.mine_title_name);
    }

    /**
     * Uses mineTitleView, so it depends on initViews having run first.
     */
    public void getData() {
        productionStr = getIntent().getStringExtra("productionStr");
        mineTitleView.setTitleName(productionStr);
        String className = func.CLASS_NAME + "SWRecordSearchActivity";
        formList.add(new ProductionManager("boarDieSearchInfo", "种猪", R.drawable.but_zz, className));
        formList.add(new ProductionManager("fatDieSearchInfo", "肥猪", R.drawable.but_fz, className));
        formList.add(new ProductionManager("batchDieSearchInfo", "批次", R.drawable.but_pc, className));
    }
}
