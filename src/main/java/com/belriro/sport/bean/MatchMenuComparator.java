/*
 * Sorts products or menus by passing each pair, with the stored match or data manager, to a static
 * compare helper chosen by kind.
 */
package com.belriro.sport.bean;

import com.belriro.sport.data.DataManager;

import java.util.Comparator;

public final class MatchMenuComparator implements Comparator {

    /**
     * Must be a MatchBean when kind is 0 and a DataManager otherwise, or compare fails on the
     * cast.
     */
    public final Object object;
    private final int PRODUCT = 0;


    public MatchMenuComparator(Object object, int kind) {
        this.kind = kind;
        this.object = object;
    }

    // kind 0 compares products of a match, any other kind compares menus
    @Override
    public final int compare(Object arg0, Object arg1) {
        return kind == PRODUCT ? MatchBean.compareProductsByMatch((MatchBean) object, (ProductBean) arg0, (ProductBean) arg1)
                : DataManager.compareMenus((DataManager) object, (MenuBean) arg0, (MenuBean) arg1);
    }

    public final int kind;

}
