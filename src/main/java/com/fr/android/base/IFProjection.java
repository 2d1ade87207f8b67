/*
 * Maps 3D chart coordinates (x, y and depth) onto the 2D drawing plane in one of three modes.
 * These are orthographic rotation, perspective with a focus distance, and the default right-angle
 * mode, which offsets points by half the depth scaled by the angle sines. Sines and cosines of
 * elevation and of negated rotation are cached, and calculateSINCOS recomputes them lazily
 * whenever need_cal is set, as setElevation, setRotation and the JSON constructor do. Every public
 * projection method calls calculateSINCOS first, so each one sees values for the current angles.
 */
package com.fr.android.base;

import com.fr.android.chart.shape.IFChartArc2D;
import com.fr.android.chart.shape.IFPoint2D;

import org.json.JSONObject;

/**
 * 三维效果投影类 -- 主要是表示一个投影理论的类
 */
public class IFProjection {

    public static final byte ORTHO = 0; // Ortho projection
    public static final byte PERSPECTIVE = 1; // Perspective projection
    public static final byte RIGHT_ANGLE = 2; // right-angle projection

    private byte mode = RIGHT_ANGLE; // projection mode

    private int elevation = 15;     //角度

    private int rotation = 20;

    /**
     * Used by the perspective formulas and by projecteeArc. Focus is not part of the cached
     * values, so setFocus needs no recalculation.
     */
    private int focus = 800;

    /** needs calculate? */
    private boolean need_cal = true;

    /**
     * Also here to speed up the project process. The calculation need lots of
     * times, cache the SIN() and COS() value. To speed up though there must be
     * some lost, yet it cannot be seen out.
     */
    private double sin_theta_alpha, cos_theta_alpha,
            sin_theta_beta, cos_theta_beta;


    public IFProjection() {
    }


    public IFProjection(JSONObject po) {
        if(po == null) {
            return;
        }

        // Fields missing from the JSON become 0, not the field defaults; a missing rotation
        // keeps its default.
        this.elevation = po.optInt("elevation");
        this.rotation = po.optInt("rotation", this.rotation);
        this.focus = po.optInt("focus");
        // Marks the cache stale, so the first projection call recomputes all four sine and cosine
        // values from elevation and rotation, replacing the sin_theta_alpha read below.
        this.need_cal = true;
        this.mode = (byte)po.optInt("mode");
        // The cached sine is read as a double so a fraction in the JSON is kept.
        this.sin_theta_alpha = po.optDouble("sin_theta_alpha", 0);
    }
    
    public int getFocus() {
        return focus;
    }
    
    public void setFocus(int _focus) {
        focus = _focus;
    }

    public int getRotation() {
        return this.rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
        if (!need_cal) {
            need_cal = true;
        }
    }

    public int getElevation() {
        return this.elevation;
    }

    public void setElevation(int elevation) {
        this.elevation = elevation;
        if (!need_cal) {
            need_cal = true;
        }
    }

    public byte getMode() {
        return this.mode;
    }

    /**
     * The mode is read on every call, so changing it needs no recalculation.
     */
    public void setMode(byte mode) {
        this.mode = mode;
    }

    /**
     * 投影
     */
    public IFPoint2D projectee(double x, double y, double deep) {
        calculateSINCOS();

        if (this.mode == ORTHO) {
            return ortho_projectee(x, y, deep);
        } else if (this.mode == PERSPECTIVE) {
            return perspective_projectee(x, y, deep);
        } else if(this.mode == RIGHT_ANGLE) {
            return right_angle_projectee(x, y, deep);
        }

        // An unknown mode returns x and y unchanged and ignores depth.
        return new IFPoint2D(x, y);
    }

    /**
     * 获取x
     */
    public double projecteeRX(double x, double y, double deep) {
        calculateSINCOS();

        // For ORTHO and RIGHT_ANGLE this inverts the forward projection: given a projected x and
        // the depth, it returns the source x that projects onto it.
        if (this.mode == ORTHO) {
            return (x - deep * sin_theta_beta) / cos_theta_beta;
        } else if (this.mode == PERSPECTIVE) {
            return ((focus + y * sin_theta_alpha - cos_theta_alpha
                    * cos_theta_beta) * x - deep
                    * sin_theta_beta * focus)
                    / (focus * cos_theta_beta - x * cos_theta_alpha
                    * sin_theta_beta);
        } else if(this.mode == RIGHT_ANGLE) {
            return x - deep * sin_theta_beta * 0.5;
        }

        return x;
    }

