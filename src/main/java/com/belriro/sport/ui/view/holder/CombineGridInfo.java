/*
 * Holds two GridItemInfo references side by side; the constructor stores them unchecked, so either
 * may be null.
 */
package com.belriro.sport.ui.view.holder;

public class CombineGridInfo {
    public GridItemInfo left;
    public GridItemInfo right;

    public CombineGridInfo(GridItemInfo left, GridItemInfo right) {
        this.left = left;
        this.right = right;
    }
}
