/*
 * Shows live scores for one match by handing each MatchBean to a binder chosen by the match's
 * sport type. The binder is kept across updates and is only rebuilt when the sport type changes,
 * so repeated updates for the same sport reuse one binder. The isSingleMatch flag comes from the
 * styled attributes and is passed to every binder it creates. A round-rect outline with clipping
 * gives the view 2dp rounded corners.
 */
package com.belriro.sport.ui.view.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belriro.sport.R;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.ui.view.liveScoreboard.BadmintonLiveScoreboardDataBinder;
import com.belriro.sport.ui.view.liveScoreboard.BaseballLiveScoreboardDataBinder;
import com.belriro.sport.ui.view.liveScoreboard.BasketballLiveScoreboardDataBinder;
import com.belriro.sport.ui.view.liveScoreboard.BeachVolleyballLiveScoreboardDataBinder;
import com.belriro.sport.ui.view.liveScoreboard.CricketLiveScoreboardDataBinder;
import com.belriro.sport.ui.view.liveScoreboard.FootballLiveScoreboardDataBinder;
import com.belriro.sport.ui.view.liveScoreboard.IceHockeyLiveScoreboardDataBinder;
import com.belriro.sport.ui.view.liveScoreboard.LiveScoreboardDataBinder;
import com.belriro.sport.ui.view.liveScoreboard.SepakTakrawLiveScoreboardDataBinder;
import com.belriro.sport.ui.view.liveScoreboard.SnookerPoolLiveScoreboardDataBinder;
import com.belriro.sport.ui.view.liveScoreboard.TableTennisLiveScoreboardDataBinder;
import com.belriro.sport.ui.view.liveScoreboard.TennisLiveScoreboardDataBinder;
import com.belriro.sport.ui.view.liveScoreboard.VolleyballLiveScoreboardDataBinder;
import com.belriro.sport.util.Tools;

/**
 * LiveScoreboard Can display a single sports event or a variety of sports events.
 * It is important to set the parameter "isSingleMatch" correctly.
 */
public class LiveScoreboard extends ConstraintLayout {

    /**
     * Binder for the sport currently shown; null before the first update and after an update with
     * an unsupported sport type.
     */
    private LiveScoreboardDataBinder dataBinder;
    /**
     * Stays false unless an attribute-taking constructor reads it in init; every binder gets this
     * value when created.
     */
    private boolean isSingleMatch;


    /**
     * Does not call init, so this path keeps isSingleMatch false and sets no rounded outline or
     * clipping.
     */
    public LiveScoreboard(@NonNull Context context) {
        super(context);
    }

    public LiveScoreboard(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public LiveScoreboard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Index 0 is the first attribute of the LiveScoreboard styleable. The TypedArray must be
        // recycled once the value is read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LiveScoreboard, defStyleAttr, 0);
        isSingleMatch = a.getBoolean(0, false);
        a.recycle();

        //避免內容以Rect形狀顯示徒造成圓角不明顯 因此直接在此設置Outline
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The bounds come from getWidth and getHeight when the outline is queried, so the
                // rounded rect follows the view's current size.
                outline.setRoundRect(0, 0, getWidth(), getHeight(), Tools.dpToPx(context, 2));
            }
        });
        // Without clipping, the outline would only shape the shadow, and children would still draw
        // square corners.
        setClipToOutline(true);
    }

    public void updateData(MatchBean matchBean) {
        // For example, two updates with type 2 share one basketball binder, and a later update
        // with type 3 replaces it with a football binder.
        if (dataBinder == null || matchBean.getSportType() != dataBinder.getSportType()) {
            switch (matchBean.getSportType()) {
                case 2:
                    dataBinder = new BasketballLiveScoreboardDataBinder(this, getContext(), isSingleMatch);
                    break;
                case 4:
                    dataBinder = new IceHockeyLiveScoreboardDataBinder(this, getContext(), isSingleMatch);
                    break;
                case 5:
                    dataBinder = new TennisLiveScoreboardDataBinder(this, getContext(), isSingleMatch);
                    break;
                case 6:
                    dataBinder = new VolleyballLiveScoreboardDataBinder(this, getContext(), isSingleMatch);
                    break;
                case 7:
                    dataBinder = new SnookerPoolLiveScoreboardDataBinder(this, getContext(), isSingleMatch);
                    break;
                case 18:
                    dataBinder = new TableTennisLiveScoreboardDataBinder(this, getContext(), isSingleMatch);
                    break;
                case 45:
                    dataBinder = new BeachVolleyballLiveScoreboardDataBinder(this, getContext(), isSingleMatch);
                    break;
                case 3:
                    dataBinder = new FootballLiveScoreboardDataBinder(this, getContext(), isSingleMatch);
                    break;
                case 9:
                    dataBinder = new BadmintonLiveScoreboardDataBinder(this, getContext(), isSingleMatch);
                    break;
                case 50:
                    dataBinder = new CricketLiveScoreboardDataBinder(this, getContext(), isSingleMatch);
                    break;
                case 48:
                    dataBinder = new SepakTakrawLiveScoreboardDataBinder(this, getContext(), isSingleMatch);
                    break;
                case 8:
                    dataBinder = new BaseballLiveScoreboardDataBinder(this, getContext(), isSingleMatch);
                    break;
                default:
                    // Clearing the binder skips this update, and the next call builds a fresh
                    // binder because dataBinder is null.
                    dataBinder = null;
            }
        }

        // The binder is either newly built or reused for the same sport, and it applies the match
        // data to this layout.
        if (dataBinder != null) {
            dataBinder.updateData(matchBean);
        }
    }


}
