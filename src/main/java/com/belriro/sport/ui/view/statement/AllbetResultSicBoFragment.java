/*
 * Shows one settled Sic Bo round with up to three dice pictures. newInstance packs the bet time
 * and the record's JSON into the arguments. onCreateView runs initData, which reads the first
 * "Result" entry and splits FinalResult_ImgValue on ";" into one entry per die. It then runs
 * initViews, but only when parsing succeeded.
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

public class AllbetResultSicBoFragment extends Fragment {

    private String betTime;
    private String betTypeName;
    private String gameID;
    private String tableID;
    private String finalResult;
    /**
     * One entry per die: a face number, possibly preceded by text ending in "R".
     */
    private String diceData[];
    private JSONObject jsonData;

    private void initViews(View view) {

        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);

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

        // View ids of the dice slots by position, so entry i of diceData goes to slot i.
        int[] resDices = new int[] {
                R.id.dice_img1,
                R.id.dice_img2,
                R.id.dice_img3
        };

        // Drawables indexed by face minus one, so index 0 is face 1.
        int[] resDices_img = new int[] {
                R.drawable.sicbo_d1,
                R.drawable.sicbo_d2,
                R.drawable.sicbo_d3,
                R.drawable.sicbo_d4,
                R.drawable.sicbo_d5,
                R.drawable.sicbo_d6
        };

        // A parse failure or a fourth entry throws and ends the loop through the catch, so dice
        // after that point are not shown.
        try {
            for (int i = 0; i < diceData.length; i++) {
                int score = 0;
                // For an entry containing "R", the text after the first "R" is the number, so "R4"
                // gives 4. Otherwise the whole entry is parsed, so "5" gives 5.
                if (diceData[i].contains("R")) {
                    score = Integer.parseInt(diceData[i].split("R")[1]);
                } else {
                    score = Integer.parseInt(diceData[i]);
                }

                // Converts the 1-based face to an array index: 4 becomes 3 and picks sicbo_d4.
                // Values outside 1..6 leave that slot untouched.
                --score;
                if (score >= 0 && score <= 5) {
                    ImageView dice_img = (ImageView) view.findViewById(resDices[i]);
                    if (dice_img != null) {
                        dice_img.setVisibility(View.VISIBLE);
                        dice_img.setImageResource(resDices_img[score]);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * The keys "data" and "betTime" must match those read in initData.
     */
    public static AllbetResultSicBoFragment newInstance(String betTime, JSONObject data) {
        AllbetResultSicBoFragment fragment = new AllbetResultSicBoFragment();
        Bundle args = new Bundle();
        args.putString("data", data.toString());
        args.putString("betTime", betTime);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Empty constructor the framework uses on recreation; all state comes from the arguments.
     */
    public AllbetResultSicBoFragment() {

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
                // For example, "2;5;5" yields three entries, one per die slot.
                diceData = jsonResult.getString("FinalResult_ImgValue").split(";");

                if (jsonResult.has("BetTypeName")) {
                    betTypeName = jsonResult.getString("BetTypeName");
                }

            } catch (Exception ex) {
                jsonData = null;
            }
            // Outside the try, so the bet time is kept when parsing fails.
            betTime = bundle.getString("betTime");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root_view = inflater.inflate(R.layout.fragment_allbet_result_sic_bo, container, false);
        initData();
        if (jsonData != null) {
            initViews(root_view);
        }

        return root_view;
    }
}
