/*
 * Shown after the user declines the privacy dialog, this second dialog explains what refusing
 * means. It reuses the confirm layout with its own tip and button labels. Cancel ends the flow by
 * reporting false. Confirm reopens the privacy dialog with the configured PID and the default
 * content.
 */
package pacs.app.hhmedic.com.privacy.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.galmenix.com.hhsdk.config.HHConfig
import pacs.app.hhmedic.com.R

class RejectDialog : HHBaseDialog {
    constructor(context: Context) : super(context, false) {}

    override fun setupUI(mRootView: View?) {
        super.setupUI(mRootView)
        try {
            // Wrapped in a try block so that a layout missing the content view still lets the
            // buttons be wired.
            mRootView?.findViewById<TextView>(R.id.content)?.setText(R.string.hh_not_agree_tip)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val notAgree = mRootView?.findViewById<Button>(R.id.not_agree)
        val agree = mRootView?.findViewById<Button>(R.id.agree)
        notAgree?.setText(R.string.hh_privacy_button_cancel)
        agree?.setText(R.string.hh_privacy_button_ok)
        notAgree?.setOnClickListener {
            dismiss()
            callback(false)
        }
        agree?.setOnClickListener {
            dismiss()
            // No acceptance has been stored at this point, so this call always builds a new
            // confirm dialog carrying the same listener.
            HHConfirmPrivacyDialog.showDialog(context, null,HHConfig.PID ,context.resources.getString(R.string.hh_privacy_content), listener)
        }
    }

    companion object {
        fun showDialog(context: Context,listener: HHConfirmListener?) {
            val dialog = RejectDialog(context)
            dialog.setContentView(R.layout.dialog_confirm_protocol)
            dialog.setListener(listener)
            dialog.show()
        }
    }
}
