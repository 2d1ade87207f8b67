/*
 * Parsed material-detail reply: info holds one header with title and date, plus a list of material
 * rows with name, port name and price, all as strings. The fields have getters only and stay null
 * until they are populated.
 */
package com.alrerel.news;

import com.alrerel.bean.BaseEntity;

import java.util.List;

/**
 * 原料行情详情 newsDetail（isStuff=1）：stuff_m 为标题与发布时间，stuff_d 为各原料报价
 */
public class materialInfo extends BaseEntity
{
	public materialInfo_t info;

	public class materialInfo_t
	{
		public stuff_m_t stuff_m;
		/**
		 * Rows are kept in list order. The list is null if it was never filled.
		 */
		public List<stuff_d_t> stuff_d;

		public class stuff_m_t
		{
			private String title;
			private String up_date;

			public String getTitle() {
				return title;
			}

			public String getUp_date() {
				return up_date;
			}
		}

		public class stuff_d_t
		{
			private String s_stuff_nm;
			private String s_port_nm;
			private String s_money;

			public String getS_stuff_nm() {
				return s_stuff_nm;
			}

			public String getS_port_nm() {
				return s_port_nm;
			}

			public String getS_money() {
				return s_money;
			}
		}
	}
}
