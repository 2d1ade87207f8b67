/*
 * Holds a list of rows, each with twenty-eight String properties, exposed through plain getters
 * and setters. Unlike the two collar entities, the response has no message field, only the list.
 * Rows are Serializable, and every property is a String, so each value serializes with its row. No
 * method derives, validates or links values. Paired properties such as z_sy_ry with z_sy_ry_nm,
 * z_zxr with z_zxr_nm, z_pig_type with z_pig_type_nm and z_dorm with z_dorm_nm are kept as
 * independent fields that the caller fills separately.
 */
package com.alrerel.bean;

import java.io.Serializable;
import java.util.List;

public class CureRecordEntity extends BaseEntity {

    /**
     * setInfo keeps the given list reference and getInfo returns the same object; it stays null
     * until set.
     */
    private List<InfoBean> info;


    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * Static, so rows need no enclosing CureRecordEntity. Because no serialVersionUID is declared,
     * the JVM computes one from the class shape, and adding or removing a field breaks
     * deserialization of rows serialized beforehand.
     */
    public static class InfoBean implements Serializable{

        /**
         * The fields declared here, and those spread between accessors below, all start as null;
         * none has a default value.
         */
        private String sn;
        private String z_org_id;
        /**
         * audit_mark and audit_mark_nm are not kept in step; each changes only through its own
         * setter.
         */
        private String audit_mark;
        private String z_doctor_ts;
        private String z_sy_ry_nm;
        private String z_dorm;
        private String z_sy_ry;
        private String id_key;
        private String audit_mark_nm;
        private String z_batch_id;
        private String rn;

        public String getZ_group_no() {
            return z_group_no;
        }

        public void setZ_group_no(String z_group_no) {
            this.z_group_no = z_group_no;
        }

        /**
         * Fields declared between accessors are still ordinary instance fields; where a
         * declaration sits does not affect the methods that use it.
         */
        private String z_group_no;


        public String getZ_group_id() {
            return z_group_id;
        }

        public void setZ_group_id(String z_group_id) {
            this.z_group_id = z_group_id;
        }

        private String z_group_id;

        /**
         * z_well_date, z_doctor_date and z_attack_date are all plain text, with no format or
         * ordering enforced among them, so any date logic belongs to the caller.
         */
        public String getZ_well_date() {
            return z_well_date;
        }

        public void setZ_well_date(String z_well_date) {
            this.z_well_date = z_well_date;
        }

        private String z_well_date;

        /**
         * z_zxr and z_zxr_nm are independent, so a caller that changes one must update the other
         * itself.
         */
        public String getZ_zxr() {
            return z_zxr;
        }

        public void setZ_zxr(String z_zxr) {
            this.z_zxr = z_zxr;
        }

        private String z_zxr;

        public String getZ_jz() {
            return z_jz;
        }

        public void setZ_jz(String z_jz) {
            this.z_jz = z_jz;
        }

        private String z_jz;


        public String getZ_batch_id() {
            return z_batch_id;
        }

        public void setZ_batch_id(String z_batch_id) {
            this.z_batch_id = z_batch_id;
        }

        public String getZ_doctor_date() {
            return z_doctor_date;
        }

        public void setZ_doctor_date(String z_doctor_date) {
            this.z_doctor_date = z_doctor_date;
        }

        private String z_doctor_date;

        public String getZ_sy_ry() {
            return z_sy_ry;
        }

        public void setZ_sy_ry(String z_sy_ry) {
            this.z_sy_ry = z_sy_ry;
        }

        public String getZ_org_id() {
            return z_org_id;
        }

        public void setZ_org_id(String z_org_id) {
            this.z_org_id = z_org_id;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getId_key() {
            return id_key;
        }

        public void setId_key(String id_key) {
            this.id_key = id_key;
        }

        public String getZ_batch_no() {
            return z_batch_no;
        }

        public void setZ_batch_no(String z_batch_no) {
            this.z_batch_no = z_batch_no;
        }

        private String z_batch_no;

        public String getZ_rems() {
            return z_rems;
        }

        public void setZ_rems(String z_rems) {
            this.z_rems = z_rems;
        }

        private String z_rems;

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

        /**
         * z_pig_type_nm is stored apart from z_pig_type, which is declared further down, and the
         * two are never reconciled here.
         */
        private String z_pig_type_nm;
        /**
         * Declared after its accessors, which appear further up; this has no effect on behaviour.
         */
        private String z_record_num;

        public String getZ_attack_date() {
            return z_attack_date;
        }

        public void setZ_attack_date(String z_attack_date) {
            this.z_attack_date = z_attack_date;
        }

        private String z_attack_date;

        public String getZ_dorm_nm() {
            return z_dorm_nm;
        }

        public void setZ_dorm_nm(String z_dorm_nm) {
            this.z_dorm_nm = z_dorm_nm;
        }

        private String z_dorm_nm;

        public String getZ_symptom() {
            return z_symptom;
        }

        public void setZ_symptom(String z_symptom) {
            this.z_symptom = z_symptom;
        }

        private String z_symptom;

        public String getAudit_mark_nm() {
            return audit_mark_nm;
        }

        public void setAudit_mark_nm(String audit_mark_nm) {
            this.audit_mark_nm = audit_mark_nm;
        }

        public String getAudit_mark() {
            return audit_mark;
        }

        public void setAudit_mark(String audit_mark) {
            this.audit_mark = audit_mark;
        }

        public String getZ_zxr_nm() {
            return z_zxr_nm;
        }

        public void setZ_zxr_nm(String z_zxr_nm) {
            this.z_zxr_nm = z_zxr_nm;
        }

        private String z_zxr_nm;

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

        public String getZ_sy_ry_nm() {
            return z_sy_ry_nm;
        }

        public void setZ_sy_ry_nm(String z_sy_ry_nm) {
            this.z_sy_ry_nm = z_sy_ry_nm;
        }

        /**
         * Held as a String, so any check on it is a text comparison, and an unset value is null.
         */
        public String getZ_if_group() {
            return z_if_group;
        }

        public void setZ_if_group(String z_if_group) {
            this.z_if_group = z_if_group;
        }

        private String z_if_group;


        private String z_pig_type;

        public String getZ_pig_type() {
            return z_pig_type;
        }

        public void setZ_pig_type(String z_pig_type) {
            this.z_pig_type = z_pig_type;
        }

        public String getRn() {
            return rn;
        }

        public void setRn(String rn) {
            this.rn = rn;
        }

        public String getZ_org_nm() {
            return z_org_nm;
        }

        public void setZ_org_nm(String z_org_nm) {
            this.z_org_nm = z_org_nm;
        }

        private String z_org_nm;
    }
}
