// Stand-in for the FineReport mobile SDK's IFPoint2D (the SDK is not served by any registry): a point of the chart geometry.
package com.fr.android.chart.shape;

public class IFPoint2D {

    private double x;
    private double y;

    public IFPoint2D() {
    }

    public IFPoint2D(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return (float) x;
    }

    public float getY() {
        return (float) y;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double distance(IFPoint2D p) {
        double dx = x - p.x;
        double dy = y - p.y;
        return Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof IFPoint2D)) {
            return false;
        }
        IFPoint2D p = (IFPoint2D) o;
        return p.x == x && p.y == y;
    }

    @Override
    public int hashCode() {
        long bits = Double.doubleToLongBits(x) * 31 + Double.doubleToLongBits(y);
        return (int) (bits ^ (bits >>> 32));
    }

    @Override
    public String toString() {
        return "(" + x + "," + y + ")";
    }
}
