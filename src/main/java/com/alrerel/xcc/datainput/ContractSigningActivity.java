/*
 * Lists the organisation's contracts inside a date range and optional number, company and supplier
 * filters. Each contract can be submitted for approval, withdrawn, or opened in detail, and a new
 * contract can be added. The list query goes through the injected presenter and returns in
 * transferData. Submit and withdraw go straight through NetUtils and return in onSuccess, which
 * runs query again. The five search fields are shared by query, showSearch and the search dialog.
 * getData must set the dates before the first query.
 */
package com.alrerel.xcc.datainput;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alrerel.activity.BaseActivity;
import com.alrerel.bean.UserInfo;
import com.alrerel.method.DateUtils;
import com.alrerel.method.func;
import com.alrerel.xcc.NetUtils;
import com.alrerel.xcc.RetrofitManager;
import com.alrerel.xcc.adapter.ContractAdapter;
import com.alrerel.xcc.datainput.mvp.compant.ContractSingModule;
import com.alrerel.xcc.datainput.mvp.compant.DaggerContractSignCompant;
import com.alrerel.xcc.datainput.mvp.v.ContractSignView;
import com.alrerel.xcc.pigfarminfo.bean.EasyBean;
import com.alrerel.xcc.pigfarminfo.bean.QueryContract;
import com.alrerel.xcc.pigfarminfo.mvp.p.MvpPresenter;
import com.alrerel.xcc.utils.Constants;
import com.alrerel.xcc.utils.HttpHelper;
import com.alrerel.xcc.utils.RetrofitHelper;
import com.alrerel.xcc.view.CommonTitleBar;
import com.alrerel.xcc.view.dialog.DialogCenterForContract;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 描述：合同签约
 * 列表 queryContract（查询条件 DialogCenterForContract），点合同可提交审核、撤回（referAndUnReferContract）或看详情；
 * 标题栏“新增”打开 ContractAddActivity
 */
public class ContractSigningActivity extends BaseActivity implements ContractSignView, NetUtils.OnDataListener {

    /**
     * Request code for ContractAddActivity. Only RESULT_OK under this code reloads the list.
     */
    private static final int REQUEST_ADD = 1;
    /**
     * Flag sent with each submit or withdraw request through NetUtils.
     */
    private static final String REFER = "refer";

    @Inject
    MvpPresenter mContractSignPresenter;

    private CommonTitleBar mTitleBar;
    private TextView mTvSearch;
    private TextView mTvEmpty;
    private RecyclerView mRv;
    private ContractAdapter mAdapter;
    /**
     * The last list returned. Click positions index into it, so it is set together with the
     * adapter's items in transferData.
     */
    private List<QueryContract.InfoBean> mList = new ArrayList<>();
    /**
     * Created on the first tap and reused after that, so its listener is attached only once.
     */
    private DialogCenterForContract mSearchDialog;

    /**
     * 查询条件：开始、结束日期，合同编号，公司，供应商
     */
    private String mBegin, mEnd, mHtbh = "", mGs = "", mGys = "";

    @Override
    public void initViews() {
        setContentView(R.layout.activity_contract_signing);
        DaggerContractSignCompant.builder().contractSingModule(new ContractSingModule(this, this)).build().inject(this);
        mTitleBar = (CommonTitleBar) findViewById(R.id.bar);
        mTitleBar.showBtnBack(true);
        mTitleBar.setTitleText("合同签约");
        mTitleBar.setRigheText("新增");
        mTvSearch = (TextView) findViewById(R.id.tv_search);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mRv = (RecyclerView) findViewById(R.id.rv_contract);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter = new ContractAdapter(this);
        mRv.setAdapter(mAdapter);
    }

    @Override
    public void getData() {
        // The default range runs from the first day of last month to today.
        mBegin = DateUtils.getFirstDayOfLastMonth();
        mEnd = DateUtils.getTodayOfMonth();
        query();
    }

    @Override
    public void setData() {
        showSearch();
    }

