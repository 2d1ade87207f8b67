/*
 * Models one evaluation record as three parts: a MainBean header, a message string and a list of
 * DetailBean line items, each reached through plain getters and setters with no validation or
 * derived values. Every value, including scores and dates, is held as a String, so any parsing or
 * arithmetic happens in callers. The nested classes are static, so they can be created without an
 * outer instance, and unlike the outer class they extend nothing. Nothing ties the detail list to
 * the header except the caller filling both.
 */
package com.alrerel.bean;

import java.util.List;

public class FamilyEvaluationDetailEntity extends BaseEntity {

    /**
     * Header record; it stays null until setMain is called, so code reading getMain().getZ_score()
     * must first handle a missing header.
     */
    private MainBean main;
    /**
     * Message held alongside the payload; none of this class's own code reads or sets it.
     */
    private String message;
    /**
     * Line items in the order the caller supplied them; the list may be null or empty, and nothing
     * here checks that the items' ids match the header.
     */
    private List<DetailBean> detail;

    public MainBean getMain() {
        return main;
    }

    public void setMain(MainBean main) {
        this.main = main;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    /**
     * Stores the given list reference directly without copying it, so later changes to that list,
     * or to the list returned by getDetail, are seen by this entity.
     */
    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    /**
     * One scored item of the evaluation; its z_item_nm, id_key, z_score, z_fraction and z_remark
     * fields have the same names as those in FarmProjectSearchEntity, and vou_id and z_item_id are
     * added.
     */
    public static class DetailBean {
        /**
         * Kept as a String like every other field here, so a value such as "8.5" must be parsed by
         * the caller before any sum or comparison.
         */
        private String z_fraction;
        private String vou_id;
        private String id_key;
        private String z_item_nm;
        private String z_score;
        private String z_item_id;
        private String z_remark;

        public String getZ_fraction() {
            return z_fraction;
        }

        public void setZ_fraction(String z_fraction) {
            this.z_fraction = z_fraction;
        }

        public String getVou_id() {
            return vou_id;
        }

        public void setVou_id(String vou_id) {
            this.vou_id = vou_id;
        }

        public String getId_key() {
            return id_key;
        }

        public void setId_key(String id_key) {
            this.id_key = id_key;
        }

        public String getZ_item_nm() {
            return z_item_nm;
        }

        public void setZ_item_nm(String z_item_nm) {
            this.z_item_nm = z_item_nm;
        }

        public String getZ_score() {
            return z_score;
        }

        public void setZ_score(String z_score) {
            this.z_score = z_score;
        }

        public String getZ_item_id() {
            return z_item_id;
        }

        public void setZ_item_id(String z_item_id) {
            this.z_item_id = z_item_id;
        }

        public String getZ_remark() {
            return z_remark;
        }

        public void setZ_remark(String z_remark) {
            this.z_remark = z_remark;
        }
    }

    /**
     * Most of these field names also appear in FamilyEvaluationEntity.InfoBean, but this class
     * adds z_close_farms, z_audit_id and z_audit_nm and lacks rn, m_org_nm and z_org_nm, so a
     * name-based copy between the two leaves those fields unset.
     */
    public static class MainBean {
        private String id_key;
        private String z_rems;
        private String z_opt_id;
        private String z_other_score;
        private String z_opt_dt;
        private String z_date;
        private String z_idcard;
        private String z_address;
        private String z_close_farms;
        private String z_name;
        private String z_tel;
        private String z_farm_area;
        private String z_feed_area;
        private String z_audit_id;
        private String z_build_area;
        private String m_org_id;
        private String z_opt_nm;
        /**
         * z_score and z_other_score are separate Strings; nothing here keeps them consistent with
         * each other or with the scores on the detail rows.
         */
        private String z_score;
        private String z_audit_nm;
        private String z_develop_no;
        private String z_org_id;

        /**
         * Accessor names keep the underscores (getId_key, getZ_rems), so reflection-based tools
         * that derive property names from accessors see them exactly as written, and renaming one
         * changes that property name.
         */
        public String getId_key() {
            return id_key;
        }

        public void setId_key(String id_key) {
            this.id_key = id_key;
        }

        public String getZ_rems() {
            return z_rems;
        }

        public void setZ_rems(String z_rems) {
            this.z_rems = z_rems;
        }

        public String getZ_opt_id() {
            return z_opt_id;
        }

        public void setZ_opt_id(String z_opt_id) {
            this.z_opt_id = z_opt_id;
        }

        public String getZ_other_score() {
            return z_other_score;
        }

        public void setZ_other_score(String z_other_score) {
            this.z_other_score = z_other_score;
        }

        public String getZ_opt_dt() {
            return z_opt_dt;
        }

        public void setZ_opt_dt(String z_opt_dt) {
            this.z_opt_dt = z_opt_dt;
        }

        public String getZ_date() {
            return z_date;
        }

        public void setZ_date(String z_date) {
            this.z_date = z_date;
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

        public String getZ_close_farms() {
            return z_close_farms;
        }

        public void setZ_close_farms(String z_close_farms) {
            this.z_close_farms = z_close_farms;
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

        public String getZ_farm_area() {
            return z_farm_area;
        }

        public void setZ_farm_area(String z_farm_area) {
            this.z_farm_area = z_farm_area;
        }

        public String getZ_feed_area() {
            return z_feed_area;
        }

        public void setZ_feed_area(String z_feed_area) {
            this.z_feed_area = z_feed_area;
        }

        public String getZ_audit_id() {
            return z_audit_id;
        }

        public void setZ_audit_id(String z_audit_id) {
            this.z_audit_id = z_audit_id;
        }

        public String getZ_build_area() {
            return z_build_area;
        }

        public void setZ_build_area(String z_build_area) {
            this.z_build_area = z_build_area;
        }

        public String getM_org_id() {
            return m_org_id;
        }

        public void setM_org_id(String m_org_id) {
            this.m_org_id = m_org_id;
        }

        public String getZ_opt_nm() {
            return z_opt_nm;
        }

        public void setZ_opt_nm(String z_opt_nm) {
            this.z_opt_nm = z_opt_nm;
        }

        public String getZ_score() {
            return z_score;
        }

        public void setZ_score(String z_score) {
            this.z_score = z_score;
        }

        public String getZ_audit_nm() {
            return z_audit_nm;
        }

        public void setZ_audit_nm(String z_audit_nm) {
            this.z_audit_nm = z_audit_nm;
        }

        public String getZ_develop_no() {
            return z_develop_no;
        }

        public void setZ_develop_no(String z_develop_no) {
            this.z_develop_no = z_develop_no;
        }

        public String getZ_org_id() {
            return z_org_id;
        }

        public void setZ_org_id(String z_org_id) {
            this.z_org_id = z_org_id;
        }
    }
}
