/*
 * Holds one farrowing record as strings and lets it move between Android components or be shown as
 * coloured labels. The setters and getters give plain access to the fields. writeToParcel and
 * CREATOR.createFromParcel carry the record across a Parcel, and the two must list the fields in
 * the same order, because a Parcel keeps values by position only. The override of getChildText
 * from BreedChildEntity turns the house name and the litter counts (total, healthy, weak,
 * deformed, dead, mummified) into seven coloured labels.
 */
package com.alrerel.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.zhuok.alrerel.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class birth_item extends BreedChildEntity implements Parcelable,Serializable {

    /** 2.1行唯一码 */
    private String id_key;
    /** 2.2分娩日期 */
    private String z_birth_date;
    /** 2.3单头猪耳号 */
    private String z_one_no;
    /** 2.4猪只档案ID */
    private String z_zzda_id;
    /**     * 2.5交配ID        */
    private String z_breed_id;
    /** 2.6胎次 */
    private String z_birth_num;
    /** 2.7交配批次号 */
    private String z_breed_num;
    /** 2.8交配日期*/
    private String z_breed_date;
    /** 2.9预测分娩日期 */
    private String z_yc_date;
    /**     * 2.10分娩结果        */
    private String z_birth_state;
    /**     * 2.11分娩结果 名称        */
    private String z_birth_state_nm;
    /**     * 2.12责任兽医        */
    private String z_dorm_zr;
    /**     * 2.13猪舍 名称        */
    private String z_dorm_nm;
    /** 2.14健 */
    private String z_qualified;
    /** 2.15弱 */
    private String z_weak_zz;
    /** 2.16畸 */
    private String z_deformity;

    /**
     * This field has no label comment. It has accessors and is parcelled between z_deformity and
     * z_die, but getChildText does not show it.
     */
    private String z_live_zz;
    /** 2.17死 */
    private String z_die;
    /** 2.18木 */
    private String z_mummy;
    /**     * 2.19弱死        */
    private String z_weak_die;
    /**     * 2.20仔猪数总计        */
    private String z_sum_zz;
    /**     * 2.21初生重        */
    private String z_first_w;
    /**     * 2.22背膘        */
    private String z_backfat;
    /** 2.23审核状态 */
    private String audit_mark_nm;
    /** 2.24填表人 */
    private String z_entering_staff;
    /**     * 2.25哺乳周龄        */
    private String z_weeks;

    /** 2.26分娩批次 */
    private String z_batch_id;
    /** 2.27分娩批次名称 */
    private String z_batch_nm;
    /** 2.28出生存活/死亡 */
    private String z_live_die;
    /**     * 2.29生育总存活单元格        */
    private String z_sy_zz;

    /**
     * z_batch_id, z_batch_nm, z_live_die and z_sy_zz are also the last four values written to and
     * read from the parcel, after z_entering_staff. They must keep that relative order on both
     * sides.
     */
    public String getZ_batch_id() {
        return z_batch_id;
    }

    public void setZ_batch_id(String z_batch_id) {
        this.z_batch_id = z_batch_id;
    }

    public String getZ_batch_nm() {
        return z_batch_nm;
    }

    public void setZ_batch_nm(String z_batch_nm) {
        this.z_batch_nm = z_batch_nm;
    }

    public String getZ_live_die() {
        return z_live_die;
    }

    public void setZ_live_die(String z_live_die) {
        this.z_live_die = z_live_die;
    }

    public String getZ_sy_zz() {
        return z_sy_zz;
    }

    public void setZ_sy_zz(String z_sy_zz) {
        this.z_sy_zz = z_sy_zz;
    }
    public String getId_key() {
        return id_key;
    }

    public void setId_key(String id_key) {
        this.id_key = id_key;
    }

    /**
     * Dates such as z_birth_date, z_breed_date and z_yc_date are kept as text, with no parsing or
     * format check here.
     */
    public String getZ_birth_date() {
        return z_birth_date;
    }

    public void setZ_birth_date(String z_birth_date) {
        this.z_birth_date = z_birth_date;
    }

    public String getZ_one_no() {
        return z_one_no;
    }

    public void setZ_one_no(String z_one_no) {
        this.z_one_no = z_one_no;
    }

    public String getZ_zzda_id() {
        return z_zzda_id;
    }

    public void setZ_zzda_id(String z_zzda_id) {
        this.z_zzda_id = z_zzda_id;
    }

    public String getZ_breed_id() {
        return z_breed_id;
    }

    public void setZ_breed_id(String z_breed_id) {
        this.z_breed_id = z_breed_id;
    }

    public String getZ_birth_num() {
        return z_birth_num;
    }

    public void setZ_birth_num(String z_birth_num) {
        this.z_birth_num = z_birth_num;
    }

    public String getZ_breed_num() {
        return z_breed_num;
    }

    public void setZ_breed_num(String z_breed_num) {
        this.z_breed_num = z_breed_num;
    }

    public String getZ_breed_date() {
        return z_breed_date;
    }

    public void setZ_breed_date(String z_breed_date) {
        this.z_breed_date = z_breed_date;
    }

    public String getZ_yc_date() {
        return z_yc_date;
    }

    public void setZ_yc_date(String z_yc_date) {
        this.z_yc_date = z_yc_date;
    }

    /**
     * z_birth_state and z_birth_state_nm are separate strings. Nothing here keeps the name in step
     * with the code when only one of them is set.
     */
    public String getZ_birth_state() {
        return z_birth_state;
    }

    public void setZ_birth_state(String z_birth_state) {
        this.z_birth_state = z_birth_state;
    }

    public String getZ_birth_state_nm() {
        return z_birth_state_nm;
    }

    public void setZ_birth_state_nm(String z_birth_state_nm) {
        this.z_birth_state_nm = z_birth_state_nm;
    }

    public String getZ_dorm_zr() {
        return z_dorm_zr;
    }

    public void setZ_dorm_zr(String z_dorm_zr) {
        this.z_dorm_zr = z_dorm_zr;
    }

    public String getZ_dorm_nm() {
        return z_dorm_nm;
    }

    public void setZ_dorm_nm(String z_dorm_nm) {
        this.z_dorm_nm = z_dorm_nm;
    }

    public String getZ_qualified() {
        return z_qualified;
    }

    public void setZ_qualified(String z_qualified) {
        this.z_qualified = z_qualified;
    }

    public String getZ_weak_zz() {
        return z_weak_zz;
    }

    public void setZ_weak_zz(String z_weak_zz) {
        this.z_weak_zz = z_weak_zz;
    }

    public String getZ_deformity() {
        return z_deformity;
    }

    public void setZ_deformity(String z_deformity) {
        this.z_deformity = z_deformity;
    }

    /**
     * This count is only stored and parcelled; no label shows it.
     */
    public String getZ_live_zz() {
        return z_live_zz;
    }

    public void setZ_live_zz(String z_live_zz) {
        this.z_live_zz = z_live_zz;
    }

    public String getZ_die() {
        return z_die;
    }

    public void setZ_die(String z_die) {
        this.z_die = z_die;
    }

    public String getZ_mummy() {
        return z_mummy;
    }

    public void setZ_mummy(String z_mummy) {
        this.z_mummy = z_mummy;
    }

    public String getZ_weak_die() {
        return z_weak_die;
    }

    public void setZ_weak_die(String z_weak_die) {
        this.z_weak_die = z_weak_die;
    }

    /**
     * Returned as given. Nothing here checks that it matches the separate healthy, weak, deformed,
     * dead and mummified counts, and getChildText shows it as stored.
     */
    public String getZ_sum_zz() {
        return z_sum_zz;
    }

    public void setZ_sum_zz(String z_sum_zz) {
        this.z_sum_zz = z_sum_zz;
    }

    public String getZ_first_w() {
        return z_first_w;
    }

    public void setZ_first_w(String z_first_w) {
        this.z_first_w = z_first_w;
    }

    public String getZ_backfat() {
        return z_backfat;
    }

    public void setZ_backfat(String z_backfat) {
        this.z_backfat = z_backfat;
    }

    public String getAudit_mark_nm() {
        return audit_mark_nm;
    }

    public void setAudit_mark_nm(String audit_mark_nm) {
        this.audit_mark_nm = audit_mark_nm;
    }

    public String getZ_entering_staff() {
        return z_entering_staff;
    }

    public void setZ_entering_staff(String z_entering_staff) {
        this.z_entering_staff = z_entering_staff;
    }

    public String getZ_weeks() {
        return z_weeks;
    }

    public void setZ_weeks(String z_weeks) {
        this.z_weeks = z_weeks;
    }

    /**
     * Rebuilds an item from a Parcel filled by writeToParcel. Android finds it through this public
     * static field, so its name and modifiers must stay as they are.
     */
    public static final Creator<birth_item> CREATOR
            = new Creator<birth_item>() {
        public birth_item createFromParcel(Parcel in) {
            // Fields are assigned directly after the no-argument constructor, so setter logic does
            // not run for unparcelled items.
            birth_item item =new birth_item();
            // Each readString takes the next string by position. This sequence must match
            // writeToParcel one for one, or every value after a mismatch lands in the wrong field.
            item.id_key=in.readString();
            item.z_birth_date=in.readString();
            item.z_one_no=in.readString();
            item.z_zzda_id=in.readString();
            item.z_breed_id=in.readString();
            item.z_birth_num=in.readString();
            item.z_breed_num=in.readString();
            item.z_breed_date=in.readString();
            item.z_yc_date=in.readString();
            item.z_birth_state=in.readString();
            item.z_birth_state_nm=in.readString();
            item.z_dorm_zr=in.readString();
            item.z_dorm_nm=in.readString();
            item.z_qualified=in.readString();
            item.z_weak_zz=in.readString();
            item.z_deformity=in.readString();
            item.z_live_zz=in.readString();
            item.z_die=in.readString();
            item.z_mummy=in.readString();
            item.z_weak_die=in.readString();
            item.z_sum_zz=in.readString();
            item.z_first_w=in.readString();
            item.z_backfat=in.readString();
            item.audit_mark_nm=in.readString();
            item.z_entering_staff=in.readString();
            // The four batch-related values come after z_entering_staff, just as they are written.
            item.z_batch_id=in.readString();
            item.z_batch_nm=in.readString();
            item.z_live_die=in.readString();
            item.z_sy_zz=in.readString();
            return item;
        }

        // Used when an array of items is unparcelled; it returns an array of the given length
        // holding only nulls.
        public birth_item[] newArray(int size) {
            return new birth_item[size];
        }
    };
    /**
     * 0 declares that the parcelled content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each field is written as one string, and null is written as null so readString restores it
     * as null; flags are not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id_key);
        dest.writeString(z_birth_date);
        dest.writeString(z_one_no);
        dest.writeString(z_zzda_id);
        dest.writeString(z_breed_id);
        dest.writeString(z_birth_num);
        dest.writeString(z_breed_num);
        dest.writeString(z_breed_date);
        dest.writeString(z_yc_date);
        dest.writeString(z_birth_state);
        dest.writeString(z_birth_state_nm);
        dest.writeString(z_dorm_zr);
        dest.writeString(z_dorm_nm);
        dest.writeString(z_qualified);
        dest.writeString(z_weak_zz);
        dest.writeString(z_deformity);
        dest.writeString(z_live_zz);
        dest.writeString(z_die);
        dest.writeString(z_mummy);
        dest.writeString(z_weak_die);
        dest.writeString(z_sum_zz);
        dest.writeString(z_first_w);
        dest.writeString(z_backfat);
        dest.writeString(audit_mark_nm);
        dest.writeString(z_entering_staff);
        dest.writeString(z_batch_id);
        dest.writeString(z_batch_nm);
        dest.writeString(z_live_die);
        // This must remain the last write, matching the last read in createFromParcel.
        dest.writeString(z_sy_zz);

    }

    /**
     * Builds seven labels in a fixed order: house name, then the total, healthy, weak, deformed,
     * dead and mummified counts. Each count label is a short prefix in blue followed by the value
     * in gray, with no suffix.
     */
    @Override
    public List<SpannableString> getChildText(Context context) {
        List<SpannableString>textlist=new ArrayList<>();
        ForegroundColorSpan scolor_gray=new ForegroundColorSpan(context.getResources().getColor(R.color.text_gray_66));
        // One blue object is enough here: within each label, blue is set once on the prefix and
        // gray once on the rest. No span object is set twice on the same string, which would move
        // it instead of adding a copy.
        ForegroundColorSpan scolor_blue=new ForegroundColorSpan(context.getResources().getColor(R.color.text_blue_light_child));
        // A null z_dorm_nm is replaced by a single space, as for the other labels.
        SpannableString text1 = new SpannableString(handleNull(z_dorm_nm," "));
        // The whole house name is blue.
        text1.setSpan(scolor_blue,0,text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textlist.add(text1);

        // Two-character prefix. For z_sum_zz "11" the text "总仔 11" has length 5, so blue covers
        // 0–2 ("总仔") and gray covers 2–5 (" 11").
        SpannableString text2 = new SpannableString("总仔 "+handleNull(z_sum_zz," "));
        text2.setSpan(scolor_blue,0,2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text2.setSpan(scolor_gray,2,text2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textlist.add(text2);

        // One-character prefix. For z_qualified "9" the text "健 9" has length 3, so blue covers
        // index 0 and gray covers 1–3 (" 9"). The gray range runs to the end, so values of any
        // length are covered.
        SpannableString text3 = new SpannableString("健 "+handleNull(z_qualified," "));
        text3.setSpan(scolor_blue,0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text3.setSpan(scolor_gray,1,text3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textlist.add(text3);

        // This and the remaining three labels repeat the one-character layout of the healthy
        // label, changing only the prefix and the field shown.
        SpannableString text4 = new SpannableString("弱 "+handleNull(z_weak_zz," "));
        text4.setSpan(scolor_blue,0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text4.setSpan(scolor_gray,1,text4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textlist.add(text4);

        SpannableString text5 = new SpannableString("畸 "+handleNull(z_deformity," "));
        text5.setSpan(scolor_blue,0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text5.setSpan(scolor_gray,1,text5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textlist.add(text5);

        SpannableString text6 = new SpannableString("死 "+handleNull(z_die," "));
        text6.setSpan(scolor_blue,0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text6.setSpan(scolor_gray,1,text6.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textlist.add(text6);

        SpannableString text7 = new SpannableString("木 "+handleNull(z_mummy," "));
        text7.setSpan(scolor_blue,0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text7.setSpan(scolor_gray,1,text7.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textlist.add(text7);

        // The list is new on each call, so callers may change it without touching this item.
        return  textlist;
    }
}
