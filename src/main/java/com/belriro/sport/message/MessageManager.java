/*
 * Sends chat messages from the logged-in user to the service-desk account and pulls the message
 * list back. A send builds a JSON payload with Base64 content, posts it inside a topic array, and
 * on status 1 passes the payload to sendToApi, whose success refreshes messages into
 * MessageDataManager and raises a MessageUpdate event. sendToApi and getMessageFromApi share a
 * cached JWT: when it is empty they fetch one and retry, and their request errors clear it. Image
 * and voice files are zipped under a random password and uploaded before the message describing
 * them is sent.
 */
package com.belriro.sport.message;

import android.util.Base64;

import com.android.volley.VolleyError;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.api.MessageApiManager;
import com.belriro.sport.api.VolleyErrorListener;
import com.belriro.sport.api.file.FileData;
import com.belriro.sport.api.file.FileManager;
import com.belriro.sport.bean.StickerBean;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.data.ChatMessage;
import com.belriro.sport.data.MessageDataManager;
import com.belriro.sport.event.EventManager;
import com.belriro.sport.util.Executors;
import com.belriro.sport.util.Log;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.ZipUtil;

import java.io.File;
import java.security.MessageDigest;
import java.security.SecureRandom;

import net.lingala.zip4j.exception.ZipException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageManager {
    private static final String TAG = "MessageManager";
    /**
     * Sent as the payload's uuid field to mark where the message came from.
     */
    private static final String MY_DEVICE_FROM = "from_andorid_app";
    /**
     * Recipient of every outgoing message and the account named in the send topic.
     */
    public static final String CSD_ACCOUNT = "service.desk";
    public static final String LT_GUEST_ACCOUNT = "app.guest";
    public static final String D_CUSTOMER_NAME = "appcustomer";
    public static final String D_CUSTOMER_ID = "YOUR_CUSTOMER_ID";
    public static final String D_CUSTOMER_PASSWORD = "YOUR_API_PASSWORD";
    public static final String D_APP_NAME = "test app22";
    public static final String D_USER_ID = "YOUR_API_USER_ID";
    public static final String LT_DEMO_TOKEN = "YOUR_DEMO_TOKEN";
    public static final String LT_GUEST_TOKEN = "YOUR_GUEST_TOKEN";
    public static final long LT_GUEST_USER_ID = 267042;

    /**
     * Login names treated as demo users; the index of a match selects the entry in
     * LT_DEMO_ACCOUNTS, LT_DEMO_USER_IDS and API_DEMO_ACCOUNTS, so all four arrays must keep the
     * same length (30) and order.
     */
    private static final String[] SASA_DEMO_ACCOUNTS = new String[]{
            "demo001", "demo002", "demo003", "demo004", "demo005"
            , "demo006", "demo007", "demo008", "demo009", "demo010"
            , "demo011", "demo012", "demo013", "demo014", "demo015"
            , "demo016", "demo017", "demo018", "demo019", "demo020"
            , "demo021", "demo022", "demo023", "demo024", "demo025"
            , "demo026", "demo027", "demo028", "demo029", "demo030"
    };

    private static final String[] LT_DEMO_ACCOUNTS = new String[]{
            "app.test001", "app.test002", "app.test003", "app.test004", "app.test005"
            , "app.test006", "app.test007", "app.test008", "app.test009", "app.test010"
            , "app.test011", "app.test012", "app.test013", "app.test014", "app.test015"
            , "app.test016", "app.test017", "app.test018", "app.test019", "app.test020"
            , "app.test021", "app.test022", "app.test023", "app.test024", "app.test025"
            , "app.test026", "app.test027", "app.test028", "app.test029", "app.test030"
    };
    /**
     * Numeric user ids, parallel to LT_DEMO_ACCOUNTS and read by getMyUserId.
     */
    private int[] LT_DEMO_USER_IDS = new int[]{
            296712, 296713, 296716, 296720, 296721
            , 296722, 296723, 296725, 296727, 296728
            , 296730, 296731, 296732, 296733, 296735
            , 296736, 296737, 296739, 296740, 296741
            , 296742, 296745, 296746, 296747, 296749
            , 296752, 296754, 296755, 296756, 296758
    };

    private static final String[] API_DEMO_ACCOUNTS = new String[]{
            "YOUR_API_DEMO_ACCOUNT_01", "YOUR_API_DEMO_ACCOUNT_02", "YOUR_API_DEMO_ACCOUNT_03", "YOUR_API_DEMO_ACCOUNT_04", "YOUR_API_DEMO_ACCOUNT_05"
            , "YOUR_API_DEMO_ACCOUNT_06", "YOUR_API_DEMO_ACCOUNT_07", "YOUR_API_DEMO_ACCOUNT_08", "YOUR_API_DEMO_ACCOUNT_09", "YOUR_API_DEMO_ACCOUNT_10"
            , "YOUR_API_DEMO_ACCOUNT_11", "YOUR_API_DEMO_ACCOUNT_12", "YOUR_API_DEMO_ACCOUNT_13", "YOUR_API_DEMO_ACCOUNT_14", "YOUR_API_DEMO_ACCOUNT_15"
            , "YOUR_API_DEMO_ACCOUNT_16", "YOUR_API_DEMO_ACCOUNT_17", "YOUR_API_DEMO_ACCOUNT_18", "YOUR_API_DEMO_ACCOUNT_19", "YOUR_API_DEMO_ACCOUNT_20"
            , "YOUR_API_DEMO_ACCOUNT_21", "YOUR_API_DEMO_ACCOUNT_22", "YOUR_API_DEMO_ACCOUNT_23", "YOUR_API_DEMO_ACCOUNT_24", "YOUR_API_DEMO_ACCOUNT_25"
            , "YOUR_API_DEMO_ACCOUNT_26", "YOUR_API_DEMO_ACCOUNT_27", "YOUR_API_DEMO_ACCOUNT_28", "YOUR_API_DEMO_ACCOUNT_29", "YOUR_API_DEMO_ACCOUNT_30"
    };
    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static MessageManager instance;

    private SasaSportApplication sasaSportApplication;
    private MessageApiManager messageApiManager;

    /**
     * Topic format whose %s is the recipient account, giving user/service.desk/MessageBox for
     * CSD_ACCOUNT.
     */
    private static String USER_TOPIC = "user/%s/MessageBox";
    /**
     * Cached JWT for the message API; empty means no token yet, which makes sendToApi and
     * getMessageFromApi fetch one first, and error handlers and clearCache reset it to empty.
     */
    private String jwtToken = "";

    private MessageManager() {
        sasaSportApplication = SasaSportApplication.getInstance();
        messageApiManager = new MessageApiManager(sasaSportApplication);
    }

    public static MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    /**
     * Returns the lowercase hex SHA-256 of all of data, 64 characters for any input, or null if
     * the digest cannot be created.
     */
    private String byteToSHA256(byte[] data) {
        String str256 = null;
        try {
            MessageDigest messageDigest;
            messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(data, 0, data.length);
            str256 = convertHexByteToString(messageDigest.digest());
        } catch (Exception e) {
        }
        return str256;
    }

    private String convertHexByteToString(byte[] byteData) {
        StringBuilder strbuf = new StringBuilder();
        for (int c = 0; c < byteData.length; c++) {
            // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, so each
            // byte gives exactly two digits: 0x0A becomes 266, then "10a", then "0a".
            strbuf.append(Integer.toString((byteData[c] & 0xFF) + 0x100, 16).substring(1));
        }
        return strbuf.toString().toLowerCase();
    }

    // Random password for the zipped upload, sent to the receiver in the message
    private String createRandomKey() {
        // 32 random bytes hashed down to a 64-character hex string.
        byte[] seed = new byte[32];
        new SecureRandom().nextBytes(seed);
        return byteToSHA256(seed);
    }

    /**
     * Maps a demo login to its API account by index, e.g. demo003 gives the third entry; any other
     * login, null included, falls back to D_USER_ID.
     */
    private String getMyApiAccount() {
        String account = CacheDataManager.getInstance().getLoginInstance().getLicUserName();
        for (int i = 0; i < SASA_DEMO_ACCOUNTS.length; i++) {
            if (SASA_DEMO_ACCOUNTS[i].equals(account)) {
                return API_DEMO_ACCOUNTS[i];
            }
        }
        return D_USER_ID;
    }

    private String getMyApiPassword() {
        return D_CUSTOMER_PASSWORD;
    }

    /**
     * Same index lookup as getMyApiAccount: demo003 gives app.test003, anything else the guest
     * account.
     */
    public String getMyAccount() {
        String account = CacheDataManager.getInstance().getLoginInstance().getLicUserName();
        for (int i = 0; i < SASA_DEMO_ACCOUNTS.length; i++) {
            if (SASA_DEMO_ACCOUNTS[i].equals(account)) {
                return LT_DEMO_ACCOUNTS[i];
            }
        }
        return LT_GUEST_ACCOUNT;
    }
    /**
     * demo003 sits at index 2 and yields 296716; non-demo logins get LT_GUEST_USER_ID.
     */
    public long getMyUserId() {
        String account = CacheDataManager.getInstance().getLoginInstance().getLicUserName();
        for (int i = 0; i < SASA_DEMO_ACCOUNTS.length; i++) {
            if (SASA_DEMO_ACCOUNTS[i].equals(account)) {
                return LT_DEMO_USER_IDS[i];
            }
        }
        return LT_GUEST_USER_ID;
    }

    /**
     * Reads, increments and stores the counter kept in preferences, so ids keep rising across
     * restarts; synchronized so two concurrent sends on this instance cannot read the same value
     * and get the same id.
     */
    private synchronized long getLocalMessageId() {
        long messageId = PreferenceUtil.getInstance().getLocalMsgId();
        messageId++;
        PreferenceUtil.getInstance().setLocalMsgId(messageId);
        return messageId;
    }

    /**
     * Every demo login shares LT_DEMO_TOKEN; all others get LT_GUEST_TOKEN.
     */
    public String getMyToken() {
        String account = CacheDataManager.getInstance().getLoginInstance().getLicUserName();
        for (int i = 0; i < SASA_DEMO_ACCOUNTS.length; i++) {
            if (SASA_DEMO_ACCOUNTS[i].equals(account)) {
                return LT_DEMO_TOKEN;
            }
        }
        return LT_GUEST_TOKEN;
    }


    /**
     * Put failures are swallowed, so a partly filled object is still returned as a string.
     */
    private String createLocalVoiceMessage(String voiceKey, String voiceUrl, String voicePath, long duration, String zipPassword) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("voice_key", voiceKey);
            jsonObject.put("voice_url", voiceUrl);
            jsonObject.put("voice_path", voicePath);
            jsonObject.put("voice_duration", duration);
            jsonObject.put("zip_password", zipPassword);
        } catch (Exception e) {
        }
        return jsonObject.toString();
    }

    /**
     * The one uploaded file serves as both thumbnail and full image, so each key, path and URL
     * pair gets the same value.
     */
    private String createLocalImageMessage(String thumbKey, String thumbUrl, String thumbPath, String zipPassword) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("thumb_key", thumbKey);
            jsonObject.put("thumb_path", thumbPath);
            jsonObject.put("image_key", thumbKey);
            jsonObject.put("image_path", thumbPath);
            jsonObject.put("preview_image_url", thumbUrl);
            jsonObject.put("original_image_url", thumbUrl);
            jsonObject.put("zip_password", zipPassword);
        } catch (Exception e) {
        }
        return jsonObject.toString();
    }

    /**
     * Wraps plain text as an object with a single msg field, the content form for text messages.
     */
    private String getTextMsgContent(String message) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msg", message);
        } catch (Exception e) {
        }
        return jsonObject.toString();
    }

    public void clearCache() {
        // An empty token makes the next API call request a fresh one.
        jwtToken = "";
    }

    /**
     * On status 1 stores the new token and retries getMessageFromApi; any other status, a JSON
     * error or a failed request only logs, with no retry.
     */
    private void getJwtTokenAndGetMessage() {
        VolleyErrorListener jwtTokenErrorListener = new VolleyErrorListener(sasaSportApplication) {
            @Override
            public void receiveErrorResponse(VolleyError error) {
                Log.i(TAG, "Send Array Message receiveErrorResponse");
            }

            @Override
            public void noNetworkHandle() {
            }

        };

        // Requests the token with the API account mapped from the current login and the shared
        // password.
        messageApiManager.getJwtToken(getMyApiAccount(), getMyApiPassword(), response -> {
            try {
                if (response.getInt("status") == 1) {
                    jwtToken = response.getJSONObject("data").getString("token");
                    getMessageFromApi();
                }
            } catch (JSONException e) {
            }
        }, jwtTokenErrorListener);
    }


    /**
     * Same flow as getJwtTokenAndGetMessage, but once a token is stored it retries sendToApi with
     * the same payload.
     */
    private void getJwtTokenAnddSend(String payload) {
        VolleyErrorListener jwtTokenErrorListener = new VolleyErrorListener(sasaSportApplication) {
            @Override
            public void receiveErrorResponse(VolleyError error) {
                Log.i(TAG, "Send Array Message receiveErrorResponse");
            }

            @Override
            public void noNetworkHandle() {
            }

        };

        messageApiManager.getJwtToken(getMyApiAccount(), getMyApiPassword(), response -> {
            try {
                if (response.getInt("status") == 1) {
                    jwtToken = response.getJSONObject("data").getString("token");
                    sendToApi(payload);
                }
            } catch (JSONException e) {
            }
        }, jwtTokenErrorListener);
    }

    public void getMessageFromApi() {
        // Without a token, hands off to the token fetch, which calls back here once it has one.
        if (getInstance().getJwtToken().isEmpty()) {
            getJwtTokenAndGetMessage();
            return;
        }

        VolleyErrorListener errorListener = new VolleyErrorListener(sasaSportApplication) {
            @Override
            public void receiveErrorResponse(VolleyError error) {
                // Clearing the token makes the next call fetch a new one instead of reusing this
                // one.
                jwtToken = "";
                Log.i("", "error");
            }

            @Override
            public void noNetworkHandle() {

            }
        };
        // A status other than 1 or a parse error leaves the loaded messages untouched.
        messageApiManager.getMessageFromApi(jwtToken, response -> {
            try {
                if (response.getInt("status") == 1) {
                    // The whole messages array goes to MessageDataManager, then the MessageUpdate
                    // event tells listeners to reload.
                    JSONArray messages = response.getJSONObject("data").getJSONArray("messages");
                    MessageDataManager.getInstance().loadMessages(messages);
                    EventManager.getInstance().addNewEvent("MessageUpdate", "");
                    Log.i("", response.toString());
                }
            } catch (JSONException e) {
            }
        }, errorListener);
    }

    private void sendToApi(String payload) {
        // No token yet: fetch one, and the fetch calls back here with the same payload.
        if (jwtToken.isEmpty()) {
            getJwtTokenAnddSend(payload);
            return;
        }

        VolleyErrorListener errorListener = new VolleyErrorListener(sasaSportApplication) {
            @Override
            public void receiveErrorResponse(VolleyError error) {
                jwtToken = "";
                Log.i(TAG, "Send to API receiveErrorResponse");
            }

            @Override
            public void noNetworkHandle() {

            }
        };
        // The whole payload is Base64-encoded, and its inner content already is, so message
        // content is encoded twice.
        String base64Msg = encodeStringToBase64(payload);
        messageApiManager.sendToApi(base64Msg, jwtToken, response -> {
            try {
                if (response.getInt("status") == 1) {
                    // A successful send triggers a refresh so the sent message appears in the
                    // loaded list.
                    getMessageFromApi();
                    Log.i(TAG, response.toString());
                }
            } catch (JSONException e) {
            }
        }, errorListener);
    }

    /**
     * Entry point for every outgoing message, where type is the control type from
     * getMessageControlType; the payload is built once, so the topic post and the later sendToApi
     * carry the same local id.
     */
    public void sendMessage(String payloadStr, int type) {
        final String msgSender = getMyAccount();
        final String senderToken = getMyToken();
        final String payload = getMsgPayload(payloadStr, type, msgSender);
        final JSONArray topicArray = getSendMsgJArray(payload, type);


        VolleyErrorListener errorListener = new VolleyErrorListener(sasaSportApplication) {
            @Override
            public void receiveErrorResponse(VolleyError error) {
                Log.i(TAG, "Send Array Message receiveErrorResponse");
            }

            @Override
            public void noNetworkHandle() {

            }
        };
        // Only a status 1 reply continues to sendToApi; otherwise the message goes no further.
        messageApiManager.sendMessage(msgSender, encodeStringToBase64(senderToken), topicArray, response -> {
            try {
                if (response.getInt("status") == 1) {
                    sendToApi(payload);
                }
            } catch (JSONException e) {
            }
        }, errorListener);
    }

    /**
     * Builds the envelope addressed to CSD_ACCOUNT: the content string is Base64-encoded into
     * hash_content, send_time and time share one timestamp, and each call uses up one local id.
     */
    private String getMsgPayload(String payloadStr, int type, String userName) {
        final String payloadStr64 = encodeStringToBase64(payloadStr);
        final long messageTime = System.currentTimeMillis();

        JSONObject payload = new JSONObject();

        try {
            payload.put("id", getLocalMessageId());
            payload.put("uuid", MY_DEVICE_FROM);
            payload.put("hash_id", 0);
            payload.put("hash_type", 7);
            payload.put("receiver", CSD_ACCOUNT);
            payload.put("send_time", messageTime);
            payload.put("hash_content", payloadStr64);
            payload.put("time", messageTime);
            payload.put("type", type);
            payload.put("user_id", userName);
            payload.put("from", 0);
            payload.put("duplicate_check_mode", 2);

        } catch (Exception e) {
        }

        return payload.toString();
    }

    /**
     * Reverses encodeStringToBase64 with the same no-wrap flag and default charset; malformed
     * input yields an empty string.
     */
    public String decodeBase64(String s) {
        try {
            byte[] decode64Byte = Base64.decode(s, Base64.NO_WRAP);
            return new String(decode64Byte);

        } catch (Exception e) {
            return "";
        }
    }

    private String encodeStringToBase64(String s) {
        // NO_WRAP keeps the output on one line with no trailing newline.
        return Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
    }

    public void uploadFile(File file, String zipFilePassword, long time) {

    }

    private void uploadFile(long time, String zipFilePassword, File file, FileManager.OnResponseListener onResponseListener) {
        // The progress callback only logs bytes sent against total size.
        FileManager.getInstance().uploadFileV3(onResponseListener, time, zipFilePassword, file,
                (bytes, totalSize) -> Log.i(TAG, bytes + " x " + totalSize));
    }

    public void sendTextMessage(final String message) {
        // Text content goes out with control type 0, which getMessageControlType leaves unchanged.
        sendMessage(getTextMsgContent(message), getMessageControlType(0));
    }

    public void sendStickerMessage(StickerBean stickerBean) {

    }

    public void sendCustomMessage(String custom, int type) {

    }

    public void sendFileMessage(File file) {

    }

    public void sendImageMessage(File[] files, int height, int width, String imageUrl) {
        // Only files[1] is zipped and uploaded, so files must hold at least two entries; a failed
        // zip returns without sending anything.
        String zipPassword = createRandomKey();
        File zipFile = getZipFile(files[1], zipPassword);
        if (zipFile == null) {
            return;
        }
        String filePath = files[1].getAbsolutePath();
        FileManager.OnResponseListener onResponseListener = new FileManager.OnResponseListener() {
            @Override
            public void onRequestSuccess(Object object) {
                FileData fileData = (FileData) object;
                // Marks the zip for removal when the process exits.
                zipFile.deleteOnExit();

                String id = fileData.getKey();
                // The URL is derived from the upload key by FileManager and fills both the preview
                // and original URL fields.
                String url = FileManager.getS3Domain(fileData.getKey());
                String message = createLocalImageMessage(id, url, filePath, zipPassword);

                // Control type 4, from getMessageControlType(2).
                sendMessage(message, getMessageControlType(2));
            }

            @Override
            public void onRequestFail(Exception e) {

            }
        };

        uploadFile(getMyUserId(), getMyToken(), zipFile, onResponseListener);
    }

    public void sendAudioMessage(File file, long duration) {

        // Same zip, upload and send sequence as sendImageMessage, but the success work runs on the
        // executor from Executors rather than on the callback's thread, and the message uses
        // control type 5.
        String zipPassword = createRandomKey();
        File zipFile = getZipFile(file, zipPassword);
        if (zipFile == null) {
            return;
        }
        FileManager.OnResponseListener onResponseListener = new FileManager.OnResponseListener() {
            @Override
            public void onRequestSuccess(final Object object) {
                Executors.getInstance().execute(() -> {
                    FileData fileData = (FileData) object;
                    zipFile.deleteOnExit();

                    String id = fileData.getKey();

                    String url = FileManager.getS3Domain(fileData.getKey());
                    // Records the original unzipped file path, not the archive's.
                    String message = createLocalVoiceMessage(id, url, file.getPath(), duration, zipPassword);

                    sendMessage(message, getMessageControlType(3));

                });
            }

            @Override
            public void onRequestFail(Exception e) {

            }
        };

        uploadFile(getMyUserId(), getMyToken(), zipFile, onResponseListener);
    }

    public void sendScheduleMessage(String payload, long time) {

    }

    public void sendMessage(String payload, ChatMessage chatMessage, String userTopic, int type) {

    }

    public void deleteScheduleMessage(String key_id) {
    }


    /**
     * Writes file into a password-protected archive beside it, named by appending .zip; an
     * existing archive of that name is deleted first so its old content is not reused.
     */
    private File getZipFile(File file, String zipFilePassword) {
        File zipFile = new File(file.getAbsolutePath() + ".zip");
        if (zipFile.exists()) {
            zipFile.delete();
        }

        try {
            ZipUtil.zipFile(zipFile.getAbsolutePath(), file, zipFilePassword);
        } catch (ZipException e) {
            e.printStackTrace();
            // Removes a partial archive; the null return makes both send methods stop before
            // uploading.
            zipFile.delete();
            return null;
        }

        return zipFile;
    }

    /**
     * Wraps the payload in a one-element array addressed to the service desk's MessageBox topic,
     * with due date 0 and an empty echo.
     */
    private JSONArray getSendMsgJArray(String payload, int type) {
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            String userTopic = String.format(USER_TOPIC, CSD_ACCOUNT);
            jsonObject.put("topic", userTopic);
            jsonObject.put("type", type);
            jsonObject.put("duedate", 0);
            jsonObject.put("echo", "");
            jsonObject.put("payload", payload);
            jsonArray.put(jsonObject);
        } catch (Exception e) {
        }
        return jsonArray;
    }

    /**
     * Maps a message type to the type stored in the database.
     */
    public static int getDbType(int type) {
        // Undoes getMessageControlType for media: control 4 is stored as 2 and 5 as 3, while 0,
        // 60, 71 and 600 all store as 0; other values pass through.
        switch (type) {
            case 0:
            case 600:
            case 71:
            case 60:
                return 0;
            case 4:
                return 2;
            case 5:
                return 3;
            default:
                return type;

        }
    }

    /**
     * Maps a message type to the control type used when sending.
     */
    public static int getMessageControlType(int type) {
        // Only 2 and 3 change, to 4 and 5, and getDbType maps them back.
        switch (type) {
            case 2:
                return 4;
            case 3:
                return 5;
            default:
                return type;
        }
    }

    public String getJwtToken() {
        return jwtToken;
    }

    public void setJwtToken(String jwtToken) {
        // The new token is used by the next sendToApi or getMessageFromApi call.
        this.jwtToken = jwtToken;
    }

}
