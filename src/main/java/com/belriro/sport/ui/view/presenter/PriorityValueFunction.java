/*
 * ToIntFunction with two shared instances. DOMAIN_PRIORITY reads a DomainItem's priority, and
 * INDEX_PRIORITY passes an Integer through ConstantUtil.toSortKey.
 */
package com.belriro.sport.ui.view.presenter;

import com.belriro.sport.util.ConstantUtil;

import java.util.function.ToIntFunction;

public final class PriorityValueFunction implements ToIntFunction {
    public static final PriorityValueFunction DOMAIN_PRIORITY = new PriorityValueFunction(0);
    public static final PriorityValueFunction INDEX_PRIORITY = new PriorityValueFunction(1);
    public final int kind;

    public PriorityValueFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final int applyAsInt(Object value) {
        // Any kind other than 0 takes the Integer path. An argument of the wrong type makes the
        // cast throw ClassCastException.
        switch (this.kind) {
            case 0:
                return ((DomainItem) value).getPriority();
            default:
                return ConstantUtil.toSortKey((Integer) value);
        }
    }
}
