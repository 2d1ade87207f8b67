/*
 * Shows the current user's records from a server search, grouped by date in an expandable list
 * with a pinned date header, and lets the record's executor submit, withdraw, edit or delete each
 * row. setData and initParams choose the layout, the editing screen and the "type" parameter from
 * productionManager's position. Every server reply arrives in getDataFormServer with the flag it
 * was requested with. Flag 1 merges search results into the shared groupList/childList. The other
 * flags patch the row whose positions a click handler stored just before sending its request.
 * holderMap, filled as rows bind, links those positions back to the row's views.
 */
package com.alrerel.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.MYSearchEntity;
import com.alrerel.bean.MyBaseEntity;
import com.alrerel.bean.ProduceGroup;
import com.alrerel.bean.UserInfo;
import com.alrerel.dialog.SweetAlertDialog.SweetAlertDialog;
import com.alrerel.listview.PinnedHeaderExpandableListView;
import com.alrerel.listview.abslistview.ExpandableCommonAdapter;
import com.alrerel.listview.abslistview.ViewHolder;
import com.alrerel.method.func;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the header listener so the pinned header always shows the date, count and arrow of the
 * first visible group.
 */
public class MYSearchActivity extends ExpandSearchManagerActivity implements PinnedHeaderExpandableListView.OnHeaderUpdateListener {

    /**
     * Extra key under which the edit handler passes the selected record to the editing activity.
     */
    public static final String INTENT_KEY_MODIFY_ITEM = "modifyItem";

    /**
     * Request flags handed to presenter.getObject and routed back to getDataFormServer; they must
     * stay distinct from 1, which getDataFormServer treats as a search result.
     */
    private static final int SUBMIT = 2;
    private static final int UN_SUBMIT = 3;
    private static final int DELETE = 4;

    /**
     * Stays null until the first search result arrives; later pages reuse it because it wraps the
     * same groupList and childList.
     */
    private ExpandableCommonAdapter adapter;
    /**
     * Positions of the row whose request is in flight, set by the click handlers and read when the
     * reply comes back; clicking another row before the reply arrives redirects the update to that
     * row.
     */
    private int clickGroupPosition;
    private int clickChildPosition;

    /**
     * Read once at construction; while it is null, every row button does nothing.
     */
    private UserInfo usrinfo;

    public MYSearchActivity() {
        usrinfo = func.getUserInfo();
    }

    @Override
    public void addEvent() {
        super.addEvent();
    }

    @Override
    //初始化必要的信息
    public void setData() {
        super.setData();
        // Default row layout; only position 1 replaces it.
        layoutId = R.layout.item_immune_record;
        entity = new MYSearchEntity();
        submitIntface = "referEpidemic";
        // Positions 0, 1 and 2 each pick the editing activity appended to addClassName and a
        // search flag; any other position keeps the inherited defaults.
        if (productionManager.getPositon() == 0) {
            addClassName += "MYPMNewActivity";
            mineSearchView.setInputType();
            flagSearch = 17;
        } else if (productionManager.getPositon() == 1) {
            addClassName += "MYZZNewActivity";
            layoutId = R.layout.item_immune_zz_record;
            flagSearch = 17;
        } else if (productionManager.getPositon() == 2) {
            addClassName += "MYFZNewActivity";
            mineSearchView.setInputType();
            flagSearch = 18;
        }
    }


    @Override
    protected void initParams() {
        super.initParams();
        // The server type is the position plus one, so position 2 sends "3".
        params.put("type", String.valueOf(productionManager.getPositon() + 1));
    }

    @Override
    public void getDataFormServer(BaseEntity entity, int flag) {
        switch (flag) {
            case 1:
                searchFromService(entity);
                break;
            case SUBMIT:
                // The key is built the same way childConvert stores holders, so the row's buttons
                // flip at once; the audit mark is also written to the model so a later rebind
                // shows the same state.
                changeSubmit(holderMap.get(clickGroupPosition + "_" + clickChildPosition), SUBMIT);
                ((MYSearchEntity.MYSearchItem) childList.get(clickGroupPosition).get(clickChildPosition)).setAudit_mark("9");
                break;
            case UN_SUBMIT:
                changeSubmit(holderMap.get(clickGroupPosition + "_" + clickChildPosition), UN_SUBMIT);
                ((MYSearchEntity.MYSearchItem) childList.get(clickGroupPosition).get(clickChildPosition)).setAudit_mark("0");
            break;
            case DELETE:
                // The removed child's group count drops by one, and an emptied group is removed
                // from both lists together so groupList and childList keep matching indexes.
                childList.get(clickGroupPosition).remove(clickChildPosition);
                ((ProduceGroup) groupList.get(clickGroupPosition)).setNum(((ProduceGroup) groupList.get(clickGroupPosition)).getNum() - 1);
                if (childList.get(clickGroupPosition).size() == 0) {
                    childList.remove(clickGroupPosition);
                    groupList.remove(clickGroupPosition);
                }
                adapter.notifyDataSetChanged();
                // With no groups left, the header listener is detached so the pinned header is not
                // updated for a group that no longer exists.
                if (groupList.size() == 0) {
                    xListView.setOnHeaderUpdateListener(null);
                }
                break;
        }
    }

