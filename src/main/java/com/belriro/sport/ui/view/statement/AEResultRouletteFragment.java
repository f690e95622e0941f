/*
 * Shows a roulette result: the bet time, the game id, and the image of the winning number.
 * newInstance stores a sic bo result item, bet time and game id as arguments. onCreateView
 * restores them and calls initViews only when the result item came back. initViews reads the ball
 * number text from result.Result.Img, parses it, and shows the matching picture when it lies
 * between 0 and 36.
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

public class AEResultRouletteFragment extends Fragment {
    /**
     * Roulette reuses the sic bo result type, and only its Result.Img is read.
     */
    private Statement3rdSicboListItem result;
    private String betTime;
    private String gameId;

    private JSONObject jsonData;

    private String tableID;
    private String finalResult;
    private String finalBallNo;

    public AEResultRouletteFragment() {
        // Required empty public constructor
    }

    private void initViews(View view) {
        // A null Result is swallowed here and leaves finalBallNo null, which the parse below then
        // rejects.
        try {
            finalBallNo = result.Result.Img;
        }catch (Exception e) {
        }

        ((TextView)view.findViewById(R.id.txtBetTime)).setText(betTime);
        ((TextView)view.findViewById(R.id.txtInfo)).setText(String.format("%s %s", getString(R.string.str_title_game_id), gameId));

        // Index n holds the picture for number n. The 37 entries cover 0 through 36, so the parsed
        // value needs no offset.
        int[] rouletteImgs = new int[] {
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
                R.drawable.roulette_36
        };

        ImageView imageView = view.findViewById(R.id.roulette_img);
        try {
            // Non-numeric or null text makes parseInt throw NumberFormatException, which is caught
            // below, so the image keeps its inflated visibility. For example, "17" parses to 17
            // and shows roulette_17.
            int ballNo = Integer.parseInt(finalBallNo);
            // Returning early for values like 37 or -1 keeps the array access in bounds and leaves
            // the image as inflated.
            if (ballNo < 0 || ballNo > 36) return;
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(rouletteImgs[ballNo]);
        } catch (Exception e) {
        }
    }

    public static AEResultRouletteFragment newInstance(String gameId, String betTime, Statement3rdSicboListItem result) {
        AEResultRouletteFragment fragment = new AEResultRouletteFragment();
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
        View rootView = inflater.inflate(R.layout.fragment_ae_result_roulette, container, false);

        Bundle args = getArguments();
        if (args != null) {
            try {
                result = args.getParcelable("data");
            } catch (Exception e) {
            }
            betTime = args.getString("betTime");
            gameId = args.getString("gameId");
        }

        // Without a result item, only the inflated layout comes back, and bet time and game id are
        // not written to the views.
        if (result != null) {
            initViews(rootView);
        }

        return rootView;
    }
}
