// Stand-in for the AndFix hot-fix SDK (not served by any registry): a patch manager that loads no patches.
package com.alipay.euler.andfix.patch;

import android.content.Context;
import android.util.Log;

public class PatchManager {

    private static final String TAG = "PatchManager";
    private final Context context;
    private String appVersion;

    public PatchManager(Context context) {
        this.context = context;
    }

    public void init(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Hot-fixing is not available, so no patch is applied and the app runs its own code as built.
     */
    public void loadPatch() {
        Log.d(TAG, "hot-fix stand-in: no patches loaded for " + context.getPackageName() + " " + appVersion);
    }
}
