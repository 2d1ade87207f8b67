/*
 * Builds a vertical text-entry widget from three children: a fixed-height EditText, a gray
 * divider, and a bottom toolbar holding a scan icon. The toolbar stays invisible until the view
 * shrinks, which the code treats as the soft keyboard appearing. Every text change, whether typed
 * or set in code, passes through the TextWatcher to doWhenEdited. Tapping the icon registers
 * scanEndReceiver for the "SCAN_TEXT" broadcast and opens a portrait or landscape
 * IFTextScanActivity. When that activity broadcasts its result, the receiver writes it into the
 * editor and unregisters itself.
 */
package com.fr.android.parameter.ui.widget.core;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.utils.IFBroadCastManager;
import com.fr.android.utils.IFBroadcastReceiver;
import com.fr.android.utils.IFContextManager;

public abstract class CoreTextAbstractEditor extends CoreBaseEditor {

    /**
     * Height in dp of the toolbar row that holds the scan icon.
     */
    private static final int SINGLE_LINE_HEIGHT = 40;
    /**
     * Padding in dp applied to all four sides of the scan icon.
     */
    private static final int PADDING = 10;

    protected EditText editor;
    protected LinearLayout newLine;

    /**
     * White at alpha 230 of 255, so the toolbar row is slightly translucent.
     */
    private static final int TOOLBAR_BACKGROUND = Color.argb(230, 255, 255, 255);

    /**
     * init must run before setValue and setWaterMark because both use the editor it creates;
     * setValue here already fires doWhenEdited through the TextWatcher.
     */
    public CoreTextAbstractEditor(Context context, String value, String waterMark) {
        super(context);
        init(context);
        setValue(value);
        setWaterMark(waterMark);
    }

    private void init(final Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Children are added in this order, so from top to bottom they are the editor, a divider,
        // then the toolbar container.
        addEditor(context);
        addLineGap(context, this);
        addSoftToolbarLine(context);
    }

