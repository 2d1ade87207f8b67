/*
 * Android screen for entering a new pregnancy-check record (openType 1) or editing one passed in
 * the launching intent as checkVO (openType 2). The shared select_* fields are filled from one of
 * three sources: a scanned archive id looked up on a worker thread, the animal picked in
 * one_noActivity, or the passed record. Each source also updates the widgets. On save,
 * saveCheckValidity copies the widgets into those fields, then addSaving or updateSaving posts
 * JSON from a worker thread and reports back to the handler ha under a message code. A successful
 * save is then submitted through the presenter with ReferOrUnReferRecord. Its callback,
 * getDataFormServer, either finishes the screen or keeps it open, depending on the code the save
 * carried.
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
import com.alrerel.activity.one_noActivity;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.MyBaseEntity;
import com.alrerel.bean.SaveLocalEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.bean.check_item;
import com.alrerel.bean.one_no_item;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements InterfaceGetElement so the presenter created below can deliver server replies to
 * getDataFormServer with the integer key that was passed to presenter.getObject.
 */
public class NewCheckActivity extends BaseActivity implements InterfaceGetElement {

	/**
	 * 标题
	 */
	private TextView tv_checkTitle;
	/**
	 * 返回按钮
	 */
	private ImageView iv_back;

	/**
	 * 耳号图标
	 */
	private ImageView iv_one_no;

	/**
	 * 个体耳号（档案编号）
	 */
	private TextView ed_one_no;

	/**
	 * 配种记录号
	 */
	private LinearLayout breed_num_linearlayout;

	/**
	 * 当前状态
	 */
	private EditText ed_dq_status;

	/**
	 * 繁殖性能胎次
	 */
	private EditText ed_birth_num;

	/**
	 * 
	 * 转入栏舍
	 */
	private Spinner sp_check_dorm_r;
	/**
	 * 
	 * 查母猪当前栏舍
	 */
	private Spinner sp_check_dorm;

	/**
	 * 
	 * 栏舍spinner
	 */
	private MineDormView mine_dorm;
	/**
	 * Dorm picker for the target dorm; it is shown only when PushMessageService.IS_HAVE_SECOND is
	 * set, and in that mode it replaces sp_check_dorm_r as the source of the target dorm at save
	 * time.
	 */
	private MineDormView mine_dorm_r;

	/**
	 * 
	 * 妊检日期
	 */
	private TextView ed_check_date;

	/**
	 * 妊检结果
	 */
	private Spinner sp_check_result;
	/**
	 * 子宫炎
	 */
	private Spinner sp_check_zgy;

	/**
	 * 备注
	 */
	private EditText ed_check_rem;
	/**
	 * Save-and-add button; its row is hidden in edit mode by initViews, and it saves with handler
	 * key 9 so the screen stays open for the next entry.
	 */
	private TextView save_and_add_btn;
	private TextView tv_breed_save;

	/**
	 * Created in onCreate on the UI thread, so the worker threads post their results here and
	 * every widget update happens on that thread; codes 9 and 12 are add results, 10 is an update
	 * result, 11 is the scan lookup.
	 */
	private Handler ha;
	/**
	 * Index of the edited row in the calling list, read from the intent; -1 when absent.
	 */
	private int position;
	// 栏舍查询容器
	private ArrayList<Dict> dorm = new ArrayList<Dict>();
	/**
	 * Both dorm lists start with a placeholder whose id is empty, so index 0 means nothing chosen
	 * and saveCheckValidity rejects it by the empty-id check.
	 */
	private ArrayList<Dict> dorm_r = new ArrayList<Dict>();
	/**
	 * 妊检结果查询容器
	 */
	private ArrayList<Dict> checkResultList = new ArrayList<Dict>();
	/**
	 * 子宫炎
	 */
	private ArrayList<Dict> zgyList = new ArrayList<Dict>();
	/**
	 * Request code for one_noActivity; onActivityResult only handles results that carry this code.
	 */
	private static final int ONE_NO_SEARCH = 1;

	/**
	 * 1 enables animal picking and addSaving, 2 loads checkVO in bindData and saves with
	 * updateSaving; -1 when the extra is missing, which enables neither save path.
	 */
	private int openType = -1;

	private String user = "zcgl";
	/**
	 * 扫描的档案编号
	 */
	private String scanner_zzda_id = "";

	// 选择后数据
	private String select_note_id = "";
	/**
	 * Row key of the edited record, taken from checkVO.getId_key() and sent as Z_ID_KEY on update.
	 */
	private String select_note_l_id = "";

	private String select_record_num = "";
	/**
	 * 档案编号
	 */
	private String select_zzda_id = "";
	/**
	 * 个体号
	 */
	private String select_one_no = "";
	/**
	 * 妊检日期
	 */
	private String select_check_date = "";
	/**
	 * 当前状态
	 */
	private String select_dq_status = "";
	/**
	 * 胎次
	 */
	private String select_birth_num = "";
	/**
	 * 配种记录id
	 */
	private String select_breed_id = "";
	/**
	 * 配种记录号
	 */
	private String select_breed_num = "";

