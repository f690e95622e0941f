/*
 * Builds the rows of the search result list from two sources. The matches in the view model's
 * result list come first, followed by one row per outright league from SearchDataManager, sorted
 * by kick-off time. Each row pairs a match with its league and keeps the kick-off time read when
 * the row was made. updateData rebuilds every row and redraws the list, and each row is bound by
 * SearchResultItemViewHolder together with the view model.
 */
package com.belriro.sport.ui.view.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.bean.LeagueBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.data.SearchDataManager;
import com.belriro.sport.databinding.SearchResultItemBinding;
import com.belriro.sport.viewmodel.SearchMatchViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter
{
    public static class ListItem
    {
        public final static int TYPE_MATCH = 0;
        public final static int TYPE_OUTRIGHT = 1;

        private MatchBean matchBean;
        private LeagueBean leagueBean;
        /**
         * Copied from the match at construction, so sorting uses the kick-off time as it was when
         * updateData ran.
         */
        private long kickOffTime;

        public ListItem(MatchBean matchBean, LeagueBean leagueBean)
        {
            this.matchBean = matchBean;
            this.leagueBean = leagueBean;
            this.kickOffTime = matchBean.getKickoffTime();
        }

        public long getKickOffTime()
        {
            return kickOffTime;
        }

        public LeagueBean getLeagueBean()
        {
            return leagueBean;
        }

        public MatchBean getMatchBean()
        {
            return matchBean;
        }

        /**
         * Asks SearchDataManager on each call, so the type follows its current outright
         * classification rather than a stored value.
         */
        public int getType()
        {
            return SearchDataManager.getInstance().checkIsOutrightMatch(matchBean) ? TYPE_OUTRIGHT : TYPE_MATCH;
        }
    }

    private Context mContext;
    private ArrayList<ListItem> mDataList = new ArrayList<>();
    private SearchMatchViewModel mViewModel;

    public SearchResultAdapter(Context context, SearchMatchViewModel viewModel)
    {
        mContext = context;
        mViewModel = viewModel;
    }

    /**
     * Clears the list and rebuilds it from scratch. A null result list still produces the outright
     * rows, so the list can hold only outright leagues.
     */
    public void updateData()
    {
        mDataList.clear();

        List<MatchBean> searchResultList = mViewModel.getSearchResultList().getValue();

        if(searchResultList != null)
        {
            for(MatchBean match : searchResultList)
            {
                ListItem listItem = new ListItem(match, SearchDataManager.getInstance().getLeagueBeanById(match.getLeagueId()));
                mDataList.add(listItem);
            }
        }

        // Outright leagues are listed after the matches, one entry per league, sorted by kick-off time
        ArrayList<ListItem> tempOutrightList = new ArrayList<>();
        for(long leagueId : SearchDataManager.getInstance().getOutrightLeagueIDList())
        {
            LeagueBean leagueBean = SearchDataManager.getInstance().getLeagueBeanById(leagueId);

            // Only the first outright match of each league becomes that league's row, and a league
            // with no outright matches is skipped.
            ArrayList<MatchBean> tempList = SearchDataManager.getInstance().getOutrightMatchListByLeagueId(leagueBean.getLeagueId());
            if(tempList.size() > 0)
            {
                tempOutrightList.add(new ListItem(tempList.get(0), leagueBean));
            }
        }
        // Collections.sort is stable, so leagues with equal kick-off times keep the order of
        // getOutrightLeagueIDList. For example, times 300, 100 and 300 for leagues A, B and C sort
        // to B, A, C.
        Collections.sort(tempOutrightList, SearchResultAdapter::compareByKickOffTime);
        mDataList.addAll(tempOutrightList);

        notifyDataSetChanged();
    }

    /**
     * Compares with < and > instead of casting the long difference to int, which could overflow
     * for times far apart.
     */
    private static int compareByKickOffTime(ListItem item1, ListItem item2)
    {
        if(item1.getKickOffTime() < item2.getKickOffTime())
        {
            return -1;
        }
        else if(item1.getKickOffTime() > item2.getKickOffTime())
        {
            return 1;
        }
        else
        {
            return 0;
        }
    }

    @Override
    public int getItemCount()
    {
        return mDataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Every row uses the same holder type, whatever viewType is passed.
        return new SearchResultItemViewHolder(mContext, SearchResultItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ((SearchResultItemViewHolder)holder).bind(mDataList.get(position), mViewModel);
    }
}
