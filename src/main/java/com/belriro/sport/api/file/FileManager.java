/*
 * Moves files between the app and remote servers. Uploads go through Retrofit clients built on
 * OkHttp, sending multipart bodies with progress callbacks. Downloads run in an AsyncTask over an
 * HttpsURLConnection that streams into a private app directory, with results delivered through
 * OnResponseListener. Each transfer gets an int task id from a shared counter; cancelTask puts the
 * id in cancelList, which the download loop polls to stop early and which silences later progress
 * and failure callbacks. downloadFile turns a file key into a URL by the same rule as getS3Domain,
 * and checkMD5 lets callers verify a finished file.
 */
package com.belriro.sport.api.file;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Base64;
import android.util.SparseArray;

import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.api.net.ApiTrustManager;
import com.belriro.sport.api.retrofit.net.HeaderUtil;
import com.belriro.sport.api.retrofit.net.ProgressRequestBody;
import com.belriro.sport.api.retrofit.net.SSLFactory;
import com.belriro.sport.api.retrofit.service.FileUploadService;
import com.belriro.sport.debug.Utils;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Log;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import com.android.volley.RequestQueue;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import retrofit2.converter.gson.GsonConverterFactory;

public class FileManager {

    private static final String TAG = "FileManager";
    /**
     * Appended to both domain strings when the class loads, so assigning it later does not change
     * them.
     */
    private static int PORT = 443;

    /**
     * Prepended to every path template below at class load; the templates take String.format
     * arguments, %d for numeric ids such as a user id and %s for string keys.
     */
    private static String PREFIX = "";
    private static String DOMAIN = "https://prdelb.messenger.example:" + PORT;
    private static String DOMAIN_V2 = "https://message.messenger.example:" + PORT;
    private static String HOST_ACCOUNT_SYSTEM = "prdelb.messenger.example";
    /**
     * Base for keys that contain an '@'; SERVER_S3 instead has a %s slot that getS3Domain and
     * downloadFile fill with FILE_DOC.
     */
    private static String SERVER_FILE_S3 = "https://file.messenger.example/file/";
    private static String SERVER_S3 = "https://ls3.messenger.example/%s/";
    private static String FILE_DOC = "chat_file";

    private static String URL_FILE_DOWNLOAD = PREFIX + "/FileServer/seccom/user_service/file_download";
    private static String URL_PHOTO_DOWNLOAD = PREFIX + "/FileServer/seccom/user_service/photo_download";
    private static String URL_PHOTO_DOWNLOAD_GROUP = PREFIX + "/FileServer/seccom/chatroom_service/photo_download";

    private static String URL_FILE_UPLOAD_V2 = PREFIX + "/user_service/v2/file";
    private static String URL_FILE_FORWARD_V2 = PREFIX + "/user_service/v2/FileForward";
    private static String URL_FILE_UPLOAD_V3 = PREFIX + "/user_service/v3/file/%d";
    private static String URL_UPLOAD_TO_KEEP = PREFIX + "/user_service/v2/%d/keep";
    private static String URL_CHECK_FILE_EXPIRE = PREFIX + "/user_service/v2/%d/fileExpire/%s";
    private static String URL_FILE_TO_KEEP = PREFIX + "/user_service/v2/%d/file2keep/%s";
    private static String URL_KEEP_TO_FILE = PREFIX + "/user_service/v2/%d/keep2file/%s";
    private static String URL_GET_KEEP_LIST = PREFIX + "/user_service/v2/%d/keeplist";
    private static String URL_GET_KEEP_FILE = PREFIX + "/user_service/v2/%d/keep/%s";
    private static String URL_DELETE_ALL_SAFEBOX_FILE = PREFIX + "/user_service/v2/%d/allkeep";
    private static String URL_DELETE_KEEP_FILE = PREFIX + "/user_service/v2/%d/keep/%s";
    private static String URL_GET_KEEP_SIZE = PREFIX + "/user_service/v2/%d/keepsize";

