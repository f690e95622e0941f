/*
 * Player record like AllbetBullBullPlayerInfo with an extra title string; the id and three strings
 * are copied from the constructor.
 */
package com.belriro.sport.ui.view.holder;

public class WMBullBullPlayerInfo {
    public int id;
    public String title;
    public String result;
    public String cardValue;

    public WMBullBullPlayerInfo(int id, String title, String result, String cardValue) {
        this.id = id;
        this.title = title;
        this.result = result;
        this.cardValue = cardValue;
    }
}
