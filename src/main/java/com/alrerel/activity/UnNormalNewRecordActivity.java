/*
 * Shows a form that creates or edits one abnormal-record entry, through overrides of
 * NewRecordActivity's setup hooks: setLayout reads the mode and any record passed as "farmer_key",
 * and setData fills the fields from the current user or from that record. The pig-type and
 * abnormal-type pickers send their choices back through onActivityResult into pig_farm and
 * unNormalType. Either save path first checks isFilled, then initParam turns updateItem into JSON,
 * which goes under "master" to the save or update endpoint. Server replies tagged 16 and bus
 * events handled in onNewEvent then send the record on through referAbnormal.
 */
package com.alrerel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.alrerel.activity.farmermanager.PigFarmSearchActivity;
import com.alrerel.bean.AddResultInfo;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.BaseEvent;
import com.alrerel.bean.GetPigTypeEntity;
import com.alrerel.bean.GetPigUnNormalType;
import com.alrerel.bean.UnNormalRecordEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.method.Constants;
import com.alrerel.method.Dict;
import com.alrerel.method.func;
import com.zhuok.alrerel.R;
import com.zhy.view.MineEdLlView;
import com.zhy.view.MineTitleView;

import java.text.SimpleDateFormat;
import java.util.HashMap;

public class UnNormalNewRecordActivity extends NewRecordActivity implements View.OnClickListener{
    private MineTitleView mine_title;
    private MineEdLlView mel_pig_factory;
    private MineEdLlView mel_pig_type;
    private MineEdLlView mel_unnarmal_num;
    private MineEdLlView mel_unnormal_type;
    private MineEdLlView mel_unnoarmal_date;
    private MineEdLlView mel_row_bar;
    private MineEdLlView mel_rems;
    private View breed_save;
    /**
     * Today's date as text; it is the default shown in the date field and the starting value given
     * to the date picker.
     */
    private String curDate;
    /**
     * Pig type picked through request 10; while it is null, initParam leaves z_pig_type unchanged.
     */
    private GetPigTypeEntity pig_farm;
    /**
     * Abnormal type picked through request 11; while it is null, initParam leaves z_state_id
     * unchanged.
     */
    private GetPigUnNormalType unNormalType;
    /**
     * In edit mode this is the record that was passed in; in create mode it is the bean that
     * initParam builds. Either way it is what gets serialized.
     */
    private UnNormalRecordEntity.InfoBean updateItem;

    @Override
    public void initViews(){
        super.initViews();
        mine_title = (MineTitleView) findViewById(R.id.mine_title);
        mine_title.hideShare();
        mel_pig_factory = (MineEdLlView) findViewById(R.id.mel_pig_factory);
        mel_unnoarmal_date = (MineEdLlView) findViewById(R.id.mel_unnoarmal_date);
        mel_pig_type = (MineEdLlView) findViewById(R.id.mel_pig_type);
        mel_unnormal_type = (MineEdLlView) findViewById(R.id.mel_unnormal_type);
        mel_row_bar = (MineEdLlView) findViewById(R.id.mel_row_bar);
        mel_unnarmal_num = (MineEdLlView) findViewById(R.id.mel_unnarmal_num);
        mel_rems = (MineEdLlView) findViewById(R.id.mel_rems);
        breed_save = findViewById(R.id.breed_save);
    }

