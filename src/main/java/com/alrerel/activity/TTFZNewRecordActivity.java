/*
 * Runs the add and edit form for a cull record: spinners and pickers for pig type, source and
 * destination pens, cull type and cull way, fields for head count, weight and remarks, and a grid
 * of up to nine photos. setLayout reads the launch mode and the record being edited, so it must
 * run before initViews, whose prefill in BindData depends on it. Saving validates the form, packs
 * master and details maps into JSON strings and posts them through the presenter; the server's
 * answer comes back through getDataFormServer or the add and update result hooks. Photos live in
 * imagesItemList, which the adapter, the camera and gallery results and the tagged NetUtils
 * callbacks all change.
 */
package com.alrerel.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alrerel.adapter.ImageAddAdapter;
import com.alrerel.bean.AddResultInfo;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.ImageItem;
import com.alrerel.bean.PicUploadEntity;
import com.alrerel.bean.TTRecordEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.factory.ImageBucketChooseActivity;
import com.alrerel.method.Constants;
import com.alrerel.method.Dict;
import com.alrerel.method.func;
import com.alrerel.popwindow.PictureDialogFragment;
import com.alrerel.service.PushMessageService;
import com.alrerel.xcc.NetUtils;
import com.alrerel.xcc.RetrofitManager;
import com.alrerel.xcc.utils.LogU;
import com.alrerel.xcc.utils.PhotoUtils;
import com.alrerel.xcc.view.dialog.DialogBForPickImg;
import com.utils.BitmapUtil;
import com.zhuok.alrerel.R;
import com.zhy.view.MineDormView;
import com.zhy.view.MineEdLlView;
import com.zhy.view.MineTitleView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Besides the presenter callbacks from NewRecordActivity, it handles the photo query, upload and
 * delete calls itself through NetUtils.OnDataListener, telling them apart by string tag in
 * onSuccess.
 */
public class TTFZNewRecordActivity extends NewRecordActivity implements NetUtils.OnDataListener{
	
	/**
	 * 猪群选择
	 */
	private MineEdLlView pigTypeSpView;
	
	private MineEdLlView dateTextView; 

	private MineEdLlView TTDormSpView; 
	
	private MineEdLlView inDormSpView;

	private MineEdLlView ttTypeSpView;

	private MineEdLlView ttWaySpView ;

	private MineEdLlView numEdView;

	private MineEdLlView weightEdView;

	private MineEdLlView remsEdView;

	private TextView saveView;
	
	private String dateString;

	/**
	 * Request maps are fields, so every save overwrites the same keys in them instead of building
	 * fresh maps.
	 */
	private Map<String, String> addMap = new HashMap<String, String>();

	private Map<String, String> updateMap = new HashMap<String, String>();

	private Map<String, String> masterMap = new HashMap<String, String>();

	private Map<String, String> detailsMap = new HashMap<String, String>();

	/**
	 * Holds two fixed entries with ids "1" and "2". BindData matches the stored cull way against
	 * these ids.
	 */
	private ArrayList<Dict> ttWayList = new ArrayList<Dict>();

	//更新的item
	private TTRecordEntity.TTRecordItem updateItem;

	//针对二期
	private MineDormView mine_dorm,mine_dorm_r;

	/**
	 * Absolute path of the file the camera was told to write; onActivityResult reads the photo
	 * back from here.
	 */
	private String path = "";
	private String imgFileHead = "";
	private final int TAKE_PICTURE = 123;

	ImageAddAdapter imageAddAdapter;
	/**
	 * Request code for the gallery picker, kept apart from TAKE_PICTURE so onActivityResult can
	 * tell the two results apart.
	 */
	public final int NEW_IMAGE_REQUEST_CODE = 0x095;
	List<PicUploadEntity> picUploadDetailList = new ArrayList<>();
	/**
	 * Backs the photo grid. Items read from the server carry a pic_id_key; photos taken or picked
	 * locally have none until uploaded.
	 */
	private List<ImageItem> imagesItemList = new ArrayList<>();
	ImageItem imageItem;
	private RecyclerView recyclerView;

	@Override
	public void setLayout() {
		super.setLayout();
		setContentView(R.layout.activity_ttfznew_record);
		openType = getIntent().getIntExtra("openType",-1);
		updateItem = (TTRecordEntity.TTRecordItem) getIntent().getSerializableExtra("modifyItem");
		if(updateItem!=null){
			updateResultInfoItem = new AddResultInfo().new AddResultInfoItem(updateItem.getVou_id());//设置更新时的vou_id
		}
	}

