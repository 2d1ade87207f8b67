/*
 * Describes text layout: horizontal and vertical alignment, horizontal or vertical text, rotation,
 * font, and left and right padding. Styles are handled as values. The derive methods clone the
 * current style and change one setting, while getInstance hands out the shared default, the
 * caller's style, or a fresh style with only a font set.
 */
package com.fr.android.base;

import com.fr.android.ifbase.IFFont;
import com.fr.android.stable.IFPosition;

/**
 * 仿造FineReport定义的一个Style样式对象
 */
public class IFStyle implements Cloneable {

    /**
     * Shared default instance; getInstance(IFFont) and the derive methods return new styles and
     * leave it unchanged.
     */
    public static IFStyle DEFAULT_STYLE = new IFStyle();

    public final static int DEFAULT_PADDING = 2;

    // 0：水平显示,1:垂直显示
    public final static int HORIZONTALTEXT = 0;
    public final static int VERTICALTEXT = 1;

    // 文字水平对齐方式
    private IFPosition horizontal_alignment = IFPosition.NULL;
    // 垂直对齐
    private IFPosition vertical_alignment = IFPosition.CENTER;

    // 是否垂直显示，默认为水平显示;
    private int verticalText = HORIZONTALTEXT;
    // 选择角度
    private int rotation = 0;

    private IFFont frFont;

    private int paddingLeft = DEFAULT_PADDING;

    private int paddingRight = DEFAULT_PADDING;

    public int getVerticalText() {
        return this.verticalText;
    }

    public int getRotation() {
        return this.rotation;
    }

    public IFFont getFont() {
        return frFont;
    }

    public static IFStyle getInstance() {
        return DEFAULT_STYLE;
    }

    public static IFStyle getInstance(IFStyle _style) {
        // A null style falls back to the shared default, so callers never receive null.
        return _style == null ? DEFAULT_STYLE : _style;
    }

    public static IFStyle getInstance(IFFont _font) {
        IFStyle style = new IFStyle();
        style.setFrFont(_font);
        return style;
    }

    private void setFrFont(IFFont _font) {
        this.frFont = _font;
    }

    // The derive methods return a copy of this style with the one setting changed.
    private IFStyle copy() {
        try {
            // Object.clone copies fields shallowly, so a derived style shares the same IFFont
            // instance. The exception cannot occur because the class implements Cloneable; it is
            // wrapped as unchecked only because it is a checked exception.
            return (IFStyle) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public IFStyle deriveRotation(int _rotation) {
        IFStyle style = copy();
        style.rotation = _rotation;
        return style;
    }

    public IFStyle deriveVerticalText(int _verticalText) {
        IFStyle style = copy();
        style.verticalText = _verticalText;
        return style;
    }

    public IFStyle derivePadding(int paddingLeft, int paddingRight) {
        IFStyle style = copy();
        style.paddingLeft = paddingLeft;
        style.paddingRight = paddingRight;
        return style;
    }

    public IFPosition getHorizontalAlignment() {
        return this.horizontal_alignment;
    }

    public IFPosition getVerticalAlignment() {
        return vertical_alignment;
    }

    public int getPaddingLeft() {
        return this.paddingLeft;
    }

    public IFFont getFRFont() {
        // Unlike getFont, this never returns null: a missing font is created and stored, which
        // also changes DEFAULT_STYLE when called on it.
        if(frFont == null){
            frFont = new IFFont();
        }
        return this.frFont;
    }

}
