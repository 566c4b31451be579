/*
 * Stand-in for Android-ObservableScrollView (com.github.ksoichiro; the published 1.6.0 is built on
 * the old support library, not androidx): the callbacks of ObservableRecyclerView.
 */
package com.github.ksoichiro.android.observablescrollview;

public interface ObservableScrollViewCallbacks {
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
