/*
 * Home screen for pig-farm information, built from two grids and a title bar. setData fills the
 * top grid from a constant list, plus four report items for users whose z_is_an is "1", and routes
 * its clicks by position. The bottom grid's items are routed by their label text. The radio group
 * swaps the bottom grid between four item sets through getBrithMBean and the shared adapterBottom.
 * The fourth set also starts a network fetch that refreshes func.myFarmer. Pressing back twice
 * within two seconds exits the whole app.
 */
package com.alrerel.xcc.modular;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fr.android.activity.LoadAppFromURLActivity;
import com.google.gson.Gson;
import com.alrerel.activity.BaseActivity;
import com.alrerel.activity.CaiJingSearchActivity;
import com.alrerel.activity.DuanNaiSearchActivity;
import com.alrerel.activity.FenMianSearchActivity;
import com.alrerel.activity.PeiZhongSearchActivity;
import com.alrerel.activity.RenJianSearchActivity;
import com.alrerel.activity.WarnActivity;
import com.alrerel.activity.danganActivity;
import com.alrerel.bean.MyFarmersEntity;
import com.alrerel.bean.ProductionManager;
import com.alrerel.bean.UserInfo;
import com.alrerel.listview.abslistview.CommonAdapter;
import com.alrerel.listview.abslistview.ViewHolder;
import com.alrerel.method.ExitApplication;
import com.alrerel.method.func;
import com.alrerel.xcc.NetUtils;
import com.alrerel.xcc.RetrofitManager;
import com.alrerel.xcc.datainput.ContractSPActivity;
import com.alrerel.xcc.modular.pigranking.DataRankingActivity;
import com.alrerel.xcc.modular.pigranking.DataTargetActivity;
import com.alrerel.xcc.pigfarminfo.ZrscNewActivity;
import com.alrerel.xcc.pigfarminfo.bean.ItemGvBean;
import com.alrerel.xcc.utils.Constants;
import com.alrerel.xcc.utils.ModularUtils;
import com.alrerel.xcc.view.CommonTitleBarNew;
import com.cynovia.widget.DebugLog;
import com.utils.dialog.CustomDialogUtils;
import com.cyridor.AlreRel.activity.FatteningActivity;
import com.cyridor.AlreRel.activity.Sowherds;
import com.cyridor.AlreRel.activity.khmzActivity;
import com.cyridor.AlreRel.activity.rzclActivity;
import com.cyridor.AlreRel.activity.zrstActivity;
import com.zhuok.alrerel.R;
import com.zxing.activity.CaptureActivity;

import java.util.HashMap;
import java.util.List;

public class FarminformationNew extends BaseActivity {

    @Bind(R.id.bar)
    CommonTitleBarNew mCommonTitleBar;
    @Bind(R.id.gv_top)
    GridView mGvTop;
    @Bind(R.id.gv_bottom)
    GridView mGvBottom;
    @Bind(com.github.jdsjlzx.R.id.radio)
    RadioGroup mRadioGroup;

    /**
     * Current bottom item list; replaced on each radio change and handed to adapterBottom.
     */
    private List<ItemGvBean> itemBottomBean;
    /**
     * Created in setData and reused by the radio listener, so setData must run before any radio
     * check change is handled.
     */
    private CommonAdapter<ItemGvBean> adapterBottom;
    public static final String INTENT_KEY_FLAG = "flag";

    @Override
    public void initViews() {
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentView(R.layout.activity_farminformation_new);
        ButterKnife.bind(this);
        // Registers this activity so that ExitApplication.exit, called from onKeyDown, can finish
        // it with the others.
        ExitApplication.getInstance().addActivity(this);
    }

