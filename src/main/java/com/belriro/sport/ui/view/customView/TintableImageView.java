/*
 * Image view that reads a colour state list from its XML attributes and, whenever its drawable
 * state changes, sets a colour filter picked from that list for the current state.
 */
package com.belriro.sport.ui.view.customView;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.belriro.sport.R;

public class TintableImageView extends AppCompatImageView {

    /**
     * Null when built with only a context or when the attribute is absent, and then no filter is
     * ever set.
     */
    private ColorStateList tint;

    public TintableImageView(Context context) {
        super(context);
    }

    public TintableImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet, 0);
    }

    public TintableImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context, attributeSet, i);
    }

    private void init(Context context, AttributeSet attributeSet, int i) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.TintableImageView, i, 0);
        // Index 0 is the first attribute of the TintableImageView styleable; recycle must follow
        // so the TypedArray goes back to the pool.
        tint = obtainStyledAttributes.getColorStateList(0);
        obtainStyledAttributes.recycle();
    }

    private void updateTintColor() {
        // 0 is the fallback colour when no state in the list matches.
        setColorFilter(tint.getColorForState(getDrawableState(), 0));
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        ColorStateList colorStateList = tint;
        // Only stateful lists are applied, so a single-colour tint never sets a filter here.
        if (colorStateList != null && colorStateList.isStateful()) {
            updateTintColor();
        }
    }
}
