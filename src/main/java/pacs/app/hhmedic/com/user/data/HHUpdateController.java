/*
 * Sends the doctor's profile to the server: registe completes a new registration, update saves
 * edits of the signed-in doctor (after which the doctor's info is fetched again).
 */
package pacs.app.hhmedic.com.user.data;

import android.content.Context;

import app.galmenix.com.hhsdk.account.HHAccount;
import app.galmenix.com.hhsdk.account.HHAccountCache;
import app.galmenix.com.hhsdk.datacontroller.HHDataController;
import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;
import app.galmenix.com.hhsdk.model.HHEmptyModel;
import app.galmenix.com.hhsdk.model.HHModel;

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import pacs.app.hhmedic.com.conslulation.dataController.HHConsRequestConfig;


/**
 * Both methods post a body map and expect an empty model, so the listener gets only the (ok, msg)
 * outcome.
 */
public class HHUpdateController extends HHDataController<HHEmptyModel> {

    public HHUpdateController(Context context) {
        super(context);
    }

    /**
     * needUser(false) lets registration go out without a signed-in user; update does not call it.
     */
    public void registe(ImmutableMap<String, Object> body, HHDataControllerListener listener) {
        request(HHConsRequestConfig.post("/user/register", new TypeToken<HHModel<HHEmptyModel>>() {
        }.getType(), null, body).needUser(false), listener);
    }

    public void update(ImmutableMap<String, Object> body, HHDataControllerListener listener) {
        request(HHConsRequestConfig.post("/user/updateDoctorInfo", new TypeToken<HHModel<HHEmptyModel>>() {
        }.getType(), null, body), (ok, msg) -> {
            // Only a successful save triggers a fresh fetch of the doctor's info from the cached
            // login model; the listener runs right after that fetch is started, not when it ends,
            // and is also called on failure.
            if (ok) {
                HHAccount.getInstance(mContext).autoRequestDoctorInfo(HHAccountCache.getLoginModel(), null);
            }
            if (listener != null) {
                listener.onResult(ok, msg);
            }
        });
    }
}
