/*
 * Holds an ArrayList of ImmuneNoItem in the public info field. Each item has six string fields
 * with plain accessors, covering a date, names, a count and ids.
 */
package com.alrerel.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ImmuneNoEntity extends BaseEntity implements Serializable {
   /**
    * Declared as ArrayList rather than List, so only ArrayList instances can be assigned here.
    */
   public  ArrayList < ImmuneNoItem> info;

    /**
     * Non-static inner class, so each item needs an enclosing ImmuneNoEntity, and serializing an
     * item writes that outer object too.
     */
    public class ImmuneNoItem implements Serializable {

    private String z_date;
    private String z_breed_gz_nm;
    /**
     * z_birth_num and z_zzda_id are strings, so numeric use needs a parse with a null check first.
     */
    private String z_birth_num;
    private String z_pig_type_nm;
    private String z_one_no;
    private String z_zzda_id;

        public String getZ_zzda_id() {
            return z_zzda_id;
        }

        public void setZ_zzda_id(String z_zzda_id) {
            this.z_zzda_id = z_zzda_id;
        }

        public String getZ_one_no() {
            return z_one_no;
        }

        public void setZ_one_no(String z_one_no) {
            this.z_one_no = z_one_no;
        }

        public String getZ_pig_type_nm() {
            return z_pig_type_nm;
        }

        public void setZ_pig_type_nm(String z_pig_type_nm) {
            this.z_pig_type_nm = z_pig_type_nm;
        }

        public String getZ_birth_num() {
            return z_birth_num;
        }

        public void setZ_birth_num(String z_birth_num) {
            this.z_birth_num = z_birth_num;
        }

        public String getZ_breed_gz_nm() {
            return z_breed_gz_nm;
        }

        public void setZ_breed_gz_nm(String z_breed_gz_nm) {
            this.z_breed_gz_nm = z_breed_gz_nm;
        }

        public String getZ_date() {
            return z_date;
        }

        public void setZ_date(String z_date) {
            this.z_date = z_date;
        }

}}
