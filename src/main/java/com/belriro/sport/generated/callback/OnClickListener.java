/*
 * Turns a View click into a call on Listener, passing the fixed source id from construction so one
 * listener can tell many click sources apart.
 */
package com.belriro.sport.generated.callback;

import android.view.View;

public final class OnClickListener implements android.view.View.OnClickListener {
    public final Listener mListener;
    public final int mSourceId;
    
    public OnClickListener(final Listener mListener, final int mSourceId) {
        this.mListener = mListener;
        this.mSourceId = mSourceId;
    }
    
    @Override
    public void onClick(final View view) {
        // Each click forwards the id stored for this instance together with the clicked view.
        this.mListener._internalCallbackOnClick(this.mSourceId, view);
    }
    
    public interface Listener
    {
        void _internalCallbackOnClick(int sourceId, View view);
    }
}
