/*
 * Base for report screens that own an IFReportContentUI and pass lifecycle and navigation events
 * on to it. On start, when the intent's node has type 1, it clears any pending push update for
 * that entry, broadcasts an indicator change and reports the visit to the server without acting on
 * the reply. Activity results, resume, dynamic hyperlinks and back presses are routed to the
 * content UI. Back asks for confirmation when the report still has data to submit. finish releases
 * the content UI and drops the reference, so the methods that null-check it then do nothing.
 */
package com.fr.android.report;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.fr.android.app.push.IFPushManager;
import com.fr.android.base.IFBaseViewActivity;
import com.fr.android.base.IFEntryNode;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.parameter.utils.IFUIMessager;
import com.fr.android.stable.IFReportShowType;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.ui.Callback;
import com.fr.android.utils.IFBroadCastManager;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFNetworkHelper;

import java.util.HashMap;
import java.util.Map;

public abstract class IFBaseReportViewActivity extends IFBaseViewActivity {

    /**
     * Not assigned in this class; it is null until set elsewhere and again after finish.
     */
    protected IFReportContentUI reportContentUI;

    @Override
    protected void onStart() {
        super.onStart();
        // The node extra may be absent, so all of the visit handling below sits behind the null
        // check.
        IFEntryNode node = getIntent().getParcelableExtra("node");
        //如果是报表就去server发送访问信息
        if (node != null && IFComparatorUtils.equals(node.getType(), 1)) {
            // The numeric id becomes a string because both the push manager and the request
            // parameters key entries by string.
            String entryId = node.getId() + "";
            // The broadcast goes out only when a pending update was actually removed, so listeners
            // hear about each entry's update once.
            if (IFPushManager.hasPushUpdate(entryId)) {
                IFPushManager.removeUpdate(entryId);
                IFBroadCastManager.sendBroadCast(this, "update_indicator_change");
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("entryid", entryId);
            // The visit report is fire-and-forget: both callbacks are empty, so a failed request
            // leaves the screen unchanged.
            IFNetworkHelper.getStringData(IFContextManager.getCurrentUrl(), "fs_main", "entryVisited", params, new Callback<String>() {
                @Override
                public void load(String result) {

                }

                @Override
                public void loadFail() {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK means a cell editor finished with data, which is passed on to be submitted.
        if (resultCode == Activity.RESULT_OK) {
            if (reportContentUI != null) {
                reportContentUI.doSubmitWhenCellEditEnd(requestCode, resultCode, data);
            }
        } else if (resultCode == Activity.RESULT_FIRST_USER && requestCode == 21) {
            // 弹出框返回的数据，重新加载报表
            reportContentUI.reloadJSONWithResult(requestCode, resultCode, data);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancelled editor lets the content UI undo the pending cell edit.
            if (reportContentUI != null) {
                reportContentUI.doEditCancelWhenCellEditCancelBack(requestCode, resultCode, data);
            }
        } else {
            // Any other result code closes the screen, for example RESULT_FIRST_USER with a
            // request code other than 21.
            finish();
        }
    }

    /**
     * Without a node, the show type comes from the "op" parameter: "write" gives WRITE, while any
     * other value or no parameters gives VIEW. With a node, the node's own show type is used.
     */
    protected IFReportShowType getShowType() {
        if (node == null) {
            if (parameters != null && IFComparatorUtils.equals(parameters.get("op"), "write")) {
                return IFReportShowType.WRITE;
            } else {
                return IFReportShowType.VIEW;
            }
        }
        return node.getShowType();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        String message = getString(IFResourceUtil.getStringId(this, "fr_data_not_committed_leave"));
        // With no content or report UI there is no unsaved edit to guard, so back behaves
        // normally.
        if (reportContentUI == null || reportContentUI.getReportUI() == null) {
            super.onBackPressed();
            return;
        }


        // With an empty fragment back stack, this press would leave the activity. If the report
        // needs submitting, the user must confirm first; otherwise control falls through to the
        // default handling at the end.
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            if (reportContentUI.needSubmit()) {
                String title = getString(IFResourceUtil.getStringId(this, "fr_confirm_sure"));
                String prompt = getString(IFResourceUtil.getStringId(this, "fr_prompt"));
                IFUIMessager.operation(this, prompt, message, title,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IFUIMessager.dismiss();
                                // Calls the superclass handler directly, skipping this override,
                                // so the confirmation is not shown a second time.
                                IFBaseReportViewActivity.super.onBackPressed();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IFUIMessager.dismiss();
                            }
                        });
                // Returning here keeps the activity open until the user picks one of the dialog
                // buttons.
                return;
            }

        } else {
            // With fragments stacked, back pops one of them instead of leaving. In landscape
            // nothing more is done; in portrait a hidden action bar may need to reappear.
            super.onBackPressed();
            if (getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                return;
            }

            ActionBar actionBar = this.getActionBar();
            if (actionBar != null && !actionBar.isShowing()) {
                // A hidden action bar is shown again only when the back stack count reads at most
                // one and the content UI allows it.
                if (getFragmentManager().getBackStackEntryCount() <= 1 && reportContentUI.canShowActionBar()) {
                    actionBar.show();
                }
            }
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected String getSessionID() {
        // An empty string stands for "no session" while the content UI is missing.
        return reportContentUI == null ? "" : reportContentUI.getSessionID();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (reportContentUI != null) {
            reportContentUI.doWhenResume();
        }
    }

    @Override
    public void doHyperLinkDynamic(String operation) {
        if (reportContentUI != null) {
            reportContentUI.doHyperLinkDynamic(operation);
        }

    }

    /**
     * Related hyperlinks are ignored on this screen.
     */
    @Override
    public void doRelatedHyperlink(String targetUrl, String oprationName) {

    }


    @Override
    public void finish() {
        // The content UI is released after the activity is marked finishing and the field is then
        // nulled, so the guarded callbacks above stop forwarding. System.gc only asks the VM to
        // reclaim the released report.
        super.finish();
        if (reportContentUI != null) {
            reportContentUI.release();
        }
        this.reportContentUI = null;
        System.gc();
    }
}
