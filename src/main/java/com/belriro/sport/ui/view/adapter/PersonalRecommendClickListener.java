/*
 * Second calculator-key listener for personal recommend rows, built the same way as
 * PersonalRecommendActionListener but covering other keys; each click forwards the adapter, the
 * captured position and the view to a static handler.
 */
package com.belriro.sport.ui.view.adapter;

import android.view.View;

public final class PersonalRecommendClickListener implements View.OnClickListener {
    public final int action;
    public final PersonalRecommendAdapter adapter;
    public final int position;

    public PersonalRecommendClickListener(PersonalRecommendAdapter personalRecommendAdapter, int position, int action) {
        this.action = action;
        this.adapter = personalRecommendAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 2 map to keys 00, 2 and 5, and any other code is the 8 key.
        switch (this.action) {
            case 0:
                PersonalRecommendAdapter.onCalcKey00Press(this.adapter, this.position, view);
                return;
            case 1:
                PersonalRecommendAdapter.onCalcKey2Press(this.adapter, this.position, view);
                return;
            case 2:
                PersonalRecommendAdapter.onCalcKey5Press(this.adapter, this.position, view);
                return;
            default:
                PersonalRecommendAdapter.onCalcKey8Press(this.adapter, this.position, view);
                return;
        }
    }
}
