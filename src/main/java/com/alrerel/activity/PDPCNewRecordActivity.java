/*
 * Adds or edits one batch stock-count record. The form collects the batch, pen, pig type, date,
 * stock and counted head counts and weights, and remarks. On save it builds a master map and a
 * details map and sends them through the inherited presenter. openType 1 means add and openType 2
 * means modify, where the form is pre-filled from the passed-in record. Server replies come back
 * through getDataFormServer or the inherited add/update result hooks, and the finished record is
 * returned to the caller under "result_to_search".
 */
package com.alrerel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alrerel.bean.AddResultInfo;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.PCList;
import com.alrerel.bean.UserInfo;
import com.alrerel.bean.YMCheckEntity;
import com.alrerel.method.Constants;
import com.alrerel.method.Dict;
import com.alrerel.method.func;
import com.zhuok.alrerel.R;
import com.zhy.view.MineEdLlView;
import com.zhy.view.MineTitleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 盘点批次新增修改
 */

public class PDPCNewRecordActivity extends NewRecordActivity {
	/**
	 * Each MineEdLlView wraps a label with a text view, edit text or spinner; the code reaches the
	 * inner widget through getTextView, getEditText or getSpinner.
	 */
	private MineEdLlView pcTextView ;
	private MineEdLlView dormSpView;
	private MineEdLlView pigTpyeSpView;
	private MineEdLlView dateTextView;
	private MineEdLlView kcNumEdView;
	private MineEdLlView pdNumEdView;
	private MineEdLlView kcWeightEdView;
	private MineEdLlView pdWeightEdView;
	private MineEdLlView remsEdView;
	private TextView saveView;
	//选择完批次后,保存批次的对象
	private PCList.PCItem pcItem;
	/**
	 * Today's date as yyyy-MM-dd, shown by default and passed to the date picker as its starting
	 * value.
	 */
	private String curDate;
	//是否选择了不同批次
	private boolean isCheckPc = false;
	/**
	 * Request code for the batch picker, matched again in onActivityResult.
	 */
	private static final int PC_SEARCH = 1;
	/**
	 * These maps are reused across saves, and each build overwrites the same keys rather than
	 * starting from empty maps.
	 */
	private Map<String,String> addMap = new HashMap<String,String>();
	private Map<String,String> updateMap = new HashMap<String,String>();
	private Map<String,String> masterMap = new HashMap<String,String>();
	private Map<String,String> detailsMap = new HashMap<String,String>();

	//定义实体类等信息
	private int z_sys_kcs;
	/**
	 * Together with z_sys_kcs, these hold the stock count, counted count, stock weight and counted
	 * weight parsed from the form on each save click; the request builders and result hooks read
	 * them afterwards.
	 */
	private int z_phy_kcs;
	private double z_weight;
	private double z_phy_wg;
	/**
	 * Record passed in as "modifyItem". It is null in add mode, and in modify mode
	 * updateResultToActivity writes the edited values back into this same object.
	 */
	private YMCheckEntity.YMCheckItem updateItem;

	/**
	 * 修改一条记录中保留的盘点信息，用于修改时判断
	 */
	private int updateZ_sys_ckcs;
	private int updateZ_phy_ckcs;
	private double updateZ_weight_count;
	private double updateZ_phy_zwg;
	private int updateZ_sys_kcs;
	private int updateZ_phy_kcs;
	private Double updateZ_weight;
	private Double updateZ_phy_wg;

	@Override
	public void setLayout() {
		super.setLayout();
		setContentView(R.layout.activity_pdpcnew_record);
		// Falls back to -1 when the extra is missing, which matches neither the add (1) nor the
		// modify (2) branches below.
		openType = getIntent().getIntExtra("openType", -1);
		updateItem = (YMCheckEntity.YMCheckItem)getIntent().getSerializableExtra("modifyItem");
		oneOrPCType = 2;
	}

