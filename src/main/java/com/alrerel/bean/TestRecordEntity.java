/*
 * Wraps a list of InfoBean rows on top of whatever BaseEntity holds, with each row a flat set of
 * String values behind plain getters and setters. The list is kept by reference: setInfo stores
 * the exact list passed in and getInfo hands the same list back, so later changes to it by any
 * holder show in both places. Nothing checks the list or its rows, so info is null until set. The
 * rows keep no link back to the outer object.
 */
package com.alrerel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only the info list. Any other state and behaviour come from BaseEntity.
 */
public class TestRecordEntity extends BaseEntity {

    /**
     * Defaults to null, so a reader should check it before iterating.
     */
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * No copy is made and null is accepted, which drops any earlier list.
     */
    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * Declared static, so a row can be created alone with new TestRecordEntity.InfoBean() and
     * holds no hidden reference to a TestRecordEntity. Its String fields can pass through standard
     * Java serialization.
     */
    public static class InfoBean implements Serializable {

        /**
         * Like every field below, this is a plain String. No format, range or non-null rule is
         * enforced, and text comes back exactly as set.
         */
        private String rn;
        private String z_no;
        /**
         * Independent of z_org_id and its z_org_nm partner. Setting one leaves the others
         * untouched.
         */
        private String m_org_id;
        private String m_org_nm;
        private String z_org_id;
        private String z_org_nm;
        private String id_key;
        private String z_zzda_id;
        private String z_source;
        private String z_status;
        /**
         * Several fields come in pairs with an _nm partner: z_dorm and z_dorm_nm, z_status and
         * z_status_nm, z_jz and z_jz_nm, z_zxr and z_zxr_nm, and audit_mark and audit_mark_nm.
         * Each half is stored separately, so whoever fills the row must set both.
         */
        private String z_dorm;
        private String z_date;
        private String z_jz;
        private String z_backfat;
        private String z_birth_num;
        private String z_backfat_stage;
        private String z_backfat_stage_nm;
        private String z_one_no;
        private String z_entering_staff_nm;
        /**
         * z_day and z_days are distinct fields with near-identical accessors. Calling getZ_day
         * where getZ_days was meant silently returns the other value.
         */
        private String z_day;
        private String z_days;
        private String z_rems;
        private String z_dorm_nm;
        private String z_status_nm;
        private String z_jz_nm;
        private String z_zxr_nm;
        private String audit_mark_nm;

        /**
         * These four are declared after the rest but behave the same; declaration order has no
         * effect on the accessors.
         */
        private String z_entering_date;
        private String z_entering_staff;
        private String audit_mark;
        private String z_zxr;

        /**
         * The accessors follow no declaration order. Each pair touches only its own field.
         */
        public String getZ_day() {
            return z_day;
        }

        public void setZ_day(String z_day) {
            this.z_day = z_day;
        }

        public String getZ_backfat_stage() {
            return z_backfat_stage;
        }

        public void setZ_backfat_stage(String z_backfat_stage) {
            this.z_backfat_stage = z_backfat_stage;
        }

        public String getZ_zxr() {
            return z_zxr;
        }

        public void setZ_zxr(String z_zxr) {
            this.z_zxr = z_zxr;
        }

        public String getZ_date() {
            return z_date;
        }

        public void setZ_date(String z_date) {
            this.z_date = z_date;
        }

        public String getZ_jz() {
            return z_jz;
        }

        public void setZ_jz(String z_jz) {
            this.z_jz = z_jz;
        }

        public String getZ_source() {
            return z_source;
        }

        public void setZ_source(String z_source) {
            this.z_source = z_source;
        }

        public String getZ_entering_date() {
            return z_entering_date;
        }

        public void setZ_entering_date(String z_entering_date) {
            this.z_entering_date = z_entering_date;
        }


        public String getZ_entering_staff() {
            return z_entering_staff;
        }

        public void setZ_entering_staff(String z_entering_staff) {
            this.z_entering_staff = z_entering_staff;
        }

        public String getM_org_id() {
            return m_org_id;
        }

        public void setM_org_id(String m_org_id) {
            this.m_org_id = m_org_id;
        }

        public String getZ_zzda_id() {
            return z_zzda_id;
        }

        public void setZ_zzda_id(String z_zzda_id) {
            this.z_zzda_id = z_zzda_id;
        }

        public String getZ_status() {
            return z_status;
        }

        public void setZ_status(String z_status) {
            this.z_status = z_status;
        }


        public String getZ_org_id() {
            return z_org_id;
        }

        public void setZ_org_id(String z_org_id) {
            this.z_org_id = z_org_id;
        }

        public String getZ_backfat_stage_nm() {
            return z_backfat_stage_nm;
        }

        public void setZ_backfat_stage_nm(String z_backfat_stage_nm) {
            this.z_backfat_stage_nm = z_backfat_stage_nm;
        }

        public String getZ_no() {
            return z_no;
        }

        public void setZ_no(String z_no) {
            this.z_no = z_no;
        }

        public String getId_key() {
            return id_key;
        }

        public void setId_key(String id_key) {
            this.id_key = id_key;
        }

        public String getZ_entering_staff_nm() {
            return z_entering_staff_nm;
        }

        public void setZ_entering_staff_nm(String z_entering_staff_nm) {
            this.z_entering_staff_nm = z_entering_staff_nm;
        }

        public String getZ_birth_num() {
            return z_birth_num;
        }

        public void setZ_birth_num(String z_birth_num) {
            this.z_birth_num = z_birth_num;
        }

        public String getZ_jz_nm() {
            return z_jz_nm;
        }

        public void setZ_jz_nm(String z_jz_nm) {
            this.z_jz_nm = z_jz_nm;
        }

        public String getZ_dorm_nm() {
            return z_dorm_nm;
        }

        public void setZ_dorm_nm(String z_dorm_nm) {
            this.z_dorm_nm = z_dorm_nm;
        }

        /**
         * Under JavaBeans naming, the property behind getAudit_mark_nm is audit_mark_nm, since the
         * second letter of Audit_mark_nm is lowercase and only the first is lowered.
         */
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

        public String getZ_dorm() {
            return z_dorm;
        }

        public void setZ_dorm(String z_dorm) {
            this.z_dorm = z_dorm;
        }

        public String getZ_backfat() {
            return z_backfat;
        }

        public void setZ_backfat(String z_backfat) {
            this.z_backfat = z_backfat;
        }

        public String getZ_one_no() {
            return z_one_no;
        }

        public void setZ_one_no(String z_one_no) {
            this.z_one_no = z_one_no;
        }

        public String getRn() {
            return rn;
        }

        public void setRn(String rn) {
            this.rn = rn;
        }

        public String getM_org_nm() {
            return m_org_nm;
        }

        public void setM_org_nm(String m_org_nm) {
            this.m_org_nm = m_org_nm;
        }

        public String getZ_status_nm() {
            return z_status_nm;
        }

        public void setZ_status_nm(String z_status_nm) {
            this.z_status_nm = z_status_nm;
        }


        public String getZ_org_nm() {
            return z_org_nm;
        }

        public void setZ_org_nm(String z_org_nm) {
            this.z_org_nm = z_org_nm;
        }

        /**
         * This is the plural counterpart of getZ_day near the top. The two read different fields.
         */
        public String getZ_days() {
            return z_days;
        }

        public void setZ_days(String z_days) {
            this.z_days = z_days;
        }

        public String getZ_rems() {
            return z_rems;
        }

        /**
         * This is the last setter of the row. It stores the text or null with no check and affects
         * no other field.
         */
        public void setZ_rems(String z_rems) {
            this.z_rems = z_rems;
        }
    }
}
