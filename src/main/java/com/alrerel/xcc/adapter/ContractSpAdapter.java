/*
 * Lists contracts for approval in a RecyclerView: each row copies text fields of one
 * QueryContractAudit.InfoBean, shows its current audit status text, and labels a button from that
 * status. Taps go out through ExamineListener as an action code plus the item's id as a string:
 * the button sends EXAMINE or REVOKE depending on its label, and a tap elsewhere on the row sends
 * DETAILS. The listener is read at tap time, so it may be set before or after items are bound.
 */
package com.alrerel.xcc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alrerel.xcc.adapter.base.BaseRecyDapter;
import com.alrerel.xcc.pigfarminfo.bean.QueryContractAudit;
import com.zhuok.alrerel.R;

/**
 * 合同审批适配器
 */

public class ContractSpAdapter extends BaseRecyDapter<QueryContractAudit.InfoBean> {

    public ContractSpAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContractViewh(inflate(R.layout.item_contract_sp, parent));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((ContractViewh) holder).bind(position);
    }

     class ContractViewh extends ViewHolder {

        private TextView tvGS = (TextView) getView(R.id.tv_gs);
        private TextView tvZC = (TextView) getView(R.id.tv_zc);
        private TextView tvCZR = (TextView) getView(R.id.tv_czr);
        private TextView tvGYS = (TextView) getView(R.id.tv_gys);
        private TextView tvHthbh = (TextView) getView(R.id.tv_htbh);
        private TextView tvQddz = (TextView) getView(R.id.tv_qddz);
        private TextView tvHtrq = (TextView) getView(R.id.tv_htrq);
        private TextView tvCzsj = (TextView) getView(R.id.tv_czsj);
        private TextView tvDjts = (TextView) getView(R.id.tv_djbs);
        /**
         * Action button whose visible label decides which callback a tap sends.
         */
        private Button btnshenhe = (Button) getView(R.id.btn_shenhe);


        /**
         * Constructor
         *
         * @param itemView
         */
        public ContractViewh(View itemView) {
            super(itemView);
        }

        public void bind(int position) {
            final QueryContractAudit.InfoBean infoBean = allItems.get(position);
            tvGS.setText(infoBean.getZ_org_nm());
            tvZC.setText(infoBean.getZ_zc_nm());
            tvCZR.setText(infoBean.getS_work_nm());
            tvGYS.setText(infoBean.getZ_supplier_nm());
            tvHthbh.setText(infoBean.getZ_ht_no());
            tvQddz.setText(infoBean.getZ_ht_address());
            tvHtrq.setText(infoBean.getZ_ht_date());
            tvCzsj.setText(infoBean.getS_work_dt());
            // The status text is shown as is and also chooses the button label.
            String dqAuditMark = infoBean.getDq_audit_mark();
            tvDjts.setText(dqAuditMark);

            // "已审核" labels the button 消审 (revoke) and "审核中" labels it 审核 (examine); any other
            // status keeps the label the button already has, which a recycled row carries over
            // from an earlier item.
            switch (dqAuditMark) {
                case "已审核":
                    btnshenhe.setText("消审");
                    break;
                case "审核中":
                    btnshenhe.setText("审核");
                    break;
            }

            /**
             * 回调
             * 这里点击是
             * 根据按钮的类型
             * 来进行相应的回调
             */
            btnshenhe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label, not the status field, selects the action; a label matching
                    // neither sends nothing.
                    if (btnshenhe.getText().equals("消审")) {
                        if (listener != null) {
                            // The id becomes a string by concatenation with "".
                            listener.click(REVOKE, "" + infoBean.getId_key());
                        }
                    }
                    if (btnshenhe.getText().equals("审核")) {
                        if (listener != null) {
                            listener.click(EXAMINE, "" + infoBean.getId_key());
                        }
                    }

                }
            });

           // Listeners are reattached on every bind, so they capture this row's current infoBean
           // rather than one it showed before recycling.
           itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.click(DETAILS, "" + infoBean.getId_key());
                    }
                }
            });

        }
    }

    /**
     * May stay null; each click checks it before calling.
     */
    ExamineListener listener;

    public interface ExamineListener {
        void click(int action, String id);
    }

    /**
     * Replaces any earlier listener; passing null stops callbacks.
     */
    public void setOnExamineListener(ExamineListener examineListener) {
        this.listener = examineListener;
    }

    /**
     * 消审操作和审核
     * <p>
     * Revoke 撤销  ---消审
     * Examine 审核---审核
     * Details 详情
     */
    public final static int REVOKE = 2;
    /**
     * Action codes EXAMINE 1, REVOKE 2 and DETAILS 3 are the first argument of
     * ExamineListener.click.
     */
    public final static int EXAMINE = 1;
    public final static int DETAILS = 3;
}
