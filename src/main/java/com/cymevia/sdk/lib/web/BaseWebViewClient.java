package com.cymevia.sdk.lib.web;

import android.webkit.WebViewClient;

/**
 * The WebViewClient the library's pages extend.
 */
public class BaseWebViewClient extends WebViewClient {
}
