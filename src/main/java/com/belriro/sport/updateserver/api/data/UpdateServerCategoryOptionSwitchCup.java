/*
 * Holds five long values read from a category's Options JSON, one per SerializedName key, exposed
 * through plain getters. The no-argument constructor sets every value to -1. Gson builds the
 * object through that constructor before filling fields, so a key missing from the JSON leaves its
 * value at -1.
 */
package com.belriro.sport.updateserver.api.data;

import com.google.gson.annotations.SerializedName;

public class UpdateServerCategoryOptionSwitchCup extends UpdateServerCategoryOption {


    @SerializedName(value = "WorldCup")
    private final long worldCup;

    @SerializedName(value = "EuroCup")
    private final long euroCup;

    @SerializedName(value = "CopaAmerica")
    private final long copaAmerica;

    @SerializedName(value = "WinterOlympics")
    private final long winterOlympics;

    @SerializedName(value = "Olympics")
    private final long olympics;

    public UpdateServerCategoryOptionSwitchCup() {
        worldCup = -1L;
        euroCup = -1L;
        copaAmerica = -1L;
        winterOlympics = -1L;
        olympics = -1L;
    }


    public long getWorldCup() {
        return worldCup;
    }

    public long getEuroCup() {
        return euroCup;
    }

    public long getCopaAmerica() {
        return copaAmerica;
    }

    public long getWinterOlympics() {
        return winterOlympics;
    }

    public long getOlympics() {
        return olympics;
    }
}
