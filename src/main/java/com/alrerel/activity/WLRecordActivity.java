/*
 * Builds the feed-record menu: the title comes from the "productionStr" extra, and two grid
 * entries, dorm and batch, both open WLRecordSearchActivity.
 */
package com.alrerel.activity;

import com.alrerel.bean.ProductionManager;
import com.alrerel.method.func;
import com.zhuok.alrerel.R;
import com.zhy.view.MineTitleView;

public class WLRecordActivity extends ProductionManagerActivity {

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
        String className = func.CLASS_NAME + "WLRecordSearchActivity";
        // Dorm comes first and batch second, each with its own key, label and icon, shown in two
        // columns.
        formList.add(new ProductionManager("dormFeedSearchInfo", "舍栏", R.drawable.but_sl, className));
        formList.add(new ProductionManager("batchFeedSearchInfo", "批次", R.drawable.but_pc, className));
        gv_info.setNumColumns(2);

    }

}
