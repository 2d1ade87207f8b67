// Stand-in for part of the FineReport mobile SDK (not served by any registry): shared set-up of the form content screens (the parameters of a report URL, the root view).
package com.fr.android.form;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFLogger;

import java.net.URLDecoder;
import java.util.Map;

class IFFormContentUIHelper {

    /**
     * The key=value pairs of the URL's query (after "?"), decoded, into parameters; keys already
     * there are kept.
     */
    static void putUrlQuery(String url, Map<String, String> parameters) {
        if (IFStringUtils.isEmpty(url) || url.indexOf('?') < 0) {
            return;
        }
        String query = url.substring(url.indexOf('?') + 1);
        for (String pair : query.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                key = URLDecoder.decode(key, "UTF-8");
                value = URLDecoder.decode(value, "UTF-8");
            } catch (Exception e) {
                IFLogger.error(e.getMessage());
            }
            if (!parameters.containsKey(key)) {
                parameters.put(key, value);
            }
        }
    }

    /**
     * The vertical container the form or its parameter pane is shown in.
     */
    static LinearLayout createRoot(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }
}
