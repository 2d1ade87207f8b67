/*
 * Creates or edits a seedling-collection form. The user fills it by picking a farmer base, farmer,
 * purchase document, breed, standard price, supplying factory and supplier on search screens
 * started for a result. Each result is cached in an entity field and shown in the labels, and the
 * amount is recomputed from count, total weight, price data and adjustment. The launching intent
 * sets the mode (openType), the record to edit and whether the footer is hidden. In edit mode the
 * passed item fills the header fields and request 25 loads the detail row into infoBean. Saving
 * checks the required fields, then sends master and details as Gson JSON to the save or update
 * endpoint under request code 22.
 */
package com.alrerel.activity.farmermanager;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alrerel.activity.NewRecordActivity;
import com.alrerel.bean.AddResultInfo;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.BuySeedingEntity;
import com.alrerel.bean.CollarSeelingDetailsEntity;
import com.alrerel.bean.CollarSeelingEntity;
import com.alrerel.bean.FarmNameEntity;
import com.alrerel.bean.LocationBean;
import com.alrerel.bean.MyBaseEntity;
import com.alrerel.bean.PigFarmSearchEntity;
import com.alrerel.bean.PigPrinceEntity;
import com.alrerel.bean.PigVarietyEntity;
import com.alrerel.bean.SupplierEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.method.func;
import com.alrerel.xcc.utils.ReferUtils;
import com.utils.StrUtils;
import com.zhuok.alrerel.R;
import com.zhy.view.MineEdLlView;
import com.zhy.view.MineTitleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 领苗单（新增）
 * activity_seeding_newrecord
 */

public class CollarSeedingNewRecordActivity extends NewRecordActivity implements View.OnClickListener {
    private MineEdLlView mel_farmer_base;//养户基地
    private MineEdLlView mel_collar_seeding_date;//领苗日期
    private MineTitleView mine_title;
    private MineEdLlView mel_farmer_name;//养户名称
    private TextView tv_contract_no;//合同编号
    private TextView tv_sales_area;//销售区域
    private TextView tv_batch_num;//批次号
    private TextView tv_contact_information;//联系方式
    private TextView tv_feed_address;//养殖地址
    private TextView tv_administrator;//所属管理员
    private MineEdLlView mel_margin;//保证金
    private MineEdLlView mel_transaction_amount;//成交总金额
    private MineEdLlView mel_manual_number;//每人人工数
    private MineEdLlView mel_purchase_seed_file_number;//购苗单据号
    private TextView tv_provide_pig_factory;//供苗猪厂
    private TextView tv_supplier;//供应商
    private MineEdLlView mel_estimated_shipping_distance;//预计运距
    private MineEdLlView mel_estimated_shipping_cost;//预计运费
    private MineEdLlView mel_variety_name;//品种名称
    private MineEdLlView mel_day_age;//日龄
    private MineEdLlView mel_sum_weight;//总重量
    private MineEdLlView mel_num;//数量
    private MineEdLlView mel_adjustment_amount;//调整金额
    private TextView tv_starnd_pre_price;//标准单价
    private TextView tv_starnd_weight;//标准体重
    private TextView tv_overweight_prince;//超重单价
    private MineEdLlView mel_amount;//金额
    private MineEdLlView mel_rems;//备注
    private MineEdLlView mel_position;
    private TextView breed_save;//保存
    /**
     * Holds the "key_temporary" extra; when it equals "查看", initViews hides breed_foot. Null
     * leaves the footer visible.
     */
    private String temp;//用于判断是否隐藏按钮
    private View tv_get_pig_prince;//获取标准价格页面
    private View breed_foot;
    /**
     * The record passed under "farmer_key"; non-null means an existing form is being edited, and
     * initUpdateParams writes the new values into it.
     */
    private CollarSeelingEntity.InfoBean updateItem;//修改数据
    /**
     * The single detail row, set only when response 25 reports flag "true"; initUpdateParams fills
     * and sends it.
     */
    private CollarSeelingDetailsEntity.InfoBean infoBean;
    /**
     * Farmer base picked with request 1; pig_farm6 below is the supplying factory picked with
     * request 6 through the same search type.
     */
    private PigFarmSearchEntity pig_farm;
    private PigFarmSearchEntity pig_farm6;
    private FarmNameEntity farmNameEntity;
    /**
     * Purchase document picked with request 3; culator does nothing while it is null, and the
     * price lookup refuses to open without it.
     */
    private BuySeedingEntity buySeedingEntity;
    private LocationBean locationBean;
    private PigVarietyEntity pigVarietyEntity;
    /**
     * Standard price data from request 5; it supplies average price, average weight and overweight
     * price to culator and to the saved detail row.
     */
    private PigPrinceEntity pigPrinceEntity;
    private SupplierEntity supplierEntity;

