/*
 * Binds one search result row. It takes a match and its league from a SearchResultAdapter.ListItem
 * and builds a "home VS away" title with a greyed, smaller separator. It picks a market label from
 * the match's market id, then pushes these values, the match and the view model into the row's
 * data binding.
 */
package com.belriro.sport.ui.view.search;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.bean.LeagueBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.databinding.SearchResultItemBinding;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Tools;
import com.belriro.sport.viewmodel.SearchMatchViewModel;

public class SearchResultItemViewHolder extends RecyclerView.ViewHolder{

    private SearchResultItemBinding mDataBinding;
    private Context mContext;
    /**
     * The spaces are part of the separator, so the grey, smaller style also covers the gaps around
     * VS.
     */
    private static final String vsString = " VS ";
    private static final int vsStringLength = vsString.length();


    public SearchResultItemViewHolder(Context context, SearchResultItemBinding dataBinding){

        super(dataBinding.getRoot());
        mContext = context;
        mDataBinding = dataBinding;
    }

    private Spannable getBattleTitleString(String homeTeamName, String awayTeamName){

        SpannableString battleTitle = new SpannableString(homeTeamName + vsString + awayTeamName);
        // For example, home "Arsenal" (7 chars) gives a span from 7 to 11, which covers " VS "
        // exactly. Both team names keep the layout's default style.
        int startIndex = homeTeamName.length();
        int endIndex = startIndex + vsStringLength;

        battleTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#8E8E8E")),startIndex,endIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The size is converted from 10dp to pixels because the one-argument AbsoluteSizeSpan
        // reads its size as pixels.
        battleTitle.setSpan(new AbsoluteSizeSpan(Tools.dpToPx(mContext, 10)),startIndex,endIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return battleTitle;
    }

    public void bind(SearchResultAdapter.ListItem item, SearchMatchViewModel viewModel){

        MatchBean matchBean = item.getMatchBean();
        LeagueBean leagueBean = item.getLeagueBean();

        // Nothing is reset on this early return, so a holder that was bound before keeps its
        // earlier content.
        if(matchBean == null || leagueBean == null)
            return;

        // For item types other than 0, the title stays empty and the market label stays "early".
        Spannable battleTitle = new SpannableString("");
        String marketTypeString = SasaSportApplication.getInstance().getString(R.string.early);

        if(item.getType() == 0){
            battleTitle = getBattleTitleString(matchBean.getHomeNameWithNeutral(),matchBean.getAwayName());
            // The market id must be non-null here, because switching on a String dereferences it.
            switch (matchBean.getMarketId()){

                case "E":
                    marketTypeString = SasaSportApplication.getInstance().getString(R.string.early);
                    break;
                case "L":
                    marketTypeString = SasaSportApplication.getInstance().getString(R.string.live);
                    break;
                case "T":
                case "ET":
                    // T and ET show "live" while the match is live and "today" otherwise.
                    marketTypeString = SasaSportApplication.getInstance().getString(matchBean.isLive() ? R.string.live : R.string.today);
                    break;
                default:
                    // Unrecognised ids are shown as the raw id text.
                    marketTypeString = matchBean.getMarketId();
                    break;
            }
        }

        mDataBinding.setSportName(ConstantUtil.getSportName(matchBean.getSportType()));
        mDataBinding.setBattleTitle(battleTitle);
        mDataBinding.setLeagueName(leagueBean.getLeagueName());
        mDataBinding.setMarketType(marketTypeString);
        mDataBinding.setDisplayTime(ConstantUtil.HtmlFromString(matchBean.getShowTime()));

        mDataBinding.setMatchBean(matchBean);
        mDataBinding.setViewModel(viewModel);
    }
}
