/*
 * Fills the bull-bull result layout for one niuniu statement item received through fragment
 * arguments. onCreateView inflates the layout, reads the item and bet time, and calls initViews
 * only when an item was read. initViews sets the title and game id and shows the banker's cards
 * from a comma-separated image list. It then fills a three-column grid with the players built by
 * getPlayerInfoList.
 */
package com.belriro.sport.ui.view.statement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.data.statement.Statement3rdNiuNiuListItem;
import com.belriro.sport.data.statement.Statement3rdNiuNiuResult;
import com.belriro.sport.debug.Log;
import com.belriro.sport.ui.view.adapter.WMBullBullPlayerAdapter;
import com.belriro.sport.ui.view.conponent.SpacingItemDecoration;
import com.belriro.sport.ui.view.holder.WMBullBullPlayerInfo;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class WMResultNiuNiuFragment extends Fragment {
    private final String TAG = WMResultNiuNiuFragment.class.getSimpleName();
    private Statement3rdNiuNiuListItem result;
    private String betTime;

    private TextView titleTxt;
    private TextView gameIdTxt;
    private TextView datetimeTxt;
    private TextView tableIdTxt;
    private TextView bankerTxt;
    private TextView bankerResultTxt;
    private TextView playerResultTxt;
    private ImageView bankerPokerH;
    private RecyclerView playerRecyclerView;
    private WMBullBullPlayerAdapter mWMBullBullPlayerAdapter;

    /**
     * Builds player entries in seat order 1 to 3 from result fields R2C1, R2C2 and R2C3, with an
     * empty string as the third argument. An exception stops the list where it happened, so a null
     * R2C3, for instance, leaves two entries instead of three.
     */
    private List<WMBullBullPlayerInfo> getPlayerInfoList() {
        List<WMBullBullPlayerInfo> list = new ArrayList<>();
        try {
            Statement3rdNiuNiuResult result1 = result.getResult();
            list.add(new WMBullBullPlayerInfo(1, result1.R2C1.Player.TypeName, "", result1.R2C1.Img));
            list.add(new WMBullBullPlayerInfo(2, result1.R2C2.Player.TypeName, "", result1.R2C2.Img));
            list.add(new WMBullBullPlayerInfo(3, result1.R2C3.Player.TypeName, "", result1.R2C3.Img));
        } catch (Exception err) {
            err.printStackTrace();
        }
        return list;
    }

    private void initViews(View view) {
        titleTxt = view.findViewById(R.id.titleTxt);
        gameIdTxt = view.findViewById(R.id.gameIdTxt);
        bankerTxt = view.findViewById(R.id.bankerTxt);
        playerRecyclerView = view.findViewById(R.id.playerRecyclerView);

        try {
            // The title is the TypeName of the event's first Selection4 entry. An empty list
            // throws and skips all setup below.
            String title = result.getEvent().Selection4.get(0).TypeName;
            titleTxt.setText(title);
            String gameID = result.getGameId();
            // Joins the localized game-id label and the id with one space.
            gameID = String.format("%s %s", getString(R.string.str_title_game_id), gameID);
            gameIdTxt.setText(gameID);

            Statement3rdNiuNiuResult result1 = result.getResult();

            bankerTxt.setText(result1.R1.Banker.TypeName);
            String imgs = result1.R1.Img;
            String[] images = imgs.split(",");
            // All five banker card slots are hidden first, so slots without a usable code stay
            // hidden.
            int bankImgId[] = {R.id.bankerPokerB1, R.id.bankerPokerB2, R.id.bankerPokerB3, R.id.bankerPokerB4, R.id.bankerPokerB5};
            for(int ii = 0; ii < bankImgId.length; ii++) {
                ImageView pokerImgV = view.findViewById(bankImgId[ii]);
                if(pokerImgV != null) pokerImgV.setVisibility(View.GONE);
            }
            // Card code i goes to slot i. A code for which getPokerImage returns a negative id is
            // skipped, leaving that slot hidden rather than shifting later cards left. More than
            // five codes would index past bankImgId, and the outer catch would then skip the
            // player grid.
            for(int ii = 0; ii < images.length; ii++) {
                int pokerImageResId = ConstantUtil.getPokerImage(images[ii]);
                if(pokerImageResId < 0) continue;
                ImageView pokerImgV = view.findViewById(bankImgId[ii]);
                if(pokerImgV != null) {
                    pokerImgV.setVisibility(View.VISIBLE);
                    pokerImgV.setImageResource(pokerImageResId);
                }
            }

            mWMBullBullPlayerAdapter = new WMBullBullPlayerAdapter(getContext(), getPlayerInfoList());
            // Three columns hold the three players in one row. The spacing decoration uses the
            // same span count with 10 dp gaps.
            GridLayoutManager mGridLayoutManager = new GridLayoutManager(getContext(), 3);
            playerRecyclerView.setLayoutManager(mGridLayoutManager);
            playerRecyclerView.addItemDecoration(new SpacingItemDecoration(3, Tools.dpToPx(getContext(), 10), true));
            playerRecyclerView.setHasFixedSize(true);
            playerRecyclerView.setAdapter(mWMBullBullPlayerAdapter);

        } catch (Exception err) {
            // Any failure is only logged. Views set before it keep their values, and the rest keep
            // their layout defaults.
            Log.d(TAG, "Exception: " + err.toString());
        }
    }

    /**
     * Arguments are stored under the keys data and betTime, which onCreateView reads back.
     */
    public static WMResultNiuNiuFragment newInstance(String betTime, Statement3rdNiuNiuListItem result) {
        WMResultNiuNiuFragment fragment = new WMResultNiuNiuFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("data", result);
        bundle.putString("betTime",betTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wm_result_bullbull, container, false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            try {
                result = bundle.getParcelable("data");
                // A null result makes toString throw. The empty catch swallows it, and the null
                // check below then skips initViews.
                Log.d(TAG, "result = " + result.toString());
            } catch (Exception err) {

            }
            betTime = bundle.getString("betTime");
        }
        if(result != null) {
            initViews(view);
        }

        return view;
    }
}
