/*
 * Shows a paged, pull-to-refresh list of family evaluation records for the current user, built on
 * the search-list base activity. Refresh asks for page 1 with the user's id, and method 16
 * responses either replace the list and adapter or append to it, with any page under 19 items
 * turning off further loading. Tapping a row passes its item to ReferUtils, and a delete that
 * succeeds removes that row using the stored position.
 */
package com.alrerel.activity.farmermanager;

import com.google.gson.Gson;
import com.alrerel.activity.SearchManagerActivity;
import com.alrerel.adapter.farmermanager.FamilyEvaluationAdapter;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.BaseEvent;
import com.alrerel.bean.FamilyEvaluationEntity;
import com.alrerel.bean.UserInfo;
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

public class FamilyEvaluationActivity extends SearchManagerActivity implements NetUtils.OnReferDataListener {
    private List<FamilyEvaluationEntity.InfoBean> list = new ArrayList<FamilyEvaluationEntity.InfoBean>();
    private FamilyEvaluationAdapter detailsBeanMyFarmAdapter;
    @Override
    public void setData() {
        super.setData();
        NEW = false;
        entity = new FamilyEvaluationEntity();
        // Only when productionManager reports position 16 is the add screen's class name appended
        // to addClassName.
        if(productionManager.getPositon()==16)
            addClassName = addClassName + "farmermanager.FamilyEvaluationNewActivity";
    }

    /**
     * 刷新请求数据
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        sendHttpRequest(1);
    }

    /**
     * 重写选择行号
     */
    @Override
    protected void onEventI(BaseEvent event) {
        // The position is kept so that onSuccess can later remove the same row after a delete.
        position = event.getPosition();
        ReferUtils.getInstance().SUDM(event,this, (BaseEntity) detailsBeanMyFarmAdapter.getItem(position),this, FamilyEvaluationNewActivity.class);
    }

    /**
     * 设置请求参数,userid需要进行判断
     */
    @Override
    protected void setParam(Map<String, String> map) {
        UserInfo info = func.getUserInfo();
        // With no logged-in user an empty userid is sent, so the request still goes out.
        map.put("userid", info == null ? "" : info.getId_key());
        searchParams = "z_dorm_nm";
    }

    @Override
    public void addEvent() {
        super.addEvent();
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
    }


    @Override
    public void getDataFormServer(BaseEntity resultentity, int method) {
        switch (method) {
            case 16:
                FamilyEvaluationEntity entityTemp = (FamilyEvaluationEntity) resultentity;
                if (entityTemp.flag.equals("true")) {
                    List<FamilyEvaluationEntity.InfoBean> infoList = entityTemp.getInfo();
                    if (infoList != null) {
                        // When start is 1 the list and adapter are replaced; otherwise the page is
                        // appended. A first page of 12 items turns off pull-load, while 19 items
                        // leaves it on.
                        if (start == 1) {
                            list = infoList;
                            detailsBeanMyFarmAdapter = new FamilyEvaluationAdapter(this, R.layout.item_family_evaluation, list);
                            xListView.setAdapter(detailsBeanMyFarmAdapter);
                            if (infoList.size() < 19) {
                                xListView.setPullLoadEnable(false);
                            }
                        } else {
                            list.addAll(infoList);
                            if (detailsBeanMyFarmAdapter != null) {
                                detailsBeanMyFarmAdapter.notifyDataSetChanged();
                            }
                            // Later pages use the same 19-item limit to detect the last page.
                            if (infoList.size() < (Integer.parseInt("19"))) {
                                xListView.setPullLoadEnable(false);
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public Observable<ResponseBody> onRefer(Map<String, String> map) {
        return null;
    }

    @Override
    public Observable<ResponseBody> onUnRefer(Map<String, String> map) {
        return null;
    }

    @Override
    public void onSuccess(String result, String method) {
        switch (method) {
            case "delete":
                // The reply is read as a BaseEntity, and only when its flag is "true" is the row
                // at the saved position removed.
                if (new Gson().fromJson(result, BaseEntity.class).flag.equals("true")) {
                    list.remove(position);
                    detailsBeanMyFarmAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public Observable<ResponseBody> onDelete(Map<String, String> map) {
        // The request uses the current token with the caller's map, and its result comes back
        // through onSuccess as "delete".
        return RetrofitManager.getClientService().deleteMark(func.getToken(),map);
    }

    @Override
    public void onFail(String result, String method) {

    }
}
