/*
 * Shows a paged list of pig death records from the server and lets the user submit, withdraw or
 * delete a single record. Inherited request logic calls setParam, then getDataFormServer with
 * request code 13 either replaces the list with page one or appends a later page. A row event
 * stores the row's position and passes the item to ReferUtils with this activity as both listener
 * types. The onRefer, onUnRefer and onDelete methods supply the request, and onSuccess updates the
 * row at the stored position.
 */
package com.alrerel.activity.farmermanager;

import com.google.gson.Gson;
import com.alrerel.activity.SearchManagerActivity;
import com.alrerel.adapter.farmermanager.FarmPigDieAdapter;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.BaseEvent;
import com.alrerel.bean.PigDieEntity;
import com.alrerel.method.func;
import com.alrerel.xcc.NetUtils;
import com.alrerel.xcc.RetrofitManager;
import com.alrerel.xcc.utils.ReferUtils;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;

public class FarmPigDieActivity extends SearchManagerActivity implements NetUtils.OnDataListener, NetUtils.OnReferDataListener {

    private List<PigDieEntity.InfoBean> list = new ArrayList<>();
    private FarmPigDieAdapter detailsBeanMyFarmAdapter;

    @Override
    public void setData() {
        super.setData();
        NEW = false;
        // Inherited fields set after super.setData(), so these values replace anything the base
        // class set there.
        entity = new PigDieEntity();
        if (productionManager.getPositon() == 13) {
            addClassName += "farmermanager.FarmPigDieNewActivity";
        }
    }

    @Override
    protected void onEventI(BaseEvent event) {
        position = event.getPosition();
        // The position must be stored first, because onSuccess runs later and reads the same field
        // to find the row it changes.
        ReferUtils.getInstance().SUDM(event, this, (BaseEntity) detailsBeanMyFarmAdapter.getItem(position), this, FarmPigDieNewActivity.class);
    }

    @Override
    protected void setParam(Map<String, String> param) {
        // Every list request is limited to the farm ids returned by func.getAllFarmId().
        param.put("z_dorm_id", func.getAllFarmId());
    }

    @Override
    public void addEvent() {
        super.addEvent();
        xListView.setPullRefreshEnable(true);
        // Load-more starts enabled, and getDataFormServer turns it off once a short page arrives.
        xListView.setPullLoadEnable(true);
    }

    @Override
    public void getDataFormServer(BaseEntity entity, int requestCode) {
        switch (requestCode) {
            case 13:
                PigDieEntity forStation = (PigDieEntity) entity;
                if (forStation.getFlag().equals("true")) {
                    List<PigDieEntity.InfoBean> listBeen = forStation.getInfo();
                    // 正确获取到数据
                    if (listBeen != null) {
                        // Page one replaces the list and builds a new adapter, so a refresh drops
                        // rows loaded before it.
                        if (start == 1) {//第一次请求
                            list = listBeen;
                            // 新建一个adapter绑定数据
                            detailsBeanMyFarmAdapter = new FarmPigDieAdapter(this, R.layout.item_pig_die, list);
                            xListView.setAdapter(detailsBeanMyFarmAdapter);
                            // A page of fewer than 19 rows counts as the last one. For example, 12
                            // rows turn load-more off, while 19 rows leave it on.
                            if (listBeen.size() < 19) {
                                xListView.setPullLoadEnable(false);
                            }
                        } else {
                            // Later pages are appended, and the adapter is refreshed only if page
                            // one already created it.
                            list.addAll(listBeen);
                            if (detailsBeanMyFarmAdapter != null)
                                detailsBeanMyFarmAdapter.notifyDataSetChanged();
                            if (listBeen.size() < Integer.parseInt("19")) {
                                xListView.setPullLoadEnable(false);
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Asking for page 1 sends the reply into the replace branch of getDataFormServer.
        sendHttpRequest(1);
    }

    @Override
    public void onSuccess(String data, String call) {
        // The reply is parsed only as a BaseEntity, because every case below reads nothing but its
        // flag.
        BaseEntity entity = new Gson().fromJson(data, BaseEntity.class);
        switch (call) {
            //提交
            case "refer":
                if (entity.flag.equals("true")) {
                    PigDieEntity.InfoBean item = detailsBeanMyFarmAdapter.getItem(position);
                    // Only the local row changes, with "9" marking it as submitted, and no reload
                    // is made.
                    item.setAudit_mark_nm("已提交");
                    item.setAudit_mark("9");
                    detailsBeanMyFarmAdapter.notifyDataSetChanged();
                }
                break;
            //取消提交
            case "unrefer":
                if (entity.flag.equals("true")) {
                    PigDieEntity.InfoBean item = detailsBeanMyFarmAdapter.getItem(position);
                    item.setAudit_mark_nm("未提交");
                    item.setAudit_mark("0");
                    detailsBeanMyFarmAdapter.notifyDataSetChanged();
                }
                break;
            //删除
            case "delete":
                if (entity.flag.equals("true")) {
                    // The record is removed from the backing list by the stored position, then the
                    // adapter is told to redraw.
                    list.remove(position);
                    detailsBeanMyFarmAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * A failed action changes nothing, so the row keeps its old state.
     */
    @Override
    public void onFail(String sErrorMsg, String call) {

    }

    /**
     * The token is read once, when the activity object is created, and all three actions share it.
     */
    String token = func.getToken();

    @Override
    public Observable<ResponseBody> onRefer(Map<String, String> param) {
        return RetrofitManager.getClientService().referYhDie(token, param);
    }

    @Override
    public Observable<ResponseBody> onUnRefer(Map<String, String> param) {
        return RetrofitManager.getClientService().unReferYhDie(token, param);
    }

    @Override
    public Observable<ResponseBody> onDelete(Map<String, String> param) {
        return RetrofitManager.getClientService().deleteYhDie(token, param);
    }
}
