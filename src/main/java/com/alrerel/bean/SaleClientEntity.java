/*
 * Carries a list of customer rows for the sales screens, and each SaleClientItem also serves as
 * its own display label through toString. getClient_nm stores "" in place of a null name, while
 * getClient_tel returns "" and leaves its field null.
 */
package com.alrerel.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 销售界面客户信息对应的实体类
 */
public class SaleClientEntity extends BaseEntity implements Serializable {

	public ArrayList<SaleClientItem> info;

	public class SaleClientItem implements Serializable {
		private String client_id;
		private String client_nm;
		private String clinet_address;
		private String z_org_id;
		private String client_type;
		private String client_tel;

		public String getClient_id() {
			return client_id;
		}

		public void setClient_id(String client_id) {
			this.client_id = client_id;
		}

		public String getClient_nm() {
			// Writes "" back into the field, so once this has run toString also yields "" rather
			// than null.
			if (client_nm == null) {
				client_nm = "";
			}
			return client_nm;
		}

		public void setClient_nm(String client_nm) {
			this.client_nm = client_nm;
		}

		public String getClinet_address() {
			return clinet_address;
		}

		public void setClinet_address(String clinet_address) {
			this.clinet_address = clinet_address;
		}

		public String getZ_org_id() {
			return z_org_id;
		}

		public void setZ_org_id(String z_org_id) {
			this.z_org_id = z_org_id;
		}

		public String getClient_type() {
			return client_type;
		}

		public void setClient_type(String client_type) {
			this.client_type = client_type;
		}

		public String getClient_tel() {
			if (client_tel == null) {
				return "";
			}
			return client_tel;
		}

		public void setClient_tel(String client_tel) {
			this.client_tel = client_tel;
		}

		@Override
		public String toString() {
			// Reads the raw field rather than calling getClient_nm, so it gives null for a row
			// whose name is null and has not yet been read through that getter.
			return client_nm;
		}

	}

}
