/*
 * Holds a serializable wrapper whose public list contains entries with three plain string fields:
 * z_org_id, m_org_nm and z_org_nm.
 */
package com.alrerel.bean;

import java.io.Serializable;
import java.util.List;

public class my_zhuok_follow extends BaseEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public List<my_zhuok_follow_t> info;
	
	public class my_zhuok_follow_t implements Serializable{

		private static final long serialVersionUID = 1L;

		/**
		 * No initializers or null handling, so each getter returns null until its setter has
		 * stored a value.
		 */
		private String z_org_id;
		private String m_org_nm;
		private String z_org_nm;
		public String getZ_org_id() {
			return z_org_id;
		}
		public void setZ_org_id(String z_org_id) {
			this.z_org_id = z_org_id;
		}
		public String getM_org_nm() {
			return m_org_nm;
		}
		public void setM_org_nm(String m_org_nm) {
			this.m_org_nm = m_org_nm;
		}
		public String getZ_org_nm() {
			return z_org_nm;
		}
		public void setZ_org_nm(String z_org_nm) {
			this.z_org_nm = z_org_nm;
		}
		
	}

}
