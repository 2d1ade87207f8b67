/*
 * Holds one InfoBean record rather than a list, and that record carries three lists of nested
 * items. InfoBean keeps about twenty-five header fields, all Strings, including those named as ids
 * or dates. The three lists hold DetailsBean, Details1Bean and Details2Bean items. DetailsBean and
 * Details2Bean declare the same fourteen fields, while Details1Bean has only four. Every method is
 * a plain getter or setter, so no value is checked, parsed or copied on the way in or out.
 */
package com.alrerel.bean;

import java.util.List;

/**
 * Unlike the public info lists of the other entities, info is private here, so access goes only
 * through getInfo and setInfo.
 */
public class ZZZLDetailsEntity extends BaseEntity {

    /**
     * Null until setInfo is called. getInfo then returns that same object, so changes made through
     * it show up in this entity.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Static, so an InfoBean can be created with new InfoBean() without an enclosing entity, and
     * it holds no hidden outer reference.
     */
    public static class InfoBean {

        /**
         * Every InfoBean field is a String, so values that callers treat as numbers keep exactly
         * the text they were set with. Comparisons must use equals, and any arithmetic needs
         * explicit parsing by the caller.
         */
        private String m_org_id;
        private String id_key;
        /**
         * z_group_id and z_group_no are separate fields, as are z_batch_id and z_batch_no; nothing
         * here keeps either pair consistent.
         */
        private String z_group_id;
        private String z_group_no;
        private String z_record_num;
        private String z_doctor_ts;
        private String z_attack_date;
        private String z_well_date;
        private String z_rems;
        /**
         * z_zxr and z_jz are Strings here, while YMCheckItem declares fields of the same names as
         * int.
         */
        private String z_zxr;
        private String z_jz;
        /**
         * z_sy_ry and z_sy_ry_nm are stored independently, as are z_pig_type with z_pig_type_nm
         * and z_dorm with z_dorm_nm. Updating one leaves the other as it was.
         */
        private String z_sy_ry;
        private String z_sy_ry_nm;
        private String z_org_id;
        private String z_batch_id;
        private String z_batch_no;
        private String z_pig_type;
        private String z_pig_type_nm;
        private String z_symptom;
        private String z_dorm;
        private String z_dorm_nm;
        private String z_zxr_nm;
        private String z_doctor_date;
        /**
         * A String, not a boolean, so any text is accepted and nothing here treats a value as true
         * or false.
         */
        private String z_if_group;
        /**
         * A String here but an int in YMCheckItem, so moving a value between them needs
         * conversion.
         */
        private String audit_mark;
        /**
         * The three lists stay null until set, and a null list and an empty one are distinct
         * states that readers may meet. Nothing ties an item to this record except the caller
         * placing it in a list.
         */
        private List<DetailsBean> details;
        private List<Details1Bean> details1;
        private List<Details2Bean> details2;

