/*
 * Loads the wallet page's data (HHWalletHomeInfo).
 */
package pacs.app.hhmedic.com.user.wallet.data;

import android.content.Context;

import app.galmenix.com.hhsdk.datacontroller.HHDataController;
import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;
import app.galmenix.com.hhsdk.model.HHModel;

import com.google.gson.reflect.TypeToken;

import pacs.app.hhmedic.com.conslulation.dataController.HHConsRequestConfig;
import pacs.app.hhmedic.com.user.wallet.data.model.HHWalletHomeInfo;

/**
 * The controller's type matches the reply model that load asks for, so the wallet page data is
 * parsed as HHWalletHomeInfo.
 */
public class HHWalletHomeDataController extends HHDataController<HHWalletHomeInfo> {

    public HHWalletHomeDataController(Context context) {
        super(context);
    }

    public void load(HHDataControllerListener listener) {
        // One GET with no parameters; the outcome goes straight to the caller's listener.
        request(HHConsRequestConfig.get("/api/account/getWalletInfo",
                new TypeToken<HHModel<HHWalletHomeInfo>>() {
                }.getType(), null), listener);
    }
}
