/*
 * Searches records by a typed key, shows them in a paged list, and lets the user pick one to hand
 * back to the calling screen. Each search or load-more sends the same "getPigNo" request through
 * the presenter, with parameters from initParams, and the reply arrives in getDataFormServer. The
 * shared start field is the paging offset. It is reset to 0 for a new search and raised by 19 on
 * each load-more, and getDataFormServer reads it to choose between replacing the list and
 * appending to it. Tapping a row returns that row as the result and closes the screen.
 */
package com.alrerel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.SaleOneNoEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.implement.InterfaceGetElement;
import com.alrerel.listview.XListView;
import com.alrerel.listview.abslistview.CommonAdapter;
import com.alrerel.listview.abslistview.ViewHolder;
import com.alrerel.method.func;
import com.alrerel.presenter.PresenterInterface;
import com.alrerel.xcc.utils.Tools;
import com.zhuok.alrerel.R;
import com.zhy.view.MineEditText;
import com.zhy.view.MineTvStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SaleOneNoActivity extends BaseActivity implements
		InterfaceGetElement, XListView.IXListViewListener {
	private MineEditText ed_word;
	private ImageView imageView;
	private XListView mListView;
	private PresenterInterface presenter = new PresenterInterface(this, this);
	private ArrayList<SaleOneNoEntity.SaleOneNOItem> oneNoList;
	private BaseAdapter adapter;
	private TextView iv_search;
	/**
	 * Paging offset sent as "start". A value of 1 or less marks a first page, and a larger value
	 * marks a page to append.
	 */
	private int start = 0;
	private String z_no;

	@Override
	public void initViews() {
		setContentView(R.layout.one_no_search);

	}

	@Override
	public void getData() {
		Tools.setNewBarColor(findViewById(R.id.ll_back), this);
		imageView = (ImageView) findViewById(R.id.back);
		ed_word = (MineEditText) findViewById(R.id.ed_search_operate);
		iv_search = (TextView) findViewById(R.id.tv_search);
		mListView = (XListView) findViewById(R.id.lv_one_no);
		z_no = this.getIntent().getStringExtra("z_no");
		// Loading more stays off until a search is made; the search click turns it on.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);
		String digitsStr = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ\\-——-_-−!@#$%^&*()_+={}<>?/|[].`~\\–";
		// Only the characters listed in digitsStr can be typed into the search box.
		ed_word.setKeyListener(DigitsKeyListener.getInstance(digitsStr));

	}

	@Override
	public void setData() {
		start = 0;

	}

	@Override
	public void addEvent() {
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ed_word.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView textView, int actionId,
                                          KeyEvent keyEvent) {
				// Handles both the keyboard's send action and a hardware Enter press. Only the
				// key-down half of Enter counts, so one press searches once.
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| (keyEvent != null
								&& KeyEvent.KEYCODE_ENTER == keyEvent
										.getKeyCode() && KeyEvent.ACTION_DOWN == keyEvent
								.getAction())) {
					InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (inputMethodManager.isActive()) {
						inputMethodManager.hideSoftInputFromWindow(
								getCurrentFocus().getWindowToken(), 0);
					}
					TextView iv_search = (TextView) findViewById(R.id.tv_search);
					iv_search.performClick();
					return true;
				}
				return false;
			}
		});
		iv_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListView.setPullLoadEnable(true);
				start = 0;
				presenter.getObject("getPigNo", new SaleOneNoEntity(),
						initParams(), 0);
			}
		});
		// Runs a first search as soon as the screen is set up, using whatever the box holds.
		iv_search.performClick();

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// Both branches add 19, so the offsets go 0, 19, 38 and so on, one page of 19 rows each.
		if (start==1){
			start += 19;
		}
		else {
			start += Integer.parseInt("19");
		}
		presenter.getObject("getPigNo", new SaleOneNoEntity(),
				initParams(), 0);
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	private Map<String, String> initParams() {
		UserInfo userInfo = func.getUserInfo();
		Map<String, String> params = new HashMap<String, String>();
		// Without stored user info, the organisation id is sent as an empty string.
		params.put("z_org_id", userInfo == null?"":userInfo.getZ_org_id());
		params.put("key", ed_word.getText().toString());
		params.put("start", String.valueOf(start));
		params.put("rcount", "19");
		return params;
	}

	@Override
	public void getDataFormServer(final BaseEntity result, int type) {
		SaleOneNoEntity entity = (SaleOneNoEntity) result;
		// A start of 0 replaces the list with the new page. A later offset such as 19 appends the
		// page to the rows already held.
		if (start <= 1) {
			this.oneNoList = entity.info;
		} else {
			oneNoList.addAll(entity.info);
		}
		int rcount = 19;
		// A short page, for example 7 rows when 19 were asked for, means no rows remain, so
		// pull-to-load is turned off.
		if (entity.info.size() < rcount) {
			mListView.setPullLoadEnable(false);
		}

		// An appended page only refreshes the existing adapter. A first page builds a new adapter
		// over the replaced list.
		if (start > 1 && adapter != null) {
			adapter.notifyDataSetChanged();
		} else {
			adapter = new CommonAdapter<SaleOneNoEntity.SaleOneNOItem>(this,
					R.layout.one_no_item, oneNoList) {
				@Override
				public void convert(final ViewHolder holder,
						SaleOneNoEntity.SaleOneNOItem t) {
					holder.setText(R.id.item1, t.getZ_one_no());
					holder.setText(R.id.item2, t.getZ_overbit());
					MineTvStatus status = holder
							.getView(R.id.item3);
					status.setText(t.getZ_dq_status_nm());

					holder.getView(R.id.item4).setVisibility(View.GONE);

					holder.setOnItemClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							// The row's position picks the item from oneNoList, the list the
							// adapter shows. The item goes back under "one_noVO" with RESULT_OK.
							bundle.putSerializable("one_noVO",
									(Serializable) oneNoList.get(holder.getPosition()));
							intent.putExtras(bundle);
							setResult(Activity.RESULT_OK, intent);
							finish();
						}
					});
				}
			};
			mListView.setAdapter(adapter);
		}

	}

}
