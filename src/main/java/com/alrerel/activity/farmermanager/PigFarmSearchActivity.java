/*
 * Shows a pick list of one kind of record, such as pig farms, farmers, drugs, units, warehouses,
 * prices, individual pigs, batches or groups, chosen by the KEY_TYPE extra, and returns the tapped
 * entry to the caller. setData reads the kind stored by getData, sets the title and row layout,
 * then sends either a one-shot query built by initParams (request code 0) or a paged query built
 * by sendServer (request code 1). Both replies reach getDataFormServer, which fills or extends
 * oneNoList and hands it to setDataByPyte. Search and load-more go back through chooseUrl to
 * sendServer, sharing the start offset.
 */
package com.alrerel.activity.farmermanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrerel.activity.BaseActivity;
import com.alrerel.bean.ArticleEntity;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.BaseSearchEntity;
import com.alrerel.bean.BatchEntity;
import com.alrerel.bean.BuySeedingEntity;
import com.alrerel.bean.DrugInfoEntity;
import com.alrerel.bean.FarmDetailSearchEntity;
import com.alrerel.bean.FarmNameEntity;
import com.alrerel.bean.FarmProjectSearchEntity;
import com.alrerel.bean.FarmTourEntity;
import com.alrerel.bean.GetPigTypeEntity;
import com.alrerel.bean.GetPigUnNormalType;
import com.alrerel.bean.GroupEntity;
import com.alrerel.bean.OneNoEntity;
import com.alrerel.bean.OneNoZLEntity;
import com.alrerel.bean.PigFarmSearchEntity;
import com.alrerel.bean.PigPrinceEntity;
import com.alrerel.bean.PigVarietyEntity;
import com.alrerel.bean.SupplierEntity;
import com.alrerel.bean.UnitEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.bean.VeterinarianEntity;
import com.alrerel.bean.WarehouseEntity;
import com.alrerel.implement.InterfaceGetElement;
import com.alrerel.implement.InterfaceSendHttpRequest;
import com.alrerel.listview.XListView;
import com.alrerel.listview.abslistview.CommonAdapter;
import com.alrerel.listview.abslistview.ViewHolder;
import com.alrerel.method.func;
import com.alrerel.presenter.PresenterInterface;
import com.alrerel.xcc.utils.Tools;
import com.zhuok.alrerel.R;
import com.zhy.view.MineDateView;
import com.zhy.view.MineSearchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按类型获取猪场、养户、物品等选择项
 */

public class PigFarmSearchActivity extends BaseActivity implements InterfaceGetElement, InterfaceSendHttpRequest, XListView.IXListViewListener {

