/*
 * Holds the parts of one baccarat result: eight Statement3rdRowColumn values plus the ImgType and
 * Img strings. The no-arg constructor gives every cell a fresh empty Statement3rdRowColumn, so a
 * new instance has no null cells until a setter or the Parcel constructor replaces one. The cell
 * setters store values rebuilt from Gson text. writeToParcel turns a null or textual "null" image
 * field into an empty string, so those two fields come back from a parcel as empty rather than
 * null, while a cell written as null comes back null.
 */
package com.belriro.sport.data.statement;

import app.display.DisplayHelper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class Statement3rdBaccaratResult implements Parcelable {

    public Statement3rdRowColumn R1C1;

    public Statement3rdRowColumn R1C2;

    public Statement3rdRowColumn R2C1;

    public Statement3rdRowColumn R2C2;

    public Statement3rdRowColumn R2C3;

    public Statement3rdRowColumn R3C1;

    public Statement3rdRowColumn R3C2;

    public Statement3rdRowColumn R4;

    /**
     * No default; null until set, and written to a parcel as "" when null.
     */
    public String ImgType;

    public String Img;

    /**
     * Fills all eight cells so getters return objects rather than null on a freshly built result;
     * ImgType and Img stay null.
     */
    public Statement3rdBaccaratResult() {
        R1C1 = new Statement3rdRowColumn();
        R1C2 = new Statement3rdRowColumn();
        R2C1 = new Statement3rdRowColumn();
        R2C2 = new Statement3rdRowColumn();
        R2C3 = new Statement3rdRowColumn();
        R3C1 = new Statement3rdRowColumn();
        R3C2 = new Statement3rdRowColumn();
        R4 = new Statement3rdRowColumn();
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

    public String getImgType() {
        return ImgType;
    }

    public String getImg() {
        return Img;
    }

    // The cell setters store copies made through a JSON round trip
    public void setR1C1(Statement3rdRowColumn r1c1) {
        Gson gson = new Gson();
        R1C1 = (Statement3rdRowColumn) DisplayHelper.fromJson(gson.toJson(r1c1), Statement3rdRowColumn.class);
    }

    public void setR1C2(Statement3rdRowColumn r1C2) {
        Gson gson = new Gson();
        R1C2 = (Statement3rdRowColumn) DisplayHelper.fromJson(gson.toJson(r1C2), Statement3rdRowColumn.class);
    }

    public void setR2C1(Statement3rdRowColumn r2C1) {
        Gson gson = new Gson();
        R2C1 = (Statement3rdRowColumn) DisplayHelper.fromJson(gson.toJson(r2C1), Statement3rdRowColumn.class);
    }

    public void setR2C2(Statement3rdRowColumn r2C2) {
        Gson gson = new Gson();
        R2C2 = (Statement3rdRowColumn) DisplayHelper.fromJson(gson.toJson(r2C2), Statement3rdRowColumn.class);
    }

    public void setR2C3(Statement3rdRowColumn r2C3) {
        Gson gson = new Gson();
        R2C3 = (Statement3rdRowColumn) DisplayHelper.fromJson(gson.toJson(r2C3), Statement3rdRowColumn.class);
    }

    public void setR3C1(Statement3rdRowColumn r3C1) {
        Gson gson = new Gson();
        R3C1 = (Statement3rdRowColumn) DisplayHelper.fromJson(gson.toJson(r3C1), Statement3rdRowColumn.class);
    }

    public void setR3C2(Statement3rdRowColumn r3C2) {
        Gson gson = new Gson();
        R3C2 = (Statement3rdRowColumn) DisplayHelper.fromJson(gson.toJson(r3C2), Statement3rdRowColumn.class);
    }

    public void setR4(Statement3rdRowColumn r4) {
        Gson gson = new Gson();
        R4 = (Statement3rdRowColumn) DisplayHelper.fromJson(gson.toJson(r4), Statement3rdRowColumn.class);
    }

    public void setImgType(String imgType) {
        ImgType = imgType;
    }

    public void setImg(String img) {
        Img = img;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        // Gson leaves null fields out by default, so unset ImgType or Img don't appear in the
        // text.
        return DisplayHelper.concatTwo("Statement3rdBaccaratResult = ", gson.toJson(this));
    }

    public static final Creator<Statement3rdBaccaratResult> CREATOR = new Creator<Statement3rdBaccaratResult>() {
        @Override
        public Statement3rdBaccaratResult createFromParcel(Parcel in) {
            return new Statement3rdBaccaratResult(in);
        }

        @Override
        public Statement3rdBaccaratResult[] newArray(int size) {
            return new Statement3rdBaccaratResult[size];
        }
    };

    /**
     * Reads the eight cells in the order writeToParcel writes them, then the two strings; it does
     * not refill cells with defaults, so a cell written as null stays null here.
     */
    public Statement3rdBaccaratResult(Parcel in) {
        R1C1 = in.readParcelable(Statement3rdRowColumn.class.getClassLoader());
        R1C2 = in.readParcelable(Statement3rdRowColumn.class.getClassLoader());
        R2C1 = in.readParcelable(Statement3rdRowColumn.class.getClassLoader());
        R2C2 = in.readParcelable(Statement3rdRowColumn.class.getClassLoader());
        R2C3 = in.readParcelable(Statement3rdRowColumn.class.getClassLoader());
        R3C1 = in.readParcelable(Statement3rdRowColumn.class.getClassLoader());
        R3C2 = in.readParcelable(Statement3rdRowColumn.class.getClassLoader());
        R4 = in.readParcelable(Statement3rdRowColumn.class.getClassLoader());
        ImgType = in.readString();
        Img = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each cell is written by its own writeToParcel; the order from R1C1 to R4 must match the
        // constructor above.
        dest.writeParcelable(R1C1, flags);
        dest.writeParcelable(R1C2, flags);
        dest.writeParcelable(R2C1, flags);
        dest.writeParcelable(R2C2, flags);
        dest.writeParcelable(R2C3, flags);
        dest.writeParcelable(R3C1, flags);
        dest.writeParcelable(R3C2, flags);
        dest.writeParcelable(R4, flags);
        // A null or "null" value in any letter case is written as ""; for example Img "NULL" reads
        // back as "", while "abc" reads back unchanged.
        dest.writeString((ImgType == null || ImgType.equalsIgnoreCase("null")) ? "" : ImgType);
        dest.writeString((Img == null || Img.equalsIgnoreCase("null")) ? "" : Img);
    }
}
