/*
 * Screen for creating or editing a farmer evaluation: a header of farmer and farm details plus a
 * list of scored items, each with a weight (z_score) and an editable score (z_fraction). The
 * intent extra openType picks the mode: 1 requests the default score items, and any other value
 * takes a passed record and loads its stored detail by id_key. Rows come from those responses or
 * from the project search screen, and are removed by the minus button or a swipe; every change to
 * rows or scores recomputes the sum shown in mel_sum_n. Saving checks each score against its
 * weight, then posts the header and rows as two JSON strings to the save or update service and
 * finishes with RESULT_OK once the server reports success. The views, adapter and mainBean are
 * shared state, so setData, addEvent and the network callbacks rely on initViews and getData
 * having already bound the views and built the adapter.
 */
package com.alrerel.activity.farmermanager;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.google.gson.Gson;
import com.alrerel.activity.NewRecordActivity;
import com.alrerel.bean.AddResultInfo;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.FamilyEvaluationDetailEntity;
import com.alrerel.bean.FamilyEvaluationEntity;
import com.alrerel.bean.FarmDetailSearchEntity;
import com.alrerel.bean.FarmProjectSearchEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.method.DateUtils;
import com.alrerel.method.Dict;
import com.alrerel.method.DividerGridItemDecoration;
import com.alrerel.method.func;
import com.alrerel.xcc.NetUtils;
import com.alrerel.xcc.RetrofitManager;
import com.alrerel.xcc.utils.ReferUtils;
import com.utils.ClickUtils;
import com.utils.ToastUtils;
import com.zhuok.alrerel.R;
import com.zhy.view.MineEdLlView;
import com.zhy.view.MineTitleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新 养户评价
 */


public class FamilyEvaluationNewActivity extends NewRecordActivity implements View.OnClickListener, NetUtils.OnDataListener {

    private MineEdLlView mel_rating_date;
    private MineTitleView mine_title;
    private MineEdLlView farmerName;
    private MineEdLlView mel_requisition_number;
    private MineEdLlView mel_id_card;
    private MineEdLlView mel_pig_address;
    private MineEdLlView mel_contact_information;
    private MineEdLlView mel_build_area;
    private MineEdLlView mel_total_area_circle;
    private MineEdLlView mel_feed_bank_m_area;
    private MineEdLlView mel_isolation_house;
    private MineEdLlView mel_upper_pig_traffic;
    private MineEdLlView mel_sum_n;
    private TextView breed_save;
    private MineEdLlView farm_rems;
    private RecyclerView recyclerView;
    /**
     * Holds the evaluation rows; its data list is what the total, the weight check and the save
     * request all read.
     */
    private BaseItemDraggableAdapter<FamilyEvaluationDetailEntity.DetailBean, BaseViewHolder> adapter;
    /**
     * List handed to the adapter when it is built, then replaced by the loaded rows in
     * queryMarkDetail, which are appended to the adapter with addData.
     */
    private List<FamilyEvaluationDetailEntity.DetailBean> detail;
    /**
     * Record passed in when editing; it stays null in new mode, and that null is what makes
     * setData skip the detail query.
     */
    private FamilyEvaluationEntity.InfoBean infoBean;
    /**
     * Evaluation header: in edit mode it comes from queryMarkDetail and keeps its stored fields
     * and id_key; in new mode initAddParam builds a fresh one at save time.
     */
    private FamilyEvaluationDetailEntity.MainBean mainBean;

    /**
     * Today's date from DateUtils, used as the default rating date and as the starting value of
     * the date picker.
     */
    protected String mEndDate = DateUtils.getTodayOfMonth();

    @Override
    public void setLayout() {
        super.setLayout();
        setContentView(R.layout.activity_family_evaluation_new);

        // Defaults to -1 when the extra is missing, which takes the edit path below.
        openType = getIntent().getIntExtra("openType", -1);
        if (openType == 1) {
            //新增时先请求评分项目列表
            UserInfo userInfo = func.getUserInfo();
            Map<String, String> parmas = new HashMap<>();
            // With no cached user the request still goes out, with an empty z_zc_id.
            parmas.put("z_zc_id", userInfo == null ? "" : userInfo.getVindicator());
            NetUtils.getInstance().onStart(FamilyEvaluationNewActivity.this, RetrofitManager.getClientService().getScoreItem_Lov(func.getToken(), parmas), this, "getScoreItem_Lov");
        } else {
            // The extra must hold a FamilyEvaluationEntity.InfoBean, otherwise this cast throws.
            infoBean = (FamilyEvaluationEntity.InfoBean) getIntent().getSerializableExtra("key_pig_die");
        }

    }

