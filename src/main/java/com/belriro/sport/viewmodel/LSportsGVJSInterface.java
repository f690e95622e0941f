/*
 * Declares the three callbacks that LSportsGVJSInterfaceModel exposes to JavaScript: ready, error
 * and a new width and height.
 */
package com.belriro.sport.viewmodel;

public interface LSportsGVJSInterface {
    void onReady();
    void onError();
    void onResize(double width, double height);
}
