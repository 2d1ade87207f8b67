/*
 * Holds a server response of animal records as a list of SWRecordItem rows, each a plain bean with
 * ids, display names, batch and dorm data, feed-day counts, removal details and audit marks.
 * Callers reach row data only through getters and setters, and none of them computes or checks
 * anything except getZ_zxr, which turns a null or empty value into "". Several fields pair a code
 * with its display text, such as z_pig_type with z_pig_type_nm and z_die_cause with
 * z_die_cause_nm. The setters keep no link between these pairs, so a caller that changes one must
 * set the other itself.
 */
package com.alrerel.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class SWRecordEntity extends BaseEntity implements Serializable {

	/**
	 * Public and unguarded, and nothing in this class fills it, so it stays null until assigned
	 * and readers must check it before iterating.
	 */
	public List<SWRecordItem> info;

	/**
	 * A non-static inner class, so a row can only be built with an enclosing instance (outer.new
	 * SWRecordItem()), and Java serialization of a row also writes that enclosing SWRecordEntity.
	 */
	public class SWRecordItem implements Serializable {
		private int z_jz;
		/**
		 * Held as an int here, while SaleClientItem and SalePigItem keep z_org_id as a String, so
		 * values moved between these beans need conversion.
		 */
		private int z_org_id;
		private String z_org_nm;
		private String id_key;
		private String vou_id;
		private int flag;// 标志位
		private String z_batch_nm;
		private int z_batch;
		private String audit_mark_nm;
		private String z_one_no;
		private String z_one_no_nm;
		private String z_dorm;
		private int z_age_scope;
		private String z_dorm_nm;
		private String z_pig_type; // 类别(猪类)
		private String z_pig_type_nm;
		private String z_zxr;
		private String z_zxr_nm;
		private String z_breed;

		public int getZ_org_id() {
			return z_org_id;
		}

		public void setZ_org_id(int z_org_id) {
			this.z_org_id = z_org_id;
		}

		public String getZ_org_nm() {
			return z_org_nm;
		}

		public void setZ_org_nm(String z_org_nm) {
			this.z_org_nm = z_org_nm;
		}

		private String z_breed_nm;
		private String z_entering_date;// 入舍日期(开栏日期界面需要)

		private String z_group_id;
		/**
		 * Weight is held as text, so any arithmetic needs parsing by the caller, which must also
		 * handle null, empty or non-numeric values.
		 */
		private String z_weight;
		private String z_yctc;
		private String z_tc;
		private String z_if_group; // 是否分组
		/**
		 * An int field reads 0 when never set, so 0 cannot tell an unset value from a real zero;
		 * the same holds for the other int fields.
		 */
		private int z_ril;// 饲喂日龄

		/**
		 * Defaults to 0.0 when never set, and this class neither rounds nor validates it.
		 */
		private double z_xb_weight; // 转入均重
		private int z_lead_audits;

		private int sameDateFalg; // 批次录入时同期记录标志
		private int sameDateCount; // 批次录入时同期记录条数
		// 扫码录入时，本次录入的头数(当时的扫码记录同一批次的头数)
		private int numbers;

		private String z_die_date; // 日期(死淘猪头数录入录入需要)
		/**
		 * The head count here is text, while numbers above is an int, so comparing or adding them
		 * needs a parse first.
		 */
		private String z_number; // 头数(死淘猪头数录入录入需要)
		private String z_die_type; // 淘汰(出栏)种类(死淘猪头数录入录入需要)
		private String z_die_type_nm; // 淘汰
		private String z_die_cause;
		private String z_die_cause_nm;
		private String z_die_mode;
		private String z_die_mode_nm; // 淘汰(移除)去向
		private String z_record_num;// 单号(死淘猪头数录入录入需要)

		/**
		 * Kept as an int alongside the separate text audit_mark_nm; SalePigItem keeps its
		 * audit_mark as a String instead.
		 */
		private int audit_mark; // 标志

		public int getZ_batch() {
			return z_batch;
		}

		public String getZ_batch_nm() {
			return z_batch_nm;
		}

		public void setZ_batch_nm(String z_batch_nm) {
			this.z_batch_nm = z_batch_nm;
		}

		public void setZ_batch(int z_batch) {
			this.z_batch = z_batch;
		}


		public int getFlag() {
			return flag;
		}

		public void setFlag(int flag) {
			this.flag = flag;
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

		public String getZ_one_no() {
			return z_one_no;
		}

		public void setZ_one_no(String z_one_no) {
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

		public String getZ_dorm_nm() {
			return z_dorm_nm;
		}

		public void setZ_dorm_nm(String z_dorm_nm) {
			this.z_dorm_nm = z_dorm_nm;
		}

		public String getZ_pig_type() {
			return z_pig_type;
		}

		public void setZ_pig_type(String z_pig_type) {
			this.z_pig_type = z_pig_type;
		}

		public String getZ_pig_type_nm() {
			return z_pig_type_nm;
		}

		public void setZ_pig_type_nm(String z_pig_type_nm) {
			this.z_pig_type_nm = z_pig_type_nm;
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

		public String getZ_die_type_nm() {
			return z_die_type_nm;
		}

		public void setZ_die_type_nm(String z_die_type_nm) {
			this.z_die_type_nm = z_die_type_nm;
		}

		public String getZ_die_cause() {
			return z_die_cause;
		}

		public void setZ_die_cause(String z_die_cause) {
			this.z_die_cause = z_die_cause;
		}

		public String getZ_die_cause_nm() {
			return z_die_cause_nm;
		}

		public void setZ_die_cause_nm(String z_die_cause_nm) {
			this.z_die_cause_nm = z_die_cause_nm;
		}

		public String getZ_die_mode() {
			return z_die_mode;
		}

		public void setZ_die_mode(String z_die_mode) {
			this.z_die_mode = z_die_mode;
		}

		public String getZ_die_mode_nm() {
			return z_die_mode_nm;
		}

		public void setZ_die_mode_nm(String z_die_mode_nm) {
			this.z_die_mode_nm = z_die_mode_nm;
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

		public String getAudit_mark_nm() {
			return audit_mark_nm;
		}

		public void setAudit_mark_nm(String audit_mark_nm) {
			this.audit_mark_nm = audit_mark_nm;
		}

		/**
		 * TextUtils.isEmpty is true for both null and "", and either case writes "" back into the
		 * field before returning it. For example, null becomes "" for this and every later read,
		 * while "A1" comes back unchanged. The other getters in this class return null as stored.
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

		/**
		 * getZ_rems applies no null replacement and returns null when the field was never set.
		 */
		private String z_rems;

		public String getZ_rems() {
			return z_rems;
		}

		public void setZ_rems(String z_rems) {
			this.z_rems = z_rems;
		}

		public String getZ_breed() {
			return z_breed;
		}

		public void setZ_breed(String z_breed) {
			this.z_breed = z_breed;
		}

		public String getZ_breed_nm() {
			return z_breed_nm;
		}

		public void setZ_breed_nm(String z_breed_nm) {
			this.z_breed_nm = z_breed_nm;
		}

		public String getZ_dorm() {
			return z_dorm;
		}

		public void setZ_dorm(String z_dorm) {
			this.z_dorm = z_dorm;
		}

		public String getZ_yctc() {
			return z_yctc;
		}

		public void setZ_yctc(String z_yctc) {
			this.z_yctc = z_yctc;
		}

		public String getZ_tc() {
			return z_tc;
		}

		public void setZ_tc(String z_tc) {
			this.z_tc = z_tc;
		}

		public String getZ_if_group() {
			return z_if_group;
		}

		public void setZ_if_group(String z_if_group) {
			this.z_if_group = z_if_group;
		}

		public String getZ_die_type() {
			return z_die_type;
		}

		public void setZ_die_type(String z_die_type) {
			this.z_die_type = z_die_type;
		}

		public int getZ_ril() {
			return z_ril;
		}

		public void setZ_ril(int z_ril) {
			this.z_ril = z_ril;
		}

		public int getNumbers() {
			return numbers;
		}

		public void setNumbers(int numbers) {
			this.numbers = numbers;
		}

		public String getZ_group_id() {
			return z_group_id;
		}

		public void setZ_group_id(String z_group_id) {
			this.z_group_id = z_group_id;
		}

		public double getZ_xb_weight() {
			return z_xb_weight;
		}

		public void setZ_xb_weight(double z_xb_weight) {
			this.z_xb_weight = z_xb_weight;
		}

		public int getZ_lead_audits() {
			return z_lead_audits;
		}

		public void setZ_lead_audits(int z_lead_audits) {
			this.z_lead_audits = z_lead_audits;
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

		public int getZ_age_scope() {
			return z_age_scope;
		}

		public void setZ_age_scope(int z_age_scope) {
			this.z_age_scope = z_age_scope;
		}

		public String getZ_entering_date() {
			return z_entering_date;
		}

		public void setZ_entering_date(String z_entering_date) {
			this.z_entering_date = z_entering_date;
		}

	}

}
