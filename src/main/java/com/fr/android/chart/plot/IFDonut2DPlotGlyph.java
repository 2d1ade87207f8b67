/*
 * Lays out and draws a flat donut chart with one ring per category and one slice per visible
 * series, and lets the user spin it by touch. Layout walks every category and series and builds an
 * IFRing for each non-null data point. The gaps between slices keep the same arc length on the
 * inner and outer edges. Each label goes at its slice's middle or, failing that, at nearby angles
 * that avoid the labels already in labelBounds. Angles count from the left of the centre with 90
 * at the top, and each category is shifted by adjustStartAngle. Rotation gestures set isRotating
 * and rotateAngle, which draw applies to the canvas, and pick the series lying at the top for the
 * data tip.
 */
package com.fr.android.chart.plot;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.base.IFColorBackground;
import com.fr.android.base.IFShape;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.IFChartPaintStateType;
import com.fr.android.chart.IFChartTextGlyph;
import com.fr.android.chart.base.IFChartAttrContents;
import com.fr.android.chart.base.IFChartTextAttr;
import com.fr.android.chart.base.IFChartUtils;
import com.fr.android.chart.base.IFGlyphUtils;
import com.fr.android.chart.core.IFArcTopDownShadeStyle;
import com.fr.android.chart.core.IFArcTransparentChartStyle;
import com.fr.android.chart.core.IFChartStyle;
import com.fr.android.chart.plot.datapoint.IFDataPoint;
import com.fr.android.chart.shape.IFChartArc2D;
import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.chart.shape.IFPoint2D;
import com.fr.android.chart.shape.IFRing;
import com.fr.android.stable.IFHelper;

import org.json.JSONObject;

/**
* 平面圆环图
*/
public class IFDonut2DPlotGlyph extends IFDonutPlotGlyph {

    /**
     * 填充补全计算标签位置
     */
    private static final int TRY_VALUE = 4;
	/**
	 * Six attempts are made to re-place a colliding label, and the slice sweep is cut into sixths
	 * for the candidate angles; with TRY_VALUE 4 the candidates fall at 3, 5, 2, 6, 1 and 7 sixths
	 * of the sweep.
	 */
	private static final double TRYMAX = 6.0D;

    /**
     * 外环半径缩放基数
     */
    private static final double THREED_BASE = 7D;
    private static final double ROUND_ANGLE = 360d;
    
    
    public IFDonut2DPlotGlyph() {
		super();
	}

    
    public IFDonut2DPlotGlyph(JSONObject jo, IFChartGlyph parentGlyph) {
        super(jo);
    }

    /**
     * 为所有的系列计算位置信息
     */
    public void layoutDataSeriesGlyph() {
        // 初始化值(圆心,半径,内半径,外半径）
        this.initArcValues();
        // Placed labels are collected here during each layout pass, so clearing first keeps
        // rectangles from an earlier pass from blocking new labels.
        this.labelBounds.clear();
        this.refreshDataTip();
        int count = this.getCategoryCount();
        for (int cIndex = 0; cIndex < count; cIndex++) {
            // After the loop outerCategory holds the last category index, which onRotate and
            // onRotateEnd use to measure series angles.
            outerCategory = cIndex;
            this.dealWithDataSeries(cIndex);
        }
    }

    /**
     * Points are handled category by category, then series by series, so a label placed earlier
     * keeps its spot and later overlapping labels must move or be dropped. Hidden series and null
     * values get no shape and no label bounds.
     */
    private void dealWithDataSeries(int cIndex) {
        int sCount = this.getSeriesSize();
        for (int sIndex = 0; sIndex < sCount; sIndex++) {
            IFDataSeries ds = this.getSeries(sIndex);
            if (!IFChartPaintStateType.notCalculateLayout(ds.getPaintState())) {
                IFDataPoint dp = ds.getDataPoint(cIndex);
                if (!dp.isValueIsNull()) {
                    IFShapeGlyph shapeGlyph = calculateShapeGlyph4DifferentSub(dp, cIndex, sIndex);
                    dp.setDrawImpl(shapeGlyph);
                    dealLabelBounds(dp);
                }
            }
        }
    }

