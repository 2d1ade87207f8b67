/*
 * Draws and drags a data-tip handle for bar charts: a rounded square with three grip bars and a
 * pointer, which slides along an IFDataTipAxis on the side given by position. Each paint call
 * first draws the axis and pins the button's cross coordinate to the axis start. While dragging,
 * it draws the button at oldCenter plus the drag offset, clamped to the axis span. A drag runs
 * onDragStart, then offset updates through makeSure4Drag while doOnMove hands the move to the plot
 * glyph, then onDragEnd, which commits the offset into center and asks the plot glyph to align the
 * tip.
 */
package com.fr.android.chart.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.fr.android.chart.IFChartActionModel;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFPosition;

public class IFDataTipButton4Bar extends IFDataTipButton {

    /**
     * Alpha applied to the outline path after the grip bars are drawn; 153 of 255 is 60% opacity,
     * and it stays set on the shared Paint after painting.
     */
    private int alpha = 153;

    /**
     * Thin side of each grip bar, with rectHeight as its long side; like width and height, these
     * are given in unscaled units and converted by IFHelper.calculateSize in the no-argument
     * constructor.
     */
    private float rectWidth = 2f;

    private float rectHeight = 14f;

    /**
     * Side of the rounded square; height runs from the square's far edge to the pointer tip, so
     * with 30 and 40 the tip sits 25 from the center.
     */
    private float width = 30f;

    private float height = 40f;

    private IFDataTipAxis axis;
    /**
     * Center captured at drag start; while dragging, the drawn position is oldCenter plus transX
     * or transY, and center itself changes only in onDragEnd.
     */
    private IFPoint2D oldCenter;
    /**
     * Drag offset along the axis: only transX is read for TOP and BOTTOM, only transY for LEFT and
     * RIGHT.
     */
    private double transX = 0;
    private double transY = 0;
    private boolean isDragging = false;
    private boolean hasLine = false;
    private double lineLength = 0;
    /**
     * Gap from the center to the start of the guide line; unscaled it is 25, the same as the
     * distance from the center to the pointer tip.
     */
    private float dataTipButtonOffset;

    public IFDataTipButton4Bar() {
        super();
        axis = new IFDataTipAxis();
        oldCenter = new IFPoint2D();
        // Converts the unscaled defaults above into drawing units once, at construction.
        width = IFHelper.calculateSize(width);
        height = IFHelper.calculateSize(height);
        rectWidth = IFHelper.calculateSize(rectWidth);
        rectHeight = IFHelper.calculateSize(rectHeight);
        dataTipButtonOffset = IFHelper.calculateSize(25f);
    }

    /**
     * Builds the axis from axisStart and length; unlike the no-argument constructor, it does not
     * pass the sizes through IFHelper.calculateSize.
     */
    public IFDataTipButton4Bar(int seriesNum, IFPoint2D center, IFPoint2D axisStart,float length) {
        super(seriesNum, center);
        axis = new IFDataTipAxis(axisStart, length);
        oldCenter = new IFPoint2D();
    }

    @Override
    public void paint(Canvas canvas, Paint paint) {
        // Chooses the drawing for the side the axis sits on; a position outside these four draws
        // nothing.
        switch (position){
            case BOTTOM:
                paintBottom(canvas, paint);
                break;
            case LEFT:
                paintLeft(canvas, paint);
                break;
            case RIGHT:
                paintRight(canvas, paint);
                break;
            case TOP:
                paintTop(canvas, paint);
                break;
        }
    }

