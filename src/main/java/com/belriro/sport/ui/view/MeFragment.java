/*
 * Shows the account page with avatar, nickname, VIP level and available balance, plus a menu list
 * whose rows open settings screens or a share chooser. onCreateView builds the views from cached
 * login and balance data, wires the click listeners, then sets the avatar. onResume and the
 * refresh button request a fresh balance from the API, which updates the cache and redraws the
 * money text. A visibility flag kept in preferences decides whether the balance shows as a
 * formatted amount or as asterisks, and each place that writes that text checks it. Logout calls
 * the API and, on success or failure alike, clears the cached login and asks a lobby host to go to
 * login.
 */
package com.belriro.sport.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.event.EventManager;
import com.belriro.sport.ui.view.adapter.MeMoreListAdapter;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Log;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.Tools;

import org.json.JSONObject;

/**
 * Implements the menu adapter's item-click callback, so each tapped row is routed through
 * handleOnClickEvent.
 */
public class MeFragment extends Fragment implements MeMoreListAdapter.onItemClick {
    private static final String TAG = MeFragment.class.getSimpleName();

    private ImageView btnRefresh;
    private ImageView btnLogout;
    private ImageView moreHeadEditImg;
    private ImageView imageThumb;
    private TextView textNickName;
    private TextView textVipLevel;
    private TextView titleAvailableFound;
    private TextView textMoney;
    private ImageView btnView;
    private RecyclerView moreRecycler;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled from the arguments in onCreate; both stay null when the fragment comes from the
     * no-argument newInstance.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Set in onAttach and cleared in onDetach; onAttach throws if the host does not implement the
     * interface, so such a host fails as soon as the fragment attaches.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Rebuilt from string resources on each shareTo call; being static, it is shared by every
     * instance.
     */
    private static String SHARE_TEXT;

