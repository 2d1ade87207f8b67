/*
 * Describes a group as ten string fields with plain accessors, and passes its own type to
 * BaseSearchEntity. Ids and names are stored side by side and are never derived from each other.
 */
package com.alrerel.bean;

import java.io.Serializable;

public class GroupEntity extends BaseSearchEntity<GroupEntity> implements Serializable {

    private String z_group_no;
    private String z_group_nm;
    private String id_key;
    private String sex_nm;
    private String use_nm;
    /**
     * The field is spelled z_drom while the name field is z_dorm_nm. Both accessors keep their own
     * spelling, getZ_drom and getZ_dorm_nm.
     */
    private String z_drom;


    /**
     * These name fields are display text only. Nothing here links them to id_key or z_drom.
     */
    private String z_dorm_nm;
    private String z_ss_zz_nm;
    private String s_breeder_nm;
    private String z_zz_type_nm;

    /**
     * Every getter returns its field directly, so unset values arrive as null.
     */
    public String getZ_zz_type_nm() {
        return z_zz_type_nm;
    }

    public void setZ_zz_type_nm(String z_zz_type_nm) {
        this.z_zz_type_nm = z_zz_type_nm;
    }

    public String getId_key() {
        return id_key;
    }

    public void setId_key(String id_key) {
        this.id_key = id_key;
    }

    public String getZ_ss_zz_nm() {
        return z_ss_zz_nm;
    }

    public void setZ_ss_zz_nm(String z_ss_zz_nm) {
        this.z_ss_zz_nm = z_ss_zz_nm;
    }
    public String getZ_group_no() {
        return z_group_no;
    }

    public void setZ_group_no(String z_group_no) {
        this.z_group_no = z_group_no;
    }

    public String getZ_group_nm() {
        return z_group_nm;
    }

    public void setZ_group_nm(String z_group_nm) {
        this.z_group_nm = z_group_nm;
    }

    public String getZ_drom() {
        return z_drom;
    }

    public void setZ_drom(String z_drom) {
        this.z_drom = z_drom;
    }

    public String getZ_dorm_nm() {
        return z_dorm_nm;
    }

    public void setZ_dorm_nm(String z_dorm_nm) {
        this.z_dorm_nm = z_dorm_nm;
    }

    public String getSex_nm() {
        return sex_nm;
    }

    public void setSex_nm(String sex_nm) {
        this.sex_nm = sex_nm;
    }

    public String getUse_nm() {
        return use_nm;
    }

    public void setUse_nm(String use_nm) {
        this.use_nm = use_nm;
    }

    public String getS_breeder_nm() {
        return s_breeder_nm;
    }

    public void setS_breeder_nm(String s_breeder_nm) {
        this.s_breeder_nm = s_breeder_nm;
    }
}
