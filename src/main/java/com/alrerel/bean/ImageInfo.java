/*
 * Holds a public list of ImageInfoItem, each with an id, picture name and picture URL as strings.
 * Items come from either an empty constructor or a three-argument one.
 */
package com.alrerel.bean;

import java.io.Serializable;
import java.util.List;

public class ImageInfo extends BaseEntity implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized forms readable as long as it stays 1L.
	 */
	private static final long serialVersionUID = 1L;
	public List<ImageInfoItem> info;

	/**
	 * As a non-static inner class, a serialized item also carries its enclosing ImageInfo, which
	 * is Serializable too.
	 */
	public class ImageInfoItem implements Serializable{
		private static final long serialVersionUID = 1L;

		private String id_key;
		private String pic_name;
		private String z_pic_url;

		public ImageInfoItem() {
			super();
		}

		/**
		 * Arguments are taken in field order: id, name, then URL. All three are Strings, so
		 * swapping two still compiles.
		 */
		public ImageInfoItem(String id_key, String pic_name, String z_pic_url) {
			super();
			this.id_key = id_key;
			this.pic_name = pic_name;
			this.z_pic_url = z_pic_url;
		}

		public String getId_key() {
			return id_key;
		}

		public void setId_key(String id_key) {
			this.id_key = id_key;
		}

		public String getPic_name() {
			return pic_name;
		}

		public void setPic_name(String pic_name) {
			this.pic_name = pic_name;
		}

		public String getZ_pic_url() {
			return z_pic_url;
		}

		public void setZ_pic_url(String z_pic_url) {
			this.z_pic_url = z_pic_url;
		}

	}
}
