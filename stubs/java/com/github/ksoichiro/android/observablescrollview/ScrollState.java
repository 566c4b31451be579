/*
 * Stand-in for Android-ObservableScrollView (com.github.ksoichiro; the published 1.6.0 is built on
 * the old support library, not androidx): the direction of the last scroll.
 */
package com.github.ksoichiro.android.observablescrollview;

public enum ScrollState {
    STOP, UP, DOWN
}
