/*
 * Wraps the IM SDK login state for the cached account. login skips the SDK call when a user is
 * already signed in. autoLogin reads a stored signature and logs in with it. logout only calls the
 * SDK while signed in.
 */
package pacs.app.hhmedic.com.avchat.trtc.tim

import android.content.Context
import android.text.TextUtils
import app.galmenix.com.hhsdk.account.HHAccountCache
import com.orhanobut.logger.Logger
import com.tencent.imsdk.v2.V2TIMManager

class HHRtcAccount {
    companion object {
        @JvmStatic
        fun isLogin(): Boolean {
            // A null and an empty login user both count as signed out.
            val userId = V2TIMManager.getInstance().loginUser ?: return false
            return !TextUtils.isEmpty(userId)
        }

        @JvmStatic
        fun login(sign: String?, callback: OnLoginCallback?) {
            if (isLogin()) {
                callback?.onResult(true, null)
                return
            }
            val model = HHAccountCache.getLoginModel()
            // The IM user ID is the cached login model's UUID as text, paired with the given
            // signature.
            V2TIMManager.getInstance().login(model.uuid.toString(), sign, LoginCallback(callback))
        }

        @JvmStatic
        fun logout() {
            if (isLogin()) {
                V2TIMManager.getInstance().logout(LogoutCallback())
            }
        }

        var instance: HHRtcAccount?=null
            @Synchronized
            get() {
                // Lazily creates the single instance on first read; @Synchronized stops two
                // threads reading at once from each creating one.
                if (field == null) {
                    field = HHRtcAccount()
                }
                return field
            }
            private set

        fun autoLogin(context: Context) {
            try {
                val sign = HHAccountCache.getTrtcSign(context)
                if (sign != null) {
                    login(sign, AutoLoginCallback())
                }
            } catch (e: Exception) {
                Logger.e("autoLogin error:" + e.message)
            }
        }
    }
}
