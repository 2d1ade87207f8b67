/*
 * Wraps the platform DatePicker and digs its year, month and day NumberPickers out of the child
 * view tree. It stops their text fields from taking focus and lets callers hide columns through
 * setShowType. Every constructor runs the search once, and setShowType only acts if the search
 * found all three pickers.
 */
package com.fr.android.parameter.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.fr.android.stable.IFLogger;

/**
 * 定制的日期选择控件, 可控制年, 月, 日的显示情况
 */
public class CustomDatePicker extends DatePicker {
	
	/**
	 * Type codes 0 to 5 for setShowType. CustomTimePicker uses 6 to 11, so the two sets do not
	 * overlap.
	 */
	public final static int NO_DAY = 0;//不显示日
	public final static int NO_MONTH = 1;//不显示月
	public final static int NO_YEAR = 2;//不显示年
	public final static int DAY_ONLY = 3;//只显示日
	public final static int MONTH_ONLY = 4;//只显示月
	public final static int YEAR_ONLY = 5;//只显示年
	private NumberPicker yearPicker;
	private NumberPicker monthPicker;
	private NumberPicker dayPicker;
	
	
	public CustomDatePicker(Context context) {
		super(context);
		findPickers();
	}
	
	public CustomDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		findPickers();
	}
	
	public CustomDatePicker(Context context, AttributeSet attrs,
							int defStyle) {
		super(context, attrs, defStyle);
		findPickers();
	}
	
	/**
	 * 找到年, 月, 日的控件. 不同系统的布局不同, 先按标准布局找, 失败再按另一种布局找
	 */
	private void findPickers() {
		// Expects the first child to be a LinearLayout whose own first child is the row holding
		// the spinners.
		LinearLayout pane = (LinearLayout) getChildAt(0);
		
		if(pane != null) {
			LinearLayout pickers = (LinearLayout) pane.getChildAt(0);
			if(pickers != null) {
				try {
					// If a child here is not a NumberPicker, the cast throws ClassCastException,
					// and control moves to the second layout in the catch block.
					yearPicker = (NumberPicker) pickers.getChildAt(0);
					monthPicker = (NumberPicker) pickers.getChildAt(1);
					dayPicker = (NumberPicker) pickers.getChildAt(2);
				} catch (Exception e) {//如果不是标准的布局, 根据这个去找
					IFLogger.error("error in CustomDatepicker # 53 : not a standard layout");
					try {
						// In this layout separators sit between the spinners, so the pickers are
						// taken from children 0, 2 and 4. All three fields are reassigned,
						// overwriting any found by the first attempt.
						yearPicker = (NumberPicker) pickers.getChildAt(0);
						monthPicker = (NumberPicker) pickers.getChildAt(2);
						dayPicker = (NumberPicker) pickers.getChildAt(4);
					} catch (Exception e1) {
						IFLogger.error("error in CustomDatepicker # 59 : not an known layout");
					}
					
				}
			} else {
				IFLogger.error("Error in findPickers with pickerContainer == null");
			}
			
			// Each picker that was found is made non-editable on its own, even when another picker
			// was not found.
			if(yearPicker != null) {
				disableInput(yearPicker);
			}
			if(monthPicker != null) {
				disableInput(monthPicker);
			}
			if(dayPicker != null) {
				disableInput(dayPicker);
			}
		}
	}
	
	/**
	 * 禁止输入
	 */
	private void disableInput(NumberPicker np) {
		// Only the first EditText child is made unfocusable, so the number cannot be typed in but
		// the wheel still scrolls.
		int count = np.getChildCount();
		for(int i = 0; i < count; i++) {
			View child = np.getChildAt(i);
			if(child instanceof EditText) {
				child.setFocusable(false);
				return;
			}
		}
	}
	
	/**
	 * 设置显示类型
	 */
	public void setShowType(int type) {
		// Does nothing unless all three pickers were found.
		if(
				yearPicker == null
				|| monthPicker == null
				|| dayPicker == null
				) 
			return;
		
		// Columns are only hidden with GONE and never shown again, so two calls with different
		// types hide the union of both. Unknown values change nothing.
		switch (type) {//根据类型隐藏对应控件
			case NO_DAY:
				dayPicker.setVisibility(View.GONE);
				break;
			case NO_MONTH:
				monthPicker.setVisibility(View.GONE);
				break;
			case NO_YEAR:
				yearPicker.setVisibility(View.GONE);
				break;
			case DAY_ONLY:
				yearPicker.setVisibility(View.GONE);
				monthPicker.setVisibility(View.GONE);
				break;
			case MONTH_ONLY:
				yearPicker.setVisibility(View.GONE);
				dayPicker.setVisibility(View.GONE);
				break;
			case YEAR_ONLY:
				monthPicker.setVisibility(View.GONE);
				dayPicker.setVisibility(View.GONE);
				break;
		}
	}
}
