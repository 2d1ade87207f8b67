/*
 * Adds four check values and a weeks value to BreedGroupEntity, and turns the four check values
 * into colored text lines. getGroupText and getGroupText2 each return a new list of four
 * SpannableStrings built from hy_check, kt_check, fq_check and lc_check, in that order, and the
 * two produce identical output. Each line is a two-character label, a space, the value passed
 * through handleNull, and a trailing space plus 胎. The label and the suffix take one color and the
 * value part takes gray. Colors are read from the Context's resources on every call.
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

public class RenJianGroupEntity extends BreedGroupEntity implements Serializable {

    /**
     * z_weeks is stored and returned here, but neither text builder uses it.
     */
    private String z_weeks;
    private String hy_check;
    private String kt_check;
    private String fq_check;
    private String lc_check;

    public String getZ_weeks() {
        return z_weeks;
    }

    public void setZ_weeks(String z_weeks) {
        this.z_weeks = z_weeks;
    }

    public String getHy_check() {
        return hy_check;
    }

    public void setHy_check(String hy_check) {
        this.hy_check = hy_check;
    }

    public String getKt_check() {
        return kt_check;
    }

    public void setKt_check(String kt_check) {
        this.kt_check = kt_check;
    }

    public String getFq_check() {
        return fq_check;
    }

    public void setFq_check(String fq_check) {
        this.fq_check = fq_check;
    }

    public String getLc_check() {
        return lc_check;
    }

    public void setLc_check(String lc_check) {
        this.lc_check = lc_check;
    }


    @Override
    public List<SpannableString> getGroupText(Context context) {
        List<SpannableString> result = new ArrayList<>();

        // span2 and span4 have the same color but have to be separate objects. Android moves a
        // span that is set again on the same Spannable instead of adding a second range, so
        // reusing span2 for the suffix would strip the label's color.
        ForegroundColorSpan span1 = new ForegroundColorSpan(
                context.getResources().getColor(R.color.text_gray_66));
        ForegroundColorSpan span2 = new ForegroundColorSpan(context
                .getResources().getColor(R.color.text_blue_light_child));
        ForegroundColorSpan span4 = new ForegroundColorSpan(context.getResources().getColor(R.color.text_blue_light_child));


        // In both builders, this 怀孕 line alone passes "" as the handleNull fallback, while the
        // other three pass a single space. Trace with value "3": the text "怀孕 3 胎" has length 6,
        // so the label color covers 0 to 2, gray covers 2 to 4 (" 3") and the suffix color covers
        // 4 to 6 (" 胎"). The fixed prefix and suffix alone make 5 characters, so length minus 2 is
        // at least 3 and the ranges stay in order.
        SpannableString style1 = new SpannableString("怀孕 " + handleNull(hy_check,"") + " 胎");
        style1.setSpan(span2, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style1.setSpan(span1, 2, style1.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style1.setSpan(span4, style1.length() - 2, style1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        result.add(style1);


        SpannableString style2 = new SpannableString("空胎 " + handleNull(kt_check," ") + " 胎");
        style2.setSpan(span2, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style2.setSpan(span1, 2, style2.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style2.setSpan(span4, style2.length() - 2, style2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        result.add(style2);

        SpannableString style3 = new SpannableString("返情 " + handleNull(fq_check," ") + " 胎");
        style3.setSpan(span2, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style3.setSpan(span1, 2, style3.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style3.setSpan(span4, style3.length() - 2, style3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        result.add(style3);

        SpannableString style4 = new SpannableString("流产 " + handleNull(lc_check," ") + " 胎");
        style4.setSpan(span2, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style4.setSpan(span1, 2, style4.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style4.setSpan(span4, style4.length() - 2, style4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        result.add(style4);


        return result;
    }

    /**
     * Builds exactly the same four lines as getGroupText, with the same fallbacks and spans.
     * Changing one method without the other makes the two outputs differ.
     */
    @Override
    public List<SpannableString> getGroupText2(Context context) {
        List<SpannableString> result = new ArrayList<>();

        // The three span objects are shared by all four strings built below, and each setSpan
        // attaches them to a different Spannable.
        ForegroundColorSpan span1 = new ForegroundColorSpan(
                context.getResources().getColor(R.color.text_gray_66));
        ForegroundColorSpan span2 = new ForegroundColorSpan(context
                .getResources().getColor(R.color.text_blue_light_child));
        ForegroundColorSpan span4 = new ForegroundColorSpan(context.getResources().getColor(R.color.text_blue_light_child));


        SpannableString style1 = new SpannableString("怀孕 " + handleNull(hy_check,"") + " 胎");
        style1.setSpan(span2, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style1.setSpan(span1, 2, style1.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style1.setSpan(span4, style1.length() - 2, style1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        result.add(style1);


        SpannableString style2 = new SpannableString("空胎 " + handleNull(kt_check," ") + " 胎");
        style2.setSpan(span2, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style2.setSpan(span1, 2, style2.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style2.setSpan(span4, style2.length() - 2, style2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        result.add(style2);

        SpannableString style3 = new SpannableString("返情 " + handleNull(fq_check," ") + " 胎");
        style3.setSpan(span2, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style3.setSpan(span1, 2, style3.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style3.setSpan(span4, style3.length() - 2, style3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        result.add(style3);

        SpannableString style4 = new SpannableString("流产 " + handleNull(lc_check," ") + " 胎");
        style4.setSpan(span2, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style4.setSpan(span1, 2, style4.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style4.setSpan(span4, style4.length() - 2, style4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        result.add(style4);


        return result;
    }
}
