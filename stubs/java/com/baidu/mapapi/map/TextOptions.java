// Stand-in for the Baidu map SDK (not served by any registry): a text label to place on the map at a point.
package com.baidu.mapapi.map;

import android.graphics.Color;
import android.graphics.Typeface;

import com.baidu.mapapi.model.LatLng;

/**
 * Only position, text, colours, size, typeface and zIndex are kept. There is no align or rotate as
 * in the Baidu TextOptions; MapView centres the label horizontally and puts its baseline on the
 * point.
 */
public final class TextOptions extends OverlayOptions {

    private LatLng position;
    private String text = "";
    private int fontColor = Color.BLACK;
    private int bgColor = Color.TRANSPARENT;
    private int fontSize = 12;
    private Typeface typeface = Typeface.DEFAULT;
    private int zIndex;

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public TextOptions text(String text) {
        this.text = text;
        return this;
    }

    public TextOptions fontColor(int color) {
        this.fontColor = color;
        return this;
    }

    public TextOptions bgColor(int color) {
        this.bgColor = color;
        return this;
    }

    /** Size in pixels. */
    public TextOptions fontSize(int size) {
        this.fontSize = size;
        return this;
    }

    public TextOptions typeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public TextOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    @Override
    Overlay createOverlay() {
        if (position == null) {
            throw new IllegalArgumentException("text position not set");
        }
        return new TextOverlay(position, text, fontColor, bgColor, fontSize, typeface, zIndex);
    }

    /** A text label on the map. */
    static final class TextOverlay extends Overlay {

        final String text;
        final int fontColor;
        final int bgColor;
        final int fontSize;
        final Typeface typeface;

        TextOverlay(LatLng position, String text, int fontColor, int bgColor, int fontSize, Typeface typeface, int zIndex) {
            super(position, zIndex);
            this.text = text;
            this.fontColor = fontColor;
            this.bgColor = bgColor;
            this.fontSize = fontSize;
            this.typeface = typeface;
        }
    }
}
