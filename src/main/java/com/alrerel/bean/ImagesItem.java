/*
 * Holds thirteen public string fields describing one picture, with getters and setters for each.
 * Because the fields are public, code can bypass the accessors, and both paths reach the same
 * storage. Flag-like values such as f_is_pic and f_is_mobile stay as text with no conversion.
 */
package com.alrerel.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or removing
 * members changes it and makes older serialized copies unreadable.
 */
public class ImagesItem implements Serializable{
	public String s_pic_local;/**已经采集的图片工作的url*/
	/**
	 * Only s_pic_local lacks the f_ prefix. fid and vou_id are also unprefixed ids.
	 */
	public String fid;
	public String vou_id;
	public String f_pic_name;
	public String f_order_cd;
	public String f_org_id;
	public String f_is_pic;
	public String f_updater_id;
	public String f_pic_url;
	public String f_phone_type;
	public String f_update_dt;
	public String f_is_mobile;
	public String f_updater_nm;
	/**
	 * Accessors do no null handling, so unset fields are returned as null.
	 */
	public String getS_pic_local() {
		return s_pic_local;
	}
	public void setS_pic_local(String s_pic_local) {
		this.s_pic_local = s_pic_local;
	}
	public String getFid() {
		return fid;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public String getVou_id() {
		return vou_id;
	}
	public void setVou_id(String vou_id) {
		this.vou_id = vou_id;
	}
	public String getF_pic_name() {
		return f_pic_name;
	}
	public void setF_pic_name(String f_pic_name) {
		this.f_pic_name = f_pic_name;
	}
	public String getF_order_cd() {
		return f_order_cd;
	}
	public void setF_order_cd(String f_order_cd) {
		this.f_order_cd = f_order_cd;
	}
	public String getF_org_id() {
		return f_org_id;
	}
	public void setF_org_id(String f_org_id) {
		this.f_org_id = f_org_id;
	}
	public String getF_is_pic() {
		return f_is_pic;
	}
	public void setF_is_pic(String f_is_pic) {
		this.f_is_pic = f_is_pic;
	}
	public String getF_updater_id() {
		return f_updater_id;
	}
	public void setF_updater_id(String f_updater_id) {
		this.f_updater_id = f_updater_id;
	}
	public String getF_pic_url() {
		return f_pic_url;
	}
	public void setF_pic_url(String f_pic_url) {
		this.f_pic_url = f_pic_url;
	}
	public String getF_phone_type() {
		return f_phone_type;
	}
	public void setF_phone_type(String f_phone_type) {
		this.f_phone_type = f_phone_type;
	}
	public String getF_update_dt() {
		return f_update_dt;
	}
	public void setF_update_dt(String f_update_dt) {
		this.f_update_dt = f_update_dt;
	}
	public String getF_is_mobile() {
		return f_is_mobile;
	}
	public void setF_is_mobile(String f_is_mobile) {
		this.f_is_mobile = f_is_mobile;
	}
	public String getF_updater_nm() {
		return f_updater_nm;
	}
	public void setF_updater_nm(String f_updater_nm) {
		this.f_updater_nm = f_updater_nm;
	}
}
