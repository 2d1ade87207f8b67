// Stand-in for the FineReport mobile SDK's IFFormContentUI4Pad (the SDK is not served by any registry): the pad form screen of a report entry (node) of the report server.
package com.fr.android.form;

import android.content.Context;

import com.fr.android.base.IFEntryNode;
import com.fr.android.report.IFBaseViewCacheValue;
import com.fr.android.ui.IFWidget;

import java.util.List;
import java.util.Map;

public class IFFormContentUI4Pad extends IFFormContentUI {

    public IFFormContentUI4Pad(Context context, IFEntryNode node, String title, Map<String, String> parameters) {
        this(context, node, title, parameters, null, null);
    }

    /**
     * The entry is requested by its node id (fs_main entry_report), or shown again from the
     * cached view.
     */
    public IFFormContentUI4Pad(Context context, IFEntryNode node, String title, Map<String, String> parameters,
                                 IFBaseViewCacheValue cacheValue, List<IFWidget> lastWidgets) {
        super(context, "", cacheValue);
        this.node = node;
        this.uiTitle = title;
        this.lastWidgets = lastWidgets;
        if (parameters != null) {
            this.parameters.putAll(parameters);
        }
        root = IFFormContentUIHelper.createRoot(context);
        addView(root);
        preLoad4FSID();
    }
}
