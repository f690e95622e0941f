/*
 * Routes a compound button's checked-state change to one of two owners by mode. Mode 0 calls a
 * CustomizeNotifications instance method, and anything else calls a TestActivityFragment static
 * helper.
 */
package com.belriro.sport.ui.view;

import android.widget.CompoundButton;

/**
 * CompoundButton.OnCheckedChangeListener that delegates to the owner's handler by mode.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;

    /**
     * This is typed as Object, so its class must match the mode, or the cast in onCheckedChanged
     * throws ClassCastException on the first toggle.
     */
    public final Object owner;

    public CheckedChangeListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0:
                ((CustomizeNotifications) owner).handleEnableSwitchChanged(buttonView, isChecked);
                break;
            default:
                TestActivityFragment.invokeEnableLogChanged((TestActivityFragment) owner, buttonView, isChecked);
                break;
        }
    }
}
