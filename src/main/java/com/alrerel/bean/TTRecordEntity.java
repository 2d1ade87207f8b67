/*
 * Models a reply whose public info field holds a list of TTRecordItem records, each a flat bean of
 * IDs, names, dates, weights and int codes. Most IDs come paired with a matching _nm display name,
 * and the setters store each side separately, so nothing keeps a pair in step. Getters return
 * fields unchanged, except getZ_disuse_way and getZ_pig_type, which replace null with an empty
 * string. Dates and weights are kept as Strings, so no parsing or range check happens in this
 * class.
 */
package com.alrerel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 统调猪 数据实体类 用来封装后台返回的统调猪数据到TTRecordItem对象中并添加到info集合中
 */
public class TTRecordEntity extends BaseEntity implements Serializable {
    /**
     * 用来存放后台返回的数据 并封装在集合中
     */
    public List<TTRecordItem> info;

    /**
     * Declared as a non-static inner class, so an item can only be created through a
     * TTRecordEntity instance and holds a hidden reference to it. Java serialization writes that
     * reference out along with the item.
     */
    public class TTRecordItem implements Serializable{
        /**
         * A String key, unlike the int IDs below, so it stays null rather than 0 when unset.
         */
        private String id_key;

        private String z_record_num;
        /**
         * Dates such as z_die_date and z_entering_date are held as plain strings, so their format
         * is whatever the setter was given.
         */
        private String z_die_date;
        private String z_number;//个体号
        /**
         * A String, so a value like "105.5" is kept as text, and any arithmetic needs parsing by
         * the caller.
         */
        private String z_weight;//体重
        private String disuse_type_nm;//报停类型
        private String audit_mark_nm;//状态
        /**
         * disuse_type and z_disuse_type, with their _nm names, are four separate fields; setting
         * one never changes another.
         */
        private String disuse_type;//报停类型ID

        private String z_disuse_type_nm;//报停类型 统调用

        private String z_disuse_type;//报停类型 统调用

        private String z_zxr_nm;//执行人
        private String z_rems;//备注
        /**
         * audit_mark and the text in audit_mark_nm are set independently, so a code and its
         * display name can disagree if only one setter is called.
         */
        private int audit_mark;
        /**
         * This int field and the other ints below default to 0 when never set, and no setter
         * limits the range they accept.
         */
        private int z_jz;
        private String z_pig_type;
        private String z_pig_type_nm;
        private String z_source;

        private String vou_id;
        /**
         * Held as an int here, while SupplierEntity and StaticUserInfo keep z_org_id as a String,
         * so moving an ID between them needs a conversion.
         */
        private int z_org_id;
        private String z_org_nm;

        private int z_one_no;
        private String z_one_no_nm;
        private int z_dorm;
        private String z_dorm_nm;
        private int z_zr_dorm;
        private String z_zr_dorm_nm;
        private int z_zxr;
        private int flag;

        private String z_batch_nm;
        private int z_batch;
        private String z_disuse_cause;
        private String z_disuse_cause_nm;
        private String z_entering_date;
        /**
         * Kept as a String, so no fixed set of values is enforced here.
         */
        private String z_sex;

        private int z_if_group;
        private int z_tc;
        private int z_yctc;

        private int z_ril;
        private int z_lead_audits;

        private String z_disuse_way;//废弃方式;

        /**
         * Replaces a null value with "" and writes it back into the field, so after the first call
         * the field itself is no longer null. For example, an unset z_disuse_way returns "", and
         * later reads return that same stored empty string.
         */
        public String getZ_disuse_way() {
            if (z_disuse_way == null) z_disuse_way = "";
            return z_disuse_way;
        }

        /**
         * Accepts null; the getter turns it into an empty string on the next read.
         */
        public void setZ_disuse_way(String z_disuse_way) {
            this.z_disuse_way = z_disuse_way;
        }

        public int getZ_lead_audits() {
            return z_lead_audits;
        }

        public void setZ_lead_audits(int z_lead_audits) {
            this.z_lead_audits = z_lead_audits;
        }

        public int getZ_ril() {
            return z_ril;
        }

        public void setZ_ril(int z_ril) {
            this.z_ril = z_ril;
        }

        public String getZ_entering_date() {
            return z_entering_date;
        }

        public void setZ_entering_date(String z_entering_date) {
            this.z_entering_date = z_entering_date;
        }

        public int getZ_batch() {
            return z_batch;
        }

        public void setZ_batch(int z_batch) {
            this.z_batch = z_batch;
        }

        public String getZ_batch_nm() {
            return z_batch_nm;
        }

        public void setZ_batch_nm(String z_batch_nm) {
            this.z_batch_nm = z_batch_nm;
        }

        public String getZ_disuse_cause() {
            return z_disuse_cause;
        }

        public void setZ_disuse_cause(String z_disuse_cause) {
            this.z_disuse_cause = z_disuse_cause;
        }

        public String getZ_disuse_cause_nm() {
            return z_disuse_cause_nm;
        }

        public void setZ_disuse_cause_nm(String z_disuse_cause_nm) {
            this.z_disuse_cause_nm = z_disuse_cause_nm;
        }

