package com.belriro.sport.ui.view.holder;

/**
 * One row of the language list: its id, the name shown, and whether it is the selected one.
 */
public class LangSelectInfo {

    public int id;
    public String name;
    public boolean isCheck;

    public LangSelectInfo(int id, String name, boolean isCheck) {
        this.id = id;
        this.name = name;
        this.isCheck = isCheck;
    }
}
