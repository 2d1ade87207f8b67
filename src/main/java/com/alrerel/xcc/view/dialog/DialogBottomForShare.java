package com.alrerel.xcc.view.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alrerel.xcc.utils.Tools;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享的底部对话框：把当前页面截图分享到微信或QQ。
 * 先show，再用 setBitmap 传入截图和标题。
 */
public class DialogBottomForShare extends DialogBottomBase {

    private final TextView mTitleView;
    private Bitmap mBitmap;

    public DialogBottomForShare(Context context) {
        super(context, 0);
        mTitleView = addRow("分享到", Color.DKGRAY, null);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setClickable(false);
        addDivider();
        addRow("微信", Color.BLACK, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.WEIXIN);
            }
        });
        addDivider();
        addRow("QQ", Color.BLACK, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.QQ);
            }
        });
        addCancelRow();
    }

    /**
     * @param bitmap 要分享的截图
     * @param title  分享的标题，显示在对话框顶部
     */
    public void setBitmap(Bitmap bitmap, String title) {
        this.mBitmap = bitmap;
        mTitleView.setText(title == null || title.length() == 0 ? "分享到" : "分享“" + title + "”到");
    }

    private void share(SHARE_MEDIA media) {
        dismiss();
        if (mBitmap == null) {
            Toast.makeText(mContext, "没有可分享的图片", Toast.LENGTH_SHORT).show();
            return;
        }
        Tools.share(mContext, mBitmap, media);
    }
}
