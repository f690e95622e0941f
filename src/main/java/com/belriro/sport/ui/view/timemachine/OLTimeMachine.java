/*
 * Shows a live-match panel where the user picks a bet minute, at most 90, and sees two markets'
 * odds for that minute. setTimeMachineData builds two minute-keyed product tables from the lists
 * under keys 228 and 229. It also restores the match's saved bet minute and fold state from
 * DataManager and pushes the minute to the seek bar, speedometer and time select. Each commit from
 * a control stores mLastBetTime, saves it per match and calls updateUI, which fills texts, colors,
 * pause icons and button states from the tables. Tapping a bet area passes a copy of the product
 * and its first or second bet to the weakly held listener.
 */
package com.belriro.sport.ui.view.timemachine;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belriro.sport.R;
import com.belriro.sport.bean.BetBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.bean.ProductBean;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.ui.view.OLScreenUtils;
import com.belriro.sport.util.AnimationUtil;
import com.belriro.sport.util.ConstantUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import app.display.DiscoveryClickHandler;

/**
 * Nothing here inflates a layout: every child such as fl_over, tmSeekBar or btn_inc is found with
 * findViewById, so those ids must already be children of this layout when the first global layout
 * happens.
 */
public class OLTimeMachine extends FrameLayout {
    private String DEBUG_TAG = "OLTimeMachine";

    private Context mContext;

    /**
     * Each style code is turned into the seek bar, speedometer or time select constant by nested
     * ternaries, so any value other than STYLE_1H or STYLE_2H falls through to the 4X style.
     */
    public static int STYLE_1H = 0;
    public static int STYLE_2H = 1;
    public static int STYLE_4X = 2;


    /**
     * Heights in dp, converted with OLScreenUtils.dp2px when collapsing sets or animates this
     * view's height; being static and non-final, a change here affects every instance.
     */
    public static int FULL_HEIGHT = 190;
    public static int COLLAPSING_HEIGHT = 50;

    private ViewGroup mViewGroupOver;
    private ViewGroup mViewGroupUnder;
    private ViewGroup mViewGroupOddsOver;
    private ViewGroup mViewGroupOddsUnder;
    private TextView mTxtViewOverHdp;
    private TextView mTxtViewOverOdds;
    private TextView mTxtViewUnderHdp;
    private TextView mTxtViewUnderOdds;
    private ImageView mImgOverOddsIndicator;
    private ImageView mImgUnderOddsIndicator;
    private ImageView mImgStatusOverPause;
    private ImageView mImgStatusUnderPause;

    private ViewGroup mViewGroupHome;
    private ViewGroup mViewGroupAway;
    private ViewGroup mViewGroupOddsHome;
    private ViewGroup mViewGroupOddsAway;
    private TextView mTxtViewHomeHdp;
    private TextView mTxtViewHomeOdds;
    private TextView mTxtViewAwayHdp;
    private TextView mTxtViewAwayOdds;
    private ImageView mImgHomeOddsIndicator;
    private ImageView mImgAwayOddsIndicator;
    private ImageView mImgStatusHomePause;
    private ImageView mImgStatusAwayPause;

    private Button mBtnDec;
    private Button mBtnInc;

    private ImageView mImgBtnInfo;
    private ImageView mImgBtnCollapsing;

    private OLTMSeekBar mTMSeekBar;
    private OLTMSeekBar.OLTMSeekBarListener mTMSeekBarListener;

    private OLTMTimeSelect mTMTimeSelect;
    private OLTMTimeSelect.OLTMTimeSelectListener mTMTimeSelectListener;

    private OLTMSpeedometer mTMSpeedometer;


    /**
     * Held weakly so this view does not keep the listener alive; every callback site checks both
     * the reference and get() for null before calling.
     */
    private WeakReference<OLTimeMachineListener> mListener;
    /**
     * Maps a bet minute to its product. setTimeMachineData fills mMapOU from key 228 and mMapHDP
     * from key 229, keeps only minutes from mDefMinBetTime to 90, and lets a later product with
     * the same minute replace an earlier one.
     */
    private HashMap<Integer, ProductBean> mMapOU = new HashMap<>();
    private HashMap<Integer, ProductBean> mMapHDP = new HashMap<>();
    private MatchBean mMatchBean = null;

    /**
     * Set at the end of initView; updateUI returns at once while this is false, so data given
     * before the first layout is only drawn once initView runs.
     */
    private boolean mInit = false;

    /**
     * Selected bet minute, -1 while unset; initView fills it with mDefMinBetTime and
     * setTimeMachineData with the saved or default value.
     */
    private int mLastBetTime = -1;
    /**
     * Match minute already passed; it is the floor for the decrement button and the first argument
     * passed to the seek bar and speedometer.
     */
    private int mLastTimePassed = -1;
    /**
     * Last bet minute reported during a seek bar drag, or -1 when no drag is running; compared
     * with each new drag value to set mCurAnimation.
     */
    private int mAniBetTime = -1;
    /**
     * Direction of the current drag: 1 rising, -1 falling, reset to 0 whenever a value is
     * committed.
     */
    private int mCurAnimation = 0;

    private int mStyle = STYLE_1H;

    /**
     * Lowest bet minute accepted: products keyed below it are dropped, and it stands in for an
     * unset or unsaved bet minute.
     */
    private int mDefMinBetTime = 6;

    /**
     * Start and end bracket a seek bar drag; OnPlaceBet receives a copy of the product built with
     * its copy constructor, not the instance held in the tables.
     */
    public interface OLTimeMachineListener {
        void OnTimeMachineStart(int curTime, int betTime);
        void OnTimeMachineEnd(int curTime, int betTime);
        void OnCollapsing(Boolean collapsing);
        void OnPlaceBet(MatchBean matchBean, ProductBean productBean, BetBean betBean);
    }

    /**
     * The super constructor runs through the three-argument chain first, then Init registers the
     * one-time layout hook that builds the view bindings.
     */
    public OLTimeMachine(Context context) {
        this(context, null, 0);
        Init(context);
    }

    public OLTimeMachine(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        Init(context);
    }

