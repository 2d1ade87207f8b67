/*
 * Data point for map charts that carries drill state and an IFMapAreaValue holding several title
 * and value rows. The drill state is whether a next layer exists, that layer's name, the source
 * name and the current layer index. drawDataPointTips paints a tip with one row per title value
 * plus the category. It then calls drawLink, which places link, drill-down and drill-up icons at
 * the tip's top right and stores their rectangles. clickOnDrillDownButton and clickOnDrillUpButton
 * test those stored rectangles, so a tip must be drawn before a tap on its icons can hit.
 */
package com.fr.android.chart.plot.datapoint;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

import com.fr.android.base.IFChartHandler;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.base.IFChartAttrContents;
import com.fr.android.chart.base.IFFormatFactory;
import com.fr.android.chart.base.IFGlyphUtils;
import com.fr.android.chart.plot.IFMapAreaValue;
import com.fr.android.chart.plot.IFPlotGlyph;
import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.chart.shape.IFChartFoldLine;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.chart.shape.IFPoint2D;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.script.IFHyperlinkFactory;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.utils.IFContextManager;

import java.text.Format;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IFDataPoint4Map extends IFDataPoint {

    /**
     * False unless the JSON or setHasNextTo sets it; when true the tip shows the active drill-down
     * icon and doDrillDown acts.
     */
    private boolean hasNextTo = false;
    private String nameLayerTo = "";
    private String nameFrom = "";
    /**
     * Zero is the top layer; any positive value adds the drill-up icon and, when no next layer
     * exists, the gray drill-down icon.
     */
    private int layerIndex = 0;

    protected IFMapAreaValue areaValue;
    /**
     * Only the JSON constructor loads these icons, and only when a device context exists;
     * otherwise they stay null.
     */
    private Bitmap linkIcon;
    private Bitmap drillDownIcon;
    private Bitmap drillDownIconGray;
    private Bitmap drillUpIcon;
    /**
     * Hit rectangles written by drawLink; each is null until its icon has been drawn.
     */
    private IFChartRect linkIconRect;
    private IFChartRect drillDownIconRect;
    private IFChartRect drillUpIconRect;

    private IFChartFoldLine leadLine;

    /**
     * This constructor passes null as the third base argument and loads no icons.
     */
    public IFDataPoint4Map(int serieIndex, int categoryIndex, double value, String categoryName, String seriesName, IFMapAreaValue areaValue) {
        super(serieIndex, categoryIndex, null, value, categoryName, seriesName);
        this.areaValue = areaValue;
    }

    public IFDataPoint4Map(JSONObject jo) {
        super(jo);
        if (jo == null) {
            return;
        }
        hasNextTo = jo.optBoolean("hasNextTo");
        nameLayerTo = jo.optString("nameLayerTo");
        nameFrom = jo.optString("nameFrom");
        layerIndex = jo.optInt("layerIndex");
        // Built even when the key is absent, in which case optJSONObject hands null to
        // IFMapAreaValue.
        areaValue = new IFMapAreaValue(jo.optJSONObject("areaValue"));
        // Resource lookup needs a device context; without one all four icons stay null.
        if (IFContextManager.getDeviceContext() != null) {
            linkIcon = adjustIconSize(((BitmapDrawable) IFResourceUtil.getDrawableById(IFContextManager.getDeviceContext(),
                    "fr_icon_map_link")).getBitmap());
            drillDownIcon = adjustIconSize(((BitmapDrawable) IFResourceUtil.getDrawableById(IFContextManager.getDeviceContext(),
                    "fr_icon_map_drilldown")).getBitmap());
            drillDownIconGray = adjustIconSize(((BitmapDrawable) IFResourceUtil.getDrawableById(IFContextManager.getDeviceContext(),
                    "fr_icon_map_drilldown_gray")).getBitmap());
            drillUpIcon = adjustIconSize(((BitmapDrawable) IFResourceUtil.getDrawableById(IFContextManager.getDeviceContext(),
                    "fr_icon_map_drillup")).getBitmap());
        }
    }

    /**
     * Stretches the bitmap to exactly 60 by 16 dp with separate x and y factors, so the aspect
     * ratio is not kept; e.g. a 120 by 16 px source at 1 px per dp scales by 0.5 and 1.
     */
    private Bitmap adjustIconSize(Bitmap bm) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        int newWidth = IFHelper.dip2px4Chart(60);
        int newHeight = IFHelper.dip2px4Chart(16);
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    @Override
    public void drawLabel(Canvas g, Paint paint) {
        // A null value means neither the label nor the lead line is drawn.
        if (isValueIsNull()) {
            return;
        }

        paint.reset();
        // The label, and after it the lead line, are drawn only when the label has bounds.
        if (getDataLabel() != null && getDataLabel().getBounds() != null) {
            getDataLabel().draw(g, paint);
            if (leadLine != null) {
                leadLine.draw(g, paint);
            }
        }
    }

    @Override
    public void onClick(IFPoint2D point, IFChartGlyph glyph) {
        if (getShape() != null) {
            // The delegate hears every tap that reaches a point with a shape, even a tap outside
            // that shape.
            if (glyph.getChartDelegate() != null) {
                glyph.getChartDelegate().singleTap(this);
            }
            // Only a tap inside the shape sets the click link attributes and the relate-only flag.
            if (getShape().isContains(point)) {
                glyph.getClickAttr(hyperlink);//点击后设置link属性
                glyph.setDoRelateOnly(glyph.getPlotGlyph().isShowDataTip());
            }
            IFPlotGlyph plotGlyph = glyph.getPlotGlyph();
            // The data tip is handled whenever the plot supports tips, whether or not the shape
            // contains the tap.
            if (!plotGlyph.isSupportDataTip()) {
                return;
            }
            plotGlyph.dealDataTip(seriesIndex, categoryIndex, glyph);
        }
    }


    public boolean isHasNextTo() {
        return hasNextTo;
    }

    public void setHasNextTo(boolean hasNextTo) {
        this.hasNextTo = hasNextTo;
    }


    @Override
    public void setLeadLine(IFChartFoldLine leadLine) {
        this.leadLine = leadLine;
    }

    public String getNameLayerTo() {
        return nameLayerTo;
    }

    public void setNameLayerTo(String nameLayerTo) {
        this.nameLayerTo = nameLayerTo;
    }

    public String getNameFrom() {
        return nameFrom;
    }

    public void setNameFrom(String nameFrom) {
        this.nameFrom = nameFrom;
    }

    public int getLayerIndex() {
        return layerIndex;
    }

    public void setLayerIndex(int layerIndex) {
        this.layerIndex = layerIndex;
    }

    /**
     * 画跟随鼠标的数据提示
     */
    @Override
    public void drawDataPointTips(Canvas g, Paint paint, IFChartRect position, IFChartAttrContents attr) {
        if (position == null) {
            return;
        }
        setDataTipAttr(attr);
        if (!isValueIsNull()) {
            String percent = "";
            Format vf = IFFormatFactory.string2Format("#.##");
            Format pf = IFFormatFactory.string2Format("#.##%");
            // Row 0 describes this point itself, and rows 1 and up come from areaValue's title
            // values; an entry stays null when the series label lists neither VALUE nor PERCENT.
            String[] labelArray = new String[areaValue.titleValueSize()];
            if (attr.getSeriesLabel().contains("VALUE")) {
                if (attr.getFormat() != null) {
                    vf = attr.getFormat();
                }
                for (int i = 0; i < labelArray.length; i++) {
                    if(i == 0){
                        labelArray[i] = vf.format(getValue());
                    } else{
                        labelArray[i] = vf.format(areaValue.getTitleValue(i).getValue());
                    }
                }
            }
            // With both VALUE and PERCENT the percent is appended after a comma, e.g. value text
            // 3.5 and percent text 25% give "3.5 , 25%"; with PERCENT alone the row holds only the
            // percent.
            if (attr.getSeriesLabel().contains("PERCENT")) {
                if (attr.getPercentFormat() != null) {
                    pf = attr.getPercentFormat();
                }
                for (int i = 0; i < labelArray.length; i++) {
                    percent = pf.format(i == 0 ? getPercentValue() : areaValue.getTitleValue(i).getPercentValue());
                    labelArray[i] = (IFStringUtils.isEmpty(labelArray[i]) ? "" : labelArray[i] + " , ") + percent;
                }
            }

            // Each row gets its background first, then the series name, shortened if it would run
            // into the value, then the right-aligned value.
            int x = (int) position.getX();
            int lineWidth = (int) position.getWidth();
            for (int i = 0; i < labelArray.length; i++) {
                String seriesName = areaValue.getTitleValue(i).getTitle();
                IFChartRect seriesBounds = this.getSeriesBounds(position, i, seriesName);
                IFChartRect valueBounds = this.getValueBounds(labelArray[i], position, i);

                drawDataTipBackground(g, paint, x, lineWidth, seriesBounds);
                adjustDataPointTip4Series(g, paint, position, seriesBounds, valueBounds, seriesName);
                IFGlyphUtils.drawStrings(g, paint, labelArray[i], textAttr, valueBounds);
            }

            //最后画category，前面已经把所有东西的底画了,所以这里就把文字画了
            IFChartRect categoryBounds = this.getCategoryBounds(position);
            drawDataTipBackground(g, paint, x, lineWidth, categoryBounds);
            // The black color is set on the font held by textAttr, so it stays in effect for later
            // draws that use the same attributes.
            if (textAttr != null) {
                textAttr.getFont().setColor(Color.BLACK);
            }
            IFGlyphUtils.drawStrings(g, paint, categoryName, textAttr, categoryBounds);
        }

        // Icons are drawn even when the value is null, so the drill buttons can still be reached.
        drawLink(g, paint, position);
    }

    private void drawLink(Canvas g, Paint paint, IFChartRect position) {
        int gap = IFHelper.dip2px4Chart(8);
        float ICONY = (float) position.getY() + labelGap;
        // The link icon sits at the far right, textGap in from the tip's edge.
        if (hasHyperlink()) {
            double iconx = position.getX() + position.getWidth() - linkIcon.getWidth() - textGap;
            double icony = ICONY;
            g.drawBitmap(linkIcon, (float) iconx, (float) icony, paint);
            linkIconRect = new IFChartRect(iconx, icony, linkIcon.getWidth(), linkIcon.getHeight());
        }

        // The drill rectangles are cleared on every draw so an old one cannot answer a later tap.
        drillDownIconRect = null;
        drillUpIconRect = null;
        if (hasNextTo) {
            int halfHeight = drillDownIcon.getHeight()>>1;

            // Placed to the left of the link icon with an 8 dp gap, or textGap in from the right
            // edge when no link icon rectangle exists.
            double drillDownIconx = (linkIconRect != null ? linkIconRect.getX() : (position.getX() + position.getWidth()))
                    - (linkIconRect != null ? gap : textGap)
                    - drillDownIcon.getWidth();
            double drillDownIcony = ICONY - halfHeight;
            // The hit rectangle starts half an icon height above the drawn bitmap and is twice its
            // height, so it also reaches half a height below it; e.g. a 16 px icon drawn at y 20
            // is hit from 12 to 44.
            drillDownIconRect = new IFChartRect(drillDownIconx, drillDownIcony, drillDownIcon.getWidth(), 2 * drillDownIcon.getHeight());
            g.drawBitmap(drillDownIcon, (float) drillDownIconx, ICONY, paint);
        } else if (layerIndex > 0) {
            int halfHeight = drillDownIconGray.getHeight()>>1;

            double drillDownIconx = (linkIconRect != null ? linkIconRect.getX() : (position.getX() + position.getWidth()))
                    - (linkIconRect != null ? gap : textGap)
                    - drillDownIconGray.getWidth();
            double drillDownIcony = ICONY - halfHeight;

            drillDownIconRect = new IFChartRect(drillDownIconx, drillDownIcony, drillDownIconGray.getWidth(), 2 * drillDownIconGray.getHeight());
            g.drawBitmap(drillDownIconGray, (float) drillDownIconx, ICONY, paint);
        }

        // drillDownIconRect is set here, because layerIndex > 0 made one of the two branches above
        // run; drill-up sits 8 dp to its left.
        if (layerIndex > 0) {
            int halfHeight = drillUpIcon.getHeight()>>1;

            double drillUpIconx = drillDownIconRect.getX()
                    - drillUpIcon.getWidth()
                    - gap;
            double drillUpIcony = ICONY - halfHeight;

            drillUpIconRect = new IFChartRect(drillUpIconx, drillUpIcony, drillUpIcon.getWidth(), 2 * drillUpIcon.getHeight());
            g.drawBitmap(drillUpIcon, (float) drillUpIconx, ICONY, paint);
        }
    }

    /**
     * Returns position whether or not a hyperlink exists, so the whole tip counts as the link
     * area.
     */
    private IFChartRect getLinkBounds(IFChartRect position) {
        if (hasHyperlink()) {
            return position;
        }
        return position;
    }

    @Override
    public void doOnLink(IFChartGlyph glyph) {
        final IFChartGlyph chartGlyph = glyph;
        // A link opens only while the plot shows data tips and the point holds a hyperlink string.
        if (chartGlyph.getPlotGlyph().isShowDataTip() && hyperlink != null) {
            chartGlyph.dealHyperlink(hyperlink);
        }
    }

    public void doDrillDown(IFChartGlyph glyph) {
        if (hasNextTo) {
            glyph.getPlotGlyph().layerToDataPointNext(this, glyph);
        }
    }

    public boolean clickOnDrillDownButton(IFPoint2D point){
        if(drillDownIconRect == null){
            return false;
        }
        return drillDownIconRect.isContains(point);
    }

    public boolean clickOnDrillUpButton(IFPoint2D point){
        if(drillUpIconRect == null){
            return false;
        }
        return drillUpIconRect.isContains(point);
    }

    @Override
    public void findOnMoveDataTips(IFPoint2D coordinate, IFChartGlyph glyph, IFChartRect position, IFChartHandler handler) {
        if (position == null) {
            return;
        }
        // A move inside the link rectangle finds the glyph; when there is no link rectangle, a
        // move on either drill button does.
        IFChartRect linkRect = getLinkBounds(position);
        if (linkRect != null && linkRect.isContains(coordinate)) {
            glyph.findWithGlyph(handler);
        } else if (linkRect == null && (clickOnDrillDownButton(coordinate) || clickOnDrillUpButton(coordinate))){
            glyph.findWithGlyph(handler);
        }
    }

    /**
     * Row k's top is one row height (labelGap + font size) per index, below a header. The header
     * is labelGap alone with no category, or 2*labelGap + font size with one. For labelGap 4, font
     * 12 and k=1, that gives 20 + 16 = 36.
     */
    protected IFChartRect getSeriesBounds(IFChartRect position, int k, String s) {
        IFChartDimension dimension = IFGlyphUtils.calculateTextDimensionWithNoRotation(s, textAttr);
        double d = labelGap * 2 + textAttr.getFont().getSize();
        double d1 = (IFStringUtils.isEmpty(this.categoryName)) ? labelGap : d;
        d1 += k * (labelGap + textAttr.getFont().getSize());
        return new IFChartRect(position.getX() + textGap,
                position.getY() + d1,
                dimension.getWidth(),
                dimension.getHeight());
    }

    /**
     * Uses the same row top as getSeriesBounds but right-aligns the text: x is the tip's right
     * edge minus the text width minus textGap.
     */
    protected IFChartRect getValueBounds(String s, IFChartRect position, int k) {
        IFChartDimension dimension = IFGlyphUtils.calculateTextDimensionWithNoRotation(s, textAttr);
        double d = labelGap * 2 + textAttr.getFont().getSize();
        double d1 = (IFStringUtils.isEmpty(this.categoryName)) ? labelGap : d;
        d1 += k * (labelGap + textAttr.getFont().getSize());
        return new IFChartRect(position.getX() + position.getWidth() - dimension.getWidth() - textGap,
                position.getY() + d1,
                dimension.getWidth(),
                dimension.getHeight());
    }

    //为了解决如果名字很长且值很大,文字太长覆盖值的情况
    protected void adjustDataPointTip4Series(Canvas g, Paint paint, IFChartRect position,
                                             IFChartRect boundsLeft, IFChartRect boundsRight, String series) {
        paint.reset();
        // The two overlap when the series text's right edge passes the value's left edge.
        if (boundsLeft.getX() + boundsLeft.getWidth() > boundsRight.getX()) {
            String ellipsis = "…";
            double ellipsisLength = IFGlyphUtils.calculateTextDimensionWithNoRotation(ellipsis, textAttr).getWidth();
            double seriesLength = IFGlyphUtils.calculateTextDimensionWithNoRotation(series, textAttr).getWidth();
            // A name no wider than the ellipsis is drawn whole, and the value box is moved to
            // start right after it.
            if (seriesLength <= ellipsisLength) {//长度够了就画全部
                boundsRight.setRect(position.getX() + seriesLength, boundsRight.getY(), position
                        .getWidth() - seriesLength, boundsRight.getHeight());
                IFGlyphUtils.drawStrings(g, paint, series, textAttr, boundsLeft);
                return;
            }
            String newSeries = "";
            double tempLength = 0;
            // Characters are added while the ellipsis plus the prefix built so far fits in the
            // distance between the two left edges; e.g. left x 10 and right x 70 allow 60 px.
            for (int i = 0; i < series.length(); i++) {
                tempLength = ellipsisLength + IFGlyphUtils.calculateTextDimensionWithNoRotation(newSeries, textAttr).getWidth();
                if (tempLength > (boundsRight.getX() - boundsLeft.getX())) {
                    break;
                }
                newSeries += series.charAt(i);
            }
            // Two spaces follow the ellipsis, and both boxes are then split at tempLength from the
            // tip's left edge.
            newSeries += "…" + "  ";
            boundsLeft.setRect(boundsLeft.getX(), boundsLeft.getY(), tempLength, boundsLeft.getHeight());
            boundsRight.setRect(position.getX() + tempLength, boundsRight.getY(), position.getWidth() - tempLength, boundsRight.getHeight());
            IFGlyphUtils.drawStrings(g, paint, newSeries, textAttr, boundsLeft);
        } else {
            IFGlyphUtils.drawStrings(g, paint, series, textAttr, boundsLeft);
        }
    }
    
    public IFMapAreaValue getAreaValue() {
        return areaValue;
    }


    /**
     * Parses hyperlink as a JSON array and returns true at the first entry whose type
     * IFHyperlinkFactory does not count as a related module. An empty string or an array of only
     * related modules returns false. Text that cannot be parsed is logged and also returns false.
     */
    public boolean hasHyperlink() {
        if (IFStringUtils.isNotEmpty(hyperlink)) {
            try {
                JSONArray hyperlinkArray = new JSONArray(hyperlink);
                int length = hyperlinkArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject hyperlinkAttrObject = hyperlinkArray.optJSONObject(i);
                    String type = hyperlinkAttrObject.optString("type");
                    if (!IFHyperlinkFactory.isRelatedModule(type)) {
                        return true;
                    }
                }
            } catch (JSONException e) {
                IFLogger.error("Error in new JSONArray hasHyperlink");
            }
        }
        return false;
    }

    /**
     * Empty hook, so plain map tips draw no row backgrounds; subclasses override it to paint them.
     */
    protected void drawDataTipBackground(Canvas g, Paint paint, int x, int lineWidth, IFChartRect rect) {
    }
}
