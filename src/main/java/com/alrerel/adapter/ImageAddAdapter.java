/*
 * Shows images for a RecyclerView with a trailing add tile and optional delete marks. The item
 * count is the image count plus one slot until maxSize is reached, and the position equal to the
 * image count gets the add drawable. Images load with Glide, either from a local file path or,
 * when the item has a server key, from a fixed server address plus the item's URL. Clicks on the
 * whole item, long clicks and clicks on the delete mark go to three separate listener interfaces
 * set by the caller.
 */
package com.alrerel.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alrerel.bean.ImageItem;
import com.zhuok.alrerel.R;

import java.util.List;

public class ImageAddAdapter extends RecyclerView.Adapter<ImageAddAdapter.MyViewHolder> {

    /**
     * When true, image tiles show the delete mark. setDelete does not refresh the list, so callers
     * must notify the adapter after changing it.
     */
    private boolean isDelete;
    private Context mContext;
    private int layoutResId;
    private int maxSize;

    @Nullable
    private List<ImageItem> dataList;
    private MyOnItemChildClickListener mOnItemChildClickListener;
    private MyItemLongClickListener longClickListener;
    private MyItemClickListener clickListener;


    public ImageAddAdapter(Context mContext, int layoutResId, @Nullable List<ImageItem> dataList, int maxSize) {
        this.mContext = mContext;
        this.layoutResId = layoutResId;
        this.dataList = dataList;
        this.maxSize = maxSize;
    }


    @Override
    public int getItemCount() {
        // Example: maxSize 9 with 4 images gives 5 items, and index 4 is the add tile; with 9
        // images it gives 9 items and no add tile.
        if (dataList.size() < maxSize) {
            return dataList.size() + 1;
        }
        return maxSize;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(layoutResId, null);
        MyViewHolder holder = new MyViewHolder(view);

        // Item listeners are wired once per holder at creation, and only if an item click listener
        // is already set. Set it before the RecyclerView creates holders, or those holders get
        // none. The long-click listener is looked up at click time.
        bindViewClickListener(holder);
        holder.setAdapter(this);
        return holder;
    }

    private void bindViewClickListener(final MyViewHolder myViewHolder) {
        if (getMyItemClickListener() != null) {
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read at click time, so it reflects moves since
                    // binding; it is RecyclerView.NO_POSITION while the item is being removed.
                    getMyItemClickListener().onItemClick(ImageAddAdapter.this, view, myViewHolder.getAdapterPosition());
                }
            });
            myViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (getItemLongClickListener() == null) {
                        return false;
                    }
                    return getItemLongClickListener().onItemLongClick(ImageAddAdapter.this, view, myViewHolder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Re-registers the delete-mark listener on every bind. It reports getLayoutPosition at
        // click time and reaches the child-click listener through the holder's adapter field.
        holder.addOnClickListener(R.id.iv_delete_mark);
        if (isDelete) {
            holder.iv_delete_mark.setVisibility(View.VISIBLE);
        } else {
            holder.iv_delete_mark.setVisibility(View.GONE);
        }
        // The add tile always hides the delete mark, even in delete mode.
        if (position == dataList.size()) {//最后一个点击添加
            holder.iv_image.setImageResource(R.drawable.add_img);
            holder.iv_delete_mark.setVisibility(View.GONE);
        } else {
            String picPath = "";
            if (TextUtils.isEmpty(dataList.get(position).getPic_id_key())) {//存放在本地的图片
                if (dataList.get(position).getSourcePath() != null) {
                    picPath = dataList.get(position).getSourcePath().contains("file://") ? dataList.get(position).getSourcePath() : "file://" + dataList.get(position).getSourcePath();
                }
            } else {//存放在服务器的图片
                // Items with a server key load from a fixed server address followed by z_pic_url.
                picPath = "http://files.example:9980/" + dataList.get(position).getZ_pic_url();
            }
            Glide.with(mContext).load(picPath).into(holder.iv_image);
        }
    }

    public MyOnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    public void setOnItemChildClickListener(MyOnItemChildClickListener mOnItemChildClickListener) {
        this.mOnItemChildClickListener = mOnItemChildClickListener;
    }

    public MyItemLongClickListener getItemLongClickListener() {
        return longClickListener;
    }

    public void setItemLongClickListener(MyItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public MyItemClickListener getMyItemClickListener() {
        return clickListener;
    }

    public void setMyItemClickListener(MyItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_delete_mark;
        ImageView iv_image;
        /**
         * Set by setAdapter in onCreateViewHolder. The click handler in addOnClickListener
         * dereferences it, so it must be set before the child view can be clicked.
         */
        ImageAddAdapter adapter;

        public MyViewHolder(View view) {
            super(view);
            iv_delete_mark = view.findViewById(R.id.iv_delete_mark);
            iv_image = view.findViewById(R.id.iv_image);

        }

        /**
         * Makes the child view clickable and forwards its clicks to the adapter's child-click
         * listener; an id missing from the item layout is ignored. Returns the holder so calls can
         * be chained.
         */
        public MyViewHolder addOnClickListener(@IdRes final int viewId) {
            final View view = itemView.findViewById(viewId);
            if (view != null) {
                if (!view.isClickable()) {
                    view.setClickable(true);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (adapter.getOnItemChildClickListener() != null) {
                            adapter.getOnItemChildClickListener().onItemChildClick(MyViewHolder.this.adapter, view, getLayoutPosition());
                        }
                    }
                });
            }
            return this;
        }

        public void setAdapter(ImageAddAdapter adapter) {
            this.adapter = adapter;
        }

    }

    public interface MyOnItemChildClickListener {
        void onItemChildClick(ImageAddAdapter adapter, View view, int position);
    }

    public interface MyItemClickListener {
        void onItemClick(ImageAddAdapter adapter, View view, int position);
    }

    /**
     * Return true to consume the long click; with no listener set, the item's long click returns
     * false.
     */
    public interface MyItemLongClickListener {
        boolean onItemLongClick(ImageAddAdapter adapter, View view, int position);
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }


}
