/*
 * Wraps a public list of sale price entries on top of BaseEntity and makes both the wrapper and
 * each entry Serializable. Each entry holds eleven package-private strings with plain getters and
 * setters.
 */
package com.alrerel.bean;

import java.io.Serializable;
import java.util.List;

public class saleprice_item extends BaseEntity implements Serializable{

	 /**
	  * A fixed serialVersionUID keeps serialized data readable after compatible edits to the
	  * class; changing the number makes previously written data fail to deserialize.
	  */
	 private static final long serialVersionUID = -3382786571614107531L;

	 /**
	  * Public and without accessors, so callers read and assign the list directly; it is null
	  * until assigned.
	  */
	 public List<saleprice_item_t> info ;
	 /**
	  * Not static, so each entry keeps a reference to an enclosing saleprice_item, needs one to be
	  * created, and serializes it along with itself.
	  */
	 public class saleprice_item_t implements Serializable{
		 private static final long serialVersionUID = 1L;
		 /**
		  * With no access modifier, these fields can be read directly by any class in this package
		  * as well as through the getters.
		  */
		 String id_key;
		 String z_org_nm;
		 String z_sale_type;
		 String z_sale_name;
		 String z_price;
		 String z_use_tag;
		 String z_maker_nm;
		 String z_make_dt;
		 String z_remark;
		 String z_amount; //库存数
		 String z_measure; //单位
		 
		 
		public String getZ_amount() {
			return z_amount;
		}
		public void setZ_amount(String z_amount) {
			this.z_amount = z_amount;
		}
		public String getZ_measure() {
			return z_measure;
		}
		public void setZ_measure(String z_measure) {
			this.z_measure = z_measure;
		}
		public String getId_key() {
			return id_key;
		}
		public void setId_key(String id_key) {
			this.id_key = id_key;
		}
		public String getZ_org_nm() {
			return z_org_nm;
		}
		public void setZ_org_nm(String z_org_nm) {
			this.z_org_nm = z_org_nm;
		}
		public String getZ_sale_type() {
			return z_sale_type;
		}
		public void setZ_sale_type(String z_sale_type) {
			this.z_sale_type = z_sale_type;
		}
		public String getZ_sale_name() {
			return z_sale_name;
		}
		public void setZ_sale_name(String z_sale_name) {
			this.z_sale_name = z_sale_name;
		}
		public String getZ_price() {
			return z_price;
		}
		public void setZ_price(String z_price) {
			this.z_price = z_price;
		}
		public String getZ_use_tag() {
			return z_use_tag;
		}
		public void setZ_use_tag(String z_use_tag) {
			this.z_use_tag = z_use_tag;
		}
		public String getZ_maker_nm() {
			return z_maker_nm;
		}
		public void setZ_maker_nm(String z_maker_nm) {
			this.z_maker_nm = z_maker_nm;
		}
		public String getZ_make_dt() {
			return z_make_dt;
		}
		public void setZ_make_dt(String z_make_dt) {
			this.z_make_dt = z_make_dt;
		}
		public String getZ_remark() {
			return z_remark;
		}
		public void setZ_remark(String z_remark) {
			this.z_remark = z_remark;
		}
	 }
}
