/*
 * Fills the transfer-pen menu with three entries (種猪, 肥猪, 批次), titled from the "productionStr"
 * intent extra.
 */
package com.alrerel.activity;

import com.alrerel.bean.ProductionManager;
import com.alrerel.method.func;
import com.zhuok.alrerel.R;
import com.zhy.view.MineTitleView;

/**
 * Describe:转栏管理
 */
public class TransferDormActivity extends ProductionManagerActivity {

    private MineTitleView mineTitleView;

    @Override
    public void initViews() {
        super.initViews();
        mineTitleView = (MineTitleView) findViewById(R.id.mine_title_name);
    }

    @Override
    public void getData() {
        //标题
        productionStr = getIntent().getStringExtra("productionStr");
        mineTitleView.setTitleName(productionStr);

        // All three entries open the same search screen; they differ by their first argument, icon
        // and label.
        String className = func.CLASS_NAME + "ZZSearchManagerActivity";
        formList.add(new ProductionManager("getGroupBoarInfo", "种猪", R.drawable.but_zz, className));
        formList.add(new ProductionManager("getGroupFatInfo", "肥猪", R.drawable.but_fz, className));
        formList.add(new ProductionManager("getGroupBatchInfo", "批次", R.drawable.but_pc, className));

    }

}
