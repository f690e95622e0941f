/*
 * A draggable close button that shows an active icon on touch, attach or configuration change, and
 * switches to an idle icon after ten seconds without a touch. One Handler and one Runnable hold
 * the single pending idle switch. Each path that starts a countdown removes the previous one
 * first, and detaching removes it so no switch fires on a view that is no longer attached.
 */
package com.belriro.sport.ui.view.customView;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.belriro.sport.R;

public class DraggableCloseBtn extends DraggableView {
    private static final String TAG = DraggableCloseBtn.class.getSimpleName();
    /**
     * Idle delay in milliseconds: 1000 * 10 = 10,000 ms.
     */
    private static final int IDLE_MIL_SEC = 1000 * 10;
    private Handler mHandler = new Handler();
    private ImageView buttonImage;

    public DraggableCloseBtn(Context context) {
        super(context);
    }

    public DraggableCloseBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraggableCloseBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Scaling inherited from DraggableView is turned off for this button.
        disableScale();
        LayoutInflater layoutInflater
                = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, the inflated layout is added as this view's child, so
        // buttonImage can be found right after.
        layoutInflater.inflate(R.layout.draggable_close_button, this, true);
        buttonImage = findViewById(R.id.buttonImage);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setButtonActiveImage();
        startButtonIdleCountDown();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setButtonActiveImage();
        startButtonIdleCountDown();
        // After a configuration change the button also moves back to x 0 and y 0 of its parent,
        // while its icon returns to active and a new countdown starts.
        setX(0);
        setY(0);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mSetButtonIdleRunnable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // A press cancels any pending idle switch. Release or cancel starts a fresh 10 s
            // countdown, so the icon stays active for the whole gesture.
            case MotionEvent.ACTION_DOWN:
                setButtonActiveImage();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startButtonIdleCountDown();
                break;
        }
        return super.onTouchEvent(event);
    }

    private void setButtonActiveImage() {
        // On its own, as on ACTION_DOWN, this leaves the icon active until some later call starts
        // a countdown again.
        buttonImage.setImageResource(R.drawable.icon_back);
        mHandler.removeCallbacks(mSetButtonIdleRunnable);
    }

    private void setButtonIdleImage() {
        buttonImage.setImageResource(R.drawable.icon_back10s);
    }

    private void startButtonIdleCountDown() {
        // Removing first keeps at most one pending idle switch, so repeated releases restart the
        // 10 s window instead of stacking switches.
        mHandler.removeCallbacks(mSetButtonIdleRunnable);
        mHandler.postDelayed(mSetButtonIdleRunnable, IDLE_MIL_SEC);
    }

    private final Runnable mSetButtonIdleRunnable = new Runnable() {
        @Override
        public void run() {
            setButtonIdleImage();
        }
    };

    // Entry points of the merged listener classes
    public static void runIdleCallback(DraggableCloseBtn button) {
        // Switches to the idle icon at once without cancelling the countdown, so a pending switch
        // still runs later with no visible change.
        button.setButtonIdleImage();
    }
}
