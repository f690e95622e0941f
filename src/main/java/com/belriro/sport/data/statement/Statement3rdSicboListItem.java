/*
 * Holds one sicbo statement row: identifiers, stake, odds, win/lose text, a numeric status code,
 * commission, a nested Statement3rdEvent and a Statement3rdSicboResult. Statement3rdSicboTheme
 * reads these rows when it builds BetModelBean entries, and parcels them as a typed list through
 * CREATOR. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * Result first and the ResultIconDisplay byte last. The Event and Result setters do not keep their
 * argument; they store what DisplayHelper.fromJson rebuilds from the argument's Gson JSON.
 */
package com.belriro.sport.data.statement;

import app.display.DisplayHelper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class Statement3rdSicboListItem implements Parcelable {
	public Boolean ResultIconDisplay;

	/**
	 * A row counts as valid only when TransDate is neither null nor empty; no other field is
	 * checked, so a row with a null Event or Result still passes.
	 */
	public boolean isValid() {
		if (getTransDate() == null || getTransDate().isEmpty()) {
			return false;
		}
		return true;
	}

	public void setResultIconDisplay(Boolean aResultIconDisplay) {
		ResultIconDisplay = aResultIconDisplay;
	}

	public Boolean getResultIconDisplay() {
		return ResultIconDisplay;
	}

	public String GameId;
	public String RefNo;
	public String TransDate;
	public String Odds;
	public String Stake;
	public String WinLose;
	public int StatusId;
	public String PlayerIP;

	public Double Commission;

	public Statement3rdEvent Event;

	/**
	 * The field is set to the object DisplayHelper.fromJson builds from the argument's Gson JSON,
	 * so it holds that rebuilt object rather than the caller's reference.
	 */
	public void setEvent(Statement3rdEvent aEvent) {
		Gson gson = new Gson();
		String json = gson.toJson(aEvent);
		Event = (Statement3rdEvent) DisplayHelper.fromJson(json, Statement3rdEvent.class);
	}

	public Statement3rdEvent getEvent() {
		return Event;
	}

	public Statement3rdSicboResult Result;

	/**
	 * Same JSON round trip as setEvent, rebuilt as a Statement3rdSicboResult.
	 */
	public void setResult(Statement3rdSicboResult aResult) {
		Gson gson = new Gson();
		String json = gson.toJson(aResult);
		Result = (Statement3rdSicboResult) DisplayHelper.fromJson(json, Statement3rdSicboResult.class);
	}

	public Statement3rdSicboResult getResult() {
		return Result;
	}

	// =================== Public Methods ===================
	public Statement3rdSicboListItem() {

	}

	@Override
	public String toString() {
		Gson gson = new Gson();
		// Gson serializes the whole item, including the nested Event and Result, so the text can
		// be long.
		String json = gson.toJson(this);
		return DisplayHelper.concatTwo("Statement3rdSicboListItem = ", json);
	}

	// ================== Parcelable ==================================
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Result goes first and may be null; the Parcel constructor reads it first with the
		// matching class loader.
		dest.writeParcelable(Result, flags);

		dest.writeString(GameId);
		dest.writeString(RefNo);
		dest.writeString(TransDate);
		dest.writeString(Odds);
		dest.writeString(Stake);
		dest.writeString(WinLose);
		dest.writeInt(StatusId);
		dest.writeString(PlayerIP);
		// Commission is unboxed here; a null is written as 0.
		dest.writeDouble(Commission != null ? Commission : 0d);

		dest.writeParcelable(Event, flags);

		// ResultIconDisplay is stored as one byte: 1 for true, 0 for false or null.
		boolean flagResultIconDisplay = Boolean.TRUE.equals(ResultIconDisplay);
		dest.writeByte((byte) (flagResultIconDisplay ? 1 : 0));

	}

	/**
	 * Reads fields in exactly the order writeToParcel wrote them; a change to one method must be
	 * mirrored in the other, or every later field reads misaligned bytes.
	 */
	public Statement3rdSicboListItem(Parcel in) {
		Result = (Statement3rdSicboResult) in
				.readParcelable(Statement3rdSicboResult.class.getClassLoader());

		GameId = in.readString();
		RefNo = in.readString();
		TransDate = in.readString();
		Odds = in.readString();
		Stake = in.readString();
		WinLose = in.readString();
		StatusId = in.readInt();
		PlayerIP = in.readString();
		// The double is autoboxed, so a Commission that was null before writing comes back as 0.0,
		// not null.
		Commission = in.readDouble();

		Event = (Statement3rdEvent) in
				.readParcelable(Statement3rdEvent.class.getClassLoader());

		// Only the byte 1 gives true, so a ResultIconDisplay that was null comes back as false.
		ResultIconDisplay = in.readByte() == 1;
	}

	/**
	 * Rebuilds items from a Parcel, including when Statement3rdSicboTheme reads its List with
	 * readTypedList.
	 */
	public static final Parcelable.Creator<Statement3rdSicboListItem> CREATOR = new Parcelable.Creator<Statement3rdSicboListItem>() {
		@Override
		public Statement3rdSicboListItem createFromParcel(Parcel source) {
			return new Statement3rdSicboListItem(source);
		}

		@Override
		public Statement3rdSicboListItem[] newArray(int size) {
			return new Statement3rdSicboListItem[size];
		}
	};

	public Double getCommission() {
		return Commission;
	}

	public String getGameId() {
		return GameId;
	}

	public String getOdds() {
		return Odds;
	}

	public String getPlayerIP() {
		return PlayerIP;
	}

	public String getRefNo() {
		return RefNo;
	}

	public String getStake() {
		return Stake;
	}

	public int getStatusId() {
		return StatusId;
	}

	public String getTransDate() {
		return TransDate;
	}

	public String getWinLose() {
		return WinLose;
	}

	public void setCommission(Double aCommission) {
		this.Commission = aCommission;
	}

	public void setGameId(String aGameId) {
		this.GameId = aGameId;
	}

	public void setOdds(String aOdds) {
		this.Odds = aOdds;
	}

	public void setPlayerIP(String aPlayerIP) {
		this.PlayerIP = aPlayerIP;
	}

	public void setRefNo(String aRefNo) {
		this.RefNo = aRefNo;
	}

	public void setStake(String aStake) {
		this.Stake = aStake;
	}

	public void setStatusId(int aStatusId) {
		this.StatusId = aStatusId;
	}

	public void setTransDate(String aTransDate) {
		this.TransDate = aTransDate;
	}

	public void setWinLose(String aWinLose) {
		this.WinLose = aWinLose;
	}

}
