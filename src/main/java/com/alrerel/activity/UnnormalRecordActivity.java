/*
 * Lists abnormal records using SearchManagerActivity's shared search and paging. setData
 * configures that machinery only when the production menu position is 11, and getDataFormServer
 * fills the XListView from successful replies tagged 11, one page at a time.
 */
package com.alrerel.activity;

import com.alrerel.adapter.UnNormalRecordAdapter;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.UnNormalRecordEntity;
import com.zhuok.alrerel.R;

import java.util.List;

public class UnnormalRecordActivity extends SearchManagerActivity {

    private UnNormalRecordAdapter unNormalRecordAdapter;
    private List<UnNormalRecordEntity.InfoBean> list;

    @Override
    public void setData() {
        super.setData();
        if(productionManager.getPositon() ==  11){
            entity = new UnNormalRecordEntity();
            flateId = R.layout.inflate_unnormal_record;
            searchParams = "keyWord";
            // The class name is appended to the inherited prefix, which the base class presumably
            // uses to open the new-record form.
            addClassName += "UnNormalNewRecordActivity";
            oneDormPc = 1;
            pigUnnormal  = "pig_unnormal";
            submitIntface = "AppAbnormalController/referAbnormal";

        }
    }

    @Override
    public void getDataFormServer(BaseEntity entity, int extraKey) {
        super.getDataFormServer(entity, extraKey);
        if (extraKey == 11) {
            UnNormalRecordEntity unNormalEntity = (UnNormalRecordEntity) entity;
            if (unNormalEntity.flag.equals("true")) {
                List<UnNormalRecordEntity.InfoBean> info = unNormalEntity.getInfo();
                if (info != null) {
                    // Page 1 replaces the list and builds a new adapter; later pages append to the
                    // same list and refresh the adapter.
                    if (start == 1) {
                        list = info;
                        unNormalRecordAdapter = new UnNormalRecordAdapter(this, android.R.layout.simple_list_item_1, flateId, list);
                        xListView.setAdapter(unNormalRecordAdapter);
                        // A page with fewer than 19 rows is taken as the last one, so pulling to
                        // load more is turned off. For example, a reply with 12 rows stops paging.
                        if (info.size() < 19) {
                            xListView.setPullLoadEnable(false);
                        }
                    } else {
                        list.addAll(info);
                        if (unNormalRecordAdapter != null) {
                            unNormalRecordAdapter.notifyDataSetChanged();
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
