/*
 * Shows a tappable dorm field that opens a popup list and stores the chosen entry's id and name in
 * dormId and dormName, which the getters read back. There are two pickers. showPopBtn() builds a
 * two-level list from dormCdItemList. initmPopupWindowView builds a flat list from
 * Constants.DICT_DORM with a prompt row first. PushMessageService.IS_HAVE_SECOND chooses between
 * them in showPopBtn(TextView) and also controls whether getListDorm reorders the list. setText
 * and the pickers share tv_dorm, and showPopBtn(TextView) can swap it for an outside TextView
 * before a popup is shown.
 */
package com.zhy.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrerel.adapter.RootListViewAdapter;
import com.alrerel.adapter.SubListViewAdapter;
import com.alrerel.bean.DormCdItem;
import com.alrerel.method.Constants;
import com.alrerel.method.Dict;
import com.alrerel.method.func;
import com.alrerel.service.PushMessageService;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MineDormView extends LinearLayout {
	private Context context;
	private TextView tv_dorm_txt, tv_dorm;
	private LinearLayout mLayout;
	/** 舍栏编码 */
	private String dormId = "";
	private String dormName = "";

	/**
	 * This starts as the same list object as Constants.DICT_DORM_CD. getListDorm points the field
	 * at a new list, so the reordering there never touches the shared dictionary.
	 */
	private List<DormCdItem> dormCdItemList = Constants.DICT_DORM_CD;

	public MineDormView(Context context) {
		super(context);
		this.context = context;
	}

	public MineDormView(final Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public MineDormView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initView() {
		LayoutInflater mInflater = LayoutInflater.from(context);
		View view = mInflater
				.inflate(R.layout.include_input_view, this, true);
		tv_dorm_txt = (TextView) view.findViewById(R.id.tv_dorm_txt);
		tv_dorm = (TextView) view.findViewById(R.id.tv_dorm);
		mLayout = (LinearLayout) view.findViewById(R.id.ll_dorm);
		// A tap anywhere in the inflated row opens the two-level picker. setDormTextColor clears
		// isEnableSecect, and after that taps do nothing.
		view.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				if (isEnableSecect)
					showPopBtn();
			}
		});

	}

	// 设置前缀文字
	public void setTvText(String tvStr) {
		tv_dorm_txt.setHint(tvStr);
	}

	/** 设置文本内容 */
	public void setText(String dormName) {
		// Both null and "" are stored as "" and clear dormId, so a name shown empty never keeps an
		// old id.
		if (TextUtils.isEmpty(dormName)) {
			dormId = "";
			dormName = "";
		}
		this.dormName = dormName;
		tv_dorm.setText(dormName);
	}

	public String getDormId() {
		return dormId;
	}

	public void setDormId(String dormId) {
		this.dormId = dormId;
	}

	public String getDormName() {
		if (dormName == null) {
			dormName = "";
		}
		return dormName;
	}

	public void setDormName(String dormName) {
		this.dormName = dormName;
	}

	/**
	 * 是否启用点击
	 */
	private boolean isEnableSecect = true;

	public void showPopBtn(TextView tv_dorm) {
		// Later setText calls and picks write into the TextView given here instead of the one
		// inflated in initView.
		this.tv_dorm = tv_dorm;
		if (PushMessageService.IS_HAVE_SECOND) {
			showPopBtn();
			return;
		}
		// A second call while the flat popup is open closes it instead of opening a new one.
		if (popupwindow != null && popupwindow.isShowing()) {
			popupwindow.dismiss();
			return;
		} else {
			initmPopupWindowView(tv_dorm);
			popupwindow.showAsDropDown(tv_dorm, 0, 5);
		}
	}

	/**
	 * 设置字体颜色并禁用点击
	 */
	public void setDormTextColor(int color) {
		isEnableSecect = false;
		tv_dorm.setTextColor(context.getResources().getColor(color));
	}

	/**
	 * 设置界面显示栋栏
	 */
	public void getListDorm(String userDormSort) {
		// An example with the sort string "B,A" and dictionary types A, B and C: all B entries
		// come first, then all A entries, then C, and then the prompt is put in front. A type
		// listed twice in the sort string adds its entries twice. A blank sort string leaves the
		// list unchanged.
		if (!TextUtils.isEmpty(userDormSort)) {
			dormCdItemList = new ArrayList<DormCdItem>();
			String[] userDormSortArr = userDormSort.split(",");
			if (PushMessageService.IS_HAVE_SECOND) {
				for (String userDorm : userDormSortArr) {
					for (DormCdItem dormCdItem : Constants.DICT_DORM_CD) {
						if (userDorm.equals(dormCdItem.z_dept_type)) {
							dormCdItemList.add(dormCdItem);
						}
					}
				}
				// The contains check compares whole entries of the split sort string, so only types
				// listed there are skipped here.
				for (DormCdItem dormCdItem : Constants.DICT_DORM_CD) {
					if (!Arrays.asList(userDormSortArr).contains(dormCdItem.z_dept_type)
							&& !"empty".equals(dormCdItem.z_dept_type)) {
						dormCdItemList.add(dormCdItem);
					}
				}
				// The prompt carries the type "empty", and the loop above skips dictionary entries
				// of that type, so only the prompt keeps it.
				dormCdItemList.add(0, new DormCdItem("", "请选择舍栏", "", 0, 0, "empty"));
			}
		}
	}

	private ListView rootListView;
	private ListView subListView;
	private FrameLayout subLayout;
	private int selectedPosition;
	private LinearLayout popupLayout;
	private PopupWindow mPopupWindow;

	/**
	 * The layout, adapters and window are built anew on each call, so a popup always shows the
	 * current dormCdItemList.
	 */
	private void showPopBtn() {
		popupLayout = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.popupwindow_layout, null, false);
		rootListView = (ListView) popupLayout.findViewById(R.id.root_listview);
		final RootListViewAdapter adapter = new RootListViewAdapter(context);
		adapter.setItems(dormCdItemList);
		rootListView.setAdapter(adapter);
		subLayout = (FrameLayout) popupLayout
				.findViewById(R.id.sub_popupwindow);
		subListView = (ListView) popupLayout.findViewById(R.id.sub_listview);
		subLayout.setVisibility(View.INVISIBLE);
		mPopupWindow = new PopupWindow(popupLayout, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		int[] location = new int[2];
		tv_dorm.getLocationOnScreen(location);
		int y = location[1];
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		int screenHeight = outMetrics.heightPixels;
		// The popup is taken as 300 dp tall. An example at 3x density has height 900 and a 1920 px
		// screen. With y = 1700 only 220 px are left below, and 1700 >= 900, so it opens 905 px
		// higher. With y = 500 it drops down normally.
		int height = func.dip2px(context, 300);
		if (screenHeight - y > height) {
			mPopupWindow.showAsDropDown(tv_dorm, -5, 5);
		} else {
			if (y >= height) {
				mPopupWindow.showAsDropDown(tv_dorm, -5, - height - 5);
			} else {
				// This branch covers the case where neither side has room. The offset
				// (screenHeight - height) / 2 - y moves the popup toward the vertical middle of
				// the screen.
				mPopupWindow.showAsDropDown(tv_dorm, -5, (screenHeight - height)
						/ 2 - y);
			}
		}
		mPopupWindow.update();
		rootListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.setSelectedPosition(position);
				adapter.notifyDataSetInvalidated();
				// The field keeps the root row for the nested sub-list listener, whose own
				// position parameter hides this one.
				selectedPosition = position;
				// A root entry with no sub-items is a final choice: its dormName and dormId are
				// taken directly and the popup closes.
				if (dormCdItemList.get(position).dictList.size() == 0) {
					tv_dorm.setText(dormCdItemList.get(selectedPosition).dormName);
					dormId = dormCdItemList.get(selectedPosition).dormId;
					dormName = dormCdItemList.get(selectedPosition).dormName;
					if (!((Activity) context).isFinishing()
							&& mPopupWindow.isShowing()) {
						mPopupWindow.dismiss();
					}
					return;
				}
				SubListViewAdapter subAdapter = new SubListViewAdapter(context,
						dormCdItemList, position);
				subListView.setAdapter(subAdapter);
				subLayout.setVisibility(View.VISIBLE);
				subListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						popupLayout.setVisibility(View.GONE);
						// The field shows the sub-item's text and dormId gets the sub-item's id,
						// but dormName stays the root entry's name, so getDormName and the shown
						// text can differ.
						tv_dorm.setText(dormCdItemList.get(selectedPosition).dictList
								.get(position).getText());
						dormId = dormCdItemList.get(selectedPosition).dictList
								.get(position).getId();
						dormName = dormCdItemList.get(selectedPosition).dormName;
						if (!((Activity) context).isFinishing()
								&& mPopupWindow.isShowing()) {
							mPopupWindow.dismiss();
						}
					}
				});
			}
		});
	}

	/**
	 * The order follows the map's keySet iteration. Each pair becomes a Dict whose getText is
	 * shown and whose getId is stored.
	 */
	private ArrayList<Dict> getList() {
		ArrayList<Dict> list = new ArrayList<Dict>();
		for (String key : Constants.DICT_DORM.keySet()) {
			String value = Constants.DICT_DORM.get(key);
			list.add(new Dict(key, value));
		}
		return list;
	}

	private PopupWindow popupwindow;

	/**
	 * The flat picker is 150 by 250 dp. Row 0 is a prompt and rows 1..n map to getList()[n-1]. A
	 * pick writes dormName, dormId and the given TextView.
	 */
	public void initmPopupWindowView(final TextView tv_dorm_nm) {
		final ArrayList<Dict> groupList = getList();
		// 获取自定义布局文件的视图
		View customView = ((Activity) context).getLayoutInflater().inflate(
				R.layout.popview_item, null, false);
		// 创建PopupWindow实例,150,250分别是宽度和高度
		popupwindow = new PopupWindow(customView,
				func.dip2px(context, 150), func.dip2px(context, 250)
				);
		// 触摸时消失
		customView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on the popup's content dismisses it and clears the field, so the next
				// showPopBtn(TextView) call builds a new window.
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
					popupwindow = null;
				}
				return false;
			}

		});
		ListView lv_dorm = (ListView) customView.findViewById(R.id.lv_pw);
		// 设置列表适配器，第一项为提示项
		lv_dorm.setAdapter(new BaseAdapter() {

			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				TextView tv_dorm = null;
				View view = convertView;
				if (view == null) {
					tv_dorm = new TextView(context);
					// 设置最小宽度
					tv_dorm.setMinWidth(tv_dorm_nm.getWidth());
					tv_dorm.setMinHeight(func.dip2px(context, 35));
					tv_dorm.setGravity(Gravity.CENTER_VERTICAL);
					// 设置背景
					tv_dorm.setBackgroundResource(R.color.line_zzxx);
					tv_dorm.setTextColor(Color.WHITE);
					tv_dorm.setTextSize(12);
					tv_dorm.setPadding(func.dip2px(context, 10), 0, 0, 0);
					// The row's tag is the TextView itself, so a recycled row is reused without
					// another lookup.
					tv_dorm.setTag(tv_dorm);
					view = tv_dorm;
				} else {
					tv_dorm = (TextView) view.getTag();
				}
				if (position == 0) {
					tv_dorm.setText("请选择舍栏");
				} else {
					tv_dorm.setText(groupList.get(position - 1).getText());
				}
				view.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						// The name is read back from the row's own text, so picking the prompt row
						// stores the prompt string as dormName.
						dormName = ((TextView) v).getText().toString();
						// Picking the prompt row sets dormName to the prompt text and clears
						// dormId.
						if (position > 0) {
							dormId = groupList.get(position - 1).getId();
						} else {
							dormId = "";
						}
						if (popupwindow != null && popupwindow.isShowing()) {
							popupwindow.dismiss();
						}
						tv_dorm_nm.setText(dormName);
					}
				});
				return view;
			}

			public long getItemId(int position) {
				return position;
			}

			public Object getItem(int position) {
				if (position == 0) {
					return new Dict("请选择舍栏", "");
				}
				return groupList.get(position - 1);
			}

			public int getCount() {
				// One extra row holds the prompt, so an empty map still gives a single row.
				return groupList.size() + 1;
			}
		});
	}
}
