/*
 * Pairs a submitted code with its display label; toString returns the label, so adapters that
 * print items show the text rather than the code.
 */
package com.alrerel.method;

import java.io.Serializable;

/**
 * 下拉框字典项：id为提交值，text为显示文字（toString返回text，供ArrayAdapter显示）
 */
public class Dict implements Serializable {

    private String id;
    private String text;

    public Dict(String id, String text) {
        this.id = id;
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
