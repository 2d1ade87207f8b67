/*
 * Fills a RecyclerView with contract query results: each row copies text fields of one
 * QueryContract.InfoBean from allItems into its TextViews and turns the audit mark code into a
 * status label. Items come in through setAllItems in BaseRecyDapter.
 */
package com.alrerel.xcc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrerel.xcc.adapter.base.BaseRecyDapter;
import com.alrerel.xcc.pigfarminfo.bean.QueryContract;
import com.zhuok.alrerel.R;

/**
 * 合同查询适配器
 */

public class ContractAdapter extends BaseRecyDapter<QueryContract.InfoBean> {

    public ContractAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same row layout.
        return new ContractViewh(inflate(R.layout.item_query_contract, parent));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((ContractViewh) holder).bind(position);
    }

    class ContractViewh extends ViewHolder {

        /**
         * Field initializers run after super(itemView) in the constructor, so getView can already
         * search itemView here.
         */
        private TextView tvGS = (TextView) getView(R.id.tv_gs);
        private TextView tvZC = (TextView) getView(R.id.tv_zc);
        private TextView tvCZR = (TextView) getView(R.id.tv_czr);
        private TextView tvGYS = (TextView) getView(R.id.tv_gys);
        private TextView tvHth = (TextView) getView(R.id.tv_hth);
        private TextView tvQddz = (TextView) getView(R.id.tv_qddz);
        private TextView tvQdrq = (TextView) getView(R.id.tv_qdrq);
        private TextView tvQdsj = (TextView) getView(R.id.tv_qdsj);
        private TextView tvShzt = (TextView) getView(R.id.tv_shzt);


        /**
         * Constructor
         *
         * @param itemView
         */
        public ContractViewh(View itemView) {
            super(itemView);
        }

        public void bind(int position) {
            // position indexes allItems directly, so it must be below getItemCount.
            QueryContract.InfoBean ib = allItems.get(position);
            tvGS.setText(ib.getZ_org_nm());
            tvZC.setText(ib.getZ_zc_nm());
            tvCZR.setText(ib.getS_work_nm());
            tvGYS.setText(ib.getZ_supplier_nm());
            tvHth.setText(ib.getZ_ht_no());
            tvQddz.setText(ib.getZ_ht_address());
            tvQdrq.setText(ib.getS_work_dt());
            // Audit codes: "1" gives 已审核, "9" gives 审核中, "0" gives 未审核; any other code leaves the
            // label's existing text, which on a recycled row is the earlier item's.
            switch (ib.getAudit_mark()) {
                case "1":
                    tvShzt.setText("已审核");
                    break;
                case "9":
                    tvShzt.setText("审核中");
                    break;
                case "0":
                    tvShzt.setText("未审核");
                    break;
            }
        }
    }
}
