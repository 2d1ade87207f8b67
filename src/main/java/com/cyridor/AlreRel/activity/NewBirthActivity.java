package com.cyridor.AlreRel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.alrerel.activity.CustomDialog;
import com.alrerel.activity.CustomProgressDialog;
import com.alrerel.activity.one_noActivity;
import com.alrerel.activity.record_numActivity;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.MyBaseEntity;
import com.alrerel.bean.SaveLocalEntity;
import com.alrerel.bean.birth_item;
import com.alrerel.bean.one_no_item;
import com.alrerel.bean.record_num_item;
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
import com.alrerel.xcc.view.AddSubView;
import com.cynovia.widget.F;
import com.zhuok.alrerel.R;
import com.zhy.view.MineDormView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分娩记录新增（openType 1，或扫码带入new_zzda_id）与修改（openType 2，birthVO）。
 * 个体号在one_noActivity（viewType 3）中选择，配种记录号在record_numActivity（viewType 1）中选择。
 * 扫码时先用BirthInfoByZZDA校对猪只状态，再用birthInfoAddById带入母猪和本次配种记录。
 * 保存后随即提交（ReferOrUnReferRecord，type 3）。
 */
public class NewBirthActivity extends BaseActivity implements InterfaceGetElement {

	/** 分娩状态 */
	public static final Map<String, String> DICT_BIRTH_STATE = new LinkedHashMap<String, String>();
	static {
		// Insertion order is the spinner order, so a new record's default is index 1. The empty
		// key is the placeholder that validation rejects.
		DICT_BIRTH_STATE.put("", "请选择");
		DICT_BIRTH_STATE.put("501021", "顺产");
		DICT_BIRTH_STATE.put("501022", "助产");
		DICT_BIRTH_STATE.put("501023", "难产");
	}

	private static final int ONE_NO_SEARCH = 1;
	private static final int RECORD_NUM_SEARCH = 2;

	private Handler handler;
	private CustomDialog.Builder builder;
	private CustomProgressDialog dialogLoad;
	private PresenterInterface presenter = new PresenterInterface(this, this);

	private ImageView iv_back, iv_one_no;
	private TextView ed_one_no, ed_record_num, ed_birth_date, tv_yc_date, tv_live_zz, tv_sum_zz;
	private TextView save_and_add_btn, tv_birth_save;
	private EditText ed_dq_status, ed_birth_num;
	private EditText ed_qualified, ed_weak, ed_deformity, ed_die, ed_mummy, ed_first_w, ed_backfat;
	private Spinner sp_birth_dorm, sp_birth_state;
	private MineDormView mine_dorm;
	private ArrayList<Dict> dorm = new ArrayList<Dict>();
	private ArrayList<Dict> birthStateList = new ArrayList<Dict>();

	private int openType = -1;
	private String className = "";
	private String scanner_zzda_id = "";

