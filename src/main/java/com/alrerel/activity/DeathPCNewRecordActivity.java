/*
 * An Android screen for entering a new batch pig-death record or editing an existing one, chosen
 * by the "openType" intent extra (1 for new, 2 for edit). The user picks a batch through
 * PCListActivity, fills the pig type and death type spinners from cached dictionary lists, and
 * attaches up to nine photos from the camera or a gallery picker. On save, the form is turned into
 * "master" and "details" JSON strings and handed to the presenter. Replies come back through
 * getDataFormServer, and the finished record is returned to the caller with setResult. In edit
 * mode the stored totals are adjusted by the difference between the old and new line values. Photo
 * query, upload and delete calls report back through onSuccess, matched by a tag string.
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
import com.alrerel.bean.ImageItem;
import com.alrerel.bean.PCList;
import com.alrerel.bean.PicUploadEntity;
import com.alrerel.bean.SWRecordEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.factory.ImageBucketChooseActivity;
import com.alrerel.method.Constants;
import com.alrerel.method.Dict;
import com.alrerel.method.func;
import com.alrerel.popwindow.PictureDialogFragment;
import com.alrerel.xcc.NetUtils;
import com.alrerel.xcc.RetrofitManager;
import com.alrerel.xcc.utils.LogU;
import com.alrerel.xcc.utils.PhotoUtils;
import com.alrerel.xcc.view.dialog.DialogBForPickImg;
import com.utils.BitmapUtil;
import com.zhuok.alrerel.R;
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
 * Implements NetUtils.OnDataListener so that the picture requests started here report back to this
 * activity through onSuccess and onFail.
 */
public class DeathPCNewRecordActivity extends NewRecordActivity implements NetUtils.OnDataListener {

    private MineEdLlView pcTextView;
    private MineEdLlView dateTextView;
    private MineEdLlView dormTextView;
    private MineEdLlView pigTypeSpView;
    private MineEdLlView deathTypeSpView;
    private MineEdLlView numEdView;
    private MineEdLlView weightEdView;
    private MineEdLlView remsEdView;
    private ArrayList<Dict> deathType;
    /**
     * Request code for the batch picker. onActivityResult matches on it.
     */
    private static final int PC_SEARCH = 1;
    private TextView saveView;
    private String curDate;
    /**
     * Batch chosen by the user or loaded in getDataFormServer case 15. It stays null until one of
     * those runs, so every build that reads it assumes a batch has been picked.
     */
    private PCList.PCItem pcItem;
    /**
     * Record being edited, read from the "modifyItem" extra. It is null for a new record.
     */
    private SWRecordEntity.SWRecordItem updateItem;
    /**
     * The four maps are fields, so each save rebuilds them by overwriting keys in place rather
     * than starting from empty maps.
     */
    private Map<String, String> addMap = new HashMap<>();
    private Map<String, String> updateMap = new HashMap<>();
    private Map<String, String> masterMap = new HashMap<>();
    private Map<String, String> detailsMap = new HashMap<>();
    /**
     * Becomes true once the user picks a batch on this screen. After that, edit-mode builds take
     * the batch and dorm from pcItem instead of updateItem.
     */
    private boolean isCheckPc = false;
    /**
     * Death count and weight of this line as originally loaded. They are subtracted from the
     * stored totals before the newly entered values are added.
     */
    private int updateNumbers; //修改时头数
    private double updateZ_xb_weight; //修改时总重量
    private double z_xb_weight; //总重量

    /**
     * Camera output file, set just before the capture intent starts and read back when its result
     * arrives.
     */
    private String path = "";// 拍照路径
    private String imgFileHead = "";

    private final int TAKE_PICTURE = 123;
    public final int NEW_IMAGE_REQUEST_CODE = 149;

    List<PicUploadEntity> picUploadDetailList = new ArrayList<>();

    /**
     * Backing list of the image adapter. Items with a pic_id_key are already stored on the server;
     * items without one exist only on the device.
     */
    private List<ImageItem> imagesItemList = new ArrayList<>();
    ImageAddAdapter imageAddAdapter;
    ImageItem imageItem;
    private RecyclerView recyclerView; // 九宫格图片列表
    String  compressPath = "";
    /**
     * Set to true in onSuccess after an upload reply. uploadpic returns it.
     */
    Boolean flag =false;

