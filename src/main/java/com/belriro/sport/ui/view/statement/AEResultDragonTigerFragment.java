/*
 * Shows a dragon tiger round result: the bet time, the game id, and one card image each for dragon
 * and tiger. newInstance stores the result item, bet time and game id as arguments. onCreateView
 * restores them after inflating and calls initViews only when a result item came back. initViews
 * reads the two card strings from the result and reveals each image whose string maps to a
 * drawable.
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
import com.belriro.sport.data.statement.Statement3rdBaccaratResult;
import com.belriro.sport.util.ConstantUtil;

import org.json.JSONObject;

public class AEResultDragonTigerFragment extends Fragment {
    private Statement3rdBaccaratListItem result;
    private String betTime;
    private String gameId;
    private String dragonPoker;
    private String tigerPoker;

    private String tableID;
    private String finalResult;

    private JSONObject jsonData;

    public AEResultDragonTigerFragment() {
        // Required empty public constructor
    }

    private void initViews(View view) {
        try {
            // Dragon comes from R2C1 and tiger from R2C2. A null anywhere in this chain is
            // swallowed and leaves the remaining card strings null.
            Statement3rdBaccaratResult baccaratResult = result.Result;
            dragonPoker = baccaratResult.R2C1.Img;
            tigerPoker = baccaratResult.R2C2.Img;
        }catch (Exception e) {
        }

        ((TextView)view.findViewById(R.id.txtBetTime)).setText(betTime);
        ((TextView)view.findViewById(R.id.txtInfo)).setText(String.format("%s %s", getString(R.string.str_title_game_id), gameId));

        // Both images sit in one try, so a failure on the dragon image also skips the tiger image.
        try {
            ImageView imageView = view.findViewById(R.id.img_dragon);
            int cardId = ConstantUtil.getPokerImage(dragonPoker);
            // A negative id means getPokerImage found no drawable, and the view keeps its inflated
            // visibility.
            if (cardId >= 0) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(cardId);
            }

            imageView = view.findViewById(R.id.img_tiger);
            cardId = ConstantUtil.getPokerImage(tigerPoker);
            if (cardId >= 0) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(cardId);
            }
        } catch (Exception e) {
        }
    }

    public static AEResultDragonTigerFragment newInstance(String gameId, String betTime, Statement3rdBaccaratListItem result) {
        AEResultDragonTigerFragment fragment = new AEResultDragonTigerFragment();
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
        View rootView = inflater.inflate(R.layout.fragment_ae_result_dragon_tiger, container, false);

        Bundle args = getArguments();
        if (args != null) {
            try {
                result = args.getParcelable("data");
            } catch (Exception e) {
            }
            betTime = args.getString("betTime");
            gameId = args.getString("gameId");
        }

        // Without a result item, only the inflated layout is returned, and bet time and game id
        // are never written to the views.
        if (result != null) {
            initViews(rootView);
        }

        return rootView;
    }
}
