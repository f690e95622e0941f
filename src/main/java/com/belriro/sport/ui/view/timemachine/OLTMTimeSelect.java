/*
 * LinearLayout of eight minute buttons (10 to 80) that reports the tapped minute to a weakly held
 * listener. A one-shot global layout listener tags each button with its minute, attaches click
 * handling and applies the current style. setStyle hides the 10–40 buttons for the second-half and
 * extra-time styles, and updateTimeSelect disables buttons below a minimum minute. setCollapsing
 * switches the view height between two dp values and reapplies the style.
 */
package com.belriro.sport.ui.view.timemachine;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belriro.sport.R;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.ui.view.OLScreenUtils;
import com.belriro.sport.ui.view.customView.MultiClickListener;
import com.belriro.sport.util.ConstantUtil;

import java.lang.ref.WeakReference;

public class OLTMTimeSelect extends LinearLayout {

    /**
     * Weak, so this view does not keep the listener alive; once it is collected, clicks are
     * dropped.
     */
    private WeakReference<OLTMTimeSelectListener> mListener;

    public interface OLTMTimeSelectListener{
        void OnTimeSelectChanged(int betTime);
    }

    private Context mContext = null;

    private String DEBUG_TAG = "OLTMTimeSelect";

    private int mWidth;
    private int mHeight;
    private int mBetTime = 45;
    private int mTimePassMin = 0;

    /**
     * Button ids in ascending order; initView tags index i with (i + 1) × 10, so index 0 is 10 and
     * index 7 is 80.
     */
    private int[] mResIds = new int[] {
            R.id.txt_tm_time_10,
            R.id.txt_tm_time_20,
            R.id.txt_tm_time_30,
            R.id.txt_tm_time_40,
            R.id.txt_tm_time_50,
            R.id.txt_tm_time_60,
            R.id.txt_tm_time_70,
            R.id.txt_tm_time_80
    };

    public static int TM_TIME_SELECT_STYLE_1H = 0;//上半场
    public static int TM_TIME_SELECT_STYLE_2H = 1;//下半场
    public static int TM_TIME_SELECT_STYLE_4X = 2;//加时赛
    /**
     * Defaults to second half, so without an earlier setStyle call the first layout hides the
     * 10–40 buttons.
     */
    private int mStyle = TM_TIME_SELECT_STYLE_2H;

    private int mGameMins = 90;
    /**
     * Replaced in Init by the value cached on the login instance.
     */
    private int mDefMinBetTime = 6;

    private Boolean mCollapsing = false;

    /**
     * Heights in dp, converted to pixels in setCollapsing.
     */
    public static int FULL_HEIGHT = 30;
    public static int COLLAPSING_HEIGHT;

    public OLTMTimeSelect(Context context) {
        this(context, null, 0);
        Init(context);
    }

    public OLTMTimeSelect(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Init(context);
    }

    public OLTMTimeSelect(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Init(context);
    }

    private void Init(Context context){
        mContext = context;

        // Fires once: it removes itself, then stores the size and wires the buttons after the
        // first layout.
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);

                        initValue(getWidth(), getHeight());
                        initView();
                    }
                });

        mDefMinBetTime = CacheDataManager.getInstance().getLoginInstance().getTimeMachineMinBetTime();
    }

    private void initValue(int w, int h) {
        mWidth = w;
        mHeight = h;
    }

    private void initView(){
        for(int i = 0; i < mResIds.length; i++){
            TextView textView = (TextView)findViewById(mResIds[i]);
            // The tag is the minute passed to the listener and compared in updateTimeSelect.
            textView.setTag((i + 1) * 10);
            textView.setOnClickListener(new MultiClickListener(this, 3));
        }

        // Index threshold: buttons at indices above hideId are shown, the rest gone; -1 shows all
        // eight, 3 shows 50 to 80.
        int hideId = -1;
        if(mStyle == TM_TIME_SELECT_STYLE_1H){
            hideId = -1;
        } else if(mStyle == TM_TIME_SELECT_STYLE_2H){
            hideId = 3;
        } else if(mStyle == TM_TIME_SELECT_STYLE_4X){
            hideId = 3;
        }
        for(int i = 0; i < mResIds.length; i++){
            View view = findViewById(mResIds[i]);
            view.setVisibility(i > hideId ? VISIBLE : GONE);
        }
    }

    private void onTimeButtonClick(View view){
        // A missing or collected listener makes the click a no-op.
        OLTMTimeSelectListener listener = mListener != null ? mListener.get() : null;
        if(listener != null){
            listener.OnTimeSelectChanged((Integer) view.getTag());
        }
    }

    // Forwards a time button click to the listener
    public static void dispatchTimeButtonClick(OLTMTimeSelect select, View view){
        select.onTimeButtonClick(view);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        initValue(r - l, b - t);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        initValue(w, h);
    }
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    ///////////////////////////////////////////interface////////////////////////////////////////////
    public void setListener(OLTMTimeSelectListener listener){
        mListener = new WeakReference<OLTMTimeSelectListener>(listener);
    }

    /**
     * Needs existing layout params, so call it only after the view has been added to a parent; the
     * style is reapplied afterwards.
     */
    public void setCollapsing(final Boolean collapsing){
        mCollapsing = collapsing;

        final int height = mCollapsing ? OLScreenUtils.dp2px(COLLAPSING_HEIGHT) : OLScreenUtils.dp2px(FULL_HEIGHT);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = height;
        setLayoutParams(layoutParams);
        setStyle(mStyle);
    }

    /**
     * Same visibility rule as initView, usable at any time; an unknown style keeps hideId at -1
     * and shows every button.
     */
    public void setStyle(int style){
        mStyle = style;

        int hideId = -1;
        if(mStyle == TM_TIME_SELECT_STYLE_1H){
            hideId = -1;
        } else if(mStyle == TM_TIME_SELECT_STYLE_2H){
            hideId = 3;
        } else if(mStyle == TM_TIME_SELECT_STYLE_4X){
            hideId = 3;
        }
        for(int i = 0; i < mResIds.length; i++){
            View view = findViewById(mResIds[i]);
            view.setVisibility(i > hideId ? VISIBLE : GONE);
        }

        if(mCollapsing){
        } else {
        }

        postInvalidate();
    }

    /**
     * Relies on the tags set in initView, so it should run after the first layout. With minTime
     * 35, the 10, 20 and 30 buttons are disabled and 40 to 80 stay enabled.
     */
    public void updateTimeSelect(int minTime, int timePass){
        for(int i = 0; i < mResIds.length; i++){
            TextView textView = (TextView)findViewById(mResIds[i]);
            Integer value = (Integer) textView.getTag();
            if(value < minTime){
                textView.setEnabled(false);
            } else {
                textView.setEnabled(true);
            }
            // The colour is read back from the enabled state just set, using the theme attributes
            // for normal and disabled text.
            textView.setTextColor(textView.isEnabled() ? ConstantUtil.getAttrColor(mContext, R.attr.tm_time_select_text) : ConstantUtil.getAttrColor(mContext, R.attr.tm_time_select_text_disable));
        }

        invalidate();
    }
}
