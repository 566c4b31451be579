/*
 * One medium of a case (image, video or PDF): its URL or local path (imageurl), its small image,
 * the uploaded file's key (s3key) and, for audio/video, its length (ultimemin).
 */
package app.galmenix.com.hhsdk.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Locale;

public class HHCaseImageModel implements Serializable {
    public String imageurl;
    public String content;
    public String smallImage;
    public String tempSmall;
    public String s3key;
    public String ultimemin;
    public String type;

    public HHCaseImageModel() {
    }

    public HHCaseImageModel(String imageurl) {
        this.imageurl = imageurl;
    }

    private String lowerUrl() {
        return imageurl == null ? "" : imageurl.toLowerCase(Locale.ROOT);
    }

    public boolean isVideo() {
        if ("video".equals(type)) return true;
        String url = lowerUrl();
        return url.endsWith(".mp4") || url.endsWith(".3gp") || url.endsWith(".mov");
    }

    public boolean isPdf() {
        return "pdf".equals(type) || lowerUrl().endsWith(".pdf");
    }

    public boolean localSmall() {
        return !TextUtils.isEmpty(smallImage) && !smallImage.startsWith("http");
    }

    /** The original medium's URL (or local path). */
    public String getOrgUrl() {
        return imageurl;
    }
}
