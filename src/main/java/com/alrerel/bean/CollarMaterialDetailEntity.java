/*
 * Holds a message string and an info list of InfoBean rows, each a set of String values with plain
 * getters and setters. InfoBean is static, so rows can be created and kept without an enclosing
 * entity. Every value, including those named for prices, weights and counts, is text, and no
 * method here parses, checks or relates them.
 */
package com.alrerel.bean;

import java.util.List;

public class CollarMaterialDetailEntity extends BaseEntity{

    private String message;
    private List<InfoBean> info;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this entity;
     * it is null until it is set.
     */
    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * Keeps the caller's list object, so later changes to that list are seen here as well.
     */
    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * Does not implement Serializable, unlike the InfoBean of CollarMaterialEntity, so sending
     * these rows through Java serialization throws NotSerializableException.
     */
    public static class InfoBean {

        private String id_key;
        /**
         * s_number, real_number and z_number are separate fields set independently; no code here
         * derives one from another.
         */
        private String s_number;
        private String real_number;
        /**
         * Every field is a String: ones such as z_price, z_money or z_amount must be parsed before
         * arithmetic, and Double.parseDouble throws NumberFormatException on a non-numeric value,
         * e.g. 'abc' or '1,5'.
         */
        private String z_weight;
        private String vou_id;
        private String z_price;
        private String z_goods_unit;
        private String s_xs;
        private String z_money;
        /**
         * The s_ and z_ variants of goods spec and goods unit sit side by side with no code
         * linking them.
         */
        private String s_goods_spec;
        private String z_goods_spec;
        private String z_number;
        private String z_goods_type;
        /**
         * Type text and its id are independent fields; setting one leaves the other unchanged.
         */
        private String z_goods_type_id;
        private String s_goods_stand;
        private String z_tz_money;
        private String z_goods_id;
        private String s_goods_unit;
        private String z_goods_nm;
        private String z_amount;

        public String getZ_amount() {
            return z_amount;
        }

        public void setZ_amount(String z_amount) {
            this.z_amount = z_amount;
        }

        public String getId_key() {
            return id_key;
        }

        public void setId_key(String id_key) {
            this.id_key = id_key;
        }

        public String getS_number() {
            return s_number;
        }

        public void setS_number(String s_number) {
            this.s_number = s_number;
        }

        public String getReal_number() {
            return real_number;
        }

        public void setReal_number(String real_number) {
            this.real_number = real_number;
        }

        public String getZ_weight() {
            return z_weight;
        }

        public void setZ_weight(String z_weight) {
            this.z_weight = z_weight;
        }

        public String getVou_id() {
            return vou_id;
        }

        public void setVou_id(String vou_id) {
            this.vou_id = vou_id;
        }

        public String getZ_price() {
            return z_price;
        }

        public void setZ_price(String z_price) {
            this.z_price = z_price;
        }

        public String getZ_goods_unit() {
            return z_goods_unit;
        }

        public void setZ_goods_unit(String z_goods_unit) {
            this.z_goods_unit = z_goods_unit;
        }

        public String getS_xs() {
            return s_xs;
        }

        public void setS_xs(String s_xs) {
            this.s_xs = s_xs;
        }

        public String getZ_money() {
            return z_money;
        }

        public void setZ_money(String z_money) {
            this.z_money = z_money;
        }

        public String getS_goods_spec() {
            return s_goods_spec;
        }

        public void setS_goods_spec(String s_goods_spec) {
            this.s_goods_spec = s_goods_spec;
        }

        public String getZ_goods_spec() {
            return z_goods_spec;
        }

        public void setZ_goods_spec(String z_goods_spec) {
            this.z_goods_spec = z_goods_spec;
        }

        public String getZ_number() {
            return z_number;
        }

        public void setZ_number(String z_number) {
            this.z_number = z_number;
        }

        public String getZ_goods_type() {
            return z_goods_type;
        }

        public void setZ_goods_type(String z_goods_type) {
            this.z_goods_type = z_goods_type;
        }

        public String getZ_goods_type_id() {
            return z_goods_type_id;
        }

        public void setZ_goods_type_id(String z_goods_type_id) {
            this.z_goods_type_id = z_goods_type_id;
        }

        public String getS_goods_stand() {
            return s_goods_stand;
        }

        public void setS_goods_stand(String s_goods_stand) {
            this.s_goods_stand = s_goods_stand;
        }

        public String getZ_tz_money() {
            return z_tz_money;
        }

        public void setZ_tz_money(String z_tz_money) {
            this.z_tz_money = z_tz_money;
        }

        public String getZ_goods_id() {
            return z_goods_id;
        }

        public void setZ_goods_id(String z_goods_id) {
            this.z_goods_id = z_goods_id;
        }

        public String getS_goods_unit() {
            return s_goods_unit;
        }

        public void setS_goods_unit(String s_goods_unit) {
            this.s_goods_unit = s_goods_unit;
        }

        /**
         * Like every accessor in this class it returns the field verbatim, so a row never given a
         * value reads back null.
         */
        public String getZ_goods_nm() {
            return z_goods_nm;
        }

        public void setZ_goods_nm(String z_goods_nm) {
            this.z_goods_nm = z_goods_nm;
        }
    }
}
