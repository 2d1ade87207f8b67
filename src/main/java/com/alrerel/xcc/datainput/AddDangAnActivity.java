/*
 * Adds a new boar or sow record, or edits an existing one, depending on which intent extra
 * arrives. getData reads the extras into mEditId, mSex and the selected ids, setData shapes the
 * form from them, and addEvent wires each row to a bottom wheel, a calendar or a presenter
 * request. Strain and breed lists come back asynchronously through transferData and are cached,
 * while the dorm list is read from a shared dictionary. Saving builds a parameter map from the row
 * texts plus the stored ids and hands it to the presenter, whose callbacks save, saveAndAdd and
 * edit either close the form or reset it.
 */
package com.alrerel.xcc.datainput;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrerel.activity.BaseActivity;
import com.alrerel.bean.ArchivesDetailsEntity;
import com.alrerel.bean.DangAnSearchEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.calendar.ShowCalendar;
import com.alrerel.method.DateUtils;
import com.alrerel.method.func;
import com.alrerel.xcc.datainput.mvp.compant.DaggerDangAnAddCompant;
import com.alrerel.xcc.datainput.mvp.compant.DangAnAddModule;
import com.alrerel.xcc.datainput.mvp.p.DangAnPresenterImp;
import com.alrerel.xcc.datainput.mvp.v.V;
import com.alrerel.xcc.pigfarminfo.bean.GetPigStrain;
import com.alrerel.xcc.pigfarminfo.mvp.p.MvpPresenter;
import com.alrerel.xcc.utils.Constants;
import com.alrerel.xcc.utils.HttpHelper;
import com.alrerel.xcc.utils.RetrofitHelper;
import com.alrerel.xcc.utils.Tools;
import com.alrerel.xcc.view.CommonTitleBar;
import com.alrerel.xcc.view.ItemLayout;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 描述：档案新增与修改
 * 新增：danganActivity 传 "Sex"（1 公猪，2 母猪）；修改：母猪档案传 "info"（ArchivesDetailsEntity.Info.Archives），
 * 公猪档案传 "infoBoar"（DangAnSearchEntity.DangAnSearchEntity1）。
 * 品系、品种列表由 DangAnPresenterImp 的 PX / PZ 取得，保存 SAVE / SAVEANDADD，修改 EDIT。
 */
public class AddDangAnActivity extends BaseActivity implements V.DangAnAddView {

    /**
     * Filled by the Dagger component built in initViews; every presenter request in the click
     * handlers depends on that injection having run first.
     */
    @Inject
    MvpPresenter mAddDangAnPresenter;

    private CommonTitleBar mTitleBar;
    private ItemLayout itemSex, itemOneNo, itemOverbit, itemPigType, itemStatus, itemStrain, itemBreed, itemDorm,
            itemBirthday, itemArriveDate, itemBirthNum;
    private TextView tvSave, tvSaveAndAdd;

