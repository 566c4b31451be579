/*
 * The DICOM viewer's shared values: the image handed to the annotate screen, the body-type window
 * presets (in the order of R.array.dicom_body_type) and the server URLs of a series' raw DICOM
 * files and of their images rendered at a window.
 */
package pacs.app.hhmedic.com.dicom;

import android.graphics.Bitmap;
import android.net.Uri;

import app.galmenix.com.hhsdk.net.HHRequestType;
import app.galmenix.com.hhsdk.net.HHUrl;

public class HHDicomConstants {
    public static Bitmap tagBitmap;

    /** ww, wl per body type: default, abdomen, lung, brain, bone, mediastinum. */
    private static final int[][] PRESETS = {{0, 0}, {400, 40}, {1500, -600}, {80, 40}, {2000, 500}, {350, 50}};

    public static HHDicomWL configForBodyType(int pos) {
        int[] p = PRESETS[pos >= 0 && pos < PRESETS.length ? pos : 0];
        return new HHDicomWL(p[0], p[1]);
    }

    private static String base() {
        return HHUrl.getBaseUrl(HHRequestType.dicom);
    }

    public static String createDicomFileUrl(String seriesId, String fileName) {
        return base() + "/service/dicomfile?sid=" + Uri.encode(seriesId) + "&name=" + Uri.encode(fileName);
    }

    public static String createDicomImageUrl(boolean secure, String seriesId, String fileName, int ww, int wl) {
        return base() + "/service/dicomimage?sid=" + Uri.encode(seriesId) + "&name=" + Uri.encode(fileName)
                + "&ww=" + ww + "&wl=" + wl + (secure ? "&secure=1" : "");
    }
}
