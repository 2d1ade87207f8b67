/*
 * Subclasses supply the detail lines, while date, oneNo and isSubmit are public fields written by
 * callers; isSubmit defaults to false.
 */
package com.alrerel.bean;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 繁殖查询组内的一条记录：date为显示的日期（同日只在第一条显示），oneNo为耳号，isSubmit为是否已提交
 */
public abstract class BreedChildEntity implements Serializable {

    public String date;
    public String oneNo;
    public boolean isSubmit;

    /**
     * 记录明细文字
     */
    public abstract List<SpannableString> getChildText(Context context);

    /**
     * 空值时返回defaultValue
     */
    public static String handleNull(String value, String defaultValue) {
        // TextUtils.isEmpty treats null and "" alike, so both fall back to defaultValue; a value
        // of only spaces is returned unchanged.
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}
