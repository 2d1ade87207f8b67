/*
 * Form for adding (openType 1) or editing (otherwise) one backfat-test record for an individual
 * pig. setLayout reads the mode and the record from the intent, and setData fills in defaults or
 * the record's values and the two spinners. Picking an individual number opens
 * PigFarmSearchActivity; the result fills oneNoEntity and the shown pig details. A save calls
 * initParam, which turns updateItem into JSON, and posts it as "master" to an AppBackFatController
 * endpoint through presenter. Replies come back through getDataFormServer, and events arrive in
 * onNewEvent. params, updateItem and oneNoEntity are shared across these steps, so each request
 * clears params first.
 */
package com.alrerel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alrerel.activity.farmermanager.PigFarmSearchActivity;
import com.alrerel.bean.AddResultInfo;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.BaseEvent;
import com.alrerel.bean.OneNoEntity;
import com.alrerel.bean.TestRecordEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.method.Constants;
import com.alrerel.method.Dict;
import com.alrerel.method.func;
import com.zhuok.alrerel.R;
import com.zhy.view.MineEdLlView;
import com.zhy.view.MineTitleView;

import java.text.SimpleDateFormat;
import java.util.HashMap;

public class TestNewRecordActivity extends NewRecordActivity implements View.OnClickListener {
    private MineEdLlView mel_pig_factory, mel_test_fat_date, mel_test_fat_stage, mel_test_fat_man, mel_individual_number;
    private MineEdLlView mel_row_bar, mel_backfat_no_unit, mel_rems;
    private String curDate;
    private TextView tv_test_days, tv_fetal_times, tv_persenter_state;
    private MineTitleView mine_title;
    private View breed_save;
    //更新的实体类
    private TestRecordEntity.InfoBean updateItem;
    private OneNoEntity oneNoEntity;

    @Override
    protected void updateResultToActivity() {

    }

    @Override
    protected void addResultToActivity(AddResultInfo.AddResultInfoItem addResultInfoItem) {

    }

    @Override
    public void initViews() {
        super.initViews();
        mine_title = (MineTitleView) findViewById(R.id.mine_title);
        mel_pig_factory = (MineEdLlView) findViewById(R.id.mel_pig_factory);
        mel_test_fat_date = (MineEdLlView) findViewById(R.id.mel_test_fat_date);
        mel_test_fat_stage = (MineEdLlView) findViewById(R.id.mel_test_fat_stage);
        mel_test_fat_man = (MineEdLlView) findViewById(R.id.mel_test_fat_man);
        mel_individual_number = (MineEdLlView) findViewById(R.id.mel_individual_number);
        mel_row_bar = (MineEdLlView) findViewById(R.id.mel_row_bar);
        mel_backfat_no_unit = (MineEdLlView) findViewById(R.id.mel_backfat_no_unit);
        mel_rems = (MineEdLlView) findViewById(R.id.mel_rems);
        tv_test_days = (TextView) findViewById(R.id.tv_test_days);
        tv_fetal_times = (TextView) findViewById(R.id.tv_fetal_times);
        tv_persenter_state = (TextView) findViewById(R.id.tv_persenter_state);
        breed_save = findViewById(R.id.breed_save);
    }

    @Override
    public void setLayout() {
        super.setLayout();
        setContentView(R.layout.activity_test_new_record);
        // A missing extra gives -1, which later save code treats like edit, since only 1 means
        // add.
        openType = getIntent().getIntExtra("openType", -1);
        updateItem = (TestRecordEntity.InfoBean) getIntent().getSerializableExtra("farmer_key");
        if (updateItem != null) {
            // Vou_id is inherited; it takes the edited record's key.
            Vou_id = updateItem.getId_key();
        }

    }

