/*
 * Holds the user's saved settings and converts them to and from JSON with a default Gson. Its keys
 * mix cases: notify is lower case and the rest are capitalised.
 */
package com.cymevia.sdk.lib.api.model.pmodel;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * The user's saved settings: PublicUserInfo.UserProfile in the login reply, and the body of
 * UserInfo/SaveProfile. The strings start empty, as callers split them without a null check.
 */
public class UserProfile {
    @SerializedName("notify")
    public boolean notify;

    /**
     * Like quickBetStake and sportOrder, a string starting non-null, so a fresh object can be
     * split at once.
     */
    @SerializedName("UserLanguage")
    public String userLanguage = "";

    /**
     * An int code that is 0 until set or read.
     */
    @SerializedName("OddsType")
    public int oddsType;

    @SerializedName("AcceptBetterOdds")
    public boolean acceptBetterOdds;

    @SerializedName("EnableDarkMode")
    public boolean enableDarkMode;

    /**
     * "flag:value3:value2:value1".
     */
    @SerializedName("QuickBetStake")
    public String quickBetStake = "";

    /**
     * Comma-separated sport types.
     */
    @SerializedName("SportOrder")
    public String sportOrder = "";

    /**
     * An int index that is 0 until set or read.
     */
    @SerializedName("ThumbnailIdx")
    public int thumbnailIdx;

    /**
     * Returns null when the text does not parse.
     */
    public static UserProfile newFromJsonString(String json) {
        try {
            // Gson builds the object with its no-argument constructor, so keys missing from the
            // text keep their starting values, including the non-null strings.
            return new Gson().fromJson(json, UserProfile.class);
        } catch (Exception e) {
            // Catching Exception covers any runtime error thrown inside Gson, not only malformed
            // text.
            return null;
        }
    }

    public boolean getNotify() {
        return notify;
    }

    public String getUserLanguage() {
        return userLanguage;
    }

    public void setUserLanguage(String userLanguage) {
        // Accepts null, which replaces the non-null starting value.
        this.userLanguage = userLanguage;
    }

    public int getOddsType() {
        return oddsType;
    }

    public void setOddsType(int oddsType) {
        this.oddsType = oddsType;
    }

    public boolean getAcceptBetterOdds() {
        return acceptBetterOdds;
    }

    public void setAcceptBetterOdds(boolean acceptBetterOdds) {
        this.acceptBetterOdds = acceptBetterOdds;
    }

    public boolean getEnableDarkMode() {
        return enableDarkMode;
    }

    public void setEnableDarkMode(boolean enableDarkMode) {
        this.enableDarkMode = enableDarkMode;
    }

    public String getQuickBetStake() {
        return quickBetStake;
    }

    public void setQuickBetStake(String quickBetStake) {
        // Accepts null, which replaces the non-null starting value that splitting callers rely on.
        this.quickBetStake = quickBetStake;
    }

    public String getSportOrder() {
        return sportOrder;
    }

    public void setSportOrder(String sportOrder) {
        // Accepts null, which replaces the non-null starting value that splitting callers rely on.
        this.sportOrder = sportOrder;
    }

    public int getThumbnailIdx() {
        return thumbnailIdx;
    }

    public void setThumbnailIdx(int thumbnailIdx) {
        this.thumbnailIdx = thumbnailIdx;
    }

    @Override
    public String toString() {
        // A fresh default Gson leaves out fields set to null and always writes the primitives, so
        // a newly built profile writes every key.
        return new Gson().toJson(this);
    }
}