    private void paintBottom(Canvas canvas, Paint paint){
        // The axis is drawn first so the button is painted over it.
        axis.paint(canvas, paint);

        // Pins the button onto the horizontal axis line on every paint, whatever Y was set before.
        center.setY(axis.getStart().getY());
        double centerX = getCenterX();
        double centerY = getCenterY();
        IFPoint2D newCenter = new IFPoint2D(centerX, centerY);
        if(isDragging){
            // Clamps to the span between axis start and start plus length, whichever sign length
            // has: start 100 and length 200 give 100..300, so oldCenter 250 with transX 80 is
            // drawn at 300. minX holds the larger bound and maxX the smaller.
            double minX = Math.max(axis.getStart().getX(), axis.getStart().getX() + axis.getLength());
            double maxX = Math.min(axis.getStart().getX(), axis.getStart().getX() + axis.getLength());
            newCenter.setX(oldCenter.getX() + transX);
            if(newCenter.getX() > minX){
                newCenter.setX(minX);
            }
            if(newCenter.getX() < maxX){
                newCenter.setX(maxX);
            }
        }

        paint.setAntiAlias(true);
        path.reset();
        // The pointer triangle points toward smaller y: with width 30 and height 40, its tip is 25
        // above the center and its 10-wide base lies on the square's top edge, 15 above.
        path.moveTo(newCenter.getX(), newCenter.getY() - (height - width/2));
        path.lineTo((newCenter.getX() + width/6), newCenter.getY() - width/2);
        path.lineTo((newCenter.getX() - width/6), newCenter.getY() - width/2);
        path.lineTo(newCenter.getX(), newCenter.getY() - (height - width/2));
        IFChartRect rect = new IFChartRect(newCenter.getX() - width/2, newCenter.getY() - width/2, width, width);
        // Adds the rounded square, with corner radius width/6, to the same path, so the pointer
        // and the square are drawn by the single path.paint call below.
        path.getPath().addRoundRect(rect.getRectF(), width/6, width/6, Path.Direction.CCW);
        paint.setColor(color);
        // Three grip bars in the full color, one at the center and one rectHeight/2 to each side;
        // for example, 2 by 14 bars centered at x, x+7 and x-7.
        rect.setRect(newCenter.getX() - rectWidth/2, newCenter.getY() - rectHeight/2, rectWidth, rectHeight);
        rect.paint(canvas, paint);
        rect.setRect(newCenter.getX() + rectHeight / 2 - rectWidth / 2, newCenter.getY() - rectHeight / 2, rectWidth, rectHeight);
        rect.paint(canvas, paint);
        rect.setRect(newCenter.getX() - rectHeight / 2 - rectWidth / 2, newCenter.getY() - rectHeight / 2, rectWidth, rectHeight);
        rect.paint(canvas, paint);
        // Lowering alpha only now keeps the grip bars opaque, while the outline and the guide line
        // drawn after it use 60% opacity.
        paint.setAlpha(alpha);
        path.paint(canvas, paint);
        if(hasLine){
            // The guide line starts dataTipButtonOffset above the center and runs lineLength
            // further toward smaller y.
            canvas.drawLine(newCenter.getX(), newCenter.getY() - dataTipButtonOffset, newCenter.getX(), (float) (newCenter.getY() - lineLength - dataTipButtonOffset), paint);
        }
    }