    /**
     * 处理服务器返回的查询结果，按日期分组
     *
     * @param entity
     */
    private void searchFromService(BaseEntity entity) {
        MYSearchEntity searchEntity = (MYSearchEntity) entity;
        int i;
        // Set when an existing group with the same date is found and cleared after that match is
        // used, so each record starts its search unmatched.
        boolean flag = false;
        for (i = 0; i < searchEntity.info.size(); i++) {
            int j;
            // Linear search by date; when nothing matches, j ends at groupList.size() and the new
            // group is appended. Example: dates A, B, A give groups A with count 2 and B with
            // count 1, in order of first appearance.
            for (j = 0; j < groupList.size(); j++) {
                if (((ProduceGroup) groupList.get(j)).getDate().equals(searchEntity.info.get(i).getZ_fy_date())) {
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                ProduceGroup sectionEntity = new ProduceGroup(
                        searchEntity.info.get(i).getZ_fy_date(), 1);
                groupList.add(j, sectionEntity);
                List<Object> sectionSampleEntities = new ArrayList<Object>();
                sectionSampleEntities.add(searchEntity.info.get(i));
                childList.add(j, sectionSampleEntities);
            } else {
                ((ProduceGroup) groupList.get(j)).setNum(((ProduceGroup) groupList.get(j)).getNum() + 1);
                childList.get(j).add(searchEntity.info.get(i));
                flag = false;
            }
        }
        //是否显示上啦加载更多按钮
        if (searchEntity.info.size() < 19) {
            xListView.setPullLoadEnable(false);
        }
        // A first page, or no adapter yet, builds a new adapter over the shared lists; later pages
        // only notify, because the merge above changed those lists in place.
        if (start == 1 || adapter == null) {
            adapter = new MyExpandableCommonAdapter(MYSearchActivity.this, R.layout.expand_list_group, groupList, layoutId, childList, productionManager.getPositon());
            xListView.setAdapter(adapter);
            if (groupList.size() > 0) {
                xListView.setOnHeaderUpdateListener(this);
            } else {
                xListView.setOnHeaderUpdateListener(null);
            }
        } else if (start > 1 && adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Every group is expanded while the list is enabled and collapsed otherwise.
        if (xListView.isEnabled()) {
            for (int x = 0, length = groupList.size(); x < length; x++) {
                xListView.expandGroup(x);
            }
        } else {
            for (int x = 0, length = groupList.size(); x < length; x++) {
                xListView.collapseGroup(x);
            }
        }
    }

    /**
     * 根据提交状态切换各操作按钮的显示
     */
    private void changeSubmit(ViewHolder holder, int flag) {
        // A holder is null when no row has been bound under that key, and then nothing changes.
        if (holder == null) return;
        // A submitted row shows only the withdraw button; an unsubmitted row shows submit, edit
        // and delete. Any other flag leaves visibility as it was.
        if (flag == SUBMIT) {
            holder.setVisible(R.id.ll_unSubmit, View.VISIBLE);
            holder.setVisible(R.id.ll_submit, View.GONE);
            holder.setVisible(R.id.ll_modify, View.GONE);
            holder.setVisible(R.id.ll_delete, View.GONE);
        } else if (flag == UN_SUBMIT) {
            holder.setVisible(R.id.ll_unSubmit, View.GONE);
            holder.setVisible(R.id.ll_submit, View.VISIBLE);
            holder.setVisible(R.id.ll_modify, View.VISIBLE);
            holder.setVisible(R.id.ll_delete, View.VISIBLE);
        }
    }

    //获取悬浮框
    @Override
    public View getPinnedHeader() {
        // Uses the same group layout as groupConvert, so updatePinnedHeader can fill the same view
        // ids.
        View headerView = getLayoutInflater().inflate(R.layout.expand_list_group, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        // Mirrors groupConvert for the floating header: date, record count, and an open or closed
        // arrow from the group's expanded state.
        if (adapter != null) {
            ProduceGroup firstVisibleGroup = (ProduceGroup) adapter.getGroup(firstVisibleGroupPos);
            if (firstVisibleGroup == null) return;
            TextView tvTitle = (TextView) headerView.findViewById(R.id.list_group_string);
            TextView num = (TextView) headerView.findViewById(R.id.list_group_num);
            if (firstVisibleGroup == null) return;
            tvTitle.setText(firstVisibleGroup.getDate());
            num.setText(firstVisibleGroup.getNum() + "");

            ImageView imageView = (ImageView) headerView.findViewById(R.id.list_group_img);
            if (xListView.isGroupExpanded(firstVisibleGroupPos)) {
                imageView.setImageResource(R.drawable.list_open);
            } else {
                imageView.setImageResource(R.drawable.list_close);
            }
        }
    }

    // 自定义适配器MyExpandableCommonAdapter
    private class MyExpandableCommonAdapter extends ExpandableCommonAdapter {

        private int type;

        public MyExpandableCommonAdapter(Context context, int groupLayoutId, List<Object> groupData, int childLayoutId,
                                         List<List<Object>> childData, int type) {
            super(context, groupLayoutId, groupData, childLayoutId, childData);
            this.type = type;
        }

        @Override
        public void groupConvert(ViewHolder holder, Object item, boolean isExpanded) {
            if (item == null) {
                return;
            }
            // Shows the group's date and its count, and swaps the arrow icon on the expanded flag.
            ProduceGroup group = (ProduceGroup) item;
            holder.setText(R.id.list_group_string, group.getDate());
            holder.setText(R.id.list_group_num, group.getNum() + "");
            if (isExpanded) {
                holder.setImageResource(R.id.list_group_img, R.drawable.list_open);
            } else {
                holder.setImageResource(R.id.list_group_img, R.drawable.list_close);
            }
        }

        @Override
        public void childConvert(final ViewHolder holder, final Object item) {
            if (item == null) {
                return;
            }
            // Registers this row under "group_child" so reply handlers can reach its views;
            // rebinding the same position overwrites the entry.
            holderMap.put(holder.getGroupPosition() + "_" + holder.getChildPosition(), holder);
            final MYSearchEntity.MYSearchItem child = (MYSearchEntity.MYSearchItem) item;
            holder.setText(R.id.tv_dorm_immune, child.getZ_dorm_nm());
            holder.setText(R.id.tv_name_immune, child.getZ_vaccine_nm());
            //存在免疫编号
            if (productionManager.getPositon() == 1) {
                holder.setText(R.id.tv_type_immune, child.getPig_type_nm());
                holder.setText(R.id.tv_no_immune, child.getZ_one_no_nm());
            } else {
                holder.setText(R.id.tv_type_immune, child.getZ_pig_type_nm());
            }
            if (productionManager.getPositon() != 1) {
                holder.setText(R.id.tv_number_immune, child.getZ_forage_ts());
            }
            // Audit mark "0" means unsubmitted and "9" means submitted; any other value leaves the
            // buttons as they were.
            if (child.getAudit_mark().equals("0")) {
                changeSubmit(holder, UN_SUBMIT);
            } else if (child.getAudit_mark().equals("9")) {
                changeSubmit(holder, SUBMIT);
            }
            holder.setOnClickListener(R.id.ll_submit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each action first requires a known user whose id_key equals the record's
                    // z_zxr; anyone else gets a message and no request is sent.
                    if(usrinfo==null){
                        return;
                    }
                    if(!usrinfo.getId_key().equals(child.getZ_zxr())){
                        message(getString(R.string.record_isnot_corrent_people));
                        //不是该执行人
                        return;
                    }
                    // Positions are read from the holder at click time, so the reply updates the
                    // row as it is now laid out.
                    clickGroupPosition = holder.getGroupPosition();
                    clickChildPosition = holder.getChildPosition();
                    Map<String, String> param = new HashMap<String, String>();
                    // The record is identified by id_key, or by vou_id for position 1; the
                    // withdraw and delete handlers use the same rule.
                    if (productionManager.getPositon() != 1) {
                        param.put("idks", ((MYSearchEntity.MYSearchItem) item).getId_key());
                    } else {
                        param.put("idks", ((MYSearchEntity.MYSearchItem) item).getVou_id());
                    }
                    param.put("audit_mark", "9");
                    // The reply returns to getDataFormServer under SUBMIT, which marks the record
                    // "9".
                    presenter.getObject("referEpidemic", new MyBaseEntity(), param, SUBMIT);
                }
            });
            holder.setOnClickListener(R.id.ll_unSubmit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(usrinfo==null){
                        return;
                    }
                    if(!usrinfo.getId_key().equals(child.getZ_zxr())){
                        message(getString(R.string.record_isnot_corrent_people));
                        //不是该执行人
                        return;
                    }
                    clickGroupPosition = holder.getGroupPosition();
                    clickChildPosition = holder.getChildPosition();
                    Map<String, String> param = new HashMap<String, String>();
                    if (productionManager.getPositon() != 1) {
                        param.put("idks", ((MYSearchEntity.MYSearchItem) item).getId_key());
                    } else {
                        param.put("idks", ((MYSearchEntity.MYSearchItem) item).getVou_id());
                    }
                    param.put("audit_mark", "0");
                    // Withdrawal calls a separate endpoint with audit mark "0"; the reply returns
                    // under UN_SUBMIT.
                    presenter.getObject("unReferEpidemic", new MyBaseEntity(), param, UN_SUBMIT);
                }
            });
            holder.setOnClickListener(R.id.ll_modify, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(usrinfo==null){
                        return;
                    }
                    if(!usrinfo.getId_key().equals(child.getZ_zxr())){
                        message(getString(R.string.record_isnot_corrent_people));
                        //不是该执行人
                        return;
                    }
                    // Stored positions let the record be read back from childList and sent as the
                    // edit extra.
                    clickGroupPosition = holder.getGroupPosition();
                    clickChildPosition = holder.getChildPosition();
                    Intent intent = null;
                    if(productionManager.getPositon()==0){
                        intent = new Intent(MYSearchActivity.this, MYPMNewActivity.class);
                    }
                    if(productionManager.getPositon()==1){
                        intent = new Intent(MYSearchActivity.this, MYZZNewActivity.class);
                    }else if(productionManager.getPositon()==2){
                        intent = new Intent(MYSearchActivity.this, MYFZNewActivity.class);
                    }
                    // openType 2 and request code 2 go with the record to the editing activity
                    // chosen by position.
                    intent.putExtra("submitIntface", "referEpidemic");
                    intent.putExtra("openType", 2);
                    intent.putExtra(INTENT_KEY_MODIFY_ITEM, (MYSearchEntity.MYSearchItem) childList.get(clickGroupPosition).get(clickChildPosition));
                    startActivityForResult(intent, 2);
                }
            });
            holder.setOnClickListener(R.id.ll_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(usrinfo==null){
                        return;
                    }
                    if(!usrinfo.getId_key().equals(child.getZ_zxr())){
                        message(getString(R.string.record_isnot_corrent_people));
                        //不是该执行人
                        return;
                    }
                    // Asks for confirmation; the delete request is only sent from the confirm
                    // button.
                    SweetAlertDialog sweetAlertDialog= new SweetAlertDialog(MYSearchActivity.this)
                            .setTitleText("您确定要删除该条记录吗？").setConfirmText("确定")
                            .setCancelText("取消");
                    sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // Positions are taken when the user confirms, not when the dialog
                            // opens.
                            clickGroupPosition = holder.getGroupPosition();
                            clickChildPosition = holder.getChildPosition();
                            Map<String, String> param = new HashMap<String, String>();
                            if (productionManager.getPositon() != 1) {
                                param.put("idks", ((MYSearchEntity.MYSearchItem) item).getId_key());
                            } else {
                                param.put("idks", ((MYSearchEntity.MYSearchItem) item).getVou_id());
                            }
                            // Delete also sends the record's z_org_id, and the reply returns under
                            // DELETE to remove the row.
                            param.put("z_org_id", ((MYSearchEntity.MYSearchItem) item).getZ_org_id());
                            presenter.getObject("deleteEpidemic", new MyBaseEntity(), param, DELETE);
                            sDialog.cancel();
                        }
                    }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.cancel();
                        }
                    }).show();
                }
            });
        }
    }
}
