/*
 * Same shape as GridItemInfo minus betTypeId; img and logo are ints, and all six fields are copied
 * from the constructor.
 */
package com.belriro.sport.ui.view.holder;

public class TwoColGridInfo {
    public int id;
    public int type;
    public int sportID;
    public String name;
    public int img;
    public int logo;

    public TwoColGridInfo(int id, int type, int sportID, String name, int img, int logo) {
        this.id = id;
        this.type = type;
        this.sportID = sportID;
        this.name = name;
        this.img = img;
        this.logo = logo;
    }
}