    /**
     * Today's date set in initViews and shown first in the date field; it is handed to setDateView
     * when the date is tapped.
     */
    private String curDate;//领苗日期




    @Override
    public void setLayout() {
        super.setLayout();
        setContentView(R.layout.activity_seeding_newrecord);
        // A missing extra gives -1, which matches neither mode checked in addEvent.
        openType = getIntent().getIntExtra("openType", -1);
        updateItem = (CollarSeelingEntity.InfoBean) getIntent().getSerializableExtra("farmer_key");
        // initViews reads temp, so it depends on this having already run.
        temp = getIntent().getStringExtra("key_temporary");
    }

    @Override
    public void setData() {
        super.setData();
        // Both amount fields are disabled for typing because culator writes them.
        mel_amount.getEditText().setEnabled(false);
        mel_transaction_amount.getEditText().setEnabled(false);
        if (updateItem != null) {
            // params is shared, so it is cleared first and the request carries only vou_id.
            params.clear();
            params.put("vou_id", updateItem.getId_key());
            // The reply comes back through getDataFormServer under code 25 and fills the breed,
            // price, count, weight and amount fields.
            presenter.getObject("yhgl/YhPigLetOutAppController/getPigLetOutInfoByVouId", new CollarSeelingDetailsEntity(), params, 25);
            // Fills the header fields right away from the list item, without waiting for the
            // detail request.
            setdata(updateItem);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        mel_farmer_base = findViewById(R.id.mel_farmer_base);
        mel_collar_seeding_date = findViewById(R.id.mel_collar_seeding_date);
        mine_title = findViewById(R.id.mine_title);
        mel_farmer_name = findViewById(R.id.mel_farmer_name);
        tv_contract_no = findViewById(R.id.tv_contract_no);
        tv_sales_area = findViewById(R.id.tv_sales_area);
        tv_batch_num = findViewById(R.id.tv_batch_num);
        tv_contact_information = findViewById(R.id.tv_contact_information);
        tv_feed_address = findViewById(R.id.tv_feed_address);
        tv_administrator = findViewById(R.id.tv_administrator);
        mel_margin = findViewById(R.id.mel_margin);
        mel_transaction_amount = findViewById(R.id.mel_transaction_amount);
        mel_manual_number = findViewById(R.id.mel_manual_number);
        mel_purchase_seed_file_number = findViewById(R.id.mel_purchase_seed_file_number);
        tv_provide_pig_factory = findViewById(R.id.tv_provide_pig_factory);
        tv_supplier = findViewById(R.id.tv_supplier);
        mel_estimated_shipping_distance = findViewById(R.id.mel_estimated_shipping_distance);
        mel_estimated_shipping_cost = findViewById(R.id.mel_estimated_shipping_cost);
        mel_variety_name = findViewById(R.id.mel_variety_name);
        mel_day_age = findViewById(R.id.mel_day_age);
        mel_sum_weight = findViewById(R.id.mel_sum_weight);
        mel_num = findViewById(R.id.mel_num);
        mel_adjustment_amount = findViewById(R.id.mel_adjustment_amount);
        tv_starnd_pre_price = findViewById(R.id.tv_starnd_pre_price);
        tv_starnd_weight = findViewById(R.id.tv_starnd_weight);
        tv_overweight_prince = findViewById(R.id.tv_overweight_prince);
        mel_amount = findViewById(R.id.mel_amount);
        mel_rems = findViewById(R.id.mel_rems);
        breed_save = findViewById(R.id.breed_save);
        breed_foot = findViewById(R.id.breed_foot);
        tv_get_pig_prince = findViewById(R.id.tv_get_pig_prince);
        // mel_position is bound to the view with id mel_lat.
        mel_position = findViewById(R.id.mel_lat);
        curDate = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
        mel_collar_seeding_date.getTextView().setText(curDate);
        // The null check is needed because "key_temporary" may be absent; only the exact text "查看"
        // hides the footer that holds the save button.
        if (temp != null) {
            if (temp.equals("查看")) breed_foot.setVisibility(View.GONE);
        }
    }

    @Override
    public void addEvent() {
        super.addEvent();
        // Mode 2 only changes the title; its other behaviour comes from updateItem being set.
        if (openType == 2) {
            mine_title.setTitleName("修改领苗单");
        }
        // The base, farmer, purchase document, factory and supplier pickers only respond in mode
        // 1, so an edited form keeps those selections. Breed, price and save stay clickable in
        // every mode.
        if (openType == 1) {
            mel_farmer_name.setOnClickListener(this);
            mel_farmer_base.setOnClickListener(this);
            mel_purchase_seed_file_number.setOnClickListener(this);
            tv_provide_pig_factory.setOnClickListener(this);
            tv_supplier.setOnClickListener(this);
        }
        tv_get_pig_prince.setOnClickListener(this);
        mel_variety_name.setOnClickListener(this);
        breed_save.setOnClickListener(this);

        mel_collar_seeding_date.getTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the date view and today's date to the inherited setDateView.
                setDateView(mel_collar_seeding_date,curDate);
            }
        });
        mel_adjustment_amount.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every change to the adjustment recomputes the amount, with the adjustment text
                // as the last term of the sum.
                culator(editable.toString());
            }
        });
    }

    /**
     * 回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns no intent, so nothing is read. Each request code matches the
        // one used in onClick, and every result is read under the key "pig_farm".
        if (data == null) return;
        Bundle bundle = data.getExtras();
        if (requestCode == 1) {//养户基地
            pig_farm = (PigFarmSearchEntity) bundle.getSerializable("pig_farm");
            // Only request 1 fills pig_farm, which initSaveParams and initUpdateParams use for
            // z_org_id.
            mel_farmer_base.getTextView().setText(pig_farm.getZ_dept_nm());
        } else if (requestCode == 2) {///养户名称
            farmNameEntity = (FarmNameEntity) bundle.getSerializable("pig_farm");
            mel_farmer_name.getTextView().setText(farmNameEntity.getZ_name());
            // Each label is its string resource prefix followed by the value, so the label is
            // never blank once a farmer is picked.
            tv_contract_no.setText(getString(R.string.contract_no) + farmNameEntity.getZ_contract_no());
            tv_sales_area.setText(getString(R.string.sales_area) + farmNameEntity.getZ_sale_regin_nm());
            tv_batch_num.setText(getString(R.string.batch_num) + farmNameEntity.getZ_batch_nm());
            tv_contact_information.setText(getString(R.string.contact_information) + farmNameEntity.getZ_tel());
            tv_feed_address.setText(getString(R.string.feed_address) + farmNameEntity.getZ_address());
            tv_administrator.setText(getString(R.string.administrator) + farmNameEntity.getZ_farmer_admin_nm());

        } else if (requestCode == 3) {//购苗单据号
            buySeedingEntity = (BuySeedingEntity) bundle.getSerializable("pig_farm");
            String z_type = buySeedingEntity.getZ_type();
            mel_purchase_seed_file_number.getTextView().setText(buySeedingEntity.getZ_no());
            // Type "2" puts the provider name on the factory label. Any other type shows the fixed
            // outsourced text there and the provider on the supplier label, the same rule that
            // setdata and initSaveParams apply.
            if (z_type.equals("2")) {
                tv_provide_pig_factory.setText(getString(R.string.provide_pig_factory) + buySeedingEntity.getZ_provider_nm());

            } else {
                tv_provide_pig_factory.setText(getString(R.string.provide_pig_factory) + "外购猪苗");
                tv_supplier.setText(getString(R.string.supplier) + buySeedingEntity.getZ_provider_nm());
            }
            // The document's totals replace the typed count and weight. culator("") then
            // recomputes with a zero adjustment, so the adjustment is not included until that
            // field is edited again.
            mel_sum_weight.getEditText().setText(buySeedingEntity.getSum_weight());
            mel_num.getEditText().setText(buySeedingEntity.getSum_number());
            culator("");
            // Once a purchase document is chosen, the factory and supplier labels come from it, so
            // their pickers are detached.
            tv_provide_pig_factory.setOnClickListener(null);
            tv_supplier.setOnClickListener(null);
        } else if (requestCode == 4) {//品种名称
            pigVarietyEntity = (PigVarietyEntity) bundle.getSerializable("pig_farm");
            mel_variety_name.getTextView().setText(pigVarietyEntity.getZ_breed_nm());
        } else if (requestCode == 5) {//获取价格页面
            pigPrinceEntity = (PigPrinceEntity) bundle.getSerializable("pig_farm");
            tv_starnd_pre_price.setText(getString(R.string.starnd_pre_price) + pigPrinceEntity.getZ_avg_price());
            tv_starnd_weight.setText(getString(R.string.starnd_weight) + pigPrinceEntity.getZ_avg_weight());
            tv_overweight_prince.setText(getString(R.string.overweight_prince) + pigPrinceEntity.getZ_weight_price());
            // New price data triggers a recompute, again with a zero adjustment term.
            culator("");

        } else if (requestCode == 6) {//供苗猪场
            pig_farm6 = (PigFarmSearchEntity) bundle.getSerializable("pig_farm");
            tv_provide_pig_factory.setText(getString(R.string.provide_pig_factory) + pig_farm6.getZ_dept_nm());

        } else if (requestCode == 7) {//供应商
            supplierEntity = (SupplierEntity) bundle.getSerializable("pig_farm");
            // Request 7 caches the supplier, which initSaveParams uses when no purchase document
            // was chosen.
            tv_supplier.setText(supplierEntity.getProvider_nm());
        }
    }

    /**
     * 计算金额
     */
    private void culator(String num) {
        // Both the purchase document and the price data must be present; otherwise the amount
        // fields keep their current text.
        if (buySeedingEntity != null) {
            if (pigPrinceEntity != null) {
                String pigNum = mel_num.getEditText().getText().toString();
                // amount = count × avg price + (total weight − avg weight × count) × overweight
                // price + adjustment. For example, 10 pigs, avg price 500, total weight 80, avg
                // weight 7, overweight price 20 and adjustment 5 give 5000 + 10 × 20 + 5 = 5205. A
                // total weight of 60 would subtract 200 instead of adding it.
                Double res = valueChange(pigNum) * valueChange(pigPrinceEntity.getZ_avg_price())
                        + (valueChange(mel_sum_weight.getEditText().getText().toString()) - valueChange(pigPrinceEntity.getZ_avg_weight()) * valueChange(pigNum))
                        * valueChange(pigPrinceEntity.getZ_weight_price()) + valueChange(num);
                // The same value, formatted by StrUtils.getTwoDecimalPlaces, goes to both the
                // amount and the transaction amount.
                mel_amount.getEditText().setText(StrUtils.getTwoDecimalPlaces(res + ""));
                mel_transaction_amount.getEditText().setText(StrUtils.getTwoDecimalPlaces(res + ""));
            }
        }
    }

    private Double valueChange(String s) {
        // Null or empty text counts as 0.0, so blank fields drop out of the sum. Text that
        // Double.valueOf cannot parse throws NumberFormatException.
        if (TextUtils.isEmpty(s)) {
            return 0.0;
        } else {
            return Double.valueOf(s);
        }

    }

    /**
     * Http请求返回的数据
     *
     * @param baseEntity
     * @param requstCode
     */
    @Override
    public void getDataFormServer(BaseEntity baseEntity, int requstCode) {
        super.getDataFormServer(baseEntity, requstCode);
        // Only the detail request from setData is handled here.
        if (requstCode == 25) {
            CollarSeelingDetailsEntity collarSeelingDetailsEntity = (CollarSeelingDetailsEntity) baseEntity;
            // flag is compared as the string "true"; any other value leaves the detail fields
            // untouched.
            if (collarSeelingDetailsEntity.flag.equals("true")) {
                // Only the first row of the reply is used; the form holds a single detail line.
                infoBean = collarSeelingDetailsEntity.getInfo().get(0);
                mel_variety_name.getTextView().setText(infoBean.getZ_breed_nm());
                tv_starnd_pre_price.setText(getString(R.string.starnd_pre_price) + infoBean.getZ_avg_price());
                tv_starnd_weight.setText(getString(R.string.starnd_weight) + infoBean.getZ_avg_weight());
                tv_overweight_prince.setText(getString(R.string.overweight_prince) + infoBean.getZ_weight_price());
                mel_day_age.getEditText().setText(infoBean.getZ_day_age());
                mel_num.getEditText().setText(infoBean.getZ_number());
                mel_sum_weight.getEditText().setText(infoBean.getZ_sum_weight());
                mel_amount.getEditText().setText(infoBean.getZ_money());
                mel_adjustment_amount.getEditText().setText(infoBean.getZ_tz_money());

                // The transaction amount gets the two-decimal form, while the amount field above
                // shows z_money as returned.
                mel_transaction_amount.getEditText().setText(StrUtils.getTwoDecimalPlaces(infoBean.getZ_money()));

            }
        }
    }

    /**
     * Required by the parent class; does nothing here.
     */
    @Override
    protected void addResultToActivity(AddResultInfo.AddResultInfoItem item) {

    }

    /**
     * Required by the parent class; does nothing here.
     */
    @Override
    protected void updateResultToActivity() {

    }

    @Override
    public void onClick(View view) {
        // The parent class handles the click first; the branches below then handle this screen's
        // views.
        super.onClick(view);
        int viewId = view.getId();
        // ReferUtils starts the search screens with a type key and request code. Each code must
        // match its branch in onActivityResult.
        ReferUtils referUtils = ReferUtils.getInstance();
        if (viewId == R.id.breed_save) {
            // isFilled and textViewFilled return true when a field is filled, so the whole chain
            // means "every required field has a value". Because of &&, the checks stop at the
            // first empty field, and textViewFilled only marks its view red if every earlier field
            // passed.
            if (isFilled(mel_farmer_base) && isFilled(mel_farmer_name) && isFilled(mel_margin) && isFilled(mel_manual_number)
                    && isFilled(mel_estimated_shipping_distance) && isFilled(mel_estimated_shipping_cost) && isFilled(mel_variety_name)
                    && isFilled(mel_day_age) && isFilled(mel_num) && isFilled(mel_sum_weight) && isFilled(mel_adjustment_amount) && isFilled(mel_amount) &&
                    textViewFilled(tv_provide_pig_factory) && textViewFilled(tv_supplier))

            {
                // Mode 1 saves a new form; any other mode sends an update built from updateItem
                // and infoBean. Both use request code 22.
                if (openType == 1) {
                    presenter.getObject("yhgl/YhPigLetOutAppController/savePigLetOutInfo", new MyBaseEntity(), initSaveParams(), 22);
                } else {
                    presenter.getObject("yhgl/YhPigLetOutAppController/updatePigLetOutInfo", new MyBaseEntity(), initUpdateParams(), 22);
                }
            } else {
                showToast("必填项不能为空");
            }
        } else if (viewId == R.id.mel_farmer_base) {//养户基地
            referUtils.jumpSearchActivity(this, "FARMER_BASE", 1);
        } else if (viewId == R.id.mel_farmer_name) {//养户名称
            referUtils.jumpSearchActivity(this, "FARMER_NAME", 2);
        } else if (viewId == R.id.mel_purchase_seed_file_number) {//购苗单据号
            referUtils.jumpSearchActivity(this, "FARMER_BUY_SEEDING", 3);
        } else if (viewId == R.id.mel_variety_name) {//品种名称
            referUtils.jumpSearchActivity(this, "FARMER_PIG_VARIETY", 4);
        } else if (viewId == R.id.tv_get_pig_prince) {//标准价格
            // The price lookup is blocked until a purchase document is chosen, because culator
            // needs both.
            if (buySeedingEntity == null) {
                showToast("请先选择购苗单据号");
                return;
            }
            Intent intent = new Intent(this, PigFarmSearchActivity.class);
            intent.putExtra("KEY_TYPE", "FARMER_PIG_PRINCE");
            // The chosen collection date is sent with the lookup.
            intent.putExtra("KEY_DATE", mel_collar_seeding_date.getTextView().getText().toString());
            Double wei = 0.0;
            String weight = mel_num.getEditText().getText().toString();
            // Average weight per pig is total weight ÷ count, e.g. 80 / 10 = 8.00. It is skipped
            // when the count is exactly "0" or empty to avoid dividing by zero, and 0.00 is sent
            // instead.
            if (!weight.equals("0") && !weight.equals("")) {
                wei = valueChange(mel_sum_weight.getEditText().getText().toString()) / valueChange(weight);

            }
            intent.putExtra("KEY_WEIGHT", StrUtils.getTwoDecimalPlaces(wei + ""));
            startActivityForResult(intent, 5);
        } else if (viewId == R.id.tv_provide_pig_factory) {//供应猪苗
            // The supplying factory uses the same "FARMER_BASE" search as the farmer base, but
            // request 6 stores its result in pig_farm6.
            referUtils.jumpSearchActivity(this, "FARMER_BASE", 6);
        } else if (viewId == R.id.tv_supplier) {//供应商
            referUtils.jumpSearchActivity(this, "FARMER_SUPPLIER", 7);
        }
    }



    /**
     * 重新载入数据
     */
    private void setdata(CollarSeelingEntity.InfoBean infoBean) {
        // Fills the header fields from the list item; the breed, price and detail figures come
        // later from response 25.
        mel_collar_seeding_date.getTextView().setText(infoBean.getZ_date());
        mel_farmer_base.getTextView().setText(infoBean.getZ_org_nm());
        mel_farmer_name.getTextView().setText(infoBean.getZ_dorm_nm());
        tv_contract_no.setText(getString(R.string.contract_no) + infoBean.getZ_contract_no());
        tv_sales_area.setText(getString(R.string.sales_area) + infoBean.getZ_sale_regin_nm());
        tv_batch_num.setText(getString(R.string.batch_num) + infoBean.getZ_batch_nm());
        tv_contact_information.setText(getString(R.string.contact_information) + infoBean.getZ_tel());
        tv_feed_address.setText(getString(R.string.feed_address) + infoBean.getZ_feed_address());
        tv_administrator.setText(getString(R.string.administrator) + infoBean.getZ_tech_staff());
        mel_purchase_seed_file_number.getTextView().setText(infoBean.getZ_gldj_no());
        // The same type "2" rule as for a chosen purchase document; here the factory name is read
        // from z_seedling_num.
        if ("2".equals(infoBean.getZ_seedling_type())) {
            tv_provide_pig_factory.setText(getString(R.string.provide_pig_factory) + infoBean.getZ_seedling_num());
        } else {
            tv_provide_pig_factory.setText(getString(R.string.provide_pig_factory) + "外购猪苗");
            tv_supplier.setText(getString(R.string.supplier) + infoBean.getZ_supplier_nm());
        }

        mel_amount.getEditText().setText(StrUtils.getTwoDecimalPlaces(infoBean.getZ_money() + ""));
        mel_estimated_shipping_cost.getEditText().setText(infoBean.getZ_traffic_money());
        mel_estimated_shipping_distance.getEditText().setText(infoBean.getZ_distance());
        mel_margin.getEditText().setText(infoBean.getZ_balance());
        mel_manual_number.getEditText().setText(infoBean.getZ_handwork_num());
    }


    /**
     * 初始化保存参数
     *
     * @return
     */
    private Map initSaveParams() {
        // Clears the shared params so no keys from an earlier request are sent.
        params.clear();
        UserInfo userInfo = func.getUserInfo();
        // Builds one master record and one detail row; both go into params as JSON strings.
        CollarSeelingEntity.InfoBean saveData = new CollarSeelingEntity.InfoBean();
        CollarSeelingDetailsEntity.InfoBean saveDataDetails = new CollarSeelingDetailsEntity.InfoBean();
        saveData.setAudit_mark("");
        saveData.setZ_date(mel_collar_seeding_date.getTextView().getText().toString());
        // Relies on the farmer base and farmer having been picked; in mode 1 their labels are only
        // non-empty after a pick, which the required-field check enforces.
        saveData.setZ_org_id(pig_farm.getId_key());
        saveData.setZ_dorm_id(farmNameEntity.getId_key());
        saveData.setZ_dorm_nm(farmNameEntity.getZ_name());
        saveData.setZ_batch_id(farmNameEntity.getZ_batch_id());
        saveData.setZ_batch_nm(farmNameEntity.getZ_batch_nm());
        saveData.setZ_contract_id(farmNameEntity.getZ_contract_id());
        saveData.setZ_contract_no(farmNameEntity.getZ_contract_no());
        // A missing user gives "" for each user-derived value here and below.
        saveData.setM_org_id(userInfo == null ? "" : userInfo.getM_org_id());
        saveData.setZ_balance(mel_margin.getEditText().getText().toString());
        saveData.setZ_collar_seedling("1");
        saveData.setZ_feed_scale(farmNameEntity.getZ_scale());
        saveData.setZ_tel(farmNameEntity.getZ_tel());
        saveData.setZ_tech_staff(farmNameEntity.getZ_farmer_admin_id());
        saveData.setZ_feed_address(farmNameEntity.getZ_address());
        // With a purchase document, the count and the seedling source come from it. For a type
        // other than "2", the fixed id and outsourced text are stored, and the provider is saved
        // as the supplier.
        if (buySeedingEntity != null) {
            String z_type = buySeedingEntity.getZ_type();
            saveData.setZ_gldj_no(buySeedingEntity.getZ_no());
            saveData.setZ_gldj_id(buySeedingEntity.getId_key());
            saveData.setZ_number(buySeedingEntity.getSum_number());
            if (z_type.equals("2")) {
                saveData.setZ_seedling_id(buySeedingEntity.getZ_provider_id());
                saveData.setZ_seedling_num(buySeedingEntity.getZ_provider_nm());
            } else {
                saveData.setZ_seedling_id("999999999");
                saveData.setZ_seedling_num("外购猪苗");
                saveData.setZ_supplier_id(buySeedingEntity.getZ_provider_id());
                saveData.setZ_supplier_nm(buySeedingEntity.getZ_provider_nm());
            }
            saveData.setZ_seedling_type(buySeedingEntity.getZ_type());
        } else {
            saveData.setZ_seedling_type("");
            saveData.setZ_number(mel_num.getEditText().getText().toString());
            saveData.setZ_seedling_zc_id(pig_farm6.getId_key());
            saveData.setZ_seedling_zc_nm(pig_farm6.getZ_dept_nm());
            saveData.setZ_supplier_id(supplierEntity.getProvider_id());
            saveData.setZ_supplier_nm(supplierEntity.getProvider_nm());
        }

        // The master amount is read from the TextView of mel_amount, while the detail amount below
        // uses its EditText.
        saveData.setZ_money(mel_amount.getTextView().getText().toString());
        saveData.setZ_opt_id(userInfo == null ? "" : userInfo.getId());
        saveData.setZ_opt_nm(userInfo == null ? "" : userInfo.getZ_name());
        saveData.setAudit_mark("0");
        saveData.setZ_sale_regin_id(farmNameEntity.getZ_sale_regin_id());
        saveData.setZ_sale_regin_nm(farmNameEntity.getZ_sale_regin_nm());
        saveData.setZ_traffic_money(mel_estimated_shipping_cost.getEditText().getText().toString());
        saveData.setZ_distance(mel_estimated_shipping_distance.getEditText().getText().toString());
        saveData.setZ_handwork_num(mel_manual_number.getEditText().getText().toString());
        saveData.setZ_settled("0");
        saveData.setZ_jz("0");
        saveDataDetails.setId_key("");
        saveDataDetails.setVou_id("");
        // The breed (request 4) and the price data (request 5) must have been picked; their ids
        // and values go into the detail row.
        saveDataDetails.setZ_breed_id(pigVarietyEntity.getId_key());
        saveDataDetails.setZ_breed_nm(pigVarietyEntity.getZ_breed_nm());
        saveDataDetails.setZ_day_age(mel_day_age.getEditText().getText().toString());
        saveDataDetails.setZ_number(mel_num.getEditText().getText().toString());
        saveDataDetails.setZ_avg_price(pigPrinceEntity.getZ_avg_price());
        saveDataDetails.setZ_avg_weight(pigPrinceEntity.getZ_avg_weight());
        saveDataDetails.setZ_sum_weight(mel_sum_weight.getEditText().getText().toString());
        saveDataDetails.setZ_weight_price(pigPrinceEntity.getZ_weight_price());
        saveDataDetails.setZ_money(mel_amount.getEditText().getText().toString());
        saveDataDetails.setZ_tz_money(mel_adjustment_amount.getEditText().getText().toString());
        saveDataDetails.setZ_rems(mel_rems.getEditText().getText().toString());
        // details is sent as a JSON array with one element.
        List<CollarSeelingDetailsEntity.InfoBean> collarSeelingDetailsEntities = new ArrayList<>();
        collarSeelingDetailsEntities.add(saveDataDetails);
        Gson gson = new Gson();
        // The request carries four keys: the user's z_org_id, master, details and z_dj_jc.
        params.put("z_org_id", userInfo == null ? "" : userInfo.getZ_org_id());
        params.put("master", gson.toJson(saveData));
        params.put("details", gson.toJson(collarSeelingDetailsEntities));
        params.put("z_dj_jc",userInfo == null ? "" : userInfo.getZ_dj_jc());
        return params;
    }

    /**
     * 初始化修改参数
     */
    private Map<String, String> initUpdateParams() {
        // Changes updateItem in place. Base and farmer data are overwritten only if they were
        // re-picked this session; otherwise the loaded values are kept.
        params.clear();
        updateItem.setZ_date(mel_collar_seeding_date.getTextView().getText().toString());
        if (pig_farm != null) {
            updateItem.setZ_org_id(pig_farm.getId_key());
        }
        if (farmNameEntity != null) {
            updateItem.setZ_dorm_id(farmNameEntity.getId_key());
            updateItem.setZ_dorm_nm(farmNameEntity.getZ_name());
            updateItem.setZ_batch_id(farmNameEntity.getZ_batch_id());
            updateItem.setZ_batch_nm(farmNameEntity.getZ_batch_nm());
            updateItem.setZ_contract_id(farmNameEntity.getZ_contract_id());
            updateItem.setZ_contract_no(farmNameEntity.getZ_contract_no());
            updateItem.setZ_feed_scale(farmNameEntity.getZ_scale());
            updateItem.setZ_tel(farmNameEntity.getZ_tel());
            updateItem.setZ_tech_staff(farmNameEntity.getZ_farmer_admin_id());
            updateItem.setZ_feed_address(farmNameEntity.getZ_address());
            updateItem.setZ_sale_regin_id(farmNameEntity.getZ_sale_regin_id());
            updateItem.setZ_sale_regin_nm(farmNameEntity.getZ_sale_regin_nm());

        }
        // Typed fields are always copied over, whether or not they changed.
        updateItem.setZ_money(mel_amount.getTextView().getText().toString());
        updateItem.setZ_balance(mel_margin.getEditText().getText().toString());
        updateItem.setZ_traffic_money(mel_estimated_shipping_cost.getEditText().getText().toString());
        updateItem.setZ_distance(mel_estimated_shipping_distance.getEditText().getText().toString());
        updateItem.setZ_handwork_num(mel_manual_number.getEditText().getText().toString());
        List<CollarSeelingDetailsEntity.InfoBean> collarSeelingDetailsEntities = new ArrayList<>();
        // infoBean must already be filled by response 25. Price and breed are replaced only when
        // re-picked; count, weight, amount, adjustment and remarks always come from the fields.
        if (pigPrinceEntity != null) {
            infoBean.setZ_avg_price(pigPrinceEntity.getZ_avg_price());
            infoBean.setZ_avg_weight(pigPrinceEntity.getZ_avg_weight());
            infoBean.setZ_weight_price(pigPrinceEntity.getZ_weight_price());
        }
        if (pigVarietyEntity != null) {
            infoBean.setZ_breed_id(pigVarietyEntity.getId_key());
            infoBean.setZ_breed_nm(pigVarietyEntity.getZ_breed_nm());
        }
        infoBean.setZ_day_age(mel_day_age.getEditText().getText().toString());
        infoBean.setZ_number(mel_num.getEditText().getText().toString());
        infoBean.setZ_sum_weight(mel_sum_weight.getEditText().getText().toString());
        infoBean.setZ_money(mel_amount.getEditText().getText().toString());
        infoBean.setZ_tz_money(mel_adjustment_amount.getEditText().getText().toString());
        infoBean.setZ_rems(mel_rems.getEditText().getText().toString());
        collarSeelingDetailsEntities.add(infoBean);
        Gson gson = new Gson();
        // Unlike a new save, only master and details are sent.
        params.put("master", gson.toJson(updateItem));
        params.put("details", gson.toJson(collarSeelingDetailsEntities));
        return params;
    }


    /**
     * 判断必填项是否为空
     *
     * @param melEdLlView
     * @return
     */
    private boolean isFilled(MineEdLlView melEdLlView) {
        String s;
        // text_type 3 checks the editable text and 4 checks the display text. Any other type
        // counts as filled, and an empty field is not marked here.
        if (melEdLlView.getText_type() == 3) {
            s = melEdLlView.getEditText().getText().toString();
            if (TextUtils.isEmpty(s)) return false;
        } else if (melEdLlView.getText_type() == 4) {
            s = melEdLlView.getTextView().getText().toString();
            if (TextUtils.isEmpty(s)) return false;
        }
        return true;
    }

    /**
     * 判断必填项是否为空
     * 文本框
     * @param melEdLlView
     * @return
     */
    private boolean textViewFilled(TextView melEdLlView) {
        // Prefixed labels read empty only while nothing has been picked, because a pick writes the
        // prefix plus the value.
        String s = melEdLlView.getText().toString();
        Log.e(TAG, "textViewEmpty:    " + s);
        if (TextUtils.isEmpty(s)) {
            // An empty label gets a red hint with the required-field message, so the user can see
            // which one blocked the save.
            melEdLlView.setHint("必填项不能为空");
            melEdLlView.setHintTextColor(Color.RED);
            return false;
        }
        return true;
    }

}
