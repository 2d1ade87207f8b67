/*
 * Loads the contract list through clientService.queryContract and passes the parsed QueryContract
 * to ContractSignView.transferData. The map given to onStart is sent unchanged, and the type is
 * never read. Replies go through HttpHelper.reSponseType. Its success path builds the bean from
 * JSON, while its failure and error paths only show a toast. A transport error is toasted and
 * logged without calling the view.
 */
package com.alrerel.xcc.datainput.mvp.p;

import android.content.Context;

import com.alrerel.method.func;
import com.alrerel.xcc.BaseScriber;
import com.alrerel.xcc.RetrofitManager;
import com.alrerel.xcc.datainput.mvp.v.ContractSignView;
import com.alrerel.xcc.pigfarminfo.bean.QueryContract;
import com.alrerel.xcc.pigfarminfo.mvp.p.BasePresenter;
import com.alrerel.xcc.pigfarminfo.mvp.p.MvpPresenter;
import com.alrerel.xcc.utils.HttpHelper;
import com.alrerel.xcc.utils.LogU;
import com.alrerel.xcc.utils.RetrofitHelper;

import java.util.Map;

import okhttp3.ResponseBody;

public class ContractSignPresenterImp extends BasePresenter<ContractSignView> implements MvpPresenter {

    private String TAG = "ContractSignPresenterImp";

    public ContractSignPresenterImp(ContractSignView mainView, Context context) {
        super(mainView, context);
    }

    @Override
    public void onDestory() {

    }

    @Override
    public void onStart(Map<String, String> map, String type) {
        // A new callback object is created on each call, so each onStart sends its own request
        // with its own handlers.
        RetrofitManager.ioToMainThread(clientService.queryContract(map), new BaseScriber<ResponseBody>(context) {
            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
                String s = parseResponseBody(responseBody);
                LogU.debug(TAG, "s=" + s);
                HttpHelper.reSponseType(s, new HttpHelper.SponseListener() {
                    @Override
                    public void success(String msg) {
                        // On success only a marker is logged, not msg, because the full body was
                        // already logged above.
                        LogU.debug(TAG, "success=");
                        QueryContract contract = func.fromJson(msg, QueryContract.class);
                        mainView.transferData(contract);

                    }

                    @Override
                    public void failure(String msg) {
                        LogU.debug(TAG, "failure=" + msg);
                        // The message from the server is shown to the user as it is.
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
                // The base error handling runs first; a toast and a log line are then added.
                RetrofitHelper.toast("请求服务器失败", context);
                LogU.debug(TAG, "onError=" + e.getMessage());
            }
        });
    }


}
