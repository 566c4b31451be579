/*
 * Loads the immuno items for the add screen.
 */
package pacs.app.hhmedic.com.conslulation.immuno.data;

import android.app.Activity;

import app.galmenix.com.hhsdk.datacontroller.HHDataController;
import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;
import app.galmenix.com.hhsdk.model.HHModel;

import com.google.gson.reflect.TypeToken;

import pacs.app.hhmedic.com.conslulation.dataController.HHConsRequestConfig;
import pacs.app.hhmedic.com.conslulation.immuno.data.model.HHImmunoListModel;

/**
 * Same immuno list request as HHImmunoListDC, without grouping or picks.
 */
public class HHAddImmDC extends HHDataController<HHImmunoListModel> {
    public HHAddImmDC(Activity activity) {
        super(activity);
    }

    public void getImmList(HHDataControllerListener listener) {
        // Sends no query parameters; the result type carries both the items and the base service
        // price.
        request(HHConsRequestConfig.get("/immuno/list", new TypeToken<HHModel<HHImmunoListModel>>() {
        }.getType(), null), listener);
    }
}
