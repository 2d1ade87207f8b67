/*
 * Holds a list result: a message string plus a list of InfoBean rows, each a flat set of String
 * fields with getters and setters and no logic. InfoBean is a static nested class and, unlike the
 * nested classes in FamilyEvaluationDetailEntity, extends BaseEntity, so every row also carries
 * whatever that base class adds. Callers fill the list and read it back, and the class does no
 * sorting, filtering or conversion.
 */
package com.alrerel.bean;

import java.util.List;

/**
 * 农场绩效考核列表
 */
public class FamilyEvaluationEntity extends BaseEntity {
    /**
     * Message carried next to the rows; none of this class's own code reads or writes it.
     */
    private String message;
    /**
     * Rows in the order set by the caller; the field is null until setInfo is called.
     */
    private List<InfoBean> info;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so adding to or clearing that list
     * afterwards changes what getInfo returns.
     */
    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * Each row extends BaseEntity, while the nested rows of FamilyEvaluationDetailEntity do not,
     * so a row of each kind carries different inherited state even where the field names match.
     */
    public static class InfoBean extends BaseEntity {
        private String id_key;
        private String z_rems;
        private String z_opt_id;
        private String z_other_score;
        private String z_opt_dt;
        private String z_date;
        private String z_idcard;
        private String z_address;
        private String z_name;
        private String z_tel;
        private String z_farm_area;
        private String z_feed_area;
        private String z_build_area;
        private String m_org_id;
        private String z_opt_nm;
        private String z_score;
        private String z_org_id;
        private String z_develop_no;
        /**
         * Held as text, so comparing these values as Strings puts "10" before "9"; a numeric order
         * needs them parsed first.
         */
        private String rn;
        /**
         * The name fields m_org_nm and z_org_nm are stored independently of m_org_id and z_org_id,
         * so setting an id never updates the matching name.
         */
        private String m_org_nm;
        private String z_org_nm;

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

        public String getZ_other_score() {
            return z_other_score;
        }

        public void setZ_other_score(String z_other_score) {
            this.z_other_score = z_other_score;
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

        public String getZ_idcard() {
            return z_idcard;
        }

        public void setZ_idcard(String z_idcard) {
            this.z_idcard = z_idcard;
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

        public String getZ_tel() {
            return z_tel;
        }

        public void setZ_tel(String z_tel) {
            this.z_tel = z_tel;
        }

        public String getZ_farm_area() {
            return z_farm_area;
        }

        public void setZ_farm_area(String z_farm_area) {
            this.z_farm_area = z_farm_area;
        }

        public String getZ_feed_area() {
            return z_feed_area;
        }

        public void setZ_feed_area(String z_feed_area) {
            this.z_feed_area = z_feed_area;
        }

        public String getZ_build_area() {
            return z_build_area;
        }

        public void setZ_build_area(String z_build_area) {
            this.z_build_area = z_build_area;
        }

        public String getM_org_id() {
            return m_org_id;
        }

        public void setM_org_id(String m_org_id) {
            this.m_org_id = m_org_id;
        }

        public String getZ_opt_nm() {
            return z_opt_nm;
        }

        public void setZ_opt_nm(String z_opt_nm) {
            this.z_opt_nm = z_opt_nm;
        }

        public String getZ_score() {
            return z_score;
        }

        public void setZ_score(String z_score) {
            this.z_score = z_score;
        }

        public String getZ_org_id() {
            return z_org_id;
        }

        public void setZ_org_id(String z_org_id) {
            this.z_org_id = z_org_id;
        }

        public String getZ_develop_no() {
            return z_develop_no;
        }

        public void setZ_develop_no(String z_develop_no) {
            this.z_develop_no = z_develop_no;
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

        public String getZ_org_nm() {
            return z_org_nm;
        }

        public void setZ_org_nm(String z_org_nm) {
            this.z_org_nm = z_org_nm;
        }
    }
}