    private static String URL_CREATE_NOTE = PREFIX + "/message/v2/note/%d/b64/%s";
    private static String URL_ADD_NOTE_FILE = PREFIX + "/message/v2/note/%d/file/b64/%d";
    private static String URL_DELETE_NOTE_FILES = PREFIX + "/message/v2/note/%d/deletefiles";
    private static String URL_UPDATE_NOTE_CONTENT = PREFIX + "/message/v2/note/%d/%d";
    private static String URL_CREATE_REPLY = PREFIX + "/message/v2/note/%d/reply/%d";

    /**
     * Created lazily by getInstance, which does no locking.
     */
    private static FileManager instance = null;
    /**
     * Static, yet set by the constructor from the application's Volley queue, so each construction
     * overwrites it.
     */
    private static RequestQueue mRequestQueue;
    private HashMap<Integer, Call> uploadMap = new HashMap<>();
    /**
     * Maps a download task id to its open connection while doInBackground runs; the finally block
     * removes the entry.
     */
    private HashMap<Integer, HttpsURLConnection> downloadMap = new HashMap<>();
    private HashMap<String, Boolean> postDownloadMap = new HashMap<>();
    private HashMap<String, Boolean> fileDownloadMap = new HashMap<>();
    /**
     * Ids passed to cancelTask; nothing in this class removes them, so a cancelled id stays
     * cancelled for the life of the instance.
     */
    private ArrayList<Integer> cancelList = new ArrayList<>();
    /**
     * Task ids are drawn from this counter, which starts at 10000.
     */
    private AtomicInteger atomID = new AtomicInteger(10000);
    private SparseArray<Call<ResponseBody>> downloadSparseArray = new SparseArray<>();
    public static final int UPLOAD_PHOTO_SUCCESS = 3;
    public static final int UPLOAD_PHOTO_FAIL = 4;
    public static final int UPLOAD_GROUP_PHOTO_SUCCESS = 5;
    public static final int UPLOAD_GROUP_PHOTO_FAIL = 6;

    private static int forwardStatus = 0;
    private static int forwardStatusV2 = 0;

    private static String[] host = { HOST_ACCOUNT_SYSTEM };

    private SasaSportApplication sasaSportApplication = null;

    /**
     * Time of the last progress callback passed on, used to throttle progress to one update per
     * 500 ms; it is shared by all downloads on this instance and reset when one starts.
     */
    private long lastUpdateTime;
    public long progress = 0;
    public boolean responseReady = false;

    /**
     * Cached by getLongTaskClient, which builds it once on okHttpClientLongTask with DOMAIN_V2 as
     * base URL.
     */
    public static Retrofit retrofit = null;
    private static final OkHttpClient okHttpClientLongTask;

    static {
        // Builds the shared long-task client once at class load: 60-second connect, read and write
        // timeouts, redirects not followed, FILE_INSTANCE as application interceptor and full-body
        // logging at the network level.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(60L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(60L, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(60L, TimeUnit.SECONDS);
        clientBuilder.followRedirects(false);
        clientBuilder.addInterceptor(DispatchInterceptor.FILE_INSTANCE);
        HttpLoggingInterceptor networkInterceptor = new HttpLoggingInterceptor();
        networkInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        clientBuilder.addNetworkInterceptor(networkInterceptor);
        // Host checks use SSLFactory's verifier built from the host array, which holds only
        // HOST_ACCOUNT_SYSTEM.
        clientBuilder.hostnameVerifier(SSLFactory.getHostnameVerifier(host));
        okHttpClientLongTask = new OkHttpClient(clientBuilder);
    }

    /**
     * Keeps the application so later calls can open private directories and build the trust
     * manager for downloads.
     */
    private FileManager(SasaSportApplication application) {
        mRequestQueue = application.getVolleyRequestQueue();
        sasaSportApplication = application;
    }

    public static FileManager getInstance() {
        if (instance == null) {
            instance = new FileManager(SasaSportApplication.getInstance());
        }
        return instance;
    }

    /**
     * Downloads report success with the local file's absolute path as a String, uploadFileV3 with
     * a FileData; failures carry an exception.
     */
    public interface OnResponseListener {
        void onRequestSuccess(Object linkS3);

