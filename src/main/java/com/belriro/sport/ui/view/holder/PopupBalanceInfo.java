/*
 * Holds a lable and value string pair with an int textType, all copied from the constructor.
 */
package com.belriro.sport.ui.view.holder;

public class PopupBalanceInfo {

    public String lable;
    public String value;
    public int textType;

    public PopupBalanceInfo(String lable, String value, int textType) {
        this.lable = lable;
        this.value = value;
        this.textType = textType;
    }
}
