package com.belriro.sport.ui.view;

import android.view.View;

/**
 * Click listener for ServiceFragment: mode 0 opens the service room, and every other mode copies
 * the second email.
 */
public final class ServiceFragmentRoomClickListener implements View.OnClickListener {
    public final int mode;
    public final ServiceFragment fragment;

    public ServiceFragmentRoomClickListener(ServiceFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ServiceFragment.onServiceRoomClick(fragment, view);
                return;
            // Unlisted modes, such as 1 or -1, fall here.
            default:
                ServiceFragment.copySecondEmail(fragment, view);
                return;
        }
    }
}
