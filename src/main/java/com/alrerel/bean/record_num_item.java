/*
 * Carries seven string fields of one breeding and birth record between Android components as a
 * Parcelable. writeToParcel writes them in declaration order, and CREATOR reads them back into a
 * fresh instance in that same order, from breed_l_id_key to birth_num, so both lists must change
 * together.
 */
package com.alrerel.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class record_num_item implements Parcelable {
	private String breed_l_id_key;
	private String record_num;
	private String breed_date;
	private String z_yc_date;
	private String breed_gz_nm;
	private String birth_id_key;
	private String birth_num;

	/**
	 * Builds instances through the implicit no-argument constructor. Parcel keeps no field names,
	 * so each read takes the value written at the same position; if the first read were dropped,
	 * breed_l_id_key would get record_num's value and every later field would shift likewise.
	 */
	public static final Parcelable.Creator<record_num_item> CREATOR = new Parcelable.Creator<record_num_item>() {
		public record_num_item createFromParcel(Parcel in) {
			record_num_item p = new record_num_item();
			p.breed_l_id_key = in.readString();
			p.record_num = in.readString();
			p.breed_date = in.readString();
			p.z_yc_date = in.readString();
			p.breed_gz_nm = in.readString();
			p.birth_id_key = in.readString();
			p.birth_num = in.readString();
			return p;
		}

		public record_num_item[] newArray(int size) {
			return new record_num_item[size];
		}
	};

	public String getBreed_l_id_key() {
		return breed_l_id_key;
	}

	public void setBreed_l_id_key(String breed_l_id_key) {
		this.breed_l_id_key = breed_l_id_key;
	}

	public String getRecord_num() {
		return record_num;
	}

	public void setRecord_num(String record_num) {
		this.record_num = record_num;
	}

	public String getBreed_date() {
		return breed_date;
	}

	public void setBreed_date(String breed_date) {
		this.breed_date = breed_date;
	}

	public String getZ_yc_date() {
		return z_yc_date;
	}

	public void setZ_yc_date(String z_yc_date) {
		this.z_yc_date = z_yc_date;
	}

	public String getBreed_gz_nm() {
		return breed_gz_nm;
	}

	public void setBreed_gz_nm(String breed_gz_nm) {
		this.breed_gz_nm = breed_gz_nm;
	}

	public String getBirth_id_key() {
		return birth_id_key;
	}

	public void setBirth_id_key(String birth_id_key) {
		this.birth_id_key = birth_id_key;
	}

	public String getBirth_num() {
		return birth_num;
	}

	public void setBirth_num(String birth_num) {
		this.birth_num = birth_num;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int i) {
		out.writeString(breed_l_id_key);
		out.writeString(record_num);
		out.writeString(breed_date);
		out.writeString(z_yc_date);
		out.writeString(breed_gz_nm);
		out.writeString(birth_id_key);
		out.writeString(birth_num);
	}
}
