/*
 * Initialises the IM SDK and registers a listener that filters incoming messages. Messages more
 * than 80 seconds older than server time are dropped, custom payloads are passed to NewMessage,
 * and unread ones are marked read. Init then tries an automatic login. checkLoginState repeats
 * that login later if the SDK reports the signed-out status.
 */
package pacs.app.hhmedic.com.avchat.trtc.tim

import android.content.Context
import com.orhanobut.logger.Logger
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSDKConfig
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Tim {

    companion object {

        @JvmStatic
        fun init(context: Context) {
            try {
                V2TIMManager.getInstance().initSDK(context, 1400073238,
                        V2TIMSDKConfig(), InitCallback())
                V2TIMManager.getMessageManager().addAdvancedMsgListener(object : V2TIMAdvancedMsgListener() {
                    override fun onRecvNewMessage(msg: V2TIMMessage) {
                        try {
                            val serverTime = V2TIMManager.getInstance().serverTime
                            val messageTime = msg.timestamp
                            Logger.e("serverTime ----->" + serverTime + "     messageTime ---->" + messageTime + "  current --->" + System.currentTimeMillis() / 1000)
                            // The age is measured against server time, not the device clock. For
                            // example, serverTime 1000 and messageTime 900 give 100, which is over
                            // 80, so the message is neither handled nor marked read.
                            if (serverTime - messageTime > 80) {
                                Logger.e("message time is long drop it")
                                return
                            }
                            if (msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                                NewMessage.getInstance(context).onCustomMessage(msg.userID, msg.customElem.data)
                            }
                            // Marks the sender's one-to-one conversation read, passing no
                            // callback.
                            if (!msg.isRead) {
                                V2TIMManager.getMessageManager().markC2CMessageAsRead(msg.userID, null)
                            }
                        } catch (e: Exception) {
                            Logger.e("onRecvNewMessage error:" + e.message)
                        }

                    }
                })
                // Login and NewMessage setup run only after the listener is added, and are skipped
                // if initSDK or the listener registration throws.
                HHRtcAccount.autoLogin(context)
                NewMessage.getInstance(context).markReady()
            } catch (e: Exception) {
                Logger.e("TIM INIT ERROR:" + e.message)
            }
        }

        fun checkLoginState(context: Context) {
            GlobalScope.launch {
                // Waits 1.6 seconds in a GlobalScope coroutine, so the caller returns at once and
                // the status is read later.
                delay(1600)
                try {
                    // 3: logged out, so sign in again
                    if (V2TIMManager.getInstance().loginStatus == V2TIMManager.V2TIM_STATUS_LOGOUT) {
                        HHRtcAccount.autoLogin(context)
                    }
                } catch (e: Exception) {
                    Logger.e("checkLoginState error:" + e.message)
                }
            }
        }
    }
}
