/*
 * Handles calculator keys in a personal recommend row: it stores the adapter, the row position and
 * an action code, and each click calls the adapter's static handler for one key with those values
 * and the view.
 */
package com.belriro.sport.ui.view.adapter;

import android.view.View;

public final class PersonalRecommendActionListener implements View.OnClickListener {
    public final int action;
    public final PersonalRecommendAdapter adapter;
    public final int position;

    public PersonalRecommendActionListener(PersonalRecommendAdapter personalRecommendAdapter, int position, int action) {
        this.action = action;
        this.adapter = personalRecommendAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 3 map to keys 1, delete-all, 4 and 7, and any other code is the 0 key; the
        // remaining keys are in PersonalRecommendClickListener.
        switch (this.action) {
            case 0:
                PersonalRecommendAdapter.onCalcKey1Press(this.adapter, this.position, view);
                return;
            case 1:
                PersonalRecommendAdapter.onCalcKeyDelAllPress(this.adapter, this.position, view);
                return;
            case 2:
                PersonalRecommendAdapter.onCalcKey4Press(this.adapter, this.position, view);
                return;
            case 3:
                PersonalRecommendAdapter.onCalcKey7Press(this.adapter, this.position, view);
                return;
            default:
                PersonalRecommendAdapter.onCalcKey0Press(this.adapter, this.position, view);
                return;
        }
    }
}
