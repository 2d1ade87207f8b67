/*
 * Adds or edits a batch-level feeding record. The user picks a batch, a pen, a date, a pig type
 * and a feed, enters a head count, and enters a weight in jin or kilograms. setLayout reads the
 * open mode, where 1 is add and 2 is edit, and in edit mode it also reads the record to change.
 * initViews fills the spinners and, in edit mode, copies that record into the form through
 * BindData. Saving first runs checkValidity, then builds master and details JSON strings for the
 * presenter, and getDataFormServer handles each reply by its flag; weights are converted so that
 * z_forage_cm is in jin and the kilogram and per-head figures use one jin as half a kilogram.
 */
package com.alrerel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alrerel.bean.AddResultInfo;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.FeedEntity;
import com.alrerel.bean.PCList;
import com.alrerel.bean.UserInfo;
import com.alrerel.bean.WLRecordEntity;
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
 * Builds on NewRecordActivity, whose presenter, addEntity, myBaseEntity, openType, saveAddBtn and
 * spinner helpers it uses.
 */
public class WLPCNewRecordActivity extends NewRecordActivity {

    /**
     * 跳转到批次选择
     */
    private static final int PC_SEARCH=1;
    //斤
    private static final int JIN = 1;
    //公斤
    private static final int GONG_JIN = 2;


    private MineEdLlView pcTextView;
    private MineEdLlView dormSpView;
    private MineEdLlView dateTextView;
    private MineEdLlView pigTypeSpView;
    private MineEdLlView feedSpView;
    private MineEdLlView numEdView;
    private EditText weightEdView;
    private RadioButton jinView;
    private RadioButton gongJinView;
    private MineEdLlView remsEdView;
    private TextView saveView;

    /**
     * These maps are filled by initAddJsonParm and initUpdateJsonParm. Because they are fields,
     * each save overwrites the same keys instead of starting from empty maps.
     */
    private Map<String,String> addMap=new HashMap<>();
    private Map<String,String> updateMap=new HashMap<>();
    private Map<String,String> masterMap=new HashMap<>();
    private Map<String,String> detailsMap=new HashMap<>();


    /**
     * Holds the selected unit code, JIN (1) or GONG_JIN (2), and is set by the radio buttons'
     * click listeners. It starts as JIN because initViews clicks jinView.
     */
    private int weight;
    /**
     * Becomes true once a batch is chosen in PCListActivity. In edit mode it decides whether the
     * batch comes from pcItem or from updateItem.
     */
    private boolean isCheckPc=false;


    /**
     * Holds the record being edited, read from the "modifyItem" extra. It is null unless a caller
     * passed one, it is only read when openType is 2, and updateResultToActivity changes it in
     * place.
     */
    private WLRecordEntity.WLRecordItem  updateItem;
    /**
     * Holds the batch picked in PCListActivity or taken from a flag 15 reply. Add-mode saves read
     * its id and number, so it must be set before saving.
     */
    private PCList.PCItem pcItem;
    /**
     * Today's date as yyyy-MM-dd. It is the default feeding date and the start value passed to the
     * date picker.
     */
    private String curDate;
    /**
     * Holds the weight of the record before editing, converted to jin by BindData, so a stored 10
     * kg becomes 20. It stays 0 if the stored unit is neither 1 nor 2.
     */
    private double updateZ_forage_number;

    /**
     * Second-level pen picker, shown in place of dormSpView when PushMessageService.IS_HAVE_SECOND
     * is set. It is looked up in every case, so calls on it do not depend on that flag.
     */
    private MineDormView mine_dorm;

    @Override
    public void setLayout() {
        super.setLayout();
        setContentView(R.layout.activity_wlpcnew_record);

        // Only openType 1 (add) and 2 (edit) lead to a save request. A missing extra gives -1, and
        // then neither save button sends anything.
        openType = getIntent().getIntExtra("openType", -1);
        updateItem = (WLRecordEntity.WLRecordItem)getIntent().getSerializableExtra("modifyItem");
        oneOrPCType =2;
    }




