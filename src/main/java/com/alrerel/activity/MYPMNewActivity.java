/*
 * Form screen that creates a new immunization record or edits an existing one and posts it to the
 * server. setLayout reads openType and the record to edit from the intent, initViews and setData
 * fill defaults and the pig type list, and addEvent wires the spinners and save buttons. Picking a
 * pig type loads its immunization programme list into proSpView, from the Constants.EPIDEMIC_PRO
 * cache or through initEpiProType. A save runs checkValidity, then builds the request map in
 * initAddJsonParm or initUpdateJsonParm, and getDataFormServer handles the reply by flag.
 */
package com.alrerel.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alrerel.bean.AddResultInfo;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.EpiProEntity;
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

public class MYPMNewActivity extends NewRecordActivity{
	private MineEdLlView dateTextView,dormSpView,pigTypeSpView,proSpView,numEdView,actualEdView,remsEdView;
	private TextView saveView;
	private final static int ONE_NO_SEARCH=1;
	protected ArrayList<Dict> pigTypeList=new ArrayList<Dict>();
	protected String z_if_group;
	private String dateString,pigTypeNm;
	/**
	 * The add and update request maps each hold one "master" entry, which is the JSON text of
	 * masterMap.
	 */
	private Map<String,String> addMap=new HashMap<String,String>();
	private Map<String,String> updateMap=new HashMap<String,String>();
	private MYSearchEntity.MYSearchItem updateItem ;
	protected String saveUrl;
	protected String updateUrl;
	/**
	 * masterMap is reused by every save, so keys written by an earlier call stay until a later
	 * call overwrites them.
	 */
	private Map<String, String> masterMap=new HashMap<String,String>();
	private MineDormView mine_dorm;
	private Map<String, String> detailsMap=new HashMap<String,String>();
	/**
	 * Read once when the activity is created; the request builders write empty strings for the
	 * org, executor id and executor name when it is null.
	 */
	private UserInfo usrinfo=func.getUserInfo();

	@Override
	public void setLayout() {
		super.setLayout();
		setContentView(R.layout.activity_mynew);
		// openType defaults to -1 when the extra is absent, and then neither save button sends
		// anything.
		openType=getIntent().getIntExtra("openType",-1);
		updateItem=(MYSearchEntity.MYSearchItem) getIntent().getSerializableExtra("modifyItem");
		// The AddResultInfoItem for the edit is keyed by the id_key of the record being edited.
		if(updateItem!=null)
			updateResultInfoItem=new AddResultInfo().new AddResultInfoItem(updateItem.getId_key());
	}
	@Override
	public void initViews() {
		super.initViews();
		dateTextView=(MineEdLlView) findViewById(R.id.my_new_record_date);
		dormSpView=(MineEdLlView) findViewById(R.id.my_new_record_dorm);
		pigTypeSpView=(MineEdLlView) findViewById(R.id.my_new_record_pig_type);
		proSpView=(MineEdLlView) findViewById(R.id.my_new_record_pro);
		numEdView=(MineEdLlView) findViewById(R.id.my_new_record_num);
		actualEdView=(MineEdLlView) findViewById(R.id.my_new_record_actual);
		remsEdView=(MineEdLlView) findViewById(R.id.my_new_record_rems);
		saveView=(TextView) findViewById(R.id.breed_save);
		// The date field starts at today's date in yyyy-MM-dd form, and dateString keeps that
		// value for the date picker.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		dateString =sdf.format(System.currentTimeMillis());
		dateTextView.getTextView().setText(dateString);
		setSpinnerView(	dormSpView.getSpinner() ,getDormList());
	}


	@Override
	public void setData() {
		super.setData();

		saveUrl= "saveEpidemicAll";
		updateUrl= "updateEpidemicAll";
		z_if_group="3";
		// onItemSelected and BindData index this list by spinner position, so its order is the
		// order of the pig type spinner.
		pigTypeList.add(new Dict("500179","种母猪"));
		pigTypeList.add(new Dict("500178","种公猪"));
		pigTypeList.add(new Dict("500177","后备种猪"));
		pigTypeList.add(new Dict("500180","仔猪"));
		pigTypeList.add(new Dict("509886","保育猪"));
		pigTypeList.add(new Dict("509887","育肥猪"));
		pigTypeList.add(new Dict("509888","后备猪"));

	}
	@Override
	public void getData() {
		super.getData();
	}

