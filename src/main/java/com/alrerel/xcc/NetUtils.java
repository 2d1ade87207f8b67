/*
 * Wraps a request with a loading dialog and passes its outcome on as text: onStart shows the
 * dialog, subscribes through RetrofitManager.ioToMainThread, and on the main thread dismisses the
 * dialog and hands either the body string or the error text to OnDataListener along with the
 * caller's flag. onStart does not interpret the flag; it only lets one listener tell its requests
 * apart, and oldParse uses it to decide whether to parse a picture-query reply. One shared
 * instance is reached through getInstance.
 */
package com.alrerel.xcc;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alrerel.activity.CustomProgressDialog;
import com.alrerel.bean.ImageItem;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 *
 *
 * 网络请求的工具类
 *
 */
public class NetUtils {
    /**上传图片*/
    public static final String UPLOADPIC = "uploadpic";

    /**查询图片*/
    public static final  String QUERYPIC = "queryPic";

    /**删除图片*/
    public static final String DELETEPIC = "deletePic";

    /*****************
     * 单例
     */
    private static final NetUtils ourInstance = new NetUtils();
    private String TAG;

    /**
     * Returns the single instance created when the class loads; the private constructor allows no
     * other.
     */
    public static NetUtils getInstance() {
        return ourInstance;
    }
    private NetUtils() {

    }

    /**
     * 在网络请求开始时
     * 初始化progressDialog
     * 来显示一个进度条
     *
     * @param context
     * @param observable
     * @param dataListener
     */
    public void onStart(final Context context,
                        Observable<ResponseBody> observable,
                        final OnDataListener dataListener,
                        final String flag) {
        // A new dialog is built for each request, so overlapping requests each show and dismiss
        // their own.
        final CustomProgressDialog finalDialog = new CustomProgressDialog(context, "正在加载…", R.anim.frame);

        if (!finalDialog.isShowing()) {
            finalDialog.show();
        }

        // context has to be an Activity, because both callbacks cast it to check isFinishing.
        RetrofitManager.ioToMainThread(observable, new BaseScriber<ResponseBody>(context) {

            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
                super.onCompleted();

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                //dismiss掉progressDialog
                if (!((Activity) context).isFinishing()) {
                    finalDialog.dismiss();
                }
                //设置接口回调
                if (dataListener != null) {
                    // The listener gets e.toString(), which includes the exception class name and
                    // not just the message.
                    dataListener.onFail(e.toString(),flag);
                }
                Log.e(TAG, "onError: " + e.getMessage());

            }

            @Override
            public void onNext(ResponseBody value) {
                super.onNext(value);
                //dismiss掉progressDialog
                if (!((Activity) context).isFinishing()) {
                    finalDialog.dismiss();
                }
                // parseResponseBody from BaseScriber turns the body into the string the listener
                // receives.
                String s = parseResponseBody(value);

                Log.e(TAG, "onNext7777: " + s);

                // A null listener is allowed; the request still runs and the dialog still closes.
                if (dataListener != null) {
                    dataListener.onSuccess(s,flag);
                }

            }

        });
    }

    /**
     * 网络请求成功后的接口回调
     */
    public interface OnDataListener{

        /**
         *当网络请求成功时
         * 返回解析过后的json数据
         *
         * @param s
         */
        void onSuccess(String s,String flag);


        /**
         *
         * 当网络请求失败时
         * 返回失败的信息
         * @param info
         */
        void onFail(String info,String flag);


    }

    /**
     * Adds three methods that each build a request Observable from a parameter map, so one object
     * can create requests and also receive their results through onSuccess and onFail.
     */
    public interface OnReferDataListener extends OnDataListener{


        /**
         * 上传和删除图片的方法
         * @param map
         * @return
         */
        Observable<ResponseBody> onRefer(Map<String, String> map);

        Observable<ResponseBody> onDelete(Map<String, String> map);

        Observable<ResponseBody> onUnRefer(Map<String, String> map);

    }

    /**
     * 针对图片和文件的解析
     */
    public List<ImageItem> oldParse(String json, String flag){
        // A flag other than QUERYPIC, a "flag" field other than "true", or a JSON error returns
        // the list as built so far, which may be empty.
        List<ImageItem> list = new ArrayList<>();
        if (QUERYPIC.equals(flag)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Expected shape: an object whose "flag" is "true" and whose "info" array holds
                // objects with "fid" and "f_pic_url".
                if ("true".equals(jsonObject.getString("flag"))) {
                    JSONArray array = jsonObject.getJSONArray("info");
                    for (int i = 0; i < array.length(); i++) {
                        // Each element is cast to JSONObject; a missing "fid" or "f_pic_url"
                        // throws JSONException and ends the loop, keeping the items already added.
                        JSONObject object = (JSONObject) array.get(i);
                        ImageItem imageItem = new ImageItem();
                        imageItem.setPic_id_key(object.getString("fid"));
                        imageItem.setZ_pic_url(object.getString("f_pic_url"));
                        list.add(imageItem);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

}
