/*
 * Holds a list of flat records, each a YMCheckItem with about thirty int or String fields and a
 * plain getter and setter for each field. The outer YMCheckEntity adds only the public info list
 * to what BaseEntity supplies. Callers reach the items by reading that field directly, since no
 * accessor wraps it. No method here checks, converts or links values, so every rule about content
 * lies with the code that fills or reads the items.
 */
package com.alrerel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Both this class and its item type implement Serializable. Because the item is an inner class, a
 * serialized item carries its enclosing entity into the stream with it.
 */
public class YMCheckEntity extends BaseEntity implements Serializable {
    /**
     * Public and without accessors, so any holder can replace or clear the list. It stays null
     * until something assigns it, so readers must handle both null and empty.
     */
    public List<YMCheckItem> info;

    /**
     * Non-static, so each item keeps a hidden reference to an enclosing YMCheckEntity. Plain code
     * can create one only through an existing entity, as in entity.new YMCheckItem().
     */
    public class YMCheckItem implements Serializable {
        /**
         * The int fields fall back to 0 when never set, so 0 cannot be told apart from a missing
         * value. The String fields fall back to null instead.
         */
        private int z_batch_id;
        /**
         * Stored apart from z_batch_id; setting one never updates the other, so callers must keep
         * the pair consistent themselves.
         */
        private String z_batch_nm;
        private String z_is_cku;
        /**
         * An int with no constants or checks here; any value, including a negative one, is
         * accepted.
         */
        private int flag;
        /**
         * Identifier held as a String, so compare it with equals rather than ==.
         */
        private String id_key;
        private String vou_id;
        private int z_org_id;
        private String z_org_nm;
        /**
         * An int here, while ZZXXEntity.ZZXXItem declares a field of the same name as String.
         * Values do not move between the two types without conversion.
         */
        private int z_dorm;
        private String z_dorm_nm;
        private String z_record_num;
        private String z_pd_date;
        private String z_phy_ckcs;
        private String z_sys_ckcs;
        private String z_phy_zwg;
        private String z_weight_count;
        private String z_is_zwg;
        /**
         * Same int-and-name pairing as the batch fields: z_zxr with z_zxr_nm, like audit_mark with
         * audit_mark_nm, are independent fields.
         */
        private int z_zxr;
        private int audit_mark;
        private String audit_mark_nm;
        private String z_zxr_nm;
        private String z_sys_kcs;
        private String z_phy_kcs;
        private String z_is_ku;
        private String z_phy_wg;
        private String z_is_wg;
        private int z_jz;
        private String z_rems;
        private int z_pig_type;
        private String z_pig_type_nm;
        /**
         * Stored as a String, so this class does no parsing, unit handling or range check. A
         * caller doing arithmetic must parse it and handle text that does not parse.
         */
        private String z_weight;
        private String z_sex_nm;
        private int z_if_batch;

        /**
         * Returns the raw field, which is 0 for an item whose id was never set.
         */
        public int getZ_batch_id() {
            return z_batch_id;
        }

        /**
         * Stores the value as given, with no validation, so any int is accepted.
         */
        public void setZ_batch_id(int z_batch_id) {
            this.z_batch_id = z_batch_id;
        }

        public String getZ_batch_nm() {
            return z_batch_nm;
        }

        public void setZ_batch_nm(String z_batch_nm) {
            this.z_batch_nm = z_batch_nm;
        }

        public String getZ_is_cku() {
            return z_is_cku;
        }

