/*
 * Holds a message and an info list of InfoBean rows, each a flat set of String fields exposed
 * through getters and setters with no logic. InfoBean is a static nested class declared
 * Serializable on its own, so a single row can be serialized or passed around without the
 * enclosing CollarMaterialEntity. Values are kept as text throughout, including flags, dates and
 * money, and each id field is set separately from its matching name field.
 */
package com.alrerel.bean;

import java.io.Serializable;
import java.util.List;

public class CollarMaterialEntity extends BaseEntity {

    /**
     * Null until setMessage is called; no default text is supplied.
     */
    private String message;
    private List<InfoBean> info;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Hands back the stored list, not a copy; it stays null until setInfo is called, so callers
     * must guard against null before iterating or reading a row.
     */
    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * Stores the caller's list by reference; an empty list stays empty and is not turned into
     * null.
     */
    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class structure; adding,
     * removing or retyping a field changes it, and rows serialized before such a change fail to
     * deserialize with InvalidClassException.
     */
    public static class InfoBean implements Serializable{

        /**
         * audit_mark is a String here even though CaiJingEntityItem keeps a field of the same name
         * as an int, and the same goes for z_jz, so compare these as text.
         */
        private String audit_mark;
        /**
         * Id and name fields come in pairs (z_storage_id/z_storage_nm, z_dorm_id/z_dorm_nm,
         * z_zc_id/z_zc_nm, z_batch_id/z_batch_nm, z_entering_id/z_entering_nm,
         * z_contract_id/z_contract_no); each half has its own setter, so updating one never
         * updates its partner.
         */
        private String z_storage_id;
        private String z_contract_no;
        private String audit_mark_nm;
        private String z_storage_nm;
        private String id_key;
        private String z_batch_nm;
        /**
         * is_sure, z_settled and z_if_take_over are text flags; nothing here limits them to
         * particular values or keeps z_if_take_over_nm in step with z_if_take_over.
         */
        private String is_sure;
        private String z_zc_nm;
        /**
         * z_date, z_entering_date and z_take_over_date are unparsed Strings, so any ordering or
         * range check on them is a text comparison.
         */
        private String z_date;
        private String z_dorm_nm;
        private String z_jz;
        private String z_contract_id;
        private String z_batch_id;
        private String z_entering_id;
        private String z_remark;
        private String rn;
        private String z_org_id;
        private String z_no;
        private String z_staff_nm;
        /**
         * Text, so arithmetic needs parsing first, and Double.parseDouble throws
         * NumberFormatException for a value such as 'abc'.
         */
        private String z_money;
        private String z_entering_date;
        private String z_dorm_id;
        private String z_zc_id;
        private String z_entering_nm;
        private String z_type;
        private String z_settled;
        private String z_if_take_over;
        private String z_if_take_over_nm;
        private String z_take_over_date;

        /**
         * Accessors store and return values verbatim; a field never set reads back null, which
         * every caller of a getter must allow for.
         */
        public String getIs_sure() {
            return is_sure;
        }

        public void setIs_sure(String is_sure) {
            this.is_sure = is_sure;
        }

        public String getZ_if_take_over() {
            return z_if_take_over;
        }

        public void setZ_if_take_over(String z_if_take_over) {
            this.z_if_take_over = z_if_take_over;
        }

        public String getZ_if_take_over_nm() {
            return z_if_take_over_nm;
        }

        public void setZ_if_take_over_nm(String z_if_take_over_nm) {
            this.z_if_take_over_nm = z_if_take_over_nm;
        }

        public String getZ_take_over_date() {
            return z_take_over_date;
        }

        public void setZ_take_over_date(String z_take_over_date) {
            this.z_take_over_date = z_take_over_date;
        }

        public String getAudit_mark() {
            return audit_mark;
        }

        public void setAudit_mark(String audit_mark) {
            this.audit_mark = audit_mark;
        }

        public String getAudit_mark_nm() {
            return audit_mark_nm;
        }

