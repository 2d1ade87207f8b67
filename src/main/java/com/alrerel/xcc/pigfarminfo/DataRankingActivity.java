/*
 * Shows a monthly ranking table. It asks the server for one month's rows, groups them by their B1
 * value, and hands the group keys and the groups to two list adapters: one for the fixed left
 * column and one for the horizontally scrolling data area. The column headers are built from the
 * first group's entries. The month starts from func.getLastMonth(), and dismissing the calendar
 * popup after picking a different date clears the grouped state and fetches again. zcNameList,
 * hashMap and max are shared by the response handler and the dismiss handler, and every response
 * appends to them, so they must be emptied before a new month is requested.
 */
package com.alrerel.xcc.pigfarminfo;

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
    CommonTitleBar mCommonTitleBar;
    LinearLayout mTitleLayout;
    private SyncHorizontalScrollView mHeaderHorizontal;//标题
    private SyncHorizontalScrollView mDataHorizontal;//数据
    private NoscrollListView mData;//listview数据展示
    private NoscrollListView mLeft;//letview左侧竖向的条目
    private LvDataRankingAdapter mDataAdapter;
    private LvLeftRankingAdapter mLeftAdapter;
    /**
     * Largest B2 value seen since the last reset, passed to the data adapter. The response loop
     * only ever raises it, and the dismiss handler sets it back to 0 when data was already loaded.
     */
    private int max;
    //存储child的集合hashMap
    Map<String, List<TableBeanRanking.InfoBean>> hashMap = new HashMap<>();
    /**
     * Group keys in first-seen order with one entry per key, giving the row order for both
     * adapters; hashMap holds each key's rows.
     */
    List<String> zcNameList = new ArrayList<>();
    //默认刚开始进入展示的月份是上个月
    private String mMonth = "";


    @Override
    public void initViews() {
        setContentView(R.layout.activity_data_ranking);
        mLeft = (NoscrollListView) findViewById(R.id.lv_left);
        mCommonTitleBar = (CommonTitleBar) findViewById(R.id.bar);
        mData = (NoscrollListView) findViewById(R.id.lv_data);
        mTitleLayout = (LinearLayout) findViewById(R.id.lin_year_title);

        mDataHorizontal = (SyncHorizontalScrollView) findViewById(R.id.data_horizontal);
        mHeaderHorizontal = (SyncHorizontalScrollView) findViewById(R.id.header_horizontal);
        // Each scroll view is given the other, in both directions, so the header and the data body
        // are linked for horizontal scrolling.
        mDataHorizontal.setScrollView(mHeaderHorizontal);
        mHeaderHorizontal.setScrollView(mDataHorizontal);

    }

    @Override
    public void getData() {
        mCommonTitleBar.showBtnBack(true);
        mCommonTitleBar.setRightImg(R.drawable.search_new);
        // getRankingData sends mMonth as z_month, so the first request uses the month set here.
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
            public void onButtonClick(int which) {
                // Button 0 closes the screen; button 2 opens the calendar popup, and the month
                // change is handled only when that popup is dismissed.
                if (which == 0) {
                    finish();
                }
                if (which == 2) {
                    new ShowCalendar(DataRankingActivity.this, mCommonTitleBar).setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // The picked date is read from the shared Constants.calDate; a null
                            // value or one equal to mMonth leaves the screen as it is.
                            String calDate = Constants.calDate;
                            if (calDate != null && !calDate.equals(mMonth)) {
                                // Only the first seven characters of the picked date are kept, so
                                // calDate must be at least that long or substring throws.
                                mMonth = calDate.substring(0, 7);
                                mCommonTitleBar.setTitleText("综合指数排名(" + mMonth + ")");
                                //数据发生了改变
                                if (zcNameList.size() > 0) {
                                    zcNameList.clear();
                                    mLeftAdapter.notifyData(zcNameList);
                                }
                                if (hashMap.size() > 0) {
                                    hashMap.clear();
                                    zcNameList.clear();
                                    // max is reset only in this branch, so the previous month's
                                    // largest B2 is dropped together with its groups.
                                    max = 0;
                                    //刷新adapter
                                    mDataAdapter.notifyData(zcNameList, hashMap, max);
                                }
                                //请求数据
                                getRankingData();
                            }
                        }
                    });
                }
            }
        });
    }


    //判断集合中是否有重复元素
    private boolean getIsSame(String name) {
        // Linear scan using equals; keys built from B1 are never null because of the string
        // concatenation.
        for (int i = 0; i < zcNameList.size(); i++) {
            if (zcNameList.get(i).equals(name))
                return true;
        }
        return false;
    }

    /**
     * 获取综合指数排名数据
     */
    private void getRankingData() {
        // The request carries the session token and the selected month, and the handlers below
        // update views from the result.
        Map<String, String> map = new HashMap<>();
        map.put("session_key", func.getToken());
        map.put("z_month", mMonth);
        LogU.debug(TAG, map.toString());
        RetrofitManager.ioToMainThread(RetrofitManager.getClientService().queryRanking(map), new BaseScriber<ResponseBody>(DataRankingActivity.this) {
            @Override
            public void onNext(ResponseBody body) {
                super.onNext(body);
                String data = parseResponseBody(body);
                TableBeanRanking tableBeanRanking = new Gson().fromJson(data, TableBeanRanking.class);
                String flag = tableBeanRanking.getFlag();
                LogU.debug(TAG, parseResponseBody(body));
                // A missing flag or the string "false" ends handling with nothing changed on
                // screen and no accumulated state touched.
                if (flag == null || flag.equals("false"))
                    return;
                //获取数据成功
                List<TableBeanRanking.InfoBean> infos = tableBeanRanking.getInfo();
                // Worked example: rows with B1 values 7, 7, 9 give zcNameList ["7", "9"] and
                // hashMap {"7": [first, second], "9": [third]}, with rows kept in response order
                // inside each group. max rises to the largest B2 among them if that exceeds its
                // current value.
                for (TableBeanRanking.InfoBean infoBean : infos) {
                    String z_small_id = infoBean.getB1() + "";
                    int b2 = infoBean.getB2();
                    if (b2 >= max) {
                        max = b2;
                    }
                    LogU.debug(TAG, infoBean.getZ_small_nm());
                    if (!getIsSame(z_small_id)) {
                        zcNameList.add(z_small_id);
                    }
                    //接下来寻找每一个条目下的child条目
                    if (hashMap.get(z_small_id) == null) {
                        List<TableBeanRanking.InfoBean> dataList = new ArrayList<>();
                        dataList.add(infoBean);
                        hashMap.put(z_small_id, dataList);
                    } else {
                        List<TableBeanRanking.InfoBean> dataList = hashMap.get(z_small_id);
                        dataList.add(infoBean);
                        hashMap.put(z_small_id, dataList);
                    }
                }
                if (zcNameList.size() > 0) {
                    // Headers come from the first group only, one header view per entry, labelled
                    // with its Z_small_nm. Earlier header views are removed first so that repeated
                    // loads don't stack them.
                    List<TableBeanRanking.InfoBean> melphoseDataList = hashMap.get(zcNameList.get(0));
                    //添加标题
                    if (mTitleLayout.getChildCount() > 0)
                        mTitleLayout.removeAllViews();
                    for (int i = 0; i < melphoseDataList.size(); i++) {
                        View itemHeader = getLayoutInflater().inflate(R.layout.item_child_title_ranking, null);
                        TextView tv_title_type = itemHeader.findViewById(R.id.tv_title_type);
                        tv_title_type.setText(melphoseDataList.get(i).getZ_small_nm());
                        mTitleLayout.addView(itemHeader);
                    }
                } else {
                    Toast.makeText(DataRankingActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                }
                // Adapters are created on the first successful response. After that they are only
                // given the updated collections, which are the same list and map objects each
                // time.
                if (mLeftAdapter == null) {
                    mLeftAdapter = new LvLeftRankingAdapter(zcNameList, DataRankingActivity.this);
                    mLeft.setAdapter(mLeftAdapter);
                } else {
                    LogU.debug(TAG, "notifyData" + zcNameList.size());
                    mLeftAdapter.notifyData(zcNameList);
                }

                if (mDataAdapter == null) {
                    mDataAdapter = new LvDataRankingAdapter(zcNameList, hashMap, DataRankingActivity.this, max);
                    mData.setAdapter(mDataAdapter);
                } else {
                    LogU.debug(TAG, "notifyData" + hashMap.size());
                    mDataAdapter.notifyData(zcNameList, hashMap, max);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Toast.makeText(DataRankingActivity.this, "数据拉取失败，请稍后再试", Toast.LENGTH_SHORT).show();

            }
        });
    }

    private void getMapMaxSize() {


    }
}
