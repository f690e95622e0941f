/*
 * ToIntFunction with two shared instances. DOMAIN_PRIORITY reads a DomainItem's priority, and
 * INDEX_PRIORITY converts an Integer through ConstantUtil.toIntKey.
 */
package com.belriro.sport.ui.view.presenter;

import com.belriro.sport.util.ConstantUtil;

import java.util.function.ToIntFunction;

public final class PriorityIndexFunction implements ToIntFunction {
    public static final PriorityIndexFunction DOMAIN_PRIORITY = new PriorityIndexFunction(0);
    public static final PriorityIndexFunction INDEX_PRIORITY = new PriorityIndexFunction(1);
    public final int kind;

    public PriorityIndexFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final int applyAsInt(Object value) {
        // The kind decides the cast. Giving the other type, or null on the Integer path, throws
        // instead of returning a key.
        switch (this.kind) {
            case 0:
                return ((DomainItem) value).getPriority();
            default:
                return ConstantUtil.toIntKey((Integer) value);
        }
    }
}
