/*
 * Mutable font description holding a Typeface, a color, a size and a style. It is built from
 * defaults, copied from another IFFont, or read from a JSON object whose "style", "fontName",
 * "color" and "size" keys fall back to defaults when missing. The no-argument and JSON
 * constructors pass the size through IFHelper.dip2px4Chart, so there the size holds pixels.
 */
package com.fr.android.ifbase;

import android.graphics.Color;
import android.graphics.Typeface;

import com.fr.android.stable.IFHelper;

import org.json.JSONObject;

/**
 * 字体
 *
 */
public class IFFont implements Cloneable{
	private Typeface font = Typeface.create("SimSun", Typeface.NORMAL);
	
	private int color = Color.BLACK;
	private float size = DEFAULT_SIZE;
	private int style = Typeface.NORMAL;
    public static final int DEFAULT_SIZE = 11;

    public IFFont(){
		super();
		this.font = Typeface.create("SimSun", Typeface.NORMAL);
		this.color = Color.BLACK;
        this.size = (float) IFHelper.dip2px4Chart(11.0F);
	}
	/**
	 * The size is stored as given, with no dip-to-pixel conversion.
	 */
	public IFFont(int size, String fontName){
		super();
		this.size = size;
		this.font = Typeface.create(fontName, Typeface.NORMAL);
	}
	public IFFont(IFFont fri){
		super();
		this.font = fri.font;
		this.color = fri.color;
		this.size = fri.size;
	}
	/**
	 * A null object leaves every field at its declared default, including the unconverted
	 * DEFAULT_SIZE.
	 */
	public IFFont(JSONObject jo){
		if(jo == null){
			return;
		}
		style = getFontStyle(jo.optString("style"));
		font = Typeface.create(jo.optString("fontName", "SimSun"), style);
		color = IFHelper.rgb2Color(jo.optString("color", "rgb(0, 0, 0)"));
		size = IFHelper.dip2px4Chart(jo.optInt("size", DEFAULT_SIZE));
	}
	
	/**
	 * Matching is exact and case-sensitive, so "Bold", an empty string or any unknown text gives
	 * NORMAL.
	 */
	private int getFontStyle(String styleStr){
        int sty = Typeface.NORMAL;
        if("bold".equals(styleStr)){
        	sty = Typeface.BOLD;
        } else if ("italic".equals(styleStr)){
        	sty = Typeface.ITALIC;
        } else if ("bold italic".equals(styleStr)){
        	sty = Typeface.BOLD_ITALIC;
        }
        return sty;
	}
	
	/**
	 * Keeps the current style, whereas setTypeface(String) always builds a NORMAL typeface.
	 */
	public void setFontName(String name){
		font = Typeface.create(name, style);
	}
	
	public int getColor() {
		return color;
	}
	public void setColor(int color) {
		this.color = color;
	}
	public float getSize() {
		return size;
	}
	public void setSize(float size) {
		this.size = size;
	}
	public void setTypeface(String name) {
		font = Typeface.create(name, Typeface.NORMAL);
	}
	public void setTypeface(Typeface font) {
		this.font = font;
	}
	public Typeface getFont() {
		return font;
	}
	/**
	 * Object.clone copies the fields, so the clone shares the same Typeface reference.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

    public boolean canDisplay() {
        return true;
    }
}
