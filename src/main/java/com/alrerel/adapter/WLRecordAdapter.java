/*
 * A list adapter that shows feed records grouped by date and lets the user submit, withdraw,
 * modify or delete each one. Each row's first item in a date group (flag 1) also shows the date
 * and that group's summed amount. Each action checks the current user, puts its form fields into
 * the shared params map, posts them to a named endpoint on a background thread, and hands the
 * reply to the handler field by message code. The handler then updates the list in place and
 * redraws, and for deletes it keeps the group indices consistent through shiftGroups and count.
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
import com.alrerel.activity.WLRecordSearchActivity;
import com.alrerel.bean.UserInfo;
import com.alrerel.bean.WLRecordEntity;
import com.alrerel.dialog.SweetAlertDialog.SweetAlertDialog;
import com.alrerel.method.func;
import com.zhuok.alrerel.R;
import com.zhy.view.MineOperateButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WLRecordAdapter extends ArrayAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<WLRecordEntity.WLRecordItem> list;
    /**
     * Layout inflated for every row in getView; the resource id passed to super is not used for
     * inflation here.
     */
    private int dateLayoutId;
    /**
     * Class name of the edit screen; it is assigned only when flagType is 0 or 1.
     */
    private String modifyClass;
    /**
     * One map shared by all rows; each action clears it and refills it just before its background
     * thread reads it.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * The most recent progress dialog; the handler cancels it when any reply arrives.
     */
    private CustomProgressDialog dialog;
    private String referInt;
    private String unreferInt;
    private String deleteInt;
    /**
     * 0 shows the dorm name in the main column; any other value shows the batch number and fills
     * the extra dorm column.
     */
    private int flagType = 0;
    private UserInfo userInfo;

    /**
     * Intent extra key under which the edited record is passed to the modify screen.
     */
    public final static String INTENT_KEY_MODIFY_ITEM = "modifyItem";

    public WLRecordAdapter(Context context, int layoutViewResourceId,
                           int dateLayoutId, List list, int _flagType) {
        super(context, layoutViewResourceId, list);
        this.context = context;
        this.list = list;
        this.dateLayoutId = dateLayoutId;
        flagType = _flagType;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Endpoint names handed to func.sendPOSTRequest for submit, withdraw and delete.
        referInt = "feedRecordRefer";
        unreferInt = "feedRecordUnrefer";
        deleteInt = "feedRecordDelete";
        if (_flagType == 0) {
            modifyClass = func.CLASS_NAME + "WLSLNewRecordActivity";
        } else if (_flagType == 1) {
            modifyClass = func.CLASS_NAME + "WLPCNewRecordActivity";
        }

    }

    @Override
    public int getCount() {
        // Counts come straight from the backing list, so the handler's edits appear once it calls
        // notifyDataSetChanged.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift after a delete.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewCache viewCache;
        // Standard view-holder reuse: lookups run once per inflated row and the cached views are
        // read back from the tag afterwards.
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
            viewCache.tv_wl_dorm = (TextView) convertView.findViewById(R.id.tv_wl_dorm);
            viewCache.ll_submit = (MineOperateButton) convertView.findViewById(R.id.ll_submit);
            viewCache.ll_unSubmit = (MineOperateButton) convertView.findViewById(R.id.ll_unSubmit);
            viewCache.ll_modify = (MineOperateButton) convertView.findViewById(R.id.ll_modify);
            viewCache.ll_delete = (MineOperateButton) convertView.findViewById(R.id.ll_delete);
            convertView.setTag(viewCache);
        } else {
            viewCache = (ViewCache) convertView.getTag();
        }

        //饲料函回调
        handler = new Handler() {
            // Runs on the looper of the thread that called getView, so the list is edited on the
            // UI thread; what is 10 for submit, 11 for delete and 12 for withdraw, and arg1
            // carries the row index.
            public void handleMessage(Message msg) {
                if (dialog != null) dialog.cancel();
                if (msg.what == 10) {
                    String result = (String) msg.obj;
                    if (result == null) {
                        Toast.makeText(context, R.string.connect_failed,
                                Toast.LENGTH_LONG).show();
                    } else if (!result.contains("true")) {
                        Toast.makeText(context, R.string.refer_string_failed,
                                Toast.LENGTH_LONG).show();
                    } else {
                        // A reply containing "true" marks the row as submitted with audit mark 9,
                        // which moves it to the withdraw-only button set on redraw.
                        if (result.contains("true")) {
                            //显示已提交
                            list.get(msg.arg1).setAudit_mark(9);
                            list.get(msg.arg1).setAudit_mark_nm("已提交");
                            notifyDataSetChanged();

                            Toast.makeText(context, R.string.operate_data_success,
                                    Toast.LENGTH_LONG).show();
                        }

                    }
                }
                //删除
                if (msg.what == 11) {
                    String result = (String) msg.obj;
                    if (result == null) {
                        Toast.makeText(context, R.string.connect_failed,
                                Toast.LENGTH_LONG).show();
                    } else if (!result.contains("true")) {
                        Toast.makeText(context, R.string.delete_string_failed,
                                Toast.LENGTH_LONG).show();
                    } else {
                        if (result.contains("true")) {
                            //如果是第一条数据然后删除一条，并在下面再添加一条日期和饲料量的信息
                            if (list.get(msg.arg1).getFlag() == 1) {
                                list.remove(msg.arg1);
                                shiftGroups(msg.arg1);
                                // Skipped when the removed head was the last item, since nothing
                                // slid into its place.
                                if (msg.arg1 < list.size()) {
                                    count(msg.arg1);
                                    list.get(msg.arg1).setFlag(1);
                                }
                            } else {
                                // Deleting a non-head: with heads at 0 and 3, removing index 1
                                // shifts the later group's index from 3 to 2. The item now at
                                // index 0 keeps group 0, so count(0) re-sums only the rest of
                                // group 0.
                                list.remove(msg.arg1);
                                shiftGroups(msg.arg1);
                                count(list.get(msg.arg1 - 1).getSameDateFalg());
                            }

                            notifyDataSetChanged();
                        }
                    }
                }
                //反提交
                if (msg.what == 12) {
                    String result = (String) msg.obj;
                    if (result == null) {
                        Toast.makeText(context, R.string.connect_failed,
                                Toast.LENGTH_LONG).show();
                    } else if (result.contains("false")) {
                        Toast.makeText(context, R.string.unrefer_string_failed,
                                Toast.LENGTH_LONG).show();
                    } else {
                        if (!result.contains("true")) {
                            Toast.makeText(context, "后续流程未反提交,反提交失败",
                                    Toast.LENGTH_LONG).show();
                        } else {//显示未提交
                            list.get(msg.arg1).setAudit_mark(0);
                            list.get(msg.arg1).setAudit_mark_nm("未提交");
                            notifyDataSetChanged();
                            Toast.makeText(context, R.string.operate_data_success,
                                    Toast.LENGTH_LONG).show();
                        }

                    }
                }
            }
        };

        // Only group heads show the date and total; other rows hide them, so a recycled view must
        // be reset either way.
        if (list.get(position).getFlag() == 1) {
            viewCache.tv_pro_date.setVisibility(View.VISIBLE);
            viewCache.tv_pro_count.setVisibility(View.VISIBLE);
        } else {
            viewCache.tv_pro_date.setVisibility(View.GONE);
            viewCache.tv_pro_count.setVisibility(View.GONE);
        }
        // The total is the value count() stored on the head row, followed by a unit suffix.
        viewCache.tv_pro_count.setText(list.get(position).getSameDateCount() + "斤");
        viewCache.tv_pro_date.setText(list.get(position).getZ_feed_date());

        //数据项赋值
        if (flagType == 0) {
            // The same column shows either the dorm name or the batch number, depending on
            // flagType.
            viewCache.tv_out_dorm.setText(list.get(position).getZ_dorm_nm());
        } else {
            viewCache.tv_out_dorm.setText(list.get(position).getZ_batch_no());
        }

        // This field is shown here and is also the number count() parses and adds into the group
        // total.
        viewCache.tv_rec_no.setText(list.get(position).getZ_forage_cm());
        viewCache.tv_total_num.setText(String.valueOf(list.get(position).getZ_forage_cts()));
        viewCache.tv_is_examine.setText(list.get(position).getAudit_mark_nm());
        // The extra dorm column is set only for flagType 1.
        if (flagType == 1)
            viewCache.tv_wl_dorm.setText(list.get(position).getZ_dorm_nm());

        // Refreshed on each bind; the click listeners below read this field when clicked, not when
        // bound.
        userInfo = func.getUserInfo();
        // Audit mark 0 offers submit, modify and delete; any other value offers only withdraw.
        if (list.get(position).getAudit_mark() == 0) {//判断是否提交标记
            viewCache.tv_is_examine.setTextColor(Color.RED);
            viewCache.ll_unSubmit.setVisibility(View.GONE);
            viewCache.ll_submit.setVisibility(View.VISIBLE);
            viewCache.ll_modify.setVisibility(View.VISIBLE);
            viewCache.ll_delete.setVisibility(View.VISIBLE);

            //提交
            viewCache.ll_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fixed id key gets a warning and no request; a null user is compared as an
                    // empty string, so it never matches.
                    if ("907904".equals(userInfo == null ? "" : userInfo.getId_key())) {
                        new SweetAlertDialog(context, 1).setTitleText("访客状态不允许数据操作！").show();
                        return;
                    } else if (!String.valueOf(list.get(position).getZ_zxr())
                            .equals(userInfo == null ? "" : userInfo.getId())) {
                        // Only the user whose id matches the record's owner field may submit it.
                        showDialogDiy(context.getString(R.string.record_isnot_corrent_people));
                        return;
                    }
                    // Replaces the shared dialog field, so the handler cancels whichever dialog
                    // was shown last.
                    dialog = new CustomProgressDialog(context, "正在提交…",
                            R.anim.frame);
                    dialog.show();
                    params.clear();
                    params.put("audit_mark", String.valueOf(9));
                    params.put("idks", list.get(position).getVou_id());

                    // The network call runs off the UI thread; the position it captured travels in
                    // arg1 so the handler can update the same index.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String result = func.sendPOSTRequest(referInt,
                                    params);
                            Message msg = Message.obtain();
                            msg.what = 10;
                            msg.obj = result;
                            msg.arg1 = position;
                            handler.sendMessage(msg);
                        }
                    }).start();
                }
            });

            //修改
            viewCache.ll_modify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("907904".equals(userInfo == null ? "" : userInfo.getId_key())) {
                        new SweetAlertDialog(context, 1).setTitleText("访客状态不允许数据操作！").show();
                        return;
                    }
                    // intentActivity repeats the owner check itself, so modify needs no separate
                    // check here.
                    intentActivity(position);
                    // Stored in a static field of the search screen even when intentActivity
                    // returns early because the owner check failed.
                    WLRecordSearchActivity.position = position;

                }
            });
            //删除
            viewCache.ll_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("907904".equals(userInfo == null ? "" : userInfo.getId_key())) {
                        new SweetAlertDialog(context, 1).setTitleText("访客状态不允许数据操作！").show();
                        return;
                    }
                    // A record with z_jz equal to 1 cannot be deleted; this check comes before the
                    // owner check.
                    if (list.get(position).getZ_jz() == 1) {
                        new SweetAlertDialog(context, 1).setTitleText("该选项已经结账，不能删除").show();
                        return;
                    } else if (!String.valueOf(list.get(position).getZ_zxr())
                            .equals(userInfo == null ? "" : userInfo.getId())) {
                        showDialogDiy(context.getString(R.string.record_isnot_corrent_people));
                        return;
                    }

                    // Nothing is sent unless the user confirms; cancelling only closes the dialog.
                    new SweetAlertDialog(context).setTitleText("您确定要删除该条记录吗？")
                            .setConfirmText("确定")
                            .setCancelText("取消")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.cancel();
                                    params.clear();
                                    // The delete endpoint takes the voucher id under "id", while
                                    // submit and withdraw send it as "idks".
                                    params.put("id", list.get(position).getVou_id());
                                    dialog = new CustomProgressDialog(context, "正在删除…",
                                            R.anim.frame);
                                    dialog.show();
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String result = func.sendPOSTRequest(deleteInt,
                                                    params);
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
                            })
                            .show();
                }
            });
        } else {//已提交的数据(多一个撤销按钮)
            // Submitted rows show green and hide the three edit buttons, so a recycled row must
            // set all four.
            viewCache.tv_is_examine.setTextColor(Color.GREEN);
            viewCache.ll_unSubmit.setVisibility(View.VISIBLE);
            viewCache.ll_submit.setVisibility(View.GONE);
            viewCache.ll_modify.setVisibility(View.GONE);
            viewCache.ll_delete.setVisibility(View.GONE);
            // Withdraw runs the fixed-key check first, then the z_jz check, then the owner check,
            // and sends audit mark 0.
            viewCache.ll_unSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("907904".equals(userInfo == null ? "" : userInfo.getId_key())) {
                        new SweetAlertDialog(context, 1).setTitleText("访客状态不允许数据操作！").show();
                        return;
                    } else if (list.get(position).getZ_jz() == 1) {
                        new SweetAlertDialog(context, 1).setTitleText("该选项已经结账，不能反提交").show();
                        return;
                    } else if (!String.valueOf(list.get(position).getZ_zxr())
                            .equals(userInfo == null ? "" : userInfo.getId())) {
                        showDialogDiy(context.getString(R.string.record_isnot_corrent_people));
                        return;
                    }
                    dialog = new CustomProgressDialog(context, "正在反提交…",
                            R.anim.frame);
                    dialog.show();
                    params.clear();
                    params.put("audit_mark", String.valueOf(0));
                    params.put("idks", list.get(position).getVou_id());

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String result = func.sendPOSTRequest(unreferInt,
                                    params);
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

        // The listeners are reattached on every bind, so a recycled view always acts on its
        // current position.
        return convertView;
    }

    /**
     * 能否维护
     *
     * @param position
     */
    public void intentActivity(int position) {
        // Reads the user again, not the adapter's userInfo field, so it also works when called
        // from outside getView.
        UserInfo userInfo = func.getUserInfo();
        try {
            if (!String.valueOf(list.get(position).getZ_zxr()).equals(userInfo == null ? "" : userInfo.getId())) {
                showDialogDiy(context.getString(R.string.record_isnot_corrent_people));
                return;
            }
            // Loads the edit screen by class name; a name that cannot be resolved is only logged,
            // and nothing opens.
            Class forward = Class.forName(modifyClass);
            Intent intent = new Intent(context, forward);
            intent.putExtra("openType", 2);
            // Opens in mode 2 and passes the record itself; request code 2 returns the result to
            // the hosting activity, so the context must be an Activity.
            intent.putExtra(INTENT_KEY_MODIFY_ITEM,
                    list.get(position));
            ((Activity) context).startActivityForResult(intent, 2);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计同一天的数据
     *
     * @param datePosition
     */
    private void count(int datePosition) {
        // Resets the head's total, then adds every item whose group index equals datePosition,
        // scanning from the head onward. For example, amounts "12.5" and "7.5" give 20.0.
        list.get(datePosition).setSameDateCount(0d);
        for (int i = datePosition; i < list.size(); i++) {
            if (list.get(i).getSameDateFalg() == datePosition) {
                // An empty amount ends the sum early, so the total keeps only the items counted
                // before it.
                if (TextUtils.isEmpty(list.get(i).getZ_forage_cm())) return;
                list.get(datePosition).setSameDateCount(list.get(datePosition)
                        .getSameDateCount()
                        + Double.parseDouble(list.get(i).getZ_forage_cm()));
            }
        }
    }

    /**
     * After removing index removed, every group index above it moves down by one to follow its
     * head. Items whose index equals removed are left alone, so they point at whatever now sits
     * there.
     */
    private void shiftGroups(int removed) {
        for (WLRecordEntity.WLRecordItem item : list) {
            if (item.getSameDateFalg() > removed) {
                item.setSameDateFalg(item.getSameDateFalg() - 1);
            }
        }
    }

    /**
     * Holds the views of one row, stored as the row's tag so recycled rows skip findViewById.
     */
    private class ViewCache {
        public TextView tv_pro_date;
        public TextView tv_pro_count;
        public TextView tv_rec_no;
        public TextView tv_total_num;
        public TextView tv_transfer_process;
        public TextView tv_out_dorm;
        public TextView tv_in_dorm;
        public TextView tv_is_examine;
        public TextView tv_wl_dorm;//仅在flagType为1时使用
        public MineOperateButton ll_submit;//提交
        public MineOperateButton ll_unSubmit;//反提交
        public MineOperateButton ll_modify;//修改
        public MineOperateButton ll_delete;//删除
    }

    /**
     * Reassigned on every getView call; background threads read it only when they post, so replies
     * go to the latest instance.
     */
    private Handler handler;

    /**
     * Shows a one-line alert of type 1, the same dialog style the action checks use for their
     * refusals.
     */
    protected void showDialogDiy(String message) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, 1)
                .setTitleText(message);
        sweetAlertDialog.show();
    }
}
