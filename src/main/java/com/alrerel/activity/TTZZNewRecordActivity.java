/*
 * Screen for adding a new breeding-pig elimination record or editing an existing one, including
 * the photos attached to it. setLayout reads openType (1 add, 2 edit), updateItem and a scanned id
 * from the intent, and initViews, getData and addEvent branch on them. The form is checked by
 * checkValidity, turned into master/details JSON by initAddJsonParm or initUpdateJsonParm, and
 * sent through presenter.getObject with a numeric flag; replies come back to getDataFormServer
 * keyed by that flag. Photo requests go through NetUtils and return to onSuccess keyed by an
 * action string. PushMessageService.IS_HAVE_SECOND decides whether the destination pen comes from
 * mine_dorm_r or from inDormSpView.
 */
package com.alrerel.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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
import com.alrerel.bean.BreedElimiBoarEntity;
import com.alrerel.bean.ImageItem;
import com.alrerel.bean.OneNoItem;
import com.alrerel.bean.PicUploadEntity;
import com.alrerel.bean.TTRecordEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.bean.one_no_item;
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
 * des: 种猪淘汰记录
 **/
public class TTZZNewRecordActivity extends NewRecordActivity implements NetUtils.OnDataListener {

    /**
     * Request code for the individual-number search screen; onActivityResult reads the chosen pig
     * into oneItem when this code comes back.
     */
    private static final int ONE_NO_SEARCH = 0X001;

    /**
     * Today's date as yyyy-MM-dd; it fills the date field by default and is the starting value
     * handed to the date picker.
     */
    private String curDate;
    /**
     * Individual id passed in by the launching intent; when it is non-empty, getData fetches that
     * pig (flag 26) into info.
     */
    private String scanner_zzda_id;//扫描的id
    private MineEdLlView oneTextView, ttDormTextView, dateTextView, remsEdView, weightEdView;
    private MineEdLlView typeSpView;
    private MineEdLlView reasonSpView;
    private MineEdLlView inDormSpView;
    private TextView saveView;
    private RecyclerView recyclerView;
    /**
     * Pig chosen on the search screen or delivered by flag 15; when set, it wins over info as the
     * source of pig fields in the add parameters and the returned item.
     */
    private one_no_item oneItem;
    /**
     * Record being edited when openType is 2; initUpdateJsonParm copies its unedited fields and
     * updateResultToActivity returns it to the caller.
     */
    private TTRecordEntity.TTRecordItem updateItem;
    /**
     * Pig details loaded for a scanned id; used as the fallback source of pig fields when oneItem
     * is null.
     */
    private BreedElimiBoarEntity.InfoBean info;
    MineTitleView mine_title;
    ImageAddAdapter imageAddAdapter;

    /**
     * The four request maps are filled in place on every submit and are not cleared here, so a
     * later call overwrites the same keys.
     */
    private Map<String, String> addMap = new HashMap<>();
    private Map<String, String> updateMap = new HashMap<>();
    private Map<String, String> masterMap = new HashMap<>();
    private Map<String, String> detailsMap = new HashMap<>();
    ImageItem imageItem;
    private MineDormView mine_dorm_r;
    /**
     * File the camera is asked to write to; onActivityResult reads it back, and an empty value
     * means no capture path was prepared.
     */
    private String path = "";//相机拍摄路径
    /**
     * Folder for camera photos, chosen at capture time from external storage or the app's files
     * folder.
     */
    private String imgFileHead = "";//图片路径
    private final int TAKE_PICTURE = 123;
    public final int NEW_IMAGE_REQUEST_CODE = 0X095;
    //用于添加多张图片的缓存
    List<PicUploadEntity> picUploadDetailList = new ArrayList<>();
    /**
     * Images shown in the grid, both new local ones and ones loaded from the server; the adapter
     * holds this same list, so every change is followed by a notify call.
     */
    private List<ImageItem> imagesItemList = new ArrayList<ImageItem>();
    String compressPath = "";
    /**
     * Becomes true only when an upload reply reaches onSuccess; uploadpic returns its value at the
     * time of the call.
     */
    Boolean flag = false;


    /**
     * Reads the launch extras before any view work; openType and updateItem must be set here
     * because initViews and addEvent branch on them.
     */
    @Override
    public void setLayout() {
        super.setLayout();
        setContentView(R.layout.activity_ttzznew_record);
        // Starts each screen with an empty image list so no images from earlier use remain in the
        // grid.
        imagesItemList.clear();
        //获取传递过来的id
        scanner_zzda_id = getIntent().getStringExtra("scanner_zzda_id");
        openType = getIntent().getIntExtra("openType", -1);//1为添加，2为修改
        updateItem = (TTRecordEntity.TTRecordItem) getIntent().getSerializableExtra("modifyItem");//当是修改时获取传过来的Item
        oneOrPCType = 1;//设置当前的界面类型；一个个体号

        // Only an edit intent carries modifyItem; the result item wraps that record's vou_id.
        if (updateItem != null) {
            updateResultInfoItem = new AddResultInfo().new AddResultInfoItem(updateItem.getVou_id());
        }


    }

