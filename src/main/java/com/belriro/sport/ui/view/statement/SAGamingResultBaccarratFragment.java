/*
 * Displays one baccarat round. newInstance stores the bet time and the result JSON as strings in
 * the fragment's arguments. onCreateView inflates the layout, reads the first element of the
 * "Result" array into fields, and calls initViews when the JSON parsed. initViews writes the text
 * rows, then splits each side's cards on commas and maps each through ConstantUtil.getPokerImage,
 * showing every non-negative resource id in up to three image slots per side.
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

import org.json.JSONArray;
import org.json.JSONObject;

public class SAGamingResultBaccarratFragment extends Fragment {

    /**
     * Non-null only once the "data" argument parses as JSON; onCreateView uses it as the gate for
     * initViews.
     */
    private JSONObject jsonData;

    private String gameID;
    private String tableID;
    private String finalResult;
    private String playerScore;
    private String bankerScore;
    private String[] playerCards;
    private String[] bankerCards;
    private String betTime;


    private void initViews(View view) {

        TextView tv = (TextView) view.findViewById(R.id.txtBetTime);
        tv.setText(betTime);


        tv = (TextView) view.findViewById(R.id.txtInfo);
        // For example, table "C01" and game "123" give "<table label> C01 <game label> 123". A
        // field left unset by a parse failure prints as "null".
        String strNameValue = String.format(
                "%s %s %s %s",
                getString(R.string.str_title_table), tableID,
                getString(R.string.str_title_game_id), gameID);
        tv.setText(strNameValue);


        tv = (TextView) view.findViewById(R.id.txtPlayer);
        // The score was trimmed during parsing, so a value of " 7" reads "<player label> (7)".
        tv.setText(getString(R.string.str_title_player) + " (" + playerScore + ")");


        tv = (TextView) view.findViewById(R.id.txtBanker);
        tv.setText(getString(R.string.str_title_banker) + " (" + bankerScore + ")");


        // Poker
        int[] playerImgAry = {R.id.player_img1, R.id.player_img2, R.id.player_img3};
        // There are three slots per side, so card index i selects slot i. A fourth card throws an
        // index exception, which the catch below absorbs, and any cards after it are not shown.
        int[] bankerImgAry = {R.id.banker_img1, R.id.banker_img2, R.id.banker_img3};

        try {
            if (playerCards != null) {
                for (int i = 0; i < playerCards.length; i++) {
                    int rid = ConstantUtil.getPokerImage(playerCards[i]);

                    // A negative id skips that card, and its slot keeps whatever visibility the
                    // layout gives it.
                    if (rid >= 0) {
                        ImageView iv = (ImageView) view.findViewById(playerImgAry[i]);

                        if (iv != null) {
                            iv.setVisibility(View.VISIBLE);
                            iv.setImageResource(rid);
                        }
                    }
                }
            }

            if (bankerCards != null) {
                for (int i = 0; i < bankerCards.length; i++) {
                    int rid = ConstantUtil.getPokerImage(bankerCards[i]);

                    if (rid >= 0) {
                        ImageView iv = (ImageView) view.findViewById(bankerImgAry[i]);

                        if (iv != null) {
                            iv.setVisibility(View.VISIBLE);
                            iv.setImageResource(rid);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * The JSON goes in as a string, so it lives in the fragment's arguments bundle, and
     * onCreateView parses it back.
     */
    public static SAGamingResultBaccarratFragment newInstance(String betTime, JSONObject jsonObject) {
        SAGamingResultBaccarratFragment fragment = new SAGamingResultBaccarratFragment();
        final Bundle args = new Bundle();
        args.putString("data", jsonObject.toString());
        args.putString("betTime", betTime);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_ae_result_baccarrat, container, false);

        // Get and parse data
        final Bundle bundle = getArguments();

        if (bundle != null) {
            try {
                jsonData = new JSONObject(bundle.getString("data"));

                // Only the first element of the Result array is used; an empty array throws and
                // falls to the catch.
                JSONArray jsonArray = jsonData.getJSONArray("Result");
                JSONObject jsonObject = jsonArray.getJSONObject(0);

                gameID = jsonObject.getString("GameId");
                tableID = jsonObject.getString("TableCode");
                finalResult = jsonObject.getString("FinalResult");
                playerScore = jsonObject.getString("PlayerScore").trim();
                bankerScore = jsonObject.getString("BankerScore").trim();

                // Player cards come from the first string of an array, and banker cards from a
                // plain string; a value like "a,b,c" splits into three entries.
                JSONArray ja = jsonObject.getJSONArray("PlayerCardValue");
                String pc = ja.getString(0);
                playerCards = pc.split(",");

                pc = jsonObject.getString("BankerCardValue");
                bankerCards = pc.split(",");
            } catch (Exception e) {

            }

            // Read whether or not the JSON parsed, so the bet time is available whenever the views
            // are filled.
            betTime = bundle.getString("betTime");
        }


        // Init view
        if (jsonData != null) {
            // Runs only when the top-level JSON parsed; otherwise the inflated layout is returned
            // with its default contents.
            initViews(view);
        }

        return view;
    }
}
