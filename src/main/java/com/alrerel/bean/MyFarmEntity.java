/*
 * Holds a farm list response: a message string, a list of DetailsBean records, and flag accessors
 * over a field inherited from BaseEntity. Each DetailsBean is itself a BaseEntity subclass with
 * many String fields, among them ids, names, audit fields, addresses and latitude/longitude, each
 * exposed through a plain getter and setter. Nothing is parsed, validated or copied: setters store
 * references as given and getters return them unchanged.
 */
package com.alrerel.bean;

import java.util.List;

public class MyFarmEntity extends BaseEntity {

    /**
     * Both fields stay null until their setters are called, so getMessage and getDetails can
     * return null.
     */
    private String message;
    private List<DetailsBean> details;

    /**
     * flag is not declared in this class; these accessors read and write the flag field inherited
     * from BaseEntity, so that field must stay visible to subclasses.
     */
    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by this entity.
     */
    public List<DetailsBean> getDetails() {
        return details;
    }

    /**
     * Keeps the caller's list reference rather than a copy; later changes to that list show
     * through getDetails.
     */
    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    /**
     * Static nested, so details can be built without a MyFarmEntity instance; because it extends
     * BaseEntity, each detail also carries every field BaseEntity defines.
     */
    public static class DetailsBean extends BaseEntity {

        private String rn;
        /**
         * id_key is a String here while LocationEntity.InfoBean keeps its id_key as an int, so the
         * two need a conversion before they can be compared.
         */
        private String id_key;
        private String region_id;
        private String region_nm;
        private String z_org_nm;
        private String z_name;
        private String z_tel;
        private String z_scale;
        /**
         * audit_mark and audit_mark_nm are stored independently; no accessor derives one from the
         * other.
         */
        private String audit_mark;
        private String audit_mark_nm;
        /**
         * The z_opt_, z_audit_ and z_farmer_admin_ groups each pair an id with a name, and the
         * first two add a dt field; all are set separately, so keeping an id and its name
         * consistent is up to whoever fills the bean.
         */
        private String z_opt_id;
        private String z_opt_nm;
        private String z_opt_dt;
        private String z_org_id;
        private String kaifa_dt;
        private String z_farmer_admin_id;
        private String z_farmer_admin_nm;
        private String z_idcard;
        private String z_house1;
        private String z_house2;
        /**
         * m_org_id and m_org_nm sit beside z_org_id and z_org_nm as a separate pair; neither pair
         * is filled from the other.
         */
        private String m_org_id;
        private String m_org_nm;
        private String technician_nm;
        private String z_sale_regin_id;
        private String z_sale_regin_nm;
        private String z_build_right;
        private String z_busin_nature;
        private String z_develop_no;
        private String z_address;
        private String z_home_address;
        private String z_audit_id;
        private String z_audit_nm;
        private String z_audit_dt;
        private String z_contracted;
        private String z_rems;

        /**
         * Coordinates are stored as text; converting them to numbers, and handling null or empty
         * values, is left to callers.
         */
        private String z_latitude;
        private String z_longitude;


        /**
         * Accessors appear in no order relative to the fields; each getter and setter touches only
         * its own field.
         */
        public String getZ_latitude() {
            return z_latitude;
        }

        public void setZ_latitude(String z_latitude) {
            this.z_latitude = z_latitude;
        }

        public String getRegion_nm() {
            return region_nm;
        }

        public void setRegion_nm(String region_nm) {
            this.region_nm = region_nm;
        }

        public String getZ_opt_id() {
            return z_opt_id;
        }

        public void setZ_opt_id(String z_opt_id) {
            this.z_opt_id = z_opt_id;
        }

        public String getZ_opt_dt() {
            return z_opt_dt;
        }

        public void setZ_opt_dt(String z_opt_dt) {
            this.z_opt_dt = z_opt_dt;
        }

        public String getZ_idcard() {
            return z_idcard;
        }

        public void setZ_idcard(String z_idcard) {
            this.z_idcard = z_idcard;
        }

        public String getZ_audit_dt() {
            return z_audit_dt;
        }

        public void setZ_audit_dt(String z_audit_dt) {
            this.z_audit_dt = z_audit_dt;
        }

        public String getZ_scale() {
            return z_scale;
        }

        public void setZ_scale(String z_scale) {
            this.z_scale = z_scale;
        }

        public String getZ_org_id() {
            return z_org_id;
        }

        public void setZ_org_id(String z_org_id) {
            this.z_org_id = z_org_id;
        }

        public String getZ_rems() {
            return z_rems;
        }

        public void setZ_rems(String z_rems) {
            this.z_rems = z_rems;
        }

        public String getRegion_id() {
            return region_id;
        }

        public void setRegion_id(String region_id) {
            this.region_id = region_id;
        }

