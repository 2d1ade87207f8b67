/*
 * Provides a search screen base whose keyword search and scan-code lookup both show a progress
 * dialog, then hand the real work to subclass hooks. A search from the box reads the keyword and
 * runs initSearch on a new thread. A tap on the box's right icon opens a scan screen, and its
 * result goes to init_scanner. The dialogs are closed through a main-thread Handler: subclasses
 * call onLoad, which sends message 0 to cancel the main dialog.
 */
package com.alrerel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.alrerel.bean.UserInfo;
import com.alrerel.implement.InterfaceSendHttpRequest;
import com.alrerel.listview.XListView;
import com.alrerel.method.func;
import com.zhuok.alrerel.R;
import com.zhy.view.MineSearchScannerView;
import com.zxing.activity.CaptureActivity;

import java.util.HashMap;
import java.util.Map;

public abstract class SearchBaseActivity extends BaseActivity implements
		InterfaceSendHttpRequest, XListView.IXListViewListener {

	/**
	 * Flag that the search box passes back to sendHttpRequest; no other flag starts a search.
	 */
	protected static final int SEARCH_FLAG = 2;
	/**
	 * Request code for the scan screen, matched in onActivityResult.
	 */
	protected static final int SCANNER_ID = 1;

	protected Handler handler;
	protected MineSearchScannerView edSearch;
	protected LinearLayout llDangAnSearch;
	protected XListView lvDangAnSearch;

	protected CustomProgressDialog dialog, dialog1;
	protected int start = 1;
	/***
	 * 扫描卡ID
	 */
	protected String idks = "";
	protected String z_one_no = "";
	protected String rcount = "10";
	protected String keyWords;
	protected Map<String, String> parms;
	/**
	 * Captured once, when the instance is built, and reused by setData for the org id.
	 */
	private UserInfo usrinfo = func.getUserInfo();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Created here, on the main thread, so messages sent from worker threads are handled on
		// the main thread. What 0 cancels dialog and what 1 cancels dialog1; a dialog that is
		// still null is skipped.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (dialog != null) {

					if (msg.what == 0) {
						dialog.cancel();
					}

				}

				if (dialog1 != null) {
					if (msg.what == 1) {
						dialog1.cancel();
					}
				}

			}

		};
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViews() {
		edSearch = (MineSearchScannerView) findViewById(R.id.mine_search);
		llDangAnSearch = (LinearLayout) findViewById(R.id.ll_dangan_search);
		lvDangAnSearch = (XListView) findViewById(R.id.lv_dangan_search);
		lvDangAnSearch.setPullLoadEnable(true);
		lvDangAnSearch.setPullRefreshEnable(false);
		lvDangAnSearch.setXListViewListener(this);
	}

	@Override
	public void getData() {

	}
	
	@Override
	public void setData() {

		// Prefills the search box with z_one_no, which is "" unless a subclass sets it.
		if (z_one_no != null) {
			edSearch.setEd_key(z_one_no);
		}

		parms = new HashMap<String, String>();
		parms.put("rcount", rcount);
		parms.put("session_key", func.getToken());
		parms.put("z_org_id", usrinfo.getZ_org_id());
		// keyWords stays null until a search from the box has run.
		parms.put("z_one_no", keyWords);
	}
	
	@Override
	public void addEvent() {
		edSearch.setSearchEvent(this, SEARCH_FLAG);
		// Treats touches near the right edge of the text field as taps on its right icon.
		edSearch.getEt_search().setOnTouchListener(new View.OnTouchListener() {
			// Index 2 of getCompoundDrawables is the right-hand drawable (the order is left, top,
			// right, bottom).
			final int DRAWABLE_RIGHT = 2;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The hit zone is twice the icon width. For example, with a right edge of 600 and
				// an icon 40 wide, any x of 520 or more counts.
				if (event.getX() >= (edSearch.getEt_search().getRight() - edSearch.getEt_search().getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width() * 2)) {
					// Only the press starts the scanner. Returning true for every event in the
					// zone keeps the text field from handling it.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						lvDangAnSearch.setVisibility(View.GONE);
						llDangAnSearch.setVisibility(View.GONE);
						Intent intent = new Intent(SearchBaseActivity.this, CaptureActivity.class);
						intent.putExtra("scanner_type", "1");
						startActivityForResult(intent, SCANNER_ID);
					}
					return true;
				}
				return false;

			}
		});
	}

	@Override
	public void sendHttpRequest(int flag) {
		if (flag == SEARCH_FLAG) {
			hideSoftInput();
			llDangAnSearch.setVisibility(View.VISIBLE);
			lvDangAnSearch.setVisibility(View.VISIBLE);
			keyWords = edSearch.getEd_key();
			// The dialog is built once and then shown again on later searches.
			if (dialog == null) {
				dialog = new CustomProgressDialog(this, "正在加载…",
						R.anim.frame);
			}
			dialog.show();
			lvDangAnSearch.setPullLoadEnable(true);
			// initSearch runs off the main thread, so its implementations must not touch views
			// directly. They signal completion through onLoad.
			new Thread(new Runnable() {

				@Override
				public void run() {
					hideSoftInput();
					initSearch(keyWords);

				}
			}).start();
		}
	}

	protected abstract void initSearch(final String keyWord);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == SCANNER_ID && resultCode == RESULT_OK) {
			// The scan screen returns the scanned id under "select_zzda_id". A fresh dialog then
			// replaces any earlier one before init_scanner runs.
			idks = data.getExtras().getString("select_zzda_id");

			dialog = new CustomProgressDialog(SearchBaseActivity.this, "正在加载…",
					R.anim.frame);
			dialog.show();
			init_scanner(idks);

		}
	}

	/**
	 * Hook for subclasses; it does nothing here, so the dialog shown before it stays open until a
	 * subclass closes it.
	 */
	protected void init_scanner(String idk) {

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * Ends the list's refresh and load-more animations, then asks the handler to cancel the main
	 * dialog.
	 */
	protected void onLoad() {
		lvDangAnSearch.stopRefresh();
		lvDangAnSearch.stopLoadMore();
		lvDangAnSearch.setRefreshTime("刚刚");
		handler.sendEmptyMessage(0);
	}
}