    /**
     * Mirror of paintBottom across the axis: the pointer and the guide line go toward larger y.
     */
    private void paintTop(Canvas canvas, Paint paint){
        axis.paint(canvas, paint);

        center.setY(axis.getStart().getY());
        double centerX = getCenterX();
        double centerY = getCenterY();
        IFPoint2D newCenter = new IFPoint2D(centerX, centerY);
        if(isDragging){
            double minX = Math.max(axis.getStart().getX(), axis.getStart().getX() + axis.getLength());
            double maxX = Math.min(axis.getStart().getX(), axis.getStart().getX() + axis.getLength());
            newCenter.setX(oldCenter.getX() + transX);
            if(newCenter.getX() > minX){
                newCenter.setX(minX);
            }
            if(newCenter.getX() < maxX){
                newCenter.setX(maxX);
            }
        }

        paint.setAntiAlias(true);
        path.reset();
        path.moveTo(newCenter.getX(), newCenter.getY() + (height - width/2));
        path.lineTo((newCenter.getX() + width/6), newCenter.getY() + width/2);
        path.lineTo((newCenter.getX() - width/6), newCenter.getY() + width/2);
        path.lineTo(newCenter.getX(), newCenter.getY() + (height - width/2));
        IFChartRect rect = new IFChartRect(newCenter.getX() - width/2, newCenter.getY() - width/2, width, width);
        path.getPath().addRoundRect(rect.getRectF(), width/6, width/6, Path.Direction.CCW);
        paint.setColor(color);
        rect.setRect(newCenter.getX() - rectWidth/2, newCenter.getY() - rectHeight/2, rectWidth, rectHeight);
        rect.paint(canvas, paint);
        rect.setRect(newCenter.getX() + rectHeight / 2 - rectWidth / 2, newCenter.getY() - rectHeight / 2, rectWidth, rectHeight);
        rect.paint(canvas, paint);
        rect.setRect(newCenter.getX() - rectHeight / 2 - rectWidth / 2, newCenter.getY() - rectHeight / 2, rectWidth, rectHeight);
        rect.paint(canvas, paint);
        paint.setAlpha(alpha);
        path.paint(canvas, paint);

        if(hasLine){
            canvas.drawLine(newCenter.getX(), newCenter.getY() + dataTipButtonOffset,
                    newCenter.getX(), (float) (newCenter.getY() + lineLength + dataTipButtonOffset), paint);
        }
    }

    /**
     * Vertical-axis version: center.x is pinned to the axis, the drag moves along y, the grip bars
     * lie horizontally, and the pointer and guide line extend toward larger x.
     */
    private void paintLeft(Canvas canvas, Paint paint){
        axis.paint(canvas, paint);

        center.setX(axis.getStart().getX());
        double centerX = getCenterX();
        double centerY = getCenterY();
        IFPoint2D newCenter = new IFPoint2D(centerX, centerY);
        if(isDragging){
            // The axis runs from the start y toward smaller y by length, so start 400 with length
            // 300 clamps y to 100..400.
            double minY = Math.max(axis.getStart().getY(), axis.getStart().getY() - axis.getLength());
            double maxY = Math.min(axis.getStart().getY(), axis.getStart().getY() - axis.getLength());
            newCenter.setY(oldCenter.getY() + transY);
            if(newCenter.getY() > minY){
                newCenter.setY(minY);
            }
            if(newCenter.getY() < maxY){
                newCenter.setY(maxY);
            }
        }

        paint.setAntiAlias(true);
        path.reset();
        path.moveTo(newCenter.getX() + (height - width/2), newCenter.getY());
        path.lineTo((newCenter.getX() + width/2), newCenter.getY() + width/6);
        path.lineTo((newCenter.getX() + width/2), newCenter.getY() - width/6);
        path.lineTo(newCenter.getX() + (height - width/2), newCenter.getY());
        IFChartRect rect = new IFChartRect(newCenter.getX() - width/2, newCenter.getY() - width/2, width, width);
        path.getPath().addRoundRect(rect.getRectF(), width/6, width/6, Path.Direction.CCW);
        paint.setColor(color);
        rect.setRect(newCenter.getX() - rectHeight/2, newCenter.getY() - rectWidth/2, rectHeight, rectWidth);
        rect.paint(canvas, paint);
        rect.setRect(newCenter.getX() - rectHeight/2, newCenter.getY() + rectHeight / 2 - rectWidth / 2, rectHeight, rectWidth);
        rect.paint(canvas, paint);
        rect.setRect(newCenter.getX() - rectHeight/2, newCenter.getY() - rectHeight / 2 - rectWidth / 2, rectHeight, rectWidth);
        rect.paint(canvas, paint);
        paint.setAlpha(alpha);
        path.paint(canvas, paint);

        if(hasLine){
            canvas.drawLine(newCenter.getX() + dataTipButtonOffset, newCenter.getY(), (float)(newCenter.getX() + lineLength + dataTipButtonOffset), newCenter.getY(), paint);
        }
    }

