package com.belriro.sport.event;

/**
 * Receives the events that EventManager hands out: a topic such as "MatchListUpdate" and its
 * data, for example "Update".
 */
public interface EventListener {

    void onNewEvent(String event, String data);
}
