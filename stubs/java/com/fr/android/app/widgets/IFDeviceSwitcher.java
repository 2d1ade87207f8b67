// Stand-in for the FineReport mobile SDK's IFDeviceSwitcher (the SDK is not served by any registry): the on/off switch of a bound device in the device list.
package com.fr.android.app.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class IFDeviceSwitcher extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean value;
    private String deviceName;
    private String deviceMac;

    public IFDeviceSwitcher(Context context) {
        super(context);
    }

    public IFDeviceSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValue(Boolean value) {
        this.value = value != null && value;
        invalidate();
    }

    public boolean getValue() {
        return value;
    }

    public void setDevice_name(String name) {
        this.deviceName = name;
    }

    public void setDevice_mac(String mac) {
        this.deviceMac = mac;
    }

    public String getDevice_name() {
        return deviceName;
    }

    public String getDevice_mac() {
        return deviceMac;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        paint.setColor(value ? Color.rgb(76, 217, 100) : Color.rgb(200, 200, 200));
        canvas.drawRoundRect(new RectF(0, 0, w, h), h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        float r = h / 2 - 2;
        canvas.drawCircle(value ? w - h / 2 : h / 2, h / 2, r, paint);
    }
}
