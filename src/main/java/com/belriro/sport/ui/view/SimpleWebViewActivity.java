package com.belriro.sport.ui.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belriro.sport.ui.view.model.JSInterfaceModel;

/**
 * Full-screen page for the URL in PARA_URL. The page reaches the app through "OnebookInterface"
 * (JSInterfaceModel); its "exit" message closes this screen.
 */
public class SimpleWebViewActivity extends BaseActivity {

    public static final String PARA_URL = "PARA_URL";

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(new JSInterfaceModel(this), "OnebookInterface");
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra(PARA_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
