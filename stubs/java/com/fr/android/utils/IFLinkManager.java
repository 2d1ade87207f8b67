// Stand-in for the FineReport mobile SDK's IFLinkManager (the SDK is not served by any registry): chart links that reload other widgets of the same form session.
package com.fr.android.utils;

import com.fr.android.parameter.data.IFWidgetLinkHandler;
import com.fr.android.ui.IFWidget;
import com.fr.android.ui.layout.IFLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IFLinkManager {

    private static final Map<String, IFLayout> layouts = new HashMap<String, IFLayout>();

    /**
     * A form layout makes its widgets reachable for links of its session.
     */
    public static void addSessionIDLayout(String sessionID, IFLayout layout) {
        if (sessionID != null && layout != null) {
            layouts.put(sessionID, layout);
        }
    }

    public static void releaseSessionIDLayout(String sessionID) {
        layouts.remove(sessionID);
    }

    public static void clears() {
        layouts.clear();
    }

    /**
     * The widget named by the link takes the link's parameters and reloads.
     */
    public static void dealRelateReport(String widgetName, String parameters, String sessionID) {
        IFLayout layout = layouts.get(sessionID);
        if (layout == null) {
            return;
        }
        IFWidget widget = layout.getWidget(widgetName);
        if (widget != null) {
            widget.dealRelateReport(parameters);
        }
    }

    /**
     * On a phone the linked widgets are offered in the form's bubble, so the user can jump to
     * them.
     */
    public static void dealRelateAction4Phone(String parentWidgetName, ArrayList<String> widgetNames, String sessionID) {
        IFLayout layout = layouts.get(sessionID);
        if (layout == null || widgetNames == null) {
            return;
        }
        List<IFWidget> related = new ArrayList<IFWidget>();
        for (String name : widgetNames) {
            IFWidget w = layout.getWidget(name);
            if (w != null && !related.contains(w)) {
                related.add(w);
            }
        }
        IFWidgetLinkHandler handler = layout.getLinkHandler();
        if (handler != null && !related.isEmpty()) {
            handler.doMakeNotificationBubble(related);
        }
    }
}
