/*
 * Whether the user closed the experts banner for good (kept in the app's preferences).
 */
package pacs.app.hhmedic.com.expert

import app.galmenix.com.hhsdk.cache.HHSharedPreferences

object AdBannerConfig {
    private const val KEY = "hh_ad_banner_hidden"

    fun isHideAdBanner(): Boolean = HHSharedPreferences.getValue(KEY) == "1"

    fun hideAdBanner() {
        HHSharedPreferences.putString(KEY, "1")
    }
}
