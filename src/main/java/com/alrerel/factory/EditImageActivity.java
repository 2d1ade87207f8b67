/*
 * Shows one stored picture's details and lets the user change its name, use tag and remark, then
 * saves them with an "updatePicInfo" POST. The item and its position arrive as the "imageVO" and
 * "position" extras, and the spinner is filled from Constants.DICT_USETAG. A worker thread reads
 * the picture's bitmap from local storage and posts it to the image view, and tapping the view
 * previews it once it has loaded. A save shows a progress dialog, sends the shared params map from
 * a worker thread and passes the reply to the handler as message 1. On a "true" flag the handler
 * updates the item and returns it as RESULT_OK.
 */
package com.alrerel.factory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.alrerel.bean.ImageManager;
import com.alrerel.bean.UserInfo;
import com.alrerel.imagemanager.ImageDownloader;
import com.alrerel.imagemanager.Util;
import com.alrerel.method.Constants;
import com.alrerel.method.Dict;
import com.alrerel.method.func;
import com.cynovia.widget.DebugLog;
import com.utils.dialog.CustomDialogUtils;
import com.zhuok.alrerel.R;
import com.zhy.view.SelectableRoundedImageView;
import com.zxing.view.PreviewImageDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class EditImageActivity extends BaseActivity {
	private EditText ed_img_name, ed_pig_name, ed_publish_time, ed_remark;
	private Spinner sp_use_tag;
	private TextView breed_save;
	private SelectableRoundedImageView img_add_new;
	private Handler handler;
	private CustomProgressDialog dialog;
	private ArrayList<Dict> use_tag_dict = new ArrayList<Dict>();
	private String dict_id, dict_text;

	private int position;
	private ImageManager.ImageManagerItem item;
	
	private String z_make_date;
	/**
	 * Set only on the UI thread after a successful load. Until then it is null and a tap shows no
	 * preview.
	 */
	private Bitmap myBitmap;
	
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.edit_image);
		// The progress dialog is cancelled for every message, but only messages with what == 1 are
		// handled.
		handler = new Handler() {
			@SuppressLint("HandlerLeak") 
			public void handleMessage(Message msg) {
				if (dialog != null)
					dialog.cancel();
				if (msg != null && msg.what==1) {
					String json = (String) msg.obj;
					if (json == null) {
						Toast.makeText(EditImageActivity.this,
								R.string.connect_failed, Toast.LENGTH_LONG)
								.show();
					} else {
						
						try {
							// A non-JSON body or a missing "flag" or "info" throws JSONException.
							// That exception is only logged, so the dialog closes and the screen
							// stays open.
							JSONObject jbs = new JSONObject(json);
							String flag = jbs.getString("flag");
							if(!"true".equals(flag)){
								Toast.makeText(EditImageActivity.this,
										jbs.getString("info"), Toast.LENGTH_LONG).show();
							} else if ("true".equals(flag)) {
								// Only name, remark and tag are copied back. The pig name and
								// publish time fields are shown but never sent or stored.
								item.setZ_pic_name(ed_img_name.getText().toString());
								item.setZ_remark(ed_remark.getText().toString());
								item.setZ_use_tag(((Dict)sp_use_tag.getSelectedItem()).getId());
								
								Toast.makeText(EditImageActivity.this,
										"修改成功", Toast.LENGTH_LONG).show();
								
								Intent intent = getIntent();
								intent.putExtra("position", position);
								intent.putExtra("imageVO", item);
								setResult(Activity.RESULT_OK, intent);
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
				}
			}

		};
		super.onCreate(savedInstanceState);
	}

	public void initViews() {
		setTitleName("图片信息");
		ed_img_name = (EditText) findViewById(R.id.ed_img_name);
		ed_pig_name = (EditText) findViewById(R.id.ed_pig_name);
		ed_publish_time = (EditText) findViewById(R.id.ed_publish_time);
		ed_remark = (EditText)findViewById(R.id.ed_remark);
		sp_use_tag = (Spinner) findViewById(R.id.sp_use_tag);
		breed_save = (TextView)findViewById(R.id.breed_save);
		img_add_new = (SelectableRoundedImageView)findViewById(R.id.img_new_add);
	}

	public void getData() {
		item = (ImageManager.ImageManagerItem)getIntent().getSerializableExtra("imageVO");
		position = getIntent().getIntExtra("position", -1);
		
        Set<String> set = Constants.DICT_USETAG.keySet(); 
        for(Iterator<String> it = set.iterator(); it.hasNext();){ 
        	dict_id = it.next(); 
        	dict_text = Constants.DICT_USETAG.get(dict_id);
        	use_tag_dict.add(new Dict(dict_id, dict_text));
        }
        ArrayAdapter<Dict> arr_adapter = new ArrayAdapter<Dict>(this,R.layout.simple_spinner_textcolor, use_tag_dict);
        sp_use_tag.setAdapter(arr_adapter);
        
        new Thread(new Runnable() {  
            public void run() { 
            	// Up to three reads, stopping at the first bitmap. If all three return null,
            	// reconnectTime ends at 0 and the view is left as it was.
            	int reconnectTime = 3;
        		Bitmap  mbitmap = null;
        		while(mbitmap==null && reconnectTime>0){
        			// The file name comes from the item's URL, and the file is read from the
        			// "/AlreRel" folder.
        			mbitmap = new ImageDownloader().getBitmapFromFile(EditImageActivity.this, Util.getInstance().getImageName(item.getZ_pic_url()), "/AlreRel");
        			reconnectTime--;
        		}

                if (mbitmap != null)
                {
                	// A final copy is needed so the inner Runnable can capture the bitmap.
                	final Bitmap loaded = mbitmap;
                	// views may only be touched on the UI thread
                	runOnUiThread(new Runnable() {
                		public void run() {
                			img_add_new.setImageBitmap(loaded);
                			img_add_new.setCornerRadiiDP(4, 4, 4, 4);
                			myBitmap = loaded;
                		}
                	});
                }
            }
        }).start();
	}

	@Override
	public void setData() {
		// Requires the "imageVO" extra to be present. Each field is copied only when it is
		// non-empty.
		if(!TextUtils.isEmpty(item.getZ_pic_name()))
			ed_img_name.setText(item.getZ_pic_name());
		if(!TextUtils.isEmpty(item.getZ_org_nm()))
			ed_pig_name.setText(item.getZ_org_nm());
		if(!TextUtils.isEmpty(item.getZ_update_dt()))
			ed_publish_time.setText(item.getZ_update_dt());
		if(!TextUtils.isEmpty(item.getZ_remark()))
			ed_remark.setText(item.getZ_remark());
		
		// "0" selects the first spinner entry and any other non-empty tag selects the second,
		// relying on the order in which getData built the list.
		if(!TextUtils.isEmpty(item.getZ_use_tag())){
			if("0".equals(item.getZ_use_tag()))
				sp_use_tag.setSelection(0, true);
			else
				sp_use_tag.setSelection(1, true);
		}
		
	}

	public void addEvent() {
		
		breed_save.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
					
				UserInfo userInfo = func.getUserInfo();
				String id_key = userInfo==null ? "" : userInfo.getId_key();
				// This one id_key value shows CustomDialogUtils' CostomDialogTestCount dialog and
				// returns before any request is made.
				if("907904".equals(id_key)) {
					CustomDialogUtils.getInstance().CostomDialogTestCount(EditImageActivity.this);
					return;
				}
				
				// Shown before the request starts. The handler cancels it when the reply arrives.
				dialog = new CustomProgressDialog(EditImageActivity.this,
						"正在加载…", R.anim.frame);
				dialog.show();
				
				params.clear();
				// This is the picture item's own id_key, not the user's.
				params.put("id_key", item.getId_key());
				params.put("z_pic_name", ed_img_name.getText().toString());
				params.put("z_use_tag", ((Dict)sp_use_tag.getSelectedItem()).getId());
				params.put("z_remark", ed_remark.getText().toString());
				
				new Thread(new Runnable() {
					public void run() {
						String json = func.sendPOSTRequest(
								"updatePicInfo", params);
						DebugLog.out("json"+json);
						Message msg = Message.obtain();
						// The value 1 matches the only case the handler acts on.
						msg.what = 1;
						msg.obj = json;
						handler.sendMessage(msg);
					}
				})
				.start();
			}
		});
		img_add_new.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// Shows nothing until the background load succeeds.
				if(myBitmap != null)
					PreviewImageDialog.alertDialog(EditImageActivity.this, myBitmap);
			}
			
		});
	}
	
	/**
	 * 图片类型转换
	 * @param bytes 流
	 * @param opts 转换格式
	 * @return 位图，bytes 为空时返回 null
	 */
	public static Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) {
		if (bytes != null) {
			// When opts is null, the two-argument overload decodes with default options.
			if (opts != null) {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
			} 
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} 
		return null;
	}
}
