/*
 * Handles the reply that carries the rules server address. It ends the activity's request state,
 * reads "ErrorCode" and "Result" from the JSON, builds the rules page URL for the device language
 * and the dark-mode setting, and loads it into the activity's web view. A non-zero code or an
 * empty address shows a service-error toast with the code. A parse failure or a failed request
 * shows the exception as a toast on the UI thread.
 */
package com.belriro.sport.ui.view;

import android.util.Log;
import android.widget.Toast;

import app.display.AppHelpers;

import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.PreferenceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class BettingRuleWebViewActivityCallback implements OddsApiManager.OnApiResponseListener {
    public final BettingRuleWebViewActivity activity;

    public BettingRuleWebViewActivityCallback(BettingRuleWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApiResponseSuccess(Object data) {
        Log.d(activity.TAG, "onApiResponseSuccess data = " + data);
        activity.endRequest();

        try {
            JSONObject clsJson = new JSONObject(data.toString());
            // Both keys are required; a missing one throws and ends in the exception toast before
            // any URL is built.
            long nErrorCode = clsJson.getLong("ErrorCode");
            String sServerUrl = clsJson.getString("Result");

            // Maps the device's language tag to the page's language folder; "my-MM" has no folder
            // of its own and uses "en".
            final Map<String, String> langToCode = new HashMap<String, String>() {{
                put("en-US", "en");  //   英文
                put("zh-CN", "cs");  //   中文简体
                put("zh-TW", "ch");  //   中文繁体
                put("vi-VN", "vn");  //   越南文
                put("ja-JP", "jp");  //   日文
                put("th-TH", "th");  //   泰文
                put("ko-KR", "ko");  //   韩文
                put("id-ID", "id");  //   印度尼西亚
                put("my-MM", "en");  //   缅甸语
            }};

            // With Result S, device tag zh-TW and dark mode on, the URL is
            // S/RnR/examplebrand/ch/RnR.html?layout=mobile&darkmode=true.
            final String TC_LINK = "%s/RnR/examplebrand/%s/RnR.html?layout=mobile&darkmode=%s";
            boolean darkMode = PreferenceUtil.getInstance().getEnableDarkMode();
            String deviceLangCode = ConstantUtil.devLangMap.get(0);
            String langCode = langToCode.get(deviceLangCode);
            // A tag missing from the map, or no tag at all, falls back to "en".
            if (langCode == null) {
                langCode = "en";
            }
            // The URL is built even for an error reply; only the else branch uses it.
            String rnrURL = String.format(TC_LINK, sServerUrl, langCode, (darkMode ? "true" : "false"));

            // The error toast is shown when ErrorCode is non-zero or Result is empty.
            // Otherwise the page is loaded.
            if (nErrorCode != 0 || sServerUrl.isEmpty()) {
                activity.runOnUiThread(() -> {
                    String errText = String.format("%s (%d)", activity.getString(R.string.info_service_error), nErrorCode);
                    Toast.makeText(activity, errText, Toast.LENGTH_LONG).show();
                });
            } else {
                activity.webView.loadUrl(rnrURL);
            }
        } catch (Exception e){
            activity.runOnUiThread(() -> showSuccessErrorToast(e));
        }
    }
    private void showSuccessErrorToast(Exception e) {
        Toast.makeText(activity, e.toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onApiResponseFail(final Exception error) {
        AppHelpers.logDebugSystem("onApiResponseFail error = ", error, activity.TAG);
        activity.endRequest();

        activity.runOnUiThread(()->showFailureErrorToast(error));
    }

    private void showFailureErrorToast(Exception error) {
        Toast.makeText(activity, error.toString(), Toast.LENGTH_LONG).show();

    }

    // The forms MultiArgCallbackRunnable (mode 0) and MultiActionRunnable (action 0) call.
    static void showSuccessErrorToast(BettingRuleWebViewActivityCallback callback, Exception e) {
        callback.showSuccessErrorToast(e);
    }

    /**
     * Same pattern for the failure toast, so a shared runnable can reach the private method.
     */
    static void showFailureErrorToast(BettingRuleWebViewActivityCallback callback, Exception error) {
        callback.showFailureErrorToast(error);
    }
}
