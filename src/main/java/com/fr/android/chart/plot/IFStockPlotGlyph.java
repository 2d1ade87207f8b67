/*
 * Lays out and draws a stock chart from the first data series. The JSON constructor reads the up
 * bar, down bar and high-low line colours and styles. layoutDataSeriesGlyph then walks each
 * non-null point and turns its open, high, low and close values into clamped pixel heights. From
 * these it builds a high-low line, a body or close tick, and a volume bar scaled on the second
 * axis. These shapes are attached to the data point and most are added to the animation shapes.
 * The close positions are then fed to trend line fitting. Layout is skipped entirely when an error
 * image is set.
 */
package com.fr.android.chart.plot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.fr.android.base.IFColorBackground;
import com.fr.android.base.IFImageHelper;
import com.fr.android.chart.IFChartActionPlot;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.datasheet.IFDataSheetGlyph;
import com.fr.android.chart.plot.datapoint.IFDataPoint4Stock;
import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.chart.shape.IFChartFoldLine;
import com.fr.android.chart.shape.IFChartGeneralPath;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLine;

import org.json.JSONObject;

public class IFStockPlotGlyph extends IFRectanglePlotGlyph {
    /**
     * Indices into the array returned by getStockValues, shared by layoutDataSeriesGlyph and
     * dealEveryShape.
     */
    private static final int VOLUME = 0;
    private static final int OPEN = 1;
    private static final int HIGH = 2;
    private static final int LOW = 3;
    private static final int CLOSE = 4;
    private Bitmap errorImage;
    private String errorToopTip;
    private IFLine highLowLineStyle = IFLine.THIN;
    private int highLowLineColor = Color.GRAY;
    private IFLine upBarBorderLineStyle = IFLine.THIN;
    private int upBarBorderLineBackground = Color.RED;
    private int upBarBackground = Color.RED;
    private IFLine downBarBorderLineStyle = IFLine.THIN;
    private int downBarBorderLineBackground = Color.GREEN;
    private int downBarBackground = Color.GREEN;

    public IFStockPlotGlyph(JSONObject object, IFChartGlyph chartGlyph) {
        super(object);
        // A null object keeps the field defaults. For a present object, every key is read and
        // assigned. Absent keys still come back from optInt as 0 or from optString as an empty
        // string, and those values replace the defaults.
        if (object == null) {
            return;
        }
        this.errorImage = IFImageHelper.createBitmapWithString(object.optString("src"));
        this.errorToopTip = object.optString("errorToopTip");
        this.upBarBorderLineStyle = IFLine.parse(object.optInt("upBarBorderLineStyle"));
        this.upBarBorderLineBackground = IFHelper.rgb2Color(object.optString("upBarBorderLineBackground"));
        this.upBarBackground = IFHelper.rgb2Color(object.optString("upBarBackground"));
        this.downBarBorderLineStyle = IFLine.parse(object.optInt("downBarBorderLineStyle"));
        this.downBarBorderLineBackground = IFHelper.rgb2Color(object.optString("downBarBorderLineBackground"));
        this.downBarBackground = IFHelper.rgb2Color(object.optString("downBarBackground"));
        this.highLowLineStyle = IFLine.parse(object.optInt("highLowLineStyle"));
        this.highLowLineColor = IFHelper.rgb2Color(object.optString("highLowLineColor"));
    }

    public void setErrorImage(Bitmap errorImage) {
        this.errorImage = errorImage;
    }

    public Bitmap getErrorImage() {
        return this.errorImage;
    }

    public void setErrorToopTip(String errorToopTip) {
        this.errorToopTip = errorToopTip;
    }

    public String getErrorToopTip() {
        return this.errorToopTip;
    }

    public void setUpBarBorderLineStyle(IFLine upBarBorderLineStyle) {
        this.upBarBorderLineStyle = upBarBorderLineStyle;
    }

    public void setUpBarBorderLineBackground(int upBarBorderLineBackground) {
        this.upBarBorderLineBackground = upBarBorderLineBackground;
    }

    public void setUpBarBackground(int upBarBackground) {
        this.upBarBackground = upBarBackground;
    }

    public void setDownBarBorderLineStyle(IFLine downBarBorderLineStyle) {
        this.downBarBorderLineStyle = downBarBorderLineStyle;
    }

