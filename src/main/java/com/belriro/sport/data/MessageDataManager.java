/*
 * Turns a server JSON array of message records into ChatMessage objects held by a lazily created
 * singleton. Each record's payload and content may be Base64-encoded, so both pass through a
 * decoder that falls back to the raw text. Each load replaces the previous list, and
 * getMessageList hands out the live list.
 */
package com.belriro.sport.data;

import android.util.Base64;

import com.belriro.sport.message.MessageManager;
import com.belriro.sport.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageDataManager {
    private static final String TAG = "MessageDataManager";

    private static MessageDataManager instance;

    private ArrayList<ChatMessage> messageList = new ArrayList<>();

    /**
     * 解碼Base64內容
     *
     * @param content base64格式字串
     * @return 解碼後的字串,失敗時為空字串
     */
    private String decodeBase64(String content) {
        try {
            byte[] data = Base64.decode(content, Base64.NO_WRAP);
            return new String(data);
        } catch (Exception e) {
            return "";
        }
    }

    public static MessageDataManager getInstance() {
        if (MessageDataManager.instance == null) {
            MessageDataManager.instance = new MessageDataManager();
        }

        return MessageDataManager.instance;
    }

    /**
     * Unlike decodeBase64, a string that Base64.decode rejects comes back unchanged, so plain JSON
     * or plain text passes straight through.
     */
    private String tryDecode(String content) {
        try {
            byte[] data = Base64.decode(content, Base64.NO_WRAP);
            return new String(data);
        } catch (Exception e) {
            return content;
        }
    }

    /**
     * Each element needs id and sendTime at the top level and a payload holding id, uuid,
     * hash_content, time, type, user_id and from. A missing key or unparsable payload logs the
     * exception message and skips only that element.
     */
    public void loadMessages(JSONArray fakeMessages) {
        ArrayList<ChatMessage> tempList = new ArrayList<>();

        for (int i = 0; i < fakeMessages.length(); ++i) {
            try {
                JSONObject fakeMessage = fakeMessages.getJSONObject(i);
                long globalId = fakeMessage.getLong("id");
                long time = fakeMessage.getLong("sendTime");
                String payload = fakeMessage.getString("payload");
                payload = this.tryDecode(payload);

                JSONObject payloadObject = new JSONObject(payload);

                long id = payloadObject.getLong("id");
                String clientId = payloadObject.getString("uuid");

                String content = payloadObject.getString("hash_content");
                content = this.tryDecode(content);

                long itemTime = payloadObject.getLong("time");
                int msgType = payloadObject.getInt("type");
                String senderOtid = payloadObject.getString("user_id");
                int senderRole = payloadObject.getInt("from");

                ChatMessage message = new ChatMessage(
                        id, 0,
                        content, content,
                        senderOtid, itemTime,
                        1, 0,
                        MessageManager.getDbType(msgType),
                        0, id,
                        itemTime, 0, "",
                        0, 0,
                        senderRole, itemTime,
                        time, globalId,
                        0, 0, clientId,
                        0, "1",
                        0
                );
                // Inserting at index 0 reverses the input, so records [a, b, c] are stored as [c,
                // b, a].
                tempList.add(0, message);
            } catch (Exception e) {
                Log.i(TAG, e.getMessage());
            }
        }

        // 把舊的清除,換成新的
        messageList = tempList;
    }

    /**
     * Empties the current list in place, so callers holding it from getMessageList see it empty.
     * loadMessages instead swaps in a new list and leaves theirs untouched.
     */
    public void clearCache() {
        messageList.clear();
    }

    public ArrayList<ChatMessage> getMessageList() {
        return messageList;
    }

    public void setMessageList(ArrayList<ChatMessage> messageList) {
        this.messageList = messageList;
    }
}
