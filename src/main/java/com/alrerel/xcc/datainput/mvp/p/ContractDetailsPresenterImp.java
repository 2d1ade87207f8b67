/*
 * Requests one contract's details through clientService.queryContractDetail and shows the parsed
 * QueryContractDetail in the ContractSpDetailsView. The map argument is passed on unchanged, and
 * the type argument is never read. HttpHelper routes the body text to one of three callbacks. On
 * success it converts the JSON to the bean, on failure it toasts the server's message, and on
 * error it toasts a fixed text.
 */
package com.alrerel.xcc.datainput.mvp.p;

import android.content.Context;

import com.alrerel.method.func;
import com.alrerel.xcc.BaseScriber;
import com.alrerel.xcc.RetrofitManager;
import com.alrerel.xcc.datainput.mvp.v.V;
import com.alrerel.xcc.pigfarminfo.bean.QueryContractDetail;
import com.alrerel.xcc.pigfarminfo.mvp.p.BasePresenter;
import com.alrerel.xcc.pigfarminfo.mvp.p.MvpPresenter;
import com.alrerel.xcc.utils.HttpHelper;
import com.alrerel.xcc.utils.LogU;
import com.alrerel.xcc.utils.RetrofitHelper;

import java.util.Map;

import okhttp3.ResponseBody;

public class ContractDetailsPresenterImp extends BasePresenter<V.ContractSpDetailsView> implements MvpPresenter {

    /**
     * The same tag string also appears in ContractSpPresenterImp, so filtering logs by it shows
     * both classes.
     */
    private String TAG = "ContractSignPreseerImp";
    public ContractDetailsPresenterImp(V.ContractSpDetailsView mainView, Context context) {
        super(mainView, context);
    }

    @Override
    public void onDestory() {

    }

    @Override
    public void onStart(Map<String, String> map, String type) {
        RetrofitManager.ioToMainThread(clientService.queryContractDetail(map), new BaseScriber<ResponseBody>(context){
            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
                // The body is converted to text once here, and that same string is both logged and
                // parsed.
                String s=parseResponseBody(responseBody);
                LogU.debug(TAG,"QUERYCONTRACTAUDIT=>s="+s);
                HttpHelper.reSponseType(s, new HttpHelper.SponseListener() {
                    @Override
                    public void success(String msg) {

                        QueryContractDetail queryContractAudit= func.fromJson(msg,QueryContractDetail.class);
                        mainView.transferData(queryContractAudit);

                    }

                    @Override
                    public void failure(String msg) {
                        LogU.debug(TAG,"failure="+msg);
                        RetrofitHelper.toast(msg,context);
                    }

                    @Override
                    public void error() {
                        RetrofitHelper.toast("请求失败",context);
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A transport failure is shown to the user as a toast and logged with the
                // exception message; the view is not notified.
                RetrofitHelper.toast("请求服务器失败",context);
                LogU.debug(TAG,"onError="+e.getMessage());
            }
        });
    }
}
