/*
 * Binds family-evaluation records from mDatas into list rows showing date, farmer name, score and
 * requisition number, and routes their operate buttons through ReferUtils. convert passes the row
 * position and this adapter to ReferUtils with a fixed audit mark of "0", then hides the submit
 * and unsubmit buttons. onClick turns a clicked button's Integer tag into the record's id key and
 * passes it with the view to ReferUtils.click.
 */
package com.alrerel.adapter.farmermanager;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alrerel.bean.FamilyEvaluationEntity;
import com.alrerel.listview.abslistview.CommonAdapter;
import com.alrerel.listview.abslistview.ViewHolder;
import com.alrerel.xcc.utils.ReferUtils;
import com.zhuok.alrerel.R;
import com.zhy.view.MineOperateButton;

import java.util.List;

public class FamilyEvaluationAdapter extends CommonAdapter<FamilyEvaluationEntity.InfoBean> implements View.OnClickListener {
    public static final String INTENT_KEY_MODIFY_ITEM = "farmer_key";
    private int select;
    private FamilyEvaluationEntity.InfoBean infoBean;

    public FamilyEvaluationAdapter(Context context, int layoutId, List<FamilyEvaluationEntity.InfoBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, FamilyEvaluationEntity.InfoBean data) {
        // The row is read from mDatas by the holder's position rather than from data; select and
        // infoBean are fields, so they keep the last bound row.
        select = holder.getPosition();
        TextView tv_date = holder.getView(R.id.tv_date);
        TextView tv_farmer_name = holder.getView(R.id.tv_farmer_name);
        TextView tv_sum_n = holder.getView(R.id.tv_sum_n);
        TextView tv_requisition_number = holder.getView(R.id.tv_requisition_number);
        //            操作按钮
        MineOperateButton ll_submit = holder.getView(R.id.ll_submit);
        MineOperateButton ll_unSubmit = holder.getView(R.id.ll_unSubmit);
        MineOperateButton ll_modify = holder.getView(R.id.ll_modify);
        MineOperateButton ll_delete = holder.getView(R.id.ll_delete);


        infoBean = mDatas.get(select);


        tv_date.setText(mContext.getString(R.string.date) +infoBean.getZ_date());

        tv_farmer_name.setText(mContext.getString(R.string.farmer_name) +infoBean.getZ_name());

        tv_sum_n.setText(mContext.getString(R.string.sum_n) + infoBean.getZ_score());


        tv_requisition_number.setText(mContext.getString(R.string.requisition_number) +infoBean.getZ_develop_no());

        //        设置提交、保存，反提交
        ReferUtils.getInstance().setAditStutasAndListener(select, this, "0", ll_submit, ll_unSubmit, ll_modify, ll_delete);
        // Hidden after the ReferUtils call, so whatever visibility it set for these two is
        // overridden and only modify and delete can show.
        ll_submit.setVisibility(View.GONE);
        ll_unSubmit.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer index into mDatas; the key sent is that record's own id_key.
        String id_key = mDatas.get((Integer) v.getTag()).getId_key();
        ReferUtils.getInstance().click(id_key, v);
    }
}
