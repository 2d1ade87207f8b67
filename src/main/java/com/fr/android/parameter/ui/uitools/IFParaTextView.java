/*
 * Draws one line of text in a custom View, showing a lighter hint when the text is empty and
 * cutting either one short with "..." when it is wider than the padded text area. setLayoutParams
 * and setPadding keep the text area size current. Each draw sets the paint style, builds the
 * string in generateDrawText and places its baseline in generateStartPosition. That order matters
 * because the last step measures that string and reuses the character width set just before it.
 * Most setters store a value and request a redraw.
 */
package com.fr.android.parameter.ui.uitools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFUIConstants;

public class IFParaTextView extends View {

    private int width;
    private int height;
    private String text;
    private String hint;
    private int textSize;
    private int hintSize;
    private int textColor;
    private int hintColor;
    private int startX;
    private int startY;
    private int charWidth;
    private int padding_left;
    private int padding_top;
    private int padding_right;
    private int padding_bottom;
    private int textAreaWidth;
    private int textAreaHeight;
    private int resId;
    private String drawText;
    private Paint paint;
    private boolean textCenter;
    private static final int TEXT_LENGTH = 16;

    public IFParaTextView(Context context) {
        super(context);
        initParas();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // Layout params may carry MATCH_PARENT or WRAP_CONTENT, which are negative, so only an
        // explicit positive width recomputes the text area.
        width = params.width;
        height = params.height;
        if (width > 0) {
            refreshParas();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // Empty text switches the paint to the hint colour and size before anything is measured,
        // so truncation uses the font actually drawn.
        if (IFStringUtils.isEmpty(this.text)) {
            paint.setColor(hintColor);
            paint.setTextSize(hintSize);
        } else {
            paint.setColor(textColor);
            paint.setTextSize(textSize);
        }
        generateDrawText();
        generateStartPosition();
        canvas.drawText(drawText, startX, startY, paint);

    }

    private void initParas() {
        paint = new Paint();
        drawText = text = "";
        textSize = hintSize = IFHelper.dip2px(getContext(), 17);
        textColor = IFUIConstants.TEXT_COLOR_DARK;
        hintColor = IFUIConstants.TEXT_COLOR_LIGHT;
        padding_bottom = padding_left = padding_right = padding_top = 0;
        textCenter = false;
        resId = 0;
        startX = startY = 0;
    }

    private void refreshParas() {
        this.textAreaWidth = this.width - (padding_left + padding_right);
        this.textAreaHeight = this.height - (padding_top + padding_bottom);
    }

    private void generateDrawText() {
        if (IFStringUtils.isNotEmpty(this.text)) {
            int maxTextLength;
            // Measures the whole string and divides by its length for an average width; 10
            // characters measuring 300px give a charWidth of 30.
            int textWidth = (int) (paint.measureText(this.text, 0, this.text.length()));
            charWidth = textWidth / this.text.length();
            if (textWidth > textAreaWidth) {
                // Keeps as many characters as fit at that average width, minus one to leave room
                // for the ellipsis: a 200px area with 30px characters gives 200 / 30 - 1 = 5
                // characters followed by "...".
                maxTextLength =
                        textAreaWidth / ((int) (paint.measureText(this.text, 0, this.text.length())) /
                                this.text.length()) - 1;
                // An area under two characters wide, including the 0 width before any layout
                // params arrive, yields 0 or less, which is raised to 1 so one character still
                // shows.
                maxTextLength = maxTextLength < 1 ? 1 : maxTextLength;
                this.drawText = this.text.substring(0, maxTextLength) + "...";
            } else {
                this.drawText = this.text;
            }
        } else if (IFStringUtils.isNotEmpty(this.hint)) {
            int textWidth = (int) (paint.measureText(this.hint, 0, this.hint.length()));
            charWidth = textWidth / this.hint.length();
            if (textWidth > textAreaWidth) {
                int maxTextLength =
                        textAreaWidth / ((int) (paint.measureText(this.hint, 0, this.hint.length())) /
                                this.hint.length()) - 1;
                maxTextLength = maxTextLength < 1 ? 1 : maxTextLength;
                this.drawText = this.hint.substring(0, maxTextLength) + "...";
            } else {
                this.drawText = this.hint;
            }
        } else {
            this.drawText = "";
            // With nothing to draw, charWidth still comes from a 16-character sample mixing Latin
            // letters and CJK characters, so the centered baseline keeps a usable offset.
            charWidth = (int) (paint.measureText("ABCDEFGH汉字长度汉字长度")) / TEXT_LENGTH;
        }

    }

    /**
     * Centering measures the text when there is any, otherwise the drawn hint, so a centered hint
     * is centered in the area too.
     */
    private void generateStartPosition() {
        if (textCenter) {
            int textAreaHalfWidth = textAreaWidth / 2;
            String measured = IFStringUtils.isNotEmpty(this.text) ? this.text : this.drawText;
            int textLengthHalf = (int) paint.measureText(measured, 0, measured.length()) / 2;

            if (textLengthHalf >= textAreaHalfWidth) {
                this.startX = padding_left;
                this.startY = padding_top + IFHelper.dip2px(getContext(), 15);
            } else {
                // Example: a 200px area and 100px text give halves of 100 and 50, so the text
                // starts 50px right of the left padding. The baseline sits 10dp below the vertical
                // middle, raised by half a character width.
                this.startX = padding_left + textAreaHalfWidth - textLengthHalf;
                this.startY =
                        padding_top + IFHelper.dip2px(getContext(), 10) + textAreaHeight / 2 - charWidth / 2;
            }
        } else {
            this.startX = padding_left;
            this.startY = padding_top + IFHelper.dip2px(getContext(), 15);
        }

    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    /**
     * Takes the size in dp and converts it to pixels; zero or negative sizes are ignored.
     */
    public void setTextSize(int textSize) {
        if (textSize > 0) {
            this.textSize = IFHelper.dip2px(getContext(), textSize);
            setText(text);
        }
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        setText(text);
    }

    public void setHint(String hint) {
        this.hint = hint;
        invalidate();
    }

    public void setHintSize(int hintSize) {
        if (hintSize > 0) {
            this.hintSize = IFHelper.dip2px(getContext(), hintSize);
            setHint(hint);
        }
    }

    public void setHintColor(int hintColor) {
        this.hintColor = hintColor;
        setHint(hint);
    }

    public void setTextCenter(boolean textCenter) {
        this.textCenter = textCenter;
    }

    /**
     * Keeps the padding in this view's own fields without passing it to the View, so only the
     * drawing code here applies it. The area is recomputed once both sizes are positive.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        this.padding_left = left;
        this.padding_top = top;
        this.padding_right = right;
        this.padding_bottom = bottom;
        if (this.width > 0 && this.height > 0) {
            this.refreshParas();
            invalidate();
        }
    }

    public boolean isEmpty() {
        return IFStringUtils.isEmpty(text);
    }
}
