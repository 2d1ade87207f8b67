/*
 * Lists farmer development records and lets the user submit, withdraw, edit or delete each one.
 * The four buttons of every row share this adapter as click listener and carry the row position as
 * tag. onClick rejects the test account, then either opens the edit screen or, for delete after a
 * confirmation, posts to the server on a new thread while a progress dialog shows. The reply goes
 * to a Handler made in the constructor, which closes the dialog and, on success, updates the row's
 * audit mark or removes the row; the list passed in is changed in place.
 */
package com.alrerel.adapter.farmermanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alrerel.activity.CustomProgressDialog;
import com.alrerel.bean.FarmerDevelopmentEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.dialog.SweetAlertDialog.SweetAlertDialog;
import com.alrerel.method.func;
import com.zhuok.alrerel.R;
import com.zhy.view.MineOperateButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 养户开发列表：每行显示养户信息与审核状态，未提交的可提交、修改、删除，已提交的可反提交。
 * 按钮的tag为行号，一个点击监听处理全部按钮。
 */
public class FarmerDevelopSearchAdapter extends BaseAdapter implements View.OnClickListener {

    public static final String INTENT_KEY_MODIFY_ITEM = "farmer_key";
    /**
     * These codes only tell the handler which kind of reply it receives; they just need to differ
     * from each other.
     */
    private static final int WHAT_SUBMIT = 10;
    private static final int WHAT_DELETE = 11;
    private static final int WHAT_UNSUBMIT = 12;

    private final Context context;
    private final LayoutInflater inflater;
    private final int layoutId;
    private List<FarmerDevelopmentEntity.InfoBean> list;
    /**
     * Holds only the most recently shown dialog; every reply cancels whichever one is held here.
     */
    private CustomProgressDialog dialog;
    private Handler handler;
    /**
     * The edit screen is looked up by name at click time, built from func.CLASS_NAME and the
     * relative class name.
     */
    private String modifyClass = func.CLASS_NAME + "farmermanager.FarmerNewRecordActivity";

    public FarmerDevelopSearchAdapter(Context context, int layoutId, List<FarmerDevelopmentEntity.InfoBean> list) {
        this.context = context;
        this.layoutId = layoutId;
        this.list = list;
        inflater = LayoutInflater.from(context);
        // The handler has to exist before any request can finish, so it is made here.
        recieve();
    }

    @Override
    public int getCount() {
        // The list must not be null.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, null);
            holder = new BaseHolder();
            holder.tv_farmer_name = (TextView) convertView.findViewById(R.id.tv_farmer_name);
            holder.tv_apply_date = (TextView) convertView.findViewById(R.id.tv_apply_date);
            holder.tv_farm_base = (TextView) convertView.findViewById(R.id.tv_farm_base);
            holder.tv_contact_information = (TextView) convertView.findViewById(R.id.tv_contact_information);
            holder.tv_farm_address = (TextView) convertView.findViewById(R.id.tv_farm_address);
            holder.tv_pre_scale = (TextView) convertView.findViewById(R.id.tv_pre_scale);
            holder.tv_developer = (TextView) convertView.findViewById(R.id.tv_developer);
            holder.tv_audit_mark = (TextView) convertView.findViewById(R.id.tv_audit_mark);
            holder.ll_submit = (MineOperateButton) convertView.findViewById(R.id.ll_submit);
            holder.ll_unSubmit = (MineOperateButton) convertView.findViewById(R.id.ll_unSubmit);
            holder.ll_modify = (MineOperateButton) convertView.findViewById(R.id.ll_modify);
            holder.ll_delete = (MineOperateButton) convertView.findViewById(R.id.ll_delete);
            convertView.setTag(holder);
        } else {
            holder = (BaseHolder) convertView.getTag();
        }
        FarmerDevelopmentEntity.InfoBean infoBean = list.get(position);
        // Tags are rewritten on every bind, so a recycled row's buttons always carry the position
        // it currently shows.
        setClick(holder.ll_submit, position);
        setClick(holder.ll_unSubmit, position);
        setClick(holder.ll_modify, position);
        setClick(holder.ll_delete, position);

        holder.tv_farmer_name.setText(context.getString(R.string.farmer_name) + text(infoBean.getZ_name()));
        holder.tv_apply_date.setText(context.getString(R.string.apply_date) + text(infoBean.getZ_date()));
        holder.tv_farm_base.setText(context.getString(R.string.farm_base) + text(infoBean.getZ_org_nm()));
        holder.tv_contact_information.setText(context.getString(R.string.contact_information) + text(infoBean.getZ_tel()));
        holder.tv_farm_address.setText(context.getString(R.string.farm_address) + text(infoBean.getZ_address()));
        holder.tv_pre_scale.setText(context.getString(R.string.pre_scale) + text(infoBean.getZ_scale()));
        holder.tv_developer.setText(context.getString(R.string.developer) + text(infoBean.getZ_developer_nm()));

