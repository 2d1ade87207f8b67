/*
 * Static helpers that shrink, rescale and rotate Android bitmaps. Size is reduced by lowering JPEG
 * quality until the encoding fits, by subsampling while decoding a file, or by scaling pixel
 * dimensions by a factor taken from the encoded size, with zoomImage doing the matrix scaling. For
 * orientation, read the tag with getImageOrientation, then pass it to rotateBitmap.
 */
package com.alrerel.imagemanager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class PictureUtils {
	
	//质量压缩
	public static Bitmap compressImage(Bitmap bitmap) {

	    // Encodes at quality 100 first, then retries at 90, 80 and so on down to 0 while the JPEG
	    // is over 500 whole KB; the last encoding is decoded whatever its size.
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    int options = 90;
	    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos); //质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
	    
	    while (baos.toByteArray().length / 1024 > 500 && options >= 0) {
	        baos.reset();
	        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
	        options -= 10;
	    }

	    return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
	}
	

	/*
	 * 通过计算图片尺寸进行压缩
	 */
	public static Bitmap compressImage(String filePath, int tagSize) throws IOException {
		
		InputStream sizeStream = new FileInputStream(filePath);
		// 获取bitmap的大小
		BitmapFactory.Options option = new BitmapFactory.Options();
		// The bounds-only pass fills outWidth and outHeight without allocating pixels, so the file
		// has to be reopened for the real decode.
		option.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(sizeStream, null, option);
		sizeStream.close();
		
		int imageWidth = option.outWidth;
		int imageHeight = option.outHeight;
		
		// Finds the smallest power of two that brings both sides to at most tagSize; e.g.
		// 4000x3000 with tagSize 1000 stops at shift 2 (1000x750), giving inSampleSize 4.
		int shift = 0;
		while (((imageWidth >> shift) > tagSize) || ((imageHeight >> shift) > tagSize)) {
			shift++;
		}

		InputStream is = new FileInputStream(filePath);
		
		option.inSampleSize = (int) Math.pow(2, shift); // 压缩倍数只能是2的幂
		option.inJustDecodeBounds = false;
		option.inPreferredConfig = Bitmap.Config.ARGB_8888;
		option.inPurgeable = true;
		option.inInputShareable = true;
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, option);
		is.close();

		return bitmap;
	}
	
	
	//通过降低图片的像素进行压缩
	public static Bitmap imageZoom(Bitmap bitmap, double maxkb) {
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
	    // Whole KB of the quality-100 JPEG. Dividing each side by sqrt(mid/maxkb) cuts the pixel
	    // area by that ratio; e.g. 2000 KB with maxkb 500 gives 4, so each side is halved.
	    double mid=baos.toByteArray().length / 1024;
	    if (mid > maxkb) {
	        mid /= maxkb;
	        double i=bitmap.getWidth() / Math.sqrt(mid);  //适当调高比例（mid调高1.0的倍数），将更大程度将图缩小
	        double j=bitmap.getHeight() / Math.sqrt(mid);
	        bitmap = zoomImage(bitmap, i, j);
	    }
	    
	return bitmap;
	}
	
	
	
	public static Bitmap imageZoom2(String path, double maxkb){
		 Bitmap bitmap = null;
		 FileInputStream input = null;
		 
		 try {
			input = new FileInputStream(path);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		// Decodes at full resolution, then applies the same square-root size-ratio scaling as
		// imageZoom; returns null when nothing could be decoded.
		bitmap = BitmapFactory.decodeStream(input);
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		double mid=baos.toByteArray().length / 1024;
		if (mid  > maxkb) {
			mid /= maxkb;
			double i=bitmap.getWidth() / Math.sqrt(mid);  //适当调高比例（mid调高1.0的倍数），将更大程度将图缩小
		    double j=bitmap.getHeight() / Math.sqrt(mid);
			bitmap = zoomImage(bitmap, i, j);
			
		}
		return bitmap;
	}
	
	
	/*
	 * 降低像素
	 */
	public static Bitmap zoomImage(Bitmap bgimage, double newWidth,
			double newHeight) {
		
		float width = bgimage.getWidth();
		float height = bgimage.getHeight();
		
		Matrix matrix = new Matrix();
		// Turns the target dimensions into per-axis ratios for the matrix; e.g. 800 wide to 400
		// gives 0.5, and the whole source is scaled with filtering.
		float scaleWidht = ((float) newWidth / width);
		float scaleHeight = ((float) newHeight / height);
		
		matrix.postScale(scaleWidht, scaleHeight);
		Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
				(int) height, matrix, true);
		
		return bitmap;
	}
	

    /**
     * 获得一个图片的EXIF方向值，若没有方向信息或读取失败，返回值为1
     * @param imagePath 图片地址
     * @return EXIF方向值
     */
    public static int getImageOrientation (String imagePath) {
        ExifInterface exif = null;
        // Starts at 1, the normal orientation, so a read failure still yields a value that
        // rotateBitmap passes through.
        int degree = 1;
        try {
            exif = new ExifInterface(imagePath);
            degree = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return degree;
    }

    /**
     * 根据EXIF方向值旋转bitmap
     * @param bitmap
     * @param degree EXIF方向值，6旋转90度，3旋转180度，8旋转270度
     * @return
     */
    public static Bitmap rotateBitmap(Bitmap bitmap,int degree){
        Matrix matrix = new Matrix();
        // Only EXIF values 6, 3 and 8 rotate; any other value, including mirrored ones, returns
        // the input bitmap itself.
        if (degree == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.setRotate(90);//旋转的角度
        } else if (degree == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.setRotate(180);//旋转的角度
        } else if (degree == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.setRotate(270);//旋转的角度
        } else {
            return bitmap;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap newbitmap = null;
        try {
            newbitmap = Bitmap.createBitmap(bitmap,0,0,w,h,matrix,true);
        } catch (OutOfMemoryError error) {
            matrix.postScale(1f,1f);
            newbitmap = Bitmap.createBitmap(bitmap,0,0,w,h,matrix,true);
        }

        return newbitmap;
    }
	

}
