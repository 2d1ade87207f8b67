/*
 * Holds a response made of a text message and a list of detail rows, each row a flat set of
 * thirteen String properties with a getter and a setter apiece. Values go in through the setters
 * and come out unchanged through the getters. No method computes, parses or checks anything. Every
 * value, including ones that may carry numbers, is kept as text, so callers do any conversion and
 * must cope with null.
 */
package com.alrerel.bean;

import java.util.List;

public class CollarSeelingDetailsEntity extends BaseEntity{

    /**
     * Null until setMessage is called; nothing here assigns a default.
     */
    private String message;
    /**
     * setInfo stores the given list reference and getInfo returns that same reference, so edits
     * made through either side are seen by both; it stays null until set.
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

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * Declared static, so rows can be built without an enclosing response object; unlike the row
     * type in CollarSeelingEntity it does not implement Serializable.
     */
    public static class InfoBean {

        /**
         * All thirteen fields are independent Strings with no initial values, so any property
         * never set reads back as null.
         */
        private String id_key;
        private String z_breed_id;
        private String z_breed_nm;
        private String z_sum_weight;
        private String z_weight_price;
        private String z_avg_weight;
        private String z_money;
        private String z_avg_price;
        private String z_rems;
        private String vou_id;
        private String z_number;
        private String z_tz_money;
        /**
         * Declared last but given the first accessors; the order of declarations and accessors has
         * no effect on behaviour.
         */
        private String z_day_age;

        public String getZ_day_age() {
            return z_day_age;
        }

        public void setZ_day_age(String z_day_age) {
            this.z_day_age = z_day_age;
        }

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

        public String getZ_avg_price() {
            return z_avg_price;
        }

        public void setZ_avg_price(String z_avg_price) {
            this.z_avg_price = z_avg_price;
        }

        public String getZ_avg_weight() {
            return z_avg_weight;
        }

        public void setZ_avg_weight(String z_avg_weight) {
            this.z_avg_weight = z_avg_weight;
        }

        public String getVou_id() {
            return vou_id;
        }

        public void setVou_id(String vou_id) {
            this.vou_id = vou_id;
        }

        public String getZ_money() {
            return z_money;
        }

        public void setZ_money(String z_money) {
            this.z_money = z_money;
        }

        public String getZ_number() {
            return z_number;
        }

        public void setZ_number(String z_number) {
            this.z_number = z_number;
        }

        public String getZ_weight_price() {
            return z_weight_price;
        }

        public void setZ_weight_price(String z_weight_price) {
            this.z_weight_price = z_weight_price;
        }

        public String getZ_breed_nm() {
            return z_breed_nm;
        }

        public void setZ_breed_nm(String z_breed_nm) {
            this.z_breed_nm = z_breed_nm;
        }

        public String getZ_tz_money() {
            return z_tz_money;
        }

        public void setZ_tz_money(String z_tz_money) {
            this.z_tz_money = z_tz_money;
        }

        public String getZ_sum_weight() {
            return z_sum_weight;
        }

        public void setZ_sum_weight(String z_sum_weight) {
            this.z_sum_weight = z_sum_weight;
        }

        public String getZ_breed_id() {
            return z_breed_id;
        }

        public void setZ_breed_id(String z_breed_id) {
            this.z_breed_id = z_breed_id;
        }
    }
}
