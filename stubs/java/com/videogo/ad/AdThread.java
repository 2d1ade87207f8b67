// Stand-in for the EZVIZ video SDK (not served by any registry): shows an ad picture on the play surface until asked to stop.
package com.videogo.ad;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.SurfaceHolder;

public class AdThread extends Thread {
    private final SurfaceHolder holder;
    private final Bitmap image;
    private volatile boolean exit;

    public AdThread(SurfaceHolder holder, Bitmap image) {
        super("EZAdThread");
        this.holder = holder;
        this.image = image;
    }

    @Override
    public void run() {
        while (!exit) {
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    canvas.drawColor(Color.BLACK);
                    canvas.drawBitmap(image, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                }
            } catch (RuntimeException e) {
                // surface not ready
            } finally {
                if (canvas != null) {
                    try {
                        holder.unlockCanvasAndPost(canvas);
                    } catch (RuntimeException e) {
                        // surface released meanwhile
                    }
                }
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public void requestExitAndWait() {
        exit = true;
        interrupt();
        try {
            join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
