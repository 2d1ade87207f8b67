/*
 * Lists records as rows with label-plus-value texts and per-row submit, unsubmit, modify and
 * delete buttons. getView binds a cached BaseHolder, tags each button with the row position and
 * sets button visibility from the record's audit mark. A click passes the CanNotChange check and
 * an operator-id match, then opens the edit activity or calls run. run sends the request on a
 * worker thread and hands the reply to the Handler built in recieve. handlerReturn updates or
 * removes the list entry and refreshes the rows.
 */
package com.alrerel.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alrerel.activity.CustomProgressDialog;
import com.alrerel.bean.UnNormalRecordEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.dialog.SweetAlertDialog.SweetAlertDialog;
import com.alrerel.method.func;
import com.utils.dialog.CustomDialogUtils;
import com.zhuok.alrerel.R;
import com.zhy.view.MineOperateButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnNormalRecordAdapter extends BaseAdapter implements View.OnClickListener {
    private final Context context;
    /**
     * Held by reference from the constructor; successful replies remove entries from it or
     * overwrite their audit mark and mark name in place.
     */
    private List<UnNormalRecordEntity.InfoBean> list;
    public static final String INTENT_KEY_MODIFY_ITEM = "farmer_key";
    private final LayoutInflater inflater;
    private final SparseArray<View> views;
    private final int dateLayoutId;
    /**
     * Progress dialog created by each run call and cancelled when the handler receives a reply.
     */
    private CustomProgressDialog dialog;
    /**
     * Rebuilt on each getView; run's background thread posts its Message to the instance current
     * at send time.
     */
    private Handler handler;
    /**
     * Completed by the constructor into the full name of the edit activity, which intentActivity
     * loads by reflection.
     */
    private String modifyClass = func.CLASS_NAME;
    /**
     * One map reused by every run call: it is cleared, then refilled with idks and, except for
     * delete, audit_mark.
     */
    private Map<String, String> params = new HashMap<>();

    /**
     * Only dateLayoutId is used for inflating rows; the list is kept as the same object the caller
     * owns.
     */
    public UnNormalRecordAdapter(Context context, int barLayoutId, int dateLayoutId, List list) {
        this.modifyClass += "UnNormalNewRecordActivity";
        this.context = context;
        this.list = list;
        this.views = new SparseArray<>();
        this.dateLayoutId = dateLayoutId;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
    public
    @NonNull
    View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        BaseHolder holder;
        if (convertView == null) {
            // First use of this row view: find each child once and attach the holder as the view
            // tag for later reuse.
            convertView = inflater.inflate(dateLayoutId, null);
            holder = new BaseHolder();
            holder.tv_pig_factory = (TextView) convertView.findViewById(R.id.tv_pig_factory);
            holder.tv_unnormal_date = (TextView) convertView.findViewById(R.id.tv_unnormal_date);
            holder.tv_individual_number = (TextView) convertView.findViewById(R.id.tv_individual_number);
            holder.tv_row_bar = (TextView) convertView.findViewById(R.id.tv_row_bar);
            holder.tv_unnormal_type = (TextView) convertView.findViewById(R.id.tv_unnormal_type);
            holder.tv_pig_type = (TextView) convertView.findViewById(R.id.tv_pig_type);
            holder.tv_pig_num = (TextView) convertView.findViewById(R.id.tv_pig_num);
            holder.tv_czr = (TextView) convertView.findViewById(R.id.tv_czr);
            holder.ll_submit = (MineOperateButton) convertView.findViewById(R.id.ll_submit);
            holder.ll_unSubmit = (MineOperateButton) convertView.findViewById(R.id.ll_unSubmit);
            holder.ll_modify = (MineOperateButton) convertView.findViewById(R.id.ll_modify);
            holder.ll_delete = (MineOperateButton) convertView.findViewById(R.id.ll_delete);
            convertView.setTag(holder);
        } else {
            holder = (BaseHolder) convertView.getTag();
        }
        UnNormalRecordEntity.InfoBean entity = list.get(position);

        // Recycled views may carry an older position, so every bind resets the listener and the
        // position tag that onClick relies on.
        setClick(holder.ll_submit, position);
        setClick(holder.ll_unSubmit, position);
        setClick(holder.ll_modify, position);
        setClick(holder.ll_delete, position);
        // Resource label plus the entity value; nulls render as an empty string after the label.
        holder.tv_pig_factory.setText(context.getString(R.string.pig_factory) + (entity.getZ_org_nm() == null ? "" : entity.getZ_org_nm()));
        holder.tv_unnormal_date.setText(context.getString(R.string.unnoarmal_date) + (entity.getZ_date() == null ? "" : entity.getZ_date()));
        holder.tv_individual_number.setText(context.getString(R.string.oddnum) + (entity.getZ_no() == null ? "" : entity.getZ_no()));
        holder.tv_row_bar.setText(context.getString(R.string.row_bar) + (entity.getZ_dorm_nm() == null ? "" : entity.getZ_dorm_nm()));
        holder.tv_unnormal_type.setText(context.getString(R.string.unnormal_type) + (entity.getZ_state_nm() == null ? "" : entity.getZ_state_nm()));
        holder.tv_pig_type.setText(context.getString(R.string.pig_type) + (entity.getZ_type_nm() == null ? "" : entity.getZ_type_nm()));
        holder.tv_pig_num.setText(context.getString(R.string.totalnumber) + (entity.getZ_number() == null ? "" : entity.getZ_number()));
        holder.tv_czr.setText(context.getString(R.string.czr) + (entity.getZ_opt_nm() == null ? "" : entity.getZ_opt_nm()));


        // Logs the raw audit mark of each bound record at error level under the tag "llpppp".
        Log.e("llpppp", "getView: " + entity.getAudit_mark());
        // Null is read as "0"; "0" shows submit, modify and delete, and for example "9" shows only
        // unsubmit. Text that is not an integer throws NumberFormatException.
        int anInt = Integer.valueOf(entity.getAudit_mark() == null ? "0" : entity.getAudit_mark());
        isSubmit(holder, anInt);
        // Called from getView on the UI thread, so the new handler runs its messages on that
        // thread.
        recieve();
        return convertView;
    }

    /**
     * Points the button's clicks at onClick and stores the row position as its tag.
     */
    private void setClick(MineOperateButton ll_submit, int position) {
        ll_submit.setOnClickListener(this);
        ll_submit.setTag(position);
    }

    /**
     * Holds the row's child views so a recycled row rebinds without lookups; several fields are
     * never assigned in getView and stay null.
     */
    class BaseHolder {
        public TextView tv_pig_factory;
        public TextView tv_unnormal_date;
        public TextView tv_czr;
        public TextView tv_individual_number;
        public TextView tv_row_bar;
        public TextView tv_fetal_times;
        public TextView tv_back_fat;
        public TextView tv_test_days;
        public TextView tv_test_fat_stage;
        public TextView tv_unnormal_type;
        public TextView tv_pig_type;
        public TextView tv_pig_num;
        public MineOperateButton ll_submit;
        public MineOperateButton ll_unSubmit;
        public MineOperateButton ll_modify;
        public MineOperateButton ll_delete;

    }

    /**
     * Unsubmit shows only for a nonzero mark; submit, modify and delete show only for mark 0.
     */
    private void isSubmit(BaseHolder holder, int type) {
        holder.ll_unSubmit.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        holder.ll_submit.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        holder.ll_modify.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        holder.ll_delete.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("HandlerLeak")
    private void recieve() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Whatever the outcome, the loading dialog is dismissed before the reply is
                // inspected.
                if (dialog != null) dialog.cancel();
                String str = (String) msg.obj;

                // No response body: show the connection failure toast and leave the list
                // unchanged.
                if (str == null) {
                    Toast.makeText(context, R.string.connect_failed, Toast.LENGTH_LONG).show();
                } else {
                    // 10 and 12 both come from referAbnormal and set mark 9 or 0; 11 comes from
                    // deleteAbnormal and passes -1 to remove the entry.
                    if (msg.what == 10) {
                        handlerReturn(msg, R.string.refer_string_failed, "已提交", 9);
                    } else if (msg.what == 12) {
                        handlerReturn(msg, R.string.unrefer_string_failed, "未提交", 0);
                    } else if (msg.what == 11) {
                        handlerReturn(msg, R.string.delete_string_failed, "删除", -1);
                    }
                }
            }
        };
    }

    /**
     * Success is detected by the reply containing "true". On failure, the resource id picks the
     * toast. On success, -1 deletes the entry at arg1; otherwise the new mark and its name are
     * written to it, then the rows rebind and a success toast shows.
     */
    private void handlerReturn(Message msg, int id, String audit_mark_nm, int audit_mark) {
        String str = (String) msg.obj;
        if (!str.contains("true")) {
            Toast.makeText(context, id, Toast.LENGTH_LONG).show();
        } else {
            if (str.contains("true")) {
                // arg1 holds the row position taken from the clicked button's tag.
                if (audit_mark == -1) list.remove(msg.arg1);
                else {
                    list.get(msg.arg1).setAudit_mark("" + audit_mark);
                    list.get(msg.arg1).setAudit_mark_nm(audit_mark_nm);
                }
                // Rebinding reapplies isSubmit, so for example a successful unsubmit with mark 0
                // brings back submit, modify and delete.
                notifyDataSetChanged();
                Toast.makeText(context, R.string.operate_data_success, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        // Row position set by setClick when this row was last bound.
        final Integer tag = (Integer) view.getTag();
        String z_jz = list.get(tag).getZ_jz();
        // A false result from CanNotChange ends the click with no action.
        if (!CustomDialogUtils.getInstance().CanNotChange(z_jz, context)) return;
        UserInfo userInfo = func.getUserInfo();
        // The record's operator id must match the current user's id as strings. A missing user is
        // compared as an empty string, and on mismatch a dialog shows and the click ends.
        if (!String.valueOf(list.get(tag).getZ_opt_id()).equals(userInfo == null ? "" : userInfo.getId())) {
            CustomDialogUtils.getInstance().showDialogDiy(context);
            return;
        }
        // Modify opens the edit screen only after the lock and owner checks above have passed.
        if (vid == R.id.ll_modify) {
            intentActivity(tag);
        } else if (vid == R.id.ll_submit) {
            // Same path for submit and unsubmit; what 10 sends mark 9, and what 12 sends mark 0.
            run("AppAbnormalController/referAbnormal", tag, 10, "正在提交…", 9);
        } else if (vid == R.id.ll_unSubmit) {
            run("AppAbnormalController/referAbnormal", tag, 12, "正在反提交…", 0);
        } else if (vid == R.id.ll_delete) {
            // Deleting needs confirmation; confirm cancels the dialog and calls run with -1, and
            // cancel just closes it.
            new SweetAlertDialog(context)
                    .setTitleText("您确定要删除该条记录吗？")
                    .setConfirmText("确定")
                    .setCancelText("取消")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.cancel();
                            run("AppAbnormalController/deleteAbnormal", tag, 11, "正在删除…", -1);
                        }
                    })
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.cancel();
                        }
                    }).show();
        }
    }

    /**
     * Resolves modifyClass by reflection and starts it for result with request code 2, passing
     * openType 2 and the selected record under INTENT_KEY_MODIFY_ITEM. The cast needs the context
     * to be an Activity. ClassNotFoundException is only printed.
     */
    public void intentActivity(int position) {
        Class modifyClazz;
        try {
            modifyClazz = Class.forName(modifyClass);
            Intent intent = new Intent(context, modifyClazz);
            intent.putExtra("openType", 2);
            intent.putExtra(INTENT_KEY_MODIFY_ITEM, list.get(position));
            ((Activity) context).startActivityForResult(intent, 2);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds params from the record at tag, shows the loading dialog, then posts the request on a
     * new thread. The reply, the what code and the position in arg1 go back to handler.
     */
    private void run(String path, Integer tag, int what, String loadingString, int audit_mark) {
        params.clear();
        // -1 marks a delete, which sends idks only.
        if (audit_mark != -1) params.put("audit_mark", String.valueOf(audit_mark));
        params.put("idks", "" + list.get(tag).getId_key());

        dialog = new CustomProgressDialog(context, loadingString, R.anim.frame);
        dialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking call kept off the UI thread; a null result reaches handleMessage as the
                // connection failure case.
                String str = func.sendPOSTRequest(path, params);
                Message msg = Message.obtain();
                msg.what = what;
                msg.obj = str;
                msg.arg1 = tag;
                handler.sendMessage(msg);
            }
        }).start();
    }
}
