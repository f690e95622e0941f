/*
 * Plain record of a player id plus result and card-value strings, all public fields filled by the
 * constructor.
 */
package com.belriro.sport.ui.view.holder;

public class AllbetBullBullPlayerInfo {
    public int id;
    public String result;
    public String cardValue;

    public AllbetBullBullPlayerInfo(int id, String result, String cardValue) {
        this.id = id;
        this.result = result;
        this.cardValue = cardValue;
    }
}
