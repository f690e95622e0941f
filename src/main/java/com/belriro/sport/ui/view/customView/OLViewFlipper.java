package com.belriro.sport.ui.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * The flipper of the collapsed match row, used from layouts.
 */
public class OLViewFlipper extends ViewFlipper {

    public OLViewFlipper(Context context) {
        super(context);
    }

    public OLViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
