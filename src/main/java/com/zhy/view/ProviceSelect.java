/*
 * Builds two lists from the province dictionary: a collapsed one with the first nine entries and
 * an expanded one with all of them. Each ends with a sentinel cell when there are more than nine
 * provinces. showItems switches which list the five-column grid shows, creating a new adapter each
 * time and restoring the highlight on the selected province by its index in that list. Clicking a
 * sentinel switches lists, and clicking a province records it as selected and notifies the
 * listener.
 */
package com.zhy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.alrerel.adapter.ItemAdapter;
import com.alrerel.bean.ProviceItem;
import com.alrerel.method.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 省份选择：先显示前9个省份和“更多”，点“更多”展开全部省份（最后一格“隐藏”收起）。
 * 点某个省份时高亮它，并把当前显示的省份列表和位置交给 {@link OnProviceItemClickLinstener}。
 */
public class ProviceSelect extends LinearLayout {

    public interface OnProviceItemClickLinstener {
        void onProviceItemClick(List<ProviceItem> mItems, int position);
    }

    private static final int COLLAPSED_COUNT = 9;
    private static final String MORE = "更多";
    private static final String LESS = "隐藏";

    private final SpanVariableGridView mGridView;
    /** 收起时的列表：前9个省份 + 更多 */
    private final List<ProviceItem> mItemsLess = new ArrayList<ProviceItem>();
    /** 展开时的列表：全部省份 + 隐藏 */
    private final List<ProviceItem> mItemsAll = new ArrayList<ProviceItem>();
    private List<ProviceItem> mItems;
    private ItemAdapter mAdapter;
    /** 选中的省份（收起/展开切换后仍保持高亮） */
    private ProviceItem mSelected;
    private OnProviceItemClickLinstener mListener;

    public ProviceSelect(Context context) {
        this(context, null);
    }

    public ProviceSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        // Order follows the dictionary map's iteration order, so which provinces count as the
        // first nine depends on that map.
        for (Map.Entry<String, String> entry : Constants.DICT_PROVICE.entrySet()) {
            mItemsAll.add(new ProviceItem(entry.getKey(), entry.getValue()));
        }
        for (int i = 0; i < mItemsAll.size() && i < COLLAPSED_COUNT; i++) {
            // The collapsed list holds the same item objects as the full list, which lets
            // showItems find the selection with indexOf in either list.
            mItemsLess.add(mItemsAll.get(i));
        }
        // Sentinels are added only when there is something to hide. With nine or fewer provinces,
        // both lists contain just the provinces.
        if (mItemsAll.size() > COLLAPSED_COUNT) {
            mItemsLess.add(new ProviceItem(MORE));
            mItemsAll.add(new ProviceItem(LESS));
        }

        mGridView = new SpanVariableGridView(context);
        mGridView.setColumnNum(5);
        addView(mGridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProviceItem item = mItems.get(position);
                // Sentinels are recognised by a null province id together with their title, so a
                // province that has an id is never mistaken for one.
                if (item.getProviceId() == null && MORE.equals(item.getmTitle())) {
                    showItems(mItemsAll);
                } else if (item.getProviceId() == null && LESS.equals(item.getmTitle())) {
                    showItems(mItemsLess);
                } else {
                    mSelected = item;
                    mAdapter.setProPos(position);
                    mAdapter.notifyDataSetChanged();
                    if (mListener != null) {
                        // The position indexes the list currently shown, not the full list, so it
                        // has to be read together with the list passed alongside it.
                        mListener.onProviceItemClick(mItems, position);
                    }
                }
            }
        });
        showItems(mItemsLess);
    }

    public void setOnProviceItemClickLinstener(OnProviceItemClickLinstener listener) {
        this.mListener = listener;
    }

    private void showItems(List<ProviceItem> items) {
        mItems = items;
        mAdapter = new ItemAdapter(getContext(), items);
        // A selected province outside the first nine is not in the collapsed list. indexOf then
        // gives -1, and nothing is highlighted until the list is expanded again.
        int selected = mSelected == null ? -1 : items.indexOf(mSelected);
        mAdapter.setProPos(selected);
        mGridView.setAdapter(mAdapter);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 放在ScrollView里（高度不限）时网格也全部展开显示，而不是只显示一行
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, so AT_MOST with
            // it lets the grid measure all its rows.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
