/*
 * Gson target for a news-detail response: the inherited flag says whether the call succeeded and
 * info carries the article, whose getters feed the detail screen's title, subtitle and WebView
 * content. Every field, counter included, is held as a String as it arrives.
 */
package com.alrerel.news;

import com.alrerel.bean.BaseEntity;

public class IndustryInfo extends BaseEntity
{
	public IndustryInfo_t info;

	/**
	 * Inner non-static class filled by Gson from the info object; a response without info leaves
	 * the outer field null.
	 */
	public class IndustryInfo_t
	{
		private String id_key;
		private String title;
		private String big_class;
		private String big_class_id;
		private String opt_staff_name;
		private String counter;
		private String content;

		public String getId_key() {
			return id_key;
		}

		public void setId_key(String id_key) {
			this.id_key = id_key;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getBig_class() {
			return big_class;
		}

		public void setBig_class(String big_class) {
			this.big_class = big_class;
		}

		public String getBig_class_id() {
			return big_class_id;
		}

		public void setBig_class_id(String big_class_id) {
			this.big_class_id = big_class_id;
		}


		public String getOpt_staff_name() {
			return opt_staff_name;
		}

		public void setOpt_staff_name(String opt_staff_name) {
			this.opt_staff_name = opt_staff_name;
		}


		public String getCounter() {
			return counter;
		}

		public void setCounter(String counter) {
			this.counter = counter;
		}


		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}
	}
}