	/**
	 * 配种日期
	 */
	private String select_breed_date = "";

	/**
	 * 妊检结果
	 */
	private String select_check_result = "";
	/**
	 * 妊检结果
	 */
	private String select_check_result_nm = "";

	/**
	 * 当前栏舍id
	 */
	private String select_check_dorm = "";
	/**
	 * 当前栏舍中文
	 */
	private String select_check_dorm_nm = "";
	/**
	 * 转入栏舍id
	 */
	private String select_check_dorm_r = "";
	/**
	 * 转入栏舍中文
	 */
	private String select_check_dorm_r_nm = "";
	/**
	 * 备注
	 */
	private String select_check_rem = "";
	/**
	 * Record being edited, set only by bindData in edit mode.
	 */
	private check_item checkVO;

	private String dict_id = "";
	/**
	 * Loop temporaries for building checkResultList from Constants.DICT_CHECK_RESULT.
	 */
	private String dict_text = "";
	/**
	 * 本地缓存文件名前缀
	 */
	protected String className="";
	/**
	 * Shared by the scan lookup and both save paths; the handler cancels it on every message,
	 * whatever the code.
	 */
	private CustomProgressDialog dialogLoad;
	/**
	 * Created with this activity as both context and callback target, so replies arrive in
	 * getDataFormServer.
	 */
	private PresenterInterface presenter=new PresenterInterface(this,this);
	/**
	 * Captured once at construction; its ids are written into every add request and into the local
	 * failure file name.
	 */
	private UserInfo usrinfo=func.getUserInfo();
	private String z_metritis;
	private String z_metritis_nm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// openType and position are read before super.onCreate because initViews and addEvent
		// branch on openType; the spinners configured further down must already be bound when
		// those lines run.
		setContentView(R.layout.newcheck);
		Tools.setNewBarColor(findViewById(R.id.bar),this);
		Intent intent = getIntent();
		openType = intent.getIntExtra("openType", -1);
		position = intent.getIntExtra("position", -1);
		super.onCreate(savedInstanceState);
		dorm.add(new Dict("", "请选择栏舍"));
		dorm_r.add(new Dict("", "请选择栏舍"));
		ha = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Any reply ends the loading state first, including replies that only show an
				// error.
				if (dialogLoad != null) {
					dialogLoad.cancel();
				}
				// Code 12 is an add from the plain save button; saveSuccessAndSubmit passes 12 on
				// so the later callback finishes the screen.
				if(msg.what==12){
					saveSuccessAndSubmit((String)msg.obj, msg.what);
				}
				// Code 11 carries the raw JSON string of the scan lookup; a null string means the
				// request itself failed and only shows the network toast.
				if (msg.what == 11) {
					String result = (String) msg.obj;
					if (result != null ) {
						try {
							JSONObject object = new JSONObject(result);
							String flag = object.getString("flag");
							if ("false".equals(flag)) {
								CustomDialogUtils.getInstance()
								.CostomDialog(NewCheckActivity.this, R.string.get_data_failed);
								return;
							} else if ("error".equals(flag)) {
								CustomDialogUtils.getInstance()
								.CostomDialog(NewCheckActivity.this, "服务器异常！");
								return;
							} else if ("true".equals(flag)) {
								JSONArray arr = object.getJSONArray("info");
								// Only the first row of info is used; any key missing from it
								// leaves the matching field with its previous value.
								if (arr.length() > 0) {
									JSONObject jo = arr.getJSONObject(0);
									String info=jo.toString();
									if (info.contains("z_zzda_id")) {
										select_zzda_id = jo.getString("z_zzda_id");
									}
									if (info.contains("z_one_no")) {
										select_one_no = jo.getString("z_one_no");
									}
									if (select_one_no != null
											&& !"".equals(select_one_no)) {
										ed_one_no.setText(select_one_no);
									}
									
									if (info.contains("z_breed_date")) {
										select_breed_date = jo
												.getString("z_breed_date");
									}
									if (info.contains("z_record_num")) {
										select_breed_num = jo
												.getString("z_record_num");
									}
									if (info.contains("z_dq_status_nm")) {
										select_dq_status = jo
												.getString("z_dq_status_nm");
									}
									if (select_dq_status != null
											&& !"".equals(select_dq_status)) {
										ed_dq_status
												.setText(select_dq_status);
									}
									if (info.contains("z_dq_dorm")) {
										select_check_dorm = jo
												.getString("z_dq_dorm");
									}
									if (info.contains("z_dq_dorm_nm")) {
										select_check_dorm_nm = jo
												.getString("z_dq_dorm_nm");
									}
									// Selects the dorm spinner entry whose id matches the animal's
									// current dorm; with no match the spinner keeps its current
									// selection, and the picker view is set either way so both
									// modes show the value.
									for (int i = 0; i < dorm.size(); i++) {
										if (dorm.get(i).getId()
												.equals(select_check_dorm)) {
											sp_check_dorm
													.setSelection(i, true);
											break;
										}								
									}
									mine_dorm.setText(select_check_dorm_nm);
									mine_dorm.setDormId(select_check_dorm);
									mine_dorm_r.setDormId(select_check_dorm_r);
									
									if (info.contains("z_birth_num")) {
										select_birth_num= jo
												.getString("z_birth_num");
									}
									if (select_birth_num != null
											&& !"".equals(select_birth_num)) {
										ed_birth_num.setText(select_birth_num);
									}
									if (info.contains("z_breed_id")) {
										select_breed_id = jo.getString("z_breed_id");
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						Toast.makeText(NewCheckActivity.this, R.string.net_failed, Toast.LENGTH_LONG)
								.show();
					}
				}
				// Code 10 is the parsed update reply; a null bean means either no response or a
				// body that Gson could not parse.
				if (msg.what == 10) {
					MyBaseEntity jsonBean = (MyBaseEntity) msg.obj;
					if (jsonBean == null) {
						Toast.makeText(NewCheckActivity.this, R.string.connect_failed,
								Toast.LENGTH_SHORT).show();
					} else {
						String flag = jsonBean.flag;
						if ("true".equals(flag)) {
							// The dialog's click handler does the rest of the update flow, so
							// nothing is submitted or returned until the user dismisses it.
							CustomDialogUtils.getInstance().CostomDialog(NewCheckActivity.this, "保存成功！", new CustomDialogUtils.OnCClickListener() {
								
								@Override
								public void onCClick(DialogInterface dialog, int which) {
									Intent intent = getIntent();
									Bundle bundle = intent.getExtras();
									// The original record and position are read again from the
									// launching intent so the edited copy can be sent back under
									// newcheckVO.
									check_item checkVO = (check_item) bundle.getSerializable("checkVO");
									int position = bundle.getInt("position");
									if (checkVO != null) {
										Map<String, String> params = new HashMap<String, String>();
										params.put("idkey", checkVO.getVou_id());
										params.put("type", "2");
										params.put("source", "1");
										// Submits the updated record with the same type and source
										// as the add path, under key 12.
										presenter.getObject("ReferOrUnReferRecord", new BaseEntity(), params, 12);
										checkVO.setZ_check_date(select_check_date);
										checkVO.setZ_record_nm(select_breed_num);
										checkVO.setZ_check_result_nm(select_check_result_nm);
										checkVO.setZ_dorm(select_check_dorm);
										checkVO.setZ_dorm_nm(select_check_dorm_nm);
										checkVO.setZ_dorm_zr(select_check_dorm_r);
										checkVO.setZ_dorm_zr_nm(select_check_dorm_r_nm);
										checkVO.setZ_remarks(select_check_rem);
										checkVO.setZ_metritis(z_metritis);
										checkVO.setZ_metritis_nm(z_metritis_nm);
										bundle.putSerializable("newcheckVO",
												checkVO);
									}
									// 将修改后的位置传递给列表，刷新界面
									bundle.putInt("position", position);
									intent.putExtras(bundle);
									// Finishes right after the submit call, so the list refreshes
									// from newcheckVO and position whatever the submit reply says.
									setResult(RESULT_OK, intent);
									NewCheckActivity.this.finish();
								}
							});
							
						} else if ("false".equals(flag)) {
							CustomDialogUtils.getInstance().CostomDialog(NewCheckActivity.this,
									jsonBean.info);
						} else if ("error".equals(flag)) {
							CustomDialogUtils.getInstance()
									.CostomDialog(NewCheckActivity.this, "服务器异常！");
						}
					}
				}
				// Code 9 is an add from the save-and-add button; key 9 makes the later callback
				// only show a toast, so the form stays open.
				if (msg.what == 9) {
					saveSuccessAndSubmit((String)msg.obj, msg.what);
				}
			}
		};

		// 初始化妊检结果
		Set<String> kets = Constants.DICT_CHECK_RESULT.keySet();
		// The order of the spinner entries follows the iteration order of DICT_CHECK_RESULT, so
		// any default selection depends on that map.
		Iterator<String> ir_dr_result = kets.iterator();
		while (ir_dr_result.hasNext()) {
			dict_id = ir_dr_result.next();
			dict_text = Constants.DICT_CHECK_RESULT.get(dict_id);
			checkResultList.add(new Dict(dict_id, dict_text));
		}
		ArrayAdapter<Dict> checkResultArrayAdapter = new ArrayAdapter<Dict>(
				NewCheckActivity.this, R.layout.simple_spinner_item,
				checkResultList);
		sp_check_result.setAdapter(checkResultArrayAdapter);
		
		// Index 0 is an empty placeholder, index 1 has id 0 and index 2 has id 1; bindData relies
		// on these positions when it calls setSelection(1) or setSelection(2).
		zgyList.add(new Dict("", "请选择"));
		zgyList.add(new Dict("0", "否"));
		zgyList.add(new Dict("1", "是"));
		ArrayAdapter<Dict> obserArrayAdapter = new ArrayAdapter<Dict>(
				NewCheckActivity.this, R.layout.simple_spinner_item,
				zgyList);
		sp_check_zgy.setAdapter(obserArrayAdapter);
				
		// The source list and the target list are filled with different filter strings, so the
		// target list can offer dorms that the source list does not.
		func.initDormMap("500285", dorm);
		func.initDormMap("531179,500285", dorm_r);
		ArrayAdapter<Dict> ct_dormArrayAdapter = new ArrayAdapter<Dict>(
				NewCheckActivity.this, R.layout.simple_spinner_item, dorm);
		sp_check_dorm.setAdapter(ct_dormArrayAdapter);

		ArrayAdapter<Dict> ct_dorm_rArrayAdapter = new ArrayAdapter<Dict>(
				NewCheckActivity.this, R.layout.simple_spinner_item, dorm_r);
		sp_check_dorm_r.setAdapter(ct_dorm_rArrayAdapter);
		
		// Must run before bindData because bindData writes into mine_dorm and mine_dorm_r in
		// two-dorm mode.
		secondDorm();
		bindData();
		// -----------------------------------------开始二维码赋值
		Intent intent_daily = getIntent();
		// 获取二维码档案编号
		try {
			// getExtras() is null when the intent carries no extras; the catch turns that into the
			// empty id and the early return below.
			scanner_zzda_id = intent_daily.getExtras().getString("new_zzda_id");
		} catch (Exception e) {
			scanner_zzda_id = "";
		}
		if (scanner_zzda_id == null || "".equals(scanner_zzda_id)) {
			return;
		}
		select_zzda_id = scanner_zzda_id;
		dialogLoad = new CustomProgressDialog(this, "正在加载…", R.anim.frame);
		dialogLoad.show();

		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the UI thread, and its result is handed back only through message 11.
				params.clear();
				params.put("z_zzda_id", select_zzda_id);
				String json = func.sendPOSTRequest(
						"checkInfoAddById",
						params);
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
	 * 页面回发时清空数据
	 */
	private void clearData() {
		ed_one_no.setText("");
		ed_dq_status.setText("");
		ed_birth_num.setText("");
		// Index 0 of each spinner is its placeholder or first entry, so the next entry starts from
		// an unselected form.
		sp_check_result.setSelection(0, true);
		sp_check_zgy.setSelection(0, true);
		sp_check_dorm.setSelection(0, true);
		sp_check_dorm_r.setSelection(0, true);
		ed_check_rem.setText("");
		mine_dorm.setText("");
		mine_dorm_r.setText("");
	}

	/**
	 * 
	 * 判断是否有二场
	 */
	private void secondDorm() {
		mine_dorm = (MineDormView) findViewById(R.id.mine_dorm);
		mine_dorm_r = (MineDormView) findViewById(R.id.mine_dorm_r);
		// In two-dorm mode the MineDormView pickers are shown, the spinner rows are hidden, and
		// saveCheckValidity reads dorm ids from the pickers instead of the spinners.
		if (PushMessageService.IS_HAVE_SECOND) {
			mine_dorm.setVisibility(View.VISIBLE);
			mine_dorm_r.setVisibility(View.VISIBLE);
			mine_dorm.setTvText("妊检栏舍：");
			mine_dorm_r.setTvText("转入栏舍：");
			mine_dorm.getListDorm("500285");
			mine_dorm_r.getListDorm("531179,500285");
			findViewById(R.id.check_dorm_linearlayout).setVisibility(View.GONE);
			findViewById(R.id.check_dorm_r_linearlayout).setVisibility(
					View.GONE);
		}
	}

	private void bindData() {
		// Only edit mode loads a record; getExtras() and checkVO must both be present or the calls
		// below throw.
		if (2 == openType) {
			checkVO = (check_item) getIntent().getExtras().getSerializable(
					"checkVO");

			select_zzda_id = checkVO.getZ_zzda_id();
			select_note_id = checkVO.getVou_id();
			select_note_l_id = checkVO.getId_key();
			select_check_date = checkVO.getZ_check_date();
			if (select_check_date != null && !"".equals(select_check_date)) {
				ed_check_date.setText(select_check_date);
			}
			select_breed_date = checkVO.getZ_breed_date();
			select_one_no = checkVO.getZ_one_no();
			if (select_one_no != null && !"".equals(select_one_no)) {
				ed_one_no.setText(select_one_no);
			}
			select_breed_num = checkVO.getZ_record_nm();
			select_breed_id = checkVO.getZ_record();			
			select_check_dorm = checkVO.getZ_dorm();

			if (!PushMessageService.IS_HAVE_SECOND) {
				for (int i = 0; i < dorm.size(); i++) {
					if (dorm.get(i).getId().equals(select_check_dorm)) {
						sp_check_dorm.setSelection(i, true);
						break;
					}
				}
			} else {
				mine_dorm.setText(checkVO.getZ_dorm_nm());
				mine_dorm.setDormId(select_check_dorm);
			}

			select_birth_num = checkVO.getZ_birth_num();
			if (select_birth_num != null && !"".equals(select_birth_num)) {
				ed_birth_num.setText(select_birth_num);
			}
			// The stored result is matched by display text, not by id, because the record holds
			// the name; with no text match the spinner stays on its first entry.
			select_check_result = checkVO.getZ_check_result_nm();
			for (int i = 0; i < checkResultList.size(); i++) {
				if (checkResultList.get(i).getText()
						.equals(select_check_result)) {
					sp_check_result.setSelection(i, true);
					break;
				}
			}
			
			z_metritis = checkVO.getZ_metritis();
			z_metritis_nm = checkVO.getZ_metritis_nm();			
			// Either the id or the name is enough, so a record holding only z_metritis_nm "是"
			// still selects index 2.
			if ("1".equals(z_metritis)||"是".equals(z_metritis_nm)) {
				sp_check_zgy.setSelection(2);
			} else if("0".equals(z_metritis)||"否".equals(z_metritis_nm)){
				sp_check_zgy.setSelection(1);
			}
			
			select_check_dorm = checkVO.getZ_dorm();
			// Indexes found in dorm are applied to sp_check_dorm, whose adapter holds the dorm
			// list. The loop just above already set this spinner from dorm.
			for (int i = 0; i < dorm.size(); i++) {
				if (dorm.get(i).getId().equals(select_check_dorm)) {
					sp_check_dorm.setSelection(i, true);
					break;
				}
			}
			select_check_dorm_r = checkVO.getZ_dorm_zr();
			// In spinner mode a target dorm that is missing from dorm_r leaves the placeholder
			// selected; in picker mode the stored name and id are shown as they are.
			if (!PushMessageService.IS_HAVE_SECOND) {
				for (int i = 0; i < dorm_r.size(); i++) {
					if (dorm_r.get(i).getId().equals(select_check_dorm_r)) {
						sp_check_dorm_r.setSelection(i, true);
						break;
					}
				}
			} else {
				mine_dorm_r.setText(checkVO.getZ_dorm_zr_nm());
				mine_dorm_r.setDormId(select_check_dorm_r);
			}

			select_check_rem = checkVO.getZ_remarks();
			if (select_check_rem != null && !"".equals(select_check_rem)) {
				ed_check_rem.setText(select_check_rem);
			}
		}
	}

	@Override
	public void addEvent() {
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewCheckActivity.this.finish();
			}
		});