    /**
     * 1：公猪；2：母猪
     */
    private int mSex = 2;
    /**
     * 修改时的档案 id，新增时为空
     */
    private String mEditId = "";
    /**
     * These ids travel alongside the displayed names. Each is set when the matching row is picked,
     * and an empty id is left out of the save map by put.
     */
    private String mPigTypeId = "";
    private String mStrainId = "";
    private String mBreedId = "";
    private String mDormId = "";
    /**
     * A null value means the list has not been fetched yet, so the next click on the strain row
     * sends a request instead of showing a list.
     */
    private List<GetPigStrain.InfoBean> mStrainInfo;
    /**
     * Breed counterpart of mStrainInfo, with the same null-means-not-fetched rule.
     */
    private List<GetPigStrain.InfoBean> mBreedInfo;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_add_dangan);
        // Injection runs right after setContentView and before any listener is attached, so
        // mAddDangAnPresenter is set by the first click.
        DaggerDangAnAddCompant.builder().dangAnAddModule(new DangAnAddModule(this, this)).build().inject(this);
        mTitleBar = (CommonTitleBar) findViewById(R.id.bar);
        mTitleBar.showBtnBack(true);
        itemSex = (ItemLayout) findViewById(R.id.item_sex);
        itemOneNo = (ItemLayout) findViewById(R.id.item_one_no);
        itemOverbit = (ItemLayout) findViewById(R.id.item_overbit);
        itemPigType = (ItemLayout) findViewById(R.id.item_pig_type);
        itemStatus = (ItemLayout) findViewById(R.id.item_status);
        itemStrain = (ItemLayout) findViewById(R.id.item_strain);
        itemBreed = (ItemLayout) findViewById(R.id.item_breed);
        itemDorm = (ItemLayout) findViewById(R.id.item_dorm);
        itemBirthday = (ItemLayout) findViewById(R.id.item_birthday);
        itemArriveDate = (ItemLayout) findViewById(R.id.item_arrive_date);
        itemBirthNum = (ItemLayout) findViewById(R.id.item_birth_num);
        tvSave = (TextView) findViewById(R.id.tv_save);
        tvSaveAndAdd = (TextView) findViewById(R.id.tv_save_and_add);

        itemSex.setLeftText("性别");
        itemOneNo.setLeftText("个体号");
        itemOneNo.setEditVisible(true);
        itemOneNo.setEditHintText("请输入个体号");
        itemOverbit.setLeftText("转耳号");
        itemOverbit.setEditVisible(true);
        itemOverbit.setEditHintText("请输入转耳号");
        itemPigType.setLeftText("猪只类型");
        itemStatus.setLeftText("当前状态");
        itemStrain.setLeftText("品系");
        itemBreed.setLeftText("品种");
        itemDorm.setLeftText("当前栏舍");
        itemBirthday.setLeftText("出生日期");
        itemArriveDate.setLeftText("进场日期");
        itemBirthNum.setLeftText("胎次");
        itemBirthNum.setEditVisible(true);
        itemBirthNum.setEditHintText("请输入胎次");
        ((EditText) itemBirthNum.findViewById(R.id.edit_content)).setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public void getData() {
        // "info" is checked first and wins over "infoBoar"; when neither extra is present, the
        // form is for a new record.
        ArchivesDetailsEntity.Info.Archives sow = (ArchivesDetailsEntity.Info.Archives) getIntent().getSerializableExtra("info");
        DangAnSearchEntity.DangAnSearchEntity1 boar = (DangAnSearchEntity.DangAnSearchEntity1) getIntent().getSerializableExtra("infoBoar");
        if (sow != null) {
            // 修改母猪档案
            mSex = 2;
            // text() turns a null id into "", so a record without an id ends up in add mode in
            // setData.
            mEditId = text(sow.getId_key());
            itemOneNo.setEditText(text(sow.getZ_one_no()));
            itemOverbit.setEditText(text(sow.getZ_overbit()));
            mPigTypeId = text(sow.getZ_pig_type());
            itemPigType.setTvContent(text(sow.getZ_pig_type_nm()));
            itemStatus.setTvContent(text(sow.getZ_dq_status_nm()));
            mStrainId = text(sow.getZ_strain());
            itemStrain.setTvContent(text(sow.getZ_strain_nm()));
            mBreedId = text(sow.getZ_breed());
            itemBreed.setTvContent(text(sow.getZ_breed_nm()));
            mDormId = text(sow.getZ_dq_dorm());
            itemDorm.setTvContent(text(sow.getZ_dq_dorm_nm()));
            itemBirthday.setTvContent(text(sow.getZ_birthday()));
            itemArriveDate.setTvContent(text(sow.getZ_arrive_date()));
            itemBirthNum.setEditText(text(sow.getZ_dq_tc()));
        } else if (boar != null) {
            // 修改公猪档案：列表只带回个体号、转耳号、状态和栏舍名称，其余项不选择时保持原值
            mSex = 1;
            // Only the id, the two numbers, the status and the dorm name are filled. mPigTypeId,
            // mStrainId, mBreedId and mDormId stay "", so they are omitted from the save map
            // unless the user picks them.
            mEditId = text(boar.getId_key());
            itemOneNo.setEditText(text(boar.getZ_one_no()));
            itemOverbit.setEditText(text(boar.getZ_overbit()));
            itemStatus.setTvContent(text(boar.getZ_dq_status_nm()));
            itemDorm.setTvContent(text(boar.getZ_dq_dorm_nm()));
        } else {
            // Any Sex value other than 1, including a missing extra, gives a sow (2).
            mSex = getIntent().getIntExtra("Sex", 2) == 1 ? 1 : 2;
        }
    }

    @Override
    public void setData() {
        // Relies on getData having already set mEditId and mSex; edit mode is simply a non-empty
        // id.
        boolean isEdit = !TextUtils.isEmpty(mEditId);
        mTitleBar.setTitleText(isEdit ? (mSex == 1 ? "修改公猪档案" : "修改母猪档案") : "新增档案");
        // SEX[1] is shown for boars and SEX[0] for sows, and the sex picker maps back the same
        // way.
        itemSex.setTvContent(mSex == 1 ? Constants.AddDangan.SEX[1] : Constants.AddDangan.SEX[0]);
        if (isEdit) {
            // 修改时性别不能改，也没有保存并新增
            itemSex.setImgRightVisible(View.INVISIBLE);
            tvSaveAndAdd.setVisibility(View.GONE);
            tvSave.setText("修改");
        } else {
            // New records get the first type for the current sex and today as the arrival date;
            // edits keep what getData loaded.
            resetForSex();
            itemArriveDate.setTvContent(DateUtils.getTodayOfMonth());
        }
        // Parity only applies to sows, so the row is hidden for boars in both modes.
        itemBirthNum.setVisibility(mSex == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * 新增时按性别给出默认的猪只类型和状态
     */
    private void resetForSex() {
        // For a sow, the first entry of SOWPIGTYPT becomes the type, its code becomes mPigTypeId,
        // and its default status fills the status row. This runs on every sex change, so type and
        // status always come from the current sex's lists.
        String type = getPigTypes()[0];
        itemPigType.setTvContent(type);
        mPigTypeId = Constants.getPigStatusCode(type);
        itemStatus.setTvContent(Constants.getPigStatusDefault(type));
        // Parity resets to "0" each time, including on a switch to boar, where the row is then
        // hidden.
        itemBirthNum.setEditText("0");
        itemBirthNum.setVisibility(mSex == 2 ? View.VISIBLE : View.GONE);
    }

    private String[] getPigTypes() {
        return mSex == 1 ? Constants.AddDangan.BOARPIGTYPT : Constants.AddDangan.SOWPIGTYPT;
    }

    private String[] getStatusList() {
        return mSex == 1 ? Constants.AddDangan.BOARSTATUS : Constants.AddDangan.SOWSTATUS;
    }

    @Override
    public void addEvent() {
        mTitleBar.setOnClickListener(new CommonTitleBar.TitleBarCallback() {
            @Override
            public void onButtonClick(int event) {
                if (event == CommonTitleBar.EVENT_BACK_PRESSED) {
                    finish();
                }
            }
        });
        itemSex.setItemClick(new HttpHelper.ItemClickAddDangan() {
            @Override
            public void click() {
                // In edit mode the arrow is only made invisible, so clicks still arrive here; this
                // guard keeps the sex fixed.
                if (!TextUtils.isEmpty(mEditId)) {
                    return;
                }
                showList(itemSex, Arrays.asList(Constants.AddDangan.SEX), new HttpHelper.DialogClickListener() {
                    @Override
                    public void dialogClickConfrim(String value) {
                        itemSex.setTvContent(value);
                        // Any picked value other than SEX[1] counts as a sow.
                        mSex = Constants.AddDangan.SEX[1].equals(value) ? 1 : 2;
                        resetForSex();
                    }
                });
            }
        });
        itemPigType.setItemClick(new HttpHelper.ItemClickAddDangan() {
            @Override
            public void click() {
                showList(itemPigType, Arrays.asList(getPigTypes()), new HttpHelper.DialogClickListener() {
                    @Override
                    public void dialogClickConfrim(String value) {
                        itemPigType.setTvContent(value);
                        // Changing the type also overwrites the status with that type's default,
                        // discarding any status chosen earlier.
                        mPigTypeId = Constants.getPigStatusCode(value);
                        itemStatus.setTvContent(Constants.getPigStatusDefault(value));
                    }
                });
            }
        });
        itemStatus.setItemClick(new HttpHelper.ItemClickAddDangan() {
            @Override
            public void click() {
                showList(itemStatus, Arrays.asList(getStatusList()), new HttpHelper.DialogClickListener() {
                    @Override
                    public void dialogClickConfrim(String value) {
                        itemStatus.setTvContent(value);
                    }
                });
            }
        });
        itemStrain.setItemClick(new HttpHelper.ItemClickAddDangan() {
            @Override
            public void click() {
                // 品系列表只取一次，之后直接弹出
                if (mStrainInfo == null) {
                    // The first click only sends the request; the wheel appears when the presenter
                    // calls transferData with the result.
                    mAddDangAnPresenter.onStart(RetrofitHelper.putSessionParm(new HashMap<String, String>()), DangAnPresenterImp.PX);
                } else {
                    // On the cached path, null tells transferData to reuse mStrainInfo.
                    transferData(null, DangAnPresenterImp.PX);
                }
            }
        });
        itemBreed.setItemClick(new HttpHelper.ItemClickAddDangan() {
            @Override
            public void click() {
                if (mBreedInfo == null) {
                    mAddDangAnPresenter.onStart(RetrofitHelper.putSessionParm(new HashMap<String, String>()), DangAnPresenterImp.PZ);
                } else {
                    transferData(null, DangAnPresenterImp.PZ);
                }
            }
        });
        itemDorm.setItemClick(new HttpHelper.ItemClickAddDangan() {
            @Override
            public void click() {
                // This is a shared id-to-name dictionary. When it is empty, the user is asked to
                // retry instead of seeing an empty wheel.
                final Map<String, String> dorms = com.alrerel.method.Constants.DICT_DORM;
                if (dorms.size() == 0) {
                    RetrofitHelper.toast("暂无栏舍，请稍后再试", AddDangAnActivity.this);
                    return;
                }
                // ids and names are built in the same key order, so index i of one list matches
                // index i of the other.
                final List<String> ids = new ArrayList<>(dorms.keySet());
                List<String> names = new ArrayList<>();
                for (String id : ids) {
                    names.add(dorms.get(id));
                }
                showList(itemDorm, names, new HttpHelper.DialogClickListener() {
                    @Override
                    public void dialogClickConfrim(String value) {
                        // The picked name is mapped back to its id by scanning; if two dorms share
                        // a name, the first id in key order wins.
                        for (String id : ids) {
                            if (value.equals(dorms.get(id))) {
                                mDormId = id;
                                break;
                            }
                        }
                        itemDorm.setTvContent(value);
                    }
                });
            }
        });
        itemBirthday.setItemClick(new HttpHelper.ItemClickAddDangan() {
            @Override
            public void click() {
                pickDate(itemBirthday);
            }
        });
        itemArriveDate.setItemClick(new HttpHelper.ItemClickAddDangan() {
            @Override
            public void click() {
                pickDate(itemArriveDate);
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput()) {
                    mAddDangAnPresenter.onStart(getSaveParams(), TextUtils.isEmpty(mEditId) ? DangAnPresenterImp.SAVE : DangAnPresenterImp.EDIT);
                }
            }
        });
        tvSaveAndAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput()) {
                    mAddDangAnPresenter.onStart(getSaveParams(), DangAnPresenterImp.SAVEANDADD);
                }
            }
        });
    }

    /**
     * 底部滚轮选择，停在当前已选的一项
     */
    private void showList(ItemLayout item, List<String> list, HttpHelper.DialogClickListener listener) {
        // indexOf compares against the row's current text; an unset or unknown value opens the
        // wheel at index 0.
        int index = list.indexOf(item.getTextStr());
        Tools.shwnDialogBottom(this, list, index < 0 ? 0 : index, listener);
    }

    private void pickDate(final ItemLayout item) {
        // calDate is a shared static slot, seeded with the row's date, or with today when the row
        // is empty, before the calendar opens.
        com.alrerel.method.Constants.calDate = TextUtils.isEmpty(item.getTextStr()) ? DateUtils.getTodayOfMonth() : item.getTextStr();
        ShowCalendar calendar = new ShowCalendar(this, item);
        calendar.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // When the popup closes, the row shows whatever value calDate holds.
                item.setTvContent(com.alrerel.method.Constants.calDate);
            }
        });
    }

    /**
     * 必填：个体号；新增时还要选猪只类型、品种和栏舍（修改时未选的项保持原值）
     */
    private boolean checkInput() {
        // The checks run in order and only the first failure is reported: an empty number and an
        // empty breed together show only the individual-number message. Edit mode requires just
        // the number.
        boolean isAdd = TextUtils.isEmpty(mEditId);
        String msg = null;
        if (TextUtils.isEmpty(itemOneNo.getEditTextStr())) {
            msg = "请输入个体号";
        } else if (isAdd && TextUtils.isEmpty(itemPigType.getTextStr())) {
            msg = "请选择猪只类型";
        } else if (isAdd && TextUtils.isEmpty(itemBreed.getTextStr())) {
            msg = "请选择品种";
        } else if (isAdd && TextUtils.isEmpty(mDormId)) {
            msg = "请选择栏舍";
        }
        if (msg != null) {
            RetrofitHelper.toast(msg, this);
            return false;
        }
        return true;
    }

    private Map<String, String> getSaveParams() {
        Map<String, String> map = new HashMap<>();
        UserInfo user = func.getUserInfo();
        // Edit mode sends the record id under both id_key and z_zzda_id. Org ids are added only
        // for new records, and only when user info is available.
        if (!TextUtils.isEmpty(mEditId)) {
            map.put("id_key", mEditId);
            map.put("z_zzda_id", mEditId);
        } else if (user != null) {
            put(map, "z_org_id", user.getZ_org_id());
            put(map, "m_org_id", user.getM_org_id());
        }
        // Sex is always sent, even in edit mode where it cannot change.
        map.put("z_sex", String.valueOf(mSex));
        put(map, "z_one_no", itemOneNo.getEditTextStr());
        put(map, "z_overbit", itemOverbit.getEditTextStr());
        put(map, "z_pig_type", mPigTypeId);
        put(map, "z_pig_type_nm", itemPigType.getTextStr());
        // The status code is looked up from the displayed status name rather than stored, so it
        // always follows what the status row shows.
        put(map, "z_dq_status", Constants.getPigStatusCode(itemStatus.getTextStr()));
        put(map, "z_dq_status_nm", itemStatus.getTextStr());
        put(map, "z_strain", mStrainId);
        put(map, "z_strain_nm", itemStrain.getTextStr());
        put(map, "z_breed", mBreedId);
        put(map, "z_breed_nm", itemBreed.getTextStr());
        put(map, "z_dq_dorm", mDormId);
        put(map, "z_dq_dorm_nm", itemDorm.getTextStr());
        put(map, "z_birthday", itemBirthday.getTextStr());
        put(map, "z_arrive_date", itemArriveDate.getTextStr());
        // Parity is sent only for sows; func.getInt converts the text, so "3" is sent as "3".
        if (mSex == 2) {
            put(map, "z_birth_num", String.valueOf(func.getInt(itemBirthNum.getEditTextStr())));
        }
        // Session parameters are added last, on top of the form fields.
        return RetrofitHelper.putSessionParm(map);
    }

    /**
     * 空值不提交（修改时保持原值）
     */
    private void put(Map<String, String> map, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }

    /**
     * Maps null to "" so the TextUtils.isEmpty checks and the row setters treat missing fields the
     * same way.
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }

    /**
     * The presenter calls this with a fresh result, and the click handlers call it with null to
     * show the cached list. A response with null info is ignored and leaves the cache null, so the
     * next click requests again; an empty cached list shows nothing and is never fetched again.
     */
    @Override
    public void transferData(GetPigStrain getPigStrain, final String tag) {
        // getPigStrain 为空时用已取得的列表
        if (getPigStrain != null) {
            if (getPigStrain.getInfo() == null) {
                return;
            }
            if (DangAnPresenterImp.PX.equals(tag)) {
                mStrainInfo = getPigStrain.getInfo();
            } else {
                mBreedInfo = getPigStrain.getInfo();
            }
        }
        // Any tag other than PX is treated as breed.
        final List<GetPigStrain.InfoBean> info = DangAnPresenterImp.PX.equals(tag) ? mStrainInfo : mBreedInfo;
        final ItemLayout item = DangAnPresenterImp.PX.equals(tag) ? itemStrain : itemBreed;
        if (info == null || info.size() == 0) {
            return;
        }
        List<String> names = new ArrayList<>();
        for (GetPigStrain.InfoBean bean : info) {
            names.add(bean.getValue());
        }
        showList(item, names, new HttpHelper.DialogClickListener() {
            @Override
            public void dialogClickConfrim(String value) {
                item.setTvContent(value);
                for (GetPigStrain.InfoBean bean : info) {
                    if (value.equals(bean.getValue())) {
                        if (DangAnPresenterImp.PX.equals(tag)) {
                            // The match is by display value, so the first bean with that name
                            // supplies the id, which is stored as text via String.valueOf.
                            mStrainId = String.valueOf(bean.getId_key());
                        } else {
                            mBreedId = String.valueOf(bean.getId_key());
                        }
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void save() {
        // RESULT_OK tells the calling screen that a record was saved.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 保存并新增：保留类型、状态、品系、品种和栏舍，清空个体号等逐头不同的项
     */
    @Override
    public void saveAndAdd() {
        // Parity and arrival date also stay as they were; the form stays open for the next animal.
        itemOneNo.setEditText("");
        itemOverbit.setEditText("");
        itemBirthday.setTvContent("");
    }

    @Override
    public void edit() {
        // Same result as save; only the request type sent earlier differs.
        setResult(RESULT_OK);
        finish();
    }
}
