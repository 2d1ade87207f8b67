/*
 * Holds a flag string and a list of records, each with an org id and name, a z_dorm id with its
 * z_dorm_nm name, and three int values: z_dn_count, z_dn_sum and z_dn_nest_kg. Unlike the
 * neighbouring holders, neither class overrides toString, so printing either one shows only the
 * class name and identity hash that Object provides.
 */
package com.alrerel.xcc.pigfarminfo.bean;

import java.util.List;

public class QueryYesterdayDn {

    private String flag;
    /**
     * Null until setInfo is called, and getInfo does not substitute an empty list.
     */
    private List<InfoBean> info;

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

        private int z_org_id;
        private String z_org_nm;
        private String z_dorm_nm;
        private int z_dn_count;
        private int z_dn_sum;
        /**
         * Declared as int, so this field can hold only whole numbers.
         */
        private int z_dn_nest_kg;
        /**
         * z_dorm is independent of z_dorm_nm and defaults to 0, just as the name defaults to null.
         */
        private int z_dorm;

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

        public String getZ_dorm_nm() {
            return z_dorm_nm;
        }

        public void setZ_dorm_nm(String z_dorm_nm) {
            this.z_dorm_nm = z_dorm_nm;
        }

        public int getZ_dn_count() {
            return z_dn_count;
        }

        public void setZ_dn_count(int z_dn_count) {
            this.z_dn_count = z_dn_count;
        }

        public int getZ_dn_sum() {
            return z_dn_sum;
        }

        public void setZ_dn_sum(int z_dn_sum) {
            this.z_dn_sum = z_dn_sum;
        }

        public int getZ_dn_nest_kg() {
            return z_dn_nest_kg;
        }

        public void setZ_dn_nest_kg(int z_dn_nest_kg) {
            this.z_dn_nest_kg = z_dn_nest_kg;
        }

        public int getZ_dorm() {
            return z_dorm;
        }

        public void setZ_dorm(int z_dorm) {
            this.z_dorm = z_dorm;
        }
    }
}
