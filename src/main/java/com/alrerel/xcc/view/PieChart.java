package com.alrerel.xcc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.alrerel.xcc.pigfarminfo.bean.PieDataEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 饼图：每个 PieDataEntity 一块，大小按数值占合计的比例，颜色为其颜色资源；
 * 每块上标出百分比。合计为0时画一个灰色空圆。
 */
public class PieChart extends View {

    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private List<PieDataEntity> mDataList = new ArrayList<PieDataEntity>();

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mArcPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setDataList(List<PieDataEntity> dataList) {
        mDataList = dataList == null ? new ArrayList<PieDataEntity>() : dataList;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(w, h) / 2f * 0.9f;
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        float total = 0;
        for (PieDataEntity entity : mDataList) {
            total += Math.max(0, entity.getValue());
        }
        if (total <= 0) {
            mArcPaint.setColor(Color.LTGRAY);
            canvas.drawCircle(cx, cy, radius, mArcPaint);
            return;
        }

        float start = -90;
        for (PieDataEntity entity : mDataList) {
            float value = Math.max(0, entity.getValue());
            if (value == 0) {
                continue;
            }
            float sweep = value / total * 360f;
            mArcPaint.setColor(getResources().getColor(entity.getColor()));
            canvas.drawArc(mRect, start, sweep, true, mArcPaint);
            // 在扇形中间（半径的2/3处）写百分比
            double mid = Math.toRadians(start + sweep / 2);
            float tx = (float) (cx + radius * 2 / 3 * Math.cos(mid));
            float ty = (float) (cy + radius * 2 / 3 * Math.sin(mid)) - (mTextPaint.ascent() + mTextPaint.descent()) / 2;
            if (sweep >= 12) {
                canvas.drawText(Math.round(value / total * 100) + "%", tx, ty, mTextPaint);
            }
            start += sweep;
        }
    }
}
