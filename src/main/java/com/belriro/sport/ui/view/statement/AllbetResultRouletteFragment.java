/*
 * Shows one settled roulette round: title, bet time, table and game id, the final result text and
 * a picture of the winning number. newInstance stores the bet time and the record's JSON text in
 * the arguments. onCreateView inflates the layout and calls initData, which reads the first
 * "Result" entry into fields, then calls initViews, which binds them only if parsing succeeded.
 * The number picture is chosen by parsing FinalResult_ImgValue as an index into a table of 37
 * drawables.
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

import org.json.JSONObject;

public class AllbetResultRouletteFragment extends Fragment {

    private String betTime;
    private String betTypeName;
    private String gameID;
    private String tableID;
    private String finalResult;
    private String finalBallNo;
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


        // The index equals the roulette number, so the 37 entries cover 0 through 36 in order.
        int[] resDices = new int[] {
                R.drawable.roulette_0,
                R.drawable.roulette_1,
                R.drawable.roulette_2,
                R.drawable.roulette_3,
                R.drawable.roulette_4,
                R.drawable.roulette_5,
                R.drawable.roulette_6,
                R.drawable.roulette_7,
                R.drawable.roulette_8,
                R.drawable.roulette_9,
                R.drawable.roulette_10,
                R.drawable.roulette_11,
                R.drawable.roulette_12,
                R.drawable.roulette_13,
                R.drawable.roulette_14,
                R.drawable.roulette_15,
                R.drawable.roulette_16,
                R.drawable.roulette_17,
                R.drawable.roulette_18,
                R.drawable.roulette_19,
                R.drawable.roulette_20,
                R.drawable.roulette_21,
                R.drawable.roulette_22,
                R.drawable.roulette_23,
                R.drawable.roulette_24,
                R.drawable.roulette_25,
                R.drawable.roulette_26,
                R.drawable.roulette_27,
                R.drawable.roulette_28,
                R.drawable.roulette_29,
                R.drawable.roulette_30,
                R.drawable.roulette_31,
                R.drawable.roulette_32,
                R.drawable.roulette_33,
                R.drawable.roulette_34,
                R.drawable.roulette_35,
                R.drawable.roulette_36 };

        ImageView ball_img = (ImageView) view.findViewById(R.id.roulette_img);
        try {
            // For example, "17" parses to 17 and selects roulette_17. A non-numeric value throws
            // NumberFormatException, which the catch swallows, and a number outside 0..36 is
            // skipped. In both cases the image view keeps the visibility the layout gives it.
            int score = Integer.parseInt(finalBallNo);
            if (score >= 0 && score <= 36) {
                ball_img.setVisibility(View.VISIBLE);
                ball_img.setImageResource(resDices[score]);
            }
        } catch (Exception e) {

        }
    }

    /**
     * The keys "data" and "betTime" must match initData. The record travels as text in the Bundle
     * so it survives fragment recreation.
     */
    public static AllbetResultRouletteFragment newInstance(String betTime, JSONObject data) {
        AllbetResultRouletteFragment fragment = new AllbetResultRouletteFragment();
        Bundle args = new Bundle();
        args.putString("data", data.toString());
        args.putString("betTime", betTime);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework needs this when it recreates the fragment, passing nothing to the constructor.
     */
    public AllbetResultRouletteFragment() {

    }

    private void initData() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            try {
                jsonData = new JSONObject(bundle.getString("data"));
                // getString and getJSONArray throw on a missing key, which sends control to the
                // catch.
                JSONObject jsonResult = jsonData.getJSONArray("Result").getJSONObject(0);
                gameID = jsonResult.getString("GameId");
                tableID = jsonResult.getString("TableCode");
                finalResult = jsonResult.getString("FinalResult");
                // Kept as a string. Conversion to a number happens in initViews, where a bad value
                // only skips the picture.
                finalBallNo = jsonResult.getString("FinalResult_ImgValue");

                if (jsonResult.has("BetTypeName")) {
                    betTypeName = jsonResult.getString("BetTypeName");
                }

            } catch (Exception ex) {
                jsonData = null;
            }
            // Outside the try, so the bet time is set even when the JSON fails.
            betTime = bundle.getString("betTime");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root_view = inflater.inflate(R.layout.fragment_allbet_result_roulette, container, false);
        initData();
        // jsonData stays set only when every required key was read.
        if (jsonData != null) {
            initViews(root_view);
        }

        return root_view;
    }
}
