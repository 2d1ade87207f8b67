package com.alrerel.xcc.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * PickItemMine（个人中心的猪场选择）的下拉列表，点一项交回 PickItemMine.listItemClick。
 */
public class PopuPickMine extends BasePopuList {

    private final PickItemMine mPickItem;
    private final List<String> mItems = new ArrayList<String>();
    private final ArrayAdapter<String> mAdapter;

    public PopuPickMine(PickItemMine pickItem, int rId, int width) {
        super(pickItem.getPickContext(), rId, width);
        this.mPickItem = pickItem;
        ListView listView = new ListView(mContext);
        listView.setBackgroundColor(Color.WHITE);
        mAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, mItems);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                mPickItem.listItemClick(mItems.get(position));
            }
        });
        ((ViewGroup) view).addView(listView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void notify(List<String> list) {
        mItems.clear();
        if (list != null) {
            mItems.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
    }
}
