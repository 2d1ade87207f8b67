/*
 * Renders a list of transfer records as rows grouped by date, and lets the current user submit,
 * withdraw, edit or delete each record through server calls. The constructor's flagType picks
 * three endpoint names and an edit screen class, and some of the text each row shows. Each button
 * click runs a POST on a new thread, then sends a Message to a main-thread Handler with the row
 * index in arg1, and the handler updates the list in place. Grouping uses two values per item:
 * flag 1 marks a group's first row, and sameDateFalg holds the index of that first row.
 */
package com.alrerel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alrerel.activity.CustomProgressDialog;
import com.alrerel.activity.ZZSearchManagerActivity;
import com.alrerel.bean.ProductionManagerEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.dialog.SweetAlertDialog.SweetAlertDialog;
import com.alrerel.method.func;
import com.cynovia.widget.DebugLog;
import com.zhuok.alrerel.R;
import com.zhy.view.MineOperateButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZZTransferAdapter extends ArrayAdapter {
    /**
     * Extra key under which intentActivity passes the selected item to the edit screen.
     */
    public static final String INTENT_KEY_MODIFY_ITEM = "modifyItem";

    /**
     * 0, 1 or 2; any other value leaves the endpoint names and modifyClass null. It also decides
     * whether tv_rec_no is filled (0 only) and whether the last two columns show dorm names (0 and
     * 1) or batch names (2).
     */
    private int flagType = 0;
    private Context context;
    private List<ProductionManagerEntity.ProductionManagerItem> list;
    private LayoutInflater inflater;
    /**
     * One request map shared by every button, cleared and refilled just before each request
     * starts; the worker thread reads it later.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * Read once when the adapter is built, so submit, withdraw and edit check this user, while
     * delete reads the user again at click time.
     */
    private UserInfo usrinfo = func.getUserInfo();
    private CustomProgressDialog dialog;
    /**
     * Replaced on every getView call; worker threads read this field only when their request ends,
     * so the reply goes to the handler created most recently.
     */
    private Handler handler;
    private String modifyClass;
    private String referInt;
    private String unreferInt;
    private String deleteInt;
    /**
     * Row layout inflated by getView; the constructor takes it from its third argument, not from
     * resource.
     */
    private int dateLayoutId;

    /**
     * The list is shared with the caller, not copied, so removals and edits made by the handler
     * show up in the caller's list too.
     */
    public ZZTransferAdapter(Context context, int resource, int sid_key, List list, int flagtype) {
        super(context, resource, list);
        this.context = context;
        this.list = list;
        dateLayoutId = sid_key;
        this.flagType = flagtype;
        inflater = LayoutInflater.from(context);
        if(flagType == 0){
            referInt = "referBoarGroup";
            unreferInt = "unReferBoarGroup";
            deleteInt = "deleteBoarGroup";
            modifyClass = func.CLASS_NAME + "ZZNewRecordActivity";
        }else if(flagType == 1){
            referInt = "referFatGroup";
            unreferInt = "unReferFatGroup";
            deleteInt = "deleteFatGroup";
            modifyClass = func.CLASS_NAME + "FZNewRecordActivity";
        } else if(flagType == 2){
            referInt = "referBatchGroup";
            unreferInt = "unReferBatchGroup";
            deleteInt = "deleteBatchGroup";
            modifyClass = func.CLASS_NAME + "PCNewRecordActivity";
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a new view is inflated and its children looked up only when
        // convertView is null, otherwise the cached ViewCache is reused, so every field below must
        // be set again for each position.
        ViewCache viewCache;
        if (convertView == null) {
            convertView = inflater.inflate(dateLayoutId, null);
            viewCache = new ViewCache();
            viewCache.tv_pro_date = (TextView) convertView.findViewById(R.id.tv_pro_date);
            viewCache.tv_pro_count = (TextView) convertView.findViewById(R.id.tv_pro_count);
            viewCache.tv_rec_no = (TextView) convertView.findViewById(R.id.tv_rec_no);
            viewCache.tv_total_num = (TextView) convertView.findViewById(R.id.tv_total_num);
            viewCache.tv_transfer_process = (TextView) convertView.findViewById(R.id.tv_transfer_process);
            viewCache.tv_out_dorm = (TextView) convertView.findViewById(R.id.tv_out_dorm);
            viewCache.tv_in_dorm = (TextView) convertView.findViewById(R.id.tv_in_dorm);
            viewCache.tv_is_examine = (TextView) convertView.findViewById(R.id.tv_is_examine);
            viewCache.ll_submit = (MineOperateButton) convertView.findViewById(R.id.ll_submit);
            viewCache.ll_unSubmit = (MineOperateButton) convertView.findViewById(R.id.ll_unSubmit);
            viewCache.ll_modify = (MineOperateButton) convertView.findViewById(R.id.ll_modify);
            viewCache.ll_delete = (MineOperateButton) convertView.findViewById(R.id.ll_delete);
            convertView.setTag(viewCache);
        } else {
            viewCache = (ViewCache) convertView.getTag();
        }
        // Built with no Looper argument, so it belongs to the thread calling getView (the UI
        // thread), and handleMessage may touch views and the list. It uses msg.arg1, not the
        // captured position, to find the row.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (dialog != null) {
                    dialog.cancel();
                }
                // Submit reply: null means the request failed, a reply without "true" means the
                // server refused it, and otherwise the row is marked audit_mark 9 locally without
                // reloading.
                if (msg.what == 10) {
                    String resultStr = (String) msg.obj;
                    if (resultStr == null) {
                        Toast.makeText(context, R.string.connect_failed, Toast.LENGTH_LONG).show();
                    } else if (!resultStr.contains("true")) {
                        Toast.makeText(context, R.string.refer_string_failed, Toast.LENGTH_LONG).show();
                    } else {
                        if (resultStr.contains("true")) {
                            DebugLog.out("position" + position);
                            DebugLog.out("position" + msg.arg1);
                            list.get(msg.arg1).setAudit_mark(9);
                            list.get(msg.arg1).setAudit_mark_nm("已提交");
                            notifyDataSetChanged();
                            Toast.makeText(context, R.string.operate_data_success, Toast.LENGTH_LONG).show();
                        }
                    }
                }
                if (msg.what == 11) {
                    String resultStr = (String) msg.obj;
                    if (resultStr == null) {
                        Toast.makeText(context, R.string.connect_failed, Toast.LENGTH_LONG).show();
                    } else if (!resultStr.contains("true")) {
                        Toast.makeText(context, R.string.delete_string_failed, Toast.LENGTH_LONG).show();
                    } else if(resultStr.contains("true")) {
                        // Deleting a group's first row: after removal the next row moves into
                        // index arg1. If it belongs to the same group, it becomes the new first
                        // row and its total is recounted. Example: rows 0(first),1,2 all hold
                        // sameDateFalg 0 and row 3 is first with 3; deleting row 0 shifts row 3's
                        // value to 2, then count(0) sums the old rows 1 and 2.
                        if(list.get(msg.arg1).getFlag() == 1){
                            list.remove(msg.arg1);
                            shiftGroups(msg.arg1);
                            // If the removed head was the last row, or the next row already
                            // heads its own group, there is no row left to promote.
                            if(msg.arg1 < list.size() && list.get(msg.arg1).getFlag() != 1){
                                count(msg.arg1);
                                list.get(msg.arg1).setFlag(1);
                            }
                        }else{
                            // Removal must happen before shiftGroups so that every stored
                            // first-row index above the gap drops by one to match the new
                            // positions.
                            list.remove(msg.arg1);
                            shiftGroups(msg.arg1);
                            // The row just before the deleted one is in the same group, because
                            // the deleted row was not a first row, so its sameDateFalg gives the
                            // index whose total must be recomputed.
                            count(list.get(msg.arg1 - 1).getSameDateFalg());
                        }
                        notifyDataSetChanged();
                    }
                }
                if (msg.what == 12) {
                    String resultStr = (String) msg.obj;
                    if (resultStr == null) {
                        Toast.makeText(context, R.string.connect_failed, Toast.LENGTH_LONG).show();
                    } else if (resultStr.contains("false")) {
                        Toast.makeText(context, R.string.unrefer_string_failed, Toast.LENGTH_LONG).show();
                    } else if (!resultStr.contains("true")) {
                        Toast.makeText(context, "后续流程未反提交,反提交失败", Toast.LENGTH_LONG).show();
                    } else {
                        list.get(msg.arg1).setAudit_mark(0);
                        list.get(msg.arg1).setAudit_mark_nm("未提交");
                        notifyDataSetChanged();
                        Toast.makeText(context, R.string.operate_data_success, Toast.LENGTH_LONG).show();
                    }

                }
            }
        };
        // Only a group's first row shows the date and the group total, so a date group looks like
        // one header followed by plain rows.
        if (list.get(position).getFlag() == 1) {
            viewCache.tv_pro_date.setVisibility(View.VISIBLE);
            viewCache.tv_pro_count.setVisibility(View.VISIBLE);
        } else {
            viewCache.tv_pro_date.setVisibility(View.GONE);
            viewCache.tv_pro_count.setVisibility(View.GONE);
        }
        viewCache.tv_pro_date.setText(list.get(position).getZ_zq_date());
        viewCache.tv_pro_count.setText(list.get(position).getSameDateCount() + "头");
        // For flagType 1 and 2 tv_rec_no is never set here, so it keeps whatever text the layout
        // or a recycled view already holds.
        if (flagType == 0)
            viewCache.tv_rec_no.setText(list.get(position).getZ_one_no_nm());
        viewCache.tv_total_num.setText(String.valueOf(list.get(position).getZ_number()));
        viewCache.tv_transfer_process.setText(list.get(position).getZ_group_flow_nm());
        if (flagType < 2) {
            viewCache.tv_out_dorm.setText(list.get(position).getZ_dorm_zc_nm());
            viewCache.tv_in_dorm.setText(list.get(position).getZ_dorm_zr_nm());
        } else {
            viewCache.tv_out_dorm.setText(list.get(position).getZ_roll_batch_nm());
            viewCache.tv_in_dorm.setText(list.get(position).getZ_rill_batch_nm());
        }
        viewCache.tv_is_examine.setText(list.get(position).getAudit_mark_nm());
        // Audit mark 0 means not submitted: submit, modify and delete are offered. Any other value
        // offers only withdraw. Listeners are attached again on each bind because the views are
        // recycled.
        if (list.get(position).getAudit_mark() == 0) {
            viewCache.tv_is_examine.setTextColor(Color.RED);
            viewCache.ll_unSubmit.setVisibility(View.GONE);
            viewCache.ll_submit.setVisibility(View.VISIBLE);
            viewCache.ll_modify.setVisibility(View.VISIBLE);
            viewCache.ll_delete.setVisibility(View.VISIBLE);
            viewCache.ll_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(usrinfo == null){
                        return;
                    }
                    // This one id_key value is refused with an error dialog before any request is
                    // sent; the same check guards every action button.
                    if(usrinfo.getId_key().equals("907904")){
                        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText("访客状态不允许数据操作！").show();
                        return;
                    }
                    // Only the user whose id equals the record's z_zxr may submit it.
                    if (!usrinfo.getId().equals(list.get(position).getZ_zxr())) {
                        showDialogDiy(context.getString(R.string.record_isnot_corrent_people));
                        return;
                    }
                    dialog = new CustomProgressDialog(context, "正在提交…", R.anim.frame);
                    dialog.show();
                    // Cleared first because the same map may still hold keys from an earlier
                    // request.
                    params.clear();
                    params.put("audit_mark", String.valueOf(9));
                    // The record is keyed by vou_id when flagType is 0 and by id_key otherwise;
                    // the same rule picks the id for delete and withdraw.
                    if (flagType != 0) {
                        params.put("idks", list.get(position).getId_key());
                    } else if (flagType == 0) {
                        params.put("idks", list.get(position).getVou_id());
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String result = func.sendPOSTRequest(referInt, params);
                            Message msg = Message.obtain();
                            msg.what = 10;
                            msg.obj = result;
                            msg.arg1 = position;
                            handler.sendMessage(msg);
                        }
                    }).start();

                }
            });
            viewCache.ll_modify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(usrinfo == null){
                        return;
                    }
                    if(usrinfo.getId_key().equals("907904")){
                        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText("访客状态不允许数据操作！").show();
                        return;
                    }
                    // intentActivity checks ownership and may return without opening anything, but
                    // the static position is set in both cases.
                    intentActivity(position);
                    ZZSearchManagerActivity.position=position;
                }
            });
            viewCache.ll_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(usrinfo == null){
                        return;
                    }
                    if(usrinfo.getId_key().equals("907904")){
                        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText("访客状态不允许数据操作！").show();
                        return;
                    }
                    // A record with z_jz 1 cannot be deleted; withdraw applies the same rule.
                    if (list.get(position).getZ_jz() == 1) {
                        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText("该选项已经结账，不能删除").show();
                        return;
                    }
                    UserInfo usrInfo = func.getUserInfo();
                    // A missing user is compared as an empty string, so the ownership check fails
                    // and shows the dialog.
                    if (!list.get(position).getZ_zxr().equals(usrInfo == null ? "" : usrInfo.getId())) {
                        showDialogDiy(context.getString(R.string.record_isnot_corrent_people));
                        return;
                    }

                    // Nothing is sent until the user confirms; cancelling only closes the dialog.
                    new SweetAlertDialog(context).setTitleText("您确定要删除该条记录吗？")
                            .setConfirmText("确定")
                            .setCancelText("取消")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    params.clear();
                                    if (flagType != 0) {
                                        params.put("id", list.get(position).getId_key());
                                    } else if (flagType == 0) {
                                        params.put("id", list.get(position).getVou_id());
                                    }
                                    sweetAlertDialog.cancel();
                                    dialog = new CustomProgressDialog(context, "正在删除…", R.anim.frame);
                                    dialog.show();
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String result = func.sendPOSTRequest(deleteInt, params);
                                            Message msg = Message.obtain();
                                            msg.what = 11;
                                            msg.obj = result;
                                            msg.arg1 = position;
                                            handler.sendMessage(msg);
                                        }
                                    }).start();
                                }
                            })
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.cancel();
                                }
                            }).show();
                }
            });
        } else {
            // Submitted rows: status text in green, and only the withdraw button is shown.
            viewCache.tv_is_examine.setTextColor(Color.GREEN);
            viewCache.ll_unSubmit.setVisibility(View.VISIBLE);
            viewCache.ll_submit.setVisibility(View.GONE);
            viewCache.ll_modify.setVisibility(View.GONE);
            viewCache.ll_delete.setVisibility(View.GONE);
            viewCache.ll_unSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(usrinfo == null){
                        return;
                    }
                    if(usrinfo.getId_key().equals("907904")){
                        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText("访客状态不允许数据操作！").show();
                        return;
                    }
                    if (list.get(position).getZ_jz() == 1) {
                        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText("该选项已经结账，不能反提交").show();
                        return;
                    }
                    if (!usrinfo.getId().equals(list.get(position).getZ_zxr())) {
                        showDialogDiy(context.getString(R.string.record_isnot_corrent_people));
                        return;
                    }
                    dialog = new CustomProgressDialog(context, "正在反提交…", R.anim.frame);
                    dialog.show();
                    params.clear();
                    // Withdraw sends audit_mark 0 to unreferInt; the reply is handled as what 12,
                    // which resets the row's mark to 0.
                    params.put("audit_mark", String.valueOf(0));
                    if (flagType != 0) {
                        params.put("idks", list.get(position).getId_key());
                    } else if (flagType == 0) {
                        params.put("idks", list.get(position).getVou_id());
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String result = func.sendPOSTRequest(unreferInt, params);
                            Message msg = Message.obtain();
                            msg.what = 12;
                            msg.obj = result;
                            msg.arg1 = position;
                            handler.sendMessage(msg);
                        }
                    }).start();

                }
            });
        }
        return convertView;
    }

    /**
     * Holds each row's child views in the row's tag, so findViewById runs only when a row is first
     * inflated.
     */
    private class ViewCache {
        public TextView tv_pro_date, tv_rec_no, tv_total_num, tv_pro_count, tv_transfer_process, tv_out_dorm, tv_in_dorm, tv_is_examine;
        public MineOperateButton ll_submit, ll_unSubmit, ll_modify, ll_delete;
    }

    /**
     * Opens the edit screen named by modifyClass, found by reflection, in openType 2. It passes
     * the submit endpoint and the item, and starts it with request code 2, so the host Activity
     * gets the result. context must be an Activity.
     */
    public void intentActivity(int position) {
        Intent intent;
        try {
            // Throws NullPointerException if no user was loaded when the adapter was built, since
            // usrinfo is not null-checked here.
            if (!list.get(position).getZ_zxr().equals(usrinfo.getId())) {
                showDialogDiy(context.getString(R.string.record_isnot_corrent_people));
                return;
            }
            Class<?> intentClass = Class.forName(modifyClass);
            intent = new Intent(context, intentClass);
            intent.putExtra("openType", 2);
            intent.putExtra("submitIntface", referInt);
            intent.putExtra(INTENT_KEY_MODIFY_ITEM, list.get(position));
            ((Activity) context).startActivityForResult(intent, 2);


        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Recomputes the total for the group whose first row is at position: it resets that row's
     * count to 0, then adds z_number for each later row whose sameDateFalg equals position.
     * Example: rows 0, 1 and 2 with values "5", "3" and "2" give 10. The sum stops at the first
     * empty z_number, and a non-numeric value throws NumberFormatException.
     */
    private void count(int position) {
        list.get(position).setSameDateCount(0);
        for(int i = position;i < list.size();i++){
            if(list.get(i).getSameDateFalg() == position){
                if(TextUtils.isEmpty(list.get(i).getZ_number())){
                    break;
                }
                list.get(position).setSameDateCount(list.get(position).getSameDateCount() + Integer.parseInt(list.get(i).getZ_number()));
            }
        }
    }

    /**
     * Run after removing index removed: each stored first-row index greater than it drops by one.
     * An index equal to removed is left as it is, because the row that moves into that slot is
     * promoted there.
     */
    private void shiftGroups(int removed) {
        for (ProductionManagerEntity.ProductionManagerItem item : list) {
            if (item.getSameDateFalg() > removed) {
                item.setSameDateFalg(item.getSameDateFalg() - 1);
            }
        }
    }

    /**
     * Shows msg as an error alert; used for the ownership checks.
     */
    protected void showDialogDiy(String msg) {
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText(msg).show();

    }


}
