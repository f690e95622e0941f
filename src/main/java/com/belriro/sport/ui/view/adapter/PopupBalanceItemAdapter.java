/*
 * Binds popup balance rows, each a PopupBalanceInfo whose textType picks one of three layouts for
 * a label on top and a value below. Style 0 is the account row: it shows a currency caption and
 * value plus a user icon chosen from the stored avatar selection. Styles 1 and 2 show a bold value
 * in different sizes and colors, and any other type only sets the two texts. The list and context
 * are given once in the constructor, and the row count follows the list size.
 */
package com.belriro.sport.ui.view.adapter;

import app.display.OddsUidListener;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.ui.view.holder.PopupBalanceInfo;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.PreferenceUtil;

import java.util.ArrayList;

public class PopupBalanceItemAdapter extends RecyclerView.Adapter<PopupBalanceItemAdapter.PopupBalanceItem> {

    /**
     * Values of PopupBalanceInfo.textType matched in onBindViewHolder; each picks the text sizes,
     * colors and which views appear.
     */
    private static final int TEXT_STYLE_0 = 0;
    private static final int TEXT_STYLE_1 = 1;
    private static final int TEXT_STYLE_2 = 2;

    /**
     * Held by reference as passed in; the row count is read from it on each getItemCount call.
     */
    private ArrayList<PopupBalanceInfo> mPopupBalanceInfoList;
    private Context mContext;

    public PopupBalanceItemAdapter(Context context, ArrayList<PopupBalanceInfo> list) {
        this.mPopupBalanceInfoList = list;
        this.mContext = context;
    }

    @Override
    public PopupBalanceItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = OddsUidListener.inflateLayout(parent,R.layout.item_balance_info, parent, false);
        return new PopupBalanceItem(view);
    }

    @Override
    public void onBindViewHolder(PopupBalanceItemAdapter.PopupBalanceItem holder, int position) {
        PopupBalanceInfo item = mPopupBalanceInfoList.get(position);
        // Typeface, currency text and icon area are reset first because holders are reused: styles
        // 1 and 2 set bold and style 0 fills the currency and shows the icon, so without the reset
        // a row could keep another style's settings.
        holder.bottomText.setTypeface(null, Typeface.NORMAL);
        holder.currencyText.setText("");
        holder.balanceUserIconView.setVisibility(View.GONE);
        if (item.textType == TEXT_STYLE_0) {
            holder.topText.setText(item.lable);
            holder.bottomText.setText(mContext.getString(R.string.str_title_currency)+": ");
            // A null or empty value shows as "--".
            holder.currencyText.setText((item.value != null && !item.value.isEmpty()) ? item.value : "--");
            // Sizes are in sp, the default unit of setTextSize(float).
            holder.topText.setTextSize(14);
            holder.bottomText.setTextSize(11);
            holder.currencyText.setTextSize(12);

            holder.topText.setTextColor(mContext.getColor(R.color.lb2_balance_text_color));
            holder.bottomText.setTextColor(mContext.getColor(R.color.lb2_balance_text_color));
            holder.currencyText.setTextColor(mContext.getColor(R.color.white));

            holder.balanceUserIconView.setVisibility(View.VISIBLE);

            // Only selections 1 to 12 map to an avatar drawable, whose name is built from the
            // number, e.g. 3 gives "img_avatar_3"; the ring view is shown only together with an
            // avatar.
            int avatarSel = PreferenceUtil.getInstance().getAvatarSel();
            if(avatarSel>=1&&avatarSel<=12){
                //取頭貼
                int avatarID = ConstantUtil.getResId("img_avatar_"+avatarSel, R.drawable.class);
                holder.balanceUserIcon.setImageResource(avatarID);
                holder.balanceUserRound.setVisibility(View.VISIBLE);
            }else{
                //顯示為預設圖
                holder.balanceUserIcon.setImageResource(R.drawable.icon_balance_user);
                holder.balanceUserRound.setVisibility(View.GONE);
            }
        } else if (item.textType == TEXT_STYLE_1) { //下方字體較大
            holder.topText.setText(item.lable);
            holder.bottomText.setText(item.value);
            holder.topText.setTextSize(11);
            holder.bottomText.setTextSize(20);

            holder.topText.setTextColor(mContext.getColor(R.color.lb2_balance_text_color));
            holder.bottomText.setTextColor(mContext.getColor(R.color.white));
            holder.bottomText.setTypeface(null, Typeface.BOLD);
        }else if (item.textType == TEXT_STYLE_2) { //下方字體較大
            holder.topText.setText(item.lable);
            holder.bottomText.setText(item.value);
            holder.topText.setTextSize(11);
            holder.bottomText.setTextSize(14);
            // Style 2 takes its colors from theme attributes rather than fixed color resources, so
            // they follow the current theme.
            holder.topText.setTextColor(ConstantUtil.getAttrColor(mContext,R.attr.lb2_balance_text_color2));
            holder.bottomText.setTextColor(ConstantUtil.getAttrColor(mContext,R.attr.lb2_balance_text_color3));
            holder.bottomText.setTypeface(null, Typeface.BOLD);
        } else {
            holder.topText.setText(item.lable);
            holder.bottomText.setText(item.value);
        }
    }

    @Override
    public int getItemCount() {
        return mPopupBalanceInfoList.size();
    }

    /**
     * Looks up the text, icon and container views of one balance row once, for reuse across binds.
     */
    public static class PopupBalanceItem extends RecyclerView.ViewHolder {

        public TextView topText;
        public TextView bottomText;
        public TextView currencyText;
        public ConstraintLayout itemPopupBalanceBg;

        public ImageView balanceUserIcon;
        public ImageView balanceUserRound;
        public RelativeLayout balanceUserIconView;


        public PopupBalanceItem(View itemView) {
            super(itemView);
            topText = (TextView) itemView.findViewById(R.id.topText);
            bottomText = (TextView) itemView.findViewById(R.id.bottomText);
            currencyText = (TextView) itemView.findViewById(R.id.currencyText);
            itemPopupBalanceBg = (ConstraintLayout) itemView.findViewById(R.id.itemPopupBalanceBg);

            balanceUserIcon = (ImageView) itemView.findViewById(R.id.balanceUserIcon);
            balanceUserRound = (ImageView) itemView.findViewById(R.id.balanceUserRound);
            balanceUserIconView = (RelativeLayout) itemView.findViewById(R.id.balanceUserIconView);

        }
    }

}
