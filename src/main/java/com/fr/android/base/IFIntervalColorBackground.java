/*
 * Fills a chart rectangle with stripes of bgColor that alternate with unpainted gaps, each
 * intervalLength wide. Nothing is painted until setIntervalLength gives a positive length, and
 * only IFChartRect shapes are handled. LEFT or RIGHT position stacks horizontal stripes upward
 * from the bottom edge, and any other position lays vertical stripes rightward from the left edge.
 */
package com.fr.android.base;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.stable.IFPosition;

public class IFIntervalColorBackground implements IFBackground {
    private IFPosition position = IFPosition.LEFT;
    private int bgColor;
    private double intervalLength;

    public IFIntervalColorBackground() {

    }

    /**
     * 构造方法
     */
    public IFIntervalColorBackground(int pColor, IFPosition pPosition) {
        this.bgColor = pColor;
        this.position = pPosition;
    }

    @Override
    public void paint(Canvas canvas, Paint p, IFShape shape) {
        double unitLen = getIntervalLength();
        if (unitLen <= 0) {
            return;
        }

        if (shape instanceof IFChartRect) {
            paintWithRectangle(canvas, p, (IFChartRect) shape, unitLen);
        }
    }

    private void paintWithRectangle(Canvas canvas, Paint p, IFChartRect rect, double unitLen) {
        if (unitLen <= 0) {
            return;
        }
        double width = rect.getWidth();
        double height = rect.getHeight();

        double x = rect.getX();
        double y = rect.getY();
        // y moves to the bottom edge because the horizontal bands are stacked upward from there.
        y = y + height;
        // Counts whole bands only; the leftover strip narrower than unitLen is handled after the
        // loop.
        int yUintCount = (int) (height / unitLen);
        int xUintCount = (int) (width / unitLen);

        p.setColor(bgColor);
        if (this.getPosition() == IFPosition.LEFT || this.getPosition() == IFPosition.RIGHT) {
            for (int i = 0; i < yUintCount; i++) {
                // Even-numbered bands are filled, so band 0 at the bottom (or at the left in the
                // other branch) is always coloured.
                if (i % 2 == 0) {
                    new IFChartRect(x, y - unitLen * (i + 1), width, unitLen).paint(canvas, p);
                }
            }

            // The leftover strip counts as band number yUintCount, so it is filled only when that
            // count is even. Height 230 with unitLen 50 gives 4 bands, bands 0 and 2 are filled,
            // and the 30-high top strip is filled too as band 4.
            if (yUintCount % 2 == 0) {
                new IFChartRect(x, rect.getY(), width, height - unitLen * yUintCount).paint(canvas, p);
            }
        }else {
            for (int i = 0; i < xUintCount; i++) {
                if (i % 2 == 0) {
                    new IFChartRect(x + unitLen * i, rect.getY(), unitLen, height).paint(canvas, p);
                }
            }

            if (xUintCount % 2 == 0) {
                new IFChartRect(x + unitLen * xUintCount, rect.getY(), width - unitLen * xUintCount, height).paint(canvas, p);
            }
        }


    }


    /**
     * 获取背景色
     *
     * @return 背景色
     */
    public int getColor() {
        return bgColor;
    }

    public IFPosition getPosition() {
        return position;
    }

    public void setIntervalLength(double unitLen) {
        this.intervalLength = unitLen;
    }

    public double getIntervalLength() {
        return intervalLength;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, IFShape rect) {

    }

    @Override
    public void change4DragBorder(Paint p) {

    }

    public String getBackgroundType() {
        return null;
    }
}
