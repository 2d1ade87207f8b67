/*
 * Holds the text style for a chart element: its font, rotation, alignment and several extra
 * integer fields, which are read and written through getters and setters. The JSON constructor
 * reads only alignment, rotation and the font, taking "frFont" first, then "font", then a default
 * font. Every other field stays 0 unless a setter changes it.
 */
package com.fr.android.chart.base;

import android.graphics.Color;

import com.fr.android.ifbase.IFFont;

import org.json.JSONObject;

public class IFChartTextAttr {

    /**
     * Can be null, after a null JSON object or a null from the font constructor or setFont. The
     * color methods guard against that case.
     */
    private IFFont frFont;
    private int rotation;
    private int alignText;
    private int pl;
    private int pr;
    private int ls;
    private int va;
    private int ts;
    private int td;
    private int script;

    public IFChartTextAttr() {
        this.frFont = new IFFont();
    }

    public IFChartTextAttr(int fontSize) {
        this.frFont = new IFFont();
        this.frFont.setSize(fontSize);
    }

    /**
     * The given font object is stored as is, so later changes to it show here.
     */
    public IFChartTextAttr(IFFont font) {
        this.frFont = font;
    }

    /**
     * A null object returns at once, leaving the font null and all numbers 0. Alignment and
     * rotation default to 0 when absent.
     */
    public IFChartTextAttr(JSONObject jo) {
        if (jo == null) return;
        this.alignText = jo.optInt("alignText", 0);
        this.rotation = jo.optInt("rotation", 0);
        if (jo.has("frFont")) {
            this.frFont = new IFFont(jo.optJSONObject("frFont"));
        } else if (jo.has("font")) {
            this.frFont = new IFFont(jo.optJSONObject("font"));
        } else {
            this.frFont = new IFFont();
        }
    }

    public int getRotation() {
        return this.rotation;
    }

    public IFFont getFont() {
        return this.frFont;
    }

    /**
     * Does nothing while the font is null.
     */
    public void setFontColor(int color) {
        if (this.frFont != null) {
            this.frFont.setColor(color);
        }
    }

    /**
     * Falls back to opaque black when no font is set.
     */
    public int getFontColor() {
        if (this.frFont != null) {
            return this.frFont.getColor();
        } else {
            return Color.BLACK;
        }
    }

    public void setFont(IFFont f) {
        this.frFont = f;
    }

    public int getAlignText() {
        return this.alignText;
    }

    public void setAlignText(int alignText) {
        this.alignText = alignText;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /**
     * These integers have no JSON source here. They hold 0 until set through their setters.
     */
    public int getPl() {
        return this.pl;
    }

    public void setPl(int pl) {
        this.pl = pl;
    }

    public int getPr() {
        return this.pr;
    }

    public void setPr(int pr) {
        this.pr = pr;
    }

    public int getLs() {
        return this.ls;
    }

    public void setLs(int ls) {
        this.ls = ls;
    }

    public int getVa() {
        return this.va;
    }

    public void setVa(int va) {
        this.va = va;
    }

    public int getTs() {
        return this.ts;
    }

    public void setTs(int ts) {
        this.ts = ts;
    }

    public int getTd() {
        return this.td;
    }

    public void setTd(int td) {
        this.td = td;
    }

    public int getScript() {
        return this.script;
    }

    public void setScript(int script) {
        this.script = script;
    }
}
