/*
 * Loads the signed-in doctor's consultation list with a GET to /order/list and no parameters. The
 * reply is parsed as HHModel wrapping HHConsulationListModel, and the inherited request stores it
 * in mData. haveBingliben reads that stored list and is false until a load has stored data.
 */
package pacs.app.hhmedic.com.conslulation.dataController;

import android.content.Context;

import app.galmenix.com.hhsdk.datacontroller.HHDataController;
import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;
import app.galmenix.com.hhsdk.model.HHModel;

import com.google.gson.reflect.TypeToken;

import pacs.app.hhmedic.com.conslulation.model.HHConsulationListModel;

/**
 * The signed-in doctor's consultations (the home tab).
 */
public class HHConsListDataController extends HHDataController<HHConsulationListModel> {

    public HHConsListDataController(Context context) {
        super(context);
    }

    public boolean haveBingliben() {
        return mData != null && mData.bingliben;
    }

    public void requestList(HHDataControllerListener listener) {
        request(HHConsRequestConfig.get("/order/list",
                new TypeToken<HHModel<HHConsulationListModel>>() {}.getType(), null), listener);
    }
}
