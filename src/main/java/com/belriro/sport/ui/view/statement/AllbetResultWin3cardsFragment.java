/*
 * Shows one settled three-card round with a dragon row and a phoenix row of up to three cards
 * each. newInstance stores the bet time and the record's JSON in the arguments. onCreateView calls
 * initData to read the first "Result" entry and split both hands on commas. It then calls
 * initViews, which binds the text and card pictures and is skipped when parsing failed.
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
import com.belriro.sport.util.ConstantUtil;

import org.json.JSONObject;

public class AllbetResultWin3cardsFragment extends Fragment {

    private String betTime;
    private String betTypeName;
    private String gameID;
    private String tableID;
    private String finalResult;
    /**
     * Cards for the dragon row, taken from the first element of PlayerCardValue.
     */
    private String[] playerCards;
    /**
     * Cards for the phoenix row, taken from BankerCardValue.
     */
    private String[] bankerCards;
    /**
     * Null unless initData read every required key; onCreateView uses it as the success flag.
     */
    private JSONObject jsonData;

    private void initViews(View view) {

        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);

        // An empty or absent name leaves the title from the layout.
        if (betTypeName != null && betTypeName.length() > 0) {
            txtTitle.setText(betTypeName);
        }

        TextView txtBetTime = (TextView) view.findViewById(R.id.txtBetTime);
        txtBetTime.setText(betTime);

        TextView txtInfo = (TextView) view.findViewById(R.id.txtInfo);

        String info_text = String.format("%s %s %s %s",
                getString(R.string.str_title_table), tableID,
                getString(R.string.str_title_game_id), gameID);
        txtInfo.setText(info_text);

        TextView txtResult = (TextView) view.findViewById(R.id.txtResult);
        txtResult.setText(finalResult);

        // Slot ids by position, so card i of a hand goes to slot i; the phoenix row below works
        // the same way.
        int[] resDragonCards = new int[] {
                R.id.dragon_img1,
                R.id.dragon_img2,
                R.id.dragon_img3
        };

        int[] resPhoenixCards = new int[] {
                R.id.phoenix_img1,
                R.id.phoenix_img2,
                R.id.phoenix_img3
        };

        // playerCards fills the dragon row and bankerCards the phoenix row. A negative value from
        // getPokerImage, or a slot missing from the layout, leaves that slot untouched.
        for (int i = 0; i < playerCards.length; i++) {

            int poker = ConstantUtil.getPokerImage(playerCards[i]);
            if (poker >= 0) {
                ImageView poker_img = (ImageView) view.findViewById(resDragonCards[i]);
                if (poker_img != null) {
                    poker_img.setVisibility(View.VISIBLE);
                    poker_img.setImageResource(poker);
                }
            }
        }

        for (int i = 0; i < bankerCards.length; i++) {

            int poker = ConstantUtil.getPokerImage(bankerCards[i]);
            if (poker >= 0) {
                ImageView poker_img = (ImageView) view.findViewById(resPhoenixCards[i]);
                if (poker_img != null) {
                    poker_img.setVisibility(View.VISIBLE);
                    poker_img.setImageResource(poker);
                }
            }
        }
    }

    /**
     * The keys "data" and "betTime" must match those read in initData, and the record is kept as
     * text so it survives recreation.
     */
    public static AllbetResultWin3cardsFragment newInstance(String betTime, JSONObject data) {
        AllbetResultWin3cardsFragment fragment = new AllbetResultWin3cardsFragment();
        Bundle args = new Bundle();
        args.putString("data", data.toString());
        args.putString("betTime", betTime);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework needs this empty constructor when it recreates the fragment.
     */
    public AllbetResultWin3cardsFragment() {

    }

    private void initData() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            try {
                jsonData = new JSONObject(bundle.getString("data"));
                JSONObject jsonResult = jsonData.getJSONArray("Result").getJSONObject(0);
                gameID = jsonResult.getString("GameId");
                tableID = jsonResult.getString("TableCode");
                finalResult = jsonResult.getString("FinalResult");
                // A value of "a,b,c" splits into three cards, and a value without commas gives one
                // card. A missing key throws and clears jsonData in the catch.
                playerCards = jsonResult.getJSONArray("PlayerCardValue").getString(0).split(",");
                bankerCards = jsonResult.getString("BankerCardValue").split(",");

                if (jsonResult.has("BetTypeName")) {
                    betTypeName = jsonResult.getString("BetTypeName");
                }

            } catch (Exception ex) {
                jsonData = null;
            }
            // Outside the try, so the bet time is set even when parsing fails.
            betTime = bundle.getString("betTime");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root_view = inflater.inflate(R.layout.fragment_allbet_result_win3cards, container, false);
        initData();
        // jsonData stays set only when every required key was read.
        if (jsonData != null) {
            initViews(root_view);
        }

        return root_view;
    }
}
