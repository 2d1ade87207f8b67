/*
 * Shows a date-grouped list of transfer records, where each row carries buttons to submit,
 * unsubmit, edit or delete its record, and a second submit that also opens a sale screen. Rows
 * whose flag is 1 act as date headers and display the head total for their group. Each button
 * checks the current user, shows a progress dialog and posts to a server endpoint on a background
 * thread. The reply comes back as a Message whose what code names the action and whose arg1 holds
 * the row position. The handler then edits the shared list in place and refreshes the view.
 * getView must run before any click, because it creates the handler and loads the user that the
 * listeners read.
 */
package com.alrerel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alrerel.activity.CustomProgressDialog;
import com.alrerel.activity.QueryPicturesActivity;
import com.alrerel.activity.SaleFZNewActivity;
import com.alrerel.activity.TTRecordSearchActivity;
import com.alrerel.bean.TTRecordEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.dialog.SweetAlertDialog.SweetAlertDialog;
import com.alrerel.method.func;
import com.zhuok.alrerel.R;
import com.zhy.view.MineOperateButton;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The flagType fixed at construction decides which record fields are shown, which three endpoints
 * are called and which edit screen opens.
 */
public class TTRecordAdapter extends ArrayAdapter {
    public static final String INTENT_KEY_MODIFY_ITEM = "modifyItem";
    /**
     * Shared by every submit, unsubmit and delete. Each action clears it and refills it just
     * before starting its thread.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * Holds the progress dialog of the most recent action; the handler cancels it as soon as any
     * reply arrives.
     */
    private CustomProgressDialog dialog;
    private LayoutInflater inflater;
    private List<TTRecordEntity.TTRecordItem> list;//数据集合
    private Context context;
    private int dateLayoutId;
    private int flagType = 0;//0：转种 1：转肥 2：转批次
    /**
     * Endpoint names passed to func.sendPOSTRequest. referInt is also forwarded to the edit screen
     * as its submit interface.
     */
    private String referInt;
    private String unreferInt;
    private String deleteInt;
    /**
     * A fully qualified activity class name, resolved by reflection in intentActivity.
     */
    private String modifyClass;
    /**
     * Reloaded on every getView. Click listeners read this field at click time, so they use the
     * user from the latest bind.
     */
    private UserInfo userInfo;
    /**
     * Replaced on every getView. Background threads read the field when they finish, so a reply
     * reaches the newest instance. This works because every instance behaves the same and takes
     * the row from arg1, not from a captured position.
     */
    private Handler handler;

    @Override
    public int getCount() {
        // Reads the list given to the constructor, which is the same list the handler removes rows
        // from, so removals change the count at once.
        return this.list.size();
    }

    @Override
    public Object getItem(int index) {
        return this.list.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The position is used as the id, so ids shift after a row is removed.
        return index;
    }

