/*
 * Describes one cell of a NiuNiu result: identifying strings, a content array, an extra string I1,
 * and three nested Statement3rdRowColumn parts for banker, player and hand. writeToParcel turns
 * null or "null" strings into "" for every string field except I1, and writes a one-element {""}
 * array when Content is null. The parcel constructor reads the fields back in the same order they
 * are written.
 */
package com.belriro.sport.data.statement;

import app.display.DisplayHelper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class Statement3rdNiuNiuRowColumn implements Parcelable {

	public String Type, Id, TypeName, Img, ImgType, I1;

	public String[] Content;

	public Statement3rdRowColumn Banker, Player, PokerHand;

	public Statement3rdNiuNiuRowColumn() {
	}

	public void setType(String _type) {
		Type = _type;
	}

	public void setId(String _id) {
		Id = _id;
	}

	/**
	 * The array is cloned, so later edits to the caller's array do not show here; a null argument
	 * throws NullPointerException on clone().
	 */
	public void setContent(String[] _content) {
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

	public void setI1(String _i1) {
		I1 = _i1;
	}

	/**
	 * These three keep the caller's reference as is, unlike setContent.
	 */
	public void setBanker(Statement3rdRowColumn _banker) {
		Banker = _banker;
	}

	public void setPlayer(Statement3rdRowColumn _player) {
		Player = _player;
	}

	public void setPokerHand(Statement3rdRowColumn _pokerhand) {
		PokerHand = _pokerhand;
	}

	public String getI1() {
		return I1;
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

	public Statement3rdRowColumn getBanker() {
		return Banker;
	}

	public Statement3rdRowColumn getPlayer() {
		return Player;
	}

	public Statement3rdRowColumn getPokerHand() {
		return PokerHand;
	}

	@Override
	public String toString() {
		return DisplayHelper.concatTwo("Statement3rdNiuNiuRowColumn = ",
				new Gson().toJson(this));
	}

	/**
	 * The order is Type, Id, Content count and array, TypeName, ImgType, Img, Player, Banker,
	 * PokerHand, I1. Player comes before Banker here even though the fields are declared the other
	 * way round.
	 */
	public Statement3rdNiuNiuRowColumn(Parcel in) {
		Type = in.readString();
		Id = in.readString();
		// The count written just before the array sizes the array here, so readStringArray has a
		// destination of the right length to fill.
		Content = new String[in.readInt()];
		in.readStringArray(Content);
		TypeName = in.readString();
		ImgType = in.readString();
		Img = in.readString();
		Player = in.readParcelable(Statement3rdRowColumn.class
				.getClassLoader());
		Banker = in.readParcelable(Statement3rdRowColumn.class
				.getClassLoader());
		PokerHand = in.readParcelable(Statement3rdRowColumn.class
				.getClassLoader());
		I1 = in.readString();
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
		// This replaces a null Content on the object itself, so after any write getContent returns
		// the one-element {""} array instead of null.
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
		// Player is written before Banker to match the reader; null parts are written as null and
		// read back as null.
		dest.writeParcelable(Player, flags);
		dest.writeParcelable(Banker, flags);
		dest.writeParcelable(PokerHand, flags);
		// I1 skips the "null" normalization, so a null I1 survives the round trip as null while
		// the other strings become "".
		dest.writeString((I1));
	}

	public static final Parcelable.Creator<Statement3rdNiuNiuRowColumn> CREATOR = new Parcelable.Creator<Statement3rdNiuNiuRowColumn>() {
		@Override
		public Statement3rdNiuNiuRowColumn createFromParcel(Parcel in) {
			return new Statement3rdNiuNiuRowColumn(in);
		}

		@Override
		public Statement3rdNiuNiuRowColumn[] newArray(int size) {
			return new Statement3rdNiuNiuRowColumn[size];
		}
	};

}
