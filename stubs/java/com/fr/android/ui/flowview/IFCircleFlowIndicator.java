// Stand-in for the FineReport mobile SDK's IFCircleFlowIndicator (the SDK is not served by any registry): dots under a flow view, the current page's filled.
package com.fr.android.ui.flowview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class IFCircleFlowIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int current;

    public IFCircleFlowIndicator(Context context) {
        super(context);
    }

    public void setPages(int count, int current) {
        this.count = count;
        this.current = current;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (count * 12 * d), (int) (10 * d));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float d = getResources().getDisplayMetrics().density;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.rgb(0, 122, 255) : Color.LTGRAY);
            canvas.drawCircle(6 * d + i * 12 * d, getHeight() / 2f, 3 * d, paint);
        }
    }
}
