/*
 * Holds a breeding-record response: the outer object carries a public list of breed_item1 rows,
 * and each row keeps the record's fields as strings. Getters and setters only read and write the
 * matching field. The only logic is in getChildText, which reads the dorm name, the rem name, the
 * estrous value, the first boar name and the first grade. It returns them in that fixed order as
 * colored SpannableStrings.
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
 * Class name : breed_item.java
 * Description : 配种javabean
 */
public class breed_item extends BaseEntity {

	/**
	 * Rows of the response; the field is public and has no initializer, so it stays null until
	 * something assigns it.
	 */
	public List<breed_item1> info;

	/**
	 * One breeding record. Because this is a non-static inner class, every instance is bound to an
	 * enclosing breed_item and can only be created through one.
	 */
	public class breed_item1 extends BreedChildEntity implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Every String field in this class except z_weeks starts as an empty string. A freshly
		 * built row therefore returns "" rather than null from those getters until a setter stores
		 * null.
		 */
		private String vou_id = "";
		private String id_key = "";
		private String z_one_no = "";
		private String z_zzda_id = "";
		private String z_breed_date = "";
		private String z_record_num = "";
		private String z_breed_dorm = "";
		private String z_breed_dorm_nm = "";
		private String z_birth_num = "";
		private String z_breed_rem = "";
		private String z_breed_rem_nm = "";
		private String z_estrous = "";
		private String z_breed_dorm_r = "";
		private String z_breed_dorm_r_nm = "";
		private String z_breed_mode = "";
		/**
		 * The boar fields come in three numbered slots (none, 2 and 3), each with a value, its _nm
		 * counterpart and a grade; getChildText only shows the first slot.
		 */
		private String z_breed_gz = "";
		private String z_breed_gz_nm = "";
		private String z_grade = "";
		private String z_breed_gz2 = "";
		private String z_breed_gz_nm2 = "";
		private String z_grade2 = "";
		private String z_breed_gz3 = "";
		private String z_breed_gz_nm3 = "";
		private String z_grade3 = "";
		private String z_backfat = "";
		private String audit_mark_nm = "";
		private String z_weeks;

		private String z_entering_staff = "";

		// 配种员工id
		private String z_breed_staff = "";
		// 配种员工名称
		private String z_breed_staff_nm = "";

		public String getZ_breed_staff_nm() {
			return z_breed_staff_nm;
		}

		public void setZ_breed_staff_nm(String z_breed_staff_nm) {
			this.z_breed_staff_nm = z_breed_staff_nm;
		}

		public String getZ_breed_staff() {
			return z_breed_staff;
		}

		public void setZ_breed_staff(String z_breed_staff) {
			this.z_breed_staff = z_breed_staff;
		}

		public String getVou_id() {
			return vou_id;
		}

		public void setVou_id(String vou_id) {
			this.vou_id = vou_id;
		}

		public String getId_key() {
			return id_key;
		}

		public void setId_key(String id_key) {
			this.id_key = id_key;
		}

		public String getZ_one_no() {
			return z_one_no;
		}

		public void setZ_one_no(String z_one_no) {
			this.z_one_no = z_one_no;
		}

		public String getZ_zzda_id() {
			return z_zzda_id;
		}

		public void setZ_zzda_id(String z_zzda_id) {
			this.z_zzda_id = z_zzda_id;
		}

		public String getZ_breed_date() {
			return z_breed_date;
		}

		public void setZ_breed_date(String z_breed_date) {
			this.z_breed_date = z_breed_date;
		}

		public String getZ_record_num() {
			return z_record_num;
		}

		public void setZ_record_num(String z_record_num) {
			this.z_record_num = z_record_num;
		}

		public String getZ_breed_dorm() {
			return z_breed_dorm;
		}

		public void setZ_breed_dorm(String z_breed_dorm) {
			this.z_breed_dorm = z_breed_dorm;
		}

		public String getZ_breed_dorm_nm() {
			return z_breed_dorm_nm;
		}

		public void setZ_breed_dorm_nm(String z_breed_dorm_nm) {
			this.z_breed_dorm_nm = z_breed_dorm_nm;
		}

		public String getZ_birth_num() {
			return z_birth_num;
		}

		public void setZ_birth_num(String z_birth_num) {
			this.z_birth_num = z_birth_num;
		}

		public String getZ_breed_rem() {
			return z_breed_rem;
		}

		public void setZ_breed_rem(String z_breed_rem) {
			this.z_breed_rem = z_breed_rem;
		}

		public String getZ_breed_rem_nm() {
			return z_breed_rem_nm;
		}

		public void setZ_breed_rem_nm(String z_breed_rem_nm) {
			this.z_breed_rem_nm = z_breed_rem_nm;
		}

		public String getZ_estrous() {
			return z_estrous;
		}

		public void setZ_estrous(String z_estrous) {
			this.z_estrous = z_estrous;
		}

		public String getZ_breed_dorm_r() {
			return z_breed_dorm_r;
		}

