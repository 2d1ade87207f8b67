// Stand-in for the FineReport mobile SDK's AffineTransform (the SDK is not served by any registry): a 2D affine map of chart points (maps, shapes).
package com.fr.android.chart.plot;

import com.fr.android.chart.shape.IFPoint2D;

public class AffineTransform {

    private final double m00, m10, m01, m11, m02, m12;

    /**
     * The matrix [m00 m01 m02; m10 m11 m12] given column by column, as in x' = m00*x + m01*y +
     * m02 and y' = m10*x + m11*y + m12.
     */
    public AffineTransform(double m00, double m10, double m01, double m11, double m02, double m12) {
        this.m00 = m00;
        this.m10 = m10;
        this.m01 = m01;
        this.m11 = m11;
        this.m02 = m02;
        this.m12 = m12;
    }

    public IFPoint2D transform(IFPoint2D src, IFPoint2D dst) {
        double x = src.getX();
        double y = src.getY();
        IFPoint2D result = dst == null ? new IFPoint2D() : dst;
        result.setLocation(m00 * x + m01 * y + m02, m10 * x + m11 * y + m12);
        return result;
    }
}
