/*
 * Holds one record of 29 string fields, whose own comments describe pig, breeding, pen and
 * farrowing data, and carries it between Android components as a Parcelable. Sending goes through
 * writeToParcel, which writes every field as a string in a fixed order. Receiving goes through
 * CREATOR, which builds a blank instance and reads the strings back in that same order. Parcel
 * data carries no field names, so the two lists are the only thing tying each value to its field.
 * The getters for z_days, z_pig_type and z_pig_type_nm swap a null field for an empty string and
 * store it; the other getters return the field as it is.
 */
package com.alrerel.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * No constructor is declared, so the implicit no-argument one exists and createFromParcel depends
 * on it. Adding a constructor with parameters, without also adding an empty one, would stop the
 * Creator from compiling.
 */
public class one_no_item implements Parcelable{
    private String	z_zzda_id;
    private String	z_one_no;
    private String	z_overbit;//超期天数
    private String	z_breed_dorm;
    private String	z_breed_dorm_nm;
    private String	z_dq_status_nm;//当前栏位状态
    private String	z_breed_rem;
    private String	z_breed_rem_nm;
    private String z_birth_num;//初生窝数
    private String  z_pig_type; //猪只类型
    private String  z_pig_type_nm; //猪只类型名称
    private String  z_record_num; //饲养批号
    private String  z_breed_date; //配种日期
    private String  z_dq_dorm; //当前栏位
    private String  z_dq_dorm_nm;//栏位名称
    private String  z_breed_id;//配种id
    private String  z_yc_date;//预产日期
    private String  z_date;//预产日期与当天天数
    private String  z_birth_id;//出生id
    private String	z_breed_num;
    private String	z_dorm_nm;
    private String	z_dorm_zr;
    private String  rn;
    private String  z_birthday;
    private String  z_dq_ycts;
    private String  z_dq_tc;
    private String  id_key;
    private String  z_column_no;
    private String z_days;// 怀孕或胎衣期

    /**
     * Android looks up this public static final field named CREATOR to rebuild instances from a
     * Parcel, so renaming it or making it non-static breaks unparcelling.
     */
    public static final Creator<one_no_item> CREATOR = new Creator<one_no_item>() {
        public one_no_item createFromParcel(Parcel in) {
            // Every field starts as null here and is then filled only by the reads below.
            one_no_item p = new one_no_item();
            // Each read takes the next string in the Parcel, so this sequence must match
            // writeToParcel one for one. For example, if the read into z_overbit were dropped,
            // z_breed_dorm would receive the overdue-days value and every later field would shift
            // by one.
            p.z_zzda_id = in.readString();
            p.z_one_no = in.readString();
            p.z_overbit = in.readString();
            p.z_breed_dorm = in.readString();
            p.z_breed_dorm_nm= in.readString();
            p.z_dq_status_nm = in.readString();
            p.z_breed_rem = in.readString();
            p.z_breed_rem_nm = in.readString();
            p.z_birth_num = in.readString();
            p.z_pig_type = in.readString();
            p.z_pig_type_nm = in.readString();
            p.z_record_num = in.readString();
            p.z_breed_date = in.readString();
            p.z_dq_dorm = in.readString();
            p.z_dq_dorm_nm = in.readString();
            p.z_breed_id = in.readString();
            p.z_yc_date = in.readString();
            p.z_date = in.readString();
            p.z_birth_id = in.readString();

            // The blank line above does not break the sequence: z_breed_num is the twentieth
            // value, written straight after z_birth_id.
            p.z_breed_num = in.readString();
            p.z_dorm_nm = in.readString();
            p.z_dorm_zr = in.readString();
            p.rn = in.readString();

            p.z_birthday = in.readString();
            p.z_dq_ycts = in.readString();
            p.z_dq_tc = in.readString();
            p.id_key = in.readString();
            p.z_column_no = in.readString();
            // z_days is the twenty-ninth and last value, matching the final write. A field added
            // to the class must be read here and written in writeToParcel at the same position.
            p.z_days = in.readString();
            return p;
        }

        // Returns an array of the requested size with every slot null, for the framework to fill
        // when a typed array is unparcelled.
        public one_no_item[] newArray(int size) {
            return new one_no_item[size];
        }
    };

    /**
     * Returns the same CREATOR as getCreator; Parcelable needs only the field, not these
     * accessors.
     */
    public static Creator<one_no_item> getCREATOR() {
        return CREATOR;
    }

    public static Creator<one_no_item> getCreator() {
        return CREATOR;
    }

    public String getId_key() {
        return id_key;
    }

    public void setId_key(String id_key) {
        this.id_key = id_key;
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }

    public String getZ_birthday() {
        return z_birthday;
    }

    public void setZ_birthday(String z_birthday) {
        this.z_birthday = z_birthday;
    }

    public String getZ_dq_tc() {
        return z_dq_tc;
    }

    public void setZ_dq_tc(String z_dq_tc) {
        this.z_dq_tc = z_dq_tc;
    }

    public String getZ_dq_ycts() {
        return z_dq_ycts;
    }

