/*
 * Builds a number-range editor: two number fields around a tappable "≤ value ≤" label, an error
 * line, and a bottom panel with a symbol picker that starts hidden. Typing in either field goes
 * through one shared text watcher, which rolls back text that is not a valid number. It then calls
 * checkInputValuesMatch. That method compares the two values and the two chosen symbols and shows
 * or hides the hint. Tapping the symbol label opens the picker panel. Picker changes update the
 * labels and the cached symbol ints, then re-run the same check.
 */
package com.fr.android.parameter.ui.widget.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.utils.SymbolPicker;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;

import java.util.HashMap;
import java.util.Map;

public class CoreNumberRangeEditor extends CoreBaseEditor {

    //小于等于
    private static final int SYMBOL_GREATER_OR_EQUAL = 0;

    //小于
    private static final int SYMBOL_GREATER = 1;

    private static final String[] COMPARE_SYMBOL = {"\u2264", "<"};

    //左右符号不合法的提示
    private static final int HINT_TYPE_SYMBOL_ERROR = 0;

    //比较大小的提示
    private static final int HINT_TYPE_VALUE_ERROR = 1;

    private LinearLayout editColumn;

    private LinearLayout bottomLayout;

    /**
     * Horizontal row holding leftSymbol, the middle value label and rightSymbol; clicking it opens
     * bottomLayout with the picker.
     */
    private LinearLayout center;

    private TextView leftSymbol;

    private TextView rightSymbol;

    private SymbolPicker symbolPicker;

    private EditText leftEditor;

    private EditText rightEditor;

    private TextView errorHint;

    private ImageView line1;

    private ImageView line2;

    /**
     * Transparent filler above the picker panel; clicking it hides bottomLayout again.
     */
    private ImageView blank;

    private Context context;

    /**
     * Translates the picker's int values into the label text shown in leftSymbol and rightSymbol.
     */
    private Map<Integer, String> value2SymbolMap = new HashMap<Integer, String>();

    /**
     * Reverse lookup from label text to int. It is used to seed the picker and to set the cached
     * symbol fields. Any text outside the two keys gives null.
     */
    private Map<String, Integer> symbol2ValueMap = new HashMap<String, Integer>();

    /**
     * Shared by both editors. It admits '+' even though checkStringAvailable rejects it; the text
     * watcher then strips the '+' and the '-' from the text, which makes the number positive.
     */
    private NumberKeyListener input = new NumberKeyListener() {
        @Override
        protected char[] getAcceptedChars() {
            return new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '-', '.', '+'};
        }

