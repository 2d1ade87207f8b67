/*
 * Leaves paintMarker empty, so only the inherited square halo can appear; unlike IFNullMarker,
 * isNullMarker stays false.
 */
package com.fr.android.chart.legend.marker;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.json.JSONObject;

/**
 * 无形状屏蔽marker。
 */
public class IFPointMarker extends IFMarker {
    public IFPointMarker() {
        super();
    }

    public IFPointMarker(JSONObject obj) {
        super(obj);
    }

    protected void paintMarker(Canvas canvas, Paint paint, double x, double y) {
    }
}