    /**
     * Only the one- and two-argument constructors go on to call Init, so a view built through this
     * one alone never runs initView and keeps mInit false.
     */
    public OLTimeMachine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * View lookup waits for the first global layout, when children are attached and sized; the
     * listener removes itself before calling initView so the bindings and listeners are set up
     * only once.
     */
    private void Init(Context cxt) {
        mContext = cxt;
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                initView(getWidth(), getHeight());
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
    }

    /**
     * 折疊/展開
     * @param collapsing - true:折疊/false:展開
     * @param withAnimation - 是否使用動畫
     */
    private void collapsing(Boolean collapsing, boolean withAnimation) {
        // Both children are null before initView, so a call from setTimeMachineData made before
        // the first layout changes nothing and sends no OnCollapsing.
        if(mTMSeekBar != null && mTMTimeSelect != null) {
            mTMSeekBar.setCollapsing(collapsing);
            mTMTimeSelect.setCollapsing(collapsing);

            // The top container's bottom margin is dropped to 0 when folded and restored from the
            // time_machine_top_container_margin_bottom dimension when unfolded.
            View topContainer = findViewById(R.id.topContainer);
            LayoutParams lp = (LayoutParams) topContainer.getLayoutParams();
            lp.bottomMargin = collapsing ? 0 : (int) getResources().getDimension(R.dimen.time_machine_top_container_margin_bottom);
            topContainer.setLayoutParams(lp);

            TextView txtViewTitleHdp = findViewById(R.id.title_hdp);
            if (txtViewTitleHdp != null) {
                txtViewTitleHdp.setVisibility(collapsing ? View.INVISIBLE : View.VISIBLE);
            }
            TextView txtViewTitleOu = findViewById(R.id.title_ou);
            if (txtViewTitleOu != null) {
                txtViewTitleOu.setVisibility(collapsing ? View.INVISIBLE : View.VISIBLE);
            }
            mBtnDec.setVisibility(collapsing ? View.INVISIBLE : View.VISIBLE);
            mBtnInc.setVisibility(collapsing ? View.INVISIBLE : View.VISIBLE);
            // The collapse button is made GONE and leaves the layout, while the titles and +/-
            // buttons become INVISIBLE and keep their space.
            mImgBtnCollapsing.setVisibility(collapsing ? View.GONE : View.VISIBLE);

            // An AlphaAnimation only changes how the view is drawn, not its alpha property, so
            // fillAfter keeps the speedometer at the faded end value once the 300 ms fade is over.
            if(!withAnimation) {
                mTMSpeedometer.setAlpha(collapsing ? 0.0f : 1.0f);
            } else {
                Animation ani = new AlphaAnimation(collapsing ? 1.0f : 0.0f, collapsing ? 0.0f : 1.0f);
                ani.setDuration(300);
                ani.setFillAfter(true);
                mTMSpeedometer.startAnimation(ani);
            }

            // The bet click handlers ignore taps while a group's alpha is 0, so the alpha set here
            // also decides whether that group can take a bet; hidden groups get it directly since
            // a fade would not be seen.
            if(mViewGroupOver.getVisibility() == View.VISIBLE) {
                if(!withAnimation) {
                    mViewGroupOver.setAlpha(collapsing ? 0.0f : 1.0f);
                } else {
                    Animation ani = new AlphaAnimation(collapsing ? 1.0f : 0.0f, collapsing ? 0.0f : 1.0f);
                    ani.setDuration(300);
                    mViewGroupOver.startAnimation(ani);
                }
            } else {
                mViewGroupOver.setAlpha(collapsing ? 0.0f : 1.0f);
            }
            if(mViewGroupUnder.getVisibility() == View.VISIBLE) {
                if(!withAnimation) {
                    mViewGroupUnder.setAlpha(collapsing ? 0.0f : 1.0f);
                } else {
                    Animation ani = new AlphaAnimation(collapsing ? 1.0f : 0.0f, collapsing ? 0.0f : 1.0f);
                    ani.setDuration(300);
                    mViewGroupUnder.startAnimation(ani);
                }
            } else {
                mViewGroupUnder.setAlpha(collapsing ? 0.0f : 1.0f);
            }
            if(mViewGroupHome.getVisibility() == View.VISIBLE) {
                if(!withAnimation) {
                    mViewGroupHome.setAlpha(collapsing ? 0.0f : 1.0f);
                } else {
                    Animation ani = new AlphaAnimation(collapsing ? 1.0f : 0.0f, collapsing ? 0.0f : 1.0f);
                    ani.setDuration(300);
                    mViewGroupHome.startAnimation(ani);
                }
            } else {
                mViewGroupHome.setAlpha(collapsing ? 0.0f : 1.0f);
            }
            if(mViewGroupAway.getVisibility() == View.VISIBLE) {
                if(!withAnimation) {
                    mViewGroupAway.setAlpha(!collapsing ? 1.0f : 0.0f);
                } else {
                    Animation ani = new AlphaAnimation(collapsing ? 1.0f : 0.0f, !collapsing ? 1.0f : 0.0f);
                    ani.setDuration(300);
                    mViewGroupAway.startAnimation(ani);
                }
            } else {
                mViewGroupAway.setAlpha(!collapsing ? 1.0f : 0.0f);
            }

            // Folding without animation sets the height to dp2px(50) at once; with animation it
            // steps from dp2px(190) to dp2px(50) over 300 ms, writing each frame's value into the
            // layout params.
            if(!withAnimation) {
                ViewGroup.LayoutParams params = getLayoutParams();
                params.height = OLScreenUtils.dp2px(collapsing ? COLLAPSING_HEIGHT : FULL_HEIGHT);
                setLayoutParams(params);
            } else {
                ValueAnimator vlueAnimator = ValueAnimator.ofInt(OLScreenUtils.dp2px(collapsing ? FULL_HEIGHT : COLLAPSING_HEIGHT), OLScreenUtils.dp2px(collapsing ? COLLAPSING_HEIGHT : FULL_HEIGHT));
                vlueAnimator.addUpdateListener((ValueAnimator animator) -> {
                    int h = (Integer) animator.getAnimatedValue();
                    ViewGroup.LayoutParams params = this.getLayoutParams();
                    params.height = h;
                    setLayoutParams(params);
                });
                vlueAnimator.setDuration(300);
                vlueAnimator.start();
            }

            // The Handler binds to the calling thread's Looper, so this method must run on a
            // thread that has one. The refresh comes after the 300 ms the animations take, and on
            // unfolding it redraws content that updateUI skipped while the match was stored as
            // folded.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    refreshAfterCollapse();
                }
            }, 300);

            if(mListener != null) {
                OLTimeMachineListener listener = mListener.get();
                if(listener != null) {
                    listener.OnCollapsing(collapsing);
                }
            }
        }
    }

    /**
     * Compares sids case-insensitively after removing every ":/" pair from both, since the regex
     * escapes the colon as a literal. For example "A:/1" matches "a1". Returns the first matching
     * bet or null.
     */
    @Nullable
    private BetBean findBetBeanBySid(ArrayList<BetBean> bets, String sid){
        for(BetBean bet : bets){
            if(bet.getSid().replaceAll("\\:/", "").equalsIgnoreCase(sid.replaceAll("\\:/", ""))){
                return bet;
            }
        }
        return null;
    }

    /**
     * Type 228 reads mMapOU and 229 reads mMapHDP; any other type, a minute with no product, or an
     * exception thrown while reading gives null.
     */
    private ArrayList<BetBean> getBetList(int betTime, int betType) {
        try {
            if (mMapOU != null && betType == 228) {
                ProductBean productBean = mMapOU.get(betTime);
                if (productBean != null) {
                    return productBean.getBetList();
                }
            } else if (mMapHDP != null && betType == 229) {
                ProductBean productBean = mMapHDP.get(betTime);
                if (productBean != null) {
                    return productBean.getBetList();
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Same lookup as getBetList but returns the product itself, so callers can read its market
     * status and copy it.
     */
    @Nullable
    private ProductBean getProductBean(int betTime, int betType) {
        try {
            if (mMapOU != null && betType == 228) {
                ProductBean productBean = mMapOU.get(betTime);
                if (productBean != null) {
                    return productBean;
                }
            } else if (mMapHDP != null && betType == 229) {
                ProductBean productBean = mMapHDP.get(betTime);
                if (productBean != null) {
                    return productBean;
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Binds every child, wires the click and change handlers, seeds both minutes with
     * mDefMinBetTime when unset, pushes them to the seek bar and speedometer, then sets mInit and
     * draws once. The width and height come from the layout pass in Init.
     */
    private void initView(int initWidth, int initHeight) {
        mViewGroupOver = findViewById(R.id.fl_over);
        mViewGroupOddsOver = findViewById(R.id.ll_over);
        mViewGroupOver.setOnClickListener(this::onOverBetClick);

        mViewGroupUnder = findViewById(R.id.fl_under);
        mViewGroupOddsUnder = findViewById(R.id.ll_under);
        mViewGroupUnder.setOnClickListener(this::onUnderBetClick);

        mTxtViewOverHdp = findViewById(R.id.txtOverHdp);
        mTxtViewOverOdds = findViewById(R.id.txtOverOdds);
        mTxtViewUnderHdp = findViewById(R.id.txtUnderHdp);
        mTxtViewUnderOdds = findViewById(R.id.txtUnderOdds);
        mImgOverOddsIndicator = findViewById(R.id.imgOverOddsIndicator);
        mImgUnderOddsIndicator = findViewById(R.id.imgUnderOddsIndicator);
        mImgStatusOverPause = findViewById(R.id.imgStatusOverPause);
        mImgStatusUnderPause = findViewById(R.id.imgStatusUnderPause);

        mViewGroupHome = findViewById(R.id.fl_hdp_home);
        mViewGroupOddsHome = findViewById(R.id.ll_hdp_home);
        mViewGroupHome.setOnClickListener(this::onHomeBetClick);

        mViewGroupAway = findViewById(R.id.fl_hdp_away);
        mViewGroupOddsAway = findViewById(R.id.ll_hdp_away);
        mViewGroupAway.setOnClickListener(this::onAwayBetClick);

        mTxtViewHomeHdp = findViewById(R.id.txtHomeHdp);
        mTxtViewHomeOdds = findViewById(R.id.txtHomeOdds);
        mTxtViewAwayHdp = findViewById(R.id.txtAwayHdp);
        mTxtViewAwayOdds = findViewById(R.id.txtAwayOdds);
        mImgHomeOddsIndicator = findViewById(R.id.imgHomeOddsIndicator);
        mImgAwayOddsIndicator = findViewById(R.id.imgAwayOddsIndicator);
        mImgStatusHomePause = findViewById(R.id.imgStatusHomePause);
        mImgStatusAwayPause = findViewById(R.id.imgStatusAwayPause);

        mBtnInc = findViewById(R.id.btn_inc);
        // Raises the bet minute by one, capped at 90: 89 becomes 90 and 90 stays 90. The seek bar
        // and speedometer are moved to match before the value is stored.
        mBtnInc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int angle = mLastBetTime;
                angle = angle+1;
                if(angle > 90) {
                    angle = 90;
                }
                if(mTMSpeedometer != null) {
                    mTMSpeedometer.updateSpeedometer(mStyle == STYLE_1H ?
                                    OLTMSpeedometer.TM_SPEEDOMETER_STYLE_1H :
                                    (mStyle == STYLE_2H ? OLTMSpeedometer.TM_SPEEDOMETER_STYLE_2H : OLTMSpeedometer.TM_SPEEDOMETER_STYLE_4X),
                            mLastTimePassed, angle);
                }
                if(mTMSeekBar != null) {
                    mTMSeekBar.updateSeekBar(mLastTimePassed, angle);
                }
                synchronized (this) {
                    mLastBetTime = angle;
                    mCurAnimation = 0;
                }
                // The minute is saved per match only once data has filled a table;
                // setTimeMachineData sets mMatchBean before filling them, and detaching clears the
                // match and the tables together.
                if(mMapOU.size() > 0 || mMapHDP.size() > 0) {
                    DataManager.getInstance().setTimeMachineBetTime(String.valueOf(mMatchBean.getMatchId()), mLastBetTime);
                }
                updateUI(mLastBetTime, mLastTimePassed);
                // Clears drag tracking, so the next drag starts without a direction.
                mAniBetTime = -1;
            }
        });

        mBtnDec = findViewById(R.id.btn_dec);
        mBtnDec.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lowers the bet minute by one but not below the passed minute: with 30 passed and
                // the bet at 30, it stays 30.
                int angle = mLastBetTime;
                angle = angle-1;
                if(angle < mLastTimePassed) {
                    angle = mLastTimePassed;
                }
                if(mTMSpeedometer != null) {
                    mTMSpeedometer.updateSpeedometer(mStyle == STYLE_1H ?
                                    OLTMSpeedometer.TM_SPEEDOMETER_STYLE_1H :
                                    (mStyle == STYLE_2H ? OLTMSpeedometer.TM_SPEEDOMETER_STYLE_2H : OLTMSpeedometer.TM_SPEEDOMETER_STYLE_4X),
                            mLastTimePassed, angle);
                }
                if(mTMSeekBar != null) {
                    mTMSeekBar.updateSeekBar(mLastTimePassed, angle);
                }
                synchronized (this) {
                    mLastBetTime = angle;
                    mCurAnimation = 0;
                }
                if(mMapOU.size() > 0 || mMapHDP.size() > 0) {
                    DataManager.getInstance().setTimeMachineBetTime(String.valueOf(mMatchBean.getMatchId()), mLastBetTime);
                }
                updateUI(mLastBetTime, mLastTimePassed);
                mAniBetTime = -1;
            }
        });

        mImgBtnInfo = findViewById(R.id.img_btn_info);
        mImgBtnInfo.setOnClickListener(this::onHelpClick);

        mImgBtnCollapsing = findViewById(R.id.img_btn_collapsing);
        mImgBtnCollapsing.setOnClickListener(this::onCollapseToggleClick);

        // On a first layout with no data yet, the bet minute starts at mDefMinBetTime, so 6 with
        // the default.
        if(mLastBetTime < 0) {
            mLastBetTime = mDefMinBetTime;
        }

        mTMSeekBar = findViewById(R.id.tmSeekBar);
        mTMSeekBarListener = new OLTMSeekBar.OLTMSeekBarListener() {
            @Override
            public void OnBetTimeWillChanged(int curTime, int betTime) {
                if(mMatchBean != null && DataManager.getInstance().isTimeMachineFold(mMatchBean.getMatchId())) {
                    DataManager.getInstance().setTimeMachineFold(mMatchBean.getMatchId(), false);
                    collapsing(false, false);
                }
                if(mTMSpeedometer != null) {
                    mTMSpeedometer.updateSpeedometer(mStyle == STYLE_1H ?
                                    OLTMSpeedometer.TM_SPEEDOMETER_STYLE_1H :
                                    (mStyle == STYLE_2H ? OLTMSpeedometer.TM_SPEEDOMETER_STYLE_2H : OLTMSpeedometer.TM_SPEEDOMETER_STYLE_4X),
                            curTime, betTime);
                }
                if(mListener != null) {
                    OLTimeMachineListener listener = mListener.get();
                    if(listener != null) {
                        listener.OnTimeMachineStart(curTime, betTime);
                    }
                }
                synchronized (this) {
                    // Direction example: the last drag value 20 followed by 25 gives 1, and 20
                    // followed by 18 gives -1. On the first drag event (-1) or an equal value, the
                    // direction is left as it was.
                    if(mAniBetTime != -1 && betTime != mAniBetTime) {
                        int angle = betTime > mAniBetTime ? 1 : -1;
                        if(mCurAnimation != angle) {
                            mCurAnimation = angle;
                        }
                    }
                    mAniBetTime = betTime;
                }

                // The redraw uses the seek bar's curTime rather than mLastTimePassed, so the
                // decrement button's state follows the value the bar reports.
                updateUI(betTime, curTime);
            }

            @Override
            public void OnBetTimeChanged(int curTime, int betTime) {
                if(mTMSpeedometer != null) {
                    mTMSpeedometer.updateSpeedometer(mStyle == STYLE_1H ?
                                    OLTMSpeedometer.TM_SPEEDOMETER_STYLE_1H :
                                    (mStyle == STYLE_2H ? OLTMSpeedometer.TM_SPEEDOMETER_STYLE_2H : OLTMSpeedometer.TM_SPEEDOMETER_STYLE_4X),
                            curTime, betTime);
                }
                if(mListener != null) {
                    OLTimeMachineListener listener = mListener.get();
                    if(listener != null) {
                        listener.OnTimeMachineEnd(curTime, betTime);
                    }
                }
                synchronized (this) {
                    mLastBetTime = betTime;
                    mCurAnimation = 0;
                }
                if(mMapOU.size() > 0 || mMapHDP.size() > 0) {
                    DataManager.getInstance().setTimeMachineBetTime(String.valueOf(mMatchBean.getMatchId()), mLastBetTime);
                }
                // Unlike during the drag, the committed redraw uses the stored passed minute.
                updateUI(mLastBetTime, mLastTimePassed);
                mAniBetTime = -1;
            }
        };
        mTMSeekBar.setListener(mTMSeekBarListener);
        mTMSeekBar.setStyle(mStyle == STYLE_1H ?
                OLTMSeekBar.TM_SEEK_BAR_STYLE_1H :
                (mStyle == STYLE_2H ? OLTMSeekBar.TM_SEEK_BAR_STYLE_2H : OLTMSeekBar.TM_SEEK_BAR_STYLE_4X));

        mTMTimeSelect = findViewById(R.id.tm_time_select);
        mTMTimeSelect.setStyle(mStyle == STYLE_1H ?
                OLTMTimeSelect.TM_TIME_SELECT_STYLE_1H :
                (mStyle == STYLE_2H ? OLTMTimeSelect.TM_TIME_SELECT_STYLE_2H : OLTMTimeSelect.TM_TIME_SELECT_STYLE_4X));
        mTMTimeSelectListener = new OLTMTimeSelect.OLTMTimeSelectListener(){

            @Override
            public void OnTimeSelectChanged(int betTime) {
                if(mTMSpeedometer != null) {
                    mTMSpeedometer.updateSpeedometer(mStyle == STYLE_1H ?
                                    OLTMSpeedometer.TM_SPEEDOMETER_STYLE_1H :
                                    (mStyle == STYLE_2H ? OLTMSpeedometer.TM_SPEEDOMETER_STYLE_2H : OLTMSpeedometer.TM_SPEEDOMETER_STYLE_4X),
                            mLastTimePassed, betTime);
                }
                if(mTMSeekBar != null) {
                    mTMSeekBar.updateSeekBar(mLastTimePassed, betTime);
                }
                synchronized (this) {
                    mLastBetTime = betTime;
                    mCurAnimation = 0;
                }
                if(mMapOU.size() > 0 || mMapHDP.size() > 0) {
                    DataManager.getInstance().setTimeMachineBetTime(String.valueOf(mMatchBean.getMatchId()), mLastBetTime);
                }
                updateUI(mLastBetTime, mLastTimePassed);
                mAniBetTime = -1;
            }
        };

        mTMTimeSelect.setListener(mTMTimeSelectListener);

        // Also seeds the passed minute so the seek bar and speedometer get a valid lower bound
        // before any data arrives.
        if(mLastTimePassed < 0) {
            mLastTimePassed = mDefMinBetTime;
        }
        mTMSeekBar.updateSeekBar(mLastTimePassed, mLastBetTime);

        // The speedometer is looked up only here, so every listener above guards it against null.
        mTMSpeedometer = findViewById(R.id.tmSpeedometer);
        mTMSpeedometer.updateSpeedometer(mStyle == STYLE_1H ?
                        OLTMSpeedometer.TM_SPEEDOMETER_STYLE_1H :
                        (mStyle == STYLE_2H ? OLTMSpeedometer.TM_SPEEDOMETER_STYLE_2H : OLTMSpeedometer.TM_SPEEDOMETER_STYLE_4X),
                mLastTimePassed, mLastBetTime);

        // mInit has to be set before this call, or updateUI would return at once and nothing would
        // be drawn.
        mInit = true;
        updateUI(mLastBetTime, mLastTimePassed);
    }

    /**
     * True when ConstantUtil.bitTest reports position 1 or position 2 set in changeType; updateUI
     * uses it to decide whether to start the change animation.
     */
    private Boolean isOddsChanged(int changeType) {
        Boolean isChangedHDP = false;
        Boolean isChangedOU = false;
        isChangedOU = ConstantUtil.bitTest(changeType, 1);
        isChangedHDP = ConstantUtil.bitTest(changeType, 2);
        return isChangedOU || isChangedHDP;
    }

    /**
     * The bet minute is read from the seek bar, not from mLastBetTime. The tap passes only if the
     * Over group is not faded out, a product and bet list exist for that minute, and the market
     * status is not "closeprice". Bet 0 is then sent with a copy of the product.
     */
    private void onOverBetClick(View v) {
        int betTime = mTMSeekBar.getCurrentBetTime();
        ProductBean productBean = getProductBean(betTime, 228);
        ArrayList<BetBean> betList = getBetList(betTime, 228);
        if (mViewGroupOver.getAlpha() != 0
                && productBean != null
                && betList != null
                && !productBean.getMarketStatus().equalsIgnoreCase("closeprice")

        ) {
            OLTimeMachineListener listener = null;
            if (mListener != null) {
                listener = mListener.get();
            }
            ProductBean clonedProdBean = new ProductBean(productBean);
            if (listener != null) {
                listener.OnPlaceBet(mMatchBean, clonedProdBean, betList.get(0));
            }
        }
    }

    /**
     * Uses the same 228 table as the Over side and sends bet 1, the Under entry that updateUI
     * shows.
     */
    private void onUnderBetClick(View v) {
        int betTime = mTMSeekBar.getCurrentBetTime();
        ProductBean productBean = getProductBean(betTime, 228);
        ArrayList<BetBean> betList = getBetList(betTime, 228);
        if(mViewGroupUnder.getAlpha() != 0
                && productBean != null
                && betList != null
                && !productBean.getMarketStatus().equalsIgnoreCase("closeprice")
        ) {
            OLTimeMachineListener listener = null;
            if(mListener != null) {
                listener = mListener.get();
            }
            ProductBean clonedProdBean = new ProductBean(productBean);
            if(listener != null) {
                listener.OnPlaceBet(mMatchBean, clonedProdBean, betList.get(1));
            }
        }
    }

    /**
     * Reads the 229 table and sends bet 0, the Home entry, under the same alpha, product and
     * status checks as the Over side.
     */
    private void onHomeBetClick(View v) {
        int betTime = mTMSeekBar.getCurrentBetTime();
        ProductBean productBean = getProductBean(betTime, 229);
        ArrayList<BetBean> betList = getBetList(betTime, 229);
        if(mViewGroupHome.getAlpha() != 0
                && productBean != null
                && betList != null
                && !productBean.getMarketStatus().equalsIgnoreCase("closeprice")
        ) {
            OLTimeMachineListener listener = null;
            if(mListener != null) {
                listener = mListener.get();
            }
            ProductBean clonedProdBean = new ProductBean(productBean);
            if(listener != null) {
                listener.OnPlaceBet(mMatchBean, clonedProdBean, betList.get(0));
            }
        }
    }

    /**
     * Reads the 229 table and sends bet 1, the Away entry.
     */
    private void onAwayBetClick(View v) {
        int betTime = mTMSeekBar.getCurrentBetTime();
        ProductBean productBean = getProductBean(betTime, 229);
        ArrayList<BetBean> betList = getBetList(betTime, 229);
        if(mViewGroupAway.getAlpha() != 0
                && productBean != null
                && betList != null
                && !productBean.getMarketStatus().equalsIgnoreCase("closeprice")
        ) {
            OLTimeMachineListener listener = null;
            if(mListener != null) {
                listener = mListener.get();
            }
            ProductBean clonedProdBean = new ProductBean(productBean);
            if(listener != null) {
                listener.OnPlaceBet(mMatchBean, clonedProdBean, betList.get(1));
            }
        }
    }

    private void onHelpClick(View v) {
        showTimeMachineHelpInfo();
    }

    /**
     * Flips the match's saved fold state and applies it without animation; it does nothing until
     * setTimeMachineData has bound a match.
     */
    private void onCollapseToggleClick(View v) {
        if (mMatchBean != null) {
            boolean isFolded = DataManager.getInstance().isTimeMachineFold(mMatchBean.getMatchId());
            boolean toFold = !isFolded;
            DataManager.getInstance().setTimeMachineFold(mMatchBean.getMatchId(), toFold);
            collapsing(toFold, false);
        }
    }

    // Entry points for the shared listener classes of this package.
    static void onOverBetClick(OLTimeMachine timeMachine, View v) {
        timeMachine.onOverBetClick(v);
    }

    static void onUnderBetClick(OLTimeMachine timeMachine, View v) {
        timeMachine.onUnderBetClick(v);
    }

    static void onHomeBetClick(OLTimeMachine timeMachine, View v) {
        timeMachine.onHomeBetClick(v);
    }

    static void onAwayBetClick(OLTimeMachine timeMachine, View v) {
        timeMachine.onAwayBetClick(v);
    }

    static void onHelpClick(OLTimeMachine timeMachine, View v) {
        timeMachine.onHelpClick(v);
    }

    static void onCollapseToggleClick(OLTimeMachine timeMachine, View v) {
        timeMachine.onCollapseToggleClick(v);
    }

    /**
     * Shows nothing until initView has run, and skips all changes while the bound match is stored
     * as folded; collapsing refreshes again 300 ms after each fold change.
     */
    private void updateUI(int betTime, int curTime) {
        if(mInit == false) return;
        if (mMatchBean != null && DataManager.getInstance().isTimeMachineFold(Long.valueOf(mMatchBean.getMatchId()))) return;

        ProductBean overProductBean = getProductBean(betTime, 228);
        ArrayList<BetBean> overBetList = getBetList(betTime, 228);
        // Each pair of groups is shown only when its list has at least two bets, since index 0 and
        // index 1 are read below; otherwise both are INVISIBLE and keep their space.
        mViewGroupOver.setVisibility(overBetList != null && overBetList.size() >= 2 ? View.VISIBLE : View.INVISIBLE);
        mViewGroupUnder.setVisibility(overBetList != null && overBetList.size() >= 2 ? View.VISIBLE : View.INVISIBLE);

        ProductBean homeProductBean = getProductBean(betTime, 229);
        ArrayList<BetBean> hdpBetList = getBetList(betTime, 229);
        mViewGroupHome.setVisibility(hdpBetList != null && hdpBetList.size() >= 2 ? View.VISIBLE : View.INVISIBLE);
        mViewGroupAway.setVisibility(hdpBetList != null && hdpBetList.size() >= 2 ? View.VISIBLE : View.INVISIBLE);

        if(overBetList != null && overBetList.size() >= 2) {
            BetBean betBeanOver = overBetList.get(0);
            // The side label from resources is followed by the bet's display line, for example the
            // label then "2.5".
            String txt = String.format("%s %s", mContext.getString(R.string.MatchDetailBetTitleO), betBeanOver.getDisplayHDP());
            mTxtViewOverHdp.setText(txt);
            String odds = betBeanOver.getDisplayBet();
            // Odds text that parses to a negative number, such as "-0.95", takes the trend-up
            // color. Positive text like "0.88", or text that does not parse, keeps the default
            // color.
            int textColor = ConstantUtil.getAttrColor(mContext, R.attr.match_list_bets_value_black);
            try {
                double oddsVal = Double.parseDouble(odds);
                if (oddsVal < 0) {
                    textColor = ConstantUtil.getAttrColor(getContext(), R.attr.match_list_trend_up);
                }
            } catch (Exception ignore) { }
            mTxtViewOverOdds.setTextColor(textColor);
            mTxtViewOverOdds.setText(odds);
            // The change animation runs only when a change bit is set and the last change is under
            // 5000 ms old; resetting changeType to 0 on the shared bean keeps later redraws from
            // replaying it.
            boolean isRecentlyChanged = betBeanOver.getLastChangeTime() + 5000L > System.currentTimeMillis();
            if (isOddsChanged(betBeanOver.getChangeType()) && isRecentlyChanged) {
                AnimationUtil.getInstance().startTimeMachineBetAnimation(mTxtViewOverOdds, mImgOverOddsIndicator, R.drawable.icon_triangleup, R.drawable.icon_triangledown, betBeanOver.getChangeType(), textColor);
                betBeanOver.setChangeType(0);
            }

            BetBean betBeanUnder = overBetList.get(1);
            txt = String.format("%s %s", mContext.getString(R.string.MatchDetailBetTitleU), betBeanUnder.getDisplayHDP());
            mTxtViewUnderHdp.setText(txt);
            odds = betBeanUnder.getDisplayBet();
            textColor = ConstantUtil.getAttrColor(mContext, R.attr.match_list_bets_value_black);
            try {
                double oddsVal = Double.parseDouble(odds);
                if (oddsVal < 0) {
                    textColor = ConstantUtil.getAttrColor(getContext(), R.attr.match_list_trend_up);
                }
            } catch (Exception ignore) { }
            mTxtViewUnderOdds.setTextColor(textColor);
            mTxtViewUnderOdds.setText(odds);
            isRecentlyChanged = betBeanUnder.getLastChangeTime() + 5000L > System.currentTimeMillis();
            if (isOddsChanged(betBeanUnder.getChangeType()) && isRecentlyChanged) {
                AnimationUtil.getInstance().startTimeMachineBetAnimation(mTxtViewUnderOdds, mImgUnderOddsIndicator, R.drawable.icon_triangleup, R.drawable.icon_triangledown, betBeanUnder.getChangeType(), textColor);
                betBeanUnder.setChangeType(0);
            }
        }
        if(hdpBetList != null && hdpBetList.size() >= 2) {
            BetBean betBeanHome = hdpBetList.get(0);
            String txt = String.format("%s %s", mContext.getString(R.string.MatchDetailBetTitleHomeTM), betBeanHome.getDisplayHDP());
            mTxtViewHomeHdp.setText(txt);
            String odds = betBeanHome.getDisplayBet();
            int textColor = ConstantUtil.getAttrColor(mContext, R.attr.match_list_bets_value_black);
            try {
                double oddsVal = Double.parseDouble(odds);
                if (oddsVal < 0) {
                    textColor = ConstantUtil.getAttrColor(getContext(), R.attr.match_list_trend_up);
                }
            } catch (Exception ignore) { }
            mTxtViewHomeOdds.setTextColor(textColor);
            mTxtViewHomeOdds.setText(odds);
            boolean isRecentlyChanged = betBeanHome.getLastChangeTime() + 5000L > System.currentTimeMillis();
            if (isOddsChanged(betBeanHome.getChangeType()) && isRecentlyChanged) {
                AnimationUtil.getInstance().startTimeMachineBetAnimation(mTxtViewHomeOdds, mImgHomeOddsIndicator, R.drawable.icon_triangleup, R.drawable.icon_triangledown, betBeanHome.getChangeType(), textColor);
                betBeanHome.setChangeType(0);
            }

            BetBean betBeanAway = hdpBetList.get(1);
            txt = String.format("%s %s", mContext.getString(R.string.MatchDetailBetTitleAwayTM), betBeanAway.getDisplayHDP());
            mTxtViewAwayHdp.setText(txt);
            odds = betBeanAway.getDisplayBet();
            textColor = ConstantUtil.getAttrColor(mContext, R.attr.match_list_bets_value_black);
            try {
                double oddsVal = Double.parseDouble(odds);
                if (oddsVal < 0) {
                    textColor = ConstantUtil.getAttrColor(getContext(), R.attr.match_list_trend_up);
                }
            } catch (Exception ignore) { }
            mTxtViewAwayOdds.setTextColor(textColor);
            mTxtViewAwayOdds.setText(odds);
            isRecentlyChanged = betBeanAway.getLastChangeTime() + 5000L > System.currentTimeMillis();
            if (isOddsChanged(betBeanAway.getChangeType()) && isRecentlyChanged) {
                AnimationUtil.getInstance().startTimeMachineBetAnimation(mTxtViewAwayOdds, mImgAwayOddsIndicator, R.drawable.icon_triangleup, R.drawable.icon_triangledown, betBeanAway.getChangeType(), textColor);
                betBeanAway.setChangeType(0);
            }
        }

        // A "closeprice" status hides both odds blocks of the pair and shows their pause icons; a
        // missing product counts as open.
        if (overProductBean != null && overProductBean.getMarketStatus().equalsIgnoreCase("closeprice")) {
            mViewGroupOddsOver.setVisibility(View.INVISIBLE);
            mViewGroupOddsUnder.setVisibility(View.INVISIBLE);
            mImgStatusOverPause.setVisibility(View.VISIBLE);
            mImgStatusUnderPause.setVisibility(View.VISIBLE);
        } else {
            mViewGroupOddsOver.setVisibility(View.VISIBLE);
            mViewGroupOddsUnder.setVisibility(View.VISIBLE);
            mImgStatusOverPause.setVisibility(View.INVISIBLE);
            mImgStatusUnderPause.setVisibility(View.INVISIBLE);
        }

        if (homeProductBean != null && homeProductBean.getMarketStatus().equalsIgnoreCase("closeprice")) {
            mViewGroupOddsHome.setVisibility(View.INVISIBLE);
            mViewGroupOddsAway.setVisibility(View.INVISIBLE);
            mImgStatusHomePause.setVisibility(View.VISIBLE);
            mImgStatusAwayPause.setVisibility(View.VISIBLE);
        } else {
            mViewGroupOddsHome.setVisibility(View.VISIBLE);
            mViewGroupOddsAway.setVisibility(View.VISIBLE);
            mImgStatusHomePause.setVisibility(View.INVISIBLE);
            mImgStatusAwayPause.setVisibility(View.INVISIBLE);
        }

        // Increment is enabled below minute 90. Decrement is enabled only while the bet minute is
        // above the passed minute, so with bet 30 and passed 30 it is disabled and shown in the
        // disabled text color.
        boolean canRaise = betTime < 90;
        mBtnInc.setEnabled(canRaise);
        mBtnInc.setTextColor(canRaise ? ConstantUtil.getAttrColor(mContext, R.attr.tm_time_select_text) : ConstantUtil.getAttrColor(mContext, R.attr.tm_time_select_text_disable));

        boolean canDrop = betTime > curTime;
        mBtnDec.setEnabled(canDrop);
        mBtnDec.setTextColor(canDrop ? ConstantUtil.getAttrColor(mContext, R.attr.tm_time_select_text) : ConstantUtil.getAttrColor(mContext, R.attr.tm_time_select_text_disable));
    }

    /**
     * Returns without any change when the match or map is null or neither key 228 nor 229 is
     * present; otherwise both tables are rebuilt from scratch.
     */
    public void setTimeMachineData(HashMap<Integer, ArrayList<ProductBean>> map, MatchBean matchBean, int timePassed, int style) {
        if(matchBean == null || map == null) {
            return;
        }

        ArrayList<ProductBean> ou = map.get(228);
        ArrayList<ProductBean> hdp = map.get(229);
        if(ou == null && hdp == null) {
            return;
        }
        mStyle = style;

        mMapOU.clear();
        mMapHDP.clear();
        this.mMatchBean = matchBean;
        // A list needs more than one product to be read, so a list holding a single product leaves
        // its table empty after the clear above.
        if(ou != null && ou.size() > 1) {
            int betTime = -1;
            for(int i=0; i<ou.size(); i++) {
                ProductBean productBean = ou.get(i);
                if(productBean != null && productBean.getResourceId() != null) {
                    try {
                        // The resource id is read as the bet minute: "45" is stored under 45,
                        // while "3", "95" or non-numeric text (turned into -1) fall outside
                        // mDefMinBetTime to 90 and are skipped.
                        betTime = Integer.parseInt(productBean.getResourceId());
                    } catch (Exception ignore) {
                        betTime = -1;
                    }
                    if (betTime < mDefMinBetTime || betTime > 90) { //限制時間到最小下注時間~90分鐘
                        continue;
                    }
                    if(betTime != -1) {
                        mMapOU.put(betTime, productBean);
                    }
                }
            }
        }

        if(hdp != null && hdp.size() > 1) {
            int betTime = -1;
            for(int i=0; i<hdp.size(); i++) {
                ProductBean productBean = hdp.get(i);
                if(productBean != null && productBean.getResourceId() != null) {
                    try {
                        betTime = Integer.parseInt(productBean.getResourceId());
                    } catch (Exception ignore) {
                        betTime = -1;
                    }
                    if (betTime < mDefMinBetTime || betTime > 90) { //限制時間到最小下注時間~90分鐘
                        continue;
                    }
                    if(betTime != -1) {
                        mMapHDP.put(betTime, productBean);
                    }
                }
            }
        }

        if((ou != null && ou.size() > 1) || (hdp != null && hdp.size() > 1)) {
            // Restores the match's saved minute, uses mDefMinBetTime when nothing is saved, and
            // raises it to the passed minute: saved 20 with 35 passed gives 35.
            mLastBetTime = DataManager.getInstance().getTimeMachineBetTime(String.valueOf(mMatchBean.getMatchId()));
            if(mLastBetTime == -1) {
                mLastBetTime = mDefMinBetTime;
            }
            if(mLastBetTime < timePassed) {
                mLastBetTime = timePassed;
            }
            // This draw uses the new timePassed directly, because mLastTimePassed is only updated
            // after this block.
            updateUI(mLastBetTime, timePassed);

            if(mTMSeekBar != null) {
                mTMSeekBar.setStyle(style == STYLE_1H ?
                        OLTMSeekBar.TM_SEEK_BAR_STYLE_1H :
                        (style == STYLE_2H ? OLTMSeekBar.TM_SEEK_BAR_STYLE_2H : OLTMSeekBar.TM_SEEK_BAR_STYLE_4X));
                mTMSeekBar.updateSeekBar(timePassed, mLastBetTime);
            }

            if(mTMSpeedometer != null) {
                mTMSpeedometer.updateSpeedometer(mStyle == STYLE_1H ?
                                OLTMSpeedometer.TM_SPEEDOMETER_STYLE_1H :
                                (mStyle == STYLE_2H ? OLTMSpeedometer.TM_SPEEDOMETER_STYLE_2H : OLTMSpeedometer.TM_SPEEDOMETER_STYLE_4X),
                        timePassed, mLastBetTime);
            }

            if(mTMTimeSelect != null) {
                mTMTimeSelect.setStyle(mStyle == STYLE_1H ?
                        OLTMTimeSelect.TM_TIME_SELECT_STYLE_1H :
                        (mStyle == STYLE_2H ? OLTMTimeSelect.TM_TIME_SELECT_STYLE_2H : OLTMTimeSelect.TM_TIME_SELECT_STYLE_4X));
                mTMTimeSelect.updateTimeSelect(timePassed, mLastBetTime);
            }
        }

        // The passed minute and the fold state are applied even when neither list had more than
        // one product.
        mLastTimePassed = timePassed;
        collapsing(DataManager.getInstance().isTimeMachineFold(mMatchBean.getMatchId()), false);
        invalidate();
    }

    /**
     * Builds a cancelable dialog from the generic message layout: the icon is hidden, the help
     * title and message are set with the message left-aligned, and OK dismisses it. The window
     * animation style is set on the object applyDialogBackground returns, before show.
     */
    public void showTimeMachineHelpInfo() {
        AlertDialog errorMessageAlertDialog = new AlertDialog.Builder(mContext).setCancelable(true).create();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View errorMessageAlertDialogView = inflater.inflate(R.layout.error_message_alert_dialog_new, null);
        ImageView errorMessageAlertDialogIcon = (ImageView) errorMessageAlertDialogView.findViewById(R.id.dialog_icon);
        TextView errorMessageAlertDialogTitle = (TextView) errorMessageAlertDialogView.findViewById(R.id.dialog_title);
        TextView errorMessageAlertDialogMessage = (TextView) errorMessageAlertDialogView.findViewById(R.id.dialog_message);
        Button errorMessageAlertDialogOKbtn = (Button) errorMessageAlertDialogView.findViewById(R.id.dialog_button_pos);
        String sTitle = getResources().getString(R.string.str_title_help);
        errorMessageAlertDialogIcon.setVisibility(View.GONE);
        errorMessageAlertDialogTitle.setText(sTitle);
        errorMessageAlertDialogMessage.setText(getResources().getString(R.string.str_msg_time_machine_hdp));
        errorMessageAlertDialogOKbtn.setText(getResources().getString(R.string.btn_ok));
        errorMessageAlertDialogMessage.setGravity(Gravity.LEFT);
        errorMessageAlertDialogOKbtn.setOnClickListener(v -> dismissHelpDialog(errorMessageAlertDialog, v));
        errorMessageAlertDialog.setView(errorMessageAlertDialogView);
        DiscoveryClickHandler.applyDialogBackground(0, errorMessageAlertDialog.getWindow(), errorMessageAlertDialog).windowAnimations = R.style.ErrorMessageAlert;
        errorMessageAlertDialog.show();
    }

    private static void dismissHelpDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Detaching drops the tables and match, so taps find no product and getCollapsingMode returns
     * false; mInit stays true, and the data has to be set again after re-attaching.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mMapOU.clear();
        mMapHDP.clear();
        mMatchBean = null;
    }

    /**
     * Runs from the delayed post in collapsing, and drops any exception thrown by the refresh.
     */
    private void refreshAfterCollapse() {
        try {
            updateUI(mLastBetTime, mLastTimePassed);
        } catch (Exception e) {
        }
    }

    /**
     * Replaces any earlier listener; only a weak reference is kept, so the caller must hold the
     * listener strongly or callbacks stop without notice.
     */
    public void setListener(OLTimeMachineListener listener) {
        mListener = new WeakReference<>(listener);
    }

    /**
     * 取得折疊狀態
     * @return - true:折疊 false:展開
     */
    public boolean getCollapsingMode() {
        // Reads the fold state DataManager keeps for the bound match, and returns false while no
        // match is bound.
        return mMatchBean != null ? DataManager.getInstance().isTimeMachineFold(Long.valueOf(mMatchBean.getMatchId())) : false;
    }
}
