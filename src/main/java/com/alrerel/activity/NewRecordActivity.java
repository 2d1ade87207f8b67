/*
 * Base activity for record-entry screens: it loads lookup dictionaries from the server into shared
 * maps and lists on Constants, builds spinner lists from them, and handles save and submit
 * replies. Each request goes through presenter with an integer code, and the reply comes back to
 * getDataFormServer under that same code, which fills the matching Constants collection or moves
 * the save flow along. A successful save reply leads, through showSaveResult, to a submit request
 * whose reply finishes the screen. setLayout registers with EventBus and onDestroy unregisters,
 * and subclasses add hooks for events, picture upload and result delivery.
 */
package com.alrerel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.alrerel.bean.AddResultInfo;
import com.alrerel.bean.BaseDictList;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.BaseEvent;
import com.alrerel.bean.CauseTypeEntity;
import com.alrerel.bean.EpiProEntity;
import com.alrerel.bean.FeedEntity;
import com.alrerel.bean.MyBaseEntity;
import com.alrerel.bean.OneNoItem;
import com.alrerel.bean.PCList;
import com.alrerel.bean.SaleClientEntity;
import com.alrerel.bean.SaveLocalEntity;
import com.alrerel.bean.TTPigTypeList;
import com.alrerel.bean.UserInfo;
import com.alrerel.bean.ZQFZPigTypeEntity;
import com.alrerel.bean.transfer_process;
import com.alrerel.calendar.ShowCalendar;
import com.alrerel.dialog.SweetAlertDialog.SweetAlertDialog;
import com.alrerel.implement.FailedSavedInterface;
import com.alrerel.implement.InterfaceGetElement;
import com.alrerel.method.Constants;
import com.alrerel.method.Dict;
import com.alrerel.method.OutputUtil;
import com.alrerel.method.func;
import com.alrerel.presenter.PresenterInterface;
import com.cynovia.widget.DebugLog;
import com.zhuok.alrerel.R;
import com.zhy.view.MineDormView;
import com.zhy.view.MineEdLlView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 本类主要是作为新增记录activity的基类
 */
public abstract class NewRecordActivity<T> extends BaseProductionActivity implements FailedSavedInterface, InterfaceGetElement {
    /**
     * 返回新增内容标记
     */
    public static final int ADD_OTHER_RECORD = 16;
    /**
     * oneType, PCType and GatherType are the values of oneOrPCType; oneType and PCType also act as
     * the reply codes of save requests in getDataFormServer.
     */
    protected static final int oneType = 1;
    protected static final int PCType = 2;
    protected static final int GatherType = 3;
    protected static final int SCAN_CODE_RESULT = 15;
    /**
     * These request codes are case labels in getDataFormServer, so any two used there must stay
     * distinct or the switch will not compile.
     */
    protected static final int DICT_TT_TYPE = 6;
    protected static final int DICT_TT_CAUSE = 24;
    protected static final int DICT_TT_PIG_TYPE = 7;
    protected static final int DICT_DEATH_TYPE = 5;
    protected static final int DICT_PD_PIG_TYPE = 8;
    protected static final int DICT_FEED = 9;
    protected static final int DICT_WL_PIG_TYPE = 10;
    protected static final int DICT_WL_PIG_TYPE2 = 28;
    protected static final int DICT_PROCESS_ZZ = 11;
    protected static final int DICT_PROCESS_FZ = 12;
    protected static final int DICT_ZQ_FZ_PIG_TYPE_ZR = 13;
    protected static final int DICT_ZQ_FZ_PIG_TYPE_ZC = 14;
    protected static final int SALE_PC = 19;
    protected static final int SALE_ONE_NO = 20;
    protected static final int EPI_PRO = 21;
    protected static final String ADD = "add";

    protected static final String UPDATE = "update";

    /**
     * Id of the leading placeholder entry in every list built below; spinnerCompare tests for it
     * to tell that nothing was chosen.
     */
    protected final String SP_DEL_ID = "-1";

    protected static final int SAVE_SUBMIT = 22;
    protected static final int SAVE_NEW_SUBMINT = 23;
    protected static final int UPDATE_SUBMIT = 29;
    protected static final int SALE_CLIENT_OUTSIDE = 17;
    protected static final int SALE_CLIENT_INSIDE = 18;
    /**
     * Chooses the scan lookup in getData and the entity type expected for SCAN_CODE_RESULT.
     */
    protected int oneOrPCType;
    /**
     * Value 2 hides the save-and-add button, preselects chooseId in setSpinnerView and, on a
     * successful save, posts an UPDATE event; value 1 submits the freshly added record.
     */
    protected int openType;
    protected String scanResult;
    protected RelativeLayout saveAddBtn;
    /**
     * Set from each successful add reply; later used by uploadpic after submit and by the UPDATE
     * event.
     */
    protected String Vou_id;
    /**
     * Item submitted on the openType 2 path of showSaveResult; it must be set before that save
     * reply arrives, or sendSubmitRequest skips the submit.
     */
    protected AddResultInfo.AddResultInfoItem updateResultInfoItem;
    protected AddResultInfo addEntity = new AddResultInfo();
    protected MyBaseEntity myBaseEntity = new MyBaseEntity();
    protected PresenterInterface presenter = new PresenterInterface(this, this,
            this);
    /**
     * Sent back to the caller under "result_to_search" by setForResult, but only when it holds at
     * least one entry.
     */
    protected ArrayList<Object> saveList = new ArrayList<>();
    /**
     * Stays empty until saveFailedMsg runs, and deleteFileName does nothing while it is empty.
     */
    protected String className = "";
    /**
     * Captured when the activity is created; its org ids are read by most requests and by the
     * local file name.
     */
    private UserInfo usrinfo = func.getUserInfo();
    private LinearLayout back;

