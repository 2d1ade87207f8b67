package com.alrerel.xcc.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

/**
 * 底部滚轮选择框：从 list 中滚动选择一项（初始停在 index），点“确定”后回调所选文字。
 */
public class DialogBottom extends DialogBottomBase {

    public interface IDailogListen {
        void wheelListener(String wheelResult);
    }

    private final List<String> mList;
    private final NumberPicker mWheel;
    private IDailogListen mListener;

    public DialogBottom(Context context, int theme, List<String> list, int index) {
        super(context, theme);
        this.mList = list;

        // 第一行：取消、确定
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.addView(makeRow("取消", Color.GRAY, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(makeRow("确定", Color.parseColor("#2EA7E0"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null && mList != null && mList.size() > 0) {
                    mListener.wheelListener(mList.get(mWheel.getValue()));
                }
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mContent.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addDivider();

        mWheel = new NumberPicker(context);
        mWheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mWheel.setWrapSelectorWheel(false);
        if (list != null && list.size() > 0) {
            mWheel.setDisplayedValues(list.toArray(new String[0]));
            mWheel.setMinValue(0);
            mWheel.setMaxValue(list.size() - 1);
            mWheel.setValue(Math.max(0, Math.min(index, list.size() - 1)));
        }
        mContent.addView(mWheel, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnDialogListener(IDailogListen listener) {
        this.mListener = listener;
    }
}
