/*
 * Holds one record of String fields with a getter and setter for each and no other logic. It
 * extends nothing but Object and does not implement Serializable. Many fields come in code and _nm
 * pairs, such as z_breed and z_breed_nm or z_seedling_zc_id and z_seedling_zc_nm, and each half is
 * stored on its own. Compared with PigDieEntity.InfoBean, it adds fields such as z_breed,
 * z_source, z_7day, z_group_id, z_if_batch and z_if_group. It lacks z_sex, z_xb_weight, vou_id and
 * mainid, so copying values between the two leaves those fields out.
 */
package com.alrerel.bean;

public class PigDieMasterEntity {

	/**
	 * id_key starts null like every field here, and nothing generates or checks it.
	 */
	private String id_key;
	private String z_die_date;
	private String z_org_id;
	/**
	 * z_breed and z_breed_nm are independent, so a caller that changes the breed code must also
	 * set the name, or the two will disagree.
	 */
	private String z_breed;
	private String z_dorm;
	private String z_contract_id;
	private String z_zxr;
	private String z_jz;
	private String z_pig_type;
	private String z_source;
	private String z_org_nm;
	private String z_breed_nm;
	private String z_batch_nm;
	private String z_zxr_nm;
	private String z_dorm_nm;
	private String z_contract_no;
	private String audit_mark;
	private String z_batch;
	/**
	 * Counts and weights are text. A z_number of "3" plus another "2" concatenates to "32" unless
	 * both are parsed first, and a non-numeric value makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	private String z_number;
	private String z_weight;
	private String z_die_type;
	/**
	 * flatitude and flongitude are kept as strings and set separately, so one can be non-null
	 * while the other is still null.
	 */
	private String flatitude;
	private String flongitude;
	private String z_seedling_zc_nm;
	private String z_die_cause;
	private String z_die_cause_nm;
	private String z_rems;
	private String z_ril;
	private String z_7day;
	private String m_org_id;
	private String z_group_id;
	/**
	 * z_if_batch and z_if_group are Strings rather than booleans, so a check must compare text,
	 * and an unset value is null rather than false.
	 */
	private String z_if_batch;
	private String z_if_group;
	/**
	 * Its name counterpart z_seedling_zc_nm is declared separately above, and the caller must keep
	 * the two in step.
	 */
	private String z_seedling_zc_id;
	private String z_record_num;
	/**
	 * z_pig_type_nm pairs with z_pig_type, while InfoBean has z_pig_type but no matching name
	 * field.
	 */
	private String z_pig_type_nm;
	private String z_die_type_nm;
	private String z_die_mode;
	private String z_die_mode_nm;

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

	public String getZ_breed() {
		return z_breed;
	}

	public void setZ_breed(String z_breed) {
		this.z_breed = z_breed;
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

	public String getZ_zxr() {
		return z_zxr;
	}

	public void setZ_zxr(String z_zxr) {
		this.z_zxr = z_zxr;
	}

	public String getZ_jz() {
		return z_jz;
	}

	public void setZ_jz(String z_jz) {
		this.z_jz = z_jz;
	}

	public String getZ_weight() {
		return z_weight;
	}

	public void setZ_weight(String z_weight) {
		this.z_weight = z_weight;
	}

	public String getZ_source() {
		return z_source;
	}

	public void setZ_source(String z_source) {
		this.z_source = z_source;
	}

	public String getZ_batch() {
		return z_batch;
	}

	public void setZ_batch(String z_batch) {
		this.z_batch = z_batch;
	}

	public String getZ_group_id() {
		return z_group_id;
	}

	public void setZ_group_id(String z_group_id) {
		this.z_group_id = z_group_id;
	}

	public String getZ_die_mode_nm() {
		return z_die_mode_nm;
	}

	public void setZ_die_mode_nm(String z_die_mode_nm) {
		this.z_die_mode_nm = z_die_mode_nm;
	}

	/**
	 * Returns the stored text unchanged. A null result means the field was never set, which
	 * callers must handle apart from any explicit value.
	 */
	public String getZ_if_batch() {
		return z_if_batch;
	}

	public void setZ_if_batch(String z_if_batch) {
		this.z_if_batch = z_if_batch;
	}

	public String getM_org_id() {
		return m_org_id;
	}

	public void setM_org_id(String m_org_id) {
		this.m_org_id = m_org_id;
	}

	public String getZ_org_id() {
		return z_org_id;
	}

	public void setZ_org_id(String z_org_id) {
		this.z_org_id = z_org_id;
	}

	public String getZ_seedling_zc_id() {
		return z_seedling_zc_id;
	}

	public void setZ_seedling_zc_id(String z_seedling_zc_id) {
		this.z_seedling_zc_id = z_seedling_zc_id;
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

	public String getZ_pig_type_nm() {
		return z_pig_type_nm;
	}

	public void setZ_pig_type_nm(String z_pig_type_nm) {
		this.z_pig_type_nm = z_pig_type_nm;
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

	/**
	 * Returns the stored value as is; nothing here computes it from z_die_date or any other field.
	 */
	public String getZ_7day() {
		return z_7day;
	}

	public void setZ_7day(String z_7day) {
		this.z_7day = z_7day;
	}

	public String getZ_contract_id() {
		return z_contract_id;
	}

	public void setZ_contract_id(String z_contract_id) {
		this.z_contract_id = z_contract_id;
	}

	public String getAudit_mark() {
		return audit_mark;
	}

	public void setAudit_mark(String audit_mark) {
		this.audit_mark = audit_mark;
	}

	public String getZ_zxr_nm() {
		return z_zxr_nm;
	}

	public void setZ_zxr_nm(String z_zxr_nm) {
		this.z_zxr_nm = z_zxr_nm;
	}

	public String getZ_dorm() {
		return z_dorm;
	}

	public void setZ_dorm(String z_dorm) {
		this.z_dorm = z_dorm;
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

	public String getZ_die_mode() {
		return z_die_mode;
	}

	public void setZ_die_mode(String z_die_mode) {
		this.z_die_mode = z_die_mode;
	}

	public String getZ_breed_nm() {
		return z_breed_nm;
	}

	public void setZ_breed_nm(String z_breed_nm) {
		this.z_breed_nm = z_breed_nm;
	}

	public String getZ_if_group() {
		return z_if_group;
	}

	public void setZ_if_group(String z_if_group) {
		this.z_if_group = z_if_group;
	}

	public String getZ_pig_type() {
		return z_pig_type;
	}

	public void setZ_pig_type(String z_pig_type) {
		this.z_pig_type = z_pig_type;
	}

	/**
	 * The date is whatever text was last set, with no format or range checked.
	 */
	public String getZ_die_date() {
		return z_die_date;
	}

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
