/*
 * Expandable list adapter for breeding search results, where each group is a week header and each
 * child is a record. A child can be submitted, unsubmitted, edited or deleted, and on the delivery
 * screen its pictures can be opened. Children come from a list parallel to the groups and indexed
 * by group position. A shared isScan list blanks out every group header when its first element is
 * true. Group taps go to GroupEvent and child actions go to ChildEvent. Edit taps open an
 * UpdateDelPopup that calls back update or delete here; both first check for the test user, and
 * delete also asks for confirmation.
 */
package com.alrerel.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrerel.activity.CustomDialog;
import com.alrerel.activity.QueryPicturesActivity;
import com.alrerel.bean.BreedChildEntity;
import com.alrerel.bean.BreedGroupEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.bean.birth_item;
import com.alrerel.method.func;
import com.utils.dialog.CustomDialogUtils;
import com.zhuok.alrerel.R;
import com.zhy.view.FlowLayout;
import com.zhy.view.UpdateDelPopup;

import java.util.List;

public class BreedSearchAdapter<G extends BreedGroupEntity, C extends BreedChildEntity> extends
        BaseExpandableListAdapter
        implements UpdateDelPopup.UpdateAndDelListener {
    /**
     * Held by reference, so the caller can flip element 0 and refresh the list. It must hold at
     * least one element, or getGroupView throws.
     */
    private List<Boolean> isScan;
    private List<G> groupList;
    /**
     * Parallel to groupList, so childList.get(i) holds the children of group i. A null or empty
     * inner list counts as no children.
     */
    private List<List<C>> childList;
    private Context context;
    private GroupEvent groupEvent;
    private ChildEvent childEvent;
    private String temp;
    /**
     * Compared with the delivery-management title to decide whether the picture button is shown.
     */
    private String titleType;

    public interface GroupEvent {
        public void onClickGroup(int groupPosition);
    }

    public interface ChildEvent {
        public void submit(int groupPosition, int childPosition);

        public void antiSubmit(int groupPosition, int childPosition);

        public void update(int groupPosition, int childPosition);

        public void delete(int groupPosition, int childPosition);
    }

    /**
     * All lists are stored by reference, not copied, so later changes by the caller show up after
     * the list is refreshed.
     */
    public BreedSearchAdapter(Context context, List<G> groupList, List<List<C>> childList,
                              ChildEvent childEvent, GroupEvent groupEvent, List<Boolean> isScan,String title) {

        this.context = context;
        this.groupList = groupList;
        this.childList = childList;
        this.childEvent = childEvent;
        this.groupEvent = groupEvent;
        this.isScan = isScan;
        this.titleType=title;
    }

    @Override
    public int getGroupCount() {
        if (groupList == null)
            return 0;
        else
            return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null or empty outer list and a null or empty inner list both give 0. Otherwise
        // groupPosition must be a valid index into childList.
        if (childList == null || childList.size() == 0)
            return 0;

        if (childList.get(groupPosition) == null || childList.get(groupPosition).size() == 0)
            return 0;
        else
            return childList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (groupList == null || groupList.size() == 0)
            return null;
        else
            return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (childList == null || childList.size() == 0)
            return null;

        if (childList.get(groupPosition) == null || childList.get(groupPosition).size() == 0)
            return null;
        else
            return childList.get(groupPosition).get(childPosition);
    }

    /**
     * Every group and child reports id 0 and hasStableIds is false, so rows cannot be told apart
     * by id.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    private class GroupViewHolder {
        TextView tv;
        FlowLayout fl;
        ImageView img;
        LinearLayout diveder;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup paret) {

        // View-holder reuse: the views are looked up only when a header is first inflated and are
        // read back from the tag on recycled views.
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.search_breed_group, null);
            holder.tv = (TextView) convertView.findViewById(R.id.group_week);
            holder.fl = (FlowLayout) convertView.findViewById(R.id.group_detail_ll);
            holder.img = (ImageView) convertView.findViewById(R.id.group_indicator);
            holder.diveder = (LinearLayout) convertView.findViewById(R.id.group_diveder);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // In scan mode every direct child of the header is hidden and the view is returned without
        // binding. The else branch restores visibility, which matters because a recycled header
        // may have been hidden before.
        if (isScan.get(0)) {
            for (int i = 0; i < ((ViewGroup) convertView).getChildCount(); i++) {
                ((ViewGroup) convertView).getChildAt(i).setVisibility(View.GONE);
            }
            return convertView;
        } else {
            for (int i = 0; i < ((ViewGroup) convertView).getChildCount(); i++) {
                ((ViewGroup) convertView).getChildAt(i).setVisibility(View.VISIBLE);
            }

        }
        if (groupList == null || groupList.size() == 0)
            return convertView;

        BreedGroupEntity entity = groupList.get(groupPosition);
        holder.tv.setText(entity.weekNum);
        float size = context.getResources().getDimensionPixelSize(R.dimen.search_text_size_big);
        // A Z_is_an of 1 selects the alternative group summary text. Here getUserInfo and
        // getZ_is_an must be non-null, whereas isTestUser tolerates a null user.
        if (func.getUserInfo().getZ_is_an().equals("1")) {
            holder.fl.addChildView(entity.getGroupText2(context), context, size);
        } else {
            holder.fl.addChildView(entity.getGroupText(context), context, size);
        }
        if (groupPosition == 0)
            holder.diveder.setVisibility(View.GONE);
        else
            holder.diveder.setVisibility(View.VISIBLE);

        // Expanded groups show every row of the summary and collapsed groups cap it at two rows;
        // the indicator icon is set to match.
        if (isExpanded) {
            holder.fl.recoverRowNum();
            holder.img.setImageResource(R.drawable.breed_group_open);
        } else {
            holder.fl.setMaxRowNum(2);
            holder.img.setImageResource(R.drawable.breed_group_close);
        }

        // A new listener is built on every bind and captures the current groupPosition, so a
        // recycled header reports the group it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupEvent.onClickGroup(groupPosition);
            }
        });
        return convertView;

    }

    private class ChildViewHolder {
        LinearLayout date;
        TextView mon;
        TextView day;
        TextView divder;
        TextView oneNo;
        FlowLayout fl;
        LinearLayout submit;
        ImageView edit;
        ImageButton iv_pic;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        final ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.search_breed_child_item,
                    null);
            holder.date = (LinearLayout) convertView.findViewById(R.id.item_date);
            holder.mon = (TextView) convertView.findViewById(R.id.item_date_mon);
            holder.day = (TextView) convertView.findViewById(R.id.item_date_day);
            holder.oneNo = (TextView) convertView.findViewById(R.id.item_one_no);
            holder.fl = (FlowLayout) convertView.findViewById(R.id.item_detail);
            holder.submit = (LinearLayout) convertView.findViewById(R.id.submit_ll);
            holder.edit = (ImageView) convertView.findViewById(R.id.item_edit);
            holder.iv_pic = (ImageButton) convertView.findViewById(R.id.iv_pic);
            // This is checked only when the row is first inflated, and nothing here hides the
            // button again. Because titleType is fixed per adapter, every row shares the same
            // setting.
            if ("分娩管理".equals(titleType)){
                holder.iv_pic.setVisibility(View.VISIBLE);
            }
            holder.divder = (TextView) convertView.findViewById(R.id.child_divder);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        if (childList == null || childList.size() == 0)
            return convertView;
        if (childList.get(groupPosition) == null || childList.get(groupPosition).size() == 0)
            return convertView;

        final BreedChildEntity entity = childList.get(groupPosition).get(childPosition);
        // 日期
        if (entity.date != null) {
            holder.date.setVisibility(View.VISIBLE);
            // The date is split on '-' and parts 1 and 2 are parsed as integers to drop leading
            // zeros; for example, parts '03' and '07' show 3月 and 7. A value with fewer than three
            // parts, or with non-digits there, throws.
            String[] str = entity.date.split("-");
            holder.mon.setText(Integer.valueOf(str[1]) + "月");
            holder.day.setText(Integer.valueOf(str[2]) + "");
        } else {
            holder.date.setVisibility(View.INVISIBLE);
        }
        // 分隔线
        setChildDivder(holder, View.VISIBLE);
        // The first child of each group has no divider above it, and the others show one.
        // setChildDivder also reshapes the divider when the month text is empty.
        if (childPosition == 0)
            setChildDivder(holder, View.GONE);
        else
            setChildDivder(holder, View.VISIBLE);

        holder.oneNo.setText(entity.oneNo);

        // isSubmit picks the button style. The style also sets the label text that the submit
        // click reads back.
        if (!entity.isSubmit)
            setViewSubmit(holder);
        else
            setViewAntiSubmit(holder);

        float size = context.getResources().getDimensionPixelSize(R.dimen.search_text_size_small);
        holder.fl.addChildView(entity.getChildText(context), context, size);

        holder.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				/* 判断是否是测试用户 */
                if (isTestUser())
                    return;
                // The action is chosen from the label on screen, 提交 for pending rows and 反提交
                // otherwise. This keeps it in step with setViewSubmit and setViewAntiSubmit
                // without any stored state.
                TextView tv = (TextView) holder.submit.findViewById(R.id.submit_text);
                if (tv.getText().toString().equals("提交"))
                    childEvent.submit(groupPosition, childPosition);
                else
                    // 反提交
                    childEvent.antiSubmit(groupPosition, childPosition);
            }
        });

        holder.iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The child must be a birth_item, or the cast throws ClassCastException. Its id_key
               // is passed as vou_id to the picture query screen.
               birth_item item= (birth_item) childList.get(groupPosition).get(childPosition);
                Log.e("llp", "onClick: 789"+item.getId_key() );
                Intent intent = new Intent(context, QueryPicturesActivity.class);
                intent.putExtra("vou_id",item.getId_key());
                context.startActivity(intent);
            }
        });

        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The popup is placed 80dp left of the icon and 30dp above its vertical middle.
                // For example, if 80dp and 30dp convert to 160px and 60px, an icon at (500, 1000)
                // with height 40 puts it at (340, 960).
                int[] location = new int[2];
                holder.edit.getLocationOnScreen(location);
                new UpdateDelPopup(context,
                        holder.edit,
                        location[0] - func.dip2px(context, 80),
                        location[1] + holder.edit.getHeight() / 2 - func.dip2px(context, 30),
                        groupPosition, childPosition, BreedSearchAdapter.this);
            }
        });

        return convertView;

    }

    // 已提交状态
    private void setViewAntiSubmit(ChildViewHolder holder) {
        // Submitted rows hide the edit icon's parent, which holds both the icon and its label.
        // INVISIBLE keeps its space, the record number turns gray, and the button shows 反提交 with
        // 5dp padding on every side.
        if (holder == null)
            return;
        ((View) holder.edit.getParent()).setVisibility(View.INVISIBLE);   // the button and its word
        holder.oneNo.setTextColor(context.getResources().getColor(R.color.text_gray_33));
        TextView tv = (TextView) holder.submit.findViewById(R.id.submit_text);
        tv.setText("反提交");
        ImageView img = (ImageView) holder.submit.findViewById(R.id.submit_img);
        img.setImageResource(R.drawable.unsubmit);
        holder.submit.setBackgroundResource(R.drawable.anti_submit_btn_bg);
        holder.submit.setPadding(func.dip2px(context, 5), func.dip2px(context, 5),
                func.dip2px(context, 5), func.dip2px(context, 5));
    }

    // 修改接口
    @Override
    public void update(int groupPosition, int childPosition) {
        // Callback from UpdateDelPopup. A test user gets a notice dialog and ChildEvent is never
        // reached.
        if (isTestUser())
            return;
        childEvent.update(groupPosition, childPosition);
    }

    // 删除接口
    @Override
    public void delete(final int groupPosition, final int childPosition) {
        if (isTestUser())
            return;
        // ChildEvent.delete runs only from the positive button; cancel just dismisses the dialog.
        CustomDialog.Builder builder=new CustomDialog.Builder(context);

        builder.setMessage("确定要删除吗!");
        builder.setTitle("提示信息");
        // 确定
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                childEvent.delete(groupPosition, childPosition);
            }
        });
        // 取消
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * 判断是否是测试人员
     */
    private boolean isTestUser() {
        // A null user maps to an empty id, which cannot match, so only the one hard-coded id
        // counts as a test user. For it a notice dialog is shown and true is returned so the
        // caller stops.
        UserInfo user = func.getUserInfo();
        String userId = (user == null) ? "" : user.getId_key();
        if("907904".equals(userId)){
            CustomDialogUtils.getInstance().CostomDialogTestCount(context);
            return true;
        } else {
            return false;
        }
    }

    // 待提交状态
    private void setViewSubmit(ChildViewHolder holder) {
        // Pending rows show the edit icon, a red record number and the 提交 label, with 20dp right
        // padding instead of the submitted style's 5dp.
        if (holder == null)
            return;

        ((View) holder.edit.getParent()).setVisibility(View.VISIBLE);
        holder.oneNo.setTextColor(context.getResources().getColor(R.color.text_red_ligth));
        TextView tv = (TextView) holder.submit.findViewById(R.id.submit_text);
        tv.setText("提交");
        ImageView img = (ImageView) holder.submit.findViewById(R.id.submit_img);
        img.setImageResource(R.drawable.submit);
        holder.submit.setBackgroundResource(R.drawable.submit_btn_bg);
        holder.submit.setPadding(func.dip2px(context, 5), func.dip2px(context, 5),
                func.dip2px(context, 20), func.dip2px(context, 5));
    }

    private void setChildDivder(ChildViewHolder holder, int visibility) {
        // Empty month text means this view has never shown a date, because a null date only hides
        // the date block and does not clear it. The divider is then given a 2dp height and an 85dp
        // left margin, and these params are not reset later.
        if (TextUtils.isEmpty(holder.mon.getText().toString())) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, func.dip2px(context, 2));
            lp.setMargins(func.dip2px(context, 85), 0, 0, 0);
            holder.divder.setLayoutParams(lp);
        }
        holder.divder.setVisibility(visibility);
    }

    /**
     * Children are not selectable, so every action on a child relies on the explicit listeners set
     * in getChildView.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
