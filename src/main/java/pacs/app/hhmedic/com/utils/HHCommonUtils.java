/*
 * Small shared helpers. isFastClick is true when called again within 500 ms of the last accepted
 * call, so a double tap runs its action once.
 */
package pacs.app.hhmedic.com.utils;

import android.os.SystemClock;

public class HHCommonUtils {

    private static final long FAST_CLICK_INTERVAL = 500;
    private static long lastClickTime = -FAST_CLICK_INTERVAL;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