    /**
     * Binds the form views, sets up a three-column image grid capped at 9 images (the same limit
     * getAvailableSize uses) and fills the three spinners.
     */
    @Override
    public void initViews() {
        super.initViews();
        oneTextView = findViewById(R.id.tt_new_zz_record_one);//个体号
        ttDormTextView = findViewById(R.id.tt_new_zz_record_tt_dorm);//所在舍栏
        dateTextView = findViewById(R.id.tt_new_zz_record_date);//日期
        typeSpView = findViewById(R.id.tt_new_zz_record_type);//淘汰类型
        reasonSpView = findViewById(R.id.tt_new_zz_reason);//淘汰原因
        inDormSpView = findViewById(R.id.tt_new_zz_record_in_dorm);//转入舍栏
        remsEdView = findViewById(R.id.tt_new_zz_record_remarks);//备注
        weightEdView = findViewById(R.id.tt_new_zz_record_weight);//体重
        saveView = findViewById(R.id.breed_save);
        mine_title = findViewById(R.id.mine_title);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        imageAddAdapter = new ImageAddAdapter(this, R.layout.item_image_add, imagesItemList, 9);
        recyclerView.setAdapter(imageAddAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        // The current pen is display-only; it is filled from the chosen or scanned pig.
        ttDormTextView.setUnableClick(true);
        curDate = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());//系统时间
        dateTextView.getTextView().setText(curDate);
        // When the cached dictionary is empty it is requested instead; case 6 of getDataFormServer
        // then fills the spinner and, when editing, reselects the record's type.
        if (Constants.DICT_TT_TYPE.size() == 0) {
            initDICT_TT_TYPE();
        } else {
            setSpinnerView(typeSpView.getSpinner(), getTTType());
        }
        // Same pattern for elimination causes: case 24 fills the spinner once the dictionary
        // arrives.
        if (Constants.DICT_TT_CAUSE.size() == 0) {
            initDICT_TT_CAUSE();
        } else {
            ArrayList<Dict> mDataList = getTTCause("淘汰");
            setSpinnerView(reasonSpView.getSpinner(), mDataList);
        }
        setSpinnerView(inDormSpView.getSpinner(), getDormList());
        // Must run after inDormSpView is bound, since secondDorm may hide it in favour of the pen
        // picker.
        secondDorm();
        //当为修改界面时 绑定数据
        if (openType == 2) {
            mine_title.setTitleName("修改种猪淘汰");
            BindData();
        }

    }

    @Override
    public void setData() {
        super.setData();

    }

    /**
     * Runs a lookup only for a scanned id; the reply arrives as flag 26, which stores info and
     * shows its pen name.
     */
    @Override
    public void getData() {
        super.getData();
        if (!TextUtils.isEmpty(scanner_zzda_id)) {
            mine_title.setTitleName("修改种猪淘汰");
            oneTextView.getTextView().setText(scanner_zzda_id);
            // params is shared with other requests, so it is emptied before this lookup's keys go
            // in.
            params.clear();
            UserInfo user = func.getUserInfo();
            // With no logged-in user the org id is sent as an empty string.
            String z_org_id = user == null ? "" : user.getZ_org_id();
            params.put("z_org_id", z_org_id);
            params.put("z_zzda_id", scanner_zzda_id);
            presenter.getObject("getOneNoForElimiBoarInfoById", new BreedElimiBoarEntity(), params, 26);
        }

    }

