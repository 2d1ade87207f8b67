/*
 * Carries a list of rows on top of whatever BaseEntity holds; each row is an instance of the inner
 * class pigarchives_t, a set of plain String fields with getter and setter pairs and no other
 * logic. The outer class has no accessors for info, so callers read and assign the public field
 * directly. Because pigarchives_t is a non-static inner class, a row can only be created through
 * an enclosing instance, as vo.new pigarchives_t().
 */
package com.alrerel.bean;

import java.util.List;

public class PigArchivesVO extends BaseEntity {

	/**
	 * Null until assigned, since nothing here creates the list, so check for null before
	 * iterating.
	 */
	public List<pigarchives_t> info;
	
	
	public class pigarchives_t {

		private String id_key;
		private String m_org_id;
		private String m_org_nm;
		
		private String z_org_id;
		private String z_org_nm;
		private String z_breed;
		
		private String z_breed_nm;
		/**
		 * Date and weight values are kept as text with no parsing or format check, so any string a
		 * caller sets is stored as is.
		 */
		private String z_birthday;
		private String z_birthweight;
		private String z_arrive_date;
		/**
		 * These accessors sit above the z_overbit field they use, which is legal because Java
		 * resolves fields regardless of declaration order.
		 */
		public String getZ_overbit() {
			return z_overbit;
		}

		public void setZ_overbit(String z_overbit) {
			this.z_overbit = z_overbit;
		}

		private String z_weaningweight;
		private String z_rem;
		private String z_machine;
		private String z_overbit;
		
	
		
		public String getId_key() {
			return id_key;
		}
		public void setId_key(String id_key) {
			this.id_key = id_key;
		}
		public String getM_org_id() {
			return m_org_id;
		}
		public void setM_org_id(String m_org_id) {
			this.m_org_id = m_org_id;
		}
		public String getM_org_nm() {
			return m_org_nm;
		}
		public void setM_org_nm(String m_org_nm) {
			this.m_org_nm = m_org_nm;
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
		public String getZ_birthday() {
			return z_birthday;
		}
		public void setZ_birthday(String z_birthday) {
			this.z_birthday = z_birthday;
		}
		public String getZ_birthweight() {
			return z_birthweight;
		}
		public void setZ_birthweight(String z_birthweight) {
			this.z_birthweight = z_birthweight;
		}
		public String getZ_arrive_date() {
			return z_arrive_date;
		}
		public void setZ_arrive_date(String z_arrive_date) {
			this.z_arrive_date = z_arrive_date;
		}
		public String getZ_weaningweight() {
			return z_weaningweight;
		}
		public void setZ_weaningweight(String z_weaningweight) {
			this.z_weaningweight = z_weaningweight;
		}
		public String getZ_rem() {
			return z_rem;
		}
		public void setZ_rem(String z_rem) {
			this.z_rem = z_rem;
		}
		public String getZ_machine() {
			return z_machine;
		}
		public void setZ_machine(String z_machine) {
			this.z_machine = z_machine;
		}
		
				

	}
	
	
}
