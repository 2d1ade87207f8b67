/*
 * Base RecyclerView adapter over a list of BaseItem subclasses: subclasses inflate rows with
 * inflate and bind from allItems, setAllItems swaps the list and refreshes, and each item's TYPE
 * becomes its view type. Its ViewHolder caches child views by id.
 */
package com.alrerel.xcc.adapter.base;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyDapter<T extends BaseItem> extends RecyclerView.Adapter<BaseRecyDapter.ViewHolder> {

    /**
     * Starts empty, so no rows show until setAllItems is called.
     */
    protected List<T> allItems = new ArrayList<>();

    public BaseRecyDapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return allItems.size() > 0 ? allItems.size() : 0;
    }

    protected Context mContext;

    protected View inflate(int layoutId, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // layout params.
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }

   public final static int HEAD_PARENT = 0;
   public final static int HEAD_CHILD = 1;

    @Override
    public int getItemViewType(int position) {
        return allItems.get(position).TYPE;
    }

    public void setAllItems(List<T> allItems) {
        // The caller's list is kept by reference, not copied.
        this.allItems = allItems;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }



    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final SparseArray<View> mViews;

        public ViewHolder(View itemView) {
            super(itemView);
            this.mViews = new SparseArray<>();
        }


        @SuppressWarnings("unchecked")
        public <T extends View> T getView(@IdRes int viewId) {
            // The first lookup per id searches itemView and caches the result for later calls; the
            // cast is unchecked, so asking for the wrong type fails with ClassCastException at the
            // caller.
            View view = this.mViews.get(viewId);
            if (view == null) {
                view = this.itemView.findViewById(viewId);
                this.mViews.put(viewId, view);
            }
            return (T) view;
        }


    }

}
