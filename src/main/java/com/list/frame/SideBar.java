/*
 * Draws the 27 index letters in equal-height slots and maps the touch height to a slot. While a
 * finger is down or moving, each change of slot fires the listener once and shows the letter in
 * the optional dialog view. Lifting or cancelling clears the highlight and hides the dialog.
 * mChoose is the state that drawing and touch handling share, with -1 meaning no letter is
 * selected.
 */
package com.list.frame;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 列表右侧的字母索引条（A-Z、#）：手指按住或滑过某个字母时回调，并在中间的提示框显示该字母。
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * The array order is the order of the slots from top to bottom, with '#' last.
     */
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener mListener;
    /**
     * Index into LETTERS of the highlighted slot, or -1. It is used to skip repeat callbacks while
     * the finger stays in one slot.
     */
    private int mChoose = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView mTextDialog;
    private final float mDensity;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** 选中字母时显示该字母的提示框 */
    public void setmTextDialog(TextView textDialog) {
        this.mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred size is 24dp wide and 16dp per letter tall (432dp for 27 letters), and the
        // parent's measure spec may override it.
        int w = resolveSize((int) (24 * mDensity), widthMeasureSpec);
        int h = resolveSize((int) (LETTERS.length * 16 * mDensity), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        float singleHeight = height * 1f / LETTERS.length;
        // The text fills 80% of a slot but never grows beyond 14dp.
        mPaint.setTextSize(Math.min(singleHeight * 0.8f, 14 * mDensity));
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#2EA7E0") : Color.DKGRAY);
            // Because ascent is negative, subtracting half of ascent plus descent puts the glyph's
            // vertical centre at the slot centre.
            float y = singleHeight * i + singleHeight / 2 - (mPaint.ascent() + mPaint.descent()) / 2;
            canvas.drawText(LETTERS[i], width / 2f, y, mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // For example, a 540px-high bar touched at y=100 gives 100/540*27 = 5, the letter F.
        // Indices outside 0..26 are ignored below.
        int c = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                mChoose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                setBackgroundColor(Color.parseColor("#22000000"));
                if (c != mChoose && c >= 0 && c < LETTERS.length) {
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(LETTERS[c]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(LETTERS[c]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    mChoose = c;
                    invalidate();
                }
                break;
        }
        // Always consumes the event so that the whole gesture, including the final UP, reaches
        // this view.
        return true;
    }
}
