/*
 * Shows the result of one sic bo round from a statement entry. newInstance packs the game id, bet
 * time and a parcelable list item into the fragment arguments, and onCreateView reads them back.
 * initViews then fills the texts and turns each comma-separated dice value from result.Result.Img
 * into one of six die drawables. Views are filled only when the parcelable could be read;
 * otherwise the inflated layout is returned unchanged.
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
import com.belriro.sport.data.statement.Statement3rdSicboListItem;

import org.json.JSONObject;

public class AEResultSicBoFragment extends Fragment {
    private JSONObject jsonData;
    private String[] diceData;
    private String finalResult;
    private Statement3rdSicboListItem result;
    private String tableID, betTime, gameId;

    public AEResultSicBoFragment() {
        // Required empty public constructor
    }

    private void initViews(View view) {
        try {
            // A missing Img or nested field throws here and leaves diceData null. The loop below
            // then throws, and its catch skips all dice.
            diceData = result.Result.Img.split(",");
        } catch (Exception e) {
            // ignore error;
        }

        ((TextView)view.findViewById(R.id.txtBetTime)).setText(betTime);
        ((TextView)view.findViewById(R.id.txtInfo)).setText(String.format("%s %s", getString(R.string.str_title_game_id), gameId));

        // set dice image
        int[] imgId = new int[]{R.id.dice_img1, R.id.dice_img2, R.id.dice_img3};
        int[] dieId = new int[] {
                R.drawable.sicbo_d1, R.drawable.sicbo_d2,
                R.drawable.sicbo_d3, R.drawable.sicbo_d4,
                R.drawable.sicbo_d5, R.drawable.sicbo_d6
        };

        try {
            for (int i = 0; i < diceData.length; i++) {
                // dice values start at one, the drawable index starts at zero
                int ev;
                // A value containing R keeps only the text after the first R. For example "R4"
                // splits into "" and "4", giving ev 3 and sicbo_d4, while a plain "5" gives ev 4
                // and sicbo_d5.
                if (diceData[i].contains("R")) {
                    ev = Integer.parseInt(diceData[i].split("R")[1]) - 1;
                } else {
                    ev = Integer.parseInt(diceData[i]) - 1;
                }

                // Values outside 1 to 6 leave their slot untouched, and only a valid value makes
                // its slot visible. A fourth value would index past imgId, and the catch ends the
                // loop with the earlier dice already drawn.
                if (ev >=0 && ev < 6) {
                    ImageView img = view.findViewById(imgId[i]);
                    if (img != null) {
                        img.setVisibility(View.VISIBLE);
                        img.setImageResource(dieId[ev]);
                    }
                }
            }
        } catch (Exception e) {
            // incomplete data, ignore the error
        }
    }

    /**
     * The list item is stored as a Parcelable and read back under the same "data" key in
     * onCreateView.
     */
    public static AEResultSicBoFragment newInstance(String gameId, String betTime, Statement3rdSicboListItem data) {
        AEResultSicBoFragment fragment = new AEResultSicBoFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", data);
        args.putString("betTime", betTime);
        args.putString("gameId", gameId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_ae_result_sic_bo, container, false);

        Bundle args = getArguments();
        if (args != null) {
            try {
                // If reading the parcelable fails, result stays null and initViews is skipped, but
                // the bet time and game id are still read.
                result = args.getParcelable("data");
            } catch (Exception e) {
                // ignore error;
            }
            betTime = args.getString("betTime");
            gameId = args.getString("gameId");
        }

        // create view with validated data
        if (result != null) {
            initViews(v);
        }

        return v;
    }
}
