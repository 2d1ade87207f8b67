/*
 * Lists the organisation's contracts awaiting or past approval. From this screen the approver can
 * audit or revoke a contract, or open its details. query sends z_org_id to the presenter;
 * transferData stores the whole answer in mAllList, and showList applies the chosen filter to it.
 * Audit and revoke use the same presenter under another key, and when they succeed a fresh query
 * follows. initViews builds the filter tabs from Tools.spTypeList and selects the first entry.
 */
package com.alrerel.xcc.datainput;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrerel.activity.BaseActivity;
import com.alrerel.bean.UserInfo;
import com.alrerel.method.func;
import com.alrerel.xcc.adapter.ContractSpAdapter;
import com.alrerel.xcc.datainput.mvp.compant.ContractSpModule;
import com.alrerel.xcc.datainput.mvp.compant.DaggerContractSpCompant;
import com.alrerel.xcc.datainput.mvp.p.ContractSpPresenterImp;
import com.alrerel.xcc.datainput.mvp.v.V;
import com.alrerel.xcc.pigfarminfo.bean.QueryContractAudit;
import com.alrerel.xcc.pigfarminfo.mvp.p.MvpPresenter;
import com.alrerel.xcc.utils.Constants;
import com.alrerel.xcc.utils.RetrofitHelper;
import com.alrerel.xcc.utils.Tools;
import com.alrerel.xcc.view.CommonTitleBar;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 描述：合同审批（z_is_an 为 1 的用户）
 * 列表 queryContractAudit，按 未审核 / 已审核 / 全部 筛选；审核、消审 auditAndUnAudit；点条目看详情 ContractDetailsActivity
 */
public class ContractSPActivity extends BaseActivity implements V.ContractSpView {

    /**
     * One presenter serves both requests. The key passed to onStart returns as z_table_key in
     * transferData, which tells the two answers apart.
     */
    @Inject
    MvpPresenter mContractSpPresenter;

    private CommonTitleBar mTitleBar;
    private LinearLayout mLlFilter;
    private TextView mTvEmpty;
    private RecyclerView mRv;
    private ContractSpAdapter mAdapter;

    /**
     * 服务器返回的全部待审、已审合同；显示的是按 mFilter 筛过的
     */
    private List<QueryContractAudit.InfoBean> mAllList = new ArrayList<>();
    /**
     * Text of the selected tab. showList compares it with each tab's text, so it must equal one of
     * the spTypeList strings.
     */
    private String mFilter;
    /**
     * Tabs in creation order, kept only so showList can recolour the selected one.
     */
    private List<TextView> mFilterViews = new ArrayList<>();

    @Override
    public void initViews() {
        setContentView(R.layout.activity_contract_sp);
        DaggerContractSpCompant.builder().contractSpModule(new ContractSpModule(this, this)).build().inject(this);
        mTitleBar = (CommonTitleBar) findViewById(R.id.bar);
        mTitleBar.showBtnBack(true);
        mTitleBar.setTitleText("合同审批");
        mLlFilter = (LinearLayout) findViewById(R.id.ll_filter);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mRv = (RecyclerView) findViewById(R.id.rv_contract);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter = new ContractSpAdapter(this);
        mRv.setAdapter(mAdapter);

        // 筛选项：未审核、已审核、全部
        List<String> types = Tools.spTypeList();
        // Expects spTypeList to be non-empty; get(0) throws on an empty list.
        mFilter = types.get(0);
        for (final String type : types) {
            TextView tv = new TextView(this);
            tv.setText(type);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(15);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap only filters the cached list again; no request is sent.
                    mFilter = type;
                    showList();
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row.
            mLlFilter.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            mFilterViews.add(tv);
        }
    }

    @Override
    public void getData() {
        query();
    }

    @Override
    public void setData() {
        // While mAllList is still empty this shows the empty state until transferData replaces the
        // list.
        showList();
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
        mAdapter.setOnExamineListener(new ContractSpAdapter.ExamineListener() {
            @Override
            public void click(int action, String id) {
                switch (action) {
                    case ContractSpAdapter.EXAMINE:
                        // Audit sets the mark to AUDITED. Revoke sets it back to AUDITING.
                        audit(id, Constants.contractType.AUDITED);
                        break;
                    case ContractSpAdapter.REVOKE:
                        // 消审后回到审核中
                        audit(id, Constants.contractType.AUDITING);
                        break;
                    case ContractSpAdapter.DETAILS:
                        // The id goes out as the id_key extra, which ContractDetailsActivity
                        // reads.
                        Intent intent = new Intent(ContractSPActivity.this, ContractDetailsActivity.class);
                        intent.putExtra("id_key", id);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * 查本公司的待审和已审合同
     */
    private void query() {
        Map<String, String> map = new HashMap<>();
        UserInfo user = func.getUserInfo();
        // A missing user or organisation id is sent as an empty z_org_id.
        map.put("z_org_id", user == null || user.getM_org_id() == null ? "" : user.getM_org_id());
        mContractSpPresenter.onStart(RetrofitHelper.putSessionParm(map), ContractSpPresenterImp.QUERYCONTRACTAUDIT);
    }

    private void audit(String id, String auditMark) {
        Map<String, String> map = new HashMap<>();
        map.put("id_key", id);
        map.put("audit_mark", auditMark);
        mContractSpPresenter.onStart(RetrofitHelper.putSessionParm(map), ContractSpPresenterImp.AUDITANDUNAUDIT);
    }

    private void showList() {
        for (TextView tv : mFilterViews) {
            // The selected tab gets res_btn and every other tab res_label.
            boolean selected = tv.getText().toString().equals(mFilter);
            tv.setTextColor(getResources().getColor(selected ? R.color.res_btn : R.color.res_label));
        }
        // A null from getFilterList becomes an empty list, so the adapter and the empty-view check
        // never see null.
        List<QueryContractAudit.InfoBean> list = Tools.getFilterList(mFilter, mAllList);
        if (list == null) {
            list = new ArrayList<>();
        }
        mAdapter.setAllItems(list);
        mTvEmpty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void transferData(QueryContractAudit result, String z_table_key) {
        if (ContractSpPresenterImp.QUERYCONTRACTAUDIT.equals(z_table_key)) {
            // A null answer replaces the cached list with an empty one.
            mAllList = result == null || result.getInfo() == null ? new ArrayList<QueryContractAudit.InfoBean>() : result.getInfo();
            showList();
        } else if (ContractSpPresenterImp.AUDITANDUNAUDIT.equals(z_table_key)) {
            // 审核或消审成功后重新取列表
            query();
        }
    }

    @Override
    public void error() {
        // A failed request only shows a toast; the cached list stays as it was.
        RetrofitHelper.toast("请求失败", this);
    }
}
