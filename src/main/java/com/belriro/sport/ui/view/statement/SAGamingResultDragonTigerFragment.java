/*
 * Renders a dragon-tiger result: the bet time, the table and game id line, and one card image per
 * side. The JSON reply is passed in as a string argument and parsed in onCreateView. Only the
 * first entry of the Result array is read. The card images are shown only when a usable drawable
 * id comes back.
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

public class SAGamingResultDragonTigerFragment extends Fragment {
    private JSONObject jsonData;
    private String gameID;
    private String tableID;
    private String finalResult;
    private String dragonPoker;
    private String tigerPoker;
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

        try {
            ImageView imgView = view.findViewById(R.id.img_dragon);
            int pokerId = ConstantUtil.getPokerImage(dragonPoker);
            // A negative id from getPokerImage leaves the dragon image as the layout defines it.
            // The same check applies to the tiger card below.
            if (pokerId >= 0) {
                imgView.setVisibility(View.VISIBLE);
                imgView.setImageResource(pokerId);
            }

            imgView = view.findViewById(R.id.img_tiger);
            pokerId = ConstantUtil.getPokerImage(tigerPoker);
            if (pokerId >= 0) {
                imgView.setVisibility(View.VISIBLE);
                imgView.setImageResource(pokerId);
            }
        }
        catch (Exception e) {
        }
    }

    /**
     * The reply is stored as a string in the fragment arguments, so it is still available when the
     * framework recreates the fragment.
     */
    public static SAGamingResultDragonTigerFragment newInstance(String betTime, JSONObject jsonData) {
        SAGamingResultDragonTigerFragment fragment = new SAGamingResultDragonTigerFragment();

        Bundle args = new Bundle();
        args.putString("betTime", betTime);
        args.putString("data", jsonData.toString());
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The framework needs a public no-argument constructor to recreate the fragment. Data comes
     * only through newInstance arguments.
     */
    public SAGamingResultDragonTigerFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ae_result_dragon_tiger, container, false);
        Bundle args = getArguments();
        if (args != null) {
            try {
                // jsonData is assigned before the field lookups. If a later lookup throws,
                // initViews still runs with the remaining fields null, and String.format prints
                // those as "null".
                jsonData = new JSONObject(args.getString("data"));
                JSONObject result = jsonData.getJSONArray("Result").getJSONObject(0);
                gameID = result.getString("GameId");
                tableID = result.getString("TableCode");
                finalResult = result.getString("FinalResult");
                // The dragon card is the first element of PlayerCardValue. The tiger card is the
                // single string BankerCardValue.
                dragonPoker = result.getJSONArray("PlayerCardValue").getString(0);
                tigerPoker = result.getString("BankerCardValue");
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
