/*
 * Shows one settled Dragon Tiger round from a bet statement. newInstance stores the bet time and
 * the whole record as JSON text in the fragment arguments. onCreateView inflates the layout and
 * calls initData to parse those arguments into fields, then calls initViews to copy the fields
 * into the views only when parsing succeeded. Only the first element of the record's "Result"
 * array is read.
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

public class AllbetResultDragonTigerFragment extends Fragment {

    private String betTime;
    private String betTypeName;
    private String gameID;
    private String tableID;
    private String finalResult;
    private String dragonPoker;
    private String tigerPoker;
    /**
     * Kept only as a success flag for onCreateView. It is null when arguments are absent or any
     * required key is missing.
     */
    private JSONObject jsonData;

    private void initViews(View view) {

        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);

        // A null or empty name leaves the layout's own title text in place.
        if (betTypeName != null && betTypeName.length() > 0) {
            txtTitle.setText(betTypeName);
        }

        TextView txtBetTime = (TextView) view.findViewById(R.id.txtBetTime);
        txtBetTime.setText(betTime);

        TextView txtInfo = (TextView) view.findViewById(R.id.txtInfo);
        // Builds "<table label> <table code> <game id label> <game id>" on one line.
        String info_text = String.format("%s %s %s %s",
                getString(R.string.str_title_table), tableID,
                getString(R.string.str_title_game_id), gameID);
        txtInfo.setText(info_text);

        TextView txtResult = (TextView) view.findViewById(R.id.txtResult);
        txtResult.setText(finalResult);

        ImageView dragon_img = (ImageView) view.findViewById(R.id.img_dragon);
        // A negative value from getPokerImage is taken as no card, so the view keeps the
        // visibility the layout gives it; the tiger card below follows the same rule.
        int dragon = ConstantUtil.getPokerImage(dragonPoker);
        if (dragon >= 0) {
            dragon_img.setVisibility(View.VISIBLE);
            dragon_img.setImageResource(dragon);
        }

        ImageView tiger_img = (ImageView) view.findViewById(R.id.img_tiger);
        int tiger = ConstantUtil.getPokerImage(tigerPoker);
        if (tiger >= 0) {
            tiger_img.setVisibility(View.VISIBLE);
            tiger_img.setImageResource(tiger);
        }

    }

    /**
     * The keys "betTime" and "data" must match those read in initData. Storing the record as text
     * lets it live in the Bundle, which is kept when the fragment is recreated.
     */
    public static AllbetResultDragonTigerFragment newInstance(String betTime, JSONObject data) {
        AllbetResultDragonTigerFragment fragment = new AllbetResultDragonTigerFragment();
        Bundle args = new Bundle();
        args.putString("betTime", betTime);
        args.putString("data", data.toString());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through this empty constructor, so all state has to come
     * from the arguments.
     */
    public AllbetResultDragonTigerFragment() {

    }

    private void initData() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            try {
                jsonData = new JSONObject(bundle.getString("data"));
                // Any missing key or wrong type throws JSONException and lands in the catch below.
                JSONObject jsonResult = jsonData.getJSONArray("Result").getJSONObject(0);
                gameID = jsonResult.getString("GameId");
                tableID = jsonResult.getString("TableCode");
                finalResult = jsonResult.getString("FinalResult");
                // The dragon card is the first entry of the PlayerCardValue array, while the tiger
                // card is the plain BankerCardValue string.
                dragonPoker = jsonResult.getJSONArray("PlayerCardValue").getString(0);
                tigerPoker = jsonResult.getString("BankerCardValue");

                if (jsonResult.has("BetTypeName")) {
                    betTypeName = jsonResult.getString("BetTypeName");
                }

            } catch (Exception ex) {
                jsonData = null;
            }
            // Read outside the try, so the bet time is set even when parsing fails, though
            // initViews then does not run.
            betTime = bundle.getString("betTime");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root_view = inflater.inflate(R.layout.fragment_allbet_result_dragon_tiger, container, false);
        initData();
        // jsonData stays set only when every required key was read.
        if (jsonData != null) {
            initViews(root_view);
        }

        return root_view;
    }
}
