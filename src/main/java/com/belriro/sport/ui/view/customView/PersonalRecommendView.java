/*
 * Personal recommendation panel that shows a horizontally paged list of bet tickets with a
 * 10-second auto-close countdown and an animated sport image. All timed work runs on one Handler.
 * setCountDown starts the countdown runnable, and when it reaches zero it clicks prClose. Clicking
 * prClose runs handlePrClose, which clears pending work, shows the close icon, forwards the click
 * to the listener given via setOnClickListener, and scrolls back to the first ticket. A touch on
 * the tickets, or the adapter's stop callback, ends the countdown early.
 */
package com.belriro.sport.ui.view.customView;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.belriro.sport.R;
import com.belriro.sport.bean.BetTicketBean;
import com.belriro.sport.ui.view.adapter.PersonalRecommendAdapter;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Tools;

import java.util.ArrayList;

public class PersonalRecommendView extends ConstraintLayout {

    private Context mContext;
    private LinearLayout prClose;
    private ImageView prCloseImg;
    private TextView countDownTv;
    private TextView prCloseSkipTv;
    private ImageView prSportImg;
    private RecyclerView prTicketsRecyclerView;
    private PersonalRecommendAdapter prTicketsAdapter;
    /**
     * Seconds left in the countdown; setCountDown resets it to 10.
     */
    private int count = 10;
    private int sportType;

    private Handler mHandler;
    private View.OnClickListener mOnClickListener;

    /**
     * Example: with count 10 the first run shows "9s" and sets count to 9. Runs then repeat each
     * second until count is 0, when the next run closes the panel. That is about 10 seconds after
     * setCountDown. The span colours from index 1 onward, which for a single digit is just the
     * "s".
     */
    private final Runnable runnablePRCountDown = new Runnable() {
        @Override
        public void run() {
            if (count > 0) {
                String timerSngle = Integer.toString(count - 1) + "s";
                SpannableString styledText = new SpannableString(timerSngle);
                styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 1, styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                countDownTv.setText(styledText);
                count -= 1;
                mHandler.postDelayed(runnablePRCountDown, 1000);
            } else {
                //關閉個人推薦
                prClose.callOnClick();
                closeIconChange();
            }
        }
    };

