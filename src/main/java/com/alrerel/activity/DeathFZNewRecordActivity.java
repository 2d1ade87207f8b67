/*
 * Screen for adding a new fat-pig death record or editing an existing one, built on the lifecycle
 * hooks and presenter inherited from NewRecordActivity. The intent's openType picks the mode: 1
 * sends a "saveFatDie" request, and 2 pre-fills the form from the serialized modifyItem and sends
 * "updateFatDie". Both save buttons run checkValidity first and then parse the weight into
 * z_xb_weight, which the request builders and the result-returning methods all read. Photos are
 * kept in imagesItemList, which the camera, the gallery picker and a server query all fill and
 * ImageAddAdapter displays. Picture query, upload and delete calls go through NetUtils, and their
 * replies come back to onSuccess keyed by tag strings.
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
import com.alrerel.bean.BaseEvent;
import com.alrerel.bean.ImageItem;
import com.alrerel.bean.PicUploadEntity;
import com.alrerel.bean.SWRecordEntity;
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

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：新增、修改死亡记录页面
 * 加载方式：开启新页面
 */

public class DeathFZNewRecordActivity extends NewRecordActivity implements NetUtils.OnDataListener {

    /**
     * Input rows of the form; rlfw stays hidden unless setData finds the user's z_is_an equal to
     * "1".
     */
    private MineEdLlView dateTextView, pigTypeSpView, dormSpView, deathTypeSpView, dealModeSpView, numEdView, weightEdView, remsEdView, rlfw;
    private TextView saveView;
    /**
     * The four maps are fields, not locals, so keys put by one builder call remain on later calls
     * unless they are overwritten; masterMap and detailsMap are serialized into addMap or
     * updateMap under "master" and "details".
     */
    private Map<String, String> addMap = new HashMap<>();
    private Map<String, String> updateMap = new HashMap<>();
    private Map<String, String> masterMap = new HashMap<>();
    private Map<String, String> detailsMap = new HashMap<>();
    /**
     * Today's date as yyyy-MM-dd, set in initViews and passed to the date picker as its starting
     * value.
     */
    private String dateString;
    /**
     * Null when the screen is opened for adding; set in setLayout from the "modifyItem" extra.
     */
    private SWRecordEntity.SWRecordItem updateItem;   // 要更新的死亡记录实体类
    /**
     * Weight typed by the user, parsed by both save handlers before any request is built; an empty
     * field gives 0.
     */
    private double z_xb_weight;
    /**
     * The record's count and weight as they stood before editing, captured in BindData so that
     * update totals can remove the old values and add the new ones.
     */
    private int updateNumbers;
    private double updateZ_xb_weight;
    /**
     * Used in place of dormSpView when PushMessageService.IS_HAVE_SECOND is set; see secondDorm.
     */
    private MineDormView mine_dorm;// 新增第二个猪舍选择框
    private RecyclerView recyclerView;
    /**
     * True only while the rlfw row is visible; it decides whether z_age_scope is sent.
     */
    private boolean isRlfw = false;
    //拍照
    private String path = "";
    /**
     * Directory prefix picked in takePicture, on external storage when mounted and otherwise under
     * the app files directory.
     */
    private String imgFileHead = "";
    /**
     * Request code that onActivityResult uses to recognise the camera reply.
     */
    private final int TAKE_PICTURE = 123;

    @Override
    public void setLayout() {
        // openType defaults to -1 when the extra is missing, which matches neither add (1) nor
        // edit (2), so neither save path sends anything.
        super.setLayout();
        setContentView(R.layout.activity_death_fznew_record);
        openType = getIntent().getIntExtra("openType", -1);
        updateItem =  (SWRecordEntity.SWRecordItem) getIntent().getSerializableExtra("modifyItem");
        if (updateItem !=null) {
            // In edit mode the inherited updateResultInfoItem is seeded with the record's vou_id.
            updateResultInfoItem = new AddResultInfo().new AddResultInfoItem(updateItem.getVou_id());
        }
    }

