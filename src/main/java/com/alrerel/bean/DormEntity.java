/*
 * Models a response whose info field is a list of InfoBean rows, each holding an int key, four
 * String fields and two int fields. objectFromData at both levels builds a fresh Gson and parses a
 * JSON string into a brand-new object of that class. The receiver is neither read nor changed, so
 * the call only needs some existing instance to be made on.
 */
package com.alrerel.bean;

import com.google.gson.Gson;

import java.util.List;

public class DormEntity extends BaseEntity {


    private List<InfoBean> info;

    /**
     * Returns a new DormEntity parsed from str. A default Gson matches JSON keys to field names
     * exactly as written, so renaming a field stops that key from being read.
     */
    public DormEntity objectFromData(String str) {

        return new Gson().fromJson(str, DormEntity.class);
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * Non-static inner class, so code that creates one directly needs an enclosing DormEntity
     * instance, and its int fields read 0 until set.
     */
    public class InfoBean {

        private int id_key;
        private String z_item_nm;
        private String z_lev_cd;
        private String z_dept_type;
        private String z_dept_type_nm;
        private int z_use_mark;
        private int z_last_mark;

        public InfoBean objectFromData(String str) {

            return new Gson().fromJson(str, InfoBean.class);
        }

        public int getId_key() {
            return id_key;
        }

        public void setId_key(int id_key) {
            this.id_key = id_key;
        }

        public String getZ_item_nm() {
            return z_item_nm;
        }

        public void setZ_item_nm(String z_item_nm) {
            this.z_item_nm = z_item_nm;
        }

        public String getZ_lev_cd() {
            return z_lev_cd;
        }

        public void setZ_lev_cd(String z_lev_cd) {
            this.z_lev_cd = z_lev_cd;
        }

        public String getZ_dept_type() {
            return z_dept_type;
        }

        public void setZ_dept_type(String z_dept_type) {
            this.z_dept_type = z_dept_type;
        }

        public String getZ_dept_type_nm() {
            return z_dept_type_nm;
        }

        public void setZ_dept_type_nm(String z_dept_type_nm) {
            this.z_dept_type_nm = z_dept_type_nm;
        }

        public int getZ_use_mark() {
            return z_use_mark;
        }

        public void setZ_use_mark(int z_use_mark) {
            this.z_use_mark = z_use_mark;
        }

        public int getZ_last_mark() {
            return z_last_mark;
        }

        public void setZ_last_mark(int z_last_mark) {
            this.z_last_mark = z_last_mark;
        }
    }
}
