/*
 * Holds the values of one record as mutable String fields, each with a plain getter and setter
 * that touch only that field. There is no constructor, initializer or validation, so every field
 * starts null and keeps whatever text a caller sets, including empty strings. Counts, dates and
 * flags all stay as unparsed text, so parsing and range checks are the caller's job. Several
 * values come as an ID and a display name in separate fields, and nothing here keeps each pair in
 * step.
 */
package com.alrerel.bean;

public class NewZZZLMaster {
    /**
     * This ID is stored apart from z_org_id further down. The two are never compared or copied
     * into each other here, so a caller must set both when both are needed.
     */
    private String m_org_id;//集团ID
    /**
     * Dates here and below are free text with no format check. A caller comparing or sorting them
     * must parse them first, because string order only matches date order for a fixed, zero-padded
     * layout.
     */
    private String z_entering_date;//转群日期
    private String z_jz;//母猪

    /**
     * z_dorm and z_dorm_nm are set independently, so changing the dorm ID does not refresh the
     * name. Both setters must be called together.
     */
    private String z_dorm;//栋舍
    private String z_dorm_nm;//栋舍
    private String z_group_id;//小猪群ID
    private String z_group_no;//小猪群NO

    private String z_source;//小猪群来源ID
    private String z_batch_id;//批次ID
    private String id_key;
    private String z_batch_no;//批次NO
    private String z_rems;//备注
    private String z_well_date;//初生日期
    /**
     * The head count is text, not a number, so "12" + "3" concatenates instead of adding. Parse it
     * with a null and format check before doing arithmetic, since the field may be null or empty.
     */
    private String z_record_num;//头数
    private String z_pig_type_nm;//猪只类别
    /**
     * Kept apart from z_pig_type_nm, so the hidden filter name can differ from the shown one.
     * Neither setter updates the other.
     */
    private String z_pig_type_nm_AUTO;//隐藏的筛选类型名称
    private String z_attack_date;//阉割日期
    /**
     * As with the dorm pair, the person ID and z_zxr_nm are independent fields that a caller must
     * keep consistent.
     */
    private String z_zxr;//阉割人员ID
    private String z_zxr_nm;//阉割人员名称
    private String z_symptom;//症状
    private String audit_mark;//审核标识
    private String z_org_id;//机构ID
    private String z_pig_type;//猪只类别ID

    private String z_sy_ry;//饲养人员id
    private String z_sy_ry_nm;//饲养人员名称
    /**
     * A String flag with no fixed set of accepted values enforced here. Callers decide what counts
     * as set, and the value is null until assigned.
     */
    private String z_if_group;//对群处理标志
    private String z_doctor_ts;//医护提示
    private String z_doctor_date;//医护日期

    public String getZ_source() {
        return z_source;
    }

    public void setZ_source(String z_source) {
        this.z_source = z_source;
    }

    public String getZ_batch_no() {
        return z_batch_no;
    }

    public void setZ_batch_no(String z_batch_no) {
        this.z_batch_no = z_batch_no;
    }

    public String getZ_batch_id() {
        return z_batch_id;
    }

    public void setZ_batch_id(String z_batch_id) {
        this.z_batch_id = z_batch_id;
    }

    public String getZ_group_id() {
        return z_group_id;
    }

    public void setZ_group_id(String z_group_id) {
        this.z_group_id = z_group_id;
    }

    public String getZ_group_no() {
        return z_group_no;
    }

    public void setZ_group_no(String z_group_no) {
        this.z_group_no = z_group_no;
    }

    public String getZ_well_date() {
        return z_well_date;
    }

    public void setZ_well_date(String z_well_date) {
        this.z_well_date = z_well_date;
    }

    public String getId_key() {
        return id_key;
    }

    public void setId_key(String id_key) {
        this.id_key = id_key;
    }

    public String getZ_rems() {
        return z_rems;
    }

    public void setZ_rems(String z_rems) {
        this.z_rems = z_rems;
    }

    public String getZ_record_num() {
        return z_record_num;
    }

    public void setZ_record_num(String z_record_num) {
        this.z_record_num = z_record_num;
    }

    public String getZ_pig_type_nm() {
        return z_pig_type_nm;
    }

    public void setZ_pig_type_nm(String z_pig_type_nm) {
        this.z_pig_type_nm = z_pig_type_nm;
    }

    public String getZ_pig_type_nm_AUTO() {
        return z_pig_type_nm_AUTO;
    }

    public void setZ_pig_type_nm_AUTO(String z_pig_type_nm_AUTO) {
        this.z_pig_type_nm_AUTO = z_pig_type_nm_AUTO;
    }

    public String getZ_attack_date() {
        return z_attack_date;
    }

    public void setZ_attack_date(String z_attack_date) {
        this.z_attack_date = z_attack_date;
    }

    public String getZ_zxr() {
        return z_zxr;
    }

    public void setZ_zxr(String z_zxr) {
        this.z_zxr = z_zxr;
    }

    public String getZ_dorm_nm() {
        return z_dorm_nm;
    }

    public void setZ_dorm_nm(String z_dorm_nm) {
        this.z_dorm_nm = z_dorm_nm;
    }

    public String getZ_symptom() {
        return z_symptom;
    }

    public void setZ_symptom(String z_symptom) {
        this.z_symptom = z_symptom;
    }

    public String getZ_jz() {
        return z_jz;
    }

    public void setZ_jz(String z_jz) {
        this.z_jz = z_jz;
    }

    public String getAudit_mark() {
        return audit_mark;
    }

    public void setAudit_mark(String audit_mark) {
        this.audit_mark = audit_mark;
    }

    public String getZ_entering_date() {
        return z_entering_date;
    }

    public void setZ_entering_date(String z_entering_date) {
        this.z_entering_date = z_entering_date;
    }

    public String getZ_zxr_nm() {
        return z_zxr_nm;
    }

    public void setZ_zxr_nm(String z_zxr_nm) {
        this.z_zxr_nm = z_zxr_nm;
    }

    public String getZ_dorm() {
        return z_dorm;
    }

    public void setZ_dorm(String z_dorm) {
        this.z_dorm = z_dorm;
    }

    public String getZ_doctor_ts() {
        return z_doctor_ts;
    }

    public void setZ_doctor_ts(String z_doctor_ts) {
        this.z_doctor_ts = z_doctor_ts;
    }

    public String getM_org_id() {
        return m_org_id;
    }

    public void setM_org_id(String m_org_id) {
        this.m_org_id = m_org_id;
    }

    public String getZ_doctor_date() {
        return z_doctor_date;
    }

    public void setZ_doctor_date(String z_doctor_date) {
        this.z_doctor_date = z_doctor_date;
    }

    public String getZ_sy_ry() {
        return z_sy_ry;
    }

    public void setZ_sy_ry(String z_sy_ry) {
        this.z_sy_ry = z_sy_ry;
    }

    public String getZ_sy_ry_nm() {
        return z_sy_ry_nm;
    }

    public void setZ_sy_ry_nm(String z_sy_ry_nm) {
        this.z_sy_ry_nm = z_sy_ry_nm;
    }

    public String getZ_org_id() {
        return z_org_id;
    }

    public void setZ_org_id(String z_org_id) {
        this.z_org_id = z_org_id;
    }

    public String getZ_if_group() {
        return z_if_group;
    }

    public void setZ_if_group(String z_if_group) {
        this.z_if_group = z_if_group;
    }


    public String getZ_pig_type() {
        return z_pig_type;
    }

    public void setZ_pig_type(String z_pig_type) {
        this.z_pig_type = z_pig_type;
    }
}
