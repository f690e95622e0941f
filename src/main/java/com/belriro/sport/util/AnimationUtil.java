/*
 * Runs blinking animations on odds texts and arrow images, and posts a delayed step that stops
 * them. Each start method picks the arrow from bit 1 of the change type and hands it to
 * showChange, which shows and blinks the arrow and the odds text. removeAnimation stops both views
 * at once and restores the text colour. One shared instance is used, and it keeps no state beyond
 * its constants.
 */
package com.belriro.sport.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.belriro.sport.R;
import com.belriro.sport.ui.view.customView.BetView;

/**
 * The odds-change animations of the bet fields: an up or down arrow beside the odds, which blink
 * for the five seconds in which a change counts as recent. Change type bit 1 means the odds rose,
 * bit 2 that they fell.
 */
public class AnimationUtil {

    private static final long CHANGE_DISPLAY_MS = 5000;
    private static final long BLINK_MS = 500;
    private static AnimationUtil instance;

    public static synchronized AnimationUtil getInstance() {
        if (instance == null) {
            instance = new AnimationUtil();
        }
        return instance;
    }

    public void startBetAnimation(TextView odds, ImageView image, int upResId, int downResId, int changeType) {
        // Any change type without bit 1 shows the down arrow. For example, 2 or 0 shows the down
        // arrow and 3 shows the up arrow.
        showChange(odds, image, (changeType & 1) != 0 ? upResId : downResId);
    }

    public void startTimeMachineBetAnimation(TextView odds, ImageView image, int upResId, int downResId, int changeType, int textColor) {
        odds.setTextColor(textColor);
        showChange(odds, image, (changeType & 1) != 0 ? upResId : downResId);
    }

    public void startFancyBetAnimation(TextView odds, ImageView image, int upResId, int downResId, int changeType, int textColor) {
        odds.setTextColor(textColor);
        showChange(odds, image, (changeType & 1) != 0 ? upResId : downResId);
    }

    /**
     * Up-or-down markets: the arrow follows the change on either side of the market.
     */
    public void startBitcoinBetAnimation(TextView odds, ImageView image, int changeType, BetView.BetTeam betTeam) {
        // The arrow comes from the fixed triangle drawables, not from resources the caller passes
        // in.
        showChange(odds, image, (changeType & 1) != 0 ? R.drawable.icon_triangleup : R.drawable.icon_triangledown);
    }

    /**
     * Blinks the percentage text when it changed (change type bits 4 and 8).
     */
    public void startFlashingAnimation(TextView percentage, int changeType, int value) {
        // A change type with bit 4 or bit 8 set blinks the text. A change type of 1 or 2 alone
        // does not.
        if (percentage == null || (changeType & (4 | 8)) == 0) {
            return;
        }
        percentage.startAnimation(newBlink());
        // After the five-second window, the method reference clears only the percentage text's
        // animation.
        percentage.postDelayed(percentage::clearAnimation, CHANGE_DISPLAY_MS);
    }

    /**
     * Each of the two views is reset only when it is not null. INVISIBLE keeps the arrow's layout
     * space.
     */
    public void removeAnimation(TextView odds, ImageView image, int textColor) {
        if (odds != null) {
            odds.clearAnimation();
            odds.setTextColor(textColor);
        }
        if (image != null) {
            image.clearAnimation();
            image.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * When odds is null, no stop is posted, so the arrow stays visible after its blink ends until
     * removeAnimation hides it.
     */
    private void showChange(TextView odds, ImageView image, int arrowResId) {
        if (image != null) {
            image.setImageResource(arrowResId);
            image.setVisibility(View.VISIBLE);
            image.startAnimation(newBlink());
        }
        if (odds != null) {
            odds.startAnimation(newBlink());
            // The stop runs on the odds view after CHANGE_DISPLAY_MS and also hides the arrow, so
            // the text and the arrow end together.
            odds.postDelayed(() -> {
                odds.clearAnimation();
                if (image != null) {
                    image.clearAnimation();
                    image.setVisibility(View.INVISIBLE);
                }
            }, CHANGE_DISPLAY_MS);
        }
    }

    private Animation newBlink() {
        // The animation fades from full to 20% opacity. REVERSE makes each repeat fade back up.
        AlphaAnimation blink = new AlphaAnimation(1f, 0.2f);
        blink.setDuration(BLINK_MS);
        blink.setRepeatMode(Animation.REVERSE);
        // 5000 / 500 - 1 = 9 repeats. Together with the first run that makes 10 half-cycles of 500
        // ms, which fill the five-second window.
        blink.setRepeatCount((int) (CHANGE_DISPLAY_MS / BLINK_MS) - 1);
        return blink;
    }
}
