/*
 * Lists news items of one type in pages of 15 and opens the detail screen for a tapped row.
 * getData resets func.start_index to 1 and fetches the first page; onLoadMore advances it by 15
 * and fetches the next, both through initData, which posts on a worker thread and returns the JSON
 * to the handler as what 10 (first page) or 11 (load-more). The handler appends each page to
 * newsInfos and rebuilds the adapter, while onLoadFailed undoes the index step when a load-more
 * fails.
 */
package com.alrerel.news;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.alrerel.activity.BaseActivity;
import com.alrerel.activity.CustomProgressDialog;
import com.alrerel.bean.MyBaseEntity;
import com.alrerel.listview.XListView;
import com.alrerel.method.ExitApplication;
import com.alrerel.method.func;
import com.cynovia.widget.F;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.List;

public class IndustryTrendActivity extends BaseActivity implements
		XListView.IXListViewListener {

	private CustomProgressDialog dialog;
	private Handler handler;
	private XListView mListView;
	private industryAdapter mAdapter;
	private List<newsInfo.newsInfo_t> newsInfos = new ArrayList<newsInfo.newsInfo_t>();
	private String typid = "";
	/**
	 * "0" for news; set to "1" when the type extra is "0", and forwarded to the detail screen to
	 * pick its parser.
	 */
	private String isStuff = "0";
	private TextView tv_news_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.industry_trend);

		ExitApplication.getInstance().addActivity(this);
		tv_news_title = (TextView) this.findViewById(R.id.tv_news_title);
		typid = this.getIntent().getStringExtra("type");
		// Maps the type extra to a screen title; any other value, including a missing extra, shows
		// the default title.
		if ("100003".equals(typid))
			tv_news_title.setText("行业动态");
		else if ("100004".equals(typid))
			tv_news_title.setText("猪价行情");
		else if ("100005".equals(typid))
			tv_news_title.setText("科技管理");
		else if ("100006".equals(typid))
			tv_news_title.setText("开心一刻");
		else if ("0".equals(typid)) {
			tv_news_title.setText("原料行情");
			isStuff = "1";
		} else
			tv_news_title.setText("最新资讯");

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				if (dialog != null)
					dialog.cancel();
				// Both 10 and 11 pass this check; the later what == 11 test only decides whether
				// the load-more footer is stopped.
				if (msg.what > 9) {
					String json = (String) msg.obj;
					if (json != null) {
						Gson gson;
						try {
							gson = func.getGson();
							newsInfo info = gson.fromJson(json, newsInfo.class);

							if (info != null && "true".equals(info.flag)) {
								newsInfos.addAll(info.info);

								// A new adapter over the whole accumulated list is set on every
								// page, so the list resets and is then scrolled back.
								mAdapter = new industryAdapter(
										IndustryTrendActivity.this,
										android.R.layout.simple_list_item_1,
										newsInfos);
								mListView.setAdapter(mAdapter);
								// Scrolls to the first row of the page just added: with 30 items,
								// selection 15 is the first row of the second page.
								if (newsInfos.size() > 15) {
									mListView.setSelection(newsInfos.size()
											- 15);
									mAdapter.notifyDataSetInvalidated();
								}
								// A page shorter than 15 rows is taken as the last one, so 7 rows
								// on a load-more disables further pulls.
								if (info.info.size() < 15) {
									mListView.setPullLoadEnable(false);
								}
								// 第二次加载的数据
								if (msg.what == 11)
									onLoad();

							} else {
								onLoadFailed(msg.what);
								// 请求后的信息提示
								Toast.makeText(IndustryTrendActivity.this,
										R.string.get_data_failed,
										Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							// Every error route calls onLoadFailed with the message code so a
							// failed load-more gives back its index step.
							onLoadFailed(msg.what);
							// A null entity throws here and falls to the generic failure toast.
							try {
								MyBaseEntity entity = func.getGson().fromJson(json,
										MyBaseEntity.class);

								Toast.makeText(IndustryTrendActivity.this,
										entity.info, Toast.LENGTH_LONG).show();
							} catch (Exception e2) {
								Toast.makeText(IndustryTrendActivity.this,
										R.string.get_data_failed,
										Toast.LENGTH_LONG).show();
							}
						}

					} else if (json == null) {
						onLoadFailed(msg.what);
						Toast.makeText(IndustryTrendActivity.this,
								R.string.connect_failed, Toast.LENGTH_LONG)
								.show();
					}
				}
			}

		};

		mListView = (XListView) findViewById(R.id.lv_category);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);

		((ImageView) this.findViewById(R.id.back))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();

					}
				});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Subtracts one to map the row position onto newsInfos, so position 0 is not
				// treated as a news item.
				newsInfo.newsInfo_t t = newsInfos.get(position - 1);

				Intent intent = new Intent(IndustryTrendActivity.this,
						IndustryDetailActivity.class);

				intent.putExtra("isStuff", isStuff);
				intent.putExtra("id_key", t.getId_key());
				intent.putExtra("up_date", t.getUp_date());
				startActivity(intent);

			}

		});
		super.onCreate(savedInstanceState);

	}

	private void initData(final int from) {

		new Thread(new Runnable() {
			public void run() {

				params.put("typid", typid);
				params.put("isStuff", isStuff);
				// start_index is a static on func, so the page requested is whatever getData or
				// onLoadMore last set it to.
				params.put("index_start", String.valueOf(func.start_index));
				// Requests one page of 15 rows, matching the step of 15 and the last-page check.
				params.put("rcount", String.valueOf(15));

				String json = func
						.sendPOSTRequest("newsList", IndustryTrendActivity.this.params);
				F.out("json" + json);
				Message msg = Message.obtain();
				msg.obj = json;
				// 0 marks the first page and 1 a load-more; any other value leaves what at 0,
				// which the handler ignores apart from cancelling the dialog.
				if (from == 0) {
					msg.what = 10;
				} else if (from == 1) {
					msg.what = 11;
				}
				handler.sendMessage(msg);
			}
		}).start();

	}

	@Override
	public void getData() {
		func.start_index = 1; // 起始记录
		mListView.setPullLoadEnable(true);
		dialog = new CustomProgressDialog(IndustryTrendActivity.this,
				"正在加载…", R.anim.frame);
		dialog.show();
		// Clears both the request map and the accumulated rows so a reload starts from an empty
		// list at index 1.
		params.clear();
		newsInfos.clear();
		initData(0);

	}

	/**
	 * 加载完成时调用的函数
	 */
	private void onLoad() {
		mListView.stopLoadMore();

	}

	/**
	 * A failed load-more stops the footer and steps start_index back to the page that failed.
	 */
	private void onLoadFailed(int what) {
		if (what == 11) {
			// Example: index goes 1 to 16 on load-more; if that fails it returns to 1, so the next
			// pull asks for the same page again.
			func.start_index -= 15;
			onLoad();
		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

		dialog = new CustomProgressDialog(IndustryTrendActivity.this,
				"正在加载…", R.anim.frame);
		dialog.show();
		// Advanced before the request is sent; onLoadFailed reverses this step on failure.
		func.start_index += 15;
		initData(1);
	}

	@Override
	public void initViews() {

	}

	@Override
	public void addEvent() {

	}

	@Override
	public void setData() {

	}

}
