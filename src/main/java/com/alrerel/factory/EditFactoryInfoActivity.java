/*
 * Lets the user edit a pig farm's stock and sales figures, remark and use tag, and saves them with
 * an "updateFactoryInfo" POST. The record and its list position arrive as the "factoryVO" and
 * "position" extras, the use-tag spinner is filled from Constants.DICT_Z_USETAG, and setData
 * copies the record's non-empty fields into the inputs. A save fills the shared params map on the
 * UI thread, posts it from a worker thread and passes the reply to the handler. On a "true" flag
 * the handler copies the inputs into the record, returns it with its position as RESULT_OK and
 * finishes.
 */
package com.alrerel.factory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alrerel.activity.BaseActivity;
import com.alrerel.activity.CustomProgressDialog;
import com.alrerel.bean.MyBaseEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.bean.factoryinfo_item;
import com.alrerel.method.Constants;
import com.alrerel.method.Dict;
import com.alrerel.method.ExitApplication;
import com.alrerel.method.func;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public class EditFactoryInfoActivity extends BaseActivity {
	private EditText ed_sow_sum, ed_30pig, ed_10pig, ed_sale_sow,
			ed_sale_piglet, ed_rem;
	private Spinner sp_use_tag;
	private TextView breed_save;
	/**
	 * The record being edited. It is changed only after the server accepts a save, so a failed
	 * save leaves it as it arrived.
	 */
	private factoryinfo_item.factoryinfo_item_t factoryItem;
	private Handler handler;
	private CustomProgressDialog dialog;
	private ArrayList<Dict> use_tag_dict = new ArrayList<Dict>();
	private String dict_id, dict_text;

	/**
	 * Taken from the "position" extra, or -1 when that extra is absent, and returned unchanged
	 * with the result.
	 */
	private int position;
	
	@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })

	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.factory_info);
		// Created before super.onCreate on the main thread, so toasts and setResult can run here.
		// It reads the inputs at reply time, so any edits made while the request was running are
		// what gets stored.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				if (dialog != null)
					dialog.cancel();
				if (msg != null) {
					String json = (String) msg.obj;
					// A null reply is reported with the connect_failed string.
					if (json == null) {
						Toast.makeText(EditFactoryInfoActivity.this,
								R.string.connect_failed, Toast.LENGTH_LONG)
								.show();
					} else {
						MyBaseEntity data;
						try {
							// Parse errors thrown as RuntimeException, such as Gson's syntax
							// errors, become null.
							data = func.getGson().fromJson(json,
									MyBaseEntity.class);
						} catch (RuntimeException e) {
							data = null;
						}
						// A reply that parses to null, or is not JSON, matches neither branch and
						// only closes the dialog.
						if (data != null && !"true".equals(data.flag)) {
							// Any flag other than "true", including a missing one, shows the
							// server's info text and keeps the screen open.
							Toast.makeText(EditFactoryInfoActivity.this,
									data.info, Toast.LENGTH_LONG).show();
						} else if (data != null && "true".equals(data.flag)) {
							Toast.makeText(EditFactoryInfoActivity.this,
									data.info, Toast.LENGTH_LONG).show();
							factoryItem.setZ_sow_num(ed_sow_sum.getText().toString());
							factoryItem.setZ_30pig(ed_30pig.getText().toString());
							factoryItem.setZ_10pig(ed_10pig.getText().toString());
							factoryItem.setZ_sale_sow(ed_sale_sow.getText().toString());
							factoryItem.setZ_sale_piglet(ed_sale_piglet.getText().toString());
							// The spinner item's id, which is the dictionary key, is stored rather
							// than its label.
							factoryItem.setZ_use_tag(((Dict)sp_use_tag.getSelectedItem()).getId());
							factoryItem.setZ_rem(ed_rem.getText().toString());
							
							// Reusing the launching intent returns its original extras as well,
							// with "position" and "factoryVO" overwritten.
							Intent intent = getIntent();
							intent.putExtra("position", position);
							intent.putExtra("factoryVO", factoryItem);
							setResult(Activity.RESULT_OK, intent);
							finish();
						}
					}
				}
			}

		};
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
	}

	public void initViews() {
		setTitleName("猪场信息");
		ed_sow_sum = (EditText) findViewById(R.id.ed_sow_sum);
		ed_30pig = (EditText) findViewById(R.id.ed_30pig);
		ed_10pig = (EditText) findViewById(R.id.ed_10pig);
		ed_sale_sow = (EditText) findViewById(R.id.ed_sale_sow);
		ed_sale_piglet = (EditText) findViewById(R.id.ed_sale_piglet);
		ed_rem = (EditText)findViewById(R.id.ed_rem);
		sp_use_tag = (Spinner) findViewById(R.id.sp_use_tag);
		breed_save = (TextView)findViewById(R.id.breed_save);
	}

	public void getData() {
		factoryItem = (factoryinfo_item.factoryinfo_item_t)getIntent().getSerializableExtra("factoryVO");
		position = getIntent().getIntExtra("position", -1);
		
        // Adds one Dict per map entry in the map's iteration order. setData depends on this order
        // because it selects index 0 or 1.
        Set<String> set = Constants.DICT_Z_USETAG.keySet(); 
        for(Iterator<String> it = set.iterator(); it.hasNext();){ 
        	dict_id = it.next(); 
        	dict_text = Constants.DICT_Z_USETAG.get(dict_id);
        	use_tag_dict.add(new Dict(dict_id, dict_text));
        }
        ArrayAdapter<Dict> arr_adapter = new ArrayAdapter<Dict>(this,R.layout.simple_spinner_item, use_tag_dict);
        sp_use_tag.setAdapter(arr_adapter);
	}

	@Override
	public void setData() {
		// With no record every input stays blank.
		if(factoryItem != null){
			if(!TextUtils.isEmpty(factoryItem.getZ_sow_num()))
				ed_sow_sum.setText(factoryItem.getZ_sow_num());
			if(!TextUtils.isEmpty(factoryItem.getZ_30pig()))
				ed_30pig.setText(factoryItem.getZ_30pig());
			if(!TextUtils.isEmpty(factoryItem.getZ_10pig()))
				ed_10pig.setText(factoryItem.getZ_10pig());
			if(!TextUtils.isEmpty(factoryItem.getZ_sale_sow()))
				ed_sale_sow.setText(factoryItem.getZ_sale_sow());
			if(!TextUtils.isEmpty(factoryItem.getZ_sale_piglet()))
				ed_sale_piglet.setText(factoryItem.getZ_sale_piglet());
			if(!TextUtils.isEmpty(factoryItem.getZ_rem()))
				ed_rem.setText(factoryItem.getZ_rem());
			// A stored tag of "0" selects the first entry and any other non-empty value selects
			// the second. An empty tag keeps the spinner's default.
			if(!TextUtils.isEmpty(factoryItem.getZ_use_tag())){
				if("0".equals(factoryItem.getZ_use_tag()))
					sp_use_tag.setSelection(0, true);
				else
					sp_use_tag.setSelection(1, true);
			}
		}
	}

	public void addEvent() {
		
		breed_save.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
					
				// Cleared first so that keys from an earlier save do not carry over.
				params.clear();
				UserInfo userInfo = func.getUserInfo();
				// Without user info the org id is sent as an empty string.
				String m_org_id = userInfo==null ? "" : userInfo.getM_org_id();
				params.put("m_org_id", m_org_id);
				params.put("z_org_id", factoryItem.getZ_org_id());
				params.put("z_sow_num", ed_sow_sum.getText().toString());
				params.put("z_30pig", ed_30pig.getText().toString());
				params.put("z_10pig", ed_10pig.getText().toString());
				// This screen has no input for z_sale_pig, so the stored value is sent. A null or
				// empty value is replaced by "" in the record itself.
				if(TextUtils.isEmpty(factoryItem.getZ_sale_pig())){
					factoryItem.setZ_sale_pig("");
				}
				params.put("z_sale_pig", factoryItem.getZ_sale_pig());
				params.put("z_sale_sow", ed_sale_sow.getText().toString());
				params.put("z_sale_piglet", ed_sale_piglet.getText().toString());
				params.put("z_use_tag", ((Dict)sp_use_tag.getSelectedItem()).getId());
				params.put("z_rem", ed_rem.getText().toString());
				
				// The POST runs off the main thread and reports back only by message. It reads
				// params when it runs.
				new Thread(new Runnable() {
					public void run() {
						String json = func.sendPOSTRequest(
								"updateFactoryInfo", params);
						Message msg = Message.obtain();
						msg.what = 0;
						msg.obj = json;
						handler.sendMessage(msg);
					}
				})
				.start();
			}
		});
		
	}
}
