// Stand-in for the EZVIZ video SDK (not served by any registry): the playback side's holder of the handler and play surface.
package com.videogo.openapi;

import android.os.Handler;
import android.view.SurfaceHolder;

public class EZPlaybackDataConsumer {
    private Handler handler;
    private SurfaceHolder surface;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setPlaySurface(SurfaceHolder holder) {
        surface = holder;
    }

    public SurfaceHolder getPlaySurface() {
        return surface;
    }
}
