/*
 * Builds a menu from its own copy of a shared list of integer keys, each mapped to an icon and a
 * title. Key 4 is dropped when notification support is missing. A click reports the item's key to
 * the registered listener, which must be set before any click because the click handler reads that
 * reference.
 */
package com.belriro.sport.ui.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.updateserver.api.NotificationApiManager;
import com.belriro.sport.util.ConstantUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MeMoreListAdapter extends RecyclerView.Adapter<MeMoreListAdapter.MoreListHolder> {
    private static String TAG = "MeMoreListAdapter";
    private WeakReference<onItemClick> mOnItemClickListener;
    /**
     * Copied so that removing an entry does not change the shared list.
     */
    private ArrayList<Integer> items = new ArrayList<>(ConstantUtil.meMoreList);

    public MeMoreListAdapter() {
        if(!NotificationApiManager.getInstance().isSupport()) {
            // Boxing selects remove(Object), so the value 4 is removed wherever it sits, not the
            // item at index 4.
            items.remove(Integer.valueOf(4));
        }
    }

    @Override
    public MoreListHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, final int position) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.me_more_list_item, viewGroup, false);
        return new MoreListHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MoreListHolder vh, int position) {
        int index = items.get(position);
        // The listener receives the item's key, not its row position, so each row still reports
        // the right key after key 4 is removed.
        vh.content.setOnClickListener(view -> handleItemClick(index, view));

        vh.icon.setImageResource(ConstantUtil.meMoreListIconMap.get(index));
        vh.title.setText(ConstantUtil.meMoreListTitleMap.get(index));


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void handleItemClick(int position, View view) {
        if (mOnItemClickListener.get() != null)
            mOnItemClickListener.get().OnItemClick(position);
    }

    static void handleItemClick(MeMoreListAdapter adapter, int position, View view) {
        adapter.handleItemClick(position, view);
    }

    public static class MoreListHolder extends RecyclerView.ViewHolder {
        private View content;
        private ImageView icon;
        private TextView title;

        public MoreListHolder(@NonNull View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.content);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
        }
    }

    public void setOnItemClickListener(onItemClick listener) {
        // Only a weak reference is kept. Once nothing else holds the listener, clicks are ignored,
        // so the caller must keep its own reference.
        mOnItemClickListener = new WeakReference<>(listener);
    }

    public interface onItemClick {
        void OnItemClick(int position);
    }

}
