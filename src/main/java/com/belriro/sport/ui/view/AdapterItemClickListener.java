/*
 * Routes a click on an adapter row or dialog view to one of four handlers, chosen by kind and
 * given the stored payload, index and extra along with the clicked view. Both constructors fill
 * the same four fields. They differ only in parameter order and in the first one typing payload as
 * a RecyclerView.Adapter.
 */
package com.belriro.sport.ui.view;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.bean.BetTicketBean;
import com.belriro.sport.ui.view.adapter.ParlayListAdapter;
import com.belriro.sport.ui.view.adapter.ShortVideoPreviewAdapter;
import com.belriro.sport.ui.view.holder.HLInfo;

public final class AdapterItemClickListener implements
        View.OnClickListener {
    public final int kind;
    public final Object payload;
    public final int index;
    public final Object extra;

    /**
     * This overload requires an adapter-typed payload. Payload must still match what the chosen
     * kind casts it to, so kind 2 needs a ParlayListAdapter and higher kinds need a
     * ShortVideoPreviewAdapter.
     */
    public AdapterItemClickListener(RecyclerView.Adapter payload, Object extra, int index, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
        this.index = index;
    }

    public AdapterItemClickListener(Object payload, int index, Object extra, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.index = index;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Kind 0 casts payload to ImageView and extra to String. A mismatch throws
                // ClassCastException when the view is clicked, not at construction.
                BaseActivity.toggleCustomDoNotShowAgain((ImageView) payload, index, (String) extra, view);
                return;
            case 1:
                ((BaseActivity) payload).setLangAndRestart(index, (AlertDialog) extra, view);
                return;
            case 2:
                ParlayListAdapter.removeTicketAndNotify((ParlayListAdapter) payload, (BetTicketBean) extra, index, view);
                return;
            // Any kind other than 0, 1 or 2, including negatives, lands here.
            default:
                ShortVideoPreviewAdapter.dispatchShareClick((ShortVideoPreviewAdapter) payload, (HLInfo) extra, index, view);
        }
    }
}
