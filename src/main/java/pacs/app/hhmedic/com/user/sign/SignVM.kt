/*
 * Holds the signature screen's observable state and turns a drawn view into an uploaded signature.
 * doSave renders the view to a bitmap, writes it to a file and queues the path on an HHUploader;
 * this object listens to that uploader from init until release. When the upload succeeds, the
 * returned file key is sent in a SignConfig request. On success it shows a tip, refreshes the
 * doctor's account info and invokes mBack after 1500 ms, and upload or request failures hide the
 * progress and show an error.
 */
package pacs.app.hhmedic.com.user.sign

import android.content.Context
import android.view.View
import androidx.databinding.ObservableBoolean
import app.galmenix.com.hhsdk.account.HHAccount
import app.galmenix.com.hhsdk.account.HHAccountCache
import app.galmenix.com.hhsdk.model.HHEmptyModel
import app.galmenix.com.hhsdk.net.HHNetErrorHelper
import app.galmenix.com.hhsdk.net.HHNetFetch
import com.android.volley.Response
import com.android.volley.VolleyError
import com.orhanobut.logger.Logger
import com.qmuiteam.qmui.util.QMUIDrawableHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pacs.app.hhmedic.com.application.HHAppUtils
import pacs.app.hhmedic.com.media.HHUploadListener
import pacs.app.hhmedic.com.media.HHUploadResponse
import pacs.app.hhmedic.com.media.HHUploader
import pacs.app.hhmedic.com.media.image.Save
import pacs.app.hhmedic.com.uikit.HHUIViewModel

class SignVM(context: Context) : HHUIViewModel(context), HHUploadListener {

    /**
     * Assigned by SignAct before the view model is attached to its binding.
     */
    var onClearClick: View.OnClickListener? = null
    var onSaveClick: View.OnClickListener? = null
    var onCloseClick: View.OnClickListener? = null

    var canBack: Boolean = false

    /**
     * haveDraw and enableSave always change together through setDraw; haveSign is set only by
     * SignAct.
     */
    val haveDraw = ObservableBoolean(false)
    val enableSave = ObservableBoolean(false)
    val haveSign = ObservableBoolean(false)

    var mBack: (() -> Unit)? = null

    private var uploader: HHUploader? = null

    init {
        initUploader()
    }

    private fun backAfterDelay() {
        // Runs on the main dispatcher so mBack, which finishes the activity, runs on the UI
        // thread; the 1500 ms delay keeps the success tip visible before closing.
        GlobalScope.launch(Dispatchers.Main) {
            delay(1500)
            mBack?.invoke()
        }
    }

    private fun initUploader() {
        uploader = HHUploader()
        uploader?.addListener(this)
    }

    private fun onSignSuccess(model: HHEmptyModel) {
        dismissProgress()
        errorTips("保存成功")
        refreshDoctorInfo()
        backAfterDelay()
    }

    private fun onSignError(e: VolleyError) {
        dismissProgress()
        errorTips(HHNetErrorHelper.getMessage(e))
    }

    private fun refreshDoctorInfo() {
        // Any exception from the account refresh is caught and logged, so the success tip and the
        // delayed close still go ahead.
        try {
            HHAccount.getInstance(mContext).autoRequestDoctorInfo(HHAccountCache.getLoginModel(), null)
        } catch (e: Exception) {
            Logger.e("")
        }
    }

    fun doSave(view: View?) {
        // Without storage permission it returns before showing progress, so a tap does nothing.
        if (!HHAppUtils.Permission.storage(mContext)) {
            return
        }
        showProgress()
        val sign = QMUIDrawableHelper.createBitmapFromView(view)
        // If no bitmap can be made, the progress is hidden and no message is shown.
        if (sign != null) {
            val path = Save(mContext).onlySave(sign)
            // The upload result comes back through onSuccess or onFail.
            uploader?.addFilePath(path)
        } else {
            dismissProgress()
        }
    }

    override fun onFail(error: String?, path: String?) {
        dismissProgress()
        errorTips(error)
    }

    override fun onProgress(progress: Int, path: String?) {

    }

    /**
     * The uploaded file_key is what gets submitted through SignConfig, and the outcome arrives in
     * the Volley listeners below.
     */
    override fun onSuccess(response: HHUploadResponse?) {
        response?.let { r ->
            r.file_key?.let { key ->
                HHNetFetch.request(mContext, SignConfig(key),
                        Response.Listener<HHEmptyModel> {
                            onSignSuccess(it)
                        },
                        Response.ErrorListener {
                            onSignError(it)
                        })
            }
        }
    }

    fun release() {
        uploader?.removeListener(this)
    }

    /**
     * One flag drives both values, so saving is enabled exactly while something is drawn.
     */
    fun setDraw(draw: Boolean) {
        this.haveDraw.set(draw)
        this.enableSave.set(draw)
    }
}
