/*
 * Builds a form for creating, editing or viewing a material requisition record: a header plus an
 * editable list of goods rows, posted to the server on save. The header picks (base, farmer,
 * warehouse) and each row's goods come back from search screens through onActivityResult, told
 * apart by request codes 1 to 4. A row's price is fetched by a separate request whose reply, type
 * 25, arrives in getDataFormServer. Both of those replies find their row through the shared
 * adapterPosition, which a click handler sets just before it launches the request. Saving builds
 * master and details JSON in saveParam and sends it as request type 22.
 */
package com.alrerel.activity.farmermanager;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.google.gson.Gson;
import com.alrerel.activity.NewRecordActivity;
import com.alrerel.bean.AddResultInfo;
import com.alrerel.bean.ArticleEntity;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.CollarMaterialDetailEntity;
import com.alrerel.bean.CollarMaterialEntity;
import com.alrerel.bean.FarmNameEntity;
import com.alrerel.bean.MyBaseEntity;
import com.alrerel.bean.PigFarmSearchEntity;
import com.alrerel.bean.PrinceEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.bean.WarehouseEntity;
import com.alrerel.listview.XListView;
import com.alrerel.method.Dict;
import com.alrerel.method.DividerGridItemDecoration;
import com.alrerel.method.HttpConstants;
import com.alrerel.method.func;
import com.alrerel.xcc.utils.ReferUtils;
import com.utils.ClickUtils;
import com.zhuok.alrerel.R;
import com.zhy.view.MineEdLlView;
import com.zhy.view.MineTitleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollarMaterialNewRecordActivity extends NewRecordActivity implements View.OnClickListener, XListView.IXListViewListener {
    /**
     * Goods last picked for a row through request 4; its fields are copied into that row.
     */
    private ArticleEntity articleEntity;
    private TextView tv_batch_num;
    private TextView tv_contract_no;
    /**
     * Farmer picked through request 1. saveParam reads its dorm, batch and contract ids for a new
     * record.
     */
    private FarmNameEntity farmNameEntity;
    private MineEdLlView mel_farmer_base;
    /**
     * Base picked through request 2. The goods and warehouse pickers both refuse to open while it
     * is null, and a new record takes its org id from it.
     */
    private PigFarmSearchEntity pig_farm;
    /**
     * Warehouse picked through request 3. It is optional when saving but must be set before goods
     * can be picked for a row.
     */
    private WarehouseEntity warehouseEntity;
    private MineEdLlView mel_warehouse_name;
    private MineEdLlView mel_farmer_name;
    private MineEdLlView mel_colllar_man;
    private MineEdLlView mel_rems;
    /**
     * Today's date as yyyy-MM-dd, set in setData and given to the date picker as its starting
     * value.
     */
    private String curDate;
    private RecyclerView xListView;
    private BaseItemDraggableAdapter<CollarMaterialDetailEntity.InfoBean, BaseViewHolder> adapter;
    /**
     * Record passed in as "farmer_key" when editing or viewing, null for a new record. In edit
     * mode saveParam writes the form back into this same object.
     */
    private CollarMaterialEntity.InfoBean updateItem;
    public final static String KEY_MATERIAL_TYPE = "KEY_MATERIAL_TYPE";
    /**
     * Form kind: "1", "2" and "3" each pick a title. "1" and "3" share one goods class and one
     * warehouse type, and any other value gets the other. In edit mode the kind is taken from the
     * record instead of the intent.
     */
    private String MATERIAL_TYPE;
    private TextView breed_save;
    private MineEdLlView mel_outbound_date;
    private MineTitleView mine_title;
    /**
     * When a record is given and this equals "查看", the footer view breed_foot is hidden in
     * addEvent.
     */
    private String temp;
    private View breed_foot;
    /**
     * Backing list handed to the adapter; saveParam serialises it as the details rows.
     */
    private List<CollarMaterialDetailEntity.InfoBean> arrayList = new ArrayList<>();
    /**
     * Row that the next goods or price reply is written to, with -1 meaning none yet. It is also
     * overwritten each time a row is bound.
     */
    private int adapterPosition = -1;
    private MineEdLlView mel_collar_money;
    private String title;

    @Override
    public void setLayout() {
        super.setLayout();
        setContentView(R.layout.activity_collar_material);
        // openType 2 is edit mode throughout this class: it changes the title, skips the blank
        // first row and sends the save to the update call.
        openType = getIntent().getIntExtra("openType", -1);
        MATERIAL_TYPE = getIntent().getStringExtra(KEY_MATERIAL_TYPE);
        updateItem = (CollarMaterialEntity.InfoBean) getIntent().getSerializableExtra("farmer_key");
        temp = getIntent().getStringExtra("key_temporary");
    }

    @Override
    public void initViews() {
        super.initViews();
        mel_farmer_base = (MineEdLlView) findViewById(R.id.mel_farmer_base);

        mine_title = (MineTitleView) findViewById(R.id.mine_title);
        mel_rems = (MineEdLlView) findViewById(R.id.mel_rems);
        mel_colllar_man = (MineEdLlView) findViewById(R.id.mel_colllar_man);
        mel_warehouse_name = (MineEdLlView) findViewById(R.id.mel_warehouse_name);
        mel_farmer_name = (MineEdLlView) findViewById(R.id.mel_farmer_name);
        mel_collar_money = (MineEdLlView) findViewById(R.id.mel_collar_money);
        mel_outbound_date = (MineEdLlView) findViewById(R.id.mel_outbound_date);
        tv_contract_no = (TextView) findViewById(R.id.tv_contract_no);
        tv_batch_num = (TextView) findViewById(R.id.tv_batch_num);

        breed_save = (TextView) findViewById(R.id.breed_save);

        breed_foot = findViewById(R.id.breed_foot);

        xListView = (RecyclerView) findViewById(R.id.rv_collar_material);
        ImageView iv_report_add = (ImageView) findViewById(R.id.iv_report_add);
        iv_report_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastClick()) {
                    // A new row is an empty bean with no goods, price or quantity until the user
                    // picks them.
                    addItem();
                    showToast("新增了一行");
                }
            }
        });
        ImageView iv_report_sub = (ImageView) findViewById(R.id.iv_report_sub);
        iv_report_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastClick()) {
                if (arrayList.size() > 0) {
                    // Removes the last row, then writes the recomputed sum of row quantities into
                    // the money field. For example, rows of 3, 5 and 2 become 3 and 5, and the
                    // field shows 8.
                    adapter.remove(arrayList.size() - 1);
                    int totalNumber = getTotalNumber();
                    mel_collar_money.getEditText().setText(totalNumber+"");
                    showToast("移除了最后1行");
                    List<CollarMaterialDetailEntity.InfoBean> data = adapter.getData();
                    Log.e(TAG, "onClick:   arrayList :   " + arrayList.size() + "   mAdapter.getData()  :" + data.size());
                }
            }
            }
        });
    }

    /**
     * 各行数量之和
     */
    private int getTotalNumber() {
        List<CollarMaterialDetailEntity.InfoBean> data = adapter.getData();
        if (data == null && data.size() <= 0) {
            return 0;
        }
        int itemCount1 = adapter.getItemCount();
        int numT = 0;
        // Loops over getItemCount rows but reads data by index, so the two must agree in size.
        // Blank quantities add nothing, so "4", "" and "6" give 10. A non-numeric quantity makes
        // Integer.parseInt throw NumberFormatException.
        for (int i = 0; i < itemCount1; i++) {
            CollarMaterialDetailEntity.InfoBean infoBean = data.get(i);
            String z_number = infoBean.getZ_number();
            if (!TextUtils.isEmpty(z_number)) {
                numT += Integer.parseInt(z_number);
            }
        }
        return numT;
    }

    private void addItem() {
        CollarMaterialDetailEntity.InfoBean infoBean = new CollarMaterialDetailEntity.InfoBean();
        // Appends the blank row at the end of the list.
        adapter.addData(infoBean);
    }

    @Override
    public void addEvent() {
        super.addEvent();
        // Viewing an existing record hides the save footer, while the other fields keep their
        // listeners.
        if (updateItem != null && temp.equals("查看")) {
            breed_foot.setVisibility(View.GONE);
        }
        breed_save.setOnClickListener(this);
        mel_farmer_base.setOnClickListener(this);
        mel_farmer_name.setOnClickListener(this);
        mel_warehouse_name.setOnClickListener(this);
        // The date picker opens from the text part of the field and starts at today's date.
        mel_outbound_date.getTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDateView(mel_outbound_date, curDate);
            }
        });
        xListView.setLayoutManager(new LinearLayoutManager(this));
      final  DividerGridItemDecoration itemDecoration = new DividerGridItemDecoration(this,5,1,5,5);
        xListView.addItemDecoration(itemDecoration);

        // convert runs each time a row is bound. It refills the row's views and attaches two fresh
        // click handlers, each capturing that row's entity and holder.
        adapter = new BaseItemDraggableAdapter<CollarMaterialDetailEntity.InfoBean, BaseViewHolder>(R.layout.item_collar_material, arrayList) {
            @Override
            protected void convert(BaseViewHolder helper, CollarMaterialDetailEntity.InfoBean entity) {
                MineEdLlView mel_material_name = helper.getView(R.id.mel_material_name);
                MineEdLlView mel_prince = helper.getView(R.id.mel_prince);
                mel_material_name.getTextView().setText(entity.getZ_goods_nm());
                mel_prince.getTextView().setText(entity.getZ_price());
                // Binding leaves the shared position on whichever row was drawn last. That is why
                // both click handlers below set it again before firing a request whose reply reads
                // it.
                adapterPosition = helper.getAdapterPosition();

                String specification = getString(R.string.specification);
                // Each label is its string resource followed by the value, or by nothing when the
                // value is null.
                helper.setText(R.id.tv_item_classification, getString(R.string.item_classification) + (entity.getZ_goods_type() == null ? "" : entity.getZ_goods_type()))
                        .setText(R.id.tv_specification, getString(R.string.specification) + (entity.getS_goods_spec() == null ? "" : entity.getS_goods_spec()))
                        .setText(R.id.tv_unit_measurement, getString(R.string.unit_measurement) + (entity.getZ_goods_unit() == null ? "" : entity.getZ_goods_unit()))
                        .setText(R.id.tv_stock_quantity, getString(R.string.stock_quantity) + (entity.getZ_amount() == null ? "" : entity.getZ_amount()));

                mel_prince.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A price can be looked up only after goods were picked for this row,
                        // because the goods id, unit and s_xs all come from that pick.
                        if (entity.getZ_goods_id() == null) {
                            showToast("请先选择物品");
                            return;
                        }
                        UserInfo userInfo = func.getUserInfo();
                        adapterPosition = helper.getAdapterPosition();
                        params.put("m_org_id", userInfo==null?"":userInfo.getM_org_id());
                        params.put("z_goods_id", entity.getZ_goods_id());      //物资id
                        params.put("z_goods_unit", entity.getZ_goods_unit());
                        // The lookup is dated by the outbound date currently shown. Changing the
                        // date afterwards does not re-price rows already filled.
                        params.put("z_date", mel_outbound_date.getTextView().getText().toString());
                        params.put("s_xs", entity.getS_xs());
                        // The reply arrives in getDataFormServer as type 25.
                        presenter.getObject("yhgl/YhMaterialAppController/queryMaterialPrice", new PrinceEntity(), params, 25);
                    }
                });

                //弹出对话框选择物品
                mel_material_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Goods are filtered by base and warehouse, so both must be picked first.
                        if (pig_farm == null || warehouseEntity == null) {
                            showToast("请先选择代养基地或者仓库");
                            return;
                        }
                        adapterPosition = helper.getAdapterPosition();
                        Intent intent = new Intent(CollarMaterialNewRecordActivity.this, PigFarmSearchActivity.class);
                        intent.putExtra("Z_ORG_ID", pig_farm.getId_key());
                        intent.putExtra("Z_STORAGE_ID", warehouseEntity.getId_key());//仓库id
                        // Kinds "1" and "3" ask for goods class "10"; any other kind asks for
                        // "20,30".
                        if (MATERIAL_TYPE.equals("3") ||
                                MATERIAL_TYPE.equals("1")) { //领料单、退料单
                            intent.putExtra("Z_GOODS_CLASS", "10");
                        } else {
                            //领药单
                            intent.putExtra("Z_GOODS_CLASS", "20,30");
                        }
                        intent.putExtra("KEY_TYPE", "FARMER_ARTICLE");
                        // The chosen goods come back as request 4 in onActivityResult.
                        startActivityForResult(intent, 4);
                    }
                });
            }
        };

        OnItemSwipeListener onItemSwipeListener = new OnItemSwipeListener() {
            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
                // pos is zero-based, so swiping the first row reports row 1.
                showToast("移除了第" + (pos + 1) + "行");
            }

            @Override
            public void onItemSwipeMoving(Canvas canvas,
                                          RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
            }
        };

        // Swipe support: the callback is bound to the adapter and the touch helper to the
        // RecyclerView, and both are needed before enableSwipeItem has any effect on touches.
        ItemDragAndSwipeCallback mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(xListView);

        adapter.enableSwipeItem();
        adapter.setOnItemSwipeListener(onItemSwipeListener);
        // arrayList is still empty at this point, so this adds no rows. A new record gets its
        // first row from addItem below.
        adapter.addData(arrayList);
        xListView.setAdapter(adapter);

        // Edit mode takes the kind from the record, overriding the intent extra.
        if (openType == 2) {
            MATERIAL_TYPE = updateItem.getZ_type();
        }

        if (MATERIAL_TYPE.equals("1")) {
            title = "领料单";
        } else if (MATERIAL_TYPE.equals("2")) {
            title = "领药单";
        } else if (MATERIAL_TYPE.equals("3")) {
            title = "退料单";
        }

        // Only a new record starts with one blank row; edit mode starts with an empty list.
        if (openType == 2) {
            mine_title.setTitleName("修改" + title);
        } else {
            mine_title.setTitleName("新增" + title);
            addItem();
        }
    }

    @Override
    public void setData() {
        super.setData();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        curDate = sdf.format(System.currentTimeMillis());
        mel_outbound_date.getTextView().setText(curDate);
        // Header fields show only the record's names. pig_farm, farmNameEntity and warehouseEntity
        // stay null until picked again, so in edit mode the base and warehouse must be re-picked
        // before goods can be chosen for a row.
        mel_farmer_base.getTextView().setText(updateItem == null ? "" : updateItem.getZ_zc_nm());
        if (updateItem != null) {
            // A stored record's date replaces today's date in the field, while curDate still holds
            // today for the picker.
            mel_outbound_date.getTextView().setText(updateItem == null ? "" : updateItem.getZ_date());
        }
        mel_farmer_name.getTextView().setText(updateItem == null ? "" : updateItem.getZ_dorm_nm());
        mel_colllar_man.getEditText().setText(updateItem == null ? "" : updateItem.getZ_staff_nm());
        mel_warehouse_name.getTextView().setText(updateItem == null ? "" : updateItem.getZ_storage_nm());
        mel_collar_money.getEditText().setText(updateItem == null ? "" : updateItem.getZ_money());
        // The remarks field is filled from audit_mark_nm, and saveParam writes it back to that
        // same property.
        mel_rems.getEditText().setText(updateItem == null ? "" : updateItem.getAudit_mark_nm());
    }

    @Override
    public void getDataFormServer(BaseEntity info, int type) {
        super.getDataFormServer(info, type);
        // Type 25 is the price reply. Only the first element of its info list is used, and an
        // empty list (no price held) leaves the row's price as it was.
        if (type == 25) {
            PrinceEntity princeEntity = (PrinceEntity) info;
            List<CollarMaterialDetailEntity.InfoBean> data = adapter.getData();
            if (adapterPosition != -1 && !princeEntity.getInfo().isEmpty()) {
                CollarMaterialDetailEntity.InfoBean infoBean = data.get(adapterPosition);
                infoBean.setZ_price(princeEntity.getInfo().get(0).getZ_price());
                // notifyItemChanged rebinds the row, so convert shows the new price in its price
                // field.
                adapter.notifyItemChanged(adapterPosition);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that returns no intent changes nothing on the form.
        if (data == null) {
            return;
        }
        // Every picker returns its chosen object under the "pig_farm" key, and only the request
        // code tells which type it is.
        Bundle extras = data.getExtras();
        if (requestCode == 1) {
            farmNameEntity = (FarmNameEntity) extras.getSerializable("pig_farm");
            // The contract and batch labels are filled only by this pick; edit mode leaves them at
            // their layout text.
            mel_farmer_name.getTextView().setText(farmNameEntity.getZ_name());
            tv_contract_no.setText(getString(R.string.contract_no) + farmNameEntity.getZ_contract_no());
            tv_batch_num.setText(getString(R.string.batch_num) + farmNameEntity.getZ_batch_nm());
        } else if (requestCode == 2) {
            pig_farm = (PigFarmSearchEntity) extras.getSerializable("pig_farm");
            mel_farmer_base.getTextView().setText(pig_farm.getZ_dept_nm());
        } else if (requestCode == 3) {
            warehouseEntity = (WarehouseEntity) extras.getSerializable("pig_farm");
            mel_warehouse_name.getTextView().setText(warehouseEntity.getZ_ware_nm());
        } else if (requestCode == 4) {
            // The goods are copied into the row, and a later price lookup reads them from there.
            articleEntity = (ArticleEntity) extras.getSerializable("pig_farm");
            List<CollarMaterialDetailEntity.InfoBean> rows = adapter.getData();
            // -1 means no row was tapped, so the pick is dropped.
            if (adapterPosition != -1) {
                CollarMaterialDetailEntity.InfoBean infoBean = rows.get(adapterPosition);
                infoBean.setS_goods_unit(articleEntity.getS_goods_unit());
                infoBean.setZ_goods_nm(articleEntity.getZ_goods_nm());
                infoBean.setZ_goods_type(articleEntity.getZ_goods_type());
                infoBean.setZ_goods_type_id(articleEntity.getZ_goods_type_id());
                infoBean.setReal_number(articleEntity.getZ_amount());
                infoBean.setZ_goods_id(articleEntity.getZ_goods_id());
                // The goods' ck_js is stored as the row's s_xs, which the price lookup sends.
                infoBean.setS_xs(articleEntity.getCk_js());
                infoBean.setZ_goods_unit(articleEntity.getZ_goods_unit());
                infoBean.setS_goods_spec(articleEntity.getS_spec());
                infoBean.setZ_goods_spec(articleEntity.getZ_spec());
                adapter.notifyItemChanged(adapterPosition);
            }
        }

    }

    @Override
    protected void updateResultToActivity() {

    }

    @Override
    protected void addResultToActivity(AddResultInfo.AddResultInfoItem entity) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each of the four switches tests a single id, so a click runs at most one branch.
        switch (v.getId()) {
            case R.id.breed_save:
                // isFilled returns true when the field has content, so saving requires both the
                // base and the farmer name to be filled. Request type 22 covers both update and
                // save.
                if (isFilled(mel_farmer_base) && isFilled(mel_farmer_name)) {
                    if (openType == 2) {
                        presenter.getObject(HttpConstants.UPDATEMATERIALINFO, new MyBaseEntity(), saveParam(), 22);
                    } else {
                        presenter.getObject(HttpConstants.SAVEMATERIALINFO, new MyBaseEntity(), saveParam(), 22);
                    }
                } else {
                    Toast toast = Toast.makeText(CollarMaterialNewRecordActivity.this, "必填项不能为空", Toast.LENGTH_LONG);
                    toast.show();
                }
                break;
        }
        switch (v.getId()) {
            case R.id.mel_farmer_base:
                // The base pick returns as request 2.
                ReferUtils.getInstance().jumpSearchActivity(this, "FARMER_BASE", 2);
                break;
        }
        switch (v.getId()) {
            case R.id.mel_warehouse_name:
                // The warehouse list is scoped to the chosen base, so the base must be picked
                // first.
                if(pig_farm==null){
                    showToast("请先选择代养基地");
                    return;
                }
                Intent intent = new Intent(CollarMaterialNewRecordActivity.this, PigFarmSearchActivity.class);
                intent.putExtra("Z_ORG_ID", pig_farm.getId_key());
                intent.putExtra("KEY_TYPE", "FARMER_WAREHOUSE");
                // Kinds "1" and "3" ask for warehouse type "1" and any other kind for "2"; the
                // pick returns as request 3.
                if (MATERIAL_TYPE.equals("3") ||
                        MATERIAL_TYPE.equals("1")) { //领料单、退料单
                    intent.putExtra("WAREHOUSE_TYPE", "1");
                } else {
                    //领药单
                    intent.putExtra("WAREHOUSE_TYPE", "2");
                }
                startActivityForResult(intent, 3);
                break;
        }
        switch (v.getId()) {
            case R.id.mel_farmer_name:
                // The farmer pick returns as request 1.
                ReferUtils.getInstance().jumpSearchActivity(this, "FARMER_NAME", 1);
                break;
        }
    }

    //对控件做出判断是否为空
    private boolean isFilled(MineEdLlView mineEdLlView) {
        boolean flag = true;
        // text_type decides which child holds the value: 3 is an EditText, 4 a TextView, 5 a
        // spinner of Dict items. Any other type counts as filled, because flag starts true.
        int text_type = mineEdLlView.getText_type();
        if (text_type == 3) {
            String content = mineEdLlView.getEditText().getText().toString();
            flag = TextUtils.isEmpty(content) ? false : true;
        } else if (text_type == 4) {
            String content = mineEdLlView.getTextView().getText().toString();
            flag = TextUtils.isEmpty(content) ? false : true;
        } else if (text_type == 5) {
            Dict content = (Dict) mineEdLlView.getSpinner().getSelectedItem();
            // A spinner item whose text is "" counts as empty.
            flag = content.getText().equals("") ? false : true;
        }
        return flag;
    }

    /**
     * In edit mode the form values are written into the record and the whole record is sent as
     * "master". The original org id and warehouse are kept if none was picked anew.
     */
    private Map<String, String> saveParam() {
        Map<String, String> parms = new HashMap<>();

        Gson gson = new Gson();
        if (openType == 2) {
            // The record object itself is changed here, so it keeps the form's values whether or
            // not the request succeeds.
            updateItem.setZ_dorm_nm(mel_farmer_name.getTextView().getText().toString());
            updateItem.setZ_org_id(pig_farm != null ? pig_farm.getId_key() : updateItem.getZ_org_id());
            updateItem.setAudit_mark_nm(mel_rems.getEditText().getText().toString());
            updateItem.setZ_date(mel_outbound_date.getTextView().getText().toString());
            updateItem.setZ_staff_nm(mel_colllar_man.getEditText().getText().toString());
            updateItem.setZ_money(mel_collar_money.getEditText().getText().toString());
            if (warehouseEntity != null) {
                updateItem.setZ_storage_id(warehouseEntity.getId_key());
                updateItem.setZ_storage_nm(warehouseEntity.getZ_ware_nm());
            }
            String json = gson.toJson(updateItem);
            parms.put("master", json);
            // The stored rows are not loaded into the form, so rows go out only when the form holds
            // some; an empty list would replace the stored ones.
            if (!arrayList.isEmpty()) {
                parms.put("details", gson.toJson(arrayList));
            }
        } else {
            // A new record sends the form in "master" and its rows in "details", plus z_org_id and
            // z_dj_jc from the user. Both fall back to "" when no user is available. Base and
            // farmer are required above, so both were picked; the warehouse may not be.
            CollarMaterialEntity.InfoBean infoBean = new CollarMaterialEntity.InfoBean();
            infoBean.setZ_dorm_nm(mel_farmer_name.getTextView().getText().toString());
            infoBean.setZ_type(MATERIAL_TYPE);
            infoBean.setZ_date(mel_outbound_date.getTextView().getText().toString());
            // The base id fills both z_org_id and z_zc_id of the new record.
            infoBean.setZ_org_id(pig_farm.getId_key());
            infoBean.setZ_zc_id(pig_farm.getId_key());
            infoBean.setZ_zc_nm(pig_farm.getZ_dept_nm());
            // Dorm, batch and contract ids come from the farmer pick, the same entity whose
            // contract and batch numbers the labels showed.
            infoBean.setZ_dorm_id(farmNameEntity.getId_key());
            infoBean.setZ_batch_id(farmNameEntity.getZ_batch_id());
            infoBean.setZ_batch_nm(farmNameEntity.getZ_batch_nm());
            infoBean.setZ_contract_id(farmNameEntity.getZ_contract_id());
            infoBean.setZ_contract_no(farmNameEntity.getZ_contract_no());
            if (warehouseEntity != null) {
                infoBean.setZ_storage_id(warehouseEntity.getId_key());
                infoBean.setZ_storage_nm(warehouseEntity.getZ_ware_nm());
            }
            infoBean.setZ_staff_nm(mel_colllar_man.getEditText().getText().toString());
            infoBean.setZ_money(mel_collar_money.getEditText().getText().toString());
            infoBean.setAudit_mark_nm(mel_rems.getEditText().getText().toString());
            UserInfo userInfo = func.getUserInfo();
            // z_org_id is also sent outside the master JSON, and this copy is taken from the user
            // rather than the base.
            parms.put("z_org_id",userInfo==null?"":userInfo.getZ_org_id());
            String d = gson.toJson(infoBean);
            parms.put("master", d);
            parms.put("z_dj_jc", userInfo==null?"":userInfo.getZ_dj_jc());
            // details holds every row, including blank ones never filled in.
            parms.put("details", gson.toJson(arrayList));
        }
        return parms;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }
}
