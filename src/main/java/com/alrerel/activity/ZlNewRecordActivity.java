/*
 * Provides a form screen for creating or editing a treatment record, with master fields, an
 * optional list of individual pig numbers and a list of drug rows. setLayout reads openType,
 * pigType and the record being edited from the intent. initViews then binds the views and
 * adapters, and setData fills the dorm spinner and either seeds blank rows (new record) or
 * requests the stored record (flag 27). Picker screens return through onActivityResult, keyed by
 * request code, and write into the row index remembered when the picker was opened. On save the
 * form is validated, then the master and the two detail lists are serialized to JSON strings and
 * passed to presenter with flag 22, to a create endpoint when openType is 1 and to an update
 * endpoint otherwise.
 */
package com.alrerel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.alrerel.activity.farmermanager.PigFarmSearchActivity;
import com.alrerel.bean.AddResultInfo;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.BatchEntity;
import com.alrerel.bean.CureRecordEntity;
import com.alrerel.bean.DrugDetailsEntity;
import com.alrerel.bean.DrugInfoEntity;
import com.alrerel.bean.GetPigTypeEntity;
import com.alrerel.bean.GroupEntity;
import com.alrerel.bean.NewZZZLMaster;
import com.alrerel.bean.OneDetailsEntity;
import com.alrerel.bean.OneNoZLEntity;
import com.alrerel.bean.RowBarEntity;
import com.alrerel.bean.UnitEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.bean.VeterinarianEntity;
import com.alrerel.bean.ZZZLDetailsEntity;
import com.alrerel.method.Constants;
import com.alrerel.method.Dict;
import com.alrerel.method.DividerGridItemDecoration;
import com.alrerel.method.func;
import com.alrerel.xcc.utils.ReferUtils;
import com.utils.ClickUtils;
import com.zhuok.alrerel.R;
import com.zhy.view.MineEdLlView;
import com.zhy.view.MineTitleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extends NewRecordActivity, which supplies params, presenter, myBaseEntity, openType,
 * setSpinnerView, setDateView and the lifecycle hooks overridden below; it also handles the view
 * clicks registered in addEvent.
 */
public class ZlNewRecordActivity extends NewRecordActivity implements View.OnClickListener {

    private MineTitleView mine_title;
    private MineEdLlView mel_row_bar;
    private MineEdLlView mel_treatment_date;
    private MineEdLlView mel_pig_type;
    private MineEdLlView mel_num;
    private MineEdLlView mel_clinical_symptoms;
    private MineEdLlView mel_onset_date;
    private MineEdLlView mel_expected_recovery_date;
    private MineEdLlView mel_rems;
    private MineEdLlView mel_veterinarian;
    private MineEdLlView mel_executive;
    private View breed_save;
    private GetPigTypeEntity pig_farm;
    private VeterinarianEntity veterinarianEntity;
    /**
     * Title built by setZlTitleName and passed to the pig-type picker; it stays "" if pigType is
     * outside 0 to 2.
     */
    String title = "";
    /**
     * Today's date as yyyy-MM-dd, set in addEvent and used both to prefill dates and as the date
     * pickers' starting value.
     */
    private String curDate;
    private RecyclerView rv_one;
    private RecyclerView rv_drug_detail;
    private List<OneDetailsEntity> oneList = new ArrayList<>();
    private List<DrugDetailsEntity> drugList = new ArrayList<>();
    private BaseItemDraggableAdapter<DrugDetailsEntity, BaseViewHolder> drugAdapter;
    private BaseItemDraggableAdapter<OneDetailsEntity, BaseViewHolder> oneAdapter;
    private TextView tv_one_no;
    private View rl_one;
    private MineEdLlView mel_batch_num;
    private MineEdLlView mel_num1;
    private MineEdLlView mel_group_num;
    private GroupEntity groupEntity;
    private BatchEntity batchEntity;
    /**
     * Index in oneAdapter of the individual row whose picker (request 3) is open; onActivityResult
     * writes the chosen pig into that row.
     */
    private int position;
    /**
     * Dorm id of the last picked batch; initParam uses it as z_dorm when the row-bar spinner is
     * still on its "-1" placeholder.
     */
    private String pcno;
    private OneNoZLEntity oneNoZLEntity;
    private List<OneDetailsEntity> data;
    private MineEdLlView mel_drug_name;
    /**
     * Shared helper that launches picker screens with a key type and request code.
     */
    private ReferUtils instance;
    /**
     * Server copy of the record loaded in edit mode (flag 27); initParam edits and re-serializes
     * it, and stays null until that response arrives.
     */
    private ZZZLDetailsEntity.InfoBean info;
    /**
     * Record passed in under "farmer_key"; its id_key drives the detail request and its z_dorm
     * preselects the row-bar spinner.
     */
    private CureRecordEntity.InfoBean updateItem;

    /**
     * Factor taken from the last drug picked; the dosage watcher reads the per-row s_xc through
     * getRowFactor instead.
     */
    private int ck_js = 1;


