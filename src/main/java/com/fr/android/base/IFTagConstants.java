/*
 * Shared constants used as view tags: an int id for test-page buttons, and strings naming the
 * filter, collect and share image views and the page layout.
 */
package com.fr.android.base;

public class IFTagConstants {
	// 测试页面收藏，筛选，分享按钮
	public static final int BUTTON_TEST = 1;
	public static final String FILTER_IMAGE_VIEW = "filter_image_view";
	public static final String COLLECT_IMAGE_VIEW = "collection_image_view";
	public static final String SHARE_IMAGE_VIEW = "share_image_view";

	// 页面LinearLayout
	public static final String PAGE_LINEARLAYOUT = "page_linearLayout";
}
