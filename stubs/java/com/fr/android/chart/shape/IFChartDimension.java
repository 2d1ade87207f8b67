// Stand-in for the FineReport mobile SDK's IFChartDimension (the SDK is not served by any registry): a width and height of the chart geometry.
package com.fr.android.chart.shape;

public class IFChartDimension {

    private double width;
    private double height;

    public IFChartDimension() {
    }

    public IFChartDimension(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public void setHeight(double height) {
        this.height = height;
    }
}
