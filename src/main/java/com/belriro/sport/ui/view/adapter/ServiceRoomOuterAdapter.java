/*
 * Shows a list of sections, one per integer key in items, where each row holds a nested
 * RecyclerView whose ServiceRoomItemAdapter gets only the entries of serviceRoomItemInfos with
 * that key. Keys 7 and 10 are treated differently: both get a blank leading entry, key 7 also gets
 * an 8 dp top margin on the inner list, and key 10 shows the phone description view. Each view
 * holder records the inner list's margins from the inflated layout when it is created. Rows bound
 * to other keys put those margins back, undoing key 7's margin on a recycled holder. setItems
 * swaps the key list and redraws every row.
 */
package com.belriro.sport.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.ui.view.BaseActivity;
import com.belriro.sport.ui.view.ServiceFragmentEx;
import com.belriro.sport.util.Tools;

import java.util.ArrayList;

public class ServiceRoomOuterAdapter extends RecyclerView.Adapter<ServiceRoomOuterAdapter.ServiceRoomOuterItemVH> {

    private static String TAG = "ServiceRoomOuterAdapter";
    private Context mContext;
    private ArrayList<Integer> items;
    private ArrayList<ServiceFragmentEx.ServiceRoomItemInfo> serviceRoomItemInfos;
    private BaseActivity baseActivity;

    /**
     * mContext and baseActivity are the same object, and both lists are kept by reference rather
     * than copied.
     */
    public ServiceRoomOuterAdapter(ArrayList<Integer> items, ArrayList<ServiceFragmentEx.ServiceRoomItemInfo> serviceRoomItemInfos, BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
        mContext = baseActivity;
        this.items = items;
        this.serviceRoomItemInfos = serviceRoomItemInfos;
    }

    /**
     * Keeps the list order of the matching entries, so infos with keys [3, 7, 3] and iKey 3 give
     * the first and third entries. A new list is built on every call, and for key 7 or 10 an empty
     * match still yields one row, the blank entry.
     */
    private ArrayList<ServiceFragmentEx.ServiceRoomItemInfo> serviceRoomItemInfosByKey(int iKey) {
        ArrayList<ServiceFragmentEx.ServiceRoomItemInfo> result = new ArrayList<>();
        for (int x = 0; x < serviceRoomItemInfos.size(); x++) {
            if (serviceRoomItemInfos.get(x).key == iKey) {
                result.add(serviceRoomItemInfos.get(x));
            }
        }
        // keys 7 and 10 start with an empty header item
        if (iKey == 7 || iKey == 10) {
            result.add(0, new ServiceFragmentEx.ServiceRoomItemInfo(iKey, "", ""));
        }
        return result;
    }

    @Override
    public ServiceRoomOuterItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_room_outer_item, parent, false);
        return new ServiceRoomOuterItemVH(view);
    }

    public void setItems(ArrayList<Integer> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ServiceRoomOuterItemVH holder, int position) {
        int iKey = items.get(position);
        // A fresh layout manager and adapter are set on every bind, so a recycled row never shows
        // the inner items of the section it held before.
        holder.serviceInnerRecycler.setLayoutManager(new LinearLayoutManager(baseActivity));
        holder.serviceInnerRecycler.setHasFixedSize(false);
        holder.serviceInnerRecycler.setAdapter(new ServiceRoomItemAdapter(serviceRoomItemInfosByKey(iKey), baseActivity));

        // Holders move between keys when recycled, so a margin set here would stay on later rows;
        // the else branch restores the margins captured in the holder.
        if (iKey == 7) {
            try {
                ViewGroup.LayoutParams layoutParams = holder.serviceInnerRecycler.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(0, Tools.dpToPx(mContext, 8), 0, 0);
                    holder.serviceInnerRecycler.setLayoutParams(layoutParams);
                }
            }catch (Exception ex){}
        } else if (holder.defaultMargins != null) {
            ViewGroup.LayoutParams layoutParams = holder.serviceInnerRecycler.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(holder.defaultMargins[0], holder.defaultMargins[1], holder.defaultMargins[2], holder.defaultMargins[3]);
                holder.serviceInnerRecycler.setLayoutParams(layoutParams);
            }
        }
        // Visibility is set on every bind in both directions because a recycled holder may have
        // shown this view for key 10 before.
        holder.phoneDescriptionView.setVisibility(iKey == 10 ?  View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ServiceRoomOuterItemVH extends RecyclerView.ViewHolder {

        private RecyclerView serviceInnerRecycler;
        private ConstraintLayout phoneDescriptionView;
        private int[] defaultMargins;

        public ServiceRoomOuterItemVH(View v) {
            super(v);
            serviceInnerRecycler = (RecyclerView) v.findViewById(R.id.serviceInnerRecycler);
            phoneDescriptionView = (ConstraintLayout) v.findViewById(R.id.phoneDescriptionView);
            // These are read before any bind can change them, so they are the layout's own
            // margins, kept in the left, top, right, bottom order that setMargins takes.
            ViewGroup.LayoutParams lp = serviceInnerRecycler.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
                defaultMargins = new int[]{m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin};
            }

        }
    }

}
