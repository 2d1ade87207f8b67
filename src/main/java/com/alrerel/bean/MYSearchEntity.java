/*
 * Carries a search result as a public list of MYSearchItem rows on top of whatever BaseEntity
 * holds, with both classes Serializable. Each row is a flat set of String fields with plain
 * getters and setters, so ids, counts and dates all stay as text and any parsing falls to the
 * caller. The one accessor that changes data on the way out is getZ_fy_date, which turns null into
 * an empty string and trims long values to ten characters, while its setter keeps the raw value.
 */
package com.alrerel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * With no declared serialVersionUID, Java derives the serial id from the class structure, so
 * adding, removing or retyping a field changes it and previously serialized forms no longer load.
 */
public class MYSearchEntity extends BaseEntity implements Serializable {
    /**
     * Public and without accessors: null until assigned, and an assigned list is shared by
     * reference, not copied.
     */
    public List<MYSearchItem> info;

    /**
     * Not static, so each item holds a hidden reference to an enclosing MYSearchEntity; it must be
     * created as outer.new MYSearchItem(), and serializing an item also writes that enclosing
     * object and its list.
     */
    public class MYSearchItem implements Serializable
    {
        private String id_key;//验证单ID
        private String vou_id;//单据号
        private String z_one_no;//仓库编码
        private String z_one_no_nm;//仓库名称
        /**
         * Like every field here this is a String, so nothing checks that a number or date in it is
         * well formed.
         */
        private String z_record_num;
        private String z_entering_date;

        private String z_dq_tc;

        private String z_pig_type_nm;
        private String idkey;
        private String z_org_id;
        private String audit_mark;
        private String z_jz;
        private String z_org_nm;
        private String z_fy_date;
        private String z_dorm;
        private String z_dorm_nm;

        private String z_pig_type;
        private String pig_type_nm;
        private String z_immps_id;
        private String z_immps_nm;
        /**
         * z_vaccine and z_vaccine_nm, like z_immps_id and z_immps_nm above, are independent
         * fields; setting an id never updates its name.
         */
        private String z_vaccine;
        private String z_vaccine_nm;


        /**
         * z_spec, z_units, z_cts and z_goods_stand each have an s_ counterpart held in its own
         * field; no accessor copies or compares the two.
         */
        private String z_spec;
        private String s_spec;
        private String z_units;
        private String s_units;
        private String z_cts;
        private String s_cts;
        private String z_goods_stand;
        private String s_goods_stand;
        private String s_xc;
        private String z_forage_ts;




        /**
         * Fields and accessors are interleaved in this class; declaration order has no effect on
         * how values are stored or read.
         */
        public String getZ_sjyl_cts() {
            return z_sjyl_cts;
        }

        public void setZ_sjyl_cts(String z_sjyl_cts) {
            this.z_sjyl_cts = z_sjyl_cts;
        }

        public String getZ_luyl_cts() {
            return z_luyl_cts;
        }

        public void setZ_luyl_cts(String z_luyl_cts) {
            this.z_luyl_cts = z_luyl_cts;
        }

        private String z_sjyl_cts;
        private String z_luyl_cts;

        /**
         * audit_mark_nm is stored independently of audit_mark; nothing here derives one from the
         * other.
         */
        public String getAudit_mark_nm() {
            return audit_mark_nm;
        }

        public void setAudit_mark_nm(String audit_mark_nm) {
            this.audit_mark_nm = audit_mark_nm;
        }

        private String audit_mark_nm;



        private String z_if_group;
        private String z_zxr;
        private String z_zxr_nm;
        private String z_rems;//物料备注

        public String getZ_entering_date() {
            return z_entering_date;
        }

        public void setZ_entering_date(String z_entering_date) {
            this.z_entering_date = z_entering_date;
        }

        public String getZ_record_num() {
            return z_record_num;
        }

        public void setZ_record_num(String z_record_num) {
            this.z_record_num = z_record_num;
        }

        /**
         * id_key and idkey are separate fields with separate accessors, so setting one leaves the
         * other untouched.
         */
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

        public String getZ_one_no() {
            return z_one_no;
        }

        public void setZ_one_no(String z_one_no) {
            this.z_one_no = z_one_no;
        }

        public String getZ_one_no_nm() {
            return z_one_no_nm;
        }

        public void setZ_one_no_nm(String z_one_no_nm) {
            this.z_one_no_nm = z_one_no_nm;
        }

        public String getZ_dq_tc() {
            return z_dq_tc;
        }

        public void setZ_dq_tc(String z_dq_tc) {
            this.z_dq_tc = z_dq_tc;
        }

        public String getZ_pig_type_nm() {
            return z_pig_type_nm;
        }

        public void setZ_pig_type_nm(String z_pig_type_nm) {
            this.z_pig_type_nm = z_pig_type_nm;
        }

