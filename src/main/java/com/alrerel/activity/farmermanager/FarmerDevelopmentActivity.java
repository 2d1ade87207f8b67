/*
 * Builds the search list for farmer development records on top of SearchManagerActivity. setData
 * sets the entity type, row layout, search key and the record screen to open for adding. setParam
 * adds the organisation and user ids to each request. getDataFormServer fills the list, replacing
 * it on page one and appending on later pages, through the shared list and adapter fields.
 */
package com.alrerel.activity.farmermanager;

import android.text.InputType;
import android.util.Log;

import com.alrerel.activity.SearchManagerActivity;
import com.alrerel.adapter.farmermanager.FarmerDevelopSearchAdapter;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.FarmerDevelopmentEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.method.func;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 农户开发
 */

public class FarmerDevelopmentActivity extends SearchManagerActivity {

    private List<FarmerDevelopmentEntity.InfoBean> list = new ArrayList<>();
    private FarmerDevelopSearchAdapter farmerDevelopSearchAdapter;

    @Override
    public void setData() {
        super.setData();
        NEW = false;
        entity = new FarmerDevelopmentEntity();
        submitIntface = "dieRecordRefer";
        // These settings are made only when the position is 6; otherwise the parent's defaults
        // stand.
        if (productionManager.getPositon() == 6) {
            flateId = R.layout.inflate_farmer_develop;
            searchParams = "keyWord";
            String vind = func.getVindicator();
            params.put("vindicator", vind);
            // Appended rather than assigned, so the parent's value comes first.
            addClassName += "farmermanager.FarmerNewRecordActivity";

            oneDormPc = 1;
            flagSearch = 10;
            mineSearchView.setInputType();
            mineSearchView.getEt_search().setInputType(InputType.TYPE_CLASS_TEXT);
            mineSearchView.setHint("养户姓名");
        }

    }

    /*
     * 在此设置参数
     */
    @Override
    protected void setParam(Map<String, String> param) {
        super.setParam(param);
        param.put("z_org_id", func.getVindicator());
        UserInfo userInfo = func.getUserInfo();
        // When no user is stored, an empty id is sent instead.
        param.put("userid", userInfo == null ? "" : userInfo.getId_key());
    }


    /*
     * 在此获取从服务器返回的数据
     *
     */
    @Override
    public void getDataFormServer(BaseEntity information, int requestCode) {
        super.getDataFormServer(information, requestCode);
        Log.e(TAG, "getDataFormServer: " + information);
        // Only request code 6 is handled; a flag other than "true" or a null info list leaves the
        // rows as they are.
        if (requestCode == 6) {
            FarmerDevelopmentEntity farmerDevelopmentEntity = (FarmerDevelopmentEntity) information;
            if (farmerDevelopmentEntity.flag.equals("true")) {
                List<FarmerDevelopmentEntity.InfoBean> listTemp = farmerDevelopmentEntity.getInfo();
                if (listTemp != null) {
                    // Page one gets a new adapter built around the fresh rows.
                    if (start == 1) {
                        list = listTemp;
                        farmerDevelopSearchAdapter = new FarmerDevelopSearchAdapter(FarmerDevelopmentActivity.this, flateId, list);
                        xListView.setAdapter(farmerDevelopSearchAdapter);
                        // Fewer than 19 rows marks the last page and turns off pull-to-load; e.g.
                        // 12 rows disables it, while 19 leaves it on.
                        if (listTemp.size() < Integer.parseInt("19")) {
                            xListView.setPullLoadEnable(false);
                        }
                    } else {
                        // The adapter holds this same list, so notifying it is enough to show the
                        // appended rows.
                        list.addAll(listTemp);
                        if (farmerDevelopSearchAdapter != null) {
                            farmerDevelopSearchAdapter.notifyDataSetChanged();
                        }
                        if (listTemp.size() < Integer.parseInt("19")) {
                            xListView.setPullLoadEnable(false);
                        }
                    }
                }
            }
        }

    }

}
