/*
 * Wraps a list of SalePigItem rows, each one a sale record with its farm, customer, breed, totals
 * and separate sow and boar figures. All amounts, weights, counts and prices are held as text.
 * Many getters return "" in place of null so the value can be shown or joined directly, while the
 * rest return the field as stored. getAudit_id is the only getter that writes "" back into its
 * field, so it is the only one whose call changes the row's state.
 */
package com.alrerel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 销售界面实体类
 */
public class SalePigEntity extends BaseEntity implements Serializable {

	/**
	 * Null until assigned, since nothing in this class fills it.
	 */
	public List<SalePigItem> info;

	/**
	 * A non-static inner class that also extends BaseEntity, so each row carries a hidden
	 * reference to its enclosing SalePigEntity. Java serialization writes that entity along with
	 * the row.
	 */
	public class SalePigItem extends BaseEntity implements Serializable {
		private String vou_id;
		/**
		 * Held as text, unlike the int z_org_id in SWRecordItem, and getZ_org_id returns "" when
		 * it is null.
		 */
		private String z_org_id; // 猪场ID
		private String id_key;
		private String z_no;
		private String z_remark;
		private String z_jz;
		private String z_date;// 更新时间（后台回传），时间显示
		private String z_type; // 是否种猪
		private String z_unit;
		private String z_zc_id;
		private String z_individual_nm;
		private String z_zc_nm;
		private String z_entering_id;
		private String z_entering_nm;
		private String z_client_id;
		private String z_client_nm;
		private String z_client_adress;
		private String z_client_tel;
		private String z_genlis;
		private String z_entering_date;
		/**
		 * The sum, avg, sow and boar figures are independent strings. Nothing here derives
		 * avg_weight from sum_weight and sum_number, or checks that sow and boar counts add up to
		 * the total, so a caller that changes one must keep the others consistent.
		 */
		private String sum_number;
		private String sum_weight;
		private String avg_weight;
		private String avg_price;
		private String sum_money;
		private String sow_number;
		private String sow_weight;
		private String sow_price;
		private String boar_number;
		private String boar_weight;
		private String boar_price;
		private String audit_date;
		private String audit_id;
		private String audit_mark;// 是否允许删除、编辑
		private String z_breed_id;
		private String z_breed_nm;
		private String z_money_dx;
		private String z_money_cg;
		private String if_solo; // 是否独立成栏

		public String getVou_id() {
			return vou_id;
		}

		public void setVou_id(String vou_id) {
			this.vou_id = vou_id;
		}

		public String getZ_breed_id() {
			return z_breed_id;
		}

		public void setZ_breed_id(String z_breed_id) {
			this.z_breed_id = z_breed_id;
		}

		public String getZ_breed_nm() {
			return z_breed_nm;
		}

		public void setZ_breed_nm(String z_breed_nm) {
			this.z_breed_nm = z_breed_nm;
		}

		public String getZ_individual_nm() {
			return z_individual_nm;
		}

		public void setZ_individual_nm(String z_individual_nm) {
			this.z_individual_nm = z_individual_nm;
		}

		public String getIf_solo() {
			// Maps null to "" only in the returned value, so the field stays null and is still
			// serialized as null.
			if (if_solo == null) {
				return "";
			}
			return if_solo;
		}

		public void setIf_solo(String if_solo) {
			this.if_solo = if_solo;
		}

		/**
		 * Each boar getter maps null to "" without touching the field; for example, an unset
		 * boar_weight reads as "" but remains null.
		 */
		public String getBoar_number() {
			if (boar_number == null) {
				return "";
			}
			return boar_number;
		}

		public void setBoar_number(String boar_number) {
			this.boar_number = boar_number;
		}

		public String getBoar_weight() {
			if (boar_weight == null) {
				return "";
			}
			return boar_weight;
		}

		public void setBoar_weight(String boar_weight) {
			this.boar_weight = boar_weight;
		}

		public String getBoar_price() {
			if (boar_price == null) {
				return "";
			}
			return boar_price;
		}

		public void setBoar_price(String boar_price) {
			this.boar_price = boar_price;
		}

		public String getSow_number() {
			// Unlike the sow weight and price getters below, this applies no null replacement and
			// returns null when unset.
			return sow_number;
		}

		public void setSow_number(String sow_number) {
			this.sow_number = sow_number;
		}

		public String getSow_weight() {
			if (sow_weight == null) {
				return "";
			}
			return sow_weight;
		}

		public void setSow_weight(String sow_weight) {
			this.sow_weight = sow_weight;
		}

		public String getSow_price() {
			if (sow_price == null) {
				return "";
			}
			return sow_price;
		}

		public void setSow_price(String sow_price) {
			this.sow_price = sow_price;
		}

		public String getAvg_price() {
			if (avg_price == null) {
				return "";
			}
			return avg_price;
		}

		public void setAvg_price(String avg_price) {
			this.avg_price = avg_price;
		}

		public String getSum_money() {
			if (sum_money == null) {
				return "";
			}
			return sum_money;
		}

