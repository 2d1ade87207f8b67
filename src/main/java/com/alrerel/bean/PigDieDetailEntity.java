/*
 * Holds one row of thirteen String fields with plain getters and setters. It extends nothing but
 * Object and has no other logic, so every value is stored exactly as set and reads back null until
 * then.
 */
package com.alrerel.bean;

public class PigDieDetailEntity {
	private String id_key;
	/**
	 * Code fields such as z_die_cause, z_die_type and z_source each have a matching _nm field. The
	 * two are set independently, so changing the code leaves the stored name unchanged.
	 */
	private String z_die_cause;
	private String z_die_cause_nm;
	private String z_sex;
	private String z_die_type;
	private String z_die_type_nm;
	private String z_xb_weight;
	private String z_source;
	private String z_source_nm;
	/**
	 * Numeric-looking values are strings, so adding two of them without parsing concatenates them:
	 * "3" + "2" gives "32", not 5.
	 */
	private String z_number;
	private String vou_id;
	private String z_ril;
	/**
	 * Held as text, so comparing row numbers as strings orders "10" before "9".
	 */
	private String rows_no;

	public String getId_key() {
		return id_key;
	}

	public void setId_key(String id_key) {
		this.id_key = id_key;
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

	public String getZ_sex() {
		return z_sex;
	}

	public void setZ_sex(String z_sex) {
		this.z_sex = z_sex;
	}

	public String getZ_die_type_nm() {
		return z_die_type_nm;
	}

	public void setZ_die_type_nm(String z_die_type_nm) {
		this.z_die_type_nm = z_die_type_nm;
	}

	public String getZ_die_type() {
		return z_die_type;
	}

	public void setZ_die_type(String z_die_type) {
		this.z_die_type = z_die_type;
	}

	public String getZ_xb_weight() {
		return z_xb_weight;
	}

	public void setZ_xb_weight(String z_xb_weight) {
		this.z_xb_weight = z_xb_weight;
	}

	public String getZ_source() {
		return z_source;
	}

	public void setZ_source(String z_source) {
		this.z_source = z_source;
	}

	public String getVou_id() {
		return vou_id;
	}

	public void setVou_id(String vou_id) {
		this.vou_id = vou_id;
	}

	public String getZ_ril() {
		return z_ril;
	}

	public void setZ_ril(String z_ril) {
		this.z_ril = z_ril;
	}

	public String getRows_no() {
		return rows_no;
	}

	public void setRows_no(String rows_no) {
		this.rows_no = rows_no;
	}

	public String getZ_number() {
		return z_number;
	}

	public void setZ_number(String z_number) {
		this.z_number = z_number;
	}

	public String getZ_source_nm() {
		return z_source_nm;
	}

	public void setZ_source_nm(String z_source_nm) {
		this.z_source_nm = z_source_nm;
	}
}
