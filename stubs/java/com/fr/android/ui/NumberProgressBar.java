// Stand-in for the FineReport mobile SDK's NumberProgressBar (the SDK is not served by any registry): a thin progress bar (submitting offline data), optionally with the percentage.
package com.fr.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class NumberProgressBar extends View {

    public enum ProgressTextVisibility {
        Visible, Invisible
    }

    private static final int MAX = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private boolean textVisible = true;

    public NumberProgressBar(Context context) {
        super(context);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void incrementProgressBy(int by) {
        setProgress(progress + by);
    }

    public void setProgressTextVisibility(ProgressTextVisibility visibility) {
        textVisible = visibility == ProgressTextVisibility.Visible;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float reached = getWidth() * progress / (float) MAX;
        paint.setColor(Color.rgb(0, 122, 255));
        canvas.drawRect(0, 0, reached, getHeight(), paint);
        paint.setColor(Color.rgb(220, 220, 220));
        canvas.drawRect(reached, 0, getWidth(), getHeight(), paint);
        if (textVisible) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(getHeight());
            canvas.drawText(progress + "%", Math.min(reached, getWidth() - paint.measureText("100%")), getHeight(), paint);
        }
    }
}
