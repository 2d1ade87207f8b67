/*
 * Compound view with start-date and end-date fields, which default to the first day of the current
 * month and today. Tapping either field hides the keyboard and opens a ShowCalendar popup. The
 * chosen date passes through the static Constants.calDate, which is seeded with the last pick
 * before opening and read back when the popup is dismissed. The getters return the displayed text,
 * not the stored pick fields.
 */
package com.zhy.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrerel.calendar.ShowCalendar;
import com.alrerel.method.Constants;
import com.alrerel.method.func;
import com.zhuok.alrerel.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MineDateView extends LinearLayout {
	private Context context;
	private TextView tv_start_date;
	private TextView tv_end_date;
	/**
	 * Last date picked from the calendar, null until the first pick.
	 */
	private String dt_start;// 开始日期
	public String getDt_start(){return tv_start_date.getText().toString();}
	private String end_start;// 结束日期
	public String getEnd_start(){return tv_end_date.getText().toString();}

	private boolean isNormal=true;

	public void setIsNormal(boolean isNormal) {
		this.isNormal = isNormal;
	}

	public MineDateView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MineDateView(Context context) {
		// Unlike the other two constructors, this one neither stores context nor inflates the
		// layout.
		super(context);
	}

	public MineDateView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.include_date, this, true);
		tv_start_date = (TextView) view.findViewById(R.id.tv_start_date);
		tv_end_date = (TextView) view.findViewById(R.id.tv_end_date);
		initDateFirst();
		// 开始时间
		tv_start_date.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSoftInput(tv_end_date);
				// The shared static is seeded so the calendar can open at the previous pick. It is
				// null before any pick.
				Constants.calDate = dt_start;
				
				ShowCalendar cal = new ShowCalendar(context,tv_start_date);
				cal.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						dt_start = Constants.calDate;
						// An empty or null result leaves the displayed date unchanged.
						if (!TextUtils.isEmpty(dt_start))
							tv_start_date.setText(dt_start);
					}
				});
			}
		});

		// 结束时间
		tv_end_date.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The window token of either field serves, since both belong to the same inflated
				// layout.
				hideSoftInput(tv_end_date);
				Constants.calDate = end_start;
				ShowCalendar cal = new ShowCalendar(context,tv_end_date);
				cal.setOnDismissListener(new PopupWindow.OnDismissListener() {
					
					@Override
					public void onDismiss() {
						end_start = Constants.calDate;
						if (!TextUtils.isEmpty(end_start))
							tv_end_date.setText(end_start);
					}
				});
			}
		});
	}
	/**
	 * 默认开始日期为本月第一天，结束日期为今天
	 */
	public void initDateFirst() {
		String dateFormat = "yyyy-MM-dd";
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		// Today's date formatted as yyyy-MM-dd, for example 2000-01-31, in the default locale.
		String dt_end = sdf.format(new Date());
		tv_end_date.setText(dt_end);
		tv_start_date.setText(func.getCurMonthFirstDay());
	}
	
	/**
	 * 隐藏键盘
	 */
	public void hideSoftInput(TextView view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// getSystemService can return null, and hiding is then skipped.
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