    @Override
    public void setData() {
        mCommonTitleBar.setTitleText("猪场信息");
        mCommonTitleBar.setRightImg(R.drawable.ercode);
        // The base top items; the switch in the top grid's click handler treats positions 0 to 6
        // as these.
        List<ItemGvBean> listTop = ModularUtils.getGvItemBean(Constants.PigInfoType.topText, Constants.PigInfoType.topLogo);
        // 根据权限来添加
        UserInfo userInfo = func.getUserInfo();
        // With no logged-in user isAn is empty, so the extra report items are skipped.
        String isAn = userInfo == null ? "" : userInfo.getZ_is_an();
        if (!TextUtils.isEmpty(isAn) && isAn.equals("1")) {
            // Appends four items in a fixed order; they land at positions 7 to 10 when the base
            // list has seven entries, which is what the click switch expects.
            for (int i = 0; i < 4; i++) {
                ItemGvBean itemGvBean = new ItemGvBean();
                if (i== 0) {
                    itemGvBean.setText("目标达成");
                    itemGvBean.setImg(R.drawable.target);
                } else if (i== 1){
                    itemGvBean.setText("综合指数排名");
                    itemGvBean.setImg(R.drawable.zhishu);
                } else if (i== 2){
                    itemGvBean.setText("放养存栏");
                    itemGvBean.setImg(R.drawable.zzcl);
                } else if (i== 3){
                    itemGvBean.setText("养户结算统计");
                    itemGvBean.setImg(R.drawable.xcjl);
                }
                listTop.add(itemGvBean);
            }
        }
        CommonAdapter<ItemGvBean> adapterTop = new CommonAdapter<ItemGvBean>(this, R.layout.item_gv, listTop) {
            @Override
            public void convert(ViewHolder holder, ItemGvBean itemGvbean) {
                holder.setImageResource(R.id.img_item, itemGvbean.getImg());
                holder.setText(R.id.tv_item, itemGvbean.getText());
            }
        };
        // The bottom grid opens on the "sjlr" set, which matches the rb_left branch of the radio
        // listener.
        itemBottomBean = getBrithMBean("sjlr");
        adapterBottom = new CommonAdapter<ItemGvBean>(this, R.layout.item_gv, itemBottomBean) {
            @Override
            public void convert(ViewHolder holder, final ItemGvBean itemGvbean) {
                holder.setImageResource(R.id.img_item, itemGvbean.getImg());
                holder.setText(R.id.tv_item, itemGvbean.getText());
                // The click is bound on each item's own view, not through an onItemClick on the
                // grid, so it keeps working after adapterBottom.setList swaps the data.
                holder.getView(R.id.gv_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dispatch goes by the item's display text, so a label change in Constants
                        // or strings.xml silently breaks the match. The first six labels go
                        // through permissOperation with a numeric code and a target activity.
                        if (getString(R.string.semen_collection).equals(itemGvbean.getText())) {
                            ModularUtils.permissOperation(2381, FarminformationNew.this, CaiJingSearchActivity.class);
                        } else if ("配种".equals(itemGvbean.getText())) {
                            ModularUtils.permissOperation(5381, FarminformationNew.this, PeiZhongSearchActivity.class);
                        } else if ("妊检".equals(itemGvbean.getText())) {
                            ModularUtils.permissOperation(4381, FarminformationNew.this, RenJianSearchActivity.class);
                        } else if ("分娩".equals(itemGvbean.getText())) {
                            ModularUtils.permissOperation(7381, FarminformationNew.this, FenMianSearchActivity.class);
                        } else if ("断奶".equals(itemGvbean.getText())) {
                            ModularUtils.permissOperation(8381, FarminformationNew.this, DuanNaiSearchActivity.class);
                        } else if ("档案".equals(itemGvbean.getText())) {
                            ModularUtils.permissOperation(506933, FarminformationNew.this, danganActivity.class);
                        } else if (!"生产".equals(itemGvbean.getText())) {
                            if ("转群记录".equals(itemGvbean.getText())) {
                                // Each record screen is described by a ProductionManager (request
                                // path, title, icon, activity class name built from
                                // func.CLASS_NAME). permissOperationForOd receives it with a
                                // distinct index.
                                ProductionManager productionManager = new ProductionManager("", "转群记录", R.drawable.but_zs, func.CLASS_NAME + "TransferDormActivity");
                                ModularUtils.permissOperationForOd(FarminformationNew.this, productionManager, 0);
                            } else if ("死亡记录".equals(itemGvbean.getText())) {
                                ProductionManager productionManager = new ProductionManager("", "死亡记录", R.drawable.but_sw, func.CLASS_NAME + "SWRecordActivity");
                                ModularUtils.permissOperationForOd(FarminformationNew.this, productionManager, 1);
                            } else if ("淘汰记录".equals(itemGvbean.getText())) {
                                ProductionManager productionManager = new ProductionManager("", "淘汰记录", R.drawable.but_tt, func.CLASS_NAME + "TTRecordActivity");
                                ModularUtils.permissOperationForOd(FarminformationNew.this, productionManager, 2);
                            } else if ("喂料记录".equals(itemGvbean.getText())) {
                                ProductionManager productionManager = new ProductionManager("", "喂料记录", R.drawable.but_wl, func.CLASS_NAME + "WLRecordActivity");
                                ModularUtils.permissOperationForOd(FarminformationNew.this, productionManager, 3);
                            } else if ("销售模块".equals(itemGvbean.getText())) {
                                ProductionManager productionManager = new ProductionManager("", "销售模块", R.drawable.xsmk, func.CLASS_NAME + "SaleRecordActivity");
                                ModularUtils.permissOperationForOd(FarminformationNew.this, productionManager, 4);
                            } else if ("免疫记录".equals(itemGvbean.getText())) {
                                ProductionManager productionManager = new ProductionManager("", "免疫记录", R.drawable.myjl, func.CLASS_NAME + "MYRecordActivity");
                                ModularUtils.permissOperationForOd(FarminformationNew.this, productionManager, 5);
                            } else if ("测膘记录".equals(itemGvbean.getText())) {
                                ProductionManager productionManager = new ProductionManager("AppBackFatController/getBackFatRecords", "测膘记录", R.drawable.cebiao, func.CLASS_NAME + "TestRecordActivity");
                                ModularUtils.permissOperationForOd(FarminformationNew.this, productionManager, 9);
                            } else if ("治疗记录".equals(itemGvbean.getText())) {
                                ProductionManager productionManager = new ProductionManager("AppBackFatController/getBackFatRecords", "治疗记录", R.drawable.zhiliao, func.CLASS_NAME + "ZLRecordActivity");
                                ModularUtils.permissOperationForOd(FarminformationNew.this, productionManager, 10);
                            } else if ("异常记录".equals(itemGvbean.getText())) {
                                ProductionManager productionManager = new ProductionManager("AppAbnormalController/getAbnormalRecords", "猪只异常", R.drawable.yichang, func.CLASS_NAME + "UnnormalRecordActivity");
                                ModularUtils.permissOperationForOd(FarminformationNew.this, productionManager, 11);
                            } else if ("合同审批".equals(itemGvbean.getText())) {
                                // Uses the userInfo read at the start of setData, not a fresh one,
                                // so a later account change is not seen here. With no user,
                                // nothing happens.
                                if (userInfo != null) {
                                    if (userInfo.getZ_is_an().equals("1")) {
                                        Intent intent = new Intent(FarminformationNew.this, ContractSPActivity.class);
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(FarminformationNew.this, R.string.no_jurisdiction, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else if ("养户开发".equals(itemGvbean.getText())) {
                                ProductionManager productionManager = new ProductionManager("yhgl/YhDevelopAppController/getDevelopInfos", "养户开发", R.drawable.myjl, func.CLASS_NAME + "farmermanager.FarmerDevelopmentActivity");
                                ModularUtils.permissOperationForOd(FarminformationNew.this, productionManager, 6);
                            } else if (getString(R.string.collar_seedling_list).equals(itemGvbean.getText())) {// 领苗单
                                // Seedling, drug, picking and return lists share index 8 and the
                                // same CollarMaterialActivity. They differ only in the title
                                // passed.
                                ProductionManager productionManager = new ProductionManager("yhgl/YhPigLetOutAppController/getPigLetOutInfos", getString(R.string.collar_seedling_list), R.drawable.myjl, func.CLASS_NAME + "farmermanager.CollarSeedlingListActivity");
                                ModularUtils.permissOperationForOd(FarminformationNew.this, productionManager, 7);
                            } else if (getString(R.string.drug_list).equals(itemGvbean.getText())) { // 领药单
                                ProductionManager productionManager = new ProductionManager("yhgl/YhMaterialAppController/getMaterialInfos", getString(R.string.drug_list), R.drawable.myjl, func.CLASS_NAME + "farmermanager.CollarMaterialActivity");
                                ModularUtils.permissOperationForOd(FarminformationNew.this, productionManager, 8);
                            } else if (getString(R.string.picking_list).equals(itemGvbean.getText())) { // 领料单
                                ProductionManager productionManager = new ProductionManager("yhgl/YhMaterialAppController/getMaterialInfos", getString(R.string.picking_list), R.drawable.myjl, func.CLASS_NAME + "farmermanager.CollarMaterialActivity");
                                ModularUtils.permissOperationForOd(FarminformationNew.this, productionManager, 8);
                            } else if (getString(R.string.return_order).equals(itemGvbean.getText())) {// 退货单
                                ProductionManager productionManager = new ProductionManager("yhgl/YhMaterialAppController/getMaterialInfos", getString(R.string.return_order), R.drawable.myjl, func.CLASS_NAME + "farmermanager.CollarMaterialActivity");
                                ModularUtils.permissOperationForOd(FarminformationNew.this, productionManager, 8);
                            } else if (getString(R.string.my_farmer).equals(itemGvbean.getText())) { // 我的养户
                                ProductionManager productionManager = new ProductionManager("yhgl/YhAdminAppNewContrl/getDormInfoList", getString(R.string.my_farmer), R.drawable.myjl, func.CLASS_NAME + "farmermanager.MyFarmActivity");
                                ModularUtils.permissOperationForOd(FarminformationNew.this, productionManager, 12);
                            } else if (getString(R.string.farm_pig_die_record).equals(itemGvbean.getText())) { // 我的养户-死亡记录
                                ProductionManager productionManager = new ProductionManager("yhgl/YhAppDeadContrl/yhDieDetailSearchInfo", getString(R.string.farm_pig_die_record), R.drawable.yhpj, func.CLASS_NAME + "farmermanager.FarmPigDieActivity");
                                ModularUtils.permissOperationForOd(FarminformationNew.this, productionManager, 13);
                            } else if ("疾病上报".equals(itemGvbean.getText())) {
                                // 疾病上报不跳转
                            } else if (getString(R.string.TourRecord).equals(itemGvbean.getText())) {
                                ProductionManager productionManager = new ProductionManager("yhgl/YhAdminAppNewContrl/queryPatrolRecordList", getString(R.string.TourRecord), R.drawable.yhpj, func.CLASS_NAME + "farmermanager.TourRecordActivity");
                                ModularUtils.permissOperationForOd(FarminformationNew.this, productionManager, 15);
                            } else if (getString(R.string.family_evaluation).equals(itemGvbean.getText())) {
                                ProductionManager productionManager = new ProductionManager("yhgl/YhAdminAppNewContrl/getMarkInfoList", getString(R.string.family_evaluation), R.drawable.yhpj, func.CLASS_NAME + "farmermanager.FamilyEvaluationActivity");
                                ModularUtils.permissOperationForOd(FarminformationNew.this, productionManager, 16);
                            }
                        }
                    }
                });
            }
        };

        // The top grid uses onItemClick by position, while the bottom grid relies on per-item
        // listeners set in convert.
        mGvTop.setAdapter(adapterTop);
        mGvBottom.setAdapter(adapterBottom);
        mGvTop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions not covered by a case, such as 7 to 10 when the extra items were not
                // added, do nothing.
                switch (position) {
                    case 0:
                        launch(FarminformationNew.this, ZrscNewActivity.class);
                        break;
                    case 1:
                        launch(FarminformationNew.this, zrstActivity.class);
                        break;
                    case 2:
                        launch(FarminformationNew.this, FatteningActivity.class);
                        break;
                    case 3:
                        launch(FarminformationNew.this, WarnActivity.class);
                        break;
                    case 4:
                        launch(FarminformationNew.this, khmzActivity.class);
                        break;
                    case 5:
                        launch(FarminformationNew.this, Sowherds.class);
                        break;
                    case 6:
                        launch(FarminformationNew.this, rzclActivity.class);
                        break;
                    case 7://目标达成
                        startActivity(new Intent(FarminformationNew.this, DataTargetActivity.class));
                        break;
                    case 8://综合指数排名
                        startActivity(new Intent(FarminformationNew.this, DataRankingActivity.class));
                        break;
                    case 9: {//potker存栏信息
                        // listTop is captured from setData, so the title shown is the label of the
                        // tapped item.
                        ItemGvBean itemGvBean = listTop.get(position);
                        String url = "http://report.example:9982/FindReport/ReportServer?reportlet=analyze/app/yhgl/porker_herds_total_an.cpt";
                        // Both report cases open the URL through intentActivity, which adds the
                        // session token.
                        intentActivity(url, itemGvBean.getText());
                        break;
                    }
                    case 10: {// 养户结算
                        ItemGvBean itemGvBean = listTop.get(position);
                        String url = "http://report.example:9982/FindReport/ReportServer?reportlet=analyze/app/yhgl/farmers_pay_detail_an.cpt";
                        intentActivity(url, itemGvBean.getText());
                        break;
                    }
                }
            }
        });
    }


    //跳转到图表分析页面
    private void intentActivity(String url, String title) {
        Intent intent = new Intent();
        intent.setClass(FarminformationNew.this, LoadAppFromURLActivity.class);
        // Appends with "&", so the URL must already contain a query string, as both report URLs
        // do. For example, "...?reportlet=x.cpt" becomes
        // "...?reportlet=x.cpt&cached=app&session=<token>".
        String sessionUrl = url + "&cached=app&session=" + func.getToken();
        // The logged URLs are the ones without the session part.
        Log.d("llppp:", "intentActivity: "+url);
        intent.putExtra("url",sessionUrl);
        intent.putExtra("title",title);
        DebugLog.out("testForm"+url);
        Log.d("tagtag", "url="+url+" title="+title);
        startActivity(intent);
    }


    @Override
    public void getData() {

    }

    @Override
    public void addEvent() {
        // Button code 2 is the right-hand scan image set in setData. Other codes are ignored here.
        mCommonTitleBar.setOnClickListener(new CommonTitleBarNew.TitleBarCallback() {
            @Override
            public void onButtonClick(int button) {
                if (button == 2) {
                    UserInfo userInfo = func.getUserInfo();
                    // With no logged-in user the tap is ignored.
                    if (userInfo == null) return;
                    // Accounts with is_boss equal to 1 get a dialog instead of the scanner; all
                    // others open CaptureActivity with scanner_type "0".
                    if (userInfo.getIs_boss() != 1) {
                        Intent intent = new Intent(FarminformationNew.this, CaptureActivity.class);
                        intent.putExtra("scanner_type", "0");
                        startActivity(intent);
                    } else {
                        message("管理员账号，扫码新增不可用");
                    }
                }
            }
        });

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each radio button to a key for getBrithMBean. rb_right passes "", which
                // falls into its default production branch.
                if (checkedId == R.id.rb_left) {
                    itemBottomBean = getBrithMBean("sjlr");
                }
                if (checkedId == R.id.rb_center) {
                    itemBottomBean = getBrithMBean("dn");
                }
                if (checkedId == R.id.rb_right) {
                    itemBottomBean = getBrithMBean("");
                }
                if (checkedId == R.id.rb_right_plus) {
                    // The fetch is asynchronous, so the "yh" grid is shown before func.myFarmer is
                    // refreshed.
                    getMyFarmer();
                    itemBottomBean = getBrithMBean("yh");
                }
                // The adapter gets the new list reference; notifyDataSetChanged then redraws the
                // grid with it.
                adapterBottom.setList(itemBottomBean);
                adapterBottom.notifyDataSetChanged();
                // Fades the bottom grid in over 700 ms through the listed alpha steps after each
                // switch.
                ModularUtils.setViewAnimation(mGvBottom, false, "alpha", 700, 0, 0.2f, 0.4f, 0.8f, 1.0f);
            }
        });
    }

    /**
     * Posts the user's org id and id key with the token to getDormIdk, sending empty strings when
     * no user is logged in. The result is stored in the shared func.myFarmer list.
     */
    private void getMyFarmer() {
        UserInfo userInfo = func.getUserInfo();
        HashMap<String, String> map = new HashMap<>();
        map.put("z_org_id", userInfo == null ? "" : userInfo.getZ_org_id());
        map.put("usrid", userInfo == null ? "" : userInfo.getId_key());
        NetUtils.getInstance().onStart(this, RetrofitManager.getClientService().getDormIdk(func.getToken(), map), new NetUtils.OnDataListener() {
            @Override
            public void onSuccess(String succ, String call) {
                MyFarmersEntity myFarmersEntity = (new Gson()).fromJson(succ, MyFarmersEntity.class);
                // func.myFarmer is replaced only when flag is "true" and the info list is
                // non-empty. A null or empty list keeps the previous farmers.
                if (myFarmersEntity.getFlag().equals("true")) {
                    List<MyFarmersEntity.InfoBean> info = myFarmersEntity.getInfo();
                    if (info == null)return;
                    if (info.size()>0){
                        func.myFarmer.clear();
                        func.myFarmer.addAll(info);
                    }
                }
            }

            // Failures are ignored, leaving func.myFarmer unchanged.
            @Override
            public void onFail(String error, String call) {
            }
        }, "");
    }

    /**
     * 提示框
     */
    public void message(String content) {
        CustomDialogUtils.getInstance().CostomDialog(this, content);
    }

    /**
     * Time of the last back press that showed the exit hint. Starting at 0 makes the first press
     * always show it.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Exits only when the previous hinted press was 2000 ms or less ago. For example, a
            // press at t=10000 shows the hint and stores 10000. A second press at t=11500 gives
            // 1500, which exits. A press at t=12500 would give 2500, so the hint shows again
            // instead.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast toast = Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT);
                toast.show();
                exitTime = System.currentTimeMillis();
            } else {
                ExitApplication.getInstance().exit(this);
            }
            // Back presses are consumed here so the activity is never just finished by the default
            // back handling.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a fresh item list for a radio key: "sjlr", "dn" or "yh". Any other key, including "",
     * gives the production set. word must not be null because equals is called on it.
     */
    private List<ItemGvBean> getBrithMBean(String word) {
        List<ItemGvBean> itemGvBeen;
        if (word.equals("sjlr")) {
            itemGvBeen = ModularUtils.getGvItemBean(Constants.PigInfoType.birthManagement, Constants.PigInfoType.birthManagementLogo);
        } else if (word.equals("dn")) {
            itemGvBeen = ModularUtils.getGvItemBean(Constants.PigInfoType.archives, Constants.PigInfoType.archivesLogo);
        } else if (word.equals("yh")) {
            itemGvBeen = ModularUtils.getGvItemBean(Constants.PigInfoType.farmerManagerText, Constants.PigInfoType.farmerManagerLogo);
        } else {
            // Only the production set gets the extra "合同审批" item, and only for a logged-in user
            // whose z_is_an is "1". The item's click handler re-checks the same flag.
            itemGvBeen = ModularUtils.getGvItemBean(Constants.PigInfoType.production, Constants.PigInfoType.productionLogo);
            UserInfo userInfo = func.getUserInfo();
            if (userInfo != null) {
                String z_is_an = userInfo.getZ_is_an();
                if (z_is_an != null) {
                    if (z_is_an.equals("1")) {
                        ItemGvBean itemGvBean = new ItemGvBean();
                        itemGvBean.setText("合同审批");
                        itemGvBean.setImg(R.drawable.hetong);
                        itemGvBeen.add(itemGvBean);
                    }
                }
            }
        }
        return itemGvBeen;
    }
}
