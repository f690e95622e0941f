/*
 * Streams a single file into an OkHttp request body and reports progress to a listener as bytes
 * are written. On each instance, the first writeTo call maps the file to 0–10 percent and the
 * second maps it to 10–100. Reports are throttled to one per 200 ms using a timestamp shared by
 * all instances, except when progress reaches 100.
 */
package com.belriro.sport.api.retrofit.net;

import com.belriro.sport.api.file.FileManager;
import com.belriro.sport.util.Log;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okio.BufferedSink;

/**
 * 上傳文件時用來顯示進度的custom RequestBody with Callback
 * <p>
 */

public class ProgressRequestBody extends RequestBody {

    private int count = 0;
    private File file;
    private FileManager.MultipartProgressListener listener;
    private MediaType contentType;

    private static long lastupdateTime = 0;

    public ProgressRequestBody(MediaType contentType, File file, FileManager.MultipartProgressListener listener) {
        this.listener = listener;
        this.contentType = contentType;
        this.file = file;

    }

    @Override
    public MediaType contentType() {
        return contentType;
    }


    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = file.length();

        byte[] buffer = new byte[1024];
        long uploaded = 0;
        FileInputStream in = new FileInputStream(file);

        try {
            int read;

            while ((read = in.read(buffer)) != -1) {
                uploaded += read;
                sink.write(buffer, 0, read);
                int prog = 0;
                // E.g. with a 1000-byte file and 500 bytes sent, the first call reports 5 and the
                // second reports 55; any later call reports 0.
                if (this.count == 0) {
                    prog = (int) (((float) uploaded / fileLength) * 10);
                } else if (this.count == 1) {
                    prog = 10 + (int) (((float) uploaded / fileLength) * 90);
                }

                // Updates within 200 ms of the previous one are skipped unless progress has
                // reached 100, so the final report is still delivered.
                if (lastupdateTime + 200 > System.currentTimeMillis() && prog < 100) {
                    continue;
                }
                lastupdateTime = System.currentTimeMillis();
                Log.i("ProgressRequestBody", "Upload progress:" + prog);
                if (listener != null) {
                    listener.transferred(uploaded, prog);
                }

            }
        } finally {
            in.close();
        }
        this.count++;
    }
}