    public void setDownBarBorderLineBackground(int downBarBorderLineBackground) {
        this.downBarBorderLineBackground = downBarBorderLineBackground;
    }

    public void setDownBarBackground(int downBarBackground) {
        this.downBarBackground = downBarBackground;
    }

    @Override
    public void layoutAxisGlyph() {
        // The second axis carries the volume scale used for the volume bars.
        layoutDoubleAxisGlyph(getxAxisGlyph(), getyAxisGlyph(), getSecondAxisGlyph());
    }

    @Override
    public void doLayout(IFDataSheetGlyph dataSheetGlyph) {
        // The sheet starts where the category axis starts on screen, which is the axis x offset
        // plus the plot's x.
        dataSheetGlyph.setBeginX(this.getxAxisGlyph().getBounds().getX() + this.getBounds().getX());
        dataSheetGlyph.setUnitLength(this.getxAxisGlyph().getUnitLen());
        IFChartRect dataSheetGlyphRect = this.getBounds();
        // Trims the plot's width so its right edge meets the end of the category axis: width =
        // beginX + axisLength - x. For example, plot x 10 and axis x 30 give beginX 40. With an
        // axis length of 200, the width becomes 230 and the right edge lands at 240.
        dataSheetGlyphRect.setRect(
                dataSheetGlyphRect.getX(),
                dataSheetGlyphRect.getY(),
                dataSheetGlyph.getBeginX() + this.getxAxisGlyph().getAxisLength() - dataSheetGlyphRect.getX(),
                dataSheetGlyphRect.getHeight()
        );
        this.setBounds(dataSheetGlyphRect);
        dataSheetGlyph.setCrossValue(this.getxAxisGlyph().getCrossValue());
        dataSheetGlyph.setArrowValue(this.getxAxisGlyph().getArrowValue());
    }

    @Override
    public void layoutDataSeriesGlyph() {
        if (this.getErrorImage() != null) {
            return;
        }
        // The second axis cross value serves as the baseline from which volume bars rise. It is 0
        // when there is no second axis.
        double secondApsi_max = 0;
        if (this.getSecondAxisGlyph() != null) {
            secondApsi_max = this.getSecondAxisGlyph().getCrossValueInPlot();
        }
        double uesLen = this.getxAxisGlyph().getUnitLen();
        // For example, a unit length of 21 gives gap 10 and col 11. A unit length of 0.8 gives gap
        // 0, and col is raised to the minimum of 1.
        int gap = (int) (uesLen / 2);
        double col = Math.max(uesLen - gap, 1);
        int rectWidth = (int) col;

        // Only series 0 is used. This first pass counts the points whose value is not null, so
        // that the coordinate arrays are sized exactly.
        IFDataSeries ds = this.getSeries(0);
        int valuesNullCount = 0;
        for (int kkk = 0; kkk < ds.getDataPointCount(); kkk++) {
            if (!ds.getDataPoint(kkk).isValueIsNull()) {
                valuesNullCount++;
            }
        }
        double[] xPoints = new double[valuesNullCount];
        double[] yPoints = new double[valuesNullCount];
        int nullCount = 0;
        for (int i = 0, dsCount = ds.getDataPointCount(); i < dsCount; i++) {
            IFDataPoint4Stock dp4Stock = (IFDataPoint4Stock) ds.getDataPoint(i);
            if (dp4Stock.isValueIsNull()) {
                continue;
            }
            double val = dp4Stock.getStockValues()[CLOSE];
            double x = this.getxAxisGlyph().getPoint2D(
                    this.getxAxisGlyph().getTickIndex4Value(i) + 0.5).getX();
            double y = this.getyAxisGlyph().getPoint2D(val).getY();
            float tempX = (float) x;
            float tempY = getValueInBounds((float) y);

            // 处理每一种图的总方法
            dealEveryShape(dp4Stock, i, col, secondApsi_max, rectWidth);

            // nullCount indexes only the kept points, so skipped null points leave no gaps in the
            // arrays.
            xPoints[nullCount] = tempX;
            yPoints[nullCount] = tempY;
            nullCount++;
        }

        trendLineFitting(xPoints, yPoints, ds);

    }