    /**
     * Replaces the point's style only when its glyph has a plain colour background and plotStyle
     * is shade or transparent. The shade style also takes the slice's outer arc and the category
     * count; any other style type leaves the point unchanged.
     */
    private void dealPlotStyle(IFPlotStyleType plotStyle, IFDataPoint dp) {
        IFShapeGlyph shapeGlyph = (IFShapeGlyph) dp.getDrawImpl();
        IFShape arcA = dp.getShape();
        IFChartArc2D outerA = this.getOuterArcShape(dp.getCategoryIndex(), dp.getSeriesIndex());
        if (shapeGlyph.getBackground() instanceof IFColorBackground) {
            int bkColor = ((IFColorBackground) shapeGlyph.getBackground()).getColor();
            IFChartStyle style = null;
            if (plotStyle == IFPlotStyleType.STYLE_SHADE) {
                style = new IFArcTopDownShadeStyle(bkColor, outerA, arcA, true, this.getCategoryCount(), radius);
            } else if (plotStyle == IFPlotStyleType.STYLE_TRANSPARENT) {
                style = new IFArcTransparentChartStyle(bkColor, arcA, true);
            }
            if (style != null) {
                dp.setDataPointStyle(style);
            }
        }
    }

    /**
     * Full 360-degree arc whose width and height are both twice r, anchored at centerPoint.
     */
    private IFChartArc2D getArcWithRadius(double r) {
        double w = 2 * r;
        double h = 2 * r;
        return new IFChartArc2D(this.centerPoint.getX(), this.centerPoint.getY(), w, h, 0, ROUND_ANGLE, true);
    }

    private IFChartArc2D getArcHighlightShadow() {
        return this.getArcWithRadius(outerArcRadius - this.arcWidth * this.categoryGap / 2);
    }

    private IFChartArc2D getArcGradientArc() {
        return this.getArcWithRadius(innerRadius + this.arcWidth * this.categoryGap / 2);
    }

    private IFChartArc2D getOuterArc() {
        // Shrinks the radius by innerRadiusPercent/7; for example radius 100 and
        // innerRadiusPercent 0.7 give 100 × 0.9 = 90.
        return this.getArcWithRadius(this.radius * (1 - this.innerRadiusPercent / THREED_BASE));
    }

    /**
     * Outer radius is the same as in getOuterArc, and the inner radius is that minus the band
     * width radius × (1 − innerRadiusPercent), for example 90 − 30 = 60. The returned arc is the
     * outer circle, offset by outerR so it is centred on centerPoint.
     */
    private IFShape get3DStyleBaseShape() {
        IFShape area;
        double outerR = this.radius * (1 - this.innerRadiusPercent / THREED_BASE);
        double innerR = outerR - this.radius * (1 - this.innerRadiusPercent);
        IFChartArc2D outerArc = new IFChartArc2D(this.centerPoint.getX() - outerR, this.centerPoint.getY()
                - outerR, 2 * outerR, 2 * outerR, 0, ROUND_ANGLE, true);
        area = outerArc;
        IFChartArc2D innerArc = new IFChartArc2D(this.centerPoint.getX() - innerR, this.centerPoint.getY() - innerR, 2
                * innerR, 2 * innerR, 0, ROUND_ANGLE, true);
        return area;
    }

    /**
     * The ring is registered with the animation shapes before it is wrapped. The glyph's colour
     * comes from the condition collection applied to this point with the series palette.
     */
    private IFShapeGlyph calculateShapeGlyph4DifferentSub(IFDataPoint dp, int cIndex, int sIndex) {
        IFRing shape = (IFRing) this.getArc2DPath(cIndex, sIndex);
        this.getAnimationsShapes().addShapes(shape);

        IFShapeGlyph shapeGlyph = new IFShapeGlyph(shape);
        shapeGlyph.getGeneralInfo().dealCondition(getConditionCollection(), dp, createColors4Series());
        return shapeGlyph;
    }

