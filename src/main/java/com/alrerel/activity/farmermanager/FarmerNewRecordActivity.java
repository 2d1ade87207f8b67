/*
 * Form for creating or editing a farmer development record, with photo attachments and a map
 * location. An openType of 2 together with a "farmer_key" record from the intent means edit mode:
 * setData pre-fills the fields and dictionary spinners from that record, and queryPic loads its
 * existing photos. Save checks the required fields, then saveParam builds a JSON "master" payload
 * for the save or update endpoint. getDataFormServer then uploads the photos against the returned
 * or existing record id. Coordinates are shown in Baidu form and converted to GPS form when saved.
 */
package com.alrerel.activity.farmermanager;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.alrerel.activity.NewRecordActivity;
import com.alrerel.adapter.ImageAddAdapter;
import com.alrerel.bean.AddResultInfo;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.FarmerDevelopmentEntity;
import com.alrerel.bean.GPS;
import com.alrerel.bean.ImageItem;
import com.alrerel.bean.LocationBean;
import com.alrerel.bean.MyBaseEntity;
import com.alrerel.bean.PigFarmSearchEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.method.Constants;
import com.alrerel.method.Dict;
import com.alrerel.method.func;
import com.alrerel.xcc.NetUtils;
import com.alrerel.xcc.RetrofitManager;
import com.alrerel.xcc.utils.PhotoUtils;
import com.alrerel.xcc.utils.ReferUtils;
import com.utils.GPSConverterUtils;
import com.utils.MapUtils;
import com.zhuok.alrerel.R;
import com.zhy.view.MineEdLlView;
import com.zhy.view.MineTitleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 养户开发
 */

