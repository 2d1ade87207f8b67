/*
 * Holds a flag string together with a list of InfoBean rows, each carrying two int ids and two
 * name strings. The outer object is filled and read only through its setters and getters, and
 * toString renders it as text.
 */
package com.alrerel.xcc.pigfarminfo.bean;

import java.util.List;

public class GetZcName {

    private String flag;
    private List<InfoBean> info;

    @Override
    public String toString() {
        // The list prints through List.toString, and InfoBean declares no toString, so each
        // element shows Object's default class-name-and-hash form; with flag "1" and an empty list
        // the result is GetZcName{flag='1', info=[]}.
        return "GetZcName{" +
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

        private int id_key;
        private int m_org_id;
        private String z_org_nm;
        private String z_dept_nm;

        public int getId_key() {
            return id_key;
        }

        public void setId_key(int id_key) {
            this.id_key = id_key;
        }

        public int getM_org_id() {
            return m_org_id;
        }

        public void setM_org_id(int m_org_id) {
            this.m_org_id = m_org_id;
        }

        public String getZ_org_nm() {
            return z_org_nm;
        }

        public void setZ_org_nm(String z_org_nm) {
            this.z_org_nm = z_org_nm;
        }

        public String getZ_dept_nm() {
            return z_dept_nm;
        }

        public void setZ_dept_nm(String z_dept_nm) {
            this.z_dept_nm = z_dept_nm;
        }
    }
}