        void onRequestFail(Exception e);
    }

    /**
     * num is the byte count so far and progress a percentage from 0 to 100.
     */
    public interface MultipartProgressListener {
        void transferred(long num, int progress);
    }

    /**
     * Derives the local name from the URL with unwrapped, URL-safe Base64, so one URL always maps
     * to the same file in the private download directory and a repeat download overwrites it.
     * createNewFile returns false without error when the file exists; only an IOException aborts,
     * reporting failure and returning 0 instead of a task id.
     */
    private int downloadFileFromS3(final OnResponseListener listener, String url, final MultipartProgressListener progressListener, String encryptKey) {
        final int taskId = atomID.incrementAndGet();
        File folder = sasaSportApplication.getDir(ConstantUtil.getFilePath("download"), Context.MODE_PRIVATE);
        File downFile = new File(folder, "app_zip_" + Base64.encodeToString(url.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE) + ".zip");
        try {
            downFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            listener.onRequestFail(e);
            return 0;
        }
        return downloadFileFromS3(taskId, listener, url, downFile, progressListener, encryptKey);
    }

    /**
     * Uploads one file as a multipart part named upload_file to the v3 path for userId on a fresh
     * Retrofit client using DOMAIN_V2, and returns the task id at once while the call runs
     * asynchronously. The Call is not stored, so cancelTask has no effect on it.
     */
    public int uploadFileV3(final OnResponseListener listener, long userId, String accessToken, File file, final MultipartProgressListener progressListener) {
        final int taskId = atomID.getAndIncrement();
        // For userId 42 the %d slot yields a path ending in /user_service/v3/file/42, passed to
        // the service as the request URL.
        String url = String.format(URL_FILE_UPLOAD_V3, userId);
        Retrofit retrofit = createRetrofit(true);
        FileUploadService client = retrofit.create(FileUploadService.class);
        Map<String, String> headerMap = HeaderUtil.getDefaultHeaders(userId);
        // The token is Base64-encoded before being placed in the Bearer header.
        String authBase64 = Base64.encodeToString(accessToken.getBytes(), Base64.NO_WRAP);
        headerMap.put("Authorization", "Bearer " + authBase64);
        ProgressRequestBody body = new ProgressRequestBody(MediaType.get( "application/octet-stream"), file, progressListener);
        // The part's file name is the Base64 of the file name's bytes, not the raw name.
        String fileName = encodeMessageToBase64(file.getName().getBytes());
        client.uploadFileV2(headerMap, MultipartBody.Part.createFormData("upload_file", fileName, body), url).enqueue(new Callback<FileData>() {
            @Override
            public void onResponse(Call<FileData> call, retrofit2.Response<FileData> response) {
                Log.e("Upload success", "");
                if (listener != null) {
                    FileData fileData = response.body();
                    if (fileData != null) {
                        // The suffix matters later: downloadFile and getS3Domain treat a key with
                        // an '@' as a file-server key and drop everything from the '@' on, so
                        // "abc@v2" downloads from SERVER_FILE_S3 + "abc".
                        fileData.setKey(fileData.getKey() + "@v2");
                        listener.onRequestSuccess(fileData);
                    } else {
                        // Retrofit gives a null body for non-2xx statuses, so such responses reach
                        // the listener as an IOException naming the HTTP code.
                        listener.onRequestFail(new IOException("HTTP " + response.code()));
                    }
                }
            }

            @Override
            public void onFailure(Call<FileData> call, Throwable t) {
                Log.e("Upload error:", t.getMessage());
                // A call cancelled through Retrofit ends without a failure callback.
                if (!call.isCanceled() && listener != null) {
                    listener.onRequestFail((Exception) t);
                }
            }
        });
        return taskId;
    }

    /**
     * Builds the cached Retrofit on first use; later calls return the same instance.
     */
    private static Retrofit getLongTaskClient() {
        if (retrofit == null) {
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.client(okHttpClientLongTask);
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
            retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            retrofitBuilder.baseUrl(DOMAIN_V2);
            retrofit = retrofitBuilder.build();
        }
        return retrofit;
    }

