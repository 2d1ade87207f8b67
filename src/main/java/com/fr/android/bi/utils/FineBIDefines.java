/*
 * Holds the app's shared integer codes and the text and line drawing metrics computed from the
 * device display. The codes name layout slots, chart and widget styles, filter and field kinds,
 * time units and node types, and are compared as plain ints wherever a style or type is read. The
 * static metric fields stay null or zero until init runs once with a Context, so init must be
 * called before any drawing code reads fontPaint, linePaint, deviceWidth, scale, lineWidth or
 * tableEachLineHeight.
 */
package com.fr.android.bi.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class FineBIDefines
{
	public static final int COLOR_SUMMARY_LINE = Color.rgb(166, 224, 174);
	
	public static final int COLOR_NUMBER_LINE = Color.rgb(240, 240, 240);

	/**
	 * Each layout slot is the previous one plus one, so the values run 0 to 4; inserting a new
	 * slot in the middle shifts every later value.
	 */
	public static final int LAYOUT_TYPE_DIMENSION_0 = 0;
	public static final int LAYOUT_TYPE_DIMENSION_1 = LAYOUT_TYPE_DIMENSION_0 + 1;
	public static final int LAYOUT_TYPE_TARGET_0 = LAYOUT_TYPE_DIMENSION_1 + 1;
	public static final int LAYOUT_TYPE_TARGET_1 = LAYOUT_TYPE_TARGET_0 + 1;
	public static final int LAYOUT_TYPE_TARGET_2 = LAYOUT_TYPE_TARGET_1 + 1;
	
	/**
	 * Chart style codes are not contiguous: 0x7 is never assigned, so code must not treat these as
	 * array indexes.
	 */
	public static final int CHART_STYLE_BAR		 					= 0;
	public static final int CHART_STYLE_BAR_ACCUMULATED			= 0x1;
	public static final int CHART_STYLE_LINE						= 0x2;
	public static final int CHART_STYLE_AREA						= 0x3;
	public static final int CHART_STYLE_PIE						 	= 0x4;
	
	public static final int CHART_STYLE_TIAO						= 0x5;
	public static final int CHART_STYLE_TIAO_ACCUMULATED			= 0x6;
	public static final int CHART_STYLE_DASHBOARD					= 0x8;
	public static final int CHART_STYLE_DONUT						= 0x9;

	public static final int INPUT_TYPE_TREE_CELL_STRING			 = 0x0;
	public static final int INPUT_TYPE_TREE_CELL_INPUT			 = 0x1;
	public static final int INPUT_TYPE_TREE_CELL_DATE			 = 0x2;
	
	/**
	 * Submit codes order year, month, season as 1, 2, 3, while the CONFIG_TYPE codes below order
	 * year, season, month as 1, 2, 3, so a month is 2 here but 3 there and the two sets must not
	 * be mixed.
	 */
	public static final int CONFIG_SERVER_SUBMIT_TYPE_YEAR			 = 0x1;
	public static final int CONFIG_SERVER_SUBMIT_TYPE_MONTH			= 0x2;
	public static final int CONFIG_SERVER_SUBMIT_TYPE_SEASON		 = 0x3;
	
	public static final int CONFIG_TYPE_YEAR			 	= 0x1;
	public static final int CONFIG_TYPE_SEASON			 	= 0x2;
	public static final int CONFIG_TYPE_MONTH				= 0x3;
	public static final int CONFIG_TYPE_TIME_DIERTA		 	= 0x4;
	public static final int CONFIG_TYPE_NUMBER_DIERTA	 	= 0x5;
	public static final int CONFIG_TYPE_TEXT			 	= 0x6;
	public static final int CONFIG_TYPE_YMD			 		= 0x7;
	public static final int CONFIG_TYPE_GENERAL			 	= 0x9;
	public static final int CONFIG_TYPE_TREE			 		= 0xC;
	public static final int CONFIG_FIELD_TYPE_NUMBER 		= 0x0;
	public static final int CONFIG_FIELD_TYPE_STRING 		= 0x1;
	public static final int CONFIG_FIELD_TYPE_DATE 		= 0x2;
	public static final int CONFIG_FIELD_TYPE_TREE 		= 0x3;
	/**
	 * Sub types 0x0 to 0x7 name match conditions (range, null, like, prefix, suffix) and 0x8 to
	 * 0xc name date or tree conditions.
	 */
	public static final int CONFIG_SUB_TYPE_IN_RANGE 		= 0x0;
	public static final int CONFIG_SUB_TYPE_NOT_IN_RANGE 	= 0x1;
	public static final int CONFIG_SUB_TYPE_NULL 			= 0x2;
	public static final int CONFIG_SUB_TYPE_NOT_NULL 		= 0x3;
	public static final int CONFIG_SUB_TYPE_LIKE 			= 0x4;
	public static final int CONFIG_SUB_TYPE_NOT_LIKE 		= 0x5;
	public static final int CONFIG_SUB_TYPE_START_WITH 	= 0x6;
	public static final int CONFIG_SUB_TYPE_END_WITH 		= 0x7;
	public static final int CONFIG_SUB_TYPE_YEAR 			= 0x8;
	public static final int CONFIG_SUB_TYPE_MONTH 			= 0x9;
	public static final int CONFIG_SUB_TYPE_SEASON 		= 0xa;
	public static final int CONFIG_SUB_TYPE_YMD 			= 0xb;
	public static final int CONFIG_SUB_TYPE_TREE	 		= 0xc;	
	
	public static final int UNIT_TYPE_YEAR 				= 0x0;
	public static final int UNIT_TYPE_SEASON 				= 0x1;
	public static final int UNIT_TYPE_MONTH 				= 0x2;
	public static final int UNIT_TYPE_WEEK 				= 0x3;
	public static final int UNIT_TYPE_DAY 					= 0x4;
	
	public static final int CAL_TYPE_BEFORE     			= 0x0;
	public static final int CAL_TYPE_AFTER      			= 0x1;
	
	/**
	 * Widget codes are declared out of numeric order and skip 0x1; they differ from the mobile
	 * codes below, e.g. pie is 0x4 here but 0x5 as a mobile type.
	 */
	public static final int WIDGET_TYPE_TABLE_VIEW 				= 0x0;
	public static final int WIDGET_TYPE_CHART_TIAO				= 0x2;
	public static final int WIDGET_TYPE_CHART_TIAO_ACCUMULATED	= 0x3;
	public static final int WIDGET_TYPE_CHART_PIE				= 0x4;
	public static final int WIDGET_TYPE_CHART_AXIS				= 0x6;
	public static final int WIDGET_TYPE_CHART_DASHBOARD			= 0x5;
	public static final int WIDGET_TYPE_DETAIL_TABLE_VIEW		= 0x8;
	public static final int WIDGET_TYPE_CHART_MAP				= 0x7;
	public static final int WIDGET_TYPE_CHART_BUBBLE			= 0xa;
	public static final int WIDGET_TYPE_CHART_DONUT				= 0x9;
	public static final int WIDGET_TYPE_CHART_XY_SCATTER		= 0xb;
	public static final int WIDGET_TYPE_CHART_RADAR				= 0xc;
	
	
	/**
	 * Mobile types run contiguously from 0x0 to 0xd.
	 */
	public static final int MOBILE_TYPE_TABLE = 0x0;
	public static final int MOBILE_TYPE_BAR = 0x1;
	public static final int MOBILE_TYPE_LINE = 0x2;
	public static final int MOBILE_TYPE_TIAO = 0x3;
	public static final int MOBILE_TYPE_AREA = 0x4;
	public static final int MOBILE_TYPE_PIE = 0x5;
	public static final int MOBILE_TYPE_COMBO = 0x6;
	public static final int MOBILE_TYPE_DASHBOARD = 0x7;
	public static final int MOBILE_TYPE_MAP = 0x8;
	public static final int MOBILE_TYPE_DONUT = 0x9;
	public static final int MOBILE_TYPE_BUBBLE= 0xa;
	public static final int MOBILE_TYPE_XY_SCATTER = 0xb;
	public static final int MOBILE_TYPE_DETAIL = 0xc;
	public static final int MOBILE_TYPE_RADAR = 0xd;

	
	/**
	 * Same values as the node type constants in FineBIHelper.
	 */
	public static final int FINE_BI_SUB_NODE_TYPE_FR  = 2;
	public static final int FINE_BI_SUB_NODE_TYPE_URL = 3;
	public static final int FINE_BI_SUB_NODE_TYPE_BI  = 7;
	
	
	/**
	 * Filled only by init; read by drawing code afterwards.
	 */
	public static Paint fontPaint;
	public static Paint linePaint;
	public static int deviceWidth;
	public static int lineWidth;
	public static float scale;
	public static int tableEachLineHeight;
	
	public static final  void init(Context context)
	{
		// getMetrics fills dm with the default display's size, so deviceWidth is the width in
		// pixels for the orientation current when init runs.
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		deviceWidth = dm.widthPixels;
		// density is the dip to pixel factor, 1.0 at 160 dpi and 2.0 at 320 dpi.
		scale = context.getResources().getDisplayMetrics().density;
		
		// Centered alignment makes the x passed to drawText the middle of the text rather than its
		// left edge.
		fontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		int fontSize = FineBIUtils.convertDip2Px(13);
		fontPaint.setTextSize(fontSize);
		fontPaint.setTextAlign(Paint.Align.CENTER);
		linePaint = new Paint();
		lineWidth = FineBIUtils.convertDip2Px(0.5f);
		linePaint.setStrokeWidth(lineWidth);
		Paint.FontMetrics fm = fontPaint.getFontMetrics();
		// ascent is negative, so descent minus ascent is the full glyph height; with ascent -12,
		// descent 3 and 12 dip equal to 24 px, each table row is 15 + 24 = 39 px tall.
		tableEachLineHeight = (int)(fm.descent - fm.ascent) + FineBIUtils.convertDip2Px(12);
	}
	
}
