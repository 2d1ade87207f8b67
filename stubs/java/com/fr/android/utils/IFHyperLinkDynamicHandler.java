// Stand-in for the FineReport mobile SDK's IFHyperLinkDynamicHandler (the SDK is not served by any registry): a view that reloads itself for a hyperlink.
package com.fr.android.utils;

public interface IFHyperLinkDynamicHandler {

    void doHyperLinkDynamic(String hyperlink);

    void doRelatedHyperlink(String hyperlink, String relatedWidgetName);
}