    /**
     * Builds a new OkHttp client and Retrofit per call, with the same timeouts and host verifier
     * as the long-task client but an inline pass-through interceptor and Authorization redacted
     * from the log. The base URL is DOMAIN_V2 when isUseV2Url is true, otherwise DOMAIN.
     */
    private Retrofit createRetrofit(boolean isUseV2Url) {
        OkHttpClient okHttpClient = null;
        try {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.connectTimeout(60L, TimeUnit.SECONDS);
            clientBuilder.readTimeout(60L, TimeUnit.SECONDS);
            clientBuilder.writeTimeout(60L, TimeUnit.SECONDS);
            clientBuilder.followRedirects(false);
            // Passes the request on unchanged; the exception from the null check is swallowed, so
            // the response is returned as is.
            Interceptor interceptor = chain -> {
                Response response = chain.proceed(chain.request());
                try {
                    Objects.requireNonNull(response);
                } catch (Exception ignored) {
                }
                return response;
            };
            clientBuilder.addInterceptor(interceptor);
            HttpLoggingInterceptor networkInterceptor = new HttpLoggingInterceptor();
            networkInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // Keeps the bearer token out of the logged headers while bodies are still logged.
            networkInterceptor.redactHeader("Authorization");
            clientBuilder.addNetworkInterceptor(networkInterceptor);
            clientBuilder.hostnameVerifier(SSLFactory.getHostnameVerifier(host));
            okHttpClient = new OkHttpClient(clientBuilder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(okHttpClient);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofitBuilder.baseUrl(isUseV2Url ? DOMAIN_V2 : DOMAIN);
        return retrofitBuilder.build();
    }

    /**
     * With an '@', the part before it is appended to SERVER_FILE_S3 ("abc@v2" gives SERVER_FILE_S3
     * + "abc"); without one, the whole key follows SERVER_S3 filled with FILE_DOC. A null receiver
     * returns null.
     */
    public static String getS3Domain(String receiver) {
        if (receiver != null) {
            int index = receiver.indexOf("@");
            if (index != -1) {
                return SERVER_FILE_S3 + receiver.substring(0, index);
            } else {
                return String.format(SERVER_S3, FILE_DOC) + receiver;
            }
        } else {
            return null;
        }
    }

    /**
     * Reached through DispatchHostnameVerifier.FILE_VERIFIER, which the download connections
     * install.
     */
    public static boolean acceptHostname(String hostname, SSLSession session) {
        HostnameVerifier verifier = HttpsURLConnection.getDefaultHostnameVerifier();
        return verifier.verify(hostname, session);
    }

    /**
     * Opens an HTTPS connection whose TLS context trusts through ApiTrustManager and whose host
     * check goes through FILE_VERIFIER, then adds fixed client headers. Any failure, a malformed
     * URL included, is logged and gives null, which in doInBackground makes the next call throw
     * into its catch and ends the task as a failure.
     */
    private HttpsURLConnection getURLConnection(String linkDownload, Object encryptKey) {
        HttpsURLConnection conn;
        try {
            // TLS context backed by the app's trust manager
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManager trustManager = new ApiTrustManager(sasaSportApplication);
            sslContext.init(null, new TrustManager[] { trustManager }, new SecureRandom());
            // Create an SSLSocketFactory that uses our TrustManager
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            HostnameVerifier hostnameVerifier = DispatchHostnameVerifier.FILE_VERIFIER;
            URL obj = new URL(linkDownload);
            // Sets the process-wide default factory that HttpsURLConnection instances opened
            // afterwards pick up, including the one opened next.
            HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);
            conn = (HttpsURLConnection) obj.openConnection();
            conn.setHostnameVerifier(hostnameVerifier);

            // Fixed client and device identification headers sent with every download.
            conn.setRequestProperty("client_ver", "2.6.22");
            conn.setRequestProperty("auth_ver", "1.0.48");
            conn.setRequestProperty("os_ver", String.valueOf(Build.VERSION.SDK_INT));
            conn.setRequestProperty("device", "android");
            conn.setRequestProperty("device_model", "android");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return conn;
    }

    // encode message to base 64
    public static String encodeMessageToBase64(byte[] src) {
        return Base64.encodeToString(src, Base64.NO_WRAP);
    }

    /**
     * Builds the URL from fileKey by the same rule as getS3Domain and starts the download,
     * returning its task id, or 0 when the local file cannot be created. fileKey must not be null,
     * since indexOf is called on it directly.
     */
    public int downloadFile(final OnResponseListener listener,
                            String sender,
                            String time,
                            String fileKey,
                            String token, final MultipartProgressListener progressListener,
                            String encryptKey) {
        String dFileUrl;
        int index = fileKey.indexOf("@");
        if (index != -1) {
            dFileUrl = SERVER_FILE_S3 + fileKey.substring(0, index);
        } else {
            dFileUrl = String.format(SERVER_S3, FILE_DOC) + fileKey;
        }
        return downloadFileFromS3(listener, dFileUrl, progressListener, encryptKey);
    }


    /**
     * Runs the transfer on an AsyncTask: doInBackground streams the response into downloadFile and
     * returns it, or null on error or cancellation, and onPostExecute turns that into one listener
     * call on the main thread. The task id is returned before the transfer starts.
     */
    private int downloadFileFromS3(final int taskId, final OnResponseListener listener, String url, final File downloadFile, final MultipartProgressListener progressListener, final String encryptKey) {
        // Resetting the shared throttle lets the first progress event of this download through.
        lastUpdateTime = 0L;
        new AsyncTask<String, Integer, File>() {
            @Override
            public File doInBackground(String... strings) {
                HttpsURLConnection conn = null;
                BufferedInputStream input = null;
                OutputStream output = null;
                try {
                    conn = getURLConnection(strings[0], encryptKey);
                    // Registered so the cancel check inside the read loop can disconnect this
                    // connection.
                    downloadMap.put(taskId, conn);
                    conn.setRequestMethod("GET");
                    conn.connect();
                    int responseCode = conn.getResponseCode();
                    conn.getResponseMessage();
                    // always check HTTP response code first
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        // mark the file so onPostExecute reports the failure
                        output = new FileOutputStream(downloadFile);
                        // The marker is 12 bytes; onPostExecute treats a file of exactly that
                        // length containing this text as a failure, so a genuine 12-byte download
                        // with other content still succeeds.
                        byte[] buffer = "AccessDenied".getBytes();
                        output.write(buffer);
                        output.close();
                        return downloadFile;
                    }
                    long fileLength;
                    // A file_length header, when present, is used instead of Content-Length as the
                    // total for percentages; a non-numeric value makes parseLong throw and the
                    // task fails.
                    if (conn.getHeaderField("file_length") != null) {
                        fileLength = Long.parseLong(conn.getHeaderField("file_length"));
                        // download the file
                        InputStream inputStream = conn.getInputStream();
                        input = new BufferedInputStream(inputStream, 8192);
                        output = new FileOutputStream(downloadFile);
                        byte[] buffer = new byte[1024];
                        int read;
                        long total = 0;
                        while ((read = input.read(buffer)) != -1) {
                            // Cancellation is checked once per read of up to 1024 bytes; breaking
                            // leaves a partial file, and the cancel check after finally then
                            // returns null.
                            if (isTaskCancelled(taskId)) {
                                ((HttpsURLConnection) downloadMap.get(taskId)).disconnect();
                                break;
                            }
                            total += read;
                            // Multiplying in long before dividing avoids overflow: with
                            // file_length 2,000,000 and 500,000 bytes read, the percent is 500,000
                            // * 100 / 2,000,000 = 25.
                            publishProgress((int) total, (int) (total * 100 / fileLength));
                            output.write(buffer, 0, read);
                        }
                        output.flush();
                        output.close();
                        input.close();
                    } else {
                        // getContentLength gives -1 when the length is unknown, so the percent
                        // stays 0 in that case.
                        fileLength = conn.getContentLength();
                        // download the file
                        InputStream inputStream = conn.getInputStream();
                        input = new BufferedInputStream(inputStream, 8192);
                        output = new FileOutputStream(downloadFile);
                        byte[] buffer = new byte[1024];
                        int read;
                        long total = 0;
                        while ((read = input.read(buffer)) != -1) {
                            if (isTaskCancelled(taskId)) {
                                ((HttpsURLConnection) downloadMap.get(taskId)).disconnect();
                                break;
                            }
                            total += read;
                            publishProgress((int) total, fileLength > 0 ? (int) (total * 100 / fileLength) : 0);
                            output.write(buffer, 0, read);
                        }
                        output.flush();
                        output.close();
                        input.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    // Closing again here covers the exception path; the connection is disconnected
                    // and the map entry dropped so the id no longer refers to a connection.
                    Utils.close(input);
                    Utils.close(output);
                    if (conn != null) {
                        conn.disconnect();
                    }
                    downloadMap.remove(taskId);
                }
                // A task cancelled at any point before this check returns null, and onPostExecute
                // stays silent for it.
                if (isTaskCancelled(taskId)) {
                    return null;
                }
                return downloadFile;
            }

            @Override
            public void onProgressUpdate(Integer... values) {
                // Events arriving within 500 ms of the last one passed on are dropped, so a
                // listener gets at most about two updates per second.
                if (System.currentTimeMillis() < (lastUpdateTime + 500)) {
                    return;
                }
                lastUpdateTime = System.currentTimeMillis();
                // Cancelled tasks get no further progress callbacks.
                if (!cancelList.contains(taskId) && progressListener != null) {
                    progressListener.transferred(values[0], values[1]);
                }
            }

            @Override
            public void onPostExecute(File file) {
                if (file != null) {
                    // Only a file exactly as long as the marker is read back as text, so other
                    // downloads skip this check.
                    if (file.length() == "AccessDenied".getBytes().length) {
                        String responseText = "";
                        StringBuilder output = new StringBuilder();
                        try {
                            BufferedReader reader = new BufferedReader(new FileReader(file));
                            String line = "";
                            while ((line = reader.readLine()) != null) {
                                output.append(line).append('\n');
                            }
                            responseText = output.toString();
                            reader.close();
                            if (responseText.contains("AccessDenied")) {
                                listener.onRequestFail(new FileNotFoundException());
                                return;
                            }
                        } catch (IOException | IllegalStateException e) {
                            e.printStackTrace();
                            listener.onRequestFail(new FileNotFoundException());
                            return;
                        }
                    }
                    // Success hands the listener the absolute path of the local file.
                    listener.onRequestSuccess(file.getAbsolutePath());
                } else {
                    // A null from a cancelled task is silent; any other null, from an exception or
                    // a failed connection, is reported as a SocketTimeoutException whatever the
                    // actual cause.
                    if (!cancelList.contains(taskId)) {
                        listener.onRequestFail(new SocketTimeoutException());
                    }
                }
            }
        }.execute(url);
        return taskId;
    }

    /**
     * True when the file's MD5, as hex, equals md5 (case ignored); false when they differ or the
     * file cannot be read.
     */
    public boolean checkMD5(String md5, File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte becomes two lower-case hex digits, giving 32 characters for MD5's 16
                // bytes; a null md5 never matches.
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equalsIgnoreCase(md5);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A running download sees the mark at its next read, and its later callbacks are suppressed.
     * Ids are not checked, so an unknown id just stays in the list.
     */
    public void cancelTask(int taskId) {
        synchronized (cancelList) {
            cancelList.add(taskId);
        }
    }

    /**
     * Locks on the same list as cancelTask so the background loop reads a consistent list.
     */
    private boolean isTaskCancelled(int taskId) {
        synchronized (cancelList) {
            return cancelList.contains(taskId);
        }
    }

    /**
     * Reached through DispatchInterceptor.FILE_INSTANCE; it passes the request on unchanged and
     * swallows the null check's exception, so the response is returned as is.
     */
    public static Response proceedRequest(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        try {
            Objects.requireNonNull(response);
        } catch (Exception e) {}
        return response;
    }
}