    @Override
    public void setLayout() {
        // openType and updateItem are read here, and initViews depends on both, so this method has
        // to run before initViews.
        super.setLayout();

        setContentView(R.layout.activity_death_pcnew_record);

        openType = getIntent().getIntExtra("openType", -1);
        updateItem = (SWRecordEntity.SWRecordItem) getIntent().getSerializableExtra
                ("modifyItem");
        oneOrPCType = 2;
        if (updateItem != null) {
            AddResultInfo info = new AddResultInfo();
            // AddResultInfoItem is an inner class, so it must be created through an AddResultInfo
            // instance. The voucher id of the edited record is what it carries.
            updateResultInfoItem = info.new AddResultInfoItem(updateItem.getVou_id());
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        pcTextView = findViewById(R.id.death_new_pc_record_code);
        dateTextView = findViewById(R.id.death_new_pc_record_date);
        dormTextView = findViewById(R.id.death_new_pc_record_dorm);
        pigTypeSpView = findViewById(R.id.death_new_pc_record_pig_type);
        deathTypeSpView = findViewById(R.id.death_new_pc_record_death_type);
        numEdView = findViewById(R.id.death_new_pc_record_num);
        weightEdView = findViewById(R.id.death_new_pc_record_weight);
        remsEdView = findViewById(R.id.death_new_pc_record_rems);
        saveView = findViewById(R.id.breed_save);
        recyclerView = findViewById(R.id.recyclerview);
        // Three-column photo grid. The limit of 9 passed to the adapter matches the 9 used in
        // getAvailableSize.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        imageAddAdapter = new ImageAddAdapter(this, R.layout.item_image_add, imagesItemList,
                9);
        recyclerView.setAdapter(imageAddAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        // The dorm field is not clickable because its text always comes from the chosen batch.
        dormTextView.setUnableClick(true);

        // Uses the same yyyy-MM-dd pattern that getRil parses later.
        curDate = new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf
                (System.currentTimeMillis()));
        dateTextView.getTextView().setText(curDate);

        // An empty cached list triggers a dictionary load, and the spinner is filled when that
        // reply arrives in getDataFormServer case 10. Otherwise the spinner is filled at once,
        // with the placeholder entry first.
        if (Constants.DICT_WL_PIG_TYPE.size() == 0) {
            initDICT_WL_PIG_TYPE();
        } else {
            setSpinnerView(pigTypeSpView.getSpinner(), getBaseTypeList(Constants
                            .DICT_WL_PIG_TYPE,
                    "请选择猪只类型"));
        }
        // Same pattern for death types; the spinner is filled later in case 5 when the list has to
        // be loaded first.
        if (Constants.DICT_DEATH_TYPE.size() == 0) {
            initDICT_DEATH_TYPE();
        } else {
            setSpinnerView(deathTypeSpView.getSpinner(), getDeathType());
        }
        // Edit mode retitles the screen and fills the form from updateItem.
        if (openType == 2) {
            MineTitleView mineTitleView = findViewById(R.id.mine_title);
            mineTitleView.setTitleName("修改批次死亡记录");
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
        //单击删除
        imageAddAdapter.setOnItemChildClickListener(new ImageAddAdapter.MyOnItemChildClickListener() {

            @Override
            public void onItemChildClick(ImageAddAdapter adapter, View view, final int position) {
                // A local-only image is simply removed. A server image also gets a deletePic
                // request, but it is removed from the list straight away without waiting for that
                // reply.
                if (TextUtils.isEmpty(imagesItemList.get(position).getPic_id_key())) {
                    imagesItemList.remove(position);
                    imageAddAdapter.notifyItemRemoved(position);
                } else {
                    //删除服务器图片
                    deletePic(imagesItemList.get(position).getPic_id_key());
                    imagesItemList.remove(position);
                    imageAddAdapter.notifyItemRemoved(position);
                }

            }
        });

        //长按单击图片
        imageAddAdapter.setItemLongClickListener(new ImageAddAdapter.MyItemLongClickListener() {
            @Override
            public boolean onItemLongClick(ImageAddAdapter adapter, View view, int position) {

                // A long press on any cell toggles delete mode for the whole grid, and
                // notifyDataSetChanged redraws every cell in the new mode.
                if (!imageAddAdapter.isDelete()) {
                    imageAddAdapter.setDelete(true);
                    imageAddAdapter.notifyDataSetChanged();
                } else {
                    imageAddAdapter.setDelete(false);
                    imageAddAdapter.notifyDataSetChanged();
                }

                // Returning true consumes the long press.
                return true; //消费了
            }
        });

        imageAddAdapter.setMyItemClickListener(new ImageAddAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(ImageAddAdapter adapter, View view, int position) {
                // Positions inside the list are existing photos and open a preview. The position
                // just past the end is the add cell, which opens the camera/gallery chooser.
                if (position < imagesItemList.size()) {
                    PictureDialogFragment dialogFragment = PictureDialogFragment.newInstance
                            (imagesItemList, position + "");
                    dialogFragment.show(getSupportFragmentManager(), "TAG");
                } else {
                    DialogBForPickImg dialogBForPickImg = new DialogBForPickImg(DeathPCNewRecordActivity.this);
                    dialogBForPickImg.setOnPhotoListener(new DialogBForPickImg.IPtoto() {

                        @Override
                        public void takePicture() {
                            try {
                                //获取拍摄图片地址
                                if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                                    // Photos go under Downloads/myImage/ when external storage is
                                    // mounted, and under the app's internal files directory
                                    // otherwise.
                                    imgFileHead = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/myImage/";
                                }else{
                                    imgFileHead = getApplicationContext().getFilesDir().getAbsolutePath()+"/myImage/";
                                }
                                File imgFile = new File(imgFileHead);
                                if(!imgFile.exists()) imgFile.mkdirs();

                                // A random UUID file name keeps each capture from overwriting an
                                // earlier one.
                                path = imgFileHead + UUID.randomUUID().toString() + ".jpg";
                                LogU.debug(TAG,"path="+path);

                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // Passing EXTRA_OUTPUT makes the camera write the full-size image
                                // to path; onActivityResult then reads it from there.
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
                                startActivityForResult(intent, TAKE_PICTURE);
                            } catch (Exception e) {
                                Toast.makeText(DeathPCNewRecordActivity.this, "摄像头不可用", Toast.LENGTH_LONG).show();
                            }

                        }

                        @Override
                        public void gallery() {
                            Intent i = new Intent(DeathPCNewRecordActivity.this, ImageBucketChooseActivity.class);
                            // Tells the chooser how many slots remain; with 7 photos already
                            // attached, that is 2.
                            i.putExtra("can_add_image_size", getAvailableSize());
                            setResult(RESULT_OK, i);
                            startActivityForResult(i, NEW_IMAGE_REQUEST_CODE);
                        }

                    });

                    dialogBForPickImg.show();
                }

            }
        });

