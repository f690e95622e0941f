/*
 * Holds two string lists and carries them across Android Parcels. Gson maps them from the JSON
 * keys "1" (soccer) and "2" (basketball), and toString turns the object back into JSON with the
 * same keys.
 */
package com.belriro.sport.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class CashOutSportListData implements Parcelable {
  @SerializedName( "1" ) private ArrayList< String > soccer;
  @SerializedName( "2" ) private ArrayList< String > basketball;

  /**
   * Reads the lists in the order writeToParcel writes them, soccer first and then basketball, each
   * into a fresh ArrayList.
   */
  public CashOutSportListData( Parcel parcel ) {
    ArrayList< String > arraylist = new ArrayList<>();
    parcel.readStringList( arraylist );
    this.soccer = arraylist;
    arraylist = new ArrayList<>();
    parcel.readStringList( arraylist );
    this.basketball = arraylist;
  }

  public ArrayList< String > getSoccer() {
    return this.soccer;
  }

  public ArrayList< String > getBasketball() {
    return this.basketball;
  }

  public void setSoccer( ArrayList< String > arraylist ) {
    this.soccer = arraylist;
  }

  public void setBasketball( ArrayList< String > arraylist ) {
    this.basketball = arraylist;
  }

  @Override
  public String toString() {
    return new Gson().toJson( this );
  }

  @Override
  public void writeToParcel( Parcel parcel, int i ) {
    // This order must match the Parcel constructor; swapping these two lines would swap the lists
    // after a round trip.
    parcel.writeStringList( this.soccer );
    parcel.writeStringList( this.basketball );
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator< CashOutSportListData > CREATOR =
      new Parcelable.Creator< CashOutSportListData >() {
        @Override
        public CashOutSportListData createFromParcel( Parcel parcel ) {
          return new CashOutSportListData( parcel );
        }

        @Override
        public CashOutSportListData[] newArray( int size ) {
          return new CashOutSportListData[size];
        }
      };
}
