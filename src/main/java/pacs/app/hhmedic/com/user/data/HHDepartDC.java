/*
 * The departments shown by HHDepartsAct: either handed over in the launching intent ("departs")
 * or fetched for one hospital.
 */
package pacs.app.hhmedic.com.user.data;

import android.content.Context;
import android.content.Intent;

import app.galmenix.com.hhsdk.datacontroller.HHDataController;
import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;
import app.galmenix.com.hhsdk.model.HHModel;
import app.galmenix.com.hhsdk.model.HHSubDept;

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import pacs.app.hhmedic.com.conslulation.dataController.HHConsRequestConfig;

public class HHDepartDC extends HHDataController<ArrayList<HHSubDept>> {

    @SuppressWarnings("unchecked")
    public HHDepartDC(Context context, Intent intent) {
        super(context);
        if (intent != null) {
            // With no "departs" extra, mData is null and haveData answers false.
            mData = (ArrayList<HHSubDept>) intent.getSerializableExtra("departs");
        }
    }

    public boolean haveData() {
        // An empty list counts as no data, as a null one does.
        return mData != null && !mData.isEmpty();
    }

    /**
     * The names to list, in the data's order; preloaded and fetched lists are shown alike.
     */
    public List<String> getDepartTitles(boolean select) {
        List<String> titles = new ArrayList<>();
        if (mData != null) {
            for (HHSubDept dept : mData) {
                // One title per department in the same order, so a row position is also valid for
                // getDept.
                titles.add(dept.name);
            }
        }
        return titles;
    }

    public HHSubDept getDept(int position) {
        // Out-of-range positions and a missing list answer null rather than throwing.
        if (mData == null || position < 0 || position >= mData.size()) {
            return null;
        }
        return mData.get(position);
    }

    public void depart(String hospitalId, HHDataControllerListener listener) {
        // The TypeToken hands Gson the full generic type, which erasure would otherwise lose.
        request(HHConsRequestConfig.get("/user/getDepartments", new TypeToken<HHModel<ArrayList<HHSubDept>>>() {
        }.getType(), ImmutableMap.of("hospitalId", hospitalId == null ? "" : hospitalId)).needUser(false), listener);
    }
}
