/*
 * Holds extra settings that Gson maps from JSON under the SerializedName keys: an id-list string,
 * three int switches and a nested CashOutSportListData. The object can be parcelled, and toString
 * turns it back into JSON with Gson.
 */
package com.belriro.sport.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class ExtraInfoData implements Parcelable {

  @SerializedName("SabaPinGoalLeagueIds") private String sabaPinGoalLeagueIds;
  /**
   * LiveChatSwitch and ESportsStreamingSwitch start at 0 through initializers, and
   * PersonalBetSwitch gets the int default of 0. So all three read 0 after new ExtraInfoData().
   */
  @SerializedName("LiveChatSwitch")
  private int liveChatSwitch = 0;
  @SerializedName("ESportsStreamingSwitch")
  private int esportsStreamingSwitch = 0;
  @SerializedName("PersonalBetSwitch")
  private int personalBetSwitch;
  @SerializedName("CashOutSportList")
  private CashOutSportListData cashOutSportList;

  public String getSabaPinGoalLeagueIds() {
    return this.sabaPinGoalLeagueIds;
  }

  public int getLiveChatSwitch() {
    return this.liveChatSwitch;
  }

  public int getPersonalBetSwitch() {
    return this.personalBetSwitch;
  }

  public int getESportsStreamingSwitch() {
    return this.esportsStreamingSwitch;
  }

  public CashOutSportListData getCashOutSportList() {
    return this.cashOutSportList;
  }

  public void setSabaPinGoalLeagueIds( String string ) {
    this.sabaPinGoalLeagueIds = string;
  }

  public void setLiveChatSwitch( int n ) {
    this.liveChatSwitch = n;
  }

  public void setPersonalBetSwitch( int n ) {
    this.personalBetSwitch = n;
  }

  public void setESportsStreamingSwitch( int n ) {
    this.esportsStreamingSwitch = n;
  }

  public void setCashOutSportList( CashOutSportListData cashOutSportListData ) {
    this.cashOutSportList = cashOutSportListData;
  }

  @Override
  public String toString() {
    return new Gson().toJson( this );
  }

  @Override
  public void writeToParcel( Parcel parcel, int n ) {
    String string = this.sabaPinGoalLeagueIds;
    // a missing or literal "null" id list is written as an empty string
    if ( string == null || string.equalsIgnoreCase( "null" ) ) {
      string = "";
    }
    // After a round trip, a null id list comes back as "", never as null.
    parcel.writeString( string );
    // The switches go out in the order live chat, personal bet, esports streaming, and the Parcel
    // constructor must read them in the same order.
    parcel.writeInt( this.liveChatSwitch );
    parcel.writeInt( this.personalBetSwitch );
    parcel.writeInt( this.esportsStreamingSwitch );
    // The nested list is written as a Parcelable with the same flags and read back with the
    // CashOutSportListData class loader.
    parcel.writeParcelable( this.cashOutSportList, n );
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public ExtraInfoData( Parcel parcel ) {
    this.sabaPinGoalLeagueIds = parcel.readString();
    this.liveChatSwitch = parcel.readInt();
    this.personalBetSwitch = parcel.readInt();
    this.esportsStreamingSwitch = parcel.readInt();
    this.cashOutSportList = ( CashOutSportListData )parcel.readParcelable( CashOutSportListData.class.getClassLoader() );
  }

  public ExtraInfoData() {
  }

  /**
   * Rebuilds instances through the Parcel constructor.
   */
  public static final Parcelable.Creator< ExtraInfoData > CREATOR = new Parcelable.Creator<ExtraInfoData>() {
    @Override
    public ExtraInfoData createFromParcel( Parcel parcel ) {
      return new ExtraInfoData( parcel );
    }

    @Override
    public ExtraInfoData[] newArray( int n ) {
      return new ExtraInfoData[n];
    }
  };
}
