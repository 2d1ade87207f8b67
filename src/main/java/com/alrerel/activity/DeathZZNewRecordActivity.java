/*
 * Activity for entering a new breeding-pig death record or editing an existing one, with up to
 * nine attached photos. setLayout reads the intent extras (scanner id, openType, record to edit),
 * initViews binds the form and fills the three Dict spinners, getData looks up the scanned pig,
 * and addEvent wires the photo grid, date picker, pig picker and the two save buttons. Each save
 * passes checkValidity, then sends master/details JSON built by initAddJsonParm or
 * initUpdateJsonParm through the presenter. Replies come back in getDataFormServer by numeric
 * flag, and photo calls come back in onSuccess by string id. oneItem or info supply the pig
 * fields, and imagesItemList is shared with the grid adapter.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alrerel.adapter.ImageAddAdapter;
import com.alrerel.bean.AddResultInfo;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.BaseEvent;
import com.alrerel.bean.BreedDieBoarEntity;
import com.alrerel.bean.ImageItem;
import com.alrerel.bean.OneNoItem;
import com.alrerel.bean.PicUploadEntity;
import com.alrerel.bean.SWRecordEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.bean.one_no_item;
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
import com.utils.ImageUtil;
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

import org.greenrobot.eventbus.EventBus;

/**
 * 种猪死亡
 */

public class DeathZZNewRecordActivity extends NewRecordActivity implements NetUtils.OnDataListener {
    private TextView saveView;
    /**
     * Form rows; the three spinner rows hold Dict items in which an id of "-1" marks the
     * unselected placeholder that checkValidity rejects.
     */
    private MineEdLlView dateTextView, oneTextView, typeSpView, modeSpView, remsEdView, weightEdView, reasonSpView;
    private String dateString;
    /**
     * Record being edited, read from the "modifyItem" extra; non-null only when the caller opens
     * an existing record.
     */
    private SWRecordEntity.SWRecordItem updateItem;
    /**
     * Pig id passed in from the scan screen; when non-empty, getData loads the pig's details into
     * info, and a save-and-continue clears it.
     */
    private String scanner_zzda_id;
    /**
     * Request maps kept as fields and refilled on every save; put overwrites earlier keys, so
     * repeated saves send the current form values.
     */
    private Map<String, String> addMap = new HashMap<>();
    private Map<String, String> updateMap = new HashMap<>();
    private Map<String, String> masterMap = new HashMap<>();
    private Map<String, String> detailsMap = new HashMap<>();
    /**
     * Pig chosen in the picker screen or returned by flag 15; when set, it takes priority over
     * info in every field built from the pig.
     */
    private one_no_item oneItem;
    /**
     * Pig details fetched for the scanned id (flag 26); used only when oneItem is null, and an
     * empty string is sent when both are null.
     */
    private BreedDieBoarEntity.InfoBean info;
    private final static int ONE_NO_SEARCH = 1;
    /**
     * Camera output file chosen in takePicture and read back when the TAKE_PICTURE result arrives;
     * an empty value makes that result be ignored.
     */
    private String path = "";
    private String imgFileHead = "";
    private final int TAKE_PICTURE = 123;//相机拍照
    //添加图片请求码
    public final int NEW_IMAGE_REQUEST_CODE = 149;
    /**
     * Declared here but not read or written by any method in this class.
     */
    List<PicUploadEntity> picUploadDetailList = new ArrayList<>();
    //照片RecyclerView对应的adapter
    ImageAddAdapter imageAddAdapter;
    ImageItem imageItem;
    //RecyclerView绑定的imagesItemList
    private List<ImageItem> imagesItemList = new ArrayList<>();
    //拍照后图片压缩路径
    String compressPath = "";
    MineTitleView mine_title;
    /**
     * Set to true in onSuccess after a picture upload succeeds; uploadpic returns its value.
     */
    Boolean flag = false;
    private RecyclerView recyclerView;

