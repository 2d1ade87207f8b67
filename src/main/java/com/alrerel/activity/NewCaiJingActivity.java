/*
 * Drives a portrait form for entering a new collection record or editing an existing one; the
 * openType intent extra picks the mode (1 adds, 2 edits). setLayout reads the intent, and
 * initViews wires the AddSubView inputs, the spinners and the per-portion volume watchers, then
 * fills the form from the passed GatherRecordItem when editing. A save click runs checkValidity,
 * copies the numeric inputs into the bulk, density, activity and mpBulk fields, and sends the
 * inherited presenter a map holding one JSON "master" string. Replies reach getDataFormServer or
 * the overridden addResultToActivity and updateResultToActivity, which rebuild a GatherRecordItem
 * and return it under "result_to_search". PushMessageService.IS_HAVE_SECOND decides whether the
 * submitted and returned dorm comes from the dormSpView spinner or from the MineDormView.
 */
package com.alrerel.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alrerel.bean.AddResultInfo;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.GatherRecordEntity;
import com.alrerel.bean.OneNoItem;
import com.alrerel.bean.UserInfo;
import com.alrerel.bean.one_no_item;
import com.alrerel.method.Dict;
import com.alrerel.method.func;
import com.alrerel.service.PushMessageService;
import com.alrerel.xcc.view.AddSubView;
import com.zhuok.alrerel.R;
import com.zhy.view.MineDormView;
import com.zhy.view.MineEdLlView;
import com.zhy.view.MineTitleView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 采精记录
 */
public class NewCaiJingActivity extends NewRecordActivity
{
    /**
     * Request code passed to startActivityForResult when opening one_noActivity. onActivityResult
     * does not compare against it, so any returned Intent with extras is read as an individual
     * selection.
     */
    private static final int ONE_NO_SEARCH = 1;// 通过个体号检索

    /**
     * Save button used by both modes. Unlike saveAddBtn, it also submits edits (request type 2),
     * and its add submit uses request type 1 rather than 16.
     */
    private TextView saveView; // 修改保存按钮

    private MineEdLlView dateTextView; // 采精-采精日期
    private MineEdLlView oneTextView; // 采精-个体号
    private MineEdLlView mpBulkTextView; // 采精-每瓶-定量
    private MineEdLlView dormSpView; // 采精-采精栏舍
    private MineEdLlView smellSpView; // 采精-气味
    private MineEdLlView colorSpView; // 采精-颜色
    private MineEdLlView remarksEdView; // 采精-备注

    private EditText cjlEt; // 采精-采精量
    private EditText xsyEt; // 采精-稀释液
    private EditText jzmdEt; // 采精-精子密度（亿/ml）
    private EditText jzhlEt; // 采精-精子活力
    private EditText bzfsEt; // 采精-制备份数

    /**
     * Holds the dorm choice when IS_HAVE_SECOND is set. It is looked up in secondDorm, so every
     * method that touches it assumes initViews has already run.
     */
    private MineDormView mine_dorm; // 公共采精栏舍
    /**
     * Today's date as yyyy-MM-dd, captured once in initViews; it is the default shown in
     * dateTextView and is passed to setDateView.
     */
    private String dateString; // 系统默认日期

    /**
     * Holds a single entry, and every builder reads index 0 for z_pig_type and z_pig_type_nm.
     * Adding entries does not change what is submitted unless those reads change too.
     */
    private ArrayList<Dict> arrayListPigType = new ArrayList<>();// 采精-猪类型
    /**
     * Shared by the smell and color spinners. Ids "1" and "0" sit at indexes 0 and 1, and BindData
     * relies on those ids parsing as ints.
     */
    private ArrayList<Dict> arrSmell = new ArrayList<>();

    /**
     * Reused for every add submit; only the "master" key is written, so each call replaces the
     * previous JSON.
     */
    private Map<String, String> addMap = new HashMap<String, String>(); // 新增采精记录提交Map封装
    /**
     * Edit counterpart of addMap, also carrying only the "master" key.
     */
    private Map<String, String> updateMap = new HashMap<>();
    // 提交参数封装:采精记录主表信息
    private Map<String, String> masterMap = new HashMap<String, String>();
    // 采精记录子表信息
    private Map<String, String> detailsMap = new HashMap<String, String>();

    /**
     * Set by onActivityResult or by request type 15. initAddJsonParm and addResultToActivity
     * dereference it, so an add submit expects a selection first; checkValidity requires a
     * non-empty individual number in add mode.
     */
    private one_no_item oneItem; // 个体号选择结果
    /**
     * Original record passed in under "modifyItem" when editing. updateResultToActivity mutates
     * this same object and returns it.
     */
    private GatherRecordEntity.GatherRecordItem updateItem;

    /**
     * The next four fields are refreshed on each save click before the request is sent, and the
     * result hooks copy them into the returned item.
     */
    private double bulk = 0;// 精液量