    @Override
    public void setLayout() {
        super.setLayout();
        setContentView(R.layout.activity_unnarmal_new_record);
        // Defaults to -1 when the extra is absent. The rest of the class treats 1 as create and
        // anything else as edit when saving.
        openType = getIntent().getIntExtra("openType",-1);
        updateItem = (UnNormalRecordEntity.InfoBean)getIntent().getSerializableExtra("farmer_key");
        // Vou_id is inherited and gets the record's id_key only when a record was passed.
        if (updateItem!=null){
            Vou_id = updateItem.getId_key();
        }
    }
    @Override
    public void setData() {
        super.setData();
        UserInfo userInfo = func.getUserInfo();
        mel_pig_factory.getTextView().setText(userInfo!=null?userInfo.getZ_org_nm():"");
        // The pattern gives a four-digit year and two-digit month and day, joined by hyphens.
        curDate = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
        mel_unnoarmal_date.getTextView().setText(curDate);

        if (openType ==2) { // 修改
            mine_title.setTitleName("修改异常记录");
            // In edit mode with no record, the method returns here. The form keeps its defaults,
            // and the dorm spinner below is never set up.
            if (updateItem==null){
                return;
            }
            mel_pig_factory.getTextView().setText(updateItem.getZ_org_nm());
            mel_unnoarmal_date.getTextView().setText(updateItem.getZ_date());
            mel_unnarmal_num.getEditText().setText(updateItem.getZ_number());
            mel_unnormal_type.getTextView().setText(updateItem.getZ_state_nm());
            mel_pig_type.getTextView().setText(updateItem.getZ_type_nm());
            mel_rems.getEditText().setText(updateItem.getZ_rems());
        }
        // Fills the dorm spinner from the dictionary, with the row-bar hint as one of its entries.
        // In edit mode it preselects the record's z_dorm; otherwise it preselects nothing.
        setSpinnerView(mel_row_bar.getSpinner(), getBaseTypeList(Constants
                .DICT_DORM,getString(R.string.hint_row_bar)),updateItem==null?"":updateItem.getZ_dorm(),openType);
    }


