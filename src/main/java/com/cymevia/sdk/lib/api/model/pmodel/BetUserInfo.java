/*
 * Holds the bettor's language, odds type and four betting permission flags, under lower-camel
 * keys; newFromJsonString and toString turn it into and out of JSON text.
 */
package com.cymevia.sdk.lib.api.model.pmodel;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * The bettor's settings sent with every ticket request. getLang also supplies the X-Language
 * header of the Betting calls.
 */
public class BetUserInfo {
    @SerializedName("lang")
    public String lang;

    /**
     * An int code that is 0 until set or read.
     */
    @SerializedName("oddsType")
    public int oddsType;

    @SerializedName("acceptBetterOdds")
    public boolean acceptBetterOdds;

    @SerializedName("acceptAnyOdds")
    public boolean acceptAnyOdds;

    @SerializedName("canBetOutright")
    public boolean canBetOutright;

    @SerializedName("canBetVirtualSports")
    public boolean canBetVirtualSports;

    @SerializedName("canBetNumberGame")
    public boolean canBetNumberGame;

    /**
     * Returns null when the text does not parse.
     */
    public static BetUserInfo newFromJsonString(String json) {
        // Each call builds a new Gson with default settings; keys absent from the text leave their
        // fields at the Java defaults: null, 0 or false.
        try {
            return new Gson().fromJson(json, BetUserInfo.class);
        } catch (Exception e) {
            // Catching Exception covers any runtime error thrown inside Gson, not only malformed
            // text.
            return null;
        }
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setOddsType(int oddsType) {
        this.oddsType = oddsType;
    }

    public void setAcceptBetterOdds(boolean acceptBetterOdds) {
        this.acceptBetterOdds = acceptBetterOdds;
    }

    public void setAcceptAnyOdds(boolean acceptAnyOdds) {
        this.acceptAnyOdds = acceptAnyOdds;
    }

    public void setCanBetOutright(boolean canBetOutright) {
        this.canBetOutright = canBetOutright;
    }

    public void setCanBetVirtualSports(boolean canBetVirtualSports) {
        this.canBetVirtualSports = canBetVirtualSports;
    }

    public void setCanBetNumberGame(boolean canBetNumberGame) {
        this.canBetNumberGame = canBetNumberGame;
    }

    @Override
    public String toString() {
        // Uses a fresh default Gson, so a null lang is left out of the text, while every primitive
        // field is always written.
        return new Gson().toJson(this);
    }
}
