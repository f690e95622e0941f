/*
 * Binds a list of matches into cards that repeat the whole list many times over, and highlights
 * the card whose match id equals the selected match. Each bind sets team names, a status line and
 * a split score from the match's time columns. It then loads both team logos, either from a cached
 * path or through an asynchronous fetch guarded by a view tag. A click makes the tapped match the
 * selected one, reports its raw adapter position and rebinds every card so the highlight moves.
 * The selected match must be set before the first bind, because binding reads its id.
 */
package com.belriro.sport.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Tools;

import java.util.ArrayList;
import java.util.Objects;

public class LeagueSlideListAdapter extends RecyclerView.Adapter<LeagueSlideListAdapter.LeagueListHolder> {
    private static String TAG = "LeagueSlideListAdapter";

    private OnItemClickListener mOnItemClickListener;
    /**
     * Held by reference and swapped by updateMatchList. Every position is mapped into it with a
     * modulo, so bind and getMatchBean expect it to be non-empty when they run.
     */
    private ArrayList<MatchBean> mMatchList;
    /**
     * The currently selected match. onBindViewHolder compares each item's id with it to choose the
     * highlight colours, and handleItemClick replaces it.
     */
    private MatchBean mMatchBean;
    private Context mContext = null;

    public LeagueSlideListAdapter(Context ctx, ArrayList<MatchBean> matchList, View.OnClickListener listener, MatchBean matchBean) {
        mContext = ctx;
        mMatchList = matchList;
        mMatchBean = matchBean;
    }

