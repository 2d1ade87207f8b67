/*
 * Builds a grid cell that lays a selection-marker ImageView over a picture ImageView and pins the
 * marker to the parent's right edge. The marker starts with the "multi_unselect" drawable. Callers
 * use the two getters to set the picture and to swap the marker image.
 */
package com.fr.android.write;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fr.android.stable.IFResourceUtil;

public class PictureGridItem extends RelativeLayout {

	private ImageView imageView;
	private ImageView isSelectedView;

	public PictureGridItem(Context context) {
		super(context);
		imageView = new ImageView(context);
		imageView.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		isSelectedView = new ImageView(context);
		isSelectedView.setImageDrawable(IFResourceUtil.getDrawableById(context,"multi_unselect"));
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		isSelectedView.setLayoutParams(layoutParams);
		addView(imageView);
		// The marker is added after the picture, so it draws on top of it.
		addView(isSelectedView);
	}

	public ImageView getImageView() {
		return imageView;
	}
	
	public ImageView getIsSelectedView() {
		return isSelectedView;
	}
}
