/*
 * Lets the user add (openType 1) or edit (openType 2) a batch transfer record. setLayout reads the
 * launch extras, and initViews finds the views, fills the spinners and, when editing, copies the
 * stored record into them. addEvent wires the date field, the two batch pickers and the save
 * buttons; a batch pick opens PCListActivity, and onActivityResult stores the returned batch, its
 * id and its dorm. Each save runs checkValidity, builds a JSON "master" payload in initAddJsonParm
 * or initUpdateJsonParm and sends it through presenter.getObject with a method code, and
 * getDataFormServer handles replies by that code. When PushMessageService.IS_HAVE_SECOND is true,
 * two MineDormView pickers stand in for the dorm spinners, and their values override the spinner
 * values in validation, payloads and results.
 */
package com.alrerel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alrerel.bean.AddResultInfo;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.PCList;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 批次转舍 - 新增/修改记录
 */

public class PCNewRecordActivity extends NewRecordActivity {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; they must
     * stay distinct so a returned batch lands in the right field.
     */
    private final static int IN_PC_SEARCH = 2;          //转入批次
    private final static int OUT_PC_SEARCH = 1;         //转出批次
    /**
     * Null when adding; when editing, initUpdateJsonParm copies the fields the form does not show
     * from it, and updateResultToActivity writes the edited values back into this same object.
     */
    private ProductionManagerEntity.ProductionManagerItem updateItem;   //转群修改记录
    private TextView saveView;
    private MineEdLlView dateTextView;          //日期
    private MineEdLlView processSpView;        //流程
    private MineEdLlView outPCTextView;         //转出批次
    private MineEdLlView outDormSpView;         //转出舍栏
    private MineEdLlView inPCTextView;          //转入批次
    private MineEdLlView inDormSpView;          //转入舍栏
    private MineEdLlView countEdView;           //转出头数
    private MineEdLlView remarksEdView;         //备注
    private PCList.PCItem pcOutItem, pcInItem;        //转出、入批次

    private String curDate;
    /**
     * master is one map shared by both payload builders and reused across saves: each build
     * overwrites its keys and then serialises the whole map into addMap or updateMap under the key
     * "master".
     */
    private Map<String, String> addMap = new HashMap<>(); //新增參數
    private Map<String, String> updateMap = new HashMap<>(); //修改數據
    private Map<String, String> master = new HashMap<>(); //固定參數

    private MineDormView mine_dorm, mine_dorm_r;
    /**
     * 0 means not set; the batch ids are then sent as an empty string instead of 0.
     */
    private int z_ril, z_roll_batch, z_rill_batch;      //日龄, 转出批次, 转入批次
    /**
     * Set by a batch pick or a code 15 reply; initUpdateJsonParm uses them to decide between the
     * newly picked batch and the stored record's values.
     */
    private boolean isCheckPcOut = false, isCheckPcIn = false;

