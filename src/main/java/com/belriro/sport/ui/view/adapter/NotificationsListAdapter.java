/*
 * Lists notification options, each with a title looked up by id and a switch showing its state. A
 * switch change is reported to the listener with the option id and the new state. A tap on the row
 * flips the switch, but only while notifications are enabled. The enable flag also enables or
 * disables each row's views.
 */
package com.belriro.sport.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.ui.view.holder.NotificationsInfo;
import com.belriro.sport.util.ConstantUtil;

import java.util.ArrayList;

public class NotificationsListAdapter extends RecyclerView.Adapter<NotificationsListAdapter.NotificationsItem> {

    private Context mContext;
    private ArrayList<NotificationsInfo> mNotificationsInfo;
    private boolean enableNotification;

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int id, boolean isChecked);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public static class NotificationsItem extends RecyclerView.ViewHolder {
        public ConstraintLayout notificationItemView;
        public TextView notificationTxt;
        public Switch notificationItemSw;

        public NotificationsItem(View itemView) {
            super(itemView);
            notificationItemView = itemView.findViewById(R.id.notificationItemView);
            notificationTxt = itemView.findViewById(R.id.notificationTxt);
            notificationItemSw = itemView.findViewById(R.id.notificationItemSw);
        }
    }

    /**
     * Applies the flag to the view and, recursively, to every descendant.
     */
    public void enableDisableView(View view, boolean enable) {
        view.setEnabled(enable);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;

            for (int idx = 0; idx < group.getChildCount(); idx++) {
                enableDisableView(group.getChildAt(idx), enable);
            }
        }
    }

    public NotificationsListAdapter(Context mContext, ArrayList<NotificationsInfo> mNotificationsInfo, boolean enableNotification) {
        this.mNotificationsInfo = mNotificationsInfo;
        this.enableNotification = enableNotification;
        this.mContext = mContext;
    }

    @Override
    public NotificationsItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notifications_item, parent, false);
        return new NotificationsItem(rootView);
    }

    /**
     * Only swaps the data. The caller has to notify the adapter before the change shows.
     */
    public void setData(ArrayList<NotificationsInfo> notificationInfo, boolean isEnableNotification) {
        this.mNotificationsInfo = notificationInfo;
        this.enableNotification = isEnableNotification;
    }

    @Override
    public void onBindViewHolder(NotificationsItem holder, int position) {
        NotificationsInfo data = mNotificationsInfo.get(position);
        holder.notificationTxt.setText(ConstantUtil.getNotificationsTitle(data.id));
        // The old listener is removed before the state is restored, so binding a recycled row does
        // not report a change for the previous item.
        holder.notificationItemSw.setOnCheckedChangeListener(null);
        holder.notificationItemSw.setChecked(data.switchIsChecked);
        // Captures this row's data, so the reported id always belongs to the bound item.
        holder.notificationItemSw.setOnCheckedChangeListener((compoundButton, b) -> dispatchItemCheckChange(this, data, compoundButton, b));

        // A row tap toggles the switch, and the switch's listener then reports the change.
        holder.itemView.setOnClickListener(view -> dispatchItemClick(this, holder, view));

        enableDisableView(holder.notificationItemView, enableNotification);
    }

    static void dispatchItemCheckChange(NotificationsListAdapter adapter, NotificationsInfo data, CompoundButton compoundButton, boolean b) {
        if(adapter.mOnItemClickListener != null)
            adapter.mOnItemClickListener.onItemClick(data.id, b);
    }

    static void dispatchItemClick(NotificationsListAdapter adapter, NotificationsItem holder, View view) {
        // Row taps change nothing while notifications are disabled.
        if(adapter.enableNotification) {
            holder.notificationItemSw.setChecked(!holder.notificationItemSw.isChecked());
        }
    }

    @Override
    public int getItemCount() {
        return mNotificationsInfo.size();
    }
}
