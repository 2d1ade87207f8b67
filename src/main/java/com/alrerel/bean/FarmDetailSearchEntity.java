/*
 * Carries one record's fields, an int id_key and five Strings, and extends the generic search base
 * with this class itself as the type parameter. It is Serializable but declares no
 * serialVersionUID, so the runtime derives one from the class shape, and adding or changing fields
 * alters that value.
 */
package com.alrerel.bean;

import java.io.Serializable;

/**
 * 农场列表模型
 */
public class FarmDetailSearchEntity extends BaseSearchEntity<FarmDetailSearchEntity> implements Serializable {
    /**
     * Unlike the String id_key used by the other beans in this package, this one is a primitive
     * int, so an unset value reads as 0 rather than null.
     */
    private int id_key;
    private String z_tel;
    private String z_record_num;
    private String z_idcard;
    private String z_address;
    private String z_name;

    public int getId_key() {
        return id_key;
    }

    public void setId_key(int id_key) {
        this.id_key = id_key;
    }

    public String getZ_tel() {
        return z_tel;
    }

    public void setZ_tel(String z_tel) {
        this.z_tel = z_tel;
    }

    public String getZ_record_num() {
        return z_record_num;
    }

    public void setZ_record_num(String z_record_num) {
        this.z_record_num = z_record_num;
    }

    public String getZ_idcard() {
        return z_idcard;
    }

    public void setZ_idcard(String z_idcard) {
        this.z_idcard = z_idcard;
    }

    public String getZ_address() {
        return z_address;
    }

    public void setZ_address(String z_address) {
        this.z_address = z_address;
    }

    public String getZ_name() {
        return z_name;
    }

    public void setZ_name(String z_name) {
        this.z_name = z_name;
    }
}
