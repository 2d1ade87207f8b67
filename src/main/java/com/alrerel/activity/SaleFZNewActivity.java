/*
 * Records a pig sale, either as a new entry (openType 1) or as an edit of an existing sale
 * (openType 2), and can be prefilled from a TTRecordItem passed in the intent. The sale type,
 * customer and pen come from spinners, the breed from a bottom dialog filled by the injected
 * presenter, and up to nine photos are managed through ImageAddAdapter with camera and gallery
 * results. On save, checkValidity gates the request, then initAddJsonParm or initUpdateJsonParm
 * builds "master" and "details" JSON that the inherited presenter sends with a request code.
 * Responses come back to getDataFormServer keyed by that code, while picture query, upload and
 * delete go through NetUtils and return to onSuccess keyed by a string tag.
 */
package com.alrerel.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alrerel.adapter.ImageAddAdapter;
import com.alrerel.bean.AddResultInfo;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.ImageItem;
import com.alrerel.bean.PCList;
import com.alrerel.bean.PicUploadEntity;
import com.alrerel.bean.SaleClientEntity;
import com.alrerel.bean.SaleOneNoEntity;
import com.alrerel.bean.SalePigEntity;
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
import com.alrerel.xcc.datainput.mvp.compant.DaggerDangAnAddCompant;
import com.alrerel.xcc.datainput.mvp.compant.DangAnAddModule;
import com.alrerel.xcc.datainput.mvp.v.V;
import com.alrerel.xcc.pigfarminfo.bean.GetPigStrain;
import com.alrerel.xcc.pigfarminfo.mvp.p.MvpPresenter;
import com.alrerel.xcc.utils.HttpHelper;
import com.alrerel.xcc.utils.LogU;
import com.alrerel.xcc.utils.PhotoUtils;
import com.alrerel.xcc.utils.RetrofitHelper;
import com.alrerel.xcc.utils.Tools;
import com.alrerel.xcc.view.AddSubView;
import com.alrerel.xcc.view.GridViewForScrollView;
import com.alrerel.xcc.view.ItemLayout;
import com.alrerel.xcc.view.dialog.DialogBForPickImg;
import com.cynovia.widget.F;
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

import javax.inject.Inject;

/**
 * 肥猪销售记录的新增与修改
 */
public class SaleFZNewActivity extends NewRecordActivity implements NetUtils.OnDataListener,V.DangAnAddView{

    /**
     * Intent extra key for a TTRecordItem; when it is present, fromTTRecord prefills the form from
     * it after the views are set up.
     */
    public static final String FROM_TT_FZ = "fromTTFZItem";
    private final static int ONE_NO_SEARCH = 1;
    /**
     * Sale being edited, read from the "modifyItem" extra; BindData and initUpdateJsonParm
     * dereference it, so edit mode needs it to be non-null.
     */
    private SalePigEntity.SalePigItem updateItem; //从修改传过来的
    private TTRecordEntity.TTRecordItem ttItem;
    /**
     * Pen picker used instead of dormSpView when PushMessageService.IS_HAVE_SECOND is set; in that
     * mode validation and both payload builders read the pen from here.
     */
    private MineDormView mine_dorm; //二次转栏
    private RecyclerView recyclerView;
    private  MineEdLlView dateTextView,typeSpView,customSpView,dormSpView,weightEdView,
            moneyEdView,remsEdView;
    private ItemLayout itemPz;
    private EditText mEtNumEt;
    private TextView saveView;
    /**
     * addMap, updateMap, masterMap and detailsMap are fields that are written but never cleared,
     * so a key put by an earlier save (for example z_breed_id) stays in the map for the next save
     * unless that save overwrites it.
     */
    private Map<String,String> addMap = new HashMap<String,String>();
    private Map<String,String> updateMap = new HashMap<String,String>();
    private Map<String,String> masterMap = new HashMap<String,String>();
    private Map<String,String> detailsMap = new HashMap<String,String>();
    /**
     * Sale type options, whose ids are sent as if_solo; the list position equals the spinner
     * position, which the index-based setSelection calls rely on.
     */
    private   ArrayList<Dict> saleTypeList = new ArrayList<>();
    /**
     * saleIdKey is the detail row id taken from the request-20 response and sent as the details
     * id_key on update; it stays "" until that response arrives.
     */
    private String dateString,saleIdKey = "";
    private SaleOneNoEntity.SaleOneNOItem oneItem;
    /**
     * Id of the chosen breed; getPigId sets it to 0 when the chosen name is not found in the breed
     * list.
     */
    private int mPzId;

    /**
     * Target file for the camera: set in takePicture just before the camera starts and read back
     * when the TAKE_PICTURE result arrives.
     */
    private String path = "";
    private String imgFileHead = "";

    /**
     * These two request codes let onActivityResult tell camera results apart from gallery results.
     */
    private final int TAKE_PICTURE = 123;
    public final int NEW_IMAGE_REQUEST_CODE = 0x95;

    /**
     * Shared across calls of getPicUploadMap, so entries from one call remain in the list for the
     * next.
     */
    List<PicUploadEntity> picUploadDetailList = new ArrayList<>();
    /**
     * Images shown in the grid: local ones carry base64 data, and ones loaded from the server
     * carry a pic_id_key; the adapter caps the grid at 9.
     */
    private List<ImageItem> imagesItemList = new ArrayList<>();

