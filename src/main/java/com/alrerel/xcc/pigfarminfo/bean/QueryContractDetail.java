/*
 * Holds a flag with a single InfoBean rather than a list. That InfoBean carries the same named
 * fields as the QueryContract row apart from rn, plus a details list of DetailsBean entries. Data
 * moves only through setters and getters, with no checks. toString walks down the nesting from the
 * outer object to InfoBean to the details list, where each DetailsBean prints in Object's default
 * form because it declares no toString.
 */
package com.alrerel.xcc.pigfarminfo.bean;

import java.util.List;

public class QueryContractDetail {

    private String flag;
    /**
     * One object, not a list: null until setInfo is called, and getInfo returns the stored
     * reference itself.
     */
    private InfoBean info;

    @Override
    public String toString() {
        // A null info prints as info=null rather than raising an error, since string concatenation
        // turns null into the text null.
        return "QueryContractDetail{" +
                "flag='" + flag + '\'' +
                ", info=" + info +
                '}';
    }

    public String getFlag() {
        // flag is returned as stored; nothing here interprets it.
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        // Replaces any earlier InfoBean outright; the old one is not merged into the new one.
        this.info = info;
    }

    /**
     * Unlike the row types in QueryContract and QueryContractAudit, this class does not extend
     * BaseItem and has no rn field.
     */
    public static class InfoBean {

        /**
         * The field order differs from the QueryContract row, and toString follows this order, so
         * the printed text begins with s_ystj and s_zlbz rather than an id.
         */
        private String s_ystj;
        private String s_zlbz;
        private int id_key;
        private String z_ht_date;
        private String s_work_dt;
        private String s_yssj;
        private String s_jsfs;
        private int z_supplier_id;
        private String z_ht_no;
        private String s_work_nm;
        private String s_jhdd;
        private String s_ysfs_fy;
        private String z_supplier_nm;
        private String s_cpbz;
        private int z_zc_id;
        private String z_zc_nm;
        private String z_org_nm;
        private String s_jfjjfs;
        private int s_work_id;
        private String s_wyzr;
        private String s_jhsj;
        private String s_remark;
        private String z_ht_address;
        private int z_org_id;
        private String audit_mark;
        /**
         * Null until setDetails is called; the list is kept by reference, so items the caller adds
         * to it later show up here too.
         */
        private List<DetailsBean> details;

        @Override
        public String toString() {
            // With only id_key set to 7 and details left null, the text starts
            // InfoBean{s_ystj='null', s_zlbz='null', id_key=7 and ends details=null}.
            return "InfoBean{" +
                    "s_ystj='" + s_ystj + '\'' +
                    ", s_zlbz='" + s_zlbz + '\'' +
                    ", id_key=" + id_key +
                    ", z_ht_date='" + z_ht_date + '\'' +
                    ", s_work_dt='" + s_work_dt + '\'' +
                    ", s_yssj='" + s_yssj + '\'' +
                    ", s_jsfs='" + s_jsfs + '\'' +
                    ", z_supplier_id=" + z_supplier_id +
                    ", z_ht_no='" + z_ht_no + '\'' +
                    ", s_work_nm='" + s_work_nm + '\'' +
                    ", s_jhdd='" + s_jhdd + '\'' +
                    ", s_ysfs_fy='" + s_ysfs_fy + '\'' +
                    ", z_supplier_nm='" + z_supplier_nm + '\'' +
                    ", s_cpbz='" + s_cpbz + '\'' +
                    ", z_zc_id=" + z_zc_id +
                    ", z_zc_nm='" + z_zc_nm + '\'' +
                    ", z_org_nm='" + z_org_nm + '\'' +
                    ", s_jfjjfs='" + s_jfjjfs + '\'' +
                    ", s_work_id=" + s_work_id +
                    ", s_wyzr='" + s_wyzr + '\'' +
                    ", s_jhsj='" + s_jhsj + '\'' +
                    ", s_remark='" + s_remark + '\'' +
                    ", z_ht_address='" + z_ht_address + '\'' +
                    ", z_org_id=" + z_org_id +
                    ", audit_mark='" + audit_mark + '\'' +
                    ", details=" + details +
                    '}';
        }

        public String getS_ystj() {
            return s_ystj;
        }

        public void setS_ystj(String s_ystj) {
            this.s_ystj = s_ystj;
        }

        public String getS_zlbz() {
            return s_zlbz;
        }

        public void setS_zlbz(String s_zlbz) {
            this.s_zlbz = s_zlbz;
        }

        /**
         * id_key is a primitive int, so this returns 0 when it was never set.
         */
        public int getId_key() {
            return id_key;
        }

        public void setId_key(int id_key) {
            this.id_key = id_key;
        }

        public String getZ_ht_date() {
            return z_ht_date;
        }

        public void setZ_ht_date(String z_ht_date) {
            this.z_ht_date = z_ht_date;
        }

        public String getS_work_dt() {
            return s_work_dt;
        }

        public void setS_work_dt(String s_work_dt) {
            this.s_work_dt = s_work_dt;
        }

        public String getS_yssj() {
            return s_yssj;
        }

        public void setS_yssj(String s_yssj) {
            this.s_yssj = s_yssj;
        }

        public String getS_jsfs() {
            return s_jsfs;
        }

        public void setS_jsfs(String s_jsfs) {
            this.s_jsfs = s_jsfs;
        }

        public int getZ_supplier_id() {
            return z_supplier_id;
        }

        public void setZ_supplier_id(int z_supplier_id) {
            this.z_supplier_id = z_supplier_id;
        }

