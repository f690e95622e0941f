/*
 * Shows an endlessly repeating strip of leagues from a list of league ids, each row showing a name
 * and an image looked up through ConstantUtil, plus a border marking the selected league.
 * updatePinGoalList supplies the ids and the selection. On a tap, the row's position and id are
 * read back from view tags, reported to the registered listener, and then made the new selection
 * before every row is redrawn.
 */
package com.belriro.sport.ui.view.adapter;

import app.display.OddsUidListener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.util.ConstantUtil;

import java.util.ArrayList;

/**
 * PinGoal 聯賽輪播適配器
 *
 */
public class PinGoalLeagueSlideAdapter extends RecyclerView.Adapter<PinGoalLeagueSlideAdapter.PinGoalLeagueHolder> {
    private static String TAG = PinGoalLeagueSlideAdapter.class.getSimpleName();

    /**
     * League ids in display order; the strip repeats them, and a null or empty list makes the
     * adapter report no rows.
     */
    private ArrayList<Long> mLeagueIdList;
    /**
     * Compared with each bound row's id to set that row's border selected state.
     */
    private long mSelectedLeagueId;

    /**
     * One listener shared by every row; it reads the row's data from the tags written in
     * onBindViewHolder.
     */
    private final View.OnClickListener mOnItemViewClickListener = view -> onItemViewClick(view);

    private void onItemViewClick(View view) {
        // Reads the tags set at bind time; any exception here, such as a missing tag, is
        // swallowed, so the tap does nothing.
        try {
            int position = (int) view.getTag(R.id.tag_position);
            long leagueId = (long) view.getTag(R.id.tag_league_id);

            // The listener is told first, then the selection moves and all rows rebind, so the
            // border follows the tapped league.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position, leagueId);
            }
            mSelectedLeagueId = leagueId;
            notifyDataSetChanged();
        } catch (Exception ignored) {
        }
    }

    /**
     * Static entry point that forwards to the private click handler of the given adapter.
     */
    static void onItemViewClick(PinGoalLeagueSlideAdapter adapter, View view) {
        adapter.onItemViewClick(view);
    }

    @Override
    public PinGoalLeagueHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = OddsUidListener.inflateLayout(parent,R.layout.pingoal_league_slide_item, parent, false);

        return new PinGoalLeagueHolder(view);
    }

    /**
     * Stores the list reference and the selection together, then redraws all rows.
     */
    public void updatePinGoalList(ArrayList<Long> dataList, long selectedLeagueId) {
        mLeagueIdList = dataList;
        mSelectedLeagueId = selectedLeagueId;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(PinGoalLeagueHolder holder, int position) {
        // Folds the adapter position into the list, e.g. with 4 ids position 9 maps to index 1,
        // which is what makes the strip repeat.
        int pos = position % mLeagueIdList.size();
        long leagueId = mLeagueIdList.get(pos);

        // Leagues with a negative image id are shown as an empty row that ignores taps.
        if (ConstantUtil.getPinGoalLeagueImg(leagueId) < 0) {
            holder.leagueNameTxt.setText(null);
            holder.leagueImg.setImageDrawable(null);
            holder.selectedBorder.setSelected(false);
            holder.itemView.setOnClickListener(null);
            return;
        }

        holder.leagueNameTxt.setText(ConstantUtil.getPinGoalLeagueName(leagueId));
        holder.leagueImg.setImageResource(ConstantUtil.getPinGoalLeagueImg(leagueId));
        holder.selectedBorder.setSelected(leagueId == mSelectedLeagueId);

        // The raw adapter position is stored, not the folded index, so the listener receives 9
        // rather than 1 in the example above.
        holder.itemView.setTag(R.id.tag_position, position);
        holder.itemView.setTag(R.id.tag_league_id, leagueId);
        holder.itemView.setOnClickListener(mOnItemViewClickListener);
    }

    @Override
    public int getItemCount() {
        // A non-empty list reports Integer.MAX_VALUE rows so scrolling practically never reaches
        // an end; onBindViewHolder depends on this guard, since folding by a size of zero would
        // throw.
        if (mLeagueIdList == null || mLeagueIdList.isEmpty()) {
            return 0;
        }
        return Integer.MAX_VALUE;
    }

    //定义接口
    public interface OnItemClickListener {
        /**
         * Receives the raw adapter position and the tapped league id, before the selection
         * changes.
         */
        void onItemClick(int position, long leagueId);
    }

    private OnItemClickListener mOnItemClickListener;

    //定义setter
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Caches the image, name text and selection border views of one row.
     */
    public static class PinGoalLeagueHolder extends RecyclerView.ViewHolder {
        private ImageView leagueImg;
        private TextView leagueNameTxt;
        private ImageView selectedBorder;

        public PinGoalLeagueHolder(View itemView) {
            super(itemView);
            leagueImg = itemView.findViewById(R.id.leagueImg);
            leagueNameTxt = itemView.findViewById(R.id.leagueNameTxt);
            selectedBorder = itemView.findViewById(R.id.selectedBorder);
        }
    }
}
