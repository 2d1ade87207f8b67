/*
 * Parsed news-list reply: info is a list of entries whose id, title and date are read-only
 * strings, and it stays null until populated.
 */
package com.alrerel.news;

import com.alrerel.bean.BaseEntity;

import java.util.List;

/**
 * 资讯列表 newsList：每条为 id_key、标题与发布时间
 */
public class newsInfo extends BaseEntity
{
	public List<newsInfo_t> info;

	public class newsInfo_t
	{
		private String id_key;
		private String title;
		private String up_date;

		public String getId_key() {
			return id_key;
		}

		public String getTitle() {
			return title;
		}

		public String getUp_date() {
			return up_date;
		}
	}
}
