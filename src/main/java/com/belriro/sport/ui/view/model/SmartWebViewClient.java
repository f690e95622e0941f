/*
 * Keeps every link navigation inside the same WebView by loading the URL itself and returning
 * true.
 */
package com.belriro.sport.ui.view.model;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SmartWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String uri){
        webview.loadUrl(uri);
        return true;
    }
}