        public String getZ_ht_no() {
            return z_ht_no;
        }

        public void setZ_ht_no(String z_ht_no) {
            this.z_ht_no = z_ht_no;
        }

        public String getS_work_nm() {
            return s_work_nm;
        }

        public void setS_work_nm(String s_work_nm) {
            this.s_work_nm = s_work_nm;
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

        public String getZ_supplier_nm() {
            return z_supplier_nm;
        }

        public void setZ_supplier_nm(String z_supplier_nm) {
            this.z_supplier_nm = z_supplier_nm;
        }

        public String getS_cpbz() {
            return s_cpbz;
        }

        public void setS_cpbz(String s_cpbz) {
            this.s_cpbz = s_cpbz;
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

        public String getZ_org_nm() {
            return z_org_nm;
        }

        public void setZ_org_nm(String z_org_nm) {
            this.z_org_nm = z_org_nm;
        }

        public String getS_jfjjfs() {
            return s_jfjjfs;
        }

        public void setS_jfjjfs(String s_jfjjfs) {
            this.s_jfjjfs = s_jfjjfs;
        }

        public int getS_work_id() {
            return s_work_id;
        }

        public void setS_work_id(int s_work_id) {
            this.s_work_id = s_work_id;
        }

        public String getS_wyzr() {
            return s_wyzr;
        }

        public void setS_wyzr(String s_wyzr) {
            this.s_wyzr = s_wyzr;
        }

        public String getS_jhsj() {
            return s_jhsj;
        }

        public void setS_jhsj(String s_jhsj) {
            this.s_jhsj = s_jhsj;
        }

        public String getS_remark() {
            return s_remark;
        }

        public void setS_remark(String s_remark) {
            this.s_remark = s_remark;
        }

        public String getZ_ht_address() {
            return z_ht_address;
        }

        public void setZ_ht_address(String z_ht_address) {
            this.z_ht_address = z_ht_address;
        }

        public int getZ_org_id() {
            return z_org_id;
        }

        public void setZ_org_id(int z_org_id) {
            this.z_org_id = z_org_id;
        }

        /**
         * audit_mark is a plain String with no checks; it is null until set.
         */
        public String getAudit_mark() {
            return audit_mark;
        }

        public void setAudit_mark(String audit_mark) {
            this.audit_mark = audit_mark;
        }

        /**
         * Returns the list as stored, which may be null, so code that iterates it has to allow for
         * that.
         */
        public List<DetailsBean> getDetails() {
            return details;
        }

        public void setDetails(List<DetailsBean> details) {
            this.details = details;
        }

        /**
         * One entry of the details list: ids, descriptive Strings, a whole-number z_amount and
         * z_money, and a double z_price. It has only getters and setters, with no toString, equals
         * or hashCode, so two entries with equal fields are still unequal as objects.
         */
        public static class DetailsBean {

            private int id_key;
            /**
             * vou_id is stored as given; nothing in this class links it to the enclosing
             * InfoBean's id_key.
             */
            private int vou_id;
            private int z_goods_id;
            private String z_goods_nm;
            private String z_vender;
            private String z_unit;
            private String z_spec;
            /**
             * z_amount is an int, so it cannot hold a fractional quantity.
             */
            private int z_amount;
            /**
             * z_price is a double, so a value such as 0.1 is held as a binary approximation, not
             * an exact decimal.
             */
            private double z_price;
            /**
             * z_money is a separate int; nothing in this class computes it from z_amount and
             * z_price, and setting one never changes the others.
             */
            private int z_money;
            private String z_remark;

            public int getId_key() {
                return id_key;
            }

            public void setId_key(int id_key) {
                this.id_key = id_key;
            }

            public int getVou_id() {
                return vou_id;
            }

            public void setVou_id(int vou_id) {
                this.vou_id = vou_id;
            }

            public int getZ_goods_id() {
                return z_goods_id;
            }

            public void setZ_goods_id(int z_goods_id) {
                this.z_goods_id = z_goods_id;
            }

            public String getZ_goods_nm() {
                return z_goods_nm;
            }

            public void setZ_goods_nm(String z_goods_nm) {
                this.z_goods_nm = z_goods_nm;
            }

            public String getZ_vender() {
                return z_vender;
            }

            public void setZ_vender(String z_vender) {
                this.z_vender = z_vender;
            }

            public String getZ_unit() {
                return z_unit;
            }

            public void setZ_unit(String z_unit) {
                this.z_unit = z_unit;
            }

            public String getZ_spec() {
                return z_spec;
            }

            public void setZ_spec(String z_spec) {
                this.z_spec = z_spec;
            }

            public int getZ_amount() {
                return z_amount;
            }

            /**
             * No range check: zero and negative amounts are stored as given.
             */
            public void setZ_amount(int z_amount) {
                this.z_amount = z_amount;
            }

            public double getZ_price() {
                return z_price;
            }

            /**
             * Accepts any double, including NaN or negative values, without validation.
             */
            public void setZ_price(double z_price) {
                this.z_price = z_price;
            }

            public int getZ_money() {
                return z_money;
            }

            /**
             * Takes an int, so a caller holding a fractional value must convert it before it can
             * be stored.
             */
            public void setZ_money(int z_money) {
                this.z_money = z_money;
            }

            /**
             * Returns null when z_remark was never set.
             */
            public String getZ_remark() {
                return z_remark;
            }

            public void setZ_remark(String z_remark) {
                this.z_remark = z_remark;
            }
        }
    }
}
