/*
 * Drives the archive entry screen. Depending on the type passed to onStart, it saves a new
 * archive, updates an existing one, or loads one of two pick lists, and reports each outcome
 * through DangAnAddView. The checks run in a fixed order and each request branch returns, so each
 * call makes exactly one request. Save and update replies are parsed into EasyBean and count as
 * done only when the flag is the string true. List replies are parsed into GetPigStrain and
 * delivered with the key of the list that was asked for.
 */
package com.alrerel.xcc.datainput.mvp.p;

import android.content.Context;

import com.alrerel.method.func;
import com.alrerel.xcc.BaseScriber;
import com.alrerel.xcc.RetrofitManager;
import com.alrerel.xcc.datainput.mvp.v.V;
import com.alrerel.xcc.pigfarminfo.bean.EasyBean;
import com.alrerel.xcc.pigfarminfo.bean.GetPigStrain;
import com.alrerel.xcc.pigfarminfo.mvp.p.BasePresenter;
import com.alrerel.xcc.pigfarminfo.mvp.p.MvpPresenter;
import com.alrerel.xcc.utils.HttpHelper;
import com.alrerel.xcc.utils.LogU;
import com.alrerel.xcc.utils.RetrofitHelper;

import java.util.Map;

import okhttp3.ResponseBody;

public class DangAnPresenterImp extends BasePresenter<V.DangAnAddView> implements MvpPresenter {

    private String TAG = "DangAnPresenterImp";

    /**
     * Type keys for onStart. PX and PZ pick a list; SAVE and SAVEANDADD both call the save
     * endpoint but lead to different view callbacks; EDIT calls the update endpoint.
     */
    public static final String PX = "0x00002";
    public static final String PZ = "0x00003";
    public static final String SAVE = "0x00004";
    public static final String SAVEANDADD = "0x00005";

    public static final String EDIT = "0x00006";

    public DangAnPresenterImp(V.DangAnAddView mainView, Context context) {
        super(mainView, context);
    }

    @Override
    public void onDestory() {

    }


    /**
     * type must not be null, because equals is called on it. It is also captured by the callbacks
     * below, which read it again when the reply arrives.
     */
    @Override
    public void onStart(Map<String, String> map, final String type) {
        LogU.debug(TAG, "type=" + type);
        if (type.equals(SAVE) || type.equals(SAVEANDADD)) {
            RetrofitManager.ioToMainThread(clientService.saveOriginalArchives(map), new BaseScriber<ResponseBody>(context) {
                @Override
                public void onNext(ResponseBody responseBody) {
                    super.onNext(responseBody);
                    String s = parseResponseBody(responseBody);
                    LogU.debug(TAG, "ADD=>s=" + s);
                    HttpHelper.reSponseType(s, new HttpHelper.SponseListener() {
                        @Override
                        public void success(String msg) {

                            EasyBean bean = func.fromJson(msg, EasyBean.class);
                            // A reply whose flag is anything other than true ends silently, with
                            // no toast and no view callback.
                            if (bean.getFlag().equals("true")) {
                                RetrofitHelper.toast("保存成功", context);
                                // Both save modes use the same request; only the callback differs:
                                // save for SAVE and saveAndAdd for SAVEANDADD.
                                if (type.equals(SAVE))
                                    mainView.save();
                                else mainView.saveAndAdd();
                            }
                        }

                        @Override
                        public void failure(String msg) {
                            LogU.debug(TAG, "failure=返回flase" + msg);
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
                    // A transport error during a save gets only the base handling, with no toast
                    // or log here.
                    super.onError(e);
                }
            });
            // Returning here keeps the call from falling through to the list request at the end.
            return;
        }
        if (type.equals(EDIT)){
            RetrofitManager.ioToMainThread(clientService.updateArchives(map), new BaseScriber<ResponseBody>(context) {
                @Override
                public void onNext(ResponseBody responseBody) {
                    super.onNext(responseBody);
                    String s = parseResponseBody(responseBody);
                    LogU.debug(TAG, "EDIT=>s=" + s);
                    HttpHelper.reSponseType(s, new HttpHelper.SponseListener() {
                        @Override
                        public void success(String msg) {

                            EasyBean bean = func.fromJson(msg, EasyBean.class);
                            // As with saving, edit is called only when the flag reads true.
                            if (bean.getFlag().equals("true")) {
                                RetrofitHelper.toast("修改成功", context);
                                    mainView.edit();
                            }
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
                    RetrofitHelper.toast("请求服务器失败", context);
                    LogU.debug(TAG, "onError=" + e.getMessage());
                }
            });
            return;
        }

        // Any type that is not a save or edit key ends up here. PX selects the strain list, and
        // every other value, PZ or not, selects the breed list. Example: type PZ calls
        // getPigBreed, and the view receives the result tagged PZ.
        RetrofitManager.ioToMainThread(type.equals(PX) ? clientService.getPigStrain(map)
                : clientService.getPigBreed(map), new BaseScriber<ResponseBody>(context) {
            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
                String s = parseResponseBody(responseBody);
                LogU.debug(TAG, "getPigStrain=>s=" + s);
                HttpHelper.reSponseType(s, new HttpHelper.SponseListener() {
                    @Override
                    public void success(String msg) {

                        // Both lists have the GetPigStrain shape, so one parse works for either
                        // request.
                        GetPigStrain getPigStrain = func.fromJson(msg, GetPigStrain.class);
                        // Types other than PX are reported to the view as PZ, matching the breed
                        // request that was made for them.
                        if (type.equals(PX))
                            mainView.transferData(getPigStrain, PX);
                        else mainView.transferData(getPigStrain, PZ);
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
                RetrofitHelper.toast("请求服务器失败", context);
                LogU.debug(TAG, "onError=" + e.getMessage());
            }
        });
    }
}
