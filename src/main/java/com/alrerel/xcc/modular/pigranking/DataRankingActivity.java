/*
 * Shows a monthly ranking table in two panes: a left list of row keys and a data grid that scrolls
 * sideways, with its header scrolling in step. The base activity's hooks set up the views, pick
 * the previous month as the default and fetch data. The title bar's right button opens a calendar
 * popup, and dismissing it with a new month refetches. getRankingData sends the session token and
 * month, groups the returned rows by their B1 value and tracks the largest B2 in max. It then
 * rebuilds the header cells and passes the shared list, map and max to both adapters. A failed
 * request closes the activity only when the isFromMiain extra was set.
 */
package com.alrerel.xcc.modular.pigranking;

import android.util.Log;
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
import com.alrerel.xcc.adapter.LvDataRankingAdapter;
import com.alrerel.xcc.adapter.LvLeftRankingAdapter;
import com.alrerel.xcc.pigfarminfo.bean.TableBeanRanking;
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

public class DataRankingActivity extends BaseActivity {


    private NoscrollListView mLeft;
    CommonTitleBar mCommonTitleBar;
    private NoscrollListView mData;
    LinearLayout mTitleLayout;
    private SyncHorizontalScrollView mDataHorizontal;
    private SyncHorizontalScrollView mHeaderHorizontal;
    private LvLeftRankingAdapter mLeftAdapter;
    private LvDataRankingAdapter mDataAdapter;
    /**
     * Rows grouped by their B1 key as text, each list in server order; the same map instance is
     * handed to mDataAdapter, so clearing or filling it here changes what that adapter holds.
     */
    Map<String, List<TableBeanRanking.InfoBean>> hashMap = new HashMap<>();
    /**
     * Distinct keys in order of first appearance; this order sets the row order of both lists, and
     * the header labels come from its first key's group.
     */
    List<String> zcNameList = new ArrayList<>();
    /**
     * Largest B2 seen since the last reset, which fixes the number of header columns; it goes back
     * to 0 only in the month-change path.
     */
    private int max;
    private String mMonth = "";
    private boolean isFormMain = false;


    @Override
    public void initViews() {
        setContentView(R.layout.activity_data_ranking);
        mLeft = (NoscrollListView) findViewById(R.id.lv_left);
        mCommonTitleBar = (CommonTitleBar) findViewById(R.id.bar);
        mData = (NoscrollListView) findViewById(R.id.lv_data);
        mTitleLayout = (LinearLayout) findViewById(R.id.lin_year_title);
        mDataHorizontal = (SyncHorizontalScrollView) findViewById(R.id.data_horizontal);
        mHeaderHorizontal = (SyncHorizontalScrollView) findViewById(R.id.header_horizontal);
        // Each scroll view is linked to the other, so scrolling either the header or the body
        // moves both; dropping either call makes the sync one-way.
        mDataHorizontal.setScrollView(mHeaderHorizontal);
        mHeaderHorizontal.setScrollView(mDataHorizontal);
    }


    @Override
    public void getData() {
        // The key must match the launching intent's spelling exactly, so it stays as written.
        isFormMain = getIntent().getBooleanExtra("isFromMiain", false);
        mCommonTitleBar.showBtnBack(true);
        mCommonTitleBar.setRightImg(R.drawable.search_new);
        mMonth = func.getLastMonth();
        mCommonTitleBar.setTitleText("综合指数排名(" + mMonth + ")");
    }

