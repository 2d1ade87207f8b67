/*
 * Backs a form for creating or editing one pen stock-count record, holding dorm, pig type, count
 * date, system and counted head numbers, and system and counted weights. setLayout reads openType
 * and the record to edit from the intent, and initViews fills the spinners and, when openType is
 * 2, pre-fills the form through BindData. Both save buttons run checkValidity, parse the four
 * numeric fields into shared fields, and submit master and details JSON built by initAddJsonParm
 * or initUpdateJsonParm. Server replies arrive in getDataFormServer by request id, and the result
 * callbacks return the record with RESULT_OK and finish.
 */
package com.alrerel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alrerel.bean.AddResultInfo;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.bean.YMCheckEntity;
import com.alrerel.method.Constants;
import com.alrerel.method.Dict;
import com.alrerel.method.func;
import com.zhuok.alrerel.R;
import com.zhy.view.MineEdLlView;
import com.zhy.view.MineTitleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 猪只存栏盘点新建记录
 */
public class PDSLNewRecordActivity extends NewRecordActivity {
    private MineEdLlView dormSpView;
    private MineEdLlView pigTpyeSpView;
    private MineEdLlView dateTextView;
    private MineEdLlView kcNumEdView;
    private MineEdLlView pdNumEdView;
    private MineEdLlView kcWeightEdView;
    private MineEdLlView pdWeightEdView;
    private MineEdLlView remsEdView;
    /**
     * Today's date as yyyy-MM-dd, set in initViews; it is the date shown by default and the value
     * handed to the date picker.
     */
    private String curDate;
    /**
     * The four values below are parsed from the edit fields on each save click, with empty text
     * stored as 0. The parameter builders and both result callbacks read them, so they reflect the
     * last save click.
     */
    private int z_sys_kcs;
    private int z_phy_kcs;
    private double z_weight;
    private double z_phy_wg;
    /**
     * These maps are reused on every save; each put replaces the earlier value of its key, so a
     * second save overwrites entries rather than adding to them.
     */
    private Map<String, String> addMap = new HashMap<>();
    private Map<String, String> updateMap = new HashMap<>();
    private Map<String, String> masterMap = new HashMap<>();
    private Map<String, String> detailsMap = new HashMap<>();

    //独用于update
    private int updateZ_sys_ckcs;
    private int updateZ_phy_ckcs;
    private double updateZ_weight_count;
    private double updateZ_phy_zwg;
    private int updateZ_sys_kcs;
    private int updateZ_phy_kcs;
    private double updateZ_weight;
    private double updateZ_phy_wg;
    /**
     * A second save button beside the inherited saveAddBtn; it handles both add and edit modes.
     */
    private TextView saveView;
    //用于接收跳转编辑记录时的传值
    private YMCheckEntity.YMCheckItem updateItem;


    @Override
    public void setLayout() {
        super.setLayout();
        setContentView(R.layout.activity_pdslnew_record);

        // openType is -1 when the extra is missing; this class treats 1 as add and 2 as edit.
        openType = getIntent().getIntExtra("openType",-1);
        // Only BindData and initUpdateJsonParm, both reached only when openType is 2, read this
        // item.
        updateItem = (YMCheckEntity.YMCheckItem) getIntent().getSerializableExtra("modifyItem");
    }

