package pacs.app.hhmedic.com.uikit.widget

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import pacs.app.hhmedic.com.R

/**
 * Tells why the next system request asks for the camera, the microphone, the phone or storage,
 * before it is made; "next" goes on to the request.
 */
class PermissionPresent {
    companion object {
        fun show(activity: Activity, camera: Boolean, audio: Boolean, phone: Boolean, storage: Boolean,
                 listener: OnPermissionListener?) {
            val reasons = ArrayList<String>()
            if (camera) reasons.add(activity.getString(R.string.hh_permission_reason_camera))
            if (audio) reasons.add(activity.getString(R.string.hh_permission_reason_audio))
            if (phone) reasons.add(activity.getString(R.string.hh_permission_reason_phone))
            if (storage) reasons.add(activity.getString(R.string.hh_permission_reason_storage))
            AlertDialog.Builder(activity)
                .setTitle(R.string.hh_permission_title)
                .setMessage(reasons.joinToString("\n"))
                .setNegativeButton(R.string.hh_cancel, null)
                .setPositiveButton(R.string.hh_permission_next) { _, _ -> listener?.onNext() }
                .show()
        }
    }
}
