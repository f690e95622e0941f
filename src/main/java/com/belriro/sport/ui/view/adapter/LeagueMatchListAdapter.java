/*
 * Shows a league's matches as RecyclerView rows with time or live status, score, red-card counts,
 * team names and logos. The row whose match id equals that of the constructor's match gets a
 * highlighted background. onBindViewHolder derives time and score text from the match's
 * time-column list through getTitleGameTimeString and setTitleGameScoreString. For live matches of
 * sport type 50 it uses a separate live-status label, and for all others it uses the game-status
 * badge. Missing team logos are requested from CacheDataManager, and the callback checks that the
 * holder still shows the same match before drawing. One click listener is attached to every row
 * view.
 */
package com.belriro.sport.ui.view.adapter;

import app.display.OddsUidListener;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Tools;

import java.util.ArrayList;

public class LeagueMatchListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private ArrayList<MatchBean> mMatchList;
    private View.OnClickListener mClickListener;
    /**
     * Used only for the highlight comparison. It must be non-null, since every bind calls
     * getMatchId on it.
     */
    private MatchBean mMatchBean;

    public static class MatchHolder extends RecyclerView.ViewHolder {

        public ViewGroup frameLeagueMatch;

        public TextView textTimeString;
        public TextView textScore;
        public TextView textCricketLiveStatus;
        public TextView textHomeRed;
        public TextView textAwayRed;
        public TextView textHomeTeamName;
        public TextView textAwayTeamName;
        public ImageView homeLogo;
        public ImageView awayLogo;
        public TextView textGameStatus;

        public MatchHolder(View itemView) {
            super(itemView);
            frameLeagueMatch = itemView.findViewById(R.id.frameLeagueMatch);
            textTimeString = itemView.findViewById(R.id.textTimeString);
            textScore = itemView.findViewById(R.id.textScore);
            textCricketLiveStatus= itemView.findViewById(R.id.textCricketLiveStatus);
            textHomeRed = itemView.findViewById(R.id.textHomeRed);
            textAwayRed = itemView.findViewById(R.id.textAwayRed);
            textHomeTeamName = itemView.findViewById(R.id.textHomeTeamName);
            textAwayTeamName = itemView.findViewById(R.id.textAwayTeamName);
            homeLogo = itemView.findViewById(R.id.homeLogo);
            awayLogo = itemView.findViewById(R.id.awayLogo);
            textGameStatus = itemView.findViewById(R.id.textGameStatus);
        }
    }

    /**
     * The list is kept by reference. updateMatchList later replaces it and rebinds all rows.
     */
    public LeagueMatchListAdapter(Context context, ArrayList<MatchBean> matchList, View.OnClickListener clickListener, MatchBean matchBean) {
        mContext = context;
        mMatchList = matchList;
        mClickListener = clickListener;
        mMatchBean = matchBean;
    }

    @Override
    public int getItemCount() {
        return mMatchList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MatchBean matchBean = mMatchList.get(position);
        MatchHolder matchHolder = (MatchHolder) holder;

        // Rows are compared by match id, so a reloaded copy of the same match still gets the
        // selected background.
        if(mMatchBean.getMatchId() == matchBean.getMatchId()) {
            matchHolder.frameLeagueMatch.setBackgroundResource(R.drawable.league_match_selected_bg);
        } else {
            matchHolder.frameLeagueMatch.setBackgroundResource(R.drawable.league_match_bg);
        }

        // Live matches of sport type 50 use textCricketLiveStatus instead of the time, score and
        // game-status views. Those views are made INVISIBLE so they keep their space, while other
        // rows remove the live label with GONE.
        if(matchBean.getSportType() == 50 && matchBean.isLive()) {
            matchHolder.textCricketLiveStatus.setVisibility(View.VISIBLE);
            matchHolder.textGameStatus.setVisibility(View.INVISIBLE);
            matchHolder.textTimeString.setVisibility(View.INVISIBLE);
            matchHolder.textScore.setVisibility(View.INVISIBLE);
        } else {
            matchHolder.textCricketLiveStatus.setVisibility(View.GONE);
            matchHolder.textTimeString.setVisibility(View.VISIBLE);
            matchHolder.textScore.setVisibility(View.VISIBLE);
        }
        matchHolder.textTimeString.setText(getTitleGameTimeString(matchBean));
        setTitleGameScoreString(matchBean, matchHolder.textScore);
        // A count of 0 makes the red-card label INVISIBLE rather than GONE, so the label keeps its
        // space.
        matchHolder.textHomeRed.setVisibility(matchBean.getHomeRed() > 0 ? View.VISIBLE : View.INVISIBLE);
        matchHolder.textAwayRed.setVisibility(matchBean.getAwayRed() > 0 ? View.VISIBLE : View.INVISIBLE);

        matchHolder.textHomeRed.setText(String.valueOf(matchBean.getHomeRed()));
        matchHolder.textAwayRed.setText(String.valueOf(matchBean.getAwayRed()));
        matchHolder.textHomeTeamName.setText(matchBean.getHomeNameWithNeutral());
        matchHolder.textAwayTeamName.setText(matchBean.getAwayName());
        // Sport type 44 gives the home and away names two different fixed colors.
        if(matchBean.getSportType() == 44) {
            matchHolder.textHomeTeamName.setTextColor(Color.parseColor("#FF0000"));
            matchHolder.textAwayTeamName.setTextColor(Color.parseColor("#1C84E4"));
        }

        // The cached path is also stored as the logo view's tag. An empty path means no logo is
        // cached yet, so the placeholder is shown and the logo is fetched asynchronously.
        String homePath = CacheDataManager.getInstance().getTeamLogoPath(matchBean.getHomeId());
        matchHolder.homeLogo.setTag(homePath);
        if(homePath.isEmpty()) {
            matchHolder.homeLogo.setImageResource(R.drawable.team_flag_home);
            CacheDataManager.getInstance().getTeamLogo(matchBean.getHomeId(), logoUrl-> {
                // The callback can arrive after the holder was recycled or the list was replaced.
                // It draws only if the holder has a valid position inside the current list and
                // that slot holds the very same MatchBean object, so a late logo cannot land on
                // another match.
                int pos = matchHolder.getAdapterPosition();
                if(pos != RecyclerView.NO_POSITION && pos < mMatchList.size() && mMatchList.get(pos) == matchBean)
                    loadHomeLogo(matchHolder, logoUrl);
            });
        } else {
            // A cached path that contains the text "null" anywhere shows the placeholder instead
            // of being loaded.
            if (homePath.lastIndexOf("null") != -1) {
                matchHolder.homeLogo.setImageResource(R.drawable.team_flag_home);
            } else {
                Tools.displayImageFromUrl(mContext, matchHolder.homeLogo, homePath);
            }
        }

        String awayPath = CacheDataManager.getInstance().getTeamLogoPath(matchBean.getAwayId());
        matchHolder.awayLogo.setTag(awayPath);
        if(awayPath.isEmpty()) {
            matchHolder.awayLogo.setImageResource(R.drawable.team_flag_away);
            CacheDataManager.getInstance().getTeamLogo(matchBean.getAwayId(), logoUrl-> {
                int pos = matchHolder.getAdapterPosition();
                if(pos != RecyclerView.NO_POSITION && pos < mMatchList.size() && mMatchList.get(pos) == matchBean)
                    loadAwayLogo(matchHolder, logoUrl);
            });
        } else {
            if (awayPath.lastIndexOf("null") != -1) {
                matchHolder.awayLogo.setImageResource(R.drawable.team_flag_away);
            } else {
                Tools.displayImageFromUrl(mContext, matchHolder.awayLogo, awayPath);
            }
        }

        int gameStatus = matchBean.getGameStatus();

        // The live label defaults to the time text, then is overridden in this order: isHT shows
        // the innings-break text, a positive delay shows the delay text, and a positive
        // timer-suspend shows the stumps text. Only the innings-break and stumps cases switch to a
        // fixed text color on the status background. The other cases use the theme color with no
        // background.
        if (matchBean.getSportType() == 50 && matchBean.isLive() ) {
            String statusStr = getTitleGameTimeString(matchBean);
            boolean changeBg = false;
            if (matchBean.isHT()) {
                statusStr = mContext.getString(R.string.str_title_game_inns_break);
                changeBg = true;
            } else if(matchBean.getDelayLive() > 0) {
                statusStr = mContext.getString(R.string.str_title_game_delay);
            } else if(matchBean.getTimerSuspend() > 0) {
                statusStr = mContext.getString(R.string.str_title_game_stumps);
                changeBg = true;
            }
            matchHolder.textCricketLiveStatus.setText(statusStr);
            matchHolder.textCricketLiveStatus.setTextColor(changeBg ? Color.parseColor("#FFFFFF") : ConstantUtil.getAttrColor(mContext, R.attr.outright_league_title_text_color));
            matchHolder.textCricketLiveStatus.setBackgroundResource(changeBg ? R.drawable.game_status_bg:0);
        } else if (gameStatus == 0) {
            matchHolder.textGameStatus.setVisibility(View.INVISIBLE);
        } else if (gameStatus >= 1 && gameStatus <= 6) {
            matchHolder.textGameStatus.setVisibility(View.VISIBLE);
            matchHolder.textGameStatus.setText(ConstantUtil.getGameStatus(mContext, gameStatus));
            matchHolder.textGameStatus.setBackgroundResource((gameStatus == 6 ) ? R.drawable.game_status_sudden_death_bg : R.drawable.game_status_bg);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_league_match_layout, parent, false);
        // The listener is set once per created view, not on each bind, so it receives the row view
        // rather than the match. getMatchBean(position) maps a position back to its match.
        view.setOnClickListener(mClickListener);

        return new MatchHolder(view);
    }

    public void updateMatchList(ArrayList<MatchBean> matchList) {
        mMatchList = matchList;
        notifyDataSetChanged();
    }

    public MatchBean getMatchBean(int position) {
        return mMatchList.get(position);
    }

    /**
     * A live match with at least 5 entries uses entry 4, converted by ConstantUtil. When the sport
     * type is not 50 and entry 3 is non-empty, a space and entry 3 are appended. Any other match
     * with at least 2 entries uses entry 0, converted. A shorter list yields an empty string. For
     * example, a live match of another sport type with entry 4 "A" and entry 3 "B" gets the
     * conversion of "A" followed by " B".
     */
    private String getTitleGameTimeString(MatchBean bean) {
        String statusTxt = "";
        if (bean.isLive() && bean.getTimeColumnString().size() >= 5) {
            statusTxt = ConstantUtil.transferMatchStatusToCN(bean.getTimeColumnString().get(4), bean.isLive());
            if(bean.getSportType() != 50 && !bean.getTimeColumnString().get(3).isEmpty()) {
                statusTxt = OddsUidListener.newConcatBuilder(statusTxt, " ").append(bean.getTimeColumnString().get(3)).toString();
            }
        } else {
            if (bean.getTimeColumnString().size() >= 2) {
                statusTxt = ConstantUtil.transferMatchStatusToCN(bean.getTimeColumnString().get(0), bean.isLive());
            }
        }

        return statusTxt;
    }

    private void loadHomeLogo(MatchHolder holder, String logoUrl) {
        if(logoUrl != null && logoUrl.length() > 0)
            Tools.displayImageFromUrl(mContext, holder.homeLogo, logoUrl);
    }

    static void loadHomeLogoCallback(LeagueMatchListAdapter adapter, MatchHolder holder, String logoUrl) {
        adapter.loadHomeLogo(holder, logoUrl);
    }

    private void loadAwayLogo(MatchHolder holder, String logoUrl) {
        if(logoUrl != null && logoUrl.length() > 0)
            Tools.displayImageFromUrl(mContext, holder.awayLogo, logoUrl);
    }

    static void loadAwayLogoCallback(LeagueMatchListAdapter adapter, MatchHolder holder, String logoUrl) {
        adapter.loadAwayLogo(holder, logoUrl);
    }

    /**
     * Entry 1 holds the score in both cases. A live match with at least 5 entries shows it at
     * 22dip bold. Any other match with at least 2 entries shows it at 14dip regular, including a
     * live match with only 2 to 4 entries. A shorter list clears the text but keeps the view's
     * previous size and typeface.
     */
    private void setTitleGameScoreString(MatchBean bean, TextView scoreView) {
        String scoreStr = "";
        if (bean.isLive() && bean.getTimeColumnString().size() >= 5) {
            scoreStr = bean.getTimeColumnString().get(1);
            scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,22);
            scoreView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            if (bean.getTimeColumnString().size() >= 2) {
                scoreStr = bean.getTimeColumnString().get(1);
                scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                scoreView.setTypeface(Typeface.DEFAULT);
            }
        }
        scoreView.setText(scoreStr);
    }
}
