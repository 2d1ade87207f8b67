/*
 * Adds three String fields to BreedGroupEntity and renders two of them as colored label lines.
 * getGroupText builds one SpannableString per line: the leading two-character label and the
 * trailing space-plus-unit take one color, and the value between them takes another. getGroupText2
 * produces nothing, and z_weeks is stored but never used in the text.
 */
package com.alrerel.bean;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.zhuok.alrerel.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DuanNaiGroupEntity extends BreedGroupEntity implements Serializable {


    private String z_weeks;
    private String z_dn_ws;
    private String z_dn_sum;

    public String getZ_weeks() {
        return z_weeks;
    }

    public void setZ_weeks(String z_weeks) {
        this.z_weeks = z_weeks;
    }

    public String getZ_dn_ws() {
        return z_dn_ws;
    }

    public void setZ_dn_ws(String z_dn_ws) {
        this.z_dn_ws = z_dn_ws;
    }

    public String getZ_dn_sum() {
        return z_dn_sum;
    }

    public void setZ_dn_sum(String z_dn_sum) {
        this.z_dn_sum = z_dn_sum;
    }

    @Override
    public List<SpannableString> getGroupText(Context context) {
        List<SpannableString> strings = new ArrayList<>();
        String text;
        SpannableString textSpann;

        // g2 and g3 are separate span objects of the same color because setting one span object
        // twice on the same Spannable moves it, which would drop the label coloring.
        ForegroundColorSpan g = new ForegroundColorSpan(context.getResources().getColor(R.color.text_gray_66));
        ForegroundColorSpan g2 = new ForegroundColorSpan(context.getResources().getColor(R.color.text_blue_light_child));
        ForegroundColorSpan g3 = new ForegroundColorSpan(context.getResources().getColor(R.color.text_blue_light_child));
        text = "断奶 " +handleNull(z_dn_ws, " ") + " 窝";
        textSpann=new SpannableString(text);
        textSpann.setSpan(g2, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Example: if handleNull returns "3", the text is "断奶 3 窝" with length 6, so g covers
        // indices 2 to 4 (" 3") and g3 covers 4 to 6 (" 窝").
        textSpann.setSpan(g, 2, textSpann.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textSpann.setSpan(g3, textSpann.length() - 2, textSpann.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        strings.add(textSpann);

        text = "仔猪 " +handleNull(z_dn_sum," ") + " 头";
        textSpann=new SpannableString(text);
        textSpann.setSpan(g2, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textSpann.setSpan(g, 2, textSpann.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textSpann.setSpan(g3, textSpann.length() - 2, textSpann.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        strings.add(textSpann);
        return strings;
    }

    /**
     * Returns null rather than an empty list, so callers must check the result before iterating
     * it.
     */
    @Override
    public List<SpannableString> getGroupText2(Context context) {
        return null;
    }
}
