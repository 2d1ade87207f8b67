/*
 * Form for creating (openType 1) or editing (openType 2) a batch elimination record with up to
 * nine photos, filling the NewRecordActivity hooks setLayout, initViews and addEvent in that
 * order. The user picks a batch through PCListActivity, and the returned pcItem and isCheckPc flag
 * then drive how the save parameters and the returned record are built. Spinners come from the
 * shared Constants dictionaries, or are filled later in getDataFormServer when a dictionary was
 * still empty. Save buttons run checkValidity, then send master/details JSON maps through the
 * presenter; the overridden result hooks pass the record back to the caller. Photo requests go
 * through NetUtils with string tags, and onSuccess routes each reply by its tag.
 */
package com.alrerel.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alrerel.adapter.ImageAddAdapter;
import com.alrerel.bean.AddResultInfo;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.ImageItem;
import com.alrerel.bean.PCList;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Receives NetUtils photo callbacks through onSuccess/onFail; presenter replies arrive in
 * getDataFormServer by integer tag.
 */
public class TTPCNewRecordActivity extends NewRecordActivity implements NetUtils.OnDataListener {
	private MineEdLlView pcTextView;//批次号
	private MineEdLlView dateTextView;//日期
	private MineEdLlView ttDormTextView;//淘汰舍栏
	private MineDormView mine_dorm_r;//转入舍
	private MineEdLlView inDormSpView;//转入舍栏
	private MineEdLlView pigTypeSpView;//猪只类型
	private MineEdLlView ttTypeSpView;//淘汰类型
	private MineEdLlView numEdView;//淘汰头数
	private MineEdLlView weightEdView;//淘汰重量
	private MineEdLlView remsEdView;//备注
	private TextView saveView;
	private RecyclerView recyclerView;

	private String curDate;
	/**
	 * Current batch, set by the PC_SEARCH result or a tag 15 reply; stays null until one arrives,
	 * so code that builds from it needs a batch chosen first.
	 */
	private PCList.PCItem pcItem;

	/**
	 * Record passed in under "modifyItem"; when non-null the screen edits it, and its values seed
	 * the form and the update request.
	 */
	private TTRecordEntity.TTRecordItem updateItem;

	@Override
	public void setLayout() {
		// Intent extras are read here, before initViews, so openType and updateItem are ready when
		// the views are bound.
		super.setLayout();
		setContentView(R.layout.activity_ttpcnew_record);
		openType = getIntent().getIntExtra("openType", -1);
		updateItem = (TTRecordEntity.TTRecordItem) getIntent().getSerializableExtra("modifyItem");
		// The parent's updateResultInfoItem is only created in edit mode, wrapping the record's
		// vou_id.
		oneOrPCType = 2;
		if (updateItem != null){
			updateResultInfoItem = new AddResultInfo().new AddResultInfoItem(updateItem.getVou_id());
		}
	}

	/**
	 * Head count of this entry before editing; the new batch total is derived as stored total
	 * minus this plus the typed count.
	 */
	private int updateNumbers;//修改前的原始淘汰头数

