/*
 * Lists betting settings in a RecyclerView and opens a screen for the tapped row. Position 0 opens
 * HandicapSelectActivity, 4 opens CustomizeSportPriorityActivity and 5 opens
 * BettingRuleWebViewActivity; other rows do nothing here. Tapping row 0 sets a flag so that
 * onResume, on return, has the adapter reload its values once. onPause stops the adapter's handler
 * each time the screen leaves the foreground.
 */
package com.belriro.sport.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.ui.view.adapter.BettingSettingListAdapter;
import com.belriro.sport.util.Tools;

public class BettingSettingActivity extends BaseActivity implements BettingSettingListAdapter.onItemClick {
    private static String TAG = "BettingSettingActivity";
    private RecyclerView settingListRecyclerView;
    private BettingSettingListAdapter mSettingListAdapter;
    /**
     * Set only when the odds setting screen is opened; cleared by onResume once the refresh is
     * done.
     */
    private boolean mIsNeedRefreshValue = false;

    private void initView() {
        TextView tv_title = findViewById(R.id.titleTxt);
        tv_title.setText(R.string.str_title_betting_setting);

        ImageView ivBack = findViewById(R.id.backBtn);
        ivBack.setOnClickListener(this::onBackButtonClick);




        settingListRecyclerView = findViewById(R.id.settingRecyclerView);
        settingListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Fixed size lets the list skip re-measuring itself when the adapter's contents change.
        settingListRecyclerView.setHasFixedSize(true);

        mSettingListAdapter = new BettingSettingListAdapter(this);
        // Row taps come back to this activity through OnItemClick.
        mSettingListAdapter.setOnItemClickListener(this);
        settingListRecyclerView.setAdapter(mSettingListAdapter);

    }

    @Override
    public void OnItemClick(int position) {
        switch (position) {
            case 0:
                mIsNeedRefreshValue = true;
                goOddsSetting();
                break;
            case 4:
                goCustomizeSportPriority();
                break;
            case 5:
                goBettingRule();
                break;
        }
    }

    private void goOddsSetting() {
        Intent intent = new Intent(this, HandicapSelectActivity.class);
        startActivity(intent);
    }

    private void goCustomizeSportPriority() {
        Intent intent = new Intent(this, CustomizeSportPriorityActivity.class);
        startActivity(intent);
    }

    private void goBettingRule() {
        Intent intent = new Intent(this, BettingRuleWebViewActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_betting_setting);
        Tools.setStatusBarGradiant(this);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsNeedRefreshValue) {
            // The flag is cleared only when the adapter exists, so a pending refresh is kept until
            // one can run.
            if(mSettingListAdapter != null) {
                mIsNeedRefreshValue = false;
                mSettingListAdapter.refreshValueData();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if(mSettingListAdapter != null) {
            mSettingListAdapter.stopHandler();
        }
    }

    private void onBackButtonClick(View view) { onBackPressed(); }

    /**
     * Static bridge to the private back handler for code that holds only an activity reference.
     */
    static void onBackButtonClick(BettingSettingActivity activity, View view) { activity.onBackButtonClick(view); }
}
