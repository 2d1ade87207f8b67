/*
 * Holds one row of a pig list for a batch as nullable String fields with plain accessors. It
 * passes itself as the type argument to BaseSearchEntity and implements Serializable, so any field
 * added later must also be serializable; today all fields are String. The sample in the class
 * comment shows numeric values such as weight and day count arriving as text, so callers parse
 * numbers themselves.
 */
package com.alrerel.bean;

import java.io.Serializable;

/**
 * 一号批次猪只列表
 */
public class OneNoEntity  extends  BaseSearchEntity<OneNoEntity> implements Serializable{

    /**
     * rn : 1
     * z_overbit : 0
     * z_pig_type :
     * z_one_no : M/2018100311
     * z_dq_status_nm : 断奶
     * z_dq_tc : 115.00
     * z_zzda_id : M/201810025006
     * z_days : 0
     */

    private String rn; //排序
    private String z_breed_dorm_nm; //配怀栋舍名称
    private String z_breed_dorm; //配怀栋舍
    private String z_overbit; //当前位置
    private String z_pig_type_nm; //猪只类别名称
    private String z_one_no; //一号批次
    /**
     * The status code and its name in z_dq_status_nm are separate fields. Setting one leaves the
     * other unchanged.
     */
    private String z_dq_status; //断奶状态编号
    private String z_dq_status_nm; //断奶状态名称
    /**
     * Weight arrives as decimal text ("115.00" in the sample above), so compare it only after
     * parsing. String comparison would rank "9.00" above "115.00".
     */
    private String z_dq_tc; //断奶体重
    private String z_zzda_id; //猪只档案id
    private String z_days; //日龄

    public String getZ_dq_status() {
        return z_dq_status;
    }

    public void setZ_dq_status(String z_dq_status) {
        this.z_dq_status = z_dq_status;
    }

    public String getZ_overbit() {

        return z_overbit;
    }

    public void setZ_overbit(String z_overbit) {
        this.z_overbit = z_overbit;
    }

    public String getZ_pig_type_nm() {
        return z_pig_type_nm;
    }

    public void setZ_pig_type_nm(String z_pig_type_nm) {
        this.z_pig_type_nm = z_pig_type_nm;
    }

    public String getZ_days() {
        return z_days;
    }

    public void setZ_days(String z_days) {
        this.z_days = z_days;
    }

    public String getZ_dq_tc() {
        return z_dq_tc;
    }

    public void setZ_dq_tc(String z_dq_tc) {
        this.z_dq_tc = z_dq_tc;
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

    public String getZ_dq_status_nm() {
        return z_dq_status_nm;
    }

    public void setZ_dq_status_nm(String z_dq_status_nm) {
        this.z_dq_status_nm = z_dq_status_nm;
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }

    public String getZ_breed_dorm_nm() {
        return z_breed_dorm_nm;
    }

    public void setZ_breed_dorm_nm(String z_breed_dorm_nm) {
        this.z_breed_dorm_nm = z_breed_dorm_nm;
    }

    public String getZ_breed_dorm() {
        return z_breed_dorm;
    }

    public void setZ_breed_dorm(String z_breed_dorm) {
        this.z_breed_dorm = z_breed_dorm;
    }
}