    private double density = 0;// 精子密度

    private double activity = 0;// 精子活力

    /**
     * Also written by the TextWatcher as the three inputs change. The click handler then re-reads
     * it from mpBulkTextView, so the submitted value is the displayed text.
     */
    private double mpBulk = 0;// 每份精液容量

    /**
     * Only the value 1 changes behavior: addResultToActivity then shows a toast and finishes
     * without setting a result.
     */
    private int mainScan;// 判断是不是从主界面跳进来的

    // =====================================
    @Override
    public void setLayout()
    {
        // Orientation is fixed before the base layout and the content view are set up.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.setLayout();
        setContentView(R.layout.activity_new_caijing);

        // Missing extra gives -1, which matches neither 1 nor 2. addEvent then disables the
        // individual picker, and neither save path submits.
        openType = getIntent().getIntExtra("openType", -1); // 1-新增，2-修改
        mainScan = getIntent().getIntExtra("main_scan", -1);// 判断是不是从主界面跳进来的
        // 修改时传入的原记录
        updateItem = (GatherRecordEntity.GatherRecordItem) getIntent()
                .getSerializableExtra("modifyItem");

        oneOrPCType = 3;// 第3种类型

        // In edit mode, seeds the inherited updateResultInfoItem with the original record's id_key
        // as a string.
        if (updateItem != null)
            updateResultInfoItem = new AddResultInfo().new AddResultInfoItem(
                    String.valueOf(updateItem.getId_key()));
    }

    @Override
    public void initViews()
    {
        super.initViews();
        // 采精量
        AddSubView cjlAsv = (AddSubView) findViewById(R.id.cjl_addsubview);
        // Each AddSubView exposes its inner EditText. The form reads and writes that EditText
        // directly, and the per-portion watchers attach to it.
        cjlEt = cjlAsv.getEditText();
        cjlAsv.setEditType(8, true, "ml");
        // 稀释液
        AddSubView xsyAsv = (AddSubView) findViewById(R.id.xsy_addsubview);
        xsyEt = xsyAsv.getEditText();
        xsyAsv.setEditType(8, true, "ml");
        // 精子密度
        AddSubView jzmdAsv = (AddSubView) findViewById(R.id.jzmd_addsubview);
        jzmdEt = jzmdAsv.getEditText();
        jzmdAsv.setEditType(8, true, "亿/ml");
        jzmdAsv.setMsgSize(12);
        // 精子活力
        AddSubView jzhlAsv = (AddSubView) findViewById(R.id.jzhl_addsubview);
        jzhlEt = jzhlAsv.getEditText();
        jzhlAsv.setEditType(8, true, "-1");
        // 制备份数
        AddSubView bzfsAsv = (AddSubView) findViewById(R.id.bzfs_addsubview);
        // This input gets no setEditType call, unlike the four above it.
        bzfsEt = bzfsAsv.getEditText();

        dateTextView = (MineEdLlView) findViewById(R.id.cj_new_record_date);
        oneTextView = (MineEdLlView) findViewById(R.id.cj_new_record_one);
        dormSpView = (MineEdLlView) findViewById(R.id.cj_new_record_dorm);
        smellSpView = (MineEdLlView) findViewById(R.id.cj_new_record_smell);
        colorSpView = (MineEdLlView) findViewById(R.id.cj_new_record_color);
        mpBulkTextView = (MineEdLlView) findViewById(R.id.cj_new_record_mp_bulk);
        remarksEdView = (MineEdLlView) findViewById(R.id.cj_new_record_remarks);

        saveView = (TextView) findViewById(R.id.breed_save);

        // Formatted with the device default locale, so the digits follow that locale.
        dateString = new SimpleDateFormat("yyyy-MM-dd").format(System
                .currentTimeMillis());
        dateTextView.getTextView().setText(dateString);

        // getDormList puts a "-1" placeholder first, so a new form starts on it and checkValidity
        // rejects it while IS_HAVE_SECOND is false.
        setSpinnerView(dormSpView.getSpinner(), getDormList());// 设置栏舍spinner选择器
        // 猪种
        arrayListPigType.add(new Dict("500583", "种公猪"));// 目前只是种公猪，所以是写死的

        // 气味、颜色
        arrSmell.add(new Dict("1", "正常"));
        arrSmell.add(new Dict("0", "异常"));

        setSpinnerView(smellSpView.getSpinner(), arrSmell);
        setSpinnerView(colorSpView.getSpinner(), arrSmell);

        // 每瓶精量
        mpBulkTextView.setUnableClick(true);// 不可接受点击事件
        calculateMpBulk();

        // Must run before BindData, because BindData and the later handlers use mine_dorm, which
        // is only assigned here.
        secondDorm();

        // BindData runs after the watchers are attached. Its setText calls on the three inputs
        // recompute mpBulkTextView, and it then writes the stored z_mp_bulk last, so the stored
        // value is what shows.
        if (openType == 2)
        {
            MineTitleView mineTitle = (MineTitleView) findViewById(R.id.mine_title);
            mineTitle.setTitleName("修改采精记录");
            BindData();// 绑定数据
        }
    }

