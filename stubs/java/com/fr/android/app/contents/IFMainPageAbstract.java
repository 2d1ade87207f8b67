// Stand-in for the FineReport mobile SDK's IFMainPageAbstract (the SDK is not served by any registry): the FineReport app's entry list screen: the report server's entries, folders opened in place, reports in the viewer.
package com.fr.android.app.contents;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.fr.android.app.IFLoginInfo;
import com.fr.android.app.IFVersionHelper;
import com.fr.android.base.IFEntryNode;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.utils.IFUIHelper;
import com.fr.android.report.IFTopActionViewBar;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFLocalHistory;

import java.util.ArrayList;
import java.util.List;

public abstract class IFMainPageAbstract extends Activity {

    private final List<List<IFEntryNode>> levels = new ArrayList<List<IFEntryNode>>();
    private IFTopActionViewBar titleBar;
    private ScrollView body;

    /**
     * Asks the report server whether the app has a newer version.
     */
    public static void dealNewVersion(Context context) {
        if (IFVersionHelper.isAllowUpdate()) {
            IFVersionHelper.getInstance().checkVersion(context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IFContextManager.registerDeviceContext(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new IFTopActionViewBar(this, IFLoginInfo.getInstance(this).getServerUITitle(this));
        titleBar.noShowBackText();
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        body = new ScrollView(this);
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        levels.add(new ArrayList<IFEntryNode>(IFLocalHistory.getRootData()));
        showLevel();
        // The server's home page opens at once when the login asked for it.
        if (getIntent().getBooleanExtra("doPreClick", false) && IFStringUtils.isNotEmpty(getIntent().getStringExtra("homePageUrl"))) {
            IFEntryNode home = IFLoginInfo.getHomeEntryNode();
            if (home != null) {
                IFUIHelper.startPageActivity(this, home);
            }
        }
    }

    private void showLevel() {
        body.removeAllViews();
        final List<IFEntryNode> nodes = levels.get(levels.size() - 1);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (final IFEntryNode node : nodes) {
            List<Object> one = new ArrayList<Object>();
            one.add(node);
            IFContentsFolder row = new IFContentsFolder(this, one);
            if (node.isDir()) {
                row.getChildAt(1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        levels.add(new ArrayList<IFEntryNode>(node.getChildNodes()));
                        showLevel();
                    }
                });
            }
            list.addView(row);
        }
        body.addView(list);
    }

    @Override
    public void onBackPressed() {
        if (levels.size() > 1) {
            levels.remove(levels.size() - 1);
            showLevel();
        } else {
            super.onBackPressed();
        }
    }
}
