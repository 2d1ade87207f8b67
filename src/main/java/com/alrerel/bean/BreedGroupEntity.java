/*
 * Subclasses build two sets of header lines, and weekNum is a public field that callers write.
 */
package com.alrerel.bean;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 繁殖查询按周分组的组头：weekNum为显示的"第N周"，统计文字由子类给出
 */
public abstract class BreedGroupEntity implements Serializable {

    public String weekNum;

    /**
     * 组头统计文字
     */
    public abstract List<SpannableString> getGroupText(Context context);

    /**
     * z_is_an为"1"的用户显示的组头统计文字
     */
    public abstract List<SpannableString> getGroupText2(Context context);

    /**
     * 空值时返回defaultValue
     */
    public static String handleNull(String value, String defaultValue) {
        // TextUtils.isEmpty covers both null and "", so either returns defaultValue; text of only
        // spaces passes through unchanged.
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}
