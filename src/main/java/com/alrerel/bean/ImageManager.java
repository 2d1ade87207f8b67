/*
 * Holds a public list of ImageManagerItem, each describing one picture by id, URL, name, use tag,
 * update time, organization name and remark as strings. Items are built either empty and filled
 * through setters, or all at once through the seven-argument constructor. Both classes fix
 * serialVersionUID at 1L.
 */
package com.alrerel.bean;

import java.io.Serializable;
import java.util.List;

public class ImageManager extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	public List<ImageManagerItem> info;

	/**
	 * Being a non-static inner class, each item carries a reference to its ImageManager, and
	 * serializing an item writes that enclosing object as well.
	 */
	public class ImageManagerItem implements Serializable{
		private static final long serialVersionUID = 1L;
		private String id_key;
		private String z_pic_url;
		private String z_pic_name;
		private String z_use_tag;
		private String z_update_dt;
		private String z_org_nm;
		private String z_remark;

		/**
		 * Leaves all seven fields null until setters run.
		 */
		public ImageManagerItem() {
			super();
		}

		/**
		 * Parameters follow field order. Since all seven are Strings, passing two of them in the
		 * wrong order compiles without complaint and stores values in the wrong fields.
		 */
		public ImageManagerItem(String id_key, String z_pic_url,
				String z_pic_name, String z_use_tag, String z_update_dt,
				String z_org_nm, String z_remark) {
			super();
			this.id_key = id_key;
			this.z_pic_url = z_pic_url;
			this.z_pic_name = z_pic_name;
			this.z_use_tag = z_use_tag;
			this.z_update_dt = z_update_dt;
			this.z_org_nm = z_org_nm;
			this.z_remark = z_remark;
		}

		public String getZ_remark() {
			return z_remark;
		}

		public void setZ_remark(String z_remark) {
			this.z_remark = z_remark;
		}

		public String getZ_pic_name() {
			return z_pic_name;
		}

		public void setZ_pic_name(String z_pic_name) {
			this.z_pic_name = z_pic_name;
		}

		public String getId_key() {
			return id_key;
		}

		public void setId_key(String id_key) {
			this.id_key = id_key;
		}

		public String getZ_pic_url() {
			return z_pic_url;
		}

		public void setZ_pic_url(String z_pic_url) {
			this.z_pic_url = z_pic_url;
		}

		public String getZ_use_tag() {
			return z_use_tag;
		}

		public void setZ_use_tag(String z_use_tag) {
			this.z_use_tag = z_use_tag;
		}

		public String getZ_update_dt() {
			return z_update_dt;
		}

		public void setZ_update_dt(String z_update_dt) {
			this.z_update_dt = z_update_dt;
		}

		public String getZ_org_nm() {
			return z_org_nm;
		}

		public void setZ_org_nm(String z_org_nm) {
			this.z_org_nm = z_org_nm;
		}

	}
}
