/*
 * Reports one open/close cycle of the drop-down by pairing the flag set in performClick with the
 * next time the window regains focus. A focus gain with no preceding click reports nothing.
 */
package com.belriro.sport.ui.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Spinner that tells a listener when its drop-down opens and closes. Opening is the click; the
 * drop-down has closed when the spinner's window gets the focus back.
 */
public class OddsSpinner extends AppCompatSpinner {

    public interface OnSpinnerEventsListener {
        void onSpinnerOpened(Spinner spinner);

        void onSpinnerClosed(Spinner spinner);
    }

    private OnSpinnerEventsListener mListener;
    /**
     * Set by the click and cleared on the first focus gain after it, so each open gives at most
     * one close callback.
     */
    private boolean mOpenInitiated = false;

    public OddsSpinner(Context context) {
        super(context);
    }

    public OddsSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OddsSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSpinnerEventsListener(OnSpinnerEventsListener onSpinnerEventsListener) {
        mListener = onSpinnerEventsListener;
    }

    @Override
    public boolean performClick() {
        // The flag is set before the listener runs and before super.performClick, so the first
        // focus gain that follows is taken as the close.
        mOpenInitiated = true;
        if (mListener != null) {
            mListener.onSpinnerOpened(this);
        }
        return super.performClick();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // A focus loss does nothing; only a regain while the flag is set counts as a close.
        if (mOpenInitiated && hasWindowFocus) {
            mOpenInitiated = false;
            if (mListener != null) {
                mListener.onSpinnerClosed(this);
            }
        }
    }
}
