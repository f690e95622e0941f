/*
 * Supplies three shared raw Comparator instances. Each compares a different bean type by
 * delegating to a static method on another class, chosen by mode.
 */
package com.belriro.sport.ui.view;

import com.belriro.sport.bean.BetModelBean;
import com.belriro.sport.ui.view.holder.CombineGridInfo;
import com.belriro.sport.ui.view.holder.LangSelectInfo;

import java.util.Comparator;

/**
 * Comparator whose comparison logic is selected by mode.
 */
@SuppressWarnings("rawtypes")
public final class SortComparator implements Comparator {
    /**
     * Mode 0 is for CombineGridInfo elements. Sharing the instance holds no risk of interference,
     * because the only state is the final mode.
     */
    public static final SortComparator mainPageComparator = new SortComparator(0);

    public static final SortComparator langComparator = new SortComparator(1);

    public static final SortComparator statementComparator = new SortComparator(2);

    public final int mode;

    public SortComparator(int mode) { this.mode = mode; }

    @SuppressWarnings("unchecked")
    @Override
    public int compare(Object o1, Object o2) {
        // The casts run on each comparison, so sorting elements of the wrong type for the mode
        // throws ClassCastException at the first compare. Modes 0 and 1 are matched, and
        // statementComparator's mode 2 or any other value compares BetModelBean objects.
        switch (mode) {
            case 0: return MainPage2Fragment.compareCombineGridLeftId((CombineGridInfo) o1, (CombineGridInfo) o2);
            case 1: return ChangeLangActivity.compareById((LangSelectInfo) o1, (LangSelectInfo) o2);
            default: return StatementUnSettleFragment.compareBetsNewestFirstInGroup((BetModelBean) o1, (BetModelBean) o2);
        }
    }
}