    @Override
    public void setLayout() {
        // getExtras() must not be null, so the starting intent has to carry extras; a missing key
        // just leaves scanResult null and getData does nothing.
        scanResult = getIntent().getExtras().getString("scanner_zzda_id");
        // Paired with the unregister in onDestroy so onEvent stops receiving once the screen is
        // gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initViews() {
        // Layouts without this view get null, hence the check; openType must already hold its
        // value when this runs, or the button is not hidden.
        saveAddBtn = (RelativeLayout) findViewById(R.id.save_and_add_ll);
        if (saveAddBtn != null) {
            if (openType == 2) {
                saveAddBtn.setVisibility(View.GONE);
            }
        }
        LinearLayout li = (LinearLayout) this.findViewById(R.id.mine_title);
        // back is used by addEvent, so initViews has to run before addEvent.
        back = (LinearLayout) li.findViewById(R.id.ll_img_back);
    }

    @Override
    public void getData() {
        // No request is sent without a scanned code.
        if (scanResult != null) {
            Map<String, String> map = new HashMap<>();
            map.put("z_org_id", usrinfo.getZ_org_id());
            // Example: with PCType a scan of "X1001" is queried as key "1001"; scanResult must
            // have at least one character here or substring throws.
            if (oneOrPCType == PCType) {
                // 批次编号去掉首字符后再查询
                map.put("key", scanResult.substring(1));
            } else {
                map.put("key", scanResult);
            }
            map.put("type", String.valueOf(oneOrPCType));
            // The reply entity must match the type the SCAN_CODE_RESULT case casts to: OneNoItem
            // for oneType and GatherType, PCList for PCType. Any other oneOrPCType sends nothing.
            if (oneOrPCType == oneType || oneOrPCType == GatherType) {
                OneNoItem oneNoItem = new OneNoItem();
                presenter.getObject("getScanId", oneNoItem, map, SCAN_CODE_RESULT);
            } else if (oneOrPCType == PCType) {
                PCList pcList = new PCList();
                presenter.getObject("getScanId", pcList, map, SCAN_CODE_RESULT);
            }
        }
    }

    @Override
    public void setData() {

    }