    @Override
    public void setData() {
        super.setData();
        // Shows today's date first; in edit mode the detail response later overwrites it with the
        // stored date.
        mel_rating_date.getTextView().setText(mEndDate);
        Map<String, String> params = new HashMap<>();
        if (infoBean != null) {
            // Edit mode only: the record's id_key selects which evaluation's header and rows are
            // fetched.
            params.put("id_key", infoBean.getId_key());
            NetUtils.getInstance().onStart(FamilyEvaluationNewActivity.this, RetrofitManager.getClientService().queryMarkDetail(func.getToken(), params), this, "queryMarkDetail");
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        mel_rating_date = (MineEdLlView) findViewById(R.id.mel_rating_date);
        mine_title = (MineTitleView) findViewById(R.id.mine_title);
        farmerName = (MineEdLlView) findViewById(R.id.mine_farmer_name);
        mel_requisition_number = (MineEdLlView) findViewById(R.id.mel_requisition_number);
        mel_id_card = (MineEdLlView) findViewById(R.id.mel_id_card);
        mel_pig_address = (MineEdLlView) findViewById(R.id.mel_pig_address);
        mel_contact_information = (MineEdLlView) findViewById(R.id.mel_contact_information);
        mel_build_area = (MineEdLlView) findViewById(R.id.mel_build_area);
        mel_total_area_circle = (MineEdLlView) findViewById(R.id.mel_total_area_circle);
        mel_feed_bank_m_area = (MineEdLlView) findViewById(R.id.mel_feed_bank_m_area);
        mel_isolation_house = (MineEdLlView) findViewById(R.id.mel_isolation_house);
        mel_upper_pig_traffic = (MineEdLlView) findViewById(R.id.mel_upper_pig_traffic);
        mel_sum_n = (MineEdLlView) findViewById(R.id.mel_sum_n);
        breed_save = (TextView) findViewById(R.id.breed_save);
        farm_rems = (MineEdLlView) findViewById(R.id.farm_rems);
        recyclerView = (RecyclerView) findViewById(R.id.rv_family_evaluation);
        TextView mel_project_name = (TextView) findViewById(R.id.mel_project_name);
        TextView tv_qz = (TextView) findViewById(R.id.tv_qz);
        EditText ed_fraction = (EditText) findViewById(R.id.ed_fraction);
        TextView tv_fraction = (TextView) findViewById(R.id.tv_fraction);
        // These ids belong to the column header row, which shares its ids with the item layout;
        // the header shows a fixed score label instead of an input box, in white text.
        ed_fraction.setVisibility(View.GONE);
        tv_fraction.setVisibility(View.VISIBLE);

        setColor(tv_fraction,mel_project_name,tv_qz);
        recyclerView = (RecyclerView) findViewById(R.id.rv_family_evaluation);

        ((ImageView) findViewById(R.id.iv_report_add)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastClick()) {
                    addItem();
                }
            }
        });

        ((ImageView) findViewById(R.id.iv_report_sub)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastClick()) {
                    // Minus button drops only the last row and then recomputes the total from the
                    // rows that remain.
                    List data = adapter.getData();
                    if (data != null && data.size() > 0) {
                        // With three rows this removes index 2, the bottom row; with no rows
                        // nothing happens.
                        adapter.remove(data.size() - 1);

                        double total = getTotalNumber();

                        // The total is a double joined to a string, so a sum of 10 is shown as
                        // "10.0".
                        mel_sum_n.getTextView().setText(total + "");

                        showToast("移除了最后1行");

                        Log.e(TAG, "onClick:   arrayList :   " + (detail == null ? 0 : detail.size()) + "   mAdapter.getData()  :" + data.size());
                    }
                }

            }
        });
    }

    /**
     * 为传入的文本框设置白色字体
     */
    private void setColor(TextView... textView) {
        for (int i = 0; i < textView.length; i++) {
            textView[i].setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void addItem() {
        // Opens the score-item search with request code 1; the picked item arrives in
        // onActivityResult and becomes a new row.
        ReferUtils.getInstance().jumpSearchActivity(this, "FARMER_PROJECT", 1);
    }

    /**
     * 获取总得分
     */
    private double getTotalNumber() {
        // Adds up the z_fraction of each row as a double; blank scores add nothing, so scores "5",
        // "" and "2.5" give 7.5.
        List<FamilyEvaluationDetailEntity.DetailBean> data = adapter.getData();
        if (data == null && data.size() <= 0) {
            return 0;
        }
        int itemCount = adapter.getItemCount();
        double total = 0;
        for (int i = 0; i < itemCount; i++) {
            String z_fraction = data.get(i).getZ_fraction();
            if (!TextUtils.isEmpty(z_fraction)) {
                try {
                    total = total + Double.valueOf(z_fraction);
                } catch (NumberFormatException e) {
                    // 未输入完整的数字（如"."或"-"）不计入总分
                }
            }
        }
        return total;
    }


    @Override
    public void getData() {
        super.getData();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerGridItemDecoration itemDecoration = new DividerGridItemDecoration(this, 5, 1, 5, 5);

        recyclerView.addItemDecoration(itemDecoration);
        // Rows are bound to item_family_evaluation_detail: item name, weight and an editable score
        // box.
        adapter = new BaseItemDraggableAdapter<FamilyEvaluationDetailEntity.DetailBean, BaseViewHolder>(R.layout.item_family_evaluation_detail, detail) {

            @Override
            protected void convert(BaseViewHolder baseViewHolder, FamilyEvaluationDetailEntity.DetailBean detailBean) {
                TextView mel_project_name = (TextView) baseViewHolder.getView(R.id.mel_project_name);
                TextView tv_qz = (TextView) baseViewHolder.getView(R.id.tv_qz);
                EditText fraction = (EditText) baseViewHolder.getView(R.id.ed_fraction);


                mel_project_name.setText(detailBean.getZ_item_nm());
                tv_qz.setText(detailBean.getZ_score());
                // A recycled row still carries the watcher of the bean it showed before; it is
                // detached first, otherwise the setText below would write this row's score into
                // the old bean and watchers would pile up on the box.
                Object oldWatch = fraction.getTag(R.id.ed_fraction);
                if (oldWatch instanceof TextWatcher) {
                    fraction.removeTextChangedListener((TextWatcher) oldWatch);
                }
                // The text is set while no watcher is attached, so binding a row does not itself
                // trigger a total recalculation.
                fraction.setText(detailBean.getZ_fraction());

                // The new watcher writes edits into this row's bean, and is stored in the tag
                // under the box's id so the next bind can find and remove it.
                MyTextWatch fractionTextWatch = new MyTextWatch("分数", detailBean);
                fraction.addTextChangedListener(fractionTextWatch);
                fraction.setTag(R.id.ed_fraction, fractionTextWatch);
            }
        };

        OnItemSwipeListener onItemSwipeListener = new OnItemSwipeListener() {
            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            // The adapter drops the swiped row through the drag-and-swipe callback, only after
            // this call. This listener reports the 1-based row number and refreshes the total
            // without the row's score.
            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
                // The bean is mutated, so its score stays cleared on the object even after the row
                // leaves the list.
                adapter.getData().get(pos).setZ_fraction("");
                double total = getTotalNumber();
                mel_sum_n.getTextView().setText(total + "");
                showToast("移除了第" + (pos + 1) + "行");
            }

            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {

            }
        };

        // The swipe callback is wired to the adapter and attached to the list; only swiping is
        // enabled here, not dragging.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        adapter.enableSwipeItem();
        adapter.setOnItemSwipeListener(onItemSwipeListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void addEvent() {
        super.addEvent();
        // openType 1 titles the screen as a new evaluation; every other value titles it as an
        // update.
        if (openType == 1) {
            mine_title.setTitleName("新增养户评价");
        } else {
            mine_title.setTitleName("更新养户评价");
        }
        // Row taps are given an empty listener, so tapping a row has no effect.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        farmerName.setOnClickListener(this);
        // Tapping the date text opens the base class date picker for mel_rating_date, starting
        // from mEndDate.
        mel_rating_date.getTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDateView(mel_rating_date, mEndDate);
            }
        });

        breed_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 判断 所有评分项目的 分数不能大于权重 否则toast提示一下
                 */

                List<FamilyEvaluationDetailEntity.DetailBean> data = adapter.getData();
                // The first row whose score exceeds its weight stops the save with a toast; a
                // score of "12" against a weight of "10" is rejected, while a blank score or
                // weight passes.
                for (FamilyEvaluationDetailEntity.DetailBean detailBean : data) {
                    String fraction = detailBean.getZ_fraction();
                    String z_score = detailBean.getZ_score();
                    if (isBig(fraction, z_score)) {
                        ToastUtils.showShort(FamilyEvaluationNewActivity.this,"评分项目的分数不能大于权重");
                        return;
                    }
                }

                // isFilled returns true when the field has a value. Saving therefore needs both the
                // farmer name and the total.
                if (isFilled(farmerName) && isFilled(mel_sum_n)) {
                    // In edit mode mainBean only exists once the detail has loaded, and
                    // initAddParam does not create it in that mode, so the save is refused until
                    // then.
                    if (openType != 1 && mainBean == null) {
                        ToastUtils.showShort(FamilyEvaluationNewActivity.this, "评价详情未加载");
                        return;
                    }
                    // openType 1 posts through saveYhMark and any other mode through updateYhMark;
                    // the reply comes back to onSuccess under the same method name.
                    Map<String, String> parma = initAddParam();
                    if (openType == 1) {
                        NetUtils.getInstance().onStart(FamilyEvaluationNewActivity.this, RetrofitManager.getClientService().saveYhMark(func.getToken(), parma), FamilyEvaluationNewActivity.this, "saveYhMark");
                    } else {
                        NetUtils.getInstance().onStart(FamilyEvaluationNewActivity.this, RetrofitManager.getClientService().updateYhMark(func.getToken(), parma), FamilyEvaluationNewActivity.this, "updateYhMark");
                    }
                } else {
                    ToastUtils.showShort(FamilyEvaluationNewActivity.this, "养户姓名或总分不能为空");
                }

            }
        });
    }

    /**
     * Compares score and weight as doubles, so "10" against "10.0" counts as equal and passes;
     * when either string is blank there is nothing to compare and the result is false.
     */
    private boolean isBig(String fraction, String z_score) {
        if (TextUtils.isEmpty(fraction)) return false;
        if (TextUtils.isEmpty(z_score)) return false;

        Double fraction1 = Double.valueOf(fraction);
        Double z_score1 = Double.valueOf(z_score);

        if (fraction1 > z_score1) {
            return true;
        }
        return false;
    }


    /**
     * This returns false when the view's current input is blank and true
     * otherwise. Type 3 reads the EditText, type 4 the TextView and type 5 the selected spinner
     * Dict. Any other text_type always counts as filled.
     */
    private boolean isFilled(MineEdLlView mineTitleView) {
        int text_type = mineTitleView.getText_type();
        if (text_type == 3) {
            if (TextUtils.isEmpty(mineTitleView.getEditText().getText().toString())) {
                return false;
            }
        } else if (text_type == 4) {
            if (TextUtils.isEmpty(mineTitleView.getTextView().getText().toString())) {
                return false;
            }
        } else if (text_type == 5) {
            // Spinner fields count as empty when the selected Dict has empty text.
            Dict selectedItem = (Dict) mineTitleView.getSpinner().getSelectedItem();
            if (selectedItem.getText().equals("")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the request body. New mode creates a fresh header, copies org and operator ids and
     * the operator name from the cached user, and blanks the id_key of the header and of every
     * row. Edit mode keeps the loaded header and the stored row ids, and turns only missing or
     * empty row ids into "".
     */
    private Map<String, String> initAddParam() {
        List<FamilyEvaluationDetailEntity.DetailBean> data = adapter.getData();
        if (openType == 1) {//添加新的保存所需要的检查参数集合
            mainBean = new FamilyEvaluationDetailEntity.MainBean();
            mainBean.setId_key("");
            UserInfo userInfo = func.getUserInfo();
            if (userInfo != null) {
                mainBean.setM_org_id(userInfo.getM_org_id());
                mainBean.setZ_org_id(userInfo.getZ_org_id());
                mainBean.setZ_opt_id(userInfo.getId_key());
                mainBean.setZ_opt_nm(userInfo.getZ_name());
            }

            for (FamilyEvaluationDetailEntity.DetailBean detailBean : data) {
                detailBean.setId_key("");
            }

        } else {//修改已有的数据
            for (FamilyEvaluationDetailEntity.DetailBean detailBean : data) {
                if (TextUtils.isEmpty(detailBean.getId_key())) {//新添加的。
                    detailBean.setId_key("");
                }
            }
        }
        // Header values are read from the views at save time; picked fields are read from their
        // TextView and typed fields from their EditText, matching how each field is filled.
        mainBean.setZ_name(farmerName.getTextView().getText().toString());
        mainBean.setZ_develop_no(mel_requisition_number.getTextView().getText().toString());
        mainBean.setZ_idcard(mel_id_card.getTextView().getText().toString());
        mainBean.setZ_address(mel_pig_address.getTextView().getText().toString());
        mainBean.setZ_tel(mel_contact_information.getTextView().getText().toString());
        mainBean.setZ_build_area(mel_build_area.getEditText().getText().toString());
        mainBean.setZ_farm_area(mel_total_area_circle.getEditText().getText().toString());
        mainBean.setZ_feed_area(mel_feed_bank_m_area.getEditText().getText().toString());
        mainBean.setZ_close_farms(mel_isolation_house.getEditText().getText().toString());
        mainBean.setZ_other_score(mel_upper_pig_traffic.getEditText().getText().toString());
        mainBean.setZ_score(mel_sum_n.getTextView().getText().toString());
        mainBean.setZ_rems(farm_rems.getEditText().getText().toString());
        mainBean.setZ_date(mel_rating_date.getTextView().getText().toString());

        HashMap<String, String> map = new HashMap<>();
        // The server receives the header under "master" and the full row list under "details",
        // both serialised by Gson.
        map.put("master", new Gson().toJson(mainBean));
        map.put("details", new Gson().toJson(data));

        return map;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Tapping the farmer name opens the farmer search with request code 2.
        if (v.getId() == R.id.mine_farmer_name) {//跳转到养户详情界面
            ReferUtils.getInstance().jumpSearchActivity(this, "FARMER_DETAIL", 2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is ignored; resultCode is not checked, so any returned Intent
        // is processed.
        if (data == null)
            return;
        Bundle extras = data.getExtras();
        // Both searches return their pick under the key "pig_farm"; the request code decides which
        // type it is cast to.
        Serializable pig_farm = extras.getSerializable("pig_farm");
        if (requestCode == 1) {
            //评价项目
            FarmProjectSearchEntity searchEntity = (FarmProjectSearchEntity) pig_farm;
            List<FamilyEvaluationDetailEntity.DetailBean> list = new ArrayList<>();

            // The new row carries the item id, weight and name but no score, so the recomputed
            // total does not change until a score is typed.
            FamilyEvaluationDetailEntity.DetailBean detailBean = new FamilyEvaluationDetailEntity.DetailBean();
            detailBean.setZ_item_id(searchEntity.getId_key());

            detailBean.setZ_score(searchEntity.getZ_score());
            detailBean.setZ_item_nm(searchEntity.getZ_item_nm());//添加项目名称
            //点击了  哪个，然后把id与名称对应到 列表中
            list.add(detailBean);
            adapter.addData(detailBean);

            double total = getTotalNumber();
            mel_sum_n.getTextView().setText(total + "");

        } else if (requestCode == 2) {
            //养户详情项目
            FarmDetailSearchEntity farmDetailSearchEntity = (FarmDetailSearchEntity) pig_farm;
            // Fills the farmer details from the picked farmer; the record number goes into the
            // requisition number field.
            mel_requisition_number.getTextView().setText(farmDetailSearchEntity.getZ_record_num());
            mel_id_card.getTextView().setText(farmDetailSearchEntity.getZ_idcard());
            mel_pig_address.getTextView().setText(farmDetailSearchEntity.getZ_address());
            mel_contact_information.getTextView().setText(farmDetailSearchEntity.getZ_tel());
            farmerName.getTextView().setText(farmDetailSearchEntity.getZ_name());
        }

    }

    @Override
    public void onSuccess(String result, String method) {
        // Edit mode load: when the response flag is "true", every header field is filled from the
        // stored header and the stored rows are appended to the list.
        if ("queryMarkDetail".equals(method)) {
            Log.e(TAG, "onSuccess: ");
            FamilyEvaluationDetailEntity fromJson = new Gson().fromJson(result, FamilyEvaluationDetailEntity.class);
            if (fromJson.flag.equals("true")) {
                detail = fromJson.getDetail();
                mainBean = fromJson.getMain();
                farmerName.getTextView().setText(mainBean.getZ_name());
                mel_requisition_number.getTextView().setText(mainBean.getZ_develop_no());
                mel_id_card.getTextView().setText(mainBean.getZ_idcard());
                mel_pig_address.getTextView().setText(mainBean.getZ_address());
                mel_contact_information.getTextView().setText(mainBean.getZ_tel());
                mel_build_area.getEditText().setText(mainBean.getZ_build_area());
                mel_total_area_circle.getEditText().setText(mainBean.getZ_farm_area());
                mel_feed_bank_m_area.getEditText().setText(mainBean.getZ_feed_area());
                mel_feed_bank_m_area.getEditText().setText(mainBean.getZ_feed_area());
                mel_isolation_house.getEditText().setText(mainBean.getZ_close_farms());
                mel_upper_pig_traffic.getEditText().setText(mainBean.getZ_other_score());
                farm_rems.getEditText().setText(mainBean.getZ_rems());
                mel_sum_n.getTextView().setText(mainBean.getZ_score());
                mel_rating_date.getTextView().setText(mainBean.getZ_date());
                adapter.addData(detail);
            }
        } else if ("saveYhMark".equals(method) || "updateYhMark".equals(method)) {
            // Save and update share one handler; only a "true" flag closes the screen, and any
            // other reply leaves it open with no message shown here.
            BaseEntity fromJson = new Gson().fromJson(result, BaseEntity.class);
            if (fromJson.flag.equals("true")) {
                //成功后 ，回调返回到主界面
                setResult(RESULT_OK);
                finish();
            }
        } else if ("getScoreItem_Lov".equals(method)) {
            // New mode defaults: each returned item becomes a row with its id, weight, name and
            // preset score, and the total is recomputed after each add, so it ends as the sum of
            // all preset scores.
            FarmProjectSearchEntity projectSearchEntity = new Gson().fromJson(result, FarmProjectSearchEntity.class);

            if (projectSearchEntity.flag.equals("true")) {
                for (FarmProjectSearchEntity scoreItem : projectSearchEntity.getInfo()) {
                    FamilyEvaluationDetailEntity.DetailBean detailBean = new FamilyEvaluationDetailEntity.DetailBean();
                    detailBean.setZ_item_id(scoreItem.getId_key());
                    detailBean.setZ_score(scoreItem.getZ_score());
                    detailBean.setZ_fraction(scoreItem.getZ_fraction());
                    detailBean.setZ_item_nm(scoreItem.getZ_item_nm());
                    adapter.addData(detailBean);

                    //走完了新增项目的请求，那么就添加数据的总分数
                    double total = getTotalNumber();
                    mel_sum_n.getTextView().setText(total + "");
                }
            }
        }
    }


    /**
     * Both result hooks from the base class are left empty, so they have no effect here.
     */
    @Override
    protected void addResultToActivity(AddResultInfo.AddResultInfoItem di) {
    }

    @Override
    protected void updateResultToActivity() {
    }

    /**
     * Failed requests are ignored, leaving the screen as it was.
     */
    @Override
    public void onFail(String errorMsg, String method) {
    }

    /**
     * Ties one score input to one row bean: every text change is copied into the bean and the
     * total is refreshed.
     */
    private class MyTextWatch implements TextWatcher {
        private FamilyEvaluationDetailEntity.DetailBean item;
        private String editText;

        public MyTextWatch(String editText, FamilyEvaluationDetailEntity.DetailBean item) {
            this.editText = editText;
            this.item = item;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The raw text is stored as typed, untrimmed; partial input such as "." is kept on the
            // bean but skipped when the total is summed.
            String trim = s.toString();

            // Only a watcher created with the label "分数" updates the score; any other label leaves
            // the bean untouched.
            if (editText.equals("分数")) {
                item.setZ_fraction(trim);

                double total = getTotalNumber();
                mel_sum_n.getTextView().setText(total + "");
            }
        }
    }
}
