// Stand-in for the FineReport mobile SDK's IFTrendLine (the SDK is not served by any registry): one trend line of a series (regression type and line style).
package com.fr.android.chart.base;

import com.fr.android.chart.IFLineStyleInfo;
import com.fr.android.chart.shape.IFTrendLineGlyph;
import com.fr.android.chart.shape.IFTrendLineType;

import org.json.JSONObject;

public class IFTrendLine {

    private IFTrendLineType equation = IFTrendLineType.POLYNOMIAL;
    private int square = 6;
    private int average = 5;
    private IFLineStyleInfo lineStyleInfo;

    /**
     * Keys: "equation" (trend line type code), "square" (polynomial degree), "average" (points of
     * a moving average), "lineStyleInfo".
     */
    public IFTrendLine(JSONObject jo) {
        if (jo == null) {
            return;
        }
        equation = IFTrendLineType.parse(jo.optInt("equation", IFTrendLineType.POLYNOMIAL.toInt()));
        square = jo.optInt("square", 6);
        average = jo.optInt("average", 5);
        if (jo.optJSONObject("lineStyleInfo") != null) {
            lineStyleInfo = new IFLineStyleInfo(jo.optJSONObject("lineStyleInfo"));
        }
    }

    public IFTrendLineGlyph createTrendLineGlyph() {
        IFTrendLineGlyph glyph = new IFTrendLineGlyph();
        glyph.setEquation(equation);
        glyph.setSquare(square);
        glyph.setAverage(average);
        if (lineStyleInfo != null) {
            glyph.setLineStyleInfo(lineStyleInfo);
        }
        return glyph;
    }
}
