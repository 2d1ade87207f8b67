/*
 * Base for backgrounds that paint a bitmap, decoded by IFImageHelper from the "src" string, or
 * from "image" when "src" is empty.
 */
package com.fr.android.base;

import android.graphics.Bitmap;

import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFImagePosition;

import org.json.JSONObject;

/**
 * 使用图片的背景基类
 *
 */
public abstract class IFBackgroundUseBitMap implements IFBackground {

	protected Bitmap bitmap;
	
	public IFBackgroundUseBitMap(Bitmap bitmap, IFImagePosition position){
		this.bitmap = bitmap;
	}
	
	public IFBackgroundUseBitMap(JSONObject json){
		// Null JSON leaves bitmap null.
		if (json == null) {
			return;
		}
		if (IFStringUtils.isEmpty(json.optString("src"))) {
			this.bitmap = IFImageHelper.createBitmapWithString(json.optString("image"));
		} else {
			this.bitmap = IFImageHelper.createBitmapWithString(json.optString("src"));
		}
	}

}
