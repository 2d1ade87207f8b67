/*
 * Shows a monthly target table. It requests one month's rows, groups them by Z_zc_nm, and feeds
 * the names to the left-column adapter and the groups to the scrolling data adapter. The column
 * headers come from the largest group, which infoBeansMaxList tracks during grouping, and that
 * same list is handed to the data adapter. The month starts as func.getLastMonth() and is replaced
 * when a different date is picked in the calendar popup; that clears the grouped state and
 * requests again. Each response appends to zcNameList and hashMap, so the dismiss handler must
 * clear them before the new request.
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
    private CommonTitleBar mCommonTitleBar;
    private SyncHorizontalScrollView mHeaderHorizontal;//标题
    private SyncHorizontalScrollView mDataHorizontal;//数据
    private NoscrollListView mData;//listview数据展示
    private NoscrollListView mLeft;//letview左侧竖向的条目
    private LvDataAdapter mDataAdapter;
    private LvLeftAdapter mLeftAdapter;
    /**
     * Size of the largest group seen while grouping, not a data value; it is reset to 0 whenever a
     * new month is picked.
     */
    private int max;
    private LinearLayout mTitleLayout;


    //存储child的集合hashMap
    private Map<String, List<TableBeanTarget.InfosBean>> hashMap = new HashMap<>();
    /**
     * Group names in first-seen order with one entry per name, giving the row order for both
     * adapters.
     */
    private List<String> zcNameList = new ArrayList<>();
    //默认刚开始进入展示的月份是上个月
    private String mMonth = "";
    //集合最长的infosBean
    private List<TableBeanTarget.InfosBean> infoBeansMaxList = new ArrayList<>();


    @Override
    public void initViews() {
        setContentView(R.layout.activity_data_target);
        mLeft = findViewById(R.id.lv_left);
        mCommonTitleBar = findViewById(R.id.bar);
        mData = findViewById(R.id.lv_data);
        mTitleLayout = findViewById(R.id.lin_year_title);


        mDataHorizontal = (SyncHorizontalScrollView) findViewById(R.id.data_horizontal);
        mHeaderHorizontal = (SyncHorizontalScrollView) findViewById(R.id.header_horizontal);
        // Each scroll view is given the other, in both directions, so the header and the body are
        // linked horizontally.
        mDataHorizontal.setScrollView(mHeaderHorizontal);
        mHeaderHorizontal.setScrollView(mDataHorizontal);


    }

    @Override
    public void getData() {
        mCommonTitleBar.showBtnBack(true);
        mCommonTitleBar.setRightImg(R.drawable.search_new);
        // getTargetData sends mMonth as z_month, so the first request uses the month set here.
        mMonth = func.getLastMonth();
        mCommonTitleBar.setTitleText("目标达成(" + mMonth + ")");
    }

    @Override
    public void setData() {
        //获取当前的目标达成数据
        getTargetData();
    }

    @Override
    public void addEvent() {
        mCommonTitleBar.setOnClickListener(new CommonTitleBar.TitleBarCallback() {
            @Override
            public void onButtonClick(int which) {
                if (which == 0) {
                    finish();
                }
                if (which == 2) {
                    new ShowCalendar(DataTargetActivity.this, mCommonTitleBar).setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Nothing happens when Constants.calDate is null or equals mMonth.
                            // Otherwise its first seven characters become the new month, which
                            // requires calDate to be at least that long.
                            String calDate = Constants.calDate;
                            if (calDate != null && !calDate.equals(mMonth)) {
                                mMonth = calDate.substring(0, 7);
                                mCommonTitleBar.setTitleText("目标达成(" + mMonth + ")");
                                //数据发生了改变
                                max = 0;
                                if (zcNameList.size() > 0) {
                                    zcNameList.clear();
                                    mLeftAdapter.notifyData(zcNameList);
                                }
                                if (hashMap.size() > 0) {
                                    hashMap.clear();
                                    // infoBeansMaxList refers to one of the lists that was stored
                                    // in hashMap, so clearing it empties that list object too. The
                                    // adapters then see the empty state until the new request
                                    // refills it.
                                    infoBeansMaxList.clear();
                                    zcNameList.clear();
                                    //刷新adapter
                                    mDataAdapter.notifyData(zcNameList, hashMap, infoBeansMaxList);
                                }
                                //请求数据
                                getTargetData();
                            }
                        }
                    });
                }
            }
        });
    }

    public void query(View view) {


    }


    //判断集合中是否有重复元素
    private boolean getIsSame(String name) {
        for (int i = 0; i < zcNameList.size(); i++) {
            // The null-aware comparison means rows whose Z_zc_nm is null are grouped once under a
            // null key, which HashMap accepts.
            if (zcNameList.get(i) == null ? name == null : zcNameList.get(i).equals(name))
                return true;
        }
        return false;
    }

    private void getTargetData() {
        Map<String, String> map = new HashMap<>();
        map.put("session_key", func.getToken());
        map.put("z_month", mMonth);
        LogU.debug(TAG,map.toString());
        RetrofitManager.ioToMainThread(RetrofitManager.getClientService().queryTarget(map), new BaseScriber<ResponseBody>(DataTargetActivity.this) {
            @Override
            public void onNext(ResponseBody body) {
                super.onNext(body);
                String data = parseResponseBody(body);
                TableBeanTarget tableBeanTarget = new Gson().fromJson(data, TableBeanTarget.class);
                String flag = tableBeanTarget.getFlag();
                LogU.debug(TAG,parseResponseBody(body));
                // A null or "false" flag ends handling, leaving all state and views untouched.
                if (flag == null || flag.equals("false"))
                    return;
                //获取数据成功
                List<TableBeanTarget.InfosBean> infos = tableBeanTarget.getInfo();
                LogU.debug("yyyyyyy","infos="+infos.size());
                // Worked example: names A, B, A, B give group sizes 1, 1, 2, 2 after each row.
                // Because the test is >=, max ends at 2 with infoBeansMaxList pointing at B's
                // list, so on ties the group that reaches the size last wins.
                for (TableBeanTarget.InfosBean infosBean : infos) {
                    String z_zc_nm = infosBean.getZ_zc_nm();
                    LogU.debug("yyyyyyy","getIsSame(z_zc_nm)="+getIsSame(z_zc_nm));
                    if (!getIsSame(z_zc_nm)) {
                        zcNameList.add(z_zc_nm);
                    }
                    //接下来寻找每一个条目下的child条目
                    if (hashMap.get(z_zc_nm) == null) {
                        List<TableBeanTarget.InfosBean> dataList = new ArrayList<>();
                        dataList.add(infosBean);
                        hashMap.put(z_zc_nm, dataList);
                    } else {
                        List<TableBeanTarget.InfosBean> dataList = hashMap.get(z_zc_nm);
                        dataList.add(infosBean);
                        hashMap.put(z_zc_nm, dataList);
                    }
                    int size = hashMap.get(z_zc_nm).size();
                    LogU.debug("yyyyyyy", "size=" + size);
                    if (size >= max) {
                        max = size;
                        // This is a reference to the group list inside hashMap, not a copy, so
                        // rows added to that group later also appear in it.
                        infoBeansMaxList = hashMap.get(z_zc_nm);
                    }
                }
                LogU.debug("yyyyyyy", "infoBeansMaxList=" + infoBeansMaxList.size());
                // An empty largest group means the response had no rows, so a toast is shown
                // instead of headers. Old header views are removed before new ones are added.
                if (infoBeansMaxList.size() > 0) {
                    if (mTitleLayout.getChildCount() > 0)
                        mTitleLayout.removeAllViews();
                    for (int i = 0; i < infoBeansMaxList.size(); i++) {
                        View itemHeader = getLayoutInflater().inflate(R.layout.item_child_title, null);
                        TextView tv_title_type = itemHeader.findViewById(R.id.tv_title_type);
                        tv_title_type.setText(infoBeansMaxList.get(i).getZ_small_nm());
                        mTitleLayout.addView(itemHeader);
                    }
                } else {
                    Toast.makeText(DataTargetActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                }
                // Adapters are built on the first successful response. Later responses pass the
                // same collection objects to notifyData, along with the current largest group.
                if (mLeftAdapter == null) {
                    mLeftAdapter = new LvLeftAdapter(zcNameList, DataTargetActivity.this);
                    mLeft.setAdapter(mLeftAdapter);
                } else{
                    LogU.debug(TAG,"notifyData"+zcNameList.size());
                    mLeftAdapter.notifyData(zcNameList);
                }

                if (mDataAdapter == null) {
                    mDataAdapter = new LvDataAdapter(zcNameList, hashMap, DataTargetActivity.this, infoBeansMaxList);
                    mData.setAdapter(mDataAdapter);
                } else{
                    LogU.debug(TAG,"notifyData"+hashMap.size());
                    mDataAdapter.notifyData(zcNameList, hashMap, infoBeansMaxList);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Toast.makeText(DataTargetActivity.this, "数据拉取失败，请稍后再试", Toast.LENGTH_SHORT).show();

            }
        });
    }
}