    private final Runnable runnablePrSportImgAnim = new Runnable() {
        @Override
        public void run() {
            try {
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.personal_recommend_sport_img);

                // Sport type 2 gets the basketball image, and any other supported type gets the
                // soccer image. Any exception while loading or starting the animation is ignored.
                if (sportType == 2) {
                    prSportImg.setImageResource(R.drawable.img_pr_basketball);
                } else {
                    prSportImg.setImageResource(R.drawable.img_pr_soccer);
                }
                prSportImg.startAnimation(animation);
            } catch (Exception e) {
            }
        }
    };


    public PersonalRecommendView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PersonalRecommendView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PersonalRecommendView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.activity_personal_recommend, this, true);
        // On API 28 and below the view is drawn in a software layer.
        if (Build.VERSION.SDK_INT <= 28) setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        initView();
        // The Handler is bound to the looper of the thread that builds this view, so the runnables
        // run on that thread.
        mHandler = new Handler();
        prClose.setOnClickListener(this::handlePrClose);
    }

    private void initView() {
        prClose = findViewById(R.id.prClose);
        prCloseImg = findViewById(R.id.prCloseImg);
        countDownTv = findViewById(R.id.countDownTv);
        prCloseSkipTv = findViewById(R.id.prCloseSkipTv);
        prSportImg = findViewById(R.id.prSportImg);
        prTicketsRecyclerView = findViewById(R.id.prTicketRecyclerView);
        prTicketsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                // Each item is resized to the RecyclerView width minus 24dp so that part of the
                // next ticket shows. Returning true accepts the changed params.
                lp.width = getWidth() - Tools.dpToPx(getContext(), 24);
                return true;
            }
        });
        prTicketsRecyclerView.setHasFixedSize(true);

        //關閉預設的recyclerView變更動畫
        ((SimpleItemAnimator) prTicketsRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        prTicketsAdapter = new PersonalRecommendAdapter(getContext());

        prTicketsRecyclerView.setAdapter(prTicketsAdapter);

        // The adapter reports betting state, and layout of the tickets list is suppressed while
        // that flag is true.
        prTicketsAdapter.setOnBettingListener(this::suppressTicketsLayout);

        //停止個推倒數
        prTicketsAdapter.setOnStopCountDownListener(this::stopCountDownIfVisible);

        prTicketsRecyclerViewPadding();

        //加上snap效果
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(prTicketsRecyclerView);

        //增加分頁的Indicator
        int leftRight = 12;
        int bottom = 12;
        // The page indicator is drawn with 12 for its left/right value and 12 for its bottom
        // value.
        prTicketsRecyclerView.addItemDecoration(new LinePagerIndicatorDecoration(leftRight, bottom));

        //Init ICON SETTING
        closeIconChange();

        //停止個推倒數-監聽用戶點擊動作
        prTicketsRecyclerView.setOnTouchListener(this::handleTicketsTouch);

    }


    private void closeIconChange() {
        countDownTv.setVisibility(GONE);
        prCloseSkipTv.setVisibility(GONE);
        prCloseImg.setVisibility(VISIBLE);
    }

    private void stopCountDownIfVisible() {
        if (countDownTv.getVisibility() == VISIBLE) {
            stopCountDown();
        }
    }

    /**
     * Returning false leaves the touch to the RecyclerView, so scrolling and snapping still work
     * after the countdown stops.
     */
    private boolean handleTicketsTouch(View view, MotionEvent motionEvent) {
        if (countDownTv.getVisibility() == VISIBLE) {
            stopCountDown();
        }
        return false;
    }

    private void handlePrClose(View view) {
        clearHandler();
        closeIconChange();
        if (this.mOnClickListener != null) {
            mOnClickListener.onClick(view);
        }
        prTicketsRecyclerView.scrollToPosition(0);
    }

    private void suppressTicketsLayout(boolean suppress) {
        prTicketsRecyclerView.suppressLayout(suppress);
    }


    /**
     * The listener is not set on this view itself. It is stored and only called from
     * handlePrClose, after the countdown and pending animations have been cleared.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * Removes both pending runnables and also stops the adapter's own handler.
     */
    public void clearHandler() {
        mHandler.removeCallbacks(runnablePRCountDown);
        mHandler.removeCallbacks(runnablePrSportImgAnim);
        prTicketsAdapter.stopHandler();
    }

    /**
     * Reattaches the adapter's stop listener, which stopCountDown removes, and posts the first
     * tick immediately so "9s" appears at once.
     */
    public void setCountDown() {
        count = 10;
        countDownTv.setVisibility(VISIBLE);
        prCloseSkipTv.setVisibility(VISIBLE);
        prCloseImg.setVisibility(GONE);
        prTicketsAdapter.setOnStopCountDownListener(this::stopCountDownIfVisible);
        mHandler.post(runnablePRCountDown);
    }

    public void setPRBetTicketList(ArrayList<BetTicketBean> betTicketList) {
        prTicketsAdapter.setBetTicketList(betTicketList);
        // Padding is recalculated because it depends on how many tickets the new list has.
        prTicketsRecyclerViewPadding();
    }


    private void prTicketsRecyclerViewPadding() {
        // A single ticket gets 12dp of left padding, and more than one ticket gets 5dp.
        if (prTicketsAdapter.getItemCount() == 1) {
            prTicketsRecyclerView.setPadding(Tools.dip2px(12), 0, 0, 0);
        } else {
            prTicketsRecyclerView.setPadding(Tools.dip2px(5), 0, 0, 0);
        }
    }

    public void setPrSportImg(int sportType) {
        this.sportType = sportType;
        // An unsupported sport type closes the panel right away through the same click path as the
        // countdown's end.
        if (ConstantUtil.isSupportPRSportType(sportType)) {
            mHandler.post(runnablePrSportImgAnim);
        } else {
            prClose.callOnClick();
        }
    }

    public void stopCountDown() {
        // Also detaches the adapter's stop listener. setCountDown restores it, so later
        // countdowns still stop on a ticket interaction.
        mHandler.removeCallbacks(runnablePRCountDown);
        prTicketsAdapter.setOnStopCountDownListener(null);
        closeIconChange();
    }

    // Entry points of the merged listener classes
    public static boolean onPrTicketsTouch(PersonalRecommendView view, View v, MotionEvent event) {
        return view.handleTicketsTouch(v, event);
    }

    public static void setTicketsLayoutSuppressed(PersonalRecommendView view, boolean suppress) {
        view.suppressTicketsLayout(suppress);
    }

    public static void onPrCloseClick(PersonalRecommendView view, View v) {
        view.handlePrClose(v);
    }
}
