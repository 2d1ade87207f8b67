/*
 * Holds a factory-info response: a public list of factoryinfo_item_t rows, each keeping one
 * factory's details as strings. The values are set through a single ten-argument constructor and
 * read back through plain getters and setters. Only getZ_sale_pig normalizes its value; the other
 * getters may return null.
 */
package com.alrerel.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class factoryinfo_item extends BaseEntity {

    /**
     * Rows of the response; public and null until assigned.
     */
    public List<factoryinfo_item_t> info;

    /**
     * A non-static inner class, so every row needs an enclosing factoryinfo_item. Its only
     * constructor takes every field except z_org_id.
     */
    public class factoryinfo_item_t implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Fields are package-private, so classes in com.alrerel.bean can read them directly,
         * bypassing this getter's null handling.
         */
        String z_org_id; // 厂家id

        String z_org_nm; // 厂家名称

        String z_make_dt; // 建厂日期

        String z_sow_num; // 基础母猪数量

        String z_30pig; // 30公斤猪价格

        String z_10pig; // 10公斤猪价格

        String z_sale_pig; // 猪销售数量

        String z_sale_sow; // 母猪销售数量

        String z_sale_piglet; // 仔猪销售数量
        
        String z_use_tag; //厂家标识
        
        String z_rem; //备注

        /**
         * All ten parameters are Strings, so swapping two arguments compiles silently; their order
         * follows the field declarations from z_org_nm to z_rem.
         */
        public factoryinfo_item_t(String z_org_nm, String z_make_dt,
                                  String z_sow_num, String z_30pig, String z_10pig, String z_sale_pig,
                                  String z_sale_sow, String z_sale_piglet,String z_use_tag, String z_rem) {
            // z_org_id is not set here and stays null until setZ_org_id is called.
            this.z_org_nm = z_org_nm;
            this.z_make_dt = z_make_dt;
            this.z_sow_num = z_sow_num;
            this.z_30pig = z_30pig;
            this.z_10pig = z_10pig;
            this.z_sale_pig = z_sale_pig;
            this.z_sale_sow = z_sale_sow;
            this.z_sale_piglet = z_sale_piglet;
            this.z_use_tag = z_use_tag;
            this.z_rem = z_rem;
        }

        public String getZ_org_id() {
            return z_org_id;
        }

        public void setZ_org_id(String z_org_id) {
            this.z_org_id = z_org_id;
        }

        public String getZ_sow_num() {
            return z_sow_num;
        }

        public void setZ_sow_num(String z_sow_num) {
            this.z_sow_num = z_sow_num;
        }

        public String getZ_30pig() {
            return z_30pig;
        }

        public void setZ_30pig(String z_30pig) {
            this.z_30pig = z_30pig;
        }

        public String getZ_10pig() {
            return z_10pig;
        }

        public void setZ_10pig(String z_10pig) {
            this.z_10pig = z_10pig;
        }

        /**
         * TextUtils.isEmpty is true for both null and "", so a null field is replaced by "" and
         * stored; this getter never returns null.
         */
        public String getZ_sale_pig() {
        	if(TextUtils.isEmpty(z_sale_pig)){
        		z_sale_pig = "";
        	}
            return z_sale_pig;
        }

        public void setZ_sale_pig(String z_sale_pig) {
            this.z_sale_pig = z_sale_pig;
        }

        public String getZ_sale_sow() {
            return z_sale_sow;
        }

        public void setZ_sale_sow(String z_sale_sow) {
            this.z_sale_sow = z_sale_sow;
        }

        public String getZ_sale_piglet() {
            return z_sale_piglet;
        }

        public void setZ_sale_piglet(String z_sale_piglet) {
            this.z_sale_piglet = z_sale_piglet;
        }

        public String getZ_use_tag() {
            return z_use_tag;
        }

        public void setZ_use_tag(String z_use_tag) {
            this.z_use_tag = z_use_tag;
        }

        public String getZ_rem() {
            return z_rem;
        }

        public void setZ_rem(String z_rem) {
            this.z_rem = z_rem;
        }

        public String getZ_org_nm() {
            return z_org_nm;
        }

        public void setZ_org_nm(String z_org_nm) {
            this.z_org_nm = z_org_nm;
        }

        public String getZ_make_dt() {
            return z_make_dt;
        }

        public void setZ_make_dt(String z_make_dt) {
            this.z_make_dt = z_make_dt;
        }
    }
}
