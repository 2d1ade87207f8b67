/*
 * Shows the second-level list for one entry of a two-level DormCdItem list. root_position picks
 * which entry's dictList supplies the rows, and each row shows one item's text right-aligned. Rows
 * reuse a holder kept in the view's tag.
 */
package com.alrerel.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrerel.bean.DormCdItem;
import com.alrerel.method.func;
import com.zhuok.alrerel.R;

import java.util.List;

public class SubListViewAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<DormCdItem> sub_items;
	
	/**
	 * Index into sub_items, fixed at construction. getCount, getItem and getView all read
	 * sub_items.get(root_position).dictList, so it must be a valid index; no setter here changes
	 * it.
	 */
	private int root_position;
	
	public SubListViewAdapter(Context context,List<DormCdItem> sub_items ,int root_position){
		this.context=context;
		inflater=LayoutInflater.from(context);
		this.sub_items=sub_items;
		this.root_position=root_position;
	}

	@Override
	public int getCount() {
		return sub_items.get(root_position).dictList.size();
	}
	@Override
	public Object getItem(int position) {
		return sub_items.get(root_position).dictList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			// The styling (a 55 dp right padding converted by func.dip2px, right-centred gravity
			// and 16 sp text) is applied only when a row is inflated, and recycled rows keep it.
			convertView=inflater.inflate(R.layout.root_listview_item, parent,false);
			holder.item_text=(TextView)convertView.findViewById(R.id.item_name_text);
			holder.item_text.setPadding(0, 0, func.dip2px(context, 55), 0);//距离右侧距离
			holder.item_text.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);//文本对齐方式
			holder.item_text.setTextSize(16);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		
		holder.item_text.setText(sub_items.get(root_position).dictList.get(position).getText());
		
		return convertView;
	}
	class ViewHolder{
		TextView item_text;
	}
}
