/*
 * Shows a race-results web page in a WebView and reloads it each time the fragment is both started
 * and the selected, menu-visible page. onStart and setMenuVisibility each set one of two flags and
 * call reloadWebView once both are true. reloadWebView builds either a QA results URL or the
 * production URL, depending on ApiConstant.PUSH_NODE_PORT. onCreateView inflates the layout,
 * applies the full-page margin rule and sets up the WebView with no caching and a client that
 * keeps every link out of the page. The host context must implement OnFragmentInteractionListener,
 * or onAttach throws.
 */
package com.belriro.sport.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.display.DiscoveryClickHandler;
import app.display.OddsUidListener;

import com.belriro.sport.R;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.debug.Utils;
import com.belriro.sport.ui.view.model.MyWebChromeClient;
import com.belriro.sport.updateserver.api.constant.ApiConstant;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.PreferenceUtil;

import java.util.Locale;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link RaceResultFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link RaceResultFragment#newInstance} factory method to
 * create an instance of this fragment.
 */

public class RaceResultFragment extends Fragment {
    /**
     * Shared instance handed out by getInstance. It is built with the no-argument factory, so it
     * never carries the full-page-mode argument.
     */
    private static RaceResultFragment instanceRaceResult = null;
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = RaceResultFragment.class.getSimpleName();

    private OnFragmentInteractionListener mListener;
    private OLExtendedWebView webView;
    private String mParam1;
    private String mParam2;
    private String mParamFullMode;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static RaceResultFragment getInstance() {
        if (instanceRaceResult == null) {
            instanceRaceResult = newInstance();
        }
        return instanceRaceResult;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSettings(WebView view) {
        DiscoveryClickHandler.configureWebViewSettings(view, false, true, true, true);
        view.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        OddsUidListener.configureZoom(view.getSettings(), WebSettings.ZoomDensity.MEDIUM, view, true, true).setSaveFormData(false);
        view.getSettings().setAllowFileAccess(true);
        view.getSettings().setAllowContentAccess(true);
        int currentVersion = android.os.Build.VERSION.SDK_INT;
        // Third-party cookies are turned on for this WebView only, because CookieManager applies
        // the setting per view.
        CookieManager.getInstance().setAcceptThirdPartyCookies(view, true);
        view.setWebViewClient(new com.belriro.sport.ui.view.model.SmartWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // Always returns true, so the WebView never follows a link itself. An https or http
            // link whose URL contains the fixed scoreboard host starts FixturesActivity with the
            // URL in the PARA_URL extra. Any URL that matches none of the branches, such as a link
            // to another site, is dropped and the current page stays.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Phone and Skype links go to their apps, fixture pages open in FixturesActivity
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("skype:")){
                    ConstantUtil.openSkypeLink(getActivity(), url);
                } else if ((url.startsWith("http://") || url.startsWith("https://")) && url.contains("scoreboard.example")) {
                    Intent intent = new Intent(getActivity(), FixturesActivity.class);
                    intent.putExtra("PARA_URL", url);
                    startActivity(intent);
                }
                return true;
            }
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts the load of any page whose certificate fails validation
                // instead of going on with it.
                handler.cancel();
            }
        });
        view.setWebChromeClient(new MyWebChromeClient());
        view.getSettings().setAppCacheEnabled(false);
        // LOAD_NO_CACHE together with clearCache(true) makes each load fetch the results from the
        // network rather than from a cached copy.
        view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        view.clearCache(true);
        view.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        view.getSettings().setLoadWithOverviewMode(true);
        view.getSettings().setUseWideViewPort(true);
        // Scale 1 together with overview mode and a wide viewport opens the page zoomed out to fit
        // the screen width.
        view.setInitialScale(1);
        // On API 28 and below the WebView draws with a software layer instead of hardware
        // acceleration.
        if (currentVersion <= 28) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    private void intView(View view) {
        if (getArguments() != null) {
            mParamFullMode = getArguments().getString("FULL_PAGE_MODE");
        }
        webView = view.findViewById(R.id.webView);
        // Only the exact argument value FULL_PAGE_MODE removes the bottom margin; null or any
        // other value keeps the margin from the layout. The cast requires the WebView's parent to
        // be a LinearLayout.
        if (mParamFullMode != null && mParamFullMode.equals("FULL_PAGE_MODE")) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
            layoutParams.bottomMargin = 0;
            webView.setLayoutParams(layoutParams);
        }
        initWebViewSettings(webView);
    }

    private void intFragment(View view) {

    }

    public RaceResultFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment RaceResultFragment.
     */
    public static RaceResultFragment newInstance() {
        RaceResultFragment fragment = new RaceResultFragment();
        return fragment;
    }

    /**
     * Stores the page mode under the FULL_PAGE_MODE key, which intView reads. Passing
     * FULL_PAGE_MODE as the value gives the layout without a bottom margin.
     */
    public static RaceResultFragment newInstance(String pageMode) {
        RaceResultFragment fragment = new RaceResultFragment();
        Bundle args = new Bundle();
        args.putString("FULL_PAGE_MODE", pageMode);
        fragment.setArguments(args);
        return fragment;
    }

    public static RaceResultFragment newInstance(String param1, String param2) {
        RaceResultFragment fragment = new RaceResultFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // param1 and param2 are set only by the two-argument factory; with any other factory they
        // stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_race_result, container, false);
        // The WebView is found and configured here, so reloadWebView can only load something after
        // this has run.
        intView(v);
        return v;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; attaching to any other context throws at once.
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
        // Cleared so that onButtonPressed does nothing after the host is gone.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * These flags gate reloadWebView: a load happens only when the page is visible and the
     * fragment has started, at whichever of the two moments comes last.
     */
    private Boolean mIsVisible = false;
    private Boolean mIsStarted = false;

    @Override
    public void onStart() {
        super.onStart();
        mIsStarted = true;

        // Covers a page that is already visible when the fragment starts again, for example when
        // the activity returns to the foreground with this page selected.
        if (mIsVisible && mIsStarted) {
            reloadWebView();
        }
    }

    public void reloadWebView() {
        String url;

        // A nonzero PUSH_NODE_PORT selects the QA results URL, and zero selects the production URL
        // from ConstantUtil. Locale.US keeps the numbers in ASCII digits. %b prints true or false
        // for dark mode, and %d needs integral values for the user ID and the time-zone seconds.
        // The yyyyMMddHHmm timestamp changes the query string from one minute to the next.
        if (ApiConstant.PUSH_NODE_PORT != 0L) {
            // DEV 用 siteid = 4100206
            url = String.format(Locale.US,
                    "https://qa-results.example:8882/MobileResult/?UserLanguage=%s&isDarkMode=%b&custId=%d&usertimezone=%d&siteid=%d&t=%s",
                    ConstantUtil.devLangMap.get(2),
                    PreferenceUtil.getInstance().getEnableDarkMode(),
                    CacheDataManager.getInstance().getLoginInstance().getUserID(),
                    Utils.getUserTimeZoneSeconds(),
                    Integer.valueOf("4100206"),
                    ConstantUtil.getCurrentTimeString("yyyyMMddHHmm"));
        } else {
            url = ConstantUtil.getProdResultUrl(this.getContext());
        }

        // reloadWebView is public and can be called before onCreateView has found the WebView;
        // this check then skips the load.
        if (webView != null) {
            Log.d(TAG, "reloadWebView: " + url);
            webView.loadUrl(url);
        }
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        mIsVisible = visible;

        // Reload only once the fragment has been started and is visible
        if (mIsStarted && mIsVisible) {
            reloadWebView();
        }
    }
}
