/*
 * Shows the settings screen on pads as a centered panel inside a full-screen, translucent dark
 * overlay. initLayout sizes the panel and wraps the inherited root content in a scroll view. The
 * clear-cache and stop-download confirmations make the overlay transparent while their dialog is
 * up, and both dialog buttons restore it. Fields such as layout, scrollView, root, hint and
 * lastTimeInMs come from the parent class.
 */
package com.fr.android.app.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.fr.android.app.IFLoginInfo;
import com.fr.android.app.contents.IFMainPageTitleUI4Phone;
import com.fr.android.app.model.IFAppConfig;
import com.fr.android.app.offline.utils.IFOfflineUtils;
import com.fr.android.parameter.utils.IFUIMessager;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.utils.IFContextManager;

/**
 * 设置页
 */
public class IFConfigActivity4Pad extends IFConfigActivity {

	/**
	 * Scroll area height in pixels, set by initSize before the layout is built.
	 */
	private int innerHeight;

	/**
	 * Alpha 160 out of 255 over dark grey gives a translucent dim behind the panel.
	 */
	private static final int COLOR = Color.argb(160, 30, 30, 30);

	private LinearLayout darkLayout;

	@Override
	protected void initLayout() {
		// initSize must run first, because the scroll view height below reads innerHeight.
		initSize();
		darkLayout = new LinearLayout(this);
		darkLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		darkLayout.setGravity(Gravity.CENTER);
		darkLayout.setBackgroundColor(COLOR);

		layout = new LinearLayout(this);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		layout.setBackgroundResource(IFResourceUtil.getDrawableId(this,
				"body_background"));
		layout.setOrientation(LinearLayout.VERTICAL);
		String title = getString(IFResourceUtil.getStringId(this, "fr_settings"));
		layout.addView(createTitle(title));
		// Wrapping the inherited root in a 540dp-wide scroll view lets long settings scroll inside
		// the capped height.
		scrollView = new ScrollView(this);
		scrollView.setLayoutParams(new LinearLayout.LayoutParams(
				IFHelper.dip2px(this, 540), innerHeight));

		scrollView.addView(root);
		layout.addView(scrollView);
		darkLayout.addView(layout);
		setContentView(darkLayout);
	}

	/**
	 * 更改背景颜色
	 * 
	 * @param isLoad
	 */
	private void changeBackgroundColor(boolean isLoad) {
		// true restores the dim overlay, and false clears it while a message dialog is shown.
		if (isLoad) {
			darkLayout.setBackgroundColor(COLOR);
		} else {
			darkLayout.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	@Override
	protected void doClearCache() {
		changeBackgroundColor(false);
		String btnText = getString(IFResourceUtil.getStringId(this, "fr_confirm"));
		IFUIMessager.operation(this,
                "",
                getString(IFResourceUtil.getStringId(this,
						"fr_sure_clear")), btnText, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						IFUIMessager.dismiss();
						changeBackgroundColor(true);
						// 清空数据
						IFOfflineUtils.doClearOfflineData(IFConfigActivity4Pad.this);
						// The preference file is named by current server plus current user, so
						// resetting refreshTime and lastTimeInMs to 0 affects only this account's
						// last refresh time.
						SharedPreferences sharedPreferences = getSharedPreferences(
								IFContextManager.getCurrentServer() + IFContextManager.getCurrentUser(),
								MODE_PRIVATE);
						if (sharedPreferences != null) {
							SharedPreferences.Editor editor = sharedPreferences.edit();
							lastTimeInMs = 0L;
							editor.putLong("refreshTime", 0L);
							editor.apply();
						}
						if (hint != null) {
							hint.setText("");
						}
						// In offline mode the login info is reloaded without building the main
						// menu, and offlineChangeHandler receives the outcome.
						if (IFAppConfig.isOffLine) {
							IFLoginInfo.getInstance(IFConfigActivity4Pad.this).loginNotInitMainMenu(
									IFConfigActivity4Pad.this,
									offlineChangeHandler);
						}
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						IFUIMessager.dismiss();
						changeBackgroundColor(true);
					}
				});
	}

	@Override
	protected void doWhenLoading(final InnerDialogCallback callback) {
		changeBackgroundColor(false);
		String ok = getString(IFResourceUtil.getStringId(this, "fr_confirm_sure"));
		String text = getString(IFResourceUtil.getStringId(this,
				"fr_stop_downloading_updating_data"));

		IFUIMessager.operation(this, getString(IFResourceUtil.getStringId(
				this, "fr_warning")), text, ok, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IFUIMessager.dismiss();
				changeBackgroundColor(true);
				// Loading is checked again when the button is tapped. If the download already
				// finished, nothing is cancelled and the callback is not run.
				if (IFOfflineUtils.isLoading()) {
					cancelOnekeyDownload();
					callback.doCallback();
				}
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IFUIMessager.dismiss();
				changeBackgroundColor(true);
			}
		});
	}

	private void initSize() {
		// Two 50dp bars' worth of height is subtracted from the screen. For example, a 2000px
		// screen at density 2 gives 2000 - 2*100 = 1800px, which is then capped at 620dp = 1240px.
		innerHeight = IFContextManager.getScreenHeight(this)
				- IFHelper.dip2px(this, 50) * 2;
		if (innerHeight > IFHelper.dip2px(this, 620)) {
			innerHeight = IFHelper.dip2px(this, 620);
		}
	}

	protected View createTitle(String title) {
		// Reuses the phone title bar at 40dp tall, with options hidden and a back arrow without
		// text. Its back button calls onBackPressed.
		IFMainPageTitleUI4Phone titleLayout = new IFMainPageTitleUI4Phone(this);
		LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, IFHelper.dip2px(this, 40));
		titleLayout.setLayoutParams(lParam);
		titleLayout.hideOptions();
		titleLayout.showBack();
		titleLayout.backTextInvisible();
		titleLayout.setOnBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		titleLayout.setViewTitle(title);
		return titleLayout;
	}

}
