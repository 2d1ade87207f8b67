// Stand-in for the FineReport mobile SDK's FRPagerIndicator (the SDK is not served by any registry): the page balls under the BI dashboard's pages.
package com.fr.android.bi.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class FRPagerIndicator extends View {

    /**
     * Height of the ball row in dp.
     */
    private static final int BALL_ROW_DP = 20;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int current;

    public FRPagerIndicator(Context context) {
        super(context);
    }

    public FRPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Pixels the ball row takes under the pages.
     */
    public static int getPageChangeBallHeight() {
        return (int) (BALL_ROW_DP * Resources.getSystem().getDisplayMetrics().density);
    }

    public void setPage(int count, int current) {
        this.count = count;
        this.current = current;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float d = getResources().getDisplayMetrics().density;
        float step = 14 * d;
        float start = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.rgb(0, 122, 255) : Color.LTGRAY);
            canvas.drawCircle(start + i * step, getHeight() / 2f, 4 * d, paint);
        }
    }
}
