/*
 * Shows gather records in an expandable list grouped by week, and lets the entering staff member
 * submit, unsubmit, edit or delete each one. The base search class supplies the lists, adapter,
 * presenter and view, configured by initData. Every server request carries an integer flag whose
 * first digit gives the kind of reply: 1 for the week list, 6 for one week's rows, 2/3/4 for
 * submit, unsubmit and delete. The remaining digits are the group and child position.
 * getDataFormServer decodes the flag and routes each reply back to its request and row.
 */
package com.alrerel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.CaiJingGroupEntity;
import com.alrerel.bean.GatherRecordEntity;
import com.alrerel.bean.MyBaseEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.bean.WeekChildBaseEntity;
import com.alrerel.bean.WeekGroupBaseEntity;
import com.alrerel.method.func;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 *采精
 * */
public class CaiJingSearchActivity extends BreedSearchActivity<CaiJingGroupEntity, GatherRecordEntity.GatherRecordItem> {

    /**
     * Positions of submit, unsubmit and delete requests still awaiting a reply, searched by
     * getDataFormServer to match a reply flag to its request.
     */
    private List<Position> submitList = new ArrayList<>();
    private List<Position> antiSubmitList = new ArrayList<>();
    private List<Position> deleteList = new ArrayList<>();
    // The rows themselves, kept at the same index as their pending position.
    private List<GatherRecordEntity.GatherRecordItem> submitItems = new ArrayList<>();
    private List<GatherRecordEntity.GatherRecordItem> antiSubmitItems = new ArrayList<>();
    private List<GatherRecordEntity.GatherRecordItem> deleteItems = new ArrayList<>();

    @Override
    protected void initData() {
        // These fields configure the shared base screen: title, the add screen, search mode, the
        // group and row entity types, and the submit endpoint name.
        titleName = "采精管理";
        addClassName = "com.alrerel.activity.NewCaiJingActivity";
        flagSearch = 0;
        classList[0] = CaiJingGroupEntity.class;
        classList[1] = GatherRecordEntity.GatherRecordItem.class;
        submitIntface = "referGather";
    }

    @Override
    public void addEvent() {
        super.addEvent();
        // Wires the scan action with the same add screen and submit endpoint, so scanned entries
        // go through the same flow as manual ones.
        mineSearchView.setErweiEvent(this, func.CLASS_NAME + "ScanCodeActivity", addClassName, oneDormPc, submitIntface);
    }

    @Override
    protected Map<String, String> getSearchParams() {
        Map<String, String> childParams = super.getSearchParams();
        // Both search requests add type 0, so the week list and each week's rows are filtered the
        // same way.
        childParams.put("type", "0");
        return childParams;
    }

    @Override
    protected Map<String, String> getSearchInfoParams(String weekNum) {
        Map<String, String> childParams = super.getSearchInfoParams(weekNum);
        childParams.put("type", "0");
        return childParams;
    }

    @Override
    public void onClickGroup(int groupPosition) {
        super.onClickGroup(groupPosition);
        // A week's rows are fetched only once, while its child list is still empty; later clicks
        // reuse the loaded rows.
        if (childList.get(groupPosition).size() != 0)
            return;
        String num = groupPosition+"";
        // For example, group 3 gives flag 63, which getDataFormServer reads as a row reply for
        // group 3.
        int flag = Integer.valueOf("6"+num);
        presenter.getTypeObject(searchInfoUrl, searchInfoEntity, getSearchInfoParams(groupList.get(groupPosition).getZ_weeks()), flag, classList[1]);
    }

    @Override
    public void submit(int groupPosition, int childPosition) {
        GatherRecordEntity.GatherRecordItem item = childList.get(groupPosition).get(childPosition);
        UserInfo userInfo = func.getUserInfo();
        if (userInfo == null) {
            return;
        }
        if (userInfo.getId_key().equals("907904")) {
            message(getString(R.string.test_account));
            return;
        }

        // Only the staff member who entered the record may act on it; the id is compared as a
        // string.
        if (!userInfo.getId_key().equals(String.valueOf(item.getZ_entering_staff()))) {
            message(getString(R.string.record_isnot_corrent_people));
            return;
        }

        // An already submitted record is refused here before any request is sent.
        if("已提交".equals(item.getAudit_mark_nm())){
            message(getString(R.string.not_submit));
            return;
        }

        Map<String,String> map = new HashMap<>();
        map.put("idks",item.getId_key()+"");
        map.put("audit_mark",String.valueOf(9));
        // For example, group 1, child 5 gives flag 215; the same string is rebuilt in
        // getDataFormServer to find this request.
        int flag = Integer.valueOf("2"+groupPosition+""+childPosition);
        presenter.getObject("referGather", new MyBaseEntity(), map, flag);
        // Position and row are appended together so both lists keep the same index for this
        // pending request.
        submitList.add(new Position(groupPosition,childPosition));
        submitItems.add(item);
    }

