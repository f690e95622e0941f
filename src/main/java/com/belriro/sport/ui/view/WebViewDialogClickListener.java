/*
 * Carries a page's JsResult into a dialog button click. It then passes the result, the dialog and
 * the pressed button's which value to one of two JsAlertChromeClient static handlers.
 */
package com.belriro.sport.ui.view;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * DialogInterface.OnClickListener that hands a JsResult to the web view
 * activity's handler selected by mode.
 */
public final class WebViewDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public final JsResult result;

    public WebViewDialogClickListener(JsResult result, int mode) {
        this.mode = mode;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Mode 0 uses the casino client's confirmJsAlertResult, and any other value uses the
        // FBWLaunchGameWebViewActivity client's confirmJsResult.
        switch (mode) {
            case 0:
                CasinoWebViewActivity.JsAlertChromeClient.confirmJsAlertResult(result, dialog, which);
                break;
            default:
                FBWLaunchGameWebViewActivity.JsAlertChromeClient.confirmJsResult(result, dialog, which);
                break;
        }
    }
}
