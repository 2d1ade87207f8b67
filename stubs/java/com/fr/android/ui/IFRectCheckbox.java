// Stand-in for the FineReport mobile SDK's IFRectCheckbox (the SDK is not served by any registry): a square check box with a label (remember password, automatic login); a tap flips it.
package com.fr.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fr.android.base.IFSingleTabListener;
import com.fr.android.stable.IFUIConstants;

public class IFRectCheckbox extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;
    private String text = "";
    private IFSingleTabListener listener;

    public IFRectCheckbox(Context context, IFSingleTabListener listener) {
        super(context);
        this.listener = listener;
    }

    public IFRectCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setListener(IFSingleTabListener listener) {
        this.listener = listener;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            checked = !checked;
            invalidate();
            if (listener != null) {
                listener.singleTab();
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        paint.setTextSize(15 * density);
        int w = (int) (24 * density + paint.measureText(text));
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float box = 16 * density;
        float top = (getHeight() - box) / 2;
        paint.setStrokeWidth(2 * density);
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setColor(checked ? Color.rgb(0, 122, 255) : Color.GRAY);
        canvas.drawRect(0, top, box, top + box, paint);
        if (checked) {
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawLine(box * 0.2f, top + box * 0.5f, box * 0.45f, top + box * 0.75f, paint);
            canvas.drawLine(box * 0.45f, top + box * 0.75f, box * 0.8f, top + box * 0.25f, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(IFUIConstants.TEXT_COLOR_DARK);
        paint.setTextSize(15 * density);
        Paint.FontMetrics fm = paint.getFontMetrics();
        canvas.drawText(text, box + 8 * density, getHeight() / 2f - (fm.ascent + fm.descent) / 2, paint);
    }
}
