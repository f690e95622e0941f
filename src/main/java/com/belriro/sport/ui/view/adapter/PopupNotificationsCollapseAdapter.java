/*
 * Shows one collapsed notification card whose layout depends on how many messages there are.
 * setData stores a type, title, count and message list, and a runnable posted 50 ms later redraws
 * the card. Binding then picks one of three layouts: one message with an icon and full text, two
 * messages with a count badge, or three message lines with the badge capped at "+99". A tap on the
 * card reports type and count to the listener, and a tap on the clear image calls onClearClick.
 */
package com.belriro.sport.ui.view.adapter;

import app.display.OddsUidListener;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.util.ConstantUtil;

import java.util.ArrayList;

public class PopupNotificationsCollapseAdapter extends RecyclerView.Adapter<PopupNotificationsCollapseAdapter.PopupNotificationsCollapseItem> {

    private Context mContext;

    /**
     * Type 2 switches the single-message layout to a different icon, background and title color;
     * other values use the default look.
     */
    private int type;
    private String title;
    /**
     * Picks the layout (1, 2, or anything else), appears in the badge, and is passed to the
     * listener on a tap.
     */
    private int count;
    /**
     * Message texts passed through ConstantUtil.HtmlFromString; the layout chosen by count reads
     * the first one, two or three entries, so the list must hold at least that many.
     */
    private ArrayList<String> msgContent;


