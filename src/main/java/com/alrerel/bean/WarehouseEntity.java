/*
 * Holds one record of six String fields, exposed through getters and setters that store and return
 * values unchanged, with no defaults or checks, so unset fields read as null.
 */
package com.alrerel.bean;

import java.io.Serializable;

/**
 * 类描述：仓库实体
 */
public class WarehouseEntity extends BaseSearchEntity<WarehouseEntity> implements Serializable {
    /**
     * None of these fields is initialized, and no setter trims or validates its argument.
     */
    private String id_key;
    private String z_ware_nm;
    private String z_zc_id;
    private String z_zc_nm;
    private String z_org_id;
    private String z_org_nm;

    public String getId_key() {
        return id_key;
    }

    public void setId_key(String id_key) {
        this.id_key = id_key;
    }

    public String getZ_ware_nm() {
        return z_ware_nm;
    }

    public void setZ_ware_nm(String z_ware_nm) {
        this.z_ware_nm = z_ware_nm;
    }

    public String getZ_zc_id() {
        return z_zc_id;
    }

    public void setZ_zc_id(String z_zc_id) {
        this.z_zc_id = z_zc_id;
    }

    public String getZ_zc_nm() {
        return z_zc_nm;
    }

    public void setZ_zc_nm(String z_zc_nm) {
        this.z_zc_nm = z_zc_nm;
    }

    public String getZ_org_id() {
        return z_org_id;
    }

    public void setZ_org_id(String z_org_id) {
        this.z_org_id = z_org_id;
    }

    public String getZ_org_nm() {
        return z_org_nm;
    }

    public void setZ_org_nm(String z_org_nm) {
        this.z_org_nm = z_org_nm;
    }
}
