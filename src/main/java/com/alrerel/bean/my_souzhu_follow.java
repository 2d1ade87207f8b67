/*
 * Holds a serializable wrapper whose public list contains entries with four string fields, whose
 * getters never return null.
 */
package com.alrerel.bean;

import java.io.Serializable;
import java.util.List;

public class my_souzhu_follow extends BaseEntity implements Serializable{

	/**
	 * 普通 属性 序列化
	 */
	private static final long serialVersionUID = 1L;

	public List<my_souzhu_follow_t> info;

	/**
	 * Each entry keeps a reference to its enclosing my_souzhu_follow, which is also Serializable.
	 */
	public class my_souzhu_follow_t implements Serializable{

		private static final long serialVersionUID = 1L;

		private String z_user_id;

		private String z_user;

		private String z_nickname;

		private String z_staff_nm;

		/**
		 * Each getter here replaces a null field with "" and stores it, so a null passed to a
		 * setter is seen as "" on the next read.
		 */
		public String getZ_user_id() {
			if(z_user_id==null){
				z_user_id = "";
			}
			return z_user_id;
		}

		public void setZ_user_id(String z_user_id) {
			this.z_user_id = z_user_id;
		}

		public String getZ_user() {
			if(z_user==null){
				z_user = "";
			}
			return z_user;
		}

		public void setZ_user(String z_user) {
			this.z_user = z_user;
		}

		public String getZ_nickname() {
			if(z_nickname == null){
				z_nickname = "";
			}
			return z_nickname;
		}

		public void setZ_nickname(String z_nickname) {
			this.z_nickname = z_nickname;
		}

		public String getZ_staff_nm() {
			if(z_staff_nm == null){
				z_staff_nm = "";
			}
			return z_staff_nm;
		}

		public void setZ_staff_nm(String z_staff_nm) {
			this.z_staff_nm = z_staff_nm;
		}
		
	}

}
