/*
 * Shows one contract's full details. initViews injects the presenter and looks up the views.
 * getData then sends the contract id from the intent to the presenter. The answer arrives in
 * transferData, which fills the fixed text fields and rebuilds the goods list in mLlDetails.
 * initViews has to run before getData, because getData uses the injected presenter and
 * transferData writes into views found there.
 */
package com.alrerel.xcc.datainput;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrerel.activity.BaseActivity;
import com.alrerel.xcc.datainput.mvp.compant.ContractDetailsModule;
import com.alrerel.xcc.datainput.mvp.compant.DaggerContractDetailsCompant;
import com.alrerel.xcc.datainput.mvp.v.V;
import com.alrerel.xcc.pigfarminfo.bean.QueryContractDetail;
import com.alrerel.xcc.pigfarminfo.mvp.p.MvpPresenter;
import com.alrerel.xcc.utils.Constants;
import com.alrerel.xcc.utils.RetrofitHelper;
import com.alrerel.xcc.view.CommonTitleBar;
import com.zhuok.alrerel.R;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * 描述：合同详情（queryContractDetail），extra "id_key" 为合同 id
 */
public class ContractDetailsActivity extends BaseActivity implements V.ContractSpDetailsView {

    /**
     * Set by inject(this) in initViews and null before that call.
     */
    @Inject
    MvpPresenter mContractDetailsPresenter;

    private CommonTitleBar mTitleBar;
    /**
     * Holds the goods lines; each transferData clears it and fills it again.
     */
    private LinearLayout mLlDetails;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_contract_details);
        // Injection runs after setContentView and before getData needs the presenter. The module
        // receives this activity twice.
        DaggerContractDetailsCompant.builder().contractDetailsModule(new ContractDetailsModule(this, this)).build().inject(this);
        mTitleBar = (CommonTitleBar) findViewById(R.id.bar);
        mTitleBar.showBtnBack(true);
        mTitleBar.setTitleText("合同详情");
        mLlDetails = (LinearLayout) findViewById(R.id.ll_details);
    }

    @Override
    public void getData() {
        // A missing extra is sent as an empty id_key rather than null.
        String id = getIntent().getStringExtra("id_key");
        Map<String, String> map = new HashMap<>();
        map.put("id_key", id == null ? "" : id);
        // The request map goes through RetrofitHelper.putSessionParm first; the second argument is
        // an empty key.
        mContractDetailsPresenter.onStart(RetrofitHelper.putSessionParm(map), "");
    }

    @Override
    public void setData() {

    }

    @Override
    public void addEvent() {
        mTitleBar.setOnClickListener(new CommonTitleBar.TitleBarCallback() {
            @Override
            public void onButtonClick(int event) {
                if (event == CommonTitleBar.EVENT_BACK_PRESSED) {
                    finish();
                }
            }
        });
    }

    /**
     * A null value shows as empty text. The id must name a TextView in the current layout, or the
     * cast fails.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text == null ? "" : text);
    }

    @Override
    public void transferData(QueryContractDetail contractDetail) {
        // A null result or null info leaves every view as it was.
        if (contractDetail == null || contractDetail.getInfo() == null) {
            return;
        }
        QueryContractDetail.InfoBean info = contractDetail.getInfo();
        setText(R.id.tv_ht_no, info.getZ_ht_no());
        String audit = info.getAudit_mark();
        // Any mark other than AUDITED or AUDITING, including null, shows as 未审核.
        setText(R.id.tv_audit, Constants.contractType.AUDITED.equals(audit) ? "已审核"
                : Constants.contractType.AUDITING.equals(audit) ? "审核中" : "未审核");
        setText(R.id.tv_org, info.getZ_org_nm());
        setText(R.id.tv_zc, info.getZ_zc_nm());
        setText(R.id.tv_supplier, info.getZ_supplier_nm());
        setText(R.id.tv_address, info.getZ_ht_address());
        setText(R.id.tv_ht_date, info.getZ_ht_date());
        setText(R.id.tv_work_nm, info.getS_work_nm());
        setText(R.id.tv_work_dt, info.getS_work_dt());
        setText(R.id.tv_zlbz, info.getS_zlbz());
        setText(R.id.tv_cpbz, info.getS_cpbz());
        setText(R.id.tv_jhsj, info.getS_jhsj());
        setText(R.id.tv_jhdd, info.getS_jhdd());
        setText(R.id.tv_ysfs_fy, info.getS_ysfs_fy());
        setText(R.id.tv_yssj, info.getS_yssj());
        setText(R.id.tv_ystj, info.getS_ystj());
        setText(R.id.tv_jsfs, info.getS_jsfs());
        setText(R.id.tv_wyzr, info.getS_wyzr());
        setText(R.id.tv_jfjjfs, info.getS_jfjjfs());
        setText(R.id.tv_remark, info.getS_remark());

        // 货品明细：一行一个货品
        mLlDetails.removeAllViews();
        // A null or empty details list gives one placeholder line instead of goods.
        if (info.getDetails() == null || info.getDetails().size() == 0) {
            addDetailLine("无货品明细");
            return;
        }
        for (QueryContractDetail.InfoBean.DetailsBean d : info.getDetails()) {
            // Example: name "feed", spec "20kg", amount 3, unit "bag", price 100, money 300 gives
            // "feed  20kg  3bag × 100元 = 300元". Vendor and remark lines are added only when they
            // are non-empty. Name, amount, price and money are joined directly, so a null among
            // them prints as "null".
            addDetailLine(d.getZ_goods_nm() + "  " + text(d.getZ_spec()) + "  " + d.getZ_amount() + text(d.getZ_unit())
                    + " × " + d.getZ_price() + "元 = " + d.getZ_money() + "元"
                    + (isEmpty(d.getZ_vender()) ? "" : "\n厂家：" + d.getZ_vender())
                    + (isEmpty(d.getZ_remark()) ? "" : "\n备注：" + d.getZ_remark()));
        }
    }

    /**
     * Each line adds a TextView and a full-width divider 1 pixel high, so the container holds two
     * children per line.
     */
    private void addDetailLine(String line) {
        TextView tv = new TextView(this);
        tv.setText(line);
        tv.setTextSize(15);
        tv.setTextColor(getResources().getColor(R.color.res_text));
        // These padding values are raw pixels, not dp.
        tv.setPadding(16, 8, 16, 8);
        mLlDetails.addView(tv);
        View divider = new View(this);
        divider.setBackgroundColor(getResources().getColor(R.color.res_edit_border));
        mLlDetails.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * Used for spec and unit, so a null one adds nothing to the line.
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }

    /**
     * Treats null and "" alike, which decides whether the vendor and remark lines appear.
     */
    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
