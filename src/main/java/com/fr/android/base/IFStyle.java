package com.fr.android.base;

import com.fr.android.ifbase.IFFont;
import com.fr.android.stable.IFPosition;

/**
 * 仿造FineReport定义的一个Style样式对象
 */
public class IFStyle {

    /**
     * Shared mutable instance; the getInstance(IFFont) call and the derive methods change it for
     * every caller.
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
        return _style == null ? DEFAULT_STYLE : _style;
    }

    public static IFStyle getInstance(IFFont _font) {
        // Replaces the font on the shared default style instead of building a new style.
        DEFAULT_STYLE.setFrFont(_font);
        return DEFAULT_STYLE;
    }

    private void setFrFont(IFFont _font) {
        this.frFont = _font;
    }

    public IFStyle deriveRotation(int _rotation) {
        // The change lands on the shared default instance whichever style this is called on.
        DEFAULT_STYLE.rotation = _rotation;
        return DEFAULT_STYLE;
    }

    public IFStyle deriveVerticalText(int _verticalText) {
        DEFAULT_STYLE.verticalText = _verticalText;
        return DEFAULT_STYLE;
    }

    public IFStyle derivePadding(int paddingLeft, int paddingRight) {
        // Padding is set on this object but the shared default is returned; paddingRight is
        // ignored.
        this.paddingLeft = paddingLeft;

        return DEFAULT_STYLE;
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
        // Builds a default font on first use, so this getter never returns null, unlike getFont.
        if(frFont == null){
            frFont = new IFFont();
        }
        return this.frFont;
    }

}
