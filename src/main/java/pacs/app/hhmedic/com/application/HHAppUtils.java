/*
 * App-wide helpers for screens: a launch flag, leaving the app, re-login after an expired sign-in,
 * dialing, dp and colour conversion, starting the camera, and permission checks. capture returns
 * the output path before the camera runs, so the caller keeps it and reads the file when
 * onActivityResult arrives with request code 101 for a photo or 102 for a video.
 */
package pacs.app.hhmedic.com.application;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import java.io.File;

import app.galmenix.com.hhsdk.account.HHAccount;
import pacs.app.hhmedic.com.R;

public class HHAppUtils {
    /**
     * A process-wide flag, false until setMainTaskLaunching sets it.
     */
    private static boolean mainTaskLaunching;

    public static void setMainTaskLaunching(boolean launching) {
        mainTaskLaunching = launching;
    }

    public static boolean isMainTaskLaunching() {
        return mainTaskLaunching;
    }

    public static void exitApp(Activity activity) {
        activity.finishAffinity();
    }

    /**
     * The sign-in has expired: the stored account is dropped and the screen closes.
     */
    public static void reLogin(Activity activity) {
        // The account is cleared from memory and cache before the toast and finishAffinity, which
        // finishes this activity and the ones below it in the task that share its affinity.
        HHAccount.getInstance(activity).logout();
        Toast.makeText(activity, R.string.hh_relogin, Toast.LENGTH_LONG).show();
        activity.finishAffinity();
    }

    public static void call(Activity activity, String phone) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static int dip2px(int dp, Context context) {
        // The +0.5 rounds instead of truncating: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getColorWithAlpha(float alpha, int color) {
        // The alpha is clamped to 0..255, so 0.5 gives 127 and 1.2 gives 255.
        int a = Math.min(255, Math.max(0, (int) (alpha * 255)));
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Asks the camera for a photo (request 101); the path it will write.
     */
    public static String onTakePhoto(Activity activity) {
        return capture(activity, MediaStore.ACTION_IMAGE_CAPTURE, ".jpg", 101);
    }

    /**
     * Asks the camera for a video (request 102); the path it will write.
     */
    public static String onTakeVideo(Activity activity) {
        return capture(activity, MediaStore.ACTION_VIDEO_CAPTURE, ".mp4", 102);
    }

    private static String capture(Activity activity, String action, String suffix, int requestCode) {
        // Falls back to the internal cache directory when getExternalCacheDir returns null.
        File file = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(),
                System.currentTimeMillis() + suffix);
        Intent intent = new Intent(action);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, requestCode);
        // The path is returned before the camera writes anything, so the file may not exist if the
        // user cancels.
        return file.getAbsolutePath();
    }

    public static class Permission {
        public static boolean storage(Context context) {
            return granted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        public static boolean audio(Context context) {
            return granted(context, Manifest.permission.RECORD_AUDIO);
        }

        private static boolean granted(Context context, String permission) {
            // Only checks; it never asks for the permission.
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }

        /**
         * Tells that a permission is missing.
         */
        public static void alert(Context context, int message) {
            // The only button has no action and just closes the dialog.
            new AlertDialog.Builder(context)
                    .setTitle(R.string.hh_alert_tips)
                    .setMessage(message)
                    .setPositiveButton(R.string.hh_i_known, null)
                    .show();
        }
    }
}