        public void setAudit_mark_nm(String audit_mark_nm) {
            this.audit_mark_nm = audit_mark_nm;
        }

        public String getId_key() {
            return id_key;
        }

        public void setId_key(String id_key) {
            this.id_key = id_key;
        }

        public String getZ_batch_nm() {
            return z_batch_nm;
        }

        public void setZ_batch_nm(String z_batch_nm) {
            this.z_batch_nm = z_batch_nm;
        }

        public String getZ_contract_no() {
            return z_contract_no;
        }

        public void setZ_contract_no(String z_contract_no) {
            this.z_contract_no = z_contract_no;
        }

        public String getZ_zc_nm() {
            return z_zc_nm;
        }

        public void setZ_zc_nm(String z_zc_nm) {
            this.z_zc_nm = z_zc_nm;
        }

        public String getZ_date() {
            return z_date;
        }

        public void setZ_date(String z_date) {
            this.z_date = z_date;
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

        public String getZ_contract_id() {
            return z_contract_id;
        }

        public void setZ_contract_id(String z_contract_id) {
            this.z_contract_id = z_contract_id;
        }

        public String getZ_batch_id() {
            return z_batch_id;
        }

        public void setZ_batch_id(String z_batch_id) {
            this.z_batch_id = z_batch_id;
        }

        public String getZ_remark() {
            return z_remark;
        }

        public void setZ_remark(String z_remark) {
            this.z_remark = z_remark;
        }

        public String getZ_dorm_id() {
            return z_dorm_id;
        }

        public void setZ_dorm_id(String z_dorm_id) {
            this.z_dorm_id = z_dorm_id;
        }

        public String getZ_entering_date() {
            return z_entering_date;
        }

        public void setZ_entering_date(String z_entering_date) {
            this.z_entering_date = z_entering_date;
        }

        public String getZ_staff_nm() {
            return z_staff_nm;
        }

        public void setZ_staff_nm(String z_staff_nm) {
            this.z_staff_nm = z_staff_nm;
        }

        public String getZ_money() {
            return z_money;
        }

        public void setZ_money(String z_money) {
            this.z_money = z_money;
        }

        public String getZ_storage_id() {
            return z_storage_id;
        }

        public void setZ_storage_id(String z_storage_id) {
            this.z_storage_id = z_storage_id;
        }

        public String getZ_zc_id() {
            return z_zc_id;
        }

        public void setZ_zc_id(String z_zc_id) {
            this.z_zc_id = z_zc_id;
        }

        public String getZ_storage_nm() {
            return z_storage_nm;
        }

        public void setZ_storage_nm(String z_storage_nm) {
            this.z_storage_nm = z_storage_nm;
        }

        public String getZ_entering_id() {
            return z_entering_id;
        }

        public void setZ_entering_id(String z_entering_id) {
            this.z_entering_id = z_entering_id;
        }

        public String getZ_org_id() {
            return z_org_id;
        }

        public void setZ_org_id(String z_org_id) {
            this.z_org_id = z_org_id;
        }

        public String getRn() {
            return rn;
        }

        public void setRn(String rn) {
            this.rn = rn;
        }

        public String getZ_no() {
            return z_no;
        }

        public void setZ_no(String z_no) {
            this.z_no = z_no;
        }

        public String getZ_entering_nm() {
            return z_entering_nm;
        }

        public void setZ_entering_nm(String z_entering_nm) {
            this.z_entering_nm = z_entering_nm;
        }

        public String getZ_type() {
            return z_type;
        }

        public void setZ_type(String z_type) {
            this.z_type = z_type;
        }

        /**
         * Like the rest, this pair performs no conversion; equality checks on the returned text
         * are case- and whitespace-sensitive, so ' 1' and '1' differ.
         */
        public String getZ_settled() {
            return z_settled;
        }

        public void setZ_settled(String z_settled) {
            this.z_settled = z_settled;
        }
    }
}
