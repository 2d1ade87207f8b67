/*
 * Backs a sectioned list of field rows with pinned headers and footers, where rows can be
 * selected, sorted and reordered by dragging. parseJSON copies each input object into data, which
 * getView, getCount and the click handler read, while headerPosition caches the indexes of section
 * heads. A drag needs copyList first, then setInvisiblePosition and exchangeable or exchangeCopy
 * on the mCopyList working copy, then pastList to write the new order back into data. The pinned
 * callbacks read mCopyList while onDrag is true and data otherwise, and both depend on
 * headerPosition having been rebuilt from that same list.
 */
package com.fr.android.parameter.ui.uitools;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.bi.contents.PinnedHeader.IFPinnedHeaderAdapter;
import com.fr.android.bi.contents.PinnedHeader.IFPinnedHeaderListView;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IFDragSortListViewAdapter extends BaseAdapter implements android.widget.AbsListView.OnScrollListener, AdapterView.OnItemClickListener, IFPinnedHeaderAdapter{
    /**
     * Rows as displayed; every row-binding method reads this list, so reorders made in mCopyList
     * do not appear until pastList copies them back.
     */
    private List<JSONObject> data;
    /**
     * Working order used during a drag; it stays empty until copyList runs, so getCopyItem and
     * exchangeable throw IndexOutOfBoundsException before then.
     */
    private List<JSONObject> mCopyList;
    /**
     * True while a drag is under way: the pinned callbacks then read mCopyList instead of data,
     * and the sort button group stops toggling.
     */
    private boolean onDrag = false;
    private boolean dragMode = false;//true:排序Mode，false:选择Mode
    private Context context;
    /**
     * Rebuilt by updateSectionPosition from whichever list it last scanned (data in parseJSON and
     * pastList, mCopyList in exchangeCopy); entries ascend, which the range checks in
     * getSectionIndex4Position rely on.
     */
    private int[] headerPosition;//记录section-head在原list中的位置
    /**
     * setTag boxes these values to Integer and findViewWithTag matches them with equals; the three
     * icon tags also serve as the mode argument of setSortButtonMode.
     */
    public static final int TAG_ICON_DROP = 0;
    public static final int TAG_TEXT_VIEW = 1;
    private static final int TAG_ICON_SELECTOR = 2;
    private static final int TAG_ICON_SORT_A2Z = 3;
    private static final int TAG_ICON_SORT_Z2A = 4;
    //要移动的item
    private JSONObject draggedItem;
    //要移动的item的位置
    private int invisiblePosition = -1;
    //顺序是否改变（只记释手后的变化）
    private boolean isChanged = true;
    /**
     * When false, the row at invisiblePosition is drawn with its text, check and reorder icon
     * hidden, leaving an empty slot at that position.
     */
    private boolean ShowItem = false;


    /**
     * headerPosition is non-null once parseJSON returns, which getPosition4SectionIndex relies on
     * because it does no null check.
     */
    public IFDragSortListViewAdapter(Context context, JSONArray data){
        mCopyList = new ArrayList<JSONObject>();
        this.context = context;
        parseJSON(data);
    }

    /**
     * 放手后是否显示item（设置透明）
     */
    public void showDropItem(boolean show) {
        ShowItem = show;
    }

    /**
     * 改变隐藏item
     */
    public void setInvisiblePosition(int position) {
        // Passing -1 stops hiding any row but keeps the previous draggedItem; draggedItem is read
        // from data, not mCopyList, and exchangeable returns false while it is still null.
        invisiblePosition = position;
        if (invisiblePosition != -1) {
            draggedItem = data.get(position);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null entry is bound as an empty object, so optString and optBoolean fall back to their
        // defaults.
        JSONObject object = data.get(position);
        if (object == null) {
            object = new JSONObject();
        }

        // A fresh row is built whenever the item's needRefresh is true; parseJSON sets it on every
        // item and exchangeCopy on each moved item.
        convertView = getItemView(convertView, object);

        ((TextView) (convertView.findViewWithTag(TAG_TEXT_VIEW))).setText(object.optString("name"));
        // Section-head rows have no selector or button group, so findViewWithTag would return null
        // for those tags.
        if (!object.optBoolean("isSectionHead")) {//section_head不需要设置以下属性
            if (object.optBoolean("selected")) {
                convertView.findViewWithTag(TAG_ICON_SELECTOR).setVisibility(View.VISIBLE);
            } else {
                convertView.findViewWithTag(TAG_ICON_SELECTOR).setVisibility(View.INVISIBLE);
            }
            
            // Outside drag mode this resets the button group to A2Z on every bind, so a Z2A toggle
            // made by a click lasts only until the row is bound again.
            if (dragMode) {
                setSortButtonMode(convertView, TAG_ICON_DROP);
            } else {
                setSortButtonMode(convertView, TAG_ICON_SORT_A2Z);
            }
        }

        // Makes the row's direct children visible again before the drag-slot check below decides
        // whether to hide parts of it.
        if(convertView instanceof ViewGroup){
            for (int i = 0; i < ((ViewGroup) convertView).getChildCount(); i++) {
                ((ViewGroup) convertView).getChildAt(i).setVisibility(View.VISIBLE);
            }
        }

        // INVISIBLE rather than GONE keeps the row's height: with invisiblePosition 4 and ShowItem
        // false, row 4 keeps its space but shows no text, check or reorder icon.
        if (isChanged == true && position == invisiblePosition && !ShowItem) {
            convertView.findViewWithTag(TAG_ICON_SELECTOR).setVisibility(View.INVISIBLE);
            convertView.findViewWithTag(TAG_TEXT_VIEW).setVisibility(View.INVISIBLE);
            convertView.findViewWithTag(TAG_ICON_DROP).setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * 利用convert判断复用的view是否合理，如果合理则复用，否则根据object重新setupview
     */
    private View getItemView(View convertView, JSONObject object) {
        // A recycled view is reused only when the item does not ask for a refresh; otherwise a new
        // row is built for the item's kind.
        if (!object.optBoolean("needRefresh") && convertView != null) {
            return convertView;
        }
        LinearLayout listItem = new LinearLayout(context);
        listItem.setOrientation(LinearLayout.HORIZONTAL);
        listItem.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        listItem.setGravity(Gravity.TOP);
        if (object.optBoolean("isSectionHead")) {
            return getItemView4SectionHeader(object);
        }
        return getItemView4Field(object);
    }

    /**
     * Builds a head row: one 24dp-tall TextView indented 20dp and tagged TAG_TEXT_VIEW, on a
     * background colored by isDimension.
     */
    private View getItemView4SectionHeader(JSONObject object) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setGravity(Gravity.TOP);

        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 24));
        layoutParams.setMargins(IFHelper.dip2px(context, 20),0,0,0);
        textView.setLayoutParams(layoutParams);
        textView.setTextSize(12);
        textView.setTag(TAG_TEXT_VIEW);
        textView.setText(object.optString("name"));
        linearLayout.addView(textView);

        if (object.optBoolean("isDimension")) {
            linearLayout.setBackgroundColor(IFUIConstants.BACKGROUND_COLOR_FIELD_DIMENSION);
        } else {
            linearLayout.setBackgroundColor(IFUIConstants.BACKGROUND_COLOR_FIELD_TARGET);
        }
        return linearLayout;
    }

    /**
     * Builds a field row: a weighted left group holding the 24dp check icon and the name, then a
     * button group on the right whose visible icon follows dragMode.
     */
    private View getItemView4Field(JSONObject object) {
        LinearLayout listItem = new LinearLayout(context);
        listItem.setOrientation(LinearLayout.HORIZONTAL);
        listItem.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        listItem.setGravity(Gravity.TOP);

        //左侧-打勾icon及字段text
        LinearLayout page_icon_text = new LinearLayout(context);
        page_icon_text.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams page_icon_text_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 24));
        // Weight 1 lets the icon-and-name group take the width that the weight-0 button group
        // leaves over.
        page_icon_text_params.weight = 1;
        page_icon_text.setLayoutParams(page_icon_text_params);
        //打勾icon
        ImageView selector = new ImageView(context);
        LinearLayout.LayoutParams selectorParam = new LinearLayout.LayoutParams(IFHelper.dip2px(context, 24), IFHelper.dip2px(context, 24));
        selectorParam.setMargins(IFHelper.dip2px(context, 14),0,0,0);
        selector.setLayoutParams(selectorParam);
        selector.setImageResource(IFResourceUtil.getDrawableId(context, "fr_icon_selected"));
        selector.setTag(TAG_ICON_SELECTOR);
        if (object.optBoolean("selected")) {
            selector.setVisibility(View.VISIBLE);
        } else {
            selector.setVisibility(View.INVISIBLE);
        }
        //字段text
        TextView paraName = new TextView(context);
        paraName.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        paraName.setLayoutParams(layoutParams);
        paraName.setTextSize(12);
        paraName.setTag(TAG_TEXT_VIEW);
        paraName.setText(object.optString("name"));
        page_icon_text.addView(selector);
        page_icon_text.addView(paraName);
        listItem.addView(page_icon_text);

        LinearLayout buttons = initButtonGroup();
        listItem.addView(buttons);

        if (dragMode) {
            setSortButtonMode(buttons, TAG_ICON_DROP);
        } else {
            setSortButtonMode(buttons, TAG_ICON_SORT_A2Z);
        }

        return listItem;
    }

    /**
     * 只显示mode对应的按钮，其余两个隐藏
     */
    private void setSortButtonMode(View convertView, int mode) {
        // Returns early on views that lack any of the three icons, such as section-head rows, so
        // callers need not check the row kind.
        View reorder = convertView.findViewWithTag(TAG_ICON_DROP);
        View sort_a2z = convertView.findViewWithTag(TAG_ICON_SORT_A2Z);
        View sort_z2a = convertView.findViewWithTag(TAG_ICON_SORT_Z2A);
        if(reorder == null || sort_a2z == null || sort_z2a == null){
            return;
        }

        // A mode other than the three icon tags matches no case and leaves visibility unchanged.
        switch (mode) {
            case TAG_ICON_DROP:
                reorder.setVisibility(View.VISIBLE);
                sort_a2z.setVisibility(View.GONE);
                sort_z2a.setVisibility(View.GONE);
                break;
            case TAG_ICON_SORT_A2Z:
                reorder.setVisibility(View.GONE);
                sort_a2z.setVisibility(View.VISIBLE);
                sort_z2a.setVisibility(View.GONE);
                break;
            case TAG_ICON_SORT_Z2A:
                reorder.setVisibility(View.GONE);
                sort_a2z.setVisibility(View.GONE);
                sort_z2a.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Builds the right-hand group of three 24dp icons with a 16dp right margin; setSortButtonMode
     * later leaves only one of them showing.
     */
    private LinearLayout initButtonGroup() {
        final LinearLayout buttonGroup = new LinearLayout(context);
        buttonGroup.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 0;
        layoutParams.setMargins(0,0,IFHelper.dip2px(context, 16),0);
        buttonGroup.setLayoutParams(layoutParams);

        ImageView sort_a2z = new ImageView(context);
        sort_a2z.setLayoutParams(new LinearLayout.LayoutParams(IFHelper.dip2px(context, 24), IFHelper.dip2px(context, 24)));
        sort_a2z.setImageResource(IFResourceUtil.getDrawableId(context, "fr_icon_order_a2z"));
        sort_a2z.setTag(TAG_ICON_SORT_A2Z);

        ImageView sort_z2a = new ImageView(context);
        sort_z2a.setLayoutParams(new LinearLayout.LayoutParams(IFHelper.dip2px(context, 24), IFHelper.dip2px(context, 24)));
        sort_z2a.setImageResource(IFResourceUtil.getDrawableId(context, "fr_icon_order_z2a"));
        sort_z2a.setTag(TAG_ICON_SORT_Z2A);

        ImageView reorder = new ImageView(context);
        reorder.setLayoutParams(new LinearLayout.LayoutParams(IFHelper.dip2px(context, 24), IFHelper.dip2px(context, 24)));
        reorder.setImageResource(IFResourceUtil.getDrawableId(context, "fr_icon_reorder"));
        reorder.setTag(TAG_ICON_DROP);

        buttonGroup.addView(sort_a2z);
        buttonGroup.addView(sort_z2a);
        buttonGroup.addView(reorder);
        // One listener on the group handles taps on all three icons and flips between A2Z and Z2A,
        // but only while no drag is under way; the reorder icon is not changed here.
        buttonGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onDrag == false){
                    View a2z_button = buttonGroup.findViewWithTag(TAG_ICON_SORT_A2Z);
                    View z2a_button = buttonGroup.findViewWithTag(TAG_ICON_SORT_Z2A);
                    // The visible icon decides the flip: if A2Z is showing, Z2A is shown; in every
                    // other case A2Z is shown.
                    if(a2z_button.getVisibility() == View.VISIBLE){
                        a2z_button.setVisibility(View.GONE);
                        z2a_button.setVisibility(View.VISIBLE);
                    } else {
                        a2z_button.setVisibility(View.VISIBLE);
                        z2a_button.setVisibility(View.GONE);
                    }
                }
            }
        });

        return buttonGroup;
    }

    /**
     * exchange传进入的position是数据的位置，不用转换
     *
     * @param startPosition 开始位置
     * @param endPosition   结束位置
     */
    public void exchangeCopy(int startPosition, int endPosition) {
        // Marks the moved item so getView builds it a fresh row; the object is shared with data,
        // so the flag is set there too.
        JSONObject item = getCopyItem(startPosition);
        try {
            item.put("needRefresh", true);
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }

        // Moves the item rather than swapping it: insert at the target, then delete the original.
        // With [A,B,C,D,E], start 1 and end 3 gives [A,B,C,D,B,E] then [A,C,D,B,E]; start 3 and
        // end 1 inserts at 1 and removes index 4, giving [A,D,B,C,E]; equal positions leave the
        // list unchanged.
        if (startPosition < endPosition) {
            mCopyList.add(endPosition + 1, item);
            mCopyList.remove(startPosition);
        } else {
            mCopyList.add(endPosition, item);
            mCopyList.remove(startPosition + 1);
        }
        // headerPosition now follows mCopyList, so the pinned views read during a drag match the
        // reordered copy.
        updateSectionPosition(mCopyList);

        isChanged = true;
    }

    /**
     * 判断两个item能否交换
     */
    public boolean exchangeable(int startPosition, int endPosition) {
        // Positions past the end of mCopyList are not checked here and throw
        // IndexOutOfBoundsException from getCopyItem.
        if (startPosition < 0 || endPosition < 0) {
            return false;
        }
        JSONObject startItem = getCopyItem(startPosition);
        JSONObject endItem = getCopyItem(endPosition);

        // Both rows and the dragged item must share the isDimension flag, so a row stays within
        // its dimension or non-dimension group.
        if (!isItemsInTheSameSection(startItem, endItem) || !isItemsInTheSameSection(endItem, draggedItem)) {
            return false;
        }

        // Also rejects a target whose row above is in the other group, which covers dropping onto
        // a head that follows the other group. With [Hdim, d1, d2, Htgt, t1], moving t1 to 3 fails
        // because row 2 is a dimension row, while moving d2 to 1 passes.
        if (endPosition == 0) {//section-head不能被移动到第0个位置
            return false;
        } else {
            if (!isItemsInTheSameSection(getCopyItem(endPosition - 1), endItem)) {//字段不能被放在section-head下面
                return false;
            }
            return true;
        }
    }

    private boolean isItemsInTheSameSection(JSONObject item1, JSONObject item2){
        if(item1 != null && item2 != null){
            // The XOR of the two isDimension flags is false exactly when they match; a missing
            // flag reads as false, and a null item always gives false.
            if(!(item1.optBoolean("isDimension") ^ item2.optBoolean("isDimension"))){
                return true;
            }
        }
        return false;

    }

    public JSONObject getCopyItem(int position) {
        return mCopyList.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public JSONObject getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when pastList reorders data.
        return position;
    }

    public void setDragMode(boolean value) {
        // Only a real switch asks the list to rebind; the rebind happens on the list's next
        // layout, after dragMode is stored below.
        boolean isChanged = dragMode ^ value;
        if (isChanged) {
            notifyDataSetChanged();
        }
        dragMode = value;
    }

    public boolean isInDragMode(){
        return dragMode;
    }

    public void setOnDrag(boolean value) {
        onDrag = value;
    }

    public boolean isOnDrag() {
        return onDrag;
    }

    /**
     * 纵向列表
     */
    public Animation getFromSelfAnimation(int startY, int toY) {
        // Moves vertically from startY to toY in absolute pixels with no horizontal shift, over
        // 100 ms; fillAfter keeps the view at toY after the animation ends.
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, startY,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, toY);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setFillAfter(true);
        anim.setDuration(100);
        anim.setInterpolator(new AccelerateInterpolator());
        return anim;
    }

    /**
     * 拷贝data中数据
     */
    public void copyList() {
        // Copies references, not JSON objects: both lists share every item, so flag changes show
        // in both, while later reorders of mCopyList leave data untouched.
        mCopyList.clear();
        mCopyList.addAll(data);
    }

    /**
     * 将copylist中顺序、选中状态复制到data
     */
    public void pastList() {
        // Replaces data's order with the working copy and rebuilds headerPosition from data, which
        // the pinned callbacks read once onDrag is false.
        data.clear();
        data.addAll(mCopyList);
        updateSectionPosition(data);
    }

    /**
     * 选中状态改变
     * @param parent The AdapterView where the click happened.
     * @param view The view within the AdapterView that was clicked (this will be a view provided by the adapter)
     * @param position The position of the view in the adapter.
     * @param id The row id of the item that was clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Flips the item's selected flag and the already drawn check icon directly, without
        // notifyDataSetChanged; because the object is shared with mCopyList, the flag survives
        // copyList and pastList.
        JSONObject item = data.get(position);
        if (item.optBoolean("isSectionHead")) {
            return;
        } else {
            try {
                View selector = view.findViewWithTag(TAG_ICON_SELECTOR);
                if (item.optBoolean("selected")) {
                    selector.setVisibility(View.INVISIBLE);
                    item.put("selected", false);
                } else {
                    selector.setVisibility(View.VISIBLE);
                    item.put("selected", true);
                }
            } catch (JSONException e) {
                IFLogger.error(e.getMessage());
            }
        }
    }

    public boolean isItemDraggable(int position){
        // Section heads stay fixed; only field rows may be picked up.
        return !(data.get(position).optBoolean("isSectionHead"));
    }

    private void parseJSON(JSONArray objects) {
        data = new ArrayList<JSONObject>();
        // Entries that are not JSON objects are skipped, so data indexes can differ from the input
        // array's; each kept entry becomes a new object with six keys, and needRefresh true makes
        // its first bind build a fresh row.
        for (int i = 0; i < objects.length(); i++) {
            JSONObject object = objects.optJSONObject(i);
            if (object != null) {
                JSONObject me = new JSONObject();
                try {
                    me.put("name", object.optString("name"));
                    me.put("isSectionHead", object.optBoolean("isSectionHead"));
                    me.put("isDimension", object.optBoolean("isDimension"));
                    me.put("selected", object.optBoolean("selected"));
                    me.put("needRefresh",true);
                    me.put("expand", true);
                    data.add(me);
                } catch (JSONException e) {
                    IFLogger.error(e.getMessage());
                }
            }
        }
        // Must run after data is filled, because getPosition4SectionIndex reads headerPosition
        // without a null check.
        updateSectionPosition(data);

    }

    @Override
    public int getPinnedHeaderState(int position, int itemCount){
        // Find the first visible section header from current item.
        int pos = position - 1;
        if (pos < 0) {
            return 3;
        }
        // The list checked here follows onDrag, but the section lookups below read headerPosition,
        // which reflects whichever list updateSectionPosition last scanned.
        if(onDrag && mCopyList == null){
            return 0;
        } else if(!onDrag && data == null) {
            return 0;
        }

        int section = getSectionIndex4Position(pos);
        // No heads, or a pos above the first head, give PINNED_HEADER_GONE.
        if (section < 0) {
            return PINNED_HEADER_GONE;
        }
        section ++;
        // With heads at {0, 3}: position 3 gives pos 2 in section 0, the next head is at 3, so pos
        // is that section's last row and 2 is returned; position 5 gives pos 4 in section 1 with
        // no later head and returns 1.
        int nextSectionPosition = getPosition4SectionIndex(section);

        if(nextSectionPosition != -1 && pos == nextSectionPosition - 1){
            return 2;
        }

        return 1;
    }

    @Override
    public int getPinnedFooterState(int position, int itemCount) {
        if (position < 0) {
            return 3;
        }
        if(onDrag && mCopyList == null){
            return 3;
        } else if(!onDrag && data == null) {
            return 3;
        }

        // The lookups below use the row under position, not position itself.
        int section = getSectionIndex4Position(position + 1);
        //不是区域头且处于最后一个区域
        if(position + 1 != getPosition4SectionIndex(section) && getPosition4SectionIndex(section + 1) == -1){
            return 3;
        }

        //当前区域最后一列 「 footer push
        int nextSectionPosition = getPosition4SectionIndex(section);
        // 5 is returned when position is itself the head of the section containing position+1:
        // with heads at {0, 3}, position 0 returns 5, while position 2 looks at head row 3 and
        // returns 4.
        if(nextSectionPosition != -1 && position + 1 == nextSectionPosition + 1){
            return 5;
        }
        return 4;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int itemCount) {

        // Like getPinnedHeaderState, this uses the row above position; that row's section head
        // supplies the name and background color.
        int pos = position - 1;
        if (pos < 0) {
            return;
        }

        // The casts assume the layout built by getPinnedHeaderFooterView: an outer LinearLayout
        // whose first child is a LinearLayout holding the tagged TextView.
        LinearLayout linearLayout = (LinearLayout) header;

        if (linearLayout.getChildCount() > 0) {
            LinearLayout childLayout = (LinearLayout) linearLayout.getChildAt(0);
            TextView dateTextView = (TextView) childLayout.findViewWithTag(TAG_TEXT_VIEW);
            int value = getSectionIndex4Position(pos);
            // value becomes -1 when pos precedes the first head, and then nothing is drawn.
            value = getPosition4SectionIndex(value);
            if(value < 0){
                return;
            }
            // The index comes from headerPosition, so it matches the chosen list only when that
            // list was the last one scanned by updateSectionPosition.
            JSONObject category = onDrag ? mCopyList.get(value) : data.get(value);
            dateTextView.setText(category.optString("name"));
            if(category.optBoolean("isDimension")){
                childLayout.setBackgroundColor(IFUIConstants.BACKGROUND_COLOR_FIELD_DIMENSION);
            } else {
                childLayout.setBackgroundColor(IFUIConstants.BACKGROUND_COLOR_FIELD_TARGET);
            }
            childLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void configurePinnedFooter(View view, int position, int itemCount) {
        int pos = position;
        if (pos < 0) {
            return;
        }

        LinearLayout linearLayout = (LinearLayout) view;

        if (linearLayout.getChildCount() > 0) {
            LinearLayout childLayout = (LinearLayout) linearLayout.getChildAt(0);
            TextView dateTextView = (TextView) childLayout.findViewWithTag(TAG_TEXT_VIEW);
            // Shows the head of the section after the one containing position: a position above
            // the first head gives -1, and -1 + 1 selects the first head, while a position in the
            // last section finds no next head and returns.
            int value = getSectionIndex4Position(pos);
            value = getPosition4SectionIndex(value + 1);
            if(value < 0){
                return;
            }
            JSONObject category = onDrag ? mCopyList.get(value) : data.get(value);
            dateTextView.setText(category.optString("name"));
            childLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setHeaderOffset(View header, int offset, int y, int alpha) {
        // Lays the header out at the left with its own width and height, its top moved down to
        // offset.
        header.layout(0, offset, header.getWidth(), offset + header.getHeight());
    }

    @Override
    public void setFooterOffset(View footer, int offset, int y, int alpha) {
        int bottom = y + offset;
        // Anchors the footer's bottom edge at y + offset and its top one footer height above that.
        footer.layout(0, bottom - footer.getHeight(), footer.getWidth(), bottom);
    }

    @Override
    public int getFooterInitialBottom(int position, int y){
        return y;
    }


    @Override
    public int getHeaderInitialTop(int position){
        return 0;
    }

    /**
     * 滑动PinnedListView,更新HeaderView
     */
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only an IFPinnedHeaderListView gets pinned views; scrolls of other lists do nothing
        // here.
        if(absListView instanceof IFPinnedHeaderListView){
            IFPinnedHeaderListView pinnedListView = (IFPinnedHeaderListView) absListView ;
            pinnedListView.configureHeaderView(firstVisibleItem);
            // When not every row fits on screen, the footer follows the last visible row;
            // otherwise it is configured only if the last child reaches the list's getBottom
            // value.
            if (totalItemCount > visibleItemCount) {
                int lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
                pinnedListView.configureFooterView(lastVisibleItem);
            } else if(visibleItemCount > 0) {
                if(absListView.getChildAt(visibleItemCount - 1).getBottom() < absListView.getBottom()){
                    return;
                }
                int lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
                pinnedListView.configureFooterView(lastVisibleItem);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    /**
     * Returns the index of the section whose head is at or above position, relying on ascending
     * entries: with heads at {0, 3, 7}, position 5 gives 1 and position 9 gives 2, and with heads
     * at {2, 5}, position 1 gives -1.
     */
    private int getSectionIndex4Position(int position){
        //数据里没有分区 || sectionIndex返回-1， <p>不应该配置头</p>
        if(position < -1 || headerPosition == null || headerPosition.length == 0 || position < headerPosition[0]){
            return -1;
        }

        if(position >= headerPosition[headerPosition.length - 1]){
            return headerPosition.length - 1;
        }

        for(int i=0;i<headerPosition.length - 1;i++){
            if(position >= headerPosition[i] && position < headerPosition[i + 1]){
                return i;
            }
        }

        return -1;
    }

    private int getPosition4SectionIndex(int sectionIndex){
        // An index past the last section gives -1, which callers treat as having no next section.
        if(sectionIndex < 0 || sectionIndex >= headerPosition.length){
            return -1;
        }
        return headerPosition[sectionIndex];
    }

    /**
     * Builds the view reused as pinned header and footer; configurePinnedHeader and
     * configurePinnedFooter look up the TAG_TEXT_VIEW TextView inside the first child, so this
     * nesting must stay.
     */
    public LinearLayout getPinnedHeaderFooterView(){
        LinearLayout para_head_item = new LinearLayout(context);

        para_head_item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 24)));
        para_head_item.setOrientation(LinearLayout.VERTICAL);

        LinearLayout listItem = new LinearLayout(context);
        listItem.setOrientation(LinearLayout.HORIZONTAL);
        listItem.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView paraName = new TextView(context);
        paraName.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(IFHelper.dip2px(context, 20),0,0,0);
        paraName.setLayoutParams(layoutParams);
        paraName.setTextSize(12);
        paraName.setTag(TAG_TEXT_VIEW);

        listItem.addView(paraName);
        para_head_item.addView(listItem);

        return para_head_item;
    }

    /**
     * Works in two passes: count the heads to size the array, then record their indexes in
     * ascending order. A null list leaves headerPosition as it was; a list without heads gives an
     * empty array, which makes both section lookups return -1.
     */
    private void updateSectionPosition(List<JSONObject> data){
        if(data == null){
            return;
        }
        int sectionNum = 0;
        for (JSONObject object : data) {
            if (object.optBoolean("isSectionHead")) {
                sectionNum++;
            }
        }
        headerPosition = new int[sectionNum];
        int count = 0;
        for (int i = 0; i < data.size(); i++) {
            JSONObject object = data.get(i);
            if (object.optBoolean("isSectionHead")) {
                headerPosition[count] = i;
                count++;
            }
        }
    }
}
