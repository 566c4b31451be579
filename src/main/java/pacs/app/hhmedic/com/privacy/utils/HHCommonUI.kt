/*
 * Guards the privacy links against a double tap, with the app's one fast-click rule.
 */
package pacs.app.hhmedic.com.privacy.utils

import pacs.app.hhmedic.com.utils.HHCommonUtils

object HHCommonUI {
    fun isFastClick(): Boolean = HHCommonUtils.isFastClick()
}
