/*
 * Supplies the preview pager's pages: each position gets a new ZoomImageView wired to the dialog's
 * close callback. Glide loads either the uploaded image from the server or the local file into it.
 * Created views are stored by position so destroyItem can remove them.
 */
package com.alrerel.popwindow;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alrerel.bean.ImageItem;

import java.util.List;

public class PicturePagerAdapter extends PagerAdapter {

    private List<ImageItem> imageItemList;
    /**
     * The array is sized once from the list, so the list must not grow while the adapter is in
     * use.
     */
    private final ImageView[] mImageViews;
    private Context mContext;
    private ZoomImageView.DialogCancer dialogCancer;

    public PicturePagerAdapter(Context mContext, List<ImageItem> dataList, ZoomImageView.DialogCancer dialogCancer) {
        this.mContext = mContext;
        this.imageItemList = dataList;
        this.dialogCancer = dialogCancer;
        mImageViews = new ImageView[dataList.size()];
    }

    @Override
    public int getCount() {
        return imageItemList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageItem item = imageItemList.get(position);
        ZoomImageView imageView = new ZoomImageView(mContext);
        imageView.setDialogCancer(dialogCancer);
        mImageViews[position] = imageView;
        String finalPathUrl = "";
        if (!TextUtils.isEmpty(item.getPic_id_key())) {//如果不为空，那么就说明已经上传成功，直接显示在线地址.
            finalPathUrl = "http://images.example:9980/" + item.getZ_pic_url();
        } else {
            String sourcePath = item.getSourcePath();
            if (sourcePath != null) {
                if (!sourcePath.contains("file://")) {
                    finalPathUrl = "file://" + item.getSourcePath();
                } else {
                    finalPathUrl = item.getSourcePath();
                }
            }
        }
        Glide.with(mContext).load(finalPathUrl).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mImageViews[position]);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so an identity comparison matches each page to
        // its view.
        return view == object;
    }
}
