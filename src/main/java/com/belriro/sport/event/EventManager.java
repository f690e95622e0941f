/*
 * Lazily created singleton that hands (event, data) string pairs to every registered listener.
 * addNewEvent adds the pair to mPendingEvents under that list's lock and posts a drain to the main
 * looper. The first drain to run takes the whole batch, and later drains find the list empty and
 * return. Listeners live in a copy-on-write list, so adding or removing one during dispatch leaves
 * the running loop untouched. A listener that throws is logged, and the rest still receive the
 * event.
 */
package com.belriro.sport.event;

import android.os.Handler;
import android.os.Looper;

import com.belriro.sport.debug.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands events to every registered listener. addNewEvent queues an event and delivers it on the
 * main thread; sendEventImmediately delivers it at once on the calling thread.
 */
public class EventManager {

    private static final String TAG = "EventManager";
    private static EventManager instance;

    private final CopyOnWriteArrayList<EventListener> mListeners = new CopyOnWriteArrayList<>();
    private final List<String[]> mPendingEvents = new ArrayList<>();
    /**
     * Bound to the main looper, so queued events are delivered on the main thread whichever thread
     * queued them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized EventManager getInstance() {
        if (instance == null) {
            instance = new EventManager();
        }
        return instance;
    }

    public void addEventListener(EventListener listener) {
        // Null listeners and repeat registrations are ignored, so each listener receives an event
        // at most once.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeEventListener(EventListener listener) {
        mListeners.remove(listener);
    }

    public void addNewEvent(String event, String data) {
        addNewEvent(event, data, false);
    }

    /**
     * With removeDuplicate set, an event that equals one still waiting in the queue is not queued
     * a second time.
     */
    public void addNewEvent(String event, String data, boolean removeDuplicate) {
        synchronized (mPendingEvents) {
            if (removeDuplicate) {
                for (String[] pending : mPendingEvents) {
                    // Only events still waiting are checked. For example, queuing
                    // ("MatchListUpdate", "Update") twice with the flag before a drain gives one
                    // delivery, but queuing it again after that drain delivers again.
                    if (pending[0].equals(event) && pending[1].equals(data)) {
                        return;
                    }
                }
            }
            mPendingEvents.add(new String[]{event, data});
        }
        mHandler.post(this::dispatchPendingEvents);
    }

    /**
     * Skips the queue, so this event can reach listeners before events queued earlier.
     */
    public void sendEventImmediately(String event, String data) {
        dispatch(event, data);
    }

    private void dispatchPendingEvents() {
        List<String[]> events;
        synchronized (mPendingEvents) {
            if (mPendingEvents.isEmpty()) {
                return;
            }
            // The batch is copied and cleared under the lock but delivered outside it. A listener
            // can therefore call addNewEvent without blocking, and what it queues goes to the next
            // drain.
            events = new ArrayList<>(mPendingEvents);
            mPendingEvents.clear();
        }
        for (String[] event : events) {
            dispatch(event[0], event[1]);
        }
    }

    private void dispatch(String event, String data) {
        for (EventListener listener : mListeners) {
            try {
                listener.onNewEvent(event, data);
            } catch (Exception e) {
                Log.e(TAG, "onNewEvent " + event + ": " + e);
            }
        }
    }
}
