/*
 * Builds a checkable league list for a filter screen, grouped under "popular" and "other" header
 * rows, from a fixed set of league ids resolved through DataManager. The selection is kept as a
 * separate id list: tapping a row toggles its id, setSelectedAll and setSelectedSport rewrite the
 * list, and getSelectedLeagueIds returns a copy. setSelectedSport rebuilds the rows through
 * initData, either for all sports (sport 0) or for one sport, in which case the selection becomes
 * exactly that sport's shown leagues. Logos come from CacheDataManager: a cached path is shown at
 * once, and otherwise an asynchronous lookup fills the view only if the holder still shows the
 * same league.
 */
package com.belriro.sport.ui.view.adapter;

import app.display.OddsUidListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.bean.LeagueBean;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.util.Tools;

import java.util.ArrayList;

public class FilterLeagueListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static String TAG = FilterLeagueListAdapter.class.getSimpleName();
    /**
     * mLeagueIds and mSelectedLeagueIds are copies of the constructor's lists, so later changes by
     * the caller do not reach the adapter.
     */
    private ArrayList<Long> mLeagueIds;
    private ArrayList<Long> mSelectedLeagueIds;
    private ArrayList<ListItem> mDataList;
    /**
     * 0 means all sports. Any other value is compared with LeagueBean.getSportType to filter the
     * rows.
     */
    private int mSelectedSport;

    /**
     * The number of header rows in mDataList, from 0 to 2. getLeagueItemCount subtracts it.
     */
    private int mHeaderItemCount;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    /**
     * The type codes also serve as RecyclerView view types through getItemViewType.
     */
    public abstract class ListItem {
        public static final int TYPE_HEADER = 0;
        public static final int TYPE_LEAGUE = 1;

        public abstract int getType();
    }

    public class HeaderItem extends ListItem {
        public String titleStr;
        public HeaderItem(String title) {
            titleStr = title;
        }

        public String getTitleStr() {
            return titleStr;
        }

        @Override
        public int getType() {
            return TYPE_HEADER;
        }
    }

    public class LeagueItem extends ListItem {
        public LeagueBean leagueBean;
        public LeagueItem(LeagueBean leagueBean) {
            this.leagueBean = leagueBean;
        }

        public LeagueBean getLeagueBean() {
            return leagueBean;
        }

        @Override
        public int getType() {
            return TYPE_LEAGUE;
        }
    }

    public static class LeagueHolder extends RecyclerView.ViewHolder {
        private ImageView checkbox;
        private ImageView leagueLogo;
        private TextView title;

        public LeagueHolder(View v) {
            super(v);
            checkbox = v.findViewById(R.id.checkbox);
            leagueLogo = v.findViewById(R.id.leagueLogo);
            title = v.findViewById(R.id.title);
        }
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView titleTxt;

        public HeaderHolder(View itemView) {
            super(itemView);
            titleTxt = itemView.findViewById(R.id.titleTxt);
        }
    }

    public interface OnItemClickListener {
        void onItemClick();
    }

    /**
     * Ids that DataManager cannot resolve are skipped when rows are built but stay in mLeagueIds.
     * As a result, selecting all while sport 0 is active can include ids that have no visible row.
     */
    public FilterLeagueListAdapter(Context context, ArrayList<Long> leagueIds, ArrayList<Long> selectedLeagueIds) {
        mContext = context;
        mDataList = new ArrayList<>();
        mLeagueIds = new ArrayList<>(leagueIds);
        mSelectedLeagueIds = new ArrayList<>(selectedLeagueIds);
        mSelectedSport = 0;
        initData(false);
    }

    /**
     * When filterSport is true, the selection is cleared and refilled with every league of
     * mSelectedSport, so switching sport selects all of that sport's leagues. When it is false,
     * the selection is left unchanged.
     */
    private void initData(boolean filterSport) {
        ArrayList<ListItem> popularItems = new ArrayList<>();
        ArrayList<ListItem> otherItems = new ArrayList<>();
        DataManager dataManager = DataManager.getInstance();
        LeagueBean league;

        if (filterSport)
            mSelectedLeagueIds.clear();

        for (Long leagueId : mLeagueIds) {
            league = dataManager.getLeagueBeanById(leagueId);
            if (league == null)
                continue;

            if (filterSport) {
                if (league.getSportType() != mSelectedSport)
                    continue;
                mSelectedLeagueIds.add(Long.valueOf(league.getLeagueId()));
            }

            // League names marked with "*" are listed as popular leagues
            LeagueItem item = new LeagueItem(league);
            if (league.getLeagueName().contains("*")) {
                popularItems.add(item);
            } else {
                otherItems.add(item);
            }
        }

        // A group gets a header only if it has at least one league, so the result is empty, a
        // single group, or popular leagues followed by other leagues. For example, three leagues
        // with one starred give header, starred league, header, two others: 5 rows and
        // mHeaderItemCount 2.
        mDataList.clear();
        mHeaderItemCount = 0;
        if (popularItems.size() > 0) {
            mDataList.add(new HeaderItem(mContext.getString(R.string.str_title_popular_leagues)));
            mDataList.addAll(popularItems);
            mHeaderItemCount++;
        }
        if (otherItems.size() > 0) {
            mDataList.add(new HeaderItem(mContext.getString(R.string.str_title_other_leagues)));
            mDataList.addAll(otherItems);
            mHeaderItemCount++;
        }
    }

    /**
     * An empty or null URL leaves the placeholder that was set earlier in the bind.
     */
    private void loadLeagueLogo(LeagueHolder holder, String imageUrl) {
        if (imageUrl != null && imageUrl.length() > 0) {
            Tools.displayImageFromUrl(this.mContext, holder.leagueLogo, imageUrl);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == ListItem.TYPE_LEAGUE)
        {
            LeagueHolder leagueHolder = (LeagueHolder) holder;
            LeagueBean leagueBean = ((LeagueItem) mDataList.get(position)).getLeagueBean();
            final long leagueId = leagueBean.getLeagueId();
            // The star marker is removed only for display, because grouping in initData still
            // reads the raw name.
            String title = leagueBean.getLeagueName().replace("*", "");

            leagueHolder.title.setText(title);
            leagueHolder.checkbox.setSelected(mSelectedLeagueIds.contains(Long.valueOf(leagueId)));

            // The placeholder is set first so a recycled view never shows the previous league's
            // logo while the new one loads.
            leagueHolder.leagueLogo.setImageResource(R.drawable.flag_league);
            // The tag records which league the view is currently bound to, and the asynchronous
            // callback compares against it.
            leagueHolder.leagueLogo.setTag(R.id.leagueLogo, Long.valueOf(leagueId));
            String imageLogoUrl = CacheDataManager.getInstance().getLeagueLogoPath(leagueId);
            if (!imageLogoUrl.isEmpty()) {
                // A cached path that contains "null" is treated as having no logo and keeps the
                // placeholder.
                if (imageLogoUrl.lastIndexOf("null") != -1) {
                    leagueHolder.leagueLogo.setImageResource(R.drawable.flag_league);
                } else {
                    Tools.displayImageFromUrl(mContext, leagueHolder.leagueLogo, imageLogoUrl);
                }
            } else {
                // The callback can arrive after the holder has been rebound to another league. The
                // tag check drops such stale results.
                CacheDataManager.getInstance().getLeagueLogo(leagueBean.getLeagueId(), logoUrl -> {
                    if (Long.valueOf(leagueId).equals(leagueHolder.leagueLogo.getTag(R.id.leagueLogo)))
                        loadLeagueLogo(leagueHolder, logoUrl);
                });
            }

            leagueHolder.itemView.setOnClickListener(view -> {
                if(mSelectedLeagueIds.contains(leagueId)) {
                    // Long.valueOf makes this call remove(Object) and not remove(int index), so
                    // the id is removed by value and not treated as a position.
                    mSelectedLeagueIds.remove(Long.valueOf(leagueId));
                }
                else {
                    mSelectedLeagueIds.add(Long.valueOf(leagueId));
                }

                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick();
                }
                // All rows are redrawn after the listener runs so the checkbox shows the new
                // state.
                notifyDataSetChanged();
            });
        }
        else
        {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            HeaderItem item = (HeaderItem) mDataList.get(position);
            headerHolder.titleTxt.setText(item.getTitleStr());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        LayoutInflater mInflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RecyclerView.ViewHolder viewHolder;
        if (viewType == ListItem.TYPE_LEAGUE) {
            View v = mInflater.inflate(R.layout.filter_league_list_item, parent, false);
            viewHolder = new LeagueHolder(v);
        }
        else {
            View v = OddsUidListener.inflateLayout(parent, R.layout.filter_league_header_item, parent, false);
            viewHolder = new HeaderHolder(v);
        }

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mDataList.get(position).getType();
    }

    public void setOnItemClickListener(final FilterLeagueListAdapter.OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Counts the league rows currently shown, which under a sport filter can be fewer than
     * mLeagueIds.
     */
    public int getLeagueItemCount() {
        return mDataList.size() - mHeaderItemCount;
    }

    public int getSelectedItemCount() {
        return mSelectedLeagueIds.size();
    }

    /**
     * With a sport chosen, selecting all takes only the league rows in mDataList. With sport 0 it
     * takes every id in mLeagueIds, including ids that have no row. Passing false clears the
     * selection.
     */
    public void setSelectedAll(boolean selectAll) {
        mSelectedLeagueIds.clear();
        if (selectAll) {
            if (mSelectedSport != 0) {
                LeagueItem item;
                for (ListItem itemData : mDataList) {
                    if (itemData.getType() == ListItem.TYPE_HEADER)
                        continue;

                    item = (LeagueItem) itemData;
                    mSelectedLeagueIds.add(Long.valueOf(item.getLeagueBean().getLeagueId()));
                }
            }
            else {
                mSelectedLeagueIds.addAll(mLeagueIds);
            }
        }
        notifyDataSetChanged();
    }

    public ArrayList<Long> getSelectedLeagueIds() {
        return new ArrayList<Long>(mSelectedLeagueIds);
    }

    /**
     * Sport 0 resets the selection to every id and then rebuilds without filtering. Any other
     * sport rebuilds with filtering, which replaces the selection with that sport's leagues.
     */
    public void setSelectedSport(int sport) {
        mSelectedSport = sport;
        if (mSelectedSport == 0)
            mSelectedLeagueIds = new ArrayList<Long>(mLeagueIds);
        initData(mSelectedSport != 0);
        notifyDataSetChanged();
    }
}
