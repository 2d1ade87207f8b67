/*
 * Edits one patrol record, either creating it (openType == 1) or updating the record passed under
 * "key_pig_die". setLayout reads openType, loads the record and queries its pictures; setData then
 * fills the form from that record, or with eight default ratings of "优". The farmer comes from a
 * search screen (request code 2) and the position from MapActivity (request code 1), both through
 * onActivityResult; photos go through PhotoUtils into imagesItemList. Saving builds the record in
 * initMap, converting Baidu coordinates back to GPS84, and sends it as JSON under the tag "add" or
 * "update". On success, onSuccess uploads the photos under the record id, sets RESULT_OK and
 * finishes.
 */
package com.alrerel.activity.farmermanager;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.alrerel.activity.NewRecordActivity;
import com.alrerel.adapter.ImageAddAdapter;
import com.alrerel.bean.AddResultInfo;
import com.alrerel.bean.BaseNewEntity;
import com.alrerel.bean.FarmTourEntity;
import com.alrerel.bean.GPS;
import com.alrerel.bean.ImageItem;
import com.alrerel.bean.LocationBean;
import com.alrerel.bean.TourEvaEntity;
import com.alrerel.bean.TourRecordEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.method.DateUtils;
import com.alrerel.method.func;
import com.alrerel.xcc.NetUtils;
import com.alrerel.xcc.RetrofitManager;
import com.alrerel.xcc.utils.PhotoUtils;
import com.alrerel.xcc.utils.ReferUtils;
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

public class TourRecordNewActivity extends NewRecordActivity implements View.OnClickListener, NetUtils.OnDataListener {
    protected String mEndDate = DateUtils.getTodayOfMonth();
    private ImageAddAdapter imageAddAdapter;
    /**
     * This list is shared by imageAddAdapter, PhotoUtils, the "queryPic" reply and uploadpic, so
     * all photo changes must go through it.
     */
    private List<ImageItem> imagesItemList = new ArrayList<>();
    private RecyclerView rv_pic;
    /**
     * Camera file path set by PhotoUtils' onTake and passed to HandlePic in onActivityResult.
     */
    private String path;
    private BaseQuickAdapter<TourEvaEntity, BaseViewHolder> item_evaluationBaseQuickAdapter;
    private RecyclerView rv_en_evaluation;
    private MineTitleView mine_title;
    private MineEdLlView mine_farmer_name;
    private MineEdLlView mel_contract_no;
    private MineEdLlView mel_family_code;
    private MineEdLlView mel_str_lng;
    private MineEdLlView mel_str_lat;
    private MineEdLlView farm_rems;
    /**
     * The record being edited. initMap creates it for a new record; otherwise it comes from the
     * intent in setLayout, which runs before setData reads it.
     */
    private TourRecordEntity.InfoBean infoBean;
    private TextView breed_save;
    /**
     * Holds Baidu coordinates as strings. Saving is refused while it is null.
     */
    private LocationBean locationBean;
    /**
     * The farmer picked in the search screen in this session. A new record can't be saved without
     * one.
     */
    private FarmTourEntity farmTourEntity;
    private RadioGroup rg_xctype;

    @Override

