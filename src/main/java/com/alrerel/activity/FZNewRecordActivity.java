/*
 * Builds the form for creating or editing a fat-pig group transfer record: date, transfer process,
 * out and in dorm, head count, weight and remarks. The launching intent's openType selects the
 * mode: 1 adds through "saveGroupFat" and 2 updates through "updateFatGroup", using the record
 * passed as "modifyItem". Each save is checked by checkValidity and then serialised from the views
 * into a single "master" JSON entry. Server replies come back through getDataFormServer, keyed by
 * request id. When PushMessageService.IS_HAVE_SECOND is set, two scan-based dorm pickers replace
 * the dorm spinners and override the dorm ids and names in every payload and result.
 */
package com.alrerel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alrerel.bean.AddResultInfo;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.ProductionManagerEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.bean.transfer_process;
import com.alrerel.method.Constants;
import com.alrerel.method.Dict;
import com.alrerel.method.func;
import com.alrerel.service.PushMessageService;
import com.zhuok.alrerel.R;
import com.zhy.view.MineDormView;
import com.zhy.view.MineEdLlView;
import com.zhy.view.MineTitleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Overrides the NewRecordActivity hooks and calls super first in each one; openType, presenter,
 * saveAddBtn, scanResult, addEntity, myBaseEntity and updateResultInfoItem are fields inherited
 * from that parent.
 */
public class FZNewRecordActivity extends NewRecordActivity {

    //日期
    private MineEdLlView dateTextView;
    /**
     * The selected item is always cast to transfer_process.transfer_processItems, and an entry
     * whose id_key is "-1" counts as no process chosen.
     */
    private MineEdLlView processSpView;       //转群流程下拉框
    //转出猪群类别下拉框
    private MineEdLlView outPigTypeSpView;
    //转入猪群类别下拉框
    private MineEdLlView inPigTypeSpView;
    //转出栏下拉框
    private MineEdLlView outDormSpView;
    //转入栏下拉框
    private MineEdLlView inDormSpView;
    //转出头数
    private MineEdLlView outNumEdView;
    //转出体重
    private MineEdLlView outWeightEdView;
    //备注
    private MineEdLlView remarksEdView;
    /**
     * Saves and returns a result (request id 1 or 2), while saveAddBtn saves and then clears the
     * form for another entry (request id 16).
     */
    private TextView saveView;
    /**
     * Today's date as yyyy-MM-dd, shown by default and also passed to the date picker as its
     * starting value.
     */
    private String dateString;
    /**
     * The record being edited, read from the "modifyItem" extra and null in add mode; the
     * edit-mode paths read it without a null check, so openType 2 needs this extra.
     */
    private ProductionManagerEntity.ProductionManagerItem updateItem;

    /**
     * addMap and updateMap each hold a single key, "master", whose value is the Gson JSON of
     * masterMap.
     */
    private Map<String, String> addMap = new HashMap<>();
    private Map<String, String> updateMap = new HashMap<>();
    /**
     * Shared by both payload builders and reused on every save; each put overwrites that key's
     * earlier value.
     */
    private Map<String, String> masterMap = new HashMap<>();
    //作为判断仔猪类别是否发生过变化
    private String z_if_zz_zc = "";
    /**
     * The last out and in pig types seen by isChangeProcessSpinner; both start empty, so the first
     * non-empty types always trigger a dictionary reload.
     */
    private String z_if_zz_zr = "";

    /**
     * One-shot flags: in edit mode, the first reply 14 (out) or 13 (in) selects the saved record's
     * pig type, and every later reply selects the type given by the current process.
     */
    private boolean updateInZc = true;
    private boolean updateInZr = true;



    //扫码多栏的布局
    private MineDormView mine_dorm;
    /**
     * mine_dorm picks the out dorm and mine_dorm_r the in dorm by scanning; they are made visible
     * only when IS_HAVE_SECOND is set.
     */
    private MineDormView mine_dorm_r;


    //当前登录用户信息
    private UserInfo usrinfo = func.getUserInfo();

    @Override
    public void setLayout() {
        // Super runs before setContentView, so the activity's own layout is the one that gets
        // inflated.
        super.setLayout();
        setContentView(R.layout.activity_fznew_record);
        // Defaults to -1 when the extra is absent, and then neither the add branch nor the edit
        // branch in addEvent runs.
        openType = getIntent().getIntExtra("openType", -1);
        updateItem = (ProductionManagerEntity.ProductionManagerItem) getIntent().getSerializableExtra("modifyItem");
        if (updateItem != null) {
            // Inner-class creation needs an outer AddResultInfo instance; the item carries the
            // edited record's id_key.
            updateResultInfoItem = new AddResultInfo().new AddResultInfoItem(updateItem.getId_key());
        }
    }

