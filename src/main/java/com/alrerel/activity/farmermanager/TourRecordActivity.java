/*
 * Lists patrol records for every farm id returned by func.getAllFarmId, page by page, in an
 * XListView, and sends item actions to the TourRecordNewActivity form. The search-manager base
 * class runs the requests. setData configures it, setParam rewrites the query map, and the replies
 * come back through getDataFormServer with tag 15. Item events go through ReferUtils.SUDM with
 * this activity as listener. onDelete builds the delete request, and a "delete" reply in onSuccess
 * removes the row at the position stored by onEventI, so that position must still match the row
 * being deleted.
 */
package com.alrerel.activity.farmermanager;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.alrerel.activity.SearchManagerActivity;
import com.alrerel.adapter.farmermanager.TourRecordAdapter;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.BaseEvent;
import com.alrerel.bean.TourRecordEntity;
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

/**
 * 巡场
 */
public class TourRecordActivity extends SearchManagerActivity implements NetUtils.OnReferDataListener {
    /**
     * Stays null until the first page arrives, because only the start == 1 branch creates it.
     */
    private TourRecordAdapter<TourRecordEntity.InfoBean> detailsBeanMyFarmAdapter;
    private List<TourRecordEntity.InfoBean> list = new ArrayList<>();

    @Override
    public void setData() {
        super.setData();
        NEW = false;
        entity = new TourRecordEntity();
        if (productionManager.getPositon() == 15) {
            // intentActivity loads this string with Class.forName, so the joined value must be a
            // full class name, or the error is only printed.
            addClassName += "farmermanager.TourRecordNewActivity";
        }
        // setParam removes this same key again, so search text does not reach this request.
        searchParams = "z_dorm_nm";
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        sendHttpRequest(1);
    }

    @Override
    protected void onEventI(BaseEvent baseEvent) {
        // Kept so that a later "delete" reply in onSuccess can remove this row from list.
        position = baseEvent.getPosition();
        ReferUtils.getInstance().SUDM(baseEvent, this, (BaseEntity) detailsBeanMyFarmAdapter
                .getItem(position), this, TourRecordNewActivity.class);
    }

    @Override
    protected void setParam(Map<String, String> param) {
        String zDormIdArray = func.getAllFarmId();
        // The date range and name filter the base class adds are replaced by the ids of all farms,
        // so the list is never narrowed by date or search text; this matches the date view hidden
        // in addEvent.
        param.remove("begin_dt");
        param.remove("end_dt");
        param.remove("z_dorm_nm");
        param.put("z_dorm_id", zDormIdArray);
    }

    @Override
    public void addEvent() {
        super.addEvent();
        mineDateView.setVisibility(View.GONE);
        mineSearchView.setScanner(false);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
    }

    private void intentActivity(TourRecordEntity.InfoBean detailsBean) {
        try {
            // Opens whatever class addClassName names, passing the record under "one_dorm_pc" with
            // request code 1.
            Intent intent = new Intent(this, Class.forName(addClassName));
            intent.putExtra("one_dorm_pc", detailsBean);
            putExtra(intent);
            startActivityForResult(intent, 1);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getDataFormServer(BaseEntity baseEntity, int tag) {
        switch (tag) {
            case 15:
                final TourRecordEntity farmTurnBean = (TourRecordEntity) baseEntity;
                if (farmTurnBean.getFlag().equals("true")) {
                    List<TourRecordEntity.InfoBean> pig_history_list = farmTurnBean.getInfo();
                    if (pig_history_list == null) {
                        break;
                    }
                    // The first page replaces list with the reply's own list and binds a new
                    // adapter to it; later pages append to that same object, so
                    // notifyDataSetChanged shows them.
                    if (start == 1) {
                        list = pig_history_list;
                        detailsBeanMyFarmAdapter = new TourRecordAdapter<>(this, R
                                .layout.item_tour_record, list);
                        xListView.setAdapter(detailsBeanMyFarmAdapter);
                        // A page of fewer than 19 rows is taken as the last one. For example, 12
                        // rows turns off pull-to-load, while exactly 19 leaves it on.
                        if (pig_history_list.size() < 19) {
                            xListView.setPullLoadEnable(false);
                        }
                    } else {
                        list.addAll(pig_history_list);
                        if (detailsBeanMyFarmAdapter != null) {
                            detailsBeanMyFarmAdapter.notifyDataSetChanged();
                        }
                        if (pig_history_list.size() < Integer.parseInt("19")) {
                            xListView.setPullLoadEnable(false);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onSuccess(String response,String url) {
        // The reply is parsed before the url is checked, and only "delete" has a case.
        BaseEntity baseEntity =  new Gson().fromJson(response, BaseEntity.class);
        switch (url) {
            case "delete":
                if (baseEntity.flag.equals("true")) {
                    // Removes by the position stored in onEventI from the list the adapter shares.
                    list.remove(position);
                    detailsBeanMyFarmAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public Observable<ResponseBody> onDelete(Map<String, String> param) {
        // The caller's "idks" value is sent as "id_key", and clear() drops every other key, so the
        // request carries only that id.
        String id_key = param.get("idks");
        param.clear();
        param.put("id_key", id_key);

        return RetrofitManager.getClientService().delPatrolRecordInfo(func.getToken(), param);
    }

    @Override
    public void onFail(String response,String url) {}

    @Override
    public Observable<ResponseBody> onRefer(Map<String, String> param) {
        return null;
    }

    @Override
    public Observable<ResponseBody> onUnRefer(Map<String, String> param) {
        return null;
    }
}
