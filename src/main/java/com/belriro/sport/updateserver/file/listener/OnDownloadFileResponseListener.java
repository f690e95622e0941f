/*
 * A callback pair for a file download: it receives either the result object or the exception.
 */
package com.belriro.sport.updateserver.file.listener;

public interface OnDownloadFileResponseListener {
    void onDownloadFileSuccess(Object inputFile);

    void onDownloadFileFail(Exception exception);
}