    @Override
    public void setLayout() {
        super.setLayout();
        setContentView(R.layout.activity_death_zznew_record);
        //从扫一扫界面获得的scanner_zzda_id
        scanner_zzda_id = getIntent().getStringExtra("scanner_zzda_id");
        //获得openType
        openType = getIntent().getIntExtra("openType", -1);
        //获得修改的记录
        updateItem = (SWRecordEntity.SWRecordItem) getIntent().getSerializableExtra("modifyItem");
        //设置单头 oneOrPCType = 1
        oneOrPCType = 1;
        // Builds the inherited result holder for the edited voucher through the inner-class
        // syntax, which needs an outer AddResultInfo instance.
        if (updateItem != null) {
            updateResultInfoItem = (new AddResultInfo()).new AddResultInfoItem(updateItem.getVou_id());
        }

    }

    @Override
    public void initViews() {
        super.initViews();
        dateTextView = (MineEdLlView) findViewById(R.id.death_new_zz_record_date);
        oneTextView = (MineEdLlView) findViewById(R.id.death_new_zz_record_one);
        typeSpView = (MineEdLlView) findViewById(R.id.death_new_zz_record_type);
        modeSpView = (MineEdLlView) findViewById(R.id.death_new_zz_deal_mode);
        remsEdView = (MineEdLlView) findViewById(R.id.death_new_zz_record_rems);
        weightEdView = (MineEdLlView) findViewById(R.id.death_new_zz_record_weight);
        reasonSpView = (MineEdLlView) findViewById(R.id.death_new_zz_reason);
        saveView = (TextView) findViewById(R.id.breed_save);
        mine_title = (MineTitleView) findViewById(R.id.mine_title);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // Three images per row; the adapter is given a limit of nine, the same cap that
        // getAvailableSize enforces.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        imageAddAdapter = new ImageAddAdapter(this, R.layout.item_image_add, imagesItemList, 9);
        recyclerView.setAdapter(imageAddAdapter);
        // The grid sits inside a scrolling form, so its own nested scrolling is turned off and the
        // outer view scrolls.
        recyclerView.setNestedScrollingEnabled(false);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Default death date is today, in yyyy-MM-dd, the same text format later sent as
        // z_die_date.
        dateString = sdf.format(System.currentTimeMillis());
        dateTextView.getTextView().setText(dateString);
        //死亡类型
        if (Constants.DICT_DEATH_TYPE.size() == 0) {
            initDICT_DEATH_TYPE();
        } else {
            setSpinnerView(typeSpView.getSpinner(), getDeathType());
        }
        //死亡处理方式
        if (Constants.DICT_DEATH_TYPE.size() == 0) {
            initDICT_DEATH_TYPE();
        } else {
            setSpinnerView(modeSpView.getSpinner(), getDealMode());
        }
        if (Constants.DICT_TT_CAUSE.size() == 0) {
            initDICT_TT_CAUSE();
        } else {
            // Reason spinner shows only the causes returned by getTTCause for the "死亡" category.
            setSpinnerView(reasonSpView.getSpinner(), getTTCause("死亡"));
        }
        //修改
        if (openType == 2) {
            mine_title.setTitleName("修改种猪死亡记录");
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
        UserInfo userInfo = func.getUserInfo();
        // The title switches to the edit wording for a scan, although openType still decides
        // whether saves add or update. params is shared, so it is cleared before the org and pig
        // ids go in; the reply arrives as flag 26.
        if (!TextUtils.isEmpty(scanner_zzda_id)) {
            mine_title.setTitleName("修改种猪死亡记录");
            oneTextView.getTextView().setText(scanner_zzda_id);
            params.clear();
            params.put("z_org_id", userInfo == null ? "" : userInfo.getZ_org_id());
            params.put("z_zzda_id", scanner_zzda_id);
            presenter.getObject("getOneNoForDieBoarInfoById", new BreedDieBoarEntity(), params, 26);
        }
    }

    @Override
    public void addEvent() {
        super.addEvent();
        //删除
        imageAddAdapter.setOnItemChildClickListener(new ImageAddAdapter.MyOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ImageAddAdapter adapter, View view, int position) {
                // An image with no pic_id_key exists only on the device and is simply dropped. An
                // image with a key was loaded from the server, so deletePic is also called. In
                // both cases the row is removed without waiting for the server.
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
        //长按删除
        imageAddAdapter.setItemLongClickListener(new ImageAddAdapter.MyItemLongClickListener() {
            @Override
            public boolean onItemLongClick(ImageAddAdapter adapter, View view, int position) {
                // A long press toggles the adapter's delete mode, and the whole grid redraws so
                // every tile shows or hides its delete control.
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
        //单击查看大图
        imageAddAdapter.setMyItemClickListener(new ImageAddAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(ImageAddAdapter adapter, View view, int position) {
                // Positions below the list size are real photos and open the viewer at that index.
                // A position past the end is the add tile and opens the camera/gallery chooser.
                if (position < imagesItemList.size()) {
                    PictureDialogFragment.newInstance(imagesItemList, "" + position).
                            show(getSupportFragmentManager(), "TAG");
                } else {
                    DialogBForPickImg img = new DialogBForPickImg(DeathZZNewRecordActivity.this);
                    img.setOnPhotoListener(new DialogBForPickImg.IPtoto() {
                        @Override
                        public void takePicture() {
                            //防止点击出现后出现闪退并且打不开相机页面
                            try {
                                // Photos go to the public Downloads/myImage folder when external
                                // storage is mounted, or otherwise to the app's private files
                                // directory under myImage.
                                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                    imgFileHead = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                            .getAbsolutePath() + "/myImage/";
                                } else {
                                    imgFileHead = getApplicationContext().getFilesDir().getAbsolutePath() + "/myImage/";
                                }
                                File dir = new File(imgFileHead);
                                if (!dir.exists()) {
                                    dir.mkdirs();
                                }
                                // A random UUID name keeps every capture from overwriting an
                                // earlier one.
                                path = imgFileHead + UUID.randomUUID().toString() + ".jpg";
                                LogU.debug(TAG, "path=" + path);
                                //打开相机
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                //传递路径
                                Uri uri = Uri.fromFile(new File(path));
                                // path is replaced by the absolute path that ImageUtil resolves
                                // from the file Uri; onActivityResult reads this value after the
                                // camera returns.
                                path = ImageUtil.getImageAbsolutePath(getApplicationContext(), uri);
                                //更改系统默认存储路径
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                //回调获取返回值
                                startActivityForResult(intent, TAKE_PICTURE);
                            } catch (Exception e) {
                                Toast.makeText(DeathZZNewRecordActivity.this, "摄像头不可用", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void gallery() {
                            Intent intent = new Intent(DeathZZNewRecordActivity.this, ImageBucketChooseActivity.class);
                            //可以选择图片总数
                            intent.putExtra("can_add_image_size", getAvailableSize());
                            // Sets this activity's own result before the chooser starts; the
                            // chooser's reply is handled in the NEW_IMAGE_REQUEST_CODE branch.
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
                setDateView(dateTextView, dateString);
            }
        });
        // Only a new record lets the user pick the pig, through the picker screen in viewType 5.
        // When editing, the pig is fixed and the row is locked.
        if (openType == 1) {
            oneTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DeathZZNewRecordActivity.this, one_noActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("viewType", 5);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, ONE_NO_SEARCH);
                }
            });
        } else {
            oneTextView.setUnableClick(true);
        }
        // Save-and-continue: works only in add mode and uses flag 16, whose handler submits the
        // saved voucher and clears the form for the next entry.
        saveAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkValidity()) {
                    return;
                }
                if (openType == 1) {
                    presenter.getObject("saveBoarDie", addEntity, initAddJsonParm(), 16);
                }
            }
        });
        // Plain save: flag 1 adds, flag 2 updates; with any other openType, nothing is sent after
        // validation.
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkValidity()) {
                    return;
                }
                if (openType == 1) {
                    presenter.getObject("saveBoarDie", addEntity, initAddJsonParm(), 1);
                } else if (openType == 2) {
                    presenter.getObject("updateBoarDie", myBaseEntity, initUpdateJsonParm(), 2);
                }

            }
        });
    }

    /**
     * 验证
     */
    private boolean checkValidity() {
        // Without a logged-in user the save stops silently, with no dialog.
        UserInfo userInfo = func.getUserInfo();
        if (userInfo == null) {
            return false;
        }
        String z_zxr = userInfo == null ? "" : userInfo.getId_key();
        // This one user id gets the warning dialog and can never save from this screen.
        if ("907904".equals(z_zxr)) {
            showDialogWarning();
            return false;
        }
        // The pig is required only when adding; in edit mode the locked row is not checked.
        if (TextUtils.isEmpty(oneTextView.getTextView().getText().toString()) && openType == 1) {
            showDialogMust("个体号");
            return false;
        }
        if (TextUtils.isEmpty(dateTextView.getTextView().getText().toString())) {
            showDialogMust("日期");
            return false;
        }
        // The selected item is cast to Dict, so the spinners must have been filled by
        // setSpinnerView first. The reason spinner is not validated and may stay on its
        // placeholder.
        Dict dict = (Dict) typeSpView.getSpinner().getSelectedItem();
        if (dict.getId().equals("-1")) {
            showDialogMust("死亡类型");
            return false;
        }

        Dict modeDict = (Dict) modeSpView.getSpinner().getSelectedItem();
        if (modeDict.getId().equals("-1")) {
            showDialogMust("处理方式");
            return false;
        }

        if (TextUtils.isEmpty(weightEdView.getEditText().getText().toString())) {
            showDialogMust("死亡重量");
            return false;
        }

        return true;
    }

    //添加图片最大数量限制
    private int getAvailableSize() {
        //最多保存9张图片
        int availSize = 9 - imagesItemList.size();
        // Clamps at zero, e.g. 11 images give 9 - 11 = -2, which is returned as 0.
        if (availSize >= 0) {
            return availSize;
        }
        return 0;
    }

    /**
     * Fills the edit form from updateItem and starts loading its existing photos by voucher id.
     */
    private void BindData() {
        //获取修改记录的vou_id
        Vou_id = updateItem.getVou_id();
        queryPic(Vou_id);
        dateTextView.getTextView().setText(updateItem.getZ_die_date());
        oneTextView.getTextView().setText(updateItem.getZ_one_no_nm());
        ArrayList<Dict> deathTypeList = getDeathType();
        // Selects the entry whose id matches the record. If several match, the last one wins; if
        // none match, the current selection stays. When the dictionary is still empty this loop
        // does nothing, and case 5 repeats the selection later.
        for (int i = 0; i < deathTypeList.size(); i++) {
            if (deathTypeList.get(i).getId().equals(updateItem.getZ_die_type())) {
                typeSpView.getSpinner().setSelection(i, true);
            }
        }
        ArrayList<Dict> dealModeList = getDealMode();
        for (int i = 0; i < dealModeList.size(); i++) {
            if (dealModeList.get(i).getId().equals(updateItem.getZ_die_mode())) {
                modeSpView.getSpinner().setSelection(i, true);
            }
        }
        ArrayList<Dict> ttCauseList = getTTCause("死亡");
        for (int i = 0; i < ttCauseList.size(); i++) {
            if (ttCauseList.get(i).getId().equals(updateItem.getZ_die_cause())) {
                reasonSpView.getSpinner().setSelection(i, true);
            }
        }
        remsEdView.getEditText().setText(updateItem.getZ_rems());
        weightEdView.getEditText().setText(updateItem.getZ_weight());
    }

    /**
     * Builds the "saveBoarDie" request: the master map holds the spinner ids, the user's orgs and
     * the form text, plus fixed values for grouping, audit, count and source. The details map
     * holds the pig row. Empty id_key and vou_id ask for a new voucher.
     */
    private Map<String, String> initAddJsonParm() {
        UserInfo userInfo = func.getUserInfo();
        masterMap.put("id_key", "");
        masterMap.put("z_die_type", ((Dict) typeSpView.getSpinner().getSelectedItem()).getId());
        masterMap.put("z_die_mode", ((Dict) modeSpView.getSpinner().getSelectedItem()).getId());
        masterMap.put("z_die_cause", ((Dict) reasonSpView.getSpinner().getSelectedItem()).getId());
        masterMap.put("z_org_id", userInfo == null ? "" : userInfo.getZ_org_id());
        masterMap.put("m_org_id", userInfo == null ? "" : userInfo.getM_org_id());
        masterMap.put("z_if_group", "1");
        masterMap.put("z_die_date", dateTextView.getTextView().getText().toString());
        // Pig fields come from oneItem when chosen, otherwise from the scanned info, otherwise an
        // empty string.
        masterMap.put("z_breed", oneItem != null ? oneItem.getZ_breed_id() : info != null ? info.getZ_breed() : "");
        masterMap.put("z_dorm", oneItem != null ? oneItem.getZ_dq_dorm() : info != null ? info.getZ_dorm() : "");
        masterMap.put("z_pig_type", oneItem != null ? oneItem.getZ_pig_type() : info != null ? info.getZ_pig_type() : "");
        masterMap.put("z_zxr", userInfo == null ? "" : userInfo.getId());
        masterMap.put("audit_mark", "0");
        masterMap.put("z_jz", "0");
        masterMap.put("z_rems", remsEdView.getEditText().getText().toString());
        masterMap.put("z_weight", weightEdView.getEditText().getText().toString());
        masterMap.put("z_number", "1");
        masterMap.put("z_lead_audits", "0");
        //来源
        masterMap.put("z_source", "1");

        detailsMap.put("z_one_no", oneItem != null ? oneItem.getId_key() : info != null ? info.getZ_one_no() : "");
        detailsMap.put("vou_id", "");
        detailsMap.put("id_key", "");
        detailsMap.put("z_yctc", oneItem != null ? oneItem.getZ_dq_ycts() : info != null ? info.getZ_yctc() : "");
        detailsMap.put("z_tc", oneItem != null ? oneItem.getZ_dq_tc() : info != null ? info.getZ_tc() : "");

        // The master map is serialized with Gson; the details map goes through func.getJSONStr
        // with argument 1.
        addMap.put("master", func.getGson().toJson(masterMap));
        addMap.put("details", func.getJSONStr(detailsMap, 1));
        return addMap;
    }

    /**
     * Builds the "updateBoarDie" request: voucher ids, org, pig and audit data are copied from
     * updateItem, and only the date, the three spinners, remarks and weight come from the form.
     */
    private Map<String, String> initUpdateJsonParm() {
        masterMap.put("id_key", updateItem.getVou_id());
        masterMap.put("z_record_num", updateItem.getZ_record_num());
        UserInfo userInfo = func.getUserInfo();
        masterMap.put("z_org_id", String.valueOf(updateItem.getZ_org_id()));
        masterMap.put("m_org_id", userInfo == null ? "" : userInfo.getM_org_id());
        masterMap.put("z_if_group", updateItem.getZ_if_group());
        masterMap.put("z_die_date", dateTextView.getTextView().getText().toString());
        masterMap.put("z_breed", updateItem.getZ_breed());
        masterMap.put("z_dorm", updateItem.getZ_dorm());
        masterMap.put("z_pig_type", updateItem.getZ_pig_type());
        masterMap.put("z_zxr", String.valueOf(updateItem.getZ_zxr()));
        // Replaced further down by the form's remarks, because a later put on the same key
        // overwrites this one; z_die_date is likewise put twice with the same value.
        masterMap.put("z_rems", updateItem.getZ_rems());
        //修改时audit_mark固定为9
        masterMap.put("audit_mark", String.valueOf(9));
        masterMap.put("z_jz", String.valueOf(updateItem.getZ_jz()));
        masterMap.put("z_die_date", dateTextView.getTextView().getText().toString());
        masterMap.put("z_die_type", ((Dict) typeSpView.getSpinner().getSelectedItem()).getId());
        masterMap.put("z_die_mode", ((Dict) modeSpView.getSpinner().getSelectedItem()).getId());
        masterMap.put("z_die_cause", ((Dict) reasonSpView.getSpinner().getSelectedItem()).getId());
        masterMap.put("z_rems", remsEdView.getEditText().getText().toString());
        masterMap.put("z_weight", weightEdView.getEditText().getText().toString());
        //z_mz_number,z_number
        masterMap.put("z_mz_number", updateItem.getZ_number());
        masterMap.put("z_number", updateItem.getZ_number());
        masterMap.put("z_lead_audits", "" + updateItem.getZ_lead_audits());
        //来源
        masterMap.put("z_source", "1");
        masterMap.put("z_entering_date", updateItem.getZ_entering_date());

        //单头的detail信息,z_one_no:单头对应的id_key
        detailsMap.put("z_one_no", updateItem.getZ_one_no());
        detailsMap.put("vou_id", updateItem.getVou_id());
        detailsMap.put("id_key", updateItem.getId_key());
        detailsMap.put("z_yctc", updateItem.getZ_yctc());
        detailsMap.put("z_tc", updateItem.getZ_tc());

        updateMap.put("master", func.getGson().toJson(masterMap));
        updateMap.put("details", func.getJSONStr(detailsMap, 1));
        return updateMap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch matches one request code that this screen starts; other codes fall through
        // with no action.
        Log.e(TAG, "onActivityResult请求的代码: " + requestCode);
        switch (requestCode) {
            case ONE_NO_SEARCH:
                // A null intent means the picker was closed without a choice, so the current pig
                // is kept.
                if (data == null) {
                    return;
                }
                oneItem = data.getExtras().getParcelable("one_noVO");
                oneTextView.getTextView().setText(oneItem.getZ_one_no());
                break;
            //拍照后返回结果处理
            case TAKE_PICTURE:
                if (resultCode == RESULT_OK) {
                    // An empty path means takePicture failed before launching the camera.
                    if (path.equals("")) {
                        return;
                    }
                    ImageItem itemPic = new ImageItem();
                    //设置到RecyclerView上的图片
                    compressPath = BitmapUtil.compressImageUpload(path);
                    itemPic.sourcePath = compressPath;
                    //需要上传图片的base64数据
                    itemPic.base64Str = BitmapUtil.getImage2(path);
                    imagesItemList.add(itemPic);
                    imageAddAdapter.notifyDataSetChanged();
                    //清空路径
                    compressPath = "";
                }
                break;
            //选择相册后返回结果处理
            case NEW_IMAGE_REQUEST_CODE:
                if (data == null) {
                    return;
                }
                // The bucket chooser answers with result code 1, not RESULT_OK, so only 1 is
                // accepted here.
                if (1 == resultCode) {
                    List<ImageItem> imageListReturn = new ArrayList<>();
                    imageListReturn.addAll((List<ImageItem>) data.getSerializableExtra("image_list_return"));
                    for (int i = 0; i < imageListReturn.size(); i++) {
                        // Each returned image is copied into a new ImageItem with its base64 data
                        // filled in for upload.
                        ImageItem item = new ImageItem();
                        //需要上传图片的base64数据
                        item.base64Str = BitmapUtil.getImage2(imageListReturn.get(i).getSourcePath());
                        item.sourcePath = imageListReturn.get(i).getSourcePath();
                        imagesItemList.add(item);
                    }
                    imageAddAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void addResultToActivity(AddResultInfo.AddResultInfoItem item) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        SWRecordEntity result = new SWRecordEntity();
        SWRecordEntity.SWRecordItem swRecordItem = result.new SWRecordItem();
        swRecordItem.setId_key(item.getId_key());
        swRecordItem.setVou_id(item.getVou_id());
        swRecordItem.setZ_record_num(item.getZ_record_num());
        UserInfo userInfo = func.getUserInfo();
        swRecordItem.setZ_die_type(((Dict) typeSpView.getSpinner().getSelectedItem()).getId());
        swRecordItem.setZ_die_type_nm(((Dict) typeSpView.getSpinner().getSelectedItem()).getText().toString());
        swRecordItem.setZ_die_mode(((Dict) modeSpView.getSpinner().getSelectedItem()).getId());
        swRecordItem.setZ_die_mode_nm(((Dict) modeSpView.getSpinner().getSelectedItem()).getText().toString());
        swRecordItem.setZ_die_cause(((Dict) reasonSpView.getSpinner().getSelectedItem()).getId());
        swRecordItem.setZ_die_cause_nm(((Dict) reasonSpView.getSpinner().getSelectedItem()).getText().toString());
        swRecordItem.setZ_org_id(Integer.parseInt(userInfo == null ? "" : userInfo.getZ_org_id()));
        swRecordItem.setZ_if_group("1");
        swRecordItem.setZ_die_date(dateTextView.getTextView().getText().toString());
        swRecordItem.setZ_breed(oneItem != null ? oneItem.getZ_breed_id() : info != null ? info.getZ_breed() : "");
        swRecordItem.setZ_dorm(oneItem != null ? oneItem.getZ_dq_dorm() : info != null ? info.getZ_dorm() : "");
        // Dorm and pig display names exist only on oneItem, so a scanned pig returns empty names.
        swRecordItem.setZ_dorm_nm(oneItem != null ? oneItem.getZ_dq_dorm_nm() : "");
        swRecordItem.setZ_pig_type(oneItem != null ? oneItem.getZ_pig_type() : info != null ? info.getZ_pig_type() : "");
        swRecordItem.setZ_zxr(userInfo == null ? "" : userInfo.getId());
        // A new record goes back as audit 0, labelled "未提交", matching the audit_mark sent in
        // initAddJsonParm.
        swRecordItem.setAudit_mark(0);
        swRecordItem.setAudit_mark_nm("未提交");
        swRecordItem.setZ_jz(0);
        swRecordItem.setZ_one_no(oneItem != null ? oneItem.getId_key() : info != null ? info.getZ_one_no() : "");
        swRecordItem.setZ_one_no_nm(oneItem != null ? oneItem.getZ_one_no() : "");
        swRecordItem.setZ_yctc(oneItem != null ? oneItem.getZ_dq_ycts() : info != null ? info.getZ_yctc() : "");
        swRecordItem.setZ_tc(oneItem != null ? oneItem.getZ_dq_tc() : info != null ? info.getZ_tc() : "");
        swRecordItem.setZ_rems(remsEdView.getEditText().getText().toString());
        swRecordItem.setZ_weight(weightEdView.getEditText().getText().toString());
        swRecordItem.setZ_number("1");
        swRecordItem.setZ_lead_audits(0);
        bundle.putSerializable("result_to_search", swRecordItem);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void updateResultToActivity() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        SWRecordEntity result = new SWRecordEntity();
        SWRecordEntity.SWRecordItem swRecordItem = result.new SWRecordItem();
        // The item created above is replaced by updateItem, so the fields set below change the
        // same object that the form was bound from.
        swRecordItem = updateItem;
        swRecordItem.setZ_die_type(((Dict) typeSpView.getSpinner().getSelectedItem()).getId());
        swRecordItem.setZ_die_type_nm(((Dict) typeSpView.getSpinner().getSelectedItem()).getText().toString());
        swRecordItem.setZ_die_mode(((Dict) modeSpView.getSpinner().getSelectedItem()).getId());
        swRecordItem.setZ_die_mode_nm(((Dict) modeSpView.getSpinner().getSelectedItem()).getText().toString());
        swRecordItem.setZ_die_cause(((Dict) reasonSpView.getSpinner().getSelectedItem()).getId());
        swRecordItem.setZ_die_cause_nm(((Dict) reasonSpView.getSpinner().getSelectedItem()).getText().toString());
        swRecordItem.setZ_die_date(dateTextView.getTextView().getText().toString());
        swRecordItem.setZ_rems(remsEdView.getEditText().getText().toString());
        swRecordItem.setZ_weight(weightEdView.getEditText().getText().toString());
        bundle.putSerializable("result_to_search", swRecordItem);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void getDataFormServer(BaseEntity baseEntity, int flag) {
        // The base class handles the reply first; the cases below add this screen's handling for
        // each flag.
        super.getDataFormServer(baseEntity, flag);
        Spinner spinner = modeSpView.getSpinner();
        switch (flag) {
            case 15:
                OneNoItem oneNoItem = (OneNoItem) baseEntity;
                // An empty lookup result leaves the current pig unchanged.
                if (oneNoItem.info.size() == 0) {
                    return;
                }
                oneItem = oneNoItem.info.get(0);
                oneTextView.getTextView().setText(oneItem.getZ_one_no());
                break;
            case 16:
                // On a successful save-and-continue, the new voucher is submitted with flag 23,
                // then the pig, spinners, remarks, weight and scanned id are reset. The date and
                // the photos stay as they are.
                if ("true".equals(baseEntity.flag)) {
                    sendSubmitRequest(((AddResultInfo) baseEntity).info, 23);
                    oneTextView.getTextView().setText("");
                    typeSpView.getSpinner().setSelection(0, true);
                    spinner.setSelection(0, true);
                    remsEdView.getEditText().setText("");
                    weightEdView.getEditText().setText("");
                    scanner_zzda_id = "";
                }
                break;
            case 1:
                break;
            case 5:
                // i is declared here and shared across the switch block, so case 24 reuses it;
                // each loop assigns it before reading it.
                int i;
                // Flag 5 fills both the death-type and the handling-mode spinners, and reselects
                // the edited record's values when openType is 2.
                setSpinnerView(typeSpView.getSpinner(), getDeathType());
                if (openType == 2) {
                    ArrayList<Dict> deathTypeList = getDeathType();
                    for (i = 0; i < deathTypeList.size(); i++) {
                        if (deathTypeList.get(i).getId().equals(updateItem.getZ_die_type())) {
                            typeSpView.getSpinner().setSelection(i, true);
                        }
                    }
                }
                setSpinnerView(spinner, getDealMode());
                if (openType == 2) {
                    ArrayList<Dict> dealModeList = getDealMode();
                    for (i = 0; i < dealModeList.size(); i++) {
                        if (dealModeList.get(i).getId().equals(updateItem.getZ_die_mode())) {
                            spinner.setSelection(i, true);
                        }
                    }
                }
                break;
            case 24:
                // Flag 24 fills the reason spinner and reselects the edited record's cause in edit
                // mode.
                setSpinnerView(reasonSpView.getSpinner(), getTTCause("死亡"));
                if (openType == 2) {
                    ArrayList<Dict> ttCauseList = getTTCause("死亡");
                    for (i = 0; i < ttCauseList.size(); i++) {
                        if (ttCauseList.get(i).getId().equals(updateItem.getZ_die_cause())) {
                            reasonSpView.getSpinner().setSelection(i, true);
                        }
                    }
                }
                break;
            case 26:
                BreedDieBoarEntity breedDieBoarEntity = (BreedDieBoarEntity) baseEntity;
                // Stores the scanned pig's details for the pig fields of a later save.
                info = breedDieBoarEntity.getInfo();
                break;
        }
    }

    @Override
    public void onNewEvent(BaseEvent baseEvent) {
        // A "finish" event tells other screens to refresh through a "refrush" event, then closes
        // this one. An "other" event is ignored.
        if (baseEvent.getKey().equals("finish")) {
            EventBus.getDefault().post(new BaseEvent("refrush", ""));
            finish();
        } else if (baseEvent.getKey().equals("other")) {
        }
    }

    /**
     * 上传图片的接口
     */
    @Override
    protected boolean uploadpic(String vou_id) {
        // Builds the upload map for every image in the grid under the "death" category. An empty
        // map sends nothing.
        Map<String, String> picUploadInfo = PhotoUtils.getInstance().getPicUploadMap(vou_id, imagesItemList, "death");
        if (picUploadInfo.size() != 0)
            NetUtils.getInstance().onStart(this, RetrofitManager.getClientService().uploadPictures(picUploadInfo), this, "uploadpic");
        // Returns flag as it stands now; it is set to true only when onSuccess handles the
        // "uploadpic" reply.
        return flag;
    }

    /**
     * 查看图片的接口
     */
    protected void queryPic(String vou_id) {
        // Loads the photos stored for a voucher; onSuccess appends the parsed images to the grid.
        HashMap<String, String> params = new HashMap<>();
        params.put("vou_id", vou_id);
        params.put("session_key", func.getToken());
        NetUtils.getInstance().onStart(this, RetrofitManager.getClientService().queryPicInfos(params), this, "queryPic");
    }

    /**
     * 删除(上传到服务器)图片的接口
     */
    protected void deletePic(String pic_id) {
        // Removes one stored photo by its id. The reply reaches onSuccess, but no branch there
        // handles "deletePic".
        HashMap<String, String> params = new HashMap<>();
        params.put("pic_id", pic_id);
        params.put("session_key", func.getToken());
        NetUtils.getInstance().onStart(this, RetrofitManager.getClientService().deletePictures(params), this, "deletePic");
    }

    @Override
    public void onSuccess(String json, String id) {
        // A finished upload empties the grid and marks the upload as done through flag.
        if (id.equals("uploadpic")) {
            imagesItemList.clear();
            imageAddAdapter.notifyDataSetChanged();
            flag = true;
        } else if (id.equals("queryPic")) {
            // Server photos are appended, so images already in the grid stay in front of them.
            imagesItemList.addAll(NetUtils.getInstance().oldParse(json, id));
            imageAddAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Failures of the upload, query and delete calls are not handled, so the grid keeps whatever
     * it held before.
     */
    @Override
    public void onFail(String json, String id) {
    }
}
