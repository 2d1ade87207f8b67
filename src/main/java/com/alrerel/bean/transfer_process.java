/*
 * Wraps a list of transfer process entries on top of BaseEntity. Each entry holds ten strings;
 * only id_key and z_run_group_nm are set at construction, and the rest through setters. An entry
 * converts to a string as its group name, so wherever an entry is shown as text, the group name is
 * what appears.
 */
package com.alrerel.bean;

import java.io.Serializable;
import java.util.List;

public class transfer_process extends BaseEntity implements Serializable{
	 /**
	  * Public as well as behind getInfo and setInfo; setInfo stores the given list itself rather
	  * than a copy.
	  */
	 public List<transfer_processItems> info;
	 
	public List<transfer_processItems> getInfo() {
		return info;
	}

	public void setInfo(List<transfer_processItems> info) {
		this.info = info;
	}

	/**
	 * An inner, non-static class: creating one needs an enclosing transfer_process, and
	 * serializing an entry also serializes that enclosing object and its list.
	 */
	public class transfer_processItems implements Serializable{
		 private String id_key;
		 private String z_run_group_nm;
		 private String z_run_id;
		 private String z_type_zc;
		 private String z_type_zc_nm;
		 private String z_type_zr;
		 private String z_type_zr_nm;
		 private String z_zc_pig_type;
		 private String z_zdzqhj;
		 private String z_zr_pig_type;

		 /**
		  * The only constructor; the other eight fields stay null until their setters run.
		  */
		 public transfer_processItems(String id_key, String z_run_group_nm) {
			  this.id_key = id_key;
			  this.z_run_group_nm = z_run_group_nm;
		 }

		 public String getId_key() {
		 	return id_key;
		 }

		 public void setId_key(String id_key) {
		 	this.id_key = id_key;
		 }

		 public String getZ_run_group_nm() {
		 	return z_run_group_nm;
		 }

		 public void setZ_run_group_nm(String z_run_group_nm) {
		 	this.z_run_group_nm = z_run_group_nm;
		 }

		 public String getZ_run_id() {
		 	return z_run_id;
		 }

		 public void setZ_run_id(String z_run_id) {
		 	this.z_run_id = z_run_id;
		 }

		 public String getZ_type_zc() {
		 	return z_type_zc;
		 }

		 public void setZ_type_zc(String z_type_zc) {
		 	this.z_type_zc = z_type_zc;
		 }

		 public String getZ_type_zc_nm() {
		 	return z_type_zc_nm;
		 }

		 public void setZ_type_zc_nm(String z_type_zc_nm) {
		 	this.z_type_zc_nm = z_type_zc_nm;
		 }

		 public String getZ_type_zr() {
		 	return z_type_zr;
		 }

		 public void setZ_type_zr(String z_type_zr) {
		 	this.z_type_zr = z_type_zr;
		 }

		 public String getZ_type_zr_nm() {
		 	return z_type_zr_nm;
		 }

		 public void setZ_type_zr_nm(String z_type_zr_nm) {
		 	this.z_type_zr_nm = z_type_zr_nm;
		 }

		 public String getZ_zc_pig_type() {
		 	return z_zc_pig_type;
		 }

		 public void setZ_zc_pig_type(String z_zc_pig_type) {
		 	this.z_zc_pig_type = z_zc_pig_type;
		 }

		 public String getZ_zdzqhj() {
		 	return z_zdzqhj;
		 }

		 public void setZ_zdzqhj(String z_zdzqhj) {
		 	this.z_zdzqhj = z_zdzqhj;
		 }

		 public String getZ_zr_pig_type() {
		 	return z_zr_pig_type;
		 }

		 public void setZ_zr_pig_type(String z_zr_pig_type) {
		 	this.z_zr_pig_type = z_zr_pig_type;
		 }

		 @Override
		 public String toString() {
			  return this.z_run_group_nm;
		 }
	 }
}
