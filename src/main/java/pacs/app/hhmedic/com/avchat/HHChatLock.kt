/*
 * Marks that a video call screen is running, so an incoming call that arrives meanwhile is turned
 * away. The call screen takes the lock when it opens and gives it back when it closes.
 */
package pacs.app.hhmedic.com.avchat

class HHChatLock {
    companion object {
        @Volatile
        private var locked = false

        fun isLock(): Boolean = locked

        fun lock() {
            locked = true
        }

        fun unlock() {
            locked = false
        }
    }
}
