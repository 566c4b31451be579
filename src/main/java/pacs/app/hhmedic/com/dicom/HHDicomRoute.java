/*
 * Opens the DICOM screens: the native viewer of a study (extra "model_path") and the annotate
 * screen for an image.
 */
package pacs.app.hhmedic.com.dicom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import pacs.app.hhmedic.com.dicom.request.HHDicomRequestParam;

public class HHDicomRoute {
    public static void forward2Detail(Context context, HHDicomRequestParam param) {
        Intent intent = new Intent(context, HHDicomDetailAct.class);
        intent.putExtra("model_path", param);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void dicomTag(Activity activity, Bitmap image) {
        if (image == null) return;
        HHDicomConstants.tagBitmap = image.copy(Bitmap.Config.ARGB_8888, false);
        activity.startActivity(new Intent(activity, HHDicomTagActivity.class));
    }
}
