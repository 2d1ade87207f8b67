/*
 * Carries a list of records under the public info field, each record a ProductionManagerItem with
 * dozens of String and int values reached through plain getters and setters. Most accessors pass
 * values through unchanged, but three String getters substitute a default when the value is null
 * or empty, and two of them store that default back into the field. Int fields read as 0 whenever
 * nothing set them, while String fields without a default read as null. Both the outer entity and
 * the items implement Serializable, and each item is tied to the entity instance that created it.
 */
package com.alrerel.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class ProductionManagerEntity extends BaseEntity implements Serializable {

    /**
     * Public and unguarded, so it stays null until something assigns it, and code that iterates it
     * has to allow for that.
     */
    public List<ProductionManagerItem> info;


    /**
     * A non-static inner class, so every item keeps a hidden reference to its enclosing
     * ProductionManagerEntity and can only be created through such an instance. Serializing an
     * item therefore also writes that entity, including its info list.
     */
    public class ProductionManagerItem implements Serializable {

        /**
         * Dates such as z_zq_date and z_entering_date are held as plain Strings, so no format is
         * checked or parsed in this class.
         */
        private String z_zq_date;
        private String z_record_num;
        /**
         * Several int values sit beside a String field with the same name plus _nm, such as
         * z_one_no with z_one_no_nm and z_roll_batch with z_roll_batch_nm. The setters are bare
         * assignments and never keep such a pair in step, so each half must be set on its own.
         */
        private int z_one_no;
        private String z_one_no_nm;
        private String z_number;
        private String z_gz_number;
        private String z_mz_number;
        private String z_weight;
        private String z_group_flow_nm;
        private String audit_mark_nm;
        private String z_zxr;
        private String z_zxr_nm;
        private String z_rems;
        /**
         * audit_mark and the other int fields hold 0 until set, so a 0 cannot be told apart from a
         * value that was never supplied.
         */
        private int audit_mark;
        private int z_jz;
        private int z_dorm_zr;
        private int z_roll_batch;
        private String z_roll_batch_nm;
        private int z_rill_batch;
        private String z_rill_batch_nm;
        private int z_ril;
        private int z_dorm_zc;
        private int flag;
        private String z_dorm_zr_nm;


        /**
         * rn is kept as a String with no default, so it reads as null unless set.
         */
        private String rn;
        private String id_key;
        private String vou_id;
        private String z_org_id;
        private String z_org_nm;
        private String z_breed_nm;
        private String z_dorm_zc_nm;
        private String z_pig_type_zc_nm;


        private String z_if_group;
        private String z_group_zc;
        private String m_org_id;


        private String z_entering_date;
        private String z_breed;
        private String z_group_flow;
        private String z_pig_type_zc;
        private String z_pig_type_zr;
        private String z_column_no;
        private String z_zc_pig_type;
        private String z_zr_pig_type;
        private String z_column_no_zc;
        /**
         * sameDateFalg and sameDateCount are only read and written through their own accessors.
         * Nothing in this class computes them, so they hold whatever a caller last stored, or 0.
         */
        private int sameDateFalg;
        private int sameDateCount;

        public int getZ_dorm_zr() {
            return z_dorm_zr;
        }

        public void setZ_dorm_zr(int z_dorm_zr) {
            this.z_dorm_zr = z_dorm_zr;
        }

        public int getZ_roll_batch() {
            return z_roll_batch;
        }

        public void setZ_roll_batch(int z_roll_batch) {
            this.z_roll_batch = z_roll_batch;
        }

        public String getZ_roll_batch_nm() {
            return z_roll_batch_nm;
        }

        public void setZ_roll_batch_nm(String z_roll_batch_nm) {
            this.z_roll_batch_nm = z_roll_batch_nm;
        }

        public int getZ_rill_batch() {
            return z_rill_batch;
        }

        public void setZ_rill_batch(int z_rill_batch) {
            this.z_rill_batch = z_rill_batch;
        }

        public String getZ_rill_batch_nm() {
            return z_rill_batch_nm;
        }

        public void setZ_rill_batch_nm(String z_rill_batch_nm) {
            this.z_rill_batch_nm = z_rill_batch_nm;
        }

        public int getZ_ril() {
            return z_ril;
        }

        public void setZ_ril(int z_ril) {
            this.z_ril = z_ril;
        }

        public int getZ_dorm_zc() {
            return z_dorm_zc;
        }

        public void setZ_dorm_zc(int z_dorm_zc) {
            this.z_dorm_zc = z_dorm_zc;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public String getZ_dorm_zr_nm() {
            return z_dorm_zr_nm;
        }

        public void setZ_dorm_zr_nm(String z_dorm_zr_nm) {
            this.z_dorm_zr_nm = z_dorm_zr_nm;
        }

        public String getId_key() {
            return id_key;
        }

        public void setId_key(String id_key) {
            this.id_key = id_key;
        }

        public String getVou_id() {
            return vou_id;
        }

        public void setVou_id(String vou_id) {
            this.vou_id = vou_id;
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

        public int getZ_one_no() {
            return z_one_no;
        }

        public void setZ_one_no(int z_one_no) {
            this.z_one_no = z_one_no;
        }

        public String getZ_one_no_nm() {
            return z_one_no_nm;
        }

        public void setZ_one_no_nm(String z_one_no_nm) {
            this.z_one_no_nm = z_one_no_nm;
        }

        public String getZ_record_num() {
            return z_record_num;
        }

        public void setZ_record_num(String z_record_num) {
            this.z_record_num = z_record_num;
        }

        public String getZ_zq_date() {
            return z_zq_date;
        }

        public void setZ_zq_date(String z_zq_date) {
            this.z_zq_date = z_zq_date;
        }

        public String getZ_group_flow_nm() {
            return z_group_flow_nm;
        }

        public void setZ_group_flow_nm(String z_group_flow_nm) {
            this.z_group_flow_nm = z_group_flow_nm;
        }

        public String getZ_breed_nm() {
            return z_breed_nm;
        }

        public void setZ_breed_nm(String z_breed_nm) {
            this.z_breed_nm = z_breed_nm;
        }

        public String getZ_dorm_zc_nm() {
            return z_dorm_zc_nm;
        }

        public void setZ_dorm_zc_nm(String z_dorm_zc_nm) {
            this.z_dorm_zc_nm = z_dorm_zc_nm;
        }

        public String getZ_pig_type_zc_nm() {
            return z_pig_type_zc_nm;
        }

        public void setZ_pig_type_zc_nm(String z_pig_type_zc_nm) {
            this.z_pig_type_zc_nm = z_pig_type_zc_nm;
        }

        public String getZ_pig_type_zr_nm() {
            return z_pig_type_zr_nm;
        }

        public void setZ_pig_type_zr_nm(String z_pig_type_zr_nm) {
            this.z_pig_type_zr_nm = z_pig_type_zr_nm;
        }

        /**
         * Declared after the accessors that use it, which Java allows for fields referenced inside
         * method bodies. Like the other String fields without a default, it starts as null.
         */
        private String z_pig_type_zr_nm;

        /**
         * When the stored value is null or empty (TextUtils.isEmpty is true for both), this writes
         * "0" into the field before returning it. The first call therefore changes the object, and
         * later reads or serialization see "0" instead of null. A value of " " is not empty and is
         * returned as is.
         */
        public String getZ_gz_number() {
            if (TextUtils.isEmpty(z_gz_number)) {
                z_gz_number = "0";
            }
            return z_gz_number;
        }

        public void setZ_gz_number(String z_gz_number) {
            this.z_gz_number = z_gz_number;
        }

        /**
         * Unlike getZ_gz_number, this returns a null or empty string unchanged, so callers that
         * parse it must handle both.
         */
        public String getZ_mz_number() {
            return z_mz_number;
        }

        public void setZ_mz_number(String z_mz_number) {
            this.z_mz_number = z_mz_number;
        }

        public String getZ_number() {
            return z_number;
        }

        public void setZ_number(String z_number) {
            this.z_number = z_number;
        }

        /**
         * Returns "0" for a null or empty weight without touching the field, so the object keeps
         * its original value. After setZ_weight(null), this getter yields "0" while the field
         * itself is still null.
         */
        public String getZ_weight() {
            if (TextUtils.isEmpty(z_weight)) {
                return "0";
            }
            return z_weight;
        }

        public void setZ_weight(String z_weight) {
            this.z_weight = z_weight;
        }

        public String getAudit_mark_nm() {
            return audit_mark_nm;
        }

        public void setAudit_mark_nm(String audit_mark_nm) {
            this.audit_mark_nm = audit_mark_nm;
        }

        /**
         * Replaces a null value with "" and stores it, so this getter never returns null. An empty
         * string is reassigned to an equal empty string, which leaves the value unchanged.
         */
        public String getZ_zxr() {
            if (TextUtils.isEmpty(z_zxr)) {
                z_zxr = "";
            }
            return z_zxr;
        }

        public void setZ_zxr(String z_zxr) {
            this.z_zxr = z_zxr;
        }

        public String getZ_zxr_nm() {
            return z_zxr_nm;
        }

        public void setZ_zxr_nm(String z_zxr_nm) {
            this.z_zxr_nm = z_zxr_nm;
        }

        public String getZ_rems() {
            return z_rems;
        }

        public void setZ_rems(String z_rems) {
            this.z_rems = z_rems;
        }

        public int getAudit_mark() {
            return audit_mark;
        }

        public void setAudit_mark(int audit_mark) {
            this.audit_mark = audit_mark;
        }

        public int getZ_jz() {
            return z_jz;
        }

        public void setZ_jz(int z_jz) {
            this.z_jz = z_jz;
        }

        public String getRn() {
            return rn;
        }

        public void setRn(String rn) {
            this.rn = rn;
        }

        public String getZ_if_group() {
            return z_if_group;
        }

        public void setZ_if_group(String z_if_group) {
            this.z_if_group = z_if_group;
        }

        public String getZ_group_zc() {
            return z_group_zc;
        }

        public void setZ_group_zc(String z_group_zc) {
            this.z_group_zc = z_group_zc;
        }

        public String getM_org_id() {
            return m_org_id;
        }

        public void setM_org_id(String m_org_id) {
            this.m_org_id = m_org_id;
        }

        /**
         * No default is applied here, in contrast to getZ_weight, so this can return null or an
         * empty string.
         */
        public String getZ_gz_weight() {
            return z_gz_weight;
        }

        public void setZ_gz_weight(String z_gz_weight) {
            this.z_gz_weight = z_gz_weight;
        }

        public String getZ_mz_weight() {
            return z_mz_weight;
        }

        public void setZ_mz_weight(String z_mz_weight) {
            this.z_mz_weight = z_mz_weight;
        }

        /**
         * Like z_pig_type_zr_nm, these two are declared below their accessors. Where they are
         * placed has no effect on behavior.
         */
        private String z_gz_weight;
        private String z_mz_weight;


        public String getZ_entering_date() {
            return z_entering_date;
        }

        public void setZ_entering_date(String z_entering_date) {
            this.z_entering_date = z_entering_date;
        }

        public String getZ_breed() {
            return z_breed;
        }

        public void setZ_breed(String z_breed) {
            this.z_breed = z_breed;
        }

        public String getZ_group_flow() {
            return z_group_flow;
        }

        public void setZ_group_flow(String z_group_flow) {
            this.z_group_flow = z_group_flow;
        }

        public String getZ_pig_type_zc() {
            return z_pig_type_zc;
        }

        public void setZ_pig_type_zc(String z_pig_type_zc) {
            this.z_pig_type_zc = z_pig_type_zc;
        }

        public String getZ_pig_type_zr() {
            return z_pig_type_zr;
        }

        public void setZ_pig_type_zr(String z_pig_type_zr) {
            this.z_pig_type_zr = z_pig_type_zr;
        }

        public int getSameDateFalg() {
            return sameDateFalg;
        }

        public void setSameDateFalg(int sameDateFalg) {
            this.sameDateFalg = sameDateFalg;
        }

        public int getSameDateCount() {
            return sameDateCount;
        }

        public void setSameDateCount(int sameDateCount) {
            this.sameDateCount = sameDateCount;
        }

        public String getZ_column_no() {
            return z_column_no;
        }

        public void setZ_column_no(String z_column_no) {
            this.z_column_no = z_column_no;
        }

        public String getZ_zc_pig_type() {
            return z_zc_pig_type;
        }

        public void setZ_zc_pig_type(String z_zc_pig_type) {
            this.z_zc_pig_type = z_zc_pig_type;
        }

        public String getZ_zr_pig_type() {
            return z_zr_pig_type;
        }

        public void setZ_zr_pig_type(String z_zr_pig_type) {
            this.z_zr_pig_type = z_zr_pig_type;
        }

        public String getZ_column_no_zc() {
            return z_column_no_zc;
        }

        public void setZ_column_no_zc(String z_column_no_zc) {
            this.z_column_no_zc = z_column_no_zc;
        }
    }
}