    /**
     * Uses the same start and sweep as the outer edge of the slice built by getArc2DPath, but the
     * start is mirrored to 180 − start and the sweep is negated; start 30 with sweep 90 gives an
     * arc from 150 sweeping −90.
     */
    private IFChartArc2D getOuterArcShape(int categoryIndex, int seriesIndex) {
        double start = (this.getSeriesStartAngle(categoryIndex, seriesIndex, false)) % (ROUND_ANGLE);
        double arcRadius = this.getActOuterRadius(categoryIndex);
        double degree = this.getPercent(seriesIndex, categoryIndex)
                * (ROUND_ANGLE - this.getSeriesGapAngle(categoryIndex, seriesIndex, false));
        double x = this.centerPoint.getX() - arcRadius;
        double y = this.centerPoint.getY() - arcRadius;
        double w = 2 * arcRadius;
        double h = 2 * arcRadius;
        IFChartArc2D outerArcShape = new IFChartArc2D(x, y,
                w, h, 180D - start, -degree, true);
        return outerArcShape;
    }

    /**
     * Inner and outer edges get their own start and sweep because getSeriesGapAngle converts the
     * gap to a larger angle on the smaller radius, so the gap between neighbouring slices keeps
     * one width from the inner edge to the outer edge.
     */
    private IFShape getArc2DPath(int cIndex, int sIndex) {
        double innerStart = (this.getSeriesStartAngle(cIndex, sIndex, true)) % (ROUND_ANGLE);
        double innerRadius = this.getArcInnerRadius(cIndex);
        double innerDegree = this.getPercent(sIndex, cIndex) * (ROUND_ANGLE - this.getSeriesGapAngle(cIndex, sIndex, true));
        double outStart = (this.getSeriesStartAngle(cIndex, sIndex, false)) % (ROUND_ANGLE);
        double outRadius = this.getActOuterRadius(cIndex);
        double outerDegree = this.getPercent(sIndex, cIndex)* (ROUND_ANGLE - this.getSeriesGapAngle(cIndex, sIndex, false));
        return new IFRing(this.centerPoint.getX(), this.centerPoint.getY(), outRadius, outStart, outerDegree, innerRadius, innerStart, innerDegree);
    }

    /**
     * Puts the restore button at the plot's right edge, lifted above the top of the bounds by the
     * size IFHelper.calculateSize gives for 46.
     */
    protected void initRestorePosition(IFChartGlyph cGlyph) {
        double baseY = this.getBounds().getY();
        double margin2Y = IFHelper.calculateSize(46);
        cGlyph.initChartRestoreButton((int) (this.getBounds().getX() + this.getBounds().getWidth()), (int) (baseY - margin2Y));
    }

