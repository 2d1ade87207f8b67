/*
 * Mutable grid item pairing an int image reference with label text, both set through setters after
 * construction.
 */
package com.alrerel.xcc.pigfarminfo.bean;

/**
 * 宫格项：图标与文字
 */
public class ItemGvBean {

    private int img;
    private String text;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
