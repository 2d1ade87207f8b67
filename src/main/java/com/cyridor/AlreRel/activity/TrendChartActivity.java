/*
 * Shows a yearly price trend chart for a chosen region and for a feed material or pig type. Taps
 * on the region grid or the item grid build a coloured title and call getDataFromServer. That
 * method posts on a background thread and then sends message 1 to the handler. On the UI thread,
 * the handler turns the "info" JSON rows into one 13-slot month array per region, recomputes the
 * y-axis labels and redraws the chart. Both paths share the fields proviceStr, meteriaStr, yearStr
 * and flagMaterialOrPig, and jsonStr is written on the worker thread before the message is sent.
 */
package com.cyridor.AlreRel.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrerel.activity.BaseProviceActivity;
import com.alrerel.activity.CustomProgressDialog;
import com.alrerel.adapter.ItemAdapter;
import com.alrerel.bean.ProviceItem;
import com.alrerel.method.func;
import com.alrerel.xcc.utils.Tools;
import com.cynovia.widget.F;
import com.zhuok.alrerel.R;
import com.zhy.view.CoolDragAndDropGridView;
import com.zhy.view.TrendChartView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class TrendChartActivity extends BaseProviceActivity {
	private ImageView back;
	private TrendChartView trendChartView;
	private TextView tvTrendTxt;
	private CoolDragAndDropGridView meteriaDragAndDropGridView;
	protected ItemAdapter mItemAdapter1;
	private List<ProviceItem> meteriaList, pigList;
	private TextView tv_material_select, tv_pig_select, tv_current_metatial, tv_time_select;
	/**
	 * Seven axis labels: getYLabel overwrites slots 1 to 6 in place, or replaces the whole array
	 * with fixed labels.
	 */
	private String[] ylabel = {"0", "1", "2", "3", "4", "5", "6"};
	private String proviceStr = "福建省", proviceId = "100156", meteriaStr = "玉米", yearStr;
	/**
	 * 1 selects the material list and the materialTrend request, and 2 selects the pig list and
	 * the pigTrend request.
	 */
	private int flagMaterialOrPig = 1;
	/**
	 * Slot 0 stays 0, and slots 1 to 12 hold month prices, with -1 meaning no value; it holds the
	 * region currently being filled and, after parsing, the last region's series held by list.
	 */
	private float[] data = {0, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
	/**
	 * One month array per region, in the same order as listCity, which gives the chart its series
	 * names.
	 */
	private List<float[]> list = new ArrayList<float[]>();
	private List<String> listCity = new ArrayList<String>();
	/**
	 * Set by onCreateDialog and read by initDialog after showDialog(0).
	 */
	private Dialog mdialog;
	private Calendar calendar = null;

	/**
	 * 获取SDK版本号
	 */
	public static int getSDKVersionNumber() {
		// Build.VERSION.SDK is a string, and a non-numeric value gives 0, which initDialog handles
		// as an old platform.
		int sdkVersion;
		try {
			sdkVersion = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			sdkVersion = 0;
		}
		return sdkVersion;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.trend_chart);
		flagInterface = 2;
		// Assigned before super.onCreate, so it already exists while the base class's onCreate
		// runs.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Any message except what 4 dismisses the progress dialog shown by onItemClick.
				if (dialog != null && msg.what != 4) {
					dialog.cancel();
				}
				if (msg != null && msg.what == 1) {
					// The lists are cleared here on the UI thread, which alone reads and fills them.
					list.clear();
					listCity.clear();
					if (jsonStr == null) {
						func.showToast(TrendChartActivity.this, jsonStr);
					} else {
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(jsonStr);
							String flag = jsonObject.getString("flag");
							if ("true".equals(flag)) {
								JSONArray jsonArray = jsonObject.getJSONArray("info");
								if (jsonArray.length() == 0) {
									Toast.makeText(TrendChartActivity.this, R.string.data_empty, Toast.LENGTH_SHORT).show();
									return;
								} else {
									// Carries the last parsed price, so a row with an empty or
									// missing s_price reuses the previous row's price, or -1 if
									// there is none.
									float tempMaxMin = -1;
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject job = jsonArray.getJSONObject(i);
										String s_region = job.getString("s_region");
										// When a region first appears, the values gathered so far
										// are copied out and data is reset to -1. For example,
										// rows A,A,B give list [leftover, A] and data holds B.
										if (!listCity.contains(s_region)) {
											listCity.add(s_region);
											float[] tempData = {0, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
											for (int j = 1; j < data.length; j++) {
												tempData[j] = data[j];
												data[j] = -1;
											}
											list.add(tempData);
										}
										String priceStr = "";
										try {
											priceStr = job.getString("s_price");
										} catch (Exception e) {
										}
										if (!TextUtils.isEmpty(priceStr)) {
											tempMaxMin = Float.parseFloat(priceStr);
										}
										// A missing or non-numeric month, or one outside 0 to 12,
										// throws inside the try and the row is dropped.
										try {
											int month = getMonth(job.getString("s_month"));
											data[month] = tempMaxMin;
										} catch (Exception e) {
										}
									}
									// Drops the copy made when the first region appeared, which
									// holds only values left from earlier, then appends the live
									// data array for the last region.
									list.remove(0);
									list.add(data);
								}
							} else {
								Toast.makeText(TrendChartActivity.this, R.string.get_data_failed, Toast.LENGTH_SHORT).show();
								return;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						getYLabel();
						trendChartView.setTrendChart(trendChartView, ylabel, list, listCity, 0);
					}

				}
			}
		};
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViews() {
		back = (ImageView) findViewById(R.id.back);
		trendChartView = (TrendChartView) findViewById(R.id.trend_chart_line);
		tvTrendTxt = (TextView) findViewById(R.id.tv_provice_txt);
		meteriaDragAndDropGridView = (CoolDragAndDropGridView) findViewById(R.id.meteriaDragAndDropGridView);
		tv_material_select = (TextView) findViewById(R.id.tv_material_select);
		tv_pig_select = (TextView) findViewById(R.id.tv_pig_select);
		tv_time_select = (TextView) findViewById(R.id.tv_time_select);
		Tools.setNewBarColor(findViewById(R.id.layout_top), this);
		super.initViews();
	}

	@Override
	public void getData() {
		super.getData();
		meteriaList = new ArrayList<ProviceItem>();
		meteriaList.add(new ProviceItem("磷酸氢钙"));
		meteriaList.add(new ProviceItem("生物素"));
		meteriaList.add(new ProviceItem("玉米"));
		meteriaList.add(new ProviceItem("一级玉米"));
		meteriaList.add(new ProviceItem("二级玉米"));
		meteriaList.add(new ProviceItem("43%豆粕"));
		meteriaList.add(new ProviceItem("45%豆粕"));
		meteriaList.add(new ProviceItem("46%豆粕"));

		meteriaList.add(new ProviceItem("维生素E"));
		meteriaList.add(new ProviceItem("VA:50%"));

		pigList = new ArrayList<ProviceItem>();
		pigList.add(new ProviceItem("外三元"));
		pigList.add(new ProviceItem("内三元"));
		pigList.add(new ProviceItem("土杂猪"));
	}

	@Override
	public void setData() {
		super.setData();
		// The first four characters of a yyyy-MM-dd date give the current year.
		yearStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date()).substring(0, 4);
		tv_time_select.setText(yearStr);
		mItemAdapter1 = new ItemAdapter(this, meteriaList);
		meteriaDragAndDropGridView.setAdapter(mItemAdapter1);
		tv_material_select.setBackgroundColor(Color.parseColor("#4BD0F4"));
	}

	@Override
	public void addEvent() {
		super.addEvent();
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The position indexes meteriaList or pigList depending on flagMaterialOrPig, so it must
		// match the adapter set by the toggle buttons below.
		meteriaDragAndDropGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the last tapped cell keeps the highlight, because the previously
				// highlighted TextView is reset first.
				if (tv_current_metatial != null)
					tv_current_metatial.setBackgroundResource(R.color.white);
				TextView t_provice = (TextView) view.findViewById(R.id.tv_provice);
				t_provice.setBackgroundResource(R.color.add_blue);
				tv_current_metatial = t_provice;
				if (1 == flagMaterialOrPig) {
					meteriaStr = meteriaList.get(position).getmTitle();
				}
				if (2 == flagMaterialOrPig) {
					meteriaStr = pigList.get(position).getmTitle();
				}

				String trendTitle = yearStr + "年" + proviceStr + meteriaStr + "走势图";
				tvTrendTxt.setText(setTvColor(proviceStr, meteriaStr, trendTitle));
				getDataFromServer();
			}
		});
		// Switching lists only swaps the adapter and the column count (5 for materials, 3 for
		// pigs); meteriaStr keeps its old value until an item is tapped.
		tv_material_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				flagMaterialOrPig = 1;
				tv_material_select.setBackgroundColor(Color.parseColor("#4BD0F4"));
				tv_pig_select.setBackgroundColor(Color.WHITE);
				meteriaDragAndDropGridView.setColumnNum(5);
				mItemAdapter1 = new ItemAdapter(TrendChartActivity.this, meteriaList);
				mItemAdapter1.notifyDataSetChanged();
				meteriaDragAndDropGridView.setAdapter(mItemAdapter1);

			}
		});

		tv_pig_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				flagMaterialOrPig = 2;
				tv_pig_select.setBackgroundColor(Color.parseColor("#4BD0F4"));
				tv_material_select.setBackgroundColor(Color.WHITE);
				meteriaDragAndDropGridView.setColumnNum(3);
				mItemAdapter1 = new ItemAdapter(TrendChartActivity.this, pigList);
				mItemAdapter1.notifyDataSetChanged();
				meteriaDragAndDropGridView.setAdapter(mItemAdapter1);
			}
		});

		tv_time_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initDialog();
			}
		});
	}

	/**
	 * datepicker 隐藏天
	 */
	private void initDialog() {
		// showDialog(0) makes the activity call onCreateDialog(0), which sets mdialog before it is
		// dereferenced below.
		showDialog(0);
		int sdkVersion = getSDKVersionNumber();
		System.out.println("SDKVersion = " + sdkVersion);
		DatePicker mDatepicker = findDatePicker((ViewGroup) mdialog.getWindow().getDecorView());
		if (mDatepicker != null) {
			// On SDK 11 to 14 nothing is hidden, and the two index paths assume different child
			// layouts inside the picker.
			if (sdkVersion < 11) {
				((ViewGroup) mDatepicker.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
				((ViewGroup) mDatepicker.getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
			} else if (sdkVersion > 14) {
				((ViewGroup) ((ViewGroup) mDatepicker.getChildAt(0)).getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
				((ViewGroup) ((ViewGroup) mDatepicker.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Depth-first search through the dialog's view tree that returns the first DatePicker found,
	 * or null.
	 */
	private DatePicker findDatePicker(ViewGroup group) {
		if (group != null) {
			for (int i = 0, j = group.getChildCount(); i < j; i++) {
				View child = group.getChildAt(i);
				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}
		return null;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 0 builds a dialog, a DatePickerDialog opened on today's date, and any other id
		// returns null.
		mdialog = null;
		switch (id) {
		case 0:
			calendar = Calendar.getInstance();
			mdialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					// Only the year is kept; it does not refetch, so the new year is used at the
					// next grid tap.
					yearStr = "" + year;
					tv_time_select.setText(yearStr);
				}
			}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			break;
		}
		return mdialog;
	}

	/**
	 * 计算最大最小数，区间被5整除最好，将min max和5个间隔放到ylabel
	 */
	private void getYLabel() {
		// min starts at the first positive value in the first series, so if that series has none,
		// min stays 0 and the fixed labels are used.
		float min = 0, max = 0;
		if (list.size() > 0) {
			for (int i = 0; i < data.length; i++) {
				if (list.get(0)[i] > 0) {
					min = list.get(0)[i];
					break;
				}
			}
			for (int i = 0; i < list.size(); i++) {
				for (int j = 1; j < data.length; j++) {
					if (min > list.get(i)[j] && list.get(i)[j] > 0) {
						min = list.get(i)[j];
						F.out("min" + min);
					}
					if (max < list.get(i)[j] && list.get(i)[j] > 0) {
						max = list.get(i)[j];
					}
				}
			}
		}
		// For example, min 2.00 and max 2.50 give i = 50 and j = 10, so g = 0.10 and labels 2.00
		// to 2.50. The step is rounded up to whole hundredths so that min + 5g is at least max.
		int i = (int) ((max - min) * 100);
		int j;
		j = i % 5 == 0 ? i / 5 : i / 5 + 1;
		double g = j / 100.0;
		// Equal min and max would give a zero step, so a 0.01 step keeps the six labels distinct.
		if (min == max) {
			g = 0.01;
		}
		F.out("minMax" + min + "  " + max + "   " + g);
		// With pattern ".00", values below 1 show no leading zero, for example 0.5 becomes ".50".
		DecimalFormat df = new DecimalFormat(".00");
		if (min > 0) {
			for (i = 1; i < ylabel.length; i++) {
				ylabel[i] = df.format(min + (i - 1) * g);
			}
		} else {
			ylabel = new String[]{"0", "100.00", "200.00", "300.00", "400.00", "500.00", "600.00"};
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// mItems and moreStr come from the base class, and tapping the moreStr entry does not
		// change the region.
		String prvodeStr = mItems.get(position).getmTitle();
		String provodeId = mItems.get(position).getProviceId();
		if (!moreStr.equals(prvodeStr)) {
			// Only positions below 34 change the region and trigger a fetch with a progress
			// dialog, and the base handler runs for every tap.
			if (position < 34) {
				proviceStr = prvodeStr;
				proviceId = provodeId;
				String trendTitle = yearStr + "年" + prvodeStr + meteriaStr + "走势图";
				tvTrendTxt.setText(setTvColor(prvodeStr, meteriaStr, trendTitle));
				dialog = new CustomProgressDialog(TrendChartActivity.this, "正在加载…", R.anim.frame);
				dialog.show();
				getDataFromServer();
			}
		}
		super.onItemClick(parent, view, position, id);
	}

	/**
	 * 标题栏文字设置颜色
	 *
	 * @param tvStr 要显示的String
	 * @return 设置完了的文字
	 */
	private SpannableString setTvColor(String proviceStr, String meteriaStr, String tvStr) {

		ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.RED);

		ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.BLUE);
		ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(Color.GREEN);
		SpannableString ss = new SpannableString(tvStr);
		// The spans assume tvStr starts with yearStr plus one character, then the province, then
		// the material. With a 4-digit year, "福建省" and "玉米", green covers 0–5, red 5–8 and blue
		// 8–10, and "走势图" stays uncoloured.
		ss.setSpan(colorSpan3, 0, yearStr.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(colorSpan1, 0 + yearStr.length() + 1, proviceStr.length() + yearStr.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(colorSpan2, proviceStr.length() + yearStr.length() + 1, proviceStr.length() + meteriaStr.length() + yearStr.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	private void getDataFromServer() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The handler gets message 1, clears the lists and reads jsonStr.
				params.clear();
				// The material request sends the region name, and the pig request sends proviceId
				// instead.
				if (1 == flagMaterialOrPig) {
					params.put("region_nm", proviceStr);
					params.put("material_nm", meteriaStr);
					params.put("year", yearStr);
					jsonStr = func.sendPOSTRequest("materialTrend", params);
				}
				if (2 == flagMaterialOrPig) {
					params.put("region_id", proviceId);
					params.put("pig_nm", meteriaStr);
					params.put("year", yearStr);
					jsonStr = func.sendPOSTRequest("pigTrend", params);
				}
				handler.sendEmptyMessage(1);
			}
		}).start();
	}

	/**
	 * The result is used by the handler as an index into data, so "05" parses to 5 and fills slot
	 * 5.
	 */
	private int getMonth(String jsonData) {
		int i = 0;
		if (jsonData.substring(0, 0).equals("0")) {
			i = Integer.parseInt(jsonData.substring(1, 1));
		} else {
			i = Integer.parseInt(jsonData);
		}
		return i;

	}
}
