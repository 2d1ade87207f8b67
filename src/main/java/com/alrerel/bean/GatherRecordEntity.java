/*
 * Carries a list of record items in info, each describing one sample with its dorm, qualification,
 * volume, activity, audit and approval fields. Most accessors return fields unchanged, but
 * getZ_gather_date and getAudit_mark_nm store a default when the value is missing. getChildText
 * turns an item into five colored display strings in a fixed order. It also writes "0" into z_fzps
 * when that field is null, so rendering changes the item's own state.
 */
package com.alrerel.bean;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.zhuok.alrerel.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GatherRecordEntity extends BaseEntity implements Serializable {
	/**
	 * Left unassigned here, so this list is null until it is filled or set.
	 */
	public List<GatherRecordItem> info;

	/**
	 * Non-static inner class, so each instance holds a reference to an enclosing
	 * GatherRecordEntity and cannot be created without one.
	 */
	public class GatherRecordItem extends BreedChildEntity implements Serializable {
		/*flag:状态*/
		private int flag;
		private int id_key;
		private int m_org_id;
		private String z_record_num;
		private int z_org_id;
		private String z_org_nm;
		private String z_gather_date;
		private int z_zzda_id;
		private String z_one_no;
		private int z_pig_type;
		private String z_pig_type_nm;
		private int z_dorm;
		private String z_dorm_nm;
		private int z_qualified;
		private int z_smell;
		private int z_color;
		private double z_bulk;
		private String z_diluent;
		/*z_density 密度*/
		private double z_density;
		private double z_activity;
		/*制作分数  z_fzps */
		private String z_fzps;
		/*活力后的量*/
		private double z_mp_bulk;
		/*z_effective 有效率*/
		private double z_effective;
		private int z_entering_staff;
		private String z_entering_staff_nm;
		private String z_entering_date;
		/*审核状态*/
		private int audit_mark;
		private String audit_mark_nm;
		private int z_jz;
		/*备注*/
		private String z_rems;
		/*审批人*/
		private String z_approve_staff;
		/*审批日期*/
		private String z_approve_date;
		/*配种周数*/
		private String z_weeks;

		public int getFlag() {
			return flag;
		}

		public void setFlag(int flag) {
			this.flag = flag;
		}

		public int getId_key() {
			return id_key;
		}

		public void setId_key(int id_key) {
			this.id_key = id_key;
		}

		public int getM_org_id() {
			return m_org_id;
		}

		public void setM_org_id(int m_org_id) {
			this.m_org_id = m_org_id;
		}

		public String getZ_record_num() {
			return z_record_num;
		}

		public void setZ_record_num(String z_record_num) {
			this.z_record_num = z_record_num;
		}

		public int getZ_org_id() {
			return z_org_id;
		}

		public void setZ_org_id(int z_org_id) {
			this.z_org_id = z_org_id;
		}

		public String getZ_org_nm() {
			return z_org_nm;
		}

		public void setZ_org_nm(String z_org_nm) {
			this.z_org_nm = z_org_nm;
		}

		/**
		 * Replaces a null date with "" and keeps it in the field, so any later direct read of the
		 * field also sees "".
		 */
		public String getZ_gather_date() {
			if (z_gather_date == null) {
				z_gather_date = "";
			}
			return z_gather_date;
		}

		public void setZ_gather_date(String z_gather_date) {
			this.z_gather_date = z_gather_date;
		}

		public int getZ_zzda_id() {
			return z_zzda_id;
		}

		public void setZ_zzda_id(int z_zzda_id) {
			this.z_zzda_id = z_zzda_id;
		}

		public String getZ_one_no() {
			return z_one_no;
		}

		public void setZ_one_no(String z_one_no) {
			this.z_one_no = z_one_no;
		}

		public int getZ_pig_type() {
			return z_pig_type;
		}

		public void setZ_pig_type(int z_pig_type) {
			this.z_pig_type = z_pig_type;
		}

		public String getZ_pig_type_nm() {
			return z_pig_type_nm;
		}

		public void setZ_pig_type_nm(String z_pig_type_nm) {
			this.z_pig_type_nm = z_pig_type_nm;
		}

		public int getZ_dorm() {
			return z_dorm;
		}

		public void setZ_dorm(int z_dorm) {
			this.z_dorm = z_dorm;
		}

		public String getZ_dorm_nm() {
			return z_dorm_nm;
		}

		public void setZ_dorm_nm(String z_dorm_nm) {
			this.z_dorm_nm = z_dorm_nm;
		}

		public int getZ_qualified() {
			return z_qualified;
		}

		public void setZ_qualified(int z_qualified) {
			this.z_qualified = z_qualified;
		}

		public int getZ_smell() {
			return z_smell;
		}

		public void setZ_smell(int z_smell) {
			this.z_smell = z_smell;
		}

		public int getZ_color() {
			return z_color;
		}

		public void setZ_color(int z_color) {
			this.z_color = z_color;
		}

		public double getZ_bulk() {
			return z_bulk;
		}

		public void setZ_bulk(double z_bulk) {
			this.z_bulk = z_bulk;
		}

		public String getZ_diluent() {
			return z_diluent;
		}

		public void setZ_diluent(String z_diluent) {
			this.z_diluent = z_diluent;
		}

		public double getZ_density() {
			return z_density;
		}

		public void setZ_density(double z_density) {
			this.z_density = z_density;
		}

		public double getZ_activity() {
			return z_activity;
		}

		public void setZ_activity(double z_activity) {
			this.z_activity = z_activity;
		}

		public String getZ_fzps() {
			return z_fzps;
		}

		public void setZ_fzps(String z_fzps) {
			this.z_fzps = z_fzps;
		}

		public double getZ_mp_bulk() {
			return z_mp_bulk;
		}

		public void setZ_mp_bulk(double z_mp_bulk) {
			this.z_mp_bulk = z_mp_bulk;
		}

		public double getZ_effective() {
			return z_effective;
		}

		public void setZ_effective(double z_effective) {
			this.z_effective = z_effective;
		}

		public int getZ_entering_staff() {
			return z_entering_staff;
		}

		public void setZ_entering_staff(int z_entering_staff) {
			this.z_entering_staff = z_entering_staff;
		}

		public String getZ_entering_staff_nm() {
			return z_entering_staff_nm;
		}

		public void setZ_entering_staff_nm(String z_entering_staff_nm) {
			this.z_entering_staff_nm = z_entering_staff_nm;
		}

		public String getZ_entering_date() {
			return z_entering_date;
		}

		public void setZ_entering_date(String z_entering_date) {
			this.z_entering_date = z_entering_date;
		}

		public int getAudit_mark() {
			return audit_mark;
		}

		public void setAudit_mark(int audit_mark) {
			this.audit_mark = audit_mark;
		}

		/**
		 * TextUtils.isEmpty catches both null and "", and the label "未提交" is stored back. A blank
		 * status therefore stays that label for the rest of this object's life.
		 */
		public String getAudit_mark_nm() {
			if (TextUtils.isEmpty(audit_mark_nm)) {
				audit_mark_nm = "未提交";
			}
			return audit_mark_nm;
		}

		public void setAudit_mark_nm(String audit_mark_nm) {
			this.audit_mark_nm = audit_mark_nm;
		}

		public int getZ_jz() {
			return z_jz;
		}

		public void setZ_jz(int z_jz) {
			this.z_jz = z_jz;
		}

		public String getZ_rems() {
			return z_rems;
		}

		public void setZ_rems(String z_rems) {
			this.z_rems = z_rems;
		}

		public String getZ_approve_staff() {
			return z_approve_staff;
		}

		public void setZ_approve_staff(String z_approve_staff) {
			this.z_approve_staff = z_approve_staff;
		}

		public String getZ_approve_date() {
			return z_approve_date;
		}

		public void setZ_approve_date(String z_approve_date) {
			this.z_approve_date = z_approve_date;
		}

		public String getZ_weeks() {
			return z_weeks;
		}

		public void setZ_weeks(String z_weeks) {
			this.z_weeks = z_weeks;
		}

		/**
		 * Returns five strings in this order: dorm name, qualification label, volume, parts count
		 * and activity. The two span objects are created once per call and shared by all five
		 * strings.
		 */
		@Override
		public List<SpannableString> getChildText(Context context) {
			List<SpannableString> spannableStrings = new ArrayList<>();
			// In the three labeled strings below, the prefix gets blueSpan and the value after it
			// gets blackSpan.
			ForegroundColorSpan blackSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.text_gray_66));
			ForegroundColorSpan blueSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.text_blue_light_child));
			// A null z_dorm_nm is rendered as an empty string, since the SpannableString
			// constructor does not accept null.
			SpannableString pen = new SpannableString(z_dorm_nm == null ? "" : z_dorm_nm);
			// The whole dorm name is blue. For an empty name the span covers 0 to 0.
			pen.setSpan(blueSpan, 0, pen.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableStrings.add(pen);

			// z_qualified 1 gives "合格" and 0 gives "不合格". Any other value, such as 2, falls
			// through to "", and an empty blue string is still added, so the list always has five
			// entries.
			String qua = z_qualified == 1 ? "合格" : "";
			String unQua = z_qualified == 0 ? "不合格" : qua;
			SpannableString quaStr = new SpannableString(unQua);
			quaStr.setSpan(blueSpan, 0, quaStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableStrings.add(quaStr);

			// "采精量" is three characters, so blue covers 0 to 3 and black covers the space and the
			// number. For z_bulk 12.5 the text is "采精量 12.5", length 8, and black spans 3 to 8. A
			// whole value prints as "12.0".
			SpannableString bulk = new SpannableString("采精量 " + z_bulk);
			bulk.setSpan(blueSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			bulk.setSpan(blackSpan, 3, bulk.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableStrings.add(bulk);

			// The null default "0" is written to the field itself, so getZ_fzps returns "0" after
			// the first render.
			if (z_fzps == null) {
				z_fzps = "0";
			}
			// "制作份数" has four characters, which is why the split point here is 4 and not 3.
			SpannableString fzps = new SpannableString("制作份数 " + z_fzps);
			fzps.setSpan(blueSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			fzps.setSpan(blackSpan, 4, fzps.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableStrings.add(fzps);

			// Same four-character split. For z_activity 0.85 the text is "精子活力 0.85", with black
			// covering 4 to 9.
			SpannableString activity = new SpannableString("精子活力 " + z_activity);
			activity.setSpan(blueSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			activity.setSpan(blackSpan, 4, activity.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableStrings.add(activity);
			return spannableStrings;
		}
	}
}
