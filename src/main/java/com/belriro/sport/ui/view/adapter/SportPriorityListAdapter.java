/*
 * Shows an ordered list of sport ids as rows of icon plus name. The caller's list is copied when
 * the adapter is built, so later changes to it do not appear here. getSportPriorityList returns
 * the adapter's own list rather than a copy, so changes made through it alter what binds.
 */
package com.belriro.sport.ui.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.util.ConstantUtil;

import java.util.ArrayList;

public class SportPriorityListAdapter extends RecyclerView.Adapter<SportPriorityListAdapter.SportPriorityListHolder> {



    public static class SportPriorityListHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        private TextView title;

        public SportPriorityListHolder(View itemView) {
            super(itemView);
            icon = (ImageView)itemView.findViewById(R.id.icon);
            title = (TextView)itemView.findViewById(R.id.title);
        }
    }

    private ArrayList<Integer> items;

    public SportPriorityListAdapter(ArrayList<Integer> iSortType) {
        // The copy separates this adapter's order from the list passed in.
        this.items = new ArrayList<>(iSortType);
    }

    @Override
    public SportPriorityListHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sport_priority_list_item, parent, false);
        return new SportPriorityListHolder(view);
    }

    @Override
    public void onBindViewHolder(SportPriorityListHolder holder, int position) {
        int item = items.get(position);
        // -1 stands for virtual sports
        if(item == -1) {
            holder.icon.setImageResource(R.drawable.ic_sport18x);
            holder.title.setText(R.string.str_title_virtual_sports);
        } else {
            // Any value other than -1 is looked up in ConstantUtil for both the icon and the name.
            holder.icon.setImageResource(ConstantUtil.getSportIcon(item));
            holder.title.setText(ConstantUtil.getSportName(item));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<Integer> getSportPriorityList() {
        return items;
    }
}
