/*
 * Builds and queues Volley JSON requests against two chat-service hosts. One call exchanges a user
 * and password pair for a token. The other three send a token as a Bearer header to read messages,
 * post a message array to an agent, or post a single payload string. Every request carries the
 * same set of device headers, built in its own getHeaders override, and all of them go onto the
 * application's request queue. These methods return nothing; results arrive only through the
 * success and error listeners passed in.
 */
package com.belriro.sport.api;

import android.os.Build;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belriro.sport.SasaSportApplication;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.DefaultRetryPolicy;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageApiManager {

    private static final String TAG = MessageApiManager.class.getName();

    /**
     * Sent as the auth_ver and client_ver headers on every request.
     */
    public static final String LT_AUTH_VERSION = "1.0.48";
    public static final String LT_VERSION_NAME = "2.6.22";

    private static final String DOMAIN = "https://message.chat-service.example:443";
    private static final String DOMAIN_API_MSG = "https://staging.chat-api.example:443";
    private static final String URL_API_AUTHORIZATION = "/customer-service/user/authorization/token";
    private static final String URL_API_MESSAGE = "/customer-service/user/message";
    private static final String URL_SEND_MESSAGE = "/message/send_message/";
    private static final String HEADER_KEY_AUTHORIZATION = "Authorization";
    private static final String HEADER_KEY_CONTENT_TYPE = "Content-Type";
    public static final String HEADER_KEY_DEVICE_TYPE = "device";
    public static final String HEADER_KEY_DEVICE_MODEL = "device_model";
    public static final String HEADER_KEY_OS_VERSION = "os_ver";
    public static final String HEADER_KEY_AUTH_VERSION = "auth_ver";
    public static final String HEADER_KEY_CLIENT_VERSION = "client_ver";
    private static final String BODY_KEY_MESSAGES = "messages";
    public static final String HEADER_VALUE_ANDROID = "android";
    private static final String HEADER_VALUE_APPLICATION_JSON = "application/json";
    private static final String HEADER_VALUE_BEARER = "Bearer ";

    private SasaSportApplication sasaSportApplication;
    /**
     * Taken from the application in the constructor; every method adds its request here.
     */
    private RequestQueue requestQueue;

    public MessageApiManager(SasaSportApplication sasaSportApplication) {
        this.requestQueue = sasaSportApplication.getVolleyRequestQueue();
        this.sasaSportApplication = sasaSportApplication;
    }

    /**
     * Posts userId as user and betId as password to the authorization path. It sets no
     * Authorization header, unlike the other three methods, which each take a token argument.
     */
    public void getJwtToken(String userId, String betId, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {


        JSONObject body = new JSONObject();
        try {
            body.put("user", userId);
            body.put("password", betId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Request<JSONObject> tokenRequest = new JsonObjectRequest(Request.Method.POST, DOMAIN_API_MSG + URL_API_AUTHORIZATION, body, successListener, errorListener) {

            // Volley calls this when it sends the request, and each call builds a new map, so no
            // two requests share headers.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put(HEADER_KEY_CONTENT_TYPE, HEADER_VALUE_APPLICATION_JSON);
                params.put(HEADER_KEY_DEVICE_TYPE, HEADER_VALUE_ANDROID);
                params.put(HEADER_KEY_DEVICE_MODEL, HEADER_VALUE_ANDROID);
                // The OS version is the numeric SDK level as a string; the device model repeats
                // the android constant.
                params.put(HEADER_KEY_OS_VERSION, String.valueOf(Build.VERSION.SDK_INT));
                params.put(HEADER_KEY_AUTH_VERSION, LT_AUTH_VERSION);
                params.put(HEADER_KEY_CLIENT_VERSION, LT_VERSION_NAME);


                return params;
            }
        };
        // The first timeout is 5000 ms, with up to 3 retries. With Volley's default backoff
        // multiplier of 1 the timeout doubles on each retry, so the attempts wait 5 s, 10 s, 20 s
        // and 40 s before the error listener fires.
        tokenRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(tokenRequest);

    }


    /**
     * Reads messages with a GET and no body. The token is captured from the argument and used
     * inside getHeaders whenever Volley asks for headers.
     */
    public void getMessageFromApi(String token, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {

        Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET, DOMAIN_API_MSG + URL_API_MESSAGE, null, successListener, errorListener) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put(HEADER_KEY_AUTHORIZATION, HEADER_VALUE_BEARER + token);

                params.put(HEADER_KEY_CONTENT_TYPE, HEADER_VALUE_APPLICATION_JSON);
                params.put(HEADER_KEY_DEVICE_TYPE, HEADER_VALUE_ANDROID);
                params.put(HEADER_KEY_DEVICE_MODEL, HEADER_VALUE_ANDROID);
                params.put(HEADER_KEY_OS_VERSION, String.valueOf(Build.VERSION.SDK_INT));
                params.put(HEADER_KEY_AUTH_VERSION, LT_AUTH_VERSION);
                params.put(HEADER_KEY_CLIENT_VERSION, LT_VERSION_NAME);


                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }




    /**
     * Wraps the array under the messages key, so [...] becomes {messages: [...]}. It posts the
     * result to the send-message path with agentName appended as is, without URL encoding; an
     * agentName of desk1 ends the path in /message/send_message/desk1.
     */
    public void sendMessage(String agentName,String token, JSONArray messages, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {

        JSONObject body = new JSONObject();
        try {
            body.put(BODY_KEY_MESSAGES, messages);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, DOMAIN + URL_SEND_MESSAGE + agentName, body, successListener, errorListener) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put(HEADER_KEY_AUTHORIZATION, HEADER_VALUE_BEARER + token);

                params.put(HEADER_KEY_CONTENT_TYPE, HEADER_VALUE_APPLICATION_JSON);
                params.put(HEADER_KEY_DEVICE_TYPE, HEADER_VALUE_ANDROID);
                params.put(HEADER_KEY_DEVICE_MODEL, HEADER_VALUE_ANDROID);
                params.put(HEADER_KEY_OS_VERSION, String.valueOf(Build.VERSION.SDK_INT));
                params.put(HEADER_KEY_AUTH_VERSION, LT_AUTH_VERSION);
                params.put(HEADER_KEY_CLIENT_VERSION, LT_VERSION_NAME);


                return params;
            }
        };

        // Zero retries means one 5 s attempt only, so a timed-out post goes to errorListener and
        // is not sent again.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }



    /**
     * Posts payload as the single string field payload to the same path that getMessageFromApi
     * reads with GET; only the HTTP method differs between the two.
     */
    public void sendToApi(String payload, String token, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {


        JSONObject body = new JSONObject();
        try {
            body.put("payload", payload);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, DOMAIN_API_MSG + URL_API_MESSAGE, body, successListener, errorListener) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put(HEADER_KEY_AUTHORIZATION, HEADER_VALUE_BEARER + token);

                params.put(HEADER_KEY_CONTENT_TYPE, HEADER_VALUE_APPLICATION_JSON);
                params.put(HEADER_KEY_DEVICE_TYPE, HEADER_VALUE_ANDROID);
                params.put(HEADER_KEY_DEVICE_MODEL, HEADER_VALUE_ANDROID);
                params.put(HEADER_KEY_OS_VERSION, String.valueOf(Build.VERSION.SDK_INT));
                params.put(HEADER_KEY_AUTH_VERSION, LT_AUTH_VERSION);
                params.put(HEADER_KEY_CLIENT_VERSION, LT_VERSION_NAME);


                return params;
            }
        };

        // Like sendMessage, this makes one attempt with no retry.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

}