    /**
     * Wires the image grid, date field, pig chooser and the two save buttons; the handlers depend
     * on openType from setLayout.
     */
    @Override
    public void addEvent() {
        super.addEvent();
        //删除按钮的点击事件
        imageAddAdapter.setOnItemChildClickListener(new ImageAddAdapter.MyOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ImageAddAdapter adapter, View view, int position) {
                // An image without pic_id_key exists only on the device, so removing it from the
                // list is enough; one with a key is also deleted on the server, and the reply is
                // not handled in onSuccess.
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
        //图片长按切换删除状态
        imageAddAdapter.setItemLongClickListener(new ImageAddAdapter.MyItemLongClickListener() {
            @Override
            public boolean onItemLongClick(ImageAddAdapter adapter, View v, int position) {
                // Long press toggles the adapter's delete mode; notifyDataSetChanged redraws every
                // cell so the delete icons appear or vanish together.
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

        /*
         *  RecyclerView中的item点击事件
         */
        imageAddAdapter.setMyItemClickListener(new ImageAddAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(ImageAddAdapter adapter, View v, int pos) {
                //点击已有图片时查看大图，点击尾部+号时添加图片
                if (pos < imagesItemList.size()) {
                    PictureDialogFragment fragment = PictureDialogFragment.newInstance(imagesItemList, pos + "");
                    fragment.show(getSupportFragmentManager(), "TAG");
                } else {
                    //点击+好，开始选择图片
                    DialogBForPickImg img = new DialogBForPickImg(TTZZNewRecordActivity.this);
                    img.setOnPhotoListener(new DialogBForPickImg.IPtoto() {
                        @Override
                        public void takePicture() {
                            try {
                                // Photos go to a myImage folder under public Downloads when
                                // external storage is mounted, otherwise under the app's files
                                // folder; mkdirs creates it when missing.
                                if (Environment.getExternalStorageState().equals(
                                        Environment.MEDIA_MOUNTED)) {
                                    imgFileHead = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/myImage/";
                                }else{
                                    imgFileHead = getApplicationContext().getFilesDir().getAbsolutePath()+"/myImage/";
                                }
                                File file = new File(imgFileHead);
                                if (!file.exists()){
                                    file.mkdirs();
                                }
                                //以UUID命名的相片路径
                                path = imgFileHead + UUID.randomUUID().toString() + ".jpg";
                                LogU.debug(TAG,"path="+path);
                                //调用系统相机
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
                                startActivityForResult(intent, TAKE_PICTURE);
                            } catch (Exception e) {
                                // Any exception while preparing the capture, including folder or
                                // intent errors, ends in this toast and no capture starts.
                                Toast.makeText(TTZZNewRecordActivity.this, "摄像头不可用", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void gallery() {
                            Intent intent = new Intent(TTZZNewRecordActivity.this,
                                    ImageBucketChooseActivity.class);
                            // Passes the free slots (9 minus current images) so the gallery
                            // chooser can limit how many are picked.
                            intent.putExtra("can_add_image_size", getAvailableSize());
                            TTZZNewRecordActivity.this.setResult(RESULT_OK, intent);
                            startActivityForResult(intent, NEW_IMAGE_REQUEST_CODE);
                        }
                    });
                    img.show();

                }
            }
        });

        //dateTextView控件的点击事件
        dateTextView.getTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDateView(dateTextView, curDate);
            }
        });

        //重写oneTextView的点击事件
        if (openType == 1) {
            oneTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TTZZNewRecordActivity.this, one_noActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("viewType", 5);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, ONE_NO_SEARCH);
                }
            });
        } else {
            oneTextView.setUnableClick(true);
        }

