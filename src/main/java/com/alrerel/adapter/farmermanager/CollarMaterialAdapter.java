/*
 * Shows material-collection records as list rows, each with labelled fields and operation buttons.
 * getView binds a row, tags each button with its position and refreshes the shared Handler. A
 * click reads the tag and the button's label, and run posts a request on a background thread. The
 * reply comes back to the main thread as a Message that carries an operation code and the row
 * position. handlerReturn then changes or removes that row and redraws the list. The params map,
 * the progress dialog and the handler are single fields, so each new request overwrites them.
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
import com.alrerel.bean.CollarMaterialEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.dialog.SweetAlertDialog.SweetAlertDialog;
import com.alrerel.method.func;
import com.zhuok.alrerel.R;
import com.zhy.view.MineOperateButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 领料
 */

public class CollarMaterialAdapter extends BaseAdapter implements View.OnClickListener{
    /**
     * Caches the row's views so a recycled row skips the findViewById lookups. The four buttons
     * share the adapter as their click listener.
     */
    class BaseHolder{
        public TextView tv_farmer_name;
        public TextView tv_outbound_date;
        public TextView tv_farm_base;
        public TextView tv_batch_num;
        public TextView tv_contract_no;
        public TextView tv_number_delivery;
        public TextView tv_warehouse_name;
        public TextView tv_collar_money;
        public TextView tv_receive_the_goods;
        public TextView tv_receive_the_goods_date;
        public MineOperateButton ll_submit;
        public MineOperateButton ll_unSubmit;
        public MineOperateButton ll_modify;
        public MineOperateButton ll_delete;
    }
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Held by reference, so rows that handlerReturn removes or edits also change the caller's
     * list.
     */
    private List<CollarMaterialEntity.InfoBean> list;

    private final SparseArray<View> views;
    private final int dateLayoutId;
    /**
     * Replaced by each run call and cancelled by the handler when the reply arrives.
     */
    private CustomProgressDialog dialog;
    public static final String INTENT_KEY_MODIFY_ITEM="farmer_key";
    /**
     * The activity opened for viewing or editing is loaded by name at runtime, built from the
     * func.CLASS_NAME prefix.
     */
    private String modifyClass=func.CLASS_NAME+"farmermanager.CollarMaterialNewRecordActivity";
    @SuppressLint("HandlerLeak")
    private Handler handler;
    /**
     * Request body fields. run clears this map and refills it for each request.
     */
    private Map<String,String> params=new HashMap<>();