    /**
     * Same as paintLeft, except that the pointer and guide line extend toward smaller x.
     */
    private void paintRight(Canvas canvas, Paint paint){
        axis.paint(canvas, paint);

        center.setX(axis.getStart().getX());
        double centerX = getCenterX();
        double centerY = getCenterY();
        IFPoint2D newCenter = new IFPoint2D(centerX, centerY);
        if(isDragging){
            double minY = Math.max(axis.getStart().getY(), axis.getStart().getY() - axis.getLength());
            double maxY = Math.min(axis.getStart().getY(), axis.getStart().getY() - axis.getLength());
            newCenter.setY(oldCenter.getY() + transY);
            if(newCenter.getY() > minY){
                newCenter.setY(minY);
            }
            if(newCenter.getY() < maxY){
                newCenter.setY(maxY);
            }
        }

        paint.setAntiAlias(true);
        path.reset();
        path.moveTo(newCenter.getX() - (height - width/2), newCenter.getY());
        path.lineTo((newCenter.getX() - width/2), newCenter.getY() + width/6);
        path.lineTo((newCenter.getX() - width/2), newCenter.getY() - width/6);
        path.lineTo(newCenter.getX() - (height - width/2), newCenter.getY());
        IFChartRect rect = new IFChartRect(newCenter.getX() - width/2, newCenter.getY() - width/2, width, width);
        path.getPath().addRoundRect(rect.getRectF(), width/6, width/6, Path.Direction.CCW);
        paint.setColor(color);
        rect.setRect(newCenter.getX() - rectHeight/2, newCenter.getY() - rectWidth/2, rectHeight, rectWidth);
        rect.paint(canvas, paint);
        rect.setRect(newCenter.getX() - rectHeight/2, newCenter.getY() + rectHeight / 2 - rectWidth / 2, rectHeight, rectWidth);
        rect.paint(canvas, paint);
        rect.setRect(newCenter.getX() - rectHeight/2, newCenter.getY() - rectHeight / 2 - rectWidth / 2, rectHeight, rectWidth);
        rect.paint(canvas, paint);
        paint.setAlpha(alpha);
        path.paint(canvas, paint);
        if(hasLine){
            canvas.drawLine(newCenter.getX() - dataTipButtonOffset, newCenter.getY(),(float)( newCenter.getX() - lineLength - dataTipButtonOffset), newCenter.getY(), paint);
        }
    }

    @Override
    public void reStart() {
        // Puts the button back at the axis start.
        setCenter(axis.getStart());
    }

    @Override
    public void setPosition(IFPosition position) {
        this.position = position;
        // The axis takes the same position so its drawing matches the side the button uses.
        axis.setPosition(position);
    }

    @Override
    public void onClick(IFPoint2D start, IFChartGlyph glyph) {
        // Reports the tapped series to the plot glyph, then switches the chart to the ANIMATE
        // action model and requests an animated draw.
        glyph.getPlotGlyph().onDataTipSeriesClick(seriesNum,categoryNum,glyph);
        glyph.setActionModel(IFChartActionModel.ANIMATE);
        glyph.setNeedAnimateDraw(true);
    }

    @Override
    public void doOnMove(IFPoint2D refresh, IFPoint2D current, IFChartGlyph glyph) {
        // Hands both move points and this button to the plot glyph, then redraws through
        // refreshNoLayoutNoChangeAxis.
        glyph.getPlotGlyph().onDataTipButtonDrag(refresh, current, this, seriesNum, glyph);
        glyph.setDisTouchMove(true);
        glyph.refreshNoLayoutNoChangeAxis();
    }

