/*
 * Lists pigs waiting for sale, lets the user pick some of them and sends the picks as one save
 * request. Searching goes through sendHttpRequest, which resets paging and the adapter and then
 * calls sendServer. The presenter answers through getDataFormServer with SEARCH_SALE, which fills
 * lvSaleList and builds or refreshes the adapter. Each request asks for 19 rows from a 1-based
 * start, and onLoadMore moves start on before sending the same query again. The title's right
 * button reads the checked rows from the adapter and posts them with SAVE_SALE; a true flag in the
 * reply closes the screen with RESULT_OK.
 */
package com.alrerel.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alrerel.adapter.SaleNoAdapter;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.MyBaseEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.bean.WaitPigNoEntity;
import com.alrerel.dialog.SweetAlertDialog.SweetAlertDialog;
import com.alrerel.implement.InterfaceGetElement;
import com.alrerel.implement.InterfaceSendHttpRequest;
import com.alrerel.listview.XListView;
import com.alrerel.method.func;
import com.alrerel.presenter.PresenterInterface;
import com.cynovia.widget.DebugLog;
import com.zhuok.alrerel.R;
import com.zhy.view.MineSearchView;
import com.zhy.view.MineTitleView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewWaitSalePigActivity extends BaseActivity implements InterfaceGetElement, InterfaceSendHttpRequest, XListView.IXListViewListener {
    protected PresenterInterface presenter;
    private MineSearchView mineSearchView;
    public static final int SEARCH_SALE = 1;
    public static final int SAVE_SALE = 2;
    private XListView xListView;
    private WaitPigNoEntity waitPigNoEntity;
    private MineTitleView mineTitleView;
    /**
     * 1-based row offset sent to the server: 1 for the first page, then 20, 39 and so on as
     * onLoadMore adds 19.
     */
    protected int start = 1;
    /**
     * Backing list of the adapter; the first page replaces it and later pages are appended to it,
     * so the adapter shows them after notifyDataSetChanged.
     */
    private List<WaitPigNoEntity.WaitPigNoItem> lvSaleList;
    private SaleNoAdapter adapter;
    private UserInfo usrinfo = func.getUserInfo();
    private List<WaitPigNoEntity.WaitPigNoItem> saleList;

    public NewWaitSalePigActivity() {
        this.presenter = new PresenterInterface(this, this);
    }

    @Override
    public void initViews() {
        setContentView(R.layout.new_wait_sale);
        mineTitleView = (MineTitleView) findViewById(R.id.mine_title);
        mineSearchView = (MineSearchView) findViewById(R.id.mine_sale_search);
        xListView = (XListView) findViewById(R.id.mine_lv_waitSale);
        // Pull-to-refresh stays off, so the empty onRefresh is never reached from a pull.
        xListView.setPullRefreshEnable(false);
        xListView.setXListViewListener(this);
    }

    @Override
    public void getData() {
        waitPigNoEntity = new WaitPigNoEntity();
    }

    @Override
    public void addEvent() {
        // Loads the first page at once; the search view uses the same index, so its searches also
        // restart from page one.
        this.sendHttpRequest(SEARCH_SALE);
        mineSearchView.setSearchEvent(this, SEARCH_SALE);
        mineTitleView.addRightEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //收集选择的列表
                if (adapter != null) {
                    saleList = adapter.getSaleList();
                }
                // With nothing selected, a toast asks for individual numbers and nothing is sent.
                if (saleList != null && saleList.size() > 0) {
                    UserInfo userInfo = func.getUserInfo();
                    String id = userInfo == null ? "" : userInfo.getId_key();
                    // For one fixed id_key a warning dialog says data may not be changed, and the
                    // request is not sent.
                    if ("907904".equals(id)) {
                        new SweetAlertDialog(NewWaitSalePigActivity.this, 1).setTitleText("您是访客登录状态，不允许数据操作！").show();
                        return;
                    }
                    StringBuilder sb = new StringBuilder();
                    StringBuilder sb2 = new StringBuilder();
                    for (WaitPigNoEntity.WaitPigNoItem item : saleList) {
                        sb.append(item.getId_key());
                        sb.append(",");

                        sb2.append(item.getZ_one_no());
                        sb2.append(",");
                    }
                    // Drops the trailing comma; the list is not empty here, so each builder ends
                    // with one, e.g. ids 5 and 8 give "5,8".
                    sb.deleteCharAt(sb.length() - 1);
                    sb2.deleteCharAt(sb2.length() - 1);
                    Map<String, String> param = new HashMap<>();
                    param.put("z_org_id", usrinfo.getM_org_id());
                    param.put("z_zc_id", usrinfo.getZ_org_id());
                    param.put("z_zzda_id", sb.toString());
                    param.put("z_one_no", sb2.toString());
                    param.put("z_entering_id", usrinfo.getId());
                    param.put("z_entering_date", func.getCurTime());
                    param.put("id_key", "");
                    DebugLog.out(func.getJSONStr(param, 0));
                    // The inherited params map still holds the keys of the last search; the master
                    // JSON is added next to them.
                    params.put("master", func.getJSONStr(param, 0));
                    presenter.getObject("saveWaitSalePig", new MyBaseEntity(), params, SAVE_SALE);
                } else {
                    Toast.makeText(NewWaitSalePigActivity.this, "请选择个体号", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void getDataFormServer(BaseEntity entity, int index) {
        switch (index) {
            case SEARCH_SALE:
                waitPigNoEntity = (WaitPigNoEntity) entity;
                // A reply with fewer than 19 rows is taken as the last page, so pull-to-load is
                // turned off.
                if (start == 1) {
                    lvSaleList = waitPigNoEntity.info;
                    if (lvSaleList.size() < 19) {
                        xListView.setPullLoadEnable(false);
                    }
                } else {
                    lvSaleList.addAll(waitPigNoEntity.info);
                    if (waitPigNoEntity.info.size() < Integer.parseInt("19")) {
                        xListView.setPullLoadEnable(false);
                    }
                }
                initListView();
                break;
            case SAVE_SALE:
                if ("true".equals(entity.flag)) {
                    Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
                    // Only a flag of "true" counts as success and closes the screen with
                    // RESULT_OK; any other reply leaves it open with no message.
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setData() {
    }

    @Override
    public void sendHttpRequest(int index) {
        hideSoftInput();
        // Clearing params, resetting start to 1 and dropping the adapter make the next SEARCH_SALE
        // reply build a new adapter over the new first page.
        params.clear();
        start = 1;
        adapter = null;
        xListView.setPullLoadEnable(true);
        sendServer();
    }

    private void sendServer() {
        params.put("z_org_id", usrinfo.getZ_org_id());
        params.put("key", mineSearchView.getEd_key());
        params.put("rcount", "19");
        params.put("start", String.valueOf(start));
        presenter.getObject("getSalePigNo", waitPigNoEntity, params, SEARCH_SALE);
    }

    //加载待选择项目列表
    private void initListView() {
        if (adapter == null) {
            adapter = new SaleNoAdapter(this, R.layout.item_wait_no, lvSaleList);
            xListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void onLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        if (start == 1) {
            // Both branches add 19, the page size sent as rcount, so start goes 1, 20, 39.
            start += 19;
        } else {
            start += Integer.parseInt("19");
        }
        sendServer();
        // The footer is stopped right after the request is queued, not when the reply arrives.
        onLoad();
    }
}
