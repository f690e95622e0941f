/*
 * Shows either a horizontal strip of matches or, when the data holds a lone final, a single match
 * card. updateUI shows or hides the widget and, when shown, resets scroll and edge masks and calls
 * updateData, which reads the shared match list, feeds the adapter and picks which child view to
 * show. The static helpers derive team codes, status line and score line from a bean, and
 * handleFinalMatchView applies them to the card.
 */
package com.belriro.sport.ui.view.customView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.data.WorldCupWidgetDataManager;
import com.belriro.sport.ui.view.adapter.WorldCupWidgetMatchAdapter;
import com.belriro.sport.util.ConstantUtil;

import java.util.ArrayList;

public class WorldCupWidget extends androidx.constraintlayout.widget.ConstraintLayout {
    private static final String TAG = WorldCupWidget.class.getSimpleName();

    public interface OnItemClickListener {
        void onItemClick(MatchBean matchBean);
    }

    private Context context;
    /**
     * Set by updateData only in the lone-final case and null otherwise, so card taps do nothing
     * until such data is loaded.
     */
    private MatchBean finalMatchBean;

    // normal match view
    private ConstraintLayout normalMatchView;
    /**
     * Each edge mask is VISIBLE while the strip can still scroll toward its side and GONE at that
     * end.
     */
    private ImageView leftMaskImg, rightMaskImg;
    private RecyclerView matchListRecyclerView;
    private WorldCupWidgetMatchAdapter matchListAdapter;


    // final match view
    private ConstraintLayout finalMatchView;
    private TextView roundTxt, upperTxt, lowerTxt, homeNationalTxt, awayNationalTxt;
    private ImageView homeFlagImg, awayFlagImg;

    public WorldCupWidget(@NonNull Context context) {
        super(context);
        init(context);
    }

    public WorldCupWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WorldCupWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Uses the abbreviation when present, else the first three characters of the English name,
     * upper-cased; e.g. an empty abbreviation with name "Brazil" gives "BRA". The name then needs
     * at least three characters, or substring throws StringIndexOutOfBoundsException.
     */
    public static String getHomeNationalStr(MatchBean matchBean) {
        String str = matchBean.getHomeAbbr();
        if (str.isEmpty()) {
            str = matchBean.getHomeNameen().substring(0, 3);
        }
        return str.toUpperCase();
    }

    /**
     * Same rule as getHomeNationalStr, applied to the away side.
     */
    public static String getAwayNationalStr(MatchBean matchBean) {
        String str = matchBean.getAwayAbbr();
        if (str.isEmpty()) {
            str = matchBean.getAwayNameen().substring(0, 3);
        }
        return str.toUpperCase();
    }

    public static String getUpperStr(MatchBean matchBean) {
        String str = "";
        ArrayList<String> timeColumnStringList = matchBean.getTimeColumnString();
        if (matchBean.isLive()) {
            // At half time, full time, extra time or penalties the live timer string is shown as
            // is and the column list is not read.
            if (matchBean.isHT() || matchBean.isFullTime() || matchBean.getIsET() == 1 || matchBean.getIsPEN() == 1) {
                str = matchBean.getLive_timer_string();
            } else {
                // Otherwise, with at least five entries, the translated status at index 4 comes
                // first and index 3 follows after one space; e.g. status S and "35'" give "S 35'",
                // while an empty status leaves just "35'".
                if (timeColumnStringList.size() >= 5) {
                    if (!timeColumnStringList.get(4).isEmpty()) {
                        str = ConstantUtil.transferMatchStatusToCN(timeColumnStringList.get(4), matchBean.isLive());
                    }
                }
                if (timeColumnStringList.size() >= 5) {
                    if (!timeColumnStringList.get(3).isEmpty()) {
                        if (!str.isEmpty()) {
                            str = str + " ";
                        }
                        str = new StringBuilder(str).append(timeColumnStringList.get(3)).toString();
                    }
                }
            }
        } else {
            // Not live: index 0 is used, needing at least two entries; only "LIVE", in any case,
            // goes through translation; fewer entries give "".
            if (timeColumnStringList.size() >= 2) {
                if (timeColumnStringList.get(0).equalsIgnoreCase("LIVE")) {
                    str = ConstantUtil.transferMatchStatusToCN(timeColumnStringList.get(0), matchBean.isLive());
                } else {
                    str = timeColumnStringList.get(0);
                }
            }
        }
        return str;
    }

    /**
     * Live matches add extra scores per side, e.g. home 1+1 and away 1+0 give "2-1"; others show
     * index 1 of the time columns, or "" with fewer than two entries.
     */
    public static String getLowerStr(MatchBean matchBean) {
        String str = "";
        ArrayList<String> timeColumnStringList = matchBean.getTimeColumnString();
        if (matchBean.isLive()) {
            int homeFullTime = matchBean.getHomeScore() + matchBean.getExtraHomeScore();
            int awayFullTime = matchBean.getAwayScore() + matchBean.getExtraAwayScore();
            str = String.format("%d-%d", homeFullTime, awayFullTime);
        } else {
            if (timeColumnStringList.size() >= 2) {
                str = timeColumnStringList.get(1);
            }
        }
        return str;
    }

