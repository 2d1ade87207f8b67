/*
 * A one-line numeric input: an EditText above a 1 dp grey underline, limited to digits, '-' and
 * '.' and to 100 characters. Each text change strips a leading decimal point and then calls
 * doWhenEdited. getValue returns the text as typed, with no parsing.
 */
package com.fr.android.parameter.ui.widget.core;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFUIConstants;

public class CoreNumberEditor extends CoreBaseEditor {

    /**
     * Held as an int but compared directly with the char from charAt.
     */
    private static int CHAR_POINT = '.';

    private EditText editor;
    private ImageView line;
    /**
     * Limits typed characters to digits, '-' and '.', and asks the soft keyboard for a signed
     * decimal number layout.
     */
    private NumberKeyListener input = new NumberKeyListener() {
        @Override
        protected char[] getAcceptedChars() {
            char[] numberChars = {'0', '1', '2', '3', '4',
                    '5', '6', '7', '8', '9', '-', '.'};
            return numberChars;
        }

        @Override
        public int getInputType()
        {
            return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        }
    };

    public CoreNumberEditor(Context context, String value, String waterMark) {
        super(context);
        init(context);
        setValue(value);
        setWaterMark(waterMark);
    }

    private void init(Context context) {

        this.setOrientation(VERTICAL);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        editor = new EditText(context) {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                // Returning true consumes Enter, so it never reaches the EditText.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            }
        };
        editor.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                IFHelper.dip2px(context, 40) - 1));
        editor.setBackgroundColor(Color.WHITE);
        editor.setTextSize(17);
        editor.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        editor.setGravity(Gravity.TOP);
        editor.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        editor.setPadding(IFHelper.dip2px(context, 15), IFHelper.dip2px(context, 7),
                IFHelper.dip2px(context, 15), IFHelper.dip2px(context, 7));
        editor.setKeyListener(input);
        editor.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Deleting inside afterTextChanged makes Android call the watcher again. For
                // example, "..5" becomes ".5" and then "5", so no leading points survive.
                if (s != null && s.length() > 0) {
                    // 数字开头是小数点则清除首位
                    if (CHAR_POINT == s.charAt(0)) {
                        s.delete(0, 1);
                    }
                }
                // Runs on every change, including text from setValue and each re-entrant call
                // after a deletion.
                doWhenEdited();
            }
        });
        editor.setFocusable(true);
        editor.setFocusableInTouchMode(true);
        editor.requestFocus();
        line = new ImageView(context);
        line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                IFHelper.dip2px(getContext(), 1)));
        line.setBackgroundColor(Color.LTGRAY);
        this.addView(editor);
        this.addView(line);
    }

    @Override
    public void setValue(String value) {

        // The value must not be null, since its length is read; the cursor is then placed after
        // the last character.
        editor.setText(value);
        editor.setSelection(value.length());
    }

    @Override
    public String getValue() {

        return String.valueOf(editor.getText());
    }

    @Override
    public void setWaterMark(String waterMark) {

        editor.setHint(waterMark);
    }

    @Override
    public void getFocus() {

        if (editor != null) {
            editor.requestFocus();
            showInputMethod();
        }
    }

    public void hideKeyboard() {
        hideInputMethod(editor);
    }
}
