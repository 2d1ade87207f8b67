/*
 * Extends BreedGroupEntity with five count fields and a week field, and turns the counts into five
 * colored label lines for a group header. getGroupText reads z_a_breed, z_b_breed, cp_breed,
 * fp_breed and z_sum in that order and returns one SpannableString per count in the same order.
 * z_weeks is not used there. getGroupText2 returns null, so a caller must check its result before
 * use.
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

/**
 * 配种的分组列表
 */

public class PeiZhongGroupEntity extends BreedGroupEntity implements Serializable {
    private String z_a_breed;
    private String z_b_breed;
    private String cp_breed;
    private String fp_breed;
    private String z_sum;
    private String z_weeks;//周
    public String getZ_weeks() {
        return z_weeks;
    }

    public void setZ_weeks(String z_weeks) {
        this.z_weeks = z_weeks;
    }

    public String getZ_a_breed() {
        return z_a_breed;
    }

    public void setZ_a_breed(String z_a_breed) {
        this.z_a_breed = z_a_breed;
    }

    public String getZ_b_breed() {
        return z_b_breed;
    }

    public void setZ_b_breed(String z_b_breed) {
        this.z_b_breed = z_b_breed;
    }

    public String getCp_breed() {
        return cp_breed;
    }

    public void setCp_breed(String cp_breed) {
        this.cp_breed = cp_breed;
    }

    public String getFp_breed() {
        return fp_breed;
    }

    public void setFp_breed(String fp_breed) {
        this.fp_breed = fp_breed;
    }

    public String getZ_sum() {
        return z_sum;
    }

    public void setZ_sum(String z_sum) {
        this.z_sum = z_sum;
    }

    @Override
    public List<SpannableString> getGroupText(Context context) {
        List<SpannableString> lists = new ArrayList<SpannableString>();
        ForegroundColorSpan tvColor = new ForegroundColorSpan(context.getResources().getColor(R.color.text_gray_66));
        // num_text_color and unit_text_color share a color but must stay two separate objects.
        // Setting the same span object twice on one Spannable moves it rather than copying it, so
        // reusing one object for both label and unit would leave only the unit colored.
        ForegroundColorSpan num_text_color = new ForegroundColorSpan(context.getResources().getColor(R.color.text_blue_light_child));
        ForegroundColorSpan unit_text_color = new ForegroundColorSpan(context.getResources().getColor(R.color.text_blue_light_child));

        //7天内21 头
        String breed_a = "7天内 " + BreedGroupEntity.handleNull(z_a_breed, " ") + " 头";
        // Worked example: count "21" gives "7天内 21 头", which is 8 characters. The spans cover 0–3
        // "7天内", 3–6 " 21" and 6–8 " 头". The fixed 3 is the label length, and length − 2 relies on
        // the suffix " 头" being two characters, so changing the label or suffix text means
        // changing these offsets.
        int breed_a_count = breed_a.length();
        SpannableString a_spanSting = new SpannableString(breed_a);
        a_spanSting.setSpan(num_text_color, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        a_spanSting.setSpan(tvColor, 3, breed_a_count - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        a_spanSting.setSpan(unit_text_color, breed_a_count - 2, breed_a_count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lists.add(a_spanSting);

        // Same layout with a four-character label, hence the offset 4.
        String breed_b = "大于7天 " + BreedGroupEntity.handleNull(z_b_breed, " ") + " 头";
        int breed_b_count = breed_b.length();
        SpannableString b_spanSting = new SpannableString(breed_b);
        b_spanSting.setSpan(num_text_color, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        b_spanSting.setSpan(tvColor, 4, breed_b_count - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        b_spanSting.setSpan(unit_text_color, breed_b_count - 2, breed_b_count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lists.add(b_spanSting);

        // The two-character labels here and below use offset 2. Each of these four count lines
        // passes a space as its fallback to handleNull.
        String cp_b = "初配 " + BreedGroupEntity.handleNull(cp_breed, " ") + " 头";
        int cp_b_count = cp_b.length();
        SpannableString cp_spanSting = new SpannableString(cp_b);
        cp_spanSting.setSpan(num_text_color, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        cp_spanSting.setSpan(tvColor, 2, cp_b_count - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        cp_spanSting.setSpan(unit_text_color, cp_b_count - 2, cp_b_count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lists.add(cp_spanSting);

        String fp_bb = "返配 " + BreedGroupEntity.handleNull(fp_breed, " ") + " 头";
        int fp_b_count = fp_bb.length();
        SpannableString fp_spanSting = new SpannableString(fp_bb);
        fp_spanSting.setSpan(num_text_color, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fp_spanSting.setSpan(tvColor, 2, fp_b_count - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fp_spanSting.setSpan(unit_text_color, fp_b_count - 2, fp_b_count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lists.add(fp_spanSting);

        // The total line passes "0" as its handleNull fallback, instead of the space used by the
        // other four lines.
        String fp_sum = "总计 " + BreedGroupEntity.handleNull(z_sum, "0") + " 头";
        int fp_sum_count = fp_sum.length();
        SpannableString sum_spanSting = new SpannableString(fp_sum);
        sum_spanSting.setSpan(num_text_color, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sum_spanSting.setSpan(tvColor, 2, fp_sum_count - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sum_spanSting.setSpan(unit_text_color, fp_sum_count - 2, fp_sum_count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lists.add(sum_spanSting);
        return lists;
    }

    @Override
    public List<SpannableString> getGroupText2(Context context) {
        return null;
    }

}
