/*
 * Binds each tour record row to its layout: six labelled text fields, each a localized label
 * followed by the record value, plus a row of operate buttons. ReferUtils sets up those buttons
 * with this adapter as their click listener. A click comes back to onClick, which turns the
 * button's tag into a row index, looks up that record's id_key and passes it with the view to
 * ReferUtils. The list items must be TourRecordEntity.InfoBean instances, because both convert and
 * onClick cast them to that type.
 */
package com.alrerel.adapter.farmermanager;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alrerel.bean.TourRecordEntity;
import com.alrerel.listview.abslistview.CommonAdapter;
import com.alrerel.listview.abslistview.ViewHolder;
import com.alrerel.xcc.utils.ReferUtils;
import com.zhuok.alrerel.R;
import com.zhy.view.MineOperateButton;

import java.util.List;

/**
 * 巡场记录列表：日期、养户、巡场类型、合同号、巡场人、备注，可修改和删除（巡场记录没有提交）
 */
public class TourRecordAdapter<T> extends CommonAdapter<T> implements View.OnClickListener {

    public TourRecordAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, T data) {
        // The record is picked by the holder's position, and that same index goes to ReferUtils;
        // onClick later uses the button tag as an index into mDatas, so the two must refer to the
        // same list.
        int select = holder.getPosition();
        TourRecordEntity.InfoBean infoBean = (TourRecordEntity.InfoBean) mDatas.get(select);
        TextView tv_date = holder.getView(R.id.tv_date);
        TextView tv_farmer_name = holder.getView(R.id.tv_farmer_name);
        TextView tv_tour_type = holder.getView(R.id.tv_tour_type);
        TextView tv_contract_no = holder.getView(R.id.tv_contract_no);
        TextView tv_tour_creator = holder.getView(R.id.tv_tour_creator);
        TextView tv_tour_remark = holder.getView(R.id.tv_tour_remark);
        //            操作按钮
        MineOperateButton ll_submit = holder.getView(R.id.ll_submit);
        MineOperateButton ll_unSubmit = holder.getView(R.id.ll_unSubmit);
        MineOperateButton ll_modify = holder.getView(R.id.ll_modify);
        MineOperateButton ll_delete = holder.getView(R.id.ll_delete);

        // Each field is the label plus the value; text() turns a null value into an empty string,
        // so a missing date shows only its label.
        tv_date.setText(mContext.getString(R.string.date) + text(infoBean.getFcreatetime()));
        tv_farmer_name.setText(mContext.getString(R.string.farmer_name) + text(infoBean.getFfarmername()));
        tv_tour_type.setText(mContext.getString(R.string.tour_type) + text(infoBean.getFtype()));
        tv_contract_no.setText(mContext.getString(R.string.contract_no) + text(infoBean.getFcontractcode()));
        tv_tour_creator.setText(mContext.getString(R.string.tour_creator) + text(infoBean.getFcreator()));
        tv_tour_remark.setText(mContext.getString(R.string.tour_remark) + text(infoBean.getFremark()));

        //        修改、删除
        ReferUtils.getInstance().setAditStutasAndListener(select, this, "0", ll_submit, ll_unSubmit, ll_modify, ll_delete);
        // Submit and unsubmit are hidden after ReferUtils has set up the buttons, so they stay
        // hidden whatever state that call gave them.
        ll_submit.setVisibility(View.GONE);
        ll_unSubmit.setVisibility(View.GONE);
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    /**
     * The tag is cast to Integer and used as an index into mDatas, so a view with no tag fails on
     * unboxing and an index past the list end throws IndexOutOfBoundsException.
     */
    @Override
    public void onClick(View v) {
        // 按钮的tag为行号，记录以id_key区分
        String id_key = ((TourRecordEntity.InfoBean) mDatas.get((Integer) v.getTag())).getId_key();
        ReferUtils.getInstance().click(id_key, v);
    }
}
