/*
 * Maps clicks on calculator keys in a recommendation row to the adapter's static key handlers for
 * delete, three, six and nine. Each call passes the adapter and the row position captured when the
 * listener was built.
 */
package com.belriro.sport.ui.view.adapter;

import android.view.View;

public final class PersonalRecommendClickRouter implements View.OnClickListener {
    public final int branch;
    public final PersonalRecommendAdapter adapter;
    public final int position;

    public PersonalRecommendClickRouter(PersonalRecommendAdapter adapter, int position, int branch) {
        this.branch = branch;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Any branch outside 0 to 2 presses key nine.
        switch (this.branch) {
            case 0: PersonalRecommendAdapter.onCalcKeyDelPress(this.adapter, this.position, v); break;
            case 1: PersonalRecommendAdapter.onCalcKey3Press(this.adapter, this.position, v); break;
            case 2: PersonalRecommendAdapter.onCalcKey6Press(this.adapter, this.position, v); break;
            default: PersonalRecommendAdapter.onCalcKey9Press(this.adapter, this.position, v); break;
        }
    }
}
