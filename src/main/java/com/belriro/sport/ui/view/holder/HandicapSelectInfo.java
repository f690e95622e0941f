package com.belriro.sport.ui.view.holder;

/**
 * One row of the odds-type list: its id, the name shown, and whether it is the selected one.
 */
public class HandicapSelectInfo {

    public int id;
    public String name;
    public boolean isCheck;

    public HandicapSelectInfo(int id, String name, boolean isCheck) {
        this.id = id;
        this.name = name;
        this.isCheck = isCheck;
    }
}
