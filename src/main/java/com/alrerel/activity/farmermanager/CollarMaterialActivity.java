/*
 * Shows a searchable, paged list of material or medicine issue and return detail records, built on
 * hooks of SearchManagerActivity. setData configures the request and the row layout. setParam
 * turns the chosen document label into a record_type code and adds it, with the farm ids, to each
 * request. getDataFormServer fills or extends the list from the parsed CollarMaterialEntity.
 * putExtra forwards the same record_type to the screen the base class opens, so it carries
 * whatever value the latest setParam call stored.
 */
package com.alrerel.activity.farmermanager;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.alrerel.activity.SearchManagerActivity;
import com.alrerel.adapter.farmermanager.CollarMaterialAdapter;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.CollarMaterialEntity;
import com.alrerel.method.func;
import com.zhuok.alrerel.R;

import java.util.List;
import java.util.Map;

/**
 * 领料明细
 */

public class CollarMaterialActivity extends SearchManagerActivity {
    private CollarMaterialAdapter farmerDevelopSearchAdapter;
    private List<CollarMaterialEntity.InfoBean> list;
    private String record_type;//当前获取的是领，退料明细还是领药明细

    @Override
    public void setData() {
        super.setData();
        entity = new CollarMaterialEntity();
        submitIntface = "dieRecordRefer";//领料退料明细/领（退）药明细参照
        // Only position 8 swaps in the dedicated row layout, the keyword search parameter and the
        // target class name; other positions keep the base class defaults.
        if (productionManager.getPositon() == 8) {//领（退）药明细
            flateId = R.layout.inflate_collar_material;
            searchParams = "keyWord";
            addClassName += "farmermanager.CollarMaterialNewRecordActivity";
            oneDormPc = 1;
            flagSearch = 10;
        }
    }

    @Override
    public void addEvent() {
        super.addEvent();
        mineTitleView.setAddVisibility(View.GONE);
    }

    @Override
    protected void putExtra(Intent intent) {
        intent.putExtra("KEY_MATERIAL_TYPE", record_type);//添加类型
    }

    @Override
    protected void setParam(Map<String, String> params) {
        // Label to code: 领料单 gives "1", 领药单 gives "2" and 退料单 gives "3". Any other label leaves
        // record_type at its previous value, which is null before the first match, and that value
        // is still put into the request.
        if (producStr.equals("领料单")) {
            record_type = "1";
        } else if (producStr.equals("领药单")) {
            record_type = "2";
        } else if (producStr.equals("退料单")) {
            record_type = "3";

        }
        params.put("record_type", record_type);
        params.put("z_dorm_id", func.getAllFarmId());
    }

    @Override
    public void getDataFormServer(BaseEntity entity, int whichOne) {
        super.getDataFormServer(entity, whichOne);
        Log.e(TAG, "getDataFormServer: " + entity);
        if ((whichOne == 10) || (whichOne == 8) || (whichOne == 9)) {//领（退）料明细列表/领（退）药明细列表
            CollarMaterialEntity collarMaterialEntity = (CollarMaterialEntity) entity;
            // flag is compared as the string "true"; any other value leaves the list and the
            // adapter untouched.
            if (collarMaterialEntity.flag.equals("true")) {
                List<CollarMaterialEntity.InfoBean> info = collarMaterialEntity.getInfo();
                if (info != null) {
                    if (start == 1) {//下拉刷新
                        list = info;
                        farmerDevelopSearchAdapter = new CollarMaterialAdapter(this, android.R.layout.simple_list_item_1, flateId, list);
                        xListView.setAdapter(farmerDevelopSearchAdapter);
                        // A page with fewer than 19 entries, for example 12, switches off
                        // pull-to-load, so no further page is requested.
                        if (info.size() < Integer.parseInt("19")) {
                            xListView.setPullLoadEnable(false);
                        }
                    } else {//加载获得的数据
                        // 追加到已显示的列表，通知Adapter加载更多的数据
                        if (list == null) {
                            list = info;
                        } else {
                            list.addAll(info);
                        }
                        if (farmerDevelopSearchAdapter != null) {
                            farmerDevelopSearchAdapter.notifyDataSetChanged();
                        }
                        if (info.size() < Integer.parseInt("19")) {
                            xListView.setPullLoadEnable(false);
                        }
                    }
                }
            }
        }
    }
}
