/*
 * Declares the single callback through which string messages are delivered.
 */
package com.belriro.sport.ui.view.model;

public interface IJSInterfaceModel {
    void postMessage(String data);
}