	private String select_id_key = "", select_zzda_id = "", select_one_no = "", select_dq_status = "",
			select_birth_num = "", select_breed_id = "", select_breed_num = "", select_breed_date = "",
			select_yc_date = "", select_birth_date = "", select_dorm = "", select_dorm_nm = "",
			select_birth_state = "", select_qualified = "", select_weak = "", select_deformity = "",
			select_live = "", select_die = "", select_mummy = "", select_sum = "", select_first_w = "",
			select_backfat = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.brd_new_birth);
		openType = getIntent().getIntExtra("openType", -1);
		// openType is read before super.onCreate because initViews and addEvent branch on it. The
		// views used below must already be bound when super.onCreate returns.
		super.onCreate(savedInstanceState);
		// Placeholder at index 0 with an empty id. clearData resets the spinner to it, and the
		// save check rejects it.
		dorm.add(new Dict("", "请选择舍栏"));

		// 13 扫码校对猪只状态；12 扫码带入母猪；10 保存、9 保存并新增的返回；11 修改保存的返回
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The progress dialog is cancelled for every reply, failures included, before the
				// reply is handled.
				if (!isFinishing() && dialogLoad != null) {
					dialogLoad.cancel();
				}
				switch (msg.what) {
				case 13:
					checkScanPig((String) msg.obj);
					break;
				case 12:
					bindScanPig((String) msg.obj);
					break;
				case 11:
					updateSuccessAndSubmit((String) msg.obj);
					break;
				case 10:
					// A plain save submits with code 11, so the submit reply closes the page.
					// Save-and-add (9) keeps it open.
					saveSuccessAndSubmit((String) msg.obj, 11);
					break;
				case 9:
					saveSuccessAndSubmit((String) msg.obj, 9);
					break;
				default:
					break;
				}
			}
		};

		func.initDormMap("500286", dorm);
		sp_birth_dorm.setAdapter(new ArrayAdapter<Dict>(this, R.layout.simple_spinner_item, dorm));
		for (Map.Entry<String, String> e : DICT_BIRTH_STATE.entrySet()) {
			birthStateList.add(new Dict(e.getKey(), e.getValue()));
		}
		sp_birth_state.setAdapter(new ArrayAdapter<Dict>(this, R.layout.simple_spinner_item, birthStateList));
		// 新增时默认顺产
		if (1 == openType) {
			// Index 1 depends on the insertion order of DICT_BIRTH_STATE.
			sp_birth_state.setSelection(1, true);
		}

		secondDorm();
		bindData();

		// 扫描二维码返回的new_zzda_id
		try {
			// Missing extras throw here and are treated as no scan.
			scanner_zzda_id = getIntent().getExtras().getString("new_zzda_id");
		} catch (Exception e) {
			scanner_zzda_id = "";
		}
		if (scanner_zzda_id != null && !"".equals(scanner_zzda_id)) {
			select_zzda_id = scanner_zzda_id;
			// Two steps: this status check (13) must pass before birthInfoAddById (12) loads the
			// sow and her breeding record.
			loadScanPig("BirthInfoByZZDA", 13);
		}
	}

	private void loadScanPig(final String url, final int what) {
		dialogLoad = new CustomProgressDialog(this, "正在加载…", R.anim.frame);
		dialogLoad.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> params = new HashMap<String, String>();
				// select_zzda_id is read on the worker thread, so it must be set before the thread
				// starts.
				params.put("z_zzda_id", select_zzda_id);
				String result = func.sendPOSTRequest(url, params);
				Message msg = Message.obtain();
				msg.what = what;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 扫码的第一行数据；出错时提示并返回null
	 */
	private JSONObject firstInfo(String jsonString) {
		// A null reply means the request failed, so it gets a network toast rather than a dialog.
		if (jsonString == null) {
			Toast.makeText(NewBirthActivity.this, R.string.net_failed, Toast.LENGTH_LONG).show();
			return null;
		}
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String flag = jsonObj.getString("flag");
			if ("false".equals(flag)) {
				message(jsonObj.optString("info"));
				return null;
			} else if ("error".equals(flag)) {
				message("服务器异常");
				return null;
			}
			JSONArray arr = jsonObj.getJSONArray("info");
			// An empty list means the pig was not found in the user's current farm.
			if (arr.length() == 0) {
				message("该猪只不在" + func.getUserInfo().getZ_org_nm() + "！");
				return null;
			}
			// Only the first row is used, even if several come back.
			return arr.getJSONObject(0);
		} catch (JSONException e) {
			// JSON errors, such as a missing flag, return null with no message.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 扫码校对：只有怀孕母猪可新增分娩记录
	 */
	private void checkScanPig(String jsonString) {
		JSONObject pig = firstInfo(jsonString);
		if (pig == null) {
			return;
		}
		String status = pig.optString("z_dq_status_nm");
		// This compares the status display name, so the text must match exactly.
		if (!"怀孕".equals(status)) {
			message("该猪只当前处于" + status + "状态，不能新增分娩记录！");
			return;
		}
		loadScanPig("birthInfoAddById", 12);
	}

	/**
	 * 扫码带入的母猪及其本次配种记录
	 */
	private void bindScanPig(String jsonString) {
		JSONObject pig = firstInfo(jsonString);
		if (pig == null) {
			return;
		}
		select_zzda_id = pig.optString("z_zzda_id");
		select_one_no = pig.optString("z_one_no");
		ed_one_no.setText(select_one_no);
		select_dq_status = pig.optString("z_dq_status_nm");
		ed_dq_status.setText(select_dq_status);
		select_birth_num = nextParity(pig.optString("z_birth_num"));
		ed_birth_num.setText(select_birth_num);
		bindBreed(pig.optString("z_breed_id"), pig.optString("z_record_num"), pig.optString("z_breed_date"),
				pig.optString("z_yc_date"));
		bindDorm(pig.optString("z_dq_dorm"), pig.optString("z_dq_dorm_nm"));
	}

	/**
	 * 本次分娩的胎次为母猪当前胎次加一
	 */
	private String nextParity(String birth_num) {
		// An empty parity stays empty, so the 胎次 check in saveCheckValidity stops the save.
		// Otherwise "2" becomes "3".
		if (TextUtils.isEmpty(birth_num)) {
			return "";
		}
		return String.valueOf(func.getInt(birth_num) + 1);
	}

	private void bindBreed(String breed_id, String breed_num, String breed_date, String yc_date) {
		// Nulls become "" so later checks and the JSON body see empty strings, never null.
		select_breed_id = breed_id == null ? "" : breed_id;
		select_breed_num = breed_num == null ? "" : breed_num;
		select_breed_date = breed_date == null ? "" : breed_date;
		select_yc_date = yc_date == null ? "" : yc_date;
		ed_record_num.setText(select_breed_num);
		tv_yc_date.setText(select_yc_date);
	}

	private void bindDorm(String dormId, String dormName) {
		select_dorm = dormId;
		select_dorm_nm = dormName;
		// If the dorm id is not in the list, the spinner keeps its selection. The second-dorm view
		// still gets the id.
		for (int i = 0; i < dorm.size(); i++) {
			if (dorm.get(i).getId().equals(select_dorm)) {
				sp_birth_dorm.setSelection(i, true);
				break;
			}
		}
		mine_dorm.setDormId(select_dorm);
		mine_dorm.setText(select_dorm_nm);
	}

	/**
	 * 清除数据
	 */
	private void clearData() {
		// Birth date and birth state are kept for the next entry. Setting the counts to "" fires
		// the count watcher, so both totals drop to 0.
		select_zzda_id = "";
		select_one_no = "";
		bindBreed("", "", "", "");
		ed_one_no.setText("");
		ed_dq_status.setText("");
		ed_birth_num.setText("");
		sp_birth_dorm.setSelection(0, true);
		ed_qualified.setText("");
		ed_weak.setText("");
		ed_deformity.setText("");
		ed_die.setText("");
		ed_mummy.setText("");
		ed_first_w.setText("");
		ed_backfat.setText("");
		mine_dorm.setText("");
	}

	/**
	 * 启用二栏舍时以栏舍选择控件代替下拉框
	 */
	private void secondDorm() {
		mine_dorm = (MineDormView) findViewById(R.id.mine_dorm);
		if (PushMessageService.IS_HAVE_SECOND) {
			mine_dorm.setVisibility(View.VISIBLE);
			mine_dorm.setTvText("分娩舍栏：");
			mine_dorm.getListDorm("500286");
			findViewById(R.id.brd_birth_dorm_ll).setVisibility(View.GONE);
		}
	}

	/**
	 * 修改时带入原记录
	 */
	private void bindData() {
		if (2 != openType) {
			return;
		}
		ed_dq_status.setVisibility(View.GONE);
		// Edit mode expects birthVO as a parcelable extra.
		birth_item birthVO = getIntent().getExtras().getParcelable("birthVO");
		select_id_key = birthVO.getId_key();
		select_zzda_id = birthVO.getZ_zzda_id();
		select_one_no = birthVO.getZ_one_no();
		ed_one_no.setText(select_one_no);
		select_birth_num = birthVO.getZ_birth_num();
		ed_birth_num.setText(select_birth_num);
		bindBreed(birthVO.getZ_breed_id(), birthVO.getZ_breed_num(), birthVO.getZ_breed_date(), birthVO.getZ_yc_date());
		select_birth_date = birthVO.getZ_birth_date();
		ed_birth_date.setText(select_birth_date);
		bindDorm(birthVO.getZ_dorm_zr(), birthVO.getZ_dorm_nm());
		for (int i = 0; i < birthStateList.size(); i++) {
			// Matched by id or by display name, whichever the record carries.
			if (birthStateList.get(i).getId().equals(birthVO.getZ_birth_state())
					|| birthStateList.get(i).getText().equals(birthVO.getZ_birth_state_nm())) {
				sp_birth_state.setSelection(i, true);
				break;
			}
		}
		ed_qualified.setText(birthVO.getZ_qualified());
		ed_weak.setText(birthVO.getZ_weak_zz());
		ed_deformity.setText(birthVO.getZ_deformity());
		ed_die.setText(birthVO.getZ_die());
		ed_mummy.setText(birthVO.getZ_mummy());
		ed_first_w.setText(birthVO.getZ_first_w());
		ed_backfat.setText(birthVO.getZ_backfat());
	}

	@Override
	public void initViews() {
		Tools.setNewBarColor(findViewById(R.id.bar), this);
		((TextView) findViewById(R.id.breed_title)).setText("分娩记录");
		iv_back = (ImageView) findViewById(R.id.back);
		iv_one_no = (ImageView) findViewById(R.id.img_one_no);
		ed_one_no = (TextView) findViewById(R.id.brd_one_no);
		ed_dq_status = (EditText) findViewById(R.id.brd_dq_status);
		ed_birth_num = (EditText) findViewById(R.id.brd_birth_num);
		ed_record_num = (TextView) findViewById(R.id.brd_record_num);
		ed_birth_date = (TextView) findViewById(R.id.brd_birth_date);
		tv_yc_date = (TextView) findViewById(R.id.brd_yc_date);
		sp_birth_dorm = (Spinner) findViewById(R.id.brd_sp_birth_dorm);
		sp_birth_state = (Spinner) findViewById(R.id.brd_sp_birth_state);
		ed_qualified = ((AddSubView) findViewById(R.id.brd_qualified_addsubview)).getEditText();//健仔
		ed_weak = ((AddSubView) findViewById(R.id.brd_weak_addsubview)).getEditText();//弱仔
		ed_deformity = ((AddSubView) findViewById(R.id.brd_deformity_addsubview)).getEditText();//畸形
		ed_die = ((AddSubView) findViewById(R.id.brd_die_addsubview)).getEditText();//死胎
		ed_mummy = ((AddSubView) findViewById(R.id.brd_mummy_addsubview)).getEditText();//木乃伊
		AddSubView firstW = (AddSubView) findViewById(R.id.brd_first_w_addsubview);
		ed_first_w = firstW.getEditText();//初生窝重
		firstW.setEditType(8, true, "Kg");
		AddSubView backfat = (AddSubView) findViewById(R.id.brd_backfat_addsubview);
		ed_backfat = backfat.getEditText();//背膘
		backfat.setEditType(8, true, "mm");
		tv_live_zz = (TextView) findViewById(R.id.brd_live_zz);
		tv_sum_zz = (TextView) findViewById(R.id.brd_sum_zz);
		save_and_add_btn = (TextView) findViewById(R.id.save_and_add_btn);
		tv_birth_save = (TextView) findViewById(R.id.breed_save);
		LinearLayout save_add_add_ll = (LinearLayout) findViewById(R.id.save_add_add_ll);
		if (2 == openType) {//修改分娩记录时保存并新增隐藏
			save_add_add_ll.setVisibility(View.GONE);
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
				finish();
			}
		});
		if (1 == openType) {
			iv_one_no.setVisibility(View.VISIBLE);
			ed_one_no.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(NewBirthActivity.this, one_noActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("viewType", one_noActivity.FENMIAN_ONE);
					intent.putExtras(bundle);
					startActivityForResult(intent, ONE_NO_SEARCH);
				}
			});
		}
		// 配种记录号：选过母猪后，从该猪可分娩的配种记录中选择
		ed_record_num.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The breeding-record list is per sow, so a sow must be chosen first.
				if (TextUtils.isEmpty(select_zzda_id)) {
					message("请先选择个体号！");
					return;
				}
				Intent intent = new Intent(NewBirthActivity.this, record_numActivity.class);
				intent.putExtra("viewType", 1);
				intent.putExtra("z_zzda_id", select_zzda_id);
				startActivityForResult(intent, RECORD_NUM_SEARCH);
			}
		});

		// 分娩日期默认是当前日期
		if ("".equals(select_birth_date)) {
			// In edit mode bindData runs after this and replaces the default with the record's
			// date.
			select_birth_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		}
		ed_birth_date.setText(select_birth_date);
		ed_birth_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The calendar popup passes the date through the static Constants.calDate: it is
				// set before opening and read back on dismiss.
				Constants.calDate = select_birth_date;
				new ShowCalendar(NewBirthActivity.this, ed_birth_date).setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						select_birth_date = Constants.calDate;
						ed_birth_date.setText(select_birth_date);
					}
				});
			}
		});

		// 活仔 = 健仔 + 弱仔 + 畸形；总仔 = 活仔 + 死胎 + 木乃伊
		TextWatcher countWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				countPiglets();
			}
		};
		// Every edit to one of the five counts recomputes both totals. setText calls from bindData
		// and clearData also go through here.
		for (EditText et : new EditText[]{ed_qualified, ed_weak, ed_deformity, ed_die, ed_mummy}) {
			et.addTextChangedListener(countWatcher);
		}
		// The first run shows 0 for both totals while the fields are empty.
		countPiglets();

		// 初生窝重须小于1000
		ed_first_w.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only the part before the decimal point is checked: "999.9" passes, "1000.5" is
				// cleared. Clearing fires this watcher again with an empty field, which passes, so
				// there is no loop.
				if (func.getInt(ed_first_w.getText().toString().split("\\.", -1)[0]) >= 1000) {
					message("请输入1-1000内整数或小数！");
					ed_first_w.setText("");
				}
			}
		});

		save_and_add_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Save-and-add applies to new records only; its row is hidden in edit mode.
				if (saveCheckValidity() && 1 == openType) {
					addSaving(9);
				}
			}
		});
		tv_birth_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (saveCheckValidity()) {
					if (1 == openType) {//新增分娩记录
						addSaving(10);
					} else if (2 == openType) {//修改分娩记录
						updateSaving();
					}
				}
			}
		});
	}

	private void countPiglets() {
		// Example: 10 healthy + 1 weak + 0 deformed = 11 live. With 1 stillborn and 0 mummified,
		// the total is 12.
		int live = func.getInt(ed_qualified.getText().toString()) + func.getInt(ed_weak.getText().toString())
				+ func.getInt(ed_deformity.getText().toString());
		int sum = live + func.getInt(ed_die.getText().toString()) + func.getInt(ed_mummy.getText().toString());
		select_live = String.valueOf(live);
		select_sum = String.valueOf(sum);
		tv_live_zz.setText(select_live);
		tv_sum_zz.setText(select_sum);
	}

	private void message(String msg) {
		builder = new CustomDialog.Builder(this);
		builder.setMessage(msg);
		builder.setTitle("提示信息");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * 按顺序校验表单，通过后把输入写入select_字段
	 */
	private boolean saveCheckValidity() {
		// One fixed id_key is refused before any field is checked.
		if (func.sInfo.getUsrinfo().getId_key().equals("907904")) {
			message("您是测试帐号，不允许数据操作！");
			return false;
		}
		// Checks run in form order and stop at the first failure, so only one message shows.
		select_one_no = ed_one_no.getText().toString();
		if ("".equals(select_one_no) || TextUtils.isEmpty(select_zzda_id)) {
			message("请选择个体号！");
			return false;
		}
		if (TextUtils.isEmpty(select_breed_id)) {
			message("该猪只未做配种记录");
			return false;
		}
		select_birth_date = ed_birth_date.getText().toString();
		if ("".equals(select_birth_date)) {
			message("请选择分娩日期！");
			return false;
		}
		// Skipped when the breeding record has no date. A birth date earlier than the breeding
		// date gives a negative interval.
		if (!TextUtils.isEmpty(select_breed_date)
				&& new GetiIntervalDays(select_breed_date, select_birth_date).getIntervalDays() < 0) {
			message("分娩日期不能早于配种日期！");
			return false;
		}
		select_birth_num = ed_birth_num.getText().toString();
		if ("".equals(select_birth_num)) {
			message("胎次不能为空！");
			return false;
		}
		select_dorm = ((Dict) sp_birth_dorm.getSelectedItem()).getId();
		select_dorm_nm = ((Dict) sp_birth_dorm.getSelectedItem()).getText();
		// With the second-dorm view, its values replace the spinner values read above.
		if (PushMessageService.IS_HAVE_SECOND) {
			select_dorm = mine_dorm.getDormId();
			select_dorm_nm = mine_dorm.getDormName();
		}
		if (TextUtils.isEmpty(select_dorm)) {
			message("请选择分娩舍栏！");
			return false;
		}
		select_birth_state = ((Dict) sp_birth_state.getSelectedItem()).getId();
		if ("".equals(select_birth_state)) {
			message("请选择分娩状态！");
			return false;
		}
		// Recounted so select_live and select_sum match the fields being sent. At least one piglet
		// is required.
		countPiglets();
		if (func.getInt(select_sum) <= 0) {
			message("请输入产仔数！");
			return false;
		}
		select_qualified = ed_qualified.getText().toString();
		select_weak = ed_weak.getText().toString();
		select_deformity = ed_deformity.getText().toString();
		select_die = ed_die.getText().toString();
		select_mummy = ed_mummy.getText().toString();
		select_first_w = ed_first_w.getText().toString();
		select_backfat = ed_backfat.getText().toString();
		return true;
	}

	/**
	 * 分娩记录的para_json（键为大写）
	 */
	private JSONObject birthJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("Z_ZZDA_ID", select_zzda_id);
		json.put("Z_ONE_NO", select_one_no);
		json.put("Z_BREED_ID", select_breed_id);
		json.put("Z_BIRTH_DATE", select_birth_date);
		json.put("Z_BIRTH_NUM", select_birth_num);
		json.put("Z_DORM_ZR", select_dorm);
		json.put("Z_BIRTH_STATE", select_birth_state);
		json.put("Z_QUALIFIED", select_qualified);
		json.put("Z_WEAK_ZZ", select_weak);
		json.put("Z_DEFORMITY", select_deformity);
		// The live and total counts are sent as computed, not as typed.
		json.put("Z_LIVE_ZZ", select_live);
		json.put("Z_DIE", select_die);
		json.put("Z_MUMMY", select_mummy);
		json.put("Z_SUM_ZZ", select_sum);
		json.put("Z_FIRST_W", select_first_w);
		json.put("Z_BACKFAT", select_backfat);
		json.put("Z_SOURCE", "1");
		return json;
	}

	/**
	 * @param funCode 10 保存后关闭，9 保存并新增
	 */
	private void addSaving(final int funCode) {
		dialogLoad = new CustomProgressDialog(this, "正在保存…", R.anim.frame);
		dialogLoad.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				NewBirthActivity.this.hideSoftInput();
				String para_json = "";
				try {
					JSONObject json = birthJson();
					// Org and entering-staff fields go only with a new record. Updates send
					// Z_ID_KEY instead.
					json.put("M_ORG_ID", func.sInfo.getUsrinfo().getM_org_id());
					json.put("Z_ORG_ID", func.sInfo.getUsrinfo().getZ_org_id());
					json.put("Z_DQ_JC", func.sInfo.getUsrinfo().getZ_dj_jc());
					json.put("Z_ENTERING_STAFF", func.sInfo.getUsrinfo().getId_key());
					para_json = json.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// This runs on the worker thread; the reply reaches the UI through handler.
				initSaveData("AddBirth", para_json, funCode);
			}
		}).start();
	}

	/**
	 * 修改分娩记录
	 */
	private void updateSaving() {
		dialogLoad = new CustomProgressDialog(this, "正在保存…", R.anim.frame);
		dialogLoad.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				NewBirthActivity.this.hideSoftInput();
				String para_json = "";
				try {
					JSONObject json = birthJson();
					json.put("Z_ID_KEY", select_id_key);
					para_json = json.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				F.out("para_json" + para_json);
				initSaveData("UpdateBirth", para_json, 11);
			}
		}).start();
	}

	/**
	 * 在工作线程中发送；失败时把请求保存到本地
	 */
	private void initSaveData(String url, String paras, int saveType) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("para_json", paras);
		// Empty for a new record; set to the record key only in edit mode.
		params.put("id_key", select_id_key);
		String result = func.sendPOSTRequest(url, params);
		if (result == null) {
			// The request is stored locally, and the null reply is still posted so the handler
			// shows the connection toast.
			saveFailedMsg(params, url);
		}
		Message msg = Message.obtain();
		msg.what = saveType;
		msg.obj = result;
		handler.sendMessage(msg);
	}

	public void saveFailedMsg(Object params, String url) {
		// The file name is this class name plus the org id, the same name deleteFile removes after
		// a successful save.
		className = this.getClass().getName();
		OutputUtil<SaveLocalEntity> output = new OutputUtil<SaveLocalEntity>();
		output.writeObjectIntoLocal(this, className + func.sInfo.getUsrinfo().getZ_org_id(),
				new SaveLocalEntity(url, (Map<String, String>) params));
	}

	/**
	 * 新增保存成功后提交记录
	 */
	private void saveSuccessAndSubmit(String jsonString, int msgWhat) {
		if (jsonString == null) {
			Toast.makeText(NewBirthActivity.this, R.string.connect_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			MyBaseEntity entity = func.getGson().fromJson(jsonString, MyBaseEntity.class);
			// The submit uses the saved record's id_key. msgWhat decides what getDataFormServer
			// does with the reply.
			if ("true".equals(entity.flag)) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("idkey", entity.id_key);
				params.put("type", "3");
				params.put("source", "1");
				presenter.getObject("ReferOrUnReferRecord", new MyBaseEntity(), params, msgWhat);
				Toast.makeText(NewBirthActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
				NewBirthActivity.this.deleteFile(className + func.sInfo.getUsrinfo().getZ_org_id());
				// Clears the sow and the counts for the next entry. After a plain save, the page
				// closes when the submit reply arrives.
				clearData();
			} else {
				message(entity.info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 修改保存成功：提交记录，把修改后的记录带回列表
	 */
	private void updateSuccessAndSubmit(String jsonStr) {
		if (jsonStr == null) {
			Toast.makeText(NewBirthActivity.this, R.string.connect_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		MyBaseEntity entity;
		try {
			entity = func.getGson().fromJson(jsonStr, MyBaseEntity.class);
		} catch (Exception e) {
			// A reply that cannot be parsed is treated like a connection failure.
			Toast.makeText(NewBirthActivity.this, R.string.connect_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		if ("true".equals(entity.flag)) {
			builder = new CustomDialog.Builder(NewBirthActivity.this);
			builder.setMessage("保存成功！");
			builder.setTitle("提示信息");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// The result goes back in the starting intent: the edited record under
					// newbirthVO, beside the original birthVO.
					Intent intent = getIntent();
					Bundle bundle = intent.getExtras();
					birth_item birthVO = bundle.getParcelable("birthVO");
					Map<String, String> params = new HashMap<String, String>();
					params.put("idkey", birthVO.getId_key());
					params.put("type", "3");
					params.put("source", "1");
					// The submit reply (11) also sets RESULT_OK and finishes in getDataFormServer.
					presenter.getObject("ReferOrUnReferRecord", new BaseEntity(), params, 11);
					birthVO.setZ_breed_id(select_breed_id);
					birthVO.setZ_breed_num(select_breed_num);
					birthVO.setZ_breed_date(select_breed_date);
					birthVO.setZ_yc_date(select_yc_date);
					birthVO.setZ_birth_date(select_birth_date);
					birthVO.setZ_birth_num(select_birth_num);
					birthVO.setZ_dorm_zr(select_dorm);
					birthVO.setZ_dorm_nm(select_dorm_nm);
					birthVO.setZ_birth_state(select_birth_state);
					// The state name comes from the local map, so the list can show it without a
					// reload.
					birthVO.setZ_birth_state_nm(DICT_BIRTH_STATE.get(select_birth_state));
					birthVO.setZ_qualified(select_qualified);
					birthVO.setZ_weak_zz(select_weak);
					birthVO.setZ_deformity(select_deformity);
					birthVO.setZ_live_zz(select_live);
					birthVO.setZ_die(select_die);
					birthVO.setZ_mummy(select_mummy);
					birthVO.setZ_sum_zz(select_sum);
					birthVO.setZ_first_w(select_first_w);
					birthVO.setZ_backfat(select_backfat);
					bundle.putParcelable("newbirthVO", birthVO);
					intent.putExtras(bundle);
					setResult(RESULT_OK, intent);
					finish();
				}
			});
			builder.create().show();
		} else if ("error".equals(entity.flag)) {
			message("服务器异常！");
		} else {
			message(entity.info);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled pickers and empty results change nothing.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		switch (requestCode) {
		case ONE_NO_SEARCH:
			one_no_item one_no = data.getExtras().getParcelable("one_noVO");
			select_zzda_id = one_no.getZ_zzda_id();
			select_one_no = one_no.getZ_one_no();
			ed_one_no.setText(select_one_no);
			select_dq_status = one_no.getZ_dq_status_nm();
			ed_dq_status.setText(select_dq_status);
			select_birth_num = nextParity(one_no.getZ_birth_num());
			ed_birth_num.setText(select_birth_num);
			// Choosing a sow also brings in her current breeding record and dorm.
			bindBreed(one_no.getZ_breed_id(), one_no.getZ_record_num(), one_no.getZ_breed_date(), one_no.getZ_yc_date());
			bindDorm(one_no.getZ_dq_dorm(), one_no.getZ_dq_dorm_nm());
			break;
		case RECORD_NUM_SEARCH:
			record_num_item record = data.getExtras().getParcelable("record_numVO");
			// Only the breeding record is replaced; sow, parity and dorm stay.
			bindBreed(record.getBreed_l_id_key(), record.getRecord_num(), record.getBreed_date(), record.getZ_yc_date());
			break;
		default:
			break;
		}
	}

	@Override
	public void getDataFormServer(BaseEntity entity, int type) {
		// 11 提交后关闭并通知列表刷新；9 保存并新增，只提示
		switch (type) {
		case 11:
			if (entity instanceof MyBaseEntity) {
				Toast.makeText(NewBirthActivity.this, ((MyBaseEntity) entity).info, Toast.LENGTH_SHORT).show();
			}
			setResult(RESULT_OK, getIntent());
			finish();
			break;
		case 9:
			Toast.makeText(this, ((MyBaseEntity) entity).info, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
