/*
 * Models a box in chart space, with corner (x, y, z), extent width by height, and depth running
 * back to z - deep, and draws it in 2D through an IFProjection. Each geometry or drawing method
 * first projects the eight corners into the shared points array, then builds faces as closed
 * four-corner paths from fixed indices. isContains, paintBackground and paintLine reuse whatever
 * the last projection left there, and the projection must be set before any of these methods runs.
 * covers picks the faces that the outline and per-face loops use, while draw always paints front,
 * right and top and scales the box by factor.
 */
package com.fr.android.chart.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Region;
import android.graphics.Shader;

import com.fr.android.base.IFBackground;
import com.fr.android.base.IFColorBackground;
import com.fr.android.base.IFGraphHelper;
import com.fr.android.base.IFProjection;
import com.fr.android.base.IFShape;
import com.fr.android.chart.IFAnimationSetter;
import com.fr.android.chart.IFAnimationType;
import com.fr.android.chart.IFGeneralGlyph;
import com.fr.android.chart.base.IFChartUtils;
import com.fr.android.stable.IFLine;

@SuppressWarnings("unused")
public class IFCubic extends IFGeneralGlyph implements IFShape {

    /**
     * Face codes stored in covers; each one selects a face builder below, e.g. FRONT selects the
     * face at depth z through corners 0, 1, 3, 2.
     */
    public static final byte TOP = 0;
    public static final byte BOTTOM = 1;
    public static final byte LEFT = 2;
    public static final byte RIGHT = 3;
    public static final byte FRONT = 4;
    public static final byte BACK = 5;

    /**
     * height has no initializer but, as a float field, also starts at 0; (x, y, z) is the corner
     * projected into points[0].
     */
    private float x = 0, y = 0, z = 0, width = 0, height;
    private boolean isHorizontal = false;
    /**
     * draw anchors the scaled box at its start edge when isNegativeValue equals axisReversed, and
     * at its far edge when they differ.
     */
    private boolean isNegativeValue = false;
    private boolean axisReversed = false;
    /**
     * Share of width (horizontal) or height (vertical) that draw paints; 1 paints the full box,
     * and no other method reads it.
     */
    private float factor = 1;

    /**
     * Back-face corners sit at z - deep, so the default of 60 places them 60 units behind the
     * front face.
     */
    private float deep = 60;
    private IFProjection projection;
    /**
     * Order matters: getOutline4Fill appends faces in this order, and draw3DBase looks only at the
     * first entry.
     */
    private byte[] covers = new byte[]{TOP, RIGHT, FRONT};//可见面

    /**
     * Projected corners, replaced by every init call: 0 to 3 are (x,y), (x+width,y), (x,y+height),
     * (x+width,y+height) at depth z, and 4 to 7 are the same four at z - deep.
     */
    private IFPoint2D[] points = new IFPoint2D[8];


    public IFCubic() {
    }

    public IFCubic(double x, double y, double width, double height) {
        this.x = (float) x;
        this.y = (float) y;
        this.width = (float) width;
        this.height = (float) height;
    }

    /**
     * The array reference is stored as given; null makes the covers loops skip every face, but
     * draw3DBase reads covers[0] and needs a non-empty array.
     */
    public void setCovers(byte[] covers) {
        this.covers = covers;
    }

    public void setCubicWidthHeight(double width, double height) {
        this.width = (float) width;
        this.height = (float) height;
    }

    public double getHeight() {
        return this.height;
    }

    public double getWidth() {
        return this.width;
    }

