/*
 * Lists death records for one of three kinds chosen by productionManager's position 0, 1 or 2,
 * each with its own layout, search field, add screen and flagSearch. Each page from the server is
 * grouped by die date: the first record of an unseen date becomes a header (flag 1) carrying a
 * per-date total, and every record stores the index of its header within that reply. For position
 * 0 each record counts as 1; otherwise z_number is summed. Later pages are appended, and when a
 * page continues the last date, its leading total is added to the earlier header.
 */
package com.alrerel.activity;

import android.text.TextUtils;

import com.alrerel.adapter.SWRecordAdapter;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.BaseEvent;
import com.alrerel.bean.SWRecordEntity;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SWRecordSearchActivity extends SearchManagerActivity {

    private List<SWRecordEntity.SWRecordItem> list = new ArrayList<>();
    private SWRecordAdapter adapter;

    public void setData() {
        super.setData();
        entity = new SWRecordEntity();
        // Endpoint used by the base class for submitting these records.
        submitIntface = "dieRecordRefer";
        if (productionManager.getPositon() == 0) {
            flateId = R.layout.inflate_sw_record_zz;
            searchParams = "z_one_no";
            addClassName = addClassName + "DeathZZNewRecordActivity";
            oneDormPc = 1;
            flagSearch = 10;
        } else if (productionManager.getPositon() == 1) {
            flateId = R.layout.inflate_sw__record_fz;
            searchParams = "z_dorm_nm";
            addClassName = addClassName + "DeathFZNewRecordActivity";
            oneDormPc = 2;
            // Only position 1 changes the search view's input type.
            mineSearchView.setInputType();
            flagSearch = 11;
        } else if (productionManager.getPositon() == 2) {
            flateId = R.layout.inflate_sw_record_pc;
            searchParams = "z_batch_nm";
            addClassName = addClassName + "DeathPCNewRecordActivity";
            oneDormPc = 3;
            flagSearch = 12;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent baseEvent) {
        // A "refrush" event, delivered on the main thread, reloads through getSavedFailedMsg.
        if (baseEvent.getKey().equals("refrush")) {
            //刷新界面数据
            getSavedFailedMsg();
        }
    }

    @Override
    public void getDataFormServer(BaseEntity entity, int type) {
        SWRecordEntity recordEntity = (SWRecordEntity) entity;
        int k = 0;
        // With position 1, dates A, A, B and numbers 3, 2, 5: row 0 becomes a header with 3, row 1
        // adds 2 to give 5, row 2 becomes a header with 5; the stored header indexes are 0, 0, 2.
        for (int i = 0; i < recordEntity.info.size(); i++) {

            // flagDate persists across pages, so a date seen on an earlier page does not start a
            // new header here.
            if (!flagDate.contains(recordEntity.info.get(i).getZ_die_date())) {
                recordEntity.info.get(i).setFlag(1);
                if (productionManager.getPositon() != 0) {
                    // An empty z_number counts as 0 for a new header and adds nothing to an
                    // existing one.
                    if(TextUtils.isEmpty(recordEntity.info.get(i).getZ_number())){
                        recordEntity.info.get(i).setSameDateCount(0);

                    }else {
                        recordEntity.info.get(i).setSameDateCount(Integer.parseInt(recordEntity.info.get(i).getZ_number()));

                    }
                } else if (productionManager.getPositon() == 0) {
                    recordEntity.info.get(i).setSameDateCount(1);
                }
                k = i;
                flagDate.add(recordEntity.info.get(i).getZ_die_date());
            } else {
                if (productionManager.getPositon() != 0) {
                    if(!TextUtils.isEmpty(recordEntity.info.get(i).getZ_number())){
                        recordEntity.info.get(k).
                                setSameDateCount(recordEntity.info.get(k).getSameDateCount() + Integer.parseInt(recordEntity.info.get(i).getZ_number()));
                    }
                } else if (productionManager.getPositon() == 0) {
                    recordEntity.info.get(k).setSameDateCount(recordEntity.info.get(k).getSameDateCount() + 1);
                }
            }
            recordEntity.info.get(i).setSameDateFalg(k);
        }
        // start 1 is the first page: the list is replaced and a new adapter is built.
        if (start == 1) {
            list = recordEntity.info;
            adapter = new SWRecordAdapter(this, android.R.layout.simple_list_item_1, flateId, list, productionManager.getPositon());
            xListView.setAdapter(adapter);
            // A page shorter than 19 rows is the last one.
            if (recordEntity.info.size() < 19) {
                xListView.setPullLoadEnable(false);
            }
            return;
        } else {
            list.addAll(recordEntity.info);
            // A later page whose first row is not a header continues the previous page's last
            // date; its accumulated count is added to the nearest header above the appended rows.
            if (recordEntity.info.size() > 0 && recordEntity.info.get(0).getFlag() != 1) {
                // Starts at the last row of the earlier pages and scans upward to the first
                // header.
                for (int i = list.size() - recordEntity.info.size() - 1; i > -1; i--) {
                    if (list.get(i).getFlag() == 1) {
                        list.get(i).setSameDateCount(list.get(i).getSameDateCount() + recordEntity.info.get(0).getSameDateCount());
                        break;
                    }
                }
            }
            if (adapter != null) adapter.notifyDataSetChanged();
        }
        if (recordEntity.info.size() < Integer.parseInt("19")) {
            xListView.setPullLoadEnable(false);
            return;
        }
    }

    /**
     * Recomputes one header's total by summing z_number of the rows whose stored header index
     * equals headIndex; it stops at the first empty z_number and keeps the partial sum.
     */
    private void count(int headIndex) {
        list.get(headIndex).setSameDateCount(0);
        for (int i = headIndex; i < list.size(); i++) {
            if (list.get(i).getSameDateFalg() == headIndex) {
                if(TextUtils.isEmpty(list.get(i).getZ_number())){
                    return;
                }
                list.get(headIndex).
                        setSameDateCount(list.get(headIndex).getSameDateCount() + Integer.parseInt(list.get(i).getZ_number()));
            }
        }
    }
}
