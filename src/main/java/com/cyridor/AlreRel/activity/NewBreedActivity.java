/*
 * Shows a form for recording one sow's breeding and sends it to the server, either as a new record
 * or as an edit of a record passed in under "breedVO". The sow comes from a picker screen or a
 * scanned id, through bindPig. Boars are picked on a separate screen that writes into the static
 * pigMap. Background threads make the requests and post their results to the handler "ha" under a
 * numeric message code. On save, saveCheckValidity copies the widgets into the select_ fields, and
 * breedJson turns those fields into the request. A successful save is then submitted through the
 * presenter, and getDataFormServer decides whether the form stays open or closes.
 */
package com.cyridor.AlreRel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alrerel.activity.BaseActivity;
import com.alrerel.activity.CustomProgressDialog;
import com.alrerel.activity.GZSearchActivity;
import com.alrerel.activity.one_noActivity;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.MyBaseEntity;
import com.alrerel.bean.SaveLocalEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.bean.breed_item;
import com.alrerel.bean.one_no_item;
import com.alrerel.calendar.GetiIntervalDays;
import com.alrerel.calendar.ShowCalendar;
import com.alrerel.implement.InterfaceGetElement;
import com.alrerel.method.Constants;
import com.alrerel.method.Dict;
import com.alrerel.method.OutputUtil;
import com.alrerel.method.func;
import com.alrerel.presenter.PresenterInterface;
import com.alrerel.service.PushMessageService;
import com.alrerel.xcc.utils.Tools;
import com.cynovia.widget.DebugLog;
import com.utils.dialog.CustomDialogUtils;
import com.zhuok.alrerel.R;
import com.zhy.view.MineDormView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配种记录新增（openType 1，或扫码带入new_zzda_id）与修改（openType 2，breedVO）。
 * 与配公猪（最多3头）在GZSearchActivity中选择，写入静态pigMap（key为第几配：1、2、3）。
 * 保存后随即提交（ReferOrUnReferRecord，type 1），与妊检、断奶录入一致。
 */
public class NewBreedActivity extends BaseActivity implements InterfaceGetElement {

	/**
	 * 与配公猪：key 1为首配，2、3为二配、三配；Dict的id为公猪档案id，text为个体号。
	 * GZSearchActivity读取并写回此表。
	 */
	public static Map<Integer, Dict> pigMap = new HashMap<Integer, Dict>();

	/** 配种类型 */
	public static final Map<String, String> DICT_BREED_REM = new LinkedHashMap<String, String>();
	/** 配种方式 */
	public static final Map<String, String> DICT_BREED_MODE = new LinkedHashMap<String, String>();
	/** 配种类型：初配 */
	public static final String BREED_REM_FIRST = "501001";
	static {
		// The empty key is the "please choose" prompt at position 0; saveCheckValidity rejects it,
		// and clearData resets the spinner back to it.
		DICT_BREED_REM.put("", "请选择");
		DICT_BREED_REM.put(BREED_REM_FIRST, "初配");
		DICT_BREED_REM.put("501002", "断配");
		DICT_BREED_REM.put("501003", "返配");

		// There is no prompt entry here, so the mode spinner starts on the first real mode and can
		// never be sent empty from a fresh form.
		DICT_BREED_MODE.put("501011", "人工授精");
		DICT_BREED_MODE.put("501012", "本交");
	}

	/**
	 * Request code for the individual-number picker; its result is handled in onActivityResult.
	 */
	private static final int ONE_NO_SEARCH = 1;
	/**
	 * Request code for the boar search screen, which writes its choice into pigMap rather than
	 * into the result intent.
	 */
	private static final int GZ_SEARCH = 2;
	/** 未取到猪场孕期天数时的默认值 */
	private static final int DEFAULT_PREGNANT_DAYS = 114;

	private TextView tv_breedTitle;
	private ImageView iv_back;
	private ImageView iv_one_no;
	/** 个体号 */
	private TextView ed_one_no;
	/** 当前状态 */
	private EditText ed_dq_status;
	/** 胎次 */
	private EditText ed_birth_num;
	/** 发情间隔（天） */
	private EditText ed_estrous;
	/** 背膘 */
	private EditText ed_backfat;
	/** 配种日期 */
	private TextView ed_breed_date;
	/** 预产日期 */
	private TextView tv_yc_date;
	/** 首配、二配、三配公猪 */
	private TextView[] tv_gz = new TextView[3];
	/**
	 * One grade spinner per boar slot; index i lines up with tv_gz[i], select_grade[i] and pigMap
	 * key i + 1.
	 */
	private Spinner[] sp_grade = new Spinner[3];
	private Spinner sp_breed_rem, sp_breed_mode, sp_breed_staff;
	private Spinner sp_breed_dorm, sp_breed_dorm_r;
	private MineDormView mine_dorm, mine_dorm_r;
	private TextView save_and_add_btn, tv_breed_save;

	/**
	 * Runs on the UI thread and receives every background result, switched on msg.what.
	 */
	private Handler ha;
	/**
	 * Replaced on each load or save, so only the latest dialog is cancelled when a message
	 * arrives.
	 */
	private CustomProgressDialog dialogLoad;
	/**
	 * Calls made through the presenter with a key come back to getDataFormServer carrying that
	 * same key.
	 */
	private PresenterInterface presenter = new PresenterInterface(this, this);
	/**
	 * Read once when the activity object is built; loadDicts allows it to be null, but the save
	 * path dereferences it.
	 */
	private UserInfo usrinfo = func.getUserInfo();
	/** 本地缓存文件名前缀 */
	protected String className = "";

