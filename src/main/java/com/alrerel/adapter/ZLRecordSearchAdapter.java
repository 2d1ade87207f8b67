/*
 * Shows treatment records in a list and lets the user modify, submit, unsubmit or delete each one.
 * getView fills a recycled row from the record at its position, shows the buttons that the
 * record's audit mark allows, tags each button with that position and creates a new handler.
 * onClick checks the record's z_jz and that the logged-in user's id matches the record's z_zxr. It
 * then either opens the edit screen by reflection or calls run, which POSTs on a background thread
 * and hands the reply to the handler. handlerReturn then changes or removes the list entry at
 * msg.arg1 and refreshes the rows.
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
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alrerel.activity.CustomProgressDialog;
import com.alrerel.bean.CureRecordEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.dialog.SweetAlertDialog.SweetAlertDialog;
import com.alrerel.method.func;
import com.utils.dialog.CustomDialogUtils;
import com.zhuok.alrerel.R;
import com.zhy.view.MineOperateButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：诊疗记录查询适配器
 */
public class ZLRecordSearchAdapter extends BaseAdapter implements View.OnClickListener {

    private final Context context;
    /**
     * Rows are read from this list, and handlerReturn changes it in place after a successful
     * reply: it removes an entry or rewrites its audit mark.
     */
    private List<CureRecordEntity.InfoBean> list;
    private final LayoutInflater inflater;
    /**
     * Layout inflated for every new row; it is the constructor's dataLayoutId argument.
     */
    private final int dateLayoutId;
    /**
     * Record kind, not a layout. 0 shows only the record number, 1 shows the record and group
     * numbers, and 2 sets the batch number. It is also passed to the edit screen and chooses the
     * delete endpoint.
     */
    private int resource;

    /**
     * POST body shared by every request; run clears and refills it before each send.
     */
    private Map<String, String> params = new HashMap<>();

    /**
     * Receives each request's result on the thread that created it; recieve() replaces it on every
     * getView call.
     */
    private Handler handler;

    /**
     * Shown by run and cancelled by the handler when any reply arrives, including failures.
     */
    private CustomProgressDialog dialog;

    private final SparseArray<View> views;
    /**
     * Becomes a fully qualified class name once the constructor appends the screen name;
     * intentActivity loads it with Class.forName.
     */
    private String modifyClass = func.CLASS_NAME;
    //修改项的Intent Key
    public static final String INTENT_KEY_MODIFY_ITEM = "farmer_key";
    //类型的Intent Key
    public static final String INTENT_KEY_TYPE = "intent_key_type";