    /**
     * Intent extra name whose value picks which list this screen loads; setData, chooseUrl,
     * sendServer, initParams and the adapter all branch on the value stored from it.
     */
    public static final String KEY_TYPE = "KEY_TYPE";
    /**
     * Bundle key under which the chosen row's entity is sent back to the caller with RESULT_OK.
     */
    public static final String RETURN_KEY_TYPE = "pig_farm";
    public static final String FARMER_BASE = "FARMER_BASE";
    public static final String FARMER_UNITS = "FARMER_UNITS";
    /**
     * Holds the same string as FARMER_UNITS, so the extra named by this key is read as the goods
     * id for the unit query in initParams.
     */
    public static final String KEY_UNITS = "FARMER_UNITS";
    public static final String FARMER_PIG_TYPE = "FARMER_PIG_TYPE";
    public static final String FARMER_PIG_UNNORMAL_TYPE = "FARMER_PIG_UNNORMAL_TYPE";
    public static final String FARMER_VETERINARIAN = "FARMER_VETERINARIAN";
    public static final String FARMER_DRUG = "FARMER_DRUG";
    public static final String FARMER_WAREHOUSE = "FARMER_WAREHOUSE";
    public static final String FARMER_PIG_PRINCE = "FARMER_PIG_PRINCE";
    /**
     * This extra and KEY_DATE are read only for the price lookup, where they become z_weight and
     * z_date.
     */
    public static final String KEY_WEIGHT = "KEY_WEIGHT";
    public static final String KEY_DATE = "KEY_DATE";
    public static final String FARMER_PIG_VARIETY = "FARMER_PIG_VARIETY";
    public static final String FARMER_SUPPLIER = "FARMER_SUPPLIER";
    public static final String FARMER_NAME = "FARMER_NAME";
    public static final String FARMER_BUY_SEEDING = "FARMER_BUY_SEEDING";
    public static final String FARMER_ARTICLE = "FARMER_ARTICLE";
    /**
     * This extra and Z_GOODS_CLASS are read for the article lookup; Z_ORG_ID also serves the
     * warehouse lookup.
     */
    public static final String Z_STORAGE_ID = "Z_STORAGE_ID";
    public static final String Z_GOODS_CLASS = "Z_GOODS_CLASS";
    public static final String Z_ORG_ID = "Z_ORG_ID";
    public static final String INDIVIDUAL_NUMBER = "INDIVIDUAL_NUMBER";
    public static final String INDIVIDUAL_NUMBER_ZL = "INDIVIDUAL_NUMBER_ZL";
    /**
     * Backfat stage extra sent as z_backfat_stage when looking up individual numbers.
     */
    public static final String Z_BACKFAT_STAGE = "Z_BACKFAT_STAGE";
    public static final String FARMER_BATCH = "FARMER_BATCH";
    public static final String FARMER_GROUP = "FARMER_GROUP";
    public static final String FARMER_UNNORMAL_TYPE = "FARMER_UNNORMAL_TYPE";
    public static final String FARMER_PROJECT = "FARMER_PROJECT";
    public static final String FARMER_DETAIL = "FARMER_DETAIL";
    public static final String TOUR_FARMER_DETAIL = "TOUR_FARMER_DETAIL";
    /**
     * Extra forwarded as warehouse_type in the warehouse query.
     */
    public static final String WAREHOUSE_TYPE = "WAREHOUSE_TYPE";
    private TextView title;
    private ImageView imageView;
    private MineDateView mine_date;
    private MineSearchView mineSearchView;
    /**
     * Row layout resource picked in setData; every type sets one before its first request, and the
     * adapter is built with it.
     */
    private int layout;
    /**
     * Entity instance handed to presenter.getObject for paged requests; setData sets it for
     * farmer, seedling, article and batch lists, and sendServer replaces it for individual
     * numbers, drugs and articles before sending.
     */
    private BaseSearchEntity farmNameEntity;
    /**
     * Lookup kind read from KEY_TYPE; the code calls equals on it without a null check, so the
     * caller must always supply the extra.
     */
    private String z_no;
    private PresenterInterface presenter;
    /**
     * One-based row offset of the next paged request, sent as "start"; it is reset to 1 by a new
     * search and raised by 19 on each load-more.
     */
    private int start = 1;
    private XListView mListView;
    private BaseAdapter adapter;
    /**
     * Rows shown so far; replaced by the first page's list and appended to by later pages.
     */
    private List<Object> oneNoList = new ArrayList<>();
    /**
     * Caller's "title" extra, used only in initParams to pick which pig types to ask for.
     */
    private String type;
    /**
     * Caller's "z_dorm" extra, sent only with the individual-number request for treatment records.
     */
    private String z_dorm;