    @Override
    public void setLayout() {
        super.setLayout();
        setContentView(R.layout.activity_pcnew_record);
        // 1 adds and 2 edits; the default -1 applies when the extra is absent, and then neither
        // save button sends a request.
        openType = getIntent().getIntExtra("openType", -1);
        updateItem = (ProductionManagerEntity.ProductionManagerItem)
                getIntent().getSerializableExtra("modifyItem");
        oneOrPCType = 2;
        // Only in edit mode is an AddResultInfoItem created, carrying the existing record's
        // id_key.
        if (updateItem != null) { //有数据,修改
            updateResultInfoItem = new AddResultInfo().
                    new AddResultInfoItem(updateItem.getId_key());
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        outPCTextView = (MineEdLlView) findViewById(R.id.new_pc_record_pc_zc);
        outDormSpView = (MineEdLlView) findViewById(R.id.new_pc_record_dorm_zc);
        inPCTextView = (MineEdLlView) findViewById(R.id.new_pc_record_pc_zr);
        inDormSpView = (MineEdLlView) findViewById(R.id.new_pc_record_dorm_zr);

        dateTextView = (MineEdLlView) findViewById(R.id.new_pc_record_date);
        processSpView = (MineEdLlView) findViewById(R.id.new_pc_record_process);
        countEdView = (MineEdLlView) findViewById(R.id.new_pc_record_count);
        remarksEdView = (MineEdLlView) findViewById(R.id.new_pc_record_rems);

        saveView = (TextView) findViewById(R.id.breed_save);

        // Same pattern that getRil parses, so the default date always parses there.
        curDate = new SimpleDateFormat("yyyy-MM-dd").format(
                System.currentTimeMillis());
        dateTextView.getTextView().setText(curDate);

        // An empty flow dictionary is loaded first; case 12 of getDataFormServer then fills this
        // spinner and, when editing, reselects the record's flow. This covers the list arriving
        // after bindData ran.
        if (Constants.DICT_PROCESS_FZ.size() == 0) {
            initCaseDICT_PROCESS_FZ();
        } else {
            setSpinnerView(processSpView.getSpinner(), getFZProcessList());
        }
        //转出转入舍栏
        setSpinnerView(outDormSpView.getSpinner(), getDormList());
        // bindData matches dorms by position in a fresh getDormList call, so that list's order
        // must match what the spinners were given here.
        setSpinnerView(inDormSpView.getSpinner(), getDormList());

        //是否启用自定义舍栏
        secondDorm();
        // Edit mode retitles the screen and loads the stored record into the form.
        if (openType == 2) { //修改
            MineTitleView mine_title = (MineTitleView) findViewById(R.id.mine_title);
            mine_title.setTitleName("修改批次转舍记录");
            bindData();
        }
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
        //日期
        dateTextView.getTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // curDate is the initial value the date picker opens with.
                setDateView(dateTextView, curDate);
            }
        });

        //转出批次
        outPCTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PCListActivity returns the chosen batch as a PCList.PCItem under "pc_item";
                // onActivityResult reads it.
                Intent intent = new Intent(PCNewRecordActivity.this, PCListActivity.class);
                PCNewRecordActivity.this.startActivityForResult(intent, OUT_PC_SEARCH);
            }
        });

        //转入批次
        inPCTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PCNewRecordActivity.this, PCListActivity.class);
                PCNewRecordActivity.this.startActivityForResult(intent, IN_PC_SEARCH);
            }
        });

        //新增保存
        saveAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save and continue: code 16 makes getDataFormServer submit the new record and
                // clear the form for the next entry. There is no edit branch here, so in edit mode
                // this button does nothing after validation.
                if (!checkValidity()) return;

                if (openType == 1) {
                    presenter.getObject("saveBatch", addEntity,
                            initAddJsonParm(), 16);
                }
            }
        });

        //修改保存
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkValidity()) return;
                // Code 1 saves a new record and code 2 updates the existing one. Neither code has
                // a case in this class's getDataFormServer, so their replies go only through the
                // base implementation.
                if (openType == 1) {
                    presenter.getObject("saveBatch", addEntity,
                            initAddJsonParm(), 1);
                } else if (openType == 2) {
                    presenter.getObject("updateBatchGroup", myBaseEntity,
                            initUpdateJsonParm(), 2);
                }
            }
        });
    }

    /**
     * 检查录入正确性
     */
    private boolean checkValidity() {
        // A logged-in user whose id_key equals this fixed value gets a warning and fails
        // validation before any field is checked; a null user is compared as an empty string.
        UserInfo info = func.getUserInfo();
        if ("907904".equals((info == null ? "" : info.getId_key()))) {
            showDialogWarning();
            return false;
        }

        if (dateTextView.getTextView().getText().toString() == "") {
            showDialogMust("日期");
            return false;
        }

        //转群流程
        transfer_process.transfer_processItems processItem =
                (transfer_process.transfer_processItems)
                        processSpView.getSpinner().getSelectedItem();
        // An id_key of "-1" counts as no flow chosen. The selected item is cast directly to
        // transfer_processItems, so the spinner must already hold items of that type.
        if (processItem.getId_key().equals("-1")) {
            showDialogMust("转群流程");
            return false;
        }

        // Batch labels are filled only by a batch pick, a code 15 reply or bindData, so an empty
        // label means no batch was chosen.
        if (TextUtils.isEmpty(outPCTextView.getTextView().getText().toString())) {
            showDialogMust("转出批次");
            return false;
        }

        // With the custom pickers the dorm id must be non-empty; otherwise the base class
        // spinnerCompare on the spinner decides whether the dorm counts as missing.
        if (PushMessageService.IS_HAVE_SECOND) {
            if (TextUtils.isEmpty(mine_dorm.getDormId())) {
                showDialogMust("转出舍栏");
                return false;
            }
        } else {
            if (spinnerCompare(outDormSpView)) {
                showDialogMust("转出舍栏");
                return false;
            }
        }

        if (TextUtils.isEmpty(inPCTextView.getTextView().getText().toString())) {
            showDialogMust("转入批次");
            return false;
        }

        if (PushMessageService.IS_HAVE_SECOND) {
            if (TextUtils.isEmpty(mine_dorm_r.getDormId())) {
                showDialogMust("转入舍栏");
                return false;
            }
        } else {
            if (spinnerCompare(inDormSpView)) {
                showDialogMust("转入舍栏");
                return false;
            }
        }

        // Only emptiness is checked; the count text is sent unparsed as both z_gz_number and
        // z_number. Remarks are optional.
        if (TextUtils.isEmpty(countEdView.getEditText().getText().toString())) {
            showDialogMust("转出头数");
            return false;
        }
        return true;
    }

    /**
     * When the flag is set, the two pickers are shown with their labels and the spinners are
     * hidden. When it is not set, the pickers keep their layout visibility and are not read by
     * validation or payloads.
     */
    private void secondDorm() {
        mine_dorm = (MineDormView) findViewById(R.id.mine_dorm);
        mine_dorm_r = (MineDormView) findViewById(R.id.mine_dorm_r);
        if (PushMessageService.IS_HAVE_SECOND) {
            mine_dorm.setVisibility(View.VISIBLE);
            mine_dorm_r.setVisibility(View.VISIBLE);

            mine_dorm.setTvText("转出舍栏：");
            mine_dorm_r.setTvText("转入舍栏：");

            outDormSpView.setVisibility(View.GONE);
            inDormSpView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the edited record into the form. Dorms and flow are found by id and selected by list
     * position; an id that matches nothing leaves the spinner on its current selection.
     * Integer.parseInt throws NumberFormatException if a dorm id in the list is not numeric.
     */
    private void bindData() {
        dateTextView.getTextView().setText(updateItem.getZ_zq_date());
        outPCTextView.getTextView().setText(updateItem.getZ_roll_batch_nm() + "");
        inPCTextView.getTextView().setText(updateItem.getZ_rill_batch_nm() + "");

        //转出舍栏 使得选中舍栏
        ArrayList<Dict> dorm = getDormList();
        // Example: z_dorm_zc 7 with id "7" at position 3 of the list selects position 3 in the out
        // spinner.
        int outDormId = updateItem.getZ_dorm_zc();
        for (int i = 0; i < dorm.size(); i++) {
            if (Integer.parseInt(dorm.get(i).getId()) == outDormId) {
                outDormSpView.getSpinner().setSelection(i, true);
                break;
            }
        }
        //转入舍栏
        int inDormId = updateItem.getZ_dorm_zr();
        for (int i = 0; i < dorm.size(); i++) {
            if (Integer.parseInt(dorm.get(i).getId()) == inDormId) {
                inDormSpView.getSpinner().setSelection(i, true);
                break;
            }
        }
        //转群流程
        String processId = updateItem.getZ_group_flow();
        ArrayList<transfer_process.transfer_processItems> FZprocess = getFZProcessList();
        for (int i = 0; i < FZprocess.size(); i++) {
            if (FZprocess.get(i).getId_key().equals(processId)) {
                processSpView.getSpinner().setSelection(i, true);
                break;
            }
        }
        countEdView.getEditText().setText(updateItem.getZ_number());
        remarksEdView.getEditText().setText(updateItem.getZ_rems());

        // The custom pickers get both the stored id and the display name, because checkValidity
        // and the payloads read the id.
        if (PushMessageService.IS_HAVE_SECOND) {
            mine_dorm.setDormId(updateItem.getZ_dorm_zc() + "");
            mine_dorm.setText(updateItem.getZ_dorm_zc_nm());
            mine_dorm_r.setDormId(updateItem.getZ_dorm_zr() + "");
            mine_dorm_r.setText(updateItem.getZ_dorm_zr_nm());
        }
    }


    /**
     * Requires pcOutItem to be set by a batch pick or a code 15 reply, because the age is computed
     * from its entry date and entry age. Identity and organisation fields come from the logged-in
     * user, or empty strings when there is none.
     */
    private Map<String, String> initAddJsonParm() {
        //日龄计算
        z_ril = getRil(dateTextView.getTextView().getText().toString(),
                pcOutItem.getZ_in_date(), pcOutItem.getZ_age());

        UserInfo info = func.getUserInfo();

        // An empty id_key marks the record as new. z_if_group is fixed at "3" and the audit mark
        // at "0" for every added record.
        master.put("id_key", "");
        master.put("z_org_id", info == null ? "" : info.getZ_org_id());
        master.put("m_org_id", info == null ? "" : info.getM_org_id());
        master.put("z_zxr", info == null ? "" : info.getId());

        master.put("z_if_group", "3");
        master.put("z_group_flow", ((transfer_process.transfer_processItems)
                processSpView.getSpinner().getSelectedItem()).getId_key());
        // Spinner dorm ids and names are written here and overwritten at the end when the custom
        // pickers are active.
        master.put("z_dorm_zc", ((Dict) outDormSpView.getSpinner().getSelectedItem()).getId());
        master.put("z_pig_type_zc", ((transfer_process.transfer_processItems)
                processSpView.getSpinner().getSelectedItem()).getZ_type_zc());
        master.put("z_pig_type_zc_nm", ((transfer_process.transfer_processItems)
                processSpView.getSpinner().getSelectedItem()).getZ_type_zc_nm());

        master.put("z_dorm_zr", ((Dict) inDormSpView.getSpinner().getSelectedItem()).getId());
        master.put("z_pig_type_zr", ((transfer_process.transfer_processItems)
                processSpView.getSpinner().getSelectedItem()).getZ_type_zr());
        master.put("z_pig_type_zr_nm", ((transfer_process.transfer_processItems)
                processSpView.getSpinner().getSelectedItem()).getZ_type_zr_nm());

        master.put("audit_mark", "0");
        master.put("z_jz", "0");
        master.put("z_zc_pig_type", "");
        master.put("z_org_nm", info == null ? "" : info.getZ_org_nm());
        master.put("z_zxr_nm", info == null ? "" : info.getUsername());

        master.put("z_group_flow_nm", ((transfer_process.transfer_processItems)
                processSpView.getSpinner().getSelectedItem()).getZ_run_group_nm());
        master.put("z_zq_date", dateTextView.getTextView().getText().toString());
        master.put("z_dorm_zc_nm", ((Dict) outDormSpView.getSpinner()
                .getSelectedItem()).getText());
        master.put("z_dorm_zr_nm", ((Dict) inDormSpView.getSpinner()
                .getSelectedItem()).getText());

        master.put("z_gz_number", countEdView.getEditText().getText().toString());
        master.put("z_mz_number", "0");
        master.put("z_number", countEdView.getEditText().getText().toString());
        master.put("z_weight", "");
        master.put("z_ril", z_ril + "");
        // The id stored by onActivityResult or the code 15 reply; 0 becomes an empty string.
        if (z_roll_batch == 0)
            master.put("z_roll_batch", "");    //转出批次
        else
            master.put("z_roll_batch", z_roll_batch + "");
        if (z_rill_batch == 0)
            master.put("z_rill_batch", "");    //转入批次
        else
            master.put("z_rill_batch", z_rill_batch + "");
        master.put("z_rems", remarksEdView.getEditText().getText().toString());
        master.put("z_source", "1");

        // Must follow the spinner puts so that the picker values replace them in the shared map.
        if (PushMessageService.IS_HAVE_SECOND) {
            master.put("z_dorm_zc", mine_dorm.getDormId());
            master.put("z_dorm_zr", mine_dorm_r.getDormId());
            master.put("z_dorm_zc_nm", mine_dorm.getDormName());
            master.put("z_dorm_zr_nm", mine_dorm_r.getDormName());
        }

        // Gson produces a string now, so later changes to master do not alter this payload.
        addMap.put("master", func.getGson().toJson(master));
        return addMap;
    }

    /**
     * Builds the edit payload. id_key, record number, breed, weights, entry date, organisation and
     * executor come from updateItem, and flow, date, dorms, count and remarks come from the form.
     */
    private Map<String, String> initUpdateJsonParm() {
        //日龄计算
        if (!isCheckPcOut) { //若未改转出批号，日龄、转出批次就不换
            z_ril = updateItem.getZ_ril();
            z_roll_batch = updateItem.getZ_roll_batch();
        } else {
            z_ril = getRil(dateTextView.getTextView().getText().toString(),
                    pcOutItem.getZ_in_date(), pcOutItem.getZ_age());
        }

        // With a new in batch, z_rill_batch already holds its id from onActivityResult.
        if (!isCheckPcIn) { //若未改转入批号，转入批次就不换
            z_rill_batch = updateItem.getZ_rill_batch();
        }

        master.put("id_key", updateItem.getId_key());
        master.put("z_org_id", updateItem.getZ_org_id());
        master.put("z_record_num", updateItem.getZ_record_num());

        // Taken from the record rather than fixed at "3" as in initAddJsonParm.
        master.put("z_if_group", updateItem.getZ_if_group());   //跟新增不一样
        master.put("z_group_flow", ((transfer_process.transfer_processItems)
                processSpView.getSpinner().getSelectedItem()).getId_key());

        master.put("z_one_no", updateItem.getZ_one_no() + "");
        master.put("z_breed", updateItem.getZ_breed());
        master.put("z_group_zc", updateItem.getZ_group_zc());
        master.put("z_zq_date", dateTextView.getTextView().getText().toString());

        master.put("z_dorm_zc", ((Dict) outDormSpView.getSpinner()
                .getSelectedItem()).getId());   //跟新增一样
        master.put("z_dorm_zc_nm", ((Dict) outDormSpView.getSpinner()
                .getSelectedItem()).getText()); //跟新增一样
        master.put("z_pig_type_zc", ((transfer_process.transfer_processItems)
                processSpView.getSpinner().getSelectedItem()).getZ_type_zc());  //跟新增一样

        master.put("z_dorm_zr", ((Dict) inDormSpView.getSpinner()
                .getSelectedItem()).getId());   //跟新增一样
        master.put("z_pig_type_zr", ((transfer_process.transfer_processItems)
                processSpView.getSpinner().getSelectedItem()).getZ_type_zr());  //跟新增一样

        master.put("z_gz_number", countEdView.getEditText().getText().toString());  //跟新增一样
        master.put("z_mz_number", "0");
        master.put("z_number", countEdView.getEditText().getText().toString());     //跟新增一样
        master.put("z_weight", updateItem.getZ_weight());
        master.put("z_zxr", updateItem.getZ_zxr());
        master.put("z_rems", remarksEdView.getEditText().getText().toString());     //跟新增一样
        master.put("m_org_id", updateItem.getM_org_id());
        master.put("audit_mark", "0");
        master.put("z_jz", updateItem.getZ_jz() + "");

        if (z_roll_batch == 0)
            master.put("z_roll_batch", "");    //转出批次
        else //根据转出 获取 转出批次 和 日龄
            master.put("z_roll_batch", z_roll_batch + "");
        if (z_rill_batch == 0)
            master.put("z_rill_batch", "");    //转入批次
        else   //根据转入 获取 转入批次
            master.put("z_rill_batch", z_rill_batch + "");
        // Age in days from the branch at the top of this method.
        master.put("z_ril", z_ril + "");                              //根据转出 获取 转出批次 和  日龄

        master.put("z_gz_weight", updateItem.getZ_gz_weight());
        master.put("z_mz_weight", updateItem.getZ_mz_weight());
        master.put("z_entering_date", updateItem.getZ_entering_date());

        master.put("z_pig_type_zc_nm", ((transfer_process.transfer_processItems)
                processSpView.getSpinner().getSelectedItem()).getZ_type_zc_nm());   //跟新增一样
        master.put("z_pig_type_zr_nm", ((transfer_process.transfer_processItems)
                processSpView.getSpinner().getSelectedItem()).getZ_type_zr_nm());   //跟新增一样

        master.put("z_org_nm", updateItem.getZ_org_nm());
        master.put("z_zxr_nm", updateItem.getZ_zxr_nm());
        master.put("z_group_flow_nm", ((transfer_process.transfer_processItems)
                processSpView.getSpinner().getSelectedItem()).getZ_run_group_nm());     //跟新增一样
        master.put("z_dorm_zr_nm", ((Dict) inDormSpView.getSpinner()
                .getSelectedItem()).getText()); //跟新增一样


        // Applied last so the picker values replace the spinner values put earlier.
        if (PushMessageService.IS_HAVE_SECOND) {
            master.put("z_dorm_zc", mine_dorm.getDormId());
            master.put("z_dorm_zr", mine_dorm_r.getDormId());
            master.put("z_dorm_zc_nm", mine_dorm.getDormName());
            master.put("z_dorm_zr_nm", mine_dorm_r.getDormName());
        }
        updateMap.put("master", func.getGson().toJson(master));
        return updateMap;
    }

    /**
     * 新增结果返回上一页面
     */
    @Override
    protected void addResultToActivity(AddResultInfo.AddResultInfoItem result) {
        // Rebuilds the saved record locally from the server's id_key and record number plus the
        // form values, so the calling screen can show it without reloading. It is returned under
        // "result_to_search" with RESULT_OK and the screen closes.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        ProductionManagerEntity.ProductionManagerItem item = new ProductionManagerEntity().
                new ProductionManagerItem();

        UserInfo info = func.getUserInfo();

        item.setId_key(result.getId_key());
        item.setZ_record_num(result.getZ_record_num());
        item.setZ_org_id(info == null ? "" : info.getZ_org_id());
        item.setM_org_id(info == null ? "" : info.getM_org_id());
        item.setZ_zxr(info == null ? "" : info.getId());

        item.setZ_if_group("3");
        item.setZ_group_flow(((transfer_process.transfer_processItems)
                processSpView.getSpinner().getSelectedItem()).getId_key());
        // Integer.parseInt on the spinner id; with the custom pickers the id is replaced below
        // through func.getInt.
        item.setZ_dorm_zc(Integer.parseInt(((Dict) outDormSpView.getSpinner()
                .getSelectedItem()).getId()));
        item.setZ_pig_type_zc(((transfer_process.transfer_processItems)
                processSpView.getSpinner().getSelectedItem()).getZ_type_zc());
        item.setZ_pig_type_zc_nm(((transfer_process.transfer_processItems)
                processSpView.getSpinner().getSelectedItem()).getZ_type_zc_nm());

        item.setZ_dorm_zr(Integer.parseInt(((Dict) inDormSpView.getSpinner()
                .getSelectedItem()).getId()));
        item.setZ_pig_type_zr(((transfer_process.transfer_processItems)
                processSpView.getSpinner().getSelectedItem()).getZ_type_zr());
        item.setZ_pig_type_zr_nm(((transfer_process.transfer_processItems)
                processSpView.getSpinner().getSelectedItem()).getZ_type_zr_nm());

        // Matches the audit_mark "0" and z_jz "0" sent in the add payload.
        item.setAudit_mark(0);
        item.setZ_jz(0);
        item.setZ_org_nm(info == null ? "" : info.getZ_org_nm());
        item.setZ_zxr_nm(info == null ? "" : info.getUsername());
        item.setZ_group_flow_nm(((transfer_process.transfer_processItems)
                processSpView.getSpinner().getSelectedItem()).getZ_run_group_nm());
        item.setZ_zq_date(dateTextView.getTextView().getText().toString());
        item.setZ_dorm_zc_nm(((Dict) outDormSpView.getSpinner().getSelectedItem()).getText());
        item.setZ_dorm_zr_nm(((Dict) inDormSpView.getSpinner().getSelectedItem()).getText());

        // These hold the age and batch ids set during the save that produced this result.
        item.setZ_ril(z_ril);
        item.setZ_roll_batch(z_roll_batch);
        item.setZ_rill_batch(z_rill_batch);
        // Batch numbers are taken from the labels, which show the picked batches' z_pc_no.
        item.setZ_rill_batch_nm(inPCTextView.getTextView().getText().toString());
        item.setZ_roll_batch_nm(outPCTextView.getTextView().getText().toString());

        item.setZ_gz_number(countEdView.getEditText().getText().toString());
        item.setZ_mz_number("0");
        item.setZ_number(countEdView.getEditText().getText().toString());
        item.setZ_rems(remarksEdView.getEditText().getText().toString());
        // Status label shown for an unsubmitted record, consistent with audit mark 0.
        item.setAudit_mark_nm("未提交");

        if (PushMessageService.IS_HAVE_SECOND) {
            item.setZ_dorm_zc(func.getInt(mine_dorm.getDormId()));
            item.setZ_dorm_zr(func.getInt(mine_dorm_r.getDormId()));
            item.setZ_dorm_zc_nm(mine_dorm.getDormName());
            item.setZ_dorm_zr_nm(mine_dorm_r.getDormName());
        }
        bundle.putSerializable("result_to_search", item);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 修改结果返回上一页面
     */
    @Override
    protected void updateResultToActivity() {
        // Writes the edited form values into the record passed in, and returns it under
        // "result_to_search" with RESULT_OK before closing.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        ProductionManagerEntity.ProductionManagerItem item = new ProductionManagerEntity().
                new ProductionManagerItem();
        // item now refers to updateItem itself, so every setter below changes that object and the
        // same instance is returned.
        item = updateItem;

        item.setZ_group_flow(((transfer_process.transfer_processItems)
                processSpView.getSpinner().getSelectedItem()).getId_key());
        item.setZ_group_flow_nm(((transfer_process.transfer_processItems)
                processSpView.getSpinner().getSelectedItem()).getZ_run_group_nm());
        item.setZ_zq_date(dateTextView.getTextView().getText().toString());
        item.setZ_dorm_zc(Integer.parseInt(((Dict) outDormSpView.getSpinner()
                .getSelectedItem()).getId()));
        item.setZ_dorm_zc_nm(((Dict) outDormSpView.getSpinner()
                .getSelectedItem()).getText());
        item.setZ_dorm_zr(Integer.parseInt(((Dict) inDormSpView.getSpinner()
                .getSelectedItem()).getId()));
        item.setZ_dorm_zr_nm(((Dict) inDormSpView.getSpinner()
                .getSelectedItem()).getText());

        // Values settled by initUpdateJsonParm during this save: either the stored ones or those
        // of newly picked batches.
        item.setZ_ril(z_ril);
        item.setZ_roll_batch(z_roll_batch);
        item.setZ_rill_batch(z_rill_batch);
        item.setZ_pig_type_zc(((transfer_process.transfer_processItems)
                processSpView.getSpinner().getSelectedItem()).getZ_type_zc());
        item.setZ_pig_type_zc_nm(((transfer_process.transfer_processItems)
                processSpView.getSpinner().getSelectedItem()).getZ_type_zc_nm());
        item.setZ_pig_type_zr(((transfer_process.transfer_processItems)
                processSpView.getSpinner().getSelectedItem()).getZ_type_zr());
        item.setZ_pig_type_zr_nm(((transfer_process.transfer_processItems)
                processSpView.getSpinner().getSelectedItem()).getZ_type_zr_nm());

        item.setZ_gz_number(countEdView.getEditText().getText().toString());
        item.setZ_mz_number("0");
        item.setZ_number(countEdView.getEditText().getText().toString());
        item.setZ_rems(remarksEdView.getEditText().getText().toString());
        item.setAudit_mark_nm("未提交");

        // Applied last so the picker ids and names replace the spinner values in the returned
        // record.
        if (PushMessageService.IS_HAVE_SECOND) {
            item.setZ_dorm_zc(func.getInt(mine_dorm.getDormId()));
            item.setZ_dorm_zr(func.getInt(mine_dorm_r.getDormId()));
            item.setZ_dorm_zc_nm(mine_dorm.getDormName());
            item.setZ_dorm_zr_nm(mine_dorm_r.getDormName());
        }
        bundle.putSerializable("result_to_search", item);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No data, for example when the picker closes without a choice, leaves the current batches
        // unchanged; resultCode is not examined.
        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();

        getDormList();
        switch (requestCode) {
            case OUT_PC_SEARCH: //转出搜索
                // Marks that a new out batch was chosen, so an edit recomputes the age from it
                // instead of reusing the stored one.
                isCheckPcOut = true; //用来判断是否更改批号。
                pcOutItem = (PCList.PCItem) bundle.getSerializable("pc_item");
                outPCTextView.getTextView().setText(pcOutItem.getZ_pc_no());

                //根据转出批次 获取转出舍栏
                bindDorm(outDormSpView, pcOutItem.getZ_dorm());
                // The custom picker takes the batch's dorm too, since validation and payloads read
                // it instead of the spinner.
                if (PushMessageService.IS_HAVE_SECOND) {
                    mine_dorm.setDormId(pcOutItem.getZ_dorm() + "");
                    mine_dorm.setText(pcOutItem.getZ_dorm_nm());
                }

                // This id becomes z_roll_batch in both payloads and in the returned record.
                z_roll_batch = pcOutItem.getId_key();
                break;
            case IN_PC_SEARCH: //转入搜索
                // Marks that a new in batch was chosen; initUpdateJsonParm then keeps z_rill_batch
                // as set below.
                isCheckPcIn = true; //用来判断是否更改批号。
                pcInItem = (PCList.PCItem) bundle.getSerializable("pc_item");
                inPCTextView.getTextView().setText(pcInItem.getZ_pc_no());
                //根据转入批次 获取转入舍栏
                bindDorm(inDormSpView, pcInItem.getZ_dorm());
                if (PushMessageService.IS_HAVE_SECOND) {
                    mine_dorm_r.setDormId(pcInItem.getZ_dorm() + "");
                    mine_dorm_r.setText(pcInItem.getZ_dorm_nm());
                }
                z_rill_batch = pcInItem.getId_key(); //根据转入批次 获取“转入批次”
                break;
        }
    }

    /**
     * 获取日龄
     *
     * @param date1 转群日期
     * @param date2 批次进场日期
     * @param Age   进场日龄
     */
    private int getRil(String date1, String date2, int Age) {
        // Returns the age on the transfer date: the entry age plus the whole days between the
        // entry date and the transfer date. Example: a transfer 10 days after entry with entry age
        // 25 gives 35, and a transfer date before the entry date gives less than the entry age. A
        // null or unparseable date returns the entry age unchanged.
        if (date1 == null || date2 == null) return Age;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = sdf.parse(date1);
            d2 = sdf.parse(date2);
        } catch (ParseException e) {
            e.printStackTrace();
            return Age;
        }
        Calendar calendar1 = new GregorianCalendar();
        Calendar calendar2 = new GregorianCalendar();
        calendar1.setTime(d1);
        calendar2.setTime(d2);
        // 1000 * 3600 * 24 is 86,400,000 milliseconds and fits in an int. Integer division
        // truncates toward zero, so partial days are dropped.
        int days = (int) ((calendar1.getTimeInMillis() - calendar2
                .getTimeInMillis())
                / (1000 * 3600 * 24));
        return days + Age;
    }

    /**
     * Handles replies by method code: 16 for save and continue, 15 for a looked-up out batch, 12
     * for the flow dictionary. Other codes fall through to the base class only.
     */
    @Override
    public void getDataFormServer(BaseEntity entity, int method) {
        super.getDataFormServer(entity, method);
        switch (method) {
            // On success the new record is submitted with code 23. The form is then cleared for
            // the next entry, with each spinner back at position 0, while the date is kept.
            case 16: //保存之后继续新增
                if ("true".equals(entity.flag)) {
                    AddResultInfo info = (AddResultInfo) entity;
                    sendSubmitRequest(info.info, 23);

                    outPCTextView.getTextView().setText("");
                    outDormSpView.getSpinner().setSelection(0, true);
                    inPCTextView.getTextView().setText("");
                    inDormSpView.getSpinner().setSelection(0, true);
                    processSpView.getSpinner().setSelection(0, true);
                    countEdView.getEditText().setText("");
                    remarksEdView.getEditText().setText("");

                    // Only the picker labels are cleared; their dorm ids are not reset here.
                    mine_dorm.setText("");
                    mine_dorm_r.setText("");
                }
                break;
            // The first batch in the list becomes the out batch, exactly as a manual pick would
            // set it. An empty list leaves the form unchanged.
            case 15: //根据最后的转出批号获取批次列表
                PCList pcList = (PCList) entity;
                if (pcList.info.size() == 0) {  //无数据
                    return;
                } else {
                    pcOutItem = pcList.info.get(0);
                    isCheckPcOut = true;
                    outPCTextView.getTextView().setText(pcOutItem.getZ_pc_no());

                    //根据转出批次 获取转出舍栏
                    bindDorm(outDormSpView, pcOutItem.getZ_dorm());

                    if (PushMessageService.IS_HAVE_SECOND) {
                        mine_dorm.setDormId(pcOutItem.getZ_dorm() + "");
                        mine_dorm.setText(pcOutItem.getZ_dorm_nm());
                    }
                    z_roll_batch = pcOutItem.getId_key();
                }
                break;
            // Refills the flow spinner once the dictionary is loaded; in edit mode it repeats
            // bindData's flow lookup, which may have run before the list existed.
            case 12: //转群流程字典
                setSpinnerView(processSpView.getSpinner(), getFZProcessList());
                //修改时需要重新选中原记录的流程
                if (openType == 2) {
                    //流程
                    String processId = updateItem.getZ_group_flow();
                    ArrayList<transfer_process.transfer_processItems>
                            FZprocess = getFZProcessList();
                    for (int i = 0; i < FZprocess.size(); i++) {
                        if (FZprocess.get(i).getId_key().equals(processId)) {
                            processSpView.getSpinner().setSelection(i, true);
                            break;
                        }
                    }
                }
                break;
        }
    }

}
