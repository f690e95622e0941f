/*
 * Holds a single Url string, which starts out empty from the no-argument constructor and is
 * parcelled as one string.
 */
package com.belriro.sport.data.statement;

import app.display.DisplayHelper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class Statement3rdUrlResult implements Parcelable {
	public String Url;

	// =================== Public Methods ===================
	public Statement3rdUrlResult() {
		Url = "";
	}

	@Override
	public String toString() {
		Gson gson = new Gson();
		String json = gson.toJson(this);
		return DisplayHelper.concatTwo("Statement3rdUrlResult = ", json);
	}

	// ================== Parcelable ==================================
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Null or the text "null" in any letter case is written as "", so a round trip turns
		// either one into an empty string.
		String strUrl = (Url == null || Url.equalsIgnoreCase("null")) ? "" : Url;
		dest.writeString(strUrl);
	}

	/**
	 * Reads the one string that writeToParcel wrote.
	 */
	public Statement3rdUrlResult(Parcel in) {
		Url = in.readString();
	}

	public static final Parcelable.Creator<Statement3rdUrlResult> CREATOR = new Parcelable.Creator<Statement3rdUrlResult>() {
		@Override
		public Statement3rdUrlResult createFromParcel(Parcel source) {
			return new Statement3rdUrlResult(source);
		}

		@Override
		public Statement3rdUrlResult[] newArray(int size) {
			return new Statement3rdUrlResult[size];
		}
	};

	public String getUrl() {
		return Url;
	}

	public void setUrl(String aUrl) {
		this.Url = aUrl;
	}

}
