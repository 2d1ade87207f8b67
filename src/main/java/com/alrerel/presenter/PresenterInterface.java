/*
 * Runs server POST requests on background threads and routes each reply back through one Handler.
 * Each request method bumps dialogCancel, shows the shared progress dialog and starts a worker
 * thread. The worker posts a Message whose what is either the caller's flag with a parsed
 * BaseEntity or a negative error code. handleMessage decrements the counter and cancels the dialog
 * once no request is outstanding. It then shows a toast, posts an EventBus event or passes the
 * entity to getDataFormServer. The context must be an Activity, because the handler and
 * dismissDialog cast it.
 */
package com.alrerel.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alrerel.activity.CustomProgressDialog;
import com.alrerel.bean.AddResultInfo;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.BaseEvent;
import com.alrerel.bean.MyBaseEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.implement.FailedSavedInterface;
import com.alrerel.implement.InterfaceGetElement;
import com.alrerel.method.func;
import com.cynovia.widget.F;
import com.zhuok.alrerel.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PresenterInterface {

    /**
     * Receives each successfully parsed entity together with the caller's flag.
     */
    private InterfaceGetElement element;
    private Context context;
    private CustomProgressDialog dialog;
    /**
     * Set only by the three-argument constructor; getObject hands it the params and url when a
     * reply is null and the flag is 1, 2 or 16.
     */
    private FailedSavedInterface failedSavedInterface;
    /**
     * Number of requests started but not yet answered; request methods increment it, handleMessage
     * decrements it, and the dialog is cancelled once it reaches zero or below.
     */
    private int dialogCancel = 0;

    public PresenterInterface(Context context, InterfaceGetElement element){
        this.context = context;
        this.element = element;
    }

    public PresenterInterface(Context context, InterfaceGetElement element, FailedSavedInterface failedSavedInterface){
        this.context = context;
        this.element = element;
        this.failedSavedInterface = failedSavedInterface;
    }

    /**
     * Built without a Looper, so it is bound to the thread that constructs the presenter; worker
     * threads post here to reach that thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // A finishing activity drops the message before the counter is decremented.
            if(((Activity)context).isFinishing()){
                return;
            }
            // Example: two requests in flight give a count of 2; the first reply leaves 1 and the
            // dialog up, and the second brings it to 0 and cancels it.
            dialogCancel--;
            if(dialog!=null&&dialogCancel<=0){
                if(dialog.isShowing()){
                    dialog.cancel();
                }
            }
            // -1 means the POST returned null.
            if(msg.what==-1){
                Toast.makeText(context, R.string.connect_failed, Toast.LENGTH_LONG).show();
                return;
            }else if(msg!=null&&msg.what==-2){
                try {
                    // The reply is parsed twice: by Gson for flag and info, and by org.json only
                    // for the top-level idkey; any exception in this block ends in the fixed toast
                    // in the catch.
                    MyBaseEntity baseEntity = func.getGson().fromJson((String)msg.obj, MyBaseEntity.class);
                    JSONObject jsonObject = new JSONObject((String)msg.obj);

                    if ("false".equals(baseEntity.flag)) {
                        Toast.makeText(context, baseEntity.info, Toast.LENGTH_LONG).show();
                    } else if ("error".equals(baseEntity.flag)) {
                        Toast.makeText(context, R.string.get_data_failed, Toast.LENGTH_LONG).show();
                    } else if ("true".equals(baseEntity.flag)) {
                        Log.d("tagtag", "msg.arg1 ="+msg.arg1);
                        // Only flags 1 and 16 raise events, "finish" and "other" respectively; the
                        // id is info when it is all digits, else the reply's idkey. Example: info
                        // "1234" posts "1234", while info "saved" posts the idkey value.
                        if(msg.arg1==1){
                            //info为数字时直接使用，否则取返回内容中的idkey
                            if (isNumeric(baseEntity.info)) {
                                EventBus.getDefault().post(new BaseEvent("finish",(isNumeric(baseEntity.info)?baseEntity.info:"")));
                            } else {
                                EventBus.getDefault().post(new BaseEvent("finish", jsonObject.getString("idkey")));
                            }
                        }
                        if (msg.arg1==16){
                            //info为数字时直接使用，否则取返回内容中的idkey
                            if (isNumeric(baseEntity.info)) {
                                EventBus.getDefault().post(new BaseEvent("other",(isNumeric(baseEntity.info)?baseEntity.info:"")));
                            } else {
                                EventBus.getDefault().post(new BaseEvent("other", jsonObject.getString("idkey")));
                            }
                        }
                    }else{
                        Toast.makeText(context, baseEntity.info, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "操作成功！", Toast.LENGTH_LONG).show();
                }
                return;
            }
            // -5 and -10 come only from getTypeObjectNoDialog, for an unparsable detail reply and
            // an unparsable first reply.
            if(msg.what==-5||msg.what==-10){
                Toast.makeText(context, R.string.get_data_failed, Toast.LENGTH_LONG).show();
                return;
            }
            // Caller flags reach the element only when zero or positive, so request codes must
            // avoid the negative values used above.
            if (msg.what >= 0) {
                element.getDataFormServer((BaseEntity)msg.obj, msg.what);
            }
        }

    };

    /**
     * Checks from the last character back and returns true when every character passes
     * Character.isDigit, which also accepts non-ASCII digits. An empty string returns true and
     * null throws. Example: "0042" is true, "-5" is false.
     */
    public static boolean isNumeric(String str){
        int i = str.length();
        while (--i>=0){
            if (!Character.isDigit(str.charAt(i))){
                return false;
            }
        }
        return true;
    }

    /**
     * obj is used only for its runtime class, into which Gson parses the reply.
     */
    public void getObject(final String url,final BaseEntity obj,final Map<String, String> params,final int flag){
        Log.e("llp", "getObject: 11111111" );
        dialogCancel++;
        if(dialog==null){
            dialog = new CustomProgressDialog(context, "正在加载…", R.anim.frame);
        }
        if(!dialog.isShowing()){
            dialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = func.sendPOSTRequest(url, params);
                Log.e("llp666:","run: "+json);
                F.out("flag="+flag+" json"+json);

                if(json==null){
                    // Only flags 1, 2 and 16 have their failed request handed over.
                    if(failedSavedInterface!=null && (flag==1 ||flag==2 ||flag==16)){
                        failedSavedInterface.saveFailedMsg(params, url);
                    }
                    handler.sendEmptyMessage(-1);
                }else{
                    // Short bare replies are wrapped so they parse as an entity: "false" becomes
                    // {"flag":"false","info":""}. A bare word of seven or more characters is left
                    // as is and fails parsing.
                    if (json.length()<7) {
                        json = "{\"flag\":\"" + json + "\",\"info\":\"\"}";
                    }
                    try {
                        BaseEntity baseEntity = func.getGson().fromJson(json, obj.getClass());
                        // A null result posts nothing, so this request stays counted in
                        // dialogCancel.
                        if(baseEntity!=null){
                            Message msg = Message.obtain();
                            msg.what = flag;
                            msg.obj =baseEntity;
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        // Parsing failed, so the raw text goes out as -2 for the handler to read
                        // its flag and info.
                        Message msg = Message.obtain();
                        msg.what = -2;
                        msg.obj = json;
                        msg.arg1 = flag;
                        handler.sendMessage(msg);
                    }
                }
            }
        }).start();
    }

    /**
     * Two-step save: the first POST's reply is checked, then queryAppRefer is called with
     * flagSearch, the user's org id and the saved record's id_key. The detail reply is parsed into
     * objDetail's class and posted with the caller's flag; the progress dialog is shown as in the
     * other request methods.
     */
    public void getTypeObjectNoDialog(final String url,final BaseEntity obj,final Map<String, String> params,
                                      final int flag,final String fileName,final String idKey,
                                      final BaseEntity objDetail, final int flagSearch,
                                      final Class... clazz){
        dialogCancel++;
        if(dialog==null){
            dialog=new CustomProgressDialog(context, "正在加载…", R.anim.frame);
        }
        if(!dialog.isShowing()){
            dialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = func.sendPOSTRequest(url, params);

                F.out("json"+json);

                if(json==null){
                    handler.sendEmptyMessage(-1);
                }else {
                    // Deleted for any non-null reply, including a failure flag; only a null reply
                    // keeps the file.
                    context.deleteFile(fileName);
                    if (json.length()<7) {
                        json = "{\"flag\":\"" + json + "\",\"info\":\"\"}";
                    }

                    // Read before parsing so both branches can send z_org_id; a missing user sends
                    // an empty string.
                    UserInfo userInfo = func.getUserInfo();
                    try {
                        // A failed cast, or a null result read below, throws and falls to the
                        // fallback in the catch.
                        AddResultInfo baseEntity = (AddResultInfo) func.fromJson(json,obj.getClass(),clazz);
                        // If the flag is anything other than "true", the raw reply is passed on
                        // so that it can be shown to the user.
                        if ("true".equals(baseEntity.flag)) {
                            Map<String, String> paramsMap = new HashMap<String, String>();
                            paramsMap.put("flag", String.valueOf(flagSearch));
                            paramsMap.put("z_org_id", userInfo==null?"":userInfo.getZ_org_id());
                            // The record id comes from the reply's vou_id, else from the request's
                            // own id_key.
                            if(!TextUtils.isEmpty(baseEntity.info.getVou_id())){
                                paramsMap.put("id_key", baseEntity.info.getVou_id());
                            }else {
                                paramsMap.put("id_key", params.get("id_key"));
                            }

                            String jsonDetail = func.sendPOSTRequest("queryAppRefer", paramsMap);

                            BaseEntity baseEntityDetail = null;
                            // An exception here also lands in the catch, which reparses the first
                            // reply and may send queryAppRefer again.
                            baseEntityDetail = func.fromJson(jsonDetail, objDetail.getClass(),clazz);
                            if(baseEntityDetail!=null){
                                Message msg = Message.obtain();
                                msg.what = flag;
                                msg.obj =baseEntityDetail;
                                handler.sendMessage(msg);
                            }else{
                                handler.sendEmptyMessage(-5);//保存单据解析异常
                            }
                        }else{
                            Message msg = Message.obtain();
                            msg.what = -2;
                            msg.arg1 = flag;
                            msg.obj = json;
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        try{
                            // Fallback reading of the first reply as MyBaseEntity; its id_key is
                            // preferred, then the params id_key, then the id_key inside params
                            // "master".
                            MyBaseEntity baseEntity = func.fromJson(json,MyBaseEntity.class);
                            if ("true".equals(baseEntity.flag)) {
                                Map<String, String> paramsMap = new HashMap<String, String>();
                                paramsMap.put("flag", String.valueOf(flagSearch));
                                paramsMap.put("z_org_id", userInfo==null?"":userInfo.getZ_org_id());
                                if(!TextUtils.isEmpty(baseEntity.id_key)){
                                    paramsMap.put("id_key", baseEntity.id_key);
                                }else {
                                    if(TextUtils.isEmpty(params.get("id_key"))){
                                        paramsMap.put("id_key", getIdKey(params));
                                    }else {
                                        paramsMap.put("id_key", params.get("id_key"));
                                    }

                                }

                                String jsonDetail = func.sendPOSTRequest("queryAppRefer", paramsMap);

                                BaseEntity baseEntityDetail = null;
                                baseEntityDetail = func.fromJson(jsonDetail, objDetail.getClass(),clazz);

                                if(baseEntityDetail!=null){
                                    Message msg = Message.obtain();
                                    msg.what = flag;
                                    msg.obj =baseEntityDetail;
                                    handler.sendMessage(msg);
                                }else{
                                    handler.sendEmptyMessage(-5);//保存单据解析异常
                                }
                            }else{
                                Message msg = Message.obtain();
                                msg.what = -2;
                                msg.arg1 = flag;
                                msg.obj = json;
                                handler.sendMessage(msg);
                            }
                        }catch (Exception e2){
                            // Reached when the first reply cannot be read even as MyBaseEntity, or
                            // when the fallback's own detail step throws.
                            handler.sendEmptyMessage(-10);//保存单据为错误内容，不是json格式
                        }
                    }

                }
            }
        }).start();
    }

    /**
     * Same flow as getObject, but parsing goes through func.fromJson with clazz passed along, and
     * null replies are never handed to failedSavedInterface.
     */
    public void getTypeObject(final String url,final BaseEntity obj,final Map<String, String> params,final int flag,
                              final Class... clazz){
        dialogCancel++;
        if(dialog==null){
            dialog=new CustomProgressDialog(context, "正在加载…", R.anim.frame);
        }
        if(!dialog.isShowing()){
            dialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = func.sendPOSTRequest(url, params);


                F.out("json"+json);
                Log.e("llp", "run: " +json);


                if(json==null){
                    handler.sendEmptyMessage(-1);
                }else{
                    if (json.length()<7) {
                        json = "{\"flag\":\"" + json + "\",\"info\":\"\"}";
                    }
                    try {
                        BaseEntity baseEntity = func.fromJson(json, obj.getClass(), clazz);
                        if(baseEntity!=null){
                            Message msg = Message.obtain();
                            msg.what = flag;
                            msg.obj =baseEntity;
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        Message msg = Message.obtain();
                        msg.what = -2;
                        msg.arg1 = flag;
                        msg.obj = json;
                        handler.sendMessage(msg);
                    }
                }
            }
        }).start();
    }

    /**
     * Hides the dialog only when dis is true, the activity is not finishing and the dialog is
     * showing. dialogCancel is left as is, so later replies still decrement it.
     */
    public void dismissDialog(boolean dis){
        if(dialog==null){
            return;
        }
        if(!((Activity)context).isFinishing()&&dialog.isShowing() && dis){
            dialog.dismiss();
        }
    }

    /**
     * params "master" is expected to hold a JSON object string; returns its id_key, or "" when the
     * entry is missing or not such an object.
     */
    private String getIdKey(Map<String, String> params){
        try {
            return new JSONObject(params.get("master")).getString("id_key");
        } catch (Exception e) {
        }
        return "";
    }
}
