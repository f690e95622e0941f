/*
 * Shows a horizontal progress dialog for a file download run by DownloadService, and reports the
 * outcome to the host activity when it implements IDialogDownloadProgress. newInstance packs the
 * type, url, target path, MD5 and cancelable flag into arguments. onCreateDialog reads them or the
 * saved state, recreates an empty target file, builds the dialog, starts and binds the service,
 * and registers a local broadcast receiver. The receiver and the service connection drive
 * progress, the OK button and failure, and onOkClick verifies the file and reports success.
 * onDestroy unregisters the receiver and unbinds, also stopping the service once mShutDown is set.
 */
package com.belriro.sport.updateserver.file;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.api.file.FileManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.service.DownloadService;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.net.SocketTimeoutException;

public class DialogDownloadProgress extends DialogFragment {
    private static final String DEBUG_TAG = "DialogDownloadProgress";

    private DownloadService mService;
    private ProgressDialog mProgressDialog;
    private String mUrl;
    private String mFilePath;
    /**
     * Total size from the latest progress broadcast; it stays null until one arrives and is saved
     * as 0 in that case.
     */
    private Integer mFileContentLength;
    private boolean mIsSvcBound;
    /**
     * Caller-chosen identifier passed back as the first argument of every IDialogDownloadProgress
     * callback made here.
     */
    private int mType;
    private Boolean mCancelable = false;
    private File mDownloadFile = null;
    /**
     * Progress shown when the dialog is built; onCreateDialog sets it to 0 or to the saved value.
     */
    private int mCurrentProgress = -1;
    private String mMd5Checksum = "";
    private Boolean mDownloadFinished = false;
    /**
     * Set when the dialog ends through OK or a failure; onDestroy then stops DownloadService
     * instead of only unbinding.
     */
    private Boolean mShutDown = false;
    /**
     * Marks a failure broadcast that arrived while the fragment was not resumed, so onResume can
     * report it.
     */
    private boolean mPendingFailure = false;

    /**
     * Implemented by the host activity: success gets mType and the absolute file path, failure
     * gets mType and an exception.
     */
    public interface IDialogDownloadProgress {
        void onDownloadSuccess(int i, String str);

        void onDownloadFailed(int i, Exception exc);
    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The service's current state is read on binding, so an outcome reached before this
            // binding shows at once instead of waiting for a broadcast.
            mService = ((DownloadService.AccessBinder) service).getService();
            mIsSvcBound = true;
            int currentState = mService.getState();
            Log.d(DEBUG_TAG, "onServiceConnected state" + currentState);

