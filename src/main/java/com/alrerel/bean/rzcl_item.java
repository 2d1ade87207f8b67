/*
 * Plain holder for four strings that are set together through the constructor and can each be
 * replaced by its setter; it has no logic and no other constructor.
 */
package com.alrerel.bean;

public class rzcl_item {
	 private String org_nm;
	 private String dorm;
	 private String cl_count;
	 private String cl_weight;

	 /**
	  * Arguments are stored as given, nulls included, in the same order as the field declarations.
	  */
	 public rzcl_item(String org_nm, String dorm, String cl_count, String cl_weight) {
		  this.org_nm = org_nm;
		  this.dorm = dorm;
		  this.cl_count = cl_count;
		  this.cl_weight = cl_weight;
	 }

	 public String getOrg_nm() {
	 	return org_nm;
	 }

	 public void setOrg_nm(String org_nm) {
	 	this.org_nm = org_nm;
	 }

	 public String getDorm() {
	 	return dorm;
	 }

	 public void setDorm(String dorm) {
	 	this.dorm = dorm;
	 }

	 public String getCl_count() {
	 	return cl_count;
	 }

	 public void setCl_count(String cl_count) {
	 	this.cl_count = cl_count;
	 }

	 public String getCl_weight() {
	 	return cl_weight;
	 }

	 public void setCl_weight(String cl_weight) {
	 	this.cl_weight = cl_weight;
	 }
}
