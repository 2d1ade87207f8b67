/*
 * Wraps a list of InfoBean records under a private info field. Each record holds seven String
 * values reached through getters and setters.
 */
package com.alrerel.bean;

import java.util.List;

public class RowBarEntity extends BaseEntity{

	/**
	 * Null until setInfo assigns it. getInfo returns this list itself, not a copy.
	 */
	private List<InfoBean> info;

	public List<InfoBean> getInfo()
	{
		return info;
	}

	public void setInfo(List<InfoBean> info)
	{
		this.info = info;
	}

	/**
	 * Static, so unlike ProductionManagerEntity's items, an InfoBean holds no reference to a
	 * RowBarEntity and can be created on its own. It does not implement Serializable.
	 */
	public static class InfoBean
	{
		private String id_key;
		private String z_dept_type;
		private String z_dept_type_nm;
		private String z_use_mark;
		private String z_item_nm;
		private String z_lev_cd;
		private String z_last_mark;

		public String getId_key()
		{
			return id_key;
		}

		public void setId_key(String id_key)
		{
			this.id_key = id_key;
		}

		public String getZ_dept_type()
		{
			return z_dept_type;
		}

		public void setZ_dept_type(String z_dept_type)
		{
			this.z_dept_type = z_dept_type;
		}

		public String getZ_dept_type_nm()
		{
			return z_dept_type_nm;
		}

		public void setZ_dept_type_nm(String z_dept_type_nm)
		{
			this.z_dept_type_nm = z_dept_type_nm;
		}

		public String getZ_use_mark()
		{
			return z_use_mark;
		}

		public void setZ_use_mark(String z_use_mark)
		{
			this.z_use_mark = z_use_mark;
		}

		public String getZ_item_nm()
		{
			return z_item_nm;
		}

		public void setZ_item_nm(String z_item_nm)
		{
			this.z_item_nm = z_item_nm;
		}

		public String getZ_lev_cd()
		{
			return z_lev_cd;
		}

		public void setZ_lev_cd(String z_lev_cd)
		{
			this.z_lev_cd = z_lev_cd;
		}

		public String getZ_last_mark()
		{
			return z_last_mark;
		}

		public void setZ_last_mark(String z_last_mark)
		{
			this.z_last_mark = z_last_mark;
		}
	}



}
