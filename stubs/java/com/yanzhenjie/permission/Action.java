/*
 * Stand-in for the AndPermission library (com.yanzhenjie:permission 2.x, not served here): the
 * callback given to onGranted/onDenied.
 */
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}