    /**
     * pigType is read in setLayout, so this relies on setLayout having run before it.
     */
    @Override
    public void initViews() {
        super.initViews();
        instance = ReferUtils.getInstance();
        mine_title = (MineTitleView) findViewById(R.id.mine_title);
        mel_row_bar = (MineEdLlView) findViewById(R.id.mel_row_bar);
        mel_treatment_date = (MineEdLlView) findViewById(R.id.mel_treatment_date);
        mel_pig_type = (MineEdLlView) findViewById(R.id.mel_pig_type);
        mel_num = (MineEdLlView) findViewById(R.id.mel_num);
        mel_num1 = (MineEdLlView) findViewById(R.id.mel_num1);

        mel_clinical_symptoms = (MineEdLlView) findViewById(R.id.mel_clinical_symptoms);
        mel_onset_date = (MineEdLlView) findViewById(R.id.mel_onset_date);
        mel_group_num = (MineEdLlView) findViewById(R.id.mel_group_num);
        mel_batch_num = (MineEdLlView) findViewById(R.id.mel_batch_num);
        mel_expected_recovery_date = (MineEdLlView) findViewById(R.id.mel_expected_recovery_date);
        mel_rems = (MineEdLlView) findViewById(R.id.mel_rems);
        mel_veterinarian = (MineEdLlView) findViewById(R.id.mel_veterinarian);
        mel_executive = (MineEdLlView) findViewById(R.id.mel_executive);
        breed_save = findViewById(R.id.breed_save);
        rl_one = findViewById(R.id.rl_one);
        rv_one = (RecyclerView) findViewById(R.id.rv_one);
        rv_drug_detail = (RecyclerView) findViewById(R.id.rv_drug_detail);


        // pigType 1 and 2 hide the individual list and its count field and use the editable
        // mel_num1 count; pigType 2 also shows the batch picker.
        if (pigType == 1) {
            rl_one.setVisibility(View.GONE);
            rv_one.setVisibility(View.GONE);
            mel_num.setVisibility(View.GONE);  //种猪
            mel_num1.setVisibility(View.VISIBLE);
        } else if (pigType == 2) {
            mel_batch_num.setVisibility(View.VISIBLE);
            rl_one.setVisibility(View.GONE);
            rv_one.setVisibility(View.GONE);
            mel_num.setVisibility(View.GONE);
            mel_num1.setVisibility(View.VISIBLE);
        } else {
            mel_num1.setVisibility(View.GONE);  //种猪
        }


        // Adapters are created here, so addEvent and setData, which use oneAdapter and
        // drugAdapter, must run after this method.
        initDetails();


    }

    /**
     * Sets up both RecyclerViews with one shared divider, builds their adapters over oneList and
     * drugList, and wires the add and remove buttons.
     */
    private void initDetails() {


        rv_one.setLayoutManager(new LinearLayoutManager(this));
        rv_drug_detail.setLayoutManager(new LinearLayoutManager(this));

        // One decoration instance is added to both lists, so any spacing change affects both.
        DividerGridItemDecoration divider = new DividerGridItemDecoration(this, 5, 1, 5, 5);
        rv_one.addItemDecoration(divider);
        rv_drug_detail.addItemDecoration(divider);


        // The adapter is backed by oneList itself, so adding to or clearing oneList changes what
        // it shows after a notify call.
        oneAdapter = new BaseItemDraggableAdapter<OneDetailsEntity, BaseViewHolder>(R.layout.item_one_no, oneList) {
            @Override
            protected void convert(final BaseViewHolder holder, final OneDetailsEntity entity) {
                tv_one_no = holder.getView(R.id.tv_one_no);
                String one_no = getString(R.string.individual_number);
                // A null individual name shows as the bare label rather than the text "null".
                String z_one_no_nm = entity.getZ_one_no_nm() == null ? "" : entity.getZ_one_no_nm();
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(one_no).append(z_one_no_nm);
                holder.setText(R.id.tv_one_no, stringBuffer.toString());

            }
        };

        rv_one.setAdapter(oneAdapter);


        // Backed by drugList, so addDrugItem and the flag-27 loader change its data directly and
        // then only notify.
        drugAdapter = new BaseItemDraggableAdapter<DrugDetailsEntity, BaseViewHolder>(R.layout.item_drug_details, drugList) {
            private MineEdLlView mel_unit_measurement;
            private MineEdLlView mel_dosage;

            @Override
            protected void convert(final BaseViewHolder helper, final DrugDetailsEntity item) {
                // mel_drug_name is a field that ends up holding whichever row was bound last; the
                // click listener below uses the helper's position, not this field.
                mel_drug_name = (MineEdLlView) helper.getView(R.id.mel_drug_name);
                mel_unit_measurement = (MineEdLlView) helper.getView(R.id.mel_unit_measurement);
                mel_dosage = (MineEdLlView) helper.getView(R.id.mel_dosage);


                mel_drug_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        instance.jumpSearchActivity(ZlNewRecordActivity.this,"FARMER_DRUG",4);
                        // The row index is captured at click time, and request 4 in
                        // onActivityResult fills that row with the chosen drug.
                        adapterPosition = helper.getAdapterPosition();
                    }
                });
                mel_unit_measurement.getTextView().setText(item.getZ_units() == null ? "" : item.getZ_units());
                mel_unit_measurement.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(ZlNewRecordActivity.this, PigFarmSearchActivity.class);
                        intent.putExtra("KEY_TYPE", "FARMER_UNITS");
                        // Passes the row's drug id to the unit picker under the FARMER_UNITS key;
                        // request 5 writes the chosen unit into unitsPosition.
                        intent.putExtra("FARMER_UNITS", item.getZ_drug_id());
                        startActivityForResult(intent, 5);

