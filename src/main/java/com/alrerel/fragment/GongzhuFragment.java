/*
 * Fetches boar counts per organisation and lists them sorted by text length, followed by a total
 * line. onCreateView inflates the layout, builds the handler and finds the list. initData() then
 * shows a progress dialog, sets farmOrDormKey and posts the request on a background thread. The
 * handler cancels the dialog, parses the JSON on the main thread, builds one row per info entry
 * and sets a new adapter.
 */
package com.alrerel.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alrerel.activity.CustomProgressDialog;
import com.alrerel.adapter.GzclAdapter;
import com.alrerel.method.func;
import com.cynovia.widget.DebugLog;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class GongzhuFragment extends BaseFragment {
    private ListView lvOrgGongzhuInfo;
    /**
     * Row texts for the latest response. The list is cleared before each parse and sorted in
     * place.
     */
    private List<String> gzcl = new ArrayList<String>();

    private View rootView;
    private ProgressDialog dialog;
    private String gongzhushuliang="公猪数量:  ";

    public GongzhuFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.zzcl_gz, null);
        // Runs on the main thread; message 11 carries the boarPigCount response.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                if (dialog != null) {
                    dialog.cancel();
                }
                if (msg.what == 11) {
                    String json = (String) msg.obj;
                    // A true return from func.showToast ends handling before any parsing.
                    if (func.showToast(getActivity(), json)) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        result = jsonObject.getString("flag");

                        // A flag of "false" or "error" shows an alert, but the info array is still
                        // parsed.
                        requestFailed();

                        JSONArray jsonArray = jsonObject.getJSONArray("info");
                        int jiami = 0;
                        String z_org_nm = "",boarPigCount = "";
                        gzcl.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                            // The name is read only when the row's text contains the key, so a row
                            // without it reuses the previous row's name.
                            if(jsonObject1.toString().contains(farmOrDormKey)){
                                z_org_nm = jsonObject1.getString(farmOrDormKey);
                            }
                            // The count check searches the whole body, not this row. A missing or
                            // "null" count becomes 0 so parsing and summing go on; counts 3,
                            // "null" and 5 give a total of 8.
                            if(json.contains("count(id_key)")){
                                boarPigCount = jsonObject1.getString(("count(id_key)"));
                            }
                            if(boarPigCount == null || "null".equals(boarPigCount)){
                                boarPigCount = "0";
                            }
                            jiami += Integer.parseInt(boarPigCount);

                            // Rows are appended to the field, which is cleared before each
                            // response is parsed.
                            gzcl.add(z_org_nm + gongzhushuliang + boarPigCount);

                        }
                        List<String> gzcllist = new ArrayList<String>();
                        sortLength(gzcl);
                        gzcllist.addAll(gzcl);
                        gzcllist.add("公猪总数:" + jiami);

                        GzclAdapter gzclAdapter = new GzclAdapter(getActivity(), gzcllist);
                        lvOrgGongzhuInfo.setAdapter(gzclAdapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

        };
        initView();
        initData();
        setUpView();
        return rootView;
    }
    /**
     * Sorts in place by string length, shortest first. The sort is stable, so rows of equal length
     * keep their response order.
     */
    private void sortLength(List<String> gzcl) {

        Collections.sort(gzcl, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.length() == rhs.length()?0:(lhs.length() > rhs.length()?1:-1);

            }
        });
    }

    private void initData(){
        dialog = new CustomProgressDialog(getActivity(), "正在获取数据信息…", R.anim.frame);
        dialog.show();
        // Set before the thread starts, so the handler reads each row's name under the z_org_nm
        // key.
        farmOrDormKey="z_org_nm";

        new Thread(new Runnable() {

            @Override
            public void run() {


                // Sends the inherited params map as it stands; nothing is added to it here.
                String json = func.sendPOSTRequest("boarPigCount", params);

                DebugLog.out("json" + json);

                Message msg = Message.obtain();
                msg.what = 11;
                msg.obj = json;

                handler.sendMessage(msg);

            }
        }).start();
    }
    private void initView() {

        lvOrgGongzhuInfo = (ListView) rootView.findViewById(R.id.lv_org_GongzhuInfo);

    }
    private void setUpView() {

    }

}
