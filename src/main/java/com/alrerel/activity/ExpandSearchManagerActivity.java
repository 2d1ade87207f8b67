/*
 * Base screen for searching production records, with a title bar, a date range, a keyword box and
 * a paged expandable list. addEvent hooks up the search box and the title button, then runs the
 * first search. sendHttpRequest resets paging and both lists, builds parameters in initParams and
 * asks the presenter for productionManager's URL. Replies reach getDataFormServer, which does
 * nothing here, so subclasses must parse them into groupList and childList. productionManager must
 * be read from the intent before any search, because sendHttpRequest and initParams both
 * dereference it.
 */
package com.alrerel.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.ProductionManager;
import com.alrerel.bean.UserInfo;
import com.alrerel.dialog.SweetAlertDialog.SweetAlertDialog;
import com.alrerel.implement.InterfaceGetElement;
import com.alrerel.implement.InterfaceSendHttpRequest;
import com.alrerel.listview.XExpandableListView;
import com.alrerel.listview.abslistview.ViewHolder;
import com.alrerel.method.func;
import com.alrerel.presenter.PresenterInterface;
import com.zhuok.alrerel.R;
import com.zhy.view.MineDateView;
import com.zhy.view.MineSearchView;
import com.zhy.view.MineTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpandSearchManagerActivity extends BaseProductionActivity implements
		InterfaceGetElement, InterfaceSendHttpRequest, XExpandableListView.IXListViewListener {

	public static final String INTENT_KEY_PRODUCTION_ITEM = "productionItem";

	public static final String INTENT_KEY_ADD_NAME = "addClassName";
	public static final String INTENT_KEY_TITLE_NAME = "productionStr";

	public static final String ONE_DORM_PC="one_dorm_pc";
	public static final String OPEN_TYPE="openType";
	public static final String RESULT_TO_SEARCH="result_to_search";


	protected static final int FLAG_SEARCH = 1;
	public static final int UPDATE_RECORD = 2;
	public static final int ADD_RECORD = 1;

	public static final int DORM = 2;
	public static final int PC = 3;


	protected String producStr;

	protected MineTitleView mineTitleView;
	private MineDateView mineDateView;
	protected MineSearchView mineSearchView;
	protected XExpandableListView xListView;

	/**
	 * Package prefix for the add page; subclasses append a class's simple name, and addEvent loads
	 * the result with Class.forName.
	 */
	protected String addClassName = func.CLASS_NAME;

	protected Map<String, ViewHolder> holderMap = new HashMap<String, ViewHolder>();

	protected List<String> flagDate = new ArrayList<String>();

	protected PresenterInterface presenter = new PresenterInterface(this, this);

	protected int layoutId;

	protected ProductionManager productionManager;

	protected BaseEntity entity;

	/**
	 * One-based offset of the next page, sent as start; each load-more adds the page size of 19.
	 */
	protected int start = 1;

	protected boolean isExpanded;

	public static int position = -1;

	protected int lastPosition;

	public static  final int ONE=1;

	protected int oneDormPc;

	/**
	 * Groups and their children share an index: childList.get(i) holds the children of
	 * groupList.get(i).
	 */
	protected ArrayList<Object> groupList = new ArrayList<Object>();
	protected ArrayList<List<Object>> childList = new ArrayList<List<Object>>();

	@Override
	public void setLayout() {
		setContentView(R.layout.expand_search_manager);
	}

	@Override
	public void initViews() {
		mineTitleView = (MineTitleView) findViewById(R.id.mine_title);
		mineSearchView = (MineSearchView) findViewById(R.id.mine_search);
		mineDateView = (MineDateView) findViewById(R.id.mine_date);
		xListView = (XExpandableListView) findViewById(R.id.mine_lv_proManger);
	}

	@Override
	public void getData() {
		productionManager = (ProductionManager) getIntent().getSerializableExtra(INTENT_KEY_PRODUCTION_ITEM);
		producStr = getIntent().getStringExtra(INTENT_KEY_TITLE_NAME);
	}

	@Override
	public void setData() {
		if (!TextUtils.isEmpty(producStr)) {
			mineTitleView.setTitleName(producStr);
		} else if (productionManager != null) {
			mineTitleView.setTitleName(productionManager.getTitleName());
		}
		mineTitleView.setImageRes(R.drawable.new_button);
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(false);
		xListView.setXListViewListener(this);


	}

	@Override
	public void addEvent() {
		mineSearchView.setSearchEvent(this, FLAG_SEARCH);
		sendHttpRequest(FLAG_SEARCH);
		// The title's right button opens the add page with openType ADD_RECORD; if the class name
		// does not resolve, the stack trace is printed and nothing opens.
		mineTitleView.addRightEvent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Class<?> clazz = Class.forName(addClassName);
					Intent intent = new Intent(ExpandSearchManagerActivity.this,clazz);
					intent.putExtra(OPEN_TYPE,ADD_RECORD);
					intent.putExtra("submitIntface", submitIntface);
					startActivityForResult(intent, ADD_RECORD);//界面跳转
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void sendHttpRequest(int flag) {
		hideSoftInput();
		// A new search turns paging back on, returns to the first page and starts fresh group and
		// child lists before sending.
		if (flag == FLAG_SEARCH) {
			xListView.setPullLoadEnable(true);
			start = 1;
			flagDate.clear();
			initParams();
			groupList = new ArrayList<Object>();
			childList = new ArrayList<List<Object>>();
			holderMap.clear();
			presenter.getObject(productionManager.getUrl(), entity, params,FLAG_SEARCH);
		}
	}

	protected void initParams() {
		params.clear();
		params.put("begin_dt", mineDateView.getDt_start());
		params.put("end_dt", mineDateView.getEnd_start());
		// Pages hold 19 rows; start is the offset that onLoadMore advances.
		params.put("rcount", "19");
		params.put("start", String.valueOf(start));
		UserInfo usrinfo = func.getUserInfo();
		// Without a logged-in user, an empty org id is sent.
		String org_id = usrinfo == null ? "" : usrinfo.getZ_org_id();
		params.put("z_org_id", org_id);
		params.put("key", mineSearchView.getEd_key());
		params.put("type", String.valueOf(productionManager.getPositon()));
	}

	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// Both branches add 19, so start goes 1, 20, 39 on successive loads.
		if (start == 1) {
			start = start + Integer.parseInt("19");
		} else {
			start = start + Integer.parseInt("19");
		}
		initParams();
		presenter.getObject(productionManager.getUrl(),entity, params,FLAG_SEARCH);
		// The loading indicators stop right after the request is sent, not when its reply arrives.
		onLoad();
	}

	@Override
	public void getDataFormServer(BaseEntity entity, int flag) {

	}

	@Override
	public void getSavedFailedMsg() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returns without data are ignored; an add or update that returns data triggers a full new
		// search.
		if(data==null) return;
		switch (requestCode) {
			case ADD_RECORD:
				sendHttpRequest(FLAG_SEARCH);
				break;
			case UPDATE_RECORD:
				sendHttpRequest(FLAG_SEARCH);
				break;
			default:
				break;
		}
	}

	public void message(String msg) {
		new SweetAlertDialog(this, 3).setTitleText(msg).show();
	}
}
