/*
 * Shows a searchable, paged list of batches fetched with the getBatchLov request. Network calls
 * run on new threads, leave their parsed result in the shared PCList field, and then post message
 * 10 for a new search or 11 for a further page to a Handler made on the UI thread. The handler
 * closes the progress dialog, replaces or extends the adapter's list and moves start on by 10. A
 * search restarts from start 1 with a newly built params map, while load-more reuses that map and
 * changes only start. The search button is clicked once at the end of onCreate, so the first page
 * loads when the screen opens.
 */
package com.alrerel.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alrerel.adapter.PCListAdapter;
import com.alrerel.bean.PCList;
import com.alrerel.bean.UserInfo;
import com.alrerel.listview.XListView;
import com.alrerel.method.ExitApplication;
import com.alrerel.method.func;
import com.cynovia.widget.DebugLog;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PCListActivity extends BaseActivity implements XListView.IXListViewListener {

    private PCListAdapter mAdapter;

    private XListView mListView;

    /**
     * Adapter data; after a first page it is the parsed info list itself, so the clear in search
     * and later appends act on that list.
     */
    private List<PCList.PCItem> pc = new ArrayList<PCList.PCItem>();

    /**
     * Last parsed reply, written on worker threads and read in the handler; null after any request
     * or parse failure.
     */
    private PCList PCList;

    private EditText ed_word;// 关键字编辑框

    private Handler Handler;

    private CustomProgressDialog dialog;

    private int start = 1;
    private String key_word = "";// 查询关键字
    /**
     * Built anew by getPCList on each search; load-more puts only a new start into it.
     */
    private Map<String, String> params;

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pclist);

        ExitApplication.getInstance().addActivity(this);

        Handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                if (dialog != null) {
                    dialog.cancel();
                }
                // Only 10 and 11 are handled; a null PCList leaves the list and start unchanged,
                // but the dialog is still closed above.
                if (msg.what > 9) {
                    if (PCList != null) {
                        if (msg.what == 10) { //判断msg.what值
                            pc = PCList.info;
                            mAdapter = new PCListAdapter(PCListActivity.this, android.R.layout.simple_list_item_1, pc);
                            mListView.setAdapter(mAdapter);
                        } else if (mAdapter != null && msg.what == 11) {
                            pc.addAll(PCList.info);
                            mAdapter.notifyDataSetChanged();
                        }
                        // A page with fewer than 9 rows turns off pull-to-load.
                        if (PCList.info.size() < 9) {
                            mListView.setPullLoadEnable(false);
                        }
                        if (msg.what == 10) {
                            // start is 1 before this, so the first page moves it to 11 and every
                            // later page adds 10, giving 1, 11, 21, 31 and so on.
                            start += 10;
                        } else if (msg.what == 11) {
                            start += Integer.parseInt("10");
                            // onLoad runs again here, after the page has arrived, as well as
                            // straight away in onLoadMore.
                            onLoad();
                        }
                    }
                }

            }

        };

        mListView = (XListView) findViewById(R.id.lv_pc_list);
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);
        mListView.setXListViewListener(this);
        ed_word = (EditText) findViewById(R.id.ed_search_operate);
        //关键字输入框输入限制
        ed_word.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghigklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ\\-——-_-−!@#$%^&*()_+={}<>?/|[].`~\\–"));
        ed_word.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The Send action or an Enter key-down hides the keyboard and then takes the same
                // path as tapping the search text.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {

                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (inputMethodManager.isActive()) {
                        View focusedView = getCurrentFocus();
                        inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                    }
                    TextView tv = (TextView) findViewById(R.id.tv_search);
                    tv.performClick();

                    return true;
                } else {
                    return false;
                }
            }
        });
        TextView tv = (TextView) findViewById(R.id.tv_search);
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog = new CustomProgressDialog(PCListActivity.this, "正在加载…", R.anim.frame);
                dialog.show();
                // Load-more is switched on for each new search and turned off again by the handler
                // when a short page arrives.
                mListView.setPullLoadEnable(true);


                search("getBatchLov");

            }
        });

        tv.performClick();

    }

    /**
     * Work runs off the UI thread. pc and start are reset on the UI thread before the request.
     */
    private void search(final String type) {

        start = 1;
        pc.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        new Thread(new Runnable() {
            public void run() {

                hideSoftInput();

                // The keyword is read from the edit text on the worker thread, just before
                // getPCList builds the request from it.
                key_word = ed_word.getText().toString();
                getPCList(type);
            }
        }).start();
    }

    private void geneItems(int index) {
        geneItems("getBatchLov", index);
    }

    /**
     * Reuses params from the last search, so keyword and organisation stay the same and only start
     * moves.
     */
    private void geneItems(String Type, int index) {
        params.put("start", String.valueOf(start));
        getItem(Type, index);
    }

    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

    @Override
    public void onLoadMore() {
        // The handler closes this dialog when the page's message arrives.
        dialog = new CustomProgressDialog(this, "正在加载…", R.anim.frame);
        dialog.show();

        new Thread(new Runnable() {
            public void run() {

                geneItems(1);
            }
        }).start();

        // Called at once, so the list footer stops before the worker thread has finished.
        onLoad();
    }


    private void getPCList(String Type) {
        params = new HashMap<String, String>();
        UserInfo userInfo = func.getUserInfo();
        // With no logged-in user an empty z_org_id is sent.
        params.put("z_org_id", userInfo == null ? "" : userInfo.getZ_org_id());
        params.put("key", key_word);
        params.put("start", String.valueOf(start));
        // Asks for 10 rows, the same step by which the handler moves start on.
        params.put("rcount", "10");
        getItem(Type, 0);

    }

    /**
     * 获取
     */
    private void getItem(String Type, int temp) {

        // The request is sent twice: once for the log and once for parsing. Any failure is ignored
        // and PCList is left null.
        try {
            DebugLog.out("json" + func.sendPOSTRequest(Type, params));
            PCList = func.getGson().fromJson(func.sendPOSTRequest(Type, params), PCList.class);
        } catch (Exception e) {
            PCList = null;
        }
        // temp picks the message: 0 for a new search gives 10, 1 for a further page gives 11; any
        // other value posts nothing, so the dialog stays open.
        if (0 == temp) {
            Handler.sendEmptyMessage(10);
        } else if (1 == temp) {
            Handler.sendEmptyMessage(11);
        }
    }

    @Override
    public void initViews() {
    }

    @Override
    public void getData() {


    }

    @Override
    public void setData() {

    }

    @Override
    public void addEvent() {

    }

    @Override
    public void onRefresh() {

    }
}
