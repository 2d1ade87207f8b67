/*
 * Holds one drug detail row as fifteen String fields with plain getters and setters. Nothing is
 * validated, converted or defaulted, so every getter returns null until its setter is called or
 * the field is filled by deserialization.
 */
package com.alrerel.bean;

public class DrugDetailsEntity {

    /**
     * Every field is a String, including id_key, vou_id, z_number and s_number, so any arithmetic
     * needs the caller to parse them first. FZZLDetailsEntity.DetailsBean declares these same
     * names as int.
     */
    private String id_key;
    private String s_xc;
    private String s_number;
    private String z_vender;
    private String s_spec;
    private String z_goods_stand;
    private String s_units;
    private String vou_id;//单据编号
    private String z_drug_id;
    private String z_units;
    private String s_goods_stand;
    /**
     * rows_no has no counterpart in EpiProEntity.EpiProItem or FZZLDetailsEntity.DetailsBean,
     * which otherwise share many of these field names.
     */
    private String rows_no;
    private String z_number;
    private String z_drug_nm;
    private String z_spec;

    /**
     * Unlike EpiProEntity.EpiProItem, these getters do not substitute "" for null, so callers that
     * display the values must handle null themselves.
     */
    public String getId_key() {
        return id_key;
    }

    public void setId_key(String id_key) {
        this.id_key = id_key;
    }

    public String getS_xc() {
        return s_xc;
    }

    public void setS_xc(String s_xc) {
        this.s_xc = s_xc;
    }

    public String getS_number() {
        return s_number;
    }

    public void setS_number(String s_number) {
        this.s_number = s_number;
    }

    public String getZ_vender() {
        return z_vender;
    }

    public void setZ_vender(String z_vender) {
        this.z_vender = z_vender;
    }

    public String getS_spec() {
        return s_spec;
    }

    public void setS_spec(String s_spec) {
        this.s_spec = s_spec;
    }

    public String getZ_goods_stand() {
        return z_goods_stand;
    }

    public void setZ_goods_stand(String z_goods_stand) {
        this.z_goods_stand = z_goods_stand;
    }

    public String getS_units() {
        return s_units;
    }

    public void setS_units(String s_units) {
        this.s_units = s_units;
    }

    public String getVou_id() {
        return vou_id;
    }

    public void setVou_id(String vou_id) {
        this.vou_id = vou_id;
    }

    public String getZ_drug_id() {
        return z_drug_id;
    }

    public void setZ_drug_id(String z_drug_id) {
        this.z_drug_id = z_drug_id;
    }

    public String getZ_units() {
        return z_units;
    }

    public void setZ_units(String z_units) {
        this.z_units = z_units;
    }

    public String getS_goods_stand() {
        return s_goods_stand;
    }

    public void setS_goods_stand(String s_goods_stand) {
        this.s_goods_stand = s_goods_stand;
    }

    public String getRows_no() {
        return rows_no;
    }

    public void setRows_no(String rows_no) {
        this.rows_no = rows_no;
    }

    public String getZ_number() {
        return z_number;
    }

    public void setZ_number(String z_number) {
        this.z_number = z_number;
    }

    public String getZ_drug_nm() {
        return z_drug_nm;
    }

    public void setZ_drug_nm(String z_drug_nm) {
        this.z_drug_nm = z_drug_nm;
    }

    public String getZ_spec() {
        return z_spec;
    }

    public void setZ_spec(String z_spec) {
        this.z_spec = z_spec;
    }
}
