/*
 * Base item whose subclasses each report an int kind from type().
 */
package com.belriro.sport.ui.view.holder;

public abstract class StatementUnsettlementItem {
    public int id;

    public abstract int type();
}
