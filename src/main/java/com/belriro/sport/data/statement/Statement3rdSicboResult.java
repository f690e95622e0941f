/*
 * Holds a sicbo result as an image string with its type, plus nine Statement3rdRowColumn fields
 * (R1C1 to R3C2, R1 and R4). The no-argument constructor fills every one of the nine with a new
 * empty instance. Each of their setters stores what DisplayHelper.fromJson rebuilds from the
 * argument's Gson JSON, not the argument itself. It is parcelled inside Statement3rdSicboListItem;
 * writeToParcel and the Parcel constructor both take the nine fields in declaration order, then
 * ImgType, then Img, and the two orders must stay identical.
 */
package com.belriro.sport.data.statement;

import app.display.DisplayHelper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class Statement3rdSicboResult implements Parcelable {
	public String Img;
	public String ImgType;

	/**
	 * The parcel order for these nine is the order they are declared in: R1C1, R1C2, R2C1, R2C2,
	 * R2C3, R3C1, R3C2, R1, R4.
	 */
	public Statement3rdRowColumn R1C1;
	public Statement3rdRowColumn R1C2;
	public Statement3rdRowColumn R2C1;
	public Statement3rdRowColumn R2C2;
	public Statement3rdRowColumn R2C3;
	public Statement3rdRowColumn R3C1;
	public Statement3rdRowColumn R3C2;
	public Statement3rdRowColumn R1;
	public Statement3rdRowColumn R4;

	/**
	 * Like the other eight setters for these fields, this stores the result of
	 * DisplayHelper.fromJson on the argument's Gson JSON rather than the argument reference.
	 */
	public void setR1C1(Statement3rdRowColumn aR1C1) {
		Gson gson = new Gson();
		String json = gson.toJson(aR1C1);
		R1C1 = (Statement3rdRowColumn) DisplayHelper.fromJson(json, Statement3rdRowColumn.class);
	}

	public void setR1C2(Statement3rdRowColumn aR1C2) {
		Gson gson = new Gson();
		String json = gson.toJson(aR1C2);
		R1C2 = (Statement3rdRowColumn) DisplayHelper.fromJson(json, Statement3rdRowColumn.class);
	}

	public void setR2C1(Statement3rdRowColumn aR2C1) {
		Gson gson = new Gson();
		String json = gson.toJson(aR2C1);
		R2C1 = (Statement3rdRowColumn) DisplayHelper.fromJson(json, Statement3rdRowColumn.class);
	}

	public void setR2C2(Statement3rdRowColumn aR2C2) {
		Gson gson = new Gson();
		String json = gson.toJson(aR2C2);
		R2C2 = (Statement3rdRowColumn) DisplayHelper.fromJson(json, Statement3rdRowColumn.class);
	}

	public void setR2C3(Statement3rdRowColumn aR2C3) {
		Gson gson = new Gson();
		String json = gson.toJson(aR2C3);
		R2C3 = (Statement3rdRowColumn) DisplayHelper.fromJson(json, Statement3rdRowColumn.class);
	}

	public void setR3C1(Statement3rdRowColumn aR3C1) {
		Gson gson = new Gson();
		String json = gson.toJson(aR3C1);
		R3C1 = (Statement3rdRowColumn) DisplayHelper.fromJson(json, Statement3rdRowColumn.class);
	}

	public void setR3C2(Statement3rdRowColumn aR3C2) {
		Gson gson = new Gson();
		String json = gson.toJson(aR3C2);
		R3C2 = (Statement3rdRowColumn) DisplayHelper.fromJson(json, Statement3rdRowColumn.class);
	}

	public void setR1(Statement3rdRowColumn aR1) {
		Gson gson = new Gson();
		String json = gson.toJson(aR1);
		R1 = (Statement3rdRowColumn) DisplayHelper.fromJson(json, Statement3rdRowColumn.class);
	}

	public void setR4(Statement3rdRowColumn aR4) {
		Gson gson = new Gson();
		String json = gson.toJson(aR4);
		R4 = (Statement3rdRowColumn) DisplayHelper.fromJson(json, Statement3rdRowColumn.class);
	}

	// =================== Public Methods ===================
	public Statement3rdSicboResult() {
		// Every field starts as an empty instance, so a freshly constructed result has no null
		// field; one read from a Parcel holds whatever was written, which may include null.
		R1C1 = new Statement3rdRowColumn();
		R1C2 = new Statement3rdRowColumn();
		R2C1 = new Statement3rdRowColumn();
		R2C2 = new Statement3rdRowColumn();
		R2C3 = new Statement3rdRowColumn();
		R3C1 = new Statement3rdRowColumn();
		R3C2 = new Statement3rdRowColumn();
		R1 = new Statement3rdRowColumn();
		R4 = new Statement3rdRowColumn();

	}

	@Override
	public String toString() {
		Gson gson = new Gson();
		// Gson includes all nine nested objects as well as Img and ImgType.
		String json = gson.toJson(this);
		return DisplayHelper.concatTwo("Statement3rdSicboResult = ", json);
	}

	// ================== Parcelable ==================================
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each field goes through writeParcelable, which records the class so that readParcelable
		// can recreate it with the given class loader; null is also accepted.
		dest.writeParcelable(R1C1, flags);
		dest.writeParcelable(R1C2, flags);
		dest.writeParcelable(R2C1, flags);
		dest.writeParcelable(R2C2, flags);
		dest.writeParcelable(R2C3, flags);
		dest.writeParcelable(R3C1, flags);
		dest.writeParcelable(R3C2, flags);
		dest.writeParcelable(R1, flags);
		dest.writeParcelable(R4, flags);

		// Both strings are normalized before writing: null and the text "null" in any letter case
		// are written as an empty string. For example, an ImgType of "NULL" reads back as "".
		String strImgType = (ImgType == null || ImgType
				.equalsIgnoreCase("null")) ? "" : ImgType;
		dest.writeString(strImgType);

		String strImg = (Img == null || Img.equalsIgnoreCase("null")) ? "" : Img;
		dest.writeString(strImg);
	}

	/**
	 * Mirrors writeToParcel: the nine fields in declaration order, then ImgType, then Img.
	 */
	public Statement3rdSicboResult(Parcel in) {
		R1C1 = (Statement3rdRowColumn) in
				.readParcelable(Statement3rdRowColumn.class.getClassLoader());
		R1C2 = (Statement3rdRowColumn) in
				.readParcelable(Statement3rdRowColumn.class.getClassLoader());
		R2C1 = (Statement3rdRowColumn) in
				.readParcelable(Statement3rdRowColumn.class.getClassLoader());
		R2C2 = (Statement3rdRowColumn) in
				.readParcelable(Statement3rdRowColumn.class.getClassLoader());
		R2C3 = (Statement3rdRowColumn) in
				.readParcelable(Statement3rdRowColumn.class.getClassLoader());
		R3C1 = (Statement3rdRowColumn) in
				.readParcelable(Statement3rdRowColumn.class.getClassLoader());
		R3C2 = (Statement3rdRowColumn) in
				.readParcelable(Statement3rdRowColumn.class.getClassLoader());
		R1 = (Statement3rdRowColumn) in
				.readParcelable(Statement3rdRowColumn.class.getClassLoader());
		R4 = (Statement3rdRowColumn) in
				.readParcelable(Statement3rdRowColumn.class.getClassLoader());

		// After a round trip through writeToParcel these two are never null, though they may be
		// empty.
		ImgType = in.readString();
		Img = in.readString();
	}

	/**
	 * Rebuilds a result from a Parcel; Statement3rdSicboListItem uses it through readParcelable.
	 */
	public static final Parcelable.Creator<Statement3rdSicboResult> CREATOR = new Parcelable.Creator<Statement3rdSicboResult>() {
		@Override
		public Statement3rdSicboResult createFromParcel(Parcel source) {
			return new Statement3rdSicboResult(source);
		}

		@Override
		public Statement3rdSicboResult[] newArray(int size) {
			return new Statement3rdSicboResult[size];
		}
	};

	public String getImg() {
		return Img;
	}

	public String getImgType() {
		return ImgType;
	}

	public Statement3rdRowColumn getR1() {
		return R1;
	}

	public Statement3rdRowColumn getR1C1() {
		return R1C1;
	}

	public Statement3rdRowColumn getR1C2() {
		return R1C2;
	}

	public Statement3rdRowColumn getR2C1() {
		return R2C1;
	}

	public Statement3rdRowColumn getR2C2() {
		return R2C2;
	}

	public Statement3rdRowColumn getR2C3() {
		return R2C3;
	}

	public Statement3rdRowColumn getR3C1() {
		return R3C1;
	}

	public Statement3rdRowColumn getR3C2() {
		return R3C2;
	}

	public Statement3rdRowColumn getR4() {
		return R4;
	}

	/**
	 * Stores the value as given, null included; normalization only happens when parcelling.
	 */
	public void setImg(String aImg) {
		this.Img = aImg;
	}

	public void setImgType(String aImgType) {
		this.ImgType = aImgType;
	}

}