    private void dealEveryShape(IFDataPoint4Stock dp, int i, double col, double secondApsi_max, int rectWidth) {
        double[] stockValues = dp.getStockValues();
        double volume = stockValues[VOLUME];
        double open = stockValues[OPEN];
        double high = stockValues[HIGH];
        double low = stockValues[LOW];
        double close = stockValues[CLOSE];

        // The same category-centre x as in layoutDataSeriesGlyph. All four heights are clamped
        // into the plot by getValueInBounds.
        float x = this.getxAxisGlyph().getPoint2D(this.getxAxisGlyph().getTickIndex4Value(i) + 0.5).getX();
        // Despite its name, closeY holds the screen y of the high value.
        double closeY = this.getyAxisGlyph().getPoint2D(high).getY();
        float highY = (float) closeY;
        highY = getValueInBounds(highY);
        double lowY = this.getyAxisGlyph().getPoint2D(low).getY();
        float fLowY = (float) lowY;
        fLowY = getValueInBounds(fLowY);
        double openY = this.getyAxisGlyph().getPoint2D(open).getY();
        float fOpenY = (float) openY;
        fOpenY = getValueInBounds(fOpenY);
        double closeDdY = this.getyAxisGlyph().getPoint2D(close).getY();
        float fCloseY = (float) closeDdY;
        fCloseY = getValueInBounds(fCloseY);


        // A vertical stroke from the high y to the low y at the category centre. It is stored on
        // the data point and added to the animation shapes.
        IFChartGeneralPath path = new IFChartGeneralPath();
        //上下的高低点线
        path.moveTo(x, highY);
        path.lineTo(x, fLowY);

        IFChartFoldLine shape = new IFChartFoldLine(path);
        shape.getGeneralPath().setActionPlot(IFChartActionPlot.HIGHLOWLINE);
        this.getAnimationsShapes().addShapes(shape.getGeneralPath());
        dp.setHighLowLine(shape);

        IFShapeGlyph hLGlyph = new IFShapeGlyph();
        dp.setDrawImpl(hLGlyph);
        // 横线 直接画上去
        if (Double.isNaN(volume) && Double.isNaN(open)) {// 都为空 画线
            hLGlyph.setShape(new IFChartRect(x - col, fCloseY, col, 1));
            hLGlyph.dealCondition(this.getConditionCollection(), dp, this.createColors4Series());
            shape.getLineStyleInfo().getAttrLineColor().setSeriesColor(this.highLowLineColor);
            shape.getLineStyleInfo().getAttrLineStyle().setLineStyle(this.highLowLineStyle);
        } else if (Double.isNaN(volume)) {// 柱为空 拆线和扩展 画 拆线和扩展
            // Without volume, only the open-close body is built, so no volume glyph is passed.
            dealUpDown(fOpenY, fCloseY, x, shape, hLGlyph, col, null);
        } else if (Double.isNaN(open)) {// 开盘为空 画条和横线
            // Needs a second axis. The bar's height is the baseline y minus the volume y. For
            // example, a baseline at y 300 and a volume at y 250 give a bar from 250, 50 pixels
            // tall.
            double secondApsi_y = this.getSecondAxisGlyph().getPoint2D(volume).getY();
            double height = this.getSecondAxisGlyph().getPoint2D(secondApsi_max).getY() - secondApsi_y;
            IFShapeGlyph shapeGlyph = new IFShapeGlyph();
            shapeGlyph.setShape(new IFChartRect(x - rectWidth / 2d, secondApsi_y, rectWidth, height));
            dp.setVolumeGlyph(shapeGlyph);
            shapeGlyph.dealCondition(this.getConditionCollection(), dp, this.createColors4Series());
            hLGlyph.setShape(new IFChartRect(x - col, fCloseY, col, 1));
            hLGlyph.dealCondition(this.getConditionCollection(), dp, this.createColors4Series());
            shape.getLineStyleInfo().getAttrLineColor().setSeriesColor(this.highLowLineColor);
            shape.getLineStyleInfo().getAttrLineStyle().setLineStyle(this.highLowLineStyle);
        } else {// 都不为空  画条 拆线和扩展
            double secondApsi_y = this.getSecondAxisGlyph().getPoint2D(volume).getY();
            double height = this.getSecondAxisGlyph().getPoint2D(secondApsi_max).getY() - secondApsi_y;
            IFShapeGlyph shapeGlyph = new IFShapeGlyph();
            // The volume bar is centred on x with the full rectWidth. dealUpDown then recolours it
            // to match the body's up or down colour.
            IFChartRect shape4dp = new IFChartRect(x - rectWidth / 2d, secondApsi_y, rectWidth, height);
            this.getAnimationsShapes().addShapes(shape4dp);
            shapeGlyph.setShape(shape4dp);
            dp.setVolumeGlyph(shapeGlyph);
            shapeGlyph.dealCondition(this.getConditionCollection(), dp, this.createColors4Series());
            dealUpDown(fOpenY, fCloseY, x, shape, hLGlyph, col, shapeGlyph);
        }
    }



