/*
 * Records mono AAC audio from the microphone into MPEG-4 files in an app-private folder, each
 * named by its start time in milliseconds. A caller runs init to configure a fresh MediaRecorder,
 * then prepareAndStart to open a new file and begin, then stop to end it, keep or delete the file,
 * and store its length. The recording flag, start time and path are shared between these calls, so
 * getAudioDuration and getAudioPath report what the last start or stop left behind.
 */
package com.belriro.sport.util;

import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

public class RecordUtil {

    /**
     * Cap in milliseconds given to setMaxDuration, so 120000 is two minutes; when it is reached,
     * the recorder reports through the OnInfoListener passed to init.
     */
    public static final int MAX_DURATION = 120000;

    private Context context;

    private boolean fRecording = false;
    private long startTime = 0;
    private long endTime = 0;
    private long audioDuration = 0;
    private AudioTooShortListener audioTooShortListener;

    private String path = "";
    private MediaRecorder mediaRecorder;
    private static final int MAX_LEVEL = 100;
    private static final int MAX_AMPLITUDE = 32768;
    private static final String TAG = RecordUtil.class.getSimpleName();

    public static RecordUtil newInstance(Context context) {
        return new RecordUtil(context);
    }

    private RecordUtil(Context context) {
        this.context = context;
    }

    private String createNewAudioFile() {
        File folder = context.getDir(ConstantUtil.getFilePath("download"), Context.MODE_PRIVATE);
        Log.d(context, TAG, "folder:" + folder);
        String mAudioName = "sasa_audio_" + SyncTimeUtil.getTime() + ".mp4";
        return new File(folder, mAudioName).getAbsolutePath();
    }

    private void scanAudio(Context context, File file) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(file));
        context.sendBroadcast(scanIntent);
    }

    /**
     * Scales the peak since the previous call to roughly 0..100 with integer division: a peak of
     * 16384 gives 100 * 16384 / 32768 = 50, leaving Math.round nothing to round.
     */
    public int getAmplitude() {
        if (mediaRecorder != null) {
            return Math.round((MAX_LEVEL * mediaRecorder.getMaxAmplitude()) / MAX_AMPLITUDE);
        }
        return 0;
    }

    public long getAudioDuration() {
        if (fRecording) {
            return SyncTimeUtil.getTime() - startTime;
        }
        return audioDuration;
    }

    /**
     * Any previous recorder is released first, so a repeated init does not leave one open. The
     * setters follow the order MediaRecorder requires: audio source before output format, then
     * encoder, sampling rate and bit rate after it.
     */
    public void init(MediaRecorder.OnInfoListener listener, AudioTooShortListener audioTooShortListener) {
        release();
        mediaRecorder = new MediaRecorder();
        if (listener != null) {
            mediaRecorder.setOnInfoListener(listener);
        }
        this.audioTooShortListener = audioTooShortListener;
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setAudioChannels(1);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setAudioSamplingRate(8000);
        mediaRecorder.setAudioEncodingBitRate(12000);
        mediaRecorder.setMaxDuration(RecordUtil.MAX_DURATION);
    }

    /**
     * Needs init first, since the recorder is null until then, and takes a new file path on every
     * call. Start time and the flag are set only after start succeeds, so a throwing prepare
     * leaves isRecording false.
     */
    public void prepareAndStart() throws IOException {
        path = createNewAudioFile();

        mediaRecorder.setOutputFile(path);
        mediaRecorder.prepare();
        mediaRecorder.start();
        startTime = SyncTimeUtil.getTime();
        fRecording = true;
    }

    public void release() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * reset after stop returns the recorder to its unconfigured state, so init must run again
     * before the next prepareAndStart.
     */
    public void stop(boolean fDeleteAudio) {
        try {
            mediaRecorder.stop();
            endTime = SyncTimeUtil.getTime();
            fRecording = false;
            mediaRecorder.reset();
            File observedFile = new File(path);
            if (!fDeleteAudio) {
                audioDuration = endTime - startTime;
                // A kept recording under 1000 ms is reported and its file deleted, but only when a
                // listener was given.
                if (audioTooShortListener != null && audioDuration < 1000) {
                    audioTooShortListener.audioTooShort();
                    observedFile.delete();
                }
                scanAudio(context, observedFile);
            } else {
                observedFile.delete();
            }
            startTime = 0;
            endTime = 0;
        } catch (Exception e) {
            if (audioTooShortListener != null) {
                audioTooShortListener.audioTooShort();
                File observedFile = new File(path);
                observedFile.delete();
            }
            fRecording = false;
            e.printStackTrace();
        }
    }

    public String getAudioPath() {
        return path;
    }

    public boolean isRecording() {
        return fRecording;
    }

    public interface AudioTooShortListener {
        void audioTooShort();
    }
}
