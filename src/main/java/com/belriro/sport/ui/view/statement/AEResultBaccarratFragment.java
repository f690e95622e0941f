/*
 * Shows a baccarat round result: the bet time, the game id, and up to three card images each for
 * player and banker. newInstance packs the result item, bet time and game id into the fragment
 * arguments. onCreateView inflates the layout, reads those arguments back, and calls initViews
 * only when a result item was restored. initViews pulls the scores and the comma-separated card
 * lists out of the result, fills the two text views, and reveals one image view for each card that
 * maps to a drawable.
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
import com.belriro.sport.util.ConstantUtil;

import org.json.JSONObject;

public class AEResultBaccarratFragment extends Fragment {
    /**
     * Restored from the "data" argument. When it is null, onCreateView skips initViews and the
     * layout is shown exactly as inflated.
     */
    private Statement3rdBaccaratListItem result;
    private String betTime;
    private String gameId;
    private String[] playerCards;
    private String[] bankerCards;

    private String tableID;
    private String finalResult;
    private String playerScore;
    private String bankerScore;

    private JSONObject jsonData;

    public AEResultBaccarratFragment() {
        // Required empty public constructor
    }

    private void initViews(View view) {
        // A missing link in result.Result, for example a null R2C2, throws here and is swallowed,
        // so the later fields stay null and the matching card loop runs zero times. Because these
        // steps share one try, a failure on a score line also leaves both card arrays unset.
        try {
            playerScore = result.Result.R1C2.ImgType;
            playerScore = playerScore.trim();
            bankerScore = result.Result.R1C1.ImgType;
            bankerScore = bankerScore.trim();
            // Splitting on commas gives one entry per card, so "a,b" yields two entries that fill
            // player_img1 and player_img2.
            playerCards = result.Result.R2C2.Img.split(",");
            bankerCards = result.Result.R2C1.Img.split(",");
        }catch (Exception e) {
        }

        ((TextView)view.findViewById(R.id.txtBetTime)).setText(betTime);
        ((TextView)view.findViewById(R.id.txtInfo)).setText(String.format("%s %s", getString(R.string.str_title_game_id), gameId));

        // Entry i of the split card list goes to the i-th view id in these arrays.
        int[] playerCardImgViewIds = {R.id.player_img1, R.id.player_img2, R.id.player_img3};
        int[] bankerCardImgViewIds = {R.id.banker_img1, R.id.banker_img2, R.id.banker_img3};

        for (int idx = 0; playerCards != null && idx < playerCards.length; idx++) {
            int cardId = ConstantUtil.getPokerImage(playerCards[idx]);
            // A negative id from getPokerImage means the card string has no drawable, and that
            // slot keeps its inflated visibility.
            if (cardId >= 0) {
                ImageView imageView = view.findViewById(playerCardImgViewIds[idx]);
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(cardId);
                }
            }
        }

        for (int idx = 0; bankerCards != null && idx < bankerCards.length; idx++) {
            int cardId = ConstantUtil.getPokerImage(bankerCards[idx]);
            if (cardId >= 0) {
                ImageView imageView = view.findViewById(bankerCardImgViewIds[idx]);
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(cardId);
                }
            }
        }
    }

    public static AEResultBaccarratFragment newInstance(String gameId, String betTime, Statement3rdBaccaratListItem result) {
        AEResultBaccarratFragment fragment = new AEResultBaccarratFragment();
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
        View rootView = inflater.inflate(R.layout.fragment_ae_result_baccarrat, container, false);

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
