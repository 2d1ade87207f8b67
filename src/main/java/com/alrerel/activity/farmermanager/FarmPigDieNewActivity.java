/*
 * Screen for creating (openType 1) or editing (openType 2) a pig death record, built on the
 * NewRecordActivity lifecycle hooks setLayout, initViews, getData, setData and addEvent. In edit
 * mode the record comes in through the intent; its pictures are fetched from the server, and its
 * values fill the form. The death type, cause and handling spinners are filled from the shared
 * Constants dictionaries, or from getDataFormServer action 5 once those dictionaries have been
 * fetched. Saving validates the form, turns it into master and details JSON held in the maset and
 * details fields, and posts them with getBaseMap. Server replies are routed by tag in onSuccess,
 * and results from the farmer search, the map screen and the camera come back through
 * onActivityResult.
 */
package com.alrerel.activity.farmermanager;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.alrerel.activity.NewRecordActivity;
import com.alrerel.adapter.ImageAddAdapter;
import com.alrerel.bean.AddResultInfo;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.BaseNewEntity;
import com.alrerel.bean.GPS;
import com.alrerel.bean.ImageItem;
import com.alrerel.bean.LocationBean;
import com.alrerel.bean.MyFarmEntity2;
import com.alrerel.bean.PigDieDetailEntity;
import com.alrerel.bean.PigDieEntity;
import com.alrerel.bean.PigDieMasterEntity;
import com.alrerel.bean.ProductionManager;
import com.alrerel.bean.UserInfo;
import com.alrerel.method.Constants;
import com.alrerel.method.DateUtils;
import com.alrerel.method.Dict;
import com.alrerel.method.func;
import com.alrerel.xcc.NetUtils;
import com.alrerel.xcc.RetrofitManager;
import com.alrerel.xcc.utils.ModularUtils;
import com.alrerel.xcc.utils.PhotoUtils;
import com.utils.GPSConverterUtils;
import com.utils.MapUtils;
import com.utils.ToastUtils;
import com.zhuok.alrerel.R;
import com.zhy.view.MineEdLlView;
import com.zhy.view.MineTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FarmPigDieNewActivity extends  NewRecordActivity implements View.OnClickListener, NetUtils.OnDataListener {


    protected String mBeginDate = DateUtils.getFristDayOfMonth();
    /**
     * Today's value is shown in the date field on open and is always the initial value handed to
     * the date picker.
     */
    protected String mEndDate = DateUtils.getTodayOfMonth();
    /**
     * farmerName opens a farmer search; the chosen farmer arrives in onActivityResult as
     * masterBean.
     */
    private MineEdLlView dateTextView, farmerName;//日期
    /*允许一次传入一个实体对象，当进入修改死亡界面时需要获取一些不可修改的数据*/
    public static final String KEY_PIG_DIE = "key_pig_die";
    /**
     * Save button; setData makes it visible in both modes.
     */
    private TextView breed_save;


    private MineEdLlView deathType;
    private MineEdLlView deathCause;
    private MineEdLlView deathHandling;
    private MineEdLlView deathNum;





    /**
     * Dictionary ids of the current spinner choices, read in onClick just before buildDate or
     * changeDate turns them into JSON.
     */
    private String deathTypeId;//新增参数
    private String deathCauseId;
    private String deathHandlingId1;

    private MineEdLlView deathWeight;
    private MineEdLlView deathRems;

    /**
     * Show the coordinates of locationBean, and clicking either one opens the map screen.
     */
    private MineEdLlView mel_str_lng;
    private MineEdLlView mel_str_lat;
    /**
     * Farmer picked from the search screen, null until one is chosen; buildDate refuses to save
     * without it, while changeDate falls back to the edited record's values.
     */
    private MyFarmEntity2.InfoBean masterBean;
    /**
     * Record being edited, taken from the intent under KEY_PIG_DIE; it stays null when openType is
     * 1.
     */
    private PigDieEntity.InfoBean infoBean;

    private MineTitleView mine_title;
    private RecyclerView recyclerView;
    private ImageAddAdapter imageAddAdapter;
    /**
     * Shared by the adapter and PhotoUtils: server pictures from queryPic and newly taken photos
     * are both appended here, so notifyDataSetChanged must follow each change.
     */
    private List<ImageItem> imagesItemList = new ArrayList<>();
    /**
     * Path of the most recent photo reported by PhotoUtils, handed back to HandlePic when the
     * camera result arrives.
     */
    private String path;


    @Override
    public void setLayout() {
        super.setLayout();
        setContentView(R.layout.activity_farm_pig_die_new);
        // Defaults to -1 when the extra is missing; any value other than 1 is treated as edit mode
        // and loads the record from the intent.
        openType = getIntent().getIntExtra("openType",-1);
        if (openType!=1) {
            infoBean = (PigDieEntity.InfoBean) getIntent().getSerializableExtra(KEY_PIG_DIE);
            if(infoBean!=null){
                // Asynchronous; the pictures are added to the grid when the "queryPic" reply
                // reaches onSuccess.
                queryPic(infoBean.getVou_id());
            }
        }

    }

    /**
     * The tag passed as the last argument is the key onSuccess switches on to parse the reply.
     */
    protected void queryPic(String vou_id) {
        HashMap<String, String> baseMap = new HashMap<>();
        baseMap.put("vou_id", vou_id);
        baseMap.put("session_key", func.getToken());
        NetUtils.getInstance().onStart(FarmPigDieNewActivity.this, RetrofitManager.getClientService().yhglQueryPicInfos(baseMap), FarmPigDieNewActivity.this, "queryPic");
    }

    @Override
    public void initViews() {
        super.initViews();
        dateTextView = (MineEdLlView) findViewById(R.id.death_date);
        mine_title = findViewById(R.id.mine_title);
        farmerName = findViewById(R.id.mine_farmer_name);
        deathType = findViewById(R.id.death_type);
        deathCause = findViewById(R.id.death_cause);
        deathHandling= findViewById(R.id.death_handling);
        deathNum= findViewById(R.id.death_num);
        deathWeight= findViewById(R.id.death_weight);
        deathRems= findViewById(R.id.death_rems);
        mel_str_lng= findViewById(R.id.mel_str_lng);
        mel_str_lat= findViewById(R.id.mel_str_lat);
        breed_save = findViewById(R.id.breed_save);
        recyclerView = findViewById(R.id.recyclerview);
        // Pictures are laid out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        imageAddAdapter = new ImageAddAdapter(this, R.layout.item_image_add, imagesItemList, 9);
        recyclerView.setAdapter(imageAddAdapter);
        // With nested scrolling off, the grid scrolls with the enclosing page instead of on its
        // own.
        recyclerView.setNestedScrollingEnabled(false);



    }

    @Override
    public void getData() {
        super.getData();
        // If any of the three dictionaries is empty, all are fetched and the spinners are filled
        // later in getDataFormServer; otherwise they are filled at once from the cached lists.
        if(Constants.DICT_DEATH_TYPE.size()==0||Constants.DICT_DEATH_CAUSE.size()==0 || Constants.DICT_DEAL_MODE.size()==0 ){
            initDICT_DEATH_TYPE();
        }else {
            ArrayList deathCauseList = getDieCause();
            ArrayList deathHandlingList = getDealMode();
            ArrayList deathTypeList = getDeathType();
            Spinner deathCauseSpinner = deathCause.getSpinner();
            Spinner deathHandlingSpinner = deathHandling.getSpinner();
            setSpinnerView(deathType.getSpinner(),deathTypeList);
            setSpinnerView(deathCauseSpinner,deathCauseList);
            setSpinnerView(deathHandlingSpinner,deathHandlingList);
        }

    }

    @Override
    public void setData() {
        super.setData();
        // Only openType 1 gets the "new" title; every other value shows the "change" title.
        if(openType==1) {
            mine_title.setTitleName(getString(R.string.new_pig_die_record_title));
        }else{
            mine_title.setTitleName(getString(R.string.change_pig_die_record_title));
        }
        breed_save.setVisibility(View.VISIBLE);
        // Shows the default date first; in edit mode the record's date replaces it a few lines
        // below.
        dateTextView.getTextView().setText(mEndDate);

        if(infoBean!=null){
            dateTextView.getTextView().setText(infoBean.getZ_die_date());
            farmerName.getTextView().setText(infoBean.getZ_dorm_nm());
            // Each spinner is set to the entry whose id matches the stored value; this needs the
            // dictionary lists to be filled already.
            chooseDefaultSp(deathType.getSpinner(),getDeathType(),infoBean.getZ_die_type());
            chooseDefaultSp(deathCause.getSpinner(),getDieCause(),infoBean.getZ_die_cause());
            chooseDefaultSp(deathHandling.getSpinner(),getDealMode(),infoBean.getZ_die_mode());
            deathNum.getEditText().setText(infoBean.getZ_number());
            deathWeight.getEditText().setText(infoBean.getZ_weight());
            deathRems.getEditText().setText(infoBean.getZ_rems());
            // Stored coordinates are GPS values, so they are converted with MapUtils.gpsToBaidu
            // for display and for the map screen; buildDate and changeDate convert them back
            // before saving.
            LatLng latLngh = new LatLng(Double.valueOf(infoBean.getFlatitude()), Double.valueOf(infoBean.getFlongitude()));
            LatLng latLng = MapUtils.gpsToBaidu(latLngh);
            Log.e("gpsToBaidu", "onReceiveLocation: "+latLng.latitude+","+latLng.longitude);
            // locationBean is created here so that changeDate can read it in edit mode even if the
            // map screen is never opened.
            if(locationBean == null){
                locationBean = new LocationBean();
            }
            locationBean.setLatitude(""+latLng.latitude);
            locationBean.setLongitude(""+latLng.longitude);
            mel_str_lng.getTextView().setText(locationBean.getLongitude());
            mel_str_lat.getTextView().setText(locationBean.getLatitude());
        }

    }

    @Override
    public void addEvent() {
        super.addEvent();
        dateTextView.getTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always starts from mEndDate, not from the date currently shown.
                setDateView(dateTextView,mEndDate);
            }
        });

        farmerName.setOnClickListener(this);
        breed_save.setOnClickListener(this);
        // PhotoUtils handles picture taps: deleting a picture with a server id calls deletePic,
        // and taking a photo stores its path for onActivityResult.
        PhotoUtils.getInstance().init(this, imageAddAdapter, imagesItemList, new PhotoUtils.OnPhotoClickListener() {
            @Override
            public void onDelete(String pid) {
                deletePic(pid);
            }

            @Override
            public void onTake(String path) {
                FarmPigDieNewActivity.this.path = path;
            }
        });
        // One listener serves both coordinate fields and opens the map at the current location;
        // the picked location is read in onActivityResult under request code 1.
        View.OnClickListener lsn = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MapActivity.jumpEnter(locationBean,FarmPigDieNewActivity.this);
            }
        };
        mel_str_lat.setOnClickListener(lsn);
        mel_str_lng.setOnClickListener(lsn);
    }

    /**
     * Removes one stored picture on the server by its id, using the same session token as the
     * other requests.
     */
    protected void deletePic(String pic_id) {
        HashMap<String, String> baseMap = new HashMap<>();
        baseMap.put("pic_id", pic_id);
        baseMap.put("session_key", func.getToken());
        NetUtils.getInstance().onStart(FarmPigDieNewActivity.this, RetrofitManager.getClientService().yhglDeletePictures(baseMap), FarmPigDieNewActivity.this, "deletePic");
    }

    @Override
    protected boolean uploadpic(String vou_id) {
        // PhotoUtils builds the upload map from the image list for the given voucher id with
        // category "death_yh"; nothing is sent when the map is empty.
        Map<String,String> baseMap = PhotoUtils.getInstance().getPicUploadMap(vou_id, imagesItemList, "death_yh");
        if(baseMap.size()!=0) {
            NetUtils.getInstance().onStart(FarmPigDieNewActivity.this, RetrofitManager.getClientService().yhglUploadPictures(baseMap), FarmPigDieNewActivity.this, "uploadpic");
        }
        // Returns false in every case, whether or not a request was started.
        return false;
    }

    @Override
    protected void addResultToActivity(AddResultInfo.AddResultInfoItem data) {

    }

    @Override
    protected void updateResultToActivity() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The farmer field opens the search screen for a result with request code 12; the save
        // button validates and submits.
        int id = v.getId();
        if (id == R.id.mine_farmer_name) {
                //选择农户
                ModularUtils.permissOperationForResult(this
                        , new ProductionManager("yhgl/YhAppDeadContrl/yhDieSearchDormLov"
                                , getString(R.string.my_farmer), R.drawable.myjl
                                , func.CLASS_NAME + "farmermanager.MutiSearchActivity")
                        , 12);
        } else if (id == R.id.breed_save) {
                //保存
                deathHandlingId1 =((Dict)deathHandling.getSpinner().getSelectedItem()).getId();
                // The selected spinner items are cast to Dict, so each spinner must hold Dict
                // entries when save is pressed.
                deathTypeId = ((Dict)deathType.getSpinner().getSelectedItem()).getId();
                deathCauseId = ((Dict)deathCause.getSpinner().getSelectedItem()).getId();
                String session_key = func.getToken();
                // Checks run in order (weight, death type, number, cause), and the first failure
                // shows a toast and stops the save before anything is sent.
                if (TextUtils.isEmpty(deathWeight.getEditText().getText().toString())){
                    ToastUtils.showShort(this,"请输入猪只重量");
                    return;
                }
                deathType.getTextView().getText().toString();
                if (spinnerCompare(deathType)) {
                    ToastUtils.showShort(this, "请选择死亡类型");
                    return;
                }
                if (TextUtils.isEmpty(deathNum.getEditText().getText().toString())){
                    ToastUtils.showShort(this,"请输入死亡数量");
                    return;
                }
                if (spinnerCompare(deathCause)) {
                    ToastUtils.showShort(this, "请选择死亡原因");
                    return;
                }
                if (spinnerCompare(deathType)) {
                    ToastUtils.showShort(this, "请选择死亡类型");
                    return;
                }
                // Update sends the record rebuilt from the form plus infoBean; add sends a freshly
                // built record; any other openType does nothing on save.
                if(openType==2){
                    changeDate();
                    NetUtils.getInstance().onStart(this, RetrofitManager.getClientService().updateYhDie(session_key, getBaseMap()), this, "update");
                }else if(openType==1){
                    // Cleared first because buildDate only sets maset after all of its own checks
                    // pass, so a null value here means a check failed and stale JSON from an
                    // earlier attempt is not sent.
                    maset = null;
                    buildDate();
                    if(maset == null) return;
                    NetUtils.getInstance().onStart(this, RetrofitManager.getClientService().saveYhDie(session_key, getBaseMap()), this, "add");
                }
        }
    }

    /**
     * Request body: master JSON, a details JSON array, and the user's z_dj_jc value from
     * func.getUserInfo.
     */
    protected Map<String, String> getBaseMap() {
        UserInfo info = func.getUserInfo();
        Map<String, String> map = new HashMap<String, String>();
        map.clear();
        map.put("master", maset);
        map.put("details", details);
        map.put("z_dj_jc",info.getZ_dj_jc());
        return map;
    }




    /**
     * Builds the JSON for a new record from the form, the chosen farmer and the logged-in user. It
     * returns early, leaving maset null, when no farmer, handling mode or location has been
     * chosen.
     */
    private void buildDate(){
        Gson gson = new Gson();
        UserInfo info = func.getUserInfo();
        PigDieMasterEntity pigDieMaster = new PigDieMasterEntity();
        pigDieMaster.setZ_seedling_zc_nm("");
        pigDieMaster.setZ_seedling_zc_id("");
        pigDieMaster.setM_org_id(info.getM_org_id());
        if(masterBean!=null) {
            pigDieMaster.setZ_contract_no(masterBean.getZ_contract_no());
            pigDieMaster.setZ_dorm_nm(masterBean.getZ_dorm_nm());
            pigDieMaster.setZ_dorm(masterBean.getZ_dorm_id());
            pigDieMaster.setZ_zxr(info.getId_key());
            pigDieMaster.setZ_jz("0");
            pigDieMaster.setZ_weight(deathWeight.getEditText().getText().toString());
            pigDieMaster.setZ_source("1");
            pigDieMaster.setZ_batch(masterBean.getZ_batch_id());
            pigDieMaster.setZ_if_batch("9");
            pigDieMaster.setId_key("");
            pigDieMaster.setZ_batch_nm(masterBean.getZ_batch_nm());
            pigDieMaster.setZ_record_num("");
            pigDieMaster.setZ_die_type(deathTypeId);
            pigDieMaster.setZ_7day("0");
            pigDieMaster.setZ_contract_id(masterBean.getZ_contract_id());
            pigDieMaster.setAudit_mark("0");
            pigDieMaster.setZ_zxr_nm(info.getZ_name());
            pigDieMaster.setZ_ril("");
            pigDieMaster.setZ_if_group("3");
            pigDieMaster.setZ_pig_type("");
            pigDieMaster.setZ_number(deathNum.getEditText().getText().toString());
            pigDieMaster.setZ_die_date(dateTextView.getTextView().getText().toString());
            pigDieMaster.setZ_org_nm(info.getZ_org_nm());
            pigDieMaster.setZ_org_id(info.getZ_org_id());
            pigDieMaster.setZ_rems(deathRems.getEditText().getText().toString());
        }else{
            Toast.makeText(this,"请选择养户",Toast.LENGTH_SHORT).show();
            return;
        }

        // The handling mode is checked here rather than in onClick, so it is only tested once a
        // farmer has been chosen.
        if(spinnerCompare(deathHandling)){
            ToastUtils.showShort(this,"请选择处理方式");
            return;
        }
        pigDieMaster.setZ_die_mode(deathHandlingId1);
        pigDieMaster.setZ_die_mode_nm(((Dict)deathHandling.getSpinner().getSelectedItem()).getText());
        // locationBean holds Baidu coordinates from the map screen and is converted back to GPS84
        // before saving. Without a picked location the method returns; a non-numeric coordinate throws here.
        if(locationBean == null){
            ToastUtils.showShort(this,"请选择位置");
            return;
        }
        GPS gps84 = GPSConverterUtils.bd09_To_Gps84(Double.valueOf(locationBean.getLatitude()), Double.valueOf(locationBean.getLongitude()));
        pigDieMaster.setFlatitude(""+gps84.getLat());
        pigDieMaster.setFlongitude(""+gps84.getLon());
        // The details array always holds exactly one entry, which repeats the type, number and
        // weight of the master record.
        PigDieDetailEntity pigDieDetail = new PigDieDetailEntity();
        pigDieDetail.setId_key("");
        deathCause.getTextView().getText().toString();
        pigDieDetail.setZ_die_cause(deathCauseId);
        pigDieDetail.setZ_die_cause_nm(((Dict)deathCause.getSpinner().getSelectedItem()).getText());
        pigDieDetail.setZ_die_type(deathTypeId);
        pigDieDetail.setZ_die_type_nm(((Dict)deathType.getSpinner().getSelectedItem()).getText());
        pigDieDetail.setZ_number(deathNum.getEditText().getText().toString());
        pigDieDetail.setZ_xb_weight(deathWeight.getEditText().getText().toString());
        // maset is set only at the very end, which is what lets onClick treat a non-null value as
        // "all checks passed".
        maset = gson.toJson(pigDieMaster);
        List<PigDieDetailEntity> list = new ArrayList<PigDieDetailEntity>();
        list.add(pigDieDetail);
        details = gson.toJson(list);
    }

    private String maset;
    private String details;
    /**
     * Builds update JSON in which each field takes the new input when present and otherwise keeps
     * infoBean's value. For example, an empty weight field sends infoBean.getZ_weight(). Farmer,
     * contract and batch fields prefer masterBean when a new farmer was chosen. The date, number
     * and remarks use the same empty-field fallback, and the spinner fields fall back when
     * spinnerCompare reports no choice.
     */
    private void changeDate() {

        PigDieMasterEntity pigDieMaster = new PigDieMasterEntity();
        pigDieMaster.setZ_seedling_zc_nm("");
        pigDieMaster.setZ_seedling_zc_id("");
        pigDieMaster.setM_org_id(infoBean.getM_org_id());
        pigDieMaster.setZ_contract_no(masterBean!=null?masterBean.getZ_contract_no():infoBean.getZ_contract_no());
        pigDieMaster.setZ_dorm_nm(masterBean!=null?masterBean.getZ_dorm_nm():infoBean.getZ_dorm_nm());
        pigDieMaster.setZ_dorm(masterBean!=null?masterBean.getZ_dorm_id():infoBean.getZ_dorm());
        pigDieMaster.setZ_batch_nm(masterBean!=null?masterBean.getZ_batch_nm():infoBean.getZ_batch_nm());

        pigDieMaster.setZ_contract_id(masterBean!=null?masterBean.getZ_contract_id():infoBean.getZ_contract_id());//contract ID
        pigDieMaster.setZ_batch(masterBean!=null?masterBean.getZ_batch_id():infoBean.getZ_batch());
        pigDieMaster.setZ_zxr(infoBean.getZ_zxr());
        pigDieMaster.setZ_jz(infoBean.getZ_jz());
        String weight = deathWeight.getEditText().getText().toString();
        pigDieMaster.setZ_weight(!TextUtils.isEmpty(weight)?weight:infoBean.getZ_weight());
        // The same spinnerCompare test that onClick rejects as "not chosen" picks the stored value
        // here.
        pigDieMaster.setZ_die_mode(spinnerCompare(deathHandling)?infoBean.getZ_die_mode():deathHandlingId1);
        pigDieMaster.setZ_if_batch("9");
        // The master's id_key is the record's vou_id, which is how the server knows which record
        // to update.
        pigDieMaster.setId_key(infoBean.getVou_id());//主ID
        pigDieMaster.setZ_record_num(infoBean.getZ_record_num());
        pigDieMaster.setZ_die_type(spinnerCompare(deathType)?infoBean.getZ_die_type():deathTypeId);
        pigDieMaster.setZ_7day("0");
        pigDieMaster.setAudit_mark(infoBean.getAudit_mark());
        pigDieMaster.setZ_zxr_nm(infoBean.getZ_zxr_nm());
        pigDieMaster.setZ_ril("");
        pigDieMaster.setZ_if_group("3");
        pigDieMaster.setZ_pig_type(infoBean.getZ_pig_type());

        String number = deathNum.getEditText().getText().toString();
        String death_date = dateTextView.getTextView().getText().toString();
        pigDieMaster.setZ_number(TextUtils.isEmpty(number)?infoBean.getZ_number():number);
        pigDieMaster.setZ_die_date(TextUtils.isEmpty(death_date)?infoBean.getZ_die_date():death_date);
        pigDieMaster.setZ_org_nm(infoBean.getZ_org_nm());
        pigDieMaster.setZ_org_id(infoBean.getZ_org_id());

        String rems = deathRems.getEditText().getText().toString();
        pigDieMaster.setZ_rems(TextUtils.isEmpty(rems)?infoBean.getZ_rems():rems);

        // Relies on locationBean having been filled by setData or by the map screen; the Baidu
        // coordinates are converted back to GPS84 for storage.
        GPS gps84 = GPSConverterUtils.bd09_To_Gps84(Double.valueOf(locationBean.getLatitude()), Double.valueOf(locationBean.getLongitude()));
        pigDieMaster.setFlatitude(""+gps84.getLat());
        pigDieMaster.setFlongitude(""+gps84.getLon());

        PigDieDetailEntity pigDieDetail = new PigDieDetailEntity();
        // The detail keeps its own stored id_key and also carries vou_id, tying it to the master
        // record being updated.
        pigDieDetail.setId_key(infoBean.getId_key());

        pigDieDetail.setZ_die_cause(spinnerCompare(deathCause)?infoBean.getZ_die_cause():deathCauseId);
        pigDieDetail.setZ_die_cause_nm(spinnerCompare(deathCause)?infoBean.getZ_die_cause_nm():((Dict)deathCause.getSpinner().getSelectedItem()).getText());
        pigDieDetail.setZ_die_type(spinnerCompare(deathType)?infoBean.getZ_die_type():deathTypeId);
        pigDieDetail.setZ_die_type_nm(spinnerCompare(deathType)?infoBean.getZ_die_type_nm():((Dict)deathType.getSpinner().getSelectedItem()).getText());
        pigDieDetail.setZ_number(TextUtils.isEmpty(number)?infoBean.getZ_number():number);
        pigDieDetail.setZ_xb_weight(TextUtils.isEmpty(weight)?infoBean.getZ_weight():weight);
        pigDieDetail.setVou_id(infoBean.getVou_id());

        Gson gson = new Gson();
        maset = gson.toJson(pigDieMaster);
        List<PigDieDetailEntity> list = new ArrayList<PigDieDetailEntity>();
        list.add(pigDieDetail);
        details = gson.toJson(list);
    }

    @Override
    public void getDataFormServer(BaseEntity entity, int action) {
        super.getDataFormServer(entity,action);
        switch (action){
            // Action 5 comes back once the dictionaries are loaded: the spinners are filled, and
            // in edit mode the record's type, cause and handling choices are selected again now
            // that the lists exist.
            case 5:
                setSpinnerView(deathType.getSpinner(),getDeathType());
                setSpinnerView(deathCause.getSpinner(),getDieCause());
                setSpinnerView(deathHandling.getSpinner(),getDealMode());
                if(openType==2&&infoBean!=null){
                    chooseDefaultSp(deathType.getSpinner(),getDeathType(),infoBean.getZ_die_type());
                    chooseDefaultSp(deathCause.getSpinner(),getDieCause(),infoBean.getZ_die_cause());
                    chooseDefaultSp(deathHandling.getSpinner(),getDealMode(),infoBean.getZ_die_mode());
                }
                break;
        }
    }

    @Override
    public void onSuccess(String response, String tag) {
        Gson gson = new Gson();
        switch (tag) {
            case "add":
                BaseNewEntity baseEntity = gson.fromJson(response,BaseNewEntity.class);
                if(baseEntity==null) return;
                // On success the new record's id from the reply is used to upload the pictures,
                // then the screen closes with RESULT_OK; the server message is shown in both
                // outcomes.
                if(baseEntity.flag.equals("true")) {
                    uploadpic(baseEntity.getId_key());
                    setResult(RESULT_OK);
                    finish();
                }
                ToastUtils.showShort(this, baseEntity.getMessage());
                break;
            case "update":
                BaseNewEntity result = gson.fromJson(response,BaseNewEntity.class);
                if(result==null) return;
                if(result.flag.equals("true")){
                    // Pictures for an edited record are uploaded under infoBean.getMainid(), and
                    // no message is shown for this tag.
                    uploadpic(infoBean.getMainid());
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case "queryPic":
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Each element of "info" becomes an ImageItem holding its id_key (used later
                    // for deletion) and its f_pic_url.
                    if("true".equals(jsonObject.getString("flag"))){
                        JSONArray array = jsonObject.getJSONArray("info");
                        for(int i=0;i<array.length();i++){
                            JSONObject jsonObject1 = (JSONObject)array.get(i);
                            ImageItem bean = new ImageItem();
                            bean.setPic_id_key( jsonObject1.getString("id_key"));
                            bean.setZ_pic_url( jsonObject1.getString("f_pic_url"));
                            imagesItemList.add(bean);
                        }
                    }
                    // Runs even when the flag is not "true"; on a JSONException any items already
                    // added stay in the list, but the grid is not refreshed.
                    imageAddAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onFail(String response, String tag) {

    }
    /**
     * 地图界面
     */
    private LocationBean locationBean;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The map screen's location is accepted together with RESULT_CANCELED; with no data the
        // previous location and coordinate text are kept.
        if (requestCode == 1 && resultCode == RESULT_CANCELED ) {
           if(data == null) return;
            locationBean = (LocationBean) data.getSerializableExtra("LocationBean");
            mel_str_lng.getTextView().setText(locationBean.getLongitude());
            mel_str_lat.getTextView().setText(locationBean.getLatitude());
        }
        if (requestCode == 0 && resultCode == RESULT_OK) {
            if (data != null) {
                // The chosen farmer replaces any earlier choice and is read later by buildDate and
                // changeDate.
                masterBean = (MyFarmEntity2.InfoBean) data.getSerializableExtra("key_entity");
                String z_dorm_nm = masterBean.getZ_dorm_nm();
                farmerName.getTextView().setText(z_dorm_nm);
            }
        }
        //拍照
        List<ImageItem> list = PhotoUtils.getInstance().HandlePic(this, resultCode, requestCode, path, data);
        // HandlePic receives every result along with the stored photo path, and any items it
        // returns are appended to the shared list and shown.
        if(list.size()>0) {
            imagesItemList.addAll(list);
            imageAddAdapter.notifyDataSetChanged();
        }
    }
}
