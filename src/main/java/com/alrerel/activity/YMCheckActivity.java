/*
 * Fills the inherited production menu with two entries, labelled 舍栏 and 批次, laid out in two grid
 * columns. They differ in their server method, and both open the YMCheckSearchActivity class. The
 * title comes from the productionStr intent extra.
 */
package com.alrerel.activity;

import com.alrerel.bean.ProductionManager;
import com.alrerel.method.func;
import com.zhuok.alrerel.R;
import com.zhy.view.MineTitleView;

public class YMCheckActivity extends ProductionManagerActivity {
    private MineTitleView mineTitleView;

    @Override
    public void initViews() {
        super.initViews();
        mineTitleView = (MineTitleView) findViewById(R.id.mine_title_name);
    }

    @Override
    public void getData() {
        productionStr = getIntent().getStringExtra("productionStr");
        mineTitleView.setTitleName(productionStr);
        String dirType = func.CLASS_NAME + "YMCheckSearchActivity";
        formList.add(new ProductionManager("getDormMonthPdInfo", "舍栏", R.drawable.but_sl, dirType));
        formList.add(new ProductionManager("getBatchMonthPdInfo", "批次", R.drawable.but_pc, dirType));
        gv_info.setNumColumns(2);
    }
}