    /**
     * The label is placed in the middle of this category's band, at innerRadius plus cIndex and a
     * half arc widths, and at the slice's mid-angle, using the full percent of 360 without the
     * gap. The centre minus cos and sin puts angle 0 left of the centre and 90 straight up. Empty
     * or missing text leaves the bounds untouched.
     */
    protected void dealLabelBounds(IFDataPoint dp) {
        IFChartTextGlyph dataLabel = dp.getDataLabel();
        if (dataLabel == null) {
            return;
        }
        String label = dataLabel.getText();
        if ((label != null) && (label.length() > 0)) {
        	
            int seriesIndex = dp.getSeriesIndex();
            int cIndex = dp.getCategoryIndex();
            double start = (getSeriesStartAngle(cIndex, seriesIndex, false))% (ROUND_ANGLE);
            double degree = this.getPercent(seriesIndex, cIndex) *  (ROUND_ANGLE);
            double rel_r = this.innerRadius + this.arcWidth * cIndex;
            double final_r = rel_r + this.arcWidth * 1.0 / 2;

            double x = this.centerPoint.getX()
                    - Math.cos(((start + (degree / 2D)) % ROUND_ANGLE) / ROUND_ANGLE * Math.PI * 2) * final_r;
            double y = this.centerPoint.getY()
                    - Math.sin(((start + (degree / 2D)) % ROUND_ANGLE) / ROUND_ANGLE * Math.PI * 2) * final_r;
            double w = this.getLabelDim(dp).getWidth();
            double h = this.getLabelDim(dp).getHeight();
            // The rectangle is centred on the computed point.
            IFChartRect bound = new IFChartRect(x - w / 2, y - h / 2, w, h);
            if (this.isBlankBounds(bound)) {//如果当前位置可以放所有的label
            	dataLabel.setBounds(bound);
                labelBounds.add(bound);
                return;
            }
            
            boolean canPut = false;
            // Example: with a sweep of 60 and a start of 0, the attempts try 30, 50, 20, 60, 10
            // and 70 degrees in turn.
            double try_count = 0;
            while (try_count < TRYMAX) {
            	
                int try_i = (int) (try_count / 2) + 1;
				// try_count is a double, so % 2 still alternates between even and odd attempts,
				// stepping the offset below and then above TRY_VALUE.
				if (try_count % 2 == 0) {
                	try_i = TRY_VALUE - try_i;
                }else {
					try_i = TRY_VALUE + try_i;
				}
				
				
                x = this.centerPoint.getX()
                        - Math.cos(((start + (try_i * degree / TRYMAX)) % ROUND_ANGLE) / ROUND_ANGLE * Math.PI * 2)
                        * final_r;
                y = this.centerPoint.getY()
                        - Math.sin(((start + (try_i * degree / TRYMAX)) % ROUND_ANGLE) / ROUND_ANGLE * Math.PI * 2)
                        * final_r;
                bound = new IFChartRect(x - w / 2, y - h / 2, w, h);
                
                if (this.isBlankBounds(bound)) {
                    dataLabel.setBounds(bound);
                    // Accepted rectangles are added so later labels steer clear of them.
                    labelBounds.add(bound);
                    canPut = true;
                    break;
                }
                try_count++;
            }
            
            //去掉标签
            if (!canPut) {
                // With no free spot the label gets null bounds.
                dataLabel.setBounds(null);
            }
        }

    }

    /**
     * Returns true when labelBounds is empty or none of its rectangles overlaps rect, and stops at
     * the first overlap.
     */
    private boolean isBlankBounds(IFChartRect rect) {
        boolean flg = true;
        for (int i = 0; i < labelBounds.size(); i++) {
            IFChartRect bound = labelBounds.get(i);
            if (bound.getBounds2D().getRectF().intersect(rect.getBounds2D().getRectF())) {
                flg = false;
                break;
            }
        }
        return flg;
    }

    /**
     * 绘图
     * 
     * @param g
     *            画布
     * @param paint
     *            画笔
     */
    public void draw(Canvas g, Paint paint) {
		// The paint output and the data tip are drawn before any rotation, so only what super.draw
		// paints turns with the gesture.
		paint(g, paint);
		if (this.isSupportDataTip() && this.dataTip != null && this.getSeriesSize() != 0) {
			this.dataTip.draw(g, paint);
		}
		if (this.isRotating) {
			g.rotate((float) this.rotateAngle, (float) this.getBounds().getCenterX(), (float) this.getBounds().getCenterY());
		}
		super.draw(g, paint);
		// Undoing the rotation about the same centre restores the canvas for whatever draws after
		// this glyph.
		if (this.isRotating) {
			g.rotate((float) -this.rotateAngle, (float) this.getBounds().getCenterX(), (float) this.getBounds().getCenterY());
		}
	}

