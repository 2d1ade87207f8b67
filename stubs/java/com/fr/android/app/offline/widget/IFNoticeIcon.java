// Stand-in for the FineReport mobile SDK's IFNoticeIcon (the SDK is not served by any registry): the red mark on an offline entry that could not be submitted.
package com.fr.android.app.offline.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class IFNoticeIcon extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IFNoticeIcon(Context context) {
        super(context);
        setInvisible();
    }

    public void setVisible() {
        setVisibility(VISIBLE);
    }

    /**
     * On a pad the mark stays in the row's layout even when not shown.
     */
    public void setVisibleInPad() {
        setVisibility(VISIBLE);
    }

    public void setInvisible() {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        paint.setColor(Color.RED);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(r * 1.4f);
        canvas.drawText("!", getWidth() / 2f, getHeight() / 2f + r * 0.5f, paint);
    }
}
