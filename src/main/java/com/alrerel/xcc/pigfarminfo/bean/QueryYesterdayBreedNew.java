/*
 * Holds a flag string and a list of records, each storing an org id and name, five int values
 * z_hb_breed, z_fj_breed, z_a_breed, z_b_breed and z_c_breed, a z_breed_tj value and a
 * z_breed_dorm id with its name. Every field is a plain property with a matching getter and setter
 * and no logic between them. toString renders the whole list through each record's toString.
 */
package com.alrerel.xcc.pigfarminfo.bean;

import java.util.List;

public class QueryYesterdayBreedNew {

    private String flag;
    /**
     * Null until setInfo runs, and getInfo returns that null as it is.
     */
    private List<InfoBean> info;

    @Override
    public String toString() {
        return "QueryYesterdayBreedNew{" +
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

    public static class InfoBean {

        /**
         * Every field here except the two names is an int, so each reads as 0 until it is set.
         */
        private int z_org_id;
        private String z_org_nm;
        private int z_hb_breed;
        private int z_fj_breed;
        private int z_a_breed;
        private int z_b_breed;
        private int z_c_breed;
        /**
         * z_breed_tj is stored on its own and is never derived from the five breed values, so
         * keeping them in step is up to whoever sets them.
         */
        private int z_breed_tj;
        /**
         * z_breed_dorm and z_breed_dorm_nm are separate fields, and nothing ties the id to the
         * name, so setting one leaves the other unchanged.
         */
        private int z_breed_dorm;
        private String z_breed_dorm_nm;

        @Override
        public String toString() {
            // Fields appear in declaration order, not in the order of the accessors below.
            return "InfoBean{" +
                    "z_org_id=" + z_org_id +
                    ", z_org_nm='" + z_org_nm + '\'' +
                    ", z_hb_breed=" + z_hb_breed +
                    ", z_fj_breed=" + z_fj_breed +
                    ", z_a_breed=" + z_a_breed +
                    ", z_b_breed=" + z_b_breed +
                    ", z_c_breed=" + z_c_breed +
                    ", z_breed_tj=" + z_breed_tj +
                    ", z_breed_dorm=" + z_breed_dorm +
                    ", z_breed_dorm_nm='" + z_breed_dorm_nm + '\'' +
                    '}';
        }

        /**
         * These accessors come before the org fields' accessors, which differs from the field
         * order but has no effect on behaviour.
         */
        public int getZ_breed_dorm() {
            return z_breed_dorm;
        }

        public void setZ_breed_dorm(int z_breed_dorm) {
            this.z_breed_dorm = z_breed_dorm;
        }

        public String getZ_breed_dorm_nm() {
            return z_breed_dorm_nm;
        }

        public void setZ_breed_dorm_nm(String z_breed_dorm_nm) {
            this.z_breed_dorm_nm = z_breed_dorm_nm;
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

        public int getZ_hb_breed() {
            return z_hb_breed;
        }

        public void setZ_hb_breed(int z_hb_breed) {
            this.z_hb_breed = z_hb_breed;
        }

        public int getZ_fj_breed() {
            return z_fj_breed;
        }

        public void setZ_fj_breed(int z_fj_breed) {
            this.z_fj_breed = z_fj_breed;
        }

        public int getZ_a_breed() {
            return z_a_breed;
        }

        public void setZ_a_breed(int z_a_breed) {
            this.z_a_breed = z_a_breed;
        }

        public int getZ_b_breed() {
            return z_b_breed;
        }

        public void setZ_b_breed(int z_b_breed) {
            this.z_b_breed = z_b_breed;
        }

        public int getZ_c_breed() {
            return z_c_breed;
        }

        public void setZ_c_breed(int z_c_breed) {
            this.z_c_breed = z_c_breed;
        }

        public int getZ_breed_tj() {
            return z_breed_tj;
        }

        public void setZ_breed_tj(int z_breed_tj) {
            this.z_breed_tj = z_breed_tj;
        }
    }
}