    /**
     * The start of a slice is the sum of the sweeps of the earlier visible series, plus one equal
     * share of the gap angle for each earlier visible series, plus the adjustStartAngle offset.
     * That offset is computed for the seriesIndex field rather than the parameter, so every series
     * of a category shifts by the same amount. The gap share divides by the series count minus the
     * hidden series found before this index.
     */
    protected double getSeriesStartAngle(int categoryIndex, int seriesIndex, boolean inner) {
        double degree = getSeriesGapAngle(categoryIndex, seriesIndex, inner);
        double start = 0;
        int delta = 0;
        for (int i = 0; i < seriesIndex; i++) {
            if (IFChartPaintStateType.notCalculateLayout(this.getSeries(i).getPaintState())) {
                delta++;
            } else {
                start += this.getPercent(i, categoryIndex) 
                * ((ROUND_ANGLE) - degree);
            }
        }

        start += (double) (seriesIndex - delta) * (degree / (this.getSeriesSize() - delta));
        start += this.adjustStartAngle(categoryIndex, this.seriesIndex, (degree / (this.getSeriesSize() - delta)));
        return start;
    }

    /**
     * Returns the gap as an angle at the category's inner or outer radius, and is 0 when only one
     * series is shown. The angle is seriesGap × 360 × innerRadius / currentR, so its arc length
     * stays seriesGap × 2π × innerRadius at any radius: seriesGap 0.02 and innerRadius 50 give 7.2
     * degrees at radius 50 and 3.6 at radius 100.
     */
    protected double getSeriesGapAngle(int categoryIndex, int seriesIndex, boolean inner) {
        double seriesGap = this.seriesGap;
        if (this.getSeriesViewCount() == 1) {
            seriesGap = 0;
        }

        double innerR = this.innerRadius;
        double currentR = inner ? this.getArcInnerRadius(categoryIndex) : this.getActOuterRadius(categoryIndex);
        
        //按内环周长统一系列间距，换算为当前半径上的角度
        double seriesGapByInnerAngle = seriesGap * 2 * Math.PI * innerR / currentR * (ROUND_ANGLE) / (Math.PI * 2);
        
        return seriesGapByInnerAngle;
    }
    
