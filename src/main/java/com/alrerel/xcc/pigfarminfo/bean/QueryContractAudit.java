/*
 * Holds a flag and a list of InfoBean rows in a variant of the QueryContract row shape, where each
 * row ends with dq_audit_mark instead of the Strings s_zlbz through s_jfjjfs. Values only pass in
 * and out through setters and getters, and toString nests each row's text inside the outer one.
 */
package com.alrerel.xcc.pigfarminfo.bean;

import com.alrerel.xcc.adapter.base.BaseItem;

import java.util.List;

public class QueryContractAudit {

    private String flag;
    /**
     * Null until setInfo is called; getInfo hands back the same list object, not a copy.
     */
    private List<InfoBean> info;

    @Override
    public String toString() {
        // A null flag prints as flag='null'. With flag "0" and a list of one row, the output is
        // QueryContractAudit{flag='0', info=[InfoBean{...}]}, with the row's own toString inside
        // the brackets.
        return "QueryContractAudit{" +
                "flag='" + flag + '\'' +
                ", info=" + info +
                '}';
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * Extends BaseItem like the QueryContract row, but declares its own fields and accessors
     * instead of inheriting them from that class.
     */
    public static class InfoBean extends BaseItem {
        private int rn;
        /**
         * id_key is an int like the other ids, so an absent value and a real 0 look the same.
         */
        private int id_key;
        private int z_org_id;
        private String z_org_nm;
        private int z_zc_id;
        private String z_zc_nm;
        private int z_supplier_id;
        private String z_supplier_nm;
        private String z_ht_no;
        private String z_ht_address;
        private String z_ht_date;
        private int s_work_id;
        private String s_work_nm;
        private String s_work_dt;
        private String audit_mark;
        private String s_remark;
        /**
         * dq_audit_mark is separate from audit_mark; each has its own setter, and neither is
         * derived from the other here.
         */
        private String dq_audit_mark;

        // The argument is ignored; the item type is always 0.
        public InfoBean(int type) {
            // No no-argument constructor is declared, so every caller must still supply some int
            // here.
            super(0);
        }

        @Override
        public String toString() {
            // Prints fields in declaration order with Strings single-quoted, so a row with nothing
            // set reads InfoBean{rn=0, id_key=0, z_org_id=0, z_org_nm='null' and continues that
            // way through dq_audit_mark='null'}.
            return "InfoBean{" +
                    "rn=" + rn +
                    ", id_key=" + id_key +
                    ", z_org_id=" + z_org_id +
                    ", z_org_nm='" + z_org_nm + '\'' +
                    ", z_zc_id=" + z_zc_id +
                    ", z_zc_nm='" + z_zc_nm + '\'' +
                    ", z_supplier_id=" + z_supplier_id +
                    ", z_supplier_nm='" + z_supplier_nm + '\'' +
                    ", z_ht_no='" + z_ht_no + '\'' +
                    ", z_ht_address='" + z_ht_address + '\'' +
                    ", z_ht_date='" + z_ht_date + '\'' +
                    ", s_work_id=" + s_work_id +
                    ", s_work_nm='" + s_work_nm + '\'' +
                    ", s_work_dt='" + s_work_dt + '\'' +
                    ", audit_mark='" + audit_mark + '\'' +
                    ", s_remark='" + s_remark + '\'' +
                    ", dq_audit_mark='" + dq_audit_mark + '\'' +
                    '}';
        }

        /**
         * Every int getter returns 0 for a field that was never set, because primitive ints cannot
         * hold null.
         */
        public int getRn() {
            return rn;
        }

        public void setRn(int rn) {
            this.rn = rn;
        }

        public int getId_key() {
            return id_key;
        }

        public void setId_key(int id_key) {
            this.id_key = id_key;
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

        public int getZ_zc_id() {
            return z_zc_id;
        }

        public void setZ_zc_id(int z_zc_id) {
            this.z_zc_id = z_zc_id;
        }

        public String getZ_zc_nm() {
            return z_zc_nm;
        }

        public void setZ_zc_nm(String z_zc_nm) {
            this.z_zc_nm = z_zc_nm;
        }

        public int getZ_supplier_id() {
            return z_supplier_id;
        }

        public void setZ_supplier_id(int z_supplier_id) {
            this.z_supplier_id = z_supplier_id;
        }

        public String getZ_supplier_nm() {
            return z_supplier_nm;
        }

        public void setZ_supplier_nm(String z_supplier_nm) {
            this.z_supplier_nm = z_supplier_nm;
        }

        public String getZ_ht_no() {
            return z_ht_no;
        }

        public void setZ_ht_no(String z_ht_no) {
            this.z_ht_no = z_ht_no;
        }

        public String getZ_ht_address() {
            return z_ht_address;
        }

        public void setZ_ht_address(String z_ht_address) {
            this.z_ht_address = z_ht_address;
        }

        public String getZ_ht_date() {
            return z_ht_date;
        }

        public void setZ_ht_date(String z_ht_date) {
            this.z_ht_date = z_ht_date;
        }

        public int getS_work_id() {
            return s_work_id;
        }

        public void setS_work_id(int s_work_id) {
            this.s_work_id = s_work_id;
        }

        public String getS_work_nm() {
            return s_work_nm;
        }

        public void setS_work_nm(String s_work_nm) {
            this.s_work_nm = s_work_nm;
        }

        public String getS_work_dt() {
            return s_work_dt;
        }

        public void setS_work_dt(String s_work_dt) {
            this.s_work_dt = s_work_dt;
        }

        /**
         * audit_mark is stored as given; nothing here compares it with dq_audit_mark.
         */
        public String getAudit_mark() {
            return audit_mark;
        }

        public void setAudit_mark(String audit_mark) {
            this.audit_mark = audit_mark;
        }

        public String getS_remark() {
            return s_remark;
        }

        public void setS_remark(String s_remark) {
            this.s_remark = s_remark;
        }

        /**
         * Returns null until setDq_audit_mark is called.
         */
        public String getDq_audit_mark() {
            return dq_audit_mark;
        }

        /**
         * Accepts null or any String without checks.
         */
        public void setDq_audit_mark(String dq_audit_mark) {
            this.dq_audit_mark = dq_audit_mark;
        }
    }
}
