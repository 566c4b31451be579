/*
 * The app's one setting of its banners: pages turn by themselves every 3 seconds.
 */
package pacs.app.hhmedic.com.utils

import com.youth.banner.Banner

object HHBannerUtils {
    fun config(banner: Banner) {
        banner.setDelayTime(3000).isAutoPlay(true)
    }
}
