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
 * PickItem 的下拉列表：列出可选项，点一项交回 PickItem.listItemClick。
 * 列表控件加在传入布局的根容器里。
 */
public class PopuPick extends BasePopuList {

    private final PickItem mPickItem;
    private final ListView mListView;
    private final List<String> mItems = new ArrayList<String>();
    private final ArrayAdapter<String> mAdapter;

    public PopuPick(PickItem pickItem, int rId, int width) {
        super(pickItem.getPickContext(), rId, width);
        this.mPickItem = pickItem;
        mListView = new ListView(mContext);
        mListView.setBackgroundColor(Color.WHITE);
        mAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, mItems);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                mPickItem.listItemClick(mItems.get(position));
            }
        });
        ((ViewGroup) view).addView(mListView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /** 换成新的可选项 */
    public void notify(List<String> list) {
        mItems.clear();
        if (list != null) {
            mItems.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
    }
}