    @Override
    public void initViews() {
        // Views are looked up only after super.initViews; secondDorm must run before any dorm
        // value is read, because it binds mine_dorm and mine_dorm_r.
        super.initViews();
        dateTextView = (MineEdLlView) findViewById(R.id.new_fz_record_date);
        processSpView = (MineEdLlView) findViewById(R.id.new_fz_record_process);
        outPigTypeSpView = (MineEdLlView) findViewById(R.id.new_fz_record_out_pig_type);
        inPigTypeSpView = (MineEdLlView) findViewById(R.id.new_fz_record_in_pig_type);
        outDormSpView = (MineEdLlView) findViewById(R.id.new_fz_record_out_dorm);
        inDormSpView = (MineEdLlView) findViewById(R.id.new_fz_record_in_dorm);
        outNumEdView = (MineEdLlView) findViewById(R.id.new_fz_record_out_num);
        outWeightEdView = (MineEdLlView) findViewById(R.id.new_fz_record_out_weight);
        remarksEdView = (MineEdLlView) findViewById(R.id.new_fz_record_remarks);
        saveView = (TextView) findViewById(R.id.breed_save);
        //第二栏
        secondDorm();

        // The out and in dorm spinners are both filled from getDormList, so a dorm's index is the
        // same in both.
        setSpinnerView(outDormSpView.getSpinner(), getDormList());
        if (scanResult != null) {
            // The first character of the scan result is dropped and the rest is parsed as the dorm
            // id. For example, "D12" gives 12, which preselects both the out spinner and the out
            // scan picker; a non-numeric rest throws NumberFormatException.
            bindDorm(outDormSpView, Integer.parseInt(scanResult.substring(1)));
            bindDorm(mine_dorm, Integer.parseInt(scanResult.substring(1)));
        }
        // Sets the default date to the current time at the moment the form opens.
        dateString = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
        dateTextView.getTextView().setText(dateString);

        // An empty process cache makes initCaseDICT_PROCESS_FZ run, and the process spinner is
        // then filled in the request-12 branch of getDataFormServer; otherwise it is filled right
        // away from the cache.
        if (Constants.DICT_PROCESS_FZ.size() == 0) {
            initCaseDICT_PROCESS_FZ();
        } else {
            setSpinnerView(processSpView.getSpinner(), getFZProcessList());
        }

        setSpinnerView(inDormSpView.getSpinner(), getDormList());
    }

    @Override
    public void getData() {
        super.getData();
    }

    @Override
    public void setData() {
        super.setData();
    }

    @Override
    public void addEvent() {
        super.addEvent();
        // Opens the date picker starting at dateString, and the picked value is written into
        // dateTextView.
        dateTextView.getTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDateView(dateTextView, dateString);
            }
        });

        // Acts only in add mode. Request id 16 makes getDataFormServer submit the saved record and
        // reset the form, so the user stays on the screen for the next entry.
        saveAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkValidity()) {
                    return;
                }
                if (openType == 1) {
                    presenter.getObject("saveGroupFat", addEntity, initAddJsonParm(), 16);
                }
            }
        });

        // The request ids 1 and 2 are what tell the replies to the add and update requests apart.
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkValidity()) {
                    return;
                }
                if (openType == 1) {
                    presenter.getObject("saveGroupFat", addEntity, initAddJsonParm(), 1);
                } else if (openType == 2) {
                    presenter.getObject("updateFatGroup", myBaseEntity, initUpdateJsonParm(), 2);
                }
            }
        });

        // Runs after initViews, so every view and spinner adapter already exists when BindData
        // fills them in.
        if (openType == 2) {
            ((MineTitleView) findViewById(R.id.mine_title)).setTitleName("修改肥猪转舍记录");
            BindData();
        }
    }