        public String getIdkey() {
            return idkey;
        }

        public void setIdkey(String idkey) {
            this.idkey = idkey;
        }

        public String getZ_org_id() {
            return z_org_id;
        }

        public void setZ_org_id(String z_org_id) {
            this.z_org_id = z_org_id;
        }

        public String getAudit_mark() {
            return audit_mark;
        }

        public void setAudit_mark(String audit_mark) {
            this.audit_mark = audit_mark;
        }

        public String getZ_jz() {
            return z_jz;
        }

        public void setZ_jz(String z_jz) {
            this.z_jz = z_jz;
        }

        public String getZ_org_nm() {
            return z_org_nm;
        }

        public void setZ_org_nm(String z_org_nm) {
            this.z_org_nm = z_org_nm;
        }

        public String getZ_fy_date() {
            // A null stored value reads back as an empty string, so this getter never returns
            // null.
            if(z_fy_date==null){
                return "";
            }
            // Values longer than ten characters are cut to their first ten: a 19-character value
            // returns characters 0 to 9, while a value of 10 or fewer characters falls through and
            // is returned whole.
            if(z_fy_date!=null&&z_fy_date.length()>10){
               return  z_fy_date.substring(0,10);
            }
            return z_fy_date;
        }

        /**
         * Stores the value untruncated, so the field and getZ_fy_date can differ; code reading the
         * field directly gets the full string.
         */
        public void setZ_fy_date(String z_fy_date) {
            this.z_fy_date = z_fy_date;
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

        public String getZ_pig_type() {
            return z_pig_type;
        }

        public void setZ_pig_type(String z_pig_type) {
            this.z_pig_type = z_pig_type;
        }

        /**
         * pig_type_nm is distinct from z_pig_type_nm; each has its own accessor pair and neither
         * is filled from the other.
         */
        public String getPig_type_nm() {
            return pig_type_nm;
        }

        public void setPig_type_nm(String pig_type_nm) {
            this.pig_type_nm = pig_type_nm;
        }

        public String getZ_immps_id() {
            return z_immps_id;
        }

        public void setZ_immps_id(String z_immps_id) {
            this.z_immps_id = z_immps_id;
        }

        public String getZ_immps_nm() {
            return z_immps_nm;
        }

        public void setZ_immps_nm(String z_immps_nm) {
            this.z_immps_nm = z_immps_nm;
        }

        public String getZ_vaccine() {
            return z_vaccine;
        }

        public void setZ_vaccine(String z_vaccine) {
            this.z_vaccine = z_vaccine;
        }

        public String getZ_vaccine_nm() {
            return z_vaccine_nm;
        }

        public void setZ_vaccine_nm(String z_vaccine_nm) {
            this.z_vaccine_nm = z_vaccine_nm;
        }

        public String getZ_spec() {
            return z_spec;
        }

        public void setZ_spec(String z_spec) {
            this.z_spec = z_spec;
        }

        public String getS_spec() {
            return s_spec;
        }

        public void setS_spec(String s_spec) {
            this.s_spec = s_spec;
        }

        public String getZ_units() {
            return z_units;
        }

        public void setZ_units(String z_units) {
            this.z_units = z_units;
        }

        public String getS_units() {
            return s_units;
        }

        public void setS_units(String s_units) {
            this.s_units = s_units;
        }

        public String getZ_cts() {
            return z_cts;
        }

        public void setZ_cts(String z_cts) {
            this.z_cts = z_cts;
        }

        public String getS_cts() {
            return s_cts;
        }

        public void setS_cts(String s_cts) {
            this.s_cts = s_cts;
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

        public String getS_xc() {
            return s_xc;
        }

        public void setS_xc(String s_xc) {
            this.s_xc = s_xc;
        }

        public String getZ_forage_ts() {
            return z_forage_ts;
        }

        public void setZ_forage_ts(String z_forage_ts) {
            this.z_forage_ts = z_forage_ts;
        }

        public String getZ_if_group() {
            return z_if_group;
        }

        public void setZ_if_group(String z_if_group) {
            this.z_if_group = z_if_group;
        }

        public String getZ_zxr() {
            return z_zxr;
        }

        public void setZ_zxr(String z_zxr) {
            this.z_zxr = z_zxr;
        }

        public String getZ_zxr_nm() {
            return z_zxr_nm;
        }

        public void setZ_zxr_nm(String z_zxr_nm) {
            this.z_zxr_nm = z_zxr_nm;
        }

        /**
         * Like every accessor here except getZ_fy_date, this returns the stored value unchanged,
         * null included.
         */
        public String getZ_rems() {
            return z_rems;
        }

        public void setZ_rems(String z_rems) {
            this.z_rems = z_rems;
        }
    }
}
