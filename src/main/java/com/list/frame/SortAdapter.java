/*
 * Adapts a list of SortModel rows to a list view, building each row's views in code and reusing
 * them through a ViewHolder stored as the tag. Grouping comes from the SectionIndexer methods:
 * getView asks for a row's section character and shows the letter header only on the first row of
 * that section. The list is held by reference and replaced as a whole by updateListView, which
 * triggers a redraw.
 */
package com.list.frame;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.List;

/**
 * 按首字母分组的关注列表：每组第一行上方显示该组字母，行内显示名称和说明。
 * 列表须已按 sortLetters 排好序。
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {

    private List<SortModel> list;
    private final Context mContext;

    public SortAdapter(Context context, List<SortModel> list) {
        this.mContext = context;
        this.list = list;
    }

    /** 换成新的（已排序的）列表并刷新 */
    public void updateListView(List<SortModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are created only when there is no view to recycle. Recycled rows carry their
        // ViewHolder as the tag, so every view is reset below for the new position.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = createRow(holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SortModel model = list.get(position);
        // Example: sortLetters A, A, B give sections 'A', 'A', 'B'. Rows 0 and 2 are the first of
        // their section and show a header, while row 1 hides it. Each call scans the list from the
        // start, so the cost grows with the list length.
        int section = getSectionForPosition(position);
        // 该字母第一次出现的位置显示分组字母
        if (position == getPositionForSection(section)) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(model.getSortLetters());
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(model.getName());
        String info = model.getInfo();
        holder.tvInfo.setText(info == null ? "" : info);
        // Null or empty info hides the line entirely, so the row shows no blank gap.
        holder.tvInfo.setVisibility(info == null || info.length() == 0 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /**
     * Builds a vertical stack of header letter, title, info and a 10dp spacer. The holder receives
     * the three text views so getView can fill them without looking them up.
     */
    private View createRow(ViewHolder holder) {
        float density = mContext.getResources().getDisplayMetrics().density;
        int pad = (int) (10 * density);
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);

        holder.tvLetter = new TextView(mContext);
        holder.tvLetter.setBackgroundColor(Color.parseColor("#EEEEEE"));
        holder.tvLetter.setTextColor(Color.DKGRAY);
        // The vertical padding of the header is a third of the pad, using integer division (for
        // example 30px gives 10px).
        holder.tvLetter.setPadding(pad, pad / 3, pad, pad / 3);
        row.addView(holder.tvLetter, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        holder.tvTitle = new TextView(mContext);
        holder.tvTitle.setTextColor(Color.BLACK);
        holder.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        holder.tvTitle.setPadding(pad, pad, pad, 0);
        row.addView(holder.tvTitle, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        holder.tvInfo = new TextView(mContext);
        holder.tvInfo.setTextColor(Color.GRAY);
        holder.tvInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        holder.tvInfo.setPadding(pad, 0, pad, 0);
        row.addView(holder.tvInfo, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View space = new View(mContext);
        row.addView(space, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pad));
        return row;
    }

    private static final class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
        TextView tvInfo;
    }

    /** position 行所在分组的字母（char值） */
    @Override
    public int getSectionForPosition(int position) {
        String letters = list.get(position).getSortLetters();
        // The section is the first character taken as a number, or '#' when the letters are null
        // or empty.
        return letters == null || letters.length() == 0 ? '#' : letters.charAt(0);
    }

    /** 首字母为 section 的第一行的位置，没有返回 -1 */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String letters = list.get(i).getSortLetters();
            // The first letter is uppercased before comparing, so lowercase sortLetters still
            // match an uppercase section.
            if (letters != null && letters.length() > 0 && Character.toUpperCase(letters.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
