/*
 * Writes a bitmap to a timestamped JPEG in an app cache folder, either with a loading dialog and
 * media scan or silently. save2Gallery shows the dialog, writes the file, stores its path in
 * filePath and connects a MediaScannerConnection. On connection that path is scanned, and the scan
 * callback disconnects and posts the dialog dismissal and success toast to a shared handler.
 * onlySave just writes and returns the path.
 */
package pacs.app.hhmedic.com.media.image

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.view.Gravity
import android.widget.Toast
import app.galmenix.com.hhsdk.utils.HHDirUtils
import com.orhanobut.logger.Logger
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import java.io.File
import pacs.app.hhmedic.com.utils.Handlers

class Save(val context: Context) : MediaScannerConnection.MediaScannerConnectionClient {
    private var tipDialog: QMUITipDialog? = null
    private var connection: MediaScannerConnection? = null
    private val cacheDirName = "HHDoctor"
    /**
     * Each read looks up the cache directory, creates it with mkdir if missing, and returns its
     * absolute path.
     */
    private val cacheDirPath: String
        get() {
            val cacheDirPath = HHDirUtils.getCacheDir(context, cacheDirName)
            val cacheDir = File(cacheDirPath ?: "")
            if (!cacheDir.exists()) {
                cacheDir.mkdir()
            }
            return cacheDir.absolutePath
        }


    private fun dismissLoading() {
        try {
            tipDialog?.dismiss()
            tipDialog = null
        } catch (e: Exception) {
            Logger.e(e.message ?: "")
        }
    }

    override fun onMediaScannerConnected() {
        // Scans whatever path the latest save stored; the result goes to finishScan, so
        // onScanCompleted stays empty.
        MediaScannerConnection.scanFile(context, arrayOf<String?>(filePath), arrayOf<String?>("image/jpeg", "image/png", "image/jpg")
                ) { path, uri -> finishScan(this, path, uri) }
    }

    override fun onScanCompleted(path: String?, uri: Uri?) {}

    private var filePath: String? = null

    private fun finishScan(media: Save, path: String?, uri: Uri?) {
        connection?.disconnect()
        // Posting runs the dialog and toast work on that handler's thread rather than in the scan
        // callback.
        Handlers.sharedHandler(context).post { notifySaveSuccess(media) }
    }

    private fun notifySaveSuccess(media: Save) {
        media.showSaveSuccessTip()
    }

    private fun connectScanner() {
        // A connection still open from an earlier save is closed before it is replaced.
        connection?.disconnect()
        val media = MediaScannerConnection(context, this)
        connection = media
        media.connect()
    }


    private fun showSaveSuccessTip() {
        dismissLoading()
        showToast("保存成功")
    }

    fun showSaveFailTip() {
        dismissLoading()
        showToast("保存失败")
    }

    private fun showToast(tips: String) {
        try {
            val toast = Toast.makeText(context, tips
                    , Toast.LENGTH_LONG)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        } catch (e: Exception) {
        }

    }

    fun save2Gallery(bitmap: Bitmap) {
        try {
            showLoading()
            // The name is the current millisecond time, as in <dir>/1234.jpeg, so two saves in the
            // same millisecond share a path.
            val picPath = cacheDirPath + "/" + System.currentTimeMillis() + ".jpeg"
            filePath = picPath
            // The scan starts only when the file was written; a failed write closes the dialog
            // and says so.
            if (!SaveImageToLocal.bitmapSaveFile(bitmap, picPath)) {
                showSaveFailTip()
                return
            }
            connectScanner()
        } catch (e: Exception) {
            Logger.e(e.message ?: "")
            dismissLoading()
        }

    }

    fun showLoading() {
        try {
            // An already showing dialog is kept, so repeated calls never stack dialogs.
            if (tipDialog?.isShowing == true) return
            tipDialog = QMUITipDialog.Builder(context)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .create()
            tipDialog?.setCancelable(true)
            tipDialog?.show()
        } catch (e: Exception) {
            Logger.e(e.message ?: "")
        }

    }

    fun onlySave(bitmap: Bitmap): String? {
        try {
            Logger.e("do save image")
            val picPath = cacheDirPath + "/" + System.currentTimeMillis() + ".jpeg"
            filePath = picPath
            // The path comes back only when bitmapSaveFile reports true; false or an exception
            // ends in null.
            if (SaveImageToLocal.bitmapSaveFile(bitmap, picPath))
                return picPath
        } catch (e: Exception) {
            Logger.e(e.message ?: "")
        }

        return null
    }
}
