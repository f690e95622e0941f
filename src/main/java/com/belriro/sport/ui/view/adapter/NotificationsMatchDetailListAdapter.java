/*
 * Lists match-detail notification options, each with a title looked up by id and a checkbox image
 * whose selected state comes from the data. Rows are enabled, shown at full opacity and clickable
 * only when the adapter is built with isDetailItem true. A click reports the option id and the
 * opposite of the current checkbox state, and leaves changing the data and rebinding to the
 * listener.
 */
package com.belriro.sport.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.ui.view.holder.NotificationsMatchDetailInfo;
import com.belriro.sport.util.ConstantUtil;

import java.util.ArrayList;

public class NotificationsMatchDetailListAdapter extends RecyclerView.Adapter<NotificationsMatchDetailListAdapter.NotificationsMatchDetailItem> {

    private Context mContext;
    private ArrayList<NotificationsMatchDetailInfo> matchDetailList;
    private boolean isDetailItem;

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int id, boolean isSelected);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public static class NotificationsMatchDetailItem extends RecyclerView.ViewHolder {
        public TextView matchDetailTxt;
        public ImageView matchDetailCheckbox;

        public NotificationsMatchDetailItem(View itemView) {
            super(itemView);
            matchDetailTxt = itemView.findViewById(R.id.matchDetailTxt);
            matchDetailCheckbox = itemView.findViewById(R.id.matchDetailCheckbox);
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

    public NotificationsMatchDetailListAdapter(Context mContext, ArrayList<NotificationsMatchDetailInfo> matchDetailList, boolean isDetailItem) {
        this.matchDetailList = matchDetailList;
        this.mContext = mContext;
        this.isDetailItem = isDetailItem;
    }

    @Override
    public NotificationsMatchDetailItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notifications_match_detail_item, parent, false);
        return new NotificationsMatchDetailItem(rootView);
    }

    @Override
    public void onBindViewHolder(NotificationsMatchDetailItem holder, int position) {
        // Only detail items are enabled and clickable.
        enableDisableView(holder.itemView, isDetailItem);

        NotificationsMatchDetailInfo data = matchDetailList.get(position);
        holder.matchDetailTxt.setText(ConstantUtil.getNotificationsTitle(data.id));
        // The checkbox shows the data's state. On rows that are not detail items it is dimmed to
        // 0.4 opacity.
        holder.matchDetailCheckbox.setSelected(data.selectCheckbox);
        holder.matchDetailCheckbox.setAlpha(isDetailItem ? 1f : 0.4f);
        holder.itemView.setOnClickListener(view -> dispatchItemClick(this, data, holder, view));
    }

    /**
     * Does not change the checkbox itself. It only reports the toggled value, and only when the
     * row is a detail item and a listener is set.
     */
    static void dispatchItemClick(NotificationsMatchDetailListAdapter adapter, NotificationsMatchDetailInfo data, NotificationsMatchDetailItem holder, View view) {
        if (adapter.isDetailItem && adapter.mOnItemClickListener != null)
            adapter.mOnItemClickListener.onItemClick(data.id, !holder.matchDetailCheckbox.isSelected());
    }

    @Override
    public int getItemCount() {
        return matchDetailList.size();
    }

}