    @Override
    public void setData() {
        super.setData();

        UserInfo info = func.getUserInfo();
        // With no logged-in user, the farm and entry person stay blank.
        mel_pig_factory.getTextView().setText(info != null ? info.getZ_org_nm() : "");//猪厂
        mel_test_fat_man.getTextView().setText(info == null ? "" : info.getUsername());//录入人
        // Today in yyyy-MM-dd form; also the start value for the date picker.
        curDate = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
        mel_test_fat_date.getTextView().setText(curDate);//录入日期
        if (openType == 2) {
            mine_title.setTitleName("修改测膘记录");
            // Edit mode without a record returns before either spinner is filled.
            if (updateItem == null) return;
            mel_pig_factory.getTextView().setText(updateItem.getZ_org_nm());//猪厂
            mel_test_fat_date.getTextView().setText(updateItem.getZ_date());//录入日期
            mel_test_fat_man.getTextView().setText(updateItem.getZ_entering_staff_nm());//录入人
            mel_individual_number.getTextView().setText(updateItem.getZ_one_no());//个体档案号
            mel_backfat_no_unit.getEditText().setText(updateItem.getZ_backfat());//测膘数据
            mel_rems.getEditText().setText(updateItem.getZ_rems());//备注
            tv_test_days.setText(getString(R.string.test_days) + updateItem.getZ_day());
            tv_fetal_times.setText(getString(R.string.fetal_times) + updateItem.getZ_birth_num());
            tv_persenter_state.setText(getString(R.string.persenter_state) + updateItem.getZ_status_nm());
        }
        // In edit mode the saved stage is preselected; add mode passes "" so nothing is
        // preselected.
        setSpinnerView(mel_test_fat_stage.getSpinner(), getBaseTypeList(Constants.TEST_FAT_STATE, getString(R.string.hint_test_fat_stage)),
                updateItem == null ? "" : updateItem.getZ_backfat_stage(), openType);//测膘猪别
        setSpinnerView(mel_row_bar.getSpinner(), getBaseTypeList(Constants.DICT_DORM, getString(R.string.hint_row_bar)),
                updateItem == null ? "" : updateItem.getZ_dorm(), openType);//栏舍

    }

