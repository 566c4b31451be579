/*
 * Requests one group's past consultations from /order/history and exposes the returned list. The
 * group is fixed at construction and sent as the enum's name, and a null group falls back to
 * HHGroup.request.
 */
package pacs.app.hhmedic.com.conslulation.history;

import android.content.Context;

import app.galmenix.com.hhsdk.datacontroller.HHDataController;
import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;
import app.galmenix.com.hhsdk.model.HHModel;

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import pacs.app.hhmedic.com.conslulation.constants.HHGroup;
import pacs.app.hhmedic.com.conslulation.dataController.HHConsRequestConfig;
import pacs.app.hhmedic.com.conslulation.model.HHConsulationListModel;
import pacs.app.hhmedic.com.conslulation.model.HHConsulationModel;

/**
 * The past consultations of one group (the doctor's requests, the ones received, the case book).
 */
public class HHistoryDataController extends HHDataController<HHConsulationListModel> {
    private final HHGroup group;

    public HHistoryDataController(Context context, HHGroup group) {
        super(context);
        this.group = group;
    }

    public void request(HHDataControllerListener listener) {
        request(HHConsRequestConfig.get("/order/history",
                new TypeToken<HHModel<HHConsulationListModel>>() {}.getType(),
                ImmutableMap.of("group", group == null ? HHGroup.request.name() : group.name())), listener);
    }

    public List<HHConsulationModel> getConsulationList() {
        // Never returns null: a missing response or list gives a new empty list. A present list is
        // returned itself, so changing it changes the held data.
        return mData == null || mData.list == null ? new ArrayList<>() : mData.list;
    }
}
