/*
 * Shows an indicator table for pig farms: when the request started from setData returns, the
 * records are grouped by farm name, a header row of indicator names is built, and two list views
 * are filled, one with farm names and one with each farm's values. The grouping lives in the
 * shared fields zcNameList (farm names in first-seen order) and hashMap (farm name to its
 * records), and both adapters receive these by reference. The header and data areas are linked for
 * horizontal scrolling. initViews has to have bound the views before the response arrives, because
 * the success callback writes straight into them.
 */
package com.alrerel.xcc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alrerel.activity.BaseActivity;
import com.alrerel.method.func;
import com.alrerel.xcc.adapter.LvDataAdapter;
import com.alrerel.xcc.adapter.LvLeftAdapter;
import com.alrerel.xcc.pigfarminfo.bean.TableBeanTarget;
import com.alrerel.xcc.utils.LogU;
import com.alrerel.xcc.view.NoscrollListView;
import com.alrerel.xcc.view.SyncHorizontalScrollView;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/***
 *
 * 指标查询
 *
 *
 */
public class DataTargetActivity extends BaseActivity {


    /**
     * Row that receives one header cell per indicator of the first farm; it is rebuilt on each
     * successful response.
     */
    LinearLayout mTitleLayout;
    /**
     * 左边listview
     */
    private NoscrollListView             mLeft;
    /**
     * data界面数据Listview
     */
    private NoscrollListView             mData;
    /**
     * 标题栏的滚动控件
     */
    private SyncHorizontalScrollView     mHeaderHorizontal;
    /**
     * 数据界面的滚动控件
     */
    private SyncHorizontalScrollView     mDataHorizontal;
    /**
     * 数据列表适配器
     */
    private LvDataAdapter     mDataAdapter;
    /**
     * 左侧列表适配器
     */
    private LvLeftAdapter     mLeftAdapter;

    @Override
    public void getData() {

    }

    @Override
    public void initViews() {

        // The layout must be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.activity_data_target);

        mLeft = (NoscrollListView) findViewById(R.id.lv_left);
        mData = (NoscrollListView) findViewById(R.id.lv_data);
        mTitleLayout = (LinearLayout) findViewById(R.id.lin_year_title);
        mDataHorizontal = (SyncHorizontalScrollView) findViewById(R.id.data_horizontal);
        mHeaderHorizontal = (SyncHorizontalScrollView) findViewById(R.id.header_horizontal);
        //实现滚动的效果
        mDataHorizontal.setScrollView(mHeaderHorizontal);
        // Each scroll view is handed the other, pairing them in both directions so header and data
        // columns stay aligned.
        mHeaderHorizontal.setScrollView(mDataHorizontal);


    }

    @Override
    public void setData() {
        // Only starts the request; the table is filled later, from the response callback.
        getTargetData();

    }

    @Override
    public void addEvent() {

    }

    /**
     * Maps each farm name to its records in response order; LvDataAdapter reads this same map.
     */
    Map<String, List<TableBeanTarget.InfosBean>> hashMap = new HashMap<>();
    /**
     * Distinct farm names in the order they first appear; this order sets the row order of both
     * lists.
     */
    List<String> zcNameList = new ArrayList<>();
    /**
     * Column list that LvDataAdapter walks for every row; it is passed by reference.
     */
    private List<TableBeanTarget.InfosBean> infoBeansMaxList = new ArrayList<>();

    /**
     * 判断猪舍数组是否有数据
     * @param zs 需要判断的字符串
     * @return
     */
    private boolean getIsSame(String zs) {
        // Null-safe linear search: returns true as soon as zs is found, or null matches null, so
        // each name is added to zcNameList only once.
        boolean flag =false;
        for (int i = 0; i < zcNameList.size(); i++) {
            if (zcNameList.get(i) == null ? zs == null : zcNameList.get(i).equals(zs)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    private void getTargetData() {
        Map<String, String> map = new HashMap<>();
        // The request carries the session token from func.getToken() and a fixed month.
        map.put("session_key", func.getToken());

        LogU.debug("mainmain", func.getToken());

        map.put("z_month", "2017-11");

        // The request runs on an I/O thread and onNext/onError run on the main thread, so views
        // can be changed directly inside them.
        RetrofitManager.ioToMainThread(
                RetrofitManager.getClientService().queryTarget(map)
                , new BaseScriber<ResponseBody>(this) {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        super.onNext(value);
                        String s=parseResponseBody(value);
                        // Gson maps the raw JSON text onto TableBeanTarget.
                        TableBeanTarget gson= new Gson().fromJson(s,TableBeanTarget.class);
                        LogU.debug("mainmain",parseResponseBody(value));

                        // Grouping example: records for farms A, B, A give zcNameList [A, B] and
                        // hashMap {A: [first, third], B: [second]}.
                        for (TableBeanTarget.InfosBean infos : gson.getInfo()) {
                            String zcNm=infos.getZ_zc_nm();
                            if(!getIsSame(zcNm)){
                                zcNameList.add(zcNm);
                            }
                            if(hashMap.get(zcNm)==null){
                                List<TableBeanTarget.InfosBean> list=new ArrayList<>();
                                list.add(infos);
                                hashMap.put(zcNm,list);
                            }else{
                                List<TableBeanTarget.InfosBean> list=hashMap.get(zcNm);
                                list.add(infos);
                                hashMap.put(zcNm,list);
                            }
                        }

                        LogU.debug("mainmain",zcNameList.size()+"吊吊吊");

                        // With no farm there is no record to take header names from, so the table
                        // is left as it was.
                        if (zcNameList.isEmpty()) {
                            return;
                        }
                        // Header columns come from the first farm's records in their response
                        // order; other farms' cells are matched to columns by name in
                        // LvDataAdapter.
                        List<TableBeanTarget.InfosBean> infoBeansList = hashMap.get(zcNameList.get(0));
                        // Clearing first keeps a repeated response from appending a second set of
                        // headers.
                        if (mTitleLayout.getChildCount() > 0) {
                            mTitleLayout.removeAllViews();
                        }

                        for (int j = 0; j < infoBeansList.size(); j++) {
                            View view = getLayoutInflater().inflate(R.layout.item_child_title, null);
                            //设置标题
                            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title_type);
                            TableBeanTarget.InfosBean infoBeans = infoBeansList.get(j);
                            tvTitle.setText(infoBeans.getZ_small_nm());
                            //将标题添加到线性布局中
                            mTitleLayout.addView(view);
                        }


                        // New adapters are built on every response, each reading the shared list
                        // and map.
                        mLeftAdapter = new LvLeftAdapter(zcNameList, DataTargetActivity.this);
                        mLeft.setAdapter(mLeftAdapter);
                        mDataAdapter = new LvDataAdapter(zcNameList, hashMap, DataTargetActivity.this,infoBeansMaxList);
                        mData.setAdapter(mDataAdapter);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Failures are only logged here, after the base class has handled them.
                        LogU.debug("mainmain", e.getMessage());
                    }

                }

        );

    }
}