		public void setSum_money(String sum_money) {
			this.sum_money = sum_money;
		}

		public String getZ_genlis() {
			if (z_genlis == null) {
				return "";
			}
			return z_genlis;
		}

		public void setZ_genlis(String z_genlis) {
			this.z_genlis = z_genlis;
		}

		public String getZ_client_adress() {
			if (z_client_adress == null) {
				return "";
			}
			return z_client_adress;
		}

		public void setZ_client_adress(String z_client_adress) {
			this.z_client_adress = z_client_adress;
		}

		public String getId_key() {
			return id_key;
		}

		public void setId_key(String id_key) {
			this.id_key = id_key;
		}

		public String getZ_org_id() {
			if (z_org_id == null) {
				return "";
			}
			return z_org_id;
		}

		public void setZ_org_id(String z_org_id) {
			this.z_org_id = z_org_id;
		}

		public String getZ_zc_id() {
			return z_zc_id;
		}

		public void setZ_zc_id(String z_zc_id) {
			this.z_zc_id = z_zc_id;
		}

		public String getZ_zc_nm() {
			return z_zc_nm;
		}

		public void setZ_zc_nm(String z_zc_nm) {
			this.z_zc_nm = z_zc_nm;
		}

		public String getZ_no() {
			if (z_no == null) {
				return "";
			}
			return z_no;
		}

		public void setZ_no(String z_no) {
			this.z_no = z_no;
		}

		public String getZ_date() {
			return z_date;
		}

		public void setZ_date(String z_date) {
			this.z_date = z_date;
		}

		public String getZ_type() {
			if (z_type == null) {
				return "";
			}
			return z_type;
		}

		public void setZ_type(String z_type) {
			this.z_type = z_type;
		}

		public String getZ_unit() {
			if (z_unit == null) {
				return "";
			}
			return z_unit;
		}

		public void setZ_unit(String z_unit) {
			this.z_unit = z_unit;
		}

		public String getZ_client_id() {
			return z_client_id;
		}

		public void setZ_client_id(String z_client_id) {
			this.z_client_id = z_client_id;
		}

		public String getZ_client_nm() {
			if (z_client_nm == null) {
				return "";
			}
			return z_client_nm;
		}

		public void setZ_client_nm(String z_client_nm) {
			this.z_client_nm = z_client_nm;
		}

		public String getZ_client_tel() {
			// Returns the field as stored, so it gives null when unset, unlike the customer name
			// and address getters here.
			return z_client_tel;
		}

		public void setZ_client_tel(String z_client_tel) {
			this.z_client_tel = z_client_tel;
		}

		public String getSum_number() {
			return sum_number;
		}

		public void setSum_number(String sum_number) {
			this.sum_number = sum_number;
		}

		public String getSum_weight() {
			return sum_weight;
		}

		public void setSum_weight(String sum_weight) {
			this.sum_weight = sum_weight;
		}

		public String getAvg_weight() {
			return avg_weight;
		}

		public void setAvg_weight(String avg_weight) {
			this.avg_weight = avg_weight;
		}

		public String getZ_money_cg() {
			return z_money_cg;
		}

		public void setZ_money_cg(String z_money_cg) {
			this.z_money_cg = z_money_cg;
		}

		public String getZ_money_dx() {
			return z_money_dx;
		}

		public void setZ_money_dx(String z_money_dx) {
			this.z_money_dx = z_money_dx;
		}

		public String getZ_entering_id() {
			return z_entering_id;
		}

		public void setZ_entering_id(String z_entering_id) {
			this.z_entering_id = z_entering_id;
		}

		public String getZ_entering_nm() {
			return z_entering_nm;
		}

		public void setZ_entering_nm(String z_entering_nm) {
			this.z_entering_nm = z_entering_nm;
		}

		public String getZ_entering_date() {
			return z_entering_date;
		}

		public void setZ_entering_date(String z_entering_date) {
			this.z_entering_date = z_entering_date;
		}

		public String getZ_remark() {
			return z_remark;
		}

		public void setZ_remark(String z_remark) {
			this.z_remark = z_remark;
		}

		public String getAudit_mark() {
			// Kept as a String here, whereas SWRecordItem holds audit_mark as an int.
			return audit_mark;
		}

		public void setAudit_mark(String audit_mark) {
			this.audit_mark = audit_mark;
		}

		public String getAudit_id() {
			// Stores "" into the field when it is null, so after the first call the row holds ""
			// even if the id was never set.
			if (audit_id == null) {
				audit_id = "";
			}
			return audit_id;
		}

		public void setAudit_id(String audit_id) {
			this.audit_id = audit_id;
		}

		public String getAudit_date() {
			return audit_date;
		}

		public void setAudit_date(String audit_date) {
			this.audit_date = audit_date;
		}

		public String getZ_jz() {
			return z_jz;
		}

		public void setZ_jz(String z_jz) {
			this.z_jz = z_jz;
		}

	}
}
