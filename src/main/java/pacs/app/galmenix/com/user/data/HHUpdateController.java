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
import app.galmenix.com.hhsdk.net.HHRequestConfig;

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class HHUpdateController extends HHDataController<HHEmptyModel> {

    public HHUpdateController(Context context) {
        super(context);
    }

    public void registe(ImmutableMap<String, Object> body, HHDataControllerListener listener) {
        request(new UserConfig("/user/register", body, false), listener);
    }

    public void update(ImmutableMap<String, Object> body, HHDataControllerListener listener) {
        request(new UserConfig("/user/updateDoctorInfo", body, true), (ok, msg) -> {
            if (ok) {
                HHAccount.getInstance(mContext).autoRequestDoctorInfo(HHAccountCache.getLoginModel(), null);
            }
            if (listener != null) {
                listener.onResult(ok, msg);
            }
        });
    }

    static class UserConfig extends HHRequestConfig {
        private final String path;
        private final boolean needUser;

        UserConfig(String path, ImmutableMap<String, Object> body, boolean needUser) {
            super(null, body);
            this.path = path;
            this.needUser = needUser;
        }

        @Override
        public Type parserJsonType() {
            return new TypeToken<HHModel<HHEmptyModel>>() {
            }.getType();
        }

        @Override
        public String serverApiPath() {
            return path;
        }

        @Override
        public boolean needUserInfo() {
            return needUser;
        }
    }
}
