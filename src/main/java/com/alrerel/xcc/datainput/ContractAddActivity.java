/*
 * Builds a new contract from a farm picked from a fetched list, a calendar date and a set of
 * free-text rows, then submits it as under review. Each free-text row is registered once in
 * mEditItems under its request field name, so submit can copy all of them into the map in one
 * loop. The farm list is requested through the injected presenter on the first click and comes
 * back via transferData or error. The submission goes through NetUtils and returns in onSuccess or
 * onFail.
 */
package com.alrerel.xcc.datainput;

import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrerel.activity.BaseActivity;
import com.alrerel.bean.UserInfo;
import com.alrerel.calendar.ShowCalendar;
import com.alrerel.method.DateUtils;
import com.alrerel.method.func;
import com.alrerel.xcc.NetUtils;
import com.alrerel.xcc.RetrofitManager;
import com.alrerel.xcc.datainput.mvp.compant.ContractAddModule;
import com.alrerel.xcc.datainput.mvp.compant.DaggerContractAddCompant;
import com.alrerel.xcc.datainput.mvp.p.ContractAddPersenterImp;
import com.alrerel.xcc.datainput.mvp.v.V;
import com.alrerel.xcc.pigfarminfo.bean.EasyBean;
import com.alrerel.xcc.pigfarminfo.bean.GetZcName;
import com.alrerel.xcc.pigfarminfo.mvp.p.MvpPresenter;
import com.alrerel.xcc.utils.Constants;
import com.alrerel.xcc.utils.HttpHelper;
import com.alrerel.xcc.utils.RetrofitHelper;
import com.alrerel.xcc.utils.Tools;
import com.alrerel.xcc.view.CommonTitleBar;
import com.alrerel.xcc.view.ItemLayout;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 描述：新增合同
 * 猪场从 getZcName 选（ContractAddPersenterImp.ZC），其余各项手填；“提交审核”用 referAndUnReferContract 提交新合同（审核中）
 */
public class ContractAddActivity extends BaseActivity implements V.ContractAddView, NetUtils.OnDataListener {

    /**
     * Set by the Dagger component in initViews; it is used only for the farm-list request.
     */
    @Inject
    MvpPresenter mContractAddPresenter;

    private CommonTitleBar mTitleBar;
    private ItemLayout itemZc, itemSupplier, itemHtNo, itemHtDate;
    private TextView tvSubmit;
    /**
     * 手填的各项：提交时的字段名 → 控件
     */
    private Map<String, ItemLayout> mEditItems = new LinkedHashMap<>();
    /**
     * Stays null until the first farm response arrives; transferData replaces a null response with
     * an empty list.
     */
    private List<GetZcName.InfoBean> mZcList;
    /**
     * Set only by a farm pick; validation checks this id, not the displayed name.
     */
    private String mZcId = "";

    @Override
    public void initViews() {
        setContentView(R.layout.activity_contract_add);
        // Injection happens before listeners are attached, so the farm click can use the
        // presenter.
        DaggerContractAddCompant.builder().contractAddModule(new ContractAddModule(this, this)).build().inject(this);
        mTitleBar = (CommonTitleBar) findViewById(R.id.bar);
        mTitleBar.showBtnBack(true);
        mTitleBar.setTitleText("新增合同");
        itemZc = (ItemLayout) findViewById(R.id.item_zc);
        itemZc.setLeftText("猪场");
        itemHtDate = (ItemLayout) findViewById(R.id.item_ht_date);
        itemHtDate.setLeftText("合同日期");
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        // Supplier and contract number keep their own references because submit validates them;
        // the other rows are reached only through mEditItems.
        itemSupplier = editItem(R.id.item_supplier, "z_supplier_nm", "供应商");
        itemHtNo = editItem(R.id.item_ht_no, "z_ht_no", "合同编号");
        editItem(R.id.item_ht_address, "z_ht_address", "签订地址");
        editItem(R.id.item_zlbz, "s_zlbz", "质量标准");
        editItem(R.id.item_cpbz, "s_cpbz", "包装标准");
        editItem(R.id.item_jhsj, "s_jhsj", "交货时间");
        editItem(R.id.item_jhdd, "s_jhdd", "交货地点");
        editItem(R.id.item_ysfs_fy, "s_ysfs_fy", "运输方式及费用");
        editItem(R.id.item_yssj, "s_yssj", "验收时间");
        editItem(R.id.item_ystj, "s_ystj", "验收标准");
        editItem(R.id.item_jsfs, "s_jsfs", "结算方式");
        editItem(R.id.item_wyzr, "s_wyzr", "违约责任");
        editItem(R.id.item_jfjjfs, "s_jfjjfs", "纠纷解决方式");
        editItem(R.id.item_remark, "s_remark", "备注");
    }

    /**
     * Registering under field means a new row needs one call here to be submitted, and a repeated
     * field name replaces the earlier row.
     */
    private ItemLayout editItem(int id, String field, String label) {
        ItemLayout item = (ItemLayout) findViewById(id);
        item.setLeftText(label);
        item.setEditVisible(true);
        item.setEditHintText("请输入" + label);
        mEditItems.put(field, item);
        return item;
    }

    @Override
    public void getData() {

    }

