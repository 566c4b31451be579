/*
 * Guards the privacy links against a double tap: true when called again within 500 ms.
 */
package pacs.app.hhmedic.com.privacy.utils

import android.os.SystemClock

object HHCommonUI {
    private var lastClick = -500L

    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick < 500) {
            return true
        }
        lastClick = now
        return false
    }
}
