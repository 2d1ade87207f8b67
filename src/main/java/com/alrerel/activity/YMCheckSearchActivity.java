/*
 * Lists stock-check records for one of two scopes, chosen by productionManager's position, and
 * fills the list page by page from the server. setData picks the layout, the search field and the
 * add-record screen for the scope. getDataFormServer marks the first record of each check date,
 * then either builds a fresh adapter for the first page or appends to the shared list.
 */
package com.alrerel.activity;

import com.alrerel.adapter.YMCheckAdapter;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.YMCheckEntity;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: YMCheckSearchActivity
 * @Description: 盘点记录查询
 */
public class YMCheckSearchActivity extends SearchManagerActivity {
    private YMCheckAdapter adapter;
    private List<YMCheckEntity.YMCheckItem> list = new ArrayList<>();


    @Override
    public void setData() {
        super.setData();
        entity = new YMCheckEntity();
        // Position 0 searches by dorm name and position 1 by batch name; any other position leaves
        // these fields as the superclass set them.
        if (productionManager.getPositon() == 0) {
            flateId = R.layout.inflate_ym_pd_dorm;//查询模板
            searchParams = "z_dorm_nm";//进行查询的参数
            addClassName += "PDSLNewRecordActivity";
            oneDormPc = 2;
        } else if (productionManager.getPositon() == 1) {
            flateId = R.layout.inflate_ym_pd_pc;//查询模板
            searchParams = "z_batch_nm";//进行查询的参数
            addClassName += "PDPCNewRecordActivity";
            oneDormPc = 3;
        }
    }

    @Override
    public void initParams() {
        super.initParams();
    }


    @Override
    public void getDataFormServer(BaseEntity entity2, int flag) {
        super.getDataFormServer(entity2, flag);
        YMCheckEntity entity = (YMCheckEntity) entity2;
        // flagDate holds the dates already seen, so only the first record of each date gets flag
        // 1.
        for (int i = 0; i < entity.info.size(); i++) {
            if (!flagDate.contains(entity.info.get(i).getZ_pd_date())) {//每个日期的第一条做标记
                entity.info.get(i).setFlag(1);
                flagDate.add(entity.info.get(i).getZ_pd_date());
            }
        }
        if (start == 1) {
            list = entity.info;
            adapter = new YMCheckAdapter(this, android.R.layout.simple_list_item_1, flateId, list, productionManager.getPositon());
            xListView.setAdapter(adapter);
            xListView.setAdapter(adapter);
            // A page shorter than 19 records, say 12, is taken as the last one, and pull-to-load
            // is switched off.
            if (entity.info.size() < 19) {
                xListView.setPullLoadEnable(false);
            }
        } else {
            list.addAll(entity.info);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (entity.info.size() < Integer.parseInt("19")) {
                xListView.setPullLoadEnable(false);
            }
        }
    }

}
