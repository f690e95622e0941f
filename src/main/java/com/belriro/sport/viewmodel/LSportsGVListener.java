/*
 * Receives the events that LSportsGVJSInterfaceModel forwards from JavaScript; it has the same
 * three methods as LSportsGVJSInterface.
 */
package com.belriro.sport.viewmodel;

public interface LSportsGVListener {
    void onReady();
    void onError();
    void onResize(double width, double height);
}