    @Override
    public void getData()
    {
        super.getData();
    }

    @Override
    public void setData()
    {
        super.setData();
    }

    @Override
    public void addEvent()
    {
        super.addEvent();
        dateTextView.getTextView().setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens the date picker from the inherited helper, with today's date as the
                // default.
                setDateView(dateTextView, dateString);
            }
        });

        // Only a new record may choose an individual; in edit mode the individual field stays as
        // BindData filled it.
        if (openType == 1)
        {
            oneTextView.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent oneIntent = new Intent(NewCaiJingActivity.this,
                            one_noActivity.class);// 跳转通过个体号检索界面
                    Bundle oneBundle = new Bundle();

                    // viewType 6 is passed through to one_noActivity unchanged.
                    oneBundle.putInt("viewType", 6);

                    oneIntent.putExtras(oneBundle);
                    startActivityForResult(oneIntent, ONE_NO_SEARCH);

                }
            });
        }
        else
        {
            oneTextView.setUnableClick(true);
        }

        saveAddBtn.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View view)
            {

                // A failed check has already shown its dialog, so the click just stops.
                if (!checkValidity())
                    return;

                // Empty inputs become 0. checkValidity has already required cjl, jzmd and jzhl to
                // be non-empty, so only odd text reaches the parse.
                bulk = TextUtils.isEmpty(cjlEt.getText().toString()) ? 0
                        : parseDoubleOrZero(cjlEt.getText().toString());

                density = TextUtils.isEmpty(jzmdEt.getText().toString()) ? 0
                        : Double.parseDouble(jzmdEt.getText().toString());

                activity = TextUtils.isEmpty(jzhlEt.getText().toString()) ? 0
                        : Double.parseDouble(jzhlEt.getText().toString());

                mpBulk = TextUtils.isEmpty(mpBulkTextView.getTextView()
                        .getText().toString()) ? 0 : Double
                        .parseDouble(mpBulkTextView.getTextView().getText()
                                .toString());

                // This button submits only in add mode. Type 16 makes getDataFormServer clear the
                // form after a successful save, so the next record can be entered.
                if (openType == 1)
                {
                    presenter.getObject("saveGather", addEntity,
                            initAddJsonParm(), 16);
                }

            }

        });
        saveView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!checkValidity())
                    return;

                bulk = TextUtils.isEmpty(cjlEt.getText().toString()) ? 0
                        : parseDoubleOrZero(cjlEt.getText().toString());

                density = TextUtils.isEmpty(jzmdEt.getText().toString()) ? 0
                        : Double.parseDouble(jzmdEt.getText().toString());

                activity = TextUtils.isEmpty(jzhlEt.getText().toString()) ? 0
                        : Double.parseDouble(jzhlEt.getText().toString());

                mpBulk = TextUtils.isEmpty(mpBulkTextView.getTextView()
                        .getText().toString()) ? 0 : Double
                        .parseDouble(mpBulkTextView.getTextView().getText()
                                .toString());

                // Type 1 here does not match a case in getDataFormServer, so the add result is
                // left to the base class handling.
                if (openType == 1)
                {
                    presenter.getObject("saveGather", addEntity,
                            initAddJsonParm(), 1);
                }
                else if (openType == 2)
                {
                    // 编辑提交
                    presenter
                            .getObject("updateGather", myBaseEntity,
                                    initUpdateJsonParm(),
                                    2);
                }
            }
        });
    }

    /**
     * Runs the checks in order and stops at the first failure with its own dialog, so the user
     * sees one message per click. It returns true only when every check passes.
     */
    private boolean checkValidity()
    {
        UserInfo user = func.getUserInfo();
        // A missing user yields an empty id, which does not match the blocked id and so passes
        // this check.
        String z_approve_staff = (user == null ? "" : user.getId_key());

        // 该工号不允许保存记录
        if ("907904".equals(z_approve_staff))
        {
            showDialogWarning();
            return false;
        }

        if (TextUtils.isEmpty(dateTextView.getTextView().getText().toString()))
        {
            showDialogMust("日期");
            return false;
        }
        // The individual number is required only when adding; in edit mode it comes from the
        // record.
        if (TextUtils.isEmpty(oneTextView.getTextView().getText().toString())
                && (openType == 1))
        {
            showDialogMust("个体号");
            return false;
        }
        // Dorm validation follows the same switch as submission. With IS_HAVE_SECOND, an empty
        // dorm id on mine_dorm fails; otherwise the "-1" spinner placeholder fails.
        if (PushMessageService.IS_HAVE_SECOND)// 是公共采精栏
        {
            if (TextUtils.isEmpty(mine_dorm.getDormId()))
            {
                showDialogMust("采精舍栏");
                return false;
            }
        }
        else
        {
            if (((Dict) dormSpView.getSpinner().getSelectedItem()).getId()
                    .equals("-1"))
            {
                showDialogMust("采精舍栏");
                return false;
            }
        }
        if (TextUtils.isEmpty(cjlEt.getText().toString()))
        {
            showDialogMust("采精量");
            return false;
        }

        // Only a negative portion count is rejected. Zero passes, gives z_qualified "0", and makes
        // the per-portion volume 0.
        if (func.getInt(bzfsEt.getText().toString()) < 0)
        {
            showDialogDiy("备制份数不能小于0");
            return false;
        }

        if (TextUtils.isEmpty(jzmdEt.getText().toString()))
        {
            showDialogMust("精子密度");
            return false;
        }
        if (TextUtils.isEmpty(jzhlEt.getText().toString()))
        {
            showDialogMust("精子活力");
            return false;
        }

        return true;
    }

    /**
     * With IS_HAVE_SECOND set, swaps the dorm spinner for the MineDormView, loads its list for the
     * code "513419" and hides dormSpView. Otherwise mine_dorm stays as the layout defines it, and
     * the spinner is used.
     */
    private void secondDorm()
    {
        mine_dorm = (MineDormView) findViewById(R.id.mine_dorm);

        if (PushMessageService.IS_HAVE_SECOND)// 是公共采精栏
        {
            mine_dorm.setVisibility(View.VISIBLE);
            mine_dorm.setTvText("采精舍栏：");
            mine_dorm.getListDorm("513419");

            dormSpView.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定数据
     */
    private void BindData()
    {
        // Called only when openType is 2, but the intent may still lack "modifyItem", so a null
        // record leaves the form empty.
        if (updateItem == null)
            return;

        dateTextView.getTextView().setText(updateItem.getZ_gather_date());
        oneTextView.getTextView().setText(updateItem.getZ_one_no());

        bindDorm(dormSpView, updateItem.getZ_dorm());

        // Finds the spinner index whose Dict id equals the stored int. With ids "1" at 0 and "0"
        // at 1, a stored z_smell of 0 selects index 1. A value matching neither id leaves the
        // selection unchanged.
        for (int index = 0; index < arrSmell.size(); index++)
        {
            Dict dict = arrSmell.get(index);
            if (Integer.parseInt(dict.getId()) == updateItem.getZ_smell())
            {
                smellSpView.getSpinner().setSelection(index, true);
                break;
            }
        }

        for (int index = 0; index < arrSmell.size(); index++)
        {
            Dict dict = arrSmell.get(index);
            if (Integer.parseInt(dict.getId()) == updateItem.getZ_color())
            {
                colorSpView.getSpinner().setSelection(index, true);
                break;
            }
        }

        // Numbers are shown with Java's double-to-string form, so a stored bulk of 80 appears as
        // "80.0"; the leading-zero watcher keeps it because the text does not start with "0".
        cjlEt.setText(updateItem.getZ_bulk() + "");
        xsyEt.setText(updateItem.getZ_diluent());

        jzmdEt.setText(updateItem.getZ_density() + "");
        jzhlEt.setText(updateItem.getZ_activity() + "");
        bzfsEt.setText(updateItem.getZ_fzps());

        mpBulkTextView.getTextView().setText(updateItem.getZ_mp_bulk() + "");
        remarksEdView.getEditText().setText(updateItem.getZ_rems());

        // mine_dorm gets the record's dorm even when hidden. The block below repeats the id and
        // adds the name only for the shared-dorm case.
        mine_dorm.setText(updateItem.getZ_dorm_nm());
        mine_dorm.setDormId(updateItem.getZ_dorm() + "");

        if (PushMessageService.IS_HAVE_SECOND)// 是公共采精栏
        {
            mine_dorm.setDormId(updateItem.getZ_dorm() + "");
            mine_dorm.setDormName(updateItem.getZ_dorm_nm());
        }

    }

    // ==============================================
    // 新增提交参数封装
    private Map<String, String> initAddJsonParm()
    {
        // Builds the add request from the screen, the logged-in user and oneItem; a null user
        // turns user fields into empty strings.
        UserInfo user = func.getUserInfo();

        // Empty id_key and record number mark the record as new; request type 16 returns the
        // generated values in AddResultInfo.
        masterMap.put("id_key", "");
        masterMap.put("z_record_num", "");
        masterMap.put("z_org_id", user == null ? "" : user.getZ_org_id());
        masterMap.put("m_org_id", user == null ? "" : user.getM_org_id());
        masterMap.put("z_zzda_id", oneItem.getId_key());
        // 猪类
        masterMap.put("z_pig_type", arrayListPigType.get(0).getId());
        masterMap.put("z_pig_type_nm", arrayListPigType.get(0).getText());

        // Spinner dorm first; the IS_HAVE_SECOND block below overwrites both dorm keys, so the
        // shared-dorm view wins when that flag is set.
        masterMap.put("z_dorm", ((Dict) dormSpView.getSpinner()
                .getSelectedItem()).getId());
        masterMap.put("z_dorm_nm", ((Dict) dormSpView.getSpinner()
                .getSelectedItem()).getText());

        masterMap.put("z_approve_staff", user == null ? "" : user.getId());
        // The one date on screen fills the approval, entering and gather dates of a new record.
        masterMap.put("z_approve_date", dateTextView.getTextView().getText()
                .toString());
        masterMap.put("z_entering_staff", user == null ? "" : user.getId());
        masterMap.put("z_entering_staff_nm", user == null ? "" : user
                .getUsrdesc());
        masterMap.put("z_entering_date", dateTextView.getTextView().getText()
                .toString());

        masterMap.put("audit_mark", "0");
        masterMap.put("z_jz", "0");
        masterMap.put("z_gather_date", dateTextView.getTextView().getText()
                .toString());
        masterMap.put("z_one_no", oneItem.getZ_one_no());

        // Qualified is "1" only when the portion count parses above 0; for example "3" gives "1",
        // and "0" gives "0".
        masterMap.put("z_qualified", func.getInt(bzfsEt.getText().toString()) > 0 ? "1" : "0");
        masterMap.put("z_smell", ((Dict) smellSpView.getSpinner()
                .getSelectedItem()).getId());
        masterMap.put("z_color", ((Dict) colorSpView.getSpinner()
                .getSelectedItem()).getId());
        masterMap.put("z_bulk", cjlEt.getText().toString());
        masterMap.put("z_diluent", xsyEt.getText().toString());
        masterMap.put("z_density", jzmdEt.getText().toString());
        masterMap.put("z_activity", jzhlEt.getText().toString());
        masterMap.put("z_fzps", bzfsEt.getText().toString());
        masterMap.put("z_mp_bulk", mpBulkTextView.getTextView().getText()
                .toString());
        masterMap.put("z_rems", remarksEdView.getEditText().getText()
                .toString());
        masterMap.put("z_source", "1");

        if (PushMessageService.IS_HAVE_SECOND)// 是公共采精栏
        {
            masterMap.put("z_dorm", mine_dorm.getDormId());
            masterMap.put("z_dorm_nm", mine_dorm.getDormName());
        }

        // The whole master map is sent as one JSON string under "master", built with func's Gson.
        addMap.put("master", func.getGson().toJson(masterMap));

        return addMap;
    }

    // 修改保存提交封装
    private Map<String, String> initUpdateJsonParm()
    {
        // Keys from id_key through z_approve_date are copied from the original record, so
        // identity, organization, entering staff and approval fields stay as stored.
        masterMap.put("id_key", updateItem.getId_key() + "");
        masterMap.put("z_record_num", updateItem.getZ_record_num());
        masterMap.put("z_org_id", updateItem.getZ_org_id() + "");
        masterMap.put("m_org_id", updateItem.getM_org_id() + "");
        masterMap.put("z_zzda_id", updateItem.getZ_zzda_id() + "");

        masterMap.put("z_entering_staff", updateItem.getZ_entering_staff() + "");
        masterMap.put("z_entering_staff_nm", updateItem.getZ_entering_staff_nm());

        masterMap.put("audit_mark", "0");
        masterMap.put("z_jz", updateItem.getZ_jz() + "");

        masterMap.put("z_one_no", updateItem.getZ_one_no());
        // These three keys, along with z_diluent, z_fzps and z_mp_bulk below, are written again
        // further down from the screen, and the later puts are what the JSON carries.
        masterMap.put("z_smell", updateItem.getZ_smell() + "");
        masterMap.put("z_color", updateItem.getZ_color() + "");

        masterMap.put("z_diluent", updateItem.getZ_diluent() + "");
        masterMap.put("z_fzps", updateItem.getZ_fzps());
        masterMap.put("z_mp_bulk", updateItem.getZ_mp_bulk() + "");

        masterMap.put("z_approve_staff", updateItem.getZ_approve_staff());
        masterMap.put("z_approve_date", updateItem.getZ_approve_date());

        masterMap.put("z_source", "1");
        masterMap.put("z_pig_type", arrayListPigType.get(0).getId());
        masterMap.put("z_pig_type_nm", arrayListPigType.get(0).getText());

        masterMap.put("z_dorm", ((Dict) dormSpView.getSpinner()
                .getSelectedItem()).getId());
        masterMap.put("z_dorm_nm", ((Dict) dormSpView.getSpinner()
                .getSelectedItem()).getText());

        if (PushMessageService.IS_HAVE_SECOND)// 是公共采精栏
        {
            masterMap.put("z_dorm", mine_dorm.getDormId());
            masterMap.put("z_dorm_nm", mine_dorm.getDormName());
        }

        // The original entering date is kept, though updateResultToActivity returns the on-screen
        // date as z_entering_date.
        masterMap.put("z_entering_date", updateItem.getZ_entering_date());

        masterMap.put("z_gather_date", dateTextView.getTextView().getText()
                .toString());
        masterMap.put("z_qualified", func.getInt(bzfsEt.getText().toString()) > 0 ? "1" : "0");
        masterMap.put("z_smell", ((Dict) smellSpView.getSpinner()
                .getSelectedItem()).getId());
        masterMap.put("z_color", ((Dict) colorSpView.getSpinner()
                .getSelectedItem()).getId());
        masterMap.put("z_bulk", cjlEt.getText().toString());
        masterMap.put("z_diluent", xsyEt.getText().toString());
        masterMap.put("z_density", jzmdEt.getText().toString());
        masterMap.put("z_activity", jzhlEt.getText().toString());
        masterMap.put("z_fzps", bzfsEt.getText().toString());
        masterMap.put("z_mp_bulk", mpBulkTextView.getTextView().getText()
                .toString());
        masterMap.put("z_rems", remarksEdView.getEditText().getText()
                .toString());

        // Serialized after all puts, so later puts override earlier ones for the same key.
        updateMap.put("master", func.getGson().toJson(masterMap));

        return updateMap;

    }

    // 新增成功后返回上一界面，带回服务器返回的id_key用于下次修改
    @Override
    protected void addResultToActivity(AddResultInfo.AddResultInfoItem addResultInfoItem)
    {

        // 如果是从主界面跳进来的直接结束
        if (mainScan == 1)
        {
            // When opened from the main screen, no result is returned to a caller.
            Toast.makeText(NewCaiJingActivity.this, "保存成功",
                    Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        // Rebuilds the saved record locally from the server's id_key and record number plus the
        // screen values, so the caller can show it without fetching it again.
        GatherRecordEntity gatherRecordEntity = new GatherRecordEntity();
        GatherRecordEntity.GatherRecordItem gatherRecordItem = gatherRecordEntity.new GatherRecordItem();

        // Server id_key arrives as a string and is stored as an int.
        gatherRecordItem
                .setId_key(Integer.parseInt(addResultInfoItem.getId_key()));
        gatherRecordItem.setZ_record_num(addResultInfoItem.getZ_record_num());
        UserInfo user = func.getUserInfo();
        gatherRecordItem.setZ_approve_staff(user == null ? "" : user.getId());
        gatherRecordItem.setZ_approve_date(dateTextView.getTextView().getText()
                .toString());

        gatherRecordItem
                .setZ_org_id(Integer.parseInt(user == null ? "" : user
                        .getZ_org_id()));
        gatherRecordItem
                .setM_org_id(Integer.parseInt(user == null ? "" : user
                        .getM_org_id()));
        gatherRecordItem.setZ_zzda_id(Integer.parseInt(oneItem.getId_key()));
        gatherRecordItem.setZ_pig_type(Integer.parseInt(
                arrayListPigType.get(0).getId()));
        gatherRecordItem.setZ_pig_type_nm(
                arrayListPigType.get(0).getText());

        gatherRecordItem.setZ_dorm(Integer.parseInt(((Dict) dormSpView
                .getSpinner().getSelectedItem()).getId()));
        gatherRecordItem.setZ_dorm_nm(((Dict) dormSpView.getSpinner()
                .getSelectedItem()).getText());

        if (PushMessageService.IS_HAVE_SECOND)// 是公共采精栏
        {
            gatherRecordItem.setZ_dorm(Integer.parseInt(mine_dorm.getDormId()));
            gatherRecordItem.setZ_dorm_nm(mine_dorm.getDormName());
        }

        gatherRecordItem.setZ_entering_staff(Integer
                .parseInt(user == null ? "" : user.getId()));
        gatherRecordItem.setZ_entering_staff_nm(user == null ? "" : user
                .getUsrdesc());
        gatherRecordItem.setZ_entering_date(dateTextView.getTextView()
                .getText().toString());

        gatherRecordItem.setAudit_mark(0);
        gatherRecordItem.setZ_jz(0);
        gatherRecordItem.setZ_gather_date(dateTextView.getTextView().getText()
                .toString());
        gatherRecordItem.setZ_one_no(oneItem.getZ_one_no());

        gatherRecordItem.setZ_qualified(func.getInt(bzfsEt.getText().toString()) > 0 ? 1 : 0);
        gatherRecordItem.setZ_smell(Integer.parseInt(((Dict) smellSpView
                .getSpinner().getSelectedItem()).getId()));
        gatherRecordItem.setZ_color(Integer.parseInt(((Dict) colorSpView
                .getSpinner().getSelectedItem()).getId()));
        // These four use the values captured at click time, not the current text.
        gatherRecordItem.setZ_bulk(bulk);
        gatherRecordItem.setZ_diluent(xsyEt.getText().toString());
        gatherRecordItem.setZ_density(density);
        gatherRecordItem.setZ_activity(activity);
        gatherRecordItem.setZ_fzps(bzfsEt.getText().toString());
        gatherRecordItem.setZ_mp_bulk(mpBulk);
        gatherRecordItem.setZ_rems(remarksEdView.getEditText().getText()
                .toString());

        // Marked with the same fixed status text as a record whose audit_mark is 0.
        gatherRecordItem.setAudit_mark_nm("未提交");

        // The caller reads the record from this key; updateResultToActivity uses the same key.
        bundle.putSerializable("result_to_search", gatherRecordItem);

        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);

        finish();
    }

    // 修改成功后返回上一界面，带回修改后的记录
    @Override
    protected void updateResultToActivity()
    {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        new GatherRecordEntity().new GatherRecordItem();
        // Works on the original updateItem object, so its identity fields keep their original
        // values while the screen-driven fields are overwritten.
        GatherRecordEntity.GatherRecordItem gatherRecordItem = updateItem;

        gatherRecordItem.setZ_pig_type(Integer.parseInt(
                arrayListPigType.get(0).getId()));
        gatherRecordItem.setZ_pig_type_nm(
                arrayListPigType.get(0).getText());

        gatherRecordItem.setZ_dorm(Integer.parseInt(((Dict) dormSpView
                .getSpinner().getSelectedItem()).getId()));
        gatherRecordItem.setZ_dorm_nm(((Dict) dormSpView.getSpinner()
                .getSelectedItem()).getText());

        if (PushMessageService.IS_HAVE_SECOND)// 是公共采精栏
        {
            gatherRecordItem.setZ_dorm(Integer.parseInt(mine_dorm.getDormId()));
            gatherRecordItem.setZ_dorm_nm(mine_dorm.getDormName());
        }
        gatherRecordItem.setZ_entering_date(dateTextView.getTextView()
                .getText().toString());

        gatherRecordItem.setZ_gather_date(dateTextView.getTextView().getText()
                .toString());
        // z_effective is filled from the density input text, which checkValidity has required to
        // be non-empty.
        gatherRecordItem
                .setZ_effective(Double.parseDouble(jzmdEt.getText().toString()));

        gatherRecordItem.setZ_qualified(func.getInt(bzfsEt.getText().toString()) > 0 ? 1 : 0);
        gatherRecordItem.setZ_smell(Integer.parseInt(((Dict) smellSpView
                .getSpinner().getSelectedItem()).getId()));
        gatherRecordItem.setZ_color(Integer.parseInt(((Dict) colorSpView
                .getSpinner().getSelectedItem()).getId()));
        gatherRecordItem.setZ_bulk(bulk);
        gatherRecordItem.setZ_diluent(xsyEt.getText().toString());
        gatherRecordItem.setZ_density(density);
        gatherRecordItem.setZ_activity(activity);
        gatherRecordItem.setZ_fzps(bzfsEt.getText().toString());
        gatherRecordItem.setZ_mp_bulk(mpBulk);
        gatherRecordItem.setZ_rems(remarksEdView.getEditText().getText()
                .toString());

        gatherRecordItem.setAudit_mark_nm("未提交");

        bundle.putSerializable("result_to_search", gatherRecordItem);

        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);

        finish();
    }

    // 个体号选择返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A cancelled picker that returns no Intent leaves the current selection.
        if (data == null)
            return;

        Bundle datum = data.getExtras();

        // The picker returns a Parcelable under "one_noVO". Its current dorm fills the spinner
        // side through bindDorm and the MineDormView directly, so the dorm matches the chosen
        // individual.
        oneItem = datum.getParcelable("one_noVO");
        oneTextView.getTextView().setText(oneItem.getZ_one_no());

        bindDorm(dormSpView, Integer.parseInt(oneItem.getZ_dq_dorm()));
        mine_dorm.setDormId(oneItem.getZ_dq_dorm());
        mine_dorm.setText(oneItem.getZ_dq_dorm_nm());
    }

    @Override
    public void getDataFormServer(BaseEntity entity, int requestType)
    {
        // The base class sees every reply first; only types 15 and 16 get extra handling here.
        super.getDataFormServer(entity, requestType);
        switch (requestType)
        {
        case 15:
            OneNoItem oneNoItem = (OneNoItem) entity;
            // An empty lookup result leaves the form as it was; otherwise the first match is used
            // like a picker result.
            if (oneNoItem.info.size() == 0)
                return;

            oneItem = oneNoItem.info.get(0);
            oneTextView.getTextView().setText(oneItem.getZ_one_no());

            bindDorm(dormSpView, Integer.parseInt(oneItem.getZ_dq_dorm()));
            mine_dorm.setDormId(oneItem.getZ_dq_dorm());
            mine_dorm.setText(oneItem.getZ_dq_dorm_nm());

            break;

        case 16:

            // Only a reply whose flag is the string "true" counts as success. Then the new record
            // is sent on as type 23 and the form is cleared for the next entry, with the date and
            // oneItem left as they were.
            if ("true".equals(entity.flag))
            {
                AddResultInfo addResultInfo = (AddResultInfo) entity;
                sendSubmitRequest(addResultInfo.info, 23);

                oneTextView.getTextView().setText("");
                // Index 0 puts each spinner back on its first entry: the placeholder for dorms and
                // "1" for smell and color.
                dormSpView.getSpinner().setSelection(0, true);
                smellSpView.getSpinner().setSelection(0, true);
                colorSpView.getSpinner().setSelection(0, true);

                cjlEt.setText("");
                xsyEt.setText("");
                jzmdEt.setText("");
                jzhlEt.setText("");
                bzfsEt.setText("");

                mpBulkTextView.getTextView().setText("");
                remarksEdView.getEditText().setText("");

                mine_dorm.setText("");

            }
            break;

        }

    }

    // 每份精量=（采精量+稀释液）/制备份数
    private void calculateMpBulk()
    {
        // One watcher per input, so a change to any of the three recomputes the per-portion volume
        // from all three.
        calculateMpBulkListener(cjlEt);
        calculateMpBulkListener(xsyEt);
        calculateMpBulkListener(bzfsEt);
    }

    /**
     * Each watcher does two jobs: onTextChanged strips a leading zero that is not followed by a
     * decimal point, and afterTextChanged recomputes the per-portion volume into mpBulk and
     * mpBulkTextView.
     */
    private void calculateMpBulkListener(final EditText view)
    {
        view.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count)
            {
                // The cursor is read before any edit, so it can be moved back one place after the
                // first character is dropped.
                int index = view.getSelectionStart();

                // A single character, including a lone "0", is left alone; this also keeps the
                // substring(1, 2) below in range.
                if (view.getText().toString().length() <= 1)
                    return;

                // 去掉非小数的前导0
                if (view.getText().toString().substring(0, 1).equals("0")
                        && !view.getText().toString().substring(1, 2)
                                .equals("."))
                {
                    // setText triggers this watcher again, so repeated zeros go one at a time:
                    // "005" becomes "05", then "5". "0.5" is kept.
                    String strnew = view.getText().toString();
                    view.setText(strnew.substring(1, strnew.length()));
                    // Cursor moves back one place to follow the removed character and is kept at 0
                    // or above.
                    view.setSelection(Math.max(index - 1, 0));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Shadows the field of the same name; only mpBulk, the field, is updated here.
                double bulk = TextUtils.isEmpty(cjlEt.getText().toString()) ? 0
                        : parseDoubleOrZero(cjlEt.getText().toString());
                double xsy = TextUtils.isEmpty(xsyEt.getText().toString()) ? 0
                        : parseDoubleOrZero(xsyEt.getText().toString());
                double bzfs = TextUtils.isEmpty(bzfsEt.getText().toString()) ? 0
                        : parseDoubleOrZero(bzfsEt.getText().toString());

                // A zero or empty portion count gives 0 instead of dividing by zero.
                if (bzfs != 0)
                {
                    // Example: 80 plus 20 over 3 gives 33.333..., which formats as "000033.33" and
                    // parses back to 33.33, shown as "33.33".
                    mpBulk = (bulk + xsy) / bzfs;

                    // Locale.US symbols keep '.' as the decimal separator, so Double.parseDouble
                    // can read the formatted text on any device locale. The format rounds with
                    // DecimalFormat's default HALF_EVEN mode.
                    DecimalFormat df = new DecimalFormat("000000.00",
                            new DecimalFormatSymbols(Locale.US));
                    mpBulk = Double.parseDouble(df.format(mpBulk));
                }
                else
                {
                    mpBulk = 0;
                }

                mpBulkTextView.getTextView().setText(mpBulk + "");

            }
        });
    }

    /**
     * Returns 0 for text Double.parseDouble rejects, such as a lone "." or "-", so a half-typed
     * number does not throw.
     */
    private static double parseDoubleOrZero(String text)
    {
        try
        {
            return Double.parseDouble(text);
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    @Override
    protected void bindDorm(MineDormView view, int qfDorm)
    {
        ArrayList<Dict> dormList = getDormList();

        for (int index = 0; index < dormList.size(); index++)
        {
            if (Integer.parseInt(dormList.get(index).getId()) == qfDorm)
            {
                view.setDormId(qfDorm + "");
                view.setText(dormList.get(index).getText());
                break;
            }
        }

    }

    @Override
    protected ArrayList<Dict> getDormList()
    {
        // The list is rebuilt on each call, starting with the "-1" placeholder, followed by
        // entries that func.initDormMap adds for "513419" and then for an empty code.
        ArrayList<Dict> dormList = new ArrayList<>();
        dormList.add(new Dict("-1", "请选择舍栏"));

        func.initDormMap("513419", dormList);

        func.initDormMap("", dormList);
        return dormList;
    }

}
