/*
 * Fetches the launch image from the server and stores it locally. When an attachment id is already
 * stored, it is sent as "downloadedAttachID". A non-empty JSON reply is Base64-decoded, saved as
 * the image file, and its id recorded. The single instance is created eagerly and holds no state.
 */
package com.fr.android.app.utils;

import android.content.Context;
import android.util.Base64;

import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.ui.Callback;
import com.fr.android.utils.IFNetworkHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IFLaunchImageManager {

    private static IFLaunchImageManager instance = new IFLaunchImageManager();

    public static IFLaunchImageManager getInstance() {
        return instance;
    }

    /*下载启动图*/
    public void downloadLaunchImage(final Context context, String url) {
        Map<String, String> parameters = new HashMap<String, String>();

        final String fsId = IFDatabaseDealer.getLaunchImageId(context);
        if (IFStringUtils.isNotEmpty(fsId)) {
            parameters.put("downloadedAttachID", fsId);
        }
        IFNetworkHelper.loadJSONDataAsync(url, "fs_mobile_main", "getlaunchimage", parameters, new Callback<JSONObject>() {
            @Override
            public void load(JSONObject json) {
                // A null or empty reply, or a failed request, leaves the saved image and the
                // stored id as they were.
                if((json != null && json.length() != 0)){
                    String attachId = json.optString("attachId");

                    byte[] launchImage = Base64.decode(json.optString("attachData"), Base64.DEFAULT);
                    // The image file is written before its id is recorded in the database.
                    IFFileDealer.createLaunchImageFile(context, launchImage);
                    IFDatabaseDealer.inserOrUpdateLaunchImage(context, attachId);
                }
            }

            @Override
            public void loadFail() {

            }
        });
    }
}
