package com.alrerel.xcc.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zhuok.alrerel.R;

/**
 * 居中提示对话框（网络检查、版本更新）：标题、内容、确认/取消按钮
 */
public class DialogCenter extends AlertDialog implements View.OnClickListener {
    /** 更新/网络提示样式 */
    public static final int dialogUpate = 1;

    private TextView mTvTitle, mTvMsg;
    private Button mBtnConfirm, mBtnCancle;
    private String title, msg, confirmText, cancleText;
    private OnUpdateListener onUpdateListener;

    public DialogCenter(Context context, int type) {
        super(context, R.style.dialogCenterStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_center_update);
        mTvTitle = (TextView) findViewById(R.id.tv_update_title);
        mTvMsg = (TextView) findViewById(R.id.tv_update_msg);
        mBtnConfirm = (Button) findViewById(R.id.btn_update_confirm);
        mBtnCancle = (Button) findViewById(R.id.btn_update_cancle);
        mBtnConfirm.setOnClickListener(this);
        mBtnCancle.setOnClickListener(this);
        showTexts();
    }

    /**
     * 设置标题和内容
     */
    public void setTvUpdateMsg(String title, String msg) {
        this.title = title;
        this.msg = msg;
        showTexts();
    }

    public void setConfrimText(String text) {
        confirmText = text;
        showTexts();
    }

    public void setCancleText(String text) {
        cancleText = text;
        showTexts();
    }

    public void setOnUpdateListener(OnUpdateListener listener) {
        onUpdateListener = listener;
    }

    // 在onCreate之前设置的文字在onCreate中显示
    private void showTexts() {
        if (mTvTitle == null) {
            return;
        }
        if (title != null) mTvTitle.setText(title);
        if (msg != null) mTvMsg.setText(msg);
        if (confirmText != null) mBtnConfirm.setText(confirmText);
        if (cancleText != null) mBtnCancle.setText(cancleText);
    }

    @Override
    public void onClick(View v) {
        if (onUpdateListener == null) {
            dismiss();
            return;
        }
        if (v.getId() == R.id.btn_update_confirm) {
            onUpdateListener.confirm();
        } else if (v.getId() == R.id.btn_update_cancle) {
            onUpdateListener.cancle();
        }
    }

    public interface OnUpdateListener {
        void confirm();

        void cancle();
    }
}
