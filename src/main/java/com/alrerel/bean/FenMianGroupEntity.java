/*
 * Weekly birth header that turns four count strings into colored lines; both header variants
 * return the same list.
 */
package com.alrerel.bean;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.zhuok.alrerel.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分娩按周分组：分娩窝数、总仔、活仔、健仔
 */
public class FenMianGroupEntity extends BreedGroupEntity implements Serializable {

    private String z_weeks;
    private String z_birth_count;
    private String z_sum_zz;
    private String z_live_zz;
    private String z_qualified;

    public String getZ_weeks() {
        return z_weeks;
    }

    @Override
    public List<SpannableString> getGroupText(Context context) {
        // Missing counts become a single space, which keeps the label, value and unit layout, e.g.
        // "分娩   窝".
        List<SpannableString> result = new ArrayList<>();
        result.add(line(context, "分娩 " + handleNull(z_birth_count, " ") + " 窝"));
        result.add(line(context, "总仔 " + handleNull(z_sum_zz, " ") + " 头"));
        result.add(line(context, "活仔 " + handleNull(z_live_zz, " ") + " 头"));
        result.add(line(context, "健仔 " + handleNull(z_qualified, " ") + " 头"));
        return result;
    }

    @Override
    public List<SpannableString> getGroupText2(Context context) {
        // Returns exactly the same lines, so both header variants look alike here.
        return getGroupText(context);
    }

    /**
     * 两字标签与单位为蓝色，数量为灰色
     */
    private SpannableString line(Context context, String text) {
        // Colors by fixed positions: the first two chars, the middle and the last two. For "分娩 12
        // 窝" (7 chars) that gives blue "分娩" at 0–2, gray " 12" at 2–5 and blue " 窝" at 5–7. It
        // relies on a two-char label and a one-char unit after a space.
        SpannableString span = new SpannableString(text);
        int blue = context.getResources().getColor(R.color.text_blue_light_child);
        span.setSpan(new ForegroundColorSpan(blue), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_gray_66)),
                2, text.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(blue), text.length() - 2, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
