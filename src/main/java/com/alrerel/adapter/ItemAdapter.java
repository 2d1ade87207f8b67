/*
 * Fills a SpanVariableGridView with ProviceItem titles. Highlights are drawn over a reset
 * background: red at position 9 when that item's title is "更多", red at position 34, and blue at
 * the selected position proPos. Items are inserted and removed through ArrayAdapter's own list
 * operations.
 */
package com.alrerel.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alrerel.bean.ProviceItem;
import com.zhuok.alrerel.R;
import com.zhy.view.SpanVariableGridView;

import java.util.List;

public class ItemAdapter extends ArrayAdapter<ProviceItem> implements
        SpanVariableGridView.CalculateChildrenPosition {
    private List<ProviceItem> items;
    private LayoutInflater mLayoutInflater = null;
    private Context mContext;
    private int proPos = -1;
    /* 删除监听 */
    private View.OnClickListener onRemoveItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked view's tag must hold the Integer position of its item; that item is then
            // removed.
            Integer position = (Integer) v.getTag();
            ProviceItem item = getItem(position);
            removeItem(item);
        }
    };

    // 构造器传递数据
    public ItemAdapter(Context context, List<ProviceItem> items) {
        super(context, R.layout.item_trend_chart, items);
        this.items = items;
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /*插入方法*/
    public void insertItem(ProviceItem item, int position) {
        // Only positions 0 to count-1 are accepted, so with five items position 5 is ignored and
        // nothing can be appended at the end.
        if (position < 0 || position > (getCount() - 1)) {
            return;
        }
        insert(item, position);
    }

    /*移除方法*/
    public boolean removeItem(ProviceItem item) {
        // Always returns true, whether or not the item was in the list.
        remove(item);
        return true;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ItemViewHolder itemViewHolder = null;

        // 重用convertView
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(
                    R.layout.item_trend_chart, parent, false);
            itemViewHolder = new ItemViewHolder();
            itemViewHolder.itemTitle = (TextView) convertView
                    .findViewById(R.id.tv_provice);
            // The title's inflated background is saved once so each bind can restore it before
            // applying highlights.
            itemViewHolder.defaultBackground = itemViewHolder.itemTitle.getBackground();

            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }
        itemViewHolder.itemTitle.setBackgroundDrawable(itemViewHolder.defaultBackground);
        if (9 == position && "更多".equals(items.get(9).getmTitle())) {
            itemViewHolder.itemTitle.setBackgroundResource(R.color.red);
        }
        // Position 34 is always red unless it is also the selected position, which turns it blue
        // below.
        if (34 == position) {
            itemViewHolder.itemTitle.setBackgroundResource(R.color.red);
        }
        // Any selected position is drawn blue. Backgrounds are reset to the inflated default first,
        // so a recycled view does not keep an earlier highlight.
        if (-1 != proPos) {
            if (proPos == position) {
                itemViewHolder.itemTitle
                        .setBackgroundResource(R.color.add_blue);
            }
        }
        final ProviceItem item = getItem(position);

        // Wraps the current layout params in the grid's own LayoutParams type.
        convertView.setLayoutParams(new SpanVariableGridView.LayoutParams(convertView
                .getLayoutParams()));

        itemViewHolder.itemTitle.setText(item.getTitle());

        return convertView;
    }

    public int getProPos() {
        return proPos;
    }

    /**
     * -1 means nothing is selected; the setter does not redraw, so the caller must notify.
     */
    public void setProPos(int proPos) {
        this.proPos = proPos;
    }

    @Override
    public void onCalculatePosition(View view, int position, int startIndex,
                                    int endIndex) {

    }

    private final class ItemViewHolder {
        public TextView itemTitle;
        public Drawable defaultBackground;
    }
}
