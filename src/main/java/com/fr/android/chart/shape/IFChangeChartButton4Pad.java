/*
 * Draws a row of page-indicator dots: one grey dot per chart, with the current chart's dot drawn
 * again in blue on top. The constructor centres the row on the x passed as rightGap and puts its
 * dots at y bottomGap. setShowIndex ignores indexes outside zero to chartCount-1.
 */
package com.fr.android.chart.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.fr.android.stable.IFHelper;

public class IFChangeChartButton4Pad {

    private int chartCount;
    private int showIndex;
    private transient int startX;
    private int centerY;

    private final static int SELECT_COLOR = Color.rgb(41, 158, 255);//科幻蓝
    private final static int OTHER_COLOR = Color.rgb(153, 153, 153);//淡银灰

    public final static int INDEX_GAP = IFHelper.dip2px4Chart(6.0F);//圆点间距

    public final static int BOTTOM_GAP = IFHelper.dip2px4Chart(6.0F);//图片底边距
    
    public final static int RADIUS = IFHelper.dip2px4Chart(3.0F);//radius

    public IFChangeChartButton4Pad(int showIndex, int chartCnt, int rightGap, int bottomGap) {
        this.showIndex = showIndex;
        this.chartCount = chartCnt;
        this.centerY = bottomGap;
        // Row width is 2R per dot plus one gap between each pair. With R 6, gap 12 and three
        // charts the width is 60, so startX is rightGap-30.
        this.startX = (int)(rightGap - (RADIUS * 2 * chartCnt + INDEX_GAP * (chartCnt - 1)) * 0.5);        
    }

    public void setShowIndex(int index) {
        if (index >= 0 && index < chartCount) {
            this.showIndex = index;
        }
    }

    public void paint(Canvas canvas, Paint paint) {
        if (canvas == null || paint == null) {
            return;
        }
        int x = startX;
        for (int i = 0; i < chartCount; i++) {
            // Each step advances 2R plus the gap, so dot i's centre is startX + R + i*(2R + gap).
            paint.setColor(OTHER_COLOR);
            drawUseCircle(canvas, paint, RADIUS + x, centerY);
            x += RADIUS * 2 + INDEX_GAP;
        }
        paint.setColor(SELECT_COLOR);
        // The selected dot uses the same step formula and is drawn after the loop so it covers the
        // grey dot.
        drawUseCircle(canvas, paint, startX + RADIUS + showIndex * (RADIUS * 2 + INDEX_GAP), centerY);
    }
    
    private void drawUseCircle(Canvas canvas, Paint paint, int x, int y) {
        IFChartArc2D arc = new IFChartArc2D(x, y, RADIUS, 0.0F, 360.0F, true);
        arc.paint(canvas, paint);
    }
    
    public static int getHeight(){
    	// Twice the sum of the bottom gap and the radius.
    	return (BOTTOM_GAP + RADIUS) * 2;
    }
}
