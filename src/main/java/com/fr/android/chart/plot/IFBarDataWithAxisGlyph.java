/*
 * Carries the x axis, the series' axis, the total bar count and this series' index among laid-out
 * series into bar shape calculation.
 */
package com.fr.android.chart.plot;

import com.fr.android.chart.axis.IFAxisGlyph;

public class IFBarDataWithAxisGlyph {
    protected IFAxisGlyph xAxisGlyph;
    protected IFAxisGlyph yAxisGlyph;
    protected int barNumber;
    protected int barIndex;

    public IFBarDataWithAxisGlyph(IFAxisGlyph xAxisGlyph, IFAxisGlyph yAxisGlyph, int barNumber, int barIndex) {
        this.xAxisGlyph = xAxisGlyph;
        this.yAxisGlyph = yAxisGlyph;
        this.barNumber = barNumber;
        this.barIndex = barIndex;
    }
}