    @Override
    public void onDragEnd(IFPoint2D current, IFPoint2D start, IFChartGlyph glyph) {
        // Commits the drag: only the coordinate along the axis becomes oldCenter plus the offset,
        // and that value is not clamped to the axis span here.
        isDragging = false;
        if(position == IFPosition.BOTTOM || position == IFPosition.TOP){
            center.setX(oldCenter.getX() + transX);
        } else {
            center.setY(oldCenter.getY() + transY);
        }
        // The offsets are zeroed and oldCenter is resynced so the next paint or drag starts from
        // the committed center; after that the plot glyph aligns the tip for seriesNum and
        // categoryNum.
        transX = 0;
        transY = 0;
        oldCenter.setLocation(center.getX(), center.getY());
        glyph.getPlotGlyph().alignDataTip(seriesNum, categoryNum);
        glyph.refreshNoLayoutNoChangeAxis();
    }

    @Override
    public void onDragStart(IFPoint2D current, IFChartGlyph glyph) {
        // Enters dragging with a zero offset and snapshots the center, so the first drag frame
        // draws the button where it already was.
        makeSure4Drag(0,0);
        oldCenter.setLocation(center.getX(), center.getY());
    }

    @Override
    public void setAxis(double x, double y, float length){
        // Moves the axis start in place and pins only the button's cross coordinate to it; the
        // coordinate along the axis is kept.
        axis.getStart().setX(x);
        axis.getStart().setY(y);
        axis.setLength(length);
        if(position == IFPosition.BOTTOM || position == IFPosition.TOP){
            center.setY(y);
        } else {
            center.setX(x);
        }
    }

    public void makeSure4Drag(double x, double y){//marks the button as dragging and keeps only the offset along its axis
        isDragging = true;
        // The offset for the other direction is left unchanged, since painting reads only the one
        // along the axis.
        if(position == IFPosition.BOTTOM || position == IFPosition.TOP){
            transX = x;
        } else {
            transY = y;
        }
    }

    @Override
    public void setLineLength(double length) {
        lineLength = length;
    }

    @Override
    public void setHasLine(boolean has) {
        hasLine = has;
    }

    @Override
    public boolean isHasLine() {
        return hasLine;
    }

    @Override
    public void findOnMoveGlyph(IFPoint2D start, IFChartGlyph glyph) {
        // A touch inside the hit box registers this button as the glyph being moved and flags the
        // chart as dragging.
        if(isContains(start)){
            glyph.findWithGlyph(this);
            glyph.setDragging(true);
        }
    }

    @Override
    public boolean isContains(IFPoint2D point) {
        IFChartRect rect;
        switch (position){
            case TOP:
                // Hit boxes are 2*width across the axis and 1.5*height along the pointer
                // direction; with 30 and 40, TOP covers x from cx-30 to cx+30 and y from cy-40 to
                // cy+20, while BOTTOM spans y from cy-20 to cy+40.
                rect = new IFChartRect(center.getX() - width, center.getY() - height, 2*width, 3*height/2);
                break;
            case BOTTOM:
                rect = new IFChartRect(center.getX() - width, center.getY() - height/2, 2*width, 3*height/2);
                break;
            case LEFT:
                // LEFT and RIGHT swap the box's axes, extending height toward smaller x for LEFT
                // and height/2 for RIGHT.
                rect = new IFChartRect(center.getX() - height, center.getY() - width, 3*height/2, 2*width);
                break;
            case RIGHT:
                rect = new IFChartRect(center.getX() - height/2, center.getY() - width, 3*height/2, 2*width);
                break;
            default:
                // Any other position uses the BOTTOM box.
                rect = new IFChartRect(center.getX() - width, center.getY() - height/2, 2*width, 3*height/2);
                break;
        }

        return rect.isContains(point.getX(), point.getY());
    }

    @Override
    public void reset() {
        // Drops any drag in progress without moving the center; oldCenter keeps its last value.
        isDragging = false;
        transX = 0;
        transY = 0;
    }

    @Override
    public boolean isDragEnable() {
        return true;
    }

}