    @Override
    public void addEvent() {
        mTitleBar.setOnClickListener(new CommonTitleBar.TitleBarCallback() {
            @Override
            public void onButtonClick(int event) {
                if (event == CommonTitleBar.EVENT_BACK_PRESSED) {
                    finish();
                } else if (event == CommonTitleBar.EVENT_REGISTER_PRESSED) {
                    // Opens the add screen for a result; onActivityResult handles it under
                    // REQUEST_ADD.
                    startActivityForResult(new Intent(ContractSigningActivity.this, ContractAddActivity.class), REQUEST_ADD);
                }
            }
        });
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSearchDialog == null) {
                    mSearchDialog = new DialogCenterForContract(ContractSigningActivity.this);
                    mSearchDialog.setOnDateClickListener(new DialogCenterForContract.IDialogBack() {
                        @Override
                        public void search(String begin, String end, String htbh, String gs, String gys) {
                            // A dialog search replaces all five conditions, then refreshes the
                            // label and the list.
                            mBegin = begin;
                            mEnd = end;
                            mHtbh = htbh;
                            mGs = gs;
                            mGys = gys;
                            showSearch();
                            query();
                        }
                    });
                }
                mSearchDialog.show();
                // 对话框的控件在 show 之后才有，所以之后再填入当前条件
                mSearchDialog.sendData(mBegin, mEnd, mHtbh, mGs, mGys);
            }
        });
        // ContractAdapter 不设点击，条目加入列表时在这里设
        mRv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // The listener is set again each time a row is attached. The position is read at
                // click time, so a reused view still maps to its current row.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = mRv.getChildAdapterPosition(v);
                        // getChildAdapterPosition can be negative while the data is changing; the
                        // range check keeps the get from throwing.
                        if (position >= 0 && position < mList.size()) {
                            showActions(mList.get(position));
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
    }

    private void showSearch() {
        // Example: with mHtbh "HT01" and company and supplier empty, the text is 查询条件：<begin> 至
        // <end>，合同编号 HT01.
        StringBuilder sb = new StringBuilder("查询条件：" + mBegin + " 至 " + mEnd);
        if (!TextUtils.isEmpty(mHtbh)) sb.append("，合同编号 ").append(mHtbh);
        if (!TextUtils.isEmpty(mGs)) sb.append("，公司 ").append(mGs);
        if (!TextUtils.isEmpty(mGys)) sb.append("，供应商 ").append(mGys);
        mTvSearch.setText(sb.toString());
    }

    private void query() {
        Map<String, String> map = new HashMap<>();
        UserInfo user = func.getUserInfo();
        // A missing user or organisation id is sent as an empty z_org_id.
        map.put("z_org_id", user == null || user.getM_org_id() == null ? "" : user.getM_org_id());
        map.put("begin_dt", mBegin);
        map.put("end_dt", mEnd);
        map.put("z_ht_no", mHtbh);
        map.put("z_org_nm", mGs);
        map.put("z_supplier_nm", mGys);
        mContractSignPresenter.onStart(RetrofitHelper.putSessionParm(map), "");
    }

    /**
     * 未审核的可提交审核，审核中的可撤回，已审核的只能看详情（要先由审批人消审）
     */
    private void showActions(final QueryContract.InfoBean item) {
        final List<String> actions = new ArrayList<>();
        // A NOTAUDITED contract offers [提交审核, 查看详情]. An AUDITING one offers [撤回, 查看详情]. Any other
        // mark offers only 查看详情.
        if (Constants.contractType.NOTAUDITED.equals(item.getAudit_mark())) {
            actions.add("提交审核");
        } else if (Constants.contractType.AUDITING.equals(item.getAudit_mark())) {
            actions.add("撤回");
        }
        actions.add("查看详情");
        new AlertDialog.Builder(this)
                .setTitle(item.getZ_ht_no())
                .setItems(actions.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes the same actions list given to setItems, so labels and
                        // positions line up.
                        String action = actions.get(which);
                        if ("查看详情".equals(action)) {
                            Intent intent = new Intent(ContractSigningActivity.this, ContractDetailsActivity.class);
                            // Joining with the empty string turns id_key into text for the extra.
                            intent.putExtra("id_key", "" + item.getId_key());
                            startActivity(intent);
                        } else {
                            // Submit sets the mark to AUDITING; withdraw sets it back to
                            // NOTAUDITED.
                            refer(item, "提交审核".equals(action) ? Constants.contractType.AUDITING : Constants.contractType.NOTAUDITED);
                        }
                    }
                })
                .show();
    }

    private void refer(QueryContract.InfoBean item, String auditMark) {
        Map<String, String> map = new HashMap<>();
        map.put("id_key", "" + item.getId_key());
        map.put("audit_mark", auditMark);
        // Bypasses the presenter. The answer comes back to this activity's onSuccess or onFail.
        NetUtils.getInstance().onStart(this, RetrofitManager.getClientService().referAndUnReferContract(RetrofitHelper.putSessionParm(map)), this, REFER);
    }

    @Override
    public void transferData(QueryContract queryContract) {
        // A null answer becomes an empty list. mList is replaced so clicks look up the new rows.
        mList = queryContract == null || queryContract.getInfo() == null ? new ArrayList<QueryContract.InfoBean>() : queryContract.getInfo();
        mAdapter.setAllItems(mList);
        mTvEmpty.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSuccess(String s, String flag) {
        // HttpHelper.reSponseType sends the response to success, failure or error. Only success
        // reloads the list.
        HttpHelper.reSponseType(s, new HttpHelper.SponseListener() {
            @Override
            public void success(String result) {
                EasyBean bean = func.fromJson(result, EasyBean.class);
                RetrofitHelper.toast(bean.getInfo(), ContractSigningActivity.this);
                query();
            }

            @Override
            public void failure(String result) {
                RetrofitHelper.toast(result, ContractSigningActivity.this);
            }

            @Override
            public void error() {
                RetrofitHelper.toast("请求失败", ContractSigningActivity.this);
            }
        });
    }

    @Override
    public void onFail(String response, String flag) {
        // A server failure only shows a toast; the list is not reloaded.
        RetrofitHelper.toast("请求服务器失败", this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add or any other request code leaves the list as it is.
        if (requestCode == REQUEST_ADD && resultCode == RESULT_OK) {
            query();
        }
    }
}