        public void setZ_is_cku(String z_is_cku) {
            this.z_is_cku = z_is_cku;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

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

        public int getZ_org_id() {
            return z_org_id;
        }

        public void setZ_org_id(int z_org_id) {
            this.z_org_id = z_org_id;
        }

        public String getZ_org_nm() {
            return z_org_nm;
        }

        public void setZ_org_nm(String z_org_nm) {
            this.z_org_nm = z_org_nm;
        }

        public int getZ_dorm() {
            return z_dorm;
        }

        public void setZ_dorm(int z_dorm) {
            this.z_dorm = z_dorm;
        }

        public String getZ_dorm_nm() {
            return z_dorm_nm;
        }

        public void setZ_dorm_nm(String z_dorm_nm) {
            this.z_dorm_nm = z_dorm_nm;
        }

        public String getZ_record_num() {
            return z_record_num;
        }

        public void setZ_record_num(String z_record_num) {
            this.z_record_num = z_record_num;
        }

        public String getZ_pd_date() {
            return z_pd_date;
        }

        public void setZ_pd_date(String z_pd_date) {
            this.z_pd_date = z_pd_date;
        }

        public String getZ_phy_ckcs() {
            return z_phy_ckcs;
        }

        public void setZ_phy_ckcs(String z_phy_ckcs) {
            this.z_phy_ckcs = z_phy_ckcs;
        }

        public String getZ_sys_ckcs() {
            return z_sys_ckcs;
        }

        public void setZ_sys_ckcs(String z_sys_ckcs) {
            this.z_sys_ckcs = z_sys_ckcs;
        }

        public String getZ_phy_zwg() {
            return z_phy_zwg;
        }

        public void setZ_phy_zwg(String z_phy_zwg) {
            this.z_phy_zwg = z_phy_zwg;
        }

        public String getZ_weight_count() {
            return z_weight_count;
        }

        public void setZ_weight_count(String z_weight_count) {
            this.z_weight_count = z_weight_count;
        }

        public String getZ_is_zwg() {
            return z_is_zwg;
        }

        public void setZ_is_zwg(String z_is_zwg) {
            this.z_is_zwg = z_is_zwg;
        }

        public int getZ_zxr() {
            return z_zxr;
        }

        public void setZ_zxr(int z_zxr) {
            this.z_zxr = z_zxr;
        }

        public int getAudit_mark() {
            return audit_mark;
        }

        public void setAudit_mark(int audit_mark) {
            this.audit_mark = audit_mark;
        }

        public int getZ_jz() {
            return z_jz;
        }

        public void setZ_jz(int z_jz) {
            this.z_jz = z_jz;
        }

        public String getAudit_mark_nm() {
            return audit_mark_nm;
        }

        public void setAudit_mark_nm(String audit_mark_nm) {
            this.audit_mark_nm = audit_mark_nm;
        }

        public String getZ_zxr_nm() {
            return z_zxr_nm;
        }

        public void setZ_zxr_nm(String z_zxr_nm) {
            this.z_zxr_nm = z_zxr_nm;
        }

        public String getZ_rems() {
            return z_rems;
        }

        public void setZ_rems(String z_rems) {
            this.z_rems = z_rems;
        }

        public int getZ_pig_type() {
            return z_pig_type;
        }

        public void setZ_pig_type(int z_pig_type) {
            this.z_pig_type = z_pig_type;
        }

        public String getZ_pig_type_nm() {
            return z_pig_type_nm;
        }

        public void setZ_pig_type_nm(String z_pig_type_nm) {
            this.z_pig_type_nm = z_pig_type_nm;
        }

        /**
         * z_sex_nm has no numeric counterpart field, unlike z_pig_type_nm and the other name
         * fields.
         */
        public String getZ_sex_nm() {
            return z_sex_nm;
        }

        public void setZ_sex_nm(String z_sex_nm) {
            this.z_sex_nm = z_sex_nm;
        }

        public String getZ_sys_kcs() {
            return z_sys_kcs;
        }

        public void setZ_sys_kcs(String z_sys_kcs) {
            this.z_sys_kcs = z_sys_kcs;
        }

        public String getZ_phy_kcs() {
            return z_phy_kcs;
        }

        public void setZ_phy_kcs(String z_phy_kcs) {
            this.z_phy_kcs = z_phy_kcs;
        }

        public String getZ_is_ku() {
            return z_is_ku;
        }

        public void setZ_is_ku(String z_is_ku) {
            this.z_is_ku = z_is_ku;
        }

        public String getZ_phy_wg() {
            return z_phy_wg;
        }

        public void setZ_phy_wg(String z_phy_wg) {
            this.z_phy_wg = z_phy_wg;
        }

        public String getZ_is_wg() {
            return z_is_wg;
        }

        public void setZ_is_wg(String z_is_wg) {
            this.z_is_wg = z_is_wg;
        }

        /**
         * Returns the text exactly as last set, or null if it was never set. An empty string
         * passes through unchanged.
         */
        public String getZ_weight() {
            return z_weight;
        }

        public void setZ_weight(String z_weight) {
            this.z_weight = z_weight;
        }

        public int getZ_if_batch() {
            return z_if_batch;
        }

        /**
         * Like every other setter here, it overwrites without checks, so an item can hold any mix
         * of set and unset values.
         */
        public void setZ_if_batch(int z_if_batch) {
            this.z_if_batch = z_if_batch;
        }
    }
}
