/*
 * Lists pig archive records from the "sowDocument" endpoint page by page, filtered by sex,
 * dormitory and a chosen set of current-state labels, or shows a report page instead when started
 * with flag 1. Blocking requests run on worker threads and post their JSON to the handler by
 * message code: 10 for a fresh search, 11 for a further page, 20 for a scanned record's org
 * lookup, 1 for the report URL. The handler is created in onCreate, so it runs on the main thread,
 * where it parses replies, refilters dnList into selectDNList and refreshes the adapter.
 * selectList is shared by the state dialog, by getStatus, which turns it into request ids, and by
 * changeDNList, which filters locally.
 */
package com.alrerel.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.alrerel.adapter.DangAnSearchAdapter;
import com.alrerel.bean.DangAnSearchEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.listview.abslistview.CommonAdapter;
import com.alrerel.listview.abslistview.ViewHolder;
import com.alrerel.method.Constants;
import com.alrerel.method.Dict;
import com.alrerel.method.ExitApplication;
import com.alrerel.method.func;
import com.alrerel.webview.MyWebView;
import com.alrerel.xcc.datainput.AddDangAnActivity;
import com.alrerel.xcc.utils.Tools;
import com.cynovia.widget.DebugLog;
import com.utils.dialog.CustomDialogUtils;
import com.zhuok.alrerel.R;
import com.zhy.view.MineDormView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class danganActivity extends SearchBaseActivity {

    /* 公用变量 */
    private int flag = 0;//标志位，等于1时加载档案报表

    /*档案管理变量*/
    private TextView dqtc;
    /**
     * Last parsed response; replaced by every message 10 or 11 reply.
     */
    private DangAnSearchEntity danganList = new DangAnSearchEntity();
    /**
     * Every record loaded so far: a fresh search replaces it and each further page is appended.
     */
    private List<DangAnSearchEntity.DangAnSearchEntity1> dnList = new ArrayList<>();
    private DangAnSearchAdapter mAdapter;
    private String z_zzda_id = "";
    private int z_sex = 2;//1：公猪；2：母猪
    private TextView tv_default;
    private TextView tv_condition;
    /**
     * State labels the user has chosen, seeded in initViews with the first six dictionary labels;
     * used both as the request filter and the local filter.
     */
    private List<String> selectList = new ArrayList<>();
    /**
     * Subset of dnList whose state name is in selectList; the adapter is built over this list, so
     * it is cleared and refilled in place, never replaced.
     */
    private List<DangAnSearchEntity.DangAnSearchEntity1> selectDNList = new ArrayList<>();
    private TextView tv_dorm;
    private MineDormView mine_dorm;
    /**
     * When true and flag is not 1, onResume reruns the search.
     */
    private boolean isGoOther = false;//是否去过别的界面,如果去过则刷新数据
    private ViewFlipper mViewFlipper;
    private ProgressBar mProgressBar;
    /**
     * Select-all box of the open state dialog; MyGVAdapter's click handlers reach it through this
     * field, so each selectDQState call reassigns it.
     */
    private CheckBox checkAll;

    private RadioGroup rg_archive;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dangan);
        super.onCreate(savedInstanceState);

        ExitApplication.getInstance().addActivity(this);

        setTitleName("档案管理");

        handler = new Handler() {
            public void handleMessage(Message msg) {
                // Any reply closes the progress dialog, such as the one onLoadMore shows.
                if (dialog != null)
                    dialog.cancel();
                if (msg.what == 1) {
                    String strJson = (String) msg.obj;
                    new MyWebView(danganActivity.this, strJson, mViewFlipper, mProgressBar).initView();
                } else if (msg.what == 20) {
                    String strJson = (String) msg.obj;
                    // These defaults stay if the reply is null, unparsable, not flagged "true" or
                    // has an empty info array; then the org check below fails unless the user's
                    // own org id is also empty.
                    String z_org_id = "";
                    int pigSex = 0;
                    if (strJson != null) {
                        try {
                            JSONObject jsonObj = new JSONObject(strJson);
                            if ("true".equals(jsonObj.getString("flag"))) {
                                JSONArray infoList = jsonObj.getJSONArray("info");
                                if (infoList.length() > 0) {
                                    JSONObject info = infoList.getJSONObject(0);
                                    z_org_id = info.getString("z_org_id");
                                    pigSex = info.getInt("z_sex");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    UserInfo userInfo = func.getUserInfo();
                    if (userInfo == null) {
                        return;
                    }
                    // A scanned record may only be opened when it belongs to the user's current
                    // org.
                    if (!userInfo.getZ_org_id()
                            .equals(z_org_id)) {
                        CustomDialogUtils.getInstance()
                                .CostomDialog(danganActivity.this,
                                        "不允许查看种猪档案,请切换猪场后再试！");
                        return;
                    }
                    Intent intent = null;
                    // Sex 1 opens the boar archive and 2 the sow detail; any other value starts
                    // nothing.
                    if (pigSex == 1) {// 1：公猪；2：母猪
                        intent = new Intent(danganActivity.this,
                                ArchivesBoarActivity.class);
                    } else if (pigSex == 2) {// 1：公猪；2：母猪
                        intent = new Intent(danganActivity.this,
                                ArchivesDetailActivity.class);
                    }
                    if (intent != null) {// z_sex有可能是其它的值
                        intent.putExtra("id_key", idks);
                        startActivity(intent);
                    }
                } else if (msg.what == 11) {
                    String strJson = (String) msg.obj;
                    try {
                        if (strJson != null) {
                            danganList = func.getGson().fromJson(strJson,
                                    DangAnSearchEntity.class);
                            // A page shorter than 10 rows is the last one, so pulling up for more
                            // is turned off.
                            if (danganList.info.size() < Integer
                                    .parseInt("10")) {
                                lvDangAnSearch.setPullLoadEnable(false);
                            }
                            // New rows are appended, then notifyDataSetChanged refilters all of
                            // dnList against selectList.
                            dnList.addAll(danganList.info);
                        }
                        notifyDataSetChanged();
                        start += Integer.parseInt("10");
                        onLoad();
                    } catch (Exception e) {
                    }
                } else if (msg.what == 10) {
                    String strJson = (String) msg.obj;
                    try {
                        // A null reply means the request got no answer; a missing or non-"true"
                        // flag means the server refused.
                        if (strJson == null) {
                            Toast.makeText(danganActivity.this, R.string.connect_failed,
                                    Toast.LENGTH_LONG).show();
                            return;
                        }
                        danganList = func.getGson().fromJson(strJson,
                                DangAnSearchEntity.class);
                        if (danganList == null || !"true".equals(danganList.flag)) {
                            Toast.makeText(danganActivity.this, R.string.get_data_failed,
                                    Toast.LENGTH_LONG).show();
                            return;
                        }
                        // A fresh search replaces the loaded records rather than appending.
                        dnList = danganList.info;
                        changeDNList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The adapter holds selectDNList itself, so later changeDNList calls show
                    // through notifyDataSetChanged.
                    mAdapter = new DangAnSearchAdapter(danganActivity.this,
                            android.R.layout.simple_list_item_1, selectDNList, z_sex);

                    lvDangAnSearch.setAdapter(mAdapter);
                    // Under 10 rows disables load-more; otherwise start, set to 1 by initSearch,
                    // becomes 10.
                    if (danganList.info == null
                            || danganList.info.size() < Integer
                            .parseInt("10")) {
                        lvDangAnSearch.setPullLoadEnable(false);//设置FootText为没有更多
                    } else {
                        start += 9;
                    }
                    // Opening an item marks the list for reload when this screen resumes.
                    mAdapter.setIemClickLstener(new DangAnSearchAdapter.ItemClick() {

                        @Override
                        public void click() {
                            isGoOther = true;
                        }
                    });
                }
            }
        };
    }

    @Override
    public void initViews() {
        super.initViews();

        Tools.setNewBarColor(findViewById(R.id.layout_top),this);
        mViewFlipper = (ViewFlipper) findViewById(R.id.ViewFlipper);
        mProgressBar = (ProgressBar) findViewById(R.id.WebViewProgress);
        mProgressBar.setMax(100);

        rg_archive = (RadioGroup) findViewById(R.id.rg_archive_pig);
        rg_archive.setVisibility(View.VISIBLE);
        // 默认
        tv_default = (TextView) findViewById(R.id.tv_default_1);
        // 公猪
        tv_condition = (TextView) findViewById(R.id.tv_condition);
        dqtc = (TextView) findViewById(R.id.textView4);

        LinearLayout ll_dq_state = (LinearLayout) findViewById(R.id.textView3);

        LinearLayout ll_dorm = (LinearLayout) findViewById(R.id.ll_dorm);
        tv_dorm = (TextView) ll_dorm.findViewById(R.id.textView2);
        mine_dorm = new MineDormView(this);
        // The dorm popup is anchored to tv_dorm; initSearch reads the chosen id through
        // mine_dorm.getDormId().
        ll_dorm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mine_dorm.showPopBtn(tv_dorm);
            }
        });
        // Throws if DICT_ZZ_DQ_STATE has fewer than six entries.
        for (int i = 0; i < 6; i++) {
            selectList.add(Constants.DICT_ZZ_DQ_STATE.get(i).getText());
        }

        ll_dq_state.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               selectDQState();
                                           }
                                       }
        );
    }

    @Override
    public void setData() {
        super.setData();
        // Only flag 1 builds the report URL; other values leave this screen in list mode.
        if (1 == flag) {// 判断一下是否加载档案详细
            new Thread(new Runnable() {
                public void run() {
                    String URL = "http://reports.example:9980/DirectReport/" + func.getToken()
                            + "?reportlet=zzda/zzda_sow_fzgc.cpt&zzda_id="
                            + z_zzda_id;
                    DebugLog.out("url" + "?reportlet=zzda/zzda_sow_fzgc.cpt&zzda_id=" + z_zzda_id);
                    // The URL is posted as message 1 so the web view is built on the main thread.
                    Message m = Message.obtain();
                    m.what = 1;
                    m.obj = URL;
                    handler.sendMessage(m);
                }

            }).start();
        }
    }

    @Override
    public void getData() {
        super.getData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {

                z_one_no = bundle.getString("One_no");
                z_zzda_id = bundle.getString("z_zzda_id");
                // A missing flag reads as -1 and no extras at all leave it 0; both mean list mode.
                flag = bundle.getInt("flag", -1);

            } catch (Exception e) {
                // Any failure reading extras resets both ids to empty strings.
                z_one_no = "";
                z_zzda_id = "";
            }
        }
    }

    @Override
    public void addEvent() {
        super.addEvent();
        // Report mode (flag 1) is handled in setData, so only list mode makes this request.
        if (flag != 1) {
            sendHttpRequest(2);
        }
        tv_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sex 2 (sow) shows the current-state text; the boar tab below hides it.
                z_sex = 2;
                dqtc.setVisibility(View.VISIBLE);
                // Re-enabled because a short page from an earlier search may have turned it off.
                lvDangAnSearch.setPullLoadEnable(true);
                // initSearch makes a blocking POST, so it runs off the main thread.
                new Thread(new Runnable() {
                    public void run() {
                        initSearch(edSearch.getEd_key());
                    }

                }).start();
            }
        });
        tv_condition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                z_sex = 1;
                dqtc.setVisibility(View.GONE);
                lvDangAnSearch.setPullLoadEnable(true);
                new Thread(new Runnable() {
                    public void run() {
                        initSearch(edSearch.getEd_key());
                    }

                }).start();
            }
        });
    }

    @Override
    public void initSearch(String keyWord) {
        // A new search starts again from row 1, and parms is cleared so keys from the scanner or
        // earlier requests don't carry over.
        start = 1;
        parms.clear();
        parms.put("z_one_no", keyWord);
        parms.put("start", String.valueOf(start));
        // Page size 10, matching the 10-row checks in the handler.
        parms.put("rcount", "10");
        UserInfo userInfo = func.getUserInfo();
        // A missing user sends an empty org id.
        parms.put("z_org_id", userInfo == null ? "" : userInfo.getZ_org_id());
        parms.put("z_sex", String.valueOf(z_sex));
        // Comma-joined dictionary ids of the chosen states.
        parms.put("type", getStatus());
        parms.put("z_dorm", mine_dorm.getDormId());
        String strJson = func.sendPOSTRequest("sowDocument", parms);
        DebugLog.out("strJson" + strJson);
        Message m = Message.obtain();
        m.what = 10;
        m.obj = strJson;
        handler.sendMessage(m);
    }

    public void initRefsh(String keyWord) {
        // Next page starts after the rows now shown, e.g. 10 rows gives start 11; the other keys
        // stay from the last initSearch because parms is not cleared here.
        parms.put("start", String.valueOf(selectDNList.size() + 1));
        parms.put("type", getStatus());
        String strJson = func.sendPOSTRequest("sowDocument", parms);// 请求下一页就将起始位置传递给服务器
        DebugLog.out("strJson" + strJson);
        Message m = Message.obtain();
        m.what = 11;
        m.obj = strJson;
        handler.sendMessage(m);
    }

    @Override
    public void onLoadMore() {
        // Closed by the handler when the reply arrives.
        dialog = new CustomProgressDialog(this, "正在加载…", R.anim.frame);
        dialog.show();
        new Thread(new Runnable() {
            public void run() {
                initRefsh(keyWords);
            }
        }).start();
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void init_scanner(String keyWord) {
        super.init_scanner(keyWord);
        // The lookup sends only the scanned id; its reply is handled as message 20.
        parms.clear();
        parms.put("z_zzda_id", keyWord);
        new Thread(new Runnable() {
            public void run() {
                String strJson = func.sendPOSTRequest("orgId", parms);
                Message m = Message.obtain();
                m.what = 20;
                m.obj = strJson;
                handler.sendMessage(m);

            }

        }).start();
    }

    /**
     * Grid of state labels with checkboxes that edits stateSelectList, the dialog's working copy,
     * in place.
     */
    private class MyGVAdapter extends CommonAdapter<String> {

        private List<String> stateSelectList;
        private List<String> datas;

        public MyGVAdapter(Context context, int layoutId, List<String> datas, List<String> mStateSelectList) {
            super(context, layoutId, datas);
            this.stateSelectList = mStateSelectList;
            this.datas = datas;
        }

        @Override
        public void convert(final ViewHolder holder, final String s) {
            holder.setText(R.id.zz_state, s);
            // Each bind sets the checkbox from the list, checked if the label is selected,
            // unchecked otherwise.
            boolean check = false;
            for (String state : stateSelectList) {
                if (state.equals(s)) {
                    check = true;
                    holder.setChecked(R.id.zz_state_cb, true);
                    break;
                }
            }
            if (!check)
                holder.setChecked(R.id.zz_state_cb, false);

            holder.setOnClickListener(R.id.zz_state_cb_ll, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unticking any label clears select-all; ticking sets it once every label is
                    // chosen, e.g. 6 labels with 5 chosen, ticking the sixth gives size 6 == 6.
                    if (holder.isChecked(R.id.zz_state_cb)) {
                        holder.setChecked(R.id.zz_state_cb, false);
                        stateSelectList.remove(s);
                        checkAll.setChecked(false);
                    } else {
                        holder.setChecked(R.id.zz_state_cb, true);
                        stateSelectList.add(s);
                        if (stateSelectList.size() == datas.size())
                            checkAll.setChecked(true);
                    }
                }
            });
        }
    }

    private void selectDQState() {
        final Dialog dialog = new Dialog(danganActivity.this, R.style.zz_state_dialog_style);
        dialog.setContentView(R.layout.zz_dq_state_select);
        dialog.show();
        GridView gridView = (GridView) dialog.findViewById(R.id.zz_state_gv);
        TextView ok = (TextView) dialog.findViewById(R.id.zz_state_ok);
        TextView cancel = (TextView) dialog.findViewById(R.id.zz_state_cancel);
        LinearLayout allLl = (LinearLayout) dialog.findViewById(R.id.zz_state_all_ll);
        checkAll = (CheckBox) dialog.findViewById(R.id.zz_state_all);
        List<String> datas = new ArrayList<>();
        for (Dict dict : Constants.DICT_ZZ_DQ_STATE) {
            datas.add(dict.getText());
        }
        // Working copy of selectList, so Cancel discards the changes.
        final List<String> tempList = new ArrayList<>();
        tempList.addAll(selectList);

        final MyGVAdapter adapter = new MyGVAdapter(this, R.layout.zz_dq_state_select_item, datas, tempList);
        gridView.setAdapter(adapter);

        // Select-all row: if the box is unticked it fills tempList with every label and ticks it;
        // if ticked it empties tempList and unticks it.
        allLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tempList.clear();
                if (!checkAll.isChecked()) {
                    for (Dict dict : Constants.DICT_ZZ_DQ_STATE) {
                        tempList.add(dict.getText());
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    }
                    checkAll.setChecked(true);
                } else {
                    checkAll.setChecked(false);
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
            }
        });
        // If the box starts unticked, this click refills tempList with every label and ticks it,
        // so a full selection opens with select-all shown.
        if (selectList.size() == datas.size()) {//全选时
            allLl.performClick();
        }


        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK adopts the working list and reloads; an empty selection sends an empty type
                // and filters every row out locally.
                selectList = tempList;
                dialog.dismiss();
                sendHttpRequest(2);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * 改变listView数据源
     */
    private void changeDNList() {
        // Cleared in place because the adapter holds this list; the inner loop keeps a record once
        // any selected label equals its state name, and dnList order is kept.
        selectDNList.clear();
        for (int i = 0; i < dnList.size(); i++) {
            for (int j = 0; j < selectList.size(); j++) {
                if (dnList.get(i).getZ_dq_status_nm().equals(selectList.get(j))) {
                    selectDNList.add(dnList.get(i));
                    break;
                }
            }
        }
    }

    private void notifyDataSetChanged() {
        changeDNList();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps each selected label to its dictionary id and joins them with commas; labels with no
     * dictionary entry are skipped and an empty selection gives "".
     */
    private String getStatus() {
        String status = "";
        for (String select : selectList) {
            for (Dict dict : Constants.DICT_ZZ_DQ_STATE) {
                if (select.equals(dict.getText())) {
                    status += dict.getId() + ",";
                    break;
                }
            }
        }
        // Drops the trailing comma, e.g. ids a and b build "a,b," and return "a,b".
        if (status.contains(","))
            status = status.substring(0, status.length() - 1);
        return status;
    }

    public void add(View v) {
        UserInfo userInfo = func.getUserInfo();
        if (userInfo == null) {
            return;
        }
        // Accounts with getIs_boss() == 1 may not add records.
        if (userInfo.getIs_boss() == 1) {
            Toast.makeText(danganActivity.this, "管理员账号，不能操作数据", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (Tools.isFileManager(this)) {
            Intent intent = new Intent(danganActivity.this, AddDangAnActivity.class);
            // Passes the current tab's sex to the add screen, and isGoOther makes the list reload
            // on return.
            intent.putExtra("Sex", z_sex);
            isGoOther = true;
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Report mode never reloads; list mode reloads only after leaving for another screen.
        if (flag != 1 && isGoOther) {
            sendHttpRequest(2);
        }
    }
}
