/*
 * Edits one sale-price record, or creates one when the launching intent's add flag is 1. getData
 * reads the record, its list position and the add flag from the intent and fills four spinners
 * from the user's organisations and the constant dictionaries; setData then preselects spinner
 * entries and fills the text fields from the record. The save click checks the form, fills the
 * shared params map and posts an insert or update request on a worker thread. The handler receives
 * the reply on the main thread, copies the form into the record and returns it with RESULT_OK so
 * the caller can replace that row.
 */
package com.alrerel.factory;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alrerel.activity.BaseActivity;
import com.alrerel.activity.CustomProgressDialog;
import com.alrerel.bean.MyBaseEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.bean.saleprice_item;
import com.alrerel.bean.saleprice_item.saleprice_item_t;
import com.alrerel.calendar.ShowCalendar;
import com.alrerel.method.Constants;
import com.alrerel.method.Dict;
import com.alrerel.method.ExitApplication;
import com.alrerel.method.func;
import com.cynovia.widget.DebugLog;
import com.utils.dialog.CustomDialogUtils;
import com.zhuok.alrerel.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class EditSalePriceActivity extends BaseActivity {

	/**
	 * Intent extra key; a value of 1 selects add mode (insert), and any other value, including the
	 * default -1, selects edit mode (update).
	 */
	public static final String INTENT_KEY_ADD_FLAG = "addFlag";

	private Spinner sp_org, sp_sale_name, sp_sale_unit,sp_use_tag;
	private EditText ed_price, ed_rem, ed_number;
	private TextView breed_save, tv_make_dt;

	/**
	 * z_make_date holds the default or calendar-picked date; dict_id and dict_text are scratch
	 * values for the dictionary loops; z_amount is captured when save is clicked and later copied
	 * into the returned record.
	 */
	private String z_make_date, dict_id, dict_text, z_amount;

	private ArrayList<Dict> z_org_dict = new ArrayList<>();
	private ArrayList<Dict> sale_name_dict = new ArrayList<>();
	private ArrayList<Dict> use_tag_dict = new ArrayList<>();
	/**
	 * Record passed in through the intent; it is null in add mode until the handler creates one
	 * after a successful insert.
	 */
	private saleprice_item_t saleItem;

	private Handler handler;
	private CustomProgressDialog dialog;
	private int flagAdd;
	/**
	 * Passed back unchanged in the result so the caller knows which row to replace.
	 */
	private int position;
	@Override
	@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.saleprice_info);
		// Handles the save reply in this order: dismiss the progress dialog; a null reply or one
		// Gson cannot parse shows connect_failed; a flag other than "true" shows the server's info
		// text; only a "true" flag fills the record and finishes.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (dialog != null)
					dialog.cancel();
				if (msg != null) {
					String json = (String) msg.obj;
					if (json == null) {
						Toast.makeText(EditSalePriceActivity.this,
								R.string.connect_failed, Toast.LENGTH_LONG)
								.show();
						return;
					}
					MyBaseEntity base;
					try {
						base = func.getGson().fromJson(json,
								MyBaseEntity.class);
					} catch (RuntimeException e) {
						base = null;
					}
					if (base == null) {
						Toast.makeText(EditSalePriceActivity.this,
								R.string.connect_failed, Toast.LENGTH_LONG)
								.show();
						return;
					}
					if (base != null && !"true".equals(base.flag)) {
						Toast.makeText(EditSalePriceActivity.this, base.info,
								Toast.LENGTH_LONG).show();
						return;
					}
					if ("true".equals(base.flag)) {
						if (saleItem == null) {
							saleItem = new saleprice_item().new saleprice_item_t();
						}
						// In edit mode info is a message shown to the user, while in add mode it
						// is taken as the new record's id_key.
						if(flagAdd != 1) {
							Toast.makeText(EditSalePriceActivity.this, base.info,
									Toast.LENGTH_LONG).show();
						}
						if (flagAdd == 1) {
							UserInfo vo = func.getUserInfo();
							// The maker name stored in the record is the staff number, matching
							// the z_maker_nm param sent on insert.
							saleItem.setZ_maker_nm(vo == null ? "" : vo.getZ_staff_num());
							saleItem.setId_key(base.info);
						}
						// Record fields are read from the widgets as they stand when the reply
						// arrives, not from the params that were sent.
						saleItem.setZ_org_nm(((Dict)sp_org.getSelectedItem()).getText());
						saleItem.setZ_sale_name(((Dict)sp_sale_name.getSelectedItem()).getText());
						saleItem.setZ_price(ed_price.getText().toString());
						saleItem.setZ_make_dt(tv_make_dt.getText().toString());
						saleItem.setZ_measure(((Dict)sp_sale_unit.getSelectedItem()).getText());
						saleItem.setZ_remark(ed_rem.getText().toString());
						saleItem.setZ_amount(z_amount);
						saleItem.setZ_use_tag(((Dict)sp_use_tag.getSelectedItem()).getId());

						// Reusing the launching intent returns its original extras together with
						// the position and the updated record.
						Intent intent = getIntent();
						intent.putExtra("position", position);
						intent.putExtra("salePriceVO", saleItem);
						setResult(RESULT_OK, intent);

						finish();
					}
				}
			}
		};
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(EditSalePriceActivity.this);
	}

	@Override
	public void initViews() {
		setTitleName("销售价格");
		sp_org = (Spinner) findViewById(R.id.sp_org);
		sp_sale_name = (Spinner) findViewById(R.id.sp_sale_name);
		sp_use_tag = (Spinner) findViewById(R.id.sp_use_tag);
		ed_price = (EditText) findViewById(R.id.ed_price);
		tv_make_dt = (TextView) findViewById(R.id.tv_make_dt);
		ed_rem = (EditText) findViewById(R.id.ed_rem);
		breed_save = (TextView) findViewById(R.id.breed_save);
		sp_sale_unit = (Spinner) findViewById(R.id.sp_sale_unit);
		ed_number = (EditText) findViewById(R.id.ed_number);
	}

	@Override
	public void getData() {
		saleItem = (saleprice_item_t) getIntent().getSerializableExtra("salePriceVO");
		position = getIntent().getIntExtra("position", -1);
		flagAdd = getIntent().getIntExtra(INTENT_KEY_ADD_FLAG, -1);
		UserInfo userInfo = func.getUserInfo();

		// Vindicator and Vindicator_nm are parallel comma-separated lists, e.g. "a,b" and "X,Y"
		// give Dict(a,X) and Dict(b,Y); the names list needs at least as many entries as the ids.
		// A null user leaves the organisation spinner empty.
		if (userInfo != null)
			for (int i = 0; i < userInfo.getVindicator().split(",").length; i++) {
				z_org_dict.add(new Dict(userInfo == null ? "" : userInfo
						.getVindicator().split(",")[i],
						userInfo == null ? "" : userInfo.getVindicator_nm()
								.split(",")[i]));
			}
		ArrayAdapter spinnerAdapter = new ArrayAdapter<Dict>(this,
				R.layout.simple_spinner_item, z_org_dict);
		sp_org.setAdapter(spinnerAdapter);

		// Spinner order follows the key iteration order of each constant map; setData picks units
		// and use tags by fixed index, so it relies on that order.
		for (Iterator<String> it = Constants.DICT_SALENAME.keySet().iterator(); it
				.hasNext();) {
			dict_id = it.next();
			dict_text = Constants.DICT_SALENAME.get(dict_id);
			sale_name_dict.add(new Dict(dict_id, dict_text));
		}
		spinnerAdapter = new ArrayAdapter<Dict>(this,
				R.layout.simple_spinner_item, sale_name_dict);
		sp_sale_name.setAdapter(spinnerAdapter);

		ArrayList<Dict> unit_dict = new ArrayList<Dict>();
		for (Iterator<String> it = Constants.DICT_MEASURE.keySet().iterator(); it
				.hasNext();) {
			dict_id = it.next();
			dict_text = Constants.DICT_MEASURE.get(dict_id);
			unit_dict.add(new Dict(dict_id, dict_text));
		}
		spinnerAdapter = new ArrayAdapter<Dict>(this,
				R.layout.simple_spinner_item, unit_dict);
		sp_sale_unit.setAdapter(spinnerAdapter);

		for (Iterator<String> it = Constants.DICT_USETAG.keySet().iterator(); it
				.hasNext();) {
			dict_id = it.next();
			dict_text = Constants.DICT_USETAG.get(dict_id);
			use_tag_dict.add(new Dict(dict_id, dict_text));
		}
		spinnerAdapter = new ArrayAdapter<Dict>(this,
				R.layout.simple_spinner_item, use_tag_dict);
		sp_use_tag.setAdapter(spinnerAdapter);
	}

	@Override
	public void setData() {
		// Today's date, formatted as year-month-day, is the default when no date has been chosen
		// yet.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		if (z_make_date == null || "".equals(z_make_date))
			z_make_date = sdf.format(new Date());
		tv_make_dt.setText(z_make_date);
		if (saleItem != null) {
			if (!TextUtils.isEmpty(saleItem.getZ_org_nm())) {
				// Matching is by display text and the first match wins; with no match the spinner
				// keeps its first entry.
				for (int i = 0; i < z_org_dict.size(); i++) {
					if (z_org_dict.get(i).getText()
							.equals(saleItem.getZ_org_nm())) {
						sp_org.setSelection(i, true);
						break;
					}
				}
			}
			if (!TextUtils.isEmpty(saleItem.getZ_sale_name())) {
				for (int i = 0; i < sale_name_dict.size(); i++) {
					if (sale_name_dict.get(i).getText()
							.equals(saleItem.getZ_sale_name())) {
						sp_sale_name.setSelection(i, true);
						break;
					}
				}
			}
			// Only two positions are used: an exact match of the unit literal selects index 0 and
			// any other non-empty unit selects index 1, so DICT_MEASURE must list that unit first.
			if (!TextUtils.isEmpty(saleItem.getZ_measure())) {
				if ("头".equals(saleItem.getZ_measure())) {
					sp_sale_unit.setSelection(0, true);
				} else {
					sp_sale_unit.setSelection(1, true);
				}
			}
			if (!TextUtils.isEmpty(saleItem.getZ_use_tag())) {
				// Use tag "0" selects index 0 and any other non-empty tag selects index 1, which
				// ties this to the order of DICT_USETAG.
				if ("0".equals(saleItem.getZ_use_tag())) {
					sp_use_tag.setSelection(0, true);
				} else {
					sp_use_tag.setSelection(1, true);
				}
			}
			if (!TextUtils.isEmpty(saleItem.getZ_price()))
				ed_price.setText(saleItem.getZ_price());
			// Only the label changes here; z_make_date keeps the default, and save reads the
			// label.
			if (!TextUtils.isEmpty(saleItem.getZ_make_dt()))
				tv_make_dt.setText(saleItem.getZ_make_dt());
			if (!TextUtils.isEmpty(saleItem.getZ_remark()))
				ed_rem.setText(saleItem.getZ_remark());
			if (!TextUtils.isEmpty(saleItem.getZ_amount()))
				ed_number.setText(saleItem.getZ_amount());
		}
	}

	@Override
	public void addEvent() {
		tv_make_dt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Constants.calDate is a static slot that passes the date into ShowCalendar and
				// carries the picked date back to the dismiss listener.
				Constants.calDate = z_make_date;
				ShowCalendar mk = new ShowCalendar(EditSalePriceActivity.this,
						tv_make_dt);
				mk.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {

						z_make_date = Constants.calDate;
						tv_make_dt.setText(z_make_date);
					}
				});
			}
		});
		breed_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final UserInfo userInfo = func.getUserInfo();
				// Without a logged-in user the click does nothing and gives no message.
				if (null == userInfo) {
					return;
				}
				if(userInfo.getId_key().equals("907904")){
					CustomDialogUtils.getInstance().CostomDialogTestCount(EditSalePriceActivity.this);
					return;
				}
				// The params map is shared, so it is cleared first to keep keys from an earlier
				// request out of this one.
				params.clear();
				// Quantity and price are only checked for being non-empty; no numeric parsing
				// happens here.
				z_amount = ed_number.getText().toString();
				if (TextUtils.isEmpty(z_amount)) {
					getEditTextRequestFocus(ed_number, "销售数量不能为空");
					return;
				}
				if (TextUtils.isEmpty(ed_price.getText().toString())) {
					getEditTextRequestFocus(ed_price, "单价不能为空");
					return;
				}

				dialog = new CustomProgressDialog(EditSalePriceActivity.this,
						"正在保存…", R.anim.frame);
				dialog.show();

				// Edit mode needs saleItem from the intent, since its id_key selects the record to
				// update.
				if (1 != flagAdd)
					params.put("id_key", saleItem.getId_key());
				params.put("z_org_id",
						((Dict) sp_org.getSelectedItem()).getId());
				params.put("z_org_nm",
						((Dict) sp_org.getSelectedItem()).getText());
				params.put("z_make_dt", tv_make_dt.getText().toString());
				params.put("z_price", ed_price.getText().toString());
				params.put("z_sale_name",
						((Dict) sp_sale_name.getSelectedItem()).getText());
				params.put("z_measure",
						((Dict) sp_sale_unit.getSelectedItem()).getText());
				params.put("z_use_tag",
						((Dict) sp_use_tag.getSelectedItem()).getId());
				params.put("z_remark", ed_rem.getText().toString());
				params.put("z_amount", z_amount);
				// Only inserts send organisation and maker fields; an empty staff number is set to
				// "100" on the returned UserInfo object before being sent as the maker name.
				if (1 == flagAdd) {
					params.put("m_org_id",
							userInfo == null ? "" : userInfo.getM_org_id());
					params.put("z_maker_id", userInfo == null ? "" : userInfo.getId_key());
					if(TextUtils.isEmpty(userInfo == null ? "" : userInfo.getZ_staff_num())){
						if(null != userInfo){
							userInfo.setZ_staff_num("100");
						}
					}
					params.put("z_maker_nm",userInfo == null ? "" : userInfo.getZ_staff_num());
				}

				new Thread(new Runnable() {

					@Override
					public void run() {
						// The endpoint name follows flagAdd, and the reply string, whatever
						// sendPOSTRequest returns, goes to the handler as msg.obj.
						String json = func.sendPOSTRequest((1 == flagAdd) ? "insertSalePrice"
								: "updateSalePrice", params);
						DebugLog.out("json" + json);
						Message msg = Message.obtain();
						msg.what = 0;
						msg.obj = json;
						handler.sendMessage(msg);
					}
				}).start();
			}
		});
	}

	/**
	 * Shows the message, focuses the field and, only when it is empty, puts the message in as hint
	 * text in coral (255,127,80).
	 */
	private void getEditTextRequestFocus(EditText editText, String hintText) {
		Toast.makeText(EditSalePriceActivity.this, hintText, Toast.LENGTH_SHORT)
				.show();
		editText.requestFocus();
		if (TextUtils.isEmpty(editText.getText().toString())) {
			editText.setHintTextColor(Color.rgb(255, 127, 80));
			editText.setHint(hintText);
		}
	}

}
