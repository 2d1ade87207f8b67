/*
 * Wraps a single InfoBean in a private info field rather than a list. InfoBean holds sixteen
 * string fields, including ids and counts, with plain accessors and no defaults. Several of them
 * come as code and name pairs that are stored separately. Unlike most entities in this package,
 * neither class implements Serializable.
 */
package com.alrerel.bean;

public class GroupBoarEntity extends BaseEntity {

    /**
     * Null until setInfo runs, and getInfo returns it unchanged, so callers check it before
     * reading fields.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Static nested class, so it can be created without a GroupBoarEntity instance.
     */
    public static class InfoBean {

        /**
         * Every field is a String, even ids and counts such as z_number, z_gz_number and
         * z_mz_number, so arithmetic needs parsing first.
         */
        private String z_number;
        private String m_org_id;
        private String z_one_no;
        private String z_org_id;
        private String z_yctc;
        /**
         * Code and name pairs such as z_dorm_zc with z_dorm_zc_nm, z_sex with z_sex_nm, and
         * z_one_no with z_one_no_nm are independent fields. Setting one never updates its partner.
         */
        private String z_dorm_zc;
        private String z_sex_nm;
        private String z_one_no_nm;
        private String z_org_nm;
        private String z_sex;
        private String z_column_no;
        private String z_gz_number;
        private String z_mz_number;
        private String z_tc;
        private String z_zq_date;
        private String z_dorm_zc_nm;

        /**
         * Accessors are ordered differently from the fields, and each returns its field as is,
         * nulls included, with no defaulting.
         */
        public String getZ_column_no() {
            return z_column_no;
        }

        public void setZ_column_no(String z_column_no) {
            this.z_column_no = z_column_no;
        }

        public String getZ_one_no_nm() {
            return z_one_no_nm;
        }

        public void setZ_one_no_nm(String z_one_no_nm) {
            this.z_one_no_nm = z_one_no_nm;
        }

        public String getZ_dorm_zc() {
            return z_dorm_zc;
        }

        public void setZ_dorm_zc(String z_dorm_zc) {
            this.z_dorm_zc = z_dorm_zc;
        }

        public String getZ_sex() {
            return z_sex;
        }

        public void setZ_sex(String z_sex) {
            this.z_sex = z_sex;
        }

        public String getZ_tc() {
            return z_tc;
        }

        public void setZ_tc(String z_tc) {
            this.z_tc = z_tc;
        }

        public String getZ_mz_number() {
            return z_mz_number;
        }

        public void setZ_mz_number(String z_mz_number) {
            this.z_mz_number = z_mz_number;
        }

        public String getZ_gz_number() {
            return z_gz_number;
        }

        public void setZ_gz_number(String z_gz_number) {
            this.z_gz_number = z_gz_number;
        }

        public String getZ_dorm_zc_nm() {
            return z_dorm_zc_nm;
        }

        public void setZ_dorm_zc_nm(String z_dorm_zc_nm) {
            this.z_dorm_zc_nm = z_dorm_zc_nm;
        }

        public String getZ_zq_date() {
            return z_zq_date;
        }

        public void setZ_zq_date(String z_zq_date) {
            this.z_zq_date = z_zq_date;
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

        public String getZ_one_no() {
            return z_one_no;
        }

        public void setZ_one_no(String z_one_no) {
            this.z_one_no = z_one_no;
        }

        public String getZ_org_id() {
            return z_org_id;
        }

        public void setZ_org_id(String z_org_id) {
            this.z_org_id = z_org_id;
        }

        public String getZ_yctc() {
            return z_yctc;
        }

        public void setZ_yctc(String z_yctc) {
            this.z_yctc = z_yctc;
        }

        public String getZ_sex_nm() {
            return z_sex_nm;
        }

        public void setZ_sex_nm(String z_sex_nm) {
            this.z_sex_nm = z_sex_nm;
        }

        public String getZ_org_nm() {
            return z_org_nm;
        }

        public void setZ_org_nm(String z_org_nm) {
            this.z_org_nm = z_org_nm;
        }
    }
}