    @Override
    public void onNewEvent(BaseEvent baseEvent) {
        // "finish" posts a "refrush" event before closing so other screens can reload; "other"
        // resets every selector to its first entry and clears the text fields for another entry,
        // the same reset that addOtherRecord does.
        if (baseEvent.getKey().equals("finish")) {
            EventBus.getDefault().post(new BaseEvent("refrush",""));
            finish();
        } else if (baseEvent.getKey().equals("other")) {
            pigTypeSpView.getSpinner().setSelection(0, true);
            dormSpView.getSpinner().setSelection(0, true);
            deathTypeSpView.getSpinner().setSelection(0, true);
            dealModeSpView.getSpinner().setSelection(0, true);
            numEdView.getEditText().setText("");
            weightEdView.getEditText().setText("");
            remsEdView.getEditText().setText("");
            mine_dorm.setText("");
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        rlfw = findViewById(R.id.rlfw);
        dateTextView = findViewById(R.id.death_new_fz_record_date);
        pigTypeSpView = findViewById(R.id.death_new_fz_record_pig_type);
        dormSpView = findViewById(R.id.death_new_fz_record_dorm);
        deathTypeSpView = findViewById(R.id.death_new_fz_record_death_type);
        dealModeSpView = findViewById(R.id.death_new_fz_record_deal_mode);
        numEdView = findViewById(R.id.death_new_fz_record_num);
        weightEdView = findViewById(R.id.death_new_fz_record_weight);
        remsEdView = findViewById(R.id.death_new_fz_record_rems);
        saveView = findViewById(R.id.breed_save);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // Three-column grid; the adapter is capped at 9 images, the same limit getAvailableSize
        // uses.
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        imageAddAdapter = new ImageAddAdapter(this,R.layout.item_image_add,imagesItemList,9);
        recyclerView.setAdapter(imageAddAdapter);
        // Nested scrolling is turned off so the grid scrolls together with the surrounding page.
        recyclerView.setNestedScrollingEnabled(false);
        // The dorm spinner is filled before secondDorm may hide it, because the request builders
        // still read its selected item.
        setSpinnerView(dormSpView.getSpinner(), getDormList());
        secondDorm();
        if (scanResult != null) {
            // scanResult drops its first character and parses the rest as an int, so "A12" selects
            // dorm 12; any non-digit after the first character throws NumberFormatException.
            bindDorm(dormSpView, Integer.parseInt(scanResult.substring(1)));
            bindDorm(mine_dorm, Integer.parseInt(scanResult.substring(1)));
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateString = simpleDateFormat.format(System.currentTimeMillis());
        dateTextView.getTextView().setText(dateString);
        // Dictionaries are filled from the Constants cache when it is populated; otherwise an init
        // call runs, and getDataFormServer case 7 later fills this spinner.
        if (Constants.DICT_TT_PIG_TYPE.size() == 0) {
            initDICT_TT_PIG_TYPE();
        } else {
            setSpinnerView(pigTypeSpView.getSpinner(), getTTPigType());
        }
        if (Constants.DICT_DEATH_TYPE.size() == 0) {
            initDICT_DEATH_TYPE();
        } else {
            setSpinnerView(deathTypeSpView.getSpinner(), getDeathType());
        }
        // Deal-mode filling is gated on the death-type cache too; getDataFormServer case 5 fills
        // both the death-type and deal-mode spinners.
        if (Constants.DICT_DEATH_TYPE.size() == 0) {
            initDICT_DEATH_TYPE();
        } else {
            setSpinnerView(dealModeSpView.getSpinner(), getDealMode());
        }

        // Edit mode runs last so that BindData can select the record's values in spinners that
        // have already been filled.
        if (openType == 2) {
            MineTitleView mine_title = (MineTitleView) findViewById(R.id.mine_title);
            mine_title.setTitleName("修改肥猪死亡记录");
            BindData();
        }
    }

    @Override
    public void setData() {
        super.setData();
        LogU.debug("tagtag", "rrrr");
        UserInfo sUserInfo = func.getUserInfo();
        String z_is_an = sUserInfo == null ? "" : sUserInfo.getZ_is_an();
        // The rlfw row is shown only when z_is_an equals "1"; a missing user gives "" and the row
        // stays hidden.
        if (null != z_is_an && z_is_an.equals("1")) {
            rlfw.setVisibility(View.VISIBLE);
            isRlfw = true;
            setSpinnerView(rlfw.getSpinner(), getRlfw());
            // Casting the selected item to Dict assumes the rlfw list is not empty.
            Log.d("tagtag", ((Dict) rlfw.getSpinner().getSelectedItem()).getId());
            if (openType == 2 && updateItem != null) {
                // 修改时设置认领范围
                switch (updateItem.getZ_age_scope()) {
                    case 7:
                        rlfw.getSpinner().setSelection(0, true);
                        break;
                    case 14:
                        rlfw.getSpinner().setSelection(1, true);
                        break;
                    case 35:
                        rlfw.getSpinner().setSelection(2, true);
                        break;
                    case 100:
                        rlfw.getSpinner().setSelection(3, true);
                        break;
                }
            }
        }
    }

    @Override
    public void getData() {
        super.getData();
    }

    @Override
    public void addEvent() {
        super.addEvent();

        // Images without a pic_id_key exist only on the device and are simply removed; images that
        // have one are also deleted on the server, and they are removed from the list at once
        // without waiting for the reply.
        imageAddAdapter.setOnItemChildClickListener(new ImageAddAdapter.MyOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ImageAddAdapter adapter, View view, int position) {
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
                // A long press toggles the adapter's delete mode and redraws every item; returning
                // true consumes the press so no normal click follows.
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
                // A position inside the list opens the image viewer at that index; any other
                // position is handled as the add tile and opens the camera/gallery chooser.
                if(position < imagesItemList.size()){//点击图片放大
                    PictureDialogFragment.newInstance(imagesItemList,""+position).show(getSupportFragmentManager(), "TAG");
                }else {//添加图片
                    DialogBForPickImg pickImg = new DialogBForPickImg(DeathFZNewRecordActivity.this);
                    pickImg.setOnPhotoListener(new DialogBForPickImg.IPtoto() {
                        @Override
                        public void takePicture() {
                            try {
                                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                    imgFileHead = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/myImage/";
                                } else {
                                    imgFileHead = getApplicationContext().getFilesDir().getAbsolutePath() + "/myImage/";
                                }
                                File dir = new File(imgFileHead);
                                if (!dir.exists()) {
                                    dir.mkdirs();
                                }
                                // A random UUID file name keeps photos from overwriting each
                                // other; the path is kept in a field because onActivityResult
                                // needs it after the camera returns.
                                path = imgFileHead + UUID.randomUUID().toString() + ".jpg";
                                LogU.debug(TAG, "path=" + path);
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
                                startActivityForResult(intent, TAKE_PICTURE);
                            } catch (Exception e) {
                                // Any exception on the way (directory creation or the camera
                                // intent) is reported with a toast and nothing else.
                                Toast.makeText(DeathFZNewRecordActivity.this, "摄像头不可用", Toast.LENGTH_LONG).show();
                            }

                        }

                        @Override
                        public void gallery() {
                            Intent intent = new Intent(DeathFZNewRecordActivity.this,
                                    ImageBucketChooseActivity.class);
                            // The picker is told how many slots are left, so it cannot push the
                            // list past 9.
                            intent.putExtra("can_add_image_size", getAvailableSize());
                            DeathFZNewRecordActivity.this.setResult(RESULT_OK, intent);
                            startActivityForResult(intent, NEW_IMAGE_REQUEST_CODE);
                        }
                    });
                    pickImg.show();
                }
            }
        });

