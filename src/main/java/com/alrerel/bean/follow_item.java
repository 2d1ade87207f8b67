/*
 * Holds a follow-up response: a serializable wrapper whose public list holds follow_item_t
 * entries, each a plain set of string fields with getters and setters.
 */
package com.alrerel.bean;

import java.io.Serializable;
import java.util.List;

public class follow_item extends BaseEntity implements Serializable{

	/**
	 * 普通 属性 序列化
	 */
	private static final long serialVersionUID = 1L;

	public List<follow_item_t> info;

	/**
	 * A non-static inner class, so each entry keeps a reference to its enclosing follow_item,
	 * which is also Serializable and is written along with the entry.
	 */
	public class follow_item_t implements Serializable{
		/**
		 * 普通 属性 序列化
		 */
		private static final long serialVersionUID = 1L;
		private String id_key;
		
		public String getId_key() {
			return id_key;
		}

		public void setId_key(String id_key) {
			this.id_key = id_key;
		}

		private String communicateTag; // 跟进结果图标标识
		
		private String title; // 跟进结果标题
		
		/**
		 * Inside this class, info names this String, which hides the outer list of the same name.
		 */
		private String info; // 跟进结果内容
		
		private String follow_tag; // 跟进阶段

		public String getCommunicateTag() {
			return communicateTag;
		}

		public void setCommunicateTag(String communicateTag) {
			this.communicateTag = communicateTag;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getInfo() {
			return info;
		}

		public void setInfo(String info) {
			this.info = info;
		}

		public String getFollow_tag() {
			return follow_tag;
		}

		public void setFollow_tag(String follow_tag) {
			this.follow_tag = follow_tag;
		}
		
	}

}
