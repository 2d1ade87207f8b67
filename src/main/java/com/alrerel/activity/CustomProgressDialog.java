/*
 * Shows a loading indicator with a tip text next to a frame animation. The constructor only stores
 * the text and the animation resource; onCreate builds the view and starts the animation, and
 * onStop halts it.
 */
package com.alrerel.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhuok.alrerel.R;

/**
 * 自定义加载框：帧动画 + 提示文字
 * new CustomProgressDialog(context, "正在加载…", R.anim.frame)
 */
public class CustomProgressDialog extends ProgressDialog {
	private String mLoadingTip;
	private int mResid;
	private ImageView mImageView;
	private TextView mLoadingTv;
	private AnimationDrawable mAnimation;

	/**
	 * @param content 提示文字
	 * @param id 帧动画资源
	 */
	public CustomProgressDialog(Context context, String content, int id) {
		super(context);
		this.mLoadingTip = content;
		this.mResid = id;
		// Touching outside the dialog does not close it.
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_custom_progress);
		mImageView = (ImageView) findViewById(R.id.iv_custom_progress);
		mLoadingTv = (TextView) findViewById(R.id.tv_custom_progress);
		mLoadingTv.setText(mLoadingTip);
		// The resource is applied as a background; only if it yields an AnimationDrawable is the
		// animation kept and started, and any other drawable is shown still.
		mImageView.setBackgroundResource(mResid);
		Drawable background = mImageView.getBackground();
		if (background instanceof AnimationDrawable) {
			mAnimation = (AnimationDrawable) background;
			// Starting is posted to the view's queue so it runs after onCreate returns rather than
			// during view setup.
			mImageView.post(new Runnable() {
				@Override
				public void run() {
					mAnimation.start();
				}
			});
		}
	}

	@Override
	public void onStop() {
		// mAnimation stays null when the background was not an animation or the dialog was never
		// created.
		if (mAnimation != null) {
			mAnimation.stop();
		}
		super.onStop();
	}
}
