/*
 * Replaces the WebView's JavaScript alert, confirm and prompt with native dialogs that cannot be
 * dismissed without a button; each button settles the pending JsResult. It also supplies a blank
 * video poster. Each handler returns true to claim the dialog, so the page waits until confirm or
 * cancel is called on the result. If the dialog cannot be built or shown, the result is cancelled
 * at once so the script is not left waiting.
 */
package com.belriro.sport.ui.view.model;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;


public class MyWebChromeClient extends WebChromeClient {
    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        try {
            // setCancelable(false) turns off dismissal by the back button or an outside touch, so
            // the user must tap a button, which settles the result.
            new AlertDialog.Builder(view.getContext())
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            (dialog, which) -> onAlertConfirm(result, dialog, which))
                    .setCancelable(false)
                    .create()
                    .show();
        } catch (Exception e) {
            result.cancel();
        }
        // Returning true tells WebView this client handles the dialog and will settle the result
        // itself.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        try {
            new AlertDialog.Builder(view.getContext())
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> confirmOk(result, dialog, which))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> cancelConfirm(result, dialog, which))
                    .setCancelable(false)
                    .create()
                    .show();
        } catch (Exception e) {
            result.cancel();
        }
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
        try {
            // The input starts with the page's default value; OK returns its current text to the
            // script, and Cancel returns no value.
            final EditText input = new EditText(view.getContext());
            input.setText(defaultValue);
            new AlertDialog.Builder(view.getContext())
                    .setMessage(message)
                    .setView(input)
                    .setPositiveButton(android.R.string.ok,
                            (dialog, which) -> result.confirm(input.getText().toString()))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> cancelConfirm(result, dialog, which))
                    .setCancelable(false)
                    .create()
                    .show();
        } catch (Exception e) {
            result.cancel();
        }
        return true;
    }

    /**
     * Public step to the private alert handler; both only confirm the result and ignore the dialog
     * and button.
     */
    public static void onAlertConfirm(JsResult result, DialogInterface dialog, int which) {
        confirmAlert(result, dialog, which);
    }

    private static void confirmAlert(JsResult result, DialogInterface dialog, int which) {
        result.confirm();
    }

    private static void confirmOk(JsResult result, DialogInterface dialog, int which) {
        result.confirm();
    }

    private static void cancelConfirm(JsResult result, DialogInterface dialog, int which) {
        result.cancel();
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // A 1x1 ARGB bitmap, transparent since its pixels start at zero, replaces the platform's
        // default poster shown before a video plays.
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }
}
