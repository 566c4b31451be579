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
import app.galmenix.com.hhsdk.net.HHRequestConfig;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class HHTitleDataController extends HHDataController<HHTitleDataController.TitleData> {

    public static class TitleData {
        public ArrayList<HHDoctorTitle> titles;
        public ArrayList<HHSubDept> subDepts;
    }

    private static TitleData cache;

    public HHTitleDataController(Context context) {
        super(context);
    }

    public void requestTitle(HHDataControllerListener listener) {
        request(new TitleConfig(), (ok, msg) -> {
            if (ok && mData != null) {
                cache = mData;
            }
            if (listener != null) {
                listener.onResult(ok, msg);
            }
        });
    }

    public static ArrayList<HHDoctorTitle> getTitles() {
        return cache == null || cache.titles == null ? new ArrayList<>() : cache.titles;
    }

    public static ArrayList<HHSubDept> getSubDeptList() {
        return cache == null || cache.subDepts == null ? new ArrayList<>() : cache.subDepts;
    }

    public static boolean haveTitlesInCache() {
        return cache != null && cache.titles != null && !cache.titles.isEmpty();
    }

    static class TitleConfig extends HHRequestConfig {
        @Override
        public Type parserJsonType() {
            return new TypeToken<HHModel<TitleData>>() {
            }.getType();
        }

        @Override
        public String serverApiPath() {
            return "/user/getTitles";
        }

        @Override
        public int requestMethod() {
            return 0;
        }

        @Override
        public boolean needUserInfo() {
            return false;
        }
    }
}
