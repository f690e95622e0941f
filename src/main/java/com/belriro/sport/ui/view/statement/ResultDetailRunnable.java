/*
 * Runnable that calls into one of four result-detail screens, chosen by the id fixed at
 * construction, and casts the stored target to that screen's type.
 */
package com.belriro.sport.ui.view.statement;

public final class ResultDetailRunnable implements Runnable
{
    public final int id;

    public ResultDetailRunnable(Object obj, int i)
    {
        id = i;
        target = obj;
    }

    public final Object target;

    @Override
    public final void run()
    {
        // Ids 0 to 2 return early; any other id falls through to the SabaClubResultDetailActivity
        // call below the switch.
        switch (id)
        {
        case 0:
            RaceResultDetailActivityCallback.updateResultView((RaceResultDetailActivityCallback) target);
            return;

        case 1:
            AEResultDetailActivity.dispatchShowContentFrame((AEResultDetailActivity) target);
            return;

        case 2:
            ((MacauGamesResultDetailActivity) target).endRequest();
            return;
        }
        ((SabaClubResultDetailActivity) target).showResultFrame();
    }
}
