/*
 * One grid entry: int id, type and sport id, a name, two image resource ids and a long betTypeId,
 * all copied straight from the constructor.
 */
package com.belriro.sport.ui.view.holder;

public class GridItemInfo {

    public int id;
    public int type;
    public int sportID;
    public String name;
    public int imgResId;
    public int imgBrandResId;
    public long betTypeId;

    public GridItemInfo(int id, int type, int sportID, String name, int imgResId, int imgBrandResId, long betTypeId) {
        this.id = id;
        this.type = type;
        this.sportID = sportID;
        this.name = name;
        this.imgResId = imgResId;
        this.imgBrandResId = imgBrandResId;
        this.betTypeId = betTypeId;
    }
}
