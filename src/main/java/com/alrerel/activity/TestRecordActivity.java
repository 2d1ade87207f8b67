/*
 * Lists backfat-test records when productionManager.getPositon() is 9, which sets the record type,
 * row layout, search key, add screen and submit endpoint. Replies with request type 9 and flag
 * "true" fill the list: page 1 replaces it and builds the adapter, and later pages are appended.
 */
package com.alrerel.activity;

import com.alrerel.adapter.TestRecordAdapter;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.TestRecordEntity;
import com.zhuok.alrerel.R;

import java.util.List;

public class TestRecordActivity extends SearchManagerActivity {

    private TestRecordAdapter testRecordAdapter;
    private List<TestRecordEntity.InfoBean> list;

    @Override
    public void setData() {
        super.setData();
        // Any other position leaves the inherited settings as they are.
        if (productionManager.getPositon() == 9) {//测膘记录
            //网络数据解析的对象
            entity = new TestRecordEntity();
            flateId = R.layout.inflate_test_record;//指定布局
            //搜索的参数
            searchParams = "keyWord";
            //添加页面的名字
            addClassName += "TestNewRecordActivity";
            oneDormPc = 1;
            submitIntface = "AppBackFatController/referBackfat";

        }
    }

    @Override
    public void getDataFormServer(BaseEntity entity, int type) {
        super.getDataFormServer(entity, type);
        if (type == 9) {
            TestRecordEntity entity1 = (TestRecordEntity) entity;
            if (entity1.flag.equals("true")) {
                List<TestRecordEntity.InfoBean> info = entity1.getInfo();
                // A reply without an info list is ignored, leaving the current rows unchanged.
                if (info == null) return;
                if (start == 1) {
                    list = info;
                    //数据适配器
                    testRecordAdapter = new TestRecordAdapter(this, android.R.layout.simple_list_item_1, flateId, list);
                    xListView.setAdapter(testRecordAdapter);
                    // Fewer than 19 rows means no further page, so pull-to-load is turned off.
                    if (info.size() < 19) {
                        xListView.setPullLoadEnable(false);
                    }
                } else {
                    list.addAll(info);
                    if (testRecordAdapter != null) {
                        testRecordAdapter.notifyDataSetChanged();
                    }
                    if (info.size() < Integer.parseInt("19"))
                        xListView.setPullLoadEnable(false);
                }
            }
        }
    }


}
