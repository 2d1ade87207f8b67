// Stand-in for the FineReport mobile SDK's IFFormContentUI4PadWithPath (the SDK is not served by any registry): the pad form screen of a report opened by its URL.
package com.fr.android.form;

import android.content.Context;

import com.fr.android.report.IFBaseViewCacheValue;
import com.fr.android.ui.IFWidget;

import java.util.List;
import java.util.Map;

public class IFFormContentUI4PadWithPath extends IFFormContentUI {

    public IFFormContentUI4PadWithPath(Context context, String url, String title, Map<String, String> parameters) {
        this(context, url, title, parameters, null, null);
    }

    /**
     * The report's parameters are those passed in plus the URL's query; with a cached view the
     * form is shown again from the cache, else the report is requested from the server.
     */
    public IFFormContentUI4PadWithPath(Context context, String url, String title, Map<String, String> parameters,
                                         IFBaseViewCacheValue cacheValue, List<IFWidget> lastWidgets) {
        super(context, url, cacheValue);
        this.url = url;
        this.uiTitle = title;
        this.lastWidgets = lastWidgets;
        if (parameters != null) {
            this.parameters.putAll(parameters);
        }
        IFFormContentUIHelper.putUrlQuery(url, this.parameters);
        root = IFFormContentUIHelper.createRoot(context);
        addView(root);
        if (cacheValue != null && getCachePageShowData() != null) {
            preLoad4FSID();
        } else {
            preLoad4Url();
        }
    }
}