    /**
     * The row layout comes from dateLayoutId. The list is expected to hold
     * CollarMaterialEntity.InfoBean items, because getView casts each item to that type.
     */
    public CollarMaterialAdapter(Context context, int dataId, int dateLayoutId, List list){
        super();
        this.context=context;
        this.list=list;
        views=new SparseArray<>();
        this.dateLayoutId=dateLayoutId;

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

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        BaseHolder holder;
        if(convertView == null) {
            // Inflated with no parent, so the layout's root layout parameters are not applied
            // against the list.
            convertView = inflater.inflate(dateLayoutId, null);
            holder=new BaseHolder();
            holder.tv_farmer_name=(TextView) convertView.findViewById(R.id.tv_farmer_name);
            holder.tv_outbound_date= (TextView) convertView.findViewById(R.id.tv_outbound_date);
            holder.tv_farm_base= (TextView) convertView.findViewById(R.id.tv_farm_base);
            holder.tv_batch_num= (TextView) convertView.findViewById(R.id.tv_batch_num);
            holder.tv_contract_no= (TextView) convertView.findViewById(R.id.tv_contract_no);
            holder.tv_number_delivery= (TextView) convertView.findViewById(R.id.tv_number_delivery);
            holder.tv_warehouse_name= (TextView) convertView.findViewById(R.id.tv_warehouse_name);
            holder.tv_collar_money= (TextView) convertView.findViewById(R.id.tv_collar_money);
            holder.tv_receive_the_goods= (TextView) convertView.findViewById(R.id.tv_receive_the_goods);
            holder.tv_receive_the_goods_date= (TextView) convertView.findViewById(R.id.tv_receive_the_goods_date);
            holder.ll_submit=(MineOperateButton) convertView.findViewById(R.id.ll_submit);
            holder.ll_unSubmit=(MineOperateButton) convertView.findViewById(R.id.ll_unSubmit);
            holder.ll_modify=(MineOperateButton) convertView.findViewById(R.id.ll_modify);
            holder.ll_delete=(MineOperateButton) convertView.findViewById(R.id.ll_delete);
            convertView.setTag(holder);
        }else {
            holder= (BaseHolder) convertView.getTag();
        }
        CollarMaterialEntity.InfoBean infoBean = list.get(position);
        // Tags are reset on every bind because a recycled row still carries the position of the
        // row it showed before.
        setClick(holder.ll_submit,position);
        setClick(holder.ll_unSubmit,position);
        setClick(holder.ll_modify,position);
        setClick(holder.ll_delete,position);


        // Each field is its label string followed by the value, or by nothing when the value is
        // null.
        holder.tv_farmer_name.setText(context.getString(R.string.farmer_name)+(infoBean.getZ_dorm_nm()!=null?infoBean.getZ_dorm_nm():""));
        holder.tv_outbound_date.setText(context.getString(R.string.outbound_date)+(infoBean.getZ_date()!=null?infoBean.getZ_date():""));
        holder.tv_farm_base.setText(context.getString(R.string.farm_base)+(infoBean.getZ_zc_nm()!=null?infoBean.getZ_zc_nm():""));
        holder.tv_batch_num.setText(context.getString(R.string.batch_num)+(infoBean.getZ_batch_nm()!=null?infoBean.getZ_batch_nm():""));
        holder.tv_contract_no.setText(context.getString(R.string.contract_no)+(infoBean.getZ_contract_no()!=null?infoBean.getZ_contract_no():""));
        holder.tv_number_delivery.setText(context.getString(R.string.number_delivery)+(infoBean.getZ_no()!=null?infoBean.getZ_no():""));
        holder.tv_warehouse_name.setText(context.getString(R.string.warehouse_name)+(infoBean.getZ_storage_nm()!=null?infoBean.getZ_storage_nm():""));
        String strCollar="";
        // z_type must be non-null here. Type 1, 2 and 3 choose the collection, drug-collection and
        // return money labels. Any other value leaves the money line without a label.
        if(infoBean.getZ_type().equals("1")){
            strCollar=context.getString(R.string.collar_money);
        }else if(infoBean.getZ_type().equals("2")){
            strCollar=context.getString(R.string.collar_drug_money);
        }else if(infoBean.getZ_type().equals("3")){
            strCollar=context.getString(R.string.return_material_money);
        }
        holder.tv_collar_money.setText(strCollar+(infoBean.getZ_money()!=null?infoBean.getZ_money():""));
        holder.tv_receive_the_goods.setText(context.getString(R.string.receive_the_goods)+(infoBean.getZ_if_take_over_nm()!=null?infoBean.getZ_if_take_over_nm():""));
        holder.tv_receive_the_goods_date.setText(context.getString(R.string.receive_the_goods_date)+(infoBean.getZ_take_over_date()!=null?infoBean.getZ_take_over_date():""));

        int isSubmit = Integer.valueOf(infoBean.getAudit_mark()==null?"0":infoBean.getAudit_mark());
        String isSubmitStr= infoBean.getIs_sure();
        // is_sure must be non-null, because setChange calls equals on it.
        setChange(holder,isSubmitStr);
        // Creates the handler again on the main thread, because getView runs there. A worker
        // thread posts to whichever handler is current when it sends its message.
        recieve();
        return convertView;
    }

    /**
     * Sets the first button's label to "已确认" when is_sure is "1" and to "确认" otherwise. onClick
     * reads this label as the row's state, so on a confirmed row that button starts no request.
     * Only the confirm button and the view button stay visible.
     */
    private void setChange(BaseHolder holder, String isSubmit) {
        holder.ll_submit.getTv_mine().setText(isSubmit.equals("1")?"已确认":"确认");
        holder.ll_modify.getTv_mine().setText("查看");
        holder.ll_unSubmit.setVisibility(View.GONE);
        holder.ll_delete.setVisibility(View.GONE);
    }

    /**
     * The adapter is the one listener for every button. The position is stored as an Integer tag,
     * and onClick casts it back.
     */
    private void setClick(MineOperateButton view, int position) {
        view.setOnClickListener(CollarMaterialAdapter.this);
        view.setTag(position);
    }

    /**
     * Audit mark 0 shows submit, modify and delete and hides unsubmit. Any other mark shows only
     * unsubmit.
     */
    private void isSubmit(final BaseHolder holder,final int isSubmit){
        holder.ll_unSubmit.setVisibility(isSubmit == 0 ? View.GONE : View.VISIBLE);
        holder.ll_submit.setVisibility(isSubmit == 0?View.VISIBLE:View.GONE);
        holder.ll_modify.setVisibility(isSubmit == 0?View.VISIBLE:View.GONE);
        holder.ll_delete.setVisibility(isSubmit == 0?View.VISIBLE:View.GONE);
    }