    public void initViews() {
        super.initViews();
        rv_pic = (RecyclerView) findViewById(R.id.rv_pic);
        rv_en_evaluation = (RecyclerView) findViewById(R.id.rv_en_evaluation);
        mine_title = (MineTitleView) findViewById(R.id.mine_title);
        mel_contract_no = (MineEdLlView) findViewById(R.id.mel_contract_no);
        mel_family_code = (MineEdLlView) findViewById(R.id.mel_family_code);
        mine_farmer_name = (MineEdLlView) findViewById(R.id.mine_farmer_name);
        mel_str_lng = (MineEdLlView) findViewById(R.id.mel_str_lng);
        mel_str_lat = (MineEdLlView) findViewById(R.id.mel_str_lat);
        farm_rems = (MineEdLlView) findViewById(R.id.farm_rems);
        rg_xctype = (RadioGroup) findViewById(R.id.rg_xctype);
        breed_save = (TextView) findViewById(R.id.breed_save);
        rv_pic.setLayoutManager(new GridLayoutManager(this, 3));
        imageAddAdapter = new ImageAddAdapter(this, R.layout.item_image_add, imagesItemList, 9);
        rv_pic.setAdapter(imageAddAdapter);
        rv_pic.setNestedScrollingEnabled(false);
        rv_en_evaluation.setLayoutManager(new LinearLayoutManager(this));
        item_evaluationBaseQuickAdapter = new BaseQuickAdapter<TourEvaEntity, BaseViewHolder>(R.layout.item_evaluation) {

            @Override
            protected void convert(BaseViewHolder helper, final TourEvaEntity item) {
                helper.setText(R.id.rb_one, R.string.good)
                        .setText(R.id.rb_two, R.string.general)
                        .setText(R.id.rb_three, R.string.bad)
                        .setText(R.id.type, item.getTitle_name());
                helper.setVisible(R.id.rb_three, true);
                RadioGroup radioGroup = helper.getView(R.id.rg_xctype);
                String radio_first_name = item.getRadio_first_name();
                // The listener is cleared before check() so that setting a recycled row's button
                // does not run the previous row's listener and overwrite another item's rating.
                radioGroup.setOnCheckedChangeListener(null);
                // A value matching neither the good nor the general string checks the third
                // button.
                if (radio_first_name.equals(TourRecordNewActivity.this.getString(R.string.good))) {
                    radioGroup.check(R.id.rb_one);
                } else if (radio_first_name.equals(TourRecordNewActivity.this.getString(R.string.general))) {
                    radioGroup.check(R.id.rb_two);
                } else {
                    radioGroup.check(R.id.rb_three);
                }
                radioGroup.setTag(helper.getAdapterPosition());
                radioGroup
                        .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                int o = (Integer) group.getTag();
                                // The chosen label is written back into the item, so initMap reads
                                // current ratings from the adapter data, not from the views, which
                                // are recycled.
                                if (checkedId == R.id.rb_one) {
                                    item.setRadio_first_name(TourRecordNewActivity.this.getString(R.string.good));
                                }
                                if (checkedId == R.id.rb_two) {
                                    item.setRadio_first_name(TourRecordNewActivity.this.getString(R.string.general));
                                }
                                if (checkedId == R.id.rb_three) {
                                    item.setRadio_first_name(TourRecordNewActivity.this.getString(R.string.bad));
                                }
                            }
                        });

            }
        };
        rv_en_evaluation.setAdapter(item_evaluationBaseQuickAdapter);
    }

    @Override
    public void setLayout() {
        super.setLayout();
        setContentView(R.layout.activity_tour_record_new);
        // A missing extra gives -1, which is treated as update mode.
        openType = getIntent().getIntExtra("openType", -1);
        if (openType != 1) {
            // Update mode requires this extra; a missing one leaves infoBean null, and the next
            // line then fails.
            infoBean = (TourRecordEntity.InfoBean) getIntent().getSerializableExtra("key_pig_die");
            queryPic(infoBean.getId_key());
        }
    }

    protected void queryPic(String string) {
        HashMap<String, String> map = new HashMap<>();
        // The record id keys the picture query; the reply is handled under "queryPic" in
        // onSuccess.
        map.put("vou_id", string);
        map.put("session_key", func.getToken());


        NetUtils.getInstance().onStart(this, RetrofitManager.getClientService().yhglQueryPicInfos(map), this, "queryPic");
    }

    @Override
    public void addEvent() {
        super.addEvent();
        breed_save.setOnClickListener(this);
        // Binds PhotoUtils to the same adapter and list. A deleted picture is removed on the
        // server through deletePic, and a camera shot's path is kept for onActivityResult.
        PhotoUtils.getInstance().init(this, imageAddAdapter, imagesItemList, new PhotoUtils.OnPhotoClickListener() {
            @Override
            public void onDelete(String picId) {
                deletePic(picId);
            }

            @Override
            public void onTake(String takePhotoPath) {
                path = takePhotoPath;
            }
        });
        mine_farmer_name.setOnClickListener(this);
        // Both coordinate fields open the map with the current location, which may still be null
        // for a new record.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapActivity.jumpEnter(locationBean, TourRecordNewActivity.this);
            }
        };
        mel_str_lat.setOnClickListener(onClickListener);
        mel_str_lng.setOnClickListener(onClickListener);

    }

    protected void deletePic(String picId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pic_id", picId);
        map.put("session_key", func.getToken());


        NetUtils.getInstance().onStart(this, RetrofitManager.getClientService().yhglDeletePictures(map), this, "deletePic");
    }

    @Override
    public void setData() {
        super.setData();
        List<TourEvaEntity> list = new ArrayList<>();
        // A new record starts with all eight rating rows set to "优"; the titles are the string
        // resources that initMap later matches.
        if (openType == 1) {
            mine_title.setTitleName("新增巡场记录");
            list.add(new TourEvaEntity("优", getString(R.string.peripheral_hygiene)));
            list.add(new TourEvaEntity("优", getString(R.string.disinfection)));
            list.add(new TourEvaEntity("优", getString(R.string.neat_situation)));
            list.add(new TourEvaEntity("优", getString(R.string.pharmacy_management)));
            list.add(new TourEvaEntity("优", getString(R.string.housing_hygiene)));
            list.add(new TourEvaEntity("优", getString(R.string.pig_health)));
            list.add(new TourEvaEntity("优", getString(R.string.feeding_situation)));
            list.add(new TourEvaEntity("优", getString(R.string.household_support)));
            item_evaluationBaseQuickAdapter.addData(list);
        } else {
            mine_title.setTitleName("更新巡场记录");
            mine_farmer_name.getTextView().setText(infoBean.getFfarmername());
            mel_contract_no.getTextView().setText(infoBean.getFcontractcode());
            mel_family_code.getTextView().setText(infoBean.getFfarmercode());
            // Stored coordinates are GPS84 and are shown and passed to the map as Baidu
            // coordinates; initMap reverses this when saving.
            LatLng latLng = MapUtils.gpsToBaidu(new LatLng(Double.valueOf(infoBean.getFlatitude()), Double.valueOf(infoBean.getFlongitude())));

            Log.e("gpsToBaidu", "onReceiveLocation: " + latLng.latitude + "," + latLng.longitude);
            if (locationBean == null) {
                locationBean = new LocationBean();
            }
            locationBean.setLongitude(latLng.longitude + "");
            locationBean.setLatitude(latLng.latitude + "");
            mel_str_lat.getTextView().setText(locationBean.getLatitude());
            mel_str_lng.getTextView().setText(locationBean.getLongitude());

            farm_rems.getEditText().setText(infoBean.getFremark());
            list.add(new TourEvaEntity(infoBean.getFambitussanitation(), getString(R.string.peripheral_hygiene)));
            list.add(new TourEvaEntity(infoBean.getFdegassingsituation(), getString(R.string.disinfection)));
            list.add(new TourEvaEntity(infoBean.getFstoreroomsituation(), getString(R.string.neat_situation)));
            list.add(new TourEvaEntity(infoBean.getFpharmacymanagement(), getString(R.string.pharmacy_management)));
            list.add(new TourEvaEntity(infoBean.getFcolonysanitation(), getString(R.string.housing_hygiene)));
            list.add(new TourEvaEntity(infoBean.getFpighealthsituation(), getString(R.string.pig_health)));
            list.add(new TourEvaEntity(infoBean.getFfeedingsituation(), getString(R.string.feeding_situation)));
            list.add(new TourEvaEntity(infoBean.getFcooperatedegree(), getString(R.string.household_support)));
            item_evaluationBaseQuickAdapter.addData(list);
            // Type tel_tour checks rb_one and any other type checks rb_two, which is the reverse
            // of the mapping in initMap.
            if (infoBean.getFtype().equals(getString(R.string.tel_tour))) {
                rg_xctype.check(R.id.rb_one);
            } else {
                rg_xctype.check(R.id.rb_two);
            }
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.mine_farmer_name) {
            // Request code 2 brings the chosen farmer back to onActivityResult.
            ReferUtils.getInstance().jumpSearchActivity(this, "TOUR_FARMER_DETAIL", 2);
        }
        if (v.getId() == R.id.breed_save) {
            // Only new records need a newly picked farmer; updates keep the stored one. A location
            // is always required, and in update mode setData already fills it.
            if (openType == 1 && farmTourEntity == null) {
                ToastUtils.showShort(TourRecordNewActivity.this, "请选择养户");
                return;
            }
            if (locationBean == null) {
                ToastUtils.showShort(TourRecordNewActivity.this, "请选择位置");
                return;
            }
            Map<String, String> map = initMap();
            if (openType == 1) {
                String token = func.getToken();
                NetUtils.getInstance().onStart(TourRecordNewActivity.this, RetrofitManager.getClientService().addPatrolRecord(token, map), TourRecordNewActivity.this, "add");
            } else {
                String token = func.getToken();
                NetUtils.getInstance().onStart(TourRecordNewActivity.this, RetrofitManager.getClientService().modifyPatrolRecordInfo(token, map), TourRecordNewActivity.this, "update");
            }

        }
    }

    private Map<String, String> initMap() {
        if (openType == 1) {
            // A new record starts with an empty id_key, and its creator fields are set only when
            // user info is available.
            infoBean = new TourRecordEntity.InfoBean();
            infoBean.setId_key("");
            UserInfo userInfo = func.getUserInfo();
            if (userInfo != null) {
                infoBean.setFcreatorid(userInfo.getId_key());
                infoBean.setFcreator(userInfo.getZ_name());
            }
        }
        // Farmer and contract ids change only if a farmer was picked in this session; otherwise an
        // update keeps the original ids.
        if (farmTourEntity != null) {
            infoBean.setFfarmerid(farmTourEntity.getZ_dorm());
            infoBean.setFcontractid(farmTourEntity.getZ_contract_id());
        }
        infoBean.setFfarmername(mine_farmer_name.getTextView().getText().toString());
        infoBean.setFcontractcode(mel_contract_no.getTextView().getText().toString());
        infoBean.setFfarmercode(mel_family_code.getTextView().getText().toString());
        // Converts the Baidu position back to GPS84, the reverse of setData, so stored coordinates
        // stay in GPS84.
        GPS gps = GPSConverterUtils.bd09_To_Gps84(Double.valueOf(locationBean.getLatitude()), Double.valueOf(locationBean.getLongitude()));
        Log.e("bd09_To_Gps84", "onReceiveLocation: " + gps.getLat() + "," + gps.getLon());
        infoBean.setFlatitude("" + gps.getLat());

        infoBean.setFlongitude("" + gps.getLon());
        infoBean.setFremark(farm_rems.getEditText().getText().toString());
        List<TourEvaEntity> data = item_evaluationBaseQuickAdapter.getData();
        // Each row is matched to a record field by its title string. Titles come from the same
        // resources used in setData, so each of the eight rows fills one field, and a row with any
        // other title is ignored.
        for (TourEvaEntity evaEntity : data) {
            String title_name = evaEntity.getTitle_name();
            String radio_first_name = evaEntity.getRadio_first_name();
            if (title_name.equals(getString(R.string.peripheral_hygiene))) {
                infoBean.setFambitussanitation(radio_first_name);
            } else if (title_name.equals(getString(R.string.disinfection))) {
                infoBean.setFdegassingsituation(radio_first_name);
            } else if (title_name.equals(getString(R.string.neat_situation))) {
                infoBean.setFstoreroomsituation(radio_first_name);
            } else if (title_name.equals(getString(R.string.pharmacy_management))) {
                infoBean.setFpharmacymanagement(radio_first_name);
            } else if (title_name.equals(getString(R.string.housing_hygiene))) {
                infoBean.setFcolonysanitation(radio_first_name);
            } else if (title_name.equals(getString(R.string.pig_health))) {
                infoBean.setFpighealthsituation(radio_first_name);
            } else if (title_name.equals(getString(R.string.feeding_situation))) {
                infoBean.setFfeedingsituation(radio_first_name);
            } else if (title_name.equals(getString(R.string.household_support))) {
                infoBean.setFcooperatedegree(radio_first_name);
            }
        }
        if (rg_xctype.getCheckedRadioButtonId() == R.id.rb_one) {
            infoBean.setFtype(getString(R.string.tel_tour));
        } else {
            infoBean.setFtype(getString(R.string.local_tour));
        }
        Map<String, String> map = new HashMap<>();
        // The whole record is sent as one JSON string under "z_data".
        map.put("z_data", new Gson().toJson(infoBean));
        return map;
    }

    @Override
    public void onSuccess(String response, String url) {

        Gson gson = new Gson();
        switch (url) {
            case "add":
                BaseNewEntity baseNewEntity = gson.fromJson(response, BaseNewEntity.class);
                if (baseNewEntity == null) {
                    break;
                }
                // The server message is shown whether or not the save succeeded.
                ToastUtils.showShort(TourRecordNewActivity.this, baseNewEntity.getMessage());
                if (baseNewEntity.flag.equals("true")) {
                    String id_key = baseNewEntity.getId_key();
                    // The photos are uploaded under the id the server returns for the new record;
                    // the request starts before the activity finishes.
                    uploadpic(id_key);
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case "update":
                BaseNewEntity baseNewEntity1 = gson.fromJson(response, BaseNewEntity.class);
                if (baseNewEntity1 == null) {
                    break;
                }
                if (baseNewEntity1.flag.equals("true")) {
                    // An update uploads the photos under the existing record id.
                    uploadpic(infoBean.getId_key());
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case "queryPic":
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Each entry's id_key and f_pic_url become an ImageItem. The adapter is
                    // refreshed even when flag is not "true".
                    if ("true".equals(jsonObject.getString("flag"))) {
                        JSONArray jsonArray = jsonObject.getJSONArray("info");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject o = (JSONObject) jsonArray.get(i);
                            ImageItem imageItem = new ImageItem();
                            imageItem.setPic_id_key(o.getString("id_key"));
                            imageItem.setZ_pic_url(o.getString("f_pic_url"));
                            imagesItemList.add(imageItem);
                        }
                    }
                    imageAddAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void addResultToActivity(AddResultInfo.AddResultInfoItem result) {
    }

    @Override
    protected void updateResultToActivity() {
    }

    @Override
    protected boolean uploadpic(String pc_id) {
        // Builds the upload map from imagesItemList under the "patrol" type; an empty map means no
        // request is sent. The method returns false in every case.
        Map<String, String> picMap = PhotoUtils.getInstance().getPicUploadMap(pc_id, imagesItemList, "patrol");
        if (picMap.size() != 0) {
            NetUtils.getInstance().onStart(this, RetrofitManager.getClientService().yhglUploadPictures(picMap), this, "uploadpic");
        }
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The map screen returns its position with RESULT_CANCELED under "LocationBean".
        if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            if (data == null) {
                return;
            }
            locationBean = (LocationBean) data.getSerializableExtra("LocationBean");
            mel_str_lng.getTextView().setText(locationBean.getLongitude());
            mel_str_lat.getTextView().setText(locationBean.getLatitude());
        }
        if (requestCode == 2) {
            if (data == null) {
                return;
            }
            // The picked farmer fills the name, contract number and develop number fields; its ids
            // are read later in initMap.
            farmTourEntity = (FarmTourEntity) data.getSerializableExtra("pig_farm");
            mine_farmer_name.getTextView().setText(farmTourEntity.getZ_dorm_nm());
            mel_contract_no.getTextView().setText(farmTourEntity.getZ_contract_no());
            mel_family_code.getTextView().setText(farmTourEntity.getZ_develop_no());
        }
        // Every result, including the map and search ones above, also goes to
        // PhotoUtils.HandlePic, and any images it returns are appended to the shared list.
        List<ImageItem> imageItems = PhotoUtils.getInstance().HandlePic(this, resultCode, requestCode, path, data);
        if (imageItems.size() > 0) {
            imagesItemList.addAll(imageItems);
            imageAddAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFail(String response, String url) {

    }
}
