/*
 * Drives a pad list of server entries, each a map read through the keys "name", "id" and "url",
 * building IFListItem4Pad rows and reusing them through a ViewHolder stored as the row's tag.
 * getView styles each row from the static selectIndex and shows the detail icon only for
 * non-empty, non-demo entries, then setWidgetsOnTouchListener attaches fresh handlers bound to
 * that position. A touch that moves left by less than 20 pixels, or moves right, acts as a click;
 * a longer leftward drag reveals that row's delete button and stores it in the shared delete
 * field, so the next tap or changeEditingState hides it. Subclasses hook in through onDelete,
 * onClickView and isTouchEventForbidden.
 */
package com.fr.android.app.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fr.android.app.activity.IFAddServer4Pad;
import com.fr.android.app.activity.IFListItem4Pad;
import com.fr.android.ifbase.IFAppConstants;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IFSimpleEditAdapter4Pad extends BaseAdapter{
    /**
     * Delete button most recently revealed by a swipe, shared by every row so only one revealed
     * button is tracked; null until the first swipe.
     */
    private TextView delete;
    private ImageView detail;
    private Animation rotationAnimation,animation;
    protected List<Map<String, Object>> data;
    private Context context;

    /**
     * Static, so shared by every instance of this adapter; -1 matches no row, so nothing is
     * highlighted.
     */
    public static int selectIndex = -1;

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    /**
     * The list reference itself is kept, so removals and refreshData change the caller's list too.
     * The rotation turns 0 to 90 degrees about the view's centre over 180 ms and does not keep its
     * end state; the fade is looked up by the resource name "fade_out".
     */
    public IFSimpleEditAdapter4Pad(Context context, List<Map<String, Object>> data){
        this.context = context;
        this.data = data;
        rotationAnimation = new RotateAnimation(0,90, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        rotationAnimation.setDuration(180);
        rotationAnimation.setFillAfter(false);
        animation = AnimationUtils.loadAnimation(context , IFResourceUtil.getAnimId(context, "fade_out"));
    }

    /**
     * Invoked by a row's delete button with that row's position; overridable so subclasses can add
     * their own handling.
     */
    protected void onDelete(int position){
        data.remove(position);
    }

    public void deleteItem(int index){
        data.remove(index);
    }

    /**
     * Appends an empty map at the end; empty maps get no detail icon, no highlight, and their
     * touches are swallowed.
     */
    public void addEmptyItem(int index){
        data.add(new HashMap<String, Object>());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder view;
        // A new row caches its child views in a holder set as the tag, so recycled rows skip the
        // lookups.
        if(convertView == null){
            view = new ViewHolder();
            IFListItem4Pad itemView = new IFListItem4Pad(context);
            convertView = itemView;
            view.textView = itemView.getServerName();
            view.delete = itemView.getDelete();
            view.detail = itemView.getDetail();
            detail = view.detail;
            convertView.setTag(view);
            // Placeholder rows (empty maps) and the demo server entry get no detail icon.
            if(data.get(position).isEmpty() || IFComparatorUtils.equals(data.get(position).get("name"),IFAppConstants.DEMO_SERVER_NAME)){
                view.detail.setVisibility(View.GONE);
            }
        }else{
            view = (ViewHolder) convertView.getTag();
            // A recycled row may carry the visibility of a previous entry, so both cases are set
            // explicitly here.
            if(!data.get(position).isEmpty() && !IFComparatorUtils.equals(data.get(position).get("name"),IFAppConstants.DEMO_SERVER_NAME)) {
                view.detail.setVisibility(View.VISIBLE);
            }else {
                view.detail.setVisibility(View.GONE);
            }
        }



        if(view.textView != null){
            view.textView.setPadding(IFHelper.dip2px(context, 15), 0, 0, 0);
        }
        // Example: selectIndex 2 and a non-empty map at position 2 give the selected background
        // with white text; every other row gets the default background and dark text.
        if(selectIndex == position && !data.get(position).isEmpty()){
            convertView.setBackgroundDrawable(IFResourceUtil.getDrawableById(context, "sever_select_background"));
            view.textView.setTextColor(Color.WHITE);
        }else{
            view.textView.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
            convertView.setBackgroundDrawable(IFResourceUtil.getDrawableById(context, "button_name_password"));
        }
        // Rebound on every call because the handlers capture position, which changes when a view
        // is recycled.
        setWidgetsOnTouchListener(convertView, position, view);
        return convertView;
    }

    static class ViewHolder {
        TextView textView;
        TextView delete;
        ImageView detail;
    }

    /**
     * Replaces the row's touch listener and the delete and detail click listeners with ones bound
     * to this position, and sets the name text.
     */
    private void setWidgetsOnTouchListener(View convertView,final int position, final ViewHolder holder){
        convertView.setOnTouchListener(new View.OnTouchListener() {

            // x is the horizontal position at ACTION_DOWN and ux at ACTION_UP; both live in this
            // listener, which is replaced on each bind.
            double ux,x;
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                // Touches on an empty map are consumed and ignored.
                if(data.get(position).size()==0){
                    return true;
                }

                ViewHolder viewHolder = (ViewHolder) view.getTag();
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    x = event.getX();
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    ux = event.getX();
                    // a short horizontal move counts as a click, a leftward swipe reveals the delete button
                    if((x-ux) < 20){
                        // While any row's delete button is showing, a tap only hides it instead of
                        // calling onClickView.
                        if(IFSimpleEditAdapter4Pad.this.delete != null && IFSimpleEditAdapter4Pad.this.delete.getVisibility() == View.VISIBLE){
                            IFSimpleEditAdapter4Pad.this.delete.setVisibility(View.GONE);
                        }else {
                            onClickView(position);
                        }
                    }else {
                        // By default row 0 cannot reveal a delete button.
                        if(!isTouchEventForbidden(position)) {
                            viewHolder.delete.setVisibility(View.VISIBLE);
                            // Remembered so the next tap or changeEditingState can hide it.
                            IFSimpleEditAdapter4Pad.this.delete = viewHolder.delete;
                        }
                    }
                }
                // Every event is consumed, so clicks reach callers only through onClickView.
                return true;
            }
        });


        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDelete(position);

            }
        });

        holder.detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // addFlag false opens the editor on an existing server; context must be an
                // Activity for the cast, and the result comes back under ADD_SERVER_REQ_CODE.
                Intent intent = new Intent(context, IFAddServer4Pad.class);
                Map<String, Object> singleServer = data.get(position);
                // Each value is cast to String, so a non-String value under these keys throws
                // ClassCastException.
                intent.putExtra("id", (String) singleServer.get("id"));
                intent.putExtra("name", (String) singleServer.get("name"));
                intent.putExtra("url", (String) singleServer.get("url"));
                intent.putExtra("addFlag", false);
                ((Activity)context).startActivityForResult(intent, IFUIConstants.ADD_SERVER_REQ_CODE);
            }
        });

        holder.textView.setText((String) data.get(position).get("name"));

    }

    /**
     * Overridable rule for which rows may reveal a delete button; the default blocks only position
     * 0.
     */
    protected boolean isTouchEventForbidden(int position){
        return position == 0;
    }

    /**
     * Empty hook for subclasses, called on a tap that has no delete button to hide.
     */
    protected void onClickView(int position) {

    }

    /**
     * Replaces the contents of the existing list in place; null leaves the current rows unchanged.
     */
    public void refreshData(List<Map<String, Object>> items){
        if(!(items == null)){
            this.data.clear();
            for(Map<String, Object> item : items){
                this.data.add(item);
            }
        }
    }

    /**
     * Hides any revealed delete button, then redraws every row.
     */
    public void changeEditingState(){
        if(IFSimpleEditAdapter4Pad.this.delete != null && IFSimpleEditAdapter4Pad.this.delete.getVisibility() == View.VISIBLE){
            IFSimpleEditAdapter4Pad.this.delete.setVisibility(View.GONE);
        }
        this.notifyDataSetChanged();
    }

}
