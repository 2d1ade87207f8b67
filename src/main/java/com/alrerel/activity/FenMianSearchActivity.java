/*
 * Birth-record search screen built on the generic breed search base: a week search loads groups,
 * each group's birth rows are fetched on demand, and rows can be submitted, withdrawn, edited or
 * deleted. Every server call goes through the presenter with an integer flag that encodes the
 * action and the row, and getDataFormServer decodes that flag to route the reply. Submit, withdraw
 * and delete each create a Position, keep it in their own list and map it to the record in
 * pendingItems by object identity. When the reply arrives, the flag is rebuilt from each kept
 * Position to find the request, and locate resolves the record's current row before the list is
 * changed.
 */
package com.alrerel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.BirthItem;
import com.alrerel.bean.FenMianGroupEntity;
import com.alrerel.bean.MyBaseEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.bean.WeekChildBaseEntity;
import com.alrerel.bean.WeekGroupBaseEntity;
import com.alrerel.bean.birth_item;
import com.alrerel.method.func;
import com.cyridor.AlreRel.activity.NewBirthActivity;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 分娩管理-搜索
 * */
public class FenMianSearchActivity
        extends BreedSearchActivity <FenMianGroupEntity,birth_item>{

    //待提交
    private List<Position> submitList = new ArrayList<Position>();
    //打回
    private List<Position> antiSubmitList = new ArrayList<Position>();
    //删除
    private List<Position> deleteList = new ArrayList<Position>();
    //待处理记录
    private Map<Position, birth_item> pendingItems = new IdentityHashMap<Position, birth_item>();

    /**
     * Configures the base class before it builds requests: classList holds the group and child
     * bean types that replies are parsed into, and flagSearch is 3, matching the type value 3 sent
     * in the params below.
     */
    @Override
    protected void initData() {
        scanUrl = "birthInfoById";
        titleName = "分娩管理";
        // Appends to the base class's addClassName rather than replacing it.
        addClassName += "NewBirthActivity";//分娩
        classList[0] = FenMianGroupEntity.class;
        classList[1] = birth_item.class;
        flagSearch = 3;
        scanSearchEntity = new BirthItem();
    }

    @Override
    public void addEvent() {
        super.addEvent();//先调super
        //扫码
        mineSearchView.setErweiEvent(this,"com.zxing.activity.CaptureActivity");
    }

    @Override
    protected Map<String, String> getSearchParams() {
        Map<String, String> params = super.getSearchParams();

        // Every week search from this screen carries type 3; the child-row search below adds the
        // same value.
        params.put("type", "3");
        return params;
    }

    @Override
    protected Map<String, String> getSearchInfoParams(String weekString) {

        Map<String, String> params = super.getSearchInfoParams(weekString);

        params.put("type", "3");

        return params;
    }

    /**
     * Loads a group's rows only once: searchFromService seeds each group with an empty list, so a
     * non-empty list means the rows are already there. The flag is "6" followed by the group
     * index, e.g. group 12 gives 612, which getDataFormServer splits back into 6 and 12.
     */
    @Override
    public void onClickGroup(int groupPosition) {
        super.onClickGroup(groupPosition);
        //已经加载过数据,就返回
        if(childList.get(groupPosition).size() != 0){
            return;
        }
        String index = groupPosition + "";
        index = "6" + index;
        //点击时加载数据
        int flag = Integer.valueOf(index);
        presenter.getTypeObject(searchInfoUrl,searchInfoEntity,
                getSearchInfoParams(groupList.get(groupPosition).getZ_weeks()),
                flag,classList[1]);
    }

    /**
     * Submits one row only after two local checks: the row's entering staff must equal the current
     * user's id_key (an empty string when no user is set), and the row must not already be 已提交. If
     * either check fails, a message is shown and no request is sent.
     */
    @Override
    public void submit(int groupPosition, int childPosition) {
        birth_item birth = childList.get(groupPosition).get(childPosition);
        UserInfo userInfo = func.getUserInfo();
        //检查记录是否是自己的
        if(birth.getZ_entering_staff().equals(userInfo==null?"":userInfo.getId_key())== false){

            message(getString(R.string.record_isnot_corrent_people));
            return;
        }
        //检查是否提交
        if("已提交".equals(birth.getAudit_mark_nm())){
            message(getString(R.string.not_submit));
            return;
        }
        String id = birth.getId_key();
        Map<String,String> params = new HashMap<String,String>();
        params.put("idkey",id);
        params.put("type","3");
        params.put("source","1");
        // The flag is "2", then the group, then the child, e.g. group 1, child 5 gives 215;
        // getDataFormServer rebuilds the same number from the stored Position to match the reply.
        String indexString = "2" + groupPosition + childPosition;
        int flag = Integer.valueOf(indexString);
        presenter.getObject("ReferOrUnReferRecord",new MyBaseEntity(),params,flag);
        // The same Position object goes into pendingItems and submitList; pendingItems compares
        // keys by identity, so locate finds the record only when given this exact instance.
        Position position = new Position(groupPosition,childPosition);
        pendingItems.put(position, birth);
        submitList.add(position);
    }

    /**
     * Mirrors submit for withdrawing a submission: the same ownership check, refusal when the row
     * is 未提交, type -3 instead of 3, and flag prefix 3, e.g. group 0, child 4 gives 304.
     */
    @Override
    public void antiSubmit(int groupPosition, int childPosition) {
        birth_item birth = childList.get(groupPosition).get(childPosition);
        UserInfo userInfo = func.getUserInfo();
        //检查记录是否是自己的
        if(birth.getZ_entering_staff().equals(userInfo==null?"":userInfo.getId_key())== false){

            message(getString(R.string.record_isnot_corrent_people));
            return;
        }
        //检查是否提交
        if("未提交".equals(birth.getAudit_mark_nm())){
            message("当前记录为未提交，不能反提交！");
            return;
        }
        String id = birth.getId_key();
        Map<String,String> params = new HashMap<String,String>();
        params.put("idkey",id);
        params.put("type","-3");
        params.put("source","1");
        String indexString = "3" +groupPosition + childPosition;
        int flag = Integer.valueOf(indexString);
        presenter.getObject("ReferOrUnReferRecord",new MyBaseEntity(),params,flag);
        Position position = new Position(groupPosition,childPosition);
        pendingItems.put(position, birth);
        antiSubmitList.add(position);
    }

    /**
     * Opens the row in NewBirthActivity for editing instead of calling the server; the same
     * ownership check applies and submitted rows are refused. The whole row is passed as a
     * Parcelable under birthVO, and request code 2 identifies the result.
     */
    @Override
    public void update(int groupPosition, int childPosition) {
        birth_item birth = childList.get(groupPosition).get(childPosition);
        UserInfo userInfo = func.getUserInfo();
        //检查记录是否是自己的
        if(birth.getZ_entering_staff().equals(userInfo==null?"":userInfo.getId_key())== false){

            message(getString(R.string.record_isnot_corrent_people));
            return;
        }
        //检查是否已提交
        if("已提交".equals(birth.getAudit_mark_nm())){
            message("当前记录为已提交，不允许修改！");
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("openType", 2);//打开类型:2:打开旧记录
        bundle.putParcelable("birthVO", birth);
        intent.putExtras(bundle);
        intent.setClass(this, NewBirthActivity.class);
        startActivityForResult(intent, 2);//打开旧记录
    }

    /**
     * Deletes an own, unsubmitted row through DeleteRecord; unlike submit, it sends no source
     * value. The flag prefix is 4, e.g. group 2, child 0 gives 420.
     */
    @Override
    public void delete(int groupPosition, int childPosition) {
        birth_item birth = childList.get(groupPosition).get(childPosition);
        UserInfo userInfo = func.getUserInfo();
        //检查记录是否是自己的
        if(birth.getZ_entering_staff().equals(userInfo==null?"":userInfo.getId_key())== false){

            message(getString(R.string.record_isnot_corrent_people));
            return;
        }
        //检查是否已提交
        if("已提交".equals(birth.getAudit_mark_nm())){
            message("当前记录为已提交，不允许删除！");
            return;
        }
        String id = birth.getId_key();
        Map<String,String> params = new HashMap<String,String>();
        params.put("idkey",id);
        params.put("type","3");
        // The delete request goes out through the presenter below, whose
        // reply under flag "4"+group+child drives the list update.
        String indexString = "4" + groupPosition + childPosition;
        int flag = Integer.valueOf(indexString);
        presenter.getObject("DeleteRecord",new MyBaseEntity(),params,flag);
        Position position = new Position(groupPosition,childPosition);
        pendingItems.put(position, birth);
        deleteList.add(position);
    }

    /**
     * Routes a reply by its flag in a fixed order: 1 is the week search, a leading 6 is a group's
     * rows, then the submit, withdraw and delete lists are checked in turn, and 5 is a scan
     * result. The first match handles the reply and returns.
     */
    @Override
    public void getDataFormServer(BaseEntity entity, int flag) {
        //搜索
        if(flag == 1){
            searchFromService(entity);
            return;
        }
        String stringFlag = flag + "";
        // Only the first digit is read here; e.g. 612 gives 6, and the remainder, 12, becomes the
        // group index.
        int finalFlag = Integer.valueOf(stringFlag.substring(0,1));
        //搜索子项
        if(finalFlag == 6){
            searchInfoFromService(entity,Integer.valueOf(stringFlag.substring(1,stringFlag.length())));
            return;
        }
        //提交成功
        for(int i = 0; i < submitList.size(); i++){
            Position postion = submitList.get(i);
            String indexString = "2" + postion.groupPosition + postion.childPosition;
            int realFlag = Integer.valueOf(indexString);
            if(flag == realFlag){
                // The Position is dropped before the result is checked, so a failed reply also
                // ends the pending request and the same flag cannot match it again.
                submitList.remove(i);
                // locate replaces the request-time Position with the record's current row; when it
                // yields null, the row is left untouched.
                postion = locate(postion);
                MyBaseEntity myBase = (MyBaseEntity)entity;
                //状态为真，提交成功
                if("true".equals(myBase.flag) && postion != null){
                    // isSubmit and the status text are kept in step, as in searchInfoFromService.
                    childList.get(postion.groupPosition).get(postion.childPosition).isSubmit = true;
                    childList.get(postion.groupPosition).get(postion.childPosition).
                            setAudit_mark_nm("已提交");
                    adapter.notifyDataSetChanged();
                }
                else if("false".equals(myBase.flag)){
                    message(myBase.info);
                }
                else{
                    message(myBase.info);
                }
                return;
            }
        }
        //打回成功
        for(int i = 0; i < antiSubmitList.size(); i++){
            Position postion = antiSubmitList.get(i);
            String indexString = "3" + postion.groupPosition + postion.childPosition;
            int realFlag = Integer.valueOf(indexString);
            if(flag == realFlag){
                antiSubmitList.remove(i);
                postion = locate(postion);
                MyBaseEntity myBase = (MyBaseEntity)entity;
                //状态为真，打回成功
                if("true".equals(myBase.flag) && postion != null){
                    // A successful withdrawal clears isSubmit and sets the text back to 未提交,
                    // undoing the submit branch.
                    childList.get(postion.groupPosition).get(postion.childPosition).isSubmit = false;
                    childList.get(postion.groupPosition).get(postion.childPosition).
                            setAudit_mark_nm("未提交");
                    adapter.notifyDataSetChanged();
                }
                else if("false".equals(myBase.flag)){
                    message(myBase.info);
                }
                else{
                    message(myBase.info);
                }
                return;
            }
        }
        //删除操作
        for(int i = 0; i < deleteList.size(); i++){
            Position postion = deleteList.get(i);
            String indexString = "4" + postion.groupPosition + postion.childPosition;
            int realFlag = Integer.valueOf(indexString);
            if(flag == realFlag){
                deleteList.remove(i);
                postion = locate(postion);
                MyBaseEntity myBase = (MyBaseEntity)entity;
                //状态为真，删除成功
                if("true".equals(myBase.flag) && postion != null){
                    // The child is removed at its current position, looked up from the pending
                    // record.
                    childList.get(postion.groupPosition).remove(postion.childPosition);
                    //全删除
                    if(childList.get(postion.groupPosition).size() == 0){
                        // When the last child goes, the group and its child list are removed at
                        // the same index, which keeps groupList and childList aligned.
                        groupList.remove(postion.groupPosition);
                        childList.remove(postion.groupPosition);
                    }
                    adapter.notifyDataSetChanged();
                    //已展开的项重新展开
                    for(int j = 0; j < adapter.getGroupCount(); j++){
                        // Collapsing and re-expanding each open group makes the list lay out its
                        // children again after the indices shift.
                        if(xListView.isGroupExpanded(j)){
                            xListView.collapseGroup(j);
                            xListView.expandGroup(j);
                        }
                    }
                    if(groupList.size() == 0){
                        xListView.setOnHeaderUpdateListener(null);
                    }
                }
                else if("false".equals(myBase.flag)){
                    // Unlike submit, a delete reply that is neither "true" nor "false" shows
                    // nothing, and "false" uses a Toast directly.
                    Toast.makeText(this, myBase.info, Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
        //扫码结果
        if(flag == 5) {
            // A scan reply is applied only when its flag is "true"; otherwise the current list
            // stays as it is.
            BirthItem scanItem = (BirthItem) entity;
            if ("true".equals(scanItem.flag)) {
                List<birth_item> list = scanItem.info;
                //防止列表为空
                if(list == null){
                    list = new ArrayList<birth_item>();
                }
                //重新定义所有数据
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).oneNo = list.get(i).getZ_one_no();
                    list.get(i).isSubmit = list.get(i).getAudit_mark_nm().equals("已提交");
                    String date = list.get(i).getZ_birth_date();
                    // Drops the first two characters of the birth date, so a 10-character date
                    // becomes 8; unlike searchInfoFromService, every row gets its date.
                    list.get(i).date = date.substring(2, date.length());
                }
                //清除数据
                childList.clear();
                // Both lists are cleared together and refilled with one placeholder group holding
                // every scanned row, so index 0 is the only group.
                groupList.clear();
                //新建一个
                groupList.add(new FenMianGroupEntity());
                childList.add(list);
                // isScan must hold at least one entry here, or remove(0) throws.
                isScan.remove(0);
                isScan.add(true);
                adapter.notifyDataSetChanged();
                //重新展开
                xListView.collapseGroup(0);
                xListView.expandGroup(0);
                //去掉可加载项，和更新不同
                xListView.setPullLoadEnable(false);
                xListView.setOnHeaderUpdateListener(null);
            }
        }
    }

    private void searchFromService(BaseEntity entity) {
        //搜索成功
        searchEntity = (WeekGroupBaseEntity) entity;
        //下拉加载
        if(searchEntity.info.size() < 18){
            // A page with fewer than 18 weeks is treated as the last and pull-to-load is turned
            // off; a page of exactly 18 leaves it on.
            xListView.setPullLoadEnable(false);
        }
        for(int i = 0; i < searchEntity.info.size(); i++){
            String weeks = searchEntity.info.get(i).getZ_weeks();
            int length = weeks.length();
            // The week number comes from the last two characters of z_weeks, e.g. a value ending
            // in "07" gives 7 and the label 第7周; z_weeks must be at least two characters long and
            // end in digits.
            int week = Integer.valueOf(weeks.substring(length-2,length));
            searchEntity.info.get(i).weekNum = String.valueOf("第" + week + "周");
            // Each new group gets an empty child list at the matching index, which is what
            // onClickGroup checks.
            childList.add(new ArrayList<birth_item>());
        }
        groupList.addAll(searchEntity.info);
        // On a first search, as opposed to load-more, the first group's rows are fetched at once
        // with flag 60, that is prefix 6 and group 0.
        if(!isLodeMore && groupList.size() > 0) {
            int flag = Integer.valueOf("60");
            presenter.getTypeObject(searchInfoUrl, searchInfoEntity,
                    getSearchInfoParams(groupList.get(0).getZ_weeks()), flag, classList[1]);
        }
        else if(groupList.size() == 0 && adapter != null){
            // An empty result refreshes the list view only once an adapter exists.
            listViewChange();
        }
    }

    //搜索子项数据获取完成
    private void searchInfoFromService(BaseEntity entity, int flag) {
        // Fills the group at index flag; the rows are copied into a new list before they are
        // marked.
        searchInfoEntity = (WeekChildBaseEntity)entity;
        List<birth_item> list = new ArrayList<>();
        list.addAll(searchInfoEntity.info);
        int length = list.size();
        String befor = null;
        for(int i = 0; i < length; i++){
            list.get(i).isSubmit = list.get(i).getAudit_mark_nm().equals("已提交");
            String date = list.get(i).getZ_birth_date();
            // The date is set only when it differs from the previous row's, so dates A, A, B set
            // it on rows 0 and 2, while A, B, A set it on all three.
            if(date.equals(befor) == false) {
                list.get(i).date = date;
                befor = date;
            }
            list.get(i).oneNo = list.get(i).getZ_one_no();
        }
        //先删除再添加
        childList.remove(flag);
        // Removing then inserting at the same index keeps group and child indices aligned; that
        // index must already hold a list, which searchFromService provides.
        childList.add(flag,list);
        listViewChange();
        //展开本项
        xListView.expandGroup(flag);
    }

    //按记录查找当前位置
    private Position locate(Position pending) {
        // pendingItems.remove both returns the record stored at request time and drops the entry,
        // so each Position resolves at most once; findRow receives that record, or null if none
        // was stored, and its result is returned.
        return findRow(pendingItems.remove(pending));
    }
}
