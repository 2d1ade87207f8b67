// Stand-in for the FineReport mobile SDK's SelectListener (the SDK is not served by any registry): the outcome of the parameter pane.
package com.fr.android.report.event;

import org.json.JSONObject;

public interface SelectListener {

    void onOK(JSONObject result);

    void onCancel();
}
