/*
 * Fetches push messages for one id_key and hands them to an ImplemetsDialog. getPushMessage sends
 * the request on its caller's thread and fills pMsgList from the reply's info array. It then sends
 * message 1, so handleMessage passes the list to setUpView on the handler's thread.
 */
package com.alrerel.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.alrerel.bean.PushMessage;
import com.alrerel.implement.ImplemetsDialog;
import com.alrerel.method.func;
import com.cynovia.widget.F;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PresenterDialog {

    private ImplemetsDialog dialog;
    private ArrayList<PushMessage> pMsgList;
    /**
     * Created without a Looper, so it runs on the thread that constructs this presenter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                dialog.setUpView(pMsgList);
            }
        }

    };

    public PresenterDialog(ImplemetsDialog dialog) {
        this.dialog = dialog;
    }

    @SuppressLint("DefaultLocale")
    public void getPushMessage(String idKey) throws JSONException {
        // Replaced on each call; the pending message reads this field when it is handled, so it
        // shows whichever list was built last.
        pMsgList = new ArrayList<PushMessage>();
        String result = null;
        Map<String, String> map = new HashMap<String, String>();
        map.put("id_key", idKey);

        try {
            result = func.sendPOSTRequest("getInfoQueryStatus", map);

            // A null or empty reply returns before message 1 is sent, so setUpView is not called
            // at all.
            if (result == null || "".equals(result)) {
                return;
            }
            JSONObject json = new JSONObject(result);
            String flag = json.getString("flag");
            if ("true".equals(flag)) {
                // Declared outside the loop: an item lacking title or ver_info keeps the previous
                // item's value.
                String title = "";
                String verInfo = "";
                JSONArray array = json.getJSONArray("info");
                F.out("results" + array.length());
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject mJson = array.getJSONObject(i);
                        String id_key = String.valueOf(mJson.getLong("id_key"));
                        try {
                            title = mJson.getString("title");
                        } catch (Exception e) {
                        }
                        try {
                            verInfo = mJson.getString("ver_info");
                        } catch (Exception e) {
                        }

                        if (title == null) {
                            title = "";
                        }
                        if (verInfo == null) {
                            verInfo = "";
                        }
                        pMsgList.add(new PushMessage(id_key, title, verInfo));
                        F.out(pMsgList.size());
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent even when the flag is not "true" or parsing stopped midway, giving setUpView an
        // empty or partial list.
        handler.sendEmptyMessage(1);
    }
}
