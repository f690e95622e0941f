/*
 * Holds one NiuNiu result as nine nested row/column cells plus an image string and its image type.
 * The cell setters do not keep the argument: each serializes it to JSON with Gson and stores
 * whatever DisplayHelper.fromJson builds back from that text. The parcel constructor and
 * writeToParcel must handle the fields in the same order (nine cells, then ImgType, then Img). Any
 * field added to one side must be added at the same position on the other.
 */
package com.belriro.sport.data.statement;

import app.display.DisplayHelper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class Statement3rdNiuNiuResult implements Parcelable {

	/**
	 * The declaration order here matches the parcel order, with R1 and R4 after the seven R#C#
	 * cells; keep the two in step when adding cells.
	 */
	public Statement3rdNiuNiuRowColumn R1C1, R1C2, R2C1, R2C2, R2C3,
			R3C1, R3C2, R1, R4;
	public String Img;
	public String ImgType;

	public void setR1(Statement3rdNiuNiuRowColumn _r1) {
		// The Gson JSON is taken from the argument's public fields, so only what Gson serializes
		// reaches the stored cell; the other cell setters below work the same way.
		R1 = (Statement3rdNiuNiuRowColumn) DisplayHelper.fromJson(new Gson().toJson(_r1),
				Statement3rdNiuNiuRowColumn.class);
	}

	public void setR1C1(Statement3rdNiuNiuRowColumn _r1c1) {
		R1C1 = (Statement3rdNiuNiuRowColumn) DisplayHelper.fromJson(
				new Gson().toJson(_r1c1),
				Statement3rdNiuNiuRowColumn.class);
	}

	public void setR1C2(Statement3rdNiuNiuRowColumn _r1c2) {
		R1C2 = (Statement3rdNiuNiuRowColumn) DisplayHelper.fromJson(
				new Gson().toJson(_r1c2),
				Statement3rdNiuNiuRowColumn.class);
	}

	public void setR2C1(Statement3rdNiuNiuRowColumn _r2c1) {
		R2C1 = (Statement3rdNiuNiuRowColumn) DisplayHelper.fromJson(
				new Gson().toJson(_r2c1),
				Statement3rdNiuNiuRowColumn.class);
	}

	public void setR2C2(Statement3rdNiuNiuRowColumn _r2c2) {
		R2C2 = (Statement3rdNiuNiuRowColumn) DisplayHelper.fromJson(
				new Gson().toJson(_r2c2),
				Statement3rdNiuNiuRowColumn.class);
	}

	public void setR2C3(Statement3rdNiuNiuRowColumn _r2c3) {
		R2C3 = (Statement3rdNiuNiuRowColumn) DisplayHelper.fromJson(
				new Gson().toJson(_r2c3),
				Statement3rdNiuNiuRowColumn.class);
	}

	public void setR3C1(Statement3rdNiuNiuRowColumn _r3c1) {
		R3C1 = (Statement3rdNiuNiuRowColumn) DisplayHelper.fromJson(
				new Gson().toJson(_r3c1),
				Statement3rdNiuNiuRowColumn.class);
	}

	public void setR3C2(Statement3rdNiuNiuRowColumn _r3c2) {
		R3C2 = (Statement3rdNiuNiuRowColumn) DisplayHelper.fromJson(
				new Gson().toJson(_r3c2),
				Statement3rdNiuNiuRowColumn.class);
	}

	public void setR4(Statement3rdNiuNiuRowColumn _r4) {
		R4 = (Statement3rdNiuNiuRowColumn) DisplayHelper.fromJson(new Gson().toJson(_r4),
				Statement3rdNiuNiuRowColumn.class);
	}

	/**
	 * Stored as given; the null and "null" handling happens only when the object is written to a
	 * Parcel.
	 */
	public void setImg(String _img) {
		Img = _img;
	}

	public void setImgType(String _imgType) {
		ImgType = _imgType;
	}

	public String getImgType() {
		return ImgType;
	}
	
	public String getImg() {
		return Img;
	}

	public Statement3rdNiuNiuRowColumn getR1() {
		return R1;
	}

	public Statement3rdNiuNiuRowColumn getR1C1() {
		return R1C1;
	}

	public Statement3rdNiuNiuRowColumn getR1C2() {
		return R1C2;
	}

	public Statement3rdNiuNiuRowColumn getR2C1() {
		return R2C1;
	}

	public Statement3rdNiuNiuRowColumn getR2C2() {
		return R2C2;
	}

	public Statement3rdNiuNiuRowColumn getR2C3() {
		return R2C3;
	}

	public Statement3rdNiuNiuRowColumn getR3C1() {
		return R3C1;
	}

	public Statement3rdNiuNiuRowColumn getR3C2() {
		return R3C2;
	}

	public Statement3rdNiuNiuRowColumn getR4() {
		return R4;
	}

	/**
	 * Every cell starts as an empty instance, so a newly built result has no null cells until a
	 * setter or the parcel constructor replaces one.
	 */
	public Statement3rdNiuNiuResult() {
		R1C1 = new Statement3rdNiuNiuRowColumn();
		R1C2 = new Statement3rdNiuNiuRowColumn();
		R2C1 = new Statement3rdNiuNiuRowColumn();
		R2C2 = new Statement3rdNiuNiuRowColumn();
		R2C3 = new Statement3rdNiuNiuRowColumn();
		R3C1 = new Statement3rdNiuNiuRowColumn();
		R3C2 = new Statement3rdNiuNiuRowColumn();
		R1 = new Statement3rdNiuNiuRowColumn();
		R4 = new Statement3rdNiuNiuRowColumn();
	}

	@Override
	public String toString() {
		// Gson walks the nested cells too, so the output includes every cell's fields, not just
		// the two image strings.
		return DisplayHelper.concatTwo("Statement3rdNiuNiuResult = ",
				new Gson().toJson(this));
	}

	/**
	 * Reads in exactly the order writeToParcel writes; a cell written as null by writeParcelable
	 * comes back as null here, not as the empty instance the default constructor would give.
	 */
	public Statement3rdNiuNiuResult(Parcel in) {
		R1C1 = in.readParcelable(Statement3rdNiuNiuRowColumn.class
				.getClassLoader());
		R1C2 = in.readParcelable(Statement3rdNiuNiuRowColumn.class
				.getClassLoader());
		R2C1 = in.readParcelable(Statement3rdNiuNiuRowColumn.class
				.getClassLoader());
		R2C2 = in.readParcelable(Statement3rdNiuNiuRowColumn.class
				.getClassLoader());
		R2C3 = in.readParcelable(Statement3rdNiuNiuRowColumn.class
				.getClassLoader());
		R3C1 = in.readParcelable(Statement3rdNiuNiuRowColumn.class
				.getClassLoader());
		R3C2 = in.readParcelable(Statement3rdNiuNiuRowColumn.class
				.getClassLoader());
		R1 = in.readParcelable(Statement3rdNiuNiuRowColumn.class
				.getClassLoader());
		R4 = in.readParcelable(Statement3rdNiuNiuRowColumn.class
				.getClassLoader());
		// ImgType is read before Img because writeToParcel writes ImgType first; swapping either
		// side alone would exchange the two values.
		ImgType = in.readString();
		Img = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each cell is written with its own class marker via writeParcelable, which is why the
		// reader needs a class loader for the cell type.
		dest.writeParcelable(R1C1, flags);
		dest.writeParcelable(R1C2, flags);
		dest.writeParcelable(R2C1, flags);
		dest.writeParcelable(R2C2, flags);
		dest.writeParcelable(R2C3, flags);
		dest.writeParcelable(R3C1, flags);
		dest.writeParcelable(R3C2, flags);
		dest.writeParcelable(R1, flags);
		dest.writeParcelable(R4, flags);
		// A null or any-case "null" value is written as "", so after a round trip ImgType reads
		// back "" (for example "NULL" becomes ""), never null.
		dest.writeString((null == ImgType || ImgType.equalsIgnoreCase("null")) ? ""
				: ImgType);
		dest.writeString((null == Img || Img.equalsIgnoreCase("null")) ? ""
				: Img);
	}

	/**
	 * Android rebuilds instances through this creator, which just delegates to the parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<Statement3rdNiuNiuResult> CREATOR = new Parcelable.Creator<Statement3rdNiuNiuResult>() {
		@Override
		public Statement3rdNiuNiuResult createFromParcel(Parcel in) {
			return new Statement3rdNiuNiuResult(in);
		}

		@Override
		public Statement3rdNiuNiuResult[] newArray(int size) {
			return new Statement3rdNiuNiuResult[size];
		}
	};
}