    @Override
    public void addEvent() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the result first, so items in saveList reach the caller even when leaving
                // by the title-bar back button.
                setForResult();
                finish();
            }
        });
    }

    /**
     * Constants.calDate is shared static state used as the channel between this activity and the
     * calendar popup.
     */
    protected ShowCalendar setDateView(final MineEdLlView mv, String dateName) {
        hideSoftInput();
        // Seeds the shared date; whatever value it holds when the popup closes is written to the
        // field, so if nothing changes it the field shows dateName.
        Constants.calDate = dateName;
        ShowCalendar showCalendar = new ShowCalendar(NewRecordActivity.this,
                mv);
        // 设置calendar的消失事件
        showCalendar.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mv.getTextView().setText(Constants.calDate);
            }
        });
        return showCalendar;
    }

    /**
     * A null list gets an empty String adapter and returns false, so callers can tell that no data
     * was loaded yet.
     */
    protected boolean setSpinnerView(Spinner spinner, List<T> list) {
        if (list == null) {
            ArrayList<String> sex = new ArrayList<>();
            ArrayAdapter<String> adapter = new ArrayAdapter<>(NewRecordActivity.this,
                    R.layout.simple_spinner_item, sex);
            spinner.setAdapter(adapter);
            return false;
        } else {
            ArrayAdapter<T> adapter = new ArrayAdapter<>(NewRecordActivity.this,
                    R.layout.simple_spinner_item, list);
            spinner.setAdapter(adapter);
            return true;
        }
    }

    /**
     * When openType is 2 each element is cast to Dict, so T must be Dict there. The loop has no
     * break, so if several entries share chooseId the last one is selected; with no match the
     * default selection stays.
     */
    protected boolean setSpinnerView(Spinner spinner, List<T> list, String chooseId, int openType) {
        if (list == null) {
            ArrayList<String> sex = new ArrayList<>();
            ArrayAdapter<String> adapter = new ArrayAdapter<>(NewRecordActivity.this,
                    R.layout.simple_spinner_item, sex);
            spinner.setAdapter(adapter);
            return false;
        } else {
            ArrayAdapter<T> adapter = new ArrayAdapter<>(NewRecordActivity.this,
                    R.layout.simple_spinner_item, list);
            spinner.setAdapter(adapter);
            if (openType == 2) {
                for (int i = 0; i < list.size(); i++) {
                    if (((Dict) list.get(i)).getId().equals(chooseId)) {
                        spinner.setSelection(i, true);
                    }
                }
            }
            return true;
        }
    }

    /**
     * Entries are compared as integers, so each dorm id must parse as an int. The placeholder "-1"
     * lets dorm -1 select index 0, and an unknown dorm leaves the spinner unchanged.
     */
    protected void bindDorm(MineEdLlView me, int dorm) {
        ArrayList<Dict> dictList = getDormList();
        for (int i = 0; i < dictList.size(); i++) {
            if (Integer.parseInt(dictList.get(i).getId()) == dorm) {
                me.getSpinner().setSelection(i, true);
                break;
            }
        }
    }

    /**
     * Same lookup as above, but writes the id and label into the view instead of moving a spinner.
     */
    protected void bindDorm(MineDormView me, int dorm) {
        ArrayList<Dict> dictList = getDormList();
        for (int i = 0; i < dictList.size(); i++) {
            if (Integer.parseInt(dictList.get(i).getId()) == dorm) {
                me.setDormId(dorm + "");
                me.setText(dictList.get(i).getText());
                break;
            }
        }
    }
    /**
     * Index 0 is always the placeholder, and the other entries follow the key order of
     * Constants.DICT_DORM, so spinner positions are valid only while that map is unchanged.
     */
    protected ArrayList<Dict> getDormList() {
        Set<String> keys = Constants.DICT_DORM.keySet();
        // 因为需要一个请选择，所以新声明的。
        ArrayList<Dict> dicts = new ArrayList<>();
        dicts.add(new Dict(SP_DEL_ID, "请选择舍栏"));
        for (String key : keys) {
            String value = Constants.DICT_DORM.get(key);
            Dict dict = new Dict(key, value);
            dicts.add(dict);
        }

        return dicts;
    }

    /**
     * Filled from Constants.DICT_PROCESS_ZZ, which the DICT_PROCESS_ZZ reply appends to; each item
     * maps id_key to z_run_group_nm.
     */
    protected ArrayList<Dict> getZZProcessList() {
        ArrayList<Dict> dicts = new ArrayList<>();
        dicts.add(new Dict(SP_DEL_ID, "请选择转群流程"));
        for (int i = 0; i < Constants.DICT_PROCESS_ZZ.size(); i++) {
            String key = Constants.DICT_PROCESS_ZZ.get(i).getId_key();
            String value = Constants.DICT_PROCESS_ZZ.get(i)
                    .getZ_run_group_nm();
            Dict dict = new Dict(key, value);
            dicts.add(dict);
        }

        return dicts;
    }

    /**
     * Returns the stored items themselves instead of Dict copies, with a placeholder built as a
     * transfer_processItems with the same "-1" id.
     */
    protected ArrayList<transfer_process.transfer_processItems> getFZProcessList() {
        ArrayList<transfer_process.transfer_processItems> dicts = new ArrayList<>();
        dicts.add((new transfer_process()).new transfer_processItems(SP_DEL_ID, "请选择转群流程"));
        for (int i = 0; i < Constants.DICT_PROCESS_FZ.size(); i++) {
            dicts.add(Constants.DICT_PROCESS_FZ.get(i));
        }
        return dicts;
    }

    /**
     * Used for the ZR and ZC pig-type maps, which initZQFZPigTypeDictZr and initZQFZPigTypeDictZc
     * refill.
     */
    protected ArrayList<Dict> getZQFZPigTypeList(Map<String, String> DICT_ZQ_FZ_PIG_TYPE) {
        Set<String> keys = DICT_ZQ_FZ_PIG_TYPE.keySet();
        ArrayList<Dict> dicts = new ArrayList<>();
        dicts.add(new Dict(SP_DEL_ID, "请选择猪只类型"));
        for (String key : keys) {
            String value = DICT_ZQ_FZ_PIG_TYPE.get(key);
            Dict dict = new Dict(key, value);
            dicts.add(dict);
        }

        return dicts;
    }

    protected ArrayList<Dict> getTTType() {
        Set<String> keys = Constants.DICT_TT_TYPE.keySet();
        // 因为需要一个请选择，所以新声明的。
        ArrayList<Dict> dicts = new ArrayList<>();
        dicts.add(new Dict(SP_DEL_ID, "请选择淘汰类型"));
        for (String key : keys) {
            String value = Constants.DICT_TT_TYPE.get(key);
            Dict dict = new Dict(key, value);
            dicts.add(dict);
        }

        return dicts;
    }

    /**
     * tag is spliced into the placeholder label, so the same cause map serves several screens with
     * their own prompt.
     */
    protected ArrayList<Dict> getTTCause(String tag) {
        Set<String> keys = Constants.DICT_TT_CAUSE.keySet();
        ArrayList<Dict> dicts = new ArrayList<>();
        dicts.add(new Dict(SP_DEL_ID, "请选择" + tag + "原因"));
        for (String key : keys) {
            String value = Constants.DICT_TT_CAUSE.get(key);
            Dict dict = new Dict(key, value);
            dicts.add(dict);
        }

        return dicts;
    }

    protected ArrayList<Dict> getDieCause() {
        Set<String> keys = Constants.DICT_DEATH_CAUSE.keySet();
        ArrayList<Dict> dicts = new ArrayList<>();
        dicts.add(new Dict(SP_DEL_ID, "请选择死亡原因"));
        for (String key : keys) {
            String value = Constants.DICT_DEATH_CAUSE.get(key);
            Dict dict = new Dict(key, value);
            dicts.add(dict);
        }

        return dicts;
    }

    protected ArrayList<Dict> getTTPigType() {
        Set<String> keys = Constants.DICT_TT_PIG_TYPE.keySet();
        // 因为需要一个请选择，所以新声明的。
        ArrayList<Dict> dicts = new ArrayList<>();
        dicts.add(new Dict(SP_DEL_ID, "请选择猪只类型"));
        for (String key : keys) {
            String value = Constants.DICT_TT_PIG_TYPE.get(key);
            Dict dict = new Dict(key, value);
            dicts.add(dict);
        }

        return dicts;
    }

    /**
     * Fixed ranges with no placeholder; each id is the upper day bound of its label, and the
     * open-ended last range uses 100.
     */
    protected ArrayList<Dict> getRlfw() {
        Set<String> keys = Constants.DICT_TT_PIG_TYPE.keySet();
        ArrayList<Dict> dicts = new ArrayList<>();
        dicts.add(new Dict("7", "7天内"));
        dicts.add(new Dict("14", "8-14天"));
        dicts.add(new Dict("35", "15-35天"));
        dicts.add(new Dict("100", "35天以上"));

        return dicts;
    }

    protected ArrayList<Dict> getDeathType() {
        Set<String> keys = Constants.DICT_DEATH_TYPE.keySet();
        // 因为需要一个请选择，所以新声明的。
        ArrayList<Dict> dicts = new ArrayList<>();
        dicts.add(new Dict(SP_DEL_ID, "请选择死亡类型"));
        for (String key : keys) {
            String value = Constants.DICT_DEATH_TYPE.get(key);
            Dict dict = new Dict(key, value);
            dicts.add(dict);
        }

        return dicts;
    }

    protected ArrayList<Dict> getFarmerName() {
        Set<String> keys = Constants.DICT_DEATH_TYPE.keySet();
        // 因为需要一个请选择，所以新声明的。
        ArrayList<Dict> dicts = new ArrayList<>();
        dicts.add(new Dict(SP_DEL_ID, "请选择死亡类型"));
        for (String key : keys) {
            String value = Constants.DICT_DEATH_TYPE.get(key);
            Dict dict = new Dict(key, value);
            dicts.add(dict);
        }

        return dicts;
    }

    /**
     * Stops at the first matching id; with no match the spinner keeps its current selection.
     */
    protected void chooseDefaultSp(Spinner spinner, ArrayList<Dict> dicts, String chooseId) {
        for (int i = 0; i < dicts.size(); i++) {
            if (dicts.get(i).getId().equals(chooseId)) {
                spinner.setSelection(i, true);
                break;
            }
        }
    }

    protected ArrayList<Dict> getDealMode() {
        Set<String> keys = Constants.DICT_DEAL_MODE.keySet();
        ArrayList<Dict> dicts = new ArrayList<>();
        dicts.add(new Dict(SP_DEL_ID, getString(R.string.choose_deal_mode)));
        for (String key : keys) {
            String value = Constants.DICT_DEAL_MODE.get(key);
            Dict dict = new Dict(key, value);
            dicts.add(dict);
        }
        return dicts;
    }

    protected ArrayList<Dict> getPDPigTypeList() {
        Set<String> keys = Constants.DICT_PD_PIG_TYPE.keySet();
        // 因为需要一个请选择，所以新声明的。
        ArrayList<Dict> dicts = new ArrayList<>();
        dicts.add(new Dict(SP_DEL_ID, "请选择猪只类型"));
        for (String key : keys) {
            String value = Constants.DICT_PD_PIG_TYPE.get(key);
            Dict dict = new Dict(key, value);
            dicts.add(dict);
        }

        return dicts;
    }

    /**
     * Generic form of the builders above: index 0 is the placeholder with the given label,
     * followed by the map's entries in key order.
     */
    protected ArrayList<Dict> getBaseTypeList(Map<String, String> goodsList, String text) {
        Set<String> keys = goodsList.keySet();
        ArrayList<Dict> dicts = new ArrayList<>();
        dicts.add(new Dict(SP_DEL_ID, text));
        for (String key : keys) {
            String value = goodsList.get(key);
            Dict dict = new Dict(key, value);
            dicts.add(dict);
        }

        return dicts;
    }

    /**
     * The list is rebuilt only to find a position, so the spinner's adapter must have been built
     * by getBaseTypeList from the same map, or the index points at a different entry.
     */
    protected void setSelectSpinner(Spinner spinner, Map<String, String> goodsList, String text, String chooseId) {
        ArrayList<Dict> dicts = getBaseTypeList(goodsList, text);
        for (int i = 0; i < dicts.size(); i++) {
            if (dicts.get(i).getId().equals(chooseId)) {
                spinner.setSelection(i, true);
            }
        }
    }

    /**
     * Reads Constants.DICT_FEED, which the DICT_FEED reply appends to.
     */
    protected ArrayList<FeedEntity.FeedItem> getFeedTypeList() {
        ArrayList<FeedEntity.FeedItem> dicts = new ArrayList<>();
        dicts.add((new FeedEntity()).new FeedItem(SP_DEL_ID, "请选择饲料品种"));
        for (int i = 0; i < Constants.DICT_FEED.size(); i++) {
            FeedEntity.FeedItem item = Constants.DICT_FEED.get(i);
            dicts.add(item);
        }

        return dicts;
    }

    /**
     * The reply appends to Constants.DICT_PROCESS_ZZ without clearing it first, so each further
     * request adds the entries again.
     */
    protected void initCaseDICT_PROCESS_ZZ() {
        Map<String, String> map = new HashMap<>();
        transfer_process transfer_process = new transfer_process();
        presenter.getObject("getGroupBoarLov", transfer_process, map, DICT_PROCESS_ZZ);
    }

    protected void initCaseDICT_PROCESS_FZ() {
        Map<String, String> map = new HashMap<>();
        transfer_process transfer_process = new transfer_process();
        presenter.getObject("getGroupFlow", transfer_process, map, DICT_PROCESS_FZ);
    }

    /**
     * 请求猪只类型
     *
     * @param parm 请求时传给后台的标识
     */
    protected void initZQFZPigTypeDictZr(String parm) {
        Map<String, String> map = new HashMap<>();
        // parm  用于后台标识判断的
        map.put("z_if_zz", parm);
        ZQFZPigTypeEntity zqfzPigTypeEntity = new ZQFZPigTypeEntity();
        // Cleared before the request so the reply replaces the map's contents instead of merging
        // with an earlier org's types.
        Constants.DICT_ZQ_FZ_PIG_TYPE_ZR.clear();
        presenter.getObject("getPigType", zqfzPigTypeEntity, map, DICT_ZQ_FZ_PIG_TYPE_ZR);
    }

    protected void initZQFZPigTypeDictZc(String parm) {
        Map<String, String> map = new HashMap<>();
        // parm  用于后台标识判断的
        map.put("z_if_zz", parm);
        ZQFZPigTypeEntity zqfzPigTypeEntity = new ZQFZPigTypeEntity();
        // Same as the ZR request, but the reply code routes the result into the ZC map.
        Constants.DICT_ZQ_FZ_PIG_TYPE_ZC.clear();
        presenter.getObject("getPigType", zqfzPigTypeEntity, map, DICT_ZQ_FZ_PIG_TYPE_ZC);
    }

    protected void initDICT_TT_TYPE() {
        Map<String, String> map = new HashMap<>();
        BaseDictList baseDictList = new BaseDictList();
        // The reply only puts into the map, so repeated requests overwrite equal keys and never
        // remove old ones.
        presenter.getObject("getElimiType", baseDictList, map, DICT_TT_TYPE);
    }

    protected void initDICT_TT_CAUSE() {
        Map<String, String> map = new HashMap<>();
        BaseDictList baseDictList = new BaseDictList();
        presenter.getObject("getElimiCause", baseDictList, map, DICT_TT_CAUSE);
    }

    protected void initDICT_TT_PIG_TYPE() {
        Map<String, String> map = new HashMap<>();
        TTPigTypeList baselist = new TTPigTypeList();
        presenter.getObject("getElimiPigType", baselist, map, DICT_TT_PIG_TYPE);
    }

    protected void initDICT_DEATH_TYPE() {
        Map<String, String> map = new HashMap<>();
        CauseTypeEntity baselist = new CauseTypeEntity();
        // One reply fills three maps, death type, death cause and deal mode, so getDieCause and
        // getDealMode stay empty until this request has answered.
        presenter.getObject("getDieCauseType", baselist, map, DICT_DEATH_TYPE);
    }

    protected void initDICT_PD_PIG_TYPE() {
        Map<String, String> map = new HashMap<>();
        TTPigTypeList baselist = new TTPigTypeList();
        // Same endpoint as initDICT_TT_PIG_TYPE; only the reply code differs, and that code sends
        // the result into DICT_PD_PIG_TYPE.
        presenter.getObject("getElimiPigType", baselist, map, DICT_PD_PIG_TYPE);
    }

    protected void initDICT_FEED_TYPE() {
        Map<String, String> map = new HashMap<>();
        // Scoped to the user's m_org_id; the reply appends items to Constants.DICT_FEED.
        map.put("m_org_id", usrinfo.getM_org_id());
        FeedEntity baselist = new FeedEntity();
        presenter.getObject("getForagetType", baselist, map, DICT_FEED);
    }

    protected void initDICT_WL_PIG_TYPE() {
        Map<String, String> map = new HashMap<>();
        map.put("z_type", "0");
        Log.e(TAG, "initDICT_WL_PIG_TYPE: " + usrinfo.getM_org_id());
        TTPigTypeList baselist = new TTPigTypeList();
        presenter.getObject("AppTreatBoarControl/getPigTypeForBoarTreat", baselist, map, DICT_WL_PIG_TYPE);
    }

    protected void initSaleClient() {
        Map<String, String> map = new HashMap<>();
        map.put("z_org_id", usrinfo.getZ_org_id());
        map.put("m_org_id", usrinfo.getM_org_id());
        // The reply adds clients to Constants.SALE_CLIENT_OUTSIDE without clearing it.
        presenter.getObject("getSaleClient", new SaleClientEntity(), map, SALE_CLIENT_OUTSIDE);
    }

    protected void initEpiProType(String pigType) {
        Map<String, String> map = new HashMap<>();
        map.put("z_org_id", usrinfo.getZ_org_id());
        map.put("z_pig_type", pigType);
        // The reply is stored in Constants.EPIDEMIC_PRO under the pig type name of its first item.
        presenter.getObject("getImmps", new EpiProEntity(), map, EPI_PRO);
    }

    @Override
    public void getDataFormServer(BaseEntity entity, int whichType) {
        // whichType is the code passed to presenter with the request, and it decides how entity is
        // cast; a code with no case is ignored.
        switch (whichType) {
            case oneType:
                // Deletes the locally saved failed record before handling the reply; the same
                // happens for the PCType reply below.
                deleteFileName();
                // This reply must be an AddResultInfo, while the PCType reply below must be a
                // MyBaseEntity.
                addEntity = (AddResultInfo) entity;
                Vou_id = addEntity.info.getVou_id();
                showSaveResult(addEntity);
                break;
            case PCType:
                deleteFileName();
                myBaseEntity = (MyBaseEntity) entity;
                showSaveResult(myBaseEntity);
                break;
            case DICT_TT_TYPE:
                BaseDictList baseDict = (BaseDictList) entity;
                // Each entry is stored as id_key to display text, so a repeated id_key keeps the
                // last value.
                for (int i = 0; i < baseDict.getInfo().size(); i++) {
                    String id_key = baseDict.getInfo().get(i).getId_key();
                    String z_value = baseDict.getInfo().get(i).getZ_value();
                    Constants.DICT_TT_TYPE.put(id_key, z_value);
                }
                break;
            case DICT_TT_PIG_TYPE:
                TTPigTypeList baseDict1 = (TTPigTypeList) entity;
                for (int i = 0; i < baseDict1.getInfo().size(); i++) {
                    String id_key = baseDict1.getInfo().get(i).getId_key();
                    String z_value = baseDict1.getInfo().get(i).getZ_type_nm();
                    Constants.DICT_TT_PIG_TYPE.put(id_key, z_value);
                }
                break;
            case DICT_PD_PIG_TYPE:
                TTPigTypeList baseDict2 = (TTPigTypeList) entity;
                for (int i = 0; i < baseDict2.getInfo().size(); i++) {
                    String id_key = baseDict2.getInfo().get(i).getId_key();
                    String z_value = baseDict2.getInfo().get(i).getZ_type_nm();
                    Constants.DICT_PD_PIG_TYPE.put(id_key, z_value);
                }
                break;
            case DICT_FEED:
                FeedEntity feedEntity = (FeedEntity) entity;
                for (int i = 0; i < feedEntity.getInfo().size(); i++) {
                    Constants.DICT_FEED.add(feedEntity.getInfo().get(i));
                }
                break;
            case DICT_WL_PIG_TYPE:
                TTPigTypeList baseDict3 = (TTPigTypeList) entity;
                for (int i = 0; i < baseDict3.getInfo().size(); i++) {
                    String id_key = baseDict3.getInfo().get(i).getId_key();
                    String z_value = baseDict3.getInfo().get(i).getZ_type_nm();
                    Constants.DICT_WL_PIG_TYPE.put(id_key, z_value);
                }
                break;
            case DICT_WL_PIG_TYPE2:
                TTPigTypeList baseDict4 = (TTPigTypeList) entity;
                for (int i = 0; i < baseDict4.getInfo().size(); i++) {
                    String id_key = baseDict4.getInfo().get(i).getId_key();
                    String z_value = baseDict4.getInfo().get(i).getZ_type_nm();
                    Constants.DICT_TT_PIG_TYPE.put(id_key, z_value);
                }
                break;
            case DICT_PROCESS_ZZ:
                transfer_process transfer_processZZ = (transfer_process) entity;
                for (int i = 0; i < transfer_processZZ.getInfo().size(); i++) {
                    Constants.DICT_PROCESS_ZZ.add(transfer_processZZ.getInfo().get(i));
                }
                break;
            case DICT_PROCESS_FZ:
                transfer_process transfer_processFZ = (transfer_process) entity;
                for (int i = 0; i < transfer_processFZ.getInfo().size(); i++) {
                    Constants.DICT_PROCESS_FZ.add(transfer_processFZ.getInfo().get(i));
                }
                break;
            case DICT_ZQ_FZ_PIG_TYPE_ZR:
                ZQFZPigTypeEntity zqfzPigTypeEntity = (ZQFZPigTypeEntity) entity;
                for (int i = 0; i < zqfzPigTypeEntity.getInfo().size(); i++) {
                    String id_key = zqfzPigTypeEntity.getInfo().get(i)
                            .getId_key();
                    String z_value = zqfzPigTypeEntity.getInfo().get(i)
                            .getZ_type_nm();
                    Constants.DICT_ZQ_FZ_PIG_TYPE_ZR.put(id_key, z_value);
                }
                break;
            case DICT_ZQ_FZ_PIG_TYPE_ZC:
                ZQFZPigTypeEntity zqfzPigTypeEntity1 = (ZQFZPigTypeEntity) entity;
                for (int i = 0; i < zqfzPigTypeEntity1.getInfo().size(); i++) {
                    String id_key = zqfzPigTypeEntity1.getInfo().get(i)
                            .getId_key();
                    String z_value = zqfzPigTypeEntity1.getInfo().get(i)
                            .getZ_type_nm();
                    Constants.DICT_ZQ_FZ_PIG_TYPE_ZC.put(id_key, z_value);
                }
                break;
            case SCAN_CODE_RESULT:
                // Only an empty reply is handled, with a toast naming the user's org; a non-empty
                // reply is left to the screen.
                if (oneOrPCType == oneType) {
                    OneNoItem oneNoItem = (OneNoItem) entity;
                    if (oneNoItem.info.size() == 0) {
                        Toast.makeText(getBaseContext(), "该个体号不在" + usrinfo.getZ_org_nm() + "\n或者不是个体号二维码", Toast.LENGTH_LONG).show();
                    }
                }
                if (oneOrPCType == PCType) {
                    PCList pcList = (PCList) entity;
                    if (pcList.info.size() == 0) {
                        Toast.makeText(getBaseContext(), "该批次编号不在" + usrinfo.getZ_org_nm() + "\n或者不是批次编号二维码", Toast.LENGTH_LONG).show();
                    }
                }
                if (oneOrPCType == GatherType) {
                    OneNoItem oneNoItem1 = (OneNoItem) entity;
                    if (oneNoItem1.info.size() == 0) {
                        Toast.makeText(getBaseContext(), "该种公猪不在" + usrinfo.getZ_org_nm() + "\n或者不是公猪二维码", Toast.LENGTH_LONG).show();
                    }
                }

                break;
            // Only a "true" flag stores the new record's id and drops the local failed copy; other
            // flags just show a toast.
            case ADD_OTHER_RECORD:
                String res = entity.flag;
                if ("false".equals(res)) {
                    Toast.makeText(this, "保存失败", Toast.LENGTH_LONG).show();
                    // 服务器异常
                } else if ("error".equals(res)) {
                    Toast.makeText(this, "服务器异常", Toast.LENGTH_LONG).show();
                } else if ("true".equals(res)) {
                    addEntity = (AddResultInfo) entity;
                    Vou_id = addEntity.info.getVou_id();
                    deleteFileName();
                }
                break;
            case SAVE_SUBMIT:
                // Submit reply for a save: uploads pictures for Vou_id, hands the starting intent
                // back as RESULT_OK, shows the server message and closes.
                uploadpic(Vou_id);
                setResult(RESULT_OK, getIntent());
                Toast.makeText(this, ((MyBaseEntity) entity).info, Toast.LENGTH_SHORT)
                        .show();
                finish();
                break;
            case UPDATE_SUBMIT:
                setResult(RESULT_OK, getIntent());
                Toast.makeText(this, ((MyBaseEntity) entity).info, Toast.LENGTH_SHORT)
                        .show();
                finish();
                break;

            // Submit after save-and-add keeps the screen open, and pictures are uploaded only when
            // the flag is "true".
            case SAVE_NEW_SUBMINT:
                if ("true".equals(entity.flag)) {
                    uploadpic(Vou_id);
                }
                Toast.makeText(this, ((MyBaseEntity) entity).info, Toast.LENGTH_SHORT)
                        .show();
                break;
            case DICT_TT_CAUSE:
                BaseDictList causeDict = (BaseDictList) entity;
                for (int i = 0; i < causeDict.getInfo().size(); i++) {
                    String id_key = causeDict.getInfo().get(i).getId_key();
                    String z_value = causeDict.getInfo().get(i).getZ_value();
                    Constants.DICT_TT_CAUSE.put(id_key, z_value);
                }
                break;
            case DICT_DEATH_TYPE:
                CauseTypeEntity dieTypeEntity = (CauseTypeEntity) entity;
                for (int i = 0; i < dieTypeEntity.info.type.size(); i++) {
                    String id_key = dieTypeEntity.info.type.get(i).getId_key();
                    String z_value = dieTypeEntity.info.type.get(i).getZ_value();
                    Constants.DICT_DEATH_TYPE.put(id_key, z_value);
                }
                for (int i = 0; i < dieTypeEntity.info.cause.size(); i++) {
                    String id_key = dieTypeEntity.info.cause.get(i).getId_key();
                    String z_value = dieTypeEntity.info.cause.get(i).getZ_value();
                    Constants.DICT_DEATH_CAUSE.put(id_key, z_value);
                }
                for (int i = 0; i < dieTypeEntity.info.mode.size(); i++) {
                    String id_key = dieTypeEntity.info.mode.get(i).getId_key();
                    String z_value = dieTypeEntity.info.mode.get(i).getZ_value();
                    Constants.DICT_DEAL_MODE.put(id_key, z_value);
                }

                break;
            case SALE_CLIENT_OUTSIDE:
                SaleClientEntity clientEntity = (SaleClientEntity) entity;
                for (int i = 0; i < clientEntity.info.size(); i++) {
                    Constants.SALE_CLIENT_OUTSIDE.add(clientEntity.info.get(i));
                }
                break;
            case SALE_CLIENT_INSIDE:
                SaleClientEntity clientEntity1 = (SaleClientEntity) entity;
                for (int i = 0; i < clientEntity1.info.size(); i++) {
                    Constants.SALE_CLIENT_INSIDE.add(clientEntity1.info.get(i));
                }
                break;
            case EPI_PRO:
                EpiProEntity epiProEntity = (EpiProEntity) entity;
                if (epiProEntity.info.size() > 0) {
                    // 首行作为表头
                    EpiProEntity.EpiProItem item = (new EpiProEntity()).new EpiProItem("猪只类型", "项目名称", "疫苗名称");
                    epiProEntity.info.add(0, item);
                    Constants.EPIDEMIC_PRO.put(epiProEntity.info.get(1).getZ_pig_type_nm(), epiProEntity.info);
                }
                break;
        }
    }

    @Override
    public void saveFailedMsg(Object map, String m_vou_id) {
        // The runtime subclass name plus the org id forms the file name, so each screen and org
        // keeps its own failed record, and a later write replaces the earlier one.
        className = getClass().getName();
        OutputUtil<SaveLocalEntity> outputUtil = new OutputUtil<>();
        outputUtil.writeObjectIntoLocal(NewRecordActivity.this,
                className + usrinfo.getZ_org_id(), new SaveLocalEntity(
                        m_vou_id, (Map) map));
    }

    /**
     * 初始化保存本地不成功记录
     */
    @Override
    public void getSavedFailedMsg() {

    }

    /**
     * Only "true", "false" and "error" flags are handled; any other flag does nothing. On "true"
     * with openType 1 the entity is cast to AddResultInfo, so that path needs an add reply.
     */
    private void showSaveResult(BaseEntity entity) {
        String res = entity.flag;
        if ("true".equals(res)) {
            DebugLog.out("openType" + openType);
            if (openType == 1) {
                Log.e(TAG, "showSaveResult-2: ");
                sendSubmitRequest(((AddResultInfo) entity).info, SAVE_SUBMIT);
            } else if (openType == 2) {
                // The UPDATE event is posted before the submit goes out, carrying the current
                // Vou_id.
                EventBus.getDefault().post(new BaseEvent(UPDATE, Vou_id));
                sendSubmitRequest(updateResultInfoItem, SAVE_SUBMIT);
            }
        } else if ("false".equals(res)) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            if (entity instanceof MyBaseEntity) {
                Toast.makeText(this, ((MyBaseEntity) entity).info,
                        Toast.LENGTH_SHORT).show();
            }
        } else if ("error".equals(res)) {
            Toast.makeText(this, "服务器异常", Toast.LENGTH_SHORT).show();
            if (entity instanceof MyBaseEntity) {
                Toast.makeText(this, ((MyBaseEntity) entity).info,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * submitIntface comes from the base class; with it empty or item null, no submit is sent and
     * no reply arrives.
     */
    protected void sendSubmitRequest(AddResultInfo.AddResultInfoItem item, int forSubmit) {
        Log.d("tagtag", "submitIntface=" + submitIntface);
        if (!TextUtils.isEmpty(submitIntface) && item != null) {
            Map<String, String> map = new HashMap<>();
            map.put("audit_mark", "9");
            // The record's vou_id is sent as idks when present, otherwise its id_key.
            if (!TextUtils.isEmpty(item.getVou_id())) {
                map.put("idks", item.getVou_id());
            } else {
                map.put("idks", item.getId_key());
            }
            // The reply comes back to getDataFormServer under forSubmit, such as SAVE_SUBMIT.
            presenter.getTypeObject(submitIntface,
                    new MyBaseEntity(), map, forSubmit);// 提交
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Sets the result before super handles the back key, so it is in place before the
            // activity closes.
            setForResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setForResult() {

        // With an empty saveList nothing is set here, so the caller keeps any result set earlier.
        if (saveList.size() > 0) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("result_to_search", saveList);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
    }

    /**
     * 请在提交成功后调用方法添加上传图片映射
     */
    protected boolean uploadpic(String vou_id) {

        // Default hook that does nothing; subclasses override it to upload pictures once a submit
        // has succeeded.
        return true;
    }

    /**
     * 自行编写添加内容
     */
    protected Object addSaveData(String mvou_id) {
        // Hook for subclasses to build the record to save; the default returns null.
        return null;
    }

    protected abstract void updateResultToActivity();

    protected abstract void addResultToActivity(AddResultInfo.AddResultInfoItem item);

    /**
     * 删除本地保存的失败记录
     */
    public void deleteFileName() {
        // Does nothing until saveFailedMsg has set className, so a new instance with no failed
        // save deletes no file.
        if (!TextUtils.isEmpty(className)) {
            deleteFile(className + usrinfo.getZ_org_id());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so onNewEvent overrides may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        onNewEvent(event);
    }

    /**
     * Empty by default; subclasses override it to react to events such as the UPDATE event posted
     * in showSaveResult.
     */
    protected void onNewEvent(BaseEvent event) {

    }

    protected void showDialogMust(String name) {
        // The title says that the named field must not be empty.
        new SweetAlertDialog(
                NewRecordActivity.this, 1)
                .setTitleText(name + "不能为空").show();
    }

    protected void showDialogWarning() {
        // Shows the string resource test_account as the warning.
        showDialogWarning(getString(R.string.test_account));
    }

    protected void showDialogWarning(String msg) {
        new SweetAlertDialog(
                NewRecordActivity.this, 3)
                .setTitleText(msg).show();
    }

    /**
     * Returns true while the placeholder is selected. The selected item must be a Dict, and a
     * spinner with no selection throws.
     */
    protected boolean spinnerCompare(MineEdLlView mev) {
        return ((Dict) (mev.getSpinner()).getSelectedItem()).getId()
                .equals(SP_DEL_ID);
    }

    protected void showDialogDiy(String msg) {
        new SweetAlertDialog(NewRecordActivity.this, 1)
                .setTitleText(msg)
                .show();
    }
}
