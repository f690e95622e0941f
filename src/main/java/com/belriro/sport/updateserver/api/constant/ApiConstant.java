package com.belriro.sport.updateserver.api.constant;

import com.belriro.sport.util.ConstantUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Update-server settings. Every host is read from the system property "sport.server" (default
 * http://127.0.0.1:8480), the base URL of the server that plays the update server, the second
 * update server and the push-message server.
 */
public class ApiConstant {

    private static final String SERVER = ConstantUtil.getServerUrl();

    /**
     * Tried in order by UpdateServerApiManager and InitialPresenter; the first entry is the
     * starting Retrofit base URL.
     */
    public static final ArrayList<String> US_DOMAIN_LIST = new ArrayList<>(Collections.singletonList(SERVER));

    /**
     * Domains of the brand-data request (Home/GetBrandData).
     */
    public static final ArrayList<String> US2_DOMAIN_LIST = new ArrayList<>(Collections.singletonList(SERVER));

    /**
     * The push-message server; PushServerRetrofitManager appends "/v1/" to the first entry.
     */
    public static final ArrayList<String> PUSH_SERVER_DOMAIN_LIST = new ArrayList<>(Collections.singletonList(SERVER));

    /**
     * Token sent in every update-server request body.
     */
    public static final String US_TOKEN = "android-sports";

    /**
     * 0 keeps the hosts that the /v1/Domain answer gives; any other value switches to the test
     * push node on this port.
     */
    public static final long PUSH_NODE_PORT = 0;
}
