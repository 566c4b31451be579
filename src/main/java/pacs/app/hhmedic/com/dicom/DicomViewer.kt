/*
 * The web DICOM viewer: the page address of a study.
 */
package pacs.app.hhmedic.com.dicom

import app.galmenix.com.hhsdk.net.HHRequestType
import app.galmenix.com.hhsdk.net.HHUrl

class DicomViewer {
    companion object {
        fun viewUrl(id: Long): String = HHUrl.getBaseUrl(HHRequestType.dicom) + "/viewer?id=" + id
    }
}
