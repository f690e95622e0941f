package com.cymevia.sdk.lib.api.model.pmodel;

import com.google.gson.annotations.SerializedName;

/**
 * One combination of a parlay: its type, the stake per bet and the number of bets.
 */
public class ComboListsInfo {
    @SerializedName("type")
    public int type;

    @SerializedName("stake")
    public int stake;

    @SerializedName("betcount")
    public int betCount;

    public void setType(int type) {
        this.type = type;
    }

    public void setStake(int stake) {
        this.stake = stake;
    }

    public void setBetCount(int betCount) {
        this.betCount = betCount;
    }
}