    /**
     * resource is the record kind described on the field, while dataLayoutId is the row layout.
     */
    public ZLRecordSearchAdapter(Context context, int resource, int dataLayoutId,
                                 List<CureRecordEntity.InfoBean> list) {
        this.resource = resource;
        modifyClass += "ZlNewRecordActivity";
        this.context = context;
        this.list = list;
        this.views = new SparseArray<>();
        this.dateLayoutId = dataLayoutId;
        this.inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 获取管理需要的View相关的内容和事件处理
     *
     * @param position    对应的position
     * @param convertView 内部具有的View对象
     * @param parent      父容器
     * @return 完成相关处理的View对象
     */
    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView,
                        @NonNull ViewGroup parent) {
        //声明holder对象
        BaseHolder holder;
        // Only a new row is inflated and has its views looked up; a recycled row reuses the holder
        // kept in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(dateLayoutId, null);
            holder = new BaseHolder();
            holder.tv_row_bar = (TextView) convertView.findViewById(R.id.tv_row_bar);
            holder.tv_onset_date = (TextView) convertView.findViewById(R.id.tv_onset_date);
            holder.tv_pig_type = (TextView) convertView.findViewById(R.id.tv_pig_type);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tv_treatment_date = (TextView) convertView.findViewById(R.id.tv_treatment_date);
            holder.tv_expected_recovery_date = (TextView)
                    convertView.findViewById(R.id.tv_expected_recovery_date);
            holder.tv_batch_num = (TextView) convertView.findViewById(R.id.tv_batch_num);
            holder.tv_record_num = (TextView) convertView.findViewById(R.id.tv_record_num);
            holder.ll_submit = (MineOperateButton) convertView.findViewById(R.id.ll_submit);
            holder.ll_unSubmit = (MineOperateButton) convertView.findViewById(R.id.ll_unSubmit);
            holder.ll_modify = (MineOperateButton) convertView.findViewById(R.id.ll_modify);
            holder.ll_delete = (MineOperateButton) convertView.findViewById(R.id.ll_delete);
            convertView.setTag(holder);
        } else
            holder = (BaseHolder) convertView.getTag();
        //获取每一个的对象
        CureRecordEntity.InfoBean bean = list.get(position);
        //点击事件
        setClick(holder.ll_submit, position);
        // All four buttons are rebound on every call, because a recycled row may now show a record
        // at a different position.
        setClick(holder.ll_unSubmit, position);
        setClick(holder.ll_modify, position);
        setClick(holder.ll_delete, position);
        //设置数据
        holder.tv_onset_date.setText(context.getString(R.string.onset_date) + (bean.getZ_attack_date() == null ? "" : bean.getZ_attack_date()));
        holder.tv_pig_type.setText(context.getString(R.string.pig_type) + (bean.getZ_pig_type_nm() == null ? "" : bean.getZ_pig_type_nm()));
        holder.tv_num.setText(context.getString(R.string.num) + (bean.getZ_doctor_ts() == null ? "" : bean.getZ_doctor_ts()));
        holder.tv_row_bar.setText(context.getString(R.string.row_bar) + (bean.getZ_dorm_nm() == null ? "" : bean.getZ_dorm_nm()));
        holder.tv_treatment_date.setText(context.getString(R.string.treatment_date) + (bean.getZ_doctor_date() == null ? "" : bean.getZ_doctor_date()));
        holder.tv_expected_recovery_date.setText(context.getString(R.string.expected_recovery_date) + (bean.getZ_well_date() == null ? "" : bean.getZ_well_date()));
        //按类型显示单据号、组号或批次号
        if (resource == 0) {
            holder.tv_batch_num.setVisibility(View.GONE);
            holder.tv_record_num.setVisibility(View.VISIBLE);
            holder.tv_record_num.setText("单据号:" + (bean.getZ_record_num() == null ? "" : bean.getZ_record_num()));
        } else if (resource == 1) {
            holder.tv_batch_num.setVisibility(View.VISIBLE);
            holder.tv_record_num.setVisibility(View.VISIBLE);
            holder.tv_record_num.setText("单据号:" + (bean.getZ_record_num() == null ? "" : bean.getZ_record_num()));
            holder.tv_batch_num.setText(context.getString(R.string.group_num) + (bean.getZ_group_no() == null ? "" : bean.getZ_group_no()));
        } else if (resource == 2)
            holder.tv_batch_num.setText(context.getString(R.string.batch_num) + (bean.getZ_batch_no() == null ? "" : bean.getZ_batch_no()));
        //是否提交
        isSubmit(holder, Integer.valueOf(bean.getAudit_mark() == null ? "0" : bean.getAudit_mark()));
        //开启提交、未提交、删除的返回
        recieve();
        return convertView;
    }

    /**
     * 设置按钮的点击事件和对应的position
     *
     * @param button   View对象
     * @param position 对应的position
     */
    private void setClick(MineOperateButton button, int position) {
        // onClick reads this tag back as an Integer to find the record.
        button.setOnClickListener(this);
        button.setTag(position);
    }

    /**
     * 是否提交
     *
     * @param holder holder对象
     * @param flag   0：未提交/非0：已提交
     */
    private void isSubmit(BaseHolder holder, int flag) {
        // Flag 0 shows submit, modify and delete and hides unsubmit. Any other value, such as 9
        // after a submit, shows only unsubmit.
        holder.ll_unSubmit.setVisibility(flag == 0 ? View.GONE : View.VISIBLE);
        holder.ll_submit.setVisibility(flag == 0 ? View.VISIBLE : View.GONE);
        holder.ll_modify.setVisibility(flag == 0 ? View.VISIBLE : View.GONE);
        holder.ll_delete.setVisibility(flag == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取handler对象
     */
    @SuppressLint("HandlerLeak")
    private void recieve() {
        // Created on the calling thread's looper, which is the UI thread when called from getView,
        // so list and Toast work here runs there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Closed before the result is checked, so a failed request also removes the
                // progress dialog.
                if (dialog != null) dialog.cancel();
                String param = (String) msg.obj;
                // A null reply counts as a connection failure, and no list change happens.
                if (param == null) {
                    Toast.makeText(context, R.string.connect_failed, Toast.LENGTH_LONG).show();
                    return;
                }
                // The what codes come from onClick. 10 is submit and stores mark 9, 12 is unsubmit
                // and stores 0, and 11 is delete, passed as -1 so that the row is removed.
                switch (msg.what) {
                    //提交
                    case 10:
                        handlerReturn(msg, R.string.refer_string_failed, "已提交", 9);
                        break;
                    //未提交
                    case 12:
                        handlerReturn(msg, R.string.unrefer_string_failed, "未提交", 0);
                        break;
                    //删除
                    case 11:
                        handlerReturn(msg, R.string.delete_string_failed, "删除", -1);
                        break;
                }
            }
        };
    }

    /**
     * 提交、未提交、删除的处理方法
     *
     * @param msg           Message对象
     * @param resId         如果失败的提示对象
     * @param auditMarkName auditMark对应的文字说明
     * @param auditMark     审核标记
     */
    private void handlerReturn(Message msg, int resId, String auditMarkName, int auditMark) {
        // A reply counts as success only if its text contains "true" anywhere.
        String param = (String) msg.obj;
        if (!param.contains("true")) {
            Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
            return;
        }
        // Delete removes the entry at msg.arg1. For example, deleting position 3 of 5 leaves 4
        // rows, and the later ones move up. The other actions store the new mark as text (9
        // becomes "9") with its label, and getView reads it to swap the buttons.
        if (param.contains("true")) {
            //删除操作的特殊处理
            if (auditMark == -1) list.remove(msg.arg1);
            else {
                list.get(msg.arg1).setAudit_mark(auditMark + "");
                list.get(msg.arg1).setAudit_mark_nm(auditMarkName);
            }
            // Rebinds the visible rows, so getCount and the button states reflect the change.
            notifyDataSetChanged();
            Toast.makeText(context, R.string.operate_data_success, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 开启子线程进行网络请求，根据参数返回Message
     *
     * @param referDevelopInfo 提交的url
     * @param tag              对应position
     * @param what             Message中用于标记的
     * @param msg              Dialog上的信息
     * @param auditMark        auditMark值，int类型，-1表示删除操作有些不能有该参数
     */
    private void run(final String referDevelopInfo, final Integer tag, final int what,
                     String msg, final int auditMark) {
        //清除params,Send数据
        params.clear();
        // Delete sends only idkey, while submit and unsubmit also send the new audit_mark.
        if (auditMark != -1) params.put("audit_mark", auditMark + "");
        params.put("idkey", list.get(tag).getId_key() + "");
        // Kept in the field so that the handler can cancel it when the reply comes back.
        dialog = new CustomProgressDialog(context, msg, R.anim.frame);
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking network call made off the UI thread; a null result is handled as a
                // connection failure by the handler.
                String result = func.sendPOSTRequest(referDevelopInfo, params);
                Message messageResult = Message.obtain();
                messageResult.what = what;
                messageResult.obj = result;
                // The position captured at click time travels in arg1, so the handler changes that
                // same index in the list.
                messageResult.arg1 = tag;
                handler.sendMessage(messageResult);
            }
        }).start();
    }

    /**
     * 修改、提交、未提交、删除按钮的事件处理
     *
     * @param view 被点击的View
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Position stored by setClick when the row was bound.
        Integer tag = (Integer) view.getTag();
        //判定是否可以更改数据 公共类
        String z_jz = list.get(tag).getZ_jz();
        // CanNotChange decides from the record's z_jz whether it may still be changed; a false
        // result stops modify, submit, unsubmit and delete before anything is opened or sent.
        if (!CustomDialogUtils.getInstance().CanNotChange(z_jz, context)) return;
        //判断是否是本人操作的公共类
        UserInfo userInfo = func.getUserInfo();
        // Compares the record's z_zxr as text with the current user's id, or with an empty string
        // when there is no user; a mismatch shows a dialog and stops the action.
        if (!(String.valueOf(list.get(tag).getZ_zxr())).equals(userInfo == null ? "" : userInfo.getId())) {
            CustomDialogUtils.getInstance().showDialogDiy(context);
            return;
        }

        //修改事件处理
        if (viewId == R.id.ll_modify) intentActivity(tag);
        else if (viewId == R.id.ll_submit)
            run("AppTreatBoarControl/referAndUnReferTreat", tag, 10, "正在提交…", 9);
            //未提交
        else if (viewId == R.id.ll_unSubmit)
            run("AppTreatBoarControl/referAndUnReferTreat", tag, 12, "正在反提交…", 0);
            //删除操作
        else if (viewId == R.id.ll_delete) {
            // Delete first asks for confirmation, and only the confirm button sends the request.
            new SweetAlertDialog(context).setTitleText("您确定要删除该条记录吗？")
                    .setConfirmText("确定").setCancelText("取消")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.cancel();
                            // Kind 0 deletes through one endpoint, and every other kind through
                            // the other.
                            if (resource == 0) run("AppTreatBoarControl/deleteTreatBoar", tag, 11, "正在删除…", -1);
                            else run("deleteTreatBatch", tag, 11, "正在删除…", -1);
                        }
                    }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.cancel();
                }
            }).show();
        }
    }

    /**
     * 打开对应position记录的修改界面
     *
     * @param condition 对应的position
     */
    public void intentActivity(int condition) {
        // Loads the edit screen by name and passes it open type 2, the selected record and the
        // record kind. It starts the screen for a result with request code 2, which needs the
        // context to be an Activity.
        Class<?> intentClass;
        try {
            intentClass = Class.forName(modifyClass);
            Intent intent = new Intent(context, intentClass);
            intent.putExtra("openType", 2);
            intent.putExtra(INTENT_KEY_MODIFY_ITEM, list.get(condition));
            intent.putExtra(INTENT_KEY_TYPE, resource);
            ((Activity) context).startActivityForResult(intent, 2);
        } catch (ClassNotFoundException e) {
            // If the class is not found, only a stack trace is printed and no screen opens.
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // The count follows the list, so rows removed in handlerReturn disappear after
        // notifyDataSetChanged.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the row id.
        return position;
    }

    /**
     * Holds one row's views, looked up once and kept in the row's tag.
     */
    class BaseHolder {
        public TextView tv_onset_date;//发病日期
        public TextView tv_num;//数量
        public TextView tv_pig_type;//猪类型
        public TextView tv_row_bar;//栏舍
        public TextView tv_treatment_date;//诊疗日期
        public TextView tv_expected_recovery_date;//预计康复日期
        public TextView tv_batch_num;//批次号/组号
        public TextView tv_record_num;//单据号
        public MineOperateButton ll_submit;//提交
        public MineOperateButton ll_unSubmit;//未提交
        public MineOperateButton ll_modify;//修改
        public MineOperateButton ll_delete;//删除
    }
}
