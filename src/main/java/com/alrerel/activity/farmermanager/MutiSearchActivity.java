/*
 * Searches the user's farms on the server by keyword, page by page, and returns the tapped one to
 * the caller. The search action and the first load go through sendHttpRequest, which resets to the
 * first page, while reaching the list's end calls onLoadMore, which advances the start offset.
 * Each reply arrives in getDataFormServer, where the first page replaces the list and adapter and
 * later pages are appended; a short page turns off loading more. Tapping a row sets the result and
 * finishes the activity.
 */
package com.alrerel.activity.farmermanager;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrerel.activity.BaseActivity;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.MyFarmEntity2;
import com.alrerel.bean.ProductionManager;
import com.alrerel.bean.UserInfo;
import com.alrerel.implement.InterfaceGetElement;
import com.alrerel.implement.InterfaceSendHttpRequest;
import com.alrerel.listview.XListView;
import com.alrerel.listview.abslistview.CommonAdapter;
import com.alrerel.listview.abslistview.ViewHolder;
import com.alrerel.method.func;
import com.alrerel.presenter.PresenterInterface;
import com.alrerel.xcc.utils.Tools;
import com.zhuok.alrerel.R;
import com.zhy.view.MineSearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * 养户选择：按养户姓名、合同号或批次号搜索我的养户（含当前合同、批次），
 * 选中后以 RESULT_OK 和"key_entity"（MyFarmEntity2.InfoBean）返回。
 * 查询地址由传入的"productionItem"给出。
 */
public class MutiSearchActivity extends BaseActivity implements InterfaceGetElement, InterfaceSendHttpRequest, XListView.IXListViewListener {

    public static final String KEY_ENTITY = "key_entity";
    /**
     * Page size sent as rcount, and also the last-page threshold: a reply with fewer than 19 rows
     * ends paging.
     */
    private static final int PAGE = 19;
    private ImageView imageView;
    private TextView title;
    private MineSearchView mineSearchView;
    private XListView mListView;
    private ProductionManager productionManager;
    private PresenterInterface presenter;
    /**
     * 1-based row offset of the page requested; it is read again when the reply arrives to decide
     * between replacing and appending.
     */
    private int start = 1;
    private List<MyFarmEntity2.InfoBean> list = new ArrayList<>();
    private CommonAdapter<MyFarmEntity2.InfoBean> adapter;

    public MutiSearchActivity() {
        // Created in the constructor, so it exists before any lifecycle hook runs.
        presenter = new PresenterInterface(this, this);
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_pig_farm_search);
        Tools.setNewBarColor(findViewById(R.id.ll_back), this);
        imageView = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        mineSearchView = (MineSearchView) findViewById(R.id.mine_farm_search);
        mListView = (XListView) findViewById(R.id.lv_one_no);
    }

    @Override
    public void getData() {
        productionManager = (ProductionManager) getIntent().getSerializableExtra("productionItem");
        String titleName = getIntent().getStringExtra("productionStr");
        // Without a productionStr extra the title comes from productionItem, which must then be
        // non-null; load also needs it for the URL and position.
        title.setText(titleName == null ? productionManager.getTitleName() : titleName);
    }

    @Override
    public void setData() {
        mineSearchView.setVisibility(View.VISIBLE);
        mineSearchView.getEt_search().setInputType(InputType.TYPE_CLASS_TEXT);
        mineSearchView.getEt_search().setHint(R.string.muti_search_hint);
        // Only loading more is offered; onRefresh does nothing.
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        sendHttpRequest(1);
    }

    @Override
    public void addEvent() {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mineSearchView.setSearchEvent(this, 1);
    }

    /**
     * 新的搜索从第一页开始
     */
    @Override
    public void sendHttpRequest(int flag) {
        // The flag is not used; every call starts a new search from the first page.
        hideSoftInput();
        start = 1;
        // Re-enabled because a short page from an earlier search may have turned it off.
        mListView.setPullLoadEnable(true);
        load();
    }

    private void load() {
        // params is a shared map, cleared each time so no key from an earlier request remains.
        params.clear();
        UserInfo userInfo = func.getUserInfo();
        // Without a signed-in user an empty org id is sent instead of failing.
        params.put("z_org_id", userInfo == null ? "" : userInfo.getZ_org_id());
        params.put("z_dorm_id", func.getAllFarmId());
        params.put("key", mineSearchView.getEd_key());
        params.put("start", String.valueOf(start));
        params.put("rcount", String.valueOf(PAGE));
        presenter.getObject(productionManager.getUrl(), new MyFarmEntity2(), params, productionManager.getPositon());
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Offsets move by whole pages: 1, 20, 39 and so on.
        start += PAGE;
        load();
        // The footer's loading state is stopped right after the request is issued, not when its
        // reply is handled.
        mListView.stopLoadMore();
    }

    @Override
    public void getDataFormServer(BaseEntity baseEntity, int flag) {
        MyFarmEntity2 entity = (MyFarmEntity2) baseEntity;
        // A reply not flagged "true" or without an info list leaves the list unchanged; an offset
        // already advanced by onLoadMore is not rolled back.
        if (!"true".equals(entity.flag) || entity.getInfo() == null) {
            return;
        }
        List<MyFarmEntity2.InfoBean> info = entity.getInfo();
        if (start == 1) {
            // The reply's own list object becomes the backing list, so later pages are added to
            // it.
            list = info;
            adapter = new CommonAdapter<MyFarmEntity2.InfoBean>(this, R.layout.item_muti_search, list) {
                @Override
                public void convert(final ViewHolder holder, final MyFarmEntity2.InfoBean bean) {
                    // text turns null fields into empty strings, so a label is never followed by
                    // "null".
                    holder.setText(R.id.tv_farmer_name, getString(R.string.farmer_name) + text(bean.getZ_dorm_nm()));
                    holder.setText(R.id.tv_contract_no, getString(R.string.contract_no) + text(bean.getZ_contract_no()));
                    holder.setText(R.id.tv_batch_num, getString(R.string.batch_num) + text(bean.getZ_batch_nm()));
                    holder.setText(R.id.tv_provide_pig_factory, getString(R.string.provide_pig_factory) + text(bean.getZ_seedling_zc_nm()));
                    holder.setText(R.id.tv_seedling_date, getString(R.string.muti_seedling_date) + text(bean.getZ_date()));
                    holder.setText(R.id.tv_seedling_num, getString(R.string.muti_seedling_num) + text(bean.getZ_seedling_num()));
                    holder.setOnItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra(KEY_ENTITY, bean);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                }
            };
            mListView.setAdapter(adapter);
        } else {
            list.addAll(info);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        // A page of 19 rows keeps loading on and a page of 7 turns it off; a last page of exactly
        // 19 leaves it on until a shorter reply comes.
        if (info.size() < PAGE) {
            mListView.setPullLoadEnable(false);
        }
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
