/*
 * Banners shown above the expert list: each has an image and the page it opens.
 */
package pacs.app.hhmedic.com.expert.list.model;

import java.util.ArrayList;
import java.util.List;

public class HHBannerList {
    public List<Banner> banners;

    public static class Banner {
        public String imageUrl;
        public String forwardUrl;
    }

    public boolean isHaveBanner() {
        return banners != null && !banners.isEmpty();
    }

    /**
     * One image per banner, in order, with nulls included, so index i here matches
     * getForwardUrl(i).
     */
    public List<String> getBigBanners() {
        List<String> images = new ArrayList<>();
        if (banners != null) {
            for (Banner banner : banners) {
                images.add(banner.imageUrl);
            }
        }
        return images;
    }

    public String getForwardUrl(int position) {
        // A negative or past-the-end position, or no banners at all, returns null instead of
        // throwing.
        if (banners == null || position < 0 || position >= banners.size()) {
            return null;
        }
        return banners.get(position).forwardUrl;
    }
}
