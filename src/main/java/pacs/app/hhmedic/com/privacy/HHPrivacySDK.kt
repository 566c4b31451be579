/*
 * Opens the protocol pages of the privacy dialog: the privacy policy and the user agreement are
 * fetched from the server by type and shown in the in-app browser.
 */
package pacs.app.hhmedic.com.privacy

import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import pacs.app.hhmedic.com.privacy.config.HHProtocolRef
import pacs.app.hhmedic.com.user.data.HHProtocolDataController

object HHPrivacySDK {

    fun privacyProtocol(context: Context, title: String?) {
        show(context, title, HHProtocolDataController.ProtocolType.privacy, null, null)
    }

    fun userProtocol(context: Context, title: String?, pid: String, ref: HHProtocolRef) {
        show(context, title, HHProtocolDataController.ProtocolType.user, pid, ref.value)
    }

    private fun show(context: Context, title: String?, type: HHProtocolDataController.ProtocolType, pid: String?, ref: String?) {
        val dc = HHProtocolDataController(context)
        dc.getProtocol(type, pid, ref) { ok, msg ->
            if (ok) {
                dc.show(if (TextUtils.isEmpty(title)) null else title)
            } else {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