    @Override
    public void initViews() {
        super.initViews();
        dormSpView = (MineEdLlView)findViewById(R.id.pd_new_sl_record_dorm);
        pigTpyeSpView = (MineEdLlView)findViewById(R.id.pd_new_sl_record_pig_type);
        dateTextView = (MineEdLlView)findViewById(R.id.pd_new_sl_record_date);
        kcNumEdView = (MineEdLlView)findViewById(R.id.pd_new_sl_record_kc_num);
        pdNumEdView = (MineEdLlView)findViewById(R.id.pd_new_sl_record_pd_num);
        kcWeightEdView = (MineEdLlView)findViewById(R.id.pd_new_sl_record_kc_weight);
        pdWeightEdView = (MineEdLlView)findViewById(R.id.pd_new_sl_record_pd_weight);
        remsEdView = (MineEdLlView)findViewById(R.id.pd_new_sl_record_remarks);
        saveView = (TextView)findViewById(R.id.breed_save);
        // The dorm spinner is filled before any selection is made, because bindDorm and BindData
        // select by index in this list.
        setSpinnerView(dormSpView.getSpinner(), getDormList());
        // scanResult drops its first character and the rest is parsed as the dorm id, so a value
        // such as "D12" selects dorm 12. A non-numeric remainder throws NumberFormatException.
        if(scanResult != null) {
            bindDorm(dormSpView, Integer.parseInt(scanResult.substring(1)));
        }

        // When the pig-type dictionary is still empty it is loaded first, and the spinner is
        // filled later in the request-8 branch of getDataFormServer. Otherwise the spinner is
        // filled right away from the cached list.
        if(Constants.DICT_PD_PIG_TYPE.size() == 0){
            initDICT_PD_PIG_TYPE();
        }else{
            setSpinnerView(pigTpyeSpView.getSpinner(),getPDPigTypeList());
        }
        curDate = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
        dateTextView.getTextView().setText(curDate);
        // Edit mode runs after both spinners are set up, so BindData can select existing entries.
        // A pig-type list that is still loading is handled again in case 8.
        if(openType == 2){
            ((MineTitleView)findViewById(R.id.mine_title)).setTitleName("修改舍栏盘点记录");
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
        dateTextView.getTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the date picker on the date field, starting from today's date.
                setDateView(dateTextView, curDate);
            }
        });
        // In add mode this button submits with request id 16. On success, case 16 clears the form
        // so another record can be entered. In edit mode it parses the fields but sends nothing.
        saveAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkValidity()) {
                    return;
                }
                // Empty text becomes 0 and non-numeric text throws. checkValidity requires only
                // the counted head and weight, so the system head and weight may be left empty and
                // are sent as 0.
                z_sys_kcs = TextUtils.isEmpty(kcNumEdView.getEditText().getText().toString())
                        ? 0 : Integer.parseInt(kcNumEdView.getEditText().getText().toString());
                z_phy_kcs = TextUtils.isEmpty(pdNumEdView.getEditText().getText().toString())
                        ? 0 : Integer.parseInt(pdNumEdView.getEditText().getText().toString());
                z_weight = TextUtils.isEmpty(kcWeightEdView.getEditText().getText().toString())
                        ? 0 : Double.parseDouble(kcWeightEdView.getEditText().getText().toString());
                z_phy_wg = TextUtils.isEmpty(pdWeightEdView.getEditText().getText().toString())
                        ? 0 : Double.parseDouble(pdWeightEdView.getEditText().getText().toString());
                if(openType==1) presenter.getObject("saveMonthPd", addEntity, initAddJsonParm(), 16);
            }
        });
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkValidity()) {
                    return;
                }
                z_sys_kcs = TextUtils.isEmpty(kcNumEdView.getEditText().getText().toString())
                        ? 0 : Integer.parseInt(kcNumEdView.getEditText().getText().toString());
                z_phy_kcs = TextUtils.isEmpty(pdNumEdView.getEditText().getText().toString())
                        ? 0 : Integer.parseInt(pdNumEdView.getEditText().getText().toString());
                z_weight = TextUtils.isEmpty(kcWeightEdView.getEditText().getText().toString())
                        ? 0 : Double.parseDouble(kcWeightEdView.getEditText().getText().toString());
                z_phy_wg = TextUtils.isEmpty(pdWeightEdView.getEditText().getText().toString())
                        ? 0 : Double.parseDouble(pdWeightEdView.getEditText().getText().toString());
                // Request ids 1 and 2 are not matched by the switch in getDataFormServer, so their
                // replies get only the superclass handling.
                if (openType == 1) {
                    presenter.getObject("saveMonthPd", addEntity, initAddJsonParm(), 1);
                } else if (openType == 2) {
                    presenter.getObject("updateMonthPd", myBaseEntity, initUpdateJsonParm(), 2);
                }
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure, after showing a dialog for it:
     * user id, count date, dorm, pig type, counted head, counted weight. An id of "-1" marks the
     * unselected placeholder entry.
     */
    private boolean checkValidity(){
        UserInfo userInfo = func.getUserInfo();
        // A missing UserInfo is compared as an empty id, so only that exact id value blocks saving
        // with a warning.
        if ("907904".equals(userInfo == null ? "" : userInfo.getId_key())) {
            showDialogWarning();
            return false;
        }
        if (TextUtils.isEmpty(dateTextView.getTextView().getText().toString())) {
            showDialogMust("盘点日期");
            return false;
        }
        if (((Dict) dormSpView.getSpinner().getSelectedItem()).getId().equals("-1")) {
            showDialogMust("舍栏");
            return false;
        }
        // The pig-type selection may be null because this spinner can still be empty while its
        // list loads.
        if (pigTpyeSpView.getSpinner().getSelectedItem() == null || ((Dict) pigTpyeSpView.getSpinner().getSelectedItem()).getId().equals("-1")) {
            showDialogMust("猪只类型");
            return false;
        }
        if (TextUtils.isEmpty(pdNumEdView.getEditText().getText().toString())) {
            showDialogMust("盘点头数");
            return false;
        }
        if (TextUtils.isEmpty(pdWeightEdView.getEditText().getText().toString())) {
            showDialogMust("盘点重量");
            return false;
        }
        return  true;
    }

    /**
     * For each spinner, the entry whose id matches the record is selected. If several match, the
     * last one wins, and if none match the selection is left unchanged. The fields then get the
     * stored texts, and the original numbers are cached for the totals arithmetic.
     */
    private void BindData(){
        ArrayList<Dict> dormList = getDormList();
        for(int i = 0; i < dormList.size(); i++){
            if(Integer.parseInt(dormList.get(i).getId()) == updateItem.getZ_dorm()){
                dormSpView.getSpinner().setSelection(i, true);
            }
        }
        ArrayList<Dict> typeList = getPDPigTypeList();
        for(int i = 0; i < typeList.size(); i++){
            if(Integer.parseInt(typeList.get(i).getId()) == updateItem.getZ_pig_type()){
                pigTpyeSpView.getSpinner().setSelection(i, true);
            }
        }
        dateTextView.getTextView().setText(updateItem.getZ_pd_date());
        kcNumEdView.getEditText().setText(updateItem.getZ_sys_kcs() + "");
        pdNumEdView.getEditText().setText(updateItem.getZ_phy_kcs() + "");
        kcWeightEdView.getEditText().setText(updateItem.getZ_weight());
        pdWeightEdView.getEditText().setText(updateItem.getZ_phy_wg());
        remsEdView.getEditText().setText(updateItem.getZ_rems());
        // Each value is cached as a number, with empty strings stored as 0. The ckcs, weight_count
        // and zwg fields hold master totals, and the others hold this detail's values.
        updateZ_sys_ckcs = TextUtils.isEmpty(updateItem.getZ_sys_ckcs()) ? 0 : Integer.parseInt(updateItem.getZ_sys_ckcs());
        updateZ_phy_ckcs = TextUtils.isEmpty(updateItem.getZ_phy_ckcs()) ? 0 : Integer.parseInt(updateItem.getZ_phy_ckcs());
        updateZ_weight_count = TextUtils.isEmpty(updateItem.getZ_weight_count()) ? 0 : Double.parseDouble(updateItem.getZ_weight_count());
        updateZ_phy_zwg = TextUtils.isEmpty(updateItem.getZ_phy_zwg()) ? 0 : Double.parseDouble(updateItem.getZ_phy_zwg());
        updateZ_sys_kcs = TextUtils.isEmpty(updateItem.getZ_sys_kcs()) ? 0 : Integer.parseInt(updateItem.getZ_sys_kcs());
        updateZ_phy_kcs = TextUtils.isEmpty(updateItem.getZ_phy_kcs()) ? 0 : Integer.parseInt(updateItem.getZ_phy_kcs());
        updateZ_weight = TextUtils.isEmpty(updateItem.getZ_weight()) ? 0 : Double.parseDouble(updateItem.getZ_weight());
        updateZ_phy_wg = TextUtils.isEmpty(updateItem.getZ_phy_wg()) ? 0 : Double.parseDouble(updateItem.getZ_phy_wg());
    }

    /**
     * For a new record the master totals equal this single detail's values, and differences are
     * counted minus system. Example: system 50 head and counted 48 gives z_is_cku -2; weights
     * 1000.0 and 980.5 give z_is_zwg -19.5.
     */
    private Map<String, String> initAddJsonParm() {
        int z_is_kc = z_phy_kcs - z_sys_kcs;
        double z_is_wg = z_phy_wg - z_weight;
        UserInfo userInfo = func.getUserInfo();
        // Empty id_key and record number mark a new record, and the fixed flag strings are sent as
        // is.
        masterMap.put("id_key",  "");
        masterMap.put("z_record_num", "");
        masterMap.put("z_org_id", userInfo == null ? "" : userInfo.getZ_org_id());
        masterMap.put("m_org_id", userInfo == null ? "" : userInfo.getM_org_id());
        masterMap.put("z_if_batch", "1");
        masterMap.put("z_zxr",  userInfo == null ? "" : userInfo.getId());
        masterMap.put("z_zxr_nm", userInfo == null ? "" : userInfo.getUsername());
        masterMap.put("audit_mark", "9");
        masterMap.put("z_jz", "0");
        masterMap.put("z_dorm", ((Dict)dormSpView.getSpinner().getSelectedItem()).getId());
        masterMap.put("z_dorm_nm", ((Dict)dormSpView.getSpinner().getSelectedItem()).getText());
        masterMap.put("z_pd_date", dateTextView.getTextView().getText().toString());
        masterMap.put("z_sys_ckcs", z_sys_kcs + "");
        masterMap.put("z_phy_ckcs", z_phy_kcs + "");
        masterMap.put("z_weight_count", z_weight + "");
        masterMap.put("z_phy_zwg", z_phy_wg + "");
        masterMap.put("z_rems", remsEdView.getEditText().getText().toString());
        masterMap.put("z_is_cku", z_is_kc + "");
        masterMap.put("z_is_zwg", z_is_wg + "");
        masterMap.put("z_source", "1");

        detailsMap.put("id_key", "");
        detailsMap.put("vou_id", "");
        detailsMap.put("z_pig_type", ((Dict)pigTpyeSpView.getSpinner().getSelectedItem()).getId());
        detailsMap.put("z_pig_type_nm", ((Dict)pigTpyeSpView.getSpinner().getSelectedItem()).getText());
        detailsMap.put("z_sys_kcs", z_sys_kcs + "");
        detailsMap.put("z_phy_kcs",  z_phy_kcs + "");
        detailsMap.put("z_weight",  z_weight + "");
        detailsMap.put("z_phy_wg", z_phy_wg + "");
        detailsMap.put("z_is_ku", z_is_kc + "");
        detailsMap.put("z_is_wg", z_is_wg + "");
        // The request carries two JSON strings: the master map serialized by Gson and the details
        // map built by func.getJSONStr.
        addMap.put("master", func.getGson().toJson(masterMap));
        addMap.put("details", func.getJSONStr(detailsMap, 1));
        return addMap;
    }

    //修改提交参数
    private Map<String, String> initUpdateJsonParm() {
        // Each master total drops the old detail value and adds the new one. Example: old system
        // total 120, old detail 50 and new detail 48 give 118. The differences below are then
        // taken from these adjusted totals.
        int z_updateSys_ckcs = updateZ_sys_ckcs - updateZ_sys_kcs + z_sys_kcs;
        int z_updatePhy_ckcs = updateZ_phy_ckcs - updateZ_phy_kcs + z_phy_kcs;
        double z_updateWeight_count = updateZ_weight_count - updateZ_weight + z_weight;
        double z_updatePhy_zwg = updateZ_phy_zwg - updateZ_phy_wg + z_phy_wg;
        masterMap.put("z_sys_ckcs", z_updateSys_ckcs + "");
        masterMap.put("z_phy_ckcs", z_updatePhy_ckcs + "");
        masterMap.put("z_weight_count",z_updateWeight_count + "");
        masterMap.put("z_phy_zwg", z_updatePhy_zwg + "");
        masterMap.put("z_is_cku", (z_updatePhy_ckcs - z_updateSys_ckcs) + "");
        masterMap.put("z_is_zwg", (z_updatePhy_zwg - z_updateWeight_count) + "");


        UserInfo userInfo = func.getUserInfo();
        // The master id_key is the record's vou_id, and the detail below keeps the record's own
        // id_key, with vou_id linking it to the master.
        masterMap.put("id_key", updateItem.getVou_id());
        masterMap.put("z_record_num", updateItem.getZ_record_num());
        masterMap.put("z_org_id", updateItem.getZ_org_id() + "");
        // The org and executor fields come from the loaded record, not the current user, except
        // m_org_id.
        masterMap.put("m_org_id", userInfo == null ? "" : userInfo.getM_org_id());
        masterMap.put("z_if_batch", "1");
        masterMap.put("z_zxr", updateItem.getZ_zxr() + "");
        masterMap.put("z_zxr_nm", updateItem.getZ_zxr_nm());
        masterMap.put("audit_mark", "9");
        masterMap.put("z_jz", updateItem.getZ_jz() + "");
        masterMap.put("z_dorm", ((Dict)dormSpView.getSpinner().getSelectedItem()).getId());
        masterMap.put("z_dorm_nm", ((Dict)dormSpView.getSpinner().getSelectedItem()).getText());
        masterMap.put("z_pd_date", dateTextView.getTextView().getText().toString());
        masterMap.put("z_rems", remsEdView.getEditText().getText().toString());
        masterMap.put("z_source", "1");

        // Detail differences use only this detail's new values, unlike the master differences
        // above, which use adjusted totals.
        int z_is_kc = z_phy_kcs - z_sys_kcs;
        double z_is_wg = z_phy_wg - z_weight;
        detailsMap.put("z_is_ku", z_is_kc + "");
        detailsMap.put("z_is_wg", z_is_wg + "");

        detailsMap.put("id_key", updateItem.getId_key());
        detailsMap.put("vou_id", updateItem.getVou_id());
        detailsMap.put("z_pig_type", ((Dict)pigTpyeSpView.getSpinner().getSelectedItem()).getId());
        detailsMap.put("z_pig_type_nm", ((Dict)pigTpyeSpView.getSpinner().getSelectedItem()).getText());
        detailsMap.put("z_sys_kcs", z_sys_kcs + "");
        detailsMap.put("z_phy_kcs",  z_phy_kcs + "");
        detailsMap.put("z_weight",  z_weight + "");
        detailsMap.put("z_phy_wg", z_phy_wg + "");

        updateMap.put("master", func.getGson().toJson(masterMap));
        updateMap.put("details", func.getJSONStr(detailsMap, 1));
        return updateMap;
    }

    //跳转到搜索页面
    @Override
    protected void addResultToActivity(AddResultInfo.AddResultInfoItem result){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The returned item is built from the form values and the current user, with only id_key,
        // vou_id and record number taken from the server result.
        YMCheckEntity.YMCheckItem resultItem = (new YMCheckEntity()).new YMCheckItem();

        int z_is_kc = z_phy_kcs - z_sys_kcs;
        double z_is_wg = z_phy_wg - z_weight;

        resultItem.setId_key(result.getId_key());
        resultItem.setVou_id(result.getVou_id());
        resultItem.setZ_record_num(result.getZ_record_num());

        UserInfo userInfo = func.getUserInfo();
        // The item stores org and executor ids as ints, so they are parsed from the UserInfo
        // strings.
        resultItem.setZ_org_id(Integer.parseInt(userInfo == null ? "" : userInfo.getZ_org_id()));
        resultItem.setZ_zxr(Integer.parseInt(userInfo == null ? "" : userInfo.getId()));
        resultItem.setZ_zxr_nm(userInfo == null ? "" : userInfo.getUsername());
        // The status is set as 0 with its label "未提交".
        resultItem.setAudit_mark(0);
        resultItem.setAudit_mark_nm("未提交");
        resultItem.setZ_jz(0);

        resultItem.setZ_if_batch(1);
        // Master totals equal the detail values here, matching what initAddJsonParm sent for a new
        // record.
        resultItem.setZ_dorm(Integer.parseInt(((Dict)dormSpView.getSpinner().getSelectedItem()).getId()));
        resultItem.setZ_dorm_nm(((Dict)dormSpView.getSpinner().getSelectedItem()).getText());
        resultItem.setZ_pd_date(dateTextView.getTextView().getText().toString());
        resultItem.setZ_sys_ckcs(z_sys_kcs + "");
        resultItem.setZ_phy_ckcs(z_phy_kcs + "");
        resultItem.setZ_weight_count(z_weight + "");
        resultItem.setZ_phy_zwg(z_phy_wg + "");
        resultItem.setZ_is_cku(String.valueOf(z_is_kc));
        resultItem.setZ_is_zwg(String.valueOf(z_is_wg));

        resultItem.setZ_pig_type(Integer.parseInt(((Dict)pigTpyeSpView.getSpinner().getSelectedItem()).getId()));
        resultItem.setZ_pig_type_nm(((Dict)pigTpyeSpView.getSpinner().getSelectedItem()).getText());
        resultItem.setZ_sys_kcs(z_sys_kcs + "");
        resultItem.setZ_phy_kcs(z_phy_kcs + "");
        resultItem.setZ_weight(z_weight + "");
        resultItem.setZ_phy_wg(z_phy_wg + "");
        resultItem.setZ_is_ku(String.valueOf(z_is_kc));
        resultItem.setZ_is_wg(String.valueOf(z_is_wg));
        resultItem.setZ_rems(remsEdView.getEditText().getText().toString());

        // The caller reads the item under the key "result_to_search".
        bundle.putSerializable("result_to_search", resultItem);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    //返回修改后的数据到主界面
    @Override
    protected void updateResultToActivity(){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        YMCheckEntity.YMCheckItem updateResult = (new YMCheckEntity()).new YMCheckItem();

        // From here on updateResult refers to updateItem, so the setters below change the item
        // received from the intent. Fields not set keep their loaded values.
        updateResult = updateItem;
        // These totals use the same arithmetic as initUpdateJsonParm, so the returned item matches
        // what was submitted.
        int z_updateSys_ckcs = updateZ_sys_ckcs - updateZ_sys_kcs + z_sys_kcs;

        int z_updatePhy_ckcs = updateZ_phy_ckcs - updateZ_phy_kcs + z_phy_kcs;

        double z_updateWeight_count = updateZ_weight_count - updateZ_weight + z_weight;

        double z_updatePhy_zwg = updateZ_phy_zwg - updateZ_phy_wg + z_phy_wg;

        updateResult.setZ_sys_ckcs(String.valueOf(z_updateSys_ckcs));
        updateResult.setZ_phy_ckcs(String.valueOf(z_updatePhy_ckcs));
        updateResult.setZ_weight_count(String.valueOf(z_updateWeight_count));
        updateResult.setZ_phy_zwg(String.valueOf(z_updatePhy_zwg));
        updateResult.setZ_is_cku(String.valueOf(z_updatePhy_ckcs-z_updateSys_ckcs));
        updateResult.setZ_is_zwg(String.valueOf(z_updatePhy_zwg-z_updateWeight_count));

        // Detail differences use only this detail's values, as in the submitted details map.
        updateResult.setZ_is_ku(String.valueOf(z_phy_kcs-z_sys_kcs));
        updateResult.setZ_is_wg(String.valueOf(z_phy_wg-z_weight));

        updateResult.setZ_dorm(Integer.parseInt(((Dict)dormSpView.getSpinner().getSelectedItem()).getId()));
        updateResult.setZ_dorm_nm(((Dict)dormSpView.getSpinner().getSelectedItem()).getText());
        updateResult.setZ_pd_date(dateTextView.getTextView().getText().toString());

        updateResult.setZ_pig_type(Integer.parseInt(((Dict)pigTpyeSpView.getSpinner().getSelectedItem()).getId()));
        updateResult.setZ_pig_type_nm(((Dict)pigTpyeSpView.getSpinner().getSelectedItem()).getText());
        updateResult.setZ_sys_kcs(z_sys_kcs + "");
        updateResult.setZ_phy_kcs(z_phy_kcs + "");
        updateResult.setZ_weight(z_weight + "");
        updateResult.setZ_phy_wg(z_phy_wg + "");
        updateResult.setZ_rems(remsEdView.getEditText().getText().toString());

        bundle.putSerializable("result_to_search", updateResult);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void getDataFormServer(BaseEntity entity, int requestId) {
        // The superclass handling runs first, then only request ids 8 and 16 get extra handling
        // here.
        super.getDataFormServer(entity, requestId);
        switch (requestId) {
            // The pig-type list has finished loading. It is put into the spinner, and in edit mode
            // the record's type is selected again, because BindData may have run while the list
            // was empty.
            case 8: {
                setSpinnerView(pigTpyeSpView.getSpinner(), getPDPigTypeList());
                if(openType == 2){
                    ArrayList<Dict> typeList = getPDPigTypeList();
                    for(int i = 0; i < typeList.size(); i++){
                        if(Integer.parseInt(typeList.get(i).getId()) == updateItem.getZ_pig_type()){
                            pigTpyeSpView.getSpinner().setSelection(i, true);
                        }
                    }
                }
                break;
            }

            // After a successful add from saveAddBtn, both spinners go back to their first entry
            // and the text fields are cleared. The date field keeps its value, and a failed reply
            // leaves the form unchanged.
            case 16: {
                if ("true".equals(entity.flag)) {
                    dormSpView.getSpinner().setSelection(0, true);
                    pigTpyeSpView.getSpinner().setSelection(0, true);
                    kcNumEdView.getEditText().setText("");
                    pdNumEdView.getEditText().setText("");
                    kcWeightEdView.getEditText().setText("");
                    pdWeightEdView.getEditText().setText("");
                    remsEdView.getEditText().setText("");
                }
                break;
            }
        }
    }

}