        dateTextView.getTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDateView(dateTextView, curDate);
            }
        });


        pcTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeathPCNewRecordActivity.this,
                        PCListActivity.class);
                startActivityForResult(intent, PC_SEARCH);
            }
        });

        // Save-and-add works only for a new record. Type 16 is the case in getDataFormServer that
        // clears the form for the next entry.
        saveAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkValidity()) return;
                // The weight is parsed before the JSON is built because initAddJsonParm and
                // initUpdateJsonParm both read z_xb_weight. An empty field counts as 0;
                // non-numeric text makes Double.parseDouble throw.
                z_xb_weight = TextUtils.isEmpty(weightEdView.getEditText().getText()
                        .toString()) ? 0 : Double.parseDouble(weightEdView.getEditText()
                        .getText().toString());
                if (openType == 1) {
                    presenter.getObject("saveBatchDie", addEntity, initAddJsonParm(), 16);
                }
            }
        });
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkValidity()) return;
                z_xb_weight = TextUtils.isEmpty(weightEdView.getEditText()
                        .getText().toString()) ? 0 : Double.parseDouble(weightEdView
                        .getEditText().getText().toString());

                // A plain save sends type 1 for a new record and type 2 for an update. Any other
                // openType sends nothing.
                if (openType == 1) {
                    presenter.getObject("saveBatchDie", addEntity, initAddJsonParm(), 1);
                } else if (openType == 2) {
                    presenter.getObject("updateBatchDie", myBaseEntity, initUpdateJsonParm(), 2);
                }
            }
        });

    }

    /**
     * Free photo slots out of nine, floored at zero: 4 images give 5, and 10 give 0.
     */
    private int getAvailableSize(){
        int availSize = 9 - imagesItemList.size();
        if (availSize >= 0) {
            return availSize;
        }
        return 0;
    }

    /**
     * Checks the fields in order and stops at the first one that fails, showing which field is
     * required. Weight and remarks are optional.
     */
    private boolean checkValidity() {
        UserInfo info = func.getUserInfo();
        String id_key = info == null ? "" : info.getId_key();
        // A user whose id key equals this fixed value gets a warning dialog and cannot save.
        if("907904".equals(id_key)){
            showDialogWarning();

            return false;
        }
        if (dateTextView.getTextView().getText().toString().equals("")) {
            showDialogMust("日期");
            return false;
        }
        if (TextUtils.isEmpty(pcTextView.getTextView().getText())) {
            showDialogMust("死亡批次");
            return false;
        }
        // spinnerCompare returning true is treated as no pig type chosen.
        if (spinnerCompare(pigTypeSpView)) {
            showDialogMust("猪只类型");
            return false;
        }
        if (spinnerCompare(deathTypeSpView)) {
            showDialogMust("死亡类型");
            return false;
        }
        // Only emptiness is checked here; later builds parse this text as an integer.
        if (TextUtils.isEmpty(numEdView.getEditText().getText().toString())) {
            showDialogMust("死亡头数");
            return false;
        }

        return true;
    }

    private void BindData() {
        pcTextView.getTextView().setText(updateItem.getZ_batch_nm());
        dateTextView.getTextView().setText(updateItem.getZ_die_date());
        dormTextView.getTextView().setText(updateItem.getZ_dorm_nm());
        // The list is built with the same placeholder text as the spinner's adapter, so index i in
        // the list is the same row in the spinner. If the dictionary is still loading, the list is
        // empty and getDataFormServer reselects the value later.
        ArrayList<Dict> pigTypes = getBaseTypeList(Constants.DICT_WL_PIG_TYPE,
                "请选择猪只类型");
        for (int i = 0; i < pigTypes.size(); i++) {
            if (pigTypes.get(i).getId().equals(updateItem.getZ_pig_type())) {
                pigTypeSpView.getSpinner().setSelection(i, true);
                break;
            }
        }
        ArrayList<Dict> deathTypes = getDeathType();
        for (int i = 0; i < deathTypes.size(); i++) {
            if (deathTypes.get(i).getId().equals(updateItem.getZ_die_type())) {
                deathTypeSpView.getSpinner().setSelection(i, true);
                break;
            }
        }
        // int to String through string concatenation. The weight on the next line is converted the
        // same way.
        numEdView.getEditText().setText(updateItem.getNumbers() + "");
        weightEdView.getEditText().setText(updateItem.getZ_xb_weight() + "");
        remsEdView.getEditText().setText(updateItem.getZ_rems());

        // The original values are saved so later saves can compute totals from the difference.
        updateNumbers = updateItem.getNumbers();
        updateZ_xb_weight = updateItem.getZ_xb_weight();

        Vou_id = updateItem.getVou_id();
        // Existing photos of the voucher are fetched and appended to the grid in onSuccess.
        queryPic(updateItem.getVou_id());
    }

    private Map<String, String> initAddJsonParm() {

        // ril is the age in days on the death date; see getRil. It needs pcItem, so a batch must
        // have been picked.
        int ril = getRil(dateTextView.getTextView().getText().toString(),
                pcItem.getZ_in_date(),
                pcItem.getZ_age());
        UserInfo info = func.getUserInfo();
        masterMap.put("id_key", "");
        masterMap.put("z_org_id", info == null ? "" : info.getZ_org_id());
        masterMap.put("m_org_id", info == null ? "" : info.getM_org_id());
        // New records start with fixed group, audit, lead-audit and z_jz values, and an empty
        // id_key and record number for the server to fill.
        masterMap.put("z_if_group", "3");
        masterMap.put("z_zxr", info == null ? "" : info.getId());
        masterMap.put("audit_mark", "0");
        masterMap.put("z_jz", "0");
        masterMap.put("z_lead_audits", "0");
        masterMap.put("z_record_num", "");
        masterMap.put("z_batch", "" + pcItem.getId_key());
        masterMap.put("z_batch_nm", pcItem.getZ_pc_no());
        masterMap.put("z_ril", "" + ril);
        masterMap.put("z_dorm", "" + pcItem.getZ_dorm());
        masterMap.put("z_dorm_nm", pcItem.getZ_dorm_nm());
        masterMap.put("z_pig_type", ((Dict) pigTypeSpView.getSpinner().getSelectedItem())
                .getId());
        masterMap.put("z_die_type", ((Dict) deathTypeSpView.getSpinner().getSelectedItem())
                .getId());
        masterMap.put("z_mz_number", "0");
        // For a new record, z_gz_number and z_number both carry the entered death count, and
        // z_mz_number is 0.
        masterMap.put("z_gz_number", numEdView.getEditText().getText()
                .toString());
        masterMap.put("z_number", numEdView.getEditText().getText()
                .toString());
        masterMap.put("z_weight", "" + z_xb_weight);
        masterMap.put("z_rems", remsEdView.getEditText().getText().toString());
        masterMap.put("z_die_date", dateTextView.getTextView().getText().toString());
        masterMap.put("z_source","1");
        detailsMap.put("vou_id", "");
        detailsMap.put("id_key", "");
        detailsMap.put("z_sex", "1");//性别
        detailsMap.put("z_die_type", ((Dict) deathTypeSpView.getSpinner().getSelectedItem())
                .getId());
        detailsMap.put("z_number", numEdView.getEditText().getText()
                .toString());
        detailsMap.put("z_xb_weight", "" + z_xb_weight);

        // The result has two entries, "master" and "details", each a JSON string made by
        // func.getJSONStr.
        addMap.put("master", func.getJSONStr(masterMap, 0));
        addMap.put("details", func.getJSONStr(detailsMap, 1));

        return addMap;

    }

    private Map<String, String> initUpdateJsonParm() {
        // A batch picked on this screen replaces the stored batch, dorm and age in days. Otherwise
        // the values stored in updateItem are sent unchanged.
        if (isCheckPc) {
            int ril = getRil(dateTextView.getTextView().getText().toString(),
                    pcItem.getZ_in_date(),
                    pcItem.getZ_age());
            masterMap.put("z_batch", "" + pcItem.getId_key());
            masterMap.put("z_batch_nm", pcItem.getZ_pc_no());
            masterMap.put("z_ril", "" + ril);
            masterMap.put("z_dorm", "" + pcItem.getZ_dorm());
            masterMap.put("z_dorm_nm", pcItem.getZ_dorm_nm());
        } else {
            masterMap.put("z_batch", "" + updateItem.getZ_batch());
            masterMap.put("z_batch_nm", updateItem.getZ_batch_nm());
            masterMap.put("z_ril", "" + updateItem.getZ_ril());
            masterMap.put("z_dorm", "" + updateItem.getZ_dorm());
            masterMap.put("z_dorm_nm", updateItem.getZ_dorm_nm());
        }
        int numbers = Integer.parseInt(updateItem.getZ_number()) -
                updateNumbers + Integer.parseInt(numEdView.getEditText().getText()
                .toString());
        // Weight works the same way: stored 50.0, old 20.0 and new 25.0 give 55.0. An empty stored
        // weight counts as 0.
        double zWeight = (TextUtils.isEmpty(updateItem.getZ_weight()) ?
                0 : Double.parseDouble(updateItem.getZ_weight())) - updateZ_xb_weight + z_xb_weight;
        UserInfo info = func.getUserInfo();
        // The master id_key is set to the voucher id, and the details row below gets both the
        // voucher id and its own id_key, so the existing rows are the ones updated.
        masterMap.put("id_key", updateItem.getVou_id());
        masterMap.put("z_record_num", updateItem.getZ_record_num());
        masterMap.put("z_org_id", updateItem.getZ_org_id() + "");
        masterMap.put("m_org_id", info == null ? "" : info.getM_org_id());
        masterMap.put("z_if_group", updateItem.getZ_if_group());
        masterMap.put("z_zxr", updateItem.getZ_zxr() + "");
        masterMap.put("audit_mark", 9 + "");
        masterMap.put("z_jz", updateItem.getZ_jz() + "");
        masterMap.put("z_die_date", dateTextView.getTextView().getText().toString());
        masterMap.put("z_pig_type", ((Dict) pigTypeSpView.getSpinner().getSelectedItem())
                .getId());
        masterMap.put("z_die_type", ((Dict) deathTypeSpView.getSpinner().getSelectedItem())
                .getId());
        masterMap.put("z_mz_number", "0");
        masterMap.put("z_gz_number", "" + numbers);
        masterMap.put("z_number", "" + numbers);
        masterMap.put("z_weight", "" + zWeight);
        masterMap.put("z_rems", remsEdView.getEditText().getText().toString());
        masterMap.put("z_lead_audits", "" + updateItem.getZ_lead_audits());
        masterMap.put("z_entering_date", "" + updateItem.getZ_entering_date());
        masterMap.put("z_source","1");

        detailsMap.put("vou_id", updateItem.getVou_id());
        detailsMap.put("id_key", updateItem.getId_key());
        detailsMap.put("z_sex", "1");

        detailsMap.put("z_die_type", ((Dict) deathTypeSpView.getSpinner().getSelectedItem())
                .getId());
        detailsMap.put("z_number", numEdView.getEditText().getText().toString());
        detailsMap.put("z_xb_weight", "" + z_xb_weight);

        updateMap.put("master", func.getJSONStr(masterMap, 0));
        updateMap.put("details", func.getJSONStr(detailsMap, 1));

        return updateMap;
    }

    @Override
    protected void addResultToActivity(AddResultInfo.AddResultInfoItem item) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        SWRecordEntity.SWRecordItem result = new SWRecordEntity().new
                SWRecordItem();

        int ril = getRil(dateTextView.getTextView().getText().toString(),
                pcItem.getZ_in_date(),
                pcItem.getZ_age());

        result.setId_key(item.getId_key());
        result.setVou_id(item.getVou_id());
        result.setZ_record_num(item.getZ_record_num());
        UserInfo info = func.getUserInfo();
        // The org id is parsed as an int. With no user info the argument is the empty string,
        // which Integer.parseInt rejects with NumberFormatException.
        result.setZ_org_id(Integer.parseInt(info == null ? "" : info.getZ_org_id()));
        result.setZ_if_group("3");
        result.setZ_zxr(info == null ? "" : info.getId());
        result.setZ_zxr_nm(info == null ? "" : info.getUsername());
        result.setZ_jz(0);
        result.setAudit_mark(0);
        result.setZ_lead_audits(0);
        result.setAudit_mark_nm("未提交");
        result.setZ_batch(pcItem.getId_key());
        result.setZ_batch_nm(pcItem.getZ_pc_no());
        result.setZ_ril(ril);
        result.setZ_dorm("" + pcItem.getZ_dorm());
        result.setZ_dorm_nm(pcItem.getZ_dorm_nm());
        result.setZ_pig_type(((Dict) pigTypeSpView.getSpinner().getSelectedItem())
                .getId());
        result.setZ_pig_type_nm(((Dict) pigTypeSpView.getSpinner().getSelectedItem())
                .getText().toString());
        result.setZ_die_type(((Dict) deathTypeSpView.getSpinner().getSelectedItem())
                .getId());
        result.setZ_die_type_nm(((Dict) deathTypeSpView.getSpinner().getSelectedItem())
                .getText());
        result.setZ_die_date(dateTextView.getTextView().getText().toString());
        result.setZ_number(numEdView.getEditText().getText().toString());
        result.setZ_weight(z_xb_weight + "");
        // numbers holds this line's count as an int, while z_number holds the same text as
        // entered.
        result.setNumbers(Integer.parseInt(numEdView.getEditText().getText().toString()));
        result.setZ_xb_weight(z_xb_weight);
        result.setZ_rems(remsEdView.getEditText().getText().toString());
        bundle.putSerializable("result_to_search", result);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void updateResultToActivity() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        new SWRecordEntity().new SWRecordItem();
        // the edited record itself is updated and returned
        SWRecordEntity.SWRecordItem resultItem = updateItem;
        // The totals are computed before setZ_number and setZ_weight overwrite updateItem's stored
        // totals below; doing it afterwards would subtract from the already-updated values. The
        // formula has to stay the same as in initUpdateJsonParm.
        int numbers = Integer.parseInt(updateItem.getZ_number()) -
                updateNumbers + Integer.parseInt(numEdView.getEditText().getText()
                .toString());
        double zWeight = (TextUtils.isEmpty(updateItem.getZ_weight()) ?
                0 : Double.parseDouble(updateItem.getZ_weight())) - updateZ_xb_weight + z_xb_weight;

        resultItem.setId_key(updateItem.getId_key());
        resultItem.setVou_id(updateItem.getVou_id());
        resultItem.setZ_record_num(updateItem.getZ_record_num());
        resultItem.setZ_org_id(updateItem.getZ_org_id());
        resultItem.setZ_if_group("3");
        resultItem.setZ_zxr(updateItem.getZ_zxr());
        resultItem.setZ_zxr_nm(updateItem.getZ_zxr_nm());
        resultItem.setZ_jz(updateItem.getZ_jz());
        resultItem.setAudit_mark(updateItem.getAudit_mark());
        resultItem.setAudit_mark_nm("未提交");
        // Batch fields follow the same rule as in initUpdateJsonParm.
        if (isCheckPc) {
            int ril = getRil(dateTextView.getTextView().getText().toString(),
                    pcItem.getZ_in_date(),
                    pcItem.getZ_age());
            resultItem.setZ_batch(pcItem.getId_key());
            resultItem.setZ_batch_nm(pcItem.getZ_pc_no());
            resultItem.setZ_ril(ril);
            resultItem.setZ_dorm("" + pcItem.getZ_dorm());
            resultItem.setZ_dorm_nm(pcItem.getZ_dorm_nm());
        } else {
            resultItem.setZ_batch(updateItem.getZ_batch());
            resultItem.setZ_batch_nm(updateItem.getZ_batch_nm());
            resultItem.setZ_ril(updateItem.getZ_ril());
            resultItem.setZ_dorm(updateItem.getZ_dorm());
            resultItem.setZ_dorm_nm(updateItem.getZ_dorm_nm());
        }
        resultItem.setZ_pig_type(((Dict) pigTypeSpView.getSpinner().getSelectedItem())
                .getId());
        resultItem.setZ_pig_type_nm(((Dict) pigTypeSpView.getSpinner().getSelectedItem())
                .getText().toString());
        resultItem.setZ_die_type(((Dict) deathTypeSpView.getSpinner().getSelectedItem())
                .getId());
        resultItem.setZ_die_type_nm(((Dict) deathTypeSpView.getSpinner().getSelectedItem())
                .getText());
        resultItem.setZ_die_date(dateTextView.getTextView().getText().toString());
        resultItem.setZ_number(numbers + "");
        resultItem.setZ_weight(zWeight + "");
        resultItem.setNumbers(Integer.parseInt(numEdView.getEditText().getText().toString()));
        resultItem.setZ_xb_weight(z_xb_weight);
        resultItem.setZ_rems(remsEdView.getEditText().getText().toString());
        bundle.putSerializable("result_to_search", resultItem);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, "onActivityResult请求的代码: " + requestCode);
        switch (requestCode) {
            case TAKE_PICTURE:
                // Only a confirmed capture with a known path is added. The grid shows the
                // compressed copy, while the base64 text is made from the original file at path.
                if (resultCode == RESULT_OK){
                    if (path.equals(""))return;
                    ImageItem imageItem = new ImageItem();
                    compressPath = BitmapUtil.compressImageUpload(path);
                    imageItem.sourcePath = compressPath;
                    imageItem.base64Str = BitmapUtil.getImage2(path);
                    imagesItemList.add(imageItem);
                    imageAddAdapter.notifyDataSetChanged();
                    // compressPath is cleared after use so it does not carry over to the next
                    // capture.
                    compressPath = "";
                }
                break;
            case NEW_IMAGE_REQUEST_CODE:
                if (data != null) {
                    // The gallery reply is accepted only with result code 1, not RESULT_OK. Each
                    // returned path is read into base64 and added as a local image with no
                    // pic_id_key.
                    if (1 == resultCode) {
                        List<ImageItem> imageList = new ArrayList<>();
                        imageList.addAll ((List<ImageItem>)data.getSerializableExtra("image_list_return"));
                        for (int i = 0; i < imageList.size(); i++) {
                            ImageItem imageItem1 = new ImageItem();
                            imageItem1.base64Str = BitmapUtil.getImage2(imageList.get(i).getSourcePath());
                            imageItem1.sourcePath = imageList.get(
                                    i).getSourcePath();
                            imagesItemList.add(imageItem1);
                        }
                        imageAddAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case PC_SEARCH:
                // A cancelled batch pick returns no data and keeps the record's stored batch.
                if (data == null) {
                    return;
                }
                // Marks the batch as changed, so edit-mode builds use pcItem from now on.
                isCheckPc = true;
                pcItem = (PCList.PCItem) data.getExtras().getSerializable("pc_item");
                pcTextView.getTextView().setText(pcItem.getZ_pc_no());
                dormTextView.getTextView().setText(pcItem.getZ_dorm_nm());
                break;
            default:
                break;
        }
    }

    /**
     * Returns age plus the whole days from in_date to date. In-date 10 days before the death date
     * with age 20 gives 30. If either string is null, age is returned as is.
     */
    private int getRil(String date, String in_date, int age) {
        int ril;
        if (date == null || in_date == null) {
            return age;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = sdf.parse(date);
            d2 = sdf.parse(in_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        GregorianCalendar gc1 = new GregorianCalendar();
        GregorianCalendar gc2=new GregorianCalendar();
        gc1.setTime(d1);
        gc2.setTime(d2);
        // The millisecond difference is divided by 86,400,000 and truncated to whole days before
        // age is added.
        ril = (int) ((gc1.getTimeInMillis() - gc2.getTimeInMillis()) / (24 * 60 * 60 *
                1000)) + age;


        return ril;
    }

    @Override
    public void getDataFormServer(BaseEntity info, int type) {
        super.getDataFormServer(info, type);
        switch (type) {
            // Batch list reply: the first batch becomes pcItem and fills the batch and dorm text.
            // An empty list leaves everything unchanged. isCheckPc is not set here.
            case 15:
                PCList pcList = (PCList) info;
                if (pcList.info.size() == 0) {
                    return;
                }
                pcItem = pcList.info.get(0);
                pcTextView.getTextView().setText(pcItem.getZ_pc_no());
                dormTextView.getTextView().setText(pcItem.getZ_dorm_nm());
                break;
            // Pig type dictionary loaded. The spinner is filled, and in edit mode the stored type
            // is reselected, because BindData may have run against an empty list.
            case 10:
                setSpinnerView(pigTypeSpView.getSpinner(), getBaseTypeList
                        (Constants.DICT_WL_PIG_TYPE, "请选择猪只类型"));
                if (openType == 2) {
                    ArrayList<Dict> pigTypes = getBaseTypeList(Constants.DICT_WL_PIG_TYPE,
                            "请选择猪只类型");
                    for (int i = 0; i < pigTypes.size(); i++) {
                        if (pigTypes.get(i).getId().equals(updateItem.getZ_pig_type())) {
                            pigTypeSpView.getSpinner().setSelection(i, true);
                            break;
                        }
                    }
                }
                break;
            // Death type dictionary loaded; it is handled the same way as case 10.
            case 5:
                setSpinnerView(deathTypeSpView.getSpinner(), getDeathType());
                if (openType == 2) {
                    ArrayList<Dict> deathTypes = getDeathType();
                    for (int i = 0; i < deathTypes.size(); i++) {
                        if (deathTypes.get(i).getId().equals(updateItem.getZ_die_type())) {
                            deathTypeSpView.getSpinner().setSelection(i, true);
                            break;
                        }
                    }
                }
                break;
            // Save-and-add succeeded. The returned info is sent on with sendSubmitRequest, and the
            // entry fields are cleared for the next record, while the date and the photo grid are
            // kept. Because the batch text is cleared, checkValidity requires a new batch pick.
            case 16:
                if ("true".equals(info.flag)) {
                    AddResultInfo infonew =  (AddResultInfo) info;
                    sendSubmitRequest(infonew.info,23);
                    pcTextView.getTextView().setText("");
                    dormTextView.getTextView().setText("");
                    pigTypeSpView.getSpinner().setSelection(0, true);
                    deathTypeSpView.getSpinner().setSelection(0, true);
                    numEdView.getEditText().setText("");
                    weightEdView.getEditText().setText("");
                    remsEdView.getEditText().setText("");
                }
                break;
        }
    }

    @Override
    protected boolean uploadpic(String vouId) {

        // The upload map is built from every image in the list under the "death" label. The
        // request is sent only when the map is not empty.
        Map<String, String> picUploadDetailList = PhotoUtils.getInstance().getPicUploadMap(vouId, imagesItemList, "death");
        if (picUploadDetailList.size() != 0) {
            NetUtils.getInstance().onStart(this, RetrofitManager.getClientService().uploadPictures(picUploadDetailList), this, "uploadpic");
        }
        // Returns the current flag, which only onSuccess sets to true after an "uploadpic" reply.
        return  flag;
    }

    protected  void queryPic(String vouId){
        // Loads the pictures stored under a voucher; the reply is handled in the "queryPic" branch
        // of onSuccess.
        HashMap<String, String> infos = new HashMap<>();
        infos.put("vou_id", vouId);
        infos.put("session_key", func.getToken());

        NetUtils.getInstance().onStart(this, RetrofitManager.getClientService().queryPicInfos(infos),this,"queryPic");
    }

    protected  void deletePic(String picId){
        // Deletes one server picture by id. Its "deletePic" reply matches no branch in onSuccess.
        HashMap<String, String> infos = new HashMap<>();
        infos.put("pic_id", picId);
        infos.put("session_key", func.getToken());
        NetUtils.getInstance().onStart(this, RetrofitManager.getClientService().deletePictures(infos),this,"deletePic");
    }

    @Override
    public void onSuccess(String response, String tag) {
        if(tag.equals("queryPic")){
            // Stored pictures are appended after any images already in the grid.
            List<ImageItem> picUploadDetailList = NetUtils.getInstance().oldParse(response,tag);
            imagesItemList.addAll(picUploadDetailList);
            imageAddAdapter.notifyDataSetChanged();
        }else if(tag.equals("uploadpic")){
            // After an upload reply the grid is emptied and flag is set.
            imagesItemList.clear();
            imageAddAdapter.notifyDataSetChanged();
            flag =  true;
        }
    }

    @Override
    public void onFail(String response, String tag) {

    }

}
