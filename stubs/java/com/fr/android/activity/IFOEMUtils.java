// Stand-in for the FineReport mobile SDK's IFOEMUtils (the SDK is not served by any registry): settings of a branded (OEM) build; this build has none.
package com.fr.android.activity;

import com.fr.android.ifbase.IFFont;

public class IFOEMUtils {

    /**
     * The title font of a branded build; null keeps the default look.
     */
    public static IFFont oemTitleFont = null;
}
