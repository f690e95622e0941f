/*
 * An EditText that, when inflated from XML, reads two drawables from its styled attributes into
 * fields, one for the visible state and one for the hidden state, while text changes pass straight
 * to the base class.
 */
package com.belriro.sport.ui.view.customView;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.belriro.sport.R;

public class CustomEditPasswordText extends androidx.appcompat.widget.AppCompatEditText {

    /**
     * Both stay null when the view is built with the one-argument constructor, since only the two
     * attribute-reading constructors assign them.
     */
    private Drawable visibilityOff, visibilityOn;

    public CustomEditPasswordText(Context context) {
        super(context);
    }

    public CustomEditPasswordText(Context context, AttributeSet attrs) {
        super(context, attrs);
        Theme theme = context.getTheme();

        // Neither a default style attribute nor a default style resource is given here, so only
        // values set in the layout XML or the theme apply.
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.CustomEditPasswordText, 0, 0);

        // The try/finally releases the TypedArray even if reading a drawable throws.
        try {
            // "visibility on" drawable attribute
            visibilityOn = typedArray.getDrawable(1);

            // "visibility off" drawable attribute
            visibilityOff = typedArray.getDrawable(0);
        } finally {
            //this must be called
            typedArray.recycle();
        }
    }

    public CustomEditPasswordText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Theme theme = context.getTheme();

        // Unlike the two-argument constructor, the caller's defStyleAttr is passed on, so a theme
        // style can supply the drawables.
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.CustomEditPasswordText, defStyleAttr, 0);

        try {
            // "visibility on" drawable attribute
            visibilityOn = typedArray.getDrawable(1);

            // "visibility off" drawable attribute
            visibilityOff = typedArray.getDrawable(0);
        } finally {
            //this must be called
            typedArray.recycle();
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }
}
