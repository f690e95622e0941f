/*
 * Streams one file into an OkHttp request body while reporting upload progress that is shared
 * across several files. Each instance counts its own writeTo calls, and only the call with index
 * fileCount - 1 adds bytes to the shared ProgressData. Listener updates go out at most once per
 * 500 ms, using a timestamp shared by every instance of the class.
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

public class ProgressMultiRequestBody extends RequestBody {

    /**
     * Counts completed writeTo calls on this instance; it is incremented only after the whole file
     * has been written without an exception.
     */
    private int count = 0;
    private File file;
    private FileManager.MultipartProgressListener listener;
    private MediaType contentType;
    private ProgressData progressData;
    /**
     * This is static, so the 500 ms throttle applies to all instances together rather than to each
     * body.
     */
    private static long lastUpdateTime = 0;

    /**
     * Holds the total byte size and a running sum of counted bytes for the bodies that share it.
     */
    public static class ProgressData {
        public int fileCount;
        public float totalSize;
        public float currentSize;

        public ProgressData(long totalSize, int fileCount) {
            this.totalSize = totalSize;
            this.fileCount = fileCount;
        }

        public float getTotalSize() {
            return totalSize;
        }

        public float increaseAndGetCurrentSize(long currentSize) {
            this.currentSize += currentSize;
            return this.currentSize;
        }
    }

    public ProgressMultiRequestBody(MediaType contentType, File file,
                                    FileManager.MultipartProgressListener listener,
                                    ProgressData readProgressData) {
        this.listener = listener;
        this.contentType = contentType;
        this.file = file;
        this.progressData = readProgressData;

    }

    @Override
    public MediaType contentType() {
        return contentType;
    }


    @Override
    public void writeTo(BufferedSink sink) throws IOException {

        byte[] buffer = new byte[1024];
        FileInputStream in = new FileInputStream(file);
        Log.i("ProgressRequestBody", "Upload count:" + count);
        try {
            int read;

            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                // Bytes count toward progress only on the call with index fileCount - 1. E.g. with
                // fileCount 2, the first writeTo sends data without counting it and the second
                // counts it.
                if (this.count == (progressData.fileCount - 1)) {
                    progressData.increaseAndGetCurrentSize(read);
                }
                if (lastUpdateTime + 500 <= System.currentTimeMillis()) {
                    lastUpdateTime = System.currentTimeMillis();

                    if (null != listener) {
                        if (this.count == (progressData.fileCount - 1)) {
                            float currentSize = progressData.currentSize;
                            // This is the percentage of the running total, e.g. 500 of 2000 bytes
                            // gives 25.
                            int prog = (int) ((currentSize / progressData.getTotalSize()) * 100);
                            listener.transferred((long) currentSize, prog);
                        }
                    }
                }
            }
        } finally {
            in.close();
        }

        this.count++;
    }
}
