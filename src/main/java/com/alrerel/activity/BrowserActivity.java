/*
 * Shows a report for one record in a web view. The record id and number arrive as intent extras;
 * the number goes into the title, and the id together with the session token forms the report
 * address that MyWebView loads.
 */
package com.alrerel.activity;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;

import com.alrerel.method.ExitApplication;
import com.alrerel.method.func;
import com.alrerel.webview.MyWebView;
import com.cynovia.widget.DebugLog;
import com.zhuok.alrerel.R;

public class BrowserActivity extends BaseActivity {
    public static final String INTENT_ID_KEY = "id_key";

    public static final String INTENT_Z_ONE_NUM = "z_one_num";

    private String idKey = "";

    private String url;

    private String zOneName = "";

    private ViewFlipper mViewFlipper;
    private ProgressBar mProgressBar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dangan_search_register);
        // The content view is set before super.onCreate, so the layout already exists while the
        // base class's onCreate runs.
        super.onCreate(savedInstanceState);
        ExitApplication.getInstance().addActivity(this);
    }

    @Override
    public void initViews() {
        mViewFlipper = (ViewFlipper) findViewById(R.id.ViewFlipper);
        mProgressBar = (ProgressBar) findViewById(R.id.WebViewProgress);
    }

    @Override
    public void getData() {
        Bundle bundle = getIntent().getExtras();
        idKey = bundle.getString(INTENT_ID_KEY);
        zOneName = bundle.getString(INTENT_Z_ONE_NUM);

        // The session token sits in the URL path, which is why the log below records only the id.
        url = "http://reports.example:9980/DirectReport/" + func.getToken() + "?reportlet=zzda/zzda_sow_fzgc.cpt&zzda_id="
                + idKey;

        // 不记录含令牌的完整地址
        DebugLog.out("url zzda_id=" + idKey);
    }

    @Override
    public void setData() {
        setTitleName("个体号：" + zOneName);
    }

    @Override
    public void addEvent() {
        // Relies on getData having already set url.
        new MyWebView(this, url, mViewFlipper, mProgressBar).initView();
    }

}
