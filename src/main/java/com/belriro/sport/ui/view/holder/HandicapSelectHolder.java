/*
 * Keeps an int id with a check box, a label and a divider view, all null or 0 until assigned.
 */
package com.belriro.sport.ui.view.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

public class HandicapSelectHolder {
    public int id;
    public CheckBox check;
    public TextView name;
    public View divider;
}
