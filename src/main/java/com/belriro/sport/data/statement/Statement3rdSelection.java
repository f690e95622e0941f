/*
 * Holds one selection of a statement entry: three strings and a content array, with a Parcel round
 * trip. getTypeName never returns null. writeToParcel turns null or "null" strings into "" and a
 * null Content into {""}.
 */
package com.belriro.sport.data.statement;

import app.display.DisplayHelper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class Statement3rdSelection implements Parcelable{

	public String Type, Id, TypeName;

	public String[] Content;

	public Statement3rdSelection() {
	}

	public void setType(String _type) {
		Type = _type;
	}

	public void setId(String _id) {
		Id = _id;
	}

	public void setContent(String[] _content) {
		// Cloning keeps the caller's later array edits out; a null argument throws
		// NullPointerException.
		Content = _content.clone();
	}

	public void setTypeName(String _typeName) {
		TypeName = _typeName;
	}

	public String getType() {
		return Type;
	}

	public String getId() {
		return Id;
	}

	public String getTypeName() {
		// A null TypeName is reported as "", so callers can use it as text without a null check;
		// the field itself stays null.
		return ((null == TypeName) ? "" : TypeName);
	}

	public String[] getContent() {
		return Content;
	}

	@Override
	public String toString() {
		return DisplayHelper.concatTwo("Statement3rdSection = ",
				new Gson().toJson(this));
	}

	/**
	 * Fields are read in the order writeToParcel writes them, with the count first so the array
	 * can be sized before readStringArray fills it.
	 */
	public Statement3rdSelection(Parcel in) {
		Type = in.readString();
		Id = in.readString();
		Content = new String[in.readInt()];
		in.readStringArray(Content);
		TypeName = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString((null == Type || Type.equalsIgnoreCase("null")) ? ""
				: Type);
		dest.writeString((null == Id || Id.equalsIgnoreCase("null")) ? "" : Id);
		// Replacing a null Content here changes the object itself, so a written selection always
		// has at least one content entry.
		if(null == Content){
			Content = new String[1];
			Content[0]="";
		}
		dest.writeInt(Content.length);
		dest.writeStringArray(Content);
		dest.writeString((null == TypeName || TypeName.equalsIgnoreCase("null")) ? ""
				: TypeName);
	}

	public static final Parcelable.Creator<Statement3rdSelection> CREATOR = new Parcelable.Creator<Statement3rdSelection>() {
		@Override
		public Statement3rdSelection createFromParcel(Parcel in) {
			return new Statement3rdSelection(in);
		}

		@Override
		public Statement3rdSelection[] newArray(int size) {
			return new Statement3rdSelection[size];
		}
	};

}
