/*
 * Shows alert messages for one organization and date range in an expandable list grouped by day,
 * and loads them from the server one page at a time. getData or onLoadMore set the paging offset
 * in func.start_index, and initData posts the "searchAlter" request on a worker thread and passes
 * the raw JSON to the handler as message 10. The handler runs on the main thread: it parses the
 * reply, adds each row to its day group in groupList and childList, then creates or refreshes the
 * adapter and expands or collapses every group. The pinned-header callbacks and the inner adapter
 * read those same two lists to draw group and child rows.
 */
package com.cyridor.AlreRel.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrerel.activity.BaseActivity;
import com.alrerel.activity.CustomProgressDialog;
import com.alrerel.bean.AlterMsgVO;
import com.alrerel.bean.MyBaseEntity;
import com.alrerel.bean.ProduceGroup;
import com.alrerel.bean.UserInfo;
import com.alrerel.listview.PinnedHeaderExpandableListView;
import com.alrerel.listview.XExpandableListView;
import com.alrerel.listview.abslistview.ExpandableCommonAdapter;
import com.alrerel.listview.abslistview.ViewHolder;
import com.alrerel.method.ExitApplication;
import com.alrerel.method.func;
import com.cynovia.widget.F;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the pinned-header callbacks so the top day header stays drawn while scrolling, and
 * the list listener so pulling past the end calls onLoadMore.
 */
