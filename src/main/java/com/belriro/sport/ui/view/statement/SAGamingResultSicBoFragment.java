/*
 * Renders a sic bo result: the bet time, the table and game id line, and up to three dice images.
 * onCreateView parses the reply from the fragment arguments. It splits the FinalResult_ImgValue
 * field of the first Result entry into per-die strings. initViews then maps each die's face value
 * 1 to 6 to a drawable and shows it in the matching image slot.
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

public class SAGamingResultSicBoFragment extends Fragment {
    private JSONObject jsonData;
    private String gameID;
    private String tableID;
    private String finalResult;
    private String betTime;
    /**
     * One entry per die, in slot order. This stays null if parsing fails before the split.
     */
    private String[] diceData;

    private void initViews(View view) {
        TextView txtView = view.findViewById(R.id.txtBetTime);
        txtView.setText(betTime);

        txtView = view.findViewById(R.id.txtInfo);
        txtView.setText(String.format("%s %s %s %s",
                getString(R.string.str_title_table),
                tableID,
                getString(R.string.str_title_game_id),
                gameID));

        // Image slots filled in the same order as diceData. There are only three slots, so a
        // fourth entry would index past this array, and the exception would end the loop.
        final int diceImageViewIds[] = new int[] {
          R.id.dice_img1,
          R.id.dice_img2,
          R.id.dice_img3
        };
        // Face images ordered from 1 to 6. Position n holds the image for face n+1.
        final int diceImageResources[] = new int[] {
            R.drawable.sicbo_d1,
            R.drawable.sicbo_d2,
            R.drawable.sicbo_d3,
            R.drawable.sicbo_d4,
            R.drawable.sicbo_d5,
            R.drawable.sicbo_d6,
        };
        try {
            String s;
            int index;
            // A null diceData throws on length. The catch then leaves all three dice hidden.
            for (int i = 0; i < diceData.length; i++) {
                // a dice value may carry an "R" prefix before its number
                if (diceData[i].contains("R")) {
                    // The part after the first "R" is taken. For example, "R5" splits into "" and
                    // "5", giving 5, and "4" is used as it is.
                    s = diceData[i].split("R")[1];
                }
                else {
                    s = diceData[i];
                }
                index = Integer.parseInt(s);
                // Converts a 1-based face to an array index. For example, 5 becomes 4, which is
                // sicbo_d5. Faces outside 1 to 6 are skipped, and the slot keeps its laid-out
                // state.
                --index;
                if (index >= 0 && index < 6) {
                    ImageView imgView = view.findViewById(diceImageViewIds[i]);
                    if (imgView != null) {
                        imgView.setVisibility(View.VISIBLE);
                        imgView.setImageResource(diceImageResources[index]);
                    }
                }
            }
        }
        catch (Exception e) {
        }
    }

    public static SAGamingResultSicBoFragment newInstance(String betTime, JSONObject jsonData) {
        SAGamingResultSicBoFragment fragment = new SAGamingResultSicBoFragment();

        Bundle args = new Bundle();
        args.putString("data", jsonData.toString());
        args.putString("betTime", betTime);
        fragment.setArguments(args);

        return fragment;
    }

    public SAGamingResultSicBoFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ae_result_sic_bo, container, false);
        Bundle args = getArguments();
        if (args != null) {
            try {
                jsonData = new JSONObject(args.getString("data"));
                JSONObject result = jsonData.getJSONArray("Result").getJSONObject(0);
                gameID = result.getString("GameId");
                tableID = result.getString("TableCode");
                finalResult = result.getString("FinalResult");
                // Entries are separated by ";". For example, "2;R5;6" yields "2", "R5" and "6" for
                // slots one to three.
                String[] diceData = result.getString("FinalResult_ImgValue").split(";");
                this.diceData = diceData;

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
