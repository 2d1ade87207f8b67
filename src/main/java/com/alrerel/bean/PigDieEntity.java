/*
 * Wraps a message and a list of InfoBean rows on top of BaseEntity, with plain getters and setters
 * and no other logic. The flag accessors read and write a field this class does not declare, so
 * that field is inherited through BaseEntity. InfoBean is a static nested class that also extends
 * BaseEntity and implements Serializable. Each row holds in one object values that
 * PigDieMasterEntity and PigDieDetailEntity keep apart, such as z_die_date next to z_sex and
 * z_xb_weight. None of these classes converts one into another, so fields must be copied by hand.
 */
package com.alrerel.bean;

import java.io.Serializable;
import java.util.List;

public class PigDieEntity extends BaseEntity {

	 private String message;
	 /**
	  * Null until setInfo is called. getInfo returns the stored list itself, so changes a caller
	  * makes through it are seen by every other holder of this entity.
	  */
	 private List<InfoBean> info;

	/**
	 * The field is inherited, so this getter returns whatever inherited code or a caller last
	 * stored in it.
	 */
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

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
	 * Being static, a row needs no enclosing PigDieEntity. Its only constructor takes an int,
	 * which removes the implicit no-argument constructor, so new InfoBean() does not compile and
	 * each row must be created as new InfoBean(n).
	 */
	public static class InfoBean extends BaseEntity implements Serializable {

		/**
		 * rn, like every other field in this class, is a String with no parsing or range check.
		 */
		private String rn;
		private String id_key;
		private String m_org_id;
		private String z_org_id;
		private String z_die_date;
		private String z_number;
		private String z_weight;
		private String z_jz;
		private String z_zxr;
		private String z_rems;
		private String vou_id;
		/**
		 * Code fields such as audit_mark, z_zxr, z_batch, z_dorm, z_die_type, z_die_cause and
		 * z_die_mode each have a matching _nm field. Each setter assigns only its own field, so
		 * setting one half never updates the other.
		 */
		private String audit_mark;
		private String z_org_nm;
		private String z_batch_nm;
		private String z_die_type_nm;
		private String z_dorm_nm;
		private String z_zxr_nm;
		private String audit_mark_nm;
		private String z_ril;
		/**
		 * flatitude and flongitude are strings, so any arithmetic needs parsing first. A
		 * non-numeric value makes Double.parseDouble throw NumberFormatException.
		 */
		private String flatitude;
		private String flongitude;
		private String z_die_type;
		private String z_xb_weight;
		private String z_contract_id;
		private String z_batch;
		private String z_dorm;
		private String z_contract_no;
		private String z_sex;
		/**
		 * Only the name is kept here; unlike PigDieMasterEntity, this class has no
		 * z_seedling_zc_id field beside it.
		 */
		private String z_seedling_zc_nm;
		private String z_die_cause_nm;
		private String z_die_cause;
		private String z_die_mode;
		private String z_die_mode_nm;
		private String z_record_num;
		private String z_pig_type;
		/**
		 * z_number and z_number_d are separate fields with no link between them; setting one
		 * leaves the other as it was.
		 */
		private String z_number_d;
		/**
		 * mainid is stored as given, and nothing in this class ties it to id_key.
		 */
		private String mainid;

		public String getMainid() {
			return mainid;
		}

		public void setMainid(String mainid) {
			this.mainid = mainid;
		}

		public String getFlatitude() {
			return flatitude;
		}

		public void setFlatitude(String flatitude) {
			this.flatitude = flatitude;
		}

		public String getFlongitude() {
			return flongitude;
		}

		public void setFlongitude(String flongitude) {
			this.flongitude = flongitude;
		}

		public String getZ_number_d() {
			return z_number_d;
		}

		public void setZ_number_d(String z_number_d) {
			this.z_number_d = z_number_d;
		}

		public String getM_org_id() {
			return m_org_id;
		}

		public void setM_org_id(String m_org_id) {
			this.m_org_id = m_org_id;
		}

		public String getZ_die_mode() {
			return z_die_mode;
		}

		public void setZ_die_mode(String z_die_mode) {
			this.z_die_mode = z_die_mode;
		}

		public String getZ_pig_type() {
			return z_pig_type;
		}

		public void setZ_pig_type(String z_pig_type) {
			this.z_pig_type = z_pig_type;
		}

		public String getZ_jz() {
			return z_jz;
		}

		public void setZ_jz(String z_jz) {
			this.z_jz = z_jz;
		}

		public String getZ_dorm() {
			return z_dorm;
		}

		public void setZ_dorm(String z_dorm) {
			this.z_dorm = z_dorm;
		}

		// The argument is not used.
		public InfoBean(int value) {
		}

		public String getZ_die_cause() {
			return z_die_cause;
		}

		public void setZ_die_cause(String z_die_cause) {
			this.z_die_cause = z_die_cause;
		}

