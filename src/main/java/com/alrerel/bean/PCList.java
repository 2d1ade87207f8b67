/*
 * Wraps a list of batch items in the public info field, which stays null until assigned. Each item
 * keeps IDs, ages and dorm as ints, which are 0 when never set, and keeps dates, names and month
 * as text. The sample above shows a dorm of 0 paired with an empty name.
 */
package com.alrerel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 批次list
 */
public class PCList extends BaseEntity implements Serializable {

    /**
     * rn : 1
     * id_key : 5521
     * z_opt_nm : 待转群
     * z_in_date : 2019-01-14 00:00:00.0
     * z_pc_no : M2019P01001
     * curr_age : 145
     * z_opt_id : 2
     * z_zc_nm : 待转群
     * z_age : 31
     * z_month : 5
     * z_dorm_nm :
     * z_dorm : 0
     * z_zc_id : 7
     */

    public List<PCItem> info;

    /**
     * PCItem is a non-static inner class, so every instance holds a reference to an enclosing
     * PCList. Serializing an item therefore also serializes that PCList along with its whole info
     * list.
     */
    public class PCItem implements Serializable {
        private int id_key; //id索引
        private String z_opt_nm; //操作类型
        /**
         * The sample shows a date-time text ending in a ".0" fraction. It is kept as given, so
         * callers that need only the date must cut or parse it.
         */
        private String z_in_date; //入群日期
        private String z_pc_no; //批次号
        private int curr_age; //现日龄
        private int z_opt_id; //操作类型ID
        private String z_zc_nm; //阶段
        private int z_age; //转群日龄
        private String z_month; //月份
        private String z_dorm_nm; //栋舍
        private int z_dorm; //栋舍
        private int z_zc_id; //阶段id

        public int getCurr_age() {
            return curr_age;
        }

        public void setCurr_age(int curr_age) {
            this.curr_age = curr_age;
        }

        public int getId_key() {
            return id_key;
        }

        public void setId_key(int id_key) {
            this.id_key = id_key;
        }

        public int getZ_age() {
            return z_age;
        }

        public void setZ_age(int z_age) {
            this.z_age = z_age;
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

        public String getZ_in_date() {
            return z_in_date;
        }

        public void setZ_in_date(String z_in_date) {
            this.z_in_date = z_in_date;
        }

        public String getZ_month() {
            return z_month;
        }

        public void setZ_month(String z_month) {
            this.z_month = z_month;
        }

        public int getZ_opt_id() {
            return z_opt_id;
        }

        public void setZ_opt_id(int z_opt_id) {
            this.z_opt_id = z_opt_id;
        }

        public String getZ_opt_nm() {
            return z_opt_nm;
        }

        public void setZ_opt_nm(String z_opt_nm) {
            this.z_opt_nm = z_opt_nm;
        }

        public String getZ_pc_no() {
            return z_pc_no;
        }

        public void setZ_pc_no(String z_pc_no) {
            this.z_pc_no = z_pc_no;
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

        @Override
        public String toString() {
            // Returns the batch number alone, so any list that labels items by toString shows only
            // that number. It returns null if z_pc_no was never set.
            return  z_pc_no;
        }
    }
}
