/*
 * Shows the result of one bull bull round. newInstance stores the server JSON as a string with the
 * bet time, and onCreateView parses the first Result entry into fields. initViews binds the header
 * texts, the banker's head card and five-card hand, the outcome texts, and a three-column grid of
 * player hands. getPlayerInfoList builds that grid, pairing each player card string with the
 * result at the same index. Every required key must parse; otherwise jsonData is cleared,
 * initViews never runs, and the bare layout is returned.
 */
package com.belriro.sport.ui.view.statement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.ui.view.adapter.AllbetBullBullPlayerAdapter;
import com.belriro.sport.ui.view.conponent.SpacingItemDecoration;
import com.belriro.sport.ui.view.holder.AllbetBullBullPlayerInfo;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllbetResultBullBullFragment extends Fragment {
    private JSONObject jsonData;
    private String gameId, tableCode, firstCardValue, bankerResult, bankerCardValue, finalResult;
    private JSONArray playerResult, playerCardValue;
    private String betTime;
    private String betTypeName;              // optional

    private TextView datetimeTxt, tableIdTxt, gameIdTxt;
    private TextView bankerTxt, bankerResultTxt, playerResultTxt;
    private RecyclerView playerRecyclerView;
    private ImageView bankerPokerH, bankerPokerB1, bankerPokerB2, bankerPokerB3, bankerPokerB4, bankerPokerB5;
    private AllbetBullBullPlayerAdapter mAllbetBullBullPlayerAdapter;

    public AllbetResultBullBullFragment() {
        // Required empty public constructor
    }

    /**
     * Builds one entry per element of playerCardValue, numbered from 1 and paired with the
     * playerResult at the same index. If playerResult is shorter, getString throws and the list
     * keeps only the entries already added. For example, three card strings with two results yield
     * players 1 and 2.
     */
    private List<AllbetBullBullPlayerInfo> getPlayerInfoList() {
        List<AllbetBullBullPlayerInfo> info = new ArrayList<>();

        try {
            String playerCard;
            String playerCardResult;
            for (int i = 0; i < playerCardValue.length(); i++) {
                playerCard = playerCardValue.getString(i);
                playerCardResult = playerResult.getString(i);
                info.add(new AllbetBullBullPlayerInfo(i + 1, playerCardResult, playerCard));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }

    private void initViews(View view) {
        // set betTypeName
        TextView titleTxt = view.findViewById(R.id.txtTitle);
        // A missing or empty BetTypeName keeps the title defined by the layout.
        if (betTypeName != null && betTypeName.length() > 0) {
            titleTxt.setText(betTypeName);
        }
        // These view references are kept in fields, but every one of them is used only within this
        // method.
        datetimeTxt = view.findViewById(R.id.datetimeTxt);
        tableIdTxt = view.findViewById(R.id.tableIdTxt);
        gameIdTxt = view.findViewById(R.id.gameIdTxt);

        bankerPokerH = view.findViewById(R.id.bankerPokerH);
        bankerTxt = view.findViewById(R.id.bankerTxt);
        bankerPokerB1 = view.findViewById(R.id.bankerPokerB1);
        bankerPokerB2 = view.findViewById(R.id.bankerPokerB2);
        bankerPokerB3 = view.findViewById(R.id.bankerPokerB3);
        bankerPokerB4 = view.findViewById(R.id.bankerPokerB4);
        bankerPokerB5 = view.findViewById(R.id.bankerPokerB5);
        bankerResultTxt = view.findViewById(R.id.bankerResultTxt);

        playerRecyclerView = view.findViewById(R.id.playerRecyclerView);
        playerResultTxt = view.findViewById(R.id.playerResultTxt);

        // Date Time
        datetimeTxt.setText(betTime);

        // Table ID
        String tableIdStr = getString(R.string.str_title_table);
        tableIdTxt.setText(String.format("%s %s", tableIdStr, tableCode));

        // Game ID
        String gameIdStr = getString(R.string.str_title_game_id);
        gameIdTxt.setText(String.format("%s %s", gameIdStr, gameId));

        // Banker Poker H
        try {
            // If mapping or setting the head card image throws, only that slot is hidden and the
            // rest of the views are still filled.
            bankerPokerH.setImageResource(ConstantUtil.getPokerImage(firstCardValue));
        } catch (Exception e) {
            bankerPokerH.setVisibility(View.GONE);
        }

        // Banker Poker B1-B5
        String bankerStr = getString(R.string.str_title_banker);
        bankerTxt.setText(String.format("%s:", bankerStr));
        // The hand is drawn only when the string splits into exactly five codes. Any other count
        // leaves all five banker slots as the layout defines them.
        String [] bankerCard = bankerCardValue.split(",");
        if (bankerCard.length == 5) {
            bankerPokerB1.setImageResource(ConstantUtil.getPokerImage(bankerCard[0]));
            bankerPokerB2.setImageResource(ConstantUtil.getPokerImage(bankerCard[1]));
            bankerPokerB3.setImageResource(ConstantUtil.getPokerImage(bankerCard[2]));
            bankerPokerB4.setImageResource(ConstantUtil.getPokerImage(bankerCard[3]));
            bankerPokerB5.setImageResource(ConstantUtil.getPokerImage(bankerCard[4]));
        }

        // Banker Result
        bankerResultTxt.setText(bankerResult);

        // Player Result
        playerResultTxt.setText(finalResult);

        // Player Recycler View
        mAllbetBullBullPlayerAdapter = new AllbetBullBullPlayerAdapter(getContext(), getPlayerInfoList());
        // The grid has three columns, and the decoration gets the same count of 3 with a 10 dp gap
        // converted to pixels for this device.
        playerRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        playerRecyclerView.addItemDecoration(new SpacingItemDecoration(3, Tools.dpToPx(getContext(), 10), true));
        // Fixed size tells RecyclerView that adapter changes do not alter its own size, so it can
        // skip re-measuring.
        playerRecyclerView.setHasFixedSize(true);
        playerRecyclerView.setAdapter(mAllbetBullBullPlayerAdapter);
    }

    public static AllbetResultBullBullFragment newInstance(String betTime, JSONObject data) {
        AllbetResultBullBullFragment fragment = new AllbetResultBullBullFragment();
        Bundle args = new Bundle();
        // The response is passed as a string because a JSONObject cannot be put into a Bundle
        // directly.
        args.putString("data", data.toString());
        args.putString("betTime", betTime);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_allbet_result_bullbull, container, false);

        Bundle args = getArguments();
        String dstring;
        if (args != null) {
            try {
                dstring = args.getString("data");
                // This is assigned before the fields below. A failed lookup later clears it again,
                // so the views are not built from partly filled fields.
                jsonData = new JSONObject(dstring);

                // Only the first Result entry is read. PlayerResult and PlayerCardValue stay as
                // JSON arrays for getPlayerInfoList, while BankerCardValue is a comma-separated
                // string that initViews splits.
                JSONObject result = jsonData.getJSONArray("Result").getJSONObject(0);
                gameId = result.getString("GameId");
                tableCode = result.getString("TableCode");
                firstCardValue = result.getString("FirstCardValue");
                bankerResult = result.getString("BankerResult");
                bankerCardValue = result.getString("BankerCardValue");
                playerResult = result.getJSONArray("PlayerResult");
                playerCardValue = result.getJSONArray("PlayerCardValue");
                finalResult = result.getString("FinalResult");
                // BetTypeName is optional
                if (result.has("BetTypeName")) {
                    betTypeName = result.getString("BetTypeName");
                }
            } catch (Exception ee) {
                jsonData = null;
            }
            // The bet time is read even when parsing fails, but only initViews displays it.
            betTime = args.getString("betTime");
        }

        // create view with validated data
        if (jsonData != null) {
            initViews(v);
        }

        return v;
    }

}
