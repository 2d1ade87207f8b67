/*
 * Collects up to nine photos from the camera or an album picker into the shared list
 * func.mDataList, shows them in a grid and uploads them with the form fields. Tapping the grid
 * slot after the last image opens PopupWindows. A camera result is saved as a JPEG file and added
 * to the list. An album result appends the returned items and rebuilds the adapter. The save
 * button fills params on the UI thread, then a background thread encodes the images, posts to
 * "uploadPicture" and sends the reply to handler as message 10. On success, handler returns the
 * saved items to the caller, clears the shared list and finishes.
 */
package com.alrerel.factory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alrerel.activity.BaseActivity;
import com.alrerel.activity.CustomProgressDialog;
import com.alrerel.adapter.ImagePublishAdapter;
import com.alrerel.bean.ImageInfo;
import com.alrerel.bean.ImageItem;
import com.alrerel.bean.ImageManager;
import com.alrerel.bean.ImageManager.ImageManagerItem;
import com.alrerel.bean.UserInfo;
import com.alrerel.calendar.ShowCalendar;
import com.alrerel.imagemanager.PictureUtils;
import com.alrerel.method.Constants;
import com.alrerel.method.Dict;
import com.alrerel.method.func;
import com.alrerel.xcc.utils.Tools;
import com.rt.BASE64Encoder;
import com.cynovia.widget.DebugLog;
import com.utils.dialog.CustomDialogUtils;
import com.zhuok.alrerel.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 新增图片：拍照或从相册选择图片后上传
 */