	@Override
	public void initViews() {
		super.initViews();

		pcTextView = (MineEdLlView) findViewById(R.id.tt_new_pc_record_pc_code);
		dateTextView = (MineEdLlView) findViewById(R.id.tt_new_pc_record_date);
		ttDormTextView = (MineEdLlView) findViewById(R.id.tt_new_pc_record_type);
		inDormSpView = (MineEdLlView) findViewById(R.id.tt_new_pc_record_in_dorm);
		pigTypeSpView = (MineEdLlView) findViewById(R.id.tt_new_pc_record_pig_type);
		ttTypeSpView = (MineEdLlView) findViewById(R.id.tt_new_pc_record_tt_type);
		numEdView = (MineEdLlView) findViewById(R.id.tt_new_pc_record_num);
		weightEdView = (MineEdLlView) findViewById(R.id.tt_new_pc_record_weight);
		remsEdView = (MineEdLlView) findViewById(R.id.tt_new_pc_record_rems);
		saveView = (TextView) findViewById(R.id.breed_save);

		recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
		// Three-column grid; the adapter is given the shared imagesItemList and a limit of 9,
		// matching getAvailableSize.
		recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
		imageAddAdapter = new ImageAddAdapter(this, R.layout.item_image_add, imagesItemList, 9);
		recyclerView.setAdapter(imageAddAdapter);
		recyclerView.setNestedScrollingEnabled(false);

		// The pen field only displays the chosen batch's pen name, filled from pcItem, so it takes
		// no clicks.
		ttDormTextView.setUnableClick(true);

		//获取当前时间
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Default date is today as yyyy-MM-dd, the same pattern getRil parses, so an unchanged
		// date still yields a valid age.
		curDate = simpleDateFormat.format(System.currentTimeMillis());

		dateTextView.getTextView().setText(curDate);

		//初始化spinner
		setSpinnerView(inDormSpView.getSpinner(), getDormList());
		// When the shared dictionary is empty a load is started instead; getDataFormServer case 10
		// (pig type) or case 6 (elimination type) sets up the spinner when it arrives.
		if (Constants.DICT_WL_PIG_TYPE.size() == 0) {
			initDICT_WL_PIG_TYPE();
		} else {
			setSpinnerView(pigTypeSpView.getSpinner(), getBaseTypeList(Constants.DICT_WL_PIG_TYPE, "请选择猪只类型"));
		}
		if (Constants.DICT_TT_TYPE.size() == 0) {
			initDICT_TT_TYPE();
		} else {
			setSpinnerView(ttTypeSpView.getSpinner(), getTTType());
		}

		// Must run before BindData, which writes into mine_dorm_r; checkValidity and the save
		// builders also read it.
		secondDorm();
		if (openType == 2){
			MineTitleView mine_title = (MineTitleView) findViewById(R.id.mine_title);
			mine_title.setTitleName("修改批次淘汰");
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
				//删除图片
				if (TextUtils.isEmpty(imagesItemList.get(position).getPic_id_key())) {
					imagesItemList.remove(position);
					imageAddAdapter.notifyItemRemoved(position);
				} else {
					deletePic(imagesItemList.get(position).getPic_id_key());
					imagesItemList.remove(position);
					imageAddAdapter.notifyItemRemoved(position);
				}
			}
		});


		imageAddAdapter.setItemLongClickListener(new ImageAddAdapter.MyItemLongClickListener() {
			@Override
			public boolean onItemLongClick(ImageAddAdapter adapter, View view, int position) {
				// Long press toggles the adapter's delete mode on and off; a full refresh is
				// needed because every tile changes.
				if (!imageAddAdapter.isDelete())//第一次长按出现删除键并可删除
				{
					imageAddAdapter.setDelete(true);
					imageAddAdapter.notifyDataSetChanged();
				} else//第二次长按取消删除
				{
					imageAddAdapter.setDelete(false);
					imageAddAdapter.notifyDataSetChanged();
				}
				return true;
			}
		});

		imageAddAdapter.setMyItemClickListener(new ImageAddAdapter.MyItemClickListener() {
			@Override
			public void onItemClick(ImageAddAdapter adapter, View view, int position) {
				// A position inside the list previews the photos; any position at or past the list
				// size is taken as the add tile and opens the picker dialog.
				if (position < imagesItemList.size()) {
					PictureDialogFragment.newInstance(imagesItemList, "" + position).show(getSupportFragmentManager(), "TAG");
					return;
				}

				final DialogBForPickImg dialogBForPickImg = new DialogBForPickImg(TTPCNewRecordActivity.this);
				dialogBForPickImg.setOnPhotoListener(new DialogBForPickImg.IPtoto() {
					@Override
					public void takePicture() {
						try {
							//判断SD卡是否可用
							if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
								// Photos go to a myImage folder in the public Downloads directory
								// when external storage is mounted, otherwise in app-private
								// storage.
								imgFileHead = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/myImage/";
							} else {
								imgFileHead = getApplicationContext().getFilesDir().getAbsolutePath() + "/myImage/";
							}
							File imgFile = new File(imgFileHead);
							if (!imgFile.exists()) {
								imgFile.mkdirs();
							}
							// A random UUID file name keeps shots from overwriting each other;
							// path is kept in a field because the camera writes there and
							// TAKE_PICTURE reads it back.
							path = imgFileHead + UUID.randomUUID().toString() + ".jpg";
							LogU.debug(TAG, "path=" + path);
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
							startActivityForResult(intent, TAKE_PICTURE);
						} catch (Exception e) {
							// Any failure while preparing the directory or starting the camera
							// ends in this toast instead of a crash.
							Toast.makeText(TTPCNewRecordActivity.this, "摄像头不可用", Toast.LENGTH_LONG).show();
						}

					}

					@Override
					public void gallery() {
						//相册
						Intent intent = new Intent(TTPCNewRecordActivity.this, ImageBucketChooseActivity.class);
						// The chooser is told how many photos still fit, so the list cannot pass
						// nine; its result comes back under NEW_IMAGE_REQUEST_CODE.
						intent.putExtra("can_add_image_size", getAvailableSize());
						setResult(Activity.RESULT_OK, intent);
						startActivityForResult(intent, NEW_IMAGE_REQUEST_CODE);
					}
				});
				dialogBForPickImg.show();

			}
		});


		//设置日期
		dateTextView.getTextView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setDateView(dateTextView, curDate);
			}
		});

		pcTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TTPCNewRecordActivity.this, PCListActivity.class);
				// The chosen batch returns in onActivityResult under PC_SEARCH.
				startActivityForResult(intent, PC_SEARCH);
			}
		});

		pigTypeSpView.getSpinner().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On touch the dictionary load is retried if it is still empty; returning false
				// lets the spinner open normally.
				if (event.getAction() == MotionEvent.ACTION_DOWN){
					if (Constants.DICT_WL_PIG_TYPE.size() == 0){
						initDICT_WL_PIG_TYPE();
					}
				}
				return false;
			}
		});

		ttTypeSpView.getSpinner().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN){
					if (Constants.DICT_TT_TYPE.size() == 0){
						initDICT_TT_TYPE();
					}
				}
				return false;
			}
		});
		// Save-and-add only works in add mode; its reply uses tag 16, which submits the record and
		// clears the form for the next entry.
		saveAddBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!checkValidity()) return;
				if (openType == 1){
					presenter.getObject("saveBatchElimi", addEntity, initAddJsonParm(), 16);
				}
			}
		});
		saveView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!checkValidity()) return;
				if (openType == 1) {
					// Tags 1 and 2 are not in this class's getDataFormServer switch, so their
					// replies are handled by the parent's version, which runs first.
					presenter.getObject("saveBatchElimi", addEntity, initAddJsonParm(), 1);
				} else if (openType == 2) {
					presenter.getObject("updateBatchElimi", myBaseEntity, initUpdateJsonParm(), 2);
				}
			}
		});
	}

	/**
	 * 还可选择的图片数量
	 */
	private int getAvailableSize() {
		// Nine minus the current count, clamped at zero: seven photos leave 2, ten leave 0.
		int availSize = 9 - imagesItemList.size();
		if (availSize >= 0) {
			return availSize;
		} else {
			return 0;
		}
	}

	private boolean checkValidity() {
		// Checks run in a fixed order and stop at the first failure with a dialog naming that
		// field; a user whose id_key equals the fixed value is always stopped with a warning.
		UserInfo userInfo = func.getUserInfo();
		String canUserId = userInfo == null ? "" : userInfo.getId_key();

		if ("907904".equals(canUserId)) {
			showDialogWarning();
			return false;
		}

		if (TextUtils.isEmpty(dateTextView.getTextView().getText().toString())) {//判断日期是否为空
			showDialogMust("日期");
			return false;
		}

		if (TextUtils.isEmpty(pcTextView.getTextView().getText().toString())) {//判断批次是否为空
			showDialogMust("批次编号");
			return false;
		}

		// Index 0 of these spinners is a placeholder whose id is "-1", so choosing it counts as
		// missing.
		if (pigTypeSpView.getSpinner().getSelectedItem() == null || ((Dict) pigTypeSpView.getSpinner().getSelectedItem()).getId().equals("-1")) {//猪只类型是否为空
			showDialogMust("猪只类型");
			return false;
		}
		// Which pen control is checked depends on IS_HAVE_SECOND, matching the one secondDorm left
		// visible.
		if (PushMessageService.IS_HAVE_SECOND) {
			if (TextUtils.isEmpty(mine_dorm_r.getDormId()))//转舍
			{
				showDialogMust("转入舍栏");
				return false;
			}
		} else {
			if (((Dict) inDormSpView.getSpinner().getSelectedItem()).getId().equals("-1")) {//转入舍栏
				showDialogMust("转入舍栏");
				return false;
			}
		}

		if (ttTypeSpView.getSpinner().getSelectedItem() == null || ((Dict) ttTypeSpView.getSpinner().getSelectedItem()).getId().equals("-1")) {//淘汰类型是否为空
			showDialogMust("淘汰类型");
			return false;
		}

		if (TextUtils.isEmpty(numEdView.getEditText().getText().toString())) {//判断淘汰头数是否为空
			showDialogMust("淘汰头数");
			return false;
		}

		// Weight is required here even though the save builders turn an empty weight into "0".
		if (TextUtils.isEmpty(weightEdView.getEditText().getText().toString())) {//判断淘汰重量是否为空
			showDialogMust("淘汰重量");
			return false;
		}

		return true;
	}

	private void secondDorm() {
		// With IS_HAVE_SECOND the pen chooser replaces the pen spinner; otherwise the spinner
		// stays and this view keeps its layout default.
		mine_dorm_r = (MineDormView) findViewById(R.id.mine_dorm_r);
		if (PushMessageService.IS_HAVE_SECOND) {
			mine_dorm_r.setVisibility(View.VISIBLE);
			mine_dorm_r.setTvText("转入舍栏：");
			inDormSpView.setVisibility(View.GONE);
		}
	}

	private void BindData() {
		// Copies the edited record into the form; the batch text is set without setting pcItem, so
		// an unchanged batch is later read from updateItem.
		pcTextView.getTextView().setText(updateItem.getZ_batch_nm());
		dateTextView.getTextView().setText(updateItem.getZ_die_date());
		ttDormTextView.getTextView().setText(updateItem.getZ_dorm_nm());

		ArrayList<Dict> dictList = getDormList();
		for (int i = 0; i < dictList.size(); i++) {
			// Pen ids are compared as ints, since the record stores z_zr_dorm as a number; the
			// loops do not break, so the last match wins.
			int dormId = Integer.parseInt(dictList.get(i).getId());
			if (dormId == updateItem.getZ_zr_dorm()) {
				inDormSpView.getSpinner().setSelection(i, true);
			}
		}

		// If the dictionary is still empty these loops find nothing; cases 10 and 6 in
		// getDataFormServer repeat the selection once it loads.
		ArrayList<Dict> pigTypeList = getBaseTypeList(Constants.DICT_WL_PIG_TYPE, "请选择猪只类型");
		for (int i = 0; i < pigTypeList.size(); i++) {
			String typeId = pigTypeList.get(i).getId();
			if (typeId.equals(updateItem.getZ_pig_type())) {
				pigTypeSpView.getSpinner().setSelection(i, true);
			}
		}

		ArrayList<Dict> ttTypeList = getTTType();
		for (int i = 0; i < ttTypeList.size(); i++) {
			String typeId = ttTypeList.get(i).getId();
			if (typeId.equals(updateItem.getDisuse_type())) {
				ttTypeSpView.getSpinner().setSelection(i, true);
			}
		}
		numEdView.getEditText().setText(updateItem.getNumbers() + "");
		weightEdView.getEditText().setText(updateItem.getZ_weight());
		remsEdView.getEditText().setText(updateItem.getZ_rems());

		if (PushMessageService.IS_HAVE_SECOND) {
			mine_dorm_r.setDormId(updateItem.getZ_zr_dorm() + "");
			mine_dorm_r.setText(updateItem.getZ_zr_dorm_nm());
		}
		// Kept so initUpdateJsonParm and updateResultToActivity can take the old count out of the
		// batch total.
		updateNumbers = Integer.parseInt(updateItem.getNumbers());

		Vou_id = updateItem.getVou_id();
		// Loads photos already stored for this record; they arrive in onSuccess under "queryPic".
		queryPic(updateItem.getVou_id());
	}

	/**
	 * Age in days at elimination, computed by getRil when a batch is chosen and reused by both
	 * result hooks.
	 */
	private int z_ril;

	/**
	 * Maps are fields refilled on each save, so keys from an earlier call stay unless written
	 * again.
	 */
	private  Map<String, String> addMap = new HashMap<>();//批次淘汰网络请求参数集合
	private  Map<String, String> updateMap = new HashMap<>();
	private  Map<String, String> masterMap = new HashMap<>();
	private  Map<String, String> detailsMap = new HashMap<>();

	private Map<String, String> initAddJsonParm() {
		// Uses the chosen batch's entry date and entry age: in add mode pcItem must be set before
		// this runs.
		z_ril = getRil(dateTextView.getTextView().getText().toString(), pcItem.getZ_in_date(), pcItem.getZ_age());
		String z_weight = weightEdView.getEditText().getText().toString();
		if (TextUtils.isEmpty(weightEdView.getEditText().getText().toString())) {
			z_weight = "0";
		}
		UserInfo userInfo = func.getUserInfo();
		masterMap.put("id_key", "");
		masterMap.put("z_org_nm", userInfo == null ? "" : userInfo.getZ_org_nm());
		masterMap.put("z_org_id", userInfo == null ? "" : userInfo.getZ_org_id());
		masterMap.put("m_org_id", userInfo == null ? "" : userInfo.getM_org_id());
		// New records are sent with group flag "3", unaudited and unsettled; the result hook marks
		// the local copy the same way.
		masterMap.put("z_if_group", "3");
		masterMap.put("z_batch", pcItem.getId_key() + "");
		masterMap.put("z_batch_nm", pcItem.getZ_pc_no());
		masterMap.put("z_dorm", pcItem.getZ_dorm() + "");
		masterMap.put("z_dorm_nm", pcItem.getZ_dorm_nm());
		// The spinner's pen is written first and replaced by the chooser's when IS_HAVE_SECOND
		// holds, so one source always wins.
		masterMap.put("z_zr_dorm", ((Dict) inDormSpView.getSpinner().getSelectedItem()).getId());
		masterMap.put("z_zr_dorm_nm", ((Dict) inDormSpView.getSpinner().getSelectedItem()).getText().toString());
		if (PushMessageService.IS_HAVE_SECOND){
			masterMap.put("z_zr_dorm", mine_dorm_r.getDormId());
			masterMap.put("z_zr_dorm_nm", mine_dorm_r.getDormName());
		}
		masterMap.put("z_pig_type", ((Dict) pigTypeSpView.getSpinner().getSelectedItem()).getId());
		masterMap.put("z_pig_type_nm", ((Dict) pigTypeSpView.getSpinner().getSelectedItem()).getText().toString());
		masterMap.put("z_zxr", userInfo == null ? "" : userInfo.getId());
		masterMap.put("z_zxr_nm", userInfo == null ? "" : userInfo.getUsername());
		masterMap.put("audit_mark", "0");
		masterMap.put("z_jz", "0");
		masterMap.put("z_lead_audits", "0");
		masterMap.put("z_ril", z_ril + "");
		masterMap.put("z_die_date", dateTextView.getTextView().getText().toString());
		// In add mode the batch total and the entry count are both the typed count, and the other
		// count is always "0".
		masterMap.put("z_gz_number", numEdView.getEditText().getText().toString());
		masterMap.put("z_mz_number", "0");
		masterMap.put("z_number", numEdView.getEditText().getText().toString());
		masterMap.put("z_weight", z_weight);
		masterMap.put("z_rems", remsEdView.getEditText().getText().toString());
		masterMap.put("z_source", "1");

		detailsMap.put("id_key", "");
		detailsMap.put("vou_id", "");
		detailsMap.put("z_disuse_type", ((Dict) ttTypeSpView.getSpinner().getSelectedItem()).getId());
		detailsMap.put("z_number", numEdView.getEditText().getText().toString());
		detailsMap.put("z_disuse_cause", "");
		detailsMap.put("z_source", "1");

		// The server takes two JSON strings, one for the master row and one for the elimination
		// detail row.
		addMap.put("master", func.getJSONStr(masterMap, 0));
		addMap.put("details", func.getJSONStr(detailsMap, 1));

		return addMap;
	}

	private Map<String, String> initUpdateJsonParm() {
		String z_weight = weightEdView.getEditText().getText().toString();
		if (TextUtils.isEmpty(weightEdView.getEditText().getText().toString())) {
			z_weight = "0";
		}
		// A newly chosen batch replaces batch, pen and age; otherwise the stored values, including
		// the stored age, are sent again.
		if (isCheckPc) {//如果修改了批次
			z_ril = getRil(dateTextView.getTextView().getText().toString(), pcItem.getZ_in_date(), pcItem.getZ_age());
			masterMap.put("z_batch", pcItem.getId_key() + "");
			masterMap.put("z_batch_nm", pcItem.getZ_pc_no());
			masterMap.put("z_dorm", pcItem.getZ_dorm() + "");
			masterMap.put("z_dorm_nm", pcItem.getZ_dorm_nm());
			masterMap.put("z_ril", z_ril + "");
		} else {
			masterMap.put("z_batch", updateItem.getZ_batch() + "");
			masterMap.put("z_batch_nm", updateItem.getZ_batch_nm());
			masterMap.put("z_dorm", updateItem.getZ_dorm() + "");
			masterMap.put("z_dorm_nm", updateItem.getZ_dorm_nm());
			masterMap.put("z_ril", updateItem.getZ_ril() + "");
		}

		UserInfo userInfo = func.getUserInfo();

		masterMap.put("z_record_num", updateItem.getZ_record_num());
		// Batch total with this entry's count replaced: stored total 20, original entry 5 and new
		// entry 8 give 20 - 5 + 8 = 23.
		int numbers = Integer.parseInt(updateItem.getZ_number()) - updateNumbers + Integer.parseInt(numEdView.getEditText().getText().toString());
		masterMap.put("z_org_nm", updateItem.getZ_org_nm());
		masterMap.put("z_org_id", updateItem.getZ_org_id() + "");
		masterMap.put("m_org_id", userInfo == null ? "" : userInfo.getM_org_id());
		masterMap.put("z_if_group", updateItem.getZ_if_group() + "");

		masterMap.put("z_zxr", updateItem.getZ_zxr() + "");
		masterMap.put("z_zxr_nm", updateItem.getZ_zxr_nm());
		masterMap.put("audit_mark", "0");

		masterMap.put("z_jz", updateItem.getZ_jz() + "");

		masterMap.put("z_lead_audits", updateItem.getZ_lead_audits() + "");

		masterMap.put("z_entering_date", updateItem.getZ_entering_date() + "");
		masterMap.put("z_source", "1");
		// The master row is keyed by the record's vou_id, while the detail row keeps its own
		// id_key and links through vou_id.
		masterMap.put("id_key", updateItem.getVou_id());
		masterMap.put("z_die_date", dateTextView.getTextView().getText().toString());
		masterMap.put("z_zr_dorm", ((Dict) inDormSpView.getSpinner().getSelectedItem()).getId());
		masterMap.put("z_zr_dorm_nm", ((Dict) inDormSpView.getSpinner().getSelectedItem()).getText().toString());
		if (PushMessageService.IS_HAVE_SECOND){
			masterMap.put("z_zr_dorm", mine_dorm_r.getDormId());
			masterMap.put("z_zr_dorm_nm", mine_dorm_r.getDormName());
		}
		masterMap.put("z_pig_type", ((Dict) pigTypeSpView.getSpinner().getSelectedItem()).getId());
		masterMap.put("z_pig_type_nm", ((Dict) pigTypeSpView.getSpinner().getSelectedItem()).getText().toString());
		masterMap.put("z_gz_number", numbers + "");
		masterMap.put("z_mz_number", "0");
		masterMap.put("z_number", numbers + "");
		masterMap.put("z_weight", z_weight);
		masterMap.put("z_rems", remsEdView.getEditText().getText().toString());
		masterMap.put("z_source", "1");

		detailsMap.put("id_key", updateItem.getId_key());
		detailsMap.put("vou_id", updateItem.getVou_id());
		detailsMap.put("z_disuse_type", ((Dict) ttTypeSpView.getSpinner().getSelectedItem()).getId());
		detailsMap.put("z_number", numEdView.getEditText().getText().toString());
		detailsMap.put("z_disuse_cause", updateItem.getZ_disuse_cause());
		detailsMap.put("z_source", "1");

		updateMap.put("master", func.getJSONStr(masterMap, 0));
		updateMap.put("details", func.getJSONStr(detailsMap, 1));
		// Only update requests carry this app marker.
		updateMap.put("app", "android_tt_zz");
		return updateMap;
	}

	/**
	 * Set once a batch comes back from PC_SEARCH and never cleared here, so later saves use pcItem
	 * instead of the stored batch.
	 */
	private boolean isCheckPc = false;


	@Override
	protected void addResultToActivity(AddResultInfo.AddResultInfoItem searchItemInfo) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		TTRecordEntity ttRecordEntity = new TTRecordEntity();
		TTRecordEntity.TTRecordItem ttRecordItem = ttRecordEntity.new TTRecordItem();

		ttRecordItem.setVou_id(searchItemInfo.getVou_id());
		ttRecordItem.setId_key(searchItemInfo.getId_key());
		ttRecordItem.setZ_record_num(searchItemInfo.getZ_record_num());


		UserInfo userInfo = func.getUserInfo();
		ttRecordItem.setZ_org_nm(userInfo == null ? "" : userInfo.getZ_org_nm());
		// Org and executor ids are stored as ints here, while the request sent them as strings.
		ttRecordItem.setZ_org_id(Integer.parseInt(userInfo == null ? "" : userInfo.getZ_org_id()));
		ttRecordItem.setZ_if_group(3);
		ttRecordItem.setZ_batch(pcItem.getId_key());
		ttRecordItem.setZ_batch_nm(pcItem.getZ_pc_no());
		ttRecordItem.setZ_dorm(pcItem.getZ_dorm());
		ttRecordItem.setZ_dorm_nm(pcItem.getZ_dorm_nm());
		ttRecordItem.setZ_zr_dorm(Integer.parseInt(((Dict) inDormSpView.getSpinner().getSelectedItem()).getId()));
		ttRecordItem.setZ_zr_dorm_nm(((Dict) inDormSpView.getSpinner().getSelectedItem()).getText().toString());
		ttRecordItem.setZ_pig_type(((Dict) pigTypeSpView.getSpinner().getSelectedItem()).getId());
		ttRecordItem.setZ_pig_type_nm(((Dict) pigTypeSpView.getSpinner().getSelectedItem()).getText().toString());
		ttRecordItem.setDisuse_type(((Dict) ttTypeSpView.getSpinner().getSelectedItem()).getId());
		ttRecordItem.setDisuse_type_nm(((Dict) ttTypeSpView.getSpinner().getSelectedItem()).getText().toString());
		ttRecordItem.setZ_zxr(Integer.parseInt(userInfo == null ? "" : userInfo.getId()));
		ttRecordItem.setZ_zxr_nm(userInfo == null ? "" : userInfo.getUsername());
		ttRecordItem.setAudit_mark(0);
		ttRecordItem.setAudit_mark_nm("未提交");
		ttRecordItem.setZ_jz(0);
		ttRecordItem.setZ_lead_audits(0);
		ttRecordItem.setZ_ril(z_ril);
		ttRecordItem.setZ_die_date(dateTextView.getTextView().getText().toString());
		ttRecordItem.setZ_number(numEdView.getEditText().getText().toString());
		ttRecordItem.setZ_weight(weightEdView.getEditText().getText().toString());
		ttRecordItem.setNumbers(numEdView.getEditText().getText().toString());
		ttRecordItem.setZ_rems(remsEdView.getEditText().getText().toString());

		// As in the request, the chooser's pen overrides the spinner's when IS_HAVE_SECOND holds.
		if (PushMessageService.IS_HAVE_SECOND) {
			ttRecordItem.setZ_zr_dorm(func.getInt(mine_dorm_r.getDormId()));
			ttRecordItem.setZ_zr_dorm_nm(mine_dorm_r.getDormName());
		}

		bundle.putSerializable("result_to_search", ttRecordItem);
		intent.putExtras(bundle);
		this.setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void updateResultToActivity() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		TTRecordEntity ttRecordEntity = new TTRecordEntity();
		TTRecordEntity.TTRecordItem ttRecordItem = ttRecordEntity.new TTRecordItem();
		ttRecordItem = updateItem;
		if (isCheckPc) {
			ttRecordItem.setZ_batch(pcItem.getId_key());
			ttRecordItem.setZ_batch_nm(pcItem.getZ_pc_no());
			ttRecordItem.setZ_dorm(pcItem.getZ_dorm());
			ttRecordItem.setZ_dorm_nm(pcItem.getZ_dorm_nm());
		}

		// Same total as in initUpdateJsonParm, so the returned record matches what was sent.
		int numbers = Integer.parseInt(updateItem.getZ_number()) - updateNumbers + Integer.parseInt(numEdView.getEditText().getText().toString());

		ttRecordItem.setZ_zr_dorm(Integer.parseInt(((Dict) inDormSpView.getSpinner().getSelectedItem()).getId()));
		ttRecordItem.setZ_zr_dorm_nm(((Dict) inDormSpView.getSpinner().getSelectedItem()).getText().toString());
		ttRecordItem.setZ_pig_type(((Dict) pigTypeSpView.getSpinner().getSelectedItem()).getId());
		ttRecordItem.setZ_pig_type_nm(((Dict) pigTypeSpView.getSpinner().getSelectedItem()).getText().toString());

		ttRecordItem.setDisuse_type(((Dict) ttTypeSpView.getSpinner().getSelectedItem()).getId());
		ttRecordItem.setDisuse_type_nm(((Dict) ttTypeSpView.getSpinner().getSelectedItem()).getText().toString());
		ttRecordItem.setZ_die_date(dateTextView.getTextView().getText().toString());
		ttRecordItem.setZ_number(numbers + "");
		ttRecordItem.setZ_weight(weightEdView.getEditText().getText().toString());

		//未修改批次时日龄不变
		if (isCheckPc) {
			ttRecordItem.setZ_ril(z_ril);
		}
		// numbers keeps this entry's own count, while z_number holds the recomputed batch total.
		ttRecordItem.setNumbers(numEdView.getEditText().getText().toString());
		ttRecordItem.setZ_rems(remsEdView.getEditText().getText().toString());

		if (PushMessageService.IS_HAVE_SECOND) {
			ttRecordItem.setZ_zr_dorm(func.getInt(mine_dorm_r.getDormId()));
			ttRecordItem.setZ_zr_dorm_nm(mine_dorm_r.getDormName());
		}

		bundle.putSerializable("result_to_search", ttRecordItem);
		intent.putExtras(bundle);
		this.setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Request codes PC_SEARCH (1), TAKE_PICTURE (123) and NEW_IMAGE_REQUEST_CODE (0x95) must stay
	 * distinct for onActivityResult to route results.
	 */
	private static final int PC_SEARCH = 1;
	private String path = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e(TAG, "onActivityResult请求的代码: " + requestCode);
		switch (requestCode) {
			case PC_SEARCH:
				//未选择批次直接返回
				if (data == null || data.getExtras() == null) break;
				isCheckPc = true;
				pcItem = (PCList.PCItem) data.getExtras().getSerializable("pc_item");
				pcTextView.getTextView().setText(pcItem.getZ_pc_no());
				ttDormTextView.getTextView().setText(pcItem.getZ_dorm_nm());
				break;
			case TAKE_PICTURE:
				//插入图片
				if (resultCode == RESULT_OK) {
					// path is empty only if no capture was started, so no photo is added then.
					if (path.equals("")) return;
					ImageItem item = new ImageItem();
					// The list keeps a compressed copy's path for display and upload, while base64
					// is built from the original file; compressPath is reset afterwards.
					compressPath = BitmapUtil.compressImageUpload(path);
					item.sourcePath = compressPath;
					item.base64Str = BitmapUtil.getImage2(path);
					imagesItemList.add(item);
					imageAddAdapter.notifyDataSetChanged();
					compressPath = "";
				}
				break;
			case NEW_IMAGE_REQUEST_CODE:

				// The gallery chooser reports success with result code 1, not RESULT_OK, and
				// returns its picks under "image_list_return".
				if (null != data && 1 == resultCode) {
					List<ImageItem> imageInfoList = new ArrayList<>();
					imageInfoList.addAll((List<ImageItem>) data.getSerializableExtra("image_list_return"));
					for (int i = 0; i < imageInfoList.size(); i++) {
						ImageItem item = new ImageItem();
						item.base64Str = BitmapUtil.getImage2(imageInfoList.get(i).getSourcePath());
						item.sourcePath = imageInfoList.get(i).getSourcePath();
						imagesItemList.add(item);
					}
					imageAddAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Age in days at elimination: whole days from entry date to elimination date plus the age at
	 * entry. Entering at age 21 and eliminated ten days later gives 31. A null or unparsable date
	 * returns the entry age unchanged.
	 */
	private int getRil(String zDieDate, String zInDate, int ril) {
		if (zDieDate == null || zInDate == null) return ril;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date zdTime = null, ziTime = null;
		try {
			zdTime = simpleDateFormat.parse(zDieDate);
			ziTime = simpleDateFormat.parse(zInDate);
		} catch (ParseException e) {
			e.printStackTrace();
			return ril;
		}
		GregorianCalendar zdg = new GregorianCalendar();
		GregorianCalendar zig = new GregorianCalendar();
		zdg.setTime(zdTime);
		zig.setTime(ziTime);
		long zdTimeMillis = zdg.getTimeInMillis();
		long ziTimeMillis = zig.getTimeInMillis();
		// Integer division keeps whole days only; a difference of 36 hours counts as 1.
		int day = (int) ((zdTimeMillis - ziTimeMillis) / (86400000));
		day += ril;
		return day;
	}

	/**
	 * 获取返回数据
	 *
	 * @param baseEntity 实体
	 * @param tag        标识
	 */
	@Override
	public void getDataFormServer(BaseEntity baseEntity, int tag) {
		// The parent handles the reply first, including the tags not listed in this switch.
		super.getDataFormServer(baseEntity, tag);
		switch (tag) {
			case 16:
				// Case 16 (save-and-add) submits the new record with request tag 23, then clears
				// the form for the next entry, keeping the date.
				if (!"true".equals(baseEntity.flag)) return;
				AddResultInfo addResultInfo = (AddResultInfo) baseEntity;
				sendSubmitRequest(addResultInfo.info, 23);
				pcTextView.getTextView().setText("");
				ttDormTextView.getTextView().setText("");

				inDormSpView.getSpinner().setSelection(0,true);
				pigTypeSpView.getSpinner().setSelection(0,true);
				ttTypeSpView.getSpinner().setSelection(0,true);
				numEdView.getEditText().setText("");
				weightEdView.getEditText().setText("");
				remsEdView.getEditText().setText("");
				mine_dorm_r.setText("");
				break;
			case 6:
				// Elimination types have just loaded; in edit mode the record's type is selected
				// again now that the list exists.
				setSpinnerView(ttTypeSpView.getSpinner(), getTTType());

				if (openType == 2) {
					ArrayList<Dict> ttTypeList = getTTType();
					for (int i = 0; i < ttTypeList.size(); i++) {
						String typeId = ttTypeList.get(i).getId();
						if (typeId.equals(updateItem.getDisuse_type())) {
							ttTypeSpView.getSpinner().setSelection(i, true);
						}
					}
				}
				break;
			case 10:
				//初始化猪只类型spinner
				setSpinnerView(pigTypeSpView.getSpinner(), getBaseTypeList(Constants.DICT_WL_PIG_TYPE, "请选择猪只类型"));
				if (openType == 2) {
					ArrayList<Dict> pigTypeList = getBaseTypeList(Constants.DICT_WL_PIG_TYPE, "请选择猪只类型");
					for (int i = 0; i < pigTypeList.size(); i++) {
						String typeId = pigTypeList.get(i).getId();
						if (typeId.equals(updateItem.getZ_pig_type())) {
							pigTypeSpView.getSpinner().setSelection(i, true);
						}
					}
				}
				break;
			case 15:
				// A batch list reply takes its first entry as the current batch; an empty list
				// leaves the form untouched.
				PCList pcList = (PCList) baseEntity;
				if (pcList.info.size() == 0) return;
				pcItem = pcList.info.get(0);
				pcTextView.getTextView().setText(pcItem.getZ_pc_no());
				ttDormTextView.getTextView().setText(pcItem.getZ_dorm_nm());
				break;
			default:
				break;
		}
	}

	List<PicUploadEntity> picUploadDetailList = new ArrayList<>();

	@Override
	protected boolean uploadpic(String vou_id) {

		// Builds the upload from the shared photo list under the "emlimi" category; nothing is
		// sent when the map comes back empty.
		Map<String, String> picUploadMap = PhotoUtils.getInstance().getPicUploadMap(vou_id, imagesItemList, "emlimi");
		if (picUploadMap.size() != 0) {
			NetUtils.getInstance().onStart(this, RetrofitManager.getClientService().uploadPictures(picUploadMap), this, "uploadpic");
		}

		// Returns flag as it stands when called; the upload reply sets it later in onSuccess.
		return flag;
	}

	protected void queryPic(String oldvou_id) {
		HashMap<String, String> querypic = new HashMap<>();
		querypic.put("vou_id", oldvou_id);
		// Both photo calls carry the session token from func.getToken; replies are routed by the
		// tag string.
		querypic.put("session_key", func.getToken());
		NetUtils.getInstance().onStart(this, RetrofitManager.getClientService().queryPicInfos(querypic), this, "queryPic");
	}

	protected void deletePic(String pic_id) {
		HashMap<String, String> delpic = new HashMap<>();
		delpic.put("pic_id", pic_id);
		delpic.put("session_key", func.getToken());
		NetUtils.getInstance().onStart(this, RetrofitManager.getClientService().deletePictures(delpic), this, "deletePic");
	}

	/**
	 * The adapter holds this same list, so every change here must be followed by a notify call;
	 * the field initializer runs at construction, before initViews passes it on.
	 */
	private List<ImageItem> imagesItemList = new ArrayList<>();
	ImageAddAdapter imageAddAdapter;
	ImageItem imageItem;
	String compressPath = "";
	private final int TAKE_PICTURE = 123;
	public final int NEW_IMAGE_REQUEST_CODE = 0x95;
	private String imgFileHead = "";
	/**
	 * Becomes true after a photo upload succeeds.
	 */
	Boolean flag = false;


	@Override
	public void onSuccess(String result, String tag) {
		// queryPic replies add the parsed stored photos to those already shown; a successful
		// upload empties the list and sets flag.
		if (tag.equals("queryPic")) {
			imagesItemList.addAll(NetUtils.getInstance().oldParse(result, tag));
			imageAddAdapter.notifyDataSetChanged();
		} else if (tag.equals("uploadpic")) {
			imagesItemList.clear();
			imageAddAdapter.notifyDataSetChanged();
			flag = true;
		}
	}

	@Override
	public void onFail(String result, String tag) {

	}
}
