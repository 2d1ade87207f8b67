/*
 * Turns three count fields into colored text lines: each call to getGroupText or getGroupText2
 * builds a new list of three SpannableStrings, and each line gets one color for its label, another
 * for the value and one for the trailing unit, resolved from the Context. The two overridden
 * methods produce the same output, and handleNull is inherited.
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

public class CaiJingGroupEntity extends BreedGroupEntity implements Serializable {

    /**
     * All counts are Strings placed into the text unchanged; nothing parses them or checks that
     * y_qualified and n_qualified add up to z_sum_zz.
     */
    private String z_weeks;
    private String y_qualified;
    private String n_qualified;
    private String z_sum_zz;

    public String getZ_weeks() {
        return z_weeks;
    }

    public void setZ_weeks(String z_weeks) {
        this.z_weeks = z_weeks;
    }

    public String getY_qualified() {
        return y_qualified;
    }

    public void setY_qualified(String y_qualified) {
        this.y_qualified = y_qualified;
    }

    public String getN_qualified() {
        return n_qualified;
    }

    public void setN_qualified(String n_qualified) {
        this.n_qualified = n_qualified;
    }

    public String getZ_sum_zz() {
        return z_sum_zz;
    }

    public void setZ_sum_zz(String z_sum_zz) {
        this.z_sum_zz = z_sum_zz;
    }

    @Override
    public List<SpannableString> getGroupText(Context context) {
        List<SpannableString> mList = new ArrayList<>();

        // Colors are resolved from the Context on every call; mColor2 and mColor3 use the same
        // resource, so the label and the trailing unit share one color and the middle text gets
        // another.
        ForegroundColorSpan mColor1 = new ForegroundColorSpan(context.getResources().getColor(R.color.text_gray_66));
        ForegroundColorSpan mColor2 = new ForegroundColorSpan(context.getResources().getColor(R.color.text_blue_light_child));
        ForegroundColorSpan mColor3 = new ForegroundColorSpan(context.getResources().getColor(R.color.text_blue_light_child));
        // Span bounds are fixed offsets: the 2-character label takes [0,2), the last 2 characters
        // (space and unit) take the end span, and everything between gets mColor1. If handleNull
        // yields 5, the text has 6 characters, so the spans are [0,2), then [2,4) covering ' 5',
        // then [4,6) covering ' 次'.
        SpannableString mSp = new SpannableString("合格 " + handleNull(y_qualified, " ") + " 次");
        // EXCLUSIVE_EXCLUSIVE means text inserted later at a span's edge does not take on its
        // color.
        mSp.setSpan(mColor3, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSp.setSpan(mColor1, 2, mSp.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSp.setSpan(mColor2, mSp.length() - 2, mSp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mList.add(mSp);
        // This label is 3 characters long, so its first span ends at 3 rather than 2; changing any
        // label text means changing these offsets to match.
        SpannableString mSp1 = new SpannableString("不合格 " + handleNull(n_qualified, " ") + " 次");
        mSp1.setSpan(mColor3, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSp1.setSpan(mColor1, 3, mSp1.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSp1.setSpan(mColor2, mSp1.length() - 2, mSp1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mList.add(mSp1);
        SpannableString mSp2 = new SpannableString("总计 " + handleNull(z_sum_zz, " ") + " 次");
        mSp2.setSpan(mColor3, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSp2.setSpan(mColor1, 2, mSp2.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSp2.setSpan(mColor2, mSp2.length() - 2, mSp2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mList.add(mSp2);

        return mList;
    }

    /**
     * Rebuilds what getGroupText builds, in separate code, so edits to labels or offsets must be
     * made in both methods to keep them alike.
     */
    @Override
    public List<SpannableString> getGroupText2(Context context) {
        List<SpannableString> mList = new ArrayList<>();

        ForegroundColorSpan mColor1 = new ForegroundColorSpan(context.getResources().getColor(R.color.text_gray_66));
        ForegroundColorSpan mColor2 = new ForegroundColorSpan(context.getResources().getColor(R.color.text_blue_light_child));
        ForegroundColorSpan mColor3 = new ForegroundColorSpan(context.getResources().getColor(R.color.text_blue_light_child));
        SpannableString mSp = new SpannableString("合格 " + handleNull(y_qualified, " ") + " 次");
        mSp.setSpan(mColor3, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSp.setSpan(mColor1, 2, mSp.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSp.setSpan(mColor2, mSp.length() - 2, mSp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mList.add(mSp);
        SpannableString mSp1 = new SpannableString("不合格 " + handleNull(n_qualified, " ") + " 次");
        mSp1.setSpan(mColor3, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSp1.setSpan(mColor1, 3, mSp1.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSp1.setSpan(mColor2, mSp1.length() - 2, mSp1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mList.add(mSp1);
        SpannableString mSp2 = new SpannableString("总计 " + handleNull(z_sum_zz, " ") + " 次");
        mSp2.setSpan(mColor3, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSp2.setSpan(mColor1, 2, mSp2.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSp2.setSpan(mColor2, mSp2.length() - 2, mSp2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mList.add(mSp2);

        return mList;
    }
}
