// Stand-in for the FineReport mobile SDK's InactivityTimer (the SDK is not served by any registry): closes the scanner after a long time without a scan; the app's own timer (com.zxing.decoding.InactivityTimer) does the work.
package com.fr.android.app.qrscan.decoding;

import android.app.Activity;
import android.content.Context;

public final class InactivityTimer {

    private final com.zxing.decoding.InactivityTimer timer;

    public InactivityTimer(Context context) {
        timer = new com.zxing.decoding.InactivityTimer((Activity) context);
    }

    public void onActivity() {
        timer.onActivity();
    }

    public void shutdown() {
        timer.shutdown();
    }
}
