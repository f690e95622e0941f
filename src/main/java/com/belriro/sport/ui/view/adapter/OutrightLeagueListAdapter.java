/*
 * Shows outright league rows in a RecyclerView. The constructors and setLeagueGroupList filter the
 * given groups into mLeagueList, and the item count, binding and getLeagueGroupBean all read from
 * that list. Each bind looks up the league details in SearchDataManager or DataManager, depending
 * on isFromSearch. It highlights the row whose league id matches the selected id and loads the
 * logo path from CacheDataManager. Every row view gets the one click listener passed in, so a
 * listener that needs the row data must find the row's position itself and call
 * getLeagueGroupBean.
 */
package com.belriro.sport.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.bean.LeagueBean;
import com.belriro.sport.bean.LeagueGroupBean;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.data.SearchDataManager;
import com.belriro.sport.util.Tools;

import java.util.ArrayList;

public class OutrightLeagueListAdapter extends RecyclerView.Adapter {
    /**
     * Caller's list, kept by reference and read only by initData when rows are rebuilt.
     */
    private ArrayList<LeagueGroupBean> mLeagueGroupList;
    /**
     * Rows actually displayed; adapter positions index into this filtered list, not into
     * mLeagueGroupList.
     */
    private ArrayList<LeagueGroupBean> mLeagueList = new ArrayList();
    private Context mContext;
    /**
     * League whose row gets the selected background; it is set only by the constructors.
     */
    private long mLeagueId;
    /**
     * Chooses the data manager that supplies league names; it is read at each bind, so changing it
     * affects rows bound afterwards.
     */
    public boolean isFromSearch;
    private View.OnClickListener mClickListener;

    public static class LeagueHolder extends RecyclerView.ViewHolder {
        public TextView textLeagueName;
        public ImageView imageLeagueLogo;
        public ConstraintLayout itemOutrightLeague;

        public LeagueHolder(View itemView) {
            super(itemView);
            textLeagueName =  itemView.findViewById(R.id.textLeagueName);
            imageLeagueLogo =  itemView.findViewById(R.id.imageLeagueLogo);
            itemOutrightLeague = itemView.findViewById(R.id.itemOutrightLeague);
        }
    }

    /**
     * Leaves isFromSearch false, so league names come from DataManager.
     */
    public OutrightLeagueListAdapter(Context context, ArrayList<LeagueGroupBean> arrayList, View.OnClickListener onClickListener, long id) {
        mContext = context;
        mLeagueGroupList = arrayList;
        mLeagueId = id;
        mClickListener = onClickListener;
        initData();
    }

    public OutrightLeagueListAdapter(Context context, ArrayList<LeagueGroupBean> arrayList, View.OnClickListener onClickListener, long id, boolean isFromSearch) {
        mContext = context;
        mLeagueGroupList = arrayList;
        mLeagueId = id;
        mClickListener = onClickListener;
        this.isFromSearch = isFromSearch;
        initData();
    }

    /**
     * Clears before refilling so repeated calls never duplicate rows. A null or empty source
     * leaves zero rows. For example, groups of types [5, 3, 5] give two rows.
     */
    private void initData() {
        mLeagueList.clear();
        if ( mLeagueGroupList != null && mLeagueGroupList.size() > 0 ) {

            for ( LeagueGroupBean leagueGroupBean : mLeagueGroupList ) {
                // type 5: outright league row
                if (leagueGroupBean.getType() == 5) {
                    mLeagueList.add(leagueGroupBean);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        LeagueGroupBean leagueGroupBean = mLeagueList.get(position);
        LeagueHolder leagueHolder = (LeagueHolder)holder;
        LeagueBean leagueBean;
        if (isFromSearch) {
            leagueBean = SearchDataManager.getInstance().getLeagueBeanById(leagueGroupBean.getLeagueId());
        } else{
            leagueBean = DataManager.getInstance().getLeagueBeanById(leagueGroupBean.getLeagueId());
        }


        // Both branches set a background because recycled holders would otherwise keep a previous
        // row's highlight.
        if( mLeagueId == leagueGroupBean.getLeagueId() ) {
            leagueHolder.itemOutrightLeague.setBackgroundResource(R.drawable.outright_league_selected_bg);
        } else {
            leagueHolder.itemOutrightLeague.setBackgroundResource(R.drawable.outright_league_bg);
        }

        String logoUrl = CacheDataManager.getInstance().getLeagueLogoPath(leagueGroupBean.getLeagueId());
        leagueHolder.imageLeagueLogo.setTag(logoUrl);
        // An empty path falls back to the bundled flag drawable, set explicitly so a recycled view
        // drops an earlier logo.
        if (logoUrl.isEmpty()) {
            leagueHolder.imageLeagueLogo.setImageResource(R.drawable.flag_league);
        } else {
            Tools.displayImageFromUrl(mContext, leagueHolder.imageLeagueLogo, logoUrl);
        }

        leagueHolder.textLeagueName.setText(leagueBean.getLeagueName());

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_outright_league_layout, parent, false);
        // The listener receives the clicked item view rather than a position.
        itemView.setOnClickListener(mClickListener);
        return new LeagueHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return mLeagueList.size();
    }

    /**
     * Position is in filtered-list terms; an index outside 0..getItemCount()-1 throws
     * IndexOutOfBoundsException.
     */
    public LeagueGroupBean getLeagueGroupBean( int position ) {
        return mLeagueList.get(position);
    }

    /**
     * Replaces the source, refilters and redraws every row; the selected league id is unchanged.
     */
    public void setLeagueGroupList( ArrayList<LeagueGroupBean> leagueGroupBeanArrayList ) {
        mLeagueGroupList = leagueGroupBeanArrayList;
        initData();
        notifyDataSetChanged();

    }

}