    /**
     * flagType 0, 1 and 2 each pick an endpoint triple and an edit class; any other value leaves
     * those fields null.
     */
    public TTRecordAdapter(Context context, int layoutId, int dateLayoutId, List list, int flagType) {
        super(context, layoutId, list);
        this.context = context;
        this.list = list;
        this.dateLayoutId = dateLayoutId;
        this.flagType = flagType;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (flagType == 0) {//选择转种
            referInt = "referBoarElimi";
            unreferInt = "unReferBoarElimi";
            deleteInt = "deleteBoarElimi";
            modifyClass = func.CLASS_NAME + "TTZZNewRecordActivity";
        } else if (flagType == 1) {//选择转肥
            referInt = "referFatElimi";
            unreferInt = "unReferFatElimi";
            deleteInt = "deleteFatElimi";
            modifyClass = func.CLASS_NAME + "TTFZNewRecordActivity";
        } else if (flagType == 2) {//选择转批次
            referInt = "referBatchElimi";
            unreferInt = "unReferBatchElimi";
            deleteInt = "deleteBatchElimi";
            modifyClass = func.CLASS_NAME + "TTPCNewRecordActivity";
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewCache viewCache;
        // View holder pattern: child views are looked up once per inflated row and kept in the tag
        // for recycled rows.
        if (convertView == null) {
            convertView = inflater.inflate(dateLayoutId, null);
            viewCache = new ViewCache();
            viewCache.tv_pro_date = convertView.findViewById(R.id.tv_pro_date);
            viewCache.tv_pro_count = convertView.findViewById(R.id.tv_pro_count);
            viewCache.tv_rec_no = (TextView) convertView.findViewById(R.id.tv_rec_no);
            viewCache.tv_total_num = (TextView) convertView.findViewById(R.id.tv_total_num);
            viewCache.tv_transfer_process = (TextView) convertView.findViewById(R.id.tv_transfer_process);
            viewCache.tv_out_dorm = (TextView) convertView.findViewById(R.id.tv_out_dorm);
            viewCache.tv_in_dorm = (TextView) convertView.findViewById(R.id.tv_in_dorm);
            viewCache.tv_is_examine = (TextView) convertView.findViewById(R.id.tv_is_examine);
            viewCache.iv_pic = (ImageButton) convertView.findViewById(R.id.iv_pic);
            viewCache.ll_submit_sale = convertView.findViewById(R.id.ll_submit_sale);
            viewCache.ll_submit = convertView.findViewById(R.id.ll_submit);
            viewCache.ll_unSubmit = convertView.findViewById(R.id.ll_unSubmit);
            viewCache.ll_modify = convertView.findViewById(R.id.ll_modify);
            viewCache.ll_delete = convertView.findViewById(R.id.ll_delete);
            convertView.setTag(viewCache);
        } else {
            viewCache = (ViewCache) convertView.getTag();
        }
        // Built on the thread calling getView, the UI thread, so handleMessage runs there and may
        // change the list and views.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                // Runs before the reply is checked, so the progress dialog closes on failure too.
                if (dialog != null)
                    dialog.cancel();
                // A null result is treated as a connection failure, and a string without "true" as
                // a server refusal.
                if (msg.what == 10) {//提交
                    String result = (String) msg.obj;
                    if (result == null) {
                        Toast.makeText(context, R.string.connect_failed, Toast.LENGTH_LONG).show();
                    } else if (!result.contains("true")) {
                        Toast.makeText(context, R.string.refer_string_failed, Toast.LENGTH_LONG).show();
                    } else if (result.contains("true")) {
                        // Flips the status locally to 9 instead of reloading. notifyDataSetChanged
                        // rebinds the row, which then shows only the unsubmit button.
                        list.get(msg.arg1).setAudit_mark(9);
                        list.get(msg.arg1).setAudit_mark_nm("已提交");
                        notifyDataSetChanged();
                        Toast.makeText(context, R.string.operate_data_success, Toast.LENGTH_LONG).show();
                    }
                } else if (msg.what == 11) {//删除
                    String result = (String) msg.obj;
                    if (result == null) {
                        Toast.makeText(context, R.string.connect_failed, Toast.LENGTH_LONG).show();
                    } else if (!result.contains("true")) {
                        Toast.makeText(context, R.string.delete_string_failed, Toast.LENGTH_LONG).show();
                    } else if (result.contains("true")) {
                        // Example: rows 0 (header, group A, 2 head), 1 (A, 3) and 2 (header, B).
                        // Deleting row 0 moves row 1 to index 0. count(0) gives 3 and the row
                        // becomes the header.
                        if (list.get(msg.arg1).getFlag() == 1) {//如果选中项是标题
                            list.remove(msg.arg1);//删除选中项
                            // If the removed header was the last row, there is no following row to
                            // promote.
                            if (msg.arg1 < list.size()) {
                                count(msg.arg1);//计算该项头数
                                // count reads only the group value, not the flag, so it may run
                                // before the flag is set.
                                list.get(msg.arg1).setFlag(1);//下一个置为标题
                            }
                        } else {
                            list.remove(msg.arg1);//删除选中项
                            // A removed non-header row always had a row before it, so msg.arg1 - 1
                            // is valid; the nearest header at or before that row has its total
                            // recomputed.
                            int head = msg.arg1 - 1;
                            while (list.get(head).getFlag() != 1) head--;
                            count(head);//重新计算所在日期标题项的头数
                        }
                        // Runs after both removal branches, so the list redraws with updated
                        // totals and shifted positions.
                        notifyDataSetChanged();
                    }
                } else if (msg.what == 12) {//反提交
                    String result = (String) msg.obj;
                    if (result == null) {
                        Toast.makeText(context, R.string.connect_failed, Toast.LENGTH_LONG).show();
                    } else if (result.contains("false")) {
                        Toast.makeText(context, R.string.unrefer_string_failed, Toast.LENGTH_LONG).show();
                    } else if (!result.contains("true")) {
                        Toast.makeText(context, "后续流程未反提交,反提交失败", Toast.LENGTH_LONG).show();
                    } else {
                        // Back to 0, the unsubmitted state, so rebinding shows submit, edit and
                        // delete again.
                        list.get(msg.arg1).setAudit_mark(0);
                        list.get(msg.arg1).setAudit_mark_nm("未提交");
                        notifyDataSetChanged();
                        Toast.makeText(context, R.string.operate_data_success, Toast.LENGTH_LONG).show();
                    }
                } else if (msg.what == 720) {//同时提交销售分栏
                    String result = (String) msg.obj;
                    if (result == null) {
                        Toast.makeText(context, R.string.connect_failed, Toast.LENGTH_LONG).show();
                    } else if (!result.contains("true")) {
                        Toast.makeText(context, R.string.refer_string_failed, Toast.LENGTH_LONG).show();
                    } else if (result.contains("true")) {
                        list.get(msg.arg1).setAudit_mark(9);//该没有提交变成已提交
                        list.get(msg.arg1).setAudit_mark_nm("已提交");
                        notifyDataSetChanged();
                        Intent intent = new Intent(context, SaleFZNewActivity.class);
                        // The cast assumes the item is Serializable. openType 1 and the
                        // "referSale" interface name travel as extras with it.
                        intent.putExtra("fromTTFZItem", (Serializable) list.get(msg.arg1));
                        intent.putExtra("openType", 1);
                        intent.putExtra("submitIntface", "referSale");
                        context.startActivity(intent);
                    }
                }
            }
        };
        // Header rows show the date and head total. Other rows hide them, so the values set below
        // show only on headers.
        if (list.get(position).getFlag() == 1) {//标题项
            viewCache.tv_pro_date.setVisibility(View.VISIBLE);
            viewCache.tv_pro_count.setVisibility(View.VISIBLE);
        } else {//普通项
            viewCache.tv_pro_date.setVisibility(View.GONE);
            viewCache.tv_pro_count.setVisibility(View.GONE);
        }
        viewCache.tv_pro_count.setText(list.get(position).getSameDateCount() + "头");
        viewCache.tv_pro_date.setText(list.get(position).getZ_die_date());
        // With flagType 1 the record number is never set and keeps the layout text. flagType is
        // fixed per adapter, so recycled rows never carry a number from another kind.
        if (flagType == 0) {
            viewCache.tv_rec_no.setText(list.get(position).getZ_one_no_nm());
        } else if (flagType == 2) {
            viewCache.tv_rec_no.setText((list.get(position).getZ_batch_nm()));
        }
        if (flagType != 0) {
            viewCache.tv_total_num.setText(String.valueOf(list.get(position).getZ_number()));
        }
        if (flagType == 0) {
            viewCache.tv_transfer_process.setText(list.get(position).getZ_disuse_type_nm());
        } else {
            viewCache.tv_transfer_process.setText(list.get(position).getDisuse_type_nm());
        }
        viewCache.tv_out_dorm.setText(list.get(position).getZ_dorm_nm());
        // The destination dorm is filled only for batch transfers.
        if (flagType == 2) {
            viewCache.tv_in_dorm.setText(list.get(position).getZ_zr_dorm_nm());
        }
        viewCache.tv_is_examine.setText(list.get(position).getAudit_mark_nm());
        // The listener is replaced on each bind, so a recycled view opens the photos of the row it
        // now shows.
        viewCache.iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), QueryPicturesActivity.class);
                intent.putExtra("vou_id", list.get(position).getVou_id());
                getContext().startActivity(intent);
            }
        });
        // Loaded on each bind and read by the listeners below when they are clicked.
        userInfo = func.getUserInfo();
        // Only audit_mark 0 counts as unsubmitted; any other value, such as the 9 set on submit,
        // takes the submitted branch.
        if (list.get(position).getAudit_mark() == 0) {//未提交
            viewCache.tv_is_examine.setTextColor(Color.RED);//未提交显示红色字
            viewCache.ll_unSubmit.setVisibility(View.GONE);//隐藏反提交图标
            if ("2".equals(list.get(position).getZ_disuse_way())) {//如果转种方式是销售转种
                viewCache.ll_submit_sale.setVisibility(View.VISIBLE);
            } else {
                viewCache.ll_submit_sale.setVisibility(View.GONE);
            }
            viewCache.ll_submit.setVisibility(View.VISIBLE);//显示操作图标
            viewCache.ll_modify.setVisibility(View.VISIBLE);
            viewCache.ll_delete.setVisibility(View.VISIBLE);
            // Attached even when the button is hidden, so it only matters for rows whose disposal
            // way is "2".
            viewCache.ll_submit_sale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in this order: no user aborts silently, then the fixed id key
                    // gets the visitor-state error dialog, then the owner check runs.
                    if (userInfo == null) return;
                    if (userInfo.getId_key().equals("907904")) {
                        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText("访客状态不允许数据操作！").show();
                        return;
                    }
                    // The numeric owner is turned into a string and compared with the user id. A
                    // mismatch shows an error and sends nothing.
                    int currentPeople = list.get(position).getZ_zxr();
                    if (!String.valueOf(currentPeople).equals(userInfo == null ? "" : userInfo.getId())) {//不是同一个人不能操作
                        showDialogDiy(context.getString(R.string.record_isnot_corrent_people));
                        return;
                    }
                    // The dialog is shown before the thread starts, and the handler closes it.
                    dialog = new CustomProgressDialog(context, "正在提交…", R.anim.frame);
                    dialog.show();
                    params.clear();
                    params.put("audit_mark", String.valueOf(9));
                    params.put("idks", list.get(position).getVou_id());
                    // The POST runs off the UI thread. arg1 carries the position so the handler
                    // knows which row to update.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String result = func.sendPOSTRequest(referInt, params);
                            Message msg = Message.obtain();
                            // Code 720 makes the handler also open the sale screen on success.
                            // Apart from that code, this matches the plain submit below.
                            msg.what = 720;
                            msg.obj = result;
                            msg.arg1 = position;
                            handler.sendMessage(msg);
                        }
                    }).start();
                }
            });
            viewCache.ll_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (userInfo == null) return;
                    if (userInfo.getId_key().equals("907904")) {
                        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText("访客状态不允许数据操作！").show();
                        return;
                    }
                    int currentPeople = list.get(position).getZ_zxr();
                    if (!String.valueOf(currentPeople).equals(userInfo == null ? "" : userInfo.getId())) {//不是同一个人不能操作
                        showDialogDiy(context.getString(R.string.record_isnot_corrent_people));
                        return;
                    }
                    dialog = new CustomProgressDialog(context, "正在提交…", R.anim.frame);
                    dialog.show();
                    params.clear();
                    params.put("audit_mark", String.valueOf(9));
                    params.put("idks", list.get(position).getVou_id());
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
            // Edit checks only the visitor id here; intentActivity performs the owner check.
            viewCache.ll_modify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userIdKey = userInfo == null ? "" : userInfo.getId_key();
                    if ("907904".equals(userIdKey)) {
                        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText("访客状态不允许数据操作！").show();
                        return;
                    }
                    intentActivity(position);
                    // Stores the clicked position in a static field of the search activity after
                    // the launch attempt.
                    TTRecordSearchActivity.position = position;
                }
            });
            viewCache.ll_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userIdKey = userInfo == null ? "" : userInfo.getId_key();
                    if ("907904".equals(userIdKey)) {
                        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText("访客状态不允许数据操作！").show();
                        return;
                    }
                    // The closed-account check comes before the owner check, so a closed record
                    // reports that first.
                    if (list.get(position).getZ_jz() == 1) {//该选项是否已结账（0：否 1：是）
                        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText("该选项已经结账，不能删除").show();
                        return;
                    }
                    int currentPeople = list.get(position).getZ_zxr();
                    if (!String.valueOf(currentPeople).equals(userInfo == null ? "" : userInfo.getId())) {//不是同一个人不能操作
                        showDialogDiy(context.getString(R.string.record_isnot_corrent_people));
                        return;
                    }
                    // The delete request starts only after the user confirms; cancel just closes
                    // the dialog.
                    new SweetAlertDialog(context)
                            .setTitleText("您确定要删除该条记录吗？")
                            .setConfirmText("确定")
                            .setCancelText("取消")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.cancel();
                                    params.clear();
                                    // Delete sends the record id under "id", while submit and
                                    // unsubmit use "idks".
                                    params.put("id", list.get(position).getVou_id());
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
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.cancel();
                                }
                            })
                            .show();
                }
            });
        } else {
            // Submitted rows offer only unsubmit. Closed records and records owned by another user
            // are refused in the listener.
            viewCache.tv_is_examine.setTextColor(Color.GREEN);//已提交显示绿色字
            viewCache.ll_unSubmit.setVisibility(View.VISIBLE);//显示反提交图标
            viewCache.ll_unSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userIdKey = userInfo == null ? "" : userInfo.getId_key();
                    if ("907904".equals(userIdKey)) {
                        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText("访客状态不允许数据操作！").show();
                        return;
                    }
                    if (list.get(position).getZ_jz() == 1) {//该选项是否已结账（0：否 1：是）
                        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText("该选项已经结账，不能反提交").show();
                        return;
                    }
                    int currentPeople = list.get(position).getZ_zxr();
                    if (!String.valueOf(currentPeople).equals(userInfo == null ? "" : userInfo.getId())) {//不是同一个人不能操作
                        showDialogDiy(context.getString(R.string.record_isnot_corrent_people));
                        return;
                    }
                    dialog = new CustomProgressDialog(context, "正在反提交…", R.anim.frame);
                    dialog.show();
                    params.clear();
                    // Unsubmit posts audit_mark 0 to the unsubmit endpoint, and the handler
                    // restores the unsubmitted state on success.
                    params.put("audit_mark", String.valueOf(0));
                    params.put("idks", list.get(position).getVou_id());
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
            // Hidden explicitly, because a recycled view may come from an unsubmitted row where
            // these were visible.
            viewCache.ll_submit.setVisibility(View.GONE);
            viewCache.ll_modify.setVisibility(View.GONE);
            viewCache.ll_delete.setVisibility(View.GONE);
            viewCache.ll_submit_sale.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Opens the edit screen chosen by flagType for the record at position, but only for the
     * record's owner.
     */
    public void intentActivity(int position) {
        try {
            UserInfo userInfo = func.getUserInfo();
            int currentPeople = list.get(position).getZ_zxr();
            if (!String.valueOf(currentPeople).equals(userInfo == null ? "" : userInfo.getId())) {//不是同一个人不能操作
                showDialogDiy(context.getString(R.string.record_isnot_corrent_people));
                return;
            }
            // A ClassNotFoundException is caught and printed, and nothing opens.
            Class mClass = Class.forName(modifyClass);
            Intent it = new Intent(context, mClass);
            it.putExtra("openType", 2);//修改编辑
            it.putExtra("submitIntface", referInt);//接口
            // openType 2 marks editing. The launch uses request code 2 through
            // startActivityForResult, so the context must be an Activity.
            it.putExtra(INTENT_KEY_MODIFY_ITEM, list.get(position));
            ((Activity) context).startActivityForResult(it, 2);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the child views of one row so they are looked up only when the row is first inflated.
     */
    private class ViewCache {
        public TextView tv_pro_date;//日期

        public TextView tv_pro_count;//同日头数

        public TextView tv_rec_no;//记录编号
        public TextView tv_total_num;//头数
        public TextView tv_transfer_process;//转种进程
        public TextView tv_out_dorm;//转出舍
        public TextView tv_in_dorm;//转入舍
        public TextView tv_is_examine;//是否提交
        public ImageButton iv_pic;//查看图片

        public LinearLayout ll_submit_sale;//同时提交销售分栏
        public MineOperateButton ll_submit;//提交
        public MineOperateButton ll_modify;//修改
        public MineOperateButton ll_unSubmit;//反提交
        public MineOperateButton ll_delete;//删除
    }

    /**
     * Recomputes the head total of the header at flagPosition. It sums z_number over the
     * consecutive rows whose same-date value equals the header's own same-date value and stops at
     * the first row that differs. Example: header 3 with rows 3, 4 and 5 holding 2, 1 and 4 gives 7.
     */
    private void count(int flagPosition) {
        // The total is reset first, and the loop starts at the header itself, so the header's own
        // head count is included.
        list.get(flagPosition).setSameDateCount(0);
        int groupFlag = list.get(flagPosition).getSameDateFalg();
        for (int j = flagPosition; j < list.size(); j++) {
            // Scanning stops at the first row from another group; rows after it are not counted
            // even if they share the value.
            if (list.get(j).getSameDateFalg() != groupFlag) break;
            // z_number is parsed from a string, so a non-numeric value throws
            // NumberFormatException.
            list.get(flagPosition).setSameDateCount(list.get(flagPosition).getSameDateCount() + Integer.parseInt(list.get(j).getZ_number()));
        }
    }

    /**
     * Shows message as the title of an error-type dialog; used for the owner mismatch.
     */
    protected void showDialogDiy(String message) {
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText(message).show();
    }
}
