// Stand-in for the FineReport mobile SDK's IFBase64 (the SDK is not served by any registry): Base64 text of bytes.
package com.fr.android.ifbase;

import android.util.Base64;

public class IFBase64 {

    public static String encode(byte[] data) {
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return text == null ? new byte[0] : Base64.decode(text, Base64.DEFAULT);
    }
}
