/*
 * Response wrapping a list of farmer-development rows. The outer class exposes the list only
 * through a getter, while each InfoBean row has setters for most fields, so a row read from the
 * list can be edited field by field in place. All values are strings, including coordinates, dates
 * and audit marks, so any numeric or date handling happens outside this class.
 */
package com.alrerel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 养户开发 yhgl/YhDevelopAppController/getDevelopInfos；行作为 master 提交保存
 */
public class FarmerDevelopmentEntity extends BaseEntity {

    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * Static nested and Serializable, so a row can be created on its own without an outer response
     * and written out by standard Java serialization, which needs only its String fields.
     */
    public static class InfoBean implements Serializable {
        /**
         * Null until set; nothing here assigns a default, so callers decide how a record without a
         * key is treated.
         */
        private String id_key;
        private String z_record_num;
        private String z_name;
        private String z_idcard;
        private String z_address;
        private String z_tel;
        private String z_build_state;
        private String z_ownership;
        private String z_feed_state;
        private String z_capital;
        private String z_area_state;
        private String z_land_use;
        private String z_scale;
        /**
         * Kept apart from z_org_id below; the two are independent fields and neither is derived
         * from the other.
         */
        private String m_org_id;
        /**
         * Coordinates are text, the same type LocationBean uses for its latitude and longitude, so
         * values can be copied between them without conversion; no range or format check happens
         * here.
         */
        private String z_latitude;
        private String z_longitude;
        private String z_org_id;
        private String z_org_nm;
        /**
         * The code field and its _nm display field are stored separately, as are
         * z_org_id/z_org_nm, z_opt_id/z_opt_nm and z_developer_id/z_developer_nm; setting one
         * never updates its partner, so callers must keep each pair in step.
         */
        private String audit_mark;
        private String audit_mark_nm;
        /**
         * The date is stored as the given text; the setter does not parse or validate it.
         */
        private String z_date;
        private String z_opt_id;
        private String z_opt_nm;
        private String z_developer_id;
        private String z_developer_nm;

        public String getId_key() {
            return id_key;
        }

        public void setId_key(String id_key) {
            this.id_key = id_key;
        }

        public String getZ_record_num() {
            return z_record_num;
        }

        public void setZ_record_num(String z_record_num) {
            this.z_record_num = z_record_num;
        }

        public String getZ_name() {
            return z_name;
        }

        public void setZ_name(String z_name) {
            this.z_name = z_name;
        }

        public String getZ_idcard() {
            return z_idcard;
        }

        public void setZ_idcard(String z_idcard) {
            this.z_idcard = z_idcard;
        }

        public String getZ_address() {
            return z_address;
        }

        public void setZ_address(String z_address) {
            this.z_address = z_address;
        }

        public String getZ_tel() {
            return z_tel;
        }

        public void setZ_tel(String z_tel) {
            this.z_tel = z_tel;
        }

        public String getZ_build_state() {
            return z_build_state;
        }

        public void setZ_build_state(String z_build_state) {
            this.z_build_state = z_build_state;
        }

        public String getZ_ownership() {
            return z_ownership;
        }

        public void setZ_ownership(String z_ownership) {
            this.z_ownership = z_ownership;
        }

        public String getZ_feed_state() {
            return z_feed_state;
        }

        public void setZ_feed_state(String z_feed_state) {
            this.z_feed_state = z_feed_state;
        }

        public String getZ_capital() {
            return z_capital;
        }

        public void setZ_capital(String z_capital) {
            this.z_capital = z_capital;
        }

        public String getZ_area_state() {
            return z_area_state;
        }

        public void setZ_area_state(String z_area_state) {
            this.z_area_state = z_area_state;
        }

        public String getZ_land_use() {
            return z_land_use;
        }

        public void setZ_land_use(String z_land_use) {
            this.z_land_use = z_land_use;
        }

        public String getZ_scale() {
            return z_scale;
        }

        public void setZ_scale(String z_scale) {
            this.z_scale = z_scale;
        }

        public String getM_org_id() {
            return m_org_id;
        }

        public void setM_org_id(String m_org_id) {
            this.m_org_id = m_org_id;
        }

        public String getZ_latitude() {
            return z_latitude;
        }

        public void setZ_latitude(String z_latitude) {
            this.z_latitude = z_latitude;
        }

        public String getZ_longitude() {
            return z_longitude;
        }

        public void setZ_longitude(String z_longitude) {
            this.z_longitude = z_longitude;
        }

        public String getZ_org_id() {
            return z_org_id;
        }

        public void setZ_org_id(String z_org_id) {
            this.z_org_id = z_org_id;
        }

        public String getZ_org_nm() {
            return z_org_nm;
        }

        public void setZ_org_nm(String z_org_nm) {
            this.z_org_nm = z_org_nm;
        }

        public String getAudit_mark() {
            return audit_mark;
        }

        public void setAudit_mark(String audit_mark) {
            this.audit_mark = audit_mark;
        }

        public String getAudit_mark_nm() {
            return audit_mark_nm;
        }

        public void setAudit_mark_nm(String audit_mark_nm) {
            this.audit_mark_nm = audit_mark_nm;
        }

        public String getZ_date() {
            return z_date;
        }

        public void setZ_date(String z_date) {
            this.z_date = z_date;
        }

        public String getZ_opt_id() {
            return z_opt_id;
        }

        public void setZ_opt_id(String z_opt_id) {
            this.z_opt_id = z_opt_id;
        }

        /**
         * This class gives z_opt_nm a setter but no getter, so within this class the value can be
         * written but not read back.
         */
        public void setZ_opt_nm(String z_opt_nm) {
            this.z_opt_nm = z_opt_nm;
        }

        /**
         * Like z_opt_nm, z_developer_id has a setter here but no getter, while its display partner
         * z_developer_nm has both.
         */
        public void setZ_developer_id(String z_developer_id) {
            this.z_developer_id = z_developer_id;
        }

        public String getZ_developer_nm() {
            return z_developer_nm;
        }

        public void setZ_developer_nm(String z_developer_nm) {
            this.z_developer_nm = z_developer_nm;
        }
    }
}
