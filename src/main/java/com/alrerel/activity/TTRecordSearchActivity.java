/*
 * Shows a searchable list of elimination records in one of three modes chosen by
 * productionManager.getPositon() (0, 1 or 2), and groups rows by die date. setData sets the row
 * layout, the search parameter, the add-screen class name and the submit interface for the mode.
 * getDataFormServer then marks the first row of each date as a group head holding that date's
 * total. Page 1 builds the adapter; later pages are appended to the same list, and a date that
 * runs across pages has its total carried back to the earlier head.
 */
package com.alrerel.activity;

import android.text.TextUtils;

import com.alrerel.adapter.TTRecordAdapter;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.TTRecordEntity;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.List;

public class TTRecordSearchActivity extends SearchManagerActivity {
    private TTRecordAdapter adapter;
    private List<TTRecordEntity.TTRecordItem> list = new ArrayList<>();

    @Override
    public void setData() {
        super.setData();
        entity = new TTRecordEntity();
        // Mode 0 uses individual numbers, and every row counts as one; modes 1 and 2 sum z_number
        // instead.
        if (productionManager.getPositon() == 0) {//种猪
            flateId = R.layout.inflate_tt_record_zz;
            searchParams = "z_one_no";
            addClassName += "TTZZNewRecordActivity";
            oneDormPc = 1;
            flagSearch = 7;
            submitIntface = "referBoarElimi";
        } else if (productionManager.getPositon() == 1) {//肥猪
            flateId = R.layout.inflate_tt__record_fzpc;
            searchParams = "z_dorm_nm";
            addClassName += "TTFZNewRecordActivity";
            oneDormPc = 2;
            mineSearchView.setInputType();
            flagSearch = 8;
            submitIntface = "referFatElimi";
        } else if (productionManager.getPositon() == 2) {//批次
            flateId = R.layout.inflate_tt_record_pc;
            searchParams = "z_batch_nm";
            addClassName += "TTPCNewRecordActivity";
            oneDormPc = 3;
            flagSearch = 9;
            submitIntface = "referBatchElimi";
        }

    }

    @Override
    public void getDataFormServer(BaseEntity entity, int type) {
        super.getDataFormServer(entity, type);
        TTRecordEntity entity1 = (TTRecordEntity) entity;
        int count = 0;
        for (int i = 0; i < entity1.info.size(); i++) {
            // A date not yet in flagDate starts a group, and count becomes this row's page index.
            // Example in mode 1, dates A, A, B with z_number 3, 2, 5: row 0 is head with 3, row 1
            // adds 2 so row 0 holds 5, row 2 is head with 5.
            if (!flagDate.contains(entity1.info.get(i).getZ_die_date())) {
                entity1.info.get(i).setFlag(1);
                if (productionManager.getPositon() != 0) {//肥猪或者批次
                    if (TextUtils.isEmpty(entity1.info.get(i).getZ_number())) {
                        entity1.info.get(i).setSameDateCount(0);
                    } else {
                        // A non-numeric z_number makes parseInt throw here and in the else branch.
                        entity1.info.get(i).setSameDateCount(Integer.parseInt(entity1.info.get(i).getZ_number()));
                    }
                } else if (productionManager.getPositon() == 0) {//种猪
                    entity1.info.get(i).setSameDateCount(1);
                }
                flagDate.add(entity1.info.get(i).getZ_die_date());
                count = i;
            } else {
                if (productionManager.getPositon() != 0) {//肥猪或者批次
                    if (!TextUtils.isEmpty(entity1.info.get(i).getZ_number())) {
                        entity1.info.get(count).setSameDateCount(entity1.info.get(count).getSameDateCount() + Integer.parseInt(entity1.info.get(i).getZ_number()));
                    }
                } else if (productionManager.getPositon() == 0) {//种猪
                    entity1.info.get(count).setSameDateCount(entity1.info.get(count).getSameDateCount() + 1);
                }
            }
            // Each row stores its head's index within this page, not within the whole list.
            entity1.info.get(i).setSameDateFalg(count);
        }
        if (start == 1) {
            list = entity1.info;
            //数据适配器
            adapter = new TTRecordAdapter(this, android.R.layout.simple_list_item_1, flateId, list, productionManager.getPositon());
            xListView.setAdapter(adapter);
            // A page of fewer than 19 rows is taken as the last, so pull-to-load is turned off.
            if (entity1.info.size() < 19) {
                xListView.setPullLoadEnable(false);
            }

        } else {
            list.addAll(entity1.info);
            if (entity1.info.size() > 0 && entity1.info.get(0).getFlag() != 1) {//不是新的一天
                // Walks back from the last row before the new page to the nearest head, which is
                // the one for the date that continues.
                for (int i = list.size() - entity1.info.size() - 1; i > -1; i--) {//找到日期相同的那一天
                    if (list.get(i).getFlag() == 1) {
                        list.get(i).setSameDateCount(list.get(i).getSameDateCount() + entity1.info.get(0).getSameDateCount());//第一天的数量累加上
                        break;
                    }
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (entity1.info.size() < Integer.parseInt("19"))
                xListView.setPullLoadEnable(false);
        }
    }

    /**
     * Resets the head's total, then adds z_number for each row from index onward while that row's
     * sameDateFalg still equals index.
     */
    private void count(int index) {
        list.get(index).setSameDateCount(0);
        for (int j = index; j < list.size() && list.get(j).getSameDateFalg() == index; j++) {
            list.get(index).setSameDateCount(list.get(index).getSameDateCount() + Integer.parseInt(list.get(j).getZ_number()));
        }
    }


}
