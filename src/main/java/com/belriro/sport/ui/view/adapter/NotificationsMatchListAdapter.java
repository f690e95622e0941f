/*
 * Shows a list of notification categories, each row with a title, an on/off switch and a nested
 * list of detail options drawn by its own NotificationsMatchDetailListAdapter. The global
 * enableNotification flag disables every view in each row and forces the detail adapter to receive
 * false. Switch changes in a row and toggles inside its detail list both go out through the one
 * OnItemClickListener as an id and a checked state. Tapping a row flips its switch when
 * notifications are enabled, and that flip reports through the same listener.
 */
package com.belriro.sport.ui.view.adapter;

import app.display.OddsUidListener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.ui.view.holder.NotificationsMatchInfo;
import com.belriro.sport.util.ConstantUtil;

import java.util.ArrayList;

public class NotificationsMatchListAdapter extends RecyclerView.Adapter<NotificationsMatchListAdapter.NotificationsMatchItem> {

    /**
     * Reassigned on every bind, so it only holds the detail adapter of the row bound most
     * recently.
     */
    private NotificationsMatchDetailListAdapter notificationsMatchDetailListAdapter;
    /**
     * The constructor and setData store the caller's list itself, so the empty default is replaced
     * as soon as the adapter is built.
     */
    private ArrayList<NotificationsMatchInfo> mNotificationsMatchList = new ArrayList<>();
    private boolean enableNotification;
    private Context mContext;
    private NotificationsMatchListAdapter.OnItemClickListener mOnItemClickListener;

    public static class NotificationsMatchItem extends RecyclerView.ViewHolder {
        public ConstraintLayout notificationMatchItemView;
        public ConstraintLayout notificationMatchView;
        public TextView notificationMatchTxt;
        public Switch notificationMatchSw;
        public RecyclerView notificationsMatchDetailRecycler;

        public NotificationsMatchItem(View itemView) {
            super(itemView);

            notificationMatchItemView = itemView.findViewById(R.id.notificationMatchItemView);
            notificationMatchView =  itemView.findViewById(R.id.notificationMatchView);
            notificationMatchTxt =  itemView.findViewById(R.id.notificationMatchTxt);
            notificationMatchSw =  itemView.findViewById(R.id.notificationMatchSw);
            notificationsMatchDetailRecycler =  itemView.findViewById(R.id.notificationsMatchDetailRecycler);
        }
    }

    public NotificationsMatchListAdapter(Context context, ArrayList<NotificationsMatchInfo> notificationsMatchInfoList, boolean enableNotification) {
        this.mNotificationsMatchList = notificationsMatchInfoList;
        this.enableNotification = enableNotification;
        this.mContext = context;
    }
    /**
     * Shared by every row's detail adapter, so the outer listener receives detail subIds and row
     * ids the same way, with nothing telling them apart.
     */
    public NotificationsMatchDetailListAdapter.OnItemClickListener mOnDetailItemClickListener = new NotificationsMatchDetailListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int subId, boolean isChecked) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(subId, isChecked);
            }
        }
    };

    @Override
    public NotificationsMatchItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = OddsUidListener.inflateLayout(parent, R.layout.notifications_match_item, parent, false);
        NotificationsMatchListAdapter.NotificationsMatchItem notificationsMatchItem = new NotificationsMatchListAdapter.NotificationsMatchItem(view);
        return notificationsMatchItem;
    }

    /**
     * Rebinds every visible row, which reapplies the enabled state and rebuilds each nested detail
     * list.
     */
    public void setData(ArrayList<NotificationsMatchInfo> notificationsMatchInfoList, boolean enableNotification){
        this.mNotificationsMatchList = notificationsMatchInfoList;
        this.enableNotification = enableNotification;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(NotificationsMatchItem holder, int position) {
        // Runs before anything else so that the whole row subtree matches the global flag, even
        // when the holder was recycled from a row bound under another flag value.
        enableDisableView(holder.notificationMatchView, enableNotification);
        NotificationsMatchInfo notificationsMatchInfo = mNotificationsMatchList.get(position);
        holder.notificationMatchTxt.setText(ConstantUtil.getNotificationsTitle(notificationsMatchInfo.id));
        // A new layout manager and detail adapter are made on every bind because a recycled holder
        // may still show another row's details.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        holder.notificationsMatchDetailRecycler.setLayoutManager(layoutManager);
        // The detail adapter gets false whenever notifications are disabled; otherwise it gets
        // this row's switch state, e.g. enableNotification false with isMatchSw true gives false.
        notificationsMatchDetailListAdapter = new NotificationsMatchDetailListAdapter(mContext, notificationsMatchInfo.list, !enableNotification ? false : notificationsMatchInfo.isMatchSw);
        holder.notificationsMatchDetailRecycler.setAdapter(notificationsMatchDetailListAdapter);
        notificationsMatchDetailListAdapter.setOnItemClickListener(mOnDetailItemClickListener);
        // The old listener is removed first because it is bound to whatever row this holder showed
        // before, and setChecked would otherwise fire it with that row's id.
        holder.notificationMatchSw.setOnCheckedChangeListener(null);
        holder.notificationMatchSw.setChecked(notificationsMatchInfo.isMatchSw);
        holder.notificationMatchSw.setOnCheckedChangeListener((buttonView, isChecked) -> dispatchMatchSwitchChanged(this, notificationsMatchInfo, buttonView, isChecked));
        holder.itemView.setOnClickListener(view -> dispatchItemClicked(this, holder, view));
    }

    /**
     * Forwards the row's own id and the new switch state; nothing is reported when no listener is
     * set.
     */
    static void dispatchMatchSwitchChanged(NotificationsMatchListAdapter adapter, NotificationsMatchInfo notificationsMatchInfo, CompoundButton buttonView, boolean isChecked) {
        if (adapter.mOnItemClickListener != null) {
            adapter.mOnItemClickListener.onItemClick(notificationsMatchInfo.id, isChecked);
        }
    }

    /**
     * A row tap only flips the switch, and the switch's change listener then does the reporting;
     * when notifications are disabled the tap does nothing.
     */
    static void dispatchItemClicked(NotificationsMatchListAdapter adapter, NotificationsMatchItem holder, View view) {
        if (adapter.enableNotification) {
            holder.notificationMatchSw.setChecked(!holder.notificationMatchSw.isChecked());
        }
    }
    /**
     * Walks the view tree depth-first, setting the flag on the view and on every descendant.
     */
    public void enableDisableView(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int idx = 0; idx < group.getChildCount(); idx++) {
                enableDisableView(group.getChildAt(idx), enabled);
            }
        }
    }
    @Override
    public int getItemCount() {
        return mNotificationsMatchList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int subId, boolean checked);
    }

    /**
     * Replaces any earlier listener; passing null makes both the row switches and the detail
     * toggles report nothing.
     */
    public void setOnItemClickListener(NotificationsMatchListAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
