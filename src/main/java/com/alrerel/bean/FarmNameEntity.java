/*
 * Holds one listing row as twenty String fields with matching getters and setters and no logic,
 * and extends the generic search base with its own type as the parameter. Every field, including
 * z_pay_total and z_scale, is text, so any arithmetic or range check belongs to callers. It is
 * Serializable without a serialVersionUID, so the runtime computes one from the class layout and
 * any change to the fields alters it.
 */
package com.alrerel.bean;

import java.io.Serializable;

/**
 * 签约申请列表
 */
public class FarmNameEntity extends BaseSearchEntity<FarmNameEntity> implements Serializable {

    private String z_name;
    /**
     * region_id and region_nm are stored separately, and setting one never updates the other, so
     * callers must keep the pair in step.
     */
    private String region_nm;
    private String region_id;
    private String z_address;
    private String z_tel;
    private String z_scale;
    private String z_farmer_admin_nm;
    /**
     * Kept as text, so a value such as "1200.50" has to be parsed before it can be summed or
     * compared as a number.
     */
    private String z_pay_total;
    private String id_key;
    /**
     * z_contract_no and z_contract_id have independent setters, and nothing here derives one from
     * the other.
     */
    private String z_contract_no;
    private String z_batch_id;
    private String z_contracted;
    private String z_farmer_admin_id;
    private String z_idcard;
    private String z_batch_nm;
    /**
     * Stored separately from z_address; when either is null, the class never falls back to the
     * other.
     */
    private String z_home_address;
    private String z_contract_id;
    /**
     * Text like every other field here, so sorting rows by it as Strings places "10" ahead of "2".
     */
    private String rn;//序号
    /**
     * This id and name pair is independent of region_id and region_nm, and nothing links the two
     * regions or copies one into the other.
     */
    private String z_sale_regin_id;//销售回款区域代码
    private String z_sale_regin_nm;//销售回款区域名称;

    public String getZ_sale_regin_id() {
        return z_sale_regin_id;
    }

    public void setZ_sale_regin_id(String z_sale_regin_id) {
        this.z_sale_regin_id = z_sale_regin_id;
    }

    public String getZ_sale_regin_nm() {
        return z_sale_regin_nm;
    }

    public void setZ_sale_regin_nm(String z_sale_regin_nm) {
        this.z_sale_regin_nm = z_sale_regin_nm;
    }

    public String getId_key() {
        return id_key;
    }

    public void setId_key(String id_key) {
        this.id_key = id_key;
    }

    public String getZ_batch_nm() {
        return z_batch_nm;
    }

    public void setZ_batch_nm(String z_batch_nm) {
        this.z_batch_nm = z_batch_nm;
    }

    public String getRegion_nm() {
        return region_nm;
    }

    public void setRegion_nm(String region_nm) {
        this.region_nm = region_nm;
    }

    public String getZ_contract_no() {
        return z_contract_no;
    }

    public void setZ_contract_no(String z_contract_no) {
        this.z_contract_no = z_contract_no;
    }

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getZ_contracted() {
        return z_contracted;
    }

    public void setZ_contracted(String z_contracted) {
        this.z_contracted = z_contracted;
    }

    public String getZ_idcard() {
        return z_idcard;
    }

    public void setZ_idcard(String z_idcard) {
        this.z_idcard = z_idcard;
    }

    public String getZ_home_address() {
        return z_home_address;
    }

    public void setZ_home_address(String z_home_address) {
        this.z_home_address = z_home_address;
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

    public String getZ_pay_total() {
        return z_pay_total;
    }

    public void setZ_pay_total(String z_pay_total) {
        this.z_pay_total = z_pay_total;
    }

    public String getZ_batch_id() {
        return z_batch_id;
    }

    public void setZ_batch_id(String z_batch_id) {
        this.z_batch_id = z_batch_id;
    }

    public String getZ_contract_id() {
        return z_contract_id;
    }

    public void setZ_contract_id(String z_contract_id) {
        this.z_contract_id = z_contract_id;
    }

    public String getZ_farmer_admin_nm() {
        return z_farmer_admin_nm;
    }

    public void setZ_farmer_admin_nm(String z_farmer_admin_nm) {
        this.z_farmer_admin_nm = z_farmer_admin_nm;
    }

    public String getZ_tel() {
        return z_tel;
    }

    public void setZ_tel(String z_tel) {
        this.z_tel = z_tel;
    }

    public String getZ_scale() {
        return z_scale;
    }

    public void setZ_scale(String z_scale) {
        this.z_scale = z_scale;
    }

    public String getZ_farmer_admin_id() {
        return z_farmer_admin_id;
    }

    public void setZ_farmer_admin_id(String z_farmer_admin_id) {
        this.z_farmer_admin_id = z_farmer_admin_id;
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }
}
