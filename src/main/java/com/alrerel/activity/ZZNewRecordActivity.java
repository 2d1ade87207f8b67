/*
 * Records one breeding pig's move between dorms, either as a new record (openType 1) or as an edit
 * of a record passed in as "modifyItem" (openType 2). setLayout reads the launch extras, initViews
 * builds the form and fills it through BindData when editing, getData looks up a scanned animal,
 * and addEvent wires the date picker and the two save buttons. A save first passes checkValidity,
 * then builds master and details JSON maps and sends them through the presenter with a request
 * code. getDataFormServer handles each reply by that code, and addResultToActivity or
 * updateResultToActivity hands the saved row back under "result_to_search".
 */
package com.alrerel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alrerel.bean.AddResultInfo;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.GroupBoarEntity;
import com.alrerel.bean.OneNoItem;
import com.alrerel.bean.ProductionManagerEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.bean.one_no_item;
import com.alrerel.method.Constants;
import com.alrerel.method.Dict;
import com.alrerel.method.func;
import com.zhuok.alrerel.R;
import com.zhy.view.MineDormView;
import com.zhy.view.MineEdLlView;
import com.zhy.view.MineTitleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 新增种猪转群页面
 */

public class ZZNewRecordActivity extends NewRecordActivity
{

	/**
	 * The request maps are fields reused across saves. Each builder call overwrites every key it
	 * sets, so a repeated save-and-continue sends the current form values.
	 */
	private Map<String,String> addMap = new HashMap<>();
	private Map<String,String> updateMap = new HashMap<>();
	private Map<String,String> masterMap = new HashMap<>();//主表
	private Map<String,String> detailsMap = new HashMap<>();//从表
	/**
	 * Captured once when the activity is created. checkValidity reads its own fresh copy instead.
	 */
	private UserInfo usrinfo = func.getUserInfo();
	/**
	 * Request code for the number search started in setClick; onActivityResult does not compare
	 * it.
	 */
	private final static int ONE_NO_SEARCH = 1;
	private MineEdLlView oneTextView;
	private MineEdLlView dateTextView;
	private MineEdLlView processSpView;
	private MineEdLlView outDormSpView;
	private MineEdLlView inDormSpView;
	private MineEdLlView inDormNoEdView;
	private MineEdLlView weightEdView;
	private MineEdLlView remarksEdView;
	private TextView saveView;

	/**
	 * Today's date as yyyy-MM-dd, shown in initViews and passed to setDateView when the date is
	 * tapped.
	 */
	private String dateString;
	/**
	 * Out and in pig types with their names. The JSON builders copy them from the selected process
	 * entry, and the result builders read them afterwards. They keep "" or their earlier values
	 * when no process entry matches.
	 */
	private String zczzlx = "";
	private String zczzlxnm = "";
	private String zrzzlx = "";
	private String zrzzlxnm = "";

	/**
	 * The record being edited, taken from the "modifyItem" extra; null when adding.
	 */
	private ProductionManagerEntity.ProductionManagerItem updateItem;

	/**
	 * The animal picked through the number search or returned by request 15. When set, it takes
	 * priority over info in the add path.
	 */
	private one_no_item oneItem;
	/**
	 * Animal data returned by request 26 for the scanned id.
	 */
	private GroupBoarEntity.InfoBean info;
	/**
	 * Animal id from the "scanner_zzda_id" extra. When present, getData looks the animal up and
	 * addEvent does not make the number field clickable.
	 */
	private String scanner_zzda_id;

	/**
	 * Runs before the views exist, so it only reads extras. openType falls back to -1 when the
	 * extra is missing, which matches neither the add branch nor the edit branch. For an edit,
	 * updateResultInfoItem is built from the record's vou_id.
	 */
	@Override
	public void setLayout()
	{
		super.setLayout();
		setContentView(R.layout.activity_zznew_record);
		scanner_zzda_id = getIntent().getStringExtra("scanner_zzda_id");
		openType = getIntent().getIntExtra("openType", -1);
		updateItem = (ProductionManagerEntity.ProductionManagerItem) getIntent().getSerializableExtra("modifyItem");
		oneOrPCType = 1;
		if (updateItem != null)
			updateResultInfoItem = new AddResultInfo().new AddResultInfoItem(updateItem.getVou_id());

	}

