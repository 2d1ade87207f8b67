// Stand-in for the EZVIZ video SDK (not served by any registry): hands one media player's handler and play surface on
// to that player's data consumers (live or playback).
package com.videogo.openapi;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.view.SurfaceHolder;

public class EZMediaControl {
    private EZDataConsumer dataConsumer;
    private EZPlaybackDataConsumer backDataConsumer;

    public EZMediaControl(Context context, EZMPParameter parameter, Application application) {
    }

    public void setDataConsumer(EZDataConsumer consumer) {
        dataConsumer = consumer;
    }

    public void setBackDataConsumer(EZPlaybackDataConsumer consumer) {
        backDataConsumer = consumer;
    }

    public void setHandler(Handler handler) {
        if (dataConsumer != null) {
            dataConsumer.setHandler(handler);
        }
        if (backDataConsumer != null) {
            backDataConsumer.setHandler(handler);
        }
    }

    public void setPlaySurface(SurfaceHolder holder) {
        if (dataConsumer != null) {
            dataConsumer.setPlaySurface(holder);
        }
        if (backDataConsumer != null) {
            backDataConsumer.setPlaySurface(holder);
        }
    }
}