    ImageAddAdapter imageAddAdapter;
    String compressPath = "";
    ImageItem imageItem;

    /**
     * Refers to the shared func.mDataList itself rather than to a copy, so clearing it in
     * setLayout, after add-and-continue and in onDestroy empties that shared list.
     */
    private List<ImageItem> gvBeanList = func.mDataList;
    private GridViewForScrollView mGvPickImg;
    private boolean isRefrush = false;
    private boolean isDeleteVisible = false;
    /**
     * Set to true by a successful "uploadpic" response; uploadpic returns the value it holds at
     * call time, because the upload finishes later.
     */
    Boolean flag = false;

    /**
     * Filled by the Dagger injection in initViews; the breed item click uses it, so it is null
     * before initViews runs.
     */
    @Inject
    MvpPresenter mAddDangAnPresenter;
    /**
     * Breed list cached by transferData once a breed is picked; while it is null, each breed tap
     * requests the list from the server again.
     */
    private List<GetPigStrain.InfoBean> mPigBreedInfo;
    private  PCList pcList;

    /**
     * Runs before the views exist: it empties the shared image list, sets the layout and reads the
     * launch extras.
     */
    @Override
    public void setLayout() {
        super.setLayout();
        if (gvBeanList.size() >0){
            gvBeanList.clear();
        }
        setContentView(R.layout.activity_sale_fznew);
        // openType is -1 when the extra is missing, and then neither save handler sends anything,
        // because they act only for 1 and 2.
        openType = getIntent().getIntExtra("openType", -1);
        updateItem = (SalePigEntity.SalePigItem) getIntent().getSerializableExtra("modifyItem");
        ttItem = (TTRecordEntity.TTRecordItem) this.getIntent().getSerializableExtra(FROM_TT_FZ);
        // In edit mode the inherited result item is keyed by the id of the sale being edited.
        if(updateItem != null){
            updateResultInfoItem = new AddResultInfo().new AddResultInfoItem(updateItem.getId_key());
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // Injection has to happen here, before setData registers the breed click that uses
        // mAddDangAnPresenter.
        DaggerDangAnAddCompant.builder().dangAnAddModule(new DangAnAddModule(this,this)).build().inject(this);
        itemPz = (ItemLayout) findViewById(R.id.item_pz);
        itemPz.setLeftText("品种");
        mEtNumEt = ((AddSubView)findViewById(R.id.as_shuliang)).getEditText();
        dateTextView = (MineEdLlView)findViewById(R.id.sale_fz_new_record_date);
        typeSpView =  (MineEdLlView)findViewById(R.id.sale_fz_new_record_type);
        customSpView = (MineEdLlView)findViewById(R.id.sale_fz_new_record_customer);
        dormSpView = (MineEdLlView)findViewById(R.id.sale_fz_new_record_dorm);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The 9 passed here matches the 9 used in getAvailableSize, so the gallery is never
        // offered more slots than the grid accepts.
        imageAddAdapter = new ImageAddAdapter(this, R.layout.item_image_add, imagesItemList, 9);
        recyclerView.setAdapter(imageAddAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        weightEdView = (MineEdLlView)findViewById(R.id.sale_fz_new_record_weight);
        moneyEdView = (MineEdLlView)findViewById(R.id.sale_fz_new_record_money);
        remsEdView = (MineEdLlView)findViewById(R.id.sale_fz_new_record_rems);
        saveView = (TextView) findViewById(R.id.breed_save);
        // The default sale date is today in year-month-day form; the same string is passed to the
        // date picker as its starting value.
        dateString = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
        dateTextView.getTextView().setText(dateString);

        saleTypeList.add(new Dict("3","保育"));
        saleTypeList.add(new Dict("4","肥猪"));
        saleTypeList.add(new Dict("6","仔猪"));
        saleTypeList.add(new Dict("10","淘汰猪"));
        saleTypeList.add(new Dict("7","后备猪"));
        saleTypeList.add(new Dict("2","二元种猪"));
        saleTypeList.add(new Dict("8","纯种公猪"));
        saleTypeList.add(new Dict("9","纯种母猪"));
        setSpinnerView(typeSpView.getSpinner(), saleTypeList);
        // Position 3 is the fourth entry, the one with id "10", which is the default type on a new
        // form.
        typeSpView.getSpinner().setSelection(3,true);

        // Customers are cached in Constants.SALE_CLIENT_OUTSIDE; when that list is empty,
        // initSaleClient is called, and case 17 of getDataFormServer fills the spinner from the
        // same list.
        if(Constants.SALE_CLIENT_OUTSIDE.size() == 0){
            initSaleClient();
        }else{
            setSpinnerView(customSpView.getSpinner(), Constants.SALE_CLIENT_OUTSIDE);
        }
        setSpinnerView(dormSpView.getSpinner(), getDormList());
        // Each pen selection requests "getPigPC" for that pen and the user's org with code 19,
        // which the switch in getDataFormServer leaves to the superclass.
        dormSpView.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
              // The position indexes a fresh getDormList() call, which relies on it returning the
              // same order that was used to fill the spinner.
              String  mDormId = ((Dict) getDormList().get(position)).getId();
                Map<String,String> map = new HashMap<String,String>();
                UserInfo user = func.getUserInfo();
                map.put("z_org_id", user==null?"":user.getZ_org_id());
                map.put("z_dorm", mDormId);
                presenter.getObject("getPigPC", new PCList(), map, 19);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Must run before BindData and fromTTRecord, because both of those write to mine_dorm.
        secondDorm();//二次转栏
        if(openType == 2){
            MineTitleView mtv = (MineTitleView) findViewById(R.id.mine_title);
            mtv.setTitleName("修改肥猪销售记录");
            BindData();
        }
        if(ttItem != null){
            fromTTRecord();
        }
    }

    @Override
    public void setData() {
        super.setData();
        itemPz.setItemClick(new HttpHelper.ItemClickAddDangan() {
            @Override
            public void click() {
                // The first tap fetches breeds from the server and transferData shows the dialog;
                // once a breed has been picked, later taps reuse the cached list without a
                // request.
                if (mPigBreedInfo==null) {
                    Map<String, String> params = new HashMap<>();
                    params = RetrofitHelper.putSessionParm(params);
                    // The "0x00003" tag comes back as transferData's type, and only that type
                    // updates the breed.
                    mAddDangAnPresenter.onStart(params, "0x00003");
                }else{
                    List<String> pigList = getPigList(mPigBreedInfo);
                    Tools.shwnDialogBottom(SaleFZNewActivity.this, pigList, 0, new HttpHelper.DialogClickListener() {
                        @Override
                        public void dialogClickConfrim(String dialogValue) {
                            itemPz.setTvContent(dialogValue);
                            mPzId = getPigId(dialogValue,mPigBreedInfo);
                            LogU.debug(TAG,"mPzId="+mPzId);
                            LogU.debug(TAG,"mPzName="+dialogValue);
                        }
                    });
                }
            }
        });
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
            public void onItemChildClick(ImageAddAdapter adapter, View view, int mPosition) {
                // An item without a pic_id_key exists only locally and is just removed; a server
                // image also triggers deletePic. In both cases it leaves the grid right away,
                // whatever the server answers.
                if (TextUtils.isEmpty(imagesItemList.get(mPosition).getPic_id_key())) {
                    imagesItemList.remove(mPosition);
                    imageAddAdapter.notifyItemRemoved(mPosition);
                } else {
                    deletePic(imagesItemList.get(mPosition).getPic_id_key());
                    imagesItemList.remove(mPosition);
                    imageAddAdapter.notifyItemRemoved(mPosition);
                }
            }
        });

        imageAddAdapter.setItemLongClickListener(new ImageAddAdapter.MyItemLongClickListener() {
            @Override
            public boolean onItemLongClick(ImageAddAdapter adapter, View view, int mPosition) {
                // A long press on any item toggles delete mode for the whole grid, and
                // notifyDataSetChanged redraws every cell.
                if (!imageAddAdapter.isDelete()){
                    imageAddAdapter.setDelete(true);
                    imageAddAdapter.notifyDataSetChanged();
                }else{
                    imageAddAdapter.setDelete(false);
                    imageAddAdapter.notifyDataSetChanged();
                }
                return true;
            }
        });

        imageAddAdapter.setMyItemClickListener(new ImageAddAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(ImageAddAdapter adapter, View view, int mPosition) {
                // Positions below the list size are real images and open the viewer at that index;
                // the position equal to the size is the trailing add cell, which opens the photo
                // source dialog.
                if (mPosition < imagesItemList.size()) {
                    PictureDialogFragment.newInstance(imagesItemList, mPosition + "").show(getSupportFragmentManager(), "TAG");
                } else {
                    DialogBForPickImg pickImgDialog = new DialogBForPickImg(SaleFZNewActivity.this);
                    pickImgDialog.setOnPhotoListener(new DialogBForPickImg.IPtoto() {
                        @Override
                        public void takePicture() {
                            try {
                                Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                                // Photos go to a myImage folder under the public Downloads
                                // directory when external storage is mounted, and to the app's
                                // files directory otherwise.
                                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                    imgFileHead = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/myImage/";
                                } else {
                                    imgFileHead = getApplicationContext().getFilesDir().getAbsolutePath() + "/myImage/";
                                }
                                File filePath = new File(imgFileHead);
                                if (!filePath.exists()) {
                                    filePath.mkdirs();
                                }
                                // A random UUID name gives each shot its own file, so a new photo
                                // never overwrites an earlier one in the same folder.
                                path = imgFileHead + UUID.randomUUID().toString() + ".jpg";
                                LogU.debug(TAG, "path=" + path);
                                Uri uri = Uri.fromFile(new File(path));
                                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                startActivityForResult(getImageByCamera, TAKE_PICTURE);
                            } catch (Exception e) {
                                // Any exception while preparing the file or starting the camera
                                // shows a toast saying the camera is unavailable, and no path
                                // result is expected.
                                Toast.makeText(SaleFZNewActivity.this, "摄像头不可用", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void gallery() {
                            Intent intent = new Intent(SaleFZNewActivity.this, ImageBucketChooseActivity.class);
                            // Tells the picker how many more images fit, for example 9 - 4 = 5
                            // when four are already attached.
                            intent.putExtra("can_add_image_size", getAvailableSize());
                            setResult(Activity.RESULT_OK, intent);
                            startActivityForResult(intent, NEW_IMAGE_REQUEST_CODE);
                        }
                    });
                    pickImgDialog.show();

                }
            }
        });

        dateTextView.getTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDateView(dateTextView,dateString);
            }
        });
        saveAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button only acts in add mode and uses code 16, so a successful save resets
                // the form for another entry.
                if(openType == 1){
                    if(checkValidity()){
                       presenter.getObject("saveSalePig",addEntity,initAddJsonParm(),16);
                    }
                }
            }
        });
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 1 is used for add and 2 for update; neither code is handled in this class's
                // switch, so super.getDataFormServer processes them.
                if(openType == 1){
                    if(checkValidity()){
                        presenter.getObject("saveSalePig",addEntity,initAddJsonParm(),1);
                    }
                }else if(openType == 2){
                    if(checkValidity()){
                        presenter.getObject("updateSalePig",myBaseEntity,initUpdateJsonParm(),2);
                    }
                }
            }
        });
    }

    /**
     * Free image slots out of 9, floored at 0: with 4 images it returns 5, and with 11 it returns
     * 0 rather than -2.
     */
    private int getAvailableSize() {
        int availableSize = 9 - imagesItemList.size();
        if (availableSize >= 0) {
            return availableSize;
        }
        return 0;
    }

    /**
     * Checks the fields in a fixed order and shows a warning only for the first missing one,
     * returning true only when all of them pass: date, customer with a client name, pen, quantity
     * and total amount. Weight, remarks and breed are optional.
     */
    private boolean checkValidity() {
        UserInfo user = func.getUserInfo();
        String mUserID = user==null?"":user.getId_key();
        // This one user id_key is refused with a warning before any field is checked.
        if ("907904".equals(mUserID)){//该账户不允许提交

            showDialogWarning();
            return false;
        }
        if(TextUtils.isEmpty(dateTextView.getTextView().getText().toString())){
            showDialogMust("销售时间");
        }else if(customSpView.getSpinner().getSelectedItem() == null ||
                TextUtils.isEmpty(((SaleClientEntity.SaleClientItem)customSpView.getSpinner().getSelectedItem()).getClient_nm())){
            showDialogMust("客户名称");
        }else if(PushMessageService.IS_HAVE_SECOND){
            if(TextUtils.isEmpty(mine_dorm.getDormId())){
                showDialogMust("舍栏");
            }else{
                if(TextUtils.isEmpty(mEtNumEt.getText().toString())){
                    showDialogMust("销售数量");
                }else if(TextUtils.isEmpty(moneyEdView.getEditText().getText().toString())){
                    showDialogMust("总销售金额");
                }else{
                    return true;
                }
            }
        }else if(TextUtils.isEmpty(((Dict)dormSpView.getSpinner().getSelectedItem()).getId()) ||
                "-1".equals(((Dict)dormSpView.getSpinner().getSelectedItem()).getId())){
            showDialogMust("舍栏");
        }else if(TextUtils.isEmpty(mEtNumEt.getText().toString())){
            showDialogMust("销售数量");
        }else if(TextUtils.isEmpty(moneyEdView.getEditText().getText().toString())){
            showDialogMust("总销售金额");
        }else{
          return true;
        }
            return false;
    }

    private void secondDorm(){
        // mine_dorm is looked up in every mode, so it is never null afterwards; only the
        // visibility swap depends on the flag.
        mine_dorm = (MineDormView) findViewById(R.id.mine_dorm);
        if(PushMessageService.IS_HAVE_SECOND){
            mine_dorm.setVisibility(View.VISIBLE);
            mine_dorm.setTvText("舍栏：");
            dormSpView.setVisibility(View.GONE);
        }
    }

    /**
     * @Annotation: 绑定修改的数据
     */
    private void BindData() {
        // Asks for the detail row with code 20, so saleIdKey and the pen are set later in
        // getDataFormServer, while the other fields are filled right away from updateItem.
        Map<String,String> map = new HashMap<String,String>();
        map.put("idks",updateItem.getId_key());
        presenter.getObject("getNoUpdateSale", new SaleOneNoEntity(), map, 20);

        dateTextView.getTextView().setText(updateItem.getZ_date());
        // There is no break, so the last matching index wins; with unique ids at most one entry
        // matches.
        for (int i=0;i<saleTypeList.size();i++) {
            if(saleTypeList.get(i).getId().equals(updateItem.getIf_solo())){
                typeSpView.getSpinner().setSelection(i,true);
            }
        }
        // If the customer list is still empty this loop does nothing, and case 17 repeats the
        // match once the list arrives.
        for (int i=0;i<Constants.SALE_CLIENT_OUTSIDE.size();i++) {
            if(updateItem.getZ_client_id().equals(Constants.SALE_CLIENT_OUTSIDE.get(i).getClient_id())){
                customSpView.getSpinner().setSelection(i,true);
            }
        }
        mEtNumEt.setText(updateItem.getSum_number());
        weightEdView.getEditText().setText(updateItem.getSum_weight());
        moneyEdView.getEditText().setText(updateItem.getZ_money_cg());
        remsEdView.getEditText().setText(updateItem.getZ_remark());

        String z_breed_nm = updateItem.getZ_breed_nm();
        // The breed is restored only when a name exists; Integer.parseInt then needs z_breed_id to
        // be a decimal integer string, and it throws otherwise.
        if (z_breed_nm != null) {
            String z_breed_id = updateItem.getZ_breed_id();
            itemPz.setTvContent(z_breed_nm);
            mPzId = Integer.parseInt(z_breed_id);
            LogU.debug(TAG, "z_breed_id=" + z_breed_id);
        }

        // Vou_id is inherited; queryPic loads this sale's stored images, and onSuccess appends
        // them to the grid.
        Vou_id = updateItem.getId_key();
        queryPic(Vou_id);
    }
    /**
     * A z_one_no of 0 keeps the type spinner visible; any other value selects the "10" entry and
     * hides the spinner, and initAddJsonParm then sends "10" for a hidden spinner.
     */
    private void fromTTRecord(){
        int z_one_no = ttItem.getZ_one_no();
        if(z_one_no == 0){
            typeSpView.setVisibility(View.VISIBLE);
        }else{
            for (int i=0;i<saleTypeList.size();i++) {
                if(saleTypeList.get(i).getId().equals("10")){
                    typeSpView.getSpinner().setSelection(i,true);
                }
            }
            typeSpView.setVisibility(View.GONE);
        }
        MineTitleView mtv = (MineTitleView) findViewById(R.id.mine_title);
        mtv.setTitleName("新增销售记录");
        List<Dict> dormList = getDormList();
        String realDorm = String.valueOf(ttItem.getZ_zr_dorm());
        // The transfer pen is preferred and the plain pen is the fallback: a z_zr_dorm of 0 with a
        // z_dorm of 12 gives "12".
        if(TextUtils.isEmpty(realDorm) || "0".equals(realDorm)){
            realDorm = ttItem.getZ_dorm() + "";
        }

        // The first matching pen selects the spinner and labels mine_dorm; mine_dorm's id is set
        // even when no entry matches.
        for (int i=0;i<dormList.size();i++) {
            if(realDorm.equals(dormList.get(i).getId())){
                dormSpView.getSpinner().setSelection(i,true);
                mine_dorm.setText(dormList.get(i).getText());
                break;
            }
        }
        mine_dorm.setDormId(realDorm);
        mEtNumEt.setText(ttItem.getZ_number());
        weightEdView.getEditText().setText(ttItem.getZ_weight());
        remsEdView.getEditText().setText(ttItem.getZ_rems());
    }
    /**
     * @annotation:组织新增的json 参数
     */
    private Map<String, String> initAddJsonParm() {
        // A missing customer is replaced by an empty SaleClientItem so that the getters below
        // still have an object to call.
        SaleClientEntity.SaleClientItem clientItem= (SaleClientEntity.SaleClientItem) customSpView.getSpinner().getSelectedItem();
        if(clientItem == null){
            clientItem = new SaleClientEntity().new SaleClientItem();
        }
        String sumWight = weightEdView.getEditText().getText().toString();
        // An empty weight is sent as "0" in every weight field.
        if(TextUtils.isEmpty(weightEdView.getEditText().getText().toString())){
            sumWight = 0 + "";
        }
        UserInfo user = func.getUserInfo();
        // A new record has an empty id_key and z_no, and audit_mark is "0".
        masterMap.put("id_key","");
        masterMap.put("z_org_id",user == null?"":user.getM_org_id());
        masterMap.put("z_zc_id",user == null?"":user.getZ_org_id());
        masterMap.put("z_client_id",clientItem.getClient_id());
        masterMap.put("z_entering_id",user == null?"":user.getId());
        masterMap.put("z_entering_nm",user == null?"":user.getUsername());
        masterMap.put("z_entering_date",dateTextView.getTextView().getText().toString());
        masterMap.put("audit_mark","0");
        masterMap.put("audit_id","");
        masterMap.put("z_source","1");
        masterMap.put("audit_date",func.getCurTime());
        masterMap.put("z_jz","0");
        masterMap.put("z_zc_nm",user == null?"":user.getZ_org_nm());
        masterMap.put("z_no","");
        masterMap.put("z_date",dateTextView.getTextView().getText().toString());
        masterMap.put("z_type",clientItem.getClient_type());
        // A type spinner hidden by fromTTRecord forces if_solo to "10" whatever the spinner holds.
        if(typeSpView.getVisibility() == View.GONE){
            masterMap.put("if_solo","10");
        }else{
            masterMap.put("if_solo",((Dict)typeSpView.getSpinner().getSelectedItem()).getId());
        }
        masterMap.put("z_unit","1");
        masterMap.put("z_client_id",clientItem.getClient_id());
        masterMap.put("z_client_nm",clientItem.getClient_nm());
        masterMap.put("z_client_tel",clientItem.getClient_tel());
        masterMap.put("z_client_address",clientItem.getClinet_address());
        // Quantity, weight and amount fill both the boar_* and the sum_* fields, while the sow_*
        // fields are fixed at "0".
        masterMap.put("boar_number",mEtNumEt.getText().toString());
        masterMap.put("boar_weight",sumWight);
        masterMap.put("boar_price",moneyEdView.getEditText().getText().toString());
        masterMap.put("sow_number","0");
        masterMap.put("sow_weight","0");
        masterMap.put("sow_price","0");
        masterMap.put("sum_number", mEtNumEt.getText().toString());
        masterMap.put("sum_weight",sumWight);
        masterMap.put("avg_price","");
        masterMap.put("sum_money",moneyEdView.getEditText().getText().toString());
        masterMap.put("z_genlis","");
        masterMap.put("z_money_cg",moneyEdView.getEditText().getText().toString());
        masterMap.put("z_money_dx","");
        masterMap.put("z_remark", remsEdView.getEditText().getText().toString());

        detailsMap.put("id_key","");
        detailsMap.put("vou_id","");
        detailsMap.put("z_wight",sumWight);

        // The pen comes from mine_dorm in second-pen mode and from the pen spinner otherwise, the
        // same choice checkValidity made.
        if(PushMessageService.IS_HAVE_SECOND){
            detailsMap.put("z_dorm_id", mine_dorm.getDormId());
            detailsMap.put("z_dorm_nm", mine_dorm.getDormName());
        }else{
            detailsMap.put("z_dorm_id",((Dict)dormSpView.getSpinner().getSelectedItem()).getId());
            detailsMap.put("z_dorm_nm",((Dict)dormSpView.getSpinner().getSelectedItem()).getText());
        }
        detailsMap.put("z_unit","");
        detailsMap.put("z_number", mEtNumEt.getText().toString());
        detailsMap.put("z_weight",sumWight);
        detailsMap.put("z_pirce","");
        detailsMap.put("z_money",moneyEdView.getEditText().getText().toString());
        detailsMap.put("sf_cc","0");

        // Breed keys are added only when a breed name is shown.
        if (!itemPz.getTextStr().equals("")) {
            detailsMap.put("z_breed_id", mPzId + "");
            detailsMap.put("z_breed_nm", itemPz.getTextStr());
        }

        // The master map is serialized with Gson, and the details go through func.getJSONStr with
        // argument 1.
        addMap.put("master", func.getGson().toJson(masterMap));
        addMap.put("details", func.getJSONStr(detailsMap, 1));
        return addMap;
    }

    /**
     * @annotation:组织修改的json 参数
     */
    private Map<String, String> initUpdateJsonParm() {
        // Same layout as the add payload, but server-side fields such as entering date, audit
        // data, z_jz, z_no, unit, avg_price, z_genlis and z_money_dx are copied from updateItem
        // rather than reset.
        SaleClientEntity.SaleClientItem clientItem= (SaleClientEntity.SaleClientItem) customSpView.getSpinner().getSelectedItem();
        if(clientItem == null){
            clientItem = new SaleClientEntity().new SaleClientItem();
        }
       String sumWight = weightEdView.getEditText().getText().toString();
        if(TextUtils.isEmpty(weightEdView.getEditText().getText().toString())){
            sumWight = 0 + "";
        }

        masterMap.put("id_key", updateItem.getId_key());

        UserInfo user = func.getUserInfo();
        masterMap.put("z_org_id",user == null?"":user.getM_org_id());
        masterMap.put("z_zc_id",user == null?"":user.getZ_org_id());
        masterMap.put("z_client_id",clientItem.getClient_id());
        masterMap.put("z_entering_id",user == null?"":user.getId());
        masterMap.put("z_entering_nm",user == null?"":user.getUsername());
        masterMap.put("z_entering_date",updateItem.getZ_entering_date());
        masterMap.put("audit_mark","0");
        masterMap.put("z_source","1");
        masterMap.put("audit_id",updateItem.getAudit_id());
        masterMap.put("audit_date",updateItem.getAudit_date());
        F.out("master"+updateItem.getZ_jz());
        masterMap.put("z_jz",updateItem.getZ_jz());
        masterMap.put("z_zc_nm",user == null?"":user.getZ_org_nm());
        masterMap.put("z_no", updateItem.getZ_no());
        masterMap.put("z_date",dateTextView.getTextView().getText().toString());
        masterMap.put("z_type",clientItem.getClient_type());
        // Unlike the add payload, this always reads the type spinner, even when it is hidden.
        masterMap.put("if_solo",((Dict)typeSpView.getSpinner().getSelectedItem()).getId());
        masterMap.put("z_unit", updateItem.getZ_unit());
        masterMap.put("z_client_nm",clientItem.getClient_nm());
        // The phone number is taken from the original record, while the name and address come from
        // the selected customer.
        masterMap.put("z_client_tel",updateItem.getZ_client_tel());
        masterMap.put("z_client_address",clientItem.getClinet_address());
        masterMap.put("boar_number",mEtNumEt.getText().toString());
        masterMap.put("boar_weight",sumWight);
        masterMap.put("boar_price",moneyEdView.getEditText().getText().toString());
        masterMap.put("sow_number", 0 + "");
        masterMap.put("sow_weight",0 + "");
        masterMap.put("sow_price",0 + "");
        masterMap.put("sum_number", mEtNumEt.getText().toString());
        masterMap.put("sum_weight",sumWight);
        masterMap.put("avg_price", updateItem.getAvg_price());
        masterMap.put("sum_money",moneyEdView.getEditText().getText().toString());
        masterMap.put("z_genlis", updateItem.getZ_genlis());
        masterMap.put("z_money_cg",moneyEdView.getEditText().getText().toString());
        masterMap.put("z_money_dx", updateItem.getZ_money_dx());
        masterMap.put("z_remark", remsEdView.getEditText().getText().toString());

        // Sends "" as the detail id if the code-20 response has not arrived yet.
        detailsMap.put("id_key",saleIdKey);
        detailsMap.put("z_wight",sumWight);
        detailsMap.put("vou_id", updateItem.getId_key());
        detailsMap.put("z_unit",updateItem.getZ_unit());
        detailsMap.put("z_number", mEtNumEt.getText().toString());
        detailsMap.put("z_weight",sumWight);
        detailsMap.put("z_pirce", "");
        detailsMap.put("z_money",moneyEdView.getEditText().getText().toString());
        detailsMap.put("sf_cc","0");
        detailsMap.put("sf_cc",0 + "");
        if(!itemPz.getTextStr().equals("")){
            detailsMap.put("z_breed_id", mPzId+"");
            detailsMap.put("z_breed_nm",  itemPz.getTextStr());
        }
        if(PushMessageService.IS_HAVE_SECOND){
            detailsMap.put("z_dorm_id", mine_dorm.getDormId());
            detailsMap.put("z_dorm_nm", mine_dorm.getDormName());
        }else{
            detailsMap.put("z_dorm_id",((Dict)dormSpView.getSpinner().getSelectedItem()).getId());
            detailsMap.put("z_dorm_nm",((Dict)dormSpView.getSpinner().getSelectedItem()).getText());
        }
        updateMap.put("master", func.getGson().toJson(masterMap));
        updateMap.put("details", func.getJSONStr(detailsMap, 1));
        F.out("master" + func.getGson().toJson(masterMap));
        F.out("details" + func.getJSONStr(detailsMap, 1));
        return updateMap;
    }

    @Override
    protected void addResultToActivity(AddResultInfo.AddResultInfoItem  addResultInfoItem) {}

    @Override
    protected void updateResultToActivity() {}

    @Override
    public void getDataFormServer(BaseEntity entity, int requestCode) {
        super.getDataFormServer(entity, requestCode);
        // super handles each response first; this switch then deals with code 20 (edit details),
        // 16 (add and continue) and 17 (customer list).
        switch (requestCode){
            case 20:
                SaleOneNoEntity entity1 = (SaleOneNoEntity) entity;
                // An empty info list leaves saleIdKey at "" and leaves the pen as it is.
                if(entity1.info.size() == 0){
                    return;
                }
                oneItem = entity1.info.get(0);
                saleIdKey = oneItem.getIdkey();
                List<Dict> dormList = getDormList();
                String dormId = oneItem.getZ_dq_dorm();
                if(!TextUtils.isEmpty(dormId)){
                    for (int i=0;i<dormList.size();i++) {
                        if(dormId.equals(dormList.get(i).getId())){
                            dormSpView.getSpinner().setSelection(i,true);
                            break;
                        }
                    }
                }
                // In second-pen mode the pen id and name from the detail row go to mine_dorm as
                // well.
                if(PushMessageService.IS_HAVE_SECOND){
                    mine_dorm.setDormId(dormId);
                    mine_dorm.setText(oneItem.getZ_dq_dorm_nm());
                }
                break;
            case 16:
                // A "true" flag passes the returned info on with code 23, then resets the form for
                // the next entry: type visible at position 3, first customer and pen selected, and
                // the inputs cleared.
                if ("true".equals(entity.flag)) {
                    sendSubmitRequest(((AddResultInfo) entity).info, 23);
                    typeSpView.setVisibility(View.VISIBLE);
                    typeSpView.getSpinner().setSelection(3,true);
                    customSpView.getSpinner().setSelection(0,true);
                    dormSpView.getSpinner().setSelection(0,true);
                    mEtNumEt.setText("");
                    weightEdView.getEditText().setText("");
                    moneyEdView.getEditText().setText("");
                    remsEdView.getEditText().setText("");
                    gvBeanList.clear();
                }
                break;
            case 17:
                setSpinnerView(customSpView.getSpinner(), Constants.SALE_CLIENT_OUTSIDE);
                // In edit mode the record's customer is matched again once the customer list has
                // loaded.
                if(updateItem != null){
                    for (int i=0;i<Constants.SALE_CLIENT_OUTSIDE.size();i++) {
                        if(updateItem.getZ_client_id().equals(Constants.SALE_CLIENT_OUTSIDE.get(i).getClient_id())){
                            customSpView.getSpinner().setSelection(i,true);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public  void transferData(GetPigStrain pigStrain, final String type) {
        if (pigStrain==null) {
            return;
        }
        final List<GetPigStrain.InfoBean> info = pigStrain.getInfo();
        if (info==null) {
            return;
        }
        final List<String> pigList = getPigList(info);
        Tools.shwnDialogBottom(SaleFZNewActivity.this, pigList, 0, new HttpHelper.DialogClickListener() {
            @Override
            public void dialogClickConfrim(String dialogValue) {
                if (type.equals("0x00003")) {
                    itemPz.setTvContent(dialogValue);
                    mPigBreedInfo = info;
                    mPzId = getPigId(dialogValue,info);
                    LogU.debug(TAG,"mPzId="+mPzId);
                }
            }
        });

    }

    /**
     * Names keep the server order, so a dialog position lines up with the same index in info.
     */
    private List<String> getPigList(List<GetPigStrain.InfoBean> info) {
        List<String> mPigList = new ArrayList<>();
        for (int i=0;i<info.size();i++) {
            mPigList.add(info.get(i).getValue());
        }
        return mPigList;
    }

    /**
     * Returns the id of the first entry whose value equals the chosen name, so duplicate names
     * resolve to the earlier id; returns 0 when nothing matches.
     */
    private int getPigId(String dialogValue,List<GetPigStrain.InfoBean> info) {
        for(int i=0;i<info.size();i++){
            if (dialogValue.equals(info.get(i).getValue())) {
                return info.get(i).getId_key();
            }
        }
        return 0;
    }

    /**
     * True when any item in the shared list has the sourcePath "icon".
     */
    private boolean isHavaIcon(){
        for (ImageItem item : gvBeanList){
            if (item.sourcePath.equals("icon")){
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Empties the shared func.mDataList so the next screen that uses it starts with no items.
        super.onDestroy();
        gvBeanList.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){

            case TAKE_PICTURE:
                if (resultCode == RESULT_OK) {
                    // An empty path means takePicture never prepared a file, so there is nothing
                    // to add.
                    if (path.equals("")) {
                        return;
                    }

                    ImageItem item = new ImageItem();
                    // The grid shows the compressed copy, while the base64 sent on upload is built
                    // from the original file.
                    compressPath = BitmapUtil.compressImageUpload(path);
                    item.sourcePath = compressPath;
                    item.base64Str = BitmapUtil.getImage2(path);
                    imagesItemList.add(item);
                    imageAddAdapter.notifyDataSetChanged();
                    compressPath = "";
                }
                break;
            case NEW_IMAGE_REQUEST_CODE:
                if (data != null) {
                    // The picker reports success with result code 1, not RESULT_OK, so only 1 is
                    // accepted.
                    if (1 == resultCode) {
                        List<ImageItem> tempList = new ArrayList<>();
                        // Each picked image is copied into a new ImageItem that carries base64
                        // data built from its source path.
                        tempList.addAll((List<ImageItem>) data.getSerializableExtra("image_list_return"));
                        for (int i = 0; i < tempList.size(); i++) {
                            ImageItem item = new ImageItem();
                            item.base64Str = BitmapUtil.getImage2(tempList.get(i).getSourcePath());
                            item.sourcePath = tempList.get(i).getSourcePath();
                            imagesItemList.add(item);
                        }
                        imageAddAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    /**
     * Builds the three fields pic_data (platform, "sale" type, vou_id), pic_details (every item
     * with a non-empty z_base64) and session_key.
     */
    public Map<String, String> getPicUploadMap(String vou_id, List<ImageItem> list) {
        Map<String, String> picUploadMap = new HashMap<>();
        Map<String, String> picData = new HashMap<>();
        picData.put("f_phone_type", "ANDROID");
        picData.put("type", "sale");
        picData.put("vou_id", vou_id);
        for (int i = 0; i < list.size(); i++) {
            String base64 = list.get(i).getZ_base64();
            if (!TextUtils.isEmpty(base64)) {
                PicUploadEntity entity = new PicUploadEntity(base64, "");
                picUploadDetailList.add(entity);
            }
        }
        picUploadMap.put("pic_data", func.getGson().toJson(picData));
        picUploadMap.put("pic_details", func.getGson().toJson(picUploadDetailList));
        picUploadMap.put("session_key", func.getToken());
        return picUploadMap;
    }

    @Override
    protected boolean uploadpic(String voucherno) {
        // Sends an upload only when the PhotoUtils map is non-empty; the result arrives in
        // onSuccess under "uploadpic".
        Map<String, String> mPicUploadMap = PhotoUtils.getInstance().getPicUploadMap(voucherno, imagesItemList, "sale");
        if (mPicUploadMap.size() != 0) {
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.onStart(this, RetrofitManager.getClientService().uploadPictures(mPicUploadMap), this, "uploadpic");
        }
        return flag;
    }

    /**
     * Asks for the stored images of a voucher; onSuccess appends the parsed items to the grid.
     */
    protected void queryPic(String vouId) {
        Map<String, String> postData = new HashMap<>();
        postData.put("vou_id", vouId);
        postData.put("session_key", func.getToken());
        NetUtils netUtils = NetUtils.getInstance();
        netUtils.onStart(this, RetrofitManager.getClientService().queryPicInfos(postData), this, "queryPic");
    }

    /**
     * Deletes a stored image by its id; the "deletePic" tag has no branch in onSuccess.
     */
    protected void deletePic(String id_key) {
        Map<String, String> postData = new HashMap<>();
        postData.put("pic_id", id_key);
        postData.put("session_key", func.getToken());
        NetUtils netUtils = NetUtils.getInstance();
        netUtils.onStart(this, RetrofitManager.getClientService().deletePictures(postData), this, "deletePic");
    }
    @Override
    public void onSuccess(String entity, String TAG) {
        // A "queryPic" result is appended after any local images, and a successful "uploadpic"
        // empties the grid and sets flag.
        if (TAG.equals("queryPic")){
            List<ImageItem> imageItems = NetUtils.getInstance().oldParse(entity, TAG);
            imagesItemList.addAll(imageItems);
            imageAddAdapter.notifyDataSetChanged();
        } else if (TAG.equals("uploadpic")){
            imagesItemList.clear();
            imageAddAdapter.notifyDataSetChanged();
            flag = true;
        }
    }

    @Override
    public void onFail(String response, String TAG) {
    }

    @Override
    public void edit() {

    }

    @Override
    public void save() {

    }

    @Override
    public void saveAndAdd() {

    }
}