        dateTextView.getTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the date picker seeded with today's date; the chosen value ends up in
                // dateTextView's text, which the builders read.
                setDateView(dateTextView, dateString);
            }
        });

        // The inherited save-and-add button acts only in add mode and uses request code 16, whose
        // successful reply in getDataFormServer submits the record and resets the form.
        saveAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkValidity()) {
                    return;
                }
                // An empty weight becomes 0 and "12.5" becomes 12.5; non-numeric text throws
                // NumberFormatException.
                z_xb_weight = TextUtils.isEmpty(weightEdView.getEditText().getText().toString()) ? 0 : Double.parseDouble(weightEdView.getEditText().getText().toString());
                if (openType == 1) {
                    presenter.getObject("saveFatDie", addEntity, initAddJsonParm(), 16);
                }
            }
        });

        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkValidity()) {
                    return;
                }
                z_xb_weight = TextUtils.isEmpty(weightEdView.getEditText().getText().toString()) ? 0 : Double.parseDouble(weightEdView.getEditText().getText().toString());
                // Codes 1 and 2 have no case in this class's getDataFormServer and are handled
                // only by the superclass.
                if (openType == 1) {
                    Log.d("tagtag", "00000");
                    presenter.getObject("saveFatDie", addEntity, initAddJsonParm(), 1);
                } else if (openType == 2) {
                    presenter.getObject("updateFatDie", myBaseEntity, initUpdateJsonParm(), 2);
                }
            }
        });
    }
    //选择图片
    private int getAvailableSize() {
        // Free image slots out of 9, never negative: 7 images give 2, and 10 would give -1, which
        // is clamped to 0.
        int availSize = 9 - imagesItemList.size();
        if (availSize >= 0) {
            return availSize;
        }
        return 0;
    }

    /**
     * 保存前验证数据正确性
     */
    private boolean checkValidity() {
        // Checks run in order and stop at the first failure, each showing a dialog that names the
        // missing field; one specific user id_key is turned away with a warning before any field
        // is checked.
        UserInfo sUserInfo = func.getUserInfo();
        String id_key = sUserInfo == null ? "" : sUserInfo.getId_key();
        if ("907904".equals(id_key)) {
            showDialogWarning();
            return false;
        }
        if (dateTextView.getTextView().getText().toString() == "") {
            showDialogMust("日期");
            return false;
        }
        // Only the dorm selector that is visible is checked: the MineDormView id when a second
        // dorm exists, otherwise the spinner.
        if (PushMessageService.IS_HAVE_SECOND) {
            if (TextUtils.isEmpty(mine_dorm.getDormId())) {
                showDialogMust(getString(R.string.death_bar));
                return false;
            }
        } else {
            if (spinnerCompare(dormSpView)) {
                showDialogMust(getString(R.string.death_bar));
                return false;
            }
        }
        // A spinnerCompare result of true counts as a failed field; weight and remarks are
        // optional, and only the count must be filled.
        if (spinnerCompare(pigTypeSpView)) {
            showDialogMust(getString(R.string.pig_type_n));
            return false;
        }
        if (spinnerCompare(deathTypeSpView)) {
            showDialogMust(getString(R.string.die_type));
            return false;
        }
        if (spinnerCompare(dealModeSpView)) {
            showDialogMust(getString(R.string.processing_method));
            return false;
        }
        if (TextUtils.isEmpty(numEdView.getEditText().getText().toString())) {
            showDialogMust(getString(R.string.die_num));
            return false;
        }
        return true;
    }

    /**
     * 是否判断第二猪舍页面的显示和隐藏
     */
    private void secondDorm() {
        mine_dorm = (MineDormView) findViewById(R.id.mine_dorm);
        // With a second dorm, the MineDormView takes the spinner's place on screen; the spinner
        // stays filled, only hidden.
        if (PushMessageService.IS_HAVE_SECOND) {
            mine_dorm.setVisibility(View.VISIBLE);
            mine_dorm.setTvText("死亡舍栏：");
            dormSpView.setVisibility(View.GONE);
        }
    }

    /**
     * 将要修改的记录回填到界面
     */
    private void BindData() {
        dateTextView.getTextView().setText(updateItem.getZ_die_date());
        ArrayList<Dict> dictList = getTTPigType();
        // Each loop selects the index whose id matches the record; with no match the selection
        // stays as it was, and with duplicate ids the last match wins.
        for (int i = 0; i < dictList.size(); i++) {
            if (dictList.get(i).getId().equals(updateItem.getZ_pig_type())) {
                pigTypeSpView.getSpinner().setSelection(i, true);
            }
        }
        dictList = getDormList();
        for (int i = 0; i < dictList.size(); i++) {
            if (dictList.get(i).getId().equals(updateItem.getZ_dorm())) {
                dormSpView.getSpinner().setSelection(i, true);
            }
        }
        dictList = getDeathType();
        for (int i = 0; i < dictList.size(); i++) {
            if (dictList.get(i).getId().equals(updateItem.getZ_die_type())) {
                deathTypeSpView.getSpinner().setSelection(i, true);
            }
        }
        dictList = getDealMode();
        for (int i = 0; i < dictList.size(); i++) {
            if (dictList.get(i).getId().equals(updateItem.getZ_die_mode())) {
                dealModeSpView.getSpinner().setSelection(i, true);
            }
        }
        numEdView.getEditText().setText(updateItem.getNumbers() + "");
        weightEdView.getEditText().setText(updateItem.getZ_xb_weight() + "");
        remsEdView.getEditText().setText(updateItem.getZ_rems());
        // These originals are needed by initUpdateJsonParm and updateResultToActivity to turn
        // record totals into new totals.
        updateNumbers = updateItem.getNumbers();
        updateZ_xb_weight = updateItem.getZ_xb_weight();
        if (PushMessageService.IS_HAVE_SECOND) {
            mine_dorm.setDormId(updateItem.getZ_dorm());
            mine_dorm.setText(updateItem.getZ_dorm_nm());
        }
        // Vou_id is inherited; queryPic then loads the record's stored pictures, which onSuccess
        // appends to the grid when they arrive.
        Vou_id = updateItem.getVou_id();
        queryPic(updateItem.getVou_id());

    }

    /**
     * 新增请求参数json转换
     */
    private Map<String, String> initAddJsonParm() {
        UserInfo sUserInfo = func.getUserInfo();
        // A new record is sent with an empty id_key and fixed starting values: z_if_group "2",
        // audit_mark, z_jz, z_mz_number and z_lead_audits "0", and z_source "1".
        masterMap.put("id_key", "");
        masterMap.put("z_org_id", sUserInfo == null ? "" : sUserInfo.getZ_org_id());
        masterMap.put("m_org_id", sUserInfo == null ? "" : sUserInfo.getM_org_id());
        masterMap.put("z_if_group", "2");
        masterMap.put("z_zxr", sUserInfo == null ? "" : sUserInfo.getId());
        masterMap.put("audit_mark", "0");
        masterMap.put("z_jz", "0");
        masterMap.put("z_die_type", ((Dict) deathTypeSpView.getSpinner().getSelectedItem()).getId());
        masterMap.put("z_die_mode", ((Dict) dealModeSpView.getSpinner().getSelectedItem()).getId());
        masterMap.put("z_die_date", dateTextView.getTextView().getText().toString());
        // The spinner's dorm is put first and, with a second dorm, overwritten by mine_dorm's id,
        // so the spinner must still have a selected item.
        masterMap.put("z_dorm", ((Dict) dormSpView.getSpinner().getSelectedItem()).getId());
        if (PushMessageService.IS_HAVE_SECOND) {
            masterMap.put("z_dorm", mine_dorm.getDormId());
        }
        masterMap.put("z_pig_type", ((Dict) pigTypeSpView.getSpinner().getSelectedItem()).getId());
        // z_gz_number and z_number both carry the count typed in, and z_weight carries the parsed
        // weight, since a new record has a single detail row.
        masterMap.put("z_gz_number", numEdView.getEditText().getText().toString());
        masterMap.put("z_mz_number", "0");
        masterMap.put("z_number", numEdView.getEditText().getText().toString());
        masterMap.put("z_weight", "" + z_xb_weight);
        masterMap.put("z_rems", remsEdView.getEditText().getText().toString());
        masterMap.put("z_lead_audits", "0");
        masterMap.put("z_source", "1");
        if (isRlfw) {
            masterMap.put("z_age_scope", ((Dict) rlfw.getSpinner().getSelectedItem()).getId());
        }

        // The single detail row has an empty vou_id and id_key; z_sex is fixed to "1".
        detailsMap.put("vou_id", "");
        detailsMap.put("id_key", "");
        detailsMap.put("z_sex", "1");
        detailsMap.put("z_die_type", ((Dict) deathTypeSpView.getSpinner().getSelectedItem()).getId());
        detailsMap.put("z_die_mode", ((Dict) dealModeSpView.getSpinner().getSelectedItem()).getId());
        detailsMap.put("z_number", numEdView.getEditText().getText().toString());
        detailsMap.put("z_xb_weight", "" + z_xb_weight);

        // Both maps are turned into JSON strings by func.getJSONStr, using flag 0 for master and 1
        // for details.
        addMap.put("master", func.getJSONStr(masterMap, 0));
        addMap.put("details", func.getJSONStr(detailsMap, 1));
        Log.d("tagtag", addMap.toString());


        return addMap;
    }

    /**
     * 更新请求参数json转换
     */
    private Map<String, String> initUpdateJsonParm() {
        int totalNum, num;
        double weight;
        // Record totals are rebuilt from this detail's change: with z_number "10", updateNumbers 4
        // and 6 typed in, totalNum = 10 − 4 + 6 = 12; z_number must parse as an int.
        totalNum = Integer.parseInt(updateItem.getZ_number());
        totalNum = totalNum - updateNumbers;
        num = Integer.parseInt(numEdView.getEditText().getText().toString());

        // Weight follows the same rule: z_weight "50", old detail weight 20 and new weight 25 give
        // 50 − 20 + 25 = 55.0; an empty z_weight counts as 0.
        weight = (TextUtils.isEmpty(updateItem.getZ_weight()) ? 0 : Double.parseDouble(updateItem.getZ_weight())) - updateZ_xb_weight + z_xb_weight;

        totalNum += num;
        UserInfo sUserInfo = func.getUserInfo();
        // The master row keeps the record's own ids, group, breed, executor, z_jz, lead audits and
        // entering date, while audit_mark is sent as 9.
        masterMap.put("id_key", updateItem.getVou_id());
        masterMap.put("z_record_num", updateItem.getZ_record_num());
        masterMap.put("z_org_id", updateItem.getZ_org_id() + "");
        masterMap.put("m_org_id", sUserInfo == null ? "" : sUserInfo.getM_org_id());
        masterMap.put("z_if_group", updateItem.getZ_if_group());
        masterMap.put("z_breed", updateItem.getZ_breed());
        masterMap.put("z_zxr", updateItem.getZ_zxr() + "");
        masterMap.put("audit_mark", 9 + "");
        masterMap.put("z_jz", updateItem.getZ_jz() + "");
        masterMap.put("z_die_date", dateTextView.getTextView().getText().toString());
        masterMap.put("z_pig_type", ((Dict) pigTypeSpView.getSpinner().getSelectedItem()).getId());
        // As in the add builder, mine_dorm's id replaces the spinner's when a second dorm exists.
        masterMap.put("z_dorm", ((Dict) dormSpView.getSpinner().getSelectedItem()).getId());
        if (PushMessageService.IS_HAVE_SECOND) {
            masterMap.put("z_dorm", mine_dorm.getDormId());
        }
        masterMap.put("z_die_type", ((Dict) deathTypeSpView.getSpinner().getSelectedItem()).getId());
        masterMap.put("z_die_mode", ((Dict) dealModeSpView.getSpinner().getSelectedItem()).getId());
        masterMap.put("z_gz_number", totalNum + "");
        masterMap.put("z_mz_number", "0");
        masterMap.put("z_number", totalNum + "");
        masterMap.put("z_weight", weight + "");
        masterMap.put("z_rems", remsEdView.getEditText().getText().toString());
        masterMap.put("z_lead_audits", updateItem.getZ_lead_audits() + "");
        masterMap.put("z_entering_date", updateItem.getZ_entering_date() + "");
        masterMap.put("z_source", "1");
        if (isRlfw) {
            masterMap.put("z_age_scope", ((Dict) rlfw.getSpinner().getSelectedItem()).getId());
        }

        // The detail row keeps the record's vou_id, id_key and z_die_cause, so only the form's
        // fields change.
        detailsMap.put("vou_id", updateItem.getVou_id());
        detailsMap.put("id_key", updateItem.getId_key());
        detailsMap.put("z_sex", "1");
        detailsMap.put("z_die_type", ((Dict) deathTypeSpView.getSpinner().getSelectedItem()).getId());
        detailsMap.put("z_die_mode", ((Dict) dealModeSpView.getSpinner().getSelectedItem()).getId());
        detailsMap.put("z_number", numEdView.getEditText().getText().toString());
        detailsMap.put("z_xb_weight", "" + z_xb_weight);
        detailsMap.put("z_die_cause", updateItem.getZ_die_cause());

        updateMap.put("master", func.getJSONStr(masterMap, 0));
        updateMap.put("details", func.getJSONStr(detailsMap, 1));
        return updateMap;
    }

    @Override
    protected void addResultToActivity(AddResultInfo.AddResultInfoItem addResultInfoItem) {
        // Builds a list item that mirrors the newly saved record from the server-assigned ids and
        // the form values, and returns it to the caller under "result_to_search".
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        SWRecordEntity.SWRecordItem addResultItem = new SWRecordEntity().new SWRecordItem();
        addResultItem.setId_key(addResultInfoItem.getId_key());
        addResultItem.setVou_id(addResultInfoItem.getVou_id());
        addResultItem.setZ_record_num(addResultInfoItem.getZ_record_num());
        UserInfo sUserInfo = func.getUserInfo();
        // parseInt needs a logged-in user whose z_org_id is numeric; an empty string throws
        // NumberFormatException.
        addResultItem.setZ_org_id(Integer.parseInt(sUserInfo == null ? "" : sUserInfo.getZ_org_id()));
        addResultItem.setZ_if_group("2");
        addResultItem.setZ_zxr(sUserInfo == null ? "" : sUserInfo.getId());
        addResultItem.setZ_zxr_nm(sUserInfo == null ? "" : sUserInfo.getUsername());
        addResultItem.setZ_jz(0);
        // Audit and lock values match those sent by initAddJsonParm, with the display label for an
        // unsubmitted record.
        addResultItem.setAudit_mark(0);
        addResultItem.setZ_lead_audits(0);
        addResultItem.setAudit_mark_nm("未提交");

        addResultItem.setZ_die_type(((Dict) deathTypeSpView.getSpinner().getSelectedItem()).getId());
        addResultItem.setZ_die_type_nm(((Dict) deathTypeSpView.getSpinner().getSelectedItem()).getText());
        addResultItem.setZ_die_mode(((Dict) dealModeSpView.getSpinner().getSelectedItem()).getId());
        addResultItem.setZ_die_mode_nm(((Dict) dealModeSpView.getSpinner().getSelectedItem()).getText());
        addResultItem.setZ_die_date(dateTextView.getTextView().getText().toString());
        addResultItem.setZ_dorm(((Dict) dormSpView.getSpinner().getSelectedItem()).getId());
        addResultItem.setZ_dorm_nm(((Dict) dormSpView.getSpinner().getSelectedItem()).getText());
        addResultItem.setZ_pig_type(((Dict) pigTypeSpView.getSpinner().getSelectedItem()).getId());
        addResultItem.setZ_pig_type_nm(((Dict) pigTypeSpView.getSpinner().getSelectedItem()).getText().toString());
        addResultItem.setZ_number(numEdView.getEditText().getText().toString());
        // z_weight equals this detail's weight because a new record holds only one detail.
        addResultItem.setZ_weight(z_xb_weight + "");
        addResultItem.setNumbers(Integer.parseInt(numEdView.getEditText().getText().toString()));
        addResultItem.setZ_xb_weight(z_xb_weight);
        addResultItem.setZ_rems(remsEdView.getEditText().getText().toString());
        // With a second dorm, the id and name come from mine_dorm instead of the hidden spinner.
        if (PushMessageService.IS_HAVE_SECOND) {
            addResultItem.setZ_dorm(mine_dorm.getDormId());
            addResultItem.setZ_dorm_nm(mine_dorm.getDormName());
        }
        bundle.putSerializable("result_to_search", addResultItem);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    protected void updateResultToActivity() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        SWRecordEntity.SWRecordItem updateResultItem = new SWRecordEntity().new SWRecordItem();
        // The reference is switched to updateItem, so the caller's record object itself is changed
        // and returned; the newly created item is never used.
        updateResultItem = updateItem;
        // Same totals as initUpdateJsonParm: 10 − 4 + 6 = 12 for the count, and the weight is
        // adjusted by the same difference.
        int totalNum = Integer.parseInt(updateItem.getZ_number()) - updateNumbers
                + Integer.parseInt(numEdView.getEditText().getText().toString());
        double weight = (TextUtils.isEmpty(updateItem.getZ_weight()) ? 0 : Double.parseDouble(updateItem.getZ_weight())) - updateZ_xb_weight + z_xb_weight;
        updateResultItem.setZ_die_type(((Dict) deathTypeSpView.getSpinner().getSelectedItem()).getId());
        updateResultItem.setZ_die_type_nm(((Dict) deathTypeSpView.getSpinner().getSelectedItem()).getText().toString());
        updateResultItem.setZ_die_mode(((Dict) dealModeSpView.getSpinner().getSelectedItem()).getId());
        updateResultItem.setZ_die_mode_nm(((Dict) dealModeSpView.getSpinner().getSelectedItem()).getText().toString());
        updateResultItem.setZ_die_date(dateTextView.getTextView().getText().toString());
        updateResultItem.setZ_dorm(((Dict) dormSpView.getSpinner().getSelectedItem()).getId());
        updateResultItem.setZ_dorm_nm(((Dict) dormSpView.getSpinner().getSelectedItem()).getText());
        updateResultItem.setZ_pig_type(((Dict) pigTypeSpView.getSpinner().getSelectedItem()).getId());
        updateResultItem.setZ_pig_type_nm(((Dict) pigTypeSpView.getSpinner().getSelectedItem()).getText().toString());
        updateResultItem.setZ_number(totalNum + "");
        updateResultItem.setZ_weight(weight + "");
        updateResultItem.setNumbers(Integer.parseInt(numEdView.getEditText().getText().toString()));
        updateResultItem.setZ_xb_weight(z_xb_weight);
        updateResultItem.setZ_rems(remsEdView.getEditText().getText().toString());
        if (PushMessageService.IS_HAVE_SECOND) {
            updateResultItem.setZ_dorm(mine_dorm.getDormId());
            updateResultItem.setZ_dorm_nm(mine_dorm.getDormName());
        }
        bundle.putSerializable("result_to_search", updateResultItem);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    //拍照
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, "onActivityResult请求的代码: " + requestCode);
        switch (requestCode) {
            case NEW_IMAGE_REQUEST_CODE:
                // Gallery results are accepted only when resultCode is exactly 1 and data is
                // present; any other reply is ignored.
                if (data != null && 1 == resultCode) {
                    List<ImageItem> imgsList = new ArrayList<>();
                    imgsList.addAll((List<ImageItem>) data.getSerializableExtra("image_list_return"));

                    for (int i = 0; i < imgsList.size(); i++) {
                        ImageItem imageItem = new ImageItem();
                        // Each picked image is stored as a base64 string from BitmapUtil.getImage2
                        // together with its source path, then the grid is redrawn.
                        imageItem.base64Str = BitmapUtil.getImage2(imgsList.get(i).getSourcePath());
                        imageItem.sourcePath = imgsList.get(i).getSourcePath();
                        imagesItemList.add(imageItem);
                    }
                    imageAddAdapter.notifyDataSetChanged();
                }
                break;
            case TAKE_PICTURE:

                if (resultCode == RESULT_OK) {
                    // An empty path means no photo file was prepared, so there is nothing to load.
                    if (path.equals("")) {
                        return;
                    }
                    ImageItem imageItem = new ImageItem();
                    // The grid shows the compressed copy, while the base64 comes from the original
                    // file; compressPath is cleared afterwards so the next photo starts empty.
                    compressPath = BitmapUtil.compressImageUpload(path);
                    imageItem.sourcePath = compressPath;
                    imageItem.base64Str = BitmapUtil.getImage2(path);
                    imagesItemList.add(imageItem);
                    imageAddAdapter.notifyDataSetChanged();
                    compressPath = "";
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void getDataFormServer(BaseEntity baseEntity, int requestCode) {
        // The superclass handles the reply first; this switch then fills dictionary spinners and
        // handles the save-and-add result.
        super.getDataFormServer(baseEntity, requestCode);
        switch (requestCode) {
            // Case 5 fills the death-type and deal-mode spinners and, in edit mode, reselects the
            // record's values, which BindData could not select before the lists existed.
            case 5:
                setSpinnerView(deathTypeSpView.getSpinner(), getDeathType());
                if (openType == 2) {
                    ArrayList<Dict> dictList = getDeathType();
                    for (int i = 0; i < dictList.size(); i++) {
                        if (dictList.get(i).getId().equals(updateItem.getZ_die_type())) {
                            deathTypeSpView.getSpinner().setSelection(i, true);
                        }
                    }
                }
                setSpinnerView(dealModeSpView.getSpinner(), getDealMode());
                if (openType == 2) {
                    ArrayList<Dict> dictList = getDealMode();
                    for (int i = 0; i < dictList.size(); i++) {
                        if (dictList.get(i).getId().equals(updateItem.getZ_die_mode())) {
                            dealModeSpView.getSpinner().setSelection(i, true);
                        }
                    }
                }
                break;
            // Case 7 does the same for pig type.
            case 7:
                setSpinnerView(pigTypeSpView.getSpinner(), getTTPigType());
                if (openType == 2) {
                    ArrayList<Dict> dictList = getTTPigType();
                    for (int i = 0; i < dictList.size(); i++) {
                        if (dictList.get(i).getId().equals(updateItem.getZ_pig_type())) {
                            pigTypeSpView.getSpinner().setSelection(i, true);
                        }
                    }
                }
                break;
            case 16:
                // Only a successful save-and-add reply (flag "true") goes on to submit and reset
                // the form.
                if ("true".equals(baseEntity.flag)) {
                    addOtherRecord((AddResultInfo) baseEntity);
                }
                break;
        }
    }

    private void addOtherRecord(AddResultInfo info) {
        // Submits the just-saved voucher with request code 23, then clears the form; the date, the
        // rlfw selection and the image list are left unchanged.
        sendSubmitRequest(info.info, 23);
        pigTypeSpView.getSpinner().setSelection(0, true);
        dormSpView.getSpinner().setSelection(0, true);
        deathTypeSpView.getSpinner().setSelection(0, true);
        dealModeSpView.getSpinner().setSelection(0, true);
        numEdView.getEditText().setText("");
        weightEdView.getEditText().setText("");
        remsEdView.getEditText().setText("");
        mine_dorm.setText("");
    }

    /**
     * Builds upload parameters: pic_data is JSON with the phone type, type "death" and the voucher
     * id, and pic_details is JSON of a PicUploadEntity for each image whose z_base64 is non-empty.
     */
    public Map<String,String> getPicUploadMap(String id_key, List<ImageItem> imagesItemList) {
        Map<String, String> map = new HashMap<>();
        Map<String, String> gsonpic = new HashMap<>();
        gsonpic.put("f_phone_type", "ANDROID");
        gsonpic.put("type", "death");
        gsonpic.put("vou_id", id_key);
        for (int i = 0; i < imagesItemList.size(); i++) {
            String bitmap = imagesItemList.get(i).getZ_base64();
            if (!TextUtils.isEmpty(bitmap)) {
                PicUploadEntity entity = new PicUploadEntity(bitmap, "");
                picUploadDetailList.add(entity);
            }
        }

        String gs = func.getGson().toJson(gsonpic);
        String gd = func.getGson().toJson(picUploadDetailList);
        map.put("pic_data", gs);
        map.put("pic_details", gd);
        map.put("session_key", func.getToken());

        return map;
    }

    @Override
    protected boolean uploadpic(String vous_id) {
        // The upload request is skipped when PhotoUtils returns an empty map; the flag is returned
        // as it stands at call time, and onSuccess sets it true once an upload reply arrives.
        Map<String, String> picUploadMap = PhotoUtils.getInstance().getPicUploadMap(vous_id, imagesItemList,"death");
        if (picUploadMap.size() != 0) {
            NetUtils.getInstance().onStart(this, RetrofitManager.getClientService().uploadPictures
                    (picUploadMap), this, "uploadpic");
        }
        return flag;
    }


    /**
     * Asks the server for the pictures of a voucher; the reply is handled in onSuccess under the
     * "queryPic" tag.
     */
    protected void queryPic(String vous_id) {
        Map<String, String> picQueryMap = new HashMap<>();
        picQueryMap.put("vou_id", vous_id);
        picQueryMap.put("session_key", func.getToken());
        NetUtils.getInstance().onStart(this, RetrofitManager.getClientService().queryPicInfos
                (picQueryMap), this, "queryPic");
    }

    /**
     * The argument is sent as pic_id; the click handler passes an image's pic_id_key, and the
     * reply is not acted on.
     */
    protected void deletePic(String vous_id) {
        Map<String, String> picDeleteMap = new HashMap<>();
        picDeleteMap.put("pic_id", vous_id);
        picDeleteMap.put("session_key", func.getToken());
        NetUtils.getInstance().onStart(this, RetrofitManager.getClientService().deletePictures
                (picDeleteMap), this, "deletePic");
    }

    @Override
    public void onSuccess(String data, String tag) {
        // Queried pictures are appended to the current list; a successful upload empties the list
        // and sets flag.
        if (tag.equals("queryPic")){
            imagesItemList.addAll(NetUtils.getInstance().oldParse(data,tag));
            imageAddAdapter.notifyDataSetChanged();
        }else if (tag.equals("uploadpic")){
            imagesItemList.clear();
            imageAddAdapter.notifyDataSetChanged();
            flag = true;
        }
    }

    @Override
    public void onFail(String data, String tag) {

    }


    /**
     * Entries for getPicUploadMap are appended to this field.
     */
    List<PicUploadEntity> picUploadDetailList = new ArrayList<>();
    /**
     * The same list object is shared with ImageAddAdapter, so every change must be followed by a
     * notify call for the grid to update.
     */
    private List<ImageItem> imagesItemList = new ArrayList<>();
    ImageItem imageItem;
    String compressPath = "";
    ImageAddAdapter imageAddAdapter;
    /**
     * Request code that onActivityResult uses to recognise the gallery picker reply.
     */
    public final int NEW_IMAGE_REQUEST_CODE = 149;
     /**
      * Set true by onSuccess after an upload reply and returned by uploadpic.
      */
     Boolean flag = false;
}
