/*
 * Holds one flat record of text values, each kept in a private String field and reached only
 * through a plain getter and setter pair with no checks, conversion or derived values. A caller
 * fills the object field by field through the setters and reads it back through the getters. No
 * field depends on another, and no call order is needed. Every field starts as null and stays null
 * until its setter runs, so readers must handle null for any value that was never set.
 */
package com.alrerel.bean;

/**
 * No constructor is declared, so Java supplies the public no-argument one. With no equals,
 * hashCode or toString of its own, two instances holding the same values compare by identity and
 * print in the default Object form.
 */
public class Test {
    /**
     * Like every field below, this is a String with no format enforced. Any text, empty text or
     * null is kept as given, and any parsing into numbers or dates is left to the code that reads
     * it.
     */
    private String z_collar_seedling;

    /**
     * Separate from z_org_id further down. The two are set and read independently, and nothing
     * here keeps them equal or in step.
     */
    private String m_org_id;

    private String z_seedling_zc_nm;

    /**
     * The z_seedling_ fields here and above are independent slots. Setting z_seedling_id, for
     * example, does not fill or clear z_seedling_zc_id or z_seedling_num.
     */
    private String z_seedling_type;
    private String z_seedling_zc_id;
    private String z_seedling_num;
    private String z_seedling_id;
    private String z_dorm_nm;
    private String z_dorm_id;
    private String id_key;
    private String z_handwork_num;
    private String z_opt_id;
    private String z_opt_nm;
    private String z_settled_nm;
    private String z_contract_no;
    private String z_sale_regin_nm;
    private String z_org_id;
    private String z_org_nm;
    /**
     * Kept as a String, so no date format is checked or normalised. Whatever text the setter
     * receives is what the getter returns.
     */
    private String z_date;

    private String z_outsource_id;
    private String z_sale_regin_id;
    private String z_outsource_num;
    private String z_contract_id;
    private String z_distance;
    private String z_traffic_money;
    private String z_dorm_area;
    private String z_jz;
    private String z_batch_nm;
    private String z_supplier_id;
    private String z_batch_id;
    private String z_supplier_nm;
    /**
     * z_number, z_balance and z_money below are all plain text. Nothing derives one from another,
     * so each must be set on its own.
     */
    private String z_number;
    private String z_balance;
    private String z_feed_scale;
    private String z_feed_address;
    private String z_tech_staff;

    private String z_tel;
    /**
     * Any arithmetic on this value needs a parse by the caller, and a null or non-numeric value
     * reaches that parse unchanged.
     */
    private String z_money;
    private String z_gldj_id;
    private String z_gldj_no;

    /**
     * The accessors do not follow the field declaration order. Each pair still reads and writes
     * only its own field.
     */
    public String getZ_settled_nm() {
        return z_settled_nm;
    }

    /**
     * Assigns without any null or blank check, so passing null clears a value set earlier.
     */
    public void setZ_settled_nm(String z_settled_nm) {
        this.z_settled_nm = z_settled_nm;
    }

    public String getZ_seedling_zc_nm() {
        return z_seedling_zc_nm;
    }

    public void setZ_seedling_zc_nm(String z_seedling_zc_nm) {
        this.z_seedling_zc_nm = z_seedling_zc_nm;
    }

    public String getZ_opt_id() {
        return z_opt_id;
    }

    public void setZ_opt_id(String z_opt_id) {
        this.z_opt_id = z_opt_id;
    }

    public String getZ_contract_no() {
        return z_contract_no;
    }

    public void setZ_contract_no(String z_contract_no) {
        this.z_contract_no = z_contract_no;
    }

    public String getZ_sale_regin_nm() {
        return z_sale_regin_nm;
    }

    public void setZ_sale_regin_nm(String z_sale_regin_nm) {
        this.z_sale_regin_nm = z_sale_regin_nm;
    }

    public String getZ_traffic_money() {
        return z_traffic_money;
    }

    public void setZ_traffic_money(String z_traffic_money) {
        this.z_traffic_money = z_traffic_money;
    }

    public String getZ_feed_address() {
        return z_feed_address;
    }

    public void setZ_feed_address(String z_feed_address) {
        this.z_feed_address = z_feed_address;
    }

    public String getZ_date() {
        return z_date;
    }

    public void setZ_date(String z_date) {
        this.z_date = z_date;
    }

    public String getZ_distance() {
        return z_distance;
    }

    public void setZ_distance(String z_distance) {
        this.z_distance = z_distance;
    }

    public String getZ_jz() {
        return z_jz;
    }

    public void setZ_jz(String z_jz) {
        this.z_jz = z_jz;
    }

    public String getZ_tech_staff() {
        return z_tech_staff;
    }

    public void setZ_tech_staff(String z_tech_staff) {
        this.z_tech_staff = z_tech_staff;
    }

    public String getZ_batch_id() {
        return z_batch_id;
    }

    public void setZ_batch_id(String z_batch_id) {
        this.z_batch_id = z_batch_id;
    }

    public String getZ_dorm_id() {
        return z_dorm_id;
    }

    public void setZ_dorm_id(String z_dorm_id) {
        this.z_dorm_id = z_dorm_id;
    }

    /**
     * Under JavaBeans naming, the property read through getM_org_id is m_org_id: the first letter
     * after get is lowered because the second is not uppercase, so it matches the field name.
     */
    public String getM_org_id() {
        return m_org_id;
    }