//校验
    private boolean checkValidity() {
        if (usrinfo == null) {
            return false;
        }
        //该账号不允许保存
        if (usrinfo.getId_key().equals("907904")) {
            showDialogWarning();
            return false;
        }
        if (TextUtils.isEmpty(dateTextView.getTextView().getText().toString())) {
            showDialogMust("日期");
            return false;
        }
        // Compares the id_key of the placeholder process with equals; the cast assumes the spinner
        // holds process items.
        if (((transfer_process.transfer_processItems)processSpView.getSpinner().getSelectedItem()).getId_key().equals("-1")) {
            showDialogMust("转群流程");
            return false;
        }

        //多栏模式下校验扫码选择的舍栏

        if (PushMessageService.IS_HAVE_SECOND){

            //转出栏
            if ( TextUtils.isEmpty(mine_dorm.getDormId()) ){
                showDialogMust("转出舍栏");
                return false;
            }
            //转入栏
            if (  TextUtils.isEmpty(mine_dorm_r.getDormId())  ){
                showDialogMust("转入舍栏");
                return false;
            }
        }else {
            // A true result from spinnerCompare is treated as no dorm selected.
            if (spinnerCompare(outDormSpView)) {
                showDialogMust("转出舍栏");
                return false;
            }
            if (spinnerCompare(inDormSpView)) {
                showDialogMust("转入舍栏");
                return false;
            }
        }
        // Head count is the only required number; an empty weight is sent as "0" by both payload
        // builders.
        if (TextUtils.isEmpty(outNumEdView.getEditText().getText().toString())) {
            showDialogMust("转出头数");
            return false;
        }
        return true;
    }


    //根据 IS_HAVE_SECOND 切换舍栏的显示方式
    private void secondDorm(){

        // The pickers are looked up in every mode, because the add reset and the payload builders
        // touch them even when they are hidden.
        mine_dorm = (MineDormView) findViewById(R.id.mine_dorm);
        mine_dorm_r = (MineDormView) findViewById(R.id.mine_dorm_r);


        // When the flag is clear, visibility is left exactly as the layout defines it.
        if (PushMessageService.IS_HAVE_SECOND){
            mine_dorm.setVisibility(View.VISIBLE);
            mine_dorm_r.setVisibility(View.VISIBLE);


            mine_dorm.setTvText("转出舍栏：");
            mine_dorm_r.setTvText("转入舍栏：");

            // The hidden spinners are still read by the payload builders; their dorm values are
            // then overwritten with the scan pickers' values.
            outDormSpView.setVisibility(View.GONE);
            inDormSpView.setVisibility(View.GONE);


        }

    }

    private void BindData() {
        // Fills the form from updateItem; each spinner is matched by id, and a value with no match
        // leaves the spinner's current selection.
        dateTextView.getTextView().setText(updateItem.getZ_zq_date());
        //所属流程
        String z_group_flow = updateItem.getZ_group_flow();
        // If the process cache is still empty here, nothing is selected; the request-12 branch
        // repeats this match once the list arrives.
        ArrayList<transfer_process.transfer_processItems> list1 = getFZProcessList();
        for (int i = 0; i < list1.size(); i++) {
            if (list1.get(i).getId_key().equals(z_group_flow)) {
                processSpView.getSpinner().setSelection(i, true);
                break;
            }
        }
        //转出栏
        final ArrayList<Dict> list2 = getDormList();
        int z_dorm_zc = updateItem.getZ_dorm_zc();
        for (int i = 0; i < list2.size(); i++) {
            // Dict ids are strings and the record's dorm ids are ints, so each id is parsed before
            // comparing, and a non-numeric id throws NumberFormatException.
            if (Integer.parseInt(list2.get(i).getId()) == z_dorm_zc) {
                outDormSpView.getSpinner().setSelection(i, true);
                break;
            }
        }
        //转入栏
        int z_dorm_zr = updateItem.getZ_dorm_zr();
        for (int i = 0; i < list2.size(); i++) {
            if (Integer.parseInt(list2.get(i).getId()) == z_dorm_zr) {
                inDormSpView.getSpinner().setSelection(i, true);
                break;
            }
        }

        // Concatenating with "" turns the count into text before it is set.
        outNumEdView.getEditText().setText(""+updateItem.getZ_number());
        outWeightEdView.getEditText().setText(updateItem.getZ_weight());
        remarksEdView.getEditText().setText(updateItem.getZ_rems());


        //多栏模式下回填舍栏
        if (PushMessageService.IS_HAVE_SECOND){

            // The scan pickers get both the id, which is used when saving, and the displayed name.
            mine_dorm.setDormId(updateItem.getZ_dorm_zc()+"");
            mine_dorm.setText(updateItem.getZ_dorm_zc_nm());

            mine_dorm_r.setDormId(updateItem.getZ_dorm_zr()+"");
            mine_dorm_r.setText(updateItem.getZ_dorm_zr_nm());


        }
    }

    //初始化新增的字段map
    private Map<String, String> initAddJsonParm() {
        // An empty weight becomes "0", so for example a blank weight field sends z_weight "0"
        // along with z_gz_weight "0".
        String z_weight = outWeightEdView.getEditText().getText().toString();
        if (TextUtils.isEmpty(z_weight)) {
            z_weight = "0";
        }
        // A blank id_key marks a new record, and the creator fields come from the logged-in user,
        // each falling back to "" when no user is loaded.
        masterMap.put("id_key", "");
        masterMap.put("z_org_id", usrinfo == null ? "" : usrinfo.getZ_org_id());
        masterMap.put("m_org_id", usrinfo == null ? "" : usrinfo.getM_org_id());
        masterMap.put("z_zxr", usrinfo == null ? "" : usrinfo.getId());
        // The fixed z_if_group "2" is repeated in addResultToActivity, so the returned item
        // matches what was saved.
        masterMap.put("z_if_group", "2");
        masterMap.put("z_group_flow", ((transfer_process.transfer_processItems) processSpView.getSpinner().getSelectedItem()).getId_key());
        masterMap.put("z_dorm_zc", ((Dict) outDormSpView.getSpinner().getSelectedItem()).getId());
        // The pig types and their names come from the selected process item, not from the pig-type
        // spinners.
        masterMap.put("z_pig_type_zc", ((transfer_process.transfer_processItems) processSpView.getSpinner().getSelectedItem()).getZ_type_zc());
        masterMap.put("z_pig_type_zc_nm", ((transfer_process.transfer_processItems) processSpView.getSpinner().getSelectedItem()).getZ_type_zc_nm());
        masterMap.put("z_dorm_zr", ((Dict) inDormSpView.getSpinner().getSelectedItem()).getId());
        masterMap.put("z_pig_type_zr", ((transfer_process.transfer_processItems) processSpView.getSpinner().getSelectedItem()).getZ_type_zr());
        masterMap.put("z_pig_type_zr_nm", ((transfer_process.transfer_processItems) processSpView.getSpinner().getSelectedItem()).getZ_type_zr_nm());
        masterMap.put("audit_mark", "0");
        masterMap.put("z_jz", "0");
        masterMap.put("z_org_nm", usrinfo == null ? "" : usrinfo.getZ_org_nm());
        masterMap.put("z_zxr_nm", usrinfo == null ? "" : usrinfo.getUsername());
        masterMap.put("z_group_flow_nm", ((transfer_process.transfer_processItems) processSpView.getSpinner().getSelectedItem()).getZ_run_group_nm());
        masterMap.put("z_zq_date", dateTextView.getTextView().getText().toString());
        masterMap.put("z_dorm_zc_nm", ((Dict) outDormSpView.getSpinner().getSelectedItem()).getText());
        masterMap.put("z_dorm_zr_nm", ((Dict) inDormSpView.getSpinner().getSelectedItem()).getText());
        // One head-count field fills both the gz count and the total count, and the mz count is
        // fixed at zero. For example, 20 head and weight 1500 give z_gz_number 20, z_number 20,
        // z_mz_number 0 and z_gz_weight = z_weight = 1500.
        masterMap.put("z_gz_number", outNumEdView.getEditText().getText().toString());
        masterMap.put("z_mz_number", "0");
        masterMap.put("z_number", outNumEdView.getEditText().getText().toString());
        masterMap.put("z_gz_weight", z_weight);
        masterMap.put("z_mz_weight", "0");
        masterMap.put("z_weight", z_weight);
        masterMap.put("z_rems", remarksEdView.getEditText().getText().toString());
        masterMap.put("z_zc_pig_type", ((transfer_process.transfer_processItems) processSpView.getSpinner().getSelectedItem()).getZ_zc_pig_type());
        masterMap.put("z_zr_pig_type", ((transfer_process.transfer_processItems) processSpView.getSpinner().getSelectedItem()).getZ_zr_pig_type());
        masterMap.put("z_source", "1");
        //多栏模式下使用扫码选择的舍栏
        if (PushMessageService.IS_HAVE_SECOND){

            // Put after the spinner values, so in scan mode these keys replace the spinner-based
            // dorm ids and names.
            masterMap.put("z_dorm_zc", mine_dorm.getDormId());
            masterMap.put("z_dorm_zr", mine_dorm_r.getDormId());
            masterMap.put("z_dorm_zc_nm", mine_dorm.getDormName() );
            masterMap.put("z_dorm_zr_nm", mine_dorm_r.getDormName());

        }

        // The JSON is rebuilt on every call, so the "master" value always reflects the latest
        // masterMap.
        addMap.put("master", func.getGson().toJson(masterMap));
        return addMap;
    }

    //初始化修改的字段map
    private Map<String, String> initUpdateJsonParm() {
        // Same "0" default for an empty weight as in the add payload.
        String z_weight = outWeightEdView.getEditText().getText().toString();
        if (TextUtils.isEmpty(z_weight)) {
            z_weight = "0";
        }

        // Identity, owner and audit-trail fields are copied unchanged from the original record,
        // and only the fields the user can edit are read from the views.
        masterMap.put("id_key", updateItem.getId_key());
        masterMap.put("z_org_id", updateItem.getZ_org_id());
        masterMap.put("z_record_num", updateItem.getZ_record_num());
        masterMap.put("z_if_group", updateItem.getZ_if_group());
        masterMap.put("z_group_flow", ((transfer_process.transfer_processItems) processSpView.getSpinner().getSelectedItem()).getId_key());
        masterMap.put("z_breed", updateItem.getZ_breed());
        masterMap.put("z_group_zc", updateItem.getZ_group_zc());
        masterMap.put("z_zq_date", dateTextView.getTextView().getText().toString());
        masterMap.put("z_dorm_zc", ((Dict) outDormSpView.getSpinner().getSelectedItem()).getId());
        masterMap.put("z_dorm_zc_nm", ((Dict) outDormSpView.getSpinner().getSelectedItem()).getText());
        masterMap.put("z_pig_type_zc", ((transfer_process.transfer_processItems) processSpView.getSpinner().getSelectedItem()).getZ_type_zc());
        masterMap.put("z_dorm_zr", ((Dict) inDormSpView.getSpinner().getSelectedItem()).getId());
        masterMap.put("z_pig_type_zr", ((transfer_process.transfer_processItems) processSpView.getSpinner().getSelectedItem()).getZ_type_zr());
        masterMap.put("z_gz_number", outNumEdView.getEditText().getText().toString());
        masterMap.put("z_mz_number", "0");
        masterMap.put("z_number", outNumEdView.getEditText().getText().toString());
        masterMap.put("z_zxr", updateItem.getZ_zxr());
        masterMap.put("z_rems", remarksEdView.getEditText().getText().toString());
        masterMap.put("m_org_id", updateItem.getM_org_id());
        // The audit mark is sent as "0" on every update, whatever the record had before.
        masterMap.put("audit_mark", "0");
        // z_jz keeps the record's existing value, turned into text.
        masterMap.put("z_jz", updateItem.getZ_jz() + "");
        masterMap.put("z_gz_weight", z_weight);
        masterMap.put("z_mz_weight", "0");
        masterMap.put("z_weight", z_weight);
        masterMap.put("z_entering_date", updateItem.getZ_entering_date());
        masterMap.put("z_pig_type_zc_nm", ((transfer_process.transfer_processItems) processSpView.getSpinner().getSelectedItem()).getZ_type_zc_nm());
        masterMap.put("z_pig_type_zr_nm", ((transfer_process.transfer_processItems) processSpView.getSpinner().getSelectedItem()).getZ_type_zr_nm());
        masterMap.put("z_org_nm", updateItem.getZ_org_nm());
        masterMap.put("z_zxr_nm", updateItem.getZ_zxr_nm());
        masterMap.put("z_group_flow_nm", ((transfer_process.transfer_processItems) processSpView.getSpinner().getSelectedItem()).getZ_run_group_nm());
        masterMap.put("z_dorm_zr_nm", ((Dict) inDormSpView.getSpinner().getSelectedItem()).getText());
        masterMap.put("z_zc_pig_type", ((transfer_process.transfer_processItems) processSpView.getSpinner().getSelectedItem()).getZ_zc_pig_type());
        masterMap.put("z_zr_pig_type", ((transfer_process.transfer_processItems) processSpView.getSpinner().getSelectedItem()).getZ_zr_pig_type());

        masterMap.put("z_source", "1");


        // Scan mode overrides the dorm ids and names here just as it does in the add payload.
        if (PushMessageService.IS_HAVE_SECOND){
            masterMap.put("z_dorm_zc", mine_dorm.getDormId());
            masterMap.put("z_dorm_zr", mine_dorm_r.getDormId());
            masterMap.put("z_dorm_zc_nm", mine_dorm.getDormName() );
            masterMap.put("z_dorm_zr_nm", mine_dorm_r.getDormName());

        }


        updateMap.put("master", func.getGson().toJson(masterMap));
        return updateMap;
    }

    @Override
    protected void addResultToActivity(AddResultInfo.AddResultInfoItem result) {
        // Builds a list item that mirrors the add payload, with the server-assigned id_key and
        // z_record_num, returns it under "result_to_search" with RESULT_OK, and closes the screen.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        ProductionManagerEntity.ProductionManagerItem item = new ProductionManagerEntity().new ProductionManagerItem();

        item.setId_key(result.getId_key());
        item.setZ_record_num(result.getZ_record_num());
        item.setZ_org_id(usrinfo == null ? "" : usrinfo.getZ_org_id());
        item.setM_org_id(usrinfo == null ? "" : usrinfo.getM_org_id());
        item.setZ_zxr(usrinfo == null ? "" : usrinfo.getId());
        item.setZ_if_group("2");
        item.setZ_group_flow(((transfer_process.transfer_processItems) processSpView.getSpinner().getSelectedItem()).getId_key());
        // The spinner's dict id is parsed to an int here, so a non-numeric id throws
        // NumberFormatException.
        item.setZ_dorm_zc(Integer.parseInt(((Dict) outDormSpView.getSpinner().getSelectedItem()).getId()));
        item.setZ_pig_type_zc(((transfer_process.transfer_processItems) processSpView.getSpinner().getSelectedItem()).getZ_type_zc());
        item.setZ_pig_type_zc_nm(((transfer_process.transfer_processItems) processSpView.getSpinner().getSelectedItem()).getZ_type_zc_nm());
        item.setZ_dorm_zr(Integer.parseInt(((Dict) inDormSpView.getSpinner().getSelectedItem()).getId()));
        item.setZ_pig_type_zr(((transfer_process.transfer_processItems) processSpView.getSpinner().getSelectedItem()).getZ_type_zr());
        item.setZ_pig_type_zr_nm(((transfer_process.transfer_processItems) processSpView.getSpinner().getSelectedItem()).getZ_type_zr_nm());
        item.setAudit_mark(0);
        item.setZ_jz(0);
        item.setZ_org_nm(usrinfo == null ? "" : usrinfo.getZ_org_nm());
        item.setZ_zxr_nm(usrinfo == null ? "" : usrinfo.getUsername());
        item.setZ_group_flow_nm(((transfer_process.transfer_processItems) processSpView.getSpinner().getSelectedItem()).getZ_run_group_nm());
        item.setZ_zq_date(dateTextView.getTextView().getText().toString());
        item.setZ_dorm_zc_nm(((Dict) outDormSpView.getSpinner().getSelectedItem()).getText());
        item.setZ_dorm_zr_nm(((Dict) inDormSpView.getSpinner().getSelectedItem()).getText());
        item.setZ_mz_number("0");
        item.setZ_gz_number(outNumEdView.getEditText().getText().toString());
        item.setZ_number(outNumEdView.getEditText().getText().toString());

        item.setZ_mz_weight("0");
        // Uses the raw weight text, so an empty field stays "" in the returned item even though
        // "0" was sent to the server.
        item.setZ_gz_weight(outWeightEdView.getEditText().getText().toString());
        item.setZ_weight(outWeightEdView.getEditText().getText().toString());
        item.setZ_rems(remarksEdView.getEditText().getText().toString());
        // Audit mark 0 is paired with the label "未提交".
        item.setAudit_mark_nm("未提交");
        item.setZ_zc_pig_type(((transfer_process.transfer_processItems) processSpView.getSpinner().getSelectedItem()).getZ_zc_pig_type());
        item.setZ_zr_pig_type(((transfer_process.transfer_processItems) processSpView.getSpinner().getSelectedItem()).getZ_zr_pig_type());


        if (PushMessageService.IS_HAVE_SECOND){
            // In scan mode the picker's text id is turned into an int with func.getInt.
            item.setZ_dorm_zc(func.getInt(mine_dorm.getDormId()));   //转出栏
            item.setZ_dorm_zr(func.getInt(mine_dorm_r.getDormId()));       //转入栏
            item.setZ_dorm_zc_nm( mine_dorm.getDormName());
            item.setZ_dorm_zr_nm(mine_dorm_r.getDormName());

        }


        bundle.putSerializable("result_to_search", item);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void updateResultToActivity() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        ProductionManagerEntity.ProductionManagerItem item = new ProductionManagerEntity().new ProductionManagerItem();
        // updateItem is assigned over the new object, so the fields are written into the record
        // object received through the intent.
        item = updateItem;
        item.setZ_group_flow(((transfer_process.transfer_processItems) processSpView.getSpinner().getSelectedItem()).getId_key());
        item.setZ_group_flow_nm(((transfer_process.transfer_processItems) processSpView.getSpinner().getSelectedItem()).getZ_run_group_nm());
        item.setZ_zq_date(dateTextView.getTextView().getText().toString());
        // Spinner dorms are applied first and then replaced by the scan-picker values when
        // IS_HAVE_SECOND is set.
        item.setZ_dorm_zc(Integer.parseInt(((Dict) outDormSpView.getSpinner().getSelectedItem()).getId()));
        item.setZ_dorm_zc_nm(((Dict) outDormSpView.getSpinner().getSelectedItem()).getText());
        item.setZ_dorm_zr(Integer.parseInt(((Dict) inDormSpView.getSpinner().getSelectedItem()).getId()));
        item.setZ_dorm_zr_nm(((Dict) inDormSpView.getSpinner().getSelectedItem()).getText());
        item.setZ_pig_type_zc(((transfer_process.transfer_processItems) processSpView.getSpinner().getSelectedItem()).getZ_type_zc());
        item.setZ_pig_type_zc_nm(((transfer_process.transfer_processItems) processSpView.getSpinner().getSelectedItem()).getZ_type_zc_nm());
        item.setZ_pig_type_zr(((transfer_process.transfer_processItems) processSpView.getSpinner().getSelectedItem()).getZ_type_zr());
        item.setZ_pig_type_zr_nm(((transfer_process.transfer_processItems) processSpView.getSpinner().getSelectedItem()).getZ_type_zr_nm());
        item.setZ_mz_number("0");
        item.setZ_gz_number(outNumEdView.getEditText().getText().toString());
        item.setZ_number(outNumEdView.getEditText().getText().toString());

        item.setZ_mz_weight("0");
        item.setZ_gz_weight(outWeightEdView.getEditText().getText().toString());
        item.setZ_weight(outWeightEdView.getEditText().getText().toString());
        item.setZ_rems(remarksEdView.getEditText().getText().toString());
        // The returned item gets audit mark 9, labelled "已提交", while the payload sent audit_mark
        // "0".
        item.setAudit_mark(9);
        item.setAudit_mark_nm("已提交");
        item.setZ_zc_pig_type(((transfer_process.transfer_processItems) processSpView.getSpinner().getSelectedItem()).getZ_zc_pig_type());
        item.setZ_zr_pig_type(((transfer_process.transfer_processItems) processSpView.getSpinner().getSelectedItem()).getZ_zr_pig_type());


        if (PushMessageService.IS_HAVE_SECOND){
            item.setZ_dorm_zc(func.getInt(mine_dorm.getDormId()));   //转出栏
            item.setZ_dorm_zr(func.getInt(mine_dorm_r.getDormId()));       //转入栏
            item.setZ_dorm_zc_nm( mine_dorm.getDormName());
            item.setZ_dorm_zr_nm(mine_dorm_r.getDormName());

        }

        bundle.putSerializable("result_to_search", item);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void getDataFormServer(BaseEntity entity, int requestId) {
        // The parent handles the reply first; this switch then handles only ids 12, 13, 14 and 16,
        // and any other id does nothing here.
        super.getDataFormServer(entity, requestId);
        switch (requestId) {
            case 12:
                //流程
                setSpinnerView(processSpView.getSpinner(), getFZProcessList());
                // Now that the process list is loaded, edit mode selects the record's process
                // again, because BindData may have run before the list existed.
                if (openType == 2) {
                    String z_group_flow = updateItem.getZ_group_flow();
                    ArrayList<transfer_process.transfer_processItems> list = getFZProcessList();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getId_key().equals(z_group_flow)) {
                            processSpView.getSpinner().setSelection(i, true);
                            break;
                        }
                    }
                }
                break;
            case 13:
                //转入猪群类型
                setSpinnerView(inPigTypeSpView.getSpinner(), getZQFZPigTypeList(Constants.DICT_ZQ_FZ_PIG_TYPE_ZR));
                ArrayList<Dict> list1 = getZQFZPigTypeList(Constants.DICT_ZQ_FZ_PIG_TYPE_ZR);
                // For example, in edit mode the first reply 13 selects the record's saved in type
                // and clears updateInZr; any later reply 13 selects the type from the chosen
                // process instead.
                if (openType == 2 && updateInZr) {
                    updateInZr = false;
                    for (int i = 0; i < list1.size(); i++) {
                        if (list1.get(i).getId().equals(updateItem.getZ_pig_type_zr())) {
                            inPigTypeSpView.getSpinner().setSelection(i, true);
                            break;
                        }
                    }
                } else {
                    for (int i = 0; i < list1.size(); i++) {
                        if (list1.get(i).getId().equals(((transfer_process.transfer_processItems) processSpView.getSpinner().getSelectedItem()).getZ_type_zr())) {
                            inPigTypeSpView.getSpinner().setSelection(i, true);
                            break;
                        }
                    }
                }
                break;
            case 14:
                //转出猪群类型
                setSpinnerView(outPigTypeSpView.getSpinner(), getZQFZPigTypeList(Constants.DICT_ZQ_FZ_PIG_TYPE_ZC));
                ArrayList<Dict> list2 = getZQFZPigTypeList(Constants.DICT_ZQ_FZ_PIG_TYPE_ZC);
                // Out-type counterpart of the request-13 branch, with its own flag updateInZc.
                if (openType == 2 && updateInZc) {
                    updateInZc = false;
                    for (int i = 0; i < list2.size(); i++) {
                        if (list2.get(i).getId().equals(updateItem.getZ_pig_type_zc())) {
                            outPigTypeSpView.getSpinner().setSelection(i, true);
                            break;
                        }
                    }

                } else {
                    for (int i = 0; i < list2.size(); i++) {
                        if (list2.get(i).getId().equals(((transfer_process.transfer_processItems) processSpView.getSpinner().getSelectedItem()).getZ_type_zc())) {
                            outPigTypeSpView.getSpinner().setSelection(i, true);
                            break;
                        }
                    }
                }

                break;
            case 16:
                // Only a reply whose flag is "true" is cast to AddResultInfo; it is submitted with
                // request id 23 and the form is then reset, while a failed reply leaves the user's
                // entries in place.
                if ("true".equals(entity.flag)) {
                    AddResultInfo addResultInfo = (AddResultInfo) entity;
                    sendSubmitRequest(addResultInfo.info, 23);

                    // Each spinner goes back to its first entry; the date, and the dorm ids stored
                    // in the scan pickers, are not cleared, only the pickers' visible text.
                    processSpView.getSpinner().setSelection(0, true);
                    outPigTypeSpView.getSpinner().setSelection(0, true);
                    inPigTypeSpView.getSpinner().setSelection(0, true);
                    outDormSpView.getSpinner().setSelection(0, true);
                    inDormSpView.getSpinner().setSelection(0, true);
                    outNumEdView.getEditText().setText("");
                    outWeightEdView.getEditText().setText("");
                    remarksEdView.getEditText().setText("");

                    mine_dorm.setText("");
                    mine_dorm_r.setText("");


                }
                break;
        }
    }

    /**
     * Reloads the pig-type dictionaries only when the selected process's out or in type differs
     * from the last one seen.
     */
    private void isChangeProcessSpinner() {
        if (((transfer_process.transfer_processItems) processSpView.getSpinner().getSelectedItem()).getId_key() == "-1") {
            return;
        }
        // For example, with z_if_zz_zc at "" and a process whose out type is "3", the reload runs
        // and "3" is stored; choosing another process whose out type is also "3" skips the reload.
        String z_zc_pig_type = ((transfer_process.transfer_processItems) processSpView.getSpinner().getSelectedItem()).getZ_zc_pig_type();
        String z_zr_pig_type = ((transfer_process.transfer_processItems) processSpView.getSpinner().getSelectedItem()).getZ_zr_pig_type();
        // The stored type is updated before the reload, so a process change that repeats the same
        // value never triggers a second request.
        if (!z_zc_pig_type.equals(z_if_zz_zc)) {
            z_if_zz_zc = z_zc_pig_type;
            initZQFZPigTypeDictZc(z_if_zz_zc);
        }
        if (!z_zr_pig_type.equals(z_if_zz_zr)) {
            z_if_zz_zr = z_zr_pig_type;
            initZQFZPigTypeDictZr(z_if_zz_zr);
        }
    }
}