        public int getFlag() {
            // Returns the stored int with no decoding; an unset flag is 0.
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        /**
         * Declared between the accessors rather than with the other fields. Both ints are plain
         * stored values with no link to z_die_date or any other field in this class.
         */
        private int sameDateFalg;
        private int sameDateCount;

        /**
         * A free string with plain accessors; nothing here fills it from other fields.
         */
        private String numbers;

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

        /**
         * Returns 0 when the field was never set, which cannot be told apart from an ID of 0.
         */
        public int getZ_org_id() {
            return z_org_id;
        }

        public void setZ_org_id(int z_org_id) {
            this.z_org_id = z_org_id;
        }

        public int getZ_one_no() {
            return z_one_no;
        }

        public void setZ_one_no(int z_one_no) {
            this.z_one_no = z_one_no;
        }

        public String getZ_org_nm() {
            return z_org_nm;
        }

        public void setZ_org_nm(String z_org_nm) {
            this.z_org_nm = z_org_nm;
        }

        public String getZ_one_no_nm() {
            return z_one_no_nm;
        }

        public void setZ_one_no_nm(String z_one_no_nm) {
            this.z_one_no_nm = z_one_no_nm;
        }

        public int getZ_dorm() {
            return z_dorm;
        }

        public void setZ_dorm(int z_dorm) {
            this.z_dorm = z_dorm;
        }

        public String getZ_dorm_nm() {
            return z_dorm_nm;
        }

        public void setZ_dorm_nm(String z_dorm_nm) {
            this.z_dorm_nm = z_dorm_nm;
        }

        public int getZ_zr_dorm() {
            return z_zr_dorm;
        }

        public void setZ_zr_dorm(int z_zr_dorm) {
            this.z_zr_dorm = z_zr_dorm;
        }

        public String getZ_zr_dorm_nm() {
            return z_zr_dorm_nm;
        }

        public void setZ_zr_dorm_nm(String z_zr_dorm_nm) {
            this.z_zr_dorm_nm = z_zr_dorm_nm;
        }

        public String getZ_record_num() {
            return z_record_num;
        }

        public void setZ_record_num(String z_record_num) {
            this.z_record_num = z_record_num;
        }

        public String getZ_die_date() {
            return z_die_date;
        }

        public void setZ_die_date(String z_die_date) {
            this.z_die_date = z_die_date;
        }

        public String getZ_number() {
            return z_number;
        }

        public void setZ_number(String z_number) {
            this.z_number = z_number;
        }

        public String getZ_weight() {
            return z_weight;
        }

        public void setZ_weight(String z_weight) {
            this.z_weight = z_weight;
        }

        public String getZ_disuse_type() {
            return z_disuse_type;
        }

        public void setZ_disuse_type(String z_disuse_type) {
            this.z_disuse_type = z_disuse_type;
        }

        public String getZ_disuse_type_nm() {
            return z_disuse_type_nm;
        }

        public void setZ_disuse_type_nm(String z_disuse_type_nm) {
            this.z_disuse_type_nm = z_disuse_type_nm;
        }

        public String getDisuse_type() {
            return disuse_type;
        }

        public void setDisuse_type(String disuse_type) {
            this.disuse_type = disuse_type;
        }

        public String getDisuse_type_nm() {
            return disuse_type_nm;
        }

        public void setDisuse_type_nm(String disuse_type_nm) {
            this.disuse_type_nm = disuse_type_nm;
        }

        public String getAudit_mark_nm() {
            return audit_mark_nm;
        }

        public void setAudit_mark_nm(String audit_mark_nm) {
            this.audit_mark_nm = audit_mark_nm;
        }

        public int getZ_zxr() {
            return z_zxr;
        }

        public void setZ_zxr(int z_zxr) {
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

        /**
         * Follows the same null-to-empty rule as getZ_disuse_way and also stores the "" back into
         * the field. getZ_pig_type_nm below has no such rule and can still return null.
         */
        public String getZ_pig_type() {
            if (z_pig_type == null) z_pig_type = "";
            return z_pig_type;
        }

        public void setZ_pig_type(String z_pig_type) {
            this.z_pig_type = z_pig_type;
        }

        public int getZ_if_group() {
            return z_if_group;
        }

        public void setZ_if_group(int z_if_group) {
            this.z_if_group = z_if_group;
        }

        public int getZ_tc() {
            return z_tc;
        }

        public void setZ_tc(int z_tc) {
            this.z_tc = z_tc;
        }

        public int getZ_yctc() {
            return z_yctc;
        }

        public void setZ_yctc(int z_yctc) {
            this.z_yctc = z_yctc;
        }

        public String getZ_sex() {
            return z_sex;
        }

        public void setZ_sex(String z_sex) {
            this.z_sex = z_sex;
        }

        public String getZ_pig_type_nm() {
            return z_pig_type_nm;
        }

        public void setZ_pig_type_nm(String z_pig_type_nm) {
            this.z_pig_type_nm = z_pig_type_nm;
        }

        public String getZ_source() {
            return z_source;
        }

        public void setZ_source(String z_source) {
            this.z_source = z_source;
        }

        public String getNumbers() {
            return numbers;
        }

        public void setNumbers(String numbers) {
            this.numbers = numbers;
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
    }
}