    @Override
    public void setData() {
        // The date defaults to today, which already satisfies the date check.
        itemHtDate.setTvContent(DateUtils.getTodayOfMonth());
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
        itemZc.setItemClick(new HttpHelper.ItemClickAddDangan() {
            @Override
            public void click() {
                // 猪场列表只取一次
                if (mZcList == null) {
                    Map<String, String> map = new HashMap<>();
                    UserInfo user = func.getUserInfo();
                    // When there is no user or no org id, an empty m_org_id is sent instead of
                    // skipping the request.
                    map.put("m_org_id", user == null || user.getM_org_id() == null ? "" : user.getM_org_id());
                    // The wheel appears later, when the presenter calls transferData.
                    mContractAddPresenter.onStart(RetrofitHelper.putSessionParm(map), ContractAddPersenterImp.ZC);
                } else {
                    showZcList();
                }
            }
        });
        itemHtDate.setItemClick(new HttpHelper.ItemClickAddDangan() {
            @Override
            public void click() {
                // Seeds the shared calDate with the current date so the calendar opens on it; the
                // row shows calDate's value when the popup closes.
                com.alrerel.method.Constants.calDate = itemHtDate.getTextStr();
                ShowCalendar calendar = new ShowCalendar(ContractAddActivity.this, itemHtDate);
                calendar.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        itemHtDate.setTvContent(com.alrerel.method.Constants.calDate);
                    }
                });
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void showZcList() {
        // An empty list, which includes a null response, gives a toast rather than an empty wheel.
        if (mZcList.size() == 0) {
            RetrofitHelper.toast("没有可选的猪场", this);
            return;
        }
        List<String> names = new ArrayList<>();
        for (GetZcName.InfoBean bean : mZcList) {
            names.add(bean.getZ_org_nm());
        }
        // The wheel opens on the current farm, or on the first farm when none is picked yet.
        int index = names.indexOf(itemZc.getTextStr());
        Tools.shwnDialogBottom(this, names, index < 0 ? 0 : index, new HttpHelper.DialogClickListener() {
            @Override
            public void dialogClickConfrim(String value) {
                itemZc.setTvContent(value);
                for (GetZcName.InfoBean bean : mZcList) {
                    // Matching is by name, so with duplicate farm names the first bean's id is
                    // used.
                    if (value.equals(bean.getZ_org_nm())) {
                        mZcId = String.valueOf(bean.getId_key());
                        break;
                    }
                }
            }
        });
    }

    /**
     * 必填：猪场、供应商、合同编号、合同日期
     */
    private void submit() {
        String msg = null;
        // The checks stop at the first failure, so only one message shows per tap.
        if (TextUtils.isEmpty(mZcId)) {
            msg = "请选择猪场";
        } else if (TextUtils.isEmpty(itemSupplier.getEditTextStr())) {
            msg = "请填写供应商";
        } else if (TextUtils.isEmpty(itemHtNo.getEditTextStr())) {
            msg = "请填写合同编号";
        } else if (TextUtils.isEmpty(itemHtDate.getTextStr())) {
            msg = "请选择合同日期";
        }
        if (msg != null) {
            RetrofitHelper.toast(msg, this);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("z_zc_id", mZcId);
        map.put("z_ht_date", itemHtDate.getTextStr());
        // Every registered row is sent, with empty ones sent as "", although only supplier and
        // contract number are required.
        for (Map.Entry<String, ItemLayout> e : mEditItems.entrySet()) {
            map.put(e.getKey(), e.getValue().getEditTextStr());
        }
        // 新合同没有 id_key，提交即为审核中
        map.put("audit_mark", Constants.contractType.AUDITING);
        // The request is tagged "add", and the result comes back to this activity in onSuccess or
        // onFail.
        NetUtils.getInstance().onStart(this, RetrofitManager.getClientService().referAndUnReferContract(RetrofitHelper.putSessionParm(map)), this, "add");
    }

    @Override
    public void transferData(GetZcName getZcName) {
        // The list is cached even when empty, so later clicks reuse it without another request.
        mZcList = getZcName == null || getZcName.getInfo() == null ? new ArrayList<GetZcName.InfoBean>() : getZcName.getInfo();
        showZcList();
    }

    @Override
    public void error() {
        // mZcList stays null here, so the next click on the farm row requests the list again.
        RetrofitHelper.toast("获取猪场失败", this);
    }

    @Override
    public void onSuccess(String s, String flag) {
        // reSponseType routes the raw body to one of the three callbacks below.
        HttpHelper.reSponseType(s, new HttpHelper.SponseListener() {
            @Override
            public void success(String result) {
                // On success, the server's info message is shown and the screen closes with
                // RESULT_OK so the caller can refresh.
                EasyBean bean = func.fromJson(result, EasyBean.class);
                RetrofitHelper.toast(bean.getInfo(), ContractAddActivity.this);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void failure(String result) {
                RetrofitHelper.toast(result, ContractAddActivity.this);
            }

            @Override
            public void error() {
                RetrofitHelper.toast("请求失败", ContractAddActivity.this);
            }
        });
    }

    @Override
    public void onFail(String response, String flag) {
        RetrofitHelper.toast("请求服务器失败", this);
    }
}
