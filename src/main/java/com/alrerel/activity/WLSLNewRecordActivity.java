/*
 * Provides the form for adding or editing a pen feeding record. It reads openType and an optional
 * record to edit from the launching Intent, fills the dorm, pig-type and feed spinners from cached
 * dictionaries or requests them, and validates the form before sending. The weight can be entered
 * in jin or gongjin, and each send path turns it into three values: a master total in jin
 * (z_forage_cm), a detail weight in kg and a per-head average. Add sends saveDormFeed with request
 * code 1 (finish) or 16 (keep the form and reset it), edit sends updateDormFeed with code 2, and
 * getDataFormServer routes replies by these codes, with codes 10 and 9 rebuilding the pig-type and
 * feed spinners.
 */
package com.alrerel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alrerel.bean.AddResultInfo.AddResultInfoItem;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.FeedEntity.FeedItem;
import com.alrerel.bean.UserInfo;
import com.alrerel.bean.WLRecordEntity;
import com.alrerel.bean.WLRecordEntity.WLRecordItem;
import com.alrerel.method.Constants;
import com.alrerel.method.Dict;
import com.alrerel.method.func;
import com.alrerel.service.PushMessageService;
import com.zhuok.alrerel.R;
import com.zhy.view.MineDormView;
import com.zhy.view.MineEdLlView;
import com.zhy.view.MineTitleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WLSLNewRecordActivity extends NewRecordActivity {
	private MineDormView mine_dorm;
	private MineEdLlView dormSpView;
	private MineEdLlView dateTextView;
	private MineEdLlView pigTypeSpView;
	private MineEdLlView feedSpView;
	private MineEdLlView numEdView,remsEdView;
	private TextView saveView;
	private EditText weightEdView;
	private RadioButton jinView,gongJinView;
	/**
	 * Record being edited, taken from the "modifyItem" extra; read by BindData and by both update
	 * paths, so it must be present when openType is 2.
	 */
	private WLRecordItem updateItem;
	/**
	 * These maps are fields reused on every send, so each call overwrites the same keys; master
	 * and details are serialized into JSON strings and stored in addMap or updateMap.
	 */
	private Map<String, String> addMap = new HashMap<String, String>();
	private Map<String, String> updateMap = new HashMap<String, String>();
	private Map<String, String> masterMap = new HashMap<String, String>();
	private Map<String, String> detailsMap = new HashMap<String, String>();
	/**
	 * Unit codes, sent as z_forage_unit and compared with the unit stored on an edited record.
	 */
	private final static int JIN=1;
	private final static int GONG_JIN=2;
	/**
	 * Weight of the record being edited, converted to jin by BindData, so the update paths can
	 * subtract it from the stored master total before adding the new weight.
	 */
	private double updateZ_forage_number;
	private String curDate;
	/**
	 * Current unit code, set only by the two radio button click listeners.
	 */
	private int weight;
	@Override
	public void setLayout() {
		super.setLayout();
		setContentView(R.layout.activity_wlslnew_record);
		// 1 means add, 2 means edit, and -1 when the extra is missing, in which case neither save
		// button sends anything.
		openType=getIntent().getIntExtra("openType", -1);
		updateItem = (WLRecordItem) getIntent().getSerializableExtra("modifyItem");
	}

	@Override
	public void initViews() {
		super.initViews();
		dormSpView=(MineEdLlView) findViewById(R.id.wl_new_sl_record_dorm);
		dateTextView=(MineEdLlView) findViewById(R.id.wl_new_sl_record_date);
		pigTypeSpView=(MineEdLlView) findViewById(R.id.wl_new_sl_record_pig_type);
		feedSpView=(MineEdLlView) findViewById(R.id.wl_new_sl_record_feed);
		numEdView=(MineEdLlView) findViewById(R.id.wl_new_sl_record_num);
		weightEdView=(EditText) findViewById(R.id.wl_new_sl_record_weight);
		jinView=(RadioButton) findViewById(R.id.wl_new_sl_record_weight_jin);
		gongJinView=(RadioButton) findViewById(R.id.wl_new_sl_record_weight_gongjin);
		remsEdView=(MineEdLlView) findViewById(R.id.wl_new_sl_record_remarks);
		saveView=(TextView) findViewById(R.id.breed_save);
		jinView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				weight = JIN;
				
			}
		});
		gongJinView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				weight = GONG_JIN;
				
			}
		});
		// Makes JIN the default unit, so weight is never left at 0; BindData may switch it to
		// GONG_JIN afterwards.
		jinView.performClick();
		weightEdView.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			    int editEnd = weightEdView.getSelectionStart();  
                // A single character, including a lone "0", is left alone, which also keeps
                // substring(1,2) below in range. setText re-enters this listener, so "005" becomes
                // "05" and then "5", each pass moving the cursor back one place, clamped at 0.
                if(weightEdView.getText().toString().length()<=1)return;
                // drop a leading zero unless it starts a decimal
                if(weightEdView.getText().toString().substring(0,1).equals("0")){
                	if(!weightEdView.getText().toString().substring(1,2).equals(".")){
                		String ed=weightEdView.getText().toString();
                		 weightEdView.setText(ed.substring(1,ed.length()));
                		 weightEdView.setSelection(Math.max(editEnd-1,0));
                	}
                }
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		// The filter is an inner class of MineEdLlView, so a throwaway MineEdLlView instance is
		// created only to construct it.
		weightEdView.setFilters(new InputFilter[] { new MineEdLlView(this).new EditInputFilter(6, 2) });
		weightEdView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				
				// On the Next action the soft keyboard is forced to stay shown; returning false
				// leaves the event unconsumed so the default Next handling still runs.
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm != null) imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
				}

				return false;
			}
		});
		// Today's date in yyyy-MM-dd, shown as the default and later passed to setDateView as the
		// picker's starting value.
		curDate = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
		dateTextView.getTextView().setText(curDate);
		// With an empty cache the dictionary is requested, and the spinner is filled later by
		// getDataFormServer case 10; the feed list works the same way through case 9.
		if (Constants.DICT_WL_PIG_TYPE.size() == 0)
			initDICT_WL_PIG_TYPE();
		else
			setSpinnerView(pigTypeSpView.getSpinner(), getBaseTypeList(Constants.DICT_WL_PIG_TYPE, "请选择猪只类型"));
		setSpinnerView(dormSpView.getSpinner(), getDormList());
		// Must run before the scanResult block because it assigns mine_dorm, which bindDorm uses
		// next.
		secondDorm();
		// The first character of scanResult is skipped and the rest parsed as the dorm id, so a
		// non-numeric remainder throws NumberFormatException.
		if (scanResult != null) {
			bindDorm(dormSpView, (Integer.parseInt(scanResult.substring(1))));
			bindDorm(mine_dorm, (Integer.parseInt(scanResult.substring(1))));
		}
		if (Constants.DICT_FEED.size() == 0)
			initDICT_FEED_TYPE();
		else
			setSpinnerView(feedSpView.getSpinner(), getFeedTypeList());
		// BindData runs after the spinners are filled, so the indexes it selects match the lists
		// they hold.
		if (openType == 2) {
			MineTitleView mineTitleView=(MineTitleView) findViewById(R.id.mine_title);
			mineTitleView.setTitleName("修改舍栏喂料记录");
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
	@Override
	public void addEvent() {
		super.addEvent();
		dateTextView.getTextView().setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setDateView(dateTextView, curDate);
			}
		});
		// This button only acts in add mode and uses request code 16, so the form stays open and
		// is cleared on success.
		saveAddBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!checkValidity())return;
				if (openType == 1) {
					presenter.getObject("saveDormFeed", addEntity, initAddJsonParm(), 16);
				}

			}
		});

		// Request code 1 closes the screen on success after an add, and code 2 does the same after
		// an update.
		saveView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!checkValidity())return;
				if (openType == 1) {
					presenter.getObject("saveDormFeed", addEntity, initAddJsonParm(), 1);
				} else if (openType == 2) {
					presenter.getObject("updateDormFeed", myBaseEntity, initUpdateJsonParm(), 2);

				}
			}
		});
	}
	/**
	 * Checks run in a fixed order and stop at the first failure, which shows a dialog and returns
	 * false. Placeholder spinner entries carry id "-1", and remarks are optional. The unit check
	 * passes if either radio is checked, and the default click in initViews normally keeps one
	 * checked. A heads value that is not a number still passes here and only fails later when it
	 * is parsed.
	 */
	private boolean checkValidity() {
		UserInfo userInfo = func.getUserInfo();
		String z_zxr = userInfo == null ? "" : userInfo.getId_key();
		// One specific user id_key is stopped with a warning dialog before any field is checked.
		if ("907904".equals(z_zxr)) {
			showDialogWarning();
			return false;
		} else if (TextUtils.isEmpty(dateTextView.getTextView().getText().toString())){
			showDialogMust("喂养日期");
			return false;
		}
		// With IS_HAVE_SECOND the dorm comes from the MineDormView; otherwise it comes from the
		// spinner.
		if (PushMessageService.IS_HAVE_SECOND) {
			if (TextUtils.isEmpty(mine_dorm.getDormId())) {
				showDialogMust("喂养舍栏");
				return false;
			}
		} else if (((Dict) dormSpView.getSpinner().getSelectedItem()).getId().equals("-1")) {
			showDialogMust("喂养舍栏");
			return false;
		}
		if (((Dict) pigTypeSpView.getSpinner().getSelectedItem()).getId().equals("-1")) {
			showDialogMust("猪只类型");
			return false;
		} else if (((FeedItem) feedSpView.getSpinner().getSelectedItem()).getId_key().equals("-1")) {
			showDialogMust("饲料品种");
			return false;
		} else if (TextUtils.isEmpty(numEdView.getEditText().getText().toString())) {
			showDialogMust("喂养头数");
			return false;
		} else if (TextUtils.isEmpty(weightEdView.getText().toString())) {
			showDialogMust("喂养重量");
			return false;
		}else if(!jinView.isChecked()){
			if(!gongJinView.isChecked()){
				showDialogDiy("请选择计量单位（斤/公斤）");
				return false;
			}
		}
		return true;
	}
	/**
	 * When IS_HAVE_SECOND is set, the MineDormView is shown in place of the dorm spinner; the
	 * spinner stays filled but hidden.
	 */
	private void secondDorm() {
		mine_dorm=(MineDormView) findViewById(R.id.mine_dorm);
		if (PushMessageService.IS_HAVE_SECOND) {
			mine_dorm.setVisibility(View.VISIBLE);
			mine_dorm.setTvText("喂养舍栏：");
			dormSpView.setVisibility(View.GONE);
		}
	}
	/**
	 * Copies the edited record into the form. The dorm loop stops at the first id match and needs
	 * numeric dict ids. The pig-type and feed loops keep scanning, so the last match wins, and
	 * feed is matched by name rather than id. If a dictionary has not loaded yet, nothing matches
	 * here, and getDataFormServer cases 10 and 9 apply the selection again once it arrives.
	 */
	private void BindData() {
		int z_dorm = updateItem.getZ_dorm();
		ArrayList<Dict> dormlsit = getDormList();
		for (int i = 0; i < dormlsit.size(); i++) {
			if (Integer.parseInt(dormlsit.get(i).getId()) == z_dorm) {
				dormSpView.getSpinner().setSelection(i, true);
				break;
			}
		}
		dateTextView.getTextView().setText(updateItem.getZ_feed_date());
		ArrayList<Dict> pigTypelsit = getBaseTypeList(Constants.DICT_WL_PIG_TYPE, "请选择猪只类型");
		for (int i = 0; i < pigTypelsit.size(); i++) {
			if (pigTypelsit.get(i).getId().equals(updateItem.getZ_pig_type())) {
				pigTypeSpView.getSpinner().setSelection(i, true);
			}
		}
		ArrayList<FeedItem> feedlsit = getFeedTypeList();
		for (int i = 0; i < feedlsit.size(); i++) {
			if (feedlsit.get(i).getZ_goods_nm().equals(updateItem.getZ_forage_type_nm())) {
				feedSpView.getSpinner().setSelection(i, true);
			}
		}
		// the stored weight is kept in jin for the master total
		if(Integer.parseInt(updateItem.getZ_forage_unit())==JIN){
			// Clicking the radio sets weight to the stored unit, so a later send reuses that unit
			// unless the user changes it.
			jinView.performClick();
			updateZ_forage_number=Double.parseDouble(updateItem.getZ_forage_number());
			
		}else if(Integer.parseInt(updateItem.getZ_forage_unit())==GONG_JIN){
			// For example, a stored 10 gongjin becomes 20 jin. A stored unit other than 1 or 2
			// leaves updateZ_forage_number at 0.0 and weight at JIN.
			updateZ_forage_number=Double.parseDouble(updateItem.getZ_forage_number())*2;
			gongJinView.performClick();
			
		}
		numEdView.getEditText().setText("" + updateItem.getZ_forage_ts());
		weightEdView.setText(updateItem.getZ_forage_number().toString());
		remsEdView.getEditText().setText(updateItem.getZ_rems());
		if (PushMessageService.IS_HAVE_SECOND) {
			mine_dorm.setDormId(updateItem.getZ_dorm() + "");
			mine_dorm.setText(updateItem.getZ_dorm_nm());
		}
	}

	
	/**
	 * Converts the entry into a jin total, a kg weight and a kg-per-head average. For example, 30
	 * jin for 5 heads gives cm 30, kg 15 and avg 3, and 15 gongjin for 5 heads gives the same
	 * numbers. The average uses double division, so 0 heads yields Infinity instead of throwing.
	 */
	private Map<String, String> initAddJsonParm() {
		Double z_forage_cm=0.0,z_forage_avg=0.0,z_forage_number_kg=0.0;
		if(weight==JIN){
			 z_forage_cm=Double.parseDouble(weightEdView.getText().toString());
			 z_forage_avg=(Double.parseDouble(weightEdView.getText().toString())/2)/Integer.parseInt(numEdView.getEditText().getText().toString());
			 z_forage_number_kg=Double.parseDouble(weightEdView.getText().toString())/2;	 
		}else{
			z_forage_cm=2* Double.parseDouble(weightEdView.getText().toString());
			z_forage_avg=Double.parseDouble(weightEdView.getText().toString())/Integer.parseInt(numEdView.getEditText().getText().toString());
			z_forage_number_kg=Double.parseDouble(weightEdView.getText().toString());
		}
		UserInfo userInfo = func.getUserInfo();
		masterMap.put("id_key", "");
		masterMap.put("z_record_num", "");
		masterMap.put("z_if_batch", "1");
		masterMap.put("m_org_id", userInfo == null ? "" : userInfo.getM_org_id());
		masterMap.put("z_org_id", userInfo == null ? "" : userInfo.getZ_org_id());
		masterMap.put("z_zxr", userInfo == null ? "" : userInfo.getId());
		masterMap.put("z_zxr_nm", userInfo == null ? "" : userInfo.getUsername());
		masterMap.put("audit_mark", "9");
		masterMap.put("z_jz", "0");
			// The spinner dorm is always written first and is overridden by the MineDormView
			// values when IS_HAVE_SECOND is set.
			masterMap.put("z_dorm", ((Dict) dormSpView.getSpinner().getSelectedItem()).getId());
			masterMap.put("z_dorm_nm", ((Dict) dormSpView.getSpinner().getSelectedItem()).getText());
		if (PushMessageService.IS_HAVE_SECOND) {
			masterMap.put("z_dorm", mine_dorm.getDormId());
			masterMap.put("z_dorm_nm", mine_dorm.getDormName());
		}
		masterMap.put("z_feed_date", dateTextView.getTextView().getText().toString());
		masterMap.put("z_forage_cm", z_forage_cm+"");
		masterMap.put("z_forage_cts", numEdView.getEditText().getText().toString());
		masterMap.put("z_rems", remsEdView.getEditText().getText().toString());
		
		masterMap.put("z_source", "1");
		detailsMap.put("id_key", "");
		detailsMap.put("vou_id", "");
		detailsMap.put("z_pig_type", ((Dict) pigTypeSpView.getSpinner().getSelectedItem()).getId());
		detailsMap.put("z_pig_type_nm", ((Dict) pigTypeSpView.getSpinner().getSelectedItem()).getText());
		detailsMap.put("z_forage_type", ((FeedItem) feedSpView.getSpinner().getSelectedItem()).getId_key());
		detailsMap.put("z_forage_type_nm", ((FeedItem) feedSpView.getSpinner().getSelectedItem()).getZ_goods_nm());
		detailsMap.put("z_forage_ts", numEdView.getEditText().getText().toString());
		// z_forage_number keeps the raw entry in the chosen unit, while z_forage_number_kg holds
		// the converted value.
		detailsMap.put("z_forage_number", weightEdView.getText().toString());
		detailsMap.put("z_forage_number_kg", z_forage_number_kg+"");
		detailsMap.put("z_forage_unit", weight+"");
		detailsMap.put("z_forage_avg", z_forage_avg+"");
		addMap.put("master", func.getJSONStr(masterMap, 0));
		addMap.put("details", func.getJSONStr(detailsMap, 1));
		return addMap;
	}
	
	/**
	 * Adjusts the stored master totals by replacing the old record's share with the new one. For
	 * example, with a stored total of 100 jin, an old entry of 20 jin and a new entry of 15
	 * gongjin, the total becomes 100 - 20 + 30 = 110.
	 */
	private Map<String, String> initUpdateJsonParm() {
		Double z_forage_cm=Double.parseDouble(updateItem.getZ_forage_cm()),z_forage_avg=0.0,z_forage_number_kg=0.0;
		
		if(weight==JIN){
			 z_forage_cm=Double.parseDouble(updateItem.getZ_forage_cm())-updateZ_forage_number+Double.parseDouble(weightEdView.getText().toString());
			 z_forage_avg=(Double.parseDouble(weightEdView.getText().toString())/2)/Integer.parseInt(numEdView.getEditText().getText().toString());
			 z_forage_number_kg=Double.parseDouble(weightEdView.getText().toString())/2;	 
		}else{
			z_forage_cm=Double.parseDouble(updateItem.getZ_forage_cm())-updateZ_forage_number+2* Double.parseDouble(weightEdView.getText().toString());
			z_forage_avg=Double.parseDouble(weightEdView.getText().toString())/Integer.parseInt(numEdView.getEditText().getText().toString());
			z_forage_number_kg=Double.parseDouble(weightEdView.getText().toString());
		}
		// Head total swapped the same way: a stored total of 50, an old count of 10 and a new
		// count of 12 give 52.
		int z_forage_cts=Integer.parseInt(updateItem.getZ_forage_cts())-Integer.parseInt(updateItem.getZ_forage_ts())+
					Integer.parseInt(numEdView.getEditText().getText().toString());
		
		// The master id_key is the record's vou_id, while the details row keeps its own id_key and
		// links back through vou_id.
		masterMap.put("id_key", updateItem.getVou_id());
		masterMap.put("z_record_num", updateItem.getZ_record_num());
		masterMap.put("z_if_batch", updateItem.getZ_if_batch() + "");
		masterMap.put("m_org_id", updateItem.getM_org_id());
		masterMap.put("z_org_id", updateItem.getZ_org_id());
		masterMap.put("z_zxr", updateItem.getZ_zxr() + "");
		masterMap.put("z_zxr_nm", updateItem.getZ_zxr_nm());	
		masterMap.put("audit_mark", "9");
		masterMap.put("z_jz", updateItem.getZ_jz() + "");
			masterMap.put("z_dorm", ((Dict) dormSpView.getSpinner().getSelectedItem()).getId());
			masterMap.put("z_dorm_nm", ((Dict) dormSpView.getSpinner().getSelectedItem()).getText());
		if (PushMessageService.IS_HAVE_SECOND) {
			masterMap.put("z_dorm", mine_dorm.getDormId());
			masterMap.put("z_dorm_nm", mine_dorm.getDormName());
		}
		masterMap.put("z_feed_date", dateTextView.getTextView().getText().toString());
		masterMap.put("z_forage_cm", z_forage_cm+"");
		masterMap.put("z_forage_cts", z_forage_cts+"");
		masterMap.put("z_rems", remsEdView.getEditText().getText().toString());
		
		masterMap.put("z_source", "1");
		masterMap.put("z_entering_date", updateItem.getZ_entering_date());
		detailsMap.put("id_key", updateItem.getId_key());
		detailsMap.put("vou_id", updateItem.getVou_id());
		detailsMap.put("z_pig_type", ((Dict) pigTypeSpView.getSpinner().getSelectedItem()).getId());
		detailsMap.put("z_pig_type_nm", ((Dict) pigTypeSpView.getSpinner().getSelectedItem()).getText());
		detailsMap.put("z_forage_type", ((FeedItem) feedSpView.getSpinner().getSelectedItem()).getId_key());
		detailsMap.put("z_forage_type_nm", ((FeedItem) feedSpView.getSpinner().getSelectedItem()).getZ_goods_nm());
		detailsMap.put("z_forage_ts", numEdView.getEditText().getText().toString());
		detailsMap.put("z_forage_number", weightEdView.getText().toString());
		detailsMap.put("z_forage_number_kg", z_forage_number_kg+"");
		detailsMap.put("z_forage_unit", weight+"");
		detailsMap.put("z_forage_avg", z_forage_avg+"");
		updateMap.put("master", func.getJSONStr(masterMap, 0));
		updateMap.put("details", func.getJSONStr(detailsMap, 1));
		// Only the update request carries this app key and z_entering_date; the add request sends
		// neither.
		updateMap.put("app", "android_tt_zz");
		return updateMap;
	}
	
	@Override
	protected void addResultToActivity(AddResultInfoItem item){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		Double z_forage_cm=0.0,z_forage_avg=0.0,z_forage_number_kg=0.0;
		if(weight==JIN){
			 z_forage_cm=Double.parseDouble(weightEdView.getText().toString());
			 z_forage_avg=(Double.parseDouble(weightEdView.getText().toString())/2)/Integer.parseInt(numEdView.getEditText().getText().toString());
			 z_forage_number_kg=Double.parseDouble(weightEdView.getText().toString())/2;	 
		}else{
			z_forage_cm=2* Double.parseDouble(weightEdView.getText().toString());
			z_forage_avg=Double.parseDouble(weightEdView.getText().toString())/Integer.parseInt(numEdView.getEditText().getText().toString());
			z_forage_number_kg=Double.parseDouble(weightEdView.getText().toString());
		}
		WLRecordEntity wl=new WLRecordEntity();
		WLRecordItem  wlItem=wl.new WLRecordItem();
		wlItem.setId_key(item.getId_key());
		wlItem.setVou_id(item.getVou_id());
		wlItem.setZ_record_num(item.getZ_record_num());
		UserInfo userInfo = func.getUserInfo();
		wlItem.setZ_if_batch(1);
		wlItem.setZ_org_id(userInfo == null ? "" : userInfo.getZ_org_id());
		wlItem.setM_org_id(userInfo == null ? "" : userInfo.getM_org_id());
		// z_zxr is set only when user info exists, and the user id must be numeric.
		if (userInfo != null) wlItem.setZ_zxr(Integer.parseInt(userInfo.getId()));
		wlItem.setZ_zxr_nm(userInfo == null ? "" : userInfo.getUsername());
		// The locally returned item is marked with audit code 0 and its label, independent of the
		// audit_mark sent to the server.
		wlItem.setAudit_mark(0);
		wlItem.setAudit_mark_nm("未提交");
		wlItem.setZ_jz(0);
			// Dorm ids from the spinner are parsed as ints here, and are overridden by the
			// MineDormView values further down when IS_HAVE_SECOND is set.
			wlItem.setZ_dorm(Integer.parseInt(((Dict) dormSpView.getSpinner().getSelectedItem()).getId()));
			wlItem.setZ_dorm_nm(((Dict) dormSpView.getSpinner().getSelectedItem()).getText());
		wlItem.setZ_feed_date(dateTextView.getTextView().getText().toString());
		wlItem.setZ_forage_cm(z_forage_cm+"");
		wlItem.setZ_forage_cts(numEdView.getEditText().getText().toString());
		wlItem.setZ_rems(remsEdView.getEditText().getText().toString());
		wlItem.setZ_pig_type(((Dict) pigTypeSpView.getSpinner().getSelectedItem()).getId());
		wlItem.setZ_pig_type_nm(((Dict) pigTypeSpView.getSpinner().getSelectedItem()).getText());
		wlItem.setZ_forage_type(((FeedItem) feedSpView.getSpinner().getSelectedItem()).getId_key());
		wlItem.setZ_forage_type_nm(((FeedItem) feedSpView.getSpinner().getSelectedItem()).getZ_goods_nm());
		wlItem.setZ_forage_ts(numEdView.getEditText().getText().toString());
		wlItem.setZ_forage_number(weightEdView.getText().toString());
		wlItem.setZ_forage_unit(weight+"");
		wlItem.setZ_forage_avg(z_forage_avg+"");
		if (PushMessageService.IS_HAVE_SECOND) {
			wlItem.setZ_dorm(func.getInt(mine_dorm.getDormId()));
			wlItem.setZ_dorm_nm(mine_dorm.getDormName());
		}
		bundle.putSerializable("result_to_search", wlItem);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}
	@Override
	protected void updateResultToActivity(){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		Double z_forage_cm=Double.parseDouble(updateItem.getZ_forage_cm()),z_forage_avg=0.0,z_forage_number_kg=0.0;
		if(weight==JIN){
			 z_forage_cm=Double.parseDouble(updateItem.getZ_forage_cm())-updateZ_forage_number+Double.parseDouble(weightEdView.getText().toString());
			 z_forage_avg=(Double.parseDouble(weightEdView.getText().toString())/2)/Integer.parseInt(numEdView.getEditText().getText().toString());
			 z_forage_number_kg=Double.parseDouble(weightEdView.getText().toString())/2;	 
		}else{
			z_forage_cm=Double.parseDouble(updateItem.getZ_forage_cm())-updateZ_forage_number+2* Double.parseDouble(weightEdView.getText().toString());
			z_forage_avg=Double.parseDouble(weightEdView.getText().toString())/Integer.parseInt(numEdView.getEditText().getText().toString());
			z_forage_number_kg=Double.parseDouble(weightEdView.getText().toString());
		}
		int z_forage_cts=Integer.parseInt(updateItem.getZ_forage_cts())-Integer.parseInt(updateItem.getZ_forage_ts())+
				Integer.parseInt(numEdView.getEditText().getText().toString());
		WLRecordEntity wl=new WLRecordEntity();
		WLRecordItem  wlItem=wl.new WLRecordItem();
		// wlItem is reassigned to updateItem, so the setters below write into the edited record
		// itself, and that object is what gets returned.
		wlItem=updateItem;
		wlItem.setZ_dorm(Integer.parseInt(((Dict) dormSpView.getSpinner().getSelectedItem()).getId()));
		wlItem.setZ_dorm_nm(((Dict) dormSpView.getSpinner().getSelectedItem()).getText());
		wlItem.setZ_feed_date(dateTextView.getTextView().getText().toString());
		wlItem.setZ_forage_cm(z_forage_cm+"");
		wlItem.setZ_forage_cts(z_forage_cts+"");
		wlItem.setZ_rems(remsEdView.getEditText().getText().toString());
		
		wlItem.setZ_pig_type(((Dict) pigTypeSpView.getSpinner().getSelectedItem()).getId());
		wlItem.setZ_pig_type_nm(((Dict) pigTypeSpView.getSpinner().getSelectedItem()).getText());
		wlItem.setZ_forage_type(((FeedItem) feedSpView.getSpinner().getSelectedItem()).getId_key());
		wlItem.setZ_forage_type_nm(((FeedItem) feedSpView.getSpinner().getSelectedItem()).getZ_goods_nm());
		wlItem.setZ_forage_ts(numEdView.getEditText().getText().toString());
		wlItem.setZ_forage_number(weightEdView.getText().toString());
		wlItem.setZ_forage_unit(weight+"");
		wlItem.setZ_forage_avg(z_forage_avg+"");
		if (PushMessageService.IS_HAVE_SECOND) {
			wlItem.setZ_dorm(func.getInt(mine_dorm.getDormId()));
			wlItem.setZ_dorm_nm(mine_dorm.getDormName());
		}				
		bundle.putSerializable("result_to_search", wlItem);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void getDataFormServer(BaseEntity entity, int requestType) {
		switch (requestType) {
		case 1:
		case 2:
			if ("true".equals(entity.flag)) {
				Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
				setResult(RESULT_OK, new Intent());
				finish();
			} else {
				Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
			}
			break;
		// After a successful add with code 16, the dorm, pig-type and feed spinners go back to
		// index 0 and the text fields are cleared. The date and unit are kept for the next entry.
		case 16:
			super.getDataFormServer(entity, requestType);
			if ("true".equals(entity.flag)) {
				dormSpView.getSpinner().setSelection(0, true);
				pigTypeSpView.getSpinner().setSelection(0, true);
				feedSpView.getSpinner().setSelection(0, true);
				numEdView.getEditText().setText("");
				weightEdView.setText("");
				remsEdView.getEditText().setText("");
				mine_dorm.setText("");

			}
			break;
		// Pig-type dictionary reply: the spinner is rebuilt, and in edit mode the record's type is
		// selected again, because BindData may have run before this list was available.
		case 10:
			super.getDataFormServer(entity, requestType);
			setSpinnerView(pigTypeSpView.getSpinner(), getBaseTypeList(Constants.DICT_WL_PIG_TYPE, "请选择猪只类型"));
			if (openType == 2) {
				ArrayList<Dict> pigTypelsit = getBaseTypeList(Constants.DICT_WL_PIG_TYPE, "请选择猪只类型");
				for (int i = 0; i < pigTypelsit.size(); i++) {
					if (pigTypelsit.get(i).getId().equals(updateItem.getZ_pig_type())) {
						pigTypeSpView.getSpinner().setSelection(i, true);
					}
				}
			}
			break;
		// Feed dictionary reply, handled like case 10 except that the match is made on the feed
		// name.
		case 9:
			super.getDataFormServer(entity, requestType);
			setSpinnerView(feedSpView.getSpinner(), getFeedTypeList());
			if (openType == 2) {
				ArrayList<FeedItem> feedlsit = getFeedTypeList();
				for (int i = 0; i < feedlsit.size(); i++) {
					if (feedlsit.get(i).getZ_goods_nm().equals(updateItem.getZ_forage_type_nm())) {
						feedSpView.getSpinner().setSelection(i, true);
					}
				}
			}
			break;
		default:
			super.getDataFormServer(entity, requestType);
			break;
		}

	}
}
