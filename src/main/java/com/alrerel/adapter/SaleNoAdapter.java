/*
 * Lists items by z_one_no and z_overbit with a status label, and lets the user toggle each row's
 * selection by tapping it. A tap flips the item's imgFlag between 1 and 0, shows or hides the flag
 * image, and adds the item to or removes it from saleList, which callers read through getSaleList.
 * The flag lives on the item, so convert redraws the right mark when a row view is recycled.
 */
package com.alrerel.adapter;

import android.content.Context;
import android.view.View;

import com.alrerel.bean.WaitPigNoEntity;
import com.alrerel.listview.abslistview.CommonAdapter;
import com.alrerel.listview.abslistview.ViewHolder;
import com.zhuok.alrerel.R;
import com.zhy.view.MineTvStatus;

import java.util.ArrayList;
import java.util.List;

public class SaleNoAdapter extends CommonAdapter<WaitPigNoEntity.WaitPigNoItem> {
	/**
	 * Selected items in tap order; setSaleList replaces this list, and later taps edit the new
	 * one.
	 */
	private List<WaitPigNoEntity.WaitPigNoItem> saleList = new ArrayList<WaitPigNoEntity.WaitPigNoItem>();

	public SaleNoAdapter(Context context, int layoutId,
			List<WaitPigNoEntity.WaitPigNoItem> list) {
		super(context, layoutId, list);
	}

	public List<WaitPigNoEntity.WaitPigNoItem> getSaleList() {
		return saleList;
	}

	public void setSaleList(List<WaitPigNoEntity.WaitPigNoItem> saleList) {
		this.saleList = saleList;
	}

	@Override
	public void convert(final ViewHolder holder, final WaitPigNoEntity.WaitPigNoItem item) {
		holder.setText(R.id.tv_sale_no, item.getZ_one_no());
		holder.setText(R.id.tv_item2, item.getZ_overbit());

		((MineTvStatus) holder.getView(R.id.tv_status)).setText(item
				.getZ_dq_status_nm());

		if (item.getImgFlag() == 1) {
			holder.getView(R.id.img_sale_flag).setVisibility(View.VISIBLE);
		} else {
			holder.getView(R.id.img_sale_flag).setVisibility(View.GONE);
		}

		holder.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (1 == item.getImgFlag()) {
					item.setImgFlag(0);
					holder.getView(R.id.img_sale_flag).setVisibility(View.GONE);
					saleList.remove(item);
				} else {
					item.setImgFlag(1);
					holder.getView(R.id.img_sale_flag).setVisibility(
							View.VISIBLE);
					saleList.add(item);
				}
			}
		});
	}
}
