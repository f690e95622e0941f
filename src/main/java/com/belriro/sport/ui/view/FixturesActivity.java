/*
 * Shows a toolbar over one WebView that loads a fixtures page picked from intent extras and the
 * device language. The layout must be set before initToolbar and initView, because both look up
 * views by id. The web client sends tel: and skype: links to other handlers and cancels loads on
 * certificate errors. The up arrow and the back key both leave the screen through the default back
 * handling.
 */
package com.belriro.sport.ui.view;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import app.display.AppHelpers;
import app.display.DiscoveryClickHandler;
import app.display.OddsUidListener;
import app.display.ParlayClickHandler;

import com.belriro.sport.R;
import com.belriro.sport.ui.view.model.MyWebChromeClient;
import com.belriro.sport.ui.view.model.SmartWebViewClient;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Tools;

public class FixturesActivity extends BaseActivity {
    private Toolbar mToolbar;
    private WebView mFixturesWebView;
    /**
     * Template whose single %s takes the language suffix; because it is public and not final, it
     * can be replaced before this screen is created.
     */
    public static String URL_FIXTURES = "http://www.fixtures.example/index%s.html";
    public static final String PARA_URL = "PARA_URL";
    public static final String PARA_CUSTOM_URL = "PARA_CUSTOM_URL";
    public static final String PARA_CUSTOM_TITLE = "PARA_CUSTOM_TITLE";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tools.setStatusBarGradiant(this);
        setContentView(R.layout.activity_fixtures);
        initToolbar();
        initView();
    }

    private void initToolbar() {
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_backa_arrow);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            // A custom title that is missing or empty falls back to the default fixtures title.
            if (getIntent().hasExtra(PARA_CUSTOM_TITLE) &&
                    getIntent().getStringExtra(PARA_CUSTOM_TITLE).length() > 0) {
                getSupportActionBar().setTitle(getIntent().getStringExtra(PARA_CUSTOM_TITLE));
            } else {
                getSupportActionBar().setTitle(getString(R.string.str_title_fixtures_web));
            }
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initView() {
        mFixturesWebView = findViewById(R.id.fixtures_web_view);
        initWebViewSettings(mFixturesWebView);
    }

    private void initWebViewSettings(WebView wv) {
        DiscoveryClickHandler.configureWebViewSettings(wv, false, true, true, true);
        wv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        AppHelpers.configureWebView(OddsUidListener.configureZoom(wv.getSettings(), WebSettings.ZoomDensity.MEDIUM, wv, true, true),
                false, wv, true, true).setAcceptThirdPartyCookies(wv, true);
        wv.setWebViewClient(new SmartWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from loading the link; ACTION_DIAL opens the
                // dialer with the number filled in but does not place the call.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("skype:")) {
                    ConstantUtil.openSkypeLink(FixturesActivity.this, url);
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts the load on any certificate error, so such a page is not
                // shown.
                handler.cancel();
            }
        });
        wv.setWebChromeClient(new MyWebChromeClient());
        // Key 8 of the language map gives the suffix; "_cn" becomes no suffix, so for it the %s in
        // the template is filled with an empty string.
        String langWeb = ConstantUtil.devLangMap.get(8);
        if (langWeb.compareTo("_cn") == 0) {
            langWeb = "";
        }
        String urlGo;
        urlGo = String.format(URL_FIXTURES, langWeb);
        // PARA_URL replaces the default page unless the suffix is "_vn", in which case the
        // language-specific default is kept.
        if (getIntent().hasExtra(PARA_URL)) {
            if (langWeb.compareTo("_vn") != 0) {
                urlGo = getIntent().getStringExtra(PARA_URL);

            }
        }

        // PARA_CUSTOM_URL takes precedence over both of the choices made above.
        if (getIntent().hasExtra(PARA_CUSTOM_URL))
            wv.loadUrl(getIntent().getStringExtra(PARA_CUSTOM_URL));

        else wv.loadUrl(urlGo);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is the up arrow set in initToolbar and acts as back; super still runs for every
        // item afterwards.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        } else {
            ParlayClickHandler.showMenuItemTitle(item, getApplicationContext(), 0);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the options menu show, though no items are added here.
        return true;
    }
}
