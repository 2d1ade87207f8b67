/*
 * Searches treatment records for the category chosen on the menu, taken from productionManager's
 * position. setData sets the shared search layout and key and a search mode for each category.
 * setParam sends the category to the server as z_if_group, putExtra hands it to the screen that is
 * opened, and getDataFormServer pages the results into one adapter. A "refrush" event reloads
 * through getSavedFailedMsg.
 */
package com.alrerel.activity;

import android.content.Intent;

import com.alrerel.adapter.SWRecordAdapter;
import com.alrerel.adapter.ZLRecordSearchAdapter;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.BaseEvent;
import com.alrerel.bean.CureRecordEntity;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 治疗记录
 */

public class ZLRecordSearchActivity extends SearchManagerActivity {
    /**
     * Holds every loaded page: it is replaced on the first page and appended to afterwards, so the
     * adapter built on page one keeps seeing later pages.
     */
    private List<CureRecordEntity.InfoBean> list = new ArrayList<>();
    private SWRecordAdapter adapter;
    private ZLRecordSearchAdapter zlRecordSearchAdapter;

    @Override
    public void setData() {
        super.setData();
        entity = new CureRecordEntity();
        submitIntface = "dieRecordRefer";
        flateId = R.layout.inflate_zl_record;//查询模板
        searchParams = "key";//进行查询的参数
        // All three categories open ZlNewRecordActivity; they differ in oneDormPc (1, 2, 3) and
        // flagSearch (10, 11, 12), and position 1 also changes the search box's input type.
        if (productionManager.getPositon() == 0) {
            addClassName += "ZlNewRecordActivity";
            oneDormPc=1;
            flagSearch = 10;
        } else if (productionManager.getPositon() == 1) {
            addClassName += "ZlNewRecordActivity";
            oneDormPc=2;
            mineSearchView.setInputType();
            flagSearch = 11;
        } else if (productionManager.getPositon() == 2) {
            addClassName += "ZlNewRecordActivity";
            oneDormPc=3;
            flagSearch = 12;
        }

    }

    @Override
    protected void putExtra(Intent intent) {
        super.putExtra(intent);
        intent.putExtra("intent_key_type",productionManager.getPositon());
    }

    @Override
    protected void setParam(Map<String, String> map) {
        // Maps the position to a 1-based code: 0 gives "1" and 2 gives "3".
        map.put("z_if_group",""+(productionManager.getPositon()+1));//按所选类型查询
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent baseEvent) {
        if (baseEvent.getKey().equals("refrush")) {
            getSavedFailedMsg();
        }
    }


    @Override
    public void getDataFormServer(BaseEntity entity2, int flag) {
        CureRecordEntity entity = (CureRecordEntity) entity2;
        // Pages whose flag is not "true", or whose info is null, change nothing on screen.
        if (entity.flag.equals("true")) {
            List<CureRecordEntity.InfoBean> infoList = entity.getInfo();
            if (infoList != null) {
                if (start == 1) {
                    list = infoList;
                    zlRecordSearchAdapter = new ZLRecordSearchAdapter(this, productionManager.getPositon(), flateId, list);
                    xListView.setAdapter(zlRecordSearchAdapter);
                    // Fewer than 19 rows means there is no further page, so pull-to-load is turned
                    // off.
                    if (infoList.size() < 19) {
                        xListView.setPullLoadEnable(false);
                    }
                } else {
                    list.addAll(infoList);
                    if (zlRecordSearchAdapter != null) {
                        zlRecordSearchAdapter.notifyDataSetChanged();
                    }
                    if (infoList.size() < Integer.parseInt("19")) {
                        xListView.setPullLoadEnable(false);
                    }
                }
            }
        }

    }
}
