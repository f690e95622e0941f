/*
 * Runs one file download in the background and reports its progress through local broadcasts.
 * onStartCommand reads the url and filePath extras and, unless a task already exists, starts an
 * AsyncTask that streams the response into the file. The task publishes progress, file size and
 * downloaded bytes on the ACTION_DOWNLOAD_STATUS action, and the final State code goes out on the
 * same action. Bound clients reach the service through AccessBinder and can poll getState, and
 * onDestroy cancels the running task.
 */
package com.belriro.sport.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.debug.Log;
import com.belriro.sport.debug.Utils;
import com.belriro.sport.updateserver.https.HttpsUtilities;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public class DownloadService extends Service {

    //========================Attribute start========================================================
    private static final String DEBUG_TAG = DownloadService.class.getSimpleName();

    /**
     * Integer codes sent in the state extra of each broadcast and returned by getState.
     */
    public interface State {
        int Unknown = 0;
        int Downloading = 1;
        int Finished = 2;
        int Cancel = 3;
        int Error = 4;
    }

    private final IBinder mBinder = new AccessBinder();
    /**
     * Local binder: a client bound in the same process casts the IBinder to this class and calls
     * getService to reach this instance directly.
     */
    public class AccessBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    private String mFilePath;
    private String mUrl;
    /**
     * Non-null once a download has started; onStartCommand checks it so that a second start while
     * the service lives does not launch another download.
     */
    private AsyncTask mDownloadTask;
    private int mState = State.Unknown;

    //========================Constructor start======================================================
    //========================Constructor end========================================================
    //========================Override start=========================================================

    @Override
    public void onCreate() {
        Log.v(DEBUG_TAG, "onCreate");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.v(DEBUG_TAG, "onDestroy");
        if (mDownloadTask != null) {
            // cancel(true) also interrupts the worker thread; the loop in doInBackground checks
            // isCancelled after each chunk and stops.
            mDownloadTask.cancel(true);
        }
        mDownloadTask = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.v(DEBUG_TAG, "onStartCommand flags:" + flags +" startId:" + startId + " mDownloadTask:" + mDownloadTask);
        try {
            // A null intent makes getStringExtra throw, which stops the service without asking the
            // system to restart it.
            mFilePath = intent.getStringExtra("filePath");
            mUrl = intent.getStringExtra("url");
        } catch (Exception e) {
            stopSelf();
            return START_NOT_STICKY;
        }

        try {
            // Later start requests only update mFilePath and mUrl; the download already running
            // keeps its original url and file.
            if (mDownloadTask == null) {
                File dest = new File(mFilePath);
                startDownload(mUrl, dest);
                mState = State.Downloading;
            }
        } catch (Exception e) {
        }
        // Asks the system to restart the service with the last intent if the process is killed
        // before the service stops.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.i(DEBUG_TAG, "onTaskRemoved");
        // Stops the service when the user removes the app's task, which also leads to onDestroy
        // and cancels the download.
        stopSelf();
    }
    //========================Override end===========================================================
    //========================Method start===========================================================

    private void startDownload(String url, File dest){
        AsyncTask<String, Integer, Integer> asyncTask = new AsyncTask<String, Integer, Integer>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public Integer doInBackground(String... params) {
                HttpURLConnection conn = null;
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    conn = HttpsUtilities.getURLConntection(params[0]);
                    conn.setRequestMethod("GET");
                    conn.connect();

                    int nResponseCode = conn.getResponseCode();
                    conn.getResponseMessage();

                    // For any status other than 200, the error body is written into the
                    // destination file line by line, without line breaks because readLine strips
                    // them, and the task reports Error.
                    if( nResponseCode!= HttpURLConnection.HTTP_OK) {
                        fileOutputStream = new FileOutputStream(dest);
                        inputStream = conn.getErrorStream();
                        BufferedReader bufReader = new BufferedReader(new InputStreamReader(inputStream));
                        String line = null;
                        while ((line = bufReader.readLine()) != null) {
                            fileOutputStream.write( line.getBytes());
                        }
                        conn.disconnect();
                        bufReader.close();
                        inputStream.close();
                        fileOutputStream.close();
                        return State.Error;
                    } else {
                        long len = conn.getContentLength();
                        inputStream = conn.getInputStream();
                        InputStream inputStreamBuffer = new BufferedInputStream(inputStream, 8192);
                        fileOutputStream = new FileOutputStream(dest);

                        byte[] buffer = new byte[1024];
                        int bytesRead = -1;
                        long downloadSize = 0;
                        int downloadProgress = 0;

                        while ((bytesRead = inputStreamBuffer.read(buffer)) != -1) {
                            downloadSize += bytesRead;
                            // Progress is only published when the server sent a Content-Length;
                            // for len 2048 after 1024 bytes, downloadProgress is 1024*100/2048 =
                            // 50.
                            if (len > 0) {
                                downloadProgress = (int) ((downloadSize * 100) / len);
                                publishProgress(downloadProgress, (int)len, (int)downloadSize);
                            }
                            fileOutputStream.write(buffer, 0, bytesRead);
                            // Checked after each chunk of up to 1024 bytes is written, so a
                            // cancelled download leaves the part already received in the file.
                            if(isCancelled()) {
                                conn.disconnect();
                                fileOutputStream.flush();
                                fileOutputStream.close();
                                inputStreamBuffer.close();
                                return State.Cancel;
                            }
                        }
                        conn.disconnect();
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        inputStreamBuffer.close();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                    return State.Error;
                }
                finally {
                    // The finally block runs on every exit, including exceptions, so the streams
                    // and connection are released even when the explicit closes above were
                    // skipped.
                    Utils.close(fileOutputStream);
                    Utils.close(inputStream);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                return State.Finished;
            }

            public void onProgressUpdate(Integer... params) {
				super.onProgressUpdate(params);
				// Runs on the main thread; each update carries percent, total size and downloaded
				// bytes, with both sizes cast to int.
				mState = State.Downloading;
                Intent i = new Intent("android.intent.ACTION_DOWNLOAD_STATUS");
                i.putExtra("progress", params[0]);
                i.putExtra("fileSize", params[1]);
                i.putExtra("downloadSize", params[2]);
				i.putExtra("state", mState);
                LocalBroadcastManager.getInstance(SasaSportApplication.getInstance()).sendBroadcast(i);
            }

            public void onPostExecute(Integer result) {
                Log.d(DEBUG_TAG, "onPostExecute downloadState:" + result);
				// Receives the State code returned by doInBackground; when the task was cancelled,
				// AsyncTask calls onCancelled instead, so this broadcast is not sent.
				mState = result;
                Intent i = new Intent("android.intent.ACTION_DOWNLOAD_STATUS");
                i.putExtra("state", mState);
                LocalBroadcastManager.getInstance(SasaSportApplication.getInstance()).sendBroadcast(i);
            }
        };
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of queuing on
        // the default serial executor.
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        mDownloadTask = asyncTask;
    }

    //========================Method end=============================================================
    //========================Interface ,Listener define start=======================================
    //========================Interface ,Listener define end=========================================
    //========================Object,Class define start===============================================

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public int getState() {
        return mState;
    }

    //========================Object,Class define end=================================================
}
