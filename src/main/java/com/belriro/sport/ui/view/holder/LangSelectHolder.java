/*
 * Same field set as HandicapSelectHolder, all unset until assigned.
 */
package com.belriro.sport.ui.view.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

public class LangSelectHolder {
    public int id;
    public CheckBox check;
    public TextView name;
    public View divider;
}