    /**
     * 获取y
     */
    public double projecteeRY(double x, double y, double deep) {
        calculateSINCOS();

        // Undoes ortho_projectee's y formula, given the source x and the depth, by dividing by the
        // cosine of the elevation.
        if (this.mode == ORTHO) {
            return (y + x * sin_theta_alpha * sin_theta_beta - deep
                    * sin_theta_alpha * cos_theta_beta)
                    / cos_theta_alpha;
        } else if (this.mode == PERSPECTIVE) {
            return (x * y * cos_theta_alpha * sin_theta_beta + focus * y - deep
                    * y * cos_theta_alpha * cos_theta_beta + x * sin_theta_alpha
                    * focus - deep * sin_theta_alpha * cos_theta_beta * focus)
                    / (focus * cos_theta_alpha - sin_theta_alpha * y);
        } else if(this.mode == RIGHT_ANGLE) {
            // Subtracts the same half-depth offset that right_angle_projectee adds.
            return y - deep * sin_theta_alpha * 0.5;
        }

        return y;
    }

    /*
     *  projectee arc to the paper
    */
    public IFChartArc2D projecteeArc(double x,double y,double _start,double _end){
        calculateSINCOS();

        // deltaY is a perspective scale that equals 1 at x 0. With x 0, y 100 and elevation 15, w
        // is 200 and h is about 51.8, the width flattened by the elevation sine.
        double deltaY = focus / (focus+x*sin_theta_alpha);
        double returnX = -y*deltaY;
        double returnY = x*cos_theta_alpha*deltaY+returnX*sin_theta_alpha;
        double w = 2.0*y*deltaY;
        double h = w*sin_theta_alpha;
        return new IFChartArc2D(returnX,returnY,w,h,_start+rotation,_start+rotation+_end,true);
    }

    /**
     * projectee deep to paper
     */
    public int projecteeDeep(int deep) {
        calculateSINCOS();

        // A sine under 0.01, which includes zero and negative elevations, uses a factor of 2
        // instead of dividing by a near-zero sine. At elevation 15, depth 10 gives 20 / 0.2588,
        // truncated to 77.
        if (sin_theta_alpha < 0.01) {
            return deep * 2;
        }
        return (int) (deep * 2 / sin_theta_alpha);
    }

    private void calculateSINCOS() {
        if (!need_cal) {
            return;
        }

        this.sin_theta_alpha = Math.sin(Math.toRadians(elevation));
        this.cos_theta_alpha = Math.cos(Math.toRadians(elevation));
        // Rotation is negated, so the default rotation 20 gives sin_theta_beta about -0.342 and
        // cos_theta_beta about 0.940. Elevation 15 gives about 0.259 and 0.966.
        this.sin_theta_beta = Math.sin(Math.toRadians(-rotation));
        this.cos_theta_beta = Math.cos(Math.toRadians(-rotation));

        need_cal = false;
    }


    /**
     * 透视投影
     */
    private IFPoint2D perspective_projectee(double x, double y, double deep) {
        // XY
        double x_XY = cos_theta_beta * x + sin_theta_beta * deep;
        double y_XY = -x * sin_theta_alpha * sin_theta_beta + y * cos_theta_alpha
                + deep * sin_theta_alpha * cos_theta_beta;

        // Both coordinates are scaled by focus over the same divisor. That divisor equals focus
        // when x, y and depth are all zero, giving scale 1 there.
        double x_proj = x_XY * focus
                / (cos_theta_alpha * sin_theta_beta * x + sin_theta_alpha
                * y - cos_theta_alpha * cos_theta_beta * deep + focus);
        double y_proj = y_XY * focus
                / (cos_theta_alpha * sin_theta_beta * x + sin_theta_alpha
                * y - cos_theta_alpha * cos_theta_beta * deep + focus);

        return new IFPoint2D((float) x_proj, (float) y_proj);
    }

    /**
     * 正交投影
     */
    private IFPoint2D ortho_projectee(double x, double y, double deep) {
        // XY
        double x_XY = cos_theta_beta * x + sin_theta_beta * deep;
        double y_XY = -x * sin_theta_alpha * sin_theta_beta + y * cos_theta_alpha
                + deep * sin_theta_alpha * cos_theta_beta;

        return new IFPoint2D((float) x_XY, (float) y_XY);
    }

    /**
     * 斜二侧投影
     */
    private IFPoint2D right_angle_projectee(double x, double y, double deep) {
        // With the default angles, a depth of 10 moves the point about -1.71 in x and +1.29 in y.
        double x_XY = x + deep * sin_theta_beta * 0.5;

        double y_XY = y + deep * sin_theta_alpha * 0.5;

        return new IFPoint2D((float) x_XY, (float) y_XY);
    }

}
