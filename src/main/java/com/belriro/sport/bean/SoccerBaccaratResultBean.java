/*
 * Holds the home and away final scores of one result as strings, built empty, from a JSON object
 * or from a Parcel. ScoreBoardBean creates one from each Result element and parcels lists of them
 * through CREATOR. For that reason the two-string write order here must stay in step with the
 * Parcel constructor.
 */
package com.belriro.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class SoccerBaccaratResultBean implements Parcelable {

    private String homeFinalScore;
    private String awayFinalScore;

    /**
     * Sets both scores to empty strings, the same starting state the JSON constructor uses.
     */
    public SoccerBaccaratResultBean() {
        this.initData();
    }

    private void initData() {
        this.homeFinalScore = "";
        this.awayFinalScore = "";
    }

    @Override
    public String toString() {
        return "SoccerBaccaratResultBean{" +
                "homeFinalScore='" + homeFinalScore + '\'' +
                ", awayFinalScore='" + awayFinalScore + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.homeFinalScore);
        dest.writeString(this.awayFinalScore);
    }

    /**
     * Scores are kept as text, not parsed as numbers. A missing key leaves that score empty, and
     * an exception prints its trace and leaves any score not yet read empty.
     */
    public SoccerBaccaratResultBean(JSONObject jObj) {

        this.initData();

        try {

            if (jObj.has("HomeFinalScore"))
                this.homeFinalScore = jObj.getString("HomeFinalScore");

            if (jObj.has("AwayFinalScore"))
                this.awayFinalScore = jObj.getString("AwayFinalScore");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public SoccerBaccaratResultBean(Parcel in) {
        // Reads home and then away, matching writeToParcel.
        this.homeFinalScore = in.readString();
        this.awayFinalScore = in.readString();
    }

    /**
     * ScoreBoardBean's Parcel constructor passes this to createTypedArrayList to rebuild its
     * result list.
     */
    public static final Parcelable.Creator<SoccerBaccaratResultBean> CREATOR = new Parcelable.Creator<SoccerBaccaratResultBean>() {

        @Override
        public SoccerBaccaratResultBean createFromParcel(Parcel source) {
            return new SoccerBaccaratResultBean(source);
        }

        @Override
        public SoccerBaccaratResultBean[] newArray(int size) {
            return new SoccerBaccaratResultBean[size];
        }

    };

    public String getAwayFinalScore() {
        return awayFinalScore;
    }

    public String getHomeFinalScore() {
        return homeFinalScore;
    }

    public void setAwayFinalScore(String awayFinalScore) {
        this.awayFinalScore = awayFinalScore;
    }

    public void setHomeFinalScore(String homeFinalScore) {
        this.homeFinalScore = homeFinalScore;
    }
}
