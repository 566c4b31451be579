/*
 * Stand-in for the youth Banner library 1.4.x (com.youth.banner, not served here): the click
 * callback given to Banner.setOnBannerListener.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
