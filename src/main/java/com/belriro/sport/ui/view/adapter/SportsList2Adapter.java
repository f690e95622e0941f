/*
 * Turns a list of MenuBean entries into RecyclerView rows. Each row shows a sport name from string
 * resources, a sport icon, and the entry's count drawn digit by digit in a nested horizontal list.
 * The adapter appends a null placeholder to whatever list it receives, and that last row is bound
 * invisible with no click handler. Row taps reach the static performItemClick, which forwards the
 * view, the bound position, its MenuBean and the fragmentType given with the listener to
 * OnItemClickListener. Icons are resolved by drawable name at bind time, and a dark-mode and
 * player-type variant is preferred over the base image.
 */
package com.belriro.sport.ui.view.adapter;

import app.display.OddsUidListener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.bean.MenuBean;
import com.belriro.sport.ui.view.SportSelectClickListener;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SportsList2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context ctx;
    /**
     * After construction or setData, the last element is the null placeholder. For example, three
     * MenuBeans give four rows.
     */
    private List<MenuBean> sportBeans;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Passed back unchanged with each click. It stays 0 until setOnItemClickListener supplies a
     * value.
     */
    private int fragmentType = 0;

    public SportsList2Adapter(Context context, List<MenuBean> sportBeans) {
        this.sportBeans = sportBeans;
        // Appends to the caller's list object itself, so the caller also sees the extra null
        // element.
        this.sportBeans.add(null);
        this.ctx = context;
    }

    public void setData(List<MenuBean> sportBeans) {
        this.sportBeans = sportBeans;
        // The placeholder is added to the new list before the full refresh, keeping the trailing
        // invisible row. Each call appends one null to the list it is given.
        this.sportBeans.add(null);
        notifyDataSetChanged();
    }

    /**
     * Listener and fragmentType are set together. Taps before this call reach no listener because
     * handleItemClick checks for null.
     */
    public void setOnItemClickListener(SportsList2Adapter.OnItemClickListener mItemClickListener, int fragmentType) {
        this.mOnItemClickListener = mItemClickListener;
        this.fragmentType = fragmentType;
    }

    // declaring interface
    public interface OnItemClickListener {
        void onItemClick(View view, MenuBean item, int pos, int fragmentType);
    }

    @Override
    public int getItemCount() {
        // Counts the null placeholder, so an empty input list still yields one invisible row.
        return sportBeans.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // For the placeholder row this is null, so the null branch below must run before any
        // member access.
        MenuBean menuBean = sportBeans.get(position);
        if (holder instanceof OriginalViewHolder) {
            OriginalViewHolder vItem = (OriginalViewHolder) holder;
            //view holder invisible item
            if (menuBean == null) {
                // INVISIBLE rather than GONE keeps the placeholder's space in the layout. The
                // click listener is cleared because a recycled holder may still carry one from a
                // real row.
                vItem.lyt_parent.setVisibility(View.INVISIBLE);
                vItem.lyt_parent.setOnClickListener(null);
            } else {
                vItem.lyt_parent.setVisibility(View.VISIBLE);
                // The listener is built with this bind's position, so a tap refers to the row
                // index as of this bind.
                vItem.lyt_parent.setOnClickListener(new SportSelectClickListener(this, position, 2));
                vItem.sportsNameTxt.setText(String.valueOf(menuBean.getSportType()));
                // Resolves both the displayed name and the icon from the sport type number.
                setInfoBySportType(menuBean.getSportType(), vItem);
                //init recyclerView of sports count
                vItem.sportsCountRecyclerView.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false));
                vItem.sportsCountRecyclerView.setHasFixedSize(false);
                // A fresh layout manager and SportsCountAdapter are attached on every bind, so a
                // recycled row shows only the current entry's digits. For example, a count of 128
                // becomes the three items '1', '2' and '8'.
                vItem.sportsCountRecyclerView.setAdapter(new SportsCountAdapter(ctx, getSportsCountList(menuBean.getCount())));
            }
        }
    }

    /**
     * Maps a sport type to its name string and icon prefix. Most listed types have their own pair,
     * and 27 reuses the name and prefix of 50. Types 57 to 66, 99 and any unlisted type use the
     * generic name and the others icon, while 997 and 999 have dedicated entries.
     */
    private void setInfoBySportType(int sportType, OriginalViewHolder vItem) {
        // The icon is made visible first because setSportsImg sets it GONE when no drawable
        // exists, and a recycled holder would otherwise stay hidden.
        vItem.sportsImg.setVisibility(View.VISIBLE);
        switch (sportType) {
            case 1 :
                vItem.sportsNameTxt.setText(R.string.sport_name_type1);
                setSportsImg(vItem.sportsImg, "lb2_1_soccer", sportType);
                break;
            case 175 :
                vItem.sportsNameTxt.setText(R.string.sport_name_type175);
                setSportsImg(vItem.sportsImg, "lb2_175_bitcoin", sportType);
                break;
            case 2:
                vItem.sportsNameTxt.setText(R.string.sport_name_type2);
                setSportsImg(vItem.sportsImg, "lb2_2_basketball", sportType);
                break;
            case 3:
                vItem.sportsNameTxt.setText(R.string.sport_name_type3);
                setSportsImg(vItem.sportsImg, "lb2_3_football", sportType);
                break;
            case 4:
                vItem.sportsNameTxt.setText(R.string.sport_name_type4);
                setSportsImg(vItem.sportsImg, "lb2_4_ice_hockey", sportType);
                break;
            case 5:
                vItem.sportsNameTxt.setText(R.string.sport_name_type5);
                setSportsImg(vItem.sportsImg, "lb2_5_tennis", sportType);
                break;
            case 6:
                vItem.sportsNameTxt.setText(R.string.sport_name_type6);
                setSportsImg(vItem.sportsImg, "lb2_6_volleyball", sportType);
                break;
            case 7:
                vItem.sportsNameTxt.setText(R.string.sport_name_type7);
                setSportsImg(vItem.sportsImg, "lb2_7_billiard", sportType);
                break;
            case 8:
                vItem.sportsNameTxt.setText(R.string.sport_name_type8);
                setSportsImg(vItem.sportsImg, "lb2_8_baseball", sportType);
                break;
            case 9:
                vItem.sportsNameTxt.setText(R.string.sport_name_type9);
                setSportsImg(vItem.sportsImg, "lb2_9_badminton", sportType);
                break;
            case 10:
                vItem.sportsNameTxt.setText(R.string.sport_name_type10);
                setSportsImg(vItem.sportsImg, "lb2_10_golf", sportType);
                break;
            case 11:
                vItem.sportsNameTxt.setText(R.string.sport_name_type11);
                setSportsImg(vItem.sportsImg, "lb2_11_motorsports", sportType);
                break;
            case 12:
                vItem.sportsNameTxt.setText(R.string.sport_name_type12);
                setSportsImg(vItem.sportsImg, "lb2_12_swim", sportType);
                break;
            case 13:
                vItem.sportsNameTxt.setText(R.string.sport_name_type13);
                setSportsImg(vItem.sportsImg, "lb2_13_politics", sportType);
                break;
            case 14:
                vItem.sportsNameTxt.setText(R.string.sport_name_type14);
                setSportsImg(vItem.sportsImg, "lb2_14_water_polo", sportType);
                break;
            case 15:
                vItem.sportsNameTxt.setText(R.string.sport_name_type15);
                setSportsImg(vItem.sportsImg, "lb2_15_diving", sportType);
                break;
            case 16:
                vItem.sportsNameTxt.setText(R.string.sport_name_type16);
                setSportsImg(vItem.sportsImg, "lb2_16_boxing", sportType);
                break;
            case 17:
                vItem.sportsNameTxt.setText(R.string.sport_name_type17);
                setSportsImg(vItem.sportsImg, "lb2_17_archery", sportType);
                break;
            case 18:
                vItem.sportsNameTxt.setText(R.string.sport_name_type18);
                setSportsImg(vItem.sportsImg, "lb2_18_table_tennis", sportType);
                break;
            case 19:
                vItem.sportsNameTxt.setText(R.string.sport_name_type19);
                setSportsImg(vItem.sportsImg, "lb2_19_weightlifting", sportType);
                break;
            case 20:
                vItem.sportsNameTxt.setText(R.string.sport_name_type20);
                setSportsImg(vItem.sportsImg, "lb2_20_canoeing", sportType);
                break;
            case 21:
                vItem.sportsNameTxt.setText(R.string.sport_name_type21);
                setSportsImg(vItem.sportsImg, "lb2_21_gymnastics", sportType);
                break;
            case 22:
                vItem.sportsNameTxt.setText(R.string.sport_name_type22);
                setSportsImg(vItem.sportsImg, "lb2_22_athletics", sportType);
                break;
            case 23:
                vItem.sportsNameTxt.setText(R.string.sport_name_type23);
                setSportsImg(vItem.sportsImg, "lb2_23_equestrian", sportType);
                break;
            case 24:
                vItem.sportsNameTxt.setText(R.string.sport_name_type24);
                setSportsImg(vItem.sportsImg, "lb2_24_handball", sportType);
                break;
            case 25:
                vItem.sportsNameTxt.setText(R.string.sport_name_type25);
                setSportsImg(vItem.sportsImg, "lb2_25_darts", sportType);
                break;
            case 26:
                vItem.sportsNameTxt.setText(R.string.sport_name_type26);
                setSportsImg(vItem.sportsImg, "lb2_26_rugby", sportType);
                break;
            case 27:
                vItem.sportsNameTxt.setText(R.string.sport_name_type50);
                setSportsImg(vItem.sportsImg, "lb2_50_cricket", sportType);
                break;
            case 28:
                vItem.sportsNameTxt.setText(R.string.sport_name_type28);
                setSportsImg(vItem.sportsImg, "lb2_28_field_hockey", sportType);
                break;
            case 29:
                vItem.sportsNameTxt.setText(R.string.sport_name_type29);
                setSportsImg(vItem.sportsImg, "lb2_29_wintersports", sportType);
                break;
            case 30:
                vItem.sportsNameTxt.setText(R.string.sport_name_type30);
                setSportsImg(vItem.sportsImg, "lb2_30_squash", sportType);
                break;
            case 31:
                vItem.sportsNameTxt.setText(R.string.sport_name_type31);
                setSportsImg(vItem.sportsImg, "lb2_31_entertainment", sportType);
                break;
            case 32:
                vItem.sportsNameTxt.setText(R.string.sport_name_type32);
                setSportsImg(vItem.sportsImg, "lb2_32_netball", sportType);
                break;
            case 33:
                vItem.sportsNameTxt.setText(R.string.sport_name_type33);
                setSportsImg(vItem.sportsImg, "lb2_33_cycling", sportType);
                break;
            case 34:
                vItem.sportsNameTxt.setText(R.string.sport_name_type34);
                setSportsImg(vItem.sportsImg, "lb2_34_fencing", sportType);
                break;
            case 35:
                vItem.sportsNameTxt.setText(R.string.sport_name_type35);
                setSportsImg(vItem.sportsImg, "lb2_35_judo", sportType);
                break;
            case 36:
                vItem.sportsNameTxt.setText(R.string.sport_name_type36);
                setSportsImg(vItem.sportsImg, "lb2_36_m_pentathlon", sportType);
                break;
            case 37:
                vItem.sportsNameTxt.setText(R.string.sport_name_type37);
                setSportsImg(vItem.sportsImg, "lb2_37_rowing", sportType);
                break;
            case 38:
                vItem.sportsNameTxt.setText(R.string.sport_name_type38);
                setSportsImg(vItem.sportsImg, "lb2_38_sailing", sportType);
                break;
            case 39:
                vItem.sportsNameTxt.setText(R.string.sport_name_type39);
                setSportsImg(vItem.sportsImg, "lb2_39_shooting", sportType);
                break;
            case 40:
                vItem.sportsNameTxt.setText(R.string.sport_name_type40);
                setSportsImg(vItem.sportsImg, "lb2_40_taekwondo", sportType);
                break;
            case 41:
                vItem.sportsNameTxt.setText(R.string.sport_name_type41);
                setSportsImg(vItem.sportsImg, "lb2_41_triathlon", sportType);
                break;
            case 42:
                vItem.sportsNameTxt.setText(R.string.sport_name_type42);
                setSportsImg(vItem.sportsImg, "lb2_42_wrestling", sportType);
                break;
            case 43:
                vItem.sportsNameTxt.setText(R.string.sport_name_type43);
                setSportsImg(vItem.sportsImg, "lb2_43_esports", sportType);
                break;
            case 44:
                vItem.sportsNameTxt.setText(R.string.sport_name_type44);
                setSportsImg(vItem.sportsImg, "lb2_44_muaythai", sportType);
                break;
            case 45:
                vItem.sportsNameTxt.setText(R.string.sport_name_type45);
                setSportsImg(vItem.sportsImg, "lb2_45_beach_volleyball", sportType);
                break;
            case 47:
                vItem.sportsNameTxt.setText(R.string.sport_name_type47);
                setSportsImg(vItem.sportsImg, "lb2_47_kabaddi", sportType);
                break;
            case 48:
                vItem.sportsNameTxt.setText(R.string.sport_name_type48);
                setSportsImg(vItem.sportsImg, "lb2_48_sepak_takraw", sportType);
                break;
            case 49:
                vItem.sportsNameTxt.setText(R.string.sport_name_type49);
                setSportsImg(vItem.sportsImg, "lb2_49_futsal", sportType);
                break;
            case 50:
                vItem.sportsNameTxt.setText(R.string.sport_name_type50);
                setSportsImg(vItem.sportsImg, "lb2_50_cricket", sportType);
                break;
            case 51:
                vItem.sportsNameTxt.setText(R.string.sport_name_type51);
                setSportsImg(vItem.sportsImg, "lb2_51_beach_football", sportType);
                break;
            case 52:
                vItem.sportsNameTxt.setText(R.string.sport_name_type52);
                setSportsImg(vItem.sportsImg, "lb2_52_poker", sportType);
                break;
            case 53:
                vItem.sportsNameTxt.setText(R.string.sport_name_type53);
                setSportsImg(vItem.sportsImg, "lb2_53_chess", sportType);
                break;
            case 54:
                vItem.sportsNameTxt.setText(R.string.sport_name_type54);
                setSportsImg(vItem.sportsImg, "lb2_54_olympics", sportType);
                break;
            case 55:
                vItem.sportsNameTxt.setText(R.string.sport_name_type55);
                setSportsImg(vItem.sportsImg, "lb2_55_financial", sportType);
                break;
            case 56:
                vItem.sportsNameTxt.setText(R.string.sport_name_type56);
                setSportsImg(vItem.sportsImg, "lb2_56_lotto", sportType);
                break;
            case 57:
            case 58:
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 99:
                // These types read the generic name through the application context and pass the
                // string, whereas the default branch passes the resource id of the same
                // sport_name_type string.
                String sportName = SasaSportApplication.getContext().getString(R.string.sport_name_type);
                vItem.sportsNameTxt.setText(sportName);
                setSportsImg(vItem.sportsImg, "lb2_99_others", sportType);
                break;
            case 997:
                vItem.sportsNameTxt.setText(R.string.sport_name_type997);
                setSportsImg(vItem.sportsImg, "lb2_997_saba_soccer", 997);
                break;
            case 999:
                vItem.sportsNameTxt.setText(R.string.sport_name_type999);
                setSportsImg(vItem.sportsImg, "lb2_999_outright", 999);
                break;
            default:
                vItem.sportsNameTxt.setText(R.string.sport_name_type);
                setSportsImg(vItem.sportsImg, "lb2_99_others", sportType);
                break;
        }
    }

    /**
     * Splits the decimal form of value into one Character per symbol for SportsCountAdapter. For
     * example, 0 gives ['0'], 2048 gives ['2','0','4','8'], and a negative value keeps its leading
     * '-' as a separate item.
     */
    private ArrayList<Character> getSportsCountList(int value) {
        ArrayList<Character> sportsCountList = new ArrayList<>();
        char[] chars = String.valueOf(value).toCharArray();
        for (char sportsCount : chars) {
            sportsCountList.add(sportsCount);
        }
        return sportsCountList;
    }

    /**
     * pos is the position captured when the row was bound, and with no listener the tap is
     * dropped. Only non-null rows get a click listener in onBindViewHolder.
     */
    private void handleItemClick(int pos, View root) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(root, sportBeans.get(pos), pos, fragmentType);
        }
    }

    // entry point for the click listener bound in onBindViewHolder
    public static void performItemClick(SportsList2Adapter adapter, int pos, View view) {
        adapter.handleItemClick(pos, view);
    }

    /**
     * Looks up drawables by name at runtime. The base name prefix_2 must exist or the icon is
     * hidden. If it does exist, prefix followed by an optional _dk and then _playerType is tried
     * and used when found. For example, with prefix lb2_2_basketball, dark mode on and player type
     * 3, it checks lb2_2_basketball_2, then lb2_2_basketball_dk_3, and keeps the former if the
     * latter is absent.
     */
    private void setSportsImg(ImageView view, String resPrefix, int sportType) {
        int resId = ctx.getResources().getIdentifier(String.format("%s_2", resPrefix), "drawable", ctx.getPackageName());

        // getIdentifier returns 0 when no drawable has that name.
        if (resId == 0) {
            view.setVisibility(View.GONE);
            return;
        }

        int playerType = ConstantUtil.getSupportImagePlayerType();
        // Dark mode inserts _dk before the player type suffix; otherwise nothing is inserted.
        String darkMode = PreferenceUtil.getInstance().getEnableDarkMode() ? "_dk" : "";
        // Locale.ROOT keeps the %d digits ASCII, so the built name can match a resource name
        // whatever the device locale.
        String customRes = String.format(Locale.ROOT, "%s%s_%d", resPrefix, darkMode, playerType);
        int customResId = ctx.getResources().getIdentifier(customRes, "drawable", ctx.getPackageName());
        if (customResId != 0) {
            resId = customResId;
        }
        view.setImageResource(resId);
    }

    /**
     * Holds the four views of one row, found once at creation so each bind skips the lookups.
     */
    public static class OriginalViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView sportsCountRecyclerView;
        public TextView sportsNameTxt;
        public ImageView sportsImg;
        public View lyt_parent;

        public OriginalViewHolder(View view) {
            super(view);
            sportsImg = view.findViewById(R.id.sportsImg);
            sportsNameTxt = view.findViewById(R.id.sportsNameTxt);
            sportsCountRecyclerView = view.findViewById(R.id.sportsCountRecyclerView);
            lyt_parent = view.findViewById(R.id.lyt_parent);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row is inflated from the same layout into an OriginalViewHolder, so the instanceof
        // check in onBindViewHolder passes for every holder this adapter creates.
        View v = OddsUidListener.inflateLayout(parent, R.layout.item_sports_list, parent, false);
        return new OriginalViewHolder(v);
    }

    private OnLoadMoreListener onLoadMoreListener;

    /**
     * Replaces any earlier load-more listener; passing null clears it.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int clickedPosition);
    }

}
