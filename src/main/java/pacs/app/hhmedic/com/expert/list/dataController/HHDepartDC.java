/*
 * Loads the departments (for a provide type when one is given). The first one is the default
 * choice of the expert catalogue.
 */
package pacs.app.hhmedic.com.expert.list.dataController;

import android.content.Context;
import android.text.TextUtils;

import app.galmenix.com.hhsdk.datacontroller.HHDataController;
import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;
import app.galmenix.com.hhsdk.model.HHModel;

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import pacs.app.hhmedic.com.conslulation.dataController.HHConsRequestConfig;
import pacs.app.hhmedic.com.expert.select.model.HHAllDepartModel;
import pacs.app.hhmedic.com.expert.select.model.HHDeptModel;

/**
 * The response is parsed into HHAllDepartModel, held as mData.
 */
public class HHDepartDC extends HHDataController<HHAllDepartModel> {
    public HHDepartDC(Context context) {
        super(context);
    }

    public void requestAllDept(String type, HHDataControllerListener listener) {
        // An empty or null type sends no provideType, so departments of every type are asked for.
        ImmutableMap<String, Object> params = TextUtils.isEmpty(type) ? ImmutableMap.of() : ImmutableMap.of("provideType", type);
        request(HHConsRequestConfig.post("/expert/departments", new TypeToken<HHModel<HHAllDepartModel>>() {
        }.getType(), params, null), listener);
    }

    /**
     * Returns null when nothing is loaded or the list is null or empty; otherwise the first
     * department, e.g. with three departments, the one at index 0.
     */
    public HHDeptModel getDefaultModel() {
        if (mData == null || mData.deptList == null || mData.deptList.isEmpty()) {
            return null;
        }
        return mData.deptList.get(0);
    }
}
