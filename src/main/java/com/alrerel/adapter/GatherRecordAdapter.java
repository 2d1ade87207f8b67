/*
 * Binds gather records into list rows and lets the logged-in user submit, unsubmit, edit or delete
 * each record. getView fills a cached row, shows a date header when the item's flag is 1, and
 * picks buttons by audit_mark: 0 shows submit, modify and delete, and any other value shows
 * unsubmit. Submit, delete and unsubmit post the shared params map through func.sendPOSTRequest on
 * a background thread. Each sends the reply to the handler with code 10, 11 or 12 and the row
 * index in arg1. The handler closes the progress dialog, updates the list and shows a toast. Edit
 * opens a screen found by class name, for a result.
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
import com.alrerel.activity.SWRecordSearchActivity;
import com.alrerel.bean.GatherRecordEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.dialog.SweetAlertDialog.SweetAlertDialog;
import com.alrerel.method.func;
import com.zhuok.alrerel.R;
import com.zhy.view.MineOperateButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GatherRecordAdapter extends ArrayAdapter {
    public static final String INTENT_KEY_MODIFY_ITEM = "modifyItem";

    private Context context;
    /**
     * Backing rows, read directly by getCount and getItem. The handler changes this list in place
     * (status changes and removals) and then calls notifyDataSetChanged.
     */
    private List<GatherRecordEntity.GatherRecordItem> list;
    /**
     * Filled from the tvResId argument and used as the layout for every row in getView; the
     * resource argument only reaches super.
     */
    private int dateLayoutId;
    private LayoutInflater inflater;
    /**
     * One map reused by every request. Each click clears and refills it before starting its
     * thread, and the thread reads it later, so it holds the fields of the most recent click.
     */
    private Map<String, String> params = new HashMap<String, String>();
    /**
     * Replaced on every getView call. A worker thread sends to whichever instance the field holds
     * when its request ends; every instance acts on the same list, dialog and context.
     */
    private Handler handler;
    /**
     * Prefix from func.CLASS_NAME; the constructor appends a fixed activity name, and
     * intentActivity loads the result with Class.forName.
     */
    private String modifyClass = func.CLASS_NAME;
    private UserInfo userInfo;
    /**
     * Progress dialog of the latest request; the handler cancels it on any reply before looking at
     * the code.
     */
    private CustomProgressDialog dialog;
    /**
     * Endpoint names passed to func.sendPOSTRequest; referInt is also handed to the edit screen as
     * submitIntface.
     */
    private String referInt, unreferInt, deleteInt;

    public GatherRecordAdapter(Context context, int resource,
                               int tvResId, List<GatherRecordEntity.GatherRecordItem> list) {
        super(context, resource, list);
        this.context = context;
        this.list = list;
        this.dateLayoutId = tvResId;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        referInt = "referGather";
        unreferInt = "unReferGather";
        deleteInt = "deleteGather";
        this.modifyClass = this.modifyClass + "NewCaiJingActivity";
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        ViewCache cache;
        // Inflated with a null parent, so the root layout params of dateLayoutId are not applied.
        // The ViewCache kept in the tag spares reused rows the findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(dateLayoutId, null);
            cache = new ViewCache();
            cache.tv_pro_date = convertView.findViewById(R.id.tv_pro_date);//显示分隔符日期
            cache.cj_search_one_no = convertView.findViewById(R.id.cj_search_one_no);//饲养批号
            cache.cj_search_pig_type = convertView.findViewById(R.id.cj_search_pig_type);//是否合格
            cache.cj_search_dorm = convertView.findViewById(R.id.cj_search_dorm);
            cache.cj_search_activity = convertView.findViewById(R.id.cj_search_activity);
            cache.cj_search_vol = convertView.findViewById(R.id.cj_search_vol);
            cache.cj_search_midu = convertView.findViewById(R.id.cj_search_midu);
            cache.cj_search_audit = convertView.findViewById(R.id.cj_search_audit);
            cache.ll_submit = convertView.findViewById(R.id.ll_submit);
            cache.ll_unSubmit = convertView.findViewById(R.id.ll_unSubmit);
            cache.ll_modify = convertView.findViewById(R.id.ll_modify);
            cache.ll_delete = convertView.findViewById(R.id.ll_delete);
            convertView.setTag(cache);
        } else {
            cache = (ViewCache) convertView.getTag();
        }
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Any reply, including a null one from a failed connection, closes the progress
                // dialog first.
                if (dialog != null) {
                    dialog.cancel();
                }
                // Submit reply: null means the request failed. A body containing "true" sets
                // audit_mark 9 on the row at arg1, so the next getView shows that row with the
                // unsubmit button.
                if (msg.what == 10) {//提交请求返回的数据
                    String result = (String) msg.obj;
                    if (result == null) {
                        Toast.makeText(context, R.string.connect_failed, Toast.LENGTH_LONG).show();
                    } else {
                        if (!result.contains("true")) {
                            Toast.makeText(context, R.string.refer_string_failed, Toast.LENGTH_LONG).show();
                        } else {
                            if (result.contains("true")) {
                                list.get(msg.arg1).setAudit_mark(9);
                                list.get(msg.arg1).setAudit_mark_nm("已提交");
                                notifyDataSetChanged();
                                Toast.makeText(context, R.string.operate_data_success, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
                // Delete reply. If the removed row carried the date header (flag 1), the row that
                // slides into its index takes flag 1. Example: rows [A flag 1, B flag 0]; deleting
                // index 0 leaves [B] and sets B's flag to 1. Deleting the last row skips this,
                // because arg1 then equals the new size.
                if (msg.what == 11) {
                    String result = (String) msg.obj;
                    if (result == null) {
                        Toast.makeText(context, R.string.connect_failed, Toast.LENGTH_LONG).show();
                    } else {

                        if (!result.contains("true")) {
                            Toast.makeText(context, R.string.delete_string_failed, Toast.LENGTH_LONG).show();
                        } else {
                            if (result.contains("true")) {
                                if (list.get(msg.arg1).getFlag() == 1) {
                                    list.remove(msg.arg1);
                                    if (msg.arg1 < list.size()) {
                                        list.get(msg.arg1).setFlag(1);
                                    }
                                } else {
                                    list.remove(msg.arg1);
                                }
                                notifyDataSetChanged();
                            }
                        }
                    }
                }
                // Checked in order: any "false" means failure; a body without "true" gets a
                // separate message; only a body with "true" and no "false" resets audit_mark to 0.
                if (msg.what == 12) {//反提交请求返回的数据
                    String result = (String) msg.obj;
                    if (result == null) {
                        Toast.makeText(context, R.string.connect_failed, Toast.LENGTH_LONG).show();
                    } else {
                        if (result.contains("false")) {
                            Toast.makeText(context, R.string.unrefer_string_failed, Toast.LENGTH_LONG).show();
                        } else {
                            if (!result.contains("true")) {
                                Toast.makeText(context, "后续流程未反提交,反提交失败", Toast.LENGTH_LONG).show();
                            } else {
                                list.get(msg.arg1).setAudit_mark(0);
                                list.get(msg.arg1).setAudit_mark_nm("未提交");
                                notifyDataSetChanged();
                                Toast.makeText(context, R.string.operate_data_success, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            }
        };

        // Visibility is set in both branches because a recycled view keeps whatever state its
        // previous row left.
        if (list.get(i).getFlag() == 1) {
            cache.tv_pro_date.setVisibility(View.VISIBLE);
        } else {
            cache.tv_pro_date.setVisibility(View.GONE);
        }
        cache.tv_pro_date.setText(list.get(i).getZ_gather_date());

        cache.cj_search_one_no.setText(list.get(i).getZ_one_no());
        cache.cj_search_dorm.setText(list.get(i).getZ_dorm_nm());
        // Appending "" hands setText a String; an int argument would select the string-resource-id
        // overload instead.
        cache.cj_search_activity.setText(list.get(i).getZ_activity() + "");
        cache.cj_search_vol.setText(list.get(i).getZ_bulk() + "");
        // When z_fzps is empty the text is cleared, so a recycled view does not keep the value
        // from its previous row.
        if (!TextUtils.isEmpty(list.get(i).getZ_fzps())) {
            cache.cj_search_midu.setText(list.get(i).getZ_fzps());
        } else {
            cache.cj_search_midu.setText("");
        }
        cache.cj_search_audit.setText(list.get(i).getAudit_mark_nm());//审核状态
        // z_qualified 0 is shown in red as failing; every other value is shown in green as
        // passing.
        if (list.get(i).getZ_qualified() == 0) {
            cache.cj_search_pig_type.setText("不合格");
            cache.cj_search_pig_type.setTextColor(Color.RED);
        } else {
            cache.cj_search_pig_type.setText("合格");
            cache.cj_search_pig_type.setTextColor(Color.GREEN);
        }
        // Read on each bind into the field that the click listeners read when clicked, so they
        // compare against the user from the latest getView.
        userInfo = func.getUserInfo();
        if (list.get(i).getAudit_mark() == 0) {//0：未提交；9：已提交
            cache.cj_search_audit.setTextColor(Color.RED);//已提交为绿色、未提交为红色
            cache.ll_unSubmit.setVisibility(View.GONE);
            cache.ll_submit.setVisibility(View.VISIBLE);
            cache.ll_modify.setVisibility(View.VISIBLE);
            cache.ll_delete.setVisibility(View.VISIBLE);


            // Listeners are set again on every bind, and each captures this row's position i. The
            // handler later uses arg1 as a list index, so the row must still sit at index i when
            // the reply arrives.
            cache.ll_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The record's entering staff, as a string, must equal the current user's id;
                    // with no user logged in, the id is taken as the empty string.
                    if (!String.valueOf(list.get(i).getZ_entering_staff()).equals((userInfo == null ? "" : userInfo.getId())))//如果不是当前录入人员不能提交
                    {
                        showDialogDiy(context.getString(R.string.record_isnot_corrent_people));
                        return;
                    }
                    dialog = new CustomProgressDialog(context,
                            "正在提交…", R.anim.frame);
                    dialog.show();
                    // Cleared before filling because the map is shared by all buttons and all
                    // rows.
                    params.clear();
                    params.put("audit_mark", String.valueOf(9));
                    params.put("idks", "" + list.get(i).getId_key());
                    // The POST runs off the main thread. The reply goes back through handler, so
                    // the list and views change on the thread that created the handler.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String result = func.sendPOSTRequest(referInt, params);
                            Message msg = Message.obtain();
                            msg.what = 10;
                            msg.obj = result;
                            msg.arg1 = i;
                            handler.sendMessage(msg);
                        }
                    }).start();
                }
            });
            cache.ll_modify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intentActivity(i);
                    // Stores the row in a static field of SWRecordSearchActivity after
                    // intentActivity returns, even when the user check there stopped the launch.
                    SWRecordSearchActivity.position = i;
                }
            });
            cache.ll_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (list.get(i).getZ_jz() == 1)//已结账，不能删除
                    {
                        new SweetAlertDialog(context, 1)
                                .setTitleText("该选项已经结账，不能删除")
                                .show();
                        return;
                    }
                    if (!String.valueOf(list.get(i).getZ_entering_staff()).equals((userInfo == null ? "" : userInfo.getId())))//如果不是当前录入人员不能提交
                    {
                        showDialogDiy(context.getString(R.string.record_isnot_corrent_people));
                        return;
                    }
                    // Deletion asks for confirmation first; only the confirm button sends the
                    // request, with the row's current audit_mark included.
                    new SweetAlertDialog(context)
                            .setTitleText("您确定要删除该条记录吗？")
                            .setConfirmText("确定")
                            .setCancelText("取消")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.cancel();
                                    params.clear();
                                    params.put("idks", list.get(i).getId_key() + "");
                                    params.put("audit_mark", list.get(i).getAudit_mark() + "");
                                    dialog = new CustomProgressDialog(context,
                                            "正在删除…", R.anim.frame);
                                    dialog.show();
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String result = func.sendPOSTRequest(deleteInt, params);//删除正常的数据
                                            Message msg = Message.obtain();
                                            msg.what = 11;
                                            msg.obj = result;
                                            msg.arg1 = i;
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
            // Any audit_mark other than 0 counts as submitted, so only the unsubmit button is
            // shown.
            cache.cj_search_audit.setTextColor(Color.GREEN);//已提交为绿色、未提交为红色
            cache.ll_unSubmit.setVisibility(View.VISIBLE);
            cache.ll_submit.setVisibility(View.GONE);
            cache.ll_modify.setVisibility(View.GONE);
            cache.ll_delete.setVisibility(View.GONE);
            cache.ll_unSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (list.get(i).getZ_jz() == 1)//已结账，不能反提交
                    {
                        showDialogDiy("该选项已经结账，不能反提交");
                        return;
                    }
                    if (!String.valueOf(list.get(i).getZ_entering_staff()).equals((userInfo == null ? "" : userInfo.getId())))//如果不是当前录入人员不能提交
                    {
                        showDialogDiy(context.getString(R.string.record_isnot_corrent_people));
                        return;
                    }
                    dialog = new CustomProgressDialog(context,
                            "正在反提交…", R.anim.frame);
                    dialog.show();
                    params.clear();
                    // Sends 0 as the target state, the same value the handler writes to the row on
                    // success.
                    params.put("audit_mark", String.valueOf(0));
                    params.put("idks", "" + list.get(i).getId_key());
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String result = func.sendPOSTRequest(unreferInt, params);//反提交
                            Message msg = Message.obtain();
                            msg.what = 12;
                            msg.obj = result;
                            msg.arg1 = i;
                            handler.sendMessage(msg);
                        }
                    }).start();
                }
            });
        }
        return convertView;
    }


    /**
     * Child views of one row, stored in the row's tag so reused rows skip findViewById.
     */
    private class ViewCache {
        public TextView tv_pro_date;
        public TextView cj_search_one_no;
        public TextView cj_search_pig_type;
        public TextView cj_search_dorm;
        public TextView cj_search_activity;
        public TextView cj_search_vol;
        public TextView cj_search_midu;
        public TextView cj_search_audit;
        public MineOperateButton ll_submit;
        public MineOperateButton ll_unSubmit;
        public MineOperateButton ll_modify;
        public MineOperateButton ll_delete;
    }

    /**
     * Opens the edit screen for row i after the same entering-staff check the buttons use. It
     * passes openType 2, the submit endpoint and the item itself under INTENT_KEY_MODIFY_ITEM,
     * with request code 2. The context must be an Activity for the cast to work. If the class name
     * does not resolve, the stack trace is printed and nothing opens.
     */
    public void intentActivity(int i) {
        try {
            // Reads the user afresh into a local rather than using the field set in getView.
            UserInfo userInfo = func.getUserInfo();
            if (!String.valueOf(list.get(i).getZ_entering_staff()).equals((userInfo == null ? "" : userInfo.getId()))) {
                showDialogDiy(context.getString(R.string.record_isnot_corrent_people));
                return;
            }
            Class<?> mClass = Class.forName(modifyClass);
            Intent intent = new Intent(context, mClass);
            intent.putExtra("openType", 2);
            intent.putExtra("submitIntface", referInt);
            intent.putExtra(INTENT_KEY_MODIFY_ITEM, list.get(i));
            ((Activity) context).startActivityForResult(intent, 2);//修改数据
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends a fixed suffix saying the value cannot be empty, and shows it in the same alert type
     * as showDialogDiy.
     */
    protected void showDialogMust(String tip) {
        new SweetAlertDialog(getContext(), 1)
                .setTitleText(tip + "不能为空")
                .show();
    }

    /**
     * One-button alert used for the permission and settled-record refusals; getContext() is the
     * context given to super.
     */
    protected void showDialogDiy(String tip) {
        new SweetAlertDialog(getContext(), 1)
                .setTitleText(tip)
                .show();
    }
}
