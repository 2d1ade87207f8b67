// Stand-in for the FineReport mobile SDK's IFConfigActivity (the SDK is not served by any registry): the FineReport app's settings (offline data, clearing the cache, logging out).
package com.fr.android.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fr.android.app.IFAppManager;
import com.fr.android.app.offline.utils.IFOfflineUtils;
import com.fr.android.app.offline.utils.IFProgressListener;
import com.fr.android.base.IFDialogActivity;
import com.fr.android.parameter.utils.IFUIMessager;
import com.fr.android.report.IFTopActionViewBar;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFLocalHistory;
import com.fr.android.utils.IFNetworkHelper;
import com.fr.android.utils.IFReportManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class IFConfigActivity extends IFDialogActivity {

    /**
     * Told when the user agreed to stop a running offline download.
     */
    public interface InnerDialogCallback {
        void doCallback();
    }

    protected LinearLayout layout;
    protected LinearLayout root;
    protected ScrollView scrollView;
    protected TextView hint;
    protected long lastTimeInMs;
    /**
     * Hears the login made again after offline data changed; the refresh time is shown anew.
     */
    protected Handler offlineChangeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showRefreshTime();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IFContextManager.registerDeviceContext(this);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        hint = new TextView(this);
        hint.setTextColor(IFUIConstants.TEXT_COLOR_LIGHT);
        root.addView(createItem(text("fr_offline"), hint, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IFOfflineUtils.isLoading()) {
                    doWhenLoading(new InnerDialogCallback() {
                        @Override
                        public void doCallback() {
                            showRefreshTime();
                        }
                    });
                } else {
                    IFOfflineUtils.doOneKeyDownload(new IFProgressListener() {
                        @Override
                        public void onProgressBy(int step) {
                        }

                        @Override
                        public void onProgressTerminated() {
                            lastTimeInMs = System.currentTimeMillis();
                            getPreferences().edit().putLong("refreshTime", lastTimeInMs).apply();
                            showRefreshTime();
                        }
                    }, IFConfigActivity.this);
                }
            }
        }));
        root.addView(createItem(text("fr_clear"), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doClearCache();
            }
        }));
        root.addView(createItem(text("fr_logoff"), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogoutWithFinish(IFConfigActivity.this);
            }
        }));
        lastTimeInMs = getPreferences().getLong("refreshTime", 0L);
        showRefreshTime();
        initLayout();
    }

    private SharedPreferences getPreferences() {
        return getSharedPreferences(IFContextManager.getCurrentServer() + IFContextManager.getCurrentUser(), MODE_PRIVATE);
    }

    private void showRefreshTime() {
        hint.setText(lastTimeInMs <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(lastTimeInMs)));
    }

    protected String text(String name) {
        int id = IFResourceUtil.getStringId(this, name);
        return id == 0 ? name : getString(id);
    }

    private View createItem(String label, TextView right, View.OnClickListener listener) {
        LinearLayout item = new LinearLayout(this);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setBackgroundColor(Color.WHITE);
        int pad = IFHelper.dip2px(this, 15);
        item.setPadding(pad, 0, pad, 0);
        TextView name = new TextView(this);
        name.setText(label);
        name.setTextSize(16);
        name.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        item.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (right != null) {
            item.addView(right);
        }
        item.setOnClickListener(listener);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(this, 50));
        lp.bottomMargin = 1;
        item.setLayoutParams(lp);
        return item;
    }

    /**
     * Phone: a title bar over the settings, which scroll.
     */
    protected void initLayout() {
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.rgb(240, 240, 240));
        IFTopActionViewBar bar = new IFTopActionViewBar(this, text("fr_settings"));
        bar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        layout.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(this, 50)));
        scrollView = new ScrollView(this);
        scrollView.addView(root);
        layout.addView(scrollView);
        setContentView(layout);
    }

    /**
     * After a confirmation the offline data of this account is removed.
     */
    protected void doClearCache() {
        IFUIMessager.operation(this, text("fr_sure_clear"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IFUIMessager.dismiss();
                IFOfflineUtils.doClearOfflineData(IFConfigActivity.this);
                lastTimeInMs = 0L;
                getPreferences().edit().putLong("refreshTime", 0L).apply();
                showRefreshTime();
            }
        });
    }

    /**
     * A download is running: after a confirmation it is stopped.
     */
    protected void doWhenLoading(final InnerDialogCallback callback) {
        IFUIMessager.operation(this, text("fr_stop_downloading_updating_data"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IFUIMessager.dismiss();
                if (IFOfflineUtils.isLoading()) {
                    cancelOnekeyDownload();
                    callback.doCallback();
                }
            }
        });
    }

    protected void cancelOnekeyDownload() {
        IFOfflineUtils.cancelDownload();
    }

    /**
     * Ends the server session of the user and forgets the user's entries; the screens stay.
     */
    public static void doLogoutNoFinish(Context context) {
        IFNetworkHelper.getStringData(IFContextManager.getBaseServerURL(), "fs_mobile_main", "logout", new HashMap<String, String>(), null);
        IFAppManager.release();
        IFLocalHistory.clear();
        IFContextManager.setCurrentUser("");
    }

    /**
     * Logs out and closes the report screens and the calling screen.
     */
    public static void doLogoutWithFinish(Context context) {
        doLogoutNoFinish(context);
        IFReportManager.destroyReport();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
