/*
 * Shows a scoreboard or fixtures page in a WebView, choosing the address from the saved language
 * setting when the view is created. Two static holders keep instances. One shared instance is
 * created lazily by getInstance or replaced by getNewInstance. The other is created afresh for an
 * activity, with FULL_PAGE_MODE as its first argument. The WebView follows every link itself and
 * is destroyed when the view is torn down, so each new view builds and loads a fresh one.
 */
package com.belriro.sport.ui.view;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import app.display.AppHelpers;
import app.display.DiscoveryClickHandler;
import app.display.OddsUidListener;

import com.belriro.sport.R;
import com.belriro.sport.ui.view.model.MyWebChromeClient;
import com.belriro.sport.ui.view.model.SmartWebViewClient;
import com.belriro.sport.util.PreferenceUtil;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SabaWebFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SabaWebFragment extends Fragment {
    private static final String TAG = SabaWebFragment.class.getSimpleName();
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private WebView sabaWebView;
    private String mParam1;
    private String mParam2;
    /**
     * Shared instance used by getInstance and replaced on every getNewInstance call.
     */
    public static SabaWebFragment instance = null;
    /**
     * Holds the most recent activity instance; each getInstanceForActivity call overwrites it.
     */
    public static SabaWebFragment instanceForSabaWebActivity = null;

    public SabaWebFragment() {
        // Required empty public constructor
    }

    private void initComponent(View v) {
        ViewGroup title_bar;
        title_bar = (ViewGroup)v.findViewById(R.id.title_bar);
        // The fragment's own title bar is hidden in every mode.
        title_bar.setVisibility(View.GONE);
        sabaWebView = (WebView) v.findViewById(R.id.sabawebview);
        // Board page depends on the selected language
        if (PreferenceUtil.getInstance().getLangSel() == 1 || PreferenceUtil.getInstance().getLangSel() == 2) {
            sabaWebView.loadUrl("https://cn.scoreboard.example/category/board.html/?skin=5F86C5");
        } else if (PreferenceUtil.getInstance().getLangSel() == 3) {
            sabaWebView.loadUrl("https://www.fixtures-vn.example/lich-thi-dau/bong-da");
        } else {
            sabaWebView.loadUrl("https://www.scoreboard.example/category/board.html/?skin=5F86C5");
        }

        // On API 28 and below the WebView draws with a software layer instead of hardware
        // acceleration.
        int currentVersion = android.os.Build.VERSION.SDK_INT;
        if (currentVersion <= 28) {
            sabaWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // loadUrl above has already run, so the first request is issued before the client and the
        // settings below are installed.
        initWebViewSettings(sabaWebView);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSettings(WebView view) {
        DiscoveryClickHandler.configureWebViewSettings(view, false , true , true , true);
        view.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        AppHelpers.configureWebView(OddsUidListener.configureZoom(view.getSettings(), WebSettings.ZoomDensity.MEDIUM, view, true, true), false, view, true, true)
                .setAcceptThirdPartyCookies(view, true);
        view.setWebViewClient(new SmartWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts the load when the page's certificate fails validation.
                handler.cancel();
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView open every link inside itself.
                return false;
            }
        });
        view.setWebChromeClient(new MyWebChromeClient());
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SabaWebFragment.
     */

    private static SabaWebFragment newInstance() {
        SabaWebFragment fragment = new SabaWebFragment();
        return fragment;
    }

    public static SabaWebFragment getInstance() {
        if (instance == null) {
            instance = newInstance();
        }
        return instance;
    }
    public static SabaWebFragment getInstanceForActivity() {
        // Creates a new fragment on each call and stores FULL_PAGE_MODE under the param1 key.
        instanceForSabaWebActivity = newInstance("FULL_PAGE_MODE");
        return instanceForSabaWebActivity;
    }

    public static SabaWebFragment newInstance(String param1) {
        SabaWebFragment fragment = new SabaWebFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }



    public static SabaWebFragment getNewInstance() {
        // Replaces any previous shared instance, so every later getInstance returns this new one.
        instance = newInstance();
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_saba_web, container, false);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
        initComponent(v);
        return v;
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed and the field cleared before super.onDestroyView; the next
        // onCreateView inflates and loads a new WebView.
        if (sabaWebView != null) {
            sabaWebView.destroy();
            sabaWebView = null;
        }
        super.onDestroyView();
    }

}
