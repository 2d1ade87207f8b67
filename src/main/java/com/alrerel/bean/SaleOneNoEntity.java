/*
 * Wraps a list of SaleOneNOItem rows, each describing one animal on the sales screens: tag number,
 * birthday, breed, sex, batch, count and unit, and its current status and dorm. Every accessor
 * passes the value straight through with no null handling, so a field the source never filled
 * comes back null. Codes, ids and display names are stored in separate fields, such as z_breed,
 * z_breed_id and z_breed_nm, or z_count_type, z_count_type_id and z_count_type_nm. The setters do
 * not keep these in step.
 */
package com.alrerel.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 销售界面猪圈信息对应的实体类
 */
public class SaleOneNoEntity extends BaseEntity implements Serializable {

	/**
	 * Null until assigned, since nothing in this class creates the list.
	 */
	public ArrayList<SaleOneNOItem> info;

	/**
	 * A non-static inner class, so each row needs an enclosing SaleOneNoEntity, and serializing a
	 * row writes that entity as well.
	 */
	public class SaleOneNOItem implements Serializable {
		private String z_one_no;
		/**
		 * The birthday is plain text with no date parsing or checking here, so its format is
		 * whatever the source supplied.
		 */
		private String z_birthday;
		private String z_breed_nm;
		private String z_breed;
		/**
		 * Quantity is held as text, so callers must parse it before any arithmetic.
		 */
		private String z_count_name;// 数量
		private String z_count_type;// 数量单位
		private String z_sex;
		private String z_sex_nm;
		private String z_individual_id;
		private String z_individual_nm;
		private String z_breed_id;// 品种ID
		private String z_overbit;
		private String z_pc; // 批次
		private String z_pc_no;
		private String z_count_type_id;
		private String z_count_type_nm;

		/**
		 * idkey and id_key are two independent fields with their own accessors, and setting one
		 * leaves the other untouched, so code must read the one its source actually filled.
		 */
		private String idkey;
		private String id_key;// 主键
		private String vou_id;// 表单id

		private String z_zzda_id;

		private String z_dq_status_nm;// 当前状态
		private String z_dq_dorm;// 当前猪舍
		private String z_dq_dorm_nm;// 猪圈名称

		public String getVou_id() {
			return vou_id;
		}

		public void setVou_id(String vou_id) {
			this.vou_id = vou_id;
		}

		public String getZ_pc() {
			return z_pc;
		}

		public void setZ_pc(String z_pc) {
			this.z_pc = z_pc;
		}

		public String getZ_pc_no() {
			return z_pc_no;
		}

		public void setZ_pc_no(String z_pc_no) {
			this.z_pc_no = z_pc_no;
		}

		public String getZ_individual_id() {
			return z_individual_id;
		}

		public void setZ_individual_id(String z_individual_id) {
			this.z_individual_id = z_individual_id;
		}

		public String getZ_individual_nm() {
			return z_individual_nm;
		}

		public void setZ_individual_nm(String z_individual_nm) {
			this.z_individual_nm = z_individual_nm;
		}

		public String getZ_breed_id() {
			return z_breed_id;
		}

		public void setZ_breed_id(String z_breed_id) {
			this.z_breed_id = z_breed_id;
		}

		public String getZ_count_type_id() {
			return z_count_type_id;
		}

		public void setZ_count_type_id(String z_count_type_id) {
			this.z_count_type_id = z_count_type_id;
		}

		public String getZ_count_type_nm() {
			return z_count_type_nm;
		}

		public void setZ_count_type_nm(String z_count_type_nm) {
			this.z_count_type_nm = z_count_type_nm;
		}

		public String getIdkey() {
			return idkey;
		}

		public void setIdkey(String idkey) {
			this.idkey = idkey;
		}

		public String getId_key() {
			return id_key;
		}

		public void setId_key(String id_key) {
			this.id_key = id_key;
		}

		public String getZ_zzda_id() {
			return z_zzda_id;
		}

		public void setZ_zzda_id(String z_zzda_id) {
			this.z_zzda_id = z_zzda_id;
		}

		public String getZ_overbit() {
			return z_overbit;
		}

		public void setZ_overbit(String z_overbit) {
			this.z_overbit = z_overbit;
		}

		public String getZ_dq_status_nm() {
			return z_dq_status_nm;
		}

		public void setZ_dq_status_nm(String z_dq_status_nm) {
			this.z_dq_status_nm = z_dq_status_nm;
		}

		public String getZ_dq_dorm() {
			return z_dq_dorm;
		}

		public void setZ_dq_dorm(String z_dq_dorm) {
			this.z_dq_dorm = z_dq_dorm;
		}

		public String getZ_dq_dorm_nm() {
			return z_dq_dorm_nm;
		}

		public void setZ_dq_dorm_nm(String z_dq_dorm_nm) {
			this.z_dq_dorm_nm = z_dq_dorm_nm;
		}

		public String getZ_sex() {
			return z_sex;
		}

		public void setZ_sex(String z_sex) {
			this.z_sex = z_sex;
		}

		public String getZ_sex_nm() {
			return z_sex_nm;
		}

		public void setZ_sex_nm(String z_sex_nm) {
			this.z_sex_nm = z_sex_nm;
		}

		public String getZ_one_no() {
			return z_one_no;
		}

		public void setZ_one_no(String z_one_no) {
			this.z_one_no = z_one_no;
		}

		public String getZ_birthday() {
			return z_birthday;
		}

		public void setZ_birthday(String z_birthday) {
			this.z_birthday = z_birthday;
		}

		public String getZ_breed_nm() {
			return z_breed_nm;
		}

		public void setZ_breed_nm(String z_breed_nm) {
			this.z_breed_nm = z_breed_nm;
		}

		public String getZ_breed() {
			return z_breed;
		}

		public void setZ_breed(String z_breed) {
			this.z_breed = z_breed;
		}

		public String getZ_count_type() {
			return z_count_type;
		}

		public void setZ_count_type(String z_count_type) {
			this.z_count_type = z_count_type;
		}

		public String getZ_count_name() {
			return z_count_name;
		}

		public void setZ_count_name(String z_count_name) {
			this.z_count_name = z_count_name;
		}
	}

}
