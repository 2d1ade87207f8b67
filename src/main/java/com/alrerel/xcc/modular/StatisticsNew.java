/*
 * Shows a statistics menu of report tiles in two grids and opens the report a user picks. getData
 * fills the top, bottom and hidden lists from the resource ids returned by func.getResInfo,
 * setData gives the top and bottom lists to the grids, and addEvent wires the taps. Two text views
 * switch flagCondition. At 0 a tap builds a parameter map from the org id and a date range derived
 * from today, sometimes after a choice dialog, and opens the report URL in LoadAppFromURLActivity.
 * At 1 it opens ConditionStatisticsActivity with the tile's name, URL and a numeric code, and
 * pressing back twice within two seconds exits through ExitApplication.
 */
package com.alrerel.xcc.modular;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fr.android.activity.LoadAppFromURLActivity;
import com.alrerel.activity.BaseActivity;
import com.alrerel.bean.FormItem;
import com.alrerel.bean.OtherStatisticsItem;
import com.alrerel.listview.abslistview.CommonAdapter;
import com.alrerel.listview.abslistview.ViewHolder;
import com.alrerel.method.DateUtils;
import com.alrerel.method.ExitApplication;
import com.alrerel.method.func;
import com.utils.StrUtils;
import com.cyridor.AlreRel.activity.ConditionStatisticsActivity;
import com.zhuok.alrerel.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Grid positions index straight into formList and formBottmList, so each click handler must read
 * the same list its grid's adapter was given.
 */
public class StatisticsNew extends BaseActivity {


    @Bind(R.id.gv_top)
    GridView mGvTop;
    @Bind(R.id.gv_bottom)
    GridView mGvBottom;
    @Bind(R.id.tv_condition)
    TextView tv_condition;
    @Bind(R.id.tv_default_1)
    TextView tv_default;


