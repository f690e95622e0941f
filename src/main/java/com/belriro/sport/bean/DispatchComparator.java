/*
 * Orders objects for a sort by handing each pair, plus the stored context object, to one of three
 * static comparison helpers chosen by the kind given at construction. The context must suit the
 * kind: a list for kind 0, a DataManager for kind 1 and a PinGoalDataManager otherwise, or the
 * cast fails with ClassCastException.
 */
package com.belriro.sport.bean;

import com.belriro.sport.data.DataManager;
import com.belriro.sport.data.PinGoalDataManager;

import java.util.ArrayList;
import java.util.Comparator;

public final class DispatchComparator implements Comparator {

    private final int BY_MATCH_LIST = 0;
    private final int BY_DATA_MANAGER = 1;


    public DispatchComparator(Object object, int kind) {
        this.kind = kind;
        this.object = object;
    }

    @Override
    public final int compare(Object arg0, Object arg1) {
        int v = 0;

        switch (kind) {
            case BY_MATCH_LIST:
                v = MatchBean.compareProductsByList((ArrayList) object, (ProductBean) arg0, (ProductBean) arg1);
                break;
            case BY_DATA_MANAGER:
                v = DataManager.compareIntegers((DataManager) object, (Integer) arg0, (Integer) arg1);
                break;
            default:
                // Any kind other than 0 or 1 lands here.
                v = PinGoalDataManager.compareProducts((PinGoalDataManager) object, (ProductBean) arg0, (ProductBean) arg1);
                break;
        }

        return v;
    }

    public final Object object;

    public final int kind;

}
