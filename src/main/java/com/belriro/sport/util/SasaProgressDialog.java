/*
 * Shows a non-cancelable, transparent, horizontally centred dialog whose image plays a frame
 * animation, optionally with a line of text. The AnimationDrawable lives in a static field shared
 * by every instance, so initAnimation can load it ahead of time and later show calls reuse it.
 * dismiss on any instance stops that shared drawable. Loading is handed to
 * Executors.getInstance(), and starting is posted to the Handler the caller passes, which is where
 * the ImageView is touched.
 */
package com.belriro.sport.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belriro.sport.R;

public class SasaProgressDialog extends Dialog {

    /**
     * Only index 2 is read in this class, so every dialog uses loading_animatiton_color_general.
     */
    private static final int[] ANIMATION_RES = {
            R.drawable.loading_animatiton_color,
            R.drawable.loading_animatiton_color,
            R.drawable.loading_animatiton_color_general,
            R.drawable.loading_animatiton_color_general,
            R.drawable.loading_animatiton_color_general,
            R.drawable.loading_animatiton_color,
            R.drawable.loading_animatiton_color_general,
            R.drawable.loading_animatiton_color_general,
            R.drawable.loading_animatiton_color_general,
            R.drawable.loading_animatiton_color_general
    };

    private static int AnimationRes = ANIMATION_RES[2];
    private static AnimationDrawable animation = null;

    private TextView txtTitle;
    private ImageView animationImg;
    private Context mContext;

    public SasaProgressDialog(Context context) {
        super(context);

        mContext = context;

        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams wlmp = getWindow().getAttributes();
        wlmp.gravity = Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(wlmp);
        setTitle(null);
        setCancelable(false);
        setOnCancelListener(null);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View layout = inflater.inflate(R.layout.progress_dialog, null);
        animationImg = layout.findViewById(R.id.animationImg);
        txtTitle = layout.findViewById(R.id.txtTitle);
        // The text line starts hidden; only showWithMessage makes it visible.
        txtTitle.setVisibility(View.GONE);
        setContentView(layout);
    }

    @Override
    public void dismiss() {
        if (animation != null) {
            animation.stop();
        }
        super.dismiss();
    }

    @Override
    public void show() {
        // This variant builds the drawable from the resource after 200 ms, on a Handler bound to
        // the calling thread's Looper, and stores it in the shared field, replacing any preloaded
        // one.
        super.show();
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            animationImg.setImageResource(AnimationRes);
            animation = (AnimationDrawable) animationImg.getDrawable();
            animation.start();
        }, 200);
    }

    public void showWithMessage(int type, Handler handler, String message) {
        super.show();
        txtTitle.setText(message);
        txtTitle.setVisibility(View.VISIBLE);
        // The second null check inside the task covers another task, such as the one from
        // initAnimation, having filled the field after this outer check.
        if (animation == null) {
            Executors.getInstance().execute(() -> {
                if (animation == null) {
                    animation = (AnimationDrawable) mContext.getDrawable(AnimationRes);
                }
                startAnimation(animation, handler);
            });
        } else {
            startAnimation(animation, handler);
        }
    }

    public void show(int type, Handler handler) {
        super.show();
        // Hides the text again, because showWithMessage on the same dialog may have made it
        // visible.
        txtTitle.setVisibility(View.GONE);
        if (animation == null) {
            Executors.getInstance().execute(() -> {
                if (animation == null) {
                    animation = (AnimationDrawable) mContext.getDrawable(AnimationRes);
                }
                startAnimation(animation, handler);
            });
        } else {
            startAnimation(animation, handler);
        }
    }

    public static void initAnimation(Context context) {
        Executors.getInstance().execute(() -> {
            if (animation == null) {
                animation = (AnimationDrawable) context.getDrawable(AnimationRes);
            }
        });
    }

    /**
     * The parameter shadows the static field, so the drawable passed in is the one attached and
     * started even if the field changes before the post runs.
     */
    private void startAnimation(AnimationDrawable animation, Handler handler) {
        handler.post(() -> {
            animationImg.setImageDrawable(animation);
            animation.start();
        });
    }
}
