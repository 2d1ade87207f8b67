/*
 * Lists weaning records grouped by week in an expandable list, and lets the user submit, withdraw,
 * edit or delete a record. Search replies arrive with flag 1 and fill one group per week, each
 * with an empty child list. A group's records are fetched the first time it opens, using a flag of
 * 6 followed by the group index. Submit, withdraw and delete requests each encode an action digit
 * and the row position into the request flag, and keep the position and record in paired lists
 * until getDataFormServer matches the reply. A reply with flag 5 carries a scan result that
 * replaces the whole list with one group.
 */
package com.alrerel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.DuanNaiGroupEntity;
import com.alrerel.bean.DuanNaiItem;
import com.alrerel.bean.MyBaseEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.bean.WeekChildBaseEntity;
import com.alrerel.bean.WeekGroupBaseEntity;
import com.alrerel.bean.ablactation_item;
import com.alrerel.method.func;
import com.cyridor.AlreRel.activity.NewAblactationActivity;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DuanNaiSearchActivity extends BreedSearchActivity<DuanNaiGroupEntity,ablactation_item> {

    /**
     * Read once, when the activity object is created; when it is null, every ownership check below
     * is skipped.
     */
    private UserInfo usrinfo = func.getUserInfo();

    @Override
    protected void initData() {
        // Sets the values the base class reads: the scan endpoint, the title, the add page
        // (appended to the base package prefix), the group and child types used to parse replies,
        // the search type 4, and the entity that receives scan results.
        scanUrl = "ablactationInfoById";
        titleName = "断奶管理";
        addClassName += "NewAblactationActivity";
        classList[0] = DuanNaiGroupEntity.class;
        classList[1] = ablactation_item.class;
        flagSearch = 4;
        scanSearchEntity = new DuanNaiItem();
    }

    @Override
    public void addEvent() {
        // Runs the base class wiring first, then adds the QR-code button, which opens the capture
        // activity by class name.
        super.addEvent();
        // 二维码
        mineSearchView.setErweiEvent(this,"com.zxing.activity.CaptureActivity");

    }

    @Override
    protected Map<String, String> getSearchParams(){
        // Both search builders reuse the base parameters and add type 4, the same value as
        // flagSearch.
        Map<String, String> params_unit = super.getSearchParams();
        params_unit.put("type","4");
        return params_unit;
    }

    @Override
    protected Map<String, String> getSearchInfoParams(String date){
        Map<String, String> params = super.getSearchInfoParams(date);
        params.put("type","4");
        return params;
    }
    @Override
    public void onClickGroup(int groupPosition) {
        super.onClickGroup(groupPosition);
        // A non-empty child list means the week is already loaded, so reopening it sends no
        // request; searchFromService seeds every group with an empty list, so the first open
        // always fetches.
        if(childList.get(groupPosition).size()!=0){
            return;
        }
        Map<String,String> params = getSearchInfoParams(groupList.get(groupPosition).getZ_weeks());
        // The flag is the digit 6 followed by the group index, e.g. group 3 gives 63;
        // getDataFormServer reads 6 from the first digit and takes the rest as the index.
        String flag = "6"+groupPosition;
        int submitFlag = Integer.valueOf(flag);
        presenter.getTypeObject(searchInfoUrl,searchInfoEntity,params,submitFlag,classList[1]);
    }

    /**
     * Each pending submit keeps its row position here and its record at the same index in
     * submitItems; both are removed together when the matching reply arrives.
     */
    private List<Position> submitList = new ArrayList<>();
    private List<ablactation_item> submitItems = new ArrayList<>();

    @Override
    public void submit(int groupPosition, int childPosition) {
        ablactation_item this_item = childList.get(groupPosition).get(childPosition);
        // Only the user who entered the record may act on it; a missing user skips this check.
        if (usrinfo != null) {
            if (!usrinfo.getId_key().equals(this_item.getZ_entering_staff())) {
                message(getString(R.string.record_isnot_corrent_people));
                return;
            }
        }
        // A record that already shows the submitted label cannot be submitted again.
        if ("已提交".equals(this_item.getAudit_mark_nm())) {
            message(getString(R.string.not_submit));
            return;
        }
        String vou_id = this_item.getVou_id();
        Map<String, String> values = new HashMap<>();
        values.put("idkey", vou_id);
        values.put("type", "4");
        values.put("source", "1");

        // The flag is 2, then the group index, then the child index, e.g. group 1 child 3 gives
        // 213; getDataFormServer rebuilds the same number from the stored Position to find this
        // request.
        String submitFlag = "2"+groupPosition+childPosition;
        int submitIntegerFlag = Integer.valueOf(submitFlag);
        presenter.getObject("ReferOrUnReferRecord", new MyBaseEntity(), values, submitIntegerFlag);

        submitList.add(new Position(groupPosition,childPosition));
        submitItems.add(this_item);
    }

    private List<Position> antiSubmitList = new ArrayList<>();
    private List<ablactation_item> antiSubmitItems = new ArrayList<>();
    @Override
    public void antiSubmit(int groupPosition, int childPosition) {
        ablactation_item this_item = childList.get(groupPosition).get(childPosition);
        if (usrinfo != null) {
            if (!usrinfo.getId_key().equals(this_item.getZ_entering_staff())) {
                message(getString(R.string.record_isnot_corrent_people));
                return;
            }
        }
        if ("未提交".equals(this_item.getAudit_mark_nm())) {
            message("当前记录为未提交，不能反提交！");
            return;
        }
        String vou_id = this_item.getVou_id();
        Map<String, String> values = new HashMap<>();
        values.put("idkey", vou_id);
        // Submit and withdraw call the same endpoint and differ only in the type: -4 here against
        // 4 in submit.
        values.put("type", "-4");
        values.put("source", "1");

        // Withdraw flags start with the digit 3, e.g. group 0 child 2 gives 302.
        String submitFlag = "3"+groupPosition+childPosition;
        int submitIntegerFlag = Integer.valueOf(submitFlag);
        presenter.getObject("ReferOrUnReferRecord", new MyBaseEntity(), values, submitIntegerFlag);

        antiSubmitList.add(new Position(groupPosition,childPosition));
        antiSubmitItems.add(this_item);
    }

    @Override
    public void update(int groupPosition, int childPosition) {
        ablactation_item this_item = childList.get(groupPosition).get(childPosition);
        if (usrinfo != null) {
            if (!usrinfo.getId_key().equals(this_item.getZ_entering_staff())) {
                message(getString(R.string.record_isnot_corrent_people));
                return;
            }
        }
        // Edits are refused for submitted records; unsubmitted ones open the edit page.
        if ("已提交".equals(this_item.getAudit_mark_nm())) {
            message("当前记录为已提交，不允许修改！");
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // openType 2 and request code 2 mark this as an edit; the record itself travels under the
        // duannaiVO key.
        bundle.putInt("openType",2);
        bundle.putParcelable("duannaiVO",this_item);
        intent.putExtras(bundle);
        intent.setClass(this,NewAblactationActivity.class);
        startActivityForResult(intent,2);
    }

    private List<Position> deleteList = new ArrayList<>();
    private List<ablactation_item> deleteItems = new ArrayList<>();
    @Override
    public void delete(int groupPosition,int childPosition) {
        ablactation_item this_item = childList.get(groupPosition).get(childPosition);
        if (usrinfo != null) {
            if (!usrinfo.getId_key().equals(this_item.getZ_entering_staff())) {
                message(getString(R.string.record_isnot_corrent_people));
                return;
            }
        }
        if ("已提交".equals(this_item.getAudit_mark_nm())) {
            message("当前记录为已提交，不允许删除！");
            return;
        }
        String vou_id = this_item.getVou_id();
        Map<String, String> values = new HashMap<>();
        values.put("idkey", vou_id);
        // Unlike submit and withdraw, the delete request carries no source value.
        values.put("type", "4");

        // Delete flags start with the digit 4, e.g. group 2 child 0 gives 420.
        String submitFlag = "4"+groupPosition+childPosition;
        int submitIntegerFlag = Integer.valueOf(submitFlag);
        presenter.getObject("DeleteRecord", new MyBaseEntity(), values, submitIntegerFlag);

        deleteList.add(new Position(groupPosition,childPosition));
        deleteItems.add(this_item);
    }


    @Override
    public void getDataFormServer(BaseEntity entity,int flag) {
        // Flag 1 is the week search reply, and it is handled before the flag is split into digits.
        if(flag == 1){
            searchFromService(entity);
            return;
        }
        String flagStr = String.valueOf(flag);
        // The first digit picks the reply kind: 6 for a week's records; 2, 3 or 4 for submit,
        // withdraw or delete; 5 for a scan. E.g. 62 loads the records of group 2.
        int isSubmitFlag = Integer.valueOf(flagStr.substring(0,1));
        if(isSubmitFlag == 6){
            searchInfoFromService(entity,Integer.valueOf(flagStr.substring(1,flagStr.length())));
            return;
        }
        for (int i = 0; i < submitList.size(); i++) {
            Position position = submitList.get(i);
            String submitStr = "2"+position.groupPosition+position.childPosition;
            int temp = Integer.valueOf(submitStr);
            // Each stored flag is rebuilt and compared with the reply; the first match is removed
            // from both paired lists, so the same entry is not handled twice.
            if(flag == temp){
                submitList.remove(i);
                ablactation_item item = submitItems.remove(i);
                MyBaseEntity myBaseEntity = (MyBaseEntity) entity;
                // On success the status is flipped in place and the list is redrawn; any other
                // flag value shows the server's info text.
                if ("true".equals(myBaseEntity.flag)) {
                    item.isSubmit = true;
                    item.setAudit_mark_nm("已提交");
                    adapter.notifyDataSetChanged();
                } else if ("false".equals(myBaseEntity.flag)) {
                    message(myBaseEntity.info);
                } else {
                    message(myBaseEntity.info);
                }
                return;
            }
        }

        for (int i = 0; i < antiSubmitList.size(); i++) {
            Position position = antiSubmitList.get(i);
            String submitStr = "3"+position.groupPosition+position.childPosition;
            int temp = Integer.valueOf(submitStr);
            if(flag == temp){
                antiSubmitList.remove(i);
                ablactation_item item = antiSubmitItems.remove(i);
                MyBaseEntity myBaseEntity = (MyBaseEntity) entity;
                if ("true".equals(myBaseEntity.flag)) {
                    // A successful withdrawal clears isSubmit and restores the unsubmitted label.
                    item.isSubmit = false;
                    item.setAudit_mark_nm("未提交");
                    adapter.notifyDataSetChanged();
                } else if ("false".equals(myBaseEntity.flag)) {
                    message(myBaseEntity.info);
                } else {
                    message(myBaseEntity.info);
                }
                return;
            }
        }

        for (int i = 0; i < deleteList.size(); i++) {
            Position position = deleteList.get(i);
            String submitStr = "4"+position.groupPosition+position.childPosition;
            int temp = Integer.valueOf(submitStr);
            if(flag == temp){
                deleteList.remove(i);
                ablactation_item item = deleteItems.remove(i);
                MyBaseEntity myBaseEntity = (MyBaseEntity) entity;
                if ("true".equals(myBaseEntity.flag)) {
                    // The row is looked up by its record, since earlier removals may have moved it.
                    position = findRow(item);
                    if (position != null) {
                        // The record is removed from its week, and a week left empty is removed
                        // from both lists, so group and child indices stay aligned.
                        childList.get(position.groupPosition).remove(position.childPosition);
                        if(childList.get(position.groupPosition).size() == 0){
                            groupList.remove(position.groupPosition);
                            childList.remove(position.groupPosition);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    for (int j = 0; j < adapter.getGroupCount(); j++) {//解决删除后父列表展开异常情况
                        if (xListView.isGroupExpanded(j)) {
                            xListView.collapseGroup(j);
                            xListView.expandGroup(j);
                        }
                    }
                    // With no weeks left, the sticky header listener is detached.
                    if(groupList.size() == 0){
                        xListView.setOnHeaderUpdateListener(null);
                    }
                } else if ("false".equals(myBaseEntity.flag)) {
                    // Unlike submit and withdraw, a delete reply whose flag is neither true nor
                    // false shows nothing.
                    Toast.makeText(this, myBaseEntity.info, Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
        if(flag == 5){
            // Flag 5 carries a scanned lookup as a DuanNaiItem; a null info list is treated as
            // empty.
            DuanNaiItem duanNaiItem = (DuanNaiItem) entity;
            if ("true".equals(duanNaiItem.flag)) {
                List<ablactation_item> values = duanNaiItem.info;
                if (values == null) {
                    values = new ArrayList<>();
                }
                for (int i1 = 0; i1 < values.size(); i1++) {
                    values.get(i1).oneNo = values.get(i1).getZ_one_no();
                    values.get(i1).isSubmit = values.get(i1).getAudit_mark_nm().equals("已提交");
                    String ablactationDate = values.get(i1).getZ_ablactation_date();
                    // The display date drops the first two characters of the weaning date, e.g. a
                    // ten-character value keeps its last eight.
                    values.get(i1).date = ablactationDate.substring(2,ablactationDate.length());
                }

                // The scan result replaces all weeks with a single placeholder group that holds
                // every returned record; paging and the sticky header are switched off for this
                // view.
                childList.clear();
                groupList.clear();
                groupList.add(new DuanNaiGroupEntity());
                childList.add(values);
                // The first isScan entry is dropped and true is appended, marking the list as
                // showing scan results.
                isScan.remove(0);
                isScan.add(true);
                adapter.notifyDataSetChanged();
                xListView.collapseGroup(0);
                xListView.expandGroup(0);
                xListView.setPullLoadEnable(false);
                xListView.setOnHeaderUpdateListener(null);
            }
        }
    }

    private void searchFromService(BaseEntity entity){
        searchEntity = (WeekGroupBaseEntity) entity;
        // A page of fewer than 18 weeks ends paging.
        if (searchEntity.info.size() < 18) {
            xListView.setPullLoadEnable(false);
        }
        for (int i = 0; i < searchEntity.info.size(); i++) {
            String z_weeks = searchEntity.info.get(i).getZ_weeks();
            // The week number comes from the last two characters of z_weeks, e.g. a value ending
            // in 07 yields 7; each week also gets an empty child list, so indices match groupList.
            int week = Integer.valueOf(z_weeks.substring(z_weeks.length()-2,z_weeks.length()));
            searchEntity.info.get(i).weekNum = String.valueOf("第" + week + "周");
            childList.add(new ArrayList<>());
        }
        groupList.addAll(searchEntity.info);
        // On a fresh search (not load-more), the records for week 0 are requested with flag 60;
        // when no weeks came back and the adapter exists, the list is refreshed to its empty
        // state.
        if(!isLodeMore&&groupList.size()>0){
            //默认information展开第一个日期的记录
            String flag = "6"+0;
            int submitFlag = Integer.valueOf(flag);
            presenter.getTypeObject(searchInfoUrl,searchInfoEntity,getSearchInfoParams(groupList.get(0).getZ_weeks()),submitFlag,classList[1]);
        }else if(groupList.size() == 0&&adapter!=null){
            listViewChange();
        }
    }

    private void searchInfoFromService(BaseEntity entity,int position){
        searchInfoEntity = (WeekChildBaseEntity) entity;
        List<ablactation_item> childs = new ArrayList<>();
        childs.addAll(searchInfoEntity.info);
        String temp = null;
        // The date label is set only on the first record of each run of equal dates, so a day's
        // records show it once; temp starts as null, so the first record always gets it.
        for (ablactation_item item : childs) {
            item.isSubmit = item.getAudit_mark_nm().equals("已提交");
            String date = item.getZ_ablactation_date();
            if(!date.equals(temp)){
                temp = date;
                item.date = date;
            }
            item.oneNo = item.getZ_one_no();
        }
        // Replacing the slot at this position keeps the child lists aligned with groupList before
        // the group is redrawn and opened.
        childList.remove(position);
        childList.add(position,childs);
        listViewChange();
        xListView.expandGroup(position);
    }



}