    @Override
    public void setData() {
        getRankingData();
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
                if (resId == 2) {
                    ShowCalendar showCalendar = new ShowCalendar(DataRankingActivity.this, mCommonTitleBar);
                    showCalendar.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            String monthOld;
                            if (Constants.calDate == null)   //如果没切换日期
                                return;
                            else
                                monthOld = Constants.calDate;
                            if (monthOld.equals(mMonth))  //如果两个日期一致，则不进行操作
                                return;
                            else {
                                // Only the first seven characters of the picked value become the
                                // month, so a value shorter than seven characters would make
                                // substring throw.
                                mMonth = monthOld.substring(0, 7);
                                mCommonTitleBar.setTitleText("综合指数排名(" + mMonth + ")");
                                // onNext appends to these shared collections, so they must be
                                // emptied before refetching or the previous month's rows would
                                // merge into the new result; the adapters are notified so old rows
                                // disappear while the request runs.
                                if (zcNameList.size() > 0) {
                                    zcNameList.clear();
                                    mLeftAdapter.notifyData(zcNameList);
                                }

                                if (hashMap.size() > 0) {
                                    hashMap.clear();
                                    zcNameList.clear();
                                    // Resetting max keeps a smaller month from inheriting the
                                    // previous month's column count, because onNext only ever
                                    // raises max.
                                    max = 0;
                                    mDataAdapter.notifyData(zcNameList, hashMap, max);
                                }

                                getRankingData();
                            }

                        }
                    });

                }

            }
        });
    }


    /**
     * Linear scan over the key list; keys are built with getB1() + "", so they are never null and
     * a plain equals call is enough.
     */
    private boolean getIsSame(String value) {
        for (int i = 0; i < zcNameList.size(); i++) {
            if (zcNameList.get(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    private void getRankingData() {
        final Map<String, String> map = new HashMap<>();
        map.put("session_key", func.getToken());
        map.put("z_month", mMonth);
        Log.e(TAG, "getRankingData: " + mMonth);
        LogU.debug(TAG, map.toString());

        // The callbacks below change views and adapters directly and append to the shared fields.
        RetrofitManager.ioToMainThread(RetrofitManager.getClientService().queryRanking(map), new BaseScriber<ResponseBody>(DataRankingActivity.this) {

            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);

                String response = parseResponseBody(responseBody);
                Log.e(DataRankingActivity.this.TAG, "onNext222: " + response);


                Gson gson = new Gson();
                TableBeanRanking table = gson.fromJson(response, TableBeanRanking.class);
                String flag = table.getFlag();
                LogU.debug(DataRankingActivity.this.TAG, parseResponseBody(responseBody));

                // A null or "false" flag leaves the current table and title untouched and shows
                // nothing.
                if (flag == null || flag.equals("false")) {
                    return;
                } else {
                    List<TableBeanRanking.InfoBean> infos = table.getInfo();
                    String mKey;
                    for (TableBeanRanking.InfoBean infoBeans : infos) {

                        // Appending "" turns B1 into a string key whatever its type, e.g. B1 of 3
                        // gives the key "3".
                        mKey = infoBeans.getB1() + "";
                        int b2 = infoBeans.getB2();

                        // With >= the last row holding the top B2 wins: B2 values 2, 5, 5 give max
                        // 5 and the third row as infosBeanMax.
                        if (b2 >= max) {
                            max = b2;
                            infosBeanMax = infoBeans;
                        }

                        LogU.debug(DataRankingActivity.this.TAG, infoBeans.getZ_small_nm());
                        if (!getIsSame(mKey)) {
                            zcNameList.add(mKey);
                        }

                        // The first row for a key creates its list; later rows append to it, and
                        // the put in the else branch stores the same list again.
                        if (hashMap.get(mKey) == null) {
                            List<TableBeanRanking.InfoBean> infoBeans1 = new ArrayList<>();
                            infoBeans1.add(infoBeans);
                            hashMap.put(mKey, infoBeans1);
                        } else {
                            List<TableBeanRanking.InfoBean> infoBeans1 = hashMap.get(mKey);
                            infoBeans1.add(infoBeans);
                            hashMap.put(mKey, infoBeans1);
                        }
                    }
                    if (zcNameList.size() > 0) {
                        List<TableBeanRanking.InfoBean> infoBeansMaxList = hashMap.get(zcNameList.get(0));//根据第一个元素得到一个InfoBean的list，如果有数据的那行不在上面，则会出现显示bug
                        // Old header cells are removed so that repeated fetches do not stack extra
                        // columns.
                        if (mTitleLayout.getChildCount() > 0)
                            mTitleLayout.removeAllViews();
                        // One header cell is built for each index 1..max, with its label read from
                        // the first group's list. Cells beyond the first group's rows stay
                        // unlabelled.
                        for (int i = 1; i <= max; i++) {
                            View titleView = getLayoutInflater().inflate(R.layout.item_child_title_ranking, null);
                            TextView type = (TextView) titleView.findViewById(R.id.tv_title_type);
                            if (i - 1 < infoBeansMaxList.size())
                                type.setText(infoBeansMaxList.get(i - 1).getZ_small_nm());
                            mTitleLayout.addView(titleView);
                        }
                    } else {
                        Toast.makeText(DataRankingActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                    }

                    // Each adapter is built once on the first successful fetch; later fetches pass
                    // the same collections and the new max through notifyData.
                    if (mLeftAdapter == null) {
                        mLeftAdapter = new LvLeftRankingAdapter(zcNameList, DataRankingActivity.this);
                        mLeft.setAdapter(mLeftAdapter);
                    } else
                        mLeftAdapter.notifyData(zcNameList);

                    if (mDataAdapter == null) {
                        mDataAdapter = new LvDataRankingAdapter(zcNameList, hashMap, DataRankingActivity.this, max);
                        mData.setAdapter(mDataAdapter);
                    } else
                        mDataAdapter.notifyData(zcNameList, hashMap, max);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Toast.makeText(DataRankingActivity.this, "综合排名获取失败，请稍后再试", Toast.LENGTH_SHORT).show();
                // The error toast always shows, but the activity closes only when it was opened
                // with the flag read in getData.
                if (isFormMain) {
                    DataRankingActivity.this.finish();

                }
            }
        });
    }

    /**
     * The row with the largest B2, written in onNext whenever a row ties or beats the current max.
     */
    private TableBeanRanking.InfoBean infosBeanMax;


}
