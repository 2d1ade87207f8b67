/*
 * Shows sale-related records from the server in an expandable list grouped by date, and lets the
 * user submit, withdraw, modify or delete a record. setData uses productionManager's position to
 * choose the record type, row layout and query flag: position 0 is pigs awaiting sale, and any
 * other position is sale records. initParams sends that position as the type parameter. Server
 * replies reach getDataFormServer with a flag: flag 1 merges a page of results into groupList and
 * childList, while SUBMIT, UN_SUBMIT and DELETE patch the row stored in clickGroupPosition and
 * clickChildPosition. Row click handlers must set those two fields before calling the presenter,
 * because the reply handler reads them to find the row and its ViewHolder in holderMap.
 */
package com.alrerel.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.ImageItem;
import com.alrerel.bean.MyBaseEntity;
import com.alrerel.bean.ProduceGroup;
import com.alrerel.bean.SalePigEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.bean.WaitSalePigEntity;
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
 * Acts as its own header listener, so the list can pin a group row showing the date and count of
 * the first visible group. The listener is attached only while groupList holds at least one group.
 */
public class SaleSearchActivity extends ExpandSearchManagerActivity implements PinnedHeaderExpandableListView.OnHeaderUpdateListener {
    /**
     * Extra key under which the modify handler passes the selected sale item to the entry screen.
     */
    public static final String INTENT_KEY_MODIFY_ITEM = "modifyItem";
    /**
     * Request flags passed to presenter.getObject and handed back to getDataFormServer to tell
     * replies apart. They must differ from 1, which getDataFormServer treats as a search reply.
     */
    private static final int UN_SUBMIT = 3;
    private static final int SUBMIT = 2;
    private static final int DELETE = 4;

    /**
     * Read once when the activity is built. Every row handler except the picture one returns
     * without acting when this is null. Otherwise the handlers compare its id key with a fixed id
     * and with the record's entering id before allowing a change.
     */
    private UserInfo usrinfo = func.getUserInfo();  //填报权限判断

    /**
     * Group and child index of the row last acted on. Row click handlers set them before a
     * request, and getDataFormServer reads them when the reply arrives.
     */
    private int clickGroupPosition;
    private int clickChildPosition;
    private ExpandableCommonAdapter adapter;
    /**
     * Holds the same list object as func.mDataList, which onDestroy empties through this field.
     */
    private List<ImageItem> gvBeanList = func.mDataList;


    @Override
    public void addEvent() {
        super.addEvent();
    }

    @Override
    public void setData() {
        super.setData();
        // Interface name stored for the base class; the submit handler below also names referSale
        // directly in its request.
        submitIntface = "referSale";  //填报接口名称

        // Position 0 selects pigs awaiting sale, with query flag 13 and the dszz row layout. Any
        // other position uses sale records with flag 14 and the sale_search_item layout.
        if (productionManager.getPositon() == 0) {    //待销售头猪
            addClassName += "NewWaitSalePigActivity"; //填报页面完整名称

            entity = new WaitSalePigEntity();
            layoutId = R.layout.dszz_list_item;
            flagSearch = 13;  //查询接口标识
        } else {
            // Positions 1 and 2 differ only in which entry screen name is appended to
            // addClassName; position 2 also changes the search view's input type.
            if (productionManager.getPositon() == 1) {
                addClassName += "SaleZZNewActivity"; //填报页面完整名称
            }
            if (productionManager.getPositon() == 2) {
                addClassName += "SaleFZNewActivity"; //填报页面完整名称
                mineSearchView.setInputType();
            }

            entity = new SalePigEntity();
            layoutId = R.layout.sale_search_item;
            flagSearch = 14;
        }

    }

    @Override
    protected void initParams() {
        super.initParams();
        // Sends the same position that setData used to choose the entity class, since
        // searchFromService casts the reply by that position.
        params.put("type", String.valueOf(productionManager.getPositon()));
    }


