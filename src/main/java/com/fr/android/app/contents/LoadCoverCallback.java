/*
 * Callbacks for loading a cover: success delivers the Bitmap, failure carries no details.
 */
package com.fr.android.app.contents;

import android.graphics.Bitmap;

public interface LoadCoverCallback {
    public void doWhenLoadCoverSucceed(Bitmap cover);
    public void doWhenLoadCoverFailed();
}