public class FarmerNewRecordActivity extends NewRecordActivity implements
        View.OnClickListener, NetUtils.OnDataListener {


    private MineTitleView mine_title;
    private MineEdLlView mel_apply_record_date;
    private MineEdLlView mel_farmer_name;
    private MineEdLlView mel_id_card_num;
    private MineEdLlView mel_farm_address;
    private MineEdLlView mel_contact_information;
    private MineEdLlView mel_pig_farm_construction;
    private MineEdLlView mel_pre_scale;
    private MineEdLlView mel_farm_ownership;
    private MineEdLlView mel_feeding_management;
    private MineEdLlView mel_construction_fund;
    private MineEdLlView mel_farm_area;
    private MineEdLlView mel_land_use_state;
    private MineEdLlView mel_rems;
    private TextView breed_save;
    private MineEdLlView mel_lat;
    private MineEdLlView mel_lng;
    /**
     * Path of the photo being taken, set by PhotoUtils's onTake callback and handed back to
     * HandlePic in onActivityResult.
     */
    private String path;
    /**
     * Location behind the latitude and longitude fields, in Baidu coordinates; saveParam parses
     * its strings and converts them to GPS.
     */
    private LocationBean locationBean;
    private String curDate;
    private MineEdLlView mel_farmer_base;
    /**
     * Base picked in the search screen; it stays null until the user picks one, and once set it
     * overrides the stored organisation on save.
     */
    private PigFarmSearchEntity pig_farm;

    private RecyclerView recyclerView;
    private ImageAddAdapter imageAddAdapter;
    /**
     * Shared with ImageAddAdapter and PhotoUtils; existing server photos and newly taken ones both
     * go into this list.
     */
    private List<ImageItem> imagesItemList = new ArrayList<>();
    /**
     * Record being edited, read from the "farmer_key" extra; null when creating.
     */
    private FarmerDevelopmentEntity.InfoBean updateItem;

    @Override
    public void setLayout() {
        super.setLayout();
        setContentView(R.layout.activity_farmer_newrecord);
        // Defaults to -1 when the extra is absent; only the value 2 switches the screen into edit
        // mode.
        openType = getIntent().getIntExtra("openType", -1);
        updateItem = (FarmerDevelopmentEntity.InfoBean) getIntent().getSerializableExtra("farmer_key");
    }

    @Override
    public void initViews() {
        super.initViews();
        mel_farmer_base = (MineEdLlView) findViewById(R.id.mel_farmer_base);

        mine_title = (MineTitleView) findViewById(R.id.mine_title);
        mel_apply_record_date = (MineEdLlView) findViewById(R.id.mel_apply_record_date);
        mel_farmer_name = (MineEdLlView) findViewById(R.id.mel_farmer_name);
        mel_id_card_num = (MineEdLlView) findViewById(R.id.mel_id_card_num);
        mel_farm_address = (MineEdLlView) findViewById(R.id.mel_farm_address);
        mel_contact_information = (MineEdLlView) findViewById(R.id.mel_contact_information);
        mel_pig_farm_construction = (MineEdLlView) findViewById(R.id.mel_pig_farm_construction);
        mel_pre_scale = (MineEdLlView) findViewById(R.id.mel_pre_scale);
        mel_farm_ownership = (MineEdLlView) findViewById(R.id.mel_farm_ownership);
        mel_feeding_management = (MineEdLlView) findViewById(R.id.mel_feeding_management);
        mel_construction_fund = (MineEdLlView) findViewById(R.id.mel_construction_fund);
        mel_farm_area = (MineEdLlView) findViewById(R.id.mel_farm_area);
        mel_land_use_state = (MineEdLlView) findViewById(R.id.mel_land_use_state);
        mel_rems = (MineEdLlView) findViewById(R.id.mel_rems);
        breed_save = (TextView) findViewById(R.id.breed_save);
        mel_lat = (MineEdLlView) findViewById(R.id.mel_lat);
        mel_lng = (MineEdLlView) findViewById(R.id.mel_lng);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // Three photo thumbnails per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        imageAddAdapter = new ImageAddAdapter(this, R.layout.item_image_add, imagesItemList, 9);
        recyclerView.setAdapter(imageAddAdapter);
        // Nested scrolling is off so the grid moves with the surrounding page rather than
        // scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void addEvent() {
        super.addEvent();

        //入口相关代码
        if (openType == 2) {
            mine_title.setTitleName("修改养户开发");

            //查询图片的处理
            if (updateItem != null) {
                // Existing photos are fetched only in edit mode with a record present; the reply
                // arrives in onSuccess under the "queryPic" tag.
                queryPic(updateItem.getId_key());
            }
        }

        breed_save.setOnClickListener(this);
        mel_lat.setOnClickListener(this);
        mel_lng.setOnClickListener(this);
        mel_farmer_base.setOnClickListener(this);

        // Numeric keyboard for the phone field.
        mel_contact_information.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        mel_apply_record_date.getTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is given today's date, computed in setData.
                setDateView(mel_apply_record_date, curDate);
            }
        });

        // PhotoUtils is bound to the same adapter and list, so the photos it adds show in the
        // grid; its delete callback hands a picture id to deletePic, which sends it to the server
        // at once.
        PhotoUtils.getInstance().init(this, imageAddAdapter, imagesItemList, new PhotoUtils.OnPhotoClickListener() {
            @Override
            public void onDelete(String picIdkey) {
                deletePic(picIdkey);//在此删除
            }

            @Override
            public void onTake(String path) {
                // Kept so onActivityResult can pass the camera file path to HandlePic.
                FarmerNewRecordActivity.this.path = path;
            }
        });

    }

    /*
    * 在此查询附件信息
    * */
    protected void queryPic(String zDataIdkey) {
        HashMap<String, String> param = new HashMap<>();
        // The record id goes out as vou_id, along with the session token.
        param.put("vou_id", zDataIdkey);
        param.put("session_key", func.getToken());
        NetUtils.getInstance().onStart(FarmerNewRecordActivity.this,
                RetrofitManager.getClientService()
                        .yhglQueryPicInfos(param), FarmerNewRecordActivity.this, "queryPic");
    }

    /*
    * 在此上传图片
    * */
    protected void uploadpicNew(String zDataIdkey) {
        // PhotoUtils builds the upload fields from imagesItemList under the "yanghu_base" key; an
        // empty map means there is nothing to upload, so no request is made.
        Map<String, String> param = PhotoUtils.getInstance().getPicUploadMap(zDataIdkey, imagesItemList, "yanghu_base");
        if (param.size() != 0) {
            // The reply comes back tagged "uploadpic", which onSuccess does not process.
            NetUtils.getInstance().onStart(FarmerNewRecordActivity.this,
                    RetrofitManager.getClientService()
                            .yhglUploadPictures(param), FarmerNewRecordActivity.this, "uploadpic");
        }
    }

    /*
    * 在此删除图片信息
    * */
    protected void deletePic(String zId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("pic_id", zId);
        param.put("session_key", func.getToken());
        // The reply comes back tagged "deletePic", which onSuccess does not process.
        NetUtils.getInstance().onStart(FarmerNewRecordActivity.this,
                RetrofitManager.getClientService()
                        .yhglDeletePictures(param), FarmerNewRecordActivity.this, "deletePic");
    }

    @Override
    public void setData() {
        super.setData();

        // 获取当前的时间
        curDate = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
        // This sets the date on the text view: the stored date when editing, else today. Further
        // down, the edit text of the same field is filled from updateItem too.
        mel_apply_record_date.getTextView().setText(updateItem != null && !TextUtils.isEmpty(updateItem.getZ_date())
                ? updateItem.getZ_date() : curDate);//申请记录时间

        // 百度地图经纬度的处理
        locationBean = new LocationBean();
        // A fresh LocationBean has no coordinates, so in new-record mode both fields start empty,
        // with null shown as "".
        mel_lat.getTextView().setText(locationBean.getLatitude() == null ? "" : locationBean.getLatitude());
        mel_lng.getTextView().setText(locationBean.getLongitude() == null ? "" : locationBean.getLongitude());

        // 猪场建设(字典，必填项)
        setSpinnerView(mel_pig_farm_construction.getSpinner(),
                getBaseTypeList(Constants.CONSTRUCTION_BUILD,
                        getString(R.string.please_choose_pig_build)),
                updateItem == null ? "" : updateItem.getZ_build_state(),
                openType);

        // 猪场权属（字典，必填项）
        setSpinnerView(mel_farm_ownership.getSpinner(),
                getBaseTypeList(Constants.FARM_OWNERSHIP,
                        getString(R.string.please_choose_ownership)),
                updateItem == null ? "" : updateItem.getZ_ownership(),
                openType);

        // 饲养管理（字典，必填项）
        setSpinnerView(mel_feeding_management.getSpinner(),
                getBaseTypeList(Constants.FEEDING_MANAGEMENT,
                        getString(R.string.please_choose_feeding_management)),
                updateItem == null ? "" : updateItem.getZ_feed_state(),
                openType);

        // 建设资金（字典，必填项）
        setSpinnerView(mel_construction_fund.getSpinner(),
                getBaseTypeList(Constants.FUND_CONSTRUCTION,
                        getString(R.string.please_choose_contruction_fund)),
                updateItem == null ? "" : updateItem.getZ_capital(),
                openType);

        //农场面积(字典，必填项)
        setSpinnerView(mel_farm_area.getSpinner(),
                getBaseTypeList(Constants.FARM_AREA,
                        getString(R.string.please_choose_farm_area)),
                updateItem == null ? "" : updateItem.getZ_area_state(),
                openType);

        //土地使用情况(字典，必填项)
        setSpinnerView(mel_land_use_state.getSpinner(),
                getBaseTypeList(Constants.LAND_USE_SITUATION,
                        getString(R.string.please_choose_land_use)),
                updateItem == null ? "" : updateItem.getZ_land_use(),
                openType);

        // In edit mode the record's stored GPS coordinates are converted to Baidu coordinates for
        // display; saveParam converts them back to GPS, so unchanged coordinates go through both
        // conversions on save.
        if (openType == 2) {
            //经纬度信息的转换
            LatLng baiduLatLng = MapUtils.gpsToBaidu(new LatLng(Double.valueOf(updateItem.getZ_latitude()),
                    Double.valueOf(updateItem.getZ_longitude())));
            Log.e("gpsToBaidu", "onReceiveLocation: " + baiduLatLng.latitude + "," + baiduLatLng.longitude);

            if (locationBean == null) {
                locationBean = new LocationBean();
            }
            // Stored as strings, because the fields and saveParam read them as text.
            locationBean.setLongitude("" + baiduLatLng.longitude);
            locationBean.setLatitude("" + baiduLatLng.latitude);

            mel_lat.getTextView().setText(locationBean.getLatitude());
            mel_lng.getTextView().setText(locationBean.getLongitude());
        }

        // Each field gets the record's value in edit mode, or empty text when creating.
        mel_farmer_base.getTextView().setText(updateItem == null ? "" : updateItem.getZ_org_nm());
        mel_farmer_name.getEditText().setText(updateItem == null ? "" : updateItem.getZ_name());
        mel_id_card_num.getEditText().setText(updateItem == null ? "" : updateItem.getZ_idcard());
        mel_farm_address.getEditText().setText(updateItem == null ? "" : updateItem.getZ_address());
        mel_contact_information.getEditText().setText(updateItem == null ? "" : updateItem.getZ_tel());
        mel_pre_scale.getEditText().setText(updateItem == null ? "" : updateItem.getZ_scale());
        mel_apply_record_date.getEditText().setText(updateItem == null ? "" : updateItem.getZ_date());
        // The remarks field is filled from audit_mark_nm, and saveParam writes it back into the
        // same property.
        mel_rems.getEditText().setText(updateItem == null ? "" : updateItem.getAudit_mark_nm());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 carries a LocationBean back; a return with no data ends here and also
        // skips the photo handling below.
        if (requestCode == 1) {
            if (null == data) {
                return;
            }

            // The whole location is replaced by the returned bean, which is what saveParam
            // converts later.
            locationBean = (LocationBean) data.getSerializableExtra("LocationBean");
            mel_lat.getTextView().setText(locationBean.getLatitude());
            mel_lng.getTextView().setText(locationBean.getLongitude());

        } else if (requestCode == 2) {
            if (null == data) {
                return;
            }
            // Request code 2 matches the code onClick passes to jumpSearchActivity; the chosen
            // base is kept for saveParam and its name is shown.
            pig_farm = (PigFarmSearchEntity) data.getExtras().getSerializable("pig_farm");
            mel_farmer_base.getTextView().setText(pig_farm.getZ_dept_nm());
        }

        // Runs for every result that gets this far, including codes 1 and 2 with data; HandlePic
        // works from the codes, the camera path and the data, and any items it returns are
        // appended to the grid.
        List<ImageItem> item = PhotoUtils.getInstance().HandlePic(this, resultCode, requestCode, path, data);
        if (item.size() > 0) {
            imagesItemList.addAll(item);
            imageAddAdapter.notifyDataSetChanged();
        }

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.breed_save:
                //数据检测
                if (!isFilled(mel_pig_farm_construction, getString(R.string.please_choose_pig_build))
                        || !isFilled(mel_farm_ownership, getString(R.string.please_choose_ownership))
                        || !isFilled(mel_feeding_management, getString(R.string.please_choose_feeding_management))
                        || !isFilled(mel_construction_fund, getString(R.string.please_choose_contruction_fund))
                        || !isFilled(mel_farm_area, getString(R.string.please_choose_farm_area))
                        || !isFilled(mel_land_use_state, getString(R.string.please_choose_land_use))
                        || !isFilled(mel_farmer_base, "")
                        || !isFilled(mel_farmer_name, "")
                        || !isFilled(mel_id_card_num, "")
                        || !isFilled(mel_farm_address, "")
                        || !isFilled(mel_contact_information, "")
                        || !isFilled(mel_pre_scale, "")
                        || TextUtils.isEmpty(locationBean.getLongitude())
                        || TextUtils.isEmpty(locationBean.getLatitude())
                        ) {
                    Toast.makeText(this, "必填项不能为空", Toast.LENGTH_LONG).show();
                    return;
                }

                // Request code 29 marks an update and 22 a new record; getDataFormServer uses them
                // to choose which id the photos are uploaded against.
                if (openType == 2) {
                    presenter.getObject("yhgl/YhDevelopAppController/updateDevelopInfo",
                            new MyBaseEntity(), saveParam(), 29);
                } else {
                    presenter.getObject("yhgl/YhDevelopAppController/saveDevelopInfo",
                            new MyBaseEntity(), saveParam(), 22);
                }
                break;

            case R.id.mel_farmer_base:// 养户基地
                // Opens the base search; the pick comes back in onActivityResult with request code
                // 2.
                ReferUtils.getInstance()
                        .jumpSearchActivity(FarmerNewRecordActivity.this, "FARMER_BASE", 2);
                break;

            case R.id.mel_lat:// 跳转地图界面
                // Both coordinate fields open the same map screen with the current location.
                MapActivity.jumpEnter(locationBean, FarmerNewRecordActivity.this);
                break;
            case R.id.mel_lng:// 跳转地图界面
                MapActivity.jumpEnter(locationBean, FarmerNewRecordActivity.this);
                break;
        }
    }

    // 返回false表示该项未填写
    private boolean isFilled(MineEdLlView mel_temp, String defaultStr) {
        // text_type 3 is checked through the edit text, 4 through the text view and 5 through the
        // spinner's selected Dict; any other type counts as filled. A spinner fails only when the
        // selected entry's text equals defaultStr, e.g. the placeholder that getBaseTypeList puts
        // at the head of the list.
        switch (mel_temp.getText_type()) {
            case 3:
                if (TextUtils.isEmpty(mel_temp.getEditText().getText().toString())) {
                    return false;
                }
                break;
            case 4:
                if (TextUtils.isEmpty(mel_temp.getTextView().getText().toString())) {
                    return false;
                }
                break;
            case 5:
                Dict dic = (Dict) mel_temp.getSpinner().getSelectedItem();
                if (dic.getText().equals(defaultStr)) {
                    return false;
                }
                break;

            default:
                break;
        }

        return true;
    }

    private Map<String, String> saveParam() {
        Map<String, String> param = new HashMap<>();
        Gson gson = new Gson();

        // Screen coordinates are Baidu BD-09 values held as strings; they are parsed and converted
        // to GPS before saving.
        GPS mGPS = GPSConverterUtils.bd09_To_Gps84(Double.valueOf(locationBean.getLatitude()), Double.valueOf(locationBean.getLongitude()));
        Log.e("bd09_To_Gps84", "onReceiveLocation: " + mGPS.getLat() + "," + mGPS.getLon());

        UserInfo userInfo = func.getUserInfo();

        // Edit mode changes updateItem itself, so the record from the intent carries the new
        // values and its id into the payload.
        if (openType == 2) {
            //设置属性
            updateItem.setZ_name(mel_farmer_name.getEditText().getText().toString());
            updateItem.setZ_idcard(mel_id_card_num.getEditText().getText().toString());
            updateItem.setZ_address(mel_farm_address.getEditText().getText().toString());
            updateItem.setZ_tel(mel_contact_information.getEditText().getText().toString());
            // Spinners save the selected Dict's id, not its displayed text.
            updateItem.setZ_build_state(((Dict) mel_pig_farm_construction.getSpinner().getSelectedItem()).getId());
            updateItem.setZ_ownership(((Dict) mel_farm_ownership.getSpinner().getSelectedItem()).getId());
            updateItem.setZ_feed_state(((Dict) mel_feeding_management.getSpinner().getSelectedItem()).getId());
            updateItem.setZ_capital(((Dict) mel_construction_fund.getSpinner().getSelectedItem()).getId());
            updateItem.setZ_area_state(((Dict) mel_farm_area.getSpinner().getSelectedItem()).getId());
            updateItem.setZ_land_use(((Dict) mel_land_use_state.getSpinner().getSelectedItem()).getId());
            updateItem.setZ_scale(mel_pre_scale.getEditText().getText().toString());
            // The organisation id comes from the picked base if there is one, then from the
            // logged-in user, and is otherwise empty.
            updateItem.setM_org_id(pig_farm == null ? (userInfo == null ? "" : userInfo.getM_org_id()) : pig_farm.getZ_org_id());

            updateItem.setZ_latitude(mGPS.getLat() + "");
            updateItem.setZ_longitude(mGPS.getLon() + "");
            // Without a new pick, the record keeps its stored base id and name.
            updateItem.setZ_org_id(pig_farm != null ? pig_farm.getId_key() : updateItem.getZ_org_id());
            updateItem.setZ_org_nm(pig_farm != null ? pig_farm.getZ_dept_nm() : updateItem.getZ_org_nm());

            updateItem.setAudit_mark_nm(mel_rems.getEditText().getText().toString());
            // The date is read from the text view, which setData fills with the stored date when
            // one exists, not from the edit text.
            updateItem.setZ_date(mel_apply_record_date.getTextView().getText().toString());

            updateItem.setZ_opt_id(updateItem.getZ_opt_id());


            // The whole record is serialised with Gson as the "master" field.
            param.put("master", gson.toJson(updateItem));
        } else {
            // New-record mode builds a fresh bean; the updateItem fallbacks below apply only if a
            // record was passed without openType 2.
            FarmerDevelopmentEntity.InfoBean itemPio = new FarmerDevelopmentEntity.InfoBean();

            itemPio.setZ_name(mel_farmer_name.getEditText().getText().toString());
            itemPio.setZ_idcard(mel_id_card_num.getEditText().getText().toString());
            itemPio.setZ_address(mel_farm_address.getEditText().getText().toString());
            itemPio.setZ_tel(mel_contact_information.getEditText().getText().toString());
            itemPio.setZ_build_state(((Dict) mel_pig_farm_construction.getSpinner().getSelectedItem()).getId());
            itemPio.setZ_ownership(((Dict) mel_farm_ownership.getSpinner().getSelectedItem()).getId());
            itemPio.setZ_feed_state(((Dict) mel_feeding_management.getSpinner().getSelectedItem()).getId());
            itemPio.setZ_capital(((Dict) mel_construction_fund.getSpinner().getSelectedItem()).getId());
            itemPio.setZ_area_state(((Dict) mel_farm_area.getSpinner().getSelectedItem()).getId());
            itemPio.setZ_land_use(((Dict) mel_land_use_state.getSpinner().getSelectedItem()).getId());
            itemPio.setZ_scale(mel_pre_scale.getEditText().getText().toString());
            itemPio.setM_org_id(pig_farm == null ? (userInfo == null ? "" : userInfo.getM_org_id()) : pig_farm.getZ_org_id());
            itemPio.setZ_latitude(mGPS.getLat() + "");
            itemPio.setZ_longitude(mGPS.getLon() + "");
            itemPio.setZ_org_id(updateItem != null ? updateItem.getZ_org_id() : pig_farm.getId_key());
            itemPio.setZ_org_nm(updateItem != null ? updateItem.getZ_org_nm() : pig_farm.getZ_dept_nm());

            itemPio.setAudit_mark_nm(updateItem != null ? updateItem.getAudit_mark_nm() : mel_rems.getEditText().getText().toString());
            itemPio.setZ_date(updateItem != null ? updateItem.getZ_date() : mel_apply_record_date.getTextView().getText().toString());
            itemPio.setZ_opt_id(updateItem != null ? updateItem.getZ_opt_id() : (userInfo == null ? "" : userInfo.getId()));
            // New records start with audit mark "0" and an empty id and record number.
            itemPio.setAudit_mark(updateItem != null ? updateItem.getAudit_mark() : "0");
            itemPio.setId_key(updateItem != null ? updateItem.getId_key() : "");
            itemPio.setZ_record_num(updateItem != null ? updateItem.getZ_record_num() : "");
            // Developer and operator are the logged-in user, and are empty when no user is stored.
            itemPio.setZ_developer_id(userInfo == null ? "" : userInfo.getId_key());
            itemPio.setZ_developer_nm(userInfo == null ? "" : userInfo.getZ_name());
            itemPio.setZ_opt_nm(userInfo == null ? "" : userInfo.getZ_name());
            itemPio.setZ_opt_id(userInfo == null ? "" : userInfo.getId_key());
            // Outside the JSON, the user's organisation and z_dj_jc value are sent as separate
            // fields.
            param.put("z_org_id", userInfo == null ? "" : userInfo.getZ_org_id());
            param.put("master", gson.toJson(itemPio));
            param.put("z_dj_jc", userInfo == null ? "" : userInfo.getZ_dj_jc());
        }


        return param;
    }

    @Override
    public void getDataFormServer(BaseEntity information, int requestCode) {
        super.getDataFormServer(information, requestCode);
        // Every reply is cast to MyBaseEntity, matching the entity both the save and the update
        // requests were sent with.
        myBaseEntity = (MyBaseEntity) information;
        if (requestCode == 22) {
            // A new record's photos are uploaded against the id_key returned by the save call.
            uploadpicNew(myBaseEntity.id_key);//在此提交附件信息
        } else if (requestCode == 29) {
            if (updateItem != null) {
                // An update uploads against the record's existing id.
                uploadpicNew(this.updateItem.getId_key());//在此提交附件信息
            }
        }
    }

    @Override
    protected void updateResultToActivity() {

    }

    @Override
    protected void addResultToActivity(AddResultInfo.AddResultInfoItem info) {

    }


    @Override
    public void onSuccess(String result, String tag) {
        // Only the "queryPic" reply is processed; the upload and delete replies fall to the
        // default branch.
        switch (tag) {
            case "queryPic":
                try {
                    JSONObject json = new JSONObject(result);
                    String flag = json.getString("flag");
                    // Each entry in info becomes an ImageItem holding its server id and URL,
                    // appended after any photos already in the list. A flag other than "true" adds
                    // nothing but still refreshes the grid.
                    if ("true".equals(flag)) {
                        JSONArray shipArray = json.getJSONArray("info");
                        for (int i = 0; i < shipArray.length(); i++) {
                            JSONObject tempObj = (JSONObject) shipArray.get(i);
                            ImageItem imageItem = new ImageItem();
                            imageItem.setPic_id_key(tempObj.getString("id_key"));
                            imageItem.setZ_pic_url(tempObj.getString("f_pic_url"));
                            imagesItemList.add(imageItem);
                        }
                    }

                    imageAddAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // Malformed JSON is only printed, and the grid is left as it was.
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onFail(String errorMsg, String tag) {

    }


}