	/**
	 * Finds the form views, presets today's date, fills the spinners and then switches to the dorm
	 * pickers. The edit title and BindData come last because BindData writes into the spinners and
	 * the pickers that secondDorm sets up.
	 */
	@Override
	public void initViews()
	{
		super.initViews();
		oneTextView = (MineEdLlView) findViewById(R.id.new_zz_record_one);
		dateTextView = (MineEdLlView) findViewById(R.id.new_zz_record_date);
		processSpView = (MineEdLlView) findViewById(R.id.new_zz_record_process);
		outDormSpView = (MineEdLlView) findViewById(R.id.new_zz_record_out_dorm);
		inDormSpView = (MineEdLlView) findViewById(R.id.new_zz_record_in_dorm);
		inDormNoEdView = (MineEdLlView) findViewById(R.id.new_zz_record_in_dorm_no);
		weightEdView = (MineEdLlView) findViewById(R.id.new_zz_record_weight);
		remarksEdView = (MineEdLlView) findViewById(R.id.new_zz_record_remarks);

		saveView = (TextView) findViewById(R.id.breed_save);

		dateString = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
		dateTextView.getTextView().setText(dateString);

		// While the process dictionary is empty, initCaseDICT_PROCESS_ZZ is called and the spinner
		// is filled later by the case 11 reply. Otherwise the spinner is filled at once.
		if (Constants.DICT_PROCESS_ZZ.size() == 0)
			initCaseDICT_PROCESS_ZZ();
		else
			setSpinnerView(processSpView.getSpinner(),getZZProcessList());

		setSpinnerView(outDormSpView.getSpinner(),getDormList());
		setSpinnerView(inDormSpView.getSpinner(),getDormList());

		secondDorm();

		mine_title = (MineTitleView) findViewById(R.id.mine_title);
		if (openType == 2)
		{
			mine_title.setTitleName("修改种猪转舍记录");
			BindData();
		}

	}

	/**
	 * Only looks something up when a scanned id was passed. It shows the id, sends request 26 with
	 * the org id and animal id, and the case 26 reply then fills info and the out dorm.
	 */
	@Override
	public void getData()
	{
		super.getData();
		if (!TextUtils.isEmpty(scanner_zzda_id))
		{
			oneTextView.getTextView().setText(scanner_zzda_id);
			// params is shared with the parent, so it is cleared first to drop keys from earlier
			// requests.
			params.clear();
			params.put("z_org_id" , usrinfo.getZ_org_id());
			params.put("z_zzda_id" , scanner_zzda_id);
			presenter.getObject("getOneNoForGroupBoarInfoById" , new GroupBoarEntity() , params , 26);
			mine_title.setTitleName("新增种猪转舍记录");
		}

	}

	@Override
	public void setData()
	{
		super.setData();
	}

