package com.cymevia.sdk.lib.web;

import android.webkit.WebChromeClient;

/**
 * The WebChromeClient of the odds-store page.
 */
public class OddsStoreWebChromeClient extends WebChromeClient {
}