    public PopupNotificationsCollapseAdapter(Context mContext) {
        this.mContext = mContext;
    }
    @Override
    public PopupNotificationsCollapseItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = OddsUidListener.inflateLayout(parent,R.layout.popup_notifications_collapse_item, parent, false);
        return new PopupNotificationsCollapseItem(view);
    }

    /**
     * Handler() binds to the Looper of the thread that constructs the adapter, so the delayed
     * redraw runs on that thread.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {
        public void run() {
            notifyDataSetChanged();
        }
    };

    public void setData(int type, String title, int count, ArrayList<String> msgContent) {
        this.type = type;
        this.title = title;
        this.count = count;
        this.msgContent=msgContent;

        // The redraw is delayed by 50 ms instead of done at once; each call posts one more run,
        // and earlier posts are not removed.
        mHandler.postDelayed(mRunnable, 50);
    }
    @Override
    public void onBindViewHolder(PopupNotificationsCollapseItem holder, int position) {
        // All optional views are hidden and the title color is reset first, because the single
        // holder may be rebound with a different count.
        holder.countView.setVisibility(View.GONE);
        holder.messageContentTxt1.setVisibility(View.GONE);
        holder.messageContentTxt2.setVisibility(View.GONE);
        holder.messageContentTxt3.setVisibility(View.GONE);
        holder.notificationIconView.setVisibility(View.GONE);
        holder.notificationsTitleTxt.setTextColor(Color.parseColor("#5F86C5"));
        switch (count) {
            case 1: //單則
                holder.notificationIconView.setVisibility(View.VISIBLE);
                holder.notificationIconView.setBackground(mContext.getDrawable((type == 2)?R.drawable.popup_notification_um_icon_bg:R.drawable.popup_notification_icon_bg ));
                holder.notificationImg.setImageResource((type == 2)?R.drawable.icon_maintenance_time:R.drawable.ic_loud);
                holder.notificationsTitleTxt.setText(title);
                holder.notificationsTitleTxt.setTextColor((type == 2)?Color.parseColor("#FF4E00"):Color.parseColor("#5F86C5"));
                holder.messageContentTxt1.setText(ConstantUtil.HtmlFromString(msgContent.get(0)));
                // A single message shows in full with no line limit or ellipsis, while the
                // multi-message layouts cut the first line to one line ending in an ellipsis.
                holder.messageContentTxt1.setMaxLines(Integer.MAX_VALUE);
                holder.messageContentTxt1.setEllipsize(null);
                holder.messageContentTxt1.setVisibility(View.VISIBLE);
                break;
            case 2: //雙訊息
                holder.notificationIconView.setVisibility(View.GONE);
                holder.notificationsTitleTxt.setText(mContext.getString(R.string.str_title_notifications));
                holder.countView.setVisibility(View.VISIBLE);
                // The badge shows the count itself, which in this branch is always "+2".
                holder.countTxt.setText("+"+count);
                holder.messageContentTxt1.setText(ConstantUtil.HtmlFromString(msgContent.get(0)));
                holder.messageContentTxt1.setMaxLines(1);
                holder.messageContentTxt1.setEllipsize(TextUtils.TruncateAt.END);
                holder.messageContentTxt2.setText(ConstantUtil.HtmlFromString(msgContent.get(1)));
                holder.messageContentTxt1.setVisibility(View.VISIBLE);
                holder.messageContentTxt2.setVisibility(View.VISIBLE);
                break;
            // Covers a count of 3 or more and also 0 or negative counts, all of which read three
            // messages.
            default:
                holder.notificationIconView.setVisibility(View.GONE);
                holder.notificationsTitleTxt.setText(mContext.getString(R.string.str_title_notifications));
                holder.countView.setVisibility(View.VISIBLE);
                // Counts of 99 and above show "+99", e.g. 150 shows "+99" while 42 shows "+42".
                if(count>=99){
                    holder.countTxt.setText("+99");
                }else {
                    holder.countTxt.setText("+"+count);
                }
                holder.messageContentTxt1.setText(ConstantUtil.HtmlFromString(msgContent.get(0)));
                holder.messageContentTxt1.setMaxLines(1);
                holder.messageContentTxt1.setEllipsize(TextUtils.TruncateAt.END);
                holder.messageContentTxt2.setText(ConstantUtil.HtmlFromString(msgContent.get(1)));
                holder.messageContentTxt3.setText(ConstantUtil.HtmlFromString(msgContent.get(2)));
                holder.messageContentTxt1.setVisibility(View.VISIBLE);
                holder.messageContentTxt2.setVisibility(View.VISIBLE);
                holder.messageContentTxt3.setVisibility(View.VISIBLE);
                break;


        }

        // New listeners are attached on every bind; they read type and count when tapped, so they
        // report the latest setData values.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(type,count);
                }
            }
        });
        holder.clearImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClearClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        // Always one row: the whole collapsed card.
        return 1;
    }

    //定义接口
    public interface OnItemClickListener {
        /**
         * Receives the stored type and count when the card is tapped.
         */
        void onItemClick(int type,int count);
        /**
         * Called when the clear image is tapped, independently of the card tap.
         */
        void onClearClick();
    }

    private OnItemClickListener mOnItemClickListener;

    //定义setter
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Holds the card's title, three message lines, count badge, icon area and clear image.
     */
    public static class PopupNotificationsCollapseItem extends RecyclerView.ViewHolder {

        public TextView notificationsTitleTxt;
        public TextView messageContentTxt1;
        public TextView messageContentTxt2;
        public TextView messageContentTxt3;
        public TextView countTxt;
        public ImageView clearImg;
        public ConstraintLayout countView;
        public ConstraintLayout notificationIconView;
        public ImageView notificationImg;

        public PopupNotificationsCollapseItem(View view) {
            super(view);

            notificationIconView = (ConstraintLayout) view.findViewById(R.id.notificationIconView);
            notificationImg = (ImageView) view.findViewById(R.id.notificationImg);
            notificationsTitleTxt = (TextView) view.findViewById(R.id.notificationsTitleTxt);
            countView = (ConstraintLayout) view.findViewById(R.id.countView);
            countTxt = (TextView) view.findViewById(R.id.countTxt);
            messageContentTxt1= (TextView) view.findViewById(R.id.messageContentTxt1);
            messageContentTxt2 = (TextView) view.findViewById(R.id.messageContentTxt2);
            messageContentTxt3 = (TextView) view.findViewById(R.id.messageContentTxt3);
            clearImg = (ImageView) view.findViewById(R.id.clearImg);

        }
    }
}
