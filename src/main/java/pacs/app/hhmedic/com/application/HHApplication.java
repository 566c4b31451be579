/*
 * The app: starts the libraries and the SDK's store before any screen opens.
 */
package pacs.app.hhmedic.com.application;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import app.galmenix.com.hhsdk.cache.HHSharedPreferences;
import pacs.app.hhmedic.com.avchat.trtc.tim.Tim;

/**
 * Android creates this class and runs its onCreate once per process before any activity, so every
 * library set up here is ready before the first screen needs it.
 */
public class HHApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // The shared-preferences store is started first, ahead of the logger, the image loader,
        // the downloader and the IM start in Tim.init.
        HHSharedPreferences.init(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        // The image loader gets the default configuration; HHBottomDrawerView checks isInited
        // before it displays anything.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        FileDownloader.setup(this);
        Tim.init(this);
        HHAppUtils.setMainTaskLaunching(true);
    }
}
