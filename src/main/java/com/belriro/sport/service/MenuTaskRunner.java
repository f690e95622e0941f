/*
 * Runs a task chosen by kind on a stored payload: 0 resets the DataManager menu, any other value
 * calls backToActivity.
 */
package com.belriro.sport.service;

import com.belriro.sport.data.DataManager;

import org.json.JSONArray;

// kind selects which task is run with the payload
public final class MenuTaskRunner implements Runnable {
    private final Object payload;
    private final int kind;

    public MenuTaskRunner(Object obj, int mode) {
        kind = mode;
        payload = obj;
    }

    public final void run() {
        // The payload must match the chosen case's cast, or run throws ClassCastException.
        switch (kind) {
            case 0:
                DataManager.getInstance().resetMenu((JSONArray)payload);
                break;
            default:
                ((NotificationIntentService)payload).backToActivity();
                break;
        }
    }
}
