/*
 * Base of the privacy dialogs: setContentView inflates the layout and hands its root to setupUI,
 * where subclasses wire their views; callback reports the user's answer to the listener.
 */
package pacs.app.hhmedic.com.privacy.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View

open class HHBaseDialog(context: Context, cancelable: Boolean) : Dialog(context) {

    private var mListener: HHConfirmListener? = null

    protected val listener: HHConfirmListener?
        get() = mListener

    init {
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelable)
    }

    fun setListener(listener: HHConfirmListener?) {
        mListener = listener
    }

    override fun setContentView(layoutResID: Int) {
        val root = LayoutInflater.from(context).inflate(layoutResID, null)
        super.setContentView(root)
        setupUI(root)
    }

    open fun setupUI(mRootView: View?) {
    }

    fun callback(agree: Boolean) {
        mListener?.agree(agree)
    }
}
