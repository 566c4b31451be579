/*
 * Wraps the Universal Image Loader to fetch images into its caches and report when each one
 * finishes. The constructor configures and initialises this loader, download starts an
 * asynchronous load with shared options, and cancelDownload destroys the loader. HHDicomView
 * displays its images with the same shared options.
 */
package pacs.app.hhmedic.com.dicom.service.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import app.galmenix.com.hhsdk.config.HHConfig;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orhanobut.logger.Logger;

public class HHDicomImageDownloader extends ImageLoader {
    private static DisplayImageOptions downloadOptions;

    public interface ImageDownloadListener {
        void onDownloadSuccess(String url);
    }

    public HHDicomImageDownloader(Context context) {
        // The memory cache holds up to 100 * 1024 * 1024 = 104,857,600 bytes in LRU order and
        // keeps one decoded size per image; disk cache files are named by the MD5 of the image
        // URI.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(100 * 1024 * 1024))
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCacheSize(100 * 1024 * 1024)
                .build();
        init(configuration);
    }

    /**
     * Created lazily on first call and then shared by every caller, as a static field.
     */
    public static DisplayImageOptions getDownloadOp() {
        if (downloadOptions == null) {
            downloadOptions = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return downloadOptions;
    }

    public void cancelDownload() {
        destroy();
    }

    /**
     * Failures are only logged when HHConfig.debug is set and cancellations are ignored, so the
     * listener hears nothing unless the load completes; it must be non-null by then. It receives
     * the URL passed in, not the loader's imageUri.
     */
    public void download(final String url, final ImageDownloadListener listener) {
        loadImage(url, getDownloadOp(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (HHConfig.debug) {
                    Logger.e("download error:" + failReason.toString());
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.onDownloadSuccess(url);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }
}
