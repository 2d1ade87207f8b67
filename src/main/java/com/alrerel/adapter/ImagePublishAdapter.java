/*
 * Feeds a grid of images chosen for publishing: one cell per ImageItem, then a single add button
 * cell. With exactly nine items the add cell is dropped, and a null list shows only the add cell.
 */
package com.alrerel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alrerel.bean.ImageItem;
import com.alrerel.image.utils.ImageDisplayer;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.List;

public class ImagePublishAdapter extends BaseAdapter {
    private Context mContext;

    private List<ImageItem> mDataList = new ArrayList<ImageItem>();

    public ImagePublishAdapter(Context context, List<ImageItem> dataList) {
        mContext = context;
        this.mDataList = dataList;
    }


    @Override
    public int getCount() {
        // Examples: null gives 1, three items give 4, nine give 9, and ten give 11, since only
        // exactly nine is capped.
        if(mDataList == null) {
            return 1;
        }else if (mDataList.size() == 9) {
            return 9;
        }

        return mDataList.size()+1;
    }

    @Override
    public Object getItem(int position) {
        // With nine items every position maps to an image; otherwise the add cell comes last and
        // maps to null.
        if (mDataList != null && mDataList.size() == 9) {
            return mDataList.get(position);
        }else if (mDataList != null && position >= 0 && position < mDataList.size()) {
            return mDataList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on each call and convertView is never reused, which the
        // ViewHolder lint suppression covers.
        View view = View.inflate(mContext, R.layout.item_publish, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.item_grid_image);
        // The add cell sits at the position equal to the list size, so with nine items no position
        // reaches it.
        if (isShowAddItem(position)) {
            imageView.setImageResource(R.drawable.btn_add_pic);
            imageView.setBackgroundResource(R.color.bg_gray);
        }else {
            ImageItem item = mDataList.get(position);
            // ImageDisplayer receives both the thumbnail path and the source path of the chosen
            // image.
            ImageDisplayer.getInstance(mContext).displayBmp(imageView, item.thumbnailPath, item.sourcePath);
        }
        return view;
    }

    private boolean isShowAddItem(int position) {
        int size = mDataList == null ? 0 : mDataList.size();
        return position == size;
    }
}
