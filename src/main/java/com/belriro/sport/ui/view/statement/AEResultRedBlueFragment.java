/*
 * Shows a red-blue duel result: a title, the bet time, the game id, and one die face for each
 * side. newInstance stores the result item, bet time and game id as arguments. onCreateView
 * restores them and calls initViews only when a result item came back. initViews turns the two
 * result strings into zero-based die indexes and shows each die whose index falls in 0..5.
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
import com.belriro.sport.data.statement.Statement3rdBaccaratListItem;

import org.json.JSONObject;

public class AEResultRedBlueFragment extends Fragment {
    private Statement3rdBaccaratListItem result;
    private String betTime;
    private String gameId;

    private String tableID;
    private int redDice;
    private int blueDice;
    private String title;

    private JSONObject jsonData;

    public AEResultRedBlueFragment() {
        // Required empty public constructor
    }

    private void initViews(View view) {
        // -1 marks "no die", so a failed parse keeps the image hidden through the range checks
        // below.
        redDice = -1;
        blueDice = -1;
        // These steps run in order inside one try. If the red parse fails, blue stays -1 and title
        // stays null, and setText then shows empty text.
        try {
            // The side letter is stripped and 1 is subtracted to get an array index, e.g. "R4"
            // becomes "4", then 4 - 1 = 3, which selects sicbo_d4.
            redDice = Integer.parseInt(result.Result.R2C1.Img.replace("R", "")) - 1;
            blueDice = Integer.parseInt(result.Result.R2C2.Img.replace("B", "")) - 1;
            // An empty Selection4 list throws here and leaves title null.
            title = result.Event.Selection4.get(0).TypeName;

        }catch (Exception e) {
        }

        ((TextView)view.findViewById(R.id.txtTitle)).setText(title);

        ((TextView)view.findViewById(R.id.txtBetTime)).setText(betTime);
        ((TextView)view.findViewById(R.id.txtInfo)).setText(String.format("%s %s", getString(R.string.str_title_game_id), gameId));

        // Index i holds the face for value i + 1. redImgs and blueImgs are indexed the same way.
        int[] redImgs = new int[] {
                R.drawable.sicbo_d1,
                R.drawable.sicbo_d2,
                R.drawable.sicbo_d3,
                R.drawable.sicbo_d4,
                R.drawable.sicbo_d5,
                R.drawable.sicbo_d6
        };

        int[] blueImgs = new int[] {
                R.drawable.sicbo_b1,
                R.drawable.sicbo_b2,
                R.drawable.sicbo_b3,
                R.drawable.sicbo_b4,
                R.drawable.sicbo_b5,
                R.drawable.sicbo_b6
        };

        ImageView imageView = view.findViewById(R.id.img_red);
        // A value outside 1..6 before the offset, e.g. "R7" giving index 6, fails this check and
        // leaves the image as inflated.
        if (redDice >= 0 && redDice <= 5) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(redImgs[redDice]);
        }

        ImageView imageView2 = view.findViewById(R.id.img_blue);
        if (blueDice >= 0 && blueDice <= 5) {
            imageView2.setVisibility(View.VISIBLE);
            imageView2.setImageResource(blueImgs[blueDice]);
        }
    }

    public static AEResultRedBlueFragment newInstance(String gameId, String betTime, Statement3rdBaccaratListItem result) {
        AEResultRedBlueFragment fragment = new AEResultRedBlueFragment();
        Bundle args = new Bundle();

        args.putParcelable("data", result);
        args.putString("betTime", betTime);
        args.putString("gameId", gameId);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_ae_result_red_blue, container, false);

        Bundle args = getArguments();
        if (args != null) {
            try {
                result = args.getParcelable("data");
            } catch (Exception e) {
            }
            betTime = args.getString("betTime");
            gameId = args.getString("gameId");
        }

        if (result != null) {
            initViews(rootView);
        }

        return rootView;
    }
}
