/*
 * Holds a single detail record rather than a list: info is one InfoBean carrying header values
 * plus a details list of DetailsBean rows. Both nested classes are static, so they can be created
 * or deserialized without an enclosing instance, unlike the inner classes in DormEntity and
 * EpiProEntity. Numeric identifiers are int and read 0 until set, while names, dates and remarks
 * are Strings that read null. No getter substitutes a default.
 */
package com.alrerel.bean;

import java.util.List;

public class FZZLDetailsEntity extends BaseEntity {


    /**
     * A single object, not a list, and it stays null until setInfo is called or the field is
     * filled.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Several ids come paired with a display name: z_dorm with z_dorm_nm, z_zxr with z_zxr_nm,
     * z_sy_ry with z_sy_ry_nm, and z_pig_type with z_pig_type_nm. The setters are independent, so
     * changing an id does not update its name, and the two can disagree.
     */
    public static class InfoBean {

        private int id_key;
        private int z_pig_type;
        private int z_org_id;
        private int m_org_id;
        private int audit_mark;
        private int z_dorm;
        private String z_dorm_nm;
        private String z_rems;
        /**
         * z_well_date, z_attack_date and z_doctor_date are plain Strings with no format check, so
         * parsing and ordering them are left to the caller.
         */
        private String z_well_date;
        private int z_zxr;
        private String z_zxr_nm;
        private int z_jz;
        /**
         * z_batch_id is a String while most other ids here are int, so no numeric conversion
         * applies to it.
         */
        private String z_batch_id;
        private String z_attack_date;
        private String z_doctor_date;
        private int z_doctor_ts;
        private int z_sy_ry;
        private String z_sy_ry_nm;
        private String z_batch_no;
        private String z_record_num;
        private String z_symptom;
        /**
         * z_if_group is an int, not a boolean, so any int value can be stored, not just 0 and 1.
         */
        private int z_if_group;
        private String z_pig_type_nm;
        /**
         * Null until set. getDetails hands out this same list, so changes made through it alter
         * the record's rows.
         */
        private List<DetailsBean> details;

        public String getZ_well_date() {
            return z_well_date;
        }

        public void setZ_well_date(String z_well_date) {
            this.z_well_date = z_well_date;
        }

        public String getZ_batch_no() {
            return z_batch_no;
        }

        public void setZ_batch_no(String z_batch_no) {
            this.z_batch_no = z_batch_no;
        }

        public String getZ_rems() {
            return z_rems;
        }

        public void setZ_rems(String z_rems) {
            this.z_rems = z_rems;
        }

        /**
         * The accessors follow a different order from the field declarations, and each is a plain
         * read or write with no validation.
         */
        public int getId_key() {
            return id_key;
        }

