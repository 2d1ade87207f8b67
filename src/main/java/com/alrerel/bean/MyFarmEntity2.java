/*
 * Holds a response made of a message string and a list of InfoBean records, each a BaseEntity
 * subclass with batch, contract, dorm, date and seedling fields. All values are Strings stored and
 * returned as given, and the list is kept by reference, not copied.
 */
package com.alrerel.bean;

import java.util.List;

public class MyFarmEntity2 extends BaseEntity {

    private String message;
    /**
     * Named info but typed as a list, unlike LocationEntity where info is a single bean; null
     * until setInfo is called.
     */
    private List<InfoBean> info;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * Keeps the caller's list itself, so later changes to it show through getInfo.
     */
    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * Static nested and a BaseEntity subclass, so each record carries BaseEntity's fields and can
     * be built on its own. It is a different type from LocationEntity.InfoBean despite the shared
     * simple name, so code must qualify it with the right outer class.
     */
    public static class InfoBean extends BaseEntity {

        private String z_batch_id;
        private String z_contract_id;
        private String z_contract_no;
        private String z_org_id;
        private String z_date;
        /**
         * A count held as text; callers must parse it and handle null or non-numeric values
         * themselves.
         */
        private String z_seedling_num;
        private String z_dorm_id;
        private String z_batch_nm;
        private String z_dorm_nm;
        /**
         * z_seedling_zc_id and z_seedling_zc_nm are set independently; nothing keeps the name in
         * step with the id.
         */
        private String z_seedling_zc_id;
        private String z_seedling_zc_nm;

        public String getZ_dorm_id() {
            return z_dorm_id;
        }

        public void setZ_dorm_id(String z_dorm_id) {
            this.z_dorm_id = z_dorm_id;
        }

        public String getZ_batch_nm() {
            return z_batch_nm;
        }

        public void setZ_batch_nm(String z_batch_nm) {
            this.z_batch_nm = z_batch_nm;
        }

        public String getZ_seedling_zc_nm() {
            return z_seedling_zc_nm;
        }

        public void setZ_seedling_zc_nm(String z_seedling_zc_nm) {
            this.z_seedling_zc_nm = z_seedling_zc_nm;
        }

        public String getZ_contract_no() {
            return z_contract_no;
        }

        public void setZ_contract_no(String z_contract_no) {
            this.z_contract_no = z_contract_no;
        }

        public String getZ_org_id() {
            return z_org_id;
        }

        public void setZ_org_id(String z_org_id) {
            this.z_org_id = z_org_id;
        }

        public String getZ_date() {
            return z_date;
        }

        public void setZ_date(String z_date) {
            this.z_date = z_date;
        }

        public String getZ_seedling_num() {
            return z_seedling_num;
        }

        public void setZ_seedling_num(String z_seedling_num) {
            this.z_seedling_num = z_seedling_num;
        }

        public String getZ_dorm_nm() {
            return z_dorm_nm;
        }

        public void setZ_dorm_nm(String z_dorm_nm) {
            this.z_dorm_nm = z_dorm_nm;
        }

        public String getZ_batch_id() {
            return z_batch_id;
        }

        public void setZ_batch_id(String z_batch_id) {
            this.z_batch_id = z_batch_id;
        }

        public String getZ_contract_id() {
            return z_contract_id;
        }

        public void setZ_contract_id(String z_contract_id) {
            this.z_contract_id = z_contract_id;
        }

        public String getZ_seedling_zc_id() {
            return z_seedling_zc_id;
        }

        public void setZ_seedling_zc_id(String z_seedling_zc_id) {
            this.z_seedling_zc_id = z_seedling_zc_id;
        }
    }
}
