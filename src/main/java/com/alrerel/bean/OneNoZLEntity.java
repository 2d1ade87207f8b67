/*
 * Holds one row of batch transfer data as nullable String fields with plain accessors. It passes
 * itself as the type argument to BaseSearchEntity and implements Serializable, so any added field
 * must itself be serializable. The sample above shows z_one_no and z_one_no_nm carrying the same
 * value. It also shows weight, counts and position all arriving as text.
 */
package com.alrerel.bean;

import java.io.Serializable;

/**
 * 一号批次转群数据实体类
 */
/*"z_dq_tc": "115.00",
        "z_one_no_nm": "M/2018100314",
        "z_dq_status_nm": "断奶",
        "z_one_no": "M/2018100314",
        "z_dq_dorm_nm": "",
        "rn": "1",
        "z_dq_ycts": "0",
        "z_overbit": "0",
        "z_dq_dorm": "0",
        "z_birthday":"2019-01-17"*/
public class OneNoZLEntity extends BaseSearchEntity<OneNoZLEntity> implements Serializable {
    private String z_dq_tc; //断奶体重
    private String z_one_no_nm; //一号批次名称
    private String z_dq_status_nm; //断奶状态
    private String z_one_no; //一号批次
    private String z_dq_dorm_nm; //栋舍名称
    private String rn; //序号
    /**
     * A count kept as text ("0" in the sample). Parse it before arithmetic, and treat null or
     * empty as unset.
     */
    private String z_dq_ycts; //预产窝数
    private String z_overbit; //当前位置
    /**
     * In the sample this ID is "0" while z_dq_dorm_nm is empty, so a "0" ID can come without a
     * name. Code that shows the dorm should not assume the name is filled.
     */
    private String z_dq_dorm; //栋舍
    /**
     * Kept in the year-month-day text form shown in the sample, with no parsing or check here.
     */
    private String z_birthday; //初产日期

    public String getZ_birthday() {
        return z_birthday;
    }

    public void setZ_birthday(String z_birthday) {
        this.z_birthday = z_birthday;
    }

    public String getZ_one_no() {
        return z_one_no;
    }

    public void setZ_one_no(String z_one_no) {
        this.z_one_no = z_one_no;
    }

    public String getZ_overbit() {

        return z_overbit;
    }

    public void setZ_overbit(String z_overbit) {
        this.z_overbit = z_overbit;
    }

    public String getZ_dq_ycts() {
        return z_dq_ycts;
    }

    public void setZ_dq_ycts(String z_dq_ycts) {
        this.z_dq_ycts = z_dq_ycts;
    }

    public String getZ_dq_dorm_nm() {
        return z_dq_dorm_nm;
    }

    public void setZ_dq_dorm_nm(String z_dq_dorm_nm) {
        this.z_dq_dorm_nm = z_dq_dorm_nm;
    }

    public String getZ_dq_tc() {
        return z_dq_tc;
    }

    public void setZ_dq_tc(String z_dq_tc) {
        this.z_dq_tc = z_dq_tc;
    }

    public String getZ_one_no_nm() {
        return z_one_no_nm;
    }

    public void setZ_one_no_nm(String z_one_no_nm) {
        this.z_one_no_nm = z_one_no_nm;
    }

    public String getZ_dq_status_nm() {
        return z_dq_status_nm;
    }

    public void setZ_dq_status_nm(String z_dq_status_nm) {
        this.z_dq_status_nm = z_dq_status_nm;
    }

    public String getZ_dq_dorm() {
        return z_dq_dorm;
    }

    public void setZ_dq_dorm(String z_dq_dorm) {
        this.z_dq_dorm = z_dq_dorm;
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }
}