	@Override
	public void initViews() {
		super.initViews();
		pcTextView = (MineEdLlView) findViewById(R.id.pd_new_pc_record_pc_code);
		dormSpView = (MineEdLlView) findViewById(R.id.pd_new_pc_record_dorm);
		pigTpyeSpView = (MineEdLlView) findViewById(R.id.pd_new_pc_record_pig_type);
		dateTextView = (MineEdLlView) findViewById(R.id.pd_new_pc_record_date);
		kcNumEdView = (MineEdLlView) findViewById(R.id.pd_new_pc_record_kc_num);
		pdNumEdView = (MineEdLlView) findViewById(R.id.pd_new_pc_record_pd_num);
		kcWeightEdView = (MineEdLlView) findViewById(R.id.pd_new_pc_record_kc_weight);
		pdWeightEdView = (MineEdLlView) findViewById(R.id.pd_new_pc_record_pd_weight);
		remsEdView = (MineEdLlView) findViewById(R.id.pd_new_pc_record_remarks);
		saveView = (TextView) findViewById(R.id.breed_save);

		// Filling both spinners before BindData runs lets it select the saved pen and pig type.
		setSpinnerView(dormSpView.getSpinner(), getDormList());
		// An empty pig-type dictionary is requested first, and the spinner is then filled when the
		// dictionary reply (id 8) is handled in getDataFormServer.
		if (Constants.DICT_PD_PIG_TYPE.size() == 0){
			initDICT_PD_PIG_TYPE();
		}else{
			setSpinnerView(pigTpyeSpView.getSpinner(), getPDPigTypeList());
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		curDate = sdf.format(System.currentTimeMillis());
		dateTextView.getTextView().setText(curDate);

		//如果是从修改点过来的，Titile名字修改
		if (openType == 2) {
			((MineTitleView) findViewById(R.id.mine_title)).setTitleName("修改批次盘点记录");
			// If the pig-type dictionary was still empty here, BindData's selection loop finds
			// nothing, and the id-8 reply selects the saved type later.
			BindData();
		}
	}

	@Override
	public void setData() {
		super.setData();
	}

	@Override
	public void getData() {
		super.getData();
	}

	//事件处理
	@Override
	public void addEvent() {
		super.addEvent();
		dateTextView.getTextView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setDateView(dateTextView, curDate);
			}
		});

		pcTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PDPCNewRecordActivity.this, PCListActivity.class);
				startActivityForResult(intent, PC_SEARCH);
			}
		});

		// Inherited "save and add" button, which only acts in add mode; it uses request id 16 so
		// the reply clears the form for the next entry.
		saveAddBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!checkValidity()) return;
				// An empty stock count or weight becomes 0. The counted count and weight cannot be
				// empty here because checkValidity requires them.
				z_sys_kcs = TextUtils.isEmpty(kcNumEdView.getEditText().getText().toString()) ? 0 : Integer.parseInt(kcNumEdView.getEditText().getText().toString());
				z_phy_kcs = TextUtils.isEmpty(pdNumEdView.getEditText().getText().toString()) ? 0 : Integer.parseInt(pdNumEdView.getEditText().getText().toString());
				z_weight = TextUtils.isEmpty(kcWeightEdView.getEditText().getText().toString()) ? 0.00 : Double.parseDouble(kcWeightEdView.getEditText().getText().toString());
				z_phy_wg = TextUtils.isEmpty(pdWeightEdView.getEditText().getText().toString()) ? 0.00 : Double.parseDouble(pdWeightEdView.getEditText().getText().toString());
				if (openType == 1){
					//执行网络查询
					presenter.getObject("saveMonthPd", addEntity,initAddJsonParm(), 16);
				}

			}
		});

		// Plain save: it adds with id 1 or updates with id 2 depending on openType.
		saveView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!checkValidity()) return;
				z_sys_kcs = TextUtils.isEmpty(kcNumEdView.getEditText().getText().toString()) ? 0 : Integer.parseInt(kcNumEdView.getEditText().getText().toString());
				z_phy_kcs = TextUtils.isEmpty(pdNumEdView.getEditText().getText().toString()) ? 0 : Integer.parseInt(pdNumEdView.getEditText().getText().toString());
				z_weight = TextUtils.isEmpty(kcWeightEdView.getEditText().getText().toString()) ? 0.00 : Double.parseDouble(kcWeightEdView.getEditText().getText().toString());
				z_phy_wg = TextUtils.isEmpty(pdWeightEdView.getEditText().getText().toString())? 0.00 : Double.parseDouble(pdWeightEdView.getEditText().getText().toString());
				if (openType == 1) {
					//执行网络查询
					presenter.getObject("saveMonthPd", addEntity,initAddJsonParm(), 1);//保存
				} else if (openType == 2) {
					//执行网络查询
					presenter.getObject("updateMonthPd", myBaseEntity, initUpdateJsonParm(), 2);
				}
			}
		});
	}


	//验证输入数据合法性
	private boolean checkValidity() {
		// A null user is compared as an empty string, so it passes this first check.
		UserInfo userInfo=func.getUserInfo();
		// The id_key is compared with a fixed value; for that user, saving is blocked with a
		// warning dialog.
		if ("907904".equals(userInfo == null ? "" : userInfo.getId_key())){
			showDialogWarning();
			return false;
		}

		// Checks run in form order and stop at the first missing field, naming it in the dialog.
		// Stock count and stock weight are optional.
		if (TextUtils.isEmpty(dateTextView.getTextView().getText().toString())) {
			showDialogMust("盘点日期");
			return false;
		}
		if (TextUtils.isEmpty(pcTextView.getTextView().getText().toString())) {
			showDialogMust("批次编号");
			return false;
		}
		// A spinner item whose id is "-1" counts as nothing chosen.
		if (((Dict) dormSpView.getSpinner().getSelectedItem()).getId().equals("-1")) {
			showDialogMust("舍栏");
			return false;
		}
		if (((Dict) pigTpyeSpView.getSpinner().getSelectedItem()).getId().equals("-1")){
			showDialogMust("猪只类型");
			return false;
		}
		if (TextUtils.isEmpty(pdNumEdView.getEditText().getText().toString())){
			showDialogMust("盘点头数");
			return false;
		}
		if (TextUtils.isEmpty(pdWeightEdView.getEditText().getText().toString())){
			showDialogMust("盘点重量");
			return false;
		}
		return true;
	}

	//绑定修改传过来的数据
	private void BindData() {
		pcTextView.getTextView().setText(updateItem.getZ_batch_nm());
		bindDorm(dormSpView, updateItem.getZ_dorm());
		ArrayList<Dict> pdPigTypeList = getPDPigTypeList();
		for (int i = 0; i < pdPigTypeList.size(); i++) {
			// Dictionary ids are strings, so each is parsed and compared with the record's int pig
			// type. If no id matches, the spinner keeps its current position.
			if (Integer.parseInt(pdPigTypeList.get(i).getId()) == updateItem.getZ_pig_type()) {
				pigTpyeSpView.getSpinner().setSelection(i, true);
				break;
			}
		}
		dateTextView.getTextView().setText(updateItem.getZ_pd_date());
		kcNumEdView.getEditText().setText(updateItem.getZ_sys_kcs()+"");
		pdNumEdView.getEditText().setText(updateItem.getZ_phy_kcs()+"");
		kcWeightEdView.getEditText().setText(updateItem.getZ_weight());
		pdWeightEdView.getEditText().setText(updateItem.getZ_phy_wg());
		remsEdView.getEditText().setText(updateItem.getZ_rems());

		//保存修改之前的库存字段在日后修改时用于判断，更新系统库存字段
		updateZ_sys_ckcs = TextUtils.isEmpty(updateItem.getZ_sys_ckcs())?0:Integer.parseInt(updateItem.getZ_sys_ckcs());
		updateZ_phy_ckcs = TextUtils.isEmpty(updateItem.getZ_phy_ckcs())?0:Integer.parseInt(updateItem.getZ_phy_ckcs());
		updateZ_weight_count = TextUtils.isEmpty(updateItem.getZ_weight_count())?0.00:Double.parseDouble(updateItem.getZ_weight_count());
		updateZ_phy_zwg = TextUtils.isEmpty(updateItem.getZ_phy_zwg())?0.00:Double.parseDouble(updateItem.getZ_phy_zwg());
		// The detail's own previous values. They are subtracted from the voucher totals above when
		// the edited values are sent.
		updateZ_sys_kcs = TextUtils.isEmpty(updateItem.getZ_sys_kcs())?0:Integer.parseInt(updateItem.getZ_sys_kcs());
		updateZ_phy_kcs = TextUtils.isEmpty(updateItem.getZ_phy_kcs())?0:Integer.parseInt(updateItem.getZ_phy_kcs());
		updateZ_weight = TextUtils.isEmpty(updateItem.getZ_weight())?0.00:Double.parseDouble(updateItem.getZ_weight());
		updateZ_phy_wg = TextUtils.isEmpty(updateItem.getZ_phy_wg())?0.00:Double.parseDouble(updateItem.getZ_phy_wg());
	}



	//初始化添加盘点批次的请求转递参数
	private Map<String,String> initAddJsonParm(){
		// The differences are counted minus stock. For example, a stock count of 100 and a counted
		// count of 98 give -2.
		int z_is_cku = z_phy_kcs - z_sys_kcs;
		double z_is_zwg = z_phy_wg - z_weight;
		UserInfo userInfo = func.getUserInfo();
		// Left empty for a new record; addResultToActivity later takes id_key, vou_id and the
		// record number from the server's reply.
		masterMap.put("id_key","");
		masterMap.put("z_record_num","");
		masterMap.put("z_org_id",userInfo == null ? "" : userInfo.getZ_org_id());
		masterMap.put("m_org_id",userInfo == null ? "" : userInfo.getM_org_id());
		masterMap.put("z_if_batch","2");
		masterMap.put("z_zxr",userInfo == null ? "" : userInfo.getId());
		masterMap.put("z_zxr_nm", userInfo == null ? "" : userInfo.getUsername());
		masterMap.put("audit_mark","9");
		masterMap.put("z_jz","0");
		masterMap.put("z_dorm",((Dict) dormSpView.getSpinner().getSelectedItem()).getId());
		masterMap.put("z_dorm_nm",((Dict) dormSpView.getSpinner().getSelectedItem()).getText());
		masterMap.put("z_pd_date",dateTextView.getTextView().getText().toString());
		// A new voucher holds this one detail, so its totals equal the detail's own values.
		masterMap.put("z_sys_ckcs",z_sys_kcs+"");
		masterMap.put("z_phy_ckcs",z_phy_kcs+"");
		masterMap.put("z_weight_count",z_weight+"");
		masterMap.put("z_phy_zwg",z_phy_wg+"");
		masterMap.put("z_is_cku",z_is_cku+"");
		masterMap.put("z_is_zwg",z_is_zwg+"");
		masterMap.put("z_rems",remsEdView.getEditText().getText().toString());
		masterMap.put("z_source","1");

		detailsMap.put("id_key","");
		detailsMap.put("vou_id","");
		// pcItem is set only by picking a batch or by the id-15 reply. In add mode the batch text
		// is filled only from pcItem, so the batch check in checkValidity ensures pcItem exists
		// here.
		detailsMap.put("z_batch_id",pcItem.getId_key()+"");
		detailsMap.put("z_batch_nm",pcItem.getZ_pc_no());
		detailsMap.put("z_pig_type",((Dict) pigTpyeSpView.getSpinner().getSelectedItem()).getId());
		detailsMap.put("z_pig_type_nm",((Dict) pigTpyeSpView.getSpinner().getSelectedItem()).getText());
		detailsMap.put("z_sys_kcs",z_sys_kcs + "");
		detailsMap.put("z_phy_kcs",z_phy_kcs + "");
		detailsMap.put("z_weight",z_weight + "");
		detailsMap.put("z_phy_wg",z_phy_wg + "");
		detailsMap.put("z_is_ku",z_is_cku + "");
		detailsMap.put("z_is_wg",z_is_zwg + "");


		// The master map is sent as JSON built by the shared Gson, and the details map is
		// formatted by func.getJSONStr.
		addMap.put("master",func.getGson().toJson(masterMap));
		addMap.put("details",func.getJSONStr(detailsMap,1));

		return addMap;
	}

	//初始化修改盘点批次的请求转递参数
	private Map<String,String> initUpdateJsonParm(){
		// Each total swaps this detail's old value for the new one. For example, a stock total of
		// 300 with this detail changing from 100 to 120 becomes 300 - 100 + 120 = 320. The master
		// differences are then taken from the new totals.
		int updateSysCkcs = updateZ_sys_ckcs - updateZ_sys_kcs + z_sys_kcs;
		int updatePhyCkcs = updateZ_phy_ckcs - updateZ_phy_kcs + z_phy_kcs;
		double updateWeightCount = updateZ_weight_count - updateZ_weight + z_weight;
		double updatePhyZwg = updateZ_phy_zwg- updateZ_phy_wg + z_phy_wg;

		masterMap.put("z_sys_ckcs",updateSysCkcs+"");
		masterMap.put("z_phy_ckcs",updatePhyCkcs+"");
		masterMap.put("z_weight_count",updateWeightCount+"");
		masterMap.put("z_phy_zwg",updatePhyZwg+"");
		masterMap.put("z_is_cku",(updatePhyCkcs - updateSysCkcs)+"");
		masterMap.put("z_is_zwg",(updatePhyZwg - updateWeightCount)+"");

		UserInfo userInfo = func.getUserInfo();

		// The master key is the voucher id, while the detail's id_key below is the record's own
		// id.
		masterMap.put("id_key",updateItem.getVou_id());
		masterMap.put("z_record_num",updateItem.getZ_record_num());
		masterMap.put("z_org_id",updateItem.getZ_org_id()+"");
		masterMap.put("m_org_id",userInfo == null ? "" : userInfo.getM_org_id());
		masterMap.put("z_if_batch","2");
		masterMap.put("z_zxr",updateItem.getZ_zxr()+"");
		masterMap.put("z_zxr_nm",updateItem.getZ_zxr_nm());
		masterMap.put("audit_mark","9");
		masterMap.put("z_jz",updateItem.getZ_jz()+"");
		masterMap.put("z_dorm",((Dict) dormSpView.getSpinner().getSelectedItem()).getId());
		masterMap.put("z_dorm_nm",((Dict) dormSpView.getSpinner().getSelectedItem()).getText());
		masterMap.put("z_pd_date",dateTextView.getTextView().getText().toString());
		masterMap.put("z_rems",remsEdView.getEditText().getText().toString());
		masterMap.put("z_source","1");

		// Detail differences come only from this detail's values, not from the voucher totals.
		int z_is_ku = z_phy_kcs - z_sys_kcs;
		double z_is_wg = z_phy_wg - z_weight;
		detailsMap.put("z_is_ku",z_is_ku + "");
		detailsMap.put("z_is_wg",z_is_wg + "");

		// Keeps the record's original batch unless a new one was picked in the batch picker.
		if (isCheckPc){//如果修改过批次编号
			detailsMap.put("z_batch_id",pcItem.getId_key()+"");
			detailsMap.put("z_batch_nm",pcItem.getZ_pc_no());
		}else {
			detailsMap.put("z_batch_id",updateItem.getZ_batch_id()+"");
			detailsMap.put("z_batch_nm",updateItem.getZ_batch_nm());
		}
		detailsMap.put("id_key",updateItem.getId_key());
		detailsMap.put("vou_id",updateItem.getVou_id());
		detailsMap.put("z_pig_type",((Dict) pigTpyeSpView.getSpinner().getSelectedItem()).getId());
		detailsMap.put("z_pig_type_nm",((Dict) pigTpyeSpView.getSpinner().getSelectedItem()).getText());
		detailsMap.put("z_sys_kcs",z_sys_kcs + "");
		detailsMap.put("z_phy_kcs",z_phy_kcs + "");
		detailsMap.put("z_weight",z_weight + "");
		detailsMap.put("z_phy_wg",z_phy_wg + "");

		updateMap.put("master",func.getGson().toJson(masterMap));
		updateMap.put("details",func.getJSONStr(detailsMap,1));

		return updateMap;
	}

	@Override
	protected void addResultToActivity(AddResultInfo.AddResultInfoItem addRes) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Builds the list row the caller shows for a new record, without refetching it: the ids
		// come from the server reply and the rest from the form.
		YMCheckEntity.YMCheckItem addResItem = (new YMCheckEntity()).new YMCheckItem();
		int Z_Is_Cku = z_phy_kcs - z_sys_kcs;
		double Z_Is_Zwg = z_phy_wg - z_weight;

		UserInfo userInfo= func.getUserInfo();
		addResItem.setId_key(addRes.getId_key());
		addResItem.setVou_id(addRes.getVou_id()); //服务器返回
		addResItem.setZ_record_num(addRes.getZ_record_num());
		// The user's org id and id are strings here, parsed to fit the item's int fields.
		addResItem.setZ_org_id(Integer.parseInt(userInfo==null?"":userInfo.getZ_org_id()));
		addResItem.setZ_zxr(Integer.parseInt(userInfo==null?"":userInfo.getId()));
		addResItem.setZ_zxr_nm(userInfo==null?"":userInfo.getUsername());
		addResItem.setAudit_mark(0);
		addResItem.setAudit_mark_nm("未提交");
		addResItem.setZ_jz(0);
		addResItem.setZ_if_batch(1);
		addResItem.setZ_dorm(Integer.parseInt(((Dict) dormSpView.getSpinner().getSelectedItem()).getId()));
		addResItem.setZ_dorm_nm(((Dict) dormSpView.getSpinner().getSelectedItem()).getText());
		addResItem.setZ_pd_date(dateTextView.getTextView().getText().toString());
		addResItem.setZ_sys_ckcs(z_sys_kcs+"");
		addResItem.setZ_phy_ckcs(z_phy_kcs+"");
		addResItem.setZ_weight_count(z_weight+"");
		addResItem.setZ_phy_zwg(z_phy_wg+"");
		// Head-count and weight differences are stored at both voucher and detail level; they are
		// equal because the new voucher has one detail.
		addResItem.setZ_is_cku(String.valueOf(Z_Is_Cku));
		addResItem.setZ_is_zwg(String.valueOf(Z_Is_Zwg));
		addResItem.setZ_batch_id(pcItem.getId_key());
		addResItem.setZ_batch_nm(pcItem.getZ_pc_no());
		addResItem.setZ_pig_type(Integer.parseInt(((Dict) pigTpyeSpView.getSpinner().getSelectedItem()).getId()));
		addResItem.setZ_pig_type_nm(((Dict) pigTpyeSpView.getSpinner().getSelectedItem()).getText());
		addResItem.setZ_sys_kcs(z_sys_kcs+"");
		addResItem.setZ_phy_kcs(z_phy_kcs+"");
		addResItem.setZ_weight(z_weight+"");
		addResItem.setZ_phy_wg(z_phy_wg+"");
		addResItem.setZ_is_ku(String.valueOf(Z_Is_Cku));
		addResItem.setZ_is_wg(String.valueOf(Z_Is_Zwg));
		addResItem.setZ_rems(remsEdView.getEditText().getText().toString());

		// Returned to the caller under "result_to_search" with RESULT_OK, after which this screen
		// closes.
		bundle.putSerializable("result_to_search",addResItem);
		intent.putExtras(bundle);
		setResult(RESULT_OK,intent);
		finish();
	}

	@Override
	protected void updateResultToActivity() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		YMCheckEntity.YMCheckItem modifyResItem = (new YMCheckEntity()).new YMCheckItem();
		// From here on, modifyResItem refers to updateItem, so every setter below changes the
		// record passed in.
		modifyResItem = updateItem;

		// Same totals formula as initUpdateJsonParm, so the returned row matches what was sent;
		// the two must be changed together.
		int updateSysCkcs = updateZ_sys_ckcs - updateZ_sys_kcs + z_sys_kcs;
		int updatePhyCkcs = updateZ_phy_ckcs - updateZ_phy_kcs + z_phy_kcs;
		double updateWeightCount = updateZ_weight_count - updateZ_weight + z_weight;
		double updatePhyZwg = updateZ_phy_zwg- updateZ_phy_wg + z_phy_wg;

		modifyResItem.setZ_sys_ckcs(updateSysCkcs+"");
		modifyResItem.setZ_phy_ckcs(updatePhyCkcs+"");
		modifyResItem.setZ_weight_count(updateWeightCount+"");
		modifyResItem.setZ_phy_zwg(updatePhyZwg+"");
		modifyResItem.setZ_is_cku((updatePhyCkcs - updateSysCkcs)+"");
		modifyResItem.setZ_is_zwg((updatePhyZwg-updateWeightCount)+"");

		modifyResItem.setZ_is_ku((z_phy_kcs - z_sys_kcs)+"");
		modifyResItem.setZ_is_wg((z_phy_wg - z_weight)+"");
		// The else branch reads updateItem, which is the same object being written, so it keeps
		// the original batch unchanged.
		if (isCheckPc){
			modifyResItem.setZ_batch_id(pcItem.getId_key());
			modifyResItem.setZ_batch_nm(pcItem.getZ_pc_no());
		}else {
			modifyResItem.setZ_batch_id(updateItem.getZ_batch_id());
			modifyResItem.setZ_batch_nm(updateItem.getZ_batch_nm());
		}
		// Pen and pig type ids are strings in the spinner's Dict items, parsed to the item's int
		// fields.
		modifyResItem.setZ_dorm(Integer.parseInt(((Dict) dormSpView.getSpinner().getSelectedItem()).getId()));
		modifyResItem.setZ_dorm_nm(((Dict) dormSpView.getSpinner().getSelectedItem()).getText());
		modifyResItem.setZ_pd_date(dateTextView.getTextView().getText().toString());
		modifyResItem.setZ_pig_type(Integer.parseInt(((Dict) pigTpyeSpView.getSpinner().getSelectedItem()).getId()));
		modifyResItem.setZ_pig_type_nm(((Dict) pigTpyeSpView.getSpinner().getSelectedItem()).getText());
		modifyResItem.setZ_sys_kcs(z_sys_kcs+"");
		modifyResItem.setZ_phy_kcs(z_phy_kcs+"");
		modifyResItem.setZ_weight(z_weight+"");
		modifyResItem.setZ_phy_wg(z_phy_wg+"");
		modifyResItem.setZ_rems(remsEdView.getEditText().getText().toString());

		bundle.putSerializable("result_to_search",modifyResItem);
		intent.putExtras(bundle);
		setResult(RESULT_OK,intent);
		finish();
	}

	//批次选择返回
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null Intent, for example when the picker is closed with no result, leaves the form
		// unchanged.
		if (data == null) return;
		switch (requestCode) {
			case PC_SEARCH:
			{
				// Marks that a batch was picked, so updates send pcItem's batch instead of the
				// record's original one.
				isCheckPc = true;
				pcItem = (PCList.PCItem) data.getExtras().getSerializable("pc_item");
				pcTextView.getTextView().setText(pcItem.getZ_pc_no());
				// Picking a batch also moves the pen spinner to that batch's pen.
				bindDorm(dormSpView,pcItem.getZ_dorm());
			}
			break;
		}
	}

	@Override
	public void getDataFormServer(BaseEntity baseEntity, int id) {
		super.getDataFormServer(baseEntity, id);
		switch (id) {
			case 8://请求字典表
				setSpinnerView(pigTpyeSpView.getSpinner(), getPDPigTypeList());
				if (openType == 2) {
					ArrayList<Dict> pdPigTypeList = getPDPigTypeList();
					for (int i = 0; i < pdPigTypeList.size(); i++) {
						// In modify mode, BindData ran before this list existed, so the saved pig
						// type is selected again once the list is loaded.
						if (Integer.parseInt(pdPigTypeList.get(i).getId()) == updateItem.getZ_pig_type()) {
							pigTpyeSpView.getSpinner().setSelection(i, true);
							break;
						}
					}
				}
				break;

			case 15: {
				PCList pcList = (PCList) baseEntity;
				// A reply with no batches returns early and leaves the current batch as it is.
				// Otherwise the first batch is used, and isCheckPc is not set.
				if (pcList.info.size() == 0) return;
				pcItem = pcList.info.get(0);
				pcTextView.getTextView().setText(pcItem.getZ_pc_no());
				bindDorm(dormSpView,pcItem.getZ_dorm());
			}
			break;

			case 16: //保存并继续新增，清空输入
				// The form is cleared only on a reply whose flag is "true". The date is kept, and
				// both spinners return to their first entry.
				if ("true".equals(baseEntity.flag)) {
					pcTextView.getTextView().setText("");
					dormSpView.getSpinner().setSelection(0, true);
					pigTpyeSpView.getSpinner().setSelection(0, true);
					kcNumEdView.getEditText().setText("");
					pdNumEdView.getEditText().setText("");
					kcWeightEdView.getEditText().setText("");
					pdWeightEdView.getEditText().setText("");
					remsEdView.getEditText().setText("");
				}
				break;
		}
	}
}