    @Override
    public void getDataFormServer(BaseEntity entity, int flag) {
        // Dispatches on the flag the request was made with.
        switch (flag) {
            case 1:
                searchFromService(entity); // 查询
                break;

            // A successful submit marks the cached item with audit mark 9 and switches its row to
            // the submitted button set. The row's holder is looked up by the stored click
            // positions, and changeSubmit ignores a missing holder.
            case SUBMIT:
                ((SalePigEntity.SalePigItem) childList.get(clickGroupPosition).get(clickChildPosition)).setAudit_mark("9");
                changeSubmit(holderMap.get(clickGroupPosition + "_" + clickChildPosition), 2);
                break;
            // A withdrawal sets audit mark 0, which childConvert maps to changeSubmit flag 3, so
            // the row shows submit, modify and delete again.
            case UN_SUBMIT:
                ((SalePigEntity.SalePigItem) childList.get(clickGroupPosition).get(clickChildPosition)).setAudit_mark("0");
                changeSubmit(holderMap.get(clickGroupPosition + "_" + clickChildPosition), 3);
                break;
            // Removes the child and lowers the group count. For example, a group with num 3 drops
            // to 2 and stays. A group that loses its last item is removed together with its child
            // list, so both lists keep matching indices.
            case DELETE:
                childList.get(clickGroupPosition).remove(clickChildPosition);
                ((ProduceGroup) groupList.get(clickGroupPosition)).setNum(((ProduceGroup) groupList.get(clickGroupPosition)).getNum() - 1);

                if (childList.get(clickGroupPosition).size() == 0) {
                    childList.remove(clickGroupPosition);
                    groupList.remove(clickGroupPosition);
                }

                adapter.notifyDataSetChanged();
                // With no groups left there is nothing to pin, so the header listener is detached.
                if (groupList.size() == 0) {
                    xListView.setOnHeaderUpdateListener(null);
                }
                break;
        }
    }

