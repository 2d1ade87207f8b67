/*
 * Runs one of two contract-audit requests, chosen by the type argument of onStart.
 * QUERYCONTRACTAUDIT fetches audit data, parses it into QueryContractAudit and hands it to the
 * view with that key. AUDITANDUNAUDIT sends an audit change; on success it calls the view with
 * null data and shows the server's info text as a toast. The view tells the two replies apart by
 * the key in the second argument of transferData. Any other type sends no request.
 */
package com.alrerel.xcc.datainput.mvp.p;

import android.content.Context;

import com.alrerel.method.func;
import com.alrerel.xcc.BaseScriber;
import com.alrerel.xcc.RetrofitManager;
import com.alrerel.xcc.datainput.mvp.v.V;
import com.alrerel.xcc.pigfarminfo.bean.EasyBean;
import com.alrerel.xcc.pigfarminfo.bean.QueryContractAudit;
import com.alrerel.xcc.pigfarminfo.mvp.p.BasePresenter;
import com.alrerel.xcc.pigfarminfo.mvp.p.MvpPresenter;
import com.alrerel.xcc.utils.HttpHelper;
import com.alrerel.xcc.utils.LogU;
import com.alrerel.xcc.utils.RetrofitHelper;

import java.util.Map;

import okhttp3.ResponseBody;

public class ContractSpPresenterImp extends BasePresenter<V.ContractSpView> implements MvpPresenter {

    private String TAG = "ContractSignPreseerImp";

    /**
     * Request selectors for onStart. They are different strings, so at most one branch runs per
     * call, and the same key is passed back to the view.
     */
    public static final String QUERYCONTRACTAUDIT = "0x00002";
    public static final String AUDITANDUNAUDIT = "0x00003";

    public ContractSpPresenterImp(V.ContractSpView mainView, Context context) {
        super(mainView, context);
    }

    @Override
    public void onDestory() {

    }

    /**
     * type must not be null, because equals is called on it. Both checks are plain if statements
     * rather than else-if; that works because the two keys never match the same string.
     */
    @Override
    public void onStart(Map<String, String> map, String type) {

        if (type.equals(QUERYCONTRACTAUDIT)) {

            RetrofitManager.ioToMainThread(clientService.queryContractAudit(map), new BaseScriber<ResponseBody>(context) {
                @Override
                public void onNext(ResponseBody responseBody) {
                    super.onNext(responseBody);
                    String s = parseResponseBody(responseBody);
                    LogU.debug(TAG, "QUERYCONTRACTAUDIT=>s=" + s);
                    HttpHelper.reSponseType(s, new HttpHelper.SponseListener() {
                        @Override
                        public void success(String msg) {

                            QueryContractAudit queryContractAudit = func.fromJson(msg, QueryContractAudit.class);
                            // The second argument tells the view which request produced the data.
                            mainView.transferData(queryContractAudit, QUERYCONTRACTAUDIT);

                        }

                        @Override
                        public void failure(String msg) {
                            LogU.debug(TAG, "failure=" + msg);
                            RetrofitHelper.toast(msg, context);
                        }

                        @Override
                        public void error() {
                            RetrofitHelper.toast("请求失败", context);
                        }
                    });
                }

                @Override
                public void onError(Throwable e) {
                    // For this query a transport error is only logged; no toast is shown, unlike
                    // in the audit-change branch.
                    super.onError(e);

                    LogU.debug(TAG, "onError=" + e.getMessage());
                }
            });

        }
        if (type.equals(AUDITANDUNAUDIT)) {

            RetrofitManager.ioToMainThread(clientService.auditAndUnAudit(map), new BaseScriber<ResponseBody>(context) {
                @Override
                public void onNext(ResponseBody responseBody) {
                    super.onNext(responseBody);
                    String s = parseResponseBody(responseBody);
                    LogU.debug(TAG, "AUDITANDUNAUDIT=>s=" + s);
                    HttpHelper.reSponseType(s, new HttpHelper.SponseListener() {
                        @Override
                        public void success(String msg) {
                            // The reply is parsed only for its info message. The view receives
                            // null for this key, so it must not read the data argument.
                            EasyBean easyBean = func.fromJson(msg, EasyBean.class);
                            mainView.transferData(null, AUDITANDUNAUDIT);
                            // The toast comes after the view callback, so the message appears once
                            // the view has reacted.
                            RetrofitHelper.toast(easyBean.getInfo(), context);
                        }

                        @Override
                        public void failure(String msg) {
                            LogU.debug(TAG, "failure=" + msg);
                            RetrofitHelper.toast(msg, context);
                        }

                        @Override
                        public void error() {
                            RetrofitHelper.toast("请求失败", context);
                        }
                    });
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // A transport failure of the audit change is both shown as a toast and logged.
                    RetrofitHelper.toast("请求服务器失败", context);
                    LogU.debug(TAG, "onError=" + e.getMessage());
                }
            });
        }
    }

}
