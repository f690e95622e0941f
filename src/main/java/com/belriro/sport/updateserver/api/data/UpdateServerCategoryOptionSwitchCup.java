package com.belriro.sport.updateserver.api.data;

import annotations.JsonField;

public class UpdateServerCategoryOptionSwitchCup extends UpdateServerCategoryOption {


    @JsonField(value = "WorldCup")
    private final long worldCup;

    @JsonField(value = "EuroCup")
    private final long euroCup;

    @JsonField(value = "CopaAmerica")
    private final long copaAmerica;

    @JsonField(value = "WinterOlympics")
    private final long winterOlympics;

    @JsonField(value = "Olympics")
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
