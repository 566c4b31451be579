/*
 * Sends a point-log request through the shared HHNetFetch. send wraps the caller's map in a
 * private PointConfig, which picks the test or production log host from HHConfig.isTest and leaves
 * the server path empty. Any exception thrown while building or starting the request is only
 * logged, so callers are never interrupted.
 */
package pacs.app.hhmedic.com.log;

import android.content.Context;

import app.galmenix.com.hhsdk.config.HHConfig;
import app.galmenix.com.hhsdk.model.HHEmptyModel;
import app.galmenix.com.hhsdk.model.HHModel;
import app.galmenix.com.hhsdk.net.HHNetFetch;
import app.galmenix.com.hhsdk.net.HHRequestConfig;

import com.android.volley.Request;
import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;

public class HHPointNet {
    private static class PointConfig extends HHRequestConfig {

        PointConfig(ImmutableMap params) {
            super(params, null);
        }

        @Override
        public String extensionUrl() {
            if (HHConfig.isTest()) return "https://test.hh-medic.com/point-log/";
            return "https://wmp.hh-medic.com/point-log/";
        }

        @Override
        public Type parserJsonType() {
            // The reply is parsed as an HHModel around HHEmptyModel, so no payload data is read
            // back.
            return new TypeToken<HHModel<HHEmptyModel>>() {
            }.getType();
        }

        @Override
        public String serverApiPath() {
            return "";
        }

        @Override
        public int requestMethod() {
            return Request.Method.GET;
        }

        @Override
        protected boolean needCommonParams() {
            return false;
        }
    }

    public static void send(Context mContext, ImmutableMap<String, Object> mParams) {
        try {
            // Both trailing arguments are null, so nothing here observes the result of the
            // request.
            HHNetFetch.request(mContext, new PointConfig(mParams),null,null);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

}
