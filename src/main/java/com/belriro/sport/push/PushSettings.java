/*
 * Ten notification on/off switches, sent to and read from the push server as the "Data" object of
 * the fetch and update calls. Each field is a nullable Boolean with a default, and each getter
 * maps null back to that same default. Reads therefore never yield null, even when a reply or a
 * setter left a field null. newFromJson and toString convert to and from the JSON form.
 */
package com.belriro.sport.push;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class PushSettings {

    /**
     * The first four switches default to on; the six match-start and goal switches below default
     * to off.
     */
    @SerializedName("Enabled")
    public Boolean enable = true;

    @SerializedName("SoundsEnabled")
    public Boolean soundsEnable = true;

    @SerializedName("UmEnabled")
    public Boolean UMEnable = true;

    @SerializedName("GeneralEnabled")
    public Boolean generalEnable = true;

    @SerializedName("MatchStartEnabled")
    public Boolean matchStartEnable = false;

    @SerializedName("MatchStartFavoriteEnabled")
    public Boolean matchStartFavoriteEnable = false;

    @SerializedName("MatchStartBettingEnabled")
    public Boolean matchStartBettingEnable = false;

    @SerializedName("GoalEnabled")
    public Boolean goalEnable = false;

    @SerializedName("GoalFavoriteEnabled")
    public Boolean goalFavoriteEnable = false;

    @SerializedName("GoalBettingEnabled")
    public Boolean goalBettingEnable = false;

    /**
     * Keys missing from the JSON keep their initializer defaults because Gson builds the object
     * through the implicit no-arg constructor. An explicit JSON null overwrites a default with
     * null, which the getters then mask. Null, empty or malformed input gives an all-defaults
     * object.
     */
    public static PushSettings newFromJson(String jsonString) {
        try {
            Gson gson = new Gson();

            PushSettings entity = gson.fromJson(jsonString, PushSettings.class);

            if (entity == null) {
                return new PushSettings();
            }

            return entity;
        } catch (Exception e) {
            return new PushSettings();
        }
    }

    /**
     * Serialises the current field values. By default Gson leaves out null fields, so a switch set
     * to null is missing from the JSON rather than sent as its getter's default.
     */
    @Override
    public String toString() {
        Gson gson = new Gson();

        String jsonString = gson.toJson(this);

        return jsonString;
    }

    public Boolean getEnable() {
        // Null reads as true here, matching the field's initializer; the off-by-default getters
        // below map null to false instead.
        return enable == null ? true : enable;
    }

    public Boolean getGeneralEnable() {
        return generalEnable == null ? true : generalEnable;
    }

    public Boolean getGoalBettingEnable() {
        return goalBettingEnable == null ? false : goalBettingEnable;
    }

    public Boolean getGoalEnable() {
        return goalEnable == null ? false : goalEnable;
    }

    public Boolean getGoalFavoriteEnable() {
        return goalFavoriteEnable == null ? false : goalFavoriteEnable;
    }

    public Boolean getMatchStartBettingEnable() {
        return matchStartBettingEnable == null ? false : matchStartBettingEnable;
    }

    public Boolean getMatchStartEnable() {
        return matchStartEnable == null ? false : matchStartEnable;
    }

    public Boolean getMatchStartFavoriteEnable() {
        return matchStartFavoriteEnable == null ? false : matchStartFavoriteEnable;
    }

    public Boolean getSoundsEnable() {
        return soundsEnable == null ? true : soundsEnable;
    }

    public Boolean getUMEnable() {
        return UMEnable == null ? true : UMEnable;
    }

    /**
     * Setters accept null and store it unchanged; it is masked only when read.
     */
    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setGeneralEnable(Boolean generalEnable) {
        this.generalEnable = generalEnable;
    }

    public void setGoalBettingEnable(Boolean goalBettingEnable) {
        this.goalBettingEnable = goalBettingEnable;
    }

    public void setGoalEnable(Boolean goalEnable) {
        this.goalEnable = goalEnable;
    }

    public void setGoalFavoriteEnable(Boolean goalFavoriteEnable) {
        this.goalFavoriteEnable = goalFavoriteEnable;
    }

    public void setMatchStartBettingEnable(Boolean matchStartBettingEnable) {
        this.matchStartBettingEnable = matchStartBettingEnable;
    }

    public void setMatchStartEnable(Boolean matchStartEnable) {
        this.matchStartEnable = matchStartEnable;
    }

    public void setMatchStartFavoriteEnable(Boolean matchStartFavoriteEnable) {
        this.matchStartFavoriteEnable = matchStartFavoriteEnable;
    }

    public void setSoundsEnable(Boolean soundsEnable) {
        this.soundsEnable = soundsEnable;
    }

    public void setUMEnable(Boolean UMEnable) {
        this.UMEnable = UMEnable;
    }
}