    /**
     * Merges one page of results into the date groups: each item joins the group whose date equals
     * its own, and a new group is created at the end when none matches. For example, items dated
     * A, B, A on an empty list give groups [A with 2, B with 1]. The adapter is then created or
     * refreshed, and every group is expanded or collapsed.
     */
    private void searchFromService(BaseEntity entity) {
        if (productionManager.getPositon() == 0) {
            WaitSalePigEntity waitSalePigEntity = (WaitSalePigEntity) entity;
            boolean isContain = false;
            int i, k;
            // Each item scans all groups in order for a matching date. isContain is reset after
            // every item, so the next item starts unmatched.
            for (i = 0; i < waitSalePigEntity.info.size(); i++) {
                for (k = 0; k < groupList.size(); k++) { //判断数据中是否包含某组日期
                    if (((ProduceGroup) groupList.get(k)).getDate().equals(waitSalePigEntity.info.get(i).getZ_entering_date())) {
                        isContain = true;
                        break;
                    }
                }
                if (!isContain) {  //不包含相应的日期组
                    // When no group matched, the inner loop ended with k equal to
                    // groupList.size(). Inserting at k therefore appends a new group with count 1
                    // and a new child list at the same index.
                    groupList.add(k, new ProduceGroup(waitSalePigEntity.info.get(i).getZ_entering_date(), 1));
                    ArrayList<Object> arrayList = new ArrayList<Object>();
                    arrayList.add(waitSalePigEntity.info.get(i));
                    childList.add(k, arrayList);
                    isContain = false;
                } else {
                    ((ProduceGroup) groupList.get(k)).setNum(((ProduceGroup) groupList.get(k)).getNum() + 1);
                    childList.get(k).add(waitSalePigEntity.info.get(i));
                    isContain = false;
                }
            }
            // A page shorter than 19 items is treated as the last one, so pull-to-load-more is
            // turned off.
            if (waitSalePigEntity.info.size() < 19)
                xListView.setPullLoadEnable(false);
        } else {
            // Same merge as above, but sale items are grouped by getZ_date instead of the entering
            // date.
            SalePigEntity salePigEntity = (SalePigEntity) entity;
            boolean isContain = false;
            int i, k;
            for (i = 0; i < salePigEntity.info.size(); i++) {
                for (k = 0; k < groupList.size(); k++) { //判断数据中是否包含某组日期
                    if (((ProduceGroup) groupList.get(k)).getDate().equals(salePigEntity.info.get(i).getZ_date())) {
                        isContain = true;
                        break;
                    }
                }
                if (!isContain) {  //不包含相应的日期组
                    groupList.add(k, new ProduceGroup(salePigEntity.info.get(i).getZ_date(), 1));
                    ArrayList<Object> arrayList = new ArrayList<Object>();
                    arrayList.add(salePigEntity.info.get(i));
                    childList.add(k, arrayList);
                    isContain = false;
                } else {
                    ((ProduceGroup) groupList.get(k)).setNum(((ProduceGroup) groupList.get(k)).getNum() + 1);
                    childList.get(k).add(salePigEntity.info.get(i));
                    isContain = false;
                }
            }
            if (salePigEntity.info.size() < 19)
                xListView.setPullLoadEnable(false);
        }
        // On the first page, or when no adapter exists yet, a new adapter is built over the shared
        // lists. The header listener is attached only when there is at least one group. Later
        // pages only notify the existing adapter, since the lists were changed in place.
        if (start == 1 || adapter == null) { //第一次应用或刷新适配器
            adapter = new MyExpandableCommonAdapter(this,
                    R.layout.expand_list_group, groupList,
                    layoutId, childList, productionManager.getPositon());

            xListView.setAdapter(adapter);
            if (groupList.size() > 0) {  //判断数据是否为空
                xListView.setOnHeaderUpdateListener(this);
            } else
                xListView.setOnHeaderUpdateListener(null);

        } else if (start > 1 && adapter != null) {
            adapter.notifyDataSetChanged(); //在原有基础上增加数据，需要刷新适配器
        }
        // Groups are expanded while the list is enabled and collapsed otherwise. This runs after
        // every page, so newly added groups follow the same state.
        if (xListView.isEnabled())
            for (int i = 0, n = groupList.size(); i < n; i++) {
                xListView.expandGroup(i);  //默认展开列表组
            }
        else
            for (int i = 0, n = groupList.size(); i < n; i++) {
                xListView.collapseGroup(i);  //收起列表组
            }
    }


    /**
     * Sets which action buttons a sale row shows. Flag 2 (submitted) leaves only withdraw; flag 3
     * (withdrawn) shows submit, modify and delete; -1 hides the whole action area. Any other flag
     * changes nothing, and a null holder is ignored.
     */
    private void changeSubmit(ViewHolder holder, int flag) {
        if (holder == null) return;
        if (flag == 2) {//点击过提交
            holder.setVisible(R.id.ll_operate_parent, View.VISIBLE);
            holder.setVisible(R.id.ll_unSubmit, View.VISIBLE);
            holder.setVisible(R.id.ll_submit, View.GONE);
            holder.setVisible(R.id.ll_modify, View.GONE);
            holder.setVisible(R.id.ll_delete, View.GONE);
        } else if (flag == 3) {//点击过取消提交
            holder.setVisible(R.id.ll_operate_parent, View.VISIBLE);
            holder.setVisible(R.id.ll_unSubmit, View.GONE);
            holder.setVisible(R.id.ll_submit, View.VISIBLE);
            holder.setVisible(R.id.ll_modify, View.VISIBLE);
            holder.setVisible(R.id.ll_delete, View.VISIBLE);
        } else if (flag == -1) {//其他状态
            holder.setVisible(R.id.ll_operate_parent, View.GONE);
        }
    }

