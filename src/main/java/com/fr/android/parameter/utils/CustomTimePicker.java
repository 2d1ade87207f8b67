/*
 * Builds a time picker from three NumberPickers for hour, minute and second, plus an AM/PM button.
 * They are kept in step with a 24-hour model held in mCurrentHour, mCurrentMinute and
 * mCurrentSeconds. Setters write the model and push it to the wheels through the update*Display
 * methods, while the wheel and button listeners write user input back into the model; both paths
 * end in the OnTimeChangedListener. configurePickerRanges must run before an hour is shown,
 * because the hour wheel's range depends on mIs24HourView. Saved view state carries hour and
 * minute.
 */
package com.fr.android.parameter.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFUIConstants;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * 定制的时间选择控件, 可控制时, 分, 秒, 时下的上下午的显示
 */
public class CustomTimePicker extends FrameLayout {
	
	/**
	 * Type codes 6 to 11 for setShowType, distinct from the 0 to 5 used by CustomDatePicker.
	 */
	public final static int NO_SECOND = 6;//没有秒
	public final static int NO_MINUTE = 7;//没有分
	public final static int NO_HOUR = 8;//没有时
	public final static int SECOND_ONLY = 9;//只有秒
	public final static int MINUTE_ONLY = 10;//只有分
	public final static int HOUR_ONLY = 11;//只有时
	
	/**
	 * Installed in the constructor before any setter runs, so mOnTimeChangedListener is not null
	 * when the first update fires a callback.
	 */
	private static final OnTimeChangedListener NO_OP_CHANGE_LISTENER = new OnTimeChangedListener() {
		public void onTimeChanged(CustomTimePicker view, int hourOfDay, int minute, int seconds) { }
	};
	/**
	 * Pads values to two digits, so 5 shows as "05".
	 */
	public static final NumberPicker.Formatter TWO_DIGIT_FORMATTER =
			new NumberPicker.Formatter() {
				public String format(int value) {
					return String.format("%02d", value);
				}
			};
	private final NumberPicker mHourPicker;
	private final NumberPicker mMinutePicker;
	private final NumberPicker mSecondPicker;
	private final Button mAmPmButton;
	private final String mAmText;
	private final String mPmText;
	/**
	 * Called on every change, including changes made through the setters, not only on user input.
	 */
	private OnTimeChangedListener mOnTimeChangedListener;
	
	/* 当前小时, 使用24小时 */
	private int mCurrentHour = 0;
	
	/** 当前分钟 */
	private int mCurrentMinute = 0;
	
	/** 当前秒 */
	private int mCurrentSeconds = 0;
	
	//  true : 24小时 ; false : 12小时
	private Boolean mIs24HourView = false;
	
	// true : 上午 ; false : 下午
	private boolean mIsAm;
	
	public CustomTimePicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		mHourPicker = new NumberPicker(context);
		mHourPicker.setLayoutParams(new ViewGroup.LayoutParams(IFHelper.dip2px(context, 60), ViewGroup.LayoutParams.WRAP_CONTENT));
		mHourPicker.setFocusable(true);
		mHourPicker.setFocusableInTouchMode(true);
		// The hour wheel's range and formatter are not set here. configurePickerRanges sets them
		// according to mIs24HourView.
		disableInput(mHourPicker);
		
		mMinutePicker = new NumberPicker(context);
		mMinutePicker.setLayoutParams(new ViewGroup.LayoutParams(IFHelper.dip2px(context, 60), ViewGroup.LayoutParams.WRAP_CONTENT));
		mMinutePicker.setFocusableInTouchMode(true);
		mMinutePicker.setFocusable(true);
		mMinutePicker.setMinValue(0);
		mMinutePicker.setMaxValue(59);
		mMinutePicker.setFormatter(TWO_DIGIT_FORMATTER);
		disableInput(mMinutePicker);
		
		mSecondPicker = new NumberPicker(context);
		mSecondPicker.setLayoutParams(new ViewGroup.LayoutParams(IFHelper.dip2px(context, 60), ViewGroup.LayoutParams.WRAP_CONTENT));
		mSecondPicker.setFocusable(true);
		mSecondPicker.setFocusableInTouchMode(true);
		mSecondPicker.setMinValue(0);
		mSecondPicker.setMaxValue(59);
		mSecondPicker.setFormatter(TWO_DIGIT_FORMATTER);
		disableInput(mSecondPicker);
		
