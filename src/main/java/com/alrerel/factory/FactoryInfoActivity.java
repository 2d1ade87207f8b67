/*
 * Shows the farm records of the user's organisation in a list, optionally filtered by a keyword.
 * getData shows a progress dialog and posts the query on a worker thread; the handler dismisses
 * the dialog and, on a "true" flag, replaces the list and builds a new adapter. The search icon
 * stores the typed keyword and calls getData again. A result with request code 201 replaces one
 * row with the record returned by the edit screen.
 */
package com.alrerel.factory;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alrerel.activity.BaseActivity;
import com.alrerel.activity.CustomProgressDialog;
import com.alrerel.adapter.factoryinfoAdapter;
import com.alrerel.bean.UserInfo;
import com.alrerel.bean.factoryinfo_item;
import com.alrerel.bean.factoryinfo_item.factoryinfo_item_t;
import com.alrerel.listview.XListView;
import com.alrerel.method.ExitApplication;
import com.alrerel.method.func;
import com.alrerel.xcc.utils.Tools;
import com.cynovia.widget.DebugLog;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.List;

public class FactoryInfoActivity extends BaseActivity implements
		XListView.IXListViewListener {

	private Handler handler;
	private factoryinfoAdapter mAdapter;
	private XListView mListView;
	private CustomProgressDialog dialog;
	/**
	 * Replaced as a whole by each successful reply rather than appended to.
	 */
	private List<factoryinfo_item_t> factoryinfos = new ArrayList<factoryinfo_item_t>();
	private EditText ed_search;
	private ImageView iv_search;

	/** 查询条件，关键字 */
	private String keyWord = "";

	@Override
	@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.factory);
		// A null reply shows connect_failed; a flag other than "true" shows get_data_failed; any
		// exception while parsing or binding is caught and dropped, so nothing is shown.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (dialog != null)
					dialog.cancel();
				if (msg != null) {
					String json = (String) msg.obj;
					if (json != null) {
						try {
							factoryinfo_item result = func.getGson().fromJson(
									json, factoryinfo_item.class);
							if (null != result
									&& "true".equals(result.flag)) {
								factoryinfos = result.info;

								// A new adapter is built over the freshly returned list on every
								// successful load.
								mAdapter = new factoryinfoAdapter(
										FactoryInfoActivity.this,
										android.R.layout.simple_list_item_1,
										factoryinfos);
								mListView.setAdapter(mAdapter);

							} else
								Toast.makeText(FactoryInfoActivity.this,
										R.string.get_data_failed,
										Toast.LENGTH_LONG).show();
						} catch (Exception e) {
						}
					} else if (json == null) {
						Toast.makeText(FactoryInfoActivity.this,
								R.string.connect_failed, Toast.LENGTH_LONG)
								.show();
						return;
					}
				}

			}
		};
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(FactoryInfoActivity.this);

		((ImageView) findViewById(R.id.back))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						FactoryInfoActivity.this.finish();
					}
				});
	}

	@Override
	public void initViews() {
		setTitleName("猪场信息");
		ed_search = (EditText) findViewById(R.id.ed_search);
		iv_search = (ImageView) findViewById(R.id.iv_search);
		mListView = (XListView) findViewById(R.id.lv_category);
		Tools.setNewBarColor(findViewById(R.id.layout_top),this );
		// Pull-to-refresh and load-more are both off, which is why onRefresh and onLoadMore do
		// nothing.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);

	}

	@Override
	public void getData() {
		// Each call creates a new dialog; the handler cancels only the one the field points to
		// last.
		dialog = new CustomProgressDialog(FactoryInfoActivity.this, "正在加载…",
				R.anim.frame);
		dialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The shared params map is cleared and filled on the worker thread before the
				// request is sent.
				params.clear();
				UserInfo vo = func.getUserInfo();
				params.put("m_org_id", vo == null ? "" : vo.getM_org_id());
				// The keyword is an empty string on the first load and after a search with an
				// empty box.
				params.put("keyword", keyWord);
				String json = func.sendPOSTRequest("factoryInfo", params);
				DebugLog.out("json" + json);
				Message message = Message.obtain();
				message.obj = json;
				message.what = 0;
				handler.sendMessage(message);
			}
		}).start();
	}

	@Override
	public void setData() {
		
	}

	@Override
	public void addEvent() {
		iv_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A search reloads the whole list from the server with the new keyword.
				keyWord = ed_search.getText().toString();
				getData();
			}
		});
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The row at the returned position in factoryinfos is replaced, and the existing adapter
		// is set again to redraw; a missing position (-1) would make set throw.
		if (requestCode == 201
				&& resultCode == RESULT_OK) {
			int position = data.getIntExtra("position", -1);
			factoryinfo_item_t item = (factoryinfo_item_t) data
					.getSerializableExtra("factoryVO");
			factoryinfos.set(position, item);
			mListView.setAdapter(mAdapter);
		}
	}
}