    @Override
    public void addEvent() {
        super.addEvent();
        // Save-and-add only acts in add mode. It uses request type 16, whose reply in
        // getDataFormServer goes on to sendSubmitRequest.
        saveAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "onClick: 保存并新增");
                //检验数据是否为空
                if (!isFilled()) {
                    showToast("必填项不能为空");
                    return;
                }
                if (openType == 1) {
                    params.clear();
                    // Clearing updateItem makes initParam build a new record from the current
                    // form, not reuse the last one saved.
                    updateItem = null;
                    UserInfo info = func.getUserInfo();
                    params.put("z_org_id", info != null ? info.getZ_org_id() : "");
                    params.put("master", initParam());
                    params.put("z_dj_jc", info != null ? info.getZ_dj_jc() : "");
                    presenter.getObject("AppBackFatController/saveBackFat", addEntity, params, 16);
                }
            }
        });
        breed_save.setOnClickListener(this);
        mel_individual_number.setOnClickListener(this);
        mel_test_fat_date.getTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDateView(mel_test_fat_date, curDate);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        Bundle bundle = data.getExtras();
        // The farm picker's result (request 1) is read but not applied.
        if (requestCode == 1) {
        } else if (requestCode == 2) {
            // The picker returns the chosen pig under "pig_farm"; its values are kept for
            // initParam and shown at once.
            oneNoEntity = (OneNoEntity) bundle.getSerializable("pig_farm");
            mel_individual_number.getTextView().setText(oneNoEntity.getZ_one_no());//个体档案号
            tv_test_days.setText(getString(R.string.test_days) + oneNoEntity.getZ_days());
            tv_fetal_times.setText(getString(R.string.fetal_times) + oneNoEntity.getZ_dq_tc());
            tv_persenter_state.setText(getString(R.string.persenter_state) + oneNoEntity.getZ_dq_status_nm());
            // The pen spinner follows the chosen pig's breeding pen.
            setSelectSpinner(mel_row_bar.getSpinner(), Constants.DICT_DORM, getString(R.string.hint_row_bar),
                    oneNoEntity.getZ_breed_dorm());//栏舍
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.mel_pig_factory) {//猪厂
            // Opens the farm search; its result comes back as request 1.
            Intent intent = new Intent(this, PigFarmSearchActivity.class);
            intent.putExtra("KEY_TYPE", "FARMER_BASE");
            startActivityForResult(intent, 1);
        } else if (id == R.id.breed_save) {//保存

            if (!isFilled()) {
                showToast("必填项不能为空");
                return;
            }
            if (openType == 1) {
                params.clear();
                updateItem = null;
                UserInfo info = func.getUserInfo();
                params.put("z_org_id", info != null ? info.getZ_org_id() : "");
                params.put("master", initParam());
                params.put("z_dj_jc", info != null ? info.getZ_dj_jc() : "");
                // Type 1 marks an add reply and type 2 an update reply; both are handled in the
                // superclass, since this getDataFormServer only handles 16.
                presenter.getObject("AppBackFatController/saveBackFat", addEntity, params, 1);
            } else {
                // Update keeps updateItem and applies the form's edits to it in initParam.
                params.clear();
                params.put("master", initParam());
                presenter.getObject("AppBackFatController/updateBackFat", myBaseEntity, params, 2);
            }

        } else if (R.id.mel_individual_number == id) {//个体档号
            // The test stage must be picked first, because its id is passed to the picker as
            // Z_BACKFAT_STAGE.
            Dict selectedItem = (Dict) mel_test_fat_stage.getSpinner().getSelectedItem();
            // The hint entry is the placeholder; if its text is selected, no stage has been
            // chosen.
            if (selectedItem.getText().equals(getString(R.string.hint_test_fat_stage))) {
                showToast(getString(R.string.hint_test_fat_stage));
                return;
            }
            Intent intent = new Intent(this, PigFarmSearchActivity.class);
            intent.putExtra("KEY_TYPE", "INDIVIDUAL_NUMBER");
            intent.putExtra("Z_BACKFAT_STAGE", selectedItem.getId());
            startActivityForResult(intent, 2);
        }
    }

    /**
     * This returns true only when every required field is filled. So callers
     * treat !isFilled() as "something missing".
     */
    private boolean isFilled() {

        //判空
        return isFilled(mel_pig_factory, "") && isFilled(mel_individual_number, "") && isFilled(mel_backfat_no_unit, "")
                && isFilled(mel_row_bar, getString(R.string.hint_row_bar))
                && isFilled(mel_test_fat_stage, getString(R.string.hint_test_fat_stage));
    }

    /**
     * text_type 3 checks the edit box and 4 checks the text view. Type 5 is a spinner, empty when
     * the selected text equals the hint s1, for example hint_row_bar still showing on mel_row_bar.
     * Any other type counts as filled.
     */
    private boolean isFilled(MineEdLlView mineEdLlView, String s1) {
        int text_type = mineEdLlView.getText_type();
        if (text_type == 3) {//编辑框
            if (TextUtils.isEmpty(mineEdLlView.getEditText().getText().toString())) {
                return false;
            }
        } else if (text_type == 4) {//文本框
            if (TextUtils.isEmpty(mineEdLlView.getTextView().getText().toString())) {
                return false;
            }
        } else if (text_type == 5) {//下拉框
            Dict sb = (Dict) mineEdLlView.getSpinner().getSelectedItem();
            if (sb.getText().equals(s1)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void getDataFormServer(BaseEntity entity, int type) {
        super.getDataFormServer(entity, type);
        // Type 16 is the save-and-add reply; on flag "true" the returned ids are submitted with
        // request type 23.
        if (type == 16) {
            Log.e(TAG, "getDataFormServer: 123456");
            if ("true".equals(entity.flag)) {
                AddResultInfo addResultInfo = (AddResultInfo) entity;
                sendSubmitRequest(addResultInfo.info, 23);
            }
        }
    }

    private String initParam() {
        new HashMap<>();
        // In add mode the record is built when updateItem is null, which both save buttons make
        // it. oneNoEntity must have been picked first, or this line throws.
        if (openType == 1) {
            // In add mode a non-null updateItem would be sent unchanged, so both save paths null
            // it first.
            if (updateItem == null) {
                updateItem = new TestRecordEntity.InfoBean();
                UserInfo info = func.getUserInfo();
                updateItem.setZ_org_id(info != null ? info.getZ_org_id() : "");//机构id
                updateItem.setM_org_id(info != null ? info.getM_org_id() : "");
                //测膘猪别
                Dict item_sex = (Dict) mel_test_fat_stage.getSpinner().getSelectedItem();
                // The spinner holds Dict items, and the stage is stored by id, not by its shown
                // text.
                updateItem.setZ_backfat_stage(item_sex.getId());
                //录入日期
                updateItem.setZ_date(mel_test_fat_date.getTextView().getText().toString());
                // Needs oneNoEntity from the picker; the pig's archive id, status, days, parity,
                // pen and number all come from it.
                updateItem.setZ_zzda_id(oneNoEntity.getZ_zzda_id());
                updateItem.setZ_status(oneNoEntity.getZ_dq_status());
                updateItem.setZ_day(oneNoEntity.getZ_days());
                updateItem.setZ_birth_num(oneNoEntity.getZ_dq_tc());
                updateItem.setZ_dorm(oneNoEntity.getZ_breed_dorm());
                updateItem.setZ_dorm_nm(oneNoEntity.getZ_breed_dorm_nm());
                updateItem.setZ_one_no(oneNoEntity.getZ_one_no());
                Log.e(TAG, "initParam: " + oneNoEntity.getZ_one_no());
                if (info != null) {
                    updateItem.setZ_zxr(info.getId_key());
                    updateItem.setZ_zxr_nm(info.getZ_name());
                    updateItem.setZ_entering_staff(info.getId_key());
                    updateItem.setZ_entering_staff_nm(info.getZ_name());
                }
                updateItem.setZ_source("1");
                updateItem.setZ_entering_date("sysdate");
                updateItem.setId_key("");
                updateItem.setZ_rems(mel_rems.getEditText().getText().toString());
                updateItem.setZ_backfat(mel_backfat_no_unit.getEditText().getText().toString());
            }
        } else {
            // Edit mode needs updateItem from the intent and changes that object in place.
            updateItem.setZ_org_nm(mel_pig_factory.getTextView().getText().toString());
            Dict item_no = (Dict) mel_test_fat_stage.getSpinner().getSelectedItem();
            updateItem.setZ_backfat_stage(item_no.getId());
            //录入日期
            updateItem.setZ_date(mel_test_fat_date.getTextView().getText().toString());
            updateItem.setZ_backfat(mel_backfat_no_unit.getEditText().getText().toString());
            updateItem.setZ_rems(mel_rems.getEditText().getText().toString());
            // Pig fields change only if a pig was picked again on this screen; otherwise the
            // record keeps its stored pig.
            if (oneNoEntity != null) {
                updateItem.setZ_zzda_id(oneNoEntity.getZ_zzda_id());
                updateItem.setZ_status(oneNoEntity.getZ_dq_status());
                updateItem.setZ_days(oneNoEntity.getZ_days());
                updateItem.setZ_birth_num(oneNoEntity.getZ_dq_tc());
                updateItem.setZ_dorm(oneNoEntity.getZ_breed_dorm());
                updateItem.setZ_dorm_nm(oneNoEntity.getZ_breed_dorm_nm());
                updateItem.setZ_one_no(oneNoEntity.getZ_one_no());
            }
        }
        // The whole bean goes to the server as one JSON string under "master".
        return new Gson().toJson(updateItem);
    }

    //事件的通知
    @Override
    protected void onNewEvent(BaseEvent baseEvent) {
        super.onNewEvent(baseEvent);
        // "finish" and "update" both send referBackfat with the event's value as idks, using
        // request type 22.
        if (baseEvent.getKey().equals("finish")) {
            params.clear();
            params.put("audit_mark", String.valueOf(9));
            params.put("idks", "" + baseEvent.getValue());
            Log.e(TAG, "onNewEvent777: " + baseEvent.getValue());
            presenter.getObject("AppBackFatController/referBackfat", myBaseEntity, params, 22);
        } else if (baseEvent.getKey().equals("update")) {
            params.clear();
            params.put("audit_mark", String.valueOf(9));
            params.put("idks", "" + baseEvent.getValue());
            presenter.getObject("AppBackFatController/referBackfat", myBaseEntity, params, 22);
        } else if (baseEvent.getKey().equals("other")) {
            params.clear();
            params.put("audit_mark", String.valueOf(9));
            params.put("idks", "" + baseEvent.getValue());
            presenter.getObject("AppBackFatController/referBackfat", myBaseEntity, params, 23);
            //清空数据
            mel_individual_number.getTextView().setText("");
            // Position 0 holds the hint entry, so isFilled treats both spinners as unchosen again.
            mel_test_fat_stage.getSpinner().setSelection(0, true);
            mel_row_bar.getSpinner().setSelection(0, true);
            mel_backfat_no_unit.getEditText().setText("");
            mel_rems.getEditText().setText("");
            tv_test_days.setText("");
            tv_fetal_times.setText("");
        }

    }
}