		mAmPmButton = new Button(context);
		mAmPmButton.setLayoutParams(new ViewGroup.LayoutParams(IFHelper.dip2px(context, 60), IFHelper.dip2px(context, 40)));
		mAmPmButton.setBackgroundColor(Color.WHITE);
		mAmPmButton.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
		mAmPmButton.setTextSize(17f);
		
		// 时间显示格式处理, 12小时or 24小时
		// am/pm setup
		configurePickerRanges();
		
		
		// The picker starts at the device's current time.
		Calendar cal = Calendar.getInstance();
		// Must come before the setters below, since each of them calls the listener.
		setOnTimeChangedListener(NO_OP_CHANGE_LISTENER);
		
		// configurePickerRanges has already set the hour wheel to 1 to 12, so updateHourDisplay
		// shows an hour of 15 as 3.
		setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
		setCurrentMinute(cal.get(Calendar.MINUTE));
		setCurrentSecond(cal.get(Calendar.SECOND));
		// Hours 0 to 11 count as morning, 12 to 23 as afternoon.
		mIsAm = (mCurrentHour < 12);
		// The AM and PM labels come from the default locale's DateFormatSymbols: index 0 is AM,
		// index 1 is PM.
		DateFormatSymbols dfs = new DateFormatSymbols();
		String[] amPmStrings = dfs.getAmPmStrings();
		mAmText = amPmStrings[0];
		mPmText = amPmStrings[1];
		// setCurrentHour ran before these labels were read, so the button text is set again here
		// with the loaded strings.
		mAmPmButton.setText(mIsAm ? mAmText : mPmText);
		initListener(context);
		
