/*
 * Fetches a name list from the server through clientService.getZcName. On a successful reply it
 * parses the data into GetZcName and passes it to the ContractAddView. The type argument decides
 * whether the reply is handled at all. Failures reported by HttpHelper are shown as toasts, and a
 * transport error calls the view's error method.
 */
package com.alrerel.xcc.datainput.mvp.p;

import android.content.Context;

import com.alrerel.method.func;
import com.alrerel.xcc.BaseScriber;
import com.alrerel.xcc.RetrofitManager;
import com.alrerel.xcc.datainput.mvp.v.V;
import com.alrerel.xcc.pigfarminfo.bean.GetZcName;
import com.alrerel.xcc.pigfarminfo.mvp.p.BasePresenter;
import com.alrerel.xcc.pigfarminfo.mvp.p.MvpPresenter;
import com.alrerel.xcc.utils.HttpHelper;
import com.alrerel.xcc.utils.LogU;
import com.alrerel.xcc.utils.RetrofitHelper;

import java.util.Map;

import okhttp3.ResponseBody;

public class ContractAddPersenterImp extends BasePresenter<V.ContractAddView> implements MvpPresenter {


    /**
     * Type keys passed to onStart; a type equal to GYS stops the result from being delivered.
     */
    public static String GYS = "gsy";
    public static String ZC = "zc";
    private String TAG = "ContractAddPersenterImp";

    public ContractAddPersenterImp(V.ContractAddView mainView, Context context) {
        super(mainView, context);
    }

    @Override
    public void onDestory() {

    }

    /**
     * type must not be null, since equals is called on it. The map is passed unchanged to
     * getZcName.
     */
    @Override
    public void onStart(Map<String, String> map, final String type) {
        RetrofitManager.ioToMainThread(clientService.getZcName(map), new BaseScriber<ResponseBody>(context) {
            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
                String s = parseResponseBody(responseBody);
                LogU.debug(TAG, "s=" + s);
                // For GYS the body is converted to text and logged, but no listener runs, so the
                // view gets neither data nor a toast.
                if (!type.equals(ContractAddPersenterImp.GYS))
                    HttpHelper.reSponseType(s, new HttpHelper.SponseListener() {
                        @Override
                        public void success(String msg) {

                            GetZcName getZcName = func.fromJson(msg, GetZcName.class);
                            mainView.transferData(getZcName);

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
                mainView.error();
            }
        });
    }
}