    @Override
    public void initViews() {
        super.initViews();
        pcTextView= (MineEdLlView) findViewById(R.id.wl_new_pc_record_pc_code);
        dormSpView= (MineEdLlView) findViewById(R.id.wl_new_pc_record_dorm);
        dateTextView= (MineEdLlView) findViewById(R.id.wl_new_pc_record_date);
        pigTypeSpView= (MineEdLlView) findViewById(R.id.wl_new_pc_record_pig_type);
        feedSpView= (MineEdLlView) findViewById(R.id.wl_new_pc_record_feed);
        numEdView= (MineEdLlView) findViewById(R.id.wl_new_pc_record_num);
        weightEdView= (EditText) findViewById(R.id.wl_new_pc_record_weight);
        jinView= (RadioButton) findViewById(R.id.wl_new_pc_record_weight_jin);
        gongJinView= (RadioButton) findViewById(R.id.wl_new_pc_record_weight_gongjin);
        remsEdView= (MineEdLlView) findViewById(R.id.wl_new_pc_record_remarks);
        saveView= (TextView) findViewById(R.id.breed_save);


        weightEdView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int selectionStart = weightEdView.getSelectionStart();
                // Texts of length 0 or 1 are left alone, so a lone "0" is kept and substring(1,2)
                // below always has a character to read.
                if (weightEdView.getText().toString().length()<=1) return;
                // Removes one leading zero unless it starts a decimal. For example, "05" becomes
                // "5", while "0.5" is kept.
                if(weightEdView.getText().toString().substring(0,1).equals("0")&&!weightEdView.getText().toString().substring(1,2).equals(".")){//判断第一位是否等0
                    String s1=weightEdView.getText().toString();
                    // setText fires this watcher again, so "007" is reduced step by step to "7".
                    // The cursor moves back one place to follow the removed character, but never
                    // below 0.
                    weightEdView.setText(s1.substring(1,s1.length()));//截取0往后所有的字符串并赋值给text
                    weightEdView.setSelection(Math.max(selectionStart-1,0));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // setFilters replaces any input filters set in the layout with this single filter.
        weightEdView.setFilters(new InputFilter[]{new MineEdLlView(this).new EditInputFilter(6,2)});

        weightEdView.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            //键盘点击监听
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event){
                // After the keyboard is shown, returning false lets the default handling of the
                // IME action still run.
                if (actionId == EditorInfo.IME_ACTION_NEXT){
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                    }
                }
                return false;
            }
        });

        jinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weight=JIN;
            }
        });
        gongJinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weight=GONG_JIN;
            }
        });
        // Clicking, rather than only checking the button, also runs its listener, so weight starts
        // as JIN.
        jinView.performClick();

        curDate=new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(System.currentTimeMillis()));
        dateTextView.getTextView().setText(curDate);


        setSpinnerView(dormSpView.getSpinner(),getDormList());

        // If the cached pig type dictionary is empty, it is requested instead. Case 10 of
        // getDataFormServer later fills the spinner from that same cache.
        if (Constants.DICT_WL_PIG_TYPE.size()==0){
            initDICT_WL_PIG_TYPE();

        }else {
            setSpinnerView(pigTypeSpView.getSpinner(),getBaseTypeList(Constants.DICT_WL_PIG_TYPE,"请选择猪只类型"));
        }

        // Same pattern for feeds: an empty cache is requested, and case 9 of getDataFormServer
        // fills the spinner once it arrives.
        if (Constants.DICT_FEED.size()==0){
            initDICT_FEED_TYPE();

        }else {
            setSpinnerView(feedSpView.getSpinner(),getFeedTypeList());
        }

        // Must run before BindData and before any save, because both read mine_dorm.
        secondDorm();

        // Runs after the spinners are set so that BindData can select items in them. Lists that
        // were still loading get reselected in cases 9 and 10.
        if (openType==2){
            MineTitleView mine_title = (MineTitleView)findViewById(R.id.mine_title);
            mine_title.setTitleName("修改批次喂料记录");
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
        pcTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            //跳转批次
                Intent intent=new Intent(WLPCNewRecordActivity.this, PCListActivity.class);
                // The chosen batch comes back to onActivityResult under PC_SEARCH, in the
                // "pc_item" extra.
                startActivityForResult(intent,PC_SEARCH);
            }
        });

        dateTextView.getTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDateView(dateTextView,curDate);
            }
        });

        // Saves with flag 16, after which getDataFormServer clears the form for another entry. In
        // edit mode this button sends nothing.
        saveAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkValidity())return;
                if (openType==1){
                    presenter.getObject("saveBatchFeed",addEntity,initAddJsonParm(),16);
                }
            }
        });

        // Uses flag 1 for add and flag 2 for edit. For both flags, getDataFormServer closes the
        // screen on success.
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkValidity())return;
                if (openType==1) {
                    presenter.getObject("saveBatchFeed",addEntity,initAddJsonParm(),1);
                }else if (openType==2){
                    presenter.getObject("updateBatchFeed",myBaseEntity,initUpdateJsonParm(),2);
                }
            }
        });
    }


    /**
     * 检验有效性
     * @return
     */
    private boolean checkValidity() {

        // Checks the fields in form order and shows a prompt for the first missing one, returning
        // false. One specific organisation id is refused with a warning before any field is
        // checked.
        UserInfo userInfo = func.getUserInfo();
        String org = userInfo == null ? "" : userInfo.getId_key();

        if ("907904".equals(org)){
            showDialogWarning();
            return false;
        }


        // The pen check depends on the mode: with IS_HAVE_SECOND the picker must hold a pen id,
        // otherwise the spinner must not sit on its "-1" item. Because these checks form one
        // else-if chain, passing the pen check ends the chain, and the remaining fields are
        // checked in the next block.
        if (TextUtils.isEmpty(dateTextView.getTextView().getText().toString())){
            showDialogMust("喂养日期");
            return false;
        }else if (TextUtils.isEmpty(pcTextView.getTextView().getText())){
            showDialogMust("批次编号");
            return false;
        }else if (PushMessageService.IS_HAVE_SECOND) {
            if (TextUtils.isEmpty(mine_dorm.getDormId())){
                showDialogMust("喂养舍栏");
                return false;
            }
        }else if (((Dict)dormSpView.getSpinner().getSelectedItem()).getId().equals("-1")){
            showDialogMust("喂养舍栏");
            return false;
        }

        // A spinner item whose id is "-1" counts as nothing chosen.
        if (((Dict)pigTypeSpView.getSpinner().getSelectedItem()).getId().equals("-1")){
            showDialogMust("猪只类型");
            return false;
        }else if (((FeedEntity.FeedItem)feedSpView.getSpinner().getSelectedItem()).getId_key().equals("-1")){
            showDialogMust("饲料品种");
            return false;
        } else if (TextUtils.isEmpty(numEdView.getEditText().getText().toString())){
            showDialogMust("喂养头数");
            return false;
        }else if (TextUtils.isEmpty(weightEdView.getText().toString())){
            showDialogMust("喂养重量");
            return false;
        }else if(!jinView.isChecked()&&!gongJinView.isChecked()){
            showDialogDiy("请选择计量单位（斤/公斤）");
            return false;
        }

        return true;
    }

    private void secondDorm() {
        // Swaps the pen spinner for the second-level picker when IS_HAVE_SECOND is set; otherwise
        // the picker keeps the visibility set in the layout.
        mine_dorm = (MineDormView)findViewById(R.id.mine_dorm);
        if (PushMessageService.IS_HAVE_SECOND) {
            mine_dorm.setVisibility(View.VISIBLE);
            mine_dorm.setTvText("喂养舍栏：");
            dormSpView.setVisibility(View.GONE);
        }
    }


    /**
     * Copies updateItem into the form. Spinners are matched by value: the pen by numeric id, the
     * pig type by id and the feed by name. The pig type and feed loops have no break, so the last
     * match wins, and nothing is selected when no item matches.
     */
    private void BindData() {
        //批次编号
        pcTextView.getTextView().setText(updateItem.getZ_batch_no());

        //舍栏
        int dorm = updateItem.getZ_dorm();
        ArrayList<Dict> dormList = getDormList();
        for (int i=0;i<dormList.size();i++){
            // Integer.parseInt needs every pen id in the list to be numeric, including the
            // placeholder.
            if (Integer.parseInt(dormList.get(i).getId())==dorm){
                dormSpView.getSpinner().setSelection(i,true);
                break;
            }
        }

        //喂养日期
        dateTextView.getTextView().setText(updateItem.getZ_feed_date());


        //--------------------猪只类型
        ArrayList<Dict> list = getBaseTypeList(Constants.DICT_WL_PIG_TYPE,"请选择猪只类型");
        for (int i=0;i<list.size();i++){
            String id = list.get(i).getId();
            if (id.equals(updateItem.getZ_pig_type())){
                pigTypeSpView.getSpinner().setSelection(i,true);
            }
        }

        //--------------------饲料品种
        ArrayList<FeedEntity.FeedItem> feedList = getFeedTypeList();
        for (int i=0;i<feedList.size();i++){
            String z_goods_nm = feedList.get(i).getZ_goods_nm();
            if (z_goods_nm.equals(updateItem.getZ_forage_type_nm())){
                feedSpView.getSpinner().setSelection(i,true);
            }
        }

        //--------------------斤/公斤
        if (Integer.parseInt(updateItem.getZ_forage_unit())==1){
            jinView.performClick();
            updateZ_forage_number = Double.parseDouble(updateItem.getZ_forage_number());
        }else if (Integer.parseInt(updateItem.getZ_forage_unit())==2){
            gongJinView.performClick();
            updateZ_forage_number = Double.parseDouble(updateItem.getZ_forage_number())*2;
        }

        numEdView.getEditText().setText(updateItem.getZ_forage_ts()+"");
        // Shows the stored weight as entered, in its own unit, not a converted value.
        weightEdView.setText(updateItem.getZ_forage_number().toString());
        remsEdView.getEditText().setText(updateItem.getZ_rems());

        // The picker receives the stored pen id and name only when it is in use.
        if (PushMessageService.IS_HAVE_SECOND) {
            mine_dorm.setDormId(updateItem.getZ_dorm() + "");
            mine_dorm.setText(updateItem.getZ_dorm_nm());
        }
    }

    /**
     * Builds the add request: master holds the batch-level fields and details the per-feed fields,
     * and func.getJSONStr turns each map into a JSON string.
     */
    private Map<String, String> initAddJsonParm() {

        Double feedKG=0.0;
        Double feedCM=0.0;
        Double feedAVG=0.0;

        // Example in jin: 10 jin for 4 head gives z_forage_cm 10, z_forage_number_kg 5 and
        // z_forage_avg 1.25 kg per head. In kilograms, the same 10 and 4 give 20, 10 and 2.5.
        if (weight==1){//斤
            feedCM = Double.parseDouble(weightEdView.getText().toString());
            // The division is done in double, so a head count of 0 gives Infinity, or NaN when the
            // weight is also zero.
            feedAVG = (Double.parseDouble(weightEdView.getText().toString())/2)/Integer.parseInt(numEdView.getEditText().getText().toString());

            feedKG = Double.parseDouble(weightEdView.getText().toString())/2;

        }else {//公斤
            feedCM = Double.parseDouble(weightEdView.getText().toString())*2;

            feedAVG = Double.parseDouble(weightEdView.getText().toString())/Integer.parseInt(numEdView.getEditText().getText().toString());

            feedKG = Double.parseDouble(weightEdView.getText().toString());
        }

        UserInfo userInfo = func.getUserInfo();
        // A new record sends an empty id_key and z_record_num, z_if_batch 2 and audit_mark "9".
        // User fields fall back to empty strings when no user is logged in.
        String id_key = "";
        String z_record_num="";
        int z_if_batch=2;
        String m_org_id=userInfo==null?"":userInfo.getM_org_id();
        String z_org_id=userInfo==null?"":userInfo.getZ_org_id();
        String z_zxr=userInfo==null?"":userInfo.getId();
        String z_zxr_nm=userInfo==null?"":userInfo.getUsername();
        String audit_mark="9";
        String z_jz="0";



        masterMap.put("id_key",id_key);
        masterMap.put("z_record_num",z_record_num);
        masterMap.put("z_if_batch",z_if_batch+"");
        masterMap.put("m_org_id",m_org_id);
        masterMap.put("z_org_id", z_org_id);
        masterMap.put("z_zxr",z_zxr);
        masterMap.put("z_zxr_nm",z_zxr_nm);
        masterMap.put("audit_mark",audit_mark);
        masterMap.put("z_jz",z_jz);
        // pcItem must be non-null here. It is set together with the batch text, which
        // checkValidity requires.
        masterMap.put("z_batch_id",pcItem.getId_key()+"");
        masterMap.put("z_batch_no",pcItem.getZ_pc_no());
        // The spinner's pen is written first, then overwritten by the picker's values when
        // IS_HAVE_SECOND is set.
        masterMap.put("z_dorm",((Dict)dormSpView.getSpinner().getSelectedItem()).getId());
        masterMap.put("z_dorm_nm",((Dict)dormSpView.getSpinner().getSelectedItem()).getText());
        if (PushMessageService.IS_HAVE_SECOND) {
            masterMap.put("z_dorm", mine_dorm.getDormId());
            masterMap.put("z_dorm_nm", mine_dorm.getDormName());
        }
        masterMap.put("z_feed_date",dateTextView.getTextView().getText().toString());
        masterMap.put("z_forage_cm",feedCM+"");
        // In add mode, the cumulative head count z_forage_cts is just this record's head count.
        masterMap.put("z_forage_cts",numEdView.getEditText().getText().toString());
        masterMap.put("z_rems",remsEdView.getEditText().getText().toString());
        masterMap.put("z_source","1");


        //details
        detailsMap.put("id_key","");
        detailsMap.put("vou_id","");
        detailsMap.put("z_pig_type",((Dict)pigTypeSpView.getSpinner().getSelectedItem()).getId());
        detailsMap.put("z_pig_type_nm",((Dict)pigTypeSpView.getSpinner().getSelectedItem()).getText());
        detailsMap.put("z_forage_type",((FeedEntity.FeedItem)feedSpView.getSpinner().getSelectedItem()).getId_key());
        detailsMap.put("z_forage_type_nm",((FeedEntity.FeedItem)feedSpView.getSpinner().getSelectedItem()).getZ_goods_nm());
        detailsMap.put("z_forage_ts",numEdView.getEditText().getText().toString());
        // z_forage_number is the raw value as entered, in the unit named by z_forage_unit.
        detailsMap.put("z_forage_number",weightEdView.getText().toString());
        detailsMap.put("z_forage_number_kg",feedKG+"");
        detailsMap.put("z_forage_unit",weight+"");
        detailsMap.put("z_forage_avg",feedAVG+"");

        addMap.put("master", func.getJSONStr(masterMap,0));
        addMap.put("details", func.getJSONStr(detailsMap,1));

        return addMap;
    }

    /**
     * Builds the edit request. The cumulative totals are corrected by removing the old record and
     * adding the edited one.
     */
    private Map<String, String> initUpdateJsonParm() {

        Double feedOKCM=Double.parseDouble(updateItem.getZ_forage_cm());
        Double feedKG=0.0;
        Double feedCM=0.0;
        Double feedAVG=0.0;

        // Example: stored z_forage_cm 100 jin and an old record of 10 kg (updateZ_forage_number
        // 20), with a new entry of 15 jin, give 100 − 20 + 15 = 95; entering 15 kg instead gives
        // 100 − 20 + 30 = 110. Head counts follow the same rule: a cumulative 50, an old 10 and a
        // new 12 give 52.
        if (weight==1){//斤
            feedCM = Double.parseDouble(updateItem.getZ_forage_cm())-updateZ_forage_number
                    + Double.parseDouble(weightEdView.getText().toString());
            feedAVG = (Double.parseDouble(weightEdView.getText().toString())/2)/Integer.parseInt
                    (numEdView.getEditText().getText().toString());

            feedKG = Double.parseDouble(weightEdView.getText().toString())/2;

        }else {//公斤
            feedCM = Double.parseDouble(updateItem.getZ_forage_cm())-updateZ_forage_number
                    +Double.parseDouble(weightEdView.getText().toString())*2;

            feedAVG = Double.parseDouble(weightEdView.getText().toString())/Integer.parseInt
                    (numEdView.getEditText().getText().toString());

            feedKG = Double.parseDouble(weightEdView.getText().toString());
        }

        //累计头数减去记录头数加上修改头数等于新的累计头数
        int newCTS = Integer.parseInt(updateItem.getZ_forage_cts()) - Integer.parseInt(updateItem
                .getZ_forage_ts()) + Integer.parseInt(numEdView.getEditText().getText().toString());

        //--如果修改了批次就取批次的数据
        if (!isCheckPc){
            // Without a new pick, the batch stays the one stored on the record.
            masterMap.put("z_batch_id",updateItem.getZ_batch_id()+"");
            masterMap.put("z_batch_no",updateItem.getZ_batch_no());
        }else{
            masterMap.put("z_batch_id",pcItem.getId_key()+"");
            masterMap.put("z_batch_no",pcItem.getZ_pc_no());
        }

        // Identity, owner, posting and entry-date fields are copied from the record, and the
        // master id_key is the record's vou_id. audit_mark is still sent as "9".
        String id_key =updateItem.getVou_id();
        String z_record_num=updateItem.getZ_record_num();
        int z_if_batch=updateItem.getZ_if_batch();
        String m_org_id=updateItem.getM_org_id();
        String z_org_id=updateItem.getZ_org_id();
        String z_zxr=""+updateItem.getZ_zxr();
        String z_zxr_nm=updateItem.getZ_zxr_nm();
        String audit_mark="9";
        String z_jz=updateItem.getZ_jz()+"";
        String z_entering_date=updateItem.getZ_entering_date()+"";





        masterMap.put("id_key",id_key);
        masterMap.put("z_record_num",z_record_num);
        masterMap.put("z_if_batch",z_if_batch+"");
        masterMap.put("m_org_id",m_org_id);
        masterMap.put("z_org_id", z_org_id);
        masterMap.put("z_zxr",z_zxr);
        masterMap.put("z_zxr_nm",z_zxr_nm);
        masterMap.put("audit_mark",audit_mark);
        masterMap.put("z_jz",z_jz);
        masterMap.put("z_entering_date",z_entering_date);



        // Same pen rule as in the add request: the picker's values replace the spinner's when
        // IS_HAVE_SECOND is set.
        masterMap.put("z_dorm",((Dict)dormSpView.getSpinner().getSelectedItem()).getId());
        masterMap.put("z_dorm_nm",((Dict)dormSpView.getSpinner().getSelectedItem()).getText());
        if (PushMessageService.IS_HAVE_SECOND) {
            masterMap.put("z_dorm", mine_dorm.getDormId());
            masterMap.put("z_dorm_nm", mine_dorm.getDormName());
        }
        masterMap.put("z_feed_date",dateTextView.getTextView().getText().toString());
        masterMap.put("z_forage_cm",feedCM+"");
        masterMap.put("z_forage_cts",newCTS+"");
        masterMap.put("z_rems",remsEdView.getEditText().getText().toString());




        //details
        detailsMap.put("id_key",updateItem.getId_key());
        // Details carry the record's own id_key and vou_id so that the existing line is the one
        // changed.
        detailsMap.put("vou_id",updateItem.getVou_id());
        detailsMap.put("z_pig_type",((Dict)pigTypeSpView.getSpinner().getSelectedItem()).getId());
        detailsMap.put("z_pig_type_nm",((Dict)pigTypeSpView.getSpinner().getSelectedItem()).getText());
        detailsMap.put("z_forage_type",((FeedEntity.FeedItem)feedSpView.getSpinner()
                .getSelectedItem()).getId_key());
        detailsMap.put("z_forage_type_nm",((FeedEntity.FeedItem)feedSpView.getSpinner()
                .getSelectedItem()).getZ_goods_nm());
        detailsMap.put("z_forage_ts",numEdView.getEditText().getText().toString());
        detailsMap.put("z_forage_number",weightEdView.getText().toString());
        detailsMap.put("z_forage_number_kg",feedKG+"");
        detailsMap.put("z_forage_unit",weight+"");
        detailsMap.put("z_forage_avg",feedAVG+"");

        updateMap.put("master", func.getJSONStr(masterMap,0));
        updateMap.put("details", func.getJSONStr(detailsMap,1));
        // Only the update request carries the app field.
        updateMap.put("app","android_tt_zz");

        return updateMap;
    }

    /**
     * Builds a local copy of the saved record from the form and from the id_key, vou_id and
     * z_record_num the server returned. It returns the copy under "result_to_search" with
     * RESULT_OK and closes. Weights are recomputed with the same rules as initAddJsonParm.
     */
    @Override
    protected void addResultToActivity(AddResultInfo.AddResultInfoItem resultItem) {
        Intent intent =new Intent();
        Bundle bundle=new Bundle();


        //数据处理区---------------------------------- start
        Double feedKG=0.0;
        Double feedCM=0.0;
        Double feedAVG=0.0;
        if (weight==1){//斤
            feedCM = Double.parseDouble(weightEdView.getText().toString());
            feedAVG = (Double.parseDouble(weightEdView.getText().toString())/2)/Integer.parseInt(numEdView.getEditText().getText().toString());

            feedKG = Double.parseDouble(weightEdView.getText().toString())/2;

        }else {//公斤
            feedCM = Double.parseDouble(weightEdView.getText().toString())*2;

            feedAVG = Double.parseDouble(weightEdView.getText().toString())/Integer.parseInt(numEdView.getEditText().getText().toString());

            feedKG = Double.parseDouble(weightEdView.getText().toString());
        }


        UserInfo userInfo = func.getUserInfo();
        String id_key =resultItem.getId_key();
        String z_record_num=resultItem.getZ_record_num();
        int z_if_batch=2;
        String m_org_id=userInfo==null?"":userInfo.getM_org_id();
        String z_org_id=userInfo==null?"":userInfo.getZ_org_id();
        // Integer.parseInt needs a numeric user id here; the empty string used when no user is
        // found throws NumberFormatException.
        int z_zxr=Integer.parseInt(userInfo==null?"":userInfo.getId());
        String z_zxr_nm=userInfo==null?"":userInfo.getUsername();
        // The returned copy is marked 0, not submitted, instead of the "9" used in the request.
        int audit_mark=0;//这个是未提交的
        String audit_mark_nm="未提交";
        int z_jz=0;
        int z_batch_id=pcItem.getId_key();
        String z_batch_no=pcItem.getZ_pc_no();
        // The pen id must parse as an integer. The picker's values replace both pen fields further
        // down when IS_HAVE_SECOND is set.
        int z_dorm=Integer.parseInt(((Dict)dormSpView.getSpinner().getSelectedItem()).getId());
        String z_dorm_nm=((Dict)dormSpView.getSpinner().getSelectedItem()).getText();
        String z_feed_date=dateTextView.getTextView().getText().toString();
        String z_forage_cm="" + feedCM;
        String z_forage_cts=numEdView.getEditText().getText().toString();
        String z_rems=remsEdView.getEditText().getText().toString();

        String z_pig_type=((Dict)pigTypeSpView.getSpinner().getSelectedItem()).getId();
        String z_pig_type_nm = ((Dict)pigTypeSpView.getSpinner().getSelectedItem()).getText();
        String z_forage_type = ((FeedEntity.FeedItem)feedSpView.getSpinner().getSelectedItem()).getId_key();
        String z_forage_type_nm=((FeedEntity.FeedItem)feedSpView.getSpinner().getSelectedItem()).getZ_goods_nm();

        String z_forage_ts= numEdView.getEditText().getText().toString();
        String z_forage_number=weightEdView.getText().toString();
        String z_forage_unit=weight+"";
        String z_forage_avg=feedAVG+"";
        //数据处理区---------------------------------- end




        WLRecordEntity wlRecordEntity =new WLRecordEntity();
        // WLRecordItem is an inner class, so it has to be created through a WLRecordEntity
        // instance.
        WLRecordEntity.WLRecordItem resultItem2 = wlRecordEntity.new WLRecordItem();
        resultItem2.setId_key(id_key);
        resultItem2.setVou_id(resultItem.getVou_id());
        resultItem2.setZ_record_num(z_record_num);
        resultItem2.setZ_if_batch(z_if_batch);
        resultItem2.setZ_org_id(z_org_id);
        resultItem2.setM_org_id(m_org_id);
        resultItem2.setZ_zxr(z_zxr);
        resultItem2.setZ_zxr_nm(z_zxr_nm);
        resultItem2.setAudit_mark(audit_mark);
        resultItem2.setAudit_mark_nm(audit_mark_nm);
        resultItem2.setZ_jz(z_jz);
        resultItem2.setZ_batch_id( z_batch_id);
        resultItem2.setZ_batch_no(z_batch_no);
        resultItem2.setZ_dorm(z_dorm);
        resultItem2.setZ_dorm_nm(z_dorm_nm);
        resultItem2.setZ_feed_date(z_feed_date);
        resultItem2.setZ_forage_cm(z_forage_cm);
        resultItem2.setZ_forage_cts(z_forage_cts);
        resultItem2.setZ_rems(z_rems);
        resultItem2.setZ_pig_type(z_pig_type);
        resultItem2.setZ_pig_type_nm(z_pig_type_nm);
        resultItem2.setZ_forage_type(z_forage_type);
        resultItem2.setZ_forage_type_nm(z_forage_type_nm);
        resultItem2.setZ_forage_ts(z_forage_ts);
        resultItem2.setZ_forage_number(z_forage_number);
        resultItem2.setZ_forage_unit(z_forage_unit);
        resultItem2.setZ_forage_avg(z_forage_avg);

        if (PushMessageService.IS_HAVE_SECOND) {
            resultItem2.setZ_dorm(func.getInt(mine_dorm.getDormId()));
            resultItem2.setZ_dorm_nm(mine_dorm.getDormName());
        }



        bundle.putSerializable("result_to_search",resultItem2);
        intent.putExtras(bundle);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Writes the edited values into the record being edited and returns it under
     * "result_to_search". feedCM and the head total use the same remove-old, add-new correction as
     * initUpdateJsonParm.
     */
    @Override
    protected void updateResultToActivity() {


        Intent intent =new Intent();
        Bundle bundle=new Bundle();


        //数据处理区

        Double feedOKCM=Double.parseDouble(updateItem.getZ_forage_cm());
        Double feedCM=0.0;
        Double feedAVG=0.0;

        if (weight==1){//斤
            feedCM = Double.parseDouble(updateItem.getZ_forage_cm())-updateZ_forage_number
                    +Double.parseDouble(weightEdView.getText().toString());
            feedAVG = (Double.parseDouble(weightEdView.getText().toString())/2)/Integer.parseInt(numEdView.getEditText().getText().toString());

        }else {//公斤
            feedCM = Double.parseDouble(updateItem.getZ_forage_cm())-updateZ_forage_number
                    +Double.parseDouble(weightEdView.getText().toString())*2;

            feedAVG = Double.parseDouble(weightEdView.getText().toString())/Integer.parseInt(numEdView.getEditText().getText().toString());

        }

        //累计头数减去记录头数加上修改头数等于新的累计头数
        int newCTS = Integer.parseInt(updateItem.getZ_forage_cts()) - Integer.parseInt(updateItem.getZ_forage_ts()) +
                Integer.parseInt(numEdView.getEditText().getText().toString());


        WLRecordEntity wlRecordEntity =new WLRecordEntity();
        WLRecordEntity.WLRecordItem resultItem = wlRecordEntity.new WLRecordItem();

        // This assignment replaces the new object, so every setter below changes updateItem in
        // place, and the caller receives that same object.
        resultItem=updateItem;

        if (!isCheckPc){
            resultItem.setZ_batch_id(updateItem.getZ_batch_id());
            resultItem.setZ_batch_no(updateItem.getZ_batch_no());
        }else{
            resultItem.setZ_batch_id(pcItem.getId_key());
            resultItem.setZ_batch_no(pcItem.getZ_pc_no());

        }


        // The spinner's pen id must be numeric; the picker's values replace it when IS_HAVE_SECOND
        // is set.
        resultItem.setZ_dorm(Integer.parseInt(((Dict)dormSpView.getSpinner().getSelectedItem()).getId()));
        resultItem.setZ_dorm_nm(((Dict)dormSpView.getSpinner().getSelectedItem()).getText());
        resultItem.setZ_feed_date(dateTextView.getTextView().getText().toString());
        resultItem.setZ_forage_cm(""+feedCM);                   //计算出来的值
        resultItem.setZ_forage_cts(""+newCTS);
        resultItem.setZ_rems(remsEdView.getEditText().getText().toString());

        resultItem.setZ_pig_type(((Dict)pigTypeSpView.getSpinner().getSelectedItem()).getId());
        resultItem.setZ_pig_type_nm(((Dict)pigTypeSpView.getSpinner().getSelectedItem()).getText());
        resultItem.setZ_forage_type(((FeedEntity.FeedItem)feedSpView.getSpinner().getSelectedItem()).getId_key());
        resultItem.setZ_forage_type_nm(((FeedEntity.FeedItem)feedSpView.getSpinner().getSelectedItem()).getZ_goods_nm());

        resultItem.setZ_forage_ts(numEdView.getEditText().getText().toString());
        resultItem.setZ_forage_number(weightEdView.getText().toString());
        resultItem.setZ_forage_unit(""+weight);                      //1斤，2公斤
        resultItem.setZ_forage_avg(""+feedAVG);                      //计算的值

        if (PushMessageService.IS_HAVE_SECOND) {
            resultItem.setZ_dorm(func.getInt(mine_dorm.getDormId()));
            resultItem.setZ_dorm_nm(mine_dorm.getDormName());
        }





        bundle.putSerializable("result_to_search",resultItem);
        intent.putExtras(bundle);
        setResult(RESULT_OK,intent);
        finish();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, as when the picker returns without one, leaves the form unchanged.
        if (data==null)return;

        switch (requestCode){
            case PC_SEARCH:
                // Flags the new batch so that the edit request and the returned record use pcItem.
                // The batch's pen is preselected in both the spinner and the picker.
                isCheckPc=true;
                Bundle bundle = data.getExtras();
                pcItem = (PCList.PCItem)bundle.getSerializable("pc_item");
                pcTextView.getTextView().setText(pcItem.getZ_pc_no());
                bindDorm(dormSpView,pcItem.getZ_dorm());

                mine_dorm.setDormId(pcItem.getZ_dorm() + "");
                mine_dorm.setDormName(pcItem.getZ_dorm_nm());
                mine_dorm.setText(pcItem.getZ_dorm_nm());

                break;
            default:

                break;
        }
    }


    /**
     * Dispatches server replies by request flag. Flags 1 and 2 are saves that close the screen on
     * success, and 16 is a save that clears the form for another entry. Flags 9 and 10 refill the
     * feed and pig type spinners, and 15 takes the first batch of a batch list.
     */
    @Override
    public void getDataFormServer(BaseEntity entity, int flag) {

        // Save replies 1 and 2 are kept from the base handler. Every other flag goes to the base
        // handler first and then through the switch below.
        if (flag!=1&&flag!=2){
            super.getDataFormServer(entity, flag);
        }

        switch (flag){
            case 1:
            case 2:
                // Success is signalled by entity.flag being the string "true"; on failure the form
                // stays open for another try.
                if ("true".equals(entity.flag)){
                    Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
                    Intent intent=new Intent();
                    setResult(RESULT_OK,intent);
                    finish();

                }else {
                    Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
                }
                break;

            case 9://饲料品种
                setSpinnerView(feedSpView.getSpinner(),getFeedTypeList());
                // In edit mode, the stored feed is reselected by name once the list arrives, since
                // BindData may have run before the list was loaded.
                if (openType==2){
                    ArrayList<FeedEntity.FeedItem> list = getFeedTypeList();
                    for (int i=0;i<list.size();i++){
                        String z_goods_nm = list.get(i).getZ_goods_nm();
                        if (z_goods_nm.equals(updateItem.getZ_forage_type_nm())){
                            feedSpView.getSpinner().setSelection(i,true);
                        }
                    }
                }
                break;

            case 10://猪只类型
                setSpinnerView(pigTypeSpView.getSpinner(),getBaseTypeList(Constants.DICT_WL_PIG_TYPE,"请选择猪只类型"));
                // Reselects the stored pig type by id, for the same reason as the feed list.
                if (openType==2){
                    ArrayList<Dict> list = getBaseTypeList(Constants.DICT_WL_PIG_TYPE, "请选择猪只类型");
                    for (int i=0;i<list.size();i++){
                        String id = list.get(i).getId();
                        if (id.equals(updateItem.getZ_pig_type())){
                            pigTypeSpView.getSpinner().setSelection(i,true);
                        }
                    }
                }
                break;

            case 15:
                PCList pcList = (PCList)entity;
                // An empty list leaves the batch unset and ends handling here.
                if (pcList.info.size()==0)return;
                pcItem = pcList.info.get(0);
                pcTextView.getTextView().setText(pcItem.getZ_pc_no());
                bindDorm(dormSpView,pcItem.getZ_dorm());

                mine_dorm.setDormId(pcItem.getZ_dorm() + "");
                mine_dorm.setText(pcItem.getZ_dorm_nm());

                break;

            case 16:
                // Clears the form for the next entry but keeps the date, the unit and pcItem. The
                // spinners go back to their first item.
                if ("true".equals(entity.flag)){
                    //保存后清空表单，继续新增
                    pcTextView.getTextView().setText("");
                    dormSpView.getSpinner().setSelection(0,true);
                    pigTypeSpView.getSpinner().setSelection(0,true);
                    feedSpView.getSpinner().setSelection(0,true);
                    numEdView.getEditText().setText("");
                    weightEdView.setText("");
                    remsEdView.getEditText().setText("");
                    mine_dorm.setText("");
                    mine_dorm.setDormId("");
                }
                break;

        }
    }





}