        @Override
        public int getInputType() {
            return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        }
    };

    private int centerWidth;

    private static final int WEIGHT = 1;

    private int leftSymbolValue;

    private int rightSymbolValue;

    /**
     * The call order matters. initWidget creates the views that initLayout adds. initListener
     * needs blank, which is created in initLayout. initMap must run before setLeftSymbol and
     * setRightSymbol, because they unbox symbol2ValueMap.get and an empty map would throw
     * NullPointerException.
     */
    public CoreNumberRangeEditor(Context context, String leftText, String rightText, boolean leftSign, boolean rightSign) {
        super(context);
        this.context = context;
        initWidget(context);
        initLayout(context);
        initListener();
        initMap();

        // Setting the text fires the shared watcher, which runs checkInputValuesMatch before the
        // symbols below are applied.
        leftEditor.setText(leftText);
        rightEditor.setText(rightText);
        setLeftSymbol(leftSign);   //leftSign true ：≤       leftSign false ：<
        setRightSymbol(rightSign); //rightSign true ：≤      rightSign false ：<
    }

    private void initWidget(Context context) {
        initInputEditors(context);
        initSymbolEditors(context);

        editColumn = new LinearLayout(context);
        editColumn.setOrientation(LinearLayout.HORIZONTAL);
        editColumn.setGravity(Gravity.CENTER);
        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 32));
        param.setMargins(IFHelper.dip2px(context, 10), IFHelper.dip2px(context, 20), IFHelper.dip2px(context, 10), 0);
        editColumn.setLayoutParams(param);
        editColumn.addView(leftEditor);
        editColumn.addView(center);
        editColumn.addView(rightEditor);

        errorHint = new TextView(context);
        errorHint.setGravity(Gravity.CENTER);
        String text = context.getString(IFResourceUtil.getStringId(context, "fr_enter_values"));
        errorHint.setText(text);
        errorHint.setTextSize(16);
        errorHint.setTextColor(IFUIConstants.TEXT_COLOR_ERROR_HINT);
        errorHint.setBackgroundResource(IFResourceUtil.getDrawableId(context, "fr_error_hint_bg"));

        //设置边距
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 32));
        int margin = IFHelper.dip2px(context, 10);
        params.setMargins(margin, margin, margin, 0);
        errorHint.setLayoutParams(params);
        errorHint.setVisibility(View.GONE);

        symbolPicker = new SymbolPicker(context);
        symbolPicker.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 214)));
    }

    private void initInputEditors(Context context) {
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);  //获取窗口管理服务
        final Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        centerWidth = IFHelper.dip2px(context, 80);
        // Half of the screen width left after the center block, as the starting width of each
        // editor. For example, a 1080px screen with centerWidth of 240px gives (1080-240)>>1 =
        // 420px each. The equal weights then share any leftover space.
        int width = (point.x - centerWidth) >> 1;
        leftEditor = generateCustomNumberEditor(context);
        LayoutParams lp1 = new LayoutParams(width, LayoutParams.MATCH_PARENT);
        lp1.weight = WEIGHT;
        leftEditor.setLayoutParams(lp1);
        rightEditor = generateCustomNumberEditor(context);
        LayoutParams lp2 = new LayoutParams(width, LayoutParams.MATCH_PARENT);
        lp2.weight = WEIGHT;
        rightEditor.setLayoutParams(lp2);
    }

    private void initSymbolEditors(Context context) {
        leftSymbol = new TextView(context);
        leftSymbol.setText("\u2264");
        leftSymbol.setTextSize(18);
        leftSymbol.setTextColor(Color.WHITE);
        leftSymbol.setGravity(Gravity.CENTER);
        leftSymbol.setLayoutParams(new LayoutParams(IFHelper.dip2px(context, 40), LayoutParams.MATCH_PARENT));

        TextView middle = new TextView(context);
        String value = context.getString(IFResourceUtil.getStringId(context, "fr_value"));
        middle.setText(value);
        middle.setTextSize(18);
        middle.setTextColor(Color.WHITE);
        middle.setGravity(Gravity.CENTER);
        middle.setLayoutParams(new LayoutParams(IFHelper.dip2px(context, 20), LayoutParams.MATCH_PARENT));

        rightSymbol = new TextView(context);
        rightSymbol.setText("\u2264");
        rightSymbol.setTextSize(18);
        rightSymbol.setTextColor(Color.WHITE);
        rightSymbol.setGravity(Gravity.CENTER);
        rightSymbol.setLayoutParams(new LayoutParams(IFHelper.dip2px(context, 40), LayoutParams.MATCH_PARENT));

        center = new LinearLayout(context);
        center.setOrientation(LinearLayout.HORIZONTAL);
        center.setGravity(Gravity.CENTER);
        center.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        center.addView(leftSymbol);
        center.addView(middle);
        center.addView(rightSymbol);

        center.setBackgroundColor(IFUIConstants.TEXT_COLOR_BLUE);
    }

    private void initMap() {
        value2SymbolMap.put(SYMBOL_GREATER_OR_EQUAL, "\u2264");
        value2SymbolMap.put(SYMBOL_GREATER, "<");

        symbol2ValueMap.put("\u2264", SYMBOL_GREATER_OR_EQUAL);
        symbol2ValueMap.put("<", SYMBOL_GREATER);
    }

    private EditText generateCustomNumberEditor(Context context) {
        // Anonymous subclass that consumes Enter key-down, so the key does nothing in these
        // single-line fields.
        EditText editor = new EditText(context) {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            }
        };
        editor.setSingleLine();
        editor.setPadding(IFHelper.dip2px(context, 6), 0, 0, 0);
        editor.setGravity(Gravity.CENTER_VERTICAL);
        editor.setTextColor(IFUIConstants.TEXT_COLOR_EDITOR);
        // 背景
        editor.setBackgroundColor(Color.WHITE);
        editor.setTextSize(18);
        editor.setBackgroundResource(IFResourceUtil.getDrawableId(context, "fr_border_bg_normal"));
        // Caps input at 100 characters.
        editor.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        editor.setKeyListener(input);
        editor.setFocusable(true);
        editor.setFocusableInTouchMode(true);
        // Called for each editor as it is created. The right editor is built last, so its request
        // comes last.
        editor.requestFocus();
        return editor;
    }

    private void initLayout(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        line1 = new ImageView(context);
        line1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(getContext(), 1)));
        line1.setBackgroundColor(Color.LTGRAY);

        line2 = new ImageView(context);
        line2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(getContext(), 1)));
        line2.setBackgroundColor(Color.LTGRAY);

        blank = new ImageView(context);
        blank.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        blank.setBackgroundColor(Color.TRANSPARENT);

        TextView mark = new TextView(context);
        String text = context.getString(IFResourceUtil.getStringId(context, "fr_range"));
        mark.setText(text);
        mark.setGravity(Gravity.CENTER);
        mark.setTextColor(IFUIConstants.TEXT_COLOR_EDITOR);
        mark.setTextSize(17);
        mark.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(getContext(), 40)));

        bottomLayout = new LinearLayout(context);
        bottomLayout.setOrientation(LinearLayout.VERTICAL);
        bottomLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Gravity BOTTOM keeps the divider, the range label and the picker at the bottom. blank
        // takes the remaining height, so a tap anywhere above the panel dismisses it.
        bottomLayout.setGravity(Gravity.BOTTOM);
        bottomLayout.addView(blank);
        bottomLayout.addView(line1);
        bottomLayout.addView(mark);
        bottomLayout.addView(line2);
        bottomLayout.addView(symbolPicker);
        bottomLayout.setVisibility(View.GONE);

        addView(editColumn);
        addView(errorHint);
        addView(bottomLayout);
    }

    private void initListener() {
        if (center != null) {
            center.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker is seeded from the current labels only when the panel is hidden.
                    // Tapping the label again while the panel is open does not reset the picker's
                    // selection.
                    if (bottomLayout.getVisibility() == GONE) {
                        symbolPicker.setLeftSymbol(symbol2ValueMap.get(leftSymbol.getText()));
                        symbolPicker.setRightSymbol(symbol2ValueMap.get(rightSymbol.getText()));
                    }
                    // Clearing focus and hiding the keyboard before showing the panel keeps the
                    // soft keyboard from covering the picker.
                    leftEditor.clearFocus();
                    rightEditor.clearFocus();
                    hideKeyboard();
                    bottomLayout.setVisibility(VISIBLE);
                }
            });
        }
        symbolPicker.setOnValueChangedListener(new SymbolPicker.OnValueChangedListener() {

            @Override
            public void onValueChanged(int leftSymbolValue, int rightSymbolValue) {
                if (leftSymbol != null) {
                    leftSymbol.setText(value2SymbolMap.get(leftSymbolValue));
                    CoreNumberRangeEditor.this.leftSymbolValue = leftSymbolValue;
                }
                if (rightSymbol != null) {
                    rightSymbol.setText(value2SymbolMap.get(rightSymbolValue));
                    CoreNumberRangeEditor.this.rightSymbolValue = rightSymbolValue;
                }
                // A change of symbol alone can make an equal-valued range invalid or valid, so the
                // check runs again here.
                checkInputValuesMatch();
            }
        });
        blank.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomLayout.setVisibility(View.GONE);
            }
        });
        initEditorFocusChangeListener();
        initEditorInputWatcher();
    }

    private void initEditorFocusChangeListener() {
        leftEditor.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Focusing a field hides the picker panel so the keyboard and panel are not
                    // both open; the border drawable is swapped to show which field is active.
                    bottomLayout.setVisibility(View.GONE);
                    leftEditor.setBackgroundResource(IFResourceUtil.getDrawableId(context, "fr_border_bg_focused"));
                } else {
                    leftEditor.setBackgroundResource(IFResourceUtil.getDrawableId(context, "fr_border_bg_normal"));
                }
            }
        });
        rightEditor.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    bottomLayout.setVisibility(View.GONE);
                    rightEditor.setBackgroundResource(IFResourceUtil.getDrawableId(context, "fr_border_bg_focused"));
                } else {
                    rightEditor.setBackgroundResource(IFResourceUtil.getDrawableId(context, "fr_border_bg_normal"));
                }
            }
        });
    }

    private void initEditorInputWatcher() {
        // One watcher instance serves both editors, so its four fields are shared state across the
        // left and right fields.
        TextWatcher watcher = new TextWatcher() {

            private boolean needCorrect = false;
            private boolean updated = true;
            // Last text accepted before an edit. When the new text is invalid, afterTextChanged
            // writes this back.
            private String stringBeforeInput = " ";
            private String stringAfterInput = " ";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // updated is false from the moment an invalid edit is found until afterTextChanged
                // resets it, so the saved text is not overwritten during that correction.
                if (updated) {
                    stringBeforeInput = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!updated) {
                    return;
                }
                // Valid text leaves needCorrect false, so afterTextChanged just re-runs the range
                // check.
                if (checkStringAvailable(s.toString())) {
                    return;
                } else {
                    // A newly typed '-' anywhere is moved to the front. For example, "12" becomes
                    // "12-", which is invalid, so it is rewritten to "-12".
                    if (s.toString().contains("-") && !stringBeforeInput.contains("-")) {
                        stringBeforeInput = "-" + s.toString().replace("-", "");
                    } else if (s.toString().contains("+") && !stringBeforeInput.contains("+")) {
                        stringBeforeInput = s.toString().replace("+", "");
                        stringBeforeInput = stringBeforeInput.replace("-", "");
                    }
                }
                needCorrect = true;
                updated = false;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The pending correction replaces the whole content with stringBeforeInput. The
                // range check runs only on the branch where no correction was pending.
                if (needCorrect) {
                    s.clear();
                    needCorrect = false;
                    updated = true;
                    s.append(stringBeforeInput);
                } else {
                    checkInputValuesMatch();
                }
                doWhenEdited();
            }
        };
        leftEditor.addTextChangedListener(watcher);
        rightEditor.addTextChangedListener(watcher);
    }

    public void setLeftEditorValue(String leftValue) {
        leftEditor.setText(leftValue);
    }

    public void setRightEditorValue(String rightValue) {
        rightEditor.setText(rightValue);
    }

    public void setLeftSymbol(boolean sign) {   //判断参数中是小于等于号，还是小于号， sign =ture：≤  sign =false：<
        String symbolString = sign ? COMPARE_SYMBOL[SYMBOL_GREATER_OR_EQUAL] : COMPARE_SYMBOL[SYMBOL_GREATER];
        leftSymbol.setText(symbolString);
        leftSymbolValue = symbol2ValueMap.get(symbolString);
    }

    public void setRightSymbol(boolean sign) { //判断参数中是小于等于号，还是小于号
        String symbolString = sign ? COMPARE_SYMBOL[SYMBOL_GREATER_OR_EQUAL] : COMPARE_SYMBOL[SYMBOL_GREATER];
        rightSymbol.setText(symbolString);
        rightSymbolValue = symbol2ValueMap.get(symbolString);

    }

    public String getLeftEditorValue() {
        return String.valueOf(leftEditor.getText());
    }

    public String getRightEditorValue() {
        return String.valueOf(rightEditor.getText());
    }

    public String getLeftSymbol() {
        return String.valueOf(leftSymbol.getText());
    }

    public String getRightSymbol() {
        return String.valueOf(rightSymbol.getText());
    }

    private boolean checkStringAvailable(String s) {
        if (IFStringUtils.isEmpty(s)) {
            return true;
        }
        // Accepts an optional leading minus, one or more digits, an optional dot and optional
        // digits after it. "12.", "-3.5" and "0" pass; ".5", "1.2.3" and "+4" fail.
        if (s.toString().matches("^[-]?(([0-9]+)[.]?([0-9]+)?)")) {
            return true;
        }
        // A lone "-" is allowed as a partial entry, so the user can start typing a negative
        // number.
        if (IFComparatorUtils.equals(s, "-")) {
            return true;
        }
        if (IFStringUtils.isEmpty(s)) {
            return true;
        }
        return false;
    }

    /**
     * 用于检测输入值是否符合大小，和左右符号是否合法
     */
    private void checkInputValuesMatch() {
        String leftStringValue = leftEditor.getText().toString();
        String rightStringValue = rightEditor.getText().toString();
        // With either side empty there is nothing to compare, so any visible hint is cleared.
        if (IFStringUtils.isEmpty(leftStringValue) || IFStringUtils.isEmpty(rightStringValue)) {
            if (errorHint.getVisibility() == VISIBLE) {
                errorHint.setVisibility(GONE);
                showErrorHint(false, -1);
            }
            return;
        }
        double leftValue;
        double rightValue;
        try {
            // Text that passed checkStringAvailable can still fail to parse. For example, "-"
            // throws here, and the hint keeps its current state.
            leftValue = Double.valueOf(leftStringValue);
            rightValue = Double.valueOf(rightStringValue);
        } catch (NumberFormatException e) {
            // 输入尚不完整，例如只有"-"
            return;
        }
        if (leftValue == rightValue) {
            if (leftSymbolValue == rightSymbolValue && leftSymbolValue == SYMBOL_GREATER_OR_EQUAL) {
                if (errorHint.getVisibility() == View.VISIBLE) {
                    errorHint.setVisibility(View.GONE);
                    showErrorHint(false, -1);
                }
            } else {
                showErrorHint(true, HINT_TYPE_SYMBOL_ERROR);
            }
        } else if (leftValue > rightValue) {
            showErrorHint(true, HINT_TYPE_VALUE_ERROR);
        } else {
            showErrorHint(false, -1);
        }

    }

    /**
     * When show is true, both fields turn the error color and the hint text is chosen by hintType.
     * Any other hintType recolors the fields but leaves the hint's visibility and text unchanged.
     * When show is false, the colors are restored and the hint is hidden.
     */
    private void showErrorHint(boolean show, int hintType) {
        if (show) {
            leftEditor.setTextColor(IFUIConstants.TEXT_COLOR_ERROR_HINT);
            rightEditor.setTextColor(IFUIConstants.TEXT_COLOR_ERROR_HINT);
            switch (hintType) {
                case HINT_TYPE_SYMBOL_ERROR:
                    errorHint.setVisibility(View.VISIBLE);
                    String hint = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr__change_operator_smaller"));
                    errorHint.setText(hint);
                    break;
                case HINT_TYPE_VALUE_ERROR:
                    errorHint.setVisibility(View.VISIBLE);
                    hint = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_front_value_smaller_rear_value"));
                    errorHint.setText(hint);
                    break;
                default:
                    break;
            }
        } else {
            leftEditor.setTextColor(IFUIConstants.TEXT_COLOR_EDITOR);
            rightEditor.setTextColor(IFUIConstants.TEXT_COLOR_EDITOR);
            errorHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void setValue(String value) {
    }

    @Override
    public String getValue() {
        return null;
    }

    /**
     * The same placeholder text is used for both fields.
     */
    @Override
    public void setWaterMark(String watermark) {
        leftEditor.setHint(watermark);
        rightEditor.setHint(watermark);
    }

    @Override
    public void getFocus() {
        // Only the left field is focused, which also hides the picker panel through its focus
        // listener.
        if (leftEditor != null) {
            leftEditor.requestFocus();
        }
    }

    /**
     * Hides the soft keyboard for each field through the base class's hideInputMethod. The center
     * label calls this before it opens the picker.
     */
    public void hideKeyboard() {
        hideInputMethod(leftEditor);
        hideInputMethod(rightEditor);
    }
}