    //在主线程里面处理消息并更新UI界面
    @SuppressLint("HandlerLeak")
    private void recieve() {
        // A Handler built without a Looper attaches to the current thread's looper, which is the
        // UI thread here, so handleMessage can show toasts and change the list.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The dialog is closed before the result is checked, so it also closes when the
                // request fails.
                if(dialog!=null){
                    dialog.cancel();
                }
                String result = (String) msg.obj;
                // A null reply counts as a connection failure, and the list is left unchanged.
                if (result == null) {
                    Toast.makeText(context, R.string.connect_failed,
                            Toast.LENGTH_LONG).show();
                } else {
                    // Operation codes: 10 is submit and sets audit mark 9; 12 is unsubmit and sets
                    // 0; 11 is delete; 13 is confirm and sets is_sure.
                    if(msg.what==10){
                        handlerReturn(msg,R.string.refer_string_failed,"已提交",9);
                    }else if(msg.what==12){
                        handlerReturn(msg,R.string.unrefer_string_failed,"未提交",0);
                    }else if(msg.what==11){
                        handlerReturn(msg,R.string.delete_string_failed,"删除",-1);
                    }else if(msg.what==13){
                        handlerReturn(msg,R.string.confirm_string_failed,"已确认",13);
                    }
                }
            }
        };
    }

    /**
     * The reply counts as success if its text contains "true" anywhere. For example, the reply
     * {"success":true} updates the row, and any reply without that word shows the strFailed toast.
     * msg.arg1 is the row position that was tagged when the button was clicked.
     */
    private void handlerReturn(Message msg,int strFailed,String audit,int auditInt){
        String result = (String) msg.obj;
        if (!result.contains("true") ) {
            Toast.makeText(context,strFailed, Toast.LENGTH_LONG).show();
        } else {
            if (result.contains("true")) {
                // -1 removes the row, 13 marks it confirmed, and any other value writes the audit
                // mark and its display name.
                if (auditInt == -1) {
                    list.remove(msg.arg1);
                } else if (auditInt == 13) {
                    list.get(msg.arg1).setIs_sure("1");
                } else {
                    list.get(msg.arg1).setAudit_mark("" + auditInt);
                    list.get(msg.arg1).setAudit_mark_nm(audit);
                }
                // Redraws the rows, so setChange sees the new is_sure value and relabels the
                // buttons.
                notifyDataSetChanged();
                Toast.makeText(context, R.string.operate_data_success, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The action depends on both the button id and the button's current label. The label is
        // the row state that setChange set.
        int id = v.getId();
        final MineOperateButton thisView= (MineOperateButton) v;
        final Integer tag = (Integer) v.getTag();
        if(id==R.id.ll_submit){
            if(thisView.getTv_mine().getText().equals("确认")){
                // Confirming row 3 posts audit_mark "9", the user's id and name, and id_key and
                // idks for that row. The reply comes back as what 13 with arg1 3.
                run("yhgl/YhAdminAppNewContrl/updateGoodOutSure",tag,13,"确认",9);
            }else if(thisView.getTv_mine().getText().equals("提交")){
                run("yhgl/YhMaterialAppController/referMaterialInfo",tag,10,"正在提交…",9);
            }
        }else if(id==R.id.ll_unSubmit){
            run("yhgl/YhMaterialAppController/unReferMaterialInfo",tag,12,"正在反提交…",0);
        }else if(id==R.id.ll_modify){
            // The view label passes "查看" to the opened activity as key_temporary. Any other label
            // passes an empty string.
            if(thisView.getTv_mine().getText().equals("查看")){
                intentActivity(tag,"查看");
            }else {
                intentActivity(tag,"");
            }
        }else if(id==R.id.ll_delete){
            // Deletion asks for confirmation first, and only the confirm button starts the
            // request. auditMark -1 means no audit_mark field is sent.
            new SweetAlertDialog(context).setTitleText("您确定要删除该条记录吗？")
                    .setConfirmText("确定")
                    .setCancelText("取消")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.cancel();
                            run("yhgl/YhMaterialAppController/deleteMaterialInfo",tag,11,"正在删除…",-1);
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
     * context must be an Activity, because the request is started with startActivityForResult and
     * request code 2. It also sends openType 2 and the row's entity. If the class is not found,
     * the stack trace is printed and nothing opens.
     */
    public  void intentActivity(int position, String key_temporary){
        try {
            Class activity = Class.forName(modifyClass);
            Intent intent=new Intent(context,activity);
            intent.putExtra("openType", 2);
            intent.putExtra(INTENT_KEY_MODIFY_ITEM,list.get(position));
            intent.putExtra("key_temporary",key_temporary);

            ((Activity)context).startActivityForResult(intent, 2);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The params map is cleared and rebuilt for each request. audit_mark is left out when
     * auditMark is -1. The user fields and id_key are added only for confirm, and the user fields
     * only when user info is available. idks is always sent.
     */
    private void run(final String url, final Integer tag, final int what,String info,int auditMark) {
        params.clear();
        if(auditMark!=-1){
            params.put("audit_mark", String.valueOf( auditMark));
        }
        if(info.equals("确认")){
            UserInfo userInfo = func.getUserInfo();
            if(userInfo!=null){
                params.put("userId",userInfo.getId_key());
                params.put("userName",userInfo.getZ_name());
            }
            params.put("id_key", list.get(tag).getId_key()+"");
        }
        params.put("idks",list.get(tag).getId_key()+"");
        // The dialog is shown on the calling UI thread before the worker starts, so it is on
        // screen for the whole request.
        dialog = new CustomProgressDialog(context, info,R.anim.frame );
        dialog.show();
        // The POST runs off the main thread, because Android does not allow network calls on the
        // UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = func.sendPOSTRequest(url,params);
                Message msg = Message.obtain();
                msg.what =what;
                msg.obj = result;
                // arg1 carries the row position, so handlerReturn knows which list entry to
                // update.
                msg.arg1 = tag;
                handler.sendMessage(msg);
            }
        }).start();
    }
}
