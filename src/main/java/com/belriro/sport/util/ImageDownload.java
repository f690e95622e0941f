/*
 * Downloads the brand theme's banner images into the app-private "banner" directory, starting one
 * background task per URL. downloadBanner reads the light and dark URL lists from the cached brand
 * data and names each file banner_light<i> or banner_dark<i>. downloadImageFromUrl creates an
 * empty .jpg file on the caller's thread, and an AsyncTask then fetches the URL and streams the
 * body into that file. A non-200 response or any exception deletes the file, so a file only
 * remains once a 200 body has been copied without an exception. The class holds no per-download
 * state, and a single lazily created instance is shared.
 */
package com.belriro.sport.util;

import app.display.DisplayHelper;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.AsyncTask;

import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.updateserver.https.HttpsUtilities;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class ImageDownload {

    private String TAG = "ImageDownload";

    private static ImageDownload imageDownload;

    /**
     * synchronized ensures that only one instance is created even when callers on several threads
     * race here.
     */
    public static synchronized ImageDownload getInstance() {
        if (imageDownload == null) {
            imageDownload = new ImageDownload();
        }
        return imageDownload;
    }

    public void downloadBanner(Context context) {
        // The brand data, its theme and its banner must already be cached before this is called;
        // none of the chained getters is checked for null.
        int lightCount = CacheDataManager.getInstance().getBrandData().getTheme().getBanner().getUrlLight().size();
        int darkCount = CacheDataManager.getInstance().getBrandData().getTheme().getBanner().getUrlDark().size();

        for (int i = 0; i < lightCount; i++) {
            // The loop index becomes part of the file name; for example, the third light URL is
            // saved as banner_light2.jpg.
            downloadImage(context, CacheDataManager.getInstance().getBrandData().getTheme().getBanner().getUrlLight().get(i), String.format("banner_light%d", i));
        }
        for (int i = 0; i < darkCount; i++) {
            downloadImage(context, CacheDataManager.getInstance().getBrandData().getTheme().getBanner().getUrlDark().get(i), String.format("banner_dark%d", i));
        }
    }


    public void downloadImageFromUrl(Context ctx, String imageUrl, String file_name) {

        android.util.Log.d(TAG, "downloadImageFromUrl url:" + imageUrl + ", file name:" + file_name);

        ContextWrapper cw = new ContextWrapper(ctx.getApplicationContext());
        // getDir creates the directory in the app's private storage if it does not exist yet.
        final File directory = cw.getDir("banner", Context.MODE_PRIVATE);
        final File downloadFile = new File(directory, DisplayHelper.concatTwo(file_name, ".jpg"));
        try {
            //make file
            if (downloadFile.exists()) {
                // Recreating the file leaves an empty placeholder until the background task fills
                // it; if creation throws, nothing is downloaded.
                downloadFile.delete();
            }
            downloadFile.createNewFile();

        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // The task captures downloadFile, so each call writes only its own file; execute runs it
        // off the main thread and delivers the result to onPostExecute on the main thread.
        AsyncTask<String, Integer, File> task = new AsyncTask<String, Integer, File>() {

            @Override
            public File doInBackground(String... params) {

                try {
                    HttpURLConnection conection = HttpsUtilities.getURLConntection(params[0]);
                    conection.setRequestMethod("GET");
                    conection.connect();

                    int responseCode = conection.getResponseCode();
                    conection.getResponseMessage();

                    // A non-200 response yields no file. The error body is only logged, line by
                    // line.
                    if (responseCode != 200) {

                        InputStream err = conection.getErrorStream();
                        try {
                            if (err != null) {
                                String oneLine;
                                BufferedReader bf = new BufferedReader(new InputStreamReader(err));
                                while ((oneLine = bf.readLine()) != null) {
                                    android.util.Log.d(TAG, oneLine);
                                }
                                bf.close();
                            }
                        } finally {
                            // Disconnecting in finally releases the connection even if reading the
                            // error body throws.
                            conection.disconnect();
                        }

                        downloadFile.delete();
                        return null;
                    }


                    // The length is -1 when the server sends none, which turns off progress
                    // reporting below.
                    int lengthOfFile = conection.getContentLength();
                    InputStream input = conection.getInputStream();
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(input, 8192);

                    OutputStream output = new FileOutputStream(downloadFile);
                    try {

                    // Copies in 1 KB chunks through an 8 KB buffered stream. Progress is
                    // total*100/length computed in long, so 2,048 of 4,096 bytes publishes 50.
                    byte[] data = new byte[1024];
                    int count = 0;
                    long total = 0;

                    while ((count = bufferedInputStream.read(data)) != -1) {
                        total += count;
                        // publishing the progress....
                        if (lengthOfFile > 0) // only if total length is known
                            publishProgress((int) (total * 100 / lengthOfFile));
                        output.write(data, 0, count);
                    }

                    // Output stream
                    output.flush();
                    } finally {
                        // The nested finally closes the file first and then the network stream and
                        // connection, and each close still runs if an earlier one throws.
                        try {
                            output.close();
                        } finally {
                            bufferedInputStream.close();
                            conection.disconnect();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // drop the empty or partial file so it is not used as a banner
                    downloadFile.delete();
                    return null;
                }
                // Reached only after the whole body has been copied; the file then goes to
                // onPostExecute.
                return downloadFile;
            }

            @Override
            public void onPostExecute(File uri) {
                super.onPostExecute(uri);
                // a failed download yields no file
                if (uri == null) {
                    return;
                }

                // The path is only logged; nothing is handed back to the caller of
                // downloadImageFromUrl.
                Uri savedImageURI = Uri.parse(uri.getAbsolutePath());
                android.util.Log.d(TAG, "downloadImageFromUrl onPostExecute savedImageURI:" + savedImageURI);
            }

            @Override
            public void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }
        };
        task.execute(imageUrl);
    }

    /**
     * downloadBanner goes through this wrapper for every URL.
     */
    public void downloadImage(Context context, String url, String filename) {
        downloadImageFromUrl(context, url, filename);
    }
}
