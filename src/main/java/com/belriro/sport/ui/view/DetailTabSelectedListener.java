/*
 * Restyles match-detail tabs as they change and records which special category was picked.
 * Selecting a tab always sets the activity's isSelectedTab flag. A tagged tab is also set to 16sp
 * bold, its tag is stored as the activity's specialCategory, and a MiscActionRunnable is queued on
 * the UI thread. Unselecting any tab sets its text back to 14sp normal. resetTabsAndProducts,
 * reachable through the static runDeferredTabReset, resets the main tab and reloads the product
 * list.
 */
package com.belriro.sport.ui.view;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.belriro.sport.R;

class DetailTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final MatchDetailActivity activity;

    public DetailTabSelectedListener(final MatchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.isSelectedTab = true;
        // Untagged tabs get no bold styling and cause no category change; only the flag above is
        // set.
        if (tab.getTag() != null) {  //for special Tab
            TextView text = (TextView) tab.getCustomView().findViewById(R.id.text1);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            text.setTypeface(null, Typeface.BOLD);
            // The tag must be an Integer; the cast unboxes it, so a tag of another type throws
            // ClassCastException here.
            activity.specialCategory = (int) tab.getTag();
            activity.runOnUiThread(new MiscActionRunnable(this, 5));
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // This runs for untagged tabs too, so every tab in this layout needs a custom view
        // containing text1.
        TextView text = (TextView) tab.getCustomView().findViewById(R.id.text1);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTypeface(null, Typeface.NORMAL);
    }

    private void resetTabsAndProducts() {
        activity.resetMainTab();
        activity.adapterSetProductList();
    }

    public static void runDeferredTabReset(DetailTabSelectedListener listener) {
        listener.resetTabsAndProducts();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