        // 未提交为0，其余视为已提交
        boolean submitted = !"0".equals(infoBean.getAudit_mark() == null ? "0" : infoBean.getAudit_mark());
        holder.tv_audit_mark.setText(context.getString(R.string.audit_mark) + (submitted ? "已提交" : "未提交"));
        // Either withdraw alone or the submit, modify and delete trio is visible, never both.
        holder.ll_unSubmit.setVisibility(submitted ? View.VISIBLE : View.GONE);
        holder.ll_submit.setVisibility(submitted ? View.GONE : View.VISIBLE);
        holder.ll_modify.setVisibility(submitted ? View.GONE : View.VISIBLE);
        holder.ll_delete.setVisibility(submitted ? View.GONE : View.VISIBLE);
        return convertView;
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    private void setClick(MineOperateButton button, int position) {
        button.setOnClickListener(this);
        button.setTag(position);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        final Integer tag = (Integer) v.getTag();
        // The test-account check comes before every action, including opening the edit screen.
        if (isTestUser()) {
            return;
        }
        if (id == R.id.ll_submit) {
            // Submit sends audit mark 9 and withdraw sends 0; on success the handler writes the
            // same mark into the row.
            run("yhgl/YhDevelopAppController/referDevelopInfo", tag, WHAT_SUBMIT, "正在提交…", 9);
        } else if (id == R.id.ll_unSubmit) {
            run("yhgl/YhDevelopAppController/unReferDevelopInfo", tag, WHAT_UNSUBMIT, "正在反提交…", 0);
        } else if (id == R.id.ll_modify) {
            intentActivity(tag);
        } else if (id == R.id.ll_delete) {
            new SweetAlertDialog(context)
                    .setTitleText("您确定要删除该条记录吗？")
                    .setConfirmText("确定")
                    .setCancelText("取消")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.cancel();
                            // -1 makes run send the record id as "id" instead of "audit_mark" and
                            // "idks".
                            run("yhgl/YhDevelopAppController/deleteDevelopInfo", tag, WHAT_DELETE, "正在删除…", -1);
                        }
                    })
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.cancel();
                        }
                    })
                    .show();
        }
    }

    /**
     * 游客账号不能改动数据
     */
    private boolean isTestUser() {
        UserInfo userInfo = func.getUserInfo();
        if (userInfo != null && func.TEST_USER_ID.equals(userInfo.getId_key())) {
            Toast.makeText(context, R.string.test_account, Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }

    /**
     * 打开修改界面
     */
    public void intentActivity(int position) {
        try {
            // If the class cannot be found, only the stack trace is printed and nothing opens.
            Class<?> aClass = Class.forName(modifyClass);
            Intent intent = new Intent(context, aClass);
            // openType 2 and request code 2 go to the edit screen; its result returns to the
            // hosting activity's onActivityResult, not to this adapter.
            intent.putExtra("openType", 2);
            intent.putExtra(INTENT_KEY_MODIFY_ITEM, list.get(position));
            ((Activity) context).startActivityForResult(intent, 2);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 在后台线程提交请求，结果交给handler，arg1为行号
     */
    private void run(final String url, final Integer tag, final int what, String dialogStr, int auditMark) {
        final Map<String, String> params = new HashMap<>();
        if (auditMark != -1) {
            params.put("audit_mark", String.valueOf(auditMark));
            // The row is read by position when the button is pressed; the same position travels
            // back in arg1 and is used when the reply arrives.
            params.put("idks", list.get(tag).getId_key());
        } else {
            params.put("id", list.get(tag).getId_key());
        }
        dialog = new CustomProgressDialog(context, dialogStr, R.anim.frame);
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The POST runs off the main thread; a null result is treated by the handler as a
                // connection failure.
                String result = func.sendPOSTRequest(url, params);
                Message message = Message.obtain();
                message.what = what;
                message.obj = result;
                message.arg1 = tag;
                // The no-argument Handler is bound to the looper of the thread that built the
                // adapter, so handleMessage, with its toasts and list changes, runs there.
                handler.sendMessage(message);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    private void recieve() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (dialog != null) {
                    dialog.cancel();
                }
                String result = (String) msg.obj;
                if (result == null) {
                    Toast.makeText(context, R.string.connect_failed, Toast.LENGTH_LONG).show();
                    return;
                }
                if (msg.what == WHAT_SUBMIT) {
                    handlerReturn(result, msg.arg1, R.string.refer_string_failed, "9");
                } else if (msg.what == WHAT_UNSUBMIT) {
                    handlerReturn(result, msg.arg1, R.string.unrefer_string_failed, "0");
                } else if (msg.what == WHAT_DELETE) {
                    handlerReturn(result, msg.arg1, R.string.delete_string_failed, null);
                }
            }
        };
    }

    /**
     * 成功时更新该行的审核状态，删除时移除该行
     */
    private void handlerReturn(String result, int position, int failedId, String auditMark) {
        // Any reply whose text contains "true" anywhere counts as success.
        if (!result.contains("true")) {
            Toast.makeText(context, failedId, Toast.LENGTH_LONG).show();
            return;
        }
        if (auditMark == null) {
            list.remove(position);
        } else {
            list.get(position).setAudit_mark(auditMark);
        }
        // Redrawing switches the buttons, so after a successful submit the row shows only
        // withdraw.
        notifyDataSetChanged();
        Toast.makeText(context, R.string.operate_data_success, Toast.LENGTH_LONG).show();
    }

    class BaseHolder {
        public TextView tv_farmer_name;
        public TextView tv_apply_date;
        public TextView tv_farm_base;
        public TextView tv_contact_information;
        public TextView tv_farm_address;
        public TextView tv_pre_scale;
        public TextView tv_developer;
        public TextView tv_audit_mark;
        public MineOperateButton ll_submit;
        public MineOperateButton ll_unSubmit;
        public MineOperateButton ll_modify;
        public MineOperateButton ll_delete;
    }
}
