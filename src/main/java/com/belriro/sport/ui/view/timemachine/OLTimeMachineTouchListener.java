/*
 * Click listener, not a touch listener, that routes to one of two OLTimeMachine handlers chosen by
 * the id fixed at construction.
 */
package com.belriro.sport.ui.view.timemachine;

import android.view.View;

public final class OLTimeMachineTouchListener implements View.OnClickListener
{
    public final int id;

    public OLTimeMachineTouchListener(OLTimeMachine olttimemachine, int i)
    {
        id = i;
        target = olttimemachine;
    }

    public final OLTimeMachine target;

    @Override
    public final void onClick(View view)
    {
        // Any id other than 0 falls through to onCollapseToggleClick.
        switch (id)
        {
        case 0:
            OLTimeMachine.onHomeBetClick(target, view);
            return;
        }
        OLTimeMachine.onCollapseToggleClick(target, view);
    }
}
