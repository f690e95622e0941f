/*
 * Lists streamer matches as rows showing a league logo, team logos, names and a start time, with
 * one row per item and no repetition. Each bind first puts placeholder images in, then looks up a
 * cached logo path. A known path loads at once. An unknown one starts a fetch whose result is
 * applied only if the view's tag still holds the same id. Clicks hand the bound item itself to the
 * registered listener, if any.
 */
package com.belriro.sport.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.bean.LiveStreamerMatchBean;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.util.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class LiveStreamerMatchListAdapter extends RecyclerView.Adapter<LiveStreamerMatchListAdapter.LiveStreamerHolder> {

    private static String TAG = "LiveStreamerMatchListAdapter";

    private Context mContext = null;
    /**
     * Starts empty so getItemCount works before setData. setData swaps in the caller's list by
     * reference, so that list must not be null.
     */
    private ArrayList<LiveStreamerMatchBean> mDataList;

    public static class LiveStreamerHolder extends RecyclerView.ViewHolder {

        private ImageView leagueImg;
        private ImageView homeTeamImg;
        private ImageView awayTeamImg;
        private TextView leagueNameTxt;
        private TextView homeNameTxt;
        private TextView awayNameTxt;
        private TextView startTimeTxt;

        public LiveStreamerHolder(View item) {
            super(item);

            leagueImg = item.findViewById(R.id.leagueImg);
            homeTeamImg = item.findViewById(R.id.homeTeamImg);
            awayTeamImg = item.findViewById(R.id.awayTeamImg);
            leagueNameTxt = item.findViewById(R.id.leagueNameTxt);
            homeNameTxt = item.findViewById(R.id.homeNameTxt);
            awayNameTxt = item.findViewById(R.id.awayNameTxt);
            startTimeTxt = item.findViewById(R.id.startTimeTxt);
        }
    }

    public LiveStreamerMatchListAdapter(Context ctx) {
        mContext = ctx;
        mDataList = new ArrayList<>();
    }

    @NonNull
    @Override
    public LiveStreamerHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View item = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.live_streamer_match_item, viewGroup, false);
        return new LiveStreamerHolder(item);
    }

    public void setData(ArrayList<LiveStreamerMatchBean> data) {
        mDataList = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull LiveStreamerHolder holder, int position) {
        LiveStreamerMatchBean itemData = mDataList.get(position);
        // Placeholders go in before each logo lookup, so a recycled row never keeps the previous
        // match's images while a fetch is pending or when the cached path is skipped.
        holder.leagueImg.setImageResource(R.drawable.flag_league);
        setLeagueLogo(holder.leagueImg, itemData.getLeagueId());
        holder.homeTeamImg.setImageResource(R.drawable.team_flag_home);
        setTeamLogo(holder.homeTeamImg, itemData.getHomeId());
        holder.awayTeamImg.setImageResource(R.drawable.team_flag_away);
        setTeamLogo(holder.awayTeamImg, itemData.getAwayId());
        holder.leagueNameTxt.setText(itemData.getLeagueName());
        holder.homeNameTxt.setText(itemData.getHomeName());
        holder.awayNameTxt.setText(itemData.getAwayName());

        // Used as epoch milliseconds and formatted in the default time zone and locale. In an
        // English locale, 9:05 PM on 7 March shows as "3/7 9:05 pm".
        long timestamp = itemData.getGlobalShowTime();

        long millis = timestamp;

// Create SimpleDateFormat with desired pattern
        SimpleDateFormat sdf = new SimpleDateFormat("M/d h:mm a", Locale.getDefault());

// Format date object
        String formattedDate = sdf.format(new Date(millis)).toLowerCase();

// Display formatted date
        holder.startTimeTxt.setText(formattedDate);
        // Captures the bound item, so the listener receives the match itself rather than a
        // position.
        holder.itemView.setOnClickListener(view -> handleItemClick(itemData, view));

    }

    public static interface OnItemClickListener {
        void onItemClick(LiveStreamerMatchBean item);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mOnItemClickListener = l;
    }

    private void handleItemClick(LiveStreamerMatchBean item, View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(item);
        }
    }

    static void handleItemClick(LiveStreamerMatchListAdapter adapter, LiveStreamerMatchBean item, View view) {
        adapter.handleItemClick(item, view);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so a single view type is reported.
        return 0;
    }

    private void setLeagueLogo(ImageView logoImg, long id) {

        // An empty path selects the fetch branch below.
        String leagueLogoUrl = CacheDataManager.getInstance().getLeagueLogoPath(id);
        // The view is tagged with the path cached at bind time, or with the id when a fetch
        // follows.
        logoImg.setTag(leagueLogoUrl);
        if (!leagueLogoUrl.isEmpty()) {
            // A path containing "null" is skipped, which leaves the placeholder set during bind.
            if (leagueLogoUrl.lastIndexOf("null") == -1)
                loadLeagueLogo(logoImg, leagueLogoUrl);
        } else {
            // The tag becomes a boxed Long. If the view is rebound in the meantime, its tag is
            // replaced by a path or another id, so the equals check in the callback drops the
            // stale logo.
            logoImg.setTag(id);
            CacheDataManager.getInstance().getLeagueLogo(id, url -> {
                if (Long.valueOf(id).equals(logoImg.getTag()))
                    loadLeagueLogo(logoImg, url);
            });
        }
    }

    /**
     * Same tagging and fetch scheme as setLeagueLogo, using the team logo cache.
     */
    private void setTeamLogo(ImageView logoImg, long id) {
        String teamLogoUrl = CacheDataManager.getInstance().getTeamLogoPath(id);
        logoImg.setTag(teamLogoUrl);
        if (!teamLogoUrl.isEmpty()) {
            if (teamLogoUrl.lastIndexOf("null") == -1)
                loadTeamLogo(logoImg, teamLogoUrl);
        } else {
            logoImg.setTag(id);
            CacheDataManager.getInstance().getTeamLogo(id, url -> {
                if (Long.valueOf(id).equals(logoImg.getTag()))
                    loadTeamLogo(logoImg, url);
            });
        }
    }

    private void loadLeagueLogo(ImageView logoImg, String urlPath) {
        // An absent or empty URL from a fetch loads nothing and keeps the placeholder.
        if(null==urlPath || urlPath.length()<=0)
            return;
        loadLogo(logoImg,urlPath);
    }

    /**
     * Static forwarder to the private loader for callers in the same package.
     */
    static void loadLeagueLogo(LiveStreamerMatchListAdapter adapter, ImageView logoImg, String urlPath) {
        adapter.loadLeagueLogo(logoImg, urlPath);
    }

    private void loadTeamLogo(ImageView logoImg, String urlPath) {
        if(null==urlPath || urlPath.length()<=0)
            return;
        loadLogo(logoImg,urlPath);
    }

    static void loadTeamLogo(LiveStreamerMatchListAdapter adapter, ImageView logoImg, String urlPath) {
        adapter.loadTeamLogo(logoImg, urlPath);
    }

    private void loadLogo(ImageView logoImg, String urlPath) {
        Tools.displayImageFromUrl(mContext,logoImg,urlPath);
    }

}