public class AlterMsgActivity extends BaseActivity implements
        PinnedHeaderExpandableListView.OnHeaderUpdateListener,
        XExpandableListView.IXListViewListener {

    /**
     * Child row holders keyed by "group_child" position, e.g. "0_2" for the third row of the first
     * day; filled in childConvert.
     */
    protected Map<String, ViewHolder> holderMap = new HashMap<String, ViewHolder>();
    private XExpandableListView mListView;
    private List<AlterMsgVO.altermsg_t> altermsgs = new ArrayList<AlterMsgVO.altermsg_t>();
    private ExpandableCommonAdapter adapter;
    /**
     * Date range and organization id are read from the launching intent's extras in onCreate and
     * sent with every request.
     */
    private String dt_start = "", dt_end = "";
    private String z_org_id = "";
    private CustomProgressDialog dialog;
    private Handler handler;
    /**
     * groupList and childList stay parallel: childList at index i holds the rows of the day group
     * at groupList index i, and both are the objects handed to the adapter.
     */
    protected ArrayList<Object> groupList = new ArrayList<Object>();// 数据源，按日期分组
    protected ArrayList<List<Object>> childList = new ArrayList<List<Object>>();// 数据源，各日期下的预警信息
    /**
     * Read once when the activity object is built, so the m_org_id sent is taken from the user
     * func held at that moment.
     */
    private UserInfo usrinfo = func.getUserInfo();


    @Override
    @SuppressLint({"HandlerLeak", "SimpleDateFormat"})
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.altermsg);
        // Created on the main thread in onCreate, so handleMessage runs there and may touch views;
        // initData's worker thread reaches the UI only through this handler.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Every reply, success or failure, closes the loading dialog that getData or
                // onLoadMore opened.
                if (dialog != null) {
                    dialog.cancel();
                }
                if (msg.what == 10) {
                    String response = (String) msg.obj;
                    if (response != null) {
                        try {
                            AlterMsgVO alterGsonVO = func.getGson().fromJson(
                                    response, AlterMsgVO.class);
                            if (alterGsonVO != null
                                    && "true".equals(alterGsonVO.flag)) {
                                // Offset 1 means a first page, which replaces the flat list; later
                                // pages are appended to it.
                                if (func.start_index == 1) {
                                    altermsgs = alterGsonVO.info;
                                } else {
                                    altermsgs.addAll(alterGsonVO.info);
                                }
                                // An empty page means there are no more rows, so pull-to-load is
                                // turned off and the grouped lists are left unchanged.
                                if (alterGsonVO.info.size() == 0) {
                                    mListView.setPullLoadEnable(false);
                                    return;
                                }
                                boolean flag = false;
                                int m, n = 0;
                                // Rows are walked from last to first, and for each one the inner
                                // loop looks for a group with the same day. If none matches, n
                                // ends equal to groupList.size(), so the new group and its child
                                // list are appended at the end. Example: rows A(d1), B(d1), C(d2)
                                // give groups d2 then d1, and d1 holds B before A.
                                for (m = alterGsonVO.info.size() - 1; m > -1; m--) {
                                    for (n = 0; n < groupList.size(); n++) {
                                        if (((ProduceGroup) groupList.get(n))
                                                .getDate().equals(
                                                        alterGsonVO.info.get(m)
                                                                .getZ_dayDate())) {
                                            flag = true;
                                            break;
                                        }
                                    }
                                    if (!flag) {
                                        ProduceGroup group = new ProduceGroup(
                                                alterGsonVO.info.get(m)
                                                        .getZ_dayDate(), 1);
                                        groupList.add(n, group);
                                        List<Object> forNowList = new ArrayList<Object>();
                                        forNowList.add(alterGsonVO.info.get(m));
                                        childList.add(n, forNowList);
                                    } else {
                                        ((ProduceGroup) groupList.get(n))
                                                .setNum(((ProduceGroup) groupList
                                                        .get(n)).getNum() + 1);
                                        childList.get(n).add(
                                                alterGsonVO.info.get(m));
                                        // Reset only here, because in the other branch flag is
                                        // still false.
                                        flag = false;
                                    }
                                }
                                // The adapter holds the same groupList and childList objects, so
                                // on later pages notifyDataSetChanged is enough to show the rows
                                // added above.
                                if (func.start_index == 1 || adapter == null) {
                                    adapter = new MyExpandableCommonAdapter(
                                            AlterMsgActivity.this,
                                            R.layout.expand_list_group,
                                            groupList, R.layout.inflate_yf_yj,
                                            childList);
                                    mListView.setAdapter(adapter);
                                    mListView.setOnHeaderUpdateListener(AlterMsgActivity.this);
                                } else if (func.start_index > 1 && adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                // Groups are expanded by default, and only a disabled list gets
                                // them collapsed.
                                if (mListView.isEnabled()) {
                                    int M = groupList.size();
                                    for (int i = 0; i < M; i++) {// 默认展开
                                        mListView.expandGroup(i);
                                    }
                                } else {
                                    int M = groupList.size();
                                    for (int i = 0; i < M; i++) {
                                        mListView.collapseGroup(i);
                                    }
                                }
                                // A page with fewer than 19 rows is taken as the last one and
                                // turns pull-to-load off; initData sets the request window to 20
                                // rows.
                                if (alterGsonVO.info.size() < 19) {
                                    mListView.setPullLoadEnable(false);
                                }
                            } else {
                                Toast.makeText(AlterMsgActivity.this,
                                        R.string.get_data_failed,
                                        Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            // A body that does not parse as AlterMsgVO is parsed again as a plain
                            // entity so its info text can be shown. If that parse also fails, a
                            // generic failure message is shown instead.
                            MyBaseEntity baseEntity = null;
                            try {
                                baseEntity = func.getGson().fromJson(response, MyBaseEntity.class);
                            } catch (Exception ignored) {
                            }
                            if (baseEntity != null) {
                                Toast.makeText(AlterMsgActivity.this,
                                        baseEntity.info, Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(AlterMsgActivity.this,
                                        R.string.get_data_failed,
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    } else if (response == null) {
                        // sendPOSTRequestDev returned null, which is reported as a connection
                        // failure.
                        Toast.makeText(AlterMsgActivity.this,
                                R.string.connect_failed, Toast.LENGTH_LONG)
                                .show();
                    }

                }
            }
        };
        ExitApplication.getInstance().addActivity(this);
        // getExtras() must be non-null, so the activity has to be started with these three extras.
        dt_start = getIntent().getExtras().getString("dt_start");
        dt_end = getIntent().getExtras().getString("dt_end");
        z_org_id = getIntent().getExtras().getString("z_org_id");
        mListView = (XExpandableListView) findViewById(R.id.lv_category);
        mListView.setPullLoadEnable(true);
        // Only loading more at the bottom is enabled; onRefresh does nothing.
        mListView.setPullRefreshEnable(false);
        mListView.setXListViewListener(this);
        ImageView im = (ImageView) findViewById(R.id.back);
        im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        super.onCreate(savedInstanceState);
    }

    /**
     * Stops the list's refresh and load-more indicators and sets the refresh time text.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        dialog = new CustomProgressDialog(this, "正在加载…", R.anim.frame);
        dialog.show();
        // Moves the window forward one page: from 1, the next request asks for rows 21 to 40.
        func.start_index = func.start_index + 20;
        // params is cleared on the main thread before initData's worker thread fills it again.
        params.clear();
        initData();
        // initData only starts a thread, so the load-more footer stops at once instead of when the
        // reply arrives; the dialog covers the wait.
        onLoad();
    }

    @Override
    public void getData() {
        // Resets paging to the first page and turns loading more back on in case a short page
        // turned it off earlier.
        func.start_index = 1;
        mListView.setPullLoadEnable(true);
        dialog = new CustomProgressDialog(this, "正在加载…", R.anim.frame);
        dialog.show();
        params.clear();
        initData();
    }

    @Override
    public void setData() {

    }

    @Override
    public void addEvent() {

    }

    @Override
    public void initViews() {

    }



    /**
     * Sends one page request for the window index_start to index_start+19, e.g. 1 to 20, and hands
     * the reply, or null, to handler as message 10.
     */
    private void initData() {
        new Thread(new Runnable() {
            public void run() {

                params.put("m_org_id", usrinfo.getM_org_id());
                params.put("z_org_id", z_org_id);
                params.put("dt_start", dt_start);
                params.put("dt_end", dt_end);
                params.put("index_start",
                        String.valueOf(func.start_index));
                params.put("index_end", String.valueOf((func.start_index)
                        + 19));

                String json = func.sendPOSTRequestDev(
                        "searchAlter", params);
                F.out("json" + json);
                Message msg = Message.obtain();
                msg.what = 10;
                msg.obj = json;
                handler.sendMessage(msg);

            }
        }).start();
    }


    // *****************实现列表分组悬浮************************/
    @Override
    public View getPinnedHeader() {
        // Inflated without a parent, so layout params are set here to make the header fill the
        // width.
        View headerView = getLayoutInflater().inflate(
                R.layout.expand_list_group, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        // Does nothing until the first reply has built the adapter.
        if (adapter != null) {
            ProduceGroup groupData = (ProduceGroup) adapter
                    .getGroup(firstVisibleGroupPos);
            if (groupData == null) {
                return;
            }
            TextView textView = (TextView) headerView
                    .findViewById(R.id.list_group_string);
            TextView textView2 = (TextView) headerView
                    .findViewById(R.id.list_group_num);

            textView.setText(groupData.getDate());
            textView2.setText(String.valueOf(groupData.getNum()));

            // 设置二级条目图标
            ImageView imageview = (ImageView) headerView
                    .findViewById(R.id.list_group_img);
            // The icon follows the actual expanded state of that group in the list.
            if (mListView.isGroupExpanded(firstVisibleGroupPos)) {// 展开
                imageview.setImageResource(R.drawable.list_open);
            } else {// 收缩
                imageview.setImageResource(R.drawable.list_close);
            }

        }
    }

    // ExpandableListView的父模块适配器
    private class MyExpandableCommonAdapter extends ExpandableCommonAdapter {
        public MyExpandableCommonAdapter(Context context, int groupResId,
                                         List<Object> groups, int childResId,
                                         List<List<Object>> childs) {
            super(context, groupResId, groups, childResId, childs);
        }

        @Override
        public void groupConvert(ViewHolder helper, Object object, boolean isExpanded) {
            if (object == null) {
                return;
            }
            ProduceGroup Data = null;
            Data = (ProduceGroup) object;
            // The date is set only when it is non-empty, while the count and icon are always set.
            if (!TextUtils.isEmpty(Data.getDate())) {
                helper.setText(R.id.list_group_string, Data.getDate());
            }
            helper.setText(R.id.list_group_num, "" + Data.getNum());
            // 设置二级条目图标
            if (isExpanded) {
                // 展开
                helper.setImageResource(R.id.list_group_img,
                        R.drawable.list_open);
            } else {
                // 收缩
                helper.setImageResource(R.id.list_group_img,
                        R.drawable.list_close);
            }
        }

        @Override
        public void childConvert(ViewHolder helper, Object object) {
            if (object == null) {
                return;
            }
            // Stores this holder in holderMap under its group and child position, replacing any
            // earlier holder at the same key.
            holderMap.put(String.valueOf(helper.getGroupPosition()) + "_" + String.valueOf(helper.getChildPosition()), helper);
            AlterMsgVO.altermsg_t alterMsgVO = (AlterMsgVO.altermsg_t) object;
            helper.setText(R.id.tv_yj_content, "预警信息：  " + alterMsgVO.getZ_content());
            helper.setText(R.id.tv_time_hour, alterMsgVO.getZ_hourDate());
        }
    }
}
