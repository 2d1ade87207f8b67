/*
 * Shows collar-seeding records as list rows and sends each row's confirm, submit, unsubmit or
 * delete action to the server. getView binds one InfoBean from the shared list and tags each of
 * the four buttons with its row position. onClick reads that tag and either opens the record
 * screen or calls run. run posts the request on a new thread and hands the reply to the Handler
 * that recieve creates, with the action code in what and the row position in arg1. handlerReturn
 * then changes or removes that list entry and refreshes the list, so getView must have run at
 * least once before any action is sent.
 */
package com.alrerel.adapter.farmermanager;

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
import com.alrerel.bean.CollarSeelingEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.dialog.SweetAlertDialog.SweetAlertDialog;
import com.alrerel.method.func;
import com.zhuok.alrerel.R;
import com.zhy.view.MineOperateButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollarSeedingAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Extra keys under which intentActivity puts the selected record and the view-mode flag for
     * the record screen.
     */
    public static final String INTENT_KEY_MODIFY_ITEM = "farmer_key";
    public static final String KEY_TEMPORARY = "key_temporary";
    private final LayoutInflater inflater;
    /**
     * Backing rows; handlerReturn edits and removes entries in place, so positions held in button
     * tags and in message arg1 refer to this same list.
     */
    private List<CollarSeelingEntity.InfoBean> list;
    private final Context context;

    private final SparseArray<View> views;
    /**
     * Row layout inflated by getView; it must contain every view id that getView looks up.
     */
    private final int dateLayoutId;
    /**
     * Progress dialog of the latest run call; the handler cancels whichever one is current when a
     * reply arrives.
     */
    private CustomProgressDialog dialog;
    /**
     * Rebuilt by recieve on every getView call; the worker thread in run posts its reply to
     * whichever instance is set when it finishes.
     */
    private Handler handler;


    //修改页面
    private String modifyClass = func.CLASS_NAME;
    /**
     * Request parameters shared by all run calls: run clears and refills it, then the worker
     * thread reads it while posting.
     */
    private Map<String, String> params = new HashMap<>();

    public CollarSeedingAdapter(Context context, int itemLayoutId, int dateLayoutId, List list) {
        // Class name of the record screen that intentActivity loads by reflection, formed by
        // appending this suffix to func.CLASS_NAME.
        modifyClass = modifyClass + "farmermanager.CollarSeedingNewRecordActivity";
        this.context = context;
        this.list = list;
        this.views = new SparseArray<>();
        this.dateLayoutId = dateLayoutId;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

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

    /**
     * 获取到holder
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public
    @NonNull
    View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        BaseHolder holder;
        // Inflate and cache the view lookups only for a new row; recycled rows reuse the holder
        // stored as the view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(dateLayoutId, null);
            holder = new BaseHolder();
//            赋值
            holder.tv_farmer_name = (TextView) convertView.findViewById(R.id.tv_farmer_name);
            holder.tv_collar_seeding_date = (TextView) convertView.findViewById(R.id.tv_collar_seeding_date);
            holder.tv_farm_base = (TextView) convertView.findViewById(R.id.tv_farm_base);
            holder.tv_batch_num = (TextView) convertView.findViewById(R.id.tv_batch_num);
            holder.tv_contract_no = (TextView) convertView.findViewById(R.id.tv_contract_no);
            holder.tv_provide_pig_factory = (TextView) convertView.findViewById(R.id.tv_provide_pig_factory);
            holder.tv_is_collar_seeding = (TextView) convertView.findViewById(R.id.tv_is_collar_seeding);


            holder.ll_submit = (MineOperateButton) convertView.findViewById(R.id.ll_submit);
            holder.ll_unSubmit = (MineOperateButton) convertView.findViewById(R.id.ll_unSubmit);
            holder.ll_modify = (MineOperateButton) convertView.findViewById(R.id.ll_modify);
            holder.ll_delete = (MineOperateButton) convertView.findViewById(R.id.ll_delete);

            convertView.setTag(holder);
        } else {
            holder = (BaseHolder) convertView.getTag();
        }
        // Buttons are rebound on every call, because a recycled row may have served another
        // position.
        final CollarSeelingEntity.InfoBean infoBean = list.get(position);
        setClick(holder.ll_submit, position);
        setClick(holder.ll_unSubmit, position);
        setClick(holder.ll_modify, position);
        setClick(holder.ll_delete, position);
        holder.tv_farmer_name.setText(context.getString(R.string.farmer_name) + infoBean.getZ_dorm_nm());
        holder.tv_collar_seeding_date.setText(context.getString(R.string.collar_seeding_date) + infoBean.getZ_date());

        holder.tv_farm_base.setText(context.getString(R.string.farm_base) + infoBean.getZ_org_nm());

        holder.tv_batch_num.setText(context.getString(R.string.batch_num) + infoBean.getZ_batch_nm());

        holder.tv_contract_no.setText(context.getString(R.string.contract_no) + infoBean.getZ_contract_no());

        holder.tv_provide_pig_factory.setText(context.getString(R.string.provide_pig_factory) + infoBean.getZ_seedling_zc_nm());

        holder.tv_is_collar_seeding.setText(context.getString(R.string.is_collar_seeding) + infoBean.getZ_collar_seedling_nm());

        // A null audit mark counts as 0; any other value must be an integer string, or valueOf
        // throws NumberFormatException.
        int referState = Integer.valueOf(infoBean.getAudit_mark() == null ? "0" : infoBean.getAudit_mark());
        setChange(holder, infoBean.getIs_sure());
        recieve();
        return convertView;
    }

    /**
     * 设置按钮显示
     *
     * @param holder
     * @param isSure
     */
    private void setChange(BaseHolder holder, String isSure) {
        // isSure must not be null; "1" shows the confirmed label, anything else shows the confirm
        // label that onClick matches to send a confirmation, and unsubmit and delete are hidden
        // for every row.
        holder.ll_submit.getTv_mine().setText(isSure.equals("1") ? "已确认" : "确认");
        holder.ll_modify.getTv_mine().setText("查看");
        holder.ll_unSubmit.setVisibility(View.GONE);
        holder.ll_delete.setVisibility(View.GONE);

    }

    private void setClick(MineOperateButton button, int position) {
        button.setOnClickListener(this);
        // The position tag is how onClick and run find the row in list.
        button.setTag(position);
    }

    private void isSubmit(BaseHolder holder, int referState) {

        // With referState 0 this shows submit, modify and delete and hides unsubmit; any other
        // value shows only unsubmit.
        holder.ll_unSubmit.setVisibility(referState == 0 ? View.GONE : View.VISIBLE);
        holder.ll_submit.setVisibility(referState == 0 ? View.VISIBLE : View.GONE);
        holder.ll_modify.setVisibility(referState == 0 ? View.VISIBLE : View.GONE);
        holder.ll_delete.setVisibility(referState == 0 ? View.VISIBLE : View.GONE);

    }

    /**
     * 接受请求
     */
    @SuppressLint("HandlerLeak")
    private void recieve() {
//        接收信息
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
//                收起对话框
                if (dialog != null) {
                    dialog.cancel();
                }
//                无网络返回空
                if ((String) msg.obj == null) {
                    Toast.makeText(context, R.string.connect_failed, Toast.LENGTH_LONG).show();
                    return;
                }
                // Codes match the what values that onClick passes to run: 10 submit, 12 unsubmit,
                // 11 delete, 13 confirm; the last argument tells handlerReturn how to update the
                // row.
                if (msg.what == 10) {
                    handlerReturn(msg, R.string.refer_string_failed, "已提交", 9);
                } else if (msg.what == 12) {
                    handlerReturn(msg, R.string.unrefer_string_failed, "未提交", 0);
                } else if (msg.what == 11) {
                    handlerReturn(msg, R.string.delete_string_failed, "删除", -1);
                } else if (msg.what == 13) {
                    handlerReturn(msg, R.string.confirm_string_failed, "已确认", 13);
                }
            }
        };
    }

    /**
     * 统一返回，改变list的样式
     *
     * @param msg
     * @param id
     * @param content
     * @param intoLevel
     */
    private void handlerReturn(Message msg, int id, String content, int intoLevel) {
        final String str = (String) msg.obj;
        // Success is judged only by whether the reply text contains "true" anywhere; otherwise the
        // action's own failure string is shown.
        if (!str.contains("true")) {
            Toast.makeText(context, id, Toast.LENGTH_LONG).show();
            return;
        }
        if (str.contains("true")) {
            // Example: a confirm reply arrives with what 13, so intoLevel is 13 and only is_sure
            // becomes "1", even though run sent audit_mark 9; a submit reply (what 10) sets
            // audit_mark to "9" and its name to 已提交; a delete (-1) removes the entry at arg1,
            // shifting later positions down by one.
            if (intoLevel == -1) {
                list.remove(msg.arg1);
            } else if (intoLevel == 13) {
                list.get(msg.arg1).setIs_sure("1");
            } else {
                list.get(msg.arg1).setAudit_mark("" + intoLevel);
                list.get(msg.arg1).setAudit_mark_nm(content);
            }
            // Redraw the rows so the changed entry and any shifted positions are rebound to their
            // buttons.
            notifyDataSetChanged();
            Toast.makeText(context, R.string.operate_data_success, Toast.LENGTH_LONG).show();
        }
    }


    //    控件初始化
    class BaseHolder {
        //        布局
        public MineOperateButton ll_submit;
        public MineOperateButton ll_unSubmit;
        public MineOperateButton ll_modify;
        public MineOperateButton ll_delete;
        public TextView tv_farmer_name;
        public TextView tv_collar_seeding_date;
        public TextView tv_farm_base;
        public TextView tv_batch_num;
        public TextView tv_contract_no;
        public TextView tv_provide_pig_factory;
        public TextView tv_is_collar_seeding;

    }

    @Override
    public void onClick(View v) {
        // Only the four MineOperateButtons get this listener, so the cast holds; the tag is the
        // row position set in setClick.
        MineOperateButton fv = (MineOperateButton) v;
        int id = v.getId();
        final Integer tag = (Integer) v.getTag();
        if (id == R.id.ll_submit) {
            // The submit button's label chooses the action: confirm sends what 13 and submit sends
            // what 10, both with audit level 9.
            if (fv.getTv_mine().getText().equals("确认")) {
//                确认记录
                run("yhgl/YhAdminAppNewContrl/updatePigOutSure", tag, 13, "确认", 9);
            } else if (fv.getTv_mine().getText().equals("提交")) {
//                提交记录
                run("yhgl/YhPigLetOutAppController/referPigLetOutInfo", tag, 10, "正在提交…", 9);
            }
        } else if (id == R.id.ll_unSubmit) {
//                反提交记录
            run("yhgl/YhPigLetOutAppController/unReferPigLetOutInfo", tag, 12, "正在反提交…", 0);
        } else if (id == R.id.ll_modify) {
//                跳转到修改页面
            if (fv.getTv_mine().getText().equals("查看")) {
                // The label 查看 is passed on as the temporary key so the record screen opens for
                // viewing; any other label passes an empty key.
                intentActivity(tag, "查看");
            } else {
                intentActivity(tag, "");
            }
        } else if (id == R.id.ll_delete) {
//                删除记录
            new SweetAlertDialog(context)
                    .setTitleText("您确定要删除该条记录吗？")
                    .setConfirmText("确定")
                    .setCancelText("取消")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.cancel();
                            run("yhgl/YhPigLetOutAppController/deletePigLetOutInfo", tag, 11, "正在删除…", -1);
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
     * 跳转到修改的页面
     *
     * @param position
     */
    public void intentActivity(int position, String key) {
        // Opens the record screen for the row at position with openType 2, the row's InfoBean and
        // the key; context must be an Activity because the result is requested with code 2, and if
        // the class cannot be found the trace is printed and nothing opens.
        try {
            Class<?> aClass = Class.forName(modifyClass);
            Intent intent = new Intent(context, aClass);
            intent.putExtra("openType", 2);
            intent.putExtra(INTENT_KEY_MODIFY_ITEM, list.get(position));
            intent.putExtra(KEY_TEMPORARY, key);
            ((Activity) context).startActivityForResult(intent, 2);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds params for the row at tag, shows a progress dialog with dialogStr, then posts to the
     * relative path referdevelopinfo on a new thread; intoLevel -1 leaves out audit_mark, and the
     * label 确认 adds the current user's id and name when func returns a user, plus the row id as
     * id_key.
     */
    private void run(final String referdevelopinfo, final Integer tag, final int what,
                     String dialogStr, int intoLevel) {
        params.clear();
        if (intoLevel != -1) {
            params.put("audit_mark", String.valueOf(intoLevel));
        }
        // The + "" turns the id into text, so a null id becomes the string null rather than
        // failing here.
        params.put("idks", list.get(tag).getId_key() + "");
        if (dialogStr.equals("确认")) {
            final UserInfo userInfo = func.getUserInfo();
            if (userInfo != null) {
                params.put("userId", userInfo.getId_key());
                params.put("userName", userInfo.getZ_name());

            }
            params.put("id_key", list.get(tag).getId_key() + "");
        }
        dialog = new CustomProgressDialog(context, dialogStr, R.anim.frame);
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking network call, so it runs off the main thread; the reply, which may be
                // null, goes to handler with the action code in what and the row position in arg1.
                String referString = func.sendPOSTRequest(referdevelopinfo, params);
                Message message = Message.obtain();
                message.what = what;
                message.obj = referString;
                message.arg1 = tag;
                handler.sendMessage(message);
            }
        }).start();
    }
}