    @Override
    public void refreshAxisGlyph() {

    }

    /**
     * Centres the label on the shape, then shifts it 3 pixels left. For example, a shape at x 100
     * and width 20 with a label width of 10 gives a label x of 102.
     */
    protected IFChartRect getDataPointLabelBoundsWithPosition(IFChartDimension d, IFChartRect shapeBounds) {
        return new IFChartRect(shapeBounds.getX() + (shapeBounds.getWidth() - d.getWidth()) / 2d - 3,
                shapeBounds.getY() + (shapeBounds.getHeight() - d.getHeight()) / 2d,
                d.getWidth(),
                d.getHeight());
    }

    /**
     * Clamps to between 0 and the plot's bottom edge; the lower limit is 0, not the bounds' top.
     * For example, with bounds y 20 and height 300, 350 becomes 320 and -5 becomes 0.
     */
    private float getValueInBounds(float value) {
        if (value < 0) {
            value = 0;
        }
        if (value > getBounds().getY() + getBounds().getHeight()) {
            value = (float) (this.getBounds().getY() + this.getBounds().getHeight());
        }
        return value;
    }

    private void dealUpDown(double fOpenY, double fCloseY, double x, IFChartFoldLine shape, IFShapeGlyph shapeGlyph, double col, IFShapeGlyph volumeGlyph) {
        // Screen y grows downward, so an open y greater than the close y means the close is
        // higher, a rising point. The body then spans from the close y down to the open y and
        // takes the up colours.
        if (fOpenY > fCloseY) {
            IFChartRect shape4dp1 = new IFChartRect(x - col / 2, fCloseY, col, fOpenY - fCloseY);
            shape.getGeneralPath().setUpDown(true);// 用于 填充效果
            this.getAnimationsShapes().addShapes(shape4dp1);
            shapeGlyph.setBackground(IFColorBackground.getInstance(this.upBarBackground));
            shapeGlyph.setBorderColor(this.upBarBorderLineBackground);
            shapeGlyph.setBorderStyle(this.upBarBorderLineStyle);
            shapeGlyph.setShape(shape4dp1);
            // Tints the high-low line in the body's colour so the whole candle reads as one
            // colour.
            shape.getLineStyleInfo().getAttrLineColor().setSeriesColor(this.upBarBackground);
            if (volumeGlyph != null) {
                volumeGlyph.setBackground(IFColorBackground.getInstance(this.upBarBackground));
            }
        } else {
            // Falling and unchanged points both take this branch. An equal open and close gives a
            // zero-height body, which is marked negative.
            IFChartRect shape4dp = new IFChartRect(x - col / 2, fOpenY, col, fCloseY - fOpenY);
            shape4dp.setNegativeValue(true);
            this.getAnimationsShapes().addShapes(shape4dp);
            shapeGlyph.setBackground(IFColorBackground.getInstance(this.downBarBackground));
            shapeGlyph.setBorderColor(downBarBorderLineBackground);
            shapeGlyph.setBorderStyle(downBarBorderLineStyle);
            shapeGlyph.setShape(shape4dp);
            shape.getLineStyleInfo().getAttrLineColor().setSeriesColor(this.downBarBackground);
            if (volumeGlyph != null) {
                volumeGlyph.setBackground(IFColorBackground.getInstance(this.downBarBackground));
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Plot drawing is handed entirely to drawWhenPlotToDevelop; the shapes built during layout
        // are not drawn here.
        drawWhenPlotToDevelop(canvas, paint);
    }
}
