/*
 * Shows one settled Pok Deng round: the banker's first card and hand, the banker and final
 * results, and a three-column grid of player hands. newInstance puts the bet time and the record's
 * JSON text into the arguments. onCreateView calls initData to parse the first "Result" entry into
 * fields, then calls initViews to bind them. getPlayerInfoList joins the PlayerCardValue and
 * PlayerResult arrays by index into the items the grid adapter shows. A parse failure here does
 * not clear jsonData, so the view code guards several fields against null.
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
import com.belriro.sport.ui.view.adapter.AllbetPokDengPlayerAdapter;
import com.belriro.sport.ui.view.conponent.SpacingItemDecoration;
import com.belriro.sport.ui.view.holder.AllbetBullBullPlayerInfo;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllbetResultPokDengFragment extends Fragment {

    private String betTime;
    private String betTypeName;
    private String gameId;
    private String tableCode;

    private TextView titleTxt;
    private TextView datetimeTxt;
    private TextView tableIdTxt;
    private TextView gameIdTxt;
    private ImageView bankerPokerH;
    private TextView bankerTxt;
    private ImageView bankerPokerB1;
    private ImageView bankerPokerB2;
    private ImageView bankerPokerB3;
    private ImageView bankerPokerB4;
    private ImageView bankerPokerB5;
    private TextView bankerResultTxt;
    private RecyclerView playerRecyclerView;
    private AllbetPokDengPlayerAdapter mAllbetPokDengPlayerAdapter;
    private TextView playerResultTxt;

    private String firstCardValue;
    private String bankerResult;
    private String bankerCardValue;

    /**
     * Parallel to playerCardValue: entry i of each array belongs to the same player.
     */
    private JSONArray playerResult = null;
    private JSONArray playerCardValue = null;

    private String finalResult;

    /**
     * Set as soon as the data string parses as a JSON object. Later key errors in initData leave
     * it non-null.
     */
    private JSONObject jsonData;

    private void initViews(View view) {

        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);

        if (betTypeName != null && betTypeName.length() > 0) {
            txtTitle.setText(betTypeName);
        }

        datetimeTxt = (TextView) view.findViewById(R.id.datetimeTxt);
        tableIdTxt = (TextView) view.findViewById(R.id.tableIdTxt);
        gameIdTxt = (TextView) view.findViewById(R.id.gameIdTxt);
        bankerPokerH = (ImageView) view.findViewById(R.id.bankerPokerH);
        bankerTxt = (TextView) view.findViewById(R.id.bankerTxt);
        bankerPokerB1 = (ImageView) view.findViewById(R.id.bankerPokerB1);
        bankerPokerB2 = (ImageView) view.findViewById(R.id.bankerPokerB2);
        bankerPokerB3 = (ImageView) view.findViewById(R.id.bankerPokerB3);
        bankerPokerB4 = (ImageView) view.findViewById(R.id.bankerPokerB4);
        bankerPokerB5 = (ImageView) view.findViewById(R.id.bankerPokerB5);
        bankerResultTxt = (TextView) view.findViewById(R.id.bankerResultTxt);
        playerRecyclerView = (RecyclerView) view.findViewById(R.id.playerRecyclerView);
        playerResultTxt = (TextView) view.findViewById(R.id.playerResultTxt);

        this.datetimeTxt.setText(betTime);
        this.tableIdTxt.setText(String.format("%s %s", getString(R.string.str_title_table), tableCode));
        this.gameIdTxt.setText(String.format("%s %s", getString(R.string.str_title_game_id), gameId));

        try {
            // If resolving or setting the first card's image throws, the card view is hidden
            // instead.
            this.bankerPokerH.setImageResource(ConstantUtil.getPokerImage(firstCardValue));
        } catch (Exception e) {
            bankerPokerH.setVisibility(View.GONE);
        }
        this.bankerTxt.setText(String.format("%s:", getString(R.string.str_title_banker)));

        // bankerCardValue can still be null when parsing stopped early, so this yields no cards
        // rather than a NullPointerException. For example, "x,y,z" gives three entries that fill
        // slots B1 to B3.
        String bankerCardList[] = bankerCardValue != null ? bankerCardValue.split(",") : new String[0];
        ImageView[] bankerPokers = {bankerPokerB1, bankerPokerB2, bankerPokerB3, bankerPokerB4, bankerPokerB5};

        // Every slot is hidden first so slots past the card count stay hidden; with three cards,
        // B4 and B5 remain GONE.
        for(int i = 0; i < 5; i++) {
            ImageView bankerPoker = bankerPokers[i];
            bankerPoker.setVisibility(View.GONE);
        }

        for(int i = 0; i < bankerCardList.length; i++) {
            ImageView bankerPoker = bankerPokers[i];
            bankerPoker.setVisibility(View.VISIBLE);
            bankerPoker.setImageResource(ConstantUtil.getPokerImage(bankerCardList[i]));
        }

        this.bankerResultTxt.setText(bankerResult);

        this.playerResultTxt.setText(finalResult);

        // getPlayerInfoList runs here, after initData has filled the two player arrays.
        mAllbetPokDengPlayerAdapter = new AllbetPokDengPlayerAdapter(getContext(), getPlayerInfoList());
        playerRecyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 3));
        // Ten dp of spacing, converted to pixels for the three-column grid.
        playerRecyclerView.addItemDecoration(new SpacingItemDecoration(3, Tools.dpToPx(getContext(), 10), true));
        playerRecyclerView.setHasFixedSize(true);
        playerRecyclerView.setAdapter(mAllbetPokDengPlayerAdapter);
    }

    /**
     * Pairs the card and result at the same index and numbers players from 1. If playerCardValue
     * is null, the list comes back empty. If playerResult has fewer entries, the exception is
     * logged and the list keeps the pairs built before it; for example, three cards and two
     * results give two items.
     */
    private List<AllbetBullBullPlayerInfo> getPlayerInfoList() {
        List<AllbetBullBullPlayerInfo> playerInfoList = new ArrayList<>();
        try {
            for(int i = 0; i < playerCardValue.length(); i++) {
                String cardValue = playerCardValue.getString(i);
                String result = playerResult.getString(i);
                playerInfoList.add(new AllbetBullBullPlayerInfo(i + 1, result, cardValue));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return playerInfoList;
    }

    /**
     * Arguments use the same "data" and "betTime" keys that initData reads.
     */
    public static AllbetResultPokDengFragment newInstance(String betTime, JSONObject data) {
        AllbetResultPokDengFragment fragment = new AllbetResultPokDengFragment();
        Bundle args = new Bundle();
        args.putString("data", data.toString());
        args.putString("betTime", betTime);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework uses this empty constructor when it recreates the fragment, so all state comes
     * from the arguments.
     */
    public AllbetResultPokDengFragment() {

    }

    private void initData() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            try {
                jsonData = new JSONObject(bundle.getString("data"));
                // Only the first element of "Result" is used. A missing key throws and skips every
                // assignment after it.
                JSONObject jsonResult = jsonData.getJSONArray("Result").getJSONObject(0);
                gameId = jsonResult.getString("GameId");
                tableCode = jsonResult.getString("TableCode");
                firstCardValue = jsonResult.getString("FirstCardValue");
                bankerResult = jsonResult.getString("BankerResult");
                bankerCardValue = jsonResult.getString("BankerCardValue");
                playerResult = jsonResult.getJSONArray("PlayerResult");
                playerCardValue = jsonResult.getJSONArray("PlayerCardValue");
                finalResult = jsonResult.getString("FinalResult");

                if (jsonResult.has("BetTypeName")) {
                    betTypeName = jsonResult.getString("BetTypeName");
                }

            } catch (Exception ex) {

            }
            // Set after the try, so the bet time is kept even when parsing stopped early.
            betTime = bundle.getString("betTime");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root_view = inflater.inflate(R.layout.fragment_allbet_result_pok_deng, container, false);
        initData();
        // Passes whenever the data string was a JSON object, even if some fields were not reached.
        if (jsonData != null) {
            initViews(root_view);
        }

        return root_view;
    }
}
