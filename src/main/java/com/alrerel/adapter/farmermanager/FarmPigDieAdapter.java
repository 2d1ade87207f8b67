/*
 * Binds dead-pig records into list rows showing date, record number, death count, death type,
 * farmer, weight and audit state, and routes the operate buttons through ReferUtils. Unlike the
 * family-evaluation list, it passes each record's own audit mark to ReferUtils and leaves all four
 * buttons as ReferUtils sets them. onClick finds the record by the button's Integer tag and sends
 * its vou_id value rather than an id_key.
 */
package com.alrerel.adapter.farmermanager;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alrerel.bean.PigDieEntity;
import com.alrerel.listview.abslistview.CommonAdapter;
import com.alrerel.listview.abslistview.ViewHolder;
import com.alrerel.xcc.utils.ReferUtils;
import com.zhuok.alrerel.R;
import com.zhy.view.MineOperateButton;

import java.util.List;

public class FarmPigDieAdapter extends CommonAdapter<PigDieEntity.InfoBean> implements View.OnClickListener {


    public static final String INTENT_KEY_MODIFY_ITEM = "farmer_key";
    private PigDieEntity.InfoBean infoBean;
    private int select;

    public FarmPigDieAdapter(Context context, int layoutId, List<PigDieEntity.InfoBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, PigDieEntity.InfoBean data) {
        // The bound row comes from mDatas at the holder's position; select and infoBean are
        // overwritten on each call.
        select = holder.getPosition();
        TextView tv_date = holder.getView(R.id.tv_date);
        TextView tv_total_num = holder.getView(R.id.tv_total_num);
        TextView tv_record_num = holder.getView(R.id.tv_record_num);
        TextView tv_sales_area = holder.getView(R.id.tv_sales_area);
        TextView tv_die_num = holder.getView(R.id.tv_die_num);
        TextView tv_die_type = holder.getView(R.id.tv_die_type);
        TextView tv_farmer_name = holder.getView(R.id.tv_farmer_name);
        TextView tv_die_weight = holder.getView(R.id.tv_die_weight);
        TextView tv_audit_mark = holder.getView(R.id.tv_audit_mark);
        //            操作按钮
        MineOperateButton ll_submit = holder.getView(R.id.ll_submit);
        MineOperateButton ll_unSubmit = holder.getView(R.id.ll_unSubmit);
        MineOperateButton ll_modify = holder.getView(R.id.ll_modify);
        MineOperateButton ll_delete = holder.getView(R.id.ll_delete);


        infoBean = mDatas.get(select);


        tv_date.setText(mContext.getString(R.string.date) + infoBean.getZ_die_date());

        tv_total_num.setText(mContext.getString(R.string.total_num) + infoBean.getZ_number());
        // The total count is filled in, but the view is hidden for every row.
        tv_total_num.setVisibility(View.GONE);

        tv_record_num.setText(mContext.getString(R.string.record_num) + infoBean.getZ_record_num());

        tv_die_num.setText(mContext.getString(R.string.die_num) + infoBean.getZ_number_d());

        tv_die_type.setText(mContext.getString(R.string.die_type_p) + infoBean.getZ_die_type_nm());


        tv_farmer_name.setText(mContext.getString(R.string.farmer_name) +infoBean.getZ_dorm_nm());

        tv_die_weight.setText(mContext.getString(R.string.weight) +infoBean.getZ_xb_weight());

        // The audit-state name is shown as text, while the raw audit mark passed below decides
        // which buttons appear.
        tv_audit_mark.setText(mContext.getString(R.string.audit_mark) +infoBean.getAudit_mark_nm());


        //        设置提交、保存，反提交
        ReferUtils.getInstance().setAditStutasAndListener(select, this, infoBean.getAudit_mark(),
                ll_submit, ll_unSubmit, ll_modify, ll_delete);
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer position in mDatas.
        String id_key = mDatas.get((Integer) v.getTag()).getVou_id();
        ReferUtils.getInstance().click(id_key, v);
    }
}
