/*
 * Binds a list of MenuBean sport entries into RecyclerView cells that show a sport name, an icon,
 * a count and a background, and reports taps back to a listener. The constructor and setData each
 * append two null entries to the list, and onBindViewHolder turns each null into an invisible cell
 * that cannot be clicked. For a real entry, setInfoBySportType picks the label and icon from the
 * sport code, and setColorByPosition picks one of four gradient and background styles from the
 * cell's position. The count text is filled from a formatted HTML string resource. A tap goes
 * through notifyItemClicked to the OnItemClickListener set with setOnItemClickListener, along with
 * the fragmentType stored with it; taps made while no listener is set are dropped.
 */
package com.belriro.sport.ui.view.adapter;

import app.display.OddsUidListener;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.bean.MenuBean;
import com.belriro.sport.util.ConstantUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SportsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list for every cell, including the two trailing null placeholders. getItemCount
     * returns its size, so three beans give five cells. After the constructor or setData it is the
     * very list object the caller passed in, not a copy.
     */
    private List<MenuBean> sportBeans = new ArrayList<>();
    private Context ctx;
    /**
     * Receives taps from bound cells. It is null until setOnItemClickListener is called, and
     * notifyItemClicked checks for null before using it.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Passed unchanged as the last argument of every onItemClick call. It stays 0 until
     * setOnItemClickListener sets it.
     */
    private int fragmentType = 0;
    private SportsListAdapter.OnLoadMoreListener onLoadMoreListener;

    /**
     * Keeps the caller's list by reference and appends the two nulls to that same list, so the
     * caller sees its own list grow by two entries. The list must accept add; a fixed-size or
     * unmodifiable list would make the constructor throw.
     */
    public SportsListAdapter(Context ctx, List<MenuBean> sportBeans) {
        this.sportBeans = sportBeans;
        // two empty placeholder cells at the end of the list
        sportBeans.add(null);
        sportBeans.add(null);
        this.ctx = ctx;
    }

    /**
     * Forwards a tap to the listener with fragmentType and with the bean at the given position.
     * The bean is looked up in the current sportBeans at tap time, not at bind time. If no
     * listener is set, the tap does nothing.
     */
    private void notifyItemClicked(int position, View itemView) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(itemView, sportBeans.get(position), position, fragmentType);
        }
    }

    /**
     * Static entry point that lets code in the same package trigger the same callback path a tap
     * on a cell would, for the given adapter and position.
     */
    static void handleItemClick(SportsListAdapter adapter, int position, View itemView) {
        adapter.notifyItemClicked(position, itemView);
    }

    /**
     * Holds the views of one inflated cell. They are looked up once in the constructor, so binding
     * does not search the view tree again. sportImg and defaultSportImg share a slot: every branch
     * of setInfoBySportType shows one of them and hides the other.
     */
    public static class OriginalViewHolder extends RecyclerView.ViewHolder {
        public ImageView sportImg;
        public ImageView defaultSportImg;
        public View lyt_parent;
        public TextView sportNameTxt;
        public TextView sportCountTxt;
        public ImageView lobbySportListItemBg;
        public ImageView lobbySportListItemCCBg;

        public OriginalViewHolder(View v) {
            super(v);
            sportImg = v.findViewById(R.id.sportImg);
            defaultSportImg = v.findViewById(R.id.defaultSportImg);
            lyt_parent = v.findViewById(R.id.lyt_parent);
            sportNameTxt = v.findViewById(R.id.sportNameTxt);
            sportCountTxt = v.findViewById(R.id.sportCountTxt);
            lobbySportListItemBg = v.findViewById(R.id.lobbySportListItemBg);
            lobbySportListItemCCBg = v.findViewById(R.id.lobbySportListItemCCBg);
        }
    }

    /**
     * Fills one cell. The holder is always an OriginalViewHolder, because onCreateViewHolder
     * creates no other type. Holders are recycled, so every property set for a real entry has to
     * be set again on each bind, or the cell would keep values from the entry it showed before.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        MenuBean sportBean = sportBeans.get(position);
        if (holder instanceof OriginalViewHolder) {
            SportsListAdapter.OriginalViewHolder view = (SportsListAdapter.OriginalViewHolder) holder;
            // A null entry is one of the two trailing placeholders. The whole cell is hidden with
            // INVISIBLE rather than GONE, so it still takes up its slot in the layout. Its click
            // listener is removed so that a recycled holder cannot fire the callback of the entry
            // it showed before.
            if (sportBean == null) {
                view.lyt_parent.setVisibility(View.INVISIBLE);
                view.lyt_parent.setOnClickListener(null);
                return;
            } else {
                // Both views are made visible again because this holder may last have been used
                // for a placeholder, which left lyt_parent invisible.
                view.lobbySportListItemCCBg.setVisibility(View.VISIBLE);
                view.lyt_parent.setVisibility(View.VISIBLE);
            }

            // Provisional label showing the raw sport code. setInfoBySportType, called next, sets
            // the name text in every one of its branches, so the label the user finally sees comes
            // from there.
            view.sportNameTxt.setText(String.valueOf(sportBean.getSportType()));

            // The sport code chooses the name and icon, while the position chooses the colours.
            // The same sport can therefore appear in different colours depending on where it sits
            // in the list.
            setInfoBySportType(sportBean.getSportType(), view);
            setColorByPosition(position, view);

            // The count is turned into a string and substituted into the sport_count_unit_text
            // resource. The result is then parsed as HTML, so any markup in that resource text is
            // rendered as styling instead of being shown literally.
            view.sportCountTxt.setText(Html.fromHtml(ctx.getResources().getString(R.string.sport_count_unit_text,String.valueOf(sportBean.getCount())),Html.FROM_HTML_MODE_LEGACY));
            // The listener captures the position this cell was bound at. The matching bean is
            // fetched with that position only when the tap happens.
            view.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // SportsListAdapter.this is needed here because, inside the anonymous
                    // listener, plain this refers to the listener and not to the adapter.
                    SportsListAdapter.this.notifyItemClicked(position, v);
                }
            });

        }
    }

    /**
     * Every holder is built from the item_grid_image_two_line layout, so the adapter has a single
     * view type and onBindViewHolder can rely on the cast.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = OddsUidListener.inflateLayout(parent, R.layout.item_grid_image_two_line, parent, false);
        return new SportsListAdapter.OriginalViewHolder(view);
    }

    /**
     * Replaces the backing list with the one given, appends the two null placeholders to it, then
     * redraws all cells. Like the constructor, it keeps and changes the caller's list object.
     * Calling it twice with the same list object leaves four nulls in that list.
     */
    public void setData(List<MenuBean> list){
        sportBeans = list;
        sportBeans.add(null);
        sportBeans.add(null);
        // notifyDataSetChanged rebinds every visible cell, because the new list may differ in size
        // and content at every position.
        notifyDataSetChanged();
    }

    /**
     * Cycles four styles by position modulo 4. Each style sets a vertical gradient on the count
     * text and one of four background drawables, with colours read from R.attr attributes through
     * ConstantUtil.getAttrColor. For example, position 6 gives 6 % 4 = 2, so it uses the count3
     * start and end colours with lobby_sport_list_item_bg2. Position 4 gives 4 % 4 = 0, so it
     * wraps back to count1 with bg0.
     */
    private void setColorByPosition(int position, SportsListAdapter.OriginalViewHolder view) {
        switch (position % 4) {
            case 0:
                getShader(ConstantUtil.getAttrColor(ctx, R.attr.lobby_sport_list_item_sport_count1_start),
                        ConstantUtil.getAttrColor(ctx, R.attr.lobby_sport_list_item_sport_count1_end), view.sportCountTxt);
                view.lobbySportListItemBg.setImageResource(R.drawable.lobby_sport_list_item_bg0);
                break;
            case 1:
                getShader(ConstantUtil.getAttrColor(ctx, R.attr.lobby_sport_list_item_sport_count2_start),
                        ConstantUtil.getAttrColor(ctx, R.attr.lobby_sport_list_item_sport_count2_end), view.sportCountTxt);
                view.lobbySportListItemBg.setImageResource(R.drawable.lobby_sport_list_item_bg1);
                break;
            case 2:
                getShader(ConstantUtil.getAttrColor(ctx, R.attr.lobby_sport_list_item_sport_count3_start),
                        ConstantUtil.getAttrColor(ctx, R.attr.lobby_sport_list_item_sport_count3_end), view.sportCountTxt);
                view.lobbySportListItemBg.setImageResource(R.drawable.lobby_sport_list_item_bg2);
                break;
            case 3:
                getShader(ConstantUtil.getAttrColor(ctx, R.attr.lobby_sport_list_item_sport_count4_start),
                        ConstantUtil.getAttrColor(ctx, R.attr.lobby_sport_list_item_sport_count4_end), view.sportCountTxt);
                view.lobbySportListItemBg.setImageResource(R.drawable.lobby_sport_list_item_bg3);
                break;
            // Applies the first gradient but, unlike the four cases above, leaves the background
            // image unchanged.
            default:
                getShader(ConstantUtil.getAttrColor(ctx, R.attr.lobby_sport_list_item_sport_count1_start),
                        ConstantUtil.getAttrColor(ctx, R.attr.lobby_sport_list_item_sport_count1_end), view.sportCountTxt);
                break;
        }

        // The name and the count both get the same text colour attribute. The count text also
        // carries the gradient shader set above on its paint, and a paint with a shader fills with
        // the shader rather than with its plain colour.
        view.sportNameTxt.setTextColor(ConstantUtil.getAttrColor(ctx, R.attr.lobby_sport_list_item_sport_text));
        view.sportCountTxt.setTextColor(ConstantUtil.getAttrColor(ctx, R.attr.lobby_sport_list_item_sport_text));
    }

    /**
     * Builds a two-colour LinearGradient that runs straight down from y = 0 to y = the text size
     * in pixels, installs it on the TextView's paint, and also returns it. With null positions the
     * two colours sit at the two ends. CLAMP means any part of the text below that height keeps
     * color2 instead of repeating the gradient. For a 42 px text size, the colour blends from
     * color1 at the top to color2 at 42 px.
     */
    private Shader getShader(int color1, int color2, TextView mTxt) {

        Shader shader = new LinearGradient(0, 0, 0, mTxt.getTextSize(),
                new int[]{
                        color1,
                        color2
                }, null, Shader.TileMode.CLAMP);
        // The shader is attached to the TextView's own Paint, so it stays on that view until it is
        // replaced. Each bind of a real entry replaces it through setColorByPosition.
        mTxt.getPaint().setShader(shader);
        return shader;
    }

    /**
     * Maps the numeric sport code to a name string resource and to a drawable name of the form
     * img_<sport>_<n>. Here n is ConstantUtil.getSupportImagePlayerType(), formatted with
     * Locale.ROOT so the digits stay ASCII whatever the device language. If that method returned
     * 1, code 2 would use img_basketball_1. Codes with no case, such as 12, 19, 27, 39, 46, 48 or
     * 52, fall to the default branch.
     */
    private void setInfoBySportType(int sportType, SportsListAdapter.OriginalViewHolder view) {
        switch (sportType) {
            case 1:
                view.sportNameTxt.setText(R.string.sport_name_type1);
                // The image is set by passing the built name and the "drawable" resource type to
                // OddsUidListener.setImageByName, rather than a compile-time R.drawable id, so the
                // numeric suffix can vary at run time.
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_soccer_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                // Both visibilities are set in every branch because a recycled holder may last
                // have shown the default image for an unknown code.
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 2:
                view.sportNameTxt.setText(R.string.sport_name_type2);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_basketball_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 3:
                view.sportNameTxt.setText(R.string.sport_name_type3);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_football_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 4:
                view.sportNameTxt.setText(R.string.sport_name_type4);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_icehockey_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 5:
                view.sportNameTxt.setText(R.string.sport_name_type5);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_tennis_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 6:
                view.sportNameTxt.setText(R.string.sport_name_type6);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_volleyball_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 7:
                view.sportNameTxt.setText(R.string.sport_name_type7);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_snooker_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 8:
                view.sportNameTxt.setText(R.string.sport_name_type8);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_baseball_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 9:
                view.sportNameTxt.setText(R.string.sport_name_type9);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_badminton_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 10:
                view.sportNameTxt.setText(R.string.sport_name_type10);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_golf_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 11:
                view.sportNameTxt.setText(R.string.sport_name_type11);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_motorsports_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 13:
                view.sportNameTxt.setText(R.string.sport_name_type13);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_politics_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 14:
                view.sportNameTxt.setText(R.string.sport_name_type14);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_waterpolo_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 15:
                view.sportNameTxt.setText(R.string.sport_name_type15);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_diving_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 16:
                view.sportNameTxt.setText(R.string.sport_name_type16);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_boxing_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 17:
                view.sportNameTxt.setText(R.string.sport_name_type17);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_archery_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 18:
                view.sportNameTxt.setText(R.string.sport_name_type18);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_pingpong_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 20:
                view.sportNameTxt.setText(R.string.sport_name_type20);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_canoeing_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 21:
                view.sportNameTxt.setText(R.string.sport_name_type21);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_gymnastics_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 22:
                view.sportNameTxt.setText(R.string.sport_name_type22);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_athletics_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 23:
                view.sportNameTxt.setText(R.string.sport_name_type23);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_equestrian_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 24:
                view.sportNameTxt.setText(R.string.sport_name_type24);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_handball_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 25:
                view.sportNameTxt.setText(R.string.sport_name_type25);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_darts_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 26:
                view.sportNameTxt.setText(R.string.sport_name_type26);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_rugby_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 28:
                view.sportNameTxt.setText(R.string.sport_name_type28);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_field_hockey_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 29:
                view.sportNameTxt.setText(R.string.sport_name_type29);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_wintersports_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 30:
                view.sportNameTxt.setText(R.string.sport_name_type30);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_squash_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 31:
                view.sportNameTxt.setText(R.string.sport_name_type31);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_entertainment_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 32:
                view.sportNameTxt.setText(R.string.sport_name_type32);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_netball_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 33:
                view.sportNameTxt.setText(R.string.sport_name_type33);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_cycling_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 34:
                view.sportNameTxt.setText(R.string.sport_name_type34);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_fencing_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 35:
                view.sportNameTxt.setText(R.string.sport_name_type35);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_judo_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 36:
                view.sportNameTxt.setText(R.string.sport_name_type36);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_m_pentathlon_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 37:
                view.sportNameTxt.setText(R.string.sport_name_type37);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_rowing_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 38:
                view.sportNameTxt.setText(R.string.sport_name_type38);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_sailing_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 40:
                view.sportNameTxt.setText(R.string.sport_name_type40);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_taekwondo_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 41:
                view.sportNameTxt.setText(R.string.sport_name_type41);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_triathlon_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 42:
                view.sportNameTxt.setText(R.string.sport_name_type42);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_wrestling_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 43:
                view.sportNameTxt.setText(R.string.sport_name_type43);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_e_sports_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 44:
                view.sportNameTxt.setText(R.string.sport_name_type44);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_muaythai_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 45:
                view.sportNameTxt.setText(R.string.sport_name_type45);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_beach_volleyball_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 49:
                view.sportNameTxt.setText(R.string.sport_name_type49);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_futsal_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 50:
                view.sportNameTxt.setText(R.string.sport_name_type50);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_cricket_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 51:
                view.sportNameTxt.setText(R.string.sport_name_type51);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_beach_football_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 53:
                view.sportNameTxt.setText(R.string.sport_name_type53);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_chess_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 54:
                view.sportNameTxt.setText(R.string.sport_name_type54);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_olympics_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 55:
                view.sportNameTxt.setText(R.string.sport_name_type55);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_financial_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            // Code 47 sits after 55 in the switch. The order of the cases has no effect on which
            // one matches.
            case 47:
                view.sportNameTxt.setText(R.string.sport_name_type47);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_kabaddi_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            // Codes 999 and 99 lie outside the run of consecutive sport numbers above. Code 99
            // uses the unsuffixed sport_name_type string and the img_others drawable name.
            case 999:
                view.sportNameTxt.setText(R.string.sport_name_type999);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_outright_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            case 99:
                view.sportNameTxt.setText(R.string.sport_name_type);
                OddsUidListener.setImageByName(ctx, ctx.getResources(), String.format(Locale.ROOT, "img_others_%d", ConstantUtil.getSupportImagePlayerType()), "drawable", view.sportImg);
                view.sportImg.setVisibility(View.VISIBLE);
                view.defaultSportImg.setVisibility(View.GONE);
                break;
            // Unknown codes get a label built in code rather than from a string resource, plus the
            // bundled img_sport_default icon. For code 12 the label reads "Type 12". sportImg is
            // hidden so that only defaultSportImg shows.
            default:
                view.sportNameTxt.setText("Type " + String.valueOf(sportType));
                view.defaultSportImg.setImageResource(R.drawable.img_sport_default);
                view.sportImg.setVisibility(View.GONE);
                view.defaultSportImg.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Counts the two null placeholders as well, so five beans give seven cells.
     */
    @Override
    public int getItemCount() {
        return sportBeans.size();
    }

    /**
     * Callback shape for asking for a further page of entries, given the page number.
     */
    public interface OnLoadMoreListener {
        void onLoadMore(int page);
    }

    /**
     * Stores the tap listener together with the fragmentType value it gets back on every tap;
     * calling again replaces both. Passing null stops tap delivery, since notifyItemClicked skips
     * a null listener.
     */
    public void setOnItemClickListener(final OnItemClickListener mItemClickListener, int fragmentType) {
        this.mOnItemClickListener = mItemClickListener;
        this.fragmentType = fragmentType;

    }

    /**
     * Stores the load-more callback, replacing any earlier one.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Receives the tapped view, its MenuBean, the position the cell was bound at, and the
     * fragmentType given to setOnItemClickListener. When the call comes from a tap, the bean is
     * not a placeholder null, because placeholder cells have their click listener removed.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, MenuBean obj, int position, int fragmentType);
    }

}