        public void setId_key(int id_key) {
            this.id_key = id_key;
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

        public String getZ_attack_date() {
            return z_attack_date;
        }

        public void setZ_attack_date(String z_attack_date) {
            this.z_attack_date = z_attack_date;
        }

        public int getZ_zxr() {
            return z_zxr;
        }

        public void setZ_zxr(int z_zxr) {
            this.z_zxr = z_zxr;
        }

        public String getZ_symptom() {
            return z_symptom;
        }

        public void setZ_symptom(String z_symptom) {
            this.z_symptom = z_symptom;
        }

        public String getZ_dorm_nm() {
            return z_dorm_nm;
        }

        public void setZ_dorm_nm(String z_dorm_nm) {
            this.z_dorm_nm = z_dorm_nm;
        }

        public int getZ_jz() {
            return z_jz;
        }

        public void setZ_jz(int z_jz) {
            this.z_jz = z_jz;
        }

        public String getZ_batch_id() {
            return z_batch_id;
        }

        public void setZ_batch_id(String z_batch_id) {
            this.z_batch_id = z_batch_id;
        }

        public int getAudit_mark() {
            return audit_mark;
        }

        public void setAudit_mark(int audit_mark) {
            this.audit_mark = audit_mark;
        }

        public String getZ_zxr_nm() {
            return z_zxr_nm;
        }

        public void setZ_zxr_nm(String z_zxr_nm) {
            this.z_zxr_nm = z_zxr_nm;
        }

        public int getZ_dorm() {
            return z_dorm;
        }

        public void setZ_dorm(int z_dorm) {
            this.z_dorm = z_dorm;
        }

        /**
         * z_doctor_ts is held as an int with no range check, so any value passes through
         * unchanged.
         */
        public int getZ_doctor_ts() {
            return z_doctor_ts;
        }

        public void setZ_doctor_ts(int z_doctor_ts) {
            this.z_doctor_ts = z_doctor_ts;
        }

        public int getM_org_id() {
            return m_org_id;
        }

        public void setM_org_id(int m_org_id) {
            this.m_org_id = m_org_id;
        }

        public String getZ_doctor_date() {
            return z_doctor_date;
        }

        public void setZ_doctor_date(String z_doctor_date) {
            this.z_doctor_date = z_doctor_date;
        }

        public String getZ_sy_ry_nm() {
            return z_sy_ry_nm;
        }

        public void setZ_sy_ry_nm(String z_sy_ry_nm) {
            this.z_sy_ry_nm = z_sy_ry_nm;
        }

        public int getZ_sy_ry() {
            return z_sy_ry;
        }

        public void setZ_sy_ry(int z_sy_ry) {
            this.z_sy_ry = z_sy_ry;
        }

        public int getZ_if_group() {
            return z_if_group;
        }

        public void setZ_if_group(int z_if_group) {
            this.z_if_group = z_if_group;
        }

        public int getZ_org_id() {
            return z_org_id;
        }

        public void setZ_org_id(int z_org_id) {
            this.z_org_id = z_org_id;
        }

        public int getZ_pig_type() {
            return z_pig_type;
        }

        public void setZ_pig_type(int z_pig_type) {
            this.z_pig_type = z_pig_type;
        }

        /**
         * Returns the stored reference directly, with no copy and no empty-list default.
         */
        public List<DetailsBean> getDetails() {
            return details;
        }

        /**
         * Stores the given list as is, so a later change to the caller's list is seen here too.
         */
        public void setDetails(List<DetailsBean> details) {
            this.details = details;
        }

        /**
         * One row under details. It shares many field names with DrugDetailsEntity but holds
         * id_key, vou_id, z_drug_id, s_goods_stand, z_number, s_number, s_xc and z_goods_stand as
         * int, so fractional or text values cannot be held in them and unset ones read 0.
         */
        public static class DetailsBean {

            private int id_key;
            /**
             * vou_id is an int here, while DrugDetailsEntity keeps it as a String.
             */
            private int vou_id;
            private int z_drug_id;
            /**
             * z_units, z_drug_nm, z_spec, z_vender, s_spec and s_units are the only String fields
             * in this row, and each reads null until set.
             */
            private String z_units;
            private int s_goods_stand;
            private int z_number;
            private String z_drug_nm;
            private String z_spec;
            private String z_vender;
            private int s_number;
            private String s_spec;
            private String s_units;
            private int s_xc;
            private int z_goods_stand;

            public int getId_key() {
                return id_key;
            }

            public void setId_key(int id_key) {
                this.id_key = id_key;
            }

            /**
             * Getters return the stored value unchanged, so an unset int reads 0 and cannot be
             * told apart from a real 0.
             */
            public int getS_xc() {
                return s_xc;
            }

            public void setS_xc(int s_xc) {
                this.s_xc = s_xc;
            }

            public int getS_number() {
                return s_number;
            }

            public void setS_number(int s_number) {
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

            public int getZ_goods_stand() {
                return z_goods_stand;
            }

            public void setZ_goods_stand(int z_goods_stand) {
                this.z_goods_stand = z_goods_stand;
            }

            public String getS_units() {
                return s_units;
            }

            public void setS_units(String s_units) {
                this.s_units = s_units;
            }

            public int getVou_id() {
                return vou_id;
            }

            public void setVou_id(int vou_id) {
                this.vou_id = vou_id;
            }

            public int getZ_drug_id() {
                return z_drug_id;
            }

            public void setZ_drug_id(int z_drug_id) {
                this.z_drug_id = z_drug_id;
            }

            public String getZ_units() {
                return z_units;
            }

            public void setZ_units(String z_units) {
                this.z_units = z_units;
            }

            public int getS_goods_stand() {
                return s_goods_stand;
            }

            public void setS_goods_stand(int s_goods_stand) {
                this.s_goods_stand = s_goods_stand;
            }

            /**
             * z_number and s_number are separate ints with no code tying them together, so setting
             * one leaves the other unchanged.
             */
            public int getZ_number() {
                return z_number;
            }

            public void setZ_number(int z_number) {
                this.z_number = z_number;
            }

            public String getZ_drug_nm() {
                return z_drug_nm;
            }

            public void setZ_drug_nm(String z_drug_nm) {
                this.z_drug_nm = z_drug_nm;
            }

            /**
             * No equals, hashCode or toString is defined, so two rows compare by identity even
             * when all their fields match.
             */
            public String getZ_spec() {
                return z_spec;
            }

            public void setZ_spec(String z_spec) {
                this.z_spec = z_spec;
            }

        }
    }
}
