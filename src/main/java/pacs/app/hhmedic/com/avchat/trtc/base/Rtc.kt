/*
 * Declares the call-control operations for one audio or video session, including calling,
 * accepting, switching media and leaving, plus access to its Render.
 */
package pacs.app.hhmedic.com.avchat.trtc.base

import android.text.TextUtils
import app.galmenix.com.hhsdk.account.HHAccountCache

interface Rtc {
    fun startCall()

    fun startMix()

    fun accept()

    fun switch2Video(sendCmd: Boolean)

    fun switch2Audio(sendCmd: Boolean)

    fun exitRoom()

    fun bindRoomId(roomId: String?)

    fun release()

    fun playCallingSound()

    fun stopCallingSound()

    fun switchCamera()

    fun getRender(): Render

    fun refuse()

    /**
     * Compares against the cached account UUID as text, so a null userId never matches.
     */
    fun isSelf(userId: String?): Boolean {
        return TextUtils.equals(userId, HHAccountCache.getCacheUUID().toString())
    }
}
