/*
 * Builds each row in code as a name cell followed by label-and-count cells, with no view
 * recycling. The four-argument constructor gives the meat-pig table with a click callback and farm
 * or dorm names; the three-argument one takes the type and always shows farm names. Row 0 is grey
 * and never clickable, and in meat mode by farm the other rows report their farm id and name to
 * the callback.
 */
package com.alrerel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrerel.bean.RZCLItemEntity;

import java.util.List;

/**
 * 存栏预览表的行：肉猪存栏（乳猪、保育猪、育肥猪、后备猪、合计）或种猪存栏（公猪、母猪、合计）。
 * 首行为小计。肉猪存栏按猪场显示时，点猪场行通过 AdapterClickItem 取该场的猪舍明细。
 */
public class RzclExpandAdapter extends BaseAdapter {

	public interface AdapterClickItem {
		void clickItem(int position, String dorm_id, String z_org_nm);
	}

	private static final int TYPE_MEAT = 0;
	private static final int TYPE_BREED = 1;

	private Context context;
	private List<RZCLItemEntity> list;
	private AdapterClickItem clickItem;
	private boolean isDorm;
	/**
	 * Breeding mode is chosen only when type equals 1; any other value from the three-argument
	 * constructor shows the five meat columns.
	 */
	private int type;

	/**
	 * 肉猪存栏；isDorm为true时按猪舍显示，否则按猪场显示
	 */
	public RzclExpandAdapter(Context context, List<RZCLItemEntity> list, AdapterClickItem clickItem, boolean isDorm) {
		this.context = context;
		this.list = list;
		this.clickItem = clickItem;
		this.isDorm = isDorm;
		this.type = TYPE_MEAT;
	}

	/**
	 * 种猪存栏（type为1），按猪场显示
	 */
	public RzclExpandAdapter(Context context, List<RZCLItemEntity> list, int type) {
		this.context = context;
		this.list = list;
		// isDorm stays false and clickItem null here, so rows show farm names and never react to
		// taps.
		this.type = type;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final RZCLItemEntity item = list.get(position);
		String name = isDorm ? item.getZ_dorm_nm() : item.getZ_org_nm();
		String[] labels;
		int[] values;
		if (type == TYPE_BREED) {
			labels = new String[]{"公猪", "母猪", "合计"};
			// The boar and sow columns reuse the z_rz and z_byz getters of the meat columns.
			values = new int[]{item.getZ_rz(), item.getZ_byz(), item.getZ_zj()};
		} else {
			labels = new String[]{"乳猪", "保育猪", "育肥猪", "后备猪", "合计"};
			values = new int[]{item.getZ_rz(), item.getZ_byz(), item.getZ_yfz(), item.getZ_hbz(), item.getZ_zj()};
		}
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		// 6dp converted to pixels: at density 2.0 this is 12px on each side.
		int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
		row.setPadding(pad, pad, pad, pad);
		// 小计行灰底
		row.setBackgroundColor(position == 0 ? Color.parseColor("#EEEEEE") : Color.WHITE);
		// Zero widths with weights 1.6 for the name and 1 per figure: with five figures the name
		// takes 1.6 of 6.6, about a quarter of the row, and with three figures 1.6 of 4.6.
		row.addView(cell(name, Color.BLACK), new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1.6f));
		for (int i = 0; i < labels.length; i++) {
			row.addView(cell(labels[i] + "\n" + values[i], Color.DKGRAY), new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		// The callback receives z_org_id in its dorm_id parameter.
		if (type == TYPE_MEAT && !isDorm && position > 0 && clickItem != null) {
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickItem.clickItem(position, item.getZ_org_id(), item.getZ_org_nm());
				}
			});
		}
		return row;
	}

	/**
	 * Null text becomes empty; every cell is centred at 13sp.
	 */
	private TextView cell(String text, int color) {
		TextView tv = new TextView(context);
		tv.setText(text == null ? "" : text);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		tv.setTextColor(color);
		return tv;
	}
}
