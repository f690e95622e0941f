/*
 * Click listener that routes to one of two OLTimeMachine handlers, chosen by the id fixed at
 * construction, passing the target and the clicked view.
 */
package com.belriro.sport.ui.view.timemachine;

import android.view.View;

public final class OLTimeMachineClickListener implements View.OnClickListener
{
    public final int id;

    public OLTimeMachineClickListener(OLTimeMachine olttimemachine, int i)
    {
        id = i;
        target = olttimemachine;
    }

    public final OLTimeMachine target;

    @Override
    public final void onClick(View view)
    {
        // Any id other than 0 falls through to onHelpClick.
        switch (id)
        {
        case 0:
            OLTimeMachine.onUnderBetClick(target, view);
            return;
        }
        OLTimeMachine.onHelpClick(target, view);
    }
}