    /**
     * Measures the label text, unrotated, under the text attribute the condition collection yields
     * for this point.
     */
    private IFChartDimension getLabelDim(IFDataPoint dp) {
    	IFChartTextAttr textAttr = ((IFChartAttrContents) getConditionCollection()
    			.getDataSeriesCondition(new IFChartAttrContents(), dp, null)).getTextAttr();
    
		IFChartDimension labelDim = IFGlyphUtils.calculateTextDimensionWithNoRotation(dp.getDataLabel().getText(),
				textAttr);
		return labelDim;
    }
    
    
    /**
     * Start angle that centers the given series at 90 degrees
     * @return  start angle
     */
    public double adjustStartAngle(int cIndex, int sIndex, double seriesGapDegree){
		double start = (90 - this.getPercent(sIndex, cIndex) * (ROUND_ANGLE) / 2);
		for(int i = sIndex - 1; i >= 0; i--) {
			IFDataSeries iSeries = this.getSeries(i);
			if (!IFChartPaintStateType.notCalculateLayout(iSeries.getPaintState())) {
				start -= this.getPercent(i, cIndex) * (ROUND_ANGLE);
			}
		}
		return start;
	}
    
    
    /**
     * 开始旋转,判断是否在图的中心区域
     */
    public void onRotateStart(IFPoint2D touchPoint, IFChartGlyph chartGlyph) {
        // A press starts rotation only when it lands inside a circle of radius radius around the
        // bounds centre; while already rotating, the flag is left as it is.
        if (!isRotating()) {
            IFChartArc2D arc = new IFChartArc2D(getBounds().getCenterX(), getBounds().getCenterY(), radius, 0, ROUND_ANGLE, false);
            this.isRotating = arc.isContains(touchPoint);
        }
    }
    /**
     * 旋转中动态提示数据
     */
    public void onRotate(IFPoint2D currentPoint, IFPoint2D lastPoint, IFChartGlyph chartGlyph) {
        if (!isRotating) {
            return;
        }
        if (currentPoint == null || lastPoint == null) {
            return;
        }
        
        double cx = getBounds().getCenterX();
        double cy = getBounds().getCenterY();
        //旋转角度
        rotateAngle = IFChartUtils.getRotateAngle(currentPoint.getX() - cx, currentPoint.getY() - cy, lastPoint.getX() - cx, lastPoint.getY() - cy);
        rotateAngle %= ROUND_ANGLE;
        // 判断旋转后出几12点钟位置,提示数据
        for (int i = 0; i < getSeriesSize(); i++) {
            if (IFChartPaintStateType.notCalculateLayout(getSeries(i).getPaintState())) {
                continue;
            }
            double start = (this.getSeriesStartAngle(outerCategory, i, false) + rotateAngle) % (ROUND_ANGLE);
            // Java's % keeps the sign of a negative angle, so the start is moved into the 0 to 360
            // range.
            if (start < 0) {
                start += ROUND_ANGLE;
            }
            double end = start + this.getPercent(i, outerCategory) * (ROUND_ANGLE);
            // A slice that wraps past 360 is tested against 450, the top seen one turn later:
            // start 300 with percent 0.5 ends at 480 and contains 450.
            double check = end > 360 ? 90 + 360 : 90;
            if (start < check && check < end) {
                // The data point comes from the categoryIndex field, while the angles above use
                // outerCategory.
                chooseDataPoint = this.getSeries(i).getDataPoint(this.categoryIndex);
                dataTip.getDataTipButton().setColor(getDataPointBackgroundColor(chooseDataPoint));
                break;
            }
        }
        // chartGlyph may be null here; the redraw skips layout.
        if (chartGlyph != null) {
            chartGlyph.refreshNoLayoutNoChangeAxis();
            chartGlyph.setDisTouchMove(true);
        }
    }
    /**
     * Runs the same top-of-ring search with the final rotateAngle, and keeps the seriesIndex field
     * when no slice matches. chartGlyph must be non-null. isRotating is cleared before the layout
     * refresh so later draws stop rotating the canvas, and the data tip is handled once more after
     * the refresh.
     */
    public void onRotateEnd(IFPoint2D touchPoint, IFPoint2D lastPoint, IFChartGlyph chartGlyph) {
        int rotateSeriesIndex = this.seriesIndex;
        for (int i = 0; i < getSeriesSize(); i++) {
            if (IFChartPaintStateType.notCalculateLayout(getSeries(i).getPaintState())) {
                continue;
            }
            double start = (this.getSeriesStartAngle(outerCategory, i, false) + rotateAngle) % (ROUND_ANGLE);
            if (start < 0) {
                start += ROUND_ANGLE;
            }
            double end = start + this.getPercent(i, outerCategory)* (ROUND_ANGLE);
            double check = end > 360 ? 90 + 360 : 90;
            if (start < check && check < end) {
                rotateSeriesIndex = i;
                dealDataTip(rotateSeriesIndex, categoryIndex, chartGlyph);
                break;
            }
        }
        isRotating = false;
        chartGlyph.refreshLayoutAndChangeAxis();
        dealDataTip(rotateSeriesIndex, categoryIndex, chartGlyph);
    }
    
    /**
     * 旋转中时处理平面圆环的旋转，否则交给父类处理
     */
    public void doOnMove(IFPoint2D currentPoint, IFPoint2D lastPoint,IFChartGlyph chartGlyph) {
        if (isRotating) {
            // Rotation is routed through the chart's own plot glyph, then the chart is redrawn
            // without layout; when not rotating, the move is handled by the superclass.
            chartGlyph.getPlotGlyph().onRotate(currentPoint, lastPoint, chartGlyph);
            chartGlyph.refreshNoLayoutNoChangeAxis();
        } else {
            super.doOnMove(currentPoint, lastPoint, chartGlyph);
        }
    }
	
}