		public String getZ_seedling_zc_nm() {
			return z_seedling_zc_nm;
		}

		public void setZ_seedling_zc_nm(String z_seedling_zc_nm) {
			this.z_seedling_zc_nm = z_seedling_zc_nm;
		}

		public String getZ_die_cause_nm() {
			return z_die_cause_nm;
		}

		public void setZ_die_cause_nm(String z_die_cause_nm) {
			this.z_die_cause_nm = z_die_cause_nm;
		}

		public String getZ_contract_no() {
			return z_contract_no;
		}

		public void setZ_contract_no(String z_contract_no) {
			this.z_contract_no = z_contract_no;
		}

		public String getZ_sex() {
			return z_sex;
		}

		public void setZ_sex(String z_sex) {
			this.z_sex = z_sex;
		}

		public String getZ_zxr() {
			return z_zxr;
		}

		public void setZ_zxr(String z_zxr) {
			this.z_zxr = z_zxr;
		}

		public String getZ_weight() {
			return z_weight;
		}

		public void setZ_weight(String z_weight) {
			this.z_weight = z_weight;
		}

		public String getZ_batch() {
			return z_batch;
		}

		public void setZ_batch(String z_batch) {
			this.z_batch = z_batch;
		}

		public String getZ_die_mode_nm() {
			return z_die_mode_nm;
		}

		public void setZ_die_mode_nm(String z_die_mode_nm) {
			this.z_die_mode_nm = z_die_mode_nm;
		}

		public String getZ_org_id() {
			return z_org_id;
		}

		public void setZ_org_id(String z_org_id) {
			this.z_org_id = z_org_id;
		}

		public String getZ_rems() {
			return z_rems;
		}

		public void setZ_rems(String z_rems) {
			this.z_rems = z_rems;
		}

		public String getId_key() {
			return id_key;
		}

		public void setId_key(String id_key) {
			this.id_key = id_key;
		}

		public String getZ_batch_nm() {
			return z_batch_nm;
		}

		public void setZ_batch_nm(String z_batch_nm) {
			this.z_batch_nm = z_batch_nm;
		}

		public String getZ_record_num() {
			return z_record_num;
		}

		public void setZ_record_num(String z_record_num) {
			this.z_record_num = z_record_num;
		}

		public String getZ_die_type_nm() {
			return z_die_type_nm;
		}

		public void setZ_die_type_nm(String z_die_type_nm) {
			this.z_die_type_nm = z_die_type_nm;
		}

		public String getZ_dorm_nm() {
			return z_dorm_nm;
		}

		public void setZ_dorm_nm(String z_dorm_nm) {
			this.z_dorm_nm = z_dorm_nm;
		}

		public String getZ_die_type() {
			return z_die_type;
		}

		public void setZ_die_type(String z_die_type) {
			this.z_die_type = z_die_type;
		}

		public String getAudit_mark_nm() {
			return audit_mark_nm;
		}

		public void setAudit_mark_nm(String audit_mark_nm) {
			this.audit_mark_nm = audit_mark_nm;
		}

		public String getZ_xb_weight() {
			return z_xb_weight;
		}

		public void setZ_xb_weight(String z_xb_weight) {
			this.z_xb_weight = z_xb_weight;
		}

		public String getAudit_mark() {
			return audit_mark;
		}

		public void setAudit_mark(String audit_mark) {
			this.audit_mark = audit_mark;
		}

		public String getZ_contract_id() {
			return z_contract_id;
		}

		public void setZ_contract_id(String z_contract_id) {
			this.z_contract_id = z_contract_id;
		}

		public String getVou_id() {
			return vou_id;
		}

		public void setVou_id(String vou_id) {
			this.vou_id = vou_id;
		}

		public String getZ_zxr_nm() {
			return z_zxr_nm;
		}

		public void setZ_zxr_nm(String z_zxr_nm) {
			this.z_zxr_nm = z_zxr_nm;
		}

		public String getZ_ril() {
			return z_ril;
		}

		public void setZ_ril(String z_ril) {
			this.z_ril = z_ril;
		}

		public String getZ_number() {
			return z_number;
		}

		public void setZ_number(String z_number) {
			this.z_number = z_number;
		}

		public String getRn() {
			return rn;
		}

		public void setRn(String rn) {
			this.rn = rn;
		}

		public String getZ_die_date() {
			return z_die_date;
		}

		/**
		 * Stores the text unchanged with no format enforced. Sorting rows by it as strings only
		 * orders them correctly if every value shares one fixed-width, year-first layout.
		 */
		public void setZ_die_date(String z_die_date) {
			this.z_die_date = z_die_date;
		}

		public String getZ_org_nm() {
			return z_org_nm;
		}

		public void setZ_org_nm(String z_org_nm) {
			this.z_org_nm = z_org_nm;
		}
	}
}
