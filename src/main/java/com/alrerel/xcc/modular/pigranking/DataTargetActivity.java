/*
 * Shows a monthly target table in two panes: a left list of names and a data grid that scrolls
 * sideways, with its header scrolling in step. The base activity's hooks set up the views, pick
 * the previous month and fetch data. A calendar popup on the title bar's right button refetches
 * when a new month is chosen. getTargetData groups the returned rows by z_zc_nm and keeps a
 * reference to the group with the most rows. That group's row labels become the header, and the
 * group is passed to LvDataAdapter alongside the shared name list and map. Errors only show a
 * toast.
 */
package com.alrerel.xcc.modular.pigranking;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.alrerel.activity.BaseActivity;
import com.alrerel.calendar.ShowCalendar;
import com.alrerel.method.Constants;
import com.alrerel.method.func;
import com.alrerel.xcc.BaseScriber;
import com.alrerel.xcc.RetrofitManager;
import com.alrerel.xcc.adapter.LvDataAdapter;
import com.alrerel.xcc.adapter.LvLeftAdapter;
import com.alrerel.xcc.pigfarminfo.bean.TableBeanTarget;
import com.alrerel.xcc.utils.LogU;
import com.alrerel.xcc.view.CommonTitleBar;
import com.alrerel.xcc.view.NoscrollListView;
import com.alrerel.xcc.view.SyncHorizontalScrollView;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class DataTargetActivity extends BaseActivity {

    private NoscrollListView mLeft;
    private CommonTitleBar mCommonTitleBar;
    private NoscrollListView mData;
    private LinearLayout mTitleLayout;
    private SyncHorizontalScrollView mDataHorizontal;
    private SyncHorizontalScrollView mHeaderHorizontal;
    private LvLeftAdapter mLeftAdapter;
    private LvDataAdapter mDataAdapter;
    /**
     * Rows grouped by z_zc_nm, each list in server order; LvDataAdapter gets this same map
     * instance.
     */
    private Map<String, List<TableBeanTarget.InfosBean>> hashMap = new HashMap<>();
    /**
     * Distinct names in order of first appearance, setting the row order of both panes.
     */
    private List<String> zcNameList = new ArrayList<>();
    /**
     * Row count of the largest group seen since the last reset.
     */
    private int max;
    private String mMonth = "";

    @Override
    public void initViews() {
        setContentView(R.layout.activity_data_target);
        mLeft = (NoscrollListView) findViewById(R.id.lv_left);
        mCommonTitleBar = (CommonTitleBar) findViewById(R.id.bar);
        mData = (NoscrollListView) findViewById(R.id.lv_data);
        mTitleLayout = (LinearLayout) findViewById(R.id.lin_year_title);
        mDataHorizontal = (SyncHorizontalScrollView) findViewById(R.id.data_horizontal);
        mHeaderHorizontal = (SyncHorizontalScrollView) findViewById(R.id.header_horizontal);
        mDataHorizontal.setScrollView(mHeaderHorizontal);
        mHeaderHorizontal.setScrollView(mDataHorizontal);
    }




    @Override
    public void getData() {
        mCommonTitleBar.showBtnBack(true);
        mCommonTitleBar.setRightImg(R.drawable.search_new);
        mMonth = func.getLastMonth();
        mCommonTitleBar.setTitleText("目标达成("+mMonth+")");
    }

    @Override
    public void setData() {
        getTargetData();
    }

    @Override
    public void addEvent() {
        mCommonTitleBar.setOnClickListener(new CommonTitleBar.TitleBarCallback() {
            @Override
            public void onButtonClick(int resId) {
                // 0: back button, 2: right (search) button
                if (resId == 0) {
                    finish();
            }
                if(resId == 2) {
                ShowCalendar showCalendar = new ShowCalendar(DataTargetActivity.this, mCommonTitleBar);
                showCalendar.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        String monthOld;
                        if(Constants.calDate==null)   //如果没切换日期
                            return;
                        else
                            monthOld = Constants.calDate;
                        if (monthOld.equals(mMonth))  //如果两个日期一致，则不进行操作
                            return;
                        else{
                            // Only the first seven characters of the picked value become the
                            // month, so a shorter value would make substring throw.
                            mMonth = monthOld.substring(0, 7);
                            mCommonTitleBar.setTitleText("目标达成(" + mMonth + ")");
                            // max is reset on every month change, so the new fetch can pick a
                            // smaller largest group.
                            max = 0;
                            if (zcNameList.size() > 0) {
                                zcNameList.clear();
                                mLeftAdapter.notifyData(zcNameList);
                            }

                            if (hashMap.size() > 0) {
                                hashMap.clear();
                                // infoBeansMaxList points at one of the old group lists, so it is
                                // emptied as well, and the adapter is notified with all-empty
                                // collections before the refetch.
                                infoBeansMaxList.clear();
                                zcNameList.clear();
                                mDataAdapter.notifyData(zcNameList, hashMap, infoBeansMaxList);
                            }

                            getTargetData();
                        }

                    }
                });
            }
            }
        });
    }

    private boolean getIsSame(String value) {
        for (int i = 0; i < zcNameList.size(); i++) {
            // The comparison handles null, since a row without z_zc_nm gives a null key; HashMap
            // also accepts null, so such rows form one group of their own.
            if (zcNameList.get(i) == null ? value == null : zcNameList.get(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    private void getTargetData() {

        final Map<String, String> map = new HashMap<>();
        map.put("session_key", func.getToken());
        map.put("z_month", mMonth);
        LogU.debug(TAG, map.toString());

        RetrofitManager.ioToMainThread(RetrofitManager.getClientService().queryTarget(map), new BaseScriber<ResponseBody>(DataTargetActivity.this) {

            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);

                String response = parseResponseBody(responseBody);
                Gson gson = new Gson();
                TableBeanTarget table = gson.fromJson(response, TableBeanTarget.class);
                String flag = table.getFlag();
                LogU.debug(DataTargetActivity.this.TAG, parseResponseBody(responseBody));

                if (flag == null || flag.equals("false")) {
                    return;
                } else {
                    List<TableBeanTarget.InfosBean> infos = table.getInfo();
                    String mKey;
                    for (TableBeanTarget.InfosBean infoBeans : infos) {

                        mKey = infoBeans.getZ_zc_nm();
                        if (!getIsSame(mKey)) {
                            zcNameList.add(mKey);
                        }

                        if (hashMap.get(mKey) == null) {
                            List<TableBeanTarget.InfosBean> infoBeans1 = new ArrayList<>();
                            infoBeans1.add(infoBeans);
                            hashMap.put(mKey, infoBeans1);
                        } else {
                            List<TableBeanTarget.InfosBean> infoBeans1 = hashMap.get(mKey);
                            infoBeans1.add(infoBeans);
                            hashMap.put(mKey, infoBeans1);
                        }

                        // Size is read after the append, so for rows A, A, B, B both groups reach
                        // 2, and >= makes B's list the header source.
                        int size = hashMap.get(mKey).size();
                        if (size >= max) {
                            max = size;
                            infoBeansMaxList = hashMap.get(mKey);
                        }
                    }
                    // An empty header source means no rows arrived, so a toast shows and the old
                    // header cells stay in place.
                    if (infoBeansMaxList.size() > 0) {
                        if (mTitleLayout.getChildCount() > 0)
                            mTitleLayout.removeAllViews();
                        // One labelled cell per row of the largest group, so every column gets a
                        // label.
                        for (int i = 0; i < infoBeansMaxList.size(); i++) {
                            View titleView = getLayoutInflater().inflate(R.layout.item_child_title, null);
                            TextView type = (TextView) titleView.findViewById(R.id.tv_title_type);
                            type.setText(infoBeansMaxList.get(i).getZ_small_nm());
                            mTitleLayout.addView(titleView);
                        }
                    } else {
                        Toast.makeText(DataTargetActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                    }

                    if (mLeftAdapter == null) {
                        mLeftAdapter = new LvLeftAdapter(zcNameList, DataTargetActivity.this);
                        mLeft.setAdapter(mLeftAdapter);
                    } else
                        mLeftAdapter.notifyData(zcNameList);

                    if (mDataAdapter == null) {
                        // The adapter receives the header-source list itself rather than a count,
                        // so it sees the same rows the header was built from.
                        mDataAdapter = new LvDataAdapter(zcNameList, hashMap, DataTargetActivity.this,infoBeansMaxList);
                        mData.setAdapter(mDataAdapter);
                    } else
                        mDataAdapter.notifyData(zcNameList, hashMap, infoBeansMaxList);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Unlike the ranking screen, a failure here never closes the activity.
                Toast.makeText(DataTargetActivity.this, "数据拉取失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Refers to a list stored in hashMap, not a copy, so rows appended to that group also appear
     * here; it starts as an empty list so the size check in onNext works before any data arrives.
     */
    private List<TableBeanTarget.InfosBean> infoBeansMaxList = new ArrayList<>();


}