    private void handleFinalMatchView(MatchBean matchBean) {
        int bg = ConstantUtil.getRoundFlagBg(matchBean.getRound());
        String str = ConstantUtil.getRoundFlagStr(matchBean.getRound());
        // The badge is hidden when either lookup fails, a background of -1 or an empty label.
        if (bg == -1 || str.isEmpty()) {
            roundTxt.setVisibility(GONE);
        } else {
            roundTxt.setVisibility(VISIBLE);
            roundTxt.setBackground(context.getDrawable(bg));
            roundTxt.setText(str);
        }

        upperTxt.setText(getUpperStr(matchBean));
        lowerTxt.setText(getLowerStr(matchBean));

        // Finished means status contains "completed" in any case, L exceeds 99, or the full-time
        // flag; finished matches draw both lines in one fixed colour, others use the theme
        // attribute above and a fixed colour below.
        boolean isFullTime = matchBean.getMatchStatus().toLowerCase().contains("completed")
                || matchBean.getL() > 99 || matchBean.isFullTime();
        if (isFullTime) {
            upperTxt.setTextColor(Color.parseColor("#828282"));
            lowerTxt.setTextColor(Color.parseColor("#828282"));
        } else {
            upperTxt.setTextColor(ConstantUtil.getAttrColor(context, R.attr.world_cup_widget_upper_text_color));
            lowerTxt.setTextColor(Color.parseColor("#FF7043"));
        }

        homeNationalTxt.setText(getHomeNationalStr(matchBean));
        awayNationalTxt.setText(getAwayNationalStr(matchBean));
        // Flags are looked up by the raw abbreviations, not the fallback codes shown in the text,
        // with true for home and false for away.
        homeFlagImg.setImageDrawable(context.getDrawable(ConstantUtil.getNationalFlagIcon(matchBean.getHomeAbbr(), true)));
        awayFlagImg.setImageDrawable(context.getDrawable(ConstantUtil.getNationalFlagIcon(matchBean.getAwayAbbr(), false)));
    }

    /**
     * Inflates into this widget itself (attachToRoot true) so findViewById finds the children;
     * every constructor calls it, so all view fields are bound before any public method runs.
     */
    private void init(Context context) {
        this.context = context;
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.world_cup_widget_layout, this, true);

        // normal match view
        normalMatchView = findViewById(R.id.normalMatchView);
        leftMaskImg = findViewById(R.id.leftMaskImg);
        rightMaskImg = findViewById(R.id.rightMaskImg);
        matchListRecyclerView = findViewById(R.id.matchListRecyclerView);
        matchListRecyclerView.setHasFixedSize(true);
        matchListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        matchListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollHorizontally(-1) is false at the left end and (1) at the right end; a
                // mask changes only from the opposite state, so an INVISIBLE mask is left alone.
                boolean isLeftMost = !recyclerView.canScrollHorizontally(-1);
                boolean isRightMost = !recyclerView.canScrollHorizontally(1);
                if (isLeftMost && leftMaskImg.getVisibility() == VISIBLE) {
                    leftMaskImg.setVisibility(GONE);
                } else if (!isLeftMost && leftMaskImg.getVisibility() == GONE) {
                    leftMaskImg.setVisibility(VISIBLE);
                }
                if (isRightMost && rightMaskImg.getVisibility() == VISIBLE) {
                    rightMaskImg.setVisibility(GONE);
                } else if (!isRightMost && rightMaskImg.getVisibility() == GONE) {
                    rightMaskImg.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        matchListAdapter = new WorldCupWidgetMatchAdapter(context);
        matchListRecyclerView.setAdapter(matchListAdapter);

        // final match view
        finalMatchView = findViewById(R.id.finalMatchView);
        roundTxt = findViewById(R.id.roundTxt);
        upperTxt = findViewById(R.id.upperTxt);
        lowerTxt = findViewById(R.id.lowerTxt);
        homeNationalTxt = findViewById(R.id.homeNationalTxt);
        awayNationalTxt = findViewById(R.id.awayNationalTxt);
        homeFlagImg = findViewById(R.id.homeFlagImg);
        awayFlagImg = findViewById(R.id.awayFlagImg);
    }

    /**
     * The adapter gets the listener for strip items and the card forwards finalMatchBean; a later
     * call replaces both.
     */
    public void setOnItemClickListener(WorldCupWidgetMatchAdapter.OnItemClickListener itemClickListener) {
        matchListAdapter.setOnItemClickListener(itemClickListener);
        finalMatchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalMatchBean != null) {
                    itemClickListener.onItemClick(finalMatchBean);
                }
            }
        });
    }

    public void updateData() {
        // The list always goes to the adapter, even when the strip ends up hidden.
        ArrayList<MatchBean> list = WorldCupWidgetDataManager.getInstance().getMatchList();
        matchListAdapter.updateMatchList(list);
        // The card is used only for exactly one match with round "f" in any case; e.g. two matches
        // including a final give the strip, and an empty list hides both.
        boolean isFinalMatch = (list.size() == 1 && list.get(0).getRound().equalsIgnoreCase("f"));
        boolean isNormalCondition = list.size() > 0 && !isFinalMatch;
        normalMatchView.setVisibility(isNormalCondition ? VISIBLE : GONE);
        finalMatchView.setVisibility(isFinalMatch ? VISIBLE : GONE);
        if (isFinalMatch) {
            handleFinalMatchView(list.get(0));
            finalMatchBean = list.get(0);
        } else {
            finalMatchBean = null;
        }
    }

    /**
     * Hiding skips the data refresh; showing scrolls to the first item, hides the left mask and
     * shows the right one until the next scroll event corrects it, then reloads.
     */
    public void updateUI(boolean isVisible) {
        setVisibility(isVisible ? VISIBLE : GONE);
        if (isVisible) {
            matchListRecyclerView.scrollToPosition(0);
            leftMaskImg.setVisibility(GONE);
            rightMaskImg.setVisibility(VISIBLE);
            updateData();
        }
    }
}
