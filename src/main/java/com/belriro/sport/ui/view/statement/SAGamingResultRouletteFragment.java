/*
 * Renders a roulette result: the bet time, the table and game id line, a result title, and the
 * ball image for the winning number. The reply JSON comes through fragment arguments and is parsed
 * in onCreateView. The first Result entry supplies the identifiers and the ball number. The ball
 * image is made visible only when that number is a whole number from 0 to 36.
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

public class SAGamingResultRouletteFragment extends Fragment {
    private JSONObject jsonData;
    private String gameID;
    private String tableID;
    private String finalResult;
    private String finalBallNo;
    private String betTime;

    private void initViews(View view) {
        TextView txtView = view.findViewById(R.id.txtBetTime);
        txtView.setText(betTime);

        txtView = view.findViewById(R.id.txtInfo);

        txtView.setText(String.format("%s %s %s %s",
                getString(R.string.str_title_table),
                tableID,
                getString(R.string.str_title_game_id),
                gameID));

        // The title text comes from a string resource, not from the reply.
        txtView = view.findViewById(R.id.txtScoreResultTitle);
        txtView.setText(getString(R.string.str_title_allbet_result));

        // There are 37 drawables, indexed directly by ball number, so the array position equals
        // the number shown: entry 0 is roulette_0 and entry 36 is roulette_36. Keep this order if
        // the table is edited.
        final int ballImageResource[] = new int[] {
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
            R.drawable.roulette_36,
        };
        ImageView imgView = view.findViewById(R.id.roulette_img);
        try {
            // FinalResult_ImgValue must be a plain integer string. For example, "17" shows
            // roulette_17. Text such as "17a" or a null value throws, the exception is swallowed,
            // and the image stays as laid out.
            int num = Integer.parseInt(finalBallNo);
            // This range check matches the array bounds, so a value such as 37 or -1 is skipped
            // instead of overrunning the array.
            if (num >=0 && num <= 36) {
                imgView.setVisibility(View.VISIBLE);
                imgView.setImageResource(ballImageResource[num]);
            }
        }
        catch (Exception e) {
        }

    }

    /**
     * Packs the reply as a string together with betTime, so both survive fragment recreation.
     */
    public static SAGamingResultRouletteFragment newInstance(String betTime, JSONObject jsonData) {
        SAGamingResultRouletteFragment fragment = new SAGamingResultRouletteFragment();

        Bundle args = new Bundle();
        args.putString("data", jsonData.toString());
        args.putString("betTime", betTime);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Public no-argument constructor required for framework recreation. Use newInstance to supply
     * the data.
     */
    public SAGamingResultRouletteFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ae_result_roulette, container, false);
        Bundle args = getArguments();
        if (args != null) {
            try {
                // As in the other result fragments, jsonData is set first. A later missing key
                // leaves some fields null, but initViews still runs.
                jsonData = new JSONObject(args.getString("data"));
                JSONObject result = jsonData.getJSONArray("Result").getJSONObject(0);
                gameID = result.getString("GameId");
                tableID = result.getString("TableCode");
                finalResult = result.getString("FinalResult");
                // The ball number is read as a string and converted only in initViews.
                finalBallNo = result.getString("FinalResult_ImgValue");
            } catch (Exception e) {
            }
            betTime = args.getString("betTime");
        }
        // loading text view with jsonData;
        if (jsonData != null)
            initViews(view);

        return view;
    }

}
