package com.alrerel.xcc.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * 选择图片来源的底部对话框：拍照 / 从相册选择 / 取消。点选后关闭并回调。
 */
public class DialogBForPickImg extends DialogBottomBase {

    public interface IPtoto {
        /** 拍照 */
        void takePicture();

        /** 从相册选择 */
        void gallery();
    }

    private IPtoto mListener;

    public DialogBForPickImg(Context context) {
        super(context, 0);
        addRow("拍照", Color.BLACK, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.takePicture();
                }
            }
        });
        addDivider();
        addRow("从相册选择", Color.BLACK, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.gallery();
                }
            }
        });
        addCancelRow();
    }

    public void setOnPhotoListener(IPtoto listener) {
        this.mListener = listener;
    }
}