    @Override
    public LeagueListHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, final int position) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.league_slide_item, viewGroup, false);
        return new LeagueListHolder(v);
    }

    /**
     * Replaces the list and redraws all cards. The selection in mMatchBean is kept, so it stays
     * highlighted only if a match with the same id is in the new list.
     */
    public void updateMatchList(ArrayList<MatchBean> list) {
        mMatchList = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull LeagueListHolder vh, int position) {
        // Positions run past the list length, so they wrap: with 5 matches, position 12 binds
        // match 12 % 5 = 2.
        MatchBean itemData = mMatchList.get(position % mMatchList.size());
        int bgColor;
        int textColor;
        // Colours are set on every bind, in both branches, because a recycled card may still carry
        // the highlight from its previous match.
        if (mMatchBean.getMatchId() == itemData.getMatchId()) {
            bgColor = mContext.getColor(R.color.odds_toolbar_bg_color);
            textColor = mContext.getColor(R.color.white);
        } else {
            bgColor = ConstantUtil.getAttrColor(mContext, R.attr.match_list_bg_gray);
            textColor = ConstantUtil.getAttrColor(mContext, R.attr.search_match_text_color);
        }
        vh.content.setCardBackgroundColor(bgColor);
        vh.gameStatus.setTextColor(textColor);
        vh.homeName.setTextColor(textColor);
        vh.homeScore.setTextColor(textColor);
        vh.awayName.setTextColor(textColor);
        vh.awayScore.setTextColor(textColor);

        vh.homeName.setText(itemData.getHomeNameWithNeutral());
        vh.awayName.setText(itemData.getAwayName());

        setGameStatusString(itemData, vh.gameStatus);
        setGameScoreString(itemData, vh.homeScore, vh.awayScore);

        String homeLogoUrl = CacheDataManager.getInstance().getTeamLogoPath(itemData.getHomeId());
        final Object homeTag = itemData.getHomeId();
        // The team id is stored under the view's own id key and records which team this holder
        // currently shows, for the check in the fetch callback.
        vh.homeLogo.setTag(R.id.homeLogo, homeTag);

        // An empty cached path shows the placeholder and fetches the logo later; the callback
        // loads only if the holder still shows the same team.
        if (homeLogoUrl.isEmpty()) {
            vh.homeLogo.setImageResource(R.drawable.team_flag_home);
            CacheDataManager.getInstance().getTeamLogo(itemData.getHomeId(), url -> {
                if (Objects.equals(homeTag, vh.homeLogo.getTag(R.id.homeLogo)))
                    loadHomeLogo(vh, url);
            });
        } else {
            // A path containing "null" is not loaded; the placeholder is shown instead.
            if (homeLogoUrl.lastIndexOf("null") == -1)
                loadHomeLogo(vh, homeLogoUrl);
            else
                vh.homeLogo.setImageResource(R.drawable.team_flag_home);
        }

        String awayLogoUrl = CacheDataManager.getInstance().getTeamLogoPath(itemData.getAwayId());
        final Object awayTag = itemData.getAwayId();
        // Same scheme as the home logo, with its own tag key and the away placeholder.
        vh.awayLogo.setTag(R.id.awayLogo, awayTag);
        if (awayLogoUrl.isEmpty()) {
            vh.awayLogo.setImageResource(R.drawable.team_flag_away);
            CacheDataManager.getInstance().getTeamLogo(itemData.getAwayId(), url -> {
                if (Objects.equals(awayTag, vh.awayLogo.getTag(R.id.awayLogo)))
                    loadAwayLogo(vh, url);
            });
        } else {
            if (awayLogoUrl.lastIndexOf("null") == -1)
                loadAwayLogo(vh, awayLogoUrl);
            else
                vh.awayLogo.setImageResource(R.drawable.team_flag_away);
        }

        // The raw position reaches the listener, not the wrapped index; getMatchBean turns it back
        // into a match.
        vh.content.setOnClickListener(view -> handleItemClick(itemData, position, view));
    }

    // The list is repeated so that it can be scrolled endlessly
    @Override
    public int getItemCount() {
        // With 5 matches this gives 5000 positions. An empty list gives 0, so no bind runs and no
        // modulo by zero occurs.
        return mMatchList.size() * 1000;
    }

    /**
     * Maps any adapter position, including repeated ones, back to its match. The list must not be
     * empty here, since the modulo would divide by zero.
     */
    public MatchBean getMatchBean(int position) {
        return mMatchList.get(position%mMatchList.size());
    }

    private void loadHomeLogo(LeagueListHolder holder, String urlPath) {
        // An absent or empty URL, such as a fetch that found nothing, leaves in place the
        // placeholder set during bind.
        if(null==urlPath || urlPath.length()<=0)
            return;
        loadLogo(holder,urlPath,holder.homeLogo);
    }

    private void loadAwayLogo(LeagueListHolder holder,String urlPath) {
        if(null==urlPath || urlPath.length()<=0)
            return;
        loadLogo(holder,urlPath,holder.awayLogo);
    }

    /**
     * Forwards to the private loader so that code in the same package can call it statically.
     */
    static void loadAwayLogo(LeagueSlideListAdapter adapter, LeagueListHolder holder, String urlPath) {
        adapter.loadAwayLogo(holder, urlPath);
    }

    private void loadLogo(LeagueListHolder holder, String urlPath,ImageView logo) {
        Tools.displayImageFromUrl(mContext, logo, urlPath);
    }

    private void handleItemClick(MatchBean item, int position, View view) {
        // The selection is updated before notifying, so the listener and the full rebind that
        // follows both see the new match.
        mMatchBean = item;
        if (mOnItemClickListener != null){
            mOnItemClickListener.onItemClick(position);
        }
        // A full rebind is needed because the old and new highlighted cards, and all their
        // repeats, must change colour.
        notifyDataSetChanged();
    }

    static void handleItemClick(LeagueSlideListAdapter adapter, MatchBean item, int position, View view) {
        adapter.handleItemClick(item, position, view);
    }

    public static class LeagueListHolder extends RecyclerView.ViewHolder {
        private CardView content;
        private TextView gameStatus;
        private TextView homeName;
        private TextView homeScore;
        private TextView awayName;
        private TextView awayScore;
        private ImageView homeLogo;
        private ImageView awayLogo;

        public LeagueListHolder(@NonNull View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.content);
            gameStatus = itemView.findViewById(R.id.gameStatus);
            homeName = itemView.findViewById(R.id.homeName);
            homeScore = itemView.findViewById(R.id.homeScore);
            awayName = itemView.findViewById(R.id.awayName);
            awayScore = itemView.findViewById(R.id.awayScore);
            homeLogo = itemView.findViewById(R.id.homeLogo);
            awayLogo = itemView.findViewById(R.id.awayLogo);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * A live match with at least five time columns shows the translated status from column 4, plus
     * column 3 after a space when it is not empty. Any other match with at least two columns uses
     * column 0 only. Shorter data leaves the text empty.
     */
    private void setGameStatusString(MatchBean itemData, TextView tv) {
        String status = "";
        if (itemData.isLive() && itemData.getTimeColumnString().size() >= 5) {
            status = ConstantUtil.transferMatchStatusToCN(itemData.getTimeColumnString().get(4),
                    itemData.isLive());
            if (!itemData.getTimeColumnString().get(3).isEmpty()) {
                status = status + " " + itemData.getTimeColumnString().get(3);
            }
        } else {
            if (itemData.getTimeColumnString().size() >= 2) {
                status = ConstantUtil.transferMatchStatusToCN(itemData.getTimeColumnString().get(0),
                        itemData.isLive());
            }
        }
        tv.setText(status);
    }

    /**
     * Column 1 holds the score in both branches. A live match with fewer than five columns still
     * reads it when there are at least two.
     */
    private void setGameScoreString(MatchBean itemData, TextView homeScore, TextView awayScore) {
        String score = "";
        if (itemData.isLive() && itemData.getTimeColumnString().size() >= 5) {
            score = itemData.getTimeColumnString().get(1);
        } else {
            if (itemData.getTimeColumnString().size() >= 2) {
                score = itemData.getTimeColumnString().get(1);
            }
        }

        // For "2-1" this gives 2 and 1. An empty or dash-less score splits into one piece, so both
        // sides fall back to 0.
        String homeScoreString = score.split("-").length >= 2 ? score.split("-")[0] : "0";
        String awayScoreString = score.split("-").length >= 2 ? score.split("-")[1] : "0";

        homeScore.setText(homeScoreString);
        awayScore.setText(awayScoreString);
    }

    /**
     * Receives the raw adapter position of the tapped card.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
