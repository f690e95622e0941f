/*
 * Base RecyclerView.ViewHolder that passes itemView to its superclass and makes each subclass
 * report an int kind.
 */
package com.belriro.sport.ui.view.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class StatementUnsettlementItemVH extends RecyclerView.ViewHolder {
    public StatementUnsettlementItemVH(View itemView) {
        super(itemView);
    }

    public abstract int type();
}
