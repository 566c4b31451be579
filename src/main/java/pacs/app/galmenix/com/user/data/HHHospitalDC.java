/*
 * The hospitals that the hospital picker lists, optionally filtered by a keyword.
 */
package pacs.app.hhmedic.com.user.data;

import android.content.Context;

import app.galmenix.com.hhsdk.datacontroller.HHDataController;
import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;
import app.galmenix.com.hhsdk.model.HHModel;
import app.galmenix.com.hhsdk.model.HHSubDept;
import app.galmenix.com.hhsdk.model.HHospital;
import app.galmenix.com.hhsdk.net.HHRequestConfig;

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HHHospitalDC extends HHDataController<ArrayList<HHHospitalDC.HospitalItem>> {

    /**
     * One hospital with its departments, as the list answers it.
     */
    public static class HospitalItem extends HHospital {
        public ArrayList<HHSubDept> subDepts;
    }

    public HHHospitalDC(Context context) {
        super(context);
    }

    public void load(String keyword, HHDataControllerListener listener) {
        request(new HospitalConfig(keyword), listener);
    }

    public List<String> getNames() {
        List<String> names = new ArrayList<>();
        if (mData != null) {
            for (HospitalItem item : mData) {
                names.add(item.name);
            }
        }
        return names;
    }

    public HospitalItem get(int position) {
        if (mData == null || position < 0 || position >= mData.size()) {
            return null;
        }
        return mData.get(position);
    }

    static class HospitalConfig extends HHRequestConfig {
        HospitalConfig(String keyword) {
            super(ImmutableMap.of("keyword", keyword == null ? "" : keyword));
        }

        @Override
        public Type parserJsonType() {
            return new TypeToken<HHModel<ArrayList<HospitalItem>>>() {
            }.getType();
        }

        @Override
        public String serverApiPath() {
            return "/user/getHospitals";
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