		// Only add mode lets the user pick an animal; in edit mode the animal is fixed by the
		// passed record.
		if (1 == openType) {
			iv_one_no.setVisibility(View.VISIBLE);
			ed_one_no.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(NewCheckActivity.this,
							one_noActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("viewType", 2);
					intent.putExtras(bundle);
					startActivityForResult(intent, ONE_NO_SEARCH);
				}
			});

		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// Edit mode keeps the record's date because bindData ran earlier; otherwise today's date
		// is filled in, formatted as yyyy-MM-dd.
		if (select_check_date.equals("")) {
			select_check_date = format.format(new Date());
		}
		ed_check_date.setText(select_check_date);
		ed_check_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Constants.calDate is a static shared with ShowCalendar: it is seeded here and
				// read back when the popup closes, so the popup's choice reaches select_check_date
				// only through that field.
				Constants.calDate = select_check_date;
				new ShowCalendar(NewCheckActivity.this, ed_check_date)
						.setOnDismissListener(new PopupWindow.OnDismissListener() {
							@Override
							public void onDismiss() {
								select_check_date = Constants.calDate;
								ed_check_date.setText(select_check_date);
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
				// This button saves only in add mode; in edit mode its row is hidden anyway.
				if (1 == openType) {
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
				// 检测保存是否为修改保存
				if (2 == openType) {
					updateSaving();
				} else if (1 == openType) {
					addSaving(12);
				}
			}
		});
	}

	/**
	 * Checks run in order and stop at the first failure with a dialog; besides checking, it copies
	 * every widget value into the select_* fields that addSaving and updateSaving serialize, so it
	 * must run before either.
	 */
	private boolean saveCheckValidity() {
		// Saving is blocked for this one user id, which gets its own dialog instead of the normal
		// checks.
		if(usrinfo.getId_key().equals("907904")){
			CustomDialogUtils.getInstance().CostomDialogTestCount(this);
			return false;
		}
		select_check_date = ed_check_date.getText().toString();
		if (select_check_date.equals("")) {
			CustomDialogUtils.getInstance().CostomDialog(NewCheckActivity.this, "请选择妊检日期！");
			return false;
		}
		select_one_no = ed_one_no.getText().toString();
		if (select_one_no.equals("")) {
			CustomDialogUtils.getInstance().CostomDialog(NewCheckActivity.this, "请选择个体号！");
			return false;
		}
		// The breed record number has no input widget: it comes only from the scan lookup,
		// onActivityResult or bindData, so an animal with no breed record cannot be saved.
		if (TextUtils.isEmpty(select_breed_num)) {
			CustomDialogUtils.getInstance().CostomDialog(NewCheckActivity.this, "该猪只未做配种记录");
			return false;
		}
		select_birth_num = ed_birth_num.getText().toString();
		if (select_birth_num.equals("")) {
			CustomDialogUtils.getInstance().CostomDialog(NewCheckActivity.this, "胎次不能为空！");
			return false;
		}
		select_check_result = ((Dict)sp_check_result.getSelectedItem()).getId();
		select_check_result_nm = ((Dict)sp_check_result.getSelectedItem()).getText();
		if (select_check_result.equals("")) {
			CustomDialogUtils.getInstance().CostomDialog(NewCheckActivity.this, "请选择妊检结果！");
			return false;
		}
		z_metritis = ((Dict)sp_check_zgy.getSelectedItem()).getId();
		// Rejects the combination of this result id with metritis id 1, as the dialog text states;
		// any other pairing passes.
		if("500074".equals(select_check_result)&&"1".equals(z_metritis)){
			CustomDialogUtils.getInstance().CostomDialog(NewCheckActivity.this, "妊检结果为怀孕，子宫炎选项请选择否！");
			return false;
		}
		select_check_dorm = ((Dict) sp_check_dorm.getSelectedItem()).getId();
		select_check_dorm_nm = ((Dict) sp_check_dorm.getSelectedItem())
				.getText();
		select_check_dorm_r = ((Dict) sp_check_dorm_r.getSelectedItem()).getId();
		select_check_dorm_r_nm = ((Dict) sp_check_dorm_r.getSelectedItem()).getText();
		// Spinner values are read first and then overridden in two-dorm mode, so the pickers win
		// there; the target dorm is not required in either mode.
		if (PushMessageService.IS_HAVE_SECOND) {
			select_check_dorm = mine_dorm.getDormId();
			select_check_dorm_nm = mine_dorm.getDormName();
			select_check_dorm_r = mine_dorm_r.getDormId();
			select_check_dorm_r_nm = mine_dorm_r.getDormName();
		}

		if (select_check_dorm.equals("")) {
			CustomDialogUtils.getInstance().CostomDialog(NewCheckActivity.this,
					"请选择妊检栏舍！");
			return false;
		}
		
		select_check_rem = ed_check_rem.getText().toString();

		return true;
	}

	/**
	 * 保存妊检记录
	 * 
	 * @param handler_key
	 *            保存完成后通知主页面进行保存标识
	 */
	private void addSaving(final int handler_key) {
		// handler_key is 9 or 12 and is passed unchanged through ha, saveSuccessAndSubmit and the
		// presenter, so it decides the final behaviour.
		dialogLoad = new CustomProgressDialog(NewCheckActivity.this, "正在保存…",
				R.anim.frame);
		dialogLoad.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				hideSoftInput();
				// A breed id from the lookup or picker may be null; it is sent as an empty string
				// rather than the text null.
				if (select_breed_id == null) {
					select_breed_id = "";
				}
				;
				StringBuilder sb = new StringBuilder();
				sb.append("{");
				sb.append("\"M_ORG_ID\":");
				sb.append("\"" + usrinfo.getM_org_id() + "\"");
				sb.append(",");
				sb.append("\"Z_ORG_ID\":");
				sb.append("\""+usrinfo.getZ_org_id()+"\"");
				sb.append(",");
				sb.append("\"Z_DQ_JC\":");
				sb.append("\"" + usrinfo.getZ_dj_jc() + "\"");
				sb.append(",");
				sb.append("\"Z_ZZDA_ID\":");
				// These values are placed between quotes without escaping, unlike the two quoted
				// fields below.
				sb.append("\"" + select_zzda_id + "\"");
				sb.append(",");
				sb.append("\"Z_ONE_NO\":");
				sb.append("\"" + select_one_no + "\"");
				sb.append(",");
				sb.append("\"Z_BREED_ID\":");
				sb.append("\"" + select_breed_id + "\"");
				sb.append(",");
				sb.append("\"Z_CHECK_DATE\":");
				sb.append("\"" + select_check_date + "\"");
				sb.append(",");
				sb.append("\"Z_DORM\":");
				sb.append("\"" + select_check_dorm + "\"");
				sb.append(",");
				sb.append("\"Z_DORM_ZR\":");
				sb.append("\"" + select_check_dorm_r + "\"");
				sb.append(",");
				sb.append("\"Z_CHECK_RESULT\":");
				sb.append("\"" + select_check_result + "\"");
				sb.append(",");
				sb.append("\"Z_REMS\":");
				// 用户输入需转义，避免破坏JSON结构
				sb.append(JSONObject.quote(select_check_rem));
				sb.append(",");
				sb.append("\"Z_BIRTH_NUM\":");
				sb.append(JSONObject.quote(select_birth_num));
				sb.append(",");
				sb.append("\"Z_ENTERING_STAFF\":");
				sb.append("\"" + usrinfo.getId_key() + "\"");
				sb.append(",");
				sb.append("\"Z_METRITIS\":");
				sb.append("\"" + z_metritis + "\"");
				sb.append(",");
				sb.append("\"Z_SOURCE\":\"1\"");
				sb.append("}");
				DebugLog.out(sb.toString());
				Map<String, String> params = new HashMap<String, String>();
				params.put("para_json", sb.toString());
				String result = func.sendPOSTRequest("AddCheck", params);
				// A null result means the request failed; the parameters are written to local
				// storage and the null is still sent, so the handler shows the connect-failed
				// toast.
				if(result==null){
					saveFailedMsg(params,"AddCheck");
				}
				Message m = Message.obtain();
				m.what = handler_key;
				m.obj = result;
				ha.sendMessage(m);
			}
		}).start();
	}

	/**
	 * 修改保存妊检记录
	 */
	private void updateSaving() {
		dialogLoad = new CustomProgressDialog(NewCheckActivity.this, "正在保存…",
				R.anim.frame);
		dialogLoad.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Same request shape as the add path but keyed by the record's voucher and row
				// ids, with no org, animal or staff fields.
				hideSoftInput();
				if (select_breed_id == null) {
					select_breed_id = "";
				}
				;
				StringBuilder sb = new StringBuilder();
				sb.append("{");
				sb.append("\"Z_VOU_ID\":");
				sb.append("\"" + select_note_id + "\"");
				sb.append(",");
				sb.append("\"Z_ID_KEY\":");
				sb.append("\"" + select_note_l_id + "\"");
				sb.append(",");
				sb.append("\"Z_BREED_ID\":");
				sb.append("\"" + select_breed_id + "\"");
				sb.append(",");
				sb.append("\"Z_CHECK_DATE\":");
				sb.append("\"" + select_check_date + "\"");
				sb.append(",");
				sb.append("\"Z_DORM\":");
				sb.append("\"" + select_check_dorm + "\"");
				sb.append(",");
				sb.append("\"Z_DORM_ZR\":");
				sb.append("\"" + select_check_dorm_r + "\"");
				sb.append(",");
				sb.append("\"Z_CHECK_RESULT\":");
				sb.append("\"" + select_check_result + "\"");
				sb.append(",");
				sb.append("\"Z_REMS\":");
				// 用户输入需转义，避免破坏JSON结构
				sb.append(JSONObject.quote(select_check_rem));
				sb.append(",");
				sb.append("\"Z_METRITIS\":");
				sb.append("\"" + z_metritis + "\"");
				sb.append(",");
				sb.append("\"Z_SOURCE\":\"1\"");
				sb.append("}");
				DebugLog.out(sb.toString());
				Map<String, String> params = new HashMap<String, String>();
				params.put("para_json", sb.toString());
				// The voucher id is sent both inside the JSON and as its own id_key parameter.
				params.put("id_key", select_note_id);
				String result = func.sendPOSTRequest("UpdateCheck", params);
				if(result==null){
					saveFailedMsg(params,"UpdateCheck");
				}
				MyBaseEntity jsonBean = null;
				try {
					// Parsing happens on the worker thread; Gson returns null for a null input,
					// which the handler reports as a connection failure.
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
	 * @param obj 待保存对象，约定为传递给接口的参数map
	 * @param type 保存的接口类别
	 */
	public void saveFailedMsg(Object obj,String type){
		// The file is named by the class name plus the user's org id, so each org gets one file
		// and a later failure for the same org writes to the same name.
		className = getClass().getName();
		OutputUtil<Map<String, String>> output=new OutputUtil<Map<String, String>>();
		output.writeObjectIntoLocal(NewCheckActivity.this, className+usrinfo.getZ_org_id(),new SaveLocalEntity(type,(Map<String, String>) obj));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Ignores cancelled or unrelated results; a RESULT_OK with this code must carry one_noVO
		// in its extras.
		if (requestCode == ONE_NO_SEARCH && resultCode == RESULT_OK
				&& null != data) {
			one_no_item bundleVO = (one_no_item) data.getExtras()
					.getParcelable("one_noVO");
			select_one_no = bundleVO.getZ_one_no();
			if (select_one_no != null && !"".equals(select_one_no)) {
				ed_one_no.setText(select_one_no);
			}
			select_zzda_id = bundleVO.getZ_zzda_id();

			select_birth_num = bundleVO.getZ_birth_num();
			if (select_birth_num != null && !"".equals(select_birth_num)) {
				ed_birth_num.setText(select_birth_num);
			}
			select_dq_status = bundleVO.getZ_dq_status_nm();
			if (select_dq_status != null && !"".equals(select_dq_status)) {
				ed_dq_status.setText(select_dq_status);
			}

			// The animal's current dorm becomes the default source dorm in both the spinner and
			// the picker view, whichever one is visible.
			select_check_dorm = bundleVO.getZ_dq_dorm();
			select_check_dorm_nm = bundleVO.getZ_dq_dorm_nm();
			for (int i = 0; i < dorm.size(); i++) {
				if (dorm.get(i).getId().equals(select_check_dorm)) {
					sp_check_dorm.setSelection(i, true);
					break;
				}
			}
			mine_dorm.setText(select_check_dorm_nm);
			select_breed_id = bundleVO.getZ_breed_id();
			// These are the breed fields that saveCheckValidity requires and addSaving sends.
			select_breed_num = bundleVO.getZ_record_num();
			select_breed_date = bundleVO.getZ_breed_date();
			mine_dorm.setDormId(select_check_dorm);
		}
	}

	@Override
	public void initViews() {
		tv_checkTitle = (TextView) findViewById(R.id.breed_title);
		tv_checkTitle.setText("妊检记录");
		iv_back = (ImageView) findViewById(R.id.back);
		iv_one_no = (ImageView) findViewById(R.id.img_one_no);
		ed_check_date = (TextView) findViewById(R.id.dt_check_date);
		ed_one_no = (TextView) findViewById(R.id.check_one_no);
		breed_num_linearlayout = (LinearLayout) findViewById(R.id.breed_num_linearlayout);
		ed_dq_status = (EditText) findViewById(R.id.currentStatus);
		ed_birth_num = (EditText) findViewById(R.id.birthNum);

		sp_check_result = (Spinner) findViewById(R.id.sp_check_result);
		sp_check_zgy = (Spinner) findViewById(R.id.sp_check_zgy);
		sp_check_dorm = (Spinner) findViewById(R.id.check_dorm);
		sp_check_dorm_r = (Spinner) findViewById(R.id.sp_check_dorm_r);
		ed_check_rem = (EditText) findViewById(R.id.breed_remarks);
		save_and_add_btn = (TextView) findViewById(R.id.save_and_add_btn);
		tv_breed_save = (TextView) findViewById(R.id.breed_save);
		LinearLayout save_and_add_ll = (LinearLayout) findViewById(R.id.save_add_add_ll);
		// Edit mode has only the plain save button, so the save-and-add row is hidden.
		if (2 == openType) {
			save_and_add_ll.setVisibility(View.GONE);
		}
	}

	/**
	 * 数据保存成功处理
	 * 
	 * @param result
	 *            保存结果
	 * @param key
	 *            接口通知标识
	 */
	private void saveSuccessAndSubmit(String result, int key) {
		try {
			if (result != null) {
				// The response must be JSON with a flag field; a parse failure or null bean ends
				// in the empty catch below, with no message.
				MyBaseEntity jsonBean = func.getGson().fromJson(result, MyBaseEntity.class);
				if ("true".equals(jsonBean.flag)) {
					/**
					 * 保存成功 提交
					 * */
					Map<String, String> params = new HashMap<String, String>();
					// Submits the new record under the id_key the add reply returned, with key 9
					// or 12 passed through to getDataFormServer.
					params.put("idkey",jsonBean.id_key);
					params.put("type", "2");
					params.put("source", "1");
					presenter.getObject("ReferOrUnReferRecord", new MyBaseEntity(), params,
							key);
					// Removes the local failure file for this org after a successful save, using
					// the same name pattern as saveFailedMsg.
					deleteFile(className + usrinfo.getZ_org_id());
					Toast.makeText(NewCheckActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
					// The form is cleared right away for both keys, before the submit reply
					// arrives.
					clearData();
				} else {
					CustomDialogUtils.getInstance().CostomDialog(NewCheckActivity.this,
							jsonBean.info);
				}
			} else {
				Toast.makeText(NewCheckActivity.this, R.string.connect_failed,
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void getData() {
		
	}

	@Override
	public void getDataFormServer(BaseEntity entity, int type) {
		// Key 9 comes from save-and-add and only shows the server's message, so the cleared form
		// stays open.
		if (type == 9) {
			Toast.makeText(NewCheckActivity.this, ((MyBaseEntity) entity).info,
					Toast.LENGTH_SHORT).show();
		} else if (type == 12) {
			// Key 12 shows the message, then returns RESULT_OK with the original intent so the
			// previous screen reloads, and closes.
			Toast.makeText(NewCheckActivity.this, ((MyBaseEntity) entity).info,
					Toast.LENGTH_SHORT).show();

			// 通知上一页面刷新
			setResult(RESULT_OK, getIntent());
			NewCheckActivity.this.finish();
		}
	}

	@Override
	public void setData() {
		
	}
}
