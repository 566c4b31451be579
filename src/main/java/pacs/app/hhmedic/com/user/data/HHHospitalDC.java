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

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import pacs.app.hhmedic.com.conslulation.dataController.HHConsRequestConfig;

public class HHHospitalDC extends HHDataController<ArrayList<HHHospitalDC.HospitalItem>> {

    /**
     * One hospital with its departments, as the list answers it.
     */
    public static class HospitalItem extends HHospital {
        /**
         * Can be null or empty; HHHospitalAct forwards it only when it is non-empty.
         */
        public ArrayList<HHSubDept> subDepts;
    }

    public HHHospitalDC(Context context) {
        super(context);
    }

    public void load(String keyword, HHDataControllerListener listener) {
        // The TypeToken keeps the generic item type for Gson; a null keyword becomes "", since
        // ImmutableMap does not accept null.
        request(HHConsRequestConfig.get("/user/getHospitals", new TypeToken<HHModel<ArrayList<HospitalItem>>>() {
        }.getType(), ImmutableMap.of("keyword", keyword == null ? "" : keyword)).needUser(false), listener);
    }

    public List<String> getNames() {
        List<String> names = new ArrayList<>();
        if (mData != null) {
            for (HospitalItem item : mData) {
                // Names follow the data's order, so position i names get(i).
                names.add(item.name);
            }
        }
        return names;
    }

    public HospitalItem get(int position) {
        // Out-of-range positions and a missing list answer null.
        if (mData == null || position < 0 || position >= mData.size()) {
            return null;
        }
        return mData.get(position);
    }
}
