/*
 * Models one Gantt task with planned start and end, actual start and end, and a progress number.
 * Progress has no field of its own and is kept in the inherited value. Each part is drawn by its
 * own glyph, and the plan glyph sits in the inherited draw slot. draw paints whichever glyphs have
 * been set.
 */
package com.fr.android.chart.plot.datapoint;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.base.IFGlyph;

import org.json.JSONObject;

public class IFDataPoint4Gantt extends IFDataPoint {

    public static final int ALL_VALUE = 0;
    public static final int PLAN_VALUE = 1;
    public static final int REAL_START = 2;
    public static final int REAL_END = 3;
    public static final int PROGRESS = 4;


    /**
     * -1 marks a date that was not given, both as the default and when a JSON key is missing.
     */
    private double planStart = -1,
            planEnd = -1,
            realStart = -1,
            realEnd = -1;

    private IFGlyph realEndImpl;
    private IFGlyph realStartImpl;
    private IFGlyph progressImpl;


    /**
     * Without JSON, progress is set to -1 so it matches the unset dates.
     */
    public IFDataPoint4Gantt() {
        super();
        setProgress(-1);
    }

    /**
     * Only the four dates are read here; progress is whatever the base constructor left in the
     * value.
     */
    public IFDataPoint4Gantt(JSONObject jo) {
        super(jo);
        if (jo == null) {
            return;
        }
        planStart = jo.optDouble("planStart", -1);
        planEnd = jo.optDouble("planEnd", -1);
        realStart = jo.optDouble("realStart", -1);
        realEnd = jo.optDouble("realEnd", -1);
    }

    /**
     * Progress and getValue share one storage slot, so setting either one changes the other.
     */
    public void setProgress(double progress) {
        setValue(progress);
    }

    public double getProgress() {
        return getValue();
    }
    public void setRealEnd(double v) {
        this.realEnd = v;
    }

    public double getRealEnd() {
        return realEnd;
    }

    public void setRealStart(double v) {
        this.realStart = v;
    }

    public double getRealStart() {
        return realStart;
    }

    public void setPlanEnd(double planEnd) {
        this.planEnd = planEnd;
    }

    public double getPlanEnd() {
        return planEnd;
    }

    public void setPlanStart(double planStart) {
        this.planStart = planStart;
    }

    public double getPlanStart() {
        return planStart;
    }

    public void setProgressImpl(IFGlyph glyph) {
        progressImpl = glyph;
    }

    public IFGlyph getProgressImpl(){
        return progressImpl;
    }
    public void setRealEndImpl(IFGlyph glyph) {
        this.realEndImpl = glyph;
    }

    public IFGlyph getRealEndImpl() {
        return realEndImpl;
    }

    public void setRealStartImpl(IFGlyph glyph) {
        this.realStartImpl = glyph;
    }

    public IFGlyph getRealStartImpl() {
        return realStartImpl;
    }

    /**
     * The plan glyph is the inherited draw glyph, so base code that calls getDrawImpl gets the
     * plan bar.
     */
    public void setPlanImpl(IFGlyph glyph){
        this.setDrawImpl(glyph);
    }

    public IFGlyph getPlanImpl(){
        return this.getDrawImpl();
    }

    /**
     * Glyphs are painted in the fixed order plan, progress, actual start, actual end, so later
     * ones cover earlier ones where they overlap; null glyphs are skipped.
     */
    @Override
    public void draw(Canvas canvas, Paint paint) {
        if(getPlanImpl() != null)  {
            getPlanImpl().draw(canvas, paint);
        }
        if (getProgressImpl() != null)  {
            getProgressImpl().draw(canvas, paint);
        }
        if (getRealStartImpl() != null) {
            getRealStartImpl().draw(canvas, paint);
        }
        if (getRealEndImpl() != null) {
            getRealEndImpl().draw(canvas, paint);
        }
    }
}
