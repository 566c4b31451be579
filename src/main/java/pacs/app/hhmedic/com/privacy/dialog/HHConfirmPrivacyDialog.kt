/*
 * Asks the user to accept the user agreement and privacy policy before continuing. A static entry
 * point skips the dialog entirely once acceptance has been stored in preferences. Otherwise it
 * shows the content text with the two bracketed titles turned into tappable links. Agreeing
 * records the choice both remotely and locally. Declining hands the same listener to a second
 * dialog that can reopen this one.
 */
package pacs.app.hhmedic.com.privacy.dialog

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import pacs.app.hhmedic.com.R
import pacs.app.hhmedic.com.privacy.HHPrivacySDK
import pacs.app.hhmedic.com.privacy.config.HHPrivacySharedPreferences
import pacs.app.hhmedic.com.privacy.config.HHProtocolRef
import pacs.app.hhmedic.com.privacy.utils.HHCommonUI
import pacs.app.hhmedic.com.protocol_confirm.AgreeProtocolDC

/**
 * The pid is forwarded to the user-agreement screen, and content must contain both bracketed
 * titles for the links to appear.
 */
class HHConfirmPrivacyDialog(
    context: Context,
    private val title: String?,
    val pid: String,
    private var content: String
) : HHBaseDialog(context, false) {

    private fun showPrivacyPolicy() {
        // Returns early when HHCommonUI reports a rapid repeat tap, so one touch does not open the
        // page twice.
        if (HHCommonUI.isFastClick()) {
            return
        }
        HHPrivacySDK.privacyProtocol(context, "隐私政策")
    }

    private fun showUserProtocol() {
        if (HHCommonUI.isFastClick()) {
            return
        }
        HHPrivacySDK.userProtocol(context, null, pid, HHProtocolRef.D2D)
    }

    /**
     * Dismisses first and then passes the listener on, so the final agree or decline result comes
     * from the follow-up dialog.
     */
    private fun rejectProtocol() {
        dismiss()
        RejectDialog.showDialog(context, listener)
    }

    private fun highlightLinks(mContentView: TextView?) {
        val spannable =  SpannableStringBuilder()
        spannable.append(content)
        // Each marker is 6 characters long. For content "请阅读《用户协议》", the span covers indices 3 to
        // 9.
        val userStart = content.indexOf("《用户协议》")
        val userEnd = userStart + "《用户协议》".length

        // If either title is missing, indexOf returns -1 and setSpan throws. The catch in setupUI
        // then leaves the content view without this text.
        val privacyStart = content.indexOf("《隐私政策》")
        val privacyEnd = privacyStart + "《隐私政策》".length
        val color = ContextCompat.getColor(context, R.color.hh_privacy_blue)
        spannable.setSpan(ForegroundColorSpan(color), userStart, userEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(color), privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The clickable spans repaint in the same color and remove the default underline, so the
        // links match the colored title text.
        spannable.setSpan(object :ClickableSpan(){
            override fun onClick(widget: View) {
                showUserProtocol()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = false
            }

        }, userStart, userEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(object :ClickableSpan(){
            override fun onClick(widget: View) {
                showPrivacyPolicy()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = false
            }

        }, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod, taps on the text would not reach the ClickableSpans.
        mContentView?.movementMethod = LinkMovementMethod.getInstance()
        mContentView?.setText(spannable)
    }

    override fun setupUI(mRootView: View?) {
        super.setupUI(mRootView)
        if (!TextUtils.isEmpty(title)) {
            mRootView?.findViewById<TextView>(R.id.title)?.setText(title)
        }
        try {
            val contentView = mRootView?.findViewById<TextView>(R.id.content)
            highlightLinks(contentView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mRootView?.findViewById<Button>(R.id.not_agree)?.setOnClickListener { rejectProtocol() }
        mRootView?.findViewById<Button>(R.id.agree)?.setOnClickListener {
            val context = getContext()
            // The version string is fixed here and sent alongside the protocol key.
            val version = "1.0"
            AgreeProtocolDC(context).agreeProtocol("agree_app_protocol", version)
            // Storing any non-empty value makes shouldShowProtocol return false, so later calls to
            // showDialog skip straight to agree(true).
            HHPrivacySharedPreferences.setValue(context, "hh_agree_protocol", "true")
            dismiss()
            // The dialog is dismissed before the callback, so the listener never runs while it is
            // still on screen.
            callback(true)
        }
    }

    companion object {
        // The dialog is only needed while the agreement has not been stored yet
        private fun shouldShowProtocol(context: Context): Boolean {
            return TextUtils.isEmpty(HHPrivacySharedPreferences.getValue(context, "hh_agree_protocol"))
        }

        fun showDialog(context: Context, title: String?, pid: String, content: String, listener: HHConfirmListener?) {
            // If acceptance was already stored, the listener hears agree(true) immediately and no
            // dialog is built.
            if (!shouldShowProtocol(context)) {
                listener?.agree(true)
                return
            }
            val dialog = HHConfirmPrivacyDialog(context, title, pid, content)
            dialog.setContentView(R.layout.dialog_confirm_protocol)
            dialog.setListener(listener)
            dialog.show()
        }
    }
}
