/*
 * Adapts two parallel lists owned by the caller to an expandable list: group i is mGroups.get(i)
 * and its children are mChilds.get(i). Group and child views each go through ViewHolder.get with
 * their own layout id. Their group and child indices are stamped on the holder, and the subclass's
 * groupConvert or childConvert fills them. Lookups that are out of range or hit a null list yield
 * 0 or null instead of throwing.
 */
package com.alrerel.listview.abslistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.List;

/**
 * 通用的两级列表Adapter：一个分组布局、一个子项布局。
 * groups.get(i) 的子项为 childs.get(i)；两个list都持有调用方的引用，增删后notifyDataSetChanged即可。
 */
public abstract class ExpandableCommonAdapter extends BaseExpandableListAdapter {
    protected Context mContext;
    protected List<Object> mGroups;
    protected List<List<Object>> mChilds;
    protected final int mGroupLayoutId;
    protected final int mChildLayoutId;

    public ExpandableCommonAdapter(Context context, int groupLayoutId, List<Object> groups,
                                   int childLayoutId, List<List<Object>> childs) {
        this.mContext = context;
        this.mGroupLayoutId = groupLayoutId;
        this.mGroups = groups;
        this.mChildLayoutId = childLayoutId;
        this.mChilds = childs;
    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A missing child list, an index past the end of mChilds and a null entry all count as
        // zero children, so mChilds may be shorter than mGroups.
        if (mChilds == null || groupPosition < 0 || groupPosition >= mChilds.size()
                || mChilds.get(groupPosition) == null) {
            return 0;
        }
        return mChilds.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (mGroups == null || groupPosition < 0 || groupPosition >= mGroups.size()) {
            return null;
        }
        return mGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Checking against getChildrenCount also covers a null or out-of-range group, so the get
        // below stays within bounds.
        if (childPosition < 0 || childPosition >= getChildrenCount(groupPosition)) {
            return null;
        }
        return mChilds.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, since the first child of every group gets 0;
        // hasStableIds below reports false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mGroupLayoutId, groupPosition);
        // -1 marks this as a group row, because a recycled holder may last have served a child row
        // of the same layout.
        holder.setGroupChildPosition(groupPosition, -1);
        groupConvert(holder, getGroup(groupPosition), isExpanded);
        return holder.getConvertView();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The holder's plain position becomes the index within the group; the group index is
        // reachable only through getGroupPosition.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mChildLayoutId, childPosition);
        holder.setGroupChildPosition(groupPosition, childPosition);
        childConvert(holder, getChild(groupPosition, childPosition));
        return holder.getConvertView();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public abstract void groupConvert(ViewHolder holder, Object item, boolean isExpanded);

    public abstract void childConvert(ViewHolder holder, Object item);
}