            // state 2: download finished, state 4: download failed
            if (currentState == 2) {
                mDownloadFinished = true;
                mProgressDialog.setIndeterminate(false);
                mProgressDialog.setProgress(100);
                mProgressDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
            } else if (currentState == 4) {
                // A failure found at bind time is reported to the activity before dismissing, and
                // mShutDown makes onDestroy stop the service.
                FragmentActivity activity = getActivity();
                if (activity instanceof IDialogDownloadProgress) {
                    ((IDialogDownloadProgress) activity).onDownloadFailed(mType, new SocketTimeoutException());
                }
                mShutDown = true;
                dismiss();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Log.d(DEBUG_TAG, "onServiceDisconnected");
            mService = null;
            mIsSvcBound = false;
        }
    };

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.intent.ACTION_DOWNLOAD_STATUS".equals(intent.getAction())) {
                int status = intent.getIntExtra("state", 0);
                // status 1: progress update, status 4: download failed
                if (status == 1) {
                    int progress = intent.getIntExtra("progress", 0);
                    // Each progress broadcast carries the full size and the bytes so far, and
                    // reaching the size marks completion and forces the bar to 100. Example:
                    // fileSize 1000 and downloadSize 1000 show 100 and enable OK even if progress
                    // says 99.
                    mFileContentLength = intent.getIntExtra("fileSize", 0);
                    final int downloadSize = intent.getIntExtra("downloadSize", 0);
                    mDownloadFinished = downloadSize >= mFileContentLength;
                    if (mProgressDialog != null) {
                        // Logs only when the shown value changes, not on every broadcast.
                        if (mProgressDialog.getProgress() != progress) {
                            Log.d(DEBUG_TAG, "onReceive progress " + progress + " length:" + mFileContentLength + " download size:" + downloadSize);
                        }
                        mProgressDialog.setIndeterminate(false);
                        mProgressDialog.setMax(100);
                        mProgressDialog.setProgress(mDownloadFinished ? 100 : progress);
                        mProgressDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(mDownloadFinished ? true : false);
                    }
                } else if (status == 4) {
                    // On failure the callback fires now if the fragment is resumed; otherwise
                    // mPendingFailure defers it to onResume. Any exception thrown here is
                    // swallowed.
                    mShutDown = true;
                    try {
                        if (isResumed()) {
                            reportDownloadFailed();
                        } else {
                            mPendingFailure = true;
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }
    };

    /**
     * startService keeps the service running by itself, so unbinding alone does not end the
     * download. bindService with BIND_AUTO_CREATE then delivers the binder to mServiceConnection.
     */
    private void bindbeService(String url, String filePath) {
        Log.d(DEBUG_TAG, "bindbeService");
        Intent svcStartIntent = new Intent(getActivity(), DownloadService.class);
        svcStartIntent.putExtra("url", url);
        svcStartIntent.putExtra("filePath", filePath);
        getActivity().startService(svcStartIntent);
        getActivity().bindService(svcStartIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * OK is enabled only once the download is marked finished. Dismisses first, then rebuilds the
     * File from mFilePath if needed and checks MD5 only when a checksum was given. A missing file
     * or a failed check reports failure instead of success.
     */
    private void onOkClick(DialogInterface dialog, int which) {
        mShutDown = true;
        dismiss();
        FragmentActivity activity = getActivity();
        if (activity instanceof IDialogDownloadProgress) {
            if (mDownloadFile == null) {
                try {
                    mDownloadFile = new File(mFilePath);
                } catch (Exception e) {
                    e.printStackTrace();
                    mDownloadFile = null;
                }
            }
            boolean checkPass = mDownloadFile != null && !mMd5Checksum.isEmpty() ? FileManager.getInstance().checkMD5(mMd5Checksum, mDownloadFile) : true;
            if (mDownloadFile != null && checkPass) {
                ((IDialogDownloadProgress) activity).onDownloadSuccess(mType, mDownloadFile.getAbsolutePath());
            } else {
                ((IDialogDownloadProgress) activity).onDownloadFailed(mType, new SocketTimeoutException());
            }
        }
    }

    /**
     * Stores every input in the arguments bundle, which onCreateDialog reads on first creation.
     */
    public static DialogDownloadProgress newInstance(int type, String url, String filePath, String md5, Boolean cancelable) {
        DialogDownloadProgress fragment = new DialogDownloadProgress();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("url", url);
        args.putString("filePath", filePath);
        args.putBoolean("cancelable", cancelable);
        args.putString("md5Checksum", md5);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing unless bound, so repeated calls have no effect. unbindOnly true leaves the
     * started service running, and false also stops it.
     */
    private void unbindService(boolean unbindOnly) {
        Log.d(DEBUG_TAG, "unbindService unbindOnly : " + unbindOnly);
        if (mIsSvcBound) {
            getActivity().unbindService(mServiceConnection);
            if (!unbindOnly) {
                Log.d(DEBUG_TAG, "stopService");
                getActivity().stopService(new Intent(getActivity(), DownloadService.class));
            }
            mIsSvcBound = false;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.d(DEBUG_TAG, "onCreateDialog argument: " + getArguments() + " savedInstanceState: " + savedInstanceState);
        Bundle args = getArguments();
        mCurrentProgress = 0;

        // A recreated fragment takes its values from onSaveInstanceState and infers completion by
        // comparing the file's current length with the saved size. Example: a 2048-byte file with
        // saved size 2048 reopens at 100 with OK enabled.
        if (savedInstanceState != null) {
            mCurrentProgress = savedInstanceState.getInt("mCurrentProgress");
            mCancelable = savedInstanceState.getBoolean("mCancelable");
            mType = savedInstanceState.getInt("mType");
            mFilePath = savedInstanceState.getString("mFilePath");
            mMd5Checksum = savedInstanceState.getString("mMd5Checksum");
            mFileContentLength = savedInstanceState.getInt("mFileContentLength");
            try {
                mDownloadFinished = (new File(mFilePath)).length() == mFileContentLength;
            } catch (Exception e) {

            }

        } else {
            // On first creation any existing file at the target path is deleted and an empty one
            // created. If that throws, mDownloadFile stays null and onOkClick builds it again from
            // the path.
            if (args != null) {
                mCancelable = args.getBoolean("cancelable");
                mUrl = args.getString("url");
                mFilePath = args.getString("filePath");
                mType = args.getInt("type");
                mMd5Checksum = args.getString("md5Checksum");
                try {
                    mDownloadFile = new File(mFilePath);
                    if (mDownloadFile.exists()) {
                        mDownloadFile.delete();
                    }
                    mDownloadFile.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                    mDownloadFile = null;
                }
            }
        }

        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setTitle(getString(R.string.str_msg_dont_exit_during_update));
        mProgressDialog.setIndeterminate(mDownloadFinished ? false : true);
        mProgressDialog.setMax(100);
        mProgressDialog.setProgress(mDownloadFinished ? 100 : mCurrentProgress);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(AlertDialog.BUTTON_POSITIVE, getActivity().getString(R.string.btn_ok), (dialog, which) -> onOkClick(dialog, which));
        // The positive button can only be fetched once the dialog is shown, so its enabled state
        // is applied in the show listener rather than here.
        mProgressDialog.setOnShowListener(dialog -> {
            // restore the OK button state and the progress once the dialog is shown
            mProgressDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(mDownloadFinished ? true : false);
            mProgressDialog.setProgress(mDownloadFinished ? 100 : mCurrentProgress);
        });

        // Binding runs on every creation, including recreation, so a new fragment reconnects to
        // the running service and reads its state.
        bindbeService(mUrl, mFilePath);
        setCancelable(mCancelable);
        // Registered with the application context for each dialog creation and unregistered in
        // onDestroy.
        LocalBroadcastManager.getInstance(SasaSportApplication.getContext()).registerReceiver(mReceiver, new IntentFilter("android.intent.ACTION_DOWNLOAD_STATUS"));
        return mProgressDialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(DEBUG_TAG, "onDestroy mShutDown " + mShutDown);
        LocalBroadcastManager.getInstance(SasaSportApplication.getContext()).unregisterReceiver(mReceiver);
        // When the dialog ended without OK or a failure, mShutDown is false and the service is
        // only unbound so the download keeps running; otherwise it is also stopped.
        unbindService(!mShutDown);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.d(DEBUG_TAG, "onDismiss");
        super.onDismiss(dialog);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(DEBUG_TAG, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(DEBUG_TAG, "onResume");
        // Delivers a failure that arrived while paused, clearing the flag first so it is reported
        // only once.
        if (mPendingFailure) {
            mPendingFailure = false;
            reportDownloadFailed();
        }
    }

    // Closes the dialog and tells the activity that the download failed.
    private void reportDownloadFailed() {
        // dismissAllowingStateLoss lets this run after the fragment's state has been saved, where
        // a plain dismiss would throw.
        dismissAllowingStateLoss();
        FragmentActivity activity = getActivity();
        if (activity instanceof IDialogDownloadProgress) {
            ((IDialogDownloadProgress) activity).onDownloadFailed(mType, new SocketTimeoutException());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.d(DEBUG_TAG, "onSaveInstanceState");
        super.onSaveInstanceState(outState);
        Log.d(DEBUG_TAG, "current progress: " + (mProgressDialog != null ? mProgressDialog.getProgress() : 0));
        // Progress is read from the dialog so the restored bar resumes at the same point; a null
        // size is stored as 0.
        outState.putInt("mCurrentProgress", mProgressDialog != null ? mProgressDialog.getProgress() : 0);
        outState.putInt("mType", mType);
        outState.putString("mFilePath", mFilePath);
        outState.putBoolean("mCancelable", mCancelable);
        outState.putInt("mFileContentLength", mFileContentLength != null ? mFileContentLength.intValue() : 0);
        outState.putString("mMd5Checksum", mMd5Checksum);
    }

    @Override
    public void onStop() {
        Log.d(DEBUG_TAG, "onStop");
        super.onStop();
    }

    /**
     * Starts and binds the service for the given url and path, the same call onCreateDialog makes.
     */
    private void startDownload(String url, String filePath) {
        bindbeService(url, filePath);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
