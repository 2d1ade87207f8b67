/*
 * Provides a searchable, paged list screen for one production record type, with add, edit, scan
 * and local retry. Subclasses supply the reply entity, the search key, the add screen's class name
 * and the hooks setParam, putExtra and onEventI. A search resets paging, builds params from dates,
 * org and keyword, and asks the presenter for the URL of the ProductionManager passed in. A
 * request that was saved locally is resent and its file removed. The screen registers with
 * EventBus in initViews and unregisters in onDestroy, so the two calls must stay paired.
 */
package com.alrerel.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alrerel.bean.AddResultInfo;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.BaseEvent;
import com.alrerel.bean.ProductionManager;
import com.alrerel.bean.SaveLocalEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.implement.InterfaceGetElement;
import com.alrerel.implement.InterfaceSendHttpRequest;
import com.alrerel.listview.XListView;
import com.alrerel.method.InputUtil;
import com.alrerel.method.func;
import com.alrerel.presenter.PresenterInterface;
import com.zhuok.alrerel.R;
import com.zhy.view.MineDateView;
import com.zhy.view.MineSearchScannerView;
import com.zhy.view.MineTitleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 显示某条数据信息的搜索以及列表界面
 * 
 */
public class SearchManagerActivity extends BaseProductionActivity implements
		InterfaceGetElement, InterfaceSendHttpRequest, XListView.IXListViewListener {
	public static final int ONE = 1;
	protected MineTitleView mineTitleView;

	protected MineSearchScannerView mineSearchView;

	protected MineDateView mineDateView;

	protected XListView xListView;

	/**
	 * Read from the intent extra INTENT_KEY_PRODUCTION_ITEM. It supplies the request URL, the
	 * result flag and a fallback title.
	 */
	protected ProductionManager productionManager;

	protected PresenterInterface presenter = new PresenterInterface(this,
			this);
	/** 分页起始位置 */
	protected int start = 1;
	/**
	 * 存储日期的数组
	 */
	protected List<String> flagDate = new ArrayList<String>();

	/**
	 * 存储要搜索的某条数据的传递参数，并不一定是该条数据的ID
	 */
	protected String searchParams = "";
	/**
	 * 传入最终显示数据的样式的类名
	 */
	protected String addClassName = func.CLASS_NAME;

	/**
	 * 为 "pig_unnormal" 时搜索框使用普通输入，否则使用数字输入
	 */
	protected String pigUnnormal = "";

	protected String producStr;

	/**
	 * The entity that replies are parsed into; subclasses assign it before any search runs.
	 */
	protected BaseEntity entity;

	protected int flateId;
	
	private static final int FLAG_SEARCH = 1;

	@Override
	public void setLayout() {
		setContentView(R.layout.production_manager);
	}
	
	public static final String DELETE = "delete";
	public static final String MODIFY = "modify";
	public static final String UNREFER = "unrefer";
	public static final String REFER = "refer";
	public static final String A_DELETE = "a_delete";
	public static final String SUBMIT = "submit";
	public static final String UNSUBMIT = "unsubmit";
	
	protected boolean NEW = true;

	@Override
	public void getSavedFailedMsg() {
		// Any exception here ends the method without a search or a retry.
		try {
			UserInfo info = func.getUserInfo();
			// The key is the class name followed by the org id, or by "" when no user info exists.
			String key = addClassName + (info == null ? "" : info.getZ_org_id());
			InputUtil<SaveLocalEntity> util = new InputUtil<SaveLocalEntity>();
			// A SaveLocalEntity stored under this key holds a request's URL and params. When one
			// exists it is resent without a dialog, and its file is deleted so it is sent only
			// once; otherwise a normal search runs.
			SaveLocalEntity sl = util.readObjectFromLocal(this, key);
			if (sl != null) {
				presenter.getTypeObjectNoDialog(sl.getUrl(), new AddResultInfo(), sl.getParams(), 1, key, urlSearchTarget, entity, flagSearch);
				deleteFile(key);
			} else {
				sendHttpRequest(FLAG_SEARCH);
			}
		} catch (Exception e) {

		}

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public static final String INTENT_KEY_PRODUCTION_ITEM = "productionItem";

	public static final String INTENT_KEY_TITLE_NAME = "productionStr";

	public static final String INTENT_KEY_ADD_NAME = "addClassName";

	public static final String KEY_TITLE = "key_title";
	public static final String KEY_ID = "key_id";
	public static final String OPEN_TYPE = "openType";

	protected int oneDormPc;

	public static final String ONE_DORM_PC = "one_dorm_pc";

	@Override
	public void initViews() {
		EventBus.getDefault().register(this);
		mineTitleView = (MineTitleView) findViewById(R.id.mine_title);
		mineSearchView = (MineSearchScannerView) findViewById(R.id.mine_search);
		mineDateView = (MineDateView) findViewById(R.id.mine_date);
		xListView = (XListView) findViewById(R.id.mine_lv_proManger);
	}

	@Override
	public void getData() {
		productionManager = (ProductionManager) getIntent().getSerializableExtra(
				INTENT_KEY_PRODUCTION_ITEM);
		producStr = getIntent().getStringExtra(INTENT_KEY_TITLE_NAME);
	}

	@Override
	public void setData() {
		// The intent's title string takes priority; the ProductionManager's title is used only
		// when that string is empty.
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
		// Only the exact value "pig_unnormal" gives free-text input; any other value, including
		// the default "", limits the box to numbers.
		if ("pig_unnormal".equals(pigUnnormal)) {
			mineSearchView.setInputType();
		} else {
			mineSearchView.setInputNumType();
		}
		mineSearchView.setSearchEvent(this, 1);
		// The scan activity's name is the CLASS_NAME prefix plus "ScanCodeActivity", and it is
		// launched by name.
		mineSearchView.setErweiEvent(this, func.CLASS_NAME + "ScanCodeActivity", addClassName,
				oneDormPc, submitIntface);
		mineTitleView.addRightEvent(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intentActivity();
			}
		});
	}

	/**
	 * EventBus delivers events on the main thread, and onEventI lets subclasses react to them.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(BaseEvent baseEvent) {
		onEventI(baseEvent);
	}

	protected void onEventI(BaseEvent baseEvent) {
	}
	
	@Override
	public void sendHttpRequest(int flag) {
		hideSoftInput();
		if (flag == FLAG_SEARCH) {
			// A new search turns load-more back on, resets the page to 1 and clears flagDate
			// before the params are built.
			xListView.setPullLoadEnable(true);
			start = 1;
			flagDate.clear();
			initParams();
			// Runs after initParams, so a subclass can add or replace any of the base params.
			setParam(params);
			// The ProductionManager's position serves as the flag for this request, so
			// productionManager must be non-null by now.
			presenter.getObject(productionManager.getUrl(), entity, params,
					productionManager.getPositon());
		}
	}

	@Override
	public void onRefresh() {

	}

	protected void setParam(Map<String, String> params2) {
	}

	public void intentActivity() {
		Class<?> class1;
		try {
			// The add screen is loaded by its full class name. If it cannot be found, the stack
			// trace is printed and nothing opens.
			class1 = Class.forName(addClassName);
			Intent intent = new Intent(this, class1);
			intent.putExtra(OPEN_TYPE, ONE);
			intent.putExtra("submitIntface", submitIntface);
			putExtra(intent);
			// Request code ONE equals ADD_RECORD, so returning from this screen triggers a fresh
			// search in onActivityResult.
			startActivityForResult(intent, ONE);
		} catch (ClassNotFoundException e) {

			e.printStackTrace();
		}
	}

	protected void putExtra(Intent intent) {
	}

	/**
	 * 这里设置基的初始化参数
	 */
	protected void initParams() {
		params.clear();
		params.put("begin_dt", mineDateView.getDt_start());
		params.put("end_dt", mineDateView.getEnd_start());
		params.put("rcount", "19");
		params.put("start", String.valueOf(start));
		UserInfo info = func.getUserInfo();
		params.put("z_org_id", info == null ? "" : info.getZ_org_id());
		// The search key is whatever searchParams holds, "" by default, and its value is the text
		// in the search box.
		params.put(searchParams, mineSearchView.getEd_key());
	}

	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime("刚刚");
	}

	@Override
	public void onLoadMore() {
		// Each branch adds 19, one page. Starting from 1 the offsets run 1, 20, 39.
		if (start == 1) {
			start += 19;
		} else {
			start += Integer.parseInt("19");
		}

		initParams();
		presenter.getObject(productionManager.getUrl(), entity, params,
				productionManager.getPositon());
		onLoad();
	}

	public static final int ADD_RECORD = 0X01;
	public static final int UPDATE_RECORD = 0X02;
	public static final int DORM = 0X02;
	public static final int PC = 0X03;
	public static final String RESULT_TO_SEARCH = "result_to_search";

	public static int position = -1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With NEW true, a result that carries no data is ignored.
		if (NEW && data == null) {
			return;
		}
		// Request codes 1 and 2 both re-run the search. DORM shares the value 2 with
		// UPDATE_RECORD, so it takes the same branch.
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

	@Override
	public void getDataFormServer(BaseEntity entity, int flag) {

	}

}
