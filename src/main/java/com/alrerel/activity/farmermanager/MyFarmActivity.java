/*
 * Specialises the shared search list screen to show the current user's farms. setData swaps in the
 * entity, the search parameter name and the hint; addEvent hides the add, scan and date controls
 * and turns on pull to refresh; setParam rewrites the request parameters. Replies for request code
 * 12 fill or extend the list, using the start offset kept by the parent screen.
 */
package com.alrerel.activity.farmermanager;

import android.view.View;

import com.alrerel.activity.SearchManagerActivity;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.MyFarmEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.listview.abslistview.CommonAdapter;
import com.alrerel.listview.abslistview.ViewHolder;
import com.alrerel.method.func;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的养户：当前用户管理的养户列表，可按养户姓名搜索，分页加载
 */
public class MyFarmActivity extends SearchManagerActivity {

    private List<MyFarmEntity.DetailsBean> list = new ArrayList<>();
    private CommonAdapter<MyFarmEntity.DetailsBean> adapter;

    @Override
    public void setData() {
        super.setData();
        NEW = false;
        entity = new MyFarmEntity();
        searchParams = "keyWord";
        mineSearchView.setHint(getString(R.string.my_farm_search_hint));
    }

    @Override
    public void addEvent() {
        super.addEvent();
        // 只查看，不新增、不扫码，不按日期查询
        mineTitleView.setAddVisibility(View.GONE);
        mineDateView.setVisibility(View.GONE);
        mineSearchView.setScanner(false);
        mineSearchView.setInputType();
        xListView.setPullRefreshEnable(true);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A pull to refresh runs the parent's handling first and then a new request with flag 1.
        sendHttpRequest(1);
    }

    @Override
    protected void setParam(Map<String, String> param) {
        // The date range is dropped, matching the hidden date view, and the user id is added,
        // empty when no user is signed in.
        param.remove("begin_dt");
        param.remove("end_dt");
        UserInfo userInfo = func.getUserInfo();
        param.put("usrid", userInfo == null ? "" : userInfo.getId_key());
    }

    @Override
    public void getDataFormServer(BaseEntity baseEntity, int requestCode) {
        // Replies for any other request code are ignored.
        if (requestCode != 12) {
            return;
        }
        MyFarmEntity myFarmEntity = (MyFarmEntity) baseEntity;
        // A null flag or any value other than "true" drops the reply.
        if (!"true".equals(myFarmEntity.getFlag())) {
            return;
        }
        List<MyFarmEntity.DetailsBean> details = myFarmEntity.getDetails();
        if (details == null) {
            return;
        }
        // 第一页替换列表，之后的页追加；不足19条为最后一页
        if (start == 1) {
            // The reply's list object becomes the backing list, so later pages are appended to it.
            list = details;
            adapter = new CommonAdapter<MyFarmEntity.DetailsBean>(this, R.layout.item_my_farm, list) {
                @Override
                public void convert(ViewHolder holder, MyFarmEntity.DetailsBean bean) {
                    holder.setText(R.id.tv_farmer_name, getString(R.string.farmer_name) + text(bean.getZ_name()));
                    holder.setText(R.id.tv_contact_information, getString(R.string.contact_information) + text(bean.getZ_tel()));
                    holder.setText(R.id.tv_region, getString(R.string.my_farm_region) + text(bean.getRegion_nm()));
                    holder.setText(R.id.tv_sales_area, getString(R.string.sales_area) + text(bean.getZ_sale_regin_nm()));
                    // Scale gets a head-count suffix, so "120" shows as "120 头" after the label; a
                    // null scale shows only the suffix.
                    holder.setText(R.id.tv_foster_care, getString(R.string.foster_care) + text(bean.getZ_scale()) + " 头");
                    holder.setText(R.id.tv_farm_admin, getString(R.string.farm_admin) + text(bean.getZ_farmer_admin_nm()));
                    holder.setText(R.id.tv_develop_no, getString(R.string.develop_no) + text(bean.getZ_develop_no()));
                    holder.setText(R.id.tv_farm_address, getString(R.string.farm_address) + text(bean.getZ_address()));
                    holder.setText(R.id.tv_audit_mark, getString(R.string.audit_mark) + text(bean.getAudit_mark_nm()));
                }
            };
            xListView.setAdapter(adapter);
        } else {
            list.addAll(details);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        // A reply of, say, 5 rows turns off loading more; nothing in this class turns it back on.
        if (details.size() < 19) {
            xListView.setPullLoadEnable(false);
        }
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
