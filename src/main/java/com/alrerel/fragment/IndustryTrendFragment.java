/*
 * Shows a paged list of news items of the type given in the host Activity's Intent, fetched 15
 * rows at a time. initView() resets the shared func.start_index, the parameters and the loaded
 * items. initData() then posts the newsList request on a background thread and passes the JSON to
 * the handler, which appends the page and rebuilds the adapter. onLoadMore() moves the offset
 * forward 15 before fetching, and onLoadFailed() moves it back when a later page fails. Tapping a
 * row opens the detail screen with that item's id and date.
 */
package com.alrerel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alrerel.activity.CustomProgressDialog;
import com.alrerel.bean.MyBaseEntity;
import com.alrerel.listview.XListView;
import com.alrerel.method.func;
import com.alrerel.news.IndustryDetailActivity;
import com.alrerel.news.industryAdapter;
import com.alrerel.news.newsInfo;
import com.cynovia.widget.DebugLog;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.List;

/// <summary>
/// 功 能: 行业资讯、技术资源列表
/// </summary>
public class IndustryTrendFragment extends BaseFragment implements XListView.IXListViewListener {
    private CustomProgressDialog dialog;
    /**
     * Declared here, so it hides the inherited handler field; the request thread posts to this
     * one.
     */
    private Handler handler;
    private XListView mListView;
    private industryAdapter mAdapter;

    private List<newsInfo.newsInfo_t> newsInfos = new ArrayList<newsInfo.newsInfo_t>();
    private View view;
    private String typid = "";
    /**
     * Sent with each request and to the detail screen; it becomes "1" only when the type is "0".
     */
    private String isStuff = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type comes from the "type" extra of the host Activity's Intent.
        typid = getActivity().getIntent().getStringExtra("type");
        if (typid.equals("0")) {
            isStuff = "1";
        }

        // Created in onCreate before the list exists. It only receives messages after initView()
        // in onCreateView has started a request.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                if (dialog != null) {
                    dialog.cancel();
                }
                if (msg.what == 10) {

                    String json = (String) msg.obj;

                    if (json != null) {

                        try {
                            newsInfo news = func
                                    .getGson()
                                    .fromJson(json, newsInfo.class);
                            // Success needs flag "true"; the page is appended and a new adapter is
                            // set over all items loaded so far.
                            if (news != null
                                    && "true".equals(news.flag)) {
                                // query success
                                newsInfos.addAll(news.info);
                                mAdapter = new industryAdapter(
                                        getActivity(),
                                        android.R.layout.simple_list_item_1,
                                        newsInfos);
                                mListView.setAdapter(mAdapter);
                                // After more than one page, the list is positioned at the start of
                                // the newest 15 items instead of the top. With 30 items it selects
                                // position 15.
                                if (newsInfos.size() > 15) {
                                    mListView.setSelection(newsInfos.size() - 15);// 设置默认显示ListView索引
                                    mAdapter.notifyDataSetInvalidated();
                                    onLoad();
                                }
                                // A page of fewer than 15 items is the last and turns load-more
                                // off.
                                if (news.info.size() < 15) {
                                    mListView.setPullLoadEnable(false);
                                }
                            } else {
                                onLoadFailed();
                                // failed
                                Toast.makeText(
                                        getActivity(),
                                        R.string.get_data_failed,
                                        Toast.LENGTH_LONG).show();

                            }
                        } catch (Exception e) {
                            // Any parse failure rolls the offset back first. The body is then
                            // tried as a generic entity so its info text can be shown when
                            // present.
                            onLoadFailed();
                            MyBaseEntity base = null;
                            try {
                                base = func.getGson().fromJson(json, MyBaseEntity.class);
                            } catch (Exception ignored) {
                            }
                            if (base != null && base.info != null) {
                                Toast.makeText(getActivity(), base.info, Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getActivity(), R.string.get_data_failed, Toast.LENGTH_LONG).show();
                            }
                        }


                    } else {
                        if (json == null) {
                            onLoadFailed();
                            // 网络请求失败
                            Toast.makeText(getActivity(), R.string.connect_failed, Toast.LENGTH_LONG).show();
                        }
                        return;
                    }

                }
            }
        };

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.industry_trend_fragment, null);
        mListView = (XListView) view.findViewById(R.id.lv_category);
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(false);
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                // The tapped position is shifted down by one to index newsInfos, so position 1
                // maps to the first item.
                newsInfo.newsInfo_t entity = newsInfos.get(position - 1);

                Intent i = new Intent(getActivity(), IndustryDetailActivity.class);
                i.putExtra("isStuff", isStuff);
                i.putExtra("id_key", entity.getId_key());
                i.putExtra("up_date", entity.getUp_date());
                startActivity(i);

            }
        });
        initView();
        return view;
    }

    public void initView() {
        // Restarts from row 1 with load-more on, and clears params and loaded items before the
        // first request.
        func.start_index = 1;
        mListView.setPullLoadEnable(true);

        dialog = new CustomProgressDialog(getActivity(), "正在加载…", R.anim.frame);
        dialog.show();
        params.clear();
        newsInfos.clear();
        initData();
    }

    private void initData() {
        new Thread(new Runnable() {

            @Override
            public void run() {

                // Values are read when the thread runs. For the third page index_start is 31.
                params.put("typid", typid);
                params.put("isStuff", isStuff);
                params.put("index_start", String.valueOf(func.start_index));
                // Requests one page of 15 rows, matching the offset step and the last-page
                // check.
                params.put("rcount", String.valueOf(15));
                String json = func.sendPOSTRequest("newsList", params);
                DebugLog.out("json" + json);
                Message msg = Message.obtain();
                msg.what = 10;
                msg.obj = json;

                handler.sendMessage(msg);

            }

        }).start();

    }

    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");

    }

    /**
     * A failed load-more stops the footer and steps start_index back to the page that failed.
     */
    private void onLoadFailed() {
        // Only acts after a load-more. A failed page at 16 returns the offset to 1, so the next
        // pull asks for 16 again.
        if (func.start_index > 1) {
            func.start_index -= 15;
            onLoad();
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Steps the offset by one page of 15 before fetching, so 1 becomes 16.
        func.start_index += 15;
        initData();
    }

}
