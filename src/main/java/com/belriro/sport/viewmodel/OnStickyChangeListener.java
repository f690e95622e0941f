/*
 * Declares two callbacks: onScrollable, which receives an int position, and onInVisible, which
 * takes no arguments.
 */
package com.belriro.sport.viewmodel;

public interface OnStickyChangeListener {
    void onScrollable(int position);
    void onInVisible();
}
