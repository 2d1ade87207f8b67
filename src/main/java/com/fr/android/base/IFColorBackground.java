/*
 * Solid-colour background that fills (paint) or outlines (draw) an IFShape with one ARGB colour
 * through the caller's Paint. A colour of 0 makes both do nothing. The JSON constructor reads the
 * "color" key through IFHelper.rgb2Color and uses white when the JSON object is null.
 */
package com.fr.android.base;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.stable.IFHelper;

import org.json.JSONObject;

public class IFColorBackground implements IFBackground{

	/**
	 * 0 is fully transparent black and is treated as no background.
	 */
	private int color = 0;
	
	/**
	 * 构造函数
	 * @param col 颜色
	 */
	public IFColorBackground(int col){
		this.color = col;
	}
	
	/**
	 * 根据json获得颜色
	 * @param colorJO css
	 */
	public IFColorBackground(JSONObject colorJO) {
		if (colorJO == null){
			color = IFHelper.rgb2Color("rgb(255,255,255)");
		}else{
			color  = IFHelper.rgb2Color(colorJO.optString("color"));
		}
	}
	
	public static IFColorBackground getInstance(int color){
		return new IFColorBackground(color);	
	}
	
	
	public int getColor(){
		return this.color;
	}
	
	public void setColor(int col){
		this.color = col;
	}
	
	/**
	 * 填充指定的形状<br>
     * 颜色用color的时候
     *
	 * @param g2d 画布
	 * @param shape 图形
	 */
	public void paint(Canvas g2d, Paint painter, IFShape shape) {
		if(color == 0){
		   return;
		}
		// setColor replaces the painter's alpha with the colour's own. A non-opaque painter alpha
		// is put back, e.g. alpha 128 fills at 128, while an opaque painter lets the colour's
		// alpha apply.
		int prevAlpha = painter.getAlpha();
		painter.setColor(color);
		if (prevAlpha != 255) {
			painter.setAlpha(prevAlpha);
		}
		shape.paint(g2d, painter);
	}
	
	/**
	 * 绘制指定的形状<br>
     * 颜色用color的时候
     *
	 * @param g2d 画布
	 * @param shape 图形
	 */
	public void draw(Canvas g2d, Paint painter, IFShape shape) {
		if(color == 0){
		   return;
		}
		int prevAlpha = painter.getAlpha();
		painter.setColor(color);
		// Here the previous alpha is always restored, so the colour's own alpha never affects
		// outlines.
		painter.setAlpha(prevAlpha);
		shape.draw(g2d, painter);
	}
	
	/**
	 * Sets the colour without the 0 check or any alpha handling.
	 */
	public void change4DragBorder(Paint painter) {
		painter.setColor(color);
	}
}