    public void setHorizontal(boolean isHorizontal) {
        this.isHorizontal = isHorizontal;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setCubicPosition(double x, double y) {
        this.x = (float) x;
        this.y = (float) y;
    }

    /**
     * Horizontal screen distance between the front and back projections of the same corner, which
     * is the shift the projection applies over deep units of depth; it re-projects first, so it
     * reflects the current fields.
     */
    public double getGapWidth() {
        IFPoint2D[] points = getPoints();
        return Math.abs(points[4].getX() - points[0].getX());
    }

    /**
     * Vertical counterpart of getGapWidth, using the same pair of corners 0 and 4.
     */
    public double getGapHeight() {
        IFPoint2D[] points = getPoints();
        return Math.abs(points[0].getY() - points[4].getY());

    }

    /**
     * Re-projects from the unscaled fields and returns the shared array itself, so its contents
     * change on the next init or draw.
     */
    public IFPoint2D[] getPoints() {
        init();
        return points;
    }

    /**
     * Back-face projection of the (x, y) corner.
     */
    public IFPoint2D getBasePoint() {
        return getPoints()[4];
    }

    /**
     * 设置立方体基本属性，包括立体的x y z width height和deep
     *
     * @param x      x
     * @param y      y
     * @param z      z
     * @param width  宽
     * @param height 高
     * @param deep   深
     */
    public void setCubic(double x, double y, double z, double width, double height, double deep) {
        // Only the fields change here; points stay stale until the next projection.
        this.x = (float) x;
        this.y = (float) y;
        this.z = (float) z;

        this.width = (float) width;
        this.height = (float) height;

        this.deep = (float) deep;
    }

    /**
     * 获取立方体的深度
     *
     * @return 立体深度
     */
    public double getDeep() {
        return this.deep;
    }

    /**
     * 设置立方体的深度
     *
     * @param deep 立方体的深度
     */
    public void setDeep(double deep) {
        this.deep = (float) deep;
    }

    public IFProjection getProjection() {
        return projection;
    }

    public void setProjection(IFProjection projection) {
        this.projection = projection;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Horizontal case with x=100, width=50 and factor=0.4: w=20, so with equal flags the box
        // spans 100..120; otherwise it starts at 100-20+50=130 and spans 130..150, which keeps the
        // right edge fixed.
        if (isHorizontal) {
            float w = width * factor;
            init(isNegativeValue == axisReversed ? x : x - w + width, y, w, height);
        } else {
            // Vertical case with y=200, height=100 and factor=0.25: h=25, so with equal flags it
            // starts at 275 and the bottom edge at 300 stays fixed; otherwise it spans 200..225.
            float h = height * factor;
            init(x, isNegativeValue == axisReversed ? y + height - h : y, width, h);
        }

        // A zero background color skips all face fills, but the paint is still reset below.
        int color = getBackgroundColor();
        if (color != 0) {
            int SombreColor = IFChartUtils.getColorFromBaseColor(color, 0.0d, -0.3d, 0.35d);
            int skylightColor = IFChartUtils.getColorFromBaseColor(color, 0.0d, -0.1d, 0.1d);

            // Front gradient: base color at the start, a derived shade at 20 percent and another
            // at the end, running from corner 2 toward corner 3 when horizontal and toward corner
            // 0 when vertical.
            float[] colorPosition = new float[]{0f, 0.2f, 1f};
            int[] colorGrid = {color, skylightColor, SombreColor};
            LinearGradient gradient = isHorizontal ? new LinearGradient(points[2].getX(), points[2].getY(), points[3].getX(), points[3].getY(), colorGrid, colorPosition, Shader.TileMode.REPEAT) :
                    new LinearGradient(points[2].getX(), points[2].getY(), points[0].getX(), points[0].getY(), colorGrid, colorPosition, Shader.TileMode.REPEAT);

            paint.setShader(gradient);
            front().paint(canvas, paint);

            // The right face uses three further shades, with its gradient running from corner 3 to
            // corner 5.
            SombreColor = IFChartUtils.getColorFromBaseColor(color, 0.0d, 0.1d, -0.1d);
            int SombreColor1 = IFChartUtils.getColorFromBaseColor(color, 0.0d, -0.05d, 0.2d);
            int SombreColor2 = IFChartUtils.getColorFromBaseColor(color, 0.0d, 0.05d, 0.1d);

            float[] colorPosition2 = new float[]{0f, 0.7f, 1f};
            int[] colorGrid2 = {SombreColor, SombreColor1, SombreColor2};
            gradient = new LinearGradient(points[3].getX(), points[3].getY(), points[5].getX(), points[5].getY(), colorGrid2, colorPosition2, Shader.TileMode.REPEAT);

            paint.setShader(gradient);
            right().paint(canvas, paint);

            skylightColor = IFChartUtils.getColorFromBaseColor(color, 0.0d, -0.05d, 0.05d);
            SombreColor = IFChartUtils.getColorFromBaseColor(color, 0.0d, -0.2d, 0.3d);
            // Top face: two-color gradient with x held at corner 0, running from the y of corner 0
            // to the y of corner 5.
            gradient = new LinearGradient(points[0].getX(), points[0].getY(), points[0].getX(), points[5].getY(), skylightColor, SombreColor, Shader.TileMode.REPEAT);
            paint.setShader(gradient);
            top().paint(canvas, paint);

        }
        // Clears the shader and every other paint setting, so later drawing does not inherit the
        // gradients.
        paint.reset();
    }


    public void draw3DBase(Canvas canvas, Paint paint) {
        // Projects the unscaled box (factor is ignored) and fills one face in fixed light grays:
        // the bottom face when covers starts with BOTTOM, the left face when it starts with LEFT,
        // and nothing otherwise.
        init();
        int brightColor = Color.rgb(212, 212, 212);//默认表基色
        int selectColor = Color.rgb(247, 247, 247);
        if (covers[0] == BOTTOM) {
            // Vertical gradient from the front-bottom edge (corner 2) to the back-bottom edge
            // (corner 6).
            LinearGradient gradient = new LinearGradient(points[2].getX(), points[2].getY(), points[2].getX(), points[6].getY(), brightColor, selectColor, Shader.TileMode.REPEAT);
            paint.setShader(gradient);

            bottom().paint(canvas, paint);
        } else if (covers[0] == LEFT) {

            // Horizontal gradient from the x of corner 0 to the x of corner 4, both at the height
            // of corner 4.
            LinearGradient gradient = new LinearGradient(points[0].getX(), points[4].getY(), points[4].getX(), points[4].getY(), brightColor, selectColor, Shader.TileMode.REPEAT);
            paint.setShader(gradient);

            left().paint(canvas, paint);
        }
        paint.reset();
    }

    /**
     * Uses the last projected points without re-projecting: top and bottom get the brighter
     * background, left and right the darker one, front and back the plain background; a repeated
     * code paints its face twice.
     */
    private void paintBackground(Canvas canvas, Paint paint) {
        if (getBackgroundColor() != 0) {
            IFBackground brighterBackground = getBrighterBackground();
            IFBackground darkerBackground = getDarkerBackground();
            if (covers != null) {
                for (int i = 0; i < covers.length; i++) {
                    switch (covers[i]) {
                        case TOP:
                            brighterBackground.paint(canvas, paint, top());
                            break;
                        case BOTTOM:
                            brighterBackground.paint(canvas, paint, bottom());
                            break;
                        case LEFT:
                            darkerBackground.paint(canvas, paint, left());
                            break;
                        case RIGHT:
                            darkerBackground.paint(canvas, paint, right());
                            break;
                        case FRONT:
                            getBackground().paint(canvas, paint, front());
                            break;
                        case BACK:
                            getBackground().paint(canvas, paint, back());
                            break;
                    }
                }
            }
        }
    }

    /**
     * Strokes each face listed in covers with a width taken from the border style, using the last
     * projected points; it draws nothing when the style is NONE or the border color is 0.
     */
    private void paintLine(Canvas canvas, Paint paint) {
        IFLine l = getBorderStyle();
        if (l != IFLine.NONE && getBorderColor() != 0) {
            paint.setStrokeWidth(IFGraphHelper.getLineStyleSize(l));
            paint.setColor(getBackgroundColor());
            if (covers != null) {
                for (int i = 0; i < covers.length; i++) {
                    switch (covers[i]) {
                        case TOP:
                            top().draw(canvas, paint);
                            break;
                        case BOTTOM:
                            bottom().draw(canvas, paint);
                            break;
                        case LEFT:
                            left().draw(canvas, paint);
                            break;
                        case RIGHT:
                            right().draw(canvas, paint);
                            break;
                        case FRONT:
                            front().draw(canvas, paint);
                            break;
                        case BACK:
                            back().draw(canvas, paint);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * 获取亮色的背景,待扩展
     *
     * @return 亮色背景
     */
    private IFBackground getBrighterBackground() {
        // A color background with a non-zero color yields a new color background of that same
        // color; any other background is returned as is, so the result equals
        // getDarkerBackground's.
        IFBackground background = getBackground();
        return background instanceof IFColorBackground && background.getColor() != 0 ? IFColorBackground.getInstance(background.getColor()) : background;
    }

    /**
     * 获取深色的背景,待扩展
     *
     * @return 深色背景
     */
    private IFBackground getDarkerBackground() {
        IFBackground background = getBackground();
        return background instanceof IFColorBackground && background.getColor() != 0 ? IFColorBackground.getInstance(background.getColor()) : background;
    }

    /**
     * 计算二维坐标的点
     */
    private void init() {
        // Each call replaces all eight entries of points using the current unscaled fields.
        points[0] = projection.projectee(x, y, z);
        points[1] = projection.projectee(x + width, y, z);
        points[2] = projection.projectee(x, y + height, z);
        points[3] = projection.projectee(x + width, y + height, z);
        points[4] = projection.projectee(x, y, z - deep);
        points[5] = projection.projectee(x + width, y, z - deep);
        points[6] = projection.projectee(x, y + height, z - deep);
        points[7] = projection.projectee(x + width, y + height, z - deep);

    }

    /**
     * 计算二维坐标点
     *
     * @param x      x坐标
     * @param y      y坐标
     * @param width  宽
     * @param height 高
     */
    private void init(float x, float y, float width, float height) {
        // Same corner layout as init(), but built from the given, possibly scaled, origin and
        // extent; z and deep still come from the fields.
        points[0] = projection.projectee(x, y, z);
        points[1] = projection.projectee(x + width, y, z);
        points[2] = projection.projectee(x, y + height, z);
        points[3] = projection.projectee(x + width, y + height, z);
        points[4] = projection.projectee(x, y, z - deep);
        points[5] = projection.projectee(x + width, y, z - deep);
        points[6] = projection.projectee(x, y + height, z - deep);
        points[7] = projection.projectee(x + width, y + height, z - deep);
    }

    /**
     * Each face builder reads the last projected points and returns a new closed path; the top
     * face joins the y edge at the front (0, 1) to the same edge at the back (5, 4).
     */
    private IFChartGeneralPath top() {
        IFChartGeneralPath path = new IFChartGeneralPath();
        path.moveTo(points[0].getX(), points[0].getY());
        path.lineTo(points[1].getX(), points[1].getY());
        path.lineTo(points[5].getX(), points[5].getY());
        path.lineTo(points[4].getX(), points[4].getY());
        path.closePath();
        return path;
    }

    /**
     * Face at y + height, through corners 2, 3, 7, 6.
     */
    private IFChartGeneralPath bottom() {
        IFChartGeneralPath path = new IFChartGeneralPath();
        path.moveTo(points[2].getX(), points[2].getY());
        path.lineTo(points[3].getX(), points[3].getY());
        path.lineTo(points[7].getX(), points[7].getY());
        path.lineTo(points[6].getX(), points[6].getY());
        path.closePath();
        return path;
    }

    /**
     * Face at x + width, through corners 1, 3, 7, 5.
     */
    private IFChartGeneralPath right() {
        IFChartGeneralPath path = new IFChartGeneralPath();
        path.moveTo(points[1].getX(), points[1].getY());
        path.lineTo(points[3].getX(), points[3].getY());
        path.lineTo(points[7].getX(), points[7].getY());
        path.lineTo(points[5].getX(), points[5].getY());
        path.closePath();
        return path;
    }

    /**
     * Face at x, through corners 0, 2, 6, 4.
     */
    private IFChartGeneralPath left() {
        IFChartGeneralPath path = new IFChartGeneralPath();
        path.moveTo(points[0].getX(), points[0].getY());
        path.lineTo(points[2].getX(), points[2].getY());
        path.lineTo(points[6].getX(), points[6].getY());
        path.lineTo(points[4].getX(), points[4].getY());
        path.closePath();
        return path;
    }

    /**
     * Face at depth z, through corners 0, 1, 3, 2.
     */
    private IFChartGeneralPath front() {
        IFChartGeneralPath path = new IFChartGeneralPath();
        path.moveTo(points[0].getX(), points[0].getY());
        path.lineTo(points[1].getX(), points[1].getY());
        path.lineTo(points[3].getX(), points[3].getY());
        path.lineTo(points[2].getX(), points[2].getY());
        path.closePath();
        return path;
    }

    /**
     * Face at z - deep, through corners 4, 5, 7, 6; it is public, but like the others it needs a
     * prior projection.
     */
    public IFChartGeneralPath back() {
        IFChartGeneralPath path = new IFChartGeneralPath();
        path.moveTo(points[4].getX(), points[4].getY());
        path.lineTo(points[5].getX(), points[5].getY());
        path.lineTo(points[7].getX(), points[7].getY());
        path.lineTo(points[6].getX(), points[6].getY());
        path.closePath();
        return path;
    }


    @Override
    public void setFactor(float factor) {
        this.factor = factor;
    }

    public void setNegativeValue(boolean negativeValue) {
        isNegativeValue = negativeValue;
    }

    public IFShape getFrontShape() {
        init();
        return front();
    }

    @Override
    public IFShape getOutline4Fill() {
        // Merges the faces listed in covers into one path in covers order; null covers gives an
        // empty path, and a repeated code appends its face twice.
        init();
        IFChartGeneralPath path = new IFChartGeneralPath();
        if (covers != null) {
            for (int i = 0; i < covers.length; i++) {
                switch (covers[i]) {
                    case TOP:
                        path.append(top(), false);
                        break;
                    case BOTTOM:
                        path.append(bottom(), false);
                        break;
                    case LEFT:
                        path.append(left(), false);
                        break;
                    case RIGHT:
                        path.append(right(), false);
                        break;
                    case FRONT:
                        path.append(front(), false);
                        break;
                    case BACK:
                        path.append(back(), false);
                        break;
                }
            }
        }
        return path;
    }

    /**
     * Re-projects the unscaled box and returns only its front face, as getFrontShape does.
     */
    @Override
    public IFShape getShape() {
        init();
        return front();
    }

    @Override
    public boolean isContains(IFPoint2D p) {
        // Tests against the front face from the last projection, without re-projecting. The path
        // is clipped to 0..10000 on both axes, so points outside that square never match, and
        // coordinates are truncated to ints, e.g. (12.9, 40.2) is tested as (12, 40).
        Region region = new Region();
        region.setPath(front().getPath(), new Region(0, 0, 10000, 10000));
        return region.contains((int) p.getX(), (int) p.getY());
    }

    @Override
    public IFChartRect getBounds2D() {
        // Returns the unprojected front rectangle, ignoring factor, depth and the projection.
        return new IFChartRect(x, y, width, height);
    }

    @Override
    public void setAnimationType(IFAnimationType animationType) {
    }

    @Override
    public IFAnimationType getAnimationType() {
        // The type is always NONE, and setAnimationType ignores its argument.
        return IFAnimationType.NONE;
    }

    public void setAxisReversed(boolean axisReversed) {
        this.axisReversed = axisReversed;
    }

    /**
     * Does nothing; the box is rendered through draw and draw3DBase.
     */
    @Override
    public void paint(Canvas canvas, Paint paint) {

    }

    @Override
    public void drawDragBorder(Canvas canvas, Paint paint) {

    }

    @Override
    public IFAnimationSetter getAnimationObject() {
        return this;
    }

}
