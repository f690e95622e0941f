/*
 * Holds one generic statement cell: five strings and a content array, with a Parcel round trip.
 * When written, a null or any-case "null" string becomes "", and a null Content becomes the
 * one-element {""} array. The parcel constructor reads the fields back in the order they are
 * written.
 */
package com.belriro.sport.data.statement;

import app.display.DisplayHelper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class Statement3rdRowColumn implements Parcelable {

	public String Type, Id, TypeName, Img, ImgType;

	public String[] Content;

	public Statement3rdRowColumn() {
	}

	public void setType(String _type) {
		Type = _type;
	}

	public void setId(String _id) {
		Id = _id;
	}

	public void setContent(String[] _content) {
		// The array is cloned, so changes to the caller's array later on do not affect this cell;
		// passing null throws NullPointerException.
		Content = _content.clone();
	}

	public void setTypeName(String _typeName) {
		TypeName = _typeName;
	}

	public void setImgType(String _imgType) {
		ImgType = _imgType;
	}

	public void setImg(String _img) {
		Img = _img;
	}

	public String getType() {
		return Type;
	}

	public String getId() {
		return Id;
	}

	public String getTypeName() {
		return TypeName;
	}

	public String[] getContent() {
		return Content;
	}

	public String getImgType() {
		return ImgType;
	}

	public String getImg() {
		return Img;
	}

	@Override
	public String toString() {
		return DisplayHelper.concatTwo("Statement3rdRowColumn = ",
				new Gson().toJson(this));
	}

	/**
	 * Reads Type, Id, the Content count, the array, then TypeName, ImgType and Img, exactly as
	 * writeToParcel writes them.
	 */
	public Statement3rdRowColumn(Parcel in) {
		Type = in.readString();
		Id = in.readString();
		// The count written before the array gives the array its size here, so readStringArray can
		// fill it.
		Content = new String[in.readInt()];
		in.readStringArray(Content);
		TypeName = in.readString();
		ImgType = in.readString();
		Img = in.readString();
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
		// This assignment changes the object itself, so after being written the cell's Content is
		// {""} rather than null, and readers always get at least one element.
		if(null == Content){
			Content = new String[1];
			Content[0] = "";
		}
		dest.writeInt(Content.length);
		dest.writeStringArray(Content);
		dest.writeString((null == TypeName || TypeName.equalsIgnoreCase("null")) ? ""
				: TypeName);
		dest.writeString((null == ImgType || ImgType.equalsIgnoreCase("null")) ? ""
				: ImgType);
		dest.writeString((null == Img || Img.equalsIgnoreCase("null")) ? ""
				: Img);
	}

	public static final Parcelable.Creator<Statement3rdRowColumn> CREATOR = new Parcelable.Creator<Statement3rdRowColumn>() {
		@Override
		public Statement3rdRowColumn createFromParcel(Parcel in) {
			return new Statement3rdRowColumn(in);
		}

		@Override
		public Statement3rdRowColumn[] newArray(int size) {
			return new Statement3rdRowColumn[size];
		}
	};

}
