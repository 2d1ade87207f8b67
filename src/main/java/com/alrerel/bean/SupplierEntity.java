/*
 * Carries one supplier's fields as strings, each with a plain getter and setter and no checks, on
 * top of whatever BaseSearchEntity adds.
 */
package com.alrerel.bean;

import java.io.Serializable;

/**
 * Passes its own type as BaseSearchEntity's type argument, so any base member typed by that
 * parameter is seen as SupplierEntity here.
 */
public class SupplierEntity extends BaseSearchEntity<SupplierEntity> implements Serializable {
    private String provider_nm;
    private String provider_id;
    private String z_org_id;
    private String provider_tel;
    private String provider_address;
    /**
     * Stored as a String, unlike the int order_cd in StaticUserInfo, so no number parsing happens
     * when it is set or read.
     */
    private String z_order_cd;
    private String provider_type;

    public String getProvider_type() {
        return provider_type;
    }

    public void setProvider_type(String provider_type) {
        this.provider_type = provider_type;
    }

    public String getZ_order_cd() {
        return z_order_cd;
    }

    public void setZ_order_cd(String z_order_cd) {
        this.z_order_cd = z_order_cd;
    }

    public String getProvider_address() {
        return provider_address;
    }

    public void setProvider_address(String provider_address) {
        this.provider_address = provider_address;
    }

    public String getProvider_tel() {
        return provider_tel;
    }

    public void setProvider_tel(String provider_tel) {
        this.provider_tel = provider_tel;
    }

    public String getProvider_id() {
        return provider_id;
    }

    public void setProvider_id(String provider_id) {
        this.provider_id = provider_id;
    }

    public String getZ_org_id() {
        return z_org_id;
    }

    public void setZ_org_id(String z_org_id) {
        this.z_org_id = z_org_id;
    }

    public String getProvider_nm() {
        return provider_nm;
    }

    public void setProvider_nm(String provider_nm) {
        this.provider_nm = provider_nm;
    }
}
