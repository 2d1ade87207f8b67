/*
 * Holds one map's region outlines by key and an optional background image, all parsed from a JSON
 * object. The constructor closes each outline and keeps only named ones. It reads the image and
 * its native size from the first "imageBounds" entry. drawUseImage scales that image into the plot
 * area, keeping its aspect ratio and centering it.
 */
package com.fr.android.chart.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.base.IFImageHelper;
import com.fr.android.chart.shape.IFChartGeneralPath;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.ifbase.IFStringUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class IFChartMapAttr {

    /**
     * Region outlines by key. A later entry with the same key replaces an earlier one.
     */
    private HashMap<String, IFChartGeneralPath> shapeValues = new HashMap<String, IFChartGeneralPath>();

    private Bitmap useImage;
    /**
     * The image's own width and height, with origin 0,0. The image and its bounds are set
     * together, or not at all.
     */
    private IFChartRect imageBounds;

    /**
     * Taken from "versionid", and 0 when the field is absent.
     */
    private int versionID = 0;

    /**
     * map must not be null, and each "pathMap" element must be a JSON object, since both are
     * dereferenced with no check. A missing "pathMap" gives no shapes.
     */
    public IFChartMapAttr(JSONObject map) {
        JSONArray array = map.optJSONArray("pathMap");
        int length = array == null ? 0 : array.length();
        for (int i = 0; i < length; i++) {
            JSONObject pathmap = array.optJSONObject(i);
            IFChartGeneralPath chartGeneralPath = new IFChartGeneralPath(pathmap.optJSONObject("path"));
            // The path is only closed when it has more than one x point, so a single point stays
            // open.
            if (chartGeneralPath.getXSize() > 1) {
                chartGeneralPath.closePath();
            }
            String key = pathmap.optString("key");
            // Outlines with a blank key are parsed but dropped.
            if (IFStringUtils.isNotBlank(key)) {
                shapeValues.put(key, chartGeneralPath);
            }
        }

        if (map.has("imageBounds")) {
            JSONArray imageBoundsArray = map.optJSONArray("imageBounds");
            if (imageBoundsArray != null && imageBoundsArray.length() > 0) {
                // Only the first entry is read, and any further entries are ignored.
                JSONObject imageBoundsObject = imageBoundsArray.optJSONObject(0);
                imageBounds = new IFChartRect(0, 0, imageBoundsObject.optInt("mapWidth"), imageBoundsObject.optInt("mapHeight"));
                useImage = IFImageHelper.createBitmapWithString(imageBoundsObject.optString("img"));
            }
        }
        this.versionID = map.optInt("versionid");
    }

    public int getVersionID() {
        return this.versionID;
    }

    public IFChartGeneralPath getShapePath(String key) {
        return shapeValues.get(key);
    }


    /**
     * Does nothing without an image, its bounds or a plot area.
     */
    public void drawUseImage(Canvas canvas, Paint paint, IFChartRect plotBounds) {
        if (useImage == null || plotBounds == null) return;
        if (imageBounds == null) return;
        double imageWidth = imageBounds.getWidth();
        double imageHeight = imageBounds.getHeight();
        double plotBoundsWidth = plotBounds.getWidth();
        double plotBoundsHeight = plotBounds.getHeight();

        //画按比例填充
        double ratioWidh = plotBoundsWidth / imageWidth;
        double ratioHeight = plotBoundsHeight / imageHeight;

        double newX = plotBounds.getX();
        double newY = plotBounds.getY();

        // The image is fitted by the smaller ratio and centered on the other axis. For example, a
        // 400x200 plot and a 100x100 image give ratios 4 and 2. The width becomes 2*400/4 = 200
        // and x moves right by (400-200)/2 = 100, so a 200x200 image is drawn centered.
        if (ratioWidh > ratioHeight) {
            plotBoundsWidth = (ratioHeight * plotBoundsWidth) / ratioWidh;
            newX += (plotBounds.getWidth() - plotBoundsWidth) / 2;
        } else {
            plotBoundsHeight = (ratioWidh * plotBoundsHeight) / ratioHeight;
            newY += (plotBounds.getHeight() - plotBoundsHeight) / 2;
        }

        canvas.save();
        // A scaled copy is built on every draw and recycled right after it is drawn, so scaled
        // bitmaps do not build up between draws.
        Bitmap newBitmap = Bitmap.createScaledBitmap(useImage, (int)plotBoundsWidth, (int)plotBoundsHeight, false);
        canvas.drawBitmap(newBitmap, (float)newX, (float)newY, paint);

        newBitmap.recycle();
        canvas.restore();
    }

    public IFChartRect getImageBounds() {
        return imageBounds;
    }
}
