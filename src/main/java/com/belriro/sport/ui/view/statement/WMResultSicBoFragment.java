/*
 * Draws the dice, wheel or bead outcome of one sic bo family statement item passed in the fragment
 * arguments. onCreateView inflates the layout, reads the item and bet time, and calls initViews
 * when an item is present. initViews sets the title and game id, then picks a drawing routine from
 * the result's image type, compared case-insensitively: sicbo, roulette, fantan, FishPrawnCrab or
 * SeDie. Each routine parses the result's Img text and shows drawables in the dice_img slots.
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
import com.belriro.sport.data.statement.Statement3rdSicboResult;
import com.belriro.sport.debug.Log;

public class WMResultSicBoFragment extends Fragment {
    private final String TAG = WMResultSicBoFragment.class.getSimpleName();
    private Statement3rdSicboListItem result;
    private String gameID;
    private String betTime;
    /**
     * Holds the split sicbo values only. The fish prawn crab and SeDie branches use local arrays
     * of the same name.
     */
    private String diceData[];

    private void initViews(View view) {
        TextView txtTile = view.findViewById(R.id.txtTitle);
        TextView txtInfo = view.findViewById(R.id.txtInfo);
        try {
            String title = result.getEvent().Selection4.get(0).TypeName;
            txtTile.setText(title);
            gameID = result.getGameId();
            String infoTxt = String.format("%s %s", getString(R.string.str_title_game_id), gameID);
            txtInfo.setText(infoTxt);

            Statement3rdSicboResult result1 = result.getResult();

            // Any exception while parsing or drawing ends in the empty catch below, leaving
            // whatever was drawn so far. An image type that matches none of the names leaves the
            // dice slots untouched.
            if (result1.getImgType().equalsIgnoreCase("sicbo")) {
                diceData = result1.Img.split(",");
                int diceImgIds[] = new int[]{R.id.dice_img1, R.id.dice_img2, R.id.dice_img3};
                int diceDrawableIds[] = new int[]{R.drawable.sicbo_d1, R.drawable.sicbo_d2, R.drawable.sicbo_d3,
                                                  R.drawable.sicbo_d4, R.drawable.sicbo_d5, R.drawable.sicbo_d6};
                for(int ii = 0; ii < diceData.length; ii++) {
                    int diceIndex = -1;
                    if(diceData[ii].contains("R")) {
                        // A value containing R is read from the text after the first R, so "R5"
                        // gives index 4 and sicbo_d5; a plain "3" gives index 2 and sicbo_d3.
                        diceIndex = Integer.parseInt(diceData[ii].split("R")[1]) - 1;
                    } else {
                        diceIndex = Integer.parseInt(diceData[ii]) - 1;
                    }
                    // Values outside 1 to 6 are skipped, leaving that slot as the layout has it.
                    // Die i goes to slot i, and a fourth value would throw on diceImgIds.
                    if (diceIndex < 0 || diceIndex >= diceDrawableIds.length) continue;
                    ImageView imgV = view.findViewById(diceImgIds[ii]);
                    if(imgV == null) continue;
                    imgV.setVisibility(View.VISIBLE);
                    imgV.setImageResource(diceDrawableIds[diceIndex]);
                }
            } else if (result1.getImgType().equalsIgnoreCase("roulette")){
                int diceDrawableIds[] = new int[]{ R.drawable.roulette_0,  R.drawable.roulette_1,  R.drawable.roulette_2,  R.drawable.roulette_3,
                                                   R.drawable.roulette_4,  R.drawable.roulette_5,  R.drawable.roulette_6,  R.drawable.roulette_7,
                                                   R.drawable.roulette_8,  R.drawable.roulette_9,  R.drawable.roulette_10, R.drawable.roulette_11,
                                                   R.drawable.roulette_12, R.drawable.roulette_13, R.drawable.roulette_14, R.drawable.roulette_15,
                                                   R.drawable.roulette_16, R.drawable.roulette_17, R.drawable.roulette_18, R.drawable.roulette_19,
                                                   R.drawable.roulette_20, R.drawable.roulette_21, R.drawable.roulette_22, R.drawable.roulette_23,
                                                   R.drawable.roulette_24, R.drawable.roulette_25, R.drawable.roulette_26, R.drawable.roulette_27,
                                                   R.drawable.roulette_28, R.drawable.roulette_29, R.drawable.roulette_30, R.drawable.roulette_31,
                                                   R.drawable.roulette_32, R.drawable.roulette_33, R.drawable.roulette_34, R.drawable.roulette_35,
                                                   R.drawable.roulette_36};
                ImageView imgV = view.findViewById(R.id.dice_img1);
                // Img holds one pocket number that indexes the drawable array directly, so 17
                // shows roulette_17. Numbers outside 0 to 36 show nothing.
                int diceIndex = Integer.parseInt(result1.Img);
                if ((diceIndex >= 0) && (diceIndex <= 36)) {
                    imgV.setVisibility(View.VISIBLE);
                    imgV.setImageResource(diceDrawableIds[diceIndex]);
                }
            } else if (result1.getImgType().equalsIgnoreCase("fantan")) {
                // The four bead slots are first set to the empty drawable, then the first
                // whiteCount of them are switched to white. For Img "3", slots 1 to 3 are white
                // and slot 4 is empty. A count above 4 throws after all four are white.
                int diceImgIds[] = new int[]{R.id.dice_img1, R.id.dice_img2, R.id.dice_img3, R.id.dice_img4};
                // Empty.
                for (int ii = 0; ii < 4; ii++) {
                    ImageView imgV = view.findViewById(diceImgIds[ii]);
                    imgV.setVisibility(View.VISIBLE);
                    imgV.setImageResource(R.drawable.fantan_empty);
                }
                // White.
                int whiteCount = Integer.parseInt(result1.Img);
                for (int ii = 0; ii < whiteCount; ii++) {
                    ImageView imgV = view.findViewById(diceImgIds[ii]);
                    imgV.setVisibility(View.VISIBLE);
                    imgV.setImageResource(R.drawable.fantan_white);
                }
            } else if(result1.getImgType().equalsIgnoreCase("FishPrawnCrab")) {
                int diceImgIds[] = new int[]{ R.id.dice_img1, R.id.dice_img2, R.id.dice_img3 };
                int diceDrawableIds[] = new int[]{ R.drawable.fishprawncrab_1, R.drawable.fishprawncrab_2,
                                                   R.drawable.fishprawncrab_3, R.drawable.fishprawncrab_4,
                                                   R.drawable.fishprawncrab_5, R.drawable.fishprawncrab_6};
                String[] diceData = result1.Img.split(",");
                // Exactly three comma-separated values from 1 to 6 are expected, each shown as the
                // drawable at value minus one. For "2,5,1" the slots show fishprawncrab_2, _5 and
                // _1. Fewer values, or a 0, throw partway.
                for (int ii = 0; ii < 3; ii++) {
                    ImageView imgV = view.findViewById(diceImgIds[ii]);
                    imgV.setVisibility(View.VISIBLE);
                    imgV.setImageResource(diceDrawableIds[Integer.parseInt(diceData[ii])-1]);
                }
            } else if (result1.getImgType().equalsIgnoreCase("SeDie")) {
                int diceImgIds[] = new int[]{ R.id.dice_img1, R.id.dice_img2, R.id.dice_img3, R.id.dice_img4 };
                String[] diceData = result1.Img.split(",");
                // Each of the four entries shows white when it equals w in any letter case, and
                // red for any other text.
                for (int ii = 0; ii < 4; ii++) {
                    ImageView imgV = view.findViewById(diceImgIds[ii]);
                    imgV.setVisibility(View.VISIBLE);
                    imgV.setImageResource((diceData[ii].equalsIgnoreCase("w") ? R.drawable.sedie_white : R.drawable.sedie_red ));
                }
            }
        } catch (Exception err) {
        }
    }

    /**
     * Arguments use the keys data and betTime, which onCreateView reads back.
     */
    public static WMResultSicBoFragment newInstance(String betTime, Statement3rdSicboListItem result) {
        WMResultSicBoFragment fragment = new WMResultSicBoFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("data", result);
        bundle.putString("betTime", betTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wm_result_sic_bo, container, false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            try {
                result = bundle.getParcelable("data");
                // When no item was stored, toString throws and is swallowed. result then stays
                // null, so initViews is skipped.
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
