/*
 * Holds a game id, a currency and a game round id for a request, and toString writes them to JSON
 * through Gson.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class SabaClubGetTicketResultRequest extends BaseRequest {
    /**
     * The id fields are boxed Integers, so until they are set Gson leaves out GameID and
     * GameRoundID rather than sending 0.
     */
    @SerializedName("GameID")
    public Integer gameID;
    @SerializedName("Currency")
    public String currency;
    @SerializedName("GameRoundID")
    public Integer gameRoundID;

    public String getCurrency() {
        return currency;
    }

    /**
     * Both int getters unbox their Integer fields and throw NullPointerException if the field was
     * never set.
     */
    public int getGameID() {
        return gameID;
    }

    public int getGameRoundID() {
        return gameRoundID;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * The int setters autobox, so once a setter is called the key is always written.
     */
    public void setGameID(int gameID) {
        this.gameID = gameID;
    }

    public void setGameRoundID(int gameRoundID) {
        this.gameRoundID = gameRoundID;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
