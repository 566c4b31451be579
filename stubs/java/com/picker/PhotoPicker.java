/*
 * Stand-in for the gallery picker com.picker.PhotoPicker (not served here). This is a device
 * stand-in: no gallery opens. forImageAndVideo(activity) and picker(activity) hand the activity,
 * through its onActivityResult (posted on the main thread) with request code 10001, the files
 * that the run names in the system property "hh.picker.files" (comma-separated paths; missing
 * files are skipped): RESULT_OK with their file Uris in the intent that
 * com.galmenix.matisse.Matisse.obtainResult reads. With no usable file the result is
 * RESULT_CANCELED, as when the user leaves the gallery.
 */
package com.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.galmenix.matisse.Matisse;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

public final class PhotoPicker {
    public static final int REQUEST_CODE = 10001;
    public static final String FILES_PROPERTY = "hh.picker.files";

    private PhotoPicker() {
    }

    /** Images and videos. */
    public static void forImageAndVideo(Activity activity) {
        pick(activity);
    }

    /** Images. */
    public static void picker(Activity activity) {
        pick(activity);
    }

    private static void pick(final Activity activity) {
        ArrayList<Uri> uris = new ArrayList<>();
        String files = System.getProperty(FILES_PROPERTY, "");
        for (String path : files.split(",")) {
            File file = new File(path.trim());
            if (!path.trim().isEmpty() && file.isFile()) {
                uris.add(Uri.fromFile(file));
            }
        }
        final int resultCode = uris.isEmpty() ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
        final Intent data = uris.isEmpty() ? null
                : new Intent().putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, uris);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(activity, resultCode, data);
            }
        });
    }

    /** Calls the activity's protected onActivityResult, as the system would on return. */
    private static void deliver(Activity activity, int resultCode, Intent data) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(activity, REQUEST_CODE, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot deliver the picker result", e);
        }
    }
}
