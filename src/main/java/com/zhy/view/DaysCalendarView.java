/*
 * Shows one Monday-to-Sunday week as a row of seven day cells, and a horizontal fling moves to the
 * next or previous week. The widget flips between two page layouts, and ll_current marks the page
 * being filled. Each week is computed into dicts, and layoutWeekDays writes it onto that page.
 * Clicking a cell stores its date in BasePieActivity.currentTime and passes it to the
 * GetJsonFromServer callback. The first week shown is the one containing yesterday.
 */
package com.zhy.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.alrerel.activity.BasePieActivity;
import com.alrerel.method.Dict;
import com.alrerel.method.func;
import com.zhuok.alrerel.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DaysCalendarView extends ViewFlipper implements GestureDetector.OnGestureListener
{
	private Context context;
	private static final int COLS_TOTAL = 7;
	private GestureDetector gd;
	private LinearLayout ll_current, ll_first, ll_second;
	/**
	 * Index 0 is Monday and 6 is Sunday; each Dict holds the day-of-month label as id and the
	 * yyyy-MM-dd date as text.
	 */
	private Dict[] dicts = new Dict[COLS_TOTAL];
	private Animation push_left_in, push_left_out, push_right_in, push_right_out;
	private SimpleDateFormat format;
	/**
	 * Weekday of the last anchor given to setWeekDays, from 1 for Monday to 7 for Sunday; paging
	 * does not change it.
	 */
	private int dayOfWeek;
	private String curTime;
	private GetJsonFromServer getJsonFromServer;

	public DaysCalendarView(Context context, AttributeSet set)
	{
		super(context, set);
		this.context = context;
		initView(); // 初始化

	}

	public DaysCalendarView(Context context)
	{
		super(context);
		this.context = context;
		initView(); // 初始化

	}

	private void initView()
	{
		gd = new GestureDetector(this);

		push_left_in = AnimationUtils.loadAnimation(getContext(),
				R.anim.push_left_in_alrerel);
		push_left_out = AnimationUtils.loadAnimation(getContext(),
				R.anim.push_left_out_alrerel);
		push_right_in = AnimationUtils.loadAnimation(getContext(),
				R.anim.push_right_in_alrerel);
		push_right_out = AnimationUtils.loadAnimation(getContext(),
				R.anim.push_right_out_alrerel);

		push_left_in.setDuration(400);
		push_left_out.setDuration(400);
		push_right_in.setDuration(400);
		push_right_out.setDuration(400);

		format = new SimpleDateFormat("yyyy-MM-dd");
		// format must exist before this point, and setWeekDays must fill dicts before drawFrame
		// lays out cells from it; i = 0 skips layout because no pages exist yet.
		curTime = func.getNDaysBefore(1);
		BasePieActivity.currentTime = curTime;

		setWeekDays(curTime, 0);

		ll_first = new LinearLayout(context);
		ll_first.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));

		ll_second = new LinearLayout(context);
		ll_second.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));

		ll_current = ll_first;

		addView(ll_first);
		addView(ll_second);

		// ll_current is still ll_first in both calls, so the call for ll_second refreshes
		// ll_first's cells again; ll_second's row gets its cells the first time nextWeek or
		// lastWeek makes it current.
		drawFrame(ll_first);
		drawFrame(ll_second);

	}

	private void drawFrame(LinearLayout ll_parent)
	{
		int height = 100;
		// date
		LinearLayout ll_date = new LinearLayout(context);
		ll_date.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams params02 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, height);
		ll_date.setLayoutParams(params02);
		ll_parent.addView(ll_date);

		layoutWeekDays();

	}

	public void setWeekDays(String curTime, int i)
	{
		try
		{
			Date date = format.parse(curTime);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			// Turns Calendar's Sunday = 1 numbering into Monday = 1 through Sunday = 7, then backs
			// up to the day before Monday, because getDateDict steps forward before it reads. For
			// a Wednesday, 4 - 1 = 3, so the calendar backs up three days to Sunday and dicts[0]
			// becomes Monday. For a Sunday, the 0 becomes 7, so the calendar backs up to the
			// previous Sunday and dicts[6] is the anchor itself.
			dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
			if (dayOfWeek == 0)
				dayOfWeek = 7;
			calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - dayOfWeek);
			initList(calendar);
			if (i > 0)
			{
				layoutWeekDays();
			}
		} catch (Exception e)
		{
		}

	}

	public void setNextWeekDays(String curTime)
	{
		try
		{
			Date date = format.parse(curTime);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			// Starts from the Sunday in dicts[6], so the first step gives the next Monday.
			initList(calendar);
			layoutWeekDays();
			showNext();
		} catch (Exception e)
		{
		}
	}

	public void setLastWeekDays(String curTime)
	{
		try
		{
			Date date = format.parse(curTime);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			// From Monday in dicts[0], minus eight days is the Sunday before the previous Monday,
			// so after the first step dicts[0] is that Monday.
			calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 7 - 1);
			initList(calendar);
			layoutWeekDays();
			showPrevious();
		} catch (Exception e)
		{
		}
	}

	private void initList(Calendar calendar)
	{
		for (int i = 1; i <= COLS_TOTAL; i++)
		{
			// getDateDict moves the shared calendar forward, so each pass yields the following
			// day.
			dicts[i - 1] = getDateDict(calendar);
		}
	}

	private LinearLayout getDateView()
	{
		return (LinearLayout) ll_current.getChildAt(0);
	}

	private void layoutWeekDays()
	{
		LinearLayout ll_date = getDateView();

		int count = ll_date.getChildCount();
		// Seven existing cells are relabelled in place; otherwise the row is empty and the cells
		// are built.
		if (count == COLS_TOTAL)
		{
			for (int i = 0; i < count; i++)
			{
				MineDaysTextView tv_date = (MineDaysTextView) ll_date
						.getChildAt(i);
				tv_date.setText(dicts[i].getId());
				// If the anchor day from setWeekDays is yesterday, yesterday's cell is
				// auto-selected. For any other week, Monday is clicked, and
				// that also triggers a fetch.
				if (dicts[dayOfWeek - 1].getText().equals(
						func.getNDaysBefore(1)))
				{
					if (i == dayOfWeek - 1)
					{
						tv_date.performClick();
					}
				} else
				{
					if (i == 0)
					{
						tv_date.performClick();
					}
				}
			}
		} else
		{
			for (int i = 0; i < COLS_TOTAL; i++)
			{
				final MineDaysTextView tv_date = new MineDaysTextView(context);
				tv_date.setGravity(Gravity.CENTER);
				tv_date.setText(dicts[i].getId());
				tv_date.setTextColor(Color.GRAY);
				LinearLayout.LayoutParams params08 = new LinearLayout.LayoutParams(
						0, LayoutParams.FILL_PARENT, 1);
				tv_date.setLayoutParams(params08);
				tv_date.setBackgroundColor(Color.WHITE);
				ll_date.addView(tv_date);

				tv_date.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// The day-of-month labels of seven consecutive days never repeat, so the
						// label finds exactly one Dict.
						for (Dict dict : dicts)
						{
							if (tv_date.getText().toString()
									.equals(dict.getId()))
							{
								BasePieActivity.currentTime = dict.getText();
								// While the row is still being built, clearMark finds fewer than
								// seven cells and leaves them alone.
								clearMark();
								tv_date.setBgColor(R.color.active_color);
								if (getJsonFromServer != null)
									getJsonFromServer
											.getJsonFromServer(BasePieActivity.currentTime);
								break;
							}
						}
					}

				});

				if (BasePieActivity.currentTime.equals(dicts[i].getText()))
					tv_date.performClick();
				// Both conditions can fire, so a page may click the stored date and then also
				// Monday.
				if (!dicts[dayOfWeek - 1].getText()
						.equals(func.getNDaysBefore(1)))
					if (i == 0)
					{
						tv_date.performClick();
					}

			}
		}

	}

	/**
	 * Moves the current page to the week containing cuTime and highlights the matching cell
	 * without clicking, so no fetch runs; if the row has no cells yet, only dicts changes.
	 */
	public void addMark(String cuTime)
	{
		setWeekDays(cuTime, 0);
		LinearLayout ll_date = getDateView();
		int count = ll_date.getChildCount();
		if (count == COLS_TOTAL)
		{
			for (int j = 0; j < count; j++)
			{
				MineDaysTextView tv_date = (MineDaysTextView) ll_date
						.getChildAt(j);
				tv_date.setText(dicts[j].getId());
				if (dicts[j].getText().equals(cuTime))
					tv_date.setBgColor(R.color.active_color);
				else
					tv_date.setBgColor(Color.TRANSPARENT);
			}
		}
	}

	public void clearMark()
	{
		LinearLayout ll_date = getDateView();
		int count = ll_date.getChildCount();
		if (count == COLS_TOTAL)
		{
			for (int j = 0; j < count; j++)
			{
				MineDaysTextView tv_date = (MineDaysTextView) ll_date
						.getChildAt(j);
				tv_date.setBgColor(Color.TRANSPARENT);
			}
		}

	}

	private Dict getDateDict(Calendar calendar)
	{
		calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
		return new Dict(String.valueOf(calendar.get(Calendar.DATE)),
				format.format(calendar.getTime()));
	}

	public synchronized void nextWeek()
	{

		if (ll_current == ll_first)
		{
			ll_current = ll_second;

		} else
		{
			ll_current = ll_first;

		}
		this.setInAnimation(push_left_in);
		this.setOutAnimation(push_left_out);
		// The animations are set first because setNextWeekDays ends by calling showNext.
		setNextWeekDays(dicts[6].getText());

	}

	public synchronized void lastWeek()
	{

		if (ll_current == ll_first)
		{
			ll_current = ll_second;
		} else
		{
			ll_current = ll_first;
		}

		setLastWeekDays(dicts[0].getText());

		this.setOutAnimation(push_right_out);
		this.setInAnimation(push_right_in);

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		if (gd != null)
		{
			// onDown, onScroll, onFling and onSingleTapUp all return false, so the detector's
			// result is false here and touches still reach the cells; the detector sees every
			// event, which is what lets flings work over the cells.
			if (gd.onTouchEvent(ev))
				return true;
		}

		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return gd.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e)
	{
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY)
	{

		// Only horizontal distance counts: a finger moving left by more than 20 px, for example
		// from x 300 to 250, shows the next week, and moving right shows the previous one.
		if (e1.getX() - e2.getX() > 20.0f)
		{
			nextWeek();
		} else if (e1.getX() - e2.getX() < -20.0f)
		{
			lastWeek();
		}

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY)
	{
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e)
	{

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		return false;
	}

	public void setGetJsonFromServer(
			GetJsonFromServer getJsonFromServer)
	{
		this.getJsonFromServer = getJsonFromServer;

	}

	public interface GetJsonFromServer
	{
		/**
		 * Receives the yyyy-MM-dd date of the clicked cell.
		 */
		public void getJsonFromServer(String currentDate);
	}
}
