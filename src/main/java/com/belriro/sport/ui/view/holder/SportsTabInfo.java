/*
 * Tab entry with an id, a name, an int count and a public isCheck flag that stays writable after
 * construction.
 */
package com.belriro.sport.ui.view.holder;

public class SportsTabInfo {

    public int id;
    public String name;
    public int count;
    public boolean isCheck;

    public SportsTabInfo(int id, String name, int count, boolean isCheck) {
        this.id = id;
        this.name = name;
        this.count = count;
        this.isCheck = isCheck;
    }
}
