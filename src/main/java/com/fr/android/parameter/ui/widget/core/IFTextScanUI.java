/*
 * Builds, in code, a camera screen for text recognition. A white title bar pinned to the top holds
 * a back image at the left and a centred single-line title. A SurfaceView fills the space beneath
 * the bar, and a ViewfinderTextView is laid over it. The owner drives the preview and shows
 * results through the two getters, and supplies the back action through registerBackListener,
 * since the layout attaches no click behaviour itself.
 */
package com.fr.android.parameter.ui.widget.core;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fr.android.app.qrscan.view.ViewfinderTextView;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;

/**
 * 文字识别布局
 */
public class IFTextScanUI extends RelativeLayout {
	
	/** 标题栏的标识, 预览图像据此排在标题栏下方 */
	private static final int TITLE_ID = 1;
	
	/** 上方的标题栏 */
	private RelativeLayout topBar;
	/** 预览图像 */
	private SurfaceView surfaceView;
	/** 显示扫描结果等相关信息 */
	private ViewfinderTextView viewfinderView;
	/** 返回按钮 */
	private ImageView back;
	
	public IFTextScanUI(Context context) {
		super(context);
		// addTopBar runs first so the bar is the first child. The surface refers to the bar only
		// through TITLE_ID in its BELOW rule.
		addTopBar(context);
		surfaceView = new SurfaceView(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// 使相机预览在标题栏的下方显示
		lp.addRule(RelativeLayout.BELOW, TITLE_ID);
		surfaceView.setLayoutParams(lp);
		viewfinderView = new ViewfinderTextView(context, null);
		viewfinderView.setLayoutParams(new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		
		// The viewfinder is added after the surface, so it is drawn above the preview. With no
		// placement rules it sits at the top-left of this layout.
		addView(surfaceView);
		addView(viewfinderView);
	}
	
	private void addTopBar(Context context) {
		topBar = new RelativeLayout(context);
		topBar.setId(TITLE_ID);
		topBar.setBackgroundColor(Color.WHITE);
		
		back = new ImageView(context);
		back.setImageResource(IFResourceUtil.getDrawableId(context, "icon_leftblue_normal"));
		RelativeLayout.LayoutParams lpBack = new RelativeLayout.LayoutParams(IFHelper.dip2px(context, 50), IFHelper.dip2px(context, 40));
		back.setPadding(0, IFHelper.dip2px(context, 9), 0, IFHelper.dip2px(context, 9));
		// The -1 passed to addRule is the value of RelativeLayout.TRUE, which these
		// anchor-to-parent rules need. The same holds for the other rules in this method.
		lpBack.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		lpBack.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		back.setLayoutParams(lpBack);
		topBar.addView(back);
		
		RelativeLayout.LayoutParams lpTitleBar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 40));
		lpTitleBar.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		topBar.setLayoutParams(lpTitleBar);
		
		TextView text = new TextView(context);
		text.setText(context.getString(IFResourceUtil.getStringId(context, "fr_QR_Bar_code")));
		text.setGravity(Gravity.CENTER);
		text.setSingleLine();
		text.setEllipsize(TextUtils.TruncateAt.END);
		text.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
		text.setTextSize(18f);
		RelativeLayout.LayoutParams lpText = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 
				IFHelper.dip2px(context, 40));
		lpText.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		
		text.setLayoutParams(lpText);
		
		topBar.addView(text);
		
		addView(topBar);
	}
	
	public SurfaceView getSurfaceView() {
		return surfaceView;
	}
	
	public ViewfinderTextView getViewfinderView() {
		return viewfinderView;
	}
	
	/**
	 * Replaces any earlier listener. The layout has no default back handling, so a tap does
	 * nothing until this is called.
	 */
	public void registerBackListener(View.OnClickListener listener) {
		if (back != null) {
			back.setOnClickListener(listener);
		}
	}
	
}
