/*
 * Loads the doctor titles and the speciality list that the registration and edit pickers offer,
 * and keeps them in a static cache for the whole process.
 */
package pacs.app.hhmedic.com.user.data;

import android.content.Context;

import app.galmenix.com.hhsdk.datacontroller.HHDataController;
import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;
import app.galmenix.com.hhsdk.model.HHDoctorTitle;
import app.galmenix.com.hhsdk.model.HHModel;
import app.galmenix.com.hhsdk.model.HHSubDept;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import pacs.app.hhmedic.com.conslulation.dataController.HHConsRequestConfig;

/**
 * The response is parsed as HHModel<TitleData>, and after a request finishes the parsed result is
 * read from the inherited mData.
 */
public class HHTitleDataController extends HHDataController<HHTitleDataController.TitleData> {

    public static class TitleData {
        public ArrayList<HHDoctorTitle> titles;
        public ArrayList<HHSubDept> subDepts;
    }

    /**
     * Static, so every instance shares it and it outlives the controller that filled it; only a
     * successful request with a non-null mData replaces it, and nothing here clears it.
     */
    private static TitleData cache;

    public HHTitleDataController(Context context) {
        super(context);
    }

    public void requestTitle(HHDataControllerListener listener) {
        request(HHConsRequestConfig.get("/user/getTitles", new TypeToken<HHModel<TitleData>>() {
        }.getType(), null).needUser(false), (ok, msg) -> {
            // A failed request leaves the previous cache in place; the listener is called on
            // success and on failure, after the cache is set, so it can read getTitles right away.
            if (ok && mData != null) {
                cache = mData;
            }
            if (listener != null) {
                listener.onResult(ok, msg);
            }
        });
    }

    public static ArrayList<HHDoctorTitle> getTitles() {
        // With no cache or no titles this returns a new empty list; otherwise it returns the
        // cached list itself, so a caller that changes it changes the cache.
        return cache == null || cache.titles == null ? new ArrayList<>() : cache.titles;
    }

    public static ArrayList<HHSubDept> getSubDeptList() {
        return cache == null || cache.subDepts == null ? new ArrayList<>() : cache.subDepts;
    }

    /**
     * An empty title list counts as not cached, so callers such as pickTitle load the titles
     * again.
     */
    public static boolean haveTitlesInCache() {
        return cache != null && cache.titles != null && !cache.titles.isEmpty();
    }
}
