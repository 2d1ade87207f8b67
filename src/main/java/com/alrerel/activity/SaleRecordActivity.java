/*
 * Fills the inherited grid list with three sales entries and titles the screen from the intent's
 * "productionStr". Each entry opens the sale search screen with its own request name, label and
 * icon. When events are set up, the account's rights decide whether taps get the parent's handling
 * or only an alert.
 */
package com.alrerel.activity;

import android.view.View;
import android.widget.AdapterView;

import com.alrerel.bean.OtherStatisticsItem;
import com.alrerel.bean.ProductionManager;
import com.alrerel.dialog.SweetAlertDialog.SweetAlertDialog;
import com.alrerel.method.func;
import com.zhuok.alrerel.R;
import com.zhy.view.MineTitleView;

public class SaleRecordActivity extends ProductionManagerActivity {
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

        // Every entry opens the same screen and differs only in its request name, label and icon.
        // The last two entries share "getSalePig".
        String goDest = func.CLASS_NAME + "SaleSearchActivity";
        formList.add(new ProductionManager("getWaitSalePig", "待售种猪维护", R.drawable.dszz, goDest));
        formList.add(new ProductionManager("getSalePig", "种猪销售", R.drawable.zzxs, goDest));
        formList.add(new ProductionManager("getSalePig", "肥猪销售", R.drawable.fzxs, goDest));
    }

    @Override
    public void addEvent() {
        // the sales module needs resource id 1433540 among the account's rights
        boolean hasRes = false;
        for (OtherStatisticsItem resVO : func.getResInfo()) {
            if (1433540 == resVO.getResid()) {
                hasRes = true;
                break;
            }
        }
        // With the right present, the parent's addEvent sets up the grid. Without it, every tap
        // only shows an alert and nothing opens.
        if (hasRes) {
            super.addEvent();
        } else {
            gv_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    new SweetAlertDialog(SaleRecordActivity.this, 1)
                            .setTitleText("该账号没有销售模块权限!!!")
                            .show();
                }
            });
        }
    }
}