    @Override
    public void antiSubmit(int groupPosition, int childPosition) {
        GatherRecordEntity.GatherRecordItem item = childList.get(groupPosition).get(childPosition);
        UserInfo userInfo = func.getUserInfo();
        if (userInfo == null) {
            return;
        }
        if (userInfo.getId_key().equals("907904")) {
            message(getString(R.string.test_account));
            return;
        }
        if (!userInfo.getId_key().equals(String.valueOf(item.getZ_entering_staff()))) {
            message(getString(R.string.record_isnot_corrent_people));
            return;
        }
        if("未提交".equals(item.getAudit_mark_nm())){
            message("当前记录为未提交，不能反提交！");
            return;
        }

        if (item.getZ_jz() == 1){
            message("该选项已经结账，不能反提交");
            return;
        }

        Map<String,String> map = new HashMap<>();
        map.put("audit_mark",String.valueOf(0));
        map.put("idks",item.getId_key()+"");
        // Prefix 3 marks an unsubmit reply, built the same way as the submit flag.
        int flag = Integer.valueOf("3"+groupPosition+""+childPosition);
        presenter.getObject("unReferGather", new MyBaseEntity(), map, flag);
        antiSubmitList.add(new Position(groupPosition,childPosition));
        antiSubmitItems.add(item);

    }

