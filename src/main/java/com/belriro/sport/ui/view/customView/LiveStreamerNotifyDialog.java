/*
 * Overlay panel that lists matches from a live streamer and opens a match's detail screen when a
 * row is tapped. setLiveStreamerMatchList stores the list and feeds it to the adapter, and
 * showDialog then decides visibility from that stored list. Row taps are debounced and hide the
 * panel after starting the activity, and the close button only hides it.
 */
package com.belriro.sport.ui.view.customView;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.bean.LiveStreamerMatchBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.ui.view.MatchDetailActivity;
import com.belriro.sport.ui.view.adapter.LiveStreamerMatchListAdapter;

import java.util.ArrayList;

public class LiveStreamerNotifyDialog extends ConstraintLayout {
    private static String TAG = LiveStreamerNotifyDialog.class.getSimpleName();
    private Context mContext;
    /**
     * Starts empty, so calling showDialog before any list is set keeps the panel hidden.
     */
    private ArrayList<LiveStreamerMatchBean> liveStreamerMatchList = new ArrayList<>();
    private LiveStreamerMatchListAdapter matchListAdapter;

    public LiveStreamerNotifyDialog(Context context) {
        super(context);
        init(context);
    }

    public LiveStreamerNotifyDialog(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiveStreamerNotifyDialog(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is attached to this view, which lets findViewById in initView find its
        // children.
        inflater.inflate(R.layout.live_streamer_notify_dialog, this, true);

        initView();
    }

    private void initView() {
        RecyclerView matchListRecyclerView = findViewById(R.id.matchListRecyclerView);
        matchListRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        matchListRecyclerView.setHasFixedSize(true);

        matchListAdapter = new LiveStreamerMatchListAdapter(mContext);
        matchListAdapter.setOnItemClickListener(this::goSingleMatch);
        matchListRecyclerView.setAdapter(matchListAdapter);

        findViewById(R.id.closeBtn).setOnClickListener(this::hideDialog);
    }

    /**
     * Time of the last accepted row tap, used to drop taps that come within 500 ms of it.
     */
    private long lastClickTime = 0;

    private void goSingleMatch(LiveStreamerMatchBean liveStreamerMatchBean) {
        // Example: a tap accepted at 1000 ms blocks a tap at 1300 ms, because 1500 > 1300, but a
        // tap at 1600 ms goes through.
        if (lastClickTime + 500 > System.currentTimeMillis()) {
            return;
        }

        lastClickTime = System.currentTimeMillis();
        Intent intent = new Intent(mContext, MatchDetailActivity.class);
        // The detail screen receives a MatchBean built from the streamer's match and the league
        // name under these two extra keys.
        intent.putExtra("PARAM_MATCHBEAN", new MatchBean(liveStreamerMatchBean));
        intent.putExtra("PARAM_LEAGUE_NAME", liveStreamerMatchBean.getLeagueName());
        mContext.startActivity(intent);
        setVisibility(GONE);
    }

    private void hideDialog(View v) {
        setVisibility(GONE);
    }

    public void setLiveStreamerMatchList(ArrayList<LiveStreamerMatchBean> liveStreamerMatchList) {
        // The list is stored even when it is empty, so showDialog hides the panel. The adapter
        // keeps whatever rows it showed before.
        this.liveStreamerMatchList = liveStreamerMatchList;

        //若長度為0不做任何操作
        if (liveStreamerMatchList.size() == 0) {
            return;
        }

        matchListAdapter.setData(liveStreamerMatchList);
    }


    /**
     * Call this after setLiveStreamerMatchList, because visibility depends only on the stored
     * list's size.
     */
    public void showDialog() {
        //若長度為0則不顯示對話框
        if (liveStreamerMatchList.size() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    // Entry points of the merged listener classes
    public static void onCloseClick(LiveStreamerNotifyDialog dialog, View view) {
        dialog.hideDialog(view);
    }
}
