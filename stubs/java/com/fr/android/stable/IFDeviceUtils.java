// Stand-in for the FineReport mobile SDK's IFDeviceUtils (the SDK is not served by any registry): device quirks.
package com.fr.android.stable;

import android.os.Build;

public class IFDeviceUtils {

    /**
     * Meizu phones of the Flyme era carry a "smart bar" below the content.
     */
    public static boolean isHasSmartBar() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("meizu");
    }
}