    public MeFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment with empty arguments.
     *
     * @return A new instance of fragment MeFragment.
     */
    public static MeFragment newInstance() {
        // Empty arguments leave mParam1 null, so initView keeps the title bar visible.
        MeFragment fragment = new MeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates a new instance of this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MeFragment.
     */
    public static MeFragment newInstance(String param1, String param2) {
        MeFragment fragment = new MeFragment();
        Bundle args = new Bundle();
        // Passing "FULL_PAGE_MODE" in any letter case as param1 makes initView hide the title bar.
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments can be absent when the system recreates the fragment without newInstance; the
        // params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        // Order matters: initView assigns the view fields that initEvent and setThumbView
        // dereference.
        initView(view);
        initEvent();
        setThumbView();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches a fresh balance each time the fragment returns to the foreground; the callback
        // writes textMoney, which initView has already assigned.
        updateBalance();
    }

    private void initEvent() {
        btnLogout.setOnClickListener((view) -> {
            doLogout();
        });

        btnRefresh.setOnClickListener((view) -> onRefreshClick(this, view));

        moreHeadEditImg.setOnClickListener((view) -> {
            showAvatarSelectBottomSheetDialog();
        });

        imageThumb.setOnClickListener((view) -> {
            showAvatarSelectBottomSheetDialog();
        });

        btnView.setOnClickListener((view) -> onVisibilityClick(this, view));
    }

    static void onLogoutClick(MeFragment fragment, View view) {
        fragment.doLogout();
    }

    static void onAvatarClick(MeFragment fragment, View view) {
        fragment.showAvatarSelectBottomSheetDialog();
    }

    static void onThumbClick(MeFragment fragment, View view) {
        fragment.showAvatarSelectBottomSheetDialog();
    }

    static void onAvatarSelected(MeFragment fragment, int index) {
        fragment.setThumbView();
    }

    static void hideProgress(BaseActivity activity) {
        activity.hideProgressDialog();
    }

    static void onRefreshClick(MeFragment fragment, View view) {
        // The host is cast to BaseActivity, so this handler requires such a host.
        BaseActivity activity = ((BaseActivity)fragment.getActivity());
        activity.showNonCancelableProgress();

        // The balance request is asynchronous, so the dialog is hidden on a timer rather than when
        // the response arrives.
        fragment.updateBalance();
        new Handler().postDelayed(new MiscTaskRunnable(activity, 14), 500);  // hide the progress dialog after a short delay
    }

    static void onVisibilityClick(MeFragment fragment, View view) {
        // Flips the stored visibility flag and swaps the eye icon to match, then redraws the
        // balance from the cache without a network call.
        if (PreferenceUtil.getInstance().getVisibleMode()) {
            PreferenceUtil.getInstance().setVisibleMode(false);
            fragment.btnView.setImageResource(R.drawable.btn_invisible);
        }
        else {
            PreferenceUtil.getInstance().setVisibleMode(true);
            fragment.btnView.setImageResource(R.drawable.btn_visible);
        }
        String balance = CacheDataManager.getInstance().getBalance().getAvailableFund();
        fragment.textMoney.setText(PreferenceUtil.getInstance().getVisibleMode()?
                ConstantUtil.getDisplayAvailableFund(balance):"********");
        // Announces the change through EventManager with an empty payload, so code outside this
        // fragment can react to it.
        EventManager.getInstance().addNewEvent("BalanceUpdate", "");
    }

    public void refreshBalance() {
        // The null check covers calls made before onCreateView has run, when the views do not
        // exist yet.
        if (textMoney != null) {
            String balance = CacheDataManager.getInstance().getBalance().getAvailableFund();
            textMoney.setText(PreferenceUtil.getInstance().getVisibleMode() ?
                    ConstantUtil.getDisplayAvailableFund(balance) : "********");
        }
    }

    private void initView(View view) {
        int statusBarH = OLScreenUtils.getStatusBarHeight(getContext());
        ViewGroup titleBar = (ViewGroup)view.findViewById(R.id.title_bar);
        // Full-page mode hides the whole title bar. Otherwise the bar gets the status bar height
        // plus 44dp, and a spacer gets the status bar height alone. For example, a 72px status bar
        // with dip2px(44) giving 132px yields a 204px bar.
        if (mParam1 != null && mParam1.equalsIgnoreCase("FULL_PAGE_MODE")) {
            titleBar.setVisibility(View.GONE);
        }
        else {
            ViewGroup.LayoutParams params = titleBar.getLayoutParams();
            params.height = statusBarH + Tools.dip2px(44); // 44dp [desired toolbar height]
            titleBar.setLayoutParams(params);

            ViewGroup dummyStatusBar = view.findViewById(R.id.dummy_status_bar);
            ViewGroup.LayoutParams paramsStatusBar = dummyStatusBar.getLayoutParams();
            paramsStatusBar.height = statusBarH;
            dummyStatusBar.setLayoutParams(paramsStatusBar);
        }

        imageThumb = view.findViewById(R.id.imageThumb);
        textNickName = view.findViewById(R.id.textNickName);
        textNickName.setText(ConstantUtil.getDisplayUserName());

        textVipLevel = view.findViewById(R.id.textVipLevel);
        String vipLevel = CacheDataManager.getInstance().getLoginInstance().getUserInfo().getVIPLevel();
        // An empty VIP level in the cached user info is shown as "0".
        textVipLevel.setText(vipLevel.isEmpty()? "0" : vipLevel);

        titleAvailableFound = view.findViewById(R.id.titleAvailableFound);
        textMoney = (TextView) view.findViewById(R.id.textMoney);
        String balance = CacheDataManager.getInstance().getBalance().getAvailableFund();
        // Hidden mode always shows eight asterisks, whatever the length of the amount.
        textMoney.setText(PreferenceUtil.getInstance().getVisibleMode() ?
                ConstantUtil.getDisplayAvailableFund(balance) : "********");

        btnView = view.findViewById(R.id.btnView);
        btnView.setImageResource(PreferenceUtil.getInstance().getVisibleMode() ? R.drawable.btn_visible : R.drawable.btn_invisible);

        btnRefresh = view.findViewById(R.id.btnRefresh);
        btnLogout = view.findViewById(R.id.btnLogout);
        moreHeadEditImg = view.findViewById(R.id.moreHeadEditImg);

        // set menu list
        moreRecycler = view.findViewById(R.id.moreRecycler);
        moreRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        moreRecycler.setHasFixedSize(true);

        MeMoreListAdapter moreListAdapter = new MeMoreListAdapter();

        // Rows report their clicks back to OnItemClick on this fragment.
        moreListAdapter.setOnItemClickListener(this);
        moreRecycler.setAdapter(moreListAdapter);

        TextView txtBuild = (TextView)view.findViewById(R.id.txtBuild);
        // The build label is optional in the layout, so a missing view is simply skipped.
        if (txtBuild != null) {
            txtBuild.setText("Build: " + getString(R.string.key_build_number));
        }
    }

    private void setThumbView() {
        // Clipping to the outline cuts the avatar image to the view's outline shape.
        imageThumb.setClipToOutline(true);

        int avatarSelect = PreferenceUtil.getInstance().getAvatarSel();
        // Only indexes 1 to 12 map to drawables named img_avatar_N. For example, 5 loads
        // img_avatar_5, while 0 or 13 falls back to the default head image.
        if (avatarSelect < 1 || avatarSelect > 12) {
            imageThumb.setImageResource(R.drawable.account_head_new);
        }
        else {
            // Resolves the drawable id from its name by looking it up on the R.drawable class.
            int imgId = ConstantUtil.getResId("img_avatar_" + avatarSelect, R.drawable.class);
            imageThumb.setImageResource(imgId);
        }
    }

    public void updateBalance() {
        // If ErrorCode is 0, the Result object replaces the cached balance and the failure flag is
        // cleared. Any other code sets the flag and keeps the old cache. Either way the money text
        // is then redrawn from the cache.
        OddsApiManager.getInstance().getBalance(new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object response) {
                com.belriro.sport.debug.Log.i(TAG, "syncBalance response = " + response.toString());

                try {
                    JSONObject responseObj = new JSONObject(response.toString());
                    if (responseObj.getInt("ErrorCode") == 0) {
                        PreferenceUtil.getInstance().setIsBalanceFail(false);
                        JSONObject resultObj = responseObj.getJSONObject("Result");
                        CacheDataManager.getInstance().setBalance(resultObj);
                    }else {
                        PreferenceUtil.getInstance().setIsBalanceFail(true);
                    }

                    String balance = CacheDataManager.getInstance().getBalance().getAvailableFund();
                    textMoney.setText(PreferenceUtil.getInstance().getVisibleMode() ?
                            ConstantUtil.getDisplayAvailableFund(balance) : "********");
                } catch (Exception e) {
                }
            }
            // A network failure leaves the cache, the failure flag and the shown balance
            // unchanged.
            @Override
            public void onApiResponseFail(Exception e) {
            }
        });
    }

    /**
     * Final logout step shared by both API outcomes: resets debug mode, drops the cached login,
     * hides the progress dialog and, when the host is a live Lobby2Activity, sends it to the login
     * screen.
     */
    private void _logout() {
        OddsApiManager.getInstance().setDebugMode("0");
        CacheDataManager.getInstance().clearLoginInstance();
        Activity activity = getActivity();

        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideProgressDialog();
        }
        // The isDestroyed check keeps navigation from starting on a host that has already been
        // torn down.
        if (activity instanceof Lobby2Activity && !activity.isDestroyed()) {
            ((Lobby2Activity) activity).goLoginActivity();
        }
    }

    /**
     * The progress dialog shown here is hidden only in _logout, which runs whether the logout
     * request succeeds or fails.
     */
    private void doLogout() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showNonCancelableProgress();
        }

        OddsApiManager.getInstance().doLogout(new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object response) {
                Log.i(TAG, "doLogout response = " + response.toString());

                try {
                    // Any exception thrown while clearing local state is caught and dropped.
                    _logout();
                } catch (Exception e) {
                }
            }

            @Override
            public void onApiResponseFail(Exception e) {
                Log.i(TAG, "doLogout error:" + e);

                try {
                    // A failed logout request still clears the local login, so the user is signed
                    // out on this device.
                    _logout();
                } catch (Exception e1) {
                }
            }
        });
    }

    /**
     * Hosts must implement this interface, as onAttach enforces.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    // share to other app
    private void shareTo() {
        // The share text joins the share and app-name string resources with a fixed link.
        SHARE_TEXT = getString(R.string.share) + " " + getString(R.string.app_name_cn2) + " https://www.betting-app.example";
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, SHARE_TEXT);
        // Wrapping the intent in a chooser lets the user pick the receiving app each time.
        startActivity(Intent.createChooser(sendIntent, "Share with"));
    }

    private void goBettingSetting() {
        Intent intent = new Intent(getActivity(), BettingSettingActivity.class);
        startActivity(intent);
    }

    private void goChangeLang() {
        Intent intent = new Intent(getActivity(), ChangeLangActivity.class);
        startActivity(intent);
    }

    private void goModifyPassword() {
        Intent intent = new Intent(getActivity(), ModifyPasswordActivity.class);
        startActivity(intent);
    }

    private void goCustomizeNotification() {
        Intent intent = new Intent(getActivity(), CustomizeNotifications.class);
        startActivity(intent);
    }

    private int testClickCount = 0;
    private void checkShowTestMenu() {
    }

    private void showAvatarSelectBottomSheetDialog() {
        // The bottom sheet is shown in the host's fragment manager, and a selection comes back
        // through a ListItemEventListener built with this fragment and 0.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        AvatarSelectBottomSheetDialog bottomSheet = new AvatarSelectBottomSheetDialog();
        bottomSheet.setListener(new ListItemEventListener(this, 0));
        bottomSheet.show(fm, AvatarSelectBottomSheetDialog.TAG);
    }

    @Override
    public void OnItemClick(int itemId) {
        handleOnClickEvent(itemId);
    }

    /**
     * Menu ids 0 to 4 open betting settings, language, password, share and notifications in that
     * order; any other id does nothing.
     */
    public void handleOnClickEvent(int menu) {
        switch (menu) {
            case 0:
                goBettingSetting(); break;
            case 1:
                goChangeLang(); break;
            case 2:
                goModifyPassword(); break;
            case 3:
                shareTo(); break;
            case 4:
                goCustomizeNotification(); break;
        }
    }

}
