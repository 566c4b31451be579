/*
 * Shared Universal Image Loader display options: one set for pictures, one for user avatars.
 * The loader itself is set up lazily here, so callers can display without an application step.
 */
package pacs.app.hhmedic.com.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.uikit.HHAppContext;

/**
 * Each option set is built once and kept in a static field.
 */
public class HImageUtils {

    private static DisplayImageOptions imageOptions;
    private static DisplayImageOptions userOptions;

    public static DisplayImageOptions getImageloadOptions() {
        // Every getter first makes sure the shared ImageLoader is initialised, so displaying works
        // even if nothing set it up earlier.
        initLoader();
        // Built on the first call; later calls return the same instance.
        if (imageOptions == null) {
            imageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.hh_loading_icon)
                    .showImageOnFail(R.drawable.hh_loading_error)
                    .cacheInMemory(true).cacheOnDisk(true).build();
        }
        return imageOptions;
    }

    public static DisplayImageOptions getUserOptions() {
        initLoader();
        if (userOptions == null) {
            // Differs from the picture options only in the failure image, which stays the loading
            // icon so an avatar never shows the error picture.
            userOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.hh_loading_icon)
                    .showImageOnFail(R.drawable.hh_loading_icon)
                    .cacheInMemory(true).cacheOnDisk(true).build();
        }
        return userOptions;
    }

    private static void initLoader() {
        Context context = HHAppContext.getContext();
        // With no context available, init is skipped and tried again on the next getter call.
        // isInited keeps init from running a second time.
        if (!ImageLoader.getInstance().isInited() && context != null) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        }
    }
}
