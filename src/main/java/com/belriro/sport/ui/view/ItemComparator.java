/*
 * Supplies four shared Comparator instances. Each instance uses its index to choose the element
 * type to cast to and the static comparison to delegate to.
 */
package com.belriro.sport.ui.view;

import com.belriro.sport.ui.view.holder.SportsTabInfo;
import com.belriro.sport.ui.view.holder.TwoColGridInfo;

import java.util.Comparator;

public final class ItemComparator implements Comparator {
    public static final ItemComparator TWO_COL_GRID_ORDER = new ItemComparator(0);
    public static final ItemComparator SPORTS_TAB_ORDER = new ItemComparator(1);
    public static final ItemComparator SERVICE_ROOM_ORDER = new ItemComparator(2);
    public static final ItemComparator STRING_ORDER = new ItemComparator(3);
    /**
     * The constants use 0 to 3. Any value above 2 compares Strings.
     */
    public final int index;

    public ItemComparator(int index) {
        this.index = index;
    }

    /**
     * This is a raw Comparator whose arguments are cast according to index. Sorting a list with
     * the wrong element type throws ClassCastException partway through the sort.
     */
    public final int compare(Object obj, Object obj2) {
        switch (index) {
            case 0:
                return LiveCasinoResponseListener.compareLiveCasinoOrder((TwoColGridInfo) obj, (TwoColGridInfo) obj2);
            case 1:
                return MainPage2Fragment.compareSportsTabId((SportsTabInfo) obj, (SportsTabInfo) obj2);
            case 2:
                return ServiceFragmentEx.compareByKey((ServiceFragmentEx.ServiceRoomItemInfo) obj, (ServiceFragmentEx.ServiceRoomItemInfo) obj2);
            default:
                return StatementUnSettleFragment.compareGroupTitlesNewestFirst((String) obj, (String) obj2);
        }
    }
}