        /**
         * Returns the stored list itself, not a copy, so adding or removing items through it
         * changes this record.
         */
        public List<DetailsBean> getDetails() {
            return details;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list are
         * seen here too.
         */
        public void setDetails(List<DetailsBean> details) {
            this.details = details;
        }

        /**
         * m_org_id and z_org_id are two separate String fields, and neither getter falls back to
         * the other.
         */
        public String getM_org_id() {
            return m_org_id;
        }

        public void setM_org_id(String m_org_id) {
            this.m_org_id = m_org_id;
        }

        public String getId_key() {
            return id_key;
        }

        public void setId_key(String id_key) {
            this.id_key = id_key;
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

        public String getZ_record_num() {
            return z_record_num;
        }

        public void setZ_record_num(String z_record_num) {
            this.z_record_num = z_record_num;
        }

        public String getZ_doctor_ts() {
            return z_doctor_ts;
        }

        public void setZ_doctor_ts(String z_doctor_ts) {
            this.z_doctor_ts = z_doctor_ts;
        }

        /**
         * Date-named fields are plain Strings with no enforced format, so parsing and handling
         * invalid text are the caller's concern.
         */
        public String getZ_attack_date() {
            return z_attack_date;
        }

        public void setZ_attack_date(String z_attack_date) {
            this.z_attack_date = z_attack_date;
        }

        public String getZ_well_date() {
            return z_well_date;
        }

        public void setZ_well_date(String z_well_date) {
            this.z_well_date = z_well_date;
        }

        public String getZ_rems() {
            return z_rems;
        }

        public void setZ_rems(String z_rems) {
            this.z_rems = z_rems;
        }

        public String getZ_zxr() {
            return z_zxr;
        }

        public void setZ_zxr(String z_zxr) {
            this.z_zxr = z_zxr;
        }

        public String getZ_jz() {
            return z_jz;
        }

        public void setZ_jz(String z_jz) {
            this.z_jz = z_jz;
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

        public String getZ_batch_id() {
            return z_batch_id;
        }

        public void setZ_batch_id(String z_batch_id) {
            this.z_batch_id = z_batch_id;
        }

        public String getZ_batch_no() {
            return z_batch_no;
        }

        public void setZ_batch_no(String z_batch_no) {
            this.z_batch_no = z_batch_no;
        }

        public String getZ_pig_type() {
            return z_pig_type;
        }

        public void setZ_pig_type(String z_pig_type) {
            this.z_pig_type = z_pig_type;
        }

        public String getZ_pig_type_nm() {
            return z_pig_type_nm;
        }

        public void setZ_pig_type_nm(String z_pig_type_nm) {
            this.z_pig_type_nm = z_pig_type_nm;
        }

        public String getZ_symptom() {
            return z_symptom;
        }

        public void setZ_symptom(String z_symptom) {
            this.z_symptom = z_symptom;
        }

        public String getZ_dorm() {
            return z_dorm;
        }

        public void setZ_dorm(String z_dorm) {
            this.z_dorm = z_dorm;
        }

        public String getZ_dorm_nm() {
            return z_dorm_nm;
        }

        public void setZ_dorm_nm(String z_dorm_nm) {
            this.z_dorm_nm = z_dorm_nm;
        }

        public String getZ_zxr_nm() {
            return z_zxr_nm;
        }

        public void setZ_zxr_nm(String z_zxr_nm) {
            this.z_zxr_nm = z_zxr_nm;
        }

        public String getZ_doctor_date() {
            return z_doctor_date;
        }

        public void setZ_doctor_date(String z_doctor_date) {
            this.z_doctor_date = z_doctor_date;
        }

        public String getZ_if_group() {
            return z_if_group;
        }

        public void setZ_if_group(String z_if_group) {
            this.z_if_group = z_if_group;
        }

        public String getAudit_mark() {
            return audit_mark;
        }

        public void setAudit_mark(String audit_mark) {
            this.audit_mark = audit_mark;
        }

        /**
         * Same reference behaviour as getDetails: the Details1Bean list is returned as stored.
         */
        public List<Details1Bean> getDetails1() {
            return details1;
        }

        public void setDetails1(List<Details1Bean> details1) {
            this.details1 = details1;
        }

        public List<Details2Bean> getDetails2() {
            return details2;
        }

        /**
         * Replaces the field outright rather than merging with any existing list, like every list
         * setter in InfoBean.
         */
        public void setDetails2(List<Details2Bean> details2) {
            this.details2 = details2;
        }

        /**
         * A distinct type despite sharing its fields with DetailsBean. A DetailsBean cannot be
         * stored in the details2 list or cast to Details2Bean, and copying between them means
         * calling each setter.
         */
        public static class Details2Bean {

            /**
             * Each item carries its own id_key and vou_id as Strings; nothing here ties vou_id to
             * the id_key of the enclosing InfoBean.
             */
            private String id_key;
            private String vou_id;
            private String z_drug_id;
            private String z_drug_nm;
            private String s_spec;
            /**
             * s_spec and z_spec are separate fields, as are s_goods_stand and z_goods_stand,
             * s_units and z_units, and s_number and z_number. Setting one member of a pair never
             * fills the other.
             */
            private String z_spec;
            private String z_goods_stand;
            private String s_goods_stand;
            private String s_units;
            private String z_number;
            private String z_vender;
            /**
             * Stored as text like z_number, so a caller summing these must parse each value and
             * handle null.
             */
            private String s_number;
            private String s_xc;
            private String z_units;

            public String getId_key() {
                return id_key;
            }

            public void setId_key(String id_key) {
                this.id_key = id_key;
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

            public String getZ_drug_nm() {
                return z_drug_nm;
            }

            public void setZ_drug_nm(String z_drug_nm) {
                this.z_drug_nm = z_drug_nm;
            }

            public String getS_spec() {
                return s_spec;
            }

            public void setS_spec(String s_spec) {
                this.s_spec = s_spec;
            }

            public String getZ_spec() {
                return z_spec;
            }

            public void setZ_spec(String z_spec) {
                this.z_spec = z_spec;
            }

            public String getZ_goods_stand() {
                return z_goods_stand;
            }

            public void setZ_goods_stand(String z_goods_stand) {
                this.z_goods_stand = z_goods_stand;
            }

            public String getS_goods_stand() {
                return s_goods_stand;
            }

            public void setS_goods_stand(String s_goods_stand) {
                this.s_goods_stand = s_goods_stand;
            }

            public String getS_units() {
                return s_units;
            }

            public void setS_units(String s_units) {
                this.s_units = s_units;
            }

            public String getZ_number() {
                return z_number;
            }

            public void setZ_number(String z_number) {
                this.z_number = z_number;
            }

            public String getZ_vender() {
                return z_vender;
            }

            public void setZ_vender(String z_vender) {
                this.z_vender = z_vender;
            }

            public String getS_number() {
                return s_number;
            }

            public void setS_number(String s_number) {
                this.s_number = s_number;
            }

            public String getS_xc() {
                return s_xc;
            }

            public void setS_xc(String s_xc) {
                this.s_xc = s_xc;
            }

            public String getZ_units() {
                return z_units;
            }

            public void setZ_units(String z_units) {
                this.z_units = z_units;
            }
        }

        /**
         * Static and without a constructor, so a new item starts with all four String fields null.
         */
        public static class Details1Bean {

            private String vou_id;
            private String z_one_no_nm;
            private String id_key;
            private String z_one_no;

            public String getVou_id() {
                return vou_id;
            }

            public void setVou_id(String vou_id) {
                this.vou_id = vou_id;
            }

            public String getZ_one_no_nm() {
                return z_one_no_nm;
            }

            public void setZ_one_no_nm(String z_one_no_nm) {
                this.z_one_no_nm = z_one_no_nm;
            }

            public String getId_key() {
                return id_key;
            }

            public void setId_key(String id_key) {
                this.id_key = id_key;
            }

            /**
             * Returns z_one_no unchanged; z_one_no_nm is set separately and is not derived from
             * it.
             */
            public String getZ_one_no() {
                return z_one_no;
            }

            public void setZ_one_no(String z_one_no) {
                this.z_one_no = z_one_no;
            }
        }

        /**
         * Backs the details list. It has the same fields as Details2Bean but is a separate class,
         * so a field added to or changed in one class is not reflected in the other.
         */
        public static class DetailsBean {

            private String id_key;
            private String vou_id;
            private String z_drug_id;
            private String z_drug_nm;
            private String s_spec;
            private String z_spec;
            private String z_goods_stand;
            private String s_goods_stand;
            private String s_units;
            private String z_number;
            private String z_vender;
            private String s_number;
            private String s_xc;
            private String z_units;

            public String getId_key() {
                return id_key;
            }

            public void setId_key(String id_key) {
                this.id_key = id_key;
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

            public String getZ_drug_nm() {
                return z_drug_nm;
            }

            public void setZ_drug_nm(String z_drug_nm) {
                this.z_drug_nm = z_drug_nm;
            }

            public String getS_spec() {
                return s_spec;
            }

            public void setS_spec(String s_spec) {
                this.s_spec = s_spec;
            }

            public String getZ_spec() {
                return z_spec;
            }

            public void setZ_spec(String z_spec) {
                this.z_spec = z_spec;
            }

            public String getZ_goods_stand() {
                return z_goods_stand;
            }

            public void setZ_goods_stand(String z_goods_stand) {
                this.z_goods_stand = z_goods_stand;
            }

            public String getS_goods_stand() {
                return s_goods_stand;
            }

            public void setS_goods_stand(String s_goods_stand) {
                this.s_goods_stand = s_goods_stand;
            }

            public String getS_units() {
                return s_units;
            }

            public void setS_units(String s_units) {
                this.s_units = s_units;
            }

            public String getZ_number() {
                return z_number;
            }

            public void setZ_number(String z_number) {
                this.z_number = z_number;
            }

            public String getZ_vender() {
                return z_vender;
            }

            public void setZ_vender(String z_vender) {
                this.z_vender = z_vender;
            }

            public String getS_number() {
                return s_number;
            }

            public void setS_number(String s_number) {
                this.s_number = s_number;
            }

            public String getS_xc() {
                return s_xc;
            }

            public void setS_xc(String s_xc) {
                this.s_xc = s_xc;
            }

            /**
             * Like every getter in this file, it returns the field as stored, or null if it was
             * never set.
             */
            public String getZ_units() {
                return z_units;
            }

            public void setZ_units(String z_units) {
                this.z_units = z_units;
            }
        }

    }
}