    @Override
    public void update(int groupPosition, int childPosition) {
        GatherRecordEntity.GatherRecordItem item = childList.get(groupPosition).get(childPosition);
        UserInfo userInfo = func.getUserInfo();
        if (userInfo == null) {
            return;
        }
        if (userInfo.getId_key().equals("907904")) {
            message(getString(R.string.test_account));
            return;
        }
        if (!userInfo.getId_key().equals(String.valueOf(item.getZ_entering_staff()))) {
            message(getString(R.string.record_isnot_corrent_people));
            return;
        }
        if("已提交".equals(item.getAudit_mark_nm())){
            message("当前记录为已提交，不允许修改！");
            return;
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // openType 2 and modifyItem open the add screen in edit mode for this record; request code
        // 2 identifies its result.
        bundle.putInt("openType", 2);
        bundle.putSerializable("modifyItem", item);
        bundle.putString("submitIntface",submitIntface);
        intent.putExtras(bundle);
        intent.setClass(this, NewCaiJingActivity.class);
        startActivityForResult(intent, 2);
    }

    @Override
    public void delete(int groupPosition, int childPosition) {
        GatherRecordEntity.GatherRecordItem item = childList.get(groupPosition).get(childPosition);
        UserInfo userInfo = func.getUserInfo();
        if (userInfo == null) {
            return;
        }
        // Delete checks ownership, submitted state and settlement, but has no test-account check.
        if (!userInfo.getId_key().equals(String.valueOf(item.getZ_entering_staff()))) {
            message(getString(R.string.record_isnot_corrent_people));
            return;
        }

        if("已提交".equals(item.getAudit_mark_nm())){
            message("当前记录为已提交，不允许删除！");
            return;
        }

        if (item.getZ_jz() == 1){
            message("该选项已经结账，不能删除");
            return;
        }

        Map<String,String> map = new HashMap<>();
        map.put("idks",item.getId_key()+"");
        // The record's current audit mark is sent along with its id.
        map.put("audit_mark",item.getAudit_mark()+"");
        // Prefix 4 marks a delete reply, e.g. group 0, child 2 gives flag 402.
        int flag = Integer.valueOf("4"+groupPosition+""+childPosition);
        presenter.getObject("deleteGather", new MyBaseEntity(), map, flag);
        deleteList.add(new Position(groupPosition,childPosition));
        deleteItems.add(item);
    }

    @Override
    public void getDataFormServer(BaseEntity entity, int flag) {
        // Flag 1 is the week list and is tested before the first digit is read.
        if (flag == 1) {
            searchFromService(entity);
            return;
        }
        String flagStr = String.valueOf(flag) ;
        // Flag 63 has first digit 6, and the rest, 3, is the group whose rows arrived.
        if (Integer.valueOf(flagStr.substring(0,1)) ==6) {
            searchInfoFromService(entity, Integer.valueOf(flagStr.substring(1,flagStr.length())));
            return;
        }

        // Each action list is searched separately. The first entry whose rebuilt flag equals the
        // reply is taken, and its position and row are removed at the same index.
        for (int i = 0; i < submitList.size(); i++) {
            Position item = submitList.get(i);
            if (flag == Integer.valueOf("2"+item.groupPosition+""+item.childPosition)) {
                submitList.remove(i);
                GatherRecordEntity.GatherRecordItem row = submitItems.remove(i);
                MyBaseEntity result = (MyBaseEntity) entity;
                // The row is updated only on "true". On "false" the server's info text is shown,
                // and any other flag leaves the row unchanged.
                if ("true".equals(result.flag)) {
                    row.isSubmit = true;
                    row.setAudit_mark_nm("已提交");
                    row.setAudit_mark(9);
                    adapter.notifyDataSetChanged();
                } else if ("false".equals(result.flag)) {
                    Toast.makeText(this, result.info, Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }

        // Same matching as submit, but a success resets the row to the unsubmitted state with
        // audit mark 0.
        for (int i = 0; i < antiSubmitList.size(); i++) {
            Position item = antiSubmitList.get(i);
            if (flag == Integer.valueOf("3"+item.groupPosition+""+item.childPosition)) {
                antiSubmitList.remove(i);
                GatherRecordEntity.GatherRecordItem row = antiSubmitItems.remove(i);
                MyBaseEntity result = (MyBaseEntity) entity;
                if ("true".equals(result.flag)) {
                    row.isSubmit = false;
                    row.setAudit_mark_nm("未提交");
                    row.setAudit_mark(0);
                    adapter.notifyDataSetChanged();
                } else if ("false".equals(result.flag)) {
                    Toast.makeText(this, result.info, Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }

        // Delete replies can arrive after other rows were removed, so the stored position may be
        // stale.
        for (int i = 0; i < deleteList.size(); i++) {
            Position item = deleteList.get(i);
            if (flag == Integer.valueOf("4"+item.groupPosition+""+item.childPosition)) {
                deleteList.remove(i);
                GatherRecordEntity.GatherRecordItem row = deleteItems.remove(i);
                MyBaseEntity result = (MyBaseEntity) entity;
                if ("true".equals(result.flag)) {
                    // The saved row object is looked up again to get its current group and child
                    // position. A null result skips the removal but still refreshes the list.
                    item = findRow(row);
                    if (item != null) {
                        childList.get(item.groupPosition).remove(item.childPosition);
                        // A week left with no rows is dropped from both groupList and childList,
                        // keeping the two lists aligned by index.
                        if (childList.get(item.groupPosition).size() == 0) {
                            groupList.remove(item.groupPosition);
                            childList.remove(item.groupPosition);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Collapsing and re-expanding each open group makes the list redraw its
                    // children after the removal.
                    for (int j = 0; j < adapter.getGroupCount(); j++) {
                        if (xListView.isGroupExpanded(j)) {
                            xListView.collapseGroup(j);
                            xListView.expandGroup(j);
                        }
                    }

                    // With no weeks left, the pinned header listener is cleared.
                    if (groupList.size() == 0) {
                        xListView.setOnHeaderUpdateListener(null);
                    }

                } else if ("false".equals(result.flag)) {
                    Toast.makeText(this, result.info, Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    private void searchFromService(BaseEntity entity) {
        searchEntity = (WeekGroupBaseEntity) entity;
        // Fewer than 18 weeks in a page is taken as the last page, so pull-to-load is turned off.
        if (searchEntity.info.size() < 18) {
            xListView.setPullLoadEnable(false);
        }

        for (int i = 0; i < searchEntity.info.size(); i++) {
            String temp = searchEntity.info.get(i).getZ_weeks();
            // The last two characters of z_weeks become the week number. For example, a value
            // ending in "07" gives 7 and the label 第7周.
            int weekNum = Integer.valueOf(temp.substring(temp.length() - 2, temp.length()));
            searchEntity.info.get(i).weekNum = String.valueOf("第" + weekNum + "周");
            // An empty child list is added for every new week, so childList stays index-aligned
            // with groupList.
            childList.add(new ArrayList<GatherRecordEntity.GatherRecordItem>());
        }
        groupList.addAll(searchEntity.info);

        // On a fresh search (not load-more), the first week's rows are requested at once with flag
        // 60, meaning group 0.
        if (!isLodeMore && groupList.size() > 0) {
            int flag = Integer.valueOf("60");
            presenter.getTypeObject(searchInfoUrl, searchInfoEntity, getSearchInfoParams(groupList.get(0).getZ_weeks()), flag, classList[1]);
        } else if (groupList.size() == 0 && adapter != null) {
            listViewChange();
        }
    }

    private void searchInfoFromService(BaseEntity entity,int groupPosition) {
        searchInfoEntity = (WeekChildBaseEntity) entity;
        List<GatherRecordEntity.GatherRecordItem> temp = new ArrayList<>();
        temp.addAll(searchInfoEntity.info);
        String preDate = null;
        for (GatherRecordEntity.GatherRecordItem item:temp) {
            // isSubmit mirrors the submitted label so the adapter can show the row's state.
            item.isSubmit = item.getAudit_mark_nm().equals("已提交");
            String nowDate = item.getZ_gather_date();
            // The date is set only on the first row of each run of equal dates. For example, dates
            // A, A, B set it on rows 1 and 3, so the list shows a date header once per day.
            if(!nowDate.equals(preDate)){
                item.date = nowDate;
                preDate = nowDate;
            }
            item.oneNo = item.getZ_one_no();
        }
        // The placeholder list at groupPosition is replaced in place, keeping alignment with
        // groupList.
        childList.remove(groupPosition);
        childList.add(groupPosition,temp);
        listViewChange();
        // The group is expanded only after the list view is refreshed, so the new rows are shown.
        xListView.expandGroup(groupPosition);
    }
}