    public PigFarmSearchActivity() {
        // Built in the constructor so the presenter exists before any lifecycle method issues a
        // request; the activity is passed twice, matching the two callback interfaces it
        // implements.
        presenter = new PresenterInterface(this, this);
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_pig_farm_search);
    }

    @Override
    public void getData() {
        // Binds the views and reads the intent extras that setData depends on, so this must run
        // before setData.
        Tools.setNewBarColor(findViewById(R.id.ll_back), this);
        imageView = (ImageView) findViewById(R.id.back);
        // The title view is looked up through the list library's R class, not the app's own.
        title = (TextView) findViewById(com.github.jdsjlzx.R.id.title);
        mine_date = (MineDateView) findViewById(R.id.mine_date);
        mineSearchView = (MineSearchView) findViewById(R.id.mine_farm_search);
        mListView = (XListView) findViewById(R.id.lv_one_no);
        z_no = getIntent().getStringExtra(KEY_TYPE);
        z_dorm = getIntent().getStringExtra("z_dorm");
        type = getIntent().getStringExtra("title");
        mListView.setPullLoadEnable(true);  //先打开上拉  后期通过返回条数判断是否关闭
        mListView.setPullRefreshEnable(true);
        // Registers this activity for pull-to-refresh and load-more callbacks; onRefresh is empty,
        // so only load-more does anything.
        mListView.setXListViewListener(this);
    }

    /**
     * Each branch sets the title and row layout; types with a search box or paging go through
     * sendServer, the rest make a single request from initParams with request code 0.
     */
    @Override
    public void setData() {
        if (z_no.equals(FARMER_BASE)) {
            title.setText("获取猪场");
            layout = R.layout.pig_farm_item;
            presenter.getObject("yhgl/YhAdminAppController/queryZCInfos", new PigFarmSearchEntity(), initParams(), 0);
        } else if (z_no.equals(FARMER_DRUG)) {
            title.setText("获取药品");
            mineSearchView.setVisibility(View.VISIBLE);
            layout = R.layout.pig_farm_item;
            // The drug list is paged and searchable, so it goes through sendServer even though
            // initParams also has a branch for it.
            sendServer("getDrugInfo");
        } else if (z_no.equals(FARMER_UNITS)) {
            title.setText("获取计量单位");
            layout = R.layout.pig_farm_item;
            presenter.getObject("getUnitInfo", new UnitEntity(), initParams(), 0);
        } else if (z_no.equals(FARMER_UNNORMAL_TYPE)) {
            title.setText("获取异常类型");
            layout = R.layout.pig_farm_item;
            presenter.getObject("AppAbnormalController/getAbnormalState", new GetPigUnNormalType(), initParams(), 0);
        } else if (z_no.equals(FARMER_PIG_TYPE)) {
            title.setText("获取猪只类型");
            layout = R.layout.pig_farm_item;
            presenter.getObject("AppTreatBoarControl/getPigTypeForBoarTreat", new GetPigTypeEntity(), initParams(), 0);
        } else if (z_no.equals(FARMER_PIG_UNNORMAL_TYPE)) {
            title.setText("获取猪只类型");
            layout = R.layout.pig_farm_item;
            presenter.getObject("AppAbnormalController/getPigTypeForAbnormal", new GetPigTypeEntity(), initParams(), 0);
        } else if (z_no.equals(FARMER_VETERINARIAN)) {
            title.setText("获取兽医");
            layout = R.layout.pig_farm_item;
            presenter.getObject("getSyStaff", new VeterinarianEntity(), initParams(), 0);
        } else if (z_no.equals(FARMER_WAREHOUSE)) {
            title.setText("获取仓库");
            layout = R.layout.pig_farm_item;
            presenter.getObject("yhgl/YhAdminAppController/queryWarehouseInfos", new WarehouseEntity(), initParams(), 0);
        } else if (z_no.equals(FARMER_PIG_PRINCE)) {
            title.setText("获取价格");
            layout = R.layout.pig_farm_item;
            presenter.getObject("yhgl/YhPigLetOutAppController/queryPigletoutPrice", new PigPrinceEntity(), initParams(), 0);
        } else if (z_no.equals(FARMER_PIG_VARIETY)) {
            title.setText("获取猪只品种");
            layout = R.layout.pig_farm_item;
            presenter.getObject("yhgl/YhPigLetOutAppController/queryPigletoutBreed", new PigVarietyEntity(), initParams(), 0);
        } else if (z_no.equals(FARMER_SUPPLIER)) {
            title.setText("获取供应商");
            layout = R.layout.pig_farm_item;
            presenter.getObject("yhgl/YhPigLetOutAppController/queryPigletoutProvider", new SupplierEntity(), initParams(), 0);
        } else if (z_no.equals(FARMER_NAME)) {
            title.setText("获取养户");
            layout = R.layout.farm_name_item;
            mineSearchView.setVisibility(View.VISIBLE);
            // The farmer list is fetched in pages, so its entity is set here and kept for every
            // later sendServer call.
            farmNameEntity = new FarmNameEntity();
            sendServer("yhgl/YhAdminAppController/queryDormInfosByZC");
        } else if (z_no.equals(FARMER_BUY_SEEDING)) {
            title.setText("获取购苗记录");
            // Showing the date view also makes sendServer add begin_dt and end_dt, since that
            // check keys on visibility; only the purchase-record list shows it.
            mine_date.setVisibility(View.VISIBLE);
            layout = R.layout.buy_seeding_item;
            mineSearchView.setVisibility(View.VISIBLE);
            farmNameEntity = new BuySeedingEntity();
            sendServer("yhgl/YhPigLetOutAppController/getBuyInfos");
        } else if (z_no.equals(FARMER_ARTICLE)) {
            title.setText("获取物品种类");
            layout = R.layout.article_item;
            mineSearchView.setVisibility(View.VISIBLE);
            farmNameEntity = new ArticleEntity();
            sendServer("yhgl/YhMaterialAppController/getGoodsInfosByStorageId");
        } else if (z_no.equals(INDIVIDUAL_NUMBER)) {
            title.setText("获取个体号");
            layout = R.layout.one_no_search_item;
            mineSearchView.setVisibility(View.VISIBLE);
            // Individual-number and batch lookups change the search box's input type before the
            // first request.
            mineSearchView.setInputType();
            // No entity is set here; sendServer creates the OneNoEntity itself for this type.
            sendServer("AppBackFatController/getOneNoForBackfat");
        } else if (z_no.equals(INDIVIDUAL_NUMBER_ZL)) {
            title.setText("获取个体号");
            layout = R.layout.one_no_search_item;
            mineSearchView.setVisibility(View.VISIBLE);
            mineSearchView.setInputType();
            sendServer("AppTreatBoarControl/getOneNoForBoarTreat");
        } else if (z_no.equals(FARMER_BATCH)) {
            title.setText("获取批次");
            layout = R.layout.pig_group;
            mineSearchView.setVisibility(View.VISIBLE);
            mineSearchView.setInputType();
            farmNameEntity = new BatchEntity();
            sendServer("getBatchLov");
        } else if (z_no.equals(FARMER_GROUP)) {
            title.setText("获取群组");
            layout = R.layout.pig_group;
            presenter.getObject("AppTreatBoarControl/getGroupForTreat", new GroupEntity(), initParams(), 0);
        } else if (z_no.equals(FARMER_PROJECT)) {
            title.setText("获取细表评分项目");
            layout = R.layout.pig_farm_item;
            presenter.getObject("yhgl/YhAdminAppNewContrl/getScoreItem_Lov", new FarmProjectSearchEntity(), initParams(), 0);
        } else if (z_no.equals(FARMER_DETAIL)) {
            title.setText("获取养户");
            layout = R.layout.pig_farm_project;
            presenter.getObject("yhgl/YhAdminAppNewContrl/getDormForMark", new FarmDetailSearchEntity(), initParams(), 0);
        } else if (z_no.equals(TOUR_FARMER_DETAIL)) {
            title.setText("获取养户");
            layout = R.layout.pig_farm_project;
            presenter.getObject("yhgl/YhAdminAppNewContrl/getPatrol_Lov", new FarmTourEntity(), initParams(), 0);
        }
    }

    @Override
    public void addEvent() {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Registers this activity with the search view along with request code 1; sendHttpRequest
        // is the callback that runs the search.
        mineSearchView.setSearchEvent(this, 1);
    }

    @Override
    public void sendHttpRequest(int requestType) {
        // A new search starts from scratch: clearing adapter makes setDataByPyte build a fresh
        // adapter, and start = 1 makes getDataFormServer replace the list instead of appending.
        hideSoftInput();
        params.clear();
        start = 1;
        adapter = null;
        // Re-enables load-more, which a short earlier result may have turned off.
        mListView.setPullLoadEnable(true);
        // Only the paged types in chooseUrl send a new request; the fixed lists are not reloaded
        // by a search.
        chooseUrl();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Both branches add 19, so start goes 1, 20, 39 and so on, matching the rcount of 19 sent
        // per page.
        if (start == 1) {
            start += 19;
        } else {
            start += Integer.parseInt("19");
        }
        chooseUrl();
        // The refresh and load-more indicators are stopped right after the request is issued, not
        // when its reply arrives.
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

    /**
     * Maps the lookup kind to its paged endpoint; kinds not listed here send nothing, so load-more
     * does not fetch again for them.
     */
    private void chooseUrl() {
        if (z_no.equals(FARMER_NAME)) {
            sendServer("yhgl/YhAdminAppController/queryDormInfosByZC");
        } else if (z_no.equals(FARMER_BUY_SEEDING)) {
            sendServer("yhgl/YhPigLetOutAppController/getBuyInfos");
        } else if (z_no.equals(FARMER_ARTICLE)) {
            sendServer("yhgl/YhMaterialAppController/getGoodsInfosByStorageId");
        } else if (z_no.equals(INDIVIDUAL_NUMBER)) {
            sendServer("AppBackFatController/getOneNoForBackfat");
        } else if (z_no.equals(INDIVIDUAL_NUMBER_ZL)) {
            sendServer("AppTreatBoarControl/getOneNoForBoarTreat");
        } else if (z_no.equals(FARMER_DRUG)) {
            sendServer("getDrugInfo");
        } else if (z_no.equals(FARMER_BATCH)) {
            sendServer("getBatchLov");
        }
    }

    /**
     * Builds the paged query from scratch on each call: shared keys first, then per-type keys that
     * add to, override or remove them.
     */
    private void sendServer(String url) {
        params.clear();
        Intent intent = getIntent();
        if (mine_date.getVisibility() == View.VISIBLE) {
            params.put("begin_dt", mine_date.getDt_start());
            params.put("end_dt", mine_date.getEnd_start());
        }
        UserInfo userInfo = func.getUserInfo();
        // Without a logged-in user the organisation id is sent as an empty string instead of
        // failing; the same fallback is used for every user field below.
        params.put("z_org_id", userInfo == null ? "" : userInfo.getZ_org_id());
        params.put("rcount", "19");
        params.put("start", String.valueOf(start));
        // Individual numbers for backfat send the search text as keyWord, unlike the other types,
        // which use key.
        if (z_no.equals(INDIVIDUAL_NUMBER)) {
            farmNameEntity = new OneNoEntity();
            params.put("z_backfat_stage", intent.getStringExtra(Z_BACKFAT_STAGE));
            params.remove("z_dorm_nm");
            params.put("keyWord", mineSearchView.getEd_key());
        }
        // The treatment-record variant sends the user's organisation id as z_zc_id and drops
        // z_org_id, and forces its own endpoint.
        if (z_no.equals(INDIVIDUAL_NUMBER_ZL)) {
            farmNameEntity = new OneNoZLEntity();
            params.put("z_zc_id", userInfo == null ? "" : userInfo.getZ_org_id());
            params.put("key", mineSearchView.getEd_key());
            params.put("z_dorm", z_dorm);
            params.remove("z_org_id");
            params.remove("z_dorm_nm");
            url = "AppTreatBoarControl/getOneNoForBoarTreat";
        }
        // Drug search adds the m_org_id and search text and pins the endpoint to getDrugInfo.
        if (z_no.equals(FARMER_DRUG)) {
            farmNameEntity = new DrugInfoEntity();
            params.put("m_org_id", userInfo == null ? "" : userInfo.getM_org_id());
            params.put("key", mineSearchView.getEd_key());
            url = "getDrugInfo";
        }
        // Articles replace the user's z_org_id with the caller's Z_ORG_ID extra and send the
        // search text as z_dorm_nm.
        if (z_no.equals(FARMER_ARTICLE)) {
            params.put("z_storage_id", intent.getStringExtra(Z_STORAGE_ID));
            params.put("z_goods_class", intent.getStringExtra(Z_GOODS_CLASS));
            params.put("z_org_id", intent.getStringExtra(Z_ORG_ID));
            params.put("z_dorm_nm", mineSearchView.getEd_key());
            farmNameEntity = new ArticleEntity();
        }
        if (z_no.equals(FARMER_BATCH)) {
            params.put("key", mineSearchView.getEd_key());
        }
        // Request code 1 marks paged requests; getDataFormServer handles both codes the same way.
        presenter.getObject(url, farmNameEntity, params, 1);
    }

    /**
     * Builds the parameters for the one-shot lookups; types with no branch here, such as the
     * unusual-state lists, get an empty map.
     */
    private Map<String, String> initParams() {
        Map<String, String> map = new HashMap<>();
        UserInfo userInfo = func.getUserInfo();
        if (z_no.equals(FARMER_BASE)) {
            // For farm lookups the user's m_org_id is sent under the key z_org_id, together with
            // the vindicator.
            map.put("z_org_id", userInfo == null ? "" : userInfo.getM_org_id());
            map.put("vindicator", userInfo == null ? "" : userInfo.getVindicator());
        } else if (z_no.equals(FARMER_PIG_VARIETY) || z_no.equals(FARMER_SUPPLIER) || z_no.equals(FARMER_DRUG)) {
            map.put("m_org_id", userInfo == null ? "" : userInfo.getM_org_id());
        } else if (z_no.equals(FARMER_VETERINARIAN) || z_no.equals(FARMER_GROUP)) {
            map.put("z_zc_id", userInfo == null ? "" : userInfo.getZ_org_id());
        } else if (z_no.equals(FARMER_PIG_TYPE)) {
            // When the caller's title is one of the two breeding-pig treatment record screens
            // (edit or add), types "1,2" are asked for; any other title asks for type "0".
            if ("修改种猪治疗记录".equals(type) || "新增种猪治疗记录".equals(type)) {
                map.put("z_type", "1,2");
            } else {
                map.put("z_type", "0");
            }
        } else if (z_no.equals(FARMER_PIG_UNNORMAL_TYPE) || z_no.equals(FARMER_UNNORMAL_TYPE)) {
            // 无需额外参数
        } else if (z_no.equals(FARMER_PIG_PRINCE)) {
            Intent intent = getIntent();
            map.put("z_weight", intent.getStringExtra(KEY_WEIGHT));
            map.put("z_date", intent.getStringExtra(KEY_DATE));
            map.put("m_org_id", userInfo == null ? "" : userInfo.getM_org_id());
        } else if (z_no.equals(FARMER_WAREHOUSE)) {
            Intent intent = getIntent();
            map.put("z_org_id", intent.getStringExtra(Z_ORG_ID));
            map.put("warehouse_type", intent.getStringExtra(WAREHOUSE_TYPE));
        } else if (z_no.equals(FARMER_UNITS)) {
            Intent intent = getIntent();
            map.put("m_org_id", userInfo == null ? "" : userInfo.getM_org_id());
            map.put("z_goods_id", intent.getStringExtra(KEY_UNITS));
            Log.e(TAG, "initParams: " + (userInfo == null ? "" : userInfo.getM_org_id()) + "---" + intent.getStringExtra(KEY_UNITS));
        } else if (z_no.equals(FARMER_DETAIL) || z_no.equals(FARMER_PROJECT)) {
            // Detail and scoring-item lookups send the user's vindicator as z_zc_id.
            map.put("z_zc_id", userInfo == null ? "" : userInfo.getVindicator());
        } else if (z_no.equals(TOUR_FARMER_DETAIL)) {
            map.put("z_dorm_id", func.getAllFarmId());
        }
        return map;
    }


    @Override
    public void getDataFormServer(BaseEntity baseEntity, int requestType) {
        // Every request made here asks for a BaseSearchEntity subtype, so the cast holds; getInfo
        // gives the rows of one page.
        BaseSearchEntity baseSearchEntity = (BaseSearchEntity) baseEntity;
        // start is still 1 for the first page and after any new search, so the page replaces the
        // list; later pages are appended, and the adapter sees them because it holds the same
        // list.
        if (start == 1) {
            oneNoList = baseSearchEntity.getInfo();
        } else {
            oneNoList.addAll(baseSearchEntity.getInfo());
        }

        // The check runs on the whole list, not just the new page: a first page of 5 rows turns
        // load-more off, while a first page of 19 keeps it on.
        if (oneNoList.size() < 9) {
            mListView.setPullLoadEnable(false);
        }
        setDataByPyte(layout, oneNoList);
    }

    /**
     * Builds the adapter once per result set and later only tells it the list changed;
     * sendHttpRequest clears adapter so a new search gets a new one bound to the new list.
     */
    private <D> void setDataByPyte(@LayoutRes int layout, final List<D> oneNoList) {
        if (adapter == null) {
            adapter = new CommonAdapter<D>(this, layout, oneNoList) {
                @Override
                public void convert(final ViewHolder holder, D bean) {
                    Log.e(TAG, "convert: " + z_no);
                    // Rows alternate between two backgrounds by position, even rows using item_bg.
                    if (holder.getPosition() % 2 == 0) {
                        holder.getConvertView().setBackgroundResource(R.drawable.item_bg);
                    } else {
                        holder.getConvertView().setBackgroundResource(R.drawable.item_bg1);
                    }
                    // Each branch casts the row to the entity type requested for this lookup kind
                    // and fills the views of the layout chosen in setData.
                    if (z_no.equals(FARMER_BASE)) {
                        PigFarmSearchEntity entity = (PigFarmSearchEntity) bean;
                        holder.setText(R.id.item1, entity.getZ_dept_nm());
                    } else if (z_no.equals(FARMER_SUPPLIER)) {
                        SupplierEntity entity = (SupplierEntity) bean;
                        holder.setText(R.id.item1, entity.getProvider_nm());
                    } else if (z_no.equals(FARMER_UNITS)) {
                        UnitEntity entity = (UnitEntity) bean;
                        holder.setText(R.id.item1, entity.getUnit_name());
                    } else if (z_no.equals(FARMER_PIG_PRINCE)) {
                        PigPrinceEntity entity = (PigPrinceEntity) bean;
                        holder.setText(R.id.item1, getString(R.string.avg_weight) + entity.getZ_avg_weight());
                        holder.setText(R.id.tv_avg_price, getString(R.string.avg_price) + entity.getZ_avg_price());
                        holder.setText(R.id.tv_weight_price, getString(R.string.weight_price) + entity.getZ_weight_price());
                        // Price rows reuse the farm item layout and reveal its extra rows for
                        // average price and weight price.
                        holder.setVisible(R.id.ll_compat, View.VISIBLE);
                    } else if (z_no.equals(FARMER_WAREHOUSE)) {
                        WarehouseEntity entity = (WarehouseEntity) bean;
                        holder.setText(R.id.item1, getString(R.string.warehouse_name) + entity.getZ_ware_nm());
                        // Warehouse rows reuse the price text views to show the pig farm and
                        // company names.
                        holder.setText(R.id.tv_avg_price, getString(R.string.pig_factory) + entity.getZ_zc_nm());
                        holder.setText(R.id.tv_weight_price, getString(R.string.company) + entity.getZ_org_nm());
                        holder.setVisible(R.id.ll_compat, View.VISIBLE);
                    } else if (z_no.equals(FARMER_PIG_VARIETY)) {
                        PigVarietyEntity entity = (PigVarietyEntity) bean;
                        holder.setText(R.id.item1, entity.getZ_breed_nm());
                    } else if (z_no.equals(FARMER_NAME)) {
                        FarmNameEntity entity = (FarmNameEntity) bean;
                        holder.setText(R.id.tv_farmer_name, getString(R.string.farmer_name) + entity.getZ_name());
                        holder.setText(R.id.tv_contact_information, getString(R.string.contact_information) + entity.getZ_tel());
                        holder.setText(R.id.tv_farm_admin, getString(R.string.farm_admin) + entity.getZ_farmer_admin_nm());
                        holder.setText(R.id.tv_batch_num, getString(R.string.batch_num) + entity.getZ_batch_nm());
                        holder.setText(R.id.tv_sales_area, getString(R.string.sales_area) + entity.getZ_sale_regin_nm());
                        holder.setText(R.id.tv_contract_no, getString(R.string.contract_no) + entity.getZ_contract_no());
                        holder.setText(R.id.tv_foster_care, getString(R.string.foster_care) + entity.getZ_scale() + " 头");
                    } else if (z_no.equals(FARMER_BUY_SEEDING)) {
                        BuySeedingEntity entity = (BuySeedingEntity) bean;
                        holder.setText(R.id.tv_buy_date, getString(R.string.buy_date) + entity.getZ_date());
                        holder.setText(R.id.tv_purchase_category, getString(R.string.purchase_category) + entity.getZ_type_nm());
                        holder.setText(R.id.tv_buy_type, getString(R.string.buy_type) + entity.getIf_solo());
                        holder.setText(R.id.tv_supplier_name, getString(R.string.supplier_name) + entity.getZ_provider_nm());
                        holder.setText(R.id.tv_sum_num, getString(R.string.sum_num) + entity.getSum_number());
                        holder.setText(R.id.tv_sum_weight, getString(R.string.sum_weight) + entity.getSum_weight());
                    } else if (z_no.equals(FARMER_ARTICLE)) {
                        ArticleEntity entity = (ArticleEntity) bean;
                        holder.setText(R.id.tv_item_classification, getString(R.string.item_classification) + entity.getZ_goods_type());
                        holder.setText(R.id.tv_material_name, getString(R.string.material_name) + entity.getZ_goods_nm());
                        holder.setText(R.id.tv_unit_measurement, getString(R.string.unit_measurement) + entity.getS_goods_unit());
                        holder.setText(R.id.tv_stock_quantity, getString(R.string.stock_quantity) + entity.getZ_amount());
                    } else if (z_no.equals(INDIVIDUAL_NUMBER) || z_no.equals(INDIVIDUAL_NUMBER_ZL)) {
                        // Both individual-number kinds share one layout, so the row is told apart
                        // by its runtime type instead of by z_no.
                        if (bean instanceof OneNoEntity) {
                            OneNoEntity entity = (OneNoEntity) bean;
                            holder.setText(R.id.tv_individual_number, getString(R.string.individual_number) + entity.getZ_one_no());
                            holder.setText(R.id.tv_test_days, getString(R.string.test_days) + entity.getZ_days());
                            holder.setText(R.id.tv_fetal_times, getString(R.string.fetal_times) + entity.getZ_dq_tc());
                            holder.setText(R.id.tv_persenter_state, getString(R.string.persenter_state) + entity.getZ_dq_status_nm());
                            holder.setText(R.id.tv_row_bar, getString(R.string.row_bar) + entity.getZ_breed_dorm_nm());
                        }
                        if (bean instanceof OneNoZLEntity) {
                            OneNoZLEntity entity = (OneNoZLEntity) bean;
                            holder.setText(R.id.tv_individual_number, getString(R.string.individual_number) + entity.getZ_one_no_nm());
                            holder.setText(R.id.tv_test_days, getString(R.string.birthday) + entity.getZ_birthday());
                            holder.setText(R.id.tv_fetal_times, getString(R.string.fetal_times) + entity.getZ_dq_tc());
                            holder.setText(R.id.tv_persenter_state, getString(R.string.persenter_state) + entity.getZ_dq_status_nm());
                            holder.setText(R.id.tv_row_bar, getString(R.string.row_bar) + entity.getZ_dq_dorm_nm());
                            holder.setText(R.id.tv_eaer, getString(R.string.eaer) + entity.getZ_one_no_nm());
                            // Only the treatment variant shows the extra tv_eaer row.
                            holder.setVisible(R.id.tv_eaer, View.VISIBLE);
                        }
                    } else if (z_no.equals(FARMER_PIG_TYPE)) {
                        GetPigTypeEntity entity = (GetPigTypeEntity) bean;
                        holder.setText(R.id.item1, getString(R.string.pig_type) + entity.getZ_type_nm());
                    } else if (z_no.equals(FARMER_UNNORMAL_TYPE)) {
                        GetPigUnNormalType entity = (GetPigUnNormalType) bean;
                        holder.setText(R.id.item1, getString(R.string.unnormal_type) + entity.getZ_value());
                    } else if (z_no.equals(FARMER_PIG_UNNORMAL_TYPE)) {
                        GetPigTypeEntity entity = (GetPigTypeEntity) bean;
                        holder.setText(R.id.item1, getString(R.string.pig_type) + entity.getZ_type_nm());
                    } else if (z_no.equals(FARMER_VETERINARIAN)) {
                        VeterinarianEntity entity = (VeterinarianEntity) bean;
                        holder.setText(R.id.item1, getString(R.string.veterinarian) + entity.getZ_name());
                    } else if (z_no.equals(FARMER_DRUG)) {
                        DrugInfoEntity entity = (DrugInfoEntity) bean;
                        holder.setText(R.id.item1, getString(R.string.drug_name) + entity.getZ_goods_nm());
                    } else if (z_no.equals(FARMER_GROUP)) {
                        GroupEntity entity = (GroupEntity) bean;
                        holder.setText(R.id.tv_belong_pig_factory, getString(R.string.belong_pig_factory) + entity.getZ_ss_zz_nm());
                        holder.setText(R.id.tv_group_num, getString(R.string.group_num) + entity.getZ_group_no());
                        holder.setText(R.id.tv_group_name, getString(R.string.group_name) + entity.getZ_group_nm());
                        holder.setText(R.id.tv_persenter_row_bar, getString(R.string.persenter_row_bar) + entity.getZ_dorm_nm());
                    } else if (z_no.equals(FARMER_BATCH)) {
                        // Batches reuse the group layout's views for farm, batch name, entry date
                        // and pen.
                        BatchEntity entity = (BatchEntity) bean;
                        holder.setText(R.id.tv_belong_pig_factory, getString(R.string.belong_pig_factory) + entity.getZ_zc_nm());
                        holder.setText(R.id.tv_group_num, getString(R.string.batch_name) + entity.getZ_pc_no());
                        holder.setText(R.id.tv_group_name, getString(R.string.enter_date) + entity.getZ_in_date());
                        holder.setText(R.id.tv_persenter_row_bar, getString(R.string.persenter_row_bar) + entity.getZ_dorm_nm());
                    } else if (z_no.equals(FARMER_PROJECT)) {
                        FarmProjectSearchEntity entity = (FarmProjectSearchEntity) bean;
                        holder.setText(R.id.item1, getString(R.string.project_name) + entity.getZ_item_nm());
                    } else if (z_no.equals(FARMER_DETAIL)) {
                        FarmDetailSearchEntity entity = (FarmDetailSearchEntity) bean;
                        holder.setText(R.id.tv_project_name, getString(R.string.farmer_name) + entity.getZ_name());
                        holder.setText(R.id.tv_farm_base, getString(R.string.develop_no) + entity.getZ_record_num());
                    } else if (z_no.equals(TOUR_FARMER_DETAIL)) {
                        FarmTourEntity entity = (FarmTourEntity) bean;
                        holder.setText(R.id.tv_project_name, getString(R.string.farmer_name) + entity.getZ_dorm_nm());
                        holder.setText(R.id.tv_farm_base, getString(R.string.develop_no) + entity.getZ_develop_no());
                    }
                    // A tap sends the tapped row back under RETURN_KEY_TYPE with RESULT_OK and
                    // closes the screen; the row is looked up by position in the list this adapter
                    // was built with.
                    holder.setOnItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            // putSerializable needs a Serializable value, so BaseSearchEntity
                            // subtypes must be serializable to compile.
                            bundle.putSerializable(RETURN_KEY_TYPE, (BaseSearchEntity) oneNoList.get(holder.getPosition()));
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });

                }
            };
            mListView.setAdapter(adapter);
        } else {
            // A later page was appended to the list this adapter already holds, so a refresh is
            // enough to show it.
            adapter.notifyDataSetChanged();
        }
    }
}
