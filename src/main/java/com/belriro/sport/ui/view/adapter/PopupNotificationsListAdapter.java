/*
 * Shows popup notifications in a RecyclerView with two row kinds: match notices and maintenance
 * notices. Incoming payloads are wrapped into ListItem subclasses by their type field (2 becomes a
 * UMItem, 4 a MatchesItem, any other is dropped). Each wrapper's getType picks both the layout in
 * onCreateViewHolder and the binder in onBindViewHolder. Match rows take team logos from
 * CacheDataManager, fetching them asynchronously when no cached path exists, and check isBoundTo
 * before applying a late result to a holder that may have been recycled. Clicks on a match row
 * report its customer and match ids to the registered OnItemClickListener.
 */
package com.belriro.sport.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.ui.view.holder.FCMDataPayloadPopupInfo;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Tools;

import java.util.ArrayList;

public class PopupNotificationsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    /**
     * Row models in display order: row n of the RecyclerView is mDataList.get(n), so every change
     * here has to be followed by a notify call to keep the view in step.
     */
    private ArrayList<ListItem> mDataList;
    /**
     * Optional; while it is null, clicks on match rows are ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * The payload list is converted once into row models and the caller's list itself is not kept,
     * so adding to or removing from it later does not reach the adapter.
     */
    public PopupNotificationsListAdapter(Context context, ArrayList<FCMDataPayloadPopupInfo> dataList) {
        mContext = context;
        initDataList(dataList);
    }

    public interface OnItemClickListener {
        public void onItemClick(long custId,long matchId);
    }

    /**
     * Base row model. getItemViewType uses getType, not settingType; settingType only records the
     * constructor argument, which is the source index from initDataList or 0 from setAddData.
     */
    public abstract static class ListItem{
        public static final int MATCHES = 0;
        public static final int UM = 1;

        public int settingType;

        public ListItem(int type){ this.settingType = type;}

        abstract public int getType();
    }

    /**
     * Match-notice row whose getters read straight from the wrapped payload, so changes to that
     * payload object show up on the next bind.
     */
    public class MatchesItem extends ListItem {
        private FCMDataPayloadPopupInfo info;

        public MatchesItem(int type,FCMDataPayloadPopupInfo info) {
            super(type);
            this.info = info;
        }

        @Override
        public int getType() {
            return ListItem.MATCHES;
        }

        public long getCustId(){
            return info.custId;
        }

        public long getMatchId(){
            return info.matchId;
        }

        public String getTitle(){
            return info.title;
        }

        public String getLeagueName(){
            return info.leagueName;
        }

        public String getContent(){
            return info.content;
        }

        public int getHomeId(){
            return info.homeId;
        }

        public int getAwayId(){
            return info.awayId;
        }

        public String getHomeName(){
            return info.homeName;
        }

        public String getAwayName(){
            return info.awayName;
        }

    }

    /**
     * Maintenance-notice row; its time text is the payload's content field, which handleUM shows
     * under the title.
     */
    public class UMItem extends ListItem {
        private FCMDataPayloadPopupInfo info;

        public UMItem(int type,FCMDataPayloadPopupInfo info) {
            super(type);
            this.info = info;
        }

        @Override
        public int getType() {
            return ListItem.UM;
        }

        public String getTitle(){
            return info.title;
        }

        public String getUMTime(){
            return info.content;
        }
    }

    /**
     * Looks up the match layout's views once, so binding can set them without repeated
     * findViewById calls.
     */
    public static class PopupNotificationsMatchesItem extends RecyclerView.ViewHolder{

        public TextView notificationsTitleTxt;
        public TextView leagueNameTxt;
        public TextView messageContentTxt;
        public ConstraintLayout homeTeamView;
        public ConstraintLayout awayTeamView;
        public ImageView homeTeamImg;
        public ImageView awayTeamImg;
        public TextView homeNameTxt;
        public TextView awayNameTxt;
        public View divider;
        public TextView homeTeamTxt;
        public TextView awayTeamTxt;

        public PopupNotificationsMatchesItem(View view) {
            super(view);

            notificationsTitleTxt = (TextView) view.findViewById(R.id.notificationsTitleTxt);
            leagueNameTxt = (TextView) view.findViewById(R.id.leagueNameTxt);
            messageContentTxt = (TextView) view.findViewById(R.id.messageContentTxt);
            homeTeamView = (ConstraintLayout) view.findViewById(R.id.homeTeamView);
            awayTeamView = (ConstraintLayout) view.findViewById(R.id.awayTeamView);
            homeTeamImg = (ImageView) view.findViewById(R.id.homeTeamImg);
            awayTeamImg = (ImageView) view.findViewById(R.id.awayTeamImg);
            homeNameTxt = (TextView) view.findViewById(R.id.homeNameTxt);
            awayNameTxt = (TextView) view.findViewById(R.id.awayNameTxt);
            divider = (View) view.findViewById(R.id.divider);
            homeTeamTxt = (TextView) view.findViewById(R.id.homeTeamTxt);
            awayTeamTxt = (TextView) view.findViewById(R.id.awayTeamTxt);
        }
    }

    /**
     * Holds the maintenance layout's title, time and divider views.
     */
    public static class PopupNotificationsUIItem extends RecyclerView.ViewHolder{

        public TextView notificationsTitleTxt;
        public TextView maintenanceTimeTxt;
        public View divider;

        public PopupNotificationsUIItem(View view) {
            super(view);

            notificationsTitleTxt = (TextView) view.findViewById(R.id.notificationsTitleTxt);
            maintenanceTimeTxt = (TextView) view.findViewById(R.id.maintenanceTimeTxt);
            divider = (View) view.findViewById(R.id.divider);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // viewType comes from getItemViewType: UM gets the maintenance layout, while MATCHES and
        // any unknown value fall through to the match layout.
        switch (viewType){
            case ListItem.UM:
                View view = inflater.inflate(R.layout.popup_notifications_um_item,parent,false);
                return new PopupNotificationsUIItem(view);
            case ListItem.MATCHES:
            default:
                view = inflater.inflate(R.layout.popup_notifications_item, parent, false);
                return new PopupNotificationsMatchesItem(view);
        }
    }

    /**
     * Removes one row and redraws the whole list; a position outside 0..size-1 makes
     * ArrayList.remove throw IndexOutOfBoundsException before any notify.
     */
    public void removeItem(int position){
        mDataList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Prepends one incoming payload. For example, with three rows and info.type 4, a MatchesItem
     * goes in at index 0, the old rows shift to 1..3, and notifyItemInserted(0) animates the
     * insert. Any type other than 2 or 4 returns before the list or the view is touched.
     */
    public void setAddData(FCMDataPayloadPopupInfo info){
        // payload type 2 is a maintenance notice, type 4 a match notice
        switch (info.type){
            case 2:
                mDataList.add(0,new UMItem(0,info));
                break;
            case 4:
                mDataList.add(0,new MatchesItem(0,info));
                break;
            default:
                return;
        }
        notifyItemInserted(0);
    }

    @Override
    public int getItemCount() {
        return this.mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mDataList.get(position).getType();
    }

    /**
     * Builds a fresh list and swaps it in without notifying, so callers that use it after the
     * adapter is attached must notify themselves. The loop index becomes settingType: payload
     * types [3, 4, 2] give [MatchesItem(1), UMItem(2)], so settingType does not equal row
     * position.
     */
    public void initDataList(ArrayList<FCMDataPayloadPopupInfo> dataList){
        ArrayList<ListItem> newDataList = new ArrayList<>();
        for(int i=0;i<dataList.size();++i){
            switch (dataList.get(i).type){
                case 2:
                    newDataList.add(new UMItem(i, dataList.get(i)));
                    break;
                case 4:
                    newDataList.add(new MatchesItem(i, dataList.get(i)));
                    break;
            }
        }
        mDataList = newDataList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder was created for this same view type, so the casts below match the row model
        // at this position.
        int listType = getItemViewType(position);
        switch (listType){
            case ListItem.MATCHES: {
                PopupNotificationsMatchesItem item = (PopupNotificationsMatchesItem) holder;
                MatchesItem newItem = (MatchesItem) mDataList.get(position);
                handleMatches(newItem,item,position);
                break;
            }
            case ListItem.UM: {
                PopupNotificationsUIItem item2 = (PopupNotificationsUIItem) holder;
                UMItem newItem = (UMItem) mDataList.get(position);
                handleUM(newItem,item2);
                break;
            }
        }
    }

    /**
     * The click listener is reattached on every bind, so it captures this row's model rather than
     * the one from the holder's earlier row.
     */
    private void handleMatches(MatchesItem item,PopupNotificationsMatchesItem holder,int option) {
        //Listener
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(item.getCustId(),item.getMatchId());
                }
            }
        });

        //Show
        holder.notificationsTitleTxt.setText(item.getTitle());
        holder.leagueNameTxt.setText(item.getLeagueName());
        holder.messageContentTxt.setText(item.getContent());
        // The home and away labels come from string resources, with a trailing colon appended.
        holder.homeTeamTxt.setText(mContext.getString(R.string.str_title_match_home)+":");
        holder.awayTeamTxt.setText(mContext.getString(R.string.str_title_match_away)+":");

        // An empty cached path means no logo is known yet for that team id.
        String homeTeamImg = CacheDataManager.getInstance().getTeamLogoPath(item.getHomeId());
        String awayTeamImg = CacheDataManager.getInstance().getTeamLogoPath(item.getAwayId());

        holder.homeTeamImg.setTag(homeTeamImg);
        holder.awayTeamImg.setTag(awayTeamImg);

        // There are three cases per team. An empty path shows the default flag and requests the
        // logo asynchronously. A path without the text "null" is loaded at once. A path containing
        // "null" anywhere keeps the default flag. Setting the flag before the request drops the
        // previous row's logo while the request waits.
        if(homeTeamImg.isEmpty()){
            holder.homeTeamImg.setImageResource(R.drawable.team_flag_home);

            CacheDataManager.getInstance().getTeamLogo(item.getHomeId(), logoPath -> {
                // The callback can arrive after the holder was rebound to another row; isBoundTo
                // skips the load in that case.
                if(isBoundTo(holder,item)){
                    loadHomeTeamLogo(holder,logoPath);
                }
            });
        }else if(homeTeamImg.lastIndexOf("null")==-1){
            loadHomeTeamLogo(holder,homeTeamImg);
        }else{
            holder.homeTeamImg.setImageResource(R.drawable.team_flag_home);
        }

        // This is the same three-way choice as for the home team, with the away flag as the
        // default.
        if(awayTeamImg.isEmpty()){
            holder.awayTeamImg.setImageResource(R.drawable.team_flag_away);

            CacheDataManager.getInstance().getTeamLogo(item.getAwayId(), logoPath -> {
                if(isBoundTo(holder,item)){
                    loadAwayTeamLogo(holder,logoPath);
                }
            });
        }else if(awayTeamImg.lastIndexOf("null")==-1){
            loadAwayTeamLogo(holder,awayTeamImg);
        }else{
            holder.awayTeamImg.setImageResource(R.drawable.team_flag_away);
        }

        holder.homeNameTxt.setText(item.getHomeName());
        holder.awayNameTxt.setText(item.getAwayName());
    }

    /**
     * Maintenance rows bind only the title and the content field, which goes through
     * ConstantUtil.HtmlFromString; no click listener is attached to these rows.
     */
    private void handleUM(UMItem item,PopupNotificationsUIItem holder) {
        holder.notificationsTitleTxt.setText(item.getTitle());
        holder.maintenanceTimeTxt.setText(ConstantUtil.HtmlFromString(item.getUMTime()));
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    private void loadHomeTeamLogo(PopupNotificationsMatchesItem holder,String imagePath){
        // A null or empty path leaves the image view as it is, which in the async branch is the
        // default flag.
        if(imagePath != null && imagePath.length() > 0){
            Tools.displayImageFromUrl(mContext, holder.homeTeamImg, imagePath);
        }
    }

    /**
     * Returns true only while the holder has a valid adapter position and the model at that
     * position is the very same object. Removal or rebinding makes it false, while an insert at
     * index 0 that only shifts the row keeps it true.
     */
    private boolean isBoundTo(RecyclerView.ViewHolder holder, ListItem item){
        int pos = holder.getAdapterPosition();
        return pos != RecyclerView.NO_POSITION && pos < mDataList.size() && mDataList.get(pos) == item;
    }

    /**
     * Static forwarder that takes the adapter explicitly and calls the private home-logo loader.
     */
    static void loadHomeTeamLogo(PopupNotificationsListAdapter adapter, PopupNotificationsMatchesItem holder, String imagePath) {
        adapter.loadHomeTeamLogo(holder, imagePath);
    }

    private void loadAwayTeamLogo(PopupNotificationsMatchesItem holder,String imagePath){
        if(imagePath != null && imagePath.length() > 0){
            Tools.displayImageFromUrl(mContext, holder.awayTeamImg, imagePath);
        }
    }

    /**
     * Static forwarder that takes the adapter explicitly and calls the private away-logo loader.
     */
    static void loadAwayTeamLogo(PopupNotificationsListAdapter adapter, PopupNotificationsMatchesItem holder, String imagePath) {
        adapter.loadAwayTeamLogo(holder, imagePath);
    }
}
