/*
 * Stand-in for the Annca camera library (io.github.memfis19:annca, not served here). This is a
 * device stand-in: there is no camera. launchCamera() opens nothing; it hands the calling
 * activity, through its onActivityResult (posted on the main thread, with the configuration's
 * request code), the file that the run supplies in the system property "hh.camera.file": with
 * RESULT_OK and that path as a one-item string list in the extra
 * "io.memfis19.annca.camera_video_file_path", as the real library returns a capture. Without the
 * property (or if the file is missing) the result is RESULT_CANCELED with no data, as when the
 * user backs out of the camera.
 */
package io.github.memfis19.annca;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import io.github.memfis19.annca.internal.configuration.AnncaConfiguration;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class Annca {
    public static final String FILE_PROPERTY = "hh.camera.file";
    static final String EXTRA_FILE_PATH = "io.memfis19.annca.camera_video_file_path";

    private final AnncaConfiguration configuration;

    public Annca(AnncaConfiguration configuration) {
        this.configuration = configuration;
    }

    public void launchCamera() {
        final Activity activity = configuration.getActivity();
        final int requestCode = configuration.getRequestCode();
        String path = System.getProperty(FILE_PROPERTY);
        final Intent data;
        final int resultCode;
        if (path != null && new File(path).isFile()) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(path);
            data = new Intent().putStringArrayListExtra(EXTRA_FILE_PATH, paths);
            resultCode = Activity.RESULT_OK;
        } else {
            data = null;
            resultCode = Activity.RESULT_CANCELED;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(activity, requestCode, resultCode, data);
            }
        });
    }

    /** Calls the activity's protected onActivityResult, as the system would on return. */
    static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(activity, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot deliver the camera result", e);
        }
    }
}