    @Override
    public View getPinnedHeader() {
        // Inflates a fresh group layout for the pinned header; updatePinnedHeader fills in its
        // contents.
        View headerView = getLayoutInflater().inflate(R.layout.expand_list_group, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        // Copies the first visible group's date and count into the pinned header. The arrow image
        // follows that group's expanded state, as groupConvert does for ordinary group rows.
        // Nothing happens before an adapter exists or when the group is null.
        if (adapter != null) {
            ProduceGroup firstVisibleGroup = (ProduceGroup) adapter.getGroup(firstVisibleGroupPos);
            if (firstVisibleGroup == null) return;
            TextView textView = (TextView) headerView
                    .findViewById(R.id.list_group_string);
            TextView tvNum = (TextView) headerView
                    .findViewById(R.id.list_group_num);
            textView.setText(firstVisibleGroup.getDate());
            tvNum.setText(String.valueOf(firstVisibleGroup.getNum()));
            ImageView iv = (ImageView) headerView.findViewById(R.id.list_group_img);
            if (xListView.isGroupExpanded(firstVisibleGroupPos)) {
                iv.setImageResource(R.drawable.list_open);
            } else {
                iv.setImageResource(R.drawable.list_close);
            }
        }
    }

    /**
     * 所有说明相同的列表显示
     */
    private class MyExpandableCommonAdapter extends ExpandableCommonAdapter {
        /**
         * Record kind taken from productionManager's position when the adapter is built; 0 gives
         * waiting-pig rows and any other value gives sale rows.
         */
        private int type;

        public MyExpandableCommonAdapter(Context context, int groupLayoutId,
                                         List<Object> groups, int childLayoutId,
                                         List<List<Object>> childs, int type) {
            super(context, groupLayoutId, groups, childLayoutId, childs);
            this.type = type;
        }

        @Override
        public void groupConvert(final ViewHolder holder, final Object item, boolean isExpanded) {
            // The date is written only when non-empty. The count and the arrow image are always
            // written, and the arrow follows isExpanded.
            if (item == null) return;
            ProduceGroup group = (ProduceGroup) item;
            if (!TextUtils.isEmpty(group.getDate())) {
                holder.setText(R.id.list_group_string, group.getDate());
            }
            holder.setText(R.id.list_group_num, "" + group.getNum());

            if (isExpanded) {
                holder.setImageResource(R.id.list_group_img, R.drawable.list_open);
            } else {
                holder.setImageResource(R.id.list_group_img, R.drawable.list_close);
            }

        }

        @Override
        public void childConvert(final ViewHolder holder, final Object item) {
            // Binds a child row and wires its buttons. Each bound holder is stored in holderMap
            // under a group_child key such as 0_2, which getDataFormServer later uses to update
            // the row after a submit or withdraw reply.
            if (item == null) return;
            if (type == 0) { //type=0：待销售头猪
                holderMap.put(String.valueOf(holder.getGroupPosition()) + "_" + String.valueOf(holder.getChildPosition()), holder);
                final WaitSalePigEntity.WaitSalePigItem bean = (WaitSalePigEntity.WaitSalePigItem) item;

                holder.setText(R.id.dszz_no, bean.getZ_one_no());
                holder.setText(R.id.dszz_dorm, bean.getZ_dq_dorm_nm());
                holder.setText(R.id.dszz_sex, bean.getZ_sex_nm());
                holder.setText(R.id.dszz_state, bean.getZ_dq_status_nm());
                holder.setText(R.id.dszz_breed, bean.getZ_breed_nm());
                holder.setText(R.id.dszz_birth, bean.getZ_birthday());

                // Waiting-pig rows offer only delete, so submit, withdraw and modify are hidden.
                holder.setVisible(R.id.ll_unSubmit, View.GONE);
                holder.setVisible(R.id.ll_submit, View.GONE);
                holder.setVisible(R.id.ll_modify, View.GONE);

                holder.setOnClickListener(R.id.ll_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each change handler runs the same checks. With no user info it does
                        // nothing. The fixed user id gets an alert instead of the action. A user
                        // whose id key differs from the record's entering id only gets a message.
                        if(usrinfo==null)
                            return;
                        if (usrinfo.getId_key().equals("907904")) {
                            new SweetAlertDialog(SaleSearchActivity.this, 1)
                                    .setTitleText("访客状态不允许数据操作！")
                                    .show();
                            return;
                        }
                        if(!usrinfo.getId_key().equals(bean.getZ_entering_id())){
                            message(getString(R.string.record_isnot_corrent_people));
                            return;
                        }
                        new SweetAlertDialog(SaleSearchActivity.this)
                                .setTitleText("您确定要删除该条记录吗？")
                                .setConfirmText("确定")
                                .setCancelText("取消")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        // Positions are captured on confirmation, just before the
                                        // request, so the DELETE reply removes this row.
                                        clickGroupPosition = holder.getGroupPosition();
                                        clickChildPosition = holder.getChildPosition();

                                        Map<String, String> params = new HashMap<>();
                                        params.put("idks", bean.getId_key());
                                        params.put("z_org_id", bean.getZ_org_id());

                                        // Waiting-pig deletion goes to deleteWaitSalePig, and the
                                        // reply returns to getDataFormServer with flag DELETE.
                                        // Cancelling only closes the dialog.
                                        presenter.getObject("deleteWaitSalePig", new MyBaseEntity(), params, DELETE);

                                        sDialog.cancel();
                                    }
                                })
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.cancel();
                                    }
                                })
                                .show();

                    }
                });
            } else { //其他类型：销售记录
                holderMap.put(String.valueOf(holder.getGroupPosition()) + "_" + String.valueOf(holder.getChildPosition()), holder);
                final SalePigEntity.SalePigItem bean = (SalePigEntity.SalePigItem) item;
                // Position 1 rows label the bill field as the individual number and show the
                // individual name; other positions show the record number.
                if (productionManager.getPositon() == 1) {
                    holder.setText(R.id.tv_sale_flag, "个体号：");
                    holder.setText(R.id.sale_bill, bean.getZ_individual_nm());
                } else
                    holder.setText(R.id.sale_bill, bean.getZ_no());
                holder.setText(R.id.sale_date, bean.getZ_date());
                holder.setText(R.id.sale_money, bean.getZ_money_cg());
                holder.setText(R.id.sale_customer_nm, bean.getZ_client_nm());

                // Audit mark 0 gives the withdrawn button set, 9 gives the submitted set, and any
                // other mark hides the actions. The mark is compared by calling equals on it, so
                // it must be non-null.
                if (bean.getAudit_mark().equals("0"))
                    changeSubmit(holder, 3);//点击过取消提交
                else if (bean.getAudit_mark().equals("9"))
                    changeSubmit(holder, 2);//点击过提交
                else
                    changeSubmit(holder, -1);//其他状态

                // Submit sends audit mark 9 to referSale. The row's buttons change only when the
                // SUBMIT reply arrives, not on click.
                holder.setOnClickListener(R.id.ll_submit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(usrinfo==null)
                            return;
                        if (usrinfo.getId_key().equals("907904")) {
                            new SweetAlertDialog(SaleSearchActivity.this, 1)
                                    .setTitleText("访客状态不允许数据操作！")
                                    .show();
                            return;
                        }
                        if(!usrinfo.getId_key().equals(bean.getZ_entering_id())){
                            message(getString(R.string.record_isnot_corrent_people));
                            return;
                        }
                        clickGroupPosition = holder.getGroupPosition();
                        clickChildPosition = holder.getChildPosition();

                        Map<String, String> params = new HashMap<>();
                        params.put("idks", bean.getId_key());
                        params.put("audit_mark", "9");

                        presenter.getObject("referSale", new MyBaseEntity(), params, SUBMIT);
                    }
                });
                // Withdraw sends audit mark 0 to unReferSale and is answered with UN_SUBMIT.
                holder.setOnClickListener(R.id.ll_unSubmit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(usrinfo==null)
                            return;
                        if (usrinfo.getId_key().equals("907904")) {
                            new SweetAlertDialog(SaleSearchActivity.this, 1)
                                    .setTitleText("访客状态不允许数据操作！")
                                    .show();
                            return;
                        }
                        if(!usrinfo.getId_key().equals(bean.getZ_entering_id())){
                            message(getString(R.string.record_isnot_corrent_people));
                            return;
                        }
                        clickGroupPosition = holder.getGroupPosition();
                        clickChildPosition = holder.getChildPosition();

                        Map<String, String> params = new HashMap<>();
                        params.put("idks", bean.getId_key());
                        params.put("audit_mark", "0");

                        presenter.getObject("unReferSale", new MyBaseEntity(), params, UN_SUBMIT);
                    }
                });
                holder.setOnClickListener(R.id.ll_modify, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(usrinfo==null)
                            return;
                        if (usrinfo.getId_key().equals("907904")) {
                            new SweetAlertDialog(SaleSearchActivity.this, 1)
                                    .setTitleText("访客状态不允许数据操作！")
                                    .show();
                            return;
                        }
                        if(!usrinfo.getId_key().equals(bean.getZ_entering_id())){
                            message(getString(R.string.record_isnot_corrent_people));
                            return;
                        }
                        clickGroupPosition = holder.getGroupPosition();
                        clickChildPosition = holder.getChildPosition();

                        // Modify opens the entry screen for position 1 or 2 in edit mode (openType
                        // 2) and requests a result with code 2.
                        Intent intent = null;
                        if (productionManager.getPositon() == 1) {
                            intent = new Intent(SaleSearchActivity.this, SaleZZNewActivity.class);
                        } else if (productionManager.getPositon() == 2) {
                            intent = new Intent(SaleSearchActivity.this, SaleFZNewActivity.class);
                        }

                        intent.putExtra("submitIntface", "referSale");
                        intent.putExtra("openType", 2);
                        // The item passed to the entry screen is read from childList at the stored
                        // positions, not taken from the bound bean.
                        intent.putExtra(INTENT_KEY_MODIFY_ITEM, (SalePigEntity.SalePigItem) childList.get(clickGroupPosition).get(clickChildPosition));

                        startActivityForResult(intent, 2);
                    }
                });
                // Delete asks for confirmation first, then sends deleteSalePig with the record's
                // id and organisation id, answered with DELETE.
                holder.setOnClickListener(R.id.ll_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(usrinfo==null)
                            return;
                        if (usrinfo.getId_key().equals("907904")) {
                            new SweetAlertDialog(SaleSearchActivity.this, 1)
                                    .setTitleText("访客状态不允许数据操作！")
                                    .show();
                            return;
                        }
                        if(!usrinfo.getId_key().equals(bean.getZ_entering_id())){
                            message(getString(R.string.record_isnot_corrent_people));
                            return;
                        }
                        new SweetAlertDialog(SaleSearchActivity.this)
                                .setTitleText("您确定要删除该条记录吗？")
                                .setConfirmText("确定")
                                .setCancelText("取消")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        clickGroupPosition = holder.getGroupPosition();
                                        clickChildPosition = holder.getChildPosition();

                                        Map<String, String> params = new HashMap<>();
                                        params.put("idks", bean.getId_key());
                                        params.put("z_org_id", bean.getZ_org_id());

                                        presenter.getObject("deleteSalePig", new MyBaseEntity(), params, DELETE);

                                        sDialog.cancel();
                                    }
                                })
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.cancel();
                                    }
                                })
                                .show();

                    }
                });
                // The image thumbnail opens the picture viewer for this record's id key; unlike
                // the other buttons it runs no user checks.
                holder.setOnClickListener(R.id.img_slt, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickGroupPosition = holder.getGroupPosition();
                        clickChildPosition = holder.getChildPosition();
                        Intent intent = new Intent(SaleSearchActivity.this,QueryPicturesActivity.class);
                        intent.putExtra("vou_id",bean.getId_key());
                        startActivity(intent);
                    }
                });
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the func.mDataList image list through gvBeanList when the activity is destroyed.
        gvBeanList.clear();
    }
}
