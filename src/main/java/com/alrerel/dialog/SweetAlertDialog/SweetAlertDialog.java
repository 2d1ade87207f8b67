/*
 * Builds the whole dialog in code, with no layout file: a white rounded vertical card holding a
 * circular type icon, a title, optional content text, and a button row with cancel placed before
 * confirm. The alert type only chooses the icon, and only during construction. The chainable
 * setters change texts, listeners and visibility afterwards, and they work before or after show().
 * Content and cancel start hidden and appear only through their setters.
 */
package com.alrerel.dialog.SweetAlertDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示/确认对话框：类型图标（错误红叉、成功绿勾、警告橙色叹号，普通无图标）、标题、正文，
 * “确定”按钮和可选的“取消”按钮（设了取消文字或取消监听才显示）。
 * 确定/取消没设监听时点了直接关闭。
 */
public class SweetAlertDialog extends Dialog {

    /**
     * These types are accepted by the two-argument constructor. Any other value, NORMAL_TYPE
     * included, hides the icon.
     */
    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;

    /**
     * Callback for either button, receiving the dialog itself. Once set, it replaces the default
     * close, so the listener must dismiss the dialog itself if the dialog should go away.
     */
    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    private final TextView mIconView;
    private final TextView mTitleView;
    private final TextView mContentView;
    private final TextView mConfirmButton;
    private final TextView mCancelButton;
    /**
     * While a listener is null, its button falls back to closing the dialog.
     */
    private OnSweetClickListener mConfirmClickListener;
    private OnSweetClickListener mCancelClickListener;

    public SweetAlertDialog(Context context) {
        this(context, NORMAL_TYPE);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        // Window features must be requested before setContentView. This drops the default title
        // bar so only the card shows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key cancels the dialog, but a tap outside the card does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        // Converts dp to pixels. For example, at density 2.0 the padding is 32 px and the icon is
        // 112 px square.
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(6 * density);
        root.setBackground(bg);

        mIconView = new TextView(context);
        mIconView.setGravity(Gravity.CENTER);
        mIconView.setTextColor(Color.WHITE);
        mIconView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        int iconSize = (int) (56 * density);
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconLp.bottomMargin = pad / 2;
        root.addView(mIconView, iconLp);
        // Runs after mIconView has been created and added, because setIcon styles that view.
        setIcon(alertType);

        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setTextColor(Color.parseColor("#575757"));
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        root.addView(mTitleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mContentView = new TextView(context);
        mContentView.setGravity(Gravity.CENTER);
        mContentView.setTextColor(Color.parseColor("#797979"));
        mContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Stays hidden until setContentText receives non-empty text.
        mContentView.setVisibility(View.GONE);
        LinearLayout.LayoutParams contentLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLp.topMargin = pad / 2;
        root.addView(mContentView, contentLp);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams buttonsLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonsLp.topMargin = pad;
        root.addView(buttons, buttonsLp);

        // Cancel is added to the row first, so it sits before confirm. It stays hidden until
        // setCancelText gets non-empty text or setCancelClickListener is called.
        mCancelButton = makeButton(context, "取消", Color.parseColor("#A5A5A5"));
        mCancelButton.setVisibility(View.GONE);
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelClickListener != null) {
                    mCancelClickListener.onClick(SweetAlertDialog.this);
                } else {
                    // Uses cancel() rather than dismiss(), so a registered OnCancelListener fires,
                    // just as it does for the back key.
                    cancel();
                }
            }
        });
        buttons.addView(mCancelButton);

        mConfirmButton = makeButton(context, "确定", Color.parseColor("#2EA7E0"));
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmClickListener != null) {
                    mConfirmClickListener.onClick(SweetAlertDialog.this);
                } else {
                    // dismiss() closes without firing an OnCancelListener, unlike the cancel
                    // button's default.
                    dismiss();
                }
            }
        });
        buttons.addView(mConfirmButton);

        setContentView(root);
        // A transparent window background lets only the rounded card drawn by root show, with no
        // default frame behind its corners.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Makes a rounded TextView button with the given fill color, white 16sp text and 8dp side
     * margins. Density is read again here because the method is static and has no access to the
     * constructor's local.
     */
    private static TextView makeButton(Context context, String text, int color) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setPadding((int) (24 * density), (int) (8 * density), (int) (24 * density), (int) (8 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(4 * density);
        button.setBackground(bg);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = lp.rightMargin = (int) (8 * density);
        button.setLayoutParams(lp);
        return button;
    }

    /**
     * Maps the type to a symbol and a circle color. An unknown type hides the icon and returns
     * early, so no background or text is set on it.
     */
    private void setIcon(int alertType) {
        String symbol;
        int color;
        switch (alertType) {
            case ERROR_TYPE:
                symbol = "✕";
                color = Color.parseColor("#F27474");
                break;
            case SUCCESS_TYPE:
                symbol = "✓";
                color = Color.parseColor("#A5DC86");
                break;
            case WARNING_TYPE:
                symbol = "!";
                color = Color.parseColor("#F8BB86");
                break;
            default:
                // GONE rather than INVISIBLE, so the title moves up into the space the icon would
                // take.
                mIconView.setVisibility(View.GONE);
                return;
        }
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        mIconView.setBackground(circle);
        mIconView.setText(symbol);
        mIconView.setVisibility(View.VISIBLE);
    }

    public SweetAlertDialog setTitleText(String text) {
        mTitleView.setText(text);
        return this;
    }

    public SweetAlertDialog setContentText(CharSequence text) {
        mContentView.setText(text);
        // Null or empty text hides the view, so its top margin takes no space in the card.
        mContentView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        mConfirmButton.setText(text);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        mCancelButton.setText(text);
        // Null or empty text hides cancel again, even if a cancel listener had made it visible.
        mCancelButton.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        mCancelClickListener = listener;
        // Any call, even with null, shows cancel with its current text, which is 取消 unless
        // changed. A later setCancelText with empty text hides it again, so the order of calls
        // decides visibility.
        mCancelButton.setVisibility(View.VISIBLE);
        return this;
    }
}
