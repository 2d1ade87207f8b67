/*
 * Holds a public list of EpiProItem records. Each item is constructed from three strings that go
 * into z_pig_type_nm, z_immp_nm and z_vaccine_nm, and the remaining String fields are filled
 * through setters. Most getters return "" in place of null, so callers can concatenate their
 * results without null checks. toString joins z_immp_nm and z_vaccine_nm with two tabs.
 */
package com.alrerel.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class EpiProEntity extends BaseEntity implements Serializable {
    /**
     * The list is public: callers read and replace it directly, and it is null until assigned.
     */
    public ArrayList<EpiProItem> info;


    /**
     * Non-static inner class, so creating one needs an enclosing EpiProEntity (outer.new
     * EpiProItem(...)). Serializing an item also serializes that enclosing entity through the
     * hidden outer reference.
     */
    public class EpiProItem implements Serializable{

        private String id_key;
        private String z_pig_type_nm;
        private String z_immp_nm;
        private String z_vaccine_nm;
        private String z_vaccine;
        private String z_spec;
        private String s_spec;
        private String z_units;
        private String s_units;
        private String z_number;
        private String s_number;
        private String z_goods_stand;
        private String s_goods_stand;
        private String s_xc;

        /**
         * Only these three fields are set here. id_key and the quantity, unit and spec fields stay
         * null, and their getters turn that into "".
         */
        public EpiProItem(String classification, String diseases, String vaccine){
            this.z_pig_type_nm = classification;
            this.z_immp_nm = diseases;
            this.z_vaccine_nm = vaccine;
        }

        /**
         * The constructor never sets id_key, so items built locally report "" here until setId_key
         * is called.
         */
        public String getId_key() {
            if (id_key==null){
                return "";
            }
            return id_key;
        }

        public void setId_key(String id_key) {
            this.id_key = id_key;
        }

        /**
         * This is the one getter with no null substitute, so it returns null when the item was
         * constructed with a null classification.
         */
        public String getZ_pig_type_nm() {
            return z_pig_type_nm;
        }

        public void setZ_pig_type_nm(String z_pig_type_nm) {
            this.z_pig_type_nm = z_pig_type_nm;
        }

        /**
         * Unlike the other getters, this one writes "" back into the field, so after any call
         * toString no longer sees z_immp_nm as null.
         */
        public String getZ_immp_nm() {
            if (z_immp_nm==null){
                z_immp_nm = "";
            }
            return z_immp_nm;
        }

        public void setZ_immp_nm(String z_immp_nm) {
            this.z_immp_nm = z_immp_nm;
        }

        public String getZ_vaccine() {
            if (z_vaccine==null){
                return "";
            }
            return z_vaccine;
        }

        public void setZ_vaccine(String z_vaccine) {
            this.z_vaccine = z_vaccine;
        }

        public String getZ_vaccine_nm() {
            if (z_vaccine_nm==null){
                return "";
            }
            return z_vaccine_nm;
        }

        public void setZ_vaccine_nm(String z_vaccine_nm) {
            this.z_vaccine_nm = z_vaccine_nm;
        }

        public String getZ_spec() {
            if (z_spec==null){
                return "";
            }
            return z_spec;
        }

        public void setZ_spec(String z_spec) {
            this.z_spec = z_spec;
        }

        public String getS_spec() {
            if (s_spec==null) {
                return "";
            }
            return s_spec;
        }

        public void setS_spec(String s_spec) {
            this.s_spec = s_spec;
        }

        public String getZ_units() {
            if (z_units==null){
                return "";
            }
            return z_units;
        }

        public void setZ_units(String z_units) {
            this.z_units = z_units;
        }

        public String getS_units() {
            if (s_units==null){
                return "";
            }
            return s_units;
        }

        public void setS_units(String s_units) {
            this.s_units = s_units;
        }

        public String getZ_number() {
            if (z_number==null){
                return "";
            }
            return z_number;
        }

        public void setZ_number(String z_number) {
            this.z_number = z_number;
        }

        public String getS_number() {
            if (s_number==null){
                return "";
            }
            return s_number;
        }

        public void setS_number(String s_number) {
            this.s_number = s_number;
        }

        public String getZ_goods_stand() {
            if (z_goods_stand==null){
                return "";
            }
            return z_goods_stand;
        }

        public void setZ_goods_stand(String z_goods_stand) {
            this.z_goods_stand = z_goods_stand;
        }

        public String getS_goods_stand() {
            if (s_goods_stand==null){
                return "";
            }
            return s_goods_stand;
        }

        public void setS_goods_stand(String s_goods_stand) {
            this.s_goods_stand = s_goods_stand;
        }

        public String getS_xc() {
            if (s_xc==null){
                return "";
            }
            return s_xc;
        }

        public void setS_xc(String s_xc) {
            this.s_xc = s_xc;
        }

        /**
         * Returns "" only when both names are null. If just one is null, it is printed as "null":
         * z_immp_nm "A" with a null z_vaccine_nm gives A, two tabs, then null.
         */
        @Override
        public String toString() {
            if (z_immp_nm==null&&z_vaccine_nm==null){
               return "";
            }
            return z_immp_nm +"\t\t"+ z_vaccine_nm;
        }
    }
}