	@Override
	public void addEvent()
	{
		super.addEvent();

		dateTextView.getTextView().setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				setDateView(dateTextView, dateString);
			}
		});

		// The number field only opens the search when adding without a scanned id. After a
		// save-and-continue, case 16 calls setClick to enable it.
		if (openType == 1 && TextUtils.isEmpty(scanner_zzda_id))
		{
			setClick();
		}

		// Saves a new record under request 16, whose reply submits the record and clears the form
		// for the next entry. In edit mode this button sends nothing.
		saveAddBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if (!checkValidity()) return;
				if (openType == 1) presenter.getObject("saveGroup" , addEntity , initAddJsonParm() , 16);
			}
		});
		// Saves under request 1 when adding, or sends updateBoarGroup under request 2 when
		// editing.
		saveView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if (!checkValidity()) return;
				if (openType == 1) presenter.getObject("saveGroup" , addEntity , initAddJsonParm() , 1);
				else if (openType == 2)
					presenter.getObject("updateBoarGroup" , myBaseEntity , initUpdateJsonParm() , 2);
			}
		});

	}

	/**
	 * 获取ONE_NO
	 */
	private void setClick()
	{
		// Opens one_noActivity with viewType 5 and waits for a result; onActivityResult reads the
		// chosen animal from it.
		oneTextView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent intent = new Intent(ZZNewRecordActivity.this , one_noActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("viewType" , 5);
				intent.putExtras(bundle);
				startActivityForResult(intent , ONE_NO_SEARCH);
			}
		});
	}


	/**
	 * Checks run in order and stop at the first failure, which shows a dialog naming the missing
	 * field.
	 */
	private boolean checkValidity()
	{
		UserInfo usrinfo = func.getUserInfo();
		// A user whose id_key equals this fixed value only gets a warning and cannot save. A null
		// user is compared as "".
		if ("907904".equals(usrinfo == null ? "" : usrinfo.getId_key()))
		{
			showDialogWarning();
			return false;
		}

		// The animal number is required only when adding; an edit keeps the record's own animal.
		if (TextUtils.isEmpty(oneTextView.getTextView().getText().toString()) && openType == 1)
		{
			showDialogMust("个体号");
			return false;
		}
		if (TextUtils.isEmpty(dateTextView.getTextView().getText().toString()))
		{
			showDialogMust("日期");
			return false;
		}

		// A selected process with id "-1" counts as no choice.
		if (((Dict) processSpView.getSpinner().getSelectedItem()).getId().equals("-1"))
		{
			showDialogMust("转群流程");
			return false;
		}
		// Both dorm checks depend on the in-dorm picker being visible. secondDorm makes it
		// visible, so both dorm ids are required.
		if (mine_dorm_r.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mine_dorm.getDormId()))
		{
			showDialogMust("转出舍栏");
			return false;
		}
		if (mine_dorm_r.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mine_dorm_r.getDormId()))
		{
			showDialogMust("转入舍栏");
			return false;
		}

		return true;
	}

	/**
	 * Out and in dorm pickers. Their ids and names are what the JSON builders send and what the
	 * result builders return.
	 */
	private MineDormView mine_dorm, mine_dorm_r;
	private MineTitleView mine_title;

	/**
	 * 栏舍第二种选栏舍界面
	 */
	private void secondDorm()
	{
		// The out-dorm picker is disabled because its value comes from the picked or scanned
		// animal, or from the record being edited.
		mine_dorm = (MineDormView) findViewById(R.id.mine_dorm);
		mine_dorm.setEnabled(false);

		mine_dorm_r = (MineDormView) findViewById(R.id.mine_dorm_r);

		mine_dorm.setVisibility(View.VISIBLE);
		mine_dorm_r.setVisibility(View.VISIBLE);

		mine_dorm.setTvText("转出舍栏：");
		mine_dorm_r.setTvText("转入舍栏：");

		// The older spinner rows are hidden but still filled, because onActivityResult, case 15
		// and the result builders still read or set their selections.
		outDormSpView.setVisibility(View.GONE);
		inDormSpView.setVisibility(View.GONE);
	}

	/**
	 * Copies updateItem into the form. If the process list has not loaded yet, the loop finds no
	 * match and selects nothing; case 11 repeats the selection once the list arrives.
	 */
	private void BindData()
	{
		oneTextView.getTextView().setText(updateItem.getZ_one_no_nm());
		dateTextView.getTextView().setText(updateItem.getZ_zq_date());

		String processItem = updateItem.getZ_group_flow();
		ArrayList<Dict> processDicts = getZZProcessList();
		for (int i = 0; i < processDicts.size(); i++)
		{
			if (processDicts.get(i).getId().equals(processItem))
			{
				processSpView.getSpinner().setSelection(i, true);
				break;
			}
		}

		bindDorm(outDormSpView, updateItem.getZ_dorm_zc());
		bindDorm(inDormSpView, updateItem.getZ_dorm_zr());

		inDormNoEdView.getEditText().setText(updateItem.getZ_column_no());
		weightEdView.getEditText().setText(updateItem.getZ_weight());
		remarksEdView.getEditText().setText(updateItem.getZ_rems());

		// The pickers get the stored dorm ids and names, so checkValidity passes and the update
		// resends them unless the user picks another dorm.
		mine_dorm.setDormId("" + updateItem.getZ_dorm_zc());
		mine_dorm.setText(updateItem.getZ_dorm_zc_nm());
		mine_dorm_r.setDormId("" + updateItem.getZ_dorm_zr());
		mine_dorm_r.setText(updateItem.getZ_dorm_zr_nm());
	}

	/**
	 * 添加
	 *
	 * @return
	 */
	private Map<String,String> initAddJsonParm()
	{
		// Finds the process dictionary entry whose id_key equals the selected process id and
		// copies its out pig type. If there are duplicates, the last match wins; if there is no
		// match, the fields keep their earlier values.
		for (int i = 0; i < Constants.DICT_PROCESS_ZZ.size(); i++)
		{
			if (((Dict) processSpView.getSpinner().getSelectedItem()).getId().equals(Constants.DICT_PROCESS_ZZ.get(i)
			                                                                                                  .getId_key()))
			{
				zczzlx = Constants.DICT_PROCESS_ZZ.get(i).getZ_type_zc();
				zczzlxnm = Constants.DICT_PROCESS_ZZ.get(i).getZ_type_zc_nm();
			}
		}

		for (int i = 0; i < Constants.DICT_PROCESS_ZZ.size(); i++)
		{
			if (((Dict) processSpView.getSpinner().getSelectedItem()).getId().equals(Constants.DICT_PROCESS_ZZ.get(i)
			                                                                                                  .getId_key()))
			{
				zrzzlx = Constants.DICT_PROCESS_ZZ.get(i).getZ_type_zr();
				zrzzlxnm = Constants.DICT_PROCESS_ZZ.get(i).getZ_type_zr_nm();
			}

		}

		// An empty id_key marks a new master record. z_number is fixed at "1" because the details
		// hold a single animal row.
		masterMap.put("id_key" , "");
		masterMap.put("z_org_id" , usrinfo == null ? "" : usrinfo.getZ_org_id());
		masterMap.put("m_org_id" , usrinfo == null ? "" : usrinfo.getM_org_id());
		masterMap.put("z_zxr" , usrinfo == null ? "" : usrinfo.getId());
		masterMap.put("z_if_group" , "1");
		masterMap.put("z_group_flow" , ((Dict) processSpView.getSpinner().getSelectedItem()).getId());
		masterMap.put("z_pig_type_zc" , zczzlx);
		masterMap.put("z_pig_type_zc_nm" , zczzlxnm);
		masterMap.put("z_pig_type_zr" , zrzzlx);
		masterMap.put("z_pig_type_zr_nm" , zrzzlxnm);
		masterMap.put("audit_mark" , "0");
		masterMap.put("z_jz" , "0");
		masterMap.put("z_zc_pig_type" , "");
		masterMap.put("z_org_nm" , usrinfo == null ? "" : usrinfo.getZ_org_nm());
		masterMap.put("z_zxr_nm" , usrinfo == null ? "" : usrinfo.getUsername());
		masterMap.put("z_group_flow_nm" , ((Dict) processSpView.getSpinner().getSelectedItem()).getText());
		masterMap.put("z_zq_date" , dateTextView.getTextView().getText().toString());
		masterMap.put("z_dorm_zc" , mine_dorm.getDormId());
		masterMap.put("z_dorm_zr" , mine_dorm_r.getDormId());
		masterMap.put("z_dorm_zc_nm" , mine_dorm.getDormName());
		masterMap.put("z_dorm_zr_nm" , mine_dorm_r.getDormName());
		masterMap.put("z_number" , "1");
		masterMap.put("z_weight" , weightEdView.getEditText().getText().toString());
		masterMap.put("z_rems" , remarksEdView.getEditText().getText().toString());
		masterMap.put("z_source" , "1");

		detailsMap.put("rows_no" , "");
		detailsMap.put("id_key" , "");
		detailsMap.put("vou_id" , "");
		// The animal comes from oneItem when one was picked, otherwise from the scanned info,
		// otherwise "". For example, after a scan alone, info's z_one_no and z_column_no are sent.
		detailsMap.put("z_one_no" , oneItem != null ? oneItem.getId_key() : info != null ? info.getZ_one_no() : "");
		detailsMap.put("z_column_no_zc" , oneItem != null ? oneItem.getZ_column_no() :
		                                  info != null ? info.getZ_column_no() : "");
		detailsMap.put("z_column_no" , inDormNoEdView.getEditText().getText().toString());

		// The master map is serialized with Gson, and the details map goes through func.getJSONStr
		// with argument 1.
		addMap.put("master" , func.getGson().toJson(masterMap));
		addMap.put("details" , func.getJSONStr(detailsMap , 1));
		return addMap;
	}

	/**
	 * 保存修改
	 *
	 * @return
	 */
	private Map<String,String> initUpdateJsonParm()
	{
		// Uses the same process lookup as initAddJsonParm, so the pig types follow the process
		// chosen in the form.
		for (int i = 0; i < Constants.DICT_PROCESS_ZZ.size(); i++)
		{
			if (((Dict) processSpView.getSpinner().getSelectedItem()).getId().equals(Constants.DICT_PROCESS_ZZ.get(i)
			                                                                                                  .getId_key()))
			{
				zczzlx = Constants.DICT_PROCESS_ZZ.get(i).getZ_type_zc();
				zczzlxnm = Constants.DICT_PROCESS_ZZ.get(i).getZ_type_zc_nm();
			}
		}

		for (int i = 0; i < Constants.DICT_PROCESS_ZZ.size(); i++)
		{
			if (((Dict) processSpView.getSpinner().getSelectedItem()).getId().equals(Constants.DICT_PROCESS_ZZ.get(i)
			                                                                                                  .getId_key()))
			{
				zrzzlx = Constants.DICT_PROCESS_ZZ.get(i).getZ_type_zr();
				zrzzlxnm = Constants.DICT_PROCESS_ZZ.get(i).getZ_type_zr_nm();
			}

		}

		// The master id_key is the record's vou_id. Most fields are copied from updateItem; only
		// the date, process, pig types, remarks, dorms and user names come from the form and the
		// current user.
		masterMap.put("id_key" , updateItem.getVou_id());
		masterMap.put("z_org_id" , updateItem.getZ_org_id());
		masterMap.put("z_record_num" , updateItem.getZ_record_num());
		masterMap.put("z_if_group" , updateItem.getZ_if_group());
		masterMap.put("z_group_flow" , ((Dict) processSpView.getSpinner().getSelectedItem()).getId());
		masterMap.put("z_one_no" , "" + updateItem.getZ_one_no());
		masterMap.put("z_breed" , updateItem.getZ_breed());
		masterMap.put("z_group_zc" , updateItem.getZ_group_zc());
		masterMap.put("z_zq_date" , dateTextView.getTextView().getText().toString());//需要用户选择，于是要重新获取
		masterMap.put("z_pig_type_zc" , zczzlx);
		masterMap.put("z_pig_type_zr" , zrzzlx);
		masterMap.put("z_gz_number" , updateItem.getZ_gz_number());
		masterMap.put("z_mz_number" , updateItem.getZ_mz_number());
		masterMap.put("z_number" , updateItem.getZ_number());
		// The master weight keeps the stored value, while the details row below carries the weight
		// typed into the form.
		masterMap.put("z_weight" , updateItem.getZ_weight());
		masterMap.put("z_zxr" , updateItem.getZ_zxr());
		masterMap.put("z_rems" , remarksEdView.getEditText().getText().toString());
		masterMap.put("m_org_id" , updateItem.getM_org_id());
		masterMap.put("audit_mark" , "0");
		masterMap.put("z_jz" , "" + updateItem.getZ_jz());
		masterMap.put("z_gz_weight" , updateItem.getZ_gz_weight());
		masterMap.put("z_mz_weight" , updateItem.getZ_mz_weight());
		masterMap.put("z_entering_date" , updateItem.getZ_entering_date());
		masterMap.put("z_pig_type_zc_nm" , zczzlxnm);
		masterMap.put("z_pig_type_zr_nm" , zrzzlxnm);
		masterMap.put("z_org_nm" , usrinfo.getZ_org_nm());
		masterMap.put("z_zxr_nm" , usrinfo.getUsername());
		masterMap.put("z_group_flow_nm" , ((Dict) processSpView.getSpinner().getSelectedItem()).getText());//需要用户选择，于是要重新获取
		masterMap.put("z_source" , "1");
		masterMap.put("z_dorm_zc" , mine_dorm.getDormId());
		masterMap.put("z_dorm_zr" , mine_dorm_r.getDormId());
		masterMap.put("z_dorm_zc_nm" , mine_dorm.getDormName());
		masterMap.put("z_dorm_zr_nm" , mine_dorm_r.getDormName());

		detailsMap.put("id_key" , updateItem.getId_key());
		detailsMap.put("vou_id" , updateItem.getVou_id());
		detailsMap.put("z_one_no" , "" + updateItem.getZ_one_no());
		detailsMap.put("z_one_no_nm" , updateItem.getZ_one_no_nm());
		detailsMap.put("z_column_no_zc" , updateItem.getZ_column_no_zc());
		detailsMap.put("z_column_no" , inDormNoEdView.getEditText().getText().toString());
		detailsMap.put("z_weight" , weightEdView.getEditText().getText().toString());

		updateMap.put("master" , func.getGson().toJson(masterMap));
		updateMap.put("details" , func.getJSONStr(detailsMap , 1));
		return updateMap;
	}

	/**
	 * Builds the list row for a newly saved record and returns it as "result_to_search". It reads
	 * oneItem when an animal was picked through the number search, otherwise the scanned info.
	 */
	@Override
	protected void addResultToActivity(AddResultInfo.AddResultInfoItem addResultInfoItem)
	{
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		ProductionManagerEntity productionManagerEntity = new ProductionManagerEntity();
		ProductionManagerEntity.ProductionManagerItem item = productionManagerEntity.new ProductionManagerItem();

		// The ids and the record number come from the save reply; the remaining fields rebuild the
		// row from the form so the caller can show it without reloading.
		item.setId_key(addResultInfoItem.getId_key());
		item.setVou_id(addResultInfoItem.getVou_id());
		item.setZ_record_num(addResultInfoItem.getZ_record_num());

		item.setZ_org_id(usrinfo == null ? "" : usrinfo.getZ_org_id());
		item.setM_org_id(usrinfo == null ? "" : usrinfo.getM_org_id());
		item.setZ_zxr(usrinfo == null ? "" : usrinfo.getId());
		item.setZ_if_group("1");
		item.setZ_group_flow(((Dict) processSpView.getSpinner().getSelectedItem()).getId());
		item.setZ_pig_type_zc(zczzlx);
		item.setZ_pig_type_zc_nm(zczzlxnm);
		// The dorm ids and names from the hidden spinners set here are replaced further down by
		// the dorm picker values.
		item.setZ_dorm_zc(Integer.parseInt(((Dict) outDormSpView.getSpinner().getSelectedItem()).getId()));
		item.setZ_dorm_zr(Integer.parseInt(((Dict) inDormSpView.getSpinner().getSelectedItem()).getId()));
		item.setZ_column_no(inDormNoEdView.getEditText().getText().toString());
		item.setZ_weight(weightEdView.getEditText().getText().toString());
		item.setZ_pig_type_zr(zrzzlx);
		item.setZ_pig_type_zr_nm(zrzzlxnm);

		item.setAudit_mark(0);
		item.setZ_jz(0);

		item.setZ_org_nm(usrinfo == null ? "" : usrinfo.getZ_org_nm());
		item.setZ_zxr_nm(usrinfo == null ? "" : usrinfo.getUsername());
		item.setZ_group_flow_nm(((Dict) processSpView.getSpinner().getSelectedItem()).getText());//需要用户选择，于是要重新获取
		item.setZ_zq_date(dateTextView.getTextView().getText().toString());
		item.setZ_dorm_zc_nm(((Dict) outDormSpView.getSpinner().getSelectedItem()).getText());
		item.setZ_dorm_zr_nm(((Dict) inDormSpView.getSpinner().getSelectedItem()).getText());
		item.setZ_number(String.valueOf(1));
		item.setZ_rems(remarksEdView.getEditText().getText().toString());
		// oneItem's id_key is parsed as the animal id. Without oneItem, the scanned info's number
		// goes through func.getInt, or "" does when info is also null.
		item.setZ_one_no(oneItem != null ? Integer.parseInt(oneItem.getId_key()) :
		                 func.getInt(info != null ? info.getZ_one_no() : ""));
		item.setZ_one_no_nm(oneItem != null ? oneItem.getZ_one_no() : oneTextView.getTextView().getText().toString());
		item.setAudit_mark_nm("未提交");
		item.setZ_column_no_zc(oneItem != null ? oneItem.getZ_column_no() :
		                       info != null ? info.getZ_column_no() : "");
		item.setZ_dorm_zc(func.getInt(mine_dorm.getDormId()));
		item.setZ_dorm_zr(func.getInt(mine_dorm_r.getDormId()));
		item.setZ_dorm_zc_nm(mine_dorm.getDormName());
		item.setZ_dorm_zr_nm(mine_dorm_r.getDormName());

		// Returns the row to the caller and closes the form.
		bundle.putSerializable("result_to_search" , item);
		intent.putExtras(bundle);
		setResult(RESULT_OK , intent);
		finish();
	}

	@Override
	protected void updateResultToActivity()
	{
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		ProductionManagerEntity productionManagerEntity = new ProductionManagerEntity();
		// The new item is replaced by updateItem, so the edited record object itself is changed
		// and returned. Fields not set below keep their stored values.
		ProductionManagerEntity.ProductionManagerItem item = productionManagerEntity.new ProductionManagerItem();

		//需更新字段
		item = updateItem;
		//需要用户选择，于是要重新获取
		item.setZ_group_flow(((Dict) processSpView.getSpinner().getSelectedItem()).getId());
		item.setZ_group_flow_nm(((Dict) processSpView.getSpinner().getSelectedItem()).getText());
		item.setZ_zq_date(dateTextView.getTextView().getText().toString());
		item.setZ_dorm_zc(Integer.parseInt(((Dict) outDormSpView.getSpinner().getSelectedItem()).getId()));
		item.setZ_dorm_zc_nm(((Dict) outDormSpView.getSpinner().getSelectedItem()).getText());
		item.setZ_dorm_zr(Integer.parseInt(((Dict) inDormSpView.getSpinner().getSelectedItem()).getId()));
		item.setZ_dorm_zr_nm(((Dict) inDormSpView.getSpinner().getSelectedItem()).getText());
		item.setZ_column_no(inDormNoEdView.getEditText().getText().toString());
		item.setZ_weight(weightEdView.getEditText().getText().toString());
		//需要获取刚编辑的数
		item.setZ_pig_type_zc(zczzlx);
		item.setZ_pig_type_zc_nm(zczzlxnm);
		item.setZ_pig_type_zr(zrzzlx);
		item.setZ_pig_type_zr_nm(zrzzlxnm);
		//其他字段
		item.setZ_rems(remarksEdView.getEditText().getText().toString());
		item.setAudit_mark_nm("未提交");
		// The dorm picker values override the spinner values set above.
		item.setZ_dorm_zc(func.getInt(mine_dorm.getDormId()));
		item.setZ_dorm_zr(func.getInt(mine_dorm_r.getDormId()));
		item.setZ_dorm_zc_nm(mine_dorm.getDormName());
		item.setZ_dorm_zr_nm(mine_dorm_r.getDormName());

		bundle.putSerializable("result_to_search" , item);
		intent.putExtras(bundle);
		setResult(RESULT_OK , intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode , int resultCode , Intent data)
	{
		// Any result that comes back without data, including a cancelled search, is ignored.
		if (data == null) return;
		// The chosen animal becomes oneItem. Its current dorm is set as the out dorm on both the
		// hidden spinner and the disabled picker.
		oneItem = data.getExtras().getParcelable("one_noVO");
		oneTextView.getTextView().setText(oneItem.getZ_one_no());
		bindDorm(outDormSpView, Integer.parseInt(oneItem.getZ_dq_dorm()));//修改数据项
		mine_dorm.setDormId(oneItem.getZ_dq_dorm());
		mine_dorm.setText(oneItem.getZ_dq_dorm_nm());
	}

	@Override
	public void getDataFormServer(BaseEntity model , int requestType)
	{
		// The parent handles the reply first; each case below then acts on its own request code.
		super.getDataFormServer(model , requestType);
		switch (requestType)
		{
			case 16:
				// On a successful save-and-continue, the saved record is submitted with request 23
				// and the form is reset for the next animal.
				if ("true".equals(model.flag))
				{
					sendSubmitRequest(((AddResultInfo) model).info , 23);

					oneTextView.getTextView().setText("");
					processSpView.getSpinner().setSelection(0, true);
					outDormSpView.getSpinner().setSelection(0, true);
					inDormSpView.getSpinner().setSelection(0, true);
					inDormNoEdView.getEditText().setText("");
					weightEdView.getEditText().setText("");
					remarksEdView.getEditText().setText("");

					mine_dorm.setText("");
					mine_dorm_r.setText("");
					// Only the in-dorm id is cleared. The out-dorm id is replaced once the next
					// animal is picked.
					mine_dorm_r.setDormId("");

					// Clearing the scanned id and calling setClick lets the next animal be chosen
					// through the number search.
					scanner_zzda_id = "";
					outDormSpView.setVisibility(View.GONE);
					setClick();
				}
				break;
			case 11://转群流程
				setSpinnerView(processSpView.getSpinner(),getZZProcessList());
				// For an edit, selects the record's process again, since BindData may have run
				// before this list loaded.
				if (openType == 2)
				{
					String processItem = updateItem.getZ_group_flow();
					ArrayList<Dict> processDicts = getZZProcessList();
					for (int i = 0; i < processDicts.size(); i++)
					{
						if (processDicts.get(i).getId().equals(processItem))
						{
							processSpView.getSpinner().setSelection(i, true);
							break;
						}
					}
				}
				break;
			case 15:
				// An empty result leaves the form unchanged; otherwise only the first animal is
				// used.
				if (((OneNoItem) model).info.size() == 0) return;
				oneItem = ((OneNoItem) model).info.get(0);
				oneTextView.getTextView().setText(oneItem.getZ_one_no());

				//绑定，转出栏舍
				bindDorm(outDormSpView, Integer.parseInt(oneItem.getZ_dq_dorm()));
				mine_dorm.setDormId(oneItem.getZ_dq_dorm());
				mine_dorm.setText(oneItem.getZ_dq_dorm_nm());
				break;
			case 26:
				info = ((GroupBoarEntity) model).getInfo();

				setSpinnerView(outDormSpView.getSpinner(),getDormList());

				// For a new record, the out dorm is found by matching dorm names. If no name
				// matches, the out-dorm picker stays empty and checkValidity blocks the save.
				if (openType == 1)
				{
						String processItem = info.getZ_dorm_zc_nm();
						ArrayList<Dict> processDicts = getDormList();
						for (int i = 0; i < processDicts.size(); i++)
						{
							// Matches the dorm names against the stored dorm name and takes the
							// matching entry as the out dorm.
							if (processDicts.get(i).getText().equals(processItem))
							{
								outDormSpView.getSpinner().setSelection(i, true);
								mine_dorm.setDormId(processDicts.get(i).getId());
								mine_dorm.setText(processItem);
								break;
							}
						}
				}
				break;
		}
	}
}