    public void addEvent() {
        super.addEvent();
        saveAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // isFilled() returns true when every required field is filled, so the negation means
               // something is missing.
               if (!isFilled()){
                   showToast("必填项不能为空");
                   return;
               }
                // This button only acts in create mode. Request key 16 makes getDataFormServer
                // submit the new record as soon as the save reply arrives.
                if (openType == 1) {
                    params.clear();
                    // Clearing updateItem forces initParam to build a fresh bean from the current
                    // fields, so a repeat save cannot resend the previous record.
                    updateItem = null;
                    UserInfo userInfo = func.getUserInfo();
                    params.put("z_org_id", userInfo!=null?userInfo.getZ_org_id():"");
                    params.put("master", initParam());
                    params.put("z_dj_jc",userInfo!=null?userInfo.getZ_dj_jc():"");
                    presenter.getObject("AppAbnormalController/saveAbnormal", addEntity, params, 16);
                }
            }
        });
        mel_pig_factory.setOnClickListener(this);
        breed_save.setOnClickListener(this);
        mel_pig_type.setOnClickListener(this);
        mel_unnormal_type.setOnClickListener(this);
        // The listener sits on the inner text view of the date field, and setDateView opens with
        // curDate as its start.
        mel_unnoarmal_date.getTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDateView(mel_unnoarmal_date,curDate);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without data changes nothing.
        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        switch (requestCode) {
            case 1:
                break;
            case 2:
                break;
            case 10:
                // Requests 10 and 11 both read the extra "pig_farm" but cast it to different
                // types.
                pig_farm = (GetPigTypeEntity) bundle.getSerializable("pig_farm");
                mel_pig_type.getTextView().setText(pig_farm.getZ_type_nm());
                break;
            case 11:
                unNormalType = (GetPigUnNormalType) bundle.getSerializable("pig_farm");
                mel_unnormal_type.getTextView().setText(unNormalType.getZ_value());
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.mel_unnormal_type:
                Intent   intent = new Intent(this, PigFarmSearchActivity.class);
                intent.putExtra("KEY_TYPE","FARMER_UNNORMAL_TYPE");
                startActivityForResult(intent
                        ,11);
                break;
            case R.id.mel_pig_type:
                intent = new Intent(this, PigFarmSearchActivity.class);
                intent.putExtra("KEY_TYPE","FARMER_PIG_UNNORMAL_TYPE");
                startActivityForResult(intent
                        ,10);
                break;
            case R.id.mel_pig_factory:
                intent = new Intent(this, PigFarmSearchActivity.class);
                intent.putExtra("KEY_TYPE","FARMER_BASE");
                startActivityForResult(intent
                        ,1);
                break;
            case R.id.breed_save:
                if (!isFilled()){
                    showToast("必填项不能为空");
                    return;
                }
                // In create mode this button saves with key 1 and, unlike saveAddBtn, triggers no
                // submit here. Any other openType goes to the update endpoint with key 2.
                if (openType ==1) { // 新增
                    params.clear();
                    updateItem = null;
                    UserInfo userInfo = func.getUserInfo();
                    params.put("z_org_id",userInfo!=null?userInfo.getZ_org_id() : "");
                    params.put("master", initParam());
                    params.put("z_dj_jc",userInfo!=null?userInfo.getZ_dj_jc():"");
                    presenter.getObject("AppAbnormalController/saveAbnormal", addEntity, params, 1);
                }  else {
                    params.clear();
                    params.put("master", initParam());
                    presenter.getObject("AppAbnormalController/updateAbnormal", myBaseEntity, params, 2);
                }
                break;
        }
    }

    private boolean isFilled(){
        // All four required fields must pass. Only the spinner check uses its hint; the other two
        // hints are empty.
        return isFilled(mel_pig_factory,"") && isFilled(mel_unnarmal_num,"") &&
                isFilled(mel_row_bar,getString(R.string.hint_row_bar)) && isFilled(mel_unnormal_type,getString(R.string.hint_unnarmal_type));
    }


    private boolean isFilled(MineEdLlView mineEdLlView,String hint){
        // Text types are checked as follows: 3 reads the edit text, 4 reads the text view, and 5
        // reads the spinner. Any other type counts as filled.
        int text_type = mineEdLlView.getText_type();
        if (text_type==3){
            if (TextUtils.isEmpty(mineEdLlView.getEditText().getText().toString())){
                return false;
            }
        }else if (text_type ==4){
            if (TextUtils.isEmpty(mineEdLlView.getTextView().getText().toString())){
                return false;
            }

        }else if (text_type == 5) {
            // A spinner still showing its hint entry counts as empty. For example, the dorm
            // spinner after the reset in onNewEvent fails this check until the user picks a dorm.
            if (((Dict) mineEdLlView.getSpinner().getSelectedItem()).getText().equals(hint)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void getDataFormServer(BaseEntity baseEntity, int extraKey) {
        super.getDataFormServer(baseEntity, extraKey);
        // Only a successful reply to the saveAddBtn request (key 16) gets here. Its returned info
        // is passed to sendSubmitRequest with key 23.
        if(extraKey == 16 && "true".equals(baseEntity.flag)){
            AddResultInfo extra=(AddResultInfo)baseEntity;
            sendSubmitRequest(extra.info,23);
        }

    }

    /**
     * Builds the JSON body. On create, fields are copied only when updateItem is null, which both
     * save buttons make it. On edit, updateItem must already be set or the setters throw.
     */
    private  String initParam(){
        new HashMap<>();

        if (openType==1){ // 新增
            if (updateItem ==null) {
                // The organisation and operator fields come from the logged-in user, or are left
                // blank or unset when there is none.
                updateItem = new UnNormalRecordEntity.InfoBean();
                updateItem.setZ_org_nm(mel_pig_factory.getTextView().getText().toString());
                UserInfo userInfo = func.getUserInfo();
                updateItem.setZ_org_id(userInfo!=null?userInfo.getZ_org_id() :  "");
                updateItem.setM_org_id(userInfo!=null?userInfo.getM_org_id():"");
                updateItem.setZ_date(mel_unnoarmal_date.getTextView().getText().toString());
                updateItem.setZ_state_nm(mel_unnormal_type.getTextView().getText().toString());
                if (unNormalType!=null) {
                    updateItem.setZ_state_id(unNormalType.getId_key());
                }
                if (pig_farm!=null) {
                    updateItem.setZ_pig_type(pig_farm.getId_key());
                }
                updateItem.setZ_type_nm(mel_pig_type.getTextView().getText().toString());
                // The selected Dict supplies both the dorm id and its display name. isFilled has
                // already rejected the hint entry.
                updateItem.setZ_dorm(((Dict)mel_row_bar.getSpinner().getSelectedItem()).getId());
                updateItem.setZ_dorm_nm(((Dict)mel_row_bar.getSpinner().getSelectedItem()).getText());
                if (userInfo!=null){
                    updateItem.setZ_opt_id(userInfo.getId_key());
                    updateItem.setZ_opt_nm(userInfo.getZ_name());
                }
                // These fixed values are set only on create. The edit branch keeps whatever the
                // loaded record carries for them.
                updateItem.setZ_source("1");
                updateItem.setAudit_mark("0");
                updateItem.setId_key("");
                updateItem.setZ_rems(mel_rems.getEditText().getText().toString());
                updateItem.setZ_number(mel_unnarmal_num.getEditText().getText().toString());
           }
        } else { // 修改
            // Edit mode overwrites only the user-editable fields. Organisation, operator and audit
            // fields stay as they were loaded from "farmer_key".
            updateItem.setZ_date(mel_unnoarmal_date.getTextView().getText().toString());
            updateItem.setZ_state_nm(mel_unnormal_type.getTextView().getText().toString());
            if (unNormalType!=null) {
                updateItem.setZ_state_id(unNormalType.getId_key());
            }
            if (pig_farm!=null) {
                updateItem.setZ_pig_type(pig_farm.getId_key());
            }
            updateItem.setZ_type_nm(mel_pig_type.getTextView().getText().toString());
            updateItem.setZ_dorm(((Dict)mel_row_bar.getSpinner().getSelectedItem()).getId());
            updateItem.setZ_dorm_nm(((Dict)mel_row_bar.getSpinner().getSelectedItem()).getText());
            updateItem.setZ_rems(mel_rems.getEditText().getText().toString());
            updateItem.setZ_number(mel_unnarmal_num.getEditText().getText().toString());

        }
        // Gson's default settings leave fields that are still null out of the JSON.
        return new Gson().toJson(updateItem);
    }

    @Override
    protected void updateResultToActivity() {

    }
    @Override
    protected void addResultToActivity(AddResultInfo.AddResultInfoItem addResultInfoItem) {

    }
    @Override
    protected void onNewEvent(BaseEvent event) {
        super.onNewEvent(event);
        // All three keys send audit_mark 9 with the event value as idks. "finish" and "update" tag
        // the request 22, while "other" tags it 23.
        String value = event.getKey();
        if (value.equals("finish")) {
            params.clear();
            params.put("audit_mark",String.valueOf(9));
            params.put("idks",""+event.getValue());
            Log.e(TAG, "onNewEvent666: " +  event.getValue());
            presenter.getObject("AppAbnormalController/referAbnormal", myBaseEntity, params, 22);
        } else if (value.equals("update")) {
            params.clear();
            params.put("audit_mark",String.valueOf(9));
            params.put("idks",""+event.getValue());
            presenter.getObject("AppAbnormalController/referAbnormal", myBaseEntity, params, 22);
        } else if (value.equals("other")) {
            params.clear();
            params.put("audit_mark",String.valueOf(9));
            params.put("idks",""+event.getValue());
            // After submitting, "other" clears the entry fields for the next record. The date and
            // factory fields keep their values.
            presenter.getObject("AppAbnormalController/referAbnormal", myBaseEntity, params, 23);

            // Selecting position 0 returns the dorm spinner to its first entry, which isFilled then
            // compares against the hint.
            mel_row_bar.getSpinner().setSelection(0,true);
            mel_unnarmal_num.getEditText().setText("");
            mel_rems.getEditText().setText("");
            mel_unnormal_type.getTextView().setText("");
            mel_pig_type.getTextView().setText("");


        }

    }
}
