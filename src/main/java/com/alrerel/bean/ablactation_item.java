/*
 * Holds one weaning record as plain strings and lets it move between Android components or be
 * shown as coloured labels. Values go in through the setters, or through direct field writes in
 * CREATOR, and come out through the getters, writeToParcel and getChildText. writeToParcel and
 * CREATOR.createFromParcel must walk the fields in the same order, because a Parcel keeps values
 * by position and not by name. getChildText turns the house name, parity and piglet count into
 * three labels whose colours are set by character ranges.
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

public class ablactation_item extends BreedChildEntity implements Parcelable,Serializable {
    /**     * 2.1，返回单据ID        */
    private String vou_id;
    /**     * 2.2，返回单据行号        */
    private String id_key;
    /**     * 2.3，交配ID        */
    private String z_breed_id;
    /**     * 2.4，分娩ID       */
    private String z_birth_id;
    /** 2.5，单头猪耳号 */
    private String z_one_no;
    /**     * 2.6，交配批次号        */
    private String z_breed_num;
    /**     * 2.7，分娩批次号        */
    private String z_record_num;
    /** 2.8，猪只档案ID */
    private String z_zzda_id;
    /**     * 2.9，转出猪舍ID        */
    private String z_dorm;
    /** 2.10，转出猪舍 名称*/
    private String z_dorm_nm;
    /** 2.11，原猪舍责任人ID */
    private String z_dorm_zr;
    /** 2.12，原猪舍责任人名字 */
    private String z_dorm_zr_nm;
    /**     * 2.13，断奶日期        */
    private String z_ablactation_date;
    /** 2.14，断奶方式名称*/
    private String z_ablactation_way_nm;
    /** 2.15，胎次 */
    private String z_birth_num;
    /** 2.16，仔猪数总计(出生总计) */
    private String z_dn_sum;
    /**     * 2.16，仔猪数总计(断奶时)        */
    private String z_jr_num;
    /** 2.17，存活（斷奶時）(校正数) */
    private String z_jc_num;
    /** 2.18，仔猪总重(kg)(出生总计) */
    private String z_dn_nest_kg;
    /** 2.19，平均断奶窝重 */
    private String z_avg_weight;
    /**     * 2.20，平均背膘        */
    private String z_backfat;
    /** 2.21，审核状态 */
    private String audit_mark_nm;
    /** 2.22，填表人 */
    private String z_entering_staff;
    /**     * 2.23，哺乳周龄        */
    private String z_weeks;



    /**
     * Every property, this one included, is stored and returned as the raw String given. Nothing
     * here parses numbers or dates, so callers that compute with a value must convert it and cope
     * with null themselves.
     */
    public String getZ_avg_weight() {
        return z_avg_weight;
    }

    public void setZ_avg_weight(String z_avg_weight) {
        this.z_avg_weight = z_avg_weight;
    }
    public String getVou_id() {
        return vou_id;
    }

    public void setVou_id(String vou_id) {
        this.vou_id = vou_id;
    }

    public String getId_key() {
        return id_key;
    }

    public void setId_key(String id_key) {
        this.id_key = id_key;
    }

    public String getZ_breed_id() {
        return z_breed_id;
    }

    public void setZ_breed_id(String z_breed_id) {
        this.z_breed_id = z_breed_id;
    }

    public String getZ_birth_id() {
        return z_birth_id;
    }

    public void setZ_birth_id(String z_birth_id) {
        this.z_birth_id = z_birth_id;
    }

    public String getZ_one_no() {
        return z_one_no;
    }

    public void setZ_one_no(String z_one_no) {
        this.z_one_no = z_one_no;
    }

    public String getZ_breed_num() {
        return z_breed_num;
    }

    public void setZ_breed_num(String z_breed_num) {
        this.z_breed_num = z_breed_num;
    }

    public String getZ_record_num() {
        return z_record_num;
    }

    public void setZ_record_num(String z_record_num) {
        this.z_record_num = z_record_num;
    }

    public String getZ_zzda_id() {
        return z_zzda_id;
    }

    public void setZ_zzda_id(String z_zzda_id) {
        this.z_zzda_id = z_zzda_id;
    }

    public String getZ_dorm() {
        return z_dorm;
    }

    public void setZ_dorm(String z_dorm) {
        this.z_dorm = z_dorm;
    }
    public String getZ_dorm_nm() {
        return z_dorm_nm;
    }

    public void setZ_dorm_nm(String z_dorm_nm) {
        this.z_dorm_nm = z_dorm_nm;
    }

    public String getZ_dorm_zr() {
        return z_dorm_zr;
    }

    public void setZ_dorm_zr(String z_dorm_zr) {
        this.z_dorm_zr = z_dorm_zr;
    }
    public String getZ_dorm_zr_nm() {
        return z_dorm_zr_nm;
    }

    public void setZ_dorm_zr_nm(String z_dorm_zr_nm) {
        this.z_dorm_zr_nm = z_dorm_zr_nm;
    }

    /**
     * The date stays in whatever text form the source supplied; no format is checked or enforced
     * here.
     */
    public String getZ_ablactation_date() {
        return z_ablactation_date;
    }

    public void setZ_ablactation_date(String z_ablactation_date) {
        this.z_ablactation_date = z_ablactation_date;
    }
    public String getZ_ablactation_way_nm() {
        return z_ablactation_way_nm;
    }

    public void setZ_ablactation_way_nm(String z_ablactation_way_nm) {
        this.z_ablactation_way_nm = z_ablactation_way_nm;
    }

    public String getZ_birth_num() {
        return z_birth_num;
    }

    public void setZ_birth_num(String z_birth_num) {
        this.z_birth_num = z_birth_num;
    }

    /**
     * getZ_dn_sm and setZ_dn_sm read and write the same z_dn_sum field as getZ_dn_sum and
     * setZ_dn_sum below, so a value set through either pair is seen through both.
     */
    public String getZ_dn_sm() {
        return z_dn_sum;
    }

    public void setZ_dn_sm(String z_dn_sm) {
        this.z_dn_sum = z_dn_sm;
    }

    public String getZ_jr_num() {
        return z_jr_num;
    }

    public void setZ_jr_num(String z_jr_num) {
        this.z_jr_num = z_jr_num;
    }

    public String getZ_jc_num() {
        return z_jc_num;
    }

    public void setZ_jc_num(String z_jc_num) {
        this.z_jc_num = z_jc_num;
    }

    public String getZ_dn_nest_kg() {
        return z_dn_nest_kg;
    }

    public void setZ_dn_nest_kg(String z_dn_nest_kg) {
        this.z_dn_nest_kg = z_dn_nest_kg;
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
     * This is the value getChildText puts between "仔猪" and "头" in its third label.
     */
    public String getZ_dn_sum() {
        return z_dn_sum;
    }

    public void setZ_dn_sum(String z_dn_sum) {
        this.z_dn_sum = z_dn_sum;
    }

    /**
     * Rebuilds an item from a Parcel filled by writeToParcel. Android looks this object up through
     * a public static field named CREATOR, so its name and modifiers must stay as they are.
     */
    public static final Creator<ablactation_item> CREATOR
            = new Creator<ablactation_item>() {
        public ablactation_item createFromParcel(Parcel in) {
            // Starts from the no-argument constructor and assigns fields directly, bypassing the
            // setters, so logic added to a setter later will not run on unparcelled items.
            ablactation_item item =new ablactation_item();
            // Reads must follow writeToParcel exactly, since readString returns the next string by
            // position. Adding, removing or swapping a field on only one side shifts every later
            // value into the wrong field.
            item.vou_id=in.readString();
            item.id_key=in.readString();
            item.z_breed_id=in.readString();
            item.z_birth_id=in.readString();
            item.z_one_no=in.readString();
            item.z_breed_num=in.readString();
            item.z_record_num=in.readString();
            item.z_zzda_id=in.readString();
            item.z_dorm=in.readString();
            item.z_dorm_nm=in.readString();
            item.z_dorm_zr=in.readString();
            item.z_dorm_zr_nm=in.readString();
            item.z_ablactation_date=in.readString();
            item.z_ablactation_way_nm=in.readString();
            item.z_birth_num=in.readString();
            item.z_dn_sum=in.readString();
            item.z_jr_num=in.readString();
            item.z_jc_num=in.readString();
            item.z_dn_nest_kg=in.readString();
            item.z_backfat=in.readString();
            item.audit_mark_nm=in.readString();
            item.z_entering_staff=in.readString();
            item.z_weeks=in.readString();
            // z_avg_weight is read last because it is written last; a new field is easiest to add
            // after it on both sides.
            item.z_avg_weight=in.readString();
            return item;
        }

        // Used when an array of items is unparcelled; it returns an array of the given length
        // holding only nulls.
        public ablactation_item[] newArray(int size) {
            return new ablactation_item[size];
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
     * Each field is written as one string, and a null field is written as null so that readString
     * gives back null; flags are not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(vou_id);
        dest.writeString(id_key);
        dest.writeString(z_breed_id);
        dest.writeString(z_birth_id);
        dest.writeString(z_one_no);
        dest.writeString(z_breed_num);
        dest.writeString(z_record_num);
        dest.writeString(z_zzda_id);
        dest.writeString(z_dorm);
        dest.writeString(z_dorm_nm);
        dest.writeString(z_dorm_zr);
        dest.writeString(z_dorm_zr_nm);
        dest.writeString(z_ablactation_date);
        dest.writeString(z_ablactation_way_nm);
        dest.writeString(z_birth_num);
        dest.writeString(z_dn_sum);
        dest.writeString(z_jr_num);
        dest.writeString(z_jc_num);
        dest.writeString(z_dn_nest_kg);
        dest.writeString(z_backfat);
        dest.writeString(audit_mark_nm);
        dest.writeString(z_entering_staff);
        dest.writeString(z_weeks);
        // This must stay the last write, matching the last read in createFromParcel.
        dest.writeString(z_avg_weight);

    }

    /**
     * Returns three labels in a fixed order: house name, parity and piglet count. Code that picks
     * labels by index depends on that order.
     */
    @Override
    public List<SpannableString> getChildText(Context context) {
        List<SpannableString>textlist=new ArrayList<>();
        // Colours are resolved through the given Context on every call, and new span objects are
        // made each time.
        ForegroundColorSpan scolor_gray=new ForegroundColorSpan(context.getResources().getColor(R.color.text_gray_66));
        ForegroundColorSpan scolor_blue=new ForegroundColorSpan(context.getResources().getColor(R.color.text_blue_light_child));
        // A second blue span object is needed because setting the same span object twice on one
        // SpannableString moves it rather than adding a copy. text2 and text3 each need blue at
        // both ends.
        ForegroundColorSpan scolor_blue2=new ForegroundColorSpan(context.getResources().getColor(R.color.text_blue_light_child));
        // A missing z_dorm_nm is shown as a single space.
        SpannableString text1 = new SpannableString(handleNull(z_dorm_nm," "));
        // The whole house name is blue.
        text1.setSpan(scolor_blue,0,text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textlist.add(text1);

        // With z_birth_num "3" the text is "第 3 胎", length 5. Blue covers index 0, gray covers 1
        // to 3 (" 3") and blue2 covers 3 to 5 (" 胎"). Counting the last two characters from the
        // end keeps this right for a value of any length.
        SpannableString text2 = new SpannableString("第 "+handleNull(z_birth_num," ")+" 胎");
        text2.setSpan(scolor_blue,0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text2.setSpan(scolor_gray,1,text2.length()-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text2.setSpan(scolor_blue2,text2.length()-2,text2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textlist.add(text2);

        // Same layout with a two-character prefix. For z_dn_sum "12" the text "仔猪 12 头" has length
        // 7, so blue spans 0–2, gray spans 2–5 (" 12") and blue2 spans 5–7 (" 头").
        SpannableString text3 = new SpannableString("仔猪 "+handleNull(z_dn_sum," ")+" 头");
        text3.setSpan(scolor_blue,0,2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text3.setSpan(scolor_gray,2,text3.length()-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text3.setSpan(scolor_blue2,text3.length()-2,text3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textlist.add(text3);

        return  textlist;

    }
}
