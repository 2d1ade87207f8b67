/*
 * Surface view whose background thread redraws the surface about once a second: a green fill, a
 * red square, and a label followed by a counter. The counter resets when the surface is created
 * and rises by one for each frame drawn. It also rises by one on each surface change and by COUNT
 * on each touch down. surfaceDestroyed clears ThreadFlag, which ends the draw loop.
 */
package com.fr.android.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;

public class MySurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Amount added to the counter on each touch down.
     */
    public static final int COUNT = 10;
    private String TAG = "SurfaceDemo";
    private SurfaceHolder sfh;
    private Canvas canvas;
    private boolean ThreadFlag;
    private int counter;

    public MySurfaceView(Context context) {
        super(context);
        sfh = this.getHolder();
        sfh.addCallback(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        counter++;

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        counter = 0;
        // The flag is set before the thread starts, so the loop condition holds on its first
        // check.
        ThreadFlag = true;

        // A Thread can only be started once, so each surfaceCreated starts a new one.
        mThread = new Thread(mDrawRunnable);
        mThread.start();

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        ThreadFlag = false;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = (event.getAction()) & MotionEvent.ACTION_MASK;
        switch (action) {
            // 当有手指按住屏幕时的事件
            case MotionEvent.ACTION_DOWN:
                counter += COUNT;
                break;
            // 当有手指离开屏幕时的事件
            case MotionEvent.ACTION_UP:
                break;
            // 当有手指在屏幕上移动时的事件
            case MotionEvent.ACTION_MOVE:

                break;
        }
        // Returning true consumes every touch event, including the up and move actions, which
        // change nothing.
        return true;
    }

    private Thread mThread;

    private final Runnable mDrawRunnable = new Runnable() {
        @Override
        public void run() {
            // A thread also exits once a later surfaceCreated has replaced mThread, so at most one
            // loop keeps drawing.
            while (ThreadFlag && Thread.currentThread() == mThread) {
                // lockCanvas can return null when the surface is not ready. The frame is then
                // skipped, but the thread still sleeps.
                canvas = sfh.lockCanvas();
                if (canvas != null) {
                    canvas.drawColor(Color.GREEN);

                    Paint paint = new Paint();
                    paint.setColor(Color.RED);
                    paint.setTextSize(40);
                    Rect rect = new Rect(10, 10, 40, 40);
                    canvas.drawRect(rect, paint);
                    String time = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_time"));
                    // The post-increment shows the current value, then advances it, so the first
                    // frame after creation shows 0.
                    canvas.drawText(time + " = " + (counter++) + " 秒", 20, 20, paint);
                    sfh.unlockCanvasAndPost(canvas);
                }
                try {
                    // An interrupted sleep is logged and the loop carries on while its condition
                    // holds.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    IFLogger.error(e.getMessage());
                }

            }
        }
    };

}