                        unitsPosition = helper.getAdapterPosition();

                    }
                });
                EditText editText = mel_dosage.getEditText();
                // Digits with an optional decimal point and no sign key, so the watcher below
                // never sees a minus sign.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                // Recycled views keep their earlier watcher, so it is removed before the text is
                // set, and a watcher for the current item is attached afterwards.
                TextWatcher oldWatcher = (TextWatcher) editText.getTag(R.id.mel_dosage);
                if (oldWatcher != null) {
                    editText.removeTextChangedListener(oldWatcher);
                }
                editText.setText(item.getZ_number());
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String str = s.toString();
                        // An empty field clears the stored number on the item and returns early.
                        if (null == str || str.length() == 0) {
                            item.setS_number("");
                            item.setZ_number("");
                            return;
                        }

                        // A leading "." is rejected by clearing the field; the clear fires this
                        // watcher again with an empty string, which resets both numbers on the
                        // item.
                        if (str.startsWith(".")) {
                            s.clear();
                            Toast.makeText(mContext, "请输入正确的数值", Toast.LENGTH_SHORT).show();
                        } else {
                            // Each typed dosage is multiplied by the ck_js factor of this row's
                            // drug. For example, with ck_js 10, typing "2.5" stores "25.0" in
                            // both s_number and z_number. Because a double is concatenated, a
                            // whole number is stored with a trailing ".0".
                            double v = Double.valueOf(str) * getRowFactor(item);
                            item.setS_number(v+"");
                            item.setZ_number(v+"");
                        }
                    }
                };
                editText.addTextChangedListener(watcher);
                editText.setTag(R.id.mel_dosage, watcher);


                mel_drug_name.getTextView().setText(item.getZ_drug_nm());

                String standard_package = getString(R.string.standard_package);
                String z_goods_stand = item.getZ_goods_stand() == null ? "" : item.getZ_goods_stand();
                StringBuilder builder = new StringBuilder();


                builder.append(standard_package).append(z_goods_stand);
                helper.setText(R.id.tv_standard_package, builder.toString());
                String specification = getString(R.string.specification);
                String z_spec = item.getZ_spec() == null ? "" : item.getZ_spec();
                StringBuilder builder1 = new StringBuilder();


                builder1.append(specification).append(z_spec);
                helper.setText(R.id.tv_specification, builder1.toString());


            }


        };
        rv_drug_detail.setAdapter(drugAdapter);

        oneAddSub();  //添加 或者删除指令 个体

        drugAddSub(); //添加或者删除指令   药品


    }

    /**
     * Matches an optional sign followed by zero or more digits, so "-12" and "+" match, "" matches
     * as well, and "1.5" does not.
     */
    public boolean isInteger( String input){
        Matcher mer = Pattern.compile("^[-\\+]?[\\d]*$").matcher(input);
        return mer.matches();
    }

    /**
     * Returns the row's s_xc as an int, set from the picked drug's ck_js. A null or non-integer
     * value such as "2.5" makes parseInt throw, and the factor falls back to 1.
     */
    private int getRowFactor(DrugDetailsEntity item) {
        try {
            return Integer.parseInt(item.getS_xc());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 添加删除药品
     */
    private void drugAddSub() {
        ((ImageView) findViewById(R.id.iv_report_add)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick guards against double taps adding or removing two rows at once.
                if (!ClickUtils.isFastClick()) {
                    addDrugItem();
                    showToast("新增了一行");
                }

            }
        });
        ((ImageView) findViewById(R.id.iv_report_sub)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastClick()) {
                    if (drugList.size() > 0) {
                        // Only the last drug row can be removed, and nothing happens when the list
                        // is empty.
                        drugAdapter.remove(drugList.size() - 1);
                        getTotalNumber();
                        showToast("移除了最后1行");
                        List<DrugDetailsEntity> data = drugAdapter.getData();
                        Log.e(TAG, "onClick:   arrayList :   " + drugList.size() + "   mAdapter.getData()  :" + data.size());
                    }
                }
            }
        });
    }

    /**
     * 删除添加个体
     */
    private void oneAddSub() {
        ((ImageView) findViewById(R.id.iv_one_report_add)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each added individual row starts blank and must be filled through the picker
                // before save, because save rejects any row with an empty name when pigType is 0.
                if (!ClickUtils.isFastClick()) {
                    addOneItem();
                    showToast("新增了一行");
                }

            }
        });
        ((ImageView) findViewById(R.id.iv_one_report_sub)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastClick()) {
                    if (oneList.size() > 0) {
                        oneAdapter.remove(oneList.size() - 1);
                        // The individual count shown in mel_num always equals the number of rows,
                        // updated here on removal and in addOneItem on addition.
                        int totalNumber = getTotalNumber();
                        mel_num.getEditText().setText(totalNumber+"");
                        showToast("移除了最后1行");
                        List<OneDetailsEntity> data = oneAdapter.getData();
                        Log.e(TAG, "onClick:   arrayList :   " + oneList.size() + "   mAdapter.getData()  :" + data.size());
                    }
                }
            }
        });
    }

    /**
     * Counts individual rows, not drug rows, and feeds mel_num and setMaster for pigType 0.
     */
    private int getTotalNumber() {
        return oneAdapter.getData().size();
    }
    /**
     * 添加item个体
     */
    private void addOneItem() {
        // addData appends to oneList, since the adapter was built over it.
        OneDetailsEntity item = new OneDetailsEntity();
        oneAdapter.addData(item);
        oneAdapter.notifyDataSetChanged();
        int size = oneAdapter.getData().size();

        // Example: starting empty, the first add shows "1", and a second add then a removal shows
        // "2" then "1".
        mel_num.getTextView().setText(size+"");
    }

    /**
     * 添加item药品
     */
    private void addDrugItem() {
        DrugDetailsEntity item = new DrugDetailsEntity();
        // The row is appended to drugList directly, so only a notify is needed to display it.
        drugList.add(item);
        drugAdapter.notifyDataSetChanged();
    }


    /**
     * Record category from "intent_key_type": 0, 1 or 2 as in setZlTitleName, or -1 when absent.
     */
    private int pigType ;
    @Override
    public void setLayout() {
        super.setLayout();
        setContentView(R.layout.activity_zl_new_record);
        // openType 2 means edit, 1 means new; on save any value other than 1 takes the update
        // path.
        openType = getIntent().getIntExtra("openType", -1);
        pigType = getIntent().getIntExtra("intent_key_type", -1);
        // Null when the screen opens for a new record; setData dereferences it only when openType
        // is 2.
        updateItem = (CureRecordEntity.InfoBean) getIntent().getSerializableExtra("farmer_key");

    }

    @Override
    public void setData() {
        super.setData();
        // A null user turns every user-derived value into "" instead of failing.
        UserInfo userInfo = func.getUserInfo();

        mel_executive.getTextView().setText(userInfo == null ? "" : userInfo.getUsername());
        // Constants.DICT_DORM is a shared cache, so once flag 25 fills it, later openings fill the
        // spinner without another request.
        if (Constants.DICT_DORM.size() > 0) {
            setSpinnerView(mel_row_bar.getSpinner(), getBaseTypeList(Constants.DICT_DORM, getString(R.string.hint_row_bar)), updateItem == null ? "" : updateItem.getZ_dorm(),openType);

        } else {
            params.clear();
            params.put("z_org_id", userInfo == null ? "" : userInfo.getZ_org_id());
            // The reply arrives in getDataFormServer with flag 25, which fills the cache and the
            // spinner.
            presenter.getObject("getDormLev_cd", new RowBarEntity(), params, 25);
        }
        if(openType!=2){
            // New records start with one blank individual row and one blank drug row.
            addOneItem();  //新增
            addDrugItem();

        }else {
            params.clear();
            params.put("idkey", updateItem.getId_key());
            if(pigType==0){  //种猪
                // pigType 0 loads from the boar treatment detail endpoint and every other type
                // from the batch detail endpoint; both replies use flag 27.
                presenter.getObject("AppTreatBoarControl/queryTreatBoarDetail", new ZZZLDetailsEntity(), params, 27);
            }else{
                presenter.getObject("queryTreatBatchDetail", new ZZZLDetailsEntity(), params, 27);

            }

        }

        // Runs last so the title reflects openType and pigType from setLayout.
        setZlTitleName(openType, pigType);

    }



    /**
     * Example: openType 2 with pigType 1 gives the 修改 fattening-pig title, and openType 1 with
     * pigType 2 gives the 新增 batch title.
     */
    private void setZlTitleName(int openType, int pigType) {
        if (openType == 2) {
            if (pigType == 0) {   //种猪
                title = "修改" + "种猪治疗记录";
            } else if (pigType == 1) {//肥猪
                title = "修改" + "肥猪治疗记录";
            } else if (pigType == 2) {//批次
                title = "修改" + "批次治疗记录";
            }
        } else {
            if (pigType == 0) {   //种猪
                title = "新增" + "种猪治疗记录";
            } else if (pigType == 1) {//肥猪
                title = "新增" + "肥猪治疗记录";
            } else if (pigType == 2) {//批次
                title = "新增" + "批次治疗记录";
            }
        }

        // If pigType is not 0, 1 or 2, the title keeps its earlier value, which starts as "".
        mine_title.setTitleName(title);
    }
    @Override
    public void addEvent() {
        super.addEvent();

        // Tapping an individual row opens the individual picker for that row, restricted to the
        // chosen dorm.
        oneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int clickPosition) {
                Spinner spinner = mel_row_bar.getSpinner();
                Dict selectedItem = (Dict) spinner.getSelectedItem();
                // Id "-1" is the spinner's placeholder entry, so a dorm must be chosen before
                // picking individuals.
                if (selectedItem.getId().equals("-1")) {
                    Toast.makeText(ZlNewRecordActivity.this, "请先选择舍栏", Toast.LENGTH_SHORT).show();
                } else {
                    position = clickPosition;
                    //个体跟随舍栏
                    Intent intent = new Intent(ZlNewRecordActivity.this, PigFarmSearchActivity.class);
                    intent.putExtra("KEY_TYPE", "INDIVIDUAL_NUMBER_ZL");
                    intent.putExtra("z_dorm", selectedItem.getId());
                    // Request code 3 routes the result to the individual branch of
                    // onActivityResult.
                    startActivityForResult(intent, 3);
                }
            }
        });

        breed_save.setOnClickListener(this);
        mel_pig_type.setOnClickListener(this);
        mel_group_num.setOnClickListener(this);
        mel_batch_num.setOnClickListener(this);
        mel_veterinarian.setOnClickListener(this);


        // Formatted once here, so a screen left open past midnight keeps the earlier day as its
        // default.
        curDate = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
        mel_treatment_date.getTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDateView(mel_treatment_date, curDate);
            }
        });
        // In edit mode the dates are left blank here and filled by setMaster once the flag-27
        // reply arrives.
        if(openType==2){

        }else {
            mel_treatment_date.getTextView().setText(curDate);
            mel_onset_date.getTextView().setText(curDate);
        }
        mel_onset_date.getTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDateView(mel_onset_date, curDate);

            }
        });
        mel_expected_recovery_date.getTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The expected recovery date picker turns off multiple selection on its calendar,
                // unlike the other two date fields.
                setDateView(mel_expected_recovery_date, curDate).getCalendarDate().setNeedSelectMore(false);


            }
        });


    }

    /**
     * Drug row being filled by the drug picker (request 4).
     */
    private int adapterPosition;
    /**
     * Drug row being filled by the unit picker (request 5).
     */
    private int unitsPosition;

    /**
     * Intentionally empty overrides of the base class hooks.
     */
    @Override
    protected void addResultToActivity(AddResultInfo.AddResultInfoItem addResultInfoItem) {

    }

    @Override
    protected void updateResultToActivity() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no data, and the screen keeps its current values.
        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        // Every picker returns its choice under the "pig_farm" extra, and the request code says
        // which type to cast to.
        if (requestCode == 1) {
            pig_farm = (GetPigTypeEntity) bundle.getSerializable("pig_farm");
            mel_pig_type.getTextView().setText(pig_farm.getZ_type_nm());
        } else if (requestCode == 2) {
            veterinarianEntity = (VeterinarianEntity) bundle.getSerializable("pig_farm");
            mel_veterinarian.getTextView().setText(veterinarianEntity.getZ_name());
        } else if (requestCode == 3) {//个体号
            oneNoZLEntity = (OneNoZLEntity) bundle.getSerializable("pig_farm");
            List<OneDetailsEntity> data1 = oneAdapter.getData();
            // position was set when the row was tapped; the row is updated in place and redrawn.
            OneDetailsEntity entity = data1.get(position);
            entity.setId_key("");
            entity.setZ_one_no(oneNoZLEntity.getZ_one_no());
            entity.setZ_one_no_nm(oneNoZLEntity.getZ_one_no_nm());

            oneAdapter.notifyItemChanged(position);


        } else if (requestCode == 4) {//药品
            // Copies name, id, units, spec and standard package into the row's z_ and s_ fields.
            DrugInfoEntity drugInfoEntity = (DrugInfoEntity) bundle.getSerializable("pig_farm");
            List<DrugDetailsEntity> data1 = drugAdapter.getData();
            DrugDetailsEntity entity = data1.get(adapterPosition);
            // id_key is cleared on the row whenever a new drug replaces it.
            entity.setId_key("");
            entity.setZ_drug_nm(drugInfoEntity.getZ_goods_nm());
            entity.setZ_drug_id(drugInfoEntity.getId_key());
            entity.setZ_units(drugInfoEntity.getZ_goods_unit());
            entity.setS_units(drugInfoEntity.getZ_goods_unit());
            entity.setZ_spec(drugInfoEntity.getZ_spec());
            entity.setS_spec(drugInfoEntity.getZ_spec());
            // Setting s_xc changes the factor applied to dosages typed after this point; rebinding
            // only sets the stored text before the new watcher is attached, so an existing dosage
            // is not recalculated.
            entity.setS_xc(drugInfoEntity.getCk_js());
            entity.setZ_goods_stand(drugInfoEntity.getZ_goods_stand());
            entity.setS_goods_stand(drugInfoEntity.getZ_goods_stand());
            ck_js = Integer.parseInt(drugInfoEntity.getCk_js());
            drugAdapter.notifyItemChanged(adapterPosition);


        } else if (requestCode == 5) {//单位
            // Only the displayed unit z_units changes; s_units keeps the drug's own unit.
            UnitEntity unitEntity = (UnitEntity) bundle.getSerializable("pig_farm");
            List<DrugDetailsEntity> data1 = drugAdapter.getData();
            DrugDetailsEntity entity = data1.get(unitsPosition);
            entity.setZ_units(unitEntity.getUnit_name());
            drugAdapter.notifyItemChanged(unitsPosition);


        } else if (requestCode == 6) {//组名
            // A chosen group shows its number and rebuilds the row-bar spinner from DICT_DORM,
            // passing the group's dorm name where other calls pass the hint text.
            groupEntity = (GroupEntity) bundle.getSerializable("pig_farm");
            mel_group_num.getTextView().setText(groupEntity.getZ_group_no());
            //带出舍栏
            setSpinnerView(mel_row_bar.getSpinner(), getBaseTypeList(Constants.DICT_DORM, groupEntity.getZ_dorm_nm()), updateItem == null ? "" : updateItem.getZ_dorm(),openType);


        } else if (requestCode == 7) {//批次
            // A chosen batch does the same and also keeps its dorm id in pcno as the fallback for
            // initParam.
            batchEntity = (BatchEntity) bundle.getSerializable("pig_farm");
            mel_batch_num.getTextView().setText(batchEntity.getZ_pc_no());
            //带出舍栏
            pcno = batchEntity.getZ_dorm();
            setSpinnerView(mel_row_bar.getSpinner(), getBaseTypeList(Constants.DICT_DORM, batchEntity.getZ_dorm_nm()), updateItem == null ? "" : updateItem.getZ_dorm(),openType);


        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Each picker below uses the request code that onActivityResult expects for its result
            // type.
            case R.id.mel_pig_type:
                Intent intent = new Intent(ZlNewRecordActivity.this, PigFarmSearchActivity.class);
                intent.putExtra("KEY_TYPE", "FARMER_PIG_TYPE");
                intent.putExtra("title", title);
                startActivityForResult(intent, 1);
                break;
            case R.id.mel_group_num:
                instance.jumpSearchActivity(ZlNewRecordActivity.this,"FARMER_GROUP",6);
                break;
            case R.id.mel_batch_num:
                instance.jumpSearchActivity(ZlNewRecordActivity.this,"FARMER_BATCH",7);

                break;
            case R.id.mel_veterinarian:
                instance.jumpSearchActivity(ZlNewRecordActivity.this,"FARMER_VETERINARIAN",2);

                break;
            case R.id.breed_save:
                // isFilled returns true when every required field is filled, so a false result
                // means a toast has already been shown.
                if (!isFilled()) {
                    return;
                }
                // For pigType 0 every individual row needs a picked pig, and one empty name stops
                // the save.
                if(pigType==0){  //种猪
                    List<OneDetailsEntity> data = oneAdapter.getData();
                    Log.e(TAG, "isEmpty: " + data.size());
                    if (data.size() > 0) {
                        for (OneDetailsEntity entity : data) {
                            if (TextUtils.isEmpty(entity.getZ_one_no_nm())) {
                                showToast("个体号必须要填写");
                                return;
                            }
                        }
                    }
                }

                // Each drug row needs a picked drug and a non-zero quantity, and the first failing
                // row stops the save with a toast.
                List<DrugDetailsEntity> data1 = drugAdapter.getData();
                if(data1.size()>0){
                    for (DrugDetailsEntity itemEntity : data1) {
                        // Only null is tested here, which is the state of a row added by
                        // addDrugItem before a drug is picked.
                        if (itemEntity.getZ_drug_nm() == null) {
                            showToast("您还没有选择药品");
                            return;
                        }
                        if (TextUtils.isEmpty(itemEntity.getZ_number())) {
                            showToast("您还没有填写药品数量");
                            return;
                        }
                        // Any zero value is rejected, including "0.0" or "00", which the dosage
                        // watcher can produce.
                        if (itemEntity.getZ_number().matches("0*\\.?0*")) {
                            showToast("填写药品数量不能为0");
                            return;
                        }
                    }
                }

                // The count is required only while its field is visible: mel_num for pigType 0,
                // mel_num1 otherwise.
                if (pigType == 0) {
                    if (TextUtils.isEmpty(mel_num.getTextView().getText().toString())) {
                        if( mel_num.getVisibility()==View.VISIBLE){
                            showToast(mel_num.getEditText().getHint().toString());
                            return;
                        }

                    }
                } else {//mel_num1
                    if (TextUtils.isEmpty(mel_num1.getEditText().getText().toString())) {
                        if( mel_num1.getVisibility()==View.VISIBLE){
                            showToast(mel_num1.getEditText().getHint().toString());
                            return;
                        }

                    }
                }


                // New records are sent to save endpoints; each request carries the master and
                // detail lists as JSON strings, and the reply comes back with flag 22.
                if (openType == 1) {
                    params.clear();
                    UserInfo userInfo = func.getUserInfo();

                    if (pigType == 0) {  //新增种猪
                        params.put("z_org_id", userInfo != null ? userInfo.getZ_org_id() : "");
                        params.put("master", initParam());
                        params.put("z_dj_jc", userInfo != null ? userInfo.getZ_dj_jc() : "");
                        params.put("details1", initOneParam());
                        params.put("details2", initdrugParam());
                        // Breeding records send individuals as details1 and drugs as details2;
                        // other types send only the drugs, as details.
                        presenter.getObject("AppTreatBoarControl/saveTreatBoar", myBaseEntity, params, 22);
                    } else {
                        params.put("z_org_id", userInfo != null ? userInfo.getZ_org_id() : "");
                        params.put("master", initParam());
                        params.put("details", initdrugParam());
                        presenter.getObject("saveTreatBatch", myBaseEntity, params, 22);
                    }

                } else {
                    params.clear();

                    // Updates send no z_org_id or z_dj_jc, since initParam reuses the loaded
                    // record for the master.
                    if (pigType == 0) {  //更新种猪
                        params.put("master", initParam());
                        params.put("details1", initOneParam());
                        params.put("details2", initdrugParam());
                        presenter.getObject("AppTreatBoarControl/updateTreatBoar", myBaseEntity, params, 22);

                    } else {

                        params.put("master", initParam());
                        params.put("details", initdrugParam());
                        presenter.getObject("updateTreatBatch", myBaseEntity, params, 22);
                    }

                }


                break;
        }
    }

    /**
     * Serializes the drug rows with Gson, including the multiplied s_number and z_number values.
     */
    private String initdrugParam() {
        Gson gson1 = new Gson();
        List<DrugDetailsEntity> data = drugAdapter.getData();
        String details1 = gson1.toJson(data);  //保存
        Log.e(TAG, "initdrugParam6666: " + details1);
        return details1;
    }

    /**
     * Serializes the individual rows as picked or loaded, each with its id_key and number.
     */
    private String initOneParam() {
        Gson gson1 = new Gson();
        List<OneDetailsEntity> data2 = oneAdapter.getData();
        String details2 = gson1.toJson(data2);  //保存
        Log.e(TAG, "initOneParam777: " + details2);
        return details2;
    }

    /**
     * Stops at the first empty field, so only one toast is shown per save attempt.
     */
    private boolean isFilled() {
        return isFilled(mel_treatment_date, "") && isFilled(mel_onset_date, "")
                && isFilled(mel_onset_date, "") && isFilled(mel_row_bar, getString(R.string.hint_row_bar)) && isFilled(mel_pig_type, "") && isFilled(mel_clinical_symptoms, "")
                && isFilled(mel_veterinarian, "") && isFilled(mel_expected_recovery_date, "");
    }

    /**
     * Checks one field according to its text_type, showing its hint as the message when it is
     * empty.
     */
    private boolean isFilled(MineEdLlView ml_view, String title) {
        int text_type = ml_view.getText_type();

        // Type 3 is an editable field, and empty text fails.
        if (text_type == 3) {
            EditText editText = ml_view.getEditText();
            String s = editText.getText().toString();
            if (TextUtils.isEmpty(s)) {
                showToast(editText.getHint().toString());
                return false;
            }


        } else if (text_type == 4) {
            TextView textView = ml_view.getTextView();
            String s = textView.getText().toString();
            if (TextUtils.isEmpty(s)) {
                showToast(textView.getHint() == null ? "" : textView.getHint().toString());
                return false;
            }


        } else if (text_type == 5) {
            Spinner spinner = ml_view.getSpinner();
            Dict item = (Dict) spinner.getSelectedItem();
            String selectedText = item.getText();
            if (selectedText != null) {
                if (selectedText.equals(title)) {
                    showToast(title);
                    return false;
                }

            }

        }
        // Any other text_type passes without a check.
        return true;
    }


    /**
     * On create, this builds a new master from the form. pig_farm and veterinarianEntity must
     * already be set by the pickers, which the isFilled check on their fields indirectly ensures.
     * On update, it edits the server copy in info. If info never loaded, it returns "".
     */
    private String initParam() {
        String s = "";

        Gson gson = new Gson();
        UserInfo userInfo = func.getUserInfo();
        NewZZZLMaster zzzlMaster = new NewZZZLMaster();

        // New record: the master is built from the form fields, the picked entities and the
        // current user.
        if (openType == 1) {
            zzzlMaster.setZ_well_date(mel_expected_recovery_date.getTextView().getText().toString());
            zzzlMaster.setZ_attack_date(mel_onset_date.getTextView().getText().toString());
            zzzlMaster.setZ_doctor_date(mel_treatment_date.getTextView().getText().toString());
            zzzlMaster.setZ_symptom(mel_clinical_symptoms.getEditText().getText().toString());
            zzzlMaster.setZ_pig_type_nm(pig_farm.getZ_type_nm());
            zzzlMaster.setZ_pig_type(pig_farm.getId_key());
            zzzlMaster.setZ_zxr(userInfo == null ? "" : userInfo.getId_key());
            zzzlMaster.setZ_zxr_nm(userInfo == null ? "" : userInfo.getZ_name());
            Spinner spinner = mel_row_bar.getSpinner();
            Dict selectedItem = (Dict) spinner.getSelectedItem();
            // With the placeholder selected, the batch's dorm id is used; z_dorm_nm still takes
            // the placeholder's text.
            if (selectedItem.getId().equals("-1")) {
                zzzlMaster.setZ_dorm(pcno);
            } else {
                zzzlMaster.setZ_dorm((selectedItem.getId()));
            }
            zzzlMaster.setZ_dorm_nm(selectedItem.getText());
            zzzlMaster.setZ_sy_ry(veterinarianEntity.getId_key());
            zzzlMaster.setZ_sy_ry_nm(veterinarianEntity.getZ_name());
            zzzlMaster.setZ_org_id(userInfo == null ? "" : userInfo.getZ_org_id());
            // z_if_group encodes pigType as "1", "2" or "3", and the treated count comes from
            // mel_num for type 0 and from mel_num1 otherwise.
            if (pigType == 0) {
                zzzlMaster.setZ_if_group("1");
                zzzlMaster.setZ_doctor_ts(mel_num.getTextView().getText().toString());

            } else if (pigType == 1) {

                zzzlMaster.setZ_if_group("2");
                zzzlMaster.setZ_doctor_ts(mel_num1.getEditText().getText().toString());
            } else if (pigType == 2) {
                zzzlMaster.setZ_if_group("3");
                zzzlMaster.setZ_doctor_ts(mel_num1.getEditText().getText().toString());

            }

            zzzlMaster.setId_key("");
            zzzlMaster.setZ_source("1");
            // The literal string "sysdate" is sent as the entry date, not a formatted date.
            zzzlMaster.setZ_entering_date("sysdate");
            zzzlMaster.setM_org_id(userInfo == null ? "" : userInfo.getM_org_id());


            String s1 = mel_rems.getEditText().getText().toString();
            zzzlMaster.setZ_rems(s1);
            // Group and batch are optional and sent only if a picker set them.
            if (groupEntity != null) {
                zzzlMaster.setZ_group_id(groupEntity.getId_key());
                zzzlMaster.setZ_group_no(groupEntity.getZ_group_no());
            }

            if (batchEntity != null) {
                zzzlMaster.setZ_batch_no(batchEntity.getZ_pc_no());
                zzzlMaster.setZ_batch_id(batchEntity.getId_key());
            }
            s = gson.toJson(zzzlMaster);
        } else {
            // Edit: only fields the user could change are written over the loaded record, and pig
            // type and veterinarian change only if they were re-picked.
            if(info!=null){
                if (pig_farm != null) {
                    info.setZ_pig_type_nm(pig_farm.getZ_type_nm());
                    info.setZ_pig_type(pig_farm.getId_key());
                }
                if (veterinarianEntity != null) {
                    info.setZ_sy_ry(veterinarianEntity.getId_key());
                    info.setZ_sy_ry_nm(veterinarianEntity.getZ_name());
                }

                info.setZ_well_date(mel_expected_recovery_date.getTextView().getText().toString());
                info.setZ_attack_date(mel_onset_date.getTextView().getText().toString());
                info.setZ_doctor_date(mel_treatment_date.getTextView().getText().toString());
                info.setZ_symptom(mel_clinical_symptoms.getEditText().getText().toString());
                if (pigType == 0) {
                    info.setZ_doctor_ts(mel_num.getTextView().getText().toString());

                } else if (pigType == 1) {

                    info.setZ_doctor_ts(mel_num1.getEditText().getText().toString());
                } else if (pigType == 2) {

                    info.setZ_doctor_ts(mel_num1.getEditText().getText().toString());

                }

                // Nested details are emptied so the master JSON does not repeat the rows, which
                // travel as separate parameters.
                info.setDetails1(new ArrayList<>());
                info.setDetails2(new ArrayList<>());

                s = gson.toJson(info);
            }

        }



        return s;
    }



    @Override
    public void getDataFormServer(BaseEntity baseEntity, int flag) {
        super.getDataFormServer(baseEntity, flag);
        // Flag 25 is the dorm list reply; each entry is cached as id to name in
        // Constants.DICT_DORM before the spinner is rebuilt.
        if (25 == flag) {
            RowBarEntity rowBarEntity = (RowBarEntity) baseEntity;
            List<RowBarEntity.InfoBean> info = rowBarEntity.getInfo();
            if (info.size() > 0) {
                // A reply flagged "false" is ignored, so the cache stays empty and the next
                // opening requests it again.
                if (rowBarEntity.flag.equals("false")) {
                    return;
                }
                for (RowBarEntity.InfoBean infoBean : info) {
                    Constants.DICT_DORM.put(infoBean.getId_key(), infoBean.getZ_item_nm());

                }
                setSpinnerView(mel_row_bar.getSpinner(), getBaseTypeList(Constants.DICT_DORM, getString(R.string.hint_row_bar)), updateItem==null?"":updateItem.getZ_dorm(),openType);
            }

        }else if(27==flag){
            // Flag 27 is the stored record in edit mode, and it is applied only if flag is "true".
            ZZZLDetailsEntity zzzlDetailsEntity = (ZZZLDetailsEntity) baseEntity;
            if(zzzlDetailsEntity.flag.equals("true")){
                ZZZLDetailsEntity.InfoBean info = zzzlDetailsEntity.getInfo();
                this.info = info;
                List<ZZZLDetailsEntity.InfoBean.Details1Bean> details1 = info.getDetails1();
                // details1 becomes individual rows; oneList is cleared only when details1 has
                // entries.
                if(details1!=null&&details1.size()>0){
                    oneList.clear();
                    for (ZZZLDetailsEntity.InfoBean.Details1Bean bean : details1) {
                        setDrugDetail(bean);
                    }

                }
                // drugList is rebuilt from both details2 and details, since either list may hold
                // the drugs.
                drugList.clear();
                List<ZZZLDetailsEntity.InfoBean.Details2Bean> details2 = info.getDetails2();
                if(details2!=null&&details2.size()>0){
                    for (ZZZLDetailsEntity.InfoBean.Details2Bean bean : details2) {
                        setOneDetail(bean);
                    }
                }
                List<ZZZLDetailsEntity.InfoBean.DetailsBean> details = info.getDetails();
                if(details!=null&&details.size()>0){
                    for (ZZZLDetailsEntity.InfoBean.DetailsBean bean : details) {
                        setOneDetail(bean);
                    }
                }
                // Both adapters are notified once, after all rows are in place.
                oneAdapter.notifyDataSetChanged();
                drugAdapter.notifyDataSetChanged();
                // setMaster runs after the lists are filled because for pigType 0 it shows the
                // individual row count.
                setMaster(info);
            }

        }

    }

    /**
     * Copies the loaded master fields into the form; batch and group numbers are set even where
     * their fields are hidden.
     */
    private void setMaster(ZZZLDetailsEntity.InfoBean info) {

        mel_treatment_date.getTextView().setText(info.getZ_doctor_date());
        mel_expected_recovery_date.getTextView().setText(info.getZ_well_date());
        mel_onset_date.getTextView().setText(info.getZ_attack_date());
        mel_pig_type.getTextView().setText(info.getZ_pig_type_nm());
        mel_clinical_symptoms.getEditText().setText(info.getZ_symptom());
        mel_veterinarian.getTextView().setText(info.getZ_sy_ry_nm());
        mel_executive.getTextView().setText(info.getZ_zxr_nm());





        mel_batch_num.getTextView().setText(info.getZ_batch_no());
        mel_group_num.getTextView().setText(info.getZ_group_no());


        // For pigType 0 the count comes from the loaded rows, otherwise from z_doctor_ts; a null
        // value shows as "null" because of the string concatenation.
        if (pigType == 0) {
            mel_num.getTextView().setText(oneAdapter.getData().size()+"");

        } else {
            mel_num1.getEditText().setText(info.getZ_doctor_ts()+"");

        }

    }

    /**
     * Turns a Details2Bean into a DrugDetailsEntity and appends it to drugList, keeping the stored
     * number and s_xc so the factor for later edits matches.
     */
    private void setOneDetail(ZZZLDetailsEntity.InfoBean.Details2Bean bean) {
        DrugDetailsEntity detailsEntity = new DrugDetailsEntity();
        detailsEntity.setZ_drug_nm(bean.getZ_drug_nm());
        detailsEntity.setId_key(bean.getId_key());
        detailsEntity.setZ_goods_stand(bean.getZ_goods_stand());
        detailsEntity.setS_goods_stand(bean.getS_goods_stand());
        detailsEntity.setZ_units(bean.getZ_units());
        detailsEntity.setZ_number(bean.getZ_number());
        detailsEntity.setZ_drug_id(bean.getZ_drug_id());
        detailsEntity.setZ_vender(bean.getZ_vender());
        detailsEntity.setS_spec(bean.getS_spec());
        detailsEntity.setS_goods_stand(bean.getS_goods_stand());
        detailsEntity.setS_number(bean.getS_number());
        detailsEntity.setS_units(bean.getS_units());
        detailsEntity.setS_xc(bean.getS_xc());
        detailsEntity.setVou_id(bean.getVou_id());

        drugList.add(detailsEntity);



    }

    /**
     * Same mapping for DetailsBean; unlike the Details2Bean overload it also copies z_spec, and
     * s_goods_stand ends up holding z_goods_stand.
     */
    private void setOneDetail(ZZZLDetailsEntity.InfoBean.DetailsBean bean) {
        DrugDetailsEntity detailsEntity = new DrugDetailsEntity();
        detailsEntity.setZ_drug_nm(bean.getZ_drug_nm());
        detailsEntity.setId_key(bean.getId_key());
        detailsEntity.setZ_goods_stand(bean.getZ_goods_stand());
        detailsEntity.setS_goods_stand(bean.getS_goods_stand());
        detailsEntity.setZ_units(bean.getZ_units());
        detailsEntity.setZ_number(bean.getZ_number());
        detailsEntity.setZ_drug_id(bean.getZ_drug_id());
        detailsEntity.setZ_vender(bean.getZ_vender());
        detailsEntity.setS_spec(bean.getS_spec());
        detailsEntity.setS_goods_stand(bean.getZ_goods_stand());
        detailsEntity.setS_number(bean.getS_number());
        detailsEntity.setS_units(bean.getS_units());
        detailsEntity.setS_xc(bean.getS_xc());
        detailsEntity.setVou_id(bean.getVou_id());
        detailsEntity.setZ_spec(bean.getZ_spec());

        drugList.add(detailsEntity);



    }

    /**
     * Turns a Details1Bean into an individual row with its id_key and vou_id and appends it to
     * oneList.
     */
    private void setDrugDetail(ZZZLDetailsEntity.InfoBean.Details1Bean bean) {
        OneDetailsEntity oneDetailsEntity = new OneDetailsEntity();
        oneDetailsEntity.setId_key(bean.getId_key());
        oneDetailsEntity.setZ_one_no_nm(bean.getZ_one_no_nm());
        oneDetailsEntity.setZ_one_no(bean.getZ_one_no());
        oneDetailsEntity.setVou_id(bean.getVou_id());

        oneList.add(oneDetailsEntity);
    }
}
