/*
 * Draws a table header cell split diagonally: lines fan out from one left corner of the cell, and
 * each wedge between them gets one label from the style's "texts" array. drawContent runs the
 * steps in a fixed order. It shrinks the font and records its height, computes one angle per text,
 * turns each angle into an end point on the rectangle's edge, works out where along each line a
 * label fits, and then draws the lines and labels. The angle list, end points, text path and
 * per-label vertical offsets are instance state, rebuilt on each draw and shared between these
 * steps. The backslash flag moves the fan's origin from the top-left to the bottom-left corner.
 */
package com.fr.android.report;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.fr.android.chart.base.IFChartTextAttr;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFBiasTypecell extends IFCellContent {

    /**
     * Used only with three texts: the inner lines get slopes of height*0.6/width and
     * height/0.6/width, which puts one line on each side of the diagonal (slope height/width).
     */
    private final static double TAN = 0.6;
    /**
     * The label search starts 20 px along the edge (START_VALUE) and moves on in steps of this
     * size.
     */
    private final static int COUNT_VALUE = 20;
    private final static int START_VALUE = 20;
    /**
     * Lift of the bottom-edge label above the bottom line when the lines fan from the top-left
     * corner.
     */
    private final static float DEFAULT_GAP = 4;
    private final static float FONT_SIZE_ZOOM = 0.8f;
    /**
     * A label fits once its centring offset exceeds this. It is also added under the top label in
     * the two-text backslash case.
     */
    private final static float TITLE_GAP = 1;

    /**
     * Radians measured from the horizontal edge the lines start on, one Double per text, in
     * drawing order.
     */
    private List angleList = new ArrayList();
    private transient List<PointF> lineEndList = new ArrayList<PointF>();//结束点的列表
    private Path textPath = new Path();
    private JSONArray texts;//文本内容
    private JSONObject options;//文本属性
    /**
     * Set when the options object merely contains the "backslash" key, whatever its value.
     */
    private boolean backSlash = false;//反斜杠开关
    private float textHeight = 0;
    /**
     * One vertical offset per label, filled by generateHOffset in step with the horizontal offsets
     * it returns.
     */
    private List<Float> realVoffsetList = new ArrayList<Float>();

    public IFBiasTypecell(Context ctx, org.mozilla.javascript.Context rhino, Scriptable scope, JSONObject style, Rect rect, String path) {
        super(ctx, rhino, scope, style, rect);
        // Without a style or "value" object, texts stays null; drawContent then throws at
        // texts.length(), and its catch logs an error without drawing anything.
        if(style == null){
            return;
        }
        this.options = style.optJSONObject("value");
        if(options == null){
            return;
        }
        this.texts = options.optJSONArray("texts");
        backSlash = options.has("backslash");
    }

    public List getAngleList() {
        return angleList;
    }

    public void setAngleList(List angleList) {
        this.angleList = angleList;
    }

    public List<PointF> getLineEndList() {
        return lineEndList;
    }

    public void setLineEndList(List<PointF> lineEndList) {
        this.lineEndList = lineEndList;
    }

    public Path getTextPath() {
        return textPath;
    }

    public void setTextPath(Path textPath) {
        this.textPath = textPath;
    }

    public float getTextHeight() {
        return textHeight;
    }

    public void setTextHeight(float textHeight) {
        this.textHeight = textHeight;
    }

    public List<Float> getRealVoffsetList() {
        return realVoffsetList;
    }

    public void setRealVoffsetList(List<Float> realVoffsetList) {
        this.realVoffsetList = realVoffsetList;
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint, IFChartTextAttr textAttr) {
        // The paint's text size is scaled by 0.8 in place, so the paint passed in keeps the
        // smaller size after this call. Any exception in these steps is only logged.
        try {
            //绘制过程
            //1、缩小文本
            paint.setTextSize(paint.getTextSize() * FONT_SIZE_ZOOM);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // Stored before the offset search because generateHOffset compares this height
            // (descent minus ascent) against each wedge's height.
            setTextHeight(fontMetrics.descent - fontMetrics.ascent);
            //  2、生成斜线角度列表
            generateAngleList(new Double(rect.width()), new Double(rect.height()));
            //  3、计算每条斜线的结束点坐标
            generateLineEndList(rect.width(), rect.height());
            //  4、抗锯齿
            paint.setAntiAlias(true);
            //  5、绘制每条斜线的文本
            drawTextOnBias(canvas, getLineEndList(), paint);
        } catch (Exception e) {
            IFLogger.error("error in draw biastypecell");
        }
    }

    /**
     * description
     * 获取切割线与底边的角度
     * parameter
     * [rectWidth, rectHeight]
     * return
     * void
     */
    private void generateAngleList(double rectWidth, double rectHeight) {
        // Cleared first so repeated draws don't pile up angles.
        this.angleList.clear();
        int splitCount = texts.length();
        // No texts means no angles, so drawTextOnBias later finds no end points and draws nothing.
        if(splitCount == 0){
            return;
        }
        // Two and three texts use angles taken from the rectangle's proportions instead of equal
        // steps. The order matters because generateHOffset measures each wedge between
        // neighbouring entries, starting from the left edge for backslash and the top edge
        // otherwise. In every case the last angle lies along a rectangle edge.
        switch (splitCount) {
            case 3:
                //切成三份时要注意顺序
                //根据正反斜线判断角度插入顺序
                if (backSlash) {
                    getAngleList().add(new Double(Math.atan(rectHeight / TAN / rectWidth)));
                    getAngleList().add(new Double(Math.atan(rectHeight * TAN / rectWidth)));
                    getAngleList().add(new Double(0));
                } else {
                    getAngleList().add(new Double(Math.atan(rectHeight * TAN / rectWidth)));
                    getAngleList().add(new Double(Math.atan(rectHeight / TAN / rectWidth)));
                    getAngleList().add(new Double(Math.PI / 2));
                }
                break;
            case 2:
                if (backSlash) {
                    getAngleList().add(new Double(Math.atan(rectHeight / rectWidth)));
                    getAngleList().add(new Double(0));
                } else {
                    getAngleList().add(new Double(Math.atan(rectHeight / rectWidth)));
                    getAngleList().add(new Double(Math.PI / 2));
                }
                break;
            default:
                // For four texts without backslash, the angles are 22.5, 45, 67.5 and 90 degrees,
                // in radians. With backslash they run 67.5, 45, 22.5 and 0.
                for (int i = 1; i <= splitCount; i++) {
                    if (backSlash) {
                        getAngleList().add(new Double((90f / splitCount) * (splitCount - i) / 180f * Math.PI));
                    } else {
                        getAngleList().add(new Double((90f / splitCount) * i / 180f * Math.PI));
                    }
                }
        }
    }

    /**
     * description
     * 生成每条线的结束点坐标
     * parameter
     * [rectWidth, rectHeight]
     * return
     * void
     */
    private void generateLineEndList(double rectWidth, double rectHeight) {
        List<PointF> lineEndList = getLineEndList();
        // Rebuilt when setLineEndList has set the list to null.
        if(lineEndList == null){
            lineEndList = new ArrayList<PointF>();
            setLineEndList(lineEndList);
        }
        lineEndList.clear();
        //每条线和对角线比较，斜率小于对角线的终点落在右边上，否则落在上边或下边上
        double diagLine = rectHeight / rectWidth;
        for (int i = 0; i < getAngleList().size(); i++) {
            double _i = (Double) getAngleList().get(i);
            double endPointX = 0;
            double endPointY = 0;
            // The edge angles use the same formulas. An angle of 0 ends at the far corner of the
            // starting edge; PI/2 gives a huge tangent and so an x offset of almost zero, which
            // puts the line along the left edge.
            if (diagLine > Math.tan(_i)) {
                if (backSlash) {
                    endPointX = (double) rect.left + rectWidth;
                    endPointY = (double) rect.bottom - (Math.tan(_i) * rectWidth);
                } else {
                    endPointX = (double) rect.left + rectWidth;
                    endPointY = Math.tan(_i) * rectWidth + (double) rect.top;
                }
            } else {
                if (backSlash) {
                    endPointX = (rectHeight / Math.tan(_i)) + (double) rect.left;
                    endPointY = (double) rect.top;
                } else {
                    endPointX = (rectHeight / Math.tan(_i)) + (double) rect.left;
                    endPointY = rectHeight + (double) rect.top;
                }
            }
            // One point per angle, in the same order, so indexes line up with texts and the offset
            // lists.
            lineEndList.add(new PointF((float) endPointX, (float) endPointY));
        }
    }

    /**
     * description
     * 循环绘制每条文本
     * parameter
     * [canvas, endPointList, paint]
     * return
     * void
     */
    private void drawTextOnBias(Canvas canvas, List<PointF> endPointList, Paint paint) {
        // With no end points, not even the dividing lines are drawn.
        if (endPointList == null || endPointList.isEmpty()) {
            return;
        }
        int splitCount = texts.length();
        // Every line starts here: at the bottom-left corner with backslash, at the top-left
        // otherwise.
        float moveY = backSlash ? rect.top + rect.height() : rect.top;
        // Reads the angle list and text height set earlier in drawContent, and refills
        // realVoffsetList, which the draw helpers index alongside the returned list.
        List<Float> hOffsetList = generateHOffset(rect);
        switch (splitCount) {
            case 2:
                drawTextOnBiasWith2Blocks(canvas, paint, splitCount, hOffsetList, moveY, endPointList);
                break;
            case 3:
                drawTextOnBiasWith3Blocks(canvas, paint, splitCount, hOffsetList, moveY, endPointList);
                break;
            default:
                drawTextOnBiasWithOtherBlocks(canvas, paint, splitCount, hOffsetList, moveY, endPointList);
                break;
        }
    }

    /**
     * Each line is stroked from the origin, then the path is reused for its label in fill style.
     * Without backslash, wedge 0 (between the top edge and the diagonal) is labelled under the top
     * edge at the searched offset, and wedge 1 sits just above the bottom edge at offset 0. With
     * backslash, wedge 0 (left edge to diagonal) starts at offset 0 under the top edge, and wedge
     * 1 is placed above the bottom edge using the searched offsets.
     */
    private void drawTextOnBiasWith2Blocks(Canvas canvas, Paint paint, int splitCount, List<Float> hOffsetList, float moveY, List<PointF> endPointList) {
        for (int i = 0; i < splitCount; i++) {
            textPath.reset();
            textPath.moveTo(rect.left, moveY);
            // Index i is used on endPointList and hOffsetList without bounds checks; the offset
            // search adds one entry per wedge, using 0 offsets when it finds no fit.
            textPath.lineTo(endPointList.get(i).x, endPointList.get(i).y);
            String text = texts.optString(i).trim();
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(textPath, paint);
            paint.setStyle(Paint.Style.FILL);
            if (backSlash) {
                switch (i) {
                    case 0:
                        textPath.reset();
                        textPath.moveTo(rect.left, rect.top);
                        textPath.lineTo(rect.right, rect.top);
                        canvas.drawTextOnPath(text, textPath, 0, getTextHeight() + TITLE_GAP, paint);
                        break;
                    case 1:
                        textPath.reset();
                        textPath.moveTo(rect.left, rect.bottom);
                        textPath.lineTo(rect.right, rect.bottom);
                        canvas.drawTextOnPath(text, textPath, hOffsetList.get(i), -getRealVoffsetList().get(i), paint);
                        break;
                    default:
                        break;
                }
            } else {
                switch (i) {
                    case 0:
                        textPath.reset();
                        textPath.moveTo(rect.left, rect.top);
                        textPath.lineTo(rect.right, rect.top);
                        canvas.drawTextOnPath(text, textPath, hOffsetList.get(i), getTextHeight(), paint);
                        break;
                    case 1:
                        textPath.reset();
                        textPath.moveTo(rect.left, rect.bottom);
                        textPath.lineTo(rect.right, rect.bottom);
                        canvas.drawTextOnPath(text, textPath, 0, -DEFAULT_GAP, paint);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * The outer wedges are labelled along the top and bottom edges as in the two-text case, except
     * that the backslash top label gets no TITLE_GAP. The middle label (default branch) rides on
     * its own line, shifted along it by the searched offset; its negative vOffset puts it above
     * the path direction.
     */
    private void drawTextOnBiasWith3Blocks(Canvas canvas, Paint paint, int splitCount, List<Float> hOffsetList, float moveY, List<PointF> endPointList) {
        for (int i = 0; i < splitCount; i++) {
            textPath.reset();
            textPath.moveTo(rect.left, moveY);
            textPath.lineTo(endPointList.get(i).x, endPointList.get(i).y);
            String text = texts.optString(i).trim();
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(textPath, paint);
            paint.setStyle(Paint.Style.FILL);
            if (backSlash) {
                switch (i) {
                    case 0:
                        textPath.reset();
                        textPath.moveTo(rect.left, rect.top);
                        textPath.lineTo(rect.right, rect.top);
                        canvas.drawTextOnPath(text, textPath, 0, getTextHeight(), paint);
                        break;
                    case 2:
                        textPath.reset();
                        textPath.moveTo(rect.left, rect.bottom);
                        textPath.lineTo(rect.right, rect.bottom);
                        canvas.drawTextOnPath(text, textPath, hOffsetList.get(i), -getRealVoffsetList().get(i), paint);
                        break;
                    default:
                        canvas.drawTextOnPath(text, textPath, hOffsetList.get(i), -getRealVoffsetList().get(i), paint);
                        break;
                }
            } else {
                switch (i) {
                    case 0:
                        textPath.reset();
                        textPath.moveTo(rect.left, rect.top);
                        textPath.lineTo(rect.right, rect.top);
                        canvas.drawTextOnPath(text, textPath, hOffsetList.get(i), getTextHeight(), paint);
                        break;
                    case 2:
                        textPath.reset();
                        textPath.moveTo(rect.left, rect.bottom);
                        textPath.lineTo(rect.right, rect.bottom);
                        canvas.drawTextOnPath(text, textPath, 0, -DEFAULT_GAP, paint);
                        break;
                    default:
                        canvas.drawTextOnPath(text, textPath, hOffsetList.get(i), -getRealVoffsetList().get(i), paint);
                        break;
                }
            }
        }
    }

    /**
     * Used for a single text and for four or more texts. Each label rides on its own line, moved
     * along it by the searched horizontal offset and raised by the searched vertical offset, with
     * 0 used where an offset list has no entry. With one text, no offsets exist, so the label
     * starts at the origin.
     */
    private void drawTextOnBiasWithOtherBlocks(Canvas canvas, Paint paint, int splitCount, List<Float> hOffsetList, float moveY, List<PointF> endPointList) {
        for (int i = 0; i < splitCount; i++) {
                textPath.reset();
                textPath.moveTo(rect.left, moveY);
            // Without an end point for i, the path holds only the starting point.
            if(endPointList != null && i < endPointList.size()) {
                PointF pointF = endPointList.get(i);
                if(pointF != null){
                    textPath.lineTo(pointF.x, pointF.y);
                }
            }
                //画出可见斜线
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(textPath, paint);
                paint.setStyle(Paint.Style.FILL);

                String text = texts.optString(i);
                if(IFStringUtils.isNotEmpty(text)) {
                    String textString = text.trim();
                    float hoffset = hOffsetList != null && i < hOffsetList.size() ? hOffsetList.get(i) : 0;
                    float voffset = realVoffsetList != null && i < realVoffsetList.size() ? -realVoffsetList.get(i) : 0;
                    canvas.drawTextOnPath(textString, textPath, hoffset, voffset, paint);
                }
        }
    }

    /**
     * description
     * 设置文字横向的间距
     * parameter
     * [rect]
     * return
     * List<Float>
     */
    private List<Float> generateHOffset(Rect rect) {
        // For each wedge, this takes the angle between its two bounding lines and walks along the
        // starting edge until tan(angle)*hoffset exceeds the text height by more than 2*TITLE_GAP.
        // Half of the leftover is the vertical offset that centres the label in the wedge.
        float voffset = 0;

        List<Float> hoffsetList = new ArrayList<Float>();
        getRealVoffsetList().clear();
        int splitCount = getAngleList().size();

        // With zero or one angle no wedge is searched; both lists stay empty and the draw helpers
        // fall back to 0.
        if (splitCount <= 1) {
            return hoffsetList;
        }

        for (int i = 0; i < splitCount; i++) {
            double dertaAngle = 0;
            if (backSlash) {
                if (i == 0) {
                    // With backslash, the first wedge lies between the vertical left edge (PI/2)
                    // and the first line; otherwise it lies between the top edge (angle 0) and the
                    // first line.
                    dertaAngle = Math.PI / 2 - (Double)getAngleList().get(i);
                } else {
                    dertaAngle = Math.abs((Double)getAngleList().get(i - 1) - (Double)getAngleList().get(i));
                }
            }else{
                if (i == 0) {
                    dertaAngle = (Double)getAngleList().get(i);
                } else {
                    dertaAngle = Math.abs((Double)getAngleList().get(i) - (Double)getAngleList().get(i - 1));
                }
            }
            for (int hoffset = START_VALUE; hoffset < rect.width() + rect.height(); hoffset += COUNT_VALUE) {
                // For a 45-degree wedge and a text height of 16, hoffset 20 gives (20 - 16) / 2 =
                // 2 > 1, so (20, 2) is taken. For 22.5 degrees (tan 0.414), 20 and 40 fail and 60
                // gives (24.85 - 16) / 2 = 4.43.
                voffset = (float) Math.tan(dertaAngle) * hoffset - getTextHeight();
                voffset /= 2;
                if (voffset > TITLE_GAP) {
                    // realVoffsetList is cleared at the start of each search, so its indexes
                    // match the current draw.
                    getRealVoffsetList().add(voffset);
                    // A wedge with no fit inside width+height gets 0 offsets below, keeping
                    // later indexes aligned.
                    hoffsetList.add(new Float(hoffset));
                    break;
                }
            }
            // hoffsetList is exactly i entries long when the search for wedge i found nothing.
            if (hoffsetList.size() <= i) {
                getRealVoffsetList().add(0f);
                hoffsetList.add(0f);
            }
        }
        return hoffsetList;
    }

    /**
     * Touches on this cell have no effect.
     */
    @Override
    public void doClick(MotionEvent e) {

    }
}
