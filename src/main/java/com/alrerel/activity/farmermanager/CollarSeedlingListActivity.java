/*
 * Shows a searchable, paged list of CollarSeelingEntity records; the list view, paging state and
 * requests live in SearchManagerActivity. setData configures the screen for position 7, and
 * setParam adds the user's org and farm ids to each query. getDataFormServer turns step 7 replies
 * into rows.
 */
package com.alrerel.activity.farmermanager;

import android.util.Log;

import com.alrerel.activity.SearchManagerActivity;
import com.alrerel.adapter.farmermanager.CollarSeedingAdapter;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.CollarSeelingEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.method.func;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollarSeedlingListActivity extends SearchManagerActivity {
    private List<CollarSeelingEntity.InfoBean> list = new ArrayList<>();
    private CollarSeedingAdapter farmerDevelopSearchAdapter;

    @Override
    public void setData() {
        super.setData();
        entity = new CollarSeelingEntity();
        submitIntface = "dieRecordRefer";
        // Only position 7 sets the layout, search key and new-record class; any other position
        // keeps the inherited values.
        switch (productionManager.getPositon()) {
            case 7:
                flateId = R.layout.inflate_collar_seeding;
                searchParams = "keyWord";
                addClassName = addClassName + "farmermanager.CollarSeedingNewRecordActivity";
                oneDormPc = 1;
                flagSearch = 10;
                break;
        }
    }

    @Override
    protected void setParam(Map<String, String> map) {
        UserInfo userInfo = func.getUserInfo();
        // The org id sent is the user's vindicator value, or "" when no user is available.
        map.put("z_org_id", userInfo==null?"":userInfo.getVindicator());
        map.put("z_dorm_id", func.getAllFarmId());
    }

    @Override
    public void getDataFormServer(BaseEntity info, int step) {
        super.getDataFormServer(info, step);
        Log.e(TAG, "getDataFormServer: " + info);
        if (step == 7) {
            CollarSeelingEntity vaccimationRecordEntity = (CollarSeelingEntity) info;
            if (vaccimationRecordEntity.flag.equals("true")) {
                //查询到的数据
                List<CollarSeelingEntity.InfoBean> vList = vaccimationRecordEntity.getInfo();
                if (vList == null) return;
                // When start is 1, the reply replaces the list and a fresh adapter is set. Any
                // later load appends to the list and refreshes the existing adapter.
                if (start == 1) {
                    list = vList;
                    farmerDevelopSearchAdapter = new CollarSeedingAdapter(this, android.R.layout.simple_list_item_1, flateId, list);
                    xListView.setAdapter(farmerDevelopSearchAdapter);
                    // A reply with fewer than 19 rows turns pull-to-load off. For example, 12 rows
                    // end paging, while 19 keep it on.
                    if (vList.size() < Integer.parseInt("19")) xListView.setPullLoadEnable(false);
                } else {
                    list.addAll(vList);
                    if (farmerDevelopSearchAdapter != null) farmerDevelopSearchAdapter.notifyDataSetChanged();
                    if (vList.size() < Integer.parseInt("19")) xListView.setPullLoadEnable(false);
                }
            }

        }
    }
}