		// Passes a disabled state, which View may have read from the attributes, down to the
		// wheels and button through the overridden setEnabled.
		if (!isEnabled()) {
			setEnabled(false);
		}
		// The layout is built last, once all child views are configured.
		initLayout(context);
	}
	
	public CustomTimePicker(Context context) {
		this(context, null);
	}
	
	public CustomTimePicker(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * 禁止输入
	 */
	private void disableInput(NumberPicker np) {
		int count = np.getChildCount();
		for(int i = 0; i < count; i++) {
			View child = np.getChildAt(i);
			if(child instanceof EditText) {
				child.setFocusable(false);
				return;
			}
		}
	}

	private void initListener(Context context) {
		mHourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// In 12-hour mode the wheel shows 1 to 12 and the 24-hour value is rebuilt. 12
				// first maps to 0, then 12 is added in the afternoon, so wheel 3 in PM gives 15
				// and wheel 12 in AM gives 0.
				mCurrentHour = newVal;
				
				if (!mIs24HourView) {
					if (mCurrentHour == 12) mCurrentHour = 0;
					if (!mIsAm) mCurrentHour += 12;
				}
				
				onTimeChanged();
			}
		});
		
		mMinutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				mCurrentMinute = newVal;
				onTimeChanged();
			}
		});
		
		mSecondPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				mCurrentSeconds = newVal;
				onTimeChanged();
			}
		});
		// Toggling shifts the stored hour by 12 and leaves the wheel value unchanged, so 9 becomes
		// 21 and 21 becomes 9. The guards keep the hour within 0 to 23.
		mAmPmButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				requestFocus();
				// toggle AM/PM
				if (mIsAm) {
					// Currently am, switching to pm
					if (mCurrentHour < 12) mCurrentHour += 12;
				} else {
					// Currently pm, switching to am
					if (mCurrentHour >= 12) mCurrentHour -= 12;
				}
				
				// The flag flips only after the hour is adjusted, because the branch above reads
				// its old value.
				mIsAm = !mIsAm;
				mAmPmButton.setText(mIsAm ? mAmText : mPmText);
				onTimeChanged();
			}
		});
		
	}
	
	/**
	 * Lays out the hour, minute and second wheels in a row with narrow blank ImageViews as
	 * spacers. That row and the AM/PM button sit side by side, centred on a full-size white
	 * LinearLayout.
	 */
	private void initLayout(Context context) {
		LinearLayout center = new LinearLayout(context);
		center.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		center.setGravity(Gravity.CENTER);
		center.setBackgroundColor(Color.WHITE);
		
		LinearLayout pickers = new LinearLayout(context);
		pickers.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		pickers.setGravity(Gravity.CENTER);
		
		pickers.addView(mHourPicker);
		
		ImageView img = new ImageView(context);
		img.setLayoutParams(new ViewGroup.LayoutParams(IFHelper.dip2px(context, 15), ViewGroup.LayoutParams.MATCH_PARENT));
		pickers.addView(img);
		
		pickers.addView(mMinutePicker);
		
		ImageView img2 = new ImageView(context);
		img2.setLayoutParams(new ViewGroup.LayoutParams(IFHelper.dip2px(context, 15), ViewGroup.LayoutParams.MATCH_PARENT));
		pickers.addView(img2);
		
		pickers.addView(mSecondPicker);
		
		center.addView(pickers);
		center.addView(mAmPmButton);
		addView(center);
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		mMinutePicker.setEnabled(enabled);
		mHourPicker.setEnabled(enabled);
		mSecondPicker.setEnabled(enabled);
		mAmPmButton.setEnabled(enabled);
	}
	
	@Override
	protected Parcelable onSaveInstanceState() {
		// Only hour and minute go into the saved state. After re-creation the seconds keep the
		// value the constructor set.
		Parcelable superState = super.onSaveInstanceState();
		return new SavedState(superState, mCurrentHour, mCurrentMinute);
	}
	
	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		
		// Restoring goes through the public setters, so the wheels update and the listener fires.
		setCurrentHour(ss.getHour());
		setCurrentMinute(ss.getMinute());
	}
	
	/**
	 * 设置时间回调方法
	 */
	public void setOnTimeChangedListener(OnTimeChangedListener onTimeChangedListener) {
		mOnTimeChangedListener = onTimeChangedListener;
	}
	
	/**
	 * Used to save / restore state of time picker
	 */
	private static class SavedState extends BaseSavedState {
		
		private SavedState(Parcelable superState, int hour, int minute) {
			super(superState);
			mHour = hour;
			mMinute = minute;
		}
		
		private final int mHour;
		
		private final int mMinute;
		
		/**
		 * Reads the fields in the order writeToParcel writes them: superclass state, then hour,
		 * then minute.
		 */
		private SavedState(Parcel in) {
			super(in);
			mHour = in.readInt();
			mMinute = in.readInt();
		}
		
		public int getHour() {
			return mHour;
		}
		
		public int getMinute() {
			return mMinute;
		}
		
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(mHour);
			dest.writeInt(mMinute);
		}
		
		/**
		 * CREATOR is the static field the Parcelable mechanism uses to rebuild a SavedState from a
		 * Parcel.
		 */
		public static final Parcelable.Creator<CustomTimePicker.SavedState> CREATOR
				= new Parcelable.Creator<CustomTimePicker.SavedState>() {
			public CustomTimePicker.SavedState createFromParcel(Parcel in) {
				return new CustomTimePicker.SavedState(in);
			}
			
			public CustomTimePicker.SavedState[] newArray(int size) {
				return new CustomTimePicker.SavedState[size];
			}
		};
	}
	
	/**
	 * 获取当前小时
	 */
	public Integer getCurrentHour() {
		// Returns the 24-hour model value, not the number on the wheel, so 3 PM reads as 15.
		return mCurrentHour;
	}
	
	/**
	 * 设置当前小时
	 */
	public void setCurrentHour(Integer currentHour) {
		// Expects 0 to 23. The value is stored as given and only mapped for display.
		this.mCurrentHour = currentHour;
		updateHourDisplay();
	}
	
	/**
	 * 当24小时开关变化时, 做处理
	 */
	public void setIs24HourView(Boolean is24HourView) {
		// Only a change reconfigures the wheel range and redraws the hour.
		if (mIs24HourView != is24HourView) {
			mIs24HourView = is24HourView;
			// The range must change before updateHourDisplay, so setValue runs against the new 1
			// to 12 or 0 to 23 range.
			configurePickerRanges();
			updateHourDisplay();
		}
	}
	
	public boolean is24HourView () {
		return mIs24HourView;
	}

	public Integer getCurrentMinute() {
		return mCurrentMinute;
	}

	public void setCurrentMinute(Integer currentMinute) {
		this.mCurrentMinute = currentMinute;
		updateMinuteDisplay();
	}

	public Integer getCurrentSeconds() {
		return mCurrentSeconds;
	}

	public void setCurrentSecond(Integer seconds) {
		this.mCurrentSeconds = seconds;
		updateSecondsDisplay();
	}

	/**
	 * 时间变化时的回调
	 */
	public interface OnTimeChangedListener {
		
		void onTimeChanged(CustomTimePicker view, int hourOfDay, int minute, int seconds);
	}
	
	@Override
	public int getBaseline() {
		return mHourPicker.getBaseline();
	}
	
	private void updateHourDisplay() {
		// In 12-hour mode, 15 shows as 3, 0 shows as 12, and 12 stays 12 while being marked PM.
		int currentHour = mCurrentHour;
		if (!mIs24HourView) {
			// convert [0,23] ordinal to wall clock display
			if (currentHour > 12) currentHour -= 12;
			else if (currentHour == 0) currentHour = 12;
		}
		
		mHourPicker.setValue(currentHour);
		// The AM/PM state follows the stored hour, so setting the hour from code also updates the
		// button text.
		mIsAm = mCurrentHour < 12;
		mAmPmButton.setText(mIsAm ? mAmText : mPmText);
		// Fires the callback on every call, including calls from the constructor and from
		// setIs24HourView.
		onTimeChanged();
	}
	
	private void configurePickerRanges() {
		// 24-hour mode shows 0 to 23 padded to two digits and hides the AM/PM button. 12-hour mode
		// shows 1 to 12 unpadded and shows the button.
		if (mIs24HourView) {
			mHourPicker.setMinValue(0);
			mHourPicker.setMaxValue(23);
			mHourPicker.setFormatter(TWO_DIGIT_FORMATTER);
			
			mAmPmButton.setVisibility(View.GONE);
		} else {
			mHourPicker.setMinValue(1);
			mHourPicker.setMaxValue(12);
			mHourPicker.setFormatter(null);
			
			mAmPmButton.setVisibility(View.VISIBLE);
		}
	}
	
	private void onTimeChanged() {
		// Reports the 24-hour hour together with minute and second, all unboxed from the getters.
		mOnTimeChangedListener.onTimeChanged(this, getCurrentHour(), getCurrentMinute(), getCurrentSeconds());
	}
	
	private void updateMinuteDisplay() {
		// Calls the listener directly, with the same arguments onTimeChanged would pass.
		mMinutePicker.setValue(mCurrentMinute);
		mOnTimeChangedListener.onTimeChanged(this, getCurrentHour(), getCurrentMinute(), getCurrentSeconds());
	}
	
	private void updateSecondsDisplay() {
		mSecondPicker.setValue(mCurrentSeconds);
		mOnTimeChangedListener.onTimeChanged(this, getCurrentHour(), getCurrentMinute(), getCurrentSeconds());
	}
	
	/**
	 * 设置显示类型
	 */
	public void setShowType(int type) {
		
		// Columns are only hidden, never shown again, and the AM/PM button is left as it is. Type
		// codes outside 6 to 11 change nothing.
		switch (type) {
			case NO_HOUR:
				mHourPicker.setVisibility(View.GONE);
				break;
			case NO_MINUTE:
				mMinutePicker.setVisibility(View.GONE);
				break;
			case NO_SECOND:
				mSecondPicker.setVisibility(View.GONE);
				break;
			case HOUR_ONLY:
				mMinutePicker.setVisibility(View.GONE);
				mSecondPicker.setVisibility(View.GONE);
				break;
			case MINUTE_ONLY:
				mHourPicker.setVisibility(View.GONE);
				mSecondPicker.setVisibility(View.GONE);
				break;
			case SECOND_ONLY:
				mMinutePicker.setVisibility(View.GONE);
				mHourPicker.setVisibility(View.GONE);
				break;
		}
	}
	
}