    private void addEditor(Context context) {
        editor = new EditText(context) {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                // swallow Enter so the field never gets a line break
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            }
        };
        editor.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                IFHelper.dip2px(context, 177) - 1));
        editor.setBackgroundColor(Color.WHITE);
        editor.setTextSize(17f);
        editor.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        editor.setGravity(Gravity.TOP);
        editor.setCursorVisible(true);
        editor.setFocusable(true);
        editor.setFocusableInTouchMode(true);
        editor.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
        editor.requestFocus();
        // Caps the content at 800 characters, and the filter also applies to text set in code,
        // such as values from setValue or a scan.
        editor.setFilters(new InputFilter[]{new InputFilter.LengthFilter(800)});
        editor.setPadding(IFHelper.dip2px(context, 15f),
                IFHelper.dip2px(context, 7f),
                IFHelper.dip2px(context, 15f),
                IFHelper.dip2px(context, 7f));
        editor.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including the setText calls from setValue and from the
                // scan receiver, so programmatic updates are reported too.
                doWhenEdited();
            }
        });
        addView(editor);
    }

    /**
     * Appends a 2dp light-gray divider to the given parent; it is used once between the editor and
     * the toolbar and twice inside the toolbar container.
     */
    private void addLineGap(Context context, ViewGroup parent) {
        ImageView linegap = new ImageView(context);
        linegap.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(getContext(), 2)));
        linegap.setBackgroundColor(Color.LTGRAY);
        parent.addView(linegap);
    }

    private void addSoftToolbarLine(final Context context) {
        newLine = new LinearLayout(context);
        newLine.setOrientation(LinearLayout.VERTICAL);
        // Bottom gravity with MATCH_PARENT height pins the toolbar strip to the bottom of whatever
        // space this container receives.
        newLine.setGravity(Gravity.BOTTOM);
        newLine.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        addLineGap(context, newLine);
        LinearLayout soft_toolbar = new LinearLayout(context);
        soft_toolbar.setOrientation(LinearLayout.HORIZONTAL);
        soft_toolbar.setBackgroundColor(TOOLBAR_BACKGROUND);
        soft_toolbar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                IFHelper.dip2px(getContext(), SINGLE_LINE_HEIGHT)));
        newLine.addView(soft_toolbar);

        ImageView img = new ImageView(context);
        img.setImageResource(IFResourceUtil.getDrawableId(context, "iocn_qrcode_blue"));
        img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the context captured when the widget was built to launch the scan screen.
                startScanActivity(context);
            }
        });

        final int padding = IFHelper.dip2px(getContext(), PADDING);
        img.setPadding(padding, padding, padding, padding);
        soft_toolbar.addView(img);


        addLineGap(context, newLine);
        // INVISIBLE rather than GONE keeps the toolbar's space reserved while it is hidden;
        // onSizeChanged decides when it shows.
        newLine.setVisibility(View.INVISIBLE);
        addView(newLine);
    }

    @Override
    protected void onSizeChanged(
            int w, int h, int oldw,
            int oldh) {
        // Changes the editor's existing layout params in place; each resize starts from the 177dp
        // default before the cases below adjust it.
        ViewGroup.LayoutParams lp = editor.getLayoutParams();
        lp.height = IFHelper.dip2px(getContext(), 177);

        // Example: a phone in landscape that grows from 300 to 500 px gets a 40dp editor and a
        // hidden toolbar; shrinking back to 300 px gives a 177dp editor and a visible toolbar.
        this.newLine.setVisibility(View.INVISIBLE);
        // On phones a growing view in landscape shrinks the editor to
        // 40dp.
        if (h > oldh && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && !IFContextManager.isPad()) {
            lp.height = IFHelper.dip2px(getContext(), 40);
        }
        // a shrinking height means the soft keyboard is shown
        if (h < oldh) {
            this.newLine.setVisibility(View.VISIBLE);
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Registers the receiver before launching, so the result broadcast has a listener; a null
     * context skips both steps. Each tap registers again, and the receiver removes itself after
     * the first result.
     */
    private void startScanActivity(Context context) {
        if (context == null) {
            return;
        }
        IFBroadCastManager.register(context, "SCAN_TEXT", scanEndReceiver);
        if (IFContextManager.isLandScape(context)) {
            context.startActivity(new Intent(context, IFTextScanHorizontalActivity.class));
        } else {
            context.startActivity(new Intent(context, IFTextScanActivity.class));
        }

    }

    /**
     * Receives the "SCAN_TEXT" broadcast sent by IFTextScanActivity.handleDecode and reads its
     * "scanResult" extra.
     */
    private IFBroadcastReceiver scanEndReceiver = new IFBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                editor.setText(intent.getStringExtra("scanResult"));
                // doWhenEdited therefore runs both here and from the TextWatcher that setText
                // triggers.
                doWhenEdited();
            }

            // Unregisters after one delivery; a later tap on the scan icon registers it again.
            if (context != null) {
                IFBroadCastManager.unregister(context,
                        scanEndReceiver);
            }
        }
    };

    @Override
    public void setWaterMark(String waterMark) {
        if (editor != null) {
            editor.setHint(waterMark);
        }
    }

    @Override
    public void setValue(String v) {
        editor.setText(v);

        // Moves the cursor to the end of the new text; a null value skips this, and the EditText
        // then shows empty text.
        if (v != null) {
            editor.setSelection(v.length());
        }
    }

    @Override
    public String getValue() {
        // Returns an empty string instead of null when there is no editor.
        return editor == null ? "" : String.valueOf(editor.getText());
    }

    public void hideKeyboard() {
        hideInputMethod(editor);
    }

    @Override
    public void getFocus() {
        if (editor != null) {
            // Takes focus first so that the input method opens for this field.
            editor.requestFocus();
            showInputMethod();
        }
    }
}
