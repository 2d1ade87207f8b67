/*
 * Screen for adding or editing one immunization record for a single breeding pig, picked by dorm,
 * individual number, pig type and vaccine program. The intent's openType chooses the mode: 1
 * builds a new record and saves it, 2 loads the serialized modifyItem into the form and sends an
 * update. On save, checkValidity gates the request, and then initAddJsonParm or initUpdateJsonParm
 * fills the shared master and detail maps from the widgets. The results come back through
 * getDataFormServer, keyed by the flag passed to presenter.getObject. When
 * PushMessageService.IS_HAVE_SECOND is set, the MineDormView replaces the dorm spinner both for
 * input and in the payload.
 */
package com.alrerel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alrerel.bean.AddResultInfo;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.EpiProEntity;
import com.alrerel.bean.ImmuneNoEntity;
import com.alrerel.bean.MYSearchEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.method.Constants;
import com.alrerel.method.Dict;
import com.alrerel.method.func;
import com.alrerel.service.PushMessageService;
import com.cynovia.widget.F;
import com.zhuok.alrerel.R;
import com.zhy.view.MineDormView;
import com.zhy.view.MineEdLlView;
import com.zhy.view.MineTitleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MYZZNewActivity extends NewRecordActivity {

	/**
	 * Request maps are fields reused on every save, so each build overwrites the same keys rather
	 * than starting from an empty map; updateMap and addMap each hold only the serialized master
	 * and details strings.
	 */
	private Map<String, String> addMap = new HashMap<String, String>();
	private Map<String, String> updateMap = new HashMap<String, String>();
	private Map<String, String> masterMap = new HashMap<String, String>();
	private Map<String, String> detailsMap = new HashMap<String, String>();

	private MineEdLlView oneTextView;
	private MineEdLlView dateTextView;
	private MineEdLlView dormSpView;
	private MineEdLlView pigTypeSpView;
	private MineEdLlView proSpView;
	private MineEdLlView actualEdView;
	private MineEdLlView remsEdView;

	private TextView saveView;
	private MineDormView mine_dorm;

	private String dateString;
	/**
	 * Individual picked in SearchImmuneNoActivity, used only by the add payload; cleared whenever
	 * the dorm spinner selection changes so it cannot belong to another dorm.
	 */
	private ImmuneNoEntity.ImmuneNoItem oneItem;
	private ArrayList<Dict> pigTypeList = new ArrayList<Dict>();

	private static final int ONE_NO_SEARCH = 1;

	/**
	 * Record being edited; non-null only when the intent carried modifyItem, which the openType 2
	 * paths rely on.
	 */
	private MYSearchEntity.MYSearchItem updateItem;
	/**
	 * Pig-type name remembered when no cached program list exists yet, so the flag 21 reply can
	 * look the list up under the same key.
	 */
	private String pigTypeNm;

	@Override
	public void setLayout() {
		// openType and updateItem are read here, before initViews and addEvent, because addEvent
		// branches on both.
		super.setLayout(); 
		setContentView(R.layout.activity_myzznew);
		openType = getIntent().getIntExtra("openType", -1);
		updateItem = (MYSearchEntity.MYSearchItem) getIntent()
				.getSerializableExtra("modifyItem");
		if (updateItem != null) {
			// Seeds the inherited updateResultInfoItem with the voucher id of the edited record.
			updateResultInfoItem = new AddResultInfo().new AddResultInfoItem(updateItem.getVou_id());
		}
	}

	@Override
	public void initViews() {
		super.initViews();
		oneTextView = (MineEdLlView) findViewById(R.id.my_zz_new_record_one);
		dateTextView = (MineEdLlView) findViewById(R.id.my_zz_new_record_date);
		dormSpView = (MineEdLlView) findViewById(R.id.my_zz_new_record_dorm);
		pigTypeSpView = (MineEdLlView) findViewById(R.id.my_zz_new_record_pig_type);
		proSpView = (MineEdLlView) findViewById(R.id.my_zz_new_record_pro);
		actualEdView = (MineEdLlView) findViewById(R.id.my_zz_new_record_actual);
		remsEdView = (MineEdLlView) findViewById(R.id.my_zz_new_record_rems);
		saveView = (TextView) findViewById(R.id.breed_save);
		
		// Defaults the date field to today's date as a year-month-day string; setDateView later
		// opens from this value.
		dateString = new SimpleDateFormat("yyyy-MM-dd").format(System
				.currentTimeMillis());
		dateTextView.getTextView().setText(dateString);

		setSpinnerView(dormSpView.getSpinner(), getDormList());
		// Pig-type choices are a fixed list of three id/name pairs, and their ids are what
		// BindData matches against updateItem.getZ_pig_type().
		pigTypeList.add(new Dict("500179", "种母猪"));
		pigTypeList.add(new Dict("500178", "种公猪"));
		pigTypeList.add(new Dict("500177", "后备种猪"));
		setSpinnerView(pigTypeSpView.getSpinner(), pigTypeList);
	}

	@Override
	public void setData() {
		super.setData();
	}

	@Override
	public void getData() {
		super.getData();
	}

	@Override
	public void addEvent() {
		super.addEvent();
		dateTextView.getTextView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setDateView(dateTextView,dateString);

			}
		});
		oneTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dorm id comes from MineDormView in the second-dorm mode and from the spinner
				// otherwise; without a dorm the search is blocked with a warning, because the
				// search screen is opened filtered by that dorm.
				String dormId = "" ;
				if(PushMessageService.IS_HAVE_SECOND){
					if(TextUtils.isEmpty(mine_dorm.getDormId())){
						showDialogWarning("请先选择舍栏");
						return;
					}
					dormId = mine_dorm.getDormId() ;
				}else{
					if (spinnerCompare(dormSpView)) {
						showDialogWarning("请先选择舍栏");
						return;
					}
					Dict dict = (Dict) dormSpView.getSpinner().getSelectedItem();
					dormId = dict.getId();
				}
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("dorm", dormId);
				intent.putExtras(bundle);
				intent.setClass(MYZZNewActivity.this,
						SearchImmuneNoActivity.class);
				startActivityForResult(intent, ONE_NO_SEARCH);
			}
		});
		pigTypeSpView.getSpinner().setOnItemSelectedListener(
				new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long rowId) {
						// The program spinner is filled from the Constants.EPIDEMIC_PRO cache
						// keyed by the pig-type name; on a cache miss initEpiProType is called
						// with the id and the name is kept for the later flag 21 reply.
						String id = pigTypeList.get(position).getId();
						String name = pigTypeList.get(position).getText();
						if (Constants.EPIDEMIC_PRO.get(name) == null) {
							initEpiProType(id);
							pigTypeNm = name;
						} else {
							if (setSpinnerView(proSpView.getSpinner(),
									Constants.EPIDEMIC_PRO.get(name))) {
								// In edit mode the saved vaccine is reselected by matching
								// z_vaccine; the search starts at index 1, so entry 0 of the list
								// is never matched.
								if (openType == 2) {
									for (int i = 1; i < Constants.EPIDEMIC_PRO
											.get(name).size(); i++) {
										if (Constants.EPIDEMIC_PRO.get(name)
												.get(i).getZ_vaccine()
												.equals(updateItem.getZ_vaccine())) {
											proSpView.getSpinner().setSelection(i,true);
											break;
										}
									}
								}
							}
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		// saveAddBtn only acts for new records and uses flag 16, whose reply submits and clears
		// the form for another entry; saveView uses flag 1 for add and 2 for update.
		saveAddBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!checkValidity()) {
					return;
				}
				if (openType == 1) {
					presenter.getObject("saveEpidemicBoar", addEntity,
							initAddJsonParm(), 16);
				}

			}
		});
		saveView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!checkValidity()) {
					return;
				}
				if (openType == 1) {
					presenter.getObject("saveEpidemicBoar", addEntity,
							initAddJsonParm(), 1);
				} else if (openType == 2) {
					presenter.getObject("updateEpidemic", myBaseEntity,
							initUpdateJsonParm(), 2);
				}
			}
		});
		// secondDorm must run before BindData, because BindData and the dorm checks read
		// mine_dorm, which is only looked up there.
		secondDorm();
		if (openType == 2) {
			MineTitleView mineTitleView = (MineTitleView) findViewById(R.id.mine_title) ;
			mineTitleView.setTitleName("修改种猪免疫记录");
			BindData();
		}
		// This listener is attached after BindData has set the dorm.
		dormSpView.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long rowId) {
				oneItem = null ;
				oneTextView.getTextView().setText("");
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * 校验
	 * 
	 * @return
	 */
	private boolean checkValidity() {
		UserInfo info = func.getUserInfo();
		String org_type = "";
		if (info != null) {
			org_type = info.getId_key();
		}
		// A user whose id_key equals this literal gets the generic warning and cannot save.
		if ("907904".equals(org_type)) {
			showDialogWarning();
			return false;
		}
		
		// Checks run in form order and stop at the first missing field: dorm, individual number,
		// date, pig type, then actual dose. The program and remarks are not required.
		if(PushMessageService.IS_HAVE_SECOND){
			if(TextUtils.isEmpty(mine_dorm.getDormId())){
				showDialogMust("舍栏");
				return false;
			}
		}else{
			if (spinnerCompare(dormSpView)) {
				showDialogMust("舍栏");
				return false;
			}
		}
		if (TextUtils.isEmpty(oneTextView.getTextView().getText().toString())) {
			showDialogMust("个体号");
			return false;
		}
		if (TextUtils
				.isEmpty(dateTextView.getTextView().getText().toString())) {
			showDialogMust("销售时间");
			return false;
		}
		if (spinnerCompare(pigTypeSpView)) {
			showDialogMust("猪只类型");
			return false;
		}
		if (TextUtils.isEmpty(actualEdView.getEditText().getText().toString())) {
			showDialogMust("实际用量");
			return false;
		}		
		return true;
	}

	/**
	 * 判断是否二分猪场显示栏舍
	 */
	private void secondDorm() {
		// mine_dorm is always looked up, but it is shown, and the dorm spinner hidden, only when
		// IS_HAVE_SECOND is set.
		mine_dorm = (MineDormView) findViewById(R.id.mine_dorm) ;
		if(PushMessageService.IS_HAVE_SECOND){
			mine_dorm.setVisibility(View.VISIBLE);
			mine_dorm.setTvText("舍栏：");
		    dormSpView.setVisibility(View.GONE);
		}
	}
	private void BindData() {
		// Fills the form from updateItem; z_dorm must parse as an int for bindDorm, and the pig
		// type is chosen by matching its id in pigTypeList.
		oneTextView.getTextView().setText(updateItem.getZ_one_no_nm());
		dateTextView.getTextView().setText(updateItem.getZ_fy_date());
		bindDorm(dormSpView,Integer.parseInt(updateItem.getZ_dorm()));
		for (int i = 0; i < pigTypeList.size(); i++) {
			if(updateItem.getZ_pig_type().equals(pigTypeList.get(i).getId())){
				pigTypeSpView.getSpinner().setSelection(i,true);
				break;
			}
		}
		actualEdView.getEditText().setText(updateItem.getZ_sjyl_cts());
		remsEdView.getEditText().setText(updateItem.getZ_rems());
		// In second-dorm mode the dorm view also gets the saved id and name, because the payload
		// later reads it from there.
		if(PushMessageService.IS_HAVE_SECOND){
			mine_dorm.setDormId(""+updateItem.getZ_dorm());
			mine_dorm.setText(updateItem.getZ_dorm_nm());
		}
	}

	private Map<String, String> initAddJsonParm() {
		// With no program selected, an EpiProItem built from three nulls stands in, so the
		// program-related keys below are written with whatever that item returns.
		EpiProEntity.EpiProItem selectItem = (EpiProEntity.EpiProItem) proSpView.getSpinner().getSelectedItem() ;
		if(selectItem == null ){
			EpiProEntity e = new EpiProEntity() ;
			EpiProEntity.EpiProItem item = e.new EpiProItem(null, null, null) ;
			selectItem = item ;
		}
		UserInfo uf = func.getUserInfo();
		// An empty id_key marks a new master record; z_if_group, audit_mark and z_jz get fixed
		// defaults here, whereas the update copies z_if_group, z_jz and z_record_num from the
		// edited record.
		masterMap.put("id_key", "");
		masterMap.put("m_org_id", uf == null ? "" : uf.getM_org_id());
		masterMap.put("z_org_id", uf == null ? "" : uf.getZ_org_id());
		masterMap.put("z_warn_id", "");
		masterMap.put("z_zxr", uf == null ? "" : uf.getId());
		masterMap.put("z_dorm",((Dict) dormSpView.getSpinner().getSelectedItem()).getId());
		masterMap.put("z_pig_type",	((Dict) pigTypeSpView.getSpinner().getSelectedItem()).getId());
		masterMap.put("z_immps_id", selectItem.getId_key());
		masterMap.put("z_vaccine", selectItem.getZ_vaccine());
		masterMap.put("s_spec", selectItem.getZ_spec());
		masterMap.put("s_units", selectItem.getS_units());
		masterMap.put("s_cts", selectItem.getS_number());
		masterMap.put("s_goods_stand", selectItem.getS_goods_stand());
		masterMap.put("s_xc", selectItem.getS_xc());
		masterMap.put("z_source", "1");
		masterMap.put("z_if_group", "1");
		masterMap.put("z_group_id", "");
		masterMap.put("z_group_no", "");
		masterMap.put("audit_mark", "0");
		masterMap.put("z_jz", "0");
		masterMap.put("z_record_num", "");
		masterMap.put("z_fy_date", dateTextView.getTextView().getText()
				.toString());
		masterMap.put("z_zxr_nm", uf == null ? "" : uf.getUsername());
		masterMap.put("z_dorm_nm",	((Dict) dormSpView.getSpinner().getSelectedItem()).getText());
		masterMap.put("z_dorm_nm_AUTO", ((Dict) dormSpView.getSpinner()
				.getSelectedItem()).getText());
		// Second-dorm values are put after the spinner-based ones so that they overwrite z_dorm
		// and both name keys; swapping the order would send the hidden spinner's dorm.
		if(PushMessageService.IS_HAVE_SECOND){
			masterMap.put("z_dorm",mine_dorm.getDormId());
			masterMap.put("z_dorm_nm",mine_dorm.getDormName());
			masterMap.put("z_dorm_nm_AUTO",mine_dorm.getDormName());
		}
		masterMap.put("z_pig_type_nm", ((Dict) pigTypeSpView.getSpinner()
				.getSelectedItem()).getText());
		masterMap.put("z_pig_type_nm_AUTO", ((Dict) pigTypeSpView.getSpinner()
				.getSelectedItem()).getText());
		masterMap.put("z_immps_nm", selectItem.getZ_immp_nm());
		masterMap.put("z_vaccine_nm", selectItem.getZ_vaccine_nm());
		masterMap.put("z_spec", selectItem.getZ_spec());
		masterMap.put("z_units", selectItem.getZ_units());
		masterMap.put("z_cts", selectItem.getZ_number());
		masterMap.put("z_goods_stand", selectItem.getZ_goods_stand());
		masterMap.put("z_forage_ts", "1");
		masterMap.put("z_sjyl_cts", actualEdView.getEditText().getText()
				.toString());
		// The recommended dose z_luyl_cts repeats the program's z_number, while the actual dose
		// comes from user input.
		masterMap.put("z_luyl_cts",selectItem.getZ_number());
		masterMap.put("z_rems", remsEdView.getEditText().getText().toString());

		detailsMap.put("id_key", "");
		detailsMap.put("vou_id", "");
		// The detail row is taken from oneItem, so an individual must have been chosen in the
		// search screen after the last dorm change.
		detailsMap.put("z_zzda_id", oneItem.getZ_zzda_id());
		detailsMap.put("z_one_no_nm", oneItem.getZ_one_no());
		detailsMap.put("z_dq_tc", oneItem.getZ_birth_num());
		detailsMap.put("z_pig_type_nm", oneItem.getZ_pig_type_nm());

		// The master map is sent as a Gson JSON string and the details map goes through
		// func.getJSONStr with mode 1; both end up as string values in a single request map.
		addMap.put("master", func.getGson().toJson(masterMap));
		addMap.put("details", func.getJSONStr(detailsMap, 1));
		F.out(addMap.toString());
		return addMap;
	}

	private Map<String, String> initUpdateJsonParm() {
		UserInfo uf = func.getUserInfo();
		EpiProEntity.EpiProItem selectItem = (EpiProEntity.EpiProItem) proSpView.getSpinner().getSelectedItem() ;
		if(selectItem == null ){
			EpiProEntity e = new EpiProEntity() ;
			EpiProEntity.EpiProItem item = e.new EpiProItem(null, null, null) ;
			selectItem = item ;
		}
		// Edit mode reuses the voucher id as the master id_key and the record's own id_key and
		// vou_id for the detail, so the server updates the existing rows.
		masterMap.put("id_key", updateItem.getVou_id());
		masterMap.put("m_org_id", uf == null ? "" : uf.getM_org_id());
		masterMap.put("z_org_id", uf == null ? "" : uf.getZ_org_id());
		masterMap.put("z_warn_id", "");
		masterMap.put("z_zxr", uf == null ? "" : uf.getId());
		masterMap.put("z_dorm",((Dict) dormSpView.getSpinner().getSelectedItem()).getId());
		masterMap.put("z_pig_type",((Dict) pigTypeSpView.getSpinner().getSelectedItem()).getId());
		masterMap.put("z_immps_id", selectItem.getId_key());
		masterMap.put("z_vaccine", selectItem.getZ_vaccine());
		masterMap.put("s_spec", selectItem.getZ_spec());
		masterMap.put("s_units", selectItem.getS_units());
		masterMap.put("s_cts", selectItem.getS_number());
		masterMap.put("s_goods_stand", selectItem.getS_goods_stand());
		masterMap.put("z_source", "1");
		masterMap.put("s_xc", selectItem.getS_xc());
		masterMap.put("z_if_group", updateItem.getZ_if_group());
		masterMap.put("z_group_id", "");
		masterMap.put("z_group_no", "");
		masterMap.put("audit_mark", "0");
		masterMap.put("z_jz", updateItem.getZ_jz());
		masterMap.put("z_record_num", updateItem.getZ_record_num());
		masterMap.put("z_fy_date", dateTextView.getTextView().getText().toString());
		masterMap.put("z_zxr_nm", uf == null ? "" : uf.getUsername());
		masterMap.put("z_dorm_nm",((Dict) dormSpView.getSpinner().getSelectedItem()).getText());
		masterMap.put("z_dorm_nm_AUTO", ((Dict) dormSpView.getSpinner().getSelectedItem()).getText());
		masterMap.put("z_pig_type_nm",((Dict) pigTypeSpView.getSpinner().getSelectedItem()).getText());
		masterMap.put("z_pig_type_nm_AUTO",((Dict) pigTypeSpView.getSpinner().getSelectedItem()).getText());
		masterMap.put("z_immps_nm", selectItem.getZ_immp_nm());
		masterMap.put("z_vaccine_nm", selectItem.getZ_vaccine_nm());
		masterMap.put("z_spec", selectItem.getZ_spec());
		masterMap.put("z_units", selectItem.getZ_units());
		masterMap.put("z_cts", selectItem.getZ_number());
		masterMap.put("z_goods_stand", selectItem.getZ_goods_stand());
		masterMap.put("z_forage_ts", "1");
		masterMap.put("z_sjyl_cts", actualEdView.getEditText().getText().toString());
		masterMap.put("z_luyl_cts", selectItem.getZ_number());
		masterMap.put("z_rems", remsEdView.getEditText().getText().toString());
		// z_entering_date is sent only on update, copied unchanged from the edited record.
		masterMap.put("z_entering_date", updateItem.getZ_entering_date());
		if(PushMessageService.IS_HAVE_SECOND){
			masterMap.put("z_dorm",mine_dorm.getDormId());
			masterMap.put("z_dorm_nm",mine_dorm.getDormName());
			masterMap.put("z_dorm_nm_AUTO",mine_dorm.getDormName());
		}

		detailsMap.put("id_key", updateItem.getId_key());
		detailsMap.put("vou_id", updateItem.getVou_id());
		// The detail's z_zzda_id is taken from the edited record's z_one_no rather than from a
		// newly searched individual, so the individual cannot be changed in edit mode.
		detailsMap.put("z_zzda_id", updateItem.getZ_one_no());
		detailsMap.put("z_one_no_nm", updateItem.getZ_one_no_nm());
		detailsMap.put("z_dq_tc", updateItem.getZ_dq_tc());
		detailsMap.put("z_pig_type_nm", updateItem.getZ_pig_type_nm());

		updateMap.put("master", func.getGson().toJson(masterMap));
		updateMap.put("details", func.getJSONStr(detailsMap, 1));
		return updateMap;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null intent, as when the search screen closes without setting a result, leaves the
		// current selection untouched.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case ONE_NO_SEARCH:
			// The chosen individual is stored before its z_one_no is shown, so the text field and
			// oneItem stay in step.
			oneItem = (ImmuneNoEntity.ImmuneNoItem) data.getExtras().getSerializable(
					"immune_no");
			oneTextView.getTextView().setText(oneItem.getZ_one_no());
			break;
		}
	}

	@Override
	public void getDataFormServer(BaseEntity data, int flag) {
		super.getDataFormServer(data, flag);
		switch (flag) {
		case 16:
			// After a successful save-and-new, the returned info is submitted with flag 23 and the
			// form is cleared except for the date; spinners go back to position 0.
			if("true".equals(data.flag)){
				sendSubmitRequest(((AddResultInfo)data).info, 23);
				oneTextView.getTextView().setText("");
				dormSpView.getSpinner().setSelection(0, true);
				pigTypeSpView.getSpinner().setSelection(0, true);
				actualEdView.getEditText().setText("");
				remsEdView.getEditText().setText("");
				mine_dorm.setText("");
			}
			break;
		case 21:
			// Flag 21 refills the program spinner from the cache under pigTypeNm, then repeats the
			// edit-mode vaccine reselection, guarded here against a missing list.
			setSpinnerView(proSpView.getSpinner(),
					Constants.EPIDEMIC_PRO.get(pigTypeNm));
			if (openType == 2) {
				if (Constants.EPIDEMIC_PRO.get(pigTypeNm) != null) {
					for (int i = 1; i < Constants.EPIDEMIC_PRO.get(pigTypeNm)
							.size(); i++) {
						if (Constants.EPIDEMIC_PRO.get(pigTypeNm).get(i)
								.getZ_vaccine()
								.equals(updateItem.getZ_vaccine())) {
							proSpView.getSpinner().setSelection(i,true);
							break;
						}
					}
				}
			}
			break;
		}
	}

	/**
	 * No action is taken after an add or update result reaches the activity; both hooks are left
	 * empty.
	 */
	@Override
	protected void addResultToActivity(
			com.alrerel.bean.AddResultInfo.AddResultInfoItem item) {
	}

	@Override
	protected void updateResultToActivity() {
		
	}
}
