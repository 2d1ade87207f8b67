package com.fr.android.base;

import android.graphics.Bitmap;

import com.fr.android.stable.IFImagePosition;

public class IFCoreGraphHelper {

    			
    /**
     * 根据具体图片尺寸调整居中显示
     * @param image 图片
     * @param type  图片布局样式
     * @param w 图片框宽度
     * @param h 图片框高度 
     * @return 图片布局样式
     */
    public static IFImagePosition changeImageLayout4Draw(Bitmap image, IFImagePosition type, int w, int h){
    	// The layout falls back to TILED when a centred image is too wide, or when any type of
    	// image is taller than the box.
    	if(image!= null && 
    		((type == IFImagePosition.CENTER && image.getWidth() > w) || image.getHeight() > h)){
    		return IFImagePosition.TILED;
    	}
    	return type;
    }
    
    /**
     * 创建指定尺寸的位图，宽或高为0时返回null
     * @param w 宽度
     * @param h 高度
     * @param type 位图配置
     * @return 位图
     */

	public static Bitmap createBufferedImage(int w, int h,Bitmap.Config type) {
		// Bitmap.createBitmap throws for a zero dimension, so null is returned instead. Negative
		// sizes still reach it.
		if (w == 0|| h== 0) {
			return null;
		}
		return Bitmap.createBitmap(w, h, type);
	}


    
}