	@Override
	public void addEvent() {
		super.addEvent();
		setSpinnerView(	pigTypeSpView.getSpinner() ,pigTypeList);
		dateTextView.getTextView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setDateView(dateTextView, dateString);
			}
		});

		pigTypeSpView.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long rowId) {
				// The spinner position is used directly as an index into pigTypeList.
				String id= pigTypeList.get(position).getId();
				String name=pigTypeList.get(position).getText();
						// When the cache has no programme list for this pig type, it is requested
						// by id, and the name is kept in pigTypeNm so the flag 21 reply can look
						// the list up again.
						if (Constants.EPIDEMIC_PRO.get(name)==null) {
							initEpiProType(id);
							pigTypeNm=name;
						}else {
							if (setSpinnerView(proSpView.getSpinner(), Constants.EPIDEMIC_PRO.get(name))&&openType==2) {
								// Only in edit mode: the search starts at index 1 and selects the
								// first entry whose z_vaccine equals the edited record's.
								for (int i = 1; i<Constants.EPIDEMIC_PRO.get(name).size(); i++) {
									if (Constants.EPIDEMIC_PRO.get(name).get(i).getZ_vaccine().equals(updateItem.getZ_vaccine())) {
										proSpView.getSpinner().setSelection(i,true);
										break;
									}
								}
							}

						}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});


		saveAddBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both buttons validate first; this one only sends in add mode and uses flag 16,
				// so a successful save clears the form for the next entry.
				if(!checkValidity()) return;
				if (openType==1) {
					presenter.getObject(saveUrl, addEntity,initAddJsonParm() , 16);
				}

			}
		});
		saveView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!checkValidity()) return;
				if (openType==1) {
					// Flag 1 adds a new record and flag 2 updates the edited one;
					// getDataFormServer here handles neither, so their replies go only to the
					// superclass.
					presenter.getObject(saveUrl, addEntity,initAddJsonParm() , 1);
				}else if(openType==2){
					presenter.getObject(updateUrl, myBaseEntity,initUpdateJsonParm() , 2);
				}

			}
		});
		// secondDorm assigns mine_dorm, which BindData, checkValidity and the flag 16 reset all
		// use, so it must run before them.
		secondDorm();

		if(openType==2){
			((MineTitleView)findViewById(R.id.mine_title)).setTitleName("修改普免记录");
			BindData();
		}

		
	}
	/**
	 * Returns false and shows a dialog at the first failed check: the role id check, then the
	 * date, dorm, pig type, head count and actual dosage, in that order.
	 */
	private boolean checkValidity() {


		
		UserInfo userInfo = func.getUserInfo();
		String role = userInfo!=null?userInfo.getId_key() :"";
		if("907904".equals(role)){
			showDialogWarning();//用户提示框
			return false;
		}

		if(TextUtils.isEmpty(dateTextView.getTextView().getText().toString())){
			showDialogMust("销售时间");
			return false;
		}
		// With IS_HAVE_SECOND the dorm comes from mine_dorm and must have an id; otherwise the
		// spinner entry whose id is "-1" counts as no choice.
		if(PushMessageService.IS_HAVE_SECOND){
			if(TextUtils.isEmpty(mine_dorm.getDormId())){
				showDialogMust("舍栏");
				return false;
			}
		}else{
			if(((Dict)dormSpView.getSpinner().getSelectedItem()).getId().toString().equals("-1")){
				showDialogMust("舍栏");
				return false;
			}
		}
		if(TextUtils.isEmpty(((Dict)pigTypeSpView.getSpinner().getSelectedItem()).getText())){
			showDialogMust("猪只类型");
			return false;
		}
		if(TextUtils.isEmpty(numEdView.getEditText().getText().toString())){
			showDialogMust("免疫头数");
			return false;
		}
		if(TextUtils.isEmpty(actualEdView.getEditText().getText().toString())){
			showDialogMust("实际用量");
			return false;
		}
		return true;
	}

	@Override
	protected void addResultToActivity(AddResultInfo.AddResultInfoItem resultItem) {
	}

	@Override
	protected void updateResultToActivity() {
	}

	@Override
	public void getDataFormServer(BaseEntity object, int flag) {
		
		super.getDataFormServer(object, flag);
		// Flag 16 is the add-and-continue save; on a "true" reply the result info goes to
		// sendSubmitRequest with flag 23, then the spinners go back to position 0 and the text
		// fields are cleared.
		if(flag==16){
			if("true".equals(object.flag)){
				super.sendSubmitRequest(((AddResultInfo)object).info, 23);
				dormSpView.getSpinner().setSelection(0,true);
				pigTypeSpView.getSpinner().setSelection(0,true);
				numEdView.getEditText().setText("");
				actualEdView.getEditText().setText("");
				remsEdView.getEditText().setText("");
				mine_dorm.setText("");
			}
		}else if(flag==21){
			if (setSpinnerView(proSpView.getSpinner(), Constants.EPIDEMIC_PRO.get(pigTypeNm))&&openType==2){
				for (int i = 1; i<Constants.EPIDEMIC_PRO.get(pigTypeNm).size(); i++) {
					if (Constants.EPIDEMIC_PRO.get(pigTypeNm).get(i).getZ_vaccine().equals(updateItem.getZ_vaccine())) {
						proSpView.getSpinner().setSelection(i,true);
						break;
					}
				}
			}

		}
	}


	protected Map<String, String> initAddJsonParm(){
		// With no programme selected, an EpiProItem built with null arguments is used, so the
		// programme fields are filled from its getters instead of failing on null.
		EpiProEntity.EpiProItem epiProItem=(EpiProEntity.EpiProItem) proSpView.getSpinner().getSelectedItem();
		if (epiProItem == null) {
			epiProItem=new EpiProEntity().new EpiProItem(null, null, null);
		}



		masterMap.put("id_key", "");
		masterMap.put("m_org_id",usrinfo==null?"":usrinfo.getM_org_id());
		masterMap.put("z_org_id",usrinfo==null?"":usrinfo.getZ_org_id());
		masterMap.put("z_warn_id", "");
		masterMap.put("z_zxr",usrinfo==null?"":usrinfo.getId());
		masterMap.put("z_dorm", ((Dict)dormSpView.getSpinner().getSelectedItem()).getId());
		masterMap.put("z_pig_type", ((Dict)pigTypeSpView.getSpinner().getSelectedItem()).getId())	;
		masterMap.put("z_immps_id",epiProItem.getId_key());
		masterMap.put("z_vaccine",epiProItem.getZ_vaccine());
		masterMap.put("s_spec",epiProItem.getZ_spec());
		masterMap.put("s_units",epiProItem.getS_units());
		masterMap.put("s_cts",epiProItem.getS_number());
		masterMap.put("s_goods_stand",epiProItem.getS_goods_stand());
		masterMap.put("s_xc",epiProItem.getS_xc());
		masterMap.put("z_if_group", z_if_group);
		masterMap.put("z_group_id", "");
		masterMap.put("z_group_no", "");
		masterMap.put("audit_mark", "0");
		masterMap.put("z_jz", "0");
		masterMap.put("z_record_num", "");
		masterMap.put("z_fy_date", dateTextView.getTextView().getText().toString());
		masterMap.put("z_zxr_nm",usrinfo==null?"":usrinfo.getUsername());
		masterMap.put("z_dorm_nm", ((Dict)dormSpView.getSpinner().getSelectedItem()).getText());
		masterMap.put("z_dorm_nm_AUTO", ((Dict)dormSpView.getSpinner().getSelectedItem()).getText());
		masterMap.put("z_pig_type_nm", ((Dict)pigTypeSpView.getSpinner().getSelectedItem()).getText());
		masterMap.put("z_pig_type_nm_AUTO", ((Dict)pigTypeSpView.getSpinner().getSelectedItem()).getText());
		masterMap.put("z_immps_nm", epiProItem.getZ_immp_nm());
		masterMap.put("z_source", "1");
		masterMap.put("z_vaccine_nm",epiProItem.getZ_vaccine_nm());
		// These three puts come after the spinner-based dorm values, so with IS_HAVE_SECOND the
		// mine_dorm id and name replace them.
		if(PushMessageService.IS_HAVE_SECOND){
			masterMap.put("z_dorm",mine_dorm.getDormId());
			masterMap.put("z_dorm_nm", mine_dorm.getDormName());
			masterMap.put("z_dorm_nm_AUTO", mine_dorm.getDormName());
		}
		masterMap.put("z_spec",epiProItem.getZ_spec());
		masterMap.put("z_units",epiProItem.getZ_units());
		masterMap.put("z_cts",epiProItem.getZ_number());
		masterMap.put("z_goods_stand",epiProItem.getZ_goods_stand());
		masterMap.put("z_forage_ts", numEdView.getEditText().getText().toString());
		masterMap.put("z_sjyl_cts",actualEdView.getEditText().getText().toString());
		// z_luyl_cts is z_number times the head count, with an empty z_number taken as 0; for
		// example z_number "2" and a head count of "50" give "100.0".
		String s=epiProItem.getZ_number();
		s=TextUtils.isEmpty(s)?"0":s;
		// An empty head count becomes 0; checkValidity has already rejected an empty one before a
		// save.
		int z_forage_ts=TextUtils.isEmpty(numEdView.getEditText().getText().toString())?0:Integer.parseInt(numEdView.getEditText().getText().toString());
		masterMap.put("z_luyl_cts", String.valueOf(Double.parseDouble(s)*z_forage_ts));
		masterMap.put("z_rems", remsEdView.getEditText().getText().toString());
		addMap.put("master", func.getGson().toJson(masterMap));



		F.out(addMap.toString());
		return addMap;

	}


	/**
	 * Builds the same master map as initAddJsonParm, but id_key, z_if_group, z_jz, z_record_num
	 * and z_entering_date are taken from the edited record instead of fixed values.
	 */
	protected Map<String, String> initUpdateJsonParm(){
		EpiProEntity.EpiProItem epiProItem=(EpiProEntity.EpiProItem) proSpView.getSpinner().getSelectedItem();
		if (epiProItem == null) {
			epiProItem=new EpiProEntity().new EpiProItem(null, null, null);
		}



		masterMap.put("id_key", updateItem.getId_key());
		masterMap.put("m_org_id",usrinfo==null?"":usrinfo.getM_org_id());
		masterMap.put("z_org_id",usrinfo==null?"":usrinfo.getZ_org_id());
		masterMap.put("z_warn_id", "");
		masterMap.put("z_zxr",usrinfo==null?"":usrinfo.getId());
		masterMap.put("z_dorm", ((Dict)dormSpView.getSpinner().getSelectedItem()).getId());
		masterMap.put("z_pig_type", ((Dict)pigTypeSpView.getSpinner().getSelectedItem()).getId())	;
		masterMap.put("z_immps_id",epiProItem.getId_key());
		masterMap.put("z_vaccine",epiProItem.getZ_vaccine());
		masterMap.put("s_spec",epiProItem.getZ_spec());
		masterMap.put("s_units",epiProItem.getS_units());
		masterMap.put("s_cts",epiProItem.getS_number());
		masterMap.put("s_goods_stand",epiProItem.getS_goods_stand());
		masterMap.put("s_xc",epiProItem.getS_xc());
		masterMap.put("z_if_group", updateItem.getZ_if_group());
		masterMap.put("z_group_id", "");
		masterMap.put("z_group_no", "");
		masterMap.put("audit_mark", "0");
		masterMap.put("z_source", "1");
		masterMap.put("z_jz", updateItem.getZ_jz());
		masterMap.put("z_record_num", updateItem.getZ_record_num());
		masterMap.put("z_entering_date", updateItem.getZ_entering_date());
		masterMap.put("z_fy_date", dateTextView.getTextView().getText().toString());
		masterMap.put("z_zxr_nm",usrinfo==null?"":usrinfo.getUsername());
		masterMap.put("z_dorm_nm", ((Dict)dormSpView.getSpinner().getSelectedItem()).getText());
		masterMap.put("z_dorm_nm_AUTO", ((Dict)dormSpView.getSpinner().getSelectedItem()).getText());
		masterMap.put("z_pig_type_nm", ((Dict)pigTypeSpView.getSpinner().getSelectedItem()).getText());
		masterMap.put("z_pig_type_nm_AUTO", ((Dict)pigTypeSpView.getSpinner().getSelectedItem()).getText());
		masterMap.put("z_immps_nm", epiProItem.getZ_immp_nm());
		masterMap.put("z_vaccine_nm",epiProItem.getZ_vaccine_nm());
		masterMap.put("z_spec",epiProItem.getZ_spec());
		masterMap.put("z_units",epiProItem.getZ_units());
		masterMap.put("z_cts",epiProItem.getZ_number());
		masterMap.put("z_goods_stand",epiProItem.getZ_goods_stand());
		masterMap.put("z_forage_ts", numEdView.getEditText().getText().toString());
		masterMap.put("z_sjyl_cts",actualEdView.getEditText().getText().toString());
		String s=epiProItem.getZ_number();
		s=TextUtils.isEmpty(s)?"0":s;
		int z_forage_ts=TextUtils.isEmpty(numEdView.getEditText().getText().toString())?0:Integer.parseInt(numEdView.getEditText().getText().toString());
		masterMap.put("z_luyl_cts",Double.parseDouble(s)*z_forage_ts+"");
		masterMap.put("z_rems", remsEdView.getEditText().getText().toString());
		// Here the mine_dorm values are written last, after every spinner-based field.
		if(PushMessageService.IS_HAVE_SECOND){
			masterMap.put("z_dorm",mine_dorm.getDormId());
			masterMap.put("z_dorm_nm", mine_dorm.getDormName());
			masterMap.put("z_dorm_nm_AUTO", mine_dorm.getDormName());
		}
		updateMap.put("master", func.getGson().toJson(masterMap));



		return updateMap;

	}
	/**
	 * With IS_HAVE_SECOND the dorm picker view replaces the dorm spinner; otherwise mine_dorm
	 * keeps its layout visibility.
	 */
	private void secondDorm(){
		mine_dorm=(MineDormView) findViewById(R.id.mine_dorm);
		if(PushMessageService.IS_HAVE_SECOND){
			mine_dorm.setVisibility(View.VISIBLE);
			mine_dorm.setTvText("舍栏：");
			dormSpView.setVisibility(View.GONE);

		}
	}
	private void BindData(){
		dateTextView.getTextView().setText(updateItem.getZ_fy_date());
		// The stored dorm id is converted with func.getInt before bindDorm selects it in the
		// spinner.
		bindDorm(dormSpView, func.getInt( updateItem.getZ_dorm()));
		if (setSpinnerView(	pigTypeSpView.getSpinner() ,pigTypeList)) {
			// Selects the first pig type whose id equals the record's z_pig_type; if none matches,
			// the spinner keeps its current position.
			for (int i = 0; i < pigTypeList.size(); i++) {
				if (updateItem.getZ_pig_type().equals(pigTypeList.get(i).getId())) {
					pigTypeSpView.getSpinner().setSelection(i,true);
					break;
				}
			}
		}
		numEdView.getEditText().setText(updateItem.getZ_forage_ts());
		actualEdView.getEditText().setText(updateItem.getZ_sjyl_cts());
		remsEdView.getEditText().setText(updateItem.getZ_rems());
		// In the IS_HAVE_SECOND layout the dorm is shown through mine_dorm, so its id and name are
		// copied there as well.
		if(PushMessageService.IS_HAVE_SECOND){
			mine_dorm.setDormId(""+updateItem.getZ_dorm());
			mine_dorm.setText(updateItem.getZ_dorm_nm());
		}
	}
}
