/*
 * Holds one RecyclerView reference, null until outside code assigns it.
 */
package com.belriro.sport.ui.view.holder;

import androidx.recyclerview.widget.RecyclerView;

public class PopupBalanceHolder {
    public RecyclerView popupBalanceItem;
}