    public void setZ_dq_ycts(String z_dq_ycts) {
        this.z_dq_ycts = z_dq_ycts;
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

    public String getZ_breed_num() {
        return z_breed_num;
    }

    public void setZ_breed_num(String z_breed_num) {
        this.z_breed_num = z_breed_num;
    }

    public String getZ_zzda_id() {
        return z_zzda_id;
    }

    public void setZ_zzda_id(String z_zzda_id) {
        this.z_zzda_id = z_zzda_id;
    }

    public String getZ_one_no() {
        return z_one_no;
    }

    public void setZ_one_no(String z_one_no) {
        this.z_one_no = z_one_no;
    }

    /**
     * A null z_days is what the Creator reads back when a null was written. Here it is replaced by
     * an empty string and kept, so calling this getter changes the object: a later writeToParcel
     * sends an empty string instead of null.
     */
    public String getZ_days() {
        if (z_days == null) {
            z_days = "";
        }
        return z_days;
    }

    public void setZ_days(String z_days) {
        this.z_days = z_days;
    }

    public String getZ_overbit() {
        return z_overbit;
    }

    public void setZ_overbit(String z_overbit) {
        this.z_overbit = z_overbit;
    }

    public String getZ_breed_dorm() {
        return z_breed_dorm;
    }

    public void setZ_breed_dorm(String z_breed_dorm) {
        this.z_breed_dorm = z_breed_dorm;
    }

    public String getZ_breed_dorm_nm() {
        return z_breed_dorm_nm;
    }

    public void setZ_breed_dorm_nm(String z_breed_dorm_nm) {
        this.z_breed_dorm_nm = z_breed_dorm_nm;
    }

    public String getZ_dq_status_nm() {
        return z_dq_status_nm;
    }

    public void setZ_dq_status_nm(String z_dq_status_nm) {
        this.z_dq_status_nm = z_dq_status_nm;
    }

    public String getZ_breed_rem() {
        return z_breed_rem;
    }

    public void setZ_breed_rem(String z_breed_rem) {
        this.z_breed_rem = z_breed_rem;
    }

    public String getZ_breed_rem_nm() {
        return z_breed_rem_nm;
    }

    public void setZ_breed_rem_nm(String z_breed_rem_nm) {
        this.z_breed_rem_nm = z_breed_rem_nm;
    }

    public String getZ_birth_num() {
        return z_birth_num;
    }

    public void setZ_birth_num(String z_birth_num) {
        this.z_birth_num = z_birth_num;
    }

    /**
     * Same null-to-empty handling as getZ_days; the stored empty string is what later writes
     * carry.
     */
    public String getZ_pig_type() {
        if (z_pig_type == null) {
            z_pig_type = "";
        }
        return z_pig_type;
    }

    public void setZ_pig_type(String z_pig_type) {
        this.z_pig_type = z_pig_type;
    }

    /**
     * Also stores an empty string in place of null, so z_pig_type_nm is non-null after this call
     * until a setter puts null back.
     */
    public String getZ_pig_type_nm() {
        if (z_pig_type_nm == null) {
            z_pig_type_nm = "";
        }
        return z_pig_type_nm;
    }

    public void setZ_pig_type_nm(String z_pig_type_nm) {
        this.z_pig_type_nm = z_pig_type_nm;
    }

    public String getZ_record_num() {
        return z_record_num;
    }

    public void setZ_record_num(String z_record_num) {
        this.z_record_num = z_record_num;
    }

    public String getZ_breed_date() {
        return z_breed_date;
    }

    public void setZ_breed_date(String z_breed_date) {
        this.z_breed_date = z_breed_date;
    }

    public String getZ_dq_dorm() {
        return z_dq_dorm;
    }

    public void setZ_dq_dorm(String z_dq_dorm) {
        this.z_dq_dorm = z_dq_dorm;
    }

    public String getZ_dq_dorm_nm() {
        return z_dq_dorm_nm;
    }

    public void setZ_dq_dorm_nm(String z_dq_dorm_nm) {
        this.z_dq_dorm_nm = z_dq_dorm_nm;
    }

    public String getZ_breed_id() {
        return z_breed_id;
    }

    public void setZ_breed_id(String z_breed_id) {
        this.z_breed_id = z_breed_id;
    }

    public String getZ_yc_date() {
        return z_yc_date;
    }

    public void setZ_yc_date(String z_yc_date) {
        this.z_yc_date = z_yc_date;
    }

    public String getZ_date() {
        return z_date;
    }

    public void setZ_date(String z_date) {
        this.z_date = z_date;
    }

    public String getZ_birth_id() {
        return z_birth_id;
    }

    public void setZ_birth_id(String z_birth_id) {
        this.z_birth_id = z_birth_id;
    }

    public String getZ_column_no() {
        return z_column_no;
    }

    public void setZ_column_no(String z_column_no) {
        this.z_column_no = z_column_no;
    }

    /**
     * Zero means no contained value needs special marshalling such as a file descriptor; every
     * field here is a String.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(z_zzda_id);
        out.writeString(z_one_no);
        out.writeString(z_overbit);
        out.writeString(z_breed_dorm);
        out.writeString(z_breed_dorm_nm);
        out.writeString(z_dq_status_nm);
        out.writeString(z_breed_rem);
        out.writeString(z_breed_rem_nm);
        out.writeString(z_birth_num);
        out.writeString(z_pig_type);
        out.writeString(z_pig_type_nm);
        out.writeString(z_record_num);
        out.writeString(z_breed_date);
        out.writeString(z_dq_dorm);
        out.writeString(z_dq_dorm_nm);
        out.writeString(z_breed_id);
        out.writeString(z_yc_date);
        out.writeString(z_date);
        out.writeString(z_birth_id);
        out.writeString(z_breed_num);
        out.writeString(z_dorm_nm);
        out.writeString(z_dorm_zr);
        out.writeString(rn);
        out.writeString(z_birthday);
        out.writeString(z_dq_ycts);
        out.writeString(z_dq_tc);
        out.writeString(id_key);
        out.writeString(z_column_no);
        out.writeString(z_days);
    }
}
