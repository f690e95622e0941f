/*
 * Pairs an id with a resource id and a mutable public isCheck flag.
 */
package com.belriro.sport.ui.view.holder;

public class AvatarSelectInfo {

    public int id;
    public int resId;
    public boolean isCheck;

    public AvatarSelectInfo(int id, int resId, boolean isCheck) {
        this.id = id;
        this.resId= resId;
        this.isCheck = isCheck;
    }
}
