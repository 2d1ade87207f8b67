/*
 * Runs the hyperlinks attached to a clicked item and lets the user choose when several apply.
 * Offline mode or a temporary page blocks every link with a red top message. Chart-linkage and
 * widget links fire immediately; the rest are gathered in a static list. A single gathered link
 * fires directly, while two or more are listed in a dialog, labelled with each link's "name"
 * option, and the dialog's click handler reads that static list at click time.
 */
package com.fr.android.script;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fr.android.app.model.IFAppConfig;
import com.fr.android.parameter.utils.IFUITopMessager;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.utils.IFContextManager;

import java.util.ArrayList;

public class IFHyperlinkPopUI {

    /**
     * Height threshold for the chooser. With fewer than six names the list wraps its content; from
     * six names on, it is fixed at half the screen height.
     */
    private static final int MAX_HINKS_PERPAGE = 6;

    /**
     * Shared across calls and cleared at the start of each unblocked call. The dialog's listener
     * indexes into it, so positions match the shown names only while no later call has refilled
     * it.
     */
    private static ArrayList<IFHyperlink> externalHyperlinks = new ArrayList<IFHyperlink>();

    /**
     * 处理超链集合的UI效果
     */
    public static void popHyperlink(final Context context, final IFHyperlink[] hyperlinks) {
        String info = context.getString(IFResourceUtil.getStringId(context, "fr_not_available_offline_state"));
        if (hyperlinks == null || hyperlinks.length == 0) {
            return;
        }
        // This check comes before the list is cleared, so a blocked call leaves the previous
        // contents untouched.
        if (IFAppConfig.isOffLine || IFContextManager.isFromTempPage()) {
            IFUITopMessager.topInfo(context, info, IFUIConstants.TEXT_COLOR_RED);
            return;
        }
        externalHyperlinks.clear();
        // 筛选联动等module超链
        for (int i = 0; i < hyperlinks.length; i++) {
            if (IFHyperlinkFactory.isChartRelated(hyperlinks[i].getType())) {
                hyperlinks[i].doHyperlink();
            } else if(IFHyperlinkFactory.isRelatedModule(hyperlinks[i].getType())){
                hyperlinks[i].doHyperlink();
            } else {
                externalHyperlinks.add(hyperlinks[i]);
            }
        }
        int len = externalHyperlinks.size();
        // With exactly one external link no dialog is shown, and with none nothing more happens.
        if (len == 1) {
            externalHyperlinks.get(0).doHyperlink();
        } else if (len > 1) {
            String[] lenStrings = new String[len];
            for (int i = 0; i < len; i++) {
                lenStrings[i] = externalHyperlinks.get(i).getOptions().optString("name");
            }
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LinearLayout linearLayout = new LinearLayout(context);
            LinearLayout.LayoutParams layoutParams;
            if (lenStrings.length < MAX_HINKS_PERPAGE) {
                layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                // Shifting right by one halves the screen height, e.g. 1920 pixels becomes 960.
                int height = context.getResources().getDisplayMetrics().heightPixels >> 1;
                layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, height);
            }
            ListView listView = new ListView(context);
            ArrayAdapter arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, lenStrings);
            listView.setAdapter(arrayAdapter);
            linearLayout.addView(listView, layoutParams);
            builder.setView(linearLayout);
            final AlertDialog dialog = builder.create();
            dialog.show();
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The clicked position equals the index in externalHyperlinks because the
                    // adapter was built from the names in the same order.
                    externalHyperlinks.get(position).doHyperlink();
                    dialog.dismiss();
                }
            });
        }
    }
}
