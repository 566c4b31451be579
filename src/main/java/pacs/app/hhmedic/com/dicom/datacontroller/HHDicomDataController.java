/*
 * Loads the study list of an order, or else of a hospital, and answers the list screen's questions
 * about it (rows, emptiness, the id of a tapped row, the hospital's name).
 */
package pacs.app.hhmedic.com.dicom.datacontroller;

import android.content.Context;
import android.text.TextUtils;

import app.galmenix.com.hhsdk.datacontroller.HHDataController;
import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;

import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.List;

import pacs.app.hhmedic.com.dicom.model.HHDicomHomeItem;
import pacs.app.hhmedic.com.dicom.model.HHDicomHomeModel;
import pacs.app.hhmedic.com.dicom.request.HHDicomHomeConfig;

/**
 * Call initParam before requestHomelist; the other methods then read the result in mData, and each
 * treats a missing response as empty.
 */
public class HHDicomDataController extends HHDataController<HHDicomHomeModel> {
    /**
     * Empty by default, so a request made without initParam sends no ids.
     */
    private ImmutableMap<String, Object> params = ImmutableMap.of();

    public HHDicomDataController(Context context) {
        super(context);
    }

    public void initParam(String orderId, String hospitalId) {
        ImmutableMap.Builder<String, Object> b = ImmutableMap.builder();
        // Each id is added only when non-empty, so both are sent when both are given.
        if (!TextUtils.isEmpty(orderId)) b.put("orderId", orderId);
        if (!TextUtils.isEmpty(hospitalId)) b.put("hospitalId", hospitalId);
        params = b.build();
    }

    public void requestHomelist(HHDataControllerListener listener) {
        request(new HHDicomHomeConfig(params), listener);
    }

    public boolean emptyList() {
        return mData == null || mData.list == null || mData.list.isEmpty();
    }

    public List<HHDicomHomeItem> getHomeDicomList() {
        // Returns the loaded list itself, or a new empty list each time nothing is loaded.
        return mData == null || mData.list == null ? new ArrayList<>() : mData.list;
    }

    public long getSelectedId(int position) {
        // position indexes getHomeDicomList, so it must follow the list's row order and be in
        // range, or it throws.
        return getHomeDicomList().get(position).id;
    }

    public String getHospitalName() {
        // Empty string rather than null, so the result can be shown as text directly.
        return mData == null || mData.hospitalName == null ? "" : mData.hospitalName;
    }
}
