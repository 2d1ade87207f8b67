/*
 * Feeds a RecyclerView with up to maxSize images followed by an add cell while room remains, each
 * image cell able to show a delete mark. Holders are given item click and long-click handlers
 * once, when created, and a delete-mark handler on each bind. All three report through listeners
 * held by the adapter. Each picture is loaded with Glide, from a local file path, or from a server
 * path when the item has a pic_id_key.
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

public class ImageShowAdapter extends RecyclerView.Adapter<ImageShowAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * The adapter keeps the caller's list reference, and counts and binds read it directly.
     */
    @Nullable
    private List<ImageItem> dataList;
    /**
     * Shows the delete marks on image cells; setDelete does not refresh the list, so the caller
     * must notify.
     */
    private boolean isDelete = false;
    private int layoutResId;

    private MyItemClickListener clickListener;

    private MyItemLongClickListener longClickListener;

    private MyOnItemChildClickListener mOnItemChildClickListener;

    private int maxSize;

    public ImageShowAdapter(Context mContext, int layoutResId,@Nullable List<ImageItem> dataList,int maxSize) {
        this.mContext = mContext;
        this.layoutResId = layoutResId;
        this.dataList = dataList;
        this.maxSize = maxSize;
    }

    @Override
    public int getItemCount() {
        // With maxSize 9, three images give 4 cells, the last being the add cell; nine images give
        // 9 cells and no add cell.
        if (dataList.size() < maxSize) {
            return dataList.size() + 1;
        }
        return maxSize;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root layout params of layoutResId are not applied.
        View view = LayoutInflater.from(mContext).inflate(layoutResId, null);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        // Item listeners are attached only here, so a click listener set after holders exist does
        // not reach those holders.
        bindViewClickListener(myViewHolder);
        myViewHolder.setAdapter(this);
        return myViewHolder;
    }

    private void bindViewClickListener(final MyViewHolder viewHolder) {
        // Long-click is wired only when a click listener is set, and is not consumed when no
        // long-click listener is set.
        if (getMyItemClickListener() != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is taken at click time, so it follows moves; RecyclerView may
                    // return NO_POSITION while a layout is pending.
                    getMyItemClickListener().onItemClick(ImageShowAdapter.this, view, viewHolder.getAdapterPosition());
                }
            });

            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returns false, so the long click is not consumed, when no long-click
                    // listener is set.
                    return getItemLongClickListener() != null && getItemLongClickListener().onItemLongClick(ImageShowAdapter.this, view, viewHolder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Wired again on each bind; the callback reads the adapter's child listener at click time,
        // so it may be set later.
        holder.addOnClickListener(R.id.iv_delete_mark);
        if (isDelete) {
            holder.iv_delete_mark.setVisibility(View.VISIBLE);
        } else {
            holder.iv_delete_mark.setVisibility(View.GONE);
        }
        // The last cell is the add cell: it shows the add image, also in a holder that showed a
        // picture, and its delete mark stays hidden even in delete mode.
        if (position == dataList.size()) {
            holder.iv_image.setImageResource(R.drawable.add_img);
            holder.iv_delete_mark.setVisibility(View.GONE);
        } else {
            String imgPath = "";
            if(TextUtils.isEmpty(dataList.get(position).getPic_id_key())){
                if(dataList.get(position).getSourcePath() != null){
                    if(!dataList.get(position).getSourcePath().contains("file://")) {
                        imgPath = "file://" + dataList.get(position).getSourcePath();
                    }else {
                        imgPath = dataList.get(position).getSourcePath();
                    }
                }
            }else{
                // Items with a pic_id_key load from a fixed server base joined with z_pic_url.
                imgPath = "http://pics.example:9980/" + dataList.get(position).getZ_pic_url();
            }
            Glide.with(mContext)
                    .load(imgPath)
                    .into(holder.iv_image);
        }
    }

    class MyViewHolder  extends  RecyclerView.ViewHolder{

        ImageView iv_image;
        ImageView iv_delete_mark;

        /**
         * Set by setAdapter in onCreateViewHolder; the delete-mark click reads its listener
         * through this reference.
         */
        ImageShowAdapter adapter;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_delete_mark = (ImageView) itemView.findViewById(R.id.iv_delete_mark);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
        }

        /**
         * Makes the child view clickable and sends its clicks, with the holder's layout position,
         * to the adapter's child listener; returns the holder for chaining.
         */
        public MyViewHolder addOnClickListener(@IdRes int id) {
            final View view = itemView.findViewById(id);
            if (view != null) {
                if (!view.isClickable()) {
                    view.setClickable(true);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapter.getOnItemChildClickListener() != null) {
                            adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, getLayoutPosition());
                        }
                    }
                });
            }
            return this;
        }

        public void setAdapter(ImageShowAdapter adapter) {
            this.adapter = adapter;
        }
    }

    public MyOnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    public void setOnItemChildClickListener(MyOnItemChildClickListener mOnItemChildClickListener) {
        this.mOnItemChildClickListener = mOnItemChildClickListener;
    }

    public interface MyOnItemChildClickListener {
        void onItemChildClick(ImageShowAdapter adapter, View view, int position);
    }

    public MyItemLongClickListener getItemLongClickListener() {
        return longClickListener;
    }

    public void setItemLongClickListener(MyItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public interface MyItemLongClickListener {
        boolean onItemLongClick(ImageShowAdapter adapter, View view, int position);
    }

    public MyItemClickListener getMyItemClickListener() {
        return clickListener;
    }

    public void setMyItemClickListener(MyItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface MyItemClickListener {
        void onItemClick(ImageShowAdapter adapter, View view, int position);
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

}
