/*
 * Holds a flag and a list of InfosBean rows, each pairing two names, z_zc_nm and z_small_nm, with
 * two double values, z_val and z_show_val, and an int z_correlation. No toString is defined, and
 * no value is computed from another.
 */
package com.alrerel.xcc.pigfarminfo.bean;

import java.util.List;

public class TableBeanTarget {

    private String flag;
    /**
     * The element type is InfosBean while the field and its accessors are named info, so look for
     * both names when renaming.
     */
    private List<InfosBean> info;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public List<InfosBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfosBean> info) {
        this.info = info;
    }

    public static class InfosBean {

        private String z_zc_nm;
        private String z_small_nm;
        /**
         * z_val and z_show_val are independent doubles that both default to 0.0, and setting one
         * never updates the other.
         */
        private double z_val;
        private double z_show_val;
        /**
         * An int that defaults to 0 when never set.
         */
        private int z_correlation;

        public String getZ_zc_nm() {
            return z_zc_nm;
        }

        public void setZ_zc_nm(String z_zc_nm) {
            this.z_zc_nm = z_zc_nm;
        }

        public String getZ_small_nm() {
            return z_small_nm;
        }

        public void setZ_small_nm(String z_small_nm) {
            this.z_small_nm = z_small_nm;
        }

        public double getZ_val() {
            return z_val;
        }

        public void setZ_val(double z_val) {
            this.z_val = z_val;
        }

        public double getZ_show_val() {
            return z_show_val;
        }

        public void setZ_show_val(double z_show_val) {
            this.z_show_val = z_show_val;
        }

        public int getZ_correlation() {
            return z_correlation;
        }

        public void setZ_correlation(int z_correlation) {
            this.z_correlation = z_correlation;
        }
    }
}