    /**
     * Time in ms of the last back press that showed the toast; starting at 0 puts the first press
     * outside the two-second window.
     */
    private long exitTime=0;
private List<FormItem> formList=new ArrayList<>();//上方表格的报表
    private List<FormItem> subList=new ArrayList<>();//收集但不显示的报表
private List<FormItem> formBottmList=new ArrayList<>();//下方表格的报表
    /**
     * 0 opens reports directly with default parameters and 1 sends taps to
     * ConditionStatisticsActivity; only these two values are ever assigned, by the two text views'
     * click listeners.
     */
    private int flagCondition=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and views are bound before super.onCreate, so the annotated fields are
        // already assigned when the base class's onCreate runs.
        setContentView(R.layout.statistics_new);
        ButterKnife.bind(this);
        // Registers this activity with the ExitApplication singleton, which the back-key handler
        // later calls exit on.
        ExitApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() ==  KeyEvent.ACTION_DOWN)) { //两秒内连按两次返回键退出程序
            // A press more than 2000 ms after the recorded one only shows the toast and restarts
            // the window: presses 1500 ms apart exit, presses 2500 ms apart show the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                ExitApplication.getInstance().exit(this);
            }
            // Both the first and the second press are consumed, so back never reaches the
            // superclass and the activity is not closed by the default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Turns each resource id from func.getResInfo into report entries, in the order the ids
     * arrive. Thirteen ids add one top tile each, one id adds three and one adds two, three more
     * add one top tile each, two ids go to formBottmList and five to subList. Ids not matched here
     * are ignored, duplicate ids give duplicate tiles, and the lists are only appended to, never
     * cleared.
     */
    private void initFormList(){
        List<OtherStatisticsItem> resInfo = func.getResInfo();
        if(resInfo.size()>0) {
            //每个资源id对应一个或多个报表入口
            for (int i = 0; i < resInfo.size(); i++){
                int resid = resInfo.get(i).getResid();
                // A new item is made on every pass. The branches that add several tiles build
                // their own FormItems with the three-argument constructor instead.
                FormItem  item=new FormItem();
                if (1433534 == resid) {
                    item.setFormName(getString(R.string.current_inventory));
                    item.setFormUrl("analyze/app/current_amount_total_n.frm");
                    item.setFormImg(R.drawable.dqcl_n);
                    formList.add(item);
                }else if (1433535 == resid) {
                    item.setFormName(getString(R.string.production_summary));
                    item.setFormUrl("analyze/app/produce_breed_total.frm");
                    item.setFormImg(R.drawable.schz_n);
                    formList.add(item);
                }else if (1433540 == resid) {
                    item.setFormName(getString(R.string.sale_summary));
                    item.setFormUrl("analyze/app/Pig_sale.frm");
                    item.setFormImg(R.drawable.xshz_n);
                    formList.add(item);
                }else if (1433561 == resid) {
                    item.setFormName(getString(R.string.mismatch_statistics));
                    item.setFormUrl("analyze/app/abnormal_total.frm");
                    item.setFormImg(R.drawable.sptj_n);
                    formList.add(item);
                }else if (1433562 == resid) {
                    item.setFormName(getString(R.string.breeding_statistics));
                    item.setFormUrl("analyze/app/breed_total.frm");
                    item.setFormImg(R.drawable.pztj_n);
                    formList.add(item);
                }else if (1433555 == resid) {
                    item.setFormName(getString(R.string.breed_birth_rate_total));
                    item.setFormUrl("analyze/app/breed_birth_rate_total.frm");
                    item.setFormImg(R.drawable.pzfml_n);
                    formList.add(item);
                }else if (1433563 == resid) {
                    item.setFormName(getString(R.string.birth_total));
                    item.setFormUrl("analyze/app/birth_total.frm");
                    item.setFormImg(R.drawable.fmjl_n);
                    formList.add(item);
                }else if (1433564 == resid) {
                    item.setFormName(getString(R.string.disuse_die_zz_total));
                    item.setFormUrl("analyze/app/disuse_die_zz_total.frm");
                    item.setFormImg(R.drawable.sttj_n);
                    formList.add(item);
                }else if (1433565 == resid) {
                    item.setFormName(getString(R.string.pig_tnjg_total));
                    item.setFormUrl("analyze/app/pig_tnjg_total.frm");
                    item.setFormImg(R.drawable.tljg_n);
                    formList.add(item);
                }else if (1433553 == resid) {
                    item.setFormName(getString(R.string.trapezoid_total));
                    item.setFormUrl("analyze/app/trapezoid_total.frm");
                    item.setFormImg(R.drawable.txbg_n);
                    formList.add(item);
                }else if (1433558 == resid) {
                    item.setFormName(getString(R.string.boar_total));
                    item.setFormUrl("analyze/app/boar_total.frm");
                    item.setFormImg(R.drawable.gzhz_n);
                    formList.add(item);
                }else if (1433552 == resid) {
                    item.setFormName(getString(R.string.zlv_pig_produce_day_total));
                    item.setFormUrl("analyze/app/zlv_pig_produce_day_total.frm");
                    item.setFormImg(R.drawable.rb_n);
                    formList.add(item);
                }else if (1433554 == resid) {
                    item.setFormName(getString(R.string.scqk_birth_zz_status_db));
                    item.setFormUrl("analyze/app/scqk_birth_zz_status_db.frm");
                    item.setFormImg(R.drawable.scqktj_n);
                    formList.add(item);
                }else if (1433560 == resid) {
                    // One id yields three tiles, each with its own report path. Their display
                    // names are what the top-grid click handler later matches on.
                    FormItem item1=new FormItem( getString(R.string.wait_breed_detail),"analyze/app/wait_breed_detail.frm",R.drawable.dpmz_n);
                    formList.add(item1);
                    FormItem item2=new FormItem(getString(R.string.wait_birth_detail),"analyze/app/wait_birth_detail.frm",R.drawable.dcmz_n);
                    formList.add(item2);
                    FormItem item3=new FormItem(getString(R.string.wait_ablac_detail),"analyze/app/wait_ablac_detail.frm",R.drawable.ddnmz_n);
                    formList.add(item3);
                }else if (1433556 == resid) {
                    FormItem item1=new FormItem(getString(R.string.ablac_breed_rate),"analyze/app/ablac_breed_rate.frm",R.drawable.dnpzl_n);
                    formList.add(item1);
                    FormItem item2=new FormItem(getString(R.string.ablac_breed_days),"analyze/app/ablac_breed_days.frm",R.drawable.dnkhts_n);
                    formList.add(item2);
                }else if (10572497 == resid) {
                    // The two bottom-grid entries are the only names the bottom click handler
                    // recognises; their paths are .cpt rather than .frm.
                    item.setFormName(getString(R.string.month_summary8));
                    item.setFormUrl("analyze/produce/scqk/month_summary8.cpt");
                    item.setFormImg(R.drawable.yb_);
                    formBottmList.add(item);
                }else if (12143632 == resid) {
                    item.setFormName(getString(R.string.zlv_pig_produce_day_lader8));
                    item.setFormUrl("analyze/produce/scqk/zlv_pig_produce_day_lader8.cpt");
                    item.setFormImg(R.drawable.rb_n);
                    formBottmList.add(item);
                }else if (25846481 == resid) {
                    item.setFormName(getString(R.string.produce_month_zc));
                    item.setFormUrl("analyze/app/an/produce_month_zc.frm");
                    item.setFormImg(R.drawable.yb_);
                    formList.add(item);
                }else if (25846512 == resid) {
                    item.setFormName(getString(R.string.produce_week));
                    item.setFormUrl("analyze/app/an/produce_week.frm");
                    item.setFormImg(R.drawable.sczb);
                    formList.add(item);
                }else if (25846533 == resid) {
                    item.setFormName(getString(R.string.piglet_death));
                    item.setFormUrl("analyze/app/an/piglet_death.frm");
                    item.setFormImg(R.drawable.zzsw);
                    formList.add(item);
                }else if (2602190 == resid) {
                    item.setFormName(getString(R.string.piglet_out_detail));
                    item.setFormUrl("analyze/app/yhgl/piglet_out_detail.cpt");
                    item.setFormImg(R.drawable.zzsw);
                    subList.add(item);
                }else if (2602191 == resid) {
                    item.setFormName(getString(R.string.porker_herds_total_pc));
                    item.setFormUrl("analyze/app/yhgl/porker_herds_total_pc.cpt");
                    item.setFormImg(R.drawable.zzsw);
                    subList.add(item);
                }else if (2604636 == resid) {
                    item.setFormName(getString(R.string.goods_out_detail));
                    item.setFormUrl("analyze/app/yhgl/goods_out_detail.cpt");
                    item.setFormImg(R.drawable.zzsw);
                    subList.add(item);
                }else if (2609567 == resid) {
                    item.setFormName(getString(R.string.famers_pig_die_detail));
                    item.setFormUrl("analyze/app/yhgl/famers_pig_die_detail.cpt");
                    item.setFormImg(R.drawable.zzsw);
                    subList.add(item);
                }else if (2609569 == resid) {
                    item.setFormName(getString(R.string.famers_feed_collect));
                    item.setFormUrl("analyze/app/yhgl/famers_feed_collect.cpt");
                    item.setFormImg(R.drawable.zzsw);
                    subList.add(item);
                }


        }
        }
    }





    @Override
    public void initViews() {

    }

    @Override
    public void getData() {
        // Only fills the in-memory lists; setData is what hands them to the grids.
        initFormList();
    }

    @Override
    public void setData() {

        // Both grids use the same cell layout; convert sets each cell's icon and caption from the
        // FormItem at that position.
        mGvTop.setAdapter(new CommonAdapter<FormItem>(StatisticsNew.this,R.layout.item_gv,formList) {
            @Override
            public void convert(ViewHolder holder, FormItem item) {
                holder.setImageResource(R.id.img_item,item.getFormImg());
                holder.setText(R.id.tv_item, item.getFormName());
            }
        });
        mGvBottom.setAdapter(new CommonAdapter<FormItem>(StatisticsNew.this,R.layout.item_gv,formBottmList) {
            @Override
            public void convert(ViewHolder holder, FormItem item) {
                holder.setImageResource(R.id.img_item,item.getFormImg());
                holder.setText(R.id.tv_item, item.getFormName());
            }
        });
    }

    @Override
    public void addEvent() {
        // These two views only switch flagCondition. Nothing else on screen reacts, and the choice
        // applies to every later tile tap until the other view is tapped.
        tv_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flagCondition=0;
            }
        });
        tv_condition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flagCondition=1;
            }
        });

        // Dispatches on the tapped tile's display name compared with string resources, so
        // initFormList and this handler must use the same resource ids; a name with no branch does
        // nothing. In every branch, flagCondition 0 builds report parameters and 1 forwards to the
        // condition screen with a per-report code.
        mGvTop.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String topformUrl=formList.get(position).getFormUrl();
                String formName=formList.get(position).getFormName();



                if(getString(R.string.current_inventory).equals(formName)){//实时库存
                    if(flagCondition==0){
                        // The four labels and four URLs are paired by index inside initProduce.
                        // The last entry is the same report path the tile itself carries.
                        CharSequence[] strings={"母猪","公猪","肥猪","总存栏"};
                        String[] url={"analyze/app/current_amount_total_mz.frm",
                                "analyze/app/current_amount_total_gz.frm","analyze/app/current_amount_total_rz.frm",
                                "analyze/app/current_amount_total_n.frm"};
                        Map<String, String> paramMap = getBaseZC_IDs_Map();
                        initProduce(formName,strings,url,paramMap);
                    }else if(1==flagCondition){
                        initIntentActivity(position,1);
                    }
                }else if(getString(R.string.production_summary).equals(formName)){//生产汇总
                    if(flagCondition==0){
                        // Three labels and three URLs, again paired by index; the first URL is the
                        // tile's own report.
                        CharSequence[] strings={"配种","分娩","断奶",};
                        String[] url={"analyze/app/produce_breed_total.frm","analyze/app/produce_birth_total.frm","analyze/app/produce_ablca_total.frm"};
                        Map<String, String> paramMap = getBaseZC_IDs_Map();
                        // p_month is today's yyyy-MM, the first 7 characters of the yyyy-MM-dd
                        // string.
                        paramMap.put("p_month",getCurentTime().substring(0,7));
                        initProduce(formList.get(position).getFormName(),strings,url,paramMap);
                    }else if(1==flagCondition){
                        initIntentActivity(position,2);
                    }
                }else if(getString(R.string.sale_summary).equals(formName)){//销售汇总
                    if(flagCondition==0){
                        // Sales uses getBaseMap, so the month-to-date range goes in under the
                        // unprefixed keys z_zc_id, begin_dt and end_dt rather than p_zc_ids.
                        Map<String, String> paramMap = getBaseMap();
                        jumpFormActivity(topformUrl,formName,paramMap);

                    }else if(1==flagCondition){
                        initIntentActivity(position,3);
                    }
                }else if(getString(R.string.mismatch_statistics).equals(formName)){
                    if(flagCondition==0){
                        // The mismatch, breeding and cull tiles (flags 1, 2 and 3) share
                        // initDialog, which offers the tile's own report or a second one chosen by
                        // the flag.
                        initDialog(position,1);
                    }else if(1==flagCondition){
                        initIntentActivity(position,4);
                    }
                }else if(getString(R.string.breeding_statistics).equals(formName)){
                    if(flagCondition==0){
                        initDialog(position,2);
                    }else if(1==flagCondition){
                        initIntentActivity(position,5);
                    }
                }else if(getString(R.string.breed_birth_rate_total).equals(formName)){
                    if(flagCondition==0){
                        // The start and end dates are both derived from the date 120 days before
                        // today.
                        initBirthMonth(position,120,0);
                    }else if(1==flagCondition){
                        initIntentActivity(position,6);
                    }
                }else if(getString(R.string.birth_total).equals(formName)){
                    if(flagCondition==0){
                        // With the last argument 1, initBirth ends the range one day before the
                        // 120-day look-back date.
                        initBirth(position,120,1);
                    }else if(1==flagCondition){
                        initIntentActivity(position,7);
                    }
                }else if(getString(R.string.disuse_die_zz_total).equals(formName)){
                    if(flagCondition==0){
                        initDialog(position,3);
                    }else if(1==flagCondition){
                        initIntentActivity(position,8);
                    }
                }else if(getString(R.string.pig_tnjg_total).equals(formName)){
                    if(flagCondition==0){
                        // Month-only parameter: the yyyy-MM part of today's date plus p_zc_ids.
                        String currentTime = getCurentTime();
                        String substring = currentTime.substring(0, 7);
                        Map<String, String> paramMap = getBaseZC_IDs_Map();
                        paramMap.put("p_month",substring);
                        jumpFormActivity(topformUrl,formName,paramMap);
                    }else if(1==flagCondition){
                        initIntentActivity(position,9);
                    }
                }else if(getString(R.string.trapezoid_total).equals(formName)){
                    if(flagCondition==0){
                        String z_Org_id = func.getZ_Org_id();
                        String z_Org_nm=func.getZ_Org_nm();
                        // p_year is the yyyy part, the first four characters of today's date.
                        String year = getCurentTime().substring(0, 4);
                        Map<String, String> paramMap = getBaseMap();
                        // Clearing the fresh map drops z_zc_id, begin_dt and end_dt, so only the
                        // three keys set below are sent.
                        paramMap.clear();
                        paramMap.put("p_zc_id", z_Org_id);
                        paramMap.put("p_year",year);
                        paramMap.put("p_zc_nm",z_Org_nm);
                        jumpFormActivity(topformUrl,formName,paramMap);

                    }else if(1==flagCondition){
                        initIntentActivity(position,10);
                    }
                }else if(getString(R.string.boar_total).equals(formName)){
                    if(flagCondition==0){
                        // Month-to-date range, from the first day of the current month given by
                        // func to today.
                        String firstOfMonth = func.getCurMonthFirstDay();
                        String endTime = getCurentTime();
                        Map<String, String> paramMap = getBaseZC_IDs_Map();
                        paramMap.put("p_begin_dt",firstOfMonth);
                        paramMap.put("p_end_dt",endTime);
                        jumpFormActivity(topformUrl,formName,paramMap);
                    }else if(1==flagCondition){
                        initIntentActivity(position,11);
                    }
                }else if(getString(R.string.scqk_birth_zz_status_db).equals(formName)){
                    if(flagCondition==0){
                        // The range runs from January of this year (yyyy-01) to the current month
                        // (yyyy-MM).
                        String year = getCurentTime().substring(0, 4)+"-01";
                        String currentTime = getCurentTime();
                        String substring = currentTime.substring(0, 7);
                        Map<String, String> paramMap = getBaseZC_IDs_Map();
                        paramMap.put("p_begin_month",year);
                        paramMap.put("p_end_month",substring);
                        jumpFormActivity(topformUrl,formName,paramMap);
                    }else if(1==flagCondition){
                        initIntentActivity(position,13);
                    }
                }else if(getString(R.string.zlv_pig_produce_day_total).equals(formName)){
                    if(flagCondition==0){
                        String z_Org_id = func.getZ_Org_id();
                        String firstOfMonth = func.getCurMonthFirstDay();
                        String endTime = getCurentTime();
                        Map<String, String> paramMap = getBaseZC_IDs_Map();
                        // Clearing removes p_zc_ids, so this report gets the single-id key p_zc_id
                        // plus the month-to-date range.
                        paramMap.clear();
                        paramMap.put("p_zc_id",z_Org_id);
                        paramMap.put("p_begin_dt",firstOfMonth);
                        paramMap.put("p_end_dt",endTime);
                        jumpFormActivity(topformUrl,formName,paramMap);
                    }else if(1==flagCondition){
                        initIntentActivity(position,12);
                    }
                }else if(getString(R.string.wait_breed_detail).equals(formName)){
                    if(flagCondition==0){
                        Map<String, String> paramMap = getBaseZC_IDs_Map();
                        // p_type is sent as one comma-joined string, not three separate values.
                        paramMap.put("p_type","1,2,3");
                        jumpFormActivity(topformUrl,formName,paramMap);
                    }else if(1==flagCondition){
                        initIntentActivity(position,14);
                    }
                }else if(getString(R.string.wait_birth_detail).equals(formName)){
                    if(flagCondition==0){
                        Map<String, String> paramMap = getBaseZC_IDs_Map();
                        jumpFormActivity(topformUrl,formName,paramMap);
                    }else if(1==flagCondition){
                        initIntentActivity(position,15);
                    }
                }else if(getString(R.string.wait_ablac_detail).equals(formName)){
                    if(flagCondition==0){
                        Map<String, String> paramMap = getBaseZC_IDs_Map();
                        jumpFormActivity(topformUrl,formName,paramMap);
                    }else if(1==flagCondition){
                        initIntentActivity(position,16);
                    }
                }else if(getString(R.string.ablac_breed_rate).equals(formName)){
                    if(flagCondition==0){
                        // The second argument is both the report choice and the number of days
                        // back for the end date in initAbalc.
                        initAbalc(position,7);
                    }else if(1==flagCondition){
                        initIntentActivity(position,17);
                    }

                }else if(getString(R.string.ablac_breed_days).equals(formName)){
                    if(flagCondition==0){
                        initAbalc(position,8);
                    }else if(1==flagCondition){
                        initIntentActivity(position,18);
                    }
                }else if(getString(R.string.produce_month_zc).equals(formName)){
                    if(flagCondition==0){
                        // The whole previous calendar month, first to last day, as computed by
                        // DateUtils.
                        String firstDayOfLastMonth = DateUtils.getFirstDayOfLastMonth();
                        String lastDayOfLastMonth = DateUtils.getLastDayOfLastMonth();
                        Map<String, String> paramMap = getBaseZC_IDs_Map();
                        paramMap.put("p_begin_month",firstDayOfLastMonth);
                        paramMap.put("p_end_month",lastDayOfLastMonth);
                        jumpFormActivity(topformUrl,formName,paramMap);
                    }else if(1==flagCondition){
                        initIntentActivity(position,13);
                    }
                }else if(getString(R.string.produce_week).equals(formName)){
                    if(flagCondition==0){
                        // Both weekly tiles share pwAndPd and, in condition mode, the same code
                        // 21.
                        pwAndPd(topformUrl,formName);
                    }else if(1==flagCondition){
                        initIntentActivity(position,21);
                    }
                }else if(getString(R.string.piglet_death).equals(formName)){
                    if(flagCondition==0){
                        pwAndPd(topformUrl,formName);
                    }else if(1==flagCondition){
                        initIntentActivity(position,21);
                    }
                }
            }
        });

        // The bottom grid matches only its two names and reads formBottmList. Condition mode
        // therefore goes through initIntentActivityForBottom, which looks the position up in that
        // same list.
        mGvBottom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String formName=formBottmList.get(position).getFormName();
                if(getString(R.string.zlv_pig_produce_day_lader8).equals(formName)){
                    if(flagCondition==0){
                        // Same month-to-date range as the top boar tile, keeping the p_zc_ids key.
                        String firstOfMonth = func.getCurMonthFirstDay();
                        String endTime = getCurentTime();
                        Map<String, String> paramMap = getBaseZC_IDs_Map();
                        paramMap.put("p_begin_dt",firstOfMonth);
                        paramMap.put("p_end_dt",endTime);
                        jumpFormActivity(formBottmList.get(position).getFormUrl(),formName,paramMap);
                    }else if(1==flagCondition){
                        initIntentActivityForBottom(position,12);
                    }
                }else if(getString(R.string.month_summary8).equals(formName)){
                    if(flagCondition==0){
                        // January of this year to the current month, the same parameters the top
                        // scqk tile sends.
                        String year = getCurentTime().substring(0, 4)+"-01";
                        String currentTime = getCurentTime();
                        String substring = currentTime.substring(0, 7);
                        Map<String, String> paramMap = getBaseZC_IDs_Map();
                        paramMap.put("p_begin_month",year);
                        paramMap.put("p_end_month",substring);
                        jumpFormActivity(formBottmList.get(position).getFormUrl(),formName,paramMap);
                    }else if(1==flagCondition){
                        initIntentActivityForBottom(position,13);
                    }
                }
            }
        });

    }
    /**
     * Week-to-date range from DateUtils.getFirstOfWeek to today plus p_zc_ids. Used by the weekly
     * production and piglet death tiles.
     */
    private void pwAndPd(String formUrl,String formName){
        String firstOfWeek = DateUtils.getFirstOfWeek();
        String curentTime = getCurentTime();
        Map<String, String> paramMap = getBaseZC_IDs_Map();
        paramMap.put("p_begin_dt",firstOfWeek);
        paramMap.put("p_end_dt",curentTime);
        jumpFormActivity(formUrl,formName,paramMap);
    }
    /**
     * Returns a new map on every call, so callers may add or clear keys without affecting each
     * other. It holds the org id and the current month so far under unprefixed keys.
     */
    private Map<String, String> getBaseMap() {
        String z_Org_id = func.getZ_Org_id();
        String firstOfMonth = func.getCurMonthFirstDay();
        String endTime = getCurentTime();
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("z_zc_id", z_Org_id);
        paramMap.put("begin_dt", firstOfMonth);
        paramMap.put("end_dt", endTime);
        return paramMap;
    }
    /**
     * New map with only p_zc_ids set to the current org id. Most handlers start here and add their
     * own date and grouping keys.
     */
    private Map<String, String> getBaseZC_IDs_Map() {
        String z_Org_id = func.getZ_Org_id();
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("p_zc_ids", z_Org_id);
        return paramMap;
    }
    /**
     * Builds the final address from the relative report path and the parameters through
     * StrUtils.getFormUrl. It opens that address in LoadAppFromURLActivity with the extras url and
     * title.
     */
    private void jumpFormActivity(String url,String title,Map paramMap){
        String endUrl = StrUtils.getFormUrl(url, paramMap);
        Intent intent = new Intent();
        intent.setClass(StatisticsNew.this, LoadAppFromURLActivity.class);
        intent.putExtra("url", endUrl);
        intent.putExtra("title",title);
        startActivity(intent);
    }
    /**
     * Condition mode for top tiles. Sends the tile's name and URL with the numeric code chosen by
     * the click handler, under the extras imageName, imageUrl and imageFlag.
     */
    private void initIntentActivity(int position,int flag){
        Intent intent=new Intent(this, ConditionStatisticsActivity.class);
        intent.putExtra("imageName", formList.get(position).getFormName());
        intent.putExtra("imageUrl", formList.get(position).getFormUrl());
        intent.putExtra("imageFlag",flag);
        startActivity(intent);
    }private void initIntentActivity(String name,String url,int flag){
        Intent intent=new Intent(this, ConditionStatisticsActivity.class);
        intent.putExtra("imageName", name);
        intent.putExtra("imageUrl", url);
        intent.putExtra("imageFlag",flag);
        startActivity(intent);
    }
    /**
     * Same extras as initIntentActivity, but the position is looked up in formBottmList, because
     * bottom-grid positions do not index formList.
     */
    private void initIntentActivityForBottom(int position,int flag){
        Intent intent=new Intent(this, ConditionStatisticsActivity.class);
        intent.putExtra("imageName", formBottmList.get(position).getFormName());
        intent.putExtra("imageUrl", formBottmList.get(position).getFormUrl());
        intent.putExtra("imageFlag",flag);
        startActivity(intent);
    }
    /**
     * Shows a list dialog titled with the report name. Tapping entry which opens urls[which], so
     * strings and urls must have the same length and order, and every entry uses the same
     * parameter map.
     */
    private void initProduce(final String formName ,CharSequence[] strings,final String[] urls, final Map<String, String> paramMap){
        new AlertDialog.Builder(this).setTitle(formName)
                .setItems(strings,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        jumpFormActivity(urls[which],formName,paramMap);

                    }
                })
                .create().show();
    }
    /**
     * Today's local date as yyyy-MM-dd. Callers take substring(0,4) for the year and
     * substring(0,7) for the month, which relies on this fixed-width pattern.
     */
    private String getCurentTime(){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        Date date=new Date();
        return sdf.format(date);

    }
    /**
     * Builds one month-to-date map, then offers two choices. Entry 0 opens the tile's own report
     * and entry 1 a second report picked by flag 1, 2 or 3. Flag 3 only changes the two labels;
     * the entry-to-URL mapping stays the same.
     */
    private void initDialog(final int position, final int flag){
        final Map<String, String> map = getBaseZC_IDs_Map();
        String firstOfMonth = func.getCurMonthFirstDay();
        String endTime = getCurentTime();
        map.put("p_begin_dt",firstOfMonth);
        map.put("p_end_dt",endTime);

        // Read here into finals so the dialog's listener can still use them after this method has
        // returned.
        final String topformUrl=formList.get(position).getFormUrl();
        final String formName=formList.get(position).getFormName();
        CharSequence[] strings={"汇总","月对比"};
        if(3==flag){
            strings[0]="种猪";
            strings[1]="肥猪";
        }
        new AlertDialog.Builder(this).setTitle(formName)
        .setItems(strings,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stays empty if entry 1 is picked with a flag outside 1 to 3; the callers here
                // pass only 1, 2 or 3.
                String url="";
                if(which==0){
                    url = topformUrl;
                }else {
                    if(1==flag){//不匹配统计
                        url="analyze/app/abnormal_months.frm";
                    }else if(2==flag){//配种统计
                        url="analyze/app/breed_months.frm";
                    }else if(3==flag){//死淘记录
                        url="analyze/app/disuse_die_fz_total.frm";
                    }
                }
                jumpFormActivity(url,formList.get(position).getFormName(),map);
            }
        }).create().show();


    }private void initBirthMonth(int position,int day,int flag){
        // The end date is the date day days before today; the start is derived from that same
        // date.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_MONTH arithmetic rolls across month and year boundaries, so with day 120 the
        // result can fall in the previous year.
        calendar.add(Calendar.DAY_OF_MONTH, -day);
        Date date = calendar.getTime();
        String format = simpleDateFormat.format(date);
        String beginYear = format.substring(0, 4);
        String currentYear = getCurentTime().substring(0, 4);
        // Start date is the first of that month, taken from characters 4 to 8 ("-11-"), in the
        // start's own year. In the example this gives 2023-11-01.
        String times=beginYear+format.substring(4,8)+"01";
        if(!beginYear.equals(currentYear)){
            int i = Integer.parseInt(beginYear);
            times=i+format.substring(4,8)+"01";
        }
        String max = format;

        Map<String, String> paramMap = getBaseZC_IDs_Map();
        paramMap.put("p_begin_dt",times);
        paramMap.put("p_end_dt",max);
        // Weekly grouping, ordered by org and then week.
        paramMap.put("p_small_item","z_week");
        paramMap.put("p_order_cd","z_org_id,z_week");
        jumpFormActivity(formList.get(position).getFormUrl(),formList.get(position).getFormName(),paramMap);
    }private void initBirth(int position,int day,int flag){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -day);
        Date date = calendar.getTime();
        String format = simpleDateFormat.format(date);
        String beginYear = format.substring(0, 4);
        String currentYear = getCurentTime().substring(0, 4);
        // Start date is January 1 of the year of the date day days ago.
        String times=beginYear+"-01-01";
        if(!beginYear.equals(currentYear)){
            int i = Integer.parseInt(beginYear);
            times=i+"-01-01";
        }
        String max=format;
        if(flag==1){
            // Moves the already shifted calendar back once more, so the extra day counts from the
            // look-back date, not from today.
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            max=simpleDateFormat.format(calendar.getTime());
        }
        Map<String, String> paramMap = getBaseZC_IDs_Map();
        paramMap.put("p_begin_dt",times);
        paramMap.put("p_end_dt",max);
        paramMap.put("p_small_item","z_week");
        paramMap.put("p_order_cd","z_org_id,z_week");
        jumpFormActivity(formList.get(position).getFormUrl(),formList.get(position).getFormName(),paramMap);
    }
    /**
     * Begins on the first of the month of the date 40 days ago and ends on the date flag days ago.
     * With flag 7 the end is 7 days before today and the range groups by org order code, id and
     * name. With flag 8 it ends 8 days back and groups by id and name; both sort with birth count
     * last.
     */
    private void initAbalc(int position,int flag){
        Map<String, String> paramMap = getBaseZC_IDs_Map();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar1 = Calendar.getInstance();
        calendar1.add(Calendar.DAY_OF_MONTH, -40);
        Date date1 = calendar1.getTime();
        String format1 = simpleDateFormat.format(date1);
        // Keeps the yyyy-MM part and appends -01 to get that month's first day.
        String substring = format1.substring(0, 7);
        substring=substring+"-01";
        Calendar calendar2 = Calendar.getInstance();
        calendar2.add(Calendar.DAY_OF_MONTH, -flag);
        Date date2 = calendar2.getTime();
        String times = simpleDateFormat.format(date2);

        String url="";
        paramMap.put("p_begin_dt",substring);
        paramMap.put("p_end_dt",times);
        paramMap.put("p_small_item","z_birth_num");
        // url remains empty for any flag other than 7 or 8; the only caller passes those two.
        if(7==flag){
            url=formList.get(position).getFormUrl();
            paramMap.put("p_big_item","z_org_order_cd,z_org_id,z_org_nm");
            paramMap.put("p_order_cd","z_org_order_cd,z_org_id,z_org_nm,z_birth_num");
        }
        if(8==flag){
            url=formList.get(position).getFormUrl();
            paramMap.put("p_big_item","z_org_id,z_org_nm");
            paramMap.put("p_order_cd","z_org_id,z_org_nm,z_birth_num");
        }
        jumpFormActivity(url,formList.get(position).getFormName(),paramMap);
    }
}