        // Add-and-continue button: flag 16 makes case 16 of getDataFormServer submit the saved
        // record and clear the form for the next entry.
        saveAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkValidity()) return;//判断必填项
                if (openType == 1) {
                    presenter.getObject("saveBoarElimi", addEntity, initAddJsonParm(), 16);//添加记录提交
                }
            }
        });

        // Plain save uses flag 1 for add and 2 for update; neither flag is matched in this class's
        // switch, so those replies are handled only by super.getDataFormServer.
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkValidity()) return;//判断必填项
                if (openType == 1) {
                    presenter.getObject("saveBoarElimi", addEntity, initAddJsonParm(), 1);//添加记录停留
                } else if (openType == 2) {

                    presenter.getObject("updateBoarElimi", myBaseEntity, initUpdateJsonParm(), 2);//修改记录
                }

            }
        });


    }

    /**
     * Free image slots, clamped at zero: 7 images give 2, 10 images give 0 instead of -2.
     */
    private int getAvailableSize() {
        int availableSize = 9 - imagesItemList.size();
        if (availableSize >= 0) {
            return availableSize;
        }
        return 0;
    }

    /**
     * 判断提交前的有效性
     */
    private boolean checkValidity() {
        UserInfo user = func.getUserInfo();
        String user_id = user == null ? "" : user.getId_key();
        if ("907904".equals(user_id)) {
            showDialogWarning();
            return false;
        }
        if (TextUtils.isEmpty(oneTextView.getTextView().getText().toString()) && openType == 1) {
            showDialogMust("个体号");
            return false;
        }
        if (oneItem != null) {
            if (TextUtils.isEmpty(oneItem.getZ_pig_type())) {
                showDialogDiy("该个体号猪只类型为空,请维护!");
                return false;
            }
        }

        if (TextUtils.isEmpty(dateTextView.getTextView().getText().toString())) {
            showDialogMust("日期");
            return false;
        }
        if (PushMessageService.IS_HAVE_SECOND) {
            if (TextUtils.isEmpty(mine_dorm_r.getDormId())) {
                showDialogMust("转入舍栏");
                return false;
            }

        } else {
            // A spinner counts as unfilled when spinnerCompare returns true.
            if (spinnerCompare(inDormSpView)) {
                showDialogMust("转入舍栏");
                return false;
            }
        }

        if (spinnerCompare(typeSpView)) {
            showDialogMust("淘汰类型");
            return false;
        }
        if (TextUtils.isEmpty(weightEdView.getEditText().getText().toString())) {
            showDialogMust("重量");
            return false;
        }
        return true;
    }

    /**
     * 绑定数据
     */
    private void BindData() {
        oneTextView.getTextView().setText(updateItem.getZ_one_no_nm());
        ttDormTextView.getTextView().setText(updateItem.getZ_dorm_nm());
        dateTextView.getTextView().setText(updateItem.getZ_die_date());
        ArrayList<Dict> typeDatas = getTTType();
        // No break in this loop, so if several types share the id the last match stays selected;
        // the cause loop below behaves the same.
        for (int i = 0; i < typeDatas.size(); i++) {
            if (typeDatas.get(i).getId().equals(updateItem.getZ_disuse_type())) {
                typeSpView.getSpinner().setSelection(i, true);
            }
        }
        ArrayList<Dict> reasonDatas = getTTCause("淘汰");
        for (int i = 0; i < reasonDatas.size(); i++) {
            if (reasonDatas.get(i).getId().equals(updateItem.getZ_disuse_cause())) {
                reasonSpView.getSpinner().setSelection(i, true);
            }
        }
        // Spinner ids are parsed as integers to compare with the stored pen: a stored z_zr_dorm of
        // 12 selects the first item whose id parses to 12.
        int outInRelation = updateItem.getZ_zr_dorm();//转入舍栏
        ArrayList<Dict> list = getDormList();
        for (int i = 0; i < list.size(); i++) {
            int id = Integer.parseInt(list.get(i).getId());
            if (id == outInRelation) {
                inDormSpView.getSpinner().setSelection(i, true);
                break;
            }
        }
        remsEdView.getEditText().setText(updateItem.getZ_rems());
        weightEdView.getEditText().setText(updateItem.getZ_weight());
        // With the pen picker enabled, the destination pen is shown there as well, since the
        // spinner is hidden.
        if (PushMessageService.IS_HAVE_SECOND) {
            mine_dorm_r.setDormId(updateItem.getZ_zr_dorm() + "");
            mine_dorm_r.setText(updateItem.getZ_zr_dorm_nm());
        }
        Log.e(TAG, "BindData666: " + updateItem.getVou_id());
        Vou_id = updateItem.getVou_id();
        // The photo query reply is added to imagesItemList in onSuccess.
        queryPic(Vou_id);
    }

    /**
     * 添加淘汰记录的参数拼接
     */
    private Map<String, String> initAddJsonParm() {
        UserInfo user = func.getUserInfo();
        masterMap.put("m_org_id", user == null ? "" : user.getM_org_id());
        masterMap.put("z_org_id", user == null ? "" : user.getZ_org_id());
        masterMap.put("z_if_group", "1");
        masterMap.put("z_dorm", (oneItem != null ? oneItem.getZ_dq_dorm() : info != null ? info.getZ_dorm() : ""));
        masterMap.put("z_zr_dorm", ((Dict) inDormSpView.getSpinner().getSelectedItem()).getId());
        masterMap.put("z_zxr", user == null ? "" : user.getId());
        masterMap.put("z_zxr_nm", user == null ? "" : user.getUsername());
        masterMap.put("z_disuse_type_nm", ((Dict) typeSpView.getSpinner().getSelectedItem()).getText());
        masterMap.put("z_disuse_cause_nm", ((Dict) reasonSpView.getSpinner().getSelectedItem()).getText());
        masterMap.put("audit_mark", "0");
        masterMap.put("z_jz", "0");
        masterMap.put("z_org_nm", user == null ? "" : user.getZ_org_nm());
        masterMap.put("z_die_date", dateTextView.getTextView().getText().toString());
        masterMap.put("z_dorm_nm", (oneItem != null ? oneItem.getZ_dq_dorm_nm() : info != null ? info.getZ_dorm_nm() : ""));
        masterMap.put("z_dorm_nm_AUTO", "");
        masterMap.put("z_zr_dorm_nm", ((Dict) inDormSpView.getSpinner().getSelectedItem()).getText().toString());
        masterMap.put("z_disuse_type", ((Dict) typeSpView.getSpinner().getSelectedItem()).getId());
        masterMap.put("z_disuse_cause", ((Dict) reasonSpView.getSpinner().getSelectedItem()).getId());
        masterMap.put("z_source", "1");
        masterMap.put("z_number", "1");
        // This empty weight is replaced two lines later by the entered weight, so only the form
        // value is sent.
        masterMap.put("z_weight", "");
        masterMap.put("z_rems", remsEdView.getEditText().getText().toString());
        masterMap.put("z_weight", weightEdView.getEditText().getText().toString());
        masterMap.put("z_lead_audits", "0");
        masterMap.put("z_pig_type", (oneItem != null ? oneItem.getZ_pig_type() : info != null ? info.getZ_pig_type() : ""));
        masterMap.put("z_disuse_way", "2");
        // With the pen picker enabled, its id and name replace the spinner values put above.
        if (PushMessageService.IS_HAVE_SECOND) {

            masterMap.put("z_zr_dorm", mine_dorm_r.getDormId());
            masterMap.put("z_zr_dorm_nm", mine_dorm_r.getDormName());
        }

        detailsMap.put("z_source", "1");
        detailsMap.put("id_key", "");
        detailsMap.put("z_one_no", (oneItem != null ? oneItem.getId_key() : info != null ? info.getZ_one_no() : ""));
        detailsMap.put("z_one_no_nm", (oneItem != null ? oneItem.getZ_one_no() : info != null ? info.getZ_one_no_nm() : ""));
        detailsMap.put("z_yctc", (oneItem != null ? oneItem.getZ_dq_ycts() : info != null ? info.getZ_yctc() : ""));
        detailsMap.put("z_tc", (oneItem != null ? oneItem.getZ_dq_tc() : info != null ? info.getZ_tc() : ""));

        addMap.put("master", func.getJSONStr(masterMap, 0));
        addMap.put("details", func.getJSONStr(detailsMap, 1));
        return addMap;
    }

    /**
     * 更新需提交的参数拼接
     */
    private Map<String, String> initUpdateJsonParm() {
        UserInfo user = func.getUserInfo();
        masterMap.put("id_key", updateItem.getVou_id());
        masterMap.put("z_record_num", updateItem.getZ_record_num());
        masterMap.put("m_org_id", user == null ? "" : user.getM_org_id());
        masterMap.put("z_org_id", "" + updateItem.getZ_org_id());
        masterMap.put("z_if_group", "" + updateItem.getZ_if_group());
        masterMap.put("z_dorm", "" + updateItem.getZ_dorm());
        masterMap.put("z_zxr", "" + updateItem.getZ_zxr());
        masterMap.put("z_zxr_nm", updateItem.getZ_zxr_nm());
        masterMap.put("z_disuse_cause_nm", updateItem.getZ_disuse_cause_nm());
        masterMap.put("z_jz", "" + updateItem.getZ_jz());
        masterMap.put("z_org_nm", updateItem.getZ_org_nm());
        masterMap.put("z_dorm_nm", updateItem.getZ_dorm_nm());
        masterMap.put("z_disuse_cause", updateItem.getZ_disuse_cause());
        masterMap.put("z_mz_number", updateItem.getZ_number());
        masterMap.put("z_number", updateItem.getZ_number());
        masterMap.put("z_weight", updateItem.getZ_weight());
        masterMap.put("z_lead_audits", "" + updateItem.getZ_lead_audits());
        masterMap.put("z_pig_type", updateItem.getZ_pig_type());
        masterMap.put("z_entering_date", updateItem.getZ_entering_date());
        masterMap.put("z_die_date", dateTextView.getTextView().getText().toString());
        masterMap.put("z_disuse_type", ((Dict) typeSpView.getSpinner().getSelectedItem()).getId());
        masterMap.put("z_disuse_type_nm", ((Dict) typeSpView.getSpinner().getSelectedItem()).getText());
        masterMap.put("z_disuse_cause", ((Dict) reasonSpView.getSpinner().getSelectedItem()).getId());
        masterMap.put("z_disuse_cause_nm", ((Dict) reasonSpView.getSpinner().getSelectedItem()).getText());
        masterMap.put("audit_mark","0");
        masterMap.put("z_zr_dorm", ((Dict) inDormSpView.getSpinner().getSelectedItem()).getId());
        masterMap.put("z_zr_dorm_nm", ((Dict) inDormSpView.getSpinner().getSelectedItem()).getText());
        masterMap.put("z_rems", remsEdView.getEditText().getText().toString());
        masterMap.put("z_weight", weightEdView.getEditText().getText().toString());
        masterMap.put("z_disuse_way", updateItem.getZ_disuse_way());
        masterMap.put("z_source", "1");
        detailsMap.put("z_source", "1");
        // As when adding, picker values replace the spinner's destination pen when the pen picker
        // is enabled.
        if (PushMessageService.IS_HAVE_SECOND) {
            masterMap.put("z_zr_dorm",mine_dorm_r.getDormId());
            masterMap.put("z_zr_dorm_nm",mine_dorm_r.getDormName());

        }
        detailsMap.put("id_key", updateItem.getId_key());
        detailsMap.put("vou_id", updateItem.getVou_id());
        detailsMap.put("z_one_no", "" + updateItem.getZ_one_no());
        detailsMap.put("z_one_no_nm", updateItem.getZ_one_no_nm());
        detailsMap.put("z_yctc", "" + updateItem.getZ_yctc());
        detailsMap.put("z_tc", "" + updateItem.getZ_tc());
        updateMap.put("master", func.getJSONStr(masterMap, 0));
        updateMap.put("details", func.getJSONStr(detailsMap, 1));
        // Unlike the add request, the update also carries an app marker.
        updateMap.put("app", "android_tt_zz");
        return updateMap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, "onActivityResult请求的代码: " + requestCode);
        switch (requestCode) {
            case NEW_IMAGE_REQUEST_CODE:
                //相册选择返回，把选中的图片加入同一个图片集合
                if (data != null && 1 == resultCode) {
                    List<ImageItem> list = new ArrayList<>();
                    list.addAll((List<ImageItem>) data.getSerializableExtra("image_list_return"));
                    for (int i = 0; i < list.size(); i++) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.base64Str = BitmapUtil.getImage2(list.get(i).getSourcePath());
                        imageItem.sourcePath = list.get(i).getSourcePath();
                        imagesItemList.add(imageItem);
                    }
                    imageAddAdapter.notifyDataSetChanged();
                }
                break;
            case TAKE_PICTURE:
                //拍照返回，压缩后加入图片集合
                if (resultCode == RESULT_OK) {
                    // Without a prepared capture path there is no file to read, so the result is
                    // ignored.
                    if (path.equals("")) {
                        return;
                    }
                    imageItem = new ImageItem();
                    //压缩拍摄的照片
                    compressPath = BitmapUtil.compressImageUpload(path);
                    //绝对路径
                    imageItem.sourcePath = compressPath;
                    imageItem.base64Str = BitmapUtil.getImage2(path);
                    imagesItemList.add(imageItem);
                    imageAddAdapter.notifyDataSetChanged();
                    imageItem = null;
                    compressPath = "";
                }
                break;
            case ONE_NO_SEARCH://个体号查询主页
                // A null result means the search was left without a pick, so the earlier selection
                // stays.
                if (data == null) {
                    return;
                }
                oneItem = data.getExtras().getParcelable("one_noVO");
                oneTextView.getTextView().setText(oneItem.getZ_one_no());
                ttDormTextView.getTextView().setText(oneItem.getZ_dq_dorm_nm());
                break;
        }

    }


    /**
     * 处理增加完成跳转到查询页面
     *
     * @param image_info 新增结果
     */
    @Override
    protected void addResultToActivity(AddResultInfo.AddResultInfoItem image_info) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        TTRecordEntity entity = new TTRecordEntity();
        TTRecordEntity.TTRecordItem item = entity.new TTRecordItem();
        item.setId_key(image_info.getId_key());
        item.setVou_id(image_info.getVou_id());
        item.setZ_record_num(image_info.getZ_record_num());
        UserInfo user = func.getUserInfo();
        // Numeric fields are stored as ints, so the string ids from the user, pig and spinner are
        // parsed with Integer.parseInt.
        item.setZ_org_id(Integer.parseInt(user == null ? "" : user.getZ_org_id()));
        item.setZ_if_group(1);
        item.setZ_dorm(Integer.parseInt(oneItem != null ? oneItem.getZ_dq_dorm() : info.getZ_dorm()));
        item.setZ_zr_dorm(Integer.parseInt(((Dict) inDormSpView.getSpinner().getSelectedItem()).getId()));
        item.setZ_zxr(Integer.parseInt(user == null ? "" : user.getId()));
        item.setZ_zxr_nm(user == null ? "" : user.getUsername());
        item.setZ_disuse_type(((Dict) typeSpView.getSpinner().getSelectedItem()).getId());
        item.setZ_disuse_type_nm(((Dict) typeSpView.getSpinner().getSelectedItem()).getText());
        item.setZ_disuse_cause(((Dict) reasonSpView.getSpinner().getSelectedItem()).getId());
        item.setZ_disuse_cause_nm(((Dict) reasonSpView.getSpinner().getSelectedItem()).getText());
        item.setAudit_mark(0);
        item.setAudit_mark_nm("未提交");
        item.setZ_jz(0);
        item.setZ_lead_audits(0);
        item.setZ_org_nm(user == null ? "" : user.getZ_org_nm());
        item.setZ_die_date(dateTextView.getTextView().getText().toString());
        item.setZ_dorm_nm(oneItem != null ? oneItem.getZ_dq_dorm_nm() : info.getZ_dorm_nm());
        item.setZ_zr_dorm_nm(((Dict) inDormSpView.getSpinner().getSelectedItem()).getText().toString());
        item.setDisuse_type(((Dict) typeSpView.getSpinner().getSelectedItem()).getId());
        item.setZ_number("1");
        item.setZ_rems(remsEdView.getEditText().getText().toString());
        item.setZ_weight(weightEdView.getEditText().getText().toString());
        item.setZ_one_no(Integer.parseInt(oneItem != null ? oneItem.getId_key() : info.getZ_one_no()));
        item.setZ_one_no_nm(oneItem != null ? oneItem.getZ_one_no() : info.getZ_one_no_nm());
        item.setZ_yctc(Integer.parseInt(oneItem != null ? oneItem.getZ_dq_ycts() : info.getZ_yctc()));
        item.setZ_tc(Integer.parseInt(oneItem != null ? oneItem.getZ_dq_tc() : info.getZ_tc()));
        // The picker's pen replaces the spinner's when IS_HAVE_SECOND is on, matching what was
        // submitted.
        if (PushMessageService.IS_HAVE_SECOND) {
            item.setZ_zr_dorm(func.getInt(mine_dorm_r.getDormId()));
            item.setZ_zr_dorm_nm(mine_dorm_r.getDormName());
        }
        bundle.putSerializable("result_to_search", item);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * 处理更新完成跳转到查询页面
     */
    @Override
    protected void updateResultToActivity() {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        TTRecordEntity entity = new TTRecordEntity();
        TTRecordEntity.TTRecordItem item = entity.new TTRecordItem();
        item = updateItem;
        item.setZ_die_date(dateTextView.getTextView().getText().toString());
        item.setZ_disuse_type(((Dict) typeSpView.getSpinner().getSelectedItem()).getId());
        item.setZ_disuse_type_nm(((Dict) typeSpView.getSpinner().getSelectedItem()).getText());
        item.setZ_disuse_cause(((Dict) reasonSpView.getSpinner().getSelectedItem()).getId());
        item.setZ_disuse_cause_nm(((Dict) reasonSpView.getSpinner().getSelectedItem()).getText());
        item.setZ_zr_dorm(Integer.parseInt(((Dict) inDormSpView.getSpinner().getSelectedItem()).getId()));
        item.setZ_zr_dorm_nm(((Dict) inDormSpView.getSpinner().getSelectedItem()).getText().toString());
        item.setZ_rems(remsEdView.getEditText().getText().toString());
        item.setZ_weight(weightEdView.getEditText().getText().toString());
        if (PushMessageService.IS_HAVE_SECOND) {
            item.setZ_zr_dorm(func.getInt(mine_dorm_r.getDormId()));
            item.setZ_zr_dorm_nm(mine_dorm_r.getDormName());
        }
        bundle.putSerializable("result_to_search", item);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();

    }


    /**
     * 获取服务器传来的参数
     */
    @Override
    public void getDataFormServer(BaseEntity baseEntity, int flag) {
        super.getDataFormServer(baseEntity, flag);
        ArrayList<Dict> mDataList;
        switch (flag) {
            case 15:
                OneNoItem oneNoItem = (OneNoItem) baseEntity;
                // An empty lookup leaves oneItem and the form unchanged.
                if (oneNoItem.info.size() == 0) {
                    return;
                }
                oneItem = oneNoItem.info.get(0);
                oneTextView.getTextView().setText(oneItem.getZ_one_no());
                ttDormTextView.getTextView().setText(oneItem.getZ_dq_dorm_nm());
                break;
            case 6://淘汰类型
                mDataList = getTTType();
                setSpinnerView(typeSpView.getSpinner(), mDataList);
                if (openType == 2) {
                    ArrayList<Dict> typeDatas = getTTType();
                    for (int i = 0; i < typeDatas.size(); i++) {
                        if (typeDatas.get(i).getId().equals(updateItem.getZ_disuse_type())) {
                            typeSpView.getSpinner().setSelection(i, true);
                        }
                    }
                }
                break;
            case 24://淘汰原因
                mDataList = getTTCause("淘汰");
                setSpinnerView(reasonSpView.getSpinner(), mDataList);
                if (openType == 2) {
                    ArrayList<Dict> reasonDatas = getTTCause("淘汰");
                    for (int i = 0; i < reasonDatas.size(); i++) {
                        if (reasonDatas.get(i).getId().equals(updateItem.getZ_disuse_cause())) {
                            reasonSpView.getSpinner().setSelection(i, true);
                        }
                    }
                }
                break;
            case 26:
                BreedElimiBoarEntity b = (BreedElimiBoarEntity) baseEntity;
                info = b.getInfo();
                ttDormTextView.getTextView().setText(info.getZ_dorm_nm());
                break;
            case 16://点击确定
                // Only a flag of "true" submits the saved record (flag 23) and resets the form
                // fields to blank and spinners to their first item.
                if ("true".equals(baseEntity.flag)) {
                    sendSubmitRequest(((AddResultInfo) baseEntity).info, 23);
                    oneTextView.getTextView().setText("");
                    ttDormTextView.getTextView().setText("");
                    typeSpView.getSpinner().setSelection(0, true);
                    reasonSpView.getSpinner().setSelection(0, true);
                    inDormSpView.getSpinner().setSelection(0, true);
                    remsEdView.getEditText().setText("");
                    weightEdView.getEditText().setText("");
                    mine_dorm_r.setText("");

                }
                break;
        }
    }


    //   图片上传参数的Map集合，第一个参数为单据id，第二个为图片集合
    public Map<String, String> getPicUploadMap(String vou_id, List<ImageItem> imageItemList) {
        Map<String, String> picMap = new HashMap<>();

        // 图片数据
        Map<String, Object> picDataMap = new HashMap<>();
        picDataMap.put("f_phone_type", "ANDROID");
        picDataMap.put("type", "emlimi");
        picDataMap.put("vou_id", vou_id);

        for (int i = 0; i < imageItemList.size(); i++) {
            String picStr = imageItemList.get(i).getZ_base64();
            if (TextUtils.isEmpty(picStr)) {
                continue;
            }
            PicUploadEntity picUploadDetailEntity = new PicUploadEntity(picStr, "");
            picUploadDetailList.add(picUploadDetailEntity);
        }
        picMap.put("pic_data", func.getGson().toJson(picDataMap));
        picMap.put("pic_details", func.getGson().toJson(picUploadDetailList));
        picMap.put("session_key", func.getToken());
        return picMap;
    }

    /**
     * 上传图片
     */
    @Override
    protected boolean uploadpic(String vou_id) {
        //图片上传
        Map<String, String> picMap = PhotoUtils.getInstance().getPicUploadMap(vou_id, imagesItemList, "emlimi");
        if (picMap.size() != 0) {
            NetUtils.getInstance().onStart(this, RetrofitManager.getClientService().uploadPictures(picMap), this, "uploadpic");
        }
        return flag;
    }
    //请求图片Base64Str数据
    protected void queryPic(String vou_id) {
        Map<String, String> picMap = new HashMap<>();
        picMap.put("vou_id", vou_id);
        picMap.put("session_key", func.getToken());
        NetUtils.getInstance().onStart(this, RetrofitManager.getClientService().queryPicInfos(picMap), this, "queryPic");
    }
    //删除图片
    protected void deletePic(String pic_id_key) {
        Map<String, String> picMap = new HashMap<>();
        picMap.put("pic_id", pic_id_key);
        picMap.put("session_key", func.getToken());
        NetUtils.getInstance().onStart(this, RetrofitManager.getClientService().deletePictures(picMap), this, "deletePic");
    }


    @Override
    public void onSuccess(String data, String action) {
        if (action.equals("queryPic")) {
            List<ImageItem> imageItems = NetUtils.getInstance().oldParse(data, action);
            imagesItemList.addAll(imageItems);
            imageAddAdapter.notifyDataSetChanged();
        } else if (action.equals("uploadpic")) {
            imagesItemList.clear();
            imageAddAdapter.notifyDataSetChanged();
            flag = true;
        }
    }


    @Override
    public void onFail(String data, String action) {
    }


    /**
     * Binds the pen picker and, when IS_HAVE_SECOND is on, shows it and hides the spinner; the
     * same flag makes checkValidity and both parameter builders read the destination pen from the
     * picker.
     */
    private void secondDorm() {
        mine_dorm_r = findViewById(R.id.mine_dorm_r);
        if (PushMessageService.IS_HAVE_SECOND) {
            mine_dorm_r.setVisibility(View.VISIBLE);
            mine_dorm_r.setTvText("转入舍栏：");
            inDormSpView.setVisibility(View.GONE);
        }
    }


}
