/*
 * Runs one of three ClientService queries (queryYesterdayBreed, queryYesterdayBirth,
 * queryYesterdayDN) and passes the parsed bean to a ZrscNewView. onStart picks the query from the
 * type code and subscribes a BaseScriber through RetrofitManager.ioToMainThread. The subscriber
 * lets HttpHelper.reSponseType sort the body by its flag, then uses the same type code to choose
 * the bean class. Failures and unparsable bodies become toasts and never reach the view.
 */
package com.alrerel.xcc.pigfarminfo.mvp.p;

import android.content.Context;

import com.alrerel.method.func;
import com.alrerel.xcc.BaseScriber;
import com.alrerel.xcc.ClientService;
import com.alrerel.xcc.RetrofitManager;
import com.alrerel.xcc.pigfarminfo.bean.QueryYesterdayBirth;
import com.alrerel.xcc.pigfarminfo.bean.QueryYesterdayBreedNew;
import com.alrerel.xcc.pigfarminfo.bean.QueryYesterdayDn;
import com.alrerel.xcc.pigfarminfo.mvp.v.ZrscNewView;
import com.alrerel.xcc.utils.Constants;
import com.alrerel.xcc.utils.HttpHelper;
import com.alrerel.xcc.utils.LogU;
import com.alrerel.xcc.utils.RetrofitHelper;

import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;

public class ZrscPresenterImp extends BasePresenter<ZrscNewView> implements MvpPresenter {
    private String TAG = "ZrscPresenterImp";

    public ZrscPresenterImp(ZrscNewView mainView, Context context) {
        super(mainView, context);
    }

    @Override
    public void onStart(Map<String, String> map, final String type) {
        // This is fetched again rather than using the inherited clientService field; both come
        // from RetrofitManager.getClientService().
        ClientService clientService = RetrofitManager.getClientService();
        Observable observable = null;
        // type must be non-null because equals is called on it; the three codes differ, so at most
        // one branch assigns observable.
        if (type.equals(Constants.PickType.ZRPZ)) {
            observable = clientService.queryYesterdayBreed(map);
        }
        if (type.equals(Constants.PickType.ZRFM)) {
            observable = clientService.queryYesterdayBirth(map);
        }
        if (type.equals(Constants.PickType.ZRDN)) {
            observable = clientService.queryYesterdayDN(map);
        }

        RetrofitManager.ioToMainThread(observable, new BaseScriber<ResponseBody>(context) {
            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
                // The body is read into a string once, and that string feeds both the log line and
                // the flag check.
                String result = parseResponseBody(responseBody);
                LogU.debug(TAG, "responseBody=" + result);
                // success gets the whole body when flag is the string true, failure gets the info
                // field when flag is false or key_false, and error runs when the body or those
                // fields cannot be read.
                HttpHelper.reSponseType(result, new HttpHelper.SponseListener() {
                    @Override
                    public void success(String result) {
                        LogU.debug(TAG, "success=");
                        // The branch uses the same captured type as the request, so the bean class
                        // matches the query sent; for example, ZRFM queries queryYesterdayBirth
                        // and decodes QueryYesterdayBirth.
                        if (type.equals(Constants.PickType.ZRPZ)) {
                            QueryYesterdayBreedNew qyb = func.fromJson(result, QueryYesterdayBreedNew.class);
                            mainView.transferData(qyb);
                        }
                        if (type.equals(Constants.PickType.ZRFM)) {
                            QueryYesterdayBirth qyb = func.fromJson(result, QueryYesterdayBirth.class);
                            mainView.transferData(qyb);
                        }
                        if (type.equals(Constants.PickType.ZRDN)) {
                            QueryYesterdayDn qyb = func.fromJson(result, QueryYesterdayDn.class);
                            mainView.transferData(qyb);
                        }
                    }

                    @Override
                    public void failure(String result) {
                        LogU.debug(TAG, "failure=" + result);
                        // The server's info text is shown to the user as is.
                        RetrofitHelper.toast(result, context);
                    }

                    @Override
                    public void error() {
                        RetrofitHelper.toast("请求失败", context);
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                // Error handling is left entirely to BaseScriber.
                super.onError(e);
            }
        });

    }

    /**
     * onStart keeps no reference to its subscription, so there is nothing here to release.
     */
    @Override
    public void onDestory() {

    }
}
