/*
 * Shows the result of one baccarat round. newInstance stores the server JSON as a string along
 * with the bet time, and onCreateView parses the first element of the Result array into fields.
 * initViews writes the title, time, table and game ids, outcome, score and the player and banker
 * card images. initViews runs only when every required key was found, because any failed lookup
 * clears jsonData. The optional BetTypeName replaces the layout's title only when it is non-empty.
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

public class AllbetResultBaccarratFragment extends Fragment {
    private JSONObject jsonData;
    private String gameID;
    private String tableID;
    private String finalResult;
    private String playerScore;
    private String bankerScore;
    private String[] playerCards;
    private String[] bankerCards;
    private String betTime;
    private String betTypeName;

    public AllbetResultBaccarratFragment() {
        // Required empty public constructor
    }

    private void initViews(View view) {
        // set betTypeName
        TextView titleTxt = view.findViewById(R.id.txtTitle);
        if (betTypeName != null && betTypeName.length() > 0) {
            titleTxt.setText(betTypeName);
        }
        ((TextView)view.findViewById(R.id.txtBetTime)).setText(betTime);
        ((TextView)view.findViewById(R.id.txtInfo)).setText(String.format("%s %s %s %s", getString(R.string.str_title_table), tableID, getString(R.string.str_title_game_id), gameID));
        ((TextView)view.findViewById(R.id.txtResult)).setText(finalResult);
        ((TextView)view.findViewById(R.id.txtScore)).setText(String.format("%s - %s", playerScore, bankerScore));

        int[] pids = new int[] {R.id.player_img1, R.id.player_img2, R.id.player_img3};
        // ConstantUtil.getPokerImage maps each card code to an image. A negative result skips that
        // card, and only a mapped card makes its slot visible. The player side has three slots,
        // matched by index to the split card codes.
        for (int i = 0; i < playerCards.length; i++) {
            int imgId = ConstantUtil.getPokerImage(playerCards[i]);
            if (imgId >= 0) {
                ImageView img = view.findViewById(pids[i]);
                if (img != null) {
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(imgId);
                }
            }
        }

        int[] bids = new int[] {R.id.banker_img1, R.id.banker_img2, R.id.banker_img3};
        // The banker hand uses the same mapping and fills its own three slots by index.
        for (int i = 0; i < bankerCards.length; i++) {
            int imgId = ConstantUtil.getPokerImage(bankerCards[i]);
            if (imgId >= 0) {
                ImageView img = view.findViewById(bids[i]);
                if (img != null) {
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(imgId);
                }
            }
        }
    }

    public static AllbetResultBaccarratFragment newInstance(String betTime, JSONObject data) {
        AllbetResultBaccarratFragment fragment = new AllbetResultBaccarratFragment();
        Bundle args = new Bundle();
        // JSONObject is not Parcelable, so the response travels as its string form and is parsed
        // again in onCreateView.
        args.putString("data", data.toString());
        args.putString("betTime", betTime);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_allbet_result_baccarrat, container, false);

        Bundle args = getArguments();
        String dstring = null;
        if (args != null) {
            try {
                dstring = args.getString("data");
                // This is assigned before any field is read. A failed lookup below clears
                // jsonData again, so the views are not filled from partial data.
                jsonData = new JSONObject(dstring);
                // Only the first Result entry is used. An empty or missing array throws, so the
                // views stay unfilled.
                JSONObject result = jsonData.getJSONArray("Result").getJSONObject(0);
                gameID = result.getString("GameId");
                tableID = result.getString("TableCode");
                finalResult = result.getString("FinalResult");
                playerScore = result.getString("PlayerScore");
                // Scores are trimmed so the score line reads, for example, "7 - 5" without padding
                // around either number.
                playerScore = playerScore.trim();
                bankerScore = result.getString("BankerScore");
                bankerScore = bankerScore.trim();
                // Player cards arrive as the first element of an array holding one comma-separated
                // string, while banker cards are a plain comma-separated string. Both split into
                // individual card codes, such as three codes for a three-card hand.
                String pcardString = result.getJSONArray("PlayerCardValue").getString(0);
                playerCards = pcardString.split(",");
                bankerCards = result.getString("BankerCardValue").split(",");
                // BetTypeName is optional
                if (result.has("BetTypeName")) {
                    betTypeName = result.getString("BetTypeName");
                }
            } catch (Exception e) {
                // ignore error;
                jsonData = null;
            }
            // This is read outside the try, so the bet time is kept even when parsing fails,
            // though only initViews displays it.
            betTime = args.getString("betTime");
        }

        // create view with validated data
        if (jsonData != null) {
            initViews(v);
        }

        return v;
    }
}
