/*
 * Drives the row actions on auditable records. setAditStutasAndListener tags each row button with
 * its position and shows or hides it by audit_mark. When a button is clicked, click() maps its
 * view id to a BaseEvent and posts it on EventBus. The subscriber hands that event to SUDM, which
 * builds an "idks" map from the event key. SUDM then either starts a request through NetUtils,
 * using an Observable from OnReferDataListener, or opens an edit screen. The remaining methods
 * start activities for a result, forcing the context to an Activity.
 */
package com.alrerel.xcc.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alrerel.activity.farmermanager.PigFarmSearchActivity;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.BaseEvent;
import com.alrerel.xcc.NetUtils;
import com.zhuok.alrerel.R;
import com.zhy.view.MineOperateButton;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class ReferUtils {
    private static final ReferUtils ourInstance = new ReferUtils();

    public static ReferUtils getInstance() {
        return ourInstance;
    }

    private ReferUtils() {
    }

    private Map<String, String> getBasePigDieMap(String key) {
        // A new map is built on every call and holds only the idks key.
        Map<String, String> map = new HashMap<>();
        map.clear();
        map.put("idks", key);
        return map;
    }

    public static final  int CODE_0=0;
    public static final  int CODE_1=1;
    public static final  int CODE_2=2;
    public static final  int CODE_3=3;
    public static final  int CODE_4=4;
    public static final  int CODE_5=5;
    public static final  int CODE_6=6;
    public static final  int CODE_7=7;

    /**
     * 提交submit  反提交 unsubmit 删除 a_delete 修改modify
     *
     * @param baseEvent
     * @param context
     * @param d
     * @param onReferDataListener
     * @param cla
     * @param <D>
     */
    public <D extends BaseEntity> void SUDM(BaseEvent baseEvent, Context context,
                                            D d,
                                            NetUtils.OnReferDataListener onReferDataListener,
                                            Class<?> cla) {
        // The key is concatenated onto "", so a null key becomes the text "null" rather than
        // failing.
        Map<String, String> map_pig = getBasePigDieMap("" + baseEvent.getKey());
        String type = baseEvent.getType();
        switch (type) {
            case "submit":
                // Submit sends audit_mark "9" and unsubmit sends "0", the same value
                // setAditStutasAndListener treats as not yet submitted.
                map_pig.put("audit_mark", "9");
                if (onReferDataListener == null) {
                    return;
                }
                // onRefer is invoked twice, once for the null check and again for the request, so
                // it must return a usable Observable on each call.
                if (onReferDataListener.onRefer(map_pig) == null) {
                    return;
                }
                // The string tag "refer", "unrefer" or "delete" is passed to NetUtils together
                // with the listener.
                NetUtils.getInstance().onStart(context,
                        onReferDataListener.onRefer(map_pig),
                        onReferDataListener,
                        "refer");
                break;
            case "unsubmit":
                map_pig.put("audit_mark", "0");
                if (onReferDataListener == null) {
                    return;
                }
                Observable<ResponseBody> unrefer = onReferDataListener.onUnRefer(map_pig);
                if (unrefer == null) {
                    return;
                }
                NetUtils.getInstance().onStart(context,
                        unrefer,
                        onReferDataListener,
                        "unrefer");
                break;
            case "a_delete":
                if (onReferDataListener == null) {
                    return;
                }
                // Delete sends only idks, without audit_mark.
                Observable<ResponseBody> onDelete = onReferDataListener.onDelete(map_pig);
                if (onDelete == null) {
                    return;
                }
                NetUtils.getInstance().onStart(context,
                        onDelete,
                        onReferDataListener,
                        "delete");
                break;
            case "modify":
                // Modify needs no listener. It opens cla with d under "key_pig_die", openType 2
                // and request code 2. A type matching no case does nothing.
                Intent intent = new Intent(context, cla);
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_pig_die", d);
                bundle.putSerializable("openType", 2);
                intent.putExtras(bundle);
                ((Activity) context).startActivityForResult(intent, 2);
                break;
        }
    }

    /**
     * @param str
     * @param v
     */
    public void click(String str, View v) {
        // The tag must be an Integer, as set by setAditStutasAndListener; any other tag makes this
        // cast throw.
        int id = v.getId();
        int position = (int) v.getTag();
        // str becomes the event key and the tag becomes its position; an id matching none of the
        // four posts nothing.
        if (id == R.id.ll_submit) {
            EventBus.getDefault().post(new BaseEvent("submit", "" + str, position));
        } else if (id == R.id.ll_unSubmit) {
            EventBus.getDefault().post(new BaseEvent("unsubmit", "" + str, position));
        } else if (id == R.id.ll_modify) {
            EventBus.getDefault().post(new BaseEvent("modify", "" + str, position));
        } else if (id == R.id.ll_delete) {
            EventBus.getDefault().post(new BaseEvent("a_delete", "" + str, position));
        }
    }


    /**
     * 状态维护
     *
     * @param i
     * @param listener
     * @param audit_mark
     * @param btns
     */
    public void setAditStutasAndListener(int i,
                                         View.OnClickListener listener,
                                         String audit_mark,
                                         MineOperateButton... btns) {
        // Every button gets the same row index as its tag and the same shared listener.
        for (MineOperateButton btn : btns) {
            btn.setTag(i);
            btn.setOnClickListener(listener);
            // The button labelled as the unsubmit action is shown only when audit_mark is not "0";
            // every other button is shown only when it is "0". For example, audit_mark "9" leaves
            // only unsubmit visible.
            if (btn.getTv_mine().getText().toString().equals("反提交"))
                btn.setVisibility(audit_mark.equals("0") ? View.GONE : View.VISIBLE);
            else {
                btn.setVisibility(audit_mark.equals("0") ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * @param i
     * @param cal
     * @param context
     * @param pigDieEntity
     * @param <D>
     */
    public <D extends BaseEntity> void intentActivity(int i, String cal,
                                                      Context context,
                                                      D pigDieEntity) {
        try {
            // cal must be a fully qualified class name; if the class is not found, the stack trace
            // is printed and nothing is started.
            Class<?> cls_ = Class.forName(cal);
            Intent intent = new Intent(context, cls_);
            intent.putExtra("openType", 2);
            intent.putExtra("farmer_key", pigDieEntity);
            ((Activity) context).startActivityForResult(intent, 2);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 搜索跳转
     */
    public void jumpSearchActivity(Context context, String cals_1, int REQUESTCODE) {
        try {
            Intent searchIntent = new Intent(context, PigFarmSearchActivity.class);
            // Any exception, such as a context that is not an Activity, is printed instead of
            // being thrown.
            searchIntent.putExtra("KEY_TYPE", cals_1);
            ((Activity) context).startActivityForResult(searchIntent, REQUESTCODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 搜索跳转
     */
    public void jumpSearchActivity(Intent searchIntent, Context context, String cals_1, int REQUESTCODE) {
        try {
            // This variant takes a prebuilt intent, so the caller can add extras and choose the
            // target; only KEY_TYPE is added here.
            searchIntent.putExtra("KEY_TYPE", cals_1);
            ((Activity) context).startActivityForResult(searchIntent, REQUESTCODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
