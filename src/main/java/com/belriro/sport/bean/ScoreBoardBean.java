/*
 * Builds a score board from a JSON response by turning each element of its Result array into a
 * SoccerBaccaratResultBean, and passes the whole board between Android components as a Parcelable.
 * initData gives every field a non-null default before parsing, so the match, flag, timestamp and
 * list are set after JSON construction even when parsing fails. The parcel path writes the match,
 * the flag as one byte, the timestamp and the typed result list, and the Parcel constructor reads
 * them back in that order.
 */
package com.belriro.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScoreBoardBean implements Parcelable {

    private MatchBean matchBean;
    /**
     * JSON parsing leaves this false; only setExtandScoreBoard changes it.
     */
    private boolean isExtandScoreBoard;
    /**
     * Stays empty after JSON construction; only setUpdatedDateTime gives it a value.
     */
    private String updatedDateTime;
    private ArrayList<SoccerBaccaratResultBean> soccerBaccaratResultList;



    /**
     * A missing Result key leaves the list empty. An exception from a malformed element stops the
     * loop silently but keeps the results already added; for example, if element 2 of 4 is not an
     * object, the list holds only elements 0 and 1.
     */
    public ScoreBoardBean(JSONObject jObj) {

        // Must run before the loop, because the loop appends to the list this call creates.
        initData();

        try {

            if (jObj.has("Result")) {

                JSONArray jsonArray = jObj.getJSONArray("Result");

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject object = jsonArray.getJSONObject(i);
                    SoccerBaccaratResultBean mSoccerBaccaratResultBean = new SoccerBaccaratResultBean(object);

                    soccerBaccaratResultList.add(mSoccerBaccaratResultBean);

                }

            }

        } catch (Exception e) {
        }

    }

    private void initData() {
        this.matchBean = new MatchBean(new JSONObject());
        this.isExtandScoreBoard = false;
        this.updatedDateTime = "";
        this.soccerBaccaratResultList = new ArrayList<>();
    }

    @Override
    public String toString() {
        return "ScoreBoardBean{" +
                "matchBean=" + matchBean +
                ", isExtandScoreBoard=" + isExtandScoreBoard +
                ", updatedDateTime='" + updatedDateTime + '\'' +
                ", soccerBaccaratResultList=" + soccerBaccaratResultList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeParcelable(this.matchBean, flags);
        // The flag travels as byte 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(this.isExtandScoreBoard ? (byte) 1 : (byte) 0);
        dest.writeString(this.updatedDateTime);
        // Pairs with createTypedArrayList and SoccerBaccaratResultBean.CREATOR in the Parcel
        // constructor, so both sides must keep the same element type.
        dest.writeTypedList(this.soccerBaccaratResultList);
    }

    public ScoreBoardBean(Parcel in) {

        // Passes MatchBean's class loader so the framework can find MatchBean's CREATOR when
        // unparceling.
        this.matchBean = in.readParcelable(MatchBean.class.getClassLoader());
        this.isExtandScoreBoard = in.readByte() != 0;
        this.updatedDateTime = in.readString();
        this.soccerBaccaratResultList = in.createTypedArrayList(SoccerBaccaratResultBean.CREATOR);
    }

    public static final Creator<ScoreBoardBean> CREATOR = new Creator<ScoreBoardBean>() {

        @Override
        public ScoreBoardBean createFromParcel(Parcel source) {
            return new ScoreBoardBean(source);
        }

        @Override
        public ScoreBoardBean[] newArray(int size) {
            return new ScoreBoardBean[size];
        }

    };

    public MatchBean getMatchBean() {
        return matchBean;
    }

    public ArrayList<SoccerBaccaratResultBean> getSoccerBaccaratResultList() {
        return soccerBaccaratResultList;
    }

    public boolean isExtandScoreBoard() {
        return isExtandScoreBoard;
    }

    public String getUpdatedDateTime() {
        return updatedDateTime;
    }

    public void setExtandScoreBoard(boolean extandScoreBoard) {
        isExtandScoreBoard = extandScoreBoard;
    }

    public void setMatchBean(MatchBean matchBean) {
        this.matchBean = matchBean;
    }

    public void setSoccerBaccaratResultList(ArrayList<SoccerBaccaratResultBean> soccerBaccaratResultList) {
        this.soccerBaccaratResultList = soccerBaccaratResultList;
    }

    public void setUpdatedDateTime(String updatedDateTime) {
        this.updatedDateTime = updatedDateTime;
    }
}
