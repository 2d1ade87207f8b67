/*
 * Callback that hands a downloaded bitmap, its URL and target view back.
 */
package com.alrerel.imagemanager;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片下载成功的回调接口
 */
public interface OnImageDownload {
	
	void onDownloadSucc(Bitmap bitmap, String iamgeUrl, ImageView icon);
}
