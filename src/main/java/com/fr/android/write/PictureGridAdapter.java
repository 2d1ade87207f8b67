/*
 * Backs a grid of local images. Each item is a map whose "path" entry is decoded and scaled to a
 * square a quarter of the screen width. Each item also gets a selected or unselected marker,
 * chosen from a list of selected positions. Callers change that list with addSelected,
 * removeSelected and removeAllSelected and read it back with selectedNumber or getSelectedList.
 * getView reads the list on every bind, so the grid needs a refresh after selection changes before
 * the markers update.
 */
package com.fr.android.write;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fr.android.stable.IFResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PictureGridAdapter extends BaseAdapter {

    /**
     * The constructor replaces this with the caller's list rather than copying it.
     */
    private List<HashMap<String,String>> list = new ArrayList<HashMap<String, String>>();
    private Context myContext;
    /**
     * Positions of the selected items. addSelected does not check for duplicates, and
     * removeSelected removes one occurrence.
     */
    private List<Integer> selectedList = new ArrayList<Integer>();

    public PictureGridAdapter(Context myContext, List<HashMap<String, String>> list) {
        this.myContext = myContext;
        this.list = list;
        selectedList.clear();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * 将列表中点击的项对应的位置添加到已被选的图片列表中
     * @param index：被选图片的position
     */
    public void addSelected(int index) {
        selectedList.add(new Integer(index));
    }

    public void removeAllSelected() {
        selectedList.clear();
    }

    public void removeSelected(int index) {
        // Boxing to Integer makes List.remove(Object) apply, so the matching position value is
        // removed rather than the element at that index.
        selectedList.remove(new Integer(index));
    }
    /**
     * 判断图片项是否已被选
     */
    public boolean isSelected(int index) {
        return selectedList.contains(new Integer(index));
    }
    /**
     * 已被选图片个数
     */
    public int selectedNumber() {
        return selectedList.size();
    }

    public List getSelectedList(){
        return selectedList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        PictureViewHolder holder = null;
        // New cells get a holder stored as the view's tag; recycled views reuse theirs.
        if (convertView == null) {
            PictureGridItem item = new PictureGridItem(myContext);
            view = item;
            holder = new PictureViewHolder();
            holder.image = item.getImageView();
            holder.selectedImage = item.getIsSelectedView();
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (PictureViewHolder) view.getTag();
        }

        Bitmap bm = BitmapFactory.decodeFile(list.get(position).get("path"));
        // When the file cannot be decoded, the image view is left as it was.
        if (bm != null) {
            int screenWidth = myContext.getResources().getDisplayMetrics().widthPixels;
            //屏幕宽度的1/4
            int finalWidth = screenWidth >> 2;
            Bitmap bitmap = Bitmap.createScaledBitmap(bm, finalWidth, finalWidth, false);
            holder.image.setImageBitmap(bitmap);
        }

        if (selectedList.contains(new Integer(position))) {

            holder.selectedImage.setImageDrawable(IFResourceUtil.getDrawableById(myContext, "multi_select"));

        } else {
            holder.selectedImage.setImageDrawable(IFResourceUtil.getDrawableById(myContext, "multi_unselect"));
        }

        return view;
    }


    /**
     * Caches the two image views of a grid item so rebinding does not look them up again.
     */
    public static final class PictureViewHolder {

        public ImageView image;
        public ImageView selectedImage;
    }

}
