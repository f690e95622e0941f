/*
 * Shows selectable avatars, with a default image for any entry that has no resource of its own and
 * a surrounding view marking each checked entry. A tap on an image sends the entry's id, not its
 * position, to the listener set through setOnItemClickListener. setDataAndRefresh swaps the list
 * and rebinds all rows.
 */
package com.belriro.sport.ui.view.adapter;

import app.display.OddsUidListener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.ui.view.holder.AvatarSelectInfo;

import java.util.ArrayList;

public class AvatarSelectListAdapter extends RecyclerView.Adapter<AvatarSelectListAdapter.AvatarSelectListHolder> {

   private Context mContext;
   /**
    * Backing list read by position, replaced by setDataAndRefresh.
    */
   private ArrayList<AvatarSelectInfo>  avatarSelectInfo;
   private OnItemClickListener mOnItemClickListener;

   public interface OnItemClickListener {
      void onItemClick(int id);
   }

   public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
      this.mOnItemClickListener = mItemClickListener;
   }

   public static class AvatarSelectListHolder extends RecyclerView.ViewHolder{

      private ConstraintLayout avatarRoundOvalView;
      private ImageView avatarImg;

      public AvatarSelectListHolder(View itemView) {
         super(itemView);

         avatarImg = itemView.findViewById(R.id.avatarImg);
         avatarRoundOvalView = itemView.findViewById(R.id.avatarRoundOvalView);

      }
   }

   @Override
   public AvatarSelectListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = OddsUidListener.inflateLayout(parent, R.layout.avatar_select_list_item, parent ,false);
      return new AvatarSelectListHolder(view);
   }

   /**
    * Keeps the passed list itself and redraws every row, so the new entries must already carry
    * their checked flags.
    */
   public void setDataAndRefresh(ArrayList<AvatarSelectInfo> avatarSelectInfoData){
      this.avatarSelectInfo = avatarSelectInfoData;
      notifyDataSetChanged();
   }

   @Override
   public void onBindViewHolder(AvatarSelectListHolder holder, final int position) {

      AvatarSelectInfo info = avatarSelectInfo.get(position);

      // A resId of -1 marks an entry without its own image, and that entry gets the default head
      // drawable instead.
      if(info.resId == -1){
         holder.avatarImg.setImageResource(R.drawable.account_head_new);
      }
      else {
         holder.avatarImg.setImageResource(info.resId);
      }

      // Set on every bind, in both directions, so a recycled holder does not keep the mark of a
      // previous entry.
      holder.avatarRoundOvalView.setVisibility(info.isCheck?View.VISIBLE:View.GONE);
      holder.avatarImg.setOnClickListener(view -> onAvatarClick(info, view));

   }

   /**
    * Sends info.id to the listener and does nothing if none is set; the view argument is not used.
    */
   private void onAvatarClick(AvatarSelectInfo info,View view) {
      if (mOnItemClickListener != null) {
         mOnItemClickListener.onItemClick(info.id);
      }
   }

   /**
    * Static entry point that lets other code in the package run the same handling as a tap.
    */
   static void handleAvatarClick(AvatarSelectListAdapter adapter, AvatarSelectInfo info, View view) {
      adapter.onAvatarClick(info, view);
   }


   @Override
   public int getItemCount() {
      return avatarSelectInfo.size();
   }

   public AvatarSelectListAdapter(Context context, ArrayList<AvatarSelectInfo>  avatarSelectInfoArr) {
      this.mContext = context;
      this.avatarSelectInfo = avatarSelectInfoArr;
   }
}
