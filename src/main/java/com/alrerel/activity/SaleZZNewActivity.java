/*
 * Screen for entering or modifying the sale of one pig: it collects the animal picked in
 * SaleOneNoActivity, a date, a client from a shared spinner list, an amount, a weight, a remark
 * and up to nine photos. It sends them through the inherited presenter as a "master" JSON string
 * and a "details" JSON string. The intent's openType picks the mode. With 1 it saves a new record
 * through "saveSalePig". With 2 it prefills from the passed record, reloads its animal and photos,
 * and sends "updateSalePig". Presenter answers arrive in getDataFormServer by numeric request
 * code, while photo query, upload and delete answers arrive in onSuccess keyed by method name.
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
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alrerel.adapter.ImageAddAdapter;
import com.alrerel.bean.AddResultInfo;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.ImageItem;
import com.alrerel.bean.PicUploadEntity;
import com.alrerel.bean.SaleClientEntity;
import com.alrerel.bean.SaleOneNoEntity;
import com.alrerel.bean.SalePigEntity;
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
import com.alrerel.xcc.view.ItemLayout;
import com.alrerel.xcc.view.dialog.DialogBForPickImg;
import com.cynovia.widget.DebugLog;
import com.utils.BitmapUtil;
import com.zhuok.alrerel.R;
import com.zhy.view.MineEdLlView;
import com.zhy.view.MineTitleView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SaleZZNewActivity extends NewRecordActivity implements NetUtils.OnDataListener {
    /**
     * Request code for the animal picker opened from oneTextView; its result is what first sets
     * oneItem when adding a record.
     */
    private static final int ONE_NO_SEARCH = 1;
    ImageItem imageItem;
    private MineEdLlView oneTextView;
    private MineEdLlView dateTextView;
    private MineEdLlView customSpView;
    private MineEdLlView moneyEdView;
    private MineEdLlView weightEdView;
    private MineEdLlView remsEdView;
    private TextView saveView;

    /**
     * Detail-row key of the record being modified, taken from the request-20 answer and sent as
     * the details id_key on update.
     */
    private String saleIdKey;
    private String dateString;
    /**
     * These maps are fields reused on every save, so each build overwrites the same keys instead
     * of starting from an empty map.
     */
    private Map<String, String> addMap = new HashMap<>();
    private Map<String, String> updateMap = new HashMap<>();
    private Map<String, String> masterMap = new HashMap<>();
    private Map<String, String> detailsMap = new HashMap<>();
    private ArrayList<Dict> saleTypeList = new ArrayList<>();
    private ItemLayout itemPz;
    /**
     * The animal being sold, set by the picker result or by the request-20 answer; both JSON
     * builders read it without a null check, so it must be set before saving.
     */
    private SaleOneNoEntity.SaleOneNOItem oneItem;
    /**
     * Record passed in the "modifyItem" extra; it stays null when the screen adds a new record.
     */
    private SalePigEntity.SalePigItem updateItem;
    /**
     * Written in takePicture just before the camera starts and read back when TAKE_PICTURE
     * returns.
     */
    private String path = "";//图片路径

    /**
     * Photo directory chosen in takePicture: external public Downloads when storage is mounted,
     * internal files otherwise.
     */
    private String imgFileHead = "";

    private final int TAKE_PICTURE = 123;
    public final int NEW_IMAGE_REQUEST_CODE = 0x95;
    private RecyclerView recyclerView;
    ImageAddAdapter imageAddAdapter;
    List<PicUploadEntity> picUploadDetailList = new ArrayList<>();
    /**
     * The adapter is built on this same list, so adding or removing here followed by a notify call
     * is what refreshes the grid.
     */
    private List<ImageItem> imagesItemList = new ArrayList<>();
    String compressPath = "";

    @Override
    public void setLayout() {
        super.setLayout();
        setContentView(R.layout.activity_new_sale_pig);
        // A missing extra gives -1, which matches neither mode, so neither save branch will send
        // anything.
        openType = getIntent().getIntExtra("openType", -1);
        updateItem = (SalePigEntity.SalePigItem) getIntent().getSerializableExtra("modifyItem");
        if (updateItem != null) {
            // In modify mode the inherited result item is keyed by the record's own id.
            updateResultInfoItem = new AddResultInfo().new AddResultInfoItem(updateItem.getId_key());
        }
    }


    @Override
    public void initViews() {
        super.initViews();
        itemPz = (ItemLayout) findViewById(R.id.item_pz);
        itemPz.setLeftText("品种");
        itemPz.setImgRightVisible(View.INVISIBLE);
        oneTextView = (MineEdLlView) findViewById(R.id.sale_new_record_no);
        dateTextView = (MineEdLlView) findViewById(R.id.sale_new_record_date);
        customSpView = (MineEdLlView) findViewById(R.id.sale_new_record_customer);
        moneyEdView = (MineEdLlView) findViewById(R.id.sale_new_record_money);
        weightEdView = (MineEdLlView) findViewById(R.id.sale_new_record_weight);
        remsEdView = (MineEdLlView) findViewById(R.id.sale_new_record_rems);

        //照片显示
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // Three-column photo grid; the adapter is given a limit of nine images.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        imageAddAdapter = new ImageAddAdapter(this, R.layout.item_image_add, imagesItemList, 9);
        recyclerView.setAdapter(imageAddAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        saveView = (TextView) findViewById(R.id.breed_save);
        // Today's date as four-digit year, month and day joined by dashes; it is also the seed
        // value for the date picker.
        dateString = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
        dateTextView.getTextView().setText(dateString);
        // Client list shared through Constants: if it is still empty a load starts and the spinner
        // is bound later when answer 17 arrives, otherwise it is bound at once.
        if (Constants.SALE_CLIENT_OUTSIDE.size() == 0) {
            initSaleClient();
        } else {
            setSpinnerView(customSpView.getSpinner(), Constants.SALE_CLIENT_OUTSIDE);
        }

        // Mode 2 means modify: the title changes and the passed record is copied into the form.
        if (openType == 2) {
            MineTitleView titleView = (MineTitleView) findViewById(R.id.mine_title);
            titleView.setTitleName("修改种猪销售记录");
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
                // A photo without a server pic id exists only locally and is just dropped. A
                // stored photo also gets a delete request, and it leaves the list at once without
                // waiting for that answer.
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
                // Long press switches the adapter's delete mode on or off and redraws every cell,
                // so the delete controls appear or vanish together.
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
                // Positions inside the list are real photos and open the preview; a position past
                // the end is the add cell and opens the camera/gallery choice.
                if (position < imagesItemList.size()) {
                    PictureDialogFragment.newInstance(imagesItemList, position + "").show(getSupportFragmentManager(), "TAG");
                } else {
                    DialogBForPickImg img = new DialogBForPickImg(SaleZZNewActivity.this);
                    img.setOnPhotoListener(new DialogBForPickImg.IPtoto() {
                        @Override
                        public void takePicture() {
                            try {
                                //创建myImage/目录
                                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                    //If there is an SD card, use the public Downloads directory of the SD card
                                    imgFileHead = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/myImage/";
                                } else {
                                    //If there is no SD card, use the app's internal files directory
                                    imgFileHead = getApplicationContext().getFilesDir().getAbsolutePath() + "/myImage/";
                                }
                                // mkdirs creates every missing parent, so the first shot works
                                // even when the directory does not exist yet.
                                File f = new File(imgFileHead);
                                if (!f.exists()) {
                                    f.mkdirs();//自动创建多级目录
                                }
                                // A random UUID name gives each shot its own file; the full path
                                // is kept in the field so onActivityResult can find the image.
                                path = imgFileHead + UUID.randomUUID().toString() + ".jpg";
                                LogU.debug(TAG, "path=" + path);
                                // EXTRA_OUTPUT tells the camera app to write the full-size image
                                // to this file instead of returning a thumbnail.
                                Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                //开启摄像机应用拍照并返回拍照结果
                                cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
                                //请求码
                                startActivityForResult(cameraintent, TAKE_PICTURE);
                            } catch (Exception e) {
                                // Any exception while preparing the capture ends here with a
                                // toast, and no camera request is started.
                                Toast.makeText(SaleZZNewActivity.this, "摄像头不可用", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void gallery() {
                            Intent intent = new Intent(SaleZZNewActivity.this, ImageBucketChooseActivity.class);
                            // The chooser is told how many more images still fit, as computed by
                            // getAvailableSize.
                            intent.putExtra("can_add_image_size", getAvailableSize());
                            setResult(RESULT_OK, intent);
                            startActivityForResult(intent, NEW_IMAGE_REQUEST_CODE);
                        }
                    });
                    img.show();
                }
            }
        });


        dateTextView.getTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the inherited date picker for this field, starting from dateString.
                setDateView(dateTextView, dateString);
            }
        });
        oneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SaleZZNewActivity.this, SaleOneNoActivity.class);
                startActivityForResult(intent, ONE_NO_SEARCH);
            }
        });

        saveAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button sends only in add mode and uses request code 16, whose success
                // answer submits the record and clears the form for the next entry.
                if (!checkValidity()) {
                    return;
                }
                if (openType == 1 && checkValidity()) {
                    presenter.getObject("saveSalePig", addEntity, initAddJsonParm(), 16);
                }
            }
        });
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add mode sends with request code 1 and modify mode with code 2. Validation runs
                // before either JSON builder, so the required fields are filled when the builders
                // run.
                if (openType == 1 && checkValidity()) {
                    presenter.getObject("saveSalePig", addEntity, initAddJsonParm(), 1);
                } else if (openType == 2 && checkValidity()) {
                    presenter.getObject("updateSalePig", myBaseEntity, initUpdateJsonParm(), 2);
                }
            }
        });
    }

    /**
     * Remaining photo slots out of nine, never below zero: with 4 images it returns 5, and with 11
     * it returns 0.
     */
    private int getAvailableSize() {
        int availSize = 9 - imagesItemList.size();
        if (availSize >= 0) {
            return availSize;
        }
        return 0;
    }

    private boolean checkValidity() {
        // A missing user counts as an empty id. One specific user id gets a warning dialog and can
        // never save.
        UserInfo userInfo = func.getUserInfo();
        String userId = userInfo == null ? "" : userInfo.getId_key();
        if (TextUtils.equals("907904", userId)) {
            showDialogWarning();
            return false;
        }
        // Required fields are checked in order and the first empty one shows its dialog and stops;
        // the remark is optional.
        if (TextUtils.isEmpty(oneTextView.getTextView().getText().toString())) {
            showDialogMust("个体号");
            return false;
        }
        if (TextUtils.isEmpty(dateTextView.getTextView().getText().toString())) {
            showDialogMust("销售时间");
            return false;
        }
        // This cast assumes the spinner holds SaleClientItem entries; no selection counts as a missing client.
        if (customSpView.getSpinner().getSelectedItem() == null || TextUtils.isEmpty(((SaleClientEntity.SaleClientItem) customSpView.getSpinner().getSelectedItem()).getClient_nm())) {
            showDialogMust("客户名称");
            return false;
        }
        if (TextUtils.isEmpty(moneyEdView.getEditText().getText().toString())) {
            showDialogMust("销售金额");
            return false;
        }
        if (TextUtils.isEmpty(weightEdView.getEditText().getText().toString())) {
            showDialogMust("销售金额");
            return false;
        }
        return true;
    }

    /**
     * Copies the passed record into the form, then asks the server for its animal (request 20) and
     * its photos.
     */
    private void BindData() {
        String z_breed_nm = updateItem.getZ_breed_nm();
        if (z_breed_nm != null) {
            itemPz.setTvContent(z_breed_nm);
        } else {
            LogU.debug(TAG, "z_breed_nm  null");
        }
        dateTextView.getTextView().setText(updateItem.getZ_date());
        // The loop does not stop at a match, so the last matching index is selected. If the shared
        // list is still loading, answer 17 repeats this matching.
        for (int i = 0; i < Constants.SALE_CLIENT_OUTSIDE.size(); i++) {
            if (updateItem.getZ_client_id().equals(Constants.SALE_CLIENT_OUTSIDE.get(i).getClient_id())) {
                customSpView.getSpinner().setSelection(i, true);
            }
        }
        moneyEdView.getEditText().setText(updateItem.getZ_money_cg());
        weightEdView.getEditText().setText(updateItem.getSum_weight());
        remsEdView.getEditText().setText(updateItem.getZ_remark());
        Map<String, String> parmMap = new HashMap<>();
        parmMap.put("idks", updateItem.getId_key());
        // The answer to request 20 sets oneItem and saleIdKey, which initUpdateJsonParm needs.
        presenter.getObject("getNoUpdateSale", new SaleOneNoEntity(), parmMap, 20);

        // Vou_id is inherited; the same record id is used to look up the record's photos.
        Vou_id = updateItem.getId_key();
        queryPic(Vou_id);
    }

    /**
     * Builds the add request. The master map holds the record header and totals for a single
     * animal, and the details map holds that animal's data from oneItem. With no client selected,
     * an empty client item supplies the client fields.
     */
    private Map<String, String> initAddJsonParm() {
        SaleClientEntity.SaleClientItem clientItem = (SaleClientEntity.SaleClientItem) customSpView.getSpinner().getSelectedItem();
        if (clientItem == null) {
            clientItem = new SaleClientEntity().new SaleClientItem();
        }
        UserInfo userInfo = func.getUserInfo();
        // A new record has no id or number yet, so both are sent empty; the audit mark "0" and the
        // bookkeeping flag "0" start unset.
        masterMap.put("id_key", "");
        masterMap.put("z_org_id", userInfo == null ? "" : userInfo.getM_org_id());
        masterMap.put("z_zc_id", userInfo == null ? "" : userInfo.getZ_org_id());
        masterMap.put("z_client_id", clientItem.getClient_id());
        masterMap.put("z_entering_id", userInfo == null ? "" : userInfo.getId());
        masterMap.put("z_entering_nm", userInfo == null ? "" : userInfo.getUsername());
        masterMap.put("z_entering_date", dateTextView.getTextView().getText().toString());
        masterMap.put("audit_mark", "0"); //审核状态
        masterMap.put("audit_id", "");
        masterMap.put("audit_date", "");
        masterMap.put("z_jz", "0");  //是否记账
        masterMap.put("z_zc_nm", userInfo == null ? "" : userInfo.getZ_org_nm());
        masterMap.put("z_no", "");
        masterMap.put("z_date", dateTextView.getTextView().getText().toString());
        masterMap.put("z_type", clientItem.getClient_type());
        masterMap.put("if_solo", "1");
        masterMap.put("z_unit", "1");
        masterMap.put("z_source", "1");
        masterMap.put("z_client_id", clientItem.getClient_id());
        masterMap.put("z_client_nm", clientItem.getClient_nm());
        masterMap.put("z_client_tel", clientItem.getClient_tel());
        masterMap.put("z_client_address", clientItem.getClinet_address());
        // The animal's sex picks which totals carry the amount: "1" fills the boar fields and "2"
        // the sow fields, each with a count of 1 and the amount as price. Any other value writes
        // neither set in this call.
        if (oneItem.getZ_sex().equals("1")) {             //公猪
            masterMap.put("boar_number", "1");
            masterMap.put("boar_weight", "0");
            masterMap.put("boar_price", moneyEdView.getEditText().getText().toString());
            masterMap.put("sow_number", "0");
            masterMap.put("sow_weight", "0");
            masterMap.put("sow_price", "0");
        }
        if (oneItem.getZ_sex().equals("2")) {           //母猪
            masterMap.put("boar_number", "0");
            masterMap.put("boar_weight", "0");
            masterMap.put("boar_price", "0");
            masterMap.put("sow_number", "1");
            masterMap.put("sow_weight", "0");
            masterMap.put("sow_price", moneyEdView.getEditText().getText().toString());
        }
        // One animal per record, so the amount is also the average and total: entering 3000 sends
        // sum_number "1" and 3000 as avg_price, sum_money and z_money_cg.
        masterMap.put("sum_number", "1");
        masterMap.put("sum_weight", weightEdView.getEditText().getText().toString());
        masterMap.put("avg_price", moneyEdView.getEditText().getText().toString());
        masterMap.put("sum_money", moneyEdView.getEditText().getText().toString());
        masterMap.put("z_genlis", "");
        masterMap.put("z_money_cg", moneyEdView.getEditText().getText().toString());
        masterMap.put("z_money_dx", "");
        masterMap.put("z_remark", remsEdView.getEditText().getText().toString());


        detailsMap.put("id_key", "");
        detailsMap.put("vou_id", "");
        detailsMap.put("z_individual_id", oneItem.getZ_zzda_id());
        detailsMap.put("z_individual_nm", oneItem.getZ_one_no());
        detailsMap.put("z_overbit", oneItem.getZ_overbit());
        detailsMap.put("z_sex", oneItem.getZ_sex());
        detailsMap.put("z_sex_nm", oneItem.getZ_sex_nm());
        detailsMap.put("z_birthday", oneItem.getZ_birthday());
        detailsMap.put("z_breed_id", oneItem.getZ_breed());
        detailsMap.put("z_breed_nm", oneItem.getZ_breed_nm());
        detailsMap.put("z_count_type_id", oneItem.getZ_count_type());
        detailsMap.put("z_count_type_nm", oneItem.getZ_count_name());
        detailsMap.put("z_dorm_id", oneItem.getZ_dq_dorm());
        detailsMap.put("z_dorm_nm", oneItem.getZ_dq_dorm_nm());


        // The master map is serialized with Gson and the details map through func.getJSONStr, both
        // as strings under the keys the server reads.
        addMap.put("master", func.getGson().toJson(masterMap));
        addMap.put("details", func.getJSONStr(detailsMap, 1));
        DebugLog.out(addMap.toString());
        return addMap;
    }

    /**
     * Builds the update request. The header keeps the stored record's values except the date,
     * client, weight, amount and remark, which come from the form, and the audit mark, which is
     * reset to "0".
     */
    private Map<String, String> initUpdateJsonParm() {
        SaleClientEntity.SaleClientItem clientItem = (SaleClientEntity.SaleClientItem) customSpView.getSpinner().getSelectedItem();
        if (clientItem == null) {
            clientItem = new SaleClientEntity().new SaleClientItem();
        }
        UserInfo userInfo = func.getUserInfo();
        // The record id and the details id_key (saleIdKey) link the update to the existing header
        // and detail row.
        masterMap.put("id_key", updateItem.getId_key());
        masterMap.put("z_org_id", userInfo == null ? "" : userInfo.getM_org_id());
        masterMap.put("z_zc_id", userInfo == null ? "" : userInfo.getZ_org_id());
        masterMap.put("z_client_id", clientItem.getClient_id());
        masterMap.put("z_entering_id", userInfo == null ? "" : userInfo.getId());
        masterMap.put("z_entering_nm", userInfo == null ? "" : userInfo.getUsername());
        masterMap.put("z_entering_date", updateItem.getZ_entering_date() + "");
        masterMap.put("audit_mark", "0"); //审核状态
        masterMap.put("audit_id", updateItem.getAudit_id());
        masterMap.put("audit_date", updateItem.getAudit_date());
        masterMap.put("z_jz", updateItem.getZ_jz());  //是否记账
        masterMap.put("z_zc_nm", userInfo == null ? "" : userInfo.getZ_org_nm());
        masterMap.put("z_no", updateItem.getZ_no());
        masterMap.put("z_date", dateTextView.getTextView().getText().toString());
        masterMap.put("z_type", clientItem.getClient_type());
        masterMap.put("if_solo", updateItem.getIf_solo());
        masterMap.put("z_unit", updateItem.getZ_unit());
        masterMap.put("z_source", "1");
        masterMap.put("z_client_nm", clientItem.getClient_nm());
        masterMap.put("z_client_tel", clientItem.getClient_tel());
        masterMap.put("z_client_address", clientItem.getClinet_address());
        masterMap.put("boar_number", updateItem.getBoar_number());
        masterMap.put("boar_weight", updateItem.getBoar_weight());
        masterMap.put("boar_price", updateItem.getBoar_price());
        masterMap.put("sow_number", updateItem.getSow_number());
        masterMap.put("sow_weight", updateItem.getSow_weight());
        masterMap.put("sow_price", updateItem.getSow_price());
        masterMap.put("sum_number", updateItem.getSum_number());
        masterMap.put("sum_weight", weightEdView.getEditText().getText().toString());
        masterMap.put("avg_price", updateItem.getAvg_price());
        masterMap.put("sum_money", moneyEdView.getEditText().getText().toString());
        masterMap.put("z_genlis", updateItem.getZ_genlis());
        masterMap.put("z_money_cg", moneyEdView.getEditText().getText().toString());
        masterMap.put("z_money_dx", updateItem.getZ_money_dx());
        masterMap.put("z_remark", remsEdView.getEditText().getText().toString());


        // saleIdKey is only set once the request-20 answer has arrived, so it is null before that.
        detailsMap.put("id_key", saleIdKey);
        detailsMap.put("vou_id", updateItem.getId_key());
        detailsMap.put("z_individual_id", oneItem.getZ_zzda_id());
        detailsMap.put("z_individual_nm", oneItem.getZ_one_no());
        detailsMap.put("z_overbit", oneItem.getZ_overbit());
        detailsMap.put("z_sex", oneItem.getZ_sex());
        detailsMap.put("z_sex_nm", oneItem.getZ_sex_nm());
        detailsMap.put("z_birthday", oneItem.getZ_birthday());
        // The breed id comes from oneItem like the other pig fields.
        detailsMap.put("z_breed_id", oneItem.getZ_breed());
        detailsMap.put("z_breed_nm", oneItem.getZ_breed_nm());
        detailsMap.put("z_count_type_id", oneItem.getZ_count_type());
        detailsMap.put("z_count_type_nm", oneItem.getZ_count_name());
        detailsMap.put("z_dorm_id", oneItem.getZ_dq_dorm());
        detailsMap.put("z_dorm_nm", oneItem.getZ_dq_dorm_nm());


        updateMap.put("master", func.getGson().toJson(masterMap));
        updateMap.put("details", func.getJSONStr(detailsMap, 1));
        DebugLog.out("master" + func.getGson().toJson(masterMap));
        DebugLog.out("details" + func.getJSONStr(detailsMap, 1));
        return updateMap;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes each returned activity by its request code. The picker, camera and gallery each
        // update a different part of the form.
        switch (requestCode) {
            case ONE_NO_SEARCH:
                // The picker result is checked only for missing data, not for the result code.
                if (data == null)
                    return;
                Bundle oneNoBundle = data.getExtras();
                // The picked animal comes back under "one_noVO"; its number and breed are shown in
                // the form.
                oneItem = (SaleOneNoEntity.SaleOneNOItem) oneNoBundle.getSerializable("one_noVO");
                oneTextView.getTextView().setText(oneItem.getZ_one_no());
                String z_breed_nm = oneItem.getZ_breed_nm();
                if (z_breed_nm != null) {
                    itemPz.setTvContent(z_breed_nm);
                }

                break;
            case TAKE_PICTURE:
                //result OK 表示返回
                if (resultCode == RESULT_OK) {
                    //将图片显示至Img中
                    if (path.equals("")) {
                        return;
                    }

                    // The grid shows the compressed copy, while the base64 data is taken from the
                    // original file path.
                    ImageItem imageItem = new ImageItem();
                    compressPath = BitmapUtil.compressImageUpload(path);

                    imageItem.sourcePath = compressPath;
                    imageItem.base64Str = BitmapUtil.getImage2(path);
                    imagesItemList.add(imageItem);
                    imageAddAdapter.notifyDataSetChanged();
                    // Reset so the next shot does not reuse a stale compressed path.
                    compressPath = "";
                }
                break;

            case NEW_IMAGE_REQUEST_CODE:  //相册选择

                // Only a result code of 1 from the chooser is accepted. Each chosen path is copied
                // into a new item together with its base64 data.
                if (data != null && 1 == resultCode) {
                    List<ImageItem> selected = new ArrayList<>();
                    selected.addAll((List<ImageItem>) data.getSerializableExtra("image_list_return"));
                    for (int i = 0; i < selected.size(); i++) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.base64Str = BitmapUtil.getImage2(selected.get(i).getSourcePath());
                        imageItem.sourcePath = selected.get(i).getSourcePath();
                        imagesItemList.add(imageItem);
                    }
                    imageAddAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void getDataFormServer(BaseEntity baseEntity, int requestCode) {
        super.getDataFormServer(baseEntity, requestCode);
        switch (requestCode) {
            case 20:
                // The animal answer uses the first element of info; a null element leaves the form
                // unchanged.
                oneItem = ((SaleOneNoEntity) baseEntity).info.get(0);
                if (oneItem == null) {
                    return;
                }
                saleIdKey = oneItem.getIdkey();
                oneTextView.getTextView().setText(oneItem.getZ_one_no());

                break;
            case 16:
                // On a successful add with code 16, the returned info is submitted with request 23
                // and the entry fields are cleared, with the client reset to the first entry.
                if ("true".equals(baseEntity.flag)) {
                    AddResultInfo addResultInfo = (AddResultInfo) baseEntity;
                    sendSubmitRequest(addResultInfo.info, 23);

                    oneTextView.getTextView().setText("");
                    customSpView.getSpinner().setSelection(0, true);
                    moneyEdView.getEditText().setText("");
                    weightEdView.getEditText().setText("");
                    remsEdView.getEditText().setText("");
                }
                break;
            case 17:
                // The shared client list has been loaded: bind it, and in modify mode select the
                // stored client again, because BindData may have run while the list was empty.
                setSpinnerView(customSpView.getSpinner(), Constants.SALE_CLIENT_OUTSIDE);
                if (updateItem != null) {
                    for (int i = 0; i < Constants.SALE_CLIENT_OUTSIDE.size(); i++) {
                        if (updateItem.getZ_client_id().equals(Constants.SALE_CLIENT_OUTSIDE.get(i).getClient_id())) {
                            customSpView.getSpinner().setSelection(i, true);
                        }
                    }
                }

                break;
        }
    }

    @Override
    protected void addResultToActivity(AddResultInfo.AddResultInfoItem infoItem) {

    }

    @Override
    protected void updateResultToActivity() {

    }

    /**
     * Builds a photo upload map tagged "sale" for the given voucher. Only images with non-empty
     * z_base64 are added to picUploadDetailList, a field that this method adds to but never
     * clears.
     */
    public Map<String, String> getPicUploadMap(String vouId, List<ImageItem> imagesItemList) {
        Map<String, String> paramMap = new HashMap<>();
        Map<String, String> picDataMap = new HashMap<>();

        picDataMap.put("f_phone_type", "ANDROID");
        picDataMap.put("type", "sale");
        picDataMap.put("vou_id", vouId);

        for (int i = 0; i < imagesItemList.size(); i++) {
            String z_base64 = imagesItemList.get(i).getZ_base64();
            if (!TextUtils.isEmpty(z_base64)) {
                PicUploadEntity entity = new PicUploadEntity(z_base64, "");
                picUploadDetailList.add(entity);
            }
        }

        paramMap.put("pic_data", func.getGson().toJson(picDataMap));
        paramMap.put("pic_details", func.getGson().toJson(picUploadDetailList));
        // Every photo request carries the current session token.
        paramMap.put("session_key", func.getToken());
        return paramMap;
    }

    /**
     * Set true only when an "uploadpic" answer reaches onSuccess.
     */
    Boolean flag = false;

    @Override
    protected boolean uploadpic(String vouId) {
        //上传图片
        Map<String, String> paramMap = PhotoUtils.getInstance().getPicUploadMap(vouId, imagesItemList, "sale");
        if (paramMap.size() != 0) {
            NetUtils.getInstance().onStart(SaleZZNewActivity.this, RetrofitManager.getClientService().uploadPictures(paramMap), this, "uploadpic");
        }
        return flag;
    }

    /**
     * The answer arrives in onSuccess as "queryPic" and is appended to the photo grid.
     */
    protected void queryPic(String id_key) {//查询照片
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("vou_id", id_key);
        paramMap.put("session_key", func.getToken());
        NetUtils.getInstance().onStart(SaleZZNewActivity.this, RetrofitManager.getClientService().queryPicInfos(paramMap), this, "queryPic");
    }

    /**
     * Removes a stored photo on the server by its pic id; the grid entry has already been removed
     * by the caller.
     */
    protected void deletePic(String picId) {//删除照片
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("pic_id", picId);
        paramMap.put("session_key", func.getToken());
        NetUtils.getInstance().onStart(SaleZZNewActivity.this, RetrofitManager.getClientService().deletePictures(paramMap), this, "deletePic");
    }

    @Override
    public void onSuccess(String result, String requestMethod) {
        if (requestMethod.equals("queryPic")) {
            imagesItemList.addAll(NetUtils.getInstance().oldParse(result, requestMethod));
            imageAddAdapter.notifyDataSetChanged();
        } else if (requestMethod.equals("uploadpic")) {
            imagesItemList.clear();
            imageAddAdapter.notifyDataSetChanged();
            flag = true;
        }
    }

    @Override
    public void onFail(String msg, String requestMethod) {

    }
}
