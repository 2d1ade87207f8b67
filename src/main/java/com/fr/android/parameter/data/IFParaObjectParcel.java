/*
 * Carries a host, a label, a session id, a dependent-parameter string and a JSON object between
 * Android components as a Parcelable. writeToParcel writes five strings in a fixed order, and the
 * private constructor reads them back in that same order. The JSON object travels as its text and
 * is parsed again; text that fails to parse is logged and leaves object null.
 */
package com.fr.android.parameter.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.fr.android.stable.IFLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class IFParaObjectParcel implements Parcelable {
	public String host, label, sessionID, depPara;
	public JSONObject object;
	
	public static final Parcelable.Creator<IFParaObjectParcel> CREATOR = new Creator<IFParaObjectParcel>() {

		@Override
		public IFParaObjectParcel createFromParcel(Parcel source) {
			return new IFParaObjectParcel(source);
		}

		@Override
		public IFParaObjectParcel[] newArray(int size) {
			return new IFParaObjectParcel[size];
		}
		
	};
	
	public IFParaObjectParcel( ) {
		
	}
	
	/**
	 * The read order must match the write order in writeToParcel exactly, because a Parcel has no
	 * field names.
	 */
	private IFParaObjectParcel(Parcel in) {
		this.host = in.readString();
		this.label = in.readString();
		this.sessionID = in.readString();
		this.depPara = in.readString();
		String tmp = in.readString();
		// A null string means no object was written, so object stays null.
		if (tmp != null) {
			try {
				this.object = new JSONObject(tmp);
			} catch (JSONException e) {
				IFLogger.error(e.getMessage());
			}
		}
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null destination writes nothing.
		if(dest == null) {
			return;
		}
		dest.writeString(host);
		dest.writeString(label);
		dest.writeString(sessionID);
		dest.writeString(depPara);
		if(object != null) {
			dest.writeString(object.toString());
		} else {
			// 保持与读取时的字段数一致
			dest.writeString(null);
		}
	}
	
	
}