	/**
	 * Stays -1 when the intent has no "openType"; with -1 neither save button sends anything and
	 * bindData does nothing.
	 */
	private int openType = -1;
	private breed_item.breed_item1 breedVO;

	/**
	 * Position 0 is the "please choose" prompt, so any dorm left unselected yields an empty id.
	 */
	private ArrayList<Dict> dorm = new ArrayList<Dict>();
	private ArrayList<Dict> dorm_r = new ArrayList<Dict>();
	private ArrayList<Dict> breedRemList = new ArrayList<Dict>();
	private ArrayList<Dict> breedModeList = new ArrayList<Dict>();
	/**
	 * Holds the prompt plus grades 1 to 5; the grade ids are the strings "1" to "5".
	 */
	private ArrayList<Dict> gradeList = new ArrayList<Dict>();
	/**
	 * Starts with only the prompt; bindStaff appends the staff returned by the server, and
	 * staffAdapter is notified then.
	 */
	private ArrayList<Dict> staffList = new ArrayList<Dict>();
	private ArrayAdapter<Dict> staffAdapter;

	/**
	 * Replaced by bindPregnantDays only when the server returns a positive value.
	 */
	private int pregnantDays = DEFAULT_PREGNANT_DAYS;

	// 选择后数据
	private String scanner_zzda_id = "";
	/**
	 * In edit mode this holds the record's voucher id, which is sent as Z_VOU_ID, as id_key and as
	 * the submit idkey.
	 */
	private String select_note_id = "";
	private String select_note_l_id = "";
	private String select_zzda_id = "";
	private String select_one_no = "";
	private String select_dq_status = "";
	private String select_birth_num = "";
	private String select_breed_date = "";
	private String select_yc_date = "";
	private String select_breed_rem = "";
	private String select_estrous = "";
	private String select_breed_mode = "";
	private String select_breed_staff = "";
	private String select_breed_dorm = "";
	private String select_breed_dorm_nm = "";
	private String select_breed_dorm_r = "";
	private String select_breed_dorm_r_nm = "";
	private String select_backfat = "";
	/**
	 * Indexes 0, 1 and 2 mirror pigMap keys 1, 2 and 3; showBoars refreshes them before saving.
	 */
	private String[] select_gz = {"", "", ""};
	private String[] select_gz_nm = {"", "", ""};
	private String[] select_grade = {"", "", ""};
	/** 母猪进入当前状态的天数（断奶、返情至今），用于推算发情间隔 */
	private int status_days = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The spinners used later in this method are assigned only in initViews, so they must
		// already be bound by the time super.onCreate returns.
		setContentView(R.layout.brd_new_breed);
		Tools.setNewBarColor(findViewById(R.id.bar), this);
		openType = getIntent().getIntExtra("openType", -1);
		// 上一次录入留下的公猪不能带到本次
		pigMap.clear();
		// pigMap is static and outlives this screen, so it is cleared before anything can read it.
		super.onCreate(savedInstanceState);
		// The prompt entries go in first so that server items are appended after position 0.
		dorm.add(new Dict("", "请选择栏舍"));
		dorm_r.add(new Dict("", "请选择栏舍"));
		staffList.add(new Dict("", "请选择配种员"));
		// 9 保存并新增、12 保存的返回；10 修改保存的返回；11 扫码查询母猪；13 配种员；14 孕期天数
		ha = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Any message, including the dictionary results from loadDicts, closes the loading
				// dialog if one exists.
				if (dialogLoad != null && !isFinishing()) {
					dialogLoad.cancel();
				}
				switch (msg.what) {
				case 9:
				case 12:
					saveSuccessAndSubmit((String) msg.obj, msg.what);
					break;
				case 10:
					updateSuccessAndSubmit((MyBaseEntity) msg.obj);
					break;
				case 11:
					bindScanPig((String) msg.obj);
					break;
				case 13:
					bindStaff((String) msg.obj);
					break;
				case 14:
					bindPregnantDays((String) msg.obj);
					break;
				default:
					break;
				}
			}
		};

		// Both maps are LinkedHashMaps, so the spinners list the entries in insertion order with
		// the prompt first.
		for (Map.Entry<String, String> e : DICT_BREED_REM.entrySet()) {
			breedRemList.add(new Dict(e.getKey(), e.getValue()));
		}
		for (Map.Entry<String, String> e : DICT_BREED_MODE.entrySet()) {
			breedModeList.add(new Dict(e.getKey(), e.getValue()));
		}
		gradeList.add(new Dict("", "评分"));
		for (int i = 1; i <= 5; i++) {
			gradeList.add(new Dict(String.valueOf(i), i + "分"));
		}
		sp_breed_rem.setAdapter(new ArrayAdapter<Dict>(this, R.layout.simple_spinner_item, breedRemList));
		sp_breed_mode.setAdapter(new ArrayAdapter<Dict>(this, R.layout.simple_spinner_item, breedModeList));
		for (Spinner sp : sp_grade) {
			sp.setAdapter(new ArrayAdapter<Dict>(this, R.layout.simple_spinner_item, gradeList));
		}
		staffAdapter = new ArrayAdapter<Dict>(this, R.layout.simple_spinner_item, staffList);
		sp_breed_staff.setAdapter(staffAdapter);

		// 配种栏舍优先列出配怀舍，转入栏舍优先列出妊娠舍
		func.initDormMap("531179", dorm);
		func.initDormMap("500285", dorm_r);
		sp_breed_dorm.setAdapter(new ArrayAdapter<Dict>(this, R.layout.simple_spinner_item, dorm));
		sp_breed_dorm_r.setAdapter(new ArrayAdapter<Dict>(this, R.layout.simple_spinner_item, dorm_r));

		// secondDorm must run before bindData, because bindData writes into mine_dorm and
		// mine_dorm_r in the second-site case.
		secondDorm();
		bindData();
		// Runs after bindData so that bindStaff can reselect the select_breed_staff value that an
		// edit brought in.
		loadDicts();

		// -----------------------------------------开始二维码赋值
		try {
			// A null extras bundle throws here, and the catch treats it like a missing id.
			scanner_zzda_id = getIntent().getExtras().getString("new_zzda_id");
		} catch (Exception e) {
			scanner_zzda_id = "";
		}
		if (scanner_zzda_id == null || "".equals(scanner_zzda_id)) {
			return;
		}
		// Set before the request so that the worker thread reads the scanned id; bindPig
		// overwrites it with the id the server returns.
		select_zzda_id = scanner_zzda_id;
		dialogLoad = new CustomProgressDialog(this, "正在加载…", R.anim.frame);
		dialogLoad.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("z_zzda_id", select_zzda_id);
				// The network call runs off the UI thread, and its raw JSON, possibly null, goes
				// to bindScanPig through message 11.
				String json = func.sendPOSTRequest("breedInfoAddById", params);
				DebugLog.out("json" + json);
				Message message = Message.obtain();
				message.what = 11;
				message.obj = json;
				ha.sendMessage(message);
			}
		}).start();
		// -----------------------------------------二维码赋值结束
	}

	/**
	 * 取配种员列表与猪场孕期天数
	 */
	private void loadDicts() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> params = new HashMap<String, String>();
				// Both requests use the same org parameter, and an empty string is sent when there
				// is no user info.
				params.put("z_org_id", usrinfo == null ? "" : usrinfo.getZ_org_id());
				Message m = Message.obtain();
				m.what = 13;
				// The two requests run one after the other on one thread, so message 13 is always
				// sent before 14; either result may be null.
				m.obj = func.sendPOSTRequest("getBreedMember", params);
				ha.sendMessage(m);
				Message d = Message.obtain();
				d.what = 14;
				d.obj = func.sendPOSTRequest("getZcPregnantDays", params);
				ha.sendMessage(d);
			}
		}).start();
	}

	/**
	 * Appends the server's staff to the list that already holds the prompt and then selects the
	 * stored staff id; on a null result, a flag other than "true" or bad JSON, only the prompt
	 * remains.
	 */
	private void bindStaff(String result) {
		if (result == null) {
			return;
		}
		try {
			JSONObject object = new JSONObject(result);
			if (!"true".equals(object.getString("flag"))) {
				return;
			}
			JSONArray arr = object.getJSONArray("info");
			for (int i = 0; i < arr.length(); i++) {
				JSONObject jo = arr.getJSONObject(i);
				staffList.add(new Dict(jo.optString("id_key"), jo.optString("z_name")));
			}
			staffAdapter.notifyDataSetChanged();
			selectDict(sp_breed_staff, staffList, select_breed_staff);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls showYcDate on every path, so the due date is shown with the default of 114 days even
	 * when the request fails.
	 */
	private void bindPregnantDays(String result) {
		if (result != null) {
			try {
				JSONObject object = new JSONObject(result);
				if ("true".equals(object.getString("flag"))) {
					// A missing or non-positive value leaves pregnantDays unchanged.
					int days = func.getInt(object.getJSONObject("info").optString("z_pregnant_days"));
					if (days > 0) {
						pregnantDays = days;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		showYcDate();
	}

	/**
	 * 扫码带入的母猪信息
	 */
	private void bindScanPig(String result) {
		// A null body means the request itself failed, and that is reported as a network failure
		// rather than as a data error.
		if (result == null) {
			Toast.makeText(NewBreedActivity.this, R.string.net_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			JSONObject object = new JSONObject(result);
			String flag = object.getString("flag");
			if ("false".equals(flag)) {
				CustomDialogUtils.getInstance().CostomDialog(NewBreedActivity.this, R.string.get_data_failed);
				return;
			} else if ("error".equals(flag)) {
				CustomDialogUtils.getInstance().CostomDialog(NewBreedActivity.this, "服务器异常！");
				return;
			}
			JSONArray arr = object.getJSONArray("info");
			// An empty info array is reported as the pig not belonging to the user's current org;
			// only the first row is used otherwise.
			if (arr.length() == 0) {
				CustomDialogUtils.getInstance().CostomDialog(NewBreedActivity.this, "该猪只不在" + usrinfo.getZ_org_nm() + "！");
				return;
			}
			JSONObject jo = arr.getJSONObject(0);
			bindPig(jo.optString("z_zzda_id"), jo.optString("z_one_no"), jo.optString("z_dq_status_nm"),
					jo.optString("z_birth_num"), jo.optString("z_dq_dorm"), jo.optString("z_dq_dorm_nm"),
					jo.optString("z_breed_rem"), jo.optString("z_days"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 选中（或扫码得到）的母猪：个体号、状态、胎次、当前栏舍作为配种栏舍、配种类型和发情间隔
	 */
	private void bindPig(String zzda_id, String one_no, String dq_status, String birth_num,
			String dq_dorm, String dq_dorm_nm, String breed_rem, String days) {
		select_zzda_id = zzda_id;
		select_one_no = one_no;
		ed_one_no.setText(one_no);
		select_dq_status = dq_status;
		ed_dq_status.setText(dq_status);
		select_birth_num = birth_num;
		ed_birth_num.setText(birth_num);
		// The sow's current dorm is taken as the default breeding dorm, both in the spinner and in
		// the second-site MineDormView.
		select_breed_dorm = dq_dorm;
		select_breed_dorm_nm = dq_dorm_nm;
		selectDict(sp_breed_dorm, dorm, select_breed_dorm);
		mine_dorm.setText(select_breed_dorm_nm);
		mine_dorm.setDormId(select_breed_dorm);
		select_breed_rem = breed_rem;
		selectDict(sp_breed_rem, breedRemList, select_breed_rem);
		// An empty days value becomes -1, which stops showEstrous from calculating.
		status_days = TextUtils.isEmpty(days) ? -1 : func.getInt(days);
		showEstrous();
	}

	/**
	 * 发情间隔 = 断奶（返情）至配种日期的天数；初配不计
	 */
	private void showEstrous() {
		// A first breeding always shows 0, whatever status_days holds.
		if (BREED_REM_FIRST.equals(select_breed_rem)) {
			ed_estrous.setText("0");
			return;
		}
		if (status_days < 0) {
			return;
		}
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// status_days counts up to today, so the days from the breeding date to today are
		// subtracted. For example, status_days 7 with an interval of 2 gives 5; a result below
		// zero is shown as 0.
		int estrous = status_days - new GetiIntervalDays(select_breed_date, today).getIntervalDays();
		ed_estrous.setText(String.valueOf(Math.max(estrous, 0)));
	}

	/**
	 * 预产日期 = 配种日期 + 猪场孕期天数
	 */
	private void showYcDate() {
		// Cleared first, so an unparsable breeding date leaves both the field and the label empty.
		select_yc_date = "";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(format.parse(select_breed_date));
			// Calendar rolls over month and year ends: with 114 days, the due date lands 114
			// calendar days after the breeding date.
			c.add(Calendar.DAY_OF_MONTH, pregnantDays);
			select_yc_date = format.format(c.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		tv_yc_date.setText(select_yc_date);
	}

	/**
	 * Selects the first entry whose id equals the given id; when nothing matches, the spinner
	 * keeps its current selection.
	 */
	private void selectDict(Spinner spinner, ArrayList<Dict> list, String id) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId().equals(id)) {
				spinner.setSelection(i, true);
				return;
			}
		}
	}

	/**
	 * 显示pigMap中的与配公猪
	 */
	private void showBoars() {
		// Keys 1 to 3 are read; a missing entry or an empty id clears that slot's arrays and its
		// label.
		for (int i = 0; i < 3; i++) {
			Dict d = pigMap.get(i + 1);
			if (d == null || TextUtils.isEmpty(d.getId())) {
				select_gz[i] = "";
				select_gz_nm[i] = "";
			} else {
				select_gz[i] = d.getId();
				select_gz_nm[i] = d.getText();
			}
			tv_gz[i].setText(select_gz_nm[i]);
		}
	}

	/**
	 * 页面回发时清空数据
	 */
	private void clearData() {
		// The breeding date, mode and staff are kept, so several sows can be entered in a row with
		// the same settings.
		select_zzda_id = "";
		select_one_no = "";
		status_days = -1;
		ed_one_no.setText("");
		ed_dq_status.setText("");
		ed_birth_num.setText("");
		ed_estrous.setText("");
		ed_backfat.setText("");
		sp_breed_rem.setSelection(0, true);
		sp_breed_dorm.setSelection(0, true);
		sp_breed_dorm_r.setSelection(0, true);
		for (Spinner sp : sp_grade) {
			sp.setSelection(0, true);
		}
		mine_dorm.setText("");
		mine_dorm_r.setText("");
		// Clearing pigMap alone would leave stale labels and select_gz values, so showBoars is
		// called to sync them.
		pigMap.clear();
		showBoars();
	}

	/**
	 * 判断是否有二场
	 */
	private void secondDorm() {
		// These views are looked up on every path, because bindPig, clearData and
		// saveCheckValidity use them even when they stay hidden.
		mine_dorm = (MineDormView) findViewById(R.id.mine_dorm);
		mine_dorm_r = (MineDormView) findViewById(R.id.mine_dorm_r);
		if (PushMessageService.IS_HAVE_SECOND) {
			mine_dorm.setVisibility(View.VISIBLE);
			mine_dorm_r.setVisibility(View.VISIBLE);
			mine_dorm.setTvText("配种栏舍：");
			mine_dorm_r.setTvText("转入栏舍：");
			mine_dorm.getListDorm("531179");
			mine_dorm_r.getListDorm("500285");
			// In second-site mode the plain spinner rows are hidden, and saveCheckValidity reads
			// the dorm from the MineDormViews instead.
			findViewById(R.id.brd_breed_dorm_ll).setVisibility(View.GONE);
			findViewById(R.id.brd_breed_dorm_r_ll).setVisibility(View.GONE);
		}
	}

	/**
	 * 修改时带入原记录
	 */
	private void bindData() {
		if (2 != openType) {
			return;
		}
		// In edit mode the record must be in the extras under "breedVO"; it is kept so that
		// updateSuccessAndSubmit can change it and return it.
		breedVO = (breed_item.breed_item1) getIntent().getExtras().getSerializable("breedVO");
		select_note_id = breedVO.getVou_id();
		select_note_l_id = breedVO.getId_key();
		select_zzda_id = breedVO.getZ_zzda_id();
		select_one_no = breedVO.getZ_one_no();
		ed_one_no.setText(select_one_no);
		select_breed_date = breedVO.getZ_breed_date();
		ed_breed_date.setText(select_breed_date);
		// The due date is recalculated from pregnantDays rather than copied from the record, and
		// bindPregnantDays may redo it once the site value arrives.
		showYcDate();
		select_birth_num = breedVO.getZ_birth_num();
		ed_birth_num.setText(select_birth_num);
		ed_dq_status.setVisibility(View.GONE);
		select_breed_rem = breedVO.getZ_breed_rem();
		selectDict(sp_breed_rem, breedRemList, select_breed_rem);
		select_estrous = breedVO.getZ_estrous();
		ed_estrous.setText(select_estrous);
		select_breed_mode = breedVO.getZ_breed_mode();
		selectDict(sp_breed_mode, breedModeList, select_breed_mode);
		select_breed_dorm = breedVO.getZ_breed_dorm();
		select_breed_dorm_nm = breedVO.getZ_breed_dorm_nm();
		select_breed_dorm_r = breedVO.getZ_breed_dorm_r();
		select_breed_dorm_r_nm = breedVO.getZ_breed_dorm_r_nm();
		// The dorm is shown in whichever control secondDorm left visible.
		if (!PushMessageService.IS_HAVE_SECOND) {
			selectDict(sp_breed_dorm, dorm, select_breed_dorm);
			selectDict(sp_breed_dorm_r, dorm_r, select_breed_dorm_r);
		} else {
			mine_dorm.setText(select_breed_dorm_nm);
			mine_dorm.setDormId(select_breed_dorm);
			mine_dorm_r.setText(select_breed_dorm_r_nm);
			mine_dorm_r.setDormId(select_breed_dorm_r);
		}
		String[] gz = {breedVO.getZ_breed_gz(), breedVO.getZ_breed_gz2(), breedVO.getZ_breed_gz3()};
		String[] gz_nm = {breedVO.getZ_breed_gz_nm(), breedVO.getZ_breed_gz_nm2(), breedVO.getZ_breed_gz_nm3()};
		String[] grade = {breedVO.getZ_grade(), breedVO.getZ_grade2(), breedVO.getZ_grade3()};
		// Only slots with a boar id go into pigMap, but every grade spinner is set, with null
		// treated as the prompt.
		for (int i = 0; i < 3; i++) {
			if (!TextUtils.isEmpty(gz[i])) {
				pigMap.put(i + 1, new Dict(gz[i], gz_nm[i]));
			}
			selectDict(sp_grade[i], gradeList, grade[i] == null ? "" : grade[i]);
		}
		showBoars();
		// The staff list is not loaded yet at this point, so the id is only stored; bindStaff
		// selects it when the list arrives.
		select_breed_staff = breedVO.getZ_breed_staff();
		select_backfat = breedVO.getZ_backfat();
		ed_backfat.setText(select_backfat);
	}

	@Override
	public void initViews() {
		tv_breedTitle = (TextView) findViewById(R.id.breed_title);
		tv_breedTitle.setText("配种记录");
		iv_back = (ImageView) findViewById(R.id.back);
		iv_one_no = (ImageView) findViewById(R.id.img_one_no);
		ed_one_no = (TextView) findViewById(R.id.brd_one_no);
		ed_dq_status = (EditText) findViewById(R.id.brd_dq_status);
		ed_birth_num = (EditText) findViewById(R.id.brd_birth_num);
		ed_estrous = (EditText) findViewById(R.id.brd_estrous);
		ed_backfat = (EditText) findViewById(R.id.brd_backfat);
		ed_breed_date = (TextView) findViewById(R.id.brd_breed_date);
		tv_yc_date = (TextView) findViewById(R.id.brd_yc_date);
		tv_gz[0] = (TextView) findViewById(R.id.brd_gz1);
		tv_gz[1] = (TextView) findViewById(R.id.brd_gz2);
		tv_gz[2] = (TextView) findViewById(R.id.brd_gz3);
		sp_grade[0] = (Spinner) findViewById(R.id.brd_sp_grade1);
		sp_grade[1] = (Spinner) findViewById(R.id.brd_sp_grade2);
		sp_grade[2] = (Spinner) findViewById(R.id.brd_sp_grade3);
		sp_breed_rem = (Spinner) findViewById(R.id.brd_sp_breed_rem);
		sp_breed_mode = (Spinner) findViewById(R.id.brd_sp_breed_mode);
		sp_breed_staff = (Spinner) findViewById(R.id.brd_sp_breed_staff);
		sp_breed_dorm = (Spinner) findViewById(R.id.brd_sp_breed_dorm);
		sp_breed_dorm_r = (Spinner) findViewById(R.id.brd_sp_breed_dorm_r);
		save_and_add_btn = (TextView) findViewById(R.id.save_and_add_btn);
		tv_breed_save = (TextView) findViewById(R.id.breed_save);
		LinearLayout save_and_add_ll = (LinearLayout) findViewById(R.id.save_add_add_ll);
		// Save-and-add restarts the form for another sow, which does not apply when editing a
		// single record.
		if (2 == openType) {
			save_and_add_ll.setVisibility(View.GONE);
		}
	}

	@Override
	public void getData() {

	}

	@Override
	public void setData() {

	}

	@Override
	public void addEvent() {
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewBreedActivity.this.finish();
			}
		});

		// The sow can be chosen only when adding; in edit mode the individual number is fixed.
		if (1 == openType) {
			iv_one_no.setVisibility(View.VISIBLE);
			ed_one_no.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(NewBreedActivity.this, one_noActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("viewType", one_noActivity.PEIZHONG_ONE);
					intent.putExtras(bundle);
					startActivityForResult(intent, ONE_NO_SEARCH);
				}
			});
		}

		for (int i = 0; i < 3; i++) {
			// The 1-based slot tells GZSearchActivity which pigMap key to fill.
			final int position = i + 1;
			tv_gz[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(NewBreedActivity.this, GZSearchActivity.class);
					intent.putExtra(GZSearchActivity.INTENT_KEY_PIG_POSITION, position);
					startActivityForResult(intent, GZ_SEARCH);
				}
			});
		}

		// 新增时配种日期默认今天
		if (TextUtils.isEmpty(select_breed_date)) {
			select_breed_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		}
		ed_breed_date.setText(select_breed_date);
		showYcDate();
		ed_breed_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ShowCalendar works through the static Constants.calDate in both directions: it
				// is seeded here and read back when the popup is dismissed.
				Constants.calDate = select_breed_date;
				new ShowCalendar(NewBreedActivity.this, ed_breed_date)
						.setOnDismissListener(new PopupWindow.OnDismissListener() {
							@Override
							public void onDismiss() {
								select_breed_date = Constants.calDate;
								ed_breed_date.setText(select_breed_date);
								showYcDate();
								// Changing the breeding date changes both the due date and the
								// heat interval, so both are recalculated.
								showEstrous();
							}
						});
			}
		});

		save_and_add_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!saveCheckValidity()) {
					return;
				}
				if (1 == openType) {
					// Code 9 makes getDataFormServer only show a toast and keep the cleared form
					// open.
					addSaving(9);
				}
			}
		});
		tv_breed_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!saveCheckValidity()) {
					return;
				}
				if (2 == openType) {
					updateSaving();
				} else if (1 == openType) {
					// Code 12 makes getDataFormServer close the screen after the submit.
					addSaving(12);
				}
			}
		});
	}

	/**
	 * 校验输入并写入select_字段，不通过时弹框并返回false
	 */
	private boolean saveCheckValidity() {
		// One specific user key is stopped here with a separate dialog before any field is
		// checked.
		if (usrinfo.getId_key().equals("907904")) {
			CustomDialogUtils.getInstance().CostomDialogTestCount(this);
			return false;
		}
		// The checks run in the order of the dialogs: date, sow, parity, breeding type, first
		// boar, then breeding dorm; the first failure stops the rest.
		select_breed_date = ed_breed_date.getText().toString();
		if (select_breed_date.equals("")) {
			CustomDialogUtils.getInstance().CostomDialog(NewBreedActivity.this, "请选择配种日期！");
			return false;
		}
		select_one_no = ed_one_no.getText().toString();
		// A typed number is not enough: a sow must have been chosen, so that select_zzda_id is
		// set.
		if (select_one_no.equals("") || TextUtils.isEmpty(select_zzda_id)) {
			CustomDialogUtils.getInstance().CostomDialog(NewBreedActivity.this, "请选择个体号！");
			return false;
		}
		select_birth_num = ed_birth_num.getText().toString();
		if (select_birth_num.equals("")) {
			CustomDialogUtils.getInstance().CostomDialog(NewBreedActivity.this, "胎次不能为空！");
			return false;
		}
		select_breed_rem = ((Dict) sp_breed_rem.getSelectedItem()).getId();
		if (select_breed_rem.equals("")) {
			CustomDialogUtils.getInstance().CostomDialog(NewBreedActivity.this, "请选择配种类型！");
			return false;
		}
		// pigMap may have changed on the boar screen, so select_gz is refreshed before the first
		// boar is required.
		showBoars();
		if (TextUtils.isEmpty(select_gz[0])) {
			CustomDialogUtils.getInstance().CostomDialog(NewBreedActivity.this, "请选择首配公猪！");
			return false;
		}
		for (int i = 0; i < 3; i++) {
			select_grade[i] = ((Dict) sp_grade[i].getSelectedItem()).getId();
		}
		// The spinner values are read first and then replaced by the MineDormView values in
		// second-site mode.
		select_breed_dorm = ((Dict) sp_breed_dorm.getSelectedItem()).getId();
		select_breed_dorm_nm = ((Dict) sp_breed_dorm.getSelectedItem()).getText();
		select_breed_dorm_r = ((Dict) sp_breed_dorm_r.getSelectedItem()).getId();
		select_breed_dorm_r_nm = ((Dict) sp_breed_dorm_r.getSelectedItem()).getText();
		if (PushMessageService.IS_HAVE_SECOND) {
			select_breed_dorm = mine_dorm.getDormId();
			select_breed_dorm_nm = mine_dorm.getDormName();
			select_breed_dorm_r = mine_dorm_r.getDormId();
			select_breed_dorm_r_nm = mine_dorm_r.getDormName();
		}
		if (TextUtils.isEmpty(select_breed_dorm)) {
			CustomDialogUtils.getInstance().CostomDialog(NewBreedActivity.this, "请选择配种栏舍！");
			return false;
		}
		select_breed_mode = ((Dict) sp_breed_mode.getSelectedItem()).getId();
		// Mode, staff, heat interval and backfat are not required, and empty values are sent as
		// they are.
		select_breed_staff = ((Dict) sp_breed_staff.getSelectedItem()).getId();
		select_estrous = ed_estrous.getText().toString();
		select_backfat = ed_backfat.getText().toString();
		return true;
	}

	/**
	 * 配种记录的para_json（键为大写）
	 */
	private JSONObject breedJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("Z_ZZDA_ID", select_zzda_id);
		json.put("Z_ONE_NO", select_one_no);
		json.put("Z_BREED_DATE", select_breed_date);
		json.put("Z_YC_DATE", select_yc_date);
		json.put("Z_BIRTH_NUM", select_birth_num);
		json.put("Z_BREED_REM", select_breed_rem);
		json.put("Z_ESTROUS", select_estrous);
		json.put("Z_BREED_MODE", select_breed_mode);
		// Only the dorm ids are guarded against null, since the MineDormView getters may return
		// it.
		json.put("Z_BREED_DORM", select_breed_dorm == null ? "" : select_breed_dorm);
		json.put("Z_BREED_DORM_R", select_breed_dorm_r == null ? "" : select_breed_dorm_r);
		json.put("Z_BREED_GZ", select_gz[0]);
		json.put("Z_BREED_GZ_NM", select_gz_nm[0]);
		json.put("Z_GRADE", select_grade[0]);
		json.put("Z_BREED_GZ2", select_gz[1]);
		json.put("Z_BREED_GZ_NM2", select_gz_nm[1]);
		json.put("Z_GRADE2", select_grade[1]);
		json.put("Z_BREED_GZ3", select_gz[2]);
		json.put("Z_BREED_GZ_NM3", select_gz_nm[2]);
		json.put("Z_GRADE3", select_grade[2]);
		json.put("Z_BREED_STAFF", select_breed_staff);
		json.put("Z_BACKFAT", select_backfat);
		// Both addSaving and updateSaving send this fixed source value.
		json.put("Z_SOURCE", "1");
		return json;
	}

	/**
	 * 保存配种记录
	 * @param handler_key 9 保存并新增，12 保存
	 */
	private void addSaving(final int handler_key) {
		dialogLoad = new CustomProgressDialog(NewBreedActivity.this, "正在保存…", R.anim.frame);
		dialogLoad.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Everything below runs on a worker thread; the org, site and entering-user fields
				// exist only on a new record.
				hideSoftInput();
				Map<String, String> params = new HashMap<String, String>();
				try {
					JSONObject json = breedJson();
					json.put("M_ORG_ID", usrinfo.getM_org_id());
					json.put("Z_ORG_ID", usrinfo.getZ_org_id());
					json.put("Z_DQ_JC", usrinfo.getZ_dj_jc());
					json.put("Z_ENTERING_STAFF", usrinfo.getId_key());
					params.put("para_json", json.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				DebugLog.out(params.toString());
				String result = func.sendPOSTRequest("AddBreed", params);
				// On failure the request parameters are written to a local file, and the null
				// result still goes to the handler, which reports the connection failure.
				if (result == null) {
					saveFailedMsg(params, "AddBreed");
				}
				Message m = Message.obtain();
				m.what = handler_key;
				m.obj = result;
				ha.sendMessage(m);
			}
		}).start();
	}

	/**
	 * 修改保存配种记录
	 */
	private void updateSaving() {
		dialogLoad = new CustomProgressDialog(NewBreedActivity.this, "正在保存…", R.anim.frame);
		dialogLoad.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				hideSoftInput();
				Map<String, String> params = new HashMap<String, String>();
				try {
					JSONObject json = breedJson();
					json.put("Z_VOU_ID", select_note_id);
					json.put("Z_ID_KEY", select_note_l_id);
					params.put("para_json", json.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				params.put("id_key", select_note_id);
				// The record's voucher id goes both in para_json and as a separate id_key
				// parameter.
				String result = func.sendPOSTRequest("UpdateBreed", params);
				if (result == null) {
					saveFailedMsg(params, "UpdateBreed");
				}
				MyBaseEntity jsonBean = null;
				try {
					// A null or malformed body leaves jsonBean null, which updateSuccessAndSubmit
					// reports as a connection failure.
					jsonBean = func.getGson().fromJson(result, MyBaseEntity.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message m = Message.obtain();
				m.what = 10;
				m.obj = jsonBean;
				ha.sendMessage(m);
			}
		}).start();
	}

	/**
	 * 用于接口保存失败本地保存数据
	 */
	public void saveFailedMsg(Object obj, String type) {
		// The file name is the class name plus the org id, so each org keeps one cached entry, and
		// a successful add deletes it.
		className = getClass().getName();
		OutputUtil<Map<String, String>> output = new OutputUtil<Map<String, String>>();
		output.writeObjectIntoLocal(NewBreedActivity.this, className + usrinfo.getZ_org_id(),
				new SaveLocalEntity(type, (Map<String, String>) obj));
	}

	/**
	 * 新增保存成功后提交
	 */
	private void saveSuccessAndSubmit(String result, int key) {
		if (result == null) {
			Toast.makeText(NewBreedActivity.this, R.string.connect_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			MyBaseEntity jsonBean = func.getGson().fromJson(result, MyBaseEntity.class);
			if ("true".equals(jsonBean.flag)) {
				Map<String, String> params = new HashMap<String, String>();
				// The key passed to the presenter is the caller's 9 or 12, so getDataFormServer
				// knows whether to stay on the page or close.
				params.put("idkey", jsonBean.id_key);
				params.put("type", "1");
				params.put("source", "1");
				presenter.getObject("ReferOrUnReferRecord", new MyBaseEntity(), params, key);
				deleteFile(className + usrinfo.getZ_org_id());
				Toast.makeText(NewBreedActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
				// The form is cleared right after the submit request is started, without waiting
				// for its result.
				clearData();
			} else {
				CustomDialogUtils.getInstance().CostomDialog(NewBreedActivity.this, jsonBean.info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 修改保存成功后提交，并把修改后的记录带回列表
	 */
	private void updateSuccessAndSubmit(MyBaseEntity jsonBean) {
		if (jsonBean == null) {
			Toast.makeText(NewBreedActivity.this, R.string.connect_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		if ("true".equals(jsonBean.flag)) {
			// The submit and the return of results wait until the user confirms the success
			// dialog.
			CustomDialogUtils.getInstance().CostomDialog(NewBreedActivity.this, "保存成功！", new CustomDialogUtils.OnCClickListener() {
				@Override
				public void onCClick(DialogInterface dialog, int which) {
					Intent intent = getIntent();
					Bundle bundle = intent.getExtras();
					Map<String, String> params = new HashMap<String, String>();
					// Submit uses the voucher id, the same id_key that updateSaving sent.
					params.put("idkey", breedVO.getVou_id());
					params.put("type", "1");
					params.put("source", "1");
					presenter.getObject("ReferOrUnReferRecord", new MyBaseEntity(), params, 12);
					breedVO.setZ_breed_date(select_breed_date);
					breedVO.setZ_birth_num(select_birth_num);
					breedVO.setZ_breed_rem(select_breed_rem);
					// The display name comes from the local map, so a type not in DICT_BREED_REM
					// leaves the name null.
					breedVO.setZ_breed_rem_nm(DICT_BREED_REM.get(select_breed_rem));
					breedVO.setZ_estrous(select_estrous);
					breedVO.setZ_breed_mode(select_breed_mode);
					breedVO.setZ_breed_dorm(select_breed_dorm);
					breedVO.setZ_breed_dorm_nm(select_breed_dorm_nm);
					breedVO.setZ_breed_dorm_r(select_breed_dorm_r);
					breedVO.setZ_breed_dorm_r_nm(select_breed_dorm_r_nm);
					breedVO.setZ_breed_gz(select_gz[0]);
					breedVO.setZ_breed_gz_nm(select_gz_nm[0]);
					breedVO.setZ_grade(select_grade[0]);
					breedVO.setZ_breed_gz2(select_gz[1]);
					breedVO.setZ_breed_gz_nm2(select_gz_nm[1]);
					breedVO.setZ_grade2(select_grade[1]);
					breedVO.setZ_breed_gz3(select_gz[2]);
					breedVO.setZ_breed_gz_nm3(select_gz_nm[2]);
					breedVO.setZ_grade3(select_grade[2]);
					breedVO.setZ_breed_staff(select_breed_staff);
					breedVO.setZ_backfat(select_backfat);
					// The edited record goes back to the caller as "newbreedVO" on the original
					// intent; the submit result may later set the result again in
					// getDataFormServer.
					bundle.putSerializable("newbreedVO", breedVO);
					intent.putExtras(bundle);
					setResult(RESULT_OK, intent);
					NewBreedActivity.this.finish();
				}
			});
		} else if ("error".equals(jsonBean.flag)) {
			CustomDialogUtils.getInstance().CostomDialog(NewBreedActivity.this, "服务器异常！");
		} else {
			CustomDialogUtils.getInstance().CostomDialog(NewBreedActivity.this, jsonBean.info);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == ONE_NO_SEARCH && resultCode == RESULT_OK && null != data) {
			// The picker must return a one_no_item parcelable under "one_noVO"; its fields go
			// through the same bindPig path as a scan.
			one_no_item bundleVO = (one_no_item) data.getExtras().getParcelable("one_noVO");
			bindPig(bundleVO.getZ_zzda_id(), bundleVO.getZ_one_no(), bundleVO.getZ_dq_status_nm(),
					bundleVO.getZ_birth_num(), bundleVO.getZ_dq_dorm(), bundleVO.getZ_dq_dorm_nm(),
					bundleVO.getZ_breed_rem(), bundleVO.getZ_days());
		} else if (requestCode == GZ_SEARCH && resultCode == RESULT_OK) {
			// The boar screen has already updated pigMap, so the labels only need refreshing.
			showBoars();
		}
	}

	@Override
	public void getDataFormServer(BaseEntity entity, int type) {
		// 9 保存并新增后的提交：只提示，留在本页继续录入；12 提交后通知列表刷新并关闭
		if (type == 9) {
			// The entity is expected to be a MyBaseEntity, since every presenter call here passes
			// one; any other type would fail the cast.
			Toast.makeText(NewBreedActivity.this, ((MyBaseEntity) entity).info, Toast.LENGTH_SHORT).show();
		} else if (type == 12) {
			Toast.makeText(NewBreedActivity.this, ((MyBaseEntity) entity).info, Toast.LENGTH_SHORT).show();
			setResult(RESULT_OK, getIntent());
			NewBreedActivity.this.finish();
		}
	}
}
