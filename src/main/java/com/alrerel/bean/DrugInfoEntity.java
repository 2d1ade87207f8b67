/*
 * Holds one drug lookup row as seven String fields with direct getters and setters, and inherits
 * from BaseSearchEntity typed to itself.
 */
package com.alrerel.bean;

import java.io.Serializable;

/**
 * Any field added here must also be Serializable, or serializing an instance throws
 * NotSerializableException.
 */
public class DrugInfoEntity extends BaseSearchEntity<DrugInfoEntity> implements Serializable {

    private String id_key;
    private String z_goods_unit;
    private String z_goods_stand;
    private String z_goods_type;
    private String z_goods_nm;
    private String ck_js;
    private String z_spec;

    /**
     * Getters return fields exactly as stored, so each reads null until it is set.
     */
    public String getId_key() {
        return id_key;
    }

    public void setId_key(String id_key) {
        this.id_key = id_key;
    }

    public String getZ_goods_unit() {
        return z_goods_unit;
    }

    public void setZ_goods_unit(String z_goods_unit) {
        this.z_goods_unit = z_goods_unit;
    }

    public String getZ_goods_stand() {
        return z_goods_stand;
    }

    public void setZ_goods_stand(String z_goods_stand) {
        this.z_goods_stand = z_goods_stand;
    }

    public String getZ_goods_type() {
        return z_goods_type;
    }

    public void setZ_goods_type(String z_goods_type) {
        this.z_goods_type = z_goods_type;
    }

    public String getZ_goods_nm() {
        return z_goods_nm;
    }

    public void setZ_goods_nm(String z_goods_nm) {
        this.z_goods_nm = z_goods_nm;
    }

    public String getZ_spec() {
        return z_spec;
    }

    public void setZ_spec(String z_spec) {
        this.z_spec = z_spec;
    }

    public String getCk_js() {
        return ck_js;
    }

    public void setCk_js(String ck_js) {
        this.ck_js = ck_js;
    }
}
