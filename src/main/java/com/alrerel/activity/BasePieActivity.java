/*
 * Shows a row of organisation tabs above a pie chart and keeps one tab selected. showOrgName
 * rebuilds the row from a list of PieListViewEntity items, one tab per item, each showing its
 * z_org_nm. Selecting a tab, by a click or during a rebuild, passes that entry's info and pieFlag
 * to the given PieFragment. The fields z_org_id and position carry the selection from one rebuild
 * to the next, so a refreshed list keeps the same organisation selected while its id is still
 * present.
 */
package com.alrerel.activity;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrerel.adapter.MyFragmentPagerAdapter;
import com.alrerel.bean.PieListViewEntity;
import com.alrerel.fragment.BaseFragment;
import com.alrerel.fragment.PieFragment;
import com.alrerel.method.func;
import com.zhuok.alrerel.R;
import com.zhy.view.DaysCalendarView;
import com.zhy.view.MineTitleView;

import java.util.ArrayList;
import java.util.List;

public class BasePieActivity extends BaseProductionActivity {
	protected MineTitleView mineTitleView;
	protected PieFragment fragment;
	protected DaysCalendarView mine_days_calendar;
	protected HorizontalScrollView yjxx_zc_list;
	protected LinearLayout zc_list_ll;
	protected MyFragmentPagerAdapter fragmentPagerAdapter;
	protected ViewPager vp_pie;
	protected List<PieListViewEntity> list = new ArrayList<PieListViewEntity>();
	protected ArrayList<BaseFragment> fragmentList = new ArrayList<BaseFragment>();
	protected int pieFlag = 0;
	public static String currentTime;
	/**
	 * Id of the selected organisation. An empty value means nothing is chosen yet, so showOrgName
	 * selects the first tab.
	 */
	protected String z_org_id = "";
	protected int position = 0;

	@Override
	public void setLayout() {
		setContentView(R.layout.pie);
	}

	@Override
	public void initViews() {
		mineTitleView = (MineTitleView) findViewById(R.id.mine_title);
		mine_days_calendar = (DaysCalendarView) findViewById(R.id.mine_days_calendar);
		yjxx_zc_list = (HorizontalScrollView) findViewById(R.id.yjxx_zc_list);
		zc_list_ll = (LinearLayout) findViewById(R.id.zc_list_ll);
		vp_pie = (ViewPager) findViewById(R.id.vp_pie);
	}

	@Override
	public void getData() {
	}

	@Override
	public void setData() {
	}

	@Override
	public void addEvent() {

	}

	protected void showOrgName(final List<PieListViewEntity> defaultList, final PieFragment fragment) {
		// For a non-empty list, the old tabs are removed before new ones are added, so repeated
		// calls do not pile up tabs.
		if (defaultList.size() > 0) {
			yjxx_zc_list.setVisibility(View.VISIBLE);
			zc_list_ll.removeAllViews();
		} else {
			yjxx_zc_list.setVisibility(View.GONE);
		}
		// All tabs share one LayoutParams: centred, with 5 dp converted to pixels on the left and
		// right.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		params.setMargins(func.dip2px(BasePieActivity.this,5),0,func.dip2px(BasePieActivity.this,5),0);
		int size = defaultList.size();
		int count = 0;
		for(int i = 0; i < size; i ++) {
			final TextView textView = new TextView(this);
			textView.setText(defaultList.get(i).z_org_nm);
			textView.setLayoutParams(params);
			textView.setTextSize(14);
			textView.setPadding(func.dip2px(this, 5), func.dip2px(this, 3), func.dip2px(this, 5), func.dip2px(this, 3));
			textView.setTextColor(getResources().getColor(R.color.white));
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Each tab is reset to the plain green background while the loop finds the
					// clicked view's index. That index matches defaultList because tabs are added
					// in list order.
					for(int j=0;j<zc_list_ll.getChildCount();j++) {
						zc_list_ll.getChildAt(j).setBackgroundResource(R.color.yj_light_green);
						if(zc_list_ll.getChildAt(j) == textView) {
							position = j;
							z_org_id = defaultList.get(position).z_org_id;
						}
					}
					// The highlight is applied after the reset loop; otherwise the loop would
					// overwrite it.
					textView.setBackgroundResource(R.drawable.zc_list_item_background);
					// For example, clicking the third tab sets position to 2 and sends
					// defaultList.get(2).info to the fragment.
					fragment.setPieList(defaultList.get(position).info, pieFlag);
				}
			});

			// A remembered z_org_id reselects its entry and loads its data. With no id yet, the
			// first tab is highlighted here and its data is loaded here as well.
			if (z_org_id!=null && z_org_id.equals(defaultList.get(i).z_org_id)) {
				textView.setBackgroundResource(R.drawable.zc_list_item_background);
				fragment.setPieList(defaultList.get(i).info, pieFlag);
				count ++;
			} else if(TextUtils.isEmpty(z_org_id) && i == 0){
				count ++;
				textView.setBackgroundResource(R.drawable.zc_list_item_background);
				fragment.setPieList(defaultList.get(i).info, pieFlag);
			}
			zc_list_ll.addView(textView);
		}

		// The fallback covers no match. In the empty-id case count was already raised for tab 0
		// and so blocks this step, but tab 0's data was already pushed to the fragment above.
		if(count==0 && zc_list_ll.getChildCount() > 0 && defaultList.size() > 0){
			// For example, if the remembered id is no longer in the new list, count stays 0, so
			// the first tab is highlighted and its data loaded. z_org_id itself is not changed
			// here.
			fragment.setPieList(defaultList.get(0).info, pieFlag);
			zc_list_ll.getChildAt(0).setBackgroundResource(R.drawable.zc_list_item_background);
		}

	}

	@Override
	public void getSavedFailedMsg() {

	}
}
