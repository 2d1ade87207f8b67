/*
 * Shows the locally stored report entries that have not been committed as a scrolling list of
 * selectable blocks between a top bar and a bottom tool bar, and lets the user delete or submit
 * the selected ones. Submitting handles one entry at a time. doPreSubmit builds the paired lists
 * list and submitData, then each DO_SUBMIT message runs doVerifyAndSubmit for index count. That
 * entry's callback chain ends in changeStatusAndGoOn, which moves the progress bar and either
 * posts the next message or calls doAfterLoad. After a submit, a delete or a "back_temp_page"
 * broadcast, initData rereads storage and initMainField rebuilds the list.
 */
package com.fr.android.app.offline.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fr.android.app.contents.IFTempStorageBottomTool;
import com.fr.android.app.model.IFAppConfig;
import com.fr.android.app.offline.data.IFTempStorageData;
import com.fr.android.app.offline.data.IFTempStorageDataHelper;
import com.fr.android.cache.IFCacheManager;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.utils.IFUIMessager;
import com.fr.android.parameter.utils.IFUITopMessager;
import com.fr.android.report.IFTopActionViewBar;
import com.fr.android.report.IFTopActionViewMenuBar;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.ui.Callback;
import com.fr.android.ui.NumberProgressBar;
import com.fr.android.utils.IFBroadCastManager;
import com.fr.android.utils.IFBroadcastReceiver;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFFeature;
import com.fr.android.utils.IFMonitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IFTempStoragePage extends Activity {

    /**
     * View ids given to the top placeholder and the bottom bar, so the scroll view's
     * RelativeLayout rules can place the list below the one and above the other.
     */
    protected static final int HOLDER_ID = 12;
    protected static final int FEET_ID = 13;
    /**
     * Message code that makes submitHandler process the entry at index count.
     */
    private static final int DO_SUBMIT = 1;
    protected ImageView deleteButton;
    /**
     * Visible only while a submission is running; the delete button checks its visibility to
     * refuse deleting during a submit.
     */
    protected NumberProgressBar progressBar;
    /**
     * Full progress value. Each entry adds TOTAL_NUM / submitData.size() with integer division, so
     * 3 entries add 33 each and the bar reaches 99 before doAfterLoad hides it.
     */
    private static final int TOTAL_NUM = 100;
    protected IFTempStorageBottomTool bottomActionBars;
    private IFTopActionViewBar topActionBars;
    protected LinearLayout placeHolderLayout;
    protected RelativeLayout root;
    /**
     * Raw stored entries read by IFTempStorageDataHelper; one list block is built per element, and
     * the array is reread after each submit, delete or broadcast.
     */
    protected JSONArray storageData;
    protected IFTempStorageData blockData;
    protected ArrayList<IFTempStorageListBlock> blockList = new ArrayList<IFTempStorageListBlock>();
    /**
     * Parallel lists filled by getSubmitData: list holds each entry's JSON string and submitData
     * holds the cached report at the same index.
     */
    protected List<String> list;
    protected List<JSONObject> submitData;
    /**
     * Collects failed entries, or their verify or submit info (which may be null), during a run;
     * only its emptiness is checked, to pick the final message.
     */
    protected List<JSONObject> errorList;
    /**
     * Index of the entry being submitted; doPreSubmit resets it to 0 and changeStatusAndGoOn
     * raises it.
     */
    protected int count;
    protected ScrollView scrollView;
    private IFBroadcastReceiver backReceiver;
    private TextView emptyView;

    /**
     * Built with the no-argument Handler constructor while the activity is created, so its
     * messages run on that thread's looper; each next entry is started from the message loop
     * rather than from inside the previous entry's callback. Any message code other than DO_SUBMIT
     * finishes the run.
     */
    private Handler submitHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == DO_SUBMIT) {
                try {
                    doVerifyAndSubmit();
                } catch (JSONException e) {
                    IFLogger.error(e.getMessage());
                }
            } else {
                doAfterLoad();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared again in onBackPressed.
        IFContextManager.setFromTempPage(true);
        // Order matters: every init step adds to root, the delete handler reads progressBar, and
        // initMainField needs storageData from initData plus the bottom bar with FEET_ID already
        // in root.
        initMainBaseLayout();
        initTopBar();
        initBottomBar();
        initData();
        initMainField();
    }

    protected void initMainBaseLayout() {
        root = new RelativeLayout(this);
        root.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        root.setBackgroundResource(IFResourceUtil.getDrawableId(this, "body_background"));
        setContentView(root);
    }

    private void initTopBar() {
        final String submittingWait = getString(IFResourceUtil.getStringId(this, "fr_submitting_wait"));
        placeHolderLayout = new LinearLayout(this);
        // 50dp strip at the top that holds the title bar and, under it, the 5dp progress bar;
        // gravity BOTTOM keeps them against the list below.
        placeHolderLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, IFHelper.dip2px(this, 50.0F)));
        placeHolderLayout.setId(HOLDER_ID);
        placeHolderLayout.setOrientation(LinearLayout.VERTICAL);
        placeHolderLayout.setGravity(Gravity.BOTTOM);
        root.addView(placeHolderLayout);
        String uncommittedTitle = getString(IFResourceUtil.getStringId(this, "fr_uncommitted_data"));
        topActionBars = new IFTopActionViewMenuBar(this, uncommittedTitle);

        deleteButton = new ImageView(this);
        topActionBars.registerRightImageButton(deleteButton, "icon_delete", new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A shown progress bar means a submission is still working through the entries, so
                // deleting is refused until doAfterLoad hides it.
                if (progressBar.isShown()) {
                    IFUITopMessager.topInfo(IFTempStoragePage.this, submittingWait, IFUIConstants.TEXT_COLOR_RED);
                    return;
                }
                deletedSelectedData();
            }
        });
        // Starts disabled; checkIfAllReportSelected enables it once any block has a selection.
        setDeleteEnable(false);
        placeHolderLayout.addView(topActionBars);
        progressBar = new NumberProgressBar(this);
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, IFHelper.dip2px(this, 5.0F)));
        progressBar.setProgressTextVisibility(NumberProgressBar.ProgressTextVisibility.Invisible);
        progressBar.setVisibility(View.GONE);
        placeHolderLayout.addView(progressBar);
    }

    private void setDeleteEnable(boolean enable) {
        if (deleteButton != null) {
            deleteButton.setEnabled(enable);
            // The icon changes with the enabled state, so the button looks disabled as well as
            // ignoring taps.
            deleteButton.setImageResource(IFResourceUtil.getDrawableId(this, enable ? "icon_delete" : "icon_delete_noenable"));
        }
    }

    /**
     * Runs again on every refresh, but registers backReceiver only on the first run, and
     * onDestroy unregisters it.
     */
    private void initData() {
        storageData = IFTempStorageDataHelper.getData(this);
        blockData = new IFTempStorageData(storageData);
        if (backReceiver != null) {
            return;
        }
        backReceiver = new IFBroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Rereads storage and rebuilds the blocks, which drops any current selections.
                initData();
                initMainField();
            }
        };

        IFBroadCastManager.register(this, "back_temp_page", backReceiver);
    }

    /**
     * Builds two lists. list holds the JSON of each selected entry with a non-empty "data" array
     * and a readable cached report, and submitData holds that report. Skipped entries are left
     * out of both lists, so index count pairs each entry with its own report.
     */
    private void getSubmitData() {
        submitData = new ArrayList<JSONObject>();
        list = new ArrayList<String>();
        IFCacheManager cacheManager = new IFCacheManager(this);
        for (IFTempStorageListBlock block : blockList) {
            List<String> result = block.getSelectedInfo();
            for (String s : result) {
                try {
                    JSONObject data = new JSONObject(s);
                    JSONArray array = data.optJSONArray("data");
                    // Entries without data rows have nothing to look up or submit.
                    if (array == null || array.length() <= 0) {
                        continue;
                    }
                    JSONObject object = array.optJSONObject(0);
                    // The cached report is keyed by current URL, current user, entry id and the
                    // first data row's title; changeErrorFlag and the update and delete calls use
                    // the same key.
                    String str = cacheManager.getTempStorageData(this, IFContextManager.getCurrentUrl(), IFContextManager.getCurrentUser(), data.optString("entryid"),
                            object.optString("title"));
                    // If the cached string is not valid JSON, this entry is logged and left out of
                    // both lists.
                    JSONObject obj = new JSONObject(str);
                    list.add(s);
                    submitData.add(obj);
                } catch (JSONException e) {
                    IFLogger.error(e.getMessage());
                }
            }
        }
        // The cache manager lives only for this loop; each other cache user on this page opens and
        // closes its own.
        cacheManager.closeDB();
    }

    private void doPreSubmit() {
        String message = getString(IFResourceUtil.getStringId(this, "fr_select_data_submitted"));
        // Reset before building the lists, so a new run starts at the first entry with no errors
        // left from the previous run.
        count = 0;
        errorList = new ArrayList<JSONObject>();
        getSubmitData();
        // With nothing submittable, for example when only entries with an empty data array are
        // selected, the user is asked to select data and no run starts.
        if (submitData == null || submitData.isEmpty()) {
            IFUITopMessager.topInfo(this, message, IFUIConstants.TEXT_COLOR_RED);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            submitHandler.sendEmptyMessage(DO_SUBMIT);
        }
    }

    private void doVerifyAndSubmit() throws JSONException {
        // Stops without advancing when count is beyond either list.
        if (count >= list.size() || count >= submitData.size()) {
            return;
        }
        final JSONObject finalInfo = new JSONObject(list.get(count));
        final JSONObject reportData = submitData.get(count);
        String entryId = finalInfo.optString("entryid");
        // needSubmit has already advanced count when it returns false, so returning here must not
        // advance again.
        if (!needSubmit(finalInfo)) {
            return;
        }

        // Four network steps run in order, each started from the previous step's callback. They
        // get an offline write session for the entry, import the cached report into it, verify it,
        // and submit only if verification passes. Each branch ends in changeStatusAndGoOn,
        // directly or through doLoadFailed, so the next entry starts only after this chain
        // finishes.
        IFTempStorageDataHelper.doGetOfflineWriteSession(entryId, new Callback<String>() {

            @Override
            public void load(String sessionJSON) {
                final String session = IFTempStorageDataHelper.getSessionFromString(sessionJSON);
                IFTempStorageDataHelper.doImportData(session, reportData, new Callback<String>() {

                    @Override
                    public void load(String content) {
                        final Map<String, String> param = new HashMap<String, String>();
                        param.put("sessionID", session);
                        // The same param map, with session id, cutPage false and the report XML,
                        // is passed to both verify and submit.
                        param.put("cutPage", "false");
                        param.put("reportXML", reportData.optString("reportXML"));
                        IFTempStorageDataHelper.doVerifyData(param, new Callback<JSONArray>() {
                            @Override
                            public void load(JSONArray verifyInfo) {
                                if (analyseVerifyResult(finalInfo, reportData, verifyInfo)) {
                                    IFTempStorageDataHelper.doSubmitData(param, new Callback<JSONArray>() {

                                        @Override
                                        public void load(JSONArray submitInfo) {
                                            applyLocalData(finalInfo, reportData, submitInfo);
                                            changeStatusAndGoOn();
                                        }

                                        @Override
                                        public void loadFail() {
                                            doLoadFailed();
                                        }
                                    });
                                } else {
                                    changeStatusAndGoOn();
                                }
                            }

                            @Override
                            public void loadFail() {
                                doLoadFailed();
                            }
                        });
                    }

                    @Override
                    public void loadFail() {
                        doLoadFailed();
                    }
                });
            }

            @Override
            public void loadFail() {
                doLoadFailed();
            }

        });

    }

    /**
     * An entry that already carries errorinfo is not sent again. It is marked, added to errorList
     * and skipped, and this method advances count itself.
     */
    private boolean needSubmit(JSONObject data) {
        JSONArray array = data.optJSONArray("data");
        JSONObject object = array.optJSONObject(0);
        String error = object.optString("errorinfo");
        if (IFStringUtils.isNotEmpty(error)) {
            changeErrorFlag(data);
            errorList.add(data);
            changeStatusAndGoOn();
            return false;
        }
        return true;
    }

    private void changeErrorFlag(JSONObject data) {
        JSONArray array = data.optJSONArray("data");
        JSONObject object = array.optJSONObject(0);
        String error = object.optString("errorinfo");
        // Plain text replace inside the stored error string: each "local":true becomes
        // "local":false, and the result is written back to the cached entry.
        error = error.replace("\"local\":true", "\"local\":false");
        IFCacheManager cacheManager = new IFCacheManager(this);
        cacheManager.updateTempErrorInfo(IFContextManager.getCurrentUrl(), IFContextManager.getCurrentUser(), data.optString("entryid"), object.optString("title"), error);
        cacheManager.closeDB();
    }

    private boolean analyseVerifyResult(JSONObject entry, JSONObject data, JSONArray array) {
        // The last element of the verify response holds fr_verifyinfo. On success the cache is
        // left alone and true is returned. Otherwise the info goes to errorList, and the cached
        // entry is rewritten with the whole verify array as its error text plus the report data.
        JSONObject last = array.optJSONObject(array.length() - 1);
        JSONObject verify = last.optJSONObject("fr_verifyinfo");
        IFCacheManager cacheManager = new IFCacheManager(this);
        String reportLet = entry.optString("reportlet");
        JSONArray entryData = entry.optJSONArray("data");
        JSONObject firstData = entryData.optJSONObject(0);
        String title = firstData.optString("title");
        if (verify != null && verify.optBoolean("success")) {
            cacheManager.closeDB();
            return true;
        } else {
            errorList.add(verify);
            cacheManager.updateTempStorage(this, IFContextManager.getCurrentUrl(), IFContextManager.getCurrentUser(), entry.optString("entryid"), title, array.toString(),
                    data.toString());
            cacheManager.closeDB();
        }
        return false;
    }

    private void applyLocalData(JSONObject entry, JSONObject data, JSONArray array) {
        String setting = getString(IFResourceUtil.getStringId(this, "fr_filing_attributes_not_set"));
        // Same last-element lookup, this time for fr_submitinfo. On success the cached entry is
        // deleted, so it leaves the list after doAfterLoad reloads. Otherwise it is kept, with a
        // verify-style array carrying the fr_filing_attributes_not_set text and local false as its
        // error.
        JSONObject last = array.optJSONObject(array.length() - 1);
        JSONObject verify = last.optJSONObject("fr_submitinfo");
        IFCacheManager cacheManager = new IFCacheManager(this);
        // Read from entryid, matching the key used in getSubmitData.
        String reportLet = entry.optString("entryid");
        JSONArray entryData = entry.optJSONArray("data");
        JSONObject firstData = entryData.optJSONObject(0);
        String title = firstData.optString("title");
        if (verify != null && verify.optBoolean("success")) {
            cacheManager.deleteTempStorage(this, IFContextManager.getCurrentUrl(), IFContextManager.getCurrentUser(), reportLet, title);
        } else {
            errorList.add(verify);
            String result = "[{\"message\":\"" + setting + "\",\"reportIndex\":0,\"local\":false},{\"fr_verifyinfo\":{\"success\":false,\"info\":[\"" + setting + "\"]}}]";
            cacheManager.updateTempStorage(this, IFContextManager.getCurrentUrl(), IFContextManager.getCurrentUser(), reportLet, title, result,
                    data.toString());
        }
        cacheManager.closeDB();
    }

    private void changeStatusAndGoOn() {
        // Keeps the division from running on an empty list.
        if (!submitData.isEmpty()) {
            progressBar.incrementProgressBy(TOTAL_NUM / submitData.size());
        }
        ++count;
        // After the last entry the run ends in doAfterLoad; otherwise the next entry is queued on
        // the handler.
        if (count >= submitData.size()) {
            doAfterLoad();
        } else {
            submitHandler.sendEmptyMessage(DO_SUBMIT);
        }
    }

    /**
     * A failed network step only moves on to the next entry; nothing is added to errorList.
     */
    private void doLoadFailed() {
        changeStatusAndGoOn();
    }

    private void doAfterLoad() {
        String fail = getString(IFResourceUtil.getStringId(this, "fr_error_submission_certain_data"));
        String succeeded = getString(IFResourceUtil.getStringId(this, "fr_submission_succeeded"));
        // One recorded failure is enough to show the error message instead of the success message.
        if (!errorList.isEmpty()) {
            IFUITopMessager.topInfo(this, fail, IFUIConstants.TEXT_COLOR_RED);
        } else {
            IFUITopMessager.topInfo(this, succeeded, IFUIConstants.TEXT_COLOR_BLUE);
        }
        // Clears select-all, hides the progress bar (which allows deleting again), then rereads
        // storage and rebuilds the blocks.
        if (bottomActionBars != null) {
            bottomActionBars.setSelectedAll(false);
        }
        progressBar.setVisibility(View.GONE);
        initData();
        initMainField();
    }

    private void deletedSelectedData() {
        String message = getString(IFResourceUtil.getStringId(this, "fr_select_data_deleted"));
        String sure = getString(IFResourceUtil.getStringId(this, "fr_sure_delete_selected_data"));
        final String deleted = getString(IFResourceUtil.getStringId(this, "fr_deleted"));
        // Gathers the selected entry strings from every block; these same strings are passed to
        // removeTempStorageData.
        final List<String> deletedList = new ArrayList<String>();
        for (IFTempStorageListBlock block : blockList) {
            List<String> result = block.getSelectedInfo();
            for (String str : result) {
                deletedList.add(str);
            }
        }
        if (deletedList.isEmpty()) {
            IFUITopMessager.topInfo(this, message, IFUIConstants.TEXT_COLOR_RED);
        } else {
            String ok = getString(IFResourceUtil.getStringId(this, "fr_confirm_sure"));
            // Nothing is removed until the user confirms; cancel only closes the dialog.
            IFUIMessager.operation(this, getString(IFResourceUtil.getStringId(this, "fr_prompt")), sure, ok, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    IFUIMessager.dismiss();
                    IFTempStorageDataHelper.removeTempStorageData(IFTempStoragePage.this, deletedList);
                    // Reread and rebuild after removal so the deleted entries leave the list.
                    initData();
                    initMainField();
                    IFUITopMessager.topInfo(IFTempStoragePage.this, deleted, IFUIConstants.TEXT_COLOR_BLUE);
                }
            }, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    IFUIMessager.dismiss();
                }
            });
        }
    }

    protected void initMainField() {
        // The rebuild first drops the old blocks and views, so calling it again after initData
        // never leaves duplicate lists on screen.
        if (blockList != null) {
            blockList.clear();
        }
        if (scrollView != null) {
            root.removeView(scrollView);
        }
        if (emptyView != null) {
            root.removeView(emptyView);
            emptyView = null;
        }
        if (storageData == null || storageData.length() == 0) {
            // On this path the old scroll view and empty-message view are already removed.
            initWhenEmpty();
            return;
        }
        if (bottomActionBars != null) {
            bottomActionBars.setVisibility(View.VISIBLE);
        }
        scrollView = new ScrollView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Fills the space between the top placeholder and the bottom bar; both ids must already be
        // in root.
        params.addRule(RelativeLayout.BELOW, HOLDER_ID);
        params.addRule(RelativeLayout.ABOVE, FEET_ID);
        LinearLayout main = new LinearLayout(this);
        main.setOrientation(LinearLayout.VERTICAL);
        main.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < storageData.length(); i++) {
            JSONObject data = storageData.optJSONObject(i);
            // Each block reports selection changes back, so the select-all box and the delete
            // button stay in step.
            IFTempStorageListBlock block = new IFTempStorageListBlock(this, data) {
                @Override
                public void notifyParentSelectedStatusChanged() {
                    super.notifyParentSelectedStatusChanged();
                    checkIfAllReportSelected();
                }
            };
            blockList.add(block);
            block.setInEdit(true);
            main.addView(block);
        }
        scrollView.addView(main);
        root.addView(scrollView, params);
    }

    protected void initWhenEmpty() {
        TextView tv = new TextView(this);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        tv.setText(getString(IFResourceUtil.getStringId(this, "fr_no_temporary_data")));
        tv.setTextSize(18);
        root.addView(tv);
        emptyView = tv;
        // INVISIBLE, not GONE, so the bar keeps its space; initMainField shows it again once data
        // exists.
        if (bottomActionBars != null) {
            bottomActionBars.setVisibility(View.INVISIBLE);
        }
    }

    private void initBottomBar() {
        final String submissionNotSupported = getString(IFResourceUtil.getStringId(this, "fr_submission_not_supported"));
        bottomActionBars = new IFTempStorageBottomTool(this);
        bottomActionBars.setOnButtonClicked(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // While IFAppConfig.isOffLine is set nothing is sent and the user is told
                // submission is unsupported; otherwise the feature use is logged with IFMonitor
                // before the run starts.
                if (IFAppConfig.isOffLine) {
                    IFUITopMessager.topInfo(IFTempStoragePage.this, submissionNotSupported, IFUIConstants.TEXT_COLOR_RED);
                } else {
                    IFMonitor.getInstance().addMonitorNode(IFFeature.createFeature("Offlinewrite", "offlinewrite"));
                    doPreSubmit();
                }
            }

        });
        bottomActionBars.setOnCheckBoxListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The new state is the opposite of the bar's current one and is applied to every
                // block; with no blocks the bar's state is left unchanged.
                boolean isSelectAll = !bottomActionBars.isSelected();
                for (IFTempStorageListBlock block : blockList) {
                    if (block != null) {
                        block.setSelectAll(isSelectAll);
                        block.refreshBlock();
                        bottomActionBars.setSelectedAll(isSelectAll);
                    }
                }
            }
        });
        // Lets the scroll view's ABOVE rule place the list above this bar.
        bottomActionBars.setId(FEET_ID);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, IFHelper.dip2px(this, 50.0F));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.addView(bottomActionBars, params);
    }

    @Override
    public void onBackPressed() {
        IFContextManager.setFromTempPage(false);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Balances the single registration made in initData.
        IFBroadCastManager.unregister(this, backReceiver);
        super.onDestroy();
    }

    protected void checkIfAllReportSelected() {
        // Starts true, so with no blocks the select-all box reads as selected; one block that is
        // not fully selected clears it.
        boolean isAllSelected = true;
        boolean hasAnyOneSelected = false;
        for (IFTempStorageListBlock block : blockList) {
            isAllSelected = isAllSelected & block.isAllItemsSelected();
            // Any block with at least some selection enables delete.
            if (hasAnyOneSelected || block.hasSomeSelected()) {
                hasAnyOneSelected = true;
            }
        }
        bottomActionBars.setSelectedAll(isAllSelected);
        setDeleteEnable(hasAnyOneSelected);
    }

}
