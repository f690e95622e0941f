/*
 * Shows one baccarat bet result: title, game id, player and banker labels, and up to three card
 * images per side. newInstance stores the item and bet time as arguments, and onCreateView reads
 * them back. initViews fills the inflated layout only when an item is present. Card codes come
 * from comma-separated strings, and each is mapped through ConstantUtil.getPokerImage to a
 * drawable.
 */
package com.belriro.sport.ui.view.statement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belriro.sport.R;
import com.belriro.sport.data.statement.Statement3rdBaccaratListItem;
import com.belriro.sport.data.statement.Statement3rdBaccaratResult;
import com.belriro.sport.util.ConstantUtil;

public class WMResultBaccarratFragment extends Fragment {

    private String betTime;
    private Statement3rdBaccaratListItem result;
    private String gameID;
    /**
     * Card codes split from the result's Img strings, in display order.
     */
    private String[] playerCards;
    private String[] bankerCards;

    private void initViews(View view) {

        TextView tvTitle = (TextView) view.findViewById(R.id.txtTitle);
        TextView tvGameId = (TextView) view.findViewById(R.id.txtInfo);
        TextView tvPlayer = (TextView) view.findViewById(R.id.txtPlayer);
        TextView tvBanker = (TextView) view.findViewById(R.id.txtBanker);

        // Any exception here ends filling at that point; views not yet set keep their inflated
        // state.
        try
        {
            tvTitle.setText(result.getEvent().Selection4.get(0).TypeName);
            Statement3rdBaccaratResult res = result.getResult();
            tvPlayer.setText(res.R1C1.getTypeName());
            tvBanker.setText(res.R1C2.getTypeName());
            gameID = result.getGameId();
            // The game-id label text, a space, then the id.
            String s = String.format("%s %s", getString(R.string.str_title_game_id), gameID);
            tvGameId.setText(s);

            // A string of three comma-separated codes yields three entries, and card i goes into
            // slot i of its side.
            playerCards = res.R2C1.Img.split(",");
            bankerCards = res.R2C2.Img.split(",");

            // Slot ids in display order: player images first, banker images second.
            int[] backRes1 = {R.id.player_img1, R.id.player_img2, R.id.player_img3};
            int[] frontRes1 = {R.id.banker_img1, R.id.banker_img2, R.id.banker_img3};
            for (int i = 0; i < playerCards.length; i++) {
                int imgResply = ConstantUtil.getPokerImage(playerCards[i]);
                // A negative result means the code has no image, so that slot keeps its layout
                // visibility.
                if (imgResply >= 0) {
                    ImageView img = (ImageView) view.findViewById(backRes1[i]);
                    if (img != null) {
                        img.setVisibility(View.VISIBLE);
                        img.setImageResource(imgResply);
                    }
                }
            }
            for (int i = 0; i < bankerCards.length; i++) {
                int imgResbkr = ConstantUtil.getPokerImage(bankerCards[i]);
                if (imgResbkr >= 0) {
                    ImageView img = (ImageView) view.findViewById(frontRes1[i]);
                    if (img != null) {
                        img.setVisibility(View.VISIBLE);
                        img.setImageResource(imgResbkr);
                    }
                }
            }
        }
        catch (Exception ex){}
    }

    /**
     * Creates the fragment with the bet item under key "data" and the bet time under key
     * "betTime"; onCreateView reads these keys back.
     */
    public static WMResultBaccarratFragment newInstance(String time, Statement3rdBaccaratListItem bet) {
        WMResultBaccarratFragment fragmentFirst = new WMResultBaccarratFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", bet);
        args.putString("betTime", time);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wm_result_baccarrat, container, false);
        Bundle args = getArguments();
        if (args != null) {
            try
            {
                // A failed read or cast is ignored, leaving result null so no views are filled.
                result = (Statement3rdBaccaratListItem) args.getParcelable("data");
            }
            catch (Exception ex){}

            betTime = args.getString("betTime");
        }
        // With no item, the layout is returned as inflated, showing its default content.
        if (result != null) {
            initViews(view);
        }
        return view;
    }
}
