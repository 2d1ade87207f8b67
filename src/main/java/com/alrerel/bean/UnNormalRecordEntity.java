/*
 * Carries a list of records, each an InfoBean whose every field is a String, behind plain getters
 * and setters that do no validation or conversion. The outer object adds only the info list to
 * what it inherits from BaseEntity, and all per-record data sits in the nested class. Several
 * fields come in pairs of a code or id and a display name, such as z_state_id with z_state_nm, or
 * z_org_id with z_org_nm. Both halves of a pair are stored independently, so whoever fills a
 * record must set each side.
 */
package com.alrerel.bean;

import java.io.Serializable;
import java.util.List;

public class UnNormalRecordEntity extends BaseEntity{

    /**
     * Stays null until setInfo is called, so callers that iterate it should check for null first.
     */
    private List<InfoBean> info;

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries through the
     * result changes this entity.
     */
    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * Keeps the caller's list reference, so later edits the caller makes to that list show through
     * getInfo.
     */
    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * Being static, it needs no enclosing UnNormalRecordEntity, so instances can be built, passed
     * around or serialized on their own; Serializable is declared on this class itself.
     */
    public static class InfoBean implements Serializable{

        /**
         * Every field is kept as text, including ids, dates, counts and rn, so any comparison or
         * sort on them is by characters: "10" orders before "9" unless the caller parses the value
         * first.
         */
        private String id_key;
        private String z_rems;
        private String z_opt_id;
        private String z_state_nm;
        /**
         * Both date-like fields are plain strings with no format enforced here, so code that needs
         * a date value has to parse them itself.
         */
        private String z_opt_dt;
        private String z_date;
        private String z_type_nm;
        private String z_dorm_nm;
        private String z_jz;
        /**
         * audit_mark and audit_mark_nm, like the other id and _nm pairs, are not kept consistent
         * by this class: setting one leaves the other unchanged.
         */
        private String audit_mark_nm;
        private String audit_mark;
        private String z_source;
        private String z_dorm;
        private String z_type_no;
        private String z_number;
        private String m_org_id;
        private String z_state_id;
        private String z_opt_nm;
        private String z_org_id;
        private String z_pig_type;
        private String rn;
        private String m_org_nm;
        private String z_no;
        private String z_org_nm;

        /**
         * The accessor names keep the underscored field names, so a bean-style mapper sees
         * properties such as id_key and z_rems that match the fields one to one.
         */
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

        public String getZ_opt_id() {
            return z_opt_id;
        }

        public void setZ_opt_id(String z_opt_id) {
            this.z_opt_id = z_opt_id;
        }

        public String getZ_state_nm() {
            return z_state_nm;
        }

        public void setZ_state_nm(String z_state_nm) {
            this.z_state_nm = z_state_nm;
        }

        public String getZ_opt_dt() {
            return z_opt_dt;
        }

        public void setZ_opt_dt(String z_opt_dt) {
            this.z_opt_dt = z_opt_dt;
        }

        public String getZ_date() {
            return z_date;
        }

        public void setZ_date(String z_date) {
            this.z_date = z_date;
        }

        public String getZ_type_nm() {
            return z_type_nm;
        }

        public void setZ_type_nm(String z_type_nm) {
            this.z_type_nm = z_type_nm;
        }

        public String getZ_dorm_nm() {
            return z_dorm_nm;
        }

        public void setZ_dorm_nm(String z_dorm_nm) {
            this.z_dorm_nm = z_dorm_nm;
        }

        public String getZ_jz() {
            return z_jz;
        }

        public void setZ_jz(String z_jz) {
            this.z_jz = z_jz;
        }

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

        public String getZ_source() {
            return z_source;
        }

        public void setZ_source(String z_source) {
            this.z_source = z_source;
        }

        public String getZ_dorm() {
            return z_dorm;
        }

        public void setZ_dorm(String z_dorm) {
            this.z_dorm = z_dorm;
        }

        public String getZ_type_no() {
            return z_type_no;
        }

        public void setZ_type_no(String z_type_no) {
            this.z_type_no = z_type_no;
        }

        public String getZ_number() {
            return z_number;
        }

        public void setZ_number(String z_number) {
            this.z_number = z_number;
        }

        public String getM_org_id() {
            return m_org_id;
        }

        public void setM_org_id(String m_org_id) {
            this.m_org_id = m_org_id;
        }

        public String getZ_state_id() {
            return z_state_id;
        }

        public void setZ_state_id(String z_state_id) {
            this.z_state_id = z_state_id;
        }

        public String getZ_opt_nm() {
            return z_opt_nm;
        }

        public void setZ_opt_nm(String z_opt_nm) {
            this.z_opt_nm = z_opt_nm;
        }

        public String getZ_org_id() {
            return z_org_id;
        }

        public void setZ_org_id(String z_org_id) {
            this.z_org_id = z_org_id;
        }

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

        public String getM_org_nm() {
            return m_org_nm;
        }

        public void setM_org_nm(String m_org_nm) {
            this.m_org_nm = m_org_nm;
        }

        public String getZ_no() {
            return z_no;
        }

        public void setZ_no(String z_no) {
            this.z_no = z_no;
        }

        public String getZ_org_nm() {
            return z_org_nm;
        }

        public void setZ_org_nm(String z_org_nm) {
            this.z_org_nm = z_org_nm;
        }
    }
}
