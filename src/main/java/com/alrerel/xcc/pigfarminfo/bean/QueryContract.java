/*
 * Describes a flag plus a list of InfoBean rows, where each row extends BaseItem and carries a run
 * of int ids and String fields with one getter and setter apiece. Neither class checks or converts
 * values, so unset ints read 0 and unset Strings read null. The row toString prints every field in
 * declaration order, and the outer toString nests those texts inside its own.
 */
package com.alrerel.xcc.pigfarminfo.bean;

import com.alrerel.xcc.adapter.base.BaseItem;

import java.util.List;

public class QueryContract {

    private String flag;
    /**
     * Null until setInfo is called; getInfo then returns the very list that was passed in, so the
     * caller and this object share it and either can change it.
     */
    private List<InfoBean> info;

    @Override
    public String toString() {
        // Renders info through List.toString, which calls each row's own toString; a null list
        // prints as info=null.
        return "QueryContract{" +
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
     * Shares its first sixteen fields, rn through s_remark, with QueryContractAudit.InfoBean, then
     * holds the Strings s_zlbz to s_jfjjfs where that class has dq_audit_mark.
     */
    public static class InfoBean extends BaseItem {
        /**
         * rn sits apart from the other fields but toString prints it first, and like every int
         * here it reads 0 when never set.
         */
        private int rn;


        /**
         * The id fields are primitive int, so a missing value cannot be told apart from a real 0.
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
        /**
         * z_ht_date is a String, not a date type, so no format is checked when it is set.
         */
        private String z_ht_date;
        private int s_work_id;
        private String s_work_nm;
        private String s_work_dt;
        private String audit_mark;
        private String s_remark;
        private String s_zlbz;
        private String s_cpbz;
        private String s_jhsj;
        private String s_jhdd;
        private String s_ysfs_fy;
        private String s_yssj;
        private String s_ystj;
        private String s_jsfs;
        private String s_wyzr;
        private String s_jfjjfs;

        /**
         * The only constructor takes no arguments and always hands BaseItem the constant 0, so no
         * row can be given another value through it.
         */
        public InfoBean() {
            super(0);
        }

        public int getRn() {
            return rn;
        }

        /**
         * Setters accept any int, including negatives; no range is enforced.
         */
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
         * audit_mark is a plain String; nothing in this class reads it or branches on it.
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

        public String getS_zlbz() {
            return s_zlbz;
        }

        public void setS_zlbz(String s_zlbz) {
            this.s_zlbz = s_zlbz;
        }

        public String getS_cpbz() {
            return s_cpbz;
        }

        public void setS_cpbz(String s_cpbz) {
            this.s_cpbz = s_cpbz;
        }

        public String getS_jhsj() {
            return s_jhsj;
        }

        public void setS_jhsj(String s_jhsj) {
            this.s_jhsj = s_jhsj;
        }

        public String getS_jhdd() {
            return s_jhdd;
        }

        public void setS_jhdd(String s_jhdd) {
            this.s_jhdd = s_jhdd;
        }

        public String getS_ysfs_fy() {
            return s_ysfs_fy;
        }

        public void setS_ysfs_fy(String s_ysfs_fy) {
            this.s_ysfs_fy = s_ysfs_fy;
        }

        public String getS_yssj() {
            return s_yssj;
        }

        public void setS_yssj(String s_yssj) {
            this.s_yssj = s_yssj;
        }

        public String getS_ystj() {
            return s_ystj;
        }

        public void setS_ystj(String s_ystj) {
            this.s_ystj = s_ystj;
        }

        public String getS_jsfs() {
            return s_jsfs;
        }

        public void setS_jsfs(String s_jsfs) {
            this.s_jsfs = s_jsfs;
        }

        public String getS_wyzr() {
            return s_wyzr;
        }

        public void setS_wyzr(String s_wyzr) {
            this.s_wyzr = s_wyzr;
        }

        /**
         * Like every getter in this class, it returns the stored reference unchanged, so it
         * returns null when the setter was never called.
         */
        public String getS_jfjjfs() {
            return s_jfjjfs;
        }

        public void setS_jfjjfs(String s_jfjjfs) {
            this.s_jfjjfs = s_jfjjfs;
        }

        /**
         * Builds the text by concatenation: int fields appear bare and String fields in single
         * quotes, so a row with only id_key set to 5 begins InfoBean{rn=0, id_key=5, z_org_id=0,
         * z_org_nm='null'. The quotes also wrap the word null, so an unset String looks the same
         * as the text null.
         */
        @Override
        public String toString() {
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
                    ", s_zlbz='" + s_zlbz + '\'' +
                    ", s_cpbz='" + s_cpbz + '\'' +
                    ", s_jhsj='" + s_jhsj + '\'' +
                    ", s_jhdd='" + s_jhdd + '\'' +
                    ", s_ysfs_fy='" + s_ysfs_fy + '\'' +
                    ", s_yssj='" + s_yssj + '\'' +
                    ", s_ystj='" + s_ystj + '\'' +
                    ", s_jsfs='" + s_jsfs + '\'' +
                    ", s_wyzr='" + s_wyzr + '\'' +
                    ", s_jfjjfs='" + s_jfjjfs + '\'' +
                    '}';
        }
    }
}
