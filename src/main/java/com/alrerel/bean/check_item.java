/*
 * Holds one pregnancy-check record as a flat bean that is itself a BreedChildEntity, with no
 * wrapper list. Several accessor pairs are aliases: getZ_record/setZ_record act on z_breed_id,
 * getZ_record_nm/setZ_record_nm act on z_breed_num, and getZ_remarks/setZ_remarks act on z_rems. A
 * write through either name is seen through both. getChildText turns the parity and the check
 * result into two colored lines.
 */
package com.alrerel.bean;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.zhuok.alrerel.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Class name : check_item.java
 * Description : 孕检javabean
 */
public class check_item extends BreedChildEntity implements Serializable{

	/**
	 * 普通 属性 序列化
	 */
	private static final long serialVersionUID = 2935249785346245815L;

	/**
	 * Every field except z_zzda_id has no initializer and reads as null until set; z_zzda_id
	 * starts as an empty string.
	 */
	private String z_current_status;
	private String vou_id;

	public String getVou_id() {
		return vou_id;
	}

	public void setVou_id(String vou_id) {
		this.vou_id = vou_id;
	}

	private String id_key;
	private String z_birth_num; // 胎次 z_birth_num
	private String z_check_result_nm; // 孕检结果 z_check_result_nm
	private String z_breed_date; // 配种时间 z_breed_date
	private String z_check_date;  //孕检时间z_check_date
	private String audit_mark_nm; // 审核状态 audit_mark_nm
	private String z_one_no; // 耳号 z_one_no
	private String z_entering_staff; // 录入员工姓名 z_entering_staff
	private String z_breed_id; // 配种记录id z_breed_id
	private String z_breed_num; // 配种编号 z_breed_num
	private String z_zzda_id = "";    // 档案id
	private String z_rems;    // 备注
	private String z_weeks;
	private String z_metritis;    // 子宫炎
	private String z_metritis_nm;    // 子宫炎
	private String z_dorm;    // 栏位
	private String z_dorm_nm;    // 栏位
	private String z_dorm_zr;    // 栏位
	private String z_dorm_zr_nm;    // 栏位

	public String getZ_zzda_id() {
		return z_zzda_id;
	}

	public void setZ_zzda_id(String z_zzda_id) {
		this.z_zzda_id = z_zzda_id;
	}

	/**
	 * Alias of getZ_breed_num: it reads z_breed_num, not a separate field.
	 */
	public String getZ_record_nm() {
		return z_breed_num;
	}

	public void setZ_record_nm(String z_breed_num) {
		this.z_breed_num = z_breed_num;
	}

	public String getZ_current_status() {
		return z_current_status;
	}

	public void setZ_current_status(String z_current_status) {
		this.z_current_status = z_current_status;
	}

	/**
	 * Alias of getZ_breed_id: this pair reads and writes z_breed_id.
	 */
	public String getZ_record() {
		return z_breed_id;
	}

	public void setZ_record(String z_breed_id) {
		this.z_breed_id = z_breed_id;
	}

	public String getZ_dorm() {
		return z_dorm;
	}

	public void setZ_dorm(String z_dorm) {
		this.z_dorm = z_dorm;
	}

	public String getZ_dorm_nm() {
		return z_dorm_nm;
	}

	public void setZ_dorm_nm(String z_dorm_nm) {
		this.z_dorm_nm = z_dorm_nm;
	}

	/**
	 * Unlike the other getters, this one never returns null: a null field is replaced by "" and
	 * stored, so later direct reads of the field also see "".
	 */
	public String getZ_dorm_zr() {
		if(z_dorm_zr == null) {
			z_dorm_zr = "";
		}
		return z_dorm_zr;
	}

	public void setZ_dorm_zr(String z_dorm_zr) {
		this.z_dorm_zr = z_dorm_zr;
	}

	public String getZ_dorm_zr_nm() {
		return z_dorm_zr_nm;
	}

	public void setZ_dorm_zr_nm(String z_dorm_zr_nm) {
		this.z_dorm_zr_nm = z_dorm_zr_nm;
	}

	/**
	 * Alias of getZ_rems: both pairs share the z_rems field.
	 */
	public String getZ_remarks() {
		return z_rems;
	}

	public void setZ_remarks(String z_rems) {
		this.z_rems = z_rems;
	}

