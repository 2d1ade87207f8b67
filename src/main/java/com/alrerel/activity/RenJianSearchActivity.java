/*
 * Specialises BreedSearchActivity for check records of type 2: groups are weeks, children are
 * check_item records fetched per week on demand. Every server reply comes back through
 * getDataFormServer with an int type whose leading digit names the request: 1 is the week search,
 * 6 a child fetch, 2, 3 and 4 submit, unsubmit and delete for a group and child pair, and 5 a
 * CheckItem list. Submit, unsubmit and delete store the Position and the item in index-aligned
 * pending lists so the reply can be matched back by rebuilding the same code. Each action first
 * checks that the current user entered the record and that its audit label permits the action.
 */
package com.alrerel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.CheckItem;
import com.alrerel.bean.MyBaseEntity;
import com.alrerel.bean.RenJianGroupEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.bean.WeekChildBaseEntity;
import com.alrerel.bean.WeekGroupBaseEntity;
import com.alrerel.bean.check_item;
import com.alrerel.method.func;
import com.cyridor.AlreRel.activity.NewCheckActivity;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RenJianSearchActivity extends BreedSearchActivity<RenJianGroupEntity, check_item> {

    //等待服务器返回结果的提交、反提交、删除操作的位置
    private List<Position> submitList = new ArrayList<>();
    /**
     * Holds the record for the same index of submitList; entries are added and removed in pairs so
     * the two lists stay aligned.
     */
    private List<check_item> submitItems = new ArrayList<>();
    private List<Position> antiSubmitList = new ArrayList<>();
    private List<check_item> antiSubmitItems = new ArrayList<>();
    private List<Position> deleteList = new ArrayList<>();
    private List<check_item> deleteItems = new ArrayList<>();

    /**
     * Sets configuration fields that the base class reads: scan endpoint, title, add screen, the
     * classes used to parse group and child replies, and flagSearch 2.
     */
    @Override
    protected void initData() {
        scanUrl = "checkInfoById";

        titleName = "妊检管理";

        // Appends the add-screen class name to whatever prefix addClassName already holds.
        addClassName = addClassName + "NewCheckActivity";
        classList[0] = RenJianGroupEntity.class;
        classList[1] = check_item.class;
        scanSearchEntity = new CheckItem();
        flagSearch = 2;
    }

    @Override
    public void addEvent() {
        super.addEvent();
        // The scan button launches the capture activity by its class name.
        mineSearchView.setErweiEvent(RenJianSearchActivity.this, "com.zxing.activity.CaptureActivity");
    }

    @Override
    protected Map<String, String> getSearchParams() {
        Map<String, String> params = super.getSearchParams();
        // "type" 2 restricts the base week search to these records; the per-week query below adds
        // the same value.
        params.put("type", "2");
        return params;
    }

    @Override
    protected Map<String, String> getSearchInfoParams(String week) {
        Map<String, String> params = super.getSearchInfoParams(week);
        params.put("type", "2");
        return params;
    }

    @Override
    public void onClickGroup(int groupPosition) {
        super.onClickGroup(groupPosition);
        // A group whose child list is already filled is not fetched again; only an empty list
        // triggers a request.
        if (childList.get(groupPosition).size() != 0) {
            return;
        }
        int keyGetInfo = groupPosition;
        // The code is "6" followed by the group index, so group 12 gives 612; getDataFormServer
        // strips the leading 6 to recover 12.
        int type = Integer.valueOf("6" + keyGetInfo);
        presenter.getTypeObject(searchInfoUrl, searchInfoEntity, getSearchInfoParams(groupList.get(groupPosition).getZ_weeks()), type, classList[1]);
    }

    //提交记录
    @Override
    public void submit(int groupPosition, int childPosition) {
        check_item mPigBoutVO = childList.get(groupPosition).get(childPosition);
        UserInfo userInfo = func.getUserInfo();
        // The record's entering staff must match the current user's id key; otherwise only a
        // message is shown.
        String employee_key = userInfo == null ? "" : userInfo.getId_key();
        if (!mPigBoutVO.getZ_entering_staff().equals(employee_key)) {
            message(getString(R.string.record_isnot_corrent_people));
            return;
        }
        // A record already labelled "已提交" cannot be submitted again.
        if ("已提交".equals(mPigBoutVO.getAudit_mark_nm())) {
            message(getString(R.string.not_submit));
            return;
        }
        String key = mPigBoutVO.getVou_id();
        Map<String, String> params = new HashMap<String, String>();
        params.put("idkey", key);
        // Type 2 submits through "ReferOrUnReferRecord"; antiSubmit sends -2 to the same endpoint.
        params.put("type", 2 + "");
        params.put("source", "1");
        // Group 1, child 3 gives 213; the reply is matched by rebuilding this number from the
        // saved Position.
        int type = Integer.valueOf("2" + groupPosition + "" + childPosition);
        presenter.getObject("ReferOrUnReferRecord", new MyBaseEntity(), params, type);
        // Position and item are appended together so both pending lists share an index.
        submitList.add(new Position(groupPosition, childPosition));
        submitItems.add(mPigBoutVO);
    }

    //反提交记录
    @Override
    public void antiSubmit(int groupPosition, int childPosition) {
        check_item mPigBoutVO = childList.get(groupPosition).get(childPosition);
        UserInfo userInfo = func.getUserInfo();
        String employee_key = userInfo == null ? "" : userInfo.getId_key();
        if (!mPigBoutVO.getZ_entering_staff().equals(employee_key)) {
            message(getString(R.string.record_isnot_corrent_people));
            return;
        }
        // Only a record not labelled "未提交" can be unsubmitted.
        if ("未提交".equals(mPigBoutVO.getAudit_mark_nm())) {
            message("当前记录为未提交，不能反提交！");
            return;
        }
        String key = mPigBoutVO.getVou_id();
        Map<String, String> params = new HashMap<String, String>();
        params.put("idkey", key);
        params.put("type", -2 + "");
        params.put("source", "1");
        // A leading 3 marks unsubmit replies, e.g. group 0, child 5 gives 305.
        int type = Integer.valueOf("3" + groupPosition + "" + childPosition);
        presenter.getObject("ReferOrUnReferRecord", new MyBaseEntity(), params, type);
        antiSubmitList.add(new Position(groupPosition, childPosition));
        antiSubmitItems.add(mPigBoutVO);
    }

    //修改记录
    @Override
    public void update(int groupPosition, int childPosition) {
        check_item mPigBoutVO = childList.get(groupPosition).get(childPosition);
        UserInfo userInfo = func.getUserInfo();
        String employee_key = userInfo == null ? "" : userInfo.getId_key();
        if (!mPigBoutVO.getZ_entering_staff().equals(employee_key)) {
            message(getString(R.string.record_isnot_corrent_people));
            return;
        }
        if ("已提交".equals(mPigBoutVO.getAudit_mark_nm())) {
            message("当前记录为已提交，不允许修改！");
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Hands the record to NewCheckActivity as "checkVO" with openType 2, started for result
        // with request code 2.
        bundle.putInt("openType", 2);
        bundle.putSerializable("checkVO", mPigBoutVO);
        intent.putExtras(bundle);

        intent.setClass(RenJianSearchActivity.this, NewCheckActivity.class);
        startActivityForResult(intent, 2);
    }

    //删除记录
    @Override
    public void delete(int groupPosition, int childPosition) {
        check_item mPigBoutVO = childList.get(groupPosition).get(childPosition);
        UserInfo userInfo = func.getUserInfo();
        String employee_key = userInfo == null ? "" : userInfo.getId_key();
        if (!mPigBoutVO.getZ_entering_staff().equals(employee_key)) {
            message(getString(R.string.record_isnot_corrent_people));
            return;
        }
        if ("已提交".equals(mPigBoutVO.getAudit_mark_nm())) {
            message("当前记录为已提交，不允许删除！");
            return;
        }
        String key = mPigBoutVO.getVou_id();
        Map<String, String> params = new HashMap<String, String>();
        params.put("idkey", key);
        // Unlike submit and unsubmit, no "source" parameter is sent here.
        params.put("type", 2 + "");

        // A leading 4 marks delete replies.
        int type = Integer.valueOf("4" + groupPosition + "" + childPosition);
        presenter.getObject("DeleteRecord", new MyBaseEntity(), params, type);
        deleteList.add(new Position(groupPosition, childPosition));
        deleteItems.add(mPigBoutVO);
    }

    @Override
    public void getDataFormServer(BaseEntity entity, int type) {
        // Type 1 is the reply to the week-group search.
        if (type == 1) {
            searchFromService(entity);
            return;
        }
        String keyStr = String.valueOf(type);
        // The first digit picks the category; for 6 the remaining digits are the group index.
        String keyGetInfo = keyStr.substring(0, 1);
        if (Integer.valueOf(keyGetInfo) == 6) {
            //请求子项的数据
            searchInfoFromService(entity, Integer.valueOf(keyStr.substring(1, keyStr.length())));
            return;
        }
        // Each pending submit's code is rebuilt and compared; the first match is removed from both
        // lists at the same index before the reply is handled.
        for (int i = 0; i < submitList.size(); i++) {
            Position p = submitList.get(i);
            if (type == Integer.valueOf("2" + p.groupPosition + "" + p.childPosition)) {
                int submitPositon = i;
                submitList.remove(submitPositon);
                check_item item = submitItems.remove(submitPositon);
                MyBaseEntity resultEntity = (MyBaseEntity) entity;
                // On "true" the stored item is updated in place and the list redrawn; any other
                // flag only shows the returned info.
                if ("true".equals(resultEntity.flag)) {
                    //提交成功;
                    item.isSubmit = true;
                    item.setAudit_mark_nm("已提交");
                    adapter.notifyDataSetChanged();
                } else if ("false".equals(resultEntity.flag)) {
                    //提交失败;
                    message(resultEntity.info);
                } else {//解析出错
                    message(resultEntity.info);
                }
                return;
            }
        }

        // Same matching as for submits, but with the 3 prefix and the pending unsubmit lists.
        for (int i = 0; i < antiSubmitList.size(); i++) {
            Position p = antiSubmitList.get(i);
            if (type == Integer.valueOf("3" + p.groupPosition + "" + p.childPosition)) {
                int antiSubmitPosition = i;
                antiSubmitList.remove(antiSubmitPosition);
                check_item item = antiSubmitItems.remove(antiSubmitPosition);
                MyBaseEntity resultEntity = (MyBaseEntity) entity;
                if ("true".equals(resultEntity.flag)) {
                    //反提交成功;
                    item.isSubmit = false;
                    item.setAudit_mark_nm("未提交");
                    adapter.notifyDataSetChanged();
                } else if ("false".equals(resultEntity.flag)) {
                    //反提交失败;
                    message(resultEntity.info);
                } else {//解析出错
                    message(resultEntity.info);
                }
                return;
            }
        }

        // Same matching with the 4 prefix; a successful delete also removes the row from the list
        // data.
        for (int i = 0; i < deleteList.size(); i++) {
            Position p = deleteList.get(i);
            if (type == Integer.valueOf("4" + p.groupPosition + "" + p.childPosition)) {
                int deletePosition = i;
                deleteList.remove(deletePosition);
                check_item item = deleteItems.remove(deletePosition);
                MyBaseEntity resultEntity = (MyBaseEntity) entity;
                if ("true".equals(resultEntity.flag)) {
                    //删除成功;
                    p = findRow(item);
                    if (p != null) {
                        childList.get(p.groupPosition).remove(p.childPosition);
                        // A week left with no records is removed from groupList and childList at
                        // the same index, keeping the two aligned.
                        if (childList.get(p.groupPosition).size() == 0) {
                            groupList.remove(p.groupPosition);
                            childList.remove(p.groupPosition);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Each expanded group is collapsed and re-expanded so it redraws with its
                    // changed children.
                    for (int k = 0; k < adapter.getGroupCount(); k++) {
                        if (xListView.isGroupExpanded(k)) {
                            xListView.collapseGroup(k);
                            xListView.expandGroup(k);
                        }
                    }
                    // With no groups left, the header update listener is cleared.
                    if (groupList.size() == 0) {
                        xListView.setOnHeaderUpdateListener(null);
                    }
                } else if ("false".equals(resultEntity.flag)) {
                    //删除失败;
                    Toast.makeText(this, resultEntity.info, Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }

        // Type 5 carries a CheckItem result that replaces the whole list.
        if (type == 5) {
            CheckItem rc = (CheckItem) entity;
            if ("true".equals(rc.flag)) {
                //请求成功
                List<check_item> tList = rc.info;
                if (tList == null)
                    tList = new ArrayList<>();
                for (int i = 0; i < tList.size(); i++) {
                    tList.get(i).oneNo = tList.get(i).getZ_one_no();
                    // isSubmit is derived from the audit label, true only for "已提交".
                    tList.get(i).isSubmit = tList.get(i).getAudit_mark_nm().equals("已提交");
                    String date = tList.get(i).getZ_check_date();
                    // Keeps the check date from its third character on, so a 10-character date
                    // becomes 8 characters.
                    tList.get(i).date = date.substring(2, date.length());
                }
                // All returned records go under one new placeholder group.
                childList.clear();
                groupList.clear();
                groupList.add(new RenJianGroupEntity());
                childList.add(tList);
                // Drops the first isScan entry and appends true; with a one-entry list this leaves
                // just [true].
                isScan.remove(0);
                isScan.add(true);
                adapter.notifyDataSetChanged();
                xListView.collapseGroup(0);
                xListView.expandGroup(0);
                // Paging is switched off while scan results are shown.
                xListView.setPullLoadEnable(false);
                xListView.setOnHeaderUpdateListener(null);
            }
        }
    }

    private void searchFromService(BaseEntity entity) {
        searchEntity = (WeekGroupBaseEntity) entity;
        // Fewer than 18 weeks in a reply means there are no further pages, so pull-to-load is
        // disabled.
        if (searchEntity.info.size() < 18) {
            xListView.setPullLoadEnable(false);
        }
        for (int i = 0; i < searchEntity.info.size(); i++) {
            String z_weeks = searchEntity.info.get(i).getZ_weeks();
            // The week number comes from the last two characters of z_weeks, so "…07" gives 7 and
            // the label "第7周".
            int weeks = Integer.valueOf(z_weeks.substring(z_weeks.length() - 2, z_weeks.length()));
            searchEntity.info.get(i).weekNum = String.valueOf("第" + weeks + "周");
            // One empty child list per group keeps childList aligned with groupList; onClickGroup
            // treats an empty list as not yet loaded.
            childList.add(new ArrayList());
        }

        groupList.addAll(searchEntity.info);
        // On a fresh search, rather than load-more, the first week's records are fetched at once
        // with code 60.
        if (!isLodeMore && groupList.size() > 0) {
            //请求第一个子项数据
            int keyGetInfo = 0;
            int type = Integer.valueOf(6 + "" + keyGetInfo);
            presenter.getTypeObject(searchInfoUrl, searchInfoEntity, getSearchInfoParams(groupList.get(0).getZ_weeks()), type, classList[1]);
        } else if (groupList.size() == 0 && adapter != null) {
            listViewChange();
        }
    }

    private void searchInfoFromService(BaseEntity entity, int keyGetInfo) {
        searchInfoEntity = (WeekChildBaseEntity) entity;
        List<check_item> tList = new ArrayList<check_item>();
        tList.addAll(searchInfoEntity.info);

        String date = null;
        for (check_item checkItem : tList) {
            checkItem.isSubmit = checkItem.getAudit_mark_nm().equals("已提交");
            String d = checkItem.getZ_check_date();
            // Only the first record of each run of equal check dates gets its date set, so dates
            // A, A, B set it on the first and third records.
            if (!d.equals(date)) {
                checkItem.date = d;
                date = d;
            }
            checkItem.oneNo = checkItem.getZ_one_no();
        }
        // The empty placeholder at the group's index is replaced, not inserted beside, so indices
        // stay aligned with groupList.
        childList.remove(keyGetInfo);
        childList.add(keyGetInfo, tList);
        listViewChange();
        xListView.expandGroup(keyGetInfo);
    }

}