public class NewImageActivity extends BaseActivity{
	/**
	 * Request code for ImageBucketChooseActivity; onActivityResult accepts its reply only when the
	 * result code is 1, not RESULT_OK.
	 */
	public final static  int NEW_IMAGE_REQUEST_CODE=0x95;
	/** 加载动画 */
	private CustomProgressDialog dialog;
	/** 保存按钮 */
	private TextView breed_save;
	/** 图片名称 */
	private EditText ed_img_name;
	/** 发布日期 */
	private EditText ed_publish_time;
	/** 备注 */
	private EditText ed_remark;
	/** 组织 */
	private Spinner  sp_org;
	/** 用途标识 */
	private Spinner sp_use_tag;
	/** 主要是展示选择的和相机中拍的照片 */
	private GridView mGridView;
	/** 拍照的请求码 */
	private static final int TAKE_PICTURE = 123;
	/** GridView的适配器 */
	private ImagePublishAdapter mAdapter;
	/** 登录人信息 */
	private UserInfo usrinfo=func.getUserInfo();
	/** 拍照保存的路径 */
	private String path="";
	/**
	 * Created in onCreate on the main thread, so the upload thread's message is handled on the UI
	 * thread, where toasts, setResult and finish can run.
	 */
	private Handler handler;
	/**
	 * Filled in getData: use tags from Constants.DICT_USETAG, and organisations as id and name
	 * pairs taken from the user's vindicator strings.
	 */
	private List<Dict> use_tag_dict=new ArrayList<Dict>();
	private List<Dict> z_org_dict=new ArrayList<Dict>();
	/** 日历选择的日期 */
	private String z_make_date;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		handler=new Handler(){
			@Override
			public void handleMessage(android.os.Message msg) {
				// The progress dialog is cancelled for every message, so it never stays up after a
				// reply; only message 10 is then processed.
				if (dialog!=null) {
					dialog.cancel();
				}
				if(msg.what==10){
					String json=(String)msg.obj;
					// A null reply means the POST returned nothing, which is reported as a
					// connection failure.
					if (json==null) {
						Toast.makeText(NewImageActivity.this, R.string.connect_failed, Toast.LENGTH_LONG).show();
						return ;
					}
					try{
					ImageInfo publishinfo=func.getGson().fromJson(json, ImageInfo.class);
					// Success needs flag "true". Each returned item takes its id, name and url
					// from the server and its organisation, remark and date from the current form;
					// the use tag is fixed at "1", the same value sent with the upload.
					if (publishinfo!=null&&"true".equals(publishinfo.flag)) {
						ImageManager imagemanager=new ImageManager();
						imagemanager.info=new ArrayList<ImageManagerItem>();
						for (int i = 0; i < publishinfo.info.size(); i++) {
							ImageInfo.ImageInfoItem info=publishinfo.info.get(i);
							// ImageManagerItem is an inner class, so it needs an enclosing
							// ImageManager instance; a fresh one is created for that.
							ImageManagerItem images=new ImageManager().new ImageManagerItem();
							images.setId_key(info.getId_key());
							images.setZ_org_nm(((Dict) sp_org.getSelectedItem()).getText());
		       				images.setZ_pic_name(info.getPic_name());
		       				images.setZ_pic_url(info.getZ_pic_url());
		       				images.setZ_remark(ed_remark.getText().toString());
		       				images.setZ_update_dt(ed_publish_time.getText().toString());
		       				images.setZ_use_tag("1");
		       				imagemanager.info.add(images);
						}
						// The result travels back in the intent that started this screen, under
						// "imagesVO"; clearing the shared list makes the next opening start empty.
						Intent intent=getIntent();
						intent.putExtra("imagesVO", imagemanager);
						setResult(RESULT_OK, intent);
						func.mDataList.clear();
						Toast.makeText(NewImageActivity.this, "保存成功", Toast.LENGTH_LONG).show();
						finish();
					}else {
						Toast.makeText(NewImageActivity.this, R.string.get_data_failed, Toast.LENGTH_LONG).show();
					}
						
					}catch(Exception ex){
						
					}
					
					
				}
			}
		};
		setContentView(R.layout.act_publish);

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the grid so that changes made to func.mDataList while another screen was on
		// top are shown.
		notifyDataChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// func.mDataList is static shared state, so it is cleared here to keep images from
		// carrying over into the next instance.
		func.mDataList.clear();
	}

	/**
	 * 拍照或从相册选图后的回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PICTURE:// 拍照返回
			// A camera result is accepted only while fewer than nine images are held; the bitmap
			// is read from the "data" extra because takePhoto passes no output file.
			if (func.mDataList.size() < 9 && resultCode == RESULT_OK) {
				if (!Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					DebugLog.out("SD card is not avaiable/writeable right now.");
					return;
				}

				if (data != null) {
					Bundle extras = data.getExtras();
					Bitmap bitmap = (Bitmap) extras.get("data");
					FileOutputStream fos = null;

					// Each photo gets a random UUID file name under /sdcard/myImage, so successive
					// shots never overwrite each other.
					File file = new File("/sdcard/myImage/");
					if (!file.exists()) {
						file.mkdirs();// 创建文件夹
					}
					path = "/sdcard/myImage/"
							+ UUID.randomUUID().toString() + ".jpg";

					try {
						fos = new FileOutputStream(path);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						// On this early return the finally block still runs, and the image is not
						// added to the list.
						return;
					} finally {
						try {
							if (fos != null) {
								fos.flush();
								fos.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					// Only sourcePath is set; the upload reads nothing else from the item.
					ImageItem s = new ImageItem();
					
					s.sourcePath = path;
					func.mDataList.add(s);

				}
			}
			break;
		case NEW_IMAGE_REQUEST_CODE:// 从相册选图返回
			// The picker's returned list is appended; a new adapter is then built on the grown
			// list and attached to the grid.
			if(data!=null&&1==resultCode){
				func.mDataList.addAll((List<ImageItem>)data.getSerializableExtra("image_list_return"));
				mAdapter.notifyDataSetChanged();
				mAdapter = new ImagePublishAdapter(NewImageActivity.this, func.mDataList);
				mGridView.setAdapter(mAdapter);
				
			}
			break;

		default:
			break;
		}
	}

	/**
	 * The add slot sits right after the last image: with 3 images, positions 0 to 2 open the zoom
	 * view and position 3 opens the popup.
	 */
	private int getDataSize() {
		return func.mDataList == null ? 0 : func.mDataList.size();
	}
	/**
	 * Remaining slots out of nine, never negative: with 7 images it returns 2, with 9 or more it
	 * returns 0.
	 */
	private int getAvailableSize(){
		int availSize=9-func.mDataList.size();
		return availSize>=0?availSize:0;
	}
	private void notifyDataChanged() {
		mAdapter.notifyDataSetChanged();
	}


	public String getString(String s) {
		if(s == null) return "";
		for(int i = s.length() - 1; i > 0; i++) {
			char c = s.charAt(i);
		}
		return null;
	}

	/**
	 * 到相机
	 */
	public void takePhoto() {
		// With no EXTRA_OUTPUT given, the camera returns a small bitmap in the result extras,
		// which is handled under TAKE_PICTURE.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(intent, TAKE_PICTURE);
	}
	/**
	 * 选择拍照或从相册选取的弹出窗口
	 */
	public class PopupWindows extends PopupWindow {
		/**
		 * The popup shows itself from its constructor, so callers only create it. Because it is
		 * full screen, focusable and outside-touchable, a touch outside dismisses it.
		 */
		public PopupWindows(Context mContext, View parent) {
			View view = View.inflate(mContext, R.layout.item_popupwindow, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);//从相册选取
			Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
			bt1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try{
						// If starting the camera throws, a toast reports that the camera is
						// unavailable, and the popup is still dismissed.
						takePhoto();
					}catch(Exception e){
						Toast.makeText(NewImageActivity.this, "摄像头不可用", Toast.LENGTH_LONG).show();
					}
					dismiss();
				}
			});
			bt2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(NewImageActivity.this, ImageBucketChooseActivity.class);
					// The picker is told how many images may still be added. This screen's result
					// is set to cancelled first, so backing out without saving reports a cancel.
					intent.putExtra("can_add_image_size",getAvailableSize());// (获取当前还可以添加图片的数量)
					NewImageActivity.this.setResult(RESULT_CANCELED);
					startActivityForResult(intent, NEW_IMAGE_REQUEST_CODE);
					dismiss();
				}
			});
			bt3.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});

		}
	}

	@Override
	public void initViews() {
		setTitleName("新增图片");
		mGridView = (GridView) findViewById(R.id.gridview);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 选择拖动的时候背景为透明
		ed_img_name=(EditText)findViewById(R.id.ed_img_name);
		sp_org=(Spinner)findViewById(R.id.sp_org);
		ed_publish_time=(EditText)findViewById(R.id.ed_publish_time);
		ed_remark=(EditText)findViewById(R.id.ed_remark);
		sp_use_tag=(Spinner)findViewById(R.id.sp_use_tag);
		breed_save=(TextView)findViewById(R.id.breed_save);
		/** 设置沉浸式状态栏 */
		Tools.setNewBarColor(findViewById(R.id.layout_top), this);
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void getData() {
		// The publish date defaults to today in yyyy-MM-dd form. Use tags follow the key iteration
		// order of Constants.DICT_USETAG.
		SimpleDateFormat simple=new SimpleDateFormat("yyyy-MM-dd");
		ed_publish_time.setText(simple.format(new Date()));
		for(String key:Constants.DICT_USETAG.keySet()){
			String text=Constants.DICT_USETAG.get(key);
			Dict dict=new Dict(key,text);
			use_tag_dict.add(dict);
		}
		ArrayAdapter<Dict> use_tag=new ArrayAdapter<Dict>(this, R.layout.simple_spinner_item,use_tag_dict);
		sp_use_tag.setAdapter(use_tag);
		// Without a logged-in user the organisation spinner stays empty; save then also returns
		// early.
		if (usrinfo==null) {
			return ;
		}
		// vindicator and vindicator_nm are parallel comma lists: ids "a,b" with names "X,Y" give
		// the entries (a,X) and (b,Y), so the names list needs at least as many parts as the ids.
		if(usrinfo.getVindicator().split(",")!=null&&usrinfo.getVindicator().split(",").length>0){
			for (int k = 0; k < usrinfo.getVindicator().split(",").length; k++) {
			z_org_dict.add(new Dict(usrinfo.getVindicator().split(",")[k], usrinfo.getVindicator_nm().split(",")[k]));
		}
		ArrayAdapter<Dict> cur_adapter=new ArrayAdapter<Dict>(this, R.layout.simple_spinner_item,z_org_dict);
		sp_org.setAdapter(cur_adapter);
		}
	}

	@Override
	public void setData() {
		// The adapter wraps the shared list itself, so notifyDataSetChanged picks up items added
		// to func.mDataList.
		mAdapter = new ImagePublishAdapter(NewImageActivity.this, func.mDataList);
		mGridView.setAdapter(mAdapter);
	}

	@Override
	public void addEvent() {
		ed_publish_time.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Constants.calDate carries the previous pick into ShowCalendar and the new pick
				// back out; on dismiss it is copied into z_make_date and the field.
				Constants.calDate=z_make_date;
				ShowCalendar showCalendar = new ShowCalendar(
							NewImageActivity.this, ed_publish_time);
					showCalendar.setOnDismissListener(new OnDismissListener() {
						@Override
						public void onDismiss() {
							z_make_date = Constants.calDate;
							ed_publish_time.setText(z_make_date);							
						}
					});
				}
		});
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == getDataSize()) {
					new PopupWindows(NewImageActivity.this, mGridView);
				} else {
					Intent intent = new Intent(NewImageActivity.this, ImageZoomActivity.class);
					intent.putExtra("current_img_position", position);
					intent.putExtra("open_type", 1);
					startActivity(intent);
				}
			}
		});
		breed_save.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(usrinfo==null)
					return ;
				// This user id only gets the test-account dialog and cannot upload.
				if (usrinfo.getId_key().equals("907904")) {
					// 测试用户
					CustomDialogUtils.getInstance().CostomDialogTestCount(
							NewImageActivity.this);
					return;
				}
				if (func.mDataList.size()==0) {
					Toast.makeText(NewImageActivity.this, "请选择照片", Toast.LENGTH_LONG).show();
					return;
				}
				// params is emptied before each upload so no values are left over from an earlier
				// attempt. A missing staff number is set to "100" on the user object itself, then
				// sent as z_updater_nm.
				params.clear();
				dialog=new CustomProgressDialog(NewImageActivity.this, "正在上传…", R.anim.frame);
				dialog.show();
				// This z_pic_name is replaced in the upload thread by the list of numbered names.
				params.put("z_pic_name", ed_img_name.getText().toString());
				params.put("z_use_tag", String.valueOf(1));
				params.put("z_remark", ed_remark.getText().toString());
				params.put("m_org_id", usrinfo==null?"":usrinfo.getM_org_id());
				params.put("z_updater_id", usrinfo==null?"":usrinfo.getId_key());
				if (TextUtils.isEmpty(usrinfo==null?"":usrinfo.getZ_staff_num())) {
					usrinfo.setZ_staff_num("100");
				}
				params.put("z_updater_nm", usrinfo==null?"":usrinfo.getZ_staff_num());
				params.put("z_update_dt", ed_publish_time.getText().toString());
				// Organisation name and id come from the spinner's current item, so a selection
				// must exist.
				params.put("z_org_nm", ((Dict) sp_org.getSelectedItem()).getText());
				params.put("z_org_id", ((Dict) sp_org.getSelectedItem()).getId());
				// Image compression and the network call run off the UI thread; the reply goes
				// back through handler.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						String z_pic_byte="";
						String z_pic_name;
						String p_pic_nm="";
						z_pic_name=ed_img_name.getText().toString();
						try {
							if (func.mDataList!=null&&func.mDataList.size()>0) {
							for (int k = 0; k < func.mDataList.size(); k++) {
								// Each image is compressed with PictureUtils, re-encoded as PNG
								// and Base64 encoded. The results are joined with commas, and each
								// name is the base name plus its index: base name "cow" with three
								// images gives "cow0,cow1,cow2" and three comma-separated Base64
								// strings.
								Bitmap bitmap=PictureUtils.compressImage(func.mDataList.get(k).sourcePath, 500); 
								ByteArrayOutputStream baos = new ByteArrayOutputStream();
							    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
							    byte[] appicon = baos.toByteArray();
							    if (k==func.mDataList.size()-1) {
									z_pic_byte+=(new StringBuffer().append(new BASE64Encoder().encode(appicon))).toString();
									 p_pic_nm+=z_pic_name+k;
								}else {
									 z_pic_byte+=(new StringBuffer().append(new BASE64Encoder().encode(appicon))).toString()+",";
									 if (func.mDataList.size()>1) {
										 p_pic_nm+=z_pic_name+k+",";
									}
								}
							}
							}
						   params.put("z_pic_name", p_pic_nm);
						   params.put("z_pic_byte", z_pic_byte);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The result may be null; handler treats null as a connection failure.
						String result=func.sendPOSTRequest("uploadPicture", params);
						DebugLog.out("json"+result);
						Message msg=Message.obtain();
						msg.what=10;
						msg.obj=result;
						handler.sendMessage(msg);
					}
				}).start();
			}
		});
	}
}