        public String getZ_contracted() {
            return z_contracted;
        }

        public void setZ_contracted(String z_contracted) {
            this.z_contracted = z_contracted;
        }

        public String getZ_home_address() {
            return z_home_address;
        }

        public void setZ_home_address(String z_home_address) {
            this.z_home_address = z_home_address;
        }

        public String getZ_name() {
            return z_name;
        }

        public void setZ_name(String z_name) {
            this.z_name = z_name;
        }

        public String getZ_tel() {
            return z_tel;
        }

        public void setZ_tel(String z_tel) {
            this.z_tel = z_tel;
        }

        public String getZ_farmer_admin_id() {
            return z_farmer_admin_id;
        }

        public void setZ_farmer_admin_id(String z_farmer_admin_id) {
            this.z_farmer_admin_id = z_farmer_admin_id;
        }

        public String getZ_audit_id() {
            return z_audit_id;
        }

        public void setZ_audit_id(String z_audit_id) {
            this.z_audit_id = z_audit_id;
        }

        public String getZ_opt_nm() {
            return z_opt_nm;
        }

        public void setZ_opt_nm(String z_opt_nm) {
            this.z_opt_nm = z_opt_nm;
        }

        public String getZ_develop_no() {
            return z_develop_no;
        }

        public void setZ_develop_no(String z_develop_no) {
            this.z_develop_no = z_develop_no;
        }

        public String getRn() {
            return rn;
        }

        public void setRn(String rn) {
            this.rn = rn;
        }

        public String getM_org_nm() {
            return m_org_nm;
        }

        public void setM_org_nm(String m_org_nm) {
            this.m_org_nm = m_org_nm;
        }

        public String getZ_longitude() {
            return z_longitude;
        }

        public void setZ_longitude(String z_longitude) {
            this.z_longitude = z_longitude;
        }

        public String getTechnician_nm() {
            return technician_nm;
        }

        public void setTechnician_nm(String technician_nm) {
            this.technician_nm = technician_nm;
        }

        public String getZ_sale_regin_nm() {
            return z_sale_regin_nm;
        }

        public void setZ_sale_regin_nm(String z_sale_regin_nm) {
            this.z_sale_regin_nm = z_sale_regin_nm;
        }

        public String getZ_build_right() {
            return z_build_right;
        }

        public void setZ_build_right(String z_build_right) {
            this.z_build_right = z_build_right;
        }

        public String getZ_farmer_admin_nm() {
            return z_farmer_admin_nm;
        }

        public void setZ_farmer_admin_nm(String z_farmer_admin_nm) {
            this.z_farmer_admin_nm = z_farmer_admin_nm;
        }

        public String getM_org_id() {
            return m_org_id;
        }

        public void setM_org_id(String m_org_id) {
            this.m_org_id = m_org_id;
        }

        public String getZ_audit_nm() {
            return z_audit_nm;
        }

        public void setZ_audit_nm(String z_audit_nm) {
            this.z_audit_nm = z_audit_nm;
        }

        public String getId_key() {
            return id_key;
        }

        public void setId_key(String id_key) {
            this.id_key = id_key;
        }

        public String getZ_sale_regin_id() {
            return z_sale_regin_id;
        }

        public void setZ_sale_regin_id(String z_sale_regin_id) {
            this.z_sale_regin_id = z_sale_regin_id;
        }

        public String getZ_address() {
            return z_address;
        }

        public void setZ_address(String z_address) {
            this.z_address = z_address;
        }

        public String getAudit_mark_nm() {
            return audit_mark_nm;
        }

        public void setAudit_mark_nm(String audit_mark_nm) {
            this.audit_mark_nm = audit_mark_nm;
        }

        public String getAudit_mark() {
            return audit_mark;
        }

        public void setAudit_mark(String audit_mark) {
            this.audit_mark = audit_mark;
        }

        public String getKaifa_dt() {
            return kaifa_dt;
        }

        public void setKaifa_dt(String kaifa_dt) {
            this.kaifa_dt = kaifa_dt;
        }

        public String getZ_house1() {
            return z_house1;
        }

        public void setZ_house1(String z_house1) {
            this.z_house1 = z_house1;
        }

        public String getZ_busin_nature() {
            return z_busin_nature;
        }

        public void setZ_busin_nature(String z_busin_nature) {
            this.z_busin_nature = z_busin_nature;
        }

        /**
         * z_house1 and z_house2 are independent fields; nothing here orders, merges or checks them
         * against each other.
         */
        public String getZ_house2() {
            return z_house2;
        }

        public void setZ_house2(String z_house2) {
            this.z_house2 = z_house2;
        }

        public String getZ_org_nm() {
            return z_org_nm;
        }

        public void setZ_org_nm(String z_org_nm) {
            this.z_org_nm = z_org_nm;
        }
    }
}
