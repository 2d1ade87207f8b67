/*
 * Plain mutable holder that pairs a flag string with a list of InfoBean records, each carrying
 * z_org_id, z_org_nm, a mix of int and String values and a z_dorm_zr id with its z_dorm_zr_nm
 * name. Nothing is checked or derived, and every setter stores whatever it is given, including
 * null. The outer toString embeds the list, which prints each InfoBean through its own toString.
 */
package com.alrerel.xcc.pigfarminfo.bean;

import java.util.List;

public class QueryYesterdayBirth {

    /**
     * flag is kept as a raw String, and no value of it is interpreted inside this class.
     */
    private String flag;
    /**
     * info stays null until setInfo is called, and getInfo then returns null rather than an empty
     * list, so callers that iterate it must check first.
     */
    private List<InfoBean> info;

    /**
     * A null flag prints as flag='null' and a null info as info=null, because string concatenation
     * renders null references as the text null.
     */
    @Override
    public String toString() {
        return "QueryYesterdayBirth{" +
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
     * Static nested, so instances are created without an outer QueryYesterdayBirth; each one is a
     * single element of info.
     */
    public static class InfoBean {

        /**
         * The int fields default to 0 when never set, so an unset value cannot be told apart from
         * a real zero.
         */
        private int z_org_id;
        private String z_org_nm;
        private int z_birth_count;
        private int z_live_zz;
        private int z_qualified;
        /**
         * z_weak_zz, z_deformity, z_die and z_mummy are Strings while the neighbouring values are
         * ints, so any arithmetic over them needs parsing first and must handle null or
         * non-numeric text.
         */
        private String z_weak_zz;
        private String z_deformity;
        private String z_die;
        private String z_mummy;
        /**
         * z_sum_zz is stored as given and is not computed from the other fields here, so nothing
         * keeps it consistent with them.
         */
        private int z_sum_zz;
        private int z_yc_count;
        private int z_dorm_zr;
        private String z_dorm_zr_nm;

        /**
         * Quoted values are the String fields and unquoted ones are ints, so a null String shows
         * as 'null' while an unset int shows as 0.
         */
        @Override
        public String toString() {
            return "InfoBean{" +
                    "z_org_id=" + z_org_id +
                    ", z_org_nm='" + z_org_nm + '\'' +
                    ", z_birth_count=" + z_birth_count +
                    ", z_live_zz=" + z_live_zz +
                    ", z_qualified=" + z_qualified +
                    ", z_weak_zz='" + z_weak_zz + '\'' +
                    ", z_deformity='" + z_deformity + '\'' +
                    ", z_die='" + z_die + '\'' +
                    ", z_mummy='" + z_mummy + '\'' +
                    ", z_sum_zz=" + z_sum_zz +
                    ", z_yc_count=" + z_yc_count +
                    ", z_dorm_zr=" + z_dorm_zr +
                    ", z_dorm_zr_nm='" + z_dorm_zr_nm + '\'' +
                    '}';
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

        public int getZ_birth_count() {
            return z_birth_count;
        }

        public void setZ_birth_count(int z_birth_count) {
            this.z_birth_count = z_birth_count;
        }

        public int getZ_live_zz() {
            return z_live_zz;
        }

        public void setZ_live_zz(int z_live_zz) {
            this.z_live_zz = z_live_zz;
        }

        public int getZ_qualified() {
            return z_qualified;
        }

        public void setZ_qualified(int z_qualified) {
            this.z_qualified = z_qualified;
        }

        public String getZ_weak_zz() {
            return z_weak_zz;
        }

        public void setZ_weak_zz(String z_weak_zz) {
            this.z_weak_zz = z_weak_zz;
        }

        public String getZ_deformity() {
            return z_deformity;
        }

        public void setZ_deformity(String z_deformity) {
            this.z_deformity = z_deformity;
        }

        public String getZ_die() {
            return z_die;
        }

        public void setZ_die(String z_die) {
            this.z_die = z_die;
        }

        public String getZ_mummy() {
            return z_mummy;
        }

        public void setZ_mummy(String z_mummy) {
            this.z_mummy = z_mummy;
        }

        public int getZ_sum_zz() {
            return z_sum_zz;
        }

        public void setZ_sum_zz(int z_sum_zz) {
            this.z_sum_zz = z_sum_zz;
        }

        public int getZ_yc_count() {
            return z_yc_count;
        }

        public void setZ_yc_count(int z_yc_count) {
            this.z_yc_count = z_yc_count;
        }

        public int getZ_dorm_zr() {
            return z_dorm_zr;
        }

        public void setZ_dorm_zr(int z_dorm_zr) {
            this.z_dorm_zr = z_dorm_zr;
        }

        public String getZ_dorm_zr_nm() {
            return z_dorm_zr_nm;
        }

        public void setZ_dorm_zr_nm(String z_dorm_zr_nm) {
            this.z_dorm_zr_nm = z_dorm_zr_nm;
        }
    }
}
