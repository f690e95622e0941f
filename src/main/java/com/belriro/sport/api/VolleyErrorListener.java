/*
 * Base error listener for Volley requests. It logs the failure and hands it to the subclass. It
 * then inspects the device's networks and calls noNetworkHandle when a network shows none of the
 * listed transports, or when the check throws. Subclasses supply both callbacks.
 */
package com.belriro.sport.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belriro.sport.util.Log;

import java.util.Arrays;

public abstract class VolleyErrorListener implements Response.ErrorListener {

    private static final String TAG = VolleyErrorListener.class.getName();
    private ConnectivityManager connectivityManager;

    public VolleyErrorListener(Context context) {

        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    }

    @Override
    public void onErrorResponse(VolleyError error) {

        NetworkResponse response = error.networkResponse;
        // A null networkResponse means no HTTP reply arrived, as with a timeout or no connection.
        // Otherwise the status and raw bytes are logged, with the bytes printed as numbers like
        // [123, 34].
        if (response == null) {
            Log.i(TAG, "Network Error");
        }
        else {
            Log.i(TAG, "Http Error Code:"
                    + response.statusCode
                    + "Http Error Raw Data:"
                    + Arrays.toString(response.data));
        }

        // This runs before the network check, so receiveErrorResponse always fires and
        // noNetworkHandle may follow it.
        receiveErrorResponse(error);

        if (connectivityManager != null) {
            try {
                // noNetworkHandle can fire once for each network that lacks every listed
                // transport, and never when getAllNetworks returns an empty array.
                for (Network network : connectivityManager.getAllNetworks()) {
                    NetworkCapabilities networkCapabilities =
                            connectivityManager.getNetworkCapabilities(network);
                    Log.i(TAG, "onErrorResponse networkCapabilities:" + networkCapabilities);
                    if (!(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)))
                        noNetworkHandle();
                }
            }
            catch (Exception e) {
                // A null capabilities object for a network that has gone makes hasTransport throw,
                // which lands here.
                noNetworkHandle();
            }
        }

    }

    public abstract void receiveErrorResponse(VolleyError error);

    public abstract void noNetworkHandle();
}
