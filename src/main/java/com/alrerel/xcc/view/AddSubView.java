/*
 * A number stepper: an EditText with add and subtract buttons and a message label, all inflated
 * from an_edittext by init in every constructor. The buttons change the field's text by one, using
 * integer or double arithmetic depending on whether the text holds a decimal point. getEtNumber
 * and getEtNumberDouble parse that same text. After construction, setNotInput, setNotInput2 and
 * setEditType lock the field and show or hide the buttons.
 */
package com.alrerel.xcc.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhuok.alrerel.R;

/**
 * 自定义加减控件
 */
public class AddSubView extends RelativeLayout{
    private TextView mTvAdd;
    private EditText mEtContent;
    private TextView mTvSub;
    private TextView mTvMsg;
    public AddSubView(Context context) {
        super(context);
        init(context);
    }
    public AddSubView(Context context, AttributeSet attrs,
                      int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public AddSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.an_edittext, this);
        mTvAdd = (TextView) findViewById(R.id.tv_add);
        mEtContent = (EditText) findViewById(R.id.edittext_content);
        mTvMsg = (TextView) findViewById(R.id.tv_msg);
        mTvSub = (TextView) findViewById(R.id.tv_sub);
        // Empty text counts as 0, so "4" becomes "5" and "2.5" becomes "3.5". Text that does not
        // parse makes getEtNumber or getEtNumberDouble throw NumberFormatException.
        mTvAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buttons hidden by setNotInput, or by setEditType with INVISIBLE, must leave the
                // value unchanged.
                if (v.getVisibility() == View.INVISIBLE) {
                    return;
                }
                if (mEtContent.getText().toString().equals("")) {
                    mEtContent.setText("0");
                }
                if (mEtContent.getText().toString().contains(".")) {
                    Double result = getEtNumberDouble() + 1;
                    // A Double always prints with a decimal point, so "2.0" becomes "3.0" and
                    // stays on the decimal branch for later clicks.
                    mEtContent.setText(result + "");
                } else {
                    int nums = getEtNumber();
                    mEtContent.setText((nums + 1) + "");
                }
                // Puts the cursor at the end of the new text.
                mEtContent.setSelection(mEtContent.getText().length());
            }
        });
        mTvSub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getVisibility() == View.INVISIBLE) {
                    return;
                }
                String content = mEtContent.getText().toString();
                // Subtracting stops at empty text or exactly "0", so integer steps go from "2" to
                // "1" to "0" and no lower.
                if (content.equals("") || content.equals("0")) {
                    return;
                }
                // A fractional value takes the decimal branch; the input type cannot tell, since
                // the layout and setEditType both give the number class with the decimal flag.
                if (content.contains(".")) {
                    Double result = getEtNumberDouble() - 1;
                    mEtContent.setText(result + "");
                } else {
                    int nums = getEtNumber();
                    mEtContent.setText((nums - 1) + "");
                }
                mEtContent.setSelection(mEtContent.getText().length());
            }
        });

    }

    public int getEtNumber() {
        return Integer.parseInt(mEtContent.getText().toString());
    }

    public Double getEtNumberDouble() {
        return Double.parseDouble(mEtContent.getText().toString());
    }
    public EditText getEditText(){
        if (mEtContent != null){
            return mEtContent;
        }else
            return null;
    }
    /**
     * Blocks focus and typing, fixes the text colour to black and hides both buttons; INVISIBLE
     * keeps their layout space.
     */
    public void setNotInput(){
        mEtContent.setEnabled(false);
        mEtContent.setFocusable(false);
        mEtContent.setTextColor(getResources().getColor(R.color.black));
        mEtContent.setKeyListener(null);
        mTvSub.setVisibility(View.INVISIBLE);
        mTvAdd.setVisibility(View.INVISIBLE);
    }
    /**
     * Applies the same lock as setNotInput but leaves the buttons as they are, so they can still
     * step the value.
     */
    public void setNotInput2(){
        mEtContent.setEnabled(false);
        mEtContent.setFocusable(false);
        mEtContent.setTextColor(getResources().getColor(R.color.black));
        mEtContent.setKeyListener(null);
    }
    /**
     * type is a View visibility constant applied to both buttons. canChange true sets numeric
     * input with a decimal point allowed; false locks the field as setNotInput2 does. An empty
     * IndicatorType leaves the label alone, "-1" shows it with its current text, and any other
     * value becomes its text and is shown. IndicatorType must be non-null.
     */
    public void setEditType(int type,boolean canChange,String IndicatorType){
        mTvSub.setVisibility(type);
        mTvAdd.setVisibility(type);
        if (canChange){
            mEtContent.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }else {
            mEtContent.setEnabled(false);
            mEtContent.setFocusable(false);
            mEtContent.setTextColor(getResources().getColor(R.color.black));
            mEtContent.setKeyListener(null);
        }
        if (!IndicatorType.equals("")){
            mTvMsg.setVisibility(View.VISIBLE);
            if (IndicatorType.equals("-1")){
                mTvMsg.setVisibility(View.VISIBLE);
            }else {
                mTvMsg.setText(IndicatorType);
            }
        }
    }
    /**
     * TextView.setTextSize(float) takes scaled-pixel units, so size is read as sp.
     */
    public void setMsgSize(int size){
        mTvMsg.setTextSize(size);
    }
}
