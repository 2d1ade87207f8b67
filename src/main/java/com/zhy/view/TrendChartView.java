/*
 * Draws a line chart of monthly values. setTrendChart stores copies of the axis labels, series and
 * names. onDraw then draws a grid line for each label from bottom to top, twelve month slots
 * across, one coloured polyline per series, and a legend under the axis. Vertical positions come
 * from valueToY, which parses the labels as numbers and interpolates between neighbouring ones, so
 * the labels set the scale. Series and legend entries are coloured by index, cycling through six
 * colours.
 */
package com.zhy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 价格走势折线图：横轴1-12月，纵轴刻度为 ylabel[0..n]（自下而上等距画出）；
 * 每个地区一条折线（data[1..12] 为各月价格，-1 表示该月没有价格，折线在此断开），下方为图例。
 */
public class TrendChartView extends View {

    private static final int[] LINE_COLORS = {
            Color.parseColor("#2EA7E0"), Color.parseColor("#E8463A"), Color.parseColor("#45B649"),
            Color.parseColor("#F5A623"), Color.parseColor("#9B59B6"), Color.parseColor("#34495E")};

    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    private String[] mYLabels = new String[0];
    private List<float[]> mData = new ArrayList<float[]>();
    private List<String> mNames = new ArrayList<String>();

    public TrendChartView(Context context) {
        this(context, null);
    }

    public TrendChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mAxisPaint.setColor(Color.DKGRAY);
        mAxisPaint.setStrokeWidth(mDensity);
        mGridPaint.setColor(Color.parseColor("#DDDDDD"));
        mGridPaint.setStrokeWidth(1);
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
        mLinePaint.setStrokeWidth(2 * mDensity);
        mLinePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * @param view   要画的图（即本控件）
     * @param ylabel 纵轴刻度文字，自下而上
     * @param list   每个地区的月度价格，下标1-12为1-12月
     * @param names  与 list 对应的地区名（图例）
     * @param type   保留，未用
     */
    public void setTrendChart(TrendChartView view, String[] ylabel, List<float[]> list, List<String> names, int type) {
        // A null view falls back to this one. The label array and the two lists are copied, but
        // the float arrays inside the series list are still shared with the caller.
        TrendChartView target = view == null ? this : view;
        target.mYLabels = ylabel == null ? new String[0] : ylabel.clone();
        target.mData = list == null ? new ArrayList<float[]>() : new ArrayList<float[]>(list);
        target.mNames = names == null ? new ArrayList<String>() : new ArrayList<String>(names);
        target.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = mYLabels.length;
        // At least two labels are needed, because the gap between grid lines divides the plot
        // height by the label count minus one.
        if (n < 2) {
            return;
        }
        // The margins leave room for the labels on the left, the month labels under the axis and
        // the legend at the bottom. A view too small for them draws nothing.
        float left = 45 * mDensity;
        float right = getWidth() - 10 * mDensity;
        float top = 10 * mDensity;
        float legendHeight = 16 * mDensity;
        float bottom = getHeight() - 18 * mDensity - legendHeight;
        if (right <= left || bottom <= top) {
            return;
        }
        float stepY = (bottom - top) / (n - 1);

        // 纵轴刻度与横向网格线
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < n; i++) {
            float y = bottom - i * stepY;
            canvas.drawLine(left, y, right, y, mGridPaint);
            canvas.drawText(mYLabels[i], left - 4 * mDensity, y + mTextPaint.getTextSize() / 3, mTextPaint);
        }
        canvas.drawLine(left, top, left, bottom, mAxisPaint);
        canvas.drawLine(left, bottom, right, bottom, mAxisPaint);

        // 横轴1-12月
        float stepX = (right - left) / 12f;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int m = 1; m <= 12; m++) {
            // Month m sits in the middle of the m-th of twelve equal slots. For example, a width
            // of 240 gives stepX 20, which puts month 1 at left + 10.
            canvas.drawText(m + "月", left + stepX * (m - 0.5f), bottom + 12 * mDensity, mTextPaint);
        }

        // 折线
        for (int k = 0; k < mData.size(); k++) {
            float[] data = mData.get(k);
            mLinePaint.setColor(LINE_COLORS[k % LINE_COLORS.length]);
            float lastX = -1, lastY = -1;
            // Index 0 of each series is skipped. Months are read from 1 up to 12 or up to the end
            // of the array, whichever comes first.
            for (int m = 1; m <= 12 && m < data.length; m++) {
                // A negative value resets lastX, so the next valid point starts a new segment and
                // the line shows a gap.
                if (data[m] < 0) {
                    lastX = -1;
                    continue;
                }
                float x = left + stepX * (m - 0.5f);
                float y = valueToY(data[m], bottom, stepY);
                canvas.drawCircle(x, y, 2 * mDensity, mLinePaint);
                // A plotted x is never below left, so -1 reliably means there is no previous
                // point.
                if (lastX >= 0) {
                    canvas.drawLine(lastX, lastY, x, y, mLinePaint);
                }
                lastX = x;
                lastY = y;
            }
        }

        // 图例
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        float lx = left;
        float ly = getHeight() - 4 * mDensity;
        for (int k = 0; k < mNames.size(); k++) {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(LINE_COLORS[k % LINE_COLORS.length]);
            canvas.drawRect(lx, ly - 8 * mDensity, lx + 8 * mDensity, ly, p);
            String name = mNames.get(k) == null ? "" : mNames.get(k);
            canvas.drawText(name, lx + 11 * mDensity, ly, mTextPaint);
            // Each legend entry advances by the swatch, the name width and a 12dp gap.
            lx += 11 * mDensity + mTextPaint.measureText(name) + 12 * mDensity;
        }
    }

    /** 按相邻两个刻度线性换算价格的纵坐标 */
    private float valueToY(float value, float bottom, float stepY) {
        int n = mYLabels.length;
        // The labels are parsed again on every call, that is, once per plotted point.
        float[] ticks = new float[n];
        for (int i = 0; i < n; i++) {
            try {
                ticks[i] = Float.parseFloat(mYLabels[i]);
            } catch (NumberFormatException e) {
                // An unparsable label repeats the previous tick, or 0 for the first label, which
                // makes that interval zero-width.
                ticks[i] = i == 0 ? 0 : ticks[i - 1];
            }
        }
        if (value <= ticks[0]) {
            return bottom;
        }
        for (int i = 1; i < n; i++) {
            // The last interval also takes values above the top label, and clamping then pins them
            // to the top line. For example, ticks 0, 5 and 10 with value 7.5 fall in interval 2
            // with ratio 0.5, giving bottom - 1.5 × stepY. A value of 12 has its ratio clamped to
            // 1, which is the top line.
            if (value <= ticks[i] || i == n - 1) {
                float span = ticks[i] - ticks[i - 1];
                // A zero or negative span would divide by zero or invert, so the point goes to the
                // upper tick instead.
                float ratio = span <= 0 ? 1 : (value - ticks[i - 1]) / span;
                ratio = Math.max(0, Math.min(1, ratio));
                return bottom - (i - 1 + ratio) * stepY;
            }
        }
        // Reached only with fewer than two labels, which onDraw already rules out.
        return bottom - (n - 1) * stepY;
    }
}
