/*
 * Shows a three-column grid of production modules (transfer, death, culling, feeding, sales,
 * immunisation, and contract approval for some users) and opens the activity that the tapped entry
 * names. Each entry stores its target class as a string, which is resolved by reflection on tap.
 * When productionStr names a module, some sub-entries are gated by a permission id checked through
 * ModularUtils. The chosen entry and a breadcrumb title are passed to the opened screen. initViews
 * must run before getData, because getData sets the column count on gv_info, and getData must run
 * before setData, which builds the adapter from formList.
 */
package com.alrerel.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alrerel.adapter.MyGridViewAdapter;
import com.alrerel.bean.ProductionManager;
import com.alrerel.bean.UserInfo;
import com.alrerel.method.func;
import com.alrerel.xcc.utils.LogU;
import com.alrerel.xcc.utils.ModularUtils;
import com.alrerel.xcc.utils.Tools;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.List;

public class ProductionManagerActivity extends BaseProductionActivity {

    // 统计控件
    protected GridView gv_info;
    // 统计列表适配器
    private MyGridViewAdapter adapter;

    // 待统计的信息列表
    public List<ProductionManager> formList = new ArrayList<ProductionManager>();

    /**
     * Read from the launching intent in getData, or -1 when absent.
     */
    public int flag;

    /**
     * Breadcrumb of the parent module. It is empty at the top level, so none of the per-module
     * permission checks in the click handler match there.
     */
    protected String productionStr = "";

    @Override
    public void setLayout() {
        setContentView(R.layout.production_manager_list);
    }

    @Override
    public void initViews() {
        gv_info = (GridView) findViewById(R.id.gv_statistics);
        Tools.setNewBarColor(findViewById(R.id.layout_top),this);
    }

    @Override
    public void getData() {
        flag = getIntent().getIntExtra("flag", -1);
        // Targets are fully qualified class names, so a misspelt name is only found at click time,
        // when Class.forName fails.
        formList.add(new ProductionManager("", "转群记录", R.drawable.but_zs, func.CLASS_NAME + "TransferDormActivity"));
        formList.add(new ProductionManager("", "死亡记录", R.drawable.but_sw, func.CLASS_NAME + "SWRecordActivity"));
        formList.add(new ProductionManager("", "淘汰记录", R.drawable.but_tt, func.CLASS_NAME + "TTRecordActivity"));
        formList.add(new ProductionManager("", "喂料记录", R.drawable.but_wl, func.CLASS_NAME + "WLRecordActivity"));
        formList.add(new ProductionManager("", "销售模块", R.drawable.xsmk, func.CLASS_NAME + "SaleRecordActivity"));

        formList.add(new ProductionManager("", "免疫记录", R.drawable.myjl, func.CLASS_NAME + "MYRecordActivity"));
        UserInfo info = func.getUserInfo();
        String is_an = info == null ? "" : info.getZ_is_an();
        if(is_an != null && is_an.equals("1"))
        	formList.add(new ProductionManager("", "合同审批", R.drawable.htsp, "com.alrerel.xcc.datainput.ContractSPActivity"));
        gv_info.setNumColumns(3);
    }

    @Override
    public void setData() {
        adapter = new MyGridViewAdapter(this, formList);
        gv_info.setAdapter(adapter);
    }

    @Override
    public void addEvent() {
        gv_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Class tClazz = null;
                try {
                    tClazz = Class.forName(formList.get(position).getClassName());
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                if (tClazz != null) {
                    String titleName = formList.get(position).getTitleName();
                    LogU.debug("tagtag", productionStr + titleName);
                    // Each block applies only when this screen is a sub-menu of the named module.
                    // A title not listed in its switch opens with no permission check. When
                    // permissEnable returns false, the click returns before any intent is built.
                    if (productionStr.equals("转群记录")) {
                        switch (titleName) {
                            case "种猪":
                                if (!ModularUtils.permissEnable(3035833, ProductionManagerActivity.this))
                                    return;
                                break;
                            case "肥猪":
                                if (!ModularUtils.permissEnable(3035834, ProductionManagerActivity.this))
                                    return;
                                break;
                            case "批次":
                                if (!ModularUtils.permissEnable(3035836, ProductionManagerActivity.this))
                                    return;
                                break;
                        }
                    }
                    if (productionStr.equals("死亡记录")) {
                        switch (titleName) {
                            case "种猪":
                                if (!ModularUtils.permissEnable(3035837, ProductionManagerActivity.this))
                                    return;
                                break;
                            case "肥猪":
                                if (!ModularUtils.permissEnable(3035838, ProductionManagerActivity.this))
                                    return;
                                break;
                            case "批次":
                                if (!ModularUtils.permissEnable(3035839, ProductionManagerActivity.this))
                                    return;
                                break;
                        }
                    }
                    if (productionStr.equals("淘汰记录")) {
                        switch (titleName) {
                            case "种猪":
                                if (!ModularUtils.permissEnable(3035844, ProductionManagerActivity.this))
                                    return;
                                break;
                            case "肥猪":
                                if (!ModularUtils.permissEnable(3035845, ProductionManagerActivity.this))
                                    return;
                                break;
                            case "批次":
                                if (!ModularUtils.permissEnable(3035846, ProductionManagerActivity.this))
                                    return;
                                break;
                        }
                    }
                    if (productionStr.equals("喂料记录")) {
                        switch (titleName) {
                            case "舍栏":
                                if (!ModularUtils.permissEnable(3035848, ProductionManagerActivity.this))
                                    return;
                                break;
                            case "批次":
                                if (!ModularUtils.permissEnable(3035849, ProductionManagerActivity.this))
                                    return;
                                break;
                        }
                    }
                    if (productionStr.equals("销售模块")) {
                        switch (titleName) {
                            case "待售种猪维护":
                                // The two sales entries below this one share one permission id, as
                                // do the first two immunisation entries.
                                if (!ModularUtils.permissEnable(510727, ProductionManagerActivity.this))
                                    return;
                                break;
                            case "种猪销售":
                                if (!ModularUtils.permissEnable(53184, ProductionManagerActivity.this))
                                    return;
                                break;
                            case "肥猪销售":
                                if (!ModularUtils.permissEnable(53184, ProductionManagerActivity.this))
                                    return;
                                break;
                        }
                    }
                    if (productionStr.equals("免疫记录")) {
                        switch (titleName) {
                            case "普免":
                                if (!ModularUtils.permissEnable(3251576, ProductionManagerActivity.this))
                                    return;
                                break;
                            case "种猪免疫":
                                if (!ModularUtils.permissEnable(3251576, ProductionManagerActivity.this))
                                    return;
                                break;
                            case "肥猪免疫":
                                if (!ModularUtils.permissEnable(3251578, ProductionManagerActivity.this))
                                    return;
                                break;
                        }
                    }
                    LogU.debug("tagtag", productionStr + titleName + "有权限");
                    Intent intent = new Intent(ProductionManagerActivity.this, tClazz);
                    // Records the grid index on the entry before it is sent, so the opened screen
                    // receives its own position.
                    formList.get(position).setPositon(position);
                    intent.putExtra("productionItem", formList.get(position));
                    // Extends the breadcrumb. At the top level the title alone is sent, for
                    // example "转群记录". One level down it becomes, for example, "转群记录 - 种猪", which
                    // the next screen's permission checks compare against.
                    if (TextUtils.isEmpty(productionStr)) {
                        intent.putExtra("productionStr", formList.get(position).getTitleName());
                    } else {
                        intent.putExtra("productionStr", productionStr + " - "
                                + formList.get(position).getTitleName());
                    }
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void getSavedFailedMsg() {
    }

}
