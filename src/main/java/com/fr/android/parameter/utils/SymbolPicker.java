/*
 * Row of two comparison-symbol wheels around a value label, for picking whether each side of a
 * value range is inclusive or strict. Each wheel's value is an index into COMPARE_SYMBOL, 0 for
 * "≤" and 1 for "<". The listener and getters deal only in these indices, not in the symbol text.
 * When either wheel moves, the listener gets both indices: the new one from the wheel that moved
 * and the current one from the other.
 */
package com.fr.android.parameter.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fr.android.stable.IFResourceUtil;

/**
 * Picker for the comparison symbols on both sides of a value.
 */
@SuppressLint("ViewConstructor")
public class SymbolPicker extends LinearLayout {

    /**
     * Index order is the contract with callers: 0 means inclusive, 1 means strict.
     */
    private static final String[] COMPARE_SYMBOL = new String[]{"≤", "<"};
    private static final int WEIGHT = 1;

    private OnValueChangedListener onValueChangedListener;

    private NumberPicker leftSymbolPicker;
    private NumberPicker rightSymbolPicker;

    public SymbolPicker(Context context) {
        super(context);
        initLayout(context);
        initListener();
    }

    private void initLayout(Context context) {
        setOrientation(HORIZONTAL);

        leftSymbolPicker = new NumberPicker(context);
        // The wheel displays these strings while its value stays an index from 0 to length - 1,
        // here 0 or 1.
        leftSymbolPicker.setDisplayedValues(COMPARE_SYMBOL);
        leftSymbolPicker.setMaxValue(COMPARE_SYMBOL.length - 1);
        leftSymbolPicker.setMinValue(0);
        LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftSymbolPicker.setLayoutParams(param);
        TextView textView = new TextView(context);
        textView.setText(context.getString(IFResourceUtil.getStringId(context, "fr_value")));
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        rightSymbolPicker = new NumberPicker(context);
        rightSymbolPicker.setDisplayedValues(COMPARE_SYMBOL);
        rightSymbolPicker.setMaxValue(COMPARE_SYMBOL.length - 1);
        rightSymbolPicker.setMinValue(0);
        LayoutParams param2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightSymbolPicker.setLayoutParams(param2);

        // Gravity is set before adding children so the row of wheel, label and wheel is centered
        // horizontally.
        setGravity(Gravity.CENTER_HORIZONTAL);
        addView(leftSymbolPicker);
        addView(textView);
        addView(rightSymbolPicker);
    }

    private void initListener() {
        leftSymbolPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int before, int after) {
                if(onValueChangedListener != null) {
                    // Example: the left wheel turns to "<" while the right shows "≤", giving
                    // onValueChanged(1, 0).
                    onValueChangedListener.onValueChanged(after, rightSymbolPicker.getValue());
                }
            }
        });

        rightSymbolPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int before, int after) {
                if(onValueChangedListener != null) {
                    // Example: the right wheel turns to "<" while the left shows "<", giving
                    // onValueChanged(1, 1).
                    onValueChangedListener.onValueChanged(leftSymbolPicker.getValue(), after);
                }
            }
        });
    }

    /**
     * Takes an index, not a symbol; the wheel's range is 0 to 1.
     */
    public void setLeftSymbol(int num) {
        if(leftSymbolPicker != null) {
            leftSymbolPicker.setValue(num);
        }
    }

    public void setRightSymbol(int num) {
        if(rightSymbolPicker != null) {
            rightSymbolPicker.setValue(num);
        }
    }

    /**
     * -1 marks a missing wheel; otherwise the result is 0 or 1.
     */
    public int getLeftSymbol() {
        return leftSymbolPicker != null ? leftSymbolPicker.getValue() : -1;
    }

    public int getRightSymbol() {
        return rightSymbolPicker != null ? rightSymbolPicker.getValue() : -1;
    }

    public void setOnValueChangedListener(OnValueChangedListener onValueChangedListener) {
        this.onValueChangedListener = onValueChangedListener;
    }

    public interface OnValueChangedListener {

        void onValueChanged(int left, int right);
    }
}
