/*
 * Holds a search result as a public list of rows, each row carrying eight String properties with
 * accessors and a toString that prints them all. The list starts empty, so code that reads info
 * before any assignment sees zero rows rather than null. Three row properties start as empty
 * strings while the rest start as null, which changes what getters and toString report for unset
 * values.
 */
package com.alrerel.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DangAnSearchEntity extends BaseEntity {
    /**
     * A public field with no accessors, read and written directly. It is initialised to an empty
     * ArrayList but can still be reassigned, including to null.
     */
    public List<DangAnSearchEntity1> info = new ArrayList<>();

    /**
     * A non-static inner class, so each row needs an enclosing DangAnSearchEntity (outer.new
     * DangAnSearchEntity1()) and holds an implicit reference to it. Serializing a row therefore
     * also serializes that enclosing object.
     */
    public class DangAnSearchEntity1 implements Serializable {
        private String id_key;

        /**
         * These three fields default to an empty string, so their getters return "" rather than
         * null until set, while z_sex, z_dq_tc and the other fields start as null.
         */
        private String z_one_no = "";
        private String z_dq_dorm_nm = "";
        private String z_dq_status_nm = "";
        private String z_sex;
        private String z_dq_tc;

        public String getZ_entering_staff() {
            return z_entering_staff;
        }

        public void setZ_entering_staff(String z_entering_staff) {
            this.z_entering_staff = z_entering_staff;
        }

        private String z_entering_staff;
        private String z_overbit;

        public String getZ_overbit() {
            return z_overbit;
        }

        public void setZ_overbit(String z_overbit) {
            this.z_overbit = z_overbit;
        }

        public String getId_key() {
            return id_key;
        }

        public void setId_key(String id_key) {
            this.id_key = id_key;
        }


        public String getZ_one_no() {
            return z_one_no;
        }

        public void setZ_one_no(String z_one_no) {
            this.z_one_no = z_one_no;
        }

        public String getZ_dq_dorm_nm() {
            return z_dq_dorm_nm;
        }

        public void setZ_dq_dorm_nm(String z_dq_dorm_nm) {
            this.z_dq_dorm_nm = z_dq_dorm_nm;
        }

        public String getZ_dq_status_nm() {
            return z_dq_status_nm;
        }

        public void setZ_dq_status_nm(String z_dq_status_nm) {
            this.z_dq_status_nm = z_dq_status_nm;
        }

        public String getZ_sex() {
            return z_sex;
        }

        public void setZ_sex(String z_sex) {
            this.z_sex = z_sex;
        }

        public String getZ_dq_tc() {
            return z_dq_tc;
        }

        public void setZ_dq_tc(String z_dq_tc) {
            this.z_dq_tc = z_dq_tc;
        }

        @Override
        public String toString() {
            // Prints every field as name='value'. An unset null field shows as 'null', while the
            // three empty-string fields show as ''.
            return "DangAnSearchEntity1{" +
                    "id_key='" + id_key + '\'' +
                    ", z_one_no='" + z_one_no + '\'' +
                    ", z_dq_dorm_nm='" + z_dq_dorm_nm + '\'' +
                    ", z_dq_status_nm='" + z_dq_status_nm + '\'' +
                    ", z_sex='" + z_sex + '\'' +
                    ", z_dq_tc='" + z_dq_tc + '\'' +
                    ", z_entering_staff='" + z_entering_staff + '\'' +
                    ", z_overbit='" + z_overbit + '\'' +
                    '}';
        }
    }

}