    public void setM_org_id(String m_org_id) {
        this.m_org_id = m_org_id;
    }

    public String getZ_supplier_id() {
        return z_supplier_id;
    }

    public void setZ_supplier_id(String z_supplier_id) {
        this.z_supplier_id = z_supplier_id;
    }

    public String getZ_collar_seedling() {
        return z_collar_seedling;
    }

    public void setZ_collar_seedling(String z_collar_seedling) {
        this.z_collar_seedling = z_collar_seedling;
    }

    public String getZ_seedling_type() {
        return z_seedling_type;
    }

    public void setZ_seedling_type(String z_seedling_type) {
        this.z_seedling_type = z_seedling_type;
    }

    public String getZ_org_id() {
        return z_org_id;
    }

    public void setZ_org_id(String z_org_id) {
        this.z_org_id = z_org_id;
    }

    public String getZ_seedling_num() {
        return z_seedling_num;
    }

    public void setZ_seedling_num(String z_seedling_num) {
        this.z_seedling_num = z_seedling_num;
    }

    public String getZ_gldj_no() {
        return z_gldj_no;
    }

    public void setZ_gldj_no(String z_gldj_no) {
        this.z_gldj_no = z_gldj_no;
    }

    public String getZ_seedling_zc_id() {
        return z_seedling_zc_id;
    }

    public void setZ_seedling_zc_id(String z_seedling_zc_id) {
        this.z_seedling_zc_id = z_seedling_zc_id;
    }

    /**
     * The accessor keeps the field's underscore. By the same JavaBeans rule, getId_key maps to the
     * property id_key, so renaming the field alone would not change the property name.
     */
    public String getId_key() {
        return id_key;
    }

    public void setId_key(String id_key) {
        this.id_key = id_key;
    }

    public String getZ_feed_scale() {
        return z_feed_scale;
    }

    public void setZ_feed_scale(String z_feed_scale) {
        this.z_feed_scale = z_feed_scale;
    }

    public String getZ_batch_nm() {
        return z_batch_nm;
    }

    public void setZ_batch_nm(String z_batch_nm) {
        this.z_batch_nm = z_batch_nm;
    }

    public String getZ_balance() {
        return z_balance;
    }

    public void setZ_balance(String z_balance) {
        this.z_balance = z_balance;
    }

    public String getZ_gldj_id() {
        return z_gldj_id;
    }

    public void setZ_gldj_id(String z_gldj_id) {
        this.z_gldj_id = z_gldj_id;
    }

    public String getZ_sale_regin_id() {
        return z_sale_regin_id;
    }

    public void setZ_sale_regin_id(String z_sale_regin_id) {
        this.z_sale_regin_id = z_sale_regin_id;
    }

    public String getZ_dorm_area() {
        return z_dorm_area;
    }

    public void setZ_dorm_area(String z_dorm_area) {
        this.z_dorm_area = z_dorm_area;
    }

    public String getZ_handwork_num() {
        return z_handwork_num;
    }

    public void setZ_handwork_num(String z_handwork_num) {
        this.z_handwork_num = z_handwork_num;
    }

    public String getZ_dorm_nm() {
        return z_dorm_nm;
    }

    public void setZ_dorm_nm(String z_dorm_nm) {
        this.z_dorm_nm = z_dorm_nm;
    }

    public String getZ_outsource_num() {
        return z_outsource_num;
    }

    public void setZ_outsource_num(String z_outsource_num) {
        this.z_outsource_num = z_outsource_num;
    }

    public String getZ_contract_id() {
        return z_contract_id;
    }

    public void setZ_contract_id(String z_contract_id) {
        this.z_contract_id = z_contract_id;
    }

    public String getZ_tel() {
        return z_tel;
    }

    public void setZ_tel(String z_tel) {
        this.z_tel = z_tel;
    }

    /**
     * Returns the stored reference itself. Because String is immutable, a caller cannot alter the
     * field through the returned value.
     */
    public String getZ_money() {
        return z_money;
    }

    public void setZ_money(String z_money) {
        this.z_money = z_money;
    }

    public String getZ_number() {
        return z_number;
    }

    public void setZ_number(String z_number) {
        this.z_number = z_number;
    }

    public String getZ_opt_nm() {
        return z_opt_nm;
    }

    public void setZ_opt_nm(String z_opt_nm) {
        this.z_opt_nm = z_opt_nm;
    }

    public String getZ_seedling_id() {
        return z_seedling_id;
    }

    public void setZ_seedling_id(String z_seedling_id) {
        this.z_seedling_id = z_seedling_id;
    }

    public String getZ_supplier_nm() {
        return z_supplier_nm;
    }

    public void setZ_supplier_nm(String z_supplier_nm) {
        this.z_supplier_nm = z_supplier_nm;
    }

    public String getZ_outsource_id() {
        return z_outsource_id;
    }

    public void setZ_outsource_id(String z_outsource_id) {
        this.z_outsource_id = z_outsource_id;
    }

    public String getZ_org_nm() {
        return z_org_nm;
    }

    /**
     * This is the last setter. Like the others, it overwrites the field with no validation and no
     * effect on any other field.
     */
    public void setZ_org_nm(String z_org_nm) {
        this.z_org_nm = z_org_nm;
    }

}
