/*
 * Exposes onReady, onError and onResize to JavaScript running in a WebView and relays each call,
 * after logging it, to an LSportsGVListener. The listener is held through a WeakReference, so the
 * bridge does not keep it alive. Once the listener has been collected, calls are still logged but
 * are then dropped.
 */
package com.belriro.sport.viewmodel;

import android.annotation.SuppressLint;
import android.util.Log;
import android.webkit.JavascriptInterface;

import java.lang.ref.WeakReference;

public class LSportsGVJSInterfaceModel implements LSportsGVJSInterface{
    private String TAG = LSportsGVJSInterfaceModel.class.getSimpleName();
    /**
     * Assigned once in the constructor and never reassigned, so in practice the null checks below
     * only catch a referent that has been cleared.
     */
    private WeakReference<LSportsGVListener> mListenerReference;

    public LSportsGVJSInterfaceModel(LSportsGVListener listener) {
        mListenerReference = new WeakReference<>(listener);
    }

    @Override
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void onReady() {
        // WebView invokes @JavascriptInterface methods on a background thread rather than the main
        // thread, so the listener receives all three callbacks off the UI thread.
        Log.i(TAG, "onReady()");
        if (mListenerReference != null && mListenerReference.get() != null) {
            mListenerReference.get().onReady();
        }
    }

    @Override
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void onError() {
        Log.i(TAG, "onError()");
        if (mListenerReference != null && mListenerReference.get() != null) {
            mListenerReference.get().onError();
        }
    }

    @Override
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void onResize(double width, double height) {
        Log.i(TAG, "onResize()... width:" + width + ", height:" + height);
        if (mListenerReference != null && mListenerReference.get() != null) {
            mListenerReference.get().onResize(width, height);
        }
    }
}
