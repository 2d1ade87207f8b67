/*
 * Wraps a list of warning entries and a separate zx_date string on top of BaseEntity; each entry
 * holds six strings. Only the warning content getter guards against null, returning an empty
 * string without storing it, so the field itself stays null.
 */
package com.alrerel.bean;

import java.io.Serializable;
import java.util.List;

public class yjxx_item extends BaseEntity implements Serializable {
      /**
       * Both wrapper fields are public with no accessors and are null until assigned.
       */
      public List<yjxx_item1> info;
      public String zx_date;
      /**
       * Non-static inner class, so each entry is tied to an enclosing yjxx_item and is serialized
       * together with it.
       */
      public  class yjxx_item1 implements Serializable{

           private String z_org_nm;
           private String z_org_id;
           private String z_warn_id;
           private String z_warn_content;
           private String z_count;
           private String z_type_fl;

           public String getZ_org_nm() {
           	return z_org_nm;
           }

           public void setZ_org_nm(String z_org_nm) {
           	this.z_org_nm = z_org_nm;
           }

           public String getZ_org_id() {
           	return z_org_id;
           }

           public void setZ_org_id(String z_org_id) {
           	this.z_org_id = z_org_id;
           }

           public String getZ_warn_id() {
           	return z_warn_id;
           }

           public void setZ_warn_id(String z_warn_id) {
           	this.z_warn_id = z_warn_id;
           }

           public String getZ_warn_content() {
				// Unlike the other getters here, a null content comes back as an empty string,
				// while the field is left null.
				if (z_warn_content == null) {
					return "";
				}
           	return z_warn_content;
           }

           public void setZ_warn_content(String z_warn_content) {
           	this.z_warn_content = z_warn_content;
           }

           public String getZ_count() {
           	return z_count;
           }

           public void setZ_count(String z_count) {
           	this.z_count = z_count;
           }

           public String getZ_type_fl() {
           	return z_type_fl;
           }

           public void setZ_type_fl(String z_type_fl) {
           	this.z_type_fl = z_type_fl;
           }
      }

}