		public void setZ_breed_dorm_r(String z_breed_dorm_r) {
			this.z_breed_dorm_r = z_breed_dorm_r;
		}

		public String getZ_breed_dorm_r_nm() {
			return z_breed_dorm_r_nm;
		}

		public void setZ_breed_dorm_r_nm(String z_breed_dorm_r_nm) {
			this.z_breed_dorm_r_nm = z_breed_dorm_r_nm;
		}

		public String getZ_breed_mode() {
			return z_breed_mode;
		}

		public void setZ_breed_mode(String z_breed_mode) {
			this.z_breed_mode = z_breed_mode;
		}

		public String getZ_breed_gz() {
			return z_breed_gz;
		}

		public void setZ_breed_gz(String z_breed_gz) {
			this.z_breed_gz = z_breed_gz;
		}

		public String getZ_breed_gz_nm() {
			return z_breed_gz_nm;
		}

		public void setZ_breed_gz_nm(String z_breed_gz_nm) {
			this.z_breed_gz_nm = z_breed_gz_nm;
		}

		public String getZ_grade() {
			return z_grade;
		}

		public void setZ_grade(String z_grade) {
			this.z_grade = z_grade;
		}

		public String getZ_breed_gz2() {
			return z_breed_gz2;
		}

		public void setZ_breed_gz2(String z_breed_gz2) {
			this.z_breed_gz2 = z_breed_gz2;
		}

		public String getZ_breed_gz_nm2() {
			return z_breed_gz_nm2;
		}

		public void setZ_breed_gz_nm2(String z_breed_gz_nm2) {
			this.z_breed_gz_nm2 = z_breed_gz_nm2;
		}

		public String getZ_grade2() {
			return z_grade2;
		}

		public void setZ_grade2(String z_grade2) {
			this.z_grade2 = z_grade2;
		}

		public String getZ_breed_gz3() {
			return z_breed_gz3;
		}

		public void setZ_breed_gz3(String z_breed_gz3) {
			this.z_breed_gz3 = z_breed_gz3;
		}

		public String getZ_breed_gz_nm3() {
			return z_breed_gz_nm3;
		}

		public void setZ_breed_gz_nm3(String z_breed_gz_nm3) {
			this.z_breed_gz_nm3 = z_breed_gz_nm3;
		}

		public String getZ_grade3() {
			return z_grade3;
		}

		public void setZ_grade3(String z_grade3) {
			this.z_grade3 = z_grade3;
		}

		public String getZ_backfat() {
			return z_backfat;
		}

		public void setZ_backfat(String z_backfat) {
			this.z_backfat = z_backfat;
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

		public String getZ_weeks() {
			return z_weeks;
		}

		public void setZ_weeks(String z_weeks) {
			this.z_weeks = z_weeks;
		}

		/**
		 * Builds the display lines for this row as new SpannableStrings. The gray and light blue
		 * colors are looked up once from the Context's resources. Their span objects are reused
		 * across lines, each attached at most once per string.
		 */
		@Override
		public List<SpannableString> getChildText(Context mContext) {
			List<SpannableString> list = new ArrayList<SpannableString>();
			ForegroundColorSpan fg_gray = new ForegroundColorSpan(mContext
					.getResources().getColor(R.color.text_gray_66));
			ForegroundColorSpan fg_blue_light = new ForegroundColorSpan(
					mContext.getResources().getColor(
							R.color.text_blue_light_child));
			// The dorm name and rem name lines are colored light blue over their whole length, and
			// handleNull gets " " as its second argument here.
			SpannableString sp = new SpannableString(handleNull(z_breed_dorm_nm, " "));
			sp.setSpan(fg_blue_light, 0, sp.length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			list.add(sp);
			sp = new SpannableString(handleNull(z_breed_rem_nm, " "));
			sp.setSpan(fg_blue_light, 0, sp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			list.add(sp);
			// In the labelled lines the first four characters are the label and get light blue;
			// from index 4 on, the separating space plus the value get gray. For example, with
			// z_estrous "21" the text is "发情间隔 21", length 7, so blue covers 0–4 and gray covers
			// 4–7. Changing a label's length means changing the hard-coded 4 too.
			sp = new SpannableString("发情间隔 " + handleNull(z_estrous, " "));
			sp.setSpan(fg_blue_light, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			sp.setSpan(fg_gray, 4, sp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			list.add(sp);
			// The first boar's name and the first grade pass "无" as the second argument to
			// handleNull, unlike the dorm, rem and estrous lines.
			sp = new SpannableString("首配公猪 " + handleNull(z_breed_gz_nm, "无"));
			sp.setSpan(fg_blue_light, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			sp.setSpan(fg_gray, 4, sp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			list.add(sp);
			sp = new SpannableString("首配评分 " + handleNull(z_grade, "无"));
			sp.setSpan(fg_blue_light, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			sp.setSpan(fg_gray, 4, sp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

			list.add(sp);
			// Always five entries, in the order dorm, rem, estrous, first boar, first grade.
			return list;
		}

	}

}