	public String getId_key() {
		return id_key;
	}

	public void setId_key(String id_key) {
		this.id_key = id_key;
	}


	public String getZ_birth_num() {
		return z_birth_num;
	}

	public void setZ_birth_num(String z_birth_num) {
		this.z_birth_num = z_birth_num;
	}

	public String getZ_check_result_nm() {
		return z_check_result_nm;
	}

	public void setZ_check_result_nm(String z_check_result_nm) {
		this.z_check_result_nm = z_check_result_nm;
	}

	public String getZ_one_no() {
		return z_one_no;
	}

	public void setZ_one_no(String z_one_no) {
		this.z_one_no = z_one_no;
	}

	public String getZ_breed_date() {
		return z_breed_date;
	}

	public void setZ_breed_date(String z_breed_date) {
		this.z_breed_date = z_breed_date;
	}
	public String getZ_check_date() {
		return z_check_date;
	}

	public void setZ_check_date(String z_check_date) {
		this.z_check_date = z_check_date;
	}

	public String getAudit_mark_nm() {
		return audit_mark_nm;
	}

	public void setAudit_mark_nm(String audit_mark_nm) {
		this.audit_mark_nm = audit_mark_nm;
	}

	public String getZ_entering_staff() {
		return z_entering_staff;
	}

	public void setZ_entering_staff(String z_entering_staff) {
		this.z_entering_staff = z_entering_staff;
	}

	public String getZ_breed_id() {
		return z_breed_id;
	}

	public void setZ_breed_id(String z_breed_id) {
		this.z_breed_id = z_breed_id;
	}

	public String getZ_breed_num() {
		return z_breed_num;
	}

	public void setZ_breed_num(String z_breed_num) {
		this.z_breed_num = z_breed_num;
	}

	public String getZ_rems() {
		return z_rems;
	}

	public void setZ_rems(String z_rems) {
		this.z_rems = z_rems;
	}

	public String getZ_weeks() {
		return z_weeks;
	}

	public void setZ_weeks(String z_weeks) {
		this.z_weeks = z_weeks;
	}

	public String getZ_metritis() { return z_metritis;}

	public void setZ_metritis(String z_metritis) {this.z_metritis = z_metritis;}

	public String getZ_metritis_nm() { return z_metritis_nm;}

	public void setZ_metritis_nm(String z_metritis_nm) {this.z_metritis_nm = z_metritis_nm;}

	/**
	 * Returns two lines, the parity line and then the check result line.
	 */
	@Override
	public List<SpannableString> getChildText(Context mContext) {
		List<SpannableString> list = new ArrayList<SpannableString>();
		ForegroundColorSpan fg_gray = new ForegroundColorSpan(mContext
				.getResources().getColor(R.color.text_gray_66));
		// Two span objects with the same light blue color are needed because the parity line
		// carries blue in two places. Attaching one span object twice to the same SpannableString
		// moves it rather than adding a second copy.
		ForegroundColorSpan fg_blue_light1 = new ForegroundColorSpan(mContext
				.getResources().getColor(R.color.text_blue_light_child));
		ForegroundColorSpan fg_blue_light2 = new ForegroundColorSpan(mContext
				.getResources().getColor(
						R.color.text_blue_light_child));
		// Parity line: blue over the two-character label, gray from index 2 up to the last two
		// characters, and blue over the trailing space and unit. For example, with z_birth_num "3"
		// the text is "胎次 3 胎", length 6, so blue covers 0–2, gray 2–4 (" 3") and blue 4–6 (" 胎").
		SpannableString sp2 = new SpannableString("胎次 " + handleNull(z_birth_num, "") + " 胎");
		sp2.setSpan(fg_blue_light1, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		sp2.setSpan(fg_gray, 2, sp2.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		sp2.setSpan(fg_blue_light2, sp2.length() - 2, sp2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		list.add(sp2);

		// Check result line: the four-character label is light blue and the rest, from index 4, is
		// gray, with "无" as handleNull's second argument. Reusing fg_blue_light1 here is fine
		// because this is a different string.
		sp2 = new SpannableString("妊检结果 " + handleNull(z_check_result_nm, "无"));
		sp2.setSpan(fg_blue_light1, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		sp2.setSpan(fg_gray, 4, sp2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		list.add(sp2);

		return list;
	}

}