	@Override
	public void initViews() {
		super.initViews();
		pigTypeSpView =  (MineEdLlView) findViewById(R.id.tt_new_fz_record_pig_type);
		dateTextView =  (MineEdLlView) findViewById(R.id.tt_new_fz_record_date);
		TTDormSpView =  (MineEdLlView) findViewById(R.id.tt_new_fz_record_tt_dorm);
		inDormSpView =  (MineEdLlView) findViewById(R.id.tt_new_fz_record_in_dorm);
		ttTypeSpView =  (MineEdLlView) findViewById(R.id.tt_new_fz_record_tt_type);
		ttWaySpView =  (MineEdLlView) findViewById(R.id.tt_new_fz_record_tt_way);
		numEdView = (MineEdLlView) findViewById(R.id.tt_new_fz_record_num);
		weightEdView = (MineEdLlView) findViewById(R.id.tt_new_fz_record_weight);
		remsEdView = (MineEdLlView) findViewById(R.id.tt_new_fz_record_rems);
		saveView = (TextView) findViewById(R.id.breed_save);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
		recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
		imageAddAdapter = new ImageAddAdapter(this, R.layout.item_image_add, imagesItemList, 9);
		recyclerView.setAdapter(imageAddAdapter);
		recyclerView.setNestedScrollingEnabled(false);
		setSpinnerView(TTDormSpView.getSpinner(), getDormList());
		secondDorm();
		if(null!=scanResult){
			bindDorm(TTDormSpView, Integer.parseInt(scanResult.substring(1)));
			bindDorm(mine_dorm, Integer.parseInt(scanResult.substring(1)));
		}
		// Defaults the date to today in yyyy-MM-dd form; tapping the field lets the user change
		// it.
		dateString = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
		dateTextView.getTextView().setText(dateString);
		// If the cached dictionary is still empty, it is requested from the server and the spinner
		// is filled later in getDataFormServer (type 7 here, type 6 for the cull types below).
		if(Constants.DICT_TT_PIG_TYPE.size() == 0){
			initDICT_TT_PIG_TYPE();
		}else{
			setSpinnerView(pigTypeSpView.getSpinner(), getTTPigType());
		}
		if(Constants.DICT_TT_TYPE.size() == 0){
			initDICT_TT_TYPE();
		}else{
			setSpinnerView(ttTypeSpView.getSpinner(), getTTType());
		}
		ttWayList.add(new Dict("1","无害化处理"));
		ttWayList.add(new Dict("2","销售"));
		setSpinnerView(ttWaySpView.getSpinner(), ttWayList);
		setSpinnerView(inDormSpView.getSpinner(),getDormList());
		// Edit mode retitles the screen and prefills every field from updateItem.
		if(openType==2){
			((MineTitleView)findViewById(R.id.mine_title)).setTitleName("修改肥猪淘汰");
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
		imageAddAdapter.setOnItemChildClickListener(new ImageAddAdapter.MyOnItemChildClickListener() {
			@Override
			public void onItemChildClick(ImageAddAdapter adapter, View view, int position) {
				// A photo without a server key exists only on the device, so it is dropped from
				// the list; one with a key is also deleted on the server before removal.
				if(TextUtils.isEmpty(imagesItemList.get(position).getPic_id_key())){
					imagesItemList.remove(position);
					imageAddAdapter.notifyItemRemoved(position);
				}else {
					deletePic(imagesItemList.get(position).getPic_id_key());
					imagesItemList.remove(position);
					imageAddAdapter.notifyItemRemoved(position);
				}
			}
		});
		imageAddAdapter.setItemLongClickListener(new ImageAddAdapter.MyItemLongClickListener() {
			@Override
			public boolean onItemLongClick(ImageAddAdapter adapter, View view, int position) {
				// A long press toggles the adapter between normal and delete mode, then redraws
				// every cell.
				if (!imageAddAdapter.isDelete()) {
					imageAddAdapter.setDelete(true);
					imageAddAdapter.notifyDataSetChanged();
				} else {
					imageAddAdapter.setDelete(false);
					imageAddAdapter.notifyDataSetChanged();
				}
				return true;
			}
		});
		imageAddAdapter.setMyItemClickListener(new ImageAddAdapter.MyItemClickListener() {
			@Override
			public void onItemClick(ImageAddAdapter adapter, View view, int position) {
				// Positions inside the list open a preview. Any position past the last photo is
				// the trailing add cell, which opens the camera-or-gallery chooser.
				if (position < imagesItemList.size()) {
					PictureDialogFragment.newInstance(imagesItemList, "" + position).show(getSupportFragmentManager(), "TAG");
				} else {
					DialogBForPickImg img = new DialogBForPickImg(TTFZNewRecordActivity.this);
					img.setOnPhotoListener(new DialogBForPickImg.IPtoto() {
						@Override
						public void takePicture() {
							try {
								// Uses a myImage folder under public Downloads when external
								// storage is mounted, otherwise under app-private files. A random
								// UUID name keeps each shot from overwriting an earlier one.
								if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
									imgFileHead = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/myImage/";
								} else {
									imgFileHead = getApplicationContext().getFilesDir().getAbsolutePath() + "/myImage/";
								}
								File dir = new File(imgFileHead);
								if (!dir.exists()) {
									dir.mkdirs();
								}
								path = imgFileHead + UUID.randomUUID().toString() + ".jpg";
								LogU.debug(TAG, "path=" + path);
								//调用系统自带的相机
								Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
								// The "output" extra tells the camera app to save the full image
								// at path rather than return a thumbnail. Any exception on the way
								// shows a toast that the camera is unavailable.
								intent.putExtra("output", Uri.fromFile(new File(path)));
								startActivityForResult(intent, TAKE_PICTURE);
							} catch (Exception e) {
								Toast.makeText(TTFZNewRecordActivity.this, "摄像头不可用", Toast.LENGTH_LONG).show();
							}
						}

						@Override
						public void gallery() {
							Intent it = new Intent(TTFZNewRecordActivity.this, ImageBucketChooseActivity.class);
							// Tells the picker how many more photos fit, so the total stays within
							// 9.
							it.putExtra("can_add_image_size", getAvailableSize());
							setResult(RESULT_OK, it);
							startActivityForResult(it, NEW_IMAGE_REQUEST_CODE);
						}
					});
					img.show();
				}
			}
		});
		dateTextView.getTextView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setDateView(dateTextView, dateString);
			}
		});
		// This button exists only in add mode and uses request type 16. On success,
		// getDataFormServer submits the record and clears the form so another record can be
		// entered.
		saveAddBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(!checkValidity())return;
				if(openType==1) {
					presenter.getObject("saveFatElimi", addEntity, initAddJsonParm(), 16);
				}
			}
		});
		saveView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Mode 1 posts a new record with request type 1; mode 2 posts the edited record
				// with type 2.
				if(!checkValidity())return;
				if(openType==1){
					presenter.getObject("saveFatElimi",addEntity,initAddJsonParm(),1);
				}
				else if(openType==2){
					presenter.getObject("updateFatElimi",myBaseEntity,initUpdateJsonParm(),2);
				}
			}
		});
		
	}

	/**
	 * Free photo slots, clamped at zero: 4 photos give 9 - 4 = 5, and 11 would give 0 rather than
	 * -2.
	 */
	private int getAvailableSize() {
		int arr = 9 - imagesItemList.size();
		return arr >= 0 ? arr : 0;
	}

	/**
	 * 校验数据是否合法，包括必输项和其它检查验证
	 * @return true表示合法，false表示不合法
	 */
	private boolean checkValidity() {
		UserInfo userInfo = func.getUserInfo();
		// One specific user id is stopped here with a warning dialog before any field is checked.
		if ("907904".equals(userInfo == null ? "" : userInfo.getId_key())) {
			showDialogWarning();
			return false;
		}
		if (TextUtils.isEmpty(dateTextView.getTextView().getText().toString())) {
			showDialogMust("日期");
			return false;
		}
		if(pigTypeSpView.getSpinner().getSelectedItem() == null || ((Dict) pigTypeSpView.getSpinner().getSelectedItem()).getId().equals("-1")){
			showDialogMust("猪只类型");
			return false;
		}
		if (PushMessageService.IS_HAVE_SECOND) {
			if (TextUtils.isEmpty(mine_dorm.getDormId())) {
				showDialogMust("转出舍栏");
				return false;
			}
			if (TextUtils.isEmpty(mine_dorm_r.getDormId())) {
				showDialogMust("转入舍栏");
				return false;
			}
		}else{
			if (((Dict) TTDormSpView.getSpinner().getSelectedItem()).getId().equals("-1")) {
				showDialogMust("淘汰舍栏");
				return false;
			}
			if (((Dict) inDormSpView.getSpinner().getSelectedItem()).getId().equals("-1")) {
				showDialogMust("转入舍栏");
				return false;
			}
		}
		if (TextUtils.isEmpty(numEdView.getEditText().getText().toString())) {
			showDialogMust("淘汰头数");
			return false;
		}
		if (TextUtils.isEmpty(weightEdView.getEditText().getText().toString())) {
			showDialogMust("淘汰重量");
			return false;
		}
		if(ttTypeSpView.getSpinner().getSelectedItem() == null || ((Dict) ttTypeSpView.getSpinner().getSelectedItem()).getId().equals("-1")){
			showDialogMust("淘汰类型");
			return false;
			}
		return true;
	}
	/**
	 * With IS_HAVE_SECOND set, the two pen pickers replace the pen spinners, which are hidden.
	 * Otherwise the layout's default visibility is left unchanged.
	 */
	private void secondDorm() {
		mine_dorm = (MineDormView) findViewById(R.id.mine_dorm);
		mine_dorm_r = (MineDormView) findViewById(R.id.mine_dorm_r);
		if (PushMessageService.IS_HAVE_SECOND) {
			mine_dorm.setVisibility(View.VISIBLE);
			mine_dorm_r.setVisibility(View.VISIBLE);
			mine_dorm.setTvText("淘汰舍栏：");
			mine_dorm_r.setTvText("转入舍栏：");
			TTDormSpView.setVisibility(View.GONE);
			inDormSpView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Selection loops do not break, so if ids repeat, the last match is selected. The pen loops
	 * call Integer.parseInt on every spinner id, including the "-1" placeholder, so each id must
	 * be numeric. If a dictionary is still loading here, nothing is selected yet;
	 * getDataFormServer selects again when it arrives.
	 */
	private void BindData() {
		ArrayList<Dict> list = getTTPigType();
		for(int i = 0;i<list.size();i++){
			if(list.get(i).getId().equals(updateItem.getZ_pig_type())){
				pigTypeSpView.getSpinner().setSelection(i,true);
			}
		}
		dateTextView.getTextView().setText(updateItem.getZ_die_date());
		ArrayList<Dict> dormList = getDormList();
		for(int i = 0;i<dormList.size();i++){
			if(Integer.parseInt(dormList.get(i).getId()) == updateItem.getZ_dorm()){
				TTDormSpView.getSpinner().setSelection(i,true);
			}
		}
		for(int i = 0;i<dormList.size();i++){
			if(Integer.parseInt(dormList.get(i).getId()) == updateItem.getZ_zr_dorm()){
				inDormSpView.getSpinner().setSelection(i,true);
			}
		}
		ArrayList<Dict> ttTypeList = getTTType();
		for(int i = 0;i<ttTypeList.size();i++){
			if(ttTypeList.get(i).getId().equals(updateItem.getDisuse_type())){
				ttTypeSpView.getSpinner().setSelection(i,true);
			}
		}
		for(int i = 0;i<ttWayList.size();i++){
			if(ttWayList.get(i).getId().equals(updateItem.getZ_disuse_way())){
				ttWaySpView.getSpinner().setSelection(i,true);
			}
		}
		numEdView.getEditText().setText(""+updateItem.getNumbers());
		weightEdView.getEditText().setText(updateItem.getZ_weight());
		remsEdView.getEditText().setText(updateItem.getZ_rems());
		if (PushMessageService.IS_HAVE_SECOND) {
			mine_dorm.setDormId("" + updateItem.getZ_dorm());
			mine_dorm.setText(updateItem.getZ_dorm_nm());
			mine_dorm_r.setDormId("" + updateItem.getZ_zr_dorm());
			mine_dorm_r.setText(updateItem.getZ_zr_dorm_nm());
		}
		// Keeps the head count the record was opened with; the update formula subtracts it. An
		// empty value leaves updateNumbers at 0.
		if (!TextUtils.isEmpty(updateItem.getNumbers())) {
			updateNumbers = Integer.parseInt(updateItem.getNumbers());
		}
		Vou_id = updateItem.getVou_id();
		// Loads the record's existing photos; they arrive in onSuccess under the "queryPic" tag.
		queryPic(updateItem.getVou_id());
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e(TAG, "onActivityResult请求的代码: " + requestCode);
		switch (requestCode) {
			case TAKE_PICTURE: //拍照
				if (resultCode == RESULT_OK) {
					if (path.equals(""))
						return;
					ImageItem citem = new ImageItem();
					compressPath = BitmapUtil.compressImageUpload(path);
					citem.sourcePath = compressPath;
					citem.base64Str = BitmapUtil.getImage2(path);
					imagesItemList.add(citem);
					imageAddAdapter.notifyDataSetChanged();
					compressPath = "";
				}
				break;
			case NEW_IMAGE_REQUEST_CODE://相册
				if (data != null) {
					if (1 == resultCode) {
						List<ImageItem> temps = new ArrayList<>();
						temps.addAll((List<ImageItem>) data.getSerializableExtra("image_list_return"));
						for (int i = 0; i < temps.size(); i++) {
							ImageItem imageItem = new ImageItem();
							imageItem.base64Str = BitmapUtil.getImage2(temps.get(i).getSourcePath());
							imageItem.sourcePath = temps.get(i).getSourcePath();
							imagesItemList.add(imageItem);
						}
						imageAddAdapter.notifyDataSetChanged();
					}
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * Spinner pens are written first and then overwritten by the picker values when IS_HAVE_SECOND
	 * is set, so the visible widget wins. The entered count fills both z_gz_number and z_number,
	 * with z_mz_number fixed at "0". Empty key and vou_id values mark the master and detail as new
	 * rows.
	 */
	private Map<String,String> initAddJsonParm(){

		
		String weight = weightEdView.getEditText().getText().toString();
		if(TextUtils.isEmpty(weightEdView.getEditText().getText().toString()))
			weight = "0";
		UserInfo userInfo = func.getUserInfo();
		masterMap.put("id_key", "");
		masterMap.put("z_org_id", userInfo == null ? "" : userInfo.getZ_org_id());
		masterMap.put("m_org_id", userInfo == null ? "" : userInfo.getM_org_id());
		masterMap.put("z_if_group", "2");
		masterMap.put("z_pig_type",((Dict) pigTypeSpView.getSpinner().getSelectedItem()).getId());
		masterMap.put("z_pig_type_nm",((Dict) pigTypeSpView.getSpinner().getSelectedItem()).getText().toString());
		masterMap.put("z_dorm",((Dict) TTDormSpView.getSpinner().getSelectedItem()).getId());
		masterMap.put("z_dorm_nm",((Dict) TTDormSpView.getSpinner().getSelectedItem()).getText().toString());
		masterMap.put("z_zr_dorm",((Dict) inDormSpView.getSpinner().getSelectedItem()).getId());
		masterMap.put("z_zr_dorm_nm",((Dict) inDormSpView.getSpinner().getSelectedItem()).getText().toString());
		if(PushMessageService.IS_HAVE_SECOND){
			masterMap.put("z_dorm",mine_dorm.getDormId());
			masterMap.put("z_dorm_nm",mine_dorm.getDormName());
			masterMap.put("z_zr_dorm",mine_dorm_r.getDormId());
			masterMap.put("z_zr_dorm_nm",mine_dorm_r.getDormName());
		}
		masterMap.put("z_zxr", userInfo == null ? "" : userInfo.getId());
		masterMap.put("z_zxr_nm", userInfo == null ? "" : userInfo.getUsername());
		masterMap.put("z_disuse_type",((Dict) ttTypeSpView.getSpinner().getSelectedItem()).getId());
		masterMap.put("z_disuse_type_nm",((Dict) ttTypeSpView.getSpinner().getSelectedItem()).getText().toString());
		masterMap.put("z_disuse_cause", "");
		masterMap.put("z_disuse_cause_nm", "");
		masterMap.put("audit_mark", "0");
		masterMap.put("z_jz", "0");
		masterMap.put("z_lead_audits", "0");
		masterMap.put("z_org_nm", userInfo == null ? "" : userInfo.getZ_org_nm());
		masterMap.put("z_die_date",dateTextView.getTextView().getText().toString());
		masterMap.put("z_gz_number",numEdView.getEditText().getText().toString());
		masterMap.put("z_mz_number", "0");
		masterMap.put("z_number",numEdView.getEditText().getText().toString());
		masterMap.put("z_weight",weight);
		masterMap.put("z_rems", remsEdView.getEditText().getText().toString());
		masterMap.put("z_disuse_way",((Dict) ttWaySpView.getSpinner().getSelectedItem()).getId().toString());
		masterMap.put("z_source","1");
		detailsMap.put("id_key", "");
		detailsMap.put("vou_id", "");
		detailsMap.put("z_disuse_type",((Dict) ttTypeSpView.getSpinner().getSelectedItem()).getId());
		detailsMap.put("z_number",numEdView.getEditText().getText().toString());
		detailsMap.put("z_disuse_cause", "");
		detailsMap.put("z_source","1");
		addMap.put("master", func.getJSONStr(masterMap, 0));
		addMap.put("details", func.getJSONStr(detailsMap, 1));
		return addMap;
	}


	/**
	 * 原有淘汰数
	 */
	private int updateNumbers;

	/**
	 * The master keeps the record's stored fields (owner, audit data, entry date) and takes the
	 * user-editable ones from the form. As in the add map, the picker pens replace the spinner
	 * pens when IS_HAVE_SECOND is set.
	 */
	private Map<String,String> initUpdateJsonParm(){
		//更新时，更新的淘汰数＝原来的淘汰数＋新输入的淘汰数－更改之前的淘汰数
		int previousZnumbers = Integer.parseInt(updateItem.getZ_number());
		int previousNumbers = updateNumbers;
		int currentNumbers = Integer.parseInt(numEdView.getEditText().getText().toString());
		// Example: stored z_number 10, count when opened 4, newly entered 6 gives 10 - 4 + 6 = 12.
		// An empty or non-numeric count makes parseInt throw; checkValidity rejects an empty one
		// first.
		int updateZnumbers = previousZnumbers - previousNumbers + currentNumbers;

		String weight = weightEdView.getEditText().getText().toString();
		if(TextUtils.isEmpty(weightEdView.getEditText().getText().toString()))
			weight = "0";

		masterMap.put("id_key", updateItem.getVou_id());
		masterMap.put("z_record_num", updateItem.getZ_record_num());
		UserInfo userInfo = func.getUserInfo();//获取登录用户信息
		masterMap.put("z_org_id", updateItem.getZ_org_id()+"");
		masterMap.put("m_org_id", userInfo == null ? "" : userInfo.getM_org_id());
		masterMap.put("z_if_group", updateItem.getZ_if_group()+"");
		masterMap.put("z_zxr", updateItem.getZ_zxr()+"");
		masterMap.put("z_zxr_nm",updateItem.getZ_zxr_nm());
		masterMap.put("z_disuse_cause", updateItem.getZ_disuse_cause());
		masterMap.put("z_disuse_cause_nm", updateItem.getZ_disuse_cause_nm());
		masterMap.put("audit_mark", "0");
		masterMap.put("z_jz",updateItem.getZ_jz()+"");
		masterMap.put("z_org_nm", updateItem.getZ_org_nm());
		masterMap.put("z_lead_audits", updateItem.getZ_lead_audits()+"");
		masterMap.put("z_entering_date", updateItem.getZ_entering_date()+"");
		masterMap.put("z_source","1");

		masterMap.put("z_pig_type",((Dict) pigTypeSpView.getSpinner().getSelectedItem()).getId());
		masterMap.put("z_pig_type_nm",((Dict) pigTypeSpView.getSpinner().getSelectedItem()).getText().toString());
		masterMap.put("z_dorm",((Dict) TTDormSpView.getSpinner().getSelectedItem()).getId());
		masterMap.put("z_dorm_nm",((Dict) TTDormSpView.getSpinner().getSelectedItem()).getText().toString());
		masterMap.put("z_zr_dorm",((Dict) inDormSpView.getSpinner().getSelectedItem()).getId());
		masterMap.put("z_zr_dorm_nm",((Dict) inDormSpView.getSpinner().getSelectedItem()).getText().toString());
		masterMap.put("z_die_date",dateTextView.getTextView().getText().toString());
		masterMap.put("z_disuse_type",((Dict) ttTypeSpView.getSpinner().getSelectedItem()).getId());
		masterMap.put("z_disuse_type_nm",((Dict) ttTypeSpView.getSpinner().getSelectedItem()).getText().toString());
		masterMap.put("z_gz_number",updateZnumbers+"");
		masterMap.put("z_mz_number", "0");
		masterMap.put("z_number",updateZnumbers+"");
		masterMap.put("z_weight",weight);
		masterMap.put("z_rems", remsEdView.getEditText().getText().toString());
		masterMap.put("z_disuse_way",((Dict) ttWaySpView.getSpinner().getSelectedItem()).getId().toString());
		if(PushMessageService.IS_HAVE_SECOND){
			masterMap.put("z_dorm",mine_dorm.getDormId());
			masterMap.put("z_dorm_nm",mine_dorm.getDormName());
			masterMap.put("z_zr_dorm",mine_dorm_r.getDormId());
			masterMap.put("z_zr_dorm_nm",mine_dorm_r.getDormName());
		}
		detailsMap.put("id_key", updateItem.getId_key());
		detailsMap.put("vou_id", updateItem.getVou_id());
		detailsMap.put("z_disuse_type",((Dict) ttTypeSpView.getSpinner().getSelectedItem()).getId());
		// The detail row carries the count exactly as entered, not the adjusted master total.
		detailsMap.put("z_number",numEdView.getEditText().getText().toString());
		detailsMap.put("z_disuse_cause", updateItem.getZ_disuse_cause());
		detailsMap.put("z_source","1");
		updateMap.put("master", func.getJSONStr(masterMap, 0));
		updateMap.put("details", func.getJSONStr(detailsMap, 1));
		updateMap.put("app", "android_tt_zz");
		return updateMap;
	}
	
	@Override
	protected void addResultToActivity(AddResultInfo.AddResultInfoItem item) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		TTRecordEntity.TTRecordItem addItem = new TTRecordEntity().new TTRecordItem();
		addItem.setId_key(item.getId_key());
		addItem.setVou_id(item.getVou_id());
		addItem.setZ_record_num(item.getZ_record_num());
		UserInfo userInfo = func.getUserInfo();
		addItem.setZ_org_id(Integer.parseInt(userInfo == null ? "" : userInfo.getZ_org_id()));
		addItem.setZ_if_group(2);
		addItem.setZ_pig_type(((Dict) pigTypeSpView.getSpinner().getSelectedItem()).getId());
		addItem.setZ_pig_type_nm(((Dict) pigTypeSpView.getSpinner().getSelectedItem()).getText().toString());
		addItem.setZ_dorm(Integer.parseInt(((Dict) TTDormSpView.getSpinner().getSelectedItem()).getId()));
		addItem.setZ_dorm_nm(((Dict) TTDormSpView.getSpinner().getSelectedItem()).getText().toString());
		addItem.setZ_zr_dorm(Integer.parseInt(((Dict) inDormSpView.getSpinner().getSelectedItem()).getId()));
		addItem.setZ_zr_dorm_nm(((Dict) inDormSpView.getSpinner().getSelectedItem()).getText().toString());
		addItem.setDisuse_type(((Dict) ttTypeSpView.getSpinner().getSelectedItem()).getId());
		addItem.setDisuse_type_nm(((Dict) ttTypeSpView.getSpinner().getSelectedItem()).getText().toString());
			addItem.setZ_zxr(Integer.parseInt(userInfo == null ? "" : userInfo.getId()));
		addItem.setZ_zxr_nm(userInfo == null ? "" : userInfo.getUsername());
		addItem.setAudit_mark(0);
		addItem.setAudit_mark_nm("未提交");
		addItem.setZ_jz(0);
		addItem.setZ_lead_audits(0);
		addItem.setZ_org_nm(userInfo == null ? "" : userInfo.getZ_org_nm());
		addItem.setZ_die_date(dateTextView.getTextView().getText().toString());
		addItem.setZ_number(numEdView.getEditText().getText().toString());
		addItem.setZ_weight(weightEdView.getEditText().getText().toString());
		addItem.setNumbers(numEdView.getEditText().getText().toString());
		addItem.setZ_rems(remsEdView.getEditText().getText().toString());
		if(PushMessageService.IS_HAVE_SECOND){
			addItem.setZ_dorm(func.getInt(mine_dorm.getDormId()));
			addItem.setZ_zr_dorm(func.getInt(mine_dorm_r.getDormId()));
			addItem.setZ_dorm_nm(mine_dorm.getDormName());
			addItem.setZ_zr_dorm_nm(mine_dorm_r.getDormName());
		}
		bundle.putSerializable("result_to_search", addItem);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void updateResultToActivity() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		TTRecordEntity.TTRecordItem updateItem1 = new TTRecordEntity().new TTRecordItem();
		
		TTRecordEntity.TTRecordItem updateItem2 = updateItem;
		int znumbers =  Integer.parseInt(updateItem.getZ_number());
		int numbers =  Integer.parseInt(numEdView.getEditText().getText().toString());
		int updateZnumbers =  znumbers - updateNumbers + numbers;

		updateItem2.setZ_pig_type(((Dict) pigTypeSpView.getSpinner().getSelectedItem()).getId());
		updateItem2.setZ_pig_type_nm(((Dict) pigTypeSpView.getSpinner().getSelectedItem()).getText().toString());
		updateItem2.setZ_dorm(Integer.parseInt(((Dict) TTDormSpView.getSpinner().getSelectedItem()).getId()));
		updateItem2.setZ_dorm_nm(((Dict) TTDormSpView.getSpinner().getSelectedItem()).getText().toString());
		updateItem2.setZ_zr_dorm(Integer.parseInt(((Dict) inDormSpView.getSpinner().getSelectedItem()).getId()));
		updateItem2.setZ_zr_dorm_nm(((Dict) inDormSpView.getSpinner().getSelectedItem()).getText().toString());
		updateItem2.setDisuse_type(((Dict) ttTypeSpView.getSpinner().getSelectedItem()).getId());
		updateItem2.setDisuse_type_nm(((Dict) ttTypeSpView.getSpinner().getSelectedItem()).getText().toString());
		updateItem2.setZ_die_date(dateTextView.getTextView().getText().toString());
		updateItem2.setZ_number(updateZnumbers+"");
		updateItem2.setZ_weight(weightEdView.getEditText().getText().toString());
		updateItem2.setNumbers(numEdView.getEditText().getText().toString());
		
		updateItem2.setZ_rems(remsEdView.getEditText().getText().toString());
		if(PushMessageService.IS_HAVE_SECOND){
			updateItem2.setZ_dorm(func.getInt(mine_dorm.getDormId()));
			updateItem2.setZ_zr_dorm(func.getInt(mine_dorm_r.getDormId()));
			updateItem2.setZ_dorm_nm(mine_dorm.getDormName());
			updateItem2.setZ_zr_dorm_nm(mine_dorm_r.getDormName());
		}
		bundle.putSerializable("result_to_search", updateItem2);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}
	@Override
	public void getDataFormServer(BaseEntity entity, int type) {
		super.getDataFormServer(entity, type);
		switch (type) {
		case 7://猪类别表
			setSpinnerView(pigTypeSpView.getSpinner(), getTTPigType());
			if(openType==2){
				ArrayList<Dict> list = getTTPigType();
				for(int i = 0;i<list.size();i++){
					if(list.get(i).getId().equals(updateItem.getZ_pig_type())){
						pigTypeSpView.getSpinner().setSelection(i,true);
					}
				}
			}
			break;
		case 6://淘汰类型表
			setSpinnerView(ttTypeSpView.getSpinner(), getTTType());
			if(openType==2){
				ArrayList<Dict> ttTypeList = getTTType();
				for(int i = 0;i<ttTypeList.size();i++){
					if(ttTypeList.get(i).getId().equals(updateItem.getDisuse_type())){
						ttTypeSpView.getSpinner().setSelection(i,true);
					}
				}
			}
			break;
		// Type 16 comes from the add-another button. A true flag submits the new record's info
		// with request type 23, then resets the pig type, pens, cull type, count, weight and
		// remarks. The date and cull way stay as they were.
		case 16:
			if("true".equals(entity.flag)){
				AddResultInfo resultInfo = (AddResultInfo) entity;
				sendSubmitRequest(resultInfo.info, 23);
				pigTypeSpView.getSpinner().setSelection(0, true);
				TTDormSpView.getSpinner().setSelection(0, true);
				inDormSpView.getSpinner().setSelection(0, true);
				ttTypeSpView.getSpinner().setSelection(0, true);
				numEdView.getEditText().setText("");
				weightEdView.getEditText().setText("");
				remsEdView.getEditText().setText("");
				mine_dorm.setText("");
				mine_dorm_r.setText("");
				break;
			}
			break;
		default:
			break;
		}
	}
		@Override
		protected boolean uploadpic(String vouId) {
			Map<String,String> param = PhotoUtils.getInstance().getPicUploadMap(vouId,imagesItemList,"emlimi" );
			if(param.size()!=0){
				NetUtils.getInstance().onStart(this, RetrofitManager.getClientService().uploadPictures(param),this,"uploadpic");
			}else{
				return flag;
			}
			return flag;
		}
		protected void queryPic(String vouid){
			HashMap<String,String> param = new HashMap<>();
			param.put("vou_id",vouid);
			param.put("session_key",func.getToken());
			NetUtils.getInstance().onStart(this, RetrofitManager.getClientService().queryPicInfos(param),this,"queryPic");
		}
		/**
		 * Deletes a server-side picture by id; the response comes back under the "deletePic" tag,
		 * which onSuccess does not act on.
		 */
		protected void deletePic(String picId){
			HashMap<String,String> param = new HashMap<>();
			param.put("pic_id",picId);
			param.put("session_key",func.getToken());
			NetUtils.getInstance().onStart(this, RetrofitManager.getClientService().deletePictures(param),this,"deletePic");
		}
	 /**
	  * Set to true by the upload success callback and returned by uploadpic.
	  */
	 Boolean flag = false;
	/**
	 * Holds the compressed photo path only while a camera result is being added, then is reset to
	 * empty.
	 */
	String compressPath="";
	@Override
	public void onSuccess(String result, String tag) {
		if(tag.equals("queryPic")){
			imagesItemList.addAll(NetUtils.getInstance().oldParse(result,tag));
			imageAddAdapter.notifyDataSetChanged();
		}else if(tag.equals("uploadpic")){
			imagesItemList.clear();
			imageAddAdapter.notifyDataSetChanged();
			flag = true;
		}
	}
	@Override
	public void onFail(String errorCode, String errorMsg) {

	}
}
