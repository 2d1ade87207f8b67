/*
 * Full-screen dialog that pages through a list of images, opening on the page chosen by a key.
 * newInstance stores the list and the key. onCreateView inflates the layout, sets a
 * PicturePagerAdapter that gets this fragment as its DialogCancer callback, and then selects the
 * starting page. Each ZoomImageView calls dialogCancer, which dismisses the dialog only when the
 * shared ZoomImageView.isDismiss flag is set.
 */
package com.alrerel.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrerel.bean.ImageItem;
import com.zhuok.alrerel.R;

import java.util.List;

/**
 * 图片预览的对话框
 */
public class PictureDialogFragment extends DialogFragment implements ZoomImageView.DialogCancer {

    private Activity mActivity;
    private View view;
    private ViewPager viewpager;
    private TextView tvShowTime, tvShowName;
    private List<ImageItem> mDataList;
    private PicturePagerAdapter adapter;
    private String id_key;


    public static PictureDialogFragment newInstance(List<ImageItem> dataList, String currKey) {
        PictureDialogFragment fragment = new PictureDialogFragment();
        fragment.mDataList = dataList;
        fragment.id_key = currKey;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; the adapter uses it to build views
        // and load images.
        mActivity = (Activity) context;
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(true);
        // getDialog returns the dialog here because onStart runs after it has been created; a
        // touch outside it cancels it.
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the theme is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_NoActionBar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.preview_picture_layout, null);
        initDialog();
        return view;
    }

    private void initDialog() {
        viewpager = (ViewPager) view.findViewById(R.id.vp_preview_pic);
        tvShowTime = (TextView) view.findViewById(R.id.tv_show_time);
        tvShowName = (TextView) view.findViewById(R.id.tv_show_name);
        adapter = new PicturePagerAdapter(mActivity, mDataList, this);
        viewpager.setAdapter(adapter);
        // Runs after setAdapter, because setCurrentItem needs the adapter's page count.
        updateItem();
    }

    /**
     * 根据id_key，显示第一次显示的位置
     */
    public void updateItem() {
        int position;
        // A key longer than one character is taken as a picture id key and looked up. A
        // one-character key is read as a page index, so "3" opens page 3, and that character must
        // be a digit or Integer.parseInt throws NumberFormatException.
        if (id_key.length() > 1) {
            position = getFirstShowPicture(mDataList, id_key);
        } else {
            position = Integer.parseInt(id_key);
        }
        viewpager.setCurrentItem(position);
    }

    /**
     * A linear scan returns the first item whose id key equals currKey, or page 0 when nothing
     * matches or the list is empty.
     */
    private int getFirstShowPicture(List<ImageItem> dataList, String currKey) {
        int length = dataList.size();
        for (int i = 0; i < length; i++) {
            if (currKey.equals(dataList.get(i).getPic_id_key())) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void dialogCancer() {
        if (ZoomImageView.isDismiss)//显示透明系数为1的值，那么就直接dismiss
            dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
