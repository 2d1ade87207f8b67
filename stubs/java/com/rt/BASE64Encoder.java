// Stand-in for com.rt.BASE64Encoder (not served by any registry): a real Base64 encoder, handed on to java.util.Base64.
package com.rt;

import java.util.Base64;

public class BASE64Encoder {

    /**
     * Standard Base64 alphabet with padding and no line breaks.
     */
    public String encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }
}
